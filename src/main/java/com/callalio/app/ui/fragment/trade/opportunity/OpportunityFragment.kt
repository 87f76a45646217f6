/*
 * Hosts three child screens (a dashboard, a rankings list and a trade-chance list), each in its
 * own container of the fragment_opportunity layout, and watches two LiveData streams from a
 * Koin-provided view model. onViewCreated sets up views, starts observing, then runs the three
 * init steps in that order. On a fresh start each child is created and committed. After a restore,
 * the child fragment manager has already re-added them, so the fields are only looked up.
 */
package com.callalio.app.ui.fragment.trade.opportunity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.databinding.FragmentHostBinding
import com.callalio.app.R
import com.callalio.app.ui.base.CoreFragment
import opportunity.Channel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OpportunityFragment : CoreFragment<FragmentHostBinding>() {

    private var dashboardFragment: OpportunityDashboardFragment? = null
    private var rankingsFragment: OpportunityRankingsFragment? = null
    private var tradeChanceFragment: TradeChanceFragment? = null

    /**
     * Resolved lazily through Koin's viewModel delegate, so it is created or reused on first
     * access, which is in observeViewModel.
     */
    private val viewModel: Channel by viewModel()

    private val layoutId = R.layout.fragment_opportunity

    private fun setupViews(view: View) {
    }

    private fun observeViewModel() {

        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again for each new view.
        viewModel.getFlagLiveData().observe(
            viewLifecycleOwner,
            Observer { onFlagChanged(it) }
        )

        viewModel.getTextLiveData().observe(
            viewLifecycleOwner,
            Observer { onTextChanged(it) }
        )
    }

    private fun onFlagChanged(enabled: Boolean?) {
    }

    private fun onTextChanged(text: String?) {
    }

    private fun initDashboard(savedInstanceState: Bundle?) {
        // A null bundle means a first start; the check keeps a child the system restored from
        // being replaced by a fresh instance.
        if (savedInstanceState == null) {
            dashboardFragment = OpportunityDashboardFragment()
            childFragmentManager.beginTransaction()
                .replace(R.id.dashboard_container, dashboardFragment!!)
                .commit()
        } else {
            // The safe cast leaves the field null if the container is empty or holds another
            // fragment type.
            dashboardFragment = childFragmentManager.findFragmentById(R.id.dashboard_container) as? OpportunityDashboardFragment
        }
    }

    private fun initRankings(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            rankingsFragment = OpportunityRankingsFragment()
            childFragmentManager.beginTransaction()
                .replace(R.id.rankings_container, rankingsFragment!!)
                .commit()
        } else {
            rankingsFragment = childFragmentManager.findFragmentById(R.id.rankings_container) as? OpportunityRankingsFragment
        }
    }

    private fun initTradeChance(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            tradeChanceFragment = TradeChanceFragment()
            childFragmentManager.beginTransaction()
                .replace(R.id.trade_chance_container, tradeChanceFragment!!)
                .commit()
        } else {
            tradeChanceFragment = childFragmentManager.findFragmentById(R.id.trade_chance_container) as? TradeChanceFragment
        }
    }

    override fun getLayoutId(): Int = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        observeViewModel()

        // 初始化三个 UI 组件
        initDashboard(savedInstanceState)
        initRankings(savedInstanceState)
        initTradeChance(savedInstanceState)
    }
}
