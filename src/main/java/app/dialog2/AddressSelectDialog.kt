/*
 * Shows a bottom-anchored, full-width list of addresses in a dialog, and binds the dialog object
 * itself as the layout's view model so that its commands drive the buttons. Picking a row passes
 * that address to the listener and closes the dialog; the confirm command calls onConfirm and then
 * closes. A title line is shown or hidden from the cached user's whitelist status, and a list of
 * more than five items is capped in height.
 */
package app.dialog2

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.RecyclerListBinding5
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.http.api.draw.DrawData
import com.callalio.app.ui.adapter.draw.AddressSelectAdapter
import app.storage.SpUtils
import cache.CacheManager

class AddressSelectDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    adapter: AddressSelectAdapter,
    mListener: AddressSelectListener
) {
    private val dialog: Dialog

    interface AddressSelectListener {
        fun onAddressSelected(data: DrawData.AddressBean)
        fun onConfirm()
    }

    /**
     * Closes without calling the listener; a tap outside the dialog also closes it silently.
     */
    val dismissCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        dismiss()
    })
    val confirmCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        mListener.onConfirm()
        dismiss()
    })

    init {
        dialog = Dialog(context)
        val inflater = LayoutInflater.from(context)
        val inflate = DataBindingUtil.inflate<RecyclerListBinding5>(
            inflater,
            R.layout.dialog_draw_select_address,
            null,
            false
        )
        inflate.setLifecycleOwner(lifecycleOwner)
        inflate.recyclerList.adapter = adapter
        inflate.setViewModel(this)
        // The user is looked up by the account id stored under sp_account. If no user is cached,
        // the title keeps the visibility set in the layout.
        val userEntity =
            CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"))
        if (userEntity != null) {
            if (userEntity.withdrawWhitelistStatus == 1){
                inflate.titleText.visibility = View.VISIBLE
            }else{
                inflate.titleText.visibility = View.GONE
            }
        }
        // Row clicks read the item from the adapter's data list and cast it, so the adapter must
        // hold AddressBean items.
        adapter.setOnItemClickListener { adapter1, _, position ->
            mListener.onAddressSelected(adapter.data[position] as DrawData.AddressBean)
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
            windowManager.defaultDisplay.getMetrics(dm)
            window.setDimAmount(0.7f)
            val lp = window.attributes
            lp.width = dm.widthPixels
            // The item count is read once, when the dialog is built. With 6 or more items the
            // scroll area is fixed at 360dp; otherwise it keeps its layout height.
            if (adapter.itemCount > 5) {
                inflate.scrollContainer.layoutParams.height = CommUtils.dpToPx(360f)
            }
        }
    }

    fun show() {
        dialog.show()
    }

    /**
     * Guarded by isShowing, so repeated calls do nothing, such as a dismiss that arrives after the
     * dialog has already closed.
     */
    fun dismiss() {
        if (!dialog.isShowing) {
            return
        }
        dialog.dismiss()
    }
}
