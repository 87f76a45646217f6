/*
 * Abstract binding base that keeps a RelativeLayout root and a FrameLayout container, both passed
 * in by the subclass constructor, and forwards the rest to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.ContractStateViewModel;

public abstract class OverlayFrameBinding extends ViewDataBinding {


    @NonNull

    public final RelativeLayout rootLayout;

    @NonNull

    public final FrameLayout frameContainer;



    /**
     * The view model slot that subclasses fill; this class never assigns it.
     */
    protected ContractStateViewModel positionViewModel;
    protected OverlayFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout, FrameLayout frameContainer

     ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;


        this.frameContainer = frameContainer;


    }
}
