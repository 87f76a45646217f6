/*
 * Loads paged profit details for two mining products and publishes each reply through LiveData.
 * loadMode picks the product that refreshCommand and loadMoreCommand act on. Each load posts a
 * JSON body with product_type, an optional page and a size of 10, and on success stores the reply
 * in cloudProfitDetail or mergeProfitDetail. Page counters are reset to 1 by refreshCommand and
 * advanced by loadMoreCommand.
 */
package app.mining

import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.http.service.MiningApi2
import app.network2.RetrofitClient
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.http.api.mining.MiningProfitDetail
import com.callalio.app.ui.vm.AppBaseViewModel
import com.ft.sdk.FTAutoTrack
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.resource.LangManager
import me.goldze.mvvmhabit.utils.RxUtils

class MiningProfitViewModel(context: Application) : AppBaseViewModel(context) {

    private val miningType = MutableLiveData<MiningProductViewModel2.MiningType>(null)

    val mergeProfitDetail = MutableLiveData<MiningProfitDetail>(null)
    val cloudProfitDetail = MutableLiveData<MiningProfitDetail>(null)

    /**
     * 展开收起状态
     */
    val expandedState: MutableLiveData<Boolean> = MutableLiveData<Boolean>(null)

    private val mergeSelected = ObservableBoolean(true)

    private val toggleState = ObservableBoolean(false)

    private val cloudTabState = MiningTabState()
    private val mergeTabState = MiningTabState()

    /**
     * 基础货币
     */
    private val baseCurrency = "BTC"

    private val approximatePrefix = "≈$"

    private var cloudPage = 1
    private var mergePage = 1
    /**
     * 0 routes refreshCommand and loadMoreCommand to the cloud loader; any other value routes them
     * to the merge loader.
     */
    private var loadMode = 0 // 0-云矿池， 1-合并挖矿

    val cloudMiningCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        if (miningType.value != MiningProductViewModel2.MiningType.CloudMining) {
            miningType.value = MiningProductViewModel2.MiningType.CloudMining
        }
    }) // 云矿池

    private val mergeMiningCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        if (miningType.value != MiningProductViewModel2.MiningType.MergeMining) {
            miningType.value = MiningProductViewModel2.MiningType.MergeMining
        }
    }) // 合并 挖矿

    //展开收起
    private val expandClickListener = View.OnClickListener { v ->
        FTAutoTrack.trackViewOnClick(v)
        // The first click turns null into true; after that each click inverts the flag.
        expandedState.value = expandedState.value != true
    }

    /**
     * Resets the active counter to 1, so the next loadMoreCommand asks for page 2.
     */
    val refreshCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        if (loadMode == 0) {
            cloudPage = 1
            loadCloudProfits(cloudPage)
        } else {
            mergePage = 1
            loadMergeProfits(mergePage)
        }
    })

    val titleText = LangManager.getString2(R.string.Web_0727_D55)
    var productLabel = ""
    var dateLabel = ""
    var actionText = ""

    val retryCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        finish()
    })

    /**
     * Three flags per tab, starting as not loading, not empty and visible.
     */
    class MiningTabState {
        private val loading = ObservableBoolean(false)
        private val empty = ObservableBoolean(false)
        private val visible = ObservableBoolean(true)
    }

    /*********************************** 网络请求 ****************************************/
    @SuppressLint("CheckResult")
    fun loadMergeProfits(page: Int?) {

        val jsonObject = JsonObject()
        // product_type 1 is sent here for merge mining, and 2 in loadCloudProfits for the cloud
        // pool.
        jsonObject.addProperty("product_type", 1)
        // A null page leaves the field out of the body.
        if (page != null) {
            jsonObject.addProperty("page", page)
        }

        jsonObject.addProperty("size", 10)
        // The chain is bound to the lifecycle provider, and a loading dialog shows from
        // subscription until either the reply handler or the error handler dismisses it.
        RetrofitClient.withTracking()
            .createService(MiningApi2::class.java)
            .getProfitDetail(
                jsonObject.toString().toRequestBody("application/json".toMediaType())
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                showDialog()
            }
            .subscribe({
                dismissDialog()
                // Replies that are not a BaseResponse are dropped without any message.
                if (it !is BaseResponse<*>) {
                    return@subscribe
                }
                val baseResponse = it
                val profitDetail = baseResponse.data
                // The data type is checked before isSuccess, so a reply without usable data shows
                // an error even when its flag reports success.
                if (profitDetail !is MiningProfitDetail) {
                    CommUtils.showError(baseResponse)
                    return@subscribe
                }
                if (baseResponse.isSuccess) {
                    val page = profitDetail.page
                    page.syncCurPage()
                    // Each page replaces the previous value instead of being added to it.
                    mergeProfitDetail.value = profitDetail
                } else {
                    CommUtils.showError(baseResponse)
                }
            },{
                dismissDialog()
                CommUtils.handleNetworkError(it)
            })

    }

    //云矿池 收益明细
    fun loadCloudProfits(page: Int?) {

        val jsonObject = JsonObject()
        jsonObject.addProperty("product_type", 2)
        if (page != null) {
            jsonObject.addProperty("page", page)
        }

        jsonObject.addProperty("size", 10)
        RetrofitClient.withTracking()
            .createService(MiningApi2::class.java)
            .getProfitDetail(
                jsonObject.toString().toRequestBody("application/json".toMediaType())
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
            }
            .subscribe({
                if (it !is BaseResponse<*>) {
                    return@subscribe
                }
                val baseResponse = it
                val profitDetail = baseResponse.data
                // A failed reply, or one without its data, rolls the page back.
                if (baseResponse.isSuccess && profitDetail is MiningProfitDetail) {
                    val page = profitDetail.page
                    page.syncCurPage()
                    cloudProfitDetail.value = profitDetail
                } else {
                    // Example: cloudPage is 3, loadMoreCommand raises it to 4 and the request
                    // fails, so it goes back to 3. If a refresh has set cloudPage to 1 in the
                    // meantime, page 4 no longer equals it and the counter is left alone.
                    if (page != null && page > 1 && page == cloudPage) cloudPage = page - 1
                    CommUtils.showError(baseResponse)
                }
            },{
                // Network errors follow the same rollback rule as failed replies.
                if (page != null && page > 1 && page == cloudPage) cloudPage = page - 1
                CommUtils.handleNetworkError(it)
            })

    }

    val loadMoreCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        if (loadMode == 0) {
            // The counter is increased before the request and is rolled back if the request
            // fails, so a retry loads the same page again.
            cloudPage += 1
            loadCloudProfits(cloudPage)
        } else {
            // Example: after a refresh mergePage is 1, so this call requests page 2.
            mergePage += 1
            loadMergeProfits(mergePage)
        }
    })
}
