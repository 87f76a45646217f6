/*
 * Declares the abstract base for a generated data binding whose layout exposes a LinearLayout, a
 * RelativeLayout and a TextView, and holds a WithdrawConfirmViewModel variable for subclasses to
 * bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.coin.WithdrawConfirmViewModel;

public abstract class ContractBaseBinding7 extends ViewDataBinding {

    /**
     * Nothing here assigns or reads this field; it stays null until a subclass stores the model.
     */
    protected WithdrawConfirmViewModel mViewModel;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final TextView tvLabel;
    protected ContractBaseBinding7(Object bindingComponent, View root,
                                   int localFieldCount, LinearLayout llContainer, RelativeLayout rlContainer,
                                   TextView tvLabel) {
        // The superclass receives the root view and the count of observable slots.
        super(bindingComponent, root, localFieldCount);
        this.llContainer = llContainer;
        this.rlContainer = rlContainer;
        this.tvLabel = tvLabel;
    }
}
