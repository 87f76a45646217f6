/*
 * Backs a data-bound dialog that adds margin to one derivatives position, or takes margin from it,
 * and previews the liquidation price that would follow. When longSide is true, the entered amount
 * is added to the position balance and capped by maxAdjust, the clamped account balance that
 * updateLabels loads. When false, it is subtracted and capped by the position balance less used
 * margin and any negative gl. Binding commands switch direction, fill in preset fractions of that
 * cap, or nudge the amount by 1e-8, and the text watcher caps every edit before calling
 * updatePreview. Because maxAdjust starts at 0.0 and only updateLabels sets it, the add direction
 * caps input at zero until updateLabels has run.
 */
package com.callalio.app.ui.vm.copy

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.PositionUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.app.AppConstants
import com.callalio.app.http.api.drv.DrvPositionBean
import com.callalio.app.http.api.trade.HyAccountUpdateData
import com.callalio.app.ui.dialog.drv.PositionDialog
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import java.math.RoundingMode

/**
 * The context is read only during construction, to resolve the three theme colours below.
 */
class AdjustMarginViewModel(private val context: Context) {

    val isUsingMaxMargin = false

    /**
     * refreshDisplay and updateLabels read the position through safe calls, but updatePreview
     * dereferences it with !! once the amount is nonzero, so it must be set before the amount
     * field is edited.
     */
    var position: DrvPositionBean? = null

    val labelAdjustTitle: String? = AppUtils.getString(AppConstants.KEY_ADJUST_TITLE)

    val labelConfirm: String? = AppUtils.getString(AppConstants.KEY_CONFIRM)

    val labelCancel: String? = AppUtils.getString(AppConstants.KEY_CANCEL)

    private val labelPercent0: String? = AppUtils.getString("App_1022_D6")

    private val labelPercent1: String? = AppUtils.getString("App_1022_D7")

    private val labelPercent2: String? = AppUtils.getString("App_1022_D8")

    /**
     * Each command runs one private action from the layout; the five fraction commands record
     * their choice in selectedIndex as 0 to 4.
     */
    val longCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { -> selectLongMode() })

    val shortCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { -> selectShortMode() })

    val tenthCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { -> setTenthAmount() })

    val quarterCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { -> setQuarterAmount() })

    val halfCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { -> setHalfAmount() })

    val threeQuarterCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { -> setThreeQuarterAmount() })

    val fullCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { -> setFullAmount() })

    val floorCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { -> floorMargin() })

    val ceilCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { -> ceilMargin() })

    val dismissCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { -> dismissDialog() })

    private var dialog: PositionDialog? = null

    private val leverage: String = "20X"

    private val enableLong: ObservableBoolean = ObservableBoolean(true)

    private val enableShort: ObservableBoolean = ObservableBoolean(true)

    private val enableCross: ObservableBoolean = ObservableBoolean(true)

    private val leverageText: ObservableField<String> = ObservableField("20X")

    private val leverageTextBuy: ObservableField<String> = ObservableField("20X")

    private val leverageTextSell: ObservableField<String> = ObservableField("20X")

    private val labelPriceA: ObservableField<String> = ObservableField("")

    private val labelPriceB: ObservableField<String> = ObservableField("")

    private val hintA: ObservableField<String> = ObservableField("")

    private val hintB: ObservableField<String> = ObservableField("")

    private val hintC: ObservableField<String> = ObservableField("")

    private val hintD: ObservableField<String> = ObservableField("")

    private val hintE: ObservableField<String> = ObservableField("")

    private val hintF: ObservableField<String> = ObservableField("")

    val longSide: ObservableBoolean = ObservableBoolean(true)

    /**
     * The watcher, the fraction setters and the steppers all communicate through this string, and
     * each of them parses it again with AppUtils.parseDouble rather than sharing a numeric field.
     */
    val inputAmount: ObservableField<String> = ObservableField("")

    /**
     * This is the cap for the add direction. Only updateLabels writes it, always with the
     * non-negative clear balance, and it is read through maxAdjustable.
     */
    private var maxAdjust: Double = 0.0

    /**
     * This is the lower bound tested by floorMargin. Nothing in this class assigns it, so while it
     * stays 0.0 the increment in floorMargin always applies.
     */
    private var minAdjust: Double = 0.0

    /**
     * -1 means no preset fraction is chosen, and refreshDisplay resets to it. The setters use 0
     * for a tenth, 1 for a quarter, 2 for a half, 3 for three quarters and 4 for the full amount.
     */
    val selectedIndex: ObservableInt = ObservableInt(-1)

    val positionLabel: ObservableField<String> = ObservableField("")

    val closePriceLabel: ObservableField<String> = ObservableField("")

    /**
     * Holds the estimated liquidation price text, which falls back to closePriceLabel whenever the
     * amount parses to zero.
     */
    val previewText: ObservableField<String> = ObservableField("")

    val amountLabel: ObservableField<String> = ObservableField("")

    val accountLabel: ObservableField<String> = ObservableField("")

    private val labelMarginAmount: String? = AppUtils.getString(AppConstants.KEY_MARGIN_AMOUNT)

    private val labelPercentBase: String? = AppUtils.getString("Web_1104_B0")

    private val labelPercentUnit: String? = AppUtils.getString("Web_1104_B1")

    private val labelOpenPrice: String? = AppUtils.getString(AppConstants.KEY_OPEN_PRICE)

    private val labelDecimalHint: String? = AppUtils.getString(AppConstants.KEY_DECIMAL_HINT)

    private val labelMaxHint: String? = AppUtils.getString(AppConstants.KEY_MAX_HINT)

    private val labelBalanceHint: String? = AppUtils.getString(AppConstants.KEY_BALANCE_HINT)

    /**
     * Sets the decimal places for the balance labels, which are rounded half up; amountDecimals
     * governs the amount field itself.
     */
    private val decimals: Int = 4

    private val labelTitle: String? = AppUtils.getString(AppConstants.KEY_TITLE)

    private val labelRisk: String? = AppUtils.getString(AppConstants.KEY_RISK)

    private val labelCurrency: String? = AppUtils.getString(AppConstants.KEY_CURRENCY)

    private val labelSubmit: String? = AppUtils.getString(AppConstants.KEY_SUBMIT)

    private val keyFirst: String? = AppUtils.getString("Web_0911_B55")

    val amountDecimals: Int = 7

    val labelCrossMode: String? = AppUtils.getString(AppConstants.KEY_CROSS_MODE)

    val labelLeverage: String? = AppUtils.getString(AppConstants.KEY_LEVERAGE)

    val labelLiquidation: String? = AppUtils.getString(AppConstants.KEY_LIQUIDATION)

    val labelPriceUnit: String? = AppUtils.getString("OTCnew_0929_Z0")

    val labelClose: String? = AppUtils.getString(AppConstants.KEY_CLOSE)

    val labelMarginRate: String? = AppUtils.getString("App_1022_D14")

    val labelIsolatedMode: String? = AppUtils.getString(AppConstants.KEY_ISOLATED_MODE)

    val labelAvailable: String? = AppUtils.getString("App_1022_D28")

    private val minStep: Double = 0.0005

    /**
     * This rate appears in both liquidation formulas, where it is added to or subtracted from 1
     * together with the maintenance margin rate.
     */
    private val feeRate: Double = 0.0005

    /**
     * updatePreview compares this with "1" to pick its multiplier; with "1", the linear formula
     * scales holdAmount by PositionUtils.getContractValue.
     */
    private val leverageFactor: String = "1"

    /**
     * ceilMargin steps down only when the amount is at least this value, so a step from 1e-8 lands
     * on zero and never below it.
     */
    private val minValue: Double = 0.00000001

    /**
     * Sets the step size for floorMargin and ceilMargin: one unit in the eighth decimal place.
     */
    private val precisionStep: Double = 0.00000001

    val normalColor: Int = AppUtils.getAttrColor(context, com.callalio.app.R.attr.text_normal)

    val blueColor: Int = AppUtils.getAttrColor(context, com.callalio.app.R.attr.text_blue)

    val whiteColor: Int = AppUtils.getAttrColor(context, com.callalio.app.R.attr.text_white)

    /**
     * The fraction setters take their cap from here. The add direction uses maxAdjust clamped at
     * zero; the other direction uses the margin the position can release given its gl.
     */
    private fun availableAmount(): Double {
        return if (this.longSide.get()) {
            maxAdjustable()
        } else {
            availableFromGl(AppUtils.parseDouble(this.position?.getAccountgl()))
        }
    }

    /**
     * Positive gl is replaced by 0, so only a loss lowers the result. For example, balance 100 and
     * useMargin 30 give 60 for gl -10 and 70 for gl 5. The result is clamped at zero when used
     * margin plus loss exceed the balance.
     */
    private fun availableFromGl(gl: Double): Double {
        val min = Math.min(gl, 0.0)
        val balance = AppUtils.parseDouble(this.position?.getPosi_balance())
        val useMargin = AppUtils.parseDouble(this.position?.getUseMargin())
        return Math.max((balance - useMargin) + min, 0.0)
    }

    /**
     * Returns 0.0 for a missing bean. For example, avail 100 with unrealized -20 and isolated -5
     * gives 100 - 15 = 85, while unrealized 10 with isolated -5 leaves 100. A negative result
     * becomes 0.0 only when clampNegative is set.
     */
    private fun computeBalance(
        bean: HyAccountUpdateData.DataBean?,
        clampNegative: Boolean
    ): Double {
        if (bean == null) {
            return 0.0
        }
        val unrealizedPnl = AppUtils.parseDouble(bean.getUnrealized_pnl())
        val isolateUnrealizedPnl = AppUtils.parseDouble(bean.getIsolate_unrealized_pnl())
        var balance = AppUtils.parseDouble(bean.getAvail_balance())
        val difference = unrealizedPnl - isolateUnrealizedPnl

        // Only a net unrealized loss outside the isolated positions reduces the balance
        if (difference < 0.0) {
            balance += difference
        }

        if (clampNegative && balance < 0.0) {
            return 0.0
        }

        return balance
    }

    /**
     * Always clamps, so neither the labels nor maxAdjust receive a negative balance from this
     * call.
     */
    private fun computeClearBalance(bean: HyAccountUpdateData.DataBean?): Double {
        return computeBalance(bean, true)
    }

    private fun maxAdjustable(): Double {
        return Math.max(this.maxAdjust, 0.0)
    }

    /**
     * Runs after every edit of the bound text. A value above the cap for the current direction is
     * replaced by the cap formatted to seven decimals; for example, cap 12.5 and input 20 becomes
     * 12.5. The preview is then recomputed from whatever the field holds.
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            val value = AppUtils.parseDouble(this@AdjustMarginViewModel.inputAmount.get())
            val max =
                if (this@AdjustMarginViewModel.longSide.get())
                    // These are the same caps as availableAmount, reached through the companion
                    // accessors.
                    maxAdjustOf(this@AdjustMarginViewModel)
                else
                    availableForGl(this@AdjustMarginViewModel, AppUtils.parseDouble(this@AdjustMarginViewModel.position?.getAccountgl()))

            if (value > max) {
                this@AdjustMarginViewModel.inputAmount.set(
                    AppUtils.formatDecimal(max, this@AdjustMarginViewModel.amountDecimals)
                )
            }

            this@AdjustMarginViewModel.updatePreview()
        }

        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * Clears the amount and the preset selection, then rewrites the balance, available, position
     * and force-close labels. It does not touch maxAdjust, so the cap for the add direction still
     * comes from the last updateLabels call.
     */
    fun refreshDisplay() {
        val clearBalance = computeClearBalance(AppConfig.accountData)
        val clearCurrency = this.position?.getClearCurrency()
        val instrumentId = this.position?.getInstrumentId()
        val isInverse = this.position?.getIsInverse()
        PositionUtils.isInverseContract(instrumentId, isInverse)
        this.selectedIndex.set(-1)
        this.amountLabel.set(
            AppUtils.formatRounded(
                clearBalance,
                this.decimals,
                RoundingMode.HALF_UP
            ) + " " + clearCurrency
        )
        this.inputAmount.set("")
        val gl = AppUtils.parseDouble(this.position?.getAccountgl())
        val availableFromGl = availableFromGl(gl)
        val formattedAvailable = AppUtils.formatRounded(
            availableFromGl,
            this.decimals,
            RoundingMode.HALF_UP
        )
        this.accountLabel.set(formattedAvailable + ' ' + clearCurrency)
        val posiBalance = AppUtils.parseDouble(this.position?.getPosi_balance())
        this.positionLabel.set(
            AppUtils.formatRounded(
                posiBalance,
                this.decimals,
                RoundingMode.HALF_UP
            ) + ' ' + clearCurrency
        )
        val forceClosePriceWithSymbol = this.position?.getForceClosePriceWithSymbol()
        // The quote currency is USDT when the instrument's is_inverse is 0 and USD otherwise;
        // updatePreview picks its label the same way.
        val currencyLabel = if (AppUtils.getInstrument(this.position?.getInstrumentId()).getIs_inverse() == 0) {
            "USDT"
        } else {
            "USD"
        }
        this.closePriceLabel.set("$forceClosePriceWithSymbol $currencyLabel")
        // With the amount just cleared, the preview falls back to the current force-close price.
        this.previewText.set(this.closePriceLabel.get())
    }

    /**
     * Fills in the whole cap for the current direction.
     */
    private fun setFullAmount() {
        val totalAmount = availableAmount()
        this.inputAmount.set(AppUtils.formatAmount(totalAmount, this.amountDecimals))
        this.selectedIndex.set(4)
    }

    private fun setHalfAmount() {
        val totalAmount = availableAmount()
        val halfAmount = totalAmount / 2
        this.inputAmount.set(AppUtils.formatDecimal(halfAmount, this.amountDecimals))
        this.selectedIndex.set(2)
    }

    private fun setQuarterAmount() {
        val totalAmount = availableAmount()
        val quarterAmount = totalAmount / 4
        this.inputAmount.set(AppUtils.formatDecimal(quarterAmount, this.amountDecimals))
        this.selectedIndex.set(1)
    }

    /**
     * With a cap of 80, the presets give 8, 20, 40, 60 and 80 for indices 0 to 4.
     */
    private fun setTenthAmount() {
        val totalAmount = availableAmount()
        val tenthAmount = totalAmount / 10
        this.inputAmount.set(AppUtils.formatDecimal(tenthAmount, this.amountDecimals))
        this.selectedIndex.set(0)
    }

    private fun setThreeQuarterAmount() {
        val totalAmount = availableAmount()
        val threeQuarterAmount = totalAmount * 0.75
        this.inputAmount.set(AppUtils.formatDecimal(threeQuarterAmount, this.amountDecimals))
        this.selectedIndex.set(3)
    }

    /**
     * Switching direction resets the form through refreshDisplay, which clears any amount entered
     * under the other direction's cap.
     */
    private fun selectLongMode() {
        this.longSide.set(true)
        refreshDisplay()
    }

    private fun selectShortMode() {
        this.longSide.set(false)
        refreshDisplay()
    }

    /**
     * An amount that parses to zero shows the unchanged force-close price. Otherwise the
     * liquidation price is re-estimated from cost, hold amount, maintenance margin rate and the
     * adjusted balance, then formatted to the position's price decimals.
     */
    fun updatePreview() {
        val inputAmountValue = AppUtils.parseDouble(this.inputAmount.get())

        if (inputAmountValue == 0.0) {
            this.previewText.set(this.closePriceLabel.get())
            return
        } else {
            val posBalance = AppUtils.parseDouble(this.position!!.getPosi_balance())
            val decimals = AppUtils.parseInt(this.position?.getPriceDecimals())
            val holdAmount = AppUtils.parseDouble(this.position?.getHoldAmount())
            val cost = AppUtils.parseDouble(this.position?.getCost())
            // For example, a balance of 10 with input 2 gives 12 on the add side and 8 on the
            // other side.
            val delta = if (this.longSide.get()) inputAmountValue else -inputAmountValue
            val adjustedBalance = posBalance + delta
            val maintenanceMarginRate = AppUtils.parseDouble(this.position?.getMaintenanceMarginRate())
            val instrumentId = this.position?.getInstrumentId()
            val isInverse = this.position?.getIsInverse()

            // Estimated liquidation price once the margin change is applied
            var liquidationPrice: Double
            // Example: with leverage times holdAmount 1, cost 100, balance 10, fee 0.0005 and rate
            // 0.005, direction "2" gives 90 / 0.9945 ≈ 90.50 and any other direction gives 110 /
            // 1.0055 ≈ 109.40. More margin lowers the first and raises the second.
            if (!PositionUtils.isInverseContract(
                    instrumentId,
                    isInverse
                )
            ) {
                val leverage =
                    if (this.leverageFactor == "1") {
                        PositionUtils.getContractValue(this.position!!)
                    } else {
                        1.0
                    }
                val positionDirection = this.position?.getPosiDirection()
                liquidationPrice = if (positionDirection == "2") {
                    (cost * (leverage * holdAmount) - adjustedBalance) / (leverage * holdAmount * (1 - this.feeRate - maintenanceMarginRate))
                } else {
                    (cost * (leverage * holdAmount) + adjustedBalance) / (leverage * holdAmount * (1 + this.feeRate + maintenanceMarginRate))
                }
            } else {
                val positionDirection = this.position?.getPosiDirection()
                // Example: with holdAmount 100, cost 50 and balance 1, holdAmount / cost is 2.
                // Direction "2" then gives 100.55 / 3 ≈ 33.52, and other directions give 99.45 / 1
                // = 99.45.
                liquidationPrice = if (positionDirection == "2") {
                    // Inverse contract. This is holdAmount * (1 + fee + rate) divided by
                    // (holdAmount / cost + adjustedBalance). The other branch is the same with the
                    // signs flipped.
                    1 * holdAmount * (1 + this.feeRate + maintenanceMarginRate) / (1 * holdAmount / cost + adjustedBalance)
                } else {
                    // If the balance exceeds holdAmount / cost, the denominator turns negative and
                    // so does the result.
                    1 * holdAmount * (1 - this.feeRate - maintenanceMarginRate) / (1 * holdAmount / cost - adjustedBalance)
                }
            }

            // The label comes from the instrument's is_inverse field, a separate check from the
            // isInverseContract call that picked the formula.
            val currencyLabel = if (AppUtils.getInstrument(instrumentId).getIs_inverse() == 0) "USDT" else "USD"
            // A negative estimate, such as one from a negative denominator above, is shown as a
            // dash with the currency instead of a price.
            if (liquidationPrice < 0) {
                this.previewText.set("—— $currencyLabel")
            } else {
                val formattedPrice = AppUtils.formatDecimal(liquidationPrice, decimals)
                this.previewText.set("$formattedPrice $currencyLabel")
            }
        }
    }

    /**
     * Loads the cap for the add direction: maxAdjust becomes the clamped clear balance, and the
     * balance and available labels are rewritten. positionLabel, the amount and the preview are
     * left as they are.
     */
    fun updateLabels() {
        val balance = computeClearBalance(AppConfig.accountData)
        this.maxAdjust = balance
        val formattedBalance = NumberFormatUtils.formatRounded(
            this.maxAdjust,
            this.decimals,
            RoundingMode.HALF_UP
        )
        val currency = this.position?.getClearCurrency()
        this.amountLabel.set(formattedBalance + ' ' + currency)
        val gl = AppUtils.parseDouble(this.position?.getAccountgl())
        val available = availableFromGl(gl)
        val formattedAvailable = NumberFormatUtils.formatRounded(
            available,
            this.decimals,
            RoundingMode.HALF_UP
        )
        this.accountLabel.set(formattedAvailable + ' ' + currency)
    }

    private fun dismissDialog() {
        this.dialog?.dismiss()
    }

    /**
     * Raises the amount by 1e-8 when minAdjust is 0.0 or the amount is below it, then writes the
     * sum back using amountDecimals.
     */
    private fun floorMargin() {
        val value = AppUtils.parseDouble(this.inputAmount.get())
        if (this.minAdjust == 0.0 || value < this.minAdjust) {
            val stepped = AppUtils.add(value, this.precisionStep)
            val formattedValue = AppUtils.formatPlain(stepped, this.amountDecimals)
            this.inputAmount.set(formattedValue)
        }
    }

    /**
     * Lowers the amount by 1e-8 only when it is at least 1e-8, so this command does not step below
     * zero.
     */
    private fun ceilMargin() {
        val value = AppUtils.parseDouble(this.inputAmount.get())
        if (value >= this.minValue) {
            val stepped = AppUtils.subtract(value, this.precisionStep)
            val formattedValue = AppUtils.formatPlain(stepped, this.amountDecimals)
            this.inputAmount.set(formattedValue)
        }
    }

    /**
     * Stored so that dismissCommand can close it; with null, dismissal does nothing.
     */
    fun setDialog(dialog: PositionDialog?) {
        this.dialog = dialog
    }

    companion object {

        @JvmStatic
        fun maxAdjustOf(viewModel: AdjustMarginViewModel): Double {
            return viewModel.maxAdjustable()
        }

        @JvmStatic
        fun availableForGl(viewModel: AdjustMarginViewModel, gl: Double): Double {
            return viewModel.availableFromGl(gl)
        }
    }
}
