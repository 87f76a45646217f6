/*
 * Holds the single MyCommonTabLayout1 of a BalanceViewModel layout for subclasses to fill and
 * bind. No binding logic lives here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import app.asset2.BalanceViewModel;

public abstract class TabBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Null until a subclass assigns it.
     */
    protected BalanceViewModel viewModel;

    @NonNull
    public final com.callalio.app.ui.widget.customer.MyCommonTabLayout1 tabLayout;

    protected TabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.callalio.app.ui.widget.customer.MyCommonTabLayout1 tabLayout

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
    }
}
