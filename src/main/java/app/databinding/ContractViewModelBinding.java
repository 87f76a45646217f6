/*
 * Declares an abstract data-binding base that holds an OptionDetailViewModel in mViewModel and
 * leaves to each subclass how setting it updates the bound views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.OptionDetailViewModel;

public abstract class ContractViewModelBinding extends ViewDataBinding {

    protected OptionDetailViewModel mViewModel;

    protected ContractViewModelBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(OptionDetailViewModel viewModel);

}
