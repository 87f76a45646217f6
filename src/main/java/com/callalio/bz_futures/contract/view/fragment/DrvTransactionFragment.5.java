package com.callalio.bz_futures.contract.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Vibrator;
import android.view.animation.Animation;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.AdvancePopup;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.app.ui.widget.customer.PlanEditPopup;
import com.callalio.app.ui.widget.customer.PlanListPopup;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.callalio.bz_futures.contract.view.dialog.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.PriceModifyPopup;
import com.callalio.bz_futures.contract.view.dialog.QuickClosingPopup;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import pager.TabPagerAdapter2;
import gesture.ChartGestureListener;
import kline.CandleItem;
import kline.KlineDataManager;
import me.goldze.mvvmhabit.utils.KLog;
import resource.ResourceUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import event.RefreshEvent;
import market.TradeStateManager;
import contract.calc.ContractCalc;
import trade.InputTextWatcher;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import databinding.FragmentDrvTransactionBinding;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.bus.RxBus;

@NBSInstrumented
public class DrvTransactionFragment extends LazyFragment<FragmentDrvTransactionBinding, DrvTransactionViewModel> implements ChartGestureListener.ChartGestureCallback {

    Vibrator vibrator;
    private int headerPaddingPx;
    private int tabHeight;
    private BasePopupView basePopupView;
    private PlanPopup planPopup;
    private PlanListPopup planListPopup;
    private PlanEditPopup planEditPopup;
    private AdvancePopup advancePopup;
    private TabPagerAdapter2 pagerAdapter;

    public InputTextWatcher amountSetter;
    public InputTextWatcher amountInputHelper;
    public InputTextWatcher triggerPriceWatcher;
    public InputTextWatcher takeProfitWatcher;
    public InputTextWatcher stopLossWatcher;
    private int layoutVersion = 0;

    private Animation animation;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public void showOrderTab(boolean force) {
        viewModel.marketTab.set(1);
        if (force) binding.tabLayout.setCurrentTab(1);
        viewModel.autoSwitch.set(false);
        viewModel.clearOrderForm();

        // The market checked depends on activeState: the next delivery market when it is true, the
        // first delivery market otherwise. When that market is null the order tabs are not rebuilt
        // and the data is not locked.
        if ((viewModel.activeState.get()
                ? viewModel.nextDeliveryMarket
                : viewModel.firstDeliveryMarket) == null) {
            viewModel.handleMissingMarket();
            return;
        }

        // Resetting layoutVersion and the data loader before setupOrderTabs makes the tabs rebuild
        // from a clean state instead of reusing stale pages.
        layoutVersion = 0;
        viewModel.dataLoader.reset();
        setupOrderTabs(viewModel.marketTab.get());
        RxBus.getDefault().post(new RefreshEvent());
        // isDataLoaded reports true only after this point, so callers see the order tab as loaded
        // only once the market check has passed.
        viewModel.isLocked.set(true);
        viewModel.refreshWaveLabels();
    }


    public void showChartTab(boolean force) {
        if (force) binding.tabLayout.setCurrentTab(0);
        viewModel.marketTab.set(0);
        viewModel.orderTabActive.set(false);
        layoutVersion = 0;
        viewModel.dataLoader.reset();
        // The cached fragments are dropped before the tabs are rebuilt for the chart tab, so
        // order-tab pages are not carried over.
        fragments.clear();
        setupOrderTabs(0);
        RxBus.getDefault().post(new RefreshEvent());
    }

    public boolean isDataLoaded() {
        return viewModel != null && viewModel.isLocked.get();
    }

    private KlineDataManager chartHelper = new KlineDataManager();
    private int currentLeverage = 2;
    // Chart cached properties
    private Typeface mediumTypeface;
    private int increasingColor;
    private int decreasingColor;
    private int increasingColor4;
    private int decreasingColor4;
    private int increasingColor5;
    private int decreasingColor5;
    private int darkBlueColor;
    private int darkBlue6Color;
    private ArrayList<CandleItem> candleList;
    protected MyCombinedChart chart;

    @Override
    public void onLazyLoad() {
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        darkBlueColor = ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue);
        darkBlue6Color = ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue_6);
        // The remaining setup runs once the main thread is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                viewModel.loadInitialData();
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    viewModel.resetTradingState(false);
                }
                initTabPagerAndBindings();
                viewModel.ensureOrderDialog(getContext());
                viewModel.loadMarketData();
                // Returning true would keep the handler registered and reload market data each
                // time the queue goes idle.
                return false;
            }
        });
        viewModel.attachContext(requireContext());
        // Header padding and tab height are converted from dp once, here, when the fragment is
        // lazily loaded.
        headerPaddingPx = AppUtils.dpToPx(44.0F);
        tabHeight = AppUtils.dpToPx(42.0F);
        // The watchers take an input field, a length of 8 or 6, a decimals source from the view
        // model and a mode of 1, 0 or -1. The amount field uses amountScale2 and the price fields
        // use priceDecimals.
        amountSetter = new InputTextWatcher(binding.orderLayout.etAmount, 8, viewModel.amountScale2, this, viewModel, 1);
        amountInputHelper = new InputTextWatcher(binding.orderLayout.etPrice, 8, viewModel.priceDecimals, this, viewModel, 0);
        triggerPriceWatcher = new InputTextWatcher(binding.orderLayout.etTriggerPrice, 8, viewModel.priceDecimals, this, viewModel, -1);
        takeProfitWatcher = new InputTextWatcher(binding.orderLayout.etTakeProfit, 6, viewModel.priceDecimals, this, viewModel, -1);
        stopLossWatcher = new InputTextWatcher(binding.orderLayout.etStopLoss, 6, viewModel.priceDecimals, this, viewModel, -1);

        basePopupView = new XPopup.Builder(getContext()).asCustom(new MarginSharePopup(getContext(), viewModel.userViewModel));
        planPopup = (PlanPopup) new XPopup.Builder(getContext()).asCustom(new PlanPopup(getContext(), getViewLifecycleOwner(), viewModel.marginHelper));
        planEditPopup = (PlanEditPopup) new XPopup.Builder(getContext()).asCustom(new PlanEditPopup(getContext(), getViewLifecycleOwner(), viewModel.leverageHelper));
        planListPopup = (PlanListPopup) new XPopup.Builder(getContext()).asCustom(new PlanListPopup(getContext(), getViewLifecycleOwner(), viewModel.orderStore));
        advancePopup = (AdvancePopup) new XPopup.Builder(getContext()).asCustom(new AdvancePopup(getContext(), getViewLifecycleOwner(), viewModel.calculator));
        viewModel.closePopup = (ClosePopup) new XPopup.Builder(getContext()).asCustom(new ClosePopup(getContext(), viewModel));
        viewModel.quickClosingPopup = (QuickClosingPopup) new XPopup.Builder(getContext()).asCustom(new QuickClosingPopup(getContext(), viewModel));
        viewModel.priceModifyPopup = (PriceModifyPopup) new XPopup.Builder(getContext()).asCustom(new PriceModifyPopup(requireContext()));
        // Text returned by the price-modify popup is written back to the label through
        // setLabelText.
        viewModel.priceModifyPopup.setCallback(content -> {
            setLabelText(content);
        });
        viewModel.initPriceType();

        mediumTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_medium);
        // The rise and fall colours are resolved once, in variants 1, 4 and 5, so chart drawing
        // can reuse them without looking them up again.
        increasingColor = AppUtils.getResponsiveSize(getActivity(), true, 1);
        decreasingColor = AppUtils.getResponsiveSize(getActivity(), false, 1);
        increasingColor4 = AppUtils.getResponsiveSize(getActivity(), true, 4);
        decreasingColor4 = AppUtils.getResponsiveSize(getActivity(), false, 4);
        increasingColor5 = AppUtils.getResponsiveSize(getActivity(), true, 5);
        decreasingColor5 = AppUtils.getResponsiveSize(getActivity(), false, 5);
        chart = binding.klineChart;
        initChart();
        setupChartTouch();
    }

    int defaultTab = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.onActivityResultRefresh();
    }

    Handler handler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each popup is released and then nulled, so a second onDestroy or later access does not
        // touch a released popup.
        if (planPopup != null) planPopup.n();
        planPopup = null;
        if (planListPopup != null) planListPopup.n();
        planListPopup = null;
        if (planEditPopup != null) planEditPopup.n();
        planEditPopup = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (viewModel != null) {
                // isRefreshing follows visibility, so a hidden fragment stops its timer and a
                // shown one refreshes.
                viewModel.isRefreshing = !hidden;
                if (viewModel.currentMarket != null) {
                    String default_order_type;
                    // Inverse and non-inverse markets keep separate stored order types, and both
                    // default to ByQty when nothing is stored.
                    if (ContractCalc.isInverseMarket(viewModel.currentMarket.getMarketId(), viewModel.currentMarket.getIsInverse())) {
                        default_order_type = SpHelper.getInstance().getString("sp_drv_order_type_inverse", PositionModeDialog.PositionMode.ByQty.name());
                    } else {
                        default_order_type = SpHelper.getInstance().getString("sp_drv_order_type_not_inverse", PositionModeDialog.PositionMode.ByQty.name());
                    }
                    // An empty stored value falls back to ByQty as well, because valueOf would
                    // throw on an empty name.
                    if (default_order_type.isEmpty()) {
                        default_order_type = PositionModeDialog.PositionMode.ByQty.name();
                    }
                    // A stored name that matches no PositionMode constant makes valueOf throw; the
                    // catch below logs it and skips the refresh or stop that follows.
                    viewModel.setAmountMode(PositionModeDialog.PositionMode.valueOf(default_order_type));
                }

                if (viewModel.isRefreshing) {
                    refreshOnResume();
                } else {
                    viewModel.autoSwitch.set(false);
                    viewModel.stopRefreshTimer();
                }
            }
        } catch (Exception e) {
            KLog.e("test", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.pauseTimers();
        // The unsubscribe and release happen only when a current market exists; with no market the
        // shared subscriptions are left untouched.
        if (viewModel.currentMarket != null) {
            TradeStateManager.getInstance().subscriber.unsubscribe(viewModel.currentMarket.getMarketId());
            TradeStateManager.getInstance().releaseAll();
        }
        if (viewModel.autoSwitch.get()) {
            viewModel.stopRefreshTimer();
        }
        // decimalsLimit is set to -1 on every pause.
        viewModel.decimalsLimit = -1;
    }

    public void refreshOnResume() {
        KLog.i("onResumeOperate");
        if (viewModel.currentMarket != null) {
            // The market is subscribed only when the shared manager holds a different market id,
            // which avoids subscribing twice to the same market.
            if (!TradeStateManager.getInstance().getMarketId().equals(viewModel.currentMarket.getMarketId())) {
                TradeStateManager.getInstance().subscriber.subscribe(viewModel.currentMarket.getMarketId());
                TradeStateManager.getInstance().setMarketId(viewModel.currentMarket.getMarketId());
            }
        }
        if (viewModel.autoSwitch.get()) {
            viewModel.reloadTimeframe(false);
        }
        viewModel.fetchUserCouponInfo();
        viewModel.fetchAccountInfo();
        // The tab-switch callback runs in doOnSubscribe, so it fires when the timer is subscribed,
        // not after the 500 ms delay.
        Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onTabSwitchRequest)
                .subscribe();
    }

    public void resetProgressBar(int tabPosition) {
        // The flag is set before setProgress so that whatever reacts to the progress change can
        // tell this reset apart from a user drag. Nothing happens when the bar is already at 0 or
        // another tab is given.
        if (tabPosition == 1 && binding.orderLayout.seekBar.getProgress() != 0) {
            viewModel.needsProgressReset = true;
            binding.orderLayout.seekBar.setProgress(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.trackPageView(
                "/" + ResourceUtils.getLanguage(requireContext()) + "/derivatives",
                DrvTransactionFragment.class.getSimpleName()
        );
        viewModel.startRefreshTimer();
    }

    @Override
    public void onChartTransformEnd(BarLineChartBase chartBase) {
        resetBusyFlag();
        // After a pan or zoom ends, the header shows the latest candle again; an empty list leaves
        // the header as it is.
        if (candleList.size() > 0) {
            CandleItem latestCandle = candleList.get(candleList.size() - 1);
            applyCandle(chart, latestCandle);
        }
    }

    public void updateIndicatorValues(int entryIndex) {
        try {
            // All six indicator slots are cleared and hidden first, so a slot whose line is
            // missing or not positive at this index stays blank instead of showing a value from an
            // earlier entry.
            if (chartHelper.getKlineData().size() > 0) {
                viewModel.indicatorText1.set("");
                viewModel.indicatorText2.set("");
                viewModel.indicatorText3.set("");
                viewModel.indicatorText4.set("");
                viewModel.indicatorText5.set("");
                viewModel.indicatorText6.set("");
                viewModel.indicatorVisible1.set(false);
                viewModel.indicatorVisible2.set(false);
                viewModel.indicatorVisible3.set(false);
                viewModel.indicatorVisible4.set(false);
                viewModel.indicatorVisible5.set(false);
                viewModel.indicatorVisible6.set(false);
                // In MA mode each slot shows one configured MA line, keyed 1 to 6. Otherwise the
                // first three slots show the BOLL middle line and the upper and lower bands.
                if (viewModel.klineSet.isMa()) {
                    float v;
                    if (chartHelper.getMaLines().containsKey(1)) {
                        v = chartHelper.getMaLines().get(1).get(entryIndex).getVal();
                        // Only positive values are shown. Zero and negative values, for example
                        // those of early candles before a moving average has enough data, stay
                        // hidden.
                        if (v > 0) {
                            // The value is formatted with currentLeverage decimals, 2 by default,
                            // so 1234.5678 shows as MA plus the period, a colon and 1234.57,
                            // assuming formatDecimal rounds.
                            viewModel.indicatorText1.set("MA" + viewModel.klineSet.MA1 + ":" + NumberUtils.formatDecimal(v + "", currentLeverage));
                            viewModel.indicatorVisible1.set(true);
                        }
                    }

                    if (chartHelper.getMaLines().containsKey(2)) {
                        v = chartHelper.getMaLines().get(2).get(entryIndex).getVal();
                        if (v > 0) {
                            viewModel.indicatorText2.set("MA" + viewModel.klineSet.MA2 + ":" + NumberUtils.formatDecimal(v + "", currentLeverage));
                            viewModel.indicatorVisible2.set(true);
                        }
                    }

                    if (chartHelper.getMaLines().containsKey(3)) {
                        v = chartHelper.getMaLines().get(3).get(entryIndex).getVal();
                        if (v > 0) {
                            viewModel.indicatorText3.set("MA" + viewModel.klineSet.MA3 + ":" + NumberUtils.formatDecimal(v + "", currentLeverage));
                            viewModel.indicatorVisible3.set(true);
                        }
                    }

                    if (chartHelper.getMaLines().containsKey(4)) {
                        v = chartHelper.getMaLines().get(4).get(entryIndex).getVal();
                        if (v > 0) {
                            viewModel.indicatorText4.set("MA" + viewModel.klineSet.MA4 + ":" + NumberUtils.formatDecimal(v + "", currentLeverage));
                            viewModel.indicatorVisible4.set(true);
                        }
                    }

                    if (chartHelper.getMaLines().containsKey(5)) {
                        v = chartHelper.getMaLines().get(5).get(entryIndex).getVal();
                        if (v > 0) {
                            viewModel.indicatorText5.set("MA" + viewModel.klineSet.MA5 + ":" + NumberUtils.formatDecimal(v + "", currentLeverage));
                            viewModel.indicatorVisible5.set(true);
                        }
                    }

                    if (chartHelper.getMaLines().containsKey(6)) {
                        v = chartHelper.getMaLines().get(6).get(entryIndex).getVal();
                        if (v > 0) {
                            viewModel.indicatorText6.set("MA" + viewModel.klineSet.MA6 + ":" + NumberUtils.formatDecimal(v + "", currentLeverage));
                            viewModel.indicatorVisible6.set(true);
                        }
                    }
                } else {
                    float v = chartHelper.getBollLine().get(entryIndex).getVal();
                    if (v > 0) {
                        viewModel.indicatorText1.set("BOLL:" + NumberUtils.formatDecimal(v + "", currentLeverage));
                        viewModel.indicatorVisible1.set(true);
                    }
                    float v1 = chartHelper.getUpperBand().get(entryIndex).getVal();
                    if (v1 > 0) {
                        viewModel.indicatorText2.set("UB:" + NumberUtils.formatDecimal(v1 + "", currentLeverage));
                        viewModel.indicatorVisible2.set(true);
                    }
                    float v2 = chartHelper.getLowerBand().get(entryIndex).getVal();
                    if (v2 > 0) {
                        viewModel.indicatorText3.set("LB:" + NumberUtils.formatDecimal(v2 + "", currentLeverage));
                        viewModel.indicatorVisible3.set(true);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
