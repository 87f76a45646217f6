/*
 * Exposes a compat linear layout and a relative layout for a binding backed by
 * FinanceTransferInViewModel. The constructor stores both views after passing the component, root
 * and observable-slot count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class LinearTabBindingBase extends androidx.databinding.ViewDataBinding {

    protected app.finance.FinanceTransferInViewModel viewModel;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat linearLayout;

    @NonNull
    public final android.widget.RelativeLayout relativeLayout;

    protected LinearTabBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.LinearLayoutCompat linearLayout
        , android.widget.RelativeLayout relativeLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
    }

}
