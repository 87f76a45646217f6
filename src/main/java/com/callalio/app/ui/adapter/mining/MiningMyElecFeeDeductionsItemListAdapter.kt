/*
 * Binds each electricity fee deduction bill to a row. Each value field is paired with a localized
 * title, and the logo is loaded as a circular image. No state is kept between binds.
 */
package com.callalio.app.ui.adapter.mining

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.mining.MiningElectricBill
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import app.resource.LangManager

class MiningMyElecFeeDeductionsItemListAdapter(
    data: MutableList<MiningElectricBill>?
) :
    BaseQuickAdapter<MiningElectricBill, MyBaseViewHolder>(R.layout.item_mining_my_elect_fee_deductions_item_list,data) {


    override fun convert(holder: MyBaseViewHolder, item: MiningElectricBill) {
        item?.let {

            // The view ids do not match what they show. tv_hash_rate shows holdAmount under a USDT
            // title, and tv_extended_days shows elePrice under a per-day-per-T title. Units are
            // appended to the titles, not the values, and only the numeric amounts go through
            // NumberFormatUtils.formatNumber.
            holder.setText(R.id.tv_order_id, it.orderId)
                .setText(R.id.tv_order_id_title, LangManager.getString2(R.string.Web_0727_D72))
                .setText(R.id.tv_currency_name, it.productName)
                .setText(R.id.tv_amount, NumberFormatUtils.formatNumber(it.purchaseAmount))
                .setText(R.id.tv_amount_title, "${LangManager.getString2(R.string.Web_0727_D10)}(T)")
                .setText(R.id.tv_hash_rate, NumberFormatUtils.formatNumber(it.holdAmount))
                .setText(R.id.tv_hash_rate_title, "${LangManager.getString2(R.string.Web_0727_D92)}(USDT)")
                .setText(R.id.tv_extended_days, NumberFormatUtils.formatNumber(it.elePrice))
                .setText(R.id.tv_extended_days_title, "${LangManager.getString2(R.string.Web_0727_D11)}(USDT/Day/T)")
                .setText(R.id.tv_elect, it.holdTimeValue)
                .setText(R.id.tv_elect_title, LangManager.getString2(R.string.Web_0727_D94))
                .setText(R.id.tv_order_time, it.feeDateValue)
                .setText(R.id.tv_order_time_title, LangManager.getString2(R.string.Web_0727_D93))
                .setText(R.id.tv_electricity_account, it.withHoldSourceValue)
                .setText(R.id.tv_electricity_account_title, LangManager.getString2(R.string.Web_0727_D93))
            // This runs on every bind, so each recycled row requests its own bill's logo.
            ImageUtils.loadCircleImage(it.currencyLogo,holder.getView<ImageView>(R.id.iv_logo))
        }
    }


}
