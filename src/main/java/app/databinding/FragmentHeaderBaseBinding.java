package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.viewmodel.AuthBindViewModel;

/**
 * Base binding for FragmentHeaderBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class FragmentHeaderBaseBinding extends ViewDataBinding {

    @NonNull
    public final ActivityFuturesBaseBinding item;

    @Bindable
    protected AuthBindViewModel listener;

    protected FragmentHeaderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ActivityFuturesBaseBinding item) {
        super(_bindingComponent, _root, _localFieldCount);
        this.item = item;
    }

    public abstract void setViewModel(@Nullable AuthBindViewModel viewModel);
}
