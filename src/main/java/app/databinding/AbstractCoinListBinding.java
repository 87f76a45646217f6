/*
 * Gives subclasses one public, non-null keypad binding named coinList, which the constructor
 * stores once ViewDataBinding has been set up.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCoinListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final PriceModifyKeypadBinding coinList;

    protected AbstractCoinListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PriceModifyKeypadBinding coinList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coinList = coinList;
    }

}
