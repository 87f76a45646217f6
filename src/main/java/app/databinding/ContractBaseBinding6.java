/*
 * Abstract data-binding base that holds three text views, a divider view and a
 * DrvPositionTpslViewModel reference; concrete subclasses supply the view instances through the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;

public abstract class ContractBaseBinding6 extends ViewDataBinding {

    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final View divider;
    /**
     * Protected so that subclasses can read and assign it; no setter is declared at this level.
     */
    protected DrvPositionTpslViewModel viewModel;

    protected ContractBaseBinding6(final Object o, final View view, final int n, final TextView textOne, final TextView textTwo, final TextView textThree, final View divider) {
        super(o, view, n);
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.divider = divider;
    }
}
