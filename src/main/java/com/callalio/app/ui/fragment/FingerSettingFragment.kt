/*
 * Runs the fingerprint unlock settings screen, listening to four observables of
 * FingerUnlockViewModel. Depending on which one changes, it shows a time-select dialog, refreshes
 * level text, confirms or re-prompts authentication, or offers a way to system settings. Each
 * dialog is created on first need and reused afterwards. A true "bundle_flag" argument toggles
 * fingerprint unlock once the listeners are attached, and a successful prompt ends in
 * confirmFingerSetting.
 */
package com.callalio.app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import app.databinding.IconLabelBinding
import app.resource.LangManager
import app.viewmodel.FingerUnlockViewModel
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.ui.dialog.FingerprintSetupDialog
import com.callalio.app.ui.dialog.FingerprintTimeSelectDialog
import statusbar.StatusBarUtils
import me.goldze.mvvmhabit.base.BaseFragment
import theme.ThemeUtils

class FingerSettingFragment : me.goldze.mvvmhabit.base.BaseFragment<IconLabelBinding, FingerUnlockViewModel>() {

    companion object {
        val STATUS_OFF = 0
        val STATUS_ON = 1
        val STATUS_PENDING = 2
    }

    var settingsDialog: FingerprintSetupDialog? = null
    var fingerprintDialog: FingerprintTimeSelectDialog? = null

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_finger_setting
    }

    override fun initVariableId(): Int {
        return AppUtils.getViewModelVariableId()
    }

    override fun initData() {
        super.initData()
        viewModel?.initialize(requireContext())
    }

    override fun initViewObservable() {
        super.initViewObservable()
        StatusBarUtils.setStatusBarColor(requireContext(), ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
        viewModel?.let { vm ->
            vm.switchOn.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Created once with this fragment as owner, then shown again on every later
                    // switchOn change.
                    if (fingerprintDialog == null) {
                        fingerprintDialog = FingerprintTimeSelectDialog(requireContext(), this@FingerSettingFragment)
                    }
                    fingerprintDialog?.show()
                }
            })

            // fingerMode changes refresh the level text, while settingDialogShown changes go to
            // BiometricToggleListener, which may call back into startAuthentication.
            vm.fingerMode.addOnPropertyChangedCallback(SwitchStateListener(vm))

            vm.settingDialogShown.addOnPropertyChangedCallback(
                BiometricToggleListener(vm, this@FingerSettingFragment)
            )

            vm.biometricUnavailable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Reused like fingerprintDialog; its confirm action reaches system settings
                    // through SettingsIntentCallback.
                    if (settingsDialog == null) {
                        settingsDialog = FingerprintSetupDialog(requireContext(), this@FingerSettingFragment,
                            SettingsIntentCallback(this@FingerSettingFragment))
                    }
                    settingsDialog?.show()
                }
            })
        }
        // Checked after all callbacks are registered, so any property change that
        // toggleFingerprint makes reaches them.
        if (arguments != null && requireArguments().getBoolean("bundle_flag")) {
            viewModel?.toggleFingerprint()
        }
    }

    private fun authenticate() {
        // A new prompt is built on each call, with callbacks delivered on the main thread so they
        // can touch the view model and show toasts.
        val mainExecutor = ContextCompat.getMainExecutor(requireContext())
        val biometricPrompt = BiometricPrompt(this, mainExecutor,
            object : BiometricPrompt.AuthenticationCallback() {
                // Errors include the user pressing the negative button or cancelling, and every
                // error shows the same Basic_unlock_40 message.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    ToastUtils.showInfo(LangManager.getString2(R.string.Basic_unlock_40))
                }

                // Called for each unrecognized finger while the prompt stays open, so this toast
                // can repeat.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    ToastUtils.showInfo(LangManager.getString2(R.string.Basic_unlock_40))
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    viewModel?.let {
                        it.confirmFingerSetting()
                    }
                }
            })
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(LangManager.getString2(R.string.Basic_unlock_42))
            .setSubtitle("")
            .setNegativeButtonText(LangManager.getString2(R.string.Basic_unlock_33))
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    // Access points for the property-change listeners declared in separate classes
    fun fingerBinding(): IconLabelBinding? {
        return binding
    }

    fun fingerViewModel(): FingerUnlockViewModel? {
        return viewModel
    }

    /**
     * Gives BiometricToggleListener a way into the private authenticate flow.
     */
    fun startAuthentication() {
        authenticate()
    }
}
