/*
 * Turns each MiningOrder into one row of the order list, which adds hash rate, extended days and
 * an electricity fee row to the fields used by the cloud list. convert writes the fixed fields,
 * then picks one of two when-blocks by comparing filterType with
 * MiningMyOrdersFragment.FACTORY.firstTab. The first block shows the fee row and gives statuses 4,
 * 5 and 6 the cancel and pay buttons; the second hides the fee row and keeps those buttons hidden.
 * Both blocks give each status the same label, text colour and background. setContext must run
 * with a non-null context before a row with status 1 to 9 is bound, and setFilterType decides the
 * block for later binds.
 */
package com.callalio.app.ui.adapter.mining

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
 * Binds one mining order per row, with a fee row in addition to the cloud layout. Buttons and the
 * fee row depend on item.status and on whether the filter type differs from
 * MiningMyOrdersFragment.FACTORY.firstTab.
 */
class MiningMyOrdersItemListAdapter(data: MutableList<MiningOrder>?) :
    BaseQuickAdapter<MiningOrder, MyBaseViewHolder>(R.layout.item_mining_my_orders_item_list, data) {

    /**
     * Compared with FACTORY.firstTab in each bind. Null selects the first block, just as any
     * non-matching value does, so the fee row is shown until the matching value is set.
     */
    private var filterType: Int? = null
    /**
     * Read with !! only when a theme colour is resolved, which happens for statuses 1 to 9. A row
     * with any other status binds without it.
     */
    private var mContext: Context? = null

    /**
     * Taps on the cancel and pay views go to the item-child click listener. Their labels change
     * with status and payMethod, so the listener gets the view id but not the label that was
     * shown.
     */
    init {
        addChildClickViewIds(R.id.tv_cancel)
        addChildClickViewIds(R.id.tv_pay)
    }

    /**
     * Every view that a status branch may change is reset before the branch runs: buttons gone,
     * default cancel text, flag width WRAP_CONTENT. Recycled rows therefore never keep another
     * order's buttons, fee row or width.
     */
    override fun convert(holder: MyBaseViewHolder, item: MiningOrder) {
        if (item == null) return
        var imageView = holder.getView(R.id.iv_logo) as ImageView
        // Unlike the cloud list, the order id title here is App_OtcOrderListActive_OrderId,
        // tv_amount holds the formatted orderPrice, and tv_elect holds the formatted electricFee.
        // Extended days are turned into text by string concatenation, so a delayDay of 7 shows as
        // "7".
        holder.setText(R.id.tv_order_id, item.orderId)
            .setText(R.id.tv_currency_name, item.currencyMark)
            .setText(R.id.tv_currency_name_flag, "/${item.productName}")
            .setText(R.id.tv_order_id_title, LangManager.getString2(R.string.App_OtcOrderListActive_OrderId))
            .setText(R.id.tv_amount, NumberFormatUtils.format(item.orderPrice))
            .setText(R.id.tv_amount_title, LangManager.getString2(R.string.Web_0727_D77) + "(USDT)")
            .setText(R.id.tv_hash_rate,NumberFormatUtils.format(item.hashRateNum))
            .setText(R.id.tv_hash_rate_title,LangManager.getString2(R.string.Web_0727_D76) + "(T)")
            .setText(R.id.tv_extended_days, "" + item.delayDay)
            .setText(R.id.tv_extended_days_title,LangManager.getString2(R.string.Web_0727_D79))
            .setText(R.id.tv_elect,NumberFormatUtils.format(item.electricFee))
            .setText(R.id.tv_elect_title,LangManager.getString2(R.string.Web_0727_D32) + "(USDT)")
            .setText(R.id.tv_order_time,item.getOrderTimeValue())
            .setText(R.id.tv_order_time_title,LangManager.getString2(R.string.Web_0727_D59))
        // The cancel and pay views are hidden here and reappear only in the status 1 case, or the
        // 4 to 6 cases of the first block.
        ImageUtils.loadCircleImage(item.currencyLogo, holder.getView(R.id.iv_logo))
        (holder.getView(R.id.tv_cancel) as TextView).visibility =View.GONE
        (holder.getView(R.id.tv_pay) as TextView).visibility =View.GONE
        // Fallback cancel text, kept when statuses 4 to 6 have a payMethod other than 1 or 2. For
        // example, status 6 with payMethod 0 shows this label on the cancel button.
        holder.setText(R.id.tv_cancel,LangManager.getString2(R.string.Web_0727_D66))
        (holder.getView(R.id.tv_currency_name_flag) as TextView).layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // If filterType matches this value, the fee row is hidden and statuses 4 to 6 get no
        // buttons.
        val instanceType = MiningMyOrdersFragment.FACTORY.firstTab
        // Remains 0 when item.status is outside 1 to 9, which makes setTextColor at the end paint
        // the empty label transparent.
        var textColor = 0
        // Statuses 4 to 6 get the action buttons and the fee row shows only when the filter type differs
        if (filterType == null || instanceType != filterType) {
            // The fee row is set on every bind in both blocks, because a recycled row may arrive
            // with it hidden by the other block.
            holder.getView<View>(R.id.rly_elect_contain).visibility = View.VISIBLE
            var txt = ""
            // With no matching status, an empty label is shown and resource 0 clears the
            // background.
            var drawable = 0
            when (item.status) {
                // In both blocks, status 1 is the case that shows the buttons: pay is labelled
                // Web_0727_D66 and cancel is labelled with the common Cancel string.
                1 -> {
                    (holder.getView(R.id.tv_pay) as TextView).visibility =View.VISIBLE
                    (holder.getView(R.id.tv_cancel) as TextView).visibility =View.VISIBLE
                    (holder.getView(R.id.tv_cancel) as TextView).text =LangManager.getString2(R.string.App_Common_Cancel)
                    (holder.getView(R.id.tv_pay) as TextView).text =LangManager.getString2(R.string.Web_0727_D66)
                    txt = LangManager.getString2(R.string.Web_0727_D105)
                    // Colour attributes are resolved against mContext so they follow the theme.
                    // Statuses 1 and 4, 2 and 3, 5 and 9, and 7 and 8 share one colour and
                    // background pair each.
                    textColor =ThemeUtils.getAttrColor(mContext!!,R.attr.clr_fffc8b1d_fffda84a)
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
                    // Statuses 4 to 6 relabel pay as Web_0727_D81. Cancel gets Web_1008_D2 for
                    // payMethod 1 and Web_1008_D3 for payMethod 2.
                    holder.setText(R.id.tv_pay,LangManager.getString2(R.string.Web_0727_D81))
                    when (item.payMethod){
                        1->{
                            holder.setText(R.id.tv_cancel,LangManager.getString2(R.string.Web_1008_D2))
                        }
                        2->{
                            holder.setText(R.id.tv_cancel,LangManager.getString2(R.string.Web_1008_D3))
                        }
                    }
                    // In non-Chinese locales the product flag gets a fixed 40 dp width, converted
                    // to pixels. Otherwise the WRAP_CONTENT from the reset stays.
                    if (LangManager.isNotChinese()) {
                        (holder.getView(R.id.tv_currency_name_flag) as TextView).layoutParams.width = CommUtils.dpToPx(40f)
                    }
                    drawable = R.drawable.bg_fffff8ed_33fda84a_8_corner
                }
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
                // Status 6 follows the same button and width steps as statuses 4 and 5, with its
                // own colour and background.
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
                // Statuses 7, 8 and 9 only set the label, colour and background.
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
            // Second block, used when filterType equals firstTab. The fee row is hidden, and
            // statuses 4 to 6 keep their buttons gone and the flag at WRAP_CONTENT, while labels
            // and colours match the first block.
            holder.getView<View>(R.id.rly_elect_contain).visibility = View.GONE
            var txt = ""
            var drawable = 0
            when (item.status) {
                // Status 1 is the same as in the first block, so its cancel and pay buttons show
                // whichever block is chosen.
                1 -> {
                    (holder.getView(R.id.tv_pay) as TextView).visibility =View.VISIBLE
                    (holder.getView(R.id.tv_cancel) as TextView).visibility =View.VISIBLE
                    (holder.getView(R.id.tv_cancel) as TextView).text = LangManager.getString2(R.string.App_Common_Cancel) // 取消
                    (holder.getView(R.id.tv_pay) as TextView).text =LangManager.getString2(R.string.Web_0727_D66)
                    txt = LangManager.getString2(R.string.Web_0727_D105)
                    textColor =ThemeUtils.getAttrColor(mContext!!,R.attr.clr_fffc8b1d_fffda84a)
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
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_ff00ddd3_ff00ddd3)
                    drawable = R.drawable.bg_ffe7fcf9_332ee4d9_8_corner
                }
                6 -> {
                    txt = LangManager.getString2(R.string.Web_0727_D109)
                    textColor = ThemeUtils.getAttrColor(mContext!!,R.attr.clr_ff3eb342_ff5dc25e)
                    drawable = R.drawable.bg_ffedf7ec_335dc25e_8_corner
                }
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
        }
        (holder.getView(R.id.tv_status) as TextView).setTextColor(textColor)
    }

    /**
     * Stores the value without triggering a rebind, so the fee row and buttons of visible rows
     * change only when those rows are bound again.
     */
    fun setFilterType(filterType: Int?) {
        this.filterType = filterType
    }

    /**
     * Give a non-null context before binding rows with status 1 to 9. The reference stays in the
     * adapter until it is replaced.
     */
    fun setContext(context: Context?){
        this.mContext = context
    }
}
