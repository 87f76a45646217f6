/*
 * Lists electricity-fee deduction bills from MiningElectricBillViewModel in a pull-to-refresh list
 * whose load-more switch follows the view model. initData passes the paging values to
 * setBillFilter and builds the adapter over billList. initViewObservable then connects three
 * view-model observables to the refresh layout and the adapter. After each of them fires,
 * load-more is set again from profitEnabled. onResume calls loadBills each time, and a row's
 * cancel button asks the view model to load by that bill's orderId.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.RefreshListBinding29
import app.databinding.ViewBindingBase
import app.mining.MiningElectricBillViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.adapter.mining.MiningMyElecFeeDeductionsItemListAdapter
import com.callalio.app.ui.vm.LoginStatusViewModel
import me.goldze.mvvmhabit.base.BaseFragment

class MiningMyEleFeeDeductionsItemFragment : BaseFragment<RefreshListBinding29, MiningElectricBillViewModel>() {

    /**
     * page and pageSize are never changed in this class, so setBillFilter always receives 0 and 0.
     */
    private var page = 0
    private var pageSize = 0
    private var adapter: BaseQuickAdapter<*, *>? = null

    companion object {
        fun newInstance(): Fragment {
            return MiningMyEleFeeDeductionsItemFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel?.loadBills()
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_mining_my_ele_fee_deductions_item
    }


    override fun initData() {
        super.initData()
        viewModel?.setBillFilter(context, page, pageSize)
        adapter = MiningMyElecFeeDeductionsItemListAdapter(viewModel?.billList)
        binding?.recyclerView?.adapter = adapter
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // A change of mergeEnabled ends the header refresh. profitEnabled then switches load-more
        // on or off, and a null profitEnabled leaves the current setting.
        viewModel?.tabState?.mergeEnabled?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding?.refreshLayout?.finishRefreshing()
                viewModel?.tabState?.profitEnabled?.get()
                    ?.let { binding?.refreshLayout?.setEnableLoadmore(it) }
            }

        })
        // A change of cloudEnabled ends the footer load-more, then applies the same profitEnabled
        // rule.
        viewModel?.tabState?.cloudEnabled?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding?.refreshLayout?.finishLoadmore()
                viewModel?.tabState?.profitEnabled?.get()
                    ?.let { binding?.refreshLayout?.setEnableLoadmore(it) }
            }
        })
        binding?.refreshLayout?.setHeaderView(CommUtils.createRefreshView(activity))
        binding?.refreshLayout?.setEnableRefresh(true)
        // Load-more starts off, and only the three callbacks can turn it on, when profitEnabled
        // reads true.
        binding?.refreshLayout?.setEnableLoadmore(false)
        // Shown by the adapter when billList has no rows. Its LoginStatusViewModel is scoped to
        // this fragment.
        val empty_binding = DataBindingUtil.inflate<ViewBindingBase>(
            layoutInflater, R.layout.layout_exe_data_empty, null, false
        )
        val loginViewModel = ViewModelProvider(this)
            .get(LoginStatusViewModel::class.java)
        loginViewModel.bindFragment(this)
        empty_binding.setVariable(BR.viewModel, loginViewModel)
        adapter?.setEmptyView(empty_binding.root)
        // Each emptyState change redraws all rows and refreshes the load-more setting.
        viewModel?.emptyState?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                adapter?.notifyDataSetChanged()
                viewModel?.tabState?.profitEnabled?.get()
                    ?.let { binding?.refreshLayout?.setEnableLoadmore(it) }
            }
        })
        adapter?.setOnItemChildClickListener { baseListAdapter, view, position ->
            if (view.id == R.id.tv_cancel) {
                // position indexes billList, and the !! throws if billList is null. With a null
                // view model the tap does nothing.
                viewModel?.let { it.loadBillByOrder(it.billList!!.get(position).orderId) }
            }
        }
    }
}
