package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Binding for layout/head_drv_option_trade_detail.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class HeadDrvOptionTradeDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.candle_chart, 1);
        sViewsWithIds.put(R.id.volume_chart, 2);
        sViewsWithIds.put(R.id.indicator_chart, 3);
        sViewsWithIds.put(R.id.tablayout, 4);
        sViewsWithIds.put(R.id.main_setting_layout, 5);
        sViewsWithIds.put(R.id.vice_setting_layout, 6);
        sViewsWithIds.put(R.id.info_layout, 7);
        sViewsWithIds.put(R.id.depth_chart, 8);
        sViewsWithIds.put(R.id.kline_chart, 9);
        sViewsWithIds.put(R.id.stats_order, 10);
        sViewsWithIds.put(R.id.stats_panel, 11);
        sViewsWithIds.put(R.id.stats_header, 12);
    }

    @NonNull
    public final LinearLayout candleChart;
    @NonNull
    public final LinearLayout volumeChart;
    @NonNull
    public final TextView indicatorChart;
    @NonNull
    public final CommonTabLayout tablayout;
    @NonNull
    public final TextView mainSettingLayout;
    @NonNull
    public final TextView viceSettingLayout;
    @NonNull
    public final TextView infoLayout;
    @NonNull
    public final LinearLayout depthChart;
    @NonNull
    public final TextView klineChart;
    @NonNull
    public final TextView statsOrder;
    @NonNull
    public final TextView statsPanel;
    @NonNull
    public final TextView statsHeader;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected Object mViewModel;
    private long mDirtyFlags = -1;

    public HeadDrvOptionTradeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 and the views with ids at 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private HeadDrvOptionTradeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.candleChart = (LinearLayout) bindings[1];
        this.volumeChart = (LinearLayout) bindings[2];
        this.indicatorChart = (TextView) bindings[3];
        this.tablayout = (CommonTabLayout) bindings[4];
        this.mainSettingLayout = (TextView) bindings[5];
        this.viceSettingLayout = (TextView) bindings[6];
        this.infoLayout = (TextView) bindings[7];
        this.depthChart = (LinearLayout) bindings[8];
        this.klineChart = (TextView) bindings[9];
        this.statsOrder = (TextView) bindings[10];
        this.statsPanel = (TextView) bindings[11];
        this.statsHeader = (TextView) bindings[12];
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
        if (13 == variableId || 15 == variableId) {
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
    }
}
