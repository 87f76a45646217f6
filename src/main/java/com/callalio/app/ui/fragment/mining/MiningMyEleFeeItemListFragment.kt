/*
 * Shows one page of electricity-fee entries, either rechargeable products or past records, both
 * held by MiningElectricViewModel. createInstance stores status and tabType in the arguments.
 * initData reads them back, passes them to the view model's setup and picks the adapter from
 * tabType. initViewObservable then connects the pull-to-refresh layout to the view model's loading
 * flags, adds an empty view, opens a RechargeDialog for each non-null userAssets value, and routes
 * item button clicks. The adapter is only created in initData, so if initViewObservable ran first,
 * the empty view and the click listener would be skipped through the null adapter.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.RefreshListBinding37
import app.databinding.ViewBindingBase
import app.dialog3.RechargeDialog
import app.mining.MiningElectricViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.app.AppConstants
import com.callalio.app.ui.activity.ContainerBarActivity
import com.callalio.app.ui.adapter.mining.MiningMyElecHistoryItemListAdapter
import com.callalio.app.ui.adapter.mining.MiningMyElecRechargeItemListAdapter
import com.callalio.app.ui.dialog.PayMethodChangeDialog
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.LoginStatusViewModel
import me.goldze.mvvmhabit.base.BaseFragment

class MiningMyEleFeeItemListFragment :
    BaseFragment<RefreshListBinding37, MiningElectricViewModel>() {
    private var status = 0
    private var tabType = 0
    /**
     * Star-projected because it holds one of two unrelated adapter types, the recharge list or the
     * history list.
     */
    private var adapter: BaseQuickAdapter<*, *>? = null


    companion object FACTORY {
        /**
         * Values are kept in the arguments too, so a fragment the system recreates shows its own
         * status and tab.
         */
        fun createInstance(status: Int, tabType: Int): Fragment? {
            val fragment = MiningMyEleFeeItemListFragment()
            // The arguments must exist before the setters run, because they write through
            // arguments?.putInt and would otherwise keep the values only in the fields.
            fragment.arguments = Bundle()
            fragment.setStatus(status)
            fragment.setTabType(tabType)
            return fragment
        }
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_mining_my_ele_fee_item_list
    }

    fun setTabType(t: Int) {
        tabType = t
        arguments?.putInt("tabType", t)
    }

    fun setStatus(s: Int) {
        status = s
        arguments?.putInt("status", s)
    }

    override fun initData() {
        super.initData()
        // The current field values act as defaults, so a missing key leaves what the setters
        // stored.
        arguments?.let {
            status = it.getInt("status", status)
            tabType = it.getInt("tabType", tabType)
        }
        viewModel?.setup(requireContext(), status, tabType)
        // getFirstTabValue returns 0. So tabType 0 gives the recharge adapter over products, and
        // any other value, for example 1, gives the history adapter over histories.
        if (MiningMyEleFeeRechargeItemFragment.getFirstTabValue() == tabType) {
            adapter =
                MiningMyElecRechargeItemListAdapter(viewModel?.products)
            (adapter as MiningMyElecRechargeItemListAdapter).setContext(requireContext())
        } else {
            adapter =
                MiningMyElecHistoryItemListAdapter(viewModel?.histories)
            (adapter as MiningMyElecHistoryItemListAdapter).setContext(requireContext())
        }
        // Both adapters were given the view model's list objects, not copies made here, so later
        // changes reach the screen through the notifyDataSetChanged call below.
        binding?.recyclerView?.adapter = adapter

    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // A change of initFlag ends the pull-down refresh and then applies loadMoreFlag. A null
        // flag leaves load-more as it was.
        viewModel?.loadingState?.initFlag?.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                binding?.refreshLayout?.finishRefreshing()
                viewModel?.loadingState?.loadMoreFlag?.get()?.let {
                    binding?.refreshLayout?.setEnableLoadmore(it)
                }
            }
        })
        // A change of refreshFlag ends the load-more animation rather than the refresh one, then
        // applies loadMoreFlag in the same way.
        viewModel?.loadingState?.refreshFlag?.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                binding?.refreshLayout?.finishLoadmore()
                viewModel?.loadingState?.loadMoreFlag?.get()?.let {
                    binding?.refreshLayout?.setEnableLoadmore(it)
                }
            }
        })
        binding?.refreshLayout?.setHeaderView(CommUtils.createRefreshView(activity))
        binding?.refreshLayout?.setEnableRefresh(true)
        // Load-more starts off and is only enabled once one of the flag callbacks reads a true
        // loadMoreFlag.
        binding?.refreshLayout?.setEnableLoadmore(false)

        // Inflated without a parent because the adapter attaches it as its empty view. It is bound
        // to a LoginStatusViewModel scoped to this fragment.
        val mEmptyDataBinding: ViewBindingBase =
            DataBindingUtil.inflate(
                layoutInflater, R.layout.layout_exe_data_empty, null, false
            )
        val vm = ViewModelProvider(this)
            .get(LoginStatusViewModel::class.java)
        vm.bindFragment(this)
        mEmptyDataBinding.setVariable(BR.viewModel, vm)
        adapter?.setEmptyView(mEmptyDataBinding.root)

        // Each change of loading redraws the whole list and refreshes whether load-more is
        // allowed.
        viewModel?.loading?.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                adapter?.notifyDataSetChanged()
                viewModel?.loadingState?.loadMoreFlag?.get()?.let {
                    binding?.refreshLayout?.setEnableLoadmore(it)
                }
            }
        })
        // Observed with viewLifecycleOwner, so emissions stop when the view is destroyed. Each
        // non-null emission builds and shows a new dialog with the view model's amount.
        viewModel?.let { vm ->
            vm.userAssets?.observe(viewLifecycleOwner) {
                if (it != null) {
                    val dialog = RechargeDialog(
                        requireContext(),
                        this,
                        vm.amount,
                        it,
                        object : RechargeDialog.RechargeListener {
                            // Cancelling opens ContainerBarActivity hosting TransferFragment by
                            // its class name, marked with the mining source key and bundle_flag
                            // true.
                            override fun onCancel() {
                                val bundle = Bundle()
                                bundle.putBoolean("bundle_flag", true)
                                bundle.putString(
                                    "bundle_source",
                                    AppConstants.sourceMiningKey
                                )
                                bundle.putString(
                                    "fragment",
                                    TransferFragment::class.java.canonicalName
                                )
                                vm.startActivity(
                                    ContainerBarActivity::class.java,
                                    bundle
                                )
                            }

                            // The submitted amount is sent together with the view model's current
                            // orderId.
                            override fun onSubmit(amount: Int, balance: Boolean, ePsiWallet: Boolean) {
                                vm.rechargeAmount(amount,vm.orderId,  balance,ePsiWallet)
                            }
                        })
                    dialog.show()
                }
            }
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            onChildClick(adapter, view, position)
        }
    }

    /**
     * tv_pay selects the product at position. tv_cancel opens a pay-method dialog preset to that
     * product's payMethod. The !! throws if products is null or holds null there.
     */
    private fun onChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.tv_pay -> viewModel?.selectProduct(position)
            R.id.tv_cancel -> PayMethodChangeDialog(
                requireContext(),
                viewModel?.products?.get(position)!!.payMethod
            ) { paymentMethod ->
                submitPay(position, paymentMethod)
            }.show()
        }
    }

    /**
     * Looks up the product again by position when the dialog confirms, then pays by its orderId
     * and its stored payMethod.
     */
    private fun submitPay(position: Int, paymentMethod: Int) {
        viewModel?.let { vm ->
            val product = vm.products?.get(position)
            vm.payOrder(product!!.orderId, product.payMethod)
        }
    }
}
