/*
 * Abstract data-binding base that keeps final references to a layout's RelativeLayout root, two
 * TextViews and a WheelView, plus a protected DepositAccelerateViewModel slot for a subclass to
 * fill.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.coin.DepositAccelerateViewModel;
import com.callalio.app.ui.widget.WheelView;

public abstract class CoinWheelBinding
extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final WheelView wheelView;
    protected DepositAccelerateViewModel viewModel;

    /**
     * Forwards component, root and observed-field count to ViewDataBinding; the titleView argument
     * is stored as rightText.
     */
    protected CoinWheelBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, TextView titleView, TextView valueView, WheelView wheelView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.rightText = titleView;
        this.valueView = valueView;
        this.wheelView = wheelView;
    }
}
