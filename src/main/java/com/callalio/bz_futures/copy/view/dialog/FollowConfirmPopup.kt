/*
 * Shows a bottom sheet that summarizes a copy-follow setup from a FollowSettingData.ListBean and
 * asks the user to confirm it. onCreate inflates the layout, stores the view references, fills the
 * summary through updateInfo and then applies the bonus state through showBonus. Both public
 * update methods check a cached view for null, so callers may use them before the popup is
 * created: updateInfo then does nothing, while showBonus keeps its arguments in the bonus fields
 * for onCreate to apply. Confirm dismisses the sheet and then calls confirmBtnListern; close only
 * dismisses.
 */
package com.callalio.bz_futures.copy.view.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalio.app.R
import com.callalio.app.Utils.LinkSpan
import app.resource.LangManager
import com.callalio.app.ui.widget.GridSpacingItemDecoration
import com.callalio.bz_futures.copy.data.model.FollowSettingData
import com.callalio.bz_futures.copy.view.adapter.PairTextAdapter
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView
import theme.ThemeUtils
import listener.DialogClickListener
import util.DensityUtils

/**
 * data is read only in onCreate and in updateInfo, and its instrument list reaches the adapter
 * only once in onCreate, so a replaced data object shows up in the summary only after another
 * updateInfo call.
 */
class FollowConfirmPopup(context: Context, var data: FollowSettingData.ListBean) :
    BottomPopupView(context) {

    private var infoText: TextView? = null
    /**
     * Called only from onConfirmClick, after dismiss; closing the sheet never calls it.
     */
    var confirmBtnListern: DialogClickListener? = null

    private var marginText: TextView? = null
    private var marginValueText: TextView? = null
    private var leverValueText: TextView? = null
    private var positionValueText: TextView? = null

    private var bonusLayout: View? = null
    /**
     * These three fields are written only when showBonus runs before onCreate; after that,
     * showBonus updates the views directly and leaves these fields alone.
     */
    var bonusFlag = false
    var bonusLever = ""
    var bonusPair = ""
    private var leverageText: TextView? = null
    private var pairText: TextView? = null

    /**
     * Both placeholders are loaded in onCreate; updateInfo reads them only after the views exist,
     * so it never sees them unset.
     */
    private var placeholder = ""
    private var placeholderPosition = ""

    private var contentRecycler: RecyclerView? = null
    private var pairAdapter: PairTextAdapter? = null
    private var slValueText: TextView? = null
    private var contractsValueText: TextView? = null

    private fun onCloseClick(v: View?) {
        FTAutoTrack.trackViewOnClick(v)
        dismiss()
    }

    /**
     * The sheet is dismissed before the listener runs, so the listener works with a closed popup.
     */
    private fun onConfirmClick(v: View?) {
        FTAutoTrack.trackViewOnClick(v)
        dismiss()
        confirmBtnListern?.onClick()
    }

    // Shows the bonus section, or keeps the values until the views are created
    fun showBonus(show: Boolean, lever: String, pair: String) {
        // bonusLayout is assigned in onCreate, so a null value means the views do not exist yet
        // and the arguments must be saved for later.
        if (bonusLayout != null) {
            if (show) {
                bonusLayout?.visibility = View.VISIBLE
                val link =
                    context.getString(R.string.digi_app_exchange_copytrade_paramSettings_doubleCheck_couponTag_02)
                val spannableString = SpannableString(
                    context.getString(
                        R.string.digi_app_exchange_copytrade_paramSettings_doubleCheck_couponTag_01,
                        link
                    )
                )
                LangManager.isAvailable(context)
                // The span runs from the position of the link text inside the formatted sentence
                // to the end of that text, so only that phrase is tappable.
                val start = spannableString.indexOf(link)
                spannableString.setSpan(
                    LinkSpan(
                        context,
                        "https://support.example/hc/zh-tw/articles/follow-coupon-rules",
                        ThemeUtils.getThemeColor(context, R.attr.color_primary_active),
                        true,
                        false
                    ), start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                infoText?.text = spannableString
                // Without LinkMovementMethod, the TextView would not pass taps to the LinkSpan and
                // the link would do nothing.
                infoText?.movementMethod = LinkMovementMethod.getInstance()

                // An empty lever hides the tag; a lever of "10" is shown as "10X" inside the
                // formatted tag.
                if (lever.isNotEmpty()) {
                    leverageText?.text =
                        context.getString(
                            R.string.digi_app_exchange_copytrade_paramSettings_doubleCheck_couponTag_03,
                            "${lever}X"
                        )
                    leverageText?.visibility = View.VISIBLE
                } else {
                    leverageText?.visibility = View.GONE
                }
                // The pair tag follows the same rule: an empty string hides it, and any other
                // value is put into the formatted text unchanged.
                if (pair.isNotEmpty()) {
                    pairText?.text =
                        context.getString(
                            R.string.digi_app_exchange_copytrade_paramSettings_doubleCheck_couponTag_04,
                            pair
                        )
                    pairText?.visibility = View.VISIBLE
                } else {
                    pairText?.visibility = View.GONE
                }
            } else {
                bonusLayout?.visibility = View.GONE
            }
        } else {
            bonusFlag = show
            bonusLever = lever
            bonusPair = pair
        }
    }

    /**
     * marginValueText is set in onCreate, so this check makes the method a no-op until the views
     * exist.
     */
    fun updateInfo() {
        if (marginValueText != null) {
            // In expert-follow mode every value is a placeholder except stop-loss, which shows
            // data.slInfo() unless copy-follow-expert is also set.
            if (data.isFollow_expert()) {
                marginText?.setText(R.string.Web_CopyTrading_1226_A9)
                marginValueText?.text = placeholder
                leverValueText?.text = placeholder
                positionValueText?.text = placeholder
                if (data.isCopy_follow_expert()) {
                    slValueText?.text = placeholder
                } else {
                    slValueText?.text = data.slInfo()
                }
                contractsValueText?.text = placeholder
            } else {
                marginText?.setText(data.marginType)
                marginValueText?.text = data.getMarginV(placeholder)
                leverValueText?.text =
                    if (data.leverage == -1) placeholder else data.leverage.toString() + "X"
                positionValueText?.text =
                    if (data.posi_type == 1) placeholder else placeholderPosition
                slValueText?.text = data.slInfo()
                contractsValueText?.text = placeholder
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_follow_confirm
    }

    override fun onCreate() {
        super.onCreate()
        // The container is emptied and the layout is inflated straight into it, so the view
        // returned by inflate is the container itself and the lookups below search inside it.
        bottomPopupContainer.removeAllViews()
        val view = LayoutInflater.from(context).inflate(R.layout.popup_follow_confirm, bottomPopupContainer)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onCloseClick(it)
        }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onConfirmClick(it)
        }
        placeholder = context.getString(R.string.App_0329_E55)
        placeholderPosition = context.getString(R.string.App_1022_D2)
        marginText = view.findViewById(R.id.tv_margin)
        marginValueText = view.findViewById(R.id.tv_margin_v)
        leverValueText = view.findViewById(R.id.tv_lever_v)
        positionValueText = view.findViewById(R.id.tv_position_v)

        bonusLayout = view.findViewById(R.id.ll_bonus)
        infoText = view.findViewById(R.id.tv_info)
        leverageText = view.findViewById(R.id.tv_leverage)
        pairText = view.findViewById(R.id.tv_pair)

        // The unit suffixes "(%)" and "(X)" are appended in code to the label strings.
        view.findViewById<TextView>(R.id.tv_sl).setText(context.getString(R.string.App_0202_C4) + "(%)")
        view.findViewById<TextView>(R.id.tv_lever).setText(context.getString(R.string.Web_CopyTrading_0825_A67) + "(X)")
        slValueText = view.findViewById(R.id.tv_sl_v)
        contractsValueText = view.findViewById(R.id.tv_contracts_v)

        pairAdapter = PairTextAdapter(data.instrument_name_list)
        contentRecycler = view.findViewById(R.id.rv_content)
        // A four-column grid with 8dp spacing on both axes; the span count 4 is repeated in the
        // decoration and must match the layout manager.
        contentRecycler?.layoutManager = GridLayoutManager(context, 4)
        contentRecycler?.addItemDecoration(
            GridSpacingItemDecoration(
                DensityUtils.dp2px(8f),
                DensityUtils.dp2px(8f),
                4
            )
        )
        contentRecycler?.adapter = pairAdapter

        // These calls must stay after all the view lookups, or updateInfo would skip its work and
        // showBonus would save its arguments again instead of showing them.
        updateInfo()
        showBonus(bonusFlag, bonusLever, bonusPair)
    }
}
