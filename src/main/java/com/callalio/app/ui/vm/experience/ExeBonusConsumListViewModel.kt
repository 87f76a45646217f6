/*
 * Loads a paged list of bonus consumption records, 10 per page, into one growing list bound to the
 * UI. init sets the labels and loads if the login flag is set, and a TokenData event on RxBus
 * triggers the same load. Refresh resets pageIndex to 1, and load-more increments it before
 * requesting. requestData clears the list only for page 1, appends each page, and sets hasMore
 * from totalPage. A failed load-more steps pageIndex back.
 */
package com.callalio.app.ui.vm.experience

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import androidx.databinding.ObservableBoolean
import api.ExeApiService
import com.callalio.app.R
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.exe.ExeBonusConsumListData
import com.callalio.app.http.api.exe.ExeBonusConsumListData.ExpendListDTO
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.MyBaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ApiClient
import network.ApiErrorUtils
import resource.ResourceUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

class ExeBonusConsumListViewModel constructor(application: Application) :
    MyBaseViewModel(application) {
    /**
     * Holds every loaded page in order and is cleared only when a successful page-1 response
     * arrives; getExpendList2 hands out this same list.
     */
    private var expendList: MutableList<ExpendListDTO> = mutableListOf()
    /**
     * Flipped rather than set after each answered request, so observers see a change every time.
     */
    val loading = ObservableBoolean(false)
    private var titleText = ""
    private var amountLabel = ""
    private var emptyText = ""
    private var totalLabel = ""
    private var dateLabel = ""
    private var sourceType = -1
    private var buttonText = ""
    private var tokenSubscription: Disposable? = null
    /**
     * The page sent to the API, starting at 1. Refresh resets it, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private var pageIndex: Int = 1

    val uiEvents = UiEvents()

    class UiEvents {
        val refreshing = ObservableBoolean(false)
        val loadingMore = ObservableBoolean(false)
        // Starts true so load-more is possible before the first response.
        val hasMore = ObservableBoolean(true)
    }

    private val showToastCommand = BindingCommand<Any>(BindingAction { showToast(application) })

    /**
     * 打开扫描界面
     */
    private val captureCommand = BindingCommand<Any>(BindingAction {
        startActivity(CaptureActivity::class.java)
    })

    /**
     * 关闭界面
     */
    private val closeCommand = BindingCommand<Any>(BindingAction {
        finish()
    })

    private val refreshCommand43 = BindingCommand<Any>(BindingAction {
        pageIndex = 1
        requestData()
    })


    fun getTitleText(): String {
        return titleText
    }

    fun getAmountLabel(): String {
        return amountLabel
    }

    fun getTotalLabel(): String {
        return totalLabel
    }

    fun getButtonText(): String {
        return buttonText
    }

    fun getExpendList2(): List<ExpendListDTO> {
        return expendList
    }

    fun getRefreshCommand(): BindingCommand<*> {
        return refreshCommand43
    }

    /**
     * Toggles instead of setting false, so the bound view sees a change and ends its animation. It
     * reads pageIndex, so both callbacks call it before stepping pageIndex back.
     */
    fun finishLoading() {
        if (pageIndex == 1) {
            uiEvents.refreshing.set(!uiEvents.refreshing.get())
        } else {
            uiEvents.loadingMore.set(!uiEvents.loadingMore.get())
        }
    }

    /**
     * loadMore only decides whether pageIndex is rolled back on failure; the page fetched always
     * comes from pageIndex itself.
     */
    @SuppressLint("CheckResult")
    fun requestData(loadMore: Boolean = false) {
        // Asks for the current page with a page size of 10; a failed load-more steps pageIndex back.
        ApiClient.getInstance()
            .create(ExeApiService::class.java)
            .getBonusConsumList(pageIndex,10)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(DisposableNoOpConsumer)
            .subscribe({
                // On a non-success response the server's message is shown and the list keeps what
                // it had.
                if (it.isSuccess) {
                    if (1 == pageIndex) {
                        expendList?.clear()
                    }
                    // A null page list adds nothing, but hasMore is still updated.
                    val list = it.getData().expendList
                    if (list != null) {
                        expendList?.addAll(list)
                    }
                    // For example, with totalPage 3, page 2 leaves hasMore true and page 3 sets it
                    // false.
                    uiEvents.hasMore.set(it.getData().totalPage!!.toInt() > pageIndex)
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(it))
                }
                loading.set(!loading.get())
                finishLoading()
                // Only load-more failures step back, so a failed refresh stays on page 1.
                if (!it.isSuccess && loadMore) {
                    pageIndex--
                }
            }) { throwable ->

                finishLoading()
                // For example, load-more from page 2 asks for page 3; on an error pageIndex
                // returns to 2, so the next load-more retries page 3.
                if (loadMore) {
                    pageIndex--
                }
                KLog.e(throwable)
            }
    }

    /**
     * The labels are filled before any request, and the list is fetched only when the stored login
     * flag is true.
     */
    fun init(type: Int) {
        titleText = ResourceUtils.getString(R.string.Web_1029_D7)
        amountLabel = ResourceUtils.getString(R.string.Web_1029_D8)
        emptyText = ResourceUtils.getString(R.string.Web_1029_D9)
        totalLabel = ResourceUtils.getString(R.string.Web_1029_D10)
        dateLabel = ResourceUtils.getString(R.string.Web_1029_D11)
        buttonText = ResourceUtils.getString(R.string.Web_1029_D12)
        sourceType = type
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            requestData()
        }
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Reloads whatever page pageIndex currently points to, and only while the login flag is
        // set.
        tokenSubscription = RxBus.getDefault().toObservable(TokenData::class.java).subscribe {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                requestData()
            }
        };
        // Registered here so that onDestroy can remove the same subscription.
        RxSubscriptions.add(tokenSubscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the token subscription so no reload runs after this view model is destroyed.
        RxSubscriptions.remove(tokenSubscription)
    }


    private fun showToast(application: Application) {
        // Shows a fixed text; the command that calls this is never exposed through a getter.
        android.widget.Toast.makeText(application, "onClickCommand", android.widget.Toast.LENGTH_SHORT)
            .show()
    }

    /*
     *  加载下一页
     *
     */
    private val loadMoreCommand = BindingCommand<Any>(BindingAction {
        // The page advances before the request is sent, and it is stepped back if the request
        // fails.
        pageIndex++
        requestData(true)
    })


    fun getLoadMoreCommand(): BindingCommand<*> {
        return loadMoreCommand
    }
}
