/*
 * A settings dialog for one KLine's line width, color and opacity. bind copies the KLine's values
 * into the observable fields that the layout reads, and marks the matching palette swatch. Palette
 * taps and seek-bar moves rebuild color from an RGB base and the opacity percentage through
 * applyColorAlpha. dismiss writes width and color back into the KLine and passes it to the
 * listener, so bind should be called before show.
 */
package app.indicator

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.SeekBarListBinding
import numeric.Counts
import com.callalio.app.R
import com.callalio.app.ui.dialog.trade.CustomDialog
import com.callalio.app.ui.fragment.trade.IndicatorFragment
import com.callalio.bz_trade.data.model.KLine
import com.callalio.bz_trade.view.adapter.ColorAdapter
import com.ft.sdk.FTAutoTrack
import theme.ThemeUtils
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.utils.KLog

class DrawingSettingsDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    indicatorView: IndicatorFragment.KLineListener?,
    onDismissListener: DialogInterface.OnDismissListener
) {
    private val binding: SeekBarListBinding
    private val dialog: Dialog
    private val listener: IndicatorFragment.KLineListener?

    val enabled = ObservableBoolean(true)

    /**
     * Read by the layout only; applySettings does not copy enabled or fillEnabled back into the
     * KLine.
     */
    val fillEnabled = ObservableBoolean(true)

    val color = ObservableInt()
    val opacityPercent = ObservableInt()
    val width = ObservableInt(0)
    private var kLine: KLine? = null
    val primaryTextColor: Int
    val secondaryTextColor: Int
    private val colors = ArrayList<Int>()
    private val colorAdapter: ColorAdapter
    /**
     * Goes through dismiss() rather than dialog.dismiss(), so the edited values are pushed to the
     * listener.
     */
    val dismissCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        dismiss()
    })
    val enableCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        enabled.set(true)
    })
    val disableCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        enabled.set(false)
    })
    /**
     * These four commands choose a width from 0 to 3, and dismiss stores it in kLine.width.
     */
    val zeroWidthCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        width.set(0)
    })
    val oneWidthCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        width.set(1)
    })
    val twoWidthCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        width.set(2)
    })
    val threeWidthCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        width.set(3)
    })
    val percentText = ObservableField<String>("0%")

    init {
        this.listener = indicatorView
        binding = DataBindingUtil.inflate<SeekBarListBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_drawing_settings, null, false
        )
        binding.lifecycleOwner = lifecycleOwner
        // The layout binds to this object's observables and commands, so it must be set before any
        // of them change.
        binding.setViewModel(this)
        dialog = CustomDialog(context)
        dialog.setOnDismissListener(onDismissListener)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        val window = dialog.getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.getDefaultDisplay().getMetrics(outMetrics)
            // In landscape the dialog fills the screen height at the end edge, wrapping its width.
            // In portrait it spans the full width at the bottom.
            if (outMetrics.widthPixels > outMetrics.heightPixels) {
                window.getAttributes().height = outMetrics.heightPixels
                window.getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT
                window.setGravity(Gravity.END)
            } else {
                window.getAttributes().width = outMetrics.widthPixels
                window.setGravity(Gravity.BOTTOM)
            }
        }
        primaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_0)
        secondaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_3)
        for (x in context.getResources().getIntArray(R.array.draw_color)) {
            colors.add(x)
        }
        colorAdapter = ColorAdapter(context, colors)
        // The palette from R.array.draw_color is laid out seven swatches per row.
        binding.recyclerView.setLayoutManager(GridLayoutManager(context, 7))
        binding.recyclerView.setAdapter(colorAdapter)
        // The tap sets the preview, marks the swatch, then applies the current opacity to that
        // swatch's RGB.
        colorAdapter.setOnItemClickListener { _, _, position ->
            updatePreviewColor(colors.get(position))
            colorAdapter.setSelectedPosition(position)
            applyColorAlpha(colors.get(position))
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                percentText.set(progress.toString() + "%")
                opacityPercent.set(progress)

                // With no swatch selected, which happens when the bound color is not in the
                // palette, the current color's RGB is reused. Its old alpha is replaced by the new
                // percentage.
                if (colorAdapter.selectedPosition != -1) {
                    applyColorAlpha(colors.get(colorAdapter.selectedPosition))
                } else {
                    applyColorAlpha(color.get())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Reported to FTAutoTrack once, when the drag ends, not on every progress step.
                FTAutoTrack.trackViewOnClick(seekBar)
            }
        })


    }

    private fun updatePreviewColor(colorInt: Int) {
        // Requires the frame's background to be a GradientDrawable, or the cast throws. The
        // preview is a gradient from white to the given color.
        val drawable = binding.frame.getBackground() as GradientDrawable
        drawable.setColors(
            intArrayOf(
                Color.WHITE,
                colorInt
            )
        )
        binding.frame.setBackground(drawable)
    }

    fun bind(kLine: KLine, enabled: Boolean, fillEnabled: Boolean) {
        // The flag is stored as passed, matching the enable and disable commands.
        this.enabled.set(enabled)
        this.fillEnabled.set(fillEnabled)
        this.kLine = kLine
        width.set(kLine.width)
        // Alpha byte of the "#AARRGGBB" color string, shown as a percentage
        val alpha = Integer.valueOf(kLine.color.substring(1, 3), 16)
        // Example: alpha 0x80 = 128 gives 128 * 100 / 255f ≈ 50.2, which Counts.floatToInt
        // converts to the int percentage.
        opacityPercent.set(Counts.floatToInt(alpha * 100 / 255f))
        percentText.set(opacityPercent.get().toString() + "%")
        val color = Color.parseColor(kLine.color)
        this.color.set(color)
        // The alpha is forced to 0xFF so the color can be compared with the palette ints. A swatch
        // matches only if its int is exactly this opaque value.
        val colorXml: Int =
            Color.rgb(Color.red(color), Color.green(color), Color.blue(color))
        KLog.d("test", colorXml.toString() + " + " + colors.get(0))
        // Reset first so a color that is not in the palette leaves no swatch selected. The seek
        // bar then falls back to color.get().
        colorAdapter.selectedPosition = -1
        run {
            var i = 0
            for (e in colors) {
                if (colorXml == e) {
                    colorAdapter.selectedPosition = i
                    break
                }
                i++
            }
        }
        colorAdapter.notifyDataSetChanged()
        // The preview shows the opaque color, without the stored alpha.
        updatePreviewColor(colorXml)
    }

    /**
     * Keeps the RGB of colorInt and takes alpha from opacityPercent. For example, 50% gives 50 *
     * 255f / 100 = 127.5 before Counts.floatToInt.
     */
    fun applyColorAlpha(colorInt: Int) {
        val red = Color.red(colorInt)
        val green = Color.green(colorInt)
        val blue = Color.blue(colorInt)
        color.set(
            Color.argb(
                Counts.floatToInt((opacityPercent.get() * 255f / 100)),
                red,
                green,
                blue
            )
        )
    }

    /**
     * If bind was never called, kLine is null: nothing is written and the listener receives null.
     */
    private fun applySettings() {
        kLine?.width = width.get()
        kLine?.color = ThemeUtils.toColorString(color.get())
        listener?.onKLinePushed(kLine)
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismiss() {
        // The isShowing check means a second call neither reapplies nor re-pushes the settings.
        // Closing by an outside touch dismisses the Dialog directly, so applySettings does not run
        // then.
        if (dialog.isShowing) {
            applySettings()
            dialog.dismiss()
        }
    }
}
