/*
 * Shows the trade pairs under one label, with a separately inflated header that holds the label
 * description and three sort columns. initData initialises the view model from the fragment
 * arguments and logs the page visit. It then builds the adapter over the view model's
 * labelSortList, attaches the header and wires the row clicks and the header sort clicks.
 * initViewObservable redraws the list on every listChangedFlag change and reloads the description
 * into the header. A row click builds a MarketEntity from the tapped item, sends an analytics
 * event and asks the view model to open TradeDetailFragment.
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
import com.callalio.app.ui.adapter.tradesortlabel.TradeSortLabelAdapter
import com.callalio.app.ui.fragment.TradeDetailFragment
import com.callalio.bz_trade.data.model.MarketEntity
import com.callalio.bz_trade.data.model.ValraTiaSortInfo
import com.ft.sdk.FTAutoTrack
import app.storage.SpUtils
import me.goldze.mvvmhabit.base.BaseFragment
import theme.ThemeUtils
import app.databinding.ProfileMenuBinding
import app.databinding.ShimmerPageBindingBase
import app.valratia.ValraTiaViewModel

/**
 * 标签下交易对排序页面，点击交易对进入行情详情页。
 */
class TradePairLabelSortFragment : BaseFragment<ShimmerPageBindingBase, ValraTiaViewModel>() {

    /**
     * Created in initData and null before that, so the list observer's `?.` calls do nothing if a
     * change arrives earlier.
     */
    var tradeSortAdapter: TradeSortLabelAdapter? = null
        private set

    /**
     * Inflated with no parent and attach set to false, then handed to the adapter as its header
     * view.
     */
    var headBinding: ProfileMenuBinding? = null
        private set

    /**
     * Both colours are resolved from the current theme's attributes in initData.
     */
    private var normalTextColor = 0
    private var titleTextColor = 0

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_trade_pair_label_sort
    }

    override fun initViewModel(): ValraTiaViewModel {
        return ViewModelProvider(this).get(ValraTiaViewModel::class.java)
    }

    override fun initData() {
        super.initData()
        // The view model is initialised with the arguments before trackPageVisit reads labelId
        // from it.
        viewModel?.init(requireContext(), arguments)
        trackPageVisit()
        normalTextColor = ThemeUtils.getColor(getContext(), R.attr.text_normal)
        titleTextColor = ThemeUtils.getColor(getContext(), R.attr.text_title)

        // If the binding or its viewModel variable is missing, setup stops here. No adapter,
        // header or sort listeners are created.
        val dataBinding = this.binding ?: return
        val viewModel = dataBinding.viewModel ?: return
        dataBinding.setLifecycleOwner(this)

        // 列表
        tradeSortAdapter = TradeSortLabelAdapter(viewModel.labelSortList)
        headBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.head_trade_label, null, false
        )
        // The header gets the page's view model, so its own binding expressions resolve against
        // the same state.
        headBinding?.setVariable(BR.viewModel, dataBinding.viewModel)
        tradeSortAdapter?.addHeaderView(headBinding!!.root)
        // Only the position reaches openMarketDetail; the adapter and view arguments are passed
        // through dispatchItemClick unused.
        tradeSortAdapter?.setOnItemClickListener { adapter, view, i ->
            dispatchItemClick(this, adapter, view, i)
        }
        dataBinding.recyclerView.adapter = tradeSortAdapter

        // Must run after headBinding is assigned; bindTabClickListeners returns without wiring
        // anything if the header is null.
        bindTabClickListeners()
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        val viewModel = viewModel ?: return
        viewModel.listChangedFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                tradeSortAdapter?.notifyDataSetChanged()

                // 显示标签描述，超过 2 行时显示 tvValue1
                headBinding?.also { binding ->
                    CommUtils.loadLanguage(
                        (viewModel.labelInfo.get() as ValraTiaSortInfo).label_desc
                    ) { name ->
                        binding.tvTitle.text = name
                        // The 100 ms delay lets the TextView lay out the new text first, because
                        // lineCount reads 0 before a layout exists.
                        binding.tvTitle.postDelayed({
                            updateLabelVisibility(binding)
                        }, 100)
                    }
                }
            }
        })
    }

    /**
     * Each column handler changes one sort in the view model, redraws the list and then reapplies
     * all three column icons. The icons therefore always mirror the view model's current icon
     * fields, not just the tapped column's. Mapping: layoutItemA is price on tvValue2, layoutItemB
     * is volume on tvValue3, layoutItemC is change on tvValue4.
     */
    private fun bindTabClickListeners() {
        val viewModel = viewModel ?: return
        val k = headBinding ?: return
        k.layoutItemA.setOnClickListener { v ->
            FTAutoTrack.trackViewOnClick(v)
            viewModel.onPriceSortClick()
            tradeSortAdapter?.notifyDataSetChanged()  // 手动触发数据刷新
            // The other two icons are refreshed as well, in case the view model changed them while
            // switching the sort.
            k.tvValue2.setCompoundDrawablesWithIntrinsicBounds(
                null, null, viewModel.priceSortIcon, null
            )
            k.tvValue3.setCompoundDrawablesWithIntrinsicBounds(
                null, null, viewModel.volumeSortIcon, null
            )
            k.tvValue4.setCompoundDrawablesWithIntrinsicBounds(
                null, null, viewModel.changeSortIcon, null
            )
        }
        k.layoutItemB.setOnClickListener { v ->
            FTAutoTrack.trackViewOnClick(v)
            viewModel.onVolumeSortClick()
            tradeSortAdapter?.notifyDataSetChanged()  // 手动触发数据刷新
            k.tvValue3.setCompoundDrawablesWithIntrinsicBounds(
                null, null, viewModel.volumeSortIcon, null
            )
            k.tvValue2.setCompoundDrawablesWithIntrinsicBounds(
                null, null, viewModel.priceSortIcon, null
            )
            k.tvValue4.setCompoundDrawablesWithIntrinsicBounds(
                null, null, viewModel.changeSortIcon, null
            )
        }
        k.layoutItemC.setOnClickListener { v ->
            FTAutoTrack.trackViewOnClick(v)
            viewModel.onChangeSortClick()
            tradeSortAdapter?.notifyDataSetChanged()  // 手动触发数据刷新
            k.tvValue4.setCompoundDrawablesWithIntrinsicBounds(
                null, null, viewModel.changeSortIcon, null
            )
            k.tvValue2.setCompoundDrawablesWithIntrinsicBounds(
                null, null, viewModel.priceSortIcon, null
            )
            k.tvValue3.setCompoundDrawablesWithIntrinsicBounds(
                null, null, viewModel.volumeSortIcon, null
            )
        }
    }

    private fun dispatchItemClick(fragment: TradePairLabelSortFragment, adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        fragment.openMarketDetail(i)
    }

    /** 点击交易对跳转行情详情页 */
    private fun openMarketDetail(sort: Int) {
        // The adapter position is used directly as the index into labelSortList.
        val vm = viewModel ?: return
        try {
            // An out-of-range position or a missing list throws here and the surrounding catch ends
            // the click with nothing opened.
            val item = vm.labelSortList!![sort]!!
            val bundle = Bundle().apply {
                val marketEntity = MarketEntity().apply {
                    // Worked example: "BTC/USDT" gives trade "USDT", currency_mark "BTC" and
                    // pair_trade "BTC_USDT". A pair without "/" throws at split(...)[1] before any
                    // field is set. That exception is swallowed here, so the event is still sent
                    // and the detail page still opens with an unfilled entity.
                    try {
                        trade = item.trade_pair.split("/")[1]
                        currency_mark = item.trade_pair.split("/")[0]
                        currency_id = item.currency_id.toString()
                        price = item.new_price
                        volume = item.day_done_num
                        baseid = item.base_id
                        change_rate = item.day_change_rate.toFloat()
                        pair_trade = item.trade_pair.replace("/", "_")
                    } catch (_: Exception) { }
                }
                val bundle1 = Bundle().apply {
                    putString("uid", SpUtils.getDefault().getString("sp_account"))
                    // The position is reported one-based, so tapping position 0 sends "1".
                    putString("sort", (sort + 1).toString())
                    putString("spot", item?.trade_pair)
                }
                // The event is sent before navigation, so it is recorded even if opening the
                // detail page then throws.
                FirebaseTracker.sendEvent("click_tag_details_spot", bundle1)
                putSerializable("bundle_market", marketEntity)
            }
            // The target fragment is named by its canonical class name, and the entity travels in
            // the bundle under "bundle_market".
            vm.openLandContainerBar(TradeDetailFragment::class.java.canonicalName, bundle)
        } catch (_: Exception) { }
    }

    /** 页面访问埋点 */
    private fun trackPageVisit() {
        // The tag is labelId converted to a string, which becomes "null" when the view model or
        // labelId is null.
        val eventParams = Bundle().apply {
            putString("uid", SpUtils.getDefault().getString("sp_account"))
            putString("page", "tag_details")
            putString("tag", viewModel?.labelId.toString())
        }
        FirebaseTracker.sendEvent("page_visit", eventParams)
    }

    /**
     * Runs from the delayed post in the list observer, after the description text has been set.
     */
    private fun updateLabelVisibility(binding: ProfileMenuBinding) {
        // More than two lines of description shows tvValue1; otherwise it is removed from layout.
        if (binding.tvTitle.lineCount > 2) {
            binding.tvValue1.visibility = View.VISIBLE
        } else {
            binding.tvValue1.visibility = View.GONE
        }
    }

}
