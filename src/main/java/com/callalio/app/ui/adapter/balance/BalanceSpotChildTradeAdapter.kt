/*
 * Binds MarketEntity rows into item_balance_child_trade with logo, mark, title, price and rate,
 * choosing the name sizes, pair suffix and rate color per item. The up and down colors are
 * resolved once from the context when the adapter is built.
 */
package com.callalio.app.ui.adapter.balance

import android.content.Context
import android.util.TypedValue
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ImageLoadUtils
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.callalio.bz_trade.data.model.MarketEntity

import app.resource.LangManager

class BalanceSpotChildTradeAdapter(context: Context,data: MutableList<MarketEntity>) :
    BaseQuickAdapter<MarketEntity, MyBaseViewHolder>(R.layout.item_balance_child_trade,data) {

    private var colorUp = CommUtils.getPriceColor(context,true,1) //涨
    private var colorDown = CommUtils.getPriceColor(context,false,1) //跌


    override fun convert(helper: MyBaseViewHolder, item: MarketEntity) {
        // Collapses a doubled path segment, turning "/Uploads/Public/Uploads" into
        // "/Public/Uploads"; logo URLs without it pass unchanged.
        ImageLoadUtils.loadCircleImage(
            item.logo.replace(
                "/Uploads/Public/Uploads",
                "/Public/Uploads"
            ), helper?.getView(R.id.iv_logo))

        helper.setText(R.id.tv_name,item.currency_mark).setText(R.id.tv_flag,item.title).setText(R.id.tv_price,item.getPriceString())
            .setText(R.id.tv_rate,item.getRateString())
        // Both branches set both sizes because recycled holders keep the previous item's sizes.
        // Derivative rows get a 12dp name and a fixed label; others get 14dp and "/" plus trade,
        // so trade "USDT" shows "/USDT".
        if (item.isDrv){
            (helper.getView(R.id.tv_name) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            (helper.getView(R.id.tv_name_flag) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            helper.setText(R.id.tv_name_flag, LangManager.getString2(R.string.App_1028_B0))
        }else{
            (helper.getView(R.id.tv_name) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            (helper.getView(R.id.tv_name_flag) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            helper.setText(R.id.tv_name_flag, "/" + item.trade)
        }
        // Only a rate string containing "+" gets the up color; any other string, such as "0.00%",
        // gets the down color.
        if(item.getRateString().contains("+")){
            helper.setTextColor(R.id.tv_rate,colorUp)
        }else{
            helper.setTextColor(R.id.tv_rate,colorDown)
        }
    }
}
