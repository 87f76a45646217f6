/*
 * Runs an options trading screen made of a three-page ViewPager with a dot indicator above it and
 * a horizontal strip of expiry-date tabs. initData builds the white-list guide dialog and requests
 * the white list. When whiteListLoaded fires, AppConfig.optionIndex and the white-list flags
 * decide what happens next. Either the pager is built through setupViewPager, with mode 1 or 2
 * stored under key_option_simulation_real, or the guide dialog is shown. Tab clicks and tab
 * rebuilds request a stock list, and stocksLoaded pushes viewModel.stockList into all three pages.
 * Hiding the fragment drops every option socket subscription, and showing it again resubscribes.
 */
package com.callalio.bz_trade.view.fragment;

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

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.option.OptionTabItem;
import com.callalio.app.ui.dialog.OptionWhiteGuideDialog;
import com.callalio.app.ui.dialog.option.OptionTGuideDialog;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.fragment.trade.OptionCenterFragment;
import com.callalio.app.ui.fragment.trade.OptionLeftFragment;
import com.callalio.app.ui.fragment.trade.OptionRightFragment;
import com.ft.sdk.FTAutoTrack;

import adapter.OptionPagerAdapter;

import me.goldze.mvvmhabit.bus.RxBus;

import app.databinding.ScrollPagerBinding;

import event.GuideBackEvent;
import app.event.MarketItem;

import java.util.ArrayList;

import app.resource.LangManager;

import me.goldze.mvvmhabit.utils.KLog;

import app.storage.SpUtils;

import app.network.OptionSocketClient;

import app.market.OptionTradeViewModel2;

public class TradeOptionFragment extends LazyFragment<ScrollPagerBinding, OptionTradeViewModel2> implements View.OnClickListener {


    private OptionPagerAdapter pagerAdapter;
    /**
     * The three page fragments stay null until initFragments runs, which is why the stock and tab
     * callbacks check them for null before use.
     */
    OptionLeftFragment leftFragment;
    OptionRightFragment rightFragment;
    OptionCenterFragment centerFragment;
    /**
     * Pages in list order: left at index 0, center at 1, right at 2. A non-empty list means the
     * pages were already created.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private OptionWhiteGuideDialog whiteGuideDialog;


    /**
     * 指示器默认选中位置
     */
    private int currentIndex = 0;

    /**
     * Builds the pages at most once, because it returns early when the list is already filled.
     * Repeated setupViewPager calls therefore reuse the same three fragment instances.
     */
    private void initFragments() {
        if (fragments == null) {
            return;
        }
        if (fragments.size() > 0) {
            return;
        }

        centerFragment = OptionCenterFragment.newInstance();
        // The left page is handed the ViewPager itself, so binding must already exist when this
        // runs.
        leftFragment = OptionLeftFragment.newInstance(binding.viewPager);
        rightFragment = OptionRightFragment.newInstance();
        fragments.add(leftFragment);
        fragments.add(centerFragment);
        fragments.add(rightFragment);
    }

    private void setupIndicator() {
        // Draws one dot per page (three), with the dot at currentIndex (0) highlighted.
        buildIndicator(fragments.size(), binding.layoutLeft, currentIndex, false);
    }

    /**
     * Can run more than once, from the guide dialog's click and from several white-list branches.
     * Each run creates a new adapter over the same fragment list. The socket reset happens before
     * the pages are created.
     */
    private void setupViewPager() {
        viewModel.init(getContext());

        resetOptionState();
        initFragments();
        setupIndicator();
        pagerAdapter = new OptionPagerAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 3 is at least page count minus one (2), so all three pages stay alive while
        // swiping.
        binding.viewPager.setOffscreenPageLimit(3);

        // Opens on the center page. The custom pager's own position is kept in step here and again
        // in onPageSelected.
        binding.viewPager.setCurrentItem(1);
        binding.viewPager.setCurrentPosition(1);
    }

    @Override
    protected void onLazyLoad() {

    }

    private View selectedView;
    private OptionTabItem selectedTab;

    /**
     * Handles clicks on expiry tabs. It moves the selected state to the clicked view, reads its
     * OptionTabItem tag, finds the tab's index by underlying id and requests that tab's stock
     * list.
     */
    @Override
    public void onClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        if (selectedView != null) {
            // Clicking the tab that is already selected does nothing, so the same list is not
            // reloaded.
            if (selectedView == v) {
                return;
            } else {
                selectedView.setSelected(false);
            }
        }
        v.setSelected(true);
        selectedView = v;
        selectedTab = (OptionTabItem) v.getTag();

        // The loop does not stop at the first match, so the last item with the same underlying id
        // wins. With ids A, A, B, clicking either A tab sets selectedPosition to 1.
        for (int i = 0; i < viewModel.tabItems.size(); i++) {
            if (TextUtils.equals(viewModel.tabItems.get(i).getUnderlyingId(), selectedTab.getUnderlyingId())) {
                viewModel.selectedPosition = i;
            }
        }

        viewModel.loadStockList(selectedTab.getUnderlyingId(), selectedTab.getExerciseDate());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden: every socket subscription is dropped. Shown: a logged-out user only gets
        // optionHistory cleared, and no resubscription happens.
        if (hidden) {
            OptionSocketClient.getInstance().unsubscribeAll();
        } else {
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                AppConfig.optionHistory.clear();
                return;
            }

            // A negative optionIndex means no pending page choice, so the white list is fetched
            // again and whiteListLoaded decides the view.
            if (AppConfig.optionIndex < 0) {
                viewModel.loadWhiteList();
            }

            // Subscribes the token channel again before resubscribing index and market data.
            OptionSocketClient.getInstance().serverTokenChannel.subscribe(null);
            OptionSocketClient.getInstance().resubscribeIndexAndMarket();
        }
    }

    /**
     * 刷新指示器
     *
     * @param index 选中位置
     */
    private void refreshIndicator(int index, LinearLayout container) {
        // Repaints the dots built by buildIndicator, which must all be ImageViews. An index
        // outside 0 to count−1 leaves every dot unselected.
        KLog.d("test", "refreshIndicator  pos" + index);
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView view = (ImageView) container.getChildAt(i);
            if (i == index) {
                view.setImageResource(R.drawable.bg_blue_btn);
            } else {
                view.setImageResource(R.drawable.bg_indicator_2);
            }
        }
    }

    /**
     * 动态创建指示器
     *
     * @param count 数量
     */
    private void buildIndicator(int count, LinearLayout container, int currentPosition, boolean resetDot) {
        // Returns without touching the container when the fragment has no context.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Each dot is a 30dp by 3dp bar.
        int width = CommUtils.dpToPx(30.0F);
        int height = CommUtils.dpToPx(3.0F);
        // The old dots are cleared first, so rebuilding never duplicates them.
        container.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            if (i == currentPosition) {
                view.setImageResource(R.drawable.bg_blue_btn);
            } else {
                view.setImageResource(R.drawable.bg_indicator_2);
            }
            container.addView(view, params);
        }
    }

    private void showComingSoonToast() {
        // Shown when the guide is tapped while the white list's inSimu is 0.
        viewModel.showDialog(LangManager.getString2(R.string.App_EllaTixComing_ComingSoon));
    }

    private void resetOptionState() {
        // Resets the socket client, then subscribes the token channel with null, before the pages
        // are created.
        OptionSocketClient.getInstance().reset();
        OptionSocketClient.getInstance().serverTokenChannel.subscribe(null);
    }


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trade_option;
    }

    @Override
    public void initData() {
        // The dialog is created once per initData. Its listener either opens the pager in mode 2
        // or sends the user back.
        whiteGuideDialog = new OptionWhiteGuideDialog(getContext());
        whiteGuideDialog.setListener(new OptionWhiteGuideDialog.GuideListener() {
            @Override
            public void onGuideClick() {
                // With inSimu 0 the dialog stays open and only the coming-soon message appears.
                if (viewModel.whiteList.getInSimu() == 0) {
                    showComingSoonToast();
                    return;
                }

                // Once key_option_t_first is set, later white-list results that reach the inSimu
                // or index-2 checks skip the dialog and open the pager directly.
                SpUtils.getDefault().putBoolean("key_option_t_first", true);
                SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                if (whiteGuideDialog != null && whiteGuideDialog.isShowing()) {
                    whiteGuideDialog.dismiss();
                }
                setupViewPager();
            }

            @Override
            public void onBackClick() {
                // Posts MarketItem(0) and GuideBackEvent on the bus for other screens, then closes
                // the dialog.
                RxBus.getDefault().post(new MarketItem(0));
                RxBus.getDefault().post(new GuideBackEvent());
                if (whiteGuideDialog != null && whiteGuideDialog.isShowing()) {
                    whiteGuideDialog.dismiss();
                }

            }
        });

        // The result comes back through whiteListLoaded, registered in initViewObservable.
        viewModel.loadWhiteList();
    }


    @Override
    public void initViewObservable() {
        // A stock load that arrives before setupViewPager has created the three pages is ignored.
        viewModel.stocksLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (centerFragment == null || leftFragment == null || rightFragment == null) {
                    return;
                }
                // The same viewModel.stockList reaches all three pages. The center and left pages
                // take it through updateStockList, the right page through updateStocks.
                centerFragment.updateStockList(viewModel.stockList);
                leftFragment.updateStockList(viewModel.stockList);
                rightFragment.updateStocks(viewModel.stockList);
            }
        });

        viewModel.showPositionFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // total is the strip's visible right edge in content coordinates. The strip is
                // then scrolled forward so that edge lands on the next multiple of the 84dp tab
                // width. If dpToPx gives 1px per dp, a 360 screen and scrollX 0 give total 315 and
                // remainder 63. The strip scrolls by 21 to 21, so total becomes 336, which is
                // 4×84. A remainder of 0 still scrolls one full tab width.
                float total = CommUtils.getScreenWidth() - CommUtils.dpToPx(45.0F) + binding.scrollView.getScrollX();

                float tabWidth = CommUtils.dpToPx(84.0F);
                float current = total % tabWidth;
                float moreScrollWidth = tabWidth - current;
                binding.scrollView.scrollTo((int) (binding.scrollView.getScrollX() + moreScrollWidth), 0);
            }
        });


        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Here this is the anonymous listener, so the tracked class is the listener's
                // class, not the fragment's.
                FTAutoTrack.trackViewPagerChange(this.getClass(), position);
                refreshIndicator(position, binding.layoutLeft);
                binding.viewPager.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Rebuilds the tab strip from viewModel.tabItems. Each item gets a TextView labelled with
        // its exercise date and tagged with the item, and the first tab becomes selectedView.
        // Errors while building are logged and the rest still runs.
        viewModel.tabsChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    binding.layoutRight.removeAllViews();
                    int index = 0;
                    for (OptionTabItem item : viewModel.tabItems) {
                        // Inflating with a null parent drops the layout XML's root params, so
                        // LinearLayout params with 7dp margins on both sides are set explicitly
                        // below.
                        TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_trade_option, null);
                        tab.setText(item.getExerciseDate());
                        tab.setOnClickListener(TradeOptionFragment.this);
                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ((LinearLayout.LayoutParams) params).setMarginEnd(CommUtils.dpToPx(7.0F));
                        ((LinearLayout.LayoutParams) params).setMarginStart(CommUtils.dpToPx(7.0F));
                        tab.setPadding(CommUtils.dpToPx(8.0F), CommUtils.dpToPx(2.0F), CommUtils.dpToPx(8.0F), CommUtils.dpToPx(2.0F));
                        tab.setLayoutParams(params);
                        tab.setTag(item);
                        tab.setOnClickListener(TradeOptionFragment.this);

                        binding.layoutRight.addView(tab);
                        // Making the first tab selectedView means a later click on it is ignored
                        // by onClick.
                        if (index == 0) {
                            tab.setSelected(true);
                            selectedView = tab;
                        }
                        index += 1;
                    }
                } catch (Exception e) {
                    KLog.d("test", e);
                }

                if (centerFragment != null && viewModel.tabItems.size() > 0) {
                    // Runs only when there is a first tab to load, because this call is outside the try block.
                    selectedTab = viewModel.tabItems.get(0);
                    viewModel.loadStockList(selectedTab.getUnderlyingId(), selectedTab.getExerciseDate());
                }
                // Reset even when there are no tabs or the pages do not exist yet.
                viewModel.selectedPosition = 0;
            }
        });

        // Rebuilds the strip like tabsChanged, but uses only a 3dp end margin. It marks a tab as
        // selected only when selectedView is null. It then loads the first tab's stocks and clicks
        // the tab at selectedPosition.
        viewModel.adapterRefreshed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    // Set before the rebuild, so the click further down targets the first tab
                    // unless loadStockList changes the value.
                    viewModel.selectedPosition = 0;
                    binding.layoutRight.removeAllViews();


                    for (OptionTabItem item : viewModel.tabItems) {
                        TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_trade_option, null);
                        tab.setText(item.getExerciseDate());
                        tab.setOnClickListener(TradeOptionFragment.this);
                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ((LinearLayout.LayoutParams) params).setMarginEnd(CommUtils.dpToPx(3.0F));
                        tab.setPadding(CommUtils.dpToPx(8.0F), CommUtils.dpToPx(2.0F), CommUtils.dpToPx(8.0F), CommUtils.dpToPx(2.0F));
                        tab.setLayoutParams(params);
                        if (selectedView == null) {
                            selectedView = tab;
                            selectedView.setSelected(true);
                        }
                        tab.setTag(item);
                        tab.setOnClickListener(TradeOptionFragment.this);
                        binding.layoutRight.addView(tab);
                    }
                } catch (Exception e) {
                    KLog.d("test", e);
                }
                if (centerFragment != null && viewModel.tabItems.size() > 0) {
                    selectedTab = viewModel.tabItems.get(0);
                    viewModel.loadStockList(selectedTab.getUnderlyingId(), selectedTab.getExerciseDate());
                }

                // With an empty tab list the child count is 0, so nothing is clicked.
                if (viewModel.selectedPosition != -1 && viewModel.selectedPosition < binding.layoutRight.getChildCount()) {
                    View v = binding.layoutRight.getChildAt(viewModel.selectedPosition);
                    // callOnClick goes through onClick. If this view is already selectedView
                    // nothing more happens; otherwise it becomes selected and triggers another
                    // loadStockList.
                    v.callOnClick();
                    // getX is relative to the strip, so this scrolls the clicked tab to the
                    // strip's start.
                    binding.scrollView.scrollTo((int) (v.getX()), 0);
                }

            }
        });

        ((FrameLayout.LayoutParams) binding.layoutRight.getLayoutParams()).width = CommUtils.getScreenWidth() - CommUtils.dpToPx(48.0F);

        // A new guide dialog is built and shown on the UI thread each time the flag changes. Its
        // confirm button asks the view model to check task status.
        viewModel.showGuideFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OptionTGuideDialog optionTGuideDialog = new OptionTGuideDialog(getContext());
                            optionTGuideDialog.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FTAutoTrack.trackViewOnClick(v);
                                    viewModel.checkTaskStatus();
                                }
                            });
                            optionTGuideDialog.show();
                        }
                    });

                }
            }
        });

        // Picks the screen from optionIndex. With 1, mode 1 is stored and the pager opens. With 2,
        // the pager opens in mode 2 if key_option_t_first is set or inPro is 1; otherwise the
        // guide shows. Index 1 or 2 is then cleared to −1. Any other index opens mode 1 when inPro
        // is 1, then checks inSimu. Both leftover cases fall back to the guide.
        viewModel.whiteListLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.whiteList == null) {
                    return;
                }

                int index = AppConfig.optionIndex;
                // The index branches call setupViewPager on the callback's thread. The other
                // branches post to the UI thread and skip the call when no activity is attached.
                if (1 == index) {
                    SpUtils.getDefault().putInt("key_option_simulation_real", 1);
                    setupViewPager();
                    AppConfig.optionIndex = -1;
                } else if (2 == index) {
                    if (SpUtils.getDefault().getBoolean("key_option_t_first") || 1 == viewModel.whiteList.getInPro()) {
                        SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                        setupViewPager();
                    } else {
                        if (whiteGuideDialog != null) {
                            whiteGuideDialog.display();
                        }
                    }

                    AppConfig.optionIndex = -1;
                } else {

                    if (1 == viewModel.whiteList.getInPro()) {
                        SpUtils.getDefault().putInt("key_option_simulation_real", 1);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setupViewPager();
                                }
                            });
                        }
                    } else if (1 == viewModel.whiteList.getInSimu()) {
                        // In this branch inPro is known not to be 1, so only the stored
                        // key_option_t_first flag decides between opening mode 2 and showing the
                        // guide.
                        if (SpUtils.getDefault().getBoolean("key_option_t_first") || 1 == viewModel.whiteList.getInPro()) {
                            SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setupViewPager();
                                    }
                                });
                            }
                        } else {
                            if (whiteGuideDialog != null) {
                                whiteGuideDialog.display();
                            }
                        }
                    } else {
                        if (whiteGuideDialog != null) {
                            whiteGuideDialog.display();
                        }
                    }
                }
            }
        });


    }


    @Override
    public int initVariableId() {
        return 15;
    }
}
