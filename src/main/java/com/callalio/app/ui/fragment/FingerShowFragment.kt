/*
 * Shows a fingerprint prompt over the fragment_finger_show layout and ends the AccountViewModel's
 * flow once a fingerprint is recognised. initData loads the cached user into the ViewModel and
 * then opens the prompt, and each later change of passwordVisible opens a fresh prompt. Every call
 * to showFingerprintPrompt builds a new BiometricPrompt bound to this fragment, with its callbacks
 * run on the main thread. A failed match only shows a toast and leaves the prompt open, while
 * errors do nothing beyond the base callback.
 */
package com.callalio.app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.ui.vm.AccountViewModel
import app.databinding.ViewModelBaseBinding
import me.goldze.mvvmhabit.base.BaseFragment
import app.resource.LangManager

class FingerShowFragment : BaseFragment<ViewModelBaseBinding, AccountViewModel>() {
    /**
     * The PromptInfo must carry negative button text, because the builder rejects a prompt that
     * has neither that nor a device-credential fallback.
     */
    private fun showFingerprintPrompt() {
        val context = requireContext()
        // The main executor delivers every callback on the UI thread, so the toast and finish()
        // run there.
        val executor = ContextCompat.getMainExecutor(context)

        val biometricPrompt = BiometricPrompt(
            this, // 在 Fragment 中使用 this
            executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // Errors, including a tap on the negative button (which BiometricPrompt
                    // reports as an error), stop at the base callback, so the screen stays as it
                    // is.
                    super.onAuthenticationError(errorCode, errString)
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    // 使用 resource 中的 LangManager
                    ToastUtils.showInfo(LangManager.getString2(R.string.Basic_unlock_40))
                }

                // Only a recognised fingerprint reaches finish(); failures and errors never call it.
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // 认证成功，调用 ViewModel 的 finish() 方法
                    viewModel?.finish()
                }
            }
        )

        // 将 PromptInfo 直接构建在 authenticate 的参数中
        biometricPrompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(LangManager.getString2(R.string.Basic_unlock_42))
                .setSubtitle("")
                .setNegativeButtonText(LangManager.getString2(R.string.Basic_unlock_33))
                .build()
        )
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.fragment_finger_show

    /**
     * The cached user is loaded before the prompt opens; a success then calls finish().
     */
    override fun initData() {
        super.initData()
        viewModel?.loadCachedUser(requireContext())
        showFingerprintPrompt()
        val binding = this.binding
    }

    override fun initVariableId(): Int = CommUtils.getDefaultVariableId()

    override fun initViewObservable() {
        super.initViewObservable()
        
        viewModel?.passwordVisible?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Each change opens another prompt, and the earlier BiometricPrompt object is not
                // kept anywhere.
                showFingerprintPrompt()
            }
        })
    }

    override fun isBackPressed(): Boolean = true
}
