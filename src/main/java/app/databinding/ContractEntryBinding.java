package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

/**
 * Abstract base like ContractBaseBinding, also typed on DrvTransactionViewModel, with no views.
 */
public abstract class ContractEntryBinding extends ViewDataBinding {

    protected ContractEntryBinding(Object bindingComponent, View rootView, int fieldCount
    ) {
        super(bindingComponent, rootView, fieldCount);
    }

    protected DrvTransactionViewModel viewModel;
}
