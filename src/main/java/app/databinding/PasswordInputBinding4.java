/*
 * Holds the views of a password-entry layout, its PasswordInputEdt and root RelativeLayout, plus
 * an IdCardVerifyViewModel slot, for a concrete subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.withdraw.IdCardVerifyViewModel;
import com.callalio.app.ui.widget.PasswordInputEdt;

public abstract class PasswordInputBinding4 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final PasswordInputEdt passwordInput;
    @NonNull
    public final RelativeLayout layoutRoot;
    /**
     * Starts out null and nothing in this class assigns it, so only a subclass can store a model
     * here.
     */
    protected IdCardVerifyViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots, and it is passed unchanged to
     * ViewDataBinding.
     */
    protected PasswordInputBinding4(Object bindingComponent, View root, int localFieldCount, PasswordInputEdt passwordInput,
            RelativeLayout layoutRoot) {
        super(bindingComponent, root, localFieldCount);
        this.passwordInput = passwordInput;
        this.layoutRoot = layoutRoot;
    }
}
