package biometric

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.model.finger.AccountSecurityViewModel
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.ui.dialog.FingerprintSetupDialog
import com.callalio.app.ui.widget.webview.WebViewActivity
import me.goldze.mvvmhabit.base.BaseFragment
import me.goldze.mvvmhabit.base.BaseViewModel

/**
 * Binding class for biometric authentication (fingerprint) logic and web link routing.
 *
 * Handles:
 * - Biometric authentication enabling
 * - Navigation to web resources (2FA help, clear 2FA page)
 * - UI events of the view model
 */
class BiometricBinder<V : ViewDataBinding, VM : BaseViewModel>(
    private val context: Context,
    private val fragment: BaseFragment<V, VM>,
    private val viewModel: AccountSecurityViewModel,
) {
    /**
     * Opens the system settings when chosen in the fingerprint setup dialog.
     */
    inner class OpenSettingsCallback : FingerprintSetupDialog.OnSettingsClickListener {
        override fun onConfirm() {
            val intent = Intent(Settings.ACTION_SETTINGS)
            fragment.startActivity(intent)
        }
    }

    /**
     * Initializes all biometric and web link observations.
     */
    fun init() {
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                callbacks.forEach { (observable, callback) -> observable.removeOnPropertyChangedCallback(callback) }
                callbacks.clear()
            }
        })
        observeBiometricFlags()
        observeWebLinks()
    }

    private val callbacks = mutableListOf<Pair<Observable, Observable.OnPropertyChangedCallback>>()

    private fun Observable.addTracked(callback: Observable.OnPropertyChangedCallback) {
        addOnPropertyChangedCallback(callback)
        callbacks.add(this to callback)
    }

    /**
     * Observes biometric-related observable flags and shows the setup dialog or the biometric prompt.
     */
    private fun observeBiometricFlags() {
        // Shows the fingerprint setup dialog
        viewModel.biometricVisible.addTracked(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A new dialog is built on every change of the flag, so each change shows one more
                // dialog.
                val dialog = FingerprintSetupDialog(context, fragment, OpenSettingsCallback())
                dialog.show()
                // The title is set after show().
                dialog.setTitleText(LangManager.getString2(R.string.ql_biometrics_enable_tips))
            }
        })

        // Observes finger switch click action and triggers biometric prompt
        viewModel.fingerSwitchFlag.addTracked(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Any change to the flag, in either direction, opens the prompt.
                showBiometricPrompt()
            }
        })
    }

    /**
     * Displays the biometric prompt and executes callback on authentication result.
     */
    private fun showBiometricPrompt() {
        val executor = ContextCompat.getMainExecutor(fragment.requireContext())

        val authCallback =
            object : BiometricPrompt.AuthenticationCallback() {
                // Errors, including cancel through the negative button, fall back to the default
                // handling and leave the toggle unchanged.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                }

                // Called on failed attempt (e.g., invalid fingerprint)
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    // A failed attempt only shows a toast; the prompt stays open for another try.
                    ToastUtils.showInfo(LangManager.getString2(R.string.Basic_unlock_40))
                }

                // Called on successful authentication
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // The finger toggle changes only after a successful authentication.
                    viewModel.setFinger()
                }
            }

        // The prompt is bound to the fragment, and callbacks run on the main executor so they can
        // touch the view model and show toasts.
        val biometricPrompt = BiometricPrompt(fragment, executor, authCallback)

        val promptInfo =
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(LangManager.getString2(R.string.Basic_unlock_42))
                .setSubtitle("")
                .setNegativeButtonText(LangManager.getString2(R.string.Basic_unlock_33))
                .build()

        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Observes events that navigate the user to 2FA-related web pages.
     */
    fun observeWebLinks() {
        // Opens the 2FA help article, in English or Chinese
        viewModel.isVisiableRead.addTracked(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // When LangManager.isAvailable returns false, the Chinese article is opened.
                val url =
                    if (LangManager.isAvailable(fragment.requireContext())) {
                        "https://help-center.example/hc/en-us/articles/360000499261-The-Everything-You-Want-to-Know-About-Two-Factor-Authentication-2FA-"
                    } else {
                        "https://help-center.example/hc/zh-cn/articles/360000499261-%E5%85%B3%E4%BA%8E%E5%8F%8C%E9%87%8D%E8%AE%A4%E8%AF%81-%E6%82%A8%E6%83%B3%E7%9F%A5%E9%81%93%E7%9A%84%E4%B8%80%E5%88%87%E9%83%BD%E5%9C%A8%E8%BF%99%E9%87%8C"
                    }
                WebViewActivity.startWithEnvDomain(fragment.requireContext(), url, "")
            }
        })
        // Opens the clear 2FA page for the current language
        viewModel.isPhoneSwitchSvg.addTracked(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // The current language code fills the path segment of the page address.
                    WebViewActivity.startWithEnvDomain(
                        fragment.requireContext(),
                        String.format(
                            "https://www.exchange.example/%s/n/clear2FA",
                            LangManager.getCurrentLanguage(fragment.requireContext()),
                        ),
                        "",
                    )
                }
            },
        )
    }

    /**
     * Observes UI events from BaseViewModel and executes corresponding actions.
     *
     * This includes:
     * - Launching activities
     * - Launching activities with custom animations
     * - Launching container pages
     * - Finishing the activity
     * - Handling back button presses
     */
    fun observeEvents() {
        // These observers are bound to the fragment's lifecycle and stop once it is destroyed.
        viewModel.uc.showDialogEvent.observe(fragment) {
            fragment.showDialog(it)
        }

        viewModel.uc.dismissDialogEvent.observe(fragment) {
            fragment.dismissDialog()
        }

        // Launch an activity and pass optional data bundle
        viewModel.uc.startActivityEvent.observe(fragment) { params ->
            val clz = params[BaseViewModel.ParameterField.CLASS] as Class<*>
            // The bundle may be null; the class entry must be present or the cast throws.
            val bundle = params[BaseViewModel.ParameterField.BUNDLE] as Bundle?
            fragment.startActivity(clz, bundle)
        }

        // Launch an activity with custom animation parameters
        viewModel.uc.startActivityWithAnimEvent.observe(fragment) { params ->
            val clz = params[BaseViewModel.ParameterField.CLASS] as Class<*>
            val bundle = params[BaseViewModel.ParameterField.BUNDLE] as Bundle?
            val enterAnim = params[BaseViewModel.ParameterField.ENTER_ANIM] as Int
            val exitAnim = params[BaseViewModel.ParameterField.EXIT_ANIM] as Int
            // The transition override has to come right after the start call to apply to that
            // launch.
            fragment.startActivity(clz, bundle)
            fragment.activity?.overridePendingTransition(enterAnim, exitAnim)
        }

        // Launch a container page by its canonical name
        viewModel.uc.startContainerActivityEvent.observe(fragment) { params ->
            val canonicalName = params[BaseViewModel.ParameterField.CANONICAL_NAME] as String
            val bundle = params[BaseViewModel.ParameterField.BUNDLE] as Bundle?
            fragment.startContainerActivity(canonicalName, bundle)
        }

        // Finish the current activity
        viewModel.uc.finishEvent.observe(fragment) {
            // Does nothing if the fragment is no longer attached to an activity.
            fragment.activity?.finish()
        }

        // Trigger system back button behavior
        viewModel.uc.onBackPressedEvent.observe(fragment) {
            fragment.activity?.onBackPressed()
        }
    }
}
