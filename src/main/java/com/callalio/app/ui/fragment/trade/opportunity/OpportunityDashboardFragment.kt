/*
 * Shows the fragment_opportunity_dashboard layout, bound through ProgressCardBinding, as the child
 * screen that OpportunityFragment puts in its dashboard container; onViewCreated hands the view to
 * setupViews.
 */
package com.callalio.app.ui.fragment.trade.opportunity

import android.os.Bundle
import android.view.View
import app.databinding.ProgressCardBinding
import com.callalio.app.R
import com.callalio.app.ui.base.CoreFragment

class OpportunityDashboardFragment : CoreFragment<ProgressCardBinding>() {

    private val layoutId = R.layout.fragment_opportunity_dashboard

    private fun setupViews(view: View) {
    }

    override fun getLayoutId(): Int = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }
}
