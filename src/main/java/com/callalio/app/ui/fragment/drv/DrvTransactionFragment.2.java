package com.callalio.app.ui.fragment.drv;

import com.flyco.tablayout.listener.CustomTabEntity;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.http.api.token.NoticeListData;
import app.storage.SpUtils;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.drv.DrvDelegateTranAdapter;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.drv.DrvTransactionViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.AdvancePopup;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.appbar.AppBarLayout;
import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import k5.ChartAdapter;

import l5.ChartDataSet;
import l5.IndicatorCalculator;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.utils.KLog;

import t3.DrvFragmentBinding;
import t3.PopCloseDrvBinding;
import t3.PopGearBinding;
import t3.PopLimitDrvBinding;
import t3.PopLimitFiveDrvBinding;
import t3.PopLimitThreeDrvBinding;
import t3.PopMenuDrv1Binding;
import t3.PopMenuDrv2Binding;
import t3.PopMenuDrv3Binding;
import t3.PopMenuDrvBinding;
import t3.PopMenuDrvWave1Binding;
import t3.PopMenuDrvWaveBinding;
import t3.PopTypeBinding;

import com.flyco.tablayout.listener.OnTabSelectListener;
import b6.TabEntity;

import pager.TabPagerAdapter2;

import event.OptionTabEvent;

public class DrvTransactionFragment extends LazyFragment<DrvFragmentBinding, DrvTransactionViewModel> implements ChartAdapter.ChartGestureCallback {
    private CustomPopWindow adjustPopup;
    private int buyAmountDecimals;
    private CustomPopWindow balancePopup;
    private CustomPopWindow marketBuyPopup;
    private CustomPopWindow closePopup;
    private int panelHeight;
    private CustomPopWindow leverageSelfPopup;
    private CustomPopWindow reminderPopup;
    private AdvancePopup advancePopup;
    ArrayList<NoticeListData> noticeList;
    Handler handler;
    Animation animation;
    Animation fadeInAnimation;
    private DrvDelegateTranAdapter commissionedAdapter;
    private DrvDelegateTranAdapter buyAdapter;
    private CustomPopWindow sliderPopup;
    private CustomPopWindow limitPopup;
    private CustomPopWindow closePopup2;
    private CustomPopWindow confirmPopup;
    private CustomPopWindow hySwitchMarketPopup;
    private TextChoiceAdapter textChoiceAdapter;
    private CustomPopWindow closePositionPopWindow;
    private TabPagerAdapter2 pagerAdapter;
    private CustomPopWindow confirmPopWindow;
    protected MyCombinedChart chart;
    private ArrayList<ChartDataSet> chartDataList;
    private IndicatorCalculator chartHelper = new IndicatorCalculator();
    private RectF chartBounds = new RectF();
    private int highlightIndex = -1;
    private int selectedIndex = -1;
    int noticeIndex = 1;
    private int amountDecimals = 0;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void initAnimationsAndHandler() {
        // Returns before anything is created when detached; noticeList, the animations and handler
        // then stay null, so later users must allow for that.
        if (getContext() == null) return;

        noticeList = new ArrayList<>();
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_out);
        animation.setInterpolator(new LinearInterpolator());

        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_in);
        fadeInAnimation.setInterpolator(new LinearInterpolator());
        // The handler runs on the calling thread's looper, so this method has to be called from
        // the main thread for the notice animations to touch views.
        handler = new NoticeScrollHandler(this, Looper.myLooper());
        setNoticeList(c.noticeList);
    }

    private void initPopupWindows() {
        PopLimitDrvBinding limitBinding = (PopLimitDrvBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_drv, null, false);
        limitBinding.setVariable(13, c);
        limitPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(limitBinding.getRoot()).create();

        PopTypeBinding sliderBinding = (PopTypeBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_type, null, false);
        sliderBinding.setVariable(13, c);
        sliderPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(sliderBinding.getRoot()).create();

        PopCloseDrvBinding closeBinding = (PopCloseDrvBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_close_drv, null, false);
        closeBinding.setVariable(13, c);
        closePopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(closeBinding.getRoot()).create();

        PopLimitThreeDrvBinding limitThreeBinding = (PopLimitThreeDrvBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_three_drv, null, false);
        limitThreeBinding.setVariable(13, c);
        closePopup2 = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(limitThreeBinding.getRoot()).create();

        PopLimitFiveDrvBinding limitFiveBinding = (PopLimitFiveDrvBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_five_drv, null, false);
        limitFiveBinding.setVariable(13, c);
        leverageSelfPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(limitFiveBinding.getRoot()).create();

        PopGearBinding gearBinding = (PopGearBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_gear, null, false);
        gearBinding.setVariable(13, c);
        confirmPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(gearBinding.getRoot()).create();

        PopMenuDrvBinding menuBinding = (PopMenuDrvBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv, null, false);
        menuBinding.setVariable(13, c);
        hySwitchMarketPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(menuBinding.getRoot()).create();

        PopMenuDrv2Binding menu2Binding = (PopMenuDrv2Binding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_2, null, false);
        menu2Binding.setVariable(13, c);
        confirmPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(menu2Binding.getRoot()).create();

        PopMenuDrvWaveBinding waveBinding = (PopMenuDrvWaveBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_wave, null, false);
        waveBinding.setVariable(13, c);
        adjustPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(waveBinding.getRoot()).create();

        PopMenuDrv1Binding menu1Binding = (PopMenuDrv1Binding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_1, null, false);
        menu1Binding.setVariable(13, c);
        closePositionPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(menu1Binding.getRoot()).create();

        PopMenuDrv3Binding menu3Binding = (PopMenuDrv3Binding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_3, null, false);
        menu3Binding.setVariable(13, c);
        balancePopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(menu3Binding.getRoot()).create();

        PopMenuDrvWave1Binding menu11Binding = (PopMenuDrvWave1Binding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_wave_1, null, false);
        menu11Binding.setVariable(13, c);
        marketBuyPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(menu11Binding.getRoot()).create();

        ViewDataBinding reminderBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_reminder, null, false);
        reminderPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(reminderBinding.getRoot()).create();
    }

    private void initViewPagerAndListeners() {
        // Tab labels follow the same order as the fragments added below, so page i shows label i.
        String[] tabs = {c.accountTabLabel, c.openOrdersLabel, c.feeText, c.clearHistoryLabel};
        String marketId = c.currentMarket.getMarketId();

        // The four pages use submit-fragment types 3, 0, 1, 2 in that order, so page index and
        // type differ; code that maps one to the other must keep this order.
        fragments.add(DrvSubmitFragment.newInstance(marketId, 3));
        fragments.add(DrvSubmitFragment.newInstance(marketId, 0));
        fragments.add(DrvSubmitFragment.newInstance(marketId, 1));
        fragments.add(DrvSubmitFragment.newInstance(marketId, 2));

        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        b.viewPager.setAdapter(pagerAdapter);
        // Keeping all four pages alive means switching tabs never recreates a submit fragment.
        b.viewPager.setOffscreenPageLimit(4);
        b.orderTabLayout.k(b.viewPager, tabs);

        c.orderTabIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int pos = c.orderTabIndex.get();
                // Page 0 logs no event; only pages 1 to 3 are tracked.
                if (pos == 1) {
                    EventTracker.logEvent("TradeCommissionedCurrent", new Bundle());
                } else if (pos == 2) {
                    EventTracker.logEvent("TradeCommissionedHistory", new Bundle());
                } else if (pos == 3) {
                    EventTracker.logEvent("TradeLatestDeal", new Bundle());
                }
                // Pager and tab strip are both moved here so they stay in step when the index
                // changes from the view model.
                b.viewPager.setCurrentItem(pos);
                b.orderTabLayout.setCurrentTab(pos);
            }
        });

        c.lastPriceValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Ratios are recomputed on price changes only while both flags are set, so the
                // order amounts follow the latest price.
                if (c.twentyFifthFlag.get() && c.limitFlag.get()) {
                    c.onLongRatioChanged(c.isLongSide);
                    c.onShortRatioChanged(c.fourthBoolValue);
                }
            }
        });

        c.orderTypeText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                c.clearDialogs();
            }
        });

        c.balanceText3.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (c.orderMode.get() == 1 && c.limitFlag.get()) {
                    c.onLongRatioChanged(c.isLongSide);
                    c.onShortRatioChanged(c.fourthBoolValue);

                    if (advancePopup != null && advancePopup.isShown()) {
                        // The advance popup is refreshed with the current tab price only while it
                        // is showing.
                        c.contractInfoHolder.o(c.currentTabPrice());
                    }
                }
            }
        });

        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) b.appBarLayout.getLayoutParams()).getBehavior();
        // Always allowing the drag lets the app bar be dragged by touch even when the scrolling
        // child would otherwise block it.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    private void initTabsAndAppBar() {
        String availableLabel = c.availableLabel;
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new com.callalio.app.ui.widget.SimpleTabEntity(availableLabel, 0, 0));
        if (c.autoSelectMarket.get()) {
            tabs.add(new com.callalio.app.ui.widget.SimpleTabEntity(getString(R.string.Web_CopyTrading_0825_A38), 0, 0));
        }

        // Static field on the view model, so this reset is visible to every instance of it, not
        // just this screen's.
        DrvTransactionViewModel.waveIndex = 1;
        b.tradeTabLayout.setTabData(tabs);
        // Marks tab 1 in the tab layout's map before any selection is made; this only has an
        // effect when the copy-trading tab was added above.
        b.tradeTabLayout.S.put(1, true);
        b.tradeTabLayout.setIndicatorAnimEnable(false);
        b.tradeTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
                // Tab 0 is always the perpetual tab; any other index is the copy-trading tab,
                // which only exists when autoSelectMarket was true.
                if (pos == 0) {
                    // Leaving copy-trading for tab 0 exits order mode before the choice is saved.
                    exitOrderMode(false);
                    AppUtils.saveTradeTab(getContext(), "perpetual");
                } else {
                    AppUtils.saveTradeTab(getContext(), "follow");
                    RxBus.getDefault().post(new OptionTabEvent(OptionTabEvent.TYPE_FOLLOW));
                }
            }

            @Override
            public void onTabReselect(int pos) {
            }
        });

        b.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The listener fires repeatedly with the same offset while the bar settles, so an
                // unchanged offset skips all visibility work; buyAmountDecimals holds the last
                // offset seen, not a decimal count.
                if (buyAmountDecimals == verticalOffset) return;

                // Measured once: scroll distance after which the sticky bars appear
                if (amountDecimals == 0) {
                    int[] location = new int[2];
                    b.headerAnchor.getLocationInWindow(location);
                    // Distance from the top of the window to the header anchor, less the status
                    // bar and the panel height; e.g. anchor at 900px, status bar 60px, panel 300px
                    // gives 540.
                    amountDecimals = location[1] - AppUtils.getStatusBarHeight() - panelHeight;
                }
                buyAmountDecimals = verticalOffset;
                int absOffset = Math.abs(verticalOffset);

                // verticalOffset is zero or negative while the bar collapses, so the absolute
                // value is compared; the collapsed header appears once the scroll has passed the
                // panel height.
                if (absOffset >= panelHeight) {
                    // Visibility is set only when it actually changes, which avoids a layout
                    // request on every scroll frame.
                    if (b.collapsedHeader.getVisibility() == View.GONE) {
                        b.collapsedHeader.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (b.collapsedHeader.getVisibility() == View.VISIBLE) {
                        b.collapsedHeader.setVisibility(View.GONE);
                    }
                }

                String rewardLabel = c.labelRewardSecondary.get();
                boolean hasReward = rewardLabel != null && rewardLabel.length() > 0;
                // The sticky bars show once the scroll passes threshold + panel height - 16px,
                // reached 18dp sooner when a reward label is shown; e.g. 540 + 300 - 16 = 824px
                // with no reward. A null or empty label counts as no reward.
                boolean shouldShowExtra = absOffset > amountDecimals + panelHeight - 16 - (hasReward ? AppUtils.dp2px(18f) : 0);
                b.stickyTradeBar.setVisibility(shouldShowExtra ? View.VISIBLE : View.GONE);
                // The reward bar never shows without the trade bar; it needs both the scroll
                // condition and a non-empty label.
                b.stickyRewardBar.setVisibility(shouldShowExtra && hasReward ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showPriceHint(DrvTransactionViewModel.ConditionType conditionType) {
        View anchorView = null;
        switch (conditionType) {
            case TakeProfitTop:
            case TakeProfitBelow:
                anchorView = b.tradePanel.takeProfitPriceView;
                break;
            case TakeProfitPercentage:
                anchorView = b.tradePanel.takeProfitPercentView;
                break;
            case StopLossTop:
            case StopLossBelow:
                anchorView = b.tradePanel.stopLossPriceView;
                break;
            case StopLossPercentage:
                anchorView = b.tradePanel.stopLossPercentView;
                break;
            case Price:
                anchorView = b.tradePanel.priceView;
                break;
        }

        // Condition types with no case above leave anchorView null and show no hint.
        if (anchorView != null) {
            TextView contentTextView = (TextView) reminderPopup.getPopupWindow().getContentView().findViewById(R.id.tv_content);
            if (contentTextView != null) {
                contentTextView.setText(c.textPriceHint);
            }
            // Popups for the "below" conditions sit 8dp above the anchor's bottom edge; all others
            // are lifted 92dp, e.g. to clear the input they refer to.
            boolean shouldAdjustOffset = conditionType == DrvTransactionViewModel.ConditionType.TakeProfitBelow || conditionType == DrvTransactionViewModel.ConditionType.StopLossBelow;
            int yOffset = -AppUtils.dp2px(shouldAdjustOffset ? 8f : 92f);
            // Not focusable, so the hint does not take keyboard focus away from the price input it
            // points at.
            reminderPopup.getPopupWindow().setFocusable(false);
            reminderPopup.showAsDropDown(anchorView, 0, yOffset);
        }
    }

    /**
     * marketTabIndex of -1 means no pending tab request; it is consumed here and reset, so a
     * request applies only once.
     */
    private void handleTabRequest(Disposable disposable) throws Exception {
        if (c.marketTabIndex != -1) {
            // The inner -1 check repeats the outer one; the tab is changed only when it differs
            // from the current tab.
            if (c.marketTabIndex != -1 && b.orderTabLayout.getCurrentTab() != c.marketTabIndex) {
                b.orderTabLayout.setCurrentTab(c.marketTabIndex);
            }
            c.marketTabIndex = -1;
            b.appBarLayout.setExpanded(false, true);
            // A logged-in user stops here after the tab switch and collapse; otherwise the login
            // screen is opened.
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                return;
            }
            c.toLogin();
        }
    }

    private void refreshChart() {
        // Zoom is reset to 1:1 and the viewport matrix cleared before reloading, so a new data set
        // is not drawn with the old scale.
        chart.setScaleMinima(1f, 1f);
        chart.getViewPortHandler().refresh(new Matrix(), chart, true);
        // Period index 0 is the line (time-share) view; every other period draws candles.
        if (c.periodIndex.get() == 0) {
            loadLineChart(chart);
        } else {
            loadCandleChart(chart);
        }
        // Scrolls to the newest entry; chartDataList must hold at least one entry, or the get
        // below throws.
        chart.moveViewToX(chartDataList.size() - 1);
        refreshChartMarkers();
        ChartDataSet latest = chartDataList.get(chartDataList.size() - 1);
        showKLineInfo(chart, latest, true);
    }

    private void updateIndicatorData(MyCombinedChart chart, boolean animate) {
        if (chart == null || chartHelper == null || chartDataList == null) return;
        // Indicators are only computed for the candle views; the line view at period 0 has none.
        if (c.periodIndex.get() == 0) return;

        CombinedData data = chart.getData();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Recomputes every indicator line over the whole list with the current settings before the
        // line data is replaced.
        chartHelper.calculate(chartDataList, c.kLineSet);

        for (Integer key : chartHelper.getIndicatorLines().keySet()) {
            ArrayList<Entry> entries = (ArrayList<Entry>) chartHelper.getIndicatorLines().get(key);
            dataSets.add(createIndicatorLineDataSet(key, entries));
        }

        LineData lineData = new LineData(chartHelper.getXValues(), dataSets);
        data.setData(lineData);
        updateIndicatorLabels(chartDataList.size() - 1);
        chart.setData(data);
        chart.invalidate();

        // Labels are written once before the redraw; the animate path writes them again and
        // refreshes the indicator views.
        if (animate) {
            updateIndicatorLabels(chartDataList.size() - 1);
            refreshIndicatorViews();
        }
    }

    private void removeLastCandle() {
        CandleData candleData = chart.getCandleData();
        ChartData lineData = chart.getLineData();

        if (candleData != null) {
            // If no candle set exists at this index an empty one is added, so there is nothing to
            // remove and the set is only created.
            int index = getLastDataSetIndex(candleData);
            CandleDataSet set = (CandleDataSet) candleData.getDataSetByIndex(index);
            if (set == null) {
                set = createCandleDataSet();
                candleData.addDataSet(set);
            }
            int last = set.getEntryCount() - 1;
            // An empty set has last = -1, so nothing is removed.
            if (last >= 0) {
                candleData.removeEntry(last, index);
            }
        }

        // In line mode the first line set is trimmed as well; unlike the candle branch it has no
        // check for a missing set or an empty one.
        if (c.periodIndex.get() == 0 && lineData != null) {
            LineDataSet set = (LineDataSet) lineData.getDataSetByIndex(0);
            int last = set.getEntryCount() - 1;
            lineData.removeEntry(last, 0);
        }
    }

    private void resetLoadingProgress() {
        c.resetFilters();
        // The seek bar is cleared with the filters so the amount slider starts at 0 again.
        b.tradePanel.amountSeekBar.setProgress(0);
    }

    /**
     * Either adapter may not exist yet; each one present gets the same quantity mode.
     */
    private void updateAdapters() {
        if (commissionedAdapter != null) {
            commissionedAdapter.setQtyMode(c.dialogOptionsList.get());
        }
        if (buyAdapter != null) {
            buyAdapter.setQtyMode(c.dialogOptionsList.get());
        }
    }

    private void setupChartTouch() {
        chart.setOnChartGestureListener(new ChartAdapter(this, chart, chart, chart));
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);
                KLog.d("kline", "x:" + event.getX() + "y:" + event.getY() + " action:" + event.getAction());
                // A touch that starts inside chartBounds jumps the chart to the newest entry and
                // shows its info.
                if (event.getAction() == MotionEvent.ACTION_DOWN && chartBounds != null && chartBounds.contains(event.getX(), event.getY())) {
                    chart.moveViewToX(chartDataList.size() - 1);
                    ChartDataSet latest = chartDataList.get(chartDataList.size() - 1);
                    showKLineInfo(chart, latest, true);
                }
                // Returning false leaves the event to the chart's own gesture handling for zoom
                // and scroll.
                return false;
            }
        });
    }
}
