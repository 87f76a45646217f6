/*
 * Shows a one-time-code entry screen and sends each completed pin to the view model, reacting to
 * its response, status and error streams. onCreate loads the RequestCodeResponse from the
 * arguments into the view model. onViewCreated then sizes the pin field, fills the texts from that
 * state, wires the listeners and starts the resend countdown. A VERIFIED or REJECTED status swaps
 * in SNSCheckStatusFragment as a child, and RETRY clears the pin and shows an error. Resend and
 * rejected-code outcomes are posted as fragment results under the caller's key, while ResendTimer
 * keeps the resend action disabled until its countdown ends.
 */
package com.ixrevan.sns.core.presentation.screen.verification

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ixrevan.sns.core.R
import com.ixrevan.sns.core.analytics.AnalyticsButtonEvent
import com.ixrevan.sns.core.common.CommonViewUtils
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.source.applicant.remote.RequestCodeResponse
import com.ixrevan.sns.core.data.source.applicant.remote.RequestCodeStatus
import com.ixrevan.sns.core.presentation.base.SNSBaseFragment
import com.ixrevan.sns.core.widget.pincode.SNSPinField
import com.ixrevan.sns.core.widget.pincode.SNSSquarePinField
import java.util.concurrent.TimeUnit

@NBSInstrumented
class SNSCheckVerificationCodeFragment : SNSBaseFragment<SNSCheckVerificationCodeViewModel>() {

    /**
     * Resolved once on first read, after onCreate has stored the response, so later responses from
     * responseLiveData do not change the code type.
     */
    private val codeType: CodeType by lazy {
        CodeType.from(viewModel.state.type)
    }

    /**
     * Built lazily on the first startTimer call, with the duration fixed then: a timeToResendInSec
     * of 90 gives 90000 ms in 1000 ms ticks, and null falls back to 60 seconds.
     */
    private val timer: ResendTimer by lazy {
        ResendTimer(this, TimeUnit.SECONDS.toMillis(viewModel.state.timeToResendInSec ?: 60L), oneSecondMillis)
    }

    override val viewModel: SNSCheckVerificationCodeViewModel by viewModels {
        SNSCheckVerificationCodeViewModelFactory(this, viewModelFactory, arguments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold a RequestCodeResponse under "RESULT", as newInstance puts it;
        // otherwise this cast throws.
        val response = requireArguments().get("RESULT") as RequestCodeResponse
        viewModel.setResponse(response)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tag matches the one used in handleResponse, so once the status child exists the code
        // form stays hidden and no listeners, timer or observers are set up.
        if (childFragmentManager.findFragmentByTag("SNSCheckStatusFragment") != null) {
            view.findViewById<View>(R.id.sns_check_verification_code)?.visibility = View.INVISIBLE
            return
        }

        // A null code length returns from onViewCreated here, so nothing below runs: no texts,
        // listeners, timer or observers.
        pinField?.setNumberOfFields(viewModel.state.verificationCodeLength ?: return)

        when (codeType) {
            CodeType.EMAIL -> {
                titleView?.setText(getResourceText(R.string.sns_confirmation_code_email_title))
            }
            CodeType.PHONE -> {
                titleView?.setText(getResourceText(R.string.sns_confirmation_code_phone_title))
            }
            else -> {
            }
        }

        // The placeholder is the code type's own type string in braces, so the subtitle resource
        // must contain that exact token for the target (empty when null) to appear.
        when (codeType) {
            CodeType.EMAIL -> {
                subtitleView?.let { view ->
                    view.text = getResourceText(R.string.sns_confirmation_code_email_subtitle).toString()
                        .replace("{${codeType.type}}", viewModel.state.target.orEmpty())
                }
            }
            CodeType.PHONE -> {
                subtitleView?.let { view ->
                    view.text = getResourceText(R.string.sns_confirmation_code_phone_subtitle).toString()
                        .replace("{${codeType.type}}", viewModel.state.target.orEmpty())
                }
            }
            else -> {
            }
        }

        resendView?.setText(getResourceText(R.string.sns_confirmation_code_action_resend))

        pinField?.setOnTextCompleteListener(object : SNSPinField.OnTextCompleteListener {
            override fun onTextComplete(enteredText: String): Boolean {
                // Uses the id of the latest response in state, or an empty string when it is null.
                viewModel.verifyCode(viewModel.state.id.orEmpty(), enteredText)
                return false
            }
        })

        pinField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                /* DO NOTHING */
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                /* DO NOTHING */
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit to the pin clears the error left by a failed attempt or exception.
                otpLayout?.error = null
            }
        })

        resendView?.setOnClickListener {
            analyticsTracker.trackButtonEvent(analytics, AnalyticsButtonEvent.RetryButton)

            // Restarting the timer cancels the running countdown; it begins counting from the full
            // duration again.
            startTimer()

            otpLayout?.error = null

            // The new response arrives through responseLiveData, which replaces the state so the
            // next verifyCode uses the new id.
            viewModel.requestCode(viewModel.state.type.orEmpty(), viewModel.state.target.orEmpty())

            // result code reported when a new code was requested
            sendResultCode(3)
        }

        startTimer()

        // Focuses the pin field so the code can be typed at once.
        pinField?.let { CommonViewUtils.requestFocus(it) }

        viewModel.responseLiveData.observe(viewLifecycleOwner) { response ->
            viewModel.setResponse(response)
        }

        // Only VERIFIED, RETRY and REJECTED statuses are passed on; any other status is ignored.
        viewModel.statusLiveData.observe(viewLifecycleOwner) { response ->
            when (RequestCodeStatus.from(response.status)) {
                RequestCodeStatus.VERIFIED, RequestCodeStatus.RETRY, RequestCodeStatus.REJECTED -> {
                    handleResponse(response)
                }
                else -> {
                }
            }
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) { e ->
            if (e != null) showError(e)
        }
    }

    private fun handleResponse(response: RequestCodeResponse) {
        when (RequestCodeStatus.from(response.status)) {
            RequestCodeStatus.VERIFIED, RequestCodeStatus.REJECTED -> {
                // The form is hidden rather than removed, so the status fragment shown in
                // sns_status_fragment takes over the screen.
                view?.findViewById<View>(R.id.sns_check_verification_code)?.visibility = View.INVISIBLE

                // The same key is passed on so the status fragment reports to the same listener as
                // this screen.
                val resultKey = arguments?.getString(RESULT_KEY) ?: RESULT_KEY

                val ft: FragmentTransaction = childFragmentManager.beginTransaction()
                ft.replace(R.id.sns_status_fragment, SNSCheckStatusFragment.newInstance(response, resultKey), "SNSCheckStatusFragment")
                // Back navigation pops the status child, but the form stays invisible because
                // nothing resets its visibility.
                ft.addToBackStack(null)
                ft.commit()
            }

            RequestCodeStatus.RETRY -> {
                pinField?.setText("")
                otpLayout?.error = getResourceText(R.string.sns_confirmation_code_isNotValid)
                // result code reported when the entered code was not accepted
                sendResultCode(4)
            }

            RequestCodeStatus.UNKNOWN -> {
                pinField?.setText("")
                otpLayout?.error = when(codeType) {
                    CodeType.EMAIL -> getResourceText(R.string.sns_confirmation_result_email_failure_title)
                    CodeType.PHONE -> getResourceText(R.string.sns_confirmation_result_phone_failure_title)
                    CodeType.UNKNOWN -> ""
                }
            }

            else -> {
            }
        }
    }

    private fun sendResultCode(code: Int) {
        val resultKey = arguments?.getString(RESULT_KEY) ?: RESULT_KEY
        // Posted on the activity's fragment manager so a listener there receives it; the key falls
        // back to "result_key" when the arguments lack one, and the code goes under
        // "result_code_key".
        requireActivity()
            .supportFragmentManager
            .setFragmentResult(resultKey, Bundle().apply { putInt("result_code_key", code) })
    }

    private fun showError(exception: Exception) {
        // API errors show their description, network errors a fixed resource, unknown ones their
        // localized message, and any other exception a literal text.
        otpLayout?.error = when (exception) {
            is SNSException.Api -> exception.description
            is SNSException.Network -> getResourceText(R.string.sns_oops_network_html)
            is SNSException.Unknown -> exception.localizedMessage
            else -> {
                "Unknown exception"
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.sns_fragment_check_verification_code

    /**
     * Each getter looks the view up on every access and yields null before the view exists or
     * after it is destroyed, which is why every use is null-safe.
     */
    private val otpLayout: TextInputLayout?
        get() = view?.findViewById(R.id.sns_otp_view)

    private val pinField: SNSSquarePinField?
        get() = view?.findViewById(R.id.sns_pin_code)

    private val resendView: TextView?
        get() = view?.findViewById(R.id.sns_resend_verification_code)

    private val subtitleView: TextView?
        get() = view?.findViewById(R.id.sns_subtitle)

    private val titleView: TextView?
        get() = view?.findViewById(R.id.sns_title)

    private fun startTimer() {
        // Cancelling first keeps two countdowns from ticking over the same label.
        timer.cancel()
        timer.start()
    }

    override fun onDestroyView() {
        // Stops ticks before the view goes away so callbacks do not touch a destroyed layout.
        timer.cancel()
        super.onDestroyView()
    }

    /**
     * Pads to two digits: 5 becomes "05".
     */
    private fun formatTime(value: Long) = String.format("%02d", value)

    private class ResendTimer(
        private val fragment: SNSCheckVerificationCodeFragment,
        millis: Long,
        interval: Long
    ) : CountDownTimer(millis, interval) {

        override fun onFinish() {
            // The isAdded guard skips updates once the fragment is detached; otherwise the resend
            // action is enabled again and gets its plain label back.
            if (fragment.isAdded) {
                fragment.resendView?.isEnabled = true
                fragment.resendView?.text = fragment.getResourceText(R.string.sns_confirmation_code_action_resend).toString()
            }
        }

        override fun onTick(leftTime: Long) {
            // For 75000 ms left, minutes is 1 and seconds is 15000 ms, giving 15, so the label
            // shows "1:15"; minutes are not padded.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(leftTime)
            val seconds = fragment.formatTime(
                TimeUnit.MILLISECONDS.toSeconds(leftTime - TimeUnit.MINUTES.toMillis(minutes))
            )
            if (fragment.isAdded) {
                // Keeps resend disabled on every tick, so it can only be clicked after onFinish.
                fragment.resendView?.isEnabled = false
                fragment.resendView?.text = fragment
                    .getResourceText(R.string.sns_confirmation_code_resendCountdown).toString()
                    .replace("{time}", "${minutes}:$seconds")
            }
        }
    }

    companion object {

        private const val RESULT_KEY = "result_key"

        /**
         * Packs the response under "RESULT" and the key that sendResultCode and the status
         * fragment report under.
         */
        fun newInstance(
            response: RequestCodeResponse,
            resultKey: String
        ): Fragment =
            SNSCheckVerificationCodeFragment().apply {
                arguments =
                    Bundle().apply {
                        putParcelable("RESULT", response)
                        putString(RESULT_KEY, resultKey)
                    }
            }

        /**
         * Tick interval of ResendTimer, so the countdown label updates once a second.
         */
        private val oneSecondMillis = TimeUnit.SECONDS.toMillis(1)
    }
}
