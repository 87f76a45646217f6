/*
 * Shows the user's coupons in three lists backed by MiningCouponViewModel. Status changes go to
 * CouponStateObserver, which starts the loads. Each loaded list's LiveData then pushes its data
 * into its own adapter. The available-coupon command is invoked only after every observer is
 * registered.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callalio.app.R
import com.callalio.app.Utils.CommonUtils
import com.callalio.app.ui.vm.mining.MiningCouponViewModel
import databinding.FragmentMiningCouponBinding
import me.goldze.mvvmhabit.base.BaseFragment

class MiningCouponFragment : BaseFragment<FragmentMiningCouponBinding, MiningCouponViewModel>() {
    /**
     * Each adapter is created lazily on first use and kept for the fragment's lifetime, so a
     * recreated view is given the same adapter objects.
     */
    private val couponAdapter by lazy { CouponAdapter(this) }
    private val unusedCouponAdapter by lazy { UnusedCouponAdapter(this) }
    private val expiredCouponAdapter by lazy { ExpiredCouponAdapter(this) }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.fragment_mining_coupon

    override fun initVariableId() = CommonUtils.getBindingVariableId()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.lifecycleOwner = this
            // Item animators are cleared on two lists only; recyclerviewUnused keeps its default
            // animator.
            binding.recyclerview.itemAnimator = null
            binding.recyclerviewExpired.itemAnimator = null
            binding.recyclerview.adapter = couponAdapter
            binding.recyclerviewExpired.adapter = expiredCouponAdapter
            binding.recyclerviewUnused.adapter = unusedCouponAdapter
            binding.viewModel?.let { viewModel ->
                viewModel.status.observe(viewLifecycleOwner, CouponStateObserver(viewModel))
                viewModel.availableCoupons.observe(viewLifecycleOwner) {
                    // Null emissions are skipped, so setData is not called and the adapter keeps
                    // its previous rows.
                    it?.let { couponAdapter.setData(it) }
                }
                viewModel.expiredCoupons.observe(viewLifecycleOwner) {
                    it?.let { expiredCouponAdapter.setData(it) }
                }
                // usedCoupons feeds unusedCouponAdapter, which is attached to recyclerviewUnused.
                viewModel.usedCoupons.observe(viewLifecycleOwner) {
                    it?.let { unusedCouponAdapter.setData(it) }
                }
                viewModel.changeAvailableCommand.blockInvoke()
            }
        }
    }
}
