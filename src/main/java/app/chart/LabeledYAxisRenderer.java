/*
 * Computes y axis entries either as just min and max, as the library default, or as evenly spaced
 * values up to the axis's fixed top, then draws their labels clamped inside the content area. When
 * the axis has a min-max label and shows only min and max, the minimum label text is replaced by
 * that label and the two labels are pinned near the bottom and top edges.
 */
package app.chart;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 带标签的Y轴表示渲染类
 */

public class LabeledYAxisRenderer extends YAxisRenderer {
    protected LabeledYAxis axis;

    public LabeledYAxisRenderer(ViewPortHandler viewPortHandler, LabeledYAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        axis = yAxis;
    }

    /**
     * With a fixed top, the entries run from min in steps of (max - min) / labelCount. There are
     * labelCount + 1 of them, so they reach the fixed top. For example, min 0, top 10
     * and 5 labels give 0, 2, 4 up to 10. A label count of zero gives an infinite or NaN interval.
     */
    @Override
    protected void computeAxisValues(float min, float max) {
        // This mode ignores both the fixed top and the label count.
        if(axis.isShowOnlyMinMaxEnabled()){
            axis.mEntryCount = 2;
            axis.mEntries = new float[2];
            axis.mEntries[0] = min;
            axis.mEntries[1] = max;
            return;
        }


        if(Float.isNaN(axis.getMaxValue())){
            super.computeAxisValues(min, max);
        }else{
            // The given max is ignored here; only min is taken from the caller.
            float max1 = axis.getMaxValue();
            float min1 = min;
            int mLabelCount = axis.getLabelCount();
            float range = max1 - min1;

            float interval = range/mLabelCount;
            axis.mEntryCount = mLabelCount + 1;
            axis.mEntries = new float[axis.mEntryCount];

            float f = min1;
            for (int i = 0; i < axis.mEntryCount; i++)
            {
                axis.mEntries[i] = f;
                f += interval;
            }

        }
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        // Runs only when a min-max label is set and min-max mode is on; otherwise the general loop
        // below draws the labels. The pinned layout relies on mEntryCount being 2, as set by
        // computeAxisValues in min-max mode: entry 0 goes 3 px above contentBottom and entry 1
        // near offsetTop.
        if(!TextUtils.isEmpty(axis.getMinMaxLabel())){
            if(axis.isShowOnlyMinMaxEnabled()){
                for(int i=0; i < axis.mEntryCount; i++){
                    String text = axis.getFormattedLabel(i);
                    if(i == 0){
                        text = axis.getMinMaxLabel();
                    }

                    if(i == 1){
                        c.drawText(text, fixedPosition, mViewPortHandler.offsetTop() + offset*2 + 5f, mAxisLabelPaint);
                    }else if(i == 0){
                        c.drawText(text, fixedPosition, mViewPortHandler.contentBottom() - 3f, mAxisLabelPaint);
                    }
                }

                return;
            }
        }

        for (int i = 0; i < axis.mEntryCount; i++) {

            String text = axis.getFormattedLabel(i);

            // Returning at the last index drops only the top entry, since it is the final one.
            if (!axis.isDrawTopYLabelEntryEnabled() && i >= axis.mEntryCount - 1)
                return;

            int h = Utils.calcTextHeight(mAxisLabelPaint, text);

            //标签文字超出头部直接放在
            //头部
            float yPos = positions[i*2+1] + offset;

            // h is an int, so h/2 truncates; for example h 13 compares yPos + 6 with
            // contentBottom.
            if(yPos - h < mViewPortHandler.contentTop()){
                yPos = mViewPortHandler.contentTop() + 2.5f*offset + 3;
            }else if(yPos + h/2 > mViewPortHandler.contentBottom()){
                //尾部
                yPos = mViewPortHandler.contentBottom() - 3f;
            }

            c.drawText(text, fixedPosition, yPos, mAxisLabelPaint);
        }
    }
}
