/*
 * Abstract data-binding base for a PeriodSelectDialog layout: the constructor stores the root
 * LinearLayout, a RecyclerView and five TextViews as final fields, and a subclass supplies
 * setDialog, with a protected field here able to hold the dialog.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContractDialogBinding5
extends ViewDataBinding {

    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView hintView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView valueView;
    protected com.callalio.bz_futures.contract.view.dialog.PeriodSelectDialog dialog;

    /**
     * Forwards the first three arguments to ViewDataBinding; each remaining view argument goes to
     * the field of the same name.
     */
    protected ContractDialogBinding5(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout, RecyclerView recyclerView, TextView titleView, TextView subtitleView, TextView valueView, TextView hintView, TextView actionView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.hintView = hintView;
        this.actionView = actionView;
    }

    /**
     * Subclasses implement this to accept the PeriodSelectDialog; this base only declares the
     * field that can hold it.
     */
    public abstract void setDialog(com.callalio.bz_futures.contract.view.dialog.PeriodSelectDialog dialog);
}
