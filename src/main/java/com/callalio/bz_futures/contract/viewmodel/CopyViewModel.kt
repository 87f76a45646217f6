/*
 * Runs the copy-trading home screen. It pages a trader list from the follow API using the chosen
 * sort and filters, and loads banners and the instrument list. It also keeps the user's copy
 * account state (whether an account exists, its type, its balance) in observable fields that the
 * layout binds to. Click commands check login and account state first, often calling a
 * registration or account endpoint and passing an integer action code on to the result handler.
 * onStart subscribes to RxBus for token, filter and sticky order/position events, and onStop
 * removes them. init(context) must run before the commands are used, because it creates infoDialog
 * and the sort tables that loadExperts reads.
 */
package com.callalio.bz_futures.contract.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppGlobals
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_futures.contract.data.model.HyCopyOrderUpdateData
import com.callalio.bz_futures.contract.view.dialog.SortSelectPopup
import com.callalio.bz_futures.contract.view.fragment.ApplyTraderFragment
import com.callalio.bz_futures.copy.data.model.AccountInfoData
import com.callalio.bz_futures.copy.data.model.AccountTypeData
import com.callalio.bz_futures.copy.data.model.BannerBean
import com.callalio.bz_futures.copy.data.model.CopyOrderPlanUpdateData
import com.callalio.bz_futures.copy.data.model.CopyOrderUpdateData
import com.callalio.bz_futures.copy.data.model.CopyPositionPlanUpdateData
import com.callalio.bz_futures.copy.data.model.CopyPositionUpdateData
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.callalio.bz_futures.copy.data.model.ExpertListData
import com.callalio.bz_futures.copy.data.model.InstrumentCopyListData
import com.callalio.bz_futures.copy.data.model.OrderListData
import com.callalio.bz_futures.copy.view.fragment.CopySearchFragment
import com.callalio.bz_futures.copy.view.fragment.FollowFragment
import com.callalio.bz_futures.copy.view.fragment.MyFollowFragment
import com.callalio.bz_futures.copy.view.fragment.MyTraderFragment
import com.callalio.bz_futures.copy.view.fragment.TraderDetailFragment
import com.callalio.bz_futures.copy.view.fragment.TraderEditFragment
import com.callalio.bz_futures.copy.viewmodel.CopyFilterViewModel
import app.follow.api.FollowApi
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import cache.CacheManager
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import event.CopyFilterParams
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.goldze.mvvmhabit.http.BaseResponse
import app.network.CopyWebSocketClient
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import app.storage.SpUtils
import app.resource.LangManager
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import java.util.ArrayList

class CopyViewModel(context: Application) : AppBaseViewModel(context) {

    /**
     * Handles for the RxBus subscriptions made in onStart and removed in onStop.
     * balanceSubscription holds the CopyFilterParams subscription.
     */
    private var tokenSubscription: Disposable? = null
    private var balanceSubscription: Disposable? = null
    private var orderSubscription: Disposable? = null
    private var planOrderSubscription: Disposable? = null
    private var positionSubscription: Disposable? = null
    private var planPositionSubscription: Disposable? = null

    /**
     * Expert picked in onExpertClick. It is lateinit, so the action-code-3 branch of
     * handleAccountInfoResult must only run after onExpertClick has set it.
     */
    private lateinit var selectedExpert: ExpertDetailData
    /**
     * True when an account-type response reports type 3. onExpertClick then shows a warning
     * instead of following, and hasFollowAccount returns true.
     */
    private var isCopyTraderAccount = false
    /**
     * Whether the user has a copy account. handleAccountLoaded and handleFollowStatusResult set
     * it, and every token event clears it. Click handlers use it to choose between registering
     * first (requestAccountType) and continuing directly.
     */
    private var hasAccount = false
    /**
     * The first sort option, which maps to sort type 0. It is read from resources in init.
     */
    private var allLabel: String = ""
    /**
     * Prefix of accountTitle, read from resources in init.
     */
    private var quoteCurrency: String = ""
    var sortPopup: SortSelectPopup? = null
    lateinit var infoDialog: CommonInfoDialog
    var filterViewModel: CopyFilterViewModel? = null
        private set
    /**
     * Index into dayRangeOptions (0 to 3). loadExperts adds it to sort_by for sort types 8 and 12,
     * and it is passed on to the search and trader detail pages.
     */
    var dayRangeIndex = 0
        private set
    private var accountInfo: AccountInfoData? = null
    /**
     * Page most recently requested. loadExperts increments it before each request, so the first
     * page is 1. Reloads reset it to 0, and a failed request rolls it back.
     */
    private var pageNumber = 0
    /**
     * Pending debounced search reload. textWatcher cancels it and replaces it on every edit.
     */
    var searchRequest: Job? = null
    /**
     * Labels shown in the sort popup, indexed by selectSort. init fills them, and sortLabel always
     * holds one of them.
     */
    val sortOptions = ArrayList<String>()
    private val spHelper = SpUtils.getDefault()

    // 是否为跟单者（非交易员）
    val isFollowTab = ObservableBoolean(true)
    val hasLogin = ObservableBoolean(false)
    /**
     * Maps a sort label to the numeric sort_by value. loadExperts and isSortSelected look up
     * sortLabel here. A label with no entry gives a null lookup.
     */
    private val sortTypeMap = ArrayMap<String, Int>()
    /**
     * Localized "all" entry, which is always the first item of instrumentNames.
     */
    private var allInstrument = ""
    private var languageCode = ""
    val instrumentNames = ArrayList<String>()
    /**
     * Day spans sent as day_range, chosen by dayRangeIndex. For example, index 2 sends 90.
     */
    private val dayRangeOptions = arrayOf(7, 30, 90, 180)

    /**
     * Filter bounds set by applyFilterResult. A value of -1 leaves the field out of the request,
     * because loadExperts only adds values that are 0 or more.
     */
    private var maxWinRate = -1

    private var minWinRate = -1

    private var minProfitRate = -1

    //打开搜索页面
    val openSearchCommand = BindingCommand<Any>(BindingAction {
        openSearchPage()
    })

    val myFollowCommand = BindingCommand<Any>(BindingAction {
        onMyFollowClick()
    })
    val followCommand = BindingCommand<Any>(BindingAction {
        onFollowClick()
    })
    private val loginCommand = BindingCommand<Any>(BindingAction {
        onLoginClick()
    })

    //交易员跟单余额
    val balance = ObservableField("0")

    //标题 USDT
    val accountTitle = ObservableField("")

    val eyeCommand = BindingCommand<Any>(BindingAction {
        toggleEyeVisibility()
    })

    //跟单余额是否能见
    val eyeVisible = ObservableBoolean(true)

    /**
     * Debounces search input. Each edit cancels the pending job and starts a new one that waits
     * 1000 ms. Only the last edit in a burst therefore calls reloadExperts. The job runs on the
     * main dispatcher in a scope created here.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            searchRequest?.cancel()
            searchRequest = CoroutineScope(Dispatchers.Main).launch {
                delay(1000) // 延迟 1 秒
                // Skips the reload if the job was cancelled after its delay ended.
                if (isActive) {
                    reloadExperts() // 请求数据
                }
            }
        }
    }


    //交易员列表数据
    val expertList = ArrayList<ExpertDetailData>()

    //是否加载更多
    private val hasMore = ObservableBoolean(true)

    //初始化交易员列表
    val listLoaded = ObservableBoolean(true)

    //跟单账户刷新状态
    val accountRefreshed = ObservableBoolean(true)

    //下拉刷新
    val refreshFinished = ObservableBoolean(false)

    //上拉加载更多
    val loadMoreFinished = ObservableBoolean(false)

    //排序条件中文（全部，胜率...）
    val sortLabel = ObservableField("")

    //关闭弹窗
    val closePopupCommand = BindingCommand<Any>(BindingAction {
        dismissSortPopup()
    })

    //弹窗显示控制
    val sortPopupVisible = ObservableBoolean(false)

    //打开关闭排序
    val sortCommand = BindingCommand<Any>(BindingAction {
        val isVisible = sortPopupVisible.get()
        sortPopupVisible.set(!isVisible)
    })

    //刷新
    val refreshCommand = BindingCommand<Any>(BindingAction {
        resetAndReload()
    })

    //加载更多
    val loadMoreCommand = BindingCommand<Any>(BindingAction {
        loadMoreExperts()
    })

    //轮播图数据刷新标记
    val ordersUpdated = ObservableBoolean(false)

    //websocket
    //限价委托
    private val openOrderMap = ArrayMap<String, OrderListData.ListBean>()

    //计划委托
    private val planOrderMap = ArrayMap<String, OrderListData.ListBean>()

    //持仓止盈止损
    private val positionMap = ArrayMap<String, OrderListData.ListBean>()

    //轮播图
    val bannerList = ArrayList<BannerBean>()

    /**
     * Opens search with the account info, the account flags, the current tab and the day range,
     * stored under positional bundle keys.
     */
    private fun openSearchPage(){
        val bundle = Bundle()
        bundle.putSerializable("bundle_first", accountInfo)
        bundle.putBoolean("bundle_second", isCopyTraderAccount)
        bundle.putBoolean("bundle_third", hasAccount)
        bundle.putBoolean("bundle_fourth", isFollowTab.get())
        bundle.putInt("bundle_fifth", dayRangeIndex)
        openContainerBarWithArgs(CopySearchFragment::class.java.canonicalName, bundle)
    }

    /**
     * Reads the per-account preference file, named by the stored sp_account value. If
     * sp_copy_protocol is set, it opens the trader edit page; otherwise it opens the apply page.
     */
    private fun openTraderEdit() {
        val sp = SpUtils.getInstance(spHelper.getString("sp_account"))
        if (sp.getBoolean("sp_copy_protocol", false)) {
            openContainerBar(TraderEditFragment::class.java.canonicalName)
        } else {
            openContainerBar(ApplyTraderFragment::class.java.canonicalName)
        }
    }

    /**
     * Follow button flow. A logged-out user goes to login. A logged-in user who already follows
     * gets one warning, and a user with any entry in the three order maps gets another. Otherwise,
     * with no account it registers using action code 1; with an account it fetches the account
     * type through requestAccountInfo.
     */
    private fun onFollowClick() {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            if (accountInfo?.isFollow == true) {
                infoDialog.setTitleInfoButtonIcon(
                    R.string.App_0329_E65,
                    R.string.App_0329_E66,
                    R.string.App_Common_Ok,
                    R.drawable.icon_dialog_warn
                )
                infoDialog.show()
                return
            }
            if (hasOpenOrders()) {
                infoDialog.setTitleInfoButtonIcon(
                    R.string.App_0329_E65,
                    R.string.App_0329_E67,
                    R.string.App_Common_Ok,
                    R.drawable.icon_dialog_warn
                )
                infoDialog.show()
                return
            }
            if (!hasAccount) {
                requestAccountType(1)
            } else {
                requestAccountInfo()
            }
        } else {
            openLoginStep()
        }
    }

    /**
     * Applies a push to openOrderMap, keyed by order_id. A full snapshot clears the map first.
     * States 0 and 1 keep the order, and any other state removes it. For example, a snapshot with
     * order A in state 1, then a delta with A in state 2, leaves the map empty.
     */
    private fun applyOpenOrderUpdate(data: HyCopyOrderUpdateData) {
        val map = openOrderMap
        if (data.isFull_date) {
            map.clear()
        }
        for (order in data.orders) {
            if (order.stateV == 0 || order.stateV == 1) {
                map[order.order_id] = order
            } else {
                map.remove(order.order_id)
            }
        }
    }

    /**
     * Same pattern for plan orders, keyed by planId. Here only state 1 keeps an entry.
     */
    private fun applyPlanOrderUpdate(data: HyCopyOrderUpdateData) {
        val map = planOrderMap
        if (data.isFull_date) {
            map.clear()
        }
        for (order in data.orders) {
            if (order.stateV == 1) {
                map[order.planId] = order
            } else {
                map.remove(order.planId)
            }
        }
    }

    /**
     * Handles the result of requestAccountStatus. On success with data, it stores the account
     * info. Action code 2 opens the my-follow or my-trader page depending on isFollowTab. Code 3
     * opens FollowFragment for selectedExpert. A failed response only dismisses the progress
     * dialog.
     */
    private fun handleAccountInfoResult(i: Int, o: Any?) {
        dismissDialog()
        val response = o as BaseResponse<*>
        if (response.isSuccess && response.data != null) {
            accountInfo = response.data as AccountInfoData
            when (i) {
                2 -> {
                    val bundle = Bundle()
                    bundle.putSerializable("bundle_first", accountInfo)
                    if (isFollowTab.get()) {
                        openContainerBarWithArgs(MyFollowFragment::class.java.canonicalName, bundle)
                    } else {
                        openContainerBarWithArgs(MyTraderFragment::class.java.canonicalName, bundle)
                    }
                }
                3 -> {
                    val bundle = Bundle()
                    bundle.putSerializable("bundle_first", selectedExpert)
                    bundle.putSerializable("bundle_second", accountInfo)
                    openContainerBarWithArgs(FollowFragment::class.java.canonicalName, bundle)
                }
            }
        }
    }

    /**
     * Only updates with mType 0 are applied. Entries are keyed by position.key, kept while exit()
     * returns true and removed otherwise. A full snapshot clears the map first.
     */
    private fun applyPositionUpdate(data: HyCopyOrderUpdateData) {
        if (data.mType != 0) {
            return
        }
        val map = positionMap
        if (data.isFull_date) {
            map.clear()
        }
        for (position in data.orders) {
            if (position.exit()) {
                map[position.key] = position
            } else {
                map.remove(position.key)
            }
        }
    }

    private fun handleAccountLoadError(e: Throwable) {
        dismissDialog()
        CommUtils.handleNetworkError(e)
    }

    /**
     * Handles the getAccountInfo result. Success with null data means no copy account: hasAccount
     * becomes false and balance shows "0". Otherwise it marks the account, subscribes the
     * WebSocket token stream, and stores the info both here and in AppGlobals. It then toggles
     * accountRefreshed and redraws the labels. A failure shows the server's error message.
     */
    private fun handleAccountLoaded(o: Any?) {
        dismissDialog()
        val response = o as BaseResponse<*>
        if (response.isSuccess) {
            if (response.data == null) {
                hasAccount = false
                balance.set("0")
            } else {
                hasAccount = true
                CopyWebSocketClient.getInstance().tokenSubscription.subscribe(null)
                accountInfo = response.data as AccountInfoData
                AppGlobals.accountInfo = response.data as AccountInfoData
                accountRefreshed.set(!accountRefreshed.get())
                updateAccountLabels()
            }
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
        }
    }

    /**
     * Handles the account-type result for the follow button. Null data returns silently. Type 3
     * marks a copy-trader account and shows a warning. Type 1 opens trader edit or apply. Any
     * other type only toggles accountRefreshed.
     */
    private fun handleAccountTypeResult(o: Any?) {
        dismissDialog()
        val response = o as BaseResponse<*>
        if (response.isSuccess) {
            if (response.data == null) return
            isCopyTraderAccount = (response.data as AccountTypeData).type == 3
            accountRefreshed.set(!accountRefreshed.get())
            if ((response.data as AccountTypeData).type == 1) {
                openTraderEdit()
            } else if ((response.data as AccountTypeData).type == 3) {
                infoDialog.setTitleInfoButtonIcon(
                    R.string.Web_CopyTrading_0825_A110,
                    R.string.Web_CopyTrading_0825_A142,
                    R.string.App_Common_Ok,
                    R.drawable.icon_dialog_warn
                )
                infoDialog.show()
            }
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
        }
    }

    /**
     * True when any of the three WebSocket maps holds at least one entry.
     */
    private fun hasOpenOrders(): Boolean {
        return positionMap.size > 0 || openOrderMap.size > 0 || planOrderMap.size > 0
    }

    private fun handleAccountTypeError(e: Throwable) {
        dismissDialog()
        CommUtils.handleNetworkError(e)
    }

    /**
     * Sets the title from quoteCurrency. The balance is formatted as USDT when eyeVisible is on,
     * and masked with asterisks when it is off.
     */
    private fun updateAccountLabels() {
        accountTitle.set(quoteCurrency + "(USDT)")
        if (eyeVisible.get()) {
            balance.set(
                NumberFormatUtils.formatAmount(
                    accountInfo?.balance,
                    "USDT",
                    true
                )
            )
        } else {
            balance.set("******")
        }
    }

    private fun onLoginClick() {
        openLoginStep()
    }

    /**
     * Routes sticky order and position pushes. Pushes are ignored while logged out. Non-position
     * updates go to the plan map when mType is 1, and to the open-order map otherwise. Position
     * updates go to applyPositionUpdate. Exceptions are logged and swallowed, because the
     * subscriptions in onStart have no error consumer.
     */
    private fun handleOrderUpdate(data: HyCopyOrderUpdateData) {
        try {
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                return
            }
            if (!data.mPositionFlag) {
                if (data.mType == 1) {
                    applyPlanOrderUpdate(data)
                } else {
                    applyOpenOrderUpdate(data)
                }
                return
            }
            applyPositionUpdate(data)
        } catch (e: Exception) {
            KLog.d("test", e)
        }
    }

    /**
     * Rebuilds instrumentNames with the "all" entry first, then the server names. It caches the
     * response so loadInstruments can show it next time before the network answers.
     */
    private fun handleInstrumentList(o: Any?) {
        val response = o as BaseResponse<*>
        if (response.isSuccess) {
            instrumentNames.clear()
            instrumentNames.add(allInstrument)
            for (item in (response.data as InstrumentCopyListData).list) {
                instrumentNames.add(item.instrument_name)
            }
            CacheManager.getInstance().put("sp_instrumentlist_copy", response.data)
        }
    }

    /**
     * A failed response returns without touching any flag. For page 1, it replaces the list and
     * flips refreshFinished. For later pages, it appends and flips loadMoreFinished. listLoaded
     * always flips so the adapter refreshes.
     */
    private fun handleExpertList(o: Any?) {
        val response = o as BaseResponse<*>
        if (!response.isSuccess) return
        val data = response.data as ExpertListData
        hasMore.set(data.page.hasMore())
        if (pageNumber == 1) {
            expertList.clear()
            refreshFinished.set(!refreshFinished.get())
        } else {
            loadMoreFinished.set(!loadMoreFinished.get())
        }
        expertList.addAll(data.list)
        listLoaded.set(!listLoaded.get())
    }

    private fun ignoreInstrumentError(e: Throwable) {}

    private fun handleExpertError(e: Throwable) {
        // On error the page counter is rolled back, so the next load-more asks for the page that
        // failed again.
        if (pageNumber == 1) {
            refreshFinished.set(!refreshFinished.get())
        } else {
            loadMoreFinished.set(!loadMoreFinished.get())
        }
        // The guard stops the counter from going below 0. For example, a failed page 3 leaves
        // pageNumber at 2.
        if (pageNumber > 0) pageNumber--
    }

    /**
     * Logged in: flips the balance mask, saves it per account under sp_eye, and redraws the
     * balance. Logged out: opens login instead.
     */
    private fun toggleEyeVisibility() {
        if (SpUtils.getDefault()
                .getBoolean("sp_login")
        ) {
            eyeVisible.set(!eyeVisible.get())
            SpUtils.getInstance(spHelper.getString("sp_account")).putBoolean(
                "sp_eye",
                eyeVisible.get()
            )
            updateAccountLabels()
        } else {
            openLoginStep()
        }
    }

    /**
     * My-follow button. Without an account, it registers with action code 2;
     * handleAccountInfoResult later opens the page. With an account and loaded info, it opens the
     * my-follow or my-trader page directly. If hasAccount is true but accountInfo is null, nothing
     * happens.
     */
    private fun onMyFollowClick() {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            if (!hasAccount) {
                requestAccountType(2)
            } else if (accountInfo != null) {
                val bundle = Bundle()
                bundle.putSerializable("bundle_first", accountInfo)
                if (isFollowTab.get()) {
                    openContainerBarWithArgs(
                        MyFollowFragment::class.java.canonicalName,
                        bundle
                    )
                } else {
                    openContainerBarWithArgs(
                        MyTraderFragment::class.java.canonicalName,
                        bundle
                    )
                }
            }
        } else {
            openLoginStep()
        }
    }

    /**
     * Handles the registerFollower result. Success marks the account and subscribes the WebSocket
     * token stream, then continues by action code. Code 1 runs the account-type check used by the
     * follow button. Codes 2 and 3 fetch account info and pass the code on to
     * handleAccountInfoResult.
     */
    private fun handleFollowStatusResult(i: Int, o: Any?) {
        dismissDialog()
        val response = o as BaseResponse<*>
        if (response.isSuccess) {
            hasAccount = true
            CopyWebSocketClient.getInstance().tokenSubscription.subscribe(null)
            when (i) {
                1 -> requestAccountInfo()
                2 -> requestAccountStatus(i)
                3 -> requestAccountStatus(i)
            }
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
        }
    }

    private fun handleFollowStatusError(e: Throwable) {
        dismissDialog()
        CommUtils.handleNetworkError(e)
    }

    private fun loadMoreExperts() {
        loadExperts()
    }

    /**
     * Pull-to-refresh. Unlike reloadExperts, it also reloads banners and, when logged in, the
     * account.
     */
    private fun resetAndReload() {
        pageNumber = 0
        hasMore.set(true)
        loadExperts()
        loadLanguageData(languageCode)
        if (hasLogin.get()) {
            loadAccount()
        }
    }

    /**
     * Background account-type fetch. Type 2 switches the screen to the trader tab (isFollowTab
     * false), and type 3 marks a copy-trader account. A failure leaves both as they were.
     */
    private fun handleAccountTypeUpdate(o: Any?) {
        val response = o as BaseResponse<*>
        if (response.isSuccess) {
            isFollowTab.set((response.data as AccountTypeData).type != 2)
            isCopyTraderAccount = (response.data as AccountTypeData).type == 3
            accountRefreshed.set(!accountRefreshed.get())
        }
    }

    private fun ignoreTokenError(e: Throwable) {}

    /**
     * Reacts to a login-state change. It always reloads the trader list and clears hasAccount so
     * the account is worked out again. Logged in: restores the eye setting and loads the account.
     * Logged out: clears the account, the type and the three order maps, returns to the follower
     * tab and masks the balance.
     */
    private fun handleTokenResult(data: TokenData) {
        hasLogin.set(data.isLoginFlag)
        reloadExperts()
        hasAccount = false
        if (data.isLoginFlag) {
            eyeVisible.set(
                SpUtils.getInstance(spHelper.getString("sp_account")).getBoolean("sp_eye")
            )
            loadAccount()
            return
        }
        balance.set("0")
        hasAccount = false
        accountInfo = null
        isFollowTab.set(true)
        isCopyTraderAccount = false
        openOrderMap.clear()
        planOrderMap.clear()
        positionMap.clear()
        eyeVisible.set(false)
        balance.set("******")
    }

    private fun ignoreTokenUpdateError(e: Throwable) {}

    /**
     * Posts {"lang": languageCode} to the banner endpoint. Errors are ignored, so the current
     * banners stay on screen.
     */
    @SuppressLint("CheckResult")
    fun loadLanguageData(languageCode: String) {
        val json = JsonObject()
        json.addProperty("lang", languageCode)
        val requestBody =
            json.toString().toByteArray(charset("UTF-8")).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        RetrofitClient.withTracking().createService(FollowApi::class.java).getBannerList(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { bannerListData -> handleBannerResult(bannerListData) },
                { e -> ignoreBannerError(e as Throwable) })
    }

    /**
     * Replaces bannerList with the response data and flips ordersUpdated so the carousel redraws.
     */
    private fun handleBannerResult(o: Any?) {
        dismissDialog()
        val response =
            o as BaseResponse<*>
        bannerList.clear()
        bannerList.addAll(
            response.data as Collection<BannerBean>
        )
        ordersUpdated.set(!ordersUpdated.get())
    }

    private fun ignoreBannerError(e: Throwable) {}

    /**
     * Stores the new bounds and day index, then restarts paging at page 1 through reloadExperts.
     */
    private fun applyFilterResult(params: CopyFilterParams) {
        // CopyFilterPopup posts (day type, win rate, ROI, period, instruments); -1 means no limit.
        dayRangeIndex = params.dayType
        minWinRate = params.data as Int
        minProfitRate = params.data2 as Int
        maxWinRate = params.data3 as Int
        reloadExperts()
    }

     /**
      * Must be called once with a UI context before the commands are used. sortOptions and
      * instrumentNames are appended to, so a second call would duplicate entries. It sets the sort
      * to allLabel (type 0), sets up eye and balance from the login flag, then starts loading
      * experts, instruments and banners in the current language.
      */
     fun init(context: Context){
         infoDialog = CommonInfoDialog(context)
        allInstrument = context.getString(R.string.digi_app_exchange_copytrade_home_search_All)
        allLabel = context.getString(R.string.Web_CopyTrading_0825_A93)
        quoteCurrency = context.getString(R.string.App_0102_B4)
        sortOptions.add(allLabel)
        sortOptions.add(context.getString(R.string.digi_app_exchange_copytrade_home_search_winRate))
        sortOptions.add(context.getString(R.string.digi_app_exchange_copytrade_home_search_ROI))
        sortOptions.add(context.getString(R.string.Web_CopyTrading_0825_A2))
        sortOptions.add(context.getString(R.string.App_0814_B89))
        // These codes go into sort_by unchanged, except 8 and 12, which get dayRangeIndex added in
        // loadExperts. Only some of these labels appear in sortOptions.
        sortTypeMap[allLabel] = 0
        sortTypeMap[context.getString(R.string.Web_CopyTrading_0825_A4)] = 1
        sortTypeMap[context.getString(R.string.Web_CopyTrading_0825_A1)] = 2
        sortTypeMap[context.getString(R.string.Web_CopyTrading_0825_A104)] = 7
        sortTypeMap[context.getString(R.string.Web_CopyTrading_0825_A66)] = 6
        sortTypeMap[context.getString(R.string.App_0814_B89)] = 5
        sortTypeMap[context.getString(R.string.digi_app_exchange_copytrade_home_search_winRate)] = 12
        sortTypeMap[context.getString(R.string.digi_app_exchange_copytrade_home_search_ROI)] = 8
        sortTypeMap[context.getString(R.string.Web_CopyTrading_0825_A2)] = 4
        sortLabel.set(allLabel)
        filterViewModel = CopyFilterViewModel(context)
        hasLogin.set(spHelper.getBoolean("sp_login"))
        if (spHelper.getBoolean("sp_login")) {
            updateAccountLabels()
        }else{
            updateAccountLabels()
        }
        // Logged in: restores the saved eye setting for the account. Logged out: masks the
        // balance.
        if (hasLogin.get()) {
            loadAccount()
            eyeVisible.set(
                SpUtils.getInstance(spHelper.getString("sp_account")).getBoolean("sp_eye")
            )
        } else {
            eyeVisible.set(false)
            balance.set("******")
        }
        loadExperts()
        loadInstruments()
        languageCode = LangManager.getCurrentLanguage(context)
        loadLanguageData(languageCode)
    }

    /**
     * Fills the picker from cache right away. handleInstrumentList later clears it and rebuilds it
     * from the server.
     */
    @SuppressLint("CheckResult")
    fun loadInstruments() {
        instrumentNames.add(allInstrument)
        val type = object : TypeToken<InstrumentCopyListData>() {}
        val cached = CacheManager.getInstance()["sp_instrumentlist_copy",type]
        if (cached != null) {
            for (item in (cached).list) {
                instrumentNames.add(item.instrument_name)
            }
        }
        val requestBody =
            JsonObject().toString().toByteArray(charset("UTF-8")).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        RetrofitClient.withTracking().createService(FollowApi::class.java)
            .getInstrumentList(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { responseData -> handleInstrumentList(responseData) },
                { e -> ignoreInstrumentError(e as Throwable) }
            )
    }

    /**
     * Requests the next page of 20 traders with the current sort and filters. For example, sort
     * type 12 with dayRangeIndex 1 sends sort_by 13 and day_range 30, while type 2 sends 2
     * whatever the day range.
     */
    @SuppressLint("CheckResult")
    fun loadExperts() {
        if (hasMore.get()) {
            pageNumber++
            val json = JsonObject()
            json.addProperty("nick_name", "")
            json.addProperty("page", pageNumber)
            json.addProperty("size", 20)
            val sortType = sortTypeMap[sortLabel.get()]
            json.addProperty(
                "sort_by",
                if (sortType != null && sortType == 8 || sortType != null && sortType == 12) sortType + dayRangeIndex else sortType
            )
            if (maxWinRate >= 0) {
                json.addProperty("max_win_rate", maxWinRate)
            }
            if (minWinRate >= 0) {
                json.addProperty("min_win_rate", minWinRate)
            }
            if (minProfitRate >= 0) {
                json.addProperty("min_profit_rate", minProfitRate)
            }
            json.addProperty("day_range", dayRangeOptions[dayRangeIndex])
            val requestBody =
                json.toString().toByteArray(charset("UTF-8")).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            RetrofitClient.withTracking().createService(FollowApi::class.java).getExpertList(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                    { expertListData -> handleExpertList(expertListData) },
                    { e -> handleExpertError(e as Throwable) })
            return
        }
        // No further pages: only flips loadMoreFinished so the view can end its load-more state.
        loadMoreFinished.set(!loadMoreFinished.get())
    }

    /**
     * True when the account already follows someone or is a copy-trader account. In both cases
     * onExpertClick does not start a follow.
     */
    fun hasFollowAccount(): Boolean {
        return accountInfo?.isFollow==true || isCopyTraderAccount
    }

    /**
     * Posts an empty body to registerFollower while logged in, showing a progress dialog. The
     * action code i (1 follow button, 2 my-follow, 3 expert click) is passed through to
     * handleFollowStatusResult.
     */
    @SuppressLint("CheckResult")
    fun requestAccountType(i: Int) {
        if (!spHelper.getBoolean("sp_login")) {
            return
        }
        val requestBody =
            JsonObject().toString().toByteArray(charset("UTF-8")).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        RetrofitClient.withTracking().createService(FollowApi::class.java)
            .registerFollower(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                { data -> handleFollowStatusResult(i, data) },
                { e -> handleFollowStatusError(e as Throwable) }
            )
    }

    /**
     * Sets the label at index i of sortOptions and reloads from page 1. sortPopup must have been
     * set through setSortPopupFor first.
     */
    fun selectSort(i: Int) {
        sortLabel.set(sortOptions[i])
        reloadExperts()
        sortPopup!!.dismiss()
    }

    /**
     * Token and filter events use plain subscriptions. The four order and position streams are
     * sticky, so the latest pushed update of each type arrives as soon as it is subscribed. Every
     * handle is registered with RxSubscriptions so onStop can remove it.
     */
    override fun onStart() {
        super.onStart()
        tokenSubscription =
            RxBus.getDefault().toObservable(TokenData::class.java).subscribe(
                { data -> handleTokenResult(data) },
                { e -> ignoreTokenUpdateError(e) }
            )
        RxSubscriptions.add(tokenSubscription)
        balanceSubscription =
            RxBus.getDefault().toObservable(CopyFilterParams::class.java).subscribe(
                { data -> applyFilterResult(data) }
            )
        RxSubscriptions.add(balanceSubscription)
        planOrderSubscription =
            RxBus.getDefault().toObservableSticky(CopyOrderPlanUpdateData::class.java).subscribe(
                { data ->
                    handleOrderUpdate(data as HyCopyOrderUpdateData)
                }
            )
        RxSubscriptions.add(planOrderSubscription)
        positionSubscription =
            RxBus.getDefault().toObservableSticky(CopyPositionUpdateData::class.java).subscribe(
                { data ->
                    handleOrderUpdate(data as HyCopyOrderUpdateData)
                }
            )
        RxSubscriptions.add(positionSubscription)
        planPositionSubscription =
            RxBus.getDefault().toObservableSticky(CopyPositionPlanUpdateData::class.java).subscribe(
                { data ->
                    handleOrderUpdate(data as HyCopyOrderUpdateData)
                }
            )
        RxSubscriptions.add(planPositionSubscription)
        orderSubscription =
            RxBus.getDefault().toObservableSticky(CopyOrderUpdateData::class.java).subscribe(
                { data ->
                    handleOrderUpdate(data as HyCopyOrderUpdateData)
                }
            )
        RxSubscriptions.add(orderSubscription)
    }

    /**
     * Events posted while stopped are not received. For the sticky streams, only the latest update
     * of each type comes again on the next onStart.
     */
    override fun onStop() {
        super.onStop()
        RxSubscriptions.remove(tokenSubscription)
        RxSubscriptions.remove(balanceSubscription)
        RxSubscriptions.remove(orderSubscription)
        RxSubscriptions.remove(planOrderSubscription)
        RxSubscriptions.remove(positionSubscription)
        RxSubscriptions.remove(planPositionSubscription)
    }

    /**
     * A copy-trader account gets a warning. Otherwise a follow starts only if the expert is not
     * full, follow_type is not 1, and the user does not already follow. Logged out goes to login.
     * Without an account it registers with code 3; with one it opens FollowFragment for this
     * expert.
     */
    fun onExpertClick(i: Int) {
        selectedExpert = expertList[i]
        if (isCopyTraderAccount) {
            infoDialog.setTitleInfoButtonIcon(
                R.string.Web_CopyTrading_0825_A5,
                R.string.App_0329_E70,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn
            )
            infoDialog.show()
        } else if (!selectedExpert.isFull && selectedExpert.follow_type != 1 && !(hasFollowAccount())) {
            if (SpUtils.getDefault()
                    .getBoolean("sp_login")
            ) {
                if (!hasAccount) {
                    requestAccountType(3)
                } else {
                    val bundle = Bundle()
                    bundle.putSerializable("bundle_first", selectedExpert)
                    bundle.putSerializable("bundle_second", accountInfo)
                    openContainerBarWithArgs(
                        FollowFragment::class.java.canonicalName,
                        bundle
                    )
                }
            } else {
                openLoginStep()
            }
        }
    }

    /**
     * Opens the trader detail page with the selected expert and the current day range index.
     */
    fun openTraderDetail(i: Int) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_first", expertList[i])
        bundle.putInt("bundle_second", dayRangeIndex)
        openContainerBarWithArgs(
            TraderDetailFragment::class.java.canonicalName,
            bundle
        )
    }

    /**
     * Fetches the account type while logged in, without a progress dialog. The result only updates
     * the tab and the copy-trader flag, and errors are ignored.
     */
    @SuppressLint("CheckResult")
    fun loadAccountType() {
        if (!spHelper.getBoolean("sp_login")) {
            return
        }
        val requestBody =
            JsonObject().toString().toByteArray(charset("UTF-8")).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        RetrofitClient.withTracking().createService(FollowApi::class.java).getAccountTypes(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { data -> handleAccountTypeUpdate(data) },
                { e -> ignoreTokenError(e as Throwable) }
            )
    }

    /**
     * Restarts paging: resets the page counter and hasMore, then loads page 1, which replaces
     * expertList.
     */
    fun reloadExperts() {
        pageNumber = 0
        hasMore.set(true)
        loadExperts()
    }

    /**
     * Starts the account-type fetch first, which checks login on its own, then fetches account
     * info with a progress dialog. Both requests run in parallel.
     */
    @SuppressLint("CheckResult")
    fun loadAccount() {
        loadAccountType()
        if (!spHelper.getBoolean("sp_login")) {
            return
        }
        val requestBody =
            JsonObject().toString().toByteArray(charset("UTF-8")).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        RetrofitClient.withTracking().createService(FollowApi::class.java).getAccountInfo(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                { data -> handleAccountLoaded(data) },
                { e -> handleAccountLoadError(e as Throwable) }
            )
    }

    /**
     * Same account-info request as loadAccount. The result goes to handleAccountInfoResult with
     * the action code, so it can open a page.
     */
    @SuppressLint("CheckResult")
    fun requestAccountStatus(i: Int) {
        if (!spHelper.getBoolean("sp_login")) {
            return
        }
        val requestBody =
            JsonObject().toString().toByteArray(charset("UTF-8")).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        RetrofitClient.withTracking().createService(FollowApi::class.java)
            .getAccountInfo(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                { data -> handleAccountInfoResult(i, data) },
                { e -> handleAccountLoadError(e as Throwable) }
            )
    }

    /**
     * Dismisses the sort popup when one has been set, and does nothing otherwise.
     */
    private fun dismissSortPopup() {
        if (sortPopup != null) {
            sortPopup!!.dismiss()
        }
    }

    /**
     * Calls getAccountTypes with a progress dialog. handleAccountTypeResult then decides between
     * trader edit and the type-3 warning.
     */
    @SuppressLint("CheckResult")
    fun requestAccountInfo() {
        if (!spHelper.getBoolean("sp_login")) {
            return
        }
        val requestBody =
            JsonObject().toString().toByteArray(charset("UTF-8")).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        RetrofitClient.withTracking().createService(FollowApi::class.java).getAccountTypes(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                { data -> handleAccountTypeResult(data) },
                { e -> handleAccountTypeError(e as Throwable) }
            )
    }

    /**
     * False only for a logged-in user with an account who is on the trader tab. Every other case
     * shows the hint.
     */
    fun shouldShowLoginHint(): Boolean = isFollowTab.get() || !hasLogin.get() || !hasAccount

    /**
     * True when the current sort label maps to type 0 or type 12.
     */
    fun isSortSelected(): Boolean {
        val integer = sortTypeMap[sortLabel.get()]
        return integer != null && integer == 0 || integer != null && integer == 12
    }

    /**
     * Stores the popup that selectSort and dismissSortPopup close. null clears it.
     */
    fun setSortPopupFor(popup: SortSelectPopup?) {
        sortPopup = popup
    }

    companion object
}
