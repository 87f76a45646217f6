package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.asset2.BalanceViewModel2;

/**
 * Base binding for DetailPanelBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class PopupBalanceOverHistoryBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvClose;

    @Bindable
    protected BalanceViewModel2 viewModel;

    protected PopupBalanceOverHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvClose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvClose = tvClose;
    }

    public abstract void setViewModel(@Nullable BalanceViewModel2 ViewModel);
}
