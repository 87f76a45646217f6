/*
 * Shows a pull-to-refresh list of coupons for one tab position and serves as a page of
 * MiningMyUnAvailableCouponFragment. The position travels through the arguments and is read back
 * in initData. It is used there to set the coupon type and is also passed to the adapter, which is
 * built on the view model's getCoupons(). initViewObservable ends a refresh when the view model's
 * unavailable-tab observable changes and redraws the list whenever getLoading changes. Load-more
 * is switched off here and nothing in this fragment turns it back on. The empty view and its
 * LoginStatusViewModel are attached only if initData has already created the adapter.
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
import com.callalio.app.ui.adapter.mining.MiningMyUnAvailableCouponListAdapter
import com.callalio.app.ui.vm.LoginStatusViewModel
import me.goldze.mvvmhabit.base.BaseFragment
import app.databinding.RefreshListBinding11
import app.databinding.ViewBindingBase
import app.mining.MiningCouponViewModel

class MiningMyUnAvailableCouponListFragment : BaseFragment<RefreshListBinding11, MiningCouponViewModel>() {

    companion object {

        /**
         * The position is kept in the arguments too, so a fragment the system recreates shows its
         * own tab.
         */
        fun newInstance(position: Int): Fragment {
            val fragment = MiningMyUnAvailableCouponListFragment()
            // The Bundle has to exist before setSelectedPosition so that the position reaches the
            // arguments and survives recreation.
            fragment.arguments = Bundle()
            fragment.setSelectedPosition(position)
            return fragment
        }

    }

    /**
     * Tab index, 0 or 1 when created by the parent pager; it is replaced in initData by the
     * "position" argument.
     */
    private var selectedPosition = 0

    private var adapter: BaseQuickAdapter<*, *>? = null

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // On a fragment created without arguments only the field changes.
        arguments?.putInt("position", position)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_mining_my_un_available_coupon_list
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initData() {
        super.initData()
        // For example, after newInstance(1) and a recreation, the field is back to 0 but getInt
        // returns the stored 1.
        arguments?.let { selectedPosition = it.getInt("position", selectedPosition) }

        viewModel?.setCouponType(requireContext(), selectedPosition)

        // The position goes to the adapter as well as the view model, so the rows can differ
        // between the two tabs.
        adapter = MiningMyUnAvailableCouponListAdapter(requireContext(), viewModel?.getCoupons(), selectedPosition)
        binding?.recyclerView?.adapter = adapter
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.getTabState()?.apply {

            // A change here is taken as the end of a refresh.
            getUnavailableTab()?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    binding?.refreshLayout?.finishRefreshing()
                }
            })
            getExpiredTab()?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                }
            })
        }

        binding?.refreshLayout?.setHeaderView(CommUtils.createRefreshView(activity))
        binding?.refreshLayout?.setEnableRefresh(true)
        binding?.refreshLayout?.setEnableLoadmore(false)

        // Layout shown by the adapter while the list is empty
        val emptyBinding = DataBindingUtil.inflate<ViewBindingBase>(layoutInflater, R.layout.layout_exe_data_empty, null, false)
        // Scoped to this fragment, so each coupon tab has its own LoginStatusViewModel.
        val loginStatusViewModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        loginStatusViewModel.bindFragment(this)
        emptyBinding.setVariable(BR.viewModel, loginStatusViewModel)
        adapter?.setEmptyView(emptyBinding.root)
        viewModel?.getLoading()?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A full redraw lets the adapter switch between the coupon rows and the empty
                // view.
                adapter?.notifyDataSetChanged()
            }
        })
    }
}
