/*
 * Shows one tab of finance bills in a pull-to-refresh RecyclerView, filtered by the bill type
 * given to newInstance. initData tells the view model the bill type and builds an adapter over the
 * view model's bills list. initViewObservable then wires three observables (the tab's loading and
 * empty flags and the view model's loading field) to end refresh or load-more, redraw rows and
 * toggle load-more from hasMoreFlag. The callbacks read the binding, adapter and view model
 * through the companion accessors each time they fire, so they always see the fragment's current
 * fields.
 */
package com.callalio.app.ui.fragment.finnanceadv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.adapter.financeadv.CurrentFinanceBillListAdapter
import com.callalio.app.ui.vm.LoginStatusViewModel
import app.databinding.RefreshListBinding26
import app.databinding.ViewBindingBase
import app.finance.adv.FinanceBillFilterViewModel
import me.goldze.mvvmhabit.base.BaseFragment

class CurrentFinanceBillListFragment :
    BaseFragment<RefreshListBinding26, FinanceBillFilterViewModel>() {

    companion object {
        /**
         * The bill type is kept in a plain field through setBillType, not in the arguments bundle,
         * so an instance built without newInstance keeps the default 0.
         */
        fun newInstance(billType: Int): Fragment {
            return CurrentFinanceBillListFragment().apply {
                setBillType(billType)
            }
        }

        private fun getBindingOf(fragmentParam: CurrentFinanceBillListFragment): RefreshListBinding26? {
            return fragmentParam.binding
        }
        private fun getAdapterOf(fragmentParam: CurrentFinanceBillListFragment): BaseQuickAdapter<*,*>? {
            return fragmentParam.adapter ?: return null
        }
        private fun getViewModelOf(fragmentParam: CurrentFinanceBillListFragment): FinanceBillFilterViewModel? {
            return fragmentParam.viewModel
        }
    }

    /**
     * Bill type for this tab; the parent passes 1, 2 or 3.
     */
    private var billType: Int = 0
    private var adapter: BaseQuickAdapter<*,*>? = null;

    fun setBillType(billType: Int) {
        this.billType = billType
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_current_finance_bill_list
    }

    override fun initData() {
        super.initData()

        // The view model and the adapter receive the same billType. The adapter reads the view
        // model's bills list, which is null when there is no view model.
        viewModel?.changeBillType(requireContext(), billType)
        adapter = CurrentFinanceBillListAdapter(requireContext(), viewModel?.bills, billType)
        binding?.let {
            it.mRecyclerView.adapter = adapter
        }
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // A loadingFlag change ends the pull-down animation and re-reads hasMoreFlag, so load-more
        // is enabled only while more pages remain.
        viewModel?.tabFlags?.loadingFlag?.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                getBindingOf(this@CurrentFinanceBillListFragment)?.mRefreshLayout?.finishRefreshing();
                getViewModelOf(this@CurrentFinanceBillListFragment)?.tabFlags?.hasMoreFlag?.let { ob ->
                    getBindingOf(this@CurrentFinanceBillListFragment)?.mRefreshLayout?.setEnableLoadmore(ob.get());
                }
            }
        })

        // An emptyFlag change ends an ongoing load-more and re-applies hasMoreFlag in the same
        // way.
        viewModel?.tabFlags?.emptyFlag?.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                getBindingOf(this@CurrentFinanceBillListFragment)?.mRefreshLayout?.finishLoadmore();
                getViewModelOf(this@CurrentFinanceBillListFragment)?.tabFlags?.hasMoreFlag?.let { ob ->
                    getBindingOf(this@CurrentFinanceBillListFragment)?.mRefreshLayout?.setEnableLoadmore(ob.get());
                }
            }
        })

        binding?.mRefreshLayout?.setHeaderView(CommUtils.createRefreshView(activity))
        binding?.mRefreshLayout?.setEnableRefresh(true)
        // Load-more starts disabled and is turned on only by the callbacks here once hasMoreFlag
        // reports more data.
        binding?.mRefreshLayout?.setEnableLoadmore(false)

        // The empty view is inflated with no parent (null, false) because the adapter attaches it.
        // Its layout binds a LoginStatusViewModel scoped to this fragment through BR.viewModel.
        val emptyBinding = DataBindingUtil.inflate<ViewBindingBase>(
            layoutInflater, R.layout.layout_exe_data_empty, null, false
        )
        val loginStatusViewModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        loginStatusViewModel.bindFragment(this)
        emptyBinding.setVariable(BR.viewModel, loginStatusViewModel)
        // The adapter is built in initData, so when it is null here no empty view is set.
        adapter?.setEmptyView(emptyBinding.root);

        // A loading change redraws every row with notifyDataSetChanged, because the callback does
        // not know which bills changed, and then re-applies hasMoreFlag.
        viewModel?.loading?.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                // 通知页面更新状态
                getAdapterOf(this@CurrentFinanceBillListFragment)?.notifyDataSetChanged()
                getViewModelOf(this@CurrentFinanceBillListFragment)?.tabFlags?.hasMoreFlag?.let { ob ->
                    getBindingOf(this@CurrentFinanceBillListFragment)?.mRefreshLayout?.setEnableLoadmore(ob.get())
                }
            }
        })
    }
}
