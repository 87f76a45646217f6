/*
 * A TwinklingRefreshLayout that stops handling touches while an attached NestedScrollView can
 * still scroll down, so that view keeps the gesture; with no view attached it behaves like its
 * parent.
 */
package com.callalio.app.ui.widget.recycle

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout

class CustomTwinklingRefreshLayout : TwinklingRefreshLayout {
    /**
     * Set from outside; while it is null, both touch overrides pass straight to the parent
     * implementation.
     */
    var nestedScrollView: NestedScrollView? = null
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Let the nested scroll view consume the gesture while it can still scroll down
        nestedScrollView?.let {
            if (it.canScrollVertically(1)) {
                return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Returns false while the attached view can still scroll down (direction 1); once it reaches
     * its bottom, the parent handling resumes.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        nestedScrollView?.let {
            if (it.canScrollVertically(1)) {
                return false
            }
        }
        return super.onTouchEvent(ev)
    }
}
