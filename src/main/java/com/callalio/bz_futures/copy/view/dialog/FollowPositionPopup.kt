/*
 * Bottom sheet that lets the user pick between two follow modes and reports the pick through
 * followFlag. onCreate swaps the container's content for a data-bound layout and hands this popup
 * to the binding, which is how the layout's click bindings reach the three commands. The follow
 * and isolated commands set followFlag before notifying selectListern, so the listener reads the
 * new value, and then they close the popup.
 */
package com.callalio.bz_futures.copy.view.dialog

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import app.databinding.AbstractFollowPositionBinding
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.BR
import com.lxj.xpopup.core.BottomPopupView
import listener.DialogClickListener

class FollowPositionPopup(context: Context) : BottomPopupView(context) {
    lateinit var binding: AbstractFollowPositionBinding
    var selectListern: DialogClickListener? = null
    /**
     * Starts as true and only the follow and isolated commands change it, so a close-only
     * dismissal leaves the previous value in place.
     */
    var followFlag: ObservableBoolean =ObservableBoolean(true)

    override fun getImplLayoutId(): Int {
        return R.layout.popup_follow_position
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate() {
        super.onCreate()
        // Empties the container first so the inflated binding root is its only child.
        this.bottomPopupContainer.removeAllViews()
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.popup_follow_position,
                this.bottomPopupContainer,
                true
            )
        // 3 is the generated binding variable id that receives this popup
        binding.setVariable(BR.dialog, this)
    }

    var closeOnClickCommand: BindingCommand<*> = BindingCommand<Any>(
        BindingAction {
            dismiss()
        }
    )
    var followOnClickCommand: BindingCommand<*> = BindingCommand<Any>(
        BindingAction {
            followFlag.set(true)
            selectListern?.onClick()
            dismiss()
        }
    )
    var isolatedOnClickCommand: BindingCommand<*> = BindingCommand<Any>(
        BindingAction {
            followFlag.set(false)
            selectListern?.onClick()
            dismiss()
        }
    )
}
