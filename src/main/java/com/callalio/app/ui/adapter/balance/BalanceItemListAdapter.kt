/*
 * Binds Coin rows into the item_balance_spot layout and feeds the list in pages of ten from a
 * separately held pending list. The integer type picks the row variant. The constructor registers
 * click targets and builds a currency-mark to LimitEntity map from the cache once. convert reads
 * that map for amount precision, fills the amounts and approximate values, and then masks them
 * when eyeOpen is false. Callers pass the full list to setPendingData and attach
 * addLoadMoreListener to a RecyclerView with a LinearLayoutManager; scrolling then copies the next
 * slice into the adapter's data and posts a full refresh to the main thread.
 */
package com.callalio.app.ui.adapter.balance

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ImageLoadUtils
import com.callalio.app.http.api.asset.AssetData.Coin
import com.callalio.app.persistence.database.entity.LimitEntity
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder

import app.resource.LangManager

import com.callalio.app.Utils.TextViewUtils

import cache.CacheManager

import java.util.ArrayList

/**
 * The type value changes the row: 2 makes the frozen area clickable and can show the underline, 3
 * hides two containers and rebinds the texts for equity, and 4 affects the rate icon.
 */
@SuppressLint("NotifyDataSetChanged")
class BalanceItemListAdapter(data: ArrayList<Coin>, private val type: Int, eyeOpen: Boolean) :
    BaseQuickAdapter<Coin, MyBaseViewHolder>(R.layout.item_balance_spot,data) {

    /**
     * The default of true is always overwritten in init by the constructor argument.
     */
    private var eyeOpen = true

    /**
     * Filled once at construction, keyed by currencyMark; with duplicate marks the later cached
     * entry wins, and limits cached afterwards are not picked up.
     */
    private var limitMap = ArrayMap<String, LimitEntity>()

    init {
        this.eyeOpen = eyeOpen
        // The frozen container is only a click target for type 2, the only type whose rows can
        // show the frozen underline.
        if (type == 2)
            addChildClickViewIds(R.id.lly_frozen_contain)

        addChildClickViewIds(R.id.iv_rate)
        addChildClickViewIds(R.id.tv_title_1)
        // When getLimits returns null the map stays empty, so every row falls back to precision 8.
        CacheManager.getInstance().getLimits()?.forEach {
            limitMap.put(it.currencyMark, it)
        }
    }


    /**
     * Called last in convert so the row it receives already holds its final texts, masks included.
     */
    private fun resetItemView(holder: MyBaseViewHolder) {
        TextViewUtils.adjustLayout(holder.itemView)
    }
    override fun convert(helper: MyBaseViewHolder, item: Coin) {
        item ?: return
        val isHideCurrency = LangManager.isNotChinese()
        val bean = limitMap[item.currency_mark]
        // Falls back to 8 when the currency has no limit entry or its amountPrecision is null.
        val amountAccuracy = bean?.amountPrecision?:8  //数量精度

        // Passing true to setGone hides the view: the rate icon is gone only when type is 4 and
        // valuationRateValue is not 1.0, and containers 2 and 3 only for type 3.
        helper?.setGone(R.id.iv_rate,type == 4 && item.valuationRateValue != 1.0)
        helper?.setGone(R.id.lly_contain_2,type == 3)
        helper?.setGone(R.id.lly_contain_3,type == 3)

        ImageLoadUtils.loadCircleImage(item.currency_logo, helper?.getView(R.id.iv_logo))
        helper?.setText(R.id.tv_name, item.currency_mark) //币种
        helper?.setText(R.id.tv_amount_1, item.getAssetCount(isHideCurrency,amountAccuracy)) //总资产
        helper?.setText(R.id.tv_amount_2, item.getForzen_num(amountAccuracy)) //冻结
        helper?.setText(R.id.tv_amount_3, item.getAssetNum(isHideCurrency,amountAccuracy)) //可用

        // Default prices always use 2 decimals; the type 3 branch rebinds them with amountAccuracy
        // instead.
        helper?.setText(R.id.tv_price_1, NumberFormatUtils.approxCurrency(item.count,item.currency_mark,"",2)) //折合资产
        helper?.setText(R.id.tv_price_2, NumberFormatUtils.approxCurrency(item.forzen_num,item.currency_mark,"",2)) //冻结
        helper?.setText(R.id.tv_price_3, NumberFormatUtils.approxCurrency(item.num,item.currency_mark,"",2)) //可用

        // Overwrites the texts set above, puts available in slot 2 and frozen in slot 3, and also
        // fills slots 4 to 7, which other types leave untouched.
        if (type == 3){
            helper?.setText(R.id.tv_title_1, LangManager.getString2(R.string.Equity))
            (helper?.getView(R.id.tv_title_1) as TextView).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ico_balance_warning,0)
            (helper.getView(R.id.tv_title_1) as TextView).compoundDrawablePadding = CommUtils.dpToPx(4f)
            helper.setText(R.id.tv_title_2,LangManager.getString2(R.string.App_0730_B28))
            helper.setText(R.id.tv_title_3,LangManager.getString2(R.string.App_CoinDetailSpot_Frozen))
            helper.setText(R.id.tv_title_7,R.string.ct_assets)

            helper.setText(R.id.tv_amount_1,item.getAssetTotal(isHideCurrency,amountAccuracy))
            helper.setText(R.id.tv_amount_3,item.getForzen_num(amountAccuracy)) //冻结
            helper.setText(R.id.tv_amount_2,item.availNum)
            helper.setText(R.id.tv_amount_7,item.getAssetAmountForSubaccount(isHideCurrency, amountAccuracy))

            helper.setText(R.id.tv_price_1,NumberFormatUtils.approxCurrency(item.total,item.currency_mark,"",amountAccuracy))
            helper.setText(R.id.tv_price_3,NumberFormatUtils.approxCurrency(item.forzen_num,item.currency_mark,"",amountAccuracy))
            helper.setText(R.id.tv_price_2,NumberFormatUtils.approxCurrency(item.availNum,item.currency_mark,"",amountAccuracy))
            helper.setText(R.id.tv_price_7,NumberFormatUtils.approxCurrency(item.subaccountAmount,item.currency_mark,"",amountAccuracy))

            helper.setText(R.id.tv_amount_4, NumberFormatUtils.formatPlain(item.realBalance))
            helper.setText(R.id.tv_price_4, NumberFormatUtils.approxCurrency(item.realBalance,item.currency_mark,"",amountAccuracy))

            helper.setText(R.id.tv_amount_5, NumberFormatUtils.formatPlain(item.unrealBalance))
            helper.setText(R.id.tv_amount_6,item.rate)
        }

        // Both branches are needed because holders are recycled, so a row without frozen amount
        // must reset the underline left by an earlier item.
        if (type == 2 && DigitalAmountFormatter.parseDecimal(item.forzen_num) > 0.0){
            helper?.setVisible(R.id.tv_under_line,true)
        }else{
            helper?.setVisible(R.id.tv_under_line,false)
        }
        // Runs after all binding so the masks also replace type 3 values; all seven amount and
        // price slots are masked whatever the type.
        if(!eyeOpen){
            helper?.setText(R.id.tv_amount_1, "******") //总资产
            helper?.setText(R.id.tv_amount_2, "******") //冻结
            helper?.setText(R.id.tv_amount_3, "******") //可用
            helper?.setText(R.id.tv_amount_4, "******")
            helper?.setText(R.id.tv_amount_5, "******")
            helper?.setText(R.id.tv_amount_6, "******")
            helper?.setText(R.id.tv_amount_7, "******")

            helper?.setText(R.id.tv_price_1, "******") //折合资产
            helper?.setText(R.id.tv_price_2, "******") //冻结
            helper?.setText(R.id.tv_price_3, "******") //可用
            helper?.setText(R.id.tv_price_4, "******")
            helper?.setText(R.id.tv_price_5, "******")
            helper?.setText(R.id.tv_price_6, "******")
            helper?.setText(R.id.tv_price_7, "******")
        }
        resetItemView(helper)
    }

    /**
     * Only stores the flag; visible rows keep their old text until they are bound again, for
     * example after notifyDataSetChanged.
     */
    fun setEyeOpen(eyeOpen: Boolean) {
        this.eyeOpen = eyeOpen
    }


    private var totalCount = 0

    private var lastVisiblePosition = 0
    /**
     * Holds the full list, of which data holds a prefix: slicing starts at the current item count,
     * so both lists must agree on the items already copied.
     */
    private var pendingData = arrayListOf<Coin>()
    private val pageSize = 10

    /**
     * Does nothing when the RecyclerView's layout manager is not a LinearLayoutManager.
     */
    fun addLoadMoreListener(view : RecyclerView){
        if (view.layoutManager !is LinearLayoutManager) return
        val layoutManager = view.layoutManager as LinearLayoutManager
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                totalCount = layoutManager.itemCount
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

                // Example with 25 pending items: at itemCount 10 and last visible 3, 10 <= 13 and
                // 10 < 25, so items 10 to 19 are added. At itemCount 20 and last visible 12, 30 is
                // not below 25, so items 20 to 24 are added. At itemCount 25 loading stops.
                if (totalCount <= (lastVisiblePosition + pageSize) && totalCount < pendingData.size) {
                    if ((totalCount + pageSize) < pendingData.size) {
                        data.addAll(pendingData.subList(totalCount, totalCount + pageSize))
                    }else{
                        data.addAll(pendingData.subList(totalCount, pendingData.size))
                    }
                    // Posted rather than called directly, because RecyclerView rejects adapter
                    // change notifications made from inside a scroll callback.
                    Handler(Looper.getMainLooper()).post{
                        notifyDataSetChanged()
                    }

                }
            }
        })
    }

    /**
     * Keeps the given list by reference and adds nothing to data itself; items are copied only by
     * the scroll listener.
     */
    fun setPendingData(pendingData: ArrayList<Coin>) {
        this.pendingData = pendingData
    }

}
