/*
 * Abstract data binding base that keeps one ClearEditText, fixed at construction, and declares a
 * LoginTwoFaViewModel field that this class never assigns.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.LoginTwoFaViewModel;
import com.callalio.app.ui.widget.ClearEditText;

public abstract class ClearInputBinding extends ViewDataBinding {

    @NonNull
    public final ClearEditText inputField;

    protected LoginTwoFaViewModel viewModel;

    /**
     * Passes the binding component, the root and the observed-field count to ViewDataBinding
     * unchanged, then stores the input view.
     */
    protected ClearInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ClearEditText inputField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;

    }

}
