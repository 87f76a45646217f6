/*
 * Holds six TextViews whose names pair add and reduce steps of 1, 5 and 20. There is no bound
 * variable, so nothing here is filled from a model.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for AddReduceBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class PriceModifyKeypadBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvAdd1;
    @NonNull
    public final TextView tvAdd20;
    @NonNull
    public final TextView tvAdd5;
    @NonNull
    public final TextView tvReduce1;
    @NonNull
    public final TextView tvReduce20;
    @NonNull
    public final TextView tvReduce5;

    /**
     * The parameters follow text order of the names (1, 20, 5), not numeric order, and all are
     * TextViews. The subclass must match this list exactly, since a swap compiles and ties a field
     * to the wrong view.
     */
    protected PriceModifyKeypadBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvAdd1
            , TextView tvAdd20
            , TextView tvAdd5
            , TextView tvReduce1
            , TextView tvReduce20
            , TextView tvReduce5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAdd1 = tvAdd1;
        this.tvAdd20 = tvAdd20;
        this.tvAdd5 = tvAdd5;
        this.tvReduce1 = tvReduce1;
        this.tvReduce20 = tvReduce20;
        this.tvReduce5 = tvReduce5;
    }
}
