/*
 * Base binding for a header layout. It exposes the tvTitle view, which is fixed once
 * ViewDataBinding is initialized, and keeps a nullable ContractOrderViewModel field for subclasses
 * to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

public abstract class AbstractContractHeaderBinding extends ViewDataBinding {

    @Nullable
    protected ContractOrderViewModel viewModel;
    // views
    @NonNull
    public final TextView tvTitle;

    protected AbstractContractHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

}
