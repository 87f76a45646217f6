/*
 * Backs the flexible financing holdings page. It loads the auto-transfer settings, the user's
 * current holdings with a summary, and the failed transfer list, and exposes them through
 * observable fields and binding commands. initTexts is the entry point: it fills the static texts,
 * restores the per-account show/hide-amounts choice, then calls refreshAll, which starts the three
 * requests independently. Responses refill lists in place and then flip a boolean observable, so
 * observers react to the change itself rather than to the boolean's value. A transfer-in runs as a
 * chain: toTransferIn stores its target data, then getStageHoldList copies per-stage amounts onto
 * it.
 */
package com.callalio.app.ui.vm.financeadv

import me.goldze.mvvmhabit.binding.command.BindingAction

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.http.api.financeadv.BillData
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentListData
import com.callalio.app.http.api.financeadv.FinanceAutoTransferInfo
import com.callalio.app.http.api.financeadv.FinanceTransferInData
import com.callalio.app.http.api.financeadv.Hold
import com.callalio.app.http.api.financeadv.ListData
import com.callalio.app.http.api.financeadv.StageHoldList
import com.callalio.app.http.api.financeadv.TransFailList
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceBillListTotalFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import resource.ResourceUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import events.FinanceRefreshEvent
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.RetrofitClient
import me.goldze.mvvmhabit.bus.RxBus
import app.http.service.FinanceAdvApi

/**
 * Relies on MyBaseViewModel for showDialog, dismissDialog, startLoginStep, startContainerBar,
 * finish and getLifecycleProvider; each request below is bound to that lifecycle provider and
 * switched by the schedulers transformer.
 */
class CurrentFinancingMyFlexiViewModel(application: Application) : MyBaseViewModel(application) {

    // --- Observable/state ---

    /** Toggled when the stage hold amounts are updated */
    val stageRefreshValue: ObservableBoolean = ObservableBoolean(true)

    /** Toggled when the hold list, summary or auto-transfer data changes */
    val dataChangedValue: ObservableBoolean = ObservableBoolean(false)

    /** Toggled when the failed transfer list is refreshed */
    val billListChangedValue: ObservableBoolean = ObservableBoolean(false)

    // --- Static texts ---

    var flexiText1Value: String? = null
        private set

    var koreaDepositTextValue: String? = null
        private set

    var operationText9Value: String? = null
        private set

    var operationText8Value: String? = null
        private set

    var flexiText4Value: String? = null
        private set

    var flexiE1TextValue: String? = null
        private set

    var flexiE6TextValue: String? = null
        private set

    // --- Summary text fields ---

    /** Total held amount display text */
    val totalHoldTextValue: ObservableField<String> = ObservableField()

    /** Total profit display text */
    val totalProfitTextValue: ObservableField<String> = ObservableField()

    /** Last-day total profit display text */
    val lastTotalProfitTextValue: ObservableField<String> = ObservableField()

    // --- Controls ---

    /** True when the position list is empty */
    val isDisplayStateHide: ObservableBoolean = ObservableBoolean(false)

    /** Eye toggle: controls amount visibility */
    val isAmountVisibleValue: ObservableBoolean = ObservableBoolean(true)

    private var defaultAmount: String = "0"

    // --- Data ---

    private val isUnder: ObservableField<Float> = ObservableField(0.0f)

    /** Failed transfer list */
    var billListValue: MutableList<BillData>? = ArrayList()
        private set

    /** Last current-list response */
    private val currentListValue: ObservableField<FinanceAdvCurrentListData> = ObservableField()

    /** Summary of the current list */
    private val listDataValue: ObservableField<ListData> = ObservableField()

    /** Holds with a non-zero amount, total interest or last profit */
    var holdListValue: MutableList<Hold>? = ArrayList()
        private set

    /** Auto-transfer info */
    var autoTransferInfoValue: FinanceAutoTransferInfo? = null
        private set

    /** Transfer-in target data */
    var transferInDataValue: FinanceTransferInData? = null
        private set

    /** Stage-level hold distribution */
    private var stageHoldListValue: StageHoldList? = null

    // --- Commands ---

    /** Starts the login flow when not logged in */
    private val billListCommandValue: BindingCommand<*> = BindingCommand<Any>(BindingAction { checkLogin() })

    /** Opens the bill list page */
    val refreshCommandValue: BindingCommand<*> = BindingCommand<Any>(BindingAction { navigateToBillList() })

    /** Closes the page */
    val refreshCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { finish() })

    /** Toggle eye (show/hide amounts) */
    val toggleEyeCommandValue: BindingCommand<*> = BindingCommand<Any>(BindingAction { toggleEye() })

    /** Posts a refresh event */
    val eventCommandValue: BindingCommand<*> = BindingCommand<Any>(BindingAction { postRefreshEvent() })

    // --- Command handlers ---

    /** Login check; starts login flow if not logged in */
    private fun checkLogin() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep()
            return
        }
    }

    /** Navigate to bill list page */
    private fun navigateToBillList() {
        // Without the "sp_login" flag the login flow starts instead, so the bill list page is only
        // opened for a logged-in user.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep()
            return
        }
        // The fragment is opened by its canonical class name through the base class container.
        startContainerBar(CurrentFinanceBillListTotalFragment::class.java.canonicalName)
    }

    /** Toggle eye-view: show/hide amounts, persist preference, refresh labels */
    private fun toggleEye() {
        // The flipped value is stored first, so the preference write and setShow below both read
        // the new visibility.
        isAmountVisibleValue.set(!isAmountVisibleValue.get())
        // The preferences are per account, looked up by the stored "sp_account" string, so each
        // account keeps its own eye choice; initTexts reads it back with a default of true.
        SpHelper.getAccountSp(SpHelper.getInstance().getString("sp_account"))
            .putBoolean("sp_fund_eye", isAmountVisibleValue.get())
        setShow()
        // Flipping dataChangedValue notifies its observers, so views beyond the three summary
        // texts can re-render with the new visibility.
        dataChangedValue.set(!dataChangedValue.get())
    }

    /** Reloads auto-transfer info, holdings and failed transfers */
    fun refreshAll() {
        // The three requests are independent and may finish in any order; each one updates its own
        // data and flips its own observable. The holdings and failed-transfer requests do nothing
        // when logged out, while the auto-transfer request is sent regardless.
        getAutoTransferInfo()
        getCurrentPositionList()
        getTransFailList()
    }

    /** Posts a refresh event on the RxBus */
    private fun postRefreshEvent() {
        RxBus.getDefault().post(FinanceRefreshEvent())
    }

    /** Loads static texts, restores the eye preference and reloads data */
    fun initTexts(context: Context) {
        flexiText1Value = ResourceUtils.getString(R.string.Flexi_1212_D1)
        koreaDepositTextValue = ResourceUtils.getString(R.string.Korea_Deposit_Y24)
        operationText9Value = ResourceUtils.getString(R.string.Operation_0310_B9)
        operationText8Value = ResourceUtils.getString(R.string.Operation_0310_B8)
        flexiText4Value = ResourceUtils.getString(R.string.Flexi_1207_D4)
        flexiE1TextValue = ResourceUtils.getString(R.string.Flexi_0131_E1)
        flexiE6TextValue = ResourceUtils.getString(R.string.Flexi_0131_E6)
        // The eye preference is restored before refreshAll, so the summary texts that setShow
        // builds after the holdings response use the saved choice; with no saved value, amounts
        // are shown.
        isAmountVisibleValue.set(
            SpHelper.getAccountSp(SpHelper.getInstance().getString("sp_account"))
                .getBoolean("sp_fund_eye", true)
        )
        refreshAll()
    }

    @SuppressLint("CheckResult")
    fun getTransFailList() {
        // When logged out it returns without a request, so billListValue keeps whatever it held.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return
        }
        RetrofitClient.withAccessToken().createService(FinanceAdvApi::class.java)
            .getTransFailList().compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
            }
            .subscribe({ response ->
                val billList = billListValue
                // The list is cleared before data is checked, so a response with null data empties
                // it; a null billListValue drops the response without any signal. Errors are only
                // logged, and the list keeps its previous contents.
                if (billList != null) {
                    billList.clear()
                    if (response.data != null) {
                        billList.addAll((response.data as TransFailList).list)
                    }
                    // Flipped on every handled response, including an empty one, so observers
                    // always redraw.
                    billListChangedValue.set(!billListChangedValue.get())
                }
            }, { throwable ->
                KLog.d("test", throwable)
            })
    }

    @SuppressLint("CheckResult")
    fun toTransferIn(transferId: Int, currentMark: String) {
        RetrofitClient.withAccessToken().createService(FinanceAdvApi::class.java)
            .transferIn(transferId).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                showDialog()
            }
            .subscribe({ response ->
                if (response.isSuccess) {
                    // The stage hold request needs transferInDataValue, so it is only chained
                    // after this assignment. Loading stays shown until getStageHoldList finishes,
                    // and on a non-success response it is dismissed here.
                    transferInDataValue = response.data as FinanceTransferInData?
                    getStageHoldList(transferId, currentMark)
                } else {
                    dismissDialog()
                }
            }, { throwable ->
                dismissDialog()
                // An error also closes the dialog, and transferInDataValue keeps its earlier
                // value.
                KLog.e(throwable)
            })
    }

    /**
     * Builds the three summary texts from listDataValue; it runs after each holdings response and
     * each eye toggle.
     */
    fun setShow() {

        // With no summary loaded yet, the texts are left untouched.
        if (listDataValue.get() == null) {
            return
        }

        if (isAmountVisibleValue.get()) {
            totalHoldTextValue.set(listDataValue.get()?.getTotalHoldToSymboStr())
            totalProfitTextValue.set(listDataValue.get()?.getTotalProfitSymboStr())
            lastTotalProfitTextValue.set(listDataValue.get()?.getLastTotalProfitSymboStr())
        } else {
            // Hidden amounts become a fixed six-asterisk mask, not a masked form of the real
            // value.
            totalHoldTextValue.set("******")
            totalProfitTextValue.set("******")
            lastTotalProfitTextValue.set("******")
        }
    }

    @SuppressLint("CheckResult")
    fun getAutoTransferInfo() {
        // Unlike the holdings and failed-transfer requests, this one uses
        // RetrofitClient.getInstance() with the exception transformer and is not gated on the
        // login flag.
        RetrofitClient.getInstance().createService(FinanceAdvApi::class.java)
            .getAutoTransferInfo().compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .subscribe({ response ->
                dismissDialog()
                // The dialog is dismissed before the success check, which also closes the dialog
                // that setAutoTransferOrder opened before it reloads here. A non-success response
                // leaves autoTransferInfoValue unchanged and signals nothing.
                if (response.isSuccess) {
                    autoTransferInfoValue = response.data as FinanceAutoTransferInfo?
                    dataChangedValue.set(!dataChangedValue.get())
                }
            }, { throwable ->
                dismissDialog()
                KLog.e(throwable)
            })
    }

    @SuppressLint("CheckResult")
    fun getCurrentPositionList() {

        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return
        }
        // An empty JsonObject serialises to "{}", so the request body is an empty JSON object.
        val jsonObject = JsonObject();
        RetrofitClient.withAccessToken().createService(FinanceAdvApi::class.java)
            .getCurrentList(
                jsonObject.toString().toRequestBody("application/json".toMediaType())
            ).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
            }
            .subscribe({ response ->
                val holds = holdListValue
                // Holds are cleared first, and all updates happen inside this block, so a null
                // holdListValue drops the response entirely.
                if (holds != null) {
                    holds.clear()
                    if (response.data != null) {
                        currentListValue.set(response.data as FinanceAdvCurrentListData)
                        // listDataValue takes the list part of the response, which carries both
                        // the summary figures read by setShow and hold_list.
                        listDataValue.set((response.data as FinanceAdvCurrentListData).list)
                        val holdList = (response.data as FinanceAdvCurrentListData).list.hold_list
                        if (holdList != null) {
                            for (hold in holdList) {
                                // A hold is kept when any of its hold amount, total interest or
                                // last profit parses above zero. For example, hold "0",
                                // total_interest "0" and last_profit "0.5" is kept, while all
                                // three being "0" drops it.
                                if (NumberUtils.parseDouble(hold.hold) > 0.0 || NumberUtils.parseDouble(hold.total_interest) > 0.0 || NumberUtils.parseDouble(
                                        hold.last_profit
                                    ) > 0.0
                                ) {
                                    holds.add(hold)
                                }
                            }
                        }
                        // This runs after filtering, so the summary texts match the stored data,
                        // and the current eye state decides whether they are masked.
                        setShow()
                    } else {
                        // With no data, a zeroed summary is used so the page has values. setShow
                        // is called on this path, so the summary texts show the zeroed values.
                        listDataValue.set(
                            ListData(
                                "BTC", null, "0", "0", "0", "0", "0", "0"
                            )
                        )
                        setShow()
                    }
                    // Runs on both paths, so a fully filtered-out list and a null data response
                    // both mark the list as empty. dataChangedValue then flips so the list view
                    // re-reads holdListValue.
                    isDisplayStateHide.set(holds.isEmpty())
                    dataChangedValue.set(!dataChangedValue.get())
                }
            }, { throwable ->
                KLog.e(throwable)
            })
    }

    @SuppressLint("CheckResult")
    fun setAutoTransferOrder(
        isChoose: Int,
        idIsChooseActive: List<Int>,
        idIsChooseInactive: List<Int>
    ) {
        // is_agree is always sent as true; is_choose is passed through as given.
        val jsonObject = JsonObject();
        jsonObject.addProperty("is_choose", isChoose)
        jsonObject.addProperty("is_agree", true);
        var string1 = ""
        var string2 = ""
        try {
            // Ids are joined with commas and the trailing comma is removed: [3, 7] becomes "3,7",
            // and an empty list stays an empty string.
            for (active in idIsChooseActive) {
                string1 = string1 + active + ","
            }

            // Only strip when something was appended, since substring(0, -1) on an empty string
            // would throw.
            if (!TextUtils.isEmpty(string1)) {
                string1 = string1.substring(0, string1.length - 1)
            }
            for (inactive in idIsChooseInactive) {
                string2 = string2 + inactive + ","
            }

            if (!TextUtils.isEmpty(string2)) {
                string2 = string2.substring(0, string2.length - 1)
            }
        } catch (e: Exception) {
        }
        jsonObject.addProperty("currency_active_ids", string1);

        jsonObject.addProperty("currency_inactive_ids", string2);
        // Sent through getInstance with the exception transformer, like getAutoTransferInfo, and
        // shows the dialog while pending.
        RetrofitClient.getInstance().createService(FinanceAdvApi::class.java)
            .updateAutoTransfer(
                jsonObject.toString().toRequestBody("application/json".toMediaType())
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe {
                showDialog()
            }
            .subscribe({ response ->
                dismissDialog()
                // On success the auto-transfer info is reloaded, so autoTransferInfoValue reflects
                // the new order; on failure it is left as is.
                if (response.isSuccess) {
                    getAutoTransferInfo()
                }
            }, { throwable ->
                dismissDialog()
                KLog.e(throwable)
            })
    }

    @SuppressLint("CheckResult")
    fun getStageHoldList(id: Int, currentMark: String) {
        // Precondition: transferInDataValue must already be set, as toTransferIn does before
        // calling this; otherwise the !! dereference below throws.
        RetrofitClient.withAccessToken().createService(FinanceAdvApi::class.java)
            .getStageHoldList(id).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
            }
            .subscribe({ response ->
                dismissDialog()
                // The dialog opened by toTransferIn is closed first, before the stage data is
                // copied.
                stageHoldListValue = response.data as StageHoldList?
                var i = 0
                // Stages are matched to the response by position: stage i takes hold_amount and
                // use_quota from element i of the response list, so that list must be at least as
                // long as stage_list. currentMark is written onto every stage.
                for (stage in transferInDataValue!!.list.stage_list) {
                    stage.hold_amount = (response.data as StageHoldList).list.get(i).hold_amount
                    stage.use_quota = (response.data as StageHoldList).list.get(i).use_quota
                    stage.currency_mark = currentMark
                    i++
                }
                // Flipped once after all stages are updated, so observers redraw the stage amounts
                // in one pass.
                stageRefreshValue.set(!stageRefreshValue.get())
            }, { throwable ->
                dismissDialog()
                // On error the stages keep their previous amounts.
                KLog.e(throwable)
            })
    }
}
