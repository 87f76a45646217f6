/*
 * Backs a transfer-out form for one currency: it loads the user's transfer data and hold record,
 * works out the available amount and the remaining daily quota, checks the typed amount and posts
 * the transfer. initFromBundle must run first, because it fills the lateinit labels and reads
 * currencyId and the hold from the bundle; it then calls requestTransferOut and, when no hold was
 * passed, requestCurrencyHold. Each network call is bound to the lifecycle and shows a dialog on
 * subscribe, and each handler dismisses that dialog before updating the shared state in
 * transferList, selectedHold and availableAmount. Several observables are toggled rather than set,
 * so the view sees every event as a change.
 */
package app.finance.adv

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.Utils.toDigitalStringDownMaxDigits
import com.callalio.app.Utils.toDoubleOrZero
import com.callalio.app.Utils.toIntOrZero
import com.callalio.app.http.api.financeadv.CurrentMarketData
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentListData
import com.callalio.app.http.api.financeadv.FinanceTransferInData
import com.callalio.app.http.api.financeadv.Hold
import com.callalio.app.http.api.financeadv.StageHoldList
import com.callalio.app.http.api.financeadv.TransferList
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferInFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.http.service.FinanceAdvApi
import app.network2.RetrofitClient
import app.network2.ErrorMessages
import app.resource.LangManager
import app.resource.LangManager.getString2
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.storage.SpUtils
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class CurrentFinanceTransferViewModel : AppBaseViewModel {
    /**
     * Set only by checkAmountLimits; it stays false until transfer data is loaded and a positive
     * amount is typed.
     */
    val submitEnabled = ObservableBoolean(false)

    private val percentRatio = ObservableField<Float>(0f)
    private var currencyId: String? = null
    private lateinit var transferHint: String
    private lateinit var feeHint: String
    private lateinit var submitLabel: String
    /**
     * Equals user_current_hold minus the hold's trans_out_wait, or user_current_hold alone when no
     * hold is known; it stays null until the transfer data arrives.
     */
    private var availableAmount: Double? = null
    /**
     * Flipped on each successful transfer-data load. ObservableBoolean only notifies when its
     * value changes, so toggling makes every load a change.
     */
    private val refreshing = ObservableBoolean(false)

    val transferList = ObservableField<TransferList>()
    val insufficientVisible = ObservableBoolean(false)
    /**
     * Sent as "0" when true and "1" when false in submitTransfer.
     */
    val toSource = ObservableBoolean(false)
    val firstLoad = ObservableBoolean(true)
    val stageLoading = ObservableBoolean(false)
    var shortLabel: String = ""
        private set
    val amountInput = ObservableField<String>("")
    private val maxInput = ObservableField<String>("")
    val amountMessage = ObservableField<String>("")
    val stageFlag = ObservableBoolean(false)
    var unitText: String = ""
        private set
    private var dayText: String = ""
    private var weekText: String = ""
    private var monthText: String = ""
    var confirmLabel: String = ""
        private set
    private var cancelLabel: String = ""
    var limitLabel: String = ""
        private set
    var allLabel: String = ""
        private set
    private var maxLabel: String = ""
    private var firstToken: String = ""
    private var secondToken: String = ""
    private var minLabel: String = ""
    var enterAmountHint: String = ""
        private set
    var quotaHint: String = ""
        private set
    var stepOneText: String = ""
        private set
    var stepTwoText: String = ""
        private set
    val availableText = ObservableField<String>("")
    val limitEnabled = ObservableBoolean(false)
    val selectorVisible = ObservableBoolean(false)
    val limitExceeded = ObservableBoolean(false)
    val submitSuccess = ObservableBoolean(false)
    /**
     * onHoldListLoaded returns early if this is null and otherwise clears it before scanning the
     * response.
     */
    private var holdList: MutableList<CurrentMarketData>? = ArrayList()
    private var selectedHold: Hold? = null
    private var stageHoldList:StageHoldList? = null
    var minAmountText: String? = null
        private set
    /**
     * Reset to defaultSelected in initFromBundle and again before each submit.
     */
    var selectedStage: String? = null
    var unitLabel: String? = null
        private set
    private var defaultSelected: String? = null
    val stageHoldLoaded = ObservableBoolean(false)

    constructor(context: Application) : super(context)

    /**
     * Re-fetches hold detail for currencyId and merges it into the stage list through
     * onStageHoldMerged, which toggles stageLoading.
     */
    val currencyCommand = BindingCommand<Any>(BindingAction {
        requestDetail(id = currencyId.toIntOrZero())
    })

    private val holdCommand = BindingCommand<Any>(BindingAction {
        redirectToLogin()
    })

    /**
     * Fills amountInput with the formatted available amount. This is the same string
     * checkAmountLimits compares against, so an all-amount entry passes. It does nothing while
     * availableAmount is null.
     */
    val stageCommand = BindingCommand<Any>(BindingAction {
        refreshFormattedAmount()
    })

    val selectorCommand = BindingCommand<Any>(BindingAction {
        toggleSelectorVisible()
    })

    val stageCommandTwo = BindingCommand<Any>(BindingAction {
        finishPage()
    })

    val toSourceCommand = BindingCommand<Any>(BindingAction {
        enableToSource()
    })

    val transferListCommand = BindingCommand<Any>(BindingAction {
        resetToSourceFlag()
    })

    val refreshCommand = BindingCommand<Any>(BindingAction {
        disableFirstLoad()
    })

    val detailCommand = BindingCommand<Any>(BindingAction {
        launchCurrencyDetail()
    })

    /**
     * Runs the daily-limit check and submits only if that check passes.
     */
    val limitCommand = BindingCommand<Any>(BindingAction {
        validateAndSubmit()
    })

    /**
     * Does not submit; it opens the transfer-in fragment with the current id and hold.
     */
    val submitCommand = BindingCommand<Any>(BindingAction {
        openTransferFragment()
    })

    @SuppressLint("CheckResult")
    fun requestCurrencyHold() {
        // When the user is not logged in, no request is made, so selectedHold stays null and
        // limitEnabled and availableText keep their defaults.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        // The request body is an empty JSON object, "{}".
        var jSONArray: JsonElement = JsonObject()
        RetrofitClient.getInstance().createService(FinanceAdvApi::class.java)
            .getCurrentList(
                jSONArray.toString().toRequestBody("application/json".toMediaType())
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe { }
            .subscribe({
                onHoldListLoaded(it)
            }, {})
    }

    fun initFromBundle(context: Context, bundle: Bundle) {
        // Labels are read first; the lateinit hints would throw if used before this runs.
        transferHint = getString2(R.string.Operation_0310_B5)
        feeHint = getString2(R.string.Web_0202_C8)
        submitLabel = getString2(R.string.Operation_0310_B2)
        shortLabel = getString2(R.string.Flexi_1207_D5)
        unitText = getString2(R.string.OTCnew_0627_Z76)
        dayText = getString2(R.string.Flexi_1207_D7)
        weekText = getString2(R.string.Flexi_1207_D8)
        monthText = getString2(R.string.Flexi_1207_D9)
        confirmLabel = getString2(R.string.Web_0202_C20)
        cancelLabel = getString2(R.string.Web_0727_D61)
        limitLabel = getString2(R.string.App_1029_B4)
        allLabel = getString2(R.string.App_1029_B2)
        maxLabel = getString2(R.string.Operation_0310_B16)
        minLabel = getString2(R.string.Flexi_1207_D10)
        enterAmountHint = getString2(R.string.App_DftRewards_EnterAmount)
        quotaHint = getString2(R.string.Flexi_0131_E2)
        stepOneText = getString2(R.string.Flexi_1207_D13).let{"1.$it"}
        stepTwoText = getString2(R.string.Flexi_0131_E3).let{"2.$it"}
        minAmountText = getString2(R.string.Flexi_0317_E2)
        unitLabel = getString2(R.string.Flexi_0328_E0)
        defaultSelected = getString(R.string.Flexi_0317_E6)
        selectedStage = defaultSelected

        currencyId = bundle.getString("bundle_id")
        // The hold may arrive in the bundle under the same key that openTransferFragment writes;
        // otherwise it is fetched from the current list.
        selectedHold = (bundle.getSerializable("bundle_value") as Hold?)
        if(selectedHold == null){
            requestCurrencyHold()
        }else{
            applySelectedHold()
        }

        // Both tokens take the text before the first space of the tip.
        val tip: String = getString2(R.string.App_1108_C21)
        try {
            firstToken = tip.split(" ")[0]
            secondToken = tip.split(" ")[0]
        } catch (e: Exception) {
        }
        // Transfer data is requested on either hold path. The two responses may arrive in either
        // order, so both onTransferListLoaded and applySelectedHold recompute availableAmount once
        // the other's data exists.
        requestTransferOut()
    }

    @SuppressLint("CheckResult")
    fun requestStageHolds(id: Int) {
        RetrofitClient.withAccessToken()
            .createService(FinanceAdvApi::class.java)
            .getHoldDetail(id)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showLoadingStart(it) }
            .subscribe(
                {
                    onStageHoldListLoaded(it)
                },
                { onStageError(it) }
            )
    }

    @SuppressLint("CheckResult")
    fun submitTransfer() {
        val body = JsonObject().apply {
            addProperty("to_source", if (toSource.get()) "0" else "1")
            addProperty("amount", amountInput.get())
            // The currency id comes from the loaded transfer data, not from currencyId.
            addProperty("currency_id", transferList.get()?.currency_id)
        }
        RetrofitClient.withTracking()
            .createService(FinanceAdvApi::class.java)
            .transferOut(
                body.toString().toRequestBody("application/json".toMediaType())
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showLoadingSubmit(it) }
            .subscribe(
                {
                    onTransferSubmitted(it)
                },
                { onTransferSubmitError(it) }
            )
    }

    @SuppressLint("CheckResult")
    fun requestTransferOut() {
        val body = JsonObject().apply {
            addProperty("currency_id", currencyId.toIntOrZero())
        }
        // Bound to the lifecycle like the others, so its callback does not run after the screen is
        // gone.
        RetrofitClient.getInstance()
            .createService(FinanceAdvApi::class.java)
            .getTransferInData(currencyId.toIntOrZero())
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showLoadingHold(it) }
            .subscribe(
                {
                    onTransferListLoaded(it)
                },
                { onTransferListError(it) }
            )
    }

    /**
     * Decides submitEnabled and the warning text from the typed amount. For example, with
     * available 10 and min_value 1: input 5 enables submit, 12 shows the insufficient message, and
     * 9.5 leaves only 0.5, which is at or below 1, so it shows the minimum message.
     */
    fun checkAmountLimits() {
        // With no transfer data loaded yet, submit stays disabled and no message is shown.
        transferList.get() ?: run {
            submitEnabled.set(false)
            return
        }
        try {
            // Submit is enabled optimistically and the warning hidden; each failing check below
            // turns them back.
            submitEnabled.set(true)
            insufficientVisible.set(false)
            val input = amountInput.get().toDoubleOrZero()
            // Zero or negative input disables submit without showing a message.
            if (input <= 0f) {
                submitEnabled.set(false)
                return
            }

            // The input is compared with availableAmount formatted to 8 digits, exactly the string
            // stageCommand writes, so choosing all passes without the checks below.
            if (availableAmount?.let { input == it.toDigitalStringDownMaxDigits(8).toDoubleOrZero() } == true) {
                return
            } else {
                // Reached only when input differs from availableAmount as transfer-all fills it
                // (8 decimals), so the full available amount skips both checks and stays enabled;
                // this throws if availableAmount is still null, which the catch below swallows
                // with submit left enabled.
                if(input > availableAmount!!){
                    submitEnabled.set(false)
                    insufficientVisible.set(true)
                    amountMessage.set(
                        LangManager.getFormattedString(
                            R.string.Flexi_0317_E3,
                            availableAmount
                        )
                    )
                }else if(availableAmount!! - input <= transferList.get()!!.min_value.toDouble()){
                    // What would remain after the transfer must be greater than min_value, so
                    // leaving a balance at or below the minimum is rejected.
                    submitEnabled.set(false)
                    insufficientVisible.set(true)
                    amountMessage.set(
                        LangManager.getFormattedString(
                            R.string.Operation_0317_B26,
                            transferList.get()!!.min_value
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Failures are only logged; submitEnabled keeps whatever value was last set.
            e.printStackTrace()
        }
    }

    /**
     * The Disposable is unused. Each of these four loaders just shows the dialog that the matching
     * response or error handler dismisses.
     */
    private fun showLoadingHold(it: Disposable?) {
        showDialog()
    }

    private fun showLoadingSubmit(it: Disposable?) {
        showDialog()
    }

    private fun showLoadingStart(it: Disposable?) {
        showDialog()
    }

    private fun showLoadingRefresh(it: Disposable?) {
        showDialog()
    }

    private fun redirectToLogin() {
        // The login step opens only when the stored login flag is false.
        if (SpUtils.getDefault().getBoolean("sp_login") == false) {
            openLoginStep()
        }
    }

    private fun toggleSelectorVisible() {
        // Each call flips the selector between shown and hidden.
        selectorVisible.set(selectorVisible.get().not())
    }

    private fun refreshFormattedAmount() {
        availableAmount?.let { value ->
            amountInput.set(value.toDigitalStringDownMaxDigits(8))
        }
    }

    private fun enableToSource() {
        toSource.set(true)
    }

    private fun resetToSourceFlag() {
        toSource.set(false)
    }

    private fun disableFirstLoad() {
        firstLoad.set(false)
    }

    private fun finishPage() {
        finish()
    }

    private fun launchCurrencyDetail() {
        requestStageHolds(id = currencyId.toIntOrZero())
    }

    private fun validateAndSubmit() {
        // Checks the daily quota only when a positive limit is set. For example, amount 3 plus
        // trans_out_today 8 gives 11, which is over a limit of 10, so limitExceeded is toggled and
        // nothing is submitted. This throws if no hold is selected.
        if (limitEnabled.get()) {
            val retain =
                (amountInput.get()!!.toDouble() +
                        selectedHold?.trans_out_today?.toDouble()!!)
            val limit = selectedHold?.trans_out_limit?.toDouble()
            if (retain > limit!!) {
                // Toggled rather than set to true, so repeated hits still notify the view.
                limitExceeded.set(!limitExceeded.get())
                return
            }
        }
        // The stage choice goes back to its default before each submit.
        selectedStage = defaultSelected
        submitTransfer()
    }

    private fun openTransferFragment() {
        // Uses the same keys that initFromBundle reads, so the target gets the id and the
        // already-loaded hold.
        var bundle = Bundle().apply {
            putString("bundle_id", currencyId)
            putSerializable("bundle_value", selectedHold)
        }
        openContainerBarWithArgs(CurrentFinanceTransferInFragment::class.java.canonicalName,bundle)
    }

    // ── Response handlers ─────────────────────────────────────────

    private fun onHoldListLoaded(it: BaseResponse<FinanceAdvCurrentListData?>) {
        // A null list stops here; otherwise the list is cleared even though matches are not stored
        // in it.
        val list = holdList ?: return
        list.clear()
        if (it.data != null) {
            for (bean in it.data!!.list.hold_list!!) {
                // currency_id is compared as text with currencyId. The first match is applied and
                // ends the scan; no match leaves selectedHold null.
                if ("${bean.currency_id}" == currencyId) {
                    selectedHold = bean
                    applySelectedHold()
                    return
                }
            }
        }
    }

    // Updates the daily transfer-out limit state and the remaining quota text from the selected hold.
    private fun applySelectedHold() {
        if (selectedHold == null) {
            return
        }
        val limitValue = selectedHold?.trans_out_limit?.toDouble()
        // limitEnabled is true only for a positive limit; a null trans_out_limit throws here.
        limitEnabled.set(limitValue!! > 0.0)
        // Remaining quota is the limit minus today's transfers. For example, 100 - 30 shows 70
        // with 8 decimals plus currency_mark; zero or a negative result shows "0" with the mark.
        val remaining = limitValue - selectedHold?.trans_out_today?.toDouble()!!
        availableText.set(
            if (remaining > 0.0) NumberFormatUtils.formatDecimal(
                remaining,
                8
            ) + " " + selectedHold?.currency_mark else "0 " + selectedHold?.currency_mark
        )
        // The recompute runs only when transfer data exists, because refreshAvailableAmount
        // dereferences transferList.
        if(transferList.get() != null){
            refreshAvailableAmount()
        }
    }

    /**
     * Requires transferList to be set. For example, a hold of 50 with trans_out_wait 5 makes 45
     * available.
     */
    private fun refreshAvailableAmount() {
        availableAmount = if(selectedHold != null){
            transferList.get()!!.user_current_hold.toDouble() - selectedHold?.trans_out_wait?.toDouble()!!
        }else{
            transferList.get()!!.user_current_hold.toDouble()
        }
    }

    /**
     * Copies hold_amount and use_quota by position from the response onto transferList's
     * stage_list. The response list must be at least as long and in the same order, otherwise
     * indexing throws. Null day_start or day_end lists are replaced with empty ones.
     */
    private fun onStageHoldMerged(it: BaseResponse<StageHoldList?>?) {
        dismissDialog()
        stageHoldList = it!!.data
        val stageList = transferList.get()!!.stage_list
        stageList.forEachIndexed { index, stageBean ->
            stageBean.hold_amount = it.data!!.list[index].hold_amount
            stageBean.use_quota = it.data!!.list[index].use_quota
            if (stageBean.day_start == null) {
                stageBean.day_start = arrayListOf()
            }
            if (stageBean.day_end == null) {
                stageBean.day_end = arrayListOf()
            }
        }
        // Toggled so each merge notifies the view.
        stageLoading.set(stageLoading.get().not())
    }

    /**
     * Does the same per-index merge as onStageHoldMerged, but signals completion through
     * stageHoldLoaded.
     */
    private fun onStageHoldListLoaded(it: BaseResponse<StageHoldList?>?) {
        dismissDialog()
        stageHoldList = it!!.data
        val stageList = transferList.get()!!.stage_list
        stageList.forEachIndexed { index, stageBean ->
            stageBean.hold_amount = it.data!!.list[index].hold_amount
            stageBean.use_quota = it.data!!.list[index].use_quota
            if (stageBean.day_start == null) {
                stageBean.day_start = arrayListOf()
            }
            if (stageBean.day_end == null) {
                stageBean.day_end = arrayListOf()
            }
        }
        stageHoldLoaded.set(stageHoldLoaded.get().not())
    }

    private fun onTransferListLoaded(it: BaseResponse<FinanceTransferInData?>) {
        dismissDialog()
        // An unsuccessful response only dismisses the dialog; transferList and availableAmount are
        // left unchanged.
        if (it.isSuccess) {
            // Each stage gets the list's currency_mark before the list is published.
            it.data?.let { data ->
                data.list?.let {
                    it.stage_list?.let { stageData ->
                        for (b in stageData) {
                            b.currency_mark = it.currency_mark
                        }
                    }
                }
            }
            // transferList must be set before refreshAvailableAmount runs, because that method
            // reads it.
            transferList.set((it.data as FinanceTransferInData).list)
            refreshAvailableAmount()
            refreshing.set(refreshing.get().not())
        }
    }

    private fun onTransferSubmitted(it: BaseResponse<*>) {
        dismissDialog()
        if (it.isSuccess) {
            // Toggled so every success notifies; a failed response shows a toast built from that
            // response instead.
            submitSuccess.set(submitSuccess.get().not())
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
        }
    }


    /**
     * Errors only dismiss the dialog and log; no state is changed.
     */
    private fun onStageError(it: Throwable?) {
        dismissDialog()
        KLog.e(it)
    }

    private fun onTransferListError(it: Throwable?) {
        dismissDialog()
        KLog.e(it)
    }

    private fun onTransferSubmitError(it: Throwable?) {
        dismissDialog()
        KLog.e(it)
    }

    @SuppressLint("CheckResult")
    fun requestDetail(id: Int) {
        RetrofitClient.withAccessToken()
            .createService(FinanceAdvApi::class.java)
            .getHoldDetail(id)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showLoadingRefresh(it) }
            .subscribe(
                {
                    onStageHoldMerged(it)
                },
                { onStageHoldError(it) }
            )
    }

    private fun onStageHoldError(it: Throwable?) {
        dismissDialog()
        KLog.e(it)
    }
}
