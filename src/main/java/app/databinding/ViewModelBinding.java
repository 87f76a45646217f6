/*
 * Abstract data-binding base that adds no views, only a protected InfoEditViewModel slot for
 * subclasses to fill.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.InfoEditViewModel;

public abstract class ViewModelBinding extends ViewDataBinding {

    protected ViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    protected InfoEditViewModel viewModel;

}
