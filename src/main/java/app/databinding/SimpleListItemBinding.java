/*
 * Wraps a layout's root LinearLayout and one TextView, with a protected MarketListViewModel slot
 * that only subclasses can fill.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.vm.MarketListViewModel;

public abstract class SimpleListItemBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView messageView;
    protected MarketListViewModel viewModel;

    /**
     * After ViewDataBinding's constructor runs, container is stored as rootLayout and label as
     * messageView.
     */
    protected SimpleListItemBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container,
        TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = container;
        this.messageView = label;
    }
}
