/*
 * Builds the trader detail screen, which has two tabs that each host TraderSubmitNewFragment for
 * the same expertId in a different mode. initData loads the view model from the arguments and
 * creates the share popup; initTabs then reads expertId and expertInfo, so expertInfo must be set
 * by then. After the first layout, the description is measured once to decide whether to show the
 * expand control. Two property callbacks react to the view model: an expertDetail change opens a
 * cancel-follow confirmation, and an expanded change calls share. Both callbacks are stored so
 * onDestroyView can unregister exactly those instances, because the view model may outlive the
 * view.
 */
package com.callalio.app.ui.fragment.copy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.dialog.copy.CopySharePopup
import com.callalio.app.ui.vm.copy.TraderDetailViewModel
import com.callalio.app.ui.widget.TabEntity
import com.lxj.xpopup.XPopup

import databinding.FragmentTraderDetailBinding

import listener.DialogClickListener

import me.goldze.mvvmhabit.base.BaseFragment

import pager.TabPagerAdapter2

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

class TraderDetailFragment :
    BaseFragment<FragmentTraderDetailBinding, TraderDetailViewModel>() {

    /**
     * Cleared in initTabs so that rebuilding the view does not append a second pair of pages.
     */
    private val fragmentList = ArrayList<Fragment>()
    private var detailCallback: Observable.OnPropertyChangedCallback? = null
    private var expandedCallback: Observable.OnPropertyChangedCallback? = null
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_trader_detail
    }
    override fun initVariableId(): Int {
        return AppUtils.getVariableId()
    }

    override fun initData() {
        viewModel?.initData(requireContext(), requireArguments())
        // The popup is stored on the view model and receives this fragment plus shareInfo as read
        // at this point.
        viewModel?.sharePopup = XPopup.Builder(context)
            .asCustom(CopySharePopup(requireContext(), viewModel?.shareInfo, this))
    }

    override fun initViewObservable() {
        initTabs()
        // A global layout listener is used so that tvDesc has a real width when measured; before
        // layout its width is 0.
        binding.tvDesc.getViewTreeObserver().addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Show the expand view when the description needs more than two lines
                val textWidth: Float = binding.tvDesc.getPaint().measureText(viewModel?.desc2!!.get() as String)
                // The line count is estimated as single-line text width over usable width. For
                // example, text width 900 and view width 320 with 10px padding on each side gives
                // ceil(900/300) = 3, so expand is shown; 600 gives 2 and it stays hidden.
                val lines: Int = Math.ceil((textWidth / (binding.tvDesc.getWidth() - binding.tvDesc.getPaddingLeft() - binding.tvDesc.getPaddingRight())).toDouble()).toInt()
                if (lines > 2) {
                    binding.tvExpand.visibility = View.VISIBLE
                }
                // Removing the listener makes the check run once. The expand view is only ever
                // made visible here and never hidden again.
                binding.tvDesc.getViewTreeObserver().removeOnGlobalLayoutListener(this)
            }
        })
        viewModel?.expertDetail!!.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    val dialog = CommonInfoDialog(requireContext())
                    dialog.setTitleInfoButtonSecondIcon(
                        R.string.Web_CopyTrading_0825_A112,
                        R.string.Web_CopyTrading_0825_A81,
                        R.string.App_Common_Confirm,
                        R.string.App_Common_Cancel,
                        R.drawable.icon_dialog_warn
                    )
                    dialog.setButtonActions(DialogClickListener {
                        viewModel.cancelFollow()
                        dialog.dismiss()
                    })
                    dialog.show()

                }
            }.also { detailCallback = it }
        )
        // Any change to expanded, in either direction, calls share.
        viewModel?.expanded!!.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    viewModel?.share(requireContext())
                }
            }.also { expandedCallback = it }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The stored instances are removed before the references are cleared; with null references
        // they could no longer be unregistered.
        detailCallback?.let { viewModel?.expertDetail?.removeOnPropertyChangedCallback(it) }
        expandedCallback?.let { viewModel?.expanded?.removeOnPropertyChangedCallback(it) }
        detailCallback = null
        expandedCallback = null
    }

    private fun initTabs() {
        val tabEntities = ArrayList<CustomTabEntity>()
        tabEntities.add(TabEntity(getString(R.string.Web_CopyTrading_0825_A43), 0, 0))
        tabEntities.add(TabEntity(getString(R.string.Web_CopyTrading_0825_A80), 0, 0))
        fragmentList.clear()
        // The pages are added in the same order as tabEntities, so tab index and page index line
        // up for the two sync listeners below.
        fragmentList.add(TraderSubmitNewFragment.newInstanceWithMode(viewModel?.expertId,3,viewModel?.expertInfo!!.hide_current_order))
        fragmentList.add(TraderSubmitNewFragment.newInstanceWithMode(viewModel?.expertId,1,viewModel?.expertInfo!!.hide_loss_order))
        binding.tabLayout.setTabData(tabEntities)
        binding.viewPager.setAdapter(TabPagerAdapter2(childFragmentManager, fragmentList))
        binding.viewPager.setCurrentItem(0)
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // TraderSubmitNewFragment.
        binding.viewPager.setOffscreenPageLimit(2)
        binding.tabLayout.setUseIndicatorWidth(true)
        // This listener and the page listener below keep the tab strip and pager in step in both
        // directions.
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {}

            override fun onTabSelect(position: Int) {
                binding.viewPager.setCurrentItem(position)
            }
        })
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                binding.tabLayout.setCurrentTab(position)
            }
        })
    }
}
