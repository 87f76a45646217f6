/*
 * Abstract base for a binding over a constraint-layout root with title, subtitle and action text
 * views, exposed as public final fields, plus a SpotTradeViewModel that subclasses set and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.trade2.SpotTradeViewModel;

public abstract class DualBaseBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvAction;
    protected SpotTradeViewModel viewModel;

    protected DualBaseBinding(
        Object bindingComponent,
        View root,
        int localFieldCount,
        ConstraintLayout clRoot,
        TextView tvTitle,
        TextView tvSubtitle,
        TextView tvAction
    ) {
        // localFieldCount goes to the base binding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = clRoot;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvAction = tvAction;
    }
}
