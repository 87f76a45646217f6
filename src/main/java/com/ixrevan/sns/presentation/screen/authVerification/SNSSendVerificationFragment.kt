/*
 * Shows a screen that asks for either an email address or a phone number and requests a
 * verification code for it. The choice comes from the ValidationIdentifierType that newInstance
 * stores in the arguments. onViewCreated sets the texts and which fields are visible for that
 * type, wires the send button to onSendClick, and subscribes to the view model's code response,
 * country picker state and errors. A code response replaces this screen with
 * SNSCheckVerificationCodeFragment. An error is shown on the input layouts and enables the send
 * button again.
 */
package com.ixrevan.sns.presentation.screen.authVerification

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixrevan.sns.R
import com.ixrevan.sns.domain.util.validation.InputValidator
import com.ixrevan.sns.core.common.Country
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.source.applicant.remote.RequestCodeResponse
import com.ixrevan.sns.core.widget.popup.CountryPopup
import com.ixrevan.sns.core.presentation.base.SNSBaseFragment

class SNSSendVerificationFragment : SNSBaseFragment<SendVerificationViewModel>() {

    override fun getLayoutId(): Int = R.layout.sns_fragment_send_verification

    /**
     * Built lazily on first access by a factory that receives this fragment, its dependencies and
     * the same arguments bundle.
     */
    override val viewModel: SendVerificationViewModel by viewModels { SendVerificationViewModelFactory(this, getDependencies(), arguments) }

    /**
     * Each getter calls findViewById every time and returns null when the fragment has no view, so
     * every use goes through a safe call.
     */
    private fun getSendButton() = view?.findViewById<Button>(R.id.sns_send_verification_code)
    private fun getEmailInput() = view?.findViewById<TextInputEditText>(R.id.sns_email_id)
    private fun getPhoneInput() = view?.findViewById<TextInputEditText>(R.id.sns_phone_id)
    private fun getIconView() = view?.findViewById<ImageView>(R.id.sns_icon)
    private fun getEmailLayout() = view?.findViewById<TextInputLayout>(R.id.sns_email)
    private fun getPhoneLayout() = view?.findViewById<TextInputLayout>(R.id.sns_phone)
    private fun getPoweredByView() = view?.findViewById<TextView?>(R.id.sns_powered)
    private fun getSubtitleView() = view?.findViewById<TextView?>(R.id.sns_subtitle)
    private fun getTitleView() = view?.findViewById<TextView?>(R.id.sns_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getPoweredByView()?.text = getLocalizedText(R.string.sns_general_poweredBy)
        // Expects the value that newInstance stored; the cast throws if the argument is missing.
        val validationIdentifierType =
            arguments?.get("ValidationIdentifier") as ValidationIdentifierType

        when(validationIdentifierType) {
            ValidationIdentifierType.EMAIL ->
                getTitleView()?.text = getLocalizedText(R.string.sns_confirmation_contact_email_title)
            ValidationIdentifierType.PHONE ->
                getTitleView()?.text = getLocalizedText(R.string.sns_confirmation_contact_phone_title)
            else -> {}
        }

        when(validationIdentifierType) {
            ValidationIdentifierType.EMAIL ->
                getSubtitleView()?.text = getLocalizedText(R.string.sns_confirmation_contact_email_subtitle)
            ValidationIdentifierType.PHONE ->
                getSubtitleView()?.text = getLocalizedText(R.string.sns_confirmation_contact_phone_subtitle)
            else -> {}
        }

        // At most one input is visible: PHONE shows the phone layout and country icon, EMAIL shows
        // the email layout, and any other type hides all three.
        getPhoneLayout()?.visibility = if (validationIdentifierType == ValidationIdentifierType.PHONE) View.VISIBLE else View.GONE
        getIconView()?.visibility = if (validationIdentifierType == ValidationIdentifierType.PHONE) View.VISIBLE else View.GONE
        getEmailLayout()?.visibility = if (validationIdentifierType == ValidationIdentifierType.EMAIL) View.VISIBLE else View.GONE

        getEmailInput()?.hint = getLocalizedString(R.string.sns_confirmation_contact_email_placeholder)

        getSendButton()?.apply {
            text = getLocalizedText(R.string.sns_confirmation_contact_action_send)
            setOnClickListener {
                onSendClick(validationIdentifierType)
            }
        }

        // A code response from the view model leads straight to the code-check screen.
        viewModel.requestCodeResponse().attachToOnce(viewLifecycleOwner) {
            navigateToCheckCode(it)
        }

        viewModel.countryPickerState().attachTo(viewLifecycleOwner) {
            showCountries(it)
        }

        viewModel.isLoading()

        viewModel.errors().attachTo(viewLifecycleOwner) {
            showError(it)
        }

        getPhoneLayout()?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Typing in the phone field clears any earlier error; unlike the email watcher, it
            // leaves the send button's state alone.
            override fun afterTextChanged(s: Editable?) {
                getPhoneLayout()?.error = null
                getPhoneLayout()?.isErrorEnabled = false
            }
        })

        getEmailLayout()?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                getEmailLayout()?.error = null
                getEmailLayout()?.isErrorEnabled = false
                // While the email is being typed, the send button is enabled only when
                // InputValidator accepts the current text.
                getSendButton()?.isEnabled = InputValidator.validate(s.toString())
            }
        })
    }

    /**
     * Network errors show a localized HTML string, API errors show their description, Unknown
     * shows its localized message, and any other exception shows fixed text. Both layouts get the
     * message even when one is hidden. The button is enabled again so the user can retry after
     * onSendClick disabled it.
     */
    private fun showError(e: Exception) {
        val error = when (e) {
            is SNSException.Network -> getLocalizedText(R.string.sns_oops_network_html)
            is SNSException.Api -> e.description
            is SNSException.Unknown -> e.localizedMessage
            else -> "Unknown exception"
        }
        getEmailLayout()?.error = error
        getPhoneLayout()?.error = error
        getSendButton()?.isEnabled = true
    }

    /**
     * Returns without showing the popup if the phone layout is absent. The preselected country is
     * the first one in the configured list whose code equals the selected code, or null when none
     * matches.
     */
    private fun showCountries(state: SendVerificationViewModel.SendVerificationState) {
        val countryPopup = CountryPopup(requireContext(), state.items())

        // Preselect the country whose code matches the current one
        countryPopup.bind(
            getPhoneLayout() ?: return,
            getIconView(),
            Country.values(state.phoneConfig().countries().orEmpty()).firstOrNull { it.code() == state.phoneConfig().selectedCountryCode() }
        )
        countryPopup.show(parentFragmentManager)
    }

    /**
     * The replace is not added to the back stack, so pressing back does not return to this screen
     * from the code-check screen.
     */
    private fun navigateToCheckCode(requestCodeResponse: RequestCodeResponse) {
        parentFragmentManager.beginTransaction().run {
            replace(
                R.id.sns_container,
                SNSCheckVerificationCodeFragment.newInstance(requestCodeResponse),
                "CheckVerificationCodeFragment"
            )
            commit()
        }
    }

    /**
     * The button is disabled before each request so repeated taps do not send it twice; showError
     * is the only place here that enables it again. Email is checked with validateEmail first,
     * while the phone number is sent as typed.
     */
    private fun onSendClick(validationIdentifierType: ValidationIdentifierType) {
        when (validationIdentifierType) {
            ValidationIdentifierType.EMAIL -> {
                val e = getEmailInput()?.editableText?.toString().orEmpty()
                if (validateEmail(e)) {
                    getSendButton()?.isEnabled = false
                    viewModel.requestCode(validationIdentifierType.type, getEmailInput()?.text.toString())
                }
            }
            ValidationIdentifierType.PHONE -> {
                getSendButton()?.isEnabled = false
                viewModel.requestCode(validationIdentifierType.type, getPhoneInput()?.text.toString())
            }
            else -> {
                //Do nothing
            }
        }
    }

    /**
     * Sets the "not valid" error on the email layout or clears it, then returns the same result,
     * so a failed check blocks the request and shows why.
     */
    private fun validateEmail(e: String): Boolean {
        val validate = InputValidator.validate(e)
        if (validate) {
            getEmailLayout()?.error = null
        } else
            getEmailLayout()?.error = getLocalizedText(R.string.sns_confirmation_contact_email_isNotValid)

        return validate
    }

    companion object {

        /**
         * Stores the type as a Serializable under the key that onViewCreated reads back.
         */
        fun newInstance(validationIdentifierType: ValidationIdentifierType): Fragment = SNSSendVerificationFragment().apply {
            arguments = Bundle().apply {
                putSerializable("ValidationIdentifier", validationIdentifierType)
            }
        }
    }
}
