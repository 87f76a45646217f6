package com.callalio.app.ui.fragment.drv;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.entity.KLine;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import java.util.ArrayList;
import java.util.List;

import binding.DrvTradeDetailBinding;
import com.callalio.app.R;
import kchart.ChartAdapter;
import kchart.RightAxisRenderer;
import kline.ChartDataSet;
import kline.IndicatorCalculator;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.base.BaseFragment;

public class DrvTradeDetailFragment extends BaseFragment<DrvTradeDetailBinding, DrvTradeDetailViewModel>
        implements ChartAdapter.ChartGestureCallback {

    protected MyCombinedChart combinedChart;

    protected YAxis rightAxis;

    private ChartAdapter chartAdapter;
    private ArrayList<ChartDataSet> chartDataList;
    private int decimalPlaces = 2; //小数位
    private MyCombinedChart[] subCharts = new MyCombinedChart[9]; //副图k线集合
    private int chartLabelCount;
    private int chartIndexLimit;
    private int upTextSizeRight;
    private int downTextSizeRight;
    private int disabledBgColor;
    private int text0Color;
    private int macdBarColor;
    private boolean isLocked = false;

    private int orientationRequest;

    private RectF priceRect = new RectF();
    private RectF openRect = new RectF();
    private RectF chartRect = new RectF();
    private RectF openToggleRect = new RectF();
    private RectF closeToggleRect = new RectF();
    private RectF scrollToLatestRect = new RectF();

    private IndicatorCalculator chartHelper = new IndicatorCalculator();
    /**
     * Merges one candle into chartDataList by its time key: a matching time overwrites OHLC and
     * volume in place, otherwise the candle is appended. Returns true only when an existing entry
     * was updated.
     */
    private boolean upsertPosition(ChartDataSet nextPosition) {
        boolean updated = false;
        for (ChartDataSet existing : chartDataList) {
            if (existing.time.equals(nextPosition.time)) {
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
            // When the time is already a label but had no candle yet, the candle takes the next
            // slot, so the label list is extended by one step past its last label instead of
            // inserting a duplicate. Example: last label "1000" and timeStep 60 give a new label
            // "1060".
            if (chartHelper.getXVals().contains(nextPosition.time)) {
                // With a zero step no label is added, so the labels may end up shorter than
                // chartDataList.
                if (chartHelper.timeStep != 0L) {
                    // The last label is parsed as a long, so labels here must be numeric time
                    // strings.
                    chartHelper.getXVals().add("" + (AppUtils.parseLong((String) chartHelper.getXVals().get(chartHelper.getXVals().size() - 1)) + chartHelper.timeStep));
                }
            } else {
                // The new label goes at the candle's own index so that label i stays aligned with
                // candle i.
                chartHelper.getXVals().add(chartDataList.size() - 1, nextPosition.time);
            }
        }
        return updated;
    }

    private void resetLoading() {
        viewModel.loadingMore.set(false);
        isLocked = false;
    }
    /**
     * Pushes the newest candle of chartDataList onto the existing main-chart data without
     * rebuilding it. The new entry's x position is the current entry count of the target set.
     */
    private void appendCandle() {
        CandleData data = combinedChart.getCandleData();
        LineData mLineData = combinedChart.getLineData();
        int index = chartDataList.size() - 1;
        if (data != null) {
            int dataSetIndex = lastCandleIndex(data);
            CandleDataSet set = (CandleDataSet) data.getDataSetByIndex(dataSetIndex);
            // If the chart data has no set at that index yet, an empty one is created first so the
            // entry has a set to go into.
            if (set == null) {
                set = createCandleDataSet();
                data.addDataSet(set);
            }
            int count = set.getEntryCount();
            data.addEntry(new CandleEntry(count, chartDataList.get(index).high, chartDataList.get(index).low, chartDataList.get(index).open, chartDataList.get(index).close), dataSetIndex);
        }
        // The close-price line is extended only for chart type 0, and it assumes line set 0 exists
        // whenever line data is present.
        if (viewModel.chartType.get() == 0 && mLineData != null) {
            int count = ((LineDataSet) mLineData.getDataSetByIndex(0)).getEntryCount();
            // The value is read from getKLineList at the same index as the last candle, so that
            // list must be as long as chartDataList.
            mLineData.addEntry(new Entry(((ChartDataSet) chartHelper.getKLineList().get(chartDataList.size() - 1)).close, count), 0);
        }
    }

    /**
     * Recomputes MACD over the whole list and replaces the sub-chart data with a fresh bar set
     * plus the DEA and DIF lines.
     */
    private void updateMacdChart(MyCombinedChart mChart) {
        chartHelper.computeMacd(chartDataList, viewModel.indicatorConfig);
        BarDataSet set = new BarDataSet(chartHelper.getMacdBars(), "BarDataSet");
        set.setBarSpacePercent(77f);
        set.setHighlightEnabled(true);
        set.setHighLightAlpha(0);
        set.setHighLightColor(AppUtils.getColor(R.color.transparent));
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        List<Integer> colors = new ArrayList<>();
        // When MACD is checked the bars get two colours, one for each sign; otherwise a single bar
        // colour is used.
        if (viewModel.indicatorConfig.macd.getCheck()) {
            colors.add(upTextSizeRight);
            colors.add(downTextSizeRight);
        } else {
            colors.add(macdBarColor);
        }
        set.setColors(colors);
        BarData mBarData = new BarData(chartHelper.getXVals(), set);
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        // An indicator line that is switched off is simply left out, so the order of sets in
        // lineDataSets is not fixed.
        addLineDataSet(lineDataSets, 0, (ArrayList) chartHelper.getDeaEntries(), viewModel.indicatorConfig.dea);
        addLineDataSet(lineDataSets, 1, (ArrayList) chartHelper.getDifEntries(), viewModel.indicatorConfig.dif);
        LineData lineData = new LineData(chartHelper.getXVals(), lineDataSets);
        CombinedData mData = new CombinedData(chartHelper.getXVals());
        mData.setData(mBarData);
        mData.setData(lineData);
        mChart.setData(mData);
    }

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

    private MotionEvent lastTouchEvent;

    private boolean longDragActive = false;
    private boolean closeDragging = false;

    /**
     * 描画限价委托线
     */
    private void drawLimitLines(MyCombinedChart mChart, ChartDataSet currentData, boolean isDraw) {
        //先清空线
        rightAxis.removeAllLimitLines();
        // Rebuilds every limit line on the right axis, covering the latest price, the long and
        // short positions and the plan orders. The line position is mapped to pixels so the touch
        // rectangles for those labels can be kept in step.
        int color99 = AppUtils.getAttrColor(getContext(), R.attr.content_bg);

        try {
            //创建线的内容
            float[] mLimitsBuffer = new float[2];
            Transformer trans = ((RightAxisRenderer) combinedChart.getRendererRightYAxis()).getTransformer();

            // Takes this branch when not drawing and the highest visible x index is below the
            // candle count plus five. The price is then drawn as a dashed limit line, and
            // scrollToLatestRect is placed around its label.
            if (!isDraw && combinedChart.getHighestVisibleXIndex() < chartDataList.size() + 5) {
                if (viewModel.showLatestPrice.get()) {
                    //先清除该文字范围
                    combinedChart.setPriceMarker(0, 0, 0);
                    Paint mValuePaint = new Paint(1);
                    mValuePaint.setTextSize(AppUtils.dp2px(7));
                    float lineThin = 1;
                    float textHeight = Utils.calcTextHeight(mValuePaint, currentData.close + "");
                    float textWidth = Utils.calcTextWidth(mValuePaint, currentData.close + "");
                    float textPadding = AppUtils.dp2px(lineThin) + textHeight + 5;
                    int lineColor = AppUtils.getAttrColor(getContext(), R.attr.text_normal);
                    // Example: with contentRight 300, dp2px(50) 150 and a text width of 40, left
                    // is 150 + 150 - 40 = 260, and right is 40 + 260 + dp2px(26).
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
                    // The rectangle spans roughly three text heights above the pixel y of the line
                    // and ends textPadding below it.
                    scrollToLatestRect.set(left, mLimitsBuffer[1] + textPadding - textHeight * 3, right, mLimitsBuffer[1] + textPadding);
                }
            } else {
                if (viewModel.showLatestPrice.get()) {
                    combinedChart.setPriceMarker(currentData.close, 0, 0);
                } else {
                    //先清除该文字范围
                    combinedChart.setPriceMarker(0, 0, 0);
                    // When the price is hidden, the price hit area is cleared too.
                    priceRect.set(0, 0, 0, 0);
                }
            }

            if (viewModel.showTradeLines.get()) {

                if (viewModel.showPositionLines.get()) {
                    float textPadding = AppUtils.dp2px(10); //设置文字框体padding
                    float left = AppUtils.dp2px(12);
                    float right = mChart.getViewPortHandler().contentRight() - AppUtils.dp2px(12);
                    // A price of zero or less means there is no position. Its rectangles are then
                    // zeroed and the adapter gets null, so no hit test can match.
                    if (viewModel.longPrice > 0) {
                        LimitLine longLine = new LimitLine(viewModel.longPrice, viewModel.longProfitText);
                        longLine.setLineWidth(1);
                        longLine.setTextSize(12);
                        longLine.setTextColor(text0Color);
                        longLine.setBgColor(disabledBgColor);
                        longLine.isLong = true;
                        longLine.setRightTextSize(7);

                        if (longDragActive) {
                            // While dragging, the sign of the profit text picks the colour: a
                            // leading "+" gives chartLabelCount, anything else gives
                            // chartIndexLimit.
                            longLine.isProfit = viewModel.longProfitText.startsWith("+");
                            longLine.setLineColor(viewModel.longProfitText.startsWith("+") ? chartLabelCount : chartIndexLimit);
                        } else {
                            longLine.setLineColor(chartLabelCount);
                        }

                        String priceStr = AppUtils.formatDecimal(viewModel.longPrice, decimalPlaces);
                        longLine.setRightLabel(priceStr);
                        longLine.setContentLabel(viewModel.longDetail);
                        longLine.enableDashedLine(10f, 10f, 0f);
                        longLine.setLabelPosition(longDragActive ? LimitLine.LimitLabelPosition.OPEN_CLICK : LimitLine.LimitLabelPosition.OPEN);
                        rightAxis.addLimitLine(longLine);

                        updateLineRect(mLimitsBuffer, longLine.getLimit(), left, right, textPadding, trans, openRect, isDraw);
                        if (longDragActive) {
                            float[] dimension = measureLabel(longLine.getContentLabel());
                            // This reassigns textPadding and right, which the short-position block
                            // below then reuses. The short label rectangle therefore depends on
                            // whether the long line is being dragged.
                            textPadding = dimension[1];
                            right = left + dimension[0];
                            updateDetailRect(new float[2], longLine.getLimit(), left, right, textPadding, trans, openToggleRect, isDraw);
                            // The adapter receives openRect itself, so any later set() on openRect
                            // changes what the adapter tests against.
                            chartAdapter.setLongRect(openRect);
                        } else {
                            chartAdapter.setLongRect(null);
                        }
                    } else {
                        chartAdapter.setLongRect(null);
                        openRect.set(0, 0, 0, 0);
                        openToggleRect.set(0, 0, 0, 0);
                    }

                    if (viewModel.shortPrice > 0) {
                        LimitLine mCurLine = new LimitLine(viewModel.shortPrice, viewModel.shortProfitText);
                        mCurLine.setLineWidth(1);
                        mCurLine.setTextSize(12);
                        mCurLine.setTextColor(text0Color);
                        mCurLine.setBgColor(disabledBgColor);
                        mCurLine.isLong = false;
                        mCurLine.setRightTextSize(7);
                        String stopPriceStr = AppUtils.formatDecimal(viewModel.shortPrice, decimalPlaces);
                        mCurLine.setRightLabel(stopPriceStr);

                        if (closeDragging) {
                            mCurLine.isProfit = viewModel.shortProfitText.startsWith("+");
                            mCurLine.setLineColor(viewModel.shortProfitText.startsWith("+") ? chartLabelCount : chartIndexLimit);
                        } else {
                            // When not dragging, the short line always uses chartIndexLimit, while
                            // the long line always uses chartLabelCount.
                            mCurLine.setLineColor(chartIndexLimit);
                        }
                        mCurLine.enableDashedLine(10f, 10f, 0f);
                        mCurLine.setContentLabel(viewModel.shortDetail);

                        mCurLine.setLabelPosition(closeDragging ? LimitLine.LimitLabelPosition.OPEN_CLICK : LimitLine.LimitLabelPosition.OPEN);
                        rightAxis.addLimitLine(mCurLine);

                        updateLineRect(mLimitsBuffer, mCurLine.getLimit(), left, right, textPadding, trans, chartRect, isDraw);
                        if (closeDragging) {
                            float[] dimension = measureLabel(mCurLine.getContentLabel());
                            float labelHeight = dimension[1];
                            float labelRight = left + dimension[0];
                            updateDetailRect(new float[2], mCurLine.getLimit(), left, labelRight, labelHeight, trans, closeToggleRect, isDraw);
                            chartAdapter.setShortRect(chartRect);
                        } else {
                            chartAdapter.setShortRect(null);
                        }
                    } else {
                        chartAdapter.setShortRect(null);
                        chartRect.set(0, 0, 0, 0);
                        closeToggleRect.set(0, 0, 0, 0);
                    }

                    // Once any touch has been seen, the highlight is reset after the lines are
                    // rebuilt.
                    if (lastTouchEvent != null) {
                        resetHighlight(null);
                    }

                }
                // Order lines are drawn only when trade lines are on; position lines add an extra
                // condition that applies only to the block above.
                drawOrderLines(mChart, isDraw);

            }
        } catch (Exception ex) {
            KLog.e("OnChartGestureListener Exception" + ex.getMessage());
        }
    }


    /**
     * Recomputes RSI and rebuilds the sub-chart. The bar set is transparent, so only the RSI lines
     * show.
     */
    private void updateRsiChart(MyCombinedChart mChart) {
        chartHelper.computeRsi(chartDataList, viewModel.indicatorConfig);
        BarDataSet set = new BarDataSet(chartHelper.getRsiBars(), "BarDataSet");
        set.setBarSpacePercent(20f);
        set.setHighlightEnabled(true);
        set.setHighLightAlpha(0);
        set.setHighLightColor(AppUtils.getColor(R.color.transparent));
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColor(getResources().getColor(R.color.transparent));
        BarData CandleData = new BarData(chartHelper.getXVals(), set);
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        addLineDataSet(lineDataSets, 0, (ArrayList) chartHelper.getRsi1Entries(), viewModel.indicatorConfig.lRsi1);
        addLineDataSet(lineDataSets, 1, (ArrayList) chartHelper.getRsi2Entries(), viewModel.indicatorConfig.lRsi2);
        addLineDataSet(lineDataSets, 2, (ArrayList) chartHelper.getRsi3Entries(), viewModel.indicatorConfig.lRsi3);
        LineData lineData = new LineData(chartHelper.getXVals(), lineDataSets);
        CombinedData mData = new CombinedData(chartHelper.getXVals());
        mData.setData(CandleData);
        mData.setData(lineData);
        mChart.setData(mData);
    }

    /**
     * 描画委托线
     */
    private void drawOrderLines(MyCombinedChart mChart, boolean isDraw) {

        if (!viewModel.showTradeLines.get()) {
            return;
        }

        try {
            //创建线的内容
            float[] mLimitsBuffer = new float[2];
            Transformer trans = ((RightAxisRenderer) combinedChart.getRendererRightYAxis()).getTransformer();

            if (viewModel.showOrderLines.get()) {
                float left = AppUtils.dp2px(12);
                float right = mChart.getViewPortHandler().contentRight() - AppUtils.dp2px(12);
                float hl = AppUtils.dp2px(10);
                for (DrvOrderBean item : viewModel.planOrders) {
                    // The trigger price goes through AppUtils.parseFloat, and the float is both
                    // the line position and its formatted label.
                    float priceCopy = AppUtils.parseFloat(item.getTriggerPrice());
                    boolean isProfit = item.getAlgo_type().equals("2");

                    LimitLine mCurLine = new LimitLine(priceCopy, isProfit ? viewModel.takeProfitText : viewModel.stopLossText);
                    mCurLine.isStopProfit = isProfit;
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

                    // A clicked order stores its label area in mDetailRect, using the measured
                    // label size. Other orders update mRect instead.
                    if (item.isClick) {
                        float[] dimension = measureLabel(mCurLine.getContentLabel());
                        hl = dimension[1];
                        // hl and right are reassigned here and carry over to later orders in the
                        // loop, so an unclicked order after a clicked one inherits the measured
                        // size.
                        right = left + dimension[0];
                        updateDetailRect(mLimitsBuffer, mCurLine.getLimit(), left, right, hl, trans, item.mDetailRect, isDraw);
                    } else {
                        updateLineRect(mLimitsBuffer, mCurLine.getLimit(), left, right, hl, trans, item.mRect, isDraw);
                    }

                }
            }
        } catch (Exception ex) {
            KLog.e("-----" + ex.getMessage());
        }
    }
    /**
     * Same rebuild pattern as RSI, but for the StochRSI K and D lines.
     */
    private void updateStochChart(MyCombinedChart mChart) {
        chartHelper.computeStochRsi(chartDataList, viewModel.indicatorConfig);
        BarDataSet set = new BarDataSet(chartHelper.getStochRsiBars(), "BarDataSet");
        set.setBarSpacePercent(20f);
        set.setHighlightEnabled(true);
        set.setHighLightAlpha(0);
        set.setHighLightColor(AppUtils.getColor(R.color.transparent));
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColor(getResources().getColor(R.color.transparent));
        BarData CandleData = new BarData(chartHelper.getXVals(), set);
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        addLineDataSet(lineDataSets, 0, chartHelper.stochRsiKEntries, viewModel.indicatorConfig.stochrsiK);
        addLineDataSet(lineDataSets, 1, chartHelper.stochRsiDEntries, viewModel.indicatorConfig.stochrsiD);
        LineData lineData = new LineData(chartHelper.getXVals(), lineDataSets);
        CombinedData mData = new CombinedData(chartHelper.getXVals());
        mData.setData(CandleData);
        mData.setData(lineData);
        mChart.setData(mData);
    }

    /**
     * Appends the newest candle's volume bar to the first sub-chart. It does nothing if that chart
     * has no bar data, and it throws if subCharts[0] was never set.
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
}
