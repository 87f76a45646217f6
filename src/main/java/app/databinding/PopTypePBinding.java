package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;

/**
 * Base binding for ContractTabBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class PopTypePBinding extends ViewDataBinding {


    @Bindable
    protected DrvPositionTpslViewModel viewModel;

    protected PopTypePBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable DrvPositionTpslViewModel viewModel);
}
