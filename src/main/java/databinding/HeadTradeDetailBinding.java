/*
 * Holds the views of the trade detail header. The constructor lets mapBindings fill a 23-slot
 * array from the inflated tree, casts the slots into fields, wraps the index stub in a
 * ViewStubProxy and registers four included layouts as children. Nothing here reads the view
 * model, so the bits in mDirtyFlags only track whether a pass is pending. invalidateAll sets 0x2
 * and asks for a rebind, and setViewModel ORs in 0x1 without asking. executeBindings clears the
 * bits and runs the included bindings.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import app.market.DrvTradeDetailViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.PageHeightViewPager;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import app.databinding.LayoutCandleInfoBinding;
import app.databinding.LayoutInfoBinding;
import app.databinding.LayoutMaBinding;
import app.databinding.LayoutViceBinding;

/**
 * Binding for layout/head_trade_detail.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class HeadTradeDetailBinding extends ViewDataBinding {

    /**
     * Lists the four includes of the root; their slots 4, 5, 7 and 10 must match the casts in the
     * private constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to all 23 slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // Positions pair up: layout_ma goes to slot 4, layout_vice to 5, layout_info to 7 and
        // layout_candle_info to 10.
        sIncludes.setIncludes(0, new String[]{"layout_ma", "layout_vice", "layout_info", "layout_candle_info"}, new int[]{4, 5, 7, 10}, new int[]{R.layout.layout_ma, R.layout.layout_vice, R.layout.layout_info, R.layout.layout_candle_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.kline_chart, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        // Slot 6 holds the raw ViewStub, which the constructor wraps instead of storing as is.
        sViewsWithIds.put(R.id.index_stub, 6);
        sViewsWithIds.put(R.id.label_recycler, 8);
        sViewsWithIds.put(R.id.volume_chart, 9);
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
    public final MyCombinedChart klineChart;
    @NonNull
    public final MyCommonTabLayout1 tabLayout;
    @NonNull
    public final PageHeightViewPager viewPager;
    @NonNull
    public final LayoutMaBinding maSettings;
    @NonNull
    public final LayoutViceBinding paramSettings;
    /**
     * Until the stub is inflated this holds only the ViewStub; the inflated layout's binding is
     * reached through it afterwards.
     */
    @NonNull
    public final ViewStubProxy indexStub;
    @NonNull
    public final LayoutInfoBinding indicatorInfo;
    @NonNull
    public final RecyclerView labelRecycler;
    @NonNull
    public final MyCombinedChart volumeChart;
    @NonNull
    public final LayoutCandleInfoBinding markerInfo;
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
    public final FrameLayout flInfo;
    @NonNull
    public final FrameLayout flTrade;
    @NonNull
    public final RecyclerView rvBook;
    @NonNull
    public final RecyclerView rvMark;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Typed, unlike the Object field of the other header bindings; setVariable casts to this type,
     * so passing another type under BR.viewModel throws ClassCastException.
     */
    @Nullable
    protected DrvTradeDetailViewModel mViewModel;
    /**
     * All bits are set at first; the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1;

    public HeadTradeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root at 0 and the views with ids or includes at 1 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private HeadTradeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is registered, so onFieldChange never sees a change.
        super(bindingComponent, root, 0);
        this.klineChart = (MyCombinedChart) bindings[1];
        this.tabLayout = (MyCommonTabLayout1) bindings[2];
        this.viewPager = (PageHeightViewPager) bindings[3];
        this.maSettings = (LayoutMaBinding) bindings[4];
        setContainedBinding(this.maSettings);
        this.paramSettings = (LayoutViceBinding) bindings[5];
        setContainedBinding(this.paramSettings);
        this.indexStub = new ViewStubProxy((ViewStub) bindings[6]);
        // Sets this binding as the containing one, so the binding inflated from the stub is
        // attached to it.
        this.indexStub.setContainingBinding(this);
        this.indicatorInfo = (LayoutInfoBinding) bindings[7];
        setContainedBinding(this.indicatorInfo);
        this.labelRecycler = (RecyclerView) bindings[8];
        this.volumeChart = (MyCombinedChart) bindings[9];
        this.markerInfo = (LayoutCandleInfoBinding) bindings[10];
        setContainedBinding(this.markerInfo);
        this.macdChart = (MyCombinedChart) bindings[11];
        this.kdjChart = (MyCombinedChart) bindings[12];
        this.arbrChart = (MyCombinedChart) bindings[13];
        this.dmaChart = (MyCombinedChart) bindings[14];
        this.rsiChart = (MyCombinedChart) bindings[15];
        this.emvChart = (MyCombinedChart) bindings[16];
        this.crChart = (MyCombinedChart) bindings[17];
        this.stochRsiChart = (MyCombinedChart) bindings[18];
        this.flInfo = (FrameLayout) bindings[19];
        this.flTrade = (FrameLayout) bindings[20];
        this.rvBook = (RecyclerView) bindings[21];
        this.rvMark = (RecyclerView) bindings[22];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root before setRootTag stores this
        // binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Last, so the first pass is queued only once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings tests no bits, so only the non-zero value matters here, for
            // hasPendingBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // The cast happens here, before setViewModel, so a wrong type fails at this call.
            setViewModel((DrvTradeDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable DrvTradeDetailViewModel variable) {
        this.mViewModel = variable;
        synchronized (this) {
            // Only marks a pass as pending. No rebind is requested, so the bit stays set until
            // some other call schedules a pass.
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
        // Included bindings run on every pass so their own pending changes are flushed with this
        // one: maSettings and paramSettings first, then indicatorInfo and markerInfo.
        executeBindingsOn(maSettings);
        executeBindingsOn(paramSettings);
        executeBindingsOn(indicatorInfo);
        executeBindingsOn(markerInfo);
    }
}
