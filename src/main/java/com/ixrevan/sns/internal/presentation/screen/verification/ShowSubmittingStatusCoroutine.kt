/*
 * Builds the screen state for an applicant whose verification is still being submitted. When the
 * helper reports a final status or the view model considers the status resolved, it returns the
 * view model's regular state unchanged. Otherwise it fetches the incomplete-status texts and turns
 * the view model's document list into items shown as Submitting.
 */
package com.ixrevan.sns.internal.presentation.screen.verification

import com.ixrevan.sns.internal.core.data.model.ApplicantStatus
import com.ixrevan.sns.internal.core.presentation.helper.DocumentItemFactory
import com.ixrevan.sns.internal.core.presentation.helper.StatusHelper

internal class ShowSubmittingStatusCoroutine(
    private val helper: StatusHelper,
    private val viewModel: SNSApplicantStatusViewModel
) {

    suspend operator fun invoke(): StatusViewState {
        // The check comes first so that a finished or resolved applicant never sees the incomplete
        // layout.
        if (helper.status().isFinal() || viewModel.isStatusResolved(helper)) {
            return viewModel.stateFor()
        }

        val title: CharSequence? = viewModel.text("sns_status_INCOMPLETE_title")
        val subtitle: CharSequence? = viewModel.text("sns_status_INCOMPLETE_subtitle")
        val footer: CharSequence? = viewModel.text("sns_status_INCOMPLETE_footerHtml")

        val documents = viewModel.documents(helper.documents(), helper.status())
            .map {
                // Items are always rendered as Submitting, even though the list itself was
                // filtered using the helper's real status.
                DocumentItemFactory.create(
                    resources = viewModel.resources(),
                    item = it,
                    status = ApplicantStatus.Submitting,
                    statusHelper = helper
                )
            }

        // The button label comes from the INITIAL key, not the INCOMPLETE one.
        val btnTitle: CharSequence? = viewModel.text("sns_status_INITIAL_action_continue")
        return StatusViewState.Content(title, subtitle, footer, documents, btnTitle)
    }
}
