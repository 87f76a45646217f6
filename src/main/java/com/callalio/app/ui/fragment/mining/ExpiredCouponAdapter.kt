/*
 * Binds each expired coupon into the shared coupon row layout, with the fragment as lifecycle
 * owner; unlike CouponAdapter it sets no click handlers.
 */
package com.callalio.app.ui.fragment.mining

import adapter.BaseBindingAdapter
import com.callalio.app.R
import com.callalio.app.http.api.mining.MyCouponModel
import databinding.ItemMiningCouponBinding

class ExpiredCouponAdapter(val fragment: MiningCouponFragment) : BaseBindingAdapter<MyCouponModel, ItemMiningCouponBinding>() {

    override fun getItemLayoutId(item: Int) = R.layout.item_mining_coupon_coupon

    override fun convert(m: ItemMiningCouponBinding?, item: MyCouponModel, p: Int) {
        m?.let {
            it.lifecycleOwner = fragment
            it.model = item
        }
    }
}
