/*
 * Holds typed references to the landscape K-line panel's views and to the nested candle-info
 * binding, found once by tag when the binding is built. A slot index links three places: the id
 * table in the static block, the include table and the casts in the private constructor, so a new
 * view means changing all three together. No expression is bound, so a rebind only clears the
 * dirty flags and hands the work down to the nested binding. The view model is stored but read
 * nowhere here. Invalidation and the pending check also reach the nested binding, so the panel is
 * clean only when both are.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.chart.MyCombinedChart;

/**
 * Binding for layout/layout_drv_trade_land.xml: the landscape K-line panel (ticker, market search, main and indicator charts) of the futures K-line screen (ui/fragment/drv/DrvTradeDetailFragment). The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screen reads and sets on it. The layout binds no
 * expressions.
 */
public class LayoutDrvTradeLandBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized 17 to match the binding array. Only the root's entry (index 0) lists an include:
        // the candle-info layout, placed in slot 16 and bound with its own binding class.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"layout_candle_info"}, new int[]{16}, new int[]{R.layout.layout_candle_info});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the binding array. For example, header_layout goes to slot 1
        // and is cast to LinearLayout as headerLayout in the constructor, so the slot numbers here
        // and the casts there must agree.
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.ticker_container, 2);
        sViewsWithIds.put(R.id.market_type_anchor, 3);
        sViewsWithIds.put(R.id.search_list, 4);
        sViewsWithIds.put(R.id.chart_container, 5);
        sViewsWithIds.put(R.id.combined_chart, 6);
        sViewsWithIds.put(R.id.indicator_chart0, 7);
        sViewsWithIds.put(R.id.indicator_chart1, 8);
        sViewsWithIds.put(R.id.indicator_chart2, 9);
        sViewsWithIds.put(R.id.indicator_chart3, 10);
        sViewsWithIds.put(R.id.indicator_chart4, 11);
        sViewsWithIds.put(R.id.indicator_chart5, 12);
        sViewsWithIds.put(R.id.indicator_chart6, 13);
        sViewsWithIds.put(R.id.indicator_chart7, 14);
        sViewsWithIds.put(R.id.indicator_chart8, 15);
    }

    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout tickerContainer;
    @NonNull
    public final View marketTypeAnchor;
    @NonNull
    public final RecyclerView searchList;
    @NonNull
    public final LinearLayout chartContainer;
    @NonNull
    public final MyCombinedChart combinedChart;
    @NonNull
    public final MyCombinedChart indicatorChart0;
    @NonNull
    public final MyCombinedChart indicatorChart1;
    @NonNull
    public final MyCombinedChart indicatorChart2;
    @NonNull
    public final MyCombinedChart indicatorChart3;
    @NonNull
    public final MyCombinedChart indicatorChart4;
    @NonNull
    public final MyCombinedChart indicatorChart5;
    @NonNull
    public final MyCombinedChart indicatorChart6;
    @NonNull
    public final MyCombinedChart indicatorChart7;
    @NonNull
    public final MyCombinedChart indicatorChart8;
    @NonNull
    public final LayoutCandleInfoBinding markerInfo;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected Object mViewModel;
    /**
     * Bit 0 marks a new view model and bit 1 a full rebind. The starting value of -1 sets every
     * bit until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public LayoutDrvTradeLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0 and the views with ids or includes at 1 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private LayoutDrvTradeLandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.headerLayout = (LinearLayout) bindings[1];
        this.tickerContainer = (LinearLayout) bindings[2];
        this.marketTypeAnchor = (View) bindings[3];
        this.searchList = (RecyclerView) bindings[4];
        this.chartContainer = (LinearLayout) bindings[5];
        this.combinedChart = (MyCombinedChart) bindings[6];
        this.indicatorChart0 = (MyCombinedChart) bindings[7];
        this.indicatorChart1 = (MyCombinedChart) bindings[8];
        this.indicatorChart2 = (MyCombinedChart) bindings[9];
        this.indicatorChart3 = (MyCombinedChart) bindings[10];
        this.indicatorChart4 = (MyCombinedChart) bindings[11];
        this.indicatorChart5 = (MyCombinedChart) bindings[12];
        this.indicatorChart6 = (MyCombinedChart) bindings[13];
        this.indicatorChart7 = (MyCombinedChart) bindings[14];
        this.indicatorChart8 = (MyCombinedChart) bindings[15];
        this.markerInfo = (LayoutCandleInfoBinding) bindings[16];
        // Registers the included binding as a child, so a rebind the child asks for is handed to
        // this binding. The field has to be assigned before this call.
        setContainedBinding(this.markerInfo);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root; setRootTag then stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, because it calls into markerInfo and schedules the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Marks the included panel dirty too, so a full rebind here also refreshes the candle-info
        // box.
        markerInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The own flags are checked under this binding's lock and the child's outside it, so the
        // answer is true if either side still has work.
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
     * Only records the model and sets bit 0; nothing is scheduled from here, so the bit stays set
     * until the next time the bindings run.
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
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending work in the same pass, after this binding's own flags
        // are cleared.
        executeBindingsOn(markerInfo);
    }
}
