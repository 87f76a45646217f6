/*
 * Declares an abstract base binding that holds two non-null views from one layout and an
 * OptionTradeViewModel slot; a subclass supplies both views through the constructor and does the
 * actual binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;

public abstract class ContractBaseBinding4 extends ViewDataBinding {

    @NonNull
    public final View firstView;
    @NonNull
    public final View secondView;
    protected OptionTradeViewModel viewModel;

    protected ContractBaseBinding4(Object _bindingComponent, View _root, int _localFieldCount
, View firstView
, View secondView
) {
        super(_bindingComponent, _root, _localFieldCount);

        this.firstView = firstView;
        this.secondView = secondView;

    }
}
