/*
 * Abstract base binding with no view fields that gives subclasses a protected TpSlViewModel field
 * to bind from.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.TpSlViewModel;

public abstract class ContractDetailBinding extends ViewDataBinding {

    protected ContractDetailBinding(Object bindingComponent, View rootView, int fieldCount
    ) {
        super(bindingComponent, rootView, fieldCount);
    }

    protected TpSlViewModel viewModel;
}
