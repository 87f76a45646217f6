/*
 * Loads a paged list of gain records from ContractExperienceApi, ten per page, into gainList2 for
 * the view to bind. pageIndex is shared state: refresh resets it to 1, load-more advances it
 * before the request, and the response handlers roll it back on failure. Fetching starts only when
 * the stored "sp_login" flag is true, either from initWithType or when a TokenData event arrives
 * on RxBus. onDestroy removes that event subscription.
 */
package com.callalio.app.ui.vm.experience

import me.goldze.mvvmhabit.binding.command.BindingAction

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import com.callalio.app.R
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.exe.ExeBonusListData
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.MyBaseViewModel
import resource.ResourceUtils
import io.reactivex.disposables.Disposable
import app.http.service.ContractExperienceApi
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

class ExeBonusListViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * Holds every successful page in order. It is emptied only when a page-1 response succeeds, so
     * a failed refresh keeps the rows already shown.
     */
    val gainList2: MutableList<ExeBonusListData.GainListDTO>? = ArrayList()

    val loading: ObservableBoolean = ObservableBoolean(false)

    class PageLoadState {
        private val refreshing = ObservableBoolean(false)
        val getRefreshing: ObservableBoolean get() = refreshing
        private val loadingMore = ObservableBoolean(false)
        val getLoadingMore: ObservableBoolean get() = loadingMore
        // Starts true and is recomputed after each successful response from the reported total
        // page count.
        private val hasMore = ObservableBoolean(true)
        val getHasMore: ObservableBoolean get() = hasMore
    }

    val loadState = PageLoadState()

    private var type = -1

    private val clickCommand = BindingCommand<Any>(BindingAction {
        Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show()
    })

    private val scanCommand = BindingCommand<Any>(BindingAction {
        startActivity(CaptureActivity::class.java)
    })

    val loggedIn = ObservableBoolean(false)

    private val reloadCommand = BindingCommand<Any>(BindingAction { finish() })

    var title = ""
        private set
    var subTitle = ""
        private set
    var columnName = ""
        private set
    private var emptyText = ""
    var amountLabel = ""
        private set
    private var dateLabel = ""

    private var pageIndex: Int = 1

    val refreshCommand4 = BindingCommand<Any>(BindingAction {
        pageIndex = 1
        loadData()
    })

    val loadMoreCommand = BindingCommand<Any>(BindingAction {
        // The index advances before the request and is rolled back on failure, so a failed
        // load-more requests that page again on the next attempt.
        pageIndex += 1
        loadData(true)
    })

    // Flips the refresh or load-more flag so the view can end its current animation.
    fun toggleLoadState() {
        // The branch depends on pageIndex, not on the loadMore argument. Going from page 1 to 2,
        // pageIndex is already 2 here, so loadingMore flips; any rollback happens only after this
        // call.
        if (pageIndex == 1) {
            loadState.getRefreshing.set(!loadState.getRefreshing.get())
        } else {
            loadState.getLoadingMore.set(!loadState.getLoadingMore.get())
        }
    }

    @SuppressLint("CheckResult")
    fun loadData(loadMore: Boolean = false) {
        val service = ApiClient.getInstance().create<ContractExperienceApi>(ContractExperienceApi::class.java)
        // The page size of 10 is fixed here; totalPage in the response is compared against
        // pageIndex with that size in effect.
        service.getGainList(pageIndex, 10)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {  }
            .subscribe(
                Consumer{ response ->
                    if (response.isSuccess){
                        if (1 == pageIndex){
                            gainList2?.clear()
                        }
                        if (response.data?.gainList != null) {
                            gainList2?.addAll(response.data?.gainList!!)
                        }
                        // With totalPage 3, pages 1 and 2 leave hasMore true and page 3 sets it
                        // false, which lets the view stop offering load-more.
                        loadState.getHasMore.set(response.data!!.totalPage!!.toInt() > pageIndex )
                    }else{
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                    }
                   // The flag is inverted rather than set, so it alternates with each answered
                   // request. The error consumer below leaves it unchanged.
                   loading.set(!loading.get())
                    toggleLoadState()
                    // This must stay after toggleLoadState, so the toggle still sees the advanced
                    // index and ends the load-more animation instead of the refresh one.
                    if (!response.isSuccess && loadMore) pageIndex -= 1
                },
                Consumer{ e ->
                    toggleLoadState()
                    if (loadMore) pageIndex -= 1
                    KLog.e(e)
                }
            )
    }

    /**
     * Resolves the text labels before any fetch. The first request is issued only when the login
     * flag is already set.
     */
    fun initWithType(type: Int) {
        title = ResourceUtils.getString(R.string.Web_1029_D7)
        subTitle = ResourceUtils.getString(R.string.Web_1029_D8)
        columnName = ResourceUtils.getString(R.string.Web_1029_D9)
        emptyText = ResourceUtils.getString(R.string.Web_1029_D10)
        amountLabel = ResourceUtils.getString(R.string.Web_1029_D11)
        dateLabel = ResourceUtils.getString(R.string.Web_1029_D12)
        this.type = type
        loggedIn.set(SpHelper.getInstance().getBoolean("sp_login"))
        if (SpHelper.getInstance()
                .getBoolean("sp_login")
        ) loadData()
    }

    private var disposable: Disposable? = null


    override fun registerRxBus() {
        super.registerRxBus()
        // Each TokenData event rereads the login flag, so the bound loggedIn value follows token
        // changes. When logged in, it fetches the page at the current pageIndex.
        disposable = RxBus.getDefault().toObservable(TokenData::class.java).subscribe {
            loggedIn.set(SpHelper.getInstance().getBoolean("sp_login"))
            if (SpHelper.getInstance()
                    .getBoolean("sp_login")
            ) loadData()
        }
        RxSubscriptions.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the subscription stops RxBus from delivering TokenData events to this destroyed
        // view model.
        RxSubscriptions.remove(disposable)
    }
}
