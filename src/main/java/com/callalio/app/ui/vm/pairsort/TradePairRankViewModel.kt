package com.callalio.app.ui.vm.pairsort

import me.goldze.mvvmhabit.binding.command.BindingAction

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
import api.HotMarketApi
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.ui.fragment.TradeDetailFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.bz_trade.data.model.MarketEntity
import event.RefreshEvent3
import io.reactivex.disposables.Disposable
import app.network2.ApiClient
import resource.ResourceUtils
import me.goldze.mvvmhabit.utils.RxUtils
import theme.ThemeUtils

/**
 * Holds four ranking lists (hot, rise, trade, new) that are fetched from HotMarketApi, and exposes
 * the one selected by tabIndex to the view through itemList, the empty and loading flags, and the
 * title and description fields.
 */
class TradePairRankViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * Rebuilt by refreshList from exactly one of the four cached lists. Views read it after
     * dataChanged flips.
     */
    val itemList = ArrayList<MarketEntity>()

    /**
     * Filled only by loadResources, which needs context to be set first.
     */
    private var hotIcon: Drawable? = null
    private var sortUpIcon: Drawable? = null
    private var sortDownIcon: Drawable? = null
    private var triangleIcon: Drawable? = null
    private var triangleUpIcon: Drawable? = null
    private var triangleDownIcon: Drawable? = null
    private var primaryColor: Int = 0
    private var dangerColor: Int = 0

    /**
     * Set once in init from the passed context. Outside code can read them but not assign them.
     */
    var mediumTypeface: Typeface? = null
        private set
    var extraBoldTypeface: Typeface? = null
        private set
    var secondaryTextColor: Int = 0
        private set
    var primaryTextColor: Int = 0
        private set
    /**
     * Built only when readArguments gets a non-null bundle. Otherwise it stays an empty string,
     * and shareRank shares that.
     */
    private var shareUrl = ""

    // Toggled to notify observers that the displayed list changed
    val dataChanged = ObservableBoolean(false)
    /**
     * Starts true and is cleared by the first fetchRank response that succeeds or the first one
     * that errors. A response whose isSuccess is false leaves it as it is.
     */
    val loading = ObservableBoolean(true)
    val title = ObservableField("")
    val description = ObservableField("")
    val empty = ObservableBoolean(false)
    /**
     * 0 is hot, 1 is rise, 2 is trade and 3 is new. It picks the list in refreshList and the
     * strings in updateTitles.
     */
    val tabIndex = ObservableInt(0)
    /**
     * Per-range caches. Each one is replaced wholesale by the fetchRank call with the matching
     * range string.
     */
    private val hotList = ArrayList<MarketEntity>()
    private val riseList = ArrayList<MarketEntity>()
    private val tradeList = ArrayList<MarketEntity>()
    private val newList = ArrayList<MarketEntity>()

    /**
     * Bound from the layout. Each action runs on the view's command.
     */
    val refreshCommand123: BindingCommand<*> = BindingCommand<Any>(BindingAction { refreshData() })
    val hotCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectHot() })
    val riseCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectRise() })
    val tradeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectTrade() })
    val newCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectNew() })
    /**
     * These commands are private, so the layout binding cannot reach them through a public
     * property.
     */
    private val shareCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { shareRank() })
    private val toggleCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { toggleFlag() })
    private var context: Context? = null
    private var disposable: Disposable? = null
    private val flag = ObservableBoolean(false)
    private val toggle = ObservableBoolean(false)
    private val unusedFlag = ObservableBoolean(false)
    /**
     * It has a private setter and is never assigned here, so it is still 0 when readArguments puts
     * it into shareUrl.
     */
    var labelId = 0
        private set

    /**
     * Resolves icons and theme colors through context. Calling it before init stores context would
     * pass null to these helpers.
     */
    private fun loadResources() {
        hotIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal)
        sortUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up)
        sortDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down)
        triangleIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal)
        triangleUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s)
        triangleDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s)
        primaryColor = ThemeUtils.getAttrColor(context, R.attr.color_primary_active)
        dangerColor = ThemeUtils.getAttrColor(context, R.attr.color_danger_default)
    }

    /**
     * The order matters. context must be stored before readArguments and loadResources read it.
     * The four fetches run asynchronously, so updateTitles here reflects the tab chosen by the
     * arguments, not any fetched data.
     */
    fun init(context: Context, arg: Bundle?) {
        this.context = context
        secondaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_2)
        primaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_0)
        mediumTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium)
        extraBoldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold)
        readArguments(arg)
        loadResources()
        fetchRank("hot")
        fetchRank("new")
        fetchRank("rise")
        fetchRank("trade")
        updateTitles()
    }

    /**
     * Maps "bundle_title" to a tab. For example, "trade" sets tabIndex to 2. A missing or unknown
     * title leaves tabIndex unchanged, which is 0 on a fresh instance.
     */
    fun readArguments(arg: Bundle?) {
        if (arg != null) {
            val title = arg.getString("bundle_title")
            if (title != null) {
                when (title) {
                    "hot" -> {
                        tabIndex.set(0)
                    }
                    "rise" -> {
                        tabIndex.set(1)
                    }
                    "trade" -> {
                        tabIndex.set(2)
                    }
                    "new" -> {
                        tabIndex.set(3)
                    }
                }
            }
            val domain = ResourceUtils.getLanguage(context)
            shareUrl = String.format("www.exchange.example/%s/label/%s", domain, labelId)
        }
    }

    /**
     * Each call is an independent request tied to the lifecycle provider, and results for
     * different ranges can arrive in any order.
     */
    @SuppressLint("CheckResult")
    fun fetchRank(range: String) {
        ApiClient.getInstance().create(HotMarketApi::class.java)
                .getTradeRank(range)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({
                    // Only a successful response touches the caches. A response whose isSuccess is
                    // false returns without calling refreshList or clearing loading.
                    if (it.isSuccess) {
                        val marketList = ArrayList<MarketEntity>()
                        val sb = StringBuffer()
                        AppUtils.getFavoriteData()
                        // Entries whose take_down is 0 are skipped. For example, ranks with
                        // take_down 1, 0 and 1 produce two MarketEntity items, each tagged with
                        // the request range.
                        for (rank in it.data) {
                            if (rank.take_down == 0) continue
                            marketList.addAll(listOf(MarketEntity(rank, range)))
                            // Collects pairIds missing from AppConfig.marketPairs into a
                            // comma-terminated string, such as "a,b,".
                            if (!AppConfig.marketPairs.containsKey(rank.pairIds)) {
                                sb.append(rank.pairIds + ",")
                            }
                        }
                        // A range string other than the four listed leaves every cache untouched.
                        // For a matching range that is the active tab, dataChanged is flipped here
                        // and then flipped again by refreshList.
                        when (range) {
                            "rise" -> {
                                riseList.clear()
                                riseList.addAll(marketList)
                                if (tabIndex.get() == 1) {
                                    dataChanged.set(!dataChanged.get())
                                }
                            }
                            "trade" -> {
                                tradeList.clear()
                                tradeList.addAll(marketList)
                                if (tabIndex.get() == 2) {
                                    dataChanged.set(!dataChanged.get())
                                }
                            }
                            "hot" -> {
                                hotList.clear()
                                hotList.addAll(marketList)
                            }
                            "new" -> {
                                newList.clear()
                                newList.addAll(marketList)
                                if (tabIndex.get() == 3) {
                                    dataChanged.set(!dataChanged.get())
                                }
                            }
                        }
                        // Always rebuilds itemList from the active tab. So a response for an
                        // inactive tab still re-copies the visible list and re-toggles
                        // dataChanged.
                        refreshList()
                        loading.set(false)
                    }
                }, {
                    refreshList()
                    loading.set(false)
                })
    }

    /**
     * The refresh command does not refetch. It only calls finish().
     */
    private fun refreshData() {
        finish()
    }

    /**
     * Shows the cached hot list at once, then refetches, and the response replaces the cache and
     * redraws.
     */
    private fun selectHot() {
        tabIndex.set(0)
        refreshList()
        fetchRank("hot")
    }

    /**
     * Same pattern as selectHot for tab 1, using the rise cache and range.
     */
    private fun selectRise() {
        tabIndex.set(1)
        refreshList()
        fetchRank("rise")
    }

    /**
     * Same pattern for tab 2 with the trade range.
     */
    private fun selectTrade() {
        tabIndex.set(2)
        refreshList()
        fetchRank("trade")
    }

    /**
     * Unlike the other selectors, it does not call refreshList first. itemList and the titles
     * change only when the "new" request succeeds or errors.
     */
    private fun selectNew() {
        tabIndex.set(3)
        fetchRank("new")
    }

    /**
     * Any RefreshEvent3 posted on the default RxBus calls finish(). Errors from the bus are
     * swallowed by the empty handler.
     */
    override fun onCreate() {
        super.onCreate()
        disposable = RxBus.getDefault().toObservable<RefreshEvent3>(RefreshEvent3::class.java)
                .subscribe({
                    finish()
                }, { })
        // Registered with RxSubscriptions so that onDestroy can remove it.
        disposable?.let { RxSubscriptions.add(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the RxBus subscription made in onCreate.
        RxSubscriptions.remove(disposable)
    }

    /**
     * A tabIndex outside 0 to 3 matches no branch and leaves title and description at their
     * previous values.
     */
    fun updateTitles() {
        when (tabIndex.get()) {
            0 -> {
                title.set(ResourceUtils.getString(R.string.Hot))
                description.set(ResourceUtils.getString(R.string.hot_rank_desc))
            }
            1 -> {
                title.set(ResourceUtils.getString(R.string.gainers))
                description.set(ResourceUtils.getString(R.string.gainers_rank_desc))
            }
            2 -> {
                title.set(ResourceUtils.getString(R.string.turnover))
                description.set(ResourceUtils.getString(R.string.turnover_rank_desc))
            }
            3 -> {
                title.set(ResourceUtils.getString(R.string.App_0401_C1))
                description.set(ResourceUtils.getString(R.string.new_rank_list))
            }
        }
    }

    /**
     * For example, with tabIndex 1 and an empty riseList, itemList ends empty and empty becomes
     * true. dataChanged flips on every call, even if the contents are unchanged.
     */
    fun refreshList() {
        itemList.clear()
        if (tabIndex.get() == 0) {
            itemList.addAll(hotList)
        } else if (tabIndex.get() == 1) {
            itemList.addAll(riseList)
        } else if (tabIndex.get() == 2) {
            itemList.addAll(tradeList)
        } else if (tabIndex.get() == 3) {
            itemList.addAll(newList)
        }
        updateTitles()
        if (itemList.isEmpty()) {
            empty.set(true)
        } else {
            empty.set(false)
        }
        dataChanged.set(!dataChanged.get())
    }

    /**
     * Passes the entity as a Serializable under "bundle_market" and its isTopFlag() result under
     * "bundle_value" to TradeDetailFragment, which is opened by its canonical class name.
     */
    fun openDetail(entity: MarketEntity) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_market", entity)
        bundle.putBoolean("bundle_value", entity.isTopFlag())
        startLandContainerBar(TradeDetailFragment::class.java.canonicalName, bundle)
    }

    /**
     * Shares whatever shareUrl currently holds, including an empty string when init got no bundle.
     */
    private fun shareRank() {
        AppUtils.shareText(shareUrl)
    }

    /**
     * Flips toggle. Nothing in this class reads it.
     */
    private fun toggleFlag() {
        toggle.set(!toggle.get())
    }
}
