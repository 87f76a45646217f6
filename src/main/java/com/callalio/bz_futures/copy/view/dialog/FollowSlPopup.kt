/*
 * Bottom sheet for entering a fixed take-profit and stop-loss ratio, each held in an observable
 * string field bound to an input. Each field has a text watcher that caps its value: above
 * profitMax or slMax the field is rewritten to that maximum. onCreate swaps the container content
 * for the data-bound layout and passes this popup to it, which is how the layout reaches the
 * fields, watchers and commands. Confirm notifies confirmClick before dismissing, and profit and
 * sl are read from the popup's fields.
 */
package com.callalio.bz_futures.copy.view.dialog

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import app.databinding.FollowSlPopupBinding
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.DigitalAmountFormatter
import com.lxj.xpopup.core.BottomPopupView
import listener.DialogClickListener

class FollowSlPopup(context: Context) : BottomPopupView(context) {
    lateinit var binding:FollowSlPopupBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_follow_sl
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate() {
        super.onCreate()
        this.bottomPopupContainer.removeAllViews()
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_follow_sl, this.bottomPopupContainer, true)
        // 3 is the generated binding variable id that receives this popup
        binding.setVariable(BR.dialog, this)
    }

    var closeOnClickCommand:BindingCommand<*> = BindingCommand<Any>(
        BindingAction {
            dismiss()
        }
    )

    var confirmOnClickCommand:BindingCommand<*>  = BindingCommand<Any>(
        BindingAction {
            confirmClick?.onClick()
            dismiss()
        }
    )
    //固定止盈比例
    var profitMax = 1000
    var profit = ObservableField<String>("")
    var profitTextWatcher = object :TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Reads the bound field rather than s. For example, 1500 becomes "1000", while 1000
            // itself is kept because only values strictly above the cap are replaced; the
            // rewritten value equals the cap, so a second pass changes nothing.
            if(DigitalAmountFormatter.parseDecimal(profit.get())>profitMax){
                profit.set(profitMax.toString())
            }
        }

    }

    //固定止损比例
    var slMax = 80
    var sl = ObservableField<String>("")
    var slTextWatcher = object :TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Same cap for the stop loss: 95 becomes "80", and 80 stays as typed.
            if(DigitalAmountFormatter.parseDecimal(sl.get())>slMax){
                sl.set(slMax.toString())
            }
        }

    }

    var confirmClick: DialogClickListener? = null

}
