/*
 * Abstract data binding base that holds a protected TpSlViewModel reference and passes its
 * constructor arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

public abstract class AbstractContractBinding extends androidx.databinding.ViewDataBinding {

    protected com.callalio.bz_futures.contract.viewmodel.TpSlViewModel mViewModel;

    protected AbstractContractBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
