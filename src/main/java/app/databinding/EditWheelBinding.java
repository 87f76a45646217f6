/*
 * Abstract data-binding base for a layout holding a ClearNormalEditText, two ImageViews, a root
 * RelativeLayout and two WheelViews. It extends ViewDataBinding, exposes each view as a public
 * final field and keeps a protected TransferViewModel slot that subclasses can use.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.WheelView;
import app.nft.vm.TransferViewModel;

public abstract class EditWheelBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ClearNormalEditText editText;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final RelativeLayout layoutRoot;

    @NonNull
    public final WheelView wheelFirst;

    @NonNull
    public final WheelView wheelSecond;

    protected TransferViewModel mViewModel;

    /**
     * Forwards the binding component, root and observed-slot count to ViewDataBinding, then keeps
     * the given views as they are; no lookup happens here, so the subclass must pass views already
     * found in the inflated layout.
     */
    protected EditWheelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ClearNormalEditText editText
            , ImageView imageFirst
            , ImageView imageSecond
            , RelativeLayout layoutRoot
            , WheelView wheelFirst
            , WheelView wheelSecond
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.layoutRoot = layoutRoot;
        this.wheelFirst = wheelFirst;
        this.wheelSecond = wheelSecond;
    }

}
