/*
 * Drives the payment screen for a mining order. Each resume fetches payment info for orderId,
 * which fills paymentInfo, checks the spot account on the first load only, stores the discount
 * price, loads coupons and restarts the countdown from the server's remaining pay time. The toggle
 * commands flip walletChecked and spotChecked, and payCommand sends those choices with the order
 * id. checkBalance and updateInsufficientFunds compare the chosen balances with the order price,
 * while the recharge commands raise and clear needsRecharge. PaymentCountdownTimer writes the time
 * fields back into this model, and the timer is cancelled on pause and stop.
 */
package app.mining

import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.http.service.MiningApi2
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.resource.LangManager
import theme.ThemeUtils
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningCouponAvailable
import com.callalio.app.http.api.mining.MiningCouponItem
import com.callalio.app.http.api.mining.MiningPaymentInfo
import com.callalio.app.ui.fragment.CoinFragment
import com.callalio.app.ui.fragment.otc.CreditCardFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.atomic.AtomicBoolean

class MiningPaymentViewModel(context: Application) : AppBaseViewModel(context) {

    /**
     * Null until the host sets it. While it is null, payCommand and onResume do nothing.
     * PaymentCountdownTimer also reads it to query again after expiry.
     */
    val orderId = MutableLiveData<String?>(null)
    val paymentInfo = MutableLiveData<MiningPaymentInfo?>(null)

    /**
     * Two-digit strings that PaymentCountdownTimer updates each second; they are set to "00" once
     * time runs out.
     */
    val hoursText = MutableLiveData("")
    val minutesText = MutableLiveData("")
    val secondsText = MutableLiveData("")

    val walletChecked = MutableLiveData(false)
    val spotChecked = MutableLiveData(false)

    /**
     * Null until a countdown result exists, which makes updateInsufficientFunds return early. It
     * is false while ticking and true once expired.
     */
    val countdownFinished = MutableLiveData<Boolean?>(null)

    private var countDownTimer: CountDownTimer? = null

    val paySuccess = MutableLiveData(false)
    val errorMessage = MutableLiveData<String?>(null)
    val confirmDialogVisible = MutableLiveData<Boolean?>(null)
    val needsRecharge = MutableLiveData(false)

    val insufficientFunds = MutableLiveData(false)

    /**
     * Resolved once at construction, unlike rechargeLabel, which calls getString on every read.
     */
    val remainingTimeLabel = LangManager.getString2(R.string.Web_1028_D5)

    val rechargeLabel: String
        get() = getString(R.string.Web_0727_D65) + " >"

    val timeSeparator = ":"
    val hashRateUnit = "TH/s"
    val currencyUnit = "USDT"

    /**
     * Set from each payment-info response and read later by loadCoupons. It must hold a numeric
     * string by then, because loadCoupons converts it with toFloat.
     */
    private val discountPrice = ObservableField<String?>("")
    /**
     * getAndSet returns true only the first time, so spot is checked by default once and later
     * refreshes keep the user's selection.
     */
    private val firstLoad = AtomicBoolean(true)

    val discountText = ObservableField("")
    val hasDiscount = MutableLiveData(false)
    /**
     * Cleared and refilled on each load; only its emptiness affects the discount display.
     */
    private var couponList: MutableList<MiningCouponItem>? = mutableListOf()

    /**
     * These stay 0 until initColors is called with a themed context.
     */
    private var primaryColor: Int = 0
    private var mutedColor: Int = 0

    val colorPrimary: Int get() = primaryColor
    val colorMuted: Int get() = mutedColor

    fun initColors(context: Context) {
        primaryColor = ThemeUtils.getAttrColor(context, R.attr.clr_ff009392_ff009392)
        mutedColor = ThemeUtils.getAttrColor(context, R.attr.clr_59272622_59f9f9f9)
    }

    val walletToggleCommand = BindingCommand<Any?>(BindingAction {
        // A null value counts as unchecked, so the first toggle sets the flag to true.
        walletChecked.value = walletChecked.value != true
    })
    val spotToggleCommand = BindingCommand<Any?>(BindingAction {
        spotChecked.value = spotChecked.value != true
    })
    val rechargeCommand = BindingCommand<Any?>(BindingAction {
        needsRecharge.value = true
    })
    val payCommand = BindingCommand<Any?>(BindingAction {
        orderId.value?.let { requestPay(it, walletChecked.value == true, spotChecked.value == true) }
    })
    val refreshCommand = BindingCommand<Any?>(BindingAction {
        finish()
    })
    val openCoinCommand = BindingCommand<Any?>(BindingAction {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        // Opens CoinFragment with bundle_flag set to true, then hides the recharge prompt.
        openContainerBarWithArgs(CoinFragment::class.java.canonicalName, bundle)
        dismissRechargeCommand.execute()
    })
    val closeDialogCommand = BindingCommand<Any?>(BindingAction {
        // Flips dialog visibility, with null counting as hidden, and also clears needsRecharge.
        confirmDialogVisible.value = confirmDialogVisible.value != true
        dismissRechargeCommand.execute()
    })
    val openCreditCardCommand = BindingCommand<Any?>(BindingAction {
        openContainerBar(CreditCardFragment::class.java.canonicalName)
        dismissRechargeCommand.execute()
    })
    /**
     * It is declared after the commands that execute it, which works because those lambdas only
     * run after construction has finished.
     */
    val dismissRechargeCommand = BindingCommand<Any?>(BindingAction {
        needsRecharge.value = false
    })

    @SuppressLint("CheckResult")
    fun queryPaymentInfo(orderId: String) {
        val body = JsonObject().also {
            it.addProperty("order_id", orderId)
        }
        RetrofitClient.withTracking()
            .createService(MiningApi2::class.java)
            .getPaymentInfo(body.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response is BaseResponse<*>) {
                    if (response.data is MiningPaymentInfo) {
                        if (response.isSuccess) {
                            val data = response.data as MiningPaymentInfo
                            paymentInfo.value = data
                            if (firstLoad.getAndSet(false)) {
                                spotChecked.value = true
                            }
                            discountPrice.set(data.discountPrice)
                            loadCoupons()
                            // payRemainTime is converted from seconds to milliseconds; for
                            // example, 125 becomes 125000.
                            startCountdown(data.payRemainTime * 1000L)
                        } else {
                            CommUtils.showError(response)
                        }
                    } else {
                        // In this case the response data is not a MiningPaymentInfo. The error is
                        // shown and insufficientFunds is reset to false.
                        CommUtils.showError(response)
                        insufficientFunds.value = false
                    }
                }
            }, { throwable ->
                dismissDialog()
                CommUtils.handleNetworkError(throwable)
            })
    }

    @SuppressLint("CheckResult")
    fun requestPay(orderId: String, isWealth: Boolean, isSpot: Boolean) {
        val body = JsonObject().also {
            it.addProperty("order_id", orderId)
            // Each key is added only when its flag is true, so an unselected account is left out
            // rather than sent as 0. For example, wallet only gives {"order_id":…, "is_wealth":1}.
            if (isWealth)
                it.addProperty("is_wealth", if (isWealth) 1 else 0)
            if (isSpot)
                it.addProperty("is_spot", if (isSpot) 1 else 0)
        }
        RetrofitClient.withTracking()
            .createService(MiningApi2::class.java)
            .payOrder(body.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response is BaseResponse<*>) {
                    if (response.isSuccess) {
                        paySuccess.value = true
                    } else {
                        // If the server sends no msg, the generic network message is used instead.
                        errorMessage.value = response.msg
                            ?: LangManager.getString2(R.string.App_NetworkErrorScreen_PleaseCheckNetwork)
                    }
                }
            }, { throwable ->
                dismissDialog()
                CommUtils.handleNetworkError(throwable)
            })
    }

    @SuppressLint("CheckResult")
    fun loadCoupons() {
        RetrofitClient.withTracking()
            .createService(MiningApi2::class.java)
            .getAvailableCoupons(JsonObject().toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({ response ->
                if (response.isSuccess) {
                    // The three coupon groups may each be null; a null group is simply skipped.
                    val data = response.data as MiningCouponAvailable
                    // The list is rebuilt on each load; the three groups are merged in this order.
                    couponList?.clear()
                    data.systemCoupon?.let { couponList?.addAll(it) }
                    data.beginnerCoupon?.let { couponList?.addAll(it) }
                    data.commonCoupon?.let { couponList?.addAll(it) }
                    // With no coupons, hasDiscount follows the sign of discountPrice. For example,
                    // "0" gives false and "2.5" gives true with the text "- 2.5".
                    if (couponList?.isEmpty() == true) {
                        discountText.set("- " + NumberFormatUtils.formatNumber(discountPrice.get()))
                        if (discountPrice.get()!!.toFloat() <= 0f) {
                            hasDiscount.value = false
                        } else {
                            hasDiscount.value = true
                        }
                    } else {
                        // With coupons, hasDiscount is always true, and a non-positive price shows
                        // "0" instead of a negative-looking amount.
                        discountText.set("- " + NumberFormatUtils.formatNumber(discountPrice.get()))
                        hasDiscount.value = true
                        if (discountPrice.get()!!.toFloat() <= 0f) {
                            discountText.set("0")
                        }
                    }
                } else {
                    // Server failures are shown as a toast, but stream errors are only logged.
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { throwable ->
                KLog.e(throwable)
            })
    }

    fun startCountdown(remainingMillis: Long) {
        // The previous timer is cancelled first, so each query leaves at most one timer running.
        cancelCountdown()
        // Anything of 1000 ms or less counts as expired and is zeroed at once without a timer. For
        // example, 1000 is expired, while 1001 starts a timer.
        if (remainingMillis > 1000) {
            countDownTimer = PaymentCountdownTimer(remainingMillis, this)
            countDownTimer!!.start()
        } else {
            countdownFinished.value = true
            hoursText.value = "00"
            minutesText.value = "00"
            secondsText.value = "00"
        }
    }

    fun cancelCountdown() {
        // This only stops ticking; the reference is kept until the next startCountdown replaces
        // it.
        countDownTimer?.cancel()
    }

    fun checkBalance() {
        val info = paymentInfo.value ?: return
        val wealthFree = info.wealthCurrencyUserFree.toDouble()
        val spotFree = info.spotCurrencyUserFree.toDouble()
        val orderPrice = info.orderPrice.toDouble()
        val walletON = walletChecked.value == true
        val spotON = spotChecked.value == true
        // The check sums both balances only when both accounts are checked. For example, with
        // wallet 30, spot 50 and price 60, both checked gives 80 ≥ 60, so no recharge is needed.
        // Wallet alone gives 30 < 60, so a recharge is needed. Nothing checked never requires one.
        val needRecharge = when {
            walletON && spotON -> wealthFree + spotFree < orderPrice
            walletON -> wealthFree < orderPrice
            spotON -> spotFree < orderPrice
            else -> false
        }
        // This only ever sets the flag to true; clearing it is left to dismissRechargeCommand.
        if (needRecharge) {
            needsRecharge.value = true
        }
    }

    // True while the countdown is running and a selected account alone covers the order price
    fun updateInsufficientFunds() {
        // Nothing happens until the countdown has reported either ticking or expiry.
        val expired = countdownFinished.value ?: return
        val info = paymentInfo.value ?: return
        val walletSelected = walletChecked.value
        val spotSelected = spotChecked.value
        if (walletSelected != null && spotSelected != null) {
            // Each account is compared on its own, not summed as in checkBalance. With wallet 30,
            // spot 50, price 60 and both checked, the result is false.
            val walletEnough = (walletSelected && info.wealthCurrencyUserFree.toDouble() >= info.orderPrice.toDouble())
            val spotEnough = (spotSelected && info.spotCurrencyUserFree.toDouble() >= info.orderPrice.toDouble())
            insufficientFunds.value = !expired && (walletEnough || spotEnough)
        }
    }

    override fun onPause() {
        super.onPause()
        cancelCountdown()
    }

    override fun onResume() {
        super.onResume()
        // Each resume queries again. This restarts the countdown that onPause cancelled, using the
        // server's current remaining time.
        orderId.value?.let { queryPaymentInfo(it) }
    }

    override fun onStop() {
        // The timer is cancelled before the base class handles the stop.
        cancelCountdown()
        super.onStop()
    }
}
