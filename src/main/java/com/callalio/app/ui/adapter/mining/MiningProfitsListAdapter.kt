/*
 * Binds MiningProfitItem records into profit rows. Each row shows the currency and product name,
 * the order id, the value from yesProfitValue, the hash rate, the mining and distribution times,
 * and a round currency logo. A status badge is chosen from three separate text views, and at most
 * one of them is visible. The frozen badge and the whole row are registered as child click views,
 * so the adapter's owner reacts to taps on them.
 */
package com.callalio.app.ui.adapter.mining

import android.content.Context
import android.view.View
import app.resource.LangManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.ImageLoadUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.mining.MiningProfitItem
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder

class MiningProfitsListAdapter(data: MutableList<MiningProfitItem>?) :
    BaseQuickAdapter<MiningProfitItem, MyBaseViewHolder>(R.layout.item_mining_profits_list, data) {
    var mContext: Context? = null

    init {
        // Both ids go through the adapter's child click listener, which receives the tapped view
        // and its position.
        addChildClickViewIds(R.id.tv_frozen)
        addChildClickViewIds(R.id.ll_root)
    }

    override fun convert(holder: MyBaseViewHolder, item: MiningProfitItem) {
        item?: return

        holder.setText(R.id.tv_currency,item.currency)
                .setText(R.id.tv_currency_name,"/" +item.productName)
                .setText(R.id.tv_detail_flag,LangManager.getString2(R.string.Web_BasicInformation_Details))
                .setText(R.id.tv_order_id,item.orderId)
                .setText(R.id.tv_order_id_title,LangManager.getString2(R.string.App_OtcOrderListActive_OrderId))
                .setText(R.id.tv_amount,item.yesProfitValue())
                .setText(R.id.tv_amount_title,LangManager.getString2(R.string.Web_0713_B7))
                .setText(R.id.tv_hash_rate,NumberFormatUtils.formatNumber(item.hashRate).plus("T"))
                .setText(R.id.tv_hash_rate_title,LangManager.getString2(R.string.Web_0727_D10))
                .setText(R.id.tv_mining_date_title,LangManager.getString2(R.string.Web_0727_D73))
                .setText(R.id.tv_allocate_time_title,LangManager.getString2(R.string.Web_0727_D74))
                .setText(R.id.tv_mining_date,item.miningDateValue)
                .setText(R.id.tv_allocate_time,item.disTimeValue)

        ImageLoadUtils.loadCircleImage(item.currencyLogo,holder.getView(R.id.iv_logo))

        // All three badges are hidden first, so a reused holder never keeps a badge from its
        // previous item.
        holder.getView<View>(R.id.tv_frozen).visibility = View.GONE
        holder.getView<View>(R.id.tv_issued).visibility = View.GONE
        holder.getView<View>(R.id.tv_to_be_issued).visibility = View.GONE

        // Status 1 shows the issued badge, 4 the to-be-issued badge and 5 the frozen badge. Any
        // other status leaves all three hidden.
        when(item.status){
            1 ->{
                holder.getView<View>(R.id.tv_issued).visibility = View.VISIBLE
                holder.setText(R.id.tv_issued,LangManager.getString2(R.string.Web_0727_D115))
            }
            4 ->{
                holder.getView<View>(R.id.tv_to_be_issued).visibility = View.VISIBLE
                holder.setText(R.id.tv_to_be_issued,LangManager.getString2(R.string.Web_0727_D114))
            }
            5 ->{
                holder.getView<View>(R.id.tv_frozen).visibility = View.VISIBLE
                holder.setText(R.id.tv_frozen,LangManager.getString2(R.string.Web_0727_D116))
            }
        }



    }
}
