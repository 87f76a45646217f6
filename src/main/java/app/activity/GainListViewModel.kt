/*
 * Loads one paged gain list from ContractExperienceApi, ten rows per page, and exposes it with a
 * PageState for a list view. init stores the tab index, reads the titles and the sp_login flag,
 * and fetches page 1 when logged in. A TokenData event on RxBus re-checks login and refetches the
 * current page. Refresh resets pageNumber to 1, and load more advances it and rolls it back if the
 * request fails. Each completion flips loadFinished and one PageState flag as change signals.
 */
package app.activity

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import com.callalio.app.R
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.exe.ExeBonusListData
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.AppBaseViewModel
import app.http.service.ContractExperienceApi
import io.reactivex.functions.Consumer
import app.storage.SpUtils
import app.resource.LangManager
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import app.network2.ErrorMessages
import app.network2.RetrofitClient

class GainListViewModel(context: Application) : AppBaseViewModel(context) {
    /**
     * Subscription from registerRxBus, kept so onDestroy can drop it from RxSubscriptions.
     */
    private var loginDisposable: Disposable? = null
    /**
     * Cleared on page 1 and appended to on later pages; exposed through getGainList.
     */
    private var gainList: MutableList<ExeBonusListData.GainListDTO>? = ArrayList()
    private val loadFinished = ObservableBoolean(false)
    var pageState = PageState()
        private set
    /**
     * Stays -1 until init stores the index passed in.
     */
    private var tabIndex = -1
    private var onClickCommand = BindingCommand<Any?>(
         BindingAction { Toast.makeText(context, "onClickCommand", Toast.LENGTH_SHORT).show() })
    private var scanBinding = BindingCommand<Any?>( BindingAction { startActivity(
        CaptureActivity::class.java) })

    val loggedIn = ObservableBoolean(false)

    private var reloadBinding = BindingCommand<Any?>( BindingAction { finish() })


    var title1: String = ""
        private set
    var title2: String = ""
        private set
    var title3: String = ""
        private set
    private var title4: String = ""
    var title5: String = ""
        private set
    var title6: String = ""
        private set
    /**
     * Sets loggedIn from the stored flag before deciding whether to fetch, so a logged-out view
     * model issues no request.
     */
    fun init(index:Int){
        title1 = LangManager.getString2(R.string.Web_1029_D7)
        title2 = LangManager.getString2(R.string.Web_1029_D8)
        title3 = LangManager.getString2(R.string.Web_1029_D9)
        title4 = LangManager.getString2(R.string.Web_1029_D10)
        title5 = LangManager.getString2(R.string.Web_1029_D11)
        title6 = LangManager.getString2(R.string.Web_1029_D12)
        tabIndex=index
        loggedIn.set(SpUtils.getDefault().getBoolean("sp_login"))
        if (SpUtils.getDefault().getBoolean("sp_login") ){
            requestGainList()
        }
    }


    /**
     * One-based page requested by requestGainList; refresh, load more and login-triggered reloads
     * all share it.
     */
    private var pageNumber = 1

    private val refreshCommand = BindingCommand<Any?>( BindingAction { this.resetPage() })

    private var loadMoreCommand = BindingCommand<Any?>( BindingAction { this.nextPage() })

    /**
     * Passes loadMore as true, so both failure paths in requestGainList undo this increment.
     */
    private fun nextPage() {
        pageNumber++
        requestGainList(true)
    }

    /**
     * No rollback flag is passed here, so a failed refresh stays on page 1.
     */
    private fun resetPage() {
        pageNumber = 1
        requestGainList()
    }

    override fun registerRxBus() {
        super.registerRxBus()
        loginDisposable = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe(Consumer { tokenData -> onLoginChanged(tokenData) })
        RxSubscriptions.add(loginDisposable)
    }

    /**
     * Whenever a TokenData event arrives while logged in, refetches the current pageNumber without
     * resetting it.
     */
    private fun onLoginChanged(data: TokenData) {
        loggedIn.set(SpUtils.getDefault().getBoolean("sp_login"))
        if (SpUtils.getDefault().getBoolean("sp_login")){
            requestGainList()
        }

    }

    /**
     * Flips refreshing for page 1 and loadingMore for later pages. For example, after nextPage
     * raises pageNumber to 2, a completion flips loadingMore.
     */
    fun finishLoading() {
            if (pageNumber == 1) {
                pageState.refreshing.set(!pageState.refreshing.get())
            } else {
                pageState.loadingMore.set(!pageState.loadingMore.get())
            }

    }

    @SuppressLint("CheckResult")
    fun requestGainList(loadMore: Boolean = false) {


            RetrofitClient.getInstance()
                .createService(ContractExperienceApi::class.java)
                .getGainList(pageNumber, 10)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(Consumer<Disposable> { disposable -> })
                .subscribe(
                    Consumer<Any>() {
                        val ret = it as BaseResponse<*>
                        if (ret.isSuccess) {
                            if (1 == pageNumber) {
                                gainList?.clear()
                            }
                            val data = ret.data as ExeBonusListData
                            if (data.gainList != null) {
                                gainList?.addAll(data.gainList!!)
                            }
                            // With totalPage 4, page 3 sets hasMore true and page 4 sets it false.
                            pageState.hasMore.set((ret.data as ExeBonusListData).totalPage!!.toInt() > pageNumber)
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(ret))
                        }
                        loadFinished.set(!loadFinished.get())
                        this.finishLoading()
                        // A failed load-more steps the page back, so the next one asks for it again.
                        if (!ret.isSuccess && loadMore) pageNumber--
                    },
                    Consumer<Throwable> { throwable ->
                        finishLoading();
                        // Example: a thrown error on page 3 reached through nextPage brings
                        // pageNumber back to 2, so the next nextPage asks for 3 again. Unlike the
                        // response handler, this path does not flip loadFinished.
                        if (loadMore) pageNumber--
                        KLog.e(throwable!!)
                    })




    }


    fun getGainList(): MutableList<ExeBonusListData.GainListDTO>? {
        return gainList
    }


    fun getLoadFinished(): ObservableBoolean {
        return loadFinished
    }

    fun getLoadMoreBinding():BindingCommand<*>{
        return loadMoreCommand
    }

    fun getRefreshBinding():BindingCommand<*>{
        return refreshCommand
    }


    /**
     * Per-list UI flags; both loading flags start false, and hasMore starts true until a response
     * says otherwise.
     */
    class PageState {
        val refreshing = ObservableBoolean(false)
        val loadingMore = ObservableBoolean(false)
        val hasMore = ObservableBoolean(true)
    }

    override fun onDestroy() {
        super.onDestroy()
            RxSubscriptions.remove(loginDisposable)
    }

}
