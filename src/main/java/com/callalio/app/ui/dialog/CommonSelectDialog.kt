/*
 * Shows a bottom-anchored, full-width dialog dimmed at 0.7, whose layout holds a RecyclerView
 * filled by a TextChoiceAdapter. The binding and dialog are created once in init. setAdapter later
 * swaps the adapter on that same binding, so one dialog can present different choice lists. Choice
 * handling stays in the adapter; this class only hosts, shows and hides it, and dismissCommand
 * lets the layout close it.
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
import androidx.lifecycle.LifecycleOwner
import app.databinding.RecyclerListBinding6
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter

class CommonSelectDialog(private val context: Context,
                         lifecycleOwner: LifecycleOwner,
                         adapter: TextChoiceAdapter
) {


    private val dialog: Dialog?

    private val binding: RecyclerListBinding6?

    init {

        val binding: RecyclerListBinding6 = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_common_select_str, null, false)
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setDialog(this)
        binding.recyclerView.setAdapter(adapter)
        // Stored so setAdapter can replace the list's adapter after construction.
        this.binding = binding


        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.getRoot())

        val window: Window? = dialog.getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setDimAmount(0.7f)
            window.setGravity(Gravity.BOTTOM)

            val displayMetrics: DisplayMetrics = DisplayMetrics()
            (context.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(displayMetrics)
            // Only the width is forced to the screen width; the height stays whatever the layout
            // measures.
            window.getAttributes().width = displayMetrics.widthPixels
        }

        this.dialog = dialog


    }


    val dismissCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { dismiss() })

    fun getDialog(): Dialog? {
        return this.dialog
    }

    /**
     * Returns quietly when there is no dialog or it is not showing, so repeated calls do nothing.
     */
    fun dismiss() {
        val dialog: Dialog? = getDialog()
        if (dialog == null) {
            return
        } else if (!dialog.isShowing()) {
            return
        }
        dialog.dismiss()
    }

    /**
     * Applies to the same recycler view set in init, so it works before or after show.
     */
    fun setAdapter(adapter: TextChoiceAdapter) {

        if (this.binding != null) {
            if (this.binding.recyclerView != null) {
                this.binding.recyclerView.setAdapter(adapter)
            }
        }

    }

    fun show() {
        val dialog: Dialog? = getDialog()
        if (dialog == null) {
            return
        }
        dialog.show()
    }
}
