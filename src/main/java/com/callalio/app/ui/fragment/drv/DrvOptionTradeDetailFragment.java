/*
 * Shows one option instrument in detail: a price chart (candles with MA or BOLL overlays, or a
 * filled close line when klinePeriod is 0), a volume bar chart and an optional MACD, KDJ or RSI
 * chart. The view model's klineLiveData sets the pace: klineMode 0 replaces the
 * IndicatorCalculator and rebuilds everything through refreshCharts, 1 redraws indicators, and 2
 * rewrites the latest bar from the last price and swaps its chart entries. The chart fields point
 * at the portrait header charts or the landscape layout charts, and orientation changes reassign
 * them. A selection on one chart is mirrored onto the other two and fills the view model's
 * selected-bar fields.
 */
package com.callalio.app.ui.fragment.drv;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.LoginChecker;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.OptionDepthMarkIdBean;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.ui.adapter.MarketAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.trade.RemindDialog;
import com.callalio.app.ui.fragment.trade.RemindFragment;
import com.callalio.app.ui.vm.drv.DrvOptionTradeDetailViewModel;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.MyHMarkerView;
import com.callalio.app.ui.widget.chart.MyLeftMarkerView;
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
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import klinechart.ChartAdapter;
import klinechart.RightAxisRenderer;

import klinedata.ChartDataSet;
import klinedata.IndicatorCalculator;

import klineformat.PriceDigitsUtil;
import klineformat.PriceValueFormatter;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;

import tracker.KlineTracker;

import util.DensityUtils;
import me.goldze.mvvmhabit.utils.KLog;

import app.databinding.FragmentContractTradeLandBinding;
import databinding.HeadDrvOptionTradeDetailBinding;

import statusbar.StatusBarUtils;

/**
 * Chart-containing detail screen for a single option instrument. Manages its own
 * mini-charts (candle/volume/indicator) via IndicatorCalculator.
 */
public class DrvOptionTradeDetailFragment extends BaseFragment<FragmentContractTradeLandBinding, DrvOptionTradeDetailViewModel>
        implements ChartAdapter.ChartGestureCallback {

    // ================= Core state =================
    private boolean firstResume = true;
    /**
     * Set true in onPause and false in onResume.
     */
    private boolean paused = false;
    /**
     * Becomes true on the first switch to landscape, when the landscape chart set is fully
     * configured. Later landscape switches only rebind the axis fields and typefaces, so the
     * listeners and helpers are attached once.
     */
    private boolean landscapeInitialized = false;
    /**
     * Set by a long click on either candle chart and cleared by resetHighlightState. While true,
     * touching the already selected bar keeps the selection instead of toggling it off in
     * onValueSelected.
     */
    private boolean longPressed = false;

    /**
     * Inflated in initViewObservable and added as the recycler view's header. It holds the
     * portrait charts, tabs, info panel and indicator setting inputs, so initCharts and initTabs
     * must run after it is set.
     */
    private HeadDrvOptionTradeDetailBinding headerBinding;
    /**
     * Read from the "bundle_market" argument in initData and handed to the view model. Its
     * instrument id is used for the depth bus event and the remind screen.
     */
    private OptionItemContent.OptionItemContentValue market;

    /**
     * Rise and fall colors from AppUtils.getRiseFallValue with variant 1. They are read when the
     * candle set and the right-axis renderer are built, so initData must fill them before those
     * charts are configured.
     */
    private int riseColor;
    private int fallColor;
    private int riseFillColor;
    private int fallFillColor;
    /**
     * Variant 5 rise/fall colors. They are given as a two-color list to the MACD bars and to the
     * volume bars in candle modes.
     */
    private int maBarRiseColor;
    private int maBarFallColor;
    /**
     * Color of both volume bar colors when klinePeriod is 0 (time mode).
     */
    private int dark_blue6Color;
    /**
     * Stroke color of the filled close-price line drawn in time mode.
     */
    private int timeLineColor;

    /**
     * Decimal count for every price label: axis values, markers, limit lines, selected-bar fields
     * and MA texts. It is replaced from "bundle_price_precision" in initData; Bundle.getInt yields
     * 0 when that key is absent.
     */
    private int pricePrecision = 2;

    /**
     * Loaded from an asset in initData and set on the right axes of the candle and volume charts.
     */
    private Typeface typeface;

    /**
     * Confirmation dialog built in initData with an empty first text and the localized confirm
     * label.
     */
    private CustomerDialog confirmDialog;

    // ================= Chart components =================
    private IndicatorCalculator klineHelper = new IndicatorCalculator();
    /**
     * Point at either the portrait header charts or the landscape layout charts, chosen by
     * isPortrait in initCharts and onConfigurationChanged. Every update method works on whichever
     * set these fields hold at that moment; onDestroy sets them to null.
     */
    protected MyCombinedChart candleChart;
    protected MyCombinedChart volumeChart;
    protected MyCombinedChart indicatorChart;
    /**
     * Set by the viceOn callback to the indicator chart's x axis when that chart is on, or the
     * volume chart's otherwise, since the bottom chart carries the time labels. refreshCharts
     * gives it a period-based label formatter and skips that step while it is still null.
     */
    protected XAxis activeXAxis;
    /**
     * The candle chart's right axis; updateLimitLines adds and removes every limit line here.
     */
    protected YAxis candleAxisRight;
    protected YAxis volumeAxisRight;
    protected YAxis candleAxisLeft;
    protected YAxis volumeAxisLeft;
    /**
     * The calculator's item list, set in bindKlineData. Item i matches x index i on all three
     * charts, and the last item is the bar that klineMode 2 ticks rewrite.
     */
    private ArrayList<ChartDataSet> klineItems;

    // Label for the executed amount of the latest bar
    private String executedAmountLabel = AppUtils.getString("App_OrderDetail_ExecutedAmount");

    // Hit areas of the limit line labels
    private RectF priceLabelRect = new RectF();
    private RectF highLabelRect = new RectF();
    private RectF lowLabelRect = new RectF();
    private RectF ma1LabelRect = new RectF();
    private RectF ma2LabelRect = new RectF();
    /**
     * Area around the price label drawn while the latest candle is scrolled out of view. An
     * ACTION_DOWN inside it scrolls all charts back to the latest bar.
     */
    private RectF touchMarkRect = new RectF();

    int unusedCounter = 0;
    /**
     * X index of the highlighted bar. onValueSelected compares a new selection against it to
     * toggle the highlight off; deselection and orientation changes reset it to 0.
     */
    private int selectedIndex = 0;

    /**
     * Appends the last kline item as a new entry on the last candle set and, in time mode, its
     * close on the first line set. klineMode 2 calls it right after removeLatestCandle, so the net
     * effect is that the final entry is replaced with the updated values. klineItems must not be
     * empty.
     */
    private void appendLatestCandle() {
        CandleData candleData = candleChart.getCandleData();
        ChartData lineData = candleChart.getLineData();
        int lastIndex = klineItems.size() - 1;

        // In time mode updateTimeChart sets only line data, so the candle data is null and this
        // branch is skipped.
        if (candleData != null) {
            // If the candle data has no sets, lastCandleSetIndex returns 0, getDataSetByIndex
            // gives null, and an empty set is added so addEntry has a target.
            int candleIdx = lastCandleSetIndex(candleData);
            CandleDataSet set = (CandleDataSet) candleData.getDataSetByIndex(candleIdx);
            if (set == null) {
                set = createCandleDataSet();
                candleData.addDataSet(set);
            }

            // The new x index is the set's entry count, placing it after the existing entries.
            // With 200 entries and one just removed, the count is 199, so the new candle lands at
            // x 199, the last item's index.
            int candleX = set.getEntryCount();
            candleData.addEntry(
                    new CandleEntry(
                            candleX,
                            klineItems.get(lastIndex).high,
                            klineItems.get(lastIndex).low,
                            klineItems.get(lastIndex).open,
                            klineItems.get(lastIndex).close
                    ),
                    candleIdx
            );
        }

        // The time line lives in line data set 0; its close value is appended at the next free x
        // index, mirroring the candle step.
        if (viewModel.klinePeriod.get() == 0 && lineData != null) {
            int lineX = ((LineDataSet) lineData.getDataSetByIndex(0)).getEntryCount();
            lineData.addEntry(new Entry(klineHelper.getKlineItems().get(klineItems.size() - 1).close, lineX), 0);
        }
    }

    /**
     * Rebuilds all limit lines on the candle chart's right axis and their label hit areas. While
     * the latest candle is visible, or withDelay is set, it draws the close line plus any enabled
     * high/low and MA lines with labels at the right edge. Otherwise only a neutral close line is
     * drawn, with a central tappable label.
     */
    private void updateLimitLines(MyCombinedChart combinedChart, ChartDataSet item, boolean withDelay) {
        // Removing first keeps repeated calls from stacking duplicate lines on the axis.
        candleAxisRight.removeAllLimitLines();

        // Any exception is swallowed. Lines added before the failure stay, and rects not yet
        // reached keep their previous values.
        try {
            // Scrolled to the latest candles: price lines are labelled at the right edge
            if (withDelay || candleChart.getHighestVisibleXIndex() >= klineItems.size() - 1) {
                LimitLine line;
                int upColor;
                {
                    // Paint(1) is an anti-aliased paint at default size. The text height of the
                    // close string times 1.5 is used as the half-height of each hit rect.
                    float labelHeight = Utils.calcTextHeight(new Paint(1), item.close + "") * 1.5f;

                    upColor = AppUtils.getThemeColor(getContext(), R.attr.up_red);
                    int maColor = AppUtils.getThemeColor(getContext(), R.attr.text_orange);
                    int lineColor = AppUtils.getThemeColor(getContext(), R.attr.line_blue);

                    // The array is shared by every computeHighlightRect call below. That works
                    // because each conversion writes pt[1] and reads it back within one call or
                    // one posted run on the same looper.
                    float[] pt = new float[2];
                    MyCombinedChart chart = candleChart;
                    // The cast needs the RightAxisRenderer installed in initCandleChart. Any other
                    // renderer throws here, and the catch leaves no lines drawn in this branch.
                    Transformer transformer = ((RightAxisRenderer) chart.getRendererRightYAxis()).getTransformer();
                    YAxis axis = candleAxisRight;

                    // Hit rects span from 55dp left of the content's right edge to that edge. With
                    // contentRight 1000px and 55dp = 165px, x runs from 835 to 1000.
                    float left = combinedChart.getViewPortHandler().contentRight() - AppUtils.dp2px(55f);
                    float right = combinedChart.getViewPortHandler().contentRight();

                    // The close line uses the up color with its label at the top right. When the
                    // toggle is off, the price rect is zeroed instead.
                    if (viewModel.showPriceLine.get()) {
                        line = new LimitLine(item.close, item.formatClose(pricePrecision));
                        line.setLineWidth(1f);
                        line.setTextSize(7f);
                        line.setTextColor(upColor);
                        line.setLineColor(upColor);
                        line.enableDashedLine(10f, 10f, 0f);
                        line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                        axis.addLimitLine(line);
                        computeHighlightRect(pt, line.getLimit(), left, right, labelHeight, transformer, priceLabelRect, withDelay);
                    } else {
                        priceLabelRect.set(0, 0, 0, 0);
                    }

                    // High and low lines appear only when their toggle is on and the stored price
                    // is above 0; a price of 0 or less just zeroes that rect.
                    if (viewModel.showHighLowLines.get()) {
                        if (viewModel.highLinePrice > 0) {
                            line = new LimitLine(viewModel.highLinePrice, NumberFormatUtils.formatPrice(viewModel.highLinePrice, pricePrecision));
                            line.setLineWidth(1f);
                            line.setTextSize(7f);
                            line.setTextColor(lineColor);
                            line.setLineColor(lineColor);
                            line.enableDashedLine(10f, 10f, 0f);
                            line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                            axis.addLimitLine(line);
                            computeHighlightRect(pt, line.getLimit(), left, right, labelHeight, transformer, highLabelRect, withDelay);
                        } else {
                            highLabelRect.set(0, 0, 0, 0);
                        }

                        if (viewModel.lowLinePrice > 0) {
                            line = new LimitLine(viewModel.lowLinePrice, NumberFormatUtils.formatPrice(viewModel.lowLinePrice, pricePrecision));
                            line.setLineWidth(1f);
                            line.setTextSize(7f);
                            line.setTextColor(lineColor);
                            line.setLineColor(lineColor);
                            line.enableDashedLine(10f, 10f, 0f);
                            line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                            axis.addLimitLine(line);
                            computeHighlightRect(pt, line.getLimit(), left, right, labelHeight, transformer, lowLabelRect, withDelay);
                        } else {
                            lowLabelRect.set(0, 0, 0, 0);
                        }
                    }

                    // The two MA lines follow the same rule as high/low, drawn in the orange theme
                    // color.
                    if (viewModel.showMaLines.get()) {
                        if (viewModel.ma1LinePrice > 0) {
                            line = new LimitLine(viewModel.ma1LinePrice, NumberFormatUtils.formatPrice(viewModel.ma1LinePrice, pricePrecision));
                            line.setLineWidth(1f);
                            line.setTextSize(7f);
                            line.setTextColor(maColor);
                            line.setLineColor(maColor);
                            line.enableDashedLine(10f, 10f, 0f);
                            line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                            axis.addLimitLine(line);
                            computeHighlightRect(pt, line.getLimit(), left, right, labelHeight, transformer, ma1LabelRect, withDelay);
                        } else {
                            ma1LabelRect.set(0, 0, 0, 0);
                        }

                        if (viewModel.ma2LinePrice > 0) {
                            line = new LimitLine(viewModel.ma2LinePrice, NumberFormatUtils.formatPrice(viewModel.ma2LinePrice, pricePrecision));
                            line.setLineWidth(1f);
                            line.setTextSize(7f);
                            line.setTextColor(maColor);
                            line.setLineColor(maColor);
                            line.enableDashedLine(10f, 10f, 0f);
                            line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                            axis.addLimitLine(line);
                            computeHighlightRect(pt, line.getLimit(), left, right, labelHeight, transformer, ma2LabelRect, withDelay);
                        } else {
                            ma2LabelRect.set(0, 0, 0, 0);
                        }
                    }
                }
            } else {
                // Off-edge branch: the label is measured with a 7dp text paint, the size the limit
                // line draws at.
                Paint textPaint = new Paint(1);
                textPaint.setTextSize(AppUtils.dp2px(7f));
                float labelHeight = Utils.calcTextHeight(textPaint, item.close + "");
                float labelWidth = Utils.calcTextWidth(textPaint, item.close + "");

                // Dashed line at the latest close; its label area scrolls back to the end when touched
                if (viewModel.showPriceLine.get()) {
                    LimitLine line = new LimitLine(item.close, item.formatClose(pricePrecision));
                    line.setLineWidth(1f);
                    line.setTextSize(7f);
                    int normalColor = AppUtils.getThemeColor(getContext(), R.attr.text_normal);
                    line.setTextColor(normalColor);
                    line.setLineColor(normalColor);
                    line.enableDashedLine(10f, 10f, 0f);
                    line.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                    candleAxisRight.addLimitLine(line);

                    // The label rect bottom sits 1dp + labelHeight + 5px below the line's pixel y,
                    // and its top is three label heights above that bottom. Horizontally it starts
                    // labelWidth left of half the content width and is two label widths wide. With
                    // contentRight 1000 and labelWidth 40, it spans x 460 to 540.
                    float labelY = AppUtils.dp2px(1f) + labelHeight + 5;
                    float[] pt = new float[2];
                    Transformer transformer = ((RightAxisRenderer) candleChart.getRendererRightYAxis()).getTransformer();
                    float left = (combinedChart.getViewPortHandler().contentRight()) / 2 - labelWidth;
                    pt[1] = line.getLimit();
                    // Converts the price into a pixel y in place through the right-axis transform.
                    // Only pt[1] matters here.
                    transformer.pointValuesToPixel(pt);
                    touchMarkRect.set(left, pt[1] + labelY - labelHeight * 3, left + labelWidth * 2, pt[1] + labelY);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Computes the rects right away, so the branch chosen depends on whether the latest candle is
     * visible now.
     */
    private void updateLimitLinesNoScroll(MyCombinedChart chart, ChartDataSet item) {
        updateLimitLines(chart, item, false);
    }

    /**
     * Volume counterpart of appendLatestCandle: appends the last kline item as a bar at x equal to
     * the entry count of the last bar set. It pairs with removeLatestBar during klineMode 2 ticks.
     */
    private void appendLatestBar() {
        BarData barData = volumeChart.getBarData();
        ChartData lineData = volumeChart.getLineData();
        int lastIndex = klineItems.size() - 1;
        String latestTime = klineHelper.getXValues().get(klineHelper.getXValues().size() - 1);

        if (barData != null) {
            int barIdx = lastBarSetIndex(barData);
            BarDataSet set = (BarDataSet) barData.getDataSetByIndex(barIdx);
            // As with candles, an empty set is created when the bar data has none, so addEntry has
            // a set to write to.
            if (set == null) {
                set = createBarDataSet();
                barData.addDataSet(set);
            }

            int x = set.getEntryCount();
            barData.addEntry(
                    new BarEntry(
                            x,
                            klineItems.get(lastIndex).high,
                            klineItems.get(lastIndex).low,
                            klineItems.get(lastIndex).open,
                            klineItems.get(lastIndex).close,
                            klineItems.get(lastIndex).volume
                    ),
                    barIdx
            );
        }
    }

    /**
     * Empty placeholder bar set on the right axis. It is used only when the chart's bar data has
     * no data set.
     */
    private BarDataSet createBarDataSet() {
        BarDataSet set = new BarDataSet(null, "DataSet 1");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setValueTextSize(12f);
        return set;
    }

    /**
     * Empty placeholder candle set on the right axis, used when the candle data has no data set.
     */
    private CandleDataSet createCandleDataSet() {
        CandleDataSet set = new CandleDataSet(null, "DataSet 1");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setValueTextSize(12f);
        return set;
    }

    /**
     * Clears the highlight on all three charts, then hides the selected-bar panel and clears the
     * long-press flag.
     */
    private void clearHighlights() {
        indicatorChart.highlightValues(null);
        volumeChart.highlightValues(null);
        candleChart.highlightValues(null);
        resetHighlightState();
    }

    /**
     * Converts a price to pixel y with the transformer and sets the rect to [left, right] × y ±
     * labelHeight. A value at pixel 400 with labelHeight 15 gives top 385 and bottom 415.
     */
    private void computeHighlightRect(float[] pt, float val, float left, float right, float labelHeight,
                                      Transformer tr, RectF rect, boolean withDelay) {
        // Callers that have just moved the view pass true. The conversion then runs 200 ms later
        // on this thread's looper, not against the transform in effect now.
        if (withDelay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pt[1] = val;
                    tr.pointValuesToPixel(pt);
                    rect.set(left, pt[1] - labelHeight, right, pt[1] + labelHeight);
                }
            }, 200);
            return;
        }

        pt[1] = val;
        tr.pointValuesToPixel(pt);
        rect.set(left, pt[1] - labelHeight, right, pt[1] + labelHeight);
    }

    /**
     * A fresh calculator, filled with the received kline data, replaces the old one, and every
     * chart is given the new instance. A chart left with the old one would read stale values.
     */
    private void onKlineDataUpdated(KlineData kline) {
        klineHelper = new IndicatorCalculator();
        klineHelper.setKlineData(kline);
        // bindKlineData must follow setKlineData so that klineItems and the header values come
        // from the new data.
        bindKlineData();
        candleChart.setHelper(klineHelper);
        volumeChart.setHelper(klineHelper);
        indicatorChart.setHelper(klineHelper);
    }

    /**
     * Picks the chart set for the current orientation, then configures the candle, volume and
     * indicator charts and wires the shared listeners. headerBinding must already be inflated,
     * because the portrait set lives in it.
     */
    private void initCharts() {
        if (viewModel.isPortrait.get()) {
            candleChart = headerBinding.candleChart;
            volumeChart = headerBinding.volumeChart;
            indicatorChart = headerBinding.indicatorChart;
        } else {
            candleChart = binding.klineLayout.candleChart;
            volumeChart = binding.klineLayout.volumeChart;
            indicatorChart = binding.klineLayout.indicatorChart;
        }

        initCandleChart();
        initVolumeChart();
        initIndicatorChart();
        setupChartListeners();
    }

    /**
     * Sets up the indicator chart: zoomable and draggable on x only, no legend or left/right
     * labels. A 15dp bottom view-port offset leaves room for its time labels.
     */
    private void initIndicatorChart() {
        indicatorChart.setScaleEnabled(true);
        indicatorChart.setDrawBorders(false);
        indicatorChart.setBorderWidth(1f);
        indicatorChart.setDragEnabled(true);
        indicatorChart.setScaleYEnabled(false);
        indicatorChart.setBorderColor(AppUtils.getThemeColor(getContext(), R.attr.line));
        indicatorChart.setDescription("");
        indicatorChart.setMinOffset(0f);
        indicatorChart.setPadding(0, 0, 0, 0);
        indicatorChart.setViewPortOffsets(0, 0, 0, DensityUtils.dp2px(15));
        indicatorChart.setExtraOffsets(0, 0, 0, 0);
        indicatorChart.setNoDataText("");
        indicatorChart.setDoubleTapToZoomEnabled(false);

        Legend leg = indicatorChart.getLegend();
        leg.setEnabled(false);

        XAxis top = indicatorChart.getXAxis();
        top.setEnabled(true);
        top.setAxisLineWidth(0.3f);
        top.setDrawGridLines(false);
        top.setGridColor(AppUtils.getThemeColor(getContext(), R.attr.line));
        top.setDrawAxisLine(false);
        top.setTextColor(AppUtils.getThemeColor(getContext(), R.attr.text_normal));
        top.setPosition(XAxis.XAxisPosition.BOTTOM);
        top.setTextSize(8);
        // X labels are timestamp strings turned into date-time text. refreshCharts replaces this
        // formatter when this axis is activeXAxis.
        top.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String s, int i, ViewPortHandler viewPortHandler) {
                return TimeUtils.formatWithFormat(AppUtils.toTimestamp(s), TimeUtils.dateTimeFormat);
            }
        });

        YAxis bottom = indicatorChart.getAxisLeft();
        bottom.setDrawGridLines(false);
        bottom.setDrawAxisLine(false);
        bottom.setDrawLabels(false);
        bottom.enableGridDashedLine(10f, 10f, 0f);
        bottom.setTextColor(AppUtils.getThemeColor(getContext(), R.attr.text_normal));
        bottom.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // One unforced label, and labels are hidden anyway; the left axis only sets the layout of
        // the chart's y range here.
        bottom.setLabelCount(1, false);

        YAxis right = indicatorChart.getAxisRight();
        right.setDrawLabels(false);
        right.setDrawGridLines(false);
        right.setDrawAxisLine(true);
        // Extra space above the highest indicator value, 20dp converted to pixels and handed to
        // setSpaceTop.
        right.setSpaceTop(AppUtils.dp2px(20));

        indicatorChart.setDragDecelerationEnabled(true);
        indicatorChart.setDragDecelerationFrictionCoef(0.95f);
        indicatorChart.animateXY(1000, 1000);
        indicatorChart.setLogEnabled(false);
    }

    /**
     * Configures the price chart: x-only zoom limited to 15–135 visible entries, no legend, and a
     * custom right-axis renderer for price labels. It also installs crosshair markers and a draw
     * order that puts overlay lines above the candles.
     */
    private void initCandleChart() {
        candleChart.setScaleEnabled(true);
        candleChart.setDrawBorders(false);
        candleChart.setPadding(0, 0, 0, 0);
        candleChart.setViewPortOffsets(0, 0, 0, 0);
        candleChart.setBorderWidthPx(1f);
        candleChart.setDragEnabled(true);
        candleChart.setScaleYEnabled(false);
        candleChart.setBorderColor(AppUtils.getThemeColor(getContext(), R.attr.line));
        candleChart.setDescription("");
        candleChart.setMinOffset(0f);
        candleChart.setExtraOffsets(0, 0, 0, 0);
        candleChart.setDoubleTapToZoomEnabled(false);
        candleChart.setExtraRightOffset(100);

        // These limits match maxScaleX and minScaleX, which set the same 15 and 135 entry bounds
        // as view-port scales.
        candleChart.setVisibleXRangeMaximum(135);
        candleChart.setVisibleXRangeMinimum(15);

        // updateLimitLines reads the transformer back from this renderer, so it must stay a
        // RightAxisRenderer.
        RightAxisRenderer renderer =
                new RightAxisRenderer(
                        getActivity(),
                        candleChart.getViewPortHandler(),
                        candleChart.getAxisRight(),
                        candleChart.getTransformer(YAxis.AxisDependency.RIGHT)
                );
        renderer.labelColor = riseColor;
        renderer.initPaint();
        candleChart.setRendererRightYAxis(renderer);
        candleChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        candleChart.setNoDataText("");
        Legend leg = candleChart.getLegend();
        leg.setEnabled(false);
        leg.setForm(Legend.LegendForm.CIRCLE);

        XAxis top = candleChart.getXAxis();
        top.setEnabled(false);
        // Vertical grid lines follow the showGrid toggle; updateCandleChart applies it again on
        // each rebuild.
        top.setDrawGridLines(viewModel.showGrid.get());
        top.setGridColor(AppUtils.getThemeColor(getContext(), R.attr.line));
        top.setDrawLabels(false);
        top.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis right = candleChart.getAxisRight();
        candleAxisRight = right;
        right.setTypeface(typeface);
        right.setDrawGridLines(false);
        right.setGridColor(AppUtils.getThemeColor(getContext(), R.attr.line));
        right.setDrawAxisLine(false);
        right.setDrawZeroLine(false);
        right.setDrawLabels(true);
        right.enableGridDashedLine(10f, 0, 0f);
        right.setTextColor(AppUtils.getThemeColor(getContext(), R.attr.text_normal));
        right.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        right.setLabelCount(4, false);
        right.setSpaceTop(5f);
        right.setSpaceBottom(5f);
        right.setAxisLineWidth(0.3f);
        right.setTextSize(8);
        // The formatter reads pricePrecision at draw time, so a later precision value still
        // applies to axis labels.
        right.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis axis) {
                return NumberFormatUtils.formatPrice(v, pricePrecision);
            }
        });

        YAxis left = candleChart.getAxisLeft();
        candleAxisLeft = left;
        left.setDrawLabels(false);
        left.setDrawGridLines(false);
        left.setDrawAxisLine(false);

        candleChart.setDragDecelerationEnabled(true);
        candleChart.setDragDecelerationFrictionCoef(0.95f);
        candleChart.animateX(1000);

        // The left marker gets the precision value current at setup time.
        MyLeftMarkerView markerLeft = new MyLeftMarkerView(getContext(), R.layout.marker_left, pricePrecision);
        MyHMarkerView markerHL = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
        candleChart.setCrossMarkers(markerLeft, markerHL);

        // Bars come first and lines last, so MA, BOLL and time lines are painted over the candles.
        CombinedChart.DrawOrder[] orders = new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER};
        candleChart.setDrawOrder(orders);

        candleChart.setLogEnabled(false);
    }

    /**
     * Configures the volume chart. It shows time labels along its bottom only when the indicator
     * chart is off (viceOn false), matching what the viceOn callback sets later.
     */
    private void initVolumeChart() {
        volumeChart.setScaleEnabled(true);
        volumeChart.setDrawBorders(false);
        volumeChart.setPadding(0, 0, 0, 0);

        // The 15dp bottom inset holds the x labels; with the indicator chart on, the labels move
        // there and the inset is 0.
        float bottomInset = viewModel.viceOn.get() ? 0 : DensityUtils.dp2px(15);
        volumeChart.setViewPortOffsets(0, 0, 0, bottomInset);
        volumeChart.setBorderWidthPx(1f);
        volumeChart.setBorderColor(AppUtils.getThemeColor(getContext(), R.attr.line));
        volumeChart.setDescription("");

        volumeChart.setDragEnabled(true);
        volumeChart.setScaleYEnabled(false);
        volumeChart.setMinOffset(0f);
        volumeChart.setExtraOffsets(0, 0, 0, 0);
        volumeChart.setDoubleTapToZoomEnabled(false);

        volumeChart.setNoDataText("");
        Legend leg = volumeChart.getLegend();
        leg.setEnabled(false);

        XAxis top = volumeChart.getXAxis();
        top.setEnabled(!viewModel.viceOn.get());
        top.setAxisLineWidth(0.3f);
        top.setDrawGridLines(false);
        top.setGridColor(AppUtils.getThemeColor(getContext(), R.attr.line));
        top.setDrawAxisLine(false);
        top.setTextColor(AppUtils.getThemeColor(getContext(), R.attr.text_normal));
        top.setPosition(XAxis.XAxisPosition.BOTTOM);
        top.setAxisLineWidth(0.3f);
        top.setTextSize(8);

        top.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String s, int i, ViewPortHandler viewPortHandler) {
                // A fixed "MM-dd HH:mm" pattern is used, with a new formatter created for each
                // label.
                SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm");
                return TimeUtils.formatWithFormat(AppUtils.toTimestamp(s), fmt);
            }
        });

        YAxis right = volumeChart.getAxisRight();
        volumeAxisRight = right;
        right.setTypeface(typeface);
        // Bars start from a y minimum of 0 instead of the lowest visible volume.
        right.setAxisMinValue(0);
        right.setDrawGridLines(false);
        right.setGridColor(AppUtils.getThemeColor(getContext(), R.attr.line));
        right.setDrawAxisLine(false);
        right.setDrawLabels(true);
        right.enableGridDashedLine(10f, 0, 0f);
        right.setTextColor(AppUtils.getThemeColor(getContext(), R.attr.text_normal));
        right.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        right.setLabelCount(1, false);
        right.setSpaceTop(AppUtils.dp2px(20));
        right.setSpaceBottom(5f);
        right.setAxisLineWidth(0.3f);
        // The library's LargeValueFormatter shortens large volumes with magnitude suffixes.
        right.setValueFormatter(new LargeValueFormatter());

        YAxis left = volumeChart.getAxisLeft();
        volumeAxisLeft = left;
        left.setDrawLabels(false);
        left.setDrawGridLines(false);
        left.setDrawAxisLine(false);

        volumeChart.setDragDecelerationEnabled(true);
        volumeChart.setDragDecelerationFrictionCoef(0.95f);
        volumeChart.animateX(1000);
        volumeChart.setLogEnabled(false);
    }

    /**
     * Closes the host activity when no market was passed. Otherwise it derives the title by
     * replacing the part matched by AppUtils.getQuoteRegex() with "USDT" before formatting, and
     * starts loading instrument info. isStatusEight mirrors whether optionStatus equals 8.
     */
    private void initInstrument() {
        if (viewModel.market == null) {
            getActivity().finish();
            return;
        }

        String name = AppUtils.formatInstrumentName(viewModel.market.getInstrumentId().replaceAll(AppUtils.getQuoteRegex(), "USDT"));
        viewModel.title.set(name);
        viewModel.loadInstrumentInfo();
        viewModel.isStatusEight.set(viewModel.optionStatus == 8);
    }

    /**
     * Builds the two header tabs: 0 for the order book and 1 for recent trades. Selecting one logs
     * an event and flips showOrderBook; reselecting does nothing.
     */
    private void initTabs() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(AppUtils.getString("App_PairDetail_Orders"), 0, 0));
        tabs.add(new TabEntity(AppUtils.getString("App_PairDetail_RecentTrade"), 0, 0));

        // Publishes the instrument id on the RxBus so subscribers to OptionDepthMarkIdBean learn
        // which instrument's depth to follow. market must be non-null here.
        RxBus.getDefault().post(new OptionDepthMarkIdBean(market.getInstrumentId()));

        headerBinding.tabLayout.setTabData(tabs);
        headerBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                // no-op
            }

            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    EventTracker.logEvent("KChartOrderBook", new Bundle());
                    viewModel.showOrderBook.set(true);
                } else if (position == 1) {
                    EventTracker.logEvent("KChartLatestDeal", new Bundle());
                    viewModel.showOrderBook.set(false);
                }
            }
        });
    }

    /**
     * Caps the period inputs of the main (MA/BOLL) and vice indicator settings. The main fields
     * stop at 365; the vice fields have per-field caps of 30, 90, 200 or 365.
     */
    private void bindInputLimits() {
        bindLimitInput(headerBinding.mainSettingLayout.mainPeriodInput1, 365);
        bindLimitInput(headerBinding.mainSettingLayout.mainPeriodInput2, 365);
        bindLimitInput(headerBinding.mainSettingLayout.mainPeriodInput3, 365);
        bindLimitInput(headerBinding.mainSettingLayout.mainPeriodInput4, 365);
        bindLimitInput(headerBinding.mainSettingLayout.mainPeriodInput5, 365);
        bindLimitInput(headerBinding.mainSettingLayout.mainPeriodInput6, 365);
        bindLimitInput(headerBinding.mainSettingLayout.mainPeriodInput7, 365);

        bindLimitInput(headerBinding.viceSettingLayout.vicePeriodInput7, 200);
        bindLimitInput(headerBinding.viceSettingLayout.vicePeriodInput4, 200);
        bindLimitInput(headerBinding.viceSettingLayout.vicePeriodInput5, 200);
        bindLimitInput(headerBinding.viceSettingLayout.vicePeriodInput3, 90);
        bindLimitInput(headerBinding.viceSettingLayout.vicePeriodInput1, 30);
        bindLimitInput(headerBinding.viceSettingLayout.vicePeriodInput2, 30);
        bindLimitInput(headerBinding.viceSettingLayout.vicePeriodInput6, 365);
        bindLimitInput(headerBinding.viceSettingLayout.vicePeriodInput8, 365);
    }

    /**
     * Full rebuild of all charts from klineItems. It sets period-based x labels and resets zoom,
     * rebuilds the price chart (time line or candles), volume and indicator data, scrolls to the
     * newest bar and redraws the limit lines. klineItems must hold at least one item by the final
     * step.
     */
    private void refreshCharts() {
        if (activeXAxis != null) {
            activeXAxis.setValueFormatter(new XAxisValueFormatter() {
                @Override
                public String getXValue(String s, int i, ViewPortHandler viewPortHandler) {
                    // The label format follows klinePeriod: 1 gives time only; 5, 15, 30 and 60
                    // give date-time; 7 and 24 give date only; anything else, including 0, gives
                    // date-time.
                    switch (viewModel.klinePeriod.get()) {
                        case 1:
                            return TimeUtils.formatWithFormat(AppUtils.toTimestamp(s), TimeUtils.timeFormat);
                        case 5:
                        case 15:
                        case 30:
                        case 60:
                            return TimeUtils.formatWithFormat(AppUtils.toTimestamp(s), TimeUtils.dateTimeFormat);
                        case 7:
                        case 24:
                            return TimeUtils.formatWithFormat(AppUtils.toTimestamp(s), TimeUtils.dateFormat);
                        default:
                            return TimeUtils.formatWithFormat(AppUtils.toTimestamp(s), TimeUtils.dateTimeFormat);
                    }
                }
            });
        }

        // Resets each chart to scale 1 and an identity touch matrix. configureViewPort's 3×
        // postScale then starts fresh; without this, repeated refreshes would start from the
        // previous zoom.
        candleChart.setScaleMinima(1, 1);
        candleChart.getViewPortHandler().refresh(new Matrix(), candleChart, true);
        volumeChart.setScaleMinima(1, 1);
        volumeChart.getViewPortHandler().refresh(new Matrix(), volumeChart, true);
        indicatorChart.setScaleMinima(1, 1);
        indicatorChart.getViewPortHandler().refresh(new Matrix(), indicatorChart, true);

        if (viewModel.klinePeriod.get() == 0) {
            updateTimeChart(candleChart);
        } else {
            updateCandleChart(candleChart);
        }

        updateVolumeChart(volumeChart);
        updateIndicatorChart(true);
        // The candle and volume update methods call configureViewPort themselves;
        // updateIndicatorChart does not, so it is done here.
        configureViewPort(indicatorChart);

        if (klineItems != null) {
            // Moves each chart so the newest index is in view.
            candleChart.moveViewToX(klineItems.size() - 1);
            volumeChart.moveViewToX(klineItems.size() - 1);
            indicatorChart.moveViewToX(klineItems.size() - 1);
        }

        ensureCandleDataSet();

        ChartDataSet last = klineItems.get(klineItems.size() - 1);
        // withDelay true forces the right-edge limit lines and defers the rect math until after
        // the move above.
        updateLimitLines(candleChart, last, true);
    }

    /**
     * Rebuilds only the MA or BOLL overlay lines on the existing combined data, keeping the
     * candles. It does nothing in time mode, and an index of -1 removes the overlays. It then
     * refreshes the overlay texts for the latest bar; with alsoIndicators it also clears all
     * highlights.
     */
    private void updateMainChartData(MyCombinedChart chart, boolean alsoIndicators) {
        if (chart == null || klineHelper == null || klineItems == null) return;
        if (viewModel.klinePeriod.get() == 0) return; // no main overlays for "time" mode

        CombinedData data = chart.getData();
        if (viewModel.mainIndicatorIndex.get() == -1) {
            if (chart.getLineData() != null) {
                data.clearLineData();
            }
        } else {
            ArrayList<ILineDataSet> sets = new ArrayList<>();
            // MA yields one line set per key of getMaLines; BOLL yields mid, upper and lower sets
            // in that order, colored kline1 to kline3.
            if (viewModel.indicatorConfig.main.equals("MA")) {
                klineHelper.calculateMa(klineItems, viewModel.indicatorConfig);
                for (Integer key : klineHelper.getMaLines().keySet()) {
                    sets.add(createMaLineDataSet(key, klineHelper.getMaLines().get(key)));
                }
            } else if (viewModel.indicatorConfig.main.equals("BOLL")) {
                klineHelper.calculateBoll(klineItems, viewModel.indicatorConfig.getN(), viewModel.indicatorConfig.getP());
                sets.add(createBollLineDataSet(0, klineHelper.getXValues(), klineHelper.getBollMid()));
                sets.add(createBollLineDataSet(1, klineHelper.getXValues(), klineHelper.getBollUpper()));
                sets.add(createBollLineDataSet(2, klineHelper.getXValues(), klineHelper.getBollLower()));
            }

            // The new line data replaces the previous overlay in the combined data.
            LineData ld = new LineData(klineHelper.getXValues(), sets);
            data.setData(ld);
        }

        updateIndicatorValues(klineItems.size() - 1);

        // The same data object is set again so the chart recomputes its ranges from the changed
        // overlay.
        chart.setData(data);
        chart.invalidate();

        if (alsoIndicators) {
            updateIndicatorValues(klineItems.size() - 1);
            clearHighlights();
        }
    }

    /**
     * Drops the last candle entry and, in time mode, the last line entry. klineMode 2 pairs it
     * with appendLatestCandle to rewrite the newest bar in place.
     */
    private void removeLatestCandle() {
        CandleData candleData = candleChart.getCandleData();
        ChartData lineData = candleChart.getLineData();

        if (candleData != null) {
            int idx = lastCandleSetIndex(candleData);
            CandleDataSet set = (CandleDataSet) candleData.getDataSetByIndex(idx);
            if (set == null) {
                set = createCandleDataSet();
                candleData.addDataSet(set);
            }
            int count = set.getEntryCount();
            // Guards against an empty set, where count - 1 would be -1.
            if (count - 1 >= 0) {
                candleData.removeEntry(count - 1, idx);
            }
        }

        if (viewModel.klinePeriod.get() == 0 && lineData != null) {
            int lineEntries = ((LineDataSet) lineData.getDataSetByIndex(0)).getEntryCount();
            lineData.removeEntry(lineEntries - 1, 0);
        }
    }

    /**
     * Drops the last volume bar; the bar-side partner of removeLatestCandle.
     */
    private void removeLatestBar() {
        BarData barData = volumeChart.getBarData();
        if (barData != null) {
            int idx = lastBarSetIndex(barData);
            BarDataSet set = (BarDataSet) barData.getDataSetByIndex(idx);
            if (set == null) {
                set = createBarDataSet();
                barData.addDataSet(set);
            }
            int count = set.getEntryCount();
            if (count - 1 >= 0) {
                barData.removeEntry(count - 1, idx);
            }
        }
    }

    /**
     * Each chart gets a ChartAdapter built with this fragment as the callback, itself, and the
     * other two charts. Each also gets a ChartSelectionListener that mirrors highlights onto the
     * other two. Orientation changes repeat this for the new chart set.
     */
    private void setupChartListeners() {
        candleChart.setOnChartGestureListener(new ChartAdapter(this, candleChart, volumeChart, indicatorChart));
        volumeChart.setOnChartGestureListener(new ChartAdapter(this, volumeChart, candleChart, indicatorChart));
        indicatorChart.setOnChartGestureListener(new ChartAdapter(this, indicatorChart, candleChart, volumeChart));

        candleChart.setOnChartValueSelectedListener(new ChartSelectionListener(getContext(), candleChart, volumeChart, indicatorChart));
        volumeChart.setOnChartValueSelectedListener(new ChartSelectionListener(getContext(), volumeChart, candleChart, indicatorChart));
        indicatorChart.setOnChartValueSelectedListener(new ChartSelectionListener(getContext(), indicatorChart, candleChart, volumeChart));

        // Returns false so the chart still receives the event for its own gestures. An ACTION_DOWN
        // inside touchMarkRect scrolls to the latest bar and redraws the limit lines with the
        // deferred rect math.
        candleChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);
                KLog.d("kline", "x:" + event.getX() + "y:" + event.getY() + " action:" + event.getAction());

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (touchMarkRect != null && touchMarkRect.contains(event.getX(), event.getY())) {
                        candleChart.moveViewToX(klineItems.size() - 1);
                        ChartDataSet item = klineItems.get(klineItems.size() - 1);
                        updateLimitLines(candleChart, item, true);
                    }
                }

                return false;
            }
        });
    }

    /**
     * Limits zoom to between 15 and 135 visible entries for the current x count, then scales the
     * touch matrix by 3. With 300 x values, the maximum scale is 20, the minimum is about 2.22,
     * and the 3× start shows 100 entries once refreshCharts has reset the matrix.
     */
    private void configureViewPort(MyCombinedChart chart) {
        ViewPortHandler vp = chart.getViewPortHandler();
        vp.setMaximumScaleX(maxScaleX(klineHelper.getXValues().size()));
        vp.setMinimumScaleX(minScaleX(klineHelper.getXValues().size()));
        vp.getMatrixTouch().postScale(3f, 1f);
    }

    // at most zoomed in, 15 entries are visible
    private float maxScaleX(float n) {
        // With 300 entries this gives 20; with 15 or fewer it gives 1 or less.
        return n / 15f;
    }

    // at most zoomed out, 135 entries are visible
    private float minScaleX(float n) {
        // With 90 entries this gives about 0.67, below 1, so the bound does not restrict zooming
        // out.
        return n / 135f;
    }

    /**
     * Index of the last candle set, or 0 when there is none. getDataSetByIndex then returns null,
     * which callers check before creating a set.
     */
    private int lastCandleSetIndex(CandleData data) {
        int c = data.getDataSetCount();
        return (c > 0) ? (c - 1) : 0;
    }

    private int lastBarSetIndex(BarData data) {
        int c = data.getDataSetCount();
        return (c > 0) ? (c - 1) : 0;
    }

    /**
     * Draws K, D and J as lines over a transparent bar set from getKdjBars. The line sets disable
     * highlighting, so taps select through the invisible bars, whose highlight is also
     * transparent.
     */
    private void updateKdjChart(MyCombinedChart chart) {
        klineHelper.calculateKdj(klineItems, viewModel.indicatorConfig);
        BarDataSet barSet = new BarDataSet(klineHelper.getKdjBars(), "BarDataSet");
        barSet.setBarSpacePercent(20f);
        barSet.setHighlightEnabled(true);
        barSet.setHighLightAlpha(0);
        barSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        barSet.setDrawValues(false);
        barSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barSet.setColor(getResources().getColor(R.color.transparent));

        CombinedData combined = new CombinedData(klineHelper.getXValues());
        combined.setData(new BarData(klineHelper.getXValues(), barSet));

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(createBollLineDataSet(0, klineHelper.getXValues(), klineHelper.getKValues()));
        sets.add(createBollLineDataSet(1, klineHelper.getXValues(), klineHelper.getDValues()));
        sets.add(createBollLineDataSet(2, klineHelper.getXValues(), klineHelper.getJValues()));
        combined.setData(new LineData(klineHelper.getXValues(), sets));

        chart.setData(combined);
    }

    /**
     * Line set colored by idx: 0 gives kline1, 1 gives kline2, 2 gives kline3; other idx values
     * keep the set's default color. It is also used for the KDJ and RSI lines.
     */
    @NonNull
    private LineDataSet createBollLineDataSet(int idx, ArrayList<String> values, ArrayList<Entry> entries) {
        LineDataSet d = new LineDataSet(entries, "ma" + idx);
        d.setHighlightEnabled(false);
        d.setDrawValues(false);
        if (idx == 0) {
            d.setColor(getResources().getColor(R.color.kline1));
        } else if (idx == 1) {
            d.setColor(getResources().getColor(R.color.kline2));
        } else if (idx == 2) {
            d.setColor(getResources().getColor(R.color.kline3));
        }
        d.setLineWidth(1f);
        d.setDrawCircles(false);
        d.setAxisDependency(YAxis.AxisDependency.RIGHT);
        return d;
    }

    /**
     * Builds the candle chart with optional MA/BOLL overlays. candleStyle 2 draws falling candles
     * hollow and 1 draws rising candles hollow; other values fill both. Neutral candles use the
     * fall color, and value labels use pricePrecision digits.
     */
    private void updateCandleChart(MyCombinedChart chart) {
        if (chart == null || klineHelper == null || klineItems == null) return;

        CandleDataSet candleSet = new CandleDataSet(klineHelper.getCandleEntries(), "");
        candleSet.setDrawHorizontalHighlightIndicator(false);
        candleSet.setHighlightEnabled(true);
        candleSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        candleSet.setShadowWidth(1.0f);
        candleSet.setBarSpace(0.14f);
        candleSet.setValueTextSize(10f);

        candleSet.setDecreasingColor(fallColor);
        candleSet.setDecreasingColor(fallColor);
        candleSet.setDecreasingPaintStyle(viewModel.candleStyle.get() == 2 ? Paint.Style.STROKE : Paint.Style.FILL);
        candleSet.setIncreasingColor(riseColor);
        candleSet.setIncreasingPaintStyle(viewModel.candleStyle.get() == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
        candleSet.setNeutralColor(fallColor);
        candleSet.setShadowColorSameAsCandle(true);

        candleSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        candleSet.setDrawValues(true);
        candleSet.setDigits(pricePrecision);
        candleSet.setValueTextColor(AppUtils.getThemeColor(getContext(), R.attr.text_normal));

        chart.getXAxis().setDrawGridLines(viewModel.showGrid.get());
        chart.getAxisRight().setDrawGridLines(viewModel.showGrid.get());

        CandleData candleData = new CandleData(klineHelper.getXValues(), candleSet);
        CombinedData combined = new CombinedData(klineHelper.getXValues());

        // The same overlay construction as updateMainChartData, but here it is built into a fresh
        // combined data together with the candles.
        if (viewModel.mainIndicatorIndex.get() != -1) {
            ArrayList<ILineDataSet> sets = new ArrayList<>();
            if (viewModel.indicatorConfig.main.equals("MA")) {
                klineHelper.calculateMa(klineItems, viewModel.indicatorConfig);
                for (Integer key : klineHelper.getMaLines().keySet()) {
                    sets.add(createMaLineDataSet(key, klineHelper.getMaLines().get(key)));
                }
            } else if (viewModel.indicatorConfig.main.equals("BOLL")) {
                klineHelper.calculateBoll(klineItems, viewModel.indicatorConfig.getN(), viewModel.indicatorConfig.getP());
                sets.add(createBollLineDataSet(0, klineHelper.getXValues(), klineHelper.getBollMid()));
                sets.add(createBollLineDataSet(1, klineHelper.getXValues(), klineHelper.getBollUpper()));
                sets.add(createBollLineDataSet(2, klineHelper.getXValues(), klineHelper.getBollLower()));
            }
            combined.setData(new LineData(klineHelper.getXValues(), sets));
        }

        // Refreshes the MA/BOLL header texts for the newest bar now that the overlays are
        // computed.
        updateIndicatorValues(klineItems.size() - 1);
        combined.setData(candleData);
        chart.setData(combined);

        configureViewPort(chart);
    }

    /**
     * Takes the item list from the new calculator and initializes its items. If no bar is
     * highlighted, the view model's latest-bar header is updated from the last item, which
     * requires a non-empty list.
     */
    private void bindKlineData() {
        klineItems = klineHelper.getKlineItems();
        klineHelper.initItems(klineItems);
        if (!candleChart.valuesToHighlight()) {
            viewModel.updateLatestKline(klineItems.get(klineItems.size() - 1));
        }
    }

    /**
     * Makes sure the candle data has at least one data set by adding an empty one when none
     * exists.
     */
    private void ensureCandleDataSet() {
        CandleData candleData = candleChart.getCandleData();
        ChartData lineData = candleChart.getLineData();

        if (candleData != null) {
            int idx = lastCandleSetIndex(candleData);
            CandleDataSet set = (CandleDataSet) candleData.getDataSetByIndex(idx);
            if (set == null) {
                set = createCandleDataSet();
                candleData.addDataSet(set);
            }
            set.getEntryCount();
        }
    }

    /**
     * Hides the selected-bar panel and clears the long-press flag; highlights on the charts are
     * left as they are.
     */
    private void resetHighlightState() {
        viewModel.showSelectedInfo.set(false);
        longPressed = false;
    }

    /**
     * Draws MACD bars from getMacdBars with the two rise/fall bar colors. Bar spacing is 77%, so
     * the bars stay thin. DEA (kline1) and DIF (kline5) lines are drawn on top.
     */
    private void updateMacdChart(MyCombinedChart chart) {
        klineHelper.calculateMacd(klineItems, viewModel.indicatorConfig);

        BarDataSet barSet = new BarDataSet(klineHelper.getMacdBars(), "BarDataSet");
        barSet.setBarSpacePercent(77f);
        barSet.setHighlightEnabled(true);
        barSet.setHighLightAlpha(0);
        barSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        barSet.setDrawValues(false);
        barSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        List<Integer> barColors = new ArrayList<>();
        barColors.add(maBarRiseColor);
        barColors.add(maBarFallColor);

        barSet.setColors(barColors);

        CombinedData combined = new CombinedData(klineHelper.getXValues());
        combined.setData(new BarData(klineHelper.getXValues(), barSet));

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(createMacdLineDataSet(0, klineHelper.getXValues(), klineHelper.getDeaValues()));
        sets.add(createMacdLineDataSet(1, klineHelper.getXValues(), klineHelper.getDifValues()));
        combined.setData(new LineData(klineHelper.getXValues(), sets));

        chart.setData(combined);
    }

    /**
     * idx 0 gives kline1 (DEA); any other idx gives kline5.
     */
    @NonNull
    private LineDataSet createMacdLineDataSet(int idx, ArrayList<String> values, ArrayList<Entry> entries) {
        LineDataSet d = new LineDataSet(entries, "ma" + idx);
        d.setHighlightEnabled(false);
        d.setDrawValues(false);
        if (idx == 0) {
            d.setColor(getResources().getColor(R.color.kline1));
        } else {
            d.setColor(getResources().getColor(R.color.kline5));
        }
        d.setLineWidth(1f);
        d.setDrawCircles(false);
        d.setAxisDependency(YAxis.AxisDependency.RIGHT);
        return d;
    }

    /**
     * MA line with highlighting off, so crosshair selection comes from the candles. The color
     * depends on the MA key.
     */
    @NonNull
    private LineDataSet createMaLineDataSet(int idx, ArrayList<Entry> entries) {
        LineDataSet d = new LineDataSet(entries, "ma" + idx);
        d.setDrawValues(false);
        d.setColor(maColor(idx));
        d.setLineWidth(1f);
        d.setDrawCircles(false);
        d.setAxisDependency(YAxis.AxisDependency.RIGHT);
        d.setHighlightEnabled(false);
        return d;
    }

    /**
     * Keys 2 to 6 map to kline2 to kline6; 1 and any other key fall back to kline1.
     */
    private int maColor(int index) {
        int res;
        switch (index) {
            case 2:
                res = R.color.kline2;
                break;
            case 3:
                res = R.color.kline3;
                break;
            case 4:
                res = R.color.kline4;
                break;
            case 5:
                res = R.color.kline5;
                break;
            case 6:
                res = R.color.kline6;
                break;
            default:
                res = R.color.kline1;
                break;
        }
        return AppUtils.getColor(res);
    }

    /**
     * One RSI line over transparent bars from getRsiBars. The transparent bars serve as selectable
     * entries, as in the KDJ chart.
     */
    private void updateRsiChart(MyCombinedChart chart) {
        klineHelper.calculateRsi(klineItems, viewModel.indicatorConfig);
        BarDataSet bars = new BarDataSet(klineHelper.getRsiBars(), "BarDataSet");
        bars.setBarSpacePercent(20f);
        bars.setHighlightEnabled(true);
        bars.setHighLightAlpha(0);
        bars.setHighLightColor(AppUtils.getColor(R.color.transparent));
        bars.setDrawValues(false);
        bars.setAxisDependency(YAxis.AxisDependency.RIGHT);
        int tColor = getResources().getColor(R.color.transparent);
        bars.setColor(tColor);

        CombinedData combined = new CombinedData(klineHelper.getXValues());
        combined.setData(new BarData(klineHelper.getXValues(), bars));

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(createBollLineDataSet(0, klineHelper.getXValues(), klineHelper.getRsiValues()));
        combined.setData(new LineData(klineHelper.getXValues(), sets));

        chart.setData(combined);
    }

    /**
     * Time mode: one close-price entry per kline item at x = i. A null item gets a NaN value at
     * its index, so x indices stay aligned with the volume and indicator charts.
     */
    private void updateTimeChart(MyCombinedChart chart) {
        if (chart == null || klineHelper == null || klineItems == null) return;

        ArrayList<Entry> values = new ArrayList<>();
        int i = 0;
        int t = 0;
        while (i < klineHelper.getKlineItems().size()) {
            ChartDataSet item = klineHelper.getKlineItems().get(t);
            if (item == null) {
                values.add(new Entry(Float.NaN, i));
            } else {
                values.add(new Entry(klineHelper.getKlineItems().get(i).close, i));
            }
            i++;
            t++;
        }

        ArrayList<ILineDataSet> lineSets = new ArrayList<>();
        lineSets.add(createTimeLineDataSet(values));

        LineData data = new LineData(klineHelper.getXValues(), lineSets);
        data.setHighlightEnabled(false);

        CombinedData combined = new CombinedData(klineHelper.getXValues());
        combined.setData(data);

        chart.setData(combined);
        configureViewPort(chart);
    }

    /**
     * The close line is drawn 2dp wide with a drawable fill. The fill's lower edge is set by the
     * formatter below.
     */
    @NonNull
    private LineDataSet createTimeLineDataSet(ArrayList<Entry> values) {
        LineDataSet d = new LineDataSet(values, "time");
        d.setHighlightEnabled(false);
        d.setDrawValues(false);
        d.setAxisDependency(YAxis.AxisDependency.RIGHT);
        d.setColor(timeLineColor);
        d.setLineWidth(2f);
        d.setMode(LineDataSet.Mode.LINEAR);
        d.setDrawFilled(true);
        d.setFillDrawable(AppUtils.getDrawable(R.drawable.kline_fill));
        d.setDrawCircles(false);
        d.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // The fill extends down to the candle chart's left-axis minimum.
                return candleChart.getAxisLeft().getAxisMinimum();
            }
        });
        return d;
    }

    /**
     * Rebuilds the indicator chart for the configured vice indicator. An index of -1 sets viceOn
     * false, which lets the viceOn callback move the time labels back to the volume chart, and
     * returns without changing the data. A WR setting redraws the existing data without building
     * anything.
     */
    private void updateIndicatorChart(boolean resetHighlights) {
        if (viewModel.viceIndicatorIndex.get() == -1) {
            viewModel.viceOn.set(false);
            return;
        }

        viewModel.viceOn.set(true);

        if (viewModel.indicatorConfig.vice.equals("MACD")) {
            updateMacdChart(indicatorChart);
        } else if (viewModel.indicatorConfig.vice.equals("KDJ")) {
            updateKdjChart(indicatorChart);
        } else if (viewModel.indicatorConfig.vice.equals("RSI")) {
            updateRsiChart(indicatorChart);
        } else if (viewModel.indicatorConfig.vice.equals("WR")) {
            // nothing is drawn for WR
        }

        indicatorChart.invalidate();

        // resetHighlights shows the vice values of the newest bar and clears all highlights; ticks
        // pass false to keep the user's selection.
        if (resetHighlights) {
            if (klineItems != null) {
                updateViceIndicatorValues(klineItems.size() - 1);
            }
            clearHighlights();
        }
    }

    /**
     * Rebuilds the volume bars. The left axis gets a formatter built with 10 raised to the digit
     * count PriceDigitsUtil returns for the largest volume, so a count of 3 passes 1000.
     */
    private void updateVolumeChart(MyCombinedChart chart) {
        int digits = PriceDigitsUtil.getDigits(klineHelper.getMaxVolume());
        chart.getAxisLeft().setValueFormatter(new PriceValueFormatter((int) Math.pow(10.0, digits)));

        BarDataSet bars = new BarDataSet(klineHelper.getVolumeEntries(), AppUtils.getString("App_OrderDetail_ExecutedAmount"));
        bars.setAxisDependency(YAxis.AxisDependency.RIGHT);
        bars.setHighlightEnabled(true);
        bars.setHighLightAlpha(0);
        bars.setHighLightColor(AppUtils.getColor(R.color.transparent));
        bars.setDrawValues(false);

        List<Integer> colors = new ArrayList<>();
        // Time mode uses one dark blue for both colors with 50% spacing; candle modes use the
        // rise/fall bar colors with 28%.
        if (viewModel.klinePeriod.get() == 0) {
            colors.add(dark_blue6Color);
            colors.add(dark_blue6Color);
            bars.setBarSpacePercent(50f);
        } else {
            colors.add(maBarRiseColor);
            colors.add(maBarFallColor);
            bars.setBarSpacePercent(28f);
        }
        bars.setColors(colors);

        CombinedData combined = new CombinedData(klineHelper.getXValues());
        combined.setData(new BarData(klineHelper.getXValues(), bars));

        chart.setData(combined);
        configureViewPort(chart);
        updateExecutedAmount();
    }

    /**
     * Fills the view model's selected-bar fields for index idx and updates the MA/BOLL and vice
     * indicator texts to that bar. An index at or past the item count is ignored. The OHLC panel
     * is shown only outside time mode, and volume is formatted to 4 decimals.
     */
    private void showKlineItem(int idx) {
        if (klineItems.size() > idx) {
            selectedIndex = idx;
            if (viewModel.klinePeriod.get() != 0) {
                viewModel.showSelectedInfo.set(true);
            }
            ChartDataSet item = klineItems.get(idx);
            viewModel.selectedTrend.set(item.getTrend());
            viewModel.selectedTime.set(TimeUtils.formatTime(AppUtils.toTimestamp(item.time)));
            viewModel.selectedOpen.set(item.formatOpen(pricePrecision));
            viewModel.selectedHigh.set(item.formatHigh(pricePrecision));
            viewModel.selectedLow.set(item.formatLow(pricePrecision));
            viewModel.selectedClose.set(item.formatClose(pricePrecision));
            viewModel.selectedChange.set(item.getChangeText());
            viewModel.selectedChangeRate.set(item.getChangeRateText(pricePrecision));
            viewModel.selectedVolume.set(AppUtils.formatVolume(item.volume, 4));
            updateIndicatorValues(idx);
            updateViceIndicatorValues(idx);
        }
    }

    /**
     * Called by ChartAdapter when a gesture ends. It hides the selection panel, then redraws the
     * limit lines at once, choosing the edge or center layout from where the user stopped.
     */
    @Override
    public void onGestureEnd(BarLineChartBase lineChart) {
        resetHighlightState();
        if (klineItems.size() > 0) {
            ChartDataSet item = klineItems.get(klineItems.size() - 1);
            updateLimitLinesNoScroll(candleChart, item);
        }
    }

    /**
     * One instance per chart: chart is the chart it listens to and linkedCharts are the other two.
     * The info panel is picked by orientation when the instance is built, matching the chart set
     * it is created for.
     */
    class ChartSelectionListener implements OnChartValueSelectedListener {
        private MyCombinedChart chart;
        private Chart[] linkedCharts;
        private View view;
        private int screenWidth;

        public ChartSelectionListener(Context context, MyCombinedChart main, Chart... others) {
            chart = main;
            if (viewModel.isPortrait.get()) {
                view = headerBinding.infoLayout.infoPanel;
                screenWidth = AppUtils.getScreenWidth();
            } else {
                view = binding.klineLayout.infoLayout.infoPanel;
                screenWidth = AppUtils.getScreenWidth();
            }
            linkedCharts = others;
        }

        /**
         * Clears the selection state and the highlights on the linked charts.
         */
        @Override
        public void onNothingSelected() {
            selectedIndex = 0;
            KLog.d("kline", "onNothingSelected  ");
            resetHighlightState();
            if (linkedCharts != null) {
                for (int i = 0; i < linkedCharts.length; i++) {
                    linkedCharts[i].highlightValues(null);
                }
            }
        }

        @Override
        public void onValueSelected(Entry e, int idx, Highlight h) {
            // Any selection closes the order toggle and the main/vice settings menus.
            viewModel.orderToggle.set(false);
            viewModel.mainMode.set(false);
            viewModel.viceMode.set(false);

            int x = e.getXIndex();
            // Touching the bar that is already selected deselects it unless a long press is
            // active. Selecting x 40 twice shows then hides the panel; after a long press the
            // second touch keeps it shown.
            if (selectedIndex == x && !longPressed) {
                selectedIndex = 0;
                KLog.d("kline", "onValueSelected =x");
                resetHighlightState();
                chart.highlightValues(null);
                if (linkedCharts != null) {
                    for (int i = 0; i < linkedCharts.length; i++) {
                        linkedCharts[i].highlightValues(null);
                    }
                }
                return;
            }

            // Fills the panel before it is repositioned.
            showKlineItem(x);

            // Put the info panel on the side away from the touched point
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            float[] pos = chart.getMarkerPosition(e, h);
            // ConstraintLayout treats 0 as the parent and -1 as unset. With a screen width of 1080
            // and a touch at x 300, the panel is pinned to the parent's right edge, and touches at
            // 540 or beyond pin it to the left.
            if (pos[0] < screenWidth / 2) {
                lp.rightToRight = 0;
                lp.leftToLeft = -1;
            } else {
                lp.leftToLeft = 0;
                lp.rightToRight = -1;
            }
            view.setLayoutParams(lp);

            // The mirrored highlight keeps the same x index and value. Its touch y is shifted down
            // by the candle chart's height and resolved through
            // candleChart.getHighlightByTouchPoint; that result's touch y value, or 0 when there
            // is none, travels with it.
            Highlight linked = new Highlight(h.getXIndex(), h.getValue(), 0, 0);
            float touchY = h.getTouchY() + candleChart.getHeight();
            Highlight rightHL = candleChart.getHighlightByTouchPoint(h.getXIndex(), touchY);
            linked.setTouchY(touchY);
            if (rightHL == null) {
                linked.setTouchYValue(0.0f);
            } else {
                linked.setTouchYValue(rightHL.getTouchYValue());
            }
            if (linkedCharts != null) {
                for (Chart c : linkedCharts) {
                    c.highlightValues(new Highlight[]{linked});
                }
            }
        }
    }

    // ------------------ Lifecycle ------------------

    @Override
    public void initParam() {
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout inflated for this fragment.
        return R.layout.fragment_drv_option_trade_detail;
    }

    @Override
    public int initVariableId() {
        // The same variable id is passed to headerBinding.setVariable, so the header layout binds
        // the same view model.
        return 13;
    }

    /**
     * Reads "bundle_market" and "bundle_price_precision" from the arguments, which must be
     * present, and prepares the view model, theme colors and drawables. initInstrument finishes
     * the host when the market is missing.
     */
    @Override
    public void initData() {
        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), "", AppUtils.getString("App_Common_Confirm"));
        timeLineColor = AppUtils.getThemeColor(getContext(), R.attr.dark_blue);
        dark_blue6Color = AppUtils.getThemeColor(getContext(), R.attr.dark_blue_6);
        // Typeface for the right-axis price and volume labels, loaded from the app's assets.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "demicn.otf");
        Bundle args = getArguments();
        market = (OptionItemContent.OptionItemContentValue) args.getSerializable("bundle_market");
        pricePrecision = args.getInt("bundle_price_precision");

        viewModel.market = market;
        viewModel.initResources(getContext());
        initInstrument();

        // Variant numbers passed to getRiseFallValue select different rise/fall resources; 1 is
        // used for candle and header colors.
        riseColor = AppUtils.getRiseFallValue(getActivity(), true, 1);
        fallColor = AppUtils.getRiseFallValue(getActivity(), false, 1);
        riseFillColor = AppUtils.getRiseFallValue(getActivity(), true, 4);
        fallFillColor = AppUtils.getRiseFallValue(getActivity(), false, 4);
        maBarRiseColor = AppUtils.getRiseFallValue(getActivity(), true, 5);
        maBarFallColor = AppUtils.getRiseFallValue(getActivity(), false, 5);

        viewModel.riseDrawable = AppUtils.getDrawable(AppUtils.getRiseFallValue(getContext(), true, 3));
        viewModel.fallDrawable = AppUtils.getDrawable(AppUtils.getRiseFallValue(getContext(), false, 3));
        viewModel.riseColor = AppUtils.getRiseFallValue(getContext(), true, 1);
        viewModel.fallColor = AppUtils.getRiseFallValue(getContext(), false, 1);
        viewModel.lightColor = AppUtils.getThemeColor(getContext(), R.attr.text_light);
        viewModel.titleColor = AppUtils.getThemeColor(getContext(), R.attr.text_title);
        viewModel.starNormalDrawable = AppUtils.getDrawable(AppUtils.getAttrResId(getContext(), R.attr.ico_stars_n));
        viewModel.starSelectedDrawable = AppUtils.getDrawable(AppUtils.getAttrResId(getContext(), R.attr.ico_stars_s));
        viewModel.newsDrawable = AppUtils.getDrawable(AppUtils.getAttrResId(getContext(), R.attr.nav_ico_news));
        viewModel.newsSelectedDrawable = AppUtils.getDrawable(AppUtils.getAttrResId(getContext(), R.attr.nav_ico_news_s));
        // The rise and fall buttons use the variant 3 rise/fall backgrounds, like the view model's
        // drawables.
        binding.riseButton.setBackgroundResource(AppUtils.getRiseFallValue(getContext(), true, 3));
        binding.fallButton.setBackgroundResource(AppUtils.getRiseFallValue(getContext(), false, 3));
    }

    /**
     * Runs when the activity handles orientation changes itself instead of being recreated. It
     * points the chart fields at the matching chart set, rebuilds them through refreshCharts, and
     * clears any selection.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewModel.isPortrait.set(true);
        } else {
            viewModel.isPortrait.set(false);
        }

        if (!viewModel.isPortrait.get()) {
            KLog.d("test", "landscape ");
            // The landscape charts are configured, given listeners and handed the current
            // calculator only on the first landscape switch; later switches just rebind axis
            // fields and typefaces.
            if (!landscapeInitialized) {
                landscapeInitialized = true;
                candleChart = binding.klineLayout.candleChart;
                volumeChart = binding.klineLayout.volumeChart;
                indicatorChart = binding.klineLayout.indicatorChart;
                initCandleChart();
                initVolumeChart();
                initIndicatorChart();
                setupChartListeners();
                candleChart.setHelper(klineHelper);
                volumeChart.setHelper(klineHelper);
                indicatorChart.setHelper(klineHelper);
            } else {
                candleChart = binding.klineLayout.candleChart;
                volumeChart = binding.klineLayout.volumeChart;
                indicatorChart = binding.klineLayout.indicatorChart;
                candleAxisLeft = candleChart.getAxisLeft();
                volumeAxisLeft = volumeChart.getAxisLeft();

                YAxis rightCandle = candleChart.getAxisRight();
                candleAxisRight = rightCandle;
                rightCandle.setTypeface(typeface);

                YAxis rightVol = volumeChart.getAxisRight();
                volumeAxisRight = rightVol;
                rightVol.setTypeface(typeface);
            }
        } else {
            // The portrait header charts were configured in initCharts, so only the axis fields
            // and typefaces are rebound here.
            KLog.d("test", "PORTRAIT ");
            candleChart = headerBinding.candleChart;
            volumeChart = headerBinding.volumeChart;
            indicatorChart = headerBinding.indicatorChart;
            candleAxisLeft = candleChart.getAxisLeft();
            volumeAxisLeft = volumeChart.getAxisLeft();

            YAxis right2 = candleChart.getAxisRight();
            candleAxisRight = right2;
            right2.setTypeface(typeface);

            YAxis right3 = volumeChart.getAxisRight();
            volumeAxisRight = right3;
            right3.setTypeface(typeface);
        }

        // refreshCharts needs the chart fields reassigned above and a non-empty klineItems.
        refreshCharts();
        viewModel.showSelectedInfo.set(false);
        selectedIndex = 0;
        candleChart.setAutoScaleMinMaxEnabled(true);
        volumeChart.setAutoScaleMinMaxEnabled(true);
        indicatorChart.setAutoScaleMinMaxEnabled(true);
        // notifyDataSetChanged recomputes ranges after the data swap, and autoscale fits y to the
        // visible range.
        candleChart.notifyDataSetChanged();
        volumeChart.notifyDataSetChanged();
        indicatorChart.notifyDataSetChanged();
        candleChart.invalidate();
        volumeChart.invalidate();
        indicatorChart.invalidate();
    }

    /**
     * Releases the calculator and clears both chart sets' views and data after the chart fields
     * are dropped. klineItems is cleared through AppUtils.clear.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (klineHelper != null) klineHelper.release();
        if (candleChart != null) candleChart = null;
        if (volumeChart != null) volumeChart = null;
        if (indicatorChart != null) indicatorChart = null;
        if (headerBinding != null) {
            headerBinding.candleChart.removeAllViews();
            headerBinding.candleChart.clear();
            headerBinding.volumeChart.removeAllViews();
            headerBinding.volumeChart.clear();
            headerBinding.executePendingBindings();
        }
        if (binding != null) {
            binding.klineLayout.candleChart.removeAllViews();
            binding.klineLayout.candleChart.clear();
            binding.klineLayout.volumeChart.removeAllViews();
            binding.klineLayout.volumeChart.clear();
        }
        AppUtils.clear(klineItems);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Pauses the kline tracker while the fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        KlineTracker.getInstance().pause();
    }

    /**
     * The tracker is paused in onViewCreated and stays paused through the first resume; only
     * resumes that follow an onPause restart it.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (firstResume) {
            firstResume = false;
        } else {
            KlineTracker.getInstance().resume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pauses the kline tracker as soon as the view exists.
        KlineTracker.getInstance().pause();
    }

    /**
     * Sizes the status bar spacer and makes the bar translucent unless Build.MANUFACTURER matches
     * the literal, ignoring case. It inflates the header into the recycler view, sets up charts
     * and tabs, and attaches every view model observer before requesting data.
     */
    @Override
    public void initViewObservable() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.statusBarView.getLayoutParams();
            lp.height = AppUtils.getStatusBarHeight();
            binding.statusBarView.setLayoutParams(lp);
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }
        MarketAdapter marketAdapter = new MarketAdapter(new androidx.databinding.k());
        // The header is inflated without a parent and added as the adapter's header view, so the
        // portrait charts scroll with the list.
        headerBinding = (HeadDrvOptionTradeDetailBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_drv_option_trade_detail, null, false);
        headerBinding.setVariable(13, viewModel);
        marketAdapter.addHeaderView(headerBinding.getRoot());
        binding.recyclerView.setAdapter(marketAdapter);
        initCharts();
        initTabs();

        // Each change flips the requested orientation: landscape becomes portrait, and anything
        // else becomes landscape.
        viewModel.hasCurrentPrice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (klineHelper == null) return;
                Activity act = getActivity();
                if (act != null) {
                    if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        });

        viewModel.portraitEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Activity act = getActivity();
                if (act != null) {
                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        // klineMode decides the work: 0 is a full reload; 1 updates indicators only if the message
        // contains the current kline key; 2 rewrites the newest bar from lastPrice. Afterwards all
        // three charts are autoscaled, notified and redrawn. Any exception is swallowed.
        viewModel.klineLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String marketId) {
                try {
                    switch (viewModel.klineMode) {
                        case 0:
                            viewModel.dismissDialog();
                            KLog.d("kline", "network getKline");
                            resetHighlightState();
                            onKlineDataUpdated(viewModel.klineData);
                            refreshCharts();
                            break;
                        case 1:
                            if (!marketId.contains(viewModel.getKlineKey())) {
                                KLog.d("kline", "addKline not equal");
                                return;
                            } else {
                                KLog.d("kline", "addKline");
                                updateExecutedAmount();
                                updateIndicatorChart(false);
                                updateMainChartData(candleChart, false);
                            }
                            break;
                        case 2:
                            KLog.d("kline", "refresh kline price");
                            // The latest item's close is set from lastPrice and recalculated. If
                            // close was 10.0 and lastPrice is "10.5", the candle is rebuilt with
                            // close 10.5.
                            ChartDataSet latest = klineItems.get(klineItems.size() - 1);
                            latest.close = AppUtils.parseFloat(viewModel.lastPrice.get());
                            latest.recalculate();
                            // The chart entries are removed before the header update and re-added
                            // after the limit lines, so the final candle and bar take the new item
                            // values.
                            removeLatestCandle();
                            removeLatestBar();
                            // Without a highlight the header shows the updated latest bar; if the
                            // highlighted bar is the latest one, its panel is refreshed.
                            if (!candleChart.valuesToHighlight()) {
                                viewModel.updateLatestKline(latest);
                            } else if (selectedIndex == klineItems.size() - 1) {
                                showKlineItem(klineItems.size() - 1);
                            }
                            updateLimitLinesNoScroll(candleChart, latest);
                            appendLatestCandle();
                            appendLatestBar();
                            updateExecutedAmount();
                            updateIndicatorChart(false);
                            updateMainChartData(candleChart, false);
                            break;
                        default:
                            break;
                    }

                    candleChart.setAutoScaleMinMaxEnabled(true);
                    volumeChart.setAutoScaleMinMaxEnabled(true);
                    indicatorChart.setAutoScaleMinMaxEnabled(true);
                    candleChart.notifyDataSetChanged();
                    volumeChart.notifyDataSetChanged();
                    indicatorChart.notifyDataSetChanged();
                    candleChart.invalidate();
                    volumeChart.invalidate();
                    indicatorChart.invalidate();
                } catch (Exception ignored) {
                }
            }
        });

        viewModel.showMoreEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showMore(getContext());
            }
        });

        viewModel.showShareEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showShare(getContext());
            }
        });

        viewModel.bidListValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // intentionally left blank
            }
        });

        // Any scroll state change closes the order toggle and both settings menus.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                viewModel.orderToggle.set(false);
                viewModel.mainMode.set(false);
                viewModel.viceMode.set(false);
            }
        });

        // Updates both the portrait and the landscape volume charts so either set is correct when
        // shown. activeXAxis is taken from the chart fields current at the moment of the change.
        viewModel.viceOn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                activeXAxis = viewModel.viceOn.get() ? indicatorChart.getXAxis() : volumeChart.getXAxis();
                headerBinding.volumeChart.getXAxis().setEnabled(!viewModel.viceOn.get());
                headerBinding.volumeChart.setViewPortOffsets(0, 0, 0,
                        viewModel.viceOn.get() ? 0 : DensityUtils.dp2px(15));
                binding.klineLayout.volumeChart.getXAxis().setEnabled(!viewModel.viceOn.get());
                binding.klineLayout.volumeChart.setViewPortOffsets(0, 0, 0,
                        viewModel.viceOn.get() ? 0 : DensityUtils.dp2px(15));
            }
        });

        // Rebuilds the overlays and clears highlights when the main indicator selection changes.
        viewModel.mainShow.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateMainChartData(candleChart, true);
            }
        });

        // Rebuilds the indicator chart and clears highlights when the vice indicator selection
        // changes.
        viewModel.viceShow.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateIndicatorChart(true);
            }
        });

        bindInputLimits();

        // In portrait the chart sits inside the list, so a long press stops the parent from
        // intercepting later touches and the crosshair can be dragged without scrolling. Returning
        // false leaves the event unconsumed.
        headerBinding.candleChart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressed = true;
                headerBinding.candleChart.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        binding.klineLayout.candleChart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressed = true;
                return false;
            }
        });

        // Posts to the UI thread, so updateLongSide runs there whichever thread changed the
        // property.
        viewModel.isLongSide.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.updateLongSide();
                        }
                    });
                }
            }
        });

        viewModel.refreshChartEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshCharts();
            }
        });

        // Logged-out users get a RemindDialog. Otherwise it opens RemindFragment with the title,
        // instrument id, precision, last price and remind tag.
        viewModel.labelAppNameSeven.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!LoginChecker.isLoggedIn(getContext())) {
                    RemindDialog d = new RemindDialog(getContext());
                    d.show();
                    return;
                }
                Bundle b = new Bundle();
                b.putBoolean("bundle_flag", true);
                b.putString("bundle_title", viewModel.title.get());
                b.putString("bundle_first", market.getInstrumentId());
                b.putInt("bundle_value", pricePrecision);
                b.putString("bundle_price", viewModel.lastPrice.get());
                b.putFloat("bundle_tag", viewModel.remindTag);
                viewModel.startContainerActivity(RemindFragment.class.getCanonicalName(), b);
            }
        });

        // Data is requested only after every observer above is attached.
        viewModel.requestData();
        viewModel.registerSubscriptions();
    }

    /**
     * Clears all vice texts, then fills them for the bar at index items when the indicator chart
     * is on: 0 shows MACD, DIF and DEA; 1 shows K, D and J; 2 shows RSI, left blank when NaN.
     * Other indexes leave everything blank, and an out-of-range index is swallowed after the
     * clearing.
     */
    private void updateViceIndicatorValues(int items) {
        try {
            if (viewModel.viceOn.get()) {
                viewModel.viceFirstText.set("");
                viewModel.viceSecondText.set("");
                viewModel.viceThirdText.set("");
                viewModel.macdText.set("");
                viewModel.difText.set("");
                viewModel.deaText.set("");
                if (viewModel.viceIndicatorIndex.get() == 0) {
                    viewModel.macdText.set("MACD:" + klineHelper.getMacdBars().get(items).getVal());
                    viewModel.difText.set("DIF:" + klineHelper.getDifValues().get(items).getVal());
                    viewModel.deaText.set("DEA:" + klineHelper.getDeaValues().get(items).getVal());
                } else if (viewModel.viceIndicatorIndex.get() == 1) {
                    viewModel.viceFirstText.set("K:" + klineHelper.getKValues().get(items).getVal());
                    viewModel.viceSecondText.set("D:" + klineHelper.getDValues().get(items).getVal());
                    viewModel.viceThirdText.set("J:" + klineHelper.getJValues().get(items).getVal());
                } else if (viewModel.viceIndicatorIndex.get() == 2) {
                    float v = klineHelper.getRsiValues().get(items).getVal();
                    if (!Float.isNaN(v)) {
                        viewModel.viceFirstText.set("RSI:" + v);
                    } else {
                        viewModel.viceFirstText.set("");
                    }
                } else {
                    viewModel.viceIndicatorIndex.get();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hides all six overlay texts, then fills them for the bar at index items when the candle
     * chart has entries. MA keys 1 to 6 feed slots 1 to 6, labeled with the configured period: key
     * 1 with MA1 = 7 reads "MA7:". Otherwise BOLL mid, upper and lower fill slots 1 to 3. Values
     * of 0 or below stay hidden.
     */
    public void updateIndicatorValues(int items) {
        try {
            if (klineHelper.getCandleEntries().size() > 0) {
                viewModel.ma1Text.set("");
                viewModel.ma2Text.set("");
                viewModel.ma3Text.set("");
                viewModel.ma4Text.set("");
                viewModel.ma5Text.set("");
                viewModel.ma6Text.set("");
                viewModel.showMa1.set(false);
                viewModel.showMa2.set(false);
                viewModel.showMa3.set(false);
                viewModel.showMa4.set(false);
                viewModel.showMa5.set(false);
                viewModel.showMa6.set(false);
                if (viewModel.indicatorConfig.isMa()) {
                    if (klineHelper.getMaLines().containsKey(1)) {
                        float v1 = klineHelper.getMaLines().get(1).get(items).getVal();
                        if (v1 > 0) {
                            viewModel.ma1Text.set("MA" + viewModel.indicatorConfig.MA1 + ":" + NumberFormatUtils.format("" + v1, pricePrecision));
                            viewModel.showMa1.set(true);
                        }
                    }
                    if (klineHelper.getMaLines().containsKey(2)) {
                        float v2 = klineHelper.getMaLines().get(2).get(items).getVal();
                        if (v2 > 0) {
                            viewModel.ma2Text.set("MA" + viewModel.indicatorConfig.MA2 + ":" + NumberFormatUtils.format("" + v2, pricePrecision));
                            viewModel.showMa2.set(true);
                        }
                    }
                    if (klineHelper.getMaLines().containsKey(3)) {
                        float v3 = klineHelper.getMaLines().get(3).get(items).getVal();
                        if (v3 > 0) {
                            viewModel.ma3Text.set("MA" + viewModel.indicatorConfig.MA3 + ":" + NumberFormatUtils.format("" + v3, pricePrecision));
                            viewModel.showMa3.set(true);
                        }
                    }
                    if (klineHelper.getMaLines().containsKey(4)) {
                        float v4 = klineHelper.getMaLines().get(4).get(items).getVal();
                        if (v4 > 0) {
                            viewModel.ma4Text.set("MA" + viewModel.indicatorConfig.MA4 + ":" + NumberFormatUtils.format("" + v4, pricePrecision));
                            viewModel.showMa4.set(true);
                        }
                    }
                    if (klineHelper.getMaLines().containsKey(5)) {
                        float v5 = klineHelper.getMaLines().get(5).get(items).getVal();
                        if (v5 > 0) {
                            viewModel.ma5Text.set("MA" + viewModel.indicatorConfig.MA5 + ":" + NumberFormatUtils.format("" + v5, pricePrecision));
                            viewModel.showMa5.set(true);
                        }
                    }
                    if (klineHelper.getMaLines().containsKey(6)) {
                        float v6 = klineHelper.getMaLines().get(6).get(items).getVal();
                        if (v6 > 0) {
                            viewModel.ma6Text.set("MA" + viewModel.indicatorConfig.MA6 + ":" + NumberFormatUtils.format("" + v6, pricePrecision));
                            viewModel.showMa6.set(true);
                        }
                    }
                } else {
                    float ma = klineHelper.getBollMid().get(items).getVal();
                    if (ma > 0) {
                        viewModel.ma1Text.set("BOLL" + ":" + NumberFormatUtils.format("" + ma, pricePrecision));
                        viewModel.showMa1.set(true);
                    }
                    float upper = klineHelper.getBollUpper().get(items).getVal();
                    if (upper > 0) {
                        viewModel.ma2Text.set("UB" + ":" + NumberFormatUtils.format("" + upper, pricePrecision));
                        viewModel.showMa2.set(true);
                    }
                    float lower = klineHelper.getBollLower().get(items).getVal();
                    if (lower > 0) {
                        viewModel.ma3Text.set("LB" + ":" + NumberFormatUtils.format("" + lower, pricePrecision));
                        viewModel.showMa3.set(true);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Required by ChartGestureCallback; this screen does nothing on translate.
     */
    @Override
    public void onTranslate(MotionEvent motionEvent, float x, float y) {

    }

    /**
     * Shows the newest volume entry with 4 decimals after the label and a full-width colon. With
     * no entries the text keeps its previous value.
     */
    public void updateExecutedAmount() {
        int items = klineHelper.getVolumeEntries().size();
        if (items > 0) {
            viewModel.executedAmountText.set(executedAmountLabel + "：" + NumberFormatUtils.format(klineHelper.getVolumeEntries().get(items - 1).getVal(), 4));
        }
    }

    // Clamps the typed number to the given maximum
    private void bindLimitInput(EditText editText, int intDigits) {
        // The listener removes itself before rewriting the text so setText does not re-enter it,
        // then moves the cursor to the end. intDigits is the upper bound: typing 400 with a bound
        // of 365 leaves "365".
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editText.removeTextChangedListener(this);

                int d = AppUtils.parseInt(editText.getText().toString());

                if (d > intDigits) {
                    editText.setText(intDigits + "");
                } else {
                    editText.setText(d + "");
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
     * In landscape, back returns to portrait and is consumed; in portrait the base class decides.
     */
    @Override
    public boolean isBackPressed() {
        if (!viewModel.isPortrait.get()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.isBackPressed();
    }
}
