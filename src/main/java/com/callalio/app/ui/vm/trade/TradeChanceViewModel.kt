/*
 * Backs the trading-opportunity screen by fetching four ranking lists ("hot", "rise", "trade",
 * "new") and a list of zone labels through HotMarketApi, caching each list, and exposing the
 * selected tab's list through marketList plus toggled observable flags. Market snapshots arrive as
 * sticky MarketData events on RxBus and rebuild allMarkets. That list supplies change rates to
 * ranking items and decides which labels get a sort request, while SubscribContent events update
 * matching allMarkets entries in place. init must run right after construction because it assigns
 * the context that readBundle and loadDrawables read. The bus subscriptions opened in onCreate are
 * removed in onDestroy.
 */
package com.callalio.app.ui.vm.trade

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.AnalyticsUtils
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.webSocket.model.SubscribContent
import com.callalio.app.app.AppConfig
import com.callalio.app.ui.fragment.TradeDetailFragment
import com.callalio.app.ui.fragment.pairsort.TradePairLabelSortFragment
import com.callalio.app.ui.fragment.pairsort.TradePairRankFragment
import com.callalio.app.ui.fragment.trade.TradeZonesFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.bz_trade.data.model.MarketData
import com.callalio.bz_trade.data.model.MarketEntity
import com.callalio.bz_trade.data.model.ValraTiaListInfo
import com.callalio.bz_trade.data.model.ValraTiaListItem
import com.callalio.bz_trade.data.model.ValraTiaSortInfo
import com.callalio.bz_trade.data.model.ValraTiaSortList
import com.callalio.bz_trade.data.model.TradeRankInfo
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import app.network2.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import resource.ResourceUtils
import me.goldze.mvvmhabit.utils.RxUtils
import api.HotMarketApi
import theme.ThemeUtils

/**
 * 交易机会页面 ViewModel
 */
class TradeChanceViewModel(app: Application) : MyBaseViewModel(app) {
    /**
     * A toggle whose value carries no meaning: every flip to the opposite value tells observers
     * that marketList or the ranking data changed.
     */
    val listRefresh = ObservableBoolean()           // 列表刷新
    private val rankRefresh = ObservableBoolean()
    private val detailRefresh = ObservableBoolean()         // 详情刷新
    private val zoneRefresh = ObservableBoolean()
    private val titleText = ObservableField("")             // 标题
    private val descText = ObservableField("")              // 描述
    val emptyState = ObservableBoolean()            // 空状态
    /**
     * Also a toggle, flipped by setLabelSortData each time labelSortList has been rebuilt.
     */
    val labelSortReady = ObservableBoolean()        // 标签排序就绪

    /**
     * Declared nullable but always initialised; refreshDisplayList clears it and refills it with
     * the entries of whichever ranking list matches selectedTab.
     */
    val marketList: ArrayList<MarketEntity>? = ArrayList()  // 市场列表
    val labelId = 0                                                 // 标签ID
    /**
     * Both subscriptions are registered with RxSubscriptions in onCreate and removed from it in
     * onDestroy.
     */
    private var marketSubscription: Disposable? = null              // 市场订阅
    private var contentSubscription: Disposable? = null
    /**
     * Millisecond timestamp of the last MarketData event that was processed, used to throttle
     * rebuilds of allMarkets.
     */
    private var lastUpdateTime: Long = 0                            // 最后更新时间
    var isSubscribed = true                                         // 首次收到行情时刷新排行榜
    val selectedTab = ObservableInt(0)                              // 选中的标签页：0-热门排行，1-涨幅排行，2-成交排行，3-新币
    /**
     * Assigned only by readBundle when a bundle is passed; otherwise it keeps its initial value,
     * and copyLabelUrl copies whatever it holds.
     */
    private var labelUrl = ""                                       // 标签页URL

    /**
     * Assigned in init; readBundle and loadDrawables read it, so calling either before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    // 排行榜数据列表
    private val hotList = ArrayList<MarketEntity>()        // 热门排行
    /**
     * Filled by loadRanking("rise") and shown when selectedTab is 1.
     */
    private val rewardList = ArrayList<MarketEntity>()     // 涨幅排行
    private val tradeList = ArrayList<MarketEntity>()      // 成交排行
    private val newList = ArrayList<MarketEntity>()        // 新币

    /**
     * Rebuilt from scratch on each accepted MarketData event; read by setLabelPairs, loadRanking,
     * syncChangeRates and onContentUpdate.
     */
    private val allMarkets = ArrayList<MarketEntity>()     // 全部市场数据

    // 分区标签数据
    private val labelList = ArrayList<ValraTiaListItem>()
    /**
     * One sort entry per paired label, ordered like labelIdList; rebuilt only once every requested
     * label has answered.
     */
    val labelSortList = ArrayList<ValraTiaSortList>()
    /**
     * Keyed by label id and filled as loadLabelSort responses arrive in any order.
     */
    private val labelSortMap = HashMap<Int, ValraTiaSortList>()
    /**
     * labelIdList and labelNameList are parallel: index i of one matches index i of the other,
     * which setLabelSortData relies on.
     */
    private val labelIdList = ArrayList<Int>()
    private val labelNameList = ArrayList<String>()

    
    // 图标资源
    private var sortNormal: Drawable? = null
    private var sortUp: Drawable? = null
    private var sortDown: Drawable? = null
    private var triangleNormal: Drawable? = null
    private var triangleUp: Drawable? = null
    private var triangleDown: Drawable? = null

    // 颜色值
    private var upColor = 0
    private var downColor = 0
    /**
     * Read from theme attributes in init and exposed read-only for the view.
     */
    var subTextColor = 0
        private set
    var textColor = 0
        private set

    // 字体
    var mediumTypeface: Typeface? = null
        private set
    var boldTypeface: Typeface? = null
        private set

    /**
     * Runs reloadData, which calls finish().
     */
    private val boldCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            reloadData()
        }
    })

    val tradeZoneMoreCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            AppUtils.startContainerActivity(app, TradeZonesFragment::class.java.canonicalName)
            AnalyticsUtils.logEvent("market_chance_zone_more")
        }
    })

    /**
     * Turns the selected tab into the same ranking key that readBundle maps back to a tab; for
     * example, tab 2 sends "trade", and any index outside 0..3 sends "new".
     */
    val tradeRankMoreCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            val bd = Bundle()
            val title = when (selectedTab.get()) {
                0 -> "hot"
                1 -> "rise"
                2 -> "trade"
                3 -> "new"
                else -> "new"
            }
            bd.putString("bundle_title", title)
            startContainerBar(TradePairRankFragment::class.java.canonicalName, bd)
            AnalyticsUtils.logEvent("market_chance_ranking_more")
        }
    })

    /**
     * The tab is set before refreshDisplayList so the cached list for the new tab appears at once;
     * loadRanking then refetches it, and its response shows the list again.
     */
    val tradeHotCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            selectedTab.set(0)
            refreshDisplayList()
            loadRanking("hot")
            AnalyticsUtils.logEvent("market_chance_ranking_hot")
        }
    })

    val tradeGainerCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            selectedTab.set(1)
            refreshDisplayList()
            loadRanking("rise")
            AnalyticsUtils.logEvent("market_chance_ranking_gainer")
        }
    })

    val tradeTurnoverCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            selectedTab.set(2)
            refreshDisplayList()
            loadRanking("trade")
            AnalyticsUtils.logEvent("market_chance_ranking_turnover")
        }
    })

    val tradeNewCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            selectedTab.set(3)
            refreshDisplayList()
            loadRanking("new")
            AnalyticsUtils.logEvent("market_chance_ranking_new")
        }
    })

    private val copyCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            copyLabelUrl()
        }
    })

    private val detailCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            toggleDetail()
        }
    })

    /**
     * 初始化
     */
    fun init(context: Context, b: Bundle?) {
        // context must be assigned first, because readBundle and loadDrawables read it.
        this.context = context
        subTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_2)
        textColor = ThemeUtils.getAttrColor(context, R.attr.color_text_0)
        mediumTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium)
        boldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold)

        // Reading the bundle before the ranking requests sets selectedTab, so each response knows
        // which tab is visible.
        readBundle(b)
        loadDrawables()
        // The four requests run concurrently and may answer in any order; each answer only
        // replaces its own list.
        loadRanking("hot")
        loadRanking("new")
        loadRanking("rise")
        loadRanking("trade")

        // setLabelPairs returns early until market data exists, so labels fetched before the first
        // snapshot are paired later, when refreshRanking runs.
        loadLabelList()
        refreshTitles()
    }

    private fun reloadData() {
        finish()
    }

    /**
     * 加载标签列表
     */
    @SuppressLint("CheckResult")
    fun loadLabelList() {
        // Appends to labelList without clearing it, then tries to pair labels with markets;
        // failures go to AppUtils.handleError.
        ApiClient.getInstance().create(HotMarketApi::class.java)
            .getLabelList()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                if (it.isSuccess) {
                    val list = (it.data as ValraTiaListInfo).data
                    labelList.addAll(list)
                    setLabelPairs()
                }
            }, { 
                AppUtils.handleError(it)
            })
    }

    /**
     * 设置标签配对
     */
    private fun setLabelPairs() {
        // Pairing needs both market data and labels, which come from independent async sources, so
        // whichever arrives second does the work.
        if (allMarkets.isEmpty()) {
            return
        }
        if (labelList.isEmpty()) {
            return
        }
        val map = allMarkets

        labelNameList.clear()
        labelSortMap.clear()
        for (it in labelList) {
            // allMarkets is an ArrayList, so getOrNull(it.id) treats the label id as a list index;
            // an id at or beyond the list size returns
            // null.
            if (map.getOrNull(it.id) == null) {
                // 无交易对
            } else {
                labelIdList.add(it.id)
                labelNameList.add(ResourceUtils.getLocalizedText(it.title))
                // Stops once more than three ids are held; starting from an empty list, adding the
                // fourth id makes the size 4 and the loop breaks.
                if (labelIdList.size > 3) {
                    break
                }
            }
        }
        // One sort request per collected id; setLabelSortData waits for all of them.
        for (it in labelIdList) {
            loadLabelSort(it)
        }

    }

    /**
     * 加载标签排序
     */
    @SuppressLint("CheckResult")
    fun loadLabelSort(id: Int) {
        // The request body is the JSON object with the single property label_id, sent as
        // application/json.
        val json = JsonObject()
        json.addProperty("label_id", id)
        ApiClient.getInstance().create(HotMarketApi::class.java).getLabelSort(
            json.toString().toRequestBody(
                "application/json".toMediaType()
            )
        )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                // A null payload and an unsuccessful result both show the response error. A
                // successful but empty list adds nothing to labelSortMap, so the size check in
                // setLabelSortData cannot pass for that round.
                if (it.data != null) {
                    if (it.isSuccess) {
                        val info = it.data as ValraTiaSortInfo
                        if (info.data.isNotEmpty()) {
                            // Only the first sort list of each label is kept.
                            labelSortMap[id] = info.data[0]
                            setLabelSortData()
                        }
                    } else {
                        AppUtils.showResponseError(it)
                    }
                } else {
                    AppUtils.showResponseError(it)
                }

            }, { AppUtils.handleError(it) })
    }

    /**
     * 设置标签排序数据
     */
    private fun setLabelSortData() {
        // Waits until every requested id has a result: with four ids, the first three responses
        // skip this block and the fourth builds the list. Iterating labelIdList restores request
        // order whatever order the responses came in.
        if (labelSortMap.size >= labelIdList.size) {
            labelSortList.clear()
            for (index in labelIdList.indices) {
                val id = labelIdList[index]
                val list = labelSortMap[id]
                if (list != null) {
                    // Tags each result with its id and its localized name by shared index;
                    // openLabelSort later reads both.
                    list.setLabel_id(id)
                    list.setZoneType(labelNameList[index])
                    labelSortList.add(list)
                }
            }
            labelSortReady.set(!labelSortReady.get())
        }
    }

    /**
     * 加载图标资源
     */
    private fun loadDrawables() {
        // Drawables and the up and down colors all resolve against the context set in init.
        sortNormal = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal)
        sortUp = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up)
        sortDown = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down)
        triangleNormal = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal)
        triangleUp = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s)
        triangleDown = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s)
        upColor = ThemeUtils.getAttrColor(context, R.attr.color_primary_active)
        downColor = ThemeUtils.getAttrColor(context, R.attr.color_danger_default)
    }

    /**
     * 加载排行榜数据
     */
    @SuppressLint("CheckResult")
    fun loadRanking(type: String) {
        // Fetches one ranking, turns each item into a MarketEntity tagged with its type, and
        // stores the items in that type's list.
        ApiClient.getInstance().create(HotMarketApi::class.java).getRankList(type)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                if (it.isSuccess) {
                    val entityList = ArrayList<MarketEntity>()
                    val ranksList = (it.data as ArrayList<TradeRankInfo>)
                    // Collects, comma-terminated, the pairIds not yet in AppConfig.pairMap; for
                    // example, two unknown pairs give "a,b,".
                    val handle = StringBuffer()
                    AppUtils.initPairCache()
                    for (item in ranksList) {
                        // Items whose take_down is 0 are skipped, so only items with a nonzero
                        // value are listed.
                        if (item.take_down == 0) {
                            continue
                        }
                        // Copies the live change rate from every allMarkets entry with the same
                        // currency and base id, so the last match wins. With no market data yet,
                        // the item keeps the rate the server sent.
                        for (tz in allMarkets) {
                            if (tz.currency_id == item.currency_id
                                && tz.baseid == item.base_id
                            ) {
                                item.setDay_change_rate(tz.change_rate.toString())
                            }
                        }
                        entityList.add(MarketEntity(item, type))
                        if (!AppConfig.pairMap.containsKey(item.pairIds)) {
                            handle.append(item.pairIds + ",")
                        }
                    }
                    // The "hot" branch does not flip listRefresh itself; the refreshDisplayList
                    // call below flips it for every type. A type outside the four is stored
                    // nowhere.
                    when (type) {
                        "hot" -> {
                            hotList.clear()
                            hotList.addAll(entityList)
                        }

                        "new" -> {
                            newList.clear()
                            newList.addAll(entityList)
                            if (selectedTab.get() == 3) {
                                listRefresh.set(!listRefresh.get())
                            }
                        }

                        "rise" -> {
                            rewardList.clear()
                            rewardList.addAll(entityList)
                            if (selectedTab.get() == 1) {
                                listRefresh.set(!listRefresh.get())
                            }
                        }

                        "trade" -> {
                            tradeList.clear()
                            tradeList.addAll(entityList)
                            if (selectedTab.get() == 2) {
                                listRefresh.set(!listRefresh.get())
                            }
                        }
                    }
                    // Rebuilds marketList for the current tab, whichever ranking just arrived.
                    refreshDisplayList()
                }
            }, { 
                AppUtils.handleError(it)
            })
    }

    /**
     * 读取参数
     */
    fun readBundle(b: Bundle?) {
        // A null bundle leaves both selectedTab and labelUrl untouched; an unknown title leaves
        // the tab as it was.
        if (b != null) {
            b.getString("bundle_title")?.let {
                when (it) {
                    "hot" -> selectedTab.set(0)
                    "new" -> selectedTab.set(3)
                    "rise" -> selectedTab.set(1)
                    "trade" -> selectedTab.set(2)
                }
            }
            labelUrl = String.format("www.trading-site.example/%s/label/%s", ResourceUtils.getLanguage(context), labelId)
        }
    }

    /**
     * 接收市场数据
     */
    override fun onCreate() {
        super.onCreate()

        // Being sticky, the subscription receives the latest MarketData posted before this screen
        // existed, so allMarkets can fill without waiting for a new event.
        marketSubscription = RxBus.getDefault().toObservableSticky(
            MarketData::class.java
        ).subscribe({ data ->
            try {
            // 限制更新频率，最小间隔500ms
            if (System.currentTimeMillis() - lastUpdateTime > 500) {
                // Events within 500 ms of the last accepted one are dropped, not deferred: after
                // an update at 1000, an event at 1400 is ignored and one at 1501 is processed.
                // Exactly 500 ms is also dropped because the comparison is strict.
                lastUpdateTime = System.currentTimeMillis()
                allMarkets.clear()
                for (it in data.list) {
                    for (item in it.list) {
                        // Flattens every group's items into one list in order, passing the group,
                        // its title, the item and the entity's position in allMarkets.
                        val entity = MarketEntity(it, it.title, item, allMarkets.size)
                        allMarkets.add(entity)
                    }
                }
                // Only the first accepted snapshot triggers refreshRanking. Later snapshots
                // replace allMarkets, but ranking rates are copied again only by later
                // refreshRanking or loadRanking calls.
                if (isSubscribed) {
                    isSubscribed = false
                    refreshRanking()
                }
            }
            } catch (e: Exception) {
                // Catching here keeps the subscription alive. Otherwise RxJava would route the
                // exception to onError and the bus subscription would end.
                AppUtils.handleError(e)
            }
        }, {
            AppUtils.handleError(it)
        })
        RxSubscriptions.add(marketSubscription)

        // Not sticky, so only pushes sent after subscribing arrive; errors go to an empty handler.
        contentSubscription = RxBus.getDefault().toObservable(
            SubscribContent::class.java
        ).subscribe({ content ->
            onContentUpdate(content)
        }, {
        })
        RxSubscriptions.add(contentSubscription)
    }

    /**
     * 接收WebSocket数据更新
     */
    fun onContentUpdate(content: SubscribContent) {
        // For each pushed market, only the first allMarkets entry whose pair_trade equals the
        // symbol is updated; symbols with no match are ignored. The view is not signalled here.
        for (market in content.markets) {
            for (item in allMarkets) {
                if (item != null && item.pair_trade == market.symbol) {
                    // 更新市场数据
                    item.refreshValue(market)
                    break
                }
            }
        }
    }

    /**
     * 刷新排行榜
     */
    fun refreshRanking() {
        // Pairs labels first, then copies live rates into the ranking lists, and finally flips
        // listRefresh so the view redraws.
        setLabelPairs()
        // 同步市场数据到排行榜
        syncChangeRates()
        listRefresh.set(!listRefresh.get())
    }

    /**
     * 同步变化率到排行榜列表
     */
    fun syncChangeRates() {
        // A nested scan of every ranking item against every market: 20 items and 500 markets make
        // 10,000 comparisons per list. Each match overwrites the item's rate.
        for (item in hotList) {
            for (market in allMarkets) {
                if (market.currency_id == item.currency_id && market.baseid == item.baseid) {
                    item.setChange_rate(market.change_rate)
                }
            }
        }
        for (item in rewardList) {
            for (market in allMarkets) {
                if (market.currency_id == item.currency_id && market.baseid == item.baseid) {
                    item.setChange_rate(market.change_rate)
                }
            }
        }
        for (item in tradeList) {
            for (market in allMarkets) {
                if (market.currency_id == item.currency_id && market.baseid == item.baseid) {
                    item.setChange_rate(market.change_rate)
                }
            }
        }
        for (item in newList) {
            for (market in allMarkets) {
                if (market.currency_id == item.currency_id && market.baseid == item.baseid) {
                    item.setChange_rate(market.change_rate)
                }
            }
        }
    }

    /**
     * 刷新显示列表
     */
    fun refreshDisplayList() {
        // Clearing first means a tab index outside 0..3 leaves the list empty, which then sets
        // emptyState to true.
        marketList?.clear()
        when (selectedTab.get()) {
            0 -> marketList?.addAll(hotList)
            1 -> marketList?.addAll(rewardList)
            2 -> marketList?.addAll(tradeList)
            3 -> marketList?.addAll(newList)
        }
        refreshTitles()
        // The null check only satisfies the nullable declaration; the property is always
        // initialised.
        if (marketList != null && marketList.isEmpty()) {
            emptyState.set(true)
        } else {
            emptyState.set(false)
        }
        listRefresh.set(!listRefresh.get())
    }

    /**
     * 切换详情
     */
    private fun toggleDetail() {
        detailRefresh.set(!detailRefresh.get())
    }


    /**
     * 点击项目
     */
    fun openDetail(item: MarketEntity) {
        // Passes the whole entity as a Serializable along with its top flag to the detail screen.
        val bd = Bundle()
        bd.putSerializable("bundle_market", item)
        bd.putBoolean("bundle_value", item.isTopFlag)
        startLandContainerBar(TradeDetailFragment::class.java.canonicalName, bd)
    }

    /**
     * 打开标签排序
     */
    fun openLabelSort(item: ValraTiaSortList) {
        // Relies on label_id and zoneType having been set in setLabelSortData, and logs the zone
        // name as an analytics parameter.
        val bd = Bundle()
        bd.putInt("bundle_id", item.label_id)
        bd.putString("bundle_title", item.zoneType)
        startContainerBar(TradePairLabelSortFragment::class.java.canonicalName, bd)
        val bundle = Bundle()
        bundle.putString("zone_name", item.zoneType)
        AnalyticsUtils.logEventWithParams("market_chance", bundle)
    }

    /**
     * 刷新标题
     */
    fun refreshTitles() {
        // Tab values outside 0..3 leave the title and description as they were.
        when (selectedTab.get()) {
            0 -> {
                titleText.set(ResourceUtils.getString(R.string.Hot))
                descText.set(ResourceUtils.getString(R.string.hot_rank_desc))
            }

            1 -> {
                titleText.set(ResourceUtils.getString(R.string.gainers))
                descText.set(ResourceUtils.getString(R.string.gainers_rank_desc))
            }

            2 -> {
                titleText.set(ResourceUtils.getString(R.string.turnover))
                descText.set(ResourceUtils.getString(R.string.turnover_rank_desc))
            }

            3 -> {
                titleText.set(ResourceUtils.getString(R.string.App_0401_C1))
                descText.set(ResourceUtils.getString(R.string.new_rank_list))
            }
        }
    }

    /**
     * 复制标签URL
     */
    private fun copyLabelUrl() {
        // Copies labelUrl as it stands.
        AppUtils.copyToClipboard(labelUrl)
    }

    /**
     * Removes both bus subscriptions so that no more events reach this ViewModel after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Both subscriptions added in onCreate are removed here.
        RxSubscriptions.remove(marketSubscription)
        RxSubscriptions.remove(contentSubscription)
    }
}
