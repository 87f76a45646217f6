/*
 * Abstract base binding with no view fields: it passes the observable slot count to
 * ViewDataBinding and holds a protected EpayTransferViewModel reference.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.otc.EpayTransferViewModel;

public abstract class SingleViewModelBinding extends ViewDataBinding {

    protected EpayTransferViewModel viewModel;

    protected SingleViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
