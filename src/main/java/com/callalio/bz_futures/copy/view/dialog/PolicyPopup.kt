/*
 * Bottom sheet that shows three switches for a strategy's options and writes the chosen state back
 * into the StrategyData passed in. The switches start from the data's follow_expert,
 * hide_current_order and hide_loss_order flags, where 1 means on. Confirm stores 1 for on and 2
 * for off into the same object, then notifies confirmBtnListern, while close dismisses without
 * touching data.
 */
package com.callalio.bz_futures.copy.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.callalio.app.R
import com.callalio.app.ui.widget.switchbutton.SwitchButton
import com.callalio.bz_futures.copy.data.model.StrategyData
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView
import listener.DialogClickListener

class PolicyPopup(context: Context,data:StrategyData) : BottomPopupView(context) {
    var data: StrategyData = data
    var confirmBtnListern: DialogClickListener ?= null
    lateinit var sbFirst: SwitchButton
    private lateinit var sbSecond: SwitchButton
    private lateinit var sbThird: SwitchButton

    /**
     * Attached to the first switch only inside onCreate, so it has to be assigned before the popup
     * is created; a later assignment is not applied.
     */
    var mOnBeforeCheckedChangeListener: SwitchButton.OnBeforeCheckedChangeListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_policy
    }

    override fun onCreate() {
        super.onCreate()
        bottomPopupContainer.removeAllViews()
        val view = LayoutInflater.from(context).inflate(R.layout.popup_policy, bottomPopupContainer)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { onCloseClick(it) }
        sbFirst = view.findViewById<SwitchButton>(R.id.sb_first)
        sbSecond = view.findViewById<SwitchButton>(R.id.sb_second)
        sbThird = view.findViewById<SwitchButton>(R.id.sb_third)
        // Any value other than 1, such as 2 or 0, shows the switch as off.
        sbFirst.isChecked = 1 == data.follow_expert
        sbSecond.isChecked = 1 == data.hide_current_order
        sbThird.isChecked = 1 == data.hide_loss_order
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { onConfirmClick(it) }
        sbFirst.setOnBeforeCheckedChangeListener(mOnBeforeCheckedChangeListener)
    }

    private fun onCloseClick(v: View?) {
        FTAutoTrack.trackViewOnClick(v)
        dismiss()
    }

    private fun onConfirmClick(v: View?) {
        FTAutoTrack.trackViewOnClick(v)
        dismiss()
        // Changes the passed-in object in place, so the caller sees the new flags through its own
        // reference when the listener fires.
        data.follow_expert = if (sbFirst.isChecked) 1 else 2
        data.hide_current_order = if (sbSecond.isChecked) 1 else 2
        data.hide_loss_order = if (sbThird.isChecked) 1 else 2
        confirmBtnListern?.onClick()
    }

}
