/*
 * Holds a single-value SeekBar and a two-thumb RangeSeekBar above four section icons, and
 * setRangeFlag shows one or the other. Each progress change repaints the icons. In single mode,
 * icons 1 to 3 fill at a quarter, half and three quarters of max. In range mode, each icon at 0,
 * 25, 50 or 75 fills when it lies between the thumbs. Changes made by the user go to the
 * SeekListener given to setProcessCallback, and the single bar reports only through onLeftChanged.
 */
package com.callalio.app.ui.widget.customer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar

import com.callalio.app.R
import com.callalio.app.Utils.DigitalAmountFormatter
import com.ft.sdk.FTAutoTrack
import com.jaygoo.widget.RangeSeekBar
import com.jaygoo.widget.OnRangeChangedListener

class CustomProgressBar@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val progressBar: SeekBar
    private val rangeSeekBar: RangeSeekBar

    private val sectionImage0: ImageView
    private val sectionImage1: ImageView
    private val sectionImage2: ImageView
    private val sectionImage3: ImageView
    /**
     * This stays null until setProcessCallback is called, so changes made before then are not
     * reported.
     */
    private var processCallback: SeekListener? = null


    init {
        // The layout must contain all six ids below, because each !! throws if findViewById
        // returns null.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_progress_bar, this, true)
        progressBar = findViewById(R.id.progress)!!
        rangeSeekBar = findViewById(R.id.rsb)!!
        sectionImage0 = findViewById(R.id.iv_0)!!
        sectionImage1 = findViewById(R.id.iv_1)!!
        sectionImage2 = findViewById(R.id.iv_2)!!
        sectionImage3 = findViewById(R.id.iv_3)!!

        progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The icons update on every change, including ones from setProcess, but the
                // listener is called only when fromUser is true.
                updateSections(fromUser)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                FTAutoTrack.trackViewOnClick(seekBar)
            }
        })

        rangeSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener{
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                updateRangeSections()
                if(isFromUser){
                    // Both values are cut to Int, and both callbacks fire even when only one thumb
                    // moved.
                    processCallback?.onLeftChanged(leftValue.toInt())
                    processCallback?.onRightChanged(rightValue.toInt())
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
        })
        rangeSeekBar.leftSeekBar.setThumbDrawableId(R.drawable.ic_drv_progress_thumb_b)
        rangeSeekBar.rightSeekBar.setThumbDrawableId(R.drawable.ic_drv_progress_thumb_b)
    }



    private fun updateSections(isFromUser: Boolean) {
        // 根据进度更新图标状态
        sectionImage1.setImageResource(R.drawable.ic_common_progress_section_empty)
        sectionImage2.setImageResource(R.drawable.ic_common_progress_section_empty)
        sectionImage3.setImageResource(R.drawable.ic_common_progress_section_empty)

        if (progressBar.progress >= progressBar.max / 4) {
            sectionImage1.setImageResource(R.drawable.ic_drv_progress_section_filled)
        }
        if (progressBar.progress >= progressBar.max / 2) {
            sectionImage2.setImageResource(R.drawable.ic_drv_progress_section_filled)
        }
        // These thresholds use integer division. Max 100 gives 25, 50 and 75, while max 10 gives
        // 2, 5 and 6, because 10 / 4 = 2 and 2 × 3 = 6.
        if (progressBar.progress >= progressBar.max / 4 * 3) {
            sectionImage3.setImageResource(R.drawable.ic_drv_progress_section_filled)
        }

        if(isFromUser){
            processCallback?.onLeftChanged(progressBar.progress)
        }

    }

    private fun updateRangeSections() {
        val left = rangeSeekBar.leftSeekBar.progress.toInt()
        val right = rangeSeekBar.rightSeekBar.progress.toInt()

        val views = listOf(sectionImage0,sectionImage1, sectionImage2, sectionImage3)
        // These positions are fixed and do not scale with the range bar's maximum; for example,
        // left 20 and right 60 fill only the icons at 25 and 50.
        val positions = listOf(0,25, 50,75)

        views.forEachIndexed { i, view ->
            val pos = positions[i]
            val filled = (pos >= left && pos <= right)
            view.setImageResource(
                if (filled) R.drawable.ic_drv_progress_section_filled else R.drawable.ic_common_progress_section_empty
            )
        }
    }

    /**
     * 范围选择
     */
    fun setRangeValues(s: String, e: String) {
        var start  = DigitalAmountFormatter.parseFloatOrZero(s)
        var end =DigitalAmountFormatter.parseFloatOrZero(e)
        // Sorting the two ends means arguments given in reverse still produce left ≤ right.
        rangeSeekBar.setProgress(Math.min(start, end), Math.max(start, end))
    }

    /**
     * 单一选择
     */
    fun setProcess(value : String){
        progressBar.setProgress(DigitalAmountFormatter.parseIntOrZero(value))
    }

    fun setProcessCallback(callback:SeekListener){
        processCallback = callback
    }

    fun setRangeFlag(flag : Boolean){
        // The two bars are always shown opposite each other: true shows the range bar and false
        // shows the single bar.
        progressBar.visibility = if(flag) GONE else VISIBLE
        rangeSeekBar.visibility  = if(flag) VISIBLE else GONE
    }
}
