package com.callalio.app.ui.fragment.drv;

import android.content.Intent;
import android.graphics.RectF;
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
import com.callalio.app.Utils.DecimalTextWatcher;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.http.api.token.NoticeListData;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.ChoicePopup;
import com.callalio.app.ui.dialog.drv.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.dialog.drv.PriceModifyPopup;
import com.callalio.app.ui.dialog.drv.QuickClosingPopup;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.drv.DrvTransactionViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.AdvancePopup;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.app.ui.widget.customer.PlanEditPopup;
import com.callalio.app.ui.widget.customer.PlanListPopup;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import k5.ChartAdapter;
import l5.ChartDataSet;
import l5.IndicatorCalculator;

import me.goldze.mvvmhabit.bus.RxBus;
import p3.SettingsManager;
import me.goldze.mvvmhabit.utils.KLog;
import t3.DrvFragmentBinding;

import event.OptionPopupEvent;

public class DrvTransactionFragment extends LazyFragment<DrvFragmentBinding, DrvTransactionViewModel> implements ChartAdapter.ChartGestureCallback {
    private ChoicePopup dialog;
    private PlanPopup planPopup;
    private PlanListPopup planListPopup;
    private PlanEditPopup planEditPopup;
    private AdvancePopup advancePopup;
    Handler handler;
    Vibrator vibrator;
    Animation animation;
    private int buyPriceDecimals;
    private int darkBlue6Color;

    private int buyAmountDecimals;
    public DecimalTextWatcher priceInputWatcher;
    public DecimalTextWatcher amountWatcher;
    public DecimalTextWatcher klineTimer;
    public DecimalTextWatcher stopPriceWatcher;
    public DecimalTextWatcher stopAmountWatcher;
    protected MyCombinedChart chart;
    private int chartEndIndex;
    private int chartStartIndex;
    private int chartMaxIndex;
    private int chartMinIndex;
    private int chartColorIndex;
    private Typeface chartTypeface;
    private int chartOffsetIndex;
    private ArrayList<ChartDataSet> chartDataList;
    private BasePopupView sharePopup;
    private int chartType = 2;
    private boolean initialized = false;
    private RectF chartBounds = new RectF();
    private IndicatorCalculator chartHelper = new IndicatorCalculator();
    private int amountDecimals = 0;
    private int panelHeight;
    private int stopDecimals;
    ArrayList<NoticeListData> noticeList;
    int noticeIndex = 1;
    private ArrayList<Fragment> fragments = new ArrayList();
    public void enterOrderMode(boolean z) {
        ((DrvTransactionViewModel) this.c).sourceType.set(1);
        if (z) {
            ((DrvFragmentBinding) this.b).marketList.setCurrentTab(1);
        }
        ((DrvTransactionViewModel) this.c).isAutoClose2.set(false);
        c.loadVideoState();
        // The first market is read from the actual or the simulation slot, depending on
        // autoSelectMarket. If that slot is still null, the settings are requested and the method
        // stops early, so the tabs, the popup event and isDeliveryFlag are left as they were.
        if ((((DrvTransactionViewModel) this.c).autoSelectMarket.get() ? ((DrvTransactionViewModel) this.c).actualFirstMarket : ((DrvTransactionViewModel) this.c).simulationFirstMarket) == null) {
            c.requestSettings();
            return;
        }
        // Both modes reset amountDecimals and run twentyFirstCommand before the tabs are rebuilt.
        amountDecimals = 0;
        ((DrvTransactionViewModel) this.c).twentyFirstCommand.b();
        setupTabs(((DrvTransactionViewModel) this.c).sourceType.get());
        RxBus.getDefault().post(new OptionPopupEvent());
        ((DrvTransactionViewModel) this.c).isDeliveryFlag.set(true);
        c.updateTitles();
    }
    // ==================== Public API ====================

    public void exitOrderMode(boolean z) {
        // The tab is switched only when the caller asks for it. The mode and buy toggle are reset
        // either way.
        if (z) {
            ((DrvFragmentBinding) this.b).marketList.setCurrentTab(0);
        }
        ((DrvTransactionViewModel) this.c).sourceType.set(0);
        ((DrvTransactionViewModel) this.c).isBuyToggle.set(false);
        amountDecimals = 0;
        ((DrvTransactionViewModel) this.c).twentyFirstCommand.b();
        // Leaving order mode clears the held fragments, so setupTabs(0) starts from an empty list.
        this.fragments.clear();
        setupTabs(0);
        RxBus.getDefault().post(new OptionPopupEvent());
    }


    /**
     * Returns false while the view model is absent, and otherwise reports isDeliveryFlag, which
     * enterOrderMode sets once the tabs are built.
     */
    public boolean isDataReady() {
        if (this.c != null) {
            return ((DrvTransactionViewModel) this.c).isDeliveryFlag.get();
        }
        return false;
    }

    public void refreshOnResume() {
        KLog.d("onResumeOperate");
        if (((DrvTransactionViewModel) this.c).currentMarket != null) {
            // The socket is resubscribed only when the stored market id differs from the current
            // market, which avoids duplicate subscriptions on repeated resumes.
            if (!SettingsManager.getInstance().getCurrentMarketId().equals(((DrvTransactionViewModel) this.c).currentMarket.getMarketId())) {
                SettingsManager.getInstance().marketSocket.subscribe(((DrvTransactionViewModel) this.c).currentMarket.getMarketId());
                SettingsManager.getInstance().setCurrentMarketId(((DrvTransactionViewModel) this.c).currentMarket.getMarketId());
            }
        }
        // The period is reloaded only while isAutoClose2 is set. onPause pauses it under the same
        // condition.
        if (((DrvTransactionViewModel) this.c).isAutoClose2.get()) {
            c.reloadPeriod(false);
        }
        c.requestCouponInfo();
        c.fetchAssets();
        // handleTabRequest runs from doOnSubscribe, which fires as soon as subscribe() is called
        // and not when the 500 ms timer elapses. The timer only delays completion of an otherwise
        // empty subscription.
        io.reactivex.Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> handleTabRequest(disposable)).subscribe();
    }


    public void resetSliderProgress(int i) {
        // This acts only for i == 1 and only when the slider is not already at zero.
        // secondBoolValue is set before setProgress, so code reacting to the progress change can
        // tell this reset apart from a user drag.
        if (i == 1 && ((DrvFragmentBinding) this.b).popModelHeight.seekBar.getProgress() != 0) {
            ((DrvTransactionViewModel) this.c).secondBoolValue = true;
            ((DrvFragmentBinding) this.b).popModelHeight.seekBar.setProgress(0);
        }
    }


    // ==================== ChartAdapter.ChartGestureCallback ====================

    @Override
    public void onChartValuesChanged(BarLineChartBase barLineChartBase) {
        updateChartValues();
        // On an empty data list the values are still updated, but no data set is shown.
        if (chartDataList.size() > 0) {
            ArrayList<ChartDataSet> arrayList = this.chartDataList;
            ChartDataSet last = arrayList.get(arrayList.size() - 1);
            showChartData(chart, last);
        }
    }


    public void updateIndicatorLabels(int i) {
        // Every exception is swallowed, for example an index past the end of one indicator line.
        // In that case the labels not yet reached stay cleared and hidden.
        try {
            if (this.chartHelper.getKLineEntries().size() > 0) {


                ((DrvTransactionViewModel) this.c).labelRiskTip.set("");
                ((DrvTransactionViewModel) this.c).labelBalanceTip.set("");
                ((DrvTransactionViewModel) this.c).labelPositionTitle.set("");
                ((DrvTransactionViewModel) this.c).labelMa4Text.set("");
                ((DrvTransactionViewModel) this.c).labelMa5Text.set("");
                ((DrvTransactionViewModel) this.c).labelMa6Text.set("");

                ((DrvTransactionViewModel) this.c).labelMa1Visible.set(false);
                ((DrvTransactionViewModel) this.c).labelMa2Visible.set(false);
                ((DrvTransactionViewModel) this.c).labelMa3Visible.set(false);
                ((DrvTransactionViewModel) this.c).labelMa4Visible.set(false);
                ((DrvTransactionViewModel) this.c).sellQuantity.set(false);
                ((DrvTransactionViewModel) this.c).profitRateLabel.set(false);


                // MA mode fills up to six labels from maLines keys 1 to 6. Otherwise only three
                // labels are used, for the Bollinger middle, upper and lower bands.
                if (((DrvTransactionViewModel) this.c).kLineSet.isMa()) {
                    if (this.chartHelper.getMaLines().containsKey(1)) {
                        float val = ((Entry) ((ArrayList) this.chartHelper.getMaLines().get(1)).get(i)).getVal();
                        if (val > 0) {
                            ((DrvTransactionViewModel) this.c).labelRiskTip.set("MA" + ((DrvTransactionViewModel) this.c).kLineSet.MA1 + ":" + AppUtils.formatDecimal("" + val, chartType));
                            ((DrvTransactionViewModel) this.c).labelMa1Visible.set(true);
                        }
                    }

                    if (chartHelper.getMaLines().containsKey(2)) {
                        float val = ((Entry) ((ArrayList) this.chartHelper.getMaLines().get(2)).get(i)).getVal();

                        if (val > 0) {
                            ((DrvTransactionViewModel) this.c).labelBalanceTip.set("MA" + ((DrvTransactionViewModel) this.c).kLineSet.MA2 + ":" + AppUtils.formatDecimal("" + val, chartType));
                            ((DrvTransactionViewModel) this.c).labelMa2Visible.set(true);
                        }
                    }
                    if (this.chartHelper.getMaLines().containsKey(3)) {
                        float val = ((Entry) ((ArrayList) this.chartHelper.getMaLines().get(3)).get(i)).getVal();

                        if (val > 0) {
                            ((DrvTransactionViewModel) this.c).labelPositionTitle.set("MA" + ((DrvTransactionViewModel) this.c).kLineSet.MA3 + ":" + AppUtils.formatDecimal("" + val, chartType));
                            ((DrvTransactionViewModel) this.c).labelMa3Visible.set(true);
                        }
                    }


                    if (this.chartHelper.getMaLines().containsKey(4)) {
                        float val = ((Entry) ((ArrayList) this.chartHelper.getMaLines().get(4)).get(i)).getVal();

                        if (val > 0) {
                            ((DrvTransactionViewModel) this.c).labelMa4Text.set("MA" + ((DrvTransactionViewModel) this.c).kLineSet.MA4 + ":" + AppUtils.formatDecimal("" + val, chartType));
                            ((DrvTransactionViewModel) this.c).labelMa4Visible.set(true);
                        }
                    }
                    if (this.chartHelper.getMaLines().containsKey(5)) {
                        float val = ((Entry) ((ArrayList) this.chartHelper.getMaLines().get(5)).get(i)).getVal();

                        if (val > 0) {
                            ((DrvTransactionViewModel) this.c).labelMa5Text.set("MA" + ((DrvTransactionViewModel) this.c).kLineSet.MA5 + ":" + AppUtils.formatDecimal("" + val, chartType));
                            ((DrvTransactionViewModel) this.c).sellQuantity.set(true);
                        }
                    }

                    if (this.chartHelper.getMaLines().containsKey(6)) {
                        float val = ((Entry) ((ArrayList) this.chartHelper.getMaLines().get(6)).get(i)).getVal();

                        if (val > 0) {
                            ((DrvTransactionViewModel) this.c).labelMa6Text.set("MA" + ((DrvTransactionViewModel) this.c).kLineSet.MA6 + ":" + AppUtils.formatDecimal("" + val, chartType));
                            ((DrvTransactionViewModel) this.c).profitRateLabel.set(true);
                        }
                    }
                } else {
                    float val = ((Entry) this.chartHelper.getBollMid().get(i)).getVal();
                    if (val > 0) {
                        ((DrvTransactionViewModel) this.c).labelRiskTip.set("BOLL:" + AppUtils.formatDecimal("" + val, this.chartType));
                        ((DrvTransactionViewModel) this.c).labelMa1Visible.set(true);
                    }
                    float val2 = ((Entry) this.chartHelper.getBollUpper().get(i)).getVal();
                    if (val2 > 0) {
                        ((DrvTransactionViewModel) this.c).labelBalanceTip.set("UB:" + AppUtils.formatDecimal("" + val2, this.chartType));
                        ((DrvTransactionViewModel) this.c).labelMa2Visible.set(true);
                    }
                    float val3 = ((Entry) this.chartHelper.getBollLower().get(i)).getVal();
                    if (val3 > 0) {
                        ((DrvTransactionViewModel) this.c).labelPositionTitle.set("LB:" + AppUtils.formatDecimal("" + val3, this.chartType));
                        ((DrvTransactionViewModel) this.c).labelMa3Visible.set(true);
                    }
                }
            }
        } catch (Exception unused) {
        }
    }


    public void setNoticeList(List<NoticeListData> list) {
        // noticeList is not created in this class, so it must already be non-null here. The index
        // is reset to -1 before message 1 is sent, so the handler sees the new list together with
        // the reset index.
        noticeList.clear();
        noticeList.addAll(list);
        noticeIndex = -1;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void initView() {
        vibrator = (Vibrator) getActivity().getSystemService("vibrator");


        // These fields hold resolved theme colors, not decimal counts.
        buyPriceDecimals = AppUtils.getAttrColor(getContext(), R.attr.dark_blue);
        darkBlue6Color = AppUtils.getAttrColor(getContext(), R.attr.dark_blue_6);
        //添加监听
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // 当主线程空闲时调用此方法

                ((DrvTransactionViewModel) c).refreshAll();

                // User data is only loaded when the stored login flag is true.
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    ((DrvTransactionViewModel) c).loadUserData(false);
                }

                initViewPagerAndListeners();

                ((DrvTransactionViewModel) c).initOrderTypeDialog(getContext());

                ((DrvTransactionViewModel) c).fetchPositions();


                // 返回 false 表示执行一次后就移除任务
                // 返回 true 表示保持任务，未来空闲时可能再次调用
                return false;
            }
        });


        // Runs synchronously, so the view model is initialized before the deferred idle-time work
        // calls refreshAll.
        c.initialize(requireContext());



        // Heights are converted from dp, so the pixel values depend on screen density. For
        // example, 44 dp becomes 88 px at density 2.
        panelHeight = AppUtils.dp2px(44);


        stopDecimals = AppUtils.dp2px(42);


        // Each watcher is bound to one input field. The price and amount watchers take their
        // precision from decimalsQty and pricePrecision respectively, and the rest use
        // pricePrecision.
        priceInputWatcher = new DecimalTextWatcher(((DrvFragmentBinding) this.b).popModelHeight.priceEdit, 8, ((DrvTransactionViewModel) this.c).decimalsQty, this, ((DrvTransactionViewModel) this.c), 1);
        amountWatcher = new DecimalTextWatcher(((DrvFragmentBinding) this.b).popModelHeight.amountEdit, 8, ((DrvTransactionViewModel) this.c).pricePrecision, this, ((DrvTransactionViewModel) this.c), 0);
        klineTimer = new DecimalTextWatcher(((DrvFragmentBinding) this.b).popModelHeight.triggerPriceEdit, 8, ((DrvTransactionViewModel) this.c).pricePrecision, this, ((DrvTransactionViewModel) this.c), -1);
        stopPriceWatcher = new DecimalTextWatcher(((DrvFragmentBinding) this.b).popModelHeight.stopPriceEdit, 6, ((DrvTransactionViewModel) this.c).pricePrecision, this, ((DrvTransactionViewModel) this.c), -1);
        stopAmountWatcher = new DecimalTextWatcher(((DrvFragmentBinding) this.b).popModelHeight.stopAmountEdit, 6, ((DrvTransactionViewModel) this.c).pricePrecision, this, ((DrvTransactionViewModel) this.c), -1);


        sharePopup = new XPopup.Builder(getContext())
                .asCustom(new MarginSharePopup(getContext(), ((DrvTransactionViewModel) this.c).bottomSheetAdapter));

        planPopup = (PlanPopup) new XPopup.Builder(getContext())
                .asCustom(new PlanPopup(getContext(), getViewLifecycleOwner(), ((DrvTransactionViewModel) this.c).contractViewModelA));


        planEditPopup = (PlanEditPopup) new XPopup.Builder(getContext())
                .asCustom(new PlanEditPopup(getContext(), getViewLifecycleOwner(), ((DrvTransactionViewModel) this.c).contractViewModelB));

        planListPopup = (PlanListPopup) new XPopup.Builder(getContext())
                .asCustom(new PlanListPopup(getContext(), getViewLifecycleOwner(), ((DrvTransactionViewModel) this.c).contractViewModelC));


        advancePopup = (AdvancePopup) new XPopup.Builder(getContext())
                .asCustom(new AdvancePopup(getContext(), getViewLifecycleOwner(), ((DrvTransactionViewModel) this.c).contractInfoHolder));

        c.closePopup = (ClosePopup) new XPopup.Builder(getContext())
                .asCustom(new ClosePopup(getContext(), c));

        c.quickClosingPopup = (QuickClosingPopup) new XPopup.Builder(getContext())
                .asCustom(new QuickClosingPopup(getContext(), c));

        c.leverageDialog = (PriceModifyPopup) new XPopup.Builder(getContext())
                .asCustom(new PriceModifyPopup(requireContext()));

        // Text picked in the leverage dialog is passed to setTitleText.
        c.leverageDialog.setCallback(s -> setTitleText(s));

        c.updateQuantityMode();

        chartTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_medium);
        // Trend colors are resolved in pairs, with true and false at levels 1, 4 and 5, before the
        // chart is initialized with them.
        chartColorIndex = AppUtils.getTrendColor(getActivity(), true, 1);

        chartMinIndex = AppUtils.getTrendColor(getActivity(), false, 1);

        chartEndIndex = AppUtils.getTrendColor(getActivity(), true, 4);

        chartOffsetIndex = AppUtils.getTrendColor(getActivity(), false, 4);

        chartMaxIndex = AppUtils.getTrendColor(getActivity(), true, 5);
        chartStartIndex = AppUtils.getTrendColor(getActivity(), false, 5);
        // The chart reference is assigned before initChart and setupChartTouch, which run in that
        // order.
        chart = ((DrvFragmentBinding) this.b).labelDepthVolume;
        initChart();
        setupChartTouch();

    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        c.handleActivityResult();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each plan popup is released and its reference dropped on destroy, so a destroyed
        // fragment keeps no popup alive.
        if (planPopup != null) {
            planPopup.n();
        }
        planPopup = null;

        if (planListPopup != null) {
            planListPopup.n();
        }
        planListPopup = null;


        if (planEditPopup != null) {
            planEditPopup.n();
        }
        planEditPopup = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.d("test", "onHiddenChanged:" + hidden);
        try {
            if (c != null) {
                ((DrvTransactionViewModel) c).active = !hidden;
                if (((DrvTransactionViewModel) c).currentMarket != null) {
                    String string = "";
                    // Inverse and non-inverse contracts keep their order type under separate
                    // preference keys, so switching between them restores each one's own choice.
                    if (PositionUtils.isInverseContract(((DrvTransactionViewModel) c).currentMarket.getMarketId(), ((DrvTransactionViewModel) c).currentMarket.getIsInverse())) {
                        string = SpUtils.getDefault().getStringOr("sp_drv_order_type_inverse", OrderTypeDialog.OrderType.ByQty.name());
                    } else {
                        string = SpUtils.getDefault().getStringOr("sp_drv_order_type_not_inverse", OrderTypeDialog.OrderType.ByQty.name());
                    }
                    // A stored empty string falls back to ByQty, just like a missing key. Any
                    // other name that is not a ContractInfo constant makes valueOf throw. That
                    // exception is caught below and logged, and refreshOnResume is then skipped
                    // for this change.
                    if (string.isEmpty()) {
                        string = OrderTypeDialog.OrderType.ByQty.name();
                    }
                    c.setOrderType(OrderTypeDialog.OrderType.valueOf(string));
                }
                if (((DrvTransactionViewModel) c).active) {
                    refreshOnResume();
                }
            }
        } catch (Exception e) {
            KLog.d("test", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The timer stops on every pause and the scheduler restarts on every resume.
        c.stopTimer();


        if (((DrvTransactionViewModel) c).currentMarket != null) {
            // The current market is unsubscribed on pause. refreshOnResume subscribes again when
            // it finds the stored id differs.
            SettingsManager.getInstance().marketSocket.unsubscribe(((DrvTransactionViewModel) c).currentMarket.getMarketId());
            SettingsManager.getInstance().stopMarketUpdates();
        }
        if (((DrvTransactionViewModel) c).isAutoClose2.get()) {
            c.pausePeriodRefresh();
        }
        ((DrvTransactionViewModel) c).marketTabIndex = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.trackPage("/" + AppUtils.getLanguagePath(requireContext()) + "/derivatives", DrvTransactionFragment.class.getSimpleName());

        c.startScheduler();
    }


}
