package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

/**
 * Base binding for DetailInfoBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class BaseDetailBinding extends ViewDataBinding {


    @Bindable
    protected DrvTransactionViewModel viewModel;

    protected BaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable DrvTransactionViewModel ViewModel);
}
