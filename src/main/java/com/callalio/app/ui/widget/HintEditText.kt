/*
 * An edit text that draws its own hint in a medium font, centred vertically, while typed text uses
 * an extra-bold font. onDraw clears the hint so the base class skips it, paints it by hand when
 * the text is empty, then puts it back.
 */
package com.callalio.app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat

import com.callalio.app.R

class HintEditText : AppCompatEditText {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mWpMedWebBold: Typeface?

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mWpMedWebBold = ResourcesCompat.getFont(context, R.font.manrope_medium)
        // Colour and size are copied once here, so later changes to the hint colour or text size
        // do not reach the painted hint.
        paint.color = getCurrentHintTextColor()
        paint.textSize = getTextSize()
        setTypeface(ResourcesCompat.getFont(context,R.font.manrope_extra_bold))
    }

    override fun onDraw(canvas: Canvas) {
        val hint: CharSequence? = getHint()
        // Blanking the hint before super.onDraw keeps the base class from drawing it a second
        // time, and the restore at the end keeps getHint returning it.
        setHint("")
        super.onDraw(canvas)
        val length: Int = getText()!!.length
        if (length == 0 && hint != null) {
            paint.typeface = mWpMedWebBold
            val top = paddingTop
            val gravity = gravity
            // Centres the text between the paddings: top 10, height 110 and bottom 10 give 10 + 90
            // / 2 = 55, and subtracting (ascent + descent) / 2 moves the middle of the glyphs onto
            // that line.
            val baseline: Float = (top + ((height - top) - paddingBottom) / 2).toFloat() - (paint.ascent() + paint.descent()) / 2
            val start: Float = paddingLeft.toFloat()
            canvas.drawText(hint.toString(), start, baseline, paint)
        }
        setHint(hint)
    }
}
