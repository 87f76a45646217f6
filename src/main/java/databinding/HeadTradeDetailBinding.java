package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.market.DrvTradeDetailViewModel;
import com.callalio.app.R;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;

/**
 * Binding for layout/head_trade_detail.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class HeadTradeDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.kline_chart, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.ma_settings, 4);
        sViewsWithIds.put(R.id.param_settings, 5);
        sViewsWithIds.put(R.id.index_stub, 6);
        sViewsWithIds.put(R.id.indicator_info, 7);
        sViewsWithIds.put(R.id.label_recycler, 8);
        sViewsWithIds.put(R.id.volume_chart, 9);
        sViewsWithIds.put(R.id.marker_info, 10);
        sViewsWithIds.put(R.id.macd_chart, 11);
        sViewsWithIds.put(R.id.kdj_chart, 12);
        sViewsWithIds.put(R.id.arbr_chart, 13);
        sViewsWithIds.put(R.id.dma_chart, 14);
        sViewsWithIds.put(R.id.rsi_chart, 15);
        sViewsWithIds.put(R.id.emv_chart, 16);
        sViewsWithIds.put(R.id.cr_chart, 17);
        sViewsWithIds.put(R.id.stoch_rsi_chart, 18);
        sViewsWithIds.put(R.id.fl_info, 19);
        sViewsWithIds.put(R.id.fl_trade, 20);
        sViewsWithIds.put(R.id.rv_book, 21);
        sViewsWithIds.put(R.id.rv_mark, 22);
    }

    @NonNull
    public final LinearLayout klineChart;
    @NonNull
    public final MyCommonTabLayout1 tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TextView maSettings;
    @NonNull
    public final TextView paramSettings;
    @NonNull
    public final View indexStub;
    @NonNull
    public final TextView indicatorInfo;
    @NonNull
    public final RecyclerView labelRecycler;
    @NonNull
    public final LinearLayout volumeChart;
    @NonNull
    public final TextView markerInfo;
    @NonNull
    public final TextView macdChart;
    @NonNull
    public final TextView kdjChart;
    @NonNull
    public final TextView arbrChart;
    @NonNull
    public final TextView dmaChart;
    @NonNull
    public final TextView rsiChart;
    @NonNull
    public final TextView emvChart;
    @NonNull
    public final TextView crChart;
    @NonNull
    public final TextView stochRsiChart;
    @NonNull
    public final FrameLayout flInfo;
    @NonNull
    public final FrameLayout flTrade;
    @NonNull
    public final RecyclerView rvBook;
    @NonNull
    public final RecyclerView rvMark;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected DrvTradeDetailViewModel mViewModel;
    private long mDirtyFlags = -1;

    public HeadTradeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root at 0 and the views with ids at 1 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private HeadTradeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.klineChart = (LinearLayout) bindings[1];
        this.tabLayout = (MyCommonTabLayout1) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        this.maSettings = (TextView) bindings[4];
        this.paramSettings = (TextView) bindings[5];
        this.indexStub = (View) bindings[6];
        this.indicatorInfo = (TextView) bindings[7];
        this.labelRecycler = (RecyclerView) bindings[8];
        this.volumeChart = (LinearLayout) bindings[9];
        this.markerInfo = (TextView) bindings[10];
        this.macdChart = (TextView) bindings[11];
        this.kdjChart = (TextView) bindings[12];
        this.arbrChart = (TextView) bindings[13];
        this.dmaChart = (TextView) bindings[14];
        this.rsiChart = (TextView) bindings[15];
        this.emvChart = (TextView) bindings[16];
        this.crChart = (TextView) bindings[17];
        this.stochRsiChart = (TextView) bindings[18];
        this.flInfo = (FrameLayout) bindings[19];
        this.flTrade = (FrameLayout) bindings[20];
        this.rvBook = (RecyclerView) bindings[21];
        this.rvMark = (RecyclerView) bindings[22];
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
        if (15 == variableId) {
            setViewModel((DrvTradeDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable DrvTradeDetailViewModel variable) {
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
