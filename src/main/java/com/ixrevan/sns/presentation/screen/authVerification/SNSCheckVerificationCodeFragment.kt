/*
 * Runs the screen where the user types a one-time code sent to an email address or phone number.
 * The screen starts from a RequestCodeResponse passed in the fragment arguments. onCreate hands
 * that response to the view model. onViewCreated sets the texts, sends a full pin to checkCode,
 * sends the resend action to resendCode and starts a countdown that keeps resend disabled. Status
 * updates from the view model either clear the pin and show an inline error, or replace this
 * fragment with the status screen through the parent fragment manager. The view getters look up
 * their views on each access, so they return null whenever no view exists.
 */
package com.ixrevan.sns.presentation.screen.authVerification

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.ixrevan.sns.R
import com.ixrevan.sns.core.common.ViewUtils
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.source.applicant.remote.RequestCodeResponse
import com.ixrevan.sns.core.data.source.applicant.remote.ResponseStatus
import com.ixrevan.sns.core.widget.pincode.SNSPinField
import com.ixrevan.sns.core.widget.pincode.SNSSquarePinField
import com.ixrevan.sns.core.presentation.base.SNSBaseFragment
import java.util.concurrent.TimeUnit

internal class SNSCheckVerificationCodeFragment : SNSBaseFragment<SNSCheckVerificationCodeViewModel>() {

    /**
     * Resolved lazily on first read, which happens in onViewCreated, after onCreate has already
     * passed the response to the view model.
     */
    private val verificationType by lazy {
        ValidationIdentifierType.from(viewModel.requestInfo().identifierType)
    }

    /**
     * One timer instance is shared by the first start in onViewCreated and every resend click. A
     * missing timeout falls back to 60 seconds; a timeout of 90 gives a 90000 ms countdown that
     * ticks every 1000 ms.
     */
    private val resendTimer by lazy {
        val time = viewModel.requestInfo().resendTimeoutSeconds ?: 60L
        ResendTimer(TimeUnit.SECONDS.toMillis(time), ONE_SECOND_MILLIS)
    }

    companion object FACTORY {
        /**
         * The "RESULT" key must match the key read back in onCreate.
         */
        fun newInstance(result: RequestCodeResponse): Fragment {
            return SNSCheckVerificationCodeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("RESULT", result)
                }
            }
        }

        private val ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1)
    }

    override val viewModel: SNSCheckVerificationCodeViewModel by viewModels {
        SNSCheckVerificationCodeViewModelFactory(
            owner = this,
            dependencies = factoryOf(),
            args = arguments
        )
    }

    private val otpLayout: TextInputLayout?
        get() = view?.findViewById(R.id.sns_otp_view)

    private val pinView: SNSSquarePinField?
        get() = view?.findViewById(R.id.sns_pin_code)

    private val poweredByView: TextView?
        get() = view?.findViewById(R.id.sns_powered)

    private val resendView: TextView?
        get() = view?.findViewById(R.id.sns_resend_verification_code)

    private val titleView: TextView?
        get() = view?.findViewById(R.id.sns_title)

    private val subtitleView: TextView?
        get() = view?.findViewById(R.id.sns_subtitle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments, and the cast fails if "RESULT"
        // is absent.
        val result = requireArguments()["RESULT"] as RequestCodeResponse
        viewModel.setResponse(result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If codeLength is null, onViewCreated returns here, so titles, listeners, the timer and
        // the observers are never set up for this view.
        pinView?.setNumberOfFields(viewModel.requestInfo().codeLength ?: return)

        poweredByView?.text = getTextResource(R.string.sns_general_poweredBy)

        when (verificationType) {
            ValidationIdentifierType.EMAIL -> titleView?.text =
                getTextResource(R.string.sns_confirmation_code_email_title)
            ValidationIdentifierType.PHONE -> titleView?.text =
                getTextResource(R.string.sns_confirmation_code_phone_title)
            else -> Unit
        }

        // The placeholder is verificationType.type wrapped in braces. It is replaced by the
        // target, or removed if the target is null. Any other identifier type leaves the layout's
        // subtitle unchanged.
        when (verificationType) {
            ValidationIdentifierType.EMAIL -> subtitleView?.text =
                getTextResource(R.string.sns_confirmation_code_email_subtitle).toString().replace(
                    "{${verificationType.type}}", viewModel.requestInfo().target ?: ""
                )
            ValidationIdentifierType.PHONE -> subtitleView?.text =
                getTextResource(R.string.sns_confirmation_code_phone_subtitle).toString().replace(
                    "{${verificationType.type}}", viewModel.requestInfo().target ?: ""
                )
            else -> Unit
        }

        resendView?.text = getTextResource(R.string.sns_confirmation_code_action_resend)

        pinView?.setOnTextCompleteListener(object : SNSPinField.OnTextCompleteListener {
            override fun onTextComplete(text: String): Boolean {
                // A null request id is sent as an empty string, not skipped.
                viewModel.checkCode(viewModel.requestInfo().requestId ?: "", text)
                return false
            }
        })

        pinView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit to the pin clears the previous inline error.
                otpLayout?.error = null
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        resendView?.setOnClickListener {
            // The timer starts before the request goes out, so resend is disabled from the first
            // tick even while the request is pending.
            startResendTimer()
            otpLayout?.error = null
            viewModel.resendCode(
                viewModel.requestInfo().identifierType ?: "",
                viewModel.requestInfo().target ?: ""
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        startResendTimer()

        pinView?.let {
            ViewUtils.showKeyboard(it)
        }

        // Each new response from the view model is fed back through setResponse, just as onCreate
        // did with the argument.
        viewModel.responseLiveData().observe(viewLifecycleOwner) { result ->
            viewModel.setResponse(result)
        }

        // Only statuses that change the screen are handled here
        viewModel.statusLiveData().observe(viewLifecycleOwner) {
            when (ResponseStatus.from(it.status)) {
                // CREATED and any other status leave the screen as it is.
                ResponseStatus.RETRY, ResponseStatus.VERIFIED, ResponseStatus.REJECTED, ResponseStatus.UNKNOWN -> showResult(it)
                else -> Unit
            }
        }

        viewModel.errorLiveData().observe(viewLifecycleOwner) {
            // A null error is ignored, so the current message stays shown.
            if (it == null) return@observe
            // API errors show their description, network errors show the string resource, unknown
            // errors show their localized message, and any other subtype gets a fixed text.
            val error = when (it) {
                is SNSException.Api -> {
                    it.description
                }
                is SNSException.Network -> {
                    getTextResource(R.string.sns_oops_network_html)
                }
                is SNSException.Unknown -> {
                    it.localizedMessage
                }
                else -> {
                    "Unknown exception"
                }
            }
            otpLayout?.error = error
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops ticks from running after the view is gone. If the timer was never
        // used, the lazy delegate creates it at this point only to cancel it.
        resendTimer.cancel()
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.sns_fragment_check_verification_code
    }

    private inner class ResendTimer(millisFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisFuture, countDownInterval) {

        override fun onFinish() {
            // The view is only touched while the fragment is added.
            if (isAdded) {
                resendView?.isEnabled = true
                resendView?.text =
                    getTextResource(R.string.sns_confirmation_code_action_resend).toString()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            // Seconds are taken modulo 60 and padded, while minutes are not capped. For example,
            // 125000 ms gives 125 % 60 = 5, shown as "05", and 2 minutes, so "{time}" becomes
            // "2:05".
            val seconds = formatTwoDigits(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)

            // Ticks can still arrive after the fragment is detached, so the views are touched only
            // while it is added.
            if (isAdded) {
                resendView?.isEnabled = false
                resendView?.text =
                    getTextResource(R.string.sns_confirmation_code_resendCountdown).toString().replace("{time}","${minutes}:${seconds}")
            }
        }
    }

    private fun startResendTimer() {
        resendTimer.start()
    }

    private fun formatTwoDigits(value: Long): String {
        return String.format("%02d", value)
    }

    /**
     * The transaction is begun for every status, but only VERIFIED and REJECTED reach the commit.
     * The other branches return early, and their transaction is simply dropped.
     */
    private fun showResult(result: RequestCodeResponse) {
        val transaction = parentFragmentManager.beginTransaction()
        when (ResponseStatus.from(result.status)) {
            ResponseStatus.VERIFIED, ResponseStatus.REJECTED -> {
                // The status screen replaces the whole container. Adding it to the back stack lets
                // back navigation return to code entry.
                transaction.replace(
                    R.id.sns_container,
                    SNSCheckStatusFragment.FACTORY.newInstance(result),
                    "SNSCheckStatusFragment"
                )
            }
            ResponseStatus.RETRY -> {
                pinView?.setText("")
                otpLayout?.error = getTextResource(R.string.sns_confirmation_code_isNotValid)
                return
            }
            ResponseStatus.UNKNOWN -> {
                pinView?.setText("")
                // This when is an expression, so it must cover every ValidationIdentifierType
                // value; an UNKNOWN type shows an empty error.
                otpLayout?.error = when (verificationType) {
                    ValidationIdentifierType.EMAIL -> getTextResource(R.string.sns_confirmation_result_email_failure_title)
                    ValidationIdentifierType.PHONE -> getTextResource(R.string.sns_confirmation_result_phone_failure_title)
                    ValidationIdentifierType.UNKNOWN -> ""
                }
                return
            }
            ResponseStatus.CREATED -> {
                return
            }
        }
        transaction.addToBackStack(null)
        transaction.commit()
    }
}
