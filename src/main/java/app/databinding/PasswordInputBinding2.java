/*
 * Wraps a layout whose one referenced view is a PasswordInputEdt, giving typed access to it and a
 * BindGoogleCodeViewModel slot; a subclass passes the view to the protected constructor, which
 * stores it after the base constructor runs.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.PasswordInputEdt;

import app.viewmodel.BindGoogleCodeViewModel;

public abstract class PasswordInputBinding2 extends ViewDataBinding {

    @NonNull
    public final PasswordInputEdt passwordInput;
    protected BindGoogleCodeViewModel viewModel;
    protected PasswordInputBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , PasswordInputEdt passwordInput
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.passwordInput = passwordInput;
    }
}
