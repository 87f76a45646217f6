/*
 * Abstract base for a binding that exposes two divider views, vLine2 and vLine3, and an
 * OptionTradeViewModel variable. The subclass maps the views, passes them to this constructor and
 * implements setViewModel to fill the protected field.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for ContractPriceBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class ContractPriceBindingBase extends ViewDataBinding {

    @NonNull
    public final android.view.View vLine2;
    @NonNull
    public final android.view.View vLine3;

    @Bindable
    protected com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel viewModel;

    protected ContractPriceBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View vLine2
            , android.view.View vLine3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vLine2 = vLine2;
        this.vLine3 = vLine3;
    }

    public abstract void setViewModel(@Nullable com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel ViewModel);
}
