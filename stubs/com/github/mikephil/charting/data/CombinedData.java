/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Line, bar and candle data shown together on one chart. The data sets of all parts count as its
 * data sets, bar first, then candle, then line (the order getAllData gives).
 */
public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<?>> {

    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData() {
        super();
    }

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public CombinedData(String[] xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        mLineData = data;
        rebuildDataSets();
    }

    public void setData(BarData data) {
        mBarData = data;
        rebuildDataSets();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        rebuildDataSets();
    }

    /** Removes the line part (MA/BOLL overlays). */
    public void clearLineData() {
        mLineData = null;
        rebuildDataSets();
    }

    private void rebuildDataSets() {
        collectDataSets();
        init();
    }

    private void collectDataSets() {
        mDataSets = new ArrayList<IBarLineScatterCandleBubbleDataSet<?>>();
        for (ChartData<?> data : getAllData()) {
            for (Object set : data.getDataSets()) {
                mDataSets.add((IBarLineScatterCandleBubbleDataSet<?>) set);
            }
        }
    }

    /** Takes up sets added to the parts since, then computes as for any data. */
    @Override
    public void calcMinMax(int start, int end) {
        collectDataSets();
        super.calcMinMax(start, end);
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    /** The parts that are set, bar, candle, line. */
    public List<ChartData<?>> getAllData() {
        List<ChartData<?>> data = new ArrayList<ChartData<?>>();
        if (mBarData != null) data.add(mBarData);
        if (mCandleData != null) data.add(mCandleData);
        if (mLineData != null) data.add(mLineData);
        return data;
    }

    @Override
    public void notifyDataChanged() {
        if (mLineData != null) mLineData.notifyDataChanged();
        if (mBarData != null) mBarData.notifyDataChanged();
        if (mCandleData != null) mCandleData.notifyDataChanged();
        rebuildDataSets();
    }

    /**
     * The highlight's data index picks the part (in getAllData order) and its data set index the
     * set in that part.
     */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        List<ChartData<?>> dataObjects = getAllData();
        if (highlight.getDataIndex() >= dataObjects.size() || highlight.getDataIndex() < 0) return null;
        ChartData<?> data = dataObjects.get(highlight.getDataIndex());
        if (highlight.getDataSetIndex() >= data.getDataSetCount() || highlight.getDataSetIndex() < 0) return null;
        return data.getDataSetByIndex(highlight.getDataSetIndex()).getEntryForXIndex(highlight.getXIndex());
    }
}
