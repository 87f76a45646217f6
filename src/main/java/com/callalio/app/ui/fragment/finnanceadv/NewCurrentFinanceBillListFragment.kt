/*
 * Lists finance bills for one bill type in a pull-to-refresh list. The type and a search keyword
 * are passed to newInstance and stored in fields. initData then uses them to set the view model's
 * page size and filter, select the bill type and build the adapter over the view model's bills.
 * Afterwards, view model flags end the refresh or load-more animation, enable load-more when more
 * data exists and redraw the adapter. A login-status view serves as the list's empty view.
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
import com.callalio.app.ui.adapter.financeadv.NewCurrentFinanceBillListAdapter
import com.callalio.app.ui.vm.LoginStatusViewModel
import app.databinding.RefreshListBinding26
import app.databinding.ViewBindingBase
import app.event.BillFilter
import app.finance.adv.FinanceBillFilterViewModel
import me.goldze.mvvmhabit.base.BaseFragment

class NewCurrentFinanceBillListFragment : BaseFragment<RefreshListBinding26, FinanceBillFilterViewModel>() {

    /**
     * Built in initData and null before that, so any call through it is skipped until then.
     */
    private var adapter: BaseQuickAdapter<*, *>? = null

    /**
     * Passed both to changeBillType and to the adapter. It defaults to 1 when newInstance is not
     * used.
     */
    private var page = 1
    private var keyword = ""

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_current_finance_bill_list
    }

    companion object {
        /**
         * Stores page and keyword through the setters; both are read when initData runs.
         */
        fun newInstance(page: Int, keyword: String): Fragment {
            val fragment = NewCurrentFinanceBillListFragment()
            fragment.setPage(page)
            fragment.setKeyword(keyword)
            return fragment
        }
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    override fun initData() {
        super.initData()
        viewModel?.apply {
                updatePageSize(20)
                // The filter carries the keyword given to newInstance, which is empty by default.
                updateFilter(BillFilter(3, keyword, 0))
        }
        viewModel?.changeBillType(requireContext(), page)
        adapter = NewCurrentFinanceBillListAdapter(requireContext(), viewModel?.bills, page)
        binding?.mRecyclerView?.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.tabFlags?.loadingFlag?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // loadingFlag ends the pull-down refresh, and emptyFlag ends load-more. Both then
                // enable load-more only when hasMoreFlag is true, and leave it as it was when that
                // flag is null.
                binding?.mRefreshLayout?.finishRefreshing()
                viewModel?.tabFlags?.hasMoreFlag?.get()?.let { binding?.mRefreshLayout?.setEnableLoadmore(it) }
            }
        })
        viewModel?.tabFlags?.emptyFlag?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding?.mRefreshLayout?.finishLoadmore()
                viewModel?.tabFlags?.hasMoreFlag?.get()?.let { binding?.mRefreshLayout?.setEnableLoadmore(it) }
            }
        })
        binding?.mRefreshLayout?.setHeaderView(CommUtils.createRefreshView(activity))
        binding?.mRefreshLayout?.setEnableRefresh(true)
        // Load-more starts disabled and is switched on only by the flag listeners above or the
        // loading listener below.
        binding?.mRefreshLayout?.setEnableLoadmore(false)
        val exeDataViewBinding = DataBindingUtil.inflate<ViewBindingBase>(layoutInflater, R.layout.layout_exe_data_empty, null, false)
        // ViewModelProvider(this) scopes the login-status model to this fragment, so repeated
        // requests return the same instance.
        val loginStatusViewModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        loginStatusViewModel.bindFragment(this)
        // 15 is the data binding variable id of the view model
        exeDataViewBinding.setVariable(BR.viewModel, loginStatusViewModel)
        // The empty view is set only if initData has already built the adapter; otherwise this call does
        // nothing.
        adapter?.setEmptyView(exeDataViewBinding.root)
        viewModel?.loading?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Redraws the whole list on any change to loading, whatever its new value.
                adapter?.notifyDataSetChanged()
                viewModel?.tabFlags?.hasMoreFlag?.get()?.let { binding?.mRefreshLayout?.setEnableLoadmore(it) }
            }
        })
    }

    /**
     * The binding variable id comes from CommUtils rather than from a BR constant.
     */
    override fun initVariableId(): Int {
        return CommUtils.getVariableId()
    }

}
