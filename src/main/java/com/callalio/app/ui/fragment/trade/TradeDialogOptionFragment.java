/*
 * Drives an options-trading panel: a three-page ViewPager of option lists with a bar indicator,
 * and a horizontally scrolling row of exercise-date tabs. The view model raises tabChanged or
 * tabsLoaded, which rebuild the tab row and load the stock list for a date; stockListChanged then
 * pushes mStockBeans into all three pages. A tab tap goes through onClick, which marks that tab,
 * records its index in the view model and loads its stock list. Socket subscriptions follow the
 * fragment's visibility: they are dropped when it is hidden and restored when it is shown while
 * logged in.
 */
package com.callalio.app.ui.fragment.trade;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.option.OptionTabItem;
import com.callalio.app.ui.dialog.option.OptionTGuideDialog;
import com.callalio.app.ui.fragment.LazyFragment;
import com.ft.sdk.FTAutoTrack;

import app.market.OptionTradeViewModel;

import app.storage.SpUtils;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import app.network.OptionSocketClient;

import app.databinding.FragmentTradeOptionDialogBinding;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Acts as the click listener for every exercise-date tab it inflates, so onClick receives only
 * those tab views.
 */
public class TradeDialogOptionFragment extends LazyFragment<FragmentTradeOptionDialogBinding, OptionTradeViewModel> implements View.OnClickListener {

    public static TradeDialogOptionFragment newInstance(){
        return new TradeDialogOptionFragment();
    }

    private TabPagerAdapter2 pagerAdapter;
    OptionLeftFragment leftFragment;
    OptionCenterFragment centerFragment;
    OptionRightFragment rightFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Only used to build the indicator, and initViewPager highlights page 1 straight after, so
     * page 0 is never shown as selected on screen.
     */
    private int currentPosition = 0;

    /**
     * Builds the three pages once, in the order left, center, right. A non-empty list returns
     * early, so calling initViewPager again reuses the existing pages instead of adding three
     * more.
     */
    private void initFragments() {
        if (fragments == null) {
            return;
        }
        if (fragments.size() > 0) {
            return;
        }
        centerFragment = OptionCenterFragment.newInstance();
        // The left page receives the pager itself, which lets it act on the pager it lives in.
        leftFragment = OptionLeftFragment.newInstance(binding.vpOptionList);
        rightFragment = OptionRightFragment.newInstance();
        fragments.add(leftFragment);
        fragments.add(centerFragment);
        fragments.add(rightFragment);
    }



    private void initIndicator() {
        createIndicator(fragments.size(), binding.llOptionLeft, currentPosition, false);
    }

    /**
     * The order matters: the view model is set up and the socket reset before any page exists, and
     * the indicator needs the filled fragments list to know how many bars to draw.
     */
    private void initViewPager() {
        viewModel.init(getContext());
        resetOptionData();
        initFragments();
        initIndicator();
        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        binding.vpOptionList.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive, so stockListChanged can update every page and
        // not only the visible one.
        binding.vpOptionList.setOffscreenPageLimit(3);
        binding.vpOptionList.setCurrentItem(1);
        // Keeps the pager's own position in step with the page shown, in the same way
        // onPageSelected does after each swipe.
        binding.vpOptionList.setCurrentPosition(1);
        refreshIndicator(1, binding.llOptionLeft);
    }

    /**
     * Highlights only the child at position, e.g. position 1 of three bars gives grey, blue, grey.
     * Every child is cast to ImageView, so the layout must hold only the bars that createIndicator
     * made.
     */
    private void refreshIndicator(int position, LinearLayout indicatorLayout) {
        KLog.d("test", "refreshIndicator  pos" + position);
        int indicatorCount = indicatorLayout.getChildCount();
        for (int i = 0; i < indicatorCount; i++) {
            ImageView indicatorView = (ImageView) indicatorLayout.getChildAt(i);
            if (i == position) {
                indicatorView.setImageResource(R.drawable.bg_blue_btn);
            } else {
                indicatorView.setImageResource(R.drawable.bg_indicator_2);
            }
        }
    }

    /**
     * Draws count bars of 30×3 dp and highlights the one at position. It does nothing when the
     * fragment has no Context.
     */
    private void createIndicator(int count, LinearLayout indicatorLayout, int position, boolean isLending) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int indicatorWidth = CommUtils.dpToPx(30.0F);
        int indicatorHeight = CommUtils.dpToPx(3.0F);
        // Clearing first means a rebuild replaces the bars and does not append more.
        indicatorLayout.removeAllViews();
        // 循环加入指示图标，并设置第position个图标为选中状态
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            if (i == position) {
                imageView.setImageResource(R.drawable.bg_blue_btn);
            } else {
                imageView.setImageResource(R.drawable.bg_indicator_2);
            }
            indicatorLayout.addView(imageView, layoutParams);
        }
    }

    /**
     * Resets the shared socket client and clears its symbol, so the new panel does not start on a
     * symbol from earlier.
     */
    private void resetOptionData() {
        OptionSocketClient.getInstance().reset();
        OptionSocketClient.getInstance().serverTokenChannel.setSymbol(null);
    }

    /**
     * The tab that is highlighted now. onClick compares it by identity, and tabsLoaded selects its
     * first button only while this is null.
     */
    private View selectedTabView;
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trade_option_dialog;
    }

    @Override
    public void initData() {
        initViewPager();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The three page fields are used with no null check, so initFragments must have run before
        // the view model signals.
        viewModel.stockListChanged.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                centerFragment.updateStockList(viewModel.mStockBeans);
                leftFragment.updateStockList(viewModel.mStockBeans);
                rightFragment.updateStocks(viewModel.mStockBeans);
            }
        });

        viewModel.isExpanded.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                // snap the tab strip forward to the next 84dp step
                float totalSpace = (float)  (CommUtils.getScreenWidth() - CommUtils.dpToPx(45.0F) + binding.aSVScrollContainer.getScrollX()) % CommUtils.dpToPx(84.0F);
                // Worked in dp on a 360 dp screen with scrollX 0: (360 − 45 + 0) mod 84 = 63,
                // space = 21, so the row scrolls to 21 and 336 becomes a multiple of 84. When the
                // sum is already a multiple, space is a full 84.
                float space = CommUtils.dpToPx(84.0F) - totalSpace;
                binding.aSVScrollContainer.scrollTo((int)(binding.aSVScrollContainer.getScrollX() + space),0);
            }
        });

        binding.vpOptionList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reports the page change for tracking, then moves the highlight bar and the
                // pager's position to the new page.
                FTAutoTrack.trackViewPagerChange(getClass(),position);
                refreshIndicator(position, binding.llOptionLeft);
                binding.vpOptionList.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Rebuilds the date tabs from exerciseDateList, highlights the first, loads the first
        // date's stock list and resets selectedPosition to 0. Any exception while inflating is
        // only logged.
        viewModel.tabChanged.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                try {
                    binding.llOptionRight.removeAllViews();
                    int i = 0;
                    for (OptionTabItem item : viewModel.exerciseDateList){

                        TextView button = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_trade_option,null);
                        button.setText(item.getExerciseDate());
                        button.setOnClickListener(TradeDialogOptionFragment.this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMarginEnd(CommUtils.dpToPx(7.0F));
                        params.setMarginStart(CommUtils.dpToPx(7.0F));
                        button.setPadding(CommUtils.dpToPx(8.0F),CommUtils.dpToPx(2.0F),CommUtils.dpToPx(8.0F),CommUtils.dpToPx(2.0F));
                        button.setLayoutParams(params);

                        button.setTag(item);
                        button.setOnClickListener(TradeDialogOptionFragment.this);
                        binding.llOptionRight.addView(button);
                        // The first button is selected here no matter what selectedTabView held
                        // before, so the new row always starts on its first date.
                        if (i == 0){
                            button.setSelected(true);
                            selectedTabView = button;
                        }
                        i++;
                    }
                }catch (Exception e) {
                    KLog.d("test",e);
                }
                if (centerFragment != null && !viewModel.exerciseDateList.isEmpty()){
                    // Skipped if exerciseDates is empty; this line sits outside the try block.
                    selectedTab = viewModel.exerciseDateList.get(0);
                    viewModel.loadStockList(selectedTab.getUnderlyingId(),selectedTab.getExerciseDate());
                }
                // Runs even when the list is empty, so selectedPosition is 0 with no tabs;
                // tabsLoaded's bounds check guards that case.
                viewModel.selectedPosition = 0;
            }
        });

        // Like tabChanged, except the first button is highlighted only if no tab view was
        // remembered, and afterwards the tab at selectedPosition is clicked on purpose.
        viewModel.tabsLoaded.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                try {
                    viewModel.selectedPosition = 0;
                    binding.llOptionRight.removeAllViews();
                    for (OptionTabItem item : viewModel.exerciseDateList){

                        TextView button = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_trade_option,null);
                        button.setText(item.getExerciseDate());
                        button.setOnClickListener(TradeDialogOptionFragment.this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMarginEnd(CommUtils.dpToPx(3.0F));

                        button.setPadding(CommUtils.dpToPx(8.0F),CommUtils.dpToPx(2.0F),CommUtils.dpToPx(8.0F),CommUtils.dpToPx(2.0F));
                        button.setLayoutParams(params);
                        // A remembered view from an earlier row is not cleared here, so in that
                        // case no new button is highlighted until the click below.
                        if (selectedTabView == null) {
                            selectedTabView = button;
                            selectedTabView.setSelected(true);
                        }
                        button.setTag(item);
                        button.setOnClickListener(TradeDialogOptionFragment.this);
                        binding.llOptionRight.addView(button);
                    }

                }catch (Exception e){
                    KLog.d("test",e);
                }
                if (centerFragment != null && !viewModel.exerciseDateList.isEmpty()){
                    selectedTab = viewModel.exerciseDateList.get(0);
                    viewModel.loadStockList(selectedTab.getUnderlyingId(),selectedTab.getExerciseDate());
                }

                // selectedPosition was reset to 0 above, so child 0 is clicked whenever tabs
                // exist. If selectedTabView became that button in the loop, onClick returns early.
                // If it still pointed at an older view, onClick selects button 0 and loads its
                // list a second time. Either way the row scrolls to the button's x.
                if (viewModel.selectedPosition != -1 && viewModel.selectedPosition < binding.llOptionRight.getChildCount()) {
                    View v = binding.llOptionRight.getChildAt(viewModel.selectedPosition);
                    v.callOnClick();
                    binding.aSVScrollContainer.scrollTo((int)v.getX(),0);
                }

            }
        });

        // Sets the tab row to the screen width minus 48 dp by changing its existing FrameLayout
        // params object in place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.llOptionRight.getLayoutParams();
        params.width =CommUtils.getScreenWidth() - CommUtils.dpToPx(48.0F);


        // The dialog is built through runOnUiThread, so it is made on the main thread whichever
        // thread raised the change. Its confirm button asks the view model for the task status.
        viewModel.showGuide.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OptionTGuideDialog dialog = new OptionTGuideDialog(getContext());
                            dialog.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FTAutoTrack.trackViewOnClick(v);
                                    viewModel.requestTaskStatus();

                                }
                            });
                            dialog.show();
                        }
                    });
                }
            }
        });
    }

    /**
     * The tab item whose stock list was requested last, set from a tapped view's tag or from the
     * first entry of exerciseDateList.
     */
    private OptionTabItem selectedTab;
    /**
     * Tapping the tab that is already selected does nothing; any other tap moves the highlight,
     * stores the tag item and reloads the stock list.
     */
    @Override
    public void onClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        if (selectedTabView != null){

            // The check is by identity, so an equal-looking button from a rebuilt row still counts
            // as a new tap.
            if (selectedTabView == v) {
                return;
            }else {
                selectedTabView.setSelected(false);

            }
        }
        v.setSelected(true);
        selectedTabView = v;
        selectedTab = (OptionTabItem)v.getTag();

        // The loop does not stop at a match, so selectedPosition ends on the last index with the
        // same underlying id. With ids [A, A, B] and a tap on either A, it becomes 1. An id that
        // matches nothing leaves it unchanged.
        for (int i = 0; i < viewModel.exerciseDateList.size(); i++) {
            if (TextUtils.equals(viewModel.exerciseDateList.get(i).getUnderlyingId(),selectedTab.getUnderlyingId())) {
                viewModel.selectedPosition = i;
            }
        }


        viewModel.loadStockList(selectedTab.getUnderlyingId(),selectedTab.getExerciseDate());

    }


    /**
     * Hiding drops every socket subscription. Showing again while logged in clears the symbol and
     * resubscribes to index and market data; when logged out it clears the shared option history
     * instead.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            OptionSocketClient.getInstance().unsubscribeAll();
        } else {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                OptionSocketClient.getInstance().serverTokenChannel.setSymbol(null);
                OptionSocketClient.getInstance().resubscribeIndexAndMarket();
            } else {
                AppGlobals.optionHistory.clear();
            }
        }
    }
}
