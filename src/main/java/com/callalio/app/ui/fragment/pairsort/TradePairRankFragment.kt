/*
 * Shows a ranked list of markets taken from MarketViewModel.currentList, with a header inflated
 * from head_trade_rank. initData initialises the view model, logs the page visit, builds the
 * adapter with its header and attaches it to rvList. When the fragment has arguments, the header
 * icon switches to the hot-top drawable. listChanged notifications redraw the list, and a row
 * click passes the tapped MarketEntity to the view model's openDetail.
 */
package com.callalio.app.ui.fragment.pairsort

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
import com.callalio.app.Utils.FirebaseTracker
import com.callalio.app.ui.adapter.index.IndexNewMarketAdapter
import com.callalio.bz_trade.data.model.MarketEntity
import app.storage.SpUtils
import me.goldze.mvvmhabit.base.BaseFragment
import theme.ThemeUtils
import app.databinding.ContentLayoutBinding2
import app.databinding.ShimmerListBinding2
import app.valratia.MarketViewModel

class TradePairRankFragment : BaseFragment<ShimmerListBinding2, MarketViewModel>() {

    /**
     * Created in initData; before that the listChanged observer's `?.` call does nothing.
     */
    var rankAdapter: IndexNewMarketAdapter? = null
        private set

    var headBinding: ContentLayoutBinding2? = null
        private set

    private var normalTextColor = 0
    private var titleTextColor = 0

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int = R.layout.fragment_trade_pair_rank

    override fun initViewModel(): MarketViewModel = ViewModelProvider(this).get(MarketViewModel::class.java)

    override fun initData() {
        super.initData()
        // The view model is initialised with the arguments before trackPageVisit reads labelId
        // from it.
        viewModel?.init(requireContext(), arguments)
        trackPageVisit()
        normalTextColor = ThemeUtils.getColor(getContext(), R.attr.text_normal)
        titleTextColor = ThemeUtils.getColor(getContext(), R.attr.text_title)

        // If the binding or its viewModel variable is missing, no adapter or header is created and
        // the list stays empty.
        val binding = binding ?: return
        val viewModel = binding.viewModel ?: return
        binding.setLifecycleOwner(this)

        rankAdapter = IndexNewMarketAdapter(viewModel.currentList, false)
        headBinding = DataBindingUtil.inflate(layoutInflater, R.layout.head_trade_rank, null, false)
        headBinding?.setVariable(BR.viewModel, binding.viewModel)
        rankAdapter?.addHeaderView(headBinding!!.root)
        // Only the row position is forwarded to selectMarket.
        rankAdapter?.setOnItemClickListener { adapter, view, i ->
            dispatchItemClick(this, adapter, view, i)
        }
        binding.rvList.adapter = rankAdapter
        CommUtils.disableItemAnimations(binding.rvList)

        initRankHeader()
        // Any non-null arguments bundle, even an empty one, switches the icon; otherwise the
        // layout's own background stays.
        if (arguments != null) {
            headBinding?.icon?.setBackgroundResource(R.drawable.ico_trade_rank_hot_top)
        }

    }

    override fun initVariableId(): Int = CommUtils.getViewModelVariableId()

    override fun initViewObservable() {
        super.initViewObservable()
        val viewModel = viewModel ?: return
        // Each notification redraws the whole list rather than individual rows.
        viewModel.listChanged.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                rankAdapter?.notifyDataSetChanged()
            }
        })
        // Tab index changes are observed but ignored, so they neither redraw nor re-sort the list
        // here.
        viewModel.tabIndex.addOnPropertyChangedCallback(NoOpPropertyChangedCallback())
    }

    private fun dispatchItemClick(fragment: TradePairRankFragment, adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        fragment.selectMarket(i)
    }

    private fun initRankHeader() {
        viewModel ?: return
    }

    private fun selectMarket(sort: Int) {
        val vm = viewModel ?: return
        try {
            // An out-of-range position, or an element that is not a MarketEntity, throws here. The
            // catch then ends the click with nothing opened.
            vm.openDetail(vm.currentList[sort] as MarketEntity)
        } catch (_: Exception) { }
    }

    /** 页面访问埋点 */
    private fun trackPageVisit() {
        // Sends the same "page_visit" event with page "tag_details" as the label page. The tag is
        // "null" when labelId or the view model is null.
        val eventParams = Bundle().apply {
            putString("uid", SpUtils.getDefault().getString("sp_account"))
            putString("page", "tag_details")
            putString("tag", viewModel?.labelId.toString())
        }
        FirebaseTracker.sendEvent("page_visit", eventParams)
    }
}
