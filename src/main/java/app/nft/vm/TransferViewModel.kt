/*
 * Runs a data-bound screen that moves an amount of one currency between two accounts.
 * initFromBundle takes the direction and currency from the caller's bundle and starts three
 * requests: the asset balance that fills commonData, the currency marks for the selector, and the
 * per-currency balance list in coinsList. refreshBalances combines the two balance sources into
 * the from and to balance texts whenever either response lands. The select commands only record an
 * account pick, and resetCommand applies it. The amount watcher caps input to the source balance,
 * and submitTransfer posts the transfer and closes the screen on success.
 */
package app.nft.vm

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DialogUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.ToastUtils
import app.event.TitleHolder
import com.callalio.app.http.api.CommonData
import com.callalio.app.http.api.asset.HyAssetData
import com.callalio.app.http.api.manager.CurrencyListData
import com.callalio.app.http.api.nft.CoinsListData
import com.callalio.app.http.api.user.UserData
import app.http.service.NftApi
import app.http.service.OtcApi
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.resource.LangManager
import com.callalio.app.ui.fragment.otc.OtcLogFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import app.storage.CacheManager
import app.storage.SpUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import io.reactivex.disposables.Disposable

class TransferViewModel(context: Application) : AppBaseViewModel(context) {

    //返回
    val finishCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        finish()
    })

    //标题
    val title = ObservableField(getString(R.string.App_Transfer_Transfer))

    //转账记录标题
    private val historyTitle = ObservableField(getString(R.string.App_Transfer_TransferHistory))

    //跳转转账记录
    private val historyCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        openContainerBarWithArgs(OtcLogFragment::class.java.canonicalName, bundle)
    })

    //选择资产标题
    val selectAssetTitle = ObservableField(getString(R.string.App_Transfer_SelectAsset))

    //币种
    var currency: String? = null


    //当前币种
    val selectedCurrency = ObservableField("USDT")

    //币种选择可见
    val selectorVisible = ObservableBoolean(false)

    //切换币种选择
    val selectorCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        // Clearing selectionChanged here makes a following resetCommand skip the account swap and
        // only reapply the currency.
        selectionChanged.set(false)
        selectorVisible.set(!selectorVisible.get())
        submitEnabled.set(true);
    })

    //更改按钮可见
    val submitEnabled = ObservableBoolean(false)

    //取消按钮标题
    val cancelText = ObservableField(getString(R.string.App_Common_Cancel))

    //更改按钮标题
    val confirmText = ObservableField(getString(R.string.App_Common_Confirm))

    //取消按钮
    val cancelCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        // Clearing selectionChanged means a later resetCommand leaves both accounts as they are.
        submitEnabled.set(false)
        selectionChanged.set(false)
    })

    //确认选择
    val resetCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        // Applies a pending account pick, then always reapplies the currency, which reloads its
        // balance, and clears the amount. Example: picking mainLabel on the from side sets
        // toAccount to spotLabel and transferType to accountTypeOf(mainLabel), which is 3 for a
        // label equal to none of the margin, OTC, business or fund labels.
        submitEnabled.set(false)
        if (selectionChanged.get()) {
            // 选中一侧账户后，另一侧在现货与主账户之间切换
            if (selectingFrom) {
                fromAccount.set(selectedAccount)
                if (selectedAccount!!.contains(spotLabel)) {
                    toAccount.set(mainLabel)
                } else {
                    toAccount.set(spotLabel)
                    selectedAccount?.let { transferType.set(accountTypeOf(it)) }
                }
            } else {
                toAccount.set(selectedAccount)
                if (!selectedAccount!!.contains(spotLabel)) {
                    fromAccount.set(spotLabel)
                } else {
                    fromAccount.set(mainLabel)
                    selectedAccount?.let { transferType.set(accountTypeOf(it)) }
                }
            }
            // fromMainAccount is true when the source label contains spotLabel, and it decides
            // which balance balanceText and balanceDisplay each show.
            fromMainAccount.set(fromAccount.get()!!.contains(spotLabel))
            // fromEnabled is true only when the source does not contain spotLabel and transferType
            // is not 1.
            fromEnabled.set((!fromMainAccount.get() && transferType.get() != 1))
            refreshBalances()
        }

        // currency mirrors the last selected currency. refreshBalances reruns when that balance
        // response arrives, not immediately.
        selectCurrency(currency)
        amount.set("")
        // The amount was just cleared, so submit stays disabled until a positive value is entered.
        updateAmountPositive(0.0)
    })

    private var commonData = CommonData()//币种数据

    private val currencyListData = CurrencyListData()//交易币种信息

    /**
     * Only remain_exp is read from this bean, in refreshTransferState.
     */
    private val balanceBean = HyAssetData.BalanceListBean();

    /**
     * Set from the bundle flag in initFromBundle and from the chosen account in resetCommand.
     */
    private val fromMainAccount = ObservableBoolean(true) // 是否现货转出

    private val fromEnabled = ObservableBoolean(true) // 是否可编辑

    val selectionChanged = ObservableBoolean(false) // 账户选择是否改变

    private var selectingFrom = true // 是否选择从账户

    //从
    val fromTitle = ObservableField(getString(R.string.App_Transfer_From))
    //从账户
    val fromAccount = ObservableField<String>()

    //余额文字
    val balanceText = ObservableField<String>()

    private val fromExpanded = ObservableBoolean(false)

    /**
     * Set by refreshTransferState, and gates fromClick.
     */
    val fromExpandable = ObservableBoolean(false)
    //从点击
    val fromClick: BindingCommand<Any> = BindingCommand(BindingAction {
        if (fromExpandable.get()) {
            fromExpanded.set(!fromExpanded.get())
        }
    })

    val toExpandable = ObservableBoolean(false)
    //至点击
    val toClick: BindingCommand<Any> = BindingCommand(BindingAction {
        // Nothing expands for the target side yet; the tap is a no-op.
    })

    // 账户列表是否可见
    val accountListVisible = ObservableBoolean(false)

    //从账户选择点击
    val fromSelectCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        // Starts from the current source label, so confirming without another choice keeps it.
        // selectionChanged and selectingFrom tell resetCommand to write the pick to the from side.
        selectedAccount = fromAccount.get()
        accountListVisible.set(!accountListVisible.get())
        submitEnabled.set(true)
        selectionChanged.set(true)
        selectingFrom = true
    })

    val mainLabel: String = getString(R.string.NFT_0829_D4)

    private val otcLabel: String = getString(R.string.App_Transfer_OtcAccount)

    private val marginLabel =  getString(R.string.App_Transfer_MarginAccount)

    private val bizAccountLabel = getString(R.string.App_0817_B14)

    private val fundAccountLabel = getString(R.string.App_0925_B2)

    /**
     * All account matching in this class uses contains on these labels, not equality, except
     * accountTypeOf.
     */
    private val spotLabel = LangManager.getString2(R.string.App_BalanceSpot_SpotBalance)


    private val availableLabel = getString(R.string.App_Common_Available)

    // 账户列表
    val accountLabels = arrayListOf<String>()

    // 当前账户
    var selectedAccount: String? = ""

    //至
    val toTitle = ObservableField(getString(R.string.App_Transfer_TransferTo))
    //至账户
    val toAccount = ObservableField<String>()

    //余额
    val balanceDisplay = ObservableField<String>()

    //至选择点击
    val toSelectCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        // Mirrors the from-side command, but with selectingFrom false, so resetCommand writes the
        // pick to toAccount and derives the source instead.
        selectedAccount = toAccount.get()
        accountListVisible.set(!accountListVisible.get())
        submitEnabled.set(true)
        selectionChanged.set(true)
        selectingFrom = false
    })


    //转账数量
    val amountTitle = ObservableField(getString(R.string.App_Transfer_TransferAmount))
    //转账数量提示
    val amountInfo = ObservableField(getString(R.string.App_Transfer_TransferAmountInfo))

    val amount = ObservableField<String>()

    //数量监听
    val amountWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence, start: Int, count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}


        override fun afterTextChanged(s: Editable?) {
            // Any exception, such as a null source label or mainBalance not yet set by
            // refreshBalances, leaves the text as typed and amountPositive unchanged.
            try {
                val balance=DigitalAmountFormatter.parseDecimal(amount.get())
                // The cap is availableBalance from coinsList when the source label contains
                // mainLabel, otherwise mainBalance from commonData. Example: with 12.5 available,
                // typing 20 replaces the text with 12.5 formatted to at most 8 fraction digits,
                // while a smaller entry is only truncated to 8 decimals.
                val available = DigitalAmountFormatter.parseDecimal(if (fromAccount.get()!!.contains(mainLabel)) availableBalance else mainBalance)
                //输入的余额不能超出可用余额
                if (balance>available){
                    amount.set(DigitalAmountFormatter.formatDownMaxDigits(available,8))
                }else{
                    amount.set(CommUtils.truncateDecimal(amount.get(), 8))
                }
                // amountPositive uses the typed value from before capping.
                updateAmountPositive(balance)
            } catch (e: Exception) {

            }

        }
    }

    val maxText = ObservableField(getString(R.string.App_OtcPlaceBuyOrder_Max))

    //点击最大值
    val maxCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        try {
            // Uses the same source-balance choice as the amount watcher, so Max fills in exactly
            // the value that typing is capped to.
            val finalBalance = DigitalAmountFormatter.parseDecimal(if (fromAccount.get()!!.contains(mainLabel)) availableBalance else mainBalance)
            amount.set(DigitalAmountFormatter.formatDownMaxDigits(finalBalance,8))

            updateAmountPositive(finalBalance)
        } catch (e: Exception) {

        }

    })

    //提交按钮是否生效
    val amountPositive: ObservableBoolean = ObservableBoolean(false)

    val submitTitle = ObservableField(getString(R.string.App_Common_Confirm))

    //账户表单
    val accountSheetVisible = ObservableBoolean(false)

    //切换账户表单
    val accountSheetCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        accountSheetVisible.set(!accountSheetVisible.get())
    })

    private var accountName = ""

    /**
     * Starts at 0 and changes only in resetCommand via accountTypeOf. It feeds fromEnabled and
     * refreshTransferState.
     */
    private val transferType = ObservableInt(0)

    private val otpHint = ObservableField(getString(R.string.App_MailRegister_EnterOtp))

    //账户类型
    private fun accountTypeOf(s: String): Int {

        // Labels are checked in the fixed order margin, OTC, business, fund. Any other label maps
        // to 3, the same code as OTC.
        return if (marginLabel == s) {
            1
        } else if (otcLabel == s) {
             3
         } else if (bizAccountLabel == s){
             2
         } else if (fundAccountLabel == s){
             4
        } else{
            3
         }

    }

    private val balanceWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            val balance=DigitalAmountFormatter.parseDecimal(amount.get())
            amountPositive.set(balance> 0.0)
        }
    }

    private fun updateAmountPositive(d: Double) {
        this.amountPositive.set(d > 0.0)
    }

    private var disposable: Disposable? = null
    //用户信息
    private var user: UserData? = null

    private fun refreshTransferState() {
        // Both flags are reset first and stay false unless the type is 2, the sp_hy_switch
        // preference is on (default true) and remain_exp parses above zero. In that case the from
        // side becomes expandable when fromMainAccount is true, otherwise the to side.
        fromExpandable.set(false)
        toExpandable.set(false)

        if (transferType.get() == 2) {
            if (SpUtils.getDefault().getBooleanOr("sp_hy_switch", true)) {
                var totalAmount = DigitalAmountFormatter.parseDecimal(balanceBean.remain_exp)
                if (totalAmount > 0.0) {
                    fromExpandable.set(fromMainAccount.get())
                    toExpandable.set(!fromMainAccount.get())
                }
            }
        }
    }

    /**
     * Set only by refreshBalances from commonData.mainStr. Reading it before then throws, which
     * the watcher and Max catch.
     */
    private lateinit var mainBalance: String

    /**
     * The available value of the coinsList entry matching selectedCurrency.
     */
    private var availableBalance: String? = null

    fun refreshBalances() {
        try {
            // If several entries share the selected currency, the last one wins. If none matches,
            // `availableBalance` stays at zero.
            availableBalance = "0"
            for (data in coinsList) {
                if (TextUtils.equals(
                        data.currency,
                        selectedCurrency.get())) {
                    availableBalance = data.available
                }
            }


            mainBalance = commonData.mainStr

            // balanceText describes the from side and balanceDisplay the to side. Example: with
            // fromMainAccount true, mainStr 100 and an available value of 5, balanceText shows 100
            // and balanceDisplay shows 5, each after the localized available label.
            balanceText.set(availableLabel + ": " +
                            if (fromMainAccount.get()) {
                                mainBalance
                            } else {
                                availableBalance
                            })

            balanceDisplay.set(availableLabel + ": " +
                            if (fromMainAccount.get()) {
                                availableBalance
                            } else {
                                mainBalance
                            })
            // Runs last, so an exception above also skips the expandable refresh.
            refreshTransferState()
        } catch (e: Exception) {

        }
    }

    fun submitTransfer(context: Context) {
        // Each side maps to 2 when its label contains mainLabel and to 1 otherwise, so moving from
        // main to spot sends from 2 and to 1. The amount is sent as the entered string.
        val type1 = if (fromAccount.get()!!.contains(mainLabel)) 2 else 1
        val type2 = if (!toAccount.get()!!.contains(mainLabel)) 1 else 2

        val jsonObject = JsonObject()
        jsonObject.addProperty("from", type1)
        jsonObject.addProperty("to", type2)
        jsonObject.addProperty("currency", selectedCurrency.get())
        jsonObject.addProperty("amount", amount.get())
        var requestBody = jsonObject.toString().toRequestBody("application/json".toMediaType())
        RetrofitClient.withTracking().createService(NftApi::class.java).transferNft(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                // The dialog shown here is dismissed in both the result and the error branch.
                showDialog()
            }.subscribe({
                dismissDialog()
                if (it.isSuccess()) {
                    finish()
                } else if ("240214" == it.errcode) {
                    DialogUtils.showOkDialog(
                        context,
                        getStringWithArgs(R.string.App_Transfer_ConfirmToast2, (it.data as CommonData).quota + selectedCurrency.get())
                    )
                } else {
                    // The toast appears only when handleErrorCode reports that it did not handle
                    // the code.
                    if (!CommUtils.handleErrorCode(context, it.errcode)) {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
                    }
                }
            }, {
                dismissDialog()
                CommUtils.handleNetworkError(it)
            })
    }

    //获取币种数据
    @SuppressLint("CheckResult")
    fun loadCoinsList() {
        RetrofitClient.getInstance().createService(NftApi::class.java).getNftCurrencies()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({
                if (it.isSuccess()) {
                    val temp = mutableListOf<String>()
                    // The list is cleared only on a successful response, so a failed one keeps the
                    // previous marks. Entries without a currencyMark are skipped.
                    currencyMarks.clear()
                    it.data?.forEach { data ->
                        data.currencyMark?.let { temp.add(it) }
                    }

                    currencyMarks.addAll(temp)
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
                }
            }, {
                // Request errors are only logged.
                KLog.d(it)
            })

    }

    /**
     * 获取币种余额
     */
    @SuppressLint("CheckResult")
    fun loadCurrencyBalance() {
        // On success this replaces `commonData` and recomputes both balance texts, unless another
        // currency was chosen meanwhile. Auth or network errors go to the login-error handler.
        val requestCurrency = selectedCurrency.get()
        RetrofitClient.withAccessToken().createService(OtcApi::class.java)
            .getAssetBalance(selectedCurrency.get())
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                // A response with isSuccess false leaves commonData and both balance texts
                // unchanged.
                if (it.isSuccess && TextUtils.equals(requestCurrency, selectedCurrency.get())) {
                    commonData = it.data
                    refreshBalances()
                }
            }, {

                CommUtils.handleLoginError(it)
            })
    }

    /**
     * Per-currency balance entries from getBalanceList. refreshBalances reads their available
     * value.
     */
    private val coinsList = ArrayList<CoinsListData>()
    /**
     * Filled by loadCoinsList for the currency selector.
     */
    val currencyMarks = arrayListOf<String>()

    fun initFromBundle(bundle: Bundle, context: Context) {
        // Both labels are appended on each call.
        accountLabels.add(mainLabel)
        accountLabels.add(spotLabel)

        // The account name comes from the cached user's realName, falling back to the
        // sp_account_name preference.
        user = CacheManager.get(context).getObject("cache_user", object : TypeToken<UserData>() {

        })
        accountName = if (user != null) {
            user!!.realName
        } else {
            SpUtils.getDefault().getString("sp_account_name")

        }

        // bundle_flag defaults to true, which gives fromMainAccount false, a mainLabel source and
        // a spotLabel target.
        fromMainAccount.set(!bundle.getBoolean("bundle_flag", true))

        // transferType is still 0 here unless resetCommand has already run, so this normally
        // equals !fromMainAccount.
        fromEnabled.set((!fromMainAccount.get() && transferType.get() != 1))

        selectedCurrency.set(bundle.getString("bundle_value", "USDT"))
        // Keeps a copy so that resetCommand can reapply the currency.
        currency = selectedCurrency.get()
        if (fromMainAccount.get()) {
            fromAccount.set(spotLabel)
            toAccount.set(mainLabel)
        } else {
            fromAccount.set(mainLabel)
            toAccount.set(spotLabel)
        }

        // The three requests are independent and can finish in any order. refreshBalances runs
        // after both the balance response and the balance-list response, so the texts are complete
        // once both have arrived.
        loadCurrencyBalance()
        loadCoinsList()
        loadTransferTargets()
    }

    @SuppressLint("CheckResult")
    fun loadTransferTargets() {
        // When not logged in, coinsList stays empty and availableBalance stays "0".
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        RetrofitClient.getInstance().createService(NftApi::class.java).getBalanceList("")
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({
                if (it.isSuccess()) {


                    coinsList.clear()
                    coinsList.addAll(it.data)
                    // coinsList is replaced in full before the balance texts are recomputed.
                    refreshBalances()


                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
                }
            }, {
                KLog.d(it)
            })
    }

    fun onSubmitClick(context: Context) {
        submitTransfer(context);
    }

    override fun onStart() {
        super.onStart()
        // Any TitleHolder posted on RxBus while started closes this screen. The subscription is
        // removed in onStop and created anew on each onStart.
        val rxbus = RxBus.getDefault().toObservable(TitleHolder::class.java)
        disposable = rxbus.subscribe({ finish() }, {})

        RxSubscriptions.add(disposable)
    }

    override fun onStop() {
        super.onStop()
        RxSubscriptions.remove(disposable)
    }

    fun selectCurrency(currency1: String?) {
        currency = currency1
        this.selectedCurrency.set(currency1)
        // Only the balance request is sent again. availableBalance for the new currency is
        // recalculated when that response calls refreshBalances.
        loadCurrencyBalance()
    }
}
