/*
 * Backs a finance screen: initData loads texts and restores the eye state, then refreshData fires
 * three independent requests (auto-transfer settings, current holdings, failed transfers) whose
 * results land in fields and observables. Each completion flips a boolean (dataChanged,
 * failListChanged or stageHoldChanged) so bound views know to re-read. Holding totals reach the
 * view through updateAmountText, which masks them when eyeOpen is false, and the eye state is
 * saved per account. Transfer-in data comes from a two-step chain, loadTransferInData then
 * loadStageHoldList, which relies on transferInData already being set. Submitting auto-transfer
 * settings reloads the auto-transfer info on success.
 */
package app.finance.adv

import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import com.callalio.app.R
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.http.api.financeadv.BillData
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentListData
import com.callalio.app.http.api.financeadv.FinanceAutoTransferInfo
import com.callalio.app.http.api.financeadv.FinanceTransferInData
import com.callalio.app.http.api.financeadv.Hold
import com.callalio.app.http.api.financeadv.ListData
import com.callalio.app.http.api.financeadv.StageHoldList
import com.callalio.app.http.api.financeadv.TransFailList
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceBillListTotalFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.JsonObject
import app.event.SecondaryEvent
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.resource.LangManager
import app.http.service.FinanceAdvApi
import app.storage.SpUtils
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

/**
 * Uses showDialog, dismissDialog, finish, openLoginStep, openContainerBar and getLifecycleProvider
 * from AppBaseViewModel; every request here is bound to that lifecycle and run through the shared
 * scheduler transformer.
 */
class FinanceAdvViewModel(context: Application) : AppBaseViewModel(context) {

    /**
     * This and the other localized text fields below stay null until initData fills them.
     */
    var flexiD1Text: String? = null
        private set

    var depositY24Text: String? = null
        private set

    var operationB9Text: String? = null
        private set

    var operationB8Text: String? = null
        private set

    var flexiE1Text: String? = null
        private set

    var flexiE6Text: String? = null
        private set

    var flexiD4Text: String? = null
        private set

    /**
     * Last stage-hold response; its per-stage values are also copied into transferInData.
     */
    private var stageHoldList: StageHoldList? = null

    var autoTransferInfo: FinanceAutoTransferInfo? = null
        private set

    var transferInData: FinanceTransferInData? = null
        private set

    /**
     * Starts true; observers react to the flip, not to the value itself.
     */
    val stageHoldChanged = ObservableBoolean(true)

    private val defaultAmount = "0"

    private val amountValue = ObservableField<Float>(0.0f)

    /**
     * Flipped rather than set, because an ObservableBoolean only notifies when its value changes,
     * so a toggle guarantees each update reaches the views.
     */
    val dataChanged = ObservableBoolean(false)

    /**
     * Filled in place by loadCurrentList with only the holds that show a positive hold, interest
     * or last profit.
     */
    val holdList: MutableList<Hold>? = ArrayList()

    /**
     * initData restores the saved value, default true, and eyeCommand saves each change.
     */
    val eyeOpen = ObservableBoolean(true)

    /**
     * Latest current-list response and its list part; listData is what updateAmountText formats.
     */
    private val currentListData = ObservableField<FinanceAdvCurrentListData?>()
    private val listData = ObservableField<ListData?>()

    val totalHoldText = ObservableField<String?>()

    val totalProfitText = ObservableField<String?>()

    val lastTotalProfitText = ObservableField<String?>()

    /**
     * True when no hold passes the filter in loadCurrentList, including when the response has no
     * data.
     */
    val holdListEmpty = ObservableBoolean(false)

    /**
     * Replaced as a whole on each successful loadTransFailList.
     */
    val failBillList: MutableList<BillData>? = ArrayList()

    val failListChanged = ObservableBoolean(false)

    /**
     * Opens the login step only when the default store has no sp_login flag; for a signed-in user
     * it does nothing.
     */
    private val loginCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep()
        }
    })

    /**
     * Signed-out users are sent to login instead; signed-in users get
     * CurrentFinanceBillListTotalFragment opened in a container by its canonical class name.
     */
    val billListCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep()
            return@BindingAction
        }
        openContainerBar(CurrentFinanceBillListTotalFragment::class.java.canonicalName)
    })

    val backCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        finish()
    })

    /**
     * The toggled value is saved in a store keyed by the saved account name, so each account keeps
     * its own setting; the texts are rebuilt before dataChanged tells views to redraw.
     */
    val eyeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        eyeOpen.set(!eyeOpen.get())
        SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).putBoolean("sp_fund_eye", eyeOpen.get())
        updateAmountText()
        dataChanged.set(!dataChanged.get())
    })

    /**
     * Posts a SecondaryEvent on RxBus for whichever subscriber handles it.
     */
    val secondaryEventCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        RxBus.getDefault().post(SecondaryEvent())
    })

    /**
     * Sets the three totals from listData's formatted strings, or to a six-asterisk mask when
     * eyeOpen is false; with no listData yet the texts are left untouched.
     */
    fun updateAmountText() {
        if (listData.get() == null) {
            return
        }
        if (eyeOpen.get()) {
            totalHoldText.set(listData.get()?.getTotalHoldToSymboStr())
            totalProfitText.set(listData.get()?.getTotalProfitSymboStr())
            lastTotalProfitText.set(listData.get()?.getLastTotalProfitSymboStr())
        } else {
            totalHoldText.set("******")
            totalProfitText.set("******")
            lastTotalProfitText.set("******")
        }
    }

    /**
     * Second step after loadTransferInData, which opened the dialog, so both outcomes here dismiss
     * it.
     */
    @SuppressLint("CheckResult")
    fun loadStageHoldList(id: Int, currencyMark: String) {
        RetrofitClient.getInstance().createService(FinanceAdvApi::class.java)
            .getStageHoldList(id)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({ response ->
                dismissDialog()
                stageHoldList = response.data as StageHoldList?
                // copy the held amounts of each stage onto the transfer-in stages by position
                transferInData!!.list.stage_list.forEachIndexed { index, stage ->
                    stage.hold_amount = (response.data as StageHoldList).list[index].hold_amount
                    stage.use_quota = (response.data as StageHoldList).list[index].use_quota
                    // Every stage is stamped with the currency mark passed down from
                    // loadTransferInData.
                    stage.currency_mark = currencyMark
                }
                stageHoldChanged.set(!stageHoldChanged.get())
            }) { throwable ->
                dismissDialog()
                KLog.e(throwable)
            }
    }

    /**
     * Signed-out users get no request and failBillList stays as it was; errors are only logged at
     * debug level.
     */
    @SuppressLint("CheckResult")
    fun loadTransFailList() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        RetrofitClient.withAccessToken().createService(FinanceAdvApi::class.java)
            .getTransFailList()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({ response ->
                failBillList?.let { list ->
                    list.clear()
                    // A null data still clears the list and flips failListChanged, so views show
                    // it empty.
                    if (response.data != null) {
                        list.addAll((response.data as TransFailList).list)
                    }
                    failListChanged.set(!failListChanged.get())
                }
            }) { throwable -> KLog.d("test", throwable) }
    }

    /**
     * The dialog opens on subscribe; on success the data is kept and loadStageHoldList is chained,
     * which dismisses the dialog later, so it stays up across both requests. An unsuccessful
     * response or an error dismisses it here.
     */
    @SuppressLint("CheckResult")
    fun loadTransferInData(id: Int, currencyMark: String) {
        RetrofitClient.withAccessToken().createService(FinanceAdvApi::class.java)
            .getTransferInData(id)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                if (response.isSuccess) {
                    transferInData = response.data as FinanceTransferInData?
                    loadStageHoldList(id, currencyMark)
                } else {
                    dismissDialog()
                }
            }) { throwable ->
                dismissDialog()
                KLog.e(throwable)
            }
    }

    /**
     * The eye state is restored before refreshData, so totals set when loadCurrentList completes
     * are masked or not from the start.
     */
    fun initData(context: Context) {
        flexiD1Text = LangManager.getString2(R.string.Flexi_1212_D1)
        depositY24Text = LangManager.getString2(R.string.Korea_Deposit_Y24)
        operationB9Text = LangManager.getString2(R.string.Operation_0310_B9)
        operationB8Text = LangManager.getString2(R.string.Operation_0310_B8)
        flexiD4Text = LangManager.getString2(R.string.Flexi_1207_D4)
        flexiE1Text = LangManager.getString2(R.string.Flexi_0131_E1)
        flexiE6Text = LangManager.getString2(R.string.Flexi_0131_E6)
        eyeOpen.set(SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBoolean("sp_fund_eye", true))
        refreshData()
    }

    /**
     * Uses the tracking client with the exception transformer; dismisses the dialog on both
     * outcomes, also when called from refreshData. An unsuccessful response leaves
     * autoTransferInfo as it was.
     */
    @SuppressLint("CheckResult")
    fun loadAutoTransferInfo() {
        RetrofitClient.withTracking().createService(FinanceAdvApi::class.java)
            .getAutoTransferInfo()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess) {
                    autoTransferInfo = response.data as FinanceAutoTransferInfo?
                    dataChanged.set(!dataChanged.get())
                }
            }) { throwable ->
                dismissDialog()
                KLog.e(throwable)
            }
    }

    /**
     * The three requests complete in any order; the auto-transfer and current-list loads share
     * dataChanged, while failed transfers use failListChanged.
     */
    fun refreshData() {
        loadAutoTransferInfo()
        loadCurrentList()
        loadTransFailList()
    }

    /**
     * Posts JSON with is_choose, is_agree true and each id list joined by commas, e.g. [3, 7, 9]
     * becomes "3,7,9" and an empty list an empty string.
     */
    fun submitAutoTransfer(isOriginal: Int, currencyActiveIds: MutableList<Int>, currencyInactiveIds: MutableList<Int>) {
        val transferIn = JsonObject()
        transferIn.addProperty("is_choose", isOriginal)
        transferIn.addProperty("is_agree", true)

        var activeIds = ""
        var inactiveIds = ""
        try {
            for (id in currencyActiveIds) {
                activeIds = activeIds + id + ","
            }
            if (!TextUtils.isEmpty(activeIds)) {
                // Drops the trailing comma the loop leaves; the emptiness check keeps substring
                // off an empty string.
                activeIds = activeIds.substring(0, activeIds.length - 1)
            }
            for (id in currencyInactiveIds) {
                inactiveIds = inactiveIds + id + ","
            }
            if (!TextUtils.isEmpty(inactiveIds)) {
                inactiveIds = inactiveIds.substring(0, inactiveIds.length - 1)
            }
        } catch (e: Exception) {
            // the ids joined so far are sent as they are
        }
        transferIn.addProperty("currency_active_ids", activeIds)
        transferIn.addProperty("currency_inactive_ids", inactiveIds)
        // The dialog spans this request; on success loadAutoTransferInfo reloads the settings,
        // dismisses the dialog again and flips dataChanged.
        RetrofitClient.withTracking().createService(FinanceAdvApi::class.java)
            .setAutoTransfer(transferIn.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess) {
                    loadAutoTransferInfo()
                }
            }) { throwable ->
                dismissDialog()
                KLog.e(throwable)
            }
    }

    /**
     * Signed-out users get no request, so holdList and the totals stay as they were; the body sent
     * is an empty JSON object.
     */
    @SuppressLint("CheckResult")
    fun loadCurrentList() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val body = JsonObject()
        RetrofitClient.withAccessToken().createService(FinanceAdvApi::class.java)
            .getCurrentList(body.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({ response ->
                holdList?.let { list ->
                    list.clear()

                    if (response.data != null) {
                        currentListData.set(response.data as FinanceAdvCurrentListData)
                        listData.set((response.data as FinanceAdvCurrentListData).list)

                        val holds = (response.data as FinanceAdvCurrentListData).list.hold_list
                        // A hold is dropped only when hold, total_interest and last_profit all
                        // parse to zero or less, e.g. "0", "0", "0.1" is kept while "0", "0", "0"
                        // is dropped.
                        holds?.forEach { hold ->
                            if (!(DigitalAmountFormatter.parseDecimal(hold.hold) <= 0.0 && DigitalAmountFormatter.parseDecimal(hold.total_interest) <= 0.0 && DigitalAmountFormatter.parseDecimal(hold.last_profit) <= 0.0)) {
                                list.add(hold)
                            }
                        }

                        updateAmountText()  // 更新显示
                    } else {
                        // Without data, the totals fall back to a placeholder with "0" amounts.
                        // The displayed totals are rebuilt from the placeholder.
                        listData.set(ListData("BTC", null, "0", "0", "0", "0", "0", "0"))
                        updateAmountText()
                    }
                    // Runs after either branch, so the null-data case also marks the list empty.
                    holdListEmpty.set(list.isEmpty())
                    dataChanged.set(!dataChanged.get())
                }
            }) { throwable ->
                KLog.e(throwable)
            }
    }

}
