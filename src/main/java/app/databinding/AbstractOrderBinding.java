/*
 * Abstract data binding base holding a protected DrvPositionTpslViewModel reference; its
 * constructor forwards all three arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

public abstract class AbstractOrderBinding extends androidx.databinding.ViewDataBinding {

    protected com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel mViewModel;

    protected AbstractOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
