package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.asset2.AssetBalanceViewModel;

/**
 * Base binding for CloseConfirmBinding2: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class CloseConfirmBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvClose;
    @NonNull
    public final TextView tvConfirm;

    @Bindable
    protected AssetBalanceViewModel viewModel;

    protected CloseConfirmBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvClose
            , TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvClose = tvClose;
        this.tvConfirm = tvConfirm;
    }

    public abstract void setViewModel(@Nullable AssetBalanceViewModel viewModel);
}
