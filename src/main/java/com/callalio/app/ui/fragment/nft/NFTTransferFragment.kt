/*
 * Shows a transfer form with two wheel pickers, one for the currency and one for the account,
 * backed by TransferViewModel. initData passes the fragment arguments, such as those built by
 * CoinsListFragment, to the view model. initViewObservable fills both wheels and writes each
 * selection back to the view model. When the selector or account-list visibility flags change, it
 * reloads that wheel 100 ms later and scrolls to the current choice. All of this setup sits in one
 * try block, so an exception is logged and the remaining steps are skipped.
 */
package com.callalio.app.ui.fragment.nft

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.FirebaseTracker
import com.callalio.app.ui.widget.WheelView
import app.nft.vm.TransferViewModel
import app.databinding.EditWheelBinding
import me.goldze.mvvmhabit.base.BaseFragment

/**
 * NFT 划转（币种）
 */
class NFTTransferFragment : BaseFragment<EditWheelBinding, TransferViewModel>() {

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.fragment_nft_transfer

    override fun initData() {
        // Without arguments, initFromBundle is not called at all.
        arguments?.let { viewModel?.initFromBundle(it, requireContext()) }
    }

    /**
     * Returns BR.viewModel directly rather than going through CommUtils.getViewModelId.
     */
    override fun initVariableId(): Int = BR.viewModel

    override fun initViewObservable() {
        try {
            binding.wheelFirst.setOffset(1)
            viewModel?.currencyMarks?.let { binding.wheelFirst.setItems(it) }
            binding.wheelFirst.setOnWheelViewListener(object : WheelView.OnWheelViewListener {
                override fun onSelected(index: Int, item: String?) {
                    // Keeps the view model's currency equal to the item chosen on the first wheel.
                    viewModel?.currency = item
                }
            })

            binding.wheelSecond.setOffset(1)
            viewModel?.accountLabels?.let { binding.wheelSecond.setItems(it) }
            binding.wheelSecond.setOnWheelViewListener(object : WheelView.OnWheelViewListener {
                override fun onSelected(index: Int, item: String?) {
                    // Keeps the view model's selectedAccount equal to the item chosen on the
                    // second wheel.
                    viewModel?.selectedAccount = item
                }
            })

            viewModel?.selectorVisible?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // After 100 ms the items are reset from currencyMarks and the wheel moves to
                    // the current currency's index; if that currency is not in the list, indexOf
                    // gives -1.
                    binding.wheelFirst.postDelayed(
                        {
                            binding.wheelFirst.setItems(viewModel?.currencyMarks)
                            viewModel?.currencyMarks?.let {
                                binding.wheelFirst.setSeletion(it.indexOf(viewModel?.currency))
                            }
                        },
                        100
                    )
                }
            })

            viewModel?.accountListVisible?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Same delayed reload for the account wheel, using accountLabels and
                    // selectedAccount.
                    binding.wheelSecond.postDelayed(
                        {
                            binding.wheelSecond.setItems(viewModel?.accountLabels)
                            viewModel?.accountLabels?.let {
                                binding.wheelSecond.setSeletion(it.indexOf(viewModel?.selectedAccount))
                            }
                        },
                        100
                    )
                }
            })

            viewModel?.accountSheetVisible?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Any change of accountSheetVisible calls onSubmitClick, whatever the new
                    // value is.
                    viewModel?.onSubmitClick(requireContext())
                }
            })

            binding.editText.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // Logs an analytics event with empty parameters each time the amount box gains
                    // focus.
                    FirebaseTracker.logEventWithParams("fund transfer - transfer quantity input box", Bundle())
                }
            }
        } catch (ignored: Exception) {
            // If any step above throws, the error is logged and the listeners after that step stay
            // unset.
            Log.e("NFTTransferFragment", "initViewObservable failed", ignored)
        }
    }
}
