/*
 * Wraps one AnimatedTabItemView in a bottom-centred LinearLayout and forwards select and deselect
 * to that item's animations. At construction it clears its own margins and gives the item a base
 * width of the screen width divided by the tab_width integer. Setting that width also builds the
 * item's animators. setItemSize can later replace the width with an explicit value.
 */
package com.callalio.app.ui.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;

public class AnimatedTabItemContainer extends LinearLayout {
    private AnimatedTabItemView itemView;
    /**
     * Divisor for the item's base width: with a 1080 px screen and tab_width 4, updateItemSize
     * gives each item 1080 / 4 = 270.
     */
    private int tabWidth = getResources().getInteger(R.integer.tab_width);

    public AnimatedTabItemContainer(Context context) {
        this(context, null);
    }

    public AnimatedTabItemContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedTabItemContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.setLayoutParams(new LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT));
        this.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.itemView = new AnimatedTabItemView(context);

        this.addView(this.itemView);
        // Must run after addView, because the item's animators are created only through
        // setItemSize, and select and deselect start them.
        this.updateLayout();
    }

    private void updateItemSize() {
        this.itemView.setItemSize(CommUtils.getScreenWidth() / tabWidth);

        this.requestLayout();
    }

    /**
     * 解决边距
     *
     */
    private void resetMargins() {
        // The params set in init are LinearLayout.LayoutParams, so this cast holds when it is
        // called from init.
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams)this.getLayoutParams();
        layoutParam.setMargins(0, 0, 0, 0);
        this.setLayoutParams(layoutParam);
    }

    void deselect() {
        this.itemView.animateDeselect();
    }

    void select() {
        this.itemView.animateSelect();
    }

    void updateLayout() {
        this.resetMargins();
        this.updateItemSize();
    }

    /**
     * Resets the item to its short-state size and rebuilds its animators with this width.
     */
    public void setItemSize(float width) {
        this.itemView.setItemSize(width);
        this.requestLayout();
    }
}
