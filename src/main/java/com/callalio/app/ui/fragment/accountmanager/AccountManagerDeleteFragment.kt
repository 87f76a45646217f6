/*
 * Hosts the deletion step, backed by AccountDeleteViewModel3, which initData initialises with the
 * context and the fragment arguments. Each change of the auth observable triggers a paste from the
 * clipboard. The first item's text is kept as it is if CommUtils.isSixDigitCode accepts it, and
 * otherwise reduced to its digits. The result goes into googleVerify.
 */
package com.callalio.app.ui.fragment.accountmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import accountdelete.AccountDeleteViewModel3
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import app.databinding.ContainerBinding
import me.goldze.mvvmhabit.base.BaseFragment

class AccountManagerDeleteFragment : BaseFragment<ContainerBinding, AccountDeleteViewModel3>() {

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.fragment_account_manager_delete

    override fun initData() {
        super.initData()
        viewModel?.init(requireContext(), arguments)
    }

    override fun initVariableId(): Int = CommUtils.getDefaultVariableId()

    override fun initViewObservable() {
        super.initViewObservable()
        // Each change of auth pastes the clipboard's first item into googleVerify; an empty
        // clipboard changes nothing.
        viewModel?.auth?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The clipboard is queried on every change, so the most recently copied text is
                // used.
                val clipboard = requireContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                clipboard.primaryClip?.let { clip ->
                    try {
                        // A clip with no items is skipped, and a failure while reading it is
                        // swallowed so googleCaptcha stays as it was.
                        if (clip.itemCount > 0) {
                            var content = clip.getItemAt(0).text.toString()
                            // 非验证码格式时只保留数字
                            if(!CommUtils.isSixDigitCode(content)){
                                // Every non-digit is removed; for example, "Code: 654 321" becomes
                                // "654321".
                                val p = java.util.regex.Pattern.compile("[^0-9]")
                                val m = p.matcher(content)
                                while (m.find()) {
                                    content = content.replace(m.group(),"")
                                }
                            }
                            // An exception anywhere above leaves googleVerify unchanged, and a
                            // non-six-digit result such as "12" is still written.
                            viewModel?.googleVerify?.set(content)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }
}
