/*
 * Abstract ViewDataBinding base holding a protected AuthBindViewModel listener and a final
 * ActivityFuturesBaseBinding item supplied at construction.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.AuthBindViewModel;

public abstract class MiningItemBindingBase extends ViewDataBinding {

    protected AuthBindViewModel listener;

    @NonNull
    public final ActivityFuturesBaseBinding item;

    /**
     * Passes component, root and field count to ViewDataBinding; item is stored unchecked, and
     * listener is not assigned here.
     */
    protected MiningItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ActivityFuturesBaseBinding item) {
        super(_bindingComponent, _root, _localFieldCount);
        this.item = item;
    }

}
