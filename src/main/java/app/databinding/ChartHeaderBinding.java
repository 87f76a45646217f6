package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding type of the chart header that CombinedChartBinding holds as headerBinding. The layouts
 * in the tree include no such header (LayoutTransactionKlineBinding passes null), so the type has
 * no views of its own.
 */
public abstract class ChartHeaderBinding extends ViewDataBinding {

    protected ChartHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
