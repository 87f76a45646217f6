/*
 * Holds the views of one list row, which are a check box, its container and four text views,
 * together with a CopyTradingViewModel that subclasses can bind into them. The constructor passes
 * the binding bookkeeping to ViewDataBinding and stores each view reference once.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.CopyTradingViewModel;

public abstract class ContractItemBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;
    @NonNull
    public final TextView quaternaryText;
    /**
     * Nothing in this class assigns it, so it stays null until a subclass stores a view model, and
     * any code that reads it must allow for null.
     */
    protected CopyTradingViewModel mViewModel;

    protected ContractItemBinding(Object bindingComponent, View root, int localFieldCount
                                  , CheckBox checkBox, RelativeLayout container, TextView primaryText, TextView secondaryText
                                  , TextView tertiaryText, TextView quaternaryText) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.quaternaryText = quaternaryText;
    }
}
