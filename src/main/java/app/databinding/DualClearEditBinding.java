/*
 * Abstract binding base holding two ClearEditText inputs as public final fields, beside an
 * IdVerificationViewModel slot for subclasses. The constructor passes the root and
 * observable-field count to ViewDataBinding, then stores both inputs.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.ClearEditText;
import app.viewmodel.IdVerificationViewModel;

public abstract class DualClearEditBinding extends ViewDataBinding {

    /**
     * Unset here; protected so subclasses can assign and read it while binding.
     */
    protected IdVerificationViewModel viewModel;

    @NonNull
    public final ClearEditText inputFirst;
    @NonNull
    public final ClearEditText inputSecond;

    protected DualClearEditBinding(Object bindingComponent, View root, int localFieldCount
                                   , com.callalio.app.ui.widget.ClearEditText inputFirst
                                   , com.callalio.app.ui.widget.ClearEditText inputSecond
                                   ) {
        super(bindingComponent, root, localFieldCount);
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
    }
}
