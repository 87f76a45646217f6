/*
 * Shows a pull-to-refresh list of fee entries for one tab position, built over the view model's
 * feeList. The position is given to newInstance and copied into the arguments. initData reads it
 * back, sets the view model's fee type and creates the adapter. initViewObservable then listens to
 * observables on the view model: a mergeEnabled change ends a refresh, a cloudEnabled change ends
 * a load-more, and an emptyState change redraws the list, and each of them re-reads profitEnabled
 * to switch load-more. initViewObservable needs the adapter from initData, because with a null
 * adapter the empty view and the row click listener are skipped without error.
 */
package com.callalio.app.ui.fragment.mining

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
import com.callalio.app.ui.adapter.mining.MiningMyOtherExeListAdapter
import com.callalio.app.ui.vm.LoginStatusViewModel
import me.goldze.mvvmhabit.base.BaseFragment
import app.databinding.RecordListBinding3
import app.databinding.ViewBindingBase
import app.dialog3.MiningImageDialog
import app.mining.MiningFeeViewModel

class MiningMyOtherExeListFragment : BaseFragment<RecordListBinding3, MiningFeeViewModel>() {

    companion object {

        /**
         * The position is kept in the arguments too, so a fragment the system recreates shows its
         * own tab.
         */
        fun newInstance(position: Int): Fragment {
            val fragment = MiningMyOtherExeListFragment()
            // The Bundle must be in place before setSelectedPosition, which writes to arguments
            // only when they are non-null, so without it the position would be kept only in the
            // field.
            fragment.arguments = Bundle()
            fragment.setSelectedPosition(position)
            return fragment
        }

    }

    /**
     * Tab index passed to setFeeType; it starts at 0 and is replaced in initData by the "position"
     * argument.
     */
    private var selectedPosition = 0

    /**
     * Null until initData runs, and it is used by the listeners set up in initViewObservable.
     */
    private var adapter: BaseQuickAdapter<*, *>? = null

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // On a fragment created without arguments only the field changes, and that value does not
        // survive recreation.
        arguments?.putInt("position", position)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_mining_my_other_exe_list
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initData() {
        super.initData()
        // The field is the fallback value: after newInstance(1) and a recreation, the field is
        // back to 0 but getInt returns the stored 1.
        arguments?.let { selectedPosition = it.getInt("position", selectedPosition) }

        // The fee type is set before the adapter is built on viewModel.feeList, so the adapter
        // starts from the list for this position.
        viewModel?.setFeeType(context, selectedPosition)

        val feeAdapter = MiningMyOtherExeListAdapter(requireContext(), viewModel?.feeList)
        adapter = feeAdapter
        feeAdapter.mContext = requireContext()
        binding?.recyclerView?.adapter = adapter
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.tabState?.apply {

            // A mergeEnabled change is taken as the end of a refresh; load-more then follows
            // profitEnabled and stays unchanged when that is null.
            mergeEnabled?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    binding?.refreshLayout?.finishRefreshing()
                    viewModel?.tabState?.profitEnabled?.get()?.let {
                        binding?.refreshLayout?.setEnableLoadmore(it)
                    }
                }
            })
            // A cloudEnabled change is treated the same way but ends a load-more instead of a
            // refresh.
            cloudEnabled?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    binding?.refreshLayout?.finishLoadmore()
                    viewModel?.tabState?.profitEnabled?.get()?.let {
                        binding?.refreshLayout?.setEnableLoadmore(it)
                    }
                }
            })
        }

        binding?.refreshLayout?.setHeaderView(CommUtils.createRefreshView(activity))
        binding?.refreshLayout?.setEnableRefresh(true)
        // Load-more starts off, and only the three property callbacks turn it on from
        // profitEnabled.
        binding?.refreshLayout?.setEnableLoadmore(false)

        // Layout shown by the adapter while the list is empty
        val emptyBinding = DataBindingUtil.inflate<ViewBindingBase>(layoutInflater, R.layout.layout_exe_data_empty, null, false)
        // Scoped to this fragment, so each tab page gets its own LoginStatusViewModel for its
        // empty view.
        val loginStatusViewModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        loginStatusViewModel.bindFragment(this)
        emptyBinding.setVariable(BR.viewModel, loginStatusViewModel)
        adapter?.setEmptyView(emptyBinding.root)
        // A full redraw on every emptyState change lets the adapter switch between the rows and
        // the empty view.
        viewModel?.emptyState?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                adapter?.notifyDataSetChanged()
                viewModel?.tabState?.profitEnabled?.get()?.let {
                    binding?.refreshLayout?.setEnableLoadmore(it)
                }
            }
        })
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_fee) {
                // The row position indexes feeList directly, and a missing list gives a null
                // feeProof, which is passed to the dialog as is.
                MiningImageDialog(requireContext(), this@MiningMyOtherExeListFragment, viewModel?.feeList?.get(position)?.feeProof).show()
            }
        }
    }
}
