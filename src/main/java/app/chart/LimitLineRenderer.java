/*
 * Replaces the chart library's Y-axis limit-line drawing with custom markers. For each enabled
 * limit line with a non-empty label, renderLimitLines converts the line's value to a pixel y,
 * picks a layout from the label position and draws boxes, pills, icons, right-hand text and a
 * dashed line broken around them. The constructor rasterises the icons once through loadBitmap and
 * chooses the profit/loss pair from a stored colour preference. A single paint from the base
 * renderer is reconfigured step by step, so every draw call depends on the style, colour and size
 * set just before it; several float fields serve as per-line scratch values.
 */
package app.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CurrencyFormatter;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

import app.storage.SpUtils;

/**
 * 自定义渲染器
 * <p>
 * 绘制带有背景色和icon显示的Limitline
 */
public class LimitLineRenderer extends YAxisRenderer {

    /**
     * Bitmaps created once in the constructor and redrawn on every frame; up/down go to OPEN and
     * TP pills, profit/loss to OPEN_CLICK and TP_CLICK, drag to OPEN_DRAG.
     */
    protected Bitmap upIcon, downIcon, profitIcon, lossIcon, dragIcon;
    private int limitWidth;
    private int limitHeight;

    /**
     * Scratch geometry shared by the branches of renderLimitLines; each branch writes what it
     * reads for the current limit line, and values left over from the previous line are
     * overwritten.
     */
    private float textHeight;
    private float textWidth;
    private float rightMargin;
    private float verticalOffset;
    private float boxRight;
    private float boxLeft;
    private float labelY;
    private float leftBoxEdge;
    private float rightBoxEdge;
    private float outerRight;
    /**
     * One rectangle mutated by several branches instead of allocating a new one per draw; its
     * bounds are only valid right after the set call that precedes each draw.
     */
    private RectF boxRect = new RectF();
    public int count;
    private float labelOffset;

    public LimitLineRenderer(Context context, ViewPortHandler viewPortHandler, YAxis
            yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);

        limitWidth = context.getResources().getDimensionPixelOffset(R.dimen.limit_width);
        limitHeight = context.getResources().getDimensionPixelOffset(R.dimen.limit_hight);
        this.downIcon = loadBitmap(context, R.drawable.icon_kline_down);
        this.upIcon = loadBitmap(context, R.drawable.icon_kline_up);
        // A missing preference counts as true, which gives the green loss icon and the red profit
        // icon; false swaps the two drawables.
        boolean isGreen = SpUtils.getDefault().getBooleanOr("sp_color", true);
        this.lossIcon = loadBitmap(context, isGreen ? R.drawable.icon_down_green_1 : R.drawable.icon_down_red);
        this.profitIcon = loadBitmap(context, isGreen ? R.drawable.icon_down_red : R.drawable.icon_down_green_1);
        this.dragIcon = loadBitmap(context, R.drawable.icon_down_drag);
    }

    /**
     * Draws nothing when the axis has no limit lines. The drawn lines are only the segments each
     * branch adds, so RIGHT_TOP, RIGHT_BOTTOM and the fallback branch draw text without any line.
     */
    @Override
    public void renderLimitLines(Canvas c) {

        List<LimitLine> limitLines = mYAxis.getLimitLines();

        if (limitLines == null || limitLines.size() <= 0)
            return;

        // Only pts[1] is ever set, so pts[0] stays 0 and only the transformed y is used below.
        float[] pts = new float[2];
        Path path = new Path();

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled())
                continue;

            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());

            pts[1] = l.getLimit();

            // Maps the limit value from chart units to a screen y in place, so pts[1] becomes the
            // pixel row the marker is centred on.
            mTrans.pointValuesToPixel(pts);

            String label = l.getLabel();

            // Returning to the loop here means a line with a null or empty label is not drawn at
            // all, not even its stroke.
            if (label == null || "".equals(label))
                continue;

            mLimitLinePaint.setStyle(l.getTextStyle());
            mLimitLinePaint.setPathEffect(null);
            mLimitLinePaint.setColor(l.getTextColor());
            mLimitLinePaint.setTypeface(l.getTypeface());
            mLimitLinePaint.setStrokeWidth(0.5f);
            mLimitLinePaint.setTextSize(l.getTextSize());

            // Measured with the line's own text size; several branches change the size later, and
            // OPEN_ORDERS still reads this textHeight for its box height.
            textHeight = Utils.calcTextHeight(mLimitLinePaint, label);
            textWidth = Utils.calcTextWidth(mLimitLinePaint, label);
            // 4dp of padding plus the line's x offset, used as the gap between right-aligned text
            // and the content edge.
            rightMargin = Utils.convertDpToPixel(4f) + l.getXOffset();
            // Distance from the line to a baseline drawn below it: stroke width, one text height
            // and the line's y offset.
            verticalOffset = l.getLineWidth() + textHeight + l.getYOffset();

            final LimitLine.LimitLabelPosition labelPosition = l.getLabelPosition();

            if (labelPosition == LimitLine.LimitLabelPosition.RIGHT_TOP) {

                mLimitLinePaint.setColor(l.getBgColor());
                // Filled background behind right-aligned text: it reaches from 4dp left of the
                // text to the content edge and from 4dp above to 4dp below half a text height
                // around the line.
                c.drawRect(new RectF(mViewPortHandler.contentRight() - rightMargin - textWidth - Utils.convertDpToPixel(4f),
                        pts[1] + textHeight / 2 + Utils.convertDpToPixel(4f),
                        mViewPortHandler.contentRight(),
                        pts[1] - textHeight / 2 - Utils.convertDpToPixel(4f)), mLimitLinePaint);
                mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                mLimitLinePaint.setColor(l.getTextColor());
                // The baseline at y plus half the text height centres the text roughly on the
                // line.
                c.drawText(label, mViewPortHandler.contentRight() - rightMargin, pts[1] + textHeight / 2, mLimitLinePaint);

            } else if (labelPosition == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {

                mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                // Right-aligned label whose baseline sits verticalOffset below the line.
                c.drawText(label, mViewPortHandler.contentRight() - rightMargin, pts[1] + verticalOffset, mLimitLinePaint);

            } else if (labelPosition == LimitLine.LimitLabelPosition.LEFT_TOP) {

                mLimitLinePaint.setTextAlign(Paint.Align.CENTER);
                labelOffset = AppUtils.dpToPx(50f);
                // The box is anchored at 50dp right of half of contentRight, shifted left by the
                // text width; its right edge is 26dp past the text, leaving room for the arrow.
                boxLeft = labelOffset + mViewPortHandler.contentRight() / 2 - textWidth;
                boxRight = boxLeft + textWidth + AppUtils.dpToPx(26f);
                labelY = pts[1] + verticalOffset - textHeight;
                // The text size is switched to 10dp after textWidth was measured at the line's own
                // size, so the box is sized from the earlier measurement.
                mLimitLinePaint.setTextSize(AppUtils.dpToPx(10f));
                c.drawText(label, boxLeft + AppUtils.dpToPx(8f) + textWidth / 2, labelY, mLimitLinePaint);
                //绘制限制线的矩形框，用于显示限制线限制值的背景显示
                boxRect.set(boxLeft, pts[1] + verticalOffset - textHeight * 3, boxRight, pts[1] + verticalOffset);
                mLimitLinePaint.setStyle(Paint.Style.STROKE);
                mLimitLinePaint.setStrokeWidth(AppUtils.dpToPx(1f));
                // Outline box in the text colour, three text heights tall, ending verticalOffset
                // below the line; with zero offsets and stroke it spans from two text heights
                // above the line to one below.
                c.drawRoundRect(boxRect, AppUtils.dpToPx(4f), AppUtils.dpToPx(4f), mLimitLinePaint);

                mLimitLinePaint.setStyle(Paint.Style.STROKE);
                //绘制箭头
                float left = boxLeft + AppUtils.dpToPx(16f) + textWidth;

                // Right-pointing chevron 5dp wide and one text height tall, placed 16dp past the
                // text start, drawn with the 1dp outline paint still set.
                path.moveTo(left, labelY);
                path.lineTo(AppUtils.dpToPx(5f) + left, labelY - textHeight / 2f);
                path.lineTo(left, labelY - textHeight);
                c.drawPath(path, mLimitLinePaint);
                path.reset();

                mLimitLinePaint.setStyle(Paint.Style.STROKE);
                mLimitLinePaint.setColor(l.getLineColor());
                mLimitLinePaint.setStrokeWidth(l.getLineWidth());
                mLimitLinePaint.setPathEffect(l.getDashPathEffect());
                // Restores the line's stroke settings and draws the line in two pieces, from the
                // content left edge to the box and from the box to the content right edge, so it
                // does not cross the box.
                path.moveTo(mViewPortHandler.contentLeft(), pts[1]);
                path.lineTo(boxLeft, pts[1]);
                c.drawPath(path, mLimitLinePaint);
                path.reset();
                path.moveTo(boxRight, pts[1]);
                path.lineTo(mViewPortHandler.contentRight(), pts[1]);
                c.drawPath(path, mLimitLinePaint);
                path.reset();

            } else if (labelPosition == LimitLine.LimitLabelPosition.OPEN || labelPosition == LimitLine.LimitLabelPosition.TP) {

                // Pill layout: a rounded 28dp-tall filled pill on the left with a coloured circle,
                // an up or down icon, the label, a right-hand label and a dashed line between
                // them.
                mLimitLinePaint.setTextAlign(Paint.Align.CENTER);

                float x = mViewPortHandler.contentLeft() + AppUtils.dpToPx(12f);
                float x1 = mViewPortHandler.contentLeft() + textWidth + AppUtils.dpToPx(52f);
                // The pill runs from 12dp to textWidth plus 52dp right of contentLeft, 14dp above
                // and below the line; the 14dp corner radius turns the short ends into half
                // circles.
                boxRect.set(x, pts[1] - AppUtils.dpToPx(14f), x1, pts[1] + AppUtils.dpToPx(14f));
                mLimitLinePaint.setStyle(Paint.Style.FILL);
                mLimitLinePaint.setColor(l.getBgColor());
                c.drawRoundRect(boxRect, AppUtils.dpToPx(14f), AppUtils.dpToPx(14f), mLimitLinePaint);
                mLimitLinePaint.setStyle(Paint.Style.FILL);
                // TP circles use the circle colour, OPEN circles the line colour.
                if (labelPosition == LimitLine.LimitLabelPosition.TP) {
                    mLimitLinePaint.setColor(l.getCircleColor());
                } else {
                    mLimitLinePaint.setColor(l.getLineColor());
                }
                // The circle's x is 26dp from contentLeft, so it stays aligned with the pill and
                // the icon at x + 10dp.
                c.drawCircle(mViewPortHandler.contentLeft() + AppUtils.dpToPx(26f), pts[1], AppUtils.dpToPx(10f), mLimitLinePaint);
                if (l.isLong) {
                    // The up and down icons get different vertical offsets (3dp and 1.75dp above
                    // the line), so each arrow is shifted on its own.
                    c.drawBitmap(upIcon, AppUtils.dpToPx(10f) + x, pts[1] - AppUtils.dpToPx(3f), new Paint());
                } else {
                    c.drawBitmap(downIcon, AppUtils.dpToPx(10f) + x, pts[1] - AppUtils.dpToPx(1.75f), new Paint());
                }
                mLimitLinePaint.setColor(l.getTextColor());
                // Centred text starting 32dp into the pill, so with a 60px label its centre sits
                // at x plus 32dp plus 30px and it ends 8dp before the pill's right edge.
                c.drawText(label, x + AppUtils.dpToPx(32f) + textWidth / 2, pts[1] + textHeight / 2, mLimitLinePaint);


                String rightLabel = l.getRightLabel();
                mLimitLinePaint.setTextSize(l.getRightTextSize());
                // Local textHeight shadows the field and is measured at the right label's text
                // size, used only to centre that label on the line.
                float textHeight = Utils.calcTextHeight(mLimitLinePaint, rightLabel);
                rightMargin = Utils.convertDpToPixel(4f) + l.getXOffset();
                mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);

                mLimitLinePaint.setColor(l.getLineColor());

                c.drawText(rightLabel, mViewPortHandler.contentRight() - rightMargin,
                        pts[1] + textHeight / 2, mLimitLinePaint);

                mLimitLinePaint.setStyle(Paint.Style.STROKE);
                mLimitLinePaint.setColor(l.getLineColor());
                mLimitLinePaint.setStrokeWidth(l.getLineWidth());
                mLimitLinePaint.setPathEffect(l.getDashPathEffect());

                path.moveTo(x1, pts[1]);
                // The dashed line starts at the pill's right edge and stops 53dp short of
                // contentRight to leave room for the right label.
                path.lineTo(mViewPortHandler.contentRight() - AppUtils.dpToPx(53f), pts[1]);
                c.drawPath(path, mLimitLinePaint);
                path.reset();

            } else if (labelPosition == LimitLine.LimitLabelPosition.OPEN_CLICK) {

                // Tooltip layout: a right label, a line broken by a hollow 6dp circle at centerX,
                // and a two-line filled box above the line on the left with a profit or loss icon
                // under it.
                mLimitLinePaint.setTextAlign(Paint.Align.CENTER);
                float startX = mViewPortHandler.contentLeft() + AppUtils.dpToPx(12f);
                float endX = mViewPortHandler.contentLeft() + AppUtils.dpToPx(52f);

                String rightLabel = l.getRightLabel();
                //1、绘制右侧标签
                mLimitLinePaint.setTextSize(l.getRightTextSize());
                float textHeight = Utils.calcTextHeight(mLimitLinePaint, rightLabel);
                rightMargin = Utils.convertDpToPixel(4f) + l.getXOffset();
                mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);

                mLimitLinePaint.setColor(l.getLineColor());

                c.drawText(rightLabel, mViewPortHandler.contentRight() - rightMargin,
                        pts[1] + textHeight / 2, mLimitLinePaint);

                mLimitLinePaint.setStyle(Paint.Style.STROKE);
                mLimitLinePaint.setColor(l.getLineColor());
                mLimitLinePaint.setStrokeWidth(l.getLineWidth());
                // centerX is half the content width measured from zero, not offset by contentLeft.
                float centerX = (mViewPortHandler.contentRight() - mViewPortHandler.contentLeft()) / 2f;

                //1、绘制左侧水平线
                path.moveTo(startX, pts[1]);
                // Each segment stops 6dp, the circle's radius, from centerX, so the line meets the
                // ring and does not pass through it.
                path.lineTo(centerX - AppUtils.dpToPx(6f), pts[1]);
                c.drawPath(path, mLimitLinePaint);
                path.reset();

                //2、绘制右侧水平线
                path.moveTo(AppUtils.dpToPx(6f) + centerX, pts[1]);
                path.lineTo(mViewPortHandler.contentRight() - AppUtils.dpToPx(40f), pts[1]);
                c.drawPath(path, mLimitLinePaint);
                path.reset();

                mLimitLinePaint.setStyle(Paint.Style.STROKE);
                mLimitLinePaint.setColor(l.getLineColor());
                // Stroke style is still set, so the circle is drawn as a ring in the line colour.
                c.drawCircle(centerX, pts[1], AppUtils.dpToPx(6f), mLimitLinePaint);

                String transformLabel = l.getContentLabel();
                mLimitLinePaint.setTextSize(l.getContentTextSize());

                // The content label must contain a newline; with fewer than two parts, contents[1]
                // throws ArrayIndexOutOfBoundsException.
                String[] contents = transformLabel.split("\n");
                // Box height is twice the height measured for the whole label plus 4dp of spacing
                // between the rows.
                float height = Utils.calcTextHeight(mLimitLinePaint, transformLabel) * 2 + AppUtils.dpToPx(4f);
                float width0 = Utils.calcTextWidth(mLimitLinePaint, contents[0]);
                float width1 = Utils.calcTextWidth(mLimitLinePaint, contents[1]);
                float maxWidth = Math.max(width0, width1);
                //1、绘制矩形框
                mLimitLinePaint.setStyle(Paint.Style.FILL);
                // Filled in the line colour left from the ring, with x in absolute pixels from
                // 12dp to 20dp past the wider row and ending 10dp above the line. Text alignment
                // is still RIGHT from the right label, so each row's x of 16dp plus its width
                // makes every row start at 16dp.
                RectF rectF = new RectF(AppUtils.dpToPx(12f), pts[1] - AppUtils.dpToPx(20f) - height, AppUtils.dpToPx(20f) + maxWidth, pts[1] - AppUtils.dpToPx(10f));
                c.drawRoundRect(rectF, AppUtils.dpToPx(6f), AppUtils.dpToPx(6f), mLimitLinePaint);

                //2、绘制文字
                mLimitLinePaint.setColor(l.getContentTextColor());
                //2-1、绘制第一行文字
                c.drawText(contents[0], AppUtils.dpToPx(16f) + width0, pts[1] - AppUtils.dpToPx(18f) - height / 2, mLimitLinePaint);
                //2-2、绘制第二行文字
                c.drawText(contents[1], AppUtils.dpToPx(16f) + width1, pts[1] - AppUtils.dpToPx(16F), mLimitLinePaint);
                //3、绘制icon，底部居中对齐
                if (l.isProfit) {
                    Rect src = new Rect(0, 0, profitIcon.getWidth(), profitIcon.getHeight());
                    // The destination has the bitmap's own size, centred horizontally on 12dp plus
                    // half the wider row, with its top 11dp above the line, 1dp over the box's
                    // bottom edge.
                    RectF dst = new RectF(AppUtils.dpToPx(12f) + maxWidth / 2 - profitIcon.getWidth() / 2, pts[1] - AppUtils.dpToPx(11f), AppUtils.dpToPx(12f) + maxWidth / 2 + profitIcon.getWidth() / 2, pts[1] - AppUtils.dpToPx(11f) + profitIcon.getHeight());
                    c.drawBitmap(profitIcon, src, dst, mLimitLinePaint);
                } else {
                    Rect src = new Rect(0, 0, lossIcon.getWidth(), lossIcon.getHeight());
                    RectF dst = new RectF(AppUtils.dpToPx(12f) + maxWidth / 2 - lossIcon.getWidth() / 2, pts[1] - AppUtils.dpToPx(11f), AppUtils.dpToPx(12f) + maxWidth / 2 + lossIcon.getWidth() / 2, pts[1] - AppUtils.dpToPx(11f) + lossIcon.getHeight());
                    c.drawBitmap(lossIcon, src, dst, mLimitLinePaint);
                }

            } else if (labelPosition == LimitLine.LimitLabelPosition.OPEN_ORDERS) {

                // With zero line width and y offset, verticalOffset minus textHeight puts the
                // baseline on the line itself.
                labelY = pts[1] + verticalOffset - textHeight;
                mLimitLinePaint.setTextAlign(Paint.Align.CENTER);
                mLimitLinePaint.setTextSize(AppUtils.dpToPx(10f));
                mLimitLinePaint.setColor(l.getLineColor());

                // Box width is the label width at 10dp times 1.2, so a 40px label gives a 48px box
                // with 4px of slack on each side of the centred text.
                textWidth = Utils.calcTextWidth(mLimitLinePaint, l.getLabel()) * 1.2f;
                boxRight = mViewPortHandler.contentRight() - AppUtils.dpToPx(1f);
                boxLeft = boxRight - textWidth;
                // Remembers the first box's left edge as the end of the line's right segment.
                outerRight = boxLeft;
                c.drawText(l.getLabel(), boxLeft + textWidth / 2, labelY, mLimitLinePaint);
                //绘制限制线的矩形框，用于显示限制线限制值的背景显示
                boxRect.set(boxLeft, pts[1] + verticalOffset - textHeight * 3, boxRight, pts[1] + verticalOffset);
                mLimitLinePaint.setStyle(Paint.Style.STROKE);
                mLimitLinePaint.setStrokeWidth(AppUtils.dpToPx(1f));
                c.drawRoundRect(boxRect, AppUtils.dpToPx(4f), AppUtils.dpToPx(4f), mLimitLinePaint);

                // reset clears the path effect, style and typeface as well as colour, so the boxes
                // draw solid; anti-aliasing has to be turned back on, and the next iteration sets
                // the typeface again.
                mLimitLinePaint.reset();
                mLimitLinePaint.setAntiAlias(true);
                mLimitLinePaint.setColor(l.getLineColor());
                mLimitLinePaint.setTextAlign(Paint.Align.CENTER);

                mLimitLinePaint.setTextSize(AppUtils.dpToPx(10f));
                // The second box holds the content label followed by the limit value formatted by
                // CurrencyFormatter, and is sized from that combined string.
                textWidth = Utils.calcTextWidth(mLimitLinePaint, l.getContentLabel() + " " + CurrencyFormatter.formatValue(l.getLimit())) * 1.2f;
                // Placed 24dp to the left of the first box; its edges are saved because boxLeft
                // and boxRight are reused.
                boxRight = boxLeft - AppUtils.dpToPx(24f);
                boxLeft = boxRight - textWidth;
                rightBoxEdge = boxRight;
                leftBoxEdge = boxLeft;
                mLimitLinePaint.setTextSize(AppUtils.dpToPx(10f));
                c.drawText(l.getContentLabel() + " " + CurrencyFormatter.formatValue(l.getLimit()), boxLeft + textWidth / 2, labelY, mLimitLinePaint);
                //绘制限制线的矩形框，用于显示限制线限制值的背景显示
                boxRect.set(boxLeft, pts[1] + verticalOffset - textHeight * 3, boxRight, pts[1] + verticalOffset);
                mLimitLinePaint.setStyle(Paint.Style.STROKE);
                mLimitLinePaint.setStrokeWidth(AppUtils.dpToPx(1f));
                c.drawRoundRect(boxRect, AppUtils.dpToPx(4f), AppUtils.dpToPx(4f), mLimitLinePaint);


                mLimitLinePaint.reset();
                mLimitLinePaint.setAntiAlias(true);

                mLimitLinePaint.setStyle(Paint.Style.STROKE);
                mLimitLinePaint.setColor(l.getLineColor());
                mLimitLinePaint.setStrokeWidth(l.getLineWidth());
                mLimitLinePaint.setPathEffect(l.getDashPathEffect());
                // The line runs from the content left edge to the second box, then across the 24dp
                // gap between the boxes, and does not pass under either box.
                path.moveTo(mViewPortHandler.contentLeft(), pts[1]);
                path.lineTo(leftBoxEdge, pts[1]);
                c.drawPath(path, mLimitLinePaint);
                path.reset();
                path.moveTo(rightBoxEdge, pts[1]);
                path.lineTo(outerRight, pts[1]);
                c.drawPath(path, mLimitLinePaint);
                path.reset();

            } else if (labelPosition == LimitLine.LimitLabelPosition.BUY_AVG_PRICE || labelPosition == LimitLine.LimitLabelPosition.SELL_AVG_PRICE) {

                // Average-price tag at the left edge: a 40dp-tall box in the line colour with the
                // label on top and the price below on a circle-coloured panel, then a dashed line
                // to the right edge.
                mLimitLinePaint.setTextAlign(Paint.Align.CENTER);
                mLimitLinePaint.setTextSize(AppUtils.dpToPx(10f));
                mLimitLinePaint.setColor(l.getLineColor());
                // textHeight is forced to 40dp here, so the box height does not depend on the
                // font.
                textHeight = AppUtils.dpToPx(40f);
                textWidth = Utils.calcTextWidth(mLimitLinePaint, l.getLabel()) * 1.2f;
                // The box fits whichever is wider, label or price (formatted with 16 as the second
                // formatDecimal argument), times 1.2; a 30px label and a 50px price give a 60px
                // box.
                if (textWidth < Utils.calcTextWidth(mLimitLinePaint, CurrencyFormatter.formatDecimal(l.getLimit(), 16)) * 1.2f) {
                    textWidth = Utils.calcTextWidth(mLimitLinePaint, CurrencyFormatter.formatDecimal(l.getLimit(), 16)) * 1.2f;
                }
                verticalOffset = l.getLineWidth() + textHeight + l.getYOffset();
                labelY = pts[1] - AppUtils.dpToPx(7f);
                boxLeft = AppUtils.dpToPx(4f);
                boxRight = boxLeft + textWidth;
                mLimitLinePaint.setTextAlign(Paint.Align.CENTER);
                // With zero line width and y offset the outer box spans from 22dp above to 18dp
                // below the line.
                boxRect.set(boxLeft, pts[1] + verticalOffset - textHeight - textHeight / 2 - AppUtils.dpToPx(2f), boxRight, pts[1] + verticalOffset - textHeight / 2 - AppUtils.dpToPx(2f));
                mLimitLinePaint.setColor(l.getLineColor());
                mLimitLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                mLimitLinePaint.setStrokeWidth(AppUtils.dpToPx(1f));
                c.drawRoundRect(boxRect, AppUtils.dpToPx(4f), AppUtils.dpToPx(4f), mLimitLinePaint);
                mLimitLinePaint.reset();
                mLimitLinePaint.setAntiAlias(true);
                mLimitLinePaint.setTextAlign(Paint.Align.CENTER);
                // The inner panel sits 1dp inside the outer box horizontally and, with the same
                // assumptions, spans from 2dp above to 17dp below the line.
                boxRect.set(boxLeft + AppUtils.dpToPx(1f), pts[1] + verticalOffset - textHeight - AppUtils.dpToPx(2f), boxRight - AppUtils.dpToPx(1f), pts[1] + verticalOffset - textHeight / 2 - AppUtils.dpToPx(3f));
                mLimitLinePaint.setColor(l.getCircleColor());
                mLimitLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                mLimitLinePaint.setStrokeWidth(AppUtils.dpToPx(1f));
                c.drawRoundRect(boxRect, AppUtils.dpToPx(4f), AppUtils.dpToPx(4f), mLimitLinePaint);
                //此处用于绘制圆角矩形的溢出部分
                boxRect.bottom = boxRect.bottom - AppUtils.dpToPx(5f);
                // Fills the panel again without its lowest 5dp, which squares off the panel's
                // upper rounded corners while the bottom stays rounded.
                c.drawRect(boxRect, mLimitLinePaint);
                mLimitLinePaint.reset();
                mLimitLinePaint.setAntiAlias(true);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTextAlign(Paint.Align.CENTER);
                mLimitLinePaint.setTextSize(AppUtils.dpToPx(10f));
                // Label baseline 7dp above the line, inside the upper band in the line colour.
                c.drawText(label, boxLeft + textWidth / 2, labelY, mLimitLinePaint);
                // The price baseline moves 13dp below the line, onto the circle-coloured panel.
                labelY = pts[1] + AppUtils.dpToPx(13f);
                mLimitLinePaint.setColor(l.getContentTextColor());
                c.drawText(CurrencyFormatter.formatDecimal(l.getLimit(), 16), boxLeft + textWidth / 2, labelY, mLimitLinePaint);
                mLimitLinePaint.setStyle(Paint.Style.STROKE);
                mLimitLinePaint.setColor(l.getLineColor());
                mLimitLinePaint.setStrokeWidth(l.getLineWidth());
                mLimitLinePaint.setPathEffect(l.getDashPathEffect());
                // The dashed line starts at the box's right edge, so it never crosses the tag.
                path.moveTo(boxRight, pts[1]);
                path.lineTo(mViewPortHandler.contentRight(), pts[1]);
                c.drawPath(path, mLimitLinePaint);
                path.reset();

            } else if (labelPosition == LimitLine.LimitLabelPosition.OPEN_DRAG || labelPosition == LimitLine.LimitLabelPosition.TP_CLICK) {

                // Same tooltip layout as OPEN_CLICK, except for the fill colour and the icon.
                mLimitLinePaint.setTextAlign(Paint.Align.CENTER);
                float startX = mViewPortHandler.contentLeft() + AppUtils.dpToPx(12f);

                String rightLabel = l.getRightLabel();
                //1、绘制右侧标签
                mLimitLinePaint.setTextSize(l.getRightTextSize());
                float textHeight = Utils.calcTextHeight(mLimitLinePaint, rightLabel);
                rightMargin = Utils.convertDpToPixel(4f) + l.getXOffset();
                mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);

                mLimitLinePaint.setColor(l.getLineColor());

                c.drawText(rightLabel, mViewPortHandler.contentRight() - rightMargin,
                        pts[1] + textHeight / 2, mLimitLinePaint);

                mLimitLinePaint.setStyle(Paint.Style.STROKE);
                mLimitLinePaint.setColor(l.getLineColor());
                mLimitLinePaint.setStrokeWidth(l.getLineWidth());
                float centerX = (mViewPortHandler.contentRight() - mViewPortHandler.contentLeft()) / 2f;

                //1、绘制左侧水平线
                path.moveTo(startX, pts[1]);
                path.lineTo(centerX - AppUtils.dpToPx(6f), pts[1]);
                c.drawPath(path, mLimitLinePaint);
                path.reset();

                //2、绘制右侧水平线
                path.moveTo(AppUtils.dpToPx(6f) + centerX, pts[1]);
                path.lineTo(mViewPortHandler.contentRight() - AppUtils.dpToPx(40f), pts[1]);
                c.drawPath(path, mLimitLinePaint);
                path.reset();

                mLimitLinePaint.setStyle(Paint.Style.STROKE);
                mLimitLinePaint.setColor(l.getLineColor());
                c.drawCircle(centerX, pts[1], AppUtils.dpToPx(6f), mLimitLinePaint);

                String transformLabel = l.getContentLabel();
                // TP_CLICK boxes are filled in the line colour, OPEN_DRAG boxes in the background
                // colour.
                if (labelPosition == LimitLine.LimitLabelPosition.TP_CLICK) {
                    mLimitLinePaint.setColor(l.getLineColor());
                } else {
                    mLimitLinePaint.setColor(l.getBgColor());
                }

                mLimitLinePaint.setTextSize(l.getContentTextSize());

                // Needs a content label with at least two newline-separated parts, just like
                // OPEN_CLICK.
                String[] contents = transformLabel.split("\n");
                float height = Utils.calcTextHeight(mLimitLinePaint, transformLabel) * 2 + AppUtils.dpToPx(4f);
                float width0 = Utils.calcTextWidth(mLimitLinePaint, contents[0]);
                float width1 = Utils.calcTextWidth(mLimitLinePaint, contents[1]);
                float maxWidth = Math.max(width0, width1);
                //1、绘制矩形框
                mLimitLinePaint.setStyle(Paint.Style.FILL);
                RectF rectF = new RectF(AppUtils.dpToPx(12f), pts[1] - AppUtils.dpToPx(20f) - height, AppUtils.dpToPx(20f) + maxWidth, pts[1] - AppUtils.dpToPx(10f));
                c.drawRoundRect(rectF, AppUtils.dpToPx(6f), AppUtils.dpToPx(6f), mLimitLinePaint);

                //2、绘制文字
                mLimitLinePaint.setColor(l.getContentTextColor());
                //2-1、绘制第一行文字
                c.drawText(contents[0], AppUtils.dpToPx(16f) + width0, pts[1] - AppUtils.dpToPx(18f) - height / 2, mLimitLinePaint);
                //2-2、绘制第二行文字
                c.drawText(contents[1], AppUtils.dpToPx(16f) + width1, pts[1] - AppUtils.dpToPx(16F), mLimitLinePaint);
                //3、绘制icon，底部居中对齐
                if (labelPosition == LimitLine.LimitLabelPosition.TP_CLICK) {
                    // TP_CLICK draws the profit or loss icon chosen by isProfit; OPEN_DRAG draws
                    // the drag icon, both centred under the box with their top 11dp above the
                    // line.
                    Bitmap bitmap = l.isProfit ? profitIcon : lossIcon;
                    Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    RectF dst = new RectF(AppUtils.dpToPx(12f) + maxWidth / 2 - dragIcon.getWidth() / 2, pts[1] - AppUtils.dpToPx(11f), AppUtils.dpToPx(12f) + maxWidth / 2 + dragIcon.getWidth() / 2, pts[1] - AppUtils.dpToPx(11f) + dragIcon.getHeight());
                    c.drawBitmap(bitmap, src, dst, mLimitLinePaint);
                } else {
                    Rect src = new Rect(0, 0, dragIcon.getWidth(), dragIcon.getHeight());
                    RectF dst = new RectF(AppUtils.dpToPx(12f) + maxWidth / 2 - dragIcon.getWidth() / 2, pts[1] - AppUtils.dpToPx(11f), AppUtils.dpToPx(12f) + maxWidth / 2 + dragIcon.getWidth() / 2, pts[1] - AppUtils.dpToPx(11f) + dragIcon.getHeight());
                    c.drawBitmap(dragIcon, src, dst, mLimitLinePaint);
                }

            } else {

                // Any other position draws left-aligned text only, starting rightMargin past the
                // chart's left offset with its baseline verticalOffset below the line.
                mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
                c.drawText(label, mViewPortHandler.offsetLeft() + rightMargin,
                        pts[1] + verticalOffset,
                        mLimitLinePaint);
            }

        }
    }

    public void release() {
    }

    /**
     * Rasterises a drawable resource into a new ARGB_8888 bitmap of its intrinsic size, so vector
     * and other non-bitmap drawables can be drawn with Canvas.drawBitmap.
     */
    public static Bitmap loadBitmap(Context context, int id) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        // A drawable that reports no intrinsic size (-1, as a colour drawable does) makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable would render into an empty rectangle and
        // leave the bitmap blank.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
