/*
 * Backs a market index screen: it loads a ranked pair list, a perpetual list and the market zones
 * through IndexModel, holds two MarketEntity lists and sorts them by column. initialize must run
 * first, because it sets the lateinit fields and sort icons and then starts the three loads.
 * Network callbacks refill the lists in place and request minute trends for the listed ids. They
 * merge those trends into AppGlobals.pairTrendMap and flip the loading flags so bound views
 * redraw. Each column has a mode and a direction flag; the toggle methods cycle these, zero the
 * sibling columns' modes and re-sort in place with a MarketComparator.
 */
package app.ui.main

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import androidx.databinding.ObservableBoolean
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import cache.CacheManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.webSocket.model.MarketBean
import com.callalio.app.app.AppGlobals
import com.callalio.app.http.api.index.IndexLineData
import com.callalio.app.http.api.index.PerpData
import com.callalio.app.http.api.main.MemeData
import com.callalio.app.ui.fragment.TradeDetailFragment
import com.callalio.app.ui.model.index.IndexModel
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment
import com.callalio.bz_trade.data.model.MarketData
import com.callalio.bz_trade.data.model.MarketEntity
import com.callalio.bz_trade.data.model.TradeRankInfo
import app.event.MarketItem
import me.goldze.mvvmhabit.base.BaseModel
import market.MarketComparator

class MarketIndexViewModel(context: Application) : AppBaseViewModel(context) {

    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var memeList: ArrayList<MemeData>

    /**
     * lateinit and used by every load method, so none of them may run before initialize.
     */
    private lateinit var indexModel: IndexModel
    /**
     * Resolved in initialize; until then the icon getters return null.
     */
    private var sortIconNormal: Drawable? = null
    private var sortIconUp: Drawable? = null
    private var sortIconDown: Drawable? = null
    private var triangleIconNormal: Drawable? = null
    private var triangleIconUp: Drawable? = null
    private var triangleIconDown: Drawable? = null
    /**
     * Each comparator built below receives sortFlag == 0 as its second argument.
     */
    private var sortFlag = 0
    private var cacheManager: CacheManager? = null
    /**
     * Per-column sort state: mode 0 means unsorted and 1 means sorted, and the matching Ascending
     * flag picks the direction. The unprefixed modes belong to the contract list and the
     * spot-prefixed ones to the spot list.
     */
    private var priceSortMode = 0
    private var changeSortMode = 0
    private var volumeSortMode = 0
    private var nameSortMode = 0
    private var spotNameSortMode = 0
    private var spotPriceSortMode = 0
    private var spotRateSortMode = 0
    private var spotVolumeSortMode = 0
    /**
     * Both lists are handed out by reference and are cleared and refilled in place, so any holder
     * of the reference sees each new load.
     */
    private var contractEntities = ArrayList<MarketEntity>()
    private var spotEntities = ArrayList<MarketEntity>()
    /**
     * Flipped rather than set on each load, so observers get a change notification every time.
     */
    val contractLoading = ObservableBoolean(false)
    val spotLoading = ObservableBoolean(false)
    /**
     * Filled from a string resource in initialize and packed into a MarketBean for derivative
     * entries in openTradeDetail.
     */
    private var currencyLabel = ""
    val refreshAction: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        postRefreshEvent()
    })
    /**
     * Direction flags: true when a column is first activated, false on the second tap, and reset
     * to true when the column returns to mode 0.
     */
    private var priceSortAscending = true
    private var changeSortAscending = true
    private var volumeSortAscending = true
    private var nameSortAscending = true
    private var spotNameSortAscending = true
    private var spotPriceSortAscending = true
    private var spotRateSortAscending = true
    private var spotVolumeSortAscending = true

    /**
     * Handles a rank response for one type. It keeps up to ten entries whose take_down is non-zero
     * and requests trends for their ids. It then replaces the contract list's contents and flips
     * spotLoading. On failure nothing changes.
     */
    class RankCallback(
        private val type: String,
        private val viewModel: MarketIndexViewModel
    ) : BaseModel.SimpleCallback<ArrayList<TradeRankInfo>>() {

        override fun onResult(success: Boolean, data: ArrayList<TradeRankInfo>, message: String) {
            super.onResult(success, data, message)
            if (success) {
                val entities = ArrayList<MarketEntity>()
                val sb = StringBuffer()
                CommUtils.loadMinLines()
                for (rankInfo in data) {
                    // Entries with take_down equal to 0 are skipped and do not count toward the
                    // ten.
                    if (rankInfo.take_down == 0) continue
                    entities.add(MarketEntity(rankInfo, type))
                    // Each id gets a trailing comma, for example "A,B,"; loadKlines strips the
                    // last one before sending.
                    sb.append(rankInfo.pairIds + ",")
                    // only the first ten listed pairs are shown
                    if (entities.size >= 10) break
                }
                viewModel.loadKlines(sb.toString())
                // Cleared and refilled in place, so references returned by getContractList stay
                // valid.
                viewModel.getContractList().clear()
                viewModel.getContractList().addAll(entities)
                viewModel.spotLoading.set(!viewModel.spotLoading.get())
            }
        }

        override fun onStart() {
            super.onStart()
        }

        override fun onError(throwable: Throwable) {
            super.onError(throwable)
        }
    }

    /**
     * Returns the live list, not a copy; loadPerpList clears and refills this same instance.
     */
    fun getSpotList(): java.util.ArrayList<MarketEntity> {
        return spotEntities
    }

    /**
     * Mode 0 gives the neutral icon whatever the direction flag holds; otherwise the icon is up or
     * down by the flag. Every column icon getter below follows this rule for its own column.
     */
    fun getSpotPriceIcon(): Drawable? {
        return when {
            spotPriceSortMode == 0 -> sortIconNormal
            spotPriceSortAscending -> sortIconUp
            else -> sortIconDown
        }
    }

    fun getSpotPriceMode(): Int {
        return spotPriceSortMode
    }

    fun getSpotVolumeIcon(): Drawable? {
        return when {
            spotVolumeSortMode == 0 -> sortIconNormal
            spotVolumeSortAscending -> sortIconUp
            else -> sortIconDown
        }
    }

    fun getSpotVolumeMode(): Int {
        return spotVolumeSortMode
    }

    fun getSpotNameIcon(): Drawable? {
        return when {
            spotNameSortMode == 0 -> sortIconNormal
            spotNameSortAscending -> sortIconUp
            else -> sortIconDown
        }
    }

    fun getSpotNameMode(): Int {
        return spotNameSortMode
    }

    fun getSpotRateIcon(): Drawable? {
        return when {
            spotRateSortMode == 0 -> sortIconNormal
            spotRateSortAscending -> sortIconUp
            else -> sortIconDown
        }
    }

    fun getSpotRateMode(): Int {
        return spotRateSortMode
    }

    fun getContractList(): java.util.ArrayList<MarketEntity> {
        return contractEntities
    }

    fun getContractChangeIcon(): Drawable? {
        return when {
            changeSortMode == 0 -> sortIconNormal
            changeSortAscending -> sortIconUp
            else -> sortIconDown
        }
    }

    fun getContractChangeMode(): Int {
        return changeSortMode
    }

    fun getContractNameIcon(): Drawable? {
        return when {
            nameSortMode == 0 -> sortIconNormal
            nameSortAscending -> sortIconUp
            else -> sortIconDown
        }
    }

    fun getContractNameMode(): Int {
        return nameSortMode
    }

    fun getContractPriceIcon(): Drawable? {
        return when {
            priceSortMode == 0 -> sortIconNormal
            priceSortAscending -> sortIconUp
            else -> sortIconDown
        }
    }

    fun getContractPriceMode(): Int {
        return priceSortMode
    }

    fun getDefaultSortIcon(): Drawable? {
        return sortIconNormal
    }

    fun getContractVolumeIcon(): Drawable? {
        return when {
            volumeSortMode == 0 -> sortIconNormal
            volumeSortAscending -> sortIconUp
            else -> sortIconDown
        }
    }

    fun getContractVolumeMode(): Int {
        return volumeSortMode
    }

    /**
     * Three-state cycle: from mode 0 a tap gives mode 1 ascending, the next gives descending, and
     * the third returns to mode 0 with ascending reset. So three taps on an unsorted column leave
     * it unsorted. The other contract modes are zeroed first so only one contract column is
     * active, but their direction flags are kept.
     */
    fun toggleContractPriceSort() {
        changeSortMode = 0; nameSortMode = 0; volumeSortMode = 0
        if (priceSortMode == 0) {
            priceSortMode = 1; priceSortAscending = true
        } else if (priceSortAscending) {
            priceSortAscending = false
        } else {
            priceSortMode = 0; priceSortAscending = true
        }
        applyContractPriceSort()
    }

    /**
     * Sorts contractEntities in place with comparator code 0 when inactive, otherwise code 5
     * ascending or 6 descending. No loading flag is flipped here.
     */
    fun applyContractPriceSort() {
        if (priceSortMode == 0) {
            java.util.Collections.sort(contractEntities, MarketComparator(0, sortFlag == 0))
        } else {
            java.util.Collections.sort(contractEntities, if (priceSortAscending) {
                MarketComparator(5, sortFlag == 0)
            } else {
                MarketComparator(6, sortFlag == 0)
            })
        }
    }

    /**
     * Derivative entries go to DrvTradeDetailFragment wrapped in a MarketBean with currencyLabel.
     * Others go to TradeDetailFragment as the entity itself, with isTopFlag under bundle_value.
     * Both paths use the key bundle_market but store different types, so each fragment must expect
     * its own.
     */
    fun openTradeDetail(entity: MarketEntity) {
        if (entity.isDrv) {
            val bundle = Bundle()
            bundle.putSerializable("bundle_market", MarketBean(entity, currencyLabel))
            startContainerActivity(DrvTradeDetailFragment::class.java.canonicalName, bundle)
        } else {
            val bundle = Bundle()
            bundle.putSerializable("bundle_market", entity)
            bundle.putBoolean("bundle_value", entity.isTopFlag())
            startContainerActivity(TradeDetailFragment::class.java.canonicalName, bundle)
        }
    }

    /**
     * Same cycle as the price column; when active it sorts with codes 7 and 8.
     */
    fun toggleContractVolumeSort() {
        priceSortMode = 0; nameSortMode = 0; changeSortMode = 0
        if (volumeSortMode == 0) {
            volumeSortMode = 1; volumeSortAscending = true
        } else if (volumeSortAscending) {
            volumeSortAscending = false
        } else {
            volumeSortMode = 0; volumeSortAscending = true
        }
        applyContractVolumeSort()
    }

    fun applyContractVolumeSort() {
        if (volumeSortMode == 0) {
            java.util.Collections.sort(contractEntities, MarketComparator(0, sortFlag == 0))
        } else {
            java.util.Collections.sort(contractEntities, if (volumeSortAscending) {
                MarketComparator(7, sortFlag == 0)
            } else {
                MarketComparator(8, sortFlag == 0)
            })
        }
    }

    /**
     * Spot columns follow the same three-state cycle and zero the other three spot modes; contract
     * sort state is left untouched.
     */
    fun toggleSpotPriceSort() {
        spotVolumeSortMode = 0; spotNameSortMode = 0; spotRateSortMode = 0
        if (spotPriceSortMode == 0) {
            spotPriceSortMode = 1; spotPriceSortAscending = true
        } else if (spotPriceSortAscending) {
            spotPriceSortAscending = false
        } else {
            spotPriceSortMode = 0; spotPriceSortAscending = true
        }
        applySpotPriceSort()
    }

    /**
     * Codes 1 and 2, the pair the contract change column also uses. The comparator gets only the
     * code and the flag, so equal codes sort either list the same way.
     */
    fun applySpotPriceSort() {
        if (spotPriceSortMode == 0) {
            java.util.Collections.sort(spotEntities, MarketComparator(0, sortFlag == 0))
        } else {
            java.util.Collections.sort(spotEntities, if (spotPriceSortAscending) {
                MarketComparator(1, sortFlag == 0)
            } else {
                MarketComparator(2, sortFlag == 0)
            })
        }
    }

    fun toggleSpotVolumeSort() {
        spotPriceSortMode = 0; spotNameSortMode = 0; spotRateSortMode = 0
        if (spotVolumeSortMode == 0) {
            spotVolumeSortMode = 1; spotVolumeSortAscending = true
        } else if (spotVolumeSortAscending) {
            spotVolumeSortAscending = false
        } else {
            spotVolumeSortMode = 0; spotVolumeSortAscending = true
        }
        applySpotVolumeSort()
    }

    /**
     * Codes 3 and 4, shared with the contract name column.
     */
    fun applySpotVolumeSort() {
        if (spotVolumeSortMode == 0) {
            java.util.Collections.sort(spotEntities, MarketComparator(0, sortFlag == 0))
        } else {
            java.util.Collections.sort(spotEntities, if (spotVolumeSortAscending) {
                MarketComparator(3, sortFlag == 0)
            } else {
                MarketComparator(4, sortFlag == 0)
            })
        }
    }

    fun toggleSpotNameSort() {
        spotVolumeSortMode = 0; spotPriceSortMode = 0; spotRateSortMode = 0
        if (spotNameSortMode == 0) {
            spotNameSortMode = 1; spotNameSortAscending = true
        } else if (spotNameSortAscending) {
            spotNameSortAscending = false
        } else {
            spotNameSortMode = 0; spotNameSortAscending = true
        }
        applySpotNameSort()
    }

    /**
     * Codes 5 and 6, the same pair as the contract price column.
     */
    fun applySpotNameSort() {
        if (spotNameSortMode == 0) {
            java.util.Collections.sort(spotEntities, MarketComparator(0, sortFlag == 0))
        } else {
            java.util.Collections.sort(spotEntities, if (spotNameSortAscending) {
                MarketComparator(5, sortFlag == 0)
            } else {
                MarketComparator(6, sortFlag == 0)
            })
        }
    }

    fun toggleSpotRateSort() {
        spotNameSortMode = 0; spotVolumeSortMode = 0; spotPriceSortMode = 0
        if (spotRateSortMode == 0) {
            spotRateSortMode = 1; spotRateSortAscending = true
        } else if (spotRateSortAscending) {
            spotRateSortAscending = false
        } else {
            spotRateSortMode = 0; spotRateSortAscending = true
        }
        applySpotRateSort()
    }

    /**
     * Codes 7 and 8, the same pair as the contract volume column.
     */
    fun applySpotRateSort() {
        if (spotRateSortMode == 0) {
            java.util.Collections.sort(spotEntities, MarketComparator(0, sortFlag == 0))
        } else {
            java.util.Collections.sort(spotEntities, if (spotRateSortAscending) {
                MarketComparator(7, sortFlag == 0)
            } else {
                MarketComparator(8, sortFlag == 0)
            })
        }
    }

    /**
     * Despite its name, this toggles like the other columns: it zeroes the name, price and volume
     * modes and moves the change column through unsorted, ascending and descending.
     */
    fun resetContractChangeSort() {
        nameSortMode = 0; priceSortMode = 0; volumeSortMode = 0
        if (changeSortMode == 0) {
            changeSortMode = 1; changeSortAscending = true
        } else if (changeSortAscending) {
            changeSortAscending = false
        } else {
            changeSortMode = 0; changeSortAscending = true
        }
        applyContractChangeSort()
    }

    fun applyContractChangeSort() {
        if (changeSortMode == 0) {
            java.util.Collections.sort(contractEntities, MarketComparator(0, sortFlag == 0))
        } else {
            java.util.Collections.sort(contractEntities, if (changeSortAscending) {
                MarketComparator(1, sortFlag == 0)
            } else {
                MarketComparator(2, sortFlag == 0)
            })
        }
    }

    fun toggleContractNameSort() {
        changeSortMode = 0; priceSortMode = 0; volumeSortMode = 0
        if (nameSortMode == 0) {
            nameSortMode = 1; nameSortAscending = true
        } else if (nameSortAscending) {
            nameSortAscending = false
        } else {
            nameSortMode = 0; nameSortAscending = true
        }
        applyContractNameSort()
    }

    /**
     * Codes 3 and 4 when active, 0 when inactive.
     */
    fun applyContractNameSort() {
        if (nameSortMode == 0) {
            java.util.Collections.sort(contractEntities, MarketComparator(0, sortFlag == 0))
        } else {
            java.util.Collections.sort(contractEntities, if (nameSortAscending) {
                MarketComparator(3, sortFlag == 0)
            } else {
                MarketComparator(4, sortFlag == 0)
            })
        }
    }

    /**
     * On success the spot list is cleared before the null check, so a success with a null list
     * leaves it empty and returns before contractLoading flips. Otherwise it refills the list,
     * asks for the missing trends and flips contractLoading once. loadDrvKlines flips it again if
     * its own response succeeds.
     */
    private fun loadPerpList() {
        indexModel.indexPerp(object : BaseModel.SimpleCallback<PerpData>() {
            override fun onResult(success: Boolean, data: PerpData, message: String) {
                super.onResult(success, data, message)
                if (success) {
                    getSpotList().clear()
                    val list = data.list ?: return
                    CommUtils.loadMinLines()
                    val sb = StringBuffer()
                    for (perp in list) {
                        // Only ids not already in AppGlobals.pairTrendMap are sent for kline
                        // loading, but every entry is still added to the list.
                        if (!AppGlobals.pairTrendMap.containsKey(perp.instrument_id)) {
                            sb.append(perp.instrument_id + ",")
                        }
                        getSpotList().add(MarketEntity(perp, "", 0))
                    }
                    loadDrvKlines(sb.toString())
                    contractLoading.set(!contractLoading.get())
                }
            }

            override fun onStart() {
                super.onStart()
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }

    /**
     * On success it stores the data in AppGlobals.marketData and posts it with postSticky, so
     * later subscribers can still receive it. markMarginPairs runs only for the first success,
     * guarded by AppGlobals.isInitialized. The zone titles are cached under cache_zone in response
     * order; if cacheManager is null the put is skipped.
     */
    private fun loadMarketList() {
        indexModel.market(object : BaseModel.SimpleCallback<MarketData>() {
            override fun onResult(success: Boolean, data: MarketData, message: String) {
                super.onResult(success, data, message)
                if (success) {
                    if (!AppGlobals.isInitialized) {
                        AppGlobals.isInitialized = true
                        CommUtils.markMarginPairs(data)
                    }
                    AppGlobals.marketData = data
                    RxBus.getDefault().postSticky(data)
                    val titles = ArrayList<String>()
                    for (zone in data.getList()) {
                        titles.add(zone.getTitle())
                    }
                    cacheManager?.put("cache_zone", titles)
                }
            }

            override fun onStart() {
                super.onStart()
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }

    /**
     * MarketItem(2) is the event MainTabViewModel turns into selecting tab index 2, so this
     * command switches the tab bar to that index.
     */
    private fun postRefreshEvent() {
        RxBus.getDefault().post(MarketItem(2))
    }

    /**
     * The callback keeps this view model so it can write the result into the contract list.
     */
    private fun loadRankInfo(type: String) {
        indexModel.rankInfo(type, RankCallback(type, this))
    }

    /**
     * cacheManager and indexModel must be set before the three loads at the end, which use them.
     * Calling this again rebuilds indexModel and memeList and fires every load again.
     */
    fun initialize(context: Context) {
        cacheManager = CacheManager.getInstance(context)
        indexModel = IndexModel(getLifecycleProvider())
        currencyLabel = context.getString(R.string.App_1028_B0)
        memeList = arrayListOf(
            MemeData(
                R.drawable.icon_coingecko,
                "CoinGecko",
                "Discover more popular meme coins",
                "https://www.coingecko.com/"
            ),
            MemeData(
                R.drawable.icon_gmgn,
                "GMGN",
                "The hottest Web3 meme trading platform",
                "https://gmgn.ai/?ref=REFERRAL_CODE&chain=sol"
            )
        )
        sortIconNormal = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal)
        sortIconUp = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up)
        sortIconDown = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down)
        triangleIconNormal = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal)
        triangleIconUp = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s)
        triangleIconDown = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s)
        // The three requests start back to back; nothing here orders their callbacks relative to
        // one another.
        loadRankInfo("hot")
        loadPerpList()
        loadMarketList()
    }

    /**
     * Requests derivative minute trends for a comma-terminated id list, merges them into
     * pairTrendMap and then flips contractLoading. For example, "A,B," is sent as "A,B". A
     * one-character input such as "," is sent unchanged, because only strings longer than one
     * character are trimmed.
     */
    @SuppressLint("CheckResult")
    fun loadDrvKlines(pairIds: String) {
        // An empty id string sends no request, for instance when every perpetual is already in
        // pairTrendMap.
        if (TextUtils.isEmpty(pairIds)) return
        // drop the trailing comma
        val ids = if (pairIds.length > 1) {
            pairIds.substring(0, pairIds.length - 1)
        } else {
            pairIds
        }
        indexModel.minsDrvKline(ids, object : BaseModel.SimpleCallback<ArrayMap<String, ArrayList<String>>>() {
            override fun onResult(
                success: Boolean,
                data: ArrayMap<String, ArrayList<String>>,
                message: String
            ) {
                super.onResult(success, data, message)
                if (success) {
                    for (key in data.keys) {
                        // Responses are merged into AppGlobals.pairTrendMap key by key; keys not in
                        // the response keep their old values.
                        AppGlobals.pairTrendMap.put(key, data[key])
                    }
                    CommUtils.loadMinLines()
                    contractLoading.set(!contractLoading.get())
                }
            }

            override fun onStart() {
                super.onStart()
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }

    /**
     * Same trimming and merge as loadDrvKlines, but through minsKline, reading the map from
     * IndexLineData and flipping spotLoading. RankCallback passes every kept id, even ones already
     * in pairTrendMap, so their stored trends are replaced by the response.
     */
    fun loadKlines(pairIds: String) {
        if (TextUtils.isEmpty(pairIds)) return
        // drop the trailing comma
        val ids = if (pairIds.length > 1) {
            pairIds.substring(0, pairIds.length - 1)
        } else {
            pairIds
        }
        indexModel.minsKline(ids, object : BaseModel.SimpleCallback<IndexLineData>() {
            override fun onResult(success: Boolean, data: IndexLineData, message: String) {
                super.onResult(success, data, message)
                if (success) {
                    val lines = data.getList()
                    for (key in lines.keys) {
                        AppGlobals.pairTrendMap.put(key, lines.get(key))
                    }
                    CommUtils.loadMinLines()
                    spotLoading.set(!spotLoading.get())
                }
            }

            override fun onStart() {
                super.onStart()
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
            }
        })
    }
}
