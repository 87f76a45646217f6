/*
 * Shows the user's mining coupons in a pull-to-refresh list backed by MiningCouponViewModel2.
 * initData starts the view model's load and builds the adapter over its coupons.
 * initViewObservable then ties the view model's flags to the refresh layout, adds a login-aware
 * empty view and handles the use button. That step needs the adapter from initData, because the
 * empty view and click listener are attached to it. Each resume reloads the coupons.
 */
package com.callalio.app.ui.fragment.mining

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import me.goldze.mvvmhabit.bus.RxBus
import app.databinding.RefreshListBinding22
import app.databinding.ViewBindingBase
import app.mining.MiningCouponViewModel2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.http.api.mining.ChangePageEvent
import com.callalio.app.ui.activity.mining.MiningProductDetailActivity
import com.callalio.app.ui.adapter.mining.MiningMyCouponListAdapter
import com.callalio.app.ui.vm.LoginStatusViewModel
import me.goldze.mvvmhabit.base.BaseFragment

class MiningMyCouponListFragment : BaseFragment<RefreshListBinding22, MiningCouponViewModel2>() {

    /**
     * Null until initData runs, so anything attached in initViewObservable before then is silently
     * skipped.
     */
    private var adapter: BaseQuickAdapter<*, *>? = null

    companion object {
        fun newInstance(): Fragment {
            return MiningMyCouponListFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the list is reloaded whenever the fragment
        // comes back into view.
        viewModel?.reloadCoupons()
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_mining_my_coupon_list
    }

    override fun initData() {
        super.initData()
        viewModel?.initLoad(context)
        adapter = MiningMyCouponListAdapter(requireContext(), viewModel?.coupons)
        binding?.recyclerView?.adapter = adapter
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Any change to firstPageLoading, whatever its new value, stops the header refresh
        // animation.
        viewModel?.tabFlags?.firstPageLoading?.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding?.refreshLayout?.finishRefreshing()
            }
        })
        viewModel?.tabFlags?.loadingMore?.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding?.refreshLayout?.finishLoadmore()
            }
        })
        binding?.refreshLayout?.setHeaderView(CommUtils.createRefreshView(getActivity()))
        binding?.refreshLayout?.setEnableRefresh(true)
        // Scroll paging is off, so new data arrives only through pull-to-refresh or the reload in
        // onResume.
        binding?.refreshLayout?.setEnableLoadmore(false)
        // The empty layout is bound to a LoginStatusViewModel scoped to this fragment, and the
        // adapter shows it while it has no rows.
        val empty_binding: ViewBindingBase = DataBindingUtil.inflate(
            layoutInflater, R.layout.layout_exe_data_empty, null, false
        )
        val loginViewModel: LoginStatusViewModel = ViewModelProvider(this)
            .get(LoginStatusViewModel::class.java)
        loginViewModel.bindFragment(this)
        empty_binding.setVariable(BR.viewModel, loginViewModel)
        adapter?.setEmptyView(empty_binding.root)
        // Every change of loading redraws all rows.
        viewModel?.loading?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                adapter?.notifyDataSetChanged()
            }
        })
        viewModel?.let { couponViewModel ->
            adapter?.setOnItemChildClickListener { baseListAdapter, view, position ->
                if (view.id == R.id.tv_mining_coupon_to_use) {
                    // A coupon bound to exactly one product opens that product, otherwise the list page is shown
                    if (couponViewModel.coupons!!.get(position)?.productIds?.size == 1) {
                        val intent = Intent(requireContext(), MiningProductDetailActivity::class.java)
                        intent.putExtra("productId", viewModel?.coupons!!.get(position)?.productIds!![0])
                        startActivityForResult(intent, 220822)
                    } else {
                        RxBus.getDefault().post(ChangePageEvent())
                        viewModel?.getLifecycleProvider()
                    }
                }
            }
        }
    }
}
