/*
 * Draws a smoothed line chart with a dot and axis label per value, a gradient fill under the
 * curve, and a value callout above a tapped dot. setData stores the value and label lists, and
 * onMeasure caches the view size. Every onDraw recomputes the maximum, the scales and the point
 * coordinates. drawCurve then builds cubic Bézier paths and draws the curve, dots, labels and
 * callout before calling drawFill. onTouchEvent hit-tests the points from the last draw and keeps
 * a copy of the hit point for the next one. Labels are read by point index, so there must be at
 * least as many labels as values.
 */
package com.callalio.app.ui.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeUtils;

/**
 * 平滑折线图
 */
public class MyBendLine extends View {
    /**
     * Pixel positions rebuilt on every draw, one per value in the same order.
     */
    private ArrayList<PointF> points;
    private Paint pointHaloPaint, pointPaint, titlePaint, fillPaint, axisTextPaint, labelPaint, gridLinePaint, curvePaint, gradientFillPaint;
    private float maxValue;
    private float viewHeight;
    private float viewWidth;
    private List<String> labels;
    private List<Float> values;
    /**
     * bottomPadding is the 25 dp strip below the baseline for axis labels; xStep is the pixel gap
     * between points and yScale the pixels per unit of value.
     */
    private float bottomPadding, xStep, yScale;
    private Path fillPath, curvePath;
    /**
     * The callout is drawn only for a point whose recomputed coordinates equal these exactly, so a
     * change of size or data that moves the point drops it.
     */
    private PointF selectedPoint;
    //控制点的斜率
    private float smoothness = 0.56f;

    Typeface typeface;

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; at density 3, 15 dp gives 45 px
     * and 0.5 dp gives 2 px.
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public int contextDpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Called from every constructor, so all paints, both paths and bottomPadding exist before the
     * first measure or draw.
     */
    private void initPaints() {
        typeface = ResourcesCompat.getFont(this.getContext(), R.font.manrope_medium);

        titlePaint = new Paint();
        titlePaint.setColor(Color.parseColor("#17CAAA"));
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(contextDpToPx(getContext(), 12));
        titlePaint.setStrokeWidth(contextDpToPx(getContext(), 1));

        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#222727"));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(contextDpToPx(getContext(), 10));
        labelPaint.setTypeface(typeface);


        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#CBF2ED"));
        fillPaint.setAntiAlias(true);


        axisTextPaint = new Paint();
        axisTextPaint.setColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_text_2));
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setTextSize(contextDpToPx(getContext(), 11));
        axisTextPaint.setTypeface(typeface);


        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.parseColor("#08DF99"));
        pointPaint.setStrokeWidth(contextDpToPx(getContext(), 2));
        pointPaint.setStyle(Paint.Style.FILL);

        pointHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointHaloPaint.setColor(Color.parseColor("#4D08DF99"));
        pointHaloPaint.setStyle(Paint.Style.FILL);


        gradientFillPaint = new Paint();
        gradientFillPaint.setAntiAlias(true);
        // Once drawFill sets its shader, only this colour's alpha still applies, making the
        // gradient fill partly transparent.
        gradientFillPaint.setColor(0x50FFFFFF);
        gradientFillPaint.setStyle(Paint.Style.FILL);
        bottomPadding = dpToPx(25);

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStrokeWidth(contextDpToPx(getContext(), 2));
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);

        gridLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridLinePaint.setStyle(Paint.Style.STROKE);
        gridLinePaint.setStrokeCap(Paint.Cap.ROUND);
        gridLinePaint.setColor(Color.parseColor("#DDDDDD"));
        gridLinePaint.setStrokeWidth(dpToPx(0.5f));

        curvePath = new Path();
        fillPath = new Path();

    }

    private void computeScale() {
        maxValue = 0;
        for (int i = 0; i < values.size(); i++) {
            // Starting at 0, negative values never raise the maximum, so an all-negative list
            // leaves maxValue at 0.
            if (maxValue <= values.get(i)) {
                maxValue = values.get(i);
            }
        }

        Rect rect = new Rect();
        String textHeightStr = "分";
        axisTextPaint.getTextBounds(textHeightStr, 0, textHeightStr.length(), rect);
        // maxValue of 0, for example when all values are zero or negative, gives a yScale of 0 so
        // the points lie on the baseline. The extra 35dp leaves headroom above the tallest point for the value label.
        yScale = maxValue > 0 ? (viewHeight - bottomPadding - dpToPx(35)) / maxValue : 0;
        // At 1080 px wide, density 3 and five labels, xStep is (1080 - 45) / 4 = 258.75; a single
        // label makes the divisor 0 and xStep infinite.
        xStep = (viewWidth - dpToPx(15)) / (labels.size() - 1);


    }

    private void drawFill(Canvas canvas, List<PointF> pointFS) {

        // A new vertical gradient spans the full view height: one colour down to 20 %, blending
        // into the second at the bottom.
        LinearGradient gradient = new LinearGradient(0.0f, 0, 0, getMeasuredHeight(), new int[]{Color.parseColor("#A7FFE2"), Color.parseColor("#00D9D9D9")}, new float[]{0.2f, 1.0f}, Shader.TileMode.REPEAT);
        gradientFillPaint.setShader(gradient);

        if (pointFS.size() > 0 && points != null && points.size() > 0) {
            curvePath.lineTo(points.get(pointFS.size() - 1).x, viewHeight - bottomPadding);
            curvePath.lineTo(points.get(0).x, viewHeight - bottomPadding);
            curvePath.close();

            // fillPath is closed along the bottom from the view's right edge back to x=0. It is
            // reset in drawCurve before each draw.
            fillPath.lineTo(viewWidth, viewHeight - bottomPadding);
            fillPath.lineTo(0, viewHeight - bottomPadding);
            fillPath.close();

            canvas.drawPath(fillPath, gradientFillPaint);
        }
    }

    private void buildPoints() {
        points = new ArrayList<>();
        Rect rect = new Rect();

        for (int i = 0; i < labels.size(); i++) {
            axisTextPaint.getTextBounds(labels.get(i), 0, labels.get(i).length(), rect);
            rect.width();
        }
        labels.size();

        //计算每个点的坐标
        for (int i = 0; i < values.size(); i++) {

            // This equals i * xStep, with only the first point moved to 15 dp; with as many values
            // as labels, the last point lands at viewWidth - 15 dp, mirroring the first.
            float currentX = xStep + ((i - 1) * xStep);
            float yValue = values.get(i);
            // Y grows downward; with a 600 px height at density 3 and a maximum of 10, yScale is
            // (600 - 75 - 105) / 10 = 42. A value of 10 then lands at 600 - 420 - 75 = 105, the 35
            // dp headroom, and 0 lands on the baseline at 525.
            float currentY = viewHeight - (yScale * (yValue));
            if (i == 0) points.add(new PointF(dpToPx(15), currentY - bottomPadding));
            else points.add(new PointF(currentX, currentY - bottomPadding));
        }

    }

    private void drawCurve(Canvas canvas) {
        if (points == null || points.size() == 0) return;
        List<PointF> pointFS = new ArrayList<>();
        pointFS.addAll(points);
        // Both paths are reset because drawFill appends closing segments to them; without this
        // they would grow on every draw.
        curvePath.reset();
        fillPath.reset();
        // The fill starts at the left edge one pixel above the first point; the cubic's control
        // points coincide with its ends, giving a straight run that fills the gap left of the
        // first point.
        fillPath.moveTo(0, (pointFS.get(0).y) - 1);
        fillPath.cubicTo(0, (pointFS.get(0).y) - 1, pointFS.get(0).x, pointFS.get(0).y, pointFS.get(0).x, pointFS.get(0).y);
        curvePath.moveTo(pointFS.get(0).x, pointFS.get(0).y);

        // preX and preY carry the tangent from the previous point, so each segment leaves a point
        // in the direction it arrived; both are 0 for the first segment, whose first control point
        // is the first point itself.
        float preX = 0, preY = 0;
        for (int i = 1; i < pointFS.size(); i++) {
            // 三次贝塞尔曲线
            PointF start = pointFS.get(i);
            PointF prevPoint = pointFS.get(i - 1);
            // control1为控制点1，
            float control1x = preX + prevPoint.x;
            float control1y = preY + prevPoint.y;
            PointF pre = pointFS.get(i + 1 < pointFS.size() ? i + 1 : i);
            // control2为控制点2，
            preX = (pre.x - prevPoint.x) / 2 * smoothness;
            preY = (pre.y - prevPoint.y) / 2 * smoothness;
            float control2x = start.x - preX;
            // When the first control point already sits at the target's height, the second is put
            // there too instead of being offset by preY.
            float control2y = control1y == start.y ? control1y : start.y - preY;
            curvePath.cubicTo(control1x, control1y, control2x, control2y, start.x, start.y);
            fillPath.cubicTo(control1x, control1y, control2x, control2y, start.x, start.y);
            if (pointFS.size() - 1 == i) {
                // After the last point both paths run on to the right edge, ending 20 px above
                // that point.
                curvePath.quadTo(viewWidth - 10, start.y, viewWidth, start.y - 20);
                fillPath.quadTo(viewWidth - 10, start.y, viewWidth, start.y - 20);
            }
        }

        // The stroke gradient runs from the first point to the last with stops at 0, 0.8, 0.95 and
        // 1; CLAMP holds the end colours beyond them.
        int[] colors = {ThemeUtils.getColor(R.color.clr_ff08DF99), ThemeUtils.getColor(R.color.clr_ff08DF99), ThemeUtils.getColor(R.color.clr_7808DF99), ThemeUtils.getColor(R.color.clr_0000FFAC)};
        LinearGradient gradient = new LinearGradient(pointFS.get(0).x, pointFS.get(0).y,
                pointFS.get(pointFS.size() - 1).x, pointFS.get(pointFS.size() - 1).y,
                colors, new float[]{0f, 0.8f, 0.95f, 1f}, Shader.TileMode.CLAMP);

        curvePaint.setShader(gradient);

        canvas.drawPath(curvePath, curvePaint);
        for (int i = 0; i < pointFS.size(); i++) {
            float drawX = pointFS.get(i).x;
            float drawY = pointFS.get(i).y;
            Float value = values.get(i);

            if (selectedPoint != null && drawX == selectedPoint.x && drawY == selectedPoint.y) {
                String text = "+" + NumberUtils.formatNumber(value.floatValue(), 2) + "%";

                Rect rect = new Rect();
                labelPaint.getTextBounds(text, 0, text.length(), rect);

                // The callout box is 50 dp by 22 dp, centred on the point and 42 dp above it, then
                // shifted inside the right, left and top edges. At density 3 a point at x 1035 in
                // a 1080 px view gives 960 to 1110, clamped to 930 to 1080.
                float labelposx = drawX - dpToPx(25);
                float labelposToX = labelposx + dpToPx(50);
                if (labelposToX > viewWidth) {
                    labelposToX = viewWidth;
                    labelposx = viewWidth - dpToPx(50);
                }
                if (labelposx < 0) {
                    labelposx = 0;
                    labelposToX = labelposx + dpToPx(50);
                }
                float labelposy = drawY - dpToPx(42);
                float labelposToy = labelposy + dpToPx(22);
                if (labelposy < 0) {
                    labelposy = 0;
                    labelposToy = labelposy + dpToPx(22);
                }
                RectF rectF = new RectF(labelposx, labelposy, labelposToX, labelposToy);
                canvas.drawRoundRect(rectF, dpToPx(4), dpToPx(4), pointPaint);

                canvas.drawCircle(drawX, drawY, dpToPx(8), pointHaloPaint);
                // Centres the text in the box by adding half the spare width and half the spare
                // height.
                canvas.drawText(text, rectF.left + (dpToPx(50) - rect.width()) / 2, rectF.top + rect.height() + (dpToPx(22) - rect.height()) / 2, labelPaint);
            }

            canvas.drawCircle(drawX, drawY, dpToPx(5), pointPaint);

            Rect global = new Rect();
            axisTextPaint.getTextBounds(labels.get(i), 0, labels.get(i).length(), global);
            // Each label is centred on its point's x, with its baseline 2 dp above the view's
            // bottom.
            canvas.drawText(labels.get(i), drawX - global.width() / 2, viewHeight - dpToPx(2), axisTextPaint);


        }
        // The fill is drawn last, so it paints over the curve, dots and labels where they overlap.
        drawFill(canvas, pointFS);
    }

    public MyBendLine(Context context) {
        super(context);
        initPaints();
    }

    public MyBendLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MyBendLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        initPaints();
    }

    /**
     * 在list集合内找到最大数值
     *
     * @param data
     * @return float
     */
    public float findMaxValue(List<Float> data) {
        // Uses a strict comparison from 0, so an empty list or one with no positive value returns
        // 0; the result is also stored in maxValue.
        maxValue = 0;
        for (int i = 0; i < data.size(); i++) {
            if (maxValue < data.get(i)) {
                maxValue = data.get(i);
            }
        }
        return maxValue;
    }


    /**
     * 设置要显示的数据
     *
     * @param values
     * @param labels
     */
    public void setData(List<Float> values, List<String> labels) {
        this.values = values;
        this.labels = labels;
        // The lists are kept as given; a redraw is requested only when both are non-empty, but
        // null or empty lists still replace the old ones.
        if (values != null && values.size() > 0 && labels != null && labels.size() > 0) invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (values == null || labels == null) return;
        maxValue = findMaxValue(values);
        computeScale();
        buildPoints();

        drawCurve(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // All geometry uses these cached sizes; a draw before the first measure sees zero.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean hit = false;
        // A touch hits a point within 5 dp on each axis; where boxes overlap, the last matching
        // point wins.
        if (event.getAction() == MotionEvent.ACTION_DOWN && points != null) {
            for (int i = 0; i < points.size(); i++) {
                if (event.getX() <= points.get(i).x + dpToPx(5) && event.getX() >= points.get(i).x - dpToPx(5) &&
                        event.getY() >= points.get(i).y - dpToPx(5) && event.getY() <= points.get(i).y + dpToPx(5)) {
                    selectedPoint = new PointF(points.get(i).x, points.get(i).y);
                    hit = true;
                }
            }
        }
        // Any event reaching here without a hit, including move and up events, clears the
        // selection.
        if (!hit) selectedPoint = null;
        invalidate();
        return super.onTouchEvent(event);
    }
}
