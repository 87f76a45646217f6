/*
 * Holds typed references to the views of a layout with three ClearEditText inputs and three
 * RelativeLayout panels, plus a protected WithdrawVerifyViewModel slot. A concrete subclass maps
 * the inflated layout and passes the views up through the constructor. All view fields are final,
 * so they are fixed once the binding is built.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.coin.WithdrawVerifyViewModel;
import com.callalio.app.ui.widget.ClearEditText;

public abstract class CoinSearchBinding2 extends ViewDataBinding {
    // views
    @NonNull
    public final ClearEditText firstInput;
    @NonNull
    public final ClearEditText secondInput;
    @NonNull
    public final ClearEditText thirdInput;
    @NonNull
    public final RelativeLayout firstPanel;
    @NonNull
    public final RelativeLayout secondPanel;
    protected WithdrawVerifyViewModel viewModel;

    @NonNull
    public final RelativeLayout thirdPanel;

    /**
     * Hands the binding component, root view and observable-slot count to ViewDataBinding, then
     * stores each view. Callers must pass the six views in declaration order, inputs first and
     * panels after, because the types repeat.
     */
    protected CoinSearchBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            ClearEditText firstInput, ClearEditText secondInput, ClearEditText thirdInput, RelativeLayout firstPanel,
            RelativeLayout secondPanel, RelativeLayout thirdPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
    }
}
