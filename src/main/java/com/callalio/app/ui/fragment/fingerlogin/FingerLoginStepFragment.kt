/*
 * Shows a fingerprint login step. It loads user data into FingerLoginSetViewModel, and each time
 * the view model's biometricEnabled observable reports a change, it opens a system
 * BiometricPrompt. A successful authentication calls finish() on the view model, and a rejected
 * fingerprint shows a localized toast. Errors go only to the base callback. A new prompt object is
 * built and stored in biometricPrompt on every attempt.
 */
package com.callalio.app.ui.fragment.fingerlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import app.databinding.SimpleViewBinding
import app.model.finger.FingerLoginSetViewModel
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ToastUtils
import me.goldze.mvvmhabit.base.BaseFragment

class FingerLoginStepFragment : BaseFragment<SimpleViewBinding, FingerLoginSetViewModel>() {

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_finger_login_step
    }


    override fun initData() {
        super.initData()

        viewModel?.loadUserData(requireContext())

        binding?.let {
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()

        // The callback runs on every change notification and ignores the new value, so a change to
        // either true or false opens the prompt.
        viewModel?.biometricEnabled?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                retryAuthenticate(this@FingerLoginStepFragment)
            }
        })
    }


    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }



    companion object {
        /**
         * Lets the authentication callback reach the view model through the fragment instance it
         * is given.
         */
        fun getFragmentViewModel(fragmentParam: FingerLoginStepFragment): FingerLoginSetViewModel? {
            return fragmentParam.viewModel
        }

    }

    private var biometricPrompt: BiometricPrompt? = null

    private fun authenticate(){

        // The main-thread executor makes the callbacks below run on the UI thread, where they can
        // show a toast and call into the view model.
        val executor = ContextCompat.getMainExecutor(requireContext())
        biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
            }

            // In androidx biometric this fires for a fingerprint that was read but not recognised,
            // while the prompt stays open for another try.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                ToastUtils.showInfo(LangManager.getString2(R.string.Basic_unlock_40))
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                getFragmentViewModel(this@FingerLoginStepFragment)?.finish()

            }
        })

        // Without device-credential fallback, build() requires non-empty negative button text and
        // throws otherwise, so the cancel label here is needed.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(LangManager.getString2(R.string.Basic_unlock_42))
            .setSubtitle("")
            .setNegativeButtonText(LangManager.getString2(R.string.Basic_unlock_33))
            .build()

        biometricPrompt?.authenticate(promptInfo)

    }

    override fun isBackPressed(): Boolean {
        return true
    }

    private fun retryAuthenticate(fragmentParam: FingerLoginStepFragment) {
        fragmentParam.authenticate()
    }

}
