/*
 * Shows a generic fatal-error screen for an ErrorState.Common carried in the fragment arguments.
 * newInstance stores the error under "arg_error", and the view-model factory receives that same
 * arguments bundle. The private error getter reads it back for analytics and for buildErrorState.
 * onViewCreated logs the error, then fills the icon, HTML title and subtitle, and the go-back
 * button. Link clicks and going back are left to the view model.
 */
package com.ixrevan.sns.presentation.screen.error.common

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.SNSCore
import com.ixrevan.sns.core.analytics.AnalyticsButtonEvent
import com.ixrevan.sns.core.common.fromHtml
import com.ixrevan.sns.core.common.setClickHandler
import com.ixrevan.sns.core.widget.ImageStatus
import com.ixrevan.sns.core.widget.SNSImageView
import com.ixrevan.sns.core.widget.setStatus
import com.ixrevan.sns.presentation.screen.error.SNSBaseErrorFragment
import errors.ErrorInfo
import errors.ErrorState
import icons.IconSet

class SNSCommonErrorFragment : SNSBaseErrorFragment<SNSCommonErrorViewModel>() {

    companion object {

        /**
         * The error is serialized under "arg_error", the same key the error getter reads, so both
         * must change together.
         */
        fun newInstance(error: ErrorState.Common): Fragment {
            val args = Bundle().apply {
                putSerializable("arg_error", error)
            }
            val fragment = SNSCommonErrorFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The factory receives the raw arguments bundle, so the view model can reach the same
     * serialized error.
     */
    override val viewModel: SNSCommonErrorViewModel by viewModels {
        ErrorViewModelFactory(this, getCore(), arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the exception message, or "unknown" when the argument, its exception or the message
        // is null.
        tracker.trackEvent(analytics, mapOf("error" to (error?.exception?.message ?: "unknown")))
        findErrorIcon()?.setStatus(ImageStatus.REJECTED)
        findErrorIcon()?.setImageDrawable(
            SNSCore.instance.drawableProvider.getDrawable(
                requireContext(),
                IconSet.Variant.FAILURE.imageName
            )
        )
        findErrorTitle()?.text = getStringRes(R.string.sns_oops_fatal_title).fromHtml(requireContext())
        findErrorSubtitle()?.text = getStringRes(R.string.sns_oops_fatal_html).fromHtml(requireContext())
        // Links inside the HTML subtitle are passed to the view model instead of being handled
        // here.
        findErrorSubtitle()?.setClickHandler { link -> viewModel.onTextClick(link) }
        findPrimaryButton()?.text = resolveString(R.string.sns_oops_action_goBack)
        // The click is tracked before the view model handles going back.
        findPrimaryButton()?.setOnClickListener {
            tracker.trackButtonClick(analytics, AnalyticsButtonEvent.GoBackButton)
            viewModel.onGoBack()
        }
    }

    override val layoutId: Int
        get() = R.layout.sns_fragment_common_error

    /**
     * Each finder looks its view up by id on every call and returns null once the fragment has no
     * view, which the safe calls above tolerate.
     */
    private fun findErrorIcon(): SNSImageView? = view?.findViewById(R.id.sns_error_icon)
    private fun findErrorTitle(): TextView? = view?.findViewById(R.id.sns_error_title)
    private fun findErrorSubtitle(): TextView? = view?.findViewById(R.id.sns_error_subtitle)
    private fun findPrimaryButton(): Button? = view?.findViewById(R.id.sns_primary_button)

    /**
     * Re-read from the arguments on each access; it is null if the key is missing or holds another
     * ErrorState type.
     */
    private val error: ErrorState.Common? get() = arguments?.getSerializable("arg_error") as? ErrorState.Common

    /**
     * Wraps the exception, which may be null, in a Failure.
     */
    override fun buildErrorState(): ErrorInfo = ErrorInfo.Failure(error?.exception)
}
