/*
 * Shows a refreshable vertical list of currency holdings from CoinsListViewModel and opens the
 * transfer page when a row's transfer icon is tapped. initData builds the CoinsListAdapter over
 * the view model's items and attaches it to the list. initViewObservable depends on that adapter:
 * it links the refresh layout to the view model's refreshing and loadingMore flags, sets an empty
 * view, and redraws the list whenever loading changes. onResume reloads the data every time the
 * page comes back to the foreground, and a click on the empty view posts a switch to tab 0 on the
 * RxBus.
 */
package com.callalio.app.ui.fragment.nft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.adapter.nft.CoinsListAdapter
import com.callalio.app.ui.vm.LoginStatusViewModel
import app.databinding.LinearTextBinding
import app.databinding.RefreshListBinding17
import com.ft.sdk.FTAutoTrack
import me.goldze.mvvmhabit.base.BaseFragment
import app.nft.vm.CoinsListViewModel
import event.TabSwitchEvent
import me.goldze.mvvmhabit.bus.RxBus

/**
 * NFT 持仓页的第二个 Tab：币种列表
 */
class CoinsListFragment : BaseFragment<RefreshListBinding17, CoinsListViewModel>() {

    /**
     * Created in initData and null until then, so any call made through it earlier is skipped.
     */
    private var adapter: BaseQuickAdapter<*, *>? = null

    companion object {
        fun newInstance(): Fragment = CoinsListFragment()
    }

    private fun onEmptyClick(v: View) {
        FTAutoTrack.trackViewOnClick(v)
        // Any RxBus subscriber to TabSwitchEvent receives index 0.
        RxBus.getDefault().post(TabSwitchEvent(0))
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only the transfer icon in a row reacts; other child clicks are ignored.
        if (view.id == R.id.iv_transfer) {
            val bundle = Bundle().apply {
                putBoolean("bundle_flag", false)
                // Takes the tapped row's currency; if the view model or items are null, a null
                // string goes into the bundle.
                putString("bundle_value", viewModel?.items?.get(position)?.currency)
            }
            // Opens NFTTransferFragment by class name with this bundle as its arguments, which its
            // initData passes to TransferViewModel.initFromBundle.
            viewModel?.openContainerBarWithArgs(NFTTransferFragment::class.java.canonicalName, bundle)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the transfer page.
        viewModel?.loadData()
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.fragment_coins_list

    override fun initData() {
        super.initData()
        viewModel?.onViewShown(requireContext())

        // The adapter is given the view model's items list itself, so later changes to it appear
        // after notifyDataSetChanged.
        adapter = CoinsListAdapter(
            R.layout.item_nft_coin,
            viewModel?.items
        )
        binding?.listView?.layoutManager = LinearLayoutManager(context)
        binding?.listView?.adapter = adapter
    }

    override fun initVariableId(): Int = CommUtils.getViewModelId()

    override fun initViewObservable() {
        super.initViewObservable()

        viewModel?.refreshState?.refreshing
            ?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Any change of refreshing ends the pull-to-refresh animation, whatever the
                    // new value is.
                    binding?.refreshLayout?.finishRefreshing()
                }
            })

        viewModel?.refreshState?.loadingMore
            ?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    binding?.refreshLayout?.finishLoadmore()
                }
            })

        binding?.refreshLayout?.setHeaderView(CommUtils.createRefreshView(activity))
        binding?.refreshLayout?.setEnableRefresh(true)
        // Load-more stays off on this list, and nothing here turns it back on; the loadingMore
        // callback only closes the footer.
        binding?.refreshLayout?.setEnableLoadmore(false)

        val empty: LinearTextBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.layout_data_empty, null, false
        )
        // Scoped to this fragment, so each fragment instance gets its own LoginStatusViewModel.
        val loginStatusViewModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        loginStatusViewModel.bindFragment(this)
        loginStatusViewModel.setOnClick(View.OnClickListener { v ->
            run {
                onEmptyClick(v)
            }
        }, empty.titleText)
        // 15 is the binding variable id, the same value initVariableId() returns in the transfer page.
        empty.setVariable(BR.viewModel, loginStatusViewModel)
        // Must run after initData() has created the adapter; if the adapter is still null, no empty view
        // is set.
        adapter?.setEmptyView(empty.root)

        viewModel?.loading?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Redraws the whole list on any change of loading, whether it turned on or off.
                adapter?.notifyDataSetChanged()
            }
        })

        // Child-view clicks in a row go to onItemChildClick with the row position.
        adapter?.setOnItemChildClickListener { a, v, i -> onItemChildClick(a, v, i) }
    }
}
