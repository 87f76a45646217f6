/*
 * Shows the init-error screen for an ErrorState.Init stored in the arguments under "arg_error". On
 * view creation it logs the error message and wires the primary button to the view model's
 * go-back. All other content comes from its layout.
 */
package com.ixrevan.sns.presentation.screen.error.init

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.presentation.screen.error.SNSBaseErrorFragment
import errors.ErrorInfo
import errors.ErrorState

class SNSInitErrorFragment : SNSBaseErrorFragment<SNSInitErrorViewModel>() {

    companion object

    override val viewModel: SNSInitErrorViewModel by viewModels {
        ErrorViewModelFactory(this, getCore(), arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the exception message, or "unknown" when no Init error, exception or message is
        // present.
        tracker.trackEvent(analytics, mapOf("error" to (error?.exception?.message ?: "unknown")))
        findPrimaryButton()?.setOnClickListener {
            viewModel.onGoBack()
        }
    }

    override val layoutId: Int
        get() = R.layout.sns_fragment_init_error

    /**
     * Typed as a plain View because only a click listener is attached.
     */
    private fun findPrimaryButton(): View? = view?.findViewById(R.id.sns_primary_button)

    /**
     * Read from the arguments on each access; it is null unless the stored value is an
     * ErrorState.Init.
     */
    private val error: ErrorState.Init? get() = arguments?.getSerializable("arg_error") as? ErrorState.Init

    override fun buildErrorState(): ErrorInfo = ErrorInfo.Failure(error?.exception)
}
