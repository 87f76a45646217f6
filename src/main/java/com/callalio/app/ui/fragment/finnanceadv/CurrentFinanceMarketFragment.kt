package com.callalio.app.ui.fragment.finnanceadv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.ui.adapter.financeadv.FinanceMarketAdapter
import app.databinding.ScrollPageBinding
import app.finance.adv.CurrentFinanceViewModel
import me.goldze.mvvmhabit.base.BaseFragment

/**
 * Flexi market tab of the current-financing screen: lists the view model's marketList and opens
 * the transfer-in screen for a row's currency.
 */
class CurrentFinanceMarketFragment : BaseFragment<ScrollPageBinding, CurrentFinanceViewModel>() {

    private var adapter: FinanceMarketAdapter? = null

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_current_finance_market
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        // Texts first; initTexts also starts the market request.
        viewModel.initTexts(requireContext())
        // The adapter holds the view model's list itself, so a change only needs a notify.
        adapter = FinanceMarketAdapter(requireContext(), viewModel.marketList)
        binding.listView.layoutManager = LinearLayoutManager(context)
        binding.listView.adapter = adapter
    }

    override fun initViewObservable() {
        viewModel.marketChanged.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                adapter?.notifyDataSetChanged()
            }
        })
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_transfer_in) {
                val market = viewModel.marketList?.getOrNull(position) ?: return@setOnItemChildClickListener
                // The transfer-in screen loads the product by currency id.
                val bundle = Bundle()
                bundle.putString("bundle_id", market.currency_id.toString())
                viewModel.openContainerBarWithArgs(CurrentFinanceTransferInFragment::class.java.canonicalName, bundle)
            }
        }
    }
}
