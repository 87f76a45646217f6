/*
 * Shows gain records from GainListViewModel in two RecyclerViews under one refresh layout, each
 * with its own ExeMyBonusAdapter built from getGainList(). initData initialises the view model
 * with the page type and attaches both adapters. initViewObservable ties pageState.refreshing and
 * pageState.loadingMore to the end of the matching refresh or load-more animation, copying
 * pageState.hasMore into the load-more setting each time. Each adapter gets its own empty view,
 * whose title click posts TabSwitchEvent(0) on the RxBus.
 */
package com.callalio.app.ui.fragment.experience

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import me.goldze.mvvmhabit.bus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.adapter.exe.ExeMyBonusAdapter
import com.callalio.app.ui.vm.LoginStatusViewModel
import app.databinding.RefreshListBinding31
import app.databinding.LinearTextBinding
import event.TabSwitchEvent
import me.goldze.mvvmhabit.base.BaseFragment
import app.activity.GainListViewModel

class ExeBonusListFragment :
    BaseFragment<RefreshListBinding31,GainListViewModel>() {

    /**
     * Held as the base adapter type so setEmptyView and notifyDataSetChanged can be called without
     * knowing the row type; it stays null until initData runs.
     */
    private var bonusAdapter : BaseQuickAdapter<*, *>? = null
    private var secondAdapter : BaseQuickAdapter<*, *>? = null
    /**
     * Page type passed to the view model's init before either adapter is built.
     */
    private var pageType = -1
    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_exe_bonus_list
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initData() {
        super.initData()
        viewModel?.init(pageType)
        // getGainList() is called once for each adapter, so whether the two lists hold the same
        // rows depends on what that call returns.
        bonusAdapter = ExeMyBonusAdapter(viewModel?.getGainList())
        secondAdapter = ExeMyBonusAdapter(viewModel?.getGainList())

        binding?.listView?.layoutManager = LinearLayoutManager(context)
        binding?.listView?.adapter = bonusAdapter

        binding?.secondListView?.layoutManager = LinearLayoutManager(context)
        // Each list displays its own adapter.
        binding?.secondListView?.adapter = secondAdapter
    }

    override fun initViewObservable() {
        super.initViewObservable()

        viewModel?.pageState?.refreshing?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding?.refreshLayout?.finishRefreshing()
                // A null hasMore leaves load-more as it was; otherwise the flag's value is applied
                // directly.
                viewModel?.pageState?.hasMore?.get()?.let { binding?.refreshLayout?.setEnableLoadmore(it) }
            }
        })

        viewModel?.pageState?.loadingMore?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding?.refreshLayout?.finishLoadmore()
                viewModel?.pageState?.hasMore?.get()?.let { binding?.refreshLayout?.setEnableLoadmore(it) }
            }
        })

        binding?.refreshLayout?.setHeaderView(CommUtils.getRefreshHeader(activity))
        binding?.refreshLayout?.setEnableRefresh(true)
        // Load-more stays off until a callback copies hasMore into it, so it is not offered before
        // the view model reports a page state.
        binding?.refreshLayout?.setEnableLoadmore(false)

        val emptyView = DataBindingUtil.inflate<LinearTextBinding>(layoutInflater, R.layout.layout_data_empty, null, false)
        val viewModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        viewModel.bindFragment(this)
        viewModel.setOnClick(View.OnClickListener {
            RxBus.getDefault().post(TabSwitchEvent(0))

        },emptyView.titleText)
        emptyView.setVariable(BR.viewModel, viewModel)
        // Only bonusAdapter receives this empty view; secondAdapter gets a separate one further
        // down.
        bonusAdapter?.setEmptyView(emptyView.root)

        // Both adapters are notified, so each list's rows and empty view are refreshed by this
        // callback.
        this.viewModel?.getLoadFinished()?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                bonusAdapter?.notifyDataSetChanged()
                secondAdapter?.notifyDataSetChanged()
                this@ExeBonusListFragment.viewModel?.pageState?.hasMore?.get()?.let { binding?.refreshLayout?.setEnableLoadmore(it) }
            }
        })

        // A second empty view is inflated because an Android view can have only one parent, so the
        // view already given to bonusAdapter cannot also be placed in secondListView.
        val emptyBinding = DataBindingUtil.inflate<LinearTextBinding>(layoutInflater, R.layout.layout_data_empty, null, false)
        // ViewModelProvider(this) returns the same instance for the same class and owner, so
        // loginStatusViewModel is the object already set up above; bindFragment and the click
        // listener are applied to it a second time.
        val loginStatusViewModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        loginStatusViewModel.bindFragment(this)
        loginStatusViewModel.setOnClick(View.OnClickListener {
            RxBus.getDefault().post(TabSwitchEvent(0))

        },emptyBinding.titleText)
        emptyBinding.setVariable(BR.viewModel, loginStatusViewModel)
        // secondAdapter is attached to secondListView, so this empty view is shown by that list.
        secondAdapter?.setEmptyView(emptyBinding.root)
    }

    companion object
}
