/*
 * Binds market entities to list rows, showing each row's name, quote or derivative label,
 * leverage, price, and change rate coloured for up or down, plus a favourite star. Rows are
 * grouped into sections by zone type: each bind compares the item's zone with the previous item in
 * the adapter's data to set the header and divider flags. It also tags the root view with that
 * row's role. The favourites list passed in is kept by reference and checked by trade pair on
 * every bind.
 */
package com.callalio.bz_trade.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.callalio.bz_trade.data.model.MarketEntity

class RelatedListAdapter(context: Context, data: ArrayList<MarketEntity>, mFavorites: ArrayList<String>) :
        BaseQuickAdapter<MarketEntity, MyBaseViewHolder>(R.layout.item_releated_list, data) {
    private var favorites: ArrayList<String> = mFavorites
    // Section header titles, indexed by the entity's zone type
    private val zoneHeaders = arrayOf("", context.getString(R.string.App_Exchange_MainBoard),context.getString(R.string.App_Exchange_InnovationBoard),context.getString(R.string.App_0401_C3),context.getString(R.string.App_0814_B3),context.getString(R.string.Web_0510_D0),context.getString(R.string.App_1011_C2),context.getString(R.string.App_1011_C1),context.getString(R.string.App_1011_C3),context.getString(R.string.App_1011_C4),
            context.getString(R.string.App_1011_C4),context.getString(R.string.App_Exchange_MainBoard),context.getString(R.string.App_Exchange_InnovationBoard))
    private var drvText: String
    /**
     * Both colours are resolved once when the adapter is built, so rows keep these values for the
     * adapter's lifetime.
     */
    private val upColor: Int = CommUtils.getPriceColorForCurrentActivity(true, 1)
    private var downColor: Int = CommUtils.getPriceColorForCurrentActivity(false, 1)

    init {
        // Routes taps on the star icon to the adapter's child-click listener instead of the row
        // click.
        addChildClickViewIds(R.id.iv_fav)
        drvText = context.getString(R.string.App_1028_B0)
    }

    override fun convert(holder: MyBaseViewHolder, item: MarketEntity) {
        val marginText = item.margin + "X"
        var currencyText = item.currency_mark
        // Zone "5" drops the quote text and breaks the name after "MOVE-" onto a second line.
        // Other zones show the derivative label or "/ " plus the quote currency.
        val tradeText = if ("5" == item.zoneType) {
            currencyText = currencyText.replace("MOVE-", "MOVE-\n")
            ""
        } else {
            if (item.isDrv) drvText else "/ " + item.trade
        }
        val rise = item.rateString
        val showMargin = item.is_margin == 1
        holder.setText(R.id.tv_name, currencyText)
                .setText(R.id.tv_trade, tradeText)
                .setText(R.id.tv_margin, marginText)
                .setGone(R.id.tv_margin, showMargin)
                .setText(R.id.tv_price, item.priceString)
                .setText(R.id.tv_range, rise)
                .setTextColor(R.id.tv_range, if (item.isUpFlag) upColor else downColor)
                .setImageResource(R.id.iv_fav ,if (favorites.contains(item.tradePair)) R.drawable.ico_stars_s else R.drawable.ico_stars_n )

        // Scans data for the first item equal to this one. The result is -1 when the item is
        // absent, in which case the header views keep whatever state the recycled holder had.
        val posistion = data.indexOf(item)
        if (posistion != -1) {
            when {
                // The first row always gets a header, with its divider flag cleared and its root
                // tagged 1.
                posistion == 0 -> {
                    holder.setGone(R.id.tv_head, true)
                            .setGone(R.id.v_line, false)
                        // zoneType is parsed as an index into zoneHeaders, so "2" picks the third
                        // title. A non-numeric value throws NumberFormatException.
                        holder.setText(R.id.tv_head, zoneHeaders[item.zoneType.toInt()])
                        holder.getView<View>(R.id.ll_root)?.tag=1
                }
                // The zone differs from the row above, so a new section starts. The header and
                // divider flags are both set and the root is tagged 2.
                !TextUtils.equals(item.zoneType, data[posistion - 1].zoneType) -> {
                    holder.setGone(R.id.tv_head, true)
                            .setGone(R.id.v_line, true)
                    holder.setText(R.id.tv_head, zoneHeaders[item.zoneType.toInt()])
                    holder.getView<View>(R.id.ll_root)?.tag=2
                }
                else -> {
                    // The row continues the previous row's section, so both flags are cleared and
                    // the root is tagged 3.
                    holder.setGone(R.id.tv_head, false)
                            .setGone(R.id.v_line, false)
                    holder.getView<View>(R.id.ll_root)?.tag=3
                }
            }
            // Every row found in data gets its zone title as content description, including rows
            // inside a section.
            holder.getView<View>(R.id.ll_root)?.contentDescription = zoneHeaders[item.zoneType.toInt()]

        }
    }

}
