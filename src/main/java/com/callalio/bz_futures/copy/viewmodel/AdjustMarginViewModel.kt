/*
 * Computes and formats the figures that a margin-adjust dialog binds to: available balance,
 * position balance, the current liquidation price, the estimated liquidation price, and the typed
 * amount. refreshDisplay and updateAvailableText read AppGlobals.accountUpdate and position to
 * fill the text fields. The ratio and step commands write marginInput, and amountWatcher caps that
 * input and then calls updateEstimatedPrice. useFullBalance picks the base balance that ratios and
 * caps use, and it picks whether the input is added to or subtracted from the position balance in
 * the estimate. The availableBalance field stays 0.0 until updateAvailableText runs, so
 * full-balance ratios and caps depend on that call.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import me.goldze.mvvmhabit.binding.command.BindingCommand
import contract.calc.ContractCalc
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.app.AppGlobals
import com.callalio.bz_futures.contract.data.model.DrvPositionBean
import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData
import com.callalio.bz_futures.contract.view.dialog.AdjustMarginNewDialog
import java.math.RoundingMode
import kotlin.math.max
import kotlin.math.min
import app.resource.LangManager
import theme.ThemeUtils

/**
 * context is read only by the three theme color initializers below, which resolve once at
 * construction.
 */
class AdjustMarginViewModel(private var context: Context?) {

    // ==================== Theme Colors ====================

    val normalColor: Int = ThemeUtils.getThemeColor(context, R.attr.text_normal)
    val blueColor: Int = ThemeUtils.getThemeColor(context, R.attr.text_blue)
    val whiteColor: Int = ThemeUtils.getThemeColor(context, R.attr.text_white)

    /**
     * Every reader except updateEstimatedPrice uses safe calls on it; that method asserts non-null
     * once the input is nonzero.
     */
    var position: DrvPositionBean? = null
    private val defaultLeverage = "20X"
    private val leverageText = ObservableField(defaultLeverage)
    var enabled = false
        private set
    /**
     * Written only by updateAvailableText; getAvailableBalance floors it at zero before use.
     */
    private var availableBalance = 0.0
    /**
     * Never written in the shown code, so it stays 0.0, which plusStepCommand treats as no upper
     * bound.
     */
    private var minLimit = 0.0

    // Dialog reference for dismiss
    private var dialog: AdjustMarginNewDialog? = null

    /**
     * dismissCommand acts through this reference, so a null or unset dialog makes dismiss do
     * nothing.
     */
    fun setDialog(dialog: AdjustMarginNewDialog?) {
        this.dialog = dialog
    }

    // Decimal places for displaying fixed values
    private var displayDecimals: Int = 4

    // Decimal places for algorithms/input
    var decimalScale: Int = 7
        private set

    // 默认taker费率
    private val defaultFeeRate = 0.0005
    /**
     * Added to or subtracted from the maintenance margin rate in both liquidation formulas,
     * depending on posiDirection.
     */
    private var feeRate: Double = defaultFeeRate

    // 为 "1" 时按持仓合约面值计算强平价
    private var calcMode = "1"

    // 允许递减的最小值
    private val minLimitStep = 1e-8

    // 每次加减的步进值
    private val quantityStep = 1e-8

    private val marginLeverageText = ObservableField(defaultLeverage)

    private val positionLeverageText = ObservableField(defaultLeverage)
    private val addMarginText = ObservableField("")
    private val reduceMarginText = ObservableField("")
    private val maxMarginText = ObservableField("")
    private val minMarginText = ObservableField("")
    private val ratioText = ObservableField("")
    private val adjustedText = ObservableField("")
    private val estimateText = ObservableField("")
    private val feeText = ObservableField("")

    private val canAdjust = ObservableBoolean(true)
    private val canAddMargin = ObservableBoolean(true)
    private val canReduceMargin = ObservableBoolean(true)

    /**
     * True: the base is the account's available balance and the input is added to the position
     * balance. False: the base comes from calcAvailable and the input is subtracted.
     */
    val useFullBalance = ObservableBoolean(true)

    val marginInput = ObservableField("")
    /**
     * -1 means no ratio chip; the ratio commands set 0 to 4 for 10%, 25%, 50%, 75% and max, and
     * refreshDisplay resets it, while typing does not.
     */
    val selectedRatioIndex = ObservableInt(-1)
    val positionBalanceText = ObservableField("")
    val forceClosePrice = ObservableField("")
    val estimatedForceClosePrice = ObservableField("")
    val availableBalanceText = ObservableField("")
    val accountGlText = ObservableField("")

    // Localized strings
    private val reduceHint = LangManager.getString2(R.string.App_1022_D1)
    private val addHint = LangManager.getString2(R.string.App_1022_D2)
    private val marginHint = LangManager.getString2(R.string.App_0919_D0)
    private val liquidationLabel = LangManager.getString2(R.string.App_1022_D9)
    private val modeLabel = LangManager.getString2(R.string.Web_0911_B55)
    val noticeText = LangManager.getString2(R.string.App_1022_D10)
    val tipText = LangManager.getString2(R.string.App_1022_D11)
    val addLabel = LangManager.getString2(R.string.App_1022_D12)
    val maxLabel = LangManager.getString2(R.string.OTCnew_0929_Z0)
    val reduceLabel = LangManager.getString2(R.string.App_1022_D13)
    val unitText = LangManager.getString2(R.string.App_1022_D14)
    val confirmText = LangManager.getString2(R.string.App_1022_D15)
    val closeText = LangManager.getString2(R.string.App_1022_D28)
    val cancelText = LangManager.getString2(R.string.App_1022_D16)
    val titleText = LangManager.getString2(R.string.App_1022_D17)
    val hintText = LangManager.getString2(R.string.App_1022_D25)

    private val valraTia = LangManager.getString2(R.string.App_1022_D6)
    private val feeLabel = LangManager.getString2(R.string.App_1022_D7)
    private val priceLabel = LangManager.getString2(R.string.App_1022_D8)
    private val balanceLabel = LangManager.getString2(R.string.Web_0911_B9)
    private val positionLabel = LangManager.getString2(R.string.Web_1104_B0)
    private val openPriceLabel = LangManager.getString2(R.string.Web_1104_B1)
    private val markPriceLabel = LangManager.getString2(R.string.App_0730_B18)
    private val sideLabel = LangManager.getString2(R.string.App_1022_D24)
    private val marginRatioLabel = LangManager.getString2(R.string.App_1022_D18)
    private val leverageLabel = LangManager.getString2(R.string.App_1022_D19)

    /**
     * Uses the same choice as amountWatcher's cap, so a ratio result never exceeds what the
     * watcher allows.
     */
    private fun baseBalance(): Double =
        if (useFullBalance.get()) getAvailableBalance()
        else calcAvailable(NumberFormatUtils.parseDecimal(position?.accountgl))

    /**
     * Losses reduce the result but gains do not; the result is floored at zero. Example: balance
     * 50, used 30, accountgl -5 gives 15; accountgl +5 gives 20.
     */
    private fun calcAvailable(accountGl: Double): Double {
        val negativePnl = min(accountGl, 0.0)
        val posBalance = NumberFormatUtils.parseDecimal(position?.posi_balance)
        val usedMargin = NumberFormatUtils.parseDecimal(position?.useMargin)
        return max(posBalance - usedMargin + negativePnl, 0.0)
    }

    // 显示数据相关
    fun refreshDisplay() {
        // This local value is only displayed; it is not stored in availableBalance, so caps keep
        // the figure from the last updateAvailableText.
        val accountUpdate = AppGlobals.accountUpdate
        val available = calcAvailableBalance(accountUpdate)
        val currency = position?.clearCurrency
        val isInverse = ContractCalc.isInverseContract(position?.instrumentId, position?.isInverse)
        // 重置
        selectedRatioIndex.set(-1)

        // Clearing the input and the chip on each refresh means a mode switch starts from an empty
        // amount.
        availableBalanceText.set(
            "${NumberFormatUtils.formatFixedWithMode(available, displayDecimals, RoundingMode.HALF_UP)} $currency"
        )
        marginInput.set("")
        accountGlText.set(
            "${
                NumberFormatUtils.formatFixedWithMode(
                    calcAvailable(NumberFormatUtils.parseDecimal(position?.accountgl)),
                    displayDecimals,
                    RoundingMode.HALF_UP
                )
            } $currency"
        )
        positionBalanceText.set(
            "${
                NumberFormatUtils.formatFixedWithMode(
                    NumberFormatUtils.parseDecimal(position?.posi_balance),
                    displayDecimals,
                    RoundingMode.HALF_UP
                )
            } $currency"
        )

        // The unit comes from the drv info's is_inverse flag, not from clearCurrency: 0 gives USDT
        // and anything else gives USD.
        forceClosePrice.set("${position?.forceClosePriceWithSymbol} ${if (CommUtils.getDrvInfo(position?.instrumentId).is_inverse == 0) "USDT" else "USD"}")

        // Resets the estimate to the current price, matching what a zero input shows.
        estimatedForceClosePrice.set(forceClosePrice.get())
    }

    private fun getAvailableBalance(): Double = max(availableBalance, 0.0)

    fun updateEstimatedPrice() {
        // An empty or zero input takes the early return, so position is never touched in that
        // case.
        val input = NumberFormatUtils.parseDecimal(marginInput.get())

        // 输入0时强平价格不动
        if (input == 0.0) {
            estimatedForceClosePrice.set(forceClosePrice.get())
            return
        }

        // Throws if position is null and the input is nonzero.
        val pos = position!!
        val priceDecimals = NumberFormatUtils.toIntOrZero(pos.priceDecimals)
        val holdAmount = NumberFormatUtils.parseDecimal(pos.holdAmount)
        val costOpenVwap = NumberFormatUtils.parseDecimal(pos.cost)
        // The input's sign follows useFullBalance: it is added to the position balance in
        // full-balance mode and subtracted otherwise.
        val delta = if (useFullBalance.get()) input else -input
        val posBalance = NumberFormatUtils.parseDecimal(pos.posi_balance) + delta
        val mmRate = NumberFormatUtils.parseDecimal(pos.maintenanceMarginRate)
        val isInverse = ContractCalc.isInverseContract(pos.instrumentId, pos.isInverse)

        // Inverse branch: contract value is fixed at 1, so quantity equals holdAmount and the
        // price is labelled USD.
        if (isInverse) {
            // 反向合约
            val contractValue = 1.0

            val quantity = holdAmount * contractValue
            // Direction "2" adds fee and maintenance rates and the balance, the other side
            // subtracts them. Example for "2" with rates 0.0005 and 0.005, cost 100, quantity 100
            // and balance 10: (1.0055*100)/(100/100+10) ≈ 9.141.
            val (weightedQuantity, signedBalance) = if (pos.posiDirection == "2") {
                Pair((1 + feeRate + mmRate) * quantity, posBalance)
            } else {
                Pair((1 - feeRate - mmRate) * quantity, -posBalance)
            }

            // A negative result shows a dash placeholder instead of a price.
            val forcePrice = weightedQuantity / (quantity / costOpenVwap + signedBalance)
            if (forcePrice < 0.0) {
                estimatedForceClosePrice.set("—— USD")
            } else {
                estimatedForceClosePrice.set("${NumberFormatUtils.formatFixedNoGrouping(forcePrice, priceDecimals)} USD")
            }
            return
        }

        // calcMode is "1" throughout the shown code, so the contract value always comes from
        // ContractCalc here.
        val contractValue = if (calcMode == "1") {
            ContractCalc.getPositionContractValue(pos)
        } else {
            1.0
        }

        val quantity = contractValue * holdAmount
        // Example with cost 100, quantity 1, balance 10 and rates 0.0005 + 0.005: direction "2"
        // gives (100-10)/0.9945 ≈ 90.50; the other side gives (100+10)/1.0055 ≈ 109.40.
        val (adjustedValue, factor) = if (pos.posiDirection == "2") {
            Pair(costOpenVwap * quantity - posBalance, 1 - feeRate - mmRate)
        } else {
            Pair(costOpenVwap * quantity + posBalance, 1 + feeRate + mmRate)
        }

        val forcePrice = adjustedValue / (quantity * factor)
        // When the balance exceeds cost times quantity on direction "2", the result is negative
        // and a dash is shown.
        if (forcePrice < 0.0) {
            estimatedForceClosePrice.set("—— USDT")
        } else {
            estimatedForceClosePrice.set("${NumberFormatUtils.formatFixedNoGrouping(forcePrice, priceDecimals)} USDT")
        }
    }

    // Calculate available balance based on unrealized_pnl, isolate_unrealized_pnl and avail_balance
    private fun calcAvailableBalance(accountUpdate: HyAccountUpdateData.DataBean?, drvIsolate: Boolean = true): Double {
        // A missing account update yields 0.0, which then shows as a zero balance.
        if (accountUpdate == null) return 0.0

        val unrealizedPnl = NumberFormatUtils.parseDecimal(accountUpdate.unrealized_pnl)
        val isolateUnrealizedPnl = NumberFormatUtils.parseDecimal(accountUpdate.isolate_unrealized_pnl)
        val availBalance = NumberFormatUtils.parseDecimal(accountUpdate.avail_balance)

        // Step 1: calculate the positive/negative number
        val newNum = unrealizedPnl - isolateUnrealizedPnl

        // Step 2: if newNum < 0, do availBalance + newNum; if >= 0, directly assign availBalance
        val availBalanceResult = if (newNum < 0) {
            availBalance + newNum
        } else {
            availBalance
        }

        // No caller passes drvIsolate, so it is always true and a negative result becomes 0.
        // Example: avail 100, unrealized -30, isolate -10 gives 80; unrealized 20, isolate 5 gives
        // 100.
        return if (drvIsolate && availBalanceResult < 0) {
            0.0
        } else {
            availBalanceResult
        }
    }

    val dismissCommand = BindingCommand<Any>(BindingAction { dialog?.dismiss() })

    /**
     * Switching modes re-runs refreshDisplay, which clears the input and the chip selection.
     */
    private fun applyPartialBalance() {
        useFullBalance.set(false)
        refreshDisplay()
    }

    val fullBalanceCommand = BindingCommand<Any>(BindingAction {
        // Switch to full balance mode, refresh related fields
        useFullBalance.set(true)
        refreshDisplay()
    })

    val partialBalanceCommand = BindingCommand<Any>(BindingAction { applyPartialBalance() })

    /**
     * For a base of 200 the ratio commands produce 20, 50, 100, 150 and 200. Max is formatted with
     * formatDownFixed, the same call amountWatcher uses when capping.
     */
    val ratio10Command = BindingCommand<Any>(BindingAction {
        val base = baseBalance()
        marginInput.set(NumberFormatUtils.formatFixedNoGrouping(base / 10, decimalScale))
        selectedRatioIndex.set(0)
    })

    val ratio25Command = BindingCommand<Any>(BindingAction {
        val base = baseBalance()
        marginInput.set(NumberFormatUtils.formatFixedNoGrouping(base / 4, decimalScale))
        selectedRatioIndex.set(1)
    })

    val ratio50Command = BindingCommand<Any>(BindingAction {
        val base = baseBalance()
        marginInput.set(NumberFormatUtils.formatFixedNoGrouping(base / 2, decimalScale))
        selectedRatioIndex.set(2)
    })

    val ratio75Command = BindingCommand<Any>(BindingAction {
        val base = baseBalance()
        marginInput.set(NumberFormatUtils.formatFixedNoGrouping(base * 0.75, decimalScale))
        selectedRatioIndex.set(3)
    })

    val ratioMaxCommand = BindingCommand<Any>(BindingAction {
        val base = baseBalance()
        marginInput.set(NumberFormatUtils.formatDownFixed(base, decimalScale))
        selectedRatioIndex.set(4)
    })

    /**
     * Runs only at or above 1e-8, so a zero or empty input is left unchanged.
     */
    val minusStepCommand = BindingCommand<Any>(BindingAction {
        val current = NumberFormatUtils.parseDecimal(marginInput.get())
        if (current >= minLimitStep) {
            marginInput.set(
                NumberFormatUtils.formatDownMaxDigits(NumberFormatUtils.subtractDouble(current, quantityStep), decimalScale)
            )
        }
    })

    /**
     * Because minLimit stays 0.0, each press adds quantityStep with no upper check here; the
     * watcher's cap still applies.
     */
    val plusStepCommand = BindingCommand<Any>(BindingAction {
        val current = NumberFormatUtils.parseDecimal(marginInput.get())
        // minLimit 为 0 或当前值小于 minLimit 时允许累加
        if (minLimit == 0.0 || current < minLimit) {
            marginInput.set(
                NumberFormatUtils.formatDownMaxDigits(NumberFormatUtils.addDouble(current, quantityStep), decimalScale)
            )
        }
    })

    /**
     * The only place availableBalance is stored, so it must run before full-balance ratios or caps
     * can exceed zero.
     */
    fun updateAvailableText() {
        availableBalance = calcAvailableBalance(AppGlobals.accountUpdate)
        val currency = position?.clearCurrency
        // 显示数据
        availableBalanceText.set(
            "${DigitalAmountFormatter.formatFixedWithMode(availableBalance, displayDecimals, RoundingMode.HALF_UP)} $currency"
        )
        accountGlText.set(
            "${
                DigitalAmountFormatter.formatFixedWithMode(
                    calcAvailable(NumberFormatUtils.parseDecimal(position?.accountgl)),
                    displayDecimals,
                    RoundingMode.HALF_UP
                )
            } $currency"
        )
    }

    /**
     * Only afterTextChanged acts. Example: a base of 15 and a typed 20 reset the input to 15 at
     * decimalScale, then the estimate is recomputed.
     */
    val amountWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val input = NumberFormatUtils.parseDecimal(marginInput.get())
            val maxAvailable = if (useFullBalance.get()) {
                getAvailableBalance()
            } else {
                calcAvailable(NumberFormatUtils.parseDecimal(position?.accountgl))
            }
            if (input > maxAvailable) {
                marginInput.set(NumberFormatUtils.formatDownFixed(maxAvailable, decimalScale))
            }
            updateEstimatedPrice()
        }
    }
}
