/*
 * Shows a bottom-anchored, full-width dialog that also acts as the view model of its own layout,
 * which binds to the purchase detail, the LiveData fields and the commands. Typed quantity flows
 * through getExpectedProfits into an eight-decimal profit and a two-decimal value scaled by rate
 * and multiplier. Plus and minus step the quantity and swap the stepper tints; close dismisses and
 * help opens a titled message.
 */
package app.dialog3

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.databinding.MiningPurchaseDetailBinding
import app.resource.LangManager
import theme.ThemeUtils
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.Utils.DialogUtils
import com.callalio.app.http.api.mining.MiningPurchaseDetail
import java.math.BigDecimal

class ProfitsCalculatorDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val purchaseDetail: MiningPurchaseDetail,
    private val rate: Double,
    private val multiplier: Double
) {
    /**
     * Set once in init; the companion helpers reach the stepper icons through it.
     */
    private var binding: MiningPurchaseDetailBinding? = null
    private val dialog: Dialog = Dialog(context)
    
    // Helper for styling
    private val inactiveTint: Int

    /**
     * Both tints are resolved from theme attributes in init; the last-pressed stepper icon gets
     * activeTint, the other inactiveTint.
     */
    private val activeTint: Int

    // Expose data for the UI
    val quantity = MutableLiveData<Int?>(null)
    /**
     * Starts in the same eight-decimal form that onTextChanged posts, so the view shows zeros
     * before any input.
     */
    val expectedProfits = MutableLiveData("0.00000000")
    val convertedProfits = MutableLiveData("0.00000000")
    
    val approxSymbol = "≈$" 
    
    // Texts
    val cancelText = LangManager.getString2(com.callalio.app.R.string.App_Common_Cancel)
    
    // Commands
    val plusCommand = BindingCommand<Any> { ->
        increment(this)
    }
    
    val closeCommand = BindingCommand<Any> { ->
        close(this)
    }
    
    val helpCommand = BindingCommand<Any> { ->
        showHelp(context)
    }
    
    val minusCommand = BindingCommand<Any> { ->
        decrement(this)
    }

    init {
        // The inflated layout is cast to MiningPurchaseDetailBinding; a different generated
        // binding type would throw ClassCastException here.
        val pdView = DataBindingUtil.inflate(LayoutInflater.from(context), com.callalio.app.R.layout.dialog_profits_calculator, null, false) as MiningPurchaseDetailBinding
        pdView.setLifecycleOwner(lifecycleOwner)
        pdView.setDetail(purchaseDetail)
        pdView.setViewModel(this)
        binding = pdView

        inactiveTint = ThemeUtils.getAttrColor(context, com.callalio.app.R.attr.clr_59272622_59f9f9f9)

        activeTint = ThemeUtils.getAttrColor(context, com.callalio.app.R.attr.clr_cc272622_ccf9f9f9)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(pdView.root)
        // Transparent background, bottom gravity and the display's pixel width make the dialog sit
        // as a full-width sheet at the bottom of the screen.
        dialog.window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            window.attributes.width = metrics.widthPixels
        }
    }

    fun dismiss() {
        // Checks isShowing first, so calling dismiss on a hidden dialog does nothing.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
    
    fun show() {
        dialog.show()
    }
    
    fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val text = s.toString()
        // Empty, non-numeric or out-of-Int-range text becomes 0, e.g. "12" gives 12 and "" gives
        // 0.
        val qty = text.toIntOrNull() ?: 0
        
        quantity.postValue(qty)
        
        // Calculate Profits
        val profit = purchaseDetail.getExpectedProfits(qty)
        expectedProfits.postValue(String.format("%.08f", profit))
        
        // Calculate Converted (Approx)
        val converted = BigDecimal(profit).multiply(BigDecimal(rate)).multiply(BigDecimal(multiplier)).toDouble()
        convertedProfits.postValue(String.format("%.02f", converted))
    }
    

    companion object {
        private fun increment(dialog: ProfitsCalculatorDialog) {
            dialog.binding?.ivCalAdd?.setColorFilter(dialog.activeTint, PorterDuff.Mode.SRC_ATOP)
            dialog.binding?.ivCalSub?.setColorFilter(dialog.inactiveTint, PorterDuff.Mode.SRC_ATOP)
            
            // A null quantity counts as 0; profits are recomputed only by onTextChanged, not here.
            val current = dialog.quantity.value ?: 0
            dialog.quantity.postValue(current + 1)
        }

        private fun decrement(dialog: ProfitsCalculatorDialog) {
            val current = dialog.quantity.value ?: 0
            // Clamped at zero: 3 becomes 2, while 0 stays 0.
            dialog.quantity.postValue(if (current - 1 >= 0) current - 1 else 0)

            dialog.binding?.ivCalAdd?.setColorFilter(dialog.inactiveTint, PorterDuff.Mode.SRC_ATOP)
            dialog.binding?.ivCalSub?.setColorFilter(dialog.activeTint, PorterDuff.Mode.SRC_ATOP)
        }

        private fun close(dialog: ProfitsCalculatorDialog) {
            dialog.dismiss()
        }

        private fun showHelp(context: Context) {
            val title = LangManager.getString2(com.callalio.app.R.string.Web_0727_D28)
            val content = LangManager.getString2(com.callalio.app.R.string.Web_0727_D29)
            // Title and content strings come from LangManager and are shown through
            // DialogUtils.showLoadingDialog.
            DialogUtils.showLoadingDialog(context, title, content)
        }
    }
}
