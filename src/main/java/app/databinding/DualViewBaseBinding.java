/*
 * Abstract binding base that exposes two non-null views, firstView and secondView, plus an
 * OptionTradeViewModel for subclasses to bind; the constructor forwards the component, root and
 * observable count, then stores both views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;

public abstract class DualViewBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View firstView;
    @NonNull
    public final View secondView;
    protected OptionTradeViewModel mViewModel;


    protected DualViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View firstView
        , View secondView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstView = firstView;
        this.secondView = secondView;
    }

}
