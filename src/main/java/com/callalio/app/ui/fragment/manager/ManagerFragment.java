/*
 * Builds the fund page as one RecyclerView that starts with no rows of its own and shows an
 * inflated header wired to an AssetViewModel through observable callbacks. The view model fills
 * recommendations, fund lists, banners and top lists, and each callback refreshes the matching
 * adapter, pager or indicator. Scrolling the list toggles showAllAmount, which collapses or
 * expands the top panel. The recommendation pager resizes while it swipes, using pageCount and the
 * collapsed height set in initData. Every listener is registered before loadAllCommand runs at the
 * end, so changes caused by the load are observed.
 */
package com.callalio.app.ui.fragment.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.http.api.dual.TopListData;
import com.callalio.app.http.api.index.RecommendData;
import com.callalio.app.ui.adapter.manager.ManagerFundAdapter;
import com.callalio.app.ui.adapter.manager.ManagerRailAdapter;
import com.callalio.app.ui.adapter.otc.TextAdapter;
import com.callalio.app.ui.fragment.index.RvFragment;
import com.callalio.app.ui.widget.TabEntity;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import cache.CacheManager;
import app.databinding.ItemListBinding2;
import app.databinding.TradeTabsBinding2;
import finance.dialog.YesProfitDialog;
import me.goldze.mvvmhabit.base.BaseFragment;
import pager.TabPagerAdapter2;
import statusbar.StatusBarUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import app.viewmodel2.AssetViewModel;

/**
 * Fragment bound to ItemListBinding2 and AssetViewModel. The fields below hold the header binding,
 * its adapters, and the sizes and latch flags that the pager and scroll listeners share.
 */
public class ManagerFragment extends BaseFragment<ItemListBinding2, AssetViewModel> {

    private TradeTabsBinding2 headerBinding;

    private TextAdapter headerAdapter;
    private ConstraintLayout.LayoutParams headerLayoutParams;

    private ManagerFundAdapter fundAdapter;
    private ManagerFundAdapter secondFundAdapter;
    private ManagerRailAdapter railAdapter;

    /**
     * Number of four-item recommendation pages, rounded up. It starts at 1 and is set when the
     * first recommendations arrive. For example, 10 items give (10 + 3) / 4 = 3, and this value
     * then scales the pager height.
     */
    private int pageCount = 1;

    /**
     * Dot highlighted when the two-dot indicator is first built. It stays 0 here, so the first dot
     * starts highlighted.
     */
    private int indicatorPosition = 0;
    /**
     * Recommendation pages. The first page holds at most four items, and a second page with the
     * full list is added only when there are more than four.
     */
    private ArrayList<Fragment> firstTabFragments = new ArrayList<>();
    /**
     * One DoubleListFragment per top-list entry, in the same order as the tabs.
     */
    private ArrayList<Fragment> secondTabFragments = new ArrayList<>();

    private int headerSmallHeight = CommUtils.dpToPx(40);
    private int headerLargeHeight = CommUtils.dpToPx(253);
    private int headerMediumHeight = CommUtils.dpToPx(157);

    /**
     * Latch that allows one showAllAmount toggle per scroll gesture; it is cleared when the list
     * goes idle.
     */
    private boolean scrollAdjusting = false;

    private int unusedFlag = 0;

    /**
     * Running sum of all vertical scroll deltas.
     */
    private int scrollOffset = 0;

    /**
     * Pixel heights converted in initData: 60 dp per collapsed recommendation page and 138 dp for
     * the expanded top panel.
     */
    private int pageCollapsedHeight,pageExpandedHeight;

    /**
     * Highlights the dot at position and resets the rest. Every child of llTabTwo must be an
     * ImageView, as buildIndicator creates them, or the cast fails.
     */
    private void updateIndicator(int position,LinearLayout llTabTwo){
        int count = llTabTwo.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) llTabTwo.getChildAt(i);
            if (i == position) {
                imageView.setImageResource(R.drawable.bg_blue_btn_r_1);
            } else {
                imageView.setImageResource(R.drawable.bg_indicator_1);
            }
        }
    }

    /**
     * Replaces all children of llTabTwo with count dot images and highlights the one at position.
     * Compact dots are 13x2 dp with no margin; other dots are 18x2 dp with 2.5 dp on each side.
     */
    private void buildIndicator(int count,LinearLayout llTabTwo,int position,boolean compact) {
        Context context = getContext();
        // Without an attached context no view can be created, so the indicator is left as it is.
        if(context == null){
            return;
        }

        int totalWidth = CommUtils.dpToPx(compact? 13:18);
        int totalHeight = CommUtils.dpToPx(2);
        int margin = CommUtils.dpToPx(compact? 0:2.5F);

        // Clearing first stops a rebuild from stacking extra dots on the old ones.
        llTabTwo.removeAllViews();

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, totalHeight);
            params.leftMargin = margin;
            params.rightMargin = margin;

            if (i == position) {
                imageView.setImageResource(R.drawable.bg_blue_btn_r_1);
            } else {
                imageView.setImageResource(R.drawable.bg_indicator_1);
            }

            llTabTwo.addView(imageView, params);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_manager;
    }

    @Override
    public void initData() {

        viewModel.initData(this.getContext());

        // These values are in pixels; the pager and showAllAmount callbacks read them later.
        pageCollapsedHeight = CommUtils.dpToPx(60F);
        pageExpandedHeight = CommUtils.dpToPx(138F);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewObservable() {

        // Unless the device manufacturer matches the fixed string, the divider is stretched to the
        // status bar height and the bar is made translucent, so the content starts below it.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.divider.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0,null);
        }

        FirebaseTracker.sendEvent("fund_page_view", new Bundle());

        // The header is inflated without a parent and later attached as the header view of the
        // main list adapter.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_manager, null,false);
        headerBinding.setVariable(BR.viewModel,viewModel);

        headerBinding.contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) headerBinding.contentPager.getLayoutParams();

                // At offset 0 the height is left unchanged, and onPageSelected sets it exactly.
                // For example, with pageCount 3 and a 60 dp page, offset 0.5 gives 60 × (1 + 0.5 ×
                // 2) = 120 dp, growing toward 180 dp at the second page.
                if(positionOffset != 0){
                    layoutParams.height = (int) (pageCollapsedHeight * (1 + positionOffset * (pageCount - 1)));
                }
                headerBinding.contentPager.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) headerBinding.contentPager.getLayoutParams();
                // Page 0 holds at most four items and keeps one collapsed height. The second page
                // holds the full list and gets pageCount heights, so 10 items give 3 × 60 dp.
                if(position == 0){
                    layoutParams.height = pageCollapsedHeight;
                }
                else{
                    layoutParams.height = pageCollapsedHeight * pageCount;
                }
                headerBinding.contentPager.setLayoutParams(layoutParams);
                // Keeps the dot indicator in step with the visible page.
                updateIndicator(position,headerBinding.tabRowTwo);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        headerBinding.contentPager.setFocusableInTouchMode(false);
        headerBinding.contentPager.requestFocus();

        // Each change of showProfitHint opens a new dialog showing lastTotalProfit as text.
        // requireContext throws if the fragment is no longer attached.
        viewModel.showProfitHint.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                YesProfitDialog dialog = new YesProfitDialog(ManagerFragment.this.requireContext(),ManagerFragment.this,
                        ""+viewModel.lastTotalProfit);
                dialog.show();

            }
        });

        viewModel.recommendChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // More than four recommendations means a second page is needed, which drives both
                // the two-dot indicator and the extra fragment.
                int count = viewModel.recommendList.size();

                viewModel.hasMoreRecommend.set(count > 4);

                // The child-count check stops repeat notifications from rebuilding the indicator
                // when two dots already exist.
                if(viewModel.hasMoreRecommend.get() && headerBinding.tabRowTwo.getChildCount() != 2){
                    buildIndicator(2,headerBinding.tabRowTwo,indicatorPosition,false);
                }

                // Pages and the pager adapter are built only on the first notification; later ones
                // leave the existing pages in place.
                if(firstTabFragments.size() == 0){
                    ArrayList<RecommendData.ListBean> dataSource = new ArrayList<>();
                    // Copies at most the first four recommendations for the first page.
                    for(RecommendData.ListBean it:viewModel.recommendList){
                        dataSource.add(it);
                        if(dataSource.size() == 4) break;
                    }
                    firstTabFragments.add(RvFragment.newInstance(0,dataSource,true));

                    if(viewModel.hasMoreRecommend.get()){
                        firstTabFragments.add(RvFragment.newInstance(1,viewModel.recommendList,true));
                    }

                    // Stores the full recommendation list in the cache under a fixed key.
                    CacheManager.getInstance().put("cache_manager_rv",viewModel.recommendList);
                    // four recommendations per page, rounded up
                    pageCount = (viewModel.recommendList.size() + 3) / 4;
                    // The adapter reads firstTabFragments directly, so that list's size is the
                    // pager's page count.
                    headerBinding.contentPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                        @NonNull
                        @Override
                        public Fragment getItem(int position) {
                            return firstTabFragments.get(position);
                        }

                        @Override
                        public int getCount() {
                            return firstTabFragments.size();
                        }
                    });

                    // railAdapter is assigned further down in this method, so this callback relies
                    // on running after that assignment.
                    railAdapter.notifyDataSetChanged();
                }
            }
        });

        // The adapter is backed by viewModel.fundList and is redrawn on each refreshFlag change.
        fundAdapter = new ManagerFundAdapter(viewModel.fundList);
        headerBinding.listOne.setAdapter(fundAdapter);

        fundAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap passes only the row position; the view model resolves the item.
                viewModel.torteVoDetail(position);
            }
        });

        // The second fund list is backed by regularList, and its taps go to openRegularDetail.
        secondFundAdapter = new ManagerFundAdapter(viewModel.regularList,true);
        headerBinding.listThree.setAdapter(secondFundAdapter);

        secondFundAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openRegularDetail(position);
            }
        });

        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                fundAdapter.notifyDataSetChanged();
                secondFundAdapter.notifyDataSetChanged();
            }
        });

        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                secondFundAdapter.notifyDataSetChanged();
            }
        });

        // Banners come from bannerList; a tap passes the context and position to the view model.
        railAdapter = new ManagerRailAdapter(viewModel.bannerList);
        headerBinding.listTwo.setAdapter(railAdapter);
        railAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onBannerClick(getContext(),position);
            }
        });

        // The main adapter starts with an empty item list, so the header view carries the whole
        // screen.
        headerAdapter = new TextAdapter(new ArrayList<>(),"");
        headerAdapter.addHeaderView(headerBinding.getRoot());

        binding.recyclerView.setAdapter(headerAdapter);

        // The params are cached once so the showAllAmount callback can change the top panel height
        // in place.
        headerLayoutParams = (ConstraintLayout.LayoutParams) headerBinding.topPanel.getLayoutParams();

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Releasing the latch only at idle lets the next gesture toggle the panel again.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    scrollAdjusting = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;


                // Scrolling down (dy > 0) hides the amount panel, and scrolling up shows it. The
                // latch then blocks further toggles until the scroll stops, so small reversals
                // within one gesture cannot flip it back and forth.
                if(!scrollAdjusting){
                    if(viewModel.showAllAmount.get() && dy > 0){
                        viewModel.showAllAmount.set(false);
                        scrollAdjusting = true;
                    }
                    else if(!viewModel.showAllAmount.get() && dy < 0){
                        viewModel.showAllAmount.set(true);
                        scrollAdjusting = true;
                    }
                }
            }
        });

        viewModel.showAllAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // The hidden state shrinks the top panel to 2 pixels. The shown state restores the
                // 138 dp height from initData.
                if(!viewModel.showAllAmount.get()){
                    headerLayoutParams.height = 2;
                    headerBinding.topPanel.setLayoutParams(headerLayoutParams);
                }
                else{
                    headerLayoutParams.height = pageExpandedHeight;
                    headerBinding.topPanel.setLayoutParams(headerLayoutParams);
                }
            }
        });

        viewModel.topListReady.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only a true value builds the tabs. Each top-list entry appends one
                // DoubleListFragment and a tab titled by its currency mark, which keeps tab and
                // page indexes aligned.
                if(viewModel.topListReady.get()){
                    ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
                    for(TopListData.DataBean it:viewModel.topList){
                        secondTabFragments.add(DoubleListFragment.newInstance(it));
                        tabEntities.add(new TabEntity(it.getCurrency_mark(),0,0));
                    }

                    headerBinding.tabLayout.setTabData(tabEntities);
                    TabPagerAdapter2 pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(),secondTabFragments);
                    headerBinding.secondPager.setAdapter(pagerAdapter);
                    headerBinding.tabLayout.setTabData(tabEntities);
                    // Tab taps move the pager and pager swipes move the tab, so both stay on the
                    // same index.
                    headerBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabReselect(int position) {

                        }

                        @Override
                        public void onTabSelect(int position) {
                            headerBinding.secondPager.setCurrentItem(position);
                        }
                    });

                    headerBinding.secondPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            FTAutoTrack.trackViewPagerChange(getClass(), position);
                            headerBinding.tabLayout.setCurrentTab(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }
        });

        // Starts loading only after every callback above has been registered.
        viewModel.loadAllCommand.execute();

    }
}
