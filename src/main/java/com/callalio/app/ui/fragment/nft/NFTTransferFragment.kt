package com.callalio.app.ui.fragment.nft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import com.callalio.app.R
import com.callalio.app.Utils.FirebaseTracker
import com.callalio.app.ui.widget.WheelView
import app.nft.vm.TransferViewModel
import app.databinding.EditWheelBinding
import me.goldze.mvvmhabit.base.BaseFragment

/**
 * NFT 划转（币种）
 */
class NFTTransferFragment : BaseFragment<EditWheelBinding, TransferViewModel>() {

    override fun p0(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.fragment_nft_transfer

    override fun q0() {
        // Without arguments the view model is not initialised from a bundle.
        arguments?.let { f0?.initFromBundle(it, context) }
    }

    override fun s0(): Int = 15

    override fun u0() {
        try {
            // Offset 1 keeps one padding row around the selected wheel item.
            e0.wheelFirst.setOffset(1)
            e0.wheelFirst.setItems(f0?.getCurrencyMarks())
            e0.wheelFirst.setOnWheelViewListener(object : WheelView.OnWheelViewListener {
                override fun onSelected(index: Int, item: String?) {
                    f0?.setCurrency(item)
                }
            })

            e0.wheelSecond.setOffset(1)
            e0.wheelSecond.setItems(f0?.getAccountLabels())
            e0.wheelSecond.setOnWheelViewListener(object : WheelView.OnWheelViewListener {
                override fun onSelected(index: Int, item: String?) {
                    f0?.setSelectedAccount(item)
                }
            })

            f0?.getSelectorVisible()?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // A 100 ms delay lets the selector become visible before items and selection
                    // are set. If the current value is missing, indexOf gives -1.
                    e0.wheelFirst.postDelayed(
                        {
                            e0.wheelFirst.setItems(f0?.getCurrencyMarks())
                            f0?.getCurrencyMarks()?.let {
                                e0.wheelFirst.setSeletion(it.indexOf(f0?.getCurrency()))
                            }
                        },
                        100
                    )
                }
            })

            f0?.getAccountListVisible()?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    e0.wheelSecond.postDelayed(
                        {
                            e0.wheelSecond.setItems(f0?.getAccountLabels())
                            f0?.getAccountLabels()?.let {
                                e0.wheelSecond.setSeletion(it.indexOf(f0?.getSelectedAccount()))
                            }
                        },
                        100
                    )
                }
            })

            // A change of this flag submits the transfer, whatever the new value.
            f0?.getAccountSheetVisible()?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    f0?.onSubmitClick(context)
                }
            })

            e0.editText.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // Logged on every focus gain, with no parameters.
                    FirebaseTracker.logEventWithParams("fund transfer - transfer quantity input box", Bundle())
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
