/*
 * Binds beginner coupon entries into cards showing the discount, amount currency, threshold text,
 * expiry, name, and a receive button labeled from buttonStr. The button flag picks one of two
 * looks. A value of 0 enables the receive button with fixed colors and the normal card background.
 * Any other value disables it and applies muted colors and the expired card background, both
 * resolved from the theme. Taps on the receive button go to the adapter's child click listener.
 * The constructor's context is used only for theme lookups.
 */
package com.callalio.app.ui.adapter.mining

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.http.api.mining.MiningPopUpInfo
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import theme.ThemeUtils

class MiningReceiveCouponListAdapter(context: Context, data: MutableList<MiningPopUpInfo.BeginnerCouponDTO>?) :
    BaseQuickAdapter<MiningPopUpInfo.BeginnerCouponDTO, MyBaseViewHolder>(R.layout.item_coupon_new, data) {
    /**
     * These three fields are scratch values rewritten during each bind. Both branches set the
     * threshold color and background before they are applied after the branch.
     */
    private var fullAmountBackground = 0
    private var fullAmountColor = 0
    private var amountColor = 0

    init {
        addChildClickViewIds(R.id.tv_receive)
    }

    override fun convert(holder: MyBaseViewHolder, item: MiningPopUpInfo.BeginnerCouponDTO) {
        item?: return
        holder.setText(R.id.tv_amount,item.discount)
                .setText(R.id.tv_amount_l,item.amountCurrency)
                .setText(R.id.tv_coupon_full_str,item.fullAmountStr)
                .setText(R.id.tv_exp_available,item.expiredAtValue)
                .setText(R.id.tv_coupon_name,item.couponName)
                .setText(R.id.tv_receive,item.buttonStr)


                // Only a button value of 0 leaves the receive button enabled; every other value
                // disables it.
                holder.getView<TextView>(R.id.tv_receive).isEnabled = item.button == 0

                // Disabled look: the button, the card image and each listed text view take muted
                // values resolved from theme attributes, so they follow the current theme.
                if(item.button !=0){
                    holder.getView<TextView>(R.id.tv_receive).setTextColor( ThemeUtils.resolveThemeResourceId(context, R.attr.clr_593B3934_40F9F9F9))
                    holder.getView<TextView>(R.id.tv_receive).setBackgroundResource(R.drawable.bg_corner_8_0a3b3934_0aeaeae6)
                    holder.getView<ImageView>(R.id.iv_contain_bg).background= DrawableUtils.resolveThemeDrawable(context,R.attr.bg_mining_coupon_exp)
                    fullAmountBackground = R.drawable.bg_corner_4_0a3b3934_0aeaeae6
                    fullAmountColor = ThemeUtils.resolveThemeResourceId(context, R.attr.clr_593B3934_40F9F9F9)
                    amountColor = ThemeUtils.resolveThemeResourceId(context, R.attr.clr_593B3934_40F9F9F9)
                    holder.getView<TextView>(R.id.tv_amount).setTextColor(amountColor)
                    holder.getView<TextView>(R.id.tv_amount_l).setTextColor(amountColor)
                    holder.getView<TextView>(R.id.tv_amount_currency).setTextColor(amountColor)
                    holder.getView<TextView>(R.id.tv_coupon_name).setTextColor(amountColor)
                    holder.getView<TextView>(R.id.tv_exp_available).setTextColor(amountColor)
                }else{
                    holder.getView<TextView>(R.id.tv_receive).setBackgroundResource(R.drawable.bg_00ddd3_8)
                    holder.getView<ImageView>(R.id.iv_contain_bg).setBackgroundResource(R.drawable.bg_mining_coupon_normal)
                    fullAmountBackground = R.drawable.bg_corner_4_feeed1
                    holder.getView<TextView>(R.id.tv_receive).setTextColor( ThemeUtils.getColor(R.color.clr_ff272622))
                    fullAmountColor = ThemeUtils.getColor(R.color.clr_fffc8b1d)
                    holder.getView<TextView>(R.id.tv_amount).setTextColor(ThemeUtils.getColor(R.color.clr_ff272622))
                    holder.getView<TextView>(R.id.tv_amount_l).setTextColor(ThemeUtils.getColor(R.color.clr_ff272622))
                    holder.getView<TextView>(R.id.tv_amount_currency).setTextColor(ThemeUtils.getColor(R.color.clr_ff272622))
                    holder.getView<TextView>(R.id.tv_coupon_name).setTextColor(ThemeUtils.getColor(R.color.clr_cc272622))
                    holder.getView<TextView>(R.id.tv_exp_available).setTextColor(ThemeUtils.getColor(R.color.clr_59272622))
                }
                // Applied once after the branch, using whichever values the chosen branch just
                // assigned.
                holder.getView<TextView>(R.id.tv_coupon_full_str).setTextColor(fullAmountColor)
                holder.getView<TextView>(R.id.tv_coupon_full_str).setBackgroundResource(fullAmountBackground)
    }
}
