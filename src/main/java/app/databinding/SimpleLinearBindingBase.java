/*
 * Exposes one LinearLayout for a binding backed by AccountSecurityViewModel. The constructor
 * stores it after passing the component, root and slot count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import app.model.finger.AccountSecurityViewModel;

public abstract class SimpleLinearBindingBase extends androidx.databinding.ViewDataBinding {

    protected AccountSecurityViewModel viewModel;

    @NonNull
    public final android.widget.LinearLayout linearLayout;

    protected SimpleLinearBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout linearLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;
    }

}
