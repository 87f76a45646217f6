/*
 * Builds a full-screen, top-anchored dialog with no dimming, whose data-bound layout drives a
 * three-way choice held in selectedOption and seeded from the constructor's type. The option
 * commands set 1, 2 or 3, and reset returns to 1. Confirm posts a WhiteListEvent carrying the
 * current value on the RxBus and then closes the dialog, while cancel only closes it. The dialog
 * is built once in init, and show and dismiss just forward to it.
 */
package com.callalio.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableInt
import androidx.lifecycle.LifecycleOwner
import app.databinding.TwoButtonDialogBinding
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import me.goldze.mvvmhabit.bus.RxBus

class AddressFilterDialog(private val context: Context, lifecycleOwner: LifecycleOwner, type: Int) {


    private val dialog: Dialog?




    val selectedOption: ObservableInt = ObservableInt(type)


    /**
     * Reads the option at confirm time, so the event carries 3 if optionThreeCommand ran last;
     * closing right after means each confirm posts exactly one event.
     */
    val confirmCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        RxBus.getDefault().post(WhiteListEvent(selectedOption.get()))
        dismiss()
    })
    /**
     * Reset only restores option 1; the dialog stays open and nothing is posted until confirm.
     */
    val resetCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        selectedOption.set(1)
    })
    val cancelCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { dismiss() })

    val optionOneCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        selectedOption.set(1)
    })

    val optionTwoCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        selectedOption.set(2)
    })

    val optionThreeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        selectedOption.set(3)
    })

    init {
        val binding: TwoButtonDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_address_filter_layout, null, false)
        binding.setLifecycleOwner(lifecycleOwner)
        // Binding this instance lets the layout reach selectedOption and every command.
        binding.setDialog(this)

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.getRoot())

        val window: Window? = dialog.getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.TOP)

            val displayMetrics: DisplayMetrics = DisplayMetrics()
            (context.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(displayMetrics)
            // Width and height take the full screen size in pixels, and a dimAmount of zero leaves
            // whatever is behind undarkened.
            window.getAttributes().width = displayMetrics.widthPixels
            window.getAttributes().height = displayMetrics.heightPixels
            window.getAttributes().dimAmount = 0.0f
        }
        this.dialog = dialog
    }

    fun dismiss() {
        val dialog: Dialog? = this.dialog
        if (dialog == null) {
            return
        } else if (!dialog.isShowing) {
            return
        }
        dialog.dismiss()
    }

    fun show() {
        val dialog: Dialog? = this.dialog
        if (dialog == null) {
            return
        }
        dialog.show()
    }

    /**
     * Payload posted on the RxBus by confirmCommand, carrying the chosen option number.
     */
    class WhiteListEvent(val whiteListType: Int)
}
