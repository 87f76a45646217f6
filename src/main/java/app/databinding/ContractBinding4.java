/*
 * Abstract binding base with no view handles, only a DrvTradeDetailViewModel slot, which a
 * concrete subclass assigns and applies through setViewModel.
 */
package app.databinding;

import android.view.View;

import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;

public abstract class ContractBinding4 extends androidx.databinding.ViewDataBinding {

    protected DrvTradeDetailViewModel mViewModel;

    protected ContractBinding4(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }


    public abstract void setViewModel(DrvTradeDetailViewModel viewModel);
}
