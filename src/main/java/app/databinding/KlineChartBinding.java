/*
 * Holds the chart view of a layout that wraps a MyCombinedChart in a LinearLayout, and accepts a
 * DepthTickerViewModel but binds no values from it. It watches no observables, and its
 * executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.bz_futures.contract.viewmodel.DepthTickerViewModel;

public class KlineChartBinding extends ChartBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The chart is found by id into slot 1 and the root LinearLayout takes slot 0, which is
        // why mapBindings is asked for an array of length 2.
        sViewsWithIds.put(R.id.kline_chart_k, 1);
    }

    // views
    @NonNull
    private final LinearLayout chartLayout;

    // dirty flag
    private long mDirtyFlags = -1L;

    public KlineChartBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                2, sIncludes, sViewsWithIds));
    }

    private KlineChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: there are no observable slots, and onFieldChange returns false for
        // anything it receives.
        super(bindingComponent, root, 0
                , (MyCombinedChart) bindings[1]
        );
        this.chartLayout = (LinearLayout) bindings[0];
        this.chartLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DepthTickerViewModel) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the model; no dirty bit is set and no rebind is requested, and executeBindings
     * reads no model data either way.
     */
    public void setViewModel(DepthTickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false until
        // invalidateAll sets 0x2 again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
