/*
 * Abstract binding base that keeps one non-null rootView for subclasses and holds a
 * SpotTradeViewModel they bind against; the constructor forwards the component, root and
 * observable count upward.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.trade2.SpotTradeViewModel;

public abstract class BaseBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final View rootView;
    protected SpotTradeViewModel viewModel;


    protected BaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , View rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
    }

}
