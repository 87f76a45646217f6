/*
 * Holds the state for a promotional banner: observable flags for visibility, a toggled flag and a
 * dialog flag, an open-fee page address picked from the loaded activity list, and a styled text
 * whose tail is tappable. Callers set openAmountData and then call updateAgentUrl to refresh
 * hasActivity and agentUrl. buildAgentLinkText does not touch this state and only needs a Context
 * for the theme color and strings.
 */
package com.callalio.bz_futures.contract.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.databinding.ObservableBoolean
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.bz_futures.contract.data.model.OpenAmountListBean
import com.callalio.bz_futures.contract.data.model.OpenAmountListData
import com.callalio.bz_futures.contract.data.model.UserOpenAmount
import com.ft.sdk.FTAutoTrack
import theme.ThemeUtils

class AgentLinkViewModel {

    val visible = ObservableBoolean(false)
    val hasActivity = ObservableBoolean(false)
    val toggleFlag = ObservableBoolean(false)
    /**
     * Each invocation flips toggleFlag, so bound views see the value alternate on every tap rather
     * than settle at true.
     */
    val toggleCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction {
        toggleFlag.set(!toggleFlag.get())
    })

    /**
     * Stays empty until updateAgentUrl finds a usable activity. The stored address keeps a %s
     * placeholder that this class never fills in.
     */
    var agentUrl: String = ""
        private set
    var openAmountData: OpenAmountListData? = null
    var userOpenAmount: UserOpenAmount? = null
    val dialogVisible = ObservableBoolean(false)

    /**
     * Formats the top string around text, appends the detail string, then places spans by
     * searching the result. The first occurrence of text becomes bold. The first occurrence of the
     * detail gets the theme's primary active color and a click span that calls listener. Example:
     * if the formatted top is "Get 10 USDT " and text is "10", the bold span covers indices 4 to
     * 6.
     */
    fun buildAgentLinkText(context: Context, text: String, listener: View.OnClickListener): SpannableString {
        val primaryActive = ThemeUtils.getThemeColor(context, R.attr.color_primary_active)
        val tail = context.getString(R.string.digi_app_exchange_future_PosiBonus_detail)
        val s = context.getString(R.string.digi_app_exchange_future_PosiBonus_top, text) + tail
        val spannableString = SpannableString(s)
        var index = spannableString.toString().indexOf(text)
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            index,
            index + text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The color span and the click span both reuse this index, so they cover the same range of
        // the appended detail.
        index = spannableString.toString().indexOf(tail)
        spannableString.setSpan(
            ForegroundColorSpan(primaryActive),
            index,
            index + tail.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            AgentLinkSpan(listener),
            index,
            index + tail.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Does nothing while openAmountData is null. With exactly one activity, its number is used
     * whatever its belong_agent value. With several, the loop keeps overwriting, so the last
     * activity with belong_agent true wins. If none is flagged, or the list is empty, agentUrl
     * keeps its previous value.
     */
    fun updateAgentUrl() {
        val openAmountData = openAmountData
        if (openAmountData != null) {
            hasActivity.set(!openAmountData.open_amount_activitys.isEmpty())
            if (openAmountData.open_amount_activitys.size == 1) {
                agentUrl =
                    "https://www.exchange.example/%s/open-fee/" + openAmountData.open_amount_activitys[0].no
            } else {
                for (activity in openAmountData.open_amount_activitys) {
                    if (activity.belong_agent) {
                        agentUrl = "https://www.exchange.example/%s/open-fee/" + activity.no
                    }
                }
            }
        }
    }

    fun toggleDialog() {
        dialogVisible.set(!dialogVisible.get())
    }

    /**
     * Reports the click to FTAutoTrack before handing it to the wrapped listener.
     */
    class AgentLinkSpan(private val listener: View.OnClickListener) : ClickableSpan() {
        override fun onClick(widget: View) {
            FTAutoTrack.trackViewOnClick(javaClass, widget)
            listener.onClick(widget)
        }

        /**
         * Not calling super stops ClickableSpan from applying its link color and underline, so the
         * ForegroundColorSpan color shows with no underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

}
