/*
 * Turns each MiningOrder into one row of the cloud order list. The fixed fields (currency,
 * product, price, hash rate, order id and time) are written first, then a status label and the
 * cancel and pay buttons are chosen from item.status. convert picks one of two when-blocks by
 * comparing filterType with MiningMyOrdersFragment.FACTORY.firstTab. Both blocks give every status
 * the same label, colour and background, and they differ only in that the first block shows the
 * buttons for statuses 4, 5 and 6. Callers supply state through setContext and setFilterType, and
 * the context must be set before any row with status 1 to 9 is bound, because the colour lookups
 * read it with !!.
 */
package com.callalio.app.ui.adapter.mining

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resource.LangManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.mining.MiningOrder
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.callalio.app.ui.fragment.mining.MiningMyOrdersFragment
import theme.ThemeUtils

/**
 * Binds one cloud mining order per row. Status buttons and colours depend on item.status, and also
 * on whether the filter type differs from MiningMyOrdersFragment.FACTORY.firstTab.
 */
class MiningMyOrdersCloudItemListAdapter(data: MutableList<MiningOrder>?) :
    BaseQuickAdapter<MiningOrder, MyBaseViewHolder>(R.layout.item_mining_my_orders_cloud_item_list, data) {

    /**
     * Compared with FACTORY.firstTab in convert. Null counts as a mismatch, so the first block,
     * with buttons for statuses 4 to 6, is used until setFilterType supplies the matching value.
     */
    private var filterType: Int? = null
    /**
     * Used only to resolve theme colour attributes in convert. It is read with !!, so a null here
     * throws for any status from 1 to 9, while rows with other statuses never read it.
     */
    private var mContext: Context? = null

    /**
     * Registers the cancel and pay views for child clicks, so taps on them reach the adapter's
     * item-child click listener. The same ids carry different labels depending on status and
     * payMethod, so the id alone does not tell which action the user saw.
     */
    init {
        addChildClickViewIds(R.id.tv_cancel)
        addChildClickViewIds(R.id.tv_pay)
    }

    /**
     * Rows are recycled, so each view whose state depends on the order is reset first (buttons
     * hidden, cancel text, flag width) and then set again by the status branch. Dropping a reset
     * would let a previous row's buttons or width carry over into this one.
     */
    override fun convert(holder: MyBaseViewHolder, item: MiningOrder) {
        if (item == null) return
        // Titles are a localized string plus a unit in parentheses: the price title ends in
        // "(USDT)" and the hash-rate title ends in "(T)". Numeric values go through
        // NumberFormatUtils.format.
        holder.setText(R.id.tv_order_id, item.orderId)
            .setText(R.id.tv_currency_name, item.currencyMark)
            .setText(R.id.tv_currency_name_flag, "/${item.productName}")
            .setText(R.id.tv_order_id_title, LangManager.getString2(R.string.Web_0727_D77) + "(USDT)")
            .setText(R.id.tv_order_id, NumberFormatUtils.format(item.orderPrice))
            .setText(R.id.tv_amount_title, LangManager.getString2(R.string.Web_0727_D76) + "(T)")
            .setText(R.id.tv_amount,NumberFormatUtils.format(item.hashRateNum))
            .setText(R.id.tv_elect_title, LangManager.getString2(R.string.App_OtcOrderListActive_OrderId))
            .setText(R.id.tv_elect,item.orderId)
            .setText(R.id.tv_order_time,item.getOrderTimeValue())
            .setText(R.id.tv_order_time_title,LangManager.getString2(R.string.Web_0727_D59))
        // The flag width is reset to WRAP_CONTENT on every bind because statuses 4 to 6 may fix it
        // at 40 dp in non-Chinese locales. Without the reset, a recycled row would keep that fixed
        // width.
        ImageUtils.loadCircleImage(item.currencyLogo, holder.getView(R.id.iv_logo))
        (holder.getView(R.id.tv_currency_name_flag) as TextView).layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

        (holder.getView(R.id.tv_cancel) as TextView).visibility =View.GONE
        (holder.getView(R.id.tv_pay) as TextView).visibility =View.GONE
        // Default cancel label. It remains on statuses 4 to 6 when payMethod is neither 1 nor 2;
        // for example, status 5 with payMethod 3 shows the cancel button with this text. Status 1
        // replaces it with the common Cancel string.
        holder.setText(R.id.tv_cancel,LangManager.getString2(R.string.Web_0727_D66))
        // When filterType equals this value, the second block runs, and there only status 1 shows
        // the cancel and pay buttons.
        val instanceType = MiningMyOrdersFragment.FACTORY.firstTab
        // Stays 0 for a status outside 1 to 9. setTextColor(0) then draws the status text fully
        // transparent, although the text is empty in that case anyway.
        var textColor = 0
        // Statuses 4 to 6 get the action buttons only when the filter type differs
        if (filterType == null || instanceType != filterType) {
            // For an unknown status both keep these defaults: the label shows an empty string, and
            // setBackgroundResource(0) removes any background left by a recycled row.
            var txt = ""
            var drawable = 0
            when (item.status) {
                // Status 1 shows both buttons in either block. Here pay gets the Web_0727_D66
                // label, the same string the cancel view defaults to.
                1 -> {
                    (holder.getView(R.id.tv_pay) as TextView).visibility =View.VISIBLE
                    (holder.getView(R.id.tv_cancel) as TextView).visibility =View.VISIBLE
                    (holder.getView(R.id.tv_cancel) as TextView).text =LangManager.getString2(R.string.App_Common_Cancel)
                    (holder.getView(R.id.tv_pay) as TextView).text =LangManager.getString2(R.string.Web_0727_D66)
                    txt = LangManager.getString2(R.string.Web_0727_D105)
                    // Each status pairs a colour attribute with a background drawable. Statuses 1
                    // and 4, 2 and 3, 5 and 9, and 7 and 8 share the same pair and differ only in
                    // their label.
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_fffc8b1d_fffda84a)
                    drawable = R.drawable.bg_fffff8ed_33fda84a_8_corner
                }
                2 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D106)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_fff94639_fffa6f60)
                    drawable = R.drawable.bg_fffef3f0_33fa6f60_8_corner
                }
                3 -> {
                    txt = LangManager.getString2(R.string.Web_0728_D4)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_fff94639_fffa6f60)
                    drawable = R.drawable.bg_fffef3f0_33fa6f60_8_corner
                }
                4 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D107)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_fffc8b1d_fffda84a)
                    (holder.getView(R.id.tv_cancel) as TextView).visibility =View.VISIBLE
                    (holder.getView(R.id.tv_pay) as TextView).visibility =View.VISIBLE
                    // For statuses 4 to 6, the pay view is relabelled Web_0727_D81, and the
                    // following when chooses the cancel label from payMethod: 1 and 2 each have
                    // their own string.
                    holder.setText(R.id.tv_pay,LangManager.getString2(R.string.Web_0727_D81))
                    when (item.payMethod){
                        1->{
                            holder.setText(R.id.tv_cancel,LangManager.getString2(R.string.Web_1008_D2))
                        }
                        2->{
                            holder.setText(R.id.tv_cancel,LangManager.getString2(R.string.Web_1008_D3))
                        }
                    }
                    // Only non-Chinese locales fix the product flag at 40 dp, which
                    // CommUtils.dpToPx converts to pixels. Chinese locales keep the WRAP_CONTENT
                    // set at the top of convert.
                    if (LangManager.isNotChinese()) {
                        (holder.getView(R.id.tv_currency_name_flag) as TextView).layoutParams.width = CommUtils.dpToPx(40f)
                    }
                    drawable = R.drawable.bg_fffff8ed_33fda84a_8_corner
                }
                // Repeats the status 4 button setup with status 5's own colour and background.
                5 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D108)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_ff00ddd3_ff00ddd3)
                    (holder.getView(R.id.tv_cancel) as TextView).visibility =View.VISIBLE
                    (holder.getView(R.id.tv_pay) as TextView).visibility =View.VISIBLE
                    holder.setText(R.id.tv_pay,LangManager.getString2(R.string.Web_0727_D81))
                    when (item.payMethod){
                        1->{
                            holder.setText(R.id.tv_cancel,LangManager.getString2(R.string.Web_1008_D2))
                        }
                        2->{
                            holder.setText(R.id.tv_cancel,LangManager.getString2(R.string.Web_1008_D3))
                        }
                    }
                    if (LangManager.isNotChinese()) {
                        (holder.getView(R.id.tv_currency_name_flag) as TextView).layoutParams.width = CommUtils.dpToPx(40f)
                    }
                    drawable = R.drawable.bg_ffe7fcf9_332ee4d9_8_corner
                }
                6 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D109)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_ff3eb342_ff5dc25e)
                    (holder.getView(R.id.tv_cancel) as TextView).visibility =View.VISIBLE
                    (holder.getView(R.id.tv_pay) as TextView).visibility =View.VISIBLE
                    holder.setText(R.id.tv_pay,LangManager.getString2(R.string.Web_0727_D81))
                    when (item.payMethod){
                        1->{
                            holder.setText(R.id.tv_cancel,LangManager.getString2(R.string.Web_1008_D2))
                        }
                        2->{
                            holder.setText(R.id.tv_cancel,LangManager.getString2(R.string.Web_1008_D3))
                        }
                    }
                    if (LangManager.isNotChinese()) {
                        (holder.getView(R.id.tv_currency_name_flag) as TextView).layoutParams.width = CommUtils.dpToPx(40f)
                    }
                    drawable = R.drawable.bg_ffedf7ec_335dc25e_8_corner
                }
                // Statuses 7 to 9 show only the status label, in both blocks.
                7 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D110)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_ff75736b_ff929188)
                    drawable = R.drawable.bg_fff9f9f9_ff232429_8_corner
                }
                8 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D111)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_ff75736b_ff929188)
                    drawable = R.drawable.bg_fff9f9f9_ff232429_8_corner
                }
                9 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D112)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_ff00ddd3_ff00ddd3)
                    drawable = R.drawable.bg_ffe7fcf9_332ee4d9_8_corner
                }
                else -> {
                }
            }
            (holder.getView(R.id.tv_status) as TextView).text =(txt)
            (holder.getView(R.id.tv_status) as TextView).setBackgroundResource(drawable)
        } else {
            // Second block, taken when filterType equals firstTab. Labels, colours and backgrounds
            // match the first block status for status, but statuses 4 to 6 leave both buttons
            // hidden and the flag width at WRAP_CONTENT.
            var txt = ""
            var drawable = 0
            when (item.status) {
                1 -> {
                    (holder.getView(R.id.tv_pay) as TextView).visibility =View.VISIBLE
                    (holder.getView(R.id.tv_cancel) as TextView).visibility =View.VISIBLE
                    (holder.getView(R.id.tv_cancel) as TextView).text =LangManager.getString2(R.string.App_Common_Cancel)
                    (holder.getView(R.id.tv_pay) as TextView).text =LangManager.getString2(R.string.Web_0727_D66)
                    txt = LangManager.getString2(R.string.Web_0727_D105)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_fffc8b1d_fffda84a)
                    drawable = R.drawable.bg_fffff8ed_33fda84a_8_corner
                }
                2 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D106)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_fff94639_fffa6f60)
                    drawable = R.drawable.bg_fffef3f0_33fa6f60_8_corner
                }
                3 -> {
                    txt = LangManager.getString2(R.string.Web_0728_D4)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_fff94639_fffa6f60)
                    drawable = R.drawable.bg_fffef3f0_33fa6f60_8_corner
                }
                4 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D107)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_fffc8b1d_fffda84a)
                    drawable = R.drawable.bg_fffff8ed_33fda84a_8_corner
                }
                5 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D108)
                    textColor =  ThemeUtils.getAttrColor(mContext!!,R.attr.clr_ff00ddd3_ff00ddd3)
                    drawable = R.drawable.bg_ffe7fcf9_332ee4d9_8_corner
                }
                6 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D109)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_ff3eb342_ff5dc25e)
                    drawable = R.drawable.bg_ffedf7ec_335dc25e_8_corner
                }
                7 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D110)
                    textColor =ThemeUtils.getAttrColor(mContext!!,R.attr.clr_ff75736b_ff929188)
                    drawable = R.drawable.bg_fff9f9f9_ff232429_8_corner
                }
                8 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D111)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_ff75736b_ff929188)
                    drawable = R.drawable.bg_fff9f9f9_ff232429_8_corner
                }
                9 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D112)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_ff00ddd3_ff00ddd3)
                    drawable = R.drawable.bg_ffe7fcf9_332ee4d9_8_corner
                }
                else -> {
                }
            }
            (holder.getView(R.id.tv_status) as TextView).text =(txt)
            (holder.getView(R.id.tv_status) as TextView).setBackgroundResource(drawable)
        }
        (holder.getView(R.id.tv_status) as TextView).setTextColor(textColor)
    }

    /**
     * Only stores the value. Rows already on screen keep their old block until the adapter binds
     * them again, so a change shows only after a rebind.
     */
    fun setFilterType(filterType: Int?) {
        this.filterType = filterType
    }

    /**
     * Must receive a non-null context before rows with status 1 to 9 are bound. The adapter holds
     * this reference for as long as it exists.
     */
    fun setContext(context:Context?){
        this.mContext = context
    }
}
