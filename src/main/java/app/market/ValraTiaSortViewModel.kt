/*
 * Loads a list of labels from MarketApi, then fetches one sort record per label and builds the
 * rows the screen shows. Control runs in this order: initView, then loadLabelList, then
 * buildLabelList. buildLabelList starts a loadLabelSort per label id, and each reply calls
 * rebuildDisplayedLabels. That method waits until every reply has counted before it fills
 * displayedLabels and sortedLabels in label order. toggleSortState steps through three sort modes,
 * and applySort reorders displayedLabels to match. Both flip sortChanged so bound views refresh.
 */
package app.market

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.ui.fragment.pairsort.TradePairLabelSortFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_trade.data.model.ValraTiaListInfo
import com.callalio.bz_trade.data.model.ValraTiaListItem
import com.callalio.bz_trade.data.model.ValraTiaSortInfo
import com.callalio.bz_trade.data.model.ValraTiaSortList
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.resource.LangManager
import me.goldze.mvvmhabit.utils.RxUtils
import api.MarketApi

class ValraTiaSortViewModel(context: Application) : AppBaseViewModel(context) {
    val mSelectIndex = 0
    private var context: Context? = null
        set(value) {
            field = value
        }
    /**
     * 0 means the original label order and 1 means sorted. In state 1, ascending picks the
     * direction, which gives three modes in total.
     */
    var sortState = 0
        private set (value) {
            field = value
        }
    /**
     * totalLabelCount holds the number of requests started, and loadedLabelCount the number that
     * have replied, whether they succeeded or failed. Together they decide when the rows are
     * rebuilt.
     */
    private var totalLabelCount = 0
    private var loadedLabelCount = 0

    private var ascending = true
    private var sortNormalIcon: Drawable? = null
    private var sortUpIcon: Drawable? = null
    private var sortDownIcon: Drawable? = null

    private var triangleNormalIcon: Drawable? = null
    private var triangleUpIcon: Drawable? = null
    private var triangleDownIcon: Drawable? = null

    val sortChanged = ObservableBoolean(false)
    private val labelItems = ArrayList<ValraTiaListItem>()
    /**
     * Holds the rows in label order, sharing the same objects as displayedLabels. applySort copies
     * it back when sorting is turned off.
     */
    private val sortedLabels = ArrayList<ValraTiaSortList>()
    val displayedLabels = ArrayList<ValraTiaSortList>()
    /**
     * Holds one result per label id: the first entry of that label's reply.
     */
    private val labelSortResults = HashMap<Int, ValraTiaSortList>()
    private val labelIds = ArrayList<Int>()
    private val labelTitles = ArrayList<String>()

    val refreshCommand = BindingCommand<Any>(BindingAction {
        finish()
    })

    /**
     * The icons must be loaded before getSortIcon is used, or it returns null.
     */
    fun initView(context1: Context) {
        this.context = context1
        this.sortNormalIcon = DrawableUtils.getDrawableOrDefault(context1, R.drawable.ic_list_sort_normal)
        this.sortUpIcon = DrawableUtils.getDrawableOrDefault(context1, R.drawable.ic_list_sort_up)
        this.sortDownIcon = DrawableUtils.getDrawableOrDefault(context1, R.drawable.ic_list_sort_down)
        this.triangleNormalIcon = DrawableUtils.getDrawableOrDefault(context1, R.drawable.ico_triangle_normal)
        this.triangleUpIcon = DrawableUtils.getDrawableOrDefault(context1, R.drawable.ico_triangle_up_s)
        this.triangleDownIcon = DrawableUtils.getDrawableOrDefault(context1, R.drawable.ico_triangle_down_s)
        loadLabelList()

    }

    fun getSortIcon(): Drawable? {
        // For example, with sortState 1 and ascending false, this returns sortDownIcon.
        return if (sortState == 0) sortNormalIcon
        else
        if (ascending) sortUpIcon
        else
            sortDownIcon
    }

    /**
     * The cycle runs (0, asc) to (1, asc) to (1, desc) and back to (0, asc). Three taps return to
     * the original order.
     */
    fun toggleSortState() {
        if (sortState == 0) {
            sortState = 1
            ascending = true
        } else {
            if (ascending) {
                ascending = false
            } else {
                ascending = true
                sortState = 0
            }
        }
        applySort()
    }

    /**
     * Sorts displayedLabels in place. Turning sorting off rebuilds the list from sortedLabels and
     * does not undo the sort.
     */
    fun applySort() {
        if (sortState == 0) {
            // Reset to original order
            displayedLabels.clear()
            displayedLabels.addAll(sortedLabels)
        } else if (ascending) {
            // Sort ascending by change rate
            val list = displayedLabels
            // sortWith is stable, so labels with equal rates keep their relative order.
            if (list.size > 1) list.sortWith(RateAscComparator())
        } else {
            // Sort descending by change rate
            val list = displayedLabels
            if (list.size > 1) list.sortWith(RateDescComparator())
        }
        // The value itself is meaningless; flipping it makes every call send a change
        // notification.
        sortChanged.set(!sortChanged.get())
    }

    fun openPairList(item: ValraTiaSortList) {

        val bundle = Bundle()
        // label_id and zoneType were stamped onto this row by rebuildDisplayedLabels. zoneType
        // holds the translated label title.
        bundle.putInt("bundle_id",item.label_id)
        bundle.putString("bundle_title",item.zoneType)
        openContainerBarWithArgs(TradePairLabelSortFragment::class.java.canonicalName,bundle)
    }

    @SuppressLint("CheckResult")
    fun loadLabelSort(label_id: Int) {
        // The body is the JSON object {"label_id": id}.
        val `object` = JsonObject()
        `object`.addProperty("label_id", label_id)
        val body = `object`.toString().toRequestBody("application/json".toMediaType())
        val marketApi = RetrofitClient.withTracking().createService(MarketApi::class.java)
        marketApi.getLabelSort(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                // Counted before the reply is checked, so empty, failed or mismatched replies
                // still count. Without this, rebuildDisplayedLabels would never reach the total.
                loadedLabelCount++
                if (it is BaseResponse<*>) {
                    val response = it as BaseResponse<*>
                    if (response.data is ValraTiaSortInfo) {
                        val info = response.data as ValraTiaSortInfo
                        if (response.isSuccess) {
                            // An empty list stores nothing, so this label is left out of the rows.
                            if (!info.data.isEmpty()) {
                                labelSortResults[label_id] = info.data[0]
                            }
                        } else {
                            CommUtils.showError(response)
                        }
                    }
                }
                rebuildDisplayedLabels()
            }, { throwable ->
                loadedLabelCount++
                CommUtils.handleNetworkError(throwable)
                rebuildDisplayedLabels()
            })
    }

    @SuppressLint("CheckResult")
    fun loadLabelList() {
        val marketApi = RetrofitClient.getInstance().createService(MarketApi::class.java)
        marketApi.getLabelList()

            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                // If the reply is not a success, nothing changes, and no sort requests are
                // started.
                val response = it as BaseResponse<ValraTiaListInfo>
                if (response.isSuccess) {
                    labelItems.clear()
                    labelItems.addAll(response.data.data)
                    buildLabelList()
                }
            }, {
                CommUtils.handleNetworkError(it)
            })
    }

    private fun buildLabelList() {
        // With no labels, the early return leaves the counters, results and rows as they were.
        if (labelItems.isEmpty()) return
        labelTitles.clear()
        labelIds.clear()
        labelSortResults.clear()

        for (item in labelItems) {
            labelIds.add(item.id)
            labelTitles.add(LangManager.getCrowdinString(item.title))
        }
        // The counter is reset and the total is set before any request starts, so each reply is
        // checked against this batch's size.
        loadedLabelCount = 0
        totalLabelCount = labelIds.size

        // Replies can arrive in any order, which is why results are stored by id and not appended.
        for (labelId in labelIds) loadLabelSort(labelId)
    }

    private fun rebuildDisplayedLabels() {
        // For example, with 3 labels the first two replies return here, and the third does the
        // rebuild.
        if (loadedLabelCount < totalLabelCount) return
        displayedLabels.clear()
        sortedLabels.clear()
        // Walking labelIds keeps the rows in label order whatever order the replies came in.
        // labelTitles[i] lines up with labelIds[i] because both are filled in the same loop.
        for (i in labelIds.indices) {
            val id: Int = labelIds[i]
            val sorted: ValraTiaSortList? = labelSortResults[id]
            if (sorted != null) {
                // This changes the reply object itself, which is the record openPairList later
                // reads.
                sorted.label_id=id
                 sorted.zoneType=labelTitles[i]
                displayedLabels.add(sorted!!)
                sortedLabels.add(sorted!!)
            }
        }
        // Notifies the view once all rows are in place. The rows are in label order here, whatever
        // sortState is set to.
        sortChanged.set(!sortChanged.get())
    }

    /**
     * The generic compare casts to ValraTiaSortList, so it only works on lists of that type.
     * compareValues places a null rate before any non-null one.
     */
    private class RateAscComparator<T> : kotlin.Comparator<T> {
        fun compare(o1: ValraTiaSortList, o2: ValraTiaSortList): Int {
            return compareValues(o1.day_change_rate, o2.day_change_rate)
        }

         override fun compare(o1: T, o2: T): Int {
            return compare(o1 as ValraTiaSortList, o2 as ValraTiaSortList)
        }
    }

    private class RateDescComparator<T> : kotlin.Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compare(o1 as ValraTiaSortList, o2 as ValraTiaSortList)
        }

        fun compare(o1: ValraTiaSortList, o2: ValraTiaSortList): Int {
            // The arguments are swapped to sort high rates first, which also moves null rates to
            // the end.
            return compareValues(o2.day_change_rate, o1.day_change_rate)
        }
    }
}
