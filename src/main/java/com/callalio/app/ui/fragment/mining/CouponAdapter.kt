/*
 * Binds available coupons for MiningCouponFragment. Each row's use button opens the purchase
 * detail screen for the coupon's applicable product, or the login step screen when the stored
 * login flag is not set.
 */
package com.callalio.app.ui.fragment.mining

import adapter.BaseBindingAdapter
import android.content.Intent
import com.callalio.app.R
import com.callalio.app.http.api.mining.MyCouponModel
import com.callalio.app.ui.activity.login.LoginStepActivity
import com.callalio.app.ui.activity.mining.MiningPurchaseDetailActivity
import databinding.ItemMiningCouponBinding
import com.callalio.app.persistence.SpHelper

class CouponAdapter(val fragment: MiningCouponFragment) : BaseBindingAdapter<MyCouponModel, ItemMiningCouponBinding>() {

    override fun getItemLayoutId(item: Int) = R.layout.item_mining_coupon_coupon

    override fun convert(m: ItemMiningCouponBinding?, item: MyCouponModel, p: Int) {
        m?.let {
            it.lifecycleOwner = fragment
            it.model = item
            it.btnUse.setOnClickListener {
                // The flag is read when the button is tapped, not when the row is bound, so a
                // login that completes after the row is drawn applies on the next tap.
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    Intent(fragment.requireContext(), MiningPurchaseDetailActivity::class.java).let {
                        it.putExtra("id", item.applicableProductId)
                        fragment.startActivity(it)
                    }
                } else {
                    fragment.startActivity(LoginStepActivity::class.java)
                }
            }
        }
    }
}
