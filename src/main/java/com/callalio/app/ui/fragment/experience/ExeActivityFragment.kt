/*
 * Shows an activity-center screen as four lists, fed by the view model's typeOneList to
 * typeFourList, inside a pull-to-refresh layout that has load-more turned off. initData must run
 * before initViewObservable, because it builds the adapters that the observers later cast and the
 * click listeners attach to. The view model reports outcomes by changing observable fields, and
 * each change opens a dialog, redraws every list or ends the refresh animation. Item taps first
 * check the stored "sp_login" flag, except on one exempt view per list. They then branch on the
 * tapped view and the item's userStatus to reach view-model calls, navigation or refreshData.
 */
package com.callalio.app.ui.fragment.experience

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.app.AppConstants
import com.callalio.app.ui.adapter.exe.ExeFestivalsAdapter
import com.callalio.app.ui.adapter.exe.ExeGiftAdapter
import com.callalio.app.ui.adapter.exe.ExeWelcomeGiftAdapter
import com.callalio.app.ui.fragment.CoinFragment
import com.callalio.app.ui.vm.LoginStatusViewModel
import com.callalio.app.Utils.CommUtils
import com.ft.sdk.FTAutoTrack
import me.goldze.mvvmhabit.bus.RxBus
import app.holder.CopyTradeEvent
import app.databinding.LinearTextBinding
import app.databinding.RefreshListBinding24
import app.dialog.result.ActivityDetailDialog
import app.dialog.result.ActivityEnrollDialog
import app.dialog.result.ActivityFailedDialog
import app.dialog.result.ActivityMessageDialog
import app.dialog.result.ActivityRewardDialog
import app.dialog.result.ApplyNoticeDialog
import app.dialog.result.ExeSuccessDialog
import app.resource.LangManager
import app.event.MarketItem
import me.goldze.mvvmhabit.base.BaseFragment
import app.storage.SpUtils
import event.TabSwitchEvent
import app.activity.ActivityCenterViewModel

/**
 * Holds no data of its own beyond the four adapters; the lists, flags and actions all live in
 * ActivityCenterViewModel.
 */
class ExeActivityFragment : BaseFragment<RefreshListBinding24, ActivityCenterViewModel>() {

    /**
     * Kept as star-projected BaseQuickAdapter and cast back to ExeGiftAdapter,
     * ExeWelcomeGiftAdapter or ExeFestivalsAdapter in the loading observer, so each field must
     * hold the type initData assigns to it.
     */
    private var giftAdapter: BaseQuickAdapter<*, *>? = null
    private var secondGiftAdapter: BaseQuickAdapter<*, *>? = null
    private var festivalsAdapter: BaseQuickAdapter<*, *>? = null
    private var welcomeGiftAdapter: BaseQuickAdapter<*, *>? = null

    companion object {

        /**
         * Takes no arguments and sets no Bundle, so every piece of state the screen shows comes
         * from the view model.
         */
        fun newInstance(): Fragment {
            val fragment = ExeActivityFragment()
            return fragment
        }
    }

    /**
     * The base fragment inflates this layout as the RefreshListBinding24 binding.
     */
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_exe_activity
    }

    /**
     * The base fragment uses this binding variable id to place the view model into the layout,
     * which is where the list visibility flags are bound.
     */
    override fun initVariableId(): Int {
        return CommUtils.getVariableId()
    }

    override fun initData() {

        super.initData()
        viewModel?.initTexts(requireContext())
        welcomeGiftAdapter = ExeWelcomeGiftAdapter(requireContext(), viewModel?.typeOneList)
        // giftAdapter and secondGiftAdapter are the same adapter type and differ only in their
        // list, typeTwoList versus typeThreeList; their click handlers below are also alike.
        giftAdapter = ExeGiftAdapter(requireContext(), viewModel?.typeTwoList)
        secondGiftAdapter = ExeGiftAdapter(requireContext(), viewModel?.typeThreeList)
        festivalsAdapter = ExeFestivalsAdapter(requireContext(), viewModel?.typeFourList)

        // Each list goes in the view whose visibility the binding takes from that list's flag
        // (rvFirst from typeOneVisible ... rvFourth from typeFourVisible).
        binding?.rvFirst?.setAdapter(welcomeGiftAdapter)
        binding?.rvSecond?.setAdapter(giftAdapter)
        binding?.rvThird?.setAdapter(secondGiftAdapter)
        binding?.rvFourth?.setAdapter(festivalsAdapter);

        // Refresh is enabled and load-more disabled, so the pull-down gesture is the only loading
        // gesture this layout offers.
        binding?.refreshLayout?.setHeaderView(CommUtils.createRefreshView(activity))
        binding?.refreshLayout?.setEnableRefresh(true)
        binding?.refreshLayout?.setEnableLoadmore(false)
    }


    override fun initViewObservable() {
        super.initViewObservable()
        // The empty-state layout is inflated with no parent and is not attached here; its title
        // text is still given the click action that leads to onEmptyClick.
        val emptyMultiBinding = DataBindingUtil.inflate<LinearTextBinding>(layoutInflater, R.layout.layout_data_empty, null, false)
        // ViewModelProvider(this) scopes LoginStatusViewModel to this fragment, and bindFragment
        // is called before setOnClick registers the click target.
        val loginStatusModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        loginStatusModel.bindFragment(this)
        loginStatusModel.setOnClick({
            onEmptyClick(it)
        }, emptyMultiBinding.titleText)
        // All observers are registered inside run, so the bare field names resolve on the view
        // model, and none are registered if viewModel is null.
        viewModel?.run {
            // When loading changes, every adapter gets the current banner config and redraws in
            // full; the casts assume initData has already built adapters of these exact types.
            loading.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                // The lint warning is suppressed because each list is redrawn in full rather than
                // by changed range.
                @SuppressLint("NotifyDataSetChanged")
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    (festivalsAdapter as ExeFestivalsAdapter).setBannerConfig(viewModel?.bannerConfig)
                    (welcomeGiftAdapter as ExeWelcomeGiftAdapter).setBannerConfig(viewModel?.bannerConfig)
                    (giftAdapter as ExeGiftAdapter).setBannerConfig(viewModel?.bannerConfig)
                    (secondGiftAdapter as ExeGiftAdapter).setBannerConfig(viewModel?.bannerConfig)
                    welcomeGiftAdapter?.notifyDataSetChanged()
                    giftAdapter?.notifyDataSetChanged()
                    secondGiftAdapter?.notifyDataSetChanged()
                    festivalsAdapter?.notifyDataSetChanged()
                }
            })
            // The callback fires on any change of detailReady, so each toggle shows a dialog, but
            // only while the fragment has a context and detailActivity is not null.
            detailReady.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    context?.let {
                        detailActivity?.let { d -> ActivityDetailDialog(it, activityDetail, d).show() }
                    }
                }
            })

            successFlag.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    context?.run {
                        // The stored flag is set before the dialog is shown, so this success
                        // dialog appears at most once for as long as that preference survives,
                        // even across restarts.
                        if (!SpUtils.getDefault().getBoolean(AppConstants.exeGainAllSuccessKey)) {
                            SpUtils.getDefault().putBoolean(AppConstants.exeGainAllSuccessKey, true)
                            ExeSuccessDialog(
                                this,
                                LangManager.getString2(R.string.Web_1202_D0),
                                LangManager.getString2(R.string.Web_1124_D3)
                            ).show()
                        }
                    }
                }
            })

            gainVisible.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    context?.run {
                        // gainData?.diff is formatted into the message text; if gainData is null,
                        // null is what the formatter receives.
                        ActivityMessageDialog(
                            this,
                            LangManager.getString2(R.string.Web_1129_D0),
                            LangManager.getFormattedString(R.string.Web_1124_D4, gainData?.diff)
                        ).show()
                    }
                }
            })

            enrolled.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    context?.run {
                        enrollingActivity?.let { a ->
                            ActivityRewardDialog(this, a, object : ActivityRewardDialog.OnTradeListener {
                                override fun onTrade() {
                                    refreshData()
                                }
                            }).show()
                        }
                    }
                }
            })

            refreshSuccess.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    context?.run {
                        // The click handlers toggle refreshSuccess for items with userStatus 7, so
                        // those taps end here with a notice whose second text is empty.
                        ApplyNoticeDialog(this,
                            LangManager.getString2(R.string.Bonus_0227_D4),
                            ""
                        ).show()
                    }
                }
            })

            currentChanged.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    context?.run {
                        currentActivity?.let { a -> ActivityEnrollDialog(this, a).show() }
                    }
                    // currentActivity is cleared even when there is no context, so a change that
                    // arrives while detached drops the pending activity without showing it.
                    currentActivity = null
                }
            })

            errorVisible.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    context?.run {
                        // errorMessage is read when the callback runs, so the dialog shows
                        // whatever message the view model holds at that moment.
                        ActivityFailedDialog(this, errorMessage).show()
                    }

                }
            })

            refreshState.refreshing.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    // Any change to refreshing ends the header animation, whichever value it
                    // changed to.
                    binding?.refreshLayout?.finishRefreshing()
                }
            })
        }
        // Logged-out users are sent to openLoginStep for every child view except tv_exe_main_top;
        // for example, a tap on tv_claim_btn opens login, while tv_exe_main_top still reaches
        // claimReward.
        welcomeGiftAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (!SpUtils.getDefault().getBoolean("sp_login") && view.id != R.id.tv_exe_main_top) {
                viewModel?.openLoginStep()
                return@setOnItemChildClickListener
            }
            when(view.id) {
                R.id.tv_exe_main_top -> {
                    viewModel?.typeOneList?.get(position)?.let {
                        viewModel?.claimReward(it)
                    }
                }
                R.id.tv_claim_btn -> {
                    viewModel?.typeOneList?.get(position)?.let {
                        // the action depends on the user's status in the activity
                        when(it.userStatus) {
                            // With userStatus 0 an action happens only when requireEnroll is 1;
                            // for any other value this tap does nothing in the welcome list.
                            0 -> {
                                if (it.requireEnroll?.toInt() == 1) {
                                    // Row 0 opens CoinFragment with bundle_flag set to true; other
                                    // rows close the screen and post MarketItem, but unlike
                                    // refreshData they post no sticky CopyTradeEvent.
                                    if (position == 0) {
                                        val bundle = Bundle()
                                        bundle.putBoolean("bundle_flag", true)
                                        viewModel?.openContainerBarWithArgs(CoinFragment::class.java.canonicalName, bundle)
                                    } else {
                                        activity?.finish()
                                        RxBus.getDefault().post(MarketItem(3, "BTCUSDTPERP"))
                                    }
                                }
                            }
                            // Row 0 opens the same CoinFragment as the status-0 branch; other rows
                            // call refreshData. userStatus values with no branch, such as 2, fall
                            // through and do nothing.
                            1 -> {
                                if (position == 0) {
                                    val bundle = Bundle()
                                    bundle.putBoolean("bundle_flag", true)
                                    viewModel?.openContainerBarWithArgs(CoinFragment::class.java.canonicalName, bundle)
                                } else {
                                    refreshData()
                                }
                            }
                            3 -> {
                                viewModel?.enrollActivity(it)
                            }
                            6 -> {
                                viewModel?.joinActivity(it)

                            }
                            7 -> {
                                // refreshSuccess is flipped rather than set to true because an
                                // observable field notifies only when its value differs, so
                                // flipping makes every tap raise the notice dialog.
                                viewModel?.refreshSuccess!!.set(!viewModel?.refreshSuccess!!.get())
                            }
                        }
                    }
                }
            }
        }
        // Same login gate as the welcome list, but the exempt view is tv_activity_name.
        giftAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (!SpUtils.getDefault().getBoolean("sp_login") && view.id != R.id.tv_activity_name) {
                viewModel?.openLoginStep()
                return@setOnItemChildClickListener
            }
            when(view.id) {
                R.id.tv_activity_name -> {
                    viewModel?.typeTwoList?.get(position)?.let {
                        viewModel?.claimReward(it)
                    }
                }
                R.id.tv_dialog_btn -> {
                    viewModel?.typeTwoList?.get(position)?.let {
                        // the action depends on the user's status in the activity
                        when(it.userStatus) {
                            // In the gift lists, userStatus 0 with requireEnroll 1 calls
                            // refreshData, and any other requireEnroll value, including null,
                            // calls cancelEnroll.
                            0 -> {
                                if (it.requireEnroll?.toInt() == 1) {
                                    refreshData()
                                } else {
                                    viewModel?.cancelEnroll(it)
                                }
                            }
                            // Unlike the welcome list, status 1 calls refreshData for every row,
                            // including row 0.
                            1 -> {
                                refreshData()
                            }
                            3 -> {
                                viewModel?.enrollActivity(it)
                            }
                            6 -> {
                                viewModel?.joinActivity(it)

                            }
                            7 -> {
                                viewModel?.refreshSuccess!!.set(!viewModel?.refreshSuccess!!.get())
                            }
                        }
                    }
                }
            }
        }
        // Handles typeThreeList exactly as the giftAdapter handler handles typeTwoList.
        secondGiftAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (!SpUtils.getDefault().getBoolean("sp_login") && view.id != R.id.tv_activity_name) {
                viewModel?.openLoginStep()
                return@setOnItemChildClickListener
            }
            when(view.id) {
                R.id.tv_activity_name -> {
                    viewModel?.typeThreeList?.get(position)?.let {
                        viewModel?.claimReward(it)
                    }
                }
                R.id.tv_dialog_btn -> {
                    viewModel?.typeThreeList?.get(position)?.let {
                        // the action depends on the user's status in the activity
                        when(it.userStatus) {
                            0 -> {
                                if (it.requireEnroll?.toInt() == 1) {
                                    refreshData()
                                } else {
                                    viewModel?.cancelEnroll(it)
                                }
                            }
                            1 -> {
                                refreshData()
                            }
                            3 -> {
                                viewModel?.enrollActivity(it)
                            }
                            6 -> {
                                viewModel?.joinActivity(it)

                            }
                            7 -> {
                                viewModel?.refreshSuccess!!.set(!viewModel?.refreshSuccess!!.get())
                            }
                        }
                    }
                }
            }
        }
        // For the festival list, iv_exe_festivals_dot is the view exempt from the login check.
        festivalsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (!SpUtils.getDefault().getBoolean("sp_login") && view.id != R.id.iv_exe_festivals_dot) {
                viewModel?.openLoginStep()
                return@setOnItemChildClickListener
            }
            when(view.id) {
                R.id.iv_exe_festivals_dot -> {
                    viewModel?.typeFourList?.get(position)?.let {
                        viewModel?.claimReward(it)
                    }
                }
                R.id.tv_dialog_btn -> {
                    viewModel?.typeFourList?.get(position)?.let {
                        // Here an if chain replaces the when: any userStatus other than 6 or 7,
                        // including 0 and 1, goes to enrollActivity.
                        if (6 == it.userStatus) {
                            viewModel?.joinActivity(it)
                        } else if (7 == it.userStatus) {

                            viewModel?.refreshSuccess!!.set(!viewModel?.refreshSuccess!!.get())
                        } else {

                            viewModel?.enrollActivity(it)
                        }
                    }
                }
                R.id.tv_trade -> {
                    // The item lookup only skips the action when no item is found; the item itself
                    // is not used by refreshData.
                    viewModel?.typeFourList?.get(position)?.let {
                        refreshData()
                    }
                }
                R.id.tv_deposit -> {
                    viewModel?.typeFourList?.get(position)?.let {
                        val bundle = Bundle()
                        bundle.putBoolean("bundle_flag", true)
                        // Deposit uses openChoiceContainerBar, not the openContainerBarWithArgs
                        // call the welcome list uses, while passing the same bundle_flag argument.
                        viewModel?.openChoiceContainerBar(CoinFragment::class.java.canonicalName, bundle)
                    }
                }
                R.id.tv_register -> {
                    viewModel?.typeFourList?.get(position)?.let {
                        viewModel?.cancelEnroll(it)
                    }
                }
            }
        }
    }

    /**
     * Closes this screen, posts a market switch event, and posts a sticky copy-trade
     * event so a subscriber that registers later still gets it.
     */
    private fun refreshData() {
        // finish only asks for the screen to close, so both posts below still run within this
        // call.
        activity?.finish()
        RxBus.getDefault().post(MarketItem(3, "BTCUSDTPERP"))
        RxBus.getDefault().postSticky(CopyTradeEvent(CopyTradeEvent.TYPE))
    }
    
    private fun onEmptyClick(view: View) {
        // The click is recorded with FTAutoTrack first, and then a sticky TabSwitchEvent(0) is
        // posted so that a subscriber registering later still receives it.
        FTAutoTrack.trackViewOnClick(view)
        RxBus.getDefault().postSticky(TabSwitchEvent(0))
    }
}
