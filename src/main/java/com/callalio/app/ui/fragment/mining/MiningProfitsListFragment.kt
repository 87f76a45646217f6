/*
 * Shows one paged list of mining profit items and registers its root view with the parent's
 * auto-height pager, so that pager can size itself to this list. The parent delivers each loaded
 * page through updateList, which changes the view model's profitItems and redraws the adapter.
 * Tapping an item opens a detail dialog, and tapping the frozen field opens a dialog with two
 * localized strings. An empty view bound to a login-status view model appears when the list has no
 * items.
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
import com.callalio.app.Utils.DialogUtils
import com.callalio.app.http.api.mining.MiningProfitDetail
import com.callalio.app.ui.adapter.mining.MiningProfitsListAdapter
import com.callalio.app.ui.dialog.MiningProfitDetailDialog
import com.callalio.app.ui.vm.LoginStatusViewModel
import com.callalio.app.ui.widget.MyAutoHeightViewPager
import app.databinding.ListBaseBinding3
import app.databinding.ViewBindingBase
import app.mining.MiningProfitViewModel2
import app.resource.LangManager
import me.goldze.mvvmhabit.base.BaseFragment

class MiningProfitsListFragment : BaseFragment<ListBaseBinding3, MiningProfitViewModel2>() {
    /**
     * Set only by newInstance and not kept in the arguments, so a recreated instance has 0 here
     * and a null pager.
     */
    var tabType = 0
    var pager: MyAutoHeightViewPager? = null
    private var adapter: BaseQuickAdapter<*, *>? = null

    companion object {
        private val typeOne = 1
        private val typeTwo = 2
        /**
         * The item panel compares its type against this value to choose its background.
         */
        val firstTabKey = 1
        val secondTabKey = 2

        fun newInstance(tabType: Int, pager: MyAutoHeightViewPager?): Fragment? {
            val homeCoinPageFragment = MiningProfitsListFragment()
            homeCoinPageFragment.tabType = tabType
            homeCoinPageFragment.pager = pager
            return homeCoinPageFragment
        }
    }

    override fun initData() {
        super.initData()
        // typeTwo lists take pager slot 0 and every other type takes slot 1, which matches the
        // order the parent adds them to its list adapter.
        if (tabType == typeTwo) {
            pager?.putPageView(binding?.root, 0)
        } else {
            pager?.putPageView(binding?.root, 1)
        }

        viewModel?.initArgs(context, tabType)
        // Built in initData so that initViewObservable can attach the empty view and click
        // listener to it.
        val listAdapter = MiningProfitsListAdapter(viewModel?.profitItems)
        adapter = listAdapter
        listAdapter.mContext = context
        binding?.recyclerView?.adapter = adapter
    }


    override fun initContentView(inflater: LayoutInflater?, viewGroup: ViewGroup?, bundle: Bundle?): Int {
        return com.callalio.app.R.layout.fragment_mining_profits_list
    }

    override fun initVariableId(): Int {
        return CommUtils.getVariableId()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        val empty: ViewBindingBase =
            DataBindingUtil.inflate<ViewBindingBase>(layoutInflater, R.layout.layout_exe_data_empty, null, false)
        val loginViewModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        loginViewModel.injectLifecycleProvider(this)
        empty.setVariable(BR.viewModel, loginViewModel)
        adapter?.run {
            setEmptyView(empty.root)
        }

        viewModel?.run {
            // A change to loading redraws the whole list, whichever property changed.
            loading?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    adapter?.notifyDataSetChanged()
                }
            })
        }

        adapter?.run {
            setOnItemChildClickListener { adapter, view, position ->
                when(view.id) {
                    // 显示收益明细
                    R.id.ll_root -> {
                        // position indexes profitItems directly and throws if profitItems is null.
                        MiningProfitDetailDialog(requireContext(), viewModel.profitItems!!.get(position)).show()
                    }
                    // 冻结费率明细
                    R.id.tv_frozen -> {
                        DialogUtils.showLoadingDialog(context, LangManager.getString2(R.string.Web_0727_D116), LangManager.getString2(R.string.Web_0822_D0))
                    }

                    else -> {}
                }
            }
        }
    }

    fun updateList(detail : MiningProfitDetail) {
        viewModel?.run {
            // Page 1 replaces the list and later pages append to it: two 10-item pages give 10
            // items, then 20.
            if (detail.page.curPage == 1) {
                this.profitItems?.clear()
            }

            this.profitItems?.addAll(detail.list)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()

    }
}
