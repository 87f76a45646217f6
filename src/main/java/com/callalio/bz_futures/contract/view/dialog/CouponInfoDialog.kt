/*
 * Bottom sheet showing an order's closing profit and coupon deduction, each followed by the
 * settlement currency of the order's instrument. Both buttons only dismiss it.
 */
package com.callalio.bz_futures.contract.view.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import contract.calc.ContractCalc
import com.callalio.app.R
import com.callalio.bz_futures.contract.data.model.DrvOrderBean
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView

class CouponInfoDialog(context: Context, private val order: DrvOrderBean) :
    BottomPopupView(context) {

    private var profitView: TextView? = null
    private var couponView: TextView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_coupon_info
    }

    override fun onCreate() {
        super.onCreate()
        profitView = findViewById(R.id.tv_profit)
        couponView = findViewById(R.id.tv_coupon)
        findViewById<View>(R.id.iv_close).setOnClickListener { view: View ->
            FTAutoTrack.trackViewOnClick(view)
            dismiss()
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener { view: View ->
            FTAutoTrack.trackViewOnClick(view)
            dismiss()
        }
        bindOrder(order)
    }

    /**
     * Values are shown as received, not reformatted. Before onCreate the views are null and
     * nothing is set; onCreate calls this with the constructor's order.
     */
    fun bindOrder(order: DrvOrderBean) {
        val footage = ContractCalc.getClearCurrency(order.instrumentId)
        profitView?.text = "${order.close_profit} $footage"
        couponView?.text = "${order.coupon_profit_expend} $footage"
    }
}
