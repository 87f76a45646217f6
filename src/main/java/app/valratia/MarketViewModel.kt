/*
 * Backs a market ranking screen with four tabs: hot, rise, trade and new. init stores the context,
 * reads theme colors and fonts, and applies the launch bundle to pick the starting tab. It then
 * requests all four ranks. Each successful response replaces its own backing list and calls
 * updateCurrentList, which copies the selected tab's list into currentList and updates the titles
 * and the empty flag. The view watches listChanged, which is flipped rather than set, so each
 * rebuild produces a new value. Tab commands set tabIndex and reload one rank, while
 * refreshCommand and any MarketItem event on RxBus reload all four.
 */
package app.valratia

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
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.app.AppGlobals
import com.callalio.app.ui.fragment.TradeDetailFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_trade.data.model.MarketEntity
import com.callalio.bz_trade.data.model.TradeRankInfo
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingAction
import app.event.MarketItem
import io.reactivex.disposables.Disposable
import app.resource.LangManager
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.RetrofitClient
import me.goldze.mvvmhabit.utils.RxUtils
import api.MarketApi
import theme.ThemeUtils

class MarketViewModel(context: Application) : AppBaseViewModel(context) {
    /**
     * These drawables and the two colors below are assigned only in loadIcons, so they stay null
     * or 0 until init runs.
     */
    private var iconSortNormal: Drawable? = null
    private var iconSortUp: Drawable? = null
    private var iconSortDown: Drawable? = null
    private var iconTriangleNormal: Drawable? = null
    private var iconTriangleUp: Drawable? = null
    private var iconTriangleDown: Drawable? = null
    private var primaryActiveColor = 0
    private var dangerColor = 0
    /**
     * Exposed read-only for binding and set once in init from the theme's text color attributes.
     */
    var textColorPrimary = 0
        private set
    var textColorSecondary = 0
        private set
    var mediumTypeface: Typeface? = null
        private set
    var extraBoldTypeface: Typeface? = null
        private set

    /**
     * The selected tab is 0 for hot, 1 for rise, 2 for trade (turnoverList) and 3 for new. Any
     * other value leaves currentList empty and the titles unchanged.
     */
    val tabIndex = ObservableInt(0)
    var labelId = 0
        private set
    /**
     * Stays empty until applyBundle receives a non-null bundle, and copyLabel copies whatever it
     * holds.
     */
    private var labelUrl = ""

    private var context: Context? = null

    private var subscription: Disposable? = null
    /**
     * There is one backing list per rank type. loadRank clears and refills the matching list on
     * each successful response, so old and new entries never mix.
     */
    private val hotList = ArrayList<MarketEntity>()
    private val riseList = ArrayList<MarketEntity>()
    private val turnoverList = ArrayList<MarketEntity>()
    private val newList = ArrayList<MarketEntity>()
    val currentList = ArrayList<MarketEntity?>()
    /**
     * Flipped on every rebuild, so observers see a change even though currentList is the same
     * object each time.
     */
    val listChanged = ObservableBoolean(false)
    /**
     * Starts true and goes false after the first response for any rank, whether it succeeds or
     * fails.
     */
    val loading = ObservableBoolean(true)
    private val hasData = ObservableBoolean(false)
    private val expanded = ObservableBoolean(false)
    private val isRefreshing = ObservableBoolean(false)

    val title = ObservableField<String?>("")
    val subtitle = ObservableField<String?>("")
    val empty = ObservableBoolean(false)

    /**
     * Each command passes this model to a private handler. The tab commands map in order to
     * indices 0 to 3: hot, rise, trade, new.
     */
    val refreshCommand = BindingCommand<Void>(BindingAction { refresh(this) })
    val hotCommand = BindingCommand<Void>(BindingAction { selectHot(this) })
    val riseCommand = BindingCommand<Void>(BindingAction { selectRise(this) })
    val tradeCommand = BindingCommand<Void>(BindingAction { selectTrade(this) })
    val newCommand = BindingCommand<Void>(BindingAction { selectNew(this) })
    private val copyLabelCommand = BindingCommand<Void>(BindingAction { copyLabel(this) })
    private val toggleCommand = BindingCommand<Void>(BindingAction { toggleExpanded(this) })

    /**
     * The order matters. context is stored first because loadIcons and applyBundle read it, and
     * applyBundle runs before the loads and updateTitles so the titles match the tab chosen by the
     * bundle.
     */
    fun init(context: Context, bundle: Bundle?) {
        this.context = context
        textColorSecondary = ThemeUtils.getThemeColor(context, R.attr.color_text_2)
        textColorPrimary = ThemeUtils.getThemeColor(context, R.attr.color_text_0)
        mediumTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium)
        extraBoldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold)
        applyBundle(bundle)
        loadIcons()
        loadRank("hot")
        loadRank("new")
        loadRank("rise")
        loadRank("trade")
        updateTitles()
    }

    /**
     * The event's content is never read, so any MarketItem triggers a reload of all four ranks.
     */
    private fun refreshOnEvent(event: MarketItem) {
        refreshPage()
    }

    private fun loadIcons() {
        iconSortNormal = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal)
        iconSortUp = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up)
        iconSortDown = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down)
        iconTriangleNormal = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal)
        iconTriangleUp = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s)
        iconTriangleDown = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s)
        primaryActiveColor = ThemeUtils.getThemeColor(context, R.attr.color_primary_active)
        dangerColor = ThemeUtils.getThemeColor(context, R.attr.color_danger_default)
    }

    /**
     * Shows the cached hot list at once, then refetches it; the response rebuilds currentList
     * again.
     */
    private fun selectHot(model: MarketViewModel) {
        model.tabIndex.set(0)
        model.updateCurrentList()
        model.loadRank("hot")
    }

    private fun selectRise(model: MarketViewModel) {
        model.tabIndex.set(1)
        model.updateCurrentList()
        model.loadRank("rise")
    }

    private fun selectTrade(model: MarketViewModel) {
        model.tabIndex.set(2)
        model.updateCurrentList()
        model.loadRank("trade")
    }

    /**
     * For tab 3, currentList and the titles change only when the new response or its failure
     * handler calls updateCurrentList.
     */
    private fun selectNew(model: MarketViewModel) {
        model.tabIndex.set(3)
        model.loadRank("new")
    }

    private fun refresh(model: MarketViewModel) {
        model.refreshPage()
    }

    /** Reloads the four ranks, as init does; each response refreshes its own list. */
    private fun refreshPage() {
        loadRank("hot")
        loadRank("new")
        loadRank("rise")
        loadRank("trade")
    }

    /**
     * Example: with tabIndex 1 and five entries in riseList, currentList gets those five, empty
     * becomes false and listChanged flips once. Titles are updated here as well, so title and list
     * stay in step.
     */
    fun updateCurrentList() {
        currentList.clear()
        if (tabIndex.get() == 0) {
            currentList.addAll(hotList)
        } else if (tabIndex.get() == 1) {
            currentList.addAll(riseList)
        } else if (tabIndex.get() == 2) {
            currentList.addAll(turnoverList)
        } else if (tabIndex.get() == 3) {
            currentList.addAll(newList)
        }
        updateTitles()
        if (currentList.isEmpty()) {
            empty.set(true)
        } else {
            empty.set(false)
        }
        listChanged.set(!listChanged.get())
    }

    private fun toggleExpanded(model: MarketViewModel) {
        model.expanded.set(!model.expanded.get())
    }

    /**
     * Passes the whole entity as a serializable under bundle_market and its isTopFlag under
     * bundle_value to TradeDetailFragment.
     */
    fun openDetail(item: MarketEntity) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_market", item)
        bundle.putBoolean("bundle_value", item.isTopFlag)
        openLandContainerBar(
            TradeDetailFragment::class.java.canonicalName, bundle
        )
    }

    private fun copyLabel(model: MarketViewModel) {
        CommUtils.copyToClipboard(model.labelUrl)
    }

    /**
     * A null bundle returns before labelUrl is built. If bundle_title is missing or is not hot,
     * rise, trade or new, the current tab is kept. labelUrl is then formatted from the current
     * language and labelId.
     */
    fun applyBundle(bundle: Bundle?) {
        if (bundle == null) return
        val type = bundle.getString("bundle_title")
        if (type != null) {
            when (type) {
                "hot" -> tabIndex.set(0)
                "rise" -> tabIndex.set(1)
                "trade" -> tabIndex.set(2)
                "new" -> tabIndex.set(3)
            }
        }
        labelUrl = String.format(
            "www.sample-exchange.example/%s/label/%s",
            LangManager.getCurrentLanguage(context),
            labelId
        )
    }

    /**
     * Unsuccessful responses are ignored; a failed request ends loading and refreshes the visible
     * list so the empty state shows and a refresh can retry.
     */
    @SuppressLint("CheckResult")
    fun loadRank(type: String) {
        // Every call creates the service and a new subscription, bound to the lifecycle provider
        // and scheduled by schedulersTransformer. Overlapping calls for one type may finish in any
        // order, and the last response to arrive fills that list.
        RetrofitClient.getInstance()
            .createService(MarketApi::class.java)
            .getRankList(type)
            .compose<BaseResponse<ArrayList<TradeRankInfo?>?>?>(
                RxUtils.bindToLifecycle(
                    getLifecycleProvider()
                )
            )
            .compose<BaseResponse<ArrayList<TradeRankInfo?>?>?>(RxUtils.schedulersTransformer())
            .subscribe(
                { rank: BaseResponse<ArrayList<TradeRankInfo?>?>? ->
                    if (rank!!.isSuccess()) {
                        val entityList = ArrayList<MarketEntity>()
                        val symbolsBuilder = StringBuffer()

                        CommUtils.loadMinLines()

                        for (info in rank.getData()!!) {
                            // Entries whose take_down is 0 are skipped; every other value is kept.
                            if (info!!.take_down == 0) {
                                continue
                            }
                            entityList.add(MarketEntity(info, type))

                            // Collects pair ids not yet in pairTrendMap as a comma-ended string,
                            // e.g. "12,34,".
                            if (!AppGlobals.pairTrendMap.containsKey(info.pairIds)) {
                                symbolsBuilder.append(info.pairIds + ",")
                            }
                        }

                        // An unknown type string stores nothing but still rebuilds currentList and
                        // clears loading. For rise, trade and new, listChanged is also flipped
                        // here when that tab is selected, in addition to the flip inside
                        // updateCurrentList.
                        when (type) {
                            "hot" -> {
                                hotList.clear()
                                hotList.addAll(entityList)
                            }

                            "rise" -> {
                                riseList.clear()
                                riseList.addAll(entityList)
                                if (tabIndex.get() == 1) {
                                    listChanged.set(!listChanged.get())
                                }
                            }

                            "trade" -> {
                                turnoverList.clear()
                                turnoverList.addAll(entityList)
                                if (tabIndex.get() == 2) {
                                    listChanged.set(!listChanged.get())
                                }
                            }

                            "new" -> {
                                newList.clear()
                                newList.addAll(entityList)
                                if (tabIndex.get() == 3) {
                                    listChanged.set(!listChanged.get())
                                }
                            }
                        }

                        // Runs for every type, so a response for a hidden tab still rebuilds
                        // currentList from the selected tab's list.
                        updateCurrentList()
                        loading.set(false)
                    }
                },
                { t: Throwable? ->
                    loading.set(false)
                    updateCurrentList()
                })
    }

    /**
     * Strings come from LangManager at call time, so they follow the current app language. An
     * index outside 0..3 leaves both fields unchanged.
     */
    fun updateTitles() {
        when (tabIndex.get()) {
            0 -> {
                title.set(LangManager.getString2(R.string.Hot))
                subtitle.set(LangManager.getString2(R.string.hot_rank_desc))
            }

            1 -> {
                title.set(LangManager.getString2(R.string.gainers))
                subtitle.set(LangManager.getString2(R.string.gainers_rank_desc))
            }

            2 -> {
                title.set(LangManager.getString2(R.string.turnover))
                subtitle.set(LangManager.getString2(R.string.turnover_rank_desc))
            }

            3 -> {
                title.set(LangManager.getString2(R.string.App_0401_C1))
                subtitle.set(LangManager.getString2(R.string.new_rank_list))
            }
        }
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Any MarketItem posted on the default bus reloads every rank. The error callback only
        // returns the throwable.
        subscription = RxBus.getDefault().toObservable<MarketItem>(
            MarketItem::class.java
        ).subscribe(
            { event: MarketItem -> this.refreshOnEvent(event) },
            { throwable: Throwable? -> throwable }
        )
        // Adding the Disposable to RxSubscriptions lets removeRxBus remove the same one.
        RxSubscriptions.add(subscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(subscription)
    }
}
