package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.LayoutCandleInfoBinding;
import app.databinding.LayoutMaBinding;
import app.databinding.LayoutViceBinding;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;

/**
 * Binding for layout/head_drv_option_trade_detail.xml: the header of the option K-line screen
 * (bz_futures DrvOptionTradeDetailFragment, portrait): the price, volume and indicator charts,
 * the picked-candle box (included layout_candle_info), the indicator period inputs (layout_ma,
 * layout_vice) and the order book / recent trades tabs. The data-binding compiler's output for
 * this layout is not in the tree; this class is written from the layout and from what the screen
 * reads and sets on it. The layout binds no expressions.
 */
public class HeadDrvOptionTradeDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_candle_info", "layout_ma", "layout_vice"}, new int[]{5, 6, 7}, new int[]{R.layout.layout_candle_info, R.layout.layout_ma, R.layout.layout_vice});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.depth_chart, 1);
        sViewsWithIds.put(R.id.volume_chart, 2);
        sViewsWithIds.put(R.id.kline_chart, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
    }

    @NonNull
    public final MyCombinedChart depthChart;
    @NonNull
    public final MyCombinedChart volumeChart;
    @NonNull
    public final MyCombinedChart klineChart;
    @NonNull
    public final MyCommonTabLayout1 tabLayout;
    @NonNull
    public final LayoutCandleInfoBinding statsHeader;
    @NonNull
    public final LayoutMaBinding statsOrder;
    @NonNull
    public final LayoutViceBinding statsPanel;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected Object mViewModel;
    private long mDirtyFlags = -1;

    public HeadDrvOptionTradeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0, the views with ids at 1 to 4 and the includes at 5 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HeadDrvOptionTradeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.depthChart = (MyCombinedChart) bindings[1];
        this.volumeChart = (MyCombinedChart) bindings[2];
        this.klineChart = (MyCombinedChart) bindings[3];
        this.tabLayout = (MyCommonTabLayout1) bindings[4];
        this.statsHeader = (LayoutCandleInfoBinding) bindings[5];
        setContainedBinding(this.statsHeader);
        this.statsOrder = (LayoutMaBinding) bindings[6];
        setContainedBinding(this.statsOrder);
        this.statsPanel = (LayoutViceBinding) bindings[7];
        setContainedBinding(this.statsPanel);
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
        if (13 == variableId || BR.viewModel == variableId) {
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
        executeBindingsOn(statsOrder);
        executeBindingsOn(statsPanel);
    }
}
