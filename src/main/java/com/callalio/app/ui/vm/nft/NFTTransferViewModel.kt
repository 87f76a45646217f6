/*
 * Backs a screen that moves an amount of one currency between two accounts: the one labelled
 * spotAccountLabel and the one named spotAccountName. initialize() sets the starting direction and
 * currency from the Bundle, then starts three requests. Each request's success handler may call
 * refreshBalances(), which turns the shared coinsList and commonData into mainBalance,
 * availableBalance and the two balance texts. The dropdown and asset commands swap the accounts or
 * change the currency and then refetch. The amount watcher caps input at the source balance, and
 * submitTransfer() posts the final JSON.
 */
package com.callalio.app.ui.vm.nft

import me.goldze.mvvmhabit.binding.command.BindingAction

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
import app.http.service.NftApi
import app.http.service.OtcApi
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DialogUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.CommonData
import com.callalio.app.http.api.asset.HyAssetData
import com.callalio.app.http.api.manager.CurrencyListData
import com.callalio.app.http.api.nft.CoinsListData
import com.callalio.app.http.api.nft.NFTCurrencyData
import com.callalio.app.http.api.user.UserData
import app.storage.CacheManager
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.fragment.otc.OtcLogFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.reflect.TypeToken
import com.networkbench.com.google.gson.JsonObject
import event.FinishEvent
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ApiClient
import network.ApiErrorUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import resource.ResourceUtils
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

/**
 * Every field is assigned in init; the lambdas capture this and read fields only when they run, so
 * a command may refer to a field assigned further down as long as no command fires during
 * construction.
 */
class NFTTransferViewModel(application: Application) : MyBaseViewModel(application) {
    val backCommand: BindingCommand<*>
    val transferTitle: ObservableField<String?>
    private val historyTitle: ObservableField<String?>
    private val historyCommand: BindingCommand<*>
    val selectAssetLabel: ObservableField<String?>
    val selectedCurrency: ObservableField<String?>
    val assetListVisible: ObservableBoolean
    val assetSelectCommand: BindingCommand<*>
    val dropdownVisible: ObservableBoolean
    val cancelLabel: ObservableField<String?>
    val confirmLabel: ObservableField<String?>
    val toggleFromCommand: BindingCommand<*>
    /**
     * Filled only by fetchCoinsList() and read by refreshBalances() to find availableBalance for
     * the selected currency.
     */
    private val coinsList: MutableList<CoinsListData?>
    val toCommand: BindingCommand<*>
    /**
     * Starts as an empty CommonData and is replaced by each accepted asset-info reply;
     * refreshBalances() reads mainStr from it.
     */
    private var commonData: CommonData?
    private val currencyList: CurrencyListData
    /**
     * Only its remain_exp is read here, in updateMaxVisibility(), where it must be above zero for
     * either max toggle to be enabled.
     */
    private val balanceBean: HyAssetData.BalanceListBean
    /**
     * True while fromAccount starts with spotAccountLabel; it decides which balance goes to the
     * "from" text and which to the "to" text.
     */
    private val fromSpot: ObservableBoolean
    /**
     * Recomputed after each direction change: true only when the source is not the
     * spotAccountLabel side and accountType is not 1.
     */
    private val transferEnabled: ObservableBoolean
    /**
     * Set by switchCommand and toAccountCommand, cleared by the asset and cancel commands;
     * toCommand reassigns accounts only while it is true.
     */
    val switching: ObservableBoolean
    /**
     * Tells toCommand which side the open dropdown edits: true for "from", false for "to".
     */
    private var directionFrom: Boolean
    val fromLabel: ObservableField<String?>
    val fromAccount: ObservableField<String?>
    val fromBalanceText: ObservableField<String?>
    private val maxVisible: ObservableBoolean
    val maxEnabled: ObservableBoolean
    val maxCommand: BindingCommand<*>
    val marginEnabled: ObservableBoolean
    val marginCommand: BindingCommand<*>
    val switchFlag: ObservableBoolean
    val switchCommand: BindingCommand<*>
    val spotAccountName: String?
    private val otcAccountName: String?
    private val marginAccountName: String?
    private val fundingAccountName: String?
    private val contractAccountName: String?
    private val spotAccountLabel: String?
    private val availableLabel: String?
    val currencyTabs: ArrayList<String?>
    val currencyMarks: ArrayList<String>
    /**
     * Seeded with the current account of the side being edited when the dropdown opens; toCommand
     * applies whatever value it holds when confirmed.
     */
    var selectedAccount: String?
    val toLabel: ObservableField<String?>
    val toAccount: ObservableField<String?>
    val toBalanceText: ObservableField<String?>
    val toAccountCommand: BindingCommand<*>
    val amountLabel: ObservableField<String?>
    val amountInfoLabel: ObservableField<String?>
    val amount: ObservableField<String?>
    val amountWatcher: TextWatcher
    val maxLabel: ObservableField<String?>
    val maxClickCommand: BindingCommand<*>
    val amountValid: ObservableBoolean
    val confirmText: ObservableField<String?>
    val confirmEnabled: ObservableBoolean
    val confirmCommand: BindingCommand<*>
    private var accountName: String
    /**
     * Starts at 0 and changes only through accountTypeOf(). Value 1 disables transferEnabled, and
     * value 2 is the only one that lets updateMaxVisibility() enable a toggle.
     */
    private val accountType: ObservableInt
    private val otpHint: ObservableField<String?>
    private val balanceWatcher: TextWatcher
    private var user: UserData? = null
    var currency: String? = null
    /**
     * Taken from commonData.mainStr; it is the source balance when fromAccount does not start with
     * spotAccountName.
     */
    private var mainBalance: String? = null
    /**
     * Reset to "0" on every refresh, then taken from the matching coinsList entry; it is the
     * source balance when fromAccount starts with spotAccountName.
     */
    private var availableBalance: String? = null
    private var subscription: Disposable? = null

    init {
        backCommand = BindingCommand<Any>(BindingAction { this.finish() })
        transferTitle = ObservableField(
            getString3(
                R.string.App_Transfer_Transfer
            )
        )
        historyTitle = ObservableField(
            getString3(
                R.string.App_Transfer_TransferHistory
            )
        )
        // Opens the history list with bundle_flag set to true.
        historyCommand = BindingCommand<Any>(BindingAction {
            val bundle = Bundle()
            bundle.putBoolean("bundle_flag", true)
            startContainerBar(
                OtcLogFragment::class.java.getCanonicalName(),
                bundle
            )
        })
        selectAssetLabel = ObservableField(
            getString3(R.string.App_Transfer_SelectAsset)
        )
        selectedCurrency = ObservableField("USDT")
        assetListVisible = ObservableBoolean(false)
        // Clearing switching first means the later confirm in toCommand only reselects the
        // currency and does not touch the accounts.
        assetSelectCommand = BindingCommand<Any>(BindingAction {
            switching.set(false)
            assetListVisible.set(!assetListVisible.get())
            dropdownVisible.set(true)
        })
        dropdownVisible = ObservableBoolean(false)
        cancelLabel = ObservableField(
            getString3(R.string.App_Common_Cancel)
        )
        confirmLabel = ObservableField(
            getString3(R.string.App_Common_Confirm)
        )
        // Closes the dropdown without applying anything, because toCommand is not run.
        toggleFromCommand = BindingCommand<Any>(BindingAction {
            dropdownVisible.set(false)
            switching.set(false)
        })
        coinsList = ArrayList<CoinsListData?>()
        // Applies the account picked in the dropdown to the "from" or "to" side
        toCommand = BindingCommand<Any>(BindingAction {
            dropdownVisible.set(false)
            // Example: directionFrom is true and selectedAccount is "X", which does not start with
            // spotAccountLabel. Then from becomes X, to becomes spotAccountLabel and accountType
            // becomes accountTypeOf(X). If X did start with spotAccountLabel, to would become
            // spotAccountName and accountType would stay as it was.
            if (switching.get()) {
                if (directionFrom) {
                    fromAccount.set(selectedAccount)
                    if (selectedAccount!!.startsWith(spotAccountLabel!!)) {
                        toAccount.set(spotAccountName)
                    } else {
                        toAccount.set(spotAccountLabel)
                        selectedAccount?.let { accountType.set(accountTypeOf(it)) }
                    }
                } else {
                    toAccount.set(selectedAccount)
                    if (selectedAccount!!.startsWith(spotAccountLabel!!)) {
                        fromAccount.set(spotAccountName)
                        selectedAccount?.let { accountType.set(accountTypeOf(it)) }
                    } else {
                        fromAccount.set(spotAccountLabel)
                    }
                }
                // Both flags are recomputed after the swap, and the balances are redrawn because
                // the from and to texts depend on fromSpot.
                fromSpot.set(fromAccount.get()!!.startsWith(spotAccountLabel!!))
                transferEnabled
                    .set(!fromSpot.get() && accountType.get() != 1)
                refreshBalances()
            }
            // Runs on every confirm, switching or not. It refetches asset info for the current
            // currency, clears the amount and sets amountValid to false through
            // updateMaxEnabled(0.0).
            selectCurrency(this.currency)
            amount.set("")
            updateMaxEnabled(0.0)
        })
        commonData = CommonData()
        currencyList = CurrencyListData()
        balanceBean = HyAssetData.BalanceListBean()
        fromSpot = ObservableBoolean(true)
        transferEnabled = ObservableBoolean(true)
        switching = ObservableBoolean(false)
        directionFrom = true
        fromLabel = ObservableField(getString3(R.string.App_Transfer_From))
        fromAccount = ObservableField()
        fromBalanceText = ObservableField()
        maxVisible = ObservableBoolean(false)
        maxEnabled = ObservableBoolean(false)
        // maxCommand and marginCommand share maxVisible; each toggles it only while its own enable
        // flag is set.
        maxCommand = BindingCommand<Any>(BindingAction {
            if (maxEnabled.get()) maxVisible.set(!maxVisible.get())
        })
        marginEnabled = ObservableBoolean(false)
        marginCommand = BindingCommand<Any>(BindingAction {
            if (marginEnabled.get()) maxVisible.set(!maxVisible.get())
        })
        switchFlag = ObservableBoolean(false)
        // switchFlag is flipped rather than set because ObservableBoolean notifies only when its
        // value changes, so every open is seen by observers.
        switchCommand = BindingCommand<Any>(BindingAction {
            selectedAccount = fromAccount.get()
            switchFlag.set(!switchFlag.get())
            dropdownVisible.set(true)
            switching.set(true)
            directionFrom = true
        })
        // accountTypeOf() matches these exact resource strings, and the "starts with" checks
        // elsewhere compare against spotAccountName and spotAccountLabel.
        spotAccountName = getString3(R.string.NFT_0829_D4)
        otcAccountName = getString3(R.string.App_Transfer_OtcAccount)
        marginAccountName = getString3(R.string.App_Transfer_MarginAccount)
        fundingAccountName = getString3(R.string.App_0817_B14)
        contractAccountName = getString3(R.string.App_0925_B2)
        spotAccountLabel = ResourceUtils.getString(R.string.App_BalanceSpot_SpotBalance)
        availableLabel = getString3(R.string.App_Common_Available)
        currencyTabs = ArrayList<String?>()
        currencyMarks = ArrayList<String>()
        selectedAccount = ""
        toLabel = ObservableField(getString3(R.string.App_Transfer_TransferTo))
        toAccount = ObservableField()
        toBalanceText = ObservableField()
        toAccountCommand = BindingCommand<Any>(BindingAction {
            selectedAccount = toAccount.get()
            switchFlag.set(!switchFlag.get())
            dropdownVisible.set(true)
            switching.set(true)
            directionFrom = false
        })
        amountLabel = ObservableField(getString3(R.string.App_Transfer_TransferAmount))
        amountInfoLabel = ObservableField(getString3(R.string.App_Transfer_TransferAmountInfo))
        amount = ObservableField()
        amountWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            // Example: fromAccount starts with spotAccountName, availableBalance is "5" and "7.5"
            // is typed, so amount becomes format(5.0, 8). Within the cap, the text is truncated to
            // 8 decimals instead. The capped or truncated value written back is already within
            // limits, so a repeated pass leaves it unchanged.
            override fun afterTextChanged(editable: Editable) {
                try {
                    val balance =
                            NumberUtils.parseDouble(
                                amount
                                    .get()
                            )
                    // Caps the amount at the balance of the source account
                    val max =
                            if (fromAccount
                                    .get()!!
                                    .startsWith(
                                        spotAccountName!!
                                    )
                            ) {
                                NumberUtils.parseDouble(availableBalance)
                            } else {
                                NumberUtils.parseDouble(mainBalance)
                            }
                    if (balance > max) {
                        amount.set(
                            NumberUtils.format(max, 8)
                        )
                    } else {
                        amount.set(
                            CommUtils
                                .truncateDecimal(
                                    amount
                                        .get(), 8
                                )
                        )
                    }
                    // Gets the typed value before capping, so typing 7.5 over a balance of 5 still
                    // sets amountValid to true.
                    updateMaxEnabled(balance)
                } catch (e: Exception) {
                }
            }
        }
        maxLabel = ObservableField(getString3(R.string.App_OtcPlaceBuyOrder_Max))
        // Fills the amount with the whole balance of the source side, chosen by the same
        // spotAccountName prefix test as the watcher. Any exception leaves the amount as it was.
        maxClickCommand = BindingCommand<Any>(BindingAction {
            try {
                val max = NumberUtils.parseDouble(
                    if (fromAccount.get()!!.startsWith(spotAccountName!!)
                    ) availableBalance
                    else mainBalance
                )
                amount.set(
                    NumberUtils.format(max, 8)
                )
                updateMaxEnabled(max)
            } catch (e: Exception) {
            }
        })
        amountValid = ObservableBoolean(false)
        confirmText = ObservableField(getString3(R.string.App_Common_Confirm))
        confirmEnabled = ObservableBoolean(false)
        confirmCommand = BindingCommand<Any>(BindingAction {
            confirmEnabled.set(!confirmEnabled.get())
        })
        accountName = ""
        accountType = ObservableInt(0)
        otpHint = ObservableField(getString3(R.string.App_MailRegister_EnterOtp))
        balanceWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val amountValue =
                        NumberUtils.parseDouble(
                            amount
                                .get()
                        )
                amountValid.set(amountValue > 0.0)
            }
        }
    }

    /**
     * Both toggles are cleared first and re-enabled only when accountType is 2, the "sp_hy_switch"
     * preference (default true) is set and remain_exp is above zero; then exactly one of them is
     * on, chosen by fromSpot.
     */
    private fun updateMaxVisibility() {
        maxEnabled.set(false)
        marginEnabled.set(false)
        if (((accountType.get() == 2)
                    && SpHelper.getInstance()
                .getBoolean(
                    "sp_hy_switch", true
                )) && NumberUtils.parseDouble(
                balanceBean.remain_exp
            ) > 0.0
        ) {
            maxEnabled.set(fromSpot.get())
            marginEnabled.set(!fromSpot.get())
        }
    }

    /**
     * Sets amountValid, not a max flag: true for any positive amount, false for zero or a negative
     * amount.
     */
    private fun updateMaxEnabled(amountVal: Double) {
        if (amountVal > 0) {
            amountValid.set(true)
        } else {
            amountValid.set(false)
        }
    }

    /**
     * The currency is captured before the call, and the reply is applied only if the selection
     * still matches. Example: a request for USDT is sent, the user picks BTC, and the USDT reply
     * arrives later and is dropped. Failures are only logged, so commonData keeps its previous
     * value.
     */
    @SuppressLint("CheckResult")
    fun fetchCommonData() {
        val requestCurrency = selectedCurrency.get()
        ApiClient.getInstance().create(
            OtcApi::class.java
        )
            .getAssetInfo(selectedCurrency.get())
            .compose(
                RxUtils.bindToLifecycle(
                    getLifecycleProvider()
                )
            )
            .compose(
                RxUtils.schedulersTransformer()
            )
            .subscribe(
                { httpResponse: Any? ->
                    val response = httpResponse as BaseResponse<CommonData>
                    if (response.isSuccess && TextUtils.equals(requestCurrency, selectedCurrency.get())) {
                        commonData = response.data
                        refreshBalances()
                    }
                },
                { throwable: Throwable? -> AppUtils.logError(throwable) })
    }

    /**
     * On success the list is rebuilt from scratch, and entries without a currencyMark are skipped.
     * A failed response shows the server error as a toast.
     */
    @SuppressLint("CheckResult")
    fun fetchCurrencyMarks() {
        ApiClient.getInstance().create(
            NftApi::class.java
        )
            .getNftCurrencies()
            .compose(
                RxUtils.bindToLifecycle(
                    getLifecycleProvider()
                )
            )
            .compose(
                RxUtils.schedulersTransformer()
            )
            .doOnSubscribe { disposable: Disposable? -> }
            .subscribe(
                { httpResponse: Any? ->
                    val response = httpResponse as BaseResponse<MutableList<NFTCurrencyData?>?>
                    if (response.isSuccess) {
                        currencyMarks.clear()
                        if (response.data != null) {
                            for (currencyItem in response.data!!) {
                                if (currencyItem!!.currencyMark != null) {
                                    currencyMarks.add(currencyItem.currencyMark!!)
                                }
                            }
                        }
                    } else {
                        ToastUtils.showInfo(
                            ApiErrorUtils.getErrorMessage(response)
                        )
                    }
                },
                { throwable: Throwable? ->
                    KLog.e(
                        throwable
                    )
                })
    }

    /**
     * Keeps currency and selectedCurrency equal before fetching, so the stale-reply check in
     * fetchCommonData() compares against the new value.
     */
    fun selectCurrency(otcCurrency: String?) {
        currency = otcCurrency
        selectedCurrency.set(currency)
        fetchCommonData()
    }

    /**
     * Expected once per screen, after construction. The display name comes from the cached user's
     * realName, or from the "sp_account_name" preference when no user is cached.
     */
    fun initialize(bundle: Bundle, context: Context?) {
        currencyTabs.add(spotAccountName)
        currencyTabs.add(spotAccountLabel)
        user =
            CacheManager.get(context).getObject(
                "cache_user",
                object : TypeToken<UserData?>() {
                })
        if (user != null) {
            accountName = user!!.realName
        } else {
            accountName = SpHelper.getInstance().getString(
                "sp_account_name"
            )
        }
        // bundle_flag defaults to true, which gives fromSpot false and a source of
        // spotAccountName. Example: passing false makes fromSpot true, with from set to
        // spotAccountLabel and to set to spotAccountName. accountType is still 0 here, so
        // transferEnabled simply equals !fromSpot.
        fromSpot.set(!bundle.getBoolean("bundle_flag", true))
        transferEnabled
            .set(!fromSpot.get() && accountType.get() != 1)
        selectedCurrency
            .set(bundle.getString("bundle_value", "USDT"))
        currency = selectedCurrency.get()
        if (fromSpot.get()) {
            fromAccount.set(spotAccountLabel)
            toAccount.set(spotAccountName)
        } else {
            fromAccount.set(spotAccountName)
            toAccount.set(spotAccountLabel)
        }
        // The three requests run independently and their replies may arrive in any order.
        // refreshBalances() runs after each one that carries balance data, so the texts settle
        // once both the asset-info and coin-list replies are in.
        fetchCommonData()
        fetchCurrencyMarks()
        fetchCoinsList()
    }

    /**
     * Any FinishEvent on the RxBus closes this screen. The subscription is registered so
     * onDestroy() can remove it.
     */
    override fun onCreate() {
        super.onCreate()
        subscription = RxBus.getDefault()
            .toObservable(
                FinishEvent::class.java
            )
            .subscribe(
                {
                    this.finish()
                }, { throwable: Throwable? -> })
        RxSubscriptions.add(subscription)
    }

    /**
     * Does nothing when "sp_login" is false; coinsList then stays empty and availableBalance shows
     * "0".
     */
    @SuppressLint("CheckResult")
    fun fetchCoinsList() {
        if (!SpHelper.getInstance().getBoolean(
                "sp_login"
            )
        ) return
        ApiClient.getInstance().create(
            NftApi::class.java
        )
            .getBalanceList("")
            .compose(
                RxUtils.bindToLifecycle(
                    getLifecycleProvider()
                )
            )
            .compose(
                RxUtils.schedulersTransformer()
            )
            .doOnSubscribe { disposable: Disposable? -> }
            .subscribe(
                { httpResponse: Any? ->
                    val response = httpResponse as BaseResponse<MutableList<CoinsListData?>?>
                    if (response.isSuccess) {
                        coinsList.clear()
                        coinsList.addAll(
                            response.data!!
                        )
                        refreshBalances()
                    } else {
                        ToastUtils.showInfo(
                            ApiErrorUtils.getErrorMessage(response)
                        )
                    }
                },
                { throwable: Throwable? ->
                    KLog.e(
                        throwable
                    )
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(subscription)
    }

    /**
     * When several coinsList entries share the selected currency, the last one wins. If commonData
     * is null, reading mainStr throws and the exception is swallowed, so availableBalance is
     * updated but both texts keep their old values.
     */
    fun refreshBalances() {
        try {
            availableBalance = "0"
            for (coinItem in coinsList) {
                // availableBalance is taken from the coinsList entry whose currency matches the
                // selected one. If none matches, it stays at zero.
                if (TextUtils.equals(
                        coinItem!!.currency,
                        selectedCurrency.get()
                    )
                ) availableBalance =
                        coinItem.available
            }
            mainBalance = commonData!!.mainStr
            // Example: fromSpot is true, mainStr is "10" and available is "3", so from shows
            // availableLabel + ": 10" and to shows availableLabel + ": 3".
            fromBalanceText.set(
                availableLabel + ": " + (if (fromSpot.get()) mainBalance else availableBalance)
            )
            toBalanceText
                .set(
                    availableLabel + ": " + (if (fromSpot.get()) availableBalance else mainBalance)
                )
            updateMaxVisibility()
        } catch (e: Exception) {
        }
    }

    /**
     * Maps an exact account title to a type code. Any title not listed, including the spot names,
     * gets 3, the same as the OTC account.
     */
    private fun accountTypeOf(accountTitle: String): Int {
        return when (accountTitle) {
            marginAccountName -> 1
            otcAccountName -> 3
            fundingAccountName -> 2
            contractAccountName -> 4
            else -> 3
        }
    }

    /**
     * Each side is coded 2 when its account starts with spotAccountName and 1 otherwise. Example:
     * from is spotAccountName and to is spotAccountLabel, so the body holds from 2 and to 1, along
     * with the currency and the amount string.
     */
    fun submitTransfer(context: Context?) {
        val fromType =
            if (fromAccount.get()!!.startsWith(
                    spotAccountName!!
                )
            ) '\u0002'.code else 1
        val toType =
            if (toAccount.get()!!.startsWith(
                    spotAccountName!!
                )
            ) '\u0002'.code else 1
        val jsonObject = JsonObject()
        jsonObject.addProperty("from", fromType)
        jsonObject.addProperty("to", toType)
        jsonObject.addProperty("currency", selectedCurrency.get())
        jsonObject.addProperty("amount", amount.get())
        ApiClient.getInstance().create(
            NftApi::class.java
        ).transferNft(
            jsonObject.toString().toRequestBody("application/json".toMediaType())
        )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { this.showDialog() }
            .subscribe(
                { httpResponse: Any? ->
                    val response = httpResponse as BaseResponse<CommonData?>
                    dismissDialog()
                    if (response.isSuccess) {
                        finish()
                    } else if ("240214" == response.errcode) {
                        val bean =
                            response.data
                        DialogUtils.showOkDialog(
                            context, getString2(
                                R.string.App_Transfer_ConfirmToast2, bean!!.quota
                                        + selectedCurrency.get()
                            )
                        )
                    } else if (!AppUtils.handleErrorCode(
                            context, response.errcode
                        )
                    ) {
                        ToastUtils.showInfo(
                            ApiErrorUtils.getErrorMessage(response)
                        )
                    }
                },
                { throwable: Throwable? ->
                    dismissDialog()
                    AppUtils.handleError(throwable)
                })
    }

    /**
     * Calls submitTransfer() directly, with no further checks on the amount or the accounts.
     */
    fun confirmTransfer(context: Context?) {
        submitTransfer(context)
    }
}
