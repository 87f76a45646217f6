/*
 * Shows a form that collects either an email address or a phone number, chosen by the CodeType
 * argument, and asks the view model to send a verification code to it. Local checks decide when
 * the continue button is enabled: EmailValidator for email, the PhoneInputController callback for
 * phone. Sending disables the button until the view model answers. A code response hides the form,
 * puts SNSCheckVerificationCodeFragment on the child back stack and posts a fragment result to the
 * activity under the caller's key. The back-stack listener shows the form again once that stack is
 * empty, and errors re-enable the button.
 */
package com.ixrevan.sns.core.presentation.screen.verification

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixrevan.sns.core.R
import com.ixrevan.sns.core.common.CommonViewUtils
import com.ixrevan.sns.core.data.listener.SNSCountryPicker
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.presentation.base.SNSBaseFragment
import com.ixrevan.sns.core.widget.SNSFlaggedInputLayout
import phone.PhoneInputController

internal class SNSSendVerificationFragment : SNSBaseFragment<SendVerificationViewModel>() {

    companion object {

        /**
         * The "ValidationIdentifier" and "result_key" keys must match the reads in onViewCreated
         * and the code observer. The same bundle is also handed to the view-model factory.
         */
        fun newInstance(type: CodeType, resultKey: String): Fragment {
            return SNSSendVerificationFragment().also {
                it.arguments = Bundle().apply {
                    putSerializable("ValidationIdentifier", type)
                    putString("result_key", resultKey)
                }
            }
        }
    }

    override val viewModel: SendVerificationViewModel by viewModels {
        SendVerificationViewModelFactory(this, sdkComponent, arguments)
    }

    /**
     * Runs on every child back-stack change. When the check-code entry is popped and no entries
     * remain, the hidden send form becomes visible again.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        if (childFragmentManager.backStackEntryCount == 0) {
            view?.findViewById<View>(R.id.sns_send_verification_group)?.visibility = View.VISIBLE
        }
    }

    @LayoutRes
    override fun getLayoutResId() = R.layout.sns_fragment_send_verification

    /**
     * Both the Done action and the continue button call this, so each path shows the same
     * localized error or clears it before deciding whether to send.
     */
    private fun validateEmail(email: String): Boolean {
        val isEmailValid = EmailValidator.isEmailValid(email)
        if (isEmailValid) {
            emailLayout?.setError(null)
        } else {
            emailLayout?.error = getLocalizedText(R.string.sns_confirmation_contact_email_isNotValid)
        }
        return isEmailValid
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the tagged check-code child already exists in the child fragment manager, the form
        // stays hidden and the method returns early. No listeners or observers are attached in
        // that case.
        if (childFragmentManager.findFragmentByTag("CheckVerificationCodeFragment") != null) {
            view.findViewById<View>(R.id.sns_send_verification_group)?.visibility = View.INVISIBLE
            return
        }

        // Removing the listener before adding it leaves a single registration when the view is
        // created again for the same fragment instance.
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        childFragmentManager.addOnBackStackChangedListener(backStackListener)

        // The cast is non-nullable, so a missing argument throws. The fragment therefore has to be
        // built through newInstance.
        val validationIdentifier = arguments?.get("ValidationIdentifier") as CodeType

        when (validationIdentifier) {
            CodeType.EMAIL -> {
                titleView?.setText(getLocalizedText(R.string.sns_confirmation_contact_email_title))
            }
            CodeType.PHONE -> {
                titleView?.setText(getLocalizedText(R.string.sns_confirmation_contact_phone_title))
            }
            CodeType.UNKNOWN -> {
            }
        }

        // Sets the texts, chooses which input layout is visible and wires the keyboard Done action
        // per type. UNKNOWN leaves both layouts and their listeners as inflated.
        when (validationIdentifier) {
            CodeType.EMAIL -> {
                titleView?.setText(getLocalizedText(R.string.sns_confirmation_contact_email_title))
                subtitleView?.setText(
                    getLocalizedText(R.string.sns_confirmation_contact_email_subtitle)
                )
                phoneLayout?.visibility = View.GONE
                emailLayout?.visibility = View.VISIBLE
                // Done validates and sends the same way the continue button does, then hides the
                // keyboard. It returns true for Done whether or not the email is valid, and other
                // actions are not consumed.
                emailInput?.setOnEditorActionListener { v, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        val email = emailInput?.editableText?.toString().orEmpty()
                        if (validateEmail(email)) {
                            continueButton?.isEnabled = false
                            viewModel.sendCode(validationIdentifier.type, emailInput?.text.toString())
                            CommonViewUtils.hideKeyboard(v)
                        }
                        true
                    } else {
                        false
                    }
                }
            }
            CodeType.PHONE -> {
                titleView?.setText(getLocalizedText(R.string.sns_confirmation_contact_phone_title))
                subtitleView?.setText(getLocalizedText(R.string.sns_confirmation_contact_phone_subtitle))
                phoneLayout?.visibility = View.VISIBLE
                emailLayout?.visibility = View.GONE
                // Done sends the phone text only while the continue button is enabled, which the
                // controller callback sets from the validation result.
                phoneInput?.setOnEditorActionListener { v, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (continueButton?.isEnabled == true) {
                            continueButton?.isEnabled = false
                            viewModel.sendCode(validationIdentifier.type, phoneInput?.text.toString())
                            CommonViewUtils.hideKeyboard(v)
                        }
                        true
                    } else {
                        false
                    }
                }
            }
            CodeType.UNKNOWN -> {
            }
        }
        emailInput?.hint = getLocalizedString(R.string.sns_confirmation_contact_email_placeholder)

        continueButton?.text = getLocalizedText(R.string.sns_confirmation_contact_action_send)

        // The phone branch does not re-validate. It relies on the enabled state that the
        // controller callback, the initial disable and showError maintain.
        continueButton?.setOnClickListener {
            when (validationIdentifier) {
                CodeType.EMAIL -> {
                    val email = emailInput?.editableText?.toString().orEmpty()
                    if (validateEmail(email)) {
                        continueButton?.isEnabled = false
                        viewModel.sendCode(validationIdentifier.type, emailInput?.text.toString())
                    }
                }
                CodeType.PHONE -> {
                    continueButton?.isEnabled = false
                    viewModel.sendCode(validationIdentifier.type, phoneInput?.text.toString())
                }
                CodeType.UNKNOWN -> {}
            }
        }

        // For each response the form is hidden and the check-code fragment replaces the child
        // container under the tag that the early return above looks for. Adding it to the back
        // stack is what lets the back-stack listener restore the form.
        viewModel.codeResponse.observe(viewLifecycleOwner) { response ->
            view.findViewById<View>(R.id.sns_send_verification_group)?.visibility = View.INVISIBLE
            // Falls back to the literal "result_key" when the argument is absent.
            val resultKey = arguments?.getString("result_key") ?: "result_key"
            childFragmentManager.beginTransaction().apply {
                addToBackStack("check_code")
                replace(
                    R.id.sns_check_code_fragment,
                    SNSCheckVerificationCodeFragment.newInstance(response, resultKey),
                    "CheckVerificationCodeFragment"
                )
            }.commit()
            // Posts result code 2 to the activity-level fragment manager under the same key that
            // was passed to the check-code fragment.
            requireActivity().supportFragmentManager.setFragmentResult(resultKey, bundleOf("result_code_key" to 2))
        }

        // The observer is registered before loadCountries so the emitted countries reach
        // bindPhoneCountries. That method ignores them for email.
        viewModel.phoneCountries.observe(viewLifecycleOwner) { result ->
            bindPhoneCountries(validationIdentifier, result)
        }
        viewModel.loadCountries()

        viewModel.errors.observe(viewLifecycleOwner) {
            showError(it)
        }

        // Any edit to the phone text clears an error set by showError.
        phoneLayout?.editText?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                phoneLayout?.error = null
                phoneLayout?.isErrorEnabled = false
            }
        })

        emailLayout?.editText?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Besides clearing the error, every email edit recomputes whether the continue button
            // is enabled from the validator.
            override fun afterTextChanged(s: Editable?) {
                emailLayout?.error = null
                emailLayout?.isErrorEnabled = false
                continueButton?.isEnabled = EmailValidator.isEmailValid(s.toString())
            }
        })
        // The button starts disabled. Only the email watcher, the phone controller callback or
        // showError enable it again.
        continueButton?.isEnabled = false
    }

    /**
     * Builds a new controller for each countries emission, using the layout id rendered as a
     * string. Its callback drives the continue button. The default country is the first item whose
     * code equals defaultCountry, or null when none matches. An absent countries map becomes an
     * empty list.
     */
    private fun bindPhoneCountries(identifier: CodeType, result: SendVerificationViewModel.PhoneCountries) {
        if (identifier == CodeType.PHONE) {
            val controller = PhoneInputController(result.phoneConfig, phoneLayout?.id.toString(),
                object : PhoneInputController.Callback {
                    override fun onValidationChanged(
                        isValid: Boolean,
                        isBlank: Boolean
                    ) {
                        continueButton?.isEnabled = isValid
                    }
                })
            phoneLayout?.let { layout ->
                val countries = SNSCountryPicker.CountryItem.fromMap(result.countryConfig.countries.orEmpty())
                controller.setCountries(layout,
                    countries,
                    countries.firstOrNull { it.code == result.countryConfig.defaultCountry }
                )
            }
        }
    }

    /**
     * Maps the exception to text: the API description, the localized network message, the unknown
     * exception's message, or a fixed fallback. It writes the text to both layouts, although only
     * the visible one shows it. It also re-enables the button so the user can retry.
     */
    private fun showError(e: Exception) {
        val error = when (e) {
            is SNSException.Api -> e.description
            is SNSException.Network -> getLocalizedText(R.string.sns_oops_network_html)
            is SNSException.Unknown -> e.localizedMessage
            else -> "Unknown exception"
        }
        emailLayout?.error = error
        phoneLayout?.error = error
        continueButton?.isEnabled = true
    }

    /**
     * Each accessor looks the view up again from the current root. Before the view exists or after
     * it is destroyed they return null, and the ?. calls above do nothing.
     */
    private val continueButton: Button? get() = view?.findViewById(R.id.sns_continue)
    private val emailInput get() = view?.findViewById<TextInputEditText>(R.id.sns_email_id)
    private val phoneInput get() = view?.findViewById<TextInputEditText>(R.id.sns_phone_id)
    private val emailLayout get() = view?.findViewById<TextInputLayout>(R.id.sns_email)
    private val phoneLayout get() = view?.findViewById<SNSFlaggedInputLayout>(R.id.sns_phone)
    private val subtitleView get() = view?.findViewById<TextView>(R.id.sns_subtitle)
    private val titleView get() = view?.findViewById<TextView>(R.id.sns_title)
}
