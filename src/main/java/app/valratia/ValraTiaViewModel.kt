/*
 * Backs a label detail screen: it posts a label id to the market API, fills `labelSortList` from
 * the response, and exposes binding commands for expanding, sharing, copying the link, going back
 * and opening a web page. A `MarketData` snapshot from RxBus rebuilds the `marketEntities` cache,
 * which `applyLabelInfo` reads to copy day change rates onto matching list items.
 * `SubscribContent` updates refresh those cached entities in place, and a sticky `MarketItem`
 * event finishes the screen. Price, volume and change sorting share one scheme: one click handler
 * per column resets the other two columns, then reorders `labelSortList` in place. `init` must run
 * before any command or sort icon is used, because `context`, `sharePopup` and the icons are set
 * there.
 */
package app.valratia

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.FirebaseTracker
import com.callalio.app.Utils.webSocket.model.SubscribContent
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.app.ui.widget.customer.ValraTiaSharePopup
import com.callalio.app.ui.widget.webview.WebViewActivity
import com.callalio.bz_trade.data.model.MarketData
import com.callalio.bz_trade.data.model.MarketEntity
import com.callalio.bz_trade.data.model.ValraTiaSortInfo
import com.callalio.bz_trade.data.model.ValraTiaSortList
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import app.event.MarketItem
import api.MarketApi
import app.network2.RetrofitClient
import app.resource.LangManager
import market.SortComparator
import app.storage.SpUtils
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import theme.ThemeUtils
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.RxUtils
import java.util.ArrayList
import java.util.Collections

class ValraTiaViewModel(app: Application) : AppBaseViewModel(app) {

    /**
     * Read from the bundle key "bundle_id" and stays 0 when `init` gets no bundle; it feeds the
     * request body, the share URL and the analytics tag.
     */
    var labelId = 0
        private set
    private lateinit var context: Context

    /**
     * A mode of 0 means the column is not sorting and 1 means it is; the matching ascending flag
     * only matters while the mode is 1.
     */
    private var changeSortMode = 0
    private var priceSortMode = 0
    private var volumeSortMode = 0
    private var changeAscending = true
    private var priceAscending = true
    private var volumeAscending = true

    private var sortNormalIcon: Drawable? = null
    private var sortUpIcon: Drawable? = null
    private var sortDownIcon: Drawable? = null
    private var triangleNormalIcon: Drawable? = null
    private var triangleUpIcon: Drawable? = null
    private var triangleDownIcon: Drawable? = null
    /**
     * The disposables are kept so `removeRxBus` can remove the same subscriptions that
     * `registerRxBus` added.
     */
    private var marketDataDisposable: Disposable? = null
    private var contentDisposable: Disposable? = null
    private var eventDisposable: Disposable? = null
    /**
     * Resolved from theme attributes in `loadSortIcons`, so they read 0 until `init` has run.
     */
    var primaryColor = 0
        private set
    var dangerColor = 0
        private set

    /**
     * Holds the label's items in display order; every sort reorders this list in place rather than
     * making a copy.
     */
    val labelSortList: MutableList<ValraTiaSortList?>? = mutableListOf()

    /**
     * Toggled rather than set to true, because `ObservableBoolean` only notifies observers when
     * its value actually changes.
     */
    val listChangedFlag = ObservableBoolean(false)
    val labelInfo = ObservableField<ValraTiaSortInfo>()
    val fullListFlag = ObservableBoolean(true)
    /**
     * 2 while the full list is shown and 10 when collapsed, as chosen by `expandCommand`.
     */
    val spanCount = ObservableInt(2)
    val loadingFlag = ObservableBoolean(true)
    private var sharePopup: ValraTiaSharePopup? = null

    /**
     * Flips `fullListFlag` first, then derives the span from the new value: true gives 2 and false
     * gives 10.
     */
    val expandCommand = BindingCommand<Any?>(BindingAction {
        fullListFlag.set(!fullListFlag.get())
        if (fullListFlag.get()) {
            spanCount.set(2)
        } else {
            spanCount.set(10)
        }
    })

    /**
     * Logs the account and label id, then opens the label's `active_link`. Before the detail
     * response arrives `labelInfo` is empty, so the link argument is null.
     */
    val detailCommand = BindingCommand<Any?>(BindingAction {
        val bundle = Bundle()
        bundle.putString("uid", SpUtils.getDefault().getString("sp_account"))
        bundle.putString("tag", labelId.toString())
        FirebaseTracker.sendEvent("click_tag_details_activity", bundle)
        WebViewActivity.startWithEnvDomain(app, labelInfo.get()?.active_link,"")
    })

    val backCommand = BindingCommand<Any>(BindingAction { finish() })

    /**
     * `sharePopup` is created in `init`, so this command requires `init` to have run first.
     */
    val shareCommand = BindingCommand<Any>(BindingAction {
        sharePopup!!.show()
        val bundle = Bundle()
        bundle.putString("uid", SpUtils.getDefault().getString("sp_account"))
        FirebaseTracker.sendEvent("click_tag_details_share", bundle)
    })

    /**
     * `shareUrl` is only filled when `init` receives a bundle.
     */
    val copyUrlCommand = BindingCommand<Any>(BindingAction { CommUtils.copyToClipboard(shareUrl) })

    val toggleMoreCommand = BindingCommand<Any>(BindingAction { moreVisibleFlag.set(moreVisibleFlag.get().not()) })

    val dismissCommand = BindingCommand<Any>(BindingAction { sharePopup?.dismiss() })

    val labelTitle = ObservableField("")

    private val labelSubtitle = ObservableField("")

    // Each click cycles the column: ascending -> descending -> original order
    fun onPriceSortClick() {
        // Resetting the other two modes first leaves at most one column active, so the icons for
        // the other columns fall back to the normal icon.
        volumeSortMode = 0
        changeSortMode = 0
        if (priceSortMode == 0) {
            priceSortMode = 1
            priceAscending = true
        } else if (priceAscending) priceAscending = false
        else {
            priceAscending = true
            priceSortMode = 0
        }

        sortByPrice()
    }

    /**
     * Follows the same three-step cycle as the price column, with the other two columns reset
     * first.
     */
    fun onVolumeSortClick() {
        priceSortMode = 0
        changeSortMode = 0
        if (volumeSortMode == 0) {
            volumeSortMode = 1
            volumeAscending = true
        } else if (volumeAscending) volumeAscending = false
        else {
            volumeAscending = true
            volumeSortMode = 0
        }
        sortByVolume()
    }

    fun onChangeSortClick() {
        volumeSortMode = 0
        priceSortMode = 0
        if (changeSortMode == 0) {
            changeSortMode = 1
            changeAscending = true
        } else if (changeAscending) changeAscending = false
        else {
            changeAscending = true
            changeSortMode = 0
        }

        sortByChange()
    }

    /**
     * The normal icon is shown while the column is inactive; otherwise the up or down icon is
     * chosen by the ascending flag.
     */
    val changeSortIcon: Drawable?
        get() = if (changeSortMode==0) {
            sortNormalIcon
        } else if (changeAscending) sortUpIcon else sortDownIcon

    val priceSortIcon: Drawable?
        get() = if (priceSortMode==0) {
            sortNormalIcon
        } else if (priceAscending) sortUpIcon else sortDownIcon

    val volumeSortIcon: Drawable?
        get() = if (volumeSortMode==0) {
            sortNormalIcon
        } else if (volumeAscending) sortUpIcon else sortDownIcon

    var shareUrl = ""
        private set

    private val loadedFlag = ObservableBoolean(false)
    private val popupShownFlag = ObservableBoolean(false)
    val moreVisibleFlag = ObservableBoolean(false)

    private val marketEntities = ArrayList<MarketEntity>()

    /**
     * With a bundle, the label id and share URL are set and the request starts before the popup
     * and icons are created; this works because the response is handled asynchronously.
     */
    fun init(context: Context, bundle: Bundle?) {
        this.context = context
        if (bundle != null) {
            labelId = bundle.getInt("bundle_id")
            shareUrl = String.format(
                "www.exchange.example/%s/label/%s",
                LangManager.getCurrentLanguage(context),
                labelId
            )
            loadLabelDetail()
        }
        val builder = XPopup.Builder(context)
        this.sharePopup = builder.asCustom(ValraTiaSharePopup(context, this)) as ValraTiaSharePopup
        loadSortIcons()
    }

    /**
     * Replaces the list contents with the response items and stamps each item's `position` with
     * its index in server order.
     */
    private fun applyLabelInfo(info: ValraTiaSortInfo) {
        labelInfo.set(info)
        labelSortList?.clear()
        labelTitle.set(LangManager.getCrowdinString(info.title))
        labelSortList?.addAll(info.data)
        labelSortList?.forEachIndexed { index, item ->
            item?.position = index
            // Matches a cached entity by integer currency id (parsed with `toIntOrZero`) and by
            // base id. The loop does not break, so the last match wins; items with no match keep
            // their existing rate.
            marketEntities.forEach { entity ->
                if (item != null && item.currency_id == DigitalAmountFormatter.toIntOrZero(entity.currency_id) && item.base_id == entity.baseid) {
                    item.day_change_rate = DigitalAmountFormatter.parseDecimal(entity.change_rate.toString())
                }
            }
        }
        // Notifies the view after the whole list has been rebuilt and annotated.
        listChangedFlag.set(!listChangedFlag.get())
    }

    private fun loadSortIcons() {
        sortNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_normal)
        sortUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_up)
        sortDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_list_sort_down)
        triangleNormalIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_normal)
        triangleUpIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_up_s)
        triangleDownIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_triangle_down_s)
        primaryColor = ThemeUtils.resolveThemeResourceId(context, R.attr.color_primary_active)
        dangerColor = ThemeUtils.resolveThemeResourceId(context, R.attr.color_danger_default)
    }

    /**
     * Mode 0 sorts with `SortComparator(0)`; otherwise ascending uses 3 and descending uses 4. No
     * change flag is toggled here.
     */
    private fun sortByVolume() {
        if (volumeSortMode==0) {
            Collections.sort(labelSortList, SortComparator(0))
        } else {
            Collections.sort(labelSortList, if (volumeAscending) SortComparator(3) else SortComparator(
                4))
        }
    }

    /**
     * Rebuilds the cache from scratch and skips taken-down entities. Each index is the count
     * already kept, so if the first entity is taken down, the next one gets index 0.
     */
    private fun loadMarketData(data: MarketData) {
        marketEntities.clear()
        data.list.forEach { category ->
            category.list.forEach { entity ->
                val marketEntity = MarketEntity(category, category.title, entity, marketEntities.size)
                if (marketEntity.takeDown.not()) {
                    marketEntities.add(marketEntity)
                }
            }
        }
    }

    fun sortByPrice() {
        if (priceSortMode==0) {
            Collections.sort(labelSortList, SortComparator(0))
        } else {
            Collections.sort(labelSortList, if (priceAscending) SortComparator(1) else SortComparator(
                2))
        }
    }

    /**
     * Each incoming market refreshes only the first cached entity whose `pair_trade` equals its
     * symbol; markets with no match are ignored. `labelSortList` is not touched here.
     */
    fun updateMarkets(content: SubscribContent) {
        for (market in content.markets) {
            for (entity in marketEntities) {
                if (entity.pair_trade == market.symbol) {
                    entity.refreshValue(market)
                    break
                }
            }
        }
    }

    /**
     * Mode 0 uses `SortComparator(0)`; otherwise ascending uses 5 and descending uses 6.
     */
    fun sortByChange() {
        if (changeSortMode==0) {
            Collections.sort(labelSortList, SortComparator(0))
        } else {
            Collections.sort(labelSortList, if (changeAscending) SortComparator(5) else SortComparator(
                6))
        }
    }

    /**
     * All three subscriptions use empty error callbacks. The `MarketItem` subscription is sticky,
     * so an event already held as sticky also finishes the screen as soon as it is registered.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        marketDataDisposable = RxBus.getDefault().toObservable(MarketData::class.java).subscribe({
            loadMarketData(it)
        }, {})
        RxSubscriptions.add(marketDataDisposable)

        contentDisposable = RxBus.getDefault().toObservable(SubscribContent::class.java).subscribe({ content ->
            updateMarkets(content)
        }, {})
        RxSubscriptions.add(contentDisposable)

        eventDisposable = RxBus.getDefault().toObservableSticky(MarketItem::class.java).subscribe({
            finish()
        }, {})
        RxSubscriptions.add(eventDisposable)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(marketDataDisposable)
        RxSubscriptions.remove(contentDisposable)
        RxSubscriptions.remove(eventDisposable)
    }

    @SuppressLint("CheckResult")
    fun loadLabelDetail() {
        val body = JsonObject().apply {
            addProperty("label_id", labelId)
        }
        val observable = RetrofitClient.withTracking()
            .createService(MarketApi::class.java)
            .postBody(body.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        observable.doOnSubscribe {
            showDialog()
        }.subscribe({
            dismissDialog()
            val response = it as BaseResponse<ValraTiaSortInfo>
            loadingFlag.set(false)
            // The list is applied only when data is present and the response reports success;
            // every other case shows the response error.
            if (response.data != null) {
                if (response.isSuccess) {
                    applyLabelInfo(response.data!!)
                } else {
                    CommUtils.showError(response)
                }
            } else {
                CommUtils.showError(response)
            }
        }, {
            // `loadingFlag` is cleared here as well as on success, so the loading state ends
            // whatever the outcome.
            loadingFlag.set(false)
            dismissDialog()
            CommUtils.handleNetworkError(it)
        })
    }

}
