/*
 * Abstract base for bindings whose layout has a single FrameLayout. It holds that view and a
 * ContractEventViewModel slot that subclasses fill.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBaseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Set by subclasses and read when they evaluate bindings.
     */
    protected com.callalio.bz_futures.contract.viewmodel.ContractEventViewModel mViewModel;

    protected FrameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }
}
