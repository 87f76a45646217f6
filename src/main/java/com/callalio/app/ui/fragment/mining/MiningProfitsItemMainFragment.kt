/*
 * Summary panel for one profit type. The type selects the panel background and the profit kind set
 * on the view model. The parent pushes new details in through bindDetail, and each resume triggers
 * a refresh.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.PanelBaseBinding
import app.mining.MiningProfitsViewModel
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.http.api.mining.MiningProfitDetail
import me.goldze.mvvmhabit.base.BaseFragment

class MiningProfitsItemMainFragment : BaseFragment<PanelBaseBinding, MiningProfitsViewModel>() {

    companion object {
        /**
         * The type is kept in the arguments too, so a fragment the system recreates shows its own
         * type.
         */
        fun newInstance(type : Int): Fragment? {
            val homeCoinPageFragment = MiningProfitsItemMainFragment()
            homeCoinPageFragment.fragmentType = type
            // Keeps the type in the arguments as well, so a recreated instance can read it back.
            homeCoinPageFragment.arguments = Bundle().apply { putInt("type", type) }
            return homeCoinPageFragment
        }
    }

    var fragmentType = 0

    override fun initData() {
        super.initData()
        // The argument wins when present and the field value is only the fallback, so an instance
        // recreated with the default 0 still recovers its type.
        arguments?.let { fragmentType = it.getInt("type", fragmentType) }

        // Set in initData, so the type is already in place when onResume calls refreshProfits.
        viewModel?.setProfitsType(context, fragmentType)

        binding?.run {
            // Type 1 (firstTabKey) gets one background; every other value, including 0, gets the
            // other.
            if (fragmentType == MiningProfitsListFragment.firstTabKey) {
                layoutContainer.setBackgroundResource(R.drawable.bg_fff2effd_33885cef_16_corner)
            } else {
                layoutContainer.setBackgroundResource(R.drawable.bg_ffedf7ec_335dc25e_16_corner)
            }
        }
    }

    override fun initContentView(inflater: LayoutInflater?, viewGroup: ViewGroup?, bundle: Bundle?): Int {
        return R.layout.fragment_item_mining_profits_main
    }

    override fun initVariableId(): Int {
        return CommUtils.getVariableId()
    }

    override fun initViewObservable() {
        super.initViewObservable()
    }
    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first.
        viewModel?.refreshProfits()
    }
    /**
     * Called by MiningProfitsFragment's observers; the detail is ignored when viewModel is null.
     */
    fun bindDetail(detail : MiningProfitDetail) {
        viewModel?.bindProfitDetail(detail)
    }
}
