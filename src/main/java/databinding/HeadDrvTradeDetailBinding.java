/*
 * Binds the futures K-line screen's header. The constructor has mapBindings walk the inflated tree
 * into a 22-slot array, casts each slot into a typed field and registers the three included
 * layouts as children. Changes are recorded as bits in mDirtyFlags: invalidateAll sets 0x2, and
 * setViewModel ORs in 0x1; both then request a rebind. executeBindings later copies and clears
 * those bits under the lock. When either bit was set, it copies the view model's contract name,
 * interval labels and click commands onto five text views, then runs the included bindings.
 */
package databinding;

import android.widget.TextView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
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
import com.callalio.app.ui.widget.PageHeightViewPager;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;

/**
 * Binding for layout/head_drv_trade_detail.xml: the header (charts, indicator settings, order
 * book tabs) of the futures K-line screen (ui/fragment/drv/DrvTradeDetailFragment). The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screen reads and sets on it. It binds the contract's name
 * (a tap runs newNestedCmd, the contract picker) and the K-line intervals (periodCmd15 / 60 / 240 / 24).
 */
public class HeadDrvTradeDetailBinding extends ViewDataBinding {

    /**
     * Maps each include tag at the root (group 0) to its slot and layout; these slot numbers must
     * agree with the casts in the private constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the full slot count, 22, so every index that mapBindings fills has room.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // Names, slots and layouts line up by position: layout_candle_info goes to slot 6,
        // layout_ma to 4 and layout_vice to 5, which is why the constructor reads LayoutMaBinding
        // from bindings[4] and LayoutCandleInfoBinding from bindings[6].
        sIncludes.setIncludes(0, new String[]{"layout_candle_info", "layout_ma", "layout_vice"}, new int[]{6, 4, 5}, new int[]{R.layout.layout_candle_info, R.layout.layout_ma, R.layout.layout_vice});
        // Keys are view ids and values are slot indexes; each id listed here fills the slot given
        // beside it in the array mapBindings returns.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.combined_chart, 1);
        sViewsWithIds.put(R.id.trade_tab_layout, 2);
        sViewsWithIds.put(R.id.trade_pager, 3);
        // Slot 7 comes after the include slots 4 to 6, so the plain views resume numbering after
        // them.
        sViewsWithIds.put(R.id.ticker_container, 7);
        sViewsWithIds.put(R.id.indicator_chart0, 8);
        sViewsWithIds.put(R.id.indicator_chart1, 9);
        sViewsWithIds.put(R.id.indicator_chart2, 10);
        sViewsWithIds.put(R.id.indicator_chart3, 11);
        sViewsWithIds.put(R.id.indicator_chart4, 12);
        sViewsWithIds.put(R.id.indicator_chart5, 13);
        sViewsWithIds.put(R.id.indicator_chart6, 14);
        sViewsWithIds.put(R.id.indicator_chart7, 15);
        sViewsWithIds.put(R.id.indicator_chart8, 16);
        // Slots 17 to 21 are the five text views that executeBindings writes to; the other
        // captured views get nothing from executeBindings.
        sViewsWithIds.put(R.id.tv_detail_name, 17);
        sViewsWithIds.put(R.id.tv_period_15, 18);
        sViewsWithIds.put(R.id.tv_period_60, 19);
        sViewsWithIds.put(R.id.tv_period_240, 20);
        sViewsWithIds.put(R.id.tv_period_day, 21);
    }

    @NonNull
    public final MyCombinedChart combinedChart;
    @NonNull
    public final MyCommonTabLayout1 tradeTabLayout;
    @NonNull
    public final PageHeightViewPager tradePager;
    /**
     * Included layouts are held as their bindings, not as views, so their own fields are reached
     * through them and their pending bindings can be run from executeBindings.
     */
    @NonNull
    public final LayoutMaBinding indicatorInputs;
    @NonNull
    public final LayoutViceBinding paramInputs;
    @NonNull
    public final LayoutCandleInfoBinding markerInfo;
    @NonNull
    public final LinearLayout tickerContainer;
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
    public final TextView detailName;
    @NonNull
    public final TextView period15;
    @NonNull
    public final TextView period60;
    @NonNull
    public final TextView period240;
    @NonNull
    public final TextView periodDay;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Untyped, so any variable can be stored; executeBindings uses it only when it is a
     * DrvTradeDetailViewModel.
     */
    @Nullable
    protected Object mViewModel;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before any
     * pass runs.
     */
    private long mDirtyFlags = -1;

    public HeadDrvTradeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root at 0 and the views with ids or includes at 1 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private HeadDrvTradeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable is registered, so onFieldChange never has a
        // change to handle.
        super(bindingComponent, root, 0);
        this.combinedChart = (MyCombinedChart) bindings[1];
        this.tradeTabLayout = (MyCommonTabLayout1) bindings[2];
        this.tradePager = (PageHeightViewPager) bindings[3];
        this.indicatorInputs = (LayoutMaBinding) bindings[4];
        // Registers the include as a child of this binding, so a rebind requested by the child is
        // routed here.
        setContainedBinding(this.indicatorInputs);
        this.paramInputs = (LayoutViceBinding) bindings[5];
        setContainedBinding(this.paramInputs);
        this.markerInfo = (LayoutCandleInfoBinding) bindings[6];
        setContainedBinding(this.markerInfo);
        this.tickerContainer = (LinearLayout) bindings[7];
        this.indicatorChart0 = (MyCombinedChart) bindings[8];
        this.indicatorChart1 = (MyCombinedChart) bindings[9];
        this.indicatorChart2 = (MyCombinedChart) bindings[10];
        this.indicatorChart3 = (MyCombinedChart) bindings[11];
        this.indicatorChart4 = (MyCombinedChart) bindings[12];
        this.indicatorChart5 = (MyCombinedChart) bindings[13];
        this.indicatorChart6 = (MyCombinedChart) bindings[14];
        this.indicatorChart7 = (MyCombinedChart) bindings[15];
        this.indicatorChart8 = (MyCombinedChart) bindings[16];
        this.detailName = (TextView) bindings[17];
        this.period15 = (TextView) bindings[18];
        this.period60 = (TextView) bindings[19];
        this.period240 = (TextView) bindings[20];
        this.periodDay = (TextView) bindings[21];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root before setRootTag stores
        // this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass is scheduled only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs. With 0x2 set, the 0x3 mask in executeBindings matches even
        // when no view model was ever set.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the bits.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Both ids route to the same setter; any other id returns false, so the caller can tell
        // the variable is not on this layout.
        if (13 == variableId || BR.viewModel == variableId) {
            setViewModel(variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable Object variable) {
        this.mViewModel = variable;
        synchronized (this) {
            // ORs rather than overwrites, so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Schedules the pass; without it, the new view model would not reach the views until
        // something else requested a rebind.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no change calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits in one locked step, so a change that arrives during the pass
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the contract's name opens the contract picker (newNestedCmd); the intervals reload the K-line
        if ((dirtyFlags & 0x3L) != 0 && mViewModel instanceof DrvTradeDetailViewModel) {
            // Example: after construction the bits are 0x2, and 0x2 & 0x3 is non-zero, so the
            // first pass fills the views if a DrvTradeDetailViewModel is already set; with a null
            // or other view model the views keep what they had.
            DrvTradeDetailViewModel viewModel = (DrvTradeDetailViewModel) mViewModel;
            // A null marketBean gives null text instead of a NullPointerException.
            TextViewBindingAdapter.setText(detailName, viewModel.marketBean == null ? null : viewModel.marketBean.getInstrumentName());
            ViewAdapter.onClickCommand(detailName, viewModel.newNestedCmd, false);
            // Each interval view gets its label and its own command: 15 with periodCmd15, 60 with
            // periodCmd60, 240 with periodCmd240 and the day view with periodCmd24.
            TextViewBindingAdapter.setText(period15, viewModel.period15Label);
            ViewAdapter.onClickCommand(period15, viewModel.periodCmd15, false);
            TextViewBindingAdapter.setText(period60, viewModel.hour1Label);
            ViewAdapter.onClickCommand(period60, viewModel.periodCmd60, false);
            TextViewBindingAdapter.setText(period240, viewModel.hour4Label);
            ViewAdapter.onClickCommand(period240, viewModel.periodCmd240, false);
            TextViewBindingAdapter.setText(periodDay, viewModel.day1Label);
            ViewAdapter.onClickCommand(periodDay, viewModel.periodCmd24, false);
        }
        // Included bindings run on every pass, whatever the bits were, so their own pending
        // changes are flushed together with the header's.
        executeBindingsOn(indicatorInputs);
        executeBindingsOn(paramInputs);
        executeBindingsOn(markerInfo);
    }
}
