/*
 * Notice dialog with one clickable phrase that opens a help article in the user's language.
 * Confirming with the checkbox ticked stores false under "sp_copy_limit_notice"; confirming
 * unticked leaves the stored value unchanged.
 */
package com.callalio.bz_futures.contract.view.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.callalio.app.R
import com.callalio.app.Utils.LinkSpan
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.CenterPopupView
import app.resource.LangManager
import app.storage.SpUtils
import theme.ThemeUtils

class LimitNoticeDialog(context: Context) : CenterPopupView(context) {

    private var checkBox: CheckBox? = null

    override fun onCreate() {
        super.onCreate()
        checkBox = findViewById(R.id.cb_next)
        findViewById<View>(R.id.tv_confirm).setOnClickListener { view: View ->
            FTAutoTrack.trackViewOnClick(view)
            if (checkBox!!.isChecked) {
                SpUtils.getDefault().put("sp_copy_limit_notice", false)
            }
            dismiss()
        }
        val contentView = findViewById<TextView>(R.id.tv_content)

        val server = context.getString(R.string.App_1204_E2)
        val content = context.getString(R.string.App_1204_E1, server)
        // The span range relies on the formatted content containing server; indexOf finds its
        // first occurrence.
        val startIndex = content.indexOf(server)

        // Chinese and Korean get their own article; every other language gets the English one.
        val url = when {
            LangManager.isChinese() -> "https://support.exchange.example/hc/zh-tw/articles/copy-trading-agreement"
            LangManager.isKorean() -> "https://support.exchange.example/hc/ko/articles/copy-trading-agreement"
            else -> "https://support.exchange.example/hc/en-us/articles/copy-trading-agreement"
        }

        val color = ThemeUtils.getThemeColor(context, R.attr.color_primary_active)
        val spannableString = SpannableString(content)
        // Only the server phrase becomes a link, colored with the theme's active primary color.
        spannableString.setSpan(LinkSpan(context, url, color, true, false), startIndex, startIndex + server.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        contentView.text = spannableString
        // Without LinkMovementMethod the span would not receive taps.
        contentView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops the tapped link from showing a colored background.
        contentView.highlightColor = resources.getColor(android.R.color.transparent)

        findViewById<View>(R.id.iv_close).setOnClickListener { view: View ->
            FTAutoTrack.trackViewOnClick(view)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_limit_notice
    }
}
