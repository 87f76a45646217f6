/*
 * Renders each mining coupon as a list row with a collapsible details panel. convert fills the
 * header and rules panel, picks the amount label by discountType, then restores the panel's open
 * state from expandedStates and installs an arrow listener that toggles it. Rows are recycled, so
 * the open state lives in the adapter keyed by coupon id, and every bind re-reads it.
 */
package com.callalio.app.ui.adapter.mining

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.mining.MiningCouponItem
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.ft.sdk.FTAutoTrack
import app.resource.LangManager

class MiningMyCouponListAdapter(
   private val hostContext: Context,
    data: MutableList<MiningCouponItem>?
) :
    BaseQuickAdapter<MiningCouponItem, MyBaseViewHolder>(
        R.layout.item_mining_my_coupon_list_item,
        data
    ) {
    /**
     * Both are rewritten on each convert before being read, so no value carries over from one row
     * to the next.
     */
    private var fullAmountText: String = ""
    private var discountText: String = ""
    /**
     * Open state per coupon id. An id with no entry counts as collapsed, and entries outlive the
     * views, so a row that scrolls back shows the state it was left in.
     */
    private val expandedStates = HashMap<Int, Boolean>()

    init {
        // Taps on the use button go to the adapter's child click listener and are not handled
        // here.
        addChildClickViewIds(R.id.tv_mining_coupon_to_use)
    }

    override fun convert(holder: MyBaseViewHolder, item: MiningCouponItem) {
        if (item == null) return
        val ivMiningCouponArrow: ImageView = holder.getView(R.id.iv_mining_coupon_arrow)
        var productNames = ""
        try {
            // Common coupons show one localized label. Otherwise the names are joined with 、 and
            // the trailing separator is cut, so [A, B] gives A、B、 and then A、B.
            if (item.isCommonCoupon) {
                productNames = LangManager.getString2(R.string.OTCnew_0627_Z76)
            } else {
                item.productName?.forEach {
                    productNames += "$it、"
                }
                productNames = productNames.substring(0, productNames.length - 1)
            }
        } catch (e: Exception) {
            // A null or empty name list leaves productNames empty, so substring(0, -1) throws and
            // this fallback shows the list's string form.
            productNames = "${item.productName}"
        }
        // getTime and deadline must be non-null, because the validity line force-unwraps both and
        // formats them as second timestamps joined by a dash.
        holder.setText(R.id.tv_mining_coupon_sep, item.couponName)
            .setText(R.id.tv_mining_coupon_exe_time, item.deadLineStr)
            .setText(R.id.tv_mining_coupon_to_use, LangManager.getString2(R.string.Web_1017_D18))
            .setText(R.id.tv_mining_coupon_rules_title, LangManager.getString2(R.string.Web_1017_D17))
            .setText(R.id.tv_coupon_type_title, LangManager.getString2(R.string.Web_1017_D19))
            .setText(R.id.tv_coupon_type, item.couponTypeStr)
            .setText(R.id.tv_validity_period_title, LangManager.getString2(R.string.Web_1017_D20))
            .setText(R.id.tv_validity_period, DateUtils.formatSecondsDateTime(item.getTime!!.toLong())+" - "+DateUtils.formatSecondsDateTime(item.deadline!!.toLong()))
            .setText(R.id.tv_applicable_products_title, LangManager.getString2(R.string.Web_1017_D21))
            .setText(R.id.tv_applicable_products, productNames)
            .setText(R.id.tv_instructions_for_use_title, LangManager.getString2(R.string.Web_1017_D22))
            .setText(R.id.tv_instructions_for_use, item.details)

        when {
            // Any non-zero discountType takes the localized currency label and the D6 threshold
            // text. Only 0 uses the fixed /USDT suffix and D5.
            item.discountType != 0 -> {
                holder.setText(R.id.tv_mining_amount_currency, LangManager.getString2(R.string.Web_1017_D7))
                fullAmountText = LangManager.getFormattedString(R.string.Web_1017_D6,NumberFormatUtils.formatNumber(item.fullAmount))
                discountText = LangManager.getFormattedString(R.string.Web_1108_D0,NumberFormatUtils.formatNumber(item.fullAmount),item.discount)
            }
            else -> {
                holder.setText(R.id.tv_mining_amount_currency, " /USDT")
                fullAmountText = LangManager.getFormattedString(R.string.Web_1017_D5,NumberFormatUtils.formatNumber(item.fullAmount))
                discountText = LangManager.getFormattedString(R.string.Web_1108_D1,NumberFormatUtils.formatNumber(item.fullAmount),item.discount)
            }

        }
        holder.setText(R.id.tv_mining_amount,item.discount)
            .setText(R.id.tv_mining_full_amount,fullAmountText)


        // Both the open and closed states are applied on every bind, because a recycled holder
        // still carries the previous row's arrow and panel visibility.
        if(expandedStates[item.id]==true) {
            ivMiningCouponArrow.setBackgroundResource(R.drawable.ico_mining_coupon_arrow_down)
            holder.getView<View>(R.id.lly_contain).visibility  = View.VISIBLE
        } else {
            ivMiningCouponArrow.setBackgroundResource(R.drawable.ico_mining_coupon_arrow_up)
            holder.getView<View>(R.id.lly_contain).visibility  = View.GONE
        }

        // The listener is replaced on each bind, so it captures this row's item and holder. It
        // updates the map and the views together, which keeps them in step without a rebind.
        ivMiningCouponArrow.setOnClickListener {
            FTAutoTrack.trackViewOnClick(it)
            if(expandedStates.containsKey(item.id)) {
                if(expandedStates[item.id]==false){
                    expandedStates[item.id!!] = true
                    ivMiningCouponArrow.setBackgroundResource(R.drawable.ico_mining_coupon_arrow_down)
                    holder.getView<View>(R.id.lly_contain).visibility  = View.VISIBLE
                }else{
                    expandedStates[item.id!!] = false
                    ivMiningCouponArrow.setBackgroundResource(R.drawable.ico_mining_coupon_arrow_up)
                    holder.getView<View>(R.id.lly_contain).visibility  = View.GONE
                }
            }else{
                // The first tap on a coupon with no entry opens it, which matches the collapsed
                // default.
                expandedStates[item.id!!] = true
                ivMiningCouponArrow.setBackgroundResource(R.drawable.ico_mining_coupon_arrow_down)
                holder.getView<View>(R.id.lly_contain).visibility  = View.VISIBLE
            }

        }
    }


}
