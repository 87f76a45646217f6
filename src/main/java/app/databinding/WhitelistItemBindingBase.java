package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.dialog2.WhiteListDialog;

/**
 * Base binding for WhitelistItemBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class WhitelistItemBindingBase extends ViewDataBinding {


    @Bindable
    protected WhiteListDialog mWhitelistItem;

    protected WhitelistItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setWhitelistItem(@Nullable WhiteListDialog whitelistItem);
}
