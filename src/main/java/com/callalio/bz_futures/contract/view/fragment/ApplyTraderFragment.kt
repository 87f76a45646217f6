/*
 * Shows the apply-trader screen, whose checkbox label is a sentence with a tappable policy link
 * inside it. initViewObservable formats the label by inserting the policy string into a template.
 * It then covers that inserted text with a LinkSpan in the theme's primary active colour.
 */
package com.callalio.bz_futures.contract.view.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.LinkSpan
import com.callalio.bz_futures.contract.viewmodel.CopyTradingViewModel
import app.databinding.ContractItemBinding4
import me.goldze.mvvmhabit.base.BaseFragment
import theme.ThemeUtils

class ApplyTraderFragment : BaseFragment<ContractItemBinding4,CopyTradingViewModel>(){
    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_apply_trader        //布局Id
    }

    override fun initVariableId(): Int {
        return CommUtils.getVariableId()
    }

    override fun initData() {
    }

    override fun initViewObservable() {

        val policy = getString(R.string.Web_CopyTrading_0825_A121)
        val full = getString(R.string.Web_CopyTrading_0825_A151, policy)

        // The span covers the first place the policy text appears in the formatted sentence, so
        // the template is expected to contain it.
        val start = full.indexOf(policy)
        val end = start + policy.length

        // SpannableStringBuilder copies the text into a mutable spannable, so a span can be
        // attached to part of it.
        val spannable = SpannableStringBuilder(full)
        spannable.setSpan(
            LinkSpan(
                context,
                "https://support.example/hc/en-us/articles/9851421317145--Contract-List-Agreement-of-Copy-Trading-Learders",
                ThemeUtils.getThemeColor(context, R.attr.color_primary_active),
                false,
                false
            ),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.mCheckBox.text = spannable
        // Without a link movement method, the TextView does not pass taps on to clickable spans in
        // its text.
        binding?.mCheckBox?.movementMethod = LinkMovementMethod.getInstance()


    }

}
