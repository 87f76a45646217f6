/*
 * Binds coupon records into expandable list rows. Each row shows the name, deadline, type,
 * validity range, applicable products and usage details, plus the discount amount and a threshold
 * line whose format depends on the discount type. The arrow image opens and closes a row's detail
 * section. The open state lives in the isExpand map keyed by coupon id, so it outlives the view
 * holder and is reapplied on every bind. The myType value decides whether the expiry marker is
 * hidden. The use button is only registered as a child click view, so the adapter's owner handles
 * its taps.
 */
package com.callalio.app.ui.adapter.mining

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.resource.LangManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.mining.MiningCouponItem
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.callalio.app.ui.fragment.mining.MiningMyUnAvailableCouponFragment
import com.ft.sdk.FTAutoTrack

class MiningMyUnAvailableCouponListAdapter(context: Context, data: MutableList<MiningCouponItem>?,myType:Int) :
    BaseQuickAdapter<MiningCouponItem, MyBaseViewHolder>(R.layout.item_mining_my_un_available_coupon_list_item, data) {
    /**
     * Set once from myType and compared against the fragment's second tab index in each bind.
     */
    private var couponType = 0
    /**
     * Maps coupon id to expanded state; an id absent from the map counts as collapsed. Nothing
     * here removes entries, so the state persists across scrolling and rebinding for the adapter's
     * lifetime.
     */
    private var isExpand:HashMap<Int, Boolean> = HashMap()
    /**
     * amountStr and discountStr are scratch fields that each bind rewrites before using them.
     */
    private var amountStr = ""
    private var discountStr = ""

    init {
        this.couponType = myType
        addChildClickViewIds(R.id.tv_mining_coupon_to_use)
    }

    override fun convert(holder: MyBaseViewHolder, item: MiningCouponItem) {
        item?: return
        var productNameStr = ""
        try{
            // Joins product names with a 、 after each one: for [A, B] this builds A、B、, and the
            // substring below cuts it to A、B. A null or empty list leaves an empty string, so
            // substring(0, -1) throws and the catch falls back to the list's toString, which gives
            // null or [].
            item.productName?.forEach {
                productNameStr += "${it}、"
            }
            // Drop the trailing separator
            productNameStr = productNameStr.substring(0,productNameStr.length - 1)
        }catch (e:Exception){
            productNameStr = item.productName.toString()
        }

        val img = holder.getView<ImageView>(R.id.iv_mining_coupon_arrow)
        holder.setText(R.id.tv_mining_coupon_sep,item.couponName)
                .setText(R.id.tv_mining_coupon_exe_time,item.deadLineStr)
                .setText(R.id.tv_mining_coupon_to_use,LangManager.getString2(R.string.Web_1017_D18))
                .setText(R.id.tv_mining_coupon_rules_title,LangManager.getString2(R.string.Web_1017_D17))
                .setText(R.id.tv_coupon_type_title,LangManager.getString2(R.string.Web_1017_D19))
                .setText(R.id.tv_coupon_type,item.couponTypeStr)
                .setText(R.id.tv_validity_period_title,LangManager.getString2(R.string.Web_1017_D20))
                .setText(R.id.tv_validity_period,"${DateUtils.formatSecondsDateTime(item.getTime!!)} - ${DateUtils.formatSecondsDateTime(item.deadline!!)}")
                .setText(R.id.tv_applicable_products_title,LangManager.getString2(R.string.Web_1017_D21))
                .setText(R.id.tv_applicable_products,productNameStr)
                .setText(R.id.tv_instructions_for_use_title,LangManager.getString2(R.string.Web_1017_D22))
                .setText(R.id.tv_instructions_for_use,item.details)

        // The expiry marker is hidden only when the adapter was built with the second tab's index.
        // Both branches set visibility because holders are reused.
        if(couponType == MiningMyUnAvailableCouponFragment.getSecondTabIndex()){
            holder.getView<View>(R.id.tv_mining_coupon_exp).visibility = View.GONE
        }else{
            holder.getView<View>(R.id.tv_mining_coupon_exp).visibility = View.VISIBLE
        }


        // Discount type 0 shows a /USDT suffix and formats the texts with Web_1017_D5 and
        // Web_1108_D1. Every other type uses the Web_1017_D7 suffix with Web_1017_D6 and
        // Web_1108_D0. Both paths pass fullAmount and discount through formatNumber.
        when(item.discountType){
            0 -> {
                holder.setText(R.id.tv_mining_amount_currency, " /USDT")
                amountStr = LangManager.getFormattedString(R.string.Web_1017_D5, NumberFormatUtils.formatNumber(item.fullAmount))
                discountStr = LangManager.getFormattedString(R.string.Web_1108_D1, NumberFormatUtils.formatNumber(item.fullAmount),NumberFormatUtils.formatNumber(item.discount))

            }
            else -> {
                holder.setText(R.id.tv_mining_amount_currency, LangManager.getString2(R.string.Web_1017_D7))
                amountStr = LangManager.getFormattedString(R.string.Web_1017_D6, NumberFormatUtils.formatNumber(item.fullAmount))
                discountStr = LangManager.getFormattedString(R.string.Web_1108_D0, NumberFormatUtils.formatNumber(item.fullAmount),NumberFormatUtils.formatNumber(item.discount))
            }

        }

        holder.setText(R.id.tv_mining_amount,NumberFormatUtils.formatNumber(item.discount))
                .setText(R.id.tv_mining_full_amount,amountStr)


        // A null id, or an id absent from the map, reads as collapsed, giving the up arrow and
        // hidden details.
        if(isExpand[item.id] == true){
            img.setBackgroundResource(R.drawable.ico_mining_coupon_arrow_down)
            holder.getView<View>(R.id.lly_contain).visibility = View.VISIBLE
        }else{
            img.setBackgroundResource(R.drawable.ico_mining_coupon_arrow_up)
            holder.getView<View>(R.id.lly_contain).visibility = View.GONE
        }

        // The listener is replaced on every bind and captures this item and holder. It updates the
        // map and the views directly, without notifying the adapter. item.id!! throws on a tap if
        // the coupon has no id.
        img.setOnClickListener { view ->
            FTAutoTrack.trackViewOnClick(view)
            if(isExpand[item.id] != true){
                isExpand[item.id!!] = true
                img.setBackgroundResource(R.drawable.ico_mining_coupon_arrow_down)
                holder.getView<View>(R.id.lly_contain).visibility = View.VISIBLE
            }else{
                isExpand[item.id!!] = false
                img.setBackgroundResource(R.drawable.ico_mining_coupon_arrow_up)
                holder.getView<View>(R.id.lly_contain).visibility = View.GONE
            }
        }

    }
}
