package app.databinding;

import accountdelete.AccountDeleteViewModel;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for AccountManagerItemBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class AccountManagerBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout llyTitle;

    @Bindable
    protected AccountDeleteViewModel mAccountViewModel;

    protected AccountManagerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout llyTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llyTitle = llyTitle;
    }

    public abstract void setAccountViewModel(@Nullable AccountDeleteViewModel accountViewModel);
}
