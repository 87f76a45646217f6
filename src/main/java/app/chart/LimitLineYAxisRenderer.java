/*
 * Draws each enabled y axis limit line at its pixel y, with its shape and label placement chosen
 * by the label position. Right-side and default positions draw plain text beside the line, while
 * LEFT_TOP draws the label centred in a pill-shaped outline with a small filled triangle to its
 * right and splits the line into two pieces around the box. One Paint and one Path are reused for
 * every line, so each step resets the paint and path settings it needs.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

public class LimitLineYAxisRenderer extends YAxisRenderer {

    private int limitLineWidth;
    private int limitLineHeight;
    private RectF labelRect = new RectF();
    public int padding;

    public LimitLineYAxisRenderer(Context context, ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        limitLineWidth = context.getResources().getDimensionPixelOffset(R.dimen.limit_width);
        limitLineHeight = context.getResources().getDimensionPixelOffset(R.dimen.limit_hight);
    }

    public void resetState() {
    }

    @Override
    public void renderLimitLines(Canvas c) {

        List<LimitLine> limitLines = mYAxis.getLimitLines();

        if (limitLines == null || limitLines.size() <= 0)
            return;

        // pts[0] stays 0; only the y value is converted to a pixel position.
        float[] pts = new float[2];
        Path limitLinePath = new Path();

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled())
                continue;

            // The stroke settings must be reapplied each iteration because label drawing for the
            // previous line left text style, color, typeface and a 0.5 stroke width on the same
            // paint.
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());

            pts[1] = l.getLimit();

            mTrans.pointValuesToPixel(pts);

            // Lines that are not LEFT_TOP get only a 20 dp stub, from 70 dp to 50 dp left of
            // contentRight. LEFT_TOP lines with a label are drawn in two pieces further down, around
            // the label; without a label they span the full content width.
            if(l.getLabelPosition() != LimitLine.LimitLabelPosition.LEFT_TOP){
                limitLinePath.moveTo(mViewPortHandler.contentRight() - CommUtils.dpToPx(70), pts[1]);
                limitLinePath.lineTo(mViewPortHandler.contentRight() - CommUtils.dpToPx(50), pts[1]);
            } else if (l.getLabel() == null || "".equals(l.getLabel())) {
                limitLinePath.moveTo(mViewPortHandler.contentLeft(), pts[1]);
                limitLinePath.lineTo(mViewPortHandler.contentRight(), pts[1]);
            }

            // Drawing an empty path, as for a labelled LEFT_TOP line, draws nothing; the reset is
            // needed because the same Path is reused for the arrow and the split line.
            c.drawPath(limitLinePath, mLimitLinePaint);
            limitLinePath.reset();

            String label = l.getLabel();

            // if drawing the limit-value label is enabled
            if (label != null && !"".equals(label)) {
                mLimitLinePaint.setStyle(l.getTextStyle());
                // The dash effect is removed so it does not apply to the text strokes.
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTypeface(l.getTypeface());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(l.getTextSize());

                final float labelLineHeight = Utils.calcTextHeight(mLimitLinePaint, label);

                float textWidth = Utils.calcTextWidth(mLimitLinePaint, label);
                final float xOffset = Utils.convertDpToPixel(4f) + l.getXOffset();
                // yOffset places the baseline below the line by the line width, one text height
                // and the line's own y offset.
                final float yOffset = l.getLineWidth() + labelLineHeight + l.getYOffset();

                final LimitLine.LimitLabelPosition position = l.getLabelPosition();

                if (position == LimitLine.LimitLabelPosition.RIGHT_TOP) {

                    mLimitLinePaint.setColor(l.getBgColor());
                    mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    mLimitLinePaint.setColor(l.getTextColor());
                    // The baseline is half a text height below the line, so the text sits roughly
                    // centred on it, right-aligned xOffset inside contentRight.
                    c.drawText(label, mViewPortHandler.contentRight() - xOffset,
                            pts[1] + labelLineHeight / 2f,
                            mLimitLinePaint);
                } else if(position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM){
                    mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, mViewPortHandler.contentRight() - xOffset,
                            pts[1] + yOffset ,
                            mLimitLinePaint);
                }else if(position == LimitLine.LimitLabelPosition.LEFT_TOP){
                    mLimitLinePaint.setTextAlign(Paint.Align.CENTER);

                    // The box spans one text width each side of the centre at half of
                    // contentRight. Example: contentRight 600 and text width 40 give startX 260
                    // and endX 340, with the text centred at 300.
                    float startX = mViewPortHandler.contentRight()/2 - textWidth;
                    //文字宽度的两倍
                    textWidth = textWidth*2;
                    float endX = startX +  textWidth;

                    float endY = pts[1] + yOffset;
                    // The box is three text heights tall, so the corner radius of 1.5 heights
                    // below rounds both ends into semicircles.
                    float startY = endY - 3f*labelLineHeight;
                    //文字
                    c.drawText(label, mViewPortHandler.contentRight()/2,
                            endY - labelLineHeight, mLimitLinePaint);

                    labelRect.set(startX, startY, endX, endY);
                    KLog.d("kline", "renderer:" + labelRect);

                    mLimitLinePaint.setStyle(Paint.Style.STROKE);
                    c.drawRoundRect(labelRect, 1.5f*labelLineHeight, 1.5f*labelLineHeight, mLimitLinePaint);

                    mLimitLinePaint.setStyle(Paint.Style.FILL);
                    //箭头
                    float x = mViewPortHandler.contentRight()/2 + CommUtils.dpToPx(80);
                    float y = endY - labelLineHeight;
                    float arrowWidth = CommUtils.dpToPx(5);
                    limitLinePath.moveTo(x, y);
                    limitLinePath.lineTo(x + arrowWidth, y - labelLineHeight /2f);//右点
                    limitLinePath.lineTo(x, y - labelLineHeight);
                    limitLinePath.close();

                    c.drawPath(limitLinePath, mLimitLinePaint);
                    limitLinePath.reset();

                    // 切割线
                    mLimitLinePaint.setStyle(Paint.Style.STROKE);
                    // The line's stroke settings are restored before drawing the two pieces from
                    // contentLeft to startX and from endX to contentRight, leaving a gap the width
                    // of the box.
                    mLimitLinePaint.setColor(l.getLineColor());
                    mLimitLinePaint.setStrokeWidth(l.getLineWidth());
                    mLimitLinePaint.setPathEffect(l.getDashPathEffect());

                    limitLinePath.moveTo(mViewPortHandler.contentLeft(), pts[1]);
                    limitLinePath.lineTo(startX, pts[1]);
                    c.drawPath(limitLinePath, mLimitLinePaint);
                    limitLinePath.reset();

                    limitLinePath.moveTo(endX, pts[1]);
                    limitLinePath.lineTo(mViewPortHandler.contentRight(), pts[1]);
                    c.drawPath(limitLinePath, mLimitLinePaint);
                    limitLinePath.reset();
                }else {
                    // Any other position puts left-aligned text xOffset past offsetLeft, below the
                    // line.
                    mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, xOffset + mViewPortHandler.offsetLeft(),
                            pts[1] + yOffset ,
                            mLimitLinePaint);
                }
            }
        }
    }
}
