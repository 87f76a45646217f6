/*
 * Shows the outcome of a phone or email confirmation that is passed in as a RequestCodeResponse
 * argument. onViewCreated hides the primary button and then maps the response status. A verified
 * result shows the approved icon and success text, then closes the host screen after one second. A
 * rejected result shows the rejected icon, the failure text and the button, which closes the
 * screen when tapped. Any other status leaves the button hidden and the texts as laid out.
 */
package com.ixrevan.sns.presentation.screen.authVerification

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.source.applicant.remote.RequestCodeResponse
import com.ixrevan.sns.core.data.source.applicant.remote.ResponseStatus
import com.ixrevan.sns.core.widget.SNSPrimaryButton
import com.ixrevan.sns.core.widget.StatusIconState
import com.ixrevan.sns.core.widget.StatusIcons
import com.ixrevan.sns.presentation.screen.SNSAppActivity
import com.ixrevan.sns.core.presentation.base.SNSBaseFragment
import java.util.concurrent.TimeUnit

internal class SNSCheckStatusFragment : SNSBaseFragment<CheckStatusViewModel>() {

    /**
     * The owner lambda returns this fragment, so the view model is scoped to this fragment rather
     * than to its activity.
     */
    override val viewModel: CheckStatusViewModel by viewModels({this})

    /**
     * Each getter looks the view up on every call and returns null before the view exists or after
     * it is destroyed.
     */
    private fun getStatusIcon() = view?.findViewById<ImageView>(R.id.sns_status_icon)
    private fun getStatusComment() = view?.findViewById<TextView>(R.id.sns_status_comment)
    private fun getPrimaryButton() = view?.findViewById<SNSPrimaryButton>(R.id.sns_primary_button)

    override fun getLayoutId(): Int {
        return R.layout.sns_fragment_check_status
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without the status argument, the method stops here and leaves the layout as inflated.
        val status = requireArguments().getParcelable<RequestCodeResponse>(STATUS) ?: return

        getPrimaryButton()?.visibility = View.GONE
        getPrimaryButton()?.setText(getLocalizedString(R.string.sns_confirmation_result_action_tryAgain))
        getPrimaryButton()?.setOnClickListener {
            closeHostActivity()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        when (ResponseStatus.fromValue(status.status)) {
            ResponseStatus.VERIFIED -> {
                getStatusIcon()?.let {
                    StatusIcons.applyState(it, StatusIconState.APPROVED)
                }
                getStatusComment()?.apply {
                    // The text is chosen by comparing the response type with the type values of
                    // ValidationIdentifierType. Any other type gets an empty text.
                    text = when (status.type) {
                        ValidationIdentifierType.PHONE.type -> getLocalizedString(R.string.sns_confirmation_result_phone_success_title)
                        ValidationIdentifierType.EMAIL.type -> getLocalizedString(R.string.sns_confirmation_result_email_success_title)
                        else -> ""
                    }
                }
                getStatusIcon()?.setImageResource(R.drawable.sns_ic_success)
                // TimeUnit.SECONDS.toMillis(1) gives a 1000 ms wait before the host screen is
                // closed.
                view.postDelayed({
                    closeHostActivity()
                }, TimeUnit.SECONDS.toMillis(1))
            }
            ResponseStatus.REJECTED -> {
                getStatusIcon()?.let {
                    StatusIcons.applyState(it, StatusIconState.REJECTED)
                }
                getStatusComment()?.apply {
                    text = when (status.type) {
                        ValidationIdentifierType.PHONE.type -> getLocalizedString(R.string.sns_confirmation_result_phone_failure_title)
                        ValidationIdentifierType.EMAIL.type -> getLocalizedString(R.string.sns_confirmation_result_email_failure_title)
                        else -> ""
                    }
                }
                getStatusIcon()?.setImageResource(R.drawable.sns_ic_fatal)
                // Only the rejected branch shows the button, so the try-again action is reachable
                // just on failure.
                getPrimaryButton()?.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * Does nothing when the host is not an SNSAppActivity or the fragment is detached.
     */
    private fun closeHostActivity() {
        (activity as? SNSAppActivity)?.closeScreen()
    }

    companion object {
        private const val STATUS = "status"

        fun newInstance(status: RequestCodeResponse): Fragment {
            return SNSCheckStatusFragment().apply {
                arguments = bundleOf(STATUS to status)
            }
        }
    }
}
