/*
 * Shows a highlighted chart entry's date and value in a separate view, marker. The chart calls
 * refreshContent to fill the texts, then draw, which measures marker, places it by its
 * ConstraintLayout margins and shows it. location picks the placement, top adds a dp gap, and end
 * is appended to the value.
 */
package com.callalio.app.Utils.chart

import android.content.Context
import android.graphics.Canvas
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.TimeUtils
import com.callalio.bz_futures.copy.data.model.StatisBean
import com.ft.sdk.FTAutoTrack
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

class RoiMarkerView @JvmOverloads constructor(
    context: Context,
    layoutResource: Int,
    marker: View,
    var location: Int = Gravity.BOTTOM,
    var top: Float = 0f,
    var end: String = "%"
) : MarkerView(context, layoutResource) {

    /**
     * The new view goes to the tracking call before it is stored; dateView and rateView stay bound
     * to the constructor's view.
     */
    var marker = marker
        set(value) {
            FTAutoTrack.trackViewOnClick(RoiMarkerView::class.java, value)
            field = value
        }
    private val dateView = marker.findViewById<TextView>(R.id.tv_date)
    private val rateView = marker.findViewById<TextView>(R.id.tv_rate)
    /**
     * marker's parent must be a ConstraintLayout, or the cast throws; UNSPECIFIED specs give its
     * natural size.
     */
    override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
        super.draw(canvas, posX, posY)
        (marker.layoutParams as ConstraintLayout.LayoutParams).let {
            val widthPixels = resources.displayMetrics.widthPixels
            marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            val markerWidth = marker.measuredWidth
            when (location) {
                Gravity.BOTTOM, Gravity.TOP -> {
                    // Centers marker on posX, pinned at the left edge or kept 48dp off the right.
                    // With screen 1080, marker 300 and dpToPx(48f) = 144, posX 1000 gives 1000 +
                    // 150 > 936, so leftMargin is 636.
                    val halfWidth = (markerWidth / 2).toFloat()
                    if (posX < halfWidth) {
                        it.leftMargin = 0
                    } else if (posX + halfWidth > widthPixels - AppUtils.dpToPx(48f)) {
                        it.leftMargin = widthPixels - markerWidth - AppUtils.dpToPx(48f)
                    } else {
                        it.leftMargin = (posX - halfWidth).toInt()
                    }
                }
                Gravity.LEFT -> {
                    // Left of center less 12dp, marker goes 13dp right of the point, else 13dp
                    // left of it.
                    if (posX < widthPixels / 2 - AppUtils.dpToPx(12f)) {
                        it.leftMargin = (posX + AppUtils.dpToPx(13f)).toInt()
                    } else {
                        it.leftMargin = (posX - AppUtils.dpToPx(13f) - markerWidth).toInt()
                    }
                }
            }
            when (location) {
                // TOP sets no topMargin, so the previous value stays.
                Gravity.BOTTOM -> {
                    it.topMargin = (posY + AppUtils.dpToPx(top)).toInt()
                }
                Gravity.LEFT -> {
                    it.topMargin = (posY - marker.measuredHeight / 2 + AppUtils.dpToPx(top)).toInt()
                }
            }
            marker.layoutParams = it
            marker.visibility = View.VISIBLE
        }
    }

    override fun getXOffset(xpos: Float): Int {
        // Centers the chart's own marker layout on the point and lifts it 7dp.
        return -(width / 2)
    }

    override fun getYOffset(ypos: Float): Int {
        return -AppUtils.dpToPx(7f)
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // e's data must be a StatisBean.ItemBean; a null e or other data throws.
        dateView.text = TimeUtils.formatMonthDayFromTimestamp(((e?.data) as StatisBean.ItemBean).date)
        val s = NumberUtils.formatDownTrimmed(e?.`val`!!.toDouble(), 2, true) + end
        // The plus sign appears only on positive values when end is not "%", so 3 with "%" gets no
        // sign.
        rateView.text = (if ((end != "%" && e?.`val`!! > 0)) "+" else "") + s
    }
}
