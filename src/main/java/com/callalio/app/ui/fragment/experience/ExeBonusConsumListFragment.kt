/*
 * Shows a pull-to-refresh list of consumption records from ConsumptionViewModel. initData gives
 * the view model the page type and binds ExeMyBonusConsumAdapter to the view model's expendList.
 * initViewObservable then links the view model's observable flags to the refresh layout: each
 * refresh or load-more state change ends the matching animation and copies loadState.noMore into
 * the load-more setting. An empty view is attached whose title click posts TabSwitchEvent(0) on
 * the RxBus.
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
import com.callalio.app.ui.adapter.exe.ExeMyBonusConsumAdapter
import com.callalio.app.ui.vm.LoginStatusViewModel
import app.databinding.FragmentExeBonusConsumListBinding
import app.databinding.LinearTextBinding
import event.TabSwitchEvent
import me.goldze.mvvmhabit.base.BaseFragment
import app.activity.ConsumptionViewModel

class ExeBonusConsumListFragment :
    BaseFragment<FragmentExeBonusConsumListBinding,ConsumptionViewModel>() {

    /**
     * Page type handed to setType before the adapter is created.
     */
    private var pageType = -1
    /**
     * Kept as the base adapter type so initViewObservable can attach the empty view and notify
     * changes; while it is still null, those safe calls do nothing.
     */
    private var adapter : BaseQuickAdapter<*, *>? = null
    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_exe_bonus_consum_list
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initData() {
        super.initData()
        viewModel?.setType(pageType)
        // The adapter is given the view model's expendList itself, so new rows appear only after
        // the notifyDataSetChanged call in the refreshing callback.
        val consumAdapter = ExeMyBonusConsumAdapter(R.layout.item_exe_my_bonus_list,viewModel?.expendList)
        adapter = consumAdapter
        consumAdapter.setContext(context)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.loadState?.refreshing?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding?.refreshLayout?.finishRefreshing()
                // If noMore is null, the load-more setting is left as it was; otherwise the flag's
                // value is passed on unchanged.
                viewModel?.loadState?.noMore?.get()?.let { binding?.refreshLayout?.setEnableLoadmore(it) }
            }
        })

        viewModel?.loadState?.loading?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding?.refreshLayout?.finishLoadmore()
                viewModel?.loadState?.noMore?.get()?.let { binding?.refreshLayout?.setEnableLoadmore(it) }
            }
        })

        binding?.refreshLayout?.setHeaderView(CommUtils.getRefreshHeader(activity))
        binding?.refreshLayout?.setEnableRefresh(true)
        // Load-more stays off until one of the callbacks copies noMore into it.
        binding?.refreshLayout?.setEnableLoadmore(false)

        val emptyView = DataBindingUtil.inflate<LinearTextBinding>(layoutInflater, R.layout.layout_data_empty, null, false)
        val viewModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        viewModel.bindFragment(this)
        viewModel.setOnClick(View.OnClickListener {
            RxBus.getDefault().post(TabSwitchEvent(0))
        },emptyView.titleText)
        emptyView.setVariable(BR.viewModel, viewModel)
        adapter?.setEmptyView(emptyView.root)
        // This callback listens to the view model's own refreshing field, not to loadState, and
        // redraws every row.
        this.viewModel?.refreshing?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                adapter?.notifyDataSetChanged()
                this@ExeBonusConsumListFragment.viewModel?.loadState?.noMore?.get()?.let { binding?.refreshLayout?.setEnableLoadmore(it) }
            }
        })
    }

    companion object
}
