/*
 * Drives a contract market detail screen: a main MPAndroidChart price chart (close line or
 * candles) plus nine indicator sub-charts that stay in step, shown in a portrait list header or a
 * landscape panel. Kline data arrives through viewModel.klineEvent. A full load rebuilds the
 * KlineChartData helper on a worker thread, pushed candles and price ticks replace or append the
 * last candle on the UI thread, and older history is prepended with the zoom rescaled. Each redraw
 * of the main chart clears and redraws the right-axis limit lines for the last price, position
 * average prices and algo orders, and recomputes their tap rectangles for the touch listener.
 * Dragging while a position line is armed turns the touched price into take-profit/stop-loss
 * inputs for a plan popup. onConfigurationChanged rebinds the chart fields to the layout that
 * matches the new orientation.
 */
package com.callalio.app.ui.fragment.drv;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.bz_trade.data.model.KLine;
import app.storage.SpUtils;
import com.callalio.app.ui.adapter.search.SearchLandAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.MyHMarkerView;
import com.callalio.app.ui.widget.chart.MyLeftMarkerView;
import com.callalio.app.ui.widget.chart.MyPriceMarkerView;
import com.callalio.app.ui.widget.chart.util.DetailChartUtils;
import com.callalio.app.ui.widget.customer.PlanPopup;
import com.example.zhouwei.library.CustomPopWindow;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.chart.ChartGestureSync;
import app.chart.LimitLineRenderer;

import app.kline.data.KLineEntry;
import app.kline.data.KlineChartData;

import me.goldze.mvvmhabit.base.BaseFragment;
import util.DensityUtils;
import databinding.HeadDrvTradeDetailBinding;
import app.databinding.FragmentDrvTradeDetailBinding;
import com.flyco.tablayout.listener.CustomTabEntity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import app.databinding.LayoutDrvTradeLandBinding;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.app.AppConstants;
import com.callalio.app.ui.fragment.trade.MarkInfoFragment;
import com.callalio.app.ui.fragment.trade.RelatedListFragment;
import com.callalio.app.ui.widget.TabEntity;
import com.ft.sdk.FTAutoTrack;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.ChartData;
import me.goldze.mvvmhabit.utils.KLog;
import pager.TabPagerAdapter2;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.callalio.app.ui.widget.TabItem;
import com.callalio.app.http.api.drv.DrvOrderBean;
import java.util.Arrays;
import android.graphics.Color;
import androidx.annotation.NonNull;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.ViewTreeObserver;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.callalio.app.Utils.PopupHelper;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.utils.PointD;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import com.callalio.app.Utils.DialogUtils;
import com.lxj.xpopup.XPopup;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;
import statusbar.StatusBarUtils;
import android.content.pm.ActivityInfo;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.Utils.LoginChecker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.adapter.MarketAdapter;
import com.callalio.app.ui.dialog.trade.RemindDialog;
import com.callalio.app.ui.fragment.trade.RemindFragment;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import app.databinding.SelectableItemBinding;
import network.ApiErrorUtils;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.CommUtils;

/**
 * 合约交易行情表
 */
public class DrvTradeDetailFragment extends BaseFragment<FragmentDrvTradeDetailBinding, DrvTradeDetailViewModel> implements ChartGestureSync.ChartGestureCallback {
    /**
     * Colour from getTrendValue(activity, true, 4), set in initData; renderCandleChart uses it for
     * increasing candles.
     */
    private int depthLevel;
    /**
     * Latest event passed to onDragged, or null once a drag has ended. The delayed drag task does
     * nothing when it is null, and drawLimitLines clears the selection and long-press lock while
     * it is set.
     */
    private MotionEvent lastTouchEvent;
    private boolean eventAdded = false;

    /**
     * Kline list that pushed candles and price ticks edit in place. It is assigned from
     * chartHelper.getKlineItems() in updateHelper, and findHighlightIndex reads its size.
     */
    private ArrayList<KLineEntry> klineList;

    protected XAxis xAxis;
    protected YAxis leftAxis;
    protected YAxis rightAxis;
    /**
     * Main price chart. It points at the portrait header chart or the landscape chart, depending
     * on orientation, and is reassigned in setupCharts and onConfigurationChanged.
     */
    protected MyCombinedChart combinedChart;
    /**
     * Price precision for axis text, candle values, selection fields and limit-line labels. It
     * stays at 2 until loadPriceDecimals runs. The axis formatter reads it at draw time, so later
     * changes apply without rebuilding the formatter.
     */
    private int decimalPlaces = 2;

    /**
     * Worker pool used by the kline observer for rebuildHelper and updateHelper. The chart redraws
     * that follow are posted back with runOnUiThread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);//创建大小为 5 的线程池

    private int pendingDrawCount;
    private int primaryColor;

    private LineData lineData;
    private int fallBgColor;
    private ArrayList<ILineDataSet> lineDataSets;
    /**
     * Colour from getTrendValue(activity, false, 1). It is used for loss and short lines, for
     * order lines that are not profit orders, and for neutral candles.
     */
    private int chartIndexLimit;

    /**
     * Set when a touch down lands on one of the line label tap areas, and cleared on every new
     * touch down. While it is set, ChartSelectionListener clears the crosshair instead of
     * selecting a candle, so a tap on a label does not also pick a candle.
     */
    private boolean isRefreshing = false;
    /**
     * Up bar colour from getTrendValue(activity, true, 5). downTextSizeRight is its down
     * counterpart. The volume chart uses this pair, and so does the MACD histogram when the MACD
     * line is checked.
     */
    private int upTextSizeRight;
    private int downTextSizeRight;
    private int riseColor;
    private int fallColor;
    private int textNormalColor;
    /**
     * Scratch list reused by every pushed update in the kline observer. It is cleared before it is
     * refilled from klineDataFull.
     */
    private ArrayList<KLineEntry> pendingKlines = new ArrayList<>();
    private ArrayList<ILineDataSet> pendingLineSets;

    private Typeface typeface;

    private RectF rectW = new RectF();
    private RectF openRect = new RectF();
    private RectF closeRect = new RectF();
    private RectF highRect = new RectF();
    private RectF lowRect = new RectF();
    private RectF volumeRect = new RectF();
    private RectF labelRect = new RectF();
    private RectF markerRect = new RectF();
    /**
     * Price picked by dragging while isDataReady is set; 0 means no pending pick. When the drag
     * ends, onDragged opens the plan popup with this price and resets it to 0. drawPriceLimits
     * draws a line here only while it is above 0.
     */
    private float longLimitPrice = 0;

    private boolean isLongPressing = false;
    private boolean isScaling = false;
    private boolean isDragging = false;
    private boolean isDrawPending = false;

    /**
     * Created in the idle handler registered by initData, so it is null until the main queue first
     * goes idle. isBackPressed checks for null before using it.
     */
    private PlanPopup planPopup;


    private ArrayList<Fragment> fragments = new ArrayList<>();


    private SearchLandAdapter searchAdapter;
    private CustomerDialog customerDialog;

    /**
     * Nine indicator charts in fixed slots: 0 volume, 1 MACD, 2 KDJ, 3 AR/BR, 4 DMA, 5 RSI, 6 EMV,
     * 7 CR, 8 StochRSI. bindHeaderCharts or bindMainCharts fills them. invalidateCharts and
     * adjustChartHeight both depend on this order.
     */
    private MyCombinedChart[] subCharts = new MyCombinedChart[9];

    /**
     * Gesture sync attached to the main chart by bindTouchListeners. The touch listener and
     * drawLimitLines pass it the draggable areas through setLeftBounds and setRightBounds.
     * syncCharts is called after volume data changes and after history is prepended.
     */
    private ChartGestureSync chartAdapter;

    /**
     * Header binding inflated in initViewObservable and added to the recycler adapter as its
     * header. It holds the portrait charts, the indicator inputs, the trade tabs and the pager.
     * setupCharts and setupTabs need it in place.
     */
    private HeadDrvTradeDetailBinding detailBinding;
    /**
     * Second dragged price, set while closeDragActive is on. It is handled like longLimitPrice,
     * but checked against the short position and the direction "0" orders. 0 means nothing is
     * pending.
     */
    private float priceOffset = 0.0f;

    /**
     * Created in initData. It configures each sub chart for the crosshair setting and builds the
     * SAR data set for the main chart.
     */
    private DetailChartUtils chartUtils;

    /**
     * Label count at which the default X zoom equals scaleFactorOn or scaleFactorOff exactly.
     * updateViewPortScale scales that zoom in proportion to the actual label count.
     */
    private float referenceWidth = 337;

    /**
     * Market read from the bundle_market argument. The landscape search list replaces it when
     * another market is picked, after which the name and precision are reloaded.
     */
    private MarketBean marketBean;

    private CustomPopWindow popWindow;

    private int lastSelectedIndex;

    private int disabledBgColor;

    /**
     * Value from getTrendValue(activity, true, 1). It colours profit and long lines and is also
     * copied into the right-axis renderer's count in configureChart.
     */
    private int chartLabelCount;

    /**
     * Set on the first switch to landscape, so the landscape charts are configured only once.
     * Later rotations only rebind the fields.
     */
    private boolean chartsInitialized = false;

    /**
     * Index of the selected candle. The value 0 stands for no selection, and label refreshes then
     * read the last candle. A selection of the very first candle therefore reads like no
     * selection.
     */
    private int highlightedIndex = 0;

    /**
     * Fed by the main chart's touch listener. A double tap detaches the chart gesture listener,
     * clears every highlight and runs fullScreenCmd in either orientation. bindTouchListeners
     * attaches a new gesture listener when onConfigurationChanged runs.
     */
    final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            combinedChart.setOnChartGestureListener(null);
            clearHighlights();
            if (viewModel.tabFlagSpot.get()) {
                viewModel.fullScreenCmd.execute();
            } else {
                viewModel.fullScreenCmd.execute();
            }
            return super.onDoubleTap(event);
        }
    });

    /**
     * Empty candle set on the right axis. The last-candle helpers add it when the candle data has
     * no set at the index they look up, so later adds and removes have a target.
     */
    private CandleDataSet createCandleDataSet() {
        CandleDataSet set = new CandleDataSet(null, "DataSet 1");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setValueTextSize(12f);
        return set;
    }

    /**
     * Writes "label:value" at the given precision into the observable field. The text is empty
     * when the line is unchecked or the value is NaN. For label EMV, value 0.5 and precision 4,
     * the field gets "EMV:" followed by formatFixed(0.5, 4).
     */
    private void setIndicatorLabel(ObservableField<String> list, KLine kLine, float val, String label, int precion) {
        if (kLine.getCheck() == true) {
            if (Float.isNaN(val)) {
                list.set("");
            } else {
                list.set(label + ":" + NumberFormatUtils.formatFixed(val, precion));
            }
        } else {
            list.set("");
        }

    }

    /**
     * Prefix for the volume label written by updateVolumeLabel, resolved once when the fragment is
     * created.
     */
    private String executedAmountLabel = AppUtils.getLangText("App_OrderDetail_ExecutedAmount");


    private boolean isLocked = false;

    /**
     * Default X zoom at referenceWidth labels: scaleFactorOn applies in portrait, scaleFactorOff
     * in landscape. The applied zoom grows with the label count, so the number of entries on
     * screen stays about the same.
     */
    private float scaleFactorOn = 8.8f;
    private float scaleFactorOff = 4.0f;


    /**
     * X index to scroll to so that the newest candles are on screen: 32 entries back from the end
     * in portrait, 70 in landscape. With 200 candles in portrait that is 168. With only 20 candles
     * the result would be -12, so the last index, 19, is used instead.
     */
    private int findHighlightIndex() {
        int position = klineList.size() - (viewModel.tabFlagSpot.get() ? 32 : 70);
        return position < 0 ? klineList.size() - 1 : position;
    }

    /**
     * Fills a sub chart with the helper's volume bars. The right axis starts at 0 so bar heights
     * are measured from zero. The highlight colour is transparent, so a selection does not tint
     * the bars. syncCharts is called once the data is set.
     */
    private void setupVolumeChart(MyCombinedChart chartW) {
        chartW.getAxisRight().setAxisMinValue(0);//从0开始开始绘制图表

        BarDataSet barDataSet = new BarDataSet(chartHelper.getBarEntries(), AppUtils.getLangText("App_OrderDetail_ExecutedAmount"));
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);//设置高亮的透明度
        barDataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));//高亮不需要 透明的就好
        barDataSet.setDrawValues(false);
        List<Integer> colors = new ArrayList<>();
        colors.add(upTextSizeRight);
        colors.add(downTextSizeRight);
        barDataSet.setBarSpacePercent(28f);
        barDataSet.setColors(colors);
        BarData barData = new BarData(chartHelper.getXLabels(), barDataSet);
        CombinedData combinedData1 = new CombinedData(chartHelper.getXLabels());
        combinedData1.setData(barData);

        chartW.setData(combinedData1);
        chartAdapter.syncCharts();
    }

    /**
     * Measures a two-line label box with 12 dp text. Height is twice the first line's height plus
     * 18 dp; width is the wider of the two lines plus 8 dp. The text must contain a line break
     * because split[1] is read. The callers run inside try blocks.
     */
    private float[] measureTextBox(String text) {
        float[] arr = new float[2];

        Paint paint = new Paint();
        paint.setTextSize(AppUtils.dpToPx(12));
        String[] split = text.split("\n");
        float height = (Utils.calcTextHeight(paint, split[0])) * 2 + AppUtils.dpToPx(18);
        float width = Math.max((float) Utils.calcTextWidth(paint, split[0]), (float) Utils.calcTextWidth(paint, split[1])) + AppUtils.dpToPx(8);
        arr[0] = width;
        arr[1] = height;
        return arr;
    }

    /**
     * Shows the loading view and hides it one second later, using a handler on the calling
     * thread's looper.
     */
    private void showLoadingBriefly() {
        binding.loadingView.setVisibility(View.VISIBLE);// 显示加载动画
        new android.os.Handler().postDelayed(() -> {
            // 在加载完成后隐藏加载动画
            binding.loadingView.setVisibility(View.GONE);
        }, 1000); // 1秒后隐藏加载动画
    }

    /**
     * For each sub chart that is present and visible, re-enables auto min/max scaling, recomputes
     * the data and redraws. Hidden charts are left as they are until they are shown and refreshed.
     */
    private void refreshCharts() {
        for (MyCombinedChart chart : subCharts) {
            if (chart != null) {
                if (chart.getVisibility() == View.VISIBLE) {
                    chart.setAutoScaleMinMaxEnabled(true);
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                }
            }
        }
    }

    /**
     * X-axis label formatter; the value is a timestamp in seconds. A value in the future gives an
     * empty label, which blanks the padded slots that upsertPosition adds past the last candle.
     * Past values show month, day and time in the current year, and include the year otherwise.
     */
    private String formatTime(String value) {
        if (AppUtils.parseLong(value) * 1000L > System.currentTimeMillis()) {
            return "";
        }
        long timestamp = AppUtils.parseLong(value) * 1000L;
        Date d = new Date();
        d.setTime(timestamp);
        String dateFormat;
        // 创建一个 Calendar 对象
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // 获取时间戳对应的年份
        int timestampYear = calendar.get(Calendar.YEAR);
        // 获取当前年份
        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        // 比较两个年份是否相同
        if (timestampYear == currentYear) {
            dateFormat = "MM/dd HH:mm";
        } else {
            dateFormat = "yyyy/MM/dd HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

        return TimeUtils.formatWithFormat(AppUtils.parseLong(value), sdf);

    }


    /**
     * Publishes the candle at index to the view model's selection fields and refreshes the overlay
     * labels for it. An index past the end of the list is ignored. highlightedIndex is stored so
     * that later refreshes (updateIndicatorValues, updateVolumeLabel, price ticks) keep showing
     * the same candle.
     */
    private void selectItem(int index) {
        if (klineList.size() > index) {
            highlightedIndex = index;
            viewModel.isItemSelected.set(true);
            KLineEntry chartDataSet = klineList.get(index);
            viewModel.selectedTrend.set(chartDataSet.isRising());
            viewModel.selectedTime.set(TimeUtils.formatSecondsDateMinute(AppUtils.parseLong(chartDataSet.date)));
            viewModel.selectedOpen.set(chartDataSet.formatOpen(decimalPlaces));
            viewModel.selectedHigh.set(chartDataSet.formatHigh(decimalPlaces));
            viewModel.selectedLow.set(chartDataSet.formatLow(decimalPlaces));
            viewModel.selectedClose.set(chartDataSet.formatClose(decimalPlaces));
            viewModel.selectedChangeRate.set(chartDataSet.formatChangePercent());
            viewModel.selectedChange.set(chartDataSet.formatChange(decimalPlaces));
            viewModel.selectedVolume.set(formatVolume(chartDataSet, index));
            updateIndicatorLabels(index);
            combinedChart.invalidate();
        }
    }

    /**
     * Formats a candle's volume for the unit in volumeUnitKey. A raw volumeRaw string is converted
     * with AppUtils.formatVolume. Otherwise index -1 uses the entry's volume field and any other
     * index the helper's bar value at that index. ByQty and ByCost scale to the number parsed from
     * the volume multiple. ByUsdt switches to compact form above 7 characters: "12345678" is
     * compacted, "1234567" is not. Any other unit shows no decimals.
     */
    private String formatVolume(KLineEntry chartDataSet, int index) {
        String sellName = chartDataSet.volumeRaw;
        int num = AppUtils.parseInt(viewModel.marketBean.getVolumemultiple() + "");
        String vol;
        if (!TextUtils.isEmpty(sellName)) {
            vol = AppUtils.formatVolume(sellName, chartDataSet.close + "", viewModel.volumeUnitKey, viewModel.marketBean.getVolumemultiple());//根据类型展示数量
        } else if (index == -1) {
            vol = chartDataSet.volume + "";
        } else {
            vol = ((BarEntry) chartHelper.getBarEntries().get(index)).getVal() + "";
        }

        if ((OrderTypeDialog.OrderType.ByQty.name()).equals(viewModel.volumeUnitKey) || (OrderTypeDialog.OrderType.ByCost.name()).equals(viewModel.volumeUnitKey)) {
            vol = DigitalAmountFormatter.setScalePlain(vol, num);
        } else if ((OrderTypeDialog.OrderType.ByUsdt.name()).equals(viewModel.volumeUnitKey)) {
            if (vol.length() > 7) {
                vol = DigitalAmountFormatter.formatCompact(vol);
            } else {
                vol = DigitalAmountFormatter.setScalePlain(vol, num);
            }
        } else {
            vol = DigitalAmountFormatter.setScalePlain(vol, 0);
        }
        return vol;
    }

    /**
     * Replaces the chart helper with one built from a full kline load, then points the main chart
     * and every sub chart at it. The kline observer calls it on an executor thread, and showPanel
     * draws afterwards on the UI thread. Without a market the new helper stays empty.
     */
    private void rebuildHelper(KlineData data) {
        chartHelper = new KlineChartData();
        if (viewModel.marketBean != null) {
            chartHelper.setKlineDataAdjusted(data, viewModel.volumeUnitKey, viewModel.marketBean.getVolumemultiple());
        }
        refreshKLineData();
        combinedChart.setHelper(chartHelper);
        for (MyCombinedChart chart : subCharts) {
            chart.setHelper(chartHelper);
        }
    }


    /**
     * Prepends an older page of klines to the existing helper, then rebuilds the helper's bar data
     * from the combined list. It runs on the executor, before updateChartData redraws on the UI
     * thread.
     */
    private void updateHelper(KlineData data) {
        if (viewModel.marketBean != null) {
            chartHelper.prependKlineData(data, viewModel.volumeUnitKey, viewModel.marketBean.getVolumemultiple());
        }
        klineList = chartHelper.getKlineItems();
        chartHelper.setBarData(klineList);
    }

    /**
     * Kline series, x labels and sub-chart indicator results, shared with every chart through
     * setHelper. rebuildHelper replaces it on a full load, and onDestroy clears it.
     */
    private KlineChartData chartHelper = new KlineChartData();


    /**
     * Binds combinedChart and subCharts to the portrait header or the landscape panel. It then
     * configures the main chart and each sub chart and applies the initial zoom. In portrait it
     * reads detailBinding, so initViewObservable inflates the header before calling it.
     */
    private void setupCharts() {
        if (viewModel.tabFlagSpot.get()) {
            combinedChart = detailBinding.combinedChart;
            bindHeaderCharts(detailBinding);
        } else {
            combinedChart = binding.landLayout.combinedChart;
            bindMainCharts(binding.landLayout);
        }
        configureChart();

        for (MyCombinedChart chart : subCharts) {
            chartUtils.configureChart(getContext(), chart, viewModel.klineCrossFlag.get());
        }
        updateViewPortScale(combinedChart);
    }

    /**
     * Main chart setup. Pinch and drag work on X only, and a 15 dp bottom offset leaves room for
     * axis labels. The visible range is limited to 10–365 entries in portrait and 20–730 in
     * landscape, the same bounds scaleByTradeMode and scaleByDayCount turn into zoom limits. It
     * also installs the time and price formatters and, optionally, the crosshair markers.
     */
    private void configureChart() {
        {
            combinedChart.setScaleEnabled(true);
            combinedChart.setDrawBorders(false);
            combinedChart.setPadding(0, 0, 0, 0);
            combinedChart.setViewPortOffsets(0, 0, 0, DensityUtils.dp2px(15));
            combinedChart.setBorderWidthPx(1);
            combinedChart.setDragEnabled(true);
            combinedChart.setScaleYEnabled(false);
            combinedChart.setBorderColor(AppUtils.getAttrColor(getContext(), R.attr.line));
            combinedChart.setDescription("");
            combinedChart.setMinOffset(0);
            combinedChart.setExtraOffsets(0, 0, 0, 0);
            combinedChart.setDoubleTapToZoomEnabled(false);
            combinedChart.setVisibleXRangeMaximum(viewModel.tabFlagSpot.get() ? 365 : 730);
            combinedChart.setVisibleXRangeMinimum(viewModel.tabFlagSpot.get() ? 10 : 20);
            // The right-axis renderer is replaced with LimitLineRenderer, which draws the limit
            // lines. drawLimitLines and drawOrderLines later cast it back to read its transformer
            // when placing tap areas.
            LimitLineRenderer rightAxisRenderer = new LimitLineRenderer(getActivity(), combinedChart.getViewPortHandler(), combinedChart.getAxisRight(), combinedChart.getTransformer(YAxis.AxisDependency.RIGHT));
            rightAxisRenderer.count = chartLabelCount;
            rightAxisRenderer.release();
            combinedChart.setRendererRightYAxis(rightAxisRenderer);

            // Turns off hardware acceleration for the chart's drawing.
            combinedChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            combinedChart.setNoDataText("");

            Legend l = combinedChart.getLegend();
            l.setEnabled(false);
            l.setForm(Legend.LegendForm.CIRCLE);

            XAxis xAxis = combinedChart.getXAxis();
            xAxis.setEnabled(true);
            xAxis.setDrawGridLines(viewModel.showGridLines.get());
            xAxis.setGridColor(AppUtils.getAttrColor(getContext(), R.attr.line));
            xAxis.setTextColor(AppUtils.getAttrColor(getContext(), R.attr.text_normal));
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setAxisLineWidth(0.3f);
            xAxis.setTextDpSize(AppUtils.dpToPx(10));
            xAxis.setValueFormatter(new XAxisValueFormatter() {
                @Override
                public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                    return formatTime(original);
                }
            });
            xAxis.setSpaceBetweenLabels(10);

            rightAxis = combinedChart.getAxisRight();
            rightAxis.setTypeface(typeface);
            rightAxis.setDrawGridLines(false);
            rightAxis.setGridColor(AppUtils.getAttrColor(getContext(), R.attr.line));
            rightAxis.setDrawAxisLine(false);
            rightAxis.setDrawZeroLine(false);
            rightAxis.setDrawLabels(true);
            rightAxis.enableGridDashedLine(10f, 0f, 0f);


            rightAxis.setTextColor(AppUtils.getAttrColor(getContext(), R.attr.text_normal));
            rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
            // Four labels, forced to be evenly spaced across the axis range.
            rightAxis.setLabelCount(4, true);
            rightAxis.setAxisLineWidth(0.3f);
            rightAxis.setTextDpSize(AppUtils.dpToPx(10));
            rightAxis.setShowMinMax(true);
            rightAxis.setValueFormatter(new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    // Reads decimalPlaces each time a label is drawn, so a market switch changes
                    // axis precision without a new formatter.
                    return NumberFormatUtils.formatAxis(value, decimalPlaces);
                }
            });

            leftAxis = combinedChart.getAxisLeft();
            leftAxis.setEnabled(false);
            leftAxis.setDrawLabels(false);
            leftAxis.setDrawGridLines(false);
            leftAxis.setDrawAxisLine(false);
            combinedChart.setDragDecelerationEnabled(true);
            combinedChart.setDragDecelerationFrictionCoef(0.95f);
            combinedChart.animateX(1000);
            // Crosshair markers are set only when the cross option is on. The klineCrossFlag
            // observer swaps them when the option changes later.
            if (viewModel.klineCrossFlag.get()) {
                MyLeftMarkerView mv = new MyLeftMarkerView(getContext(), R.layout.marker_left, decimalPlaces);
                MyHMarkerView hMarkerView = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
                combinedChart.setCrossMarkers(mv, hMarkerView);
            }
            MyPriceMarkerView priceMarkerView = new MyPriceMarkerView(getContext(), R.layout.layout_real_price, decimalPlaces, AppUtils.getAttrColor(getContext(), R.attr.up_red));
            combinedChart.setPriceMarkers(priceMarkerView, null, null);

            // Bars are drawn first and lines last, so indicator lines stay on top of the candles.
            combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                    CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                    CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
            });

            combinedChart.setLogEnabled(false);

        }


    }

    /**
     * Sets the displayed instrument name. MOVE contracts get a title from getMoveTitle. When the
     * stored key_option_simulation_real value is 2, the USDT currency code is replaced by the
     * literal USDT. Without a market the host activity is finished and nothing else runs.
     */
    private void updateInstrumentName() {
        if (viewModel.marketBean == null) {
            getActivity().finish();
            return;
        }
        if (viewModel.marketBean.getInstrumentName().contains("-MOVE-")) {
            viewModel.instrumentName.set(AppUtils.getMoveTitle(viewModel.marketBean.getInstrumentName()));
        } else if (2 == SpUtils.getDefault().getInt("key_option_simulation_real")) {
            viewModel.instrumentName.set(viewModel.marketBean.getInstrumentName().replaceAll(AppUtils.getUsdtCurrency(), "USDT"));
        } else {
            viewModel.instrumentName.set(viewModel.marketBean.getInstrumentName());
        }
        viewModel.refreshMarketInfo();
        viewModel.isSpecialContract.set("8".equals(viewModel.marketBean.getContract_type()));
    }

    /**
     * For a self-listed market with sp_offer on, precision is the offer decimals plus the decimal
     * count of the offer price: 2 offer decimals and a count of 3 give 5. In every other case the
     * market's own price decimals apply.
     */
    private void loadPriceDecimals() {
        if (marketBean.isSelf() && SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            decimalPlaces = AppUtils.parseInt(AppUtils.getOfferDecimals(marketBean.getMarketId())) + AppUtils.getDecimalCount(AppUtils.getOfferPriceMap().get(marketBean.getMarketId()));
        } else {
            decimalPlaces = marketBean.getPriceDecimals();
        }
    }

    /**
     * Colour from the primary-hover attribute. It is the label background of clicked algo-order
     * lines and of the dragged-price lines.
     */
    private int orientationRequest;

    private int text0Color;


    /**
     * Tap area of the expanded short label. A tap there collapses it by clearing closeDragActive.
     */
    private RectF closeToggleRect = new RectF();


    /**
     * Candle list used for the main-chart overlays and for the last-candle limit lines.
     * updateAllCharts and refreshIndicators skip that work while it is null.
     */
    private ArrayList<KLineEntry> dataSets;


    /**
     * Separate helper for the main-chart overlays (MA, EMA, the bollShow group, SAR, ENE). Its x
     * labels back the reused lineData in refreshIndicators.
     */
    private KlineChartData indicatorCalculator = new KlineChartData();


    /**
     * Points the nine slots at the portrait header's indicator charts, in slot order.
     */
    private void bindHeaderCharts(HeadDrvTradeDetailBinding itemBinding) {
        subCharts[0] = itemBinding.indicatorChart0;
        subCharts[1] = itemBinding.indicatorChart1;
        subCharts[2] = itemBinding.indicatorChart2;
        subCharts[3] = itemBinding.indicatorChart3;
        subCharts[4] = itemBinding.indicatorChart4;
        subCharts[5] = itemBinding.indicatorChart5;
        subCharts[6] = itemBinding.indicatorChart6;
        subCharts[7] = itemBinding.indicatorChart7;
        subCharts[8] = itemBinding.indicatorChart8;
    }


    /**
     * Points the nine slots at the landscape panel's indicator charts, in the same slot order as
     * the header version.
     */
    private void bindMainCharts(LayoutDrvTradeLandBinding itemBinding) {
        subCharts[0] = itemBinding.indicatorChart0;
        subCharts[1] = itemBinding.indicatorChart1;
        subCharts[2] = itemBinding.indicatorChart2;
        subCharts[3] = itemBinding.indicatorChart3;
        subCharts[4] = itemBinding.indicatorChart4;
        subCharts[5] = itemBinding.indicatorChart5;
        subCharts[6] = itemBinding.indicatorChart6;
        subCharts[7] = itemBinding.indicatorChart7;
        subCharts[8] = itemBinding.indicatorChart8;
    }


    private int text4Color;

    private int bg318Color;

    /**
     * Second dragged price drawn by drawPriceLimits. A value of 0 draws no line.
     */
    private float shortLimitPrice = 0.0f;


    /**
     * Builds the portrait lower section. It creates a three-page pager (orders, recent trades,
     * depth), each page built with the market id, precision and volume unit settings. It also sets
     * up the info tab strip, whose market-info tab is added only when a CurrencyName_ text exists
     * for the base currency. The related-markets tab follows once relatedLoaded fires with
     * hasRelatedMarkets. Does nothing before detailBinding is inflated.
     */
    private void setupTabs() {
        if (detailBinding == null) {
            return;
        }
        // Clearing first keeps exactly three pager fragments, in tab order, if setup runs again.
        fragments.clear();

        ArrayList<CustomTabEntity> tabArray = new ArrayList<>();
        tabArray.add(new TabEntity(AppUtils.getLangText("App_PairDetail_Orders"), 0, 0));
        tabArray.add(new TabEntity(AppUtils.getLangText("App_PairDetail_RecentTrade"), 0, 0));
        tabArray.add(new TabEntity(AppUtils.getLangText(AppConstants.depthTitleKey), 0, 0));
        fragments.add(DrvDelegateFragment.newInstance(marketBean.getMarketId(), decimalPlaces, marketBean.isSelf(), viewModel.volumeUnitKey,
                viewModel.marketBean.getVolumemultiple(), viewModel.volumeDisplay.get()));
        fragments.add(DrvLastDealFragment.newInstance(marketBean.getMarketId(), decimalPlaces, marketBean.isSelf(), viewModel.volumeUnitKey,
                viewModel.marketBean.getVolumemultiple(), viewModel.volumeDisplay.get()));

        fragments.add(DrvDepthFragment.Companion.newInstance(marketBean.getMarketId(), decimalPlaces, viewModel.volumeUnitKey,
                viewModel.marketBean.getVolumemultiple(), viewModel.volumeDisplay.get()));

        ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(new TabEntity(getString(R.string.App_0112_C14), 0, 0));

        String cryptocurrency = marketBean.getBaseCurrency();

        if (!TextUtils.isEmpty(AppUtils.getLangText("CurrencyName_" + cryptocurrency))) {
            list.add(new TabEntity(AppUtils.getLangText("App_0913_C1"), 0, 0));//市场信息
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            Fragment mMarkInfoFragment = MarkInfoFragment.newInstance(cryptocurrency);
            fragmentTransaction.replace(R.id.fl_info, (Fragment) mMarkInfoFragment);
            fragmentTransaction.commit();
        }
        // The info tab strip gets its data only when the related-market load reports back, so it
        // stays empty until then.
        viewModel.relatedLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.hasRelatedMarkets) {
                    Fragment mRelatedListFragment = RelatedListFragment.newInstance(marketBean.getBaseCurrency(), "", marketBean.getMarketId());
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fl_trade, (Fragment) mRelatedListFragment);
                    fragmentTransaction.commit();
                    list.add(new TabEntity(AppUtils.getLangText("App_0913_C2"), 0, 0));
                }
                binding.infoTabLayout.setTabData(list);

            }
        });
        binding.infoTabLayout.setUseIndicatorWidth(true);
        binding.infoTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewModel.tabIndex.set(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        detailBinding.tradeTabLayout.setTabData(tabArray);
        detailBinding.tradePager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        detailBinding.tradePager.setCurrentItem(0);
        // Keeps all three pages alive, so switching tabs does not recreate them.
        detailBinding.tradePager.setOffscreenPageLimit(4);
        detailBinding.tradeTabLayout.setUseIndicatorWidth(true);
        detailBinding.tradeTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    //盘口
                    EventTracker.logEvent("KChartOrderBook", new Bundle());
                } else if (position == 1) {
                    EventTracker.logEvent("KChartLatestDeal", new Bundle());
                }

                detailBinding.tradePager.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        detailBinding.tradePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                // 更改viewPager 的高度
                ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) detailBinding.tradePager.getLayoutParams();
                // Each page has its own height in the pager's heights array, so the pager resizes
                // to the height of the page just selected.
                lp.height = detailBinding.tradePager.heights[position];
                detailBinding.tradePager.setLayoutParams(lp);
                detailBinding.tradeTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


    }


    /**
     * Caps the period inputs at 365 and the parameter inputs at 200, 90, 30 or 365 as listed. A
     * typed value above its cap is replaced as soon as it is typed.
     */
    private void bindMaxLimits() {
        bindMaxLimit(detailBinding.indicatorInputs.periodInput1, 365);
        bindMaxLimit(detailBinding.indicatorInputs.periodInput2, 365);
        bindMaxLimit(detailBinding.indicatorInputs.periodInput3, 365);

        bindMaxLimit(detailBinding.indicatorInputs.periodInput4, 365);
        bindMaxLimit(detailBinding.indicatorInputs.periodInput5, 365);
        bindMaxLimit(detailBinding.indicatorInputs.periodInput6, 365);
        bindMaxLimit(detailBinding.indicatorInputs.periodInput7, 365);

        bindMaxLimit(detailBinding.paramInputs.paramInput7, 200);
        bindMaxLimit(detailBinding.paramInputs.paramInput4, 200);
        bindMaxLimit(detailBinding.paramInputs.paramInput5, 200);
        bindMaxLimit(detailBinding.paramInputs.paramInput3, 90);
        bindMaxLimit(detailBinding.paramInputs.paramInput1, 30);
        bindMaxLimit(detailBinding.paramInputs.paramInput2, 30);
        bindMaxLimit(detailBinding.paramInputs.paramInput6, 365);
        bindMaxLimit(detailBinding.paramInputs.paramInput8, 365);
    }


    /**
     * Recomputes and redraws the main chart with auto min/max scaling (skipped when it is null),
     * then does the same for the visible sub charts.
     */
    private void resetMainChart() {
        if (combinedChart != null) {
            combinedChart.setAutoScaleMinMaxEnabled(true);
            combinedChart.notifyDataSetChanged();
            combinedChart.invalidate();
        }
        refreshCharts();
    }


    /**
     * Recomputes each enabled main-chart overlay from dataSets with indicatorCalculator and
     * appends its checked lines to list. Unchecked lines add nothing, so list may end up empty.
     * The overlays are six MA and six EMA slots, the bollShow group from calcWr with N and P drawn
     * as median, upper and lower, SAR from calcSar, and ENE from calcEne.
     */
    private void addIndicatorSets(ArrayList<ILineDataSet> list) {
        if (viewModel.maShow.get()) {
            indicatorCalculator.calcMa(dataSets, viewModel.klineSet);
            addLineDataSet(list, 1, (ArrayList) indicatorCalculator.getMaMap().get(1), viewModel.klineSet.lineMa1);
            addLineDataSet(list, 2, (ArrayList) indicatorCalculator.getMaMap().get(2), viewModel.klineSet.lineMa2);
            addLineDataSet(list, 3, (ArrayList) indicatorCalculator.getMaMap().get(3), viewModel.klineSet.lineMa3);
            addLineDataSet(list, 4, (ArrayList) indicatorCalculator.getMaMap().get(4), viewModel.klineSet.lineMa4);
            addLineDataSet(list, 5, (ArrayList) indicatorCalculator.getMaMap().get(5), viewModel.klineSet.lineMa5);
            addLineDataSet(list, 6, (ArrayList) indicatorCalculator.getMaMap().get(6), viewModel.klineSet.lineMa6);
        }
        if (viewModel.emaShow.get()) {
            indicatorCalculator.calcEma(dataSets, viewModel.klineSet);
            addLineDataSet(list, 1, (ArrayList) indicatorCalculator.getEmaMap().get(1), viewModel.klineSet.lineEma1);
            addLineDataSet(list, 2, (ArrayList) indicatorCalculator.getEmaMap().get(2), viewModel.klineSet.lineEma2);
            addLineDataSet(list, 3, (ArrayList) indicatorCalculator.getEmaMap().get(3), viewModel.klineSet.lineEma3);
            addLineDataSet(list, 4, (ArrayList) indicatorCalculator.getEmaMap().get(4), viewModel.klineSet.lineEma4);
            addLineDataSet(list, 5, (ArrayList) indicatorCalculator.getEmaMap().get(5), viewModel.klineSet.lineEma5);
            addLineDataSet(list, 6, (ArrayList) indicatorCalculator.getEmaMap().get(6), viewModel.klineSet.lineEma6);
        }
        if (viewModel.bollShow.get()) {
            indicatorCalculator.calcWr(dataSets, viewModel.klineSet.getN(), viewModel.klineSet.getP());
            addLineDataSet(list, 0, (ArrayList) indicatorCalculator.getWr1(), viewModel.klineSet.median);
            addLineDataSet(list, 1, (ArrayList) indicatorCalculator.getWr2(), viewModel.klineSet.upper);
            addLineDataSet(list, 2, (ArrayList) indicatorCalculator.getWr3(), viewModel.klineSet.lower);
        }
        if (viewModel.sarShow.get()) {
            indicatorCalculator.calcSar(dataSets, (int) AppUtils.parseNumber(viewModel.klineSet.SAR_P),
                    viewModel.klineSet.getSTART_AF(), viewModel.klineSet.getSTART_MAX());
            // SAR is added only when its own line is checked, and it uses chartUtils' SAR data set
            // rather than addLineDataSet.
            if (viewModel.klineSet.sar.getCheck()) {
                list.add(chartUtils.createSarDataSet(0, (ArrayList) indicatorCalculator.getSar(), viewModel.klineSet.sar));
            }
        }
        if (viewModel.eneShow.get()) {
            indicatorCalculator.calcEne(dataSets,
                    viewModel.klineSet.getM1(),
                    viewModel.klineSet.getM2(),
                    viewModel.klineSet.getENEM());
            addLineDataSet(list, 0, (ArrayList) indicatorCalculator.getEne(), viewModel.klineSet.ene);
            addLineDataSet(list, 1, (ArrayList) indicatorCalculator.getEneUpper(), viewModel.klineSet.ene_upper);
            addLineDataSet(list, 2, (ArrayList) indicatorCalculator.getEneLower(), viewModel.klineSet.ene_lower);
        }
    }


    /**
     * Full redraw after a load or a layout change. It resets every chart's zoom matrix, rebuilds
     * the main data as a line (period 0) or as candles, and rebuilds the sub charts. It then
     * reapplies the default zoom, scrolls all charts to findHighlightIndex when isFull is set, and
     * redraws the limit lines for the last candle in dataSets.
     */
    private void updateAllCharts(boolean isFull) {
        if (null != xAxis)
            xAxis.setValueFormatter(new XAxisValueFormatter() {
                @Override
                public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                    return formatTime(original);
                }
            });
        // The zoom is reset to identity first because updateViewPortScale multiplies the current
        // touch matrix instead of setting it. Skipping the reset would stack zoom factors on every
        // redraw.
        combinedChart.setScaleMinima(1.0f, 1.0f);
        combinedChart.getViewPortHandler().refresh(new Matrix(), combinedChart, true);
        for (MyCombinedChart chart : subCharts) {
            chart.setScaleMinima(1.0f, 1.0f);
            chart.getViewPortHandler().refresh(new Matrix(), chart, true);
        }
        if (viewModel.klinePeriod.get() == 0) {
            refreshChart(combinedChart);
        } else {
            resetChart(combinedChart);
        }
        updateCharts(true);
        for (MyCombinedChart chart : subCharts) {
            updateViewPortScale(chart);
        }

        // dataSets is only a readiness check here; the scroll target comes from klineList through
        // findHighlightIndex.
        if (isFull && null != dataSets) {
            combinedChart.moveViewToX(findHighlightIndex());
            for (MyCombinedChart chart : subCharts) {
                chart.moveViewToX(findHighlightIndex());
            }
        }

        ensureCandleDataSet();
        if (null != dataSets && !dataSets.isEmpty()) {
            KLineEntry candleData = dataSets.get(dataSets.size() - 1);
            drawLimitLines(combinedChart, candleData, true);
        }
    }



    /**
     * Rebuilds the main chart's overlay lines inside its current combined data, so the candles are
     * kept. It is skipped in line mode (period 0) and before data exists. With isAll the selection
     * is also cleared, as after an indicator settings change.
     */
    private void refreshIndicators(MyCombinedChart chart, boolean isAll) {
        if (chart == null || indicatorCalculator == null || dataSets == null || viewModel.klinePeriod.get() == 0) {
            return;
        }
        CombinedData itemComData = chart.getData();
        // pendingLineSets and lineData are reused across refreshes and are only cleared, not
        // re-created. lineData therefore keeps the x values from its first creation even if
        // getXVals changes later.
        if (pendingLineSets == null) {
            pendingLineSets = new ArrayList<>();
        } else {
            pendingLineSets.clear();
        }
        addIndicatorSets(pendingLineSets);
        if (lineData == null) {
            lineData = new LineData(indicatorCalculator.getXLabels());
        } else {
            lineData.clearValues();
        }
        if (pendingLineSets.size() != 0) {
            for (ILineDataSet lineDataSet : pendingLineSets) {
                lineData.addDataSet(lineDataSet);
            }
        }
        itemComData.setData(lineData);
        // With no selection, the overlay labels follow the newest candle.
        if (highlightedIndex == 0) {
            updateIndicatorLabels(dataSets.size() - 1);
        }
        chart.setData(itemComData);
        chart.invalidate();
        if (isAll) {
            clearHighlights();
        }
    }


    /**
     * Rebuilds the main chart for the current mode, then the sub charts, then each sub chart's
     * zoom limits. The history-load path calls it before rescaling the zoom.
     */
    private void updateChartData() {
        if (viewModel.klinePeriod.get() == 0) {
            setChartData(combinedChart, true);
        } else {
            renderCandleChart(combinedChart, true);
        }
        updateCharts(true);
        for (MyCombinedChart chart : subCharts) {
            updateViewPortScale(chart);
        }
    }


    /**
     * Adds dashed lines at the dragged prices longLimitPrice and shortLimitPrice when trade lines
     * and the open flag are on. A price of 0 draws no line. Both lines take their colour from the
     * sign of pnlRateLong, and any exception is only logged.
     */
    private void drawPriceLimits(MyCombinedChart chart) {
        if (viewModel.showTradeLines.get()) {
            try {
                if (viewModel.klineOpenFlag.get()) {
                    if (longLimitPrice > 0f) {
                        LimitLine line = new LimitLine(longLimitPrice, longLimitPrice + "");
                        line.setLineWidth(1f);
                        line.setTextDpSize(AppUtils.dp2px(12f));
                        line.setTextColor(text0Color);
                        line.setBgColor(orientationRequest);
                        line.isLong = true;
                        line.setRightTextSize(7f);
                        line.isProfit = viewModel.pnlRateLong.startsWith("+");
                        line.setLineColor(viewModel.pnlRateLong.startsWith("+") ? chartLabelCount : chartIndexLimit);
                        line.setRightLabel(AppUtils.formatPrice(longLimitPrice, decimalPlaces));
                        line.setContentLabel(viewModel.openDetailLong);
                        line.enableDashedLine(10f, 10f, 0f);
                        line.setLabelPosition(LimitLine.LimitLabelPosition.OPEN_DRAG);
                        rightAxis.addLimitLine(line);
                    }
                    if (shortLimitPrice > 0f) {
                        LimitLine line = new LimitLine(shortLimitPrice, shortLimitPrice + "");
                        line.setLineWidth(1f);
                        line.setTextDpSize(AppUtils.dp2px(12f));
                        line.setTextColor(text0Color);
                        line.setBgColor(orientationRequest);
                        line.isLong = false;
                        line.setRightTextSize(7f);
                        line.setRightLabel(AppUtils.formatPrice(shortLimitPrice, decimalPlaces));
                        line.isProfit = viewModel.pnlRateLong.startsWith("+");
                        line.setLineColor(viewModel.pnlRateLong.startsWith("+") ? chartLabelCount : chartIndexLimit);
                        line.enableDashedLine(10f, 10f, 0f);
                        line.setContentLabel(viewModel.openDetailLong);
                        line.setLabelPosition(LimitLine.LimitLabelPosition.OPEN_DRAG);
                        rightAxis.addLimitLine(line);
                    }
                }
            } catch (Exception e) {
                KLog.e("OnChartGestureListener Exception" + e.getMessage());
            }
        }
    }


    /**
     * Drops the last candle entry, and in line mode the last line point, so that appendCandle can
     * add it back from updated data. If the data has no set at the last index, an empty one is
     * added first so the remove/append pair has a target. An empty set removes nothing.
     */
    private void removeLastCandle() {
        CandleData data = combinedChart.getCandleData();
        if (data != null) {
            int setIndex = lastCandleIndex(data);
            CandleDataSet set = (CandleDataSet) data.getDataSetByIndex(setIndex);
            if (set == null) {
                set = createCandleDataSet();
                data.addDataSet(set);
            }
            int lastIndex = set.getEntryCount() - 1;
            if (lastIndex >= 0) {
                data.removeEntry(lastIndex, setIndex);
            }
        }
        if (viewModel.klinePeriod.get() == 0) {
            ChartData lineChartData = combinedChart.getLineData();
            if (lineChartData != null) {
                int lastIndex = lineChartData.getDataSetByIndex(0).getEntryCount() - 1;
                lineChartData.removeEntry(lastIndex, 0);
            }
        }
    }

    /**
     * Colour from getTrendValue(activity, false, 4); renderCandleChart uses it for decreasing
     * candles.
     */
    private int candleDecimals;


    /**
     * Kline list read by the sub-chart builders and the last-candle helpers. refreshKLineData
     * reassigns it from chartHelper.getKlineItems(), and upsertPosition appends to it.
     */
    private ArrayList<KLineEntry> chartDataList;

    /**
     * Tap area around the short average-price line label. The first tap sets closeDragActive. A
     * second tap sets isDataReady and hands the rect to chartAdapter as its right bounds.
     */
    private RectF chartRect = new RectF();


    /**
     * Tap area of the expanded long label. A tap collapses the label by clearing longDragActive.
     */
    private RectF openToggleRect = new RectF();

    /**
     * Tap area of the last-price label. A tap scrolls the main chart to findHighlightIndex and
     * redraws the lines.
     */
    private RectF scrollToLatestRect = new RectF();

    /**
     * Set by the first tap in openRect. It shows the long line expanded, with a detail box and
     * pnl-based colour.
     */
    private boolean longDragActive = false;

    /**
     * Set by a second tap in openRect. It switches the short line's colour and label to the
     * clicked style.
     */
    private boolean closeDragging = false;

    /**
     * Set by a second tap in chartRect. While it is set, drags write longLimitPrice against the
     * long position.
     */
    private boolean isDataReady = false;

    /**
     * Set by the first tap in chartRect. While it is set and isDataReady is not, drags write
     * priceOffset against the short position.
     */
    private boolean closeDragActive = false;


    /**
     * Counterpart of removeLastCandle for the bar data in sub-chart slot 0.
     */
    private void removeLastBar() {
        BarData barData = this.subCharts[0].getBarData();
        if (barData != null) {
            int curveIndex = lastBarIndex(barData);
            BarDataSet curveDataSet = (BarDataSet)barData.getDataSetByIndex(curveIndex);
            if (curveDataSet == null) {
                curveDataSet = createBarDataSet();
                barData.addDataSet(curveDataSet);
            }

            int entryIndex = curveDataSet.getEntryCount() - 1;
            if (entryIndex >= 0) {
                barData.removeEntry(entryIndex, curveIndex);
            }
        }
    }


    /**
     * AR/BR indicator.
     */
    private void renderFirstIndicator(MyCombinedChart chartView) {
        // Computes AR and BR from chartDataList. The bar set is transparent but highlight-enabled,
        // so the chart holds bar entries across all x labels while only the checked AR and BR
        // lines are visible.
        this.chartHelper.calcArbr(this.chartDataList, this.viewModel.klineSet);
        BarDataSet barDataSet = new BarDataSet(this.chartHelper.getBarEntries(), "BarDataSet");
        barDataSet.setBarSpacePercent(20.0F);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(this.chartHelper.getXLabels(), barDataSet);
        ArrayList<ILineDataSet> datasets = new ArrayList<>();
        this.addLineDataSet(datasets, 0, this.chartHelper.arbrA, this.viewModel.klineSet.ar);
        this.addLineDataSet(datasets, 1, this.chartHelper.arbrB, this.viewModel.klineSet.br);
        LineData lineData = new LineData(this.chartHelper.getXLabels(), datasets);
        CombinedData finalCombinedData = new CombinedData(this.chartHelper.getXLabels());
        finalCombinedData.setData(barData);
        finalCombinedData.setData(lineData);
        chartView.setData(finalCombinedData);
    }


    /**
     * Draws CR and four moving averages of it from calcCr, over the same transparent bar layer as
     * the AR/BR chart.
     */
    private void renderCrIndicator(MyCombinedChart chartView) {
        this.chartHelper.calcCr(this.chartDataList, this.viewModel.klineSet);
        BarDataSet barDataSet = new BarDataSet(this.chartHelper.getBarEntries(), "BarDataSet");
        barDataSet.setBarSpacePercent(20.0F);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(this.chartHelper.getXLabels(), barDataSet);
        ArrayList<ILineDataSet> datasets = new ArrayList<>();
        this.addLineDataSet(datasets, 0, this.chartHelper.crLine, this.viewModel.klineSet.cr);
        this.addLineDataSet(datasets, 1, this.chartHelper.crMa1, this.viewModel.klineSet.crMa1);
        this.addLineDataSet(datasets, 2, this.chartHelper.crMa2, this.viewModel.klineSet.crMa2);
        this.addLineDataSet(datasets, 3, this.chartHelper.crMa3, this.viewModel.klineSet.crMa3);
        this.addLineDataSet(datasets, 4, this.chartHelper.crMa4, this.viewModel.klineSet.crMa4);
        LineData lineData = new LineData(this.chartHelper.getXLabels(), datasets);
        CombinedData finalCombinedData = new CombinedData(this.chartHelper.getXLabels());
        finalCombinedData.setData(barData);
        finalCombinedData.setData(lineData);
        chartView.setData(finalCombinedData);
    }


    /**
     * Creates the gesture sync and selection listeners. The main chart syncs with all nine sub
     * charts, and each sub chart with the other eight plus the main chart, so a pan or highlight
     * on any chart reaches all the others. chartAdapter keeps the main chart's sync.
     * onConfigurationChanged calls this again because the chart views change with orientation.
     */
    private void bindTouchListeners() {
        this.chartAdapter = new ChartGestureSync(this, this.combinedChart, this.subCharts);
        this.combinedChart.setOnChartGestureListener(this.chartAdapter);
        this.combinedChart.setOnChartValueSelectedListener(new ChartSelectionListener(this.getContext(), this.combinedChart, this.subCharts));
        MyCombinedChart[] subChartViews = this.subCharts;

        for(MyCombinedChart chartView : subChartViews) {
            List<MyCombinedChart> chartViewsExceptCurrent = new ArrayList<>(Arrays.asList(this.subCharts));
            chartViewsExceptCurrent.remove(chartView);
            chartViewsExceptCurrent.add(this.combinedChart);
            chartView.setOnChartGestureListener(new ChartGestureSync(this, chartView, chartViewsExceptCurrent.toArray(new MyCombinedChart[0])));
            chartView.setOnChartValueSelectedListener(new ChartSelectionListener(this.getContext(), chartView, chartViewsExceptCurrent.toArray(new MyCombinedChart[0])));
        }

        // Main chart taps are hit-tested against the line label areas on touch down only. The
        // listener returns false, so the chart still handles the same event for panning and
        // highlighting.
        this.combinedChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);
                DrvTradeDetailFragment.this.gestureDetector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    DrvTradeDetailFragment.this.isRefreshing = false;
                    // The areas are checked in a fixed order and only the first match acts. Every
                    // branch that acts redraws the limit lines with the newest candle and sets
                    // isRefreshing.
                    if (DrvTradeDetailFragment.this.scrollToLatestRect != null && DrvTradeDetailFragment.this.scrollToLatestRect.contains(event.getX(), event.getY())) {
                        DrvTradeDetailFragment.this.combinedChart.moveViewToX(DrvTradeDetailFragment.this.findHighlightIndex());
                        KLineEntry lastDataSet = DrvTradeDetailFragment.this.chartDataList.get(DrvTradeDetailFragment.this.chartDataList.size()-1);


                        DrvTradeDetailFragment.this.drawLimitLines(DrvTradeDetailFragment.this.combinedChart, lastDataSet, true);

                        DrvTradeDetailFragment.this.isRefreshing = true;
                    } else if(DrvTradeDetailFragment.this.openRect != null && DrvTradeDetailFragment.this.openRect.contains(event.getX(), event.getY())) {
                        // First tap on the long line label expands it. A later tap while it is
                        // expanded sets closeDragging and gives openRect to chartAdapter as its
                        // left bounds.
                        KLog.d("kline", "contain mOpenRect:" + DrvTradeDetailFragment.this.openRect);
                        if(!DrvTradeDetailFragment.this.longDragActive) {
                            DrvTradeDetailFragment.this.longDragActive = true;
                            KLineEntry lastDataSet = DrvTradeDetailFragment.this.chartDataList.get(DrvTradeDetailFragment.this.chartDataList.size()-1);
                            DrvTradeDetailFragment.this.drawLimitLines(DrvTradeDetailFragment.this.combinedChart, lastDataSet, true);
                            DrvTradeDetailFragment.this.isRefreshing = true;
                        } else {
                            KLog.d("kline", "mOpenDrag true");
                            DrvTradeDetailFragment.this.closeDragging = true;

                            DrvTradeDetailFragment.this.chartAdapter.setLeftBounds(DrvTradeDetailFragment.this.openRect);
                            DrvTradeDetailFragment.this.isRefreshing = true;
                        }
                    } else if(DrvTradeDetailFragment.this.chartRect != null && DrvTradeDetailFragment.this.chartRect.contains(event.getX(), event.getY())) {
                        // First tap on the short line label sets closeDragActive. A later tap sets
                        // isDataReady and gives chartRect to chartAdapter as its right bounds.
                        KLog.d("kline", "contain mOpenRect:" + DrvTradeDetailFragment.this.chartRect);
                        if(!DrvTradeDetailFragment.this.closeDragActive) {
                            DrvTradeDetailFragment.this.closeDragActive = true;
                            KLineEntry lastDataSet = DrvTradeDetailFragment.this.chartDataList.get(DrvTradeDetailFragment.this.chartDataList.size()-1);
                            DrvTradeDetailFragment.this.drawLimitLines(DrvTradeDetailFragment.this.combinedChart, lastDataSet, true);
                            DrvTradeDetailFragment.this.isRefreshing = true;
                        } else {
                            DrvTradeDetailFragment.this.isDataReady = true;

                            DrvTradeDetailFragment.this.chartAdapter.setRightBounds(DrvTradeDetailFragment.this.chartRect);
                            DrvTradeDetailFragment.this.isRefreshing = true;
                        }
                    }  else if(DrvTradeDetailFragment.this.openToggleRect != null && DrvTradeDetailFragment.this.openToggleRect.contains(event.getX(), event.getY())) {
                        // A tap on the long detail box collapses it only while it is expanded;
                        // otherwise nothing changes.
                        if(DrvTradeDetailFragment.this.longDragActive) {
                            DrvTradeDetailFragment.this.longDragActive = false;
                            KLineEntry lastDataSet = DrvTradeDetailFragment.this.chartDataList.get(DrvTradeDetailFragment.this.chartDataList.size()-1);
                            DrvTradeDetailFragment.this.drawLimitLines(DrvTradeDetailFragment.this.combinedChart, lastDataSet, true);
                            DrvTradeDetailFragment.this.isRefreshing = true;
                        }
                    } else if(DrvTradeDetailFragment.this.closeToggleRect != null && DrvTradeDetailFragment.this.closeToggleRect.contains(event.getX(), event.getY())) {
                        // A tap on the short detail box collapses it only while closeDragActive is
                        // set.
                        if(DrvTradeDetailFragment.this.closeDragActive) {
                            DrvTradeDetailFragment.this.closeDragActive = false;
                            KLineEntry lastDataSet = DrvTradeDetailFragment.this.chartDataList.get(DrvTradeDetailFragment.this.chartDataList.size()-1);
                            DrvTradeDetailFragment.this.drawLimitLines(DrvTradeDetailFragment.this.combinedChart, lastDataSet, true);
                            DrvTradeDetailFragment.this.isRefreshing = true;
                        }
                    } else if(DrvTradeDetailFragment.this.viewModel.klineTpFlag.get() && DrvTradeDetailFragment.this.viewModel.algoOrderList.size() > 0) {
                        // Algo-order labels: a tap inside a collapsed order's mRect expands it,
                        // and a tap inside an expanded order's mDetailRect collapses it. The loop
                        // checks every order, so overlapping areas can change several orders in
                        // one tap. The lines are redrawn only if something changed.
                        boolean isClick = false;

                        for(DrvOrderBean bean : DrvTradeDetailFragment.this.viewModel.algoOrderList) {
                            if(!bean.isClick && bean.mRect.contains(event.getX(), event.getY())) {
                                bean.isClick = true;
                                isClick = true;
                            } else if(bean.mDetailRect.contains(event.getX(), event.getY())){
                                if(bean.isClick) {
                                    bean.isClick = false;
                                    isClick = true;
                                }
                            }
                        }

                        if(isClick) {
                            KLineEntry lastDataSet = DrvTradeDetailFragment.this.chartDataList.get(DrvTradeDetailFragment.this.chartDataList.size()-1);
                            DrvTradeDetailFragment.this.drawLimitLines(DrvTradeDetailFragment.this.combinedChart, lastDataSet, true);
                            DrvTradeDetailFragment.this.isRefreshing = true;
                        }
                    }
                }

                return false;
            }
        });
    }



    /**
     * DDD
     */
    private void renderDddIndicator(MyCombinedChart chartView) {
        // DMA fast and slow lines from calcDma, over the same transparent bar layer as the AR/BR
        // chart.
        this.chartHelper.calcDma(this.chartDataList, this.viewModel.klineSet);
        BarDataSet barDataSet = new BarDataSet(this.chartHelper.getBarEntries(), "BarDataSet");
        barDataSet.setBarSpacePercent(20.0F);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(this.chartHelper.getXLabels(), barDataSet);
        ArrayList<ILineDataSet> datasets = new ArrayList<>();
        this.addLineDataSet(datasets, 0, this.chartHelper.dmaFast, this.viewModel.klineSet.ddd);
        this.addLineDataSet(datasets, 1, this.chartHelper.dmaSlow, this.viewModel.klineSet.dddma);
        LineData lineData = new LineData(this.chartHelper.getXLabels(), datasets);
        CombinedData finalCombinedData = new CombinedData(this.chartHelper.getXLabels());
        finalCombinedData.setData(barData);
        finalCombinedData.setData(lineData);
        chartView.setData(finalCombinedData);
    }


    /**
     * EMV and its moving average from calcEmv, over a transparent bar layer.
     */
    private void renderEmvIndicator(MyCombinedChart chartView) {
        this.chartHelper.calcEmv(this.chartDataList, this.viewModel.klineSet);
        BarDataSet barDataSet = new BarDataSet(this.chartHelper.getBarEntries(), "BarDataSet");
        barDataSet.setBarSpacePercent(20.0F);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(this.chartHelper.getXLabels(), barDataSet);
        ArrayList<ILineDataSet> datasets = new ArrayList<>();
        this.addLineDataSet(datasets, 0, this.chartHelper.emv, this.viewModel.klineSet.emv);
        this.addLineDataSet(datasets, 1, this.chartHelper.emvMa, this.viewModel.klineSet.emva);
        LineData lineData = new LineData(this.chartHelper.getXLabels(), datasets);
        CombinedData finalCombinedData = new CombinedData(this.chartHelper.getXLabels());
        finalCombinedData.setData(barData);
        finalCombinedData.setData(lineData);
        chartView.setData(finalCombinedData);
    }


    /**
     * Sets zoom limits from the label count and multiplies the touch matrix by the default zoom.
     * With 674 labels in portrait, the maximum scale is 674 / 10 = 67.4, so at least 10 entries
     * stay visible. The minimum is 674 / 365 ≈ 1.85, so at most 365 are visible. The applied
     * factor is 8.8 × 674 / 337 = 17.6, about 38 entries on screen.
     */
    private void updateViewPortScale(MyCombinedChart chartView) {
        ViewPortHandler viewPortHandler = chartView.getViewPortHandler();
        float maxScale = this.scaleByTradeMode(this.chartHelper.getXLabels().size());
        float minScale = this.scaleByDayCount(this.chartHelper.getXLabels().size());
        viewPortHandler.setMaximumScaleX(maxScale);
        viewPortHandler.setMinimumScaleX(minScale);
        Matrix matTouch = viewPortHandler.getMatrixTouch();
        float scaleX = this.viewModel.tabFlagSpot.get() ? this.scaleFactorOn : this.scaleFactorOff;
        scaleX *= this.chartHelper.getXLabels().size() / this.referenceWidth;
        float scaleY = 1;
        matTouch.postScale(scaleX, scaleY);
    }


    /**
     * K, D and J lines from calcKdj, over a transparent bar layer.
     */
    private void renderKdjIndicator(MyCombinedChart chartView) {
        this.chartHelper.calcKdj(this.chartDataList, this.viewModel.klineSet);
        BarDataSet barDataSet = new BarDataSet(this.chartHelper.getBarEntries(), "BarDataSet");
        barDataSet.setBarSpacePercent(20.0F);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(this.chartHelper.getXLabels(), barDataSet);
        ArrayList<ILineDataSet> datasets = new ArrayList<>();
        this.addLineDataSet(datasets, 0, (ArrayList) this.chartHelper.getKdjK(), this.viewModel.klineSet.k);
        this.addLineDataSet(datasets, 1, (ArrayList) this.chartHelper.getKdjD(), this.viewModel.klineSet.d);
        this.addLineDataSet(datasets, 2, (ArrayList) this.chartHelper.getKdjJ(), this.viewModel.klineSet.j);
        LineData lineData = new LineData(this.chartHelper.getXLabels(), datasets);
        CombinedData finalCombinedData = new CombinedData(this.chartHelper.getXLabels());
        finalCombinedData.setData(barData);
        finalCombinedData.setData(lineData);
        chartView.setData(finalCombinedData);
    }


    /**
     * Builds the main chart's candle data from the helper. Style 1 draws increasing candles hollow
     * and style 2 decreasing ones; values are shown at decimalPlaces. Checked overlay lines from
     * addIndicatorSets are added when there are any. A transparent, non-highlightable volume bar
     * set goes alongside, then the default zoom is multiplied in. Does nothing while the chart,
     * helper or chartDataList is null.
     */
    private void renderCandleChart(MyCombinedChart chartView, boolean preserveViewport) {
        if (null != chartView && this.chartHelper != null && this.chartDataList != null) {
            CandleDataSet candleDataSet = new CandleDataSet(this.chartHelper.getCandleEntries(), "");
            candleDataSet.setDrawHorizontalHighlightIndicator(false);
            candleDataSet.setHighlightEnabled(true);
            candleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            candleDataSet.setShadowWidth(1.0F);
            candleDataSet.setBarSpace(0.14F);
            candleDataSet.setValueDpTextSize(AppUtils.dp2px(10.0F));
            candleDataSet.setDecreasingColor(this.candleDecimals);
            candleDataSet.setDecreasingPaintStyle(this.viewModel.klineStyle.get() == 2 ? Paint.Style.STROKE : Paint.Style.FILL);
            candleDataSet.setIncreasingColor(this.depthLevel);
            candleDataSet.setIncreasingPaintStyle(this.viewModel.klineStyle.get() == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
            candleDataSet.setNeutralColor(this.chartIndexLimit);
            candleDataSet.setShadowColorSameAsCandle(true);
            candleDataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
            candleDataSet.setDrawValues(true);
            candleDataSet.setDigits(this.decimalPlaces);
            int textColor = AppUtils.getAttrColor(this.getContext(), R.attr.text_normal);
            candleDataSet.setValueTextColor(textColor);
            chartView.getXAxis().setDrawGridLines(this.viewModel.showGridLines.get());
            chartView.getAxisRight().setDrawGridLines(this.viewModel.showGridLines.get());
            CandleData candleData = new CandleData(this.chartHelper.getXLabels(), candleDataSet);
            CombinedData finalCombinedData = new CombinedData(this.chartHelper.getXLabels());

            ArrayList<ILineDataSet> candleLineDataList = new ArrayList<>();
            addIndicatorSets(candleLineDataList);
            if (candleLineDataList.size() == 0) {
                if (chartView.getLineData() != null) {
                    finalCombinedData.clearLineData();
                }
            } else {
                LineData mainIndicatorLineData = new LineData(this.chartHelper.getXLabels(), candleLineDataList);
                finalCombinedData.setData(mainIndicatorLineData);
            }
            // After a rebuild, the overlay labels show the newest candle.
            updateIndicatorLabels(chartDataList.size()-1);
            List<BarEntry> volumeEntries = new ArrayList<>();
            int volumeIndex = 0;

            for(int i = 0; i < this.chartHelper.getKlineItems().size(); ++volumeIndex) {
                KLineEntry chartDataSet = (KLineEntry) this.chartHelper.getKlineItems().get(volumeIndex);
                if (chartDataSet != null) {
                    volumeEntries.add(new BarEntry(((KLineEntry) this.chartHelper.getKlineItems().get(i)).volume, i));
                }

                ++i;
            }
            BarDataSet volumeBarDataSet = new BarDataSet(volumeEntries, "");
            volumeBarDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            volumeBarDataSet.setHighlightEnabled(false);
            volumeBarDataSet.setHighLightAlpha(0);
            volumeBarDataSet.setHighLightColor(this.getResources().getColor(R.color.transparent));
            volumeBarDataSet.setDrawValues(false);
            volumeBarDataSet.setBarSpacePercent(28.0F);
            volumeBarDataSet.setColor(this.getResources().getColor(R.color.transparent));
            BarData volumeBarData = new BarData(this.chartHelper.getXLabels(), volumeBarDataSet);
            volumeBarData.setHighlightEnabled(false);
            finalCombinedData.setData(candleData);
            finalCombinedData.setData(volumeBarData);
            chartView.setData(finalCombinedData);
            this.updateViewPortScale(chartView);
        }
    }




    /**
     * Points chartDataList at the helper's items and rebuilds the helper's bar data. When no
     * candle is highlighted, the newest candle is copied into the ticker fields. An empty list
     * leaves the ticker unchanged.
     */
    private void refreshKLineData() {
        this.chartDataList = this.chartHelper.getKlineItems();
        this.chartHelper.setBarData(this.chartDataList);
        if (!this.combinedChart.valuesToHighlight() && this.chartDataList.size() > 0) {
            this.viewModel.setTickerValues(this.chartDataList.get(this.chartDataList.size()-1));
        }

    }


    /**
     * Makes sure the main chart's candle data has a set at its last index, adding an empty one
     * when it is missing.
     */
    private void ensureCandleDataSet() {
        CandleData candleData = this.combinedChart.getCandleData();
        this.combinedChart.getLineData();
        if (candleData != null) {
            CandleDataSet candleDataSet = (CandleDataSet) candleData.getDataSetByIndex(this.lastCandleIndex(candleData));
            if (candleDataSet == null) {
                candleDataSet = this.createCandleDataSet();
                candleData.addDataSet(candleDataSet);
            }

            candleDataSet.getEntryCount();
        }

    }

    private int macdBarColor;


    private RectF priceRect = new RectF();

    /**
     * Merges a pushed candle into chartDataList by date. A match gets its open, close, high, low
     * and volume overwritten, and true is returned. Otherwise the candle is appended and the
     * labels adjusted. If its date is already a label, the axis runs ahead of the data, so one
     * more label is added: last label plus timeStep, e.g. "1000" with timeStep 60 gives "1060". If
     * not, the date is inserted at the candle's index. A timeStep of 0 adds no label.
     */
    private boolean upsertPosition(KLineEntry nextPosition) {
        boolean updated = false;
        for (KLineEntry existing : chartDataList) {
            if (existing.date.equals(nextPosition.date)) {
                existing.open = nextPosition.open;
                existing.close = nextPosition.close;
                existing.high = nextPosition.high;
                existing.low = nextPosition.low;
                existing.volume = nextPosition.volume;
                updated = true;
                break;
            }
        }
        if (!updated) {
            chartDataList.add(nextPosition);
            if (chartHelper.getXLabels().contains(nextPosition.date)) {
                if (chartHelper.timeStep != 0L) {
                    chartHelper.getXLabels().add("" + (AppUtils.parseLong(chartHelper.getXLabels().get(chartHelper.getXLabels().size() - 1)) + chartHelper.timeStep));
                }
            } else {
                chartHelper.getXLabels().add(chartDataList.size() - 1, nextPosition.date);
            }
        }
        return updated;
    }


    /**
     * Clears the selection flag and the long-press lock, so the next chart selection starts a new
     * crosshair.
     */
    private void resetLoading() {
        viewModel.isItemSelected.set(false);
        isLocked = false;
    }

    /**
     * Adds a candle at x = current entry count, built from the last item of chartDataList, plus a
     * close point in line mode. It is called after removeLastCandle, so a changed candle replaces
     * itself instead of being duplicated.
     */
    private void appendCandle() {
        CandleData data = combinedChart.getCandleData();
        LineData mLineData = combinedChart.getLineData();
        int index = chartDataList.size() - 1;
        if (data != null) {
            int dataSetIndex = lastCandleIndex(data);
            CandleDataSet set = (CandleDataSet) data.getDataSetByIndex(dataSetIndex);
            if (set == null) {
                set = createCandleDataSet();
                data.addDataSet(set);
            }
            int count = set.getEntryCount();
            data.addEntry(new CandleEntry(count, chartDataList.get(index).high, chartDataList.get(index).low, chartDataList.get(index).open, chartDataList.get(index).close), dataSetIndex);
        }
        if (viewModel.klinePeriod.get() == 0 && mLineData != null) {
            int count = ((LineDataSet) mLineData.getDataSetByIndex(0)).getEntryCount();
            mLineData.addEntry(new Entry(((KLineEntry) chartHelper.getKlineItems().get(chartDataList.size() - 1)).close, count), 0);
        }
    }


    /**
     * MACD histogram as bars at 77% spacing, with DEA and DIF lines. The bars get the up and down
     * colours when the MACD line is checked, and macdBarColor alone otherwise.
     */
    private void updateMacdChart(MyCombinedChart mChart) {
        chartHelper.calcMacd(chartDataList, viewModel.klineSet);
        BarDataSet set = new BarDataSet(chartHelper.getMacdHistogram(), "BarDataSet");
        set.setBarSpacePercent(77f);
        set.setHighlightEnabled(true);
        set.setHighLightAlpha(0);
        set.setHighLightColor(AppUtils.getColor(R.color.transparent));
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        List<Integer> colors = new ArrayList<>();
        if (viewModel.klineSet.macd.getCheck()) {
            colors.add(upTextSizeRight);
            colors.add(downTextSizeRight);
        } else {
            colors.add(macdBarColor);
        }
        set.setColors(colors);
        BarData mBarData = new BarData(chartHelper.getXLabels(), set);
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        addLineDataSet(lineDataSets, 0, (ArrayList) chartHelper.getMacdDea(), viewModel.klineSet.dea);
        addLineDataSet(lineDataSets, 1, (ArrayList) chartHelper.getMacdDif(), viewModel.klineSet.dif);
        LineData lineData = new LineData(chartHelper.getXLabels(), lineDataSets);
        CombinedData mData = new CombinedData(chartHelper.getXLabels());
        mData.setData(mBarData);
        mData.setData(lineData);
        mChart.setData(mData);
    }


    /**
     * Adds one indicator line for values unless the line is unchecked. The colour string from
     * mtLine goes through Color.parseColor, which throws on a string it cannot parse. The width is
     * the configured width plus one. Every set is labelled "ma" plus index, whichever indicator it
     * belongs to.
     */
    @NonNull
    private void addLineDataSet(ArrayList<ILineDataSet> dataSets, int index, ArrayList<Entry> values, KLine mtLine) {
        if (!mtLine.getCheck()) {
            return;
        }
        LineDataSet dataSet = new LineDataSet(values, "ma" + index);
        dataSet.setDrawValues(false);
        dataSet.setColor(Color.parseColor(mtLine.getColor()));
        dataSet.setLineWidth(mtLine.getWidth() + 1);
        dataSet.setDrawCircles(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setHighlightEnabled(false);
        dataSets.add(dataSet);
    }


    /**
     * 描画限价委托线
     */
    private void drawLimitLines(MyCombinedChart mChart, KLineEntry currentData, boolean isDraw) {
        //先清空线
        rightAxis.removeAllLimitLines();
        // Every call removes and recreates all right-axis lines, so the last-price, position and
        // order lines always reflect current view-model state. color99 is the content background
        // used behind the last-price label.
        int color99 = AppUtils.getAttrColor(getContext(), R.attr.content_bg);

        try {
            //创建线的内容
            float[] mLimitsBuffer = new float[2];
            Transformer trans = ((LimitLineRenderer) combinedChart.getRendererRightYAxis()).getTransformer();

            // The last-price line is drawn only on calls with isDraw false, with the real-price
            // option on, and while the highest visible x index is below the data size plus 5.
            // Otherwise, when real price is on, the close goes to the price marker instead; when
            // it is off, the marker and priceRect are cleared.
            if (!isDraw && combinedChart.getHighestVisibleXIndex() < chartDataList.size() + 5) {
                if (viewModel.klineRealFlag.get()) {
                    //先清除该文字范围
                    combinedChart.setMarkerValues(0, 0, 0);
                    Paint mValuePaint = new Paint(1);
                    mValuePaint.setTextSize(AppUtils.dp2px(7));
                    float lineThin = 1;
                    float textHeight = Utils.calcTextHeight(mValuePaint, currentData.close + "");
                    float textWidth = Utils.calcTextWidth(mValuePaint, currentData.close + "");
                    float textPadding = AppUtils.dp2px(lineThin) + textHeight + 5;
                    int lineColor = AppUtils.getAttrColor(getContext(), R.attr.text_normal);
                    // The scroll-to-latest area sits right of the content centre. With
                    // contentRight 1000 px, 50 dp = 150 px, a 60 px text width and 26 dp = 78 px:
                    // left = 150 + 500 - 60 = 590 and right = 590 + 60 + 78 = 728.
                    float left = AppUtils.dp2px(50) + (mChart.getViewPortHandler().contentRight()) / 2 - textWidth;
                    float right = textWidth + left + AppUtils.dp2px(26);

                    LimitLine limitLineTrend = new LimitLine(currentData.close, currentData.formatClose(decimalPlaces));
                    limitLineTrend.setLineDpWidth(AppUtils.dp2px(lineThin));
                    limitLineTrend.setTextDpSize(AppUtils.dp2px(8));
                    limitLineTrend.setTextColor(text0Color);
                    limitLineTrend.setBgColor(color99);
                    limitLineTrend.setLineColor(lineColor);
                    limitLineTrend.enableDashedLine(10f, 10f, 0f);
                    limitLineTrend.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                    rightAxis.addLimitLine(limitLineTrend);

                    mLimitsBuffer[1] = limitLineTrend.getLimit();
                    trans.pointValuesToPixel(mLimitsBuffer);
                    // Vertically the area ends textPadding below the line's pixel y and reaches
                    // three text heights above that point.
                    scrollToLatestRect.set(left, mLimitsBuffer[1] + textPadding - textHeight * 3, right, mLimitsBuffer[1] + textPadding);
                }
            } else {
                if (viewModel.klineRealFlag.get()) {
                    combinedChart.setMarkerValues(currentData.close, 0, 0);
                } else {
                    //先清除该文字范围
                    combinedChart.setMarkerValues(0, 0, 0);
                    priceRect.set(0, 0, 0, 0);
                }
            }

            if (viewModel.showTradeLines.get()) {

                // Position lines, drawn only with the open option. Their tap areas run from 12 dp
                // to contentRight minus 12 dp, with 10 dp of vertical padding.
                if (viewModel.klineOpenFlag.get()) {
                    float textPadding = AppUtils.dp2px(10); //设置文字框体padding
                    float left = AppUtils.dp2px(12);
                    float right = mChart.getViewPortHandler().contentRight() - AppUtils.dp2px(12);
                    // Long average-price line. Only while it is expanded does its colour follow
                    // the sign of pnlRateLong; collapsed, it always uses the profit colour.
                    if (viewModel.avgPriceLong > 0) {
                        LimitLine longLine = new LimitLine(viewModel.avgPriceLong, viewModel.pnlRateLong);
                        longLine.setLineWidth(1);
                        longLine.setTextSize(12);
                        longLine.setTextColor(text0Color);
                        longLine.setBgColor(disabledBgColor);
                        longLine.isLong = true;
                        longLine.setRightTextSize(7);

                        if (longDragActive) {
                            longLine.isProfit = viewModel.pnlRateLong.startsWith("+");
                            longLine.setLineColor(viewModel.pnlRateLong.startsWith("+") ? chartLabelCount : chartIndexLimit);
                        } else {
                            longLine.setLineColor(chartLabelCount);
                        }

                        String priceStr = AppUtils.formatDecimal(viewModel.avgPriceLong, decimalPlaces);
                        longLine.setRightLabel(priceStr);
                        longLine.setContentLabel(viewModel.openDetailLong);
                        longLine.enableDashedLine(10f, 10f, 0f);
                        longLine.setLabelPosition(longDragActive ? LimitLine.LimitLabelPosition.OPEN_CLICK : LimitLine.LimitLabelPosition.OPEN);
                        rightAxis.addLimitLine(longLine);

                        // openRect is refreshed 200 ms later by updateHighlightRect2, so a tap
                        // right after a redraw is tested against the previous area.
                        updateHighlightRect2(mLimitsBuffer, longLine.getLimit(), left, right, textPadding, trans, openRect, isDraw);
                        // When the line is expanded, the detail box size from measureTextBox sets
                        // openToggleRect just above the line, starting at left, and openRect
                        // becomes chartAdapter's left bounds. When it is collapsed, the bounds are
                        // cleared.
                        if (longDragActive) {
                            float[] dimension = measureTextBox(longLine.getContentLabel());
                            textPadding = dimension[1];
                            right = left + dimension[0];
                            updateHighlightRect(new float[2], longLine.getLimit(), left, right, textPadding, trans, openToggleRect, isDraw);
                            chartAdapter.setLeftBounds(openRect);
                        } else {
                            chartAdapter.setLeftBounds(null);
                        }
                    } else {
                        // Without a long position, both long tap areas are emptied so they cannot
                        // match later taps.
                        chartAdapter.setLeftBounds(null);
                        openRect.set(0, 0, 0, 0);
                        openToggleRect.set(0, 0, 0, 0);
                    }

                    // Short average-price line, built like the long one, but its expanded style
                    // depends on closeDragging.
                    if (viewModel.avgPriceShort > 0) {
                        LimitLine mCurLine = new LimitLine(viewModel.avgPriceShort, viewModel.pnlRateShort);
                        mCurLine.setLineWidth(1);
                        mCurLine.setTextSize(12);
                        mCurLine.setTextColor(text0Color);
                        mCurLine.setBgColor(disabledBgColor);
                        mCurLine.isLong = false;
                        mCurLine.setRightTextSize(7);
                        String stopPriceStr = AppUtils.formatDecimal(viewModel.avgPriceShort, decimalPlaces);
                        mCurLine.setRightLabel(stopPriceStr);

                        // While closeDragging is set, the short line's colour follows the sign of
                        // pnlRateShort; otherwise it uses the loss colour.
                        if (closeDragging) {
                            mCurLine.isProfit = viewModel.pnlRateShort.startsWith("+");
                            mCurLine.setLineColor(viewModel.pnlRateShort.startsWith("+") ? chartLabelCount : chartIndexLimit);
                        } else {
                            mCurLine.setLineColor(chartIndexLimit);
                        }
                        mCurLine.enableDashedLine(10f, 10f, 0f);
                        mCurLine.setContentLabel(viewModel.openDetailShort);

                        mCurLine.setLabelPosition(closeDragging ? LimitLine.LimitLabelPosition.OPEN_CLICK : LimitLine.LimitLabelPosition.OPEN);
                        rightAxis.addLimitLine(mCurLine);

                        updateHighlightRect2(mLimitsBuffer, mCurLine.getLimit(), left, right, textPadding, trans, chartRect, isDraw);
                        if (closeDragging) {
                            float[] dimension = measureTextBox(mCurLine.getContentLabel());
                            float labelHeight = dimension[1];
                            float labelRight = left + dimension[0];
                            updateHighlightRect(new float[2], mCurLine.getLimit(), left, labelRight, labelHeight, trans, closeToggleRect, isDraw);
                            chartAdapter.setRightBounds(chartRect);
                        } else {
                            chartAdapter.setRightBounds(null);
                        }
                    } else {
                        // Without a short position, both short tap areas are emptied and the right
                        // bounds cleared.
                        chartAdapter.setRightBounds(null);
                        chartRect.set(0, 0, 0, 0);
                        closeToggleRect.set(0, 0, 0, 0);
                    }

                    // Any recorded drag event clears the selection and long-press lock once the
                    // position lines are redrawn.
                    if (lastTouchEvent != null) {
                        resetLoading();
                    }

                }
                // Order lines are added last, after the position lines, and only while trade lines
                // are shown.
                drawOrderLines(mChart, isDraw);

            }
        } catch (Exception ex) {
            // A failure at any step keeps the lines added so far and is only logged.
            KLog.e("OnChartGestureListener Exception" + ex.getMessage());
        }
    }



    /**
     * Three RSI lines from calcRsi, over a transparent bar layer built from the RSI1 bars.
     */
    private void updateRsiChart(MyCombinedChart mChart) {
        chartHelper.calcRsi(chartDataList, viewModel.klineSet);
        BarDataSet set = new BarDataSet(chartHelper.getRsi1Bars(), "BarDataSet");
        set.setBarSpacePercent(20f);
        set.setHighlightEnabled(true);
        set.setHighLightAlpha(0);
        set.setHighLightColor(AppUtils.getColor(R.color.transparent));
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColor(getResources().getColor(R.color.transparent));
        BarData CandleData = new BarData(chartHelper.getXLabels(), set);
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        addLineDataSet(lineDataSets, 0, (ArrayList) chartHelper.getRsi1(), viewModel.klineSet.lRsi1);
        addLineDataSet(lineDataSets, 1, (ArrayList) chartHelper.getRsi2(), viewModel.klineSet.lRsi2);
        addLineDataSet(lineDataSets, 2, (ArrayList) chartHelper.getRsi3(), viewModel.klineSet.lRsi3);
        LineData lineData = new LineData(chartHelper.getXLabels(), lineDataSets);
        CombinedData mData = new CombinedData(chartHelper.getXLabels());
        mData.setData(CandleData);
        mData.setData(lineData);
        mChart.setData(mData);
    }


    /**
     * 描画委托线
     */
    private void drawOrderLines(MyCombinedChart mChart, boolean isDraw) {

        // Adds one dashed line per algo order at its trigger price while the TP option is on.
        // algo_type "2" makes a profit line with textOrderTitle1 and the profit colour; other
        // types use textOrderTitle2 and the loss colour. Any direction other than "0" marks the
        // line as long. An expanded order gets a detail box and its mDetailRect; a collapsed one
        // gets its mRect.
        if (!viewModel.showTradeLines.get()) {
            return;
        }

        try {
            //创建线的内容
            float[] mLimitsBuffer = new float[2];
            Transformer trans = ((LimitLineRenderer) combinedChart.getRendererRightYAxis()).getTransformer();

            if (viewModel.klineTpFlag.get()) {
                float left = AppUtils.dp2px(12);
                float right = mChart.getViewPortHandler().contentRight() - AppUtils.dp2px(12);
                float hl = AppUtils.dp2px(10);
                for (DrvOrderBean item : viewModel.algoOrderList) {
                    // parseFloat turns the trigger price string into the line's y value.
                    float priceCopy = AppUtils.parseFloat(item.getTriggerPrice());
                    boolean isProfit = item.getAlgo_type().equals("2");

                    LimitLine mCurLine = new LimitLine(priceCopy, isProfit ? viewModel.textOrderTitle1 : viewModel.textOrderTitle2);
                    mCurLine.isProfit = isProfit;
                    mCurLine.setLineWidth(1);
                    mCurLine.setTextDpSize(AppUtils.dp2px(12));
                    mCurLine.setTextColor(isProfit ? chartLabelCount : chartIndexLimit);
                    mCurLine.setBgColor(item.isClick ? orientationRequest : disabledBgColor);

                    boolean isLong = !item.getDirection().equals("0");
                    mCurLine.isLong = isLong;
                    mCurLine.setCircleColor(isLong ? chartLabelCount : chartIndexLimit);
                    mCurLine.setRightTextSize(7);
                    mCurLine.isProfit = isProfit;
                    mCurLine.setLineColor(isProfit ? chartLabelCount : chartIndexLimit);
                    String priceStr = AppUtils.formatDecimal(priceCopy, decimalPlaces);
                    mCurLine.setRightLabel(priceStr);
                    mCurLine.setContentLabel(item.getDetail());
                    mCurLine.enableDashedLine(10f, 10f, 0f);
                    mCurLine.setLabelPosition(item.isClick ? LimitLine.LimitLabelPosition.TP_CLICK : LimitLine.LimitLabelPosition.TP);
                    rightAxis.addLimitLine(mCurLine);

                    if (item.isClick) {
                        float[] dimension = measureTextBox(mCurLine.getContentLabel());
                        hl = dimension[1];
                        right = left + dimension[0];
                        updateHighlightRect(mLimitsBuffer, mCurLine.getLimit(), left, right, hl, trans, item.mDetailRect, isDraw);
                    } else {
                        updateHighlightRect2(mLimitsBuffer, mCurLine.getLimit(), left, right, hl, trans, item.mRect, isDraw);
                    }

                }
            }
        } catch (Exception ex) {
            KLog.e("-----" + ex.getMessage());
        }
    }

    /**
     * StochRSI K and D lines over an empty transparent bar layer from getEmptyBars.
     */
    private void updateStochChart(MyCombinedChart mChart) {
        chartHelper.calcStochRsi(chartDataList, viewModel.klineSet);
        BarDataSet set = new BarDataSet(chartHelper.getEmptyBars(), "BarDataSet");
        set.setBarSpacePercent(20f);
        set.setHighlightEnabled(true);
        set.setHighLightAlpha(0);
        set.setHighLightColor(AppUtils.getColor(R.color.transparent));
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColor(getResources().getColor(R.color.transparent));
        BarData CandleData = new BarData(chartHelper.getXLabels(), set);
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        addLineDataSet(lineDataSets, 0, chartHelper.stochRsiK, viewModel.klineSet.stochrsiK);
        addLineDataSet(lineDataSets, 1, chartHelper.stochRsiD, viewModel.klineSet.stochrsiD);
        LineData lineData = new LineData(chartHelper.getXLabels(), lineDataSets);
        CombinedData mData = new CombinedData(chartHelper.getXLabels());
        mData.setData(CandleData);
        mData.setData(lineData);
        mChart.setData(mData);
    }


    /**
     * Adds a bar to slot 0 at x = current entry count, built from the last kline's high, low,
     * open, close and volume. Pairs with removeLastBar.
     */
    private void appendBar() {
        BarData data = subCharts[0].getBarData();
        int index = chartDataList.size() - 1;
        if (data != null) {
            int dataSetIndex = lastBarIndex(data);
            BarDataSet set = (BarDataSet) data.getDataSetByIndex(dataSetIndex);
            if (set == null) {
                set = createBarDataSet();
                data.addDataSet(set);
            }
            int count = set.getEntryCount();
            data.addEntry(new BarEntry(count, chartDataList.get(index).high, chartDataList.get(index).low, chartDataList.get(index).open, chartDataList.get(index).close, chartDataList.get(index).volume), dataSetIndex);
        }
    }

    private ArrayList<KLineEntry> klineItems;

    private int viewIndex;


    /**
     * Rebuilds and redraws each enabled sub chart in its fixed slot. Disabled slots keep their
     * previous data.
     */
    private void invalidateCharts() {
         if (viewModel.volShowFlag.get()) {
            setupVolumeChart(subCharts[0]);
            subCharts[0].invalidate();
        }
        if (viewModel.macdShowFlag.get()) {
            updateMacdChart(subCharts[1]);
            subCharts[1].invalidate();
        }
        if (viewModel.kdjShowFlag.get()) {
            renderKdjIndicator(subCharts[2]);
            subCharts[2].invalidate();
        }
        if (viewModel.arbrShowFlag.get()) {
            renderFirstIndicator(subCharts[3]);
            subCharts[3].invalidate();
        }
        if (viewModel.dmaShowFlag.get()) {
            renderDddIndicator(subCharts[4]);
            subCharts[4].invalidate();
        }
        if (viewModel.rsiShowFlag.get()) {
            updateRsiChart(subCharts[5]);
            subCharts[5].invalidate();
        }
        if (viewModel.emvShowFlag.get()) {
            renderEmvIndicator(subCharts[6]);
            subCharts[6].invalidate();
        }
        if (viewModel.crShowFlag.get()) {
            renderCrIndicator(subCharts[7]);
            subCharts[7].invalidate();
        }
        if (viewModel.stochRsiShowFlag.get()) {
            updateStochChart(subCharts[8]);
            subCharts[8].invalidate();
        }
    }


    /**
     * Turns a price into a tap rectangle whose bottom edge is the price's pixel y and whose top is
     * rectHeight above it. With useDelay the work runs 200 ms later on the calling thread's
     * looper. A price that maps to y = 400 px with rectHeight 90 gives top 310 and bottom 400.
     */
    private void updateHighlightRect(float[] points, float bottomY, float rectLeft, float rectRight, float
            rectHeight, Transformer
                                             pixelTransformer, RectF outputRect, boolean useDelay) {
        if (useDelay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    points[1] = bottomY;
                    pixelTransformer.pointValuesToPixel(points);
                    float top = points[1] - rectHeight;
                    float bottom = points[1];
                    outputRect.set(rectLeft, top, rectRight, bottom);
                }
            }, 200);
        } else {
            points[1] = bottomY;
            pixelTransformer.pointValuesToPixel(points);
            float top = points[1] - rectHeight;
            float bottom = points[1];
            outputRect.set(rectLeft, top, rectRight, bottom);
        }
    }


    /**
     * Landscape only; it counts the enabled sub charts, and volume counts only when it is also
     * enabled. With zero or one chart, the container's minimum height becomes the screen height
     * minus the header and 100 dp per chart, measured once after the next layout. A 1080 px
     * screen, a 200 px header and one 300 px chart give 580 px. With two or more charts the
     * minimum is 200 dp.
     */
    private void adjustChartHeight() {
        if (!viewModel.tabFlagSpot.get()) {
            Boolean[] bs =
                    {viewModel.volShowFlag.get() && viewModel.volumeEnabled.get(),
                            viewModel.macdShowFlag.get(), viewModel.kdjShowFlag.get(),
                            viewModel.arbrShowFlag.get(),
                            viewModel.dmaShowFlag.get(), viewModel.rsiShowFlag.get(),
                            viewModel.emvShowFlag.get(),
                            viewModel.crShowFlag.get(), viewModel.stochRsiShowFlag.get()};
            int chartCount = (int) Arrays.asList(bs).stream().filter(b1 ->
                    asBoolean(b1)).count();
            if (chartCount <= 1) {
                binding.landLayout.headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        binding.landLayout.headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int tabHeight = binding.landLayout.headerLayout.getHeight();
                        int indicatorHeight = chartCount * AppUtils.dp2px(100);
                        int availableHeight = AppUtils.getScreenHeight() - (tabHeight + indicatorHeight);
                        binding.landLayout.chartContainer.setMinimumHeight(availableHeight);
                    }
                });
            } else {
                binding.landLayout.chartContainer.setMinimumHeight(AppUtils.dp2px(200));
            }
        }
    }


    /**
     * Line mode: builds a close-price line over the helper's items, where a null item becomes a
     * NaN gap. A transparent, non-highlightable bar set of closes goes alongside, then the default
     * zoom is multiplied in. Returns early while the chart, the helper or klineItems is null.
     */
    private void setChartData(MyCombinedChart combinedChart, boolean ani) {
        if (combinedChart == null) {
            return;
        }
        if (chartHelper == null) {
            return;
        }
        if (klineItems == null) {
            return;
        }
        ArrayList<Entry> lineEntries = new ArrayList<>();
        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0, j = 0; i < chartHelper.getKlineItems().size(); i++, j++) {
            KLineEntry entry = (KLineEntry) chartHelper.getKlineItems().get(j);
            if (entry == null) {
                lineEntries.add(new Entry(Float.NaN, i));
            } else {
                KLineEntry chartDataSet = (KLineEntry) chartHelper.getKlineItems().get(i);
                lineEntries.add(new Entry(chartDataSet.close, i));
                barEntries.add(new BarEntry(chartDataSet.close, i));
            }
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        LineDataSet lineDataSet = createLineDataSet(lineEntries);
        dataSets.add(lineDataSet);
        LineData data = new LineData(chartHelper.getXLabels(), dataSets);
        data.setHighlightEnabled(true);
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setHighlightEnabled(false);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(getResources().getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setBarSpacePercent(28f);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData b = new BarData(chartHelper.getXLabels(), barDataSet);
        b.setHighlightEnabled(false);
        CombinedData cd = new CombinedData(chartHelper.getXLabels());
        cd.setData(data);
        cd.setData(b);
        combinedChart.setData(cd);
        updateViewPortScale(combinedChart);
    }



    /**
     * Removes the highlight on every chart and resets the selection state. highlightedIndex goes
     * back to 0, so labels follow the newest candle again.
     */
    private void clearHighlights() {
        for (MyCombinedChart chart : subCharts) {
            chart.highlightValues(null);
        }
        combinedChart.highlightValues(null);
        resetLoading();
        highlightedIndex = 0;
    }


    /**
     * Close-price line with a drawable fill. The fill formatter fills down to the left axis
     * minimum, and circles and values are off.
     */
    @NonNull
    private LineDataSet createLineDataSet(ArrayList<Entry> lineEntries) {
        LineDataSet lineDataSet = new LineDataSet(lineEntries, "time");
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setColor(primaryColor);
        lineDataSet.setLineWidth(2);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setDrawFilled(true);
        final Drawable drawable = AppUtils.getDrawable(R.drawable.kline_fill);
        lineDataSet.setFillDrawable(drawable);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setHighLightColor(getResources().getColor(R.color.transparent));
        lineDataSet.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return combinedChart.getAxisLeft().getAxisMinimum();
            }
        });
        return lineDataSet;
    }


    /**
     * Empty bar set on the right axis, added by the last-bar helpers when slot 0's bar data has no
     * set at the index they look up.
     */
    private BarDataSet createBarDataSet() {
        BarDataSet barDataSet = new BarDataSet(null, "DataSet 1");
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setValueTextSize(12f);
        return barDataSet;
    }


    /**
     * A viceIndicatorIndex of -1 hides the sub-chart area and skips all work. Otherwise the sub
     * charts are rebuilt. With ani set, the labels are also refreshed and every selection cleared,
     * so pushed updates pass false to keep a crosshair in place.
     */
    private void updateCharts(boolean ani) {
                if (viewModel.viceIndicatorIndex.get() == -1) {
            viewModel.viceVisible.set(false);
            return;
        }
        viewModel.viceVisible.set(true);
        invalidateCharts();
        if (ani) {
            if (klineItems != null) {
                updateIndicatorValues();
            }
            clearHighlights();
        }
    }



    /**
     * Refreshes each shown sub-chart indicator's header text at the selected candle, or at the
     * last one when nothing is selected. MACD, KDJ, RSI, AR/BR and DMA use 3 decimals, EMV uses 4,
     * and CR and StochRSI use 2. Any exception, such as an index past a series' end, silently
     * stops the remaining updates.
     */
    public void updateIndicatorValues() {
        try {
            int index;
            if(highlightedIndex ==0)
            {
                index=klineItems.size() - 1;
            }else {
                index = highlightedIndex;
            }
            if (viewModel.klineSet.macdShow) {
                viewModel.macdInfo.set(viewModel.klineSet.getMACDInfo());
                drawLabel(viewModel.difText, viewModel.klineSet.dif, ((Entry) chartHelper.getMacdDif().get(index)).getVal(), getString(R.string.DIF));
                drawLabel(viewModel.deaText, viewModel.klineSet.dea, ((Entry) chartHelper.getMacdDea().get(index)).getVal(), getString(R.string.DEA));
                drawLabel(viewModel.macdText, viewModel.klineSet.macd, ((BarEntry) chartHelper.getMacdHistogram().get(index)).getVal(), getString(R.string.MACD));
            }
            if (viewModel.klineSet.kdjShow) {
                viewModel.kdjInfo.set(viewModel.klineSet.getKDJInfo());
                drawLabel(viewModel.kText, viewModel.klineSet.k, ((Entry) chartHelper.getKdjK().get(index)).getVal(), getString(R.string.K));
                drawLabel(viewModel.dText, viewModel.klineSet.d, ((Entry) chartHelper.getKdjD().get(index)).getVal(), getString(R.string.D));
                drawLabel(viewModel.jText, viewModel.klineSet.j, ((Entry) chartHelper.getKdjJ().get(index)).getVal(), getString(R.string.J));
            }
            if (viewModel.klineSet.rsiShow) {
                viewModel.rsiInfo.set(viewModel.klineSet.getRSIInfo());
                drawLabel(viewModel.rsi1ValueText, viewModel.klineSet.lRsi1, ((Entry) chartHelper.getRsi1().get(index)).getVal(), getString(R.string.RSI) + viewModel.klineSet.lRsi1.getValue());
                drawLabel(viewModel.rsi2ValueText, viewModel.klineSet.lRsi2, ((Entry) chartHelper.getRsi2().get(index)).getVal(), getString(R.string.RSI) + viewModel.klineSet.lRsi2.getValue());
                drawLabel(viewModel.rsi3ValueText, viewModel.klineSet.lRsi3, ((Entry) chartHelper.getRsi3().get(index)).getVal(), getString(R.string.RSI) + viewModel.klineSet.lRsi3.getValue());
            }
            if (viewModel.klineSet.arbrShow) {
                viewModel.arbrInfo.set(viewModel.klineSet.getARBRInfo());
                drawLabel(viewModel.arText, viewModel.klineSet.ar, chartHelper.arbrA.get(index).getVal(), getString(R.string.AR));
                drawLabel(viewModel.brText, viewModel.klineSet.br, chartHelper.arbrB.get(index).getVal(), getString(R.string.BR));
            }
            if (viewModel.klineSet.dmaShow) {
                viewModel.dmaInfo.set(viewModel.klineSet.getDMAInfo());
                drawLabel(viewModel.dddText, viewModel.klineSet.ddd, chartHelper.dmaFast.get(index).getVal(), getString(R.string.DDD));
                drawLabel(viewModel.dddmaText, viewModel.klineSet.dddma, chartHelper.dmaSlow.get(index).getVal(), getString(R.string.DDDMA));
            }
            if (viewModel.klineSet.emvShow) {
                viewModel.emvInfo.set(viewModel.klineSet.getEMVInfo());
                setIndicatorLabel(viewModel.emvText, viewModel.klineSet.emv, chartHelper.emv.get(index).getVal(), getString(R.string.EMV),4);
                setIndicatorLabel(viewModel.emvaText, viewModel.klineSet.emva, chartHelper.emvMa.get(index).getVal(), getString(R.string.EMVA),4);
            }
            if (viewModel.klineSet.crShow) {
                viewModel.crInfo.set(viewModel.klineSet.getCRInfo());
                setIndicatorLabel(viewModel.crText, viewModel.klineSet.cr, chartHelper.crLine.get(index).getVal(), getString(R.string.CR),2);
                setIndicatorLabel(viewModel.crMa1Text, viewModel.klineSet.crMa1, chartHelper.crMa1.get(index).getVal(), getString(R.string.MA1),2);
                setIndicatorLabel(viewModel.crMa2Text, viewModel.klineSet.crMa2, chartHelper.crMa2.get(index).getVal(), getString(R.string.MA2),2);
                setIndicatorLabel(viewModel.crMa3Text, viewModel.klineSet.crMa3, chartHelper.crMa3.get(index).getVal(), getString(R.string.MA3),2);
                setIndicatorLabel(viewModel.crMa4Text, viewModel.klineSet.crMa4, chartHelper.crMa4.get(index).getVal(), getString(R.string.MA4),2);
            }
            if (viewModel.klineSet.stochRsiShow) {
                viewModel.stochRsiInfo.set(viewModel.klineSet.getSTOCHRSIInfo());
                setIndicatorLabel(viewModel.stochRsiKText, viewModel.klineSet.stochrsiK, chartHelper.stochRsiK.get(index).getVal(), getString(R.string.K),2);
                setIndicatorLabel(viewModel.stochRsiDText, viewModel.klineSet.stochrsiD, chartHelper.stochRsiD.get(index).getVal(), getString(R.string.D),2);
            }
        }catch (Exception ignored){ }
    }


    /**
     * Writes the executed-amount prefix and the formatted volume at the selected candle, or at the
     * last one. The label is emptied when vma1 is unchecked. A computed index of 0 leaves the
     * label unchanged, because only indexes above 0 write.
     */
    public void updateVolumeLabel() {
        if (!viewModel.klineSet.vma1.getCheck()) {
            viewModel.volumeLabel.set("");
            return;
        }
        int index;
        if(highlightedIndex ==0)
        {
            index=klineItems.size() - 1;
        }else {
            index = highlightedIndex;
        }
        if (index > 0) {
            viewModel.volumeLabel.set(executedAmountLabel + "：" + formatVolume(klineItems.get(index), index));
        }
    }

    /**
     * Read by onDragged and onViewPortChanged to redraw the lines for its last candle. Both skip
     * that while it is null or empty.
     */
    private ArrayList<KLineEntry> chartDataSets;


    // ==================== 重写方法 ====================

    /**
     * 图表拖动事件回调
     */
    @Override
    public void onDragged(MotionEvent event, float dx, float dy) {
        // A null event ends the drag. If a long price was picked, the take-profit/stop-loss helper
        // is pointed at the long position and that price. The plan popup then opens, unless an
        // enabled side's orders already cover the whole getEveningUp volume, in which case an
        // error toast appears. A short pick works the same against direction "0" orders. A
        // non-null event turns the touch y into a price after 100 ms.
        try {
            lastTouchEvent = event;

            if (event == null) {
                planPopup.priceDecimals = viewModel.priceScale;
                if (longLimitPrice > 0) {
                    viewModel.indicatorHelper.setPosition(requireContext(),
                            viewModel.longPosition, viewModel.limitOrderConfig);
                    viewModel.indicatorHelper.onSliderChanged(longLimitPrice);
                    int volumePayout = AppUtils.toIntValue(viewModel.longPosition.getEveningUp());
                    // Totals of algo_type "2" and "3" orders on direction "1"; each is compared
                    // with the position's getEveningUp volume.
                    int tacVolume=0;
                    int sacVolume=0;
                    for (DrvOrderBean item : viewModel.algoOrderList) {
                        if(item.getDirection().equals("1")){
                            if (item.getAlgo_type().equals("2")){
                                tacVolume+=AppUtils.toIntValue(item.getVolumeTotalOriginal());
                            }else if(item.getAlgo_type().equals("3")){
                                sacVolume+=AppUtils.toIntValue(item.getVolumeTotalOriginal());
                            }
                        }
                    }
                    if((viewModel.indicatorHelper.profitEnabled.get() && tacVolume==volumePayout)||(viewModel.indicatorHelper.lossEnabled.get() && sacVolume==volumePayout)){
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage("310092"));
                    }else{
                        planPopup.fillPrices(viewModel.indicatorHelper.profitPriceInput.get(), viewModel.indicatorHelper.lossPriceInput.get());
                        PopupHelper.show(planPopup);
                    }
                    // Resetting the price keeps the next drag end from opening the popup again.
                    longLimitPrice = 0;
                } else if (priceOffset > 0) {
                    viewModel.indicatorHelper.setPosition(requireContext(),
                            viewModel.shortPosition, viewModel.limitOrderConfig);
                    viewModel.indicatorHelper.onSliderChanged(priceOffset);
                    int volumePayout = AppUtils.toIntValue(viewModel.shortPosition.getEveningUp());
                    int tacVolume=0;
                    int sacVolume=0;
                    for (DrvOrderBean item : viewModel.algoOrderList) {
                        if(item.getDirection().equals("0")){
                            if (item.getAlgo_type().equals("2")){
                                tacVolume+=AppUtils.toIntValue(item.getVolumeTotalOriginal());
                            }else if(item.getAlgo_type().equals("3")){
                                sacVolume+=AppUtils.toIntValue(item.getVolumeTotalOriginal());
                            }
                        }
                    }
                    if((viewModel.indicatorHelper.profitEnabled.get() && tacVolume==volumePayout)||(viewModel.indicatorHelper.lossEnabled.get() && sacVolume==volumePayout)){
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage("310092"));
                    }else{
                        planPopup.fillPrices(viewModel.indicatorHelper.profitPriceInput.get(), viewModel.indicatorHelper.lossPriceInput.get());
                        PopupHelper.show(planPopup);
                    }
                    priceOffset = 0;
                }


                // After the commit, the selection is cleared and the lines are redrawn in their
                // non-forced form.
                clearHighlights();
                if(chartDataSets!=null&&chartDataSets.size()>0){
                    updateChart(combinedChart, chartDataSets.get(chartDataSets.size()-1));
                }
            } else {
                // 转换触摸坐标到数据值
                Transformer transformer = combinedChart.getTransformer(YAxis.AxisDependency.RIGHT);
                // Handled 100 ms later; if the drag has ended by then (lastTouchEvent is null),
                // nothing happens. The chart's on-screen top is subtracted from the event y before
                // the right-axis transformer maps it to a price.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (lastTouchEvent == null){
                            return;
                        }
                        int[] locations = new int[2];
                        combinedChart.getLocationOnScreen(locations);

                        PointD touchPoint = transformer.getValuesByTouchPoint(event.getX(), event.getY() - locations[1]);
                        // isDataReady is checked first, so when both toggles are on, the drag
                        // moves the long price.
                        if (isDataReady) {  // 拖动多仓限价线
                            longLimitPrice = (float) touchPoint.y;
                            viewModel.indicatorHelper.setPosition(requireContext(),
                                    viewModel.longPosition, viewModel.limitOrderConfig);
                            viewModel.indicatorHelper.onSliderChanged(longLimitPrice);
                        } else if (closeDragActive) { // 拖动空仓限价线
                            priceOffset = (float) touchPoint.y;
                            viewModel.indicatorHelper.setPosition(requireContext(),
                                    viewModel.shortPosition, viewModel.limitOrderConfig);
                            viewModel.indicatorHelper.onSliderChanged(priceOffset);

                        }
                        // The popup's price fields follow the drag live, although the popup is
                        // shown only when the drag ends.
                        planPopup.priceDecimals = viewModel.priceScale;
                        planPopup.fillPrices(viewModel.indicatorHelper.profitPriceInput.get(), viewModel.indicatorHelper.lossPriceInput.get());
                        KLog.d("kline", "onDrag drag limit ");
                    }
                },100);

            }
        }catch (Exception e){

        }

    }


    /**
     * 图表事件回调
     */
    @Override
    public void onViewPortChanged(BarLineChartBase current) {
        // Any pan or zoom collapses every expanded line label, clears the selection and redraws
        // the lines.
        resetLoading();
        longDragActive = false;
        closeDragging = false;
        for (DrvOrderBean item : viewModel.algoOrderList) {
            item.isClick = false;
        }
        if(chartDataSets!=null&&chartDataSets.size()>0){
            updateChart(combinedChart, chartDataSets.get(chartDataSets.size()-1));
        }

    }


    /**
     * 更新指标标签显示
     */
    public void updateIndicatorLabels(int currentIndex) {
        // Main-chart overlay labels at currentIndex, read from the series that chartHelper holds.
        // MA, EMA and SAR labels are blanked first and refilled only for checked lines whose value
        // is above zero. Boll and ENE labels are rewritten only for checked lines. An empty kline
        // list returns early, and any exception, such as currentIndex past a series, silently
        // stops the rest.
        try {
            if (chartHelper.getKlineItems().size() <= 0) {
                return;
            }

            // 清空所有标签
            {
                viewModel.ma1ValueText.set("");
                viewModel.ma2ValueText.set("");
                viewModel.ma3ValueText.set("");
                viewModel.ma4ValueText.set("");
                viewModel.ma5ValueText.set("");
                viewModel.ma6ValueText.set("");
                viewModel.ema1ValueText.set("");
                viewModel.ema2ValueText.set("");
                viewModel.ema3ValueText.set("");
                viewModel.ema4ValueText.set("");
                viewModel.ema5ValueText.set("");
                viewModel.ema6ValueText.set("");
                viewModel.sarValueText.set("");
            }

            // 更新MA指标
            if (viewModel.klineSet.maShow) {
                float value;
                // Slots missing from the map are skipped, so their labels stay blank from the
                // clearing above.
                if (chartHelper.getMaMap().containsKey(1) && viewModel.klineSet.lineMa1.getCheck()) {
                    value = chartHelper.getMaMap().get(1).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.ma1ValueText.set("MA" +
                                viewModel.klineSet.lineMa1.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getMaMap().containsKey(2) && viewModel.klineSet.lineMa2.getCheck()) {
                    value = chartHelper.getMaMap().get(2).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.ma2ValueText.set("MA" +
                                viewModel.klineSet.lineMa2.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getMaMap().containsKey(3) && viewModel.klineSet.lineMa3.getCheck()) {
                    value = chartHelper.getMaMap().get(3).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.ma3ValueText.set("MA" +
                                viewModel.klineSet.lineMa3.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getMaMap().containsKey(4) && viewModel.klineSet.lineMa4.getCheck()) {
                    value = chartHelper.getMaMap().get(4).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.ma4ValueText.set("MA" +
                                viewModel.klineSet.lineMa4.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getMaMap().containsKey(5) && viewModel.klineSet.lineMa5.getCheck()) {
                    value = chartHelper.getMaMap().get(5).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.ma5ValueText.set("MA" +
                                viewModel.klineSet.lineMa5.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getMaMap().containsKey(6) && viewModel.klineSet.lineMa6.getCheck()) {
                    value = chartHelper.getMaMap().get(6).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.ma6ValueText.set("MA" +
                                viewModel.klineSet.lineMa6.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }
            }

            // 更新Bollinger Bands指标
            if (viewModel.klineSet.bollShow) {
                float value = chartHelper.getWr1().get(currentIndex).getVal();
                if (viewModel.klineSet.median.getCheck()) {
                    if (value > 0) {
                        viewModel.bollMidText.set("MID:" + AppUtils.formatPrice(value + "", decimalPlaces));
                    } else {
                        viewModel.bollMidText.set("");
                    }
                }

                if (viewModel.klineSet.upper.getCheck()) {
                    value = chartHelper.getWr2().get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.bollUpperText.set("UPPER:" + AppUtils.formatPrice(value + "", decimalPlaces));
                    } else {
                        viewModel.bollUpperText.set("");
                    }
                }

                if (viewModel.klineSet.lower.getCheck()) {
                    value = chartHelper.getWr3().get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.bollLowerText.set("LOWER:" + AppUtils.formatPrice(value + "", decimalPlaces));
                    } else {
                        viewModel.bollLowerText.set("");
                    }
                }
            }

            // 更新EMA指标
            if (viewModel.klineSet.emaShow) {
                float value;

                // EMA slots follow the same rules as MA, but write to their own labels.
                if (chartHelper.getEmaMap().containsKey(1) && viewModel.klineSet.lineEma1.getCheck()) {
                    value = chartHelper.getEmaMap().get(1).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.ema1ValueText.set("EMA" +
                                viewModel.klineSet.lineEma1.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getEmaMap().containsKey(2) && viewModel.klineSet.lineEma2.getCheck()) {
                    value = chartHelper.getEmaMap().get(2).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.ema2ValueText.set("EMA" +
                                viewModel.klineSet.lineEma2.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getEmaMap().containsKey(3) && viewModel.klineSet.lineEma3.getCheck()) {
                    value = chartHelper.getEmaMap().get(3).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.ema3ValueText.set("EMA" +
                                viewModel.klineSet.lineEma3.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getEmaMap().containsKey(4) && viewModel.klineSet.lineEma4.getCheck()) {
                    value = chartHelper.getEmaMap().get(4).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.ema4ValueText.set("EMA" +
                                viewModel.klineSet.lineEma4.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getEmaMap().containsKey(5) && viewModel.klineSet.lineEma5.getCheck()) {
                    value = chartHelper.getEmaMap().get(5).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.ema5ValueText.set("EMA" +
                                viewModel.klineSet.lineEma5.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }

                if (chartHelper.getEmaMap().containsKey(6) && viewModel.klineSet.lineEma6.getCheck()) {
                    value = chartHelper.getEmaMap().get(6).get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.ema6ValueText.set("EMA" +
                                viewModel.klineSet.lineEma6.getValue() + ":" +
                                AppUtils.formatPrice(value + "", decimalPlaces));
                    }
                }
            }

            // 更新SAR指标
            if (viewModel.klineSet.sarShow) {
                // SAR reads one index earlier than the other overlays: currentIndex 5 reads SAR
                // entry 4, and index 0 reads entry 0.
                int sarIndex = currentIndex > 0 ? currentIndex - 1 : 0;
                float value = chartHelper.getSar().get(sarIndex).getVal();

                if (viewModel.klineSet.sar.getCheck() && value > 0) {
                    viewModel.sarValueText.set("BB:" + AppUtils.formatPrice(value + "", decimalPlaces));
                } else {
                    viewModel.sarValueText.set("");
                }
            }

            // 更新ENE指标
            if (viewModel.klineSet.eneShow) {
                float value = chartHelper.getEne().get(currentIndex).getVal();
                if (viewModel.klineSet.ene.getCheck()) {
                    if (value > 0) {
                        viewModel.eneValueText.set("ENE:" + AppUtils.formatPrice(value + "", decimalPlaces));
                    } else {
                        viewModel.eneValueText.set("");
                    }
                }

                if (viewModel.klineSet.ene_upper.getCheck()) {
                    value = chartHelper.getEneUpper().get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.eneUpperText.set("UPPER:" + AppUtils.formatPrice(value + "", decimalPlaces));
                    } else {
                        viewModel.eneUpperText.set("");
                    }
                }

                if (viewModel.klineSet.ene_lower.getCheck()) {
                    value = chartHelper.getEneLower().get(currentIndex).getVal();
                    if (value > 0) {
                        viewModel.eneLowerText.set("LOWER:" + AppUtils.formatPrice(value + "", decimalPlaces));
                    } else {
                        viewModel.eneLowerText.set("");
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * True while the fragment is paused, false after onResume.
     */
    private boolean isInitialized = false;


    @Override
    public void initData() {
        // Reads the market from the bundle_market argument, so arguments must be set. It then
        // resolves the trend and theme colours and styles the buy and sell buttons from the
        // sp_color setting. Loading and popup creation are deferred to the first idle moment of
        // the main queue.
        chartUtils = new DetailChartUtils(getContext());
        customerDialog = DialogUtils.buildConfirmDialog(getContext(), "", AppUtils.getLanguageText("App_Common_Confirm"));
        primaryColor = AppUtils.getAttrColor(getContext(), R.attr.color_primary_default);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "demicn.otf");
        Bundle bundle = getArguments();
        marketBean = (MarketBean) bundle.getSerializable("bundle_market");
        viewModel.selfFlag = bundle.getBoolean("bundle_flag", true);
        viewModel.marketBean = marketBean;
        viewModel.initStrings(getContext());
        updateInstrumentName();
        loadPriceDecimals();

        // Up (true) and down (false) colours from getTrendValue; the field comments say where each
        // one is used.
        chartLabelCount = AppUtils.getTrendValue(getActivity(), true, 1);
        chartIndexLimit = AppUtils.getTrendValue(getActivity(), false, 1);
        depthLevel = AppUtils.getTrendValue(getActivity(), true, 4);
        candleDecimals = AppUtils.getTrendValue(getActivity(), false, 4);
        upTextSizeRight = AppUtils.getTrendValue(getActivity(), true, 5);
        downTextSizeRight = AppUtils.getTrendValue(getActivity(), false, 5);
        pendingDrawCount = AppUtils.getColor(R.color.transparent);
        lastSelectedIndex = AppUtils.getColor(R.color.clr_ffbba6);
        fallBgColor = AppUtils.getColor(R.color.clr_d1f0d0);
        disabledBgColor = AppUtils.getAttrColor(getContext(), R.attr.color_disabled_bg);
        orientationRequest = AppUtils.getAttrColor(getContext(), R.attr.color_primary_hover);
        text0Color = AppUtils.getAttrColor(getContext(), R.attr.color_text_0);
        viewModel.iconDrawable1 = AppUtils.getDrawable(AppUtils.getTrendValue(getContext(), true, 3));
        viewModel.iconDrawable2 = AppUtils.getDrawable(AppUtils.getTrendValue(getContext(), false, 3));
        viewModel.colorTextUp = AppUtils.getTrendValue(getContext(), true, 1);
        viewModel.colorTextDown = AppUtils.getTrendValue(getContext(), false, 1);
        viewModel.colorTextWeak = AppUtils.getAttrColor(getContext(), R.attr.color_text_2);
        viewModel.colorTextStrong = AppUtils.getAttrColor(getContext(), R.attr.color_text_0);
        viewModel.iconDrawable3 = AppUtils.getDrawable(AppUtils.getAttrResId(getContext(), R.attr.nav_ico_news));
        viewModel.iconDrawable4 = AppUtils.getDrawable(AppUtils.getAttrResId(getContext(), R.attr.nav_ico_news_s));

        // With sp_color true (the default), the buy button gets the danger background and the sell
        // button the success one; false swaps them.
        boolean isBuyGreen = SpUtils.getDefault().getBooleanOr("sp_color", true);
        binding.btnBuy.setBackgroundResource(isBuyGreen ? R.drawable.bg_color_danger_default_r8 : R.drawable.bg_color_success_default_r8);
        binding.btnSell.setBackgroundResource(isBuyGreen ? R.drawable.bg_color_success_default_r8 : R.drawable.bg_color_danger_default_r8);
        binding.btnBuy.setTextColor(AppUtils.getTrendColor(true, 74368));
        binding.btnSell.setTextColor(AppUtils.getTrendColor(false, 74368));

        // The remaining setup runs once the main thread is idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                viewModel.refreshVolume();
                viewModel.loadFavorites();
                viewModel.loadPositions();
                viewModel.loadRelatedMarkets();
                setupTabs();
                bindMaxLimits();
                viewModel.refreshKline();
                // planPopup is created inside the idle callback, so any code that uses it before
                // the queue first goes idle finds null.
                planPopup = (PlanPopup) new XPopup.Builder(getContext())
                        .asCustom(new PlanPopup(getContext(), getViewLifecycleOwner(), viewModel.indicatorHelper));
                initPlanPopup();
                // Returning false removes the idle handler, so this setup runs only once.
                return false;
            }
        });
    }


    /**
     * Switches between the portrait list and the landscape panel on rotation; tabFlagSpot is true
     * in portrait. Landscape draws into the cutout area on Android P and later and sets sticky
     * immersive flags; portrait restores the status bar. The AutoSize listener then uses a
     * landscape design size of max(width in dp, 640) × 360, or 360 × 640 in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        viewModel.tabFlagSpot.set(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        binding.landLayout.getRoot().setVisibility(viewModel.tabFlagSpot.get() ? View.GONE : View.VISIBLE);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
                attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getActivity().getWindow().setAttributes(attr);
            }
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            StatusBarUtils.setColor(getActivity(), 0, null);
            CommUtils.setStatusBarMode(getActivity(), true);
        }
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                    AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                    // If the activity's window manager is gone, the metrics stay at their
                    // defaults and the design width falls back to the 640 floor.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    if (activity.getWindowManager() != null) {
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    }
                    // Width in dp is pixels divided by density: 2400 px at density 3 gives 800,
                    // which becomes the design width. Any screen narrower than 640 dp uses 640.
                    int dpi = Math.round(displayMetrics.widthPixels / displayMetrics.density);
                    AutoSizeConfig.getInstance().setDesignWidthInDp(Math.max(dpi, 640)).setDesignHeightInDp(360);
                } else {
                    int[] sizes = ScreenUtils.getScreenSize(activity);
                    // Taking the min and max makes the width the short side even if the reported
                    // size is still in landscape form.
                    int width = Math.min(sizes[0], sizes[1]);
                    int height = Math.max(sizes[0], sizes[1]);
                    AutoSizeConfig.getInstance().setScreenWidth(width);
                    AutoSizeConfig.getInstance().setScreenHeight(height);
                    AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(640);
                }
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
            }
        });

        // The first switch to landscape configures the landscape charts and attaches the helper to
        // them. Later switches only rebind the fields and axes.
        if (!viewModel.tabFlagSpot.get()) {
            if (!chartsInitialized) {
                chartsInitialized = true;
                combinedChart = binding.landLayout.combinedChart;
                bindMainCharts(binding.landLayout);
                configureChart();
                for (MyCombinedChart cd : subCharts) {
                    chartUtils.configureChart(getContext(), cd, viewModel.klineCrossFlag.get());
                }
                combinedChart.setHelper(chartHelper);
                for (MyCombinedChart cd : subCharts) {
                    cd.setHelper(chartHelper);
                }
            } else {
                // The charts were configured on an earlier switch, so only the fields and the axis
                // typeface are rebound.
                combinedChart = binding.landLayout.combinedChart;
                bindMainCharts(binding.landLayout);

                leftAxis = combinedChart.getAxisLeft();
                rightAxis = combinedChart.getAxisRight();
                rightAxis.setTypeface(typeface);
            }
        } else {
            combinedChart = detailBinding.combinedChart;
            bindHeaderCharts(detailBinding);

            leftAxis = combinedChart.getAxisLeft();
            rightAxis = combinedChart.getAxisRight();
            rightAxis.setTypeface(typeface);
        }
        // Listeners are rebuilt for the newly bound views. All charts are then redrawn with the
        // selection cleared, and the landscape height is adjusted.
        bindTouchListeners();
        showPanel();
        viewModel.isItemSelected.set(false);
        highlightedIndex = 0;
        combinedChart.setAutoScaleMinMaxEnabled(true);
        combinedChart.notifyDataSetChanged();
        combinedChart.invalidate();
        refreshCharts();
        adjustChartHeight();
    }


    /**
     * Clears the helper's data and drops the chart references. It also clears the main and slot-0
     * charts of both layouts and unbinds the header.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chartHelper != null) {
            chartHelper.clearAll();
        }
        if (combinedChart != null) {
            combinedChart = null;
        }
        if (subCharts != null) {
            subCharts = null;
        }
        if (detailBinding != null) {
            detailBinding.combinedChart.removeAllViews();
            detailBinding.combinedChart.clear();
            detailBinding.indicatorChart0.removeAllViews();
            detailBinding.indicatorChart0.clear();
            detailBinding.unbind();
        }
        if (binding != null) {
            binding.landLayout.combinedChart.removeAllViews();
            binding.landLayout.combinedChart.clear();
            binding.landLayout.indicatorChart0.removeAllViews();
            binding.landLayout.indicatorChart0.clear();
        }

        AppUtils.clearList(dataSets);
    }


    @Override
    public void onPause() {
        super.onPause();
        isInitialized = true;

    }


    @Override
    public void onResume() {
        super.onResume();
        isInitialized = false;
        // In landscape, re-apply the immersive flags shortly after resuming.
        if (!viewModel.tabFlagSpot.get()) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }, 200);

        }
    }

    private int chartWidth;

    private int chartHeight;

    private int mainChartHeight;

    private int subChartHeight;

    private int xAxisHeight;

    private int upColor;

    private int downColor;

    private int textColor;

    private int gridColor;

    private String executedAmountText = AppUtils.getString("App_OrderDetail_ExecutedAmount");

    private boolean chartInitialized = false;

    private RectF mainChartRect = new RectF();

    private RectF subChartRect = new RectF();


    /**
     * Wires the UI. It sets the status-bar spacing (skipped for one manufacturer string), the
     * market-type popup, the header inflated as the recycler's header view, the orientation
     * toggles, the kline observer and the other view-model observers. setupCharts and
     * bindTouchListeners run last, because in portrait they read the header binding inflated here.
     */
    @Override
    public void initViewObservable() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.statusBarView.getLayoutParams();
            layoutParams.height = AppUtils.getStatusBarHeight();
            binding.statusBarView.setLayoutParams(layoutParams);
            StatusBarUtils.setStatusBarColor(getActivity(), 0, null);
            CommUtils.setStatusBarMode(getActivity(), true);
        }
        SelectableItemBinding popBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_market_type_drv, null, false);
        // Passes the view model with the same variable id that initVariableId returns.
        popBinding.setVariable(13, viewModel);
        popWindow = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(popBinding.getRoot()).create();
        MarketAdapter marketAdapter = new MarketAdapter(new androidx.databinding.ObservableArrayList<>());
        detailBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_drv_trade_detail, null, false);
        detailBinding.setVariable(13, viewModel);
        marketAdapter.addHeaderView(detailBinding.getRoot());
        binding.recyclerView.setAdapter(marketAdapter);
        // The landscape panel shows only in landscape; in portrait the list with the chart header takes its place.
        binding.landLayout.getRoot().setVisibility(viewModel.tabFlagSpot.get() ? View.GONE : View.VISIBLE);
        // Each change flips the requested orientation between portrait and landscape, and
        // onConfigurationChanged then rebinds the charts.
        viewModel.klineFullScreen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (chartHelper != null) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                }
            }
        });
        viewModel.exitLandscape.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        // klineUpdateType selects the update: 0 rebuilds from klineDataFull, 1 merges pushed
        // candles, 2 applies the latest price to the last candle, and 3 prepends klineDataIncr.
        // Any exception clears loadingMore, so later updates are not blocked.
        viewModel.klineEvent.observe(this, str -> {
            try {
                switch (viewModel.klineUpdateType) {
                    case 0:
                        // The helper is rebuilt off the UI thread; the panel is then redrawn and
                        // scrolled to the latest candle on the UI thread.
                        viewModel.clearKlineState();
                        resetLoading();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                rebuildHelper(viewModel.klineDataFull);
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(() -> {
                                        try {
                                            showPanel();
                                            resetMainChart();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case 1:
                        // Pushes for another period, or arriving during a history load, are
                        // dropped.
                        if (!str.equals(viewModel.getKlinePeriod())) {
                            return;
                        } else if (viewModel.loadingMore) {
                            return;
                        }
                        pendingKlines.clear();
                        if (viewModel.marketBean != null) {
                            pendingKlines.addAll(chartHelper.buildKlineItems(viewModel.klineDataFull, viewModel.volumeUnitKey, viewModel.marketBean.getVolumemultiple()));
                        }
                        for (KLineEntry dataSet : pendingKlines) {
                            // lastIndexOf finds the candle's slot among the x labels, which may
                            // run ahead of the data.
                            int idx = chartHelper.getXLabels().lastIndexOf(dataSet.date);
                            // A candle outside the last data slot is merged only if it is not
                            // older than the newest candle. An older one ends processing and skips
                            // the redraw below. When the merge updates an existing candle, the
                            // last candle and bar are removed so the appends below rebuild them.
                            if (idx < 0 || idx != klineList.size() - 1) {
                                if (AppUtils.parseLong(klineList.get(klineList.size() - 1).date) <= AppUtils.parseLong(dataSet.date)) {
                                    if (upsertPosition(dataSet)) {
                                        removeLastCandle();
                                        removeLastBar();
                                    }
                                    if (!combinedChart.valuesToHighlight()) {
                                        viewModel.setTickerValues(klineList.get(klineList.size() - 1));
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                // A candle in the last slot replaces it directly, and the last
                                // candle and bar are rebuilt.
                                klineList.set(idx, dataSet);
                                removeLastCandle();
                                removeLastBar();
                                if (!combinedChart.valuesToHighlight()) {
                                    viewModel.setTickerValues(klineList.get(klineList.size() - 1));
                                }
                            }

                            // The header fields are refreshed only when this candle's formatted
                            // time matches the time already shown.
                            if (dataSet.formatDate().equals(viewModel.timeText.get())) {
                                viewModel.timeText.set(dataSet.formatDate());
                                viewModel.highText.set(dataSet.formatHigh(decimalPlaces));
                                viewModel.lowText.set(dataSet.formatLow(decimalPlaces));
                                viewModel.openText.set(dataSet.formatOpen(decimalPlaces));
                                viewModel.closeRateText.set(dataSet.formatChangePercent());
                                viewModel.amountText.set(dataSet.formatChange(decimalPlaces));
                                viewModel.directionText.set(formatVolume(dataSet, -1));
                            }
                            // The lines are redrawn, then the last candle and bar are added back
                            // from the list's newest item.
                            updateChart(combinedChart, dataSet);
                            appendCandle();
                            appendBar();
                        }
                        // The sub-chart and overlay refresh goes through the executor back to the
                        // UI thread, and is skipped if a history load has started in the meantime.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(() -> {
                                        try {
                                            if (viewModel.loadingMore) {
                                                return;
                                            }
                                            updateVolumeLabel();
                                            updateCharts(false);
                                            updateIndicatorValues();
                                            refreshIndicators(combinedChart, false);
                                            resetMainChart();
                                        } catch (Exception ignored) {
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case 2:
                        if (viewModel.loadingMore) {
                            return;
                        }
                        KLog.e("refresh kline price");
                        // The newest candle's close becomes the latest price, and updateExtremes
                        // is called to adjust it. The last candle and bar are then replaced.
                        KLineEntry tickerCandle = klineList.get(klineList.size() - 1);
                        tickerCandle.close = AppUtils.parseFloat(viewModel.priceText.get());
                        tickerCandle.updateExtremes();
                        removeLastCandle();
                        removeLastBar();
                        // If the newest candle itself is selected, its selection fields are
                        // refreshed with the new price.
                        if (!combinedChart.valuesToHighlight()) {
                            viewModel.setTickerValues(tickerCandle);
                        } else if (highlightedIndex == klineList.size() - 1) {
                            selectItem(klineList.size() - 1);
                        }
                        updateChart(combinedChart, tickerCandle);
                        appendCandle();
                        appendBar();
                        updateVolumeLabel();
                        updateCharts(false);
                        updateIndicatorValues();
                        refreshIndicators(combinedChart, false);
                        resetMainChart();
                        break;
                    case 3:
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // previousSize is read before prepending, so the zoom can later be
                                // scaled by the growth.
                                int previousSize = chartHelper.getXLabels().size();
                                updateHelper(viewModel.klineDataIncr);
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Stops any fling so deceleration does not move the
                                                // view after it is rescaled.
                                                ChartTouchListener touchListener = combinedChart.getOnTouchListener();
                                                if (touchListener instanceof BarLineChartTouchListener) {
                                                    ((BarLineChartTouchListener) touchListener).stopDeceleration();
                                                }

                                                updateChartData();
                                                // scale up by the growth of the data so the visible range stays the same
                                                float scaleX = combinedChart.getViewPortHandler().getScaleX();
                                                // Growing from 500 to 800 labels at zoom 2 gives 800
                                                // / 500 × 2 = 3.2, so 800 / 3.2 = 250 entries stay
                                                // visible, as before.
                                                float scaleIncrease = chartHelper.getXLabels().size() * 1.0F / previousSize;
                                                scaleIncrease *= scaleX;
                                                combinedChart.getViewPortHandler().getMatrixTouch().setScale(scaleIncrease, 1f);
                                                resetMainChart();
                                                // Sub charts are synced on a later pass through the
                                                // chart's message queue, after resetMainChart.
                                                combinedChart.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        chartAdapter.syncCharts();
                                                    }
                                                });
                                                // loadingMore is cleared on success and failure
                                                // alike, because pushes and ticks are ignored while
                                                // it is set.
                                                viewModel.loadingMore = false;
                                            } catch (Exception e) {
                                                viewModel.loadingMore = false;
                                            }
                                        }
                                    });
                                }
                            }
                        });
                }
            } catch (Exception e) {
                viewModel.loadingMore = false;
            }
        });

        viewModel.refreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onContextReady(getContext());
            }
        });

        viewModel.favoriteEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.toggleFavoriteOrLogin(getContext());
            }
        });

        viewModel.extraEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });

        // Any scroll of the list hides the period, indicator and settings panels.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                viewModel.periodPanelVisible.set(false);
                viewModel.vicePanelVisible.set(false);
                viewModel.mainPanelVisible.set(false);
                viewModel.settingPanelVisible.set(false);
            }
        });

        viewModel.viceVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Refreshes the xAxis field, which updateAllCharts uses to reinstall the time
                // formatter.
                xAxis = combinedChart.getXAxis();
            }
        });

        // A main-indicator change rebuilds the overlays with the selection cleared and readjusts
        // the landscape height.
        viewModel.mainChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshIndicators(combinedChart, true);
                adjustChartHeight();
            }
        });

        viewModel.viceChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateCharts(true);
            }
        });

        setupCharts();
        bindTouchListeners();
        // A long press locks the selection, so ChartSelectionListener keeps updating instead of
        // toggling off. In portrait it also stops the list from taking over the gesture.
        detailBinding.combinedChart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isLocked = true;
                detailBinding.combinedChart.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        binding.landLayout.combinedChart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isLocked = true;
                return false;
            }
        });
        viewModel.dnsFinishFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity()!=null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.hideTestDnsDialog();
                        }
                    });
                }
            }
        });
        viewModel.klineChangedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showPanel();
            }
        });
        // Turning the crosshair on gives the main chart left and horizontal markers and the sub
        // charts a shared horizontal marker; turning it off removes them all.
        viewModel.klineCrossFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.klineCrossFlag.get()) {
                    MyLeftMarkerView leftMarker = new MyLeftMarkerView(getContext(), R.layout.marker_left, decimalPlaces);
                    MyHMarkerView hMarker = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
                    combinedChart.setCrossMarkers(leftMarker, hMarker);
                    MyHMarkerView subHMarker = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
                    for (MyCombinedChart subChart : subCharts) {
                        subChart.setCrossMarkers(null, subHMarker);
                    }
                } else {
                    combinedChart.setCrossMarkers(null, null);
                    for (MyCombinedChart subChart : subCharts) {
                        subChart.setCrossMarkers(null, null);
                    }
                }
            }
        });
        // Logged-out users get a dialog. Otherwise the alert page opens with the market id, logo,
        // precision, price and rate.
        viewModel.remindEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!LoginChecker.isLoggedIn(getContext())) {
                    RemindDialog dialog = new RemindDialog(getContext());
                    dialog.show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    bundle.putString("bundle_image", marketBean.getCurrency_logo());
                    bundle.putString("bundle_title", marketBean.getMarketId());
                    bundle.putString("bundle_first", marketBean.getMarketId());
                    bundle.putInt("bundle_value", decimalPlaces);
                    bundle.putString("bundle_price", viewModel.priceText.get());
                    bundle.putFloat("bundle_tag", viewModel.rateValue);
                    viewModel.startContainerActivity(RemindFragment.class.getCanonicalName(), bundle);
                }
            }
        });
        // Dismisses the plan popup when the pending state changes.
        viewModel.indicatorHelper.isPending.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                planPopup.dismiss();
            }
        });
        viewModel.indicatorHelper.limitErrorFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage("310092"));
            }
        });
        // When algo orders change, the lines are redrawn for the newest candle and the main chart
        // is rescaled. An empty kline list skips this.
        viewModel.algoOrdersChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (klineList != null && klineList.size() > 0) {
                                KLineEntry lastPoint = klineList.get(klineList.size() - 1);
                                drawLimitLines(combinedChart, lastPoint, true);
                                if (combinedChart != null) {
                                    combinedChart.setAutoScaleMinMaxEnabled(true);
                                    combinedChart.notifyDataSetChanged();
                                    combinedChart.invalidate();
                                }
                            }
                        }
                    });
                }
            }
        });
        // Toggles the ticker container between wrap-content and 16 dp, in whichever layout matches
        // the orientation.
        viewModel.expandedFlag1.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                View balanceView;
                if (viewModel.tabFlagSpot.get()) {
                    balanceView = detailBinding.tickerContainer;
                } else {
                    balanceView = binding.landLayout.tickerContainer;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) balanceView.getLayoutParams();
                params.height = viewModel.expandedFlag1.get() ? ViewGroup.LayoutParams.WRAP_CONTENT : AppUtils.dp(16.0F);
                balanceView.setLayoutParams(params);
            }
        });
        // Shows the market-type popup below its anchor, 6 dp to the left, or dismisses it.
        viewModel.switchOn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.switchOn.get()) {
                    popWindow.showAsDropDown(binding.landLayout.marketTypeAnchor, -AppUtils.dp(6.0F), 0);
                } else {
                    popWindow.dissmiss();
                }
            }
        });
        searchAdapter = new SearchLandAdapter(viewModel.displayMarkets);
        binding.landLayout.searchList.setAdapter(searchAdapter);

        // Picking a market updates the view model first, then reloads the name and precision from
        // it.
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewModel.selectMarket(position);
                marketBean = viewModel.marketBean;
                updateInstrumentName();
                loadPriceDecimals();
                viewModel.refreshMarketInfo();
            }
        });
        viewModel.marketsChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                searchAdapter.notifyDataSetChanged();
            }
        });
        viewModel.coinListVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!viewModel.coinListVisible.get()) {
                    AppUtils.hideKeyboard(getActivity());
                }
            }
        });
    }


    /**
     * Selection listener for one chart that mirrors its highlight onto the charts in chartList. A
     * tap on a chart with a selection showing (unless locked by long press), or a tap on a line
     * label, clears the crosshair everywhere. Otherwise the candle is selected, the info marker
     * goes to the half of the screen away from the touch, and the other charts get a highlight at
     * the same x.
     */
    class ChartSelectionListener implements OnChartValueSelectedListener {
        private MyCombinedChart chart;
        private int chartWidth;
        private Chart[] charts;
        private View markerView;

        public ChartSelectionListener(Context context, MyCombinedChart chart, Chart... chartList) {
            this.chart = chart;
            if (viewModel.tabFlagSpot.get()) {
                markerView = detailBinding.markerInfo.container;
                chartWidth = AppUtils.getScreenWidth();
            } else {
                markerView = binding.landLayout.markerInfo.container;
                chartWidth = AppUtils.getScreenWidth();
            }
            charts = chartList;
        }

        @Override
        public void onNothingSelected() {
            // With nothing selected, highlightedIndex returns to 0 and the other charts drop their
            // highlight.
            highlightedIndex = 0;
            resetLoading();
            if (charts != null) {
                for (int i = 0; i < charts.length; i++) {
                    charts[i].highlightValues(null);
                }
            }
        }

        @Override
        public void onValueSelected(Entry e, int dataSetIndex, Highlight highlight) {
            viewModel.periodPanelVisible.set(false);
            viewModel.mainPanelVisible.set(false);
            viewModel.vicePanelVisible.set(false);
            viewModel.settingPanelVisible.set(false);
            int curIndex = e.getXIndex();
            // While a selection is showing and not locked, a new selection turns it off;
            // isRefreshing does the same for taps on line labels.
            if (viewModel.isItemSelected.get() && !isLocked || isRefreshing) {
                highlightedIndex = 0;
                resetLoading();
                chart.highlightValues(null);
                if (charts != null) {
                    for (int i = 0; i < charts.length; i++) {
                        charts[i].highlightValues(null);
                    }
                }
                return;
            }
            selectItem(curIndex);
            // Anchor the marker on the side opposite to the touched half of the screen
            ConstraintLayout.LayoutParams pr = (ConstraintLayout.LayoutParams) markerView.getLayoutParams();
            // Constraint value 0 attaches the marker to the parent and -1 detaches it. A touch at
            // x 300 on a 1080 px screen puts the marker on the right side.
            if (chart.getMarkerPosition(e, highlight)[0] < chartWidth / 2) {
                pr.rightToRight = 0;
                pr.leftToLeft = -1;
            } else {
                pr.leftToLeft = 0;
                pr.rightToRight = -1;
            }
            markerView.setLayoutParams(pr);

            //刷新其他图表十字线
            Highlight lastHighlight = new Highlight(highlight.getXIndex(), highlight.getValue(), 0, 0);
            // The touch y is shifted by the main chart's height before the main chart is asked for
            // the y value there; when no highlight is found, the value is 0.
            float touchY = highlight.getTouchY() + combinedChart.getHeight();
            Highlight selectHighlight = combinedChart.getHighlightByTouchPoint(highlight.getXIndex(), touchY);
            lastHighlight.setTouchY(touchY);
            if(selectHighlight == null) {
                lastHighlight.setTouchYValue(0);
            } else {
                lastHighlight.setTouchYValue(selectHighlight.getTouchYValue());
            }
            if (charts != null) {
                for (Chart chart : charts) {
                    chart.highlightValues(new Highlight[]{lastHighlight});
                }
            }
        }
    }


    /**
     * Unboxes the stream element for the filter; a null element would throw.
     */
    private static boolean asBoolean(Boolean flag) {
        return flag;
    }


    /**
     * Maximum X zoom that keeps at least 10 entries visible in portrait, or 20 in landscape. 400
     * labels give 40 and 20.
     */
    private float scaleByTradeMode(float value) {
        return value / (viewModel.tabFlagSpot.get() ? 10 : 20);
    }


    /**
     * Minimum X zoom that allows at most 365 entries in portrait, or 730 in landscape. 730 labels
     * give 2 and 1.
     */
    private float scaleByDayCount(float value) {
        return value / (viewModel.tabFlagSpot.get() ? 365 : 730);
    }


    /**
     * Index of the last data set, or 0 when there are none, so lookups on empty data return null
     * and a set gets added.
     */
    private int lastBarIndex(BarData data) {
        int count = data.getDataSetCount();
        return count > 0 ? count - 1 : 0;
    }


    private int lastCandleIndex(CandleData data) {
        int count = data.getDataSetCount();
        return count > 0 ? count - 1 : 0;
    }


    /**
     * Clamps typed values to max. The watcher removes itself before setText so the change does not
     * re-enter it, moves the cursor to the end, then re-adds itself. Typing 45 in a field capped
     * at 30 shows 30.
     */
    private void bindMaxLimit(EditText editText, int max) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editText.removeTextChangedListener(this);
                if (AppUtils.parseNumber(editText.getText().toString()) > max) {
                    editText.setText(max + "");
                }
                editText.setSelection(editText.getText().toString().length());
                editText.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * The plan popup limits its price inputs to the market's price precision.
     */
    private void initPlanPopup() {
        // priceDecimals bounds the popup's price inputs.
        planPopup.priceDecimals = viewModel.priceScale;
    }


    /**
     * Rebuilds the main chart in line mode.
     */
    private void refreshChart(MyCombinedChart chart) {
        setChartData(chart, false);
    }


    /**
     * In landscape, back switches to portrait and is consumed. In portrait, a showing plan popup
     * is dismissed first, and only then does the default handling run.
     */
    @Override
    public boolean isBackPressed() {
        if (!(viewModel.tabFlagSpot.get())) {
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else if (this.planPopup != null && this.planPopup.isShow()) {
            this.planPopup.dismiss();
            return true;
        } else {
            return super.isBackPressed();
        }
    }


    @Override
    public void onReachedStart() {
        // Reaching the left edge of the data requests older klines.
        viewModel.loadMoreKline();
    }


    /**
     * Three-decimal form of setIndicatorLabel.
     */
    private void drawLabel(ObservableField<String> values, KLine kline, float africa, String per) {
        setIndicatorLabel(values, kline, africa, per, 3);
    }


    /**
     * Redraws the lines in their non-forced form, which can also draw the last-price line.
     */
    private void updateChart(MyCombinedChart chart, KLineEntry data) {
        drawLimitLines(chart, data, false);
    }


    /**
     * Like updateHighlightRect, but it always runs 200 ms later and centres the rect on the line.
     * europe[1] is set to b and mapped to pixels, and the rect spans c above and below that point,
     * from timezone to pts horizontally. A line at y 400 with c 30 gives top 370 and bottom 430.
     */
    private void updateHighlightRect2(float[] europe, float b, float timezone, float pts, float c, Transformer holder, RectF y, boolean points) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                europe[1] = b;
                holder.pointValuesToPixel(europe);
                y.set(timezone, europe[1] - c, pts, europe[1] + c);
            }
        }, 200);
    }


    /**
     * Rebuilds the main chart in candle mode.
     */
    private void resetChart(MyCombinedChart chart) {
        renderCandleChart(chart, false);
    }


    /**
     * Full redraw that also scrolls every chart to the newest candles.
     */
    private void showPanel() {
        updateAllCharts(true);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout holding the recycler list and the landscape panel.
        return R.layout.fragment_drv_trade_detail;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public int initVariableId() {
        // Binding variable id for the view model; the header and popup bindings use the same id.
        return 13;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
