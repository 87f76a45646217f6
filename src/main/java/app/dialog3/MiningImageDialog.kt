/*
 * Shows the image at imageUrl in a dialog anchored to the bottom and as wide as the screen. The
 * class is bound as the layout's view model, so the layout's dismissCommand closes the dialog.
 * show and dismiss act on the dialog built in init.
 */
package app.dialog3

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.ScaleImageBinding
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.ImageUtils

class MiningImageDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val imageUrl: String?
) {
    private lateinit var dialog: Dialog

    /**
     * Returns early when the dialog is not showing, so repeated calls do nothing.
     */
    fun dismiss() {
        if (dialog == null) return
        if (!dialog.isShowing) return
        dialog.dismiss()
    }

    fun show() {
        if (dialog == null) return
        dialog.show()
    }

    val dismissCommand = BindingCommand<Any>(BindingAction {
        dismiss()
    })

    init {
        val binding = DataBindingUtil.inflate<ScaleImageBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_mining_img_show,
            null,
            false
        )
        binding.lifecycleOwner = lifecycleOwner
        // Image loading starts before the dialog exists, so it can begin before show is called.
        ImageUtils.loadImage(imageUrl, binding.image)
        binding.viewModel = this

        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)

        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay!!.getMetrics(displayMetrics)
            // Only the width is set to the display's pixel width. The height keeps the window's
            // default.
            window.attributes.width = displayMetrics.widthPixels
        }
    }
}
