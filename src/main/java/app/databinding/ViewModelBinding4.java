/*
 * Abstract binding base with no views of its own; it only holds a SimpleViewModel for a subclass
 * to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.market.SimpleViewModel;

public abstract class ViewModelBinding4 extends ViewDataBinding {

    protected SimpleViewModel mViewModel;

    protected ViewModelBinding4(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
