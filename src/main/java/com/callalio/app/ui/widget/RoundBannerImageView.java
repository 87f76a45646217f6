/*
 * Draws the view's drawable clipped to a circle, a rounded rectangle or an ellipse, and strokes a
 * border around the circle and the ellipse. The constructor fills the shape, border and radius
 * fields once from styled attributes. onMeasure makes a circle view square and sets its size and
 * radius, and onSizeChanged builds the inset rect that the other shapes use. On every draw,
 * updateShader turns the drawable into a bitmap shader whose matrix scales and centers it for the
 * current shape, and onDraw fills the shape with that shader. setShapeType and setCornerRadius
 * change the look after inflation and return the view for chaining.
 */
package com.callalio.app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.callalio.app.R;

@SuppressLint("AppCompatCustomView")
public class RoundBannerImageView extends ImageView {
    /** * 图片类型：圆形 * */
    private static final int SHAPE_TYPE_CIRCLE = 0;
    /** * 图片类型：圆角矩形 * */
    private static final int SHAPE_TYPE_ROUND_RECT = 1;
    /** * 图片类型：椭圆 * */
    private static final int SHAPE_TYPE_ELLIPSE = 2;
    private float borderWidth;
    private int borderColor;
    private int shapeType;
    /**
     * Uniform corner radius in px, used only while all four per-corner radii are zero; it defaults
     * to 10dp.
     */
    private float cornerRadius;
    private float topLeftRadius;
    private float bottomLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private Matrix shaderMatrix;
    private Paint imagePaint;
    private Paint borderPaint;
    /**
     * Border-inset bounds set by onSizeChanged; the round-rect path and the oval are drawn in it.
     */
    private RectF rect;
    private BitmapShader bitmapShader;
    /**
     * Side of the square circle view in px, set by onMeasure only for the circle shape;
     * updateShader scales the bitmap to this side.
     */
    private int size;
    private Path path;
    /**
     * Circle radius is the integer half of the side minus half the border, so the stroke's outer
     * edge meets the view edge; e.g. side 101 and border 4 give 50 - 2 = 48.
     */
    private float radius;
    public RoundBannerImageView(Context context) {
        this(context, null);
    }
    public RoundBannerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RoundBannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The numeric indices read entries of the RoundImageView styleable array by position.
        // Defaults are ellipse shape, a white border, zero border width, 10dp corners and zero
        // per-corner radii.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        shapeType = ta.getInt(7, SHAPE_TYPE_ELLIPSE);
        borderColor = ta.getColor(0, Color.WHITE);
        borderWidth = ta.getDimension(1, 0);
        cornerRadius = ta.getDimension(2, dpToPx(10));
        topLeftRadius = ta.getDimension(4, 0);
        bottomLeftRadius = ta.getDimension(3, 0);
        topRightRadius = ta.getDimension(6, 0);
        bottomRightRadius = ta.getDimension(5, 0);
        ta.recycle();
        // Runs in the constructor so the path, matrix and paints exist before the first onDraw.
        initPaints();
    }
    /** * dp 转换为 px * * @param dp dp * @return px 数值 */
    private int dpToPx(int dp) {
        // The cast truncates, so fractional results round down; e.g. 10dp at density 2.625 gives
        // 26.25, returned as 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
    /** * 将资源文件的图片转为位图 * */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as is. Any other drawable is rendered at its
        // intrinsic size into a new ARGB_8888 bitmap. A side with no positive intrinsic size
        // takes the view's size on that side instead, and never less than one pixel.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0) {
            width = Math.max(1, getWidth());
        }
        if (height <= 0) {
            height = Math.max(1, getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
    /** * 初始化画笔 * */
    private void initPaints() {
        path = new Path();
        shaderMatrix = new Matrix();
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
    }
    private void buildPath() {
        path.reset();
        try {
            // When all four per-corner radii are zero, the uniform cornerRadius goes on every
            // corner. Otherwise each corner uses its own value, and a corner left at zero stays
            // square.
            if (topLeftRadius == 0f && bottomLeftRadius == 0f && topRightRadius == 0f && bottomRightRadius == 0f) {
                path.addRoundRect(rect, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,}, Path.Direction.CW);
            } else {
                // Radii come as x,y pairs in the order top-left, top-right, bottom-right,
                // bottom-left.
                path.addRoundRect(rect, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius,}, Path.Direction.CW);
            }
        } catch (Exception e) {
        }
    }
    /** * 更新 BitmapShader * */
    private void updateShader() {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        // 将位图作为着色器来创建 BitmapShader
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Scale stays 1 in the banner-fit case and for a shape value that matches no branch.
        float scale = 1.0f;
        if (shapeType == SHAPE_TYPE_CIRCLE) {
            // 将宽度或高度中较小的值设为直径
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // 设置缩放比例
            scale = size * 1.0f / bSize;
            // Center-crop to the circle: for a 200x100 bitmap and size 80, bSize is 100 and scale
            // 0.8, so dx = (160 - 80) / 2 = 40 and dy = 0, and the middle 80x80 of the scaled
            // bitmap fills the circle.
            float dx = (bitmap.getWidth() * scale - size) / 2;
            float dy = (bitmap.getHeight() * scale - size) / 2;
            shaderMatrix.setTranslate(-dx, -dy);
        } else if (shapeType == SHAPE_TYPE_ROUND_RECT || shapeType == SHAPE_TYPE_ELLIPSE) {
            // 图片宽度恰为视图宽度减去两侧 15dp 时，不缩放，只平移 15dp
            if (bitmap.getWidth() == (getWidth() - dpToPx(30)) && bitmap.getHeight() == getHeight()) {
                // At density 1, a 330px-wide bitmap in a 360px-wide view of the same height is
                // drawn unscaled and shifted 15px right, which leaves 15px bands on both sides.
                shaderMatrix.setTranslate(dpToPx(15), 0);
            } else {
                // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
                scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
                // For a 300x150 view and a 100x100 bitmap, scale is max(3, 1.5) = 3, dx = 0 and dy
                // = (300 - 150) / 2 = 75, so the overflow is cut evenly at the top and bottom.
                float dx = (bitmap.getWidth() * scale - getWidth()) / 2;
                float dy = (bitmap.getHeight() * scale - getHeight()) / 2;
                shaderMatrix.setTranslate(-dx, -dy);
            }
        }
        // preScale puts the scale before the translation, so bitmap points are scaled first and
        // then shifted by offsets measured in scaled pixels.
        shaderMatrix.preScale(scale, scale);
        bitmapShader.setLocalMatrix(shaderMatrix);
        // 设置 Shader
        bitmapShader.setLocalMatrix(shaderMatrix);
        imagePaint.setShader(bitmapShader);
    }
    public RoundBannerImageView setCornerRadius(int dpCornerRadius) {
        int cornerR = dpToPx(dpCornerRadius);
        // The dp value is converted to px before the comparison, so a value that rounds to the
        // current radius triggers no redraw.
        if (cornerRadius != cornerR) {
            cornerRadius = cornerR;
            invalidate();
        }
        return this;
    }

    public RoundBannerImageView setShapeType(int shape) {
        if (this.shapeType != shape) {
            this.shapeType = shape;
            // Unknown values fall back to ellipse; e.g. setShapeType(5) stores 2.
            if (shapeType != SHAPE_TYPE_CIRCLE &&
                    shapeType != SHAPE_TYPE_ROUND_RECT &&
                    shapeType != SHAPE_TYPE_ELLIPSE) {
                this.shapeType = SHAPE_TYPE_ELLIPSE;
            }
            // Uses requestLayout rather than invalidate, because switching to or from circle
            // changes the measured size and the side used by the shader.
            requestLayout();
        }
        return this;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The border paint is refreshed from the fields on each draw. The draw filter turns on
        // anti-aliasing and bitmap filtering for every paint drawn on this canvas.
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Drawable drawable = getDrawable();
        if (null == drawable) {
            // With no drawable, nothing is drawn, not even the border.
            return;
        }
        // The shader is rebuilt on every draw, so a new drawable or a new size shows up without
        // extra calls.
        updateShader();
        if (shapeType == SHAPE_TYPE_ROUND_RECT) {
            // The round-rect branch fills the path but strokes no border.
            buildPath();
            canvas.drawPath(path, imagePaint);
        } else if (shapeType == SHAPE_TYPE_CIRCLE) {
            // 绘制圆形图片
            canvas.drawCircle(radius + borderWidth / 2, radius + borderWidth / 2, radius, imagePaint);
            // The border is drawn after the image so the stroke lies over its edge; both circles
            // are centered at the integer half of the measured side.
            canvas.drawCircle(radius + borderWidth / 2, radius + borderWidth / 2, radius, borderPaint);
        } else {
            canvas.drawOval(rect, imagePaint);
            canvas.drawOval(rect, borderPaint);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shapeType == SHAPE_TYPE_CIRCLE) {
            // 设置宽高一样，取宽高中较小的值作为边长
            size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            radius = size / 2 - borderWidth / 2;
            setMeasuredDimension(size, size);
        }
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Inset by half the border so the stroke stays inside the view. Left and right padding
        // are applied; top and bottom padding are not. The rect is built for every shape so a
        // later switch to round-rect or ellipse has it; the circle does not use it.
        rect = new RectF(borderWidth / 2 + (float) getPaddingLeft(), borderWidth / 2, (float) w - borderWidth / 2 - (float) getPaddingRight(), (float) h - borderWidth / 2);
    }
}
