/*
 * Lists hash rate products from MiningHashRateMarketViewModel through HashRateProductAdapter. The
 * refresh command is invoked once the product list observer is registered. When a product detail
 * screen opened from a row returns success, the host MiningHomeActivity is asked to refresh.
 */
package com.callalio.app.ui.fragment.mining

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.callalio.app.R
import com.callalio.app.Utils.CommonUtils
import com.callalio.app.ui.activity.mining.MiningHomeActivity
import com.callalio.app.ui.vm.mining.MiningHashRateMarketViewModel
import databinding.FragmentMiningHashRateMarketBinding
import me.goldze.mvvmhabit.base.BaseFragment

class MiningHashRateMarketFragment: BaseFragment<FragmentMiningHashRateMarketBinding, MiningHashRateMarketViewModel>() {
    private val hashRateAdapter by lazy { HashRateProductAdapter(this) }

    /**
     * Only a result carrying the request code set in HashRateProductAdapter and RESULT_OK triggers
     * a refresh. The result is ignored when the fragment sits in any activity other than
     * MiningHomeActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 220822 && resultCode == Activity.RESULT_OK ){
            if(requireActivity() is MiningHomeActivity){
                 (requireActivity() as MiningHomeActivity).refresh()
            }
        }
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.fragment_mining_hash_rate_market

    /**
     * The view model is scoped to this fragment, so it lives as long as the fragment and survives
     * its configuration changes.
     */
    override fun initViewModel() = ViewModelProviders.of(this).get(MiningHashRateMarketViewModel::class.java)

    override fun initVariableId() = CommonUtils.getBindingVariableId()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.lifecycleOwner = this
            binding.recyclerview.adapter = hashRateAdapter
            binding.viewModel?.let { viewModel ->
                viewModel.productListData.observe(viewLifecycleOwner){
                    it?.let { hashRateAdapter.setData(it) }
                }
                viewModel.refreshCommand.blockInvoke()
            }
        }
    }

    companion object
}
