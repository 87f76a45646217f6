/*
 * Drives an email-or-phone registration screen on top of RegisterViewModel. The activity builds
 * the tabs and link text, then listens to the view model's observable fields and turns each change
 * into UI work or a call back into the view model. Selecting a tab writes accountMode and re-runs
 * checkInput, while phoneModeEvent pushes accountMode back into the tab bar. Captcha display, code
 * sending and registration are chained through captchaEvent, captchaSuccessEvent and checkFlag.
 * Error flags mark an input, and a delayed Handler message keyed by a view-model integer clears
 * both the mark and the flag two seconds later.
 */
package com.callalio.app.ui.activity.login

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.BaseContextWrappingDelegate
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.Observable
import app.databinding.EditFormBinding7
import app.register.RegisterViewModel
import app.resource.LangManager
import app.resource.LanguageSwitcher
import app.storage.SpUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import theme.ThemeUtils
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.LinkSpan
import com.callalio.app.ui.dialog.RegisterRetainPopup
import com.callalio.app.ui.widget.PasswordInputEdt
import com.callalio.app.ui.widget.TabEntity
import com.lxj.xpopup.XPopup
import statusbar.StatusBarUtils
import me.goldze.mvvmhabit.base.BaseActivity
import com.callalio.app.Utils.TextViewUtils

class RegisterStepActivity : BaseActivity<EditFormBinding7, RegisterViewModel>() {
    /**
     * Read once in initData before setupTermsText runs, and picks both the consent sentence and
     * the set of link targets.
     */
    private var isSecondSite = false

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_register_step

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {
        // Falls back to false when the key was never stored, which gives the first sentence and
        // link set.
        isSecondSite = SpUtils.getDefault().getBooleanOr("sp_second", false)
        val steps = ArrayList<CustomTabEntity>()
        // Tab order matters: the tab index is written straight into accountMode, so index 0 is the
        // email tab and index 1 the phone tab.
        steps.add(TabEntity(getString(R.string.Email), 0, 0))
        steps.add(TabEntity(getString(R.string.Phone), 0, 0))
        binding?.tabLayout?.setExtendIndicatorWidth(false)
        binding?.tabLayout?.setTabData(steps)
        binding?.tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // The position becomes the account mode as is, then checkInput re-evaluates the
                // form for the new mode.
                viewModel.accountMode.set(position)
                viewModel.checkInput()
            }
        })
        // Must run after isSecondSite is loaded above, because it picks its strings and links from
        // that flag.
        setupTermsText()
        // Keeps the selected tab in step with accountMode whenever phoneModeEvent changes elsewhere
        // in the view model.
        viewModel?.phoneModeEvent?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The tab index equals the accountMode value, so a mode of 1 selects the phone
                // tab; the !! throws if binding is null.
                binding?.tabLayout!!.currentTab = viewModel.accountMode.get()
            }
        })
        // This runs after the tab and phoneModeEvent listeners are attached, so state set from the
        // intent extras is reflected in the tabs.
        viewModel?.initData(this, intent.extras)
        // The popup must exist before backEvent can fire. Its callback dereferences retainPopup
        // with !!.
        setupRetainPopup()
        // Colors only the first occurrence of the two characters "10" with color_text_0. For
        // example, with "10" at index 4 the span covers indices 4 up to 6, end exclusive. Text
        // without those characters is shown uncolored.
        val strPreheat: String = LangManager.getString2(R.string.digi_app_exchange_reg)
        val preheat = SpannableString(strPreheat)
        if (strPreheat.contains("10") && strPreheat.indexOf("10") + 2 <= strPreheat.length){
            preheat.setSpan(ForegroundColorSpan(
                ThemeUtils.getColor(this, R.attr.color_text_0)),
                strPreheat.indexOf("10"),
                strPreheat.indexOf("10") + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding?.labelOne?.text = preheat
    }

    override fun initViewObservable() {
        StatusBarUtils.setTransparent(this)
        // The spacer is sized to the status bar height unless the manufacturer matches this
        // literal, compared ignoring case; in that case the layout's own height stays.
        if (!"1OPPO1".equals(Build.MANUFACTURER, ignoreCase = true)) {
            // The cast assumes the divider sits in a LinearLayoutCompat, and any other parent type
            // would throw ClassCastException.
            val params = binding?.divider?.layoutParams as LinearLayoutCompat.LayoutParams
            params.height = CommUtils.getStatusBarHeight()
            binding?.divider?.layoutParams = params
        }
        viewModel?.backEvent!!.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A change to backEvent asks the user to confirm leaving instead of closing at
                // once. Only the popup's confirm closes the page.
                viewModel?.retainPopup!!.show()
            }
        })
        // Each of these callbacks fires on any change of its observable, whatever the new value.
        // captchaEvent opens the captcha, and captchaSuccessEvent then requests the verification
        // code.
        viewModel.captchaEvent.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel.showCaptcha(this@RegisterStepActivity)
            }
        })
        viewModel.captchaSuccessEvent.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel.sendCode(this@RegisterStepActivity)
            }
        })
        // Any change to checkFlag starts the registration request itself.
        viewModel.checkFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel.onRegisterClick(this@RegisterStepActivity)
            }
        })
        viewModel.passwordInvalidEvent.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Marks the input and schedules a reset keyed by output. The handler then
                // clears passwordErrorShow, not passwordInvalidEvent, so this callback may fire again
                // on later passwordInvalidEvent changes.
                binding.powerfulInput.setSelected(true)
                sendStatusDelayed(viewModel.output)
            }
        })
        viewModel.accountErrorShow.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Only a change to true starts the two-second cycle. The handler later sets the
                // flag to false, which re-enters this callback and is skipped by this check.
                if (viewModel.accountErrorShow.get()) {
                    binding.secondInput.setSelected(true)
                    sendStatusDelayed(viewModel.accountType)
                }
            }
        })
        viewModel.codeErrorShow.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Same guard as accountErrorShow: the handler's set(false) re-enters here and must not
                // start another two-second cycle.
                if (viewModel.codeErrorShow.get()) {
                    binding.passwordInput.setError(true)
                    sendStatusDelayed(viewModel.freeField)
                }
            }
        })
        // When the code box is full, onInputOver stores the code and advances step to 3. Partial
        // edits only update verifyCode.
        binding.passwordInput.setOnInputOverListener(object : PasswordInputEdt.OnInputListener {
            override fun onInputOver(text: String) {
                viewModel.verifyCode.set(text)
                viewModel.step.set(3)
            }

            override fun onInputChanged(text: String) {
                viewModel.verifyCode.set(text)
            }
        })
        // Masks the characters typed into the password field.
        binding.powerfulInput.transformationMethod = PasswordTransformationMethod.getInstance()
        applyViewStyles()
    }

    override fun initTheme() {
        CommUtils.applyDayNightTheme(this)
    }

    /**
     * Gives the five inputs the shared TextViewUtils style, and does nothing while binding is
     * null.
     */
    private fun applyViewStyles() {
        binding?.run {
            TextViewUtils.applyStyle(firstInput)
            TextViewUtils.applyStyle(thirdInput)
            TextViewUtils.applyStyle(powerfulInput)
            TextViewUtils.applyStyle(passwordInput)
            TextViewUtils.applyStyle(secondInput)
        }
    }

    /**
     * Formats a consent sentence with the four labels, then turns each label into a bold link to
     * its document for the current site. LinkMovementMethod makes the spans clickable, and the
     * transparent highlight hides the press tint.
     */
    private fun setupTermsText() {
        val color: Int = ThemeUtils.getColor(this, R.attr.color_text_2)
        val policy: String = getString(R.string.Terms_of_Service)
        val privacy: String = getString(R.string.Privacy_Policy)
        val central: String = getString(R.string.Risk_Warning)
        val specification: String = getString(R.string.MYPRO_0417_A3)
        val strDes: String = getString(if (isSecondSite) R.string.MYPRO_0417_A2_P else R.string.MYPRO_0417_A2, policy, privacy, central, specification)
        LangManager.isAvailable(this)
        // Each of the four link targets has one variant per value of isSecondSite, matching the
        // sentence chosen above.
        val termURL = if (isSecondSite)
            "https://support-alt.example/hc/en-us/articles/40534744821017--Contract-List-Terms-and-Conditions"
        else
            "https://support.example/hc/en-us/articles/360011676013--Contract-List-Terms-of-Use"
        val privacyURL = if (isSecondSite)
            "https://support-alt.example/hc/en-us/articles/40534829617177--Contract-List-Privacy-Policy"
        else
            "https://support.example/hc/en-us/articles/360011675993--Contract-List-Privacy-policy"
        val riskURL = if (isSecondSite)
            "https://support-alt.example/hc/en-us/articles/40534892790681--Contract-List-Disclaimer"
        else
            "https://support.example/hc/en-us/articles/360015565594--Contract-List-Risk-warning"
        val strmURL = if (isSecondSite)
            "https://support-alt.example/hc/en-us/articles/40534931024281--Contract-List-Anti-Money-Laundering-Know-Your-Customer-AML-KYC-Policy"
        else
            "https://support.example/hc/en-us/articles/360011677553--Contract-List-Anti-Money-Laundering-Know-Your-Customer-AML-KYC-Policy"
        val helpText = SpannableString(strDes)
        // Each label is found by its first occurrence in the formatted sentence. The span runs
        // from that index over the label's full length. If two labels share text, the later
        // lookup lands on the first match.
        val termsEndIndex: Int = helpText.toString().indexOf(policy)
        // Example: in "Read Terms and Privacy" with policy "Terms", indexOf gives 5 and the span
        // covers 5 up to 10. A label missing from a translated sentence gives -1, and setSpan
        // throws on a negative start.
        helpText.setSpan(LinkSpan(this, termURL, color, true, true), termsEndIndex, policy.length + termsEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helpText.setSpan(StyleSpan(Typeface.BOLD), termsEndIndex, policy.length + termsEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyEndIndex: Int = helpText.toString().indexOf(privacy)
        helpText.setSpan(LinkSpan(this, privacyURL, color, true, true), privacyEndIndex, privacy.length + privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helpText.setSpan(StyleSpan(Typeface.BOLD), privacyEndIndex, privacy.length + privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val centralIndex: Int = helpText.toString().indexOf(central)
        helpText.setSpan(LinkSpan(this, riskURL, color, true, true), centralIndex, central.length + centralIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helpText.setSpan(StyleSpan(Typeface.BOLD), centralIndex, central.length + centralIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val specificationIndex: Int = helpText.toString().indexOf(specification)
        helpText.setSpan(LinkSpan(this, strmURL, color, true, true), specificationIndex, specification.length + specificationIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helpText.setSpan(StyleSpan(Typeface.BOLD), specificationIndex, specification.length + specificationIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding?.labelFour?.text = helpText
        binding?.labelFour?.movementMethod = LinkMovementMethod.getInstance()
        binding?.labelFour?.highlightColor = resources.getColor(android.R.color.transparent)
    }

    /**
     * Handler() without a Looper binds to the thread that creates the activity, the main thread,
     * so resets run on the UI thread. Branches compare msg.what against three view-model integers
     * in order, so if two of them were equal only the first matching branch would run.
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == viewModel.freeField) {
                binding.passwordInput.setError(false)
                // Clearing the flag last re-enters the codeErrorShow callback, and its true-check
                // keeps it from rescheduling.
                viewModel.codeErrorShow.set(false)
            } else if (msg.what == viewModel.output) {
                binding.powerfulInput.setSelected(false)
                viewModel.passwordErrorShow.set(false)
            } else if (msg.what == viewModel.accountType) {
                binding.secondInput.setSelected(false)
                viewModel.accountErrorShow.set(false)
            }
        }
    }

    /**
     * Each call queues a separate message. Errors repeated within two seconds queue several
     * resets, and the first one to arrive clears the mark.
     */
    private fun sendStatusDelayed(what: Int) {
        val message: Message = Message()
        message.what = what
        handler.sendMessageDelayed(message, 2000)
    }

    private fun setupRetainPopup() {
        // Stored on the view model, where the backEvent callback reads it. The cast relies on
        // asCustom returning the popup instance passed in.
        viewModel?.retainPopup = XPopup.Builder(this).asCustom(RegisterRetainPopup(this)) as RegisterRetainPopup
        viewModel?.retainPopup!!.setRegisterRetainCallback(object : RegisterRetainPopup.RegisterRetainCallback {
            override fun onConfirm() {
                viewModel?.finishPage()
            }
        })
    }

    /**
     * Super is not called, so the system back action never closes the page directly. The view
     * model's onBack decides, and only the popup's confirm reaches finishPage.
     */
    override fun onBackPressed() {
        viewModel?.onBack()
    }

    override fun onDestroy() {
        // Drops pending reset messages so none touches the binding or view model after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // Wraps the base context with the app's selected locale
    override fun attachBaseContext(newBase: Context) {
        // The current locale is looked up twice: once for the wrapped base context and once to
        // apply to the unwrapped newBase.
        super.attachBaseContext(LanguageSwitcher.wrapContext(newBase, LangManager.getCurrentLocale(this@RegisterStepActivity)))
        LanguageSwitcher.applyLocale(newBase, LangManager.getCurrentLocale(this@RegisterStepActivity))
    }

    override fun getDelegate(): AppCompatDelegate {
        // A new wrapper is built on each call around the delegate from super.
        return BaseContextWrappingDelegate (super.getDelegate())
    }

}
