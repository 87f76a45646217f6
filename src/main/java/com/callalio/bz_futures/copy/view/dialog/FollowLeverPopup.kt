/*
 * Shows a two-option bottom sheet that chooses between following the leader's leverage and using a
 * fixed leverage. Either choice sets followFlag, then calls selectListern, then dismisses, so the
 * listener can read the new value. Closing leaves followFlag unchanged. The layout reaches the
 * commands through BR.dialog.
 */
package com.callalio.bz_futures.copy.view.dialog

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import com.callalio.app.R
import com.callalio.app.BR
import app.databinding.FollowLeverBaseBinding
import com.lxj.xpopup.core.BottomPopupView
import me.goldze.mvvmhabit.binding.command.BindingCommand
import listener.DialogClickListener

class FollowLeverPopup(context: Context) : BottomPopupView(context) {
    lateinit var binding: FollowLeverBaseBinding

    var selectListern: DialogClickListener? = null
    /**
     * true means follow and false means fixed; it starts as follow, and being an ObservableBoolean
     * lets bound views show the current choice.
     */
    var followFlag = ObservableBoolean(true)

    var closeOnClickCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        onCloseClick()
    })
    private fun onCloseClick() {
        dismiss()
    }

    var followOnClickCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        onFollowClick()
    })

    /**
     * The flag must be set before the listener runs, because the listener reads followFlag to
     * learn the choice.
     */
    private fun onFollowClick() {
        followFlag.set(true)
        selectListern?.onClick()
        dismiss()
    }

    var fixOnClickCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        onFixClick()
    })
    private fun onFixClick() {
        followFlag.set(false)
        selectListern?.onClick()
        dismiss()
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate() {
        super.onCreate()
        this.bottomPopupContainer.removeAllViews()

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.popup_follow_lever,
            bottomPopupContainer,
            true
        )

        // Without this variable, the layout's command bindings would have no target.
        binding.setVariable(BR.dialog, this)
        // The "(X)" unit is appended in code to the title string.
        binding.tvTitle.setText(context.getString(R.string.Web_CopyTrading_0825_A67) + "(X)")
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_follow_lever
    }
}
