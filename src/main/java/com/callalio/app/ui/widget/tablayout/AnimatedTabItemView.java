/*
 * A tab label that animates between a short, unselected look and a wide, selected look. It holds
 * one bold TextView. On select or deselect it plays four animators together: width (base to base
 * times tab_width_scale), background colour, text colour and text size in sp. Each width step goes
 * through resize, which updates the layout params, the derived height and the bounding rect, and
 * onMeasure then reports that animated size. setItemSize must be called before either animate
 * method, because it sets the base size and builds the animators. The state field makes a repeated
 * call for the current state a no-op.
 */
package com.callalio.app.ui.widget.tablayout;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;

import theme.ThemeUtils;

public class AnimatedTabItemView extends LinearLayout {

    /**
     * Animation length in milliseconds, copied into each animator when setItemSize rebuilds them,
     * so a change takes effect only from the next setItemSize.
     */
    public long duration = 300;
    /**
     * Share of the width beyond tabHeight that is added to the height in resize.
     */
    public Double heightRatio = 0.15;
    private float baseWidth = 0;
    /**
     * Background colours for the unselected and selected looks; the animate methods read both
     * afresh on each call.
     */
    private int fromColor = 0;
    private int toColor = 0;
    /**
     * Text sizes in sp for the short and large states.
     */
    private int fromTextSize = 14;
    private int toTextSize = 22;
    /**
     * Multiplier from baseWidth to the selected width: base 270 and scale 2 give 540.
     */
    private int widthScale = getResources().getInteger(R.integer.tab_width_scale);
    private int fromTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
    private int toTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue);
    private Path path = null;
    private RectF rect = null;
    private Paint paint = null;
    /**
     * Starts at 1, so a deselect before any select returns at once.
     */
    private int state = 1; // 1 short, 2 large
    private ValueAnimator widthAnimator = null;
    private ValueAnimator backgroundAnimator = null;
    private ValueAnimator textColorAnimator = null;
    private ValueAnimator textSizeAnimator = null;
    private AnimatorSet animatorSet = null;
    /**
     * onMeasure reports these values in place of the measured size.
     */
    private float currentWidth = 0;
    private float currentHeight = 0;
    /**
     * Height in pixels of the short state, and the starting point of the height formula in resize.
     */
    private int tabHeight = getResources().getDimensionPixelOffset(R.dimen.tab_height);
    private float halfHeight = 0;
    private TextView textView = null;

    public AnimatedTabItemView(Context context) {
        this(context, null);
    }

    public AnimatedTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void resize(float width) {
        // The cast relies on the parent being a LinearLayout, as AnimatedTabItemContainer is.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.getLayoutParams();
        params.width = (int)width;
        this.setLayoutParams(params);
        this.currentWidth = width;
        // Height grows with width: tabHeight 120 and width 540 give 120 + (540 - 120) * 0.15 =
        // 183.
        this.currentHeight = (float)(tabHeight + (width - tabHeight) * this.heightRatio);
        halfHeight = currentHeight/2;
        this.rect.set(0.f, 0.f, this.currentWidth, this.currentHeight);
        this.postInvalidate();
    }

    private void createAnimatorSet() {
        // The four animators run in parallel under one start; the set must be rebuilt whenever
        // they are replaced, which initAnimators does last.
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(
                this.widthAnimator,
                this.backgroundAnimator,
                this.textColorAnimator,
                this.textSizeAnimator);
    }

    private void createColorAnimators() {
        // Each animator starts with a from-to range; animateSelect and animateDeselect overwrite
        // the range before every start.
        this.backgroundAnimator = ValueAnimator.ofObject(
            new ArgbEvaluator(),
            this.fromColor,
            this.toColor);
        this.backgroundAnimator.setDuration(this.duration);
        this.backgroundAnimator.setInterpolator(new DecelerateInterpolator());
        this.backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ArgbEvaluator interpolates packed ARGB ints, so the value is an Integer.
                int color = (Integer)animation.getAnimatedValue();
                AnimatedTabItemView.this.setBackgroundColor(color);
                AnimatedTabItemView.this.postInvalidate();
            }
        });

        this.textColorAnimator = ValueAnimator.ofObject(
                new ArgbEvaluator(),
                this.fromTextColor,
                this.toTextColor);
        this.textColorAnimator.setDuration(this.duration);
        this.textColorAnimator.setInterpolator(new DecelerateInterpolator());
        this.textColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (Integer)animation.getAnimatedValue();
                AnimatedTabItemView.this.textView.setTextColor(color);
                AnimatedTabItemView.this.postInvalidate();
            }
        });


        this.textSizeAnimator = ValueAnimator.ofFloat(this.fromTextSize,this.toTextSize);
        this.textSizeAnimator.setDuration(this.duration);
        this.textSizeAnimator.setInterpolator(new DecelerateInterpolator());
        this.textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Despite its name, this value is a text size in sp.
                Float width = (Float) animation.getAnimatedValue();
                AnimatedTabItemView.this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,width);
                // Widens the tab so the growing text plus 20 dp fits; Math.max only raises
                // currentWidth, so only resize on a width step can lower it.
                AnimatedTabItemView.this.currentWidth = Math.max(AnimatedTabItemView.this.currentWidth,
                        AnimatedTabItemView.this.textView.getWidth()+ CommUtils.dpToPx(20.0F));
                AnimatedTabItemView.this.postInvalidate();
            }
        });
    }

    /**
     * 动画更新控件宽度
     */
    private void createWidthAnimator() {
        // The 0-to-0 range is replaced by setFloatValues in the animate methods before the set
        // starts.
        this.widthAnimator = ValueAnimator.ofFloat(0, 0);
        this.widthAnimator.setDuration(this.duration);
        this.widthAnimator.setInterpolator(new DecelerateInterpolator());
        this.widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every width frame passes through resize, which keeps the params, height and rect
                // in step.
                AnimatedTabItemView.this.resize((Float)animation.getAnimatedValue());
            }
        });
    }

    private void init(Context context, AttributeSet attrs) {
        this.path = new Path();
        this.rect = new RectF(0.f, 0.f, 0.f, 0.f);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        this.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        this.textView = new TextView(context);
        this.textView.setLayoutParams(params);
        this.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The view starts in the unselected look, with fromTextSize and fromTextColor.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,this.fromTextSize);
        this.textView.setTextColor(this.fromTextColor);
        this.textView.setPadding(0, 0, 0, 2);
        this.addView(this.textView);
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.setBackgroundColor(this.fromColor);
        this.requestLayout();
    }

    private void initAnimators() {
        this.createWidthAnimator();
        this.createColorAnimators();
        this.createAnimatorSet();
    }

    /**
     * Puts the view in its short state: width equals base and height equals tabHeight, with no
     * animation.
     */
    private void setBaseSize(float size) {
        this.baseWidth = size;
        this.currentWidth = size;
        this.currentHeight = tabHeight;
        this.halfHeight = size/2;
        this.rect.set(0.f, 0.f, size, this.currentHeight);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Saves the canvas before the children draw and restores that exact save level afterwards,
        // so their transforms or clips do not carry over.
        int count = canvas.save();
        super.dispatchDraw(canvas);
        canvas.restoreToCount(count);
    }

    void animateDeselect() {
        if(this.state == 1) {
            return;
        }
        this.state = 1;

        // Shrinks from the wide width back to base, e.g. 540 to 270 with base 270 and scale 2.
        this.widthAnimator.setFloatValues(new float[]{
                (float)this.widthScale * this.baseWidth,
                this.baseWidth});
        this.backgroundAnimator.setObjectValues(
                this.toColor,
                this.fromColor);
        this.textColorAnimator.setObjectValues(
                this.toTextColor,
                this.fromTextColor);
        // Text size goes from toTextSize down to fromTextSize, e.g. 22 sp to 14 sp with the
        // defaults.
        this.textSizeAnimator.setFloatValues(this.toTextSize,this.fromTextSize);
        this.animatorSet.start();
    }

    void animateSelect() {
        if(this.state == 2) {
            return;
        }
        this.state = 2;

        // Grows from base to base times widthScale; colour and text ranges run from the from
        // values to the to values.
        this.widthAnimator.setFloatValues(new float[]{
                this.baseWidth,
                this.baseWidth * (float)this.widthScale});
        this.backgroundAnimator.setObjectValues(
                this.fromColor,
                this.toColor);
        this.textColorAnimator.setObjectValues(
                this.fromTextColor,
                this.toTextColor);
        this.textSizeAnimator.setFloatValues(this.fromTextSize,this.toTextSize);
        this.animatorSet.start();
    }

    @Override
    public void onMeasure(int width,int height) {
        // super measures the TextView child, then the view's own size is forced to the animated
        // width and height whatever the specs ask.
        super.onMeasure(width, height);
        this.setMeasuredDimension((int)this.currentWidth, (int)this.currentHeight);
    }

    /**
     * Applies the colour at once, whatever the current state, because the unselected look uses it
     * directly.
     */
    void setFromColor(int color) {
        this.fromColor = color;
        this.setBackgroundColor(this.fromColor);

        this.requestLayout();
    }

    public void setFromTextSize(int textSize) {
        this.fromTextSize = textSize;
        // TextView.setTextSize(float) uses sp, the same unit the text-size animator uses.
        this.textView.setTextSize(textSize);
    }

    void setItemSize(float width) {
        // Resets the size to base and rebuilds all animators, so duration and colours are captured
        // anew.
        this.setBaseSize(width);
        this.initAnimators();
        this.requestLayout();
    }

    void setToColor(int color) {
        // Stored only; animateSelect and animateDeselect pick it up on their next call.
        this.toColor = color;
        this.requestLayout();
    }

    public void setToTextSize(int textSize) {
        // Stored only; it takes effect on the next animateSelect or animateDeselect.
        this.toTextSize = textSize;
    }

}
