/*
 * Backs the copy-trading screen: it pages through a searchable, sortable list of expert traders,
 * tracks login state and the kind of copy account the user holds, and routes taps to the follow,
 * trader-apply, detail or login screens. A sticky login event drives most state: each event
 * reloads the list and either refreshes the account or wipes the cached account and order maps.
 * Four bus streams of order and position updates feed three maps, which are used only to decide
 * whether the user may become a trader. init creates infoDialog, which the click handlers use, and
 * fills the sort labels. Observable booleans such as listChanged are flipped rather than set, so
 * the view reacts to every change instead of to a particular value.
 */
package com.callalio.app.ui.vm.drv

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.http.api.follow.AccountInfoData
import com.callalio.app.http.api.follow.AccountTypeData
import com.callalio.app.http.api.follow.ExpertDetailData
import com.callalio.app.http.api.follow.ExpertListData
import com.callalio.app.http.api.follow.OrderListData
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.trade.CopyOrderPlanUpdateData
import com.callalio.app.http.api.trade.CopyOrderUpdateData
import com.callalio.app.http.api.trade.CopyPositionPlanUpdateData
import com.callalio.app.http.api.trade.CopyPositionUpdateData
import com.callalio.app.http.api.trade.HyCopyOrderUpdateData
import app.storage.SpUtils
import com.callalio.app.persistence.database.CacheDatabase
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.dialog.drv.SortSelectPopup
import com.callalio.app.ui.fragment.copy.FollowFragment
import com.callalio.app.ui.fragment.copy.MyFollowFragment
import com.callalio.app.ui.fragment.copy.MyTraderFragment
import com.callalio.app.ui.fragment.copy.TraderDetailFragment
import com.callalio.app.ui.fragment.copy.TraderEditFragment
import com.callalio.app.ui.fragment.drv.ApplyTraderFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.goldze.mvvmhabit.http.BaseResponse
import network.ApiErrorUtils
import app.network2.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import api.CopyService
import state.AppStateHolder
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class CopyViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * Default preferences, read on each gate through the "sp_login" flag; per-account preferences
     * are opened by the name stored under "sp_account".
     */
    private val store = SpUtils.getDefault()

    /**
     * False only when the account type is 2. It picks MyFollowFragment over MyTraderFragment on
     * the my-copy path.
     */
    val isFollower = ObservableBoolean(true)
    val loggedIn = ObservableBoolean(false)

    /**
     * True only when the account type is 3. It makes expert taps show a warning instead of
     * following.
     */
    var isTrader = false

    /**
     * Set true when account info returns data or account creation succeeds. While false, the
     * follow and my-copy flows call createAccount first.
     */
    private var hasAccount = false
    private var allLabel: String? = null
    private var balanceLabel: String? = null
    lateinit var infoDialog: CommonInfoDialog
    var sortPopup: SortSelectPopup? = null
    private var accountInfo: AccountInfoData? = null
    /**
     * Taken from the server's page info. When false, loadExperts sends no request and only flips
     * noMoreSignal.
     */
    private val hasMore = ObservableBoolean(true)
    val listChanged = ObservableBoolean(true)
    val experts = ArrayList<ExpertDetailData>()
    /**
     * Last page requested; 0 means the next request starts a fresh list.
     */
    var page = 0
        private set
    /**
     * Maps each displayed sort label to the server's sort_by code, so lookups work only with the
     * labels added in init. For example, choosing the fourth label sends 7 and the fifth sends 6.
     */
    private val sortValues = ArrayMap<String?, Int>()
    val accountChanged = ObservableBoolean(true)
    val emptyChanged = ObservableBoolean(false)
    val noMoreSignal = ObservableBoolean(false)
    /**
     * Kept across the asynchronous createAccount call so onAccountInfoLoaded with request code 3
     * can still pass the chosen expert to FollowFragment.
     */
    private var selectedExpert: ExpertDetailData? = null

    private var tokenSubscription: Disposable? = null
    private var orderSubscription: Disposable? = null
    private var orderPlanSubscription: Disposable? = null
    private var positionSubscription: Disposable? = null
    private var positionPlanSubscription: Disposable? = null

    val sortKey = ObservableField("")

    /**
     * Live copy orders keyed by order_id, plan orders keyed by planId and positions keyed by key.
     * A non-empty map blocks becoming a trader.
     */
    private val openOrders = ArrayMap<String, OrderListData.ListBean>()
    private val planOrders = ArrayMap<String, OrderListData.ListBean>()
    private val positionOrders = ArrayMap<String, OrderListData.ListBean>()

    val openMyCopyCommand = BindingCommand<Any>(BindingAction { onMyCopyClick() })
    val startTraderCommand = BindingCommand<Any>(BindingAction { onFollowClick() })
    val loginCommand = BindingCommand<Any>(BindingAction { navigateLogin() })

    val balanceText = ObservableField("0")
    val unitText = ObservableField("")
    val toggleEyeCommand = BindingCommand<Any>(BindingAction { onToggleEye() })
    val isBalanceVisible = ObservableBoolean(true)

    var job: Job? = null

    val searchKey = ObservableField("")

    val sortLabels = arrayListOf<String?>()

    // Debounces search input: reloads the list one second after the last edit
    val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Cancelling the pending reload means only the last edit within one second triggers a
            // request.
            job?.cancel()
            // Runs on the main dispatcher, so resetAndLoad updates observables on the UI thread.
            job = CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                // Re-checks cancellation after the delay in case another edit cancelled this job
                // while it was resuming.
                if (isActive) {
                    resetAndLoad()
                }
            }
        }
    }

    val dismissSortCommand = BindingCommand<Any>(BindingAction { dismissSortPopup() })
    val refreshCommand = BindingCommand<Any>(BindingAction { refreshExperts() })

    override fun onCreate() {
        super.onCreate()
        // The sticky subscription also delivers the last TokenData posted before onCreate, so this
        // handler can run at once.
        tokenSubscription = RxBus.getDefault().toObservableSticky(TokenData::class.java).subscribe({
            loggedIn.set(it.isLoginFlag)
            resetAndLoad()
            hasAccount = false
            if (it.isLoginFlag) {
                refreshAccount()
            } else {
                balanceText.set("0")
                hasAccount = false
                accountInfo = null
                isFollower.set(true)
                isTrader = false
                positionOrders.clear()
                openOrders.clear()
                planOrders.clear()
            }
        }, {})
        // Registered so that onDestroy can remove it.
        RxSubscriptions.add(tokenSubscription)

        // All four update streams share one handler, which takes HyCopyOrderUpdateData and
        // branches on its flags.
        orderSubscription = RxBus.getDefault().toObservable(CopyOrderUpdateData::class.java).subscribe { handleCopyUpdate(it) }
        RxSubscriptions.add(orderSubscription)

        orderPlanSubscription = RxBus.getDefault().toObservable(CopyOrderPlanUpdateData::class.java).subscribe { handleCopyUpdate(it) }
        RxSubscriptions.add(orderPlanSubscription)

        positionSubscription = RxBus.getDefault().toObservable(CopyPositionUpdateData::class.java).subscribe { handleCopyUpdate(it) }
        RxSubscriptions.add(positionSubscription)

        positionPlanSubscription = RxBus.getDefault().toObservable(CopyPositionPlanUpdateData::class.java).subscribe { handleCopyUpdate(it) }
        RxSubscriptions.add(positionPlanSubscription)
    }

    /**
     * Must run before any click handler, because those handlers call infoDialog.
     */
    fun init(context: Context) {
        infoDialog = CommonInfoDialog(context)
        this.allLabel = context.getString(R.string.Web_CopyTrading_0825_A93)
        this.balanceLabel = context.getString(R.string.App_0102_B4)
        // The index order here is the index onSortSelected receives from the popup.
        sortLabels.add(allLabel)
        sortLabels.add(context.getString(R.string.Web_CopyTrading_0825_A4))
        sortLabels.add(context.getString(R.string.Web_CopyTrading_0825_A1))
        sortLabels.add(context.getString(R.string.Web_CopyTrading_0825_A104))
        sortLabels.add(context.getString(R.string.Web_CopyTrading_0825_A66))
        sortLabels.add(context.getString(R.string.App_0814_B89))
        // sort_by codes per label: all 0, then 1, 2, 7, 6 and 5 in label order.
        sortValues.put(allLabel, 0)
        sortValues.put(context.getString(R.string.Web_CopyTrading_0825_A4), 1)
        sortValues.put(context.getString(R.string.Web_CopyTrading_0825_A1), 2)
        sortValues.put(context.getString(R.string.Web_CopyTrading_0825_A104), 7)
        sortValues.put(context.getString(R.string.Web_CopyTrading_0825_A66), 6)
        sortValues.put(context.getString(R.string.App_0814_B89), 5)
        // Defaults to the "all" label, so the first request sends sort_by 0.
        sortKey.set(allLabel)
        // The eye setting is stored per account, in preferences named by the "sp_account" value.
        isBalanceVisible.set(
            SpUtils.getInstance(store.getString("sp_account")).getBoolean("sp_eye")
        )
        loggedIn.set(store.getBoolean("sp_login"))
        store.getBoolean("sp_login")
        // Shows the unit and the masked or current balance before any account data arrives.
        updateBalanceText()
        if (loggedIn.get()) refreshAccount()
        // The first page is requested even when logged out; refreshAccount runs only when the
        // login flag is set.
        loadExperts()
        fetchInstrumentList()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(tokenSubscription)
        RxSubscriptions.remove(orderSubscription)
        RxSubscriptions.remove(orderPlanSubscription)
        RxSubscriptions.remove(positionSubscription)
        RxSubscriptions.remove(positionPlanSubscription)
    }

    @SuppressLint("CheckResult")
    fun fetchInstrumentList() {
        ApiClient.getInstance().create(CopyService::class.java).getInstrumentList(
            JsonObject().toString().toByteArray()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer<BaseResponse<Any>>())
            .subscribe({ resp -> saveInstrumentList(resp) }, {})
    }

    @SuppressLint("CheckResult")
    fun refreshAccount() {
        this.fetchAccountType()
        if (!store.getBoolean("sp_login")) return
        ApiClient.getInstance().create(CopyService::class.java).getAccountInfo(
            JsonObject().toString().toByteArray()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer<BaseResponse<Any>>())
            .doOnSubscribe { showDialog() }
            .subscribe({ resp -> onAccountInfoFetched(resp) }, { e ->
                dismissDialog()
                AppUtils.handleError(e)
            })
    }

    @SuppressLint("CheckResult")
    fun loadExperts() {
        KLog.d(
            "test",
            "key:" + searchKey.get() + " page:" + page + "  sort:" + sortKey.get()
                    + " sort:" + sortValues.get(sortKey.get()).toString() + " moreFlag:" + hasMore.get()
        )
        // page is incremented before the request, so the first request after resetAndLoad sends
        // page 1. That is how onExpertListLoaded recognises a fresh list. On failure page is
        // rolled back, so the next load asks for the same page again.
        if (hasMore.get()) {
            page++
            val body = JsonObject()
            body.addProperty("nick_name", searchKey.get())
            body.addProperty("page", page)
            // Fixed page size of 20.
            body.addProperty("size", 20)
            // If the current sortKey has no entry in sortValues, Gson writes sort_by as JSON null.
            body.addProperty("sort_by", sortValues.get(sortKey.get()))
            val requestBody2 = body.toString().toByteArray()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
            ApiClient.getInstance().create(CopyService::class.java).getExpertList(requestBody2)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer<BaseResponse<Any>>())
                .subscribe({ resp -> onExpertListLoaded(resp) }, { e ->
                    if (page == 1) {
                        emptyChanged.set(!emptyChanged.get())
                    } else {
                        noMoreSignal.set(!noMoreSignal.get())
                    }
                    // The rollback never takes page below 0.
                    if (page > 0) page--
                })
        } else {
            noMoreSignal.set(!noMoreSignal.get())
        }
    }

    @SuppressLint("CheckResult")
    fun fetchFollowData(requestCode: Int) {
        if (!store.getBoolean("sp_login")) return
        ApiClient.getInstance().create(CopyService::class.java).createAccount(
            JsonObject().toString().toByteArray()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer<BaseResponse<Any>>())
            .doOnSubscribe { showDialog() }
            .subscribe({ resp -> onFollowResult(requestCode, resp) }, { e ->
                dismissDialog()
                AppUtils.handleError(e)
            })
    }

    @SuppressLint("CheckResult")
    fun fetchTraderData(requestCode: Int) {
        if (!store.getBoolean("sp_login")) return
        ApiClient.getInstance().create(CopyService::class.java).getAccountInfo(
            JsonObject().toString().toByteArray()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer<BaseResponse<Any>>())
            .doOnSubscribe { showDialog() }
            .subscribe({ resp -> onAccountInfoLoaded(requestCode, resp) }, { e ->
                dismissDialog()
                AppUtils.handleError(e)
            })
    }

    @SuppressLint("CheckResult")
    fun fetchAccountType() {
        if (!store.getBoolean("sp_login")) return
        ApiClient.getInstance().create(CopyService::class.java).getAccountType(
            JsonObject().toString().toByteArray()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer<BaseResponse<Any>>())
            .subscribe({ resp -> onAccountTypeLoaded(resp) }, {})
    }

    @SuppressLint("CheckResult")
    fun fetchTraderType() {
        if (!store.getBoolean("sp_login")) return
        ApiClient.getInstance().create(CopyService::class.java).getAccountType(
            JsonObject().toString().toByteArray()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer<BaseResponse<Any>>())
            .doOnSubscribe { showDialog() }
            .subscribe({ resp -> onAccountTypeFetched(resp) }, { e ->
                dismissDialog()
                AppUtils.handleError(e)
            })
    }

    /**
     * index refers to sortLabels. sortPopup must already be set by the view, because it is
     * dismissed with !!.
     */
    fun onSortSelected(index: Int) {
        sortKey.set(sortLabels[index])
        resetAndLoad()
        sortPopup!!.dismiss()
    }

    /**
     * Checks run in order: the trader warning, a full expert or follow_type 1, an existing follow
     * or trader role, login, account creation, and finally navigation.
     */
    fun onExpertClick(index: Int) {
        val expert = experts[index]
        selectedExpert = expert
        if (isTrader) {
            infoDialog!!.setTitleInfoButtonIcon(
                R.string.Web_CopyTrading_0825_A5,
                R.string.App_0329_E70,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn
            )
            infoDialog!!.show()
            return
        }
        if (expert.isFull || selectedExpert!!.follow_type == 1) return
        if (hasFollowOrTrader()) return
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            selectedExpert = experts[index]
            if (!this.hasAccount) {
                // Request code 3 chains createAccount, then account info, then FollowFragment with
                // selectedExpert.
                this.fetchFollowData(3)
                return
            }
            val bundle = Bundle()
            bundle.putSerializable("bundle_first", selectedExpert)
            bundle.putSerializable("bundle_second", accountInfo)
            startContainerBar(FollowFragment::class.java.canonicalName, bundle)
        } else {
            startLoginStep()
        }
    }

    fun openTraderDetail(index: Int) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_first", experts[index])
        startContainerBar(TraderDetailFragment::class.java.canonicalName, bundle)
    }

    /**
     * Resets page to 0 so the next request sends page 1, which makes onExpertListLoaded replace
     * the list instead of appending to it.
     */
    fun resetAndLoad() {
        page = 0
        hasMore.set(true)
        loadExperts()
    }

    fun shouldShowLogin(): Boolean {
        // True for any follower, for a logged-out user, or when no copy account is known.
        return isFollower.get() || !loggedIn.get() || !hasAccount
    }

    fun hasFollowOrTrader(): Boolean {
        val info = accountInfo
        // A null accountInfo counts as not following.
        return (info != null && info.isFollow) || isTrader
    }

    private fun hasOpenOrders(): Boolean {
        return positionOrders.size > 0 || openOrders.size > 0 || planOrders.size > 0
    }

    /**
     * Builds the unit as the balance label followed by "(USDT)". When hidden, the balance shows as
     * six asterisks whatever the amount.
     */
    private fun updateBalanceText() {
        unitText.set("$balanceLabel(USDT)")
        if (isBalanceVisible.get()) {
            val info = accountInfo
            balanceText.set(NumberFormatUtils.format(info?.balance, "USDT", true))
        } else {
            balanceText.set("******")
        }
    }

    /**
     * Routing is by priority: position updates first, then mType 1 as plan orders, then everything
     * else as copy orders. Exceptions are logged and swallowed here, so one bad update does not
     * end the bus subscription.
     */
    private fun handleCopyUpdate(update: HyCopyOrderUpdateData) {
        try {
            if (!SpUtils.getDefault().getBoolean("sp_login")) return
            if (update.mPositionFlag) {
                updatePositionOrders(update)
            } else if (update.mType == 1) {
                updatePlanOrders(update)
            } else {
                updateCopyOrders(update)
            }
        } catch (e: Exception) {
            KLog.d("test", e)
        }
    }

    private fun updateCopyOrders(update: HyCopyOrderUpdateData) {
        val map = openOrders
        // A full snapshot replaces the map; otherwise the entries are applied as deltas.
        if (update.isFull_date) {
            map.clear()
        }
        for (order in update.orders) {
            // Only states 0 and 1 are kept. For example, an order arriving with stateV 2 is
            // removed by its order_id.
            if (order.stateV != 0 && order.stateV != 1) {
                map.remove(order.order_id)
            } else {
                map.put(order.order_id, order)
            }
        }
    }

    private fun updatePlanOrders(update: HyCopyOrderUpdateData) {
        val map = planOrders
        if (update.isFull_date) {
            map.clear()
        }
        for (order in update.orders) {
            // Plan orders are kept only while stateV is 1, keyed by planId.
            if (order.stateV != 1) {
                map.remove(order.planId)
            } else {
                map.put(order.planId, order)
            }
        }
    }

    private fun updatePositionOrders(update: HyCopyOrderUpdateData) {
        // Only position updates with mType 0 change the map; others are ignored.
        if (update.mType != 0) return
        val map = positionOrders
        if (update.isFull_date) {
            map.clear()
        }
        for (order in update.orders) {
            // exit() true keeps or refreshes the position under its key; false removes it.
            if (order.exit()) {
                map.put(order.key, order)
            } else {
                map.remove(order.key)
            }
        }
    }

    private fun openTraderApplyOrEdit() {
        // The per-account "sp_copy_protocol" flag (default false) selects the edit screen; without
        // it the user goes to the trader application screen.
        if (SpUtils.getInstance(SpUtils.getDefault().getString("sp_account"))
                .getBooleanOr("sp_copy_protocol", false)
        ) {
            startContainer(TraderEditFragment::class.java.canonicalName)
        } else {
            startContainer(ApplyTraderFragment::class.java.canonicalName)
        }
    }

    private fun onAccountTypeLoaded(result: Any) {
        val response = result as BaseResponse<*>
        if (response.isSuccess) {
            // Example: type 1 gives follower true and trader false, type 2 gives follower false
            // and trader false, type 3 gives follower true and trader true.
            isFollower.set((response.data as AccountTypeData).getType() != 2)
            isTrader = (response.data as AccountTypeData).getType() == 3
            accountChanged.set(!accountChanged.get())
        }
    }

    /**
     * Handles the "become a trader" action. It needs login, no active follow, and no open copy
     * orders or positions, then either creates the account or checks the trader type.
     */
    private fun onFollowClick() {
        val store = SpUtils.getDefault()
        if (!store.getBoolean("sp_login")) {
            startLoginStep()
            return
        }
        val info = accountInfo
        if (info != null && info.isFollow) {
            infoDialog!!.setTitleInfoButtonIcon(
                R.string.App_0329_E65,
                R.string.App_0329_E66,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn
            )
            infoDialog!!.show()
            return
        }
        if (hasOpenOrders()) {
            infoDialog!!.setTitleInfoButtonIcon(
                R.string.App_0329_E65,
                R.string.App_0329_E67,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn
            )
            infoDialog!!.show()
            return
        }
        if (!this.hasAccount) {
            fetchFollowData(1)
        } else {
            fetchTraderType()
        }
    }

    private fun onFollowResult(requestCode: Int, result: Any) {
        dismissDialog()
        val response = result as BaseResponse<*>
        if (response.isSuccess) {
            hasAccount = true
            // Posts a null payload on the copy-account event so its observers know an account now
            // exists.
            AppStateHolder.getInstance().copyAccountEvent.post(null)
            when (requestCode) {
                1 -> fetchTraderType()
                2 -> fetchTraderData(requestCode)
                3 -> fetchTraderData(requestCode)
            }
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    private fun onAccountInfoFetched(result: Any) {
        dismissDialog()
        val response = result as BaseResponse<*>
        if (response.isSuccess) {
            // A successful response with no data means no copy account yet, so the balance resets
            // to "0".
            if (response.data == null) {
                hasAccount = false
                balanceText.set("0")
            } else {
                hasAccount = true
                AppStateHolder.getInstance().copyAccountEvent.post(null)
                accountInfo = response.data as AccountInfoData?
                AppConfig.copyAccountInfo = response.data as AccountInfoData
                accountChanged.set(!accountChanged.get())
                updateBalanceText()
            }
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    private fun onAccountInfoLoaded(requestCode: Int, result: Any) {
        dismissDialog()
        val response = result as BaseResponse<*>
        // Failures and empty data only close the dialog; no message is shown.
        if (!response.isSuccess || response.data == null) return
        accountInfo = response.data as AccountInfoData?

        val bundle = Bundle()
        when (requestCode) {
            2 -> {

                bundle.putSerializable("bundle_first", accountInfo)
                if (isFollower.get()) {
                    startContainerBar(MyFollowFragment::class.java.canonicalName, bundle)
                } else {
                    startContainerBar(MyTraderFragment::class.java.canonicalName, bundle)
                }
            }

            3 -> {
                // Request code 3 is the follow path started from onExpertClick, which set
                // selectedExpert.
                bundle.putSerializable("bundle_first", selectedExpert)
                bundle.putSerializable("bundle_second", accountInfo)
                startContainerBar(FollowFragment::class.java.canonicalName, bundle)
            }
        }
    }

    private fun onAccountTypeFetched(result: Any) {
        dismissDialog()
        val response = result as BaseResponse<*>
        // Unlike onAccountTypeLoaded, this path leaves isFollower unchanged.
        if (response.isSuccess) {
            if (response.data == null) return
            isTrader = (response.data as AccountTypeData).getType() == 3
            accountChanged.set(!accountChanged.get())
            // Type 1 opens trader apply or edit; type 3 shows an "already a trader" style dialog.
            // Other types only flip accountChanged.
            if ((response.data as AccountTypeData?)!!.getType() == 1) {
                openTraderApplyOrEdit()
                return
            }
            if ((response.data as AccountTypeData?)!!.getType() == 3) {
                infoDialog!!.setTitleInfoButtonIcon(
                    R.string.Web_CopyTrading_0825_A110,
                    R.string.Web_CopyTrading_0825_A142,
                    R.string.App_Common_Ok,
                    R.drawable.icon_dialog_warn
                )
                infoDialog!!.show()
            }
            return
        }
        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
    }

    private fun onExpertListLoaded(result: Any) {
        val response = result as BaseResponse<*>
        if (!response.isSuccess) return
        val listData = response.data as ExpertListData
        // hasMore comes from the server page object, so the next loadExperts may stop early.
        hasMore.set(listData.getPage().hasMore())
        // Page 1 replaces the list and signals empty-state handling. Later pages append, for
        // example page 3 adds up to 20 more entries.
        if (page == 1) {
            experts.clear()
            emptyChanged.set(!emptyChanged.get())
        } else {
            noMoreSignal.set(!noMoreSignal.get())
        }
        experts.addAll(listData.getList())
        listChanged.set(!listChanged.get())
    }

    private fun onToggleEye() {
        val store = SpUtils.getDefault()
        // Toggling requires login; the new value is saved per account and the balance text is
        // rebuilt.
        if (store.getBoolean("sp_login")) {
            isBalanceVisible.set(!isBalanceVisible.get())
            SpUtils.getInstance(this.store.getString("sp_account"))
                .putBoolean("sp_eye", isBalanceVisible.get())
            updateBalanceText()
        } else {
            startLoginStep()
        }
    }

    private fun onMyCopyClick() {
        val store = SpUtils.getDefault()
        if (store.getBoolean("sp_login")) {
            // Without a known account it first creates one (code 2). With an account but no loaded
            // info, the tap does nothing.
            if (!hasAccount) {
                fetchFollowData(2)
            } else if (accountInfo != null) {
                val bundle = Bundle()
                bundle.putSerializable("bundle_first", accountInfo)
                if (isFollower.get()) {
                    startContainerBar(MyFollowFragment::class.java.canonicalName, bundle)
                } else {
                    startContainerBar(MyTraderFragment::class.java.canonicalName, bundle)
                }
            }
        } else {
            startLoginStep()
        }
    }

    private fun navigateLogin() {
        startLoginStep()
    }

    private fun dismissSortPopup() {
        sortPopup?.show()
    }

    private fun refreshExperts() {
        // Continues from the current page instead of resetting, so each call requests the next
        // page while hasMore holds.
        loadExperts()
    }

    private fun saveInstrumentList(result: Any) {
        val response = result as BaseResponse<*>
        // Only successful responses are cached, under "sp_instrumentlist_copy".
        if (response.isSuccess) {
            CacheDatabase.getInstance().put("sp_instrumentlist_copy", response.data)
        }
    }

    companion object
}
