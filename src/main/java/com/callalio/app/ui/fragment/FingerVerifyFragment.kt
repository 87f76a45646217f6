/*
 * Runs a security verification screen backed by SecurityVerifyViewModel. initData loads the user,
 * and initViewObservable tints the status bar and registers listeners on checkedState, code and
 * passwordVisible. Edits to code keep codeEnabled in step with whether any text has been typed. A
 * change of passwordVisible ends the flow: it shows a centred custom toast, posts a UserEvent on
 * RxBus and calls finish().
 */
package com.callalio.app.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.Observable
import me.goldze.mvvmhabit.bus.RxBus
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.vm.SecurityVerifyViewModel
import app.databinding.ToolbarBinding3
import event.UserEvent
import me.goldze.mvvmhabit.base.BaseFragment
import app.resource.LangManager
import statusbar.StatusBarUtils
import theme.ThemeUtils
import com.callalio.app.Utils.ToastUtils

class FingerVerifyFragment: BaseFragment<ToolbarBinding3, SecurityVerifyViewModel>() {

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.fragment_finger_verify

    override fun initData() {
        super.initData()
        viewModel?.loadUser(requireContext())
        val binding = this.binding
    }

    override fun initVariableId(): Int = CommUtils.getDefaultVariableId()

    override fun initViewObservable() {
        super.initViewObservable()
        // The status bar colour comes from the theme attribute color_bg_1, resolved against this
        // fragment's context so it follows the active theme.
        StatusBarUtils.setStatusBarColor(requireContext(), ThemeUtils.getAttrColor(context, R.attr.color_bg_1))

        viewModel?.checkedState?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            }
        })

        viewModel?.code?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A null code leaves codeEnabled as it was; any length above zero, such as one
                // typed digit, sets it true, and otherwise it is set false.
                val code = viewModel?.code?.get() as String?
                if (code != null) {
                    viewModel?.codeEnabled?.set(code.length > 0)
                }
            }
        })

        // Every change of passwordVisible shows the toast, posts a UserEvent and then calls finish(),
        // in that order.
        viewModel?.passwordVisible?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                showToast()

                // The event goes out before finish(), so subscribers hear of it before the ViewModel
                // continues.
                RxBus.getDefault().post(UserEvent())
                viewModel?.finish()
            }
        })
    }

    /**
     * Inflates dialog_toast_new, puts the Basic_unlock_39 text into its tv_message, and sets that
     * view and a centred gravity with zero offsets on ToastUtils before showInfo is called.
     */
    fun showToast() {
        val inflater = LayoutInflater.from(requireContext())
        // With a null parent, the root's layout_* attributes are not applied to the inflated view.
        val layout = inflater.inflate(R.layout.dialog_toast_new, null)
        layout?.findViewById<TextView>(R.id.tv_message)?.text = LangManager.getString2(R.string.Basic_unlock_39)
        ToastUtils.setView(layout)
        ToastUtils.setGravity(Gravity.CENTER, 0, 0)
        ToastUtils.showInfo("")
    }
}
