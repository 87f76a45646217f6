package com.callalio.app.ui.fragment.drv;

import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.DecimalTextWatcher;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.drv.DrvDelegateTranAdapter;
import com.callalio.app.ui.dialog.drv.DrvInfoPopup;
import com.callalio.app.ui.dialog.ChoicePopup;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.drv.DrvTransactionViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.MyHMarkerView;
import com.callalio.app.ui.widget.chart.MyLeftMarkerView;
import com.callalio.app.ui.widget.customer.AdvancePopup;
import com.callalio.app.ui.widget.customer.PlanEditPopup;
import com.callalio.app.ui.widget.customer.PlanListPopup;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.core.BasePopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import pricePrecision.ChartAdapter;
import pricePrecision.RightYAxisRenderer;

import kline.IndicatorCalculator;

import kline.ChartDataSet;

import pager.TabPagerAdapter2;
import bindings.DrvFragmentBinding;
import com.flyco.tablayout.listener.CustomTabEntity;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import app.storage.SpUtils;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.KLog;
import app.databinding.PopCloseDrvBinding;
import app.databinding.PopGearBinding;
import app.databinding.PopLimitDrvBinding;
import app.databinding.PopLimitFiveDrvBinding;
import app.databinding.PopLimitThreeDrvBinding;
import t3.PopMenuDrv1Binding;
import t3.PopMenuDrv2Binding;
import t3.PopMenuDrv3Binding;
import t3.PopMenuDrvBinding;
import t3.PopMenuDrvWave1Binding;
import t3.PopMenuDrvWaveBinding;
import t3.PopTypeBinding;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.callalio.app.ui.widget.TabEntity;
import event.OptionTabEvent;
import android.graphics.Paint;
import android.view.ViewGroup;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import java.util.Iterator;
import chart.RightAxisRenderer;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.lifecycle.Observer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.InputLimitWatcher;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.entity.OrderEntity;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog.OrderType;
import com.callalio.app.ui.dialog.drv.OrderTypeNoticeDialog;
import com.callalio.app.ui.dialog.drv.PostModelSelectPopup;
import com.callalio.app.ui.dialog.drv.PreferencesDialog;
import com.lxj.xpopup.XPopup;
import java.util.List;
import diff.OrderDiffCallback;
import network.ApiErrorUtils;
import events.PositionEvent;
import android.content.Intent;
import android.os.MessageQueue;
import androidx.core.content.res.ResourcesCompat;
import com.callalio.app.ui.dialog.drv.ClosePopup;
import com.callalio.app.ui.dialog.drv.PriceModifyPopup;
import com.callalio.app.ui.dialog.drv.QuickClosingPopup;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.github.mikephil.charting.charts.BarLineChartBase;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.concurrent.TimeUnit;
import p3.SettingsManager;
import event.OptionPopupEvent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import androidx.lifecycle.Lifecycle;
import httpdns.HttpDnsManager;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import android.content.Context;

/**
 * Implements ChartAdapter.ChartGestureCallback so the ChartAdapter built in setupChartTouch can
 * report back through onChartValuesChanged, onChartTouch and onNothingSelected. The binding
 * variable id 13 returned by initVariableId is the same id that every popup binding in this class
 * uses for the ViewModel.
 */
public class DrvTransactionFragment extends LazyFragment<DrvFragmentBinding, DrvTransactionViewModel> implements ChartAdapter.ChartGestureCallback {

    /**
     * Header height in pixels used by the app bar offset listener; the collapsed header appears
     * once the bar has scrolled this far. It is set to 44dp in initView and toggled between 100dp
     * and 44dp by bindHeightListener, and it also enters the sticky-bar threshold.
     */
    private int panelHeight;
    /**
     * Holds a 42dp pixel size set in initView. When onOrderClick is off, updateLayoutHeights sizes
     * the depth container to twice the list height plus this value.
     */
    private int stopDecimals;
    private CustomPopWindow reminderPopup;
    /**
     * Holds the dark_blue theme colour read in initView; createTimeLineSet uses it as the
     * time-line stroke colour.
     */
    private int buyPriceDecimals;
    private CustomPopWindow confirmPopWindow;
    Vibrator vibrator;
    private CustomPopWindow balancePopup;
    private ChoicePopup dialog;
    /**
     * Holds the last vertical offset reported by the AppBarLayout listener in initTabsAndAppBar. A
     * repeated callback with the same offset returns at once without touching any views.
     */
    private int buyAmountDecimals;
    private CustomPopWindow marketBuyPopup;
    private int darkBlue6Color;
    private CustomPopWindow limitPopup;
    private BasePopupView sharePopup;
    private CustomPopWindow marginPopWindow;
    PlanPopup planPopup;
    private DrvInfoPopup drvInfoPopWindow;
    PlanListPopup planListPopup;
    private CustomPopWindow sliderPopup;
    private PlanEditPopup planEditPopup;
    AdvancePopup advancePopup;
    ArrayList<NoticeListData> noticeList;
    Handler noticeHandler;
    int noticeIndex;
    NoticeListData currentNotice;
    Animation noticeInAnimation;
    Animation noticeOutAnimation;
    /**
     * Created in initView, one per input field, and attached either in setupViews or by the focus
     * listeners in initInputListeners. The contractChanged callback later resets their decimal
     * counts from the quantity mode and the price scale.
     */
    public DecimalTextWatcher amountWatcher;
    public DecimalTextWatcher priceInputWatcher;
    public DecimalTextWatcher stopPriceWatcher;
    public DecimalTextWatcher stopAmountWatcher;
    public DecimalTextWatcher triggerPriceWatcher;
    private DrvDelegateTranAdapter delegateAdapter;
    private DrvDelegateTranAdapter planDelegateAdapter;
    private CustomPopWindow closePopup;
    private CustomPopWindow closePositionPopWindow;
    private CustomPopWindow leverageSelfPopup;
    private CustomPopWindow adjustPopup;
    private TextChoiceAdapter choiceAdapter;
    private CustomPopWindow orderTypePopup;
    private TextChoiceAdapter choiceAdapter2;
    private CustomPopWindow pricePopup;
    private TabPagerAdapter2 pagerAdapter;
    private CustomPopWindow unitPopup;
    protected MyCombinedChart chart;
    /**
     * Candle list behind the chart, taken from chartHelper.getTimeData in refreshChartData and
     * then changed in place by mergeChartData and the kline observer. Every reader takes size() -
     * 1 as the newest candle, so on an empty list those reads throw.
     */
    private ArrayList<ChartDataSet> chartDataList;
    protected YAxis rightYAxis;
    /**
     * Colour ints, not indexes. initView fills these from AppUtils.getTrendColor; chartColorIndex
     * is the rising colour used by the right-axis renderer and the candles, and chartMinIndex is
     * the falling and neutral candle colour.
     */
    private int chartColorIndex;
    private int chartMinIndex;
    private int chartMaxIndex;
    private int chartStartIndex;
    private int chartEndIndex;
    private int chartOffsetIndex;
    private Typeface chartTypeface;
    /**
     * Indicator and axis state for the current chart data. setKlineData replaces it with a fresh
     * instance on every full load, so values computed for an earlier market or period are not
     * carried into the new one.
     */
    private IndicatorCalculator chartHelper = new IndicatorCalculator();
    /**
     * Digits shown on the right-axis labels and passed to the left marker view; it stays 2 in this
     * class.
     */
    private int amountDecimals = 2;
    /**
     * Candle index last chosen through selectScaleIndex. The live price refresh in the kline
     * observer re-highlights the newest candle only when this equals the newest index.
     */
    private int chartScaleIndex = 0;
    private boolean initialized = false;
    private RectF highlightRect = new RectF();
    private RectF contentRect = new RectF();
    /**
     * Last counts written into the position and open-order tab titles. -1 means no count is shown,
     * so the next count event always rewrites the title; both setupTabs variants and the
     * logged-out path reset these to -1.
     */
    private int longPositionNum = -1;
    private int buySelectedPosition = -1;
    int defaultTab = 1;
    private int tradeTabIndex = 0;

    // Switches the order type: limit, market or plan
    View.OnClickListener orderTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FTAutoTrack.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventEnter(view);
            // Ids other than the three order type views fall through and leave orderType
            // unchanged; the instrumentation enter and exit calls wrap the handling on every path.
            int id = view.getId();
            if (id == R.id.tv_limit) {
                viewModel.orderType.set(0);
            } else if (id == R.id.tv_market) {
                viewModel.orderType.set(1);
            } else if (id == R.id.tv_plan) {
                viewModel.orderType.set(2);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Pages of the order pager. Each setupTabs call clears and refills this one list before
     * handing it to a new TabPagerAdapter2, and exitOrderMode and the reset callback clear it
     * before rebuilding.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Null until the first setupTabs(int) call has registered a callback.
     */
    private Observable.OnPropertyChangedCallback selectedTabCallback;

    /**
     * Scroll distance past which the sticky trade bar appears. 0 means not measured: the next app
     * bar offset change measures it from headerAnchor. Mode switches and updateLayoutHeights set
     * it back to 0, so it is measured again against the new layout.
     */
    private int stickyOffsetThreshold;

    /**
     * At most one countdown runs: the quoteLoaded callback cancels the previous timer before
     * starting a new one, and onDestroy cancels it and drops the reference.
     */
    private CountDownTimer quoteCountDownTimer;

    /**
     * Rebuilds the order pager for op 0 with four pages or op 1 with five, adding plan orders. The
     * market comes from the alternative pair when isAltMarket is set and from the main pair
     * otherwise; for example op 1 with isAltMarket true uses altSecondMarket. Returns early while
     * the pager does not exist, which holds until the idle task in initView has run
     * initViewPagerAndListeners.
     */
    private void setupTabs(int op) {
        if (pagerAdapter == null) return;

        // Only op 0 turns extraTabShown off; op 1 leaves it as it was.
        if (op == 0) {
            viewModel.extraTabShown.set(false);
        }
        // Counts are reset before the market check, so even an early return below leaves the
        // titles to be rewritten by the next count event.
        longPositionNum = -1;
        buySelectedPosition = -1;
        MarketBean selectedMarket;
        if (viewModel.isAltMarket.get()) {
            selectedMarket = op == 0 ? viewModel.altFirstMarket : viewModel.altSecondMarket;
        } else {
            selectedMarket = op == 0 ? viewModel.firstMarket : viewModel.secondMarket;
        }

        // A null market returns before fragments is cleared, so the current pages stay in place.
        if (selectedMarket == null) return;

        // op 1 has a fifth tab
        int maxLen = op == 0 ? 4 : 5;
        String[] tabTitles = new String[maxLen];
        tabTitles[0] = viewModel.positionTitle;
        tabTitles[1] = viewModel.currentOrderTitle;
        tabTitles[2] = viewModel.historyOrderTitle;
        tabTitles[3] = viewModel.latestDealTitle;

        if (op == 1) {
            tabTitles[4] = viewModel.planOrderTitle;
        }

        fragments.clear();
        // changeMarket runs only when the chosen market's id differs from the current one, so a
        // rebuild for the same market does not switch it again.
        String sym = selectedMarket.getMarketId();
        if (!sym.equals(viewModel.currentMarket.getMarketId())) {
            viewModel.changeMarket(selectedMarket);
        }
        // Page types are added as 3, 0, 1, 2 and then 4, lining up with the titles: positions,
        // current orders, order history, latest deals and plan orders. Each page also gets the
        // isAltMarket flag.
        fragments.add(DrvSubmitFragment.newInstance(sym, 3, viewModel.isAltMarket.get()));
        fragments.add(DrvSubmitFragment.newInstance(sym, 0, viewModel.isAltMarket.get()));
        fragments.add(DrvSubmitFragment.newInstance(sym, 1, viewModel.isAltMarket.get()));
        fragments.add(DrvSubmitFragment.newInstance(sym, 2, viewModel.isAltMarket.get()));
        if (op == 1) {
            fragments.add(DrvSubmitFragment.newInstance(sym, 4, viewModel.isAltMarket.get()));
        }
        pagerAdapter.clear();
        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setViewPager(binding.viewPager, tabTitles);
        // An offscreen limit equal to the page count keeps every page alive, so switching tabs
        // does not recreate a DrvSubmitFragment.
        binding.viewPager.setOffscreenPageLimit(maxLen);

        // After each rebuild both the tab strip and the pager start on the first page.
        binding.tabLayout.setCurrentTab(0);
        binding.viewPager.setCurrentItem(0);
        binding.tabLayout.notifyDataSetChanged();

        // This callback replaces the one registered by an earlier setupTabs call. Each call keeps the ViewModel's
        // selectedTab index as the single source for both the pager page and the highlighted tab,
        // and logs one analytics event per tab from 1 to 3. Index 0 and index 4 are switched
        // without logging.
        if (selectedTabCallback != null) {
            viewModel.selectedTab.removeOnPropertyChangedCallback(selectedTabCallback);
        }
        selectedTabCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int index = viewModel.selectedTab.get();
                if (index == 1) {
                    EventTracker.logEvent("TradeCommissionedCurrent", new Bundle());
                } else if (index == 2) {
                    EventTracker.logEvent("TradeCommissionedHistory", new Bundle());
                } else if (index == 3) {
                    EventTracker.logEvent("TradeLatestDeal", new Bundle());
                }
                binding.viewPager.setCurrentItem(index);
                binding.tabLayout.setCurrentTab(index);
            }
        };
        viewModel.selectedTab.addOnPropertyChangedCallback(selectedTabCallback);

        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) binding.appBarLayout.getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });

    }

    // K线 begin
    private void setKlineData(KlineData klineData) {
        chartHelper = new IndicatorCalculator();
        chartHelper.compute(klineData, viewModel.klinePeriod.get().name(), viewModel.contractValue.get().doubleValue());
        updateChartAxis();
        chart.setHelper(chartHelper);
    }

    /**
     * Sets up the chart once, from initView: zoom only on X, drag with deceleration, a 20dp bottom
     * offset for time labels, and between 15 and 135 visible candles. The two range limits match
     * the divisors in toBarSpacing and toBarWidth, which configureScaleLimits turns into the zoom
     * limits.
     */
    private void initChart() {
        chart.setScaleEnabled(true);
        chart.setDrawBorders(true);
        chart.setPadding(0, 0, 0, 0);
        chart.setViewPortOffsets(0, 0, 0, AppUtils.dp2px(20));
        chart.setBorderWidthPx(1);
        chart.setDragEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setBorderColor(AppUtils.getAttrColor(getContext(), R.attr.color_border_default));
        chart.setDescription("");
        chart.setMinOffset(0);
        chart.offsetLeftAndRight(100);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setVisibleXRangeMaximum(135);
        chart.setVisibleXRangeMinimum(15);
        // The right axis is drawn by a RightYAxisRenderer that takes its colour from
        // chartColorIndex, so chartColorIndex must be filled before initChart runs, as initView
        // does.
        RightYAxisRenderer dd = new RightYAxisRenderer(getActivity(), chart.getViewPortHandler(), chart.getAxisRight(), chart.getTransformer(YAxis.AxisDependency.RIGHT));
        dd.colorIndex = chartColorIndex;
        dd.refresh();
        chart.setRendererRightYAxis(dd);
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        chart.setNoDataText("");
        Legend l = chart.getLegend();
        l.setEnabled(false);
        l.setForm(Legend.LegendForm.CIRCLE);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setAxisLineWidth(0.3f);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(AppUtils.getAttrColor(getContext(), R.attr.color_border_default));
        xAxis.setDrawLabels(true);
        xAxis.mLabelHeight = AppUtils.dp2px(24);
        xAxis.setTextColor(AppUtils.getAttrColor(getContext(), R.attr.color_text_3));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10);
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                // Labels hold Unix seconds. A label later than the current time, such as the slot
                // mergeChartData appends one interval past the newest candle, is shown blank; the
                // others are formatted as month-day hour:minute.
                long timu = AppUtils.parseLong(original) * 1000L;
                if (timu > System.currentTimeMillis()) return "";
                return TimeUtils.formatWithFormat(AppUtils.parseLong(original), new SimpleDateFormat("MM-dd HH:mm"));
            }
        });

        rightYAxis = chart.getAxisRight();
        rightYAxis.setTypeface(chartTypeface);
        rightYAxis.setDrawGridLines(true);
        rightYAxis.setGridColor(AppUtils.getAttrColor(getContext(), R.attr.color_border_default));
        rightYAxis.setDrawAxisLine(true);
        rightYAxis.setDrawZeroLine(false);

        // Price labels stay hidden at first; the incremental and price-refresh branches of the
        // kline observer switch them on.
        rightYAxis.setDrawLabels(false);
        rightYAxis.enableGridDashedLine(10f, 0, 0);
        rightYAxis.setTextColor(AppUtils.getAttrColor(getContext(), R.attr.color_text_3));
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Four labels, not forced. spaceTop and spaceBottom add 20% and 5% of the price range
        // above and below the data.
        rightYAxis.setLabelCount(4, false);
        rightYAxis.setSpaceTop(20);
        rightYAxis.setSpaceBottom(5);
        rightYAxis.setAxisLineWidth(0.3f);
        rightYAxis.setTextSize(10);
        rightYAxis.setGranularity(8f);
        rightYAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return AppUtils.formatDecimal(value, amountDecimals);
            }
        });


        // The left axis is hidden entirely; the candle, MA and time-line sets built here all bind
        // to the right axis.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);


        chart.setDragDecelerationEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.animateX(1000);
        MyLeftMarkerView mv = new MyLeftMarkerView(getContext(), R.layout.marker_left, amountDecimals);
        MyHMarkerView hv = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
        // Set the markers on the chart
        chart.setCrossMarkers(mv, hv);


        // This draw order paints candles before lines, so MA and time lines lie on top of the
        // candles.
        CombinedChart.DrawOrder[] orders = new CombinedChart.DrawOrder[5];
        orders[0] = CombinedChart.DrawOrder.BAR;
        orders[1] = CombinedChart.DrawOrder.BUBBLE;
        orders[2] = CombinedChart.DrawOrder.CANDLE;
        orders[3] = CombinedChart.DrawOrder.LINE;
        orders[4] = CombinedChart.DrawOrder.SCATTER;

        chart.setDrawOrder(orders);
        chart.setLogEnabled(false);

    }

    // K线 end

    private void initInputListeners() {
        binding.tradePanel.priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                viewModel.priceFocused.set(b);
                if (b) {
                    binding.tradePanel.priceInputLayout.setBackgroundResource(R.drawable.bg_color_fill_0_s_primary_default_r8);
                    EventTracker.logEvent("TradePriceInput", new Bundle());
                    binding.tradePanel.priceInput.addTextChangedListener(priceInputWatcher);
                } else {
                    binding.tradePanel.priceInputLayout.setBackgroundResource(R.drawable.bg_color_fill_0_r8);
                    binding.tradePanel.priceInput.removeTextChangedListener(priceInputWatcher);
                }
            }
        });

        binding.tradePanel.amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                viewModel.amountFocused.set(b);
                if (b) {
                    EventTracker.logEvent("TradeQuantityInput", new Bundle());

                    binding.tradePanel.amountInput.addTextChangedListener(amountWatcher);
                    resetLoadingProgress();
                } else {
                    binding.tradePanel.amountInput.removeTextChangedListener(amountWatcher);
                }
            }
        });

        binding.tradePanel.amountSeekBar.setOnTouchListener(new View.OnTouchListener() {
            // These offsets place the progress bubble 12dp left of the touch x and 4dp above the
            // seek bar container's top.
            private final int xOffset = -AppUtils.dp2px(12);
            private final int yOffset = -AppUtils.dp2px(4);

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FTAutoTrack.trackViewOnTouch(view, motionEvent);
                // Touching the slider clears focus from the amount field, which detaches
                // amountWatcher through the focus listener above.
                if (binding.tradePanel.amountInput.hasFocus())
                    binding.tradePanel.amountInput.clearFocus();
                // Example: at density 3 the handle width is 18px, so on a 300px bar a touch at x 5
                // places the bubble as if at 18, and one at x 295 as if at 282.
                int handleWidth = AppUtils.dp2px(6);
                float x = motionEvent.getX();
                // Keep the bubble inside the seek bar
                if (x < handleWidth) {
                    x = handleWidth;
                } else if (x > binding.tradePanel.amountSeekBar.getWidth() - handleWidth) {
                    x = binding.tradePanel.amountSeekBar.getWidth() - handleWidth;
                }
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        AppUtils.hideKeyboard(requireActivity());
                        binding.tradePanel.amountSeekBar.performClick();
                        binding.tradePanel.progressBubble.setVisibility(View.VISIBLE);
                        binding.tradePanel.progressBubble.setX(x + xOffset);
                        binding.tradePanel.progressBubble.setY(binding.tradePanel.seekBarContainer.getTop() + yOffset);

                        // Only the press reports the current progress to the ViewModel; move
                        // events just reposition the bubble.
                        viewModel.onSliderProgress(binding.tradePanel.amountSeekBar.getProgress());

                        break;
                    case MotionEvent.ACTION_MOVE:

                        binding.tradePanel.progressBubble.setX(x + xOffset);
                        binding.tradePanel.progressBubble.setY(binding.tradePanel.seekBarContainer.getTop() + yOffset);
                        // Each move event vibrates for 100 ms when initView obtained the Vibrator
                        // service.
                        if (vibrator != null)
                            vibrator.vibrate(100);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        binding.tradePanel.progressBubble.setVisibility(View.GONE);
                        break;
                }
                // Returning false lets the SeekBar still handle the touch and change its own
                // progress.
                return false;
            }
        });
    }

    /**
     * Links ViewModel events to the margin mode popup and to reloads of account and instrument
     * data. Changes to the trade direction, the margin mode and the amount text all recompute the
     * estimate from the amount text parsed as a number.
     */
    private void initObservers() {
        viewModel.showMarginModeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The popup is built on the first show event; the dismiss event below works on the
                // instance made here.
                initMarginPopup();
                marginPopWindow.showAsDropDown(binding.tradePanel.marginModeView, -AppUtils.dp2px(6), 0);
            }
        });
        viewModel.dismissMarginModeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                marginPopWindow.dissmiss();
            }
        });
        viewModel.accountRefreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.loadAccountInfo(getContext());
            }
        });
        viewModel.instrumentRefreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.loadInstrumentInfo(getContext(), viewModel.currentInstrument.getInstrumentId());
            }
        });
        viewModel.tradeDirection.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.updateEstimate(NumberFormatUtils.parseNumber(viewModel.inputAmount.get()));
            }
        });
        viewModel.marginMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.updateEstimate(NumberFormatUtils.parseNumber(viewModel.inputAmount.get()));
            }
        });
        viewModel.inputAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.updateEstimate(NumberFormatUtils.parseNumber(viewModel.inputAmount.get()));
            }
        });
    }

    /**
     * Builds the margin mode popup once and reuses it afterwards; 13 is the binding variable id
     * for the ViewModel, matching initVariableId.
     */
    private void initMarginPopup() {
        if (marginPopWindow == null) {
            ViewDataBinding popBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_drv_margin_model, null, false);
            popBinding.setVariable(13, viewModel);
            marginPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(popBinding.getRoot()).create();
        }
    }

    Handler handler;

    Animation animation;

    Animation fadeInAnimation;

    private DrvDelegateTranAdapter commissionedAdapter;

    private DrvDelegateTranAdapter buyAdapter;

    private CustomPopWindow closePopup2;

    private CustomPopWindow confirmPopup;

    private CustomPopWindow hySwitchMarketPopup;

    private TextChoiceAdapter textChoiceAdapter;

    /**
     * Tap area around the centred latest-price label, written by drawLimitLine; a press inside it
     * makes the touch listener in setupChartTouch jump to the newest candle.
     */
    private RectF chartBounds = new RectF();

    private int highlightIndex = -1;

    private int selectedIndex = -1;


    /**
     * Starts the notice rotation: loads fade-out and fade-in animations with a linear
     * interpolator, creates a NoticeScrollHandler for this fragment on the current thread's
     * looper, then loads the ViewModel's notices through setNoticeList. Returns when the fragment
     * has no context. It runs each time noticeVisibleFlag becomes true, and each call replaces the
     * list, animations and handler.
     */
    private void initAnimationsAndHandler() {
        if (getContext() == null) return;

        noticeList = new ArrayList<>();
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_out);
        animation.setInterpolator(new LinearInterpolator());

        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_in);
        fadeInAnimation.setInterpolator(new LinearInterpolator());
        handler = new NoticeScrollHandler(this, Looper.myLooper());
        setNoticeList(viewModel.noticeList);
    }


    /**
     * Inflates thirteen popups up front so event callbacks can show them by field. Every binding
     * except the reminder one gets the ViewModel as variable 13. Field names follow the code
     * rather than the layouts: for example confirmPopup shows pop_gear and marketBuyPopup shows
     * pop_menu_drv_wave_1. bindObservers calls this right after setupViews, whose callbacks show
     * several of these popups when their events fire.
     */
    private void initPopupWindows() {
        PopLimitDrvBinding limitBinding = (PopLimitDrvBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_drv, null, false);
        limitBinding.setVariable(13, viewModel);
        limitPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(limitBinding.getRoot()).create();

        PopTypeBinding sliderBinding = (PopTypeBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_type, null, false);
        sliderBinding.setVariable(13, viewModel);
        sliderPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(sliderBinding.getRoot()).create();

        PopCloseDrvBinding closeBinding = (PopCloseDrvBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_close_drv, null, false);
        closeBinding.setVariable(13, viewModel);
        closePopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(closeBinding.getRoot()).create();

        PopLimitThreeDrvBinding limitThreeBinding = (PopLimitThreeDrvBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_three_drv, null, false);
        limitThreeBinding.setVariable(13, viewModel);
        closePopup2 = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(limitThreeBinding.getRoot()).create();

        PopLimitFiveDrvBinding limitFiveBinding = (PopLimitFiveDrvBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_five_drv, null, false);
        limitFiveBinding.setVariable(13, viewModel);
        leverageSelfPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(limitFiveBinding.getRoot()).create();

        PopGearBinding gearBinding = (PopGearBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_gear, null, false);
        gearBinding.setVariable(13, viewModel);
        confirmPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(gearBinding.getRoot()).create();

        PopMenuDrvBinding menuBinding = (PopMenuDrvBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv, null, false);
        menuBinding.setVariable(13, viewModel);
        hySwitchMarketPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(menuBinding.getRoot()).create();

        PopMenuDrv2Binding menu2Binding = (PopMenuDrv2Binding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_2, null, false);
        menu2Binding.setVariable(13, viewModel);
        confirmPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(menu2Binding.getRoot()).create();

        PopMenuDrvWaveBinding waveBinding = (PopMenuDrvWaveBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_wave, null, false);
        waveBinding.setVariable(13, viewModel);
        adjustPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(waveBinding.getRoot()).create();

        PopMenuDrv1Binding menu1Binding = (PopMenuDrv1Binding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_1, null, false);
        menu1Binding.setVariable(13, viewModel);
        closePositionPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(menu1Binding.getRoot()).create();

        PopMenuDrv3Binding menu3Binding = (PopMenuDrv3Binding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_3, null, false);
        menu3Binding.setVariable(13, viewModel);
        balancePopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(menu3Binding.getRoot()).create();

        PopMenuDrvWave1Binding menu11Binding = (PopMenuDrvWave1Binding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_wave_1, null, false);
        menu11Binding.setVariable(13, viewModel);
        marketBuyPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(menu11Binding.getRoot()).create();

        ViewDataBinding reminderBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_reminder, null, false);
        reminderPopup = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(reminderBinding.getRoot()).create();
    }


    /**
     * First build of the order pager, four pages of types 3, 0, 1 and 2 for the current market,
     * plus ViewModel links for tab selection, ratio refresh and dialog clearing. It runs from the
     * idle task in initView, so pagerAdapter stays null until the main thread first goes idle, and
     * setupTabs calls made before then return without doing anything.
     */
    private void initViewPagerAndListeners() {
        String[] tabs = {viewModel.accountTabLabel, viewModel.openOrdersLabel, viewModel.feeText, viewModel.clearHistoryLabel};
        String marketId = viewModel.currentMarket.getMarketId();

        fragments.add(DrvSubmitFragment.newInstance(marketId, 3));
        fragments.add(DrvSubmitFragment.newInstance(marketId, 0));
        fragments.add(DrvSubmitFragment.newInstance(marketId, 1));
        fragments.add(DrvSubmitFragment.newInstance(marketId, 2));

        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOffscreenPageLimit(4);
        binding.orderTabLayout.k(binding.viewPager, tabs);

        // orderTabIndex is the single source for the selected page here: a change moves both the
        // pager and orderTabLayout, logging an event for indexes 1 to 3 only.
        viewModel.orderTabIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int pos = viewModel.orderTabIndex.get();
                if (pos == 1) {
                    EventTracker.logEvent("TradeCommissionedCurrent", new Bundle());
                } else if (pos == 2) {
                    EventTracker.logEvent("TradeCommissionedHistory", new Bundle());
                } else if (pos == 3) {
                    EventTracker.logEvent("TradeLatestDeal", new Bundle());
                }
                binding.viewPager.setCurrentItem(pos);
                binding.orderTabLayout.setCurrentTab(pos);
            }
        });

        // lastPriceValue is also written by setTitleText from the leverage dialog callback. When
        // both flags are on, a change recomputes the long and short ratios from the ViewModel's
        // current sides.
        viewModel.lastPriceValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.twentyFifthFlag.get() && viewModel.limitFlag.get()) {
                    viewModel.onLongRatioChanged(viewModel.isLongSide);
                    viewModel.onShortRatioChanged(viewModel.fourthBoolValue);
                }
            }
        });

        // Any change of the order type text clears the ViewModel's dialogs.
        viewModel.orderTypeText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.clearDialogs();
            }
        });

        // In order mode 1 with limitFlag on, a balance text change recomputes both ratios and,
        // when the advance popup is showing, passes it the current tab price.
        viewModel.balanceText3.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.orderMode.get() == 1 && viewModel.limitFlag.get()) {
                    viewModel.onLongRatioChanged(viewModel.isLongSide);
                    viewModel.onShortRatioChanged(viewModel.fourthBoolValue);

                    if (advancePopup != null && advancePopup.isShown()) {
                        viewModel.contractInfoHolder.o(viewModel.currentTabPrice());
                    }
                }
            }
        });

        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) binding.appBarLayout.getLayoutParams()).getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }


    /**
     * Builds the trade tab strip: the first tab always, a second one only when autoSelectMarket is
     * true. Selecting tab 0 leaves order mode without moving marketList, through
     * exitOrderMode(false); other tabs post a follow event on RxBus. It also installs the app bar
     * listener for the collapsed header and sticky bars, and runs again whenever autoSelectMarket
     * changes.
     */
    private void initTabsAndAppBar() {
        String availableLabel = viewModel.availableLabel;
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new com.callalio.app.ui.widget.SimpleTabEntity(availableLabel, 0, 0));
        if (viewModel.autoSelectMarket.get()) {
            tabs.add(new com.callalio.app.ui.widget.SimpleTabEntity(getString(R.string.Web_CopyTrading_0825_A38), 0, 0));
        }

        // openProductGuide compares sourceType with this static value to choose the help page.
        DrvTransactionViewModel.waveIndex = 1;
        binding.tradeTabLayout.setTabData(tabs);
        binding.tradeTabLayout.S.put(1, true);
        binding.tradeTabLayout.setIndicatorAnimEnable(false);
        binding.tradeTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
                if (pos == 0) {
                    exitOrderMode(false);
                    AppUtils.recordTradeTab(getContext(), "perpetual");
                } else {
                    AppUtils.recordTradeTab(getContext(), "follow");
                    RxBus.getDefault().post(new OptionTabEvent(OptionTabEvent.TYPE_FOLLOW));
                }
            }

            @Override
            public void onTabReselect(int pos) {
            }
        });

        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and becomes more negative as
                // it collapses.
                if (buyAmountDecimals == verticalOffset) return;

                // Measured once: scroll distance after which the sticky bars appear
                if (stickyOffsetThreshold == 0) {
                    int[] location = new int[2];
                    binding.headerAnchor.getLocationInWindow(location);
                    // Example: headerAnchor at window y 900, a 60px status bar and panelHeight
                    // 132px give a threshold of 708px.
                    stickyOffsetThreshold = location[1] - AppUtils.getStatusBarHeight() - panelHeight;
                }
                buyAmountDecimals = verticalOffset;
                int absOffset = Math.abs(verticalOffset);

                // The collapsed header shows once the bar has moved at least panelHeight, which is
                // 132px for 44dp at density 3, and hides again below that.
                if (absOffset >= panelHeight) {
                    if (binding.collapsedHeader.getVisibility() == View.GONE) {
                        binding.collapsedHeader.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (binding.collapsedHeader.getVisibility() == View.VISIBLE) {
                        binding.collapsedHeader.setVisibility(View.GONE);
                    }
                }

                String rewardLabel = viewModel.labelRewardSecondary.get();
                boolean hasReward = rewardLabel != null && rewardLabel.length() > 0;
                // The sticky bars appear past threshold + panelHeight - 16px, minus a further 18dp
                // when a reward label is present. With the numbers above at density 3: 708 + 132 -
                // 16 = 824px, or 770px with a reward label. The reward bar needs both conditions.
                boolean shouldShowExtra = absOffset > stickyOffsetThreshold + panelHeight - 16 - (hasReward ? AppUtils.dp2px(18f) : 0);
                binding.stickyTradeBar.setVisibility(shouldShowExtra ? View.VISIBLE : View.GONE);
                binding.stickyRewardBar.setVisibility(shouldShowExtra && hasReward ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * Shows the price reminder popup under the input that matches the condition type; any other
     * type shows nothing. The Below variants raise the popup 8dp above the anchor's bottom and all
     * other types 92dp. The popup is made non-focusable before showing, so it does not take focus
     * from the field being edited.
     */
    private void showPriceHint(DrvTransactionViewModel.ConditionType conditionType) {
        View anchorView = null;
        switch (conditionType) {
            case TakeProfitTop:
            case TakeProfitBelow:
                anchorView = binding.tradePanel.takeProfitPriceView;
                break;
            case TakeProfitPercentage:
                anchorView = binding.tradePanel.takeProfitPercentView;
                break;
            case StopLossTop:
            case StopLossBelow:
                anchorView = binding.tradePanel.stopLossPriceView;
                break;
            case StopLossPercentage:
                anchorView = binding.tradePanel.stopLossPercentView;
                break;
            case Price:
                anchorView = binding.tradePanel.priceView;
                break;
        }

        if (anchorView != null) {
            TextView contentTextView = (TextView) reminderPopup.getPopupWindow().getContentView().findViewById(R.id.tv_content);
            if (contentTextView != null) {
                contentTextView.setText(viewModel.textPriceHint);
            }
            boolean shouldAdjustOffset = conditionType == DrvTransactionViewModel.ConditionType.TakeProfitBelow || conditionType == DrvTransactionViewModel.ConditionType.StopLossBelow;
            int yOffset = -AppUtils.dp2px(shouldAdjustOffset ? 8f : 92f);
            reminderPopup.getPopupWindow().setFocusable(false);
            reminderPopup.showAsDropDown(anchorView, 0, yOffset);
        }
    }


    /**
     * Handles a pending tab request, where marketTabIndex -1 means none. The request selects the
     * tab, is consumed by setting the index back to -1, collapses the app bar with animation and,
     * when the user is not logged in, opens login.
     */
    private void handleTabRequest(Disposable disposable) throws Exception {
        if (viewModel.marketTabIndex != -1) {
            if (viewModel.marketTabIndex != -1 && binding.orderTabLayout.getCurrentTab() != viewModel.marketTabIndex) {
                binding.orderTabLayout.setCurrentTab(viewModel.marketTabIndex);
            }
            viewModel.marketTabIndex = -1;
            binding.appBarLayout.setExpanded(false, true);
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                return;
            }
            viewModel.toLogin();
        }
    }


    /**
     * Full redraw after a kline load: resets zoom to 1 with a fresh identity matrix, builds a line
     * chart for period index 0 and a candle chart otherwise, scrolls to the newest candle and
     * shows its values. It needs at least one candle; with an empty list the read at index -1
     * throws, which the kline observer's catch absorbs.
     */
    private void refreshChart() {
        chart.setScaleMinima(1f, 1f);
        chart.getViewPortHandler().refresh(new Matrix(), chart, true);
        if (viewModel.periodIndex.get() == 0) {
            loadLineChart(chart);
        } else {
            loadCandleChart(chart);
        }
        chart.moveViewToX(chartDataList.size() - 1);
        refreshChartMarkers();
        ChartDataSet latest = chartDataList.get(chartDataList.size() - 1);
        showKLineInfo(chart, latest, true);
    }


    /**
     * Recomputes indicator lines for candle periods and swaps them into the chart's combined data
     * as its line part; the time line at period 0 has none. Labels are refreshed for the newest
     * candle, and when animate is true they are refreshed again together with
     * refreshIndicatorViews. Returns without change when the chart, calculator or candle list is
     * missing.
     */
    private void updateIndicatorData(MyCombinedChart chart, boolean animate) {
        if (chart == null || chartHelper == null || chartDataList == null) return;
        if (viewModel.periodIndex.get() == 0) return;

        CombinedData data = chart.getData();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        chartHelper.calculate(chartDataList, viewModel.kLineSet);

        for (Integer key : chartHelper.getIndicatorLines().keySet()) {
            ArrayList<Entry> entries = (ArrayList<Entry>) chartHelper.getIndicatorLines().get(key);
            dataSets.add(createIndicatorLineDataSet(key, entries));
        }

        LineData lineData = new LineData(chartHelper.getXValues(), dataSets);
        data.setData(lineData);
        updateIndicatorLabels(chartDataList.size() - 1);
        chart.setData(data);
        chart.invalidate();

        if (animate) {
            updateIndicatorLabels(chartDataList.size() - 1);
            refreshIndicatorViews();
        }
    }


    /**
     * Drops the last entry of the newest candle set, first adding an empty set when the candle
     * data has none, and on the time-line period also the last line point. An empty candle set is
     * left alone because its last index is -1. The kline observer follows its calls with drawChart
     * through initChart(chart, data).
     */
    private void removeLastCandle() {
        CandleData candleData = chart.getCandleData();
        ChartData lineData = chart.getLineData();

        if (candleData != null) {
            int index = getLastDataSetIndex(candleData);
            CandleDataSet set = (CandleDataSet) candleData.getDataSetByIndex(index);
            if (set == null) {
                set = createCandleDataSet();
                candleData.addDataSet(set);
            }
            int last = set.getEntryCount() - 1;
            if (last >= 0) {
                candleData.removeEntry(last, index);
            }
        }

        if (viewModel.periodIndex.get() == 0 && lineData != null) {
            LineDataSet set = (LineDataSet) lineData.getDataSetByIndex(0);
            int last = set.getEntryCount() - 1;
            lineData.removeEntry(last, 0);
        }
    }


    /**
     * Resets the ViewModel's filters and puts the trade panel slider back to 0; called when the
     * amount field gains focus and when close mode changes.
     */
    private void resetLoadingProgress() {
        viewModel.resetFilters();
        binding.tradePanel.amountSeekBar.setProgress(0);
    }


    /**
     * Passes the current quantity mode from dialogOptionsList to both order book adapters; an
     * adapter not yet created in setupViews is skipped.
     */
    private void updateAdapters() {
        if (commissionedAdapter != null) {
            commissionedAdapter.setQtyMode(viewModel.dialogOptionsList.get());
        }
        if (buyAdapter != null) {
            buyAdapter.setQtyMode(viewModel.dialogOptionsList.get());
        }
    }


    /**
     * Connects chart gestures and taps: ChartAdapter reports gestures back to this fragment, and a
     * press inside chartBounds scrolls to the newest candle and shows its values. The listener
     * returns false, so the chart still handles every touch itself.
     */
    private void setupChartTouch() {
        chart.setOnChartGestureListener(new ChartAdapter(this, chart, chart, chart));
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);
                KLog.d("kline", "x:" + event.getX() + "y:" + event.getY() + " action:" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN && chartBounds != null && chartBounds.contains(event.getX(), event.getY())) {
                    chart.moveViewToX(chartDataList.size() - 1);
                    ChartDataSet latest = chartDataList.get(chartDataList.size() - 1);
                    showKLineInfo(chart, latest, true);
                }
                return false;
            }
        });
    }

    /**
     * Price digits for candle values, the latest-price label and the MA labels; starts at 2 and
     * follows viewModel.priceScale after scale or contract changes.
     */
    private int chartType = 2;

    /**
     * Bounds around the right-edge latest-price label, filled by placeLimitRect.
     */
    private RectF chartRect = new RectF();

    int tabIndex = 1;


    /**
     * Sets the horizontal zoom range from the x-label count, then zooms in three times. Example:
     * 270 labels give a maximum scale of 270 / 15 = 18, about 15 candles on screen, and a minimum
     * of 270 / 135 = 2, about 135 candles; after refreshChart resets the scale to 1, the 3x
     * post-scale shows about 90.
     */
    private void configureScaleLimits(MyCombinedChart chart) {
        ViewPortHandler vh = chart.getViewPortHandler();
        vh.setMaximumScaleX(toBarSpacing((float) chartHelper.getXValues().size()));
        vh.setMinimumScaleX(toBarWidth((float) chartHelper.getXValues().size()));
        vh.getMatrixTouch().postScale(3f, 1f);
    }


    /**
     * Builds the candle chart from the calculator's entries: rising candles in chartColorIndex,
     * falling and neutral ones in chartMinIndex, filled bodies, shadows in the candle colour and a
     * transparent highlight, all on the right axis with chartType digits. MA lines are recomputed
     * and labels set for the newest candle before the combined data is applied. Zoom limits come
     * last because they read the new x labels.
     */
    private void updateCandleChart(MyCombinedChart chart) {
        if (chart == null || chartHelper == null || chartDataList == null) {
            return;
        }

        CandleDataSet dataSet = new CandleDataSet(chartHelper.getCandleEntries(), "");
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighlightEnabled(true);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setShadowWidth(1f);
        dataSet.setBarSpace(0.14f);
        dataSet.setValueTextSize(10);
        dataSet.setDecreasingColor(chartMinIndex);
        dataSet.setDecreasingColor(chartMinIndex);
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        dataSet.setIncreasingColor(chartColorIndex);
        dataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        dataSet.setNeutralColor(chartMinIndex);
        dataSet.setShadowColorSameAsCandle(true);
        dataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        dataSet.setDrawValues(true);
        dataSet.setDigits(chartType);
        dataSet.setValueTextColor(AppUtils.getThemeColor(getContext(), R.attr.color_text_3));

        chart.getXAxis().setDrawGridLines(true);
        chart.getAxisRight().setDrawGridLines(true);

        CandleData candleData = new CandleData(chartHelper.getXValues(), dataSet);
        CombinedData newCombinedData = new CombinedData(chartHelper.getXValues());

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        chartHelper.calculateMa(chartDataList, viewModel.kLineSet);
        Iterator<Integer> iterator = chartHelper.getMaMap().keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            ArrayList<Entry> entries = chartHelper.getMaMap().get(key);
            lineDataSets.add(createMaLineSet(key, entries));
        }

        updateIndicatorLabels(chartDataList.size() - 1);

        newCombinedData.setData(candleData);

        chart.setData(newCombinedData);

        configureScaleLimits(chart);
    }


    /**
     * Takes the calculator's time data as the candle list and hands the same list back to the
     * calculator. Unless the user is highlighting a candle, the quote area then shows the newest
     * one.
     */
    private void refreshChartData() {
        chartDataList = chartHelper.getTimeData();
        chartHelper.setDataList(chartDataList);

        if (!chart.valuesToHighlight()) {
            viewModel.updateQuoteDisplay(chartDataList.get(chartDataList.size() - 1));
        }
    }


    /**
     * One MA line per indicator key, named "ma" plus the key and coloured by getKlineColor, drawn
     * without circles or values and with highlighting off.
     */
    @NonNull
    private LineDataSet createMaLineSet(int key, ArrayList<Entry> entries) {
        LineDataSet set = new LineDataSet(entries, "ma" + key);
        set.setDrawValues(false);
        int color = getKlineColor(key);
        set.setColor(color);
        set.setLineWidth(1);
        set.setDrawCircles(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setHighlightEnabled(false);

        return set;
    }


    /**
     * Prepares an order list: vertical scrolling and nested scrolling are off so the outer layout
     * does the scrolling, and with no item animator, updates apply without animation.
     */
    private void setupRecyclerView(RecyclerView rec, boolean detailType) {
        rec.setLayoutManager(new MyLinearLayoutManager(getContext(), DividerItemDecoration.VERTICAL, detailType) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rec.setNestedScrollingEnabled(false);
        rec.setHasFixedSize(true);
        rec.setFocusable(false);
        rec.setItemAnimator(null);
    }


    /**
     * Builds the time-line chart: one point per time data element using its close price, with NaN
     * for null elements, then the same zoom limits as for candles. Returns when the chart,
     * calculator or candle list is missing.
     */
    private void updateTimeLine(MyCombinedChart chart) {
        if (chart == null || chartHelper == null || chartDataList == null) {
            return;
        }

        ArrayList<Entry> candleEntries = new ArrayList<>();
        for (int i = 0, index = 0; i < chartHelper.getTimeData().size(); index++, i++) {
            if (chartHelper.getTimeData().get(i) == null) {
                candleEntries.add(new Entry(Float.NaN, index));
            } else {
                candleEntries.add(new Entry(chartHelper.getTimeData().get(index).close, index));
            }
        }

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(createTimeLineSet(candleEntries));

        LineData data = new LineData(chartHelper.getXValues(), lineDataSets);
        data.setHighlightEnabled(false);

        CombinedData newCombinedData = new CombinedData(chartHelper.getXValues());
        newCombinedData.setData(data);
        chart.setData(newCombinedData);

        configureScaleLimits(chart);
    }


    /**
     * Filled line in the dark_blue colour with the kline_fill drawable under it; the fill
     * formatter returns the left axis minimum as the fill base.
     */
    @NonNull
    private LineDataSet createTimeLineSet(ArrayList<Entry> values) {
        LineDataSet set = new LineDataSet(values, "time");
        set.setHighlightEnabled(false);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColor(buyPriceDecimals);
        set.setLineWidth(2f);
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawFilled(true);
        set.setFillDrawable(AppUtils.getDrawable(R.drawable.kline_fill));
        set.setDrawCircles(false);
        set.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return chart.getAxisLeft().getAxisMinimum();
            }
        });

        return set;
    }


    /**
     * Boolean variant that rebuilds the pager on marketBeanList: four pages with the ViewModel's
     * titles when isDrv is true, or three pages of types 3, 0 and 1 with two titles from string
     * resources otherwise. The offscreen limit follows the page count, and reselecting a tab
     * clears any pending marketTabIndex. Each call also registers a commissionTab callback that
     * logs an event for indexes 1 to 3.
     */
    private void setupTabs(boolean isDrv) {
        if (pagerAdapter == null) return;
        longPositionNum = -1;
        buySelectedPosition = -1;
        String[] tabs;
        if (isDrv) {
            tabs = new String[]{viewModel.accountTabLabel, viewModel.openOrdersLabel, viewModel.feeText, viewModel.clearHistoryLabel};
        } else {
            tabs = new String[]{getString(R.string.Web_CopyTrading_0825_A43), viewModel.openOrdersLabel, getString(R.string.Web_CopyTrading_0825_A80)};
        }
        fragments.clear();
        String marketId = viewModel.currentMarket.getMarketId();
        if (isDrv) {
            fragments.add(DrvSubmitFragment.newInstance(marketId, 3, viewModel.autoSelectMarket.get()));
            fragments.add(DrvSubmitFragment.newInstance(marketId, 0, viewModel.autoSelectMarket.get()));
            fragments.add(DrvSubmitFragment.newInstance(marketId, 1, viewModel.autoSelectMarket.get()));
            fragments.add(DrvSubmitFragment.newInstance(marketId, 2, viewModel.autoSelectMarket.get()));
        } else {
            fragments.add(DrvSubmitFragment.newInstance(marketId, 3, viewModel.autoSelectMarket.get()));
            fragments.add(DrvSubmitFragment.newInstance(marketId, 0, viewModel.autoSelectMarket.get()));
            fragments.add(DrvSubmitFragment.newInstance(marketId, 1, viewModel.autoSelectMarket.get()));
        }

        pagerAdapter.clear();
        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);

        binding.marketBeanList.setViewPager(binding.viewPager, tabs);
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.marketBeanList.setCurrentTab(0);
        binding.viewPager.setCurrentItem(0);
        binding.marketBeanList.updateTabs();
        binding.marketBeanList.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                viewModel.marketTabIndex = -1;
            }
        });

        viewModel.commissionTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int the = viewModel.commissionTab.get();
                if (the == 1) {
                    EventTracker.logEvent("TradeCommissionedCurrent", new Bundle());
                } else if (the == 2) {
                    EventTracker.logEvent("TradeCommissionedHistory", new Bundle());
                } else if (the == 3) {
                    EventTracker.logEvent("TradeLatestDeal", new Bundle());
                }
            }
        });


        // As in the int variant, the drag callback lets the labelSpotBuy app bar be dragged at any
        // time; the cast assumes an AppBarLayout.Behavior.
        AppBarLayout.Behavior behavior1 = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) binding.labelSpotBuy.getLayoutParams()).getBehavior();
        behavior1.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }


    // Updates the candle with the same date in place, or appends it and extends the x labels.
    private boolean mergeChartData(ChartDataSet last) {
        // Matching is by equal date strings; a match gets the new open, close, high, low and
        // volume, and true is returned. Example: x labels ending in 1000 with interval 60 and a
        // new candle whose date is already a label get 1060 appended, keeping a slot ahead of the
        // data; a date not among the labels is inserted at the new candle's index.
        boolean sameItem = false;
        Iterator<ChartDataSet> iterator = chartDataList.iterator();
        while (iterator.hasNext()) {
            ChartDataSet chartDataSet = iterator.next();
            if (chartDataSet.date.equals(last.date) == true) {
                chartDataSet.open = last.open;
                chartDataSet.close = last.close;
                chartDataSet.high = last.high;
                chartDataSet.low = last.low;
                chartDataSet.volume = last.volume;
                sameItem = true;
                break;
            }
        }

        if (!sameItem) {
            chartDataList.add(last);

            if (chartHelper.getXValues().contains(last.date)) {
                if (chartHelper.interval != 0) {
                    chartHelper.getXValues().add("" + (AppUtils.toNumber(chartHelper.getXValues().get(chartHelper.getXValues().size() - 1)) + chartHelper.interval));
                }
            } else {
                chartHelper.getXValues().add(chartDataList.size() - 1, last.date);
            }
        }
        return sameItem;
    }


    /**
     * Selects a candle for the indicator labels; an index past the end of the list is ignored. For
     * candle periods it also turns on tipTpSlSecondary, which resetInitialized turns off again.
     */
    private void selectScaleIndex(int index) {
        if (chartDataList.size() > index) {
            chartScaleIndex = index;
            if (viewModel.periodIndex.get() != 0) {
                viewModel.tipTpSlSecondary.set(true);
            }

            updateIndicatorLabels(index);
        }
    }



    /**
     * Makes sure the candle data has a set to append to, adding an empty one when it has none.
     * getLastDataSetIndex returns 0 for empty data, and getDataSetByIndex then returns null.
     */
    private void ensureCandleDataSet() {
        CandleData candleData = chart.getCandleData();
        chart.getLineData();
        if (candleData != null) {
            CandleDataSet set1 = (CandleDataSet) candleData.getDataSetByIndex(getLastDataSetIndex(candleData));
            if (set1 == null) {
                set1 = createCandleDataSet();
                candleData.addDataSet(set1);
            }
            set1.getEntryCount();
        }

    }


    /**
     * Appends the newest candle as a chart entry at x equal to the current entry count, so the
     * 121st candle goes to x 120, passing high, low, open and close in the order CandleEntry takes
     * them. On the time-line period the same index's close becomes a new line point.
     */
    private void appendLastCandle() {
        CandleData candleData = chart.getCandleData();
        LineData lineData = chart.getLineData();
        int i = chartDataList.size() - 1;
        if (candleData != null) {
            int index = getLastDataSetIndex(candleData);
            CandleDataSet set1 = (CandleDataSet) candleData.getDataSetByIndex(index);
            if (set1 == null) {
                set1 = createCandleDataSet();
                candleData.addDataSet(set1);
            }
            int candleCount = set1.getEntryCount();
            candleData.addEntry(new CandleEntry(candleCount, chartDataList.get(i).high,
                    chartDataList.get(i).low, chartDataList.get(i).open, chartDataList.get(i).close), index);

        }
        if (viewModel.periodIndex.get() == 0 && lineData != null) {
            int timeCount = lineData.getDataSetByIndex(0).getEntryCount();
            lineData.addEntry(new Entry(chartHelper.getTimeData().get(i).close, timeCount), 0);
        }
    }


    /**
     * Empty candle set on the right axis, used whenever the candle data has no set to add to.
     */
    private CandleDataSet createCandleDataSet() {
        CandleDataSet set1 = new CandleDataSet(null, "DataSet 1");
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setValueTextSize(12f);
        return set1;
    }


    // Draws the latest price line, either as a centered label or pinned to the right edge.
    private void drawLimitLine(MyCombinedChart chart, ChartDataSet remove, boolean isSetData) {
        // Only one price line exists at a time, so earlier ones are removed first. When the data
        // was just set, or at least eight slots past the newest candle are visible, the label is
        // pinned to the right edge; with 200 candles, a highest visible index of 208 pins it.
        // Otherwise the label is centred and chartBounds becomes its tap area.
        rightYAxis.removeAllLimitLines();
        int color = AppUtils.getThemeColor(getContext(), R.attr.content_bg);
        try {
            if (isSetData || this.chart.getHighestVisibleXIndex() >= chartDataList.size() + 8) {
                // Right-edge mode: the tap area spans the last 25dp of the content and reaches 1.5
                // text heights above and below the line.
                float limitOffset = Utils.calcTextHeight(new Paint(Paint.ANTI_ALIAS_FLAG), remove.close + "") * 1.5f;
                int upColor = AppUtils.getThemeColor(getContext(), R.attr.up_red);
                int downColor = AppUtils.getThemeColor(getContext(), R.attr.text_orange);
                int darkColor = AppUtils.getThemeColor(getContext(), R.attr.line_blue);
                float[] pts = new float[]{0, 0};

                Transformer transformer = ((RightAxisRenderer) this.chart.getRendererRightYAxis()).getTransformer();
                float left = chart.getViewPortHandler().contentRight() - AppUtils.dp(25f);
                float right = chart.getViewPortHandler().contentRight();
                LimitLine ll = new LimitLine(remove.close, remove.formatPrice(chartType));
                ll.setLineWidth(1f);
                ll.setTextSize(10f);
                ll.setTextColor(upColor);
                ll.setLineColor(upColor);
                ll.setTypeface(chartTypeface);
                ll.enableDashedLine(10f, 10f, 0f);
                ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                rightYAxis.addLimitLine(ll);
                placeLimitRect(pts, ll.getLimit(), left, right, limitOffset, transformer, chartRect, isSetData);
            } else {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(AppUtils.dp(10f));
                // Centred mode example: a text height of 30px and 1dp of 3px give limitRectWidth
                // 38; a line at pixel y 500 then gives a tap area from 448 to 538, two text widths
                // wide, starting one text width left of the content centre.
                float limitRectHeight = Utils.calcTextHeight(paint, remove.close + "");
                float textWidth = Utils.calcTextWidth(paint, remove.close + "");
                float limitRectWidth = AppUtils.dp(1f) + limitRectHeight + 5f;
                int textColor = AppUtils.getThemeColor(getContext(), R.attr.color_text_3);
                float[] pts = new float[]{0, 0};

                Transformer transformer = ((RightAxisRenderer) this.chart.getRendererRightYAxis()).getTransformer();
                float left = chart.getViewPortHandler().contentRight() / 2 - textWidth;
                LimitLine ll = new LimitLine(remove.close, remove.formatPrice(chartType));
                ll.setLineWidth(1f);
                ll.setTextSize(10f);
                ll.setTextColor(textColor);
                ll.setBgColor(color);
                ll.setLineColor(textColor);
                ll.enableDashedLine(5f, 5f, 0f);
                ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                rightYAxis.addLimitLine(ll);
                pts[1] = ll.getLimit();
                transformer.pointValuesToPixel(pts);
                chartBounds.set(left, pts[1] + limitRectWidth - limitRectHeight * 3f, left + textWidth * 2f, pts[1] + limitRectWidth);
            }
        } catch (Exception e) {
        }
    }


    // When the data was just set, the pixel position is computed after a short delay.
    private void placeLimitRect(float[] pts, float limit, float left, float right, float limitOffset, Transformer transformer, RectF limitBounds, boolean isSetData) {
        // Both paths put the price in pts[1], convert it to a pixel y with the right-axis
        // transformer and store a band limitOffset above and below it in limitBounds. The delayed
        // path writes into the same array and RectF 200 ms later, on the looper of the thread that
        // called this.
        if (isSetData) {
            new Handler().postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    pts[1] = limit;
                    transformer.pointValuesToPixel(pts);
                    limitBounds.set(left, pts[1] - limitOffset, right, pts[1] + limitOffset);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 200);
        } else {

            pts[1] = limit;
            transformer.pointValuesToPixel(pts);
            limitBounds.set(left, pts[1] - limitOffset, right, pts[1] + limitOffset);
        }
    }


    // Picks the number of order book rows for the current order mode and resizes the depth views.
    private void updateLayoutHeights() {
        stickyOffsetThreshold = 0;
        // Depth views update only outside order modes 2 and 3. Row counts, delivery value first:
        // buy side with limitFlag 9 or 12; buy side otherwise 6, or 9 in mode 1, else 10; modes 2
        // and 3 get 8 or 11; the sell side gets 5 or 9. Example: mode 0, buy, no limitFlag, not
        // delivery gives 10 rows, so each list is 160dp tall.
        viewModel.isLoadingObservable.set(viewModel.orderMode.get() != 3 && viewModel.orderMode.get() != 2);
        boolean updateDepth = viewModel.isLoadingObservable.get();
        if (updateDepth && viewModel.isBuy.get()) {
            if (viewModel.limitFlag.get()) {
                viewModel.orderCount = viewModel.isDeliveryFlag.get() ? 9 : 12;
            } else {
                viewModel.orderCount = viewModel.isDeliveryFlag.get() ? 6 : viewModel.orderMode.get() == 1 ? 9 : 10;
            }
        } else if (viewModel.orderMode.get() == 2 || viewModel.orderMode.get() == 3) {
            viewModel.orderCount = viewModel.isDeliveryFlag.get() ? 8 : 11;
        } else if (viewModel.isBuy.get()) {
            viewModel.orderCount = viewModel.isDeliveryFlag.get() ? 6 : 10;
        } else {
            viewModel.orderCount = viewModel.isDeliveryFlag.get() ? 5 : 9;
        }
        int calcHeight = AppUtils.dp(viewModel.orderCount * 16);

        // With onOrderClick off only the shared depth container is sized, to both lists plus the
        // 42dp in stopDecimals; otherwise each list gets its own height and the depth data is
        // refreshed.
        if (!viewModel.onOrderClick.get()) {
            ViewGroup.LayoutParams layoutParams = binding.popModelHeight.labelDepthMarket.getLayoutParams();
            layoutParams.height = calcHeight * 2 + stopDecimals;
        } else {
            binding.popModelHeight.depthSellView.getLayoutParams().height = calcHeight;
            binding.popModelHeight.depthBuyView.getLayoutParams().height = calcHeight;
            viewModel.refreshDepth();
        }
    }


    /**
     * Removes the chart highlight and resets the selection state along with it.
     */
    private void clearHighlight() {
        chart.highlightValues(null);
        resetInitialized();
    }


    private void resetInitialized() {
        viewModel.tipTpSlSecondary.set(false);
        initialized = false;
    }

    /**
     * Watcher for the trigger price field; initView creates it and contractChanged sets its
     * decimals to the price scale.
     */
    public DecimalTextWatcher klineTimer;

    private CustomPopWindow hySwitchOffPopup;

    private int scrollOffset;

    int currentPage = 1;



    /**
     * Wires the order panel: bold input text, sell and buy order book lists with diff-based
     * adapters, text watchers on each input, and callbacks for most trading events, which open tip
     * popups, refresh lists, update decimals and show results. It attaches the watchers created in
     * initView, so initView has to run first.
     */
    public void setupViews() {
        binding.orderPanel.priceInput.getPaint().setFakeBoldText(true);
        binding.orderPanel.amountInput.getPaint().setFakeBoldText(true);
        binding.orderPanel.triggerInput.getPaint().setFakeBoldText(true);
        setupOrderList(binding.orderPanel.sellOrderList,true);
        setupOrderList(binding.orderPanel.buyOrderList,false);

        // Sell rows use adapter type 2 and buy rows type 1. Tapping a row's price view passes true
        // as the second argument, and the last argument tells sell (false) from buy (true).
        commissionedAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.sellOrders, 2, viewModel.priceScale);
        commissionedAdapter.setDiffCallback(new OrderDiffCallback());
        binding.orderPanel.sellOrderList.setAdapter(commissionedAdapter);

        buyAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.buyOrders, 1, viewModel.priceScale);
        buyAdapter.setDiffCallback(new OrderDiffCallback());
        binding.orderPanel.buyOrderList.setAdapter(buyAdapter);

        updateAdapters();

        commissionedAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onOrderItemClick((OrderEntity) adapter.getData().get(position), view.getId() == R.id.tv_price, false);

            }
        });
        buyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onOrderItemClick((OrderEntity) adapter.getData().get(position), view.getId() == R.id.tv_price, true);
            }
        });
        // The price watcher stays attached to this field, and clearing the price also clears the
        // four stop fields.
        binding.orderPanel.priceInput.addTextChangedListener(priceInputWatcher);
        binding.orderPanel.priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.orderPanel.priceInput.getText().toString().isEmpty()) {
                    binding.orderPanel.stopPriceInput.setText("");
                    binding.orderPanel.stopRateInput.setText("");
                    binding.orderPanel.stopAmountInput.setText("");
                    binding.orderPanel.stopAmountRateInput.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.orderPanel.amountInput.addTextChangedListener(amountWatcher);
        // Clearing the amount resets the order value to empty and both costs and both maximum
        // amounts to 0.
        binding.orderPanel.amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    viewModel.orderValue.set("");
                    viewModel.buyCost.set("0");
                    viewModel.sellCost.set("0");
                    viewModel.buyMaxAmount.set("0");
                    viewModel.sellMaxAmount.set("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.orderPanel.triggerInput.addTextChangedListener(klineTimer);

        binding.orderPanel.stopPriceInput.addTextChangedListener(stopPriceWatcher);
        // The two rate fields use InputLimitWatcher instead of a DecimalTextWatcher; the
        // amount-rate one is created with false.
        binding.orderPanel.stopRateInput.addTextChangedListener(new InputLimitWatcher(binding.orderPanel.stopRateInput));
        binding.orderPanel.stopAmountInput.addTextChangedListener(stopAmountWatcher);
        binding.orderPanel.stopAmountRateInput.addTextChangedListener(new InputLimitWatcher(binding.orderPanel.stopAmountRateInput, false));

        initInputListeners();

        // List change events go through runOnUiThread, which runs at once on the main thread and
        // posts otherwise, so adapters are touched only on the main thread; nothing happens while
        // the fragment is detached.
        viewModel.buyListChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            buyAdapter.notifyDataSetChanged();
                        }
                    });
            }
        });
        viewModel.sellListChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            commissionedAdapter.notifyDataSetChanged();
                        }
                    });
            }
        });
        viewModel.collapseHeaderEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.appBar.x(true, true);
                    }
                });
            }
        });

        viewModel.depthChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Depth updates apply only while getUserVisibleHint is true. The lists
                            // are copied so the diff compares against a new snapshot; the copies
                            // share the OrderEntity objects, so the row index written below also
                            // lands on the ViewModel's own entries.
                            if (getUserVisibleHint()) {
                                commissionedAdapter.setTotalLimit(viewModel.depthLimit);
                                buyAdapter.setTotalLimit(viewModel.depthLimit);
                                List<OrderEntity> self = new ArrayList<>(viewModel.sellOrders);
                                List<OrderEntity> all = new ArrayList<>(viewModel.buyOrders);
                                try {
                                    // positionId follows the row index in each copy
                                    for (int i = 0; i < self.size(); i++) {
                                        self.get(i).positionId = i;
                                    }
                                    for (int i = 0; i < all.size(); i++) {
                                        all.get(i).positionId = i;
                                    }
                                } catch (Exception e) {
                                }
                                commissionedAdapter.setDiffNewData(self);
                                buyAdapter.setDiffNewData(all);
                            }
                        }
                    });
            }
        });

        // Moves the caret to the end of whichever input has focus after the ViewModel rewrites its
        // text.
        viewModel.cursorEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.orderPanel.priceInput.hasFocus()) {
                    binding.orderPanel.priceInput.setSelection(binding.orderPanel.priceInput.length());
                }
                if (binding.orderPanel.amountInput.hasFocus()) {
                    binding.orderPanel.amountInput.setSelection(binding.orderPanel.amountInput.length());
                }
            }
        });


        // Cancel-all for opening orders passes true; the close variant below passes false.
        viewModel.cancelOpenEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.cancelAllOrders(getContext(), true);
            }
        });


        viewModel.cancelCloseEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.cancelAllOrders(getContext(), false);
            }
        });

        // Picks the mode tip: closePopup when logged out; for a self contract, closePopup2 outside
        // close mode and leverageSelfPopup in close mode; marketBuyPopup otherwise. Every variant
        // drops from modeTipAnchor shifted 6dp left.
        viewModel.modeTipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!viewModel.isLogin.get()) {
                    closePopup.showAsDropDown(binding.orderPanel.modeTipAnchor, -AppUtils.dp2px(6f), 0);
                } else {
                    if (viewModel.currentContract.isSelf()) {
                        if (!viewModel.isCloseMode.get()) {
                            closePopup2.showAsDropDown(binding.orderPanel.modeTipAnchor, -AppUtils.dp2px(6f), 0);
                        } else {
                            leverageSelfPopup.showAsDropDown(binding.orderPanel.modeTipAnchor, -AppUtils.dp2px(6f), 0);

                        }
                    } else {
                        marketBuyPopup.showAsDropDown(binding.orderPanel.modeTipAnchor, -AppUtils.dp2px(6f), 0);
                    }
                }
            }
        });
        viewModel.sliderTipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The slider tip uses sliderPopup, and the confirm tip below uses confirmPopup,
                // both shifted 6dp left of their anchors.
                sliderPopup.showAsDropDown(binding.orderPanel.sliderTipAnchor, -AppUtils.dp2px(6f), 0);
            }
        });

        viewModel.balanceTipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        viewModel.confirmTipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                confirmPopup.showAsDropDown(binding.orderPanel.confirmTipAnchor, -AppUtils.dp2px(6f), 0);
            }
        });

        viewModel.leverTipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Anchor to the lever icon of whichever header is showing
                ImageView leverImageView;
                if (binding.floatingHeader.getVisibility() == View.VISIBLE) {
                    leverImageView = binding.leverIcon;
                } else {
                    leverImageView = binding.leverIconDocked;
                }

                // In hy mode with sp_hy_switch on, which is the default, position mode 1 shows
                // adjustPopup and other modes hySwitchMarketPopup; with the switch off,
                // hySwitchOffPopup shows only if it exists. Outside hy mode, position mode 1 shows
                // balancePopup and other modes limitPopup.
                if (viewModel.isHyMode.get()) {
                    if (SpUtils.getDefault().getBooleanOr("sp_hy_switch", true)) {
                        if (viewModel.positionMode.get() == 1) {
                            adjustPopup.showAsDropDown(leverImageView, -AppUtils.dp2px(6f), 0);
                        } else {
                            hySwitchMarketPopup.showAsDropDown(leverImageView, -AppUtils.dp2px(6f), 0);
                        }

                    } else if (hySwitchOffPopup != null) {
                        hySwitchOffPopup.showAsDropDown(leverImageView, -AppUtils.dp2px(6f), 0);
                    }
                } else {
                    if (viewModel.positionMode.get() == 1) {
                        balancePopup.showAsDropDown(leverImageView, -AppUtils.dp2px(6f), 0);
                    } else {
                        limitPopup.showAsDropDown(leverImageView, -AppUtils.dp2px(6f), 0);
                    }
                }
            }
        });

        viewModel.orderTypeChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateOrderViews();
            }
        });
        viewModel.tradeModeChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateOrderViews();
            }
        });

        // Entering or leaving close mode resets the slider, setting secondBoolValue when it moves,
        // then the filters, before the order views refresh.
        viewModel.isCloseMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                resetSliderProgress(1);
                resetLoadingProgress();
                updateOrderViews();
            }
        });
        viewModel.marginChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateOrderViews();
            }
        });

        choiceAdapter = new TextChoiceAdapter(viewModel.orderTypeNames);
        binding.orderTypeList.setAdapter(choiceAdapter);
        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectOrderType(position);
            }
        });

        // showOrderTypeDialog drives the order type dialog: true shows it, marking the ViewModel's
        // selected type when there is one, and false dismisses it. The dialog is built once; its
        // dismiss listener sets the flag back to false, so closing the dialog by hand keeps the
        // flag in step.
        viewModel.showOrderTypeDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.showOrderTypeDialog.get()) {
                    TextChoiceAdapter adapter = choiceAdapter;
                    if (!viewModel.selectedOrderType.isEmpty()) {
                        adapter.selectedText = viewModel.selectedOrderType;
                    }
                    if (dialog == null) {
                        dialog = new ChoicePopup(requireContext(), DrvTransactionFragment.this, adapter);
                        dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                if (!dialog.getDialog().isShowing()) {
                                    viewModel.showOrderTypeDialog.set(false);
                                }
                            }
                        });
                    }
                    dialog.setAdapter(adapter);
                    dialog.show();
                    adapter.notifyDataSetChanged();
                } else {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            }
        });

        // Post model choices use a second adapter, with a footer row that dismisses the
        // ViewModel's popup and clears its flag.
        choiceAdapter2 = new TextChoiceAdapter(viewModel.postModelNames);
        choiceAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectPostModel(position);
            }
        });
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_text_choice_footer_cancel, null);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.postModelPopup.dismiss();
                viewModel.showPostModelPopup.set(false);
            }
        });
        choiceAdapter2.addFooterView(contentView);


        // The ViewModel holds both popups; the footer above dismisses postModelPopup through it.
        viewModel.postModelPopup = (PostModelSelectPopup) new XPopup.Builder(getContext())
                .asCustom(new PostModelSelectPopup(getContext(), choiceAdapter2));

        viewModel.preferencesDialog = (PreferencesDialog) new XPopup.Builder(getContext()).asCustom(new PreferencesDialog(getContext()));


        viewModel.showPostModelPopup.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.showPostModelPopup.get()) {
                    TextChoiceAdapter adapter = choiceAdapter2;
                    if (!viewModel.selectedPostModel.isEmpty()) {
                        adapter.selectedText = viewModel.selectedPostModel;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });


        viewModel.postModelChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });

        viewModel.preferenceChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

            }
        });

        // Scale change: chart digits follow priceScale, both adapters take the new scale, and
        // fresh copies with row-index positionIds are diffed in. It runs on the main thread, and
        // errors are swallowed.
        viewModel.scaleChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                chartType = viewModel.priceScale;

                                commissionedAdapter.setScale(viewModel.priceScale);
                                buyAdapter.setScale(viewModel.priceScale);
                                List<OrderEntity> self = new ArrayList<>(viewModel.sellOrders);
                                List<OrderEntity> all = new ArrayList<>(viewModel.buyOrders);
                                for (int i = 0; i < self.size(); i++) {
                                    self.get(i).positionId = i;
                                }
                                for (int i = 0; i < all.size(); i++) {
                                    all.get(i).positionId = i;
                                }
                                commissionedAdapter.setDiffNewData(self);
                                buyAdapter.setDiffNewData(all);
                            } catch (Exception e) {
                            }

                        }
                    });
            }
        });
        viewModel.contractChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Amount decimals by quantity mode: ByQty uses 0 for integer-quantity contracts
                // and the quantity step's decimals otherwise; ByCost and ByUsdt use the price
                // scale; any other mode, or none at all, uses 0.
                if (viewModel.qtyMode == OrderType.ByQty) {
                    if (PositionUtils.isIntegerQty(viewModel.currentContract.getMarketId(), viewModel.currentContract.getIsInverse())) {
                        amountWatcher.setDecimals(0);
                    } else {
                        amountWatcher.setDecimals(PositionUtils.getDecimals(PositionUtils.getQtyStep(viewModel.currentContract)));
                    }

                } else if (viewModel.qtyMode == OrderType.ByCost) {
                    amountWatcher.setDecimals(viewModel.priceScale);
                } else if (viewModel.qtyMode == OrderType.ByUsdt) {
                    amountWatcher.setDecimals(viewModel.priceScale);
                } else {
                    amountWatcher.setDecimals(0);
                }
                priceInputWatcher.setDecimals(viewModel.priceScale);
                // An empty filter array removes every input filter from the price field, leaving
                // the digit limits to the watcher.
                InputFilter[] filters = new InputFilter[0];
                binding.orderPanel.priceInput.setFilters(filters);

                klineTimer.setDecimals(viewModel.priceScale);

                stopPriceWatcher.setDecimals(viewModel.priceScale);
                stopAmountWatcher.setDecimals(viewModel.priceScale);
                List<OrderEntity> self = new ArrayList<>(viewModel.sellOrders);
                List<OrderEntity> all = new ArrayList<>(viewModel.buyOrders);
                try {
                    for (int i = 0; i < self.size(); i++) {
                        self.get(i).positionId = i;
                    }
                    for (int i = 0; i < all.size(); i++) {
                        all.get(i).positionId = i;
                    }
                } catch (Exception e) {
                }
                chartType = viewModel.priceScale;

                commissionedAdapter.setScale(viewModel.priceScale);
                buyAdapter.setScale(viewModel.priceScale);
                commissionedAdapter.notifyDataSetChanged();
                buyAdapter.notifyDataSetChanged();
            }
        });

        viewModel.errorEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                DialogUtils.showAlert(getContext(), ApiErrorUtils.getErrorMessage(viewModel.errorCode).toString(), AppUtils.getString("App_Common_Confirm"));
            }
        });

        // Close result: "0" is success; a self contract then shows the reward gain text, where
        // outside hy mode USDT2, BTC2 and ETH2 are shown as USDT, BTC and ETH. Any other code is a
        // failure, and one specific code gets its own message. Both popups used for closing are
        // dismissed and positions reloaded afterwards.
        viewModel.closeResult.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                String title;
                String content;
                if (s.equals("0")) {
                    title = AppUtils.getString("Web_0917_B75");
                    if (viewModel.currentContract != null && viewModel.currentContract.isSelf()) {
                        String v = viewModel.rewardInfo.getGainInfo();
                        if (!viewModel.isHyMode.get()) {
                            if (v.contains("USDT2")) {
                                v = v.replace("USDT2", "USDT");
                            }
                            if (v.contains("BTC2")) {
                                v = v.replace("BTC2", "BTC");
                            }
                            if (v.contains("ETH2")) {
                                v = v.replace("ETH2", "ETH");
                            }
                        }
                        content = AppUtils.getString("Web_TradingRewards_A1") + v;
                    } else {
                        content = AppUtils.getString("Web_0917_B77");
                    }
                } else {
                    title = AppUtils.getString("Web_0917_B76");
                    if (s.equals("320301")) {
                        content = AppUtils.getString("Web_0917_B78");
                    } else {
                        content = AppUtils.getString("Web_0917_B79");
                    }
                }

                DialogUtils.showMessageDialog(getContext(), title, content, AppUtils.getString("App_Common_Confirm"));
                closePositionPopWindow.dissmiss();
                limitPopup.dissmiss();
                viewModel.refreshPositions();
            }
        });


        // A confirmed stop-loss is forwarded on RxBus as PositionEvent type 1 with the tv_sl view
        // id, already marked confirmed.
        viewModel.stopLossEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                PositionEvent event = new PositionEvent(1,
                        viewModel.stopLossPosition, R.id.tv_sl);
                event.confirmed = true;
                RxBus.getDefault().post(event);
            }
        });

        viewModel.transferEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showTransfer(getContext());
            }
        });

        // Opens the quantity mode dialog for the current contract, treated as inverse when
        // getIsInverse is "1", preselecting ByQty when no mode is set. Choosing a mode other than
        // ByCount shows a notice first while sp_drv_order_type_notice is on, the default, and
        // applies the mode only on its confirm; ByCount applies at once. The slider returns to 0
        // right after any choice, before the notice is confirmed.
        viewModel.qtyModeSelectEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.currentContract != null) {
                    OrderTypeDialog contractDialog = new OrderTypeDialog(requireContext(), getViewLifecycleOwner(), "1".equals(viewModel.currentContract.getIsInverse()), new OrderTypeDialog.OrderTypeListener() {
                        @Override
                        public void onSelect(@NonNull OrderType mode) {
                            if (mode != OrderType.ByCount) {
                                if (SpUtils.getDefault().getBooleanOr("sp_drv_order_type_notice", true)) {
                                    new OrderTypeNoticeDialog(requireContext(), view -> confirmOrderType(mode, view)).show();
                                } else {
                                    viewModel.setQtyMode(mode);

                                }
                            } else {
                                viewModel.setQtyMode(mode);
                            }

                            binding.orderPanel.amountSlider.setProgress(0);
                        }

                        private void confirmOrderType(OrderType mode, View view) {
                            viewModel.setQtyMode(mode);
                        }
                    }, viewModel.qtyMode == null ? OrderType.ByQty : viewModel.qtyMode, viewModel.currentContract, viewModel.isHyMode.get());
                    contractDialog.show();
                }
            }
        });

        // Refreshes the visible page's adapters when that page is a DrvSubmitFragment, then the
        // order book adapters.
        viewModel.refreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int current = binding.viewPager.getCurrentItem();
                if (current < pagerAdapter.getCount()) {
                    final Fragment fragment = pagerAdapter.getFragment(current);
                    if (fragment instanceof DrvSubmitFragment) {
                        ((DrvSubmitFragment) fragment).refreshAdapters();
                    }
                }
                updateAdapters();
            }
        });


        // Clearing focus from the focused EditText also fires its focus listener, which detaches
        // the watcher on fields wired that way.
        viewModel.hideKeyboardEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AppUtils.hideKeyboard(requireActivity());
                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus != null && currentFocus instanceof EditText) {
                    EditText editText = (EditText) currentFocus;
                    editText.clearFocus();
                }

            }
        });


        viewModel.buyCost.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Either cost changing recomputes the combined cost in the ViewModel.
                viewModel.updateCost();
            }
        });
        viewModel.sellCost.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.updateCost();
            }
        });


        viewModel.stopPriceChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each stop field's change acts only while that field has focus: the price and
                // amount fields pass false and their rate fields pass true, so text the ViewModel
                // writes into the paired field does not start another update.
                if (binding.orderPanel.stopPriceInput.isFocused()) {
                    viewModel.updateStopPrice(false);
                }
            }
        });

        viewModel.stopRateChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.orderPanel.stopRateInput.isFocused()) {
                    viewModel.updateStopPrice(true);
                }
            }
        });

        viewModel.stopAmountChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.orderPanel.stopAmountInput.isFocused()) {
                    viewModel.updateStopAmount(false);
                }
            }
        });
        viewModel.stopAmountRateChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.orderPanel.stopAmountRateInput.isFocused()) {
                    viewModel.updateStopAmount(true);
                }
            }
        });
        viewModel.submitErrorEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A failed submit gives the submit button the danger-style background.
                binding.orderPanel.submitButton.setBackgroundResource(R.drawable.bg_color_fill_0_s_danger_default_r8);
            }
        });
        // LiveData bound to the view lifecycle, so hints are delivered only while the view exists.
        viewModel.priceHint.observe(getViewLifecycleOwner(), data -> showPriceHint(data));

        viewModel.tradeSettingEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.checkTradeSetting();
            }
        });


    }

    /**
     * Switches to sourceType 1 and, when z is true, to marketList tab 1. If the first market is
     * missing (actualFirstMarket when autoSelectMarket is set, simulationFirstMarket otherwise),
     * it requests settings and stops. Otherwise the pager is rebuilt with sourceType 1, giving
     * five pages, an OptionPopupEvent is posted, and isDeliveryFlag, which isDataReady reports, is
     * set.
     */
    public void enterOrderMode(boolean z) {
        this.viewModel.sourceType.set(1);
        if (z) {
            this.binding.marketList.setCurrentTab(1);
        }
        this.viewModel.isAutoClose2.set(false);
        viewModel.loadVideoState();
        if ((this.viewModel.autoSelectMarket.get() ? this.viewModel.actualFirstMarket : this.viewModel.simulationFirstMarket) == null) {
            viewModel.requestSettings();
            return;
        }
        // Both modes reset the sticky bar threshold and run twentyFirstCommand before the tabs are rebuilt.
        stickyOffsetThreshold = 0;
        this.viewModel.twentyFirstCommand.b();
        setupTabs(this.viewModel.sourceType.get());
        RxBus.getDefault().post(new OptionPopupEvent());
        this.viewModel.isDeliveryFlag.set(true);
        viewModel.updateTitles();
    }

    // ==================== Public API ====================

    public void exitOrderMode(boolean z) {
        if (z) {
            this.binding.marketList.setCurrentTab(0);
        }
        this.viewModel.sourceType.set(0);
        this.viewModel.isBuyToggle.set(false);
        stickyOffsetThreshold = 0;
        this.viewModel.twentyFirstCommand.b();
        this.fragments.clear();
        setupTabs(0);
        RxBus.getDefault().post(new OptionPopupEvent());
    }



    /**
     * Reports isDeliveryFlag, or false while field c is null.
     */
    public boolean isDataReady() {
        if (this.c != null) {
            return this.viewModel.isDeliveryFlag.get();
        }
        return false;
    }


    /**
     * Re-subscribes the market socket when SettingsManager's current market differs from this
     * screen's market and records it as current. The period reload runs only when isAutoClose2 is
     * on; coupon and asset data are always requested.
     */
    public void refreshOnResume() {
        KLog.d("onResumeOperate");
        if (this.viewModel.currentMarket != null) {
            if (!SettingsManager.getInstance().getCurrentMarketId().equals(this.viewModel.currentMarket.getMarketId())) {
                SettingsManager.getInstance().marketSocket.subscribe(this.viewModel.currentMarket.getMarketId());
                SettingsManager.getInstance().setCurrentMarketId(this.viewModel.currentMarket.getMarketId());
            }
        }
        if (this.viewModel.isAutoClose2.get()) {
            viewModel.reloadPeriod(false);
        }
        viewModel.requestCouponInfo();
        viewModel.fetchAssets();
        // doOnSubscribe runs handleTabRequest as soon as subscribe is called, on the calling
        // thread; the 500 ms emission itself triggers nothing further.
        io.reactivex.Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> handleTabRequest(disposable)).subscribe();
    }



    /**
     * Acts only for i == 1 and a slider not already at 0. secondBoolValue is set before
     * setProgress(0), so it is already true when the SeekBar's change listener runs.
     */
    public void resetSliderProgress(int i) {
        if (i == 1 && this.binding.popModelHeight.seekBar.getProgress() != 0) {
            this.viewModel.secondBoolValue = true;
            this.binding.popModelHeight.seekBar.setProgress(0);
        }
    }



    // ==================== ChartAdapter.ChartGestureCallback ====================

    @Override
    public void onChartValuesChanged(BarLineChartBase barLineChartBase) {
        updateChartValues();
        if (chartDataList.size() > 0) {
            ArrayList<ChartDataSet> arrayList = this.chartDataList;
            ChartDataSet last = arrayList.get(arrayList.size() - 1);
            showChartData(chart, last);
        }
    }



    /**
     * Fills the six indicator label slots for candle index i. All labels are cleared and hidden
     * first, so a slot without data stays hidden. With MA on, keys 1 to 6 each fill one slot when
     * their value is above 0; otherwise BOLL mid, upper and lower fill the first three. Example:
     * MA1 of 5, a value of 101.237 and chartType 2 give "MA5:" and the value at two decimals. Any
     * error, such as an index past a line's end, leaves the cleared state.
     */
    public void updateIndicatorLabels(int i) {
        try {
            if (this.chartHelper.getKLineEntries().size() > 0) {


                this.viewModel.labelRiskTip.set("");
                this.viewModel.labelBalanceTip.set("");
                this.viewModel.labelPositionTitle.set("");
                this.viewModel.labelMa4Text.set("");
                this.viewModel.labelMa5Text.set("");
                this.viewModel.labelMa6Text.set("");

                this.viewModel.labelMa1Visible.set(false);
                this.viewModel.labelMa2Visible.set(false);
                this.viewModel.labelMa3Visible.set(false);
                this.viewModel.labelMa4Visible.set(false);
                this.viewModel.sellQuantity.set(false);
                this.viewModel.profitRateLabel.set(false);


                if (this.viewModel.kLineSet.isMa()) {
                    if (this.chartHelper.getMaLines().containsKey(1)) {
                        float val = ((Entry) ((ArrayList) this.chartHelper.getMaLines().get(1)).get(i)).getVal();
                        if (val > 0) {
                            this.viewModel.labelRiskTip.set("MA" + this.viewModel.kLineSet.MA1 + ":" + AppUtils.formatDecimal("" + val, chartType));
                            this.viewModel.labelMa1Visible.set(true);
                        }
                    }

                    if (chartHelper.getMaLines().containsKey(2)) {
                        float val = ((Entry) ((ArrayList) this.chartHelper.getMaLines().get(2)).get(i)).getVal();

                        if (val > 0) {
                            this.viewModel.labelBalanceTip.set("MA" + this.viewModel.kLineSet.MA2 + ":" + AppUtils.formatDecimal("" + val, chartType));
                            this.viewModel.labelMa2Visible.set(true);
                        }
                    }
                    if (this.chartHelper.getMaLines().containsKey(3)) {
                        float val = ((Entry) ((ArrayList) this.chartHelper.getMaLines().get(3)).get(i)).getVal();

                        if (val > 0) {
                            this.viewModel.labelPositionTitle.set("MA" + this.viewModel.kLineSet.MA3 + ":" + AppUtils.formatDecimal("" + val, chartType));
                            this.viewModel.labelMa3Visible.set(true);
                        }
                    }


                    if (this.chartHelper.getMaLines().containsKey(4)) {
                        float val = ((Entry) ((ArrayList) this.chartHelper.getMaLines().get(4)).get(i)).getVal();

                        if (val > 0) {
                            this.viewModel.labelMa4Text.set("MA" + this.viewModel.kLineSet.MA4 + ":" + AppUtils.formatDecimal("" + val, chartType));
                            this.viewModel.labelMa4Visible.set(true);
                        }
                    }
                    if (this.chartHelper.getMaLines().containsKey(5)) {
                        float val = ((Entry) ((ArrayList) this.chartHelper.getMaLines().get(5)).get(i)).getVal();

                        if (val > 0) {
                            this.viewModel.labelMa5Text.set("MA" + this.viewModel.kLineSet.MA5 + ":" + AppUtils.formatDecimal("" + val, chartType));
                            this.viewModel.sellQuantity.set(true);
                        }
                    }

                    if (this.chartHelper.getMaLines().containsKey(6)) {
                        float val = ((Entry) ((ArrayList) this.chartHelper.getMaLines().get(6)).get(i)).getVal();

                        if (val > 0) {
                            this.viewModel.labelMa6Text.set("MA" + this.viewModel.kLineSet.MA6 + ":" + AppUtils.formatDecimal("" + val, chartType));
                            this.viewModel.profitRateLabel.set(true);
                        }
                    }
                } else {
                    float val = ((Entry) this.chartHelper.getBollMid().get(i)).getVal();
                    if (val > 0) {
                        this.viewModel.labelRiskTip.set("BOLL:" + AppUtils.formatDecimal("" + val, this.chartType));
                        this.viewModel.labelMa1Visible.set(true);
                    }
                    float val2 = ((Entry) this.chartHelper.getBollUpper().get(i)).getVal();
                    if (val2 > 0) {
                        this.viewModel.labelBalanceTip.set("UB:" + AppUtils.formatDecimal("" + val2, this.chartType));
                        this.viewModel.labelMa2Visible.set(true);
                    }
                    float val3 = ((Entry) this.chartHelper.getBollLower().get(i)).getVal();
                    if (val3 > 0) {
                        this.viewModel.labelPositionTitle.set("LB:" + AppUtils.formatDecimal("" + val3, this.chartType));
                        this.viewModel.labelMa3Visible.set(true);
                    }
                }
            }
        } catch (Exception unused) {
        }
    }



    /**
     * Replaces the notice list and restarts rotation by setting noticeIndex to -1 and sending
     * message 1 to the handler. noticeList and handler must already exist;
     * initAnimationsAndHandler creates both before calling this.
     */
    public void setNoticeList(List<NoticeListData> list) {
        noticeList.clear();
        noticeList.addAll(list);
        noticeIndex = -1;
        handler.sendEmptyMessage(1);
    }


    /**
     * First setup: vibrator service, theme colours, deferred loading, watchers, popups and chart.
     * The idle task runs once when the main queue has no pending work, so the pager, user data and
     * positions load after that point while the rest happens now. The chart field is assigned
     * before initChart and setupChartTouch, which both use it.
     */
    @Override
    public void initView() {
        vibrator = (Vibrator) getActivity().getSystemService("vibrator");


        buyPriceDecimals = AppUtils.getAttrColor(getContext(), R.attr.dark_blue);
        darkBlue6Color = AppUtils.getAttrColor(getContext(), R.attr.dark_blue_6);
        //添加监听
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // 当主线程空闲时调用此方法

                viewModel.refreshAll();

                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    viewModel.loadUserData(false);
                }

                initViewPagerAndListeners();

                viewModel.initOrderTypeDialog(getContext());

                viewModel.fetchPositions();


                // 返回 false 表示执行一次后就移除任务
                // 返回 true 表示保持任务，未来空闲时可能再次调用
                return false;
            }
        });


        viewModel.initialize(requireContext());



        // Default header height; bindHeightListener switches it to 100dp while fortySixthFlag is
        // set.
        panelHeight = AppUtils.dp2px(44);


        stopDecimals = AppUtils.dp2px(42);


        // Each watcher edits one field with its own limits; contractChanged resets their decimals
        // once a contract is known.
        priceInputWatcher = new DecimalTextWatcher(this.binding.popModelHeight.priceEdit, 8, this.viewModel.decimalsQty, this, this.viewModel, 1);
        amountWatcher = new DecimalTextWatcher(this.binding.popModelHeight.amountEdit, 8, this.viewModel.pricePrecision, this, this.viewModel, 0);
        klineTimer = new DecimalTextWatcher(this.binding.popModelHeight.triggerPriceEdit, 8, this.viewModel.pricePrecision, this, this.viewModel, -1);
        stopPriceWatcher = new DecimalTextWatcher(this.binding.popModelHeight.stopPriceEdit, 6, this.viewModel.pricePrecision, this, this.viewModel, -1);
        stopAmountWatcher = new DecimalTextWatcher(this.binding.popModelHeight.stopAmountEdit, 6, this.viewModel.pricePrecision, this, this.viewModel, -1);


        sharePopup = new XPopup.Builder(getContext())
                .asCustom(new MarginSharePopup(getContext(), this.viewModel.bottomSheetAdapter));

        planPopup = (PlanPopup) new XPopup.Builder(getContext())
                .asCustom(new PlanPopup(getContext(), getViewLifecycleOwner(), this.viewModel.contractViewModelA));


        planEditPopup = (PlanEditPopup) new XPopup.Builder(getContext())
                .asCustom(new PlanEditPopup(getContext(), getViewLifecycleOwner(), this.viewModel.contractViewModelB));

        planListPopup = (PlanListPopup) new XPopup.Builder(getContext())
                .asCustom(new PlanListPopup(getContext(), getViewLifecycleOwner(), this.viewModel.contractViewModelC));


        advancePopup = (AdvancePopup) new XPopup.Builder(getContext())
                .asCustom(new AdvancePopup(getContext(), getViewLifecycleOwner(), this.viewModel.contractInfoHolder));

        viewModel.closePopup = (ClosePopup) new XPopup.Builder(getContext())
                .asCustom(new ClosePopup(getContext(), viewModel));

        viewModel.quickClosingPopup = (QuickClosingPopup) new XPopup.Builder(getContext())
                .asCustom(new QuickClosingPopup(getContext(), viewModel));

        viewModel.leverageDialog = (PriceModifyPopup) new XPopup.Builder(getContext())
                .asCustom(new PriceModifyPopup(requireContext()));

        // A new value from the leverage dialog goes into lastPriceValue, whose callback in
        // initViewPagerAndListeners may recompute both ratios.
        viewModel.leverageDialog.setCallback(s -> setTitleText(s));

        viewModel.updateQuantityMode();

        // Trend colours in rising and falling pairs at levels 1, 4 and 5; the level 1 pair colours
        // the candles and the right-axis renderer.
        chartTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_medium);
        chartColorIndex = AppUtils.getTrendColor(getActivity(), true, 1);

        chartMinIndex = AppUtils.getTrendColor(getActivity(), false, 1);

        chartEndIndex = AppUtils.getTrendColor(getActivity(), true, 4);

        chartOffsetIndex = AppUtils.getTrendColor(getActivity(), false, 4);

        chartMaxIndex = AppUtils.getTrendColor(getActivity(), true, 5);
        chartStartIndex = AppUtils.getTrendColor(getActivity(), false, 5);
        chart = this.binding.labelDepthVolume;
        initChart();
        setupChartTouch();

    }


    /**
     * Every result is passed to the ViewModel regardless of request and result codes, including
     * request 1007 from the offer page.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        viewModel.handleActivityResult();

    }


    /**
     * Stops the quote countdown so no tick reaches a destroyed fragment, then dismisses and drops
     * the three plan popups.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (quoteCountDownTimer != null) {
            quoteCountDownTimer.cancel();
            quoteCountDownTimer = null;
        }
        if (planPopup != null) {
            planPopup.dismiss();
        }
        planPopup = null;

        if (planListPopup != null) {
            planListPopup.dismiss();
        }
        planListPopup = null;


        if (planEditPopup != null) {
            planEditPopup.dismiss();
        }
        planEditPopup = null;
    }


    /**
     * While field c is set, marks the ViewModel active or not and restores the saved quantity mode
     * for the current market from its inverse or non-inverse key, falling back to ByQty when
     * missing or empty; when shown, runs refreshOnResume. An unknown saved name makes valueOf
     * throw, which is logged and skips the rest.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.d("test", "onHiddenChanged:" + hidden);
        try {
            if (c != null) {
                viewModel.active = !hidden;
                if (viewModel.currentMarket != null) {
                    String string = "";
                    if (PositionUtils.isInverseContract(viewModel.currentMarket.getMarketId(), viewModel.currentMarket.getIsInverse())) {
                        string = SpUtils.getDefault().getStringOr("sp_drv_order_type_inverse", OrderTypeDialog.OrderType.ByQty.name());
                    } else {
                        string = SpUtils.getDefault().getStringOr("sp_drv_order_type_not_inverse", OrderTypeDialog.OrderType.ByQty.name());
                    }
                    if (string.isEmpty()) {
                        string = OrderTypeDialog.OrderType.ByQty.name();
                    }
                    viewModel.setOrderType(OrderTypeDialog.OrderType.valueOf(string));
                }
                if (viewModel.active) {
                    refreshOnResume();
                }
            }
        } catch (Exception e) {
            KLog.d("test", e);
        }
    }


    /**
     * Stops the ViewModel timer, unsubscribes the current market from the socket and stops market
     * updates, pauses the period refresh when isAutoClose2 is on, and drops any pending tab
     * request.
     */
    @Override
    public void onPause() {
        super.onPause();

        viewModel.stopTimer();


        if (viewModel.currentMarket != null) {
            SettingsManager.getInstance().marketSocket.unsubscribe(viewModel.currentMarket.getMarketId());
            SettingsManager.getInstance().stopMarketUpdates();
        }
        if (viewModel.isAutoClose2.get()) {
            viewModel.pausePeriodRefresh();
        }
        viewModel.marketTabIndex = -1;
    }


    /**
     * Logs the page view under a path built from the language and starts the scheduler; data
     * refresh on return is driven by onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventTracker.trackPage("/" + AppUtils.getLanguage(requireContext()) + "/derivatives", DrvTransactionFragment.class.getSimpleName());

        viewModel.startScheduler();
    }


    @Override
    public void bindObservers() {
        // The status bar spacer takes the status bar height unless Build.MANUFACTURER equals the
        // literal here, ignoring case.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.statusBarView.getLayoutParams();
            layoutParams.height = AppUtils.getStatusBarHeight();
            binding.statusBarView.setLayoutParams(layoutParams);
        }

        viewModel.quoteLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //倒计时
                        if (quoteCountDownTimer != null) {
                            quoteCountDownTimer.cancel();
                        }
                        // countdownMillis is multiplied by 1000 here, so it is taken as seconds:
                        // 30 gives a 30 000 ms timer ticking each second. Integer division shows
                        // 29 999 ms left as 29.
                        quoteCountDownTimer = new CountDownTimer(1000L * viewModel.countdownMillis, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                viewModel.timerTextLong.set(AppUtils.formatCountdown((int) (millisUntilFinished / 1000L)));
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        quoteCountDownTimer.start();
                    }
                });
            }
        });
        // Pushes the volume multiple to both order book adapters once it has a value; a null value
        // is ignored.
        viewModel.volumeMultiple.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.volumeMultiple == null) {
                    return;
                }
                if (viewModel.volumeMultiple.get() == null) {
                    return;
                }
                if (commissionedAdapter != null) {
                    commissionedAdapter.setRate(viewModel.volumeMultiple.get().doubleValue());
                }
                if (buyAdapter != null) {
                    buyAdapter.setRate(viewModel.volumeMultiple.get().doubleValue());
                }
            }
        });

        // setupViews registers callbacks that show popups, and initPopupWindows creates those
        // popups right after; the callbacks need them only once their events fire.
        setupViews();

        initPopupWindows();

        viewModel.modeSwitchFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any mode switch dismisses the four mode tip popups; modes 2 and 3 also move
                // focus to labelShortSide.
                if (viewModel.orderMode.get() == 2 || viewModel.orderMode.get() == 3) {
                    binding.popModelHeight.labelShortSide.requestFocus();
                }
                closePopup2.dissmiss();
                closePopup.dissmiss();
                leverageSelfPopup.dissmiss();
                limitPopup.dissmiss();

            }
        });
        viewModel.slPriceTypePopupFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sliderPopup.dissmiss();
            }
        });
        viewModel.confirmPopupFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                confirmPopup.dissmiss();
            }
        });

        viewModel.popupFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Dismisses all six popups that the lever tip can open.
                hySwitchMarketPopup.dissmiss();
                balancePopup.dissmiss();
                confirmPopWindow.dissmiss();
                adjustPopup.dissmiss();
                marketBuyPopup.dissmiss();
                closePositionPopWindow.dissmiss();
            }
        });

        viewModel.tradeVisibleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Opens the offer page in ContainerBarActivity with request code 1007, after
                // reading sp_offer (default false) into firstBoolValue; onActivityResult hands its
                // result to the ViewModel.
                viewModel.prepareOfferPage();
                viewModel.firstBoolValue = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                Intent intent = new Intent(getContext(), ContainerBarActivity.class);
                intent.putExtra("fragment", OfferFragment.class.getCanonicalName());
                intent.putExtra("bundle", new Bundle());
                startActivityForResult(intent, 1007);
            }
        });

        viewModel.showShareSheet.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The share sheet opens only when showTpSlDialog returns true.
                if (viewModel.showTpSlDialog(getContext())) {
                    sharePopup.show();
                }
            }
        });
        viewModel.errorDialog.labelDepthLimit.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) sharePopup).bindFragment(DrvTransactionFragment.this);
                sharePopup.dismiss();
            }
        });
        viewModel.errorDialog.favoriteList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sharePopup.dismiss();
            }
        });
        viewModel.resumeRefreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Refreshes only while the fragment is resumed; events at other times are dropped.
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    viewModel.refreshData();
                }
            }
        });

        viewModel.autoRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Builds the risk reserve page address from the main domain given by
                // HttpDnsManager, the language path and a query in which swapType=simulate&
                // appears only when autoSelectMarket is false, followed by the instrument id. The
                // capital rate callback below builds its address the same way.
                String type = viewModel.autoSelectMarket.get() ? "" : "swapType=simulate&";
                String param2 = "instrumentId=" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId());
                String fUrl = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/" +
                        AppUtils.getLanguage(getContext()) + "/riskReserve?";
                String url = fUrl + type + param2;
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.openOrdersTab);

            }
        });

        viewModel.isVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String type = viewModel.autoSelectMarket.get() ? "" : "swapType=simulate&";
                String param2 = "instrumentId=" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId());
                String fUrl = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/" +
                        AppUtils.getLanguage(getContext()) + "/capitalRate?";
                String url = fUrl + type + param2;
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.balanceText);
            }
        });

        viewModel.closeFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The info popup is built once, and its data is reloaded for the current market on
                // every open.
                if (drvInfoPopWindow == null) {
                    drvInfoPopWindow = (DrvInfoPopup) new XPopup.Builder(getContext()).asCustom(new DrvInfoPopup(getContext(), viewModel.adapterHelper));
                }
                viewModel.adapterHelper.setData(viewModel.currentMarket.getMarketId(), viewModel.instrumentInfo2);
                drvInfoPopWindow.show();
            }
        });

        viewModel.enabledFlag2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String url = String.format("https://m.exchange.example/%s/contract",
                        AppUtils.getLanguage(getContext()));
                WebViewActivity.startWithEnvDomain(getContext(), url, viewModel.depositTitle);
            }
        });
        viewModel.isCrossObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Opens the swap open page for the long side with balance, leverage from
                // getPrecision(true), maxBalanceLong and amountField3 as size; quickFlag below
                // does the same for the short side with getPrecision(false), maxBalanceShort and
                // estimateText.
                String s1 = "?balance=" + NumberFormatUtils.format(viewModel.buyAmountField.get());
                String s2 = "&leverage=" + viewModel.getPrecision(true);
                String s3 = "&maxBalance=" + viewModel.maxBalanceLong;
                String s4 = "&size=" + viewModel.amountField3.get();
                String s = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/" +
                        AppUtils.getLanguage(getContext())
                        + "/swapOpen/" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId())
                        + s1 + s2 + s3 + s4;
                KLog.d("test", s);
                WebViewActivity.startWithEnvDomain(getContext(), s, viewModel.costText.get());
            }
        });
        viewModel.quickFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String s1 = "?balance=" + NumberFormatUtils.format(viewModel.buyAmountField.get());
                String s2 = "&leverage=" + viewModel.getPrecision(false);
                String s3 = "&maxBalance=" + viewModel.maxBalanceShort;
                String s4 = "&size=" + viewModel.estimateText.get();
                String s = HttpDnsManager.applyMainlineDomain("https://www.exchange.example") + "/" +
                        AppUtils.getLanguage(getContext())
                        + "/swapOpen/" + AppUtils.toInstrumentId(viewModel.currentMarket.getMarketId())
                        + s1 + s2 + s3 + s4;
                KLog.d("test", s);
                WebViewActivity.startWithEnvDomain(getContext(), s, viewModel.costText.get());
            }
        });
        viewModel.experienceFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.placeOrder(getContext());
            }
        });
        viewModel.errorFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String url = String.format("https://www.exchange.example/%s/swapCommission",
                        AppUtils.getLanguage(getContext()));
                WebViewActivity.startWithEnvDomain(getContext(), url, "");
            }
        });

        viewModel.isBuy2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The tab is switched before setupTabs runs for the same sourceType, and
                // the sticky bar threshold then goes back to 0.
                binding.marketList.setCurrentTab(viewModel.sourceType.get());
                setupTabs(viewModel.sourceType.get());
                stickyOffsetThreshold = 0;
            }
        });
        viewModel.menuVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same pending tab request handling as handleTabRequest, but on marketBeanList,
                // and it calls onLoggedOut instead of toLogin when the user is not logged in.
                getActivity().runOnUiThread(() -> {
                    KLog.d("test", "viewModel.tabNotify.addOnPropertyChanged");
                    if (viewModel.marketTabIndex != -1 && binding.marketBeanList.getCurrentTab() != viewModel.marketTabIndex) {
                        binding.marketBeanList.setCurrentTab(viewModel.marketTabIndex);
                    }
                    viewModel.marketTabIndex = -1;
                    binding.labelSpotBuy.x(false, true);
                    if (!SpUtils.getDefault().getBoolean("sp_login")) {
                        viewModel.onLoggedOut();
                    }
                });
            }
        });

        viewModel.isAutoClose2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When isAutoClose2 turns off, the last candle entry is dropped from the chart.
                if (!viewModel.isAutoClose2.get()) {
                    removeLastCandle();
                }
            }
        });

        // 0: full reload, 1: append/replace candles, 2: refresh last candle price
        viewModel.klineTrigger.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String resolution) {
                try {
                    // In the incremental branch an update for another resolution is ignored. Each
                    // built candle whose time is found as the newest x label replaces the newest
                    // candle; a candle as new as the newest or newer is appended; an older one
                    // ends the update before the chart is redrawn. Example: with 100 candles, an
                    // incoming time equal to label 99 replaces index 99.
                    switch (viewModel.klineIndex) {
                        case 0:
                            viewModel.onKlineLoaded();
                            KLog.v("kline", "network getKline");
                            resetKlineState();
                            setKlineData(viewModel.klineData);
                            refreshChart();
                            break;
                        case 1:
                            if (!resolution.equals(viewModel.getResolution())) {
                                KLog.v("kline", "addKline not equal");
                                return;
                            }

                            KLog.v("kline", "addKline");
                            for (ChartDataSet data : chartHelper.buildEntries(viewModel.klineData,
                                    viewModel.dialogOptionsList.get().name(), viewModel.volumeMultiple.get().doubleValue())) {
                                int index = chartHelper.getXLabels().lastIndexOf(data.time);
                                if (index >= 0 && index == chartDataList.size() - 1) {
                                    chartDataList.set(index, data);
                                    removeLastCandle();
                                    if (!chart.valuesToHighlight()) {
                                        viewModel.showCandleInfo(chartDataList.get(chartDataList.size() - 1));
                                    }
                                } else {
                                    ChartDataSet last = chartDataList.get(chartDataList.size() - 1);
                                    if (AppUtils.parseTime(last.time) <= AppUtils.parseTime(data.time)) {
                                        if (appendCandle(data)) {
                                            removeLastCandle();
                                        }
                                        if (!chart.valuesToHighlight()) {
                                            viewModel.showCandleInfo(chartDataList.get(chartDataList.size() - 1));
                                        }
                                    } else {
                                        return;
                                    }
                                }

                                initChart(chart, data);
                                updateChartMarkers();
                            }
                            updateIndicatorData(chart, false);
                            rightYAxis.setDrawLabels(true);
                            break;
                        case 2:
                            KLog.v("kline", "refresh kline price");
                            // Price refresh: the newest candle's close becomes the latest price
                            // and the candle is recalculated; the highlight is redrawn if the user
                            // had the newest candle selected.
                            ChartDataSet currentCandle = chartDataList.get(chartDataList.size() - 1);
                            currentCandle.close = AppUtils.parseNumber(viewModel.latestPrice.get());
                            currentCandle.recalculate();
                            removeLastCandle();

                            if (!chart.valuesToHighlight()) {
                                viewModel.showCandleInfo(currentCandle);
                            } else if (chartScaleIndex == (chartDataList.size() - 1)) {
                                highlightCandle(chartDataList.size() - 1);
                            }
                            initChart(chart, currentCandle);
                            updateChartMarkers();
                            updateIndicatorData(chart, false);
                            rightYAxis.setDrawLabels(true);
                            break;
                    }

                    // Auto scaling lets the price axis follow the visible candles. Any exception
                    // above skips this redraw.
                    chart.setAutoScaleMinMaxEnabled(true);
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                } catch (Exception ignored) {
                }
            }
        });

        // Trade tabs and the app bar listener are set up after the callbacks above; then
        // marketList starts on tab 0 and panel height tracking begins.
        initTabsAndAppBar();

        binding.marketList.setCurrentTab(0);
        bindHeightListener();

        viewModel.resetFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same steps as exitOrderMode(true), with the command run through execute() and
                // marketList set to tab 0 after the event is posted.
                viewModel.isBuyToggle.set(false);
                stickyOffsetThreshold = 0;
                viewModel.sourceType.set(0);
                viewModel.twentyFirstCommand.execute();
                fragments.clear();
                setupTabs(0);

                RxBus.getDefault().post(new OptionPopupEvent());

                binding.marketList.setCurrentTab(0);

            }
        });
        viewModel.showCloseSheet.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Copies price, quantity and asset scales into the plan popup, prepares its
                // ViewModel for the current position and clears its two inputs before showing it;
                // the list and edit popups below follow the same pattern.
                planPopup.labelAppNameTwelve = viewModel.priceScale2;
                planPopup.labelPrimaryTitle = viewModel.qtyScale2;
                planPopup.labelSpotBuy = viewModel.assetScale;
                viewModel.planViewModel.setup(requireContext(), viewModel.position, viewModel.currencyUnit);
                planPopup.setInputs("", "");
                planPopup.show();
            }
        });

        viewModel.showStopSheet.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planListPopup.labelAppNameTwelve = viewModel.priceScale2;
                planListPopup.labelPrimaryTitle = viewModel.qtyScale2;
                planListPopup.labelSpotBuy = viewModel.assetScale;
                viewModel.planListViewModel.setup(requireContext(), viewModel.position, viewModel.currencyUnit);
                planListPopup.show();
            }
        });

        viewModel.listRefreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            private void refreshPopup() {
                if (planListPopup.isShow()) {
                    planListPopup.refreshList();
                }
            }

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The refresh is moved to the UI thread. It runs only when planListPopup.isShow()
                // returns true.
                getActivity().runOnUiThread(this::refreshPopup);
            }
        });


        viewModel.showEditPopup.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planEditPopup.labelAppNameTwelve = viewModel.priceScale2;
                planEditPopup.labelPrimaryTitle = viewModel.qtyScale2;
                planEditPopup.labelSpotBuy = viewModel.assetScale;
                viewModel.planEditViewModel.setup(requireContext(), viewModel.position, viewModel.selectedOrder, viewModel.currencyUnit);
                planEditPopup.show();
            }
        });

        viewModel.advanceFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Prepares the advance popup with price precision, open and close quantities, the
                // current tab price, the inverse flag, long and short order volumes, the volume
                // multiple and the market, then sets its precision and shows it.
                viewModel.advanceViewModel.setup(requireContext(), viewModel.pricePrecision, viewModel.parseOpenQuantity(),
                        viewModel.parseCloseQuantity(), viewModel.currentTabPrice(), viewModel.isInverse(),
                        viewModel.formatOrderVolume(true, 1), viewModel.formatOrderVolume(false, 1),
                        viewModel.volumeMultiple.get().doubleValue(), viewModel.currentMarket);
                advancePopup.setPrecision(viewModel.pricePrecision, viewModel.amountPrecision);
                advancePopup.show();
            }
        });

        viewModel.planViewModel.dismissFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planPopup.dismiss();
            }
        });

        viewModel.planEditViewModel.dismissFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planEditPopup.dismiss();
            }
        });

        viewModel.planListViewModel.dismissFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planListPopup.dismiss();
            }
        });

        viewModel.advanceViewModel.cancelFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Cancel clears advanceFlag before dismissing; confirm below applies the settings
                // instead.
                viewModel.advanceFlag.set(false);
                advancePopup.dismiss();
            }
        });

        viewModel.advanceViewModel.confirmFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.applyAdvanceSettings();
                advancePopup.dismiss();
            }
        });

        viewModel.closeRequestFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.requestClose(requireContext());
            }
        });

        viewModel.sliderResetFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                resetSliderProgress(1);
            }
        });

        viewModel.noticeVisibleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.noticeVisibleFlag.get()) {
                    initAnimationsAndHandler();
                }
            }

        });

        viewModel.noticeClickFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Opens the current notice's link only when it has one.
                if (!TextUtils.isEmpty(currentNotice.getRealUrl())) {
                    AppUtils.openUrl(getContext(), currentNotice.getRealUrl());
                }
            }
        });

        // Tab titles show the position and open order counts
        viewModel.isUpObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When logged out, counts go back to -1 and the first two titles lose their
                // counts. Count type 0 rewrites title 1 as the open-orders label with the count in
                // brackets, e.g. " Orders(3)" for a label Orders, and type 3 rewrites title 0 the
                // same way; an unchanged count returns early. Updates are posted to marketBeanList
                // and skipped when it has no titles.
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    longPositionNum = -1;
                    buySelectedPosition = -1;
                    binding.marketBeanList.post(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.marketBeanList.getTitles() == null) {
                                return;
                            }
                            if (binding.marketBeanList.getTitles().isEmpty()) {
                                return;
                            }
                            binding.marketBeanList.getTitles().set(0, viewModel.accountTabLabel);
                            binding.marketBeanList.getTitles().set(1, " " + viewModel.openOrdersLabel + " ");
                            binding.marketBeanList.notifyDataSetChanged();
                        }
                    });
                    return;
                }
                if (viewModel.actionHandler == null) return;
                switch (viewModel.actionHandler.type) {
                    case 0:
                        if (buySelectedPosition == viewModel.actionHandler.count) return;
                        buySelectedPosition = viewModel.actionHandler.count;
                        binding.marketBeanList.post(new Runnable() {
                            @Override
                            public void run() {
                                if (binding.marketBeanList.getTitles() == null) {
                                    return;
                                }
                                if (binding.marketBeanList.getTitles().isEmpty()) {
                                    return;
                                }
                                binding.marketBeanList.getTitles().set(1, " " + viewModel.openOrdersLabel + "(" + buySelectedPosition + ")");
                                binding.marketBeanList.notifyDataSetChanged();
                            }
                        });
                        break;
                    case 3:
                        if (longPositionNum == viewModel.actionHandler.count) return;
                        longPositionNum = viewModel.actionHandler.count;
                        binding.marketBeanList.post(new Runnable() {
                            @Override
                            public void run() {
                                if (binding.marketBeanList.getTitles() == null) {
                                    return;
                                }
                                if (binding.marketBeanList.getTitles().isEmpty()) {
                                    return;
                                }
                                binding.marketBeanList.getTitles().set(0, viewModel.accountTabLabel + "(" + longPositionNum + ")");
                                binding.marketBeanList.notifyDataSetChanged();
                            }
                        });
                        break;
                }
            }
        });
        viewModel.fortyFirstFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Shows a warning dialog with the ViewModel's text; the favorited callback below
                // shows a success dialog instead.
                CommonInfoDialog dialog = new CommonInfoDialog(getContext());
                dialog.setContent(viewModel.mediumRateLabel, AppUtils.getLangText("Future_0323_D5"), getString(R.string.App_Common_Confirm), R.drawable.icon_dialog_warn);
                dialog.show();
            }
        });
        viewModel.favorited.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommonInfoDialog dialog = new CommonInfoDialog(getContext());
                dialog.setContent(AppUtils.getLangText("Future_0323_D6"),
                        viewModel.spannableText,
                        getString(R.string.App_Common_Confirm), R.drawable.icon_success);
                dialog.show();
            }
        });
        viewModel.loadNotices();
        finishInit();

        viewModel.autoSelectMarket.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Persists the new value and rebuilds the trade tabs, whose second tab depends on
                // it.
                SettingsManager.getInstance().setAutoSelectMarket(viewModel.autoSelectMarket.get());
                initTabsAndAppBar();
            }
        });

        viewModel.fiftiethFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Both dismiss requests are run on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.dismissAll();
                    }
                });
            }
        });
        viewModel.fifthFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.dismissQuickClosingPopup();
                    }
                });
            }
        });
        viewModel.eventFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    // Errors while toggling the open-max state are swallowed.
                    setOpenMaxEnabled(viewModel.eventFlag.get());

                } catch (Exception e) {

                }
            }
        });
    }


    @Override
    public boolean isBackPressed() {
        // Back closes the first open popup of sharePopup, planPopup and advancePopup, in that
        // order, and consumes the press; otherwise the base class decides. Closing advancePopup
        // also turns advanceVisible off.
        if (sharePopup.isShow()) {
            sharePopup.dismiss();
            return true;
        } else if (planPopup.isShow()) {
            planPopup.dismiss();
            return true;
        } else if (advancePopup.isShow()) {
            viewModel.advanceVisible.set(false);
            advancePopup.dismiss();
            return true;
        }

        return super.isBackPressed();
    }


    public void openProductGuide() {
        Context context = getContext();
        // Shows the volatility guide when sourceType equals waveIndex, set to 1 in
        // initTabsAndAppBar, otherwise the perpetual guide.
        AppUtils.showHelpPage(context, viewModel.sourceType.get() == DrvTransactionViewModel.waveIndex ? "volatility" : "perpetual");
    }


    /**
     * 蜡烛图展示区域 到顶部的 距离
     */
    private float toBarSpacing(float top) {
        // Maximum X zoom: the label count over 15, the same 15 as the minimum visible range; 300
        // labels give 20.
        return top / 15.0F; //px
    }


    /**
     * 蜡烛图展示宽度
     */
    private float toBarWidth(float width) {
        // Minimum X zoom: the label count over 135, matching the maximum visible range; 270 labels
        // give 2.
        return width / 135.0F;// 越大 蜡烛 越小 可视面积 越大
    }


    /**
     * Index of the last data set, or 0 when there is none; getDataSetByIndex(0) on empty data
     * returns null, which callers answer by adding a new set.
     */
    private int getLastDataSetIndex(CandleData candleData) {
        int count = candleData.getDataSetCount();
        return count > 0 ? count - 1 : 0;
    }


    /**
     * MA keys 2 to 6 map to kline2 to kline6; key 1 and any other key use kline1.
     */
    private int getKlineColor(int index) {
        int resId = R.color.kline1;
        switch (index) {
            case 2:
                resId = R.color.kline2;
                break;
            case 3:
                resId = R.color.kline3;
                break;
            case 4:
                resId = R.color.kline4;
                break;
            case 5:
                resId = R.color.kline5;
                break;
            case 6:
                resId = R.color.kline6;
                break;
            default:
                break;
        }
        return AppUtils.getColor(resId);
    }



    private void bindHeightListener() {
        // panelHeight follows fortySixthFlag: 100dp when set, 44dp otherwise, which moves the
        // point where the collapsed header appears.
        viewModel.fortySixthFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.fortySixthFlag.get()) {
                    panelHeight = AppUtils.dp2px(100.0F);
                } else {
                    panelHeight = AppUtils.dp2px(44.0F);
                }
            }
        });
    }


    private void setTitleText(String text) {
        // Writes the leverage dialog's value into lastPriceValue.
        viewModel.lastPriceValue.set(text);
    }



    private void initChart(MyCombinedChart mCharView, ChartDataSet mChartData) {

        // Incremental redraw for one candle: drawChart with false as its last argument.
        drawChart(mCharView, mChartData, false);
    }


    @Override
    public void onChartTouch(MotionEvent me, float x, float y) {

    }


    @Override
    public void onNothingSelected() {

    }


    @Override
    protected void onLazyLoad() {

    }


    public void reloadData() {
        // Runs the ViewModel's amountSelector command.
        viewModel.amountSelector.execute();
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_transaction;
    }


    @Override
    public int initVariableId() {
        // Binding variable id for the ViewModel; every popup binding in this class uses the same
        // 13.
        return 13;
    }
}
