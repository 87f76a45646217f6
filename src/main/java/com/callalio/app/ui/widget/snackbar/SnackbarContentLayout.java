/*
 * Lays out a snackbar's message and action inside a LinearLayout. Each measure first caps the
 * width at an optional styled maximum. It then picks the message's vertical padding from its line
 * count, and possibly the orientation. If either changed, it measures once more so the final size
 * reflects the new padding.
 */
package com.callalio.app.ui.widget.snackbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.callalio.app.R;


public class SnackbarContentLayout extends LinearLayout {
    private int maxInlineActionWidth;
    private int maxWidth;
    private TextView messageView;
    private Button actionView;

    public SnackbarContentLayout(Context paramContext) {
        this(paramContext, null);
    }

    public SnackbarContentLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.SnackbarLayout);
        // Index 0 of the styleable; -1 when unset, which onMeasure treats as no cap.
        this.maxWidth = localTypedArray.getDimensionPixelSize(0, -1);
        this.maxInlineActionWidth = -1;
        localTypedArray.recycle();
    }

    /**
     * Changes only the top and bottom padding. Relative padding keeps its start/end values, so
     * right-to-left layouts keep their horizontal padding.
     */
    private static void setPaddingVertical(View view, int top, int bottom) {
        if (ViewCompat.isPaddingRelative(view)) {
            ViewCompat.setPaddingRelative(view, ViewCompat.getPaddingStart(view), top, ViewCompat.getPaddingEnd(view), bottom);
        } else {
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), bottom);
        }
    }

    /**
     * Returns true if the orientation or the message's vertical padding changed, which tells
     * onMeasure to measure again. Setting equal values returns false.
     */
    private boolean updateLayout(int orientation, int messagePadTop, int messagePadBottom) {
        int currentOrientation = this.getOrientation();
        boolean changed = true;
        if (orientation != currentOrientation) {
            this.setOrientation(orientation);
        } else {
            changed = false;
        }

        if (this.messageView.getPaddingTop() == messagePadTop && this.messageView.getPaddingBottom() == messagePadBottom) {
            return changed;
        } else {
            setPaddingVertical(this.messageView, messagePadTop, messagePadBottom);
            return true;
        }
    }

    public Button getActionView() {
        return this.actionView;
    }

    public TextView getMessageView() {
        return this.messageView;
    }

    /**
     * Both children are looked up after inflation. onMeasure dereferences them and the message's
     * text layout.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.messageView = (TextView) this.findViewById(R.id.snackbar_text);
        this.actionView = (Button) this.findViewById(R.id.snackbar_action);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.maxWidth > 0) {
            int measuredWidth = this.getMeasuredWidth();
            if (measuredWidth > this.maxWidth) {
                // The second pass measures at exactly maxWidth.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.maxWidth, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        int multiLinePadding = this.getResources().getDimensionPixelSize(R.dimen.design_snackbar_padding_vertical_2lines);
        int singleLinePadding = this.getResources().getDimensionPixelSize(R.dimen.design_snackbar_padding_vertical);
        // The text layout comes from the measure pass just done, so the line count reflects the
        // final width.
        boolean isMultiLine = this.messageView.getLayout().getLineCount() > 1;
        boolean layoutChanged = false;
        boolean remeasure;
        if (isMultiLine && this.maxInlineActionWidth > 0 && this.actionView.getMeasuredWidth() > this.maxInlineActionWidth) {
            if (this.updateLayout(1, multiLinePadding, multiLinePadding - singleLinePadding)) {
                layoutChanged = true;
            }

            remeasure = layoutChanged;
        } else {
            // In the horizontal layout, a multi-line message gets the larger padding on both sides
            // and a single-line message gets the smaller one.
            if (isMultiLine) {
                singleLinePadding = multiLinePadding;
            }

            remeasure = this.updateLayout(0, singleLinePadding, singleLinePadding);
        }

        // The extra pass reuses the exact maxWidth spec when the cap applied, so the width limit
        // holds.
        if (remeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
