/*
 * Shows a highlighted chart entry's date and its buy and sell strings in a separate view, marker.
 * The chart calls refreshContent to fill the three texts, then draw, which measures marker, moves
 * it beside the touch point by its ConstraintLayout margins and makes it visible. location picks
 * the placement, top adds a dp gap.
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
import com.callalio.app.Utils.TimeUtils
import com.callalio.bz_futures.copy.data.model.StatisBean
import com.ft.sdk.FTAutoTrack
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

class TradeMarkerView @JvmOverloads constructor(
    context: Context,
    layoutResource: Int,
    marker: View,
    var location: Int = Gravity.BOTTOM,
    var top: Float = 0f,
    var end: String = "%"
) : MarkerView(context, layoutResource) {

    /**
     * The view is passed to the tracking call before being stored; the three text views keep the
     * constructor's view.
     */
    var marker = marker
        set(value) {
            FTAutoTrack.trackViewOnClick(TradeMarkerView::class.java, value)
            field = value
        }
    private val dateView = marker.findViewById<TextView>(R.id.tv_date)
    private val longView = marker.findViewById<TextView>(R.id.tv_long)
    private val shortView = marker.findViewById<TextView>(R.id.tv_short)
    /**
     * The cast throws unless marker's parent is a ConstraintLayout; measuring with UNSPECIFIED
     * yields the natural size.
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
                    // If posX is 100 and marker is 300 wide, posX is under the half width 150, so
                    // leftMargin is 0; points near the right edge keep marker 48dp clear of it.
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
                    // Points left of center less 12dp put marker 13dp to their right, others 13dp
                    // to their left.
                    if (posX < widthPixels / 2 - AppUtils.dpToPx(12f)) {
                        it.leftMargin = (posX + AppUtils.dpToPx(13f)).toInt()
                    } else {
                        it.leftMargin = (posX - AppUtils.dpToPx(13f) - markerWidth).toInt()
                    }
                }
            }
            when (location) {
                // TOP leaves topMargin unchanged.
                Gravity.BOTTOM -> {
                    it.topMargin = (posY + AppUtils.dpToPx(top)).toInt()
                }
                Gravity.LEFT -> {
                    // Centers marker vertically on posY, shifted by top dp.
                    it.topMargin = (posY - marker.measuredHeight / 2 + AppUtils.dpToPx(top)).toInt()
                }
            }
            marker.layoutParams = it
            marker.visibility = View.VISIBLE
        }
    }

    override fun getXOffset(xpos: Float): Int {
        // Centers the chart's own marker layout horizontally and lifts it 7dp.
        return -(width / 2)
    }

    override fun getYOffset(ypos: Float): Int {
        return -AppUtils.dpToPx(7f)
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // e must carry a StatisBean.ItemBean; null or other data throws on the cast.
        dateView.text = TimeUtils.formatMonthDayFromTimestamp(((e?.data) as StatisBean.ItemBean).date)
        longView.text = ((e?.data) as StatisBean.ItemBean).buy
        shortView.text = ((e?.data) as StatisBean.ItemBean).sell
    }
}
