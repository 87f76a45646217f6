/*
 * Lists the user's coin balances with logo, amount, fiat value and profit or loss, colored by sign
 * and masked when the eye flag is off. Rows are added in steps: the adapter starts with the data
 * the caller passes, and the scroll listener from attachLoadMoreListener appends the rest of the
 * list given to setFullList once the last visible row comes within prefetchCount of the end.
 * Amount precision per currency comes from cached limits read once in init.
 */
package com.callalio.app.ui.adapter.balance

import android.annotation.SuppressLint
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.asset.AssetData
import com.callalio.app.persistence.database.entity.LimitEntity
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder

import cache.CacheManager

import com.callalio.app.Utils.TextViewUtils

import java.util.ArrayList

import theme.ThemeUtils

import app.resource.LangManager

@SuppressLint("NotifyDataSetChanged")
class BalanceAssetListAdapter(
    data: ArrayList<AssetData.Coin>,
    eyeFlag: Boolean
) : BaseQuickAdapter<AssetData.Coin, MyBaseViewHolder>(R.layout.item_balance_asset, data) {

    /**
     * Threshold in rows: appending starts when the last visible row is within this many rows of
     * the end of the loaded data.
     */
    private val prefetchCount = 10
    /**
     * Keyed by currencyMark; a repeated mark keeps the last entry, because put replaces the
     * earlier one.
     */
    private var limitMap = ArrayMap<String, LimitEntity>()
    private var fullList: List<AssetData.Coin> = ArrayList()
    /**
     * setEyeVisible only changes this flag; rows already bound keep their text until they are
     * bound again.
     */
    private var eyeVisible = eyeFlag
    private var totalItemCount = 0
    private var lastVisiblePosition = 0

    fun setEyeVisible(show: Boolean) {
        eyeVisible = show
    }

    fun attachLoadMoreListener(recycler: RecyclerView) {
        val lm = recycler.layoutManager
        // Only a LinearLayoutManager is supported; with any other layout manager no listener is
        // added and fullList is never appended.
        if (lm !is LinearLayoutManager) return
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                // Example: with 20 rows loaded, last visible position 12 and prefetchCount 10, 20
                // <= 22 holds; if fullList has 50 coins, items 20 through 49 are appended, so
                // totalItemCount reaches fullList.size and the check stops firing.
                totalItemCount = lm.itemCount
                lastVisiblePosition = lm.findLastVisibleItemPosition()
                // Near the end of the shown rows: append the remaining items of the full list
                if (totalItemCount <= lastVisiblePosition + prefetchCount && totalItemCount < fullList.size) {
                    if (totalItemCount + prefetchCount < fullList.size) {
                        // Items are taken from fullList starting at the adapter's current count,
                        // so the initial data must be the leading part of fullList, or rows would
                        // be skipped or repeated.
                        data.addAll(fullList.subList(totalItemCount, fullList.size.coerceAtMost(fullList.size)))
                    } else {
                        data.addAll(fullList.subList(totalItemCount, fullList.size))
                    }
                    // Rebinds every row rather than only the inserted range; the class-level
                    // SuppressLint silences the lint warning for this call.
                    notifyDataSetChanged()
                }
            }
        })
    }

    fun setFullList(list: List<AssetData.Coin>) {
        fullList = list
    }

    init {
        // Registers the rate icon for child clicks, so the adapter's child-click listener fires
        // for it.
        addChildClickViewIds(R.id.iv_rate)
        // If the cache has no limits, the map stays empty and every row falls back to 8 decimal
        // places.
        val markets = CacheManager.getInstance().getLimits()
        if (markets != null) {
            for (item in markets) {
                limitMap.put(item.currencyMark, item)
            }
        }
    }

    private fun resetItemView(helper: MyBaseViewHolder) {
        TextViewUtils.updateTextViews(helper.itemView)
    }

    override fun convert(helper: MyBaseViewHolder, item: AssetData.Coin) {
        val context = helper.itemView.context
        val english = LangManager.isNotChinese()
        val usdPrec = limitMap.get(item.currency_mark)?.amountPrecision ?: 8
        val upColor = CommUtils.getPriceColor(context, true, 1)
        val downColor = CommUtils.getPriceColor(context, false, 1)
        ImageUtils.loadCircleImage(item.currency_logo, helper.getView<ImageView>(R.id.iv_logo))
        helper.setText(R.id.tv_name, item.currency_mark)
        helper.setText(R.id.tv_price, item.getAssetCount(english, usdPrec))
        helper.setText(R.id.tv_price_flag, NumberFormatUtils.formatFiatAmount(item.count, item.currency_mark, "", 2))
        helper.setText(R.id.tv_pnl, item.pnlStr)
        helper.setText(R.id.tv_pnl_rate, item.pnlRatioStr)
        // Later steps override earlier ones: sign color, then the neutral color for zero values,
        // then the USDT dashes, then masking. For example, a pnl of -3.5 gets downColor, while a
        // pnl of 0 ends with color_text_0.
        if (DigitalAmountFormatter.parseDecimal(item.pnl) >= 0) {
            helper.setTextColor(R.id.tv_pnl, upColor)
            helper.setTextColor(R.id.tv_pnl_rate, upColor)
        } else {
            helper.setTextColor(R.id.tv_pnl, downColor)
            helper.setTextColor(R.id.tv_pnl_rate, downColor)
        }
        if (DigitalAmountFormatter.parseDecimal(item.pnl) == 0.0) {
            helper.setTextColor(R.id.tv_pnl, ThemeUtils.getAttrColor(context, R.attr.color_text_0))
        }
        // pnl and pnl_ratio are checked separately, so the ratio can turn neutral while pnl keeps
        // its sign color.
        if (DigitalAmountFormatter.parseDecimal(item.pnl_ratio) == 0.0) {
            helper.setTextColor(R.id.tv_pnl_rate, ThemeUtils.getAttrColor(context, R.attr.color_text_0))
        }
        if ("USDT" == item.currency_mark) {
            helper.setText(R.id.tv_pnl, "-")
            helper.setText(R.id.tv_pnl_rate, "-")
            helper.setTextColor(R.id.tv_pnl, upColor)
            helper.setTextColor(R.id.tv_pnl_rate, upColor)
        }
        if (!eyeVisible) {
            helper.setText(R.id.tv_price, "******")
            helper.setText(R.id.tv_price_flag, "******")
            helper.setText(R.id.tv_pnl, "******")
            helper.setText(R.id.tv_pnl_rate, "******")
        } else {
            // The size follows the length of the text shown: "-" for USDT gets 14dp,
            // "-1234.567890" (12 characters) gets 11dp, and anything over 12 characters gets 8dp.
            val pnlText = helper.getView<TextView>(R.id.tv_pnl).text.toString()
            if (pnlText.length > 12) {
                helper.getView<TextView>(R.id.tv_pnl).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
            } else if (pnlText.length > 8) {
                helper.getView<TextView>(R.id.tv_pnl).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            } else {
                helper.getView<TextView>(R.id.tv_pnl).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            }
        }
        // Runs after all text and colors are set.
        resetItemView(helper)
    }
}
