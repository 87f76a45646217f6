/*
 * Binds MarketEntity rows into a list where each row shows a pair name, a quote suffix or a
 * derivative label, a margin multiplier, the price, a change rate coloured by direction, and a
 * favourite star taken from favPairList. Rows are grouped by zoneType. The first row of each run
 * of equal zoneType gets a header whose text comes from mMarkTypeList at the zoneType's integer
 * value. A tag on ll_root marks each row as the first row overall (1), a later group start (2) or
 * a continuation (3).
 */
package com.callalio.app.ui.adapter.trade

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.entity.MarketEntity
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder

class RelatedListAdapter(
    context: Context,
    data: ArrayList<MarketEntity>,
    private var favPairList: ArrayList<String>
) : BaseQuickAdapter<MarketEntity, MyBaseViewHolder>(R.layout.item_releated_list, data) {

    /**
     * Indexed by zoneType.toInt(), so a zoneType that is not numeric or is outside 0..12 throws
     * when the header or content description is set; index 0 is empty, and 11 and 12 repeat the
     * labels at 1 and 2.
     */
    private val mMarkTypeList: Array<String> = arrayOf(
        "", context.getString(R.string.App_Exchange_MainBoard),
        context.getString(R.string.App_Exchange_InnovationBoard),
        context.getString(R.string.App_0401_C3), context.getString(R.string.App_0814_B3),
        context.getString(R.string.Web_0510_D0), context.getString(R.string.App_1011_C2),
        context.getString(R.string.App_1011_C1),
        context.getString(R.string.App_1011_C3),
        context.getString(R.string.App_1011_C4),
        context.getString(R.string.App_1011_C4),
        context.getString(R.string.App_Exchange_MainBoard),
        context.getString(R.string.App_Exchange_InnovationBoard)
    )

    /**
     * Shown in tv_trade for derivative pairs outside zone "5".
     */
    private var strPerpetuals: String = context.getString(R.string.App_1028_B0)

    /**
     * Both colours are resolved once, when the adapter is built, and reused for every row
     * afterwards.
     */
    private val rateRiseColor = AppUtils.getTrendColor(true,1)
    private var rateFallColor = AppUtils.getTrendColor(false,1)

    init {
        // Taps on iv_fav reach the adapter's child-click listener, not the row click.
        addChildClickViewIds(R.id.iv_fav)
    }

    override fun convert(viewHolder: MyBaseViewHolder, marketEntity: MarketEntity) {
        marketEntity?.let {
            // For example, margin "10" is shown as "10X".
            val margin = it.margin + "X"
            var strCurrencyMark = it.currency_mark
            var strTrade = ""
            // Zone "5" gets no tv_trade text, and its name breaks after the prefix, so "MOVE-BTC"
            // shows as "MOVE-" and "BTC" on two lines; other zones show strPerpetuals for
            // derivatives or "/ " plus the trade currency.
            if ("5" != it.zoneType) {
                if (it.isDrv) {
                    strTrade = strPerpetuals
                } else {
                    strTrade = "/ ${it.trade}"
                }
            }else{
                strCurrencyMark = strCurrencyMark.replace("MOVE-", "MOVE-\n")
            }

            viewHolder?.setText(R.id.tv_name, strCurrencyMark)?.setText(R.id.tv_trade, strTrade)
                ?.setText(R.id.tv_margin, margin)
                ?.setGone(R.id.tv_margin, 1 == it.is_margin)
                ?.setText(R.id.tv_price, it.priceString)
                ?.setText(R.id.tv_range, it.rateString)
                ?.setTextColor(R.id.tv_range,if (marketEntity.isUpFlag) rateRiseColor else rateFallColor)
                ?.setImageResource(R.id.iv_fav,if (favPairList.contains(marketEntity.tradePair)) R.drawable.ico_stars_s else R.drawable.ico_stars_n)
            // Linear search by equals on every bind; if the entity is not in data, none of the
            // header fields are set, so a recycled holder keeps its earlier header state.
            val pos = data.indexOf(marketEntity)
            if (pos != -1) {
                if (pos == 0) {
                    viewHolder?.setGone(R.id.tv_head, true)?.setGone(R.id.v_line,false)
                    viewHolder?.setText(R.id.tv_head, mMarkTypeList[it.zoneType.toInt()])
                    viewHolder?.getView<View>(R.id.ll_root)?.tag = 1
                } else {
                    // Worked case with zone types [1, 1, 5]: row 0 gets tag 1 and a header, row 1
                    // gets tag 3 and no header, and row 2 gets tag 2 with a header and the v_line
                    // flag set to true.
                    if (!TextUtils.equals(it.zoneType, data[pos - 1].zoneType)) {
                        viewHolder?.setGone(R.id.tv_head, true)?.setGone(R.id.v_line,true)
                        viewHolder?.setText(R.id.tv_head, mMarkTypeList[it.zoneType.toInt()])
                        viewHolder?.getView<View>(R.id.ll_root)?.tag = 2
                    } else {
                        viewHolder?.setGone(R.id.tv_head, false)?.setGone(R.id.v_line,false)
                        viewHolder?.getView<View>(R.id.ll_root)?.tag = 3
                    }
                }
                // Every row found in data, header or not, carries its group label as its content
                // description.
                viewHolder?.getView<View>(R.id.ll_root)?.contentDescription =
                    mMarkTypeList[it.zoneType.toInt()]
            }
        }
    }

}
