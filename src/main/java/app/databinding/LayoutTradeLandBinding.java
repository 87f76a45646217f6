/*
 * Holds typed references to the landscape trade layout's header, search list, chart container, ten
 * combined charts and two included sub-bindings, all located once through the slot tables built in
 * the static block. The constructor receives the slot array from mapBindings and casts each slot
 * into its field. Both included bindings are registered as contained, so invalidation, pending
 * checks and binding execution here are each passed on to them. The view model is stored but not
 * read in this class.
 */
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
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.app.ui.widget.chart.MyCombinedChart;

/**
 * Binding for layout/layout_trade_land.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class LayoutTradeLandBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to all 16 slots; setIncludes on slot 0, the root, puts layout_info in slot 14 and
        // layout_candle_info in slot 15, after the 13 id-mapped views, so the constructor's
        // indices must move with any change here.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"layout_info", "layout_candle_info"}, new int[]{14, 15}, new int[]{R.layout.layout_info, R.layout.layout_candle_info});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to one slot from 1 to 13, and the constructor reads slot n into the field
        // of the view carrying that id; the numbers must stay unique and match the casts below.
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.search_recycler, 2);
        sViewsWithIds.put(R.id.chart_container, 3);
        sViewsWithIds.put(R.id.kline_chart, 4);
        sViewsWithIds.put(R.id.volume_chart, 5);
        sViewsWithIds.put(R.id.macd_chart, 6);
        sViewsWithIds.put(R.id.kdj_chart, 7);
        sViewsWithIds.put(R.id.arbr_chart, 8);
        sViewsWithIds.put(R.id.dma_chart, 9);
        sViewsWithIds.put(R.id.rsi_chart, 10);
        sViewsWithIds.put(R.id.emv_chart, 11);
        sViewsWithIds.put(R.id.cr_chart, 12);
        sViewsWithIds.put(R.id.stoch_rsi_chart, 13);
    }

    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final RecyclerView searchRecycler;
    @NonNull
    public final LinearLayout chartContainer;
    @NonNull
    public final MyCombinedChart klineChart;
    @NonNull
    public final MyCombinedChart volumeChart;
    @NonNull
    public final MyCombinedChart macdChart;
    @NonNull
    public final MyCombinedChart kdjChart;
    @NonNull
    public final MyCombinedChart arbrChart;
    @NonNull
    public final MyCombinedChart dmaChart;
    @NonNull
    public final MyCombinedChart rsiChart;
    @NonNull
    public final MyCombinedChart emvChart;
    @NonNull
    public final MyCombinedChart crChart;
    @NonNull
    public final MyCombinedChart stochRsiChart;
    @NonNull
    public final LayoutInfoBinding indicatorInfo;
    @NonNull
    public final LayoutCandleInfoBinding markerInfo;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected Object mViewModel;
    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true until the first
     * executeBindings; bit 0x1 marks a new view model and 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1;

    public LayoutTradeLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0 and the views with ids or includes at 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    /**
     * Called with the array from mapBindings; the third super argument of 0 means no observable
     * fields are tracked, which is why onFieldChange never asks for a rebind.
     */
    private LayoutTradeLandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.headerLayout = (LinearLayout) bindings[1];
        this.searchRecycler = (RecyclerView) bindings[2];
        this.chartContainer = (LinearLayout) bindings[3];
        this.klineChart = (MyCombinedChart) bindings[4];
        this.volumeChart = (MyCombinedChart) bindings[5];
        this.macdChart = (MyCombinedChart) bindings[6];
        this.kdjChart = (MyCombinedChart) bindings[7];
        this.arbrChart = (MyCombinedChart) bindings[8];
        this.dmaChart = (MyCombinedChart) bindings[9];
        this.rsiChart = (MyCombinedChart) bindings[10];
        this.emvChart = (MyCombinedChart) bindings[11];
        this.crChart = (MyCombinedChart) bindings[12];
        this.stochRsiChart = (MyCombinedChart) bindings[13];
        this.indicatorInfo = (LayoutInfoBinding) bindings[14];
        // Registering the include as contained ties it to this binding, so a rebind it requests is
        // handled through this one's pass.
        setContainedBinding(this.indicatorInfo);
        this.markerInfo = (LayoutCandleInfoBinding) bindings[15];
        setContainedBinding(this.markerInfo);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces any pending 0x1 bit, since a full invalidation covers a
            // view-model change too.
            mDirtyFlags = 0x2L;
        }
        // Both includes are invalidated as well, so a full refresh also reaches the info and
        // candle-info views.
        indicatorInfo.invalidateAll();
        markerInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only the own flags need the lock; each include checks its own state after it is
            // released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // For example, own flags at 0 but markerInfo pending still yields true, by way of the last
        // check.
        if (indicatorInfo.hasPendingBindings()) {
            return true;
        }
        return markerInfo.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel(variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the model and sets bit 0x1 without calling requestRebind, so the change is applied on
     * whatever pass is scheduled next.
     */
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
            // Flags are cleared before the includes run, so a request arriving during their
            // execution marks a new pass.
            mDirtyFlags = 0;
        }
        // Each include then runs its own pending bindings in place, indicatorInfo first and
        // markerInfo second.
        executeBindingsOn(indicatorInfo);
        executeBindingsOn(markerInfo);
    }
}
