/*
 * Shows the outcome of a code confirmation request that arrives as a parcelled response, and
 * reports that outcome back through a fragment result. Instances must come from newInstance,
 * because onViewCreated requires the arguments it stores. A verified status shows a success
 * message and reports code 1 after one second. A rejected status shows a failure message and a
 * retry button that reports code -1. Results are set on the activity's fragment manager under the
 * caller's key.
 */
package com.ixrevan.sns.core.presentation.screen.verification

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.postDelayed
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrevan.sns.core.R
import com.ixrevan.sns.core.analytics.AnalyticsButtonEvent
import com.ixrevan.sns.core.analytics.trackButtonClick
import com.ixrevan.sns.core.data.source.applicant.remote.RequestCodeResponse
import com.ixrevan.sns.core.data.source.applicant.remote.RequestCodeStatus
import com.ixrevan.sns.core.presentation.BaseActivity
import com.ixrevan.sns.core.presentation.base.SNSBaseFragment
import com.ixrevan.sns.core.widget.SNSPrimaryButton
import com.ixrevan.sns.core.widget.StatusIconBinder
import com.ixrevan.sns.core.widget.StatusIconType
import java.util.concurrent.TimeUnit

internal class SNSCheckStatusFragment : SNSBaseFragment<SNSCheckStatusViewModel>() {

    companion object {
        fun newInstance(requestCodeResponse: RequestCodeResponse, resultKey: String): Fragment =
            SNSCheckStatusFragment().apply {
                arguments = Bundle().also {
                    it.putParcelable("status", requestCodeResponse)
                    it.putString("result_key", resultKey)
                }
            }
    }

    override fun getLayoutResId(): Int = R.layout.sns_fragment_check_status

    /**
     * The factory assumes the host activity is a BaseActivity; any other host makes the cast throw
     * when the view model is first accessed.
     */
    override val viewModel: SNSCheckStatusViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SNSCheckStatusViewModel(
                    (requireActivity() as BaseActivity<*>)
                        .serviceLocator
                        .dataRepository
                ) as T
            }
        }
    }

    /**
     * Without a result_key argument nothing is reported; the listener must be registered on the
     * activity's fragment manager to receive the -1.
     */
    private fun notifyCancelled() {
        arguments?.getString("result_key")?.let {
            requireActivity().supportFragmentManager.setFragmentResult(
                it, Bundle().apply {
                    putInt("result_code_key", -1)
                }
            )
        }
    }

    private fun notifySuccess() {
        arguments?.getString("result_key")?.let {
            requireActivity().supportFragmentManager.setFragmentResult(
                it, Bundle().apply {
                    putInt("result_code_key", 1)
                }
            )
        }
    }

    private fun onRetryClick(view: View?) {
        // The click is tracked first, then the caller is told to cancel with -1.
        trackButtonClick(analyticsTracker, analytics, AnalyticsButtonEvent.RetryButton)
        notifyCancelled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing status leaves the layout as inflated and reports nothing.
        val status = args.getParcelable<RequestCodeResponse>("status") ?: return
        // Hidden by default; only the rejected branch shows it again.
        getPrimaryButton()?.visibility = View.GONE
        // Statuses other than verified and rejected fall through with no change to the icon,
        // message or button.
        when (RequestCodeStatus.fromString(status.status)) {
            RequestCodeStatus.VERIFIED -> {
                getStatusIcon()?.let { StatusIconBinder.bind(it, StatusIconType.APPROVED) }
                // Unknown identifier types give an empty message rather than failing.
                getStatusComment()?.text = when (status.identifierType) {
                    CodeType.PHONE.type -> getCharSequence(R.string.sns_confirmation_result_phone_success_title)
                    CodeType.EMAIL.type -> getCharSequence(R.string.sns_confirmation_result_email_success_title)
                    else -> ""
                }
                // Set after the binder, so this drawable is the image finally shown.
                getStatusIcon()?.setImageResource(R.drawable.sns_ic_success)
                // Fires 1000 ms later; isAdded guards against the fragment having been removed in
                // the meantime, when requireActivity would throw.
                view.postDelayed(TimeUnit.SECONDS.toMillis(1)) {
                    if (isAdded) notifySuccess()
                }
            }
            RequestCodeStatus.REJECTED -> {
                getStatusIcon()?.let { StatusIconBinder.bind(it, StatusIconType.REJECTED) }
                getStatusComment()?.text = when (status.identifierType) {
                    CodeType.PHONE.type -> getCharSequence(R.string.sns_confirmation_result_phone_failure_title)
                    CodeType.EMAIL.type -> getCharSequence(R.string.sns_confirmation_result_email_failure_title)
                    else -> ""
                }
                getStatusIcon()?.setImageResource(R.drawable.sns_ic_fatal)
                getPrimaryButton()?.visibility = View.VISIBLE
                getPrimaryButton()?.text = getCharSequence(R.string.sns_confirmation_result_action_tryAgain)
                getPrimaryButton()?.setOnClickListener {
                    onRetryClick(it)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Each lookup runs anew and returns null once the view is gone.
     */
    private fun getStatusIcon() = view?.findViewById<ImageView?>(R.id.sns_status_icon)
    private fun getStatusComment() = view?.findViewById<TextView?>(R.id.sns_status_comment)
    private fun getPrimaryButton() = view?.findViewById<SNSPrimaryButton?>(R.id.sns_primary_button)
}
