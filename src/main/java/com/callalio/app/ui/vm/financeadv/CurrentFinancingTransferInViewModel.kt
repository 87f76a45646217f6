/*
 * Runs the screen for moving one currency's funds into a savings product whose rates are split
 * into stages. initData reads the currency id and an existing holding from the bundle, fills the
 * display strings, then starts loadInfo for the auto-transfer settings and loadTransferInfo, which
 * sets transferList, the snapshot every later check reads. Toggling a funding source or the
 * agreement reruns insufficientConfirm, which gates is_enable, sets warnings and estimates
 * earnings across the stages. Submitting passes the is_cheat gate and the holding-limit check
 * before submitTransferIn posts the chosen sources and the amount. Results reach the view by
 * flipping observable booleans.
 */
package com.callalio.app.ui.vm.financeadv

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.DecimalUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.financeadv.CurrentMarketData
import com.callalio.app.http.api.financeadv.FinanceAutoTransferInfo
import com.callalio.app.http.api.financeadv.Hold
import com.callalio.app.http.api.financeadv.Stage
import com.callalio.app.http.api.financeadv.StageHoldList
import com.callalio.app.http.api.financeadv.TransferList
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferOutFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.app.ui.widget.webview.WebViewActivity
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import resource.ResourceUtils
import app.network2.ApiClient
import network.ApiErrorUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.http.service.FinanceAdvApi

class CurrentFinancingTransferInViewModel(application: Application) : MyBaseViewModel(application) {
    /**
     * Set by loadInfo on every successful response, even when the response's is_show is false.
     */
    var autoTransferInfo: FinanceAutoTransferInfo? = null
    var bundleId: String? = null
    private var context: Context? = null
    /**
     * Holding read from the bundle in initData; this class only forwards it to the transfer-out
     * screen.
     */
    private var hold: Hold? = null
    private val hold_amount = ObservableField(0f)
    private var isLoaded = ObservableBoolean(false)
    private var list: MutableList<CurrentMarketData>? = mutableListOf()
    var onFinFundsName: String = ""
    private var rule_text: String? = null
    private var stageHoldList: StageHoldList? = null
    private var tipText: String? = null
    private var title_text: String? = null
    /**
     * Null until loadTransferInfo succeeds. warn_lookClick, out_btnClick and insufficientConfirm
     * return early while it is null, but the other paths dereference it with !! and so need it
     * loaded.
     */
    val transferList = ObservableField<TransferList>()
    var transfer_text = ObservableField<String>("")
    val total_earning = ObservableField<String>("0")
    var is_agree = ObservableBoolean(false)
    var transfer_warn = ObservableBoolean(false)
    /**
     * Starts true, so the financial account balance counts as a source by default while spot and
     * OTC start off. These three flags become source codes 1, 2 and 3 in submitTransferIn.
     */
    var is_selected = ObservableBoolean(true)
    var is_spots = ObservableBoolean(false)
    var is_otcfunds = ObservableBoolean(false)
    var is_rule_visible = ObservableBoolean(false)
    var is_enable = ObservableBoolean(false)
    var isStageRefresh = ObservableBoolean(false)
    var is_shownMinRate = ObservableBoolean(false)
    var is_showcheat = ObservableBoolean(false)
    var is_showNoHold = ObservableBoolean(false)
    var is_support = ObservableBoolean(false)
    var hintText: String = ""
    var warnText = ObservableField<String>("")
    private var insufficient = ObservableField<String>("")
    var warn_text: String = ""
    var is_refresh = ObservableBoolean(false)
    var is_rate_same = ObservableBoolean(false)
    var start_recourd = ObservableField<String>("")
    var day_base_label: String = ""
    var rate_friend_text: String = ""
    var date_range_text: String = ""
    var min_limit_text: String = ""
    var max_limit_text: String = ""
    var estimated_total_earnings: String = ""
    var add_date_from_day: String = ""
    var hold_one: String = ""
    var hold_two: String = ""
    var learn_more_link: String = ""
    var estimatedReward: String = ""
    var first_tip: String = ""
    var start_recourd_text: String = ""
    /**
     * ObservableBoolean notifies only when its value changes, so the event flags here and above
     * (is_refresh, is_showcheat, is_showNoHold and others) are flipped rather than set to true.
     * That way every event reaches the view, even two in a row.
     */
    var is_over_transfer = ObservableBoolean(false)
    var is_submit_success = ObservableBoolean(false)
    var is_txfunds = ObservableBoolean(false)
    var is_agreement_one = ObservableBoolean(false)

    /**
     * Filled in initData by splitting one resource string around another; first_firstStr also gets
     * a leading "*".
     */
    var first_splitStr: String = ""
    var first_firstStr: String = ""
    var first_secondStr: String = ""

    /**
     * Unlike onTransferOutAgreeClick, this does not rerun insufficientConfirm, so it never changes
     * is_enable.
     */
    var onAgreeMentOneClick: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        is_agreement_one.set(!is_agreement_one.get())
    })

    var onRuleLinkClick: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // Opens a help article in the web view and picks the English or Chinese path by
        // ResourceUtils.isEnglish. It uses the context stored by initData, which is null before
        // that call.
        WebViewActivity.startWithEnvDomain(context, "https://support.example/hc/" + (if (ResourceUtils.isEnglish()) "en-us" else "zh-cn") + "/articles/13591570469017", "")
    })

    private val onLogin: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // The login flow starts only when the stored "sp_login" flag is false.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep()
        }
    })

    val tabClick: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // Refetches the per-stage holdings for the current currency. This goes through
        // loadTransfper, which needs transferList already loaded.
        loadTransfper(NumberUtils.parseInt(bundleId))
    })

    val onTipClick: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        is_shownMinRate.set(!is_shownMinRate.get())
    })

    val onTransferOutAgreeClick: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // The flag is flipped first so that insufficientConfirm validates against the new
        // agreement state.
        is_agree.set(!is_agree.get())
        insufficientConfirm()
    })

    val rule_showClick: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        is_rule_visible.set(!is_rule_visible.get())
    })

    // Fills in the largest amount the selected sources and the remaining quotas allow
    val warn_lookClick: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        if (transferList.get() == null) {
            return@BindingAction
        }

        var current_can = 0.0
        if (is_selected.get()) {
            current_can += transferList.get()!!.financial_account_balance.toDouble()
        }

        if (is_spots.get()) {
            current_can += transferList.get()!!.spot_valid.toDouble()
        }

        if (is_otcfunds.get()) {
            current_can += transferList.get()!!.otc_valid.toDouble()
        }
        val user_rest_quota = transferList.get()!!.user_rest_quota.toDouble()
        val plat_rest_quota = transferList.get()!!.plat_rest_quota.toDouble()
        // Example: balance 50 and spot 30 selected give 80; with user quota 100 and platform quota
        // 60 the cap is 60, so the field shows 60 to 8 decimals.
        val minquota = user_rest_quota.coerceAtMost(plat_rest_quota)
        if (minquota >= current_can) {
            transfer_text.set(NumberUtils.formatScale(current_can.toString(), 8))
        } else {
            transfer_text.set(NumberUtils.formatScale(minquota.toString(), 8))
        }
    })

    val backClick: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        finish()
    })

    val onFinfundsClick: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        is_selected.set(!is_selected.get())
        insufficientConfirm()
    })

    val onSpotsBtnClick: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        is_spots.set(!is_spots.get())
        insufficientConfirm()
    })

    val onOtcfundsBtnClick: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        is_otcfunds.set(!is_otcfunds.get())
        insufficientConfirm()
    })

    val refreshBtnClick: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        is_refresh.set(!is_refresh.get())
    })

    val auto_transfer_in_btnClick: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // A null transferList counts as not flagged here, but the !! dereferences just below still
        // need it loaded.
        if (transferList.get()?.is_cheat == true) {
            is_showcheat.set(!is_showcheat.get())
            return@BindingAction
        }

        val trans_out_limit = transferList.get()!!.trans_out_limit.toDouble()
        val user_current_hold = transferList.get()!!.user_current_hold.toDouble()
        val transfer_value = transfer_text.get()!!.toDouble()
        // A limit of 0 or less disables this check. Example: limit 1000, current holding 900 and
        // input 200 give 1100, which is over the limit, so the warning is toggled and nothing is
        // submitted.
        if (trans_out_limit > 0 && user_current_hold + transfer_value > trans_out_limit) {
            is_over_transfer.set(!is_over_transfer.get())
        } else {
            submitTransferIn()
        }
    })

    val out_btnClick: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        if (transferList.get() == null) {
            return@BindingAction
        }

        // Navigation needs a positive current holding. The extras use the same bundle_id and
        // bundle_value keys that initData reads.
        if (transferList.get()!!.user_current_hold.toDouble() > 0) {
            val bundle = Bundle()
            bundle.putString("bundle_id", bundleId)
            bundle.putSerializable("bundle_value", hold)
            startContainerActivity(CurrentFinanceTransferOutFragment::class.java.canonicalName, bundle)
        } else {
            is_showNoHold.set(!is_showNoHold.get())
        }
    })

    fun initData(context: Context?, bundle: Bundle) {
        this.context = context
        title_text = ResourceUtils.getString(R.string.Operation_0310_B5)
        rule_text = ResourceUtils.getString(R.string.Web_0202_C8)
        tipText = ResourceUtils.getString(R.string.Operation_0310_B2)
        hintText = ResourceUtils.getString(R.string.Flexi_1207_D5)
        rate_friend_text = ResourceUtils.getString(R.string.NFT_0831_D30)
        date_range_text = ResourceUtils.getString(R.string.Flexi_1207_D7)
        min_limit_text = ResourceUtils.getString(R.string.Flexi_1207_D8)
        max_limit_text = ResourceUtils.getString(R.string.Flexi_1207_D9)
        estimated_total_earnings = ResourceUtils.getString(R.string.OTCnew_0711_Z23)
        onFinFundsName = ResourceUtils.getString(R.string.Web_0727_D61)
        add_date_from_day = ResourceUtils.getString(R.string.Web_0202_C16)
        hold_one = ResourceUtils.getString(R.string.Operation_0310_B15)
        hold_two = ResourceUtils.getString(R.string.Operation_0310_B16)
        first_tip = ResourceUtils.getString(R.string.Flexi_1207_D10)
        warn_text = ResourceUtils.getString(R.string.Web_0202_C17)
        start_recourd_text = ResourceUtils.getString(R.string.Web_0202_C18)
        day_base_label = ResourceUtils.getString(R.string.Web_1116_B62)
        val first_text = ResourceUtils.getString(R.string.Flexi_1216_D0)
        // If the separator is not in the text, indexing [1] throws after first_firstStr has
        // already been set to "*" plus the whole text, and first_secondStr keeps its old value.
        try {
            first_splitStr = ResourceUtils.getString(R.string.Flexi_1216_D1)
            first_firstStr = "*" + first_text.split(first_splitStr)[0]
            first_secondStr = first_text.split(first_splitStr)[1]
        } catch (e: Exception) {

        }
        bundleId = bundle.getString("bundle_id")
        // Both bundle values may be absent; bundleId then stays null and the server calls get
        // whatever NumberUtils.parseInt returns for null.
        hold = bundle.getSerializable("bundle_value") as Hold?
        ResourceUtils.getString(R.string.App_1108_C21)
        try {
            learn_more_link = ResourceUtils.getString(R.string.NFT_0725_D239) + "?"

            estimatedReward = ResourceUtils.getString(R.string.App_0507_B1)
        } catch (e: Exception) {

        }

        // Both requests start at once and may finish in either order; they depend only on
        // bundleId, which is set above.
        loadInfo()
        loadTransferInfo()
    }

    override fun registerRxBus() {
        super.registerRxBus()
    }

    @SuppressLint("CheckResult")
    fun loadTransfper(id: Int) {

        ApiClient.getInstance().create(FinanceAdvApi::class.java)
            .getStageHoldList(id)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                // The stage holdings are matched to transferList's stages by position, so both
                // lists must be in the same order and the holdings list must be at least as long.
                stageHoldList = response.data

                var index = 0
                transferList.get()!!.stage_list.forEach {
                    it.hold_amount = stageHoldList!!.list[index].hold_amount
                    it.use_quota = stageHoldList!!.list[index].use_quota

                    // Null day ranges are replaced with empty lists so the view can iterate them
                    // without null checks.
                    if (it.day_start == null) {
                        it.day_start = mutableListOf()
                    }
                    if (it.day_end == null) {
                        it.day_end = mutableListOf()
                    }
                    index++
                }

                // Flipped so observers redraw the stages, since the stage objects were changed in
                // place and transferList itself fires no change.
                isStageRefresh.set(!isStageRefresh.get())

            }, { throwable ->
                dismissDialog()
                KLog.e(throwable)
            })
    }

    fun submitAgreement(is_choose: Int, currenciesA: MutableList<Int>, currenciesB: MutableList<Int>) {
        // Ids are joined with commas: [3, 7] becomes "3,7", and an empty list sends an empty
        // string.
        var currenciesA_str = ""
        var currenciesB_str = ""

        val jsonObject = JsonObject()
        jsonObject.addProperty("is_choose", is_choose)
        // is_agree is always sent as true; only is_choose and the two id lists vary by caller.
        jsonObject.addProperty("is_agree", true)

        try {
            for (id in currenciesA) {
                currenciesA_str += "$id,"
            }
            if (!TextUtils.isEmpty(currenciesA_str)) {
                currenciesA_str = currenciesA_str.substring(0, currenciesA_str.length - 1)
            }

            for (id in currenciesB) {
                currenciesB_str += "$id,"
            }
            if (!TextUtils.isEmpty(currenciesB_str)) {
                currenciesB_str = currenciesB_str.substring(0, currenciesB_str.length - 1)
            }
        } catch (e: Exception) {

        }
        jsonObject.addProperty("currency_active_ids", currenciesA_str)
        jsonObject.addProperty("currency_inactive_ids", currenciesB_str)
        ApiClient.getInstance().create(FinanceAdvApi::class.java)
            .submitAutoTransfer(jsonObject.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                // On success the auto-transfer info is reloaded, so is_txfunds and is_support
                // reflect the new settings.
                if (response.isSuccess) {
                    loadInfo()
                }

            }, { throwable ->
                dismissDialog()
                KLog.e(throwable)
            })
    }

    fun insufficientConfirm() {
        if (transferList.get() == null) {
            is_enable.set(false)
            return
        }

        // The estimate is cleared first, so every early return below leaves it at 0.
        total_earning.set("0")
        try {
            total_earning.set("0")
            // Empty input disables submit without a warning; text that cannot be parsed throws in
            // the next steps and lands in the catch.
            if (transfer_text.get()!!.isEmpty()) {
                is_enable.set(false)
                transfer_warn.set(false)
                return
            }

            // Sum of the balances of the selected sources only; with no source selected it stays
            // 0, and any positive input then fails the quota check.
            var hold_amount = 0.0

            if (is_selected.get()) {
                hold_amount += transferList.get()!!.financial_account_balance.toDouble()
            }

            if (is_spots.get()) {
                hold_amount += transferList.get()!!.spot_valid.toDouble()
            }

            if (is_otcfunds.get()) {
                hold_amount += transferList.get()!!.otc_valid.toDouble()
            }

            // Submit is enabled provisionally; each failed check below turns it off again, and the
            // last matching check sets the warning text.
            is_enable.set(true)
            transfer_warn.set(false)
            // The minimum applies to the total holding after the transfer. Example: minimum 100,
            // holding 30 and input 50 give 80, so the warning is shown.
            if (transfer_text.get()!!.toDouble() + transferList.get()!!.user_current_hold.toDouble() < transferList.get()!!.min_value.toDouble()) {
                is_enable.set(false)
                transfer_warn.set(true)
                warnText.set(ResourceUtils.getStringByName("Operation_0317_B27", transferList.get()!!.min_value))
                return
            }

            // The available amount is capped by both remaining quotas. Example: sources 500, user
            // quota 300, platform quota 200 give 200, so an input of 250 is rejected and the
            // warning shows 200.
            var userQuota = hold_amount
            val user_rest_quota = transferList.get()!!.user_rest_quota.toDouble()
            val plat_rest_quota = transferList.get()!!.plat_rest_quota.toDouble()
            if (userQuota >= user_rest_quota) {
                userQuota = user_rest_quota
            }
            if (userQuota >= plat_rest_quota) {
                userQuota = plat_rest_quota
            }
            if (transfer_text.get()!!.toDouble() > userQuota) {
                is_enable.set(false)
                transfer_warn.set(true)
                warnText.set(ResourceUtils.getFormatString(R.string.Operation_0317_B14, userQuota))
                return
            }

            // Without the agreement, submit stays off, but the earnings estimate below is still
            // computed.
            if (!is_agree.get()) {
                is_enable.set(false)
            }

            // The amount fills the first two stages' remaining quota at their min rate, the rest earns the third stage's max rate
            transferList.get()?.run {
                var per_day_reward = 0.0
                var per_day_reward_1 = 0.0
                var per_day_reward_2 = 0.0
                // Example: remains of 100 and 200 with an input of 350 split into 100, 200 and 50.
                // With rates 5, 4 and 3 that gives (500 + 800 + 150) / 100 = 14.5. stage_list
                // needs at least three entries, or the index throws into the catch.
                if (transfer_text.get()!!.toDouble() <= this.stage_list[0].remain.toDouble()) {
                    per_day_reward = transfer_text.get()!!.toDouble()
                } else {
                    per_day_reward = this.stage_list[0].remain.toDouble()
                    if (transfer_text.get()!!.toDouble() - this.stage_list[0].remain.toDouble() <= this.stage_list[1].remain.toDouble()) {
                        per_day_reward_1 = transfer_text.get()!!.toDouble() - this.stage_list[0].remain.toDouble()
                    } else {
                        per_day_reward_1 = this.stage_list[1].remain.toDouble()
                        per_day_reward_2 = transfer_text.get()!!.toDouble() - this.stage_list[0].remain.toDouble() - this.stage_list[1].remain.toDouble()
                    }
                }

                // Rates are divided by 100, so they are read as percentages.
                total_earning.set(
                    DecimalUtils.formatScale(
                        ((per_day_reward * this.stage_list[0].min_rate.toDouble() + per_day_reward_1 * this.stage_list[1].min_rate.toDouble() + per_day_reward_2 * this.stage_list[2].max_rate.toDouble()) / 100).toString(),
                        8
                    )
                )

            }
        } catch (e: Exception) {
            // Any parse or index failure above disables submit and resets the estimate.
            is_enable.set(false)
            total_earning.set("0")
        }
    }

    /**
     * Repeats the holding-limit check of auto_transfer_in_btnClick without its is_cheat gate, then
     * submits or toggles is_over_transfer.
     */
    fun cheatSet() {
        val trans_out_limit = transferList.get()!!.trans_out_limit.toDouble()
        val user_current_hold = transferList.get()!!.user_current_hold.toDouble()
        val transfer_value = transfer_text.get()!!.toDouble()
        if (trans_out_limit > 0 && user_current_hold + transfer_value > trans_out_limit) {
            is_over_transfer.set(!is_over_transfer.get())
        } else {
            submitTransferIn()
        }
    }

    @SuppressLint("CheckResult")
    fun loadInfo() {
        ApiClient.getInstance().create(FinanceAdvApi::class.java)
            .getAutoTransferInfo()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess) {
                    // Nothing is changed for this currency unless is_show is set. autoTransferInfo
                    // is still stored below.
                    if (response.data.is_show) {
                        response.data.active_currency.forEach {
                            var isActive = false
                            if (bundleId != null && bundleId!!.toInt() == it.currency_id) {
                                isActive = true
                            }

                            if (isActive) {
                                is_txfunds.set(true)
                            }
                        }

                        // Runs after the active list, so a currency found in both lists ends with
                        // is_txfunds false.
                        response.data.inactive_currency.forEach {
                            if (bundleId != null && bundleId!!.toInt() == it.currency_id) {
                                is_txfunds.set(false)
                            }
                        }

                        // is_support is only ever set to true here; a later response without the
                        // currency does not clear it.
                        response.data.getAllSupportCurrency().forEach {
                            if (bundleId != null && bundleId!!.toInt() == it.currency_id) {
                                is_support.set(true)
                            }
                        }
                    }
                    autoTransferInfo = response.data
                }

            }, { throwable ->
                dismissDialog()
                KLog.e(throwable)
            })

    }

    @SuppressLint("CheckResult")
    fun loadTransferInfo() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("currency_id", NumberUtils.parseInt(bundleId))

        ApiClient.getInstance().create(FinanceAdvApi::class.java)
            .getTransferInInfo(NumberUtils.parseInt(bundleId))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess) {

                    // Each stage gets the list's currency mark, so stage rows can show the unit on
                    // their own.
                    response.data?.list?.stage_list?.withIndex()?.forEach { indexedValue ->
                        indexedValue.value.currency_mark = response.data!!.list!!.currency_mark
                    }

                    transferList.set(response.data!!.list)

                    // Compares only the first two stages' min and max rates, so stage_list needs
                    // at least two entries.
                    is_rate_same.set(isRateSame(transferList.get()!!.stage_list[0], transferList.get()!!.stage_list[1]))

                    start_recourd.set(buildStartRecourd())

                    // Flipped as a loaded event; because it toggles, each successful load fires a
                    // change.
                    isLoaded.set(!isLoaded.get())
                }

            }, { throwable ->
                dismissDialog()
                KLog.e(throwable)
            })

    }

    private fun isRateSame(first: Stage, second: Stage): Boolean {
        // Rates are compared with ==, so for strings equal text is needed and "5" differs from
        // "5.0".
        return first.min_rate == second.min_rate && first.max_rate == second.max_rate
    }

    @SuppressLint("CheckResult")
    fun submitTransferIn() {
        val jsonObject = JsonObject()

        // Each selected source adds its code after a comma, so all three give ",1,2,3" before
        // trimming.
        var summary = ""
        if (is_selected.get()) {
            summary = "$summary,${1}"
        }

        if (is_spots.get()) {
            summary = "$summary,${2}"
        }

        if (is_otcfunds.get()) {
            summary = "$summary,${3}"
        }
        // This drops the leading comma, so two selected sources give "1,2". If none is selected,
        // summary is empty and nothing is submitted.
        if (summary.isEmpty()) {
            return
        }
        summary = summary.substring(1, summary.length)

        jsonObject.addProperty("source", summary)

        // The amount is sent as the typed text, not as the parsed number.
        jsonObject.addProperty("amount", transfer_text.get())

        jsonObject.addProperty("currency_id", transferList.get()?.currency_id)

        ApiClient.getInstance().create(FinanceAdvApi::class.java)
            .transferIn(jsonObject.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess) {
                    // On failure the server's error message is shown as a toast and the form keeps
                    // its state.
                    is_submit_success.set(!is_submit_success.get())
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                }

            }, { throwable ->
                dismissDialog()
                KLog.e(throwable)
            })

    }

    fun buildStartRecourd(): String {

        if (transferList.get() == null) {
            return ""
        }

        // The start figure is the sum of the first two stages' remaining capacity. Example: 100
        // and 200 give the label, ":", the formatted 300 and the currency mark.
        val value = transferList.get()!!.stage_list[0].remain.toDouble() + transferList.get()!!.stage_list[1].remain.toDouble()

        return ResourceUtils.getString(R.string.Flexi_1207_D9) + ":" + DecimalUtils.formatAmount(
            value.toString(),
        ) + transferList.get()?.currency_mark
    }

    override fun removeRxBus() {
        super.removeRxBus()
    }
}
