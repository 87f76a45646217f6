/*
 * Hosts the verification flow by building its view model through a factory and forwarding that
 * view model's progress flag to the hosting activity. Whenever the view model emits a documents
 * event, it swaps a matching child fragment into a single container. The event's step picks the
 * child, and each child receives the event's data and extras. Closing goes through the activity's
 * ScreenCallbacks, both on back press and on the Skip step.
 */
package com.ixrevan.sns.presentation.screen.verification

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.ixrevan.sns.R
import com.ixrevan.sns.core.common.ScreenCallbacks
import com.ixrevan.sns.core.data.model.DocumentsStep
import com.ixrevan.sns.core.presentation.base.SNSBaseFragment
import com.ixrevan.sns.presentation.screen.documents.require.SNSRequireDocumentsFragment
import com.ixrevan.sns.presentation.screen.documents.reviewed.SNSReviewedDocumentsFragment
import com.ixrevan.sns.presentation.screen.documents.reviewing.SNSReviewingDocumentsFragment
import com.ixrevan.sns.presentation.screen.documents.submitting.SNSSubmittingDocumentsFragment

class SNSVerificationFragment : SNSBaseFragment<VerificationViewModel>() {

    companion object {

        fun newInstance(): Fragment {
            return SNSVerificationFragment()
        }

    }

    override val viewModel: VerificationViewModel by viewModels {
        // The factory receives this fragment, the base class's dependencies and the fragment
        // arguments, so the view model can read whatever the caller put into the arguments.
        VerificationViewModelFactory(this, dependencies, arguments)
    }

    override fun getLayoutId(): Int = R.layout.sns_fragment_verification

    /**
     * Back press closes the whole screen through the activity instead of popping the child back
     * stack; if the activity is not a ScreenCallbacks, the safe cast gives null and nothing
     * happens.
     */
    override fun onBackPressed() {
        (activity as? ScreenCallbacks)?.onClose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view subscribes again without duplicates.
        viewModel.showProgress.observe(viewLifecycleOwner) {
            (activity as? ScreenCallbacks)?.showProgress(it)
        }

        viewModel.showDocuments.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.also { args ->
                childFragmentManager.beginTransaction().also {
                    when (args.step) {
                        DocumentsStep.None -> {
                            // The tag strings let a child be looked up later by tag.
                            it.replace(
                                R.id.sns_container,
                                SNSRequireDocumentsFragment.newInstance(args.data, args.extras),
                                "RequireDocumentsFragment"
                            )
                        }
                        DocumentsStep.Submitting -> {
                            it.replace(
                                R.id.sns_container,
                                SNSSubmittingDocumentsFragment.newInstance(args.data, args.extras),
                                "SubmittingDocumentsFragment"
                            )
                        }
                        DocumentsStep.Reviewing -> {
                            it.replace(
                                R.id.sns_container,
                                SNSReviewingDocumentsFragment.newInstance(args.data, args.extras),
                                "ReviewingDocumentsFragment"
                            )
                        }
                        DocumentsStep.Reviewed -> {
                            it.replace(
                                R.id.sns_container,
                                SNSReviewedDocumentsFragment.newInstance(args.data, args.extras),
                                "ReviewedDocumentsFragment"
                            )
                        }
                        // Skip shows no child and closes the screen instead.
                        DocumentsStep.Skip -> (activity as? ScreenCallbacks)?.onClose()
                        else -> {
                            // do nothing
                        }
                    }

                    it.addToBackStack(null)
                    it.commit()
                }
            }
        }
    }

}
