package com.callalio.app.ui.fragment.drv;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.example.zhouwei.library.CustomPopWindow;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import chartkit.ChartAdapter;

import klinedata.ChartDataSet;
import klinedata.IndicatorCalculator;

import me.goldze.mvvmhabit.base.BaseFragment;
import databinding.DrvTradeDetailBinding;

public class DrvTradeDetailFragment extends BaseFragment<DrvTradeDetailBinding, DrvTradeDetailViewModel> implements ChartAdapter.ChartGestureCallback {
    private CustomPopWindow popWindow;
    protected MyCombinedChart combinedChart;
    private ArrayList<ChartDataSet> klineItems;
    private int primaryColor;
    private int viewIndex;
    private MyCombinedChart[] subCharts = new MyCombinedChart[9];
    private IndicatorCalculator chartHelper = new IndicatorCalculator();
    private String executedAmountLabel = AppUtils.getLangText("App_OrderDetail_ExecutedAmount");

    /**
     * Starts false.
     */
    private boolean isRefreshing = false;
    // index of the highlighted entry, 0 means the latest one
    private int highlightedIndex = 0;

    private void invalidateCharts() {
         // Each shown flag maps to a fixed slot in subCharts. Slot order here must match
         // adjustChartHeight and the array size of 9.
         if (((DrvTradeDetailViewModel) viewModel).volumeChartShown.get()) {
            renderVolumeChart(subCharts[0]);
            subCharts[0].invalidate();
        }
        if (((DrvTradeDetailViewModel) viewModel).macdChartShown.get()) {
            renderMacdPlaceholder(subCharts[1]);
            subCharts[1].invalidate();
        }
        if (((DrvTradeDetailViewModel) viewModel).kdjChartShown.get()) {
            renderKdjIndicator(subCharts[2]);
            subCharts[2].invalidate();
        }
        if (((DrvTradeDetailViewModel) viewModel).arbrChartShown.get()) {
            renderFirstIndicator(subCharts[3]);
            subCharts[3].invalidate();
        }
        if (((DrvTradeDetailViewModel) viewModel).dmaChartShown.get()) {
            renderDddIndicator(subCharts[4]);
            subCharts[4].invalidate();
        }
        if (((DrvTradeDetailViewModel) viewModel).rsiChartShown.get()) {
            updateRsiChart(subCharts[5]);
            subCharts[5].invalidate();
        }
        if (((DrvTradeDetailViewModel) viewModel).emvChartShown.get()) {
            renderEmvIndicator(subCharts[6]);
            subCharts[6].invalidate();
        }
        if (((DrvTradeDetailViewModel) viewModel).crChartShown.get()) {
            renderCrIndicator(subCharts[7]);
            subCharts[7].invalidate();
        }
        if (((DrvTradeDetailViewModel) viewModel).stochRsiChartShown.get()) {
            updateStochChart(subCharts[8]);
            subCharts[8].invalidate();
        }
    }

    private void updateHighlightRect(float[] points, float bottomY, float rectLeft, float rectRight, float
            rectHeight, Transformer
                                             pixelTransformer, RectF outputRect, boolean useDelay) {
        // With useDelay the rectangle is filled about 200 ms later on the current thread's looper,
        // so outputRect is not yet updated when this method returns. points is also changed in
        // place in both branches.
        if (useDelay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only y is replaced; points[0] keeps the caller's x before both are mapped to
                    // pixels. The rectangle then runs from rectHeight pixels above the mapped
                    // bottomY down to bottomY.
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

    private void adjustChartHeight() {
        if (!((DrvTradeDetailViewModel) viewModel).fullScreen.get()) {
            // Volume counts only when it is both shown and enabled; the order matches subCharts
            // slots 0 to 8.
            Boolean[] bs =
                    {((DrvTradeDetailViewModel) viewModel).volumeChartShown.get() && ((DrvTradeDetailViewModel) viewModel).volumeEnabled.get(),
                            ((DrvTradeDetailViewModel) viewModel).macdChartShown.get(), ((DrvTradeDetailViewModel) viewModel).kdjChartShown.get(),
                            ((DrvTradeDetailViewModel) viewModel).arbrChartShown.get(),
                            ((DrvTradeDetailViewModel) viewModel).dmaChartShown.get(), ((DrvTradeDetailViewModel) viewModel).rsiChartShown.get(),
                            ((DrvTradeDetailViewModel) viewModel).emvChartShown.get(),
                            ((DrvTradeDetailViewModel) viewModel).crChartShown.get(), ((DrvTradeDetailViewModel) viewModel).stochRsiChartShown.get()};
            int chartCount = (int) Arrays.asList(bs).stream().filter(b1 ->
                    isTrue(b1)).count();
            // With zero or one indicator chart, the main chart fills the screen height minus the
            // tab height and 100dp per shown chart. For example, a 2000px screen with a 120px tab
            // and one chart at 300px per 100dp gives 1580px.
            if (chartCount <= 1) {
                binding.labelShortSide.textWebCol1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes this a one-shot measurement, so later
                        // layout passes do not keep resetting the minimum height.
                        binding.labelShortSide.textWebCol1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int tabHeight = binding.labelShortSide.textWebCol1.getHeight();
                        int indicatorHeight = chartCount * AppUtils.dp2px(100);
                        int availableHeight = AppUtils.getScreenHeight() - (tabHeight + indicatorHeight);
                        binding.labelShortSide.textWebCol0.setMinimumHeight(availableHeight);
                    }
                });
            } else {
                binding.labelShortSide.textWebCol0.setMinimumHeight(AppUtils.dp2px(200));
            }
        }
    }

    private void setChartData(MyCombinedChart combinedChart, boolean ani) {
        // All three checks return silently, leaving the chart's previous data in place.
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
        // Both indices advance together, so get(j) and get(i) read the same item; a null item
        // still adds a NaN line point at x=i, keeping the line aligned with the x labels, but adds
        // no bar entry.
        for (int i = 0, j = 0; i < chartHelper.getItems().size(); i++, j++) {
            ChartDataSet entry = (ChartDataSet) chartHelper.getItems().get(j);
            if (entry == null) {
                lineEntries.add(new Entry(Float.NaN, i));
            } else {
                ChartDataSet chartDataSet = (ChartDataSet) chartHelper.getItems().get(i);
                // The close price feeds both the visible line and the bar set; the bar set is
                // drawn transparent with highlighting off, so it only contributes to the
                // right-axis range and layout.
                lineEntries.add(new Entry(chartDataSet.close, i));
                barEntries.add(new BarEntry(chartDataSet.close, i));
            }
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        LineDataSet lineDataSet = createLineDataSet(lineEntries);
        dataSets.add(lineDataSet);
        LineData data = new LineData(chartHelper.getXVals(), dataSets);
        data.setHighlightEnabled(true);
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setHighlightEnabled(false);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightColor(getResources().getColor(R.color.transparent));
        barDataSet.setDrawValues(false);
        barDataSet.setBarSpacePercent(28f);
        barDataSet.setColor(getResources().getColor(R.color.transparent));
        BarData b = new BarData(chartHelper.getXVals(), barDataSet);
        b.setHighlightEnabled(false);
        CombinedData cd = new CombinedData(chartHelper.getXVals());
        cd.setData(data);
        cd.setData(b);
        // Line and bar data share the same x values from chartHelper, so their indices line up.
        // The viewport scale is reapplied after every data swap.
        combinedChart.setData(cd);
        updateViewPortScale(combinedChart);
    }


    /**
     * Every subChart slot must be non-null here, unlike invalidateCharts, which touches only shown
     * slots.
     */
    private void clearHighlights() {
        for (MyCombinedChart chart : subCharts) {
            chart.highlightValues(null);
        }
        combinedChart.highlightValues(null);
        resetLoading();
        // This resets to "latest", so a later label update shows the last entry.
        highlightedIndex = 0;
    }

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
                // The fill reaches down to the left axis minimum, so the shaded area always
                // touches the bottom of the chart whatever the price range is.
                return combinedChart.getAxisLeft().getAxisMinimum();
            }
        });
        return lineDataSet;
    }

    private BarDataSet createBarDataSet() {
        BarDataSet barDataSet = new BarDataSet(null, "DataSet 1");
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setValueTextSize(12f);
        return barDataSet;
    }

    private void updateCharts(boolean ani) {
                // A selected indicator of -1 hides the secondary chart area and skips all redraws.
                if (((DrvTradeDetailViewModel) viewModel).selectedIndicator.get() == -1) {
            ((DrvTradeDetailViewModel) viewModel).viceVisible.set(false);
            return;
        }
        ((DrvTradeDetailViewModel) viewModel).viceVisible.set(true);
        invalidateCharts();
        // Labels and highlights are reset only on animated updates; plain updates keep the user's
        // current highlight.
        if (ani) {
            if (klineItems != null) {
                updateIndicatorValues();
            }
            clearHighlights();
        }
    }


    /**
     * Refreshes the indicator labels for the highlighted entry, or for the last entry when nothing
     * is highlighted. Each block runs only when its show flag in klineSet is set.
     */
    public void updateIndicatorValues() {
        // Any failure is swallowed, such as an empty klineItems giving index -1, or indicator
        // lists shorter than klineItems. The labels set before the failing call keep their new
        // values and the later ones keep their old values.
        try {
            int index;
            // A highlightedIndex of 0 means "latest", so the first entry can never be picked
            // explicitly; index 0 maps to klineItems.size() - 1.
            if(highlightedIndex ==0)
            {
                index=klineItems.size() - 1;
            }else {
                index = highlightedIndex;
            }
            if (((DrvTradeDetailViewModel) viewModel).klineSet.macdShow) {
                ((DrvTradeDetailViewModel) viewModel).macdInfo.set(((DrvTradeDetailViewModel) viewModel).klineSet.getMACDInfo());
                drawLabel(((DrvTradeDetailViewModel) viewModel).difText, ((DrvTradeDetailViewModel) viewModel).klineSet.dif, ((Entry) chartHelper.getDifEntries().get(index)).getVal(), getString(R.string.DIF));
                drawLabel(((DrvTradeDetailViewModel) viewModel).deaText, ((DrvTradeDetailViewModel) viewModel).klineSet.dea, ((Entry) chartHelper.getDeaEntries().get(index)).getVal(), getString(R.string.DEA));
                drawLabel(((DrvTradeDetailViewModel) viewModel).macdText, ((DrvTradeDetailViewModel) viewModel).klineSet.macd, ((BarEntry) chartHelper.getMacdEntries().get(index)).getVal(), getString(R.string.MACD));
            }
            if (((DrvTradeDetailViewModel) viewModel).klineSet.kdjShow) {
                ((DrvTradeDetailViewModel) viewModel).kdjInfo.set(((DrvTradeDetailViewModel) viewModel).klineSet.getKDJInfo());
                drawLabel(((DrvTradeDetailViewModel) viewModel).kText, ((DrvTradeDetailViewModel) viewModel).klineSet.k, ((Entry) chartHelper.getKEntries().get(index)).getVal(), getString(R.string.K));
                drawLabel(((DrvTradeDetailViewModel) viewModel).dText, ((DrvTradeDetailViewModel) viewModel).klineSet.d, ((Entry) chartHelper.getDEntries().get(index)).getVal(), getString(R.string.D));
                drawLabel(((DrvTradeDetailViewModel) viewModel).jText, ((DrvTradeDetailViewModel) viewModel).klineSet.j, ((Entry) chartHelper.getJEntries().get(index)).getVal(), getString(R.string.J));
            }
            if (((DrvTradeDetailViewModel) viewModel).klineSet.rsiShow) {
                ((DrvTradeDetailViewModel) viewModel).rsiInfo.set(((DrvTradeDetailViewModel) viewModel).klineSet.getRSIInfo());
                drawLabel(((DrvTradeDetailViewModel) viewModel).rsi1Text, ((DrvTradeDetailViewModel) viewModel).klineSet.lRsi1, ((Entry) chartHelper.getRsi1Entries().get(index)).getVal(), getString(R.string.RSI) + ((DrvTradeDetailViewModel) viewModel).klineSet.lRsi1.getValue());
                drawLabel(((DrvTradeDetailViewModel) viewModel).rsi2Text, ((DrvTradeDetailViewModel) viewModel).klineSet.lRsi2, ((Entry) chartHelper.getRsi2Entries().get(index)).getVal(), getString(R.string.RSI) + ((DrvTradeDetailViewModel) viewModel).klineSet.lRsi2.getValue());
                drawLabel(((DrvTradeDetailViewModel) viewModel).rsi3Text, ((DrvTradeDetailViewModel) viewModel).klineSet.lRsi3, ((Entry) chartHelper.getRsi3Entries().get(index)).getVal(), getString(R.string.RSI) + ((DrvTradeDetailViewModel) viewModel).klineSet.lRsi3.getValue());
            }
            if (((DrvTradeDetailViewModel) viewModel).klineSet.arbrShow) {
                ((DrvTradeDetailViewModel) viewModel).arbrInfo.set(((DrvTradeDetailViewModel) viewModel).klineSet.getARBRInfo());
                drawLabel(((DrvTradeDetailViewModel) viewModel).arText, ((DrvTradeDetailViewModel) viewModel).klineSet.ar, chartHelper.arEntries.get(index).getVal(), getString(R.string.AR));
                drawLabel(((DrvTradeDetailViewModel) viewModel).brText, ((DrvTradeDetailViewModel) viewModel).klineSet.br, chartHelper.brEntries.get(index).getVal(), getString(R.string.BR));
            }
            if (((DrvTradeDetailViewModel) viewModel).klineSet.dmaShow) {
                ((DrvTradeDetailViewModel) viewModel).dmaInfo.set(((DrvTradeDetailViewModel) viewModel).klineSet.getDMAInfo());
                drawLabel(((DrvTradeDetailViewModel) viewModel).dddText, ((DrvTradeDetailViewModel) viewModel).klineSet.ddd, chartHelper.dddEntries.get(index).getVal(), getString(R.string.DDD));
                drawLabel(((DrvTradeDetailViewModel) viewModel).dddmaText, ((DrvTradeDetailViewModel) viewModel).klineSet.dddma, chartHelper.dddmaEntries.get(index).getVal(), getString(R.string.DDDMA));
            }
            if (((DrvTradeDetailViewModel) viewModel).klineSet.emvShow) {
                ((DrvTradeDetailViewModel) viewModel).emvInfo.set(((DrvTradeDetailViewModel) viewModel).klineSet.getEMVInfo());
                drawLabelWithScale(((DrvTradeDetailViewModel) viewModel).emvText, ((DrvTradeDetailViewModel) viewModel).klineSet.emv, chartHelper.emvEntries.get(index).getVal(), getString(R.string.EMV),4);
                drawLabelWithScale(((DrvTradeDetailViewModel) viewModel).emvaText, ((DrvTradeDetailViewModel) viewModel).klineSet.emva, chartHelper.emvaEntries.get(index).getVal(), getString(R.string.EMVA),4);
            }
            if (((DrvTradeDetailViewModel) viewModel).klineSet.crShow) {
                ((DrvTradeDetailViewModel) viewModel).crInfo.set(((DrvTradeDetailViewModel) viewModel).klineSet.getCRInfo());
                drawLabelWithScale(((DrvTradeDetailViewModel) viewModel).crText, ((DrvTradeDetailViewModel) viewModel).klineSet.cr, chartHelper.crEntries.get(index).getVal(), getString(R.string.CR),2);
                drawLabelWithScale(((DrvTradeDetailViewModel) viewModel).crMa1Text, ((DrvTradeDetailViewModel) viewModel).klineSet.crMa1, chartHelper.crMa1Entries.get(index).getVal(), getString(R.string.MA1),2);
                drawLabelWithScale(((DrvTradeDetailViewModel) viewModel).crMa2Text, ((DrvTradeDetailViewModel) viewModel).klineSet.crMa2, chartHelper.crMa2Entries.get(index).getVal(), getString(R.string.MA2),2);
                drawLabelWithScale(((DrvTradeDetailViewModel) viewModel).crMa3Text, ((DrvTradeDetailViewModel) viewModel).klineSet.crMa3, chartHelper.crMa3Entries.get(index).getVal(), getString(R.string.MA3),2);
                drawLabelWithScale(((DrvTradeDetailViewModel) viewModel).crMa4Text, ((DrvTradeDetailViewModel) viewModel).klineSet.crMa4, chartHelper.crMa4Entries.get(index).getVal(), getString(R.string.MA4),2);
            }
            if (((DrvTradeDetailViewModel) viewModel).klineSet.stochRsiShow) {
                ((DrvTradeDetailViewModel) viewModel).stochRsiInfo.set(((DrvTradeDetailViewModel) viewModel).klineSet.getSTOCHRSIInfo());
                drawLabelWithScale(((DrvTradeDetailViewModel) viewModel).stochRsiKText, ((DrvTradeDetailViewModel) viewModel).klineSet.stochrsiK, chartHelper.stochRsiKEntries.get(index).getVal(), getString(R.string.K),2);
                drawLabelWithScale(((DrvTradeDetailViewModel) viewModel).stochRsiDText, ((DrvTradeDetailViewModel) viewModel).klineSet.stochrsiD, chartHelper.stochRsiDEntries.get(index).getVal(), getString(R.string.D),2);
            }
        }catch (Exception ignored){ }
    }

    public void updateVolumeLabel() {
        // When the first volume average is unchecked, the label is cleared instead of left showing
        // stale text.
        if (!((DrvTradeDetailViewModel) viewModel).klineSet.vma1.getCheck()) {
            ((DrvTradeDetailViewModel) viewModel).volumeLabel.set("");
            return;
        }
        int index;
        // This follows the same index rule as updateIndicatorValues, so the volume label and the
        // indicator labels describe the same entry.
        if(highlightedIndex ==0)
        {
            index=klineItems.size() - 1;
        }else {
            index = highlightedIndex;
        }
        // With a single item, index is 0 and the label is not updated; with no items, index is -1,
        // which also skips the update.
        if (index > 0) {
            ((DrvTradeDetailViewModel) viewModel).volumeLabel.set(executedAmountLabel + "：" + formatVolume(klineItems.get(index), index));
        }
    }


}
