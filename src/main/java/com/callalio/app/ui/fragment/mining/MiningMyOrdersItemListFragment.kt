/*
 * Shows one page of mining orders in a pull-to-refresh list and routes the row buttons to the
 * order list view model. newInstance stores position and type both in fields and in the arguments
 * bundle, and initData reads them back before passing them to the view model and picking an
 * adapter. The view model's orders list backs the adapter, and changes to its loading and paging
 * flags refresh the list and switch load-more on or off. onResume reloads the orders each time the
 * page returns, and an assets value from the view model opens a recharge dialog.
 */
package com.callalio.app.ui.fragment.mining

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.http.api.mining.MiningElectricUserAssets
import com.callalio.app.ui.activity.mining.MiningOrderPaymentActivity
import com.callalio.app.ui.adapter.mining.MiningMyOrdersCloudItemListAdapter
import com.callalio.app.ui.adapter.mining.MiningMyOrdersItemListAdapter
import com.callalio.app.ui.dialog.PayMethodChangeDialog
import com.callalio.app.ui.vm.LoginStatusViewModel
import app.databinding.ViewBindingBase
import app.databinding.RefreshRecyclerBinding2
import app.dialog3.RechargeDialog
import app.resource.LangManager
import me.goldze.mvvmhabit.base.BaseFragment
import app.mining.MiningOrderListViewModel

class MiningMyOrdersItemListFragment :
    BaseFragment<RefreshRecyclerBinding2, MiningOrderListViewModel>() {

    /**
     * Both default to 0, and these defaults are kept when the arguments bundle lacks the keys.
     */
    private var position = 0
    private var type = 0

    private var adapter: BaseQuickAdapter<*, *>? = null

    companion object {
        fun newInstance(position: Int, type: Int): Fragment {
            val fragment = MiningMyOrdersItemListFragment()
            // The bundle must exist before the setters run, since they write into arguments only
            // when it is non-null.
            fragment.arguments = Bundle()
            fragment.setPosition(position)
            fragment.setType(type)
            return fragment
        }
    }

    fun setPosition(position: Int) {
        this.position = position
        arguments?.putInt("position", position)
    }

    fun setType(type: Int) {
        this.type = type
        arguments?.putInt("type", type)
    }

    override fun onResume() {
        super.onResume()
        viewModel?.loadOrders()
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): Int {
        return R.layout.fragment_mining_my_orders_item_list
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelId()
    }

    override fun initData() {
        super.initData()
        // Reading from arguments lets a fragment recreated by the system recover position and
        // type, since its fields then start again at 0.
        arguments?.let {
            position = it.getInt("position", position)
            type = it.getInt("type", type)
        }

        viewModel?.initArgs(context, position, type)

        // The adapter is chosen by the outer position, and both kinds share the view model's
        // orders list and get the position as their filter type.
        if (MiningMyOrdersFragment.FACTORY.firstTab == position) {
            val cloudAdapter = MiningMyOrdersCloudItemListAdapter(viewModel?.orders)
            adapter = cloudAdapter
            cloudAdapter.setContext(context)
            (adapter as MiningMyOrdersCloudItemListAdapter).setFilterType(position)
        } else {
            val itemAdapter = MiningMyOrdersItemListAdapter(viewModel?.orders)
            adapter = itemAdapter
            itemAdapter.setContext(context)
            (adapter as MiningMyOrdersItemListAdapter).setFilterType(position)
        }

        binding?.recyclerView?.adapter = adapter
    }

    override fun initViewObservable() {
        super.initViewObservable()

        viewModel?.apply {
            // Each assets value opens a new recharge dialog; showAssetsDialog ignores a null
            // value.
            assets.observe(viewLifecycleOwner) {
                showAssetsDialog(this@MiningMyOrdersItemListFragment, this, it)
            }
            // After a refresh, load-more follows hasMore again. A null flag leaves the
            // current setting unchanged.
            tabFlags?.firstPageLoading?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    binding?.refreshLayout?.finishRefreshing()
                    this@MiningMyOrdersItemListFragment.viewModel?.tabFlags?.hasMore?.get()?.let {
                        binding?.refreshLayout?.setEnableLoadmore(it)
                    }
                }
            })
            tabFlags?.loadingMore?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    binding?.refreshLayout?.finishLoadmore()
                    this@MiningMyOrdersItemListFragment.viewModel?.tabFlags?.hasMore?.get()?.let {
                        binding?.refreshLayout?.setEnableLoadmore(it)
                    }
                }
            })
        }

        binding?.refreshLayout?.setHeaderView(CommUtils.createRefreshView(activity))
        binding?.refreshLayout?.setEnableRefresh(true)
        // Load-more starts disabled. Only the hasMore flag turns it on, after a refresh, a
        // load-more or a loading change.
        binding?.refreshLayout?.setEnableLoadmore(false)

        // The empty view is inflated without a parent and gets its own LoginStatusViewModel from
        // this fragment's ViewModelProvider, bound to this fragment's lifecycle.
        val layoutEmptyBinding: ViewBindingBase =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.layout_exe_data_empty,
                null,
                false
            )
        layoutEmptyBinding.setVariable(BR.viewModel,
            ViewModelProvider(this).get(
                LoginStatusViewModel::class.java
            ).apply {
                this@apply.injectLifecycleProvider(this@MiningMyOrdersItemListFragment)
            })
        adapter?.setEmptyView(layoutEmptyBinding.root)

        // Any change of loading redraws the whole list and re-applies hasMore, so load-more can
        // change even without a refresh or load-more event.
        viewModel?.loading?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                adapter?.notifyDataSetChanged()
                viewModel?.tabFlags?.hasMore?.get()?.let {
                    binding?.refreshLayout?.setEnableLoadmore(it)
                }
            }
        })

        // The position in this lambda shadows the fragment's position field; it is the clicked
        // row's index into viewModel.orders.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_cancel -> {
                    val tvCancel = view as TextView
                    // The button's current text decides the action, compared with the localized
                    // Cancel string, so the label the adapter sets determines whether a tap
                    // cancels the order or opens the pay method dialog.
                    if (tvCancel.text == LangManager.getString2(R.string.App_Common_Cancel)) {
                        viewModel?.let { vm ->
                            vm.cancelOrder(vm.orders!![position].orderId)
                        }
                    } else {
                        PayMethodChangeDialog(requireContext(),
                            viewModel!!.orders!![position].payMethod,
                            object :
                                PayMethodChangeDialog.PayMethodListener {
                                override fun onSelected(payMethod: Int) {
                                    submitPayment(position, payMethod)
                                }
                            }).show()

                    }
                }
                R.id.tv_pay -> {
                    val tvPay = view as TextView
                    // The same text test is used here: the Web_0727_D66 label opens the payment
                    // screen with the order id as the orderId extra, and any other label selects
                    // the row in the view model.
                    if (tvPay.text == LangManager.getString2(R.string.Web_0727_D66)) {
                        requireActivity().startActivity(
                            Intent(
                                requireContext(),
                                MiningOrderPaymentActivity::class.java
                            ).apply {
                                this.putExtra(
                                    "orderId",
                                    viewModel!!.orders!![position].orderId
                                )
                            })
                    } else {
                        viewModel?.let { vm ->
                            vm.selectOrder(position)
                        }
                    }
                }
            }
        }

    }

    private fun submitPayment(position: Int, payMethod: Int) {
        viewModel?.let { vm ->
            vm.payOrder(
                vm.orders?.get(position)?.orderId!!,
                viewModel?.orders!![position].payMethod)
        }
    }

    /**
     * Takes the fragment and view model as parameters rather than reading the fields. The dialog
     * receives getEleAmount's value and an ElectricAssetsListener, which sends the dialog's result
     * back to the same view model.
     */
    private fun showAssetsDialog(
        fragment: MiningMyOrdersItemListFragment,
        viewModel: MiningOrderListViewModel,
        assets: MiningElectricUserAssets?,
    ) {
        assets?.let {
            val dialog = RechargeDialog(
                fragment.requireContext(),
                fragment,
                viewModel.getEleAmount(),
                it, ElectricAssetsListener(viewModel)
            )
            dialog.show()
        }
    }

}
