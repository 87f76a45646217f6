package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.KotlinSampleViewModel;

/**
 * Base binding that only declares a KotlinSampleViewModel variable; subclasses declare the views and
 * the bind logic.
 */
public abstract class BaseVmBinding2 extends ViewDataBinding {
    // variables
    protected KotlinSampleViewModel viewModel;

    protected BaseVmBinding2(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
