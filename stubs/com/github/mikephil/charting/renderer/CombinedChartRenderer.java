/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the parts of combined data with one renderer each, in the chart's draw order. Candles
 * are drawn by the app's K-line candle renderer (kline.chart.CandleChartRenderer, which adds the
 * trade marks and the high/low labels); without it by CandleStickChartRenderer.
 */
public class CombinedChartRenderer extends DataRenderer {

    /** The app's candle renderer, looked up by name so that this library part stands alone. */
    private static final String APP_CANDLE_RENDERER = "kline.chart.CandleChartRenderer";

    protected List<DataRenderer> mRenderers;
    protected CombinedChart mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        createRenderers(chart, animator, viewPortHandler);
    }

    protected void createRenderers(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mRenderers = new ArrayList<DataRenderer>();
        CombinedChart.DrawOrder[] orders = chart.getDrawOrder();
        for (CombinedChart.DrawOrder order : orders) {
            switch (order) {
                case BAR:
                    if (chart.getBarData() != null) mRenderers.add(new BarChartRenderer(chart, animator, viewPortHandler));
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null) mRenderers.add(candleRenderer(chart, animator, viewPortHandler));
                    break;
                case LINE:
                    if (chart.getLineData() != null) mRenderers.add(new LineChartRenderer(chart, animator, viewPortHandler));
                    break;
                // This stub builds no renderer for bubble or scatter data, unlike MPAndroidChart,
                // whose combined renderer draws those parts too, so they are left undrawn here.
                default:
                    break;
            }
        }
    }

    private static DataRenderer candleRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        try {
            Class<?> c = Class.forName(APP_CANDLE_RENDERER);
            return (DataRenderer) c.getConstructor(CandleDataProvider.class, ChartAnimator.class, ViewPortHandler.class)
                    .newInstance(chart, animator, viewPortHandler);
        } catch (Throwable t) {
            return new CandleStickChartRenderer(chart, animator, viewPortHandler);
        }
    }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : mRenderers) renderer.initBuffers();
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : mRenderers) renderer.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer renderer : mRenderers) renderer.drawValues(c);
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer renderer : mRenderers) renderer.drawExtras(c);
    }

    /** Each part gets the highlights whose data index points at it. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CombinedData data = mChart.getData();
        if (data == null) return;
        List<ChartData<?>> parts = data.getAllData();
        for (DataRenderer renderer : mRenderers) {
            ChartData<?> part = partOf(renderer);
            int dataIndex = parts.indexOf(part);
            List<Highlight> mine = new ArrayList<Highlight>();
            for (Highlight h : indices) {
                if (h != null && h.getDataIndex() == dataIndex) mine.add(h);
            }
            if (!mine.isEmpty()) renderer.drawHighlighted(c, mine.toArray(new Highlight[0]));
        }
    }

    private ChartData<?> partOf(DataRenderer renderer) {
        if (renderer instanceof BarChartRenderer) return mChart.getBarData();
        if (renderer instanceof LineChartRenderer) return mChart.getLineData();
        return mChart.getCandleData();
    }

    @Override
    public void calcXBounds(BarLineScatterCandleBubbleDataProvider chart, int xAxisModulus) {
        super.calcXBounds(chart, xAxisModulus);
        for (DataRenderer renderer : mRenderers) renderer.calcXBounds(chart, xAxisModulus);
    }
}
