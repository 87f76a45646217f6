/*
 * Builds a screen of six child fragments in a pager that cannot be swiped, driven by a tab strip.
 * initData creates the fragments, sizes the divider, attaches the adapter and only then wires the
 * tabs, so tab positions index straight into the fragment list. A page change starts either from a
 * tap on the strip or from the view model's tab-select event, and both paths end in selectTab,
 * which moves the pager and records the index. The selected index and a visibility flag live in
 * the companion object, so every instance shares them and other code can read them without a
 * reference to the fragment.
 */
package com.callalio.app.ui.fragment.balance

import pager.TabPagerAdapter
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.FirebaseTracker
import com.callalio.app.ui.widget.TabEntity
import app.databinding.TabPagerBaseBinding
import app.resource.LangManager
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.base.BaseFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import app.asset2.TabViewModel
import com.callalio.app.Utils.AppUtils

class BalanceHomeFragment : BaseFragment<TabPagerBaseBinding, TabViewModel>() {

    /**
     * Pages in tab order. initData appends to this list and nothing here clears it, so index N
     * must stay the page for tab N.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * Stays null until initData runs, and notifyPagerAdapter does nothing while it is null.
     */
    private var pagerAdapter: TabPagerAdapter? = null

    override fun onDestroy() {
        super.onDestroy()
        // Only the visibility flag is reset on destroy. selectedIndex keeps the last tab, so
        // getCurrentTab still reports it after this fragment is gone.
        tabVisible = true
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Mirrors hide and show. For example, hidden=true stores false.
        tabVisible = !hidden
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupTabs() {
        // Six labels, whose order must match the fragments list because the same position selects
        // both the label and the page.
        val tabs = arrayListOf<CustomTabEntity>().apply {
            add(TabEntity(LangManager.getString2(R.string.App_1108_C14), 0, 0))
            add(TabEntity(LangManager.getString2(R.string.App_BalanceSpot_Spot), 0, 0))
            add(TabEntity(LangManager.getString2(R.string.App_0925_B1), 0, 0))
            add(TabEntity(LangManager.getString2(R.string.Futures), 0, 0))
            add(TabEntity(LangManager.getString2(R.string.App_0618_B0), 0, 0))
            add(TabEntity(LangManager.getString2(R.string.App_BalanceSpot_Otc), 0, 0))
        }

        // Set tab data
        binding.tabLayout.setTabData(tabs)
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {

            override fun onTabSelect(position: Int) {
                KLog.d("test", "headerIndexBinding.tlTitle:" + position)
                selectTab(position)
                // Keeps the chosen tab in view: position 4 scrolls the strip by its full width,
                // while position 1 scrolls back to 0.
                if (position >= 3) {
                    binding.tabLayout.scrollTo(binding.tabLayout.width, 0)
                } else {
                    binding.tabLayout.scrollTo(0, 0)
                }
                // A position outside 0 to 5 logs no event but still changes the page.
                when (position) {
                    0 -> FirebaseTracker.logEvent2("asset_top_overview")
                    1 -> FirebaseTracker.logEvent2("asset_top_spot")
                    2 -> FirebaseTracker.logEvent2("asset_top_margin")
                    3 -> FirebaseTracker.logEvent2("asset_top_future")
                    4 -> FirebaseTracker.logEvent2("asset_top_otc")
                    5 -> FirebaseTracker.logEvent2("asset_top_wealth")
                }
            }

            override fun onTabReselect(position: Int) {}
        })
        // Posting defers the adapter refresh until the tab layout has processed its new data.
        binding.tabLayout.post { notifyPagerAdapter() }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun notifyPagerAdapter() {
        pagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Moves only the pager and the shared index. The tab strip's own highlight is set by its
     * caller.
     */
    fun selectTab(position: Int) {
        binding.pager.currentItem = position
        selectedIndex = position
    }

    override fun initData() {
        super.initData()
        viewModel?.let {
            it.initContext(requireContext())
        }

        FirebaseTracker.logEvent2("asset_overview")

        // Tab page
        fragments.add(BalanceOverviewFragment()) // Overview Tab

        fragments.add(BalanceChildFragment.newInstance(1))   // Spot Tab

        fragments.add(
            BalanceWealthChildFragment.newInstance(5)
        )

        fragments.add(
            BalanceChildFragment.newInstance(
                3
            )
        )

        fragments.add(
            BalanceChildFragment.newInstance(
                4
            )
        )

        fragments.add(
            BalanceChildFragment.newInstance(
                5
            )
        )

        val binding = this.binding
        if (binding != null) {
            // Divider height becomes the status bar height unless the manufacturer equals this
            // string, ignoring case.
            if (!Build.MANUFACTURER.equals("1OPPO1", ignoreCase = true)) {
                val layoutParams: LinearLayout.LayoutParams =
                    binding.divider.layoutParams as LinearLayoutCompat.LayoutParams
                layoutParams.height = CommUtils.getStatusBarHeight()
                binding.divider.layoutParams = layoutParams
            }

            pagerAdapter = TabPagerAdapter(childFragmentManager, lifecycle, fragments)
            binding.pager.adapter = pagerAdapter
            // Disabling swipe means only tab taps or view-model events can change the page.
            binding.pager.setUserInputEnabled(false)
            // A limit equal to the page count keeps all six pages created while switching.
            binding.pager.offscreenPageLimit = fragments.size

            setupTabs()
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.let {
            it.getTabSelectEvent().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // The strip highlight and the scroll are set first, then selectTab moves the
                    // pager to the same index read from the view model.
                    binding.tabLayout.currentTab = it.getSelectedTab()
                    if (it.getSelectedTab() >= 3) {
                        binding.tabLayout.scrollTo(binding.tabLayout.width, 0)
                    } else {
                        binding.tabLayout.scrollTo(0, 0)
                    }
                    selectTab(it.getSelectedTab())
                }
            })
        }
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_finance_home
    }

    override fun initVariableId(): Int {
        return AppUtils.getBindingVariableId()
    }

    companion object {
        /**
         * A companion field shared across every instance of this fragment. It starts at 0, the
         * first tab.
         */
        private var selectedIndex = 0
        private var tabVisible = true

        fun getCurrentTab(): Int = selectedIndex
        fun isTabVisible(): Boolean = tabVisible
    }

    /**
     * Only delegates to the base class.
     */
    override fun onPause() {
        super.onPause()
    }
}
