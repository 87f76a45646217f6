/*
 * Handles the agreement dialog shown when enabling auto-earn. Cancel opens a support article in a
 * web view, and confirm submits the auto-transfer with the lists built by the fragment's click
 * handler.
 */
package com.callalio.app.ui.fragment.finnanceadv

import com.callalio.app.ui.widget.webview.WebViewActivity
import app.databinding.ListLayoutBinding
import finance.dialog.AgreementDialog

class SupportDialogCallback(
    private val binding: ListLayoutBinding,
    private val activeArray: MutableList<Int>,
    private val cancelArray: MutableList<Int>,
    private val fragment: CurrentFinanceMyFlexiFragment
) : AgreementDialog.AgreementCallback {
    override fun cancel() {
        val link_url =
            "https://support.example/hc/en-us/articles/18920732961433"
        WebViewActivity.startWithEnvDomain(
            fragment.requireContext(),
            link_url, ""
        )
    }

    override fun confirm() {
        // This is the same call the fragment makes directly when the agreement was already
        // accepted.
        binding.viewModel?.submitAutoTransfer(1, activeArray,cancelArray)
    }
}
