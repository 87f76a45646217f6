/*
 * Backs the screen for transferring a holding out of a current financing product. initFromBundle
 * loads the labels, then takes the currency id and an optional Hold from the bundle, or fetches
 * the matching Hold when the user is logged in. It then requests the transfer info.
 * updateLimitsFromHold derives the remaining daily transfer-out quota, and computeAvailableHold
 * derives the amount that can be moved. validateAmount gates the confirm button, and submitCommand
 * checks the daily cap before submitTransferOut posts the request. Each request result reaches the
 * view by flipping an ObservableBoolean.
 */
package com.callalio.app.ui.vm.financeadv

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.DecimalUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.financeadv.CurrentMarketData
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentListData
import com.callalio.app.http.api.financeadv.FinanceTransferInData
import com.callalio.app.http.api.financeadv.Hold
import com.callalio.app.http.api.financeadv.StageHoldList
import com.callalio.app.http.api.financeadv.TransferList
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferInFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import resource.ResourceUtils
import app.http.service.FinanceAdvApi
import app.network2.ApiClient
import network.ApiErrorUtils

/**
 * Most request callbacks both read and write the shared hold and transferList fields, so the order
 * in which responses arrive decides which values are current.
 */
class CurrentFinancingTransferOutViewModel(application: Application) : MyBaseViewModel(application) {


    private var titleText: String? = null
    private var subtitleText: String? = null
    private var hintText: String? = null
    private var defaultLabel: String? = null
    var selectedLabel: String? = null

    private var limitHint = ""
    private var noteHint = ""

    var amountHint: String = ""
        private set
    var cashHint: String = ""
        private set
    var ruleOne: String = ""
        private set
    var ruleTwo: String = ""
        private set
    var stageText: String? = null
        private set
    var quotaHint: String? = null
        private set

    var tipText = ""
        private set
    var feeHint = ""
        private set
    var rulesText = ""
        private set
    var minimumText = ""
        private set
    private var dayHint = ""
    var balanceText = ""
        private set
    private var fullText = ""
    private var maxText = ""
    private var currencyMark = ""
    private var currencyMarkAlt = ""
    private var ratioText = ""

    private var currencyId: String? = null
    private var hold: Hold? = null

    private var stageHoldList: StageHoldList? = null
    /**
     * Stays null until loadTransferInfo succeeds. While it is null, fillMaxCommand does nothing.
     */
    private var userHoldAvailable //用户可用余额
            : Double? = null

    private val sliderProgress = ObservableField<Float>(0f)
    val errorMessage =
        ObservableField<String>("")//错误提示


    /**
     * Each flag here that is flipped rather than set changes its value on every call, so observers
     * get notified even when two results in a row are the same.
     */
    var refreshFlag = ObservableBoolean(false)
    var errorVisible = ObservableBoolean(false)        //错误提示显隐

    var confirmEnabled = ObservableBoolean(false)
    var sendAllEnabled = ObservableBoolean(false)
    var sendEnabled = ObservableBoolean(true)
    var inputError = ObservableBoolean(false)

    var limitExceeded = ObservableBoolean(false)        //超出每日转出额度
    var showTip = ObservableBoolean(false)
    var hasLimit = ObservableBoolean(false)    //是否有转出额度
    var dialogFlag = ObservableBoolean(false)
    /**
     * Flipped after every successful transfer-info load.
     */
    private var loadSuccess = ObservableBoolean(false)    //数据请求结果
    /**
     * Flipped after every successful transfer-out, which lets the view react to each success.
     */
    var transferSuccess = ObservableBoolean(false)    //转出结果
    private var marketList: MutableList<CurrentMarketData> = ArrayList()

    val transferList = ObservableField<TransferList>()
    val amountInput = ObservableField<String>("") //用户输入
    private var subHint = ObservableField<String>("")
    val balanceSummary = ObservableField<String>("")

    /**
     * 跳转到转入
     */
    val transferInCommand = BindingCommand<Any>(BindingAction {
        // Uses the same keys that initFromBundle reads, so the transfer-in screen receives the
        // same currency id and Hold.
        val bundle = Bundle()
        bundle.putString("bundle_id", currencyId)
        bundle.putSerializable("bundle_value", hold)
        startContainerBar(CurrentFinanceTransferInFragment::class.java.canonicalName, bundle)
    })

    val enableSendCommand = BindingCommand<Any>(BindingAction {
        sendAllEnabled.set(true)
    })
    val reloadCommand = BindingCommand<Any>(BindingAction {
        // Uses the same request as reloadHoldCommand. Completion flips refreshFlag here, while the
        // other command flips dialogFlag.
        loadStages(NumberUtils.parseInt(currencyId))
    })

    val reloadHoldCommand = BindingCommand<Any>(BindingAction {
        loadHoldDetail(NumberUtils.parseInt(currencyId))
    })

    val disableSendCommand = BindingCommand<Any>(BindingAction {
        sendAllEnabled.set(false)
    })

    val hideInputCommand = BindingCommand<Any>(BindingAction {
        sendEnabled.set(false)
    })


    /**
     * 全部转出
     */
    val fillMaxCommand = BindingCommand<Any>(BindingAction {
        // Formats to 8 decimals, the same form that validateAmount compares against when it
        // accepts a full transfer-out.
        userHoldAvailable?.let {
            amountInput.set(NumberUtils.formatDecimal(it, 8))
        }
    })

    val toggleTipCommand = BindingCommand<Any>(BindingAction {
        showTip.set(!showTip.get())
    })

    val finishCommand = BindingCommand<Any>(BindingAction {
        finish()
    })

    /**
     * 提交转出
     */
    val stageCommand: BindingCommand<*>
        get() = submitCommand

    /**
     * Must run before any command or request, because every later step reads currencyId, which is
     * set here. The Hold request and loadTransferInfo run in parallel. If transfer info arrives
     * first, the available amount is computed without pending transfers; when the Hold arrives
     * later, updateLimitsFromHold recomputes it with the pending amount deducted.
     */
    fun initFromBundle(context: Context?, bundle: Bundle) {
        titleText = ResourceUtils.getString(R.string.Operation_0310_B5)
        subtitleText = ResourceUtils.getString(R.string.Web_0202_C8)
        hintText = ResourceUtils.getString(R.string.Operation_0310_B2)
        tipText = ResourceUtils.getString(R.string.Flexi_1207_D5)
        feeHint = ResourceUtils.getString(R.string.OTCnew_0627_Z76)
        limitHint = ResourceUtils.getString(R.string.Flexi_1207_D7)
        noteHint = ResourceUtils.getString(R.string.Flexi_1207_D8)
        dayHint = ResourceUtils.getString(R.string.Flexi_1207_D9)
        rulesText = ResourceUtils.getString(R.string.Web_0202_C20)
        fullText = ResourceUtils.getString(R.string.Web_0727_D61)
        balanceText = ResourceUtils.getString(R.string.App_1029_B4)
        minimumText = ResourceUtils.getString(R.string.App_1029_B2)
        maxText = ResourceUtils.getString(R.string.Operation_0310_B16)
        ratioText = ResourceUtils.getString(R.string.Flexi_1207_D10)
        amountHint = ResourceUtils.getString(R.string.App_DftRewards_EnterAmount)
        cashHint = ResourceUtils.getString(R.string.Flexi_0131_E2)
        ruleOne = "1." + ResourceUtils.getString(R.string.Flexi_1207_D13)
        ruleTwo = "2." + ResourceUtils.getString(R.string.Flexi_0131_E3)

        stageText = ResourceUtils.getString(R.string.Flexi_0317_E2)
        quotaHint = ResourceUtils.getString(R.string.Flexi_0328_E0)

        defaultLabel = getString3(R.string.Flexi_0317_E6)
        // Reset to this same default again just before each submit.
        selectedLabel = defaultLabel
        currencyId = bundle.getString("bundle_id")
        // When no Hold was passed, the daily-limit fields stay unset until loadCurrentHold finds
        // one.
        hold = bundle.getSerializable("bundle_value") as Hold?
        if (hold == null) {
            //未传入持仓，需请求获取
            loadCurrentHold()
        } else {
            updateLimitsFromHold()
        }
        val bn = ResourceUtils.getString(R.string.App_1108_C21)
        try {
            // Keeps only the text before the first space of the label.
            currencyMark = bn.split(" ")[0]
            currencyMarkAlt = bn.split(" ")[0]
        } catch (e: Exception) {

        }
        loadTransferInfo()
    }

    @SuppressLint("CheckResult")
    fun loadCurrentHold() {
        // Logged-out users skip the request, so hold stays null. As a result, hasLimit stays false
        // and no pending amount is deducted.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return

        }
        // The request body is an empty JSON object.
        val `object` = JsonObject()
        var requestBody: RequestBody? = null
        requestBody = `object`.toString().toRequestBody("application/json".toMediaType())

        ApiClient.getInstance().create(FinanceAdvApi::class.java).getCurrentList(requestBody!!)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe(
                Consumer { response: BaseResponse<FinanceAdvCurrentListData> ->
                    if (marketList == null) return@Consumer
                    marketList.clear()
                    if (response.data == null) {
                        return@Consumer
                    }
                    // Matches on the currency id compared as text, and the first match wins. If
                    // nothing matches, hold is left unchanged.
                    for (hold in response.data.list.hold_list) {
                        if (hold.currency_id.toString() == currencyId) {
                            this.hold = hold
                            updateLimitsFromHold()
                            break
                        }
                    }
                },
                Consumer { throwable: Throwable? ->
                }
            )
    }

    /**
     * Example: trans_out_limit 1000 and trans_out_today 250 give a summary of "750" followed by
     * currency_mark. When today's amount reaches or passes the limit, the summary shows "0". A
     * limit of 0 leaves hasLimit false, which turns off the daily-cap check in submitCommand.
     */
    private fun updateLimitsFromHold() {
        if (hold != null) {
            val limit: Double = hold?.trans_out_limit!!.toDouble()
            hasLimit.set(limit > 0.0)
            val usedToday: Double = hold?.trans_out_today!!.toDouble()
            val remaining = limit - usedToday
            if (remaining > 0.0) {
                balanceSummary.set(DecimalUtils.formatNumber(remaining, 8) + " " + hold?.currency_mark)
            } else {
                balanceSummary.set("0 " + hold?.currency_mark)
            }
            // Transfer info may not be loaded yet; in that case loadTransferInfo does this
            // computation when it completes.
            if (transferList.get() != null) {
                //直接计算可转出量
                computeAvailableHold()
            }
        }
    }

    /**
     * Requires transferList to be set. Example: user_current_hold 10 and trans_out_wait 2 give 8
     * available. Without a Hold, the full 10 is available.
     */
    private fun computeAvailableHold() {
        if (hold != null) {
            userHoldAvailable = transferList.get()!!.user_current_hold.toDouble() - hold?.trans_out_wait!!.toDouble()
        } else {
            userHoldAvailable = transferList.get()!!.user_current_hold.toDouble()
        }
    }

    /**
     * 登录
     */
    private val loginCommand = BindingCommand<Any>(BindingAction {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep()
        }
    })


    /**
     * 每日额度限制
     */
    private val submitCommand = BindingCommand<Any>(BindingAction {
        // The cap applies only when a positive daily limit exists. Example: a limit of 1000, 900
        // already used today and an input of 150 give 1050, which is over the limit, so the submit
        // is blocked.
        if (hasLimit.get()) {
            val inputValue = amountInput.get()!!.toDouble()
            val todayOut = hold?.trans_out_today?.toDouble()
            val dailyLimit = hold?.trans_out_limit?.toDouble()
            val projectedTotal = inputValue + todayOut!!
            if (projectedTotal > dailyLimit!!) {
                // Flipped rather than set to true, so the view is notified on each blocked
                // attempt.
                limitExceeded.set(!limitExceeded.get())
                return@BindingAction
            }
        }
        selectedLabel = defaultLabel
        submitTransferOut()
    })


    @SuppressLint("CheckResult")
    fun loadTransferInfo() {
        val `object` = JsonObject()
        `object`.addProperty("currency_id", NumberUtils.parseInt(currencyId))
        ApiClient.getInstance().create(FinanceAdvApi::class.java).getTransferInfo(
            NumberUtils.parseInt(currencyId)
        )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(Consumer { response: BaseResponse<FinanceTransferInData> ->
                dismissDialog()
                // Responses that are not successful only close the dialog, so transferList keeps
                // its earlier value.
                if (response.isSuccess) {
                    response.data?.list?.stage_list?.let {
                        for (transfer in it) {
                            // Copies the list-level currency mark onto each stage entry, so each
                            // entry carries its own unit.
                            transfer.currency_mark = response.data.list.currency_mark
                        }
                    }
                    transferList.set(response.data.list)
                    // Runs after transferList is set, because computeAvailableHold reads it.
                    computeAvailableHold()
                    loadSuccess.set(!loadSuccess.get())
                }

            }, Consumer { throwable: Throwable? ->
                dismissDialog()
                KLog.e(throwable)
            })

    }

    @SuppressLint("CheckResult")
    fun loadStages(currencyId: Int) {
        ApiClient.getInstance().create(FinanceAdvApi::class.java)
            .getStageHoldList(
                currencyId
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(Consumer { response: BaseResponse<StageHoldList?> ->
                dismissDialog()
                stageHoldList = response.data
                // Pairs entries by position: stage i takes hold_amount and use_quota from entry i
                // of the response. transferList must already be loaded. Null day_start and day_end
                // lists are replaced with empty lists.
                for ((index, transfer) in transferList.get()!!.stage_list.withIndex()) {

                    transfer.hold_amount = response.data!!.list[index].hold_amount
                    transfer.use_quota = response.data!!.list[index].use_quota
                    if (transfer.day_start == null) {
                        transfer.day_start = ArrayList()
                    }
                    if (transfer.day_end == null) {
                        transfer.day_end = ArrayList()
                    }
                }
                refreshFlag.set(!refreshFlag.get())

            }, Consumer { throwable: Throwable? ->
                dismissDialog()
                KLog.e(throwable)
            })

    }

    @SuppressLint("CheckResult")
    fun loadHoldDetail(currencyId: Int) {
        ApiClient.getInstance().create(FinanceAdvApi::class.java)
            .getStageHoldList(
                currencyId
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(Consumer { response: BaseResponse<StageHoldList> ->
                dismissDialog()
                stageHoldList = response.data
                // Same merge as loadStages, but completion flips dialogFlag instead of
                // refreshFlag.
                for ((index, transfer) in transferList.get()!!.stage_list.withIndex()) {
                    transfer.hold_amount = response.data!!.list[index].hold_amount
                    transfer.use_quota = response.data!!.list[index].use_quota
                    if (transfer.day_start == null) {
                        transfer.day_start = ArrayList()
                    }
                    if (transfer.day_end == null) {
                        transfer.day_end = ArrayList()
                    }
                }
                dialogFlag.set(!dialogFlag.get())

            }, Consumer { throwable: Throwable? ->
                dismissDialog()
                KLog.e(throwable)
            })

    }


    @SuppressLint("CheckResult")
    fun submitTransferOut() {
        val body = JsonObject()
        // to_source is "0" after enableSendCommand and "1" after disableSendCommand or by default.
        // The amount is sent as the text that was typed.
        body.addProperty("to_source", if (sendAllEnabled.get()) "0" else "1")
        body.addProperty("amount", amountInput.get())
        body.addProperty("currency_id", transferList.get()?.currency_id)

        ApiClient.getInstance().create(FinanceAdvApi::class.java)
            .transferOut(
                body.toString().toRequestBody("application/json".toMediaType())
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(Consumer { response: BaseResponse<*> ->
                dismissDialog()
                if (response.isSuccess) {
                    transferSuccess.set(!transferSuccess.get())
                } else {
                    // A failed response shows the server's error message as a toast, and
                    // transferSuccess stays unchanged.
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                }
            }, Consumer { throwable: Throwable? ->
                dismissDialog()
                KLog.e(throwable)
            })
    }


    /**
     * 校验输入的转出数量
     */
    fun validateAmount() {
        if (transferList.get() == null) {
            confirmEnabled.set(false)
            return
        }
        try {
            confirmEnabled.set(true)
            errorVisible.set(false)

            //输入数量要大于零
            val amount = NumberUtils.parseDouble(amountInput.get())
            // This check covers zero and negative amounts.
            if (amount <= 0) {
                confirmEnabled.set(false)
                return
            }
            // An amount equal to the available holding as transfer-all fills it (8 decimals) is
            // accepted before the range checks, so a full transfer-out is not rejected by the
            // minimum-remaining rule below; the confirm button stays enabled from the reset above.
            if (userHoldAvailable?.let { amount == NumberUtils.parseDouble(NumberUtils.formatDecimal(it, 8)) } == true) {
                return
            }

            //转出量 不得超过当前持币量
            if (amount > userHoldAvailable!!) {
                confirmEnabled.set(false)
                errorVisible.set(true)
                errorMessage.set(
                    ResourceUtils.getFormatString(
                        R.string.Flexi_0317_E3,
                        userHoldAvailable
                    )
                )
                return
            }

            //保留数量不得小于 最小转出数量
            val remaining = userHoldAvailable!! - amount
            // The amount kept back must be strictly greater than min_value. A remainder exactly
            // equal to min_value is rejected as well.
            if (remaining <= transferList.get()!!.min_value.toDouble()) {
                confirmEnabled.set(false)
                errorVisible.set(true)
                errorMessage.set(
                    ResourceUtils.getFormatString(
                        R.string.Operation_0317_B26,
                        transferList.get()!!.min_value
                    )
                )
                return
            }
        } catch (e: Exception) {
            // Any error stops validation, and the flags keep whatever values they were last set
            // to.
            e.printStackTrace()
        }
    }

}
