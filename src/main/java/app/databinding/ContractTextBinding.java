/*
 * Abstract binding that exposes a root ConstraintLayout and three TextViews as non-null fields,
 * plus a protected SpotTradeViewModel slot that subclasses fill.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.trade2.SpotTradeViewModel;

public abstract class ContractTextBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvOne;
    @NonNull
    public final TextView tvTwo;
    protected SpotTradeViewModel mViewModel;

    protected ContractTextBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout consRoot, TextView tvContent, TextView tvOne, TextView tvTwo) {
        super(bindingComponent, root, localFieldCount);
        // The consRoot argument is stored as rootLayout, and subclasses pass the views by
        // position, so the argument order must follow the parameter list.
        this.rootLayout = consRoot;
        this.tvContent = tvContent;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
    }
}
