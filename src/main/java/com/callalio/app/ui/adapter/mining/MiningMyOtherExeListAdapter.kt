/*
 * Binds each MiningFee record into one row of a fee list. The row shows the order id, the currency
 * and name, three formatted numbers with localized titles, the hold date, the fee description, a
 * fee proof image and a round currency logo. The context passed in is used only to resolve theme
 * colors for the status badge. Taps on the proof image are not handled here: the image is
 * registered as a child click view, so the adapter's owner receives them with the row position.
 */
package com.callalio.app.ui.adapter.mining

import android.content.Context
import android.widget.TextView
import app.resource.LangManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.ImageLoadUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.mining.MiningFee
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import theme.ThemeUtils

class MiningMyOtherExeListAdapter(var mContext: Context, data: MutableList<MiningFee>?) :
    BaseQuickAdapter<MiningFee, MyBaseViewHolder>(R.layout.item_mining_my_other_exe_list_item, data) {

    init {
        // Registering iv_fee routes taps on the proof image to the adapter's child click listener
        // instead of a listener set in convert.
        addChildClickViewIds(R.id.iv_fee)
    }

    override fun convert(holder: MyBaseViewHolder, item: MiningFee) {
        item?: return
        holder.setText(R.id.tv_order_id,item.orderId)
                .setText(R.id.tv_order_id_title,LangManager.getString2(R.string.Web_0727_D72))
                .setText(R.id.tv_currency_name,item.currencyMark)
                .setText(R.id.tv_currency_name_flag,"/" +item.name)
                .setText(R.id.tv_amount,NumberFormatUtils.formatNumber(item.id))
                .setText(R.id.tv_amount_title,LangManager.getString2(R.string.Web_0727_D97))
                .setText(R.id.tv_hash_rate,NumberFormatUtils.formatNumber(item.amount))
                .setText(R.id.tv_hash_rate_title,LangManager.getString2(R.string.Web_0727_D98) + "(USDT)")
                .setText(R.id.tv_extended_days,NumberFormatUtils.formatNumber(item.remainAmount))
                .setText(R.id.tv_extended_days_title,LangManager.getString2(R.string.Web_0727_D99) + "(USDT)")
                .setText(R.id.tv_fee_voucher,LangManager.getString2(R.string.Web_0727_D102))
                .setText(R.id.tv_actual_deduction_time_title,LangManager.getString2(R.string.Web_0727_D104))
                .setText(R.id.tv_actual_deduction_time,item.getRealHoldDateValue())
                .setText(R.id.tv_fee_description_title,LangManager.getString2(R.string.Web_0727_D101))
                .setText(R.id.tv_fee_description,item.feeDesc)
        // Both images are loaded on every bind, so a reused view holder shows this item's proof
        // and logo rather than the previous item's.
        ImageLoadUtils.loadImage(item.feeProof, holder.getView(R.id.iv_fee))
        ImageLoadUtils.loadCircleImage(item.currencyLogo, holder.getView(R.id.iv_logo))

        // color and bg start at 0, so an unmatched status leaves them at 0. name has no default,
        // so every branch of the when must assign it.
        val name: String
        var color: Int = 0
        var bg = 0

        // Status picks the label, text color and badge background together. Statuses 1 and 4 share
        // the same color attribute and drawable and differ only in label text. Status 2, for
        // example, gives the Web_0727_D95 label on the bg_ffe7fcf9 drawable.
        when (item.status) {
            1 -> {
                name = LangManager.getString2(R.string.Web_0831_D0)
                color = ThemeUtils.resolveThemeResourceId(mContext,R.attr.clr_fffc8b1d_fffda84a)
                bg = R.drawable.bg_fffff8ed_33fda84a_8_corner
            }
            2 -> {
                name = LangManager.getString2(R.string.Web_0727_D95)
                color = ThemeUtils.resolveThemeResourceId(mContext,R.attr.clr_ff00ddd3_ff00ddd3)
                bg = R.drawable.bg_ffe7fcf9_332ee4d9_8_corner
            }
            3 -> {
                name = LangManager.getString2(R.string.Web_0727_D96)
                color = ThemeUtils.resolveThemeResourceId(mContext,R.attr.clr_fff94639_fffa6f60)
                bg = R.drawable.bg_fffef3f0_33fa6f60_8_corner
            }
            4 -> {
                name = LangManager.getString2(R.string.Web_0728_D12)
                color = ThemeUtils.resolveThemeResourceId(mContext,R.attr.clr_fffc8b1d_fffda84a)
                bg = R.drawable.bg_fffff8ed_33fda84a_8_corner
            }
            else -> {
                // For any other status the label is empty. bg stays 0, which setBackgroundResource
                // treats as removing the background. color stays 0, which is a fully transparent
                // color.
                name = ""
            }

        }
        // All three properties are set on every bind, overwriting whatever a reused holder showed
        // for its previous item.
        holder.getView<TextView>(R.id.tv_status).text = name
        holder.getView<TextView>(R.id.tv_status).setBackgroundResource(bg)
        holder.getView<TextView>(R.id.tv_status).setTextColor(color)

    }
}
