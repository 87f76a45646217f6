/*
 * Abstract binding base that adds only a protected SpotTradeViewModel field and passes
 * construction straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.trade2.SpotTradeViewModel;

public abstract class BaseItemBinding2 extends ViewDataBinding {

    protected SpotTradeViewModel viewModel;

    protected BaseItemBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
