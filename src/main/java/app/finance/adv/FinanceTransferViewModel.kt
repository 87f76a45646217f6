/*
 * Drives a screen where the user moves an amount of one currency into a tiered earning product,
 * and also sets auto-transfer preferences. init stores the context, localized labels, and the
 * currency id and hold from the bundle, then starts two requests: the auto-transfer info request
 * and the transfer-in data request. The transfer-in response fills transferList, which most
 * methods read with !! and so need to be loaded. Toggling a source or the agreement reruns
 * updateEstimate, which checks the amount against the minimum and the quotas and spreads it over
 * three rate stages. Submission first checks a hold limit, then either shows a confirm dialog or
 * posts the transfer.
 */
package app.finance.adv

import com.callalio.app.Utils.NumberUtils
import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.financeadv.CurrentMarketData
import com.callalio.app.http.api.financeadv.FinanceAutoTransferInfo
import com.callalio.app.http.api.financeadv.FinanceTransferInData
import com.callalio.app.http.api.financeadv.Hold
import com.callalio.app.http.api.financeadv.Stage
import com.callalio.app.http.api.financeadv.StageHoldList
import com.callalio.app.http.api.financeadv.TransferList
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferOutFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.app.ui.widget.webview.WebViewActivity
import com.google.gson.JsonObject
import app.http.service.FinanceAdvApi
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.resource.LangManager
import app.storage.SpUtils
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import resource.ResourceUtils

/**
 * Page state is held in observable fields that layouts bind to. Many flags are toggled rather than
 * set to a fixed value, so each event changes the value and notifies listeners even when the same
 * event repeats.
 */
class FinanceTransferViewModel(application: Application) : AppBaseViewModel(application) {
    private var context: Context? = null
    var currencyId: String? = null
        private set

    private val ratio = ObservableField(0f)

    /**
     * Toggled after every successful transfer-in load, so observers see a change on each reload
     * even when the content is the same.
     */
    private val dataChanged = ObservableBoolean(false)

    private val marketDataList: MutableList<CurrentMarketData> = mutableListOf()

    /**
     * The three lateinit texts are assigned only in init, so reading them before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var operationTip: String

    private lateinit var webTip: String

    private lateinit var operationHint: String

    /**
     * Holds the last per-stage hold detail response from loadTransferList.
     */
    private var stageHoldList: StageHoldList? = null

    /**
     * Transfer-in payload for the current currency. It stays null until loadTransferIn succeeds,
     * and most readers dereference it with !!.
     */
    val transferList = ObservableField<TransferList?>()

    /**
     * Estimated interest as display text. updateEstimate resets it to "0" before any check, so
     * every early exit shows zero.
     */
    val estimatedInterest = ObservableField("0")

    val agreementChecked = ObservableBoolean(false)

    val amountError = ObservableBoolean(false)

    /**
     * Financial is the only source selected by default, so a fresh page counts just the financial
     * balance as available.
     */
    val financialSelected = ObservableBoolean(true)

    val spotSelected = ObservableBoolean(false)

    val otcSelected = ObservableBoolean(false)

    val infoDialogVisible = ObservableBoolean(false)

    val submitEnabled = ObservableBoolean(false)

    val stageChanged = ObservableBoolean(false)

    val hintVisible = ObservableBoolean(false)

    val cheatWarningVisible = ObservableBoolean(false)

    val holdDialogVisible = ObservableBoolean(false)

    val supportsAllCurrency = ObservableBoolean(false)

    var titleLabel = ""
        private set

    /**
     * Hold read from the bundle in init. It is forwarded unchanged to the transfer-out page.
     */
    private var hold: Hold? = null

    val amount = ObservableField("")

    private val amountHint = ObservableField("")

    val amountErrorMessage = ObservableField("")

    val balanceExpanded = ObservableBoolean(false)

    val ratesMatch = ObservableBoolean(false)

    val totalRemainText = ObservableField("")

    var hintText = ""
        private set

    var secondLabel = ""
        private set

    var stageLabel = ""
        private set

    var totalLabel = ""
        private set

    var otcLabel = ""
        private set

    var assetLabel = ""
        private set

    var rateLabel = ""
        private set

    var valraTia = ""
        private set

    var instantLabel = ""
        private set

    var nftLink = ""
        private set

    var loginMessage = ""
        private set

    var feeLabel = ""
        private set

    var spotHint = ""
        private set

    var detailHint = ""
        private set

    var amountLabel = ""
        private set

    /**
     * maskedValue, separator and detailSuffix come from splitting one prompt string in init. They
     * stay "" if that split fails.
     */
    var maskedValue = ""
        private set

    var separator = ""
        private set

    var detailSuffix = ""
        private set

    val confirmDialogVisible = ObservableBoolean(false)

    val successVisible = ObservableBoolean(false)

    /**
     * Set only in loadAutoTransferInfo, from the active and inactive currency lists of the
     * auto-transfer response.
     */
    val inactiveFlag = ObservableBoolean(false)

    val detailVisible = ObservableBoolean(false)

    var autoTransferInfo: FinanceAutoTransferInfo? = null
        private set

    /**
     * Each command wraps one private handler below, so layouts can only trigger these actions and
     * cannot reach the handlers directly.
     */
    val toggleDetailCommand = BindingCommand<Any?>(BindingAction { toggleDetailVisible() })

    val helpCommand = BindingCommand<Any?>(BindingAction { openHelpArticle() })

    private val loginCommand = BindingCommand<Any?>(BindingAction { redirectToLoginIfNeeded() })

    val loadCurrencyCommand = BindingCommand<Any?>(BindingAction { loadCurrencyInfo() })

    val hintCommand = BindingCommand<Any?>(BindingAction { toggleHintVisible() })

    val agreementCommand = BindingCommand<Any?>(BindingAction { toggleAgreement() })

    val infoCommand = BindingCommand<Any?>(BindingAction { toggleInfoDialog() })

    val recalculateCommand = BindingCommand<Any?>(BindingAction { recalculateAvailable() })

    val refreshCommand = BindingCommand<Any?>(BindingAction { reloadData() })

    val financialCommand = BindingCommand<Any?>(BindingAction { toggleFinancialSelected() })

    val spotCommand = BindingCommand<Any?>(BindingAction { toggleSpotSelected() })

    val otcCommand = BindingCommand<Any?>(BindingAction { toggleOtcSelected() })

    val balanceCommand = BindingCommand<Any?>(BindingAction { toggleBalanceExpanded() })

    val confirmCommand = BindingCommand<Any?>(BindingAction { onConfirmClicked() })

    val holdCommand = BindingCommand<Any?>(BindingAction { onTransferOutClicked() })

    private fun showSubmitLoading(disposable: Disposable): Unit {
        showDialog()
    }

    /**
     * After the auto-transfer preference is saved, the info is fetched again so inactiveFlag and
     * supportsAllCurrency reflect the stored choice.
     */
    private fun handleSubmitResult(result: Any) {
        dismissDialog()
        if ((result as BaseResponse<*>).isSuccess) {
            loadAutoTransferInfo()
        }
    }

    private fun handleSubmitError(error: Throwable) {
        dismissDialog()
        KLog.e(error)
    }

    /**
     * A cheat flag on the loaded data stops here and only toggles the warning. Otherwise this
     * applies the same limit rule as checkTransferLimit.
     */
    private fun onConfirmClicked() {
        val list = transferList.get()
        if (list != null && list.is_cheat) {
            cheatWarningVisible.set(!cheatWarningVisible.get())
            return
        }

        val transOutLimit = transferList.get()!!.trans_out_limit.toDouble()
        val currentHold = transferList.get()!!.user_current_hold.toDouble()
        val inputAmount = amount.get()!!.toDouble()
        // A limit of 0 or less disables the cap. Example: limit 1000, hold 800, amount 300 gives
        // 1100 > 1000, so the confirm dialog opens instead of submitting.
        if (transOutLimit > 0.0 && inputAmount + currentHold > transOutLimit) {
            confirmDialogVisible.set(!confirmDialogVisible.get())
        } else {
            submitTransferOut()
        }
    }

    private fun showTransferOutLoading(disposable: Disposable): Unit {
        showDialog()
    }

    /**
     * On success the success view is toggled. On failure the server response is turned into a
     * toast message.
     */
    private fun handleTransferOutResult(result: Any) {
        dismissDialog()
        val response = result as BaseResponse<*>
        if (response.isSuccess) {
            successVisible.set(!successVisible.get())
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
        }
    }

    private fun handleTransferOutError(error: Throwable) {
        dismissDialog()
        KLog.e(error)
    }

    /**
     * With a positive current hold, the transfer-out page opens with the currency id and hold
     * under "bundle_id" and "bundle_value", the same keys init reads. Otherwise a dialog is
     * toggled instead.
     */
    private fun onTransferOutClicked() {
        if (transferList.get() == null) {
            return
        }

        if (transferList.get()!!.user_current_hold.toDouble() > 0.0) {
            val bundle = Bundle()
            bundle.putString("bundle_id", currencyId)
            bundle.putSerializable("bundle_value", hold)
            startContainerActivity(CurrentFinanceTransferOutFragment::class.java.canonicalName, bundle)
        } else {
            holdDialogVisible.set(!holdDialogVisible.get())
        }
    }

    private fun openHelpArticle() {
        // Opens a help article in a web view, using the English path segment when
        // ResourceUtils.isEnglish is true and the Chinese one otherwise.
        WebViewActivity.startWithEnvDomain(
            context,
            "https://help.example/hc/" + (if (ResourceUtils.isEnglish()) "en-us" else "zh-cn") + "/articles/13591570469017",
            ""
        )
    }

    /**
     * Fills amount with the largest value the user may enter: the sum of the selected sources'
     * balances, capped by the smaller remaining quota. Example: financial 50 and spot 30 give 80;
     * user quota 100 and platform quota 60 give a cap of 60, so amount becomes "60".
     */
    private fun recalculateAvailable() {
        if (transferList.get() == null) {
            return
        }

        var available = 0.0

        if (financialSelected.get()) {
            available += transferList.get()!!.financial_account_balance.toDouble()
        }

        if (spotSelected.get()) {
            available += transferList.get()!!.spot_valid.toDouble()
        }

        if (otcSelected.get()) {
            available += transferList.get()!!.otc_valid.toDouble()
        }

        var quota = transferList.get()!!.user_rest_quota.toDouble()
        val platRestQuota = transferList.get()!!.plat_rest_quota.toDouble()
        // quota becomes the smaller of the user's and the platform's remaining quota.
        if (quota >= platRestQuota) {
            quota = transferList.get()!!.plat_rest_quota.toDouble()
        }

        if (quota >= available) {
            // The result is passed through NumberUtils.formatStringDownMax with 8 as the digit
            // argument before it is shown.
            amount.set(NumberUtils.formatStringDownMax(available.toString(), 8))
        } else {
            amount.set(NumberUtils.formatStringDownMax(quota.toString(), 8))
        }
    }

    /**
     * Refresh closes the page rather than refetching data.
     */
    private fun reloadData() {
        finish()
    }

    /**
     * After a successful subscription the entered amount is cleared and the transfer-in data is
     * fetched again, so the page shows the new hold and remaining quota.
     */
    fun resetSubscription() {
        amount.set("")
        loadTransferIn()
    }

    private fun toggleBalanceExpanded() {
        balanceExpanded.set(!balanceExpanded.get())
    }

    /**
     * Opens the login flow only when the "sp_login" preference is false.
     */
    private fun redirectToLoginIfNeeded() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep()
        }
    }

    private fun loadCurrencyInfo() {
        // The currency id string goes through DigitalAmountFormatter.toIntOrZero before the hold
        // detail request.
        loadTransferList(DigitalAmountFormatter.toIntOrZero(currencyId))
    }

    private fun toggleSpotSelected() {
        // Each source or agreement toggle reruns updateEstimate, so the available amount, the
        // error state, submitEnabled and the estimate follow the new selection.
        spotSelected.set(!spotSelected.get())
        updateEstimate()
    }

    private fun toggleOtcSelected() {
        otcSelected.set(!otcSelected.get())
        updateEstimate()
    }

    private fun toggleAgreement() {
        agreementChecked.set(!agreementChecked.get())
        updateEstimate()
    }

    private fun toggleFinancialSelected() {
        financialSelected.set(!financialSelected.get())
        updateEstimate()
    }

    private fun toggleDetailVisible() {
        detailVisible.set(!detailVisible.get())
    }

    private fun toggleHintVisible() {
        hintVisible.set(!hintVisible.get())
    }

    private fun toggleInfoDialog() {
        infoDialogVisible.set(!infoDialogVisible.get())
    }

    /**
     * 初始化
     */
    fun init(context: Context?, bundle: Bundle) {
        // The context is kept for opening the help web view later.
        this.context = context
        operationTip = LangManager.getString2(R.string.Operation_0310_B5)
        webTip = LangManager.getString2(R.string.Web_0202_C8)
        operationHint = LangManager.getString2(R.string.Operation_0310_B2)
        titleLabel = LangManager.getString2(R.string.Flexi_1207_D5)
        hintText = LangManager.getString2(R.string.NFT_0831_D30)
        secondLabel = LangManager.getString2(R.string.Flexi_1207_D7)
        stageLabel = LangManager.getString2(R.string.Flexi_1207_D8)
        totalLabel = LangManager.getString2(R.string.Flexi_1207_D9)
        otcLabel = LangManager.getString2(R.string.OTCnew_0711_Z23)
        assetLabel = LangManager.getString2(R.string.Web_0727_D61)
        rateLabel = LangManager.getString2(R.string.Web_0202_C16)
        valraTia = LangManager.getString2(R.string.Operation_0310_B15)
        instantLabel = LangManager.getString2(R.string.Operation_0310_B16)
        feeLabel = LangManager.getString2(R.string.Flexi_1207_D10)
        spotHint = LangManager.getString2(R.string.Web_0202_C17)
        detailHint = LangManager.getString2(R.string.Web_0202_C18)
        amountLabel = LangManager.getString2(R.string.Web_1116_B62)
        // promptText is split on separator: the first part, prefixed with "*", becomes maskedValue
        // and the second becomes detailSuffix. Example: "A|B" with "|" gives "*A" and "B". If the
        // separator is missing, index 1 throws after maskedValue is already set, and the catch
        // leaves detailSuffix "".
        val promptText = LangManager.getString2(R.string.Flexi_1216_D0)
        try {
            separator = LangManager.getString2(R.string.Flexi_1216_D1)
            maskedValue = "*" + promptText.split(separator)[0]
            detailSuffix = promptText.split(separator)[1]
        } catch (e: Exception) {
        }

        // currencyId and hold come from the bundle keys "bundle_id" and "bundle_value". The cast
        // allows hold to be null.
        this.currencyId = bundle.getString("bundle_id")
        hold = bundle.getSerializable("bundle_value") as Hold?

        LangManager.getString2(R.string.App_1108_C21)

        try {
            // A "?" is appended to the link text, and a failure in either lookup is swallowed so
            // the text fields keep "".
            nftLink = LangManager.getString2(R.string.NFT_0725_D239) + "?"
            loginMessage = LangManager.getString2(R.string.App_0507_B1)
        } catch (e: Exception) {
        }

        // Both requests start at once and run independently, so their responses may arrive in
        // either order.
        loadAutoTransferInfo()
        loadTransferIn()
    }


    @SuppressLint("CheckResult")
    fun loadAutoTransferInfo() {
        // Uses the tracking client and RxUtils transformers for lifecycle, schedulers and
        // exceptions. Nothing shows a dialog here, but both callbacks dismiss one.
        RetrofitClient.withTracking()
            .createService(FinanceAdvApi::class.java)
            .getAutoTransferInfo()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .subscribe(
                { response: Any ->
                    dismissDialog()
                    val result = response as BaseResponse<*>
                    if (result.isSuccess) {
                        val info = result.data as FinanceAutoTransferInfo
                        // The currency flags change only when is_show is true. Each loop parses
                        // currencyId with toInt, which throws on text that is not numeric.
                        if (info.is_show) {
                            for (currency in info.active_currency) {
                                val id = currencyId
                                if (id != null && id.toInt() == currency.currency_id) {
                                    inactiveFlag.set(true)
                                }
                            }
                            // The inactive loop runs after the active loop, so a currency found in
                            // both lists ends with inactiveFlag false.
                            for (currency in info.inactive_currency) {
                                val id = currencyId
                                if (id != null && id.toInt() == currency.currency_id) {
                                    inactiveFlag.set(false)
                                }
                            }
                            // supportsAllCurrency is only ever set to true here and is never
                            // cleared on a later response.
                            for (currency in info.getAllSupportCurrency()) {
                                val id = currencyId
                                if (id != null && id.toInt() == currency.currency_id) {
                                    supportsAllCurrency.set(true)
                                }
                            }
                        }
                        // The info is stored even when is_show is false, so callers can still read
                        // it.
                        autoTransferInfo = info
                    }
                },
                { error: Throwable ->
                    dismissDialog()
                    KLog.e(error)
                },
            )
    }


    @SuppressLint("CheckResult")
    fun loadTransferIn() {
        val json = JsonObject().apply {
            addProperty("currency_id", DigitalAmountFormatter.toIntOrZero(this@FinanceTransferViewModel.currencyId))
        }

        // Uses the access-token client, and shows a loading dialog on subscribe that both
        // callbacks dismiss.
        RetrofitClient.withAccessToken()
            .createService(FinanceAdvApi::class.java)
            .getTransferInData(DigitalAmountFormatter.toIntOrZero(this@FinanceTransferViewModel.currencyId))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                showDialog()
            }
            .subscribe(
                { response: Any ->
                    dismissDialog()
                    val result = response as BaseResponse<*>
                    if (result.isSuccess) {
                        (result.data as FinanceTransferInData?)?.list?.stage_list?.forEachIndexed { _, stage ->
                            stage.currency_mark = (result.data as FinanceTransferInData).list.currency_mark
                        }
                        transferList.set((result.data as FinanceTransferInData).list)
                        // Compares the rate range of stage 0 with stage 1, so it needs at least
                        // two stages in the response.
                        ratesMatch.set(
                            stagesMatch(transferList.get()!!.stage_list!![0], transferList.get()!!.stage_list!![1])
                        )
                        // Recomputed here because it depends on the stage remains just stored.
                        totalRemainText.set(computeTotalRemain())
                        dataChanged.set(!dataChanged.get())
                    }
                },
                { error: Throwable ->
                    dismissDialog()
                    KLog.e(error)
                },
            )
    }

    @SuppressLint("CheckResult")
    fun loadTransferList(currencyId: Int) {
        // Merges per-stage hold detail into the already loaded transferList, so it needs
        // loadTransferIn to have succeeded first.
        RetrofitClient.getInstance()
            .createService(FinanceAdvApi::class.java)
            .getHoldDetail(currencyId)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                showDialog()
            }
            .subscribe(
                { response: Any ->
                    dismissDialog()
                    val result = response as BaseResponse<*>
                    stageHoldList = result.data as StageHoldList?
                    transferList.get()!!.stage_list!!.forEachIndexed { index, stage ->
                        stage.hold_amount = (result.data as StageHoldList).list[index].hold_amount
                        stage.use_quota = (result.data as StageHoldList).list[index].use_quota
                        // Missing day lists are replaced with empty lists, so later readers of the
                        // stages get a list rather than null.
                        if (stage.day_start == null) {
                            stage.day_start = ArrayList()
                        }
                        if (stage.day_end == null) {
                            stage.day_end = ArrayList()
                        }
                    }
                    // Toggled so observers redraw the stages even though transferList itself was
                    // not replaced.
                    stageChanged.set(!stageChanged.get())
                },
                { error: Throwable ->
                    dismissDialog()
                    KLog.e(error)
                },
            )
    }


    @SuppressLint("CheckResult")
    fun submitStageSelection(isChoose: Int, activeIds: List<Int>, inactiveIds: List<Int>) {
        // is_agree is always sent as true, and is_choose is passed through as given.
        val body = JsonObject()
        body.addProperty("is_choose", isChoose)
        body.addProperty("is_agree", true)
        var activeIdsText = ""
        // Both id strings start empty and are built the same way.
        var inactiveIdsText = activeIdsText

        try {
            val activeIterator = activeIds.iterator()

            while (activeIterator.hasNext()) {
                val id = activeIterator.next()
                activeIdsText += "$id,"
            }

            // Drops the trailing comma, so ids [3, 7] become "3,7". An empty list stays "".
            if (!TextUtils.isEmpty(activeIdsText)) {
                activeIdsText = activeIdsText.substring(0, activeIdsText.length - 1)
            }

            val inactiveIterator = inactiveIds.iterator()

            while (inactiveIterator.hasNext()) {
                val id = inactiveIterator.next()
                inactiveIdsText += "$id,"
            }

            if (!TextUtils.isEmpty(inactiveIdsText)) {
                inactiveIdsText = inactiveIdsText.substring(0, inactiveIdsText.length - 1)
            }
        } catch (e: Exception) {
        }

        body.addProperty("currency_active_ids", activeIdsText)
        body.addProperty("currency_inactive_ids", inactiveIdsText)
        // Posts the preference as JSON. handleSubmitResult reloads the auto-transfer info on
        // success.
        RetrofitClient.withTracking().createService(FinanceAdvApi::class.java)
            .setAutoTransfer(
                body.toString().toRequestBody("application/json".toMediaType())
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { disposable ->
                showSubmitLoading(disposable)
            }
            .subscribe(
                { response: Any ->
                    handleSubmitResult(response)
                },
                { error: Throwable ->
                    handleSubmitError(error)
                },
            )
    }

    /**
     * Adds the remain of stages 0 and 1, formats the sum, and wraps it as label + ':' + amount +
     * currency mark. Example: 100 and 50.5 give "150.5" before formatting. Returns "" while no
     * data is loaded.
     */
    fun computeTotalRemain(): String {
        if (transferList.get() == null) {
            return ""
        }

        val totalAmount = (transferList.get()?.stage_list!![0].remain.toDouble() + transferList.get()?.stage_list!![1].remain.toDouble()).toString()

        return (LangManager.getString2(R.string.Flexi_1207_D9)
                + ':'
                + NumberFormatUtils.formatAmountValue(totalAmount)
                + transferList.get()?.currency_mark)
    }


    override fun onResume() {
        super.onResume()
    }


    @SuppressLint("CheckResult")
    fun submitTransferOut() {
        // Each selected source adds ",N", where 1 is financial, 2 is spot and 3 is OTC.
        // substring(1) below drops the leading comma, so "1,3" is sent for financial plus OTC.
        // With no source selected the string is empty and nothing is submitted.
        var selectedSources = ""

        if (financialSelected.get()) {
            selectedSources += ",1"
        }

        if (spotSelected.get()) {
            selectedSources += ",2"
        }

        if (otcSelected.get()) {
            selectedSources += ",3"
        }

        if (selectedSources.isEmpty()) {
            return
        }

        // amount is sent as the raw input string, and currency_id is taken from the loaded list.
        val body = JsonObject().apply {
            addProperty("source", selectedSources.substring(1, selectedSources.length))
            addProperty("amount", amount.get())
            addProperty("currency_id", transferList.get()?.currency_id)
        }

        // The response goes to handleTransferOutResult, which toggles the success view or shows a
        // toast.
        RetrofitClient.withTracking()
            .createService(FinanceAdvApi::class.java)
            .transferIn(body.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { disposable ->
                showTransferOutLoading(disposable)
            }
            .subscribe(
                { response: Any ->
                    handleTransferOutResult(response)
                },
                { error: Throwable ->
                    handleTransferOutError(error)
                },
            )
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * True only when both min_rate and max_rate are equal by == across the two stages.
     */
    private fun stagesMatch(first: Stage, second: Stage): Boolean {
        return first.min_rate == second.min_rate && first.max_rate == second.max_rate
    }


    /**
     * Same limit rule as onConfirmClicked but without the cheat check. Example: limit 500, hold 0,
     * amount 200 gives 200 ≤ 500, so the transfer is submitted directly.
     */
    fun checkTransferLimit() {
        val transOutLimit = transferList.get()!!.trans_out_limit.toDouble()
        val currentHold = transferList.get()!!.user_current_hold.toDouble()
        val inputAmount = amount.get()!!.toDouble()
        if (transOutLimit > 0.0 && inputAmount + currentHold > transOutLimit) {
            confirmDialogVisible.set(!confirmDialogVisible.get())
        } else {
            submitTransferOut()
        }
    }

    /**
     * 校验输入金额，并按三个阶梯利率估算收益
     */
    fun updateEstimate() {
        // Without loaded data, submit stays disabled and the error state is not touched.
        if (transferList.get() == null) {
            submitEnabled.set(false)
            return
        }

        estimatedInterest.set("0")

        try {
            estimatedInterest.set("0")
            // An empty amount disables submit without showing an error.
            if (amount.get()!!.isEmpty()) {
                submitEnabled.set(false)
                amountError.set(false)
                return
            }

            var secondStageAmount = 0.0
            var available = 0.0

            if (financialSelected.get()) {
                available += transferList.get()!!.financial_account_balance.toDouble()
            }

            if (spotSelected.get()) {
                available += transferList.get()!!.spot_valid.toDouble()
            }

            if (otcSelected.get()) {
                available += transferList.get()!!.otc_valid.toDouble()
            }

            // Submit starts enabled and each failed check below turns it off, so the last check
            // reached decides the state.
            submitEnabled.set(true)
            amountError.set(false)

            // The minimum applies to amount plus current hold. Example: min 100, hold 30, amount
            // 50 gives 80 < 100, so an error shows the minimum text.
            if (amount.get()!!.toDouble() + transferList.get()!!.user_current_hold.toDouble()
                < transferList.get()!!.min_value.toDouble()
            ) {
                submitEnabled.set(false)
                amountError.set(true)
                val minValueText = transferList.get()!!.min_value
                amountErrorMessage.set(LangManager.getCrowdinFormattedString("Operation_0317_B27", minValueText))
                return
            }

            // maxAmount becomes the smallest of available, user quota and platform quota. Example:
            // 500, 300 and 200 give 200, so an amount of 250 shows an error with 200.
            val userRestQuota = transferList.get()!!.user_rest_quota.toDouble()
            val platRestQuota = transferList.get()!!.plat_rest_quota.toDouble()
            var maxAmount = available
            if (maxAmount >= userRestQuota) {
                maxAmount = transferList.get()!!.user_rest_quota.toDouble()
            }

            if (maxAmount >= platRestQuota) {
                maxAmount = transferList.get()!!.plat_rest_quota.toDouble()
            }

            if (amount.get()!!.toDouble() > maxAmount) {
                submitEnabled.set(false)
                amountError.set(true)
                amountErrorMessage.set(LangManager.getFormattedString(R.string.Operation_0317_B14, maxAmount))
                return
            }

            // An unchecked agreement disables submit but does not return, so the estimate is still
            // computed.
            if (!agreementChecked.get()) {
                submitEnabled.set(false)
            }

            val list = transferList.get()

            if (list != null) {
                val amountValue = amount.get()!!.toDouble()
                val firstStageAmount: Double
                val thirdStageAmount: Double

                // The amount fills stage 0's remain first, then stage 1's, and any rest goes to
                // stage 2. Example: remains 100 and 200 with amount 350 give 100, 200 and 50.
                if (amountValue <= list.stage_list!![0].remain.toDouble()) {
                    firstStageAmount = amount.get()!!.toDouble()
                    thirdStageAmount = 0.0
                } else {
                    firstStageAmount = list.stage_list!![0].remain.toDouble()
                    val overflowAmount = amount.get()!!.toDouble() - list.stage_list!![0].remain.toDouble()
                    if (overflowAmount <= list.stage_list!![1].remain.toDouble()) {
                        secondStageAmount = overflowAmount
                        thirdStageAmount = 0.0
                    } else {
                        secondStageAmount = list.stage_list!![1].remain.toDouble()
                        thirdStageAmount = overflowAmount - list.stage_list!![1].remain.toDouble()
                    }
                }

                // Rates are treated as percentages: stages 0 and 1 use min_rate and stage 2 uses
                // max_rate. This needs three stages. The sum is divided by 100 and formatted with
                // scale 8.
                estimatedInterest.set(
                    NumberFormatUtils.formatWithScale(
                        ((firstStageAmount * list.stage_list!![0].min_rate.toDouble()
                                + secondStageAmount * list.stage_list!![1].min_rate.toDouble()
                                + thirdStageAmount * list.stage_list!![2].max_rate.toDouble()) / 100).toString(),
                        8
                    )
                )
            }
        } catch (e: Exception) {
            // Any parse failure or missing stage lands here, which disables submit and resets the
            // estimate to "0".
            submitEnabled.set(false)
            estimatedInterest.set("0")
        }
    }
}
