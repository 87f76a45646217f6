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

    /**
     * Scales the image so its width fills the view exactly. For example, a 540 px wide drawable in
     * a 1080 px view gets scale 2, and any extra height can be dragged.
     */
    @Override
    protected void fitImage(Drawable paramDrawable) {
        int i = paramDrawable.getIntrinsicWidth();
        int j = paramDrawable.getIntrinsicHeight();
        float f2 = i;
        float f1 = viewWidth / f2;
        float f3 = j;
        this.matrix.setScale(f1, f1);
        // Center vertically when the scaled image is shorter than the view
        if (viewHeight / f3 >= f1) {
            float f4 = (viewHeight - f3 * f1) * 0.5F;
            this.matrix.postTranslate(0.0F, f4);
        }
        // contentWidth works out to viewWidth, since it is the intrinsic width times viewWidth
        // over that width.
        contentWidth = f2 * f1;
        contentHeight = f1 * f3;
        setImageMatrix(matrix);
    }
}
