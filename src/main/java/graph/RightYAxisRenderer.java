package graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Right-axis renderer of the K-line chart. The chart turns the axis' own labels off; this renderer
 * draws the price labels itself, right-aligned just inside the content's right edge, in
 * {@link #labelColor}. The chart reads the renderer's transformer back to map prices to pixels.
 */
public class RightYAxisRenderer extends YAxisRenderer {

    /** Colour of the price labels; applied by {@link #setup()} and on every draw. */
    public int labelColor;

    public RightYAxisRenderer(Context context, ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    /** Prepares the label paint: labelColor, the axis' text size and typeface, right alignment. */
    public void setup() {
        mAxisLabelPaint.setColor(labelColor);
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i + 1] = mYAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        setup();
        float xPos = mViewPortHandler.contentRight() - mYAxis.getXOffset();
        float yOffset = com.github.mikephil.charting.utils.Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();
        drawYLabels(c, xPos, positions, yOffset);
    }
}
