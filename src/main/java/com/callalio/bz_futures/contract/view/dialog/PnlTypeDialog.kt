/*
 * Shows a bottom-sheet picker for a PnlType and hands the chosen value to a PnlTypeListener. The
 * layout is bound with this object as its view model, so it can read title, description and
 * selectedType and run the commands. Each option command stores its type in selectedType and then
 * calls confirm, which notifies the listener and closes the sheet.
 */
package com.callalio.bz_futures.contract.view.dialog

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleOwner
import app.databinding.ImageDialogBinding
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R

class PnlTypeDialog(
    context: Context,
    owner: LifecycleOwner,
    private val listener: PnlTypeListener,
    type: PnlType,
    val title: String,
    val description: String
) {

    enum class PnlType(val value: Int) {
        Spot(1),
        Otc(2),
        Drv(2),
        Copy(3)
    }

    interface PnlTypeListener {
        fun onSelected(pnlType: PnlType)
    }

    private val dialog: Dialog

    /**
     * Spot is only the value before init sets the passed type. As an ObservableField, it pushes
     * every later change to the bound layout.
     */
    val selectedType = ObservableField<PnlType>(PnlType.Spot)

    init {
        val binding: ImageDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_pnl_type, null, false)
        binding.setLifecycleOwner(owner)
        binding.setViewModel(this)
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            val lp = window.attributes
            lp.width = outMetrics.widthPixels
        }
        selectedType.set(type)
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Both show and dismiss check isShowing, so a repeated call does nothing.
     */
    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    val dismissCommand = BindingCommand<Any> (BindingAction {
        dismiss()
    })

    val spotCommand = BindingCommand<Any> (BindingAction {
        selectedType.set(PnlType.Spot)
        confirm()
    })

    val otcCommand = BindingCommand<Any> (BindingAction {
        selectedType.set(PnlType.Otc)
        confirm()
    })
    val drvCommand = BindingCommand<Any> (BindingAction {
        selectedType.set(PnlType.Drv)
        confirm()
    })
    val copyCommand = BindingCommand<Any> (BindingAction {
        selectedType.set(PnlType.Copy)
        confirm()
    })

    /**
     * This is public, so a caller can confirm the current selection directly. A null selection
     * does nothing and leaves the sheet open, and the listener runs before dismiss.
     */
    fun confirm() {
        selectedType.get()?.also {
            listener.onSelected(it)
            dismiss()
        }
    }
}
