/*
 * Abstract data-binding base that holds an option-detail view model for subclasses, each of which
 * must implement setViewModel to store it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public abstract class FuturesContractBinding2 extends androidx.databinding.ViewDataBinding {
    protected com.callalio.bz_futures.contract.viewmodel.OptionDetailViewModel viewModel;

    protected FuturesContractBinding2(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.callalio.bz_futures.contract.viewmodel.OptionDetailViewModel viewModel);
}
