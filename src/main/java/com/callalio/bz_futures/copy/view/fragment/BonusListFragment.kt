/*
 * Displays one bonus-history list, either income or consumption, in a RecyclerView inside a layout
 * that supports pull-to-refresh and load-more. The mode flag is written into the arguments by the
 * constructor, read back in initData, and given to both the view model and the adapter. The view
 * model owns the item list and signals through refreshing, loadingMore and listChanged, which stop
 * the animations and redraw the list. An empty view bound to a LoginStatusViewModel is shown while
 * the list has no items.
 */
package com.callalio.bz_futures.copy.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import app.databinding.LinearTextBinding
import app.databinding.RefreshRecyclerBinding4
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.vm.LoginStatusViewModel
import com.callalio.bz_futures.copy.view.adapter.BonusHisAdapter
import com.callalio.bz_futures.copy.viewmodel.CopyListViewModel
import com.lcodecore.tkrefreshlayout.footer.BallPulseView
import me.goldze.mvvmhabit.base.BaseFragment

class BonusListFragment : BaseFragment<RefreshRecyclerBinding4, CopyListViewModel> {
    /**
     * Starts as true; the no-argument path and a missing key both leave the list in income mode.
     */
    private var isIncome = true
    private lateinit var adapter: BonusHisAdapter
    private lateinit var emptyBinding: LinearTextBinding
    private lateinit var statusViewModel: LoginStatusViewModel

    /**
     * The no-argument constructor lets the system recreate the fragment; the flag is kept in the
     * arguments, which initData reads back.
     */
    constructor() {
        isIncome = true
    }

    constructor(isIncome: Boolean) {
        this.isIncome = isIncome
        arguments = Bundle().apply { putBoolean("is_income", isIncome) }
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_bonus_list
    }

    override fun initData() {
        // If arguments is null or lacks the key, the result is true. The value read here overrides
        // whatever the constructor assigned to the field.
        isIncome = arguments?.getBoolean("is_income", true) ?: true
        // Hands the mode to the view model before initViewObservable builds the adapter from its item list.
        viewModel?.setGainMode(requireContext(), isIncome)
    }

    override fun initVariableId(): Int = CommUtils.getVariableId()

    override fun initViewObservable() {
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(activity))
        binding.refreshLayout.setBottomView(BallPulseView(context))
        binding.refreshLayout.setEnableLoadmore(true)
        binding.refreshLayout.setEnableRefresh(true)
        // The adapter receives viewModel.items and the mode. Redraws come only from the
        // listChanged callback below.
        adapter = BonusHisAdapter(viewModel.items, isIncome)
        binding.recyclerView.adapter = adapter
        // Inflated with no parent; the adapter attaches it as its empty view.
        emptyBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.layout_data_empty, null, false
        )
        // ViewModelProvider(this) scopes the status view model to this fragment, so each list page
        // gets its own instance.
        statusViewModel = ViewModelProvider(this).get(
            LoginStatusViewModel::class.java
        ).apply {
            bindFragment(this@BonusListFragment)
        }
        emptyBinding.setVariable(BR.viewModel, statusViewModel)
        adapter.setEmptyView(emptyBinding.root)
        // refreshing and loadingMore act only as signals: any change, whatever its value, ends the
        // matching animation.
        viewModel.refreshing.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.refreshLayout.finishRefreshing()
            }
        })
        viewModel.loadingMore.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.refreshLayout.finishLoadmore()
            }
        })
        viewModel.listChanged.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                adapter.notifyDataSetChanged()
                // After each list change, load-more stays enabled only while viewModel.hasMore is
                // true, so the footer is switched off once the last page has arrived.
                binding.refreshLayout.setEnableLoadmore(viewModel.hasMore)
            }
        })
    }
}
