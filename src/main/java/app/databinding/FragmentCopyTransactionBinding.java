/*
 * Holds typed references to every view of the copy-trading futures screen and passes each
 * data-binding step on to the included order panel. Construction maps the inflated tree into 22
 * slots, attaches the panel as a contained binding and schedules a first pass. Invalidation,
 * pending checks, the lifecycle owner and each binding pass are handled for this layout first and
 * then for the panel. The view model is only stored for callers to read back; no view takes a
 * value from it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.CommonSlidingTabLayout;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.ContractTradeViewModel2;

/**
 * Binding for layout/fragment_copy_transaction.xml, the copy-trading futures trade screen of
 * bz_futures CopyTransactionFragment: the notice bars, the order panel (included
 * layout_drv_transaction as headerBinding), the K-line chart, the tab bars and the pager of
 * order lists. The data-binding compiler's output for this layout is not in the tree; this
 * class is written from the layout and from what the screen reads on it. The layout binds no
 * expressions.
 */
public class FragmentCopyTransactionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the same 22 slots as the bindings array that the public constructor asks
        // mapBindings for.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // The order panel is included inside view 1 (the tagged LinearLayout) and lands in slot 2.
        sIncludes.setIncludes(1, new String[]{"layout_drv_transaction"}, new int[]{2}, new int[]{R.layout.layout_drv_transaction});
        // Views found by id rather than by a binding tag, each mapped to its slot; these numbers
        // must agree with the casts in the private constructor, or a view lands in the wrong field
        // or its cast fails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 3);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.layout_first, 5);
        sViewsWithIds.put(R.id.horizontal_scroll_first, 6);
        sViewsWithIds.put(R.id.text_third, 7);
        sViewsWithIds.put(R.id.notice_more_first, 8);
        sViewsWithIds.put(R.id.combined_chart, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.icon_third, 11);
        sViewsWithIds.put(R.id.tab_layout, 12);
        sViewsWithIds.put(R.id.divider_first, 13);
        sViewsWithIds.put(R.id.layout_second, 14);
        sViewsWithIds.put(R.id.horizontal_scroll_second, 15);
        sViewsWithIds.put(R.id.text_second, 16);
        sViewsWithIds.put(R.id.notice_more_second, 17);
        sViewsWithIds.put(R.id.icon_fourth, 18);
        sViewsWithIds.put(R.id.sliding_tab_layout, 19);
        sViewsWithIds.put(R.id.divider_second, 20);
        sViewsWithIds.put(R.id.pager, 21);
    }

    @NonNull
    public final LayoutDrvTransactionBinding headerBinding;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final HorizontalScrollView horizontalScrollFirst;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final ImageView noticeMoreFirst;
    @NonNull
    public final MyCombinedChart combinedChart;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView iconThird;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final View dividerFirst;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final HorizontalScrollView horizontalScrollSecond;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final ImageView noticeMoreSecond;
    @NonNull
    public final ImageView iconFourth;
    @NonNull
    public final CommonSlidingTabLayout slidingTabLayout;
    @NonNull
    public final View dividerSecond;
    @NonNull
    public final ViewPager pager;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Only stored by setViewModel and read back by getViewModel; executeBindings reads nothing
     * from it.
     */
    @Nullable
    protected ContractTradeViewModel2 mViewModel;
    /**
     * Pending-change bits: 0x1 after a panel change, 0x2 after setViewModel, 0x4 after
     * invalidateAll; -1 lasts only until the constructor's invalidateAll replaces it, and any
     * nonzero value counts as pending.
     */
    private long mDirtyFlags = -1;

    public FragmentCopyTransactionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root at 0, the include's parent at 1, the include at 2 and the views with
        // ids at 3 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FragmentCopyTransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding can track, which is why
        // onFieldChange answers only for slot 0.
        super(bindingComponent, root, 1);
        this.headerBinding = (LayoutDrvTransactionBinding) bindings[2];
        // Makes this binding the panel's container, so a rebind the panel requests is routed
        // through this binding's scheduling.
        setContainedBinding(this.headerBinding);
        this.statusBarView = (View) bindings[3];
        this.appBar = (AppBarLayout) bindings[4];
        this.layoutFirst = (LinearLayout) bindings[5];
        this.horizontalScrollFirst = (HorizontalScrollView) bindings[6];
        this.textThird = (TextView) bindings[7];
        this.noticeMoreFirst = (ImageView) bindings[8];
        this.combinedChart = (MyCombinedChart) bindings[9];
        this.recyclerView = (RecyclerView) bindings[10];
        this.iconThird = (ImageView) bindings[11];
        this.tabLayout = (CommonTabLayout) bindings[12];
        this.dividerFirst = (View) bindings[13];
        this.layoutSecond = (LinearLayout) bindings[14];
        this.horizontalScrollSecond = (HorizontalScrollView) bindings[15];
        this.textSecond = (TextView) bindings[16];
        this.noticeMoreSecond = (ImageView) bindings[17];
        this.iconFourth = (ImageView) bindings[18];
        this.slidingTabLayout = (CommonSlidingTabLayout) bindings[19];
        this.dividerSecond = (View) bindings[20];
        this.pager = (ViewPager) bindings[21];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root and the include's parent were located by their binding tags; clearing those
        // tags leaves the views' tag free for other uses.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from that
        // view.
        setRootTag(root);
        // Called last, once every final field is set, because invalidateAll reaches into
        // headerBinding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The full invalidation is passed on to the panel before the rebind is scheduled, so the
        // next pass redoes both layouts.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this layout is clean: pending work in the panel still counts as
        // pending for the whole screen.
        return headerBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ContractTradeViewModel2) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ContractTradeViewModel2 variable) {
        this.mViewModel = variable;
        synchronized (this) {
            // Sets the bit without calling requestRebind, so setting a view model on its own
            // schedules no pass.
            mDirtyFlags |= 0x2L;
        }
    }

    @Nullable
    public ContractTradeViewModel2 getViewModel() {
        return mViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The panel gets the same owner, so any LiveData it binds is observed for the same
        // lifecycle as this screen.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included panel: a change there asks for a rebind of this layout.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions: running the bindings clears the pending state and
        // runs the included panel's bindings.
        synchronized (this) {
            // Cleared under the same lock that the setters and onFieldChange use to set bits.
            mDirtyFlags = 0;
        }
        // Runs the panel's pending bindings inside this pass instead of waiting for a separate
        // one.
        executeBindingsOn(headerBinding);
    }
}
