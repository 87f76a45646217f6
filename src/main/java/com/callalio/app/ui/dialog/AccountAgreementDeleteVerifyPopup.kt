package com.callalio.app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.callalio.app.BR
import com.callalio.app.R
import com.lxj.xpopup.core.BottomPopupView
import me.goldze.mvvmhabit.base.BaseViewModel

/**
 * Verification sheet of the account agreement delete screens: the layout binds straight to the screen's view
 * model (its code inputs, send-code and submit commands), so the popup only inflates it and hands
 * the model over.
 */
@SuppressLint("ViewConstructor")
class AccountAgreementDeleteVerifyPopup(context: Context, private val viewModel: BaseViewModel) :
    BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_account_agreement_delete_verify
    }

    override fun onCreate() {
        super.onCreate()
        bottomPopupContainer.removeAllViews()
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.popup_account_agreement_delete_verify,
            bottomPopupContainer,
            true
        )
        binding.setVariable(BR.viewModel, viewModel)
    }
}
