/*
 * Shows a bottom-sheet picker for how an order quantity is entered, and reports the chosen
 * OrderType to an OrderTypeListener. The constructor fills the title and subtitle LiveData for the
 * bound layout and preselects a type. Each option command writes selectedType and then runs
 * confirmCommand, which calls the listener and closes the sheet. The layout is bound with the
 * given LifecycleOwner so it observes the LiveData values.
 */
package com.callalio.bz_futures.contract.view.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.databinding.OrderDialogBinding
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.webSocket.model.MarketBean

class OrderTypeDialog(
    context: Context,
    owner: LifecycleOwner,
    val usdMode: Boolean,
    listener: OrderTypeListener,
    type: OrderType,
    private val marketBean: MarketBean,
    isSimpleTrade: Boolean
) {

    enum class OrderType(val value: Int) {
        ByQty(1),
        ByCount(2),
        ByCost(2),
        ByUsdt(3)
    }

    interface OrderTypeListener {
        fun onSelected(orderType: OrderType)

    }

    private val dialog: Dialog
    /**
     * titleText holds the text bound into the layout; the empty string is only the value before init
     * sets it.
     */
    val titleText = MutableLiveData("")
    val subtitleText = MutableLiveData("")
    val selectedType = ObservableField<OrderType>(OrderType.ByQty)

    init {
        val binding: OrderDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_order_type, null, false)
        binding.setLifecycleOwner(owner)
        binding.setDialog(this)
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
            window.setDimAmount(0.7f)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            val lp = window.attributes
            lp.width = outMetrics.widthPixels
        }

        // postValue delivers on the main thread later, so the texts appear after the constructor
        // returns rather than during it.
        if (usdMode) {
            titleText.postValue(LangManager.getString2(R.string.Web_1111_D3))
            subtitleText.postValue(String.format(LangManager.getString2(R.string.Web_1111_D4), "USD"))
        } else {
            var baseCurrency = marketBean.baseCurrency
            // Outside simple trade, the suffixed currencies USDT2, BTC2 and ETH2 are shown as
            // USDT, BTC and ETH; for example, BTC2 gives a title formatted with BTC. Any other
            // currency, and every currency in simple trade, passes through unchanged.
            if (!isSimpleTrade) {
                if (baseCurrency == "USDT2") baseCurrency = "USDT"
                if (baseCurrency == "BTC2") baseCurrency = "BTC"
                if (baseCurrency == "ETH2") baseCurrency = "ETH"
            }
            titleText.postValue(LangManager.getFormattedString(R.string.Web_1111_D2, baseCurrency))
            subtitleText.postValue(LangManager.getFormattedString(R.string.Web_1111_D4, baseCurrency))
        }
        // In USD mode the cost and USDT choices fall back to ByQty, so a ByUsdt input preselects
        // ByQty. Every other combination keeps the type that was passed in.
        if (type == OrderType.ByCost || type == OrderType.ByUsdt) {
            if (usdMode) {
                selectedType.set(OrderType.ByQty)
            } else {
                selectedType.set(type)
            }
        } else {
            selectedType.set(type)
        }
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }

        // Gravity, a match-parent by wrap-content size and the bottom animation are applied on
        // every show call, even when the dialog was already showing.
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setWindowAnimations(R.style.animBottom)
        }
    }

    val dismissCommand = BindingCommand<Any>(BindingAction {
        dismiss()
    })

    /**
     * confirmCommand is declared further down, but it is only read when this action runs, which is
     * after construction has finished.
     */
    val qtyCommand = BindingCommand<Any>(BindingAction {
        selectedType.set(OrderType.ByQty)
        confirmCommand.execute()
    })

    val countCommand = BindingCommand<Any>(BindingAction {
        selectedType.set(OrderType.ByCount)
        confirmCommand.execute()
    })

    val costCommand = BindingCommand<Any>(BindingAction {
        selectedType.set(OrderType.ByCost)
        confirmCommand.execute()
    })

    val usdtCommand = BindingCommand<Any>(BindingAction {
        selectedType.set(OrderType.ByUsdt)
        confirmCommand.execute()
    })

    /**
     * The listener is called before the sheet closes. If selectedType holds null, nothing happens
     * and the sheet stays open.
     */
    val confirmCommand = BindingCommand<Any>(BindingAction {
        selectedType.get()?.also {
            listener.onSelected(it)
            dismiss()
        }
    })

}
