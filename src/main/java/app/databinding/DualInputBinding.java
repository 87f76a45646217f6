/*
 * Abstract holder for a layout with two PowerfulEditText inputs: a subclass passes both views to
 * the constructor, which keeps them in public final fields, and the subclass may store a
 * ResetPasswordViewModel in the protected field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.ResetPasswordViewModel;
import com.callalio.app.ui.widget.PowerfulEditText;

public abstract class DualInputBinding extends ViewDataBinding {

    @NonNull
    public final PowerfulEditText inputFirst;

    @NonNull
    public final PowerfulEditText inputSecond;

    protected ResetPasswordViewModel viewModel;

    protected DualInputBinding(Object _bindingComponent, View _root, int _localFieldCount, PowerfulEditText inputFirst, PowerfulEditText inputSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
    }
}
