/*
 * A base fragment that turns the view model's one-shot events into UI actions: it forwards
 * documents to the host activity, opens links in a browser tab and pushes the support screen.
 * Observers are bound to the view lifecycle, so they go away with the view and are registered
 * again on each onViewCreated.
 */
package com.ixrevan.sns.core.presentation.base

import android.os.Bundle
import android.view.View
import browser.BrowserTabIntent
import com.ixrevan.sns.core.R
import com.ixrevan.sns.core.analytics.Analytics
import com.ixrevan.sns.core.common.DocumentPickerHost
import com.ixrevan.sns.core.presentation.AnalyticsMapper
import com.ixrevan.sns.core.presentation.BaseFragment
import com.ixrevan.sns.core.presentation.support.SNSSupportFragment
import customtab.BrowserFallback
import customtab.CustomTabHelper

internal abstract class SNSBaseFragment<VM : SNSBaseViewModel> : BaseFragment<VM>() {
    /**
     * Resolved once, when the fragment is constructed.
     */
    override val analytics: Analytics = AnalyticsMapper.getAnalytics(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events already consumed yield null and are ignored; if the activity is not a
        // DocumentPickerHost, the document request is silently dropped.
        viewModel.showDocumentSetEvent.observe(viewLifecycleOwner) { it?.getIfNotHandled()?.let { docSet -> (activity as? DocumentPickerHost)?.showDocumentSet(docSet) } }
        viewModel.showDocumentEvent.observe(viewLifecycleOwner) { it?.getIfNotHandled()?.let { doc -> (activity as? DocumentPickerHost)?.showDocument(doc) } }
        viewModel.openUrlEvent.observe(viewLifecycleOwner) {
            it?.getIfNotHandled()?.let { uri ->
                val tabIntent = BrowserTabIntent.Builder().setShowTitle(true).build()
                CustomTabHelper.prepareIntent(requireContext(), tabIntent.intent)
                CustomTabHelper.openCustomTab(requireContext(), tabIntent, uri, BrowserFallback())
            }
        }
        viewModel.showSupportEvent.observe(viewLifecycleOwner) {
            val url = it?.getIfNotHandled()
            if (url != null) {
                val fragment = SNSSupportFragment.newInstance()
                // Replaces the sns_container content and adds the change to the back stack, so
                // Back returns to this screen; with no attached activity nothing happens.
                activity?.supportFragmentManager
                    ?.beginTransaction()
                    ?.replace(R.id.sns_container, fragment, "SNSSupportFragment")
                    ?.addToBackStack(null)
                    ?.commit()
            }
        }
    }
}
