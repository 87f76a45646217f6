/*
 * Shows a bottom sheet that chooses one of three margin modes: follow, fixed or magnification.
 * Each option writes its ListBean constant into type, calls selectListern and then dismisses, so
 * the listener reads the new mode from type. Closing changes nothing. The layout binds to the
 * commands through BR.dialog, and onCreate sets the unit-suffixed labels.
 */
package com.callalio.bz_futures.copy.view.dialog

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableInt
import com.callalio.app.R
import com.callalio.app.BR
import app.databinding.FollowMarginBindingBase
import com.callalio.bz_futures.copy.data.model.FollowSettingData
import com.lxj.xpopup.core.BottomPopupView
import me.goldze.mvvmhabit.binding.command.BindingCommand
import listener.DialogClickListener

class FollowMarginPopup(context: Context) : BottomPopupView(context) {
    lateinit var binding: FollowMarginBindingBase

    var selectListern: DialogClickListener? = null

    /**
     * Holds the last chosen mode as one of the ListBean MARGIN_TYPE constants; bound views can
     * observe it.
     */
    var type = ObservableInt(1)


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
     * The mode is written before the listener is called, so the listener always reads the option
     * just tapped.
     */
    private fun onFollowClick() {
        type.set(FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW)
        selectListern?.onClick()
        dismiss()
    }

    var fixOnClickCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        onFixClick()
    })
    private fun onFixClick() {
        type.set(FollowSettingData.ListBean.MARGIN_TYPE_FIXED)
        selectListern?.onClick()
        dismiss()
    }

    var magnificationOnClickCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        onMagnificationClick()
    })
    /**
     * Same order as the other two options: set type, notify the listener, then dismiss.
     */
    private fun onMagnificationClick() {
        type.set(FollowSettingData.ListBean.MARGIN_TYPE_MAGNIFICATION)
        selectListern?.onClick()
        dismiss()
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate() {
        super.onCreate()
        this.bottomPopupContainer.removeAllViews()

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.popup_follow_margin,
            bottomPopupContainer,
            true
        )

        binding.setVariable(BR.dialog, this)
        // The units "(USDT)" and "(X)" are appended in code to the localized labels.
        binding.title.text = context.getString(R.string.Web_CopyTrading_1226_A1) + "(USDT)"
        binding.value.text = context.getString(R.string.Web_CopyTrading_1226_A3) + "(X)"
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_follow_margin
    }
}
