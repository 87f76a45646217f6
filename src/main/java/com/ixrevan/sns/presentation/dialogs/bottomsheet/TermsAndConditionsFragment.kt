/*
 * Bottom-sheet fragment that shows terms text passed in its arguments and lets the user accept to
 * close it. create stores the text under one argument key, and onViewCreated reads it back and
 * picks a renderer: text that isHTML judges to be HTML goes to the WebView with the text scroll
 * container hidden, and anything else goes to the text view with clickable links and the web
 * container hidden. The view model is built by a factory from the host activity's service locator.
 */
package com.ixrevan.sns.presentation.dialogs.bottomsheet

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrevan.sns.R
import com.ixrevan.sns.core.analytics.AnalyticsButtonEvent
import com.ixrevan.sns.core.analytics.trackButtonClick
import com.ixrevan.sns.core.common.DocumentPickerHost
import com.ixrevan.sns.core.common.buildLinks
import com.ixrevan.sns.core.common.getStringResource
import com.ixrevan.sns.core.common.isHTML
import com.ixrevan.sns.core.presentation.BaseActivity
import com.ixrevan.sns.core.presentation.base.SNSBaseFragment

internal class TermsAndConditionsFragment : SNSBaseFragment<TermsAndConditionsViewModel>() {

    companion object {

        fun create(data: String) = TermsAndConditionsFragment().apply {
            arguments = Bundle().apply {
                putString("ARGS_DATA", data)
            }
        }

    }

    /**
     * The factory runs on first viewModel access and casts the host to BaseActivity, so attaching
     * this fragment to any other activity type throws there.
     */
    override val viewModel by viewModels<TermsAndConditionsViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                TermsAndConditionsViewModel((requireActivity() as BaseActivity).serviceLocator.dataRepository) as T
        }
    }

    override val layoutResId: Int
        get() = R.layout.sns_fragment_terms_and_conditions

    /**
     * Cancel is forwarded only when the host implements DocumentPickerHost; otherwise the request
     * is ignored.
     */
    override fun onCancelRequested() {
        (activity as? DocumentPickerHost)?.onCancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.sns_primary_button)?.apply {
            // The accept label is set here from getStringResource rather than from the layout, and
            // a click records analytics before closing.
            text = this@TermsAndConditionsFragment.context?.getStringResource(R.string.sns_tos_action_accept)
            setOnClickListener { onCloseClicked(it) }
        }

        val tvText = view.findViewById<TextView>(R.id.sns_text)
        val wvText = view.findViewById<WebView>(R.id.sns_webview)
        val svText = view.findViewById<NestedScrollView>(R.id.sns_content)
        val svWeb = view.findViewById<NestedScrollView>(R.id.sns_web_content)

        // With no argument, neither container is hidden and nothing is loaded into either view.
        arguments?.getString("ARGS_DATA")?.let { data ->
            if (data.isHTML()) {
                svText.visibility = View.GONE
                wvText.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
            } else {
                svWeb.visibility = View.GONE
                tvText.text = data.buildLinks(requireContext())
                tvText.movementMethod = LinkMovementMethod.getInstance()
            }
        }

    }

    private fun onCloseClicked(view: View) {
        analyticsDelegate.trackButtonClick(screen, AnalyticsButtonEvent.CloseButton)
        parentFragmentManager.Y0()
    }

}
