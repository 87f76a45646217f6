package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.chart.MyCombinedChart;

/**
 * Binding for layout/layout_drv_option_trade_land.xml: the landscape charts of the option K-line
 * screen (bz_futures DrvOptionTradeDetailFragment reads them as headerInfo): the price, volume and
 * indicator charts and the picked-candle box (included layout_candle_info). The data-binding
 * compiler's output for this layout is not in the tree; this class is written from the layout
 * and from what the screen reads and sets on it. The layout binds no expressions.
 */
public class LayoutDrvOptionTradeLandBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_candle_info"}, new int[]{4}, new int[]{R.layout.layout_candle_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_chart, 1);
        sViewsWithIds.put(R.id.volume_chart, 2);
        sViewsWithIds.put(R.id.index_chart, 3);
    }

    @NonNull
    public final MyCombinedChart mainChart;
    @NonNull
    public final MyCombinedChart volumeChart;
    @NonNull
    public final MyCombinedChart indexChart;
    @NonNull
    public final LayoutCandleInfoBinding statsHeader;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected Object mViewModel;
    private long mDirtyFlags = -1;

    public LayoutDrvOptionTradeLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0, the views with ids at 1 to 3 and the include at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutDrvOptionTradeLandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mainChart = (MyCombinedChart) bindings[1];
        this.volumeChart = (MyCombinedChart) bindings[2];
        this.indexChart = (MyCombinedChart) bindings[3];
        this.statsHeader = (LayoutCandleInfoBinding) bindings[4];
        setContainedBinding(this.statsHeader);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel(variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable Object variable) {
        this.mViewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no change calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions: running the bindings only clears the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(statsHeader);
    }
}
