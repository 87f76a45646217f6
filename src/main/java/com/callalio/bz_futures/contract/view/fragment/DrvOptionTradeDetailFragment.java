/*
 * Drives an option instrument's detail screen: it configures the price, volume and indicator
 * charts, fills them from a KlineChartData helper, and keeps the view model's info texts in step
 * with the chosen candle. Candle data arrives through initKlineRefreshEvent, where source type 0
 * rebuilds everything via resetKlineData and refreshCharts, type 1 refreshes texts and indicator
 * lines, and type 2 rewrites the last candle and bar from the latest price. klineHelper,
 * klineData, the chart and axis fields and the marker hit rectangles are shared by nearly every
 * method, so the chart fields must point at the current orientation's views before anything draws.
 * Socket subscriptions are dropped in onPause and restored in onResume from the second resume on.
 * The view-model callbacks registered in initViewObservable route menu, indicator and orientation
 * changes into the same redraw methods.
 */
package com.callalio.bz_futures.contract.view.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NotificationUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.OptionDepthMarkIdBean;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.ui.adapter.MarketAdapter;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.trade.RemindDialog;
import com.callalio.app.ui.fragment.trade.RemindFragment;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.chart.MyHMarkerView;
import com.callalio.app.ui.widget.chart.MyLeftMarkerView;
import com.callalio.bz_futures.contract.viewmodel.OptionDetailViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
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

import app.resource.LangManager;

import app.chart.ChartGestureSync;
import app.chart.LimitLineRenderer;

import app.kline.data.KLineEntry;
import app.kline.data.KlineChartData;

import chart.ChartFormatUtils;
import chart.VolumeAxisFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import app.network.OptionSocketClient;

import me.goldze.mvvmhabit.bus.RxBus;

import app.databinding.FragmentContractTradeLandBinding;
import databinding.HeadDrvOptionTradeDetailBinding;

import util.DensityUtils;
import me.goldze.mvvmhabit.utils.KLog;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.callalio.app.Utils.NumberUtils;

/**
 * Detail screen for one option instrument: a price chart (time line or candles), a volume chart
 * and an indicator chart that pan, zoom and highlight together. Portrait uses the three charts in
 * headBinding and landscape uses the three in binding.headerInfo; the chart and axis fields are
 * re-pointed whenever the orientation changes.
 */
public class DrvOptionTradeDetailFragment extends BaseFragment<FragmentContractTradeLandBinding, OptionDetailViewModel> implements ChartGestureSync.ChartGestureCallback {
    /**
     * Left axis of whichever volume chart is current. This field and the chart and axis fields
     * below are reassigned by bindCharts, the setup methods and onConfigurationChanged, so a
     * reference copied elsewhere goes stale after a rotation.
     */
    protected YAxis volumeLeftAxis;
    /**
     * X axis whose label formatter refreshCharts replaces according to the candle period. It
     * belongs to the index chart when a sub indicator is shown and to the volume chart otherwise.
     * It stays null until the first orientation change or viceIndicatorSelected callback, and
     * refreshCharts skips the formatter while it is null.
     */
    protected XAxis xAxis;
    protected MyCombinedChart indexChart;
    protected MyCombinedChart volumeChart;
    protected MyCombinedChart mainChart;
    protected YAxis rightAxis;
    protected YAxis volumeRightAxis;
    protected YAxis leftAxis;
    /**
     * Font loaded from the app's assets in initData; it is applied to the right axes of the price
     * and volume charts, and onConfigurationChanged reapplies it because the axis objects change
     * with the chart.
     */
    private Typeface typeface;
    /**
     * Theme color for the time line, resolved in initData; darkBlue6Color below colors the volume
     * bars in time-line mode.
     */
    private int darkBlueColor;
    private int darkBlue6Color;
    /**
     * Candle body colors from CommUtils.getPriceColor at level 1. The Light pair uses level 4, and
     * the Secondary pair uses level 5 for volume and MACD bars.
     */
    private int downColor;
    private int upColor;
    private int downColorLight;
    private int upColorLight;
    private int downColorSecondary;
    private int upColorSecondary;
    /**
     * Header layout inflated in initViewObservable and added to the RecyclerView adapter as its
     * header. It holds the portrait charts, the order/trade tabs, the stats panel and the period
     * input fields.
     */
    private HeadDrvOptionTradeDetailBinding headBinding;
    /**
     * True until the first onResume, which consumes it so that only later resumes resubscribe the
     * market socket.
     */
    private boolean skipNextResume = true;
    /**
     * Set in onPause and cleared in onResume.
     */
    private boolean paused = false;
    /**
     * Becomes true the first time the screen turns landscape, so the landscape charts are fully
     * configured only once.
     */
    private boolean landscapeInitialized = false;
    private CustomerDialog confirmDialog;
    /**
     * Instrument passed in under "bundle_market"; it is also handed to the view model and supplies
     * the id for the depth event and the remind screen.
     */
    private OptionItemContent.OptionItemContentValue optionItem;
    /**
     * Holds the loaded candles and computes every chart series and indicator. resetKlineData swaps
     * in a new instance for each full reload and gives it to all three charts.
     */
    private KlineChartData klineHelper = new KlineChartData();
    /**
     * The helper's candle list, aliased by loadKlineEntries. It is null until the first full load,
     * which is why the draw methods return early on null. Many index computations use size() - 1
     * and assume the list is non-empty.
     */
    private ArrayList<KLineEntry> klineData;
    /**
     * Number of decimals for prices. The value 2 applies only until initData reads
     * "bundle_price_precision"; Bundle.getInt returns 0 when that key is missing.
     */
    private int pricePrecision = 2;
    /**
     * Set by a long click on either main chart and cleared in clearSelection. While it is set,
     * selecting the already selected x index keeps the highlight instead of toggling it off.
     */
    private boolean longPressed = false;
    private String executedAmountLabel = LangManager.getString2(R.string.App_OrderDetail_ExecutedAmount);
    /**
     * Hit areas for the price-line labels drawn in the right-hand strip: latest price, long and
     * short average price, and long and short liquidation price. A rect set to all zeros marks a
     * line that was not drawn this time, and an empty RectF contains no point.
     */
    private RectF lastPriceRect = new RectF();
    private RectF highPriceRect = new RectF();
    private RectF lowPriceRect = new RectF();
    private RectF openPriceRect = new RectF();
    private RectF closePriceRect = new RectF();
    /**
     * Area around the centred latest-price label drawn while the chart is scrolled away from the
     * newest candle. An ACTION_DOWN inside it scrolls back to the last candle.
     */
    private RectF touchRect = new RectF();

    /**
     * Appends a candle built from the last klineData item to the last candle data set. In the
     * live-price path it follows removeLastCandle, so the net effect is to replace the last
     * candle: with 300 entries, removal leaves 299 and the new candle goes in at index 299.
     */
    private void addCandleEntry() {
        CandleData candleData = mainChart.getCandleData();
        ChartData chartData = mainChart.getLineData();
        int index = klineData.size() - 1;
        if (candleData != null) {
            // lastCandleDataSetIndex returns 0 for data with no sets, so the lookup can yield
            // null, and an empty set is created to receive the entry.
            int dataSetIndex = lastCandleDataSetIndex(candleData);
            CandleDataSet set = (CandleDataSet) candleData.getDataSetByIndex(dataSetIndex);
            if (set == null) {
                set = createCandleDataSet();
                candleData.addDataSet(set);
            }
            // The new candle's x index is the set's current size, which stays aligned with
            // klineData only while the set holds one entry per candle.
            int currentChartIndex = set.getEntryCount();
            CandleEntry entry = new CandleEntry(currentChartIndex,
                    klineData.get(index).high,
                    klineData.get(index).low,
                    klineData.get(index).open,
                    klineData.get(index).close);
            candleData.addEntry(entry, dataSetIndex);
        }
        // In time-line mode (period index 0) the line set at index 0 is the time line, so the new
        // close is also appended there as a point.
        if (viewModel.klinePeriodIndex.get() == 0) {
            if (chartData != null) {
                int lineIndex = 0;
                LineDataSet set = (LineDataSet) chartData.getDataSetByIndex(lineIndex);
                int currentChartIndex = set.getEntryCount();
                // Reads klineHelper's item list, which is the same list as klineData after
                // loadKlineEntries.
                Entry currentLine = new Entry(klineHelper.getKlineItems().get(klineData.size() - 1).close, currentChartIndex);
                chartData.addEntry(currentLine, lineIndex);
            }
        }
    }

    /**
     * Normal redraw path. Passing fromVisibility = false lets the scroll position choose between
     * the centred label and the right-strip markers.
     */
    private void drawLatestLimit(MyCombinedChart kline, KLineEntry value) {
        drawLimitLines(kline, value, false);
    }

    /**
     * Rebuilds every limit line on the price chart's right axis for the given newest candle. When
     * the newest candle is off-screen, it draws only a centred latest-price line. Otherwise it
     * draws the latest, average and liquidation lines with their hit rectangles. fromVisibility =
     * true forces the second layout and defers the rectangle maths.
     */
    private void drawLimitLines(MyCombinedChart kline, KLineEntry value, boolean fromVisibility) {
        // Clearing first keeps repeated calls from stacking duplicate lines, since each call adds
        // its lines again.
        rightAxis.removeAllLimitLines();
        try {

            // The highest visible x index being below the last entry is treated as "scrolled
            // away from the live end". A visibility refresh always takes the right-edge layout.
            if (!fromVisibility && mainChart.getHighestVisibleXIndex() < klineData.size() - 1) {
                // While scrolled away, the latest-price line appears only when the realtime option
                // is on; the average and liquidation lines are not drawn in this layout.
                if (viewModel.klineRealtime.get()) {
                    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                    p.setTextSize(CommUtils.dpToPx(7));
                    float textHeight = Utils.calcTextHeight(p, value.close + "");
                    float textWidth = Utils.calcTextWidth(p, value.close + "");
                    // The offset below the line is 1 dp plus the text height plus 5 px. It places
                    // the bottom of touchRect just under the label.
                    float flag = CommUtils.dpToPx(1);
                    flag += textHeight + 5;
                    int color = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
                    float[] valuePts = new float[2];
                    LimitLineRenderer tempRenderer = (LimitLineRenderer) mainChart.getRendererRightYAxis();
                    Transformer trans = tempRenderer.getTransformer();
                    // The label box is centred in the content width and is twice the text width.
                    // With contentRight 1000 px and a text width of 40 px, it spans x 460 to 540.
                    float startX = kline.getViewPortHandler().contentRight() / 2 - textWidth;
                    float endX = startX + textWidth * 2;
                    //绘制最新价网格线
                    LimitLine limitLine = new LimitLine(value.close, value.formatClose(pricePrecision));
                    limitLine.setLineWidth(1f);
                    limitLine.setTextSize(7f);
                    limitLine.setTextColor(color);
                    limitLine.setLineColor(color);
                    limitLine.enableDashedLine(10f, 10f, 0f);
                    limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                    rightAxis.addLimitLine(limitLine);
                    // Only the y value is converted: valuePts[0] stays 0, and the transformer
                    // turns the price into a pixel y on the right-axis scale.
                    valuePts[1] = limitLine.getLimit();
                    trans.pointValuesToPixel(valuePts);
                    // The box reaches three text heights above its bottom edge. For a line at y =
                    // 300, text height 10 and offset 18, it spans y 288 to 318.
                    touchRect.set(startX, valuePts[1] + flag - textHeight * 3, endX, valuePts[1] + flag);
                }

            } else {
                //绘制标注
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                // A default Paint is used here, and 1.5 times its text height becomes the
                // half-height of each marker hit rectangle.
                float textHeight = Utils.calcTextHeight(p, "" + value.close) * 1.5f;
                int color = ThemeUtils.getAttrColor(getContext(), R.attr.up_red);
                int color2 = ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
                int color3 = ThemeUtils.getAttrColor(getContext(), R.attr.line_blue);
                float[] valuePts = new float[2];
                LimitLineRenderer tempRenderer = (LimitLineRenderer) mainChart.getRendererRightYAxis();
                Transformer trans = tempRenderer.getTransformer();
                // Every marker rectangle in this layout covers the last 55 dp of the content area,
                // ending at its right edge.
                float startX = kline.getViewPortHandler().contentRight() - CommUtils.dpToPx(55);
                float endX = kline.getViewPortHandler().contentRight();
                //绘制最新价网格线
                if (viewModel.klineRealtime.get()) {
                    LimitLine limitLine = new LimitLine(value.close, value.formatClose(pricePrecision));
                    limitLine.setLineWidth(1f);
                    limitLine.setTextSize(7f);
                    limitLine.setTextColor(color);
                    limitLine.setLineColor(color);
                    limitLine.enableDashedLine(10f, 10f, 0f);
                    limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                    rightAxis.addLimitLine(limitLine);
                    // lastPriceRect receives the hit area of the latest-price label; the else
                    // branch zeroes it when realtime is off.
                    drawLimitMarker(valuePts, limitLine.getLimit(), startX, endX, textHeight, trans, lastPriceRect, fromVisibility);
                } else {
                    lastPriceRect.set(0, 0, 0, 0);
                }

                // The average-price lines reuse highPriceRect and lowPriceRect as their hit areas;
                // each label shows its own price.
                if (viewModel.klineOpenOnly.get()) {
                    if (viewModel.longAvgPrice > 0) {
                        LimitLine limitLine2 = new LimitLine(viewModel.longAvgPrice, NumberFormatUtils.formatPrice(viewModel.longAvgPrice, pricePrecision));
                        limitLine2.setLineWidth(1f);
                        limitLine2.setTextSize(7f);
                        limitLine2.setTextColor(color3);
                        limitLine2.setLineColor(color3);
                        limitLine2.enableDashedLine(10f, 10f, 0f);
                        limitLine2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                        rightAxis.addLimitLine(limitLine2);
                        drawLimitMarker(valuePts, limitLine2.getLimit(), startX, endX, textHeight, trans, highPriceRect, fromVisibility);
                    } else {
                        highPriceRect.set(0, 0, 0, 0);
                    }

                    if (viewModel.shortAvgPrice > 0) {
                        LimitLine limitLine2 = new LimitLine(viewModel.shortAvgPrice, NumberFormatUtils.formatPrice(viewModel.shortAvgPrice, pricePrecision));
                        limitLine2.setLineWidth(1f);
                        limitLine2.setTextSize(7f);
                        limitLine2.setTextColor(color3);
                        limitLine2.setLineColor(color3);
                        limitLine2.enableDashedLine(10f, 10f, 0f);
                        limitLine2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                        rightAxis.addLimitLine(limitLine2);
                        drawLimitMarker(valuePts, limitLine2.getLimit(), startX, endX, textHeight, trans, lowPriceRect, fromVisibility);
                    } else {
                        lowPriceRect.set(0, 0, 0, 0);
                    }
                }
                // Liquidation price lines for long and short positions are drawn in the
                // text_orange color, and only for prices above 0.
                if (viewModel.klineForce.get()) {
                    if (viewModel.longLiquidationPrice > 0) {
                        LimitLine openPrice = new LimitLine(viewModel.longLiquidationPrice, NumberFormatUtils.formatPrice(viewModel.longLiquidationPrice, pricePrecision));
                        openPrice.setLineWidth(1f);
                        openPrice.setTextSize(7f);
                        openPrice.setTextColor(color2);
                        openPrice.setLineColor(color2);
                        openPrice.enableDashedLine(10f, 10f, 0f);
                        openPrice.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                        rightAxis.addLimitLine(openPrice);
                        drawLimitMarker(valuePts, openPrice.getLimit(), startX, endX, textHeight, trans, openPriceRect, fromVisibility);
                    } else {
                        openPriceRect.set(0, 0, 0, 0);
                    }
                    if (viewModel.shortLiquidationPrice > 0) {
                        LimitLine closePrice = new LimitLine(viewModel.shortLiquidationPrice, NumberFormatUtils.formatPrice(viewModel.shortLiquidationPrice, pricePrecision));
                        closePrice.setLineWidth(1f);
                        closePrice.setTextSize(7f);
                        closePrice.setTextColor(color2);
                        closePrice.setLineColor(color2);
                        closePrice.enableDashedLine(10f, 10f, 0f);
                        closePrice.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                        rightAxis.addLimitLine(closePrice);
                        drawLimitMarker(valuePts, closePrice.getLimit(), startX, endX, textHeight, trans, closePriceRect, fromVisibility);
                    } else {
                        closePriceRect.set(0, 0, 0, 0);
                    }
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Volume-chart counterpart of addCandleEntry. It appends a bar for the last klineData item at
     * x index equal to the set's size, right after removeLastBar has dropped the old last bar.
     */
    private void addBarEntry() {
        BarData barData = volumeChart.getBarData();
        volumeChart.getLineData();
        int index = klineData.size() - 1;
        String xText = klineHelper.getXLabels().get(klineHelper.getXLabels().size() - 1);
        if (barData != null) {
            int dataSetIndex = lastBarDataSetIndex(barData);
            BarDataSet set = (BarDataSet) barData.getDataSetByIndex(dataSetIndex);
            if (set == null) {
                set = createBarDataSet();
                barData.addDataSet(set);
            }
            int currentChartIndex = set.getEntryCount();
            // The bar carries the same high, low, open and close as the candle plus the item's
            // volume.
            BarEntry barEntry = new BarEntry(currentChartIndex,
                    klineData.get(index).high,
                    klineData.get(index).low,
                    klineData.get(index).open,
                    klineData.get(index).close,
                    klineData.get(index).volume);

            barData.addEntry(barEntry, dataSetIndex);
        }
    }

    /**
     * Maps a price to a pixel y through the right-axis transformer and sets rect to the strip from
     * startX to endX, textHeight2 above and below the line. For y = 200 and textHeight2 = 15, the
     * rect spans y 185 to 215.
     */
    private void drawLimitMarker(float[] valuePts, float limit, float startX, float endX, float textHeight2, Transformer trans, RectF rect, boolean fromVisibility) {
        // On the visibility path the transformer is read 200 ms later, after the view-port moves
        // issued just before by refreshCharts or the touch handler, instead of from the matrix in
        // place at call time.
        if (fromVisibility) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // valuePts is shared by all markers of one drawLimitLines call. Each Runnable
                    // writes the array and reads it back in the same step, so the runs do not mix
                    // values.
                    valuePts[1] = limit;
                    trans.pointValuesToPixel(valuePts);
                    rect.set(startX, valuePts[1] - textHeight2, endX, valuePts[1] + textHeight2);
                }
            }, 200);


        } else {
            valuePts[1] = limit;
            trans.pointValuesToPixel(valuePts);
            rect.set(startX, valuePts[1] - textHeight2, endX, valuePts[1] + textHeight2);
        }
    }

    /**
     * Removes highlights from all three charts and hides the selection panel, so nothing stays
     * marked after a redraw.
     */
    private void clearHighlights() {
        indexChart.highlightValues(null);
        volumeChart.highlightValues(null);
        mainChart.highlightValues(null);
        clearSelection();
    }

    /**
     * Empty bar set on the right axis, used only when the bar data has no set at the expected
     * index.
     */
    private BarDataSet createBarDataSet() {
        BarDataSet set = new BarDataSet(null, "DataSet 1");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setValueTextSize(12f);
        return set;
    }

    /**
     * Empty candle set on the right axis, the candle counterpart of createBarDataSet.
     */
    private CandleDataSet createCandleDataSet() {
        CandleDataSet set = new CandleDataSet(null, "DataSet 1");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setValueTextSize(12f);
        return set;
    }

    /**
     * The maximum zoom lets 15 labels fill the width. For 1350 labels the limit is 90, matching
     * setVisibleXRangeMinimum(15).
     */
    private float getMaxScaleX(float size) {
        return size / 15f;
    }

    /**
     * The minimum zoom shows up to 135 labels. For 1350 labels the limit is 10, matching
     * setVisibleXRangeMaximum(135).
     */
    private float getMinScaleX(float size) {
        return size / 135f;
    }


    /**
     * Index of the last set, or 0 when there is none, in which case the caller's lookup returns
     * null and a set gets created.
     */
    private int lastBarDataSetIndex(BarData data) {
        int index = data.getDataSetCount();
        if (index > 0) {
            return index - 1;
        }
        return 0;
    }

    private int lastCandleDataSetIndex(CandleData data) {
        int index = data.getDataSetCount();
        if (index > 0) {
            return index - 1;
        }
        return 0;
    }

    /**
     * Maps MA slots 1 to 6 to the kline1 to kline6 theme colors. Any other key falls back to
     * kline1.
     */
    private int getKlineColor(int maSource) {
        switch (maSource) {
            case 1:
                return ThemeUtils.getColor(R.color.kline1);
            case 2:
                return ThemeUtils.getColor(R.color.kline2);
            case 3:
                return ThemeUtils.getColor(R.color.kline3);
            case 4:
                return ThemeUtils.getColor(R.color.kline4);
            case 5:
                return ThemeUtils.getColor(R.color.kline5);
            case 6:
                return ThemeUtils.getColor(R.color.kline6);
        }
        return ThemeUtils.getColor(R.color.kline1);
    }

    /**
     * Starts from a fresh KlineChartData filled with the loaded candles and hands it to all three
     * charts, so their helpers never point at the previous period's data.
     */
    private void resetKlineData(KlineData data) {
        klineHelper = new KlineChartData();
        klineHelper.setKlineData(data);
        // loadKlineEntries reads the items just stored, so it must come after setKlineData. It
        // also reads the last item, so an empty load throws here.
        loadKlineEntries();
        mainChart.setHelper(klineHelper);
        volumeChart.setHelper(klineHelper);
        indexChart.setHelper(klineHelper);
    }

    /**
     * Chooses the portrait charts from headBinding when klineVisible is true and the landscape
     * ones otherwise, then configures them. Listeners come last because ChartGestureSync and
     * ChartValueSelectedListener capture the chart fields at construction.
     */
    private void bindCharts() {
        if (viewModel.klineVisible.get()) {
            mainChart = headBinding.depthChart;
            volumeChart = headBinding.volumeChart;
            indexChart = headBinding.klineChart;
        } else {
            mainChart = binding.headerInfo.mainChart;
            volumeChart = binding.headerInfo.volumeChart;
            indexChart = binding.headerInfo.indexChart;
        }

        setupMainChart();
        setupVolumeChart();
        setupIndexChart();

        setChartListeners();
    }

    /**
     * Sets up the sub-indicator chart: horizontal drag and zoom only, no legend, no left-axis
     * labels, and a 15 dp bottom offset that leaves room for its time labels.
     */
    private void setupIndexChart() {
        indexChart.setScaleEnabled(true);
        indexChart.setDrawBorders(false);
        indexChart.setBorderWidth(1f);
        indexChart.setDragEnabled(true);
        indexChart.setScaleYEnabled(false);
        indexChart.setBorderColor(ThemeUtils.getAttrColor(getContext(), R.attr.line));
        indexChart.setDescription("");
        indexChart.setMinOffset(0f);
        indexChart.setPadding(0, 0, 0, 0);
        indexChart.setViewPortOffsets(0, 0, 0, DensityUtils.dp2px(15));
        indexChart.setExtraOffsets(0, 0, 0, 0);
        indexChart.setNoDataText("");
        indexChart.setDoubleTapToZoomEnabled(false);
        Legend leftLegend = indexChart.getLegend();
        leftLegend.setEnabled(false);

        XAxis xAxis = indexChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setAxisLineWidth(0.3f);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(ThemeUtils.getAttrColor(getContext(), R.attr.line));
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.text_normal));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(8f);
        // Labels are candle timestamps as strings. toLongOrZero turns an unparsable one into 0
        // before it is formatted as month, day and time.
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String s, int i, ViewPortHandler viewPortHandler) {
                long timeMillis = DigitalAmountFormatter.toLongOrZero(s);
                return DateUtils.formatWithFormat(timeMillis, DateUtils.monthDayTimeFormat);
            }
        });

        YAxis leftAxis = indexChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        leftAxis.enableGridDashedLine(10, 10, 0);
        leftAxis.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.text_normal));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setLabelCount(1, false);

        YAxis rightAxis = indexChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(true);
        // The 20 percent top space keeps the highest indicator value below the chart edge.
        rightAxis.setSpaceTop(20);

        indexChart.setDragDecelerationEnabled(true);
        indexChart.setDragDecelerationFrictionCoef(0.95f);
        indexChart.animateXY(1000, 1000);
        indexChart.setLogEnabled(false);
    }

    /**
     * Sets up the price chart: no offsets, 100 dp of extra space on the right, 15 to 135 visible
     * candles, the custom right-axis renderer and cross markers. It also assigns rightAxis and
     * leftAxis, which drawLimitLines depends on.
     */
    private void setupMainChart() {
        mainChart.setScaleEnabled(true);
        mainChart.setDrawBorders(false);
        mainChart.setPadding(0, 0, 0, 0);
        mainChart.setViewPortOffsets(0, 0, 0, 0);
        mainChart.setBorderWidthPx(1f);
        mainChart.setDragEnabled(true);
        mainChart.setScaleYEnabled(false);
        mainChart.setBorderColor(ThemeUtils.getAttrColor(getContext(), R.attr.line));

        mainChart.setDescription("");
        mainChart.setMinOffset(0f);
        mainChart.setExtraOffsets(0, 0, 0, 0);
        mainChart.setDoubleTapToZoomEnabled(false);
        mainChart.setExtraRightOffset(100);
        mainChart.setVisibleXRangeMaximum(135.0f);
        mainChart.setVisibleXRangeMinimum(15.0f);

        // drawLimitLines casts the right-axis renderer back to LimitLineRenderer to get its
        // transformer. If the default renderer were used instead, that cast would throw and
        // drawLimitLines would swallow the exception, leaving no price lines.
        LimitLineRenderer blueRenderer = new LimitLineRenderer(getActivity(), mainChart.getViewPortHandler(), mainChart.getAxisRight(),
                mainChart.getTransformer(YAxis.AxisDependency.RIGHT));
        blueRenderer.count = upColor;
        blueRenderer.release();
        mainChart.setRendererRightYAxis(blueRenderer);
        mainChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mainChart.setNoDataText("");
        Legend leftLegend = mainChart.getLegend();
        leftLegend.setEnabled(false);
        leftLegend.setForm(Legend.LegendForm.CIRCLE);

        // Configure X-axis
        XAxis xAxis = mainChart.getXAxis();
        xAxis.setEnabled(false);
        // Vertical grid lines follow the klineTick setting; drawCandles reapplies it on each
        // redraw.
        xAxis.setDrawGridLines(viewModel.klineTick.get());
        xAxis.setGridColor(ThemeUtils.getAttrColor(getContext(), R.attr.line));
        xAxis.setDrawLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Configure Y-axis
        rightAxis = mainChart.getAxisRight();
        rightAxis.setTypeface(typeface);
        rightAxis.setDrawGridLines(false);
        rightAxis.setGridColor(ThemeUtils.getAttrColor(getContext(), R.attr.line));
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawLabels(true);
        // A dash of 10 with a gap of 0 makes the grid lines solid.
        rightAxis.enableGridDashedLine(10, 0, 0);
        rightAxis.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.text_normal));
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setLabelCount(4, false);
        rightAxis.setSpaceTop(5);
        rightAxis.setSpaceBottom(5);
        rightAxis.setAxisLineWidth(0.3f);
        rightAxis.setTextSize(8);
        // The formatter reads pricePrecision on every call, so labels follow the current value of
        // that field.
        rightAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis yAxis) {
                return NumberFormatUtils.formatAxisValue(v, pricePrecision);
            }
        });

        leftAxis = mainChart.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);

        mainChart.setDragDecelerationEnabled(true);
        mainChart.setDragDecelerationFrictionCoef(0.95f);
        mainChart.animateX(1000);

        // The left marker receives pricePrecision at construction, so it keeps the value present
        // when the chart was set up.
        MyLeftMarkerView leftMarkerView = new MyLeftMarkerView(getContext(), R.layout.marker_left, pricePrecision);
        MyHMarkerView hMarkerView = new MyHMarkerView(getContext(), R.layout.mymarkerview_line);
        mainChart.setCrossMarkers(leftMarkerView, hMarkerView);

        // set the order of the display
        mainChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        mainChart.setLogEnabled(false);

    }

    /**
     * Sets up the volume chart. When a sub indicator is selected, the index chart below carries
     * the time labels, so the volume chart hides its x axis and drops the 15 dp bottom offset.
     */
    private void setupVolumeChart() {
        volumeChart.setScaleEnabled(true);
        volumeChart.setDrawBorders(false);
        volumeChart.setPadding(0, 0, 0, 0);
        volumeChart.setViewPortOffsets(0, 0, 0, viewModel.viceIndicatorSelected.get() ? 0 : DensityUtils.dp2px(15));
        volumeChart.setBorderWidthPx(1f);
        volumeChart.setBorderColor(ThemeUtils.getAttrColor(getContext(), R.attr.line));
        volumeChart.setDescription("");
        volumeChart.setDragEnabled(true);
        volumeChart.setScaleYEnabled(false);
        volumeChart.setMinOffset(0f);
        volumeChart.setExtraOffsets(0, 0, 0, 0);
        volumeChart.setDoubleTapToZoomEnabled(false);
        volumeChart.setNoDataText("");
        volumeChart.getLegend().setEnabled(false);

        XAxis xAxis = volumeChart.getXAxis();
        xAxis.setEnabled(!viewModel.viceIndicatorSelected.get());
        xAxis.setAxisLineWidth(0.3f);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(ThemeUtils.getAttrColor(getContext(), R.attr.line));
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.text_normal));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(0.3f);
        xAxis.setTextSize(8);
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String s, int i, ViewPortHandler viewPortHandler) {
                long timeMillis = DigitalAmountFormatter.toLongOrZero(s);
                // The volume chart's labels use a fixed month-day hour:minute pattern, with a new
                // SimpleDateFormat built per label.
                return DateUtils.formatWithFormat(timeMillis, new SimpleDateFormat("MM-dd HH:mm"));
            }
        });

        volumeRightAxis = volumeChart.getAxisRight();
        volumeRightAxis.setTypeface(typeface);
        // Pinning the axis minimum at 0 makes bar heights proportional to volume.
        volumeRightAxis.setAxisMinValue(0f);
        volumeRightAxis.setDrawGridLines(false);
        volumeRightAxis.setGridColor(ThemeUtils.getAttrColor(getContext(), R.attr.line));
        volumeRightAxis.setDrawAxisLine(false);
        volumeRightAxis.setDrawLabels(true);
        volumeRightAxis.enableGridDashedLine(10, 0, 0);
        volumeRightAxis.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.text_normal));
        volumeRightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        volumeRightAxis.setLabelCount(1, false);
        volumeRightAxis.setSpaceTop(20);
        volumeRightAxis.setSpaceBottom(5);
        volumeRightAxis.setAxisLineWidth(0.3f);
        // LargeValueFormatter shortens big volume numbers on the right-axis labels.
        volumeRightAxis.setValueFormatter(new LargeValueFormatter());

        volumeLeftAxis = volumeChart.getAxisLeft();
        volumeLeftAxis.setDrawLabels(false);
        volumeLeftAxis.setDrawGridLines(false);
        volumeLeftAxis.setDrawAxisLine(false);

        volumeChart.setDragDecelerationEnabled(true);
        volumeChart.setDragDecelerationFrictionCoef(0.95f);
        volumeChart.animateX(1000);
        volumeChart.setLogEnabled(false);

    }

    /**
     * Finishes the host activity when no instrument was passed, so nothing below runs without one.
     */
    private void initInstrument() {
        if (viewModel.optionItem == null) {
            getActivity().finish();
            return;
        }

        // Display name: every match of getUsdtCurrency() is replaced with "USDT" (as a regex,
        // since replaceAll is used), then CommUtils.removeTwoDigitsAt8 is applied.
        viewModel.choiceName.set(CommUtils.removeTwoDigitsAt8(viewModel.optionItem.getInstrumentId().replaceAll(CommUtils.getUsdtCurrency(), "USDT")));

        viewModel.refreshData();
        // favoriteLoading is true exactly when depthLevel equals 8.
        viewModel.favoriteLoading.set(viewModel.depthLevel == 8);
    }

    /**
     * Builds the two tabs, order book and recent trades, and posts the instrument id on RxBus for
     * listeners of OptionDepthMarkIdBean. Selecting a tab logs an analytics event and sets
     * tabSelected: true for tab 0, false for tab 1.
     */
    private void setupTabs() {
        final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(LangManager.getString2(R.string.App_PairDetail_Orders), 0, 0));
        tabs.add(new TabEntity(LangManager.getString2(R.string.App_PairDetail_RecentTrade), 0, 0));

        RxBus.getDefault().post(new OptionDepthMarkIdBean(optionItem.getInstrumentId()));
        headBinding.tabLayout.setTabData(tabs);
        headBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {
            }

            @Override
            public void onTabSelect(int i) {
                if (i == 0) {
                    FirebaseTracker.logEventWithParams("KChartOrderBook", new Bundle());
                    viewModel.tabSelected.set(true);
                } else if (i == 1) {
                    FirebaseTracker.logEventWithParams("KChartLatestDeal", new Bundle());
                    viewModel.tabSelected.set(false);
                }
            }
        });
    }

    /**
     * Caps each period and parameter field at its own maximum: 365 for the order stats periods,
     * and 200, 90, 30 or 365 for the stats panel parameters.
     */
    private void bindDayLimitInputs() {
        bindDayInput(headBinding.statsOrder.periodInput1, 365);
        bindDayInput(headBinding.statsOrder.periodInput2, 365);
        bindDayInput(headBinding.statsOrder.periodInput3, 365);
        bindDayInput(headBinding.statsOrder.periodInput4, 365);

        bindDayInput(headBinding.statsOrder.periodInput5, 365);
        bindDayInput(headBinding.statsOrder.periodInput6, 365);
        bindDayInput(headBinding.statsOrder.periodInput7, 365);

        bindDayInput(headBinding.statsPanel.paramInput7, 200);
        bindDayInput(headBinding.statsPanel.paramInput4, 200);
        bindDayInput(headBinding.statsPanel.paramInput5, 200);
        bindDayInput(headBinding.statsPanel.paramInput3, 90);
        bindDayInput(headBinding.statsPanel.paramInput1, 30);
        bindDayInput(headBinding.statsPanel.paramInput2, 30);
        bindDayInput(headBinding.statsPanel.paramInput6, 365);
        bindDayInput(headBinding.statsPanel.paramInput8, 365);
    }

    /**
     * Full redraw of the current charts. It resets the zoom, redraws price, volume and
     * sub-indicator data, scrolls all three to the newest candle and rebuilds the limit lines on
     * the deferred path.
     */
    private void refreshCharts() {
        if (xAxis != null) {
            xAxis.setValueFormatter(new XAxisValueFormatter() {
                @Override
                public String getXValue(String s, int i, ViewPortHandler viewPortHandler) {
                    // Period index 1 uses the short time format, 24 and 7 use the date format, and
                    // every other index uses month-day-time.
                    switch (viewModel.klinePeriodIndex.get()) {
                        case 1: {
                            long timeMillis = DigitalAmountFormatter.toLongOrZero(s);
                            return DateUtils.formatWithFormat(timeMillis, DateUtils.shortTimeFormat);
                        }
                        case 24:
                        case 7: {
                            long timeMillis = DigitalAmountFormatter.toLongOrZero(s);
                            return DateUtils.formatWithFormat(timeMillis, DateUtils.dateFormat);
                        }
                        default: {
                            long timeMillis = DigitalAmountFormatter.toLongOrZero(s);
                            return DateUtils.formatWithFormat(timeMillis, DateUtils.monthDayTimeFormat);
                        }
                    }

                }
            });
        }
        // Resetting to an identity matrix matters because configureScale then multiplies the touch
        // matrix by 3. Without the reset, two refreshes would leave the chart at 9x zoom.
        mainChart.setScaleMinima(1f, 1f);//这两个setScaleMinima能恢复缩放
        mainChart.getViewPortHandler().refresh(new Matrix(), mainChart, true);//这两个刷新能恢复缩放

        volumeChart.setScaleMinima(1f, 1f);
        volumeChart.getViewPortHandler().refresh(new Matrix(), volumeChart, true);

        indexChart.setScaleMinima(1f, 1f);
        indexChart.getViewPortHandler().refresh(new Matrix(), indexChart, true);

        // Period index 0 is the time-line mode; all other periods draw candles with optional
        // overlays.
        if (viewModel.klinePeriodIndex.get() == 0) {
            drawTimeLine(mainChart);
        } else {
            drawCandles(mainChart);
        }

        drawVolume(volumeChart);
        updateSubChart(true);
        // drawMacd, drawKdj and drawRsi do not set scale limits themselves, so the index chart
        // gets them here, after its data is set.
        configureScale(indexChart);

        // All three charts scroll to the same last x index so that they start out aligned.
        if (klineData != null) {
            mainChart.moveViewToX(klineData.size() - 1);
            volumeChart.moveViewToX(klineData.size() - 1);
            indexChart.moveViewToX(klineData.size() - 1);
        }

        // Ensures the candle data has a set at its last index before the limit lines are drawn.
        ensureCandleDataSet();
        // Skipped until klineData has loaded; a loaded list must be non-empty.
        if (klineData != null) {
            KLineEntry lastData = klineData.get(klineData.size() - 1);
            drawLimitLines(mainChart, lastData, true);
        }
    }

    /**
     * Rebuilds the price chart's overlay lines inside its existing CombinedData, keeping the
     * candles. It does nothing in time-line mode or before data has loaded. A mainIndicatorIndex
     * of -1 removes the lines.
     */
    private void updateIndicators(MyCombinedChart mainChart, boolean clearHighlights) {
        if (mainChart == null) return;
        if (klineHelper == null) return;
        if (klineData == null) return;
        if (viewModel.klinePeriodIndex.get() == 0) return;
        CombinedData data = mainChart.getData();
        if (viewModel.mainIndicatorIndex.get() != -1) {
            ArrayList<ILineDataSet> lineSets = new ArrayList<>();
            // Overlay choice comes from the kLineSet.main string. A value other than "MA" or
            // "BOLL" yields an empty LineData.
            if (viewModel.kLineSet.main.equals("MA")) {
                klineHelper.calcMa(klineData, viewModel.kLineSet);
                // One line per key in the helper's MA map; the key picks the color through
                // getKlineColor.
                for (Integer key : klineHelper.getMaMap().keySet()) {
                    LineDataSet set = createMaLine(key, klineHelper.getMaMap().get(key));
                    lineSets.add(set);
                }
            } else if (viewModel.kLineSet.main.equals("BOLL")) {
                klineHelper.calcWr(klineData, viewModel.kLineSet.getN(), viewModel.kLineSet.getP());
                lineSets.add(createIndicatorLine(0, klineHelper.getXLabels(), klineHelper.getWr1()));
                lineSets.add(createIndicatorLine(1, klineHelper.getXLabels(), klineHelper.getWr2()));
                lineSets.add(createIndicatorLine(2, klineHelper.getXLabels(), klineHelper.getWr3()));
            }
            LineData maData = new LineData(klineHelper.getXLabels(), lineSets);
            // CombinedData keeps one LineData, so this replaces the previous overlay lines instead
            // of adding to them.
            data.setData(maData);
        } else {
            if (mainChart.getLineData() != null) {
                data.clearLineData();
            }
        }
        // The info row shows the values of the newest candle until a candle is selected.
        updateMaValues(klineData.size() - 1);
        mainChart.setData(data);
        mainChart.invalidate();
        if (clearHighlights) {
            updateMaValues(klineData.size() - 1);
            clearHighlights();
        }
    }

    /**
     * Removes the last candle, and in time-line mode the last time-line point, so that
     * addCandleEntry can add the updated one. The lastIndex check guards an empty candle set.
     */
    private void removeLastCandle() {
        CandleData candleData = mainChart.getCandleData();
        ChartData chartData = mainChart.getLineData();
        if (candleData != null) {
            int dataSetIndex = lastCandleDataSetIndex(candleData);
            CandleDataSet set = (CandleDataSet) candleData.getDataSetByIndex(dataSetIndex);
            if (set == null) {
                set = createCandleDataSet();
                candleData.addDataSet(set);
            }
            int entryCount = set.getEntryCount();
            int lastIndex = entryCount - 1;
            if (lastIndex >= 0) {
                candleData.removeEntry(lastIndex, dataSetIndex);
            }
        }
        if (viewModel.klinePeriodIndex.get() == 0) {
            if (chartData != null) {
                int lineIndex = 0;
                LineDataSet set = (LineDataSet) chartData.getDataSetByIndex(lineIndex);
                int entryCount = set.getEntryCount();
                int lastIndex = entryCount - 1;
                chartData.removeEntry(lastIndex, lineIndex);
            }
        }
    }

    /**
     * Removes the last volume bar for re-adding by addBarEntry. An empty set is left untouched.
     */
    private void removeLastBar() {
        BarData barData = volumeChart.getBarData();
        if (barData != null) {
            int dataSetIndex = lastBarDataSetIndex(barData);
            BarDataSet set = (BarDataSet) barData.getDataSetByIndex(dataSetIndex);
            if (set == null) {
                set = createBarDataSet();
                barData.addDataSet(set);
            }
            int entryCount = set.getEntryCount();
            int lastIndex = entryCount - 1;
            if (lastIndex >= 0) {
                barData.removeEntry(lastIndex, dataSetIndex);
            }
        }
    }

    /**
     * Links the three charts: each gets a ChartGestureSync and a ChartValueSelectedListener with
     * itself first and the other two as partners. Pans, zooms and highlights on one chart are
     * therefore passed to the others.
     */
    private void setChartListeners() {
        mainChart.setOnChartGestureListener(new ChartGestureSync(this, mainChart, volumeChart, indexChart));
        volumeChart.setOnChartGestureListener(new ChartGestureSync(this, volumeChart, mainChart, indexChart));
        indexChart.setOnChartGestureListener(new ChartGestureSync(this, indexChart, mainChart, volumeChart));

        mainChart.setOnChartValueSelectedListener(new ChartValueSelectedListener(getContext(), mainChart, volumeChart, indexChart));
        volumeChart.setOnChartValueSelectedListener(new ChartValueSelectedListener(getContext(), volumeChart, mainChart, indexChart));
        indexChart.setOnChartValueSelectedListener(new ChartValueSelectedListener(getContext(), indexChart, mainChart, volumeChart));
        // Besides analytics and logging, a press inside touchRect scrolls back to the newest
        // candle and redraws the price lines. Returning false leaves the touch to the chart's own
        // handling.
        mainChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);
                KLog.d("kline", "x:" + event.getX() + "y:" + event.getY() + " action:" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (touchRect != null && touchRect.contains(event.getX(), event.getY())) {
                        mainChart.moveViewToX(klineData.size() - 1);
                        KLineEntry lastData = klineData.get(klineData.size() - 1);
                        drawLimitLines(mainChart, lastData, true);
                    }
                }
                return false;
            }
        });
    }


    /**
     * Sets zoom limits from the label count, then zooms the touch matrix 3x horizontally. With 300
     * labels the maximum scale is 20, the minimum is about 2.2, and the initial 3x view shows
     * about 100 candles.
     */
    private void configureScale(MyCombinedChart kline) {
        ViewPortHandler viewPortHandler = kline.getViewPortHandler();
        viewPortHandler.setMaximumScaleX(getMaxScaleX(klineHelper.getXLabels().size()));
        viewPortHandler.setMinimumScaleX(getMinScaleX(klineHelper.getXLabels().size()));
        viewPortHandler.getMatrixTouch().postScale(3.0f, 1.0f);
    }

    /**
     * Draws K, D and J lines on the index chart. The KDJ bar set is fully transparent but
     * highlightable, so touches on the chart still produce a highlight while the lines themselves
     * have highlighting off.
     */
    private void drawKdj(MyCombinedChart kline) {
        klineHelper.calcKdj(klineData, viewModel.kLineSet);
        BarDataSet barDataSet = new BarDataSet(klineHelper.getKdjBars(), "BarDataSet");
        barDataSet.setBarSpacePercent(20f);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(klineHelper.getXLabels(), barDataSet);


        ArrayList<ILineDataSet> lineSets = new ArrayList<>();
        lineSets.add(createIndicatorLine(0, klineHelper.getXLabels(), klineHelper.getKdjK()));
        lineSets.add(createIndicatorLine(1, klineHelper.getXLabels(), klineHelper.getKdjD()));
        lineSets.add(createIndicatorLine(2, klineHelper.getXLabels(), klineHelper.getKdjJ()));
        LineData lineData = new LineData(klineHelper.getXLabels(), lineSets);

        CombinedData data = new CombinedData(klineHelper.getXLabels());

        data.setData(barData);
        data.setData(lineData);

        kline.setData(data);
    }

    /**
     * Slots 0, 1 and 2 get kline1, kline2 and kline3; any other slot keeps the data set's default
     * color.
     */
    @NonNull
    private LineDataSet createIndicatorLine(int maSource, ArrayList<String> xVals, List<Entry> values) {
        LineDataSet lineDataSet1 = new LineDataSet(values, "ma" + maSource);
        lineDataSet1.setHighlightEnabled(false);
        lineDataSet1.setDrawValues(false);
        if (maSource == 0) {
            lineDataSet1.setColor(getResources().getColor(R.color.kline1));
        } else if (maSource == 1) {
            lineDataSet1.setColor(getResources().getColor(R.color.kline2));
        } else if (maSource == 2) {
            lineDataSet1.setColor(getResources().getColor(R.color.kline3));
        }
        lineDataSet1.setLineWidth(1f);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        return lineDataSet1;
    }

    /**
     * Builds the candle set and any MA or BOLL overlay into new CombinedData, then applies scale
     * limits. klineStyle 2 draws falling candles hollow, 1 draws rising candles hollow, and
     * candles with equal open and close use downColor.
     */
    private void drawCandles(MyCombinedChart kline) {
        if (kline == null) return;
        if (klineHelper == null) return;
        if (klineData == null) return;

        CandleDataSet set1 = new CandleDataSet(klineHelper.getCandleEntries(), "");
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighlightEnabled(true);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setShadowWidth(1f);
        set1.setBarSpace(0.14f);
        set1.setValueTextSize(10f);
        set1.setDecreasingColor(downColor);
        set1.setDecreasingColor(downColor);
        set1.setDecreasingPaintStyle(viewModel.klineStyle.get() == 2 ? Paint.Style.STROKE : Paint.Style.FILL);
        set1.setIncreasingColor(upColor);
        set1.setIncreasingPaintStyle(viewModel.klineStyle.get() == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
        set1.setNeutralColor(downColor);
        set1.setShadowColorSameAsCandle(true);
        // The candle set's own highlight lines are made invisible.
        set1.setHighLightColor(ThemeUtils.getColor(R.color.transparent));


        set1.setDrawValues(true);
        set1.setDigits(pricePrecision);
        set1.setValueTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.text_normal));
        XAxis xAxis = kline.getXAxis();
        xAxis.setDrawGridLines(viewModel.klineTick.get());
        YAxis rightAxis = kline.getAxisRight();
        rightAxis.setDrawGridLines(viewModel.klineTick.get());//网格线
        CandleData candleData = new CandleData(klineHelper.getXLabels(), set1);
        CombinedData comBineData = new CombinedData(klineHelper.getXLabels());
        // Same overlay logic as updateIndicators, but applied to freshly built chart data.
        if (viewModel.mainIndicatorIndex.get() != -1) {
            ArrayList<ILineDataSet> lineSets = new ArrayList<>();
            if (viewModel.kLineSet.main.equals("MA")) {
                klineHelper.calcMa(klineData, viewModel.kLineSet);
                for (Integer key : klineHelper.getMaMap().keySet()) {
                    LineDataSet set = createMaLine(key, klineHelper.getMaMap().get(key));
                    lineSets.add(set);
                }
            } else if (viewModel.kLineSet.main.equals("BOLL")) {
                klineHelper.calcWr(klineData, viewModel.kLineSet.getN(), viewModel.kLineSet.getP());
                lineSets.add(createIndicatorLine(0, klineHelper.getXLabels(), klineHelper.getWr1()));
                lineSets.add(createIndicatorLine(1, klineHelper.getXLabels(), klineHelper.getWr2()));
                lineSets.add(createIndicatorLine(2, klineHelper.getXLabels(), klineHelper.getWr3()));
            }
            LineData maData = new LineData(klineHelper.getXLabels(), lineSets);
            comBineData.setData(maData);
        }
        // Refreshes the info row from the helper's series, which were computed just above, before
        // the chart receives the new data.
        updateMaValues(klineData.size() - 1);
        comBineData.setData(candleData);
        kline.setData(comBineData);
        configureScale(kline);
    }

    /**
     * Aliases klineData to the helper's items and has the helper build its volume bars. When
     * nothing is highlighted, the newest candle also feeds the order book display.
     */
    private void loadKlineEntries() {
        klineData = klineHelper.getKlineItems();
        klineHelper.setBarData(klineData);
        if (!mainChart.valuesToHighlight()) {
            viewModel.updateOrderBookDisplay(klineData.get(klineData.size() - 1));
        }
    }

    /**
     * If the candle data has no set at its last index, an empty one is added; otherwise nothing
     * changes.
     */
    private void ensureCandleDataSet() {
        CandleData candleData = mainChart.getCandleData();
        mainChart.getLineData();
        if (candleData != null) {
            CandleDataSet set = (CandleDataSet) candleData.getDataSetByIndex(lastCandleDataSetIndex(candleData));
            if (set == null) {
                set = createCandleDataSet();
                candleData.addDataSet(set);
            }
            set.getEntryCount();
        }
    }

    /**
     * Hides the ticket panel and clears longPressed, which ends any selection.
     */
    private void clearSelection() {
        viewModel.ticketVisible.set(false);
        longPressed = false;
    }


    /**
     * Draws the MACD histogram as bars in the secondary up and down colors, with DEA and DIF
     * lines, on the given chart. Unlike drawCandles, it does not apply scale limits.
     */
    private void drawMacd(MyCombinedChart kline) {
        klineHelper.calcMacd(klineData, viewModel.kLineSet);
        BarDataSet barDataSet = new BarDataSet(klineHelper.getMacdHistogram(), "BarDataSet");
        // A 77 percent bar space leaves the histogram bars much thinner than the 28 percent used
        // for volume bars.
        barDataSet.setBarSpacePercent(77f);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        List<Integer> colors = new ArrayList<>();
        colors.add(upColorSecondary);
        colors.add(downColorSecondary);
        barDataSet.setColors(colors);
        BarData barData = new BarData(klineHelper.getXLabels(), barDataSet);

        ArrayList<ILineDataSet> lineSets = new ArrayList<>();
        lineSets.add(createMacdLine(0, klineHelper.getXLabels(), klineHelper.getMacdDea()));
        lineSets.add(createMacdLine(1, klineHelper.getXLabels(), klineHelper.getMacdDif()));
        LineData lineData = new LineData(klineHelper.getXLabels(), lineSets);

        CombinedData data = new CombinedData(klineHelper.getXLabels());

        data.setData(barData);
        data.setData(lineData);

        kline.setData(data);

    }

    @NonNull
    private LineDataSet createMacdLine(int maSource, ArrayList<String> xVals, List<Entry> values) {
        LineDataSet lineDataSet1 = new LineDataSet(values, "ma" + maSource);
        lineDataSet1.setHighlightEnabled(false);
        lineDataSet1.setDrawValues(false);
        if (maSource == 0) {
            lineDataSet1.setColor(getResources().getColor(R.color.kline1));
        } else {
            lineDataSet1.setColor(getResources().getColor(R.color.kline5));
        }
        lineDataSet1.setLineWidth(1f);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        return lineDataSet1;
    }

    @NonNull
    private LineDataSet createMaLine(int maSource, ArrayList<Entry> values) {
        LineDataSet lineDataSet1 = new LineDataSet(values, "ma" + maSource);
        lineDataSet1.setDrawValues(false);
        int color = getKlineColor(maSource);
        lineDataSet1.setColor(color);
        lineDataSet1.setLineWidth(1f);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet1.setHighlightEnabled(false);
        return lineDataSet1;
    }

    /**
     * Called by ChartGestureSync when the view reaches the oldest candle; here it does nothing, so
     * no older history is requested.
     */
    @Override
    public void onReachedStart() {
    }

    /**
     * Draws a single RSI line over a transparent but highlightable bar set, the same layout as
     * drawKdj.
     */
    private void drawRsi(MyCombinedChart kline) {
        klineHelper.calcRsi(klineData, viewModel.kLineSet);
        BarDataSet barDataSet = new BarDataSet(klineHelper.getRsi1Bars(), "BarDataSet");
        barDataSet.setBarSpacePercent(20f);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(klineHelper.getXLabels(), barDataSet);


        ArrayList<ILineDataSet> lineSets = new ArrayList<>();
        lineSets.add(createIndicatorLine(0, klineHelper.getXLabels(), klineHelper.getRsi1()));
        LineData lineData = new LineData(klineHelper.getXLabels(), lineSets);

        CombinedData data = new CombinedData(klineHelper.getXLabels());

        data.setData(barData);
        data.setData(lineData);

        kline.setData(data);
    }

    /**
     * Clamps an integer field to max on every edit. For max 30, typing "45" becomes "30", "007"
     * becomes "7", and clearing the field gives "0", since toIntOrZero maps unparsable text to 0.
     */
    private void bindDayInput(EditText et_input, int max) {
        et_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start,
                                      int lengthBefore, int lengthAfter) {
                // The watcher removes itself before setText and re-adds itself afterwards;
                // otherwise setText would re-enter onTextChanged endlessly.
                et_input.removeTextChangedListener(this);
                int a = DigitalAmountFormatter.toIntOrZero(et_input.getText().toString());
                if (a > max) {
                    et_input.setText(max + "");
                } else {
                    et_input.setText(a + "");
                }
                // The cursor moves to the end because replacing the text would otherwise reset the
                // selection.
                et_input.setSelection(et_input.getText().toString().length());
                et_input.addTextChangedListener(this);
            }
        });


    }


    /**
     * Draws the time-line mode as one filled line of closing prices, one point per candle at x
     * index 0, 1, 2 and so on. A null candle adds a NaN point at its index. Scale limits are
     * applied afterwards like the other main-chart modes.
     */
    private void drawTimeLine(MyCombinedChart kline) {
        if (kline == null) return;
        if (klineHelper == null) return;
        if (klineData == null) return;

        int index = 0;
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0, j = 0; i < klineHelper.getKlineItems().size(); i++, j++) {
            if (klineHelper.getKlineItems().get(j) == null) {
                values.add(new Entry(Float.NaN, index++));
            } else {
                values.add(new Entry(klineHelper.getKlineItems().get(i).close, index++));
            }
        }
        ArrayList<ILineDataSet> lineSets = new ArrayList<>();
        LineDataSet timeLineDataSet = createTimeLineDataSet(values);

        lineSets.add(timeLineDataSet);
        LineData timeLineData = new LineData(klineHelper.getXLabels(), lineSets);
        // Highlighting is off on the time line.
        timeLineData.setHighlightEnabled(false);

        CombinedData comBineData = new CombinedData(klineHelper.getXLabels());

        comBineData.setData(timeLineData);

        kline.setData(comBineData);
        configureScale(kline);
    }

    @NonNull
    private LineDataSet createTimeLineDataSet(ArrayList<Entry> values) {
        LineDataSet timeLineDataSet = new LineDataSet(values, "time");
        timeLineDataSet.setHighlightEnabled(false);
        timeLineDataSet.setDrawValues(false);
        timeLineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        timeLineDataSet.setColor(darkBlueColor);
        timeLineDataSet.setLineWidth(2f);
        timeLineDataSet.setMode(LineDataSet.Mode.LINEAR);
        timeLineDataSet.setDrawFilled(true);
        timeLineDataSet.setFillDrawable(DrawableUtils.getAppDrawableOrDefault(R.drawable.kline_fill));
        timeLineDataSet.setDrawCircles(false);
        timeLineDataSet.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return mainChart.getAxisLeft().getAxisMinimum();
            }
        });
        return timeLineDataSet;
    }

    /**
     * A viceIndicatorIndex of -1 hides the sub indicator through viceIndicatorSelected and leaves
     * the index chart's data unchanged. Otherwise the kLineSet.vice string picks MACD, KDJ or RSI.
     * For "WR" or any other name the chart keeps its previous data.
     */
    private void updateSubChart(boolean clearHighlights) {
        if (viewModel.viceIndicatorIndex.get() == -1) {
            viewModel.viceIndicatorSelected.set(false);
            return;
        }
        viewModel.viceIndicatorSelected.set(true);
        if (viewModel.kLineSet.vice.equals("MACD")) {
            drawMacd(indexChart);
        } else if (viewModel.kLineSet.vice.equals("KDJ")) {
            drawKdj(indexChart);
        } else if (viewModel.kLineSet.vice.equals("RSI")) {
            drawRsi(indexChart);
        } else if (viewModel.kLineSet.vice.equals("WR")) {
        }
        indexChart.invalidate();
        // The info row is refreshed for the newest candle before the highlights are cleared, so it
        // does not keep showing a previously selected candle.
        if (clearHighlights) {
            if (klineData != null) {
                updateSubValues(klineData.size() - 1);
            }
            clearHighlights();
        }
    }

    /**
     * Puts the volume bars on the given chart and applies scale limits. It also refreshes the
     * volume label. The left axis gets a VolumeAxisFormatter whose divisor is 10 to the power of
     * getDigits(maxVolume); for 3, that divisor is 1000.
     */
    private void drawVolume(MyCombinedChart volumeChart) {
        int decimals = ChartFormatUtils.getDigits(klineHelper.getMaxVolume());
        volumeChart.getAxisLeft().setValueFormatter(new VolumeAxisFormatter((int) Math.pow(10, decimals)));

        BarDataSet barDataSet = new BarDataSet(klineHelper.getBarEntries(), LangManager.getString2(R.string.App_OrderDetail_ExecutedAmount));
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(ThemeUtils.getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        List<Integer> colors = new ArrayList<>();
        // Time-line mode colors every bar with darkBlue6Color and uses 50 percent bar space.
        // Candle periods use the secondary up and down colors with 28 percent.
        if (viewModel.klinePeriodIndex.get() == 0) {
            colors.add(darkBlue6Color);
            colors.add(darkBlue6Color);
            barDataSet.setBarSpacePercent(50f);
        } else {
            colors.add(upColorSecondary);
            colors.add(downColorSecondary);
            barDataSet.setBarSpacePercent(28f);
        }
        barDataSet.setColors(colors);
        BarData barData = new BarData(klineHelper.getXLabels(), barDataSet);

        CombinedData comBineData = new CombinedData(klineHelper.getXLabels());

        comBineData.setData(barData);

        volumeChart.setData(comBineData);
        configureScale(volumeChart);
        updateVolumeText();
    }

    /**
     * x index of the selected candle. 0 also stands for no selection, the value onNothingSelected
     * and onConfigurationChanged reset it to.
     */
    private int selectedIndex = 0;

    /**
     * Copies one candle's date, OHLC, change, percent change and volume (4 decimals) into the
     * extraText fields and refreshes the MA and sub-indicator values for that index. Out-of-range
     * x is ignored. The ticket panel opens only for candle periods, not the time line.
     */
    private void selectKlineItem(int x) {
        if (klineData.size() > x) {
            this.selectedIndex = x;
            if (viewModel.klinePeriodIndex.get() != 0) {
                viewModel.ticketVisible.set(true);
            }
            KLineEntry entry = klineData.get(x);
            viewModel.priceVisible.set(entry.isRising());
            viewModel.extraText5.set(DateUtils.formatShortYearTime(DigitalAmountFormatter.toLongOrZero(entry.date)));
            viewModel.extraText6.set(entry.formatOpen(pricePrecision));
            viewModel.extraText7.set(entry.formatHigh(pricePrecision));
            viewModel.extraText8.set(entry.formatLow(pricePrecision));
            viewModel.extraText9.set(entry.formatClose(pricePrecision));
            viewModel.extraText10.set(entry.formatChangePercent());
            viewModel.extraText11.set(entry.formatChange(pricePrecision));
            viewModel.extraText12.set(NumberUtils.formatAmount(entry.volume, 4));
            updateMaValues(x);
            updateSubValues(x);
        }

    }


    /**
     * On every pan or zoom, the selection is dropped and the price lines are redrawn, because
     * drawLimitLines chooses its layout by whether the newest candle is still visible.
     */
    @Override
    public void onViewPortChanged(BarLineChartBase view) {
        clearSelection();
        if (klineData.size() > 0) {
            KLineEntry lastData = klineData.get(klineData.size() - 1);
            drawLatestLimit(mainChart, lastData);
        }
    }

    /**
     * Drag movements need no extra handling here; the charts themselves follow the drag.
     */
    @Override
    public void onDragged(MotionEvent event, float dx, float dy) {
    }

    /**
     * Portrait shows the charts in headBinding and landscape shows the charts in binding.headerInfo.
     * The landscape charts are fully configured only the first time; afterwards only the fields
     * are re-pointed. The typeface is reset because the axis objects change with the chart.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // klineVisible is true in portrait, and bindCharts, the selection listener and
        // isBackPressed all branch on this flag.
        viewModel.klineVisible.set(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        // Checks the orientation of the screen
        if (!viewModel.klineVisible.get()) {
            KLog.d("test", "landscape ");
            // Landscape charts need full setup the first time, since bindCharts configures only
            // the set chosen for the starting orientation. Their listeners are created here while
            // the landscape stats panel is active.
            if (!landscapeInitialized) {
                landscapeInitialized = true;
                mainChart = binding.headerInfo.mainChart;
                volumeChart = binding.headerInfo.volumeChart;
                indexChart = binding.headerInfo.indexChart;
                setupMainChart();
                setupVolumeChart();
                setupIndexChart();
                setChartListeners();

                // The landscape charts receive the current helper. resetKlineData later gives its
                // new helper only to the charts current at that moment.
                mainChart.setHelper(klineHelper);
                volumeChart.setHelper(klineHelper);
                indexChart.setHelper(klineHelper);
            } else {
                // On later landscape switches the charts keep their earlier setup and listeners;
                // only the fields and axis references are re-pointed.
                mainChart = binding.headerInfo.mainChart;
                volumeChart = binding.headerInfo.volumeChart;
                indexChart = binding.headerInfo.indexChart;
                leftAxis = mainChart.getAxisLeft();
                volumeLeftAxis = volumeChart.getAxisLeft();
                rightAxis = mainChart.getAxisRight();
                rightAxis.setTypeface(typeface);
                volumeRightAxis = volumeChart.getAxisRight();
                volumeRightAxis.setTypeface(typeface);
            }
        } else {
            KLog.d("test", "PORTRAIT ");


            // The portrait charts are the ones from headBinding that bindCharts configures. Only
            // the references are restored here.
            mainChart = headBinding.depthChart;
            volumeChart = headBinding.volumeChart;
            indexChart = headBinding.klineChart;
            leftAxis = mainChart.getAxisLeft();
            volumeLeftAxis = volumeChart.getAxisLeft();
            rightAxis = mainChart.getAxisRight();
            rightAxis.setTypeface(typeface);
            volumeRightAxis = volumeChart.getAxisRight();
            volumeRightAxis.setTypeface(typeface);
        }
        // Chooses the axis that refreshCharts reformats: the index chart's when a sub indicator is
        // shown, since it then carries the time labels.
        xAxis = (viewModel.viceIndicatorSelected.get() ? indexChart : volumeChart).getXAxis();
        // Redraws the now-current charts from the shared helper and scrolls them to the newest
        // candle.
        refreshCharts();
        // Any selection made in the other orientation is dropped, together with its index.
        viewModel.ticketVisible.set(false);
        selectedIndex = 0;

        // Auto-scaling the y range to the visible candles keeps the price axis fitted after the
        // redraw.
        mainChart.setAutoScaleMinMaxEnabled(true);
        volumeChart.setAutoScaleMinMaxEnabled(true);
        indexChart.setAutoScaleMinMaxEnabled(true);
        mainChart.notifyDataSetChanged();
        volumeChart.notifyDataSetChanged();
        indexChart.notifyDataSetChanged();
        mainChart.invalidate();
        volumeChart.invalidate();
        indexChart.invalidate();
    }

    @Override
    public void onDestroy() {
        // Teardown: the helper's data is cleared, the chart fields are dropped, both sets of price
        // and volume charts are cleared, the header binding is unbound and the candle list is
        // emptied.
        super.onDestroy();
        if (klineHelper != null)
            klineHelper.clearAll();
        // Setting the fields to null means any callback that runs after destruction fails on the
        // null charts.
        if (mainChart != null) {
            mainChart = null;
        }
        if (volumeChart != null) {
            volumeChart = null;
        }
        if (indexChart != null) {
            indexChart = null;
        }
        if (headBinding != null) {
            headBinding.depthChart.removeAllViews();
            headBinding.depthChart.clear();
            headBinding.volumeChart.removeAllViews();
            headBinding.volumeChart.clear();
            headBinding.unbind();
        }
        if (binding != null) {
            binding.headerInfo.mainChart.removeAllViews();
            binding.headerInfo.mainChart.clear();
            binding.headerInfo.volumeChart.removeAllViews();
            binding.headerInfo.volumeChart.clear();
        }
        CommUtils.clearList(klineData);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * All socket subscriptions stop while the screen is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;

        OptionSocketClient.getInstance().unsubscribeAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        // the first resume after creation does not resubscribe
        if (skipNextResume) {
            skipNextResume = false;
        } else {
            // The market stream is restored, matching the unsubscribeAll in onPause.
            OptionSocketClient.getInstance().resubscribeMarket();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout for the fragment, whose binding provides the RecyclerView, the landscape
        // headerInfo charts and the status bar spacer.
        return R.layout.fragment_drv_option_trade_detail;
    }

    /**
     * Reads the instrument and price precision from the arguments, shares them with the view
     * model, and resolves the theme colors and icons used by the charts and panels.
     * viewModel.optionItem must be set before initInstrument, which finishes the activity when it
     * is null.
     */
    @Override
    public void initData() {
        // The confirm dialog has an empty message and a localized confirm button.
        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), "", LangManager.getString2(R.string.App_Common_Confirm));

        darkBlueColor = ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue);
        darkBlue6Color = ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue_6);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "demicn.otf");

        Bundle bundle = getArguments();
        optionItem = (OptionItemContent.OptionItemContentValue) bundle.getSerializable("bundle_market");
        // This replaces the default precision of 2 before any formatter reads pricePrecision.
        pricePrecision = bundle.getInt("bundle_price_precision");

        viewModel.optionItem = optionItem;
        viewModel.initData(getContext());

        initInstrument();
        // The price colors are resolved after initInstrument, so they are still assigned even when
        // it has just called finish.
        upColor = CommUtils.getPriceColor(getActivity(), true, 1);
        downColor = CommUtils.getPriceColor(getActivity(), false, 1);
        upColorLight = CommUtils.getPriceColor(getActivity(), true, 4);
        downColorLight = CommUtils.getPriceColor(getActivity(), false, 4);
        upColorSecondary = CommUtils.getPriceColor(getActivity(), true, 5);
        downColorSecondary = CommUtils.getPriceColor(getActivity(), false, 5);

        // For the icons and the backgrounds below, the level 3 result of getPriceColor is passed
        // as a drawable resource id.
        viewModel.upIndicatorIcon = DrawableUtils.getAppDrawableOrDefault(CommUtils.getPriceColor(getContext(), true, 3));
        viewModel.downIndicatorIcon = DrawableUtils.getAppDrawableOrDefault(CommUtils.getPriceColor(getContext(), false, 3));

        // The view model gets its own copies of the level 1 up and down colors for the texts it
        // colors.
        viewModel.upColor = CommUtils.getPriceColor(getContext(), true, 1);
        viewModel.downColor = CommUtils.getPriceColor(getContext(), false, 1);

        viewModel.lightTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_light);
        viewModel.titleColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_title);


        // Star icons for the favorite state and news icons, each resolved from a theme attribute
        // to a drawable.
        viewModel.uncheckedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_stars_n));
        viewModel.checkedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_stars_s));
        viewModel.downIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.nav_ico_news));
        viewModel.upIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.nav_ico_news_s));

        binding.textView1.setBackgroundResource(CommUtils.getPriceColor(getContext(), true, 3));
        binding.textView6.setBackgroundResource(CommUtils.getPriceColor(getContext(), false, 3));
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    /**
     * Builds the scrolling header, configures the charts and tabs, and registers every view-model
     * callback that triggers a redraw, rotation or dialog. It ends by reconnecting the
     * subscription and resetting the k-line parameters.
     */
    @Override
    public void initViewObservable() {
        // Unless Build.MANUFACTURER equals this literal, ignoring case, a spacer view is sized to
        // the status bar height and the status bar is made transparent.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.view24.getLayoutParams();
            params.height = CommUtils.getStatusBarHeight();
            binding.view24.setLayoutParams(params);
            StatusBarUtils.setTransparent(getActivity(), 0, null);
        }
        // The adapter starts with an empty list; the screen content is its header view.
        BaseQuickAdapter<MarketEntity, MyBaseViewHolder> adapter = new MarketAdapter(new androidx.databinding.ObservableArrayList());
        // Inflated without a parent because the adapter attaches it as a header view.
        headBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_drv_option_trade_detail, null, false);
        // Binding variable id 15 matches the value returned by initVariableId().
        headBinding.setVariable(BR.viewModel, viewModel);
        adapter.addHeaderView(headBinding.getRoot());
        binding.recyclerView.setAdapter(adapter);
        // Runs after headBinding exists, because the portrait charts come from it; setupTabs also
        // fills the header's tab layout.
        bindCharts();
        setupTabs();

        // Each change to klineFullScreen flips the requested orientation between landscape and
        // portrait.
        viewModel.klineFullScreen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (klineHelper != null) {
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

        // Each change to klineMenuOpen requests portrait orientation.
        viewModel.klineMenuOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        // Single entry point for new candle data. The view model's klineSourceType selects between
        // a full reload (0), an appended candle (1) and a live price update of the last candle
        // (2). After the switch, all three charts are rescaled and redrawn. Exceptions, such as an
        // unloaded klineData in type 2, are swallowed.
        viewModel.initKlineRefreshEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                try {
                    switch (viewModel.klineSourceType) {
                        case 0:
                            viewModel.dismissDialog();
                            KLog.d("kline", "network getKline");
                            clearSelection();
                            //变换周期刷新
                            resetKlineData(viewModel.klineData);
                            refreshCharts();

                            break;
                        case 1:
                            // Events whose payload does not contain the current timeframe string
                            // are dropped, so data from a different period never reaches the
                            // charts. Such an early return also skips the redraw after the switch.
                            if (!s.contains(viewModel.onTimeframeClicked())) {
                                KLog.d("kline", "addKline not equal");
                                return;
                            }
                            KLog.d("kline", "addKline");

                            updateVolumeText();
                            updateSubChart(false);
                            updateIndicators(mainChart, false);
                            break;
                        case 2:

                            KLog.d("kline", "refresh kline price");
                            KLineEntry newData = klineData.get(klineData.size() - 1);
                            // The last candle's close becomes the latest price text (0 if
                            // unparsable); updateExtremes is then called on the same entry.
                            newData.close = DigitalAmountFormatter.toFloatOrZero(viewModel.newPriceText.get());
                            newData.updateExtremes();

                            // The last candle and bar are removed before the updated ones are
                            // added, which keeps the entry count equal to the number of candles.
                            removeLastCandle();
                            removeLastBar();

                            // With no highlight, the order book display follows the live candle.
                            // If the highlighted candle is the newest one, its panel is refreshed
                            // with the new price.
                            if (!mainChart.valuesToHighlight()) {
                                viewModel.updateOrderBookDisplay(newData);
                            } else {
                                if (selectedIndex == klineData.size() - 1) {
                                    selectKlineItem(klineData.size() - 1);
                                }
                            }
                            drawLatestLimit(mainChart, newData);
                            addCandleEntry();
                            addBarEntry();
                            updateVolumeText();
                            updateSubChart(false);
                            updateIndicators(mainChart, false);

                            break;
                    }
                    // Auto-scaling and notifyDataSetChanged make the charts recompute their ranges
                    // after the data has been edited in place.
                    mainChart.setAutoScaleMinMaxEnabled(true);
                    volumeChart.setAutoScaleMinMaxEnabled(true);
                    indexChart.setAutoScaleMinMaxEnabled(true);

                    mainChart.notifyDataSetChanged();
                    volumeChart.notifyDataSetChanged();
                    indexChart.notifyDataSetChanged();

                    mainChart.invalidate();
                    volumeChart.invalidate();
                    indexChart.invalidate();
                } catch (Exception ex) {

                }
            }
        });

        // Opening the network panel calls handleAttachContext with the current context.
        viewModel.networkPanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.handleAttachContext(getContext());
            }
        });

        // A change to fullPanelOpen calls onFavoriteClicked with the current context.
        viewModel.fullPanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onFavoriteClicked(getContext());
            }
        });

        viewModel.chartVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });

        // Any scroll state change closes the timeframe, main-indicator and sub-indicator menus.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                viewModel.timeframeMenuOpen.set(false);
                viewModel.mainPanelOpen.set(false);
                viewModel.vicePanelOpen.set(false);
            }
        });

        // Re-picks the axis refreshCharts formats, and on both the portrait and landscape volume
        // charts shows or hides the x labels and the 15 dp bottom offset, the same rule as
        // setupVolumeChart.
        viewModel.viceIndicatorSelected.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                xAxis = (viewModel.viceIndicatorSelected.get() ? indexChart : volumeChart).getXAxis();
                headBinding.volumeChart.getXAxis().setEnabled(!viewModel.viceIndicatorSelected.get());
                headBinding.volumeChart.setViewPortOffsets(0, 0, 0, viewModel.viceIndicatorSelected.get() ? 0 : DensityUtils.dp2px(15));
                binding.headerInfo.volumeChart.getXAxis().setEnabled(!viewModel.viceIndicatorSelected.get());
                binding.headerInfo.volumeChart.setViewPortOffsets(0, 0, 0, viewModel.viceIndicatorSelected.get() ? 0 : DensityUtils.dp2px(15));
            }
        });
        // A main-indicator change rebuilds the overlay lines and clears highlights so the info row
        // shows the newest candle.
        viewModel.mainIndicatorChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateIndicators(mainChart, true);
            }
        });
        // A sub-indicator change redraws the index chart and clears highlights in the same way.
        viewModel.viceIndicatorChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateSubChart(true);
            }
        });
        bindDayLimitInputs();
        // A long press on the portrait price chart marks longPressed and stops the parent
        // RecyclerView from intercepting the touch, so dragging moves the highlight instead of
        // scrolling the list. Returning false does not consume the long click.
        headBinding.depthChart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressed = true;
                headBinding.depthChart.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Landscape has no parent list to block, so only the flag is set.
        binding.headerInfo.mainChart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressed = true;
                return false;
            }
        });
        // dismissTestDnsDialog is posted to the UI thread, and nothing happens once the fragment
        // is detached from its activity.
        viewModel.dnsTestFinished.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.dismissTestDnsDialog();
                    }
                });
            }
        });

        // Any k-line setting change, such as style or grid lines, triggers a full redraw.
        viewModel.klineSettingChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshCharts();
            }
        });

        // Without notification permission, a reminder dialog is shown. Otherwise the remind screen
        // opens with the instrument name and id, price precision, current price text and
        // priceFloat.
        viewModel.loginPanelOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                boolean isEnabled = NotificationUtils.areNotificationsEnabled(getContext());
                if (!isEnabled) {
                    RemindDialog remindDialog = new RemindDialog(getContext());
                    remindDialog.show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    bundle.putString("bundle_title", viewModel.choiceName.get());
                    bundle.putString("bundle_first", optionItem.getInstrumentId());
                    bundle.putInt("bundle_value", pricePrecision);
                    bundle.putString("bundle_price", viewModel.newPriceText.get());
                    bundle.putFloat("bundle_tag", viewModel.priceFloat);
                    viewModel.openContainerBarWithArgs(RemindFragment.class.getCanonicalName(), bundle);
                }
            }
        });

        // Runs after every callback above is registered.
        viewModel.reconnectSubscription();
        viewModel.resetKLineParam();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class's onViewCreated and drops every socket subscription.
        OptionSocketClient.getInstance().unsubscribeAll();
    }

    /**
     * In landscape, back returns to portrait and consumes the press; in portrait, the base class
     * decides.
     */
    @Override
    public boolean isBackPressed() {
        if (!viewModel.klineVisible.get()) {
            Activity activity = getActivity();
            Objects.requireNonNull(activity);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else {
            return super.isBackPressed();
        }
    }

    /**
     * Handles taps on one chart. It fills the selection panel, places that panel on the side away
     * from the touch, and mirrors the highlight onto the linked charts. The panel and screen width
     * are chosen at construction from the orientation, so listeners built in portrait keep using
     * the portrait panel.
     */
    class ChartValueSelectedListener implements OnChartValueSelectedListener {
        private MyCombinedChart selectedChart;
        private Chart[] linkedCharts;
        private int screenWidth;
        private View markerView;

        public ChartValueSelectedListener(Context ctx, MyCombinedChart selectedChart, Chart... linkedCharts) {
            this.selectedChart = selectedChart;
            if (viewModel.klineVisible.get()) {
                markerView = headBinding.statsHeader.container;
                this.screenWidth = CommUtils.getScreenWidth();
            } else {
                markerView = binding.headerInfo.statsHeader.container;
                this.screenWidth = CommUtils.getScreenWidth();
            }
            this.linkedCharts = linkedCharts;
        }

        /**
         * Resets the selected index and clears the highlights on the partner charts; the tapped
         * chart has already cleared its own.
         */
        @Override
        public void onNothingSelected() {
            selectedIndex = 0;
            KLog.d("kline", "onNothingSelected  ");
            clearSelection();
            if (linkedCharts != null) {
                for (int i = 0; i < linkedCharts.length; i++) {
                    linkedCharts[i].highlightValues(null);
                }
            }
        }

        @Override
        public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
            viewModel.timeframeMenuOpen.set(false);
            viewModel.mainPanelOpen.set(false);
            viewModel.vicePanelOpen.set(false);
            final int x = e.getXIndex();
            // Re-selecting the same x without a long press toggles the selection off: tapping
            // candle 42 selects it, and tapping 42 again clears all three charts. During a
            // long-press drag the selection stays.
            if (selectedIndex == x && !longPressed) {
                selectedIndex = 0;
                KLog.d("kline", "onValueSelected =x");
                clearSelection();
                selectedChart.highlightValues(null);
                if (linkedCharts != null) {
                    for (int i = 0; i < linkedCharts.length; i++) {
                        linkedCharts[i].highlightValues(null);
                    }
                }
                return;
            }
            selectKlineItem(x);
            // keep the info panel on the side away from the touched point
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) markerView.getLayoutParams();
            // Marker x is compared with half the screen width: on a 1080 px screen, a marker at x
            // = 300 puts the panel against the right edge.
            if (selectedChart.getMarkerPosition(e, h)[0] < screenWidth / 2) {
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            } else {
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            }
            markerView.setLayoutParams(layoutParams);
            // Partner charts get a new highlight at the same x index instead of the tapped chart's
            // highlight object.
            Highlight h2 = new Highlight(h.getXIndex(), h.getValue(), 0, 0);
            // The touch y is shifted down by the main chart's height, so a touch at y = 50 on a
            // 600 px main chart becomes 650. The main chart is then asked for the value at that
            // point to place the crosshair label; without a match the value is 0.
            float yPos = h.getTouchY() + mainChart.getHeight();
            Highlight touchHighlight = mainChart.getHighlightByTouchPoint(h.getXIndex(), yPos);
            h2.setTouchY(yPos);
            if (touchHighlight == null) {
                h2.setTouchYValue(0);
            } else {
                h2.setTouchYValue(touchHighlight.getTouchYValue());
            }
            if (linkedCharts != null) {
                for (Chart linkedChart : linkedCharts) {
                    linkedChart.highlightValues(new Highlight[]{h2});
                }
            }

        }
    }

    int lastIndex = 0;

    /**
     * Shows the last volume bar with the executed-amount label and a full-width colon, formatted
     * to 4 decimals; with no bars, the text is left unchanged.
     */
    public void updateVolumeText() {
        int index = klineHelper.getBarEntries().size();
        if (index > 0) {
            viewModel.infoText13.set(executedAmountLabel + "：" + NumberFormatUtils.formatDecimal(klineHelper.getBarEntries().get(index - 1).getVal(), 4));
        }
    }


    /**
     * Fills the six overlay info slots for one candle index. All slots are cleared and hidden
     * first, then only values above 0 are shown. MA keys 1 to 6 go to slots 1 to 6, labelled with
     * the kLineSet period. Otherwise the three Wr series go to slots 1 to 3 as BOLL, UB and LB.
     */
    public void updateMaValues(int index) {
        try {
            // Nothing is cleared when no candle entries exist, so in time-line mode the previous
            // texts remain.
            if (klineHelper.getCandleEntries().size() > 0) {
                viewModel.infoText1.set("");
                viewModel.infoText2.set("");
                viewModel.infoText3.set("");
                viewModel.infoText4.set("");
                viewModel.infoText5.set("");
                viewModel.infoText6.set("");
                viewModel.infoVisible1.set(false);
                viewModel.infoVisible2.set(false);
                viewModel.infoVisible3.set(false);
                viewModel.infoVisible4.set(false);
                viewModel.infoVisible5.set(false);
                viewModel.infoVisible6.set(false);
                if (viewModel.kLineSet.isMa()) {

                    if (klineHelper.getMaMap().containsKey(1)) {
                        // An index past the end of a series throws; the catch below then leaves
                        // the remaining slots cleared and hidden.
                        float ma1 = klineHelper.getMaMap().get(1).get(index).getVal();
                        if (ma1 > 0) {
                            viewModel.infoText1.set("MA" + viewModel.kLineSet.MA1 + ":" + NumberFormatUtils.formatPrice(ma1 + "", pricePrecision));
                            viewModel.infoVisible1.set(true);
                        }
                    }
                    if (klineHelper.getMaMap().containsKey(2)) {
                        float ma2 = klineHelper.getMaMap().get(2).get(index).getVal();
                        if (ma2 > 0) {
                            viewModel.infoText2.set("MA" + viewModel.kLineSet.MA2 + ":" + NumberFormatUtils.formatPrice(ma2 + "", pricePrecision));
                            viewModel.infoVisible2.set(true);
                        }
                    }

                    if (klineHelper.getMaMap().containsKey(3)) {
                        float ma3 = klineHelper.getMaMap().get(3).get(index).getVal();
                        if (ma3 > 0) {
                            viewModel.infoText3.set("MA" + viewModel.kLineSet.MA3 + ":" + NumberFormatUtils.formatPrice(ma3 + "", pricePrecision));
                            viewModel.infoVisible3.set(true);
                        }
                    }

                    if (klineHelper.getMaMap().containsKey(4)) {
                        float ma4 = klineHelper.getMaMap().get(4).get(index).getVal();
                        if (ma4 > 0) {
                            viewModel.infoText4.set("MA" + viewModel.kLineSet.MA4 + ":" + NumberFormatUtils.formatPrice(ma4 + "", pricePrecision));
                            viewModel.infoVisible4.set(true);
                        }
                    }
                    if (klineHelper.getMaMap().containsKey(5)) {
                        float ma5 = klineHelper.getMaMap().get(5).get(index).getVal();
                        if (ma5 > 0) {
                            viewModel.infoText5.set("MA" + viewModel.kLineSet.MA5 + ":" + NumberFormatUtils.formatPrice(ma5 + "", pricePrecision));
                            viewModel.infoVisible5.set(true);
                        }
                    }
                    if (klineHelper.getMaMap().containsKey(6)) {
                        float ma6 = klineHelper.getMaMap().get(6).get(index).getVal();
                        if (ma6 > 0) {
                            viewModel.infoText6.set("MA" + viewModel.kLineSet.MA6 + ":" + NumberFormatUtils.formatPrice(ma6 + "", pricePrecision));
                            viewModel.infoVisible6.set(true);
                        }
                    }
                } else {
                    float boll1 = klineHelper.getWr1().get(index).getVal();
                    if (boll1 > 0) {
                        viewModel.infoText1.set("BOLL:" + NumberFormatUtils.formatPrice(boll1 + "", pricePrecision));
                        viewModel.infoVisible1.set(true);
                    }
                    float boll2 = klineHelper.getWr2().get(index).getVal();
                    if (boll2 > 0) {
                        viewModel.infoText2.set("UB:" + NumberFormatUtils.formatPrice(boll2 + "", pricePrecision));
                        viewModel.infoVisible2.set(true);
                    }
                    float boll3 = klineHelper.getWr3().get(index).getVal();
                    if (boll3 > 0) {
                        viewModel.infoText3.set("LB:" + NumberFormatUtils.formatPrice(boll3 + "", pricePrecision));
                        viewModel.infoVisible3.set(true);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fills the sub-indicator info texts for one candle index, only while a sub indicator is
     * shown. Index 0 writes MACD, DIF and DEA to texts 7 to 9, index 1 writes K, D and J to texts
     * 10 to 12, and index 2 writes RSI to text 10, left empty for NaN. Values use Float's default
     * text form, not pricePrecision.
     */
    public void updateSubValues(int index) {
        try {
            if (viewModel.viceIndicatorSelected.get()) {
                // All six texts are cleared first, so switching indicators leaves no stale values
                // in the slots the new one does not use.
                viewModel.infoText10.set("");
                viewModel.infoText11.set("");
                viewModel.infoText12.set("");
                viewModel.infoText7.set("");
                viewModel.infoText8.set("");
                viewModel.infoText9.set("");
                if (viewModel.viceIndicatorIndex.get() == 0) {
                    viewModel.infoText7.set("MACD:" + klineHelper.getMacdHistogram().get(index).getVal());
                    viewModel.infoText8.set("DIF:" + klineHelper.getMacdDif().get(index).getVal());
                    viewModel.infoText9.set("DEA:" + klineHelper.getMacdDea().get(index).getVal());
                } else if (viewModel.viceIndicatorIndex.get() == 1) {
                    viewModel.infoText10.set("K:" + klineHelper.getKdjK().get(index).getVal());
                    viewModel.infoText11.set("D:" + klineHelper.getKdjD().get(index).getVal());
                    viewModel.infoText12.set("J:" + klineHelper.getKdjJ().get(index).getVal());
                } else if (viewModel.viceIndicatorIndex.get() == 2) {
                    float value = klineHelper.getRsi1().get(index).getVal();
                    if (Float.isNaN(value)) {
                        viewModel.infoText10.set("");
                    } else {
                        viewModel.infoText10.set("RSI:" + value);
                    }
                } else {
                    // Any other index leaves every text empty.
                    viewModel.viceIndicatorIndex.get();
                }
            }
        } catch (Exception e) {

        }
    }
}
