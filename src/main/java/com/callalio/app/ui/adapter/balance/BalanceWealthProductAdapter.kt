/*
 * Shows balance rows in a BaseNodeAdapter, either as a flat list of coin rows or as up to three
 * expandable wealth-product groups with child rows under them. Callers store source data with
 * setCoinList or setWealthAssets, then call refreshList, which picks the mode from its type
 * argument, rebuilds the nodes and replaces the whole list. getItemType maps each node class to
 * view type 0, 1 or 2. These match the itemViewType of GroupProvider, WealthChildProvider and
 * CryptoProvider, so each provider binds only its own node kind. One eye flag, pushed to all three
 * providers, hides amounts behind asterisks when it is false. Tapping a group header expands or
 * collapses it and sends a payload that animates the arrow.
 */
package com.callalio.app.ui.adapter.balance

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.view.ViewCompat

import cache.CacheManager
import app.resource.LangManager

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callalio.app.R
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.http.api.asset.AssetData
import com.callalio.app.http.api.asset.WealthProductAssetData
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentListData
import com.callalio.app.http.api.financeadv.Hold
import com.callalio.app.http.api.fund.FundAssetData
import com.callalio.app.http.api.fund.FundListData
import com.callalio.app.http.api.fund.HoldAssetData
import com.callalio.app.persistence.database.entity.LimitEntity

/**
 * The eyeFlag given here is only the starting value for the providers, and setEyeFlag can change
 * it later.
 */
class BalanceWealthProductAdapter(context: Context, eyeFlag: Boolean) :
    BaseNodeAdapter() {

    private var groupProvider = GroupProvider(eyeFlag)

    private var childProvider = WealthChildProvider(context, eyeFlag)

    private var cryptoProvider = CryptoProvider(eyeFlag)

    /**
     * The three group nodes are created once and reused on every rebuild, so a group's expanded
     * state stays the same across refreshList calls.
     */
    private var flexFundGroup = GroupNode<FinanceAdvCurrentListData>()
    private var stableFundGroup = GroupNode<HoldAssetData>()
    private var advancedFundGroup = GroupNode<FundAssetData>()

    /**
     * The coin list last passed to buildCoinNodes or setCoinList, which refreshList(0) uses again.
     */
    private var coinList = arrayListOf<AssetData.Coin>()

    /**
     * The wealth data last passed to buildWealthNodes or setWealthAssets, which refreshList with
     * any non-zero type rebuilds from.
     */
    private var wealthAssets = WealthProductAssetData()

    init {
        // The group provider is registered as full span, so in a grid layout each header row takes
        // the whole width.
        addFullSpanNodeProvider(groupProvider)
        addNodeProvider(childProvider)
        addNodeProvider(cryptoProvider)
        // Clicks on these child views go to an item-child click listener set on the adapter. This
        // is separate from the providers' onClick.
        addChildClickViewIds(R.id.cl_title_container, R.id.lly_frozen_contain, R.id.rly_contain)
    }

    /**
     * The numbers returned here must match the providers' itemViewType values. Any other node
     * class gets -1, which no provider handles.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        if (node is GroupNode<*>) {
            return 0
        } else if (node is ItemNode<*>) {
            return 1
        } else if (node is CoinNode<*>) {
            return 2
        }
        return -1
    }

    /**
     * Stores the list as the new coinList and wraps each coin in a CoinNode in the same order, so
     * an empty list gives no rows.
     */
    fun buildCoinNodes(coins: ArrayList<AssetData.Coin>): List<BaseNode> {
        this.coinList = coins
        val nodes = mutableListOf<BaseNode>()

        for (coin in coinList) {
            nodes.add(CoinNode(coin))
        }

        return nodes
    }

    /**
     * A group is added only when its source list is non-empty. Its children are only the entries
     * whose parsed amount is above zero. For example, a flexible hold list with holds "0" and
     * "12.5" adds the flexible group with one child. If every entry is zero, the group is still
     * added, but with no children.
     */
    fun buildWealthNodes(assets: WealthProductAssetData): List<BaseNode> {
        this.wealthAssets = assets
        val nodes = mutableListOf<BaseNode>()
        // The safe-call chain gives 0 when the flexible fund, its list or its hold list is null,
        // and then the group is skipped.
        val flexHoldSize = wealthAssets.flex_fund?.list?.hold_list?.size ?: 0
        if (flexHoldSize > 0) {
            flexFundGroup.data = wealthAssets.flex_fund
            // The child list must be cleared because the same group instance is reused, or each
            // refresh would add the children again.
            flexFundGroup.childNode.clear()
            wealthAssets.flex_fund.list.hold_list?.forEach {
                if (DigitalAmountFormatter.parseDecimal(it.hold) > 0) {
                    flexFundGroup.addChildNode(ItemNode(it))
                }
            }
            nodes.add(flexFundGroup)
        }

        // For stable funds, an entry counts only if its purchase_price parses above zero.
        val stablePriceSize = wealthAssets.stable_fund?.asset_list?.size ?: 0
        if (stablePriceSize > 0) {
            stableFundGroup.data = wealthAssets.stable_fund
            stableFundGroup.childNode.clear()
            wealthAssets.stable_fund.asset_list.forEach {
                if (DigitalAmountFormatter.parseDecimal(it.purchase_price) > 0) {
                    stableFundGroup.addChildNode(ItemNode(it))
                }
            }
            nodes.add(stableFundGroup)
        }

        // For advanced funds, an entry counts only if its user_hold_amount parses above zero.
        val advancedPriceSize = wealthAssets.advanced_fund?.list?.size ?: 0
        if (advancedPriceSize > 0) {
            advancedFundGroup.data = wealthAssets.advanced_fund
            advancedFundGroup.childNode.clear()
            wealthAssets.advanced_fund.list.forEach {
                if (DigitalAmountFormatter.parseDecimal(it.user_hold_amount) > 0) {
                    advancedFundGroup.addChildNode(ItemNode(it))
                }
            }
            nodes.add(advancedFundGroup)
        }
        return nodes
    }

    /**
     * Stores the coins without building nodes, so nothing changes on screen until refreshList(0)
     * runs.
     */
    fun setCoinList(coins: ArrayList<AssetData.Coin>) {
        this.coinList = coins
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshList(type: Int) {
        val nodes = if (type == 0) {
            buildCoinNodes(coinList)
        } else {
            buildWealthNodes(wealthAssets)
        }
        setList(nodes)
        notifyDataSetChanged()
    }

    /**
     * Binds one coin per row in the crypto layout, with amount and price text formatted at the
     * coin's amount precision.
     */
    class CryptoProvider(private var eyeFlag: Boolean) :
        BaseNodeProvider() {


        /**
         * Maps each currency mark to its LimitEntity. It is filled once from the cache when the
         * provider is built, and for a duplicate mark the later entry replaces the earlier one.
         */
        private val entityMap = androidx.collection.ArrayMap<String, LimitEntity>()


        init {
            val allSymbole =
                CacheManager.getInstance().getLimits()
            if (allSymbole != null) {
                for (symbole in allSymbole) {
                    entityMap.put(symbole.currencyMark, symbole)
                }
            }
        }

        override val itemViewType: Int
            get() = 2

        override val layoutId: Int
            get() = R.layout.item_balance_wealth_crypto

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val coin = (item as CoinNode<*>).data as AssetData.Coin
            val isEnVersion: Boolean =
                LangManager.isNotChinese()
            // Precision stays at 8 when the cache had no limit entity for this coin's mark.
            var countPrecision = 8
            val entity = entityMap.get(coin.currency_mark)
            if (entity != null) {
                entity.valuationPrecision
                countPrecision = entity.amountPrecision
            }
            // setGone with true hides the rate icon and the second and third containers in every
            // coin row.
            helper.setGone(R.id.iv_rate, true)
            helper.setGone(R.id.lly_contain_2, true)
            helper.setGone(R.id.lly_contain_3, true)
            ImageUtils.loadCircleImage(coin.currency_logo, helper.getView(R.id.iv_logo))

            helper.setText(R.id.tv_name, coin.currency_mark)
            helper.setText(R.id.tv_amount_1, coin.getAssetCount(isEnVersion, countPrecision))
            helper.setText(R.id.tv_amount_2, coin.getForzen_num(countPrecision))
            helper.setText(R.id.tv_amount_3, coin.getAssetNum(isEnVersion, countPrecision))

            helper.setText(
                R.id.tv_price_1,
                NumberFormatUtils.formatCurrencyAmount(
                    coin.count,
                    coin.currency_mark,
                    "",
                    countPrecision
                )
            )
            helper.setText(
                R.id.tv_price_2, NumberFormatUtils.formatCurrencyAmount(
                    coin.forzen_num,
                    coin.currency_mark,
                    "",
                    countPrecision
                )
            )
            helper.setText(
                R.id.tv_price_3, NumberFormatUtils.formatCurrencyAmount(
                    coin.num,
                    coin.currency_mark,
                    "",
                    countPrecision
                )
            )

            // The underline shows only when the frozen amount parses above zero, so "0" or an
            // empty amount hides it.
            if (DigitalAmountFormatter.parseDecimal(coin.forzen_num) > 0) {
                helper.setVisible(R.id.tv_under_line, true)
            } else {
                helper.setVisible(R.id.tv_under_line, false)
            }

            // Masking also covers tv_amount_4 to 6 and tv_price_4 to 6, which this method never
            // fills otherwise.
            if (!eyeFlag) {
                helper.setText(R.id.tv_amount_1, "******")
                helper.setText(R.id.tv_amount_2, "******")
                helper.setText(R.id.tv_amount_3, "******")
                helper.setText(R.id.tv_amount_4, "******")
                helper.setText(R.id.tv_amount_5, "******")
                helper.setText(R.id.tv_amount_6, "******")

                helper.setText(R.id.tv_price_1, "******")
                helper.setText(R.id.tv_price_2, "******")
                helper.setText(R.id.tv_price_3, "******")
                helper.setText(R.id.tv_price_4, "******")
                helper.setText(R.id.tv_price_5, "******")
                helper.setText(R.id.tv_price_6, "******")
            }
        }

        /**
         * Tapping a coin row does nothing here. Only the child view ids registered on the adapter
         * report clicks.
         */
        override fun onClick(helper: BaseViewHolder, view: View, item: BaseNode, position: Int) {

        }

        fun setEyeFlag(eyeFlag: Boolean) {
            this.eyeFlag = eyeFlag
        }
    }

    /**
     * Binds a child row of a wealth group. The same layout is relabelled for flexible, stable or
     * advanced holdings.
     */
    class WealthChildProvider(context: Context, private var eyeFlag: Boolean) :
        BaseNodeProvider() {

        override val itemViewType: Int
            get() = 1

        override val layoutId: Int
            get() = R.layout.item_balance_wealth_product_child

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val childNode = item as ItemNode<*>
            // The kind is found by comparing the exact canonical class name stored in
            // ItemNode.dataType, so only these three exact classes take a branch.
            val isFlexibleFund = childNode.dataType == Hold::class.java.canonicalName
            val isStableFund = childNode.dataType == HoldAssetData.AssetListBean::class.java.canonicalName
            val isAdvancedFund = childNode.dataType == FundAssetData.ListBean::class.java.canonicalName
            if (isFlexibleFund) {
                val holdBean = childNode.data as Hold
                // Flexible rows hide the first item line and start at item 2. Stable and advanced
                // rows show all five lines.
                helper.setGone(R.id.rl_item_1, true)
                helper.setGone(R.id.rl_item_2, false)
                ImageUtils.loadCircleImage(holdBean.currency_logo, helper.getView(R.id.iv_logo))
                helper.setText(R.id.tv_name, holdBean.currency_mark)
                helper.setText(R.id.tv_group_name, R.string.Balance_Flexible)
                helper.setText(R.id.tv_item_2, R.string.App_OtcMerchantApplyApproval_Status)
                helper.setText(R.id.tv_item_2_value, R.string.Web_0710_B20)
                helper.setText(R.id.tv_item_3, R.string.App_0106_B3)
                helper.setText(
                    R.id.tv_item_3_value,
                    DigitalAmountFormatter.formatPercentNoSign(holdBean.annualization)
                )
                helper.setText(R.id.tv_item_4, R.string.App_EllaTixLock_LockAmount)
                // A null currency mark gives an empty suffix, so the text becomes the hold amount
                // and a trailing space.
                helper.setText(R.id.tv_item_4_value, "${holdBean.hold} ${holdBean.currency_mark ?: ""}")
                helper.setText(R.id.tv_item_5, R.string.App_0925_B46)
                helper.setText(
                    R.id.tv_item_5_value,
                    "${NumberFormatUtils.formatUsdtValue(holdBean.total_interest)} ${holdBean.currency_mark ?: ""}"
                )
            } else if (isStableFund) {
                val assetBean = childNode.data as HoldAssetData.AssetListBean
                helper.setGone(R.id.rl_item_1, false)
                helper.setGone(R.id.rl_item_2, false)
                // The logo comes from CommUtils.currencyInfoMap keyed by the collect currency
                // mark. An unknown mark passes a null logo to loadCircleImage.
                val currencyInfo = CommUtils.currencyInfoMap[assetBean.collect_currency_mark]
                ImageUtils.loadCircleImage(currencyInfo?.currency_logo, helper.getView(R.id.iv_logo))
                helper.setText(R.id.tv_name, assetBean.fund_name)
                helper.setText(R.id.tv_group_name, R.string.Web_1123_B0)
                helper.setText(R.id.tv_item_1, R.string.App_OtcMerchantApplyApproval_Status)
                helper.setText(R.id.tv_item_1_value, context.getString(FundListData.ListBean.getStatusDes(assetBean.status)))
                helper.setText(R.id.tv_item_2, R.string.App_0301_D34)
                // For example, a product_limit of 30 shows as "30" followed directly by the
                // localized day unit.
                helper.setText(R.id.tv_item_2_value, formatDayLimit(assetBean.product_limit))
                helper.setText(R.id.tv_item_3, R.string.App_1210_B1)
                helper.setText(R.id.tv_item_3_value, assetBean.profit_rate)
                helper.setText(R.id.tv_item_4, R.string.App_OtcPlaceBuyOrder_PurchaseAmount)
                helper.setText(R.id.tv_item_4_value,
                    "${assetBean.purchase_price} ${assetBean.collect_currency_mark}")
                helper.setText(R.id.tv_item_5, R.string.App_0716_B24)
                helper.setText(R.id.tv_item_5_value,
                    "${NumberFormatUtils.formatUsdtValue(assetBean.profit_price_usdt)} ${assetBean.collect_currency_mark}")
            } else if (isAdvancedFund) {
                val assetBean = childNode.data as FundAssetData.ListBean
                helper.setGone(R.id.rl_item_1, false)
                helper.setGone(R.id.rl_item_2, false)
                // Advanced funds look up the logo by coll_mark instead of collect_currency_mark.
                val currencyInfo = CommUtils.currencyInfoMap[assetBean.coll_mark]
                ImageUtils.loadCircleImage(currencyInfo?.currency_logo, helper.getView(R.id.iv_logo))
                helper.setText(R.id.tv_name, assetBean.fund_name)
                helper.setText(R.id.tv_group_name, R.string.Web_1123_B1)
                helper.setText(R.id.tv_item_1, R.string.App_OtcMerchantApplyApproval_Status)
                helper.setText(R.id.tv_item_1_value, context.getString(FundListData.ListBean.getStatusDes(assetBean.status)))
                helper.setText(R.id.tv_item_2, R.string.App_0301_D34)
                helper.setText(R.id.tv_item_2_value, formatDayLimit(assetBean.product_limit))
                helper.setText(R.id.tv_item_3, R.string.App_1210_B1)
                helper.setText(R.id.tv_item_3_value, assetBean.profit_rate)
                helper.setText(R.id.tv_item_4, R.string.App_OtcPlaceBuyOrder_PurchaseAmount)
                helper.setText(R.id.tv_item_4_value, "${assetBean.user_hold_amount} ${assetBean.coll_mark ?: ""}")
                helper.setText(R.id.tv_item_5, R.string.App_0716_B24)
                helper.setText(R.id.tv_item_5_value, assetBean.profit_value)
            }

            // Only the rate, amount and profit values are masked. Status and day limit stay
            // visible.
            if (!eyeFlag) {
                helper.setText(R.id.tv_item_3_value, "******")
                helper.setText(R.id.tv_item_4_value, "******")
                helper.setText(R.id.tv_item_5_value, "******")
            }
        }

        // Product limit in days followed by the localized day unit
        fun formatDayLimit(days: Int): String {
            return "$days${LangManager.getString2(R.string.App_EllaTixComing_DayUnit)}"
        }

        override fun onClick(helper: BaseViewHolder, view: View, item: BaseNode, position: Int) {

        }

        fun setEyeFlag(eyeFlag: Boolean) {
            this.eyeFlag = eyeFlag
        }

    }

    /**
     * Binds a group header with the group's name, its USDT total and an arrow that shows whether
     * the group is expanded.
     */
    class GroupProvider(private var eyeFlag: Boolean) : BaseNodeProvider() {

        override val itemViewType: Int
            get() = 0

        override val layoutId: Int
            get() = R.layout.item_balance_wealth_product_group

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val groupNode = item as GroupNode<*>
            // A full bind sets the arrow directly with no animation, so a recycled view shows the
            // current state: 0 degrees when collapsed, -180 when expanded.
            if (!groupNode.isExpanded) {
                helper.getView<ImageView>(R.id.iv_vector).rotation = 0f
            } else {
                helper.getView<ImageView>(R.id.iv_vector).rotation = -180f
            }

            // The group's title and total are chosen by the runtime type of its data. A group
            // whose data was never set returns Unit, matches none of the branches and leaves the
            // text untouched.
            if (groupNode.data is FinanceAdvCurrentListData) {
                val assets = groupNode.data as FinanceAdvCurrentListData
                helper.setText(R.id.tv_name, R.string.Balance_Flexible)
                // Every group total is formatted as USDT with 2 decimal places.
                helper.setText(
                    R.id.tv_amount,
                    NumberFormatUtils.formatUsdtTotal(assets.list.total_hold_usdt, "USDT", "", 2)
                )
            } else if (groupNode.data is HoldAssetData) {
                val assets = groupNode.data as HoldAssetData
                helper.setText(R.id.tv_name, R.string.Web_1123_B0)
                helper.setText(
                    R.id.tv_amount,
                    NumberFormatUtils.formatUsdtTotal(assets.total_asset_usdt, "USDT", "", 2)
                )
            } else if (groupNode.data is FundAssetData) {
                val assets = groupNode.data as FundAssetData
                helper.setText(R.id.tv_name, R.string.Web_1123_B1)
                helper.setText(
                    R.id.tv_amount,
                    NumberFormatUtils.formatUsdtTotal(assets.fund_total_value_usdt, "USDT", "", 2)
                )
            }

            if (!eyeFlag) {
                helper.setText(R.id.tv_amount, "******")
            }
        }

        override fun onClick(helper: BaseViewHolder, view: View, item: BaseNode, position: Int) {
            // Tapping the header toggles the group with animation and notification. The expand
            // marker payload sends the header's rebind through the payload convert below, not the
            // full convert.
            getAdapter()?.expandOrCollapse(position, true, true, PAYLOAD_EXPAND)
        }

        /**
         * Runs for partial rebinds that carry payloads, so that only the arrow changes.
         */
        override fun convert(
            helper: BaseViewHolder,
            item: BaseNode,
            payloads: List<Any>
        ) {
            val groupNode = item as GroupNode<*>
            // A group with no children shows no arrow animation, for example one whose entries all
            // parsed to zero in buildWealthNodes.
            if (groupNode.childNode.size == 0) {
                return
            }
            for (payload in payloads) {
                if (payload is Int) {
                    /*
                        这里使用payload转递参数实现展开收起的动画效果
                     */
                    if (payload == PAYLOAD_EXPAND) {
                        animateArrow(helper, groupNode,true)
                    }
                }
            }
        }

        fun setEyeFlag(eyeFlag: Boolean) {
            this.eyeFlag = eyeFlag
        }

        /**
         * This runs after expandOrCollapse, so isExpanded already holds the new state. Expanded
         * turns the arrow to 180 degrees and collapsed back to 0, over 200 ms with deceleration.
         */
        private fun animateArrow(helper: BaseViewHolder, item: BaseNode, animate: Boolean) {
            val groupNode = item as GroupNode<*>
            val vector: View = helper.getView(R.id.iv_vector)

            if (groupNode.isExpanded) {
                if (animate) {
                    ViewCompat.animate(vector)
                        .setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(180F).start()
                } else {
                    // The branch without animation sets the rotation at once. Only true is passed
                    // in this class.
                    vector.setRotation(-180F)
                }
            } else {
                if (animate) {
                    ViewCompat.animate(vector)
                        .setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(-0F).start()
                } else {
                    vector.setRotation(-0f)
                }
            }
        }
    }

    /**
     * A leaf node wrapping one wealth holding. A null childNode makes it a leaf, and dataType
     * holds the data's canonical class name, which WealthChildProvider compares.
     */
    class ItemNode<T : Any>(val data: T) : BaseNode() {

        val dataType = data::class.java.canonicalName

        override val childNode: MutableList<BaseNode>?
            get() = null
    }

    /**
     * A leaf node for one coin. Its dataType is private and is not read here.
     */
    class CoinNode<T : Any>(val data: T) : BaseNode() {

        private val dataType = data::class.java.canonicalName

        override val childNode: MutableList<BaseNode>?
            get() = null
    }

    /**
     * An expandable header node that starts collapsed and keeps its children in its own list,
     * which buildWealthNodes clears and fills again.
     */
    class GroupNode<T>() : BaseExpandNode() {

        private var dataValue: T? = null

        // Falls back to Unit while no data has been set
        @Suppress("UNCHECKED_CAST")
        var data: T
            get() = dataValue ?: Unit as T
            set(value) {
                dataValue = value
            }

        init {
            isExpanded = false
        }

        private val childNodes: MutableList<BaseNode> = mutableListOf()

        /**
         * A null child is ignored and not added.
         */
        fun addChildNode(childNode: BaseNode?) {
            childNode ?: return
            childNodes.add(childNode)
        }

        override val childNode: MutableList<BaseNode>
            get() = childNodes
    }

    /**
     * Stores the flag in all three providers without notifying the adapter. Rows change only when
     * they bind again, for example after refreshList.
     */
    fun setEyeFlag(eyeFlag: Boolean) {
        groupProvider.setEyeFlag(eyeFlag)
        childProvider.setEyeFlag(eyeFlag)
        cryptoProvider.setEyeFlag(eyeFlag)
    }

    companion object {
        /**
         * The marker that GroupProvider.onClick sends with an expand or collapse. The payload
         * convert runs the arrow animation only for an Int equal to it.
         */
        private const val PAYLOAD_EXPAND = 110
    }

    /**
     * Stores the wealth data without rebuilding, so it takes effect on the next refreshList with a
     * non-zero type.
     */
    fun setWealthAssets(wealthAssets: WealthProductAssetData) {
        this.wealthAssets = wealthAssets
    }


}
