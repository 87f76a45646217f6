package app.mining

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DialogUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.app.AppGlobals
import com.callalio.app.http.api.mining.MiningCouponItem
import com.callalio.app.http.api.mining.MiningOrder
import com.callalio.app.http.api.mining.MiningProductDetail
import com.callalio.app.http.api.mining.MiningProductInfo
import com.callalio.app.http.api.mining.MiningPurchaseDetail
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_trade.data.model.MapData
import com.ft.sdk.FTAutoTrack
import com.google.gson.JsonObject
import app.http.service.MiningApi2
import app.http.service2.TradeService
import app.network2.RetrofitClient
import app.resource.LangManager
import me.goldze.mvvmhabit.http.BaseResponse
import theme.ThemeUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.utils.RxUtils
import java.math.BigDecimal

/**
 * 矿机购买 ViewModel
 */
class MiningPurchaseViewModel(val myContext: Context,
    context: Application) : AppBaseViewModel(context) {

  /**
   * Toggle signal driven by reloadCommand: null or true becomes false, and false becomes true.
   * Observers react to the change, not the value.
   */
  val loadingFlag = MutableLiveData<Boolean?>(null)

  /**
   * Filled by loadProductDetail. Its id is read with !! by refreshCouponLists and updateHashRate,
   * so the product must be loaded before those run.
   */
  val productInfo:MutableLiveData<MiningProductInfo> = MutableLiveData<MiningProductInfo>()

  /**
   * Posted by createPurchase. recalculateCouponDiscount, updatePurchaseEnabled and updateHashRate
   * return early while it is still null.
   */
  val purchaseDetail: MutableLiveData<MiningPurchaseDetail?> = MutableLiveData<MiningPurchaseDetail?>(null)
  /**
   * Rate for the currency passed to loadFiatRates. It falls back to 0.0 when the rate is missing,
   * not numeric, or the request fails.
   */
  val fiatRate = MutableLiveData<Double>(0.0)

  /**
   * USD rate from loadUsdRates, with the same 0.0 fallback.
   */
  val usdRate = MutableLiveData<Double>(0.0)

  /**
   * Amount after the selected coupon's discount, clamped at zero by updateTotals.
   */
  val payAmount: MutableLiveData<Double> = MutableLiveData<Double>(0.0)
  /**
   * Amount before any coupon discount, also clamped at zero.
   */
  val totalAmount: MutableLiveData<Double> = MutableLiveData<Double>(0.0)
  /**
   * contractPrice times hashRate. updateHashRate writes it with setValue, not postValue, so
   * refreshCouponLists and updatePurchaseEnabled read the new amount at once.
   */
  private val orderAmount: MutableLiveData<Double> = MutableLiveData<Double>(0.0)

  /**
   * Empty while the hash rate is in range. Otherwise it holds the message, a colon and the limit
   * that was crossed.
   */
  val hashRateError: MutableLiveData<String> = MutableLiveData<String>("")
  /**
   * Lazy, so its first text is built from orderAmount at first access; updateHashRate later
   * replaces it with the current amount and unit.
   */
  val quantityLabel: MutableLiveData<String> by lazy { MutableLiveData<String>("${orderAmount.getValue()} ${currencyUnit}") }
  /**
   * Read as the extra charge added to the contract price wherever coupon thresholds are checked;
   * null counts as 0.
   */
  private val simulatedCharge: MutableLiveData<Int> = MutableLiveData<Int>(0)
  private val payIcon: MutableLiveData<String> = MutableLiveData<String>("")
  private val chargeLabel: MutableLiveData<String> by lazy { MutableLiveData<String>("${simulatedCharge.getValue()} ${LangManager.getCrowdinString("Web_Simulation_A7")}") }
  /**
   * Result of updatePurchaseEnabled.
   */
  val canPurchase: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
  /**
   * Set only by onAgreementCheckedChange and read by updatePurchaseEnabled.
   */
  val agreementChecked: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
  /**
   * Receives the order id after a successful createOrder.
   */
  val orderId2: MutableLiveData<String?> = MutableLiveData<String?>(null)
  /**
   * Toggled each time the agreement link is clicked; null counts as false, so the first click
   * posts true.
   */
  val agreementDialogState: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)


  /**
   * Toggled by resetCommand; the first toggle from null posts true.
   */
  val dialogVisible: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)
  private val loadingVisible: MutableLiveData< Boolean> = MutableLiveData<Boolean>(false)

  private val refreshCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction {
    loadingVisible.postValue(false)
  })
  private val backCommand41: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction {
    loadingVisible.postValue(true)
  })

  /** Force full refresh of both coupon lists */
  val refreshTrigger: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

  /**
   * Usable coupons from the purchase detail, in system, beginner, common order. Rebuilt by each
   * successful createPurchase.
   */
  private val availableCoupons = mutableListOf<MiningCouponItem>()
  /**
   * Unusable and expired coupons, each tagged with its reason text. They are always listed as
   * inapplicable.
   */
  private val unavailableCoupons = mutableListOf<MiningCouponItem>()
  /**
   * Rebuilt by refreshCouponLists and sorted best first.
   */
  val applicableCoupons = mutableListOf<MiningCouponItem>()
  /**
   * Rebuilt by refreshCouponLists. Failing usable coupons come first in reverse order, followed by
   * unavailableCoupons.
   */
  val inapplicableCoupons = mutableListOf<MiningCouponItem>()
  private val couponList = mutableListOf<MiningCouponItem>()
  /**
   * Holds "-" followed by the formatted discount of the selected coupon.
   */
  val discountText: MutableLiveData<String> = MutableLiveData<String>("")
  private val discountAmount: MutableLiveData<Double> = MutableLiveData<Double>(0.0)
  val hasDiscount: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
  /**
   * Only ever posted false here, at each recalculation with a coupon selected.
   */
  val couponSelected: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
  /**
   * Toggled by buyCommand; the first toggle from null posts true.
   */
  val expandToggle: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)
  val hasAvailableCoupons: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
  /**
   * Posted false at the start of every recalculateCouponDiscount.
   */
  val buttonEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>(true)

  val closeCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction { finish() })

  /**
   * Flips loadingFlag as described at its declaration.
   */
  val reloadCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction { loadingFlag.postValue(loadingFlag.getValue()==false) })

  val resetCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction {

    dialogVisible.postValue(dialogVisible.getValue()!=true)

  })

  /**
   * Does nothing until productInfo holds a value. It sends the current hashRate, chargeFee and
   * selectedCoupon.
   */
  val createOrderCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction {
    productInfo.getValue()?.let { createOrder(it.id, hashRate, chargeFee) }
  })

  val refreshCouponsCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction {
    refreshCoupons()
  })

  /**
   * Only delegates, so the command and direct callers share one path.
   */
  fun refreshCoupons() {
    refreshCouponLists()
  }

  /**
   * Posts the product with the JSON body {"id": id}. The loading dialog shows on subscribe and is
   * dismissed on both success and error. A response whose data is not MiningProductDetail goes to
   * showError, and a non-BaseResponse result is ignored.
   */
  @SuppressLint("CheckResult")
  fun loadProductDetail(id: Int) {
    val body = JsonObject()
    body.addProperty("id", id)
        RetrofitClient.withTracking().createService(MiningApi2::class.java)
            .getProductDetail(
                body.toString().toRequestBody("application/json".toMediaType())
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        .doOnSubscribe { showDialog() }
        .subscribe({
                resp ->           dismissDialog()
          if (resp is BaseResponse<*>) {
            if (resp.data is MiningProductDetail) {
              val detail = resp.data  as MiningProductDetail
              productInfo.postValue(detail)
            } else {
              CommUtils.showError(resp)
            }
          }
        }, { error -> dismissDialog()
          CommUtils.handleNetworkError(error)}
        )

  }

  /**
   * Last value accepted by updateHashRate. It is also read by CouponComparator.
   */
  private var hashRate: Int = 0

  /**
   * Matches a text-watcher signature; only s is used. Empty, non-numeric or out-of-Int-range text
   * becomes 0, so "12a" sets the hash rate to 0.
   */
  fun onHashRateChanged(
    s: CharSequence,
    start: Int,
    before: Int,
    count: Int
  ) {
    val value: Int = s.toString().toIntOrNull() ?: 0
    updateHashRate(value)
  }


  /**
   * Loads the purchase detail for this id and rebuilds both coupon pools. purchaseDetail is
   * posted, so its getValue shows the new detail only after the main thread dispatches it.
   */
  @SuppressLint("CheckResult")
  fun createPurchase(id: Int) {
    val body = JsonObject()
    body.addProperty("id", id)
        RetrofitClient.withTracking()
          .createService(MiningApi2::class.java)
          .getPurchaseDetail(
              body.toString().toRequestBody("application/json".toMediaType())
          )
          .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
          .compose(RxUtils.schedulersTransformer())
          .doOnSubscribe { showDialog() }
          .subscribe({ resp ->
                dismissDialog()
            if (resp is BaseResponse<*>) {
              if (resp.data is MiningPurchaseDetail) {
                if (resp.isSuccess) {
                  purchaseDetail.postValue(resp.data as MiningPurchaseDetail)


                  val detail = resp.data as MiningPurchaseDetail
                  // Cleared before refilling, so repeated loads do not duplicate coupons.
                  availableCoupons.clear()
                  detail.availableCoupon.systemCoupon?.let { availableCoupons.addAll(it) }
                  detail.availableCoupon.beginnerCoupon?.let { availableCoupons.addAll(it) }
                  detail.availableCoupon.commonCoupon?.let { availableCoupons.addAll(it) }

                  // Drives whether the coupon entry shows any usable coupons.
                  if (availableCoupons.size > 0) {
                    hasAvailableCoupons.postValue(true)
                  } else {
                    hasAvailableCoupons.postValue(false)
                  }

                  // Unusable coupons get reason Web_1017_D27 and expired ones get Web_1029_D56.
                  // This writes expResultStr on the items themselves.
                  unavailableCoupons.clear()
                  val unavail = detail.unavailableCoupon.unavailableCoupon
                    unavail?.systemCoupon?.forEach { item: MiningCouponItem ->
                      item.expResultStr = LangManager.getString2(R.string.Web_1017_D27)
                      unavailableCoupons.add(item)
                    }
                    unavail?.beginnerCoupon?.forEach { item: MiningCouponItem ->
                      item.expResultStr = LangManager.getString2(R.string.Web_1017_D27)
                      unavailableCoupons.add(item)
                    }
                    unavail?.commonCoupon?.forEach { item: MiningCouponItem ->
                      item.expResultStr = LangManager.getString2(R.string.Web_1017_D27)
                      unavailableCoupons.add(item)
                    }
                  val expired = detail.unavailableCoupon.expireCoupon
                    expired?.systemCoupon?.forEach { item: MiningCouponItem ->
                      item.expResultStr = LangManager.getString2(R.string.Web_1029_D56)
                      unavailableCoupons.add(item)
                    }
                    expired?.beginnerCoupon?.forEach { item: MiningCouponItem ->
                      item.expResultStr = LangManager.getString2(R.string.Web_1029_D56)
                      unavailableCoupons.add(item)
                    }
                    expired?.commonCoupon?.forEach { item: MiningCouponItem ->
                      item.expResultStr = LangManager.getString2(R.string.Web_1029_D56)
                      unavailableCoupons.add(item)
                    }

                } else {
                  // Data had the right type but the server reported failure.
                  CommUtils.showError(resp)
                }
              } else {
                CommUtils.showError(resp)
              }
            }
          }, { error -> dismissDialog()
            CommUtils.handleNetworkError(error)})

  }

  /**
   * Applies selectedCoupon to the current price, then refreshes totals and the buy state. Fixed
   * coupon (type 0): hashRate 10 at contractPrice 5 gives 50; fullAmount 40 ≤ 50, so discount 8
   * shows "-8", while fullAmount 60 clears the coupon. Percentage coupon: the threshold is
   * compared with hashRate, not the price.
   */
  fun recalculateCouponDiscount() {
    val detail = purchaseDetail.getValue() ?: return
    val basePrice: Double = (hashRate * detail.contractPrice).toDouble()
    // A null charge counts as 0.
    val extraCharge = if (simulatedCharge.getValue()== null) 0 else simulatedCharge.getValue()!!.toInt()
    val totalAmountWithCharge: Double = basePrice + extraCharge

    var discountVal: Double

    buttonEnabled.postValue(false)

    val selected = selectedCoupon

    if (selected == null) {
      hasDiscount.postValue(false)
      selectedCouponDiscount = 0.0
    } else {
      couponSelected.postValue(false)

      if (selected.discountType == 0) {

        val couponFullAmount =
            DigitalAmountFormatter.parseDecimal(selected.fullAmount)
        if (couponFullAmount <= totalAmountWithCharge) {
          hasDiscount.postValue(true)
          // Fixed coupons must carry a non-null discount, or this throws.
          discountVal = selected.discount!!.toDouble()
          discountText.postValue("-" + NumberFormatUtils.format(selected.discount))
          selectedCouponDiscount = discountVal
          discountAmount.postValue(discountVal)
        } else {
          hasDiscount.postValue(false)
          // Dropping the coupon makes updateTotals ignore selectedCouponDiscount.
          selectedCoupon = null
        }
      } else {

        val couponFullAmount =
            DigitalAmountFormatter.parseDecimal(selected.fullAmount)
        if (couponFullAmount <= hashRate) {
          hasDiscount.postValue(true)

          val discountRate: Double
          // Non-Chinese locales read discountValue as a percent off (10 gives 0.1). Otherwise it
          // is read as a tenths price (9 gives 1 − 0.9 = 0.1). Either way, 50 × 0.1 yields 5.
          discountRate = if (LangManager.isNotChinese()) {
            selected.discountValue.toDouble() / 100
          } else {
            1 - selected.discountValue.toDouble() / 10
          }
          discountVal = totalAmountWithCharge * discountRate
          // Kept to at most two decimals, and the same rounded value is used for text, state and
          // totals.
          discountVal =
              DigitalAmountFormatter.formatDownMaxDigits(discountVal, 2).toDouble()
          discountText.postValue("-" + NumberFormatUtils.format(discountVal))
          selectedCouponDiscount =
              DigitalAmountFormatter.formatDownMaxDigits(discountVal, 2).toDouble()
          discountAmount.postValue(
              DigitalAmountFormatter.formatDownMaxDigits(discountVal, 2).toDouble()
          )
        } else {
          hasDiscount.postValue(false)
          selectedCoupon = null
          selectedCouponDiscount = 0.0
        }
      }
    }

    // Totals must be recomputed before the buy state, which reads orderAmount.
    updateTotals()
    updatePurchaseEnabled()
  }

  /**
   * Chosen automatically by updateHashRate and cleared when its threshold fails. createOrder sends
   * its id as coupon_config_id.
   */
  var selectedCoupon: MiningCouponItem? = null
  /**
   * Sent as charge_fee only when non-null.
   */
  private var chargeFee: Int? = null

  /**
   * Sorts usable coupons into applicable and inapplicable lists. totalPrice is orderAmount plus
   * simulatedCharge. The product check comes first (reason D27), then the threshold (reason D26).
   * productIds and productInfo must be non-null, or this throws.
   */
  fun refreshCouponLists() {
    applicableCoupons.clear()
    inapplicableCoupons.clear()
    val totalPrice: Double = (orderAmount.getValue() ?: 0.0) + (simulatedCharge.getValue() ?: 0)

    for (coupon in availableCoupons) {
      var meetsAmount = false
      val containsProduct = coupon.productIds!!.any { it == productInfo.getValue()!!.id }
      if (coupon.discountType == 0) {
        if (DigitalAmountFormatter.parseDecimal(coupon.fullAmount) <= totalPrice) {
          meetsAmount = true
        }
      } else {
        if (DigitalAmountFormatter.parseDecimal(coupon.fullAmount) <= hashRate) {
          meetsAmount = true
        }
      }
      if (!containsProduct) {
        coupon.expResultStr = LangManager.getString2(R.string.Web_1017_D27)
        // Inserting at index 0 reverses the order of failing coupons.
        inapplicableCoupons.add(0, coupon)
      } else if (!meetsAmount) {
        inapplicableCoupons.add(0, coupon)
        coupon.expResultStr = LangManager.getString2(R.string.Web_1017_D26)
      } else {
        applicableCoupons.add(coupon)
      }
    }

    // Sort applicable coupons by their best amount (descending)
    if (applicableCoupons.size > 1) {
      // Descending by getAmountBest, so the best coupon comes first.
      applicableCoupons.sortWith(CouponComparator(totalPrice, this))
    }

    for (coupon in unavailableCoupons) {
      inapplicableCoupons.add(coupon)
    }

    // Trigger full UI refresh
    refreshTrigger.postValue(refreshTrigger.getValue()!= true)
  }

  /**
   * Without a coupon, pay and total are both baseAmount + feeAmount. With one, only pay is
   * reduced: base 50, fee 0 and discount 8 give pay 42 and total 50. Negative results become 0.
   */
  fun updateTotals() {
    val coupon = selectedCoupon
    if (coupon == null) {
      var total = baseAmount + feeAmount
      if (total < 0.0) {
        total = 0.0
      }
      payAmount.postValue(total)
      totalAmount.postValue(total)
    } else {
      val payable = baseAmount + (feeAmount - selectedCouponDiscount)
      payAmount.postValue(if (payable < 0.0) 0.0 else payable)
      val total = baseAmount + feeAmount
      totalAmount.postValue(if (total < 0.0) 0.0 else total)
    }
  }

  /**
   * Buying needs a loaded detail, minHashRate ≤ hashRate ≤ remainHashRate (inclusive), a nonzero
   * orderAmount and a checked agreement. With min 5, hashRate 4 fails.
   */
  fun updatePurchaseEnabled() {
    val detail = purchaseDetail.getValue() ?: return
    val hashRateInvalid = hashRate > detail.remainHashRate || hashRate < detail.minHashRate
    val extraCharge = chargeFee

    val minCharge = detail.eleMinChargeUsdt

    val amount = orderAmount
    val valid = (amount.getValue() ?: 0.0) != 0.0 && !hashRateInvalid

    val canBuy =  agreementChecked.getValue()==true && valid
    canPurchase.postValue(canBuy)
  }

  /**
   * Toggles expandToggle; the first toggle from null posts true.
   */
  val buyCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction {
    expandToggle.postValue( expandToggle.getValue()!=true)
  })
  /**
   * Opens a dialog built from two localized strings.
   */
  val tipCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction {
    DialogUtils.showLoadingDialog(myContext, LangManager.getString2(R.string.Web_0727_D11), LangManager.getString2(
        R.string.Web_0727_D29))
  })

  /**
   * Discount of selectedCoupon from the last recalculation, subtracted in updateTotals.
   */
  private var selectedCouponDiscount = 0.0

  /**
   * Scratch values used by updateHashRate to compare the current coupon with each candidate.
   */
  private var couponDiscount = 0f
  private var bestCouponDiscount = 0f

  /**
   * Builds the prefix and a space in the secondary theme color, then the agreement text in the
   * primary color. The agreement part is clickable and toggles agreementDialogState. The click
   * works only if the TextView uses a movement method such as LinkMovementMethod.
   */
  fun buildAgreementText(): SpannableStringBuilder {
    val builder = SpannableStringBuilder()

    val prefix = getString(R.string.Web_0727_D49) + " "
    val prefixSpan = SpannableString(prefix)
    prefixSpan.setSpan(
        ForegroundColorSpan(
            ThemeUtils.getAttrColor(
                myContext,
                R.attr.clr_99272622_99f9f9f9
            )
        ), 0, prefix.length,
        0
    )

    val agreementText = getString(R.string.Web_0727_D50)
    val agreementSpan = SpannableString(agreementText)
    agreementSpan.setSpan(
        ForegroundColorSpan(
            ThemeUtils.getAttrColor(
                myContext,
                R.attr.clr_ff272622_fff9f9f9
            )
        ),
        0, agreementText.length,
        0
    )
    agreementSpan.setSpan(object : ClickableSpan() {
      override fun onClick(widget: View) {

          FTAutoTrack.trackViewOnClick(javaClass, widget)

  agreementDialogState.postValue( agreementDialogState.getValue()!=true)
      }

      // super applies the default link styling first, then the color is replaced with the theme
      // color.
      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.setColor(
            ThemeUtils.getAttrColor(
                this@MiningPurchaseViewModel.myContext, R.attr.clr_ff272622_fff9f9f9
            )
        )
      }
    }, 0, agreementText.length, 0)

    builder.append(prefixSpan)
    builder.append(agreementSpan)
    return builder
  }

  /**
   * Records the check state only. canPurchase changes at the next updatePurchaseEnabled.
   */
  val onAgreementCheckedChange: CompoundButton.OnCheckedChangeListener =
      CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
    FTAutoTrack.trackViewOnClick(buttonView)

  agreementChecked.postValue(isChecked)
  }

  /**
   * Uses the process-wide usdtFiatRates cache and requests it only while the cache is empty. "USD"
   * that is missing or not numeric yields 0.0, and a failed request also posts 0.0.
   */
  @SuppressLint("CheckResult")
  fun loadUsdRates() {


    if (AppGlobals.usdtFiatRates.isEmpty()) {
        RetrofitClient.getInstance().createService(TradeService::class.java).fiatRates
        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
      .compose(RxUtils.schedulersTransformer())
      .subscribe({ response ->

          AppGlobals.usdtFiatRates.putAll((response as BaseResponse<MapData>).data.usdt2fiat)
          val usdText = AppGlobals.usdtFiatRates.get("USD")
          val usdValue = usdText?.toDoubleOrNull() ?: 0.0


          usdRate.postValue(usdValue)


      }, { throwable ->
        CommUtils.handleNetworkError(throwable)
          usdRate.postValue(0.0)
      })
    } else {
      val usdText = AppGlobals.usdtFiatRates.get("USD")
      val usdValue = usdText?.toDoubleOrNull() ?: 0.0


      usdRate.postValue(usdValue )
    }
  }

  /**
   * Same cache pattern as loadUsdRates, but for coinUsdtRates keyed by the given currency.
   */
  @SuppressLint("CheckResult")
  fun loadFiatRates(currency:String) {
    if (AppGlobals.coinUsdtRates.isEmpty()) {
        RetrofitClient.getInstance().createService(TradeService::class.java).dcToUsdtRates
      .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
      .compose(RxUtils.schedulersTransformer())
      .subscribe({ response ->

          AppGlobals.coinUsdtRates.putAll((response as BaseResponse<MapData>).data.list)
          val usdText = AppGlobals.coinUsdtRates.get(currency)
          val usdValue = usdText?.toDoubleOrNull() ?: 0.0


          fiatRate.postValue(usdValue )


      }, { throwable ->
        CommUtils.handleNetworkError(throwable)
          fiatRate.postValue(0.0)
      })
    } else {
      val usdText = AppGlobals.coinUsdtRates.get(currency)
      val usdValue = usdText?.toDoubleOrNull() ?: 0.0


      fiatRate.postValue(usdValue )
    }

  }

  /**
   * Multiplies exactly with BigDecimal, so "12.50" × 2.0 gives "25" after trimming zeros. Null
   * inputs count as 0, and non-numeric usdt text throws NumberFormatException.
   */
  fun computeAmount(usdt: String?, rate: Double?): String {
    val usdtDecimal = BigDecimal(usdt ?: "0")
    val rateDecimal = BigDecimal((rate ?: 0).toString())
    return usdtDecimal.multiply(rateDecimal)
      .stripTrailingZeros().toPlainString()
  }

  /**
   * Orders coupons by getAmountBest at this amount and the owner's current hashRate. Comparing b
   * with a puts the larger value first.
   */
  class CouponComparator(
      private val amount: Double,
      private val owner: MiningPurchaseViewModel
  ) : Comparator<MiningCouponItem> {
    override fun compare(a: MiningCouponItem, b: MiningCouponItem): Int {
      val valB: Double = b.getAmountBest(amount, owner.hashRate)
      val valA: Double = a.getAmountBest(amount, owner.hashRate)
      return compareValues(valB, valA)
    }
  }


  /**
   * Sends id and hashrate_num, plus charge_fee and coupon_config_id only when present. Only a
   * successful MiningOrder response posts the order id.
   */
  @SuppressLint("CheckResult")
  fun createOrder(id:Int,hashRate:Int,chargeFee:Int?) {
    val body = JsonObject()
    body.addProperty("id", id)
    body.addProperty("hashrate_num", hashRate)
    chargeFee?.let {
      body.addProperty("charge_fee", it)
    }

    selectedCoupon?.let {
      body.addProperty("coupon_config_id", it.id)
    }
        RetrofitClient.withTracking()
          .createService(MiningApi2::class.java)
          .createOrder(
              body.toString().toRequestBody("application/json".toMediaType())
          )
          .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
          .compose(RxUtils.schedulersTransformer())
          .doOnSubscribe { showDialog() }
          .subscribe({ resp -> dismissDialog()
            if (resp is BaseResponse<*>) {
              if (resp.data is MiningOrder) {
                if (resp.isSuccess) {
orderId2.postValue( (resp.data as MiningOrder).orderId)
                } else {
                  CommUtils.showError(resp)
                }
              } else {
                CommUtils.showError(resp)
              }
            }
          }, { error -> dismissDialog()
            CommUtils.handleNetworkError(error)})
  }

  /**
   * baseAmount is contractPrice times hashRate; feeAmount is added to it in updateTotals.
   */
  private var baseAmount = 0.0
  private var feeAmount = 0.0

  /**
   * Input is ignored, and hashRate kept, until purchaseDetail is loaded. It then prices the order,
   * sets the range error, and may switch selectedCoupon to a usable coupon for this product with a
   * larger discount. Finally it recalculates. Because setValue is used, it must run on the main
   * thread.
   */
  private fun updateHashRate(value: Int) {
    val detail = purchaseDetail.getValue() ?: return
    hashRate = value
    baseAmount = detail.contractPrice.toDouble() * value
    orderAmount.setValue(detail.contractPrice.toDouble() * value )
    quantityLabel.postValue(orderAmount.getValue().toString() + " " +currencyUnit )

    if (value > detail.remainHashRate) {
      hashRateError.postValue(getString(R.string.Web_0803_D1) +":"+ detail.remainHashRate)

    } else if (value < detail.minHashRate) {
      hashRateError.postValue(getString(R.string.Web_0803_D0)+ ":" + detail.minHashRate)

    } else {
      hashRateError.postValue("" )
    }


    val basePrice: Double = hashRate * detail.contractPrice.toDouble()

    val extraCharge = if (simulatedCharge.getValue()== null) 0 else simulatedCharge.getValue()!!.toInt()
    val totalAmountWithCharge: Double = basePrice + extraCharge

    var discountValue = 0.0
    bestCouponDiscount = 0.0f
    couponDiscount = 0.0f
    val selected = selectedCoupon

    // Starts from the current coupon's discount so that only a larger one replaces it.
    if (selected == null) {
      couponDiscount = 0.0f
    } else {
      val isFixedAmount = selected.discountType == 0

      if (isFixedAmount) {
        val couponFullAmount =
            DigitalAmountFormatter.parseDecimal(selected.fullAmount)
        if (couponFullAmount <= totalAmountWithCharge) {
          couponDiscount = selected.discount!!.toFloat()
        }
      } else {
        val couponFullAmount =
            DigitalAmountFormatter.parseDecimal(selected.fullAmount)
        if (couponFullAmount <= value) {
          discountValue = selected.discountValue.toDouble() / 100
        discountValue = totalAmountWithCharge * discountValue
          couponDiscount = DigitalAmountFormatter.formatDownMaxDigits(discountValue, 2).toFloat()
        }
      }
    }

    // Example: total 50, with coupon A fixed 5 (full 40) and coupon B fixed 8 (full 60). A beats 0
    // and is selected; B fails its threshold.
    for (coupon in availableCoupons) {
      for (productId in coupon.productIds!!) {
        if (productId != productInfo.getValue()!!.id) continue
        val isFixedAmount = coupon.discountType == 0
        if (isFixedAmount) {
          val couponFullAmount =
              DigitalAmountFormatter.parseDecimal(coupon.fullAmount)
          if (couponFullAmount <= totalAmountWithCharge) {
            bestCouponDiscount = coupon.discount!!.toFloat()
          }
        } else {
          val couponFullAmount =
              DigitalAmountFormatter.parseDecimal(coupon.fullAmount)
          if (couponFullAmount <= value) {
            discountValue = if (LangManager.isNotChinese()) {
              coupon.discountValue.toDouble() / 100
            } else {
              1 - coupon.discountValue.toDouble() / 10
            }

            discountValue = totalAmountWithCharge * discountValue
            discountValue =
                DigitalAmountFormatter.formatDownMaxDigits(discountValue, 2).toDouble()
            bestCouponDiscount = discountValue.toFloat()
          }
        }
        if (bestCouponDiscount > couponDiscount) {
          couponDiscount = bestCouponDiscount
          selectedCoupon = coupon
        }
      }
    }

    recalculateCouponDiscount()
  }

  /**
   * Fixed unit labels for display.
   */
  private val priceUnitSuffix: String = "/USDT"
  val dailyRateUnit: String = "USDT/T/Day"
  val hashRateUnit: String = "TH/s"
  val percentSign: String = "%"
  val terahashUnit: String = "T"
  private val currencyUnit: String = "USDT"
  private val settlementCurrency: String = "USDT"
  val displayCurrency: String = "USDT"
  /**
   * Resolved once, at construction, in the language active then.
   */
  val noneLabel: String = LangManager.getString2(R.string.cm_none)
  var defaultLabel: String = LangManager.getString2(R.string.OTCnew_0627_Z136)
    private set


}
