/*
 * Drives a screen that shows the trading pairs under one label and lets the user sort, expand,
 * open and share it. initLabel must run first: it stores the context, reads the label id, builds
 * the share URL, starts the label request and loads the icons and colors that the getters and
 * popup need. The network reply fills pairList through applyLabelInfo, which copies each pair's
 * daily change rate from marketEntities. marketEntities is built from MarketData events on RxBus
 * and updated by SubscribContent events. The three sort toggles share one rule: choosing a column
 * resets the other two, so at most one column is sorted at a time.
 */
package com.callalio.app.ui.vm.pairsort

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import api.HotMarketApi
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.AnalyticsUtils
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.webSocket.model.SubscribContent
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.app.ui.widget.customer.ValraTiaSharePopup
import com.callalio.app.ui.widget.webview.WebViewActivity
import com.callalio.bz_trade.data.model.MarketData
import com.callalio.bz_trade.data.model.MarketEntity
import com.callalio.bz_trade.data.model.ValraTiaSortInfo
import com.callalio.bz_trade.data.model.ValraTiaSortList
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import comparator.TradeLabelComparator
import event.RefreshEvent3
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import resource.ResourceUtils
import theme.ThemeUtils
import me.goldze.mvvmhabit.utils.RxUtils
import java.util.Collections

class TradePairLabelSortViewModel(application: Application) : MyBaseViewModel(application) {
    // Sort states: 0 means the column is not sorted
    private var priceSortState = 0
    private var changeSortState = 0
    private var volumeSortState = 0
    /**
     * These stay null until loadSortIcons runs from initLabel, so the sort icon getters return
     * null before then.
     */
    private var sortIconNormal: Drawable? = null
    private var sortIconUp: Drawable? = null
    private var sortIconDown: Drawable? = null
    private var triangleIconNormal: Drawable? = null
    private var triangleIconUp: Drawable? = null
    private var triangleIconDown: Drawable? = null
    /**
     * Read from the "bundle_id" extra; stays 0 when initLabel gets a null bundle.
     */
    var labelId: Int = 0
        private set
    /**
     * Resolved from theme attributes in loadSortIcons, so both are 0 until initLabel has run.
     */
    var activeColor: Int = 0
        private set
    var dangerColor: Int = 0
        private set
    private var sharePopup: ValraTiaSharePopup? = null
    /**
     * lateinit, so any use before initLabel throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private var marketSubscription: Disposable? = null
    private var contentSubscription: Disposable? = null
    private var refreshSubscription: Disposable? = null
    /**
     * Each flag only matters while its column's state is nonzero, and is set back to true whenever
     * its column returns to unsorted.
     */
    private var priceAscending = true
    private var changeAscending = true
    private var volumeAscending = true
    /**
     * Entries may be null; applyLabelInfo rebuilds the list and the sort methods reorder it in
     * place.
     */
    val pairList: MutableList<ValraTiaSortList?> = ArrayList()
    /**
     * Only a flip matters here, not the value: applyLabelInfo inverts it so an observer always
     * sees a change.
     */
    val listChanged = ObservableBoolean(false)
    val labelInfo = ObservableField<ValraTiaSortInfo>()
    val expanded = ObservableBoolean(true)
    /**
     * toggleExpanded sets 2 when expanded is true and 10 when it is false.
     */
    val visibleCount = ObservableInt(2)
    /**
     * Cleared when the label request ends, on success, failure or error alike.
     */
    val loading = ObservableBoolean(true)
    val expandCommand = BindingCommand<Any?>(BindingAction { this.toggleExpanded() })
    val openCommand = BindingCommand<Any?>(BindingAction { this.openLabelDetails(application) })
    val refreshCommand = BindingCommand<Any?>(BindingAction {
        this.refreshPairs()
    })
    val shareCommand = BindingCommand<Any?>(BindingAction { this.shareLabel() })
    private val showEmpty = ObservableBoolean(false)
    val popupVisible = ObservableBoolean(false)
    private val hasMore = ObservableBoolean(false)
    val titleText: ObservableField<String?> = ObservableField<String?>("")
    private val subtitleText: ObservableField<String?> = ObservableField<String?>("")
    var shareUrl: String = ""
        private set
    val copyCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { copyShareUrl() })
    val popupToggleCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { toggleSharePopup() })
    val popupCloseCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { dismissPopup() })
    /**
     * Rebuilt by loadMarketEntities; if it is still empty when label info arrives, each pair keeps
     * the day_change_rate it came with.
     */
    private val marketEntities = ArrayList<MarketEntity>()
    /**
     * Returns the neutral icon while the column is unsorted, otherwise the up or down icon chosen
     * by the direction flag; price and volume below follow the same rule.
     */
    fun getChangeSortIcon(): Drawable? {
        if (changeSortState == 0) {
            return sortIconNormal
        } else {
            return if (changeAscending) sortIconUp else sortIconDown
        }
    }

    fun getVolumeSortIcon(): Drawable? {
        if (volumeSortState == 0) {
            return sortIconNormal
        } else {
            return if (volumeAscending) sortIconUp else sortIconDown
        }
    }

    fun getPriceSortIcon(): Drawable? {
        if (priceSortState == 0) {
            return sortIconNormal
        } else {
            return if (priceAscending) sortIconUp else sortIconDown
        }
    }

    /**
     * Replaces the list contents rather than the list, so anything holding pairList sees the new
     * items.
     */
    private fun applyLabelInfo(info: ValraTiaSortInfo) {
        labelInfo.set(info)
        pairList.clear()
        titleText.set(ResourceUtils.getString(info.title))
        pairList.addAll(info.data)
        // Each pair records its index in the reply order as position. All market entities are
        // scanned with no break, so if two entities match, the later one's rate wins.
        for (i in pairList.indices) {
            val t = pairList[i]
            t?.position = i
            // Take the daily change rate from the matching market pair
            for (entity in marketEntities) {
                // The entity's currency_id is converted with NumberUtils.toInt before comparing,
                // while base_id is compared as is.
                if (t != null && t.currency_id == NumberUtils.toInt(entity.currency_id) && t.base_id == entity.baseid) {
                    t.day_change_rate = NumberUtils.toDouble(entity.change_rate.toString())
                }
            }
        }
        listChanged.set(!listChanged.get())
    }

    private fun loadSortIcons() {
        sortIconNormal = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal)
        sortIconUp = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up)
        sortIconDown = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down)
        this.triangleIconNormal = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal)
        this.triangleIconUp = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s)
        this.triangleIconDown = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s)
        activeColor = ThemeUtils.getColor(context, R.attr.color_primary_active)
        dangerColor = ThemeUtils.getColor(context, R.attr.color_danger_default)
    }

    /**
     * Order matters: the context must be stored before loadSortIcons and the popup use it.
     */
    fun initLabel(context: Context, bundle: Bundle?) {
        this.context = context
        // Without a bundle no request is made, labelId stays 0 and shareUrl stays empty.
        if (bundle != null) {
            labelId = bundle.getInt("bundle_id")
            shareUrl = java.lang.String.format(
                "www.exchange.example/%s/label/%s",
                ResourceUtils.getLanguage(context),
                labelId
            )
            requestLabelInfo()
        }
        // The popup receives this view model, and shareLabel and dismissPopup later use the stored
        // instance.
        this.sharePopup =
            XPopup.Builder(context).asCustom(ValraTiaSharePopup(context, this)) as ValraTiaSharePopup
        loadSortIcons()
    }

    // Cycles through ascending, descending and unsorted
    fun toggleChangeSort() {
        // Resetting the other columns keeps a single active sort. Example: state 0 goes to
        // ascending (comparator 1), then descending (comparator 2), then back to state 0
        // (comparator 0).
        volumeSortState = 0
        priceSortState = 0
        if (changeSortState == 0) {
            changeSortState = 1
            changeAscending = true
        } else if (changeAscending) {
            changeAscending = false
        } else {
            changeAscending = true
            changeSortState = 0
        }
        sortByChange()
    }

    /**
     * Sorts pairList in place and does not touch listChanged. Collections.sort is stable, so equal
     * entries keep their relative order.
     */
    fun sortByChange() {
        if (changeSortState == 0) {
            Collections.sort<ValraTiaSortList?>(pairList, TradeLabelComparator(0))
        } else {
            Collections.sort<ValraTiaSortList?>(
                pairList,
                if (changeAscending) TradeLabelComparator(1) else TradeLabelComparator(
                    2
                )
            )
        }
    }

    // Cycles through ascending, descending and unsorted
    fun toggleVolumeSort() {
        changeSortState = 0
        priceSortState = 0
        if (volumeSortState == 0) {
            volumeSortState = 1
            volumeAscending = true
        } else if (volumeAscending) {
            volumeAscending = false
        } else {
            volumeAscending = true
            volumeSortState = 0
        }
        sortByVolume()
    }

    /**
     * Uses comparator 3 when ascending, 4 when descending and 0 when unsorted.
     */
    private fun sortByVolume() {
        if (volumeSortState == 0) {
            Collections.sort<ValraTiaSortList?>(pairList, TradeLabelComparator(0))
        } else {
            Collections.sort<ValraTiaSortList?>(
                pairList,
                if (volumeAscending) TradeLabelComparator(3) else TradeLabelComparator(
                    4
                )
            )
        }
    }

    /**
     * Each inner item becomes an entity whose index is the current list size, so kept entities are
     * numbered 0, 1, 2 and so on. Taken-down items are skipped and use no index.
     */
    private fun loadMarketEntities(data: MarketData) {
        marketEntities.clear()
        for (bean in data.list) {
            for (bean1 in bean.list) {
                val entity: MarketEntity =
                    MarketEntity(bean, bean.getTitle(), bean1, marketEntities.size)
                if (!entity.getTakeDown()) {
                    marketEntities.add(entity)
                }
            }
        }
    }

    /**
     * For each incoming market, only the first entity with the same pair_trade is refreshed.
     * pairList is not touched, so its day_change_rate values still hold what applyLabelInfo
     * copied.
     */
    fun updateMarketValues(content: SubscribContent) {
        for (marketInfo in content.markets) {
            for (entity in marketEntities) {
                if (entity != null && entity.pair_trade == marketInfo.symbol) {
                    entity.refreshValue(marketInfo)
                    break
                }
            }
        }
    }

    // Cycles through ascending, descending and unsorted
    fun togglePriceSort() {
        // Resets the other columns. Price uses comparator 5 when ascending and 6 when descending,
        // and returns to 0 on the third tap.
        volumeSortState = 0
        changeSortState = 0
        if (priceSortState == 0) {
            priceSortState = 1
            priceAscending = true
        } else if (priceAscending) {
            priceAscending = false
        } else {
            priceAscending = true
            priceSortState = 0
        }
        sortByPrice()
    }

    fun sortByPrice() {
        if (priceSortState == 0) {
            Collections.sort<ValraTiaSortList?>(pairList, TradeLabelComparator(0))
        } else {
            Collections.sort<ValraTiaSortList?>(
                pairList,
                if (priceAscending) TradeLabelComparator(5) else TradeLabelComparator(
                    6
                )
            )
        }
    }

    /**
     * Posts the JSON body {"label_id": labelId}. The stream is bound to the lifecycle provider,
     * and the loading dialog opens as soon as it is subscribed.
     */
    @SuppressLint("CheckResult")
    fun requestLabelInfo() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("label_id", labelId)
        val api = ApiClient.getInstance().create(HotMarketApi::class.java)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaType())
        api.getLabelInfo(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                { onLabelInfoLoaded(it) },
                {
                    // On error, loading and the dialog are cleared here because onLabelInfoLoaded
                    // never runs.
                    loading.set(false)
                    dismissDialog()
                    AppUtils.showError(it)
                })
    }

    /**
     * The reply is cast unchecked. A null data field or a failed status both show the response
     * error and leave pairList as it was.
     */
    private fun onLabelInfoLoaded(result: Any?) {
        this.dismissDialog()
        val response = result as BaseResponse<ValraTiaSortInfo?>
        loading.set(false)
        if (response.data != null) {
            if (response.isSuccess) {
                applyLabelInfo(response.data as ValraTiaSortInfo)
            } else {
                AppUtils.showResponseError(response)
            }
        } else {
            AppUtils.showResponseError(response)
        }
    }

    private fun toggleExpanded() {
        expanded.set(!expanded.get())
        if (expanded.get()) {
            visibleCount.set(2)
        } else {
            visibleCount.set(10)
        }
    }

    /**
     * Logs the event with the account uid and label id. If label info has not loaded yet, the link
     * passed is null.
     */
    private fun openLabelDetails(application: Application) {
        val bundle: Bundle = Bundle()
        bundle.putString("uid", SpHelper.getInstance().getString("sp_account"))
        bundle.putString("tag", labelId.toString())
        AnalyticsUtils.logEvent("click_tag_details_activity", bundle)
        val info = labelInfo.get()
        WebViewActivity.startWithEnvDomain(application, info?.active_link, "")
    }

    /**
     * The !! throws if initLabel never ran, since only initLabel creates the popup.
     */
    private fun shareLabel() {
        sharePopup!!.show()
        val bundle: Bundle = Bundle()
        bundle.putString("uid", SpHelper.getInstance().getString("sp_account"))
        AnalyticsUtils.logEvent("click_tag_details_share", bundle)
    }

    private fun copyShareUrl() {
        AppUtils.copyText(shareUrl)
    }

    private fun toggleSharePopup() {
        popupVisible.set(!popupVisible.get())
    }

    /**
     * Delegates to the base class refresh, the same call the RefreshEvent3 subscription makes.
     */
    private fun refreshPairs() {
        refresh()
    }

    private fun dismissPopup() {
        if (sharePopup != null) {
            sharePopup!!.dismiss()
        }
    }

    /**
     * Three RxBus streams are subscribed, each with an empty error handler, so an error ends that
     * stream silently. The RefreshEvent3 stream is sticky, so it can deliver an event posted
     * before this subscription and trigger refresh at once.
     */
    override fun onCreate() {
        super.onCreate()
        val marketEventObservable = RxBus.getDefault().toObservable(MarketData::class.java)
        marketSubscription = marketEventObservable.subscribe(
            { loadMarketEntities(it) },
            {})
        RxSubscriptions.add(marketSubscription)
        val marketValueObservable = RxBus.getDefault().toObservable(SubscribContent::class.java)
        contentSubscription = marketValueObservable.subscribe(
            { updateMarketValues(it) },
            {})
        RxSubscriptions.add(contentSubscription)
        val marketPairObservable =
            RxBus.getDefault().toObservableSticky(RefreshEvent3::class.java)
        refreshSubscription = marketPairObservable.subscribe(
            { refresh() },
            {})
        RxSubscriptions.add(refreshSubscription)
    }

    /**
     * Drops the three subscriptions registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(marketSubscription)
        RxSubscriptions.remove(contentSubscription)
        RxSubscriptions.remove(refreshSubscription)
    }
}
