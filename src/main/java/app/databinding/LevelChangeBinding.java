/*
 * Holds five views of a layout, a ConstraintLayout, a RecyclerView and three text views, together
 * with the SpotTradeViewModel bound to it. The constructor receives the views in one fixed order
 * and stores each in a final public field, so the references never change after the binding is
 * built. The bound model is changed only through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.trade2.SpotTradeViewModel;

/**
 * Base binding for LevelChangeBindingImpl: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class LevelChangeBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout cslContain;
    @NonNull
    public final RecyclerView rvLevelChange;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvTitle;

    /**
     * Starts null, and nothing in this class assigns it.
     */
    @Bindable
    protected SpotTradeViewModel viewModel;

    protected LevelChangeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout cslContain
            , RecyclerView rvLevelChange
            , TextView tvClose
            , TextView tvConfirm
            , TextView tvTitle) {
        // Java requires super to run first; the local field count tells ViewDataBinding how many
        // observable fields it must track for change listeners.
        super(_bindingComponent, _root, _localFieldCount);
        this.cslContain = cslContain;
        this.rvLevelChange = rvLevelChange;
        this.tvClose = tvClose;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable SpotTradeViewModel ViewModel);
}
