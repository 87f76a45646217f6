/*
 * Abstract data-binding base that keeps three layout views as public final fields and a protected
 * SpotTradeViewModel slot for a subclass to fill and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.trade2.SpotTradeViewModel;

public abstract class CardBindingBase extends androidx.databinding.ViewDataBinding{

    protected SpotTradeViewModel viewModel;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    protected CardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                ConstraintLayout root,
                TextView title,
                TextView subtitle
    ) {
        // ViewDataBinding is initialised with the binding component, root view and
        // observable-field count before the view references are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }
}
