/*
 * Draws either a filled circle or a ring with a solid centre dot, sized from the view's width.
 * setCircleColor and setShowRing change the state and trigger a redraw. Both modes share one
 * Paint, so onDraw sets its style before each circle it draws.
 */
package com.callalio.app.ui.widget.customer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.callalio.app.Utils.CommUtils

class CircleView :View{
    /**
     * This is nullable, but both constructors set it through initPaint, which is why onDraw uses
     * !!.
     */
    private var paint:Paint ?= null
    private var showRing : Boolean = false

    fun setCircleColor(color : Int){
        paint?.color = color
        invalidate()
    }
    fun setShowRing(show : Boolean){
        showRing = show
        invalidate()
    }
    private val defaultSize = CommUtils.dpToPx(32f)
    private val strokeWidth = CommUtils.dpToPx(2f) // 空心圆的边框宽度
    private val dotRadius = CommUtils.dpToPx(10f)  // 中心实心圆半径

    constructor(context: Context) : super(context) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaint()
    }

    private fun initPaint() {
        paint = Paint()
        paint?.color = Color.RED
        paint?.style = Paint.Style.FILL
        paint?.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height
        val centerX = (width / 2).toFloat()
        val centerY = (height / 2).toFloat()

        if (showRing) {
            // 绘制空心圆 + 实心圆
            paint?.style = Paint.Style.STROKE
            paint?.strokeWidth = strokeWidth.toFloat()
            // The ring radius is half the width minus the stroke. With width 96 and stroke 6 the
            // radius is 42, and the stroke covers 39 to 45 around the centre, which fits inside
            // 48.
            canvas.drawCircle(centerX, centerX, centerX - strokeWidth, paint!!)

            paint?.style = Paint.Style.FILL
            canvas.drawCircle(centerX, centerX, dotRadius.toFloat(), paint!!)
        } else {
            // 绘制实心圆
            paint?.style = Paint.Style.FILL
            // The filled radius is half the width, so the circle reaches the left and right edges.
            canvas.drawCircle(centerX, centerY, centerX, paint!!)
        }
    }

}
