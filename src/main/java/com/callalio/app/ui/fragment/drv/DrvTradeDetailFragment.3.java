package com.callalio.app.ui.fragment.drv;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.ft.sdk.FTAutoTrack;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import chart.ChartAdapter;

import kline.ChartDataSet;
import kline.IndicatorCalculator;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.utils.KLog;
import databinding.DrvTradeDetailBinding;

public class DrvTradeDetailFragment extends BaseFragment<DrvTradeDetailBinding, DrvTradeDetailViewModel> implements ChartAdapter.ChartGestureCallback {

    protected MyCombinedChart combinedChart;
    private int decimalPlaces = 2;
    private ChartAdapter chartAdapter;
    private MyCombinedChart[] subCharts = new MyCombinedChart[9];
    private IndicatorCalculator chartHelper = new IndicatorCalculator();
    private int chartIndexLimit;
    private int depthLevel;
    private int candleDecimals;

    private ArrayList<ChartDataSet> chartDataList;
    private boolean isRefreshing = false;
    private RectF openRect = new RectF();
    private RectF chartRect = new RectF();

    private RectF openToggleRect = new RectF();
    private RectF closeToggleRect = new RectF();
    private RectF scrollToLatestRect = new RectF();
    private boolean longDragActive = false;
    private boolean closeDragging = false;
    private boolean isDataReady = false;
    private boolean closeDragActive = false;

    private float scaleFactorOn = 8.8f;
    private float scaleFactorOff = 4.0f;
    private float referenceWidth = 337;

    /**
     * This removes the newest entry from the last bar data set of the first sub chart. If that set
     * is missing, an empty one is added first, so nothing is removed in that case.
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
            // An empty data set gives an index of -1, and that case is skipped.
            if (entryIndex >= 0) {
                barData.removeEntry(entryIndex, curveIndex);
            }
        }
    }

    /**
     * AR/BR indicator.
     */
    private void renderFirstIndicator(MyCombinedChart chartView) {
        this.chartHelper.calcArBr(this.chartDataList, ((DrvTradeDetailViewModel)this.viewModel).klineSet);
        BarDataSet barDataSet = new BarDataSet(this.chartHelper.getBarEntries(), "BarDataSet");
        barDataSet.setBarSpacePercent(20.0F);
        barDataSet.setHighlightEnabled(true);
        // Highlight alpha 0 and a transparent colour keep the selection invisible on the bar
        // layer.
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(this.chartHelper.getXVals(), barDataSet);
        ArrayList<ILineDataSet> datasets = new ArrayList<>();
        this.addLineDataSet(datasets, 0, this.chartHelper.arEntries, ((DrvTradeDetailViewModel)this.viewModel).klineSet.ar);
        this.addLineDataSet(datasets, 1, this.chartHelper.brEntries, ((DrvTradeDetailViewModel)this.viewModel).klineSet.br);
        LineData lineData = new LineData(this.chartHelper.getXVals(), datasets);
        CombinedData finalCombinedData = new CombinedData(this.chartHelper.getXVals());
        finalCombinedData.setData(barData);
        finalCombinedData.setData(lineData);
        chartView.setData(finalCombinedData);
    }

    /**
     * This draws CR and its four moving averages. The invisible bar set works the same way as in
     * the other indicator charts.
     */
    private void renderCrIndicator(MyCombinedChart chartView) {
        this.chartHelper.calcCr(this.chartDataList, ((DrvTradeDetailViewModel)this.viewModel).klineSet);
        BarDataSet barDataSet = new BarDataSet(this.chartHelper.getBarEntries(), "BarDataSet");
        barDataSet.setBarSpacePercent(20.0F);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(this.chartHelper.getXVals(), barDataSet);
        ArrayList<ILineDataSet> datasets = new ArrayList<>();
        this.addLineDataSet(datasets, 0, this.chartHelper.crEntries, ((DrvTradeDetailViewModel)this.viewModel).klineSet.cr);
        this.addLineDataSet(datasets, 1, this.chartHelper.crMa1Entries, ((DrvTradeDetailViewModel)this.viewModel).klineSet.crMa1);
        this.addLineDataSet(datasets, 2, this.chartHelper.crMa2Entries, ((DrvTradeDetailViewModel)this.viewModel).klineSet.crMa2);
        this.addLineDataSet(datasets, 3, this.chartHelper.crMa3Entries, ((DrvTradeDetailViewModel)this.viewModel).klineSet.crMa3);
        this.addLineDataSet(datasets, 4, this.chartHelper.crMa4Entries, ((DrvTradeDetailViewModel)this.viewModel).klineSet.crMa4);
        LineData lineData = new LineData(this.chartHelper.getXVals(), datasets);
        CombinedData finalCombinedData = new CombinedData(this.chartHelper.getXVals());
        finalCombinedData.setData(barData);
        finalCombinedData.setData(lineData);
        chartView.setData(finalCombinedData);
    }

    private void bindTouchListeners() {
        this.chartAdapter = new ChartAdapter(this, this.combinedChart, this.subCharts);
        this.combinedChart.setOnChartGestureListener(this.chartAdapter);
        this.combinedChart.setOnChartValueSelectedListener(new ChartSelectionListener(this.getContext(), this.combinedChart, this.subCharts));
        MyCombinedChart[] subChartViews = this.subCharts;

        // Each sub chart gets its own adapter and selection listener, linked to every other sub
        // chart plus the main chart. This lets gestures and highlights on any chart reach the
        // others.
        for(MyCombinedChart chartView : subChartViews) {
            // The list is rebuilt on each pass so that removing the current chart does not affect
            // the lists for the other charts.
            List<MyCombinedChart> chartViewsExceptCurrent = new ArrayList<>(Arrays.asList(this.subCharts));
            chartViewsExceptCurrent.remove(chartView);
            chartViewsExceptCurrent.add(this.combinedChart);
            chartView.setOnChartGestureListener(new ChartAdapter(this, chartView, chartViewsExceptCurrent.toArray(new MyCombinedChart[0])));
            chartView.setOnChartValueSelectedListener(new ChartSelectionListener(this.getContext(), chartView, chartViewsExceptCurrent.toArray(new MyCombinedChart[0])));
        }

        this.combinedChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);
                DrvTradeDetailFragment.this.gestureDetector.onTouchEvent(event);
                // Only ACTION_DOWN is handled here. The hit areas are checked in a fixed order and
                // only the first match runs, so a touch in overlapping rectangles goes to the
                // earliest branch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // This is cleared on every down event and set again only by a branch that
                    // redraws, so it reports whether this touch changed the chart.
                    DrvTradeDetailFragment.this.isRefreshing = false;
                    if (DrvTradeDetailFragment.this.scrollToLatestRect != null && DrvTradeDetailFragment.this.scrollToLatestRect.contains(event.getX(), event.getY())) {
                        DrvTradeDetailFragment.this.combinedChart.moveViewToX(DrvTradeDetailFragment.this.latestViewIndex());
                        // This assumes chartDataList holds at least one entry; an empty list
                        // throws here and in each branch below.
                        ChartDataSet lastDataSet = DrvTradeDetailFragment.this.chartDataList.get(DrvTradeDetailFragment.this.chartDataList.size()-1);


                        DrvTradeDetailFragment.this.drawLimitLines(DrvTradeDetailFragment.this.combinedChart, lastDataSet, true);

                        DrvTradeDetailFragment.this.isRefreshing = true;
                    } else if(DrvTradeDetailFragment.this.openRect != null && DrvTradeDetailFragment.this.openRect.contains(event.getX(), event.getY())) {
                        KLog.f("kline", "contain mOpenRect:" + DrvTradeDetailFragment.this.openRect);
                        // The first tap in the open area only turns on longDragActive and redraws.
                        // Only a later tap, while it is still on, starts a drag.
                        if(!DrvTradeDetailFragment.this.longDragActive) {
                            DrvTradeDetailFragment.this.longDragActive = true;
                            ChartDataSet lastDataSet = DrvTradeDetailFragment.this.chartDataList.get(DrvTradeDetailFragment.this.chartDataList.size()-1);
                            DrvTradeDetailFragment.this.drawLimitLines(DrvTradeDetailFragment.this.combinedChart, lastDataSet, true);
                            DrvTradeDetailFragment.this.isRefreshing = true;
                        } else {
                            KLog.f("kline", "mOpenDrag true");
                            DrvTradeDetailFragment.this.closeDragging = true;

                            DrvTradeDetailFragment.this.chartAdapter.startDrag(DrvTradeDetailFragment.this.openRect);
                            DrvTradeDetailFragment.this.isRefreshing = true;
                        }
                    } else if(DrvTradeDetailFragment.this.chartRect != null && DrvTradeDetailFragment.this.chartRect.contains(event.getX(), event.getY())) {
                        KLog.f("kline", "contain mOpenRect:" + DrvTradeDetailFragment.this.chartRect);
                        // This works like the open area: the first tap sets closeDragActive, and a
                        // later tap starts dragging chartRect.
                        if(!DrvTradeDetailFragment.this.closeDragActive) {
                            DrvTradeDetailFragment.this.closeDragActive = true;
                            ChartDataSet lastDataSet = DrvTradeDetailFragment.this.chartDataList.get(DrvTradeDetailFragment.this.chartDataList.size()-1);
                            DrvTradeDetailFragment.this.drawLimitLines(DrvTradeDetailFragment.this.combinedChart, lastDataSet, true);
                            DrvTradeDetailFragment.this.isRefreshing = true;
                        } else {
                            DrvTradeDetailFragment.this.isDataReady = true;

                            DrvTradeDetailFragment.this.chartAdapter.startDrag(DrvTradeDetailFragment.this.chartRect);
                            DrvTradeDetailFragment.this.isRefreshing = true;
                        }
                    }  else if(DrvTradeDetailFragment.this.openToggleRect != null && DrvTradeDetailFragment.this.openToggleRect.contains(event.getX(), event.getY())) {
                        // Tapping the toggle turns the mode off only when it is on. When it is
                        // off, the tap does nothing and no redraw happens.
                        if(DrvTradeDetailFragment.this.longDragActive) {
                            DrvTradeDetailFragment.this.longDragActive = false;
                            ChartDataSet lastDataSet = DrvTradeDetailFragment.this.chartDataList.get(DrvTradeDetailFragment.this.chartDataList.size()-1);
                            DrvTradeDetailFragment.this.drawLimitLines(DrvTradeDetailFragment.this.combinedChart, lastDataSet, true);
                            DrvTradeDetailFragment.this.isRefreshing = true;
                        }
                    } else if(DrvTradeDetailFragment.this.closeToggleRect != null && DrvTradeDetailFragment.this.closeToggleRect.contains(event.getX(), event.getY())) {
                        if(DrvTradeDetailFragment.this.closeDragActive) {
                            DrvTradeDetailFragment.this.closeDragActive = false;
                            ChartDataSet lastDataSet = DrvTradeDetailFragment.this.chartDataList.get(DrvTradeDetailFragment.this.chartDataList.size()-1);
                            DrvTradeDetailFragment.this.drawLimitLines(DrvTradeDetailFragment.this.combinedChart, lastDataSet, true);
                            DrvTradeDetailFragment.this.isRefreshing = true;
                        }
                    } else if(((DrvTradeDetailViewModel)DrvTradeDetailFragment.this.viewModel).showOrderMarks.get() && ((DrvTradeDetailViewModel)DrvTradeDetailFragment.this.viewModel).algoOrderList.size() > 0) {
                        boolean isClick = false;

                        for(DrvOrderBean bean : ((DrvTradeDetailViewModel)DrvTradeDetailFragment.this.viewModel).algoOrderList) {
                            // A tap on a collapsed order's mark expands it. A tap on an expanded
                            // order's detail area collapses it. The chart redraws only if at least
                            // one order changed state.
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
                            ChartDataSet lastDataSet = DrvTradeDetailFragment.this.chartDataList.get(DrvTradeDetailFragment.this.chartDataList.size()-1);
                            DrvTradeDetailFragment.this.drawLimitLines(DrvTradeDetailFragment.this.combinedChart, lastDataSet, true);
                            DrvTradeDetailFragment.this.isRefreshing = true;
                        }
                    }
                }

                // Returning false leaves the event unconsumed, so the chart's own gesture handling
                // still gets the touch.
                return false;
            }
        });
    }


    /**
     * DDD
     */
    private void renderDddIndicator(MyCombinedChart chartView) {
        this.chartHelper.calcDdd(this.chartDataList, ((DrvTradeDetailViewModel)this.viewModel).klineSet);
        BarDataSet barDataSet = new BarDataSet(this.chartHelper.getBarEntries(), "BarDataSet");
        barDataSet.setBarSpacePercent(20.0F);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(this.chartHelper.getXVals(), barDataSet);
        ArrayList<ILineDataSet> datasets = new ArrayList<>();
        this.addLineDataSet(datasets, 0, this.chartHelper.dddEntries, ((DrvTradeDetailViewModel)this.viewModel).klineSet.ddd);
        this.addLineDataSet(datasets, 1, this.chartHelper.dddMaEntries, ((DrvTradeDetailViewModel)this.viewModel).klineSet.dddma);
        LineData lineData = new LineData(this.chartHelper.getXVals(), datasets);
        CombinedData finalCombinedData = new CombinedData(this.chartHelper.getXVals());
        finalCombinedData.setData(barData);
        finalCombinedData.setData(lineData);
        chartView.setData(finalCombinedData);
    }

    /**
     * This draws EMV and its average. The data layout is the same as in the other indicator
     * charts.
     */
    private void renderEmvIndicator(MyCombinedChart chartView) {
        this.chartHelper.calcEmv(this.chartDataList, ((DrvTradeDetailViewModel)this.viewModel).klineSet);
        BarDataSet barDataSet = new BarDataSet(this.chartHelper.getBarEntries(), "BarDataSet");
        barDataSet.setBarSpacePercent(20.0F);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(this.chartHelper.getXVals(), barDataSet);
        ArrayList<ILineDataSet> datasets = new ArrayList<>();
        this.addLineDataSet(datasets, 0, this.chartHelper.emvEntries, ((DrvTradeDetailViewModel)this.viewModel).klineSet.emv);
        this.addLineDataSet(datasets, 1, this.chartHelper.emvaEntries, ((DrvTradeDetailViewModel)this.viewModel).klineSet.emva);
        LineData lineData = new LineData(this.chartHelper.getXVals(), datasets);
        CombinedData finalCombinedData = new CombinedData(this.chartHelper.getXVals());
        finalCombinedData.setData(barData);
        finalCombinedData.setData(lineData);
        chartView.setData(finalCombinedData);
    }

    private void updateViewPortScale(MyCombinedChart chartView) {
        ViewPortHandler viewPortHandler = chartView.getViewPortHandler();
        float maxScale = this.scaleByTradeMode(this.chartHelper.getXVals().size());
        float minScale = this.scaleByDayCount(this.chartHelper.getXVals().size());
        // The limits are set before the matrix is scaled, so the new zoom is judged against the
        // bounds for the current data size.
        viewPortHandler.setMaximumScaleX(maxScale);
        viewPortHandler.setMinimumScaleX(minScale);
        Matrix matTouch = viewPortHandler.getMatrixTouch();
        float scaleX = ((DrvTradeDetailViewModel)this.viewModel).labelDayRange.get() ? this.scaleFactorOn : this.scaleFactorOff;
        // The base zoom is scaled by the number of x values relative to referenceWidth (337). For
        // example, with 674 values and labelDayRange off, scaleX is 4.0 * 674 / 337 = 8.0; with it
        // on, 8.8 * 2 = 17.6.
        scaleX *= this.chartHelper.getXVals().size() / this.referenceWidth;
        float scaleY = 1;
        // postScale multiplies the existing touch matrix instead of replacing it, so repeated
        // calls compound the zoom. The Y scale stays at 1 so only the horizontal zoom changes.
        matTouch.postScale(scaleX, scaleY);
    }

    /**
     * This draws the K, D and J lines. The raw casts pass the helper's entry lists as ArrayList to
     * addLineDataSet.
     */
    private void renderKdjIndicator(MyCombinedChart chartView) {
        this.chartHelper.calcKdj(this.chartDataList, ((DrvTradeDetailViewModel)this.viewModel).klineSet);
        BarDataSet barDataSet = new BarDataSet(this.chartHelper.getBarEntries(), "BarDataSet");
        barDataSet.setBarSpacePercent(20.0F);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData barData = new BarData(this.chartHelper.getXVals(), barDataSet);
        ArrayList<ILineDataSet> datasets = new ArrayList<>();
        this.addLineDataSet(datasets, 0, (ArrayList) this.chartHelper.getKEntries(), ((DrvTradeDetailViewModel)this.viewModel).klineSet.k);
        this.addLineDataSet(datasets, 1, (ArrayList) this.chartHelper.getDEntries(), ((DrvTradeDetailViewModel)this.viewModel).klineSet.d);
        this.addLineDataSet(datasets, 2, (ArrayList) this.chartHelper.getJEntries(), ((DrvTradeDetailViewModel)this.viewModel).klineSet.j);
        LineData lineData = new LineData(this.chartHelper.getXVals(), datasets);
        CombinedData finalCombinedData = new CombinedData(this.chartHelper.getXVals());
        finalCombinedData.setData(barData);
        finalCombinedData.setData(lineData);
        chartView.setData(finalCombinedData);
    }

    /**
     * This builds the main chart from candles, optional indicator lines and an invisible volume
     * bar layer. Nothing happens if the chart, the helper or the data list is null.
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
            // The rxDisposable value chooses hollow candles: 2 draws falling candles as outlines,
            // 1 draws rising candles as outlines, and any other value fills both.
            candleDataSet.setDecreasingPaintStyle(((DrvTradeDetailViewModel)this.viewModel).rxDisposable.get() == 2 ? Paint.Style.STROKE : Paint.Style.FILL);
            candleDataSet.setIncreasingColor(this.depthLevel);
            candleDataSet.setIncreasingPaintStyle(((DrvTradeDetailViewModel)this.viewModel).rxDisposable.get() == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
            candleDataSet.setNeutralColor(this.chartIndexLimit);
            candleDataSet.setShadowColorSameAsCandle(true);
            candleDataSet.setHighLightColor(AppUtils.getColor(R.color.transparent));
            candleDataSet.setDrawValues(true);
            candleDataSet.setDigits(this.decimalPlaces);
            int textColor = AppUtils.getAttrColor(this.getContext(), R.attr.text_normal);
            candleDataSet.setValueTextColor(textColor);
            chartView.getXAxis().setDrawGridLines(((DrvTradeDetailViewModel)this.viewModel).isAutoMode.get());
            chartView.getAxisRight().setDrawGridLines(((DrvTradeDetailViewModel)this.viewModel).isAutoMode.get());
            CandleData candleData = new CandleData(this.chartHelper.getXVals(), candleDataSet);
            CombinedData finalCombinedData = new CombinedData(this.chartHelper.getXVals());

            ArrayList<ILineDataSet> candleLineDataList = new ArrayList<>();
            collectIndicatorLines(candleLineDataList);
            // With no indicator lines, line data is cleared only if the chart already had some, so
            // stale lines are not left on screen.
            if (candleLineDataList.size() == 0) {
                if (chartView.getLineData() != null) {
                    finalCombinedData.clearLineData();
                }
            } else {
                LineData mainIndicatorLineData = new LineData(this.chartHelper.getXVals(), candleLineDataList);
                finalCombinedData.setData(mainIndicatorLineData);
            }
            // The labels are updated for the last index. With an empty data list this passes -1.
            updateIndicatorLabels(chartDataList.size()-1);
            List<BarEntry> volumeEntries = new ArrayList<>();
            int volumeIndex = 0;

            // The loop counter i and volumeIndex advance together, so both always index the same
            // element; a null element is skipped, which leaves no bar at that x index instead of
            // shifting later bars left.
            for(int i = 0; i < this.chartHelper.getKLineList().size(); ++volumeIndex) {
                ChartDataSet chartDataSet = (ChartDataSet) this.chartHelper.getKLineList().get(volumeIndex);
                if (chartDataSet != null) {
                    // Each volume bar keeps its candle's position i as its x index, so volume bars
                    // stay aligned with candles even when entries are skipped.
                    volumeEntries.add(new BarEntry(((ChartDataSet) this.chartHelper.getKLineList().get(i)).volume, i));
                }

                ++i;
            }
            BarDataSet volumeBarDataSet = new BarDataSet(volumeEntries, "");
            volumeBarDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            volumeBarDataSet.setHighlightEnabled(false);
            volumeBarDataSet.setHighLightAlpha(0);
            volumeBarDataSet.setHighLightColor(this.getResources().getColor(R.color.transparent));
            volumeBarDataSet.setDrawValues(false);
            // A 28% bar spacing keeps volume bars narrower than the 20% used by the indicator
            // charts.
            volumeBarDataSet.setBarSpacePercent(28.0F);
            volumeBarDataSet.setColor(this.getResources().getColor(R.color.transparent));
            BarData volumeBarData = new BarData(this.chartHelper.getXVals(), volumeBarDataSet);
            // Volume bars cannot be highlighted, so taps select the candles instead.
            volumeBarData.setHighlightEnabled(false);
            finalCombinedData.setData(candleData);
            finalCombinedData.setData(volumeBarData);
            chartView.setData(finalCombinedData);
            // The viewport scale is set after setData because it depends on the x values just
            // loaded.
            this.updateViewPortScale(chartView);
        }
    }



    /**
     * The list is reloaded from the helper before processing. The ticker follows the newest candle
     * only while no value is highlighted, so a user's selection is not overwritten.
     */
    private void refreshKLineData() {
        this.chartDataList = this.chartHelper.getKLineList();
        this.chartHelper.processKLineList(this.chartDataList);
        if (!this.combinedChart.valuesToHighlight() && this.chartDataList.size() > 0) {
            ((DrvTradeDetailViewModel)this.viewModel).setTickerValues(this.chartDataList.get(this.chartDataList.size()-1));
        }

    }

    /**
     * If the last candle data set is missing, an empty one is created and added, so later updates
     * always have a candle set.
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

}
