/*
 * Runs the trading-pair detail screen: a main K-line chart (candles, or a price line when
 * klineTimeFrame is 0) stacked over nine indicator sub-charts, plus order-book, trade, info and
 * index panels, all driven by DrvTradeDetailViewModel. initData reads the pair from the arguments,
 * subscribes WebSocket channels and defers chart and tab setup to an idle callback; the view
 * model's klineEvents stream then delivers full loads (type 0), pushed updates (type 1) and older
 * history (type 3). These events feed klineHelper and klineList, which the chart builders read.
 * mainChart and subCharts are re-pointed to the portrait header or the landscape layout on
 * rotation, after which listeners are rebuilt and data reloaded. ChartGestureSync and SelectionSet
 * mirror zoom, drag and highlights across the charts, and MessageHandler checks every five seconds
 * whether pushes have stalled and resubscribes if so.
 */
package com.callalio.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NotificationUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.activity.WindowCutoutHelper;
import com.callalio.app.ui.adapter.MarketAdapter;
import com.callalio.app.ui.adapter.TradeDetailLabelAdapter;
import com.callalio.app.ui.adapter.search.SearchLandAdapter;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.trade.RemindDialog;
import com.callalio.app.ui.fragment.trade.MarkInfoFragment;
import com.callalio.app.ui.fragment.trade.RelatedListFragment;
import com.callalio.app.ui.fragment.trade.RemindFragment;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.MyHMarkerView;
import com.callalio.app.ui.widget.chart.MyLeftMarkerView;
import com.callalio.app.ui.widget.chart.MyPriceMarkerView;
import com.callalio.app.ui.widget.chart.util.DetailChartUtils;
import com.callalio.bz_futures.contract.view.dialog.TradeUnDercarriageDialog;
import com.callalio.bz_trade.data.model.KLine;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.KLineDataNotify;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.TransactionData;
import com.callalio.bz_trade.view.adapter.WeightAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.ft.sdk.FTAutoTrack;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.TradeHistoryData;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.bus.RxBus;

import app.chart.ChartGestureSync;
import app.chart.LimitLineRenderer;

import app.databinding.FragmentTradeDetailBinding;
import databinding.HeadTradeDetailBinding;
import app.databinding.TextVisibilityBinding;
import app.databinding.LayoutTradeLandBinding;

import event.KlineReconnectEvent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.kline.data.KLineEntry;
import app.kline.data.KlineChartData;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import app.storage.SpUtils;

import com.github.mikephil.charting.renderer.CombinedChartRenderer;

import app.network.WebSocketManager;

import statusbar.StatusBarUtils;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import theme.ThemeUtils;

import util.DensityUtils;
import me.goldze.mvvmhabit.utils.KLog;

import app.market.DrvTradeDetailViewModel;

public class TradeDetailFragment extends BaseFragment<FragmentTradeDetailBinding, DrvTradeDetailViewModel>
        implements ChartGestureSync.ChartGestureCallback {

    /**
     * Candles currently charted, taken from klineHelper.getKlineItems() after each load; pushed
     * updates edit or append to it, and its last element is treated as the latest candle
     * throughout.
     */
    private ArrayList<KLineEntry> klineList;
    private int primaryColor;
    private int hoverColor;
    /**
     * Gesture sync attached to mainChart in setupChartListeners; the load-more path calls its
     * syncCharts after rescaling so the sub-charts follow the new main matrix.
     */
    private ChartGestureSync gestureListener;
    /**
     * Pages for the order book / latest trade pager, filled by setupTabs in tab order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MarketAdapter marketAdapter;
    private WeightAdapter weightAdapter;
    private TradeDetailLabelAdapter labelAdapter;
    /**
     * Header of the label strip; its rankText icon is swapped by the rankTitle callback in
     * initViewObservable.
     */
    private TextVisibilityBinding headLabelRankBinding;

    // 选中信息框的三档宽度
    private int widthLarge;
    private int widthMedium;
    private int widthSmall;

    /**
     * Scratch geometry for the price labels drawn by drawPriceLimitLines; they are recomputed on
     * each call and feed the tap rectangles rectMainB, rectMainC and rectMainD.
     */
    Paint labelPaint;
    float labelHeight;
    float labelWidth;
    float labelBoxHeight;
    float labelOffset;
    float labelLeft;
    float labelRight;
    float visibleOverflow;
    float[] pixelPoints;
    /**
     * Last limit line built; drawPriceLimitLines and its helpers reassign it for each line they
     * add to the right axis.
     */
    LimitLine limitLine;
    /**
     * Theme colors reloaded inside drawPriceLimitLines every time it runs, so a theme change shows
     * up on the next redraw.
     */
    int textColorNormal;
    int textColorTop;
    int upRedColor;
    int orangeColor;
    int blueColor;
    /**
     * Candle, volume and MACD colors resolved once in initData from the up/down preference, at the
     * levels passed to CommUtils.getPriceColor; configureCharts and the chart builders read them
     * later.
     */
    private int upColor;
    private int downColor;
    private int macdUpColor;
    private int macdDownColor;
    private int upColorLevel4;
    private int downColorLevel4;
    private int transparentColor;
    private int pinkColor;
    private int greenColor;
    /**
     * Pair on screen; replaced by the pairChanged callback and by search selection, each followed
     * by loadPairInfo.
     */
    private MarketEntity marketEntity;
    private Typeface priceTypeface;
    private CustomerDialog confirmDialog;
    private TradeUnDercarriageDialog takeDownDialog;
    /**
     * Shared chart helper built in initData; it configures the sub-charts and builds the SAR data
     * set.
     */
    private DetailChartUtils chartUtils;
    /**
     * Localized order-line labels read in initData; drawOpenOrderLimitLines stores them on each
     * order as its kind.
     */
    private String buyLimitLabel;
    private String sellLimitLabel;
    private String buyMarketLabel;
    private String sellMarketLabel;

    private SearchLandAdapter searchAdapter;
    /**
     * Price decimals from the cached pair limit, or 8 when none is cached; used by axis labels,
     * markers, candle values and indicator texts.
     */
    private int pricePrecision;
    /**
     * Header view holding the portrait charts and panels; inflated in initViewObservable and added
     * as the header of binding.recyclerView, so it must exist before initCharts or setupTabs run.
     */
    private HeadTradeDetailBinding headBinding;
    /**
     * Reused by refreshChartData, which clears and refills both instead of allocating on every
     * push.
     */
    private ArrayList<ILineDataSet> lineDataSets;
    private LineData lineData;

    /**
     * Main price chart; points at headBinding.klineChart in portrait and
     * binding.landLayout.klineChart in landscape, and is set to null in onDestroy.
     */
    protected MyCombinedChart mainChart;
    protected XAxis mainXAxis;
    protected YAxis mainLeftYAxis;
    protected YAxis mainRightYAxis;

    /**
     * Codes for the current subscription; checkPairChanged compares currencyCode + "_" + baseCode
     * against pairCode to decide whether to resubscribe.
     */
    private String currencyCode = "";
    private String baseCode = "";
    private String pairCode = "";
    /**
     * When false, initViewObservable logs an analytics event with the pair.
     */
    private boolean bundleFlag = false;
    private int bundlePosition = 0;

    /**
     * Lets the depth-close guide images load once, on the first time depthClose turns true.
     */
    private boolean firstLoad = true;
    /**
     * Index ("zone") mode from the bundle; it prefixes the codes with "ZONE", skips the
     * ticker/depth/trade and private subscriptions, and inflates the index panel.
     */
    private boolean isZone = false;
    private boolean paused = false;

    /**
     * Set on the first switch to landscape, when the landscape charts get their one-time
     * configuration and helper.
     */
    private boolean landscapeInitialized = false;
    private int tabIndex = 0;
    /**
     * Five worker threads; the load-more path hands each job to the UI thread at once. Shut down
     * in onDestroy.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    // 长按标记
    private boolean longPressed = false;
    /**
     * pair_trade of marketEntity, cached so subscribe and unsubscribe use the same key.
     */
    private String pairTrade = "";
    /**
     * Five-second heartbeat; set to null in onDestroy, so callers null-check it before posting.
     */
    private MessageHandler messageHandler = new MessageHandler(this);

    /**
     * Time of the last received message in milliseconds; the heartbeat resubscribes only when it
     * is positive and more than 5000 ms old.
     */
    private long lastMessageTime = 0L;

    /**
     * Nine sub-charts at fixed slots: 0 volume, 1 MACD, 2 KDJ, 3 AR/BR, 4 DMA, 5 RSI, 6 EMV, 7 CR,
     * 8 stochastic RSI. bindHeadCharts, bindLandCharts, refreshIndicatorCharts and
     * adjustChartMinHeight depend on this order.
     */
    private MyCombinedChart[] subCharts = new MyCombinedChart[9];
    /**
     * Candle data, x labels and indicator series for the charts; a full load replaces it, while
     * load-more and pushes extend it.
     */
    private KlineChartData klineHelper = new KlineChartData();
    private String executedAmountLabel = LangManager.getString2(R.string.App_OrderDetail_ExecutedAmount);

    /**
     * Detects double taps on the main chart. It drops the main chart's gesture sync and clears
     * highlights, then enters full screen in portrait or runs the toolbar command in landscape.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // 双击时取消同步
            mainChart.setOnChartGestureListener(null);
            clearHighlights();
            // In portrait, fullScreenCmd toggles fullScreen, whose callback rotates the activity;
            // in landscape, toolbarCmd toggles toolbarVisible, whose callback forces portrait.
            if (viewModel.isSpot.get()) {
                viewModel.fullScreenCmd.execute();
            } else {
                viewModel.toolbarCmd.execute();
            }
            return super.onDoubleTap(e);
        }
    });

    /**
     * Tap areas in main-chart pixels: D is the latest-price label (tap scrolls to the newest
     * candles), B the cost-price label, C the burnt-price label; A is set to an empty rect when
     * the real-price marker is off.
     */
    private RectF rectMainA = new RectF();
    private RectF rectMainB = new RectF();
    private RectF rectMainC = new RectF();
    private RectF rectMainD = new RectF();

    /**
     * Zoom applied by updateChartViewport: step × labelCount / zoomBase. For 674 labels that is
     * 8.8 × 2 = 17.6 in portrait and 4.0 × 2 = 8.0 in landscape.
     */
    private float zoomStepLarge = 8.8f;
    private float zoomStepSmall = 4.0f;
    private float zoomBase = 337f;
    int pendingCount = 0;
    /**
     * Index of the selected candle; 0 also means "no selection", so readers fall back to the
     * latest candle when it is 0.
     */
    private int selectedIndex = 0;


    /**
     * Applies look, axes, markers and interaction to mainChart from the current view model flags.
     * Called by initCharts and by the first landscape switch; sub-charts are set up separately by
     * chartUtils.
     */
    private void configureCharts() {
        // Theme colors and markers below need a context, so nothing is configured while detached.
        if (getContext() == null) {
            return;
        }
        // 基本配置
        mainChart.setScaleEnabled(true);
        mainChart.setDrawBorders(false);
        mainChart.setPadding(0, 0, 0, 0);
        // Zero left, top and right offsets let candles reach the edges; the 15 dp bottom offset
        // leaves room for the X-axis labels.
        mainChart.setViewPortOffsets(0f, 0f, 0f, DensityUtils.dp2px(15f));
        mainChart.setBorderWidthPx(1f);
        mainChart.setDragEnabled(true);
        mainChart.setScaleYEnabled(false);
        mainChart.setBorderColor(ThemeUtils.getAttrColor(getContext(), R.attr.line));
        mainChart.setDescription("");
        mainChart.setMinOffset(0f);
        mainChart.setExtraOffsets(0f, 0f, 0f, 0f);
        mainChart.setDoubleTapToZoomEnabled(false);
        // Extra room to the right of the data area for the price labels and markers on the right
        // axis.
        mainChart.setExtraRightOffset(100f);

        // Visible-range limits of 10–365 candles in portrait and 20–730 in landscape, matching the
        // divisors in getMaxScaleX and getMinScaleX.
        mainChart.setVisibleXRangeMaximum(viewModel.isSpot.get() ? 365f : 730f);
        mainChart.setVisibleXRangeMinimum(viewModel.isSpot.get() ? 10f : 20f);

        // The right axis is drawn by LimitLineRenderer; drawPriceLimitLines casts
        // getRendererRightYAxis() back to that type to get its transformer, so replacing it breaks
        // the label tap rectangles.
        LimitLineRenderer renderer = new LimitLineRenderer(getActivity(), mainChart.getViewPortHandler(), mainChart.getAxisRight(), mainChart.getTransformer(YAxis.AxisDependency.RIGHT));
        renderer.count = upColor;
        renderer.release();
        mainChart.setRendererRightYAxis(renderer);
        // 软件绘制
        mainChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mainChart.setNoDataText("");
        // 图表标注
        Legend legend = mainChart.getLegend();
        legend.setEnabled(false);
        legend.setForm(Legend.LegendForm.CIRCLE);

        // X轴配置
        XAxis xAxis = mainChart.getXAxis();
        xAxis.setEnabled(true);
        // Grid lines follow tickKlineFlag; setupCandleChart applies it again whenever the candles
        // are rebuilt.
        xAxis.setDrawGridLines(viewModel.tickKlineFlag.get());
        xAxis.setGridColor(ThemeUtils.getAttrColor(getContext(), R.attr.line));
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.text_normal));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(0.3f);
        xAxis.setTextDpSize(CommUtils.dpToPx(10f));
        // X values are epoch seconds stored as strings; formatXTime turns them into dates and
        // blanks any that lie in the future.
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                return formatXTime(original);
            }
        });
        xAxis.setSpaceBetweenLabels(10);

        // 右侧Y轴（价格）
        mainRightYAxis = mainChart.getAxisRight();
        mainRightYAxis.setTypeface(priceTypeface);
        mainRightYAxis.setEnabled(true);
        mainRightYAxis.setDrawGridLines(viewModel.tickKlineFlag.get());
        mainRightYAxis.setGridColor(ThemeUtils.getAttrColor(getContext(), R.attr.line));
        mainRightYAxis.setDrawAxisLine(false);
        mainRightYAxis.setDrawZeroLine(false);
        mainRightYAxis.setDrawLabels(true);
        mainRightYAxis.enableGridDashedLine(10f, 0f, 0f);
        mainRightYAxis.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.text_normal));
        mainRightYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Four labels forced at even steps between the axis min and max.
        mainRightYAxis.setLabelCount(4, true);
        mainRightYAxis.setAxisLineWidth(0.3f);
        mainRightYAxis.setTextSize(10f);
        mainRightYAxis.setShowMinMax(true);
        // pricePrecision is read at draw time, so a pair change alters the label decimals without
        // reconfiguring the axis.
        mainRightYAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis yAxis) {
                return NumberFormatUtils.formatAxisValue(v, pricePrecision);
            }
        });

        // 左侧Y轴 - 不显示
        mainLeftYAxis = mainChart.getAxisLeft();
        mainLeftYAxis.setDrawLabels(false);
        mainLeftYAxis.setDrawGridLines(false);
        mainLeftYAxis.setDrawAxisLine(false);

        // 交互效果
        mainChart.setDragDecelerationEnabled(true);
        mainChart.setDragDecelerationFrictionCoef(0.95f);
        mainChart.animateX(1000);

        // Cross markers are set only if the flag is on now; later toggles are handled by the
        // crossKlineFlag callback in setupTabs.
        if (viewModel.crossKlineFlag.get()) {
            MyLeftMarkerView barMarkerView = new MyLeftMarkerView(getContext(), R.layout.marker_left, pricePrecision);
            MyHMarkerView hMarkerView = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
            mainChart.setCrossMarkers(barMarkerView, hMarkerView);
        }

        // Three floating price tags: latest price in the up-red color, cost price in blue, burnt
        // price in orange. drawPriceLimitLines passes their values through setMarkerValues.
        MyPriceMarkerView realMarker = new MyPriceMarkerView(getContext(), R.layout.layout_real_price, pricePrecision, ThemeUtils.getAttrColor(getContext(), R.attr.up_red));
        MyPriceMarkerView limitMarker = new MyPriceMarkerView(getContext(), R.layout.marker_price, pricePrecision, ThemeUtils.getAttrColor(getContext(), R.attr.line_blue));
        MyPriceMarkerView forceMarker = new MyPriceMarkerView(getContext(), R.layout.marker_price, pricePrecision, ThemeUtils.getAttrColor(getContext(), R.attr.text_orange));
        mainChart.setPriceMarkers(realMarker, limitMarker, forceMarker);
        // Bars come first so the volume and the transparent auto-scale bars sit under the candles
        // and overlay lines.
        mainChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });

        mainChart.setLogEnabled(false);
    }


    /**
     * Caps an integer EditText at maxValue as the user types; e.g. with a 365 cap, typing "400"
     * becomes "365". Text that parses to 0 is left as typed.
     */
    private void bindMaxLimitWatcher(EditText editText, int maxValue) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener detaches itself because setText would otherwise call onTextChanged
                // again from inside itself; it is re-added afterwards.
                editText.removeTextChangedListener(this);
                if (NumberUtils.toIntOrZero(editText.getText().toString()) > maxValue) {
                    editText.setText("" + maxValue);
                }
                // The cursor goes to the end, including after a clamp replaced the text.
                editText.setSelection(editText.getText().toString().length());
                editText.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 清除所有图表的高亮
     */
    private void clearHighlights() {
        // Expects bindHeadCharts or bindLandCharts to have filled all nine slots, since it calls
        // every sub-chart without a null check.
        for (MyCombinedChart chart : subCharts) {
            chart.highlightValue(null);
        }
        mainChart.highlightValues(null);
        // Resets the view model selection and long-press flag; selectedIndex is reset here too, so
        // labels go back to the latest candle.
        resetHighlightState();
        selectedIndex = 0;
    }

    /**
     * Chooses the chart set for the current orientation, configures it, then wires the listeners;
     * setupChartListeners captures the chart instances, so it has to run after the binding.
     */
    private void initCharts() {
        if (viewModel.isSpot.get()) {
            mainChart = headBinding.klineChart;
            bindHeadCharts(headBinding);
        } else {
            mainChart = binding.landLayout.klineChart;
            bindLandCharts(binding.landLayout);
        }
        configureCharts();
        // Sub-charts are configured by chartUtils, which also takes the current cross-marker flag.
        for (MyCombinedChart combinedChart1 : subCharts) {
            chartUtils.configureChart(getContext(), combinedChart1, viewModel.crossKlineFlag.get());
        }
        setupChartListeners();
    }

    /**
     * Wires gesture sync and selection mirroring. The main chart drives all nine sub-charts, and
     * each sub-chart drives the other eight plus the main chart. Rebuilt on rotation because the
     * chart instances change.
     */
    private void setupChartListeners() {
        gestureListener = new ChartGestureSync(
                this,
                mainChart,
                subCharts
        );
        mainChart.setOnChartGestureListener(gestureListener);
        mainChart.setOnChartValueSelectedListener(new SelectionSet(this.getContext(), mainChart, subCharts));

        for (MyCombinedChart combinedChart1 : subCharts) {
            // Builds the partner list for this sub-chart: a copy of the nine, minus itself, plus
            // the main chart.
            ArrayList<MyCombinedChart> list = new ArrayList<>(Arrays.asList(subCharts));
            list.remove(combinedChart1);
            list.add(mainChart);
            MyCombinedChart[] otherCharts = list.toArray(new MyCombinedChart[0]);
            ChartGestureSync listener = new ChartGestureSync(
                    this,
                    combinedChart1,
                    otherCharts
            );
            combinedChart1.setOnChartGestureListener(listener);

            combinedChart1.setOnChartValueSelectedListener(new SelectionSet(this.getContext(), combinedChart1, otherCharts));
        }

        // Touch hook on the main chart; it returns false so the chart still performs its own drag,
        // zoom and selection.
        mainChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);
                // Feeds the detector so double taps are recognised alongside the chart's own
                // handling.
                gestureDetector.onTouchEvent(event);
                // 点击最新价标签时回到最新位置
                if (event.getAction() == MotionEvent.ACTION_DOWN && rectMainD != null) {
                    // rectMainD is filled by drawPriceLimitLines; a press inside it scrolls to the
                    // newest window and redraws the lines. The catch covers an empty klineList.
                    if (rectMainD.contains(event.getX(), event.getY())) {
                        try {
                            mainChart.moveViewToX(getLastVisibleIndex());
                            KLineEntry klineBean = klineList.get(klineList.size() - 1);
                            drawPriceLimitLines(mainChart, klineBean, true);
                        } catch (Exception e) {
                        }
                    }
                }
                return false;
            }
        });
    }


    /**
     * Left-most index to scroll to so about the last 32 (portrait) or 70 (landscape) candles are
     * visible. E.g. 500 candles in portrait gives 468; with 20 candles, 20 − 32 < 0, so it returns
     * 19.
     */
    private int getLastVisibleIndex() {
        int index = klineList.size() - (viewModel.isSpot.get() ? 32 : 70);
        if (index < 0) {
            index = klineList.size() - 1;
        }
        return index;
    }


    /**
     * Makes marketEntity the selected market, sets the codes, subscribes to pushes, starts the
     * heartbeat, resolves precision and starts the view model loads. Also called on pair change
     * and on search selection.
     */
    private void loadPairInfo() {
        viewModel.selectedMarket.set(marketEntity);
        viewModel.refreshHeader();
        // In zone mode the codes become "ZONE-<currency id>" and "ZONE", so pairCode reads
        // "ZONE-<id>_ZONE", which checkPairChanged later treats as unchanged.
        if (isZone) {
            currencyCode = "ZONE-" + viewModel.selectedMarket.get().getCurrency_id();
            baseCode = "ZONE";
            pairCode = currencyCode + "_" + baseCode;
            subscribePair(currencyCode, baseCode);
        } else {
            currencyCode = viewModel.selectedMarket.get().getCurrency_id();
            baseCode = viewModel.selectedMarket.get().getBaseid();
            pairCode = viewModel.selectedMarket.get().getPairId();
            subscribePair(currencyCode, baseCode);
            // Regular pairs also receive ticker, depth and trade pushes, plus the private channels
            // when the stored login flag is set.
            WebSocketManager.getInstance().tickerChannel.subscribe(marketEntity.getPair_trade());
            WebSocketManager.getInstance().depthChannel.subscribe(marketEntity.getPair_trade());
            WebSocketManager.getInstance().tradesChannel.subscribe(marketEntity.getPair_trade());

            // 已登录
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                WebSocketManager.getInstance().subscribeAllPrivate(marketEntity.getPair_trade());
            }
        }

        // Starts the heartbeat. Calling this again adds another message, but handleMessage removes
        // pending what=0 messages before re-posting, so at most one remains after the next tick.
        if (messageHandler != null) {
            messageHandler.sendEmptyMessageDelayed(0, 5000L);
        }
        // Missing limits are logged with the pair and fall back to 8 decimals.
        PairLimitEntity pairLimit = CommUtils.getPairLimit(viewModel.selectedMarket.get().getPair_trade());
        if (pairLimit != null) {
            pricePrecision = pairLimit.getPricePrecision();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("limit", viewModel.selectedMarket.get().getPair_trade());
            FirebaseTracker.logEventWithParams(getClass().getSimpleName(), bundle);
            pricePrecision = 8;
        }
        viewModel.decimalDigits = pricePrecision;
        // hasTriggerPrice is true exactly when the precision is 8, which includes the fallback
        // case.
        viewModel.hasTriggerPrice.set(pricePrecision == 8);
        viewModel.loadTradeInfo();
        viewModel.loadAvgPrice();
        viewModel.loadCurrentOrders();
        viewModel.loadPositions();

        viewModel.loadHistoryOrders();

    }

    /**
     * Fills subCharts in the fixed slot order from the portrait header; bindLandCharts does the
     * same from the landscape layout.
     */
    private void bindHeadCharts(HeadTradeDetailBinding headTradeDetailBinding) {
        subCharts[0] = headTradeDetailBinding.volumeChart;
        subCharts[1] = headTradeDetailBinding.macdChart;
        subCharts[2] = headTradeDetailBinding.kdjChart;
        subCharts[3] = headTradeDetailBinding.arbrChart;
        subCharts[4] = headTradeDetailBinding.dmaChart;
        subCharts[5] = headTradeDetailBinding.rsiChart;
        subCharts[6] = headTradeDetailBinding.emvChart;
        subCharts[7] = headTradeDetailBinding.crChart;
        subCharts[8] = headTradeDetailBinding.stochRsiChart;
    }

    private void bindLandCharts(LayoutTradeLandBinding landBinding) {
        subCharts[0] = landBinding.volumeChart;
        subCharts[1] = landBinding.macdChart;
        subCharts[2] = landBinding.kdjChart;
        subCharts[3] = landBinding.arbrChart;
        subCharts[4] = landBinding.dmaChart;
        subCharts[5] = landBinding.rsiChart;
        subCharts[6] = landBinding.emvChart;
        subCharts[7] = landBinding.crChart;
        subCharts[8] = landBinding.stochRsiChart;
    }


    /**
     * Builds the order book / latest trade pager in the header and the info tabs in the main
     * layout. Runs once from the idle callback in initData, after initCharts, because the
     * crossKlineFlag callback registered here uses mainChart and subCharts.
     */
    private void setupTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(LangManager.getString2(R.string.App_PairDetail_Orders), 0, 0));
        tabEntities.add(new TabEntity(LangManager.getString2(R.string.App_PairDetail_RecentTrade), 0, 0));
        String mark = marketEntity.getCurrency_mark();
        marketEntity.getPairId();
        // Both pages receive pricePrecision as it stands now.
        DelegateFragment delegateFragment = DelegateFragment.newInstance(mark, marketEntity.getPair_trade(), pricePrecision);
        LastDealFragment lastDealFragment = LastDealFragment.newInstance(marketEntity.getPair_trade(), pricePrecision);
        fragments.add(delegateFragment);
        fragments.add(lastDealFragment);

        ArrayList<CustomTabEntity> tabEntities1 = new ArrayList<>();
        tabEntities1.add(new TabEntity(getString(R.string.App_0112_C14), 0, 0));
        // The info tab and MarkInfoFragment are added when the localized "CurrencyName_<mark>"
        // string is non-empty.
        if (!TextUtils.isEmpty(LangManager.getCrowdinString("CurrencyName_" + mark))) {
            tabEntities1.add(new TabEntity(LangManager.getString2(R.string.App_0913_C1), 0, 0));
            MarkInfoFragment markInfoFragment = MarkInfoFragment.newInstance(mark);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_info, markInfoFragment);
            fragmentTransaction.commit();
        }

        // The related-markets tab and fragment are added when relatedLoaded fires with
        // hasRelatedMarkets set; the tab bar is refreshed with tabEntities1 in either case.
        viewModel.relatedLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.hasRelatedMarkets) {
                    RelatedListFragment relatedListFragment = RelatedListFragment.newInstance(mark, marketEntity.getTrade(), "");
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fl_trade, relatedListFragment);
                    fragmentTransaction.commit();
                    tabEntities1.add(new TabEntity(LangManager.getString2(R.string.App_0913_C2), 0, 0));
                }
                binding.infoTabLayout.setTabData(tabEntities1);
            }
        });

        binding.infoTabLayout.setUseIndicatorWidth(true);
        headBinding.tabLayout.setTabData(tabEntities);
        // The pager has two pages, so an offscreen limit of 4 keeps both alive.
        headBinding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        headBinding.viewPager.setCurrentItem(0);
        headBinding.viewPager.setOffscreenPageLimit(4);
        headBinding.tabLayout.setUseIndicatorWidth(true);

        // The selected info tab index goes to the view model, which chooses the visible content.
        binding.infoTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewModel.infoTabIndex.set(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // 设置TabLayout
        headBinding.tabLayout.setTabData(tabEntities);
        headBinding.tabLayout.setUseIndicatorWidth(true);
        headBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Logs which page was chosen before switching the pager.
                if (position == 0) {
                    FirebaseTracker.logEventWithParams("KChartOrderBook", new Bundle());
                } else if (position == 1) {
                    FirebaseTracker.logEventWithParams("KChartLatestDeal", new Bundle());
                }
                headBinding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        headBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                // The pager takes the stored height of the selected page, so the recycler header
                // fits the page shown instead of the tallest one.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) headBinding.viewPager.getLayoutParams();
                layoutParams.height = headBinding.viewPager.heights[position];
                headBinding.viewPager.setLayoutParams(layoutParams);
                headBinding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });

        // Cross markers on: the main chart gets a left price marker plus a horizontal line, and
        // the sub-charts share one horizontal-line marker without a left one. Off: all markers are
        // removed.
        viewModel.crossKlineFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.crossKlineFlag.get()) {
                    MyLeftMarkerView barMarkerView = new MyLeftMarkerView(getContext(), R.layout.marker_left, pricePrecision);
                    MyHMarkerView hMarkerView = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
                    mainChart.setCrossMarkers(barMarkerView, hMarkerView);

                    MyHMarkerView hMarkerView1 = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
                    for (MyCombinedChart chart : subCharts) {
                        chart.setCrossMarkers(null, hMarkerView1);
                    }
                } else {
                    mainChart.setCrossMarkers(null, null);
                    for (MyCombinedChart chart : subCharts) {
                        chart.setCrossMarkers(null, null);
                    }
                }
            }
        });
    }

    /**
     * @description 指标参数输入框的上限
     */
    private void setupFilterWatchers() {
        // Upper limits for the indicator parameter fields: MA periods 365; params 4, 5 and 7 at
        // 200; param 3 at 90; params 1 and 2 at 30; params 6 and 8 at 365.
        bindMaxLimitWatcher(headBinding.maSettings.periodInput1, 365);
        bindMaxLimitWatcher(headBinding.maSettings.periodInput2, 365);
        bindMaxLimitWatcher(headBinding.maSettings.periodInput3, 365);
        bindMaxLimitWatcher(headBinding.maSettings.periodInput4, 365);
        bindMaxLimitWatcher(headBinding.maSettings.periodInput5, 365);
        bindMaxLimitWatcher(headBinding.maSettings.periodInput6, 365);
        bindMaxLimitWatcher(headBinding.maSettings.periodInput7, 365);

        bindMaxLimitWatcher(headBinding.paramSettings.paramInput7, 200);
        bindMaxLimitWatcher(headBinding.paramSettings.paramInput4, 200);
        bindMaxLimitWatcher(headBinding.paramSettings.paramInput5, 200);
        bindMaxLimitWatcher(headBinding.paramSettings.paramInput3, 90);

        bindMaxLimitWatcher(headBinding.paramSettings.paramInput1, 30);
        bindMaxLimitWatcher(headBinding.paramSettings.paramInput2, 30);

        bindMaxLimitWatcher(headBinding.paramSettings.paramInput6, 365);
        bindMaxLimitWatcher(headBinding.paramSettings.paramInput8, 365);
    }

    /**
     * @description 上下架状态
     */
    private void updateTakeDownState() {
        // With no market selected there is nothing to show. A taken-down pair gets a dialog, grey
        // disabled buttons, a notice text, and a hidden action bar and divider.
        if (viewModel.selectedMarket.get() == null) {
            return;
        }
        if (viewModel.selectedMarket.get().getTakeDown()) {
            takeDownDialog = new TradeUnDercarriageDialog(getContext());
            takeDownDialog.show();
            binding.buyButton.setEnabled(false);
            binding.sellButton.setEnabled(false);
            binding.buyButton.setBackgroundResource(R.drawable.bg_gray_8);
            binding.sellButton.setBackgroundResource(R.drawable.bg_gray_8);
            binding.takeDownText.setText(LangManager.getString2(R.string.Web_0608_D41));
            binding.takeDownText.setVisibility(View.VISIBLE);
            binding.actionLayout.setVisibility(View.GONE);
            binding.actionDivider.setVisibility(View.GONE);
        } else {
            binding.buyButton.setEnabled(true);
            binding.sellButton.setEnabled(true);
            // The "sp_color" preference (default true) puts the danger background on buy and the
            // success background on sell; false swaps them.
            boolean isRed = SpUtils.getDefault().getBooleanOr("sp_color", true);
            binding.buyButton.setBackgroundResource(isRed ? R.drawable.bg_color_danger_default_r8 : R.drawable.bg_color_success_default_r8);
            binding.sellButton.setBackgroundResource(isRed ? R.drawable.bg_color_success_default_r8 : R.drawable.bg_color_danger_default_r8);
            binding.takeDownText.setVisibility(View.GONE);
            binding.actionLayout.setVisibility(View.VISIBLE);
            binding.actionDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @description 指数行情
     */
    private void setupIndexTabs() {
        // Runs in zone mode only, after initViewObservable inflates the index stub, because its
        // views are looked up in the stub's root.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(LangManager.getString2(R.string.Web_IndexDetail_Components), 0, 0));
        tabEntities.add(new TabEntity(LangManager.getString2(R.string.Web_IndexDetail_Introduction), 0, 0));
        View v = headBinding.indexStub.getRoot();
        CommonTabLayout tablayout = v.findViewById(R.id.tablayout);
        tablayout.setTabData(tabEntities);
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewModel.componentsSelected.set(position == 0);
            }

            @Override
            public void onTabReselect(int position) {

            }

        });

        // Both lists show view model collections and refresh when zoneLoaded or marketLoaded
        // changes; tapping a market row opens its detail.
        RecyclerView recyclerView = v.findViewById(R.id.rv_book);
        recyclerView.setAdapter(weightAdapter = new WeightAdapter(getActivity(), viewModel.zoneCoins));
        viewModel.zoneLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                weightAdapter.notifyDataSetChanged();
            }
        });
        // 标记价格
        RecyclerView recyclerView2 = v.findViewById(R.id.rv_mark);
        recyclerView2.setAdapter(marketAdapter = new MarketAdapter(viewModel.marketList));
        viewModel.marketLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                marketAdapter.notifyDataSetChanged();
            }
        });
        marketAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewModel.openMarketDetail(position);
            }
        });

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("bundle_market")) {
            isZone = bundle.getBoolean("bundle_value", false);
            bundleFlag = bundle.getBoolean("bundle_flag", false);
            bundlePosition = bundle.getInt("bundle_position", 0);
            marketEntity = (MarketEntity) bundle.getSerializable("bundle_market");
            chartUtils = new DetailChartUtils(getContext());
            primaryColor = ThemeUtils.getAttrColor(getContext(), R.attr.color_primary_default);
            hoverColor = ThemeUtils.getAttrColor(getContext(), R.attr.color_primary_hover);
            // Font asset for the price axis labels, applied in configureCharts and again after
            // rotation.
            priceTypeface = Typeface.createFromAsset(getContext().getAssets(), "demicn.otf");
            confirmDialog = DialogUtils.buildConfirmDialog(getContext(), "", LangManager.getString2(R.string.App_Common_Confirm));
            viewModel.initStrings(getContext());
            viewModel.zoneMode.set(isZone);
            boolean isRed = SpUtils.getDefault().getBooleanOr("sp_color", true);
            binding.buyButton.setBackgroundResource(isRed ? R.drawable.bg_color_danger_default_r8 : R.drawable.bg_color_success_default_r8);
            binding.sellButton.setBackgroundResource(isRed ? R.drawable.bg_color_success_default_r8 : R.drawable.bg_color_danger_default_r8);
            binding.buyButton.setTextColor(CommUtils.getPriceColorForCurrentActivity(true, 74368));
            binding.sellButton.setTextColor(CommUtils.getPriceColorForCurrentActivity(false, 74368));
            // Needs marketEntity, which is set just above; the colors below are ready before the
            // idle callback runs configureCharts.
            loadPairInfo();
            viewModel.marginFlag.set(marketEntity.is_margin == 1);
            upColor = CommUtils.getPriceColor(getActivity(), true, 1);
            downColor = CommUtils.getPriceColor(getActivity(), false, 1);
            upColorLevel4 = CommUtils.getPriceColor(getActivity(), true, 4);
            downColorLevel4 = CommUtils.getPriceColor(getActivity(), false, 4);
            macdUpColor = CommUtils.getPriceColor(getActivity(), true, 5);
            macdDownColor = CommUtils.getPriceColor(getActivity(), false, 5);
            transparentColor = ThemeUtils.getColor(R.color.transparent);
            pinkColor = ThemeUtils.getColor(R.color.clr_ffbba6);
            greenColor = ThemeUtils.getColor(R.color.clr_d1f0d0);

            viewModel.reservedColor1 = CommUtils.getPriceColor(getContext(), true, 1);
            viewModel.reservedColor2 = CommUtils.getPriceColor(getContext(), false, 1);

            viewModel.textColor2 = ThemeUtils.getAttrColor(getContext(), R.attr.color_text_2);
            viewModel.textColor0 = ThemeUtils.getAttrColor(getContext(), R.attr.color_text_0);

            viewModel.reservedDrawable1 = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_stars_n));
            viewModel.reservedDrawable2 = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_stars_s));
            viewModel.reservedDrawable3 = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.nav_ico_news));
            viewModel.reservedDrawable4 = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.nav_ico_news_s));

            // Runs when the main queue is idle, after headBinding has been inflated in
            // initViewObservable. Returning false removes the handler, so this setup runs once.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    viewModel.loadData();
                    viewModel.syncKlineSettings();
                    // 初始化图表
                    initCharts();

                    // 初始化Tab
                    setupTabs();
                    // initCharts comes before setupTabs, which registers callbacks that touch the
                    // charts.
                    return false;
                }
            });

            buyLimitLabel = LangManager.getString2(R.string.App_TradeOpenOrders_LimitPriceBuy);
            sellLimitLabel = LangManager.getString2(R.string.App_TradeOpenOrders_LimitPriceSell);
            buyMarketLabel = LangManager.getString2(R.string.App_1211_A1);
            sellMarketLabel = LangManager.getString2(R.string.App_1211_A2);

            // Width tiers for the selection info box; showSelectedCandle picks one by the length
            // of the buy/sell average text.
            widthLarge = CommUtils.dpToPx(204f);
            widthMedium = CommUtils.dpToPx(184f);
            widthSmall = CommUtils.dpToPx(164f);
            return;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trade_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        FirebaseTracker.sendEvent("spot_kline_click", new Bundle());
        // Adapter with an empty list whose only job is to host the header view, so the whole
        // header scrolls inside binding.recyclerView.
        BaseQuickAdapter<MarketEntity, MyBaseViewHolder> marketAdapter = new MarketAdapter(new ObservableArrayList<>());
        headBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_trade_detail, null, false);
        headBinding.setVariable(BR.viewModel, viewModel);
        marketAdapter.addHeaderView(headBinding.getRoot());
        binding.recyclerView.setAdapter(marketAdapter);

        // Skipped when Build.MANUFACTURER equals the given string (case-insensitive). Otherwise
        // statusBarView takes the screen height and the status bar becomes transparent.
        if (!"1OPPO1".equalsIgnoreCase(Build.MANUFACTURER)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.statusBarView.getLayoutParams();
            layoutParams.height = CommUtils.getScreenHeight();
            binding.statusBarView.setLayoutParams(layoutParams);
            StatusBarUtils.setStatusBarColor(getActivity(), Color.TRANSPARENT, null);
            CommUtils.setStatusBarMode(getActivity(), true);
        }

        // Zone mode removes the title drawables and inflates the index stub before setupIndexTabs
        // looks up views inside it.
        if (isZone) {
            binding.titleText.setCompoundDrawables(null, null, null, null);
            headBinding.indexStub.getViewStub().inflate();
            setupIndexTabs();
        }

        if (!bundleFlag) {
            Bundle bundle = new Bundle();
            bundle.putString("pair_trade", viewModel.selectedMarket.get().getPairTrade());
            FirebaseTracker.logEventWithParams(getClass().getSimpleName(), bundle);
        }

        // 全屏切换
        viewModel.fullScreen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Toggles between portrait and landscape; onConfigurationChanged then rebinds the
                // charts for the new layout.
                if (klineHelper == null)
                    return;
                Activity activity = getActivity();
                if (activity == null)
                    return;
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        // Any change of toolbarVisible forces portrait; this is the landscape double-tap exit.
        viewModel.toolbarVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Activity activity = getActivity();
                if (activity == null) return;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });


        viewModel.takeDownFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateTakeDownState();
            }
        });

        // Loads the guide images once, on the first time depthClose becomes true. The image set
        // follows the language (traditional Chinese, Korean, otherwise English), and image 2 uses
        // the English variant in all three.
        viewModel.depthClose.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.depthClose.get() && firstLoad) {
                    firstLoad = false;
                    if (LangManager.isTraditionalChinese()) {
                        binding.guideImage2.setBackground(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_order_dis_2_en)));
                        binding.guideImage1.setBackground(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_order_dis_1_zh)));
                        binding.guideImage3.setBackground(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_order_dis_3_zh)));
                        binding.guideImage4.setBackground(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_order_dis_4_zh)));
                    } else if (LangManager.isKorean()) {
                        binding.guideImage2.setBackground(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_order_dis_2_en)));
                        binding.guideImage1.setBackground(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_order_dis_1_kr)));
                        binding.guideImage3.setBackground(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_order_dis_3_kr)));
                        binding.guideImage4.setBackground(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_order_dis_4_kr)));
                    } else {
                        binding.guideImage1.setBackground(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_order_dis_1_en)));
                        binding.guideImage2.setBackground(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_order_dis_2_en)));
                        binding.guideImage3.setBackground(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_order_dis_3_en)));
                        binding.guideImage4.setBackground(DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_order_dis_4_en)));
                    }
                }
            }
        });

        viewModel.rankTitle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Picks the rank icon for "hot", "new", "rise" or "trade"; any other title keeps
                // the current icon.
                if (TextUtils.equals(viewModel.rankTitle.get(), "hot")) {
                    headLabelRankBinding.rankText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_trade_detail_hot, 0, 0, 0);
                } else if (TextUtils.equals(viewModel.rankTitle.get(), "new")) {
                    headLabelRankBinding.rankText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_trade_detail_new, 0, 0, 0);
                } else if (TextUtils.equals(viewModel.rankTitle.get(), "rise")) {
                    headLabelRankBinding.rankText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_trade_detail_gainer, 0, 0, 0);
                } else if (TextUtils.equals(viewModel.rankTitle.get(), "trade")) {
                    headLabelRankBinding.rankText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_trade_detail_turo, 0, 0, 0);
                }
            }
        });


        // K线数据
        viewModel.klineEvents.observe(this, new Observer<KLineDataNotify>() {
            // Type 0 is a full load, type 1 a pushed update, type 3 older history; other types are
            // ignored. Any exception is logged and clears loadingMore so pushes are not blocked.
            @Override
            public void onChanged(KLineDataNotify kLineData) {
                try {
                    int type = kLineData.getLoadType();
                    // 全量加载
                    if (type == 0) {
                        // Full load: reset the selection, rebuild the helper, reset zoom and
                        // rebuild the charts through updateVolumeLabel, then subscribe the candle
                        // channel for the loaded time type.
                        KLog.d("kline", "network getKline");
                        resetHighlightState();
                        updateKlineData(viewModel.klineData);
                        updateVolumeLabel();
                        postRefreshCharts();
                        WebSocketManager.getInstance().candleChannel.subscribe(marketEntity.getPair_trade(), kLineData.getTimeType());
                    } else if (type == 1) {
                        // 推送增量
                        if (viewModel.loadingMore) {
                            // While older history is being merged, pushes are dropped so klineList
                            // and the labels are not changed under the merge.
                            return;
                        }
                        KLog.d("kline", "addKline");
                        for (KLineEntry rawBean : kLineData.getkLineBeans()) {
                            // A push whose date is the last label inside the candle list updates
                            // that candle in place. E.g. with 300 candles, a date at label index
                            // 299 replaces klineList[299], and its candle and volume entries are
                            // removed so they can be re-added below.
                            int index = klineHelper.getXLabels().lastIndexOf(rawBean.date);
                            if (index >= 0 && index == klineList.size() - 1) {
                                // 更新已存在的最后一个点
                                klineList.set(index, rawBean);
                                removeLastCandleEntry();
                                removeLastBarEntry();

                                // Header values follow the latest candle only while nothing is
                                // highlighted.
                                if (!mainChart.valuesToHighlight()) {
                                    viewModel.applyKlineValues(klineList.get(klineList.size() - 1));
                                }
                            } else {
                                // True means an older candle with the same date was updated, so
                                // the last entries are dropped and rebuilt; false means a new
                                // candle was appended, and the append below adds its entries.
                                boolean needUpdate = mergeKlineBean(rawBean);
                                if (needUpdate) {
                                    removeLastCandleEntry();
                                    removeLastBarEntry();
                                }

                                if (!mainChart.valuesToHighlight()) {
                                    viewModel.applyKlineValues(klineList.get(klineList.size() - 1));
                                }

                            }
                            // Refreshes the selection box if the pushed candle is the selected
                            // one, then redraws the price lines without the delayed-label mode.
                            updateSelectedKLine(rawBean);
                            drawKlineHighlight(mainChart, rawBean);
                            // Both appends build from the last element of klineList.
                            appendCandleEntry();
                            appendBarEntry();
                        }
                        // After the batch: volume label, sub-charts rebuilt without clearing the
                        // highlight, sub-chart texts, main overlays rebuilt, and a post-layout
                        // refresh.
                        updateVolumeLabelValue();
                        updateChartVisibility(false);
                        updateIndicatorInfo();
                        refreshChartData(mainChart, false);
                        postRefreshCharts();
                    } else if (type == 3) {
                        // 加载更多历史数据
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The history merge is handed from the pool straight back to the
                                // UI thread, so every chart change happens on the main thread; a
                                // detached fragment skips it.
                                Activity activity = getActivity();

                                if (activity == null) return;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            resetHighlightState();
                                            // Label count before the merge, used to keep the zoom
                                            // in proportion.
                                            int size = klineHelper.getXLabels().size();
                                            setKlineData(viewModel.loadMoreData);
                                            KLog.d("getKLineLoadMore refresh ");
                                            // Stops any fling still running so it cannot move the
                                            // rebuilt charts.
                                            ChartTouchListener touchListener = mainChart.getOnTouchListener();
                                            if (touchListener instanceof BarLineChartTouchListener) {
                                                ((BarLineChartTouchListener) touchListener).stopDeceleration();
                                            }
                                            reloadAllCharts();
                                            // 按数据量变化保持缩放比例
                                            float curScaleX = mainChart.getViewPortHandler().getScaleX();
                                            // Scales the zoom by the growth of the data so candles
                                            // keep their width. E.g. scale 2.0 with 500 labels
                                            // growing to 1000 gives 4.0.
                                            float newScale = curScaleX * (klineHelper.getXLabels().size() * 1.0f / size);
                                            // Sets the X scale of the touch matrix directly and
                                            // leaves Y at 1.
                                            mainChart.getViewPortHandler().getMatrixTouch().setScale(newScale, 1.0f);
                                            postRefreshCharts();
                                            // Posted so the sub-charts copy the main matrix after
                                            // the rebuild has been laid out.
                                            mainChart.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    gestureListener.syncCharts();
                                                }
                                            });
                                            // Cleared on success and on failure so pushes are
                                            // accepted again.
                                            viewModel.loadingMore = false;
                                        } catch (Exception e) {
                                            KLog.d("getKLineLoadMore Exception ");
                                            viewModel.loadingMore = false;
                                        }
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    KLog.d(e);
                    viewModel.loadingMore = false;
                }

            }
        });


        viewModel.wikiClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each click toggle opens the wiki page.
                viewModel.openWiki(getContext());
            }
        });

        // 收藏按钮
        viewModel.collectionFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // The view model adds or removes the favorite only when the user is logged in.
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.toggleFavoriteIfLogin(getContext());
            }
        });

        viewModel.favoriteTransactionFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.loadFavoritesFromCache(getContext());
            }
        });

        viewModel.favoriteFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });

        // Any scroll state change closes the chart menus and settings panels.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                viewModel.mainMenuOpen.set(false);
                viewModel.mainSettingOpen.set(false);
                viewModel.viceSettingOpen.set(false);
            }
        });

        // Rebuilds the main-chart overlay lines and clears highlights, then recomputes the
        // landscape chart height.
        viewModel.klineRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshChartData(mainChart, true);
                adjustChartMinHeight();
            }
        });

        // Rebuilds the sub-charts and clears highlights, leaving the main chart as is.
        viewModel.klineRefreshAlt.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateChartVisibility(true);
            }
        });
        setupFilterWatchers();
        headBinding.klineChart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressed = true;
                // Stops the parent list from taking the gesture so a long-press drag moves the
                // highlight instead of scrolling the page.
                headBinding.klineChart.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // The landscape chart has no scrolling parent to block, so it only sets the flag.
        binding.landLayout.klineChart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressed = true;
                return false;
            }
        });

        viewModel.klineMenuRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A menu change (such as a new time frame or indicator set) goes through the full
                // zoom reset and rebuild.
                updateVolumeLabel();
            }
        });
        viewModel.dnsFinished.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Refreshes the K-line on the main thread after DNS resolution
                            // finishes.
                            viewModel.refreshKline();
                        }
                    });
                }
            }
        });
        viewModel.remindClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // 未开启通知权限时先提示
                if (!NotificationUtils.areNotificationsEnabled(getContext())) {
                    // Without notification permission a prompt is shown; otherwise the reminder
                    // screen opens with the pair's logo, title, codes, precision, price and change
                    // rate.
                    new RemindDialog(getContext()).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", false);
                    bundle.putString("bundle_image", marketEntity.getLogo());
                    bundle.putString("bundle_title", viewModel.currencyTitle.get());
                    bundle.putString("bundle_first", marketEntity.getCurrency_id());
                    bundle.putString("bundle_second", marketEntity.getBaseid());
                    bundle.putInt("bundle_value", pricePrecision);
                    bundle.putString("bundle_price", viewModel.priceText.get());
                    bundle.putFloat("bundle_tag", marketEntity.getChange_rate());

                    viewModel.startContainerActivity(RemindFragment.class.getCanonicalName(), bundle);
                }
            }
        });

        viewModel.pairChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Takes the newly selected market and repeats the subscribe-and-load sequence for
                // it.
                marketEntity = viewModel.selectedMarket.get();
                loadPairInfo();
                viewModel.loadData();
            }
        });

        viewModel.infoExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                View view;
                if (viewModel.isSpot.get()) {
                    view = headBinding.indicatorInfo.container;
                } else {
                    view = binding.landLayout.indicatorInfo.container;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Expanded shows the full indicator info; collapsed clips it to 16 dp.
                layoutParams.height = viewModel.infoExpanded.get() ? RelativeLayout.LayoutParams.WRAP_CONTENT : CommUtils.dpToPx(16f);
                view.setLayoutParams(layoutParams);
            }
        });

        searchAdapter = new SearchLandAdapter(viewModel.searchResults);
        binding.landLayout.searchRecycler.setAdapter(searchAdapter);
        // Picking a search result in landscape switches pair the same way pairChanged does.
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewModel.selectSearchResult(position);
                marketEntity = viewModel.selectedMarket.get();
                loadPairInfo();
                viewModel.loadData();
            }
        });

        viewModel.resultsChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                searchAdapter.notifyDataSetChanged();
            }
        });

        viewModel.searchVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Hiding the search also hides the keyboard.
                if (!viewModel.searchVisible.get()) {
                    CommUtils.hideKeyboardFor(getActivity());
                }
            }
        });


        // 初始化排行榜标签
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext()
                , RecyclerView.HORIZONTAL, false);
        // Horizontal label strip with the rank view as its header; rows open label detail and
        // refresh when detailLoaded changes.
        headBinding.labelRecycler.setLayoutManager(layoutManager);
        labelAdapter = new TradeDetailLabelAdapter(viewModel.labelList);
        headLabelRankBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_trade_detail_label_rank, null, false);
        headLabelRankBinding.setVariable(BR.viewModel, viewModel);
        labelAdapter.addHeaderView(headLabelRankBinding.getRoot(), -1, 0);

        headBinding.labelRecycler.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openLabelDetail(position);
            }
        });

        viewModel.detailLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The adapter's line visibility follows rankVisible before redrawing.
                labelAdapter.setLineVisible(viewModel.rankVisible.get());
                labelAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean isBackPressed() {
        // In landscape, back returns to portrait and is consumed; in portrait the base class
        // decides.
        if (!viewModel.isSpot.get()) {
            Activity activity = getActivity();
            Objects.requireNonNull(activity);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.isBackPressed();
    }

    /**
     * Rebuilds the main chart for the current time frame, then the sub-charts, then the zoom
     * limits of each sub-chart. Used after older history is merged.
     */
    private void reloadAllCharts() {
        if (viewModel.klineTimeFrame.get() == 0) {
            setupTimeLineChart(mainChart);
        } else {
            setupCandleChart(mainChart);
        }
        updateChartVisibility(true);
        // updateChartViewport multiplies the current touch matrix, so the load-more path
        // overwrites the main scale right after this.
        for (MyCombinedChart combinedChart1 : subCharts) {
            updateChartViewport(combinedChart1);
        }
    }

    /**
     * Rebuilds the overlay lines (MA, EMA, BOLL, SAR, ENE) of the given chart in place. It does
     * nothing without data or in time-line mode, where the line data holds the price line itself.
     */
    private void refreshChartData(MyCombinedChart chart, boolean needHighlights) {
        if (chart == null || klineHelper == null || klineList == null) return;
        if (viewModel.klineTimeFrame.get() == 0) {
            return;
        }
        // Reuses the chart's existing CombinedData, so candles and bars stay and only the line
        // part is swapped.
        CombinedData combinedData = chart.getData();
        if (lineDataSets == null) {
            lineDataSets = new ArrayList<>();
        } else {
            lineDataSets.clear();
        }
        addIndicatorDataSets(lineDataSets);

        if (lineData == null) {
            lineData = new LineData(klineHelper.getXLabels());
        } else {
            lineData.clearValues();
        }
        if (lineDataSets.size() != 0) {
            for (ILineDataSet data : lineDataSets) {
                lineData.addDataSet(data);
            }
        }
        combinedData.setData(lineData);

        // Overlay texts move to the latest candle only when there is no selection.
        if (selectedIndex == 0) {
            updateIndicatorLabels(klineList.size() - 1);
        }

        chart.setData(combinedData);
        // 重建渲染器
        CombinedChartRenderer renderer = new CombinedChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        // A new renderer with fresh buffers matches the new number of line sets.
        chart.setMyRenderer(renderer);
        renderer.initBuffers();
        chart.invalidate();
        // Highlight clearing is optional because pushes call this with false to keep the user's
        // selection.
        if (needHighlights) {
            clearHighlights();
        }
    }


    private void updateChartVisibility(boolean needHighlights) {
        // viceSelected == -1 means no sub-indicator is chosen, so the sub-chart area is hidden and
        // not rebuilt.
        if (viewModel.viceSelected.get() == -1) {
            viewModel.viceVisible.set(false);
        } else {
            viewModel.viceVisible.set(true);
            refreshIndicatorCharts();
            if (needHighlights) {
                if (klineList != null) {
                    updateIndicatorInfo();
                }
                clearHighlights();
            }
        }
    }

    /**
     * Merges a pushed candle by date. A match gets its OHLCV overwritten and the method returns
     * true; otherwise the candle is appended and false is returned.
     */
    private boolean mergeKlineBean(KLineEntry newBean) {
        boolean existed = false;
        for (KLineEntry oldBean : klineList) {
            if (!oldBean.date.equals(newBean.date)) continue;
            oldBean.open = newBean.open;
            oldBean.close = newBean.close;
            oldBean.high = newBean.high;
            oldBean.low = newBean.low;
            oldBean.volume = newBean.volume;
            existed = true;
            break;
        }
        // When a candle is appended, the labels must stay aligned with klineList indices.
        if (!existed) {
            klineList.add(newBean);
            // The date is already a label past the candles, so one more label (last label +
            // timeStep) is added to keep that tail the same length. E.g. last label "1800" with
            // timeStep 60 adds "1860". No label is added when timeStep is 0.
            if (klineHelper.getXLabels().contains(newBean.date)) {
                if (klineHelper.timeStep != 0L) {
                    klineHelper.getXLabels().add("" + (NumberUtils.toLongOrZero(klineHelper.getXLabels().get(klineHelper.getXLabels().size() - 1)) + klineHelper.timeStep));
                }
            } else {
                // Otherwise the date is inserted at the new candle's index so label i matches
                // klineList[i].
                klineHelper.getXLabels().add(klineList.size() - 1, newBean.date);
            }
        }
        return existed;
    }

    /**
     * Makes sure the main chart's candle data has a data set at its last index, adding an empty
     * one when there is none; nothing else is changed.
     */
    private void ensureCandleEntry() {
        CandleData candleData = mainChart.getCandleData();
        mainChart.getLineData();
        if (candleData != null) {
            int dataSetIndex = getLastCandleDataSetIndex(candleData);
            CandleDataSet dataSet = (CandleDataSet) candleData.getDataSetByIndex(dataSetIndex);
            if (dataSet == null) {
                dataSet = createCandleDataSet();
                candleData.addDataSet(dataSet);
            }
            dataSet.getEntryCount();
        }
    }


    @NonNull
    private LineDataSet createTimeLineDataSet(ArrayList<Entry> values) {
        LineDataSet set = new LineDataSet(values, "time");
        set.setHighlightEnabled(false);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColor(primaryColor);
        set.setLineWidth(2f);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawFilled(true);
        set.setFillDrawable(DrawableUtils.getAppDrawableOrDefault(R.drawable.kline_fill));
        set.setHighLightColor(getResources().getColor(R.color.transparent));
        set.setDrawCircles(false);
        return set;
    }

    /**
     * Clears the right axis limit lines and redraws open-order and average-price lines. Then it
     * either draws a dashed latest-price line with a tappable label, or sets the edge price
     * markers and the cost and burnt price lines. Exceptions are swallowed, so a failure leaves
     * whatever lines were already added.
     */
    private void drawPriceLimitLines(MyCombinedChart chart, KLineEntry bean, boolean addMark) {
        mainRightYAxis.removeAllLimitLines();
        int colorBg = ThemeUtils.getAttrColor(getContext(), R.attr.content_bg);
        try {
            drawOpenOrderLimitLines();
            drawAvgPriceLines();
            // The dashed latest-price line is drawn when addMark is false and the right edge of
            // the view is before klineList.size() + 5. addMark true, or a view scrolled past that
            // point, uses the marker branch instead.
            if (!addMark && mainChart.getHighestVisibleXIndex() < klineList.size() + 5) {
                if (viewModel.realKlineFlag.get()) {
                    // The floating markers are zeroed so they do not repeat the dashed line.
                    mainChart.setMarkerValues(0f, 0f, 0f);
                    labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    labelPaint.setTextSize(CommUtils.dpToPx(7f));
                    labelHeight = Utils.calcTextHeight(labelPaint, "" + bean.close);
                    labelWidth = Utils.calcTextWidth(labelPaint, "" + bean.close);
                    // Label box height is 1 dp plus the text height plus 5 px; it places the
                    // bottom of the tap rectangle.
                    labelBoxHeight = CommUtils.dpToPx(1f) + labelHeight + 5f;
                    textColorNormal = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
                    textColorTop = ThemeUtils.getAttrColor(getContext(), R.attr.color_text_0);
                    pixelPoints = new float[2];
                    Transformer trans = ((LimitLineRenderer) mainChart.getRendererRightYAxis()).getTransformer();
                    labelOffset = CommUtils.dpToPx(50f);
                    // The label sits 50 dp right of the content's center. E.g. contentRight 1000
                    // px, density 3, text width 60 px: left = 500 + 150 − 60 = 590 and right = 590
                    // + 60 + 78 = 728.
                    labelLeft = chart.getViewPortHandler().contentRight() / 2f + labelOffset - labelWidth;
                    labelRight = labelLeft + labelWidth + CommUtils.dpToPx(26f);

                    limitLine = new LimitLine(bean.close, bean.formatClose(pricePrecision));
                    limitLine.setLineDpWidth(CommUtils.dpToPx(1f));
                    limitLine.setTextDpSize(CommUtils.dpToPx(8f));
                    limitLine.setTextColor(textColorTop);
                    limitLine.setBgColor(colorBg);
                    limitLine.setLineColor(textColorNormal);
                    limitLine.enableDashedLine(10f, 10f, 0f);
                    limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                    mainRightYAxis.addLimitLine(limitLine);
                    // Only the Y slot is used: the price is mapped through the right axis
                    // transformer to a pixel Y.
                    pixelPoints[1] = limitLine.getLimit();
                    trans.pointValuesToPixel(pixelPoints);
                    // Tap rectangle for jumping to the latest candles; it spans from Y + box − 3 ×
                    // text height to Y + box.
                    rectMainD.set(labelLeft, pixelPoints[1] + labelBoxHeight - labelHeight * 3f, labelRight, pixelPoints[1] + labelBoxHeight);
                }

            } else {
                // The tap areas here use 1.5 times the text height above and below the line.
                labelHeight = Utils.calcTextHeight(labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG), "" + bean.close) * 1.5f;
                upRedColor = ThemeUtils.getAttrColor(getContext(), R.attr.up_red);
                orangeColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
                blueColor = ThemeUtils.getAttrColor(getContext(), R.attr.line_blue);
                pixelPoints = new float[2];
                Transformer trans = ((LimitLineRenderer) mainChart.getRendererRightYAxis()).getTransformer();
                // Positive when the view shows slots past the data. E.g. 100 candles with highest
                // visible index 110 give 5, so the labels start at contentRight − dp(5 × 8 + 55) =
                // contentRight − dp(95).
                visibleOverflow = mainChart.getHighestVisibleXIndex() - (klineList.size() + 5);
                labelLeft = chart.getViewPortHandler().contentRight() - CommUtils.dpToPx(visibleOverflow * 8f + 55f);
                labelRight = chart.getViewPortHandler().contentRight();
                // With the real-price flag the marker shows the latest close; without it the
                // marker is cleared and rectMainA emptied.
                if (viewModel.realKlineFlag.get()) {
                    if (viewModel.realKlineFlag.get()) {
                        mainChart.setMarkerValues(bean.close, 0f, 0f);
                    } else {
                        rectMainA.set(0f, 0f, 0f, 0f);
                    }
                } else {
                    mainChart.setMarkerValues(0f, 0f, 0f);
                    rectMainA.set(0f, 0f, 0f, 0f);
                }

                // The cost line is drawn when its flag is on and costPrice is positive; its tap
                // area is stored in rectMainB.
                if (viewModel.openKlineFlag.get() && viewModel.costPrice > 0f) {
                    limitLine = new LimitLine(viewModel.costPrice, bean.formatClose(pricePrecision));
                    limitLine.setLineWidth(1f);
                    limitLine.setTextSize(7f);
                    limitLine.setTextColor(blueColor);
                    limitLine.setBgColor(colorBg);
                    limitLine.setLineColor(blueColor);
                    limitLine.enableDashedLine(10f, 10f, 0f);
                    limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                    mainRightYAxis.addLimitLine(limitLine);
                    updateLimitLabelRect(pixelPoints, limitLine.getLimit(), labelLeft, labelRight, labelHeight, trans, rectMainB, addMark);
                } else {
                    rectMainB.set(0f, 0f, 0f, 0f);
                }

                // The burnt-price line follows the same rule with burntPrice and rectMainC.
                if (viewModel.forceKlineFlag.get() && viewModel.burntPrice > 0f) {
                    limitLine = new LimitLine(viewModel.burntPrice, bean.formatClose(pricePrecision));
                    limitLine.setLineWidth(1f);
                    limitLine.setTextSize(7f);
                    limitLine.setTextColor(orangeColor);
                    limitLine.setBgColor(colorBg);
                    limitLine.setLineColor(orangeColor);
                    limitLine.enableDashedLine(10f, 10f, 0f);
                    limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                    mainRightYAxis.addLimitLine(limitLine);
                    updateLimitLabelRect(pixelPoints, limitLine.getLimit(), labelLeft, labelRight, labelHeight, trans, rectMainC, addMark);
                } else {
                    rectMainC.set(0f, 0f, 0f, 0f);
                }
            }
        } catch (Exception ignored) {
        }

    }


    /**
     * Fills rect with a band of ±labelHeight2 around the pixel Y of the limit. With addMark the
     * work waits 200 ms so the transformer reflects the chart after its refresh.
     */
    private void updateLimitLabelRect(float[] pixelPoints2, float limit, float labelLeft2, float labelRight2, float labelHeight2, Transformer trans, RectF rect, boolean addMark) {
        if (addMark) {
            // 延迟到图表刷新后再计算位置
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pixelPoints2[1] = limit;
                    trans.pointValuesToPixel(pixelPoints2);
                    rect.set(labelLeft2, pixelPoints2[1] - labelHeight2, labelRight2, pixelPoints2[1] + labelHeight2);
                }
            }, 200L);
            return;
        }
        // Without addMark the transformer is taken to be current and the rectangle is set at once.
        pixelPoints2[1] = limit;
        trans.pointValuesToPixel(pixelPoints2);
        rect.set(labelLeft2, pixelPoints2[1] - labelHeight2, labelRight2, pixelPoints2[1] + labelHeight2);
    }


    /**
     * Draws up to ten recent orders as limit lines on the right axis. It stores a kind label on
     * each order, and for open orders copies the entrust price into plan_price, so the view
     * model's order objects are changed.
     */
    private void drawOpenOrderLimitLines() {
        if (!viewModel.openOrdersFlag.get()) {
            return;
        }

        List<TransactionData.DataBean.OrdersBean> orders = new ArrayList<>();

        // Open orders are labelled by type as limit buy/sell and priced at their entrust price.
        for (TransactionData.DataBean.OrdersBean bean : viewModel.openOrders) {
            bean.setKind("buy".equals(bean.getType()) ? buyLimitLabel : sellLimitLabel);
            bean.setPlan_price(bean.getEntrust_price());
            orders.add(bean);
        }

        // History orders are labelled by side as market buy/sell and keep their plan_price.
        for (TransactionData.DataBean.OrdersBean bean : viewModel.historyOrders) {
            bean.setKind("buy".equals(bean.getSide()) ? buyMarketLabel : sellMarketLabel);
            orders.add(bean);
        }

        // 按添加时间倒序
        Collections.sort(orders, new Comparator<TransactionData.DataBean.OrdersBean>() {
            @Override
            public int compare(TransactionData.DataBean.OrdersBean o1, TransactionData.DataBean.OrdersBean o2) {
                // Larger add_time sorts first, so the newest orders come first.
                return (int) (o2.getAdd_time() - o1.getAdd_time());
            }
        });

        // 最多画10条
        int count = 0;
        for (TransactionData.DataBean.OrdersBean bean : orders) {
            // count is incremented before the check, so orders 1 to 10 are drawn and the 11th
            // stops the loop.
            ++count;
            if (count > 10) {
                break;
            }
            // An unparsable plan price becomes 0; the line text is the order quantity.
            limitLine = new LimitLine(NumberUtils.toFloatOrZero(bean.getPlan_price()), bean.getNum());
            limitLine.setLineDpWidth(CommUtils.dpToPx(1f));
            limitLine.setTextDpSize(CommUtils.dpToPx(8f));
            limitLine.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.color_primary_active));
            limitLine.setBgColor(ThemeUtils.getAttrColor(getContext(), R.attr.content_bg));
            limitLine.setLineColor(ThemeUtils.getAttrColor(requireContext(), R.attr.color_primary_active));
            limitLine.setContentLabel(bean.getKind());
            limitLine.enableDashedLine(10.0f, 10.0f, 0.0f);
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.OPEN_ORDERS);
            mainRightYAxis.addLimitLine(limitLine);
        }
    }

    /**
     * Draws the sell and buy average-price lines when their flags are on and the parsed price is
     * above 0.
     */
    private void drawAvgPriceLines() {
        if (viewModel.avgPriceData == null) {
            return;
        }
        if (viewModel.sellAvgFlag.get() && NumberUtils.parseDecimal(viewModel.avgPriceData.getSell_avg_price()) > 0.0) {
            limitLine = new LimitLine(NumberUtils.toFloatOrZero(viewModel.avgPriceData.getSell_avg_price()), LangManager.getString2(R.string.Sell_Avg_Price));
            limitLine.setLineDpWidth(CommUtils.dpToPx(1f));
            limitLine.setTextDpSize(CommUtils.dpToPx(8f));
            limitLine.setContentTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_text_0));
            limitLine.setBgColor(ThemeUtils.getAttrColor(getContext(), R.attr.content_bg));
            limitLine.setCircleColor(ThemeUtils.getAttrColor(requireContext(), R.attr.color_bg_2));
            // The colors depend on the "sp_color" preference: when it is true the sell line uses
            // the brand color and the buy line the danger color; when false they swap.
            if (!SpUtils.getDefault().getBooleanOr("sp_color", true)) {
                limitLine.setTextColor(ThemeUtils.getColor(R.color.white));
                limitLine.setLineColor(ThemeUtils.getAttrColor(requireContext(), R.attr.color_danger_default));
            } else {
                limitLine.setTextColor(ThemeUtils.getColor(R.color.color_black));
                limitLine.setLineColor(ThemeUtils.getColor(R.color.color_brand_brand_4));
            }
            limitLine.enableDashedLine(10f, 10f, 0f);
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.SELL_AVG_PRICE);
            mainRightYAxis.addLimitLine(limitLine);
        }
        if (viewModel.buyAvgFlag.get() && NumberUtils.parseDecimal(viewModel.avgPriceData.getBuy_avg_price()) > 0.0) {
            limitLine = new LimitLine(NumberUtils.toFloatOrZero(viewModel.avgPriceData.getBuy_avg_price()), LangManager.getString2(R.string.Buy_Avg_Price));
            limitLine.setLineDpWidth(CommUtils.dpToPx(1f));
            limitLine.setTextDpSize(CommUtils.dpToPx(8f));
            limitLine.setContentTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_text_0));
            limitLine.setBgColor(ThemeUtils.getAttrColor(getContext(), R.attr.content_bg));
            limitLine.setCircleColor(ThemeUtils.getAttrColor(requireContext(), R.attr.color_bg_2));
            if (!SpUtils.getDefault().getBooleanOr("sp_color", true)) {
                limitLine.setTextColor(ThemeUtils.getColor(R.color.color_black));
                limitLine.setLineColor(ThemeUtils.getColor(R.color.color_brand_brand_4));
            } else {
                limitLine.setTextColor(ThemeUtils.getColor(R.color.white));
                limitLine.setLineColor(ThemeUtils.getAttrColor(requireContext(), R.attr.color_danger_default));
            }
            limitLine.enableDashedLine(10f, 10f, 0f);
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.BUY_AVG_PRICE);
            mainRightYAxis.addLimitLine(limitLine);
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        viewModel.isSpot.set(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and up the window gets a display cutout mode through
                // WindowCutoutHelper before going full screen.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                WindowCutoutHelper.setDisplayCutoutMode(lp, 1);
                getActivity().getWindow().setAttributes(lp);
            }
            // Landscape hides the status and navigation bars; sticky immersive mode brings them
            // back briefly on a swipe.
            View decorView = getActivity().getWindow().getDecorView();
            // 沉浸式全屏，隐藏导航栏
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // Portrait restores the system bars, a transparent status bar and the status bar mode.
            StatusBarUtils.setStatusBarColor(getActivity(), Color.TRANSPARENT, null);
            CommUtils.setStatusBarMode(getActivity(), true);
        }

        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                // AutoSize sizing runs before each adapt. Landscape uses the real screen size with
                // a design width of at least 640 dp and a height of 360 dp; e.g. 2400 px at
                // density 3 is 800 dp, giving 800 × 360.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏
                    AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                    AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                    DisplayMetrics dm = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int height = Math.round(dm.heightPixels / dm.density);
                    int width = Math.round(dm.widthPixels / dm.density);
                    AutoSizeConfig.getInstance().setDesignWidthInDp(Math.max(width, 640))
                            .setDesignHeightInDp(360);
                } else {
                    // Portrait uses the shorter side as width and the longer as height, with a 360
                    // × 640 dp design.
                    int[] screenSize = ScreenUtils.getScreenSize(activity);
                    int screenDesignWidth = Math.min(screenSize[0], screenSize[1]);
                    int screenDesignHeight = Math.max(screenSize[0], screenSize[1]);
                    AutoSizeConfig.getInstance().setScreenWidth(screenDesignWidth);
                    AutoSizeConfig.getInstance().setScreenHeight(screenDesignHeight);
                    AutoSizeConfig.getInstance().setDesignWidthInDp(360)
                            .setDesignHeightInDp(640);
                }
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
            }
        });


        if (!viewModel.isSpot.get()) {
            // The first landscape visit configures the landscape charts and points them at
            // klineHelper; updateKlineData only reached the charts bound at that time.
            if (!landscapeInitialized) {
                landscapeInitialized = true;
                mainChart = binding.landLayout.klineChart;
                bindLandCharts(binding.landLayout);
                configureCharts();
                for (MyCombinedChart combinedChart1 : subCharts) {
                    chartUtils.configureChart(getContext(), combinedChart1, viewModel.crossKlineFlag.get());
                }
                mainChart.setHelper(klineHelper);
                for (MyCombinedChart myChart : subCharts) {
                    myChart.setHelper(klineHelper);
                }

            } else {
                // Later landscape visits reuse the configured charts and only refresh the axis
                // references.
                mainChart = binding.landLayout.klineChart;
                bindLandCharts(binding.landLayout);
                mainLeftYAxis = mainChart.getAxisLeft();
                mainRightYAxis = mainChart.getAxisRight();
                mainRightYAxis.setTypeface(priceTypeface);

            }

        } else {
            mainChart = headBinding.klineChart;
            bindHeadCharts(headBinding);
            mainLeftYAxis = mainChart.getAxisLeft();
            mainRightYAxis = mainChart.getAxisRight();
            mainRightYAxis.setTypeface(priceTypeface);
        }
        // Listeners are rebuilt because the chart instances changed.
        setupChartListeners();
        // Resets zoom and rebuilds the newly shown charts; the selection is cleared because the
        // old highlight belonged to the other charts.
        updateVolumeLabel();
        viewModel.klineSelected.set(false);
        selectedIndex = 0;
        postRefreshCharts();
        adjustChartMinHeight();
    }

    /**
     * Runs after the next layout pass of the main chart, when sizes are final.
     */
    private void postRefreshCharts() {
        mainChart.post(this::refreshChartsAfterLayout);
    }

    private void refreshChartsAfterLayout() {
        if (mainChart != null) {
            // Auto min/max fits the Y range to the visible candles; the sub-charts are refreshed
            // only if they are visible.
            mainChart.setAutoScaleMinMaxEnabled(true);
            mainChart.notifyDataSetChanged();
            mainChart.invalidate();
        }
        refreshVisibleCharts();
    }

    private void refreshVisibleCharts() {
        for (MyCombinedChart chart : subCharts) {
            if (chart == null || chart.getVisibility() != View.VISIBLE) {
                continue;
            }
            chart.setAutoScaleMinMaxEnabled(true);
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (klineHelper != null) {
            klineHelper.clearAll();
        }
        if (mainChart != null) {
            // refreshChartsAfterLayout checks mainChart for null, so a posted refresh that runs
            // after this is skipped.
            mainChart = null;
        }
        if (headBinding != null) {
            headBinding.klineChart.removeAllViews();
            headBinding.klineChart.clear();
            headBinding.volumeChart.removeAllViews();
            headBinding.volumeChart.clear();
            headBinding.executePendingBindings();
        }
        if (binding != null) {
            binding.landLayout.klineChart.removeAllViews();
            binding.landLayout.klineChart.clear();
            binding.landLayout.volumeChart.removeAllViews();
            binding.landLayout.volumeChart.clear();
        }
        CommUtils.clearList(klineList);
        // shutdown lets a queued load-more job finish but accepts no new ones.
        executor.shutdown();
        unsubscribePair();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        checkPairChanged();
        viewModel.refreshKlineIfStale();

        if (!viewModel.isSpot.get()) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }, 200L);

        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Resubscribes when currencyCode + "_" + baseCode no longer equals pairCode. E.g. codes "ABC"
     * and "USDT" with pairCode "ABC_USDT" return at once; otherwise pairCode is split into new
     * codes, channels are resubscribed and the heartbeat restarted. Any exception, such as from
     * indexing the split result, is ignored.
     */
    public void checkPairChanged() {
        try {
            String curPairCode = currencyCode + "_" + baseCode;
            if (pairCode.equals(curPairCode)) {
                return;
            }
            unsubscribePair();
            String[] array = CommUtils.splitTradePair(pairCode);
            currencyCode = array[0];
            baseCode = array[1];
            subscribePair(currencyCode, baseCode);
            if (messageHandler != null) {
                messageHandler.removeCallbacksAndMessages(null);
                messageHandler.sendEmptyMessageDelayed(0, 5000L);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Subscribes the ticker and candle channels by marketEntity's pair_trade, using the view
     * model's current kline time parameter. The cached pairTrade is used when marketEntity is
     * null.
     */
    private void subscribePair(String currencyCode, String baseCode) {
        if (marketEntity != null) {
            pairTrade = marketEntity.getPair_trade();
        }
        WebSocketManager.getInstance().tickerChannel.subscribe(pairTrade);
        WebSocketManager.getInstance().candleChannel.subscribe(pairTrade, viewModel.klineTimeParam());
    }

    /**
     * Drops the candle channel for the current time parameter, which must match the one used to
     * subscribe; the ticker channel stays subscribed.
     */
    private void unsubscribePair() {
        if (marketEntity != null) {
            pairTrade = marketEntity.getPair_trade();
        }
        WebSocketManager.getInstance().candleChannel.unsubscribe(pairTrade, viewModel.klineTimeParam());
    }

    /**
     * @description X轴时间格式化，当年省略年份
     */
    private String formatXTime(String i) {
        // The label is seconds since the epoch; a time later than now returns "", which blanks the
        // slots after the latest candle.
        if (NumberUtils.toLongOrZero(i) * 1000L > System.currentTimeMillis()) {
            return "";
        }
        long time = NumberUtils.toLongOrZero(i) * 1000L;
        Date date = new Date();
        date.setTime(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String format;
        // Labels from the current year leave out the year; older ones include it.
        if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            format = "MM/dd HH:mm";
        } else {
            format = "yyyy/MM/dd HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return DateUtils.formatTime(NumberUtils.toLongOrZero(i), sdf);
    }

    /**
     * Selection listener for one chart. It toggles the selection, fills the candle info box,
     * places the box away from the touch, and copies the highlight to the linked charts.
     */
    class SelectionSet implements OnChartValueSelectedListener {
        private MyCombinedChart chart;

        private Chart[] linkedCharts;
        private View markerView;

        /**
         * The marker container and screen width are fixed when the object is built, so new
         * instances are made after each rotation by setupChartListeners.
         */
        public SelectionSet(Context context, MyCombinedChart primaryChart, Chart... linkedCharts) {
            this.chart = primaryChart;
            if (viewModel.isSpot.get()) {
                markerView = headBinding.markerInfo.container;
                screenWidth = CommUtils.getScreenWidth();
            } else {
                markerView = binding.landLayout.markerInfo.container;
                screenWidth = CommUtils.getScreenWidth();
            }
            this.linkedCharts = linkedCharts;

        }

        @Override
        public void onValueSelected(Entry entry, int dataSetIndex, Highlight high) {
            // Any selection closes the open chart menus first.
            viewModel.mainMenuOpen.set(false);
            viewModel.mainSettingOpen.set(false);
            viewModel.viceSettingOpen.set(false);
            int pointIndex = entry.getXIndex();

            // A tap while a candle is selected clears the selection on this chart and its
            // partners; during a long press the highlight follows the finger instead.
            if (viewModel.klineSelected.get() && !longPressed) {
                // 已选中时再次点击则取消高亮
                selectedIndex = 0;
                resetHighlightState();

                chart.highlightValues(null);
                if (linkedCharts != null) {
                    for (int i = 0; i < linkedCharts.length; i++) {
                        linkedCharts[i].highlightValues(null);
                    }
                }
                return;
            }

            // Candle entries fill the info box; bar and line selections in sub-charts skip this
            // and only mirror the highlight.
            if (entry instanceof CandleEntry) {
                showSelectedCandle(pointIndex, (CandleEntry) entry);
            }

            // 信息框放在点击位置的另一侧
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) markerView.getLayoutParams();
            // The box goes opposite the touch: a touch in the left half anchors it to the right
            // edge, otherwise to the left. E.g. x = 300 on a 1080 px screen puts it on the right.
            float[] markerPosition = chart.getMarkerPosition(entry, high);
            if (markerPosition[0] < screenWidth / 2) {
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            } else {
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            }
            markerView.setLayoutParams(layoutParams);
            // 创建新的高亮对象
            Highlight newHigh = new Highlight(high
                    .getXIndex(),
                    high.getValue(),
                    0,
                    0
            );

            // The touch Y is shifted down by the main chart's height and resolved on the main
            // chart to get a Y value for the shared highlight; with no hit the value is 0.
            float currentY = high.getTouchY() + mainChart.getHeight();

            Highlight yHighlight = mainChart.getHighlightByTouchPoint(high.getXIndex(), currentY);
            newHigh.setTouchY(currentY);
            if (yHighlight == null) {
                newHigh.setTouchYValue(0f);
            } else {
                newHigh.setTouchYValue(yHighlight.getTouchYValue());
            }

            // Every partner chart gets the same highlight at this X index, on data set 0.
            if (linkedCharts != null) {
                for (Chart linkedChart : linkedCharts) {
                    // 更新联动图表的高亮
                    linkedChart.highlightValues(new Highlight[]{newHigh});
                }
            }
        }

        @Override
        public void onNothingSelected() {
            // Clears the selection index and flags and the partners' highlights; the chart's own
            // highlight is left to the chart.
            selectedIndex = 0;
            KLog.v("kline", "onNothingSelected  ");
            resetHighlightState();
            if (linkedCharts != null) {
                for (int i = 0; i < linkedCharts.length; i++) {
                    // 取消联动图表的高亮
                    linkedCharts[i].highlightValues(null);
                }
            }
        }

        /**
         * Screen width read when the listener is built, used to choose the info box side.
         */
        int screenWidth;
    }

    /**
     * Five-second heartbeat held through a weak reference, so a pending message does not keep the
     * fragment alive.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<TradeDetailFragment> fragmentRef;

        public MessageHandler(TradeDetailFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // With the app in the background, a dead fragment, or an active countdown, it returns
            // without re-posting. The heartbeat then stops until loadPairInfo or checkPairChanged
            // posts it again.
            if (me.goldze.mvvmhabit.base.BaseApplication.getInstance().isBackground) {
                return;
            }
            int what = msg.what;
            TradeDetailFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (fragment.viewModel != null && fragment.viewModel.countdownActive.get()) {
                return;
            }
            if (what == 0) {
                // 超过5秒无消息则重新订阅
                if (fragment.lastMessageTime > 0L &&
                        System.currentTimeMillis() - fragment.lastMessageTime > 5000L) {
                    // Stale when the last message is more than 5000 ms old. E.g. 6 s of silence
                    // posts a reconnect event and resubscribes the candle channel; lastMessageTime
                    // of 0 never triggers it.
                    RxBus.getDefault().post(new KlineReconnectEvent());
                    fragment.unsubscribePair();
                    fragment.subscribePair(fragment.currencyCode, fragment.baseCode);
                }
                // Removing pending what=0 messages before re-posting leaves a single tick in the
                // queue.
                removeMessages(0);
                sendEmptyMessageDelayed(0, 5000L);
            }
        }
    }


    /**
     * Most zoomed-in X scale: labels / 10 in portrait, / 20 in landscape, so about 10 or 20
     * candles fill the view. E.g. 730 labels allow 73× in portrait.
     */
    private float getMaxScaleX(float pointCount) {
        return pointCount / (viewModel.isSpot.get() ? 10 : 20);
    }

    /**
     * Least zoomed X scale: labels / 365 in portrait, / 730 in landscape. E.g. 730 labels give 2
     * in portrait and 1 in landscape.
     */
    private float getMinScaleX(float pointCount) {
        return pointCount / (viewModel.isSpot.get() ? 365 : 730);
    }

    /**
     * Appends the last klineList candle to the main chart's candle data at the next entry index,
     * with the user's trades attached, and also appends its close to the price line in time-line
     * mode.
     */
    private void appendCandleEntry() {
        CandleData candleData = mainChart.getCandleData();
        ChartData chartData = mainChart.getLineData();

        int latest = klineList.size() - 1;
        if (candleData != null) {
            // An empty candle set is created if none exists so the append has a target.
            int dataSetIndex = getLastCandleDataSetIndex(candleData);
            CandleDataSet dataSet = (CandleDataSet) candleData.getDataSetByIndex(dataSetIndex);
            if (dataSet == null) {
                dataSet = createCandleDataSet();
                candleData.addDataSet(dataSet);
            }
            int entryIndex = dataSet.getEntryCount();
            CandleEntry newEntry = new CandleEntry(entryIndex, klineList.get(latest).high, klineList.get(latest).low, klineList.get(latest).open, klineList.get(latest).close);

            // 附加该周期内的成交记录
            if (viewModel.tradeRecords != null) {
                // Trades whose trade_time is at or after this candle's label time are attached,
                // split into buys and sells by isBuyOrder; showSelectedCandle later averages them.
                for (TransactionData.DataBean.OrdersBean entity : viewModel.tradeRecords) {
                    if (entity.getTrade_time() >= NumberUtils.toLongOrZero(klineHelper.getXLabels().get(latest))) {
                        if (isBuyOrder(entity)) {
                            newEntry.getmOrderBuyHistory().add(new TradeHistoryData(entity.getTrade_time(), entity.getAvg_price(), entity.getTrade_num()));
                            continue;
                        }
                        newEntry.getmOrderSellHistory().add(new TradeHistoryData(entity.getTrade_time(), entity.getAvg_price(), entity.getTrade_num()));
                    }
                }
            }
            candleData.addEntry(newEntry, dataSetIndex);
        }

        if (viewModel.klineTimeFrame.get() == 0 && chartData != null) {
            int entryIndex2 = ((LineDataSet) chartData.getDataSetByIndex(0)).getEntryCount();
            // In time-line mode the price line gets the close of the last helper candle at the
            // next line index.
            Entry entry2 = new Entry(klineHelper.getKlineItems().get(klineList.size() - 1).close, entryIndex2);
            chartData.addEntry(entry2, 0);
        }
    }

    // 创建空的蜡烛图数据集
    private CandleDataSet createCandleDataSet() {
        // Empty set used when candle data has none; only the axis and value text size are set.
        CandleDataSet candleDataSet = new CandleDataSet(null, "DataSet 1");
        candleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        candleDataSet.setValueTextSize(12f);
        return candleDataSet;
    }

    // 创建空的柱状图数据集
    private BarDataSet createBarDataSet() {
        // Empty volume set used when the bar data has none.
        BarDataSet barDataSet = new BarDataSet(null, "DataSet 1");
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setValueTextSize(12f);
        return barDataSet;
    }

    /**
     * Index of the last data set, or 0 when there are none. E.g. 3 sets give 2, and 0 sets give 0.
     */
    private int getLastCandleDataSetIndex(CandleData candleData) {
        int index = candleData.getDataSetCount();
        if (index > 0) {
            index = index - 1;
        } else {
            index = 0;
        }
        return index;
    }

    private int getLastBarDataSetIndex(BarData data) {
        int index = data.getDataSetCount();
        if (index > 0) {
            index = index - 1;
        } else {
            index = 0;
        }
        return index;
    }

    /**
     * Removes the last candle entry, and in time-line mode the last price-line entry, so a pushed
     * update can re-add it with new values.
     */
    private void removeLastCandleEntry() {
        CandleData candleData = mainChart.getCandleData();
        ChartData chartData = mainChart.getLineData();
        if (candleData != null) {
            int dataSetIndex = getLastCandleDataSetIndex(candleData);
            CandleDataSet dataSet = (CandleDataSet) candleData.getDataSetByIndex(dataSetIndex);
            if (dataSet == null) {
                dataSet = createCandleDataSet();
                candleData.addDataSet(dataSet);
            }
            // Nothing is removed from an empty set.
            int entryIndex = dataSet.getEntryCount() - 1;
            if (entryIndex >= 0) {
                candleData.removeEntry(entryIndex, dataSetIndex);
            }
        }
        if (viewModel.klineTimeFrame.get() == 0 && chartData != null) {
            LineDataSet lineDataSet = (LineDataSet) chartData.getDataSetByIndex(0);
            int entryIndex2 = lineDataSet.getEntryCount() - 1;
            chartData.removeEntry(entryIndex2, 0);
        }

    }

    /**
     * Appends the last candle's volume bar, carrying OHLC too, to the volume sub-chart.
     */
    private void appendBarEntry() {
        BarData barData = subCharts[0].getBarData();
        int latest = klineList.size() - 1;
        if (barData != null) {
            int dataSetIndex = getLastBarDataSetIndex(barData);
            BarDataSet dataSet = (BarDataSet) barData.getDataSetByIndex(dataSetIndex);
            if (dataSet == null) {
                dataSet = createBarDataSet();
                barData.addDataSet(dataSet);
            }
            int entryIndex = dataSet.getEntryCount();
            BarEntry newEntry = new BarEntry(entryIndex, klineList.get(latest).high, klineList.get(latest).low, klineList.get(latest).open, klineList.get(latest).close, klineList.get(latest).volume);
            barData.addEntry(newEntry, dataSetIndex);
        }
    }

    /**
     * Removes the last volume bar so an updated candle can replace it.
     */
    private void removeLastBarEntry() {
        BarData barData = subCharts[0].getBarData();
        if (barData != null) {
            int dataSetIndex = getLastBarDataSetIndex(barData);
            BarDataSet dataSet = (BarDataSet) barData.getDataSetByIndex(dataSetIndex);
            if (dataSet == null) {
                dataSet = createBarDataSet();
                barData.addDataSet(dataSet);
            }
            int entryIndex = dataSet.getEntryCount() - 1;
            if (entryIndex >= 0) {
                barData.removeEntry(entryIndex, dataSetIndex);
            }
        }
    }

    /**
     * Adds a line only if the indicator is checked; the stored color string is parsed with
     * Color.parseColor and the stored width is drawn 1 px wider. Line highlights are off, so
     * sub-chart selection relies on the bar sets.
     */
    private void addMaLineSet(ArrayList<ILineDataSet> lineSets, int index, ArrayList<Entry> entries, KLine line) {
        if (!line.getCheck()) {
            return;
        }
        LineDataSet set = new LineDataSet(entries, "ma" + index);
        set.setDrawValues(false);
        set.setColor(Color.parseColor(line.getColor()));
        set.setLineWidth(line.getWidth() + 1);
        set.setDrawCircles(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setHighlightEnabled(false);
        lineSets.add(set);
    }

    // 主图叠加指标（MA/EMA/BOLL/SAR/ENE）
    private void addIndicatorDataSets(ArrayList<ILineDataSet> lineSets) {
        // Each enabled overlay is recomputed by klineHelper from klineList and the view model
        // settings before its lines are added.
        if (viewModel.toggleMa.get()) {
            klineHelper.calcMa(klineList, viewModel.klineSet);
            addMaLineSet(lineSets, 1, (ArrayList<Entry>) klineHelper.getMaMap().get(1), viewModel.klineSet.lineMa1);
            addMaLineSet(lineSets, 2, (ArrayList<Entry>) klineHelper.getMaMap().get(2), viewModel.klineSet.lineMa2);
            addMaLineSet(lineSets, 3, (ArrayList<Entry>) klineHelper.getMaMap().get(3), viewModel.klineSet.lineMa3);
            addMaLineSet(lineSets, 4, (ArrayList<Entry>) klineHelper.getMaMap().get(4), viewModel.klineSet.lineMa4);
            addMaLineSet(lineSets, 5, (ArrayList<Entry>) klineHelper.getMaMap().get(5), viewModel.klineSet.lineMa5);
            addMaLineSet(lineSets, 6, (ArrayList<Entry>) klineHelper.getMaMap().get(6), viewModel.klineSet.lineMa6);
        }
        if (viewModel.toggleEma.get()) {
            klineHelper.calcEma(klineList, viewModel.klineSet);
            addMaLineSet(lineSets, 1, (ArrayList<Entry>) klineHelper.getEmaMap().get(1), viewModel.klineSet.lineEma1);
            addMaLineSet(lineSets, 2, (ArrayList<Entry>) klineHelper.getEmaMap().get(2), viewModel.klineSet.lineEma2);
            addMaLineSet(lineSets, 3, (ArrayList<Entry>) klineHelper.getEmaMap().get(3), viewModel.klineSet.lineEma3);
            addMaLineSet(lineSets, 4, (ArrayList<Entry>) klineHelper.getEmaMap().get(4), viewModel.klineSet.lineEma4);
            addMaLineSet(lineSets, 5, (ArrayList<Entry>) klineHelper.getEmaMap().get(5), viewModel.klineSet.lineEma5);
            addMaLineSet(lineSets, 6, (ArrayList<Entry>) klineHelper.getEmaMap().get(6), viewModel.klineSet.lineEma6);
        }
        // The BOLL toggle draws three lines from the helper's Wr series with the median, upper and
        // lower settings.
        if (viewModel.toggleBoll.get()) {
            klineHelper.calcWr(klineList, viewModel.klineSet.getN(), viewModel.klineSet.getP());
            addMaLineSet(lineSets, 0, (ArrayList<Entry>) klineHelper.getWr1(), viewModel.klineSet.median);
            addMaLineSet(lineSets, 1, (ArrayList<Entry>) klineHelper.getWr2(), viewModel.klineSet.upper);
            addMaLineSet(lineSets, 2, (ArrayList<Entry>) klineHelper.getWr3(), viewModel.klineSet.lower);
        }
        // The SAR set comes from chartUtils rather than addMaLineSet, and only when the SAR line
        // is checked.
        if (viewModel.toggleSar.get()) {
            klineHelper.calcSar(klineList, (int) NumberUtils.parseNumber(viewModel.klineSet.SAR_P), viewModel.klineSet.getSTART_AF(), viewModel.klineSet.getSTART_MAX());
            if (viewModel.klineSet.sar.getCheck()) {
                lineSets.add(chartUtils.createSarDataSet(0, (ArrayList<Entry>) klineHelper.getSar(), viewModel.klineSet.sar));
            }
        }
        if (viewModel.toggleEne.get()) {
            klineHelper.calcEne(klineList, viewModel.klineSet.getM1(), viewModel.klineSet.getM2(), viewModel.klineSet.getENEM());
            addMaLineSet(lineSets, 0, (ArrayList<Entry>) klineHelper.getEne(), viewModel.klineSet.ene);
            addMaLineSet(lineSets, 1, (ArrayList<Entry>) klineHelper.getEneUpper(), viewModel.klineSet.ene_upper);
            addMaLineSet(lineSets, 2, (ArrayList<Entry>) klineHelper.getEneLower(), viewModel.klineSet.ene_lower);
        }
    }

    /**
     * MACD sub-chart: a histogram bar set with DEA and DIF lines drawn above it.
     */
    private void setupMacdChart(MyCombinedChart chart) {
        klineHelper.calcMacd(klineList, viewModel.klineSet);
        BarDataSet bar = new BarDataSet(klineHelper.getMacdHistogram(), "BarDataSet");
        // 77% bar spacing makes the histogram bars thin.
        bar.setBarSpacePercent(77f);
        bar.setHighlightEnabled(true);
        bar.setHighLightAlpha(0);
        bar.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        bar.setDrawValues(false);
        // 设置Bar数据显示在右侧Y轴
        bar.setAxisDependency(YAxis.AxisDependency.RIGHT);
        List<Integer> colors = new ArrayList<>();
        // With the MACD line unchecked the histogram is drawn transparent, so its entries remain
        // for highlighting and scaling.
        if (viewModel.klineSet.macd.getCheck()) {
            colors.add(macdUpColor);
            colors.add(macdDownColor);
        } else {
            colors.add(transparentColor);
        }
        bar.setColors(colors);

        BarData barData = new BarData(klineHelper.getXLabels(), bar);

        ArrayList<ILineDataSet> bollLineSet = new ArrayList<>();
        addMaLineSet(bollLineSet, 0, (ArrayList<Entry>) klineHelper.getMacdDea(), viewModel.klineSet.dea);
        addMaLineSet(bollLineSet, 1, (ArrayList<Entry>) klineHelper.getMacdDif(), viewModel.klineSet.dif);
        LineData lineData = new LineData(klineHelper.getXLabels(), bollLineSet);

        CombinedData combinedData = new CombinedData(klineHelper.getXLabels());
        combinedData.setData(barData);
        combinedData.setData(lineData);

        chart.setData(combinedData);
    }



    /**
     * KDJ sub-chart. The transparent bars from getEmptyBars are the set that can be highlighted,
     * since the K, D and J lines are added with highlighting off.
     */
    private void setupKdjChart(MyCombinedChart chart) {
        klineHelper.calcKdj(klineList, viewModel.klineSet);

        BarDataSet bar = new BarDataSet(klineHelper.getEmptyBars(), "BarDataSet");
        bar.setBarSpacePercent(20f);
        bar.setHighlightEnabled(true);
        bar.setHighLightAlpha(0);
        bar.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        bar.setDrawValues(false);
        bar.setAxisDependency(YAxis.AxisDependency.RIGHT);
        bar.setColor(getResources().getColor(R.color.transparent));

        BarData barData = new BarData(klineHelper.getXLabels(), bar);


        ArrayList<ILineDataSet> bollLineSet = new ArrayList<>();
        addMaLineSet(bollLineSet, 0, (ArrayList<Entry>) klineHelper.getKdjK(), viewModel.klineSet.k);
        addMaLineSet(bollLineSet, 1, (ArrayList<Entry>) klineHelper.getKdjD(), viewModel.klineSet.d);
        addMaLineSet(bollLineSet, 2, (ArrayList<Entry>) klineHelper.getKdjJ(), viewModel.klineSet.j);
        LineData lineData = new LineData(klineHelper.getXLabels(), bollLineSet);

        CombinedData combinedData = new CombinedData(klineHelper.getXLabels());
        combinedData.setData(barData);
        combinedData.setData(lineData);
        chart.setData(combinedData);

    }

    /**
     * Builds the candle main chart: candles, enabled overlays, and a transparent close-price bar
     * set, then installs a fresh renderer and applies the zoom limits.
     */
    private void setupCandleChart(MyCombinedChart chart) {
        if (chart == null || klineHelper == null || klineList == null) return;
        CandleDataSet set = new CandleDataSet(klineHelper.getCandleEntries(), "");
        set.setDrawHorizontalHighlightIndicator(false);
        set.setHighlightEnabled(true);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setShadowWidth(1f);
        set.setBarSpace(0.14f);
        set.setValueDpTextSize(CommUtils.dpToPx(11f));

        set.setDecreasingColor(downColor);
        // klineStyle 2 draws falling candles hollow and 1 draws rising candles hollow; other
        // values fill both. Unchanged candles use the down color.
        set.setDecreasingPaintStyle(viewModel.klineStyle.get() == 2 ? Paint.Style.STROKE : Paint.Style.FILL);

        set.setIncreasingColor(upColor);
        set.setIncreasingPaintStyle(viewModel.klineStyle.get() == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
        set.setNeutralColor(downColor);
        set.setShadowColorSameAsCandle(true);
        set.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        set.setDrawValues(true);
        set.setDigits(pricePrecision);
        set.setValueTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.text_normal));
        chart.getXAxis().setDrawGridLines(viewModel.tickKlineFlag.get());
        chart.getAxisRight().setDrawGridLines(viewModel.tickKlineFlag.get());
        CandleData candleData = new CandleData(klineHelper.getXLabels(), set, true);
        CombinedData combinedData = new CombinedData(klineHelper.getXLabels());


        ArrayList<ILineDataSet> lineSet = new ArrayList<>();
        addIndicatorDataSets(lineSet);
        // With no overlays enabled, stale line data is dropped.
        if (lineSet.size() == 0) {
            if (chart.getLineData() != null) {
                combinedData.clearLineData();
            }
        } else {
            combinedData.setData(new LineData(klineHelper.getXLabels(), lineSet));
        }
        // Overlay texts are set for the latest candle.
        updateIndicatorLabels(klineList.size() - 1);

        // 透明的收盘价柱，用于自动缩放
        List<BarEntry> barEntries = new ArrayList<>();
        // i and j move together, so each non-null candle gets one transparent bar at its own
        // index.
        for (int i = 0, j = 0; i < klineHelper.getKlineItems().size(); i++, j++) {
            KLineEntry bean = klineHelper.getKlineItems().get(j);
            if (bean != null) {
                barEntries.add(new BarEntry(klineHelper.getKlineItems().get(i).close, i));
            }
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setHighlightEnabled(false);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(getResources().getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setBarSpacePercent(28f);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(klineHelper.getXLabels(), barDataSet);
        barData.setHighlightEnabled(false);
        combinedData.setData(candleData);
        combinedData.setData(barData);

        // A new renderer with fresh buffers is installed for the new data, then the zoom limits
        // are applied.
        chart.setData(combinedData);
        // 重建渲染器
        CombinedChartRenderer renderer = new CombinedChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        chart.setMyRenderer(renderer);
        renderer.initBuffers();
        updateChartViewport(chart);

    }

    /**
     * Builds the time-line main chart: the close-price line plus transparent bars on the same
     * values.
     */
    private void setupTimeLineChart(MyCombinedChart chart) {
        if (chart == null || klineHelper == null || klineList == null) return;
        ArrayList<Entry> lineEntries = new ArrayList<>();
        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0, j = 0; i < klineHelper.getKlineItems().size(); i++, j++) {
            KLineEntry bean = klineHelper.getKlineItems().get(j);
            // A null candle becomes a NaN point, leaving a gap in the line, and gets no bar.
            if (bean == null) {
                lineEntries.add(new Entry(Float.NaN, i));
            } else {
                lineEntries.add(new Entry(klineHelper.getKlineItems().get(i).close, i));
                barEntries.add(new BarEntry(klineHelper.getKlineItems().get(i).close, i));
            }
        }
        ArrayList<ILineDataSet> lineSet = new ArrayList<>();
        lineSet.add(createTimeLineDataSet(lineEntries));
        LineData lineData = new LineData(klineHelper.getXLabels(), lineSet);
        lineData.setHighlightEnabled(true);

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setHighlightEnabled(false);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(getResources().getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setBarSpacePercent(28f);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(klineHelper.getXLabels(), barDataSet);
        barData.setHighlightEnabled(false);

        CombinedData combinedData = new CombinedData(klineHelper.getXLabels());
        combinedData.setData(barData);
        combinedData.setData(lineData);

        chart.setData(combinedData);
        updateChartViewport(chart);
    }


    /**
     * RSI sub-chart: three RSI lines over transparent bars that take the highlight.
     */
    private void setupRsiChart(MyCombinedChart chart) {
        klineHelper.calcRsi(klineList, viewModel.klineSet);

        BarDataSet bar = new BarDataSet(klineHelper.getRsi1Bars(), "BarDataSet");
        bar.setBarSpacePercent(20f);
        bar.setHighlightEnabled(true);
        bar.setHighLightAlpha(0);
        bar.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        bar.setDrawValues(false);
        bar.setAxisDependency(YAxis.AxisDependency.RIGHT);
        bar.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(klineHelper.getXLabels(), bar);

        ArrayList<ILineDataSet> set = new ArrayList<>();
        addMaLineSet(set, 0, (ArrayList<Entry>) klineHelper.getRsi1(), viewModel.klineSet.lRsi1);
        addMaLineSet(set, 1, (ArrayList<Entry>) klineHelper.getRsi2(), viewModel.klineSet.lRsi2);
        addMaLineSet(set, 2, (ArrayList<Entry>) klineHelper.getRsi3(), viewModel.klineSet.lRsi3);
        LineData lineData = new LineData(klineHelper.getXLabels(), set);

        CombinedData data = new CombinedData(klineHelper.getXLabels());
        data.setData(barData);
        data.setData(lineData);

        chart.setData(data);
    }

    /**
     * AR/BR sub-chart for slot 3: the arbrA and arbrB series over transparent bars that take the
     * highlight.
     */
    private void setupBollChart(MyCombinedChart chart) {
        klineHelper.calcArbr(klineList, viewModel.klineSet);
        BarDataSet bar = new BarDataSet(klineHelper.getEmptyBars(), "BarDataSet");
        bar.setBarSpacePercent(20f);
        bar.setHighlightEnabled(true);
        bar.setHighLightAlpha(0);
        bar.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        bar.setDrawValues(false);
        bar.setAxisDependency(YAxis.AxisDependency.RIGHT);
        bar.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(klineHelper.getXLabels(), bar);


        ArrayList<ILineDataSet> bollLineSet = new ArrayList<>();
        addMaLineSet(bollLineSet, 0, klineHelper.arbrA, viewModel.klineSet.ar);
        addMaLineSet(bollLineSet, 1, klineHelper.arbrB, viewModel.klineSet.br);
        LineData bollLineData = new LineData(klineHelper.getXLabels(), bollLineSet);

        CombinedData data = new CombinedData(klineHelper.getXLabels());
        data.setData(barData);
        data.setData(bollLineData);

        chart.setData(data);
    }

    /**
     * EMV sub-chart: the EMV line and its moving average over transparent bars.
     */
    private void setupEmvChart(MyCombinedChart chart) {
        klineHelper.calcEmv(klineList, viewModel.klineSet);
        BarDataSet bar = new BarDataSet(klineHelper.getEmptyBars(), "BarDataSet");
        bar.setBarSpacePercent(20f);
        bar.setHighlightEnabled(true);
        bar.setHighLightAlpha(0);
        bar.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        bar.setDrawValues(false);
        bar.setAxisDependency(YAxis.AxisDependency.RIGHT);
        bar.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(klineHelper.getXLabels(), bar);


        ArrayList<ILineDataSet> bollLineSet = new ArrayList<>();
        addMaLineSet(bollLineSet, 0, klineHelper.emv, viewModel.klineSet.emv);
        addMaLineSet(bollLineSet, 1, klineHelper.emvMa, viewModel.klineSet.emva);
        LineData bollLineData = new LineData(klineHelper.getXLabels(), bollLineSet);

        CombinedData data = new CombinedData(klineHelper.getXLabels());
        data.setData(barData);
        data.setData(bollLineData);

        chart.setData(data);
    }

    /**
     * Stochastic RSI sub-chart: K and D lines over transparent bars.
     */
    private void setupStochRsiChart(MyCombinedChart chart) {
        klineHelper.calcStochRsi(klineList, viewModel.klineSet);

        BarDataSet bar = new BarDataSet(klineHelper.getEmptyBars(), "BarDataSet");
        bar.setBarSpacePercent(20f);
        bar.setHighlightEnabled(true);
        bar.setHighLightAlpha(0);
        bar.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        bar.setDrawValues(false);
        bar.setAxisDependency(YAxis.AxisDependency.RIGHT);
        bar.setColor(getResources().getColor(R.color.transparent));

        BarData barData = new BarData(klineHelper.getXLabels(), bar);


        ArrayList<ILineDataSet> bollLineSet = new ArrayList<>();
        addMaLineSet(bollLineSet, 0, klineHelper.stochRsiK, viewModel.klineSet.stochrsiK);
        addMaLineSet(bollLineSet, 1, klineHelper.stochRsiD, viewModel.klineSet.stochrsiD);
        LineData bollLineData = new LineData(klineHelper.getXLabels(), bollLineSet);

        CombinedData data = new CombinedData(klineHelper.getXLabels());
        data.setData(barData);
        data.setData(bollLineData);
        chart.setData(data);
    }

    /**
     * CR sub-chart: the CR line and four averages over transparent bars.
     */
    private void setupCrChart(MyCombinedChart chart) {
        klineHelper.calcCr(klineList, viewModel.klineSet);

        BarDataSet bar = new BarDataSet(klineHelper.getEmptyBars(), "BarDataSet");
        bar.setBarSpacePercent(20f);
        bar.setHighlightEnabled(true);
        bar.setHighLightAlpha(0);
        bar.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        bar.setDrawValues(false);
        bar.setAxisDependency(YAxis.AxisDependency.RIGHT);
        bar.setColor(getResources().getColor(R.color.transparent));

        BarData barData = new BarData(klineHelper.getXLabels(), bar);


        ArrayList<ILineDataSet> bollLineSet = new ArrayList<>();
        addMaLineSet(bollLineSet, 0, klineHelper.crLine, viewModel.klineSet.cr);
        addMaLineSet(bollLineSet, 1, klineHelper.crMa1, viewModel.klineSet.crMa1);
        addMaLineSet(bollLineSet, 2, klineHelper.crMa2, viewModel.klineSet.crMa2);
        addMaLineSet(bollLineSet, 3, klineHelper.crMa3, viewModel.klineSet.crMa3);
        addMaLineSet(bollLineSet, 4, klineHelper.crMa4, viewModel.klineSet.crMa4);
        LineData bollLineData = new LineData(klineHelper.getXLabels(), bollLineSet);

        CombinedData data = new CombinedData(klineHelper.getXLabels());
        data.setData(barData);
        data.setData(bollLineData);
        chart.setData(data);
    }

    /**
     * DMA sub-chart: the dmaFast and dmaSlow series over transparent bars.
     */
    private void setupDmaChart(MyCombinedChart chart) {
        klineHelper.calcDma(klineList, viewModel.klineSet);

        BarDataSet bar = new BarDataSet(klineHelper.getEmptyBars(), "BarDataSet");
        bar.setBarSpacePercent(20f);
        bar.setHighlightEnabled(true);
        bar.setHighLightAlpha(0);
        bar.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        bar.setDrawValues(false);
        bar.setAxisDependency(YAxis.AxisDependency.RIGHT);
        bar.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(klineHelper.getXLabels(), bar);

        ArrayList<ILineDataSet> bollLineSet = new ArrayList<>();
        addMaLineSet(bollLineSet, 0, klineHelper.dmaFast, viewModel.klineSet.ddd);
        addMaLineSet(bollLineSet, 1, klineHelper.dmaSlow, viewModel.klineSet.dddma);
        LineData bollLineData = new LineData(klineHelper.getXLabels(), bollLineSet);

        CombinedData data = new CombinedData(klineHelper.getXLabels());
        data.setData(barData);
        data.setData(bollLineData);
        chart.setData(data);
    }

    /**
     * 重置缩放并重新加载全部图表数据
     */
    private void updateVolumeLabel() {
        // mainXAxis is installed with the date formatter again when it is set.
        if (mainXAxis != null) {
            mainXAxis.setValueFormatter(new XAxisValueFormatter() {
                @Override
                public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                    return formatXTime(original);
                }
            });
        }
        mainChart.setScaleMinima(1f, 1f);
        // Resetting the touch matrices to identity means the postScale in updateChartViewport
        // starts from scale 1.
        mainChart.getViewPortHandler().refresh(new Matrix(), mainChart, true);
        for (MyCombinedChart chart : subCharts) {
            chart.setScaleMinima(1f, 1f);
            chart.getViewPortHandler().refresh(new Matrix(), chart, true);
        }
        // The main chart is rebuilt for the current time frame, then the sub-charts, then each
        // sub-chart's zoom.
        if (viewModel.klineTimeFrame.get() == 0) {
            setupTimeLineChart(mainChart);
        } else {
            setupCandleChart(mainChart);
        }
        updateChartVisibility(true);
        for (MyCombinedChart chart : subCharts) {
            updateChartViewport(chart);
        }

        // Scrolls every chart to the newest window from getLastVisibleIndex.
        if (klineList != null) {
            mainChart.moveViewToX(getLastVisibleIndex());
            for (MyCombinedChart chart : subCharts) {
                chart.moveViewToX(getLastVisibleIndex());
            }
        }
        ensureCandleEntry();
        // Draws the price lines for the newest candle with the delayed label placement, since the
        // charts are still being refreshed.
        if (klineList != null) {
            KLineEntry kLineEntry = klineList.get(klineList.size() - 1);
            drawPriceLimitLines(mainChart, kLineEntry, true);
            ensureCandleEntry();
        }
    }

    /**
     * Sets the zoom limits from the label count and multiplies the current X scale by step ×
     * labels / 337. E.g. 337 labels give ×8.8 in portrait; because it multiplies, callers reset
     * the matrix first.
     */
    private void updateChartViewport(MyCombinedChart chart) {
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        float maxXScale = getMaxScaleX(klineHelper.getXLabels().size());
        float minXScale = getMinScaleX(klineHelper.getXLabels().size());
        viewPortHandler.setMaximumScaleX(maxXScale);
        viewPortHandler.setMinimumScaleX(minXScale);
        viewPortHandler.getMatrixTouch().postScale((viewModel.isSpot.get() ? zoomStepLarge : zoomStepSmall) * (klineHelper.getXLabels().size() / zoomBase), 1f);
    }

    private void setupVolumeChart(MyCombinedChart chart) {
        // 设置右侧Y轴最小值为0
        chart.getAxisRight().setAxisMinValue(0f);
        // Volume bars on a right axis that starts at 0, colored with the MACD up/down colors.
        BarDataSet bar1 = new BarDataSet(klineHelper.getBarEntries(), LangManager.getString2(R.string.App_OrderDetail_ExecutedAmount));
        bar1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        bar1.setHighlightEnabled(true);
        bar1.setHighLightAlpha(0);
        bar1.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        bar1.setDrawValues(false);
        List<Integer> colors = new ArrayList<>();
        colors.add(macdUpColor);
        colors.add(macdDownColor);
        bar1.setBarSpacePercent(28f);
        bar1.setColors(colors);
        BarData barData = new BarData(klineHelper.getXLabels(), bar1);
        CombinedData combinedData = new CombinedData(klineHelper.getXLabels());
        combinedData.setData(barData);
        chart.setData(combinedData);
        // The volume text is refreshed together with the bars.
        updateVolumeLabelValue();
    }


    /**
     * Rebuilds and redraws only the sub-charts whose toggle is on, in slot order.
     */
    private void refreshIndicatorCharts() {
        // An exception in one builder skips the builders after it; the charts already rebuilt keep
        // their new data.
        try {
            if (viewModel.volFlag.get()) {
                setupVolumeChart(subCharts[0]);
                subCharts[0].invalidate();
            }
            if (viewModel.toggleMacd.get()) {
                setupMacdChart(subCharts[1]);
                subCharts[1].invalidate();
            }
            if (viewModel.toggleKdj.get()) {
                setupKdjChart(subCharts[2]);
                subCharts[2].invalidate();
            }
            if (viewModel.toggleArbr.get()) {
                setupBollChart(subCharts[3]);
                subCharts[3].invalidate();
            }
            if (viewModel.toggleDma.get()) {
                setupDmaChart(subCharts[4]);
                subCharts[4].invalidate();
            }
            if (viewModel.toggleRsi.get()) {
                setupRsiChart(subCharts[5]);
                subCharts[5].invalidate();
            }
            if (viewModel.toggleEmv.get()) {
                setupEmvChart(subCharts[6]);
                subCharts[6].invalidate();
            }
            if (viewModel.toggleCr.get()) {
                setupCrChart(subCharts[7]);
                subCharts[7].invalidate();
            }
            if (viewModel.toggleStochRsi.get()) {
                setupStochRsiChart(subCharts[8]);
                subCharts[8].invalidate();
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Redraws the price lines for the given candle with immediate label placement.
     */
    private void drawKlineHighlight(MyCombinedChart chart, KLineEntry klineBean) {
        drawPriceLimitLines(chart, klineBean, false);
    }


    /**
     * "buy" and "buy_market" count as buys; anything else, including a null type, counts as a
     * sell.
     */
    private boolean isBuyOrder(TransactionData.DataBean.OrdersBean entity) {
        String type = entity.getType();
        if ("buy".equals(type)) {
            return true;
        }
        if ("sell".equals(type)) {
            return false;
        }
        if ("buy_market".equals(type)) {
            return true;
        }
        if ("sell_market".equals(type)) {
            return false;
        }
        return false;
    }

    private void updateSelectedKLine(KLineEntry klineBean) {
        // Nothing to refresh when no candle is selected.
        if (!viewModel.klineSelected.get()) {
            return;
        }
        // 推送的是当前选中的K线时同步更新选中信息
        if (DateUtils.formatDateTime(NumberUtils.toLongOrZero(klineBean.date)).equals(viewModel.maText1.get())) {
            // The pushed candle matches the selection when its formatted date equals maText1,
            // which showSelectedCandle sets.
            viewModel.selectedRising.set(klineBean.isRising());
            viewModel.selectedHigh.set(klineBean.formatHigh(pricePrecision));
            viewModel.selectedClose.set(klineBean.formatClose(pricePrecision));
            viewModel.selectedLow.set(klineBean.formatLow(pricePrecision));
            viewModel.selectedChange.set(klineBean.formatChangePercent());
            viewModel.selectedChangeAmount.set(klineBean.formatChange(pricePrecision));
            viewModel.selectedOpen.set(klineBean.formatOpen(pricePrecision));
            viewModel.selectedVolume.set(NumberFormatUtils.formatNumber(klineBean.volume, 0));
            viewModel.selectedVolumeText.set(klineBean.formatVolume());
        }
    }

    /**
     * Fills the selection box for the candle at the given index. It shows OHLC, change and volume,
     * plus the volume-weighted average of the user's buy and sell trades in that candle, and sizes
     * the box to the text. An index at or past the end of klineList is ignored.
     */
    private void showSelectedCandle(int selectedIndex, CandleEntry candleEntry) {
        if (klineList.size() > selectedIndex) {
            this.selectedIndex = selectedIndex;
            viewModel.klineSelected.set(true);
            KLineEntry klineBean = klineList.get(selectedIndex);
            viewModel.selectedRising.set(klineBean.isRising());
            viewModel.maText1.set(DateUtils.formatDateTime(NumberUtils.toLongOrZero(klineBean.date)));
            viewModel.selectedOpen.set(klineBean.formatOpen(pricePrecision));
            viewModel.selectedHigh.set(klineBean.formatHigh(pricePrecision));
            viewModel.selectedLow.set(klineBean.formatLow(pricePrecision));
            viewModel.selectedClose.set(klineBean.formatClose(pricePrecision));
            viewModel.selectedChange.set(klineBean.formatChangePercent());
            viewModel.selectedChangeAmount.set(klineBean.formatChange(pricePrecision));
            viewModel.selectedVolume.set(NumberFormatUtils.formatNumber(klineBean.volume, 0));
            viewModel.selectedVolumeText.set(klineBean.formatVolume());
            // orderFlag marks candles with buys and orderEnabled marks candles with sells.
            viewModel.orderFlag.set(!candleEntry.getmOrderBuyHistory().isEmpty());
            viewModel.orderEnabled.set(!candleEntry.getmOrderSellHistory().isEmpty());
            // 成交均价 = 总成交额 / 总成交量
            double buyPriceSum = 0, buyAmountSum = 0;
            // Average = Σ(price × quantity) / Σquantity. E.g. buys of 10 at 2 and 30 at 4 give 140
            // / 40 = 3.5, shown with the market's price precision, with the total quantity shown
            // to 8 decimals.
            for (TradeHistoryData data : candleEntry.getmOrderBuyHistory()) {
                buyPriceSum += NumberUtils.parseDecimal(data.getAvg_price()) * NumberUtils.parseDecimal(data.getTrade_num());
                buyAmountSum += NumberUtils.parseDecimal(data.getTrade_num());
            }
            int len1 = 0;
            // The averages use the selected market's own price precision, which takes the place of
            // the field inside this method.
            int pricePrecision = viewModel.selectedMarket.get().getPrice_precision();
            if (viewModel.orderFlag.get()) {
                if (buyAmountSum > 0) {
                    viewModel.orderLabel.set("Buy " + NumberFormatUtils.formatFixed(buyPriceSum / buyAmountSum, pricePrecision));
                    viewModel.orderValue.set("@" + NumberFormatUtils.formatFixed(buyAmountSum, 8));
                    len1 = viewModel.orderLabel.get().length() + viewModel.orderValue.get().length();
                }
            }

            double sellPriceSum = 0, sellAmountSum = 0;
            for (TradeHistoryData data : candleEntry.getmOrderSellHistory()) {
                sellPriceSum += NumberUtils.parseDecimal(data.getAvg_price()) * NumberUtils.parseDecimal(data.getTrade_num());
                sellAmountSum += NumberUtils.parseDecimal(data.getTrade_num());
            }
            int len2 = 0;
            if (viewModel.orderEnabled.get()) {
                if (sellAmountSum > 0) {
                    viewModel.priceDisplay.set("Sell " + NumberFormatUtils.formatFixed(sellPriceSum / sellAmountSum, pricePrecision));
                    viewModel.amountDisplay.set("@" + NumberFormatUtils.formatFixed(sellAmountSum, 8));
                    len2 = viewModel.priceDisplay.get().length() + viewModel.amountDisplay.get().length();
                }
            }

            // 按文本长度调整信息框宽度
            View markerContainer = viewModel.isSpot.get() ? headBinding.markerInfo.container : binding.landLayout.markerInfo.container;
            // Widest tier when either line is longer than 28 characters, middle tier above 21,
            // otherwise the smallest.
            if (len2 > 28 || len1 > 28) {
                markerContainer.getLayoutParams().width = widthLarge;
            } else {
                if (len2 > 21 || len1 > 21) {
                    markerContainer.getLayoutParams().width = widthMedium;
                } else {
                    markerContainer.getLayoutParams().width = widthSmall;
                }
            }
            // Overlay and sub-chart texts switch to the selected index.
            updateIndicatorLabels(this.selectedIndex);
            updateIndicatorInfo();
        }
    }


    /**
     * Points klineList at the helper's candles and matches the user's trades to them. Header
     * values show the latest candle unless something is highlighted.
     */
    private void refreshKlineData() {
        klineList = klineHelper.getKlineItems();
        klineHelper.attachTradeHistory(klineList, viewModel.tradeRecords);
        if (!mainChart.valuesToHighlight() && klineList.size() > 0) {
            viewModel.applyKlineValues(klineList.get(klineList.size() - 1));
        }
    }

    private void updateKlineData(KLineData kLineData) {
        // A full load starts a new helper, so old labels and indicator series are dropped, and the
        // charts are pointed at it.
        klineHelper = new KlineChartData();
        klineHelper.appendKLineData(kLineData);
        refreshKlineData();
        mainChart.setHelper(klineHelper);
        for (MyCombinedChart myChart : subCharts) {
            myChart.setHelper(klineHelper);
        }
    }

    /**
     * Appends older history to the existing helper and re-matches trades. It runs on the main
     * thread, right before the charts are reloaded.
     */
    private void setKlineData(KLineData kLineData) {
        // The check is on the observable field itself, so the merge is skipped only when that
        // field is null.
        if (viewModel.selectedMarket != null) {
            klineHelper.appendKLineData(kLineData);
        }
        // Trades are matched again after the merge so the added older candles get their trade
        // history.
        klineList = klineHelper.getKlineItems();
        klineHelper.attachTradeHistory(klineList, viewModel.tradeRecords);
    }

    /**
     * In landscape, sizes the chart area from how many sub-charts are on.
     */
    private void adjustChartMinHeight() {
        if (viewModel.isSpot.get()) {
            // 竖屏不调整
            return;
        }
        // Toggle order matches the subCharts slots.
        List<Boolean> booleanList = Arrays.asList(viewModel.volFlag.get(), viewModel.toggleMacd.get(), viewModel.toggleKdj.get(), viewModel.toggleArbr.get(),
                viewModel.toggleDma.get(), viewModel.toggleRsi.get(), viewModel.toggleEmv.get(), viewModel.toggleCr.get(), viewModel.toggleStochRsi.get());
        int count = (int) booleanList.stream().filter(TradeDetailFragment::isTrue).count();
        // With at most one sub-chart, the chart area takes the usable height minus the header and
        // 90 dp per sub-chart, measured once after the header's next layout. E.g. usable 1080 px,
        // header 120 px, 90 dp = 270 px, one sub-chart gives 690 px.
        if (count <= 1) {
            binding.landLayout.headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    binding.landLayout.headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int totalHeight = binding.landLayout.headerLayout.getHeight() + CommUtils.dpToPx(90f) * count;
                    binding.landLayout.chartContainer.setMinimumHeight(CommUtils.getUsableHeight() - totalHeight);
                }
            });
        } else {
            // With two or more sub-charts a 200 dp minimum is used.
            binding.landLayout.chartContainer.setMinimumHeight(CommUtils.dpToPx(200f));
        }
    }


    /**
     * Filter for the stream count in adjustChartMinHeight.
     */
    private static boolean isTrue(Boolean v) {
        return v == true;
    }

    /**
     * Sets the main-chart overlay texts (MA, BOLL, EMA, SAR, ENE) for candle pos. Values at or
     * below 0 leave the text empty, and any exception, such as pos lying past a series, is
     * ignored.
     */
    public void updateIndicatorLabels(int pos) {
        try {
            if (klineHelper.getCandleEntries().size() > 0) {
                // 清除所有指标文本
                viewModel.ma1Text.set("");
                // MA and EMA texts are cleared before filling, so overlays turned off lose their
                // text; the BOLL and ENE texts are changed only inside their own branches.
                viewModel.ma2Text.set("");
                viewModel.ma3Text.set("");
                viewModel.ma4Text.set("");
                viewModel.ma5Text.set("");
                viewModel.ma6Text.set("");

                viewModel.emaText1.set("");
                viewModel.emaText2.set("");
                viewModel.emaText3.set("");

                viewModel.indicatorText.set("");
                viewModel.emaText5.set("");
                viewModel.emaText6.set("");

                viewModel.sarText.set("");
                // MA 指标
                if (viewModel.klineSet.maShow) {
                    // A series is used only if the helper computed it and its line is checked.
                    if (klineHelper.getMaMap().containsKey(1) && viewModel.klineSet.lineMa1.getCheck()) {
                        float value = ((ArrayList<Entry>) klineHelper.getMaMap().get(1)).get(pos).getVal();
                        if (value > 0) {
                            viewModel.ma1Text.set(
                                    "MA" + viewModel.klineSet.lineMa1.getValue() + ":" +
                                            NumberUtils.formatStringDownMax("" + value, pricePrecision)
                            );
                        }
                    }

                    if (klineHelper.getMaMap().containsKey(2) && viewModel.klineSet.lineMa2.getCheck()) {
                        float value = ((ArrayList<Entry>) klineHelper.getMaMap().get(2)).get(pos).getVal();
                        if (value > 0) {
                            viewModel.ma2Text.set(
                                    "MA" + viewModel.klineSet.lineMa2.getValue() + ":" +
                                            NumberUtils.formatStringDownMax("" + value, pricePrecision)
                            );
                        }
                    }

                    if (klineHelper.getMaMap().containsKey(3) && viewModel.klineSet.lineMa3.getCheck()) {
                        float value = ((ArrayList<Entry>) klineHelper.getMaMap().get(3)).get(pos).getVal();
                        if (value > 0) {
                            viewModel.ma3Text.set(
                                    "MA" + viewModel.klineSet.lineMa3.getValue() + ":" +
                                            NumberUtils.formatStringDownMax("" + value, pricePrecision)
                            );
                        }
                    }

                    if (klineHelper.getMaMap().containsKey(4) && viewModel.klineSet.lineMa4.getCheck()) {
                        float value = ((ArrayList<Entry>) klineHelper.getMaMap().get(4)).get(pos).getVal();
                        if (value > 0) {
                            viewModel.ma4Text.set(
                                    "MA" + viewModel.klineSet.lineMa4.getValue() + ":" +
                                            NumberUtils.formatStringDownMax("" + value, pricePrecision)
                            );
                        }
                    }

                    if (klineHelper.getMaMap().containsKey(5) && viewModel.klineSet.lineMa5.getCheck()) {
                        float value = ((ArrayList<Entry>) klineHelper.getMaMap().get(5)).get(pos).getVal();
                        if (value > 0) {
                            viewModel.ma5Text.set(
                                    "MA" + viewModel.klineSet.lineMa5.getValue() + ":" +
                                            NumberUtils.formatStringDownMax("" + value, pricePrecision)
                            );
                        }
                    }

                    if (klineHelper.getMaMap().containsKey(6) && viewModel.klineSet.lineMa6.getCheck()) {
                        float value = ((ArrayList<Entry>) klineHelper.getMaMap().get(6)).get(pos).getVal();
                        if (value > 0) {
                            viewModel.ma6Text.set(
                                    "MA" + viewModel.klineSet.lineMa6.getValue() + ":" +
                                            NumberUtils.formatStringDownMax("" + value, pricePrecision)
                            );
                        }
                    }
                }

                // 布林带指标
                if (viewModel.klineSet.bollShow) {
                    // The BOLL texts read the helper's Wr series at pos.
                    float value = klineHelper.getWr1().get(pos).getVal();
                    if (viewModel.klineSet.median.getCheck()) {
                        if (value > 0) {
                            viewModel.midText.set("MID:" +
                                    NumberUtils.formatStringDownMax("" + value, pricePrecision));
                        } else {
                            viewModel.midText.set("");
                        }
                    }

                    if (viewModel.klineSet.upper.getCheck()) {
                        value = klineHelper.getWr2().get(pos).getVal();
                        if (value > 0) {
                            viewModel.upperText.set("UPPER:" +
                                    NumberUtils.formatStringDownMax("" + value, pricePrecision));
                        } else {
                            viewModel.upperText.set("");
                        }
                    }

                    if (viewModel.klineSet.lower.getCheck()) {
                        value = klineHelper.getWr3().get(pos).getVal();
                        if (value > 0) {
                            viewModel.lowerText.set("LOWER:" +
                                    NumberUtils.formatStringDownMax("" + value, pricePrecision));
                        } else {
                            viewModel.lowerText.set("");
                        }
                    }
                }

                // EMA 指标
                if (viewModel.klineSet.emaShow) {
                    if (klineHelper.getEmaMap().containsKey(1) && viewModel.klineSet.lineEma1.getCheck()) {
                        float value = ((ArrayList<Entry>) klineHelper.getEmaMap().get(1)).get(pos).getVal();
                        if (value > 0) {
                            viewModel.emaText1.set(
                                    "EMA" + viewModel.klineSet.lineEma1.getValue() + ":" +
                                            NumberUtils.formatStringDownMax("" + value, pricePrecision)
                            );
                        }
                    }

                    if (klineHelper.getEmaMap().containsKey(2) && viewModel.klineSet.lineEma2.getCheck()) {
                        float value = ((ArrayList<Entry>) klineHelper.getEmaMap().get(2)).get(pos).getVal();
                        if (value > 0) {
                            viewModel.emaText2.set(
                                    "EMA" + viewModel.klineSet.lineEma2.getValue() + ":" +
                                            NumberUtils.formatStringDownMax("" + value, pricePrecision)
                            );
                        }
                    }

                    if (klineHelper.getEmaMap().containsKey(3) && viewModel.klineSet.lineEma3.getCheck()) {
                        float value = ((ArrayList<Entry>) klineHelper.getEmaMap().get(3)).get(pos).getVal();
                        if (value > 0) {
                            viewModel.emaText3.set(
                                    "EMA" + viewModel.klineSet.lineEma3.getValue() + ":" +
                                            NumberUtils.formatStringDownMax("" + value, pricePrecision)
                            );
                        }
                    }

                    // The fourth EMA text goes into indicatorText.
                    if (klineHelper.getEmaMap().containsKey(4) && viewModel.klineSet.lineEma4.getCheck()) {
                        float value = ((ArrayList<Entry>) klineHelper.getEmaMap().get(4)).get(pos).getVal();
                        if (value > 0) {
                            viewModel.indicatorText.set(
                                    "EMA" + viewModel.klineSet.lineEma4.getValue() + ":" +
                                            NumberUtils.formatStringDownMax("" + value, pricePrecision)
                            );
                        }
                    }

                    if (klineHelper.getEmaMap().containsKey(5) && viewModel.klineSet.lineEma5.getCheck()) {
                        float value = ((ArrayList<Entry>) klineHelper.getEmaMap().get(5)).get(pos).getVal();
                        if (value > 0) {
                            viewModel.emaText5.set(
                                    "EMA" + viewModel.klineSet.lineEma5.getValue() + ":" +
                                            NumberUtils.formatStringDownMax("" + value, pricePrecision)
                            );
                        }
                    }

                    if (klineHelper.getEmaMap().containsKey(6) && viewModel.klineSet.lineEma6.getCheck()) {
                        float value = ((ArrayList<Entry>) klineHelper.getEmaMap().get(6)).get(pos).getVal();
                        if (value > 0) {
                            viewModel.emaText6.set(
                                    "EMA" + viewModel.klineSet.lineEma6.getValue() + ":" +
                                            NumberUtils.formatStringDownMax("" + value, pricePrecision)
                            );
                        }
                    }
                }

                // SAR 指标取前一根的值
                if (viewModel.klineSet.sarShow) {
                    // SAR shows the previous candle's value, with pos 0 reading index 0.
                    int sarPos = pos > 0 ? pos - 1 : 0;
                    float value = klineHelper.getSar().get(sarPos).getVal();
                    if (viewModel.klineSet.sar.getCheck() && value > 0) {
                        viewModel.sarText.set("BB:" +
                                NumberUtils.formatStringDownMax("" + value, pricePrecision));
                    } else {
                        viewModel.sarText.set("");
                    }
                }

                // ENE 指标
                if (viewModel.klineSet.eneShow) {
                    // The ENE texts read the ENE series and its bands at pos.
                    float value = klineHelper.getEne().get(pos).getVal();
                    if (viewModel.klineSet.ene.getCheck()) {
                        if (value > 0) {
                            viewModel.eneText.set("ENE:" +
                                    NumberUtils.formatStringDownMax("" + value, pricePrecision));
                        } else {
                            viewModel.eneText.set("");
                        }
                    }

                    if (viewModel.klineSet.ene_upper.getCheck()) {
                        value = klineHelper.getEneUpper().get(pos).getVal();
                        if (value > 0) {
                            viewModel.eneUpperText.set("UPPER:" +
                                    NumberUtils.formatStringDownMax("" + value, pricePrecision));
                        } else {
                            viewModel.eneUpperText.set("");
                        }
                    }

                    if (viewModel.klineSet.ene_lower.getCheck()) {
                        value = klineHelper.getEneLower().get(pos).getVal();
                        if (value > 0) {
                            viewModel.eneLowerText.set("LOWER:" +
                                    NumberUtils.formatStringDownMax("" + value, pricePrecision));
                        } else {
                            viewModel.eneLowerText.set("");
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }



    public void updateVolumeLabelValue() {
        // The volume text is shown only when the first volume average is checked.
        if (!viewModel.klineSet.vma1.getCheck()) {
            return;
        }
        // 选中时显示选中位置，否则显示最新一根
        int displayIndex = klineList.size() - 1;
        // A selected candle wins over the latest. E.g. 200 candles with no selection read index
        // 199; index 0 leaves the text as is.
        if (selectedIndex != 0) {
            displayIndex = selectedIndex;
        }
        if (displayIndex > 0) {
            viewModel.volumeInfo.set(executedAmountLabel + "：" + NumberFormatUtils.formatFixed(klineHelper.getBarEntries().get(displayIndex).getVal(), 0));
        }
    }


    /**
     * @description 更新副图指标文本
     */
    public void updateIndicatorInfo() {
        // Sets the texts of each enabled sub-indicator for the selected candle, or the latest when
        // selectedIndex is 0. An exception stops the remaining indicators and is ignored.
        try {
            int size = klineList.size() - 1;
            int pos = selectedIndex != 0 ? selectedIndex : size;
            // Each block sets the indicator's parameter summary, then one text per line.
            if (viewModel.klineSet.macdShow) {
                viewModel.macdInfo.set(viewModel.klineSet.getMACDInfo());
                setIndicatorText(viewModel.difLabel, viewModel.klineSet.dif, klineHelper.getMacdDif().get(pos).getVal(), getString(R.string.DIF));
                setIndicatorText(viewModel.deaLabel, viewModel.klineSet.dea, klineHelper.getMacdDea().get(pos).getVal(), getString(R.string.DEA));
                setIndicatorText(viewModel.macdLabel, viewModel.klineSet.macd, klineHelper.getMacdHistogram().get(pos).getVal(), getString(R.string.MACD));
            }
            if (viewModel.klineSet.kdjShow) {
                viewModel.kdjInfo.set(viewModel.klineSet.getKDJInfo());
                setIndicatorText(viewModel.kdjKLabel, viewModel.klineSet.k, klineHelper.getKdjK().get(pos).getVal(), getString(R.string.K));
                setIndicatorText(viewModel.kdjDLabel, viewModel.klineSet.d, klineHelper.getKdjD().get(pos).getVal(), getString(R.string.D));
                setIndicatorText(viewModel.kdjJLabel, viewModel.klineSet.j, klineHelper.getKdjJ().get(pos).getVal(), getString(R.string.J));
            }
            if (viewModel.klineSet.rsiShow) {
                viewModel.rsiInfo.set(viewModel.klineSet.getRSIInfo());
                setIndicatorText(viewModel.rsi1Label, viewModel.klineSet.lRsi1, klineHelper.getRsi1().get(pos).getVal(), getString(R.string.RSI) + viewModel.klineSet.lRsi1.getValue());
                setIndicatorText(viewModel.rsi2Label, viewModel.klineSet.lRsi2, klineHelper.getRsi2().get(pos).getVal(), getString(R.string.RSI) + viewModel.klineSet.lRsi2.getValue());
                setIndicatorText(viewModel.rsi3Label, viewModel.klineSet.lRsi3, klineHelper.getRsi3().get(pos).getVal(), getString(R.string.RSI) + viewModel.klineSet.lRsi3.getValue());
            }
            if (viewModel.klineSet.arbrShow) {
                viewModel.arbrInfo.set(viewModel.klineSet.getARBRInfo());
                setIndicatorText(viewModel.arbrArLabel, viewModel.klineSet.ar, klineHelper.arbrA.get(pos).getVal(), getString(R.string.AR));
                setIndicatorText(viewModel.arbrBrLabel, viewModel.klineSet.br, klineHelper.arbrB.get(pos).getVal(), getString(R.string.BR));
            }
            if (viewModel.klineSet.dmaShow) {
                viewModel.dmaInfo.set(viewModel.klineSet.getDMAInfo());
                setIndicatorText(viewModel.dddLabel, viewModel.klineSet.ddd, klineHelper.dmaFast.get(pos).getVal(), getString(R.string.DDD));
                setIndicatorText(viewModel.dddmaLabel, viewModel.klineSet.dddma, klineHelper.dmaSlow.get(pos).getVal(), getString(R.string.DDDMA));
            }
            if (viewModel.klineSet.emvShow) {
                viewModel.emvInfo.set(viewModel.klineSet.getEMVInfo());
                // EMV values use 4 decimals, CR and stochastic RSI use 2, the others use
                // pricePrecision.
                setIndicatorTextWithDigits(viewModel.emvLabel, viewModel.klineSet.emv, klineHelper.emv.get(pos).getVal(), getString(R.string.EMV), 4);
                setIndicatorTextWithDigits(viewModel.emvaLabel, viewModel.klineSet.emva, klineHelper.emvMa.get(pos).getVal(), getString(R.string.EMVA), 4);
            }
            if (viewModel.klineSet.crShow) {
                viewModel.crInfo.set(viewModel.klineSet.getCRInfo());
                setIndicatorTextWithDigits(viewModel.crLabel, viewModel.klineSet.cr, klineHelper.crLine.get(pos).getVal(), getString(R.string.CR), 2);
                setIndicatorTextWithDigits(viewModel.crMa1Label, viewModel.klineSet.crMa1, klineHelper.crMa1.get(pos).getVal(), getString(R.string.MA1), 2);
                setIndicatorTextWithDigits(viewModel.crMa2Label, viewModel.klineSet.crMa2, klineHelper.crMa2.get(pos).getVal(), getString(R.string.MA2), 2);
                setIndicatorTextWithDigits(viewModel.crMa3Label, viewModel.klineSet.crMa3, klineHelper.crMa3.get(pos).getVal(), getString(R.string.MA3), 2);
                setIndicatorTextWithDigits(viewModel.crMa4Label, viewModel.klineSet.crMa4, klineHelper.crMa4.get(pos).getVal(), getString(R.string.MA4), 2);
            }
            if (viewModel.klineSet.stochRsiShow) {
                viewModel.stochRsiInfo.set(viewModel.klineSet.getSTOCHRSIInfo());
                setIndicatorTextWithDigits(viewModel.stochRsiKLabel, viewModel.klineSet.stochrsiK, klineHelper.stochRsiK.get(pos).getVal(), getString(R.string.K), 2);
                setIndicatorTextWithDigits(viewModel.stochRsiDLabel, viewModel.klineSet.stochrsiD, klineHelper.stochRsiD.get(pos).getVal(), getString(R.string.D), 2);
            }
        } catch (Exception ignored) {
        }
    }

    private void setIndicatorText(ObservableField<String> labelField, KLine indicator,
                                  float value, String label) {
        // Uses the pair's price precision as the number of decimals.
        setIndicatorTextWithDigits(labelField, indicator, value, label, pricePrecision);
    }

    /**
     * 设置指标文本的通用方法
     */
    private void setIndicatorTextWithDigits(ObservableField<String> labelField, KLine indicator,
                                            float value, String label, int digits) {
        // An unchecked line or a NaN value, such as before the indicator has enough candles, gives
        // an empty text.
        if (!indicator.getCheck()) {
            labelField.set("");
            return;
        }
        if (Float.isNaN(value)) {
            labelField.set("");
            return;
        }
        // Text reads "label:value", with value fixed to the given decimals.
        labelField.set(label + ":" + NumberFormatUtils.formatFixed(value, digits));
    }


    @Override
    public void onDragged(MotionEvent me, float dx, float dy) {

    }

    /**
     * Called by ChartGestureSync when the view reaches the oldest candle; the result comes back
     * later as a type 3 K-line event.
     */
    @Override
    public void onReachedStart() {
        viewModel.loadKlineMore();
    }

    /**
     * Moving the viewport drops the selection and redraws the price lines for the latest candle in
     * its new position.
     */
    @Override
    public void onViewPortChanged(BarLineChartBase chart) {
        resetHighlightState();
        if (klineList.size() > 0) {
            KLineEntry klineBean = klineList.get(klineList.size() - 1);
            drawKlineHighlight(mainChart, klineBean);
        }
    }


    /**
     * Clears the selection flag and long-press state; selectedIndex is left for the caller to
     * reset.
     */
    private void resetHighlightState() {
        viewModel.klineSelected.set(false);
        longPressed = false;
    }
}
