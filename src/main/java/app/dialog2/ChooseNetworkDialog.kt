/*
 * Bottom-anchored, full-width dialog that lists network types. The dialog binds itself as the
 * layout's view model, so dismissCommand closes it. A row click casts the adapter item to a
 * network type, passes it to the listener, then closes the dialog. It has no confirm action and no
 * height cap, so the list's height comes from the layout.
 */
package app.dialog2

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
import app.databinding.ScrollListBinding
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.http.api.asset.AssetData
import com.callalio.app.ui.adapter.draw.ChooseNetworkAdapter

class ChooseNetworkDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    adapter: ChooseNetworkAdapter,
    mListener: ChooseNetworkListener
) {
    private val dialog: Dialog
    interface ChooseNetworkListener {
        fun onNetworkSelected(data: AssetData.Coin.TypeBean)
    }

    val dismissCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        dismiss()
    })

    init {
        dialog = Dialog(context)
        val inflater = LayoutInflater.from(context)
        val inflate = DataBindingUtil.inflate<ScrollListBinding>(
            inflater,
            R.layout.dialog_choose_net_work,
            null,
            false
        )
        inflate.setLifecycleOwner(lifecycleOwner)
        inflate.recyclerView.adapter = adapter
        inflate.setViewModel(this)
        // The listener fires before dismiss, so it runs while the dialog is still showing.
        adapter.setOnItemClickListener { adapter1, _, position ->
            mListener.onNetworkSelected(adapter.data[position] as AssetData.Coin.TypeBean)
            dismiss()
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(inflate.root)

        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            // Dim and width are set only when the dialog has a window; the width is taken from the
            // display's width in pixels.
            window.setDimAmount(0.7f)
            windowManager.defaultDisplay.getMetrics(dm)
            val lp = window.attributes
            lp.width = dm.widthPixels
        }
    }

    fun show() {
        dialog.show()
    }

    /**
     * Returns early when the dialog is not showing, so a second call does nothing.
     */
    fun dismiss() {
        if (!dialog.isShowing) {
            return
        }
        dialog.dismiss()
    }
}
