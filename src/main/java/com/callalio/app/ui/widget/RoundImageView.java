/*
 * Renders the drawable inside a circle, a rounded rectangle or an ellipse chosen by a styled
 * attribute, and strokes a border around the circle and the ellipse. The constructor reads the
 * shape, border and radii once, and no method here changes them later. Measurement squares a
 * circle view and derives its radius, and onSizeChanged lays out the inset rect for the other
 * shapes. Each onDraw rebuilds a bitmap shader scaled and centered for the shape, then fills the
 * shape with it.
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
public class RoundImageView extends ImageView {

    /**
     * * 图片类型：圆形
     * *
     */
    private static final int SHAPE_TYPE_CIRCLE = 0;
    /**
     * * 图片类型：圆角矩形
     * *
     */
    private static final int SHAPE_TYPE_ROUND_RECT = 1;
    /**
     * * 图片类型：椭圆
     * *
     */
    private static final int SHAPE_TYPE_ELLIPSE = 2;
    /**
     * * 边框宽度
     * *
     */
    private float borderWidth;
    /**
     * * 边框颜色
     * *
     */
    private int borderColor;
    /**
     * * 图片类型，圆形 or 圆角矩形 or 椭圆
     * *
     */
    private int shapeType;
    /**
     * * 图片圆角半径
     * *
     */
    private float cornerRadius;
    /**
     * * 图片左上圆角半径
     * *
     */
    private float topLeftRadius;
    /**
     * * 图片左下圆角半径
     * *
     */
    private float bottomLeftRadius;
    /**
     * * 图片右上圆角半径
     * *
     */
    private float topRightRadius;
    /**
     * * 图片右下圆角半径
     * *
     */
    private float bottomRightRadius;
    /**
     * * 用于缩放 BitmapShader
     * *
     */
    private Matrix shaderMatrix;
    /**
     * * 图片画笔
     * *
     */
    private Paint imagePaint;
    /**
     * * 边框画笔
     * *
     */
    private Paint borderPaint;
    /**
     * * 区域范围
     * *
     */
    private RectF rect;
    /**
     * * 用于圆角图片显示
     * *
     */
    private BitmapShader bitmapShader;
    /**
     * * 视图大小
     * *
     */
    private int size;
    /**
     * * 用于图片圆角显示
     * *
     */
    private Path path;
    /**
     * * 圆形图片，内接圆半径
     * *
     */
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices select entries of the RoundImageView styleable array by position. Defaults are
        // ellipse shape, a white border, no border width, 10dp uniform corners and zero per-corner
        // radii.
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
        // Creates the path, matrix and paints before any draw can use them.
        initPaints();
    }

    /**
     * * dp 转换为 px
     * *
     * * @param dp dp
     * * @return px 数值
     * *
     */
    private int dpToPx(int dp) {
        // The cast truncates toward zero; e.g. 10dp at density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * * 将资源文件的图片转为位图
     * *
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned directly. Other drawables are drawn at
        // intrinsic size into a new ARGB_8888 bitmap; a side with no positive intrinsic size
        // uses the view's size, at least 1px.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // E.g. a drawable with intrinsic size -1 in a 120x80 view becomes a 120x80 bitmap. Before
        // layout, getWidth and getHeight are 0, so both sides fall back to 1px.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * * 初始化画笔
     * *
     */
    private void initPaints() {
        path = new Path();
        shaderMatrix = new Matrix();
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * * 圆角图片的绘制
     * * 构建圆角图片的区域
     * *
     */
    private void buildPath() {
        path.reset();
        try {
            // With every per-corner radius at zero, cornerRadius rounds all four corners.
            // Otherwise each corner takes its own radius, and zero leaves that corner square.
            if (topLeftRadius == 0f && bottomLeftRadius == 0f && topRightRadius == 0f && bottomRightRadius == 0f) {
                path.addRoundRect(rect, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,}, Path.Direction.CW);
            } else {
                // The x,y radius pairs run top-left, top-right, bottom-right, bottom-left.
                path.addRoundRect(rect, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius,}, Path.Direction.CW);
            }
        } catch (Exception e) {
        }
    }

    /**
     * * 更新 BitmapShader
     * *
     */
    private void updateShader() {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        // 将位图作为着色器来创建 BitmapShader
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Scale stays 1 for a bitmap that already matches the view size.
        float scale = 1.0f;
        if (shapeType == SHAPE_TYPE_CIRCLE) {
            // 将宽度或高度中较小的值设为直径
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // 设置缩放比例
            scale = size * 1.0f / bSize;
            // E.g. a 90x150 bitmap with size 60 gives bSize 90 and scale about 0.667. The scaled
            // height is 100, so dx = 0 and dy = (100 - 60) / 2 = 20, which trims 20px from the top
            // and bottom.
            float dx = (bitmap.getWidth() * scale - size) / 2;
            float dy = (bitmap.getHeight() * scale - size) / 2;
            shaderMatrix.setTranslate(-dx, -dy);
        } else if (shapeType == SHAPE_TYPE_ROUND_RECT || shapeType == SHAPE_TYPE_ELLIPSE) {
            // A bitmap exactly the view's size gets no scale and no offset.
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
                scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
                // For a 400x200 view and a 200x200 bitmap, scale is max(2, 1) = 2, dx = 0 and dy =
                // (400 - 200) / 2 = 100, so the bitmap covers the view and is cropped evenly top
                // and bottom.
                float dx = (bitmap.getWidth() * scale - getWidth()) / 2;
                float dy = (bitmap.getHeight() * scale - getHeight()) / 2;
                shaderMatrix.setTranslate(-dx, -dy);
            }
        }
        // The scale is applied before the translation, so the offsets above are in scaled pixels.
        shaderMatrix.preScale(scale, scale);
        bitmapShader.setLocalMatrix(shaderMatrix);
        // 设置 Shader
        bitmapShader.setLocalMatrix(shaderMatrix);
        imagePaint.setShader(bitmapShader);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        // The filter adds anti-aliasing and bitmap filtering to every paint used on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Drawable drawable = getDrawable();
        if (null == drawable) {
            // Without a drawable the method returns before drawing, so no border is drawn either.
            return;
        }
        // The bitmap and shader are recreated on each draw, which picks up drawable and size
        // changes.
        updateShader();
        if (shapeType == SHAPE_TYPE_ROUND_RECT) {
            // The round-rect shape has no border stroke; only the clipped image is drawn.
            buildPath();
            canvas.drawPath(path, imagePaint);
        } else if (shapeType == SHAPE_TYPE_CIRCLE) {
            // 绘制圆形图片
            canvas.drawCircle(radius + borderWidth / 2, radius + borderWidth / 2, radius, imagePaint);
            // The stroke is centered on the radius, so with radius = half side - border/2 its
            // outer edge reaches the view edge.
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
            // Integer halving first; e.g. side 75 and border 6 give 37 - 3 = 34, with the center
            // at 34 + 3 = 37.
            radius = size / 2 - borderWidth / 2;
            setMeasuredDimension(size, size);
        }
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rect is built only for round-rect and ellipse; a circle view never reads it.
        if (shapeType == SHAPE_TYPE_ROUND_RECT || shapeType == SHAPE_TYPE_ELLIPSE) {
            // Inset by half the border so the stroke stays in bounds. Left and right padding are
            // applied, top and bottom are not; e.g. w 200, h 100, border 4, left padding 10 and
            // right 0 give (12, 2, 198, 98).
            rect = new RectF(borderWidth / 2 + (float) getPaddingLeft(), borderWidth / 2, (float) w - borderWidth / 2 - (float) getPaddingRight(), (float) h - borderWidth / 2);
        }
    }
}
