package app.databinding;

import android.view.View;

/**
 * Base binding holding a DrvTransactionViewModel; subclasses supply the views and binding logic.
 */
public abstract class AbstractLeverageBinding extends androidx.databinding.ViewDataBinding {

    protected com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel mViewModel;

    protected AbstractLeverageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
