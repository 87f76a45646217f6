/*
 * Draws x axis labels and vertical grid lines only at the x indices that are keys of the axis's
 * label map, instead of at evenly spaced positions, and shifts labels so they stay within the
 * content area.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LabeledXAxisRenderer extends XAxisRenderer {
    protected LabeledXAxis labelAxis;

    public LabeledXAxisRenderer(ViewPortHandler viewPortHandler, LabeledXAxis xAxis, Transformer trans, BarLineChartBase chart) {
        super(viewPortHandler, xAxis, trans);
        this.labelAxis = xAxis;
        this.chart = chart;
    }

    private final BarLineChartBase chart;

    @Override
    protected void drawLabels(Canvas c, float pos, PointF anchor) {

        final float[] pts = new float[2];
        int cnt = labelAxis.getLabels().size();

        for(int i = 0; i < cnt ; i++){
            // Only pts[0] is used; the key is an x value that the transformer turns into a pixel
            // x.
            pts[0] = labelAxis.getLabels().keyAt(i);

            mTrans.pointValuesToPixel(pts);
            if (mViewPortHandler.isInBoundsX(pts[0])) {
                String label = labelAxis.getLabels().valueAt(i);

                // textWidth holds half the width, so the clamp treats x as the label centre.
                // Example: contentRight 500, x 490 and half width 20 give 510 > 500, so x becomes
                // 480.
                float textWidth = Utils.calcTextWidth(mAxisLabelPaint, label)/2;
                if(pts[0] + textWidth > chart.getViewPortHandler().contentRight()){
                    pts[0] = chart.getViewPortHandler().contentRight() - textWidth;
                }else if(pts[0] - textWidth < chart.getViewPortHandler().contentLeft()){
                    pts[0] = chart.getViewPortHandler().contentLeft() + textWidth;
                }

                // The baseline sits one text height below pos.
                c.drawText(
                        label,
                        pts[0],
                        Utils.calcTextHeight(mAxisLabelPaint, label) + pos,
                        mAxisLabelPaint
                );
            }
        }
    }

    @Override
    public void renderGridLines(Canvas c) {

        if (!labelAxis.isDrawGridLinesEnabled() || !labelAxis.isEnabled())
            return;

        float[] pts = new float[2];

        mGridPaint.setColor(labelAxis.getGridColor());
        mGridPaint.setStrokeWidth(labelAxis.getGridLineWidth());
        mGridPaint.setPathEffect(labelAxis.getGridDashPathEffect());
        int cnt = labelAxis.getLabels().size();


        // With x scaling disabled the last label key gets no grid line.
        if(!chart.isScaleXEnabled()){
            cnt--;
        }
        for(int i = 0; i < cnt;i++){
            pts[0] = labelAxis.getLabels().keyAt(i);


            mTrans.pointValuesToPixel(pts);

            // Lines run from offsetTop to contentBottom and, unlike labels, are not checked
            // against the x bounds.
            c.drawLine(pts[0], mViewPortHandler.offsetTop(), pts[0], mViewPortHandler.contentBottom(), mGridPaint);
        }
    }
}
