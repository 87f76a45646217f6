package app.market

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import api.MarketApi
import app.network2.RetrofitClient
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.FirebaseTracker
import com.callalio.app.Utils.webSocket.model.SubscribContent
import com.callalio.app.app.AppGlobals
import com.callalio.app.ui.fragment.TradeDetailFragment
import com.callalio.app.ui.fragment.pairsort.TradePairLabelSortFragment
import com.callalio.app.ui.fragment.pairsort.TradePairRankFragment
import com.callalio.app.ui.fragment.trade.TradeZonesFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_trade.data.model.MarketData
import com.callalio.bz_trade.data.model.MarketEntity
import com.callalio.bz_trade.data.model.ValraTiaListInfo
import com.callalio.bz_trade.data.model.ValraTiaListItem
import com.callalio.bz_trade.data.model.ValraTiaSortInfo
import com.callalio.bz_trade.data.model.ValraTiaSortList
import com.callalio.bz_trade.data.model.TradeRankInfo
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import me.goldze.mvvmhabit.binding.command.BindingCommand
import theme.ThemeUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.RxUtils

class MarketChanceViewModel(application: Application) : AppBaseViewModel(application) {

    // ─────────────────────── Rx subscriptions ────────────────────────────────

    /** Disposable for the market-data stream. */
    private var marketDataDisposable: Disposable? = null

    /** Disposable for the WebSocket subscription stream. */
    private var subscribeDisposable: Disposable? = null

    /** Time of the last handled market-data push (milliseconds). */
    private var lastUpdateTime = 0L

    // ─────────────────────── Drawables & Colors ──────────────────────────────

    private var sortNormalIcon: Drawable? = null
    private var sortUpIcon: Drawable? = null
    private var sortDownIcon: Drawable? = null
    private var triangleNormalIcon: Drawable? = null
    private var triangleUpIcon: Drawable? = null
    private var triangleDownIcon: Drawable? = null
    private var primaryActiveColor = 0
    private var dangerColor = 0

    /** Secondary text colour (resolves `color_text_2` theme attribute). */
    var textColor2: Int = 0
        private set

    /** Primary text colour (resolves `color_text_0` theme attribute). */
    var textColor0: Int = 0
        private set

    /** Medium-weight font. */
    var mediumTypeface: android.graphics.Typeface? = null
        private set

    /** Extra-bold font. */
    var extraBoldTypeface: android.graphics.Typeface? = null
        private set

    // ─────────────────────── Navigation ──────────────────────────────────────

    /** Label ID used in [moreUrl]. */
    val labelId = 0

    /** `true` until the first market-data push has been handled. */
    private var firstLoad = true

    /** Link copied by [copyCommand], built from the language and [labelId]. */
    private var moreUrl: String = ""

    // ─────────────────────── Raw Data Lists ───────────────────────────────────

    private val hotMarkets = ArrayList<MarketEntity>()
    private val riseMarkets = ArrayList<MarketEntity>()
    private val tradeMarkets = ArrayList<MarketEntity>()
    private val newMarkets = ArrayList<MarketEntity>()
    private val allMarkets = ArrayList<MarketEntity>()

    // ─────────────────────── Label Data ────────────────────────────────────────

    /** Label items fetched from the API. */
    private val labelItems = ArrayList<ValraTiaListItem>()

    /** Label sort lists in label order, rebuilt once every label has answered. */
    val sortedLabelLists = ArrayList<ValraTiaSortList>()

    /** Mapping from label-id to its sort response. */
    private val labelSortMap = HashMap<Int, ValraTiaSortList>()

    /** IDs of the requested labels. */
    private val labelIds = ArrayList<Int>()

    /** IDs of the requested labels whose sort request has answered. */
    private val answeredLabelIds = HashSet<Int>()

    /** Titles of loaded labels, parallel to [labelIds]. */
    private val zoneNames = ArrayList<String>()

    // ─────────────────────── Display State (ObservableBoolean / ObservableField) ───────

    /** Currently visible market list. Rebuilt by [refreshDisplayList]. */
    val displayedMarkets: ArrayList<MarketEntity>? = ArrayList()

    /** Toggled to signal that the market list changed. */
    val listChanged = ObservableBoolean(false)
    private val refreshFlag = ObservableBoolean(false)
    private val rankRefreshFlag = ObservableBoolean(false)
    private val loadingFlag = ObservableBoolean(false)
    private val titleText = ObservableField("")
    private val descText = ObservableField("")

    /** `true` when [displayedMarkets] is empty. */
    val emptyState = ObservableBoolean(false)

    /** Toggled on each label-sort update to trigger list rebuild. */
    val sortToggle = ObservableBoolean(false)

    // ─────────────────────── Tab State (ObservableInt) ──────────────────────────

    /**
     * Current active tab.
     * 0 = Hot, 1 = Gainers (Rise), 2 = Turnover (Trade), 3 = New.
     */
    val rankType = ObservableInt(0)

    // ─────────────────────── Commands ──────────────────────────────

    private val refreshCommand = BindingCommand<Any> (BindingAction { callBaseRefresh() })

    /** Opens the trade zones screen. */
    val zoneMoreCommand = BindingCommand<Any> (BindingAction { openZoneMore(application) })

    /** Navigate to the rank "View all" screen for the active tab. */
    val rankMoreCommand = BindingCommand<Any> (BindingAction { openRankMore() })

    /** Tab – Hot. */
    val hotTabCommand = BindingCommand<Any> (BindingAction { selectHotTab() })

    /** Tab – Gainers (Rise). */
    val riseTabCommand = BindingCommand<Any> (BindingAction { selectRiseTab() })

    /** Tab – Turnover (Trade). */
    val tradeTabCommand = BindingCommand<Any> (BindingAction { selectTradeTab() })

    /** Tab – New. */
    val newTabCommand = BindingCommand<Any> (BindingAction { selectNewTab() })

    /** Copies [moreUrl] to clipboard. */
    private val copyCommand = BindingCommand<Any> (BindingAction { copyUrl() })

    /** Toggles [rankRefreshFlag]. */
    private val toggleCommand = BindingCommand<Any> (BindingAction { toggleRefreshFlag() })

    // ─────────────────────── Lifecycle ───────────────────────────────────────

    fun init(context: Context, bundle: Bundle?) {
        textColor2 = ThemeUtils.resolveThemeResourceId(context, R.attr.color_text_2)
        textColor0 = ThemeUtils.resolveThemeResourceId(context, R.attr.color_text_0)
        mediumTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium)
        extraBoldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold)
        // The bundle is read before the rank fetches, so the tab chosen by bundle_title is already
        // set when the first replies call refreshDisplayList.
        readBundleArguments(context, bundle)
        loadResources(context)
        // All four zones are fetched up front, so switching tabs shows cached data while its
        // refetch runs.
        loadRanks("hot")
        loadRanks("new")
        loadRanks("rise")
        loadRanks("trade")
        fetchLabelList()
        // Sets the title and description for the tab chosen from the bundle, before any rank reply
        // has arrived.
        updateTitles()
    }

    /**
     * Re-requests the label sort lists, syncs change rates from the market
     * snapshot and signals a list update. Called after the first market-data push.
     */
    fun refreshAll() {
        // Label sorts are requested first. Then the rates in the rank caches are brought up to
        // date, and the toggle tells the list to redraw with those rates.
        fetchLabelSorts()
        syncChangeRates()
        listChanged.set(!listChanged.get())
    }

    override fun onCreate() {
        super.onCreate()
        // Market data is posted sticky, so the snapshot loaded before this page existed arrives too.
        marketDataDisposable = RxBus.getDefault().toObservableSticky(MarketData::class.java).subscribe(
            { try { onMarketData(it) } catch (e: Exception) { CommUtils.handleNetworkError(e) } },
            { ignoreMarketDataError(it) },
        )
        RxSubscriptions.add(marketDataDisposable)

        // The sticky stream also delivers the last posted SubscribContent right away, so ticks
        // posted before this screen existed are applied too.
        subscribeDisposable = RxBus.getDefault().toObservableSticky(SubscribContent::class.java).subscribe(
            { onSubscribe(it) },
            { ignoreSubscribeError(it) },
        )
        RxSubscriptions.add(subscribeDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both the market-data and tick subscriptions are removed here.
        RxSubscriptions.remove(marketDataDisposable)
        RxSubscriptions.remove(subscribeDisposable)
    }

    // ─────────────────────── Navigation ──────────────────────────────────────

    /** Opens the trade-detail fragment for the given market. */
    fun openMarketDetail(market: MarketEntity) {
        val bundle = Bundle().apply {
            putSerializable("bundle_market", market)
            putBoolean("bundle_value", market.isTopFlag)
        }
        // The market travels as a Serializable, so MarketEntity must stay serializable for this
        // bundle.
        openLandContainerBar(TradeDetailFragment::class.java.canonicalName, bundle)
    }

    /** Opens the full label-sort list screen. */
    fun openLabelSort(zoneInfo: ValraTiaSortList) {
        val bundle = Bundle().apply {
            putInt("bundle_id", zoneInfo.label_id)
            putString("bundle_title", zoneInfo.zoneType)
        }
        openContainerBarWithArgs(TradePairLabelSortFragment::class.java.canonicalName, bundle)

        val firebaseBundle = Bundle().apply { putString("zone_name", zoneInfo.zoneType) }
        // The zone name is logged for analytics after the navigation, using the same title passed
        // to the screen.
        FirebaseTracker.logEventWithParams("market_chance", firebaseBundle)
    }

    // ─────────────────────── Data Loading ──────────────────────────────────────

    /**
     * Fetches the rank list for the given [zone], updates the relevant
     * market array and refreshes the displayed list.
     */
    @SuppressLint("CheckResult", "SuspiciousIndentation")
    fun loadRanks(zone: String) {
        val response = RetrofitClient.getInstance()
            .createService(MarketApi::class.java)
            .getRankList(zone)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer<BaseResponse<*>>())
        response.subscribe(
            { onRankLoaded(zone, it) },
            { reportRankError(it) },
        )
    }

    /**
     * Fetches the sort list for the label [labelId].
     * The first entry is stored in [labelSortMap] and the display list is
     * rebuilt via [updateLabelSortList].
     */
    @SuppressLint("CheckResult")
    fun fetchLabelSort(labelId: Int) {
        val body = JsonObject().apply { addProperty("label_id", labelId) }
        val requestBody = body.toString().toRequestBody("application/json".toMediaType())

        val response = RetrofitClient.withTracking()
            .createService(MarketApi::class.java)
            .getLabelSortList(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer<BaseResponse<*>>())
        response.subscribe(
            { onZoneSortLoaded(labelId, it) },
            { reportZoneSortError(it); answeredLabelIds.add(labelId); updateLabelSortList() },
        )
    }

    /**
     * Fetches the label list from the backend. On success,
     * [fetchLabelSorts] is called to load the corresponding sort data.
     */
    @SuppressLint("CheckResult")
    fun fetchLabelList() {
        val response = RetrofitClient.getInstance()
            .createService(MarketApi::class.java)
            .getLabelList()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer<BaseResponse<*>>())
        response.subscribe(
            { onLabelListLoaded(it) },
            { reportLabelListError(it) },
        )
    }

    // ─────────────────────── Event Handlers ─────────────

    private fun toggleRefreshFlag() {
        rankRefreshFlag.set(!rankRefreshFlag.get())
    }

    private fun callBaseRefresh() {
        finish()
    }

    // — Tab handlers (Hot / Gainers / Turnover / New)

    private fun selectHotTab() {
        // The cached list for the tab is shown at once, and a fresh fetch then replaces it through
        // onRankLoaded.
        rankType.set(0)
        refreshDisplayList()
        loadRanks("hot")
        FirebaseTracker.logEvent2("market_chance_ranking_hot")
    }

    private fun selectRiseTab() {
        rankType.set(1)
        refreshDisplayList()
        loadRanks("rise")
        FirebaseTracker.logEvent2("market_chance_ranking_gainer")
    }

    private fun selectTradeTab() {
        rankType.set(2)
        refreshDisplayList()
        loadRanks("trade")
        FirebaseTracker.logEvent2("market_chance_ranking_turnover")
    }

    private fun selectNewTab() {
        rankType.set(3)
        refreshDisplayList()
        loadRanks("new")
        FirebaseTracker.logEvent2("market_chance_ranking_new")
    }

    // — "View all" part
    private fun openZoneMore(context: Application) {
        CommUtils.startContainerActivity(context, TradeZonesFragment::class.java.canonicalName)
        FirebaseTracker.logEvent2("market_chance_zone_more")
    }

    private fun openRankMore() {
        // This is the reverse of the mapping in readBundleArguments. Any value other than 0 to 2
        // falls through to "new".
        val rankKey = when (rankType.get()) {
            0 -> "hot"
            1 -> "rise"
            2 -> "trade"
            else -> "new"
        }
        val bundle = Bundle().apply { putString("bundle_title", rankKey) }
        openContainerBarWithArgs(TradePairRankFragment::class.java.canonicalName, bundle)
        FirebaseTracker.logEvent2("market_chance_ranking_more")
    }

    private fun copyUrl() {
        CommUtils.copyToClipboard(moreUrl)
    }

    // — Market data handling

    /**
     * Handles an incoming market-data push from the Rx bus.
     * Throttled to at most one update per 500 ms.
     * The first handled update triggers a full refresh.
     */
    private fun onMarketData(marketData: MarketData) {
        // Pushes arriving within 500 ms of the last handled one are dropped, not queued. For
        // example, with the last update at 10 000 ms, a push at 10 400 ms is ignored and one at 10
        // 501 ms is handled. A dropped push is never replayed, so the shown data can lag by up to
        // one interval.
        if (System.currentTimeMillis() - lastUpdateTime > 500) {
            lastUpdateTime = System.currentTimeMillis()
            updateMarketData(marketData)
            // Only the first handled push calls refreshAll. Label sorts and change-rate sync need
            // a non-empty allMarkets, which before this point is always empty.
            if (firstLoad) {
                firstLoad = false
                refreshAll()
            }
        }
    }

    private fun ignoreMarketDataError(throwable: Throwable) {
        // Rx error — silently ignored
    }

    private fun onSubscribe(content: SubscribContent) {
        applyMarketUpdates(content)
    }

    private fun ignoreSubscribeError(throwable: Throwable) {
        // Rx error — silently ignored
    }

    private fun onRankLoaded(zone: String, response: BaseResponse<*>) {
        // A failed reply leaves the cached list for this zone untouched.
        if (!response.isSuccess) return
        val data = response.data as ArrayList<TradeRankInfo>

        val entries = ArrayList<MarketEntity>()
        val newPairs = StringBuffer()
        CommUtils.loadMinLines()

        for (rank in data) {
            // Ranks with take_down equal to 0 are skipped and never reach the tab list.
            if (rank.take_down == 0) continue

            // This copies the live change rate from allMarkets onto the rank, matched by currency
            // and base id. When allMarkets is still empty, the rate from the server is kept.
            for (m in allMarkets) {
                if (m.currency_id == rank.currency_id && m.baseid == rank.base_id) {
                    rank.day_change_rate = m.change_rate.toString()
                }
            }
            entries.add(MarketEntity(rank, zone))

            if (!AppGlobals.pairTrendMap.containsKey(rank.pairIds)) {
                newPairs.append(rank.pairIds).append(",")
            }
        }

        // The zone's cache is replaced before the display rebuild, so the rebuild reads the new
        // entries when this zone is the active tab.
        updateListByZone(zone, entries)
        refreshDisplayList()
    }

    private fun reportRankError(throwable: Throwable) {
        CommUtils.handleNetworkError(throwable)
    }

    private fun onLabelListLoaded(response: BaseResponse<*>) {
        if (!response.isSuccess) return
        labelItems.addAll((response.data as ValraTiaListInfo).data)
        fetchLabelSorts()
    }

    private fun reportLabelListError(throwable: Throwable) {
        CommUtils.handleNetworkError(throwable)
    }

    private fun onZoneSortLoaded(labelId: Int, response: BaseResponse<*>) {
        // A reply that failed, or whose data has another type, is shown as an error instead of
        // being stored.
        answeredLabelIds.add(labelId)
        if (response.data is ValraTiaSortInfo && response.isSuccess) {
            val body = response.data as ValraTiaSortInfo
            if (body.data.isNotEmpty()) {
                // Only the first sort list of the reply is kept. An empty reply stores nothing, so
                // that label is left out of the published list.
                labelSortMap[labelId] = body.data[0]
            }
        } else {
            CommUtils.showError(response)
        }
        updateLabelSortList()
    }

    /** Passes label-sort request errors to [CommUtils.handleNetworkError]. */
    private fun reportZoneSortError(throwable: Throwable) {
        CommUtils.handleNetworkError(throwable)
    }

    // ─────────────────────── Application Helpers ───────────────────────────────

    /**
     * Reads the `bundle_title` argument and maps it to the corresponding tab.
     * Also builds [moreUrl] for the copy action.
     */
    private fun readBundleArguments(context: Context, bundle: Bundle?) {
        if (bundle != null) {
            // An unknown or missing title leaves rankType at its current value, which is 0 (Hot)
            // on a fresh instance.
            when (bundle.getString("bundle_title")) {
                "hot" -> rankType.set(0)
                "rise" -> rankType.set(1)
                "trade" -> rankType.set(2)
                "new" -> rankType.set(3)
            }
            // moreUrl is only built when a bundle is given. Otherwise it stays empty and copyUrl
            // copies an empty string.
            moreUrl = java.lang.String.format(
                "www.exchange.example/%s/label/%s",
                LangManager.getCurrentLanguage(context),
                labelId,
            )
        }
    }

    /**
     * Loads Drawable resources and resolves theme colour attributes.
     * Called once during [init].
     */
    private fun loadResources(context: Context) {
        sortNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal)
        sortUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up)
        sortDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down)
        triangleNormalIcon =
            DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal)
        triangleUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s)
        triangleDownIcon =
            DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s)
        primaryActiveColor = ThemeUtils.resolveThemeResourceId(context, R.attr.color_primary_active)
        dangerColor = ThemeUtils.resolveThemeResourceId(context, R.attr.color_danger_default)
    }

    /**
     * Collects up to four label ids and titles and requests the sort list
     * of each collected label.
     */
    private fun fetchLabelSorts() {
        // This runs from two places: after the label list loads, and after the first market push
        // through refreshAll. Whichever of the two arrives second does the work. Returning while
        // either list is empty stops label ids from being collected before both sources exist.
        if (allMarkets.isEmpty() || labelItems.isEmpty()) return

        zoneNames.clear()
        labelSortMap.clear()
        answeredLabelIds.clear()

        for (item in labelItems) {
            val ref = allMarkets.getOrNull(item.id)
            labelIds.add(item.id)
            zoneNames.add(LangManager.getCrowdinString(item.title))
            // The check comes after the add, so the loop stops once four ids are held. With six
            // label items, only the first four are requested.
            if (labelIds.size > 3) break
        }

        // Each request answers on its own. The combined list is built only in updateLabelSortList,
        // once every id has a reply.
        labelIds.forEach { fetchLabelSort(it) }
    }

    /**
     * Rebuilds [sortedLabelLists] from [labelSortMap] and toggles
     * [sortToggle] to trigger a UI re-layout.
     */
    private fun updateLabelSortList() {
        // This waits until every requested label has answered. Until then each reply only fills
        // the map, so partial lists are never published.
        if (answeredLabelIds.size < labelIds.size) return

        sortedLabelLists.clear()
        for ((index, id) in labelIds.withIndex()) {
            // Iterating labelIds keeps the label order of the request, not the order in which
            // replies arrived. zoneNames shares the same index, so the title at index i belongs to
            // the id at index i.
            val sortEntry = labelSortMap[id] ?: continue
            sortEntry.label_id = id
            sortEntry.zoneType = zoneNames[index]
            sortedLabelLists.add(sortEntry)
        }
        sortToggle.set(!sortToggle.get())
    }

    /**
     * Replaces [allMarkets] with the entries of a [MarketData] snapshot,
     * flattening the zone → pair structure into a single list of [MarketEntity].
     */
    private fun updateMarketData(marketData: MarketData) {
        // The list is cleared and refilled from the whole snapshot, so pairs missing from the
        // snapshot disappear. Ticks already applied by applyMarketUpdates are overwritten by
        // snapshot values.
        allMarkets.clear()
        for (zone in marketData.getList()) {
            for (pair in zone.getList()) {
                // allMarkets.size, read before the add, gives each entity its 0-based position in
                // the flattened list.
                val entity = MarketEntity(zone, zone.getTitle(), pair, allMarkets.size)
                allMarkets.add(entity)
            }
        }
    }

    /** Replaces the [items] list for the given [zoneKey] and triggers a refresh if active. */
    private fun updateListByZone(zoneKey: String, items: ArrayList<MarketEntity>) {
        when (zoneKey) {
            "hot" -> {
                hotMarkets.clear(); hotMarkets.addAll(items)
            }

            "rise" -> {
                // listChanged is toggled here only when this zone is the visible tab. The
                // refreshDisplayList call that follows toggles it again in any case.
                riseMarkets.clear(); riseMarkets.addAll(items); if (rankType.get() == 1) listChanged.set(
                    !listChanged.get()
                )
            }

            "trade" -> {
                tradeMarkets.clear(); tradeMarkets.addAll(items); if (rankType.get() == 2) listChanged.set(
                    !listChanged.get()
                )
            }

            "new" -> {
                newMarkets.clear(); newMarkets.addAll(items); if (rankType.get() == 3) listChanged.set(
                    !listChanged.get()
                )
            }
        }
    }

    /**
     * Repopulates [displayedMarkets] from the array that matches the
     * active [rankType], then triggers a list update.
     */
    private fun refreshDisplayList() {
        // The order matters: clear, refill from the active tab's cache, then set the titles and
        // empty state. The listChanged toggle comes last, so observers see a finished list.
        displayedMarkets?.clear()
        when (rankType.get()) {
            0 -> displayedMarkets?.addAll(hotMarkets)
            1 -> displayedMarkets?.addAll(riseMarkets)
            2 -> displayedMarkets?.addAll(tradeMarkets)
            3 -> displayedMarkets?.addAll(newMarkets)
        }
        updateTitles()
        // "== true" also covers a null list. In that case emptyState stays false.
        emptyState.set(displayedMarkets?.isEmpty() == true)
        // Toggling rather than setting true makes every call fire a change, even when the flag
        // already held that value.
        listChanged.set(!listChanged.get())
    }

    /** Updates [titleText] and [descText] based on the active [rankType]. */
    private fun updateTitles() {
        when (rankType.get()) {
            0 -> {
                titleText.set(LangManager.getString2(R.string.Hot)); descText.set(
                    LangManager.getString2(
                        R.string.hot_rank_desc
                    )
                )
            }

            1 -> {
                titleText.set(LangManager.getString2(R.string.gainers)); descText.set(
                    LangManager.getString2(
                        R.string.gainers_rank_desc
                    )
                )
            }

            2 -> {
                titleText.set(LangManager.getString2(R.string.turnover)); descText.set(
                    LangManager.getString2(
                        R.string.turnover_rank_desc
                    )
                )
            }

            3 -> {
                titleText.set(LangManager.getString2(R.string.App_0401_C1)); descText.set(
                    LangManager.getString2(
                        R.string.new_rank_list
                    )
                )
            }
        }
    }

    /**
     * Applies the latest change-rate from [allMarkets] to all
     * four rank arrays. Called from [refreshAll].
     */
    private fun syncChangeRates() {
        // Rates are matched by currency and base id. If allMarkets holds several matches, the last
        // one wins.
        for (hot in hotMarkets) for (all in allMarkets) if (all.currency_id == hot.currency_id && all.baseid == hot.baseid) hot.change_rate =
            all.change_rate

        for (rise in riseMarkets) for (all in allMarkets) if (all.currency_id == rise.currency_id && all.baseid == rise.baseid) rise.change_rate =
            all.change_rate

        for (trade in tradeMarkets) for (all in allMarkets) if (all.currency_id == trade.currency_id && all.baseid == trade.baseid) trade.change_rate =
            all.change_rate

        for (new in newMarkets) for (all in allMarkets) if (all.currency_id == new.currency_id && all.baseid == new.baseid) new.change_rate =
            all.change_rate
    }

    /**
     * Applies each pushed tick from [SubscribContent] to the first entity
     * in [allMarkets] with the same symbol.
     */
    private fun applyMarketUpdates(content: SubscribContent) {
        for (tick in content.getMarkets()) {
            for (entity in allMarkets) {
                // Only the first entity with a matching symbol is updated. Later duplicates of the
                // same pair in allMarkets keep their old values.
                if (entity.pair_trade == tick.symbol) {
                    entity.refreshValue(tick)
                    break
                }
            }
        }
    }
}
