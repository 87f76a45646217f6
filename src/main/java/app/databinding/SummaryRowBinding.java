/*
 * Exposes a RelativeLayout and three TextViews of one row layout, with a protected
 * AddPaymentViewModel slot. The protected constructor passes the first three arguments to
 * ViewDataBinding and stores the four views in the same-named fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.evrerix.AddPaymentViewModel;

public abstract class SummaryRowBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView unitText;
    /**
     * Starts null and is never assigned in this class.
     */
    protected AddPaymentViewModel viewModel;

    protected SummaryRowBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout, TextView labelText, TextView valueText, TextView unitText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.unitText = unitText;
    }
}
