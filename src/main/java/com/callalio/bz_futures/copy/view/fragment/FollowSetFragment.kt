/*
 * Shows one trader's follow settings, with the trader's instruments laid out as a four-column grid
 * of text cells. The pair string comes in through the one-argument constructor and is kept across
 * recreation through the saved-state bundle. initData uses it to set up FollowSetViewModel. Each
 * time the page becomes visible, the settings for that pair are requested again. The grid adapter
 * reads viewModel.visibleInstruments, and it is refreshed whenever instrumentsChanged fires.
 */
package com.callalio.bz_futures.copy.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.Observable
import androidx.recyclerview.widget.GridLayoutManager

import app.databinding.CopyTradeBinding2

import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.widget.GridSpacingItemDecoration
import com.callalio.bz_futures.copy.view.adapter.PairTextAdapter
import com.callalio.bz_futures.copy.viewmodel.FollowSetViewModel

import me.goldze.mvvmhabit.base.BaseFragment

import util.DensityUtils

class FollowSetFragment() : BaseFragment<CopyTradeBinding2, FollowSetViewModel>() {

    /**
     * Set through the one-argument constructor; a fragment recreated by the system through the
     * no-argument constructor gets it back from the saved state in onCreate.
     */
    lateinit var pair: String

    private var adapter: PairTextAdapter? = null

    constructor(myString: String) : this() {
        pair = myString
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restoring happens before super.onCreate, so pair is already set when the base class's
        // creation steps run. A value set by the constructor is never overwritten.
        if (!::pair.isInitialized) savedInstanceState?.getString("pair")?.let { pair = it }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only when set, so a fragment that never got a pair writes no "pair" entry.
        if (::pair.isInitialized) outState.putString("pair", pair)
    }


    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_follow_set
    }


    override fun initData() {
        // pair is lateinit. If neither the constructor nor the saved state supplied it, reading it
        // here throws.
        viewModel?.initWithTrader(requireContext(), pair)
    }

    override fun initVariableId(): Int = CommUtils.getViewModelVariableId()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view model is told about every visibility change. Each time the page becomes visible
        // it fetches the follow settings again, so returning to the tab refreshes them.
        viewModel?.setPageVisible(isVisibleToUser)
        if (isVisibleToUser) {
            viewModel?.requestFollowSetting(pair)
        }
    }

    override fun initViewObservable() {
        //初始化交易对列表
        adapter = PairTextAdapter(viewModel.visibleInstruments)
        binding.rvList.layoutManager =
            GridLayoutManager(context, 4)
        // Adds 8dp spacing in both directions. The span count of 4 must match the
        // GridLayoutManager's 4 columns for the gaps to line up.
        binding.rvList.addItemDecoration(
            GridSpacingItemDecoration(
                DensityUtils.dp2px(8f),
                DensityUtils.dp2px(8f),
                4
            )
        )
        binding.rvList.adapter = adapter
        // The adapter holds viewModel.pairList directly, so a full refresh on pairChanged is enough to
        // show new pairs.
        viewModel.instrumentsChanged.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A full notifyDataSetChanged rebinds every cell, so any change to the list's size
                // or contents shows up.
                adapter?.notifyDataSetChanged()
            }
        })
    }


}
