/*
 * Shows an applicant's status screen: a title, subtitle, footer, continue button and document
 * list, plus a status icon, title and comment in the reviewed state. The view model is built from
 * the fragment, its service locator and its arguments. Each view state it emits drives
 * updateViewState, which starts a transition and then fills, shows or hides each part. onStart and
 * onStop are forwarded to the view model, and onViewCreated connects the view model's progress,
 * cancel, complete and terms callbacks to the hosting activity through a weak reference. Clicks on
 * links, documents and the continue button go back to the view model.
 */
package com.ixrevan.sns.presentation.screen.verification

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ixrevan.sns.R
import com.ixrevan.sns.core.CoreServices
import com.ixrevan.sns.core.SNSCore
import com.ixrevan.sns.core.analytics.AnalyticsButtonEvent
import com.ixrevan.sns.core.analytics.trackButtonClick
import com.ixrevan.sns.core.common.DocumentPickerHost
import com.ixrevan.sns.core.common.dp
import com.ixrevan.sns.core.common.setGone
import com.ixrevan.sns.core.common.setOnTextLinkClickListener
import com.ixrevan.sns.core.common.setVisible
import com.ixrevan.sns.core.common.toSpanned
import com.ixrevan.sns.core.presentation.base.SNSBaseFragment
import com.ixrevan.sns.core.widget.ReviewAnswer
import com.ixrevan.sns.core.widget.setReviewAnswer
import com.ixrevan.sns.presentation.dialogs.bottomsheet.TermsAndConditionsFragment
import java.lang.ref.WeakReference
import icons.IconHandler
import documents.DocumentsAdapter
import decoration.SpacingItemDecoration
import me.goldze.mvvmhabit.utils.KLog
import logging.LogTargets
import logging.logTag

@NBSInstrumented
internal class SNSApplicantStatusFragment : SNSBaseFragment<ApplicantStatusViewModel>()
{

    /**
     * The factory receives this fragment, the service locator and the fragment's arguments;
     * fragments made by create() have no arguments set there.
     */
    override val viewModel by viewModels<ApplicantStatusViewModel>(
        factoryProducer = { ApplicantStatusViewModelFactory(this, getDependencies(), this.arguments) },
    )

    /**
     * Only these seven views animate; the document list and the scroller change without a
     * transition.
     */
    private val transitionSet = TransitionSet().apply {
        addTransition(AutoTransition().apply {
            addTarget(R.id.sns_footer)
            addTarget(R.id.sns_subtitle)
            addTarget(R.id.sns_title)
            addTarget(R.id.sns_primary_button)

            addTarget(R.id.sns_status_title)
            addTarget(R.id.sns_status_comment)
            addTarget(R.id.sns_status_icon)
        })
    }

    /**
     * Each getter looks the view up again on every access and is null while the fragment has no
     * view, so every use goes through ?. and is skipped then.
     */
    private val primaryButton: Button? get() = view?.findViewById(R.id.sns_primary_button)
    private val statusIconView: ImageView? get() = view?.findViewById(R.id.sns_status_icon)
    private val listView: RecyclerView? get() = view?.findViewById(R.id.sns_list)
    private val scrollView: ScrollView? get() = view?.findViewById(R.id.sns_scroller)
    private val footerView: TextView? get() = view?.findViewById(R.id.sns_footer)
    private val statusCommentView: TextView? get() = view?.findViewById(R.id.sns_status_comment)
    private val statusTitleView: TextView? get() = view?.findViewById(R.id.sns_status_title)
    private val subtitleView: TextView? get() = view?.findViewById(R.id.sns_subtitle)
    private val titleView: TextView? get() = view?.findViewById(R.id.sns_title)

    override val layoutId: Int
        get() = R.layout.sns_fragment_applicant_status

    private fun updateViewState(state: ApplicantStatusState) {
        val title = state.title
        val subTitle = state.subTitle
        val footer = state.footer
        val primaryButtonText = state.primaryButtonText
        val items = state.items

        (view as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, transitionSet) }
        KLog.d(
            LogTargets.DEFAULT,
            logTag(),
            SNSApplicantStatusFragment::class.java.simpleName + ".updateViewState:"
        )

        titleView?.apply {
            // The flag is true only for a non-null, non-empty title; null and "" both give false.
            this.setVisible(title?.isNotEmpty() == true)
            text = title?.toSpanned(context)
        }
        subtitleView?.apply {
            this.setVisible(subTitle?.isNotEmpty() == true)
            text = subTitle?.toSpanned(context)
        }
        footerView?.apply {
            this.setVisible(footer?.isNotEmpty() == true)
            text = footer?.toSpanned(context)
            setOnTextLinkClickListener { url ->
                viewModel.onLinkClicked(url)
            }
        }
        primaryButton?.apply {
            // The flag is true for null or empty text: null gives null != false, which is true; ""
            // gives true; "Next" gives false, so the button stays.
            setGone(primaryButtonText?.isEmpty() != false)
            text = primaryButtonText
            setOnClickListener { onContinueClick(it) }
        }
        listView?.apply {
            setGone(items.isEmpty())
            if (items.isNotEmpty()) {
                // The layout manager, spacing and adapter are set up only on the first non-empty
                // list, so later states do not stack another 12 dp decoration each time.
                if (adapter == null) {
                    layoutManager = LinearLayoutManager(requireContext())
                    addItemDecoration(SpacingItemDecoration(12.dp))

                    adapter = DocumentsAdapter { document -> viewModel.onDocumentClicked(document) }
                }

                (checkNotNull(adapter) as DocumentsAdapter).setItems(items)
            }
        }
        // Only the Reviewed state carries status fields; every other state hides all four status
        // views in the else branch.
        if (state is ApplicantStatusState.Reviewed) {
            val applicantStatus = state.applicantStatus
            val statusTitle = state.statusTitle
            val statusText = state.statusText

            statusIconView?.apply {
                setGone(applicantStatus == null)
                applicantStatus?.let { status ->
                    setReviewAnswer(status)
                }
                // APPROVED maps to the success icon and REJECTED to the failure icon; any other
                // answer, or null, clears the drawable.
                setImageDrawable(
                    when (applicantStatus) {
                        ReviewAnswer.APPROVED -> CoreServices.iconHandler
                            .resolveIcon(requireContext(), IconHandler.Icon.SUCCESS.imageName)
                        ReviewAnswer.REJECTED -> CoreServices.iconHandler
                            .resolveIcon(requireContext(), IconHandler.Icon.FAILURE.imageName)
                        else -> null
                    }
                )
            }
            statusTitleView?.apply {
                this.setVisible(statusTitle?.isNotEmpty() == true)
                text = statusTitle?.toSpanned(requireContext())
            }
            // The scroller and the comment inside it share one condition, so both appear only when
            // statusText is non-empty.
            scrollView?.apply {
                setVisible(
                    statusText?.isNotEmpty() == true
                )
            }
            statusCommentView?.apply {
                setVisible(
                    statusText?.isNotEmpty() == true
                )
            }
            statusCommentView?.text = statusText?.toSpanned(requireContext())
            // Without a link movement method, links in the spanned comment would not respond to
            // taps.
            statusCommentView?.movementMethod = LinkMovementMethod.getInstance()
        } else {
            statusIconView?.isVisible = false
            statusTitleView?.isVisible = false
            statusCommentView?.isVisible = false
            scrollView?.isVisible = false
        }
    }

    private fun getDependencies(): SNSCore {
        return serviceLocator
    }

    override fun onStart() {
        super.onStart()
        // The view model starts after the fragment has started, and onStop stops it before the
        // fragment stops, so the two calls mirror each other.
        viewModel.onStart()
    }

    override fun onStop() {
        viewModel.onStop()
        super.onStop()
    }

    /**
     * If the activity is not a DocumentPickerHost, a close request does nothing.
     */
    override fun onCloseRequested() {
        (activity as? DocumentPickerHost)?.onCancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lambdas handed to the view model hold the activity only weakly; once it is gone,
        // get() returns null and the call is skipped.
        val documentPickerHost = WeakReference(activity as? DocumentPickerHost)

        // Both observers are bound to viewLifecycleOwner, so they follow the view's lifetime
        // rather than the fragment's.
        viewModel
            .isLoading
            .observe(viewLifecycleOwner) { isLoading -> documentPickerHost.get()?.showProgress(isLoading) }

        viewModel
            .viewState
            .observe(viewLifecycleOwner) { state ->
                updateViewState(checkNotNull(state))
            }

        viewModel.setOnCancelCallback {
            documentPickerHost.get()?.onCancel()
        }

        viewModel.setOnShowTermsCallback { url ->
            if (childFragmentManager.findFragmentByTag("TermsAndConditionsBottomSheet") == null) {
                childFragmentManager
                    .beginTransaction()
                    .apply {
                        val fragment = TermsAndConditionsFragment.newInstance(url)
                        t(
                            R.id.sns_container, fragment,
                            "TermsAndConditionsBottomSheet"
                        )
                        // Adding to the back stack lets back navigation remove the terms sheet
                        // before leaving this screen.
                        addToBackStack(null)
                    }.i()
            }
        }
        viewModel.setOnCompleteCallback {
            documentPickerHost.get()?.onComplete()
        }
    }

    @SensorsDataInstrumented
    private fun onContinueClick(view: View) {
        // The enter call here and the exit call below bracket the whole handler, so each click is
        // measured once.
        NBSActionInstrumentation.onClickEventEnter(view)
        // The button click is recorded for this screen before the view model acts on it.
        analyticsTracker.trackButtonClick(screen, AnalyticsButtonEvent.ContinueButton)
        viewModel
            .onContinueClicked()
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object Factory {

        /**
         * The fragment is returned without arguments, so its view model is built with null
         * arguments.
         */
        fun create(): Fragment {
            return SNSApplicantStatusFragment()
        }
    }
}
