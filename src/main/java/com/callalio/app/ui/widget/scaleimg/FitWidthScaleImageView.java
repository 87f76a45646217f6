/*
 * Scales a drawable so that it fills the view's full width, using the same factor on both axes.
 * The image is centred vertically only when the scaled image is shorter than the view; otherwise
 * it stays at the top. The method replaces the parent's fit step and records the scaled content
 * size, which the parent's drag and clamp logic reads.
 */
package com.callalio.app.ui.widget.scaleimg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class FitWidthScaleImageView extends TouchScaleImageView {

    public FitWidthScaleImageView(Context paramContext) {
        super(paramContext);
    }

    public FitWidthScaleImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public FitWidthScaleImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    protected void fitImage(Drawable paramDrawable) {
        int intrinsicWidth = paramDrawable.getIntrinsicWidth();
        int intrinsicHeight = paramDrawable.getIntrinsicHeight();
        float imageWidth = intrinsicWidth;
        float scale = viewWidth / imageWidth;
        float imageHeight = intrinsicHeight;
        this.matrix.setScale(scale, scale);
        // Center vertically when the scaled image is shorter than the view
        if (viewHeight / imageHeight >= scale) {
            this.matrix.postTranslate(0.0F, (viewHeight - imageHeight * scale) * 0.5F);
        }
        // Example: a 200x400 image in a 400x600 view gives a scale of 2 and content of 400x800.
        // There is no vertical offset, because 600/400 = 1.5 is less than 2.
        contentWidth = imageWidth * scale;
        contentHeight = scale * imageHeight;
        setImageMatrix(matrix);
    }
}
