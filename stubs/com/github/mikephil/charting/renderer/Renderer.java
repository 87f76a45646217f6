/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base of all renderers: the view port and the range of x indexes (mMinX..mMaxX, both included)
 * that is on screen.
 */
public abstract class Renderer {

    protected ViewPortHandler mViewPortHandler;
    protected int mMinX = 0;
    protected int mMaxX = 0;

    public Renderer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /**
     * Sets mMinX/mMaxX to the visible x indexes widened to whole label steps (xAxisModulus), so
     * that labels and data at the edges are drawn as they scroll in.
     */
    public void calcXBounds(BarLineScatterCandleBubbleDataProvider dataProvider, int xAxisModulus) {
        if (xAxisModulus < 1) xAxisModulus = 1;
        int low = dataProvider.getLowestVisibleXIndex();
        int high = dataProvider.getHighestVisibleXIndex();
        mMinX = Math.max((low / xAxisModulus) * xAxisModulus - xAxisModulus, 0);
        mMaxX = Math.min((high / xAxisModulus) * xAxisModulus + xAxisModulus, (int) dataProvider.getXChartMax());
        if (mMaxX < mMinX) mMaxX = mMinX;
    }
}
