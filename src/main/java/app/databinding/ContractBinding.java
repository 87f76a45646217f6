/*
 * Declares the abstract binding base that keeps a DrvTradeDetailViewModel for its layout, passes
 * the root and field count straight to ViewDataBinding, and leaves setViewModel to concrete
 * subclasses.
 */
package app.databinding;

import android.view.View;

public abstract class ContractBinding extends androidx.databinding.ViewDataBinding {

    // variables
    protected com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel viewModel;

    protected ContractBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel viewModel);
}
