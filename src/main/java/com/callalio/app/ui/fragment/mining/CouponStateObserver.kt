/*
 * Turns each coupon tab state from MiningCouponViewModel into load calls on that same view model.
 */
package com.callalio.app.ui.fragment.mining

import com.callalio.app.ui.vm.mining.MiningCouponViewModel

internal class CouponStateObserver(private val model: MiningCouponViewModel) : (MiningCouponViewModel.CouponState?) -> Unit {

    override fun invoke(state: MiningCouponViewModel.CouponState?) {
        state?.let { status ->
            when (status) {
                MiningCouponViewModel.CouponState.Available -> {
                    model.loadAvailableCoupons()
                }

                // The unavailable state fills two lists, so both expired and used coupons are
                // requested. A null state or any other value loads nothing.
                MiningCouponViewModel.CouponState.Unavailable -> {
                    model.loadExpiredCoupons()
                    model.loadUsedCoupons()
                }

                else -> {}
            }
        }
    }
}
