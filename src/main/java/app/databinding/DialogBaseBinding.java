/*
 * Abstract base for a confirm-dialog binding: a ConstraintLayout root view, close and confirm text
 * views and a title, plus a SpotTradeViewModel variable. The subclass maps these four views,
 * passes them to the constructor and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.trade2.SpotTradeViewModel;

/**
 * Base binding for ConfirmDialogBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class DialogBaseBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView tvClose;
    @NonNull
    public final android.widget.TextView tvConfirm;
    @NonNull
    public final android.widget.TextView tvTitle;

    @Bindable
    protected SpotTradeViewModel viewModel;

    /**
     * Stores the four views in argument order. tvClose, tvConfirm and tvTitle share a type, so the
     * order of the subclass's call must match this signature.
     */
    protected DialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , android.widget.TextView tvClose
            , android.widget.TextView tvConfirm
            , android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tvClose = tvClose;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable SpotTradeViewModel ViewModel);
}
