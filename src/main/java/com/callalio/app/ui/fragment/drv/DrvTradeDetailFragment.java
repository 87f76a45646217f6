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
import com.callalio.app.entity.KLine;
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

import chart.ChartAdapter;
import chart.RightAxisRenderer;

import kline.ChartDataSet;
import kline.IndicatorCalculator;

import me.goldze.mvvmhabit.base.BaseFragment;
import util.DensityUtils;
import databinding.DrvDetailHeaderBinding;
import databinding.DrvTradeDetailBinding;

/**
 * 合约交易行情表
 */
public class DrvTradeDetailFragment extends BaseFragment<DrvTradeDetailBinding, DrvTradeDetailViewModel> implements ChartAdapter.ChartGestureCallback {
    private int depthLevel;
    private MotionEvent lastTouchEvent;
    private boolean eventAdded = false;

    private ArrayList<ChartDataSet> klineList;

    protected XAxis xAxis;
    protected YAxis leftAxis;
    protected YAxis rightAxis;
    protected MyCombinedChart combinedChart;
    private int decimalPlaces = 2;

    private ExecutorService executor = Executors.newFixedThreadPool(5);//创建大小为 5 的线程池

    private int pendingDrawCount;
    private int primaryColor;

    private LineData lineData;
    private int fallBgColor;
    private ArrayList<ILineDataSet> lineDataSets;
    private int chartIndexLimit;

    private boolean isRefreshing = false;
    private int upTextSizeRight;
    private int downTextSizeRight;
    private int riseColor;
    private int fallColor;
    private int textNormalColor;
    private ArrayList<ChartDataSet> pendingKlines = new ArrayList<>();

    private Typeface typeface;

    private RectF rectW = new RectF();
    private RectF openRect = new RectF();
    private RectF closeRect = new RectF();
    private RectF highRect = new RectF();
    private RectF lowRect = new RectF();
    private RectF volumeRect = new RectF();
    private RectF labelRect = new RectF();
    private RectF markerRect = new RectF();
    private float longLimitPrice = 0;

    private boolean isLongPressing = false;
    private boolean isScaling = false;
    private boolean isDragging = false;
    private boolean isDrawPending = false;

    private PlanPopup planPopup;


    private ArrayList<Fragment> fragments = new ArrayList<>();


    private SearchLandAdapter searchAdapter;
    private CustomerDialog customerDialog;

    private MyCombinedChart[] subCharts = new MyCombinedChart[9];

    private ChartAdapter chartAdapter;

    private DrvDetailHeaderBinding detailBinding;
    private float priceOffset = 0.0f;

    private DetailChartUtils chartUtils;

    private float referenceWidth = 337;

    private MarketBean marketBean;

    private CustomPopWindow popWindow;

    private int lastSelectedIndex;

    private int disabledBgColor;

    private int chartLabelCount;

    private boolean chartsInitialized = false;

    private int highlightedIndex = 0;

    final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // The gesture listener is removed before switching layouts, so the old chart stops
            // reacting while the view changes.
            combinedChart.setOnChartGestureListener(null);
            clearHighlight();
            if (viewModel.isHeaderChart.get()) {
                viewModel.switchToFullCommand.b();
            } else {
                viewModel.switchToHeaderCommand.b();
            }
            return super.onDoubleTap(event);
        }
    });

    private CandleDataSet createCandleDataSet() {
        CandleDataSet set = new CandleDataSet(null, "DataSet 1");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setValueTextSize(12f);
        return set;
    }

    private void setIndicatorLabel(ObservableField<String> list, KLine kLine, float val, String label, int precion) {
        // A label is only shown for an indicator that is checked and has a numeric value.
        // Otherwise the field is cleared, so the old text does not stay on screen.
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

    private String executedAmountLabel = AppUtils.getLangText("App_OrderDetail_ExecutedAmount");


    private boolean isLocked = false;

    private float scaleFactorOn = 8.8f;
    private float scaleFactorOff = 4.0f;


    private int findHighlightIndex() {
        // Picks the candle to highlight by default: 32 bars from the end on the header chart, 70
        // on the full chart. If the list is shorter than that offset, it falls back to the last
        // index, which is -1 when the list is empty.
        int position = klineList.size() - (viewModel.isHeaderChart.get() ? 32 : 70);
        return position < 0 ? klineList.size() - 1 : position;
    }

    private void setupVolumeChart(MyCombinedChart chartW) {
        // Volume is never negative, so the axis starts at 0 and the bar heights keep their true
        // proportions.
        chartW.getAxisRight().setAxisMinValue(0);//从0开始开始绘制图表

        BarDataSet barDataSet = new BarDataSet(chartHelper.getVolumeEntries(), AppUtils.getLangText("App_OrderDetail_ExecutedAmount"));
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);//设置高亮的透明度
        barDataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));//高亮不需要 透明的就好
        barDataSet.setDrawValues(false);
        List<Integer> colors = new ArrayList<>();
        // The first color is used for rising bars and the second for falling bars, in that order.
        colors.add(upTextSizeRight);
        colors.add(downTextSizeRight);
        barDataSet.setBarSpacePercent(28f);
        barDataSet.setColors(colors);
        BarData barData = new BarData(chartHelper.getXValues(), barDataSet);
        CombinedData combinedData1 = new CombinedData(chartHelper.getXValues());
        combinedData1.setData(barData);

        chartW.setData(combinedData1);
        // Keeps the volume chart lined up with the main chart after its data changes.
        syncCharts();
    }

    /**
     * Returns {width, height} for a two-line label. The text must contain a newline, or split[1]
     * throws. The height is two times the height of the first line plus 18dp of padding. The width
     * is the wider of the two lines plus 8dp.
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

    private void showLoadingBriefly() {
        binding.loadingView.setVisibility(View.VISIBLE);// 显示加载动画
        // The loader is hidden after a fixed 1 second, whether or not loading has finished.
        new android.os.Handler().postDelayed(() -> {
            // 在加载完成后隐藏加载动画
            binding.loadingView.setVisibility(View.GONE);
        }, 1000); // 1秒后隐藏加载动画
    }

    private void refreshCharts() {
        // Only visible, non-null charts are redrawn; hidden charts keep their old scale until they
        // are shown again.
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

    private String formatTime(String value) {
        // A timestamp later than now gives an empty label, so the axis shows no time for bars that
        // have not started yet. The value is in seconds and is multiplied by 1000 before the
        // comparison.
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

        // The year check uses milliseconds, but the raw seconds value is what gets passed to
        // TimeUtils.format here.
        return TimeUtils.format(AppUtils.parseLong(value), sdf);

    }


    private void selectItem(int index) {
        // An index past the end of klineList is ignored, so no selection or crosshair appears. A
        // negative index is not checked and would throw in klineList.get.
        if (klineList.size() > index) {
            highlightedIndex = index;
            viewModel.isItemSelected.set(true);
            ChartDataSet chartDataSet = klineList.get(index);
            viewModel.selectedTrend.set(chartDataSet.getTrend());
            viewModel.selectedTime.set(TimeUtils.formatDateTime(AppUtils.parseLong(chartDataSet.time)));
            viewModel.selectedOpen.set(chartDataSet.getOpenText(decimalPlaces));
            viewModel.selectedHigh.set(chartDataSet.getHighText(decimalPlaces));
            viewModel.selectedLow.set(chartDataSet.getLowText(decimalPlaces));
            viewModel.selectedClose.set(chartDataSet.getCloseText(decimalPlaces));
            viewModel.selectedChangeRate.set(chartDataSet.getChangeRateText());
            viewModel.selectedChange.set(chartDataSet.getChangeText(decimalPlaces));
            viewModel.selectedVolume.set(formatVolume(chartDataSet, index));
            updateIndicatorValues(index);
            showCrosshair();
        }
    }

    /**
     * The volume text comes from the bar's amount field when present. Otherwise it comes from the
     * raw volume when the index is -1, or from the volume bar entry at that index. The volume bar
     * list must therefore match the kline list index for index.
     */
    private String formatVolume(ChartDataSet chartDataSet, int index) {
        String sellName = chartDataSet.amount;
        // The volume multiple is taken as an int for the decimal scale, so a missing or
        // non-numeric value ends up as whatever AppUtils.parseInt returns for it.
        int num = AppUtils.parseInt(viewModel.instrument.getVolumemultiple() + "");
        String vol;
        if (!TextUtils.isEmpty(sellName)) {
            vol = AppUtils.formatVolumeByUnit(sellName, chartDataSet.getPrice() + "", viewModel.volumeUnit, viewModel.instrument.getVolumemultiple());//根据类型展示数量
        } else if (index == -1) {
            vol = chartDataSet.volume + "";
        } else {
            vol = ((BarEntry) chartHelper.getVolumeEntries().get(index)).getVal() + "";
        }

        if ((OrderTypeDialog.OrderType.ByQty.name()).equals(viewModel.volumeUnit) || (OrderTypeDialog.OrderType.ByCost.name()).equals(viewModel.volumeUnit)) {
            vol = AppUtils.scaleDecimal(vol, num);
        } else if ((OrderTypeDialog.OrderType.ByUsdt.name()).equals(viewModel.volumeUnit)) {
            // In the USDT unit, a value longer than 7 characters (for example "12345678") is
            // shortened by formatLargeNumber instead of being scaled. Note that the length counts
            // any sign and the decimal point.
            if (vol.length() > 7) {
                vol = AppUtils.formatLargeNumber(vol);
            } else {
                vol = AppUtils.scaleDecimal(vol, num);
            }
        } else {
            // Any unit other than quantity, cost or USDT is shown as a whole number.
            vol = AppUtils.scaleDecimal(vol, 0);
        }
        return vol;
    }

    /**
     * Replaces the calculator with a new one and gives it to every chart. subCharts has 9 slots
     * and every slot must be filled at this point, because a null slot would throw in the loop.
     * When the instrument is null, nothing is parsed and the charts get an empty calculator.
     */
    private void rebuildHelper(KlineData data) {
        chartHelper = new IndicatorCalculator();
        if (viewModel.instrument != null) {
            chartHelper.parseKline(data, viewModel.volumeUnit, viewModel.instrument.getVolumemultiple());
        }
        loadChartData();
        combinedChart.setHelper(chartHelper);
        for (MyCombinedChart chart : subCharts) {
            chart.setHelper(chartHelper);
        }
    }


    /**
     * Adds the incoming bars to the existing calculator, then recalculates the indicators over the
     * whole list so the newest bars get values too.
     */
    private void updateHelper(KlineData data) {
        if (viewModel.instrument != null) {
            chartHelper.appendKline(data, viewModel.volumeUnit, viewModel.instrument.getVolumemultiple());
        }
        klineList = chartHelper.getKlineList();
        chartHelper.calculateIndicators(klineList);
    }

    private IndicatorCalculator chartHelper = new IndicatorCalculator();


    /**
     * The chart this fragment draws into depends on the mode: the header chart or the full-screen
     * layout. configureChart must run after combinedChart is assigned.
     */
    private void setupCharts() {
        if (viewModel.isHeaderChart.get()) {
            combinedChart = detailBinding.combinedChart;
            initHeaderChart(detailBinding);
        } else {
            combinedChart = binding.chartLayout.combinedChart;
            initMainChart(binding.chartLayout);
        }
        configureChart();

        for (MyCombinedChart chart : subCharts) {
            chartUtils.initChart(getContext(), chart, viewModel.isMarkerEnabled.get());
        }
        setScale();
    }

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
            // The full chart allows twice the visible bar range of the header chart, both at the
            // most (730 vs 365) and at the least (20 vs 10).
            combinedChart.setVisibleXRangeMaximum(viewModel.isHeaderChart.get() ? 365 : 730);
            combinedChart.setVisibleXRangeMinimum(viewModel.isHeaderChart.get() ? 10 : 20);
            RightAxisRenderer rightAxisRenderer = new RightAxisRenderer(getActivity(), combinedChart.getViewPortHandler(), combinedChart.getAxisRight(), combinedChart.getTransformer(YAxis.AxisDependency.RIGHT));
            rightAxisRenderer.labelCount = chartLabelCount;
            rightAxisRenderer.setup();
            combinedChart.setRendererRightYAxis(rightAxisRenderer);

            // 1 is View.LAYER_TYPE_SOFTWARE. This turns off hardware acceleration for the chart's
            // drawing.
            combinedChart.setLayerType(1, null);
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
            rightAxis.setLabelCount(4, true);
            rightAxis.setAxisLineWidth(0.3f);
            rightAxis.setTextDpSize(AppUtils.dpToPx(10));
            rightAxis.setShowMinMax(true);
            rightAxis.setValueFormatter(new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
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
            if (viewModel.isMarkerEnabled.get()) {
                MyLeftMarkerView mv = new MyLeftMarkerView(getContext(), R.layout.marker_left, decimalPlaces);
                MyHMarkerView hMarkerView = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
                combinedChart.setMarkers(mv, hMarkerView);
            }
            MyPriceMarkerView priceMarkerView = new MyPriceMarkerView(getContext(), R.layout.layout_real_price, decimalPlaces, AppUtils.getAttrColor(getContext(), R.attr.up_red));
            combinedChart.setPriceMarkers(priceMarkerView, null, null);

            // Bars are drawn first and lines last, so indicator lines sit on top of the candles
            // and the volume bars.
            combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                    CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                    CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
            });

            combinedChart.setLogEnabled(false);

        }


    }

    private void updateInstrumentName() {
        // Without an instrument there is nothing to show, so the screen is closed.
        if (viewModel.instrument == null) {
            getActivity().finish();
            return;
        }
        if (viewModel.instrument.getInstrumentName().contains("-MOVE-")) {
            viewModel.instrumentName.set(AppUtils.formatMoveName(viewModel.instrument.getInstrumentName()));
        } else if (2 == SpUtils.getDefault().getInt("key_option_simulation_real")) {
            viewModel.instrumentName.set(AppUtils.formatSimulationName(viewModel.instrument.getInstrumentName().replaceAll(AppUtils.getSimulationCoin(), "USDT")));
        } else {
            viewModel.instrumentName.set(viewModel.instrument.getInstrumentName());
        }
        viewModel.q1();
        viewModel.isSpecialContract.set(viewModel.contractType == 8);
    }

    private void loadPriceDecimals() {
        // For the user's own market with the offer setting on, the precision is the offer decimals
        // plus the decimal count of the stored offer price. Otherwise the market's own price
        // precision is used.
        if (marketBean.isSelf() && SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            decimalPlaces = AppUtils.parseInt(AppUtils.getOfferDecimals(marketBean.getMarketId())) + AppUtils.getDecimalCount((String) AppUtils.getOfferPriceMap().get(marketBean.getMarketId()));
        } else {
            decimalPlaces = marketBean.getPriceDecimals();
        }
    }

}
