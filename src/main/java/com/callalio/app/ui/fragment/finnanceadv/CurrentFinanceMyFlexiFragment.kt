/*
 * Shows the user's flexible-savings holdings in a list backed by the view model's holdList and
 * reacts to view-model events with list refreshes and dialogs. initData builds the adapter over
 * holdList, and onViewCreated then registers observers on dataChanged, stageHoldChanged and
 * failListChanged along with an item child-click handler. Taps route to auto-earn toggling through
 * agreement or turn-off dialogs, to info dialogs, to loading stage data, or to transfer screens
 * gated by the login flag. Whether amounts are shown comes from a per-account preference read at
 * setup and on each data change, and every resume after the first asks the view model to refresh.
 */
package com.callalio.app.ui.fragment.finnanceadv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.http.api.financeadv.BillData
import com.callalio.app.ui.adapter.financeadv.FinanceMyFlexiAdapter
import com.callalio.app.ui.dialog.financeadv.FinanceInfoDialog
import app.databinding.ListLayoutBinding
import finance.dialog.AgreementDialog
import finance.dialog.AutoEarnDialog
import finance.dialog.TurnOffAutoEarnDialog
import app.resource.LangManager
import me.goldze.mvvmhabit.base.BaseFragment
import app.storage.SpUtils
import listener.DialogClickListener
import app.finance.adv.FinanceAdvViewModel

class CurrentFinanceMyFlexiFragment :
    BaseFragment<ListLayoutBinding, FinanceAdvViewModel>() {

    /**
     * Null until initData runs; every later use goes through safe calls, so nothing happens while
     * it is null.
     */
    private var adapter: FinanceMyFlexiAdapter? = null
    private var skipNextResume = true

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_current_finance_my_flexi
    }

    override fun initVariableId(): Int {

        return com.callalio.app.Utils.CommUtils.getViewModelVariableId()
    }

    fun onEmptyList() {
    }

    override fun initData() {
        super.initData()
        viewModel?.initData(requireContext())
        binding?.let {
            val lp = it.divider.layoutParams
            lp.height = com.callalio.app.Utils.CommUtils.getStatusBarHeight()
            it.recyclerView.layoutManager?.setAutoMeasureEnabled(true)
            // The adapter is given the view model's holdList itself, so dataChanged handlers only
            // need to notify it rather than pass new data.
            adapter = FinanceMyFlexiAdapter(
                requireContext(),
                it.viewModel?.holdList
            )
            // Per-account "eye" setting deciding whether amounts are shown
            adapter?.setAmountVisible(
                SpUtils.getInstance(SpUtils.getDefault().getString("sp_account"))
                    .getBooleanOr("sp_fund_eye", true)
            )
            it.recyclerView.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // Binding to this fragment's lifecycle lets LiveData expressions in the layout update
            // while the fragment is active.
            it.lifecycleOwner = this
            it.viewModel?.let { vm ->
                vm.dataChanged.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback(){
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                        vm.autoTransferInfo?.let { adapter?.setAutoTransferInfo(it) }
                        adapter?.notifyDataSetChanged()
                        adapter?.setAmountVisible(
                            SpUtils.getInstance(SpUtils.getDefault().getString("sp_account"))
                                .getBooleanOr("sp_fund_eye", true)
                        )
                        if(adapter?.emptyLayout == null){
                            onEmptyList()
                        }
                    }
                })
                // Each stageHoldChanged change opens a stage chart dialog for the current transfer-in
                // data.
                vm.stageHoldChanged.addOnPropertyChangedCallback(StageListCallback(vm, this))

                // This listener is attached only if initData has already created the adapter.
                // Position indexes vm.holdList, the same list the adapter displays, and view ids
                // not matched below are ignored.
                adapter?.setOnItemChildClickListener { adapter, view, position ->
                    when (view.id) {
                        R.id.iv_activtiy_auto -> {
                            val autoList = it.viewModel?.autoTransferInfo
                            if (autoList != null) {
                                val currencyList = autoList.active_currency
                                // isAutoed ends true when any active currency has the tapped
                                // item's currency_id. For example, active ids [1, 3] with tapped
                                // id 3 choose the turn-off dialog, while tapped id 2 takes the
                                // enable path with activeArray [2].
                                var isAutoed = false
                                currencyList.forEach {
                                    if (it.currency_id == vm.holdList!![position].currency_id) {
                                        isAutoed = true
                                    }
                                }
                                // New lists are made for each tap and handed by reference to the
                                // dialog callbacks, which fill or submit them later.
                                val activeArray = java.util.ArrayList<Int>()
                                val cancelArray = java.util.ArrayList<Int>()
                                if(isAutoed){
                                    // For turning off, the callback adds the item's currency id to
                                    // cancelArray and submits only when the user confirms.
                                    val dialog = TurnOffAutoEarnDialog(
                                        requireContext(),
                                        this,
                                        TransferConfirmCallback(cancelArray, vm, position, it, activeArray)
                                    )
                                    dialog.show()

                                }else{
                                    activeArray.add(vm.holdList!![position].currency_id)
                                    // For enabling, a user who has already agreed is submitted at
                                    // once; otherwise the agreement dialog submits the same lists
                                    // on confirm.
                                    if(it.viewModel?.autoTransferInfo != null && it.viewModel?.autoTransferInfo!!.is_agree){
                                        it.viewModel?.submitAutoTransfer(1, activeArray,cancelArray)
                                    }else{
                                        val dialog : AgreementDialog= AgreementDialog(requireContext(),
                                            this, SupportDialogCallback(it, activeArray, cancelArray, this))
                                        dialog.show()
                                    }
                                }
                            }
                        }
                        R.id.lly_title_receive_contain -> {
                            // The labelled return leaves only this click handler, so an empty
                            // holdList shows no dialog.
                            if(vm.holdList?.isEmpty() == true){
                                return@setOnItemChildClickListener
                            }
                            val dialog = FinanceInfoDialog(requireContext())
                            dialog.setContent(
                                R.string.App_0530_D3,
                                LangManager.getString2(
                                    R.string.Flexi_0317_E1
                                ),
                                R.string.App_Common_Ok,
                                R.drawable.icon_dialog_notice
                            ).show()
                        }
                        R.id.lly_title_auto_contain -> {
                            val dialog = AutoEarnDialog(requireContext(), this)
                            dialog.show()
                        }
                        R.id.tv_currency -> {
                            if(vm.holdList?.isEmpty() == true){
                                return@setOnItemChildClickListener
                            }
                            // Requests transfer-in data for the tapped currency by its id and
                            // mark.
                            vm.loadTransferInData(
                                vm.holdList!![position].currency_id,
                                vm.holdList!![position].currency_mark,
                            )
                        }

                        R.id.tv_transfer_in -> {
                            // When the "sp_login" flag is not set the login step opens and the
                            // transfer screen below is not opened.
                            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                                vm.openLoginStep()
                                return@setOnItemChildClickListener

                            }
                            // The target screen gets the currency id as a string under bundle_id
                            // and the whole hold item, serialized, under bundle_value. The
                            // fragment's canonical class name is passed along with the bundle.
                            val bundle = Bundle()
                            bundle.putString(
                                "bundle_id",
                                vm.holdList!![position].currency_id.toString()
                            )
                            bundle.putSerializable("bundle_value", vm.holdList!![position])
                            it.viewModel?.openContainerBarWithArgs(
                                CurrentFinanceTransferInFragment::class.java.canonicalName,
                                bundle
                            )

                        }

                        // Uses the same login check and bundle keys as transfer-in, but targets
                        // the transfer-out fragment.
                        R.id.tv_transfer_out -> {
                            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                                vm.openLoginStep()
                                return@setOnItemChildClickListener

                            }
                            val bundle = Bundle()
                            bundle.putString(
                                "bundle_id",
                                vm.holdList!![position].currency_id.toString()
                            )
                            bundle.putSerializable("bundle_value", vm.holdList!![position])
                            it.viewModel?.openContainerBarWithArgs(
                                CurrentFinanceTransferOutFragment::class.java.canonicalName,
                                bundle
                            )

                        }
                    }
                }
                // Each bill refresh shows one failure dialog per entry in failBillList, so several
                // entries mean several dialogs on top of each other.
                vm.failListChanged.addOnPropertyChangedCallback(BillListCallback(vm, this))
            }
        }
    }

    /**
     * The message is formatted with the bill's amount and currency mark; a null data passes null
     * for both. The action button dismisses the dialog and then opens customer service.
     */
    fun showBillFailure(data: BillData?){
        val dialog = FinanceInfoDialog(requireContext())
            .setContentText(
                LangManager.getString2(
                    R.string.Flexi_0317_E7
                ),
                LangManager.getFormattedString(
                    R.string.Flexi_0317_E8,
                    data?.amount,
                    data?.currency_mark
                ),
                R.string.Web_Index_Contact,
                R.drawable.icon_fail
            )
        dialog.setActions(DialogClickListener {
            dialog.dismiss()
            CommUtils.showCustomerService(context)
        })
        dialog.show()
    }


    /**
     * The first resume comes right after creation and is skipped by clearing skipNextResume; every
     * later resume calls refreshData.
     */
    override fun onResume() {
        super.onResume()
        if(skipNextResume){
            skipNextResume = false
        }else{
            viewModel?.refreshData()
        }

    }
}
