/*
 * Shows the user's followed traders in a RecyclerView and lets them edit or cancel each follow.
 * The adapter is built from the view model's item list and followConfig. A change to followSetting
 * pushes a fresh followConfig into it and redraws every row. Tapping a row's edit control opens
 * FollowFragment in a container activity, while tapping its cancel control asks for confirmation
 * before calling the view model. When the list is empty, a separately bound empty-state view is
 * shown; its action button closes the screen and broadcasts an EmptyActionEvent on RxBus.
 */
package com.callalio.app.ui.fragment.copy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProviders

import me.goldze.mvvmhabit.bus.RxBus

import com.callalio.app.R
import com.callalio.app.app.AppConfig
import com.callalio.app.ui.adapter.copy.TraderListAdapter
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.vm.EmptyViewModel
import com.callalio.app.ui.vm.copy.MyTraderListViewModel
import com.callalio.app.Utils.AppUtils

import databinding.FragmentMyTraderListBinding
import app.databinding.LayoutDataEmptyTraderBinding

import event.EmptyActionEvent

import java.io.Serializable

import listener.DialogClickListener

import me.goldze.mvvmhabit.base.BaseFragment

class MyTraderListFragment :
    BaseFragment<FragmentMyTraderListBinding, MyTraderListViewModel>() {
    /**
     * Obtained from ViewModelProviders scoped to this fragment, so it is a separate instance from
     * the screen's main viewModel, and it exists only to back the empty-state layout.
     */
    private var emptyViewModel: EmptyViewModel? = null
    lateinit var emptyBinding: LayoutDataEmptyTraderBinding
    lateinit var adapter: TraderListAdapter

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_my_trader_list
    }

    override fun initVariableId(): Int {
        return AppUtils.getVariableId()
    }

    override fun initData() {
        viewModel?.initData(requireContext())
    }

    override fun initViewObservable() {
        // followConfig is handed over once here, so the callback below must reassign it whenever
        // followSetting fires; otherwise the adapter keeps the value read at construction.
        adapter = TraderListAdapter(viewModel.itemViewModelList, viewModel.followConfig)
        binding.recyclerView.adapter = adapter
        viewModel.followSetting.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A full notifyDataSetChanged is used because the new config may affect every row,
                // not a known range.
                adapter.followConfig = viewModel.followConfig
                adapter.notifyDataSetChanged()
            }
        })
        // The lambda's adapter parameter shadows the field, and position indexes
        // viewModel.itemViewModelList directly.
        adapter.setOnItemChildClickListener { adapter, view, position ->

            when (view.id) {
                R.id.tv_set -> {
                    val bundle = Bundle()
                    // The cast throws ClassCastException at tap time if the item type does not
                    // implement Serializable.
                    bundle.putSerializable(
                        "bundle_first",
                        viewModel.itemViewModelList[position] as Serializable
                    )
                    // The receiving fragment must read the same "bundle_first" and "bundle_second"
                    // keys to get the item and AppConfig.FOLLOW_EDIT_TYPE.
                    bundle.putSerializable("bundle_second", AppConfig.FOLLOW_EDIT_TYPE)
                    viewModel.startContainerActivity(FollowFragment::class.java.canonicalName, bundle)

                }
                R.id.tv_cancel -> {
                    val dialog = CommonInfoDialog(requireContext())
                    dialog.setTitleInfoButtonSecondIcon(
                        R.string.Web_CopyTrading_0825_A112,
                        R.string.Web_CopyTrading_0825_A81,
                        R.string.App_Common_Confirm,
                        R.string.App_Common_Cancel,
                        R.drawable.icon_dialog_warn
                    )
                    // getCancelFollow runs only from this listener, so nothing is cancelled unless
                    // the dialog's action fires; the dialog is dismissed after the call.
                    dialog.setButtonActions(DialogClickListener {
                        viewModel.getCancelFollow()
                        dialog.dismiss()
                    })
                    dialog.show()
                }
            }
        }
        // Inflated with no parent and attachToRoot false, so the adapter decides where the root is
        // attached.
        emptyBinding = DataBindingUtil.inflate<LayoutDataEmptyTraderBinding>(
            layoutInflater,
            R.layout.layout_data_empty_trader,
            null,
            false
        )
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel::class.java)
        emptyViewModel?.injectLifecycleProvider(this)
        // setVariable returns false and ignores the value if 13 is not a variable declared by this
        // layout.
        emptyBinding.setVariable(13, emptyViewModel)
        adapter.setEmptyView(emptyBinding.root)
        // The screen is finished first, and the event is then posted for whichever subscriber
        // handles the empty-state action.
        emptyBinding.tvAction.setOnClickListener {
            viewModel.finish()
            RxBus.getDefault().post(EmptyActionEvent())
        }
    }
}
