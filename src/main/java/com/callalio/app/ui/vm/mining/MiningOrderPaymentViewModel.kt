/*
 * Drives the payment screen for one mining order. fetchPaymentInfo posts the order's
 * MiningPaymentInfo, stores its discount price, then requests coupons and starts a countdown from
 * the server's remaining time. The countdown writes zero-padded hours, minutes and seconds to
 * LiveData; when it ends it marks the order expired and requests the info again. The coupon
 * handler reads the discount price stored by the info handler, so coupon results are handled only
 * after info has been handled. Binding commands toggle the wealth, spot and coupon flags and
 * submit payment with those flags, while pause and stop cancel the timer and resume requests the
 * info again.
 */
package com.callalio.app.ui.vm.mining

import me.goldze.mvvmhabit.binding.command.BindingAction

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.CountDownTimer
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.DecimalUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningCouponAvailable
import com.callalio.app.http.api.mining.MiningCouponItem
import com.callalio.app.http.api.mining.MiningPaymentInfo
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import resource.ResourceUtils
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import theme.ThemeUtils
import app.http.service.MiningApi2

class MiningOrderPaymentViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * Both colors stay 0 until initColors is called, which resolves them from theme attributes of
     * the given context.
     */
    var primaryColor = 0
        private set
    var secondaryColor = 0
        private set

    // Observable LiveData fields
    val orderId = MutableLiveData<String?>(null)
    val paymentInfo = MutableLiveData<MiningPaymentInfo?>(null)
    val hours = MutableLiveData("")
    val minutes = MutableLiveData("")
    val seconds = MutableLiveData("")
    /**
     * Wealth payment starts on and spot starts off; submitPayment sends these as the payment
     * flags.
     */
    val useWealth = MutableLiveData(true)
    val useSpot = MutableLiveData(false)
    /**
     * Stays null until the first tick or an immediate expiry, and updatePayEnabled does nothing
     * while it is null.
     */
    val countdownFinished = MutableLiveData<Boolean?>(null)
    val paySuccess = MutableLiveData(false)
    val errorMessage = MutableLiveData<String?>(null)
    /**
     * Starts null, which the toggle treats as collapsed, so the first toggle posts true.
     */
    val couponExpanded = MutableLiveData<Boolean?>(null)
    val payEnabled = MutableLiveData(false)

    // Static text fields
    val title: String = ResourceUtils.getString(R.string.Web_1028_D5)
    val timeSeparator = ":"
    val couponLinkText: String
        get() = getString3(R.string.Web_0727_D65) + " >"
    val hashRateUnit = "TH/s"
    val currencyUnit = "USDT"

    // Countdown timer
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set from the payment info before fetchCoupons is called; the coupon handler reads it with !!
     * and toFloat, so it must hold a numeric string by then.
     */
    private val discountPrice = ObservableField("")
    val discountText = ObservableField("")
    val showDiscount = MutableLiveData(false)
    /**
     * Cleared and refilled on each successful coupon response, in the order system, beginner,
     * common.
     */
    private var couponList: MutableList<MiningCouponItem>? = mutableListOf()

    // Commands
    val wealthToggleCommand = BindingCommand<Any>(BindingAction { toggleWealth() })
    val spotToggleCommand = BindingCommand<Any>(BindingAction { toggleSpot() })
    val couponToggleCommand = BindingCommand<Any>(BindingAction { toggleCouponExpanded() })
    val payCommand = BindingCommand<Any>(BindingAction { submitPayment() })
    val finishCommand = BindingCommand<Any>(BindingAction { closePage() })

    fun initColors(context: Context) {
        primaryColor = ThemeUtils.getThemeColor(context, R.attr.clr_ff009392_ff009392)
        secondaryColor = ThemeUtils.getThemeColor(context, R.attr.clr_59272622_59f9f9f9)
    }

    /**
     * 获取订单支付信息
     */
    @SuppressLint("CheckResult")
    fun fetchPaymentInfo(orderId: String) {
        // The body carries only order_id. The dialog is shown on subscribe and dismissed either in
        // handleInfoResult or in the error branch.
        val requestBody = JsonObject().apply { addProperty("order_id", orderId) }
            .toString()
            .toRequestBody("application/json".toMediaType())

        ApiClient.getInstance().create(MiningApi2::class.java)
            .getPaymentInfo(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                handleInfoResult(response)
            }) { error ->
                dismissDialog()
                AppUtils.handleThrowable(error)
            }
    }

    /**
     * 获取可用的优惠券
     */
    @SuppressLint("CheckResult")
    fun fetchCoupons() {
        // Sends an empty JSON object and shows no dialog; errors are only logged through
        // handleThrowable.
        val requestBody = JsonObject()
            .toString()
            .toRequestBody("application/json".toMediaType())

        val apiService = ApiClient.getInstance().create(MiningApi2::class.java)
        apiService.getAvailableCoupons(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({ response -> handleCouponResult(response) },
                { throwable -> handleThrowable(throwable) })
    }

    /**
     * 开始支付倒计时
     */
    fun startCountdown(remainMs: Long) {
        // Stops any running timer first, so repeated fetches from onResume or onFinish never leave
        // two timers posting digits.
        cancelCountdown()
        // More than one second must remain; for example 1000 ms or less counts as expired and the
        // digits go straight to "00".
        if (remainMs > SECOND_DURATION) {
            countDownTimer = PayCountdownTimer(remainMs).start()
        } else {
            // 已过期，直接结束
            countdownFinished.postValue(true)
            hours.postValue("00")
            minutes.postValue("00")
            seconds.postValue("00")
        }
    }

    /**
     * 取消倒计时
     */
    fun cancelCountdown() {
        countDownTimer?.cancel()
    }

    /**
     * 切换钱包开关
     */
    private fun toggleWealth() {
        // postValue is asynchronous, so reading useWealth right after a toggle may still give the
        // old value; null counts as off.
        useWealth.postValue(useWealth.value != true)
    }

    /**
     * 切换现货开关
     */
    private fun toggleSpot() {
        useSpot.postValue(useSpot.value != true)
    }

    /**
     * 切换优惠券展开/折叠
     */
    private fun toggleCouponExpanded() {
        couponExpanded.postValue(couponExpanded.value != true)
    }

    /**
     * 关闭页面
     */
    private fun closePage() {
        finish()
    }

    /**
     * 提交支付
     */
    private fun submitPayment() {
        // Does nothing while no order id has been set.
        val id = orderId.value ?: return
        payOrder(id, useWealth.value == true, useSpot.value == true)
    }

    /**
     * 更新支付按钮启用状态
     */
    fun updatePayEnabled() {
        // Returns early until all four values are non-null, and in that case payEnabled keeps its
        // previous value.
        val expired = countdownFinished.value ?: return
        val info = paymentInfo.value ?: return
        val wealthOn = useWealth.value ?: return
        val spotOn = useSpot.value ?: return

        // A source counts only when it is switched on and its free balance covers the full order
        // price; for example a free balance of 50 against a price of 40 gives true.
        val hasWealthBalance = wealthOn &&
                info.wealthCurrencyUserFree.toDouble() >= info.orderPrice.toDouble()
        val hasSpotBalance = spotOn &&
                info.spotCurrencyUserFree.toDouble() >= info.orderPrice.toDouble()

        // Enabled only before expiry and when at least one switched-on source covers the price
        // alone; balances are not added together.
        payEnabled.postValue(!expired && (hasWealthBalance || hasSpotBalance))
    }

    /**
     * 支付订单
     */
    @SuppressLint("CheckResult")
    fun payOrder(orderId: String, isWealth: Boolean, isSpot: Boolean) {
        // Each flag is added as 1 only when true; a false flag leaves the key out of the body
        // instead of sending 0.
        val requestBody = JsonObject().apply {
            addProperty("order_id", orderId)
            if (isWealth) addProperty("is_wealth", if (isWealth) 1 else 0)
            if (isSpot) addProperty("is_spot", if (isSpot) 1 else 0)
        }.toString().toRequestBody("application/json".toMediaType())

        ApiClient.getInstance().create(MiningApi2::class.java)
            .payOrder(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                handlePayResult(response)
            }) { error ->
                dismissDialog()
                AppUtils.handleThrowable(error)
            }
    }

    /**
     * The timer stops while paused; onResume requests the info again, which restarts the countdown
     * from the server's remaining time.
     */
    override fun onPause() {
        super.onPause()
        cancelCountdown()
    }

    override fun onResume() {
        super.onResume()
        val id = orderId.value ?: return
        fetchPaymentInfo(id)
    }

    override fun onStop() {
        cancelCountdown()
        super.onStop()
    }

    private fun handleInfoResult(resp: Any) {
        dismissDialog()
        if (resp is BaseResponse<*>) {
            // Only a MiningPaymentInfo payload is used; any other payload shows the response error
            // and disables payment, and a response that is not a BaseResponse only dismisses the
            // dialog.
            if (resp.data is  MiningPaymentInfo){

            if (resp.isSuccess) {

                val info = resp.data as MiningPaymentInfo
                paymentInfo.postValue(info)
                discountPrice.set(info.discountPrice)

                // Requested after discountPrice is set, because the coupon handler formats that
                // value.
                fetchCoupons()
                // payRemainTime is taken as seconds; for example 90 becomes 90000 ms.
                startCountdown(info.payRemainTime * 1000L)

            } else AppUtils.showResponseError(resp)
        }else{
                AppUtils.showResponseError(resp)
                payEnabled.postValue(false)
            }
        }
    }

    private fun handleCouponResult(body: Any) {
        val coupon = body as BaseResponse<*>

        if (coupon.isSuccess) {
            couponList?.clear()
            (coupon.data as MiningCouponAvailable).systemCoupon?.let {
                couponList?.addAll(it)
            }
            (coupon.data as MiningCouponAvailable).beginnerCoupon?.let {
                couponList?.addAll(it)
            }
            (coupon.data as MiningCouponAvailable).commonCoupon?.let {
                couponList?.addAll(it)
            }
            // With no coupons the discount is shown only when it is above zero; for example "0"
            // hides it.
            if (couponList?.isEmpty() == true) {

                discountText.set("- " + DecimalUtils.formatValue(discountPrice.get()))

                if (discountPrice.get()!!.toFloat() <= 0) {
                    showDiscount.postValue(false)
                } else {
                    showDiscount.postValue(true)
                }

            } else {
                // With coupons the discount row is always shown, and a discount of zero or less
                // replaces the text with "0".
                discountText.set("- " + DecimalUtils.formatValue(discountPrice.get()))
                showDiscount.postValue(true)

                if (discountPrice.get()!!.toFloat() <= 0) {
                    discountText.set("0")
                }

            }
        } else ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(coupon))
    }

    /**
     * Coupon request failures are only logged, and the discount state stays unchanged.
     */
    private fun handleThrowable(t: Throwable) {
        KLog.e(t)
    }

    private fun handlePayResult(resp: Any) {
        dismissDialog()
        if (resp is BaseResponse<*>) {
            // On failure the server message is posted, falling back to the network error text when
            // msg is null.
            if (resp.isSuccess) {
                paySuccess.postValue(true)
            } else errorMessage.postValue(resp.msg ?: ResourceUtils.getString(R.string.App_NetworkErrorScreen_PleaseCheckNetwork))
        }
    }

    /**
     * Ticks once per second for the remaining time it is given.
     */
    private inner class PayCountdownTimer(millisInFuture: Long) :
        CountDownTimer(millisInFuture, SECOND_DURATION) {
        override fun onTick(millisUntilFinished: Long) {
            countdownFinished.postValue(false)
            // Whole seconds left, split into clock fields; for example 3725000 ms gives 3725 s,
            // shown as 01:02:05, and any full days are dropped from the hours.
            val total = millisUntilFinished / SECOND_DURATION
            hours.postValue(String.format("%02d", total % 86400 / 3600))
            minutes.postValue(String.format("%02d", total % 3600 / 60))
            seconds.postValue(String.format("%02d", total % 60))
        }

        /**
         * Marks expiry, then requests the info again; startCountdown then restarts the timer or
         * posts expiry, depending on the new remaining time.
         */
        override fun onFinish() {
            countdownFinished.postValue(true)
            hours.postValue("00")
            minutes.postValue("00")
            seconds.postValue("00")
            // 倒计时结束后重新请求一次，获取最新状态
            orderId.value?.let { fetchPaymentInfo(it) }
        }
    }

    companion object {
        /**
         * One second in milliseconds, used both as the tick interval and as the minimum remaining
         * time that starts a timer.
         */
        private const val SECOND_DURATION = 1000L
    }
}
