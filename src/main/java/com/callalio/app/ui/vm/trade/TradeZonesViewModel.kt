/*
 * Loads a list of trade labels, then sends one sort request per label and keeps the first sort
 * entry each label returns. Once every request has answered or failed, it builds the visible list
 * in label order and lets the user cycle its order by day change rate. initWithContext must be
 * called first: it loads the sort icons and starts the label request, which in turn starts the
 * per-label requests. Views learn of each new list through dataChanged, which flips its value on
 * every rebuild or re-sort.
 */
package com.callalio.app.ui.vm.trade

import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.ui.fragment.pairsort.TradePairLabelSortFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.bz_trade.data.model.ValraTiaListInfo
import com.callalio.bz_trade.data.model.ValraTiaListItem
import com.callalio.bz_trade.data.model.ValraTiaSortInfo
import com.callalio.bz_trade.data.model.ValraTiaSortList
import com.google.gson.JsonObject
import resource.ResourceUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import api.HotMarketApi
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient

class TradeZonesViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * These stay null until initWithContext runs, so getSortIcon returns null before that.
     */
    private var sortNormalIcon: Drawable? = null
    private var sortUpIcon: Drawable? = null
    private var sortDownIcon: Drawable? = null
    private var triangleNormalIcon: Drawable? = null
    private var triangleUpIcon: Drawable? = null
    private var triangleDownIcon: Drawable? = null

    var selectedIndex: Int = 0
        private set

    private var context: Context? = null

    /** 涨跌幅排序状态：0=默认顺序，1=按涨跌幅排序 */
    var sortState = 0
        private set

    /** 升序还是降序 */
    private var ascending = true

    private var labelCount = 0
    /**
     * Both the success and the error handler of requestLabelSort increase this, so the completion
     * check in buildSortedList counts failed labels too.
     */
    var responseCount = 0

    /**
     * Its value is flipped rather than set to true, because ObservableBoolean only notifies when
     * the value actually changes.
     */
    val dataChanged = ObservableBoolean(false)

    private val labelItems = ArrayList<ValraTiaListItem>()
    /**
     * Holds the lists in label order, so applySort can restore that order when sorting is switched
     * off.
     */
    private val defaultOrderList = ArrayList<ValraTiaSortList>()
    val sortedList = ArrayList<ValraTiaSortList>()
    /**
     * A label gets an entry only from a successful response with a non-empty data list, so other
     * labels are left out of the built list.
     */
    private val sortListByLabelId = HashMap<Int, ValraTiaSortList>()
    private val labelIds = ArrayList<Int>()
    private val labelTitles = ArrayList<String>()

    /**
     * Sort state 0 shows the normal icon; otherwise the up or down icon follows the current
     * direction.
     */
    fun getSortIcon(): Drawable? {
        return when (sortState) {
            0 -> sortNormalIcon
            else -> if (ascending) sortUpIcon else sortDownIcon
        }
    }

    fun initWithContext(ctx: Context) {
        context = ctx
        sortNormalIcon = DrawableUtils.getDrawableOrDefault(ctx, R.drawable.ic_list_sort_normal)
        sortUpIcon = DrawableUtils.getDrawableOrDefault(ctx, R.drawable.ic_list_sort_up)
        sortDownIcon = DrawableUtils.getDrawableOrDefault(ctx, R.drawable.ic_list_sort_down)
        triangleNormalIcon = DrawableUtils.getDrawableOrDefault(ctx, R.drawable.ico_triangle_normal)
        triangleUpIcon = DrawableUtils.getDrawableOrDefault(ctx, R.drawable.ico_triangle_up_s)
        triangleDownIcon = DrawableUtils.getDrawableOrDefault(ctx, R.drawable.ico_triangle_down_s)
        requestLabelList()
    }

    /**
     * Each call moves one step through a three-step cycle: default, then ascending, then
     * descending, then back to default. For example, two taps from default leave sortState 1 with
     * ascending false.
     */
    fun toggleSortOrder() {
        if (sortState == 0) {
            sortState = 1
            ascending = true
        } else if (ascending) {
            ascending = false
        } else {
            ascending = true
            sortState = 0
        }
        applySort()
    }

    /**
     * Sorting happens in place on sortedList; only the default state rebuilds it, by copying
     * defaultOrderList.
     */
    fun applySort() {
        if (sortState == 0) {
            sortedList.clear()
            sortedList.addAll(defaultOrderList)
        } else if (ascending) {
            if (sortedList.size > 1) {
                sortedList.sortWith(AscendingRateComparator)
            }
        } else {
            if (sortedList.size > 1) {
                sortedList.sortWith(DescendingRateComparator)
            }
        }
        dataChanged.set(!dataChanged.get())
    }

    /**
     * Descending order comes from the same comparison with the two arguments swapped.
     */
    private object AscendingRateComparator : Comparator<ValraTiaSortList> {
        override fun compare(a: ValraTiaSortList, b: ValraTiaSortList): Int =
            compareValues(a.day_change_rate, b.day_change_rate)
    }

    private object DescendingRateComparator : Comparator<ValraTiaSortList> {
        override fun compare(a: ValraTiaSortList, b: ValraTiaSortList): Int =
            compareValues(b.day_change_rate, a.day_change_rate)
    }

    val backCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        finish()
    })

    /**
     * The target page receives the label id and its resolved title under the bundle_id and
     * bundle_title keys.
     */
    fun openLabelSortPage(item: ValraTiaSortList) {
        val bundle = Bundle().apply {
            putInt("bundle_id", item.label_id)
            putString("bundle_title", item.zoneType)
        }
        startContainerBar(TradePairLabelSortFragment::class.java.canonicalName, bundle)
    }

    /**
     * With three labels, the first two responses return here early, and the third builds the list.
     */
    private fun buildSortedList() {
        if (responseCount < labelCount) return
        sortedList.clear()
        labelIds.forEachIndexed { index, labelId ->
            sortListByLabelId[labelId]?.apply {
                this.label_id = labelId
                this.zoneType = labelTitles[index]
                sortedList.add(this)
                defaultOrderList.add(this)
            }
        }
        dataChanged.set(!dataChanged.get())
    }

    /**
     * Both counters are reset before any request is sent, so fast responses compare against the
     * right label count.
     */
    private fun requestSortsForAllLabels() {
        if (labelItems.isEmpty()) return
        labelTitles.clear()
        sortListByLabelId.clear()
        labelItems.forEach {
            labelIds.add(it.id)
            labelTitles.add(ResourceUtils.getString(it.title))
        }
        responseCount = 0
        labelCount = labelIds.size
        labelIds.forEach { labelId ->
            requestLabelSort(labelId)
        }
    }

    @SuppressLint("CheckResult")
    fun requestLabelSort(labelId: Int) {
        // The request body is a JSON object with a single label_id property.
        val body = JsonObject().apply { addProperty("label_id", labelId) }
        ApiClient.getInstance().create(HotMarketApi::class.java)
            .getLabelSort(body.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(Consumer<Any> { response ->
                responseCount++
                val responseBean = response as? me.goldze.mvvmhabit.http.BaseResponse<*>
                // A response that is not a BaseResponse is still counted, so the build is not held
                // back by it.
                if (responseBean != null) {
                    val data = responseBean.data as? ValraTiaSortInfo
                    if (!responseBean.isSuccess) {
                        AppUtils.showResponseError(responseBean)
                    } else if (data != null) {
                        // 每个 label_id 只取 data[0]
                        if (data.data.isNotEmpty()) {
                            // Only the first entry of each label's list is kept.
                            sortListByLabelId[labelId] = data.data[0]
                        }
                    }
                }
                // This runs after every response, and only the last one to arrive gets past the
                // count check.
                buildSortedList()
            }, Consumer<Throwable> {
                // Failures are counted as well; otherwise one failed label would keep the list
                // from ever being built.
                responseCount++
                AppUtils.handleThrowable(it)
                buildSortedList()
            })
    }

    @SuppressLint("CheckResult")
    fun requestLabelList() {
        ApiClient.getInstance().create(HotMarketApi::class.java).getLabelList()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(Consumer<Any> { response ->
                val responseBean = response as me.goldze.mvvmhabit.http.BaseResponse<*>
                // If the label request is not successful, nothing is shown and no sort requests
                // are sent.
                if (responseBean.isSuccess) {
                    val data = responseBean.data as ValraTiaListInfo
                    // Labels are appended to labelItems, and then the per-label sort requests are
                    // sent.
                    labelItems.addAll(data.data)
                    requestSortsForAllLabels()
                }
            }, Consumer<Throwable> {
                AppUtils.handleThrowable(it)
            })
    }
}
