/*
 * Abstract base binding with no view fields, holding only an AccountViewModel in viewModel2 for
 * subclasses to set and bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.AccountViewModel;

public abstract class ViewModelBaseBinding extends ViewDataBinding {

    protected AccountViewModel viewModel2;

    protected ViewModelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
