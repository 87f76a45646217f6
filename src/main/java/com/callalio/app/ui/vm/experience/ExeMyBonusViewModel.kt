/*
 * Backs a bonus screen that shows three summary amounts and two paged lists, gained and spent,
 * with a tab switch between them. initViewData must run first: it loads labels and theme colors
 * and, only when the stored login flag is set, starts the summary and both list requests. Each
 * list keeps its own 1-based page counter; the counter is moved before a request and moved back
 * when that request fails. Responses fill the lists and observables and flip the refresh or
 * load-more indicators of the list they belong to. A TokenData event on RxBus re-checks login and
 * reloads only the summary.
 */
package com.callalio.app.ui.vm.experience

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.exe.ExeBonusConsumListData
import com.callalio.app.http.api.exe.ExeBonusListData
import com.callalio.app.http.api.exe.ExeUserExperienceInfoData
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.MyBaseViewModel
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingAction
import app.network2.ApiClient
import network.ApiErrorUtils
import theme.ThemeUtils
import resource.ResourceUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import api.ExeApiService

class ExeMyBonusViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * Stays 0 until initViewData reads it from the theme, as does dimTextColor.
     */
    var normalTextColor = 0
        private set

    var dimTextColor = 0
        private set

    /**
     * Set in registerRxBus and removed from RxSubscriptions in onDestroy.
     */
    private var tokenSubscription: Disposable? = null

    /**
     * The reference never changes: page 1 clears and refills it, later pages append to it.
     */
    val gainList = mutableListOf<ExeBonusListData.GainListDTO>()

    val expendList = mutableListOf<ExeBonusConsumListData.ExpendListDTO>()

    /**
     * Flipped rather than set, so observers react to each change and not to a value: a tab switch
     * and every handled response each flip it once.
     */
    val loadingState = ObservableBoolean(false)

    val totalAmount = ObservableField<String>("")

    val expendAmount = ObservableField<String>("")

    val leftAmount = ObservableField<String>("")

    val firstTitle = ObservableField<String>("")

    val secondTitle = ObservableField<String>("")

    val thirdTitle = ObservableField<String>("")

    private val fourthTitle = ObservableField<String>("")

    private val fifthTitle = ObservableField<String>("")

    /**
     * Set on every tab tap, while gainSelected below changes only when the tab really differs.
     */
    val gainTabHighlighted = ObservableBoolean(true)

    val loggedIn = ObservableBoolean(false)

    private val toastCommand = BindingCommand<Any>(BindingAction { showClickToast(application) })

    val selectGainTabCommand = BindingCommand<Any>(BindingAction { selectGainTab() })

    val selectExpendTabCommand = BindingCommand<Any>(BindingAction { selectExpendTab() })

    private val captureCommand = BindingCommand<Any>(BindingAction { openCaptureScreen() })

    private val closeCommand = BindingCommand<Any>(BindingAction { onCloseClick() })

    val backCommand = BindingCommand<Any>(BindingAction { finishPage() })

    var expendTabTitle: String = ""
        private set

    var gainTabTitle: String = ""
        private set

    /**
     * Holds the hasMore, refreshing and loading-more flags for the gain list; expendPageState does
     * the same for the expend list.
     */
    val gainPageState = ExeBonusListViewModel.PageLoadState()

    val expendPageState = ExeBonusListViewModel.PageLoadState()

    var loginText: String = ""
        private set

    var actionText: String = ""
        private set

    var emptyListText: String = ""
        private set

    /**
     * Page numbers start at 1, go back to 1 on refresh, rise in loadNextPage and drop again when a
     * request for a later page fails.
     */
    private var gainPage: Int = 1

    private var expendPage: Int = 1

    val gainSelected = ObservableBoolean(true)

    val expendSelected = ObservableBoolean(false)

    val refreshCommand = BindingCommand<Any>(BindingAction { onRefreshClick() })

    val loadMoreCommand = BindingCommand<Any>(BindingAction { onLoadMoreClick() })


    var gainColumnTitle: String = ""
        private set

    var gainAmountLabel: String = ""
        private set

    var expendColumnTitle: String = ""
        private set

    var expendAmountLabel: String = ""
        private set

    var expendTimeLabel: String = ""
        private set

    var gainTimeLabel: String = ""
        private set

    /**
     * These three strings are read at construction, unlike the labels that initViewData loads.
     */
    init {
        loginText = getString3(R.string.App_Login_Login)
        actionText = getString3(R.string.Web_1029_D13)
        emptyListText = getString3(R.string.App_EllaTix_EmptyList)
    }

    private fun showClickToast(application: Application) {
        Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show()
    }

    private fun selectGainTab() {
        gainTabHighlighted.set(true)
        // Returning early when the tab is already selected keeps repeated taps from flipping
        // loadingState.
        if (gainSelected.get()) return
        loadingState.set(!loadingState.get())
        gainSelected.set(true)
    }

    private fun selectExpendTab() {
        gainTabHighlighted.set(false)
        if (!gainSelected.get()) return
        loadingState.set(!loadingState.get())
        gainSelected.set(false)
    }

    private fun onUserInfoLoaded(response: Any) {
        val httpResponse = response as BaseResponse<*>
        if (httpResponse.isSuccess) {
            // A null list sets all three amounts to null.
            totalAmount.set((httpResponse.data as ExeUserExperienceInfoData).list?.total)
            expendAmount.set((httpResponse.data as ExeUserExperienceInfoData).list?.expend)
            leftAmount.set((httpResponse.data as ExeUserExperienceInfoData).list?.left)
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse))
        }
        // Runs on both success and API error, so each summary response flips loadingState exactly
        // once.
        loadingState.set(!loadingState.get())
    }

    private fun onExpendListLoaded(response: Any) {
        val httpResponse = response as BaseResponse<*>
        if (httpResponse.isSuccess) {
            // Clearing only on page 1 lets a refresh replace the list while later pages append.
            if (1 == expendPage) expendList.clear()

            (httpResponse.data as ExeBonusConsumListData).expendList?.let {
                expendList.addAll(it)
            }
            // With totalPage 3, page 2 gives hasMore true and page 3 gives false.
            expendPageState.getHasMore.set((httpResponse.data as ExeBonusConsumListData).totalPage!!.toInt() > expendPage)
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse))
        }
        // updateLoadMoreState runs after both success and API error, so the refresh or load-more
        // indicator of the expend list is always flipped back.
        loadingState.set(!loadingState.get())
        updateLoadMoreState(false)
        // Runs after updateLoadMoreState, so the indicator is chosen by the page that failed.
        // Example: loadNextPage raised expendPage from 2 to 3, the error toggles loading-more and
        // then restores 2, so the next load-more asks for page 3 again.
        if (!httpResponse.isSuccess && expendPage > 1) expendPage--
    }

    private fun onGainListLoaded(response: Any) {
        val httpResponse = response as BaseResponse<*>
        if (httpResponse.isSuccess) {
            if (1 == gainPage) gainList.clear()

            (httpResponse.data as ExeBonusListData).gainList?.let {
                gainList.addAll(it)
            }
            gainPageState.getHasMore.set((httpResponse.data as ExeBonusListData).totalPage!!.toInt() > gainPage)
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse))
        }
        loadingState.set(!loadingState.get())
        updateLoadMoreState(true)
        // Same rollback as for the expend list: a failed page above 1 is requested again on the
        // next load-more.
        if (!httpResponse.isSuccess && gainPage > 1) gainPage--
    }

    /**
     * Needs a Context whose theme defines the two color attributes used below.
     */
    fun initViewData(context: Context) {
        gainColumnTitle = ResourceUtils.getString(R.string.Web_1029_D7)
        gainAmountLabel = ResourceUtils.getString(R.string.Web_1029_D8)
        expendColumnTitle = ResourceUtils.getString(R.string.Web_1029_D9)
        expendAmountLabel = ResourceUtils.getString(R.string.Web_1029_D10)
        expendTimeLabel = ResourceUtils.getString(R.string.Web_1029_D11)
        gainTimeLabel = ResourceUtils.getString(R.string.Web_1029_D12)

        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.clr_ff272622_fff9f9f9)
        dimTextColor = ThemeUtils.getAttrColor(context, R.attr.clr_99272622_99f9f9f9)

        expendTabTitle = ResourceUtils.getString(R.string.Web_1029_D5)
        gainTabTitle = ResourceUtils.getString(R.string.Web_1029_D6)
        firstTitle.set(ResourceUtils.getString(R.string.Web_1029_D83))
        secondTitle.set(ResourceUtils.getString(R.string.Web_1029_D3))
        thirdTitle.set(ResourceUtils.getString(R.string.Web_1029_D4))
        fourthTitle.set(ResourceUtils.getString(R.string.Web_1029_D25))
        fifthTitle.set(ResourceUtils.getString(R.string.Web_1029_D26))

        // When the flag is unset no request is made and the lists stay empty until a token event
        // or a refresh.
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            loggedIn.set(true)
            requestUserInfo()
            requestGainList()
            requestExpendList()
        } else {
            loggedIn.set(false)
        }
    }

    /**
     * Acts on the selected tab only, and raises the counter before the request so the request
     * reads the new page.
     */
    fun loadNextPage() {
        if (gainSelected.get()) {
            gainPage++
            requestGainList()
        } else {
            expendPage++
            requestExpendList()
        }
    }

    /**
     * Page 1 makes the response handler clear the list and toggle the refresh indicator.
     */
    fun refreshPage() {
        if (gainSelected.get()) {
            gainPage = 1
            requestGainList()
        } else {
            expendPage = 1
            requestExpendList()
        }
    }

    @SuppressLint("CheckResult")
    fun requestUserInfo() {
        // The result is bound to the lifecycle provider and run through the shared scheduler
        // transformer; a transport error is only logged, so loadingState is not flipped on that
        // path.
        ApiClient.getInstance().create(ExeApiService::class.java).getUserExperienceInfo()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {}
            .subscribe({
                // The response is cast to BaseResponse in the handler, so any other type fails
                // with a cast error there.
                onUserInfoLoaded(it!!)
            }) {
                KLog.e(it)
            }
    }

    @SuppressLint("CheckResult")
    fun requestExpendList() {
        // Requests pages of 10 items at the current expendPage.
        ApiClient.getInstance().create(ExeApiService::class.java).getBonusConsumeList(expendPage, 10)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {}
            .subscribe({
                onExpendListLoaded(it!!)
            }) {
                // A transport error toggles the list indicator and rolls back the page like an API
                // error does, but leaves loadingState unchanged.
                updateLoadMoreState(false)
                if (expendPage > 1) expendPage--
                KLog.e(it)
            }
    }

    @SuppressLint("CheckResult")
    fun requestGainList() {
        // Requests pages of 10 items at the current gainPage.
        ApiClient.getInstance().create(ExeApiService::class.java).getBonusList(gainPage, 10)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {}
            .subscribe({
                onGainListLoaded(it!!)
            }) {
                updateLoadMoreState(true)
                if (gainPage > 1) gainPage--
                KLog.e(it)
            }
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Each TokenData event re-reads the login flag; only the summary is reloaded here, not the
        // two lists.
        tokenSubscription = RxBus.getDefault().toObservable(TokenData::class.java).subscribe {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                requestUserInfo()
                loggedIn.set(true)
            } else {
                loggedIn.set(false)
            }
        }
        // Adding to RxSubscriptions is what lets onDestroy remove this same subscription later.
        RxSubscriptions.add(tokenSubscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the token subscription added in registerRxBus.
        RxSubscriptions.remove(tokenSubscription)
    }

    private fun finishPage() {
        // backCommand ends here, which calls startLoginStep instead of finish.
        startLoginStep()
    }

    private fun openCaptureScreen() {
        startActivity(CaptureActivity::class.java)
    }

    private fun onCloseClick() {
        // Closes the screen through the base class finish.
        finish()
    }

    private fun onRefreshClick() {
        refreshPage()
    }

    private fun onLoadMoreClick() {
        loadNextPage()
    }

    // Toggles the refresh flag on the first page, otherwise the load-more flag, of the gain list
    // when gain is true, else of the expend list.
    private fun updateLoadMoreState(gain: Boolean) {
        // The decision uses the page number at call time; each toggle is meant to undo the one
        // that started the indicator. Example: gainPage 1 flips refreshing, gainPage 2 flips
        // loading-more.
        if (gain) {
            if (0 + 1 == gainPage) {
                gainPageState.getRefreshing.set(!gainPageState.getRefreshing.get())
            } else {
                gainPageState.getLoadingMore.set(!gainPageState.getLoadingMore.get())
            }
        } else {
            if (0 + 1 == expendPage) {
                expendPageState.getRefreshing.set(!expendPageState.getRefreshing.get())
            } else {
                expendPageState.getLoadingMore.set(!expendPageState.getLoadingMore.get())
            }
        }
    }
}
