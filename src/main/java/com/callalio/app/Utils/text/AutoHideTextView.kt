/*
 * Text view that hides itself, taking no space, whenever its text is null or empty, and shows
 * itself again once text is set.
 */
package com.callalio.app.Utils.text

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

class AutoHideTextView : AppCompatTextView {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Every setText path lands here, so visibility always tracks the current text.
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
