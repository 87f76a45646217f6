/*
 * Lists followed experts from ExpertDetailViewModel2 and handles the two row buttons. The adapter
 * is built over the view model's expertList and followSetting, and the followed flag pushes a
 * fresh setting into it and redraws every row. The settings button opens FollowFragment in a
 * container activity with the row's expert and the app-wide main view model; the cancel button
 * asks for confirmation before calling followExpert. An empty view backed by LoginStatusViewModel
 * reloads the list when tapped.
 */
package com.callalio.bz_futures.copy.view.fragment

import listener.DialogClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.app.AppGlobals
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.vm.LoginStatusViewModel
import com.callalio.bz_futures.copy.view.adapter.TraderListAdapter
import com.callalio.bz_futures.copy.viewmodel.ExpertDetailViewModel2
import com.ft.sdk.FTAutoTrack
import app.databinding.CopyListBinding
import app.databinding.LinearLayoutTextBinding
import app.event.PayloadHolder
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.base.BaseFragment
import java.io.Serializable

class MyTraderListFragment : BaseFragment<CopyListBinding, ExpertDetailViewModel2>() {

    lateinit var traderAdapter: TraderListAdapter
    lateinit var emptyBinding: LinearLayoutTextBinding
    private var emptyViewModel: LoginStatusViewModel? = null

    /**
     * position indexes viewModel.expertList directly, the same list the adapter was built on.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.tv_set -> {
                val bundle = Bundle()
                // Passes the expert of the tapped row.
                bundle.putSerializable("bundle_first", viewModel.expertList[position] as Serializable)
                bundle.putSerializable("bundle_second", AppGlobals.mMainViewModel)
                viewModel.startContainerActivity(
                    FollowFragment::class.java.canonicalName,
                    bundle
                )
            }

            R.id.tv_cancel -> {
                val dialog = CommonInfoDialog(
                    requireContext()
                )
                dialog.setTitleInfoButtonSecondIcon(
                    R.string.Web_CopyTrading_0825_A112,
                    R.string.Web_CopyTrading_0825_A81,
                    R.string.App_Common_Confirm,
                    R.string.App_Common_Cancel,
                    R.drawable.icon_dialog_warn
                )
                // Only the confirm path is wired here; it calls followExpert and closes the
                // dialog.
                dialog.setButtonActions(DialogClickListener { confirmCancelFollow(dialog) })
                dialog.show()
            }
        }
    }

    /**
     * No expert is passed, so the view model decides which follow to cancel.
     */
    private fun confirmCancelFollow(dialog: CommonInfoDialog) {
        viewModel.followExpert()
        dialog.dismiss()
    }

    /**
     * Tracks the tap, reloads the list and posts a new PayloadHolder on RxBus for any subscriber.
     */
    private fun onEmptyClick(view: View) {
        FTAutoTrack.trackViewOnClick(view)
        viewModel.load(requireContext())
        RxBus.getDefault().post(PayloadHolder())
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_my_trader_list
    }

    override fun initData() {
        viewModel?.load(requireContext())
    }

    override fun initVariableId(): Int {
        return CommUtils.getVmVariableId()
    }

    override fun initViewObservable() {
        // The adapter holds the view model's list, so loaded rows appear once the adapter is
        // notified.
        traderAdapter = TraderListAdapter(viewModel.expertList, viewModel.followSetting)
        binding.recyclerView.adapter = traderAdapter

        // Each followed change replaces the adapter's setting and redraws all rows rather than a
        // single item.
        viewModel.followed.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                traderAdapter.setSetting(viewModel.followSetting)
                traderAdapter.notifyDataSetChanged()
            }
        })
        traderAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
        // Inflated without a parent; the adapter shows this view while the list is empty.
        emptyBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.layout_data_empty_trader, null, false)
        // Scoped to this fragment, so each instance gets its own LoginStatusViewModel.
        emptyViewModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        emptyViewModel?.bindFragment(this)
        emptyBinding.setVariable(BR.viewModel, emptyViewModel)
        traderAdapter.setEmptyView(emptyBinding.root)
        emptyBinding.contentText.setOnClickListener { view -> onEmptyClick(view) }
    }
}
