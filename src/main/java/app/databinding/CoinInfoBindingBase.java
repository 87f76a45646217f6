package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for CoinInfoBinding2: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class CoinInfoBindingBase extends ViewDataBinding {


    @Bindable
    protected com.callalio.app.ui.vm.coin.UsdtRechargeViewModel mViewModel;

    protected CoinInfoBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.callalio.app.ui.vm.coin.UsdtRechargeViewModel ViewModel);
}
