/*
 * Password-recovery bottom sheet bound to ForgotPasswordViewModel. onCreate replaces the
 * library-inflated content with a data-bound copy of the same layout and stores the binding. It
 * then sets up tabs, view-model observers, a rules popup, focus listeners and text styles. Tabs
 * switch between email (position 0) and phone (position 1) mode and keep the typed account for
 * each mode. A drop-down of password rules opens under powerfulEditFirst when that field gains
 * focus or is tapped while focused. View-model changes drive the flow: passwordVisible opens the
 * captcha, captchaPassed calls sendOtp, and resetSuccess closes the sheet.
 */
package com.callalio.app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import app.databinding.PasswordToggleBinding
import app.databinding.FilterBarBinding
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.vm.ForgotPasswordViewModel
import com.callalio.app.ui.widget.TabEntity
import com.example.zhouwei.library.CustomPopWindow
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil
import com.callalio.app.Utils.TextViewUtils
import app.resource.LangManager

@SuppressLint("ViewConstructor")
class ForgetPwdPopup(
    context: Context,
    private val viewModel: ForgotPasswordViewModel
) : BottomPopupView(context) {

    /**
     * The binding is null until onCreate, and the helpers use safe calls on it, so anything they
     * do before then is skipped.
     */
    var binding: FilterBarBinding? = null
    /**
     * Tracks powerfulEditFirst's focus so that a tap on the already focused field reopens the
     * rules popup, which a focus change alone would not do.
     */
    private var hasFocus = false

    var mContext: Context = context
    private var popupWindow: CustomPopWindow? = null
    /**
     * The library inflates this layout, but onCreate clears it and inflates it again with data
     * binding.
     */
    override fun getImplLayoutId(): Int = R.layout.pop_forget_pwd

    private fun initListeners() {
        binding?.powerfulEditFirst?.setOnClickListener {
            FTAutoTrack.trackViewOnClick(
                it
            )
            if (hasFocus) {
                // The popup is shown below the field, shifted 6dp to the right.
                popupWindow?.showAsDropDown(
                    binding?.powerfulEditFirst, CommUtils.dpToPx(6f), 0
                )
            }
        }
        binding?.powerfulEditFirst?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                popupWindow?.showAsDropDown(
                    binding?.powerfulEditFirst, CommUtils.dpToPx(6f), 0
                )
            }
            this@ForgetPwdPopup.hasFocus = hasFocus
        }
    }

    private fun initPopupWindow() {
        val binding = DataBindingUtil.inflate<PasswordToggleBinding>(
            (mContext as Activity).layoutInflater,
            R.layout.pop_reset_password_rules,
            null,
            false
        )
        binding.setVariable(BR.viewModel, viewModel)
        popupWindow =
            CustomPopWindow.PopupWindowBuilder(mContext).setView(binding.root)
                .size(ScreenUtil.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(false).create()
    }

    private fun initTabs(viewModel: ForgotPasswordViewModel) {
        this.binding?.let {
            var tabData: ArrayList<com.flyco.tablayout.listener.CustomTabEntity>? =
                ArrayList<com.flyco.tablayout.listener.CustomTabEntity>()
            var phone = LangManager.getString2(R.string.App_OtcBindPhoneNumber_PhoneNumber)
            var email = LangManager.getString2(R.string.Web_BasicInformation_Email)
            // The order here sets the tab positions that onTabSelect relies on.
            tabData!!.add(TabEntity(email, 0, 0))
            tabData.add(TabEntity(phone, 0, 0))
            it.commonTabLayout.setTabSpaceEqual(false)
            it.commonTabLayout.setTabData(tabData)
            it.commonTabLayout.setOnTabSelectListener(object : com.flyco.tablayout.listener.OnTabSelectListener {
                override fun onTabReselect(position: Int) {

                }

                override fun onTabSelect(position: Int) {
                    // Keep the account typed on the tab being left so it can be restored later.
                    val account = viewModel.account.get()
                    if (!TextUtils.isEmpty(account)) {
                        if (position == 1) {
                            viewModel.mailAccount = account
                        } else {
                            viewModel.phoneAccount = account
                        }
                    }
                    viewModel.isPhoneMode.set(position == 1)
                    viewModel.account.set(if (position == 0) viewModel.mailAccount else viewModel.phoneAccount)
                    // Each switch clears the country code and every account error field, so errors
                    // from the other mode do not linger.
                    viewModel.countryCode.set("")
                    viewModel.accountErrorVisibility.set(View.GONE)
                    viewModel.accountErrorVisible.set(View.GONE)
                    viewModel.accountError.set("")
                }

            })

        }
    }

    private fun observeViewModel(viewModel: ForgotPasswordViewModel) {
        // These callbacks run on every change notification, whatever the new value is.
        viewModel.passwordVisible.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel.showCaptcha(mContext)
            }
        })
        viewModel.captchaPassed.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel.sendOtp(mContext)
            }

        })
        viewModel.resetSuccess.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                dismiss()
            }

        })
    }

    private fun initViewStyles() {
        TextViewUtils.applyStyle(binding?.clearEditSecond)
        TextViewUtils.applyStyle(binding?.clearEditThird)
        TextViewUtils.applyStyle(binding?.clearEditFirst)
        TextViewUtils.applyStyle(binding?.powerfulEditFirst)
        TextViewUtils.applyStyle(binding?.powerfulEditSecond)
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate() {
        super.onCreate()
        // Drops the views the library added, so only the bound layout below remains.
        bottomPopupContainer.removeAllViews()
        val binding = DataBindingUtil.inflate<FilterBarBinding>(
            LayoutInflater.from(context),
            R.layout.pop_forget_pwd,
            bottomPopupContainer,
            true
        )
        binding.setViewModel(viewModel)
        // Spaces are blocked in the second and third fields only.
        CommUtils.disableSpaces(binding.clearEditSecond)
        CommUtils.disableSpaces(binding.clearEditThird)
        binding.firstTextView.setOnClickListener {
            FTAutoTrack.trackViewOnClick(
                it
            )
            dismiss()
        }
        // The binding is stored before the helpers run because initTabs, initListeners and
        // initViewStyles read this.binding.
        this.binding = binding
        initTabs(viewModel)
        observeViewModel(viewModel)
        initPopupWindow()
        initListeners()
        initViewStyles()
    }
}
