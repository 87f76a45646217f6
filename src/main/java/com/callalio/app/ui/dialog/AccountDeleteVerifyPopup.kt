package com.callalio.app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.callalio.app.BR
import com.callalio.app.R
import me.goldze.mvvmhabit.base.BaseViewModel
import com.lxj.xpopup.core.BottomPopupView

/**
 * Verification sheet of the account delete screen: the layout binds straight to the screen's view
 * model (its code inputs, send-code and submit commands), so the popup only inflates it and hands
 * the model over.
 */
@SuppressLint("ViewConstructor")
class AccountDeleteVerifyPopup(context: Context, private val viewModel: BaseViewModel) :
    BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_account_delete_verify
    }

    override fun onCreate() {
        super.onCreate()
        bottomPopupContainer.removeAllViews()
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.popup_account_delete_verify,
            bottomPopupContainer,
            true
        )
        binding.setVariable(BR.viewModel, viewModel)
    }
}
