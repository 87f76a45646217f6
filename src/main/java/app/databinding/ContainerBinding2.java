/*
 * Gives subclasses and callers a final, typed reference to one LinearLayout container, and a
 * protected slot for an AccountDeleteViewModel2 that stays null until a subclass stores one.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import accountdelete.AccountDeleteViewModel2;

public abstract class ContainerBinding2 extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    protected AccountDeleteViewModel2 viewModel;

    protected ContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
