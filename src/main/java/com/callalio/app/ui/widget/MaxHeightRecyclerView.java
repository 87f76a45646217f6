/*
 * A RecyclerView that caps its measured height at a size read from the maxHeight_RecyclerView
 * styleable, while still shrinking to fit shorter content. loadAttributes runs only in the
 * constructors that receive attributes. onMeasure then swaps the parent's height spec for an
 * AT_MOST spec when the cap is positive.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Zero or negative means no cap; getLayoutDimension gives -1 or -2 for match_parent and
     * wrap_content, which also leave it uncapped.
     */
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.maxHeight_RecyclerView);
        this.maxHeight = attributesArray.getLayoutDimension(0, this.maxHeight);
        attributesArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (this.maxHeight > 0) {
            // The parent's spec is replaced outright, so the cap wins even over an EXACTLY height
            // from the parent.
            heightSpec = MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }


}
