/*
 * Binds an OTC order list with a date-range filter to OtcOrderListViewModel. The range text opens
 * or closes a picker panel, the panel's Cancel and Confirm texts run the reset and confirm
 * commands, and the pull-to-refresh layout runs the refresh and load-more commands. Two
 * observables, the range text and the panel's visibility, are registered under ids 0 and 1. A
 * change to either rebinds the whole screen.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.RefreshBinder;
import app.otc.OtcOrderListViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/fragment_order_list.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it: the chosen date range opens
 * the range picker, whose Cancel and Confirm close it; pulling the list refreshes or loads more.
 */
public class FragmentOrderListBinding extends WheelRefreshBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 are views found by id and passed to WheelRefreshBinding. Slots 6 and 7 are the
     * panel's two tagged texts, kept here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.root_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.message_text, 4);
        sViewsWithIds.put(R.id.wheel_view, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    /**
     * Bits: 0x1 the range changed, 0x2 the visibility changed, 0x4 a new view model, and 0x8 a
     * full invalidate.
     */
    private long mDirtyFlags = -1;

    public FragmentOrderListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0, the views with ids at 1 to 5, the picker's Cancel and Confirm at 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentOrderListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots, for the range text at 0 and the visibility flag at 1.
        super(bindingComponent, root, 2,
                (RelativeLayout) bindings[2],
                (RecyclerView) bindings[3],
                (TwinklingRefreshLayout) bindings[1],
                (TextView) bindings[4],
                (WheelView) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
            setViewModel((OtcOrderListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable OtcOrderListViewModel variable) {
        this.viewModel = variable;
        synchronized (this) {
            // Bit 0x4 sits above the two field bits, 0x1 and 0x2, that onFieldChange sets.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 the chosen range, 1 whether the picker shows
        synchronized (this) {
            // Shifts by the slot id, so field 0 sets 0x1 and field 1 sets 0x2. Any field id is
            // accepted, so every notification on a watched field rebinds.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read: every pass binds all views, whatever
            // changed.
            mDirtyFlags = 0;
        }
        OtcOrderListViewModel vm = viewModel;
        // Registration runs before the null check, so clearing the model passes null and drops the
        // listeners on the old model's fields.
        updateRegistration(0, vm == null ? null : vm.filterInputValue);
        updateRegistration(1, vm == null ? null : vm.filterVisible);
        if (vm == null) {
            return;
        }
        TextViewBindingAdapter.setText(messageText, vm.filterInputValue.get());
        ViewAdapter.onClickCommand(messageText, vm.toggleFilterCommand, false);
        // rootLayout wraps the picker; when filterVisible is false it is removed from layout.
        rootLayout.setVisibility(vm.filterVisible.get() ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(mboundView6, vm.cancelText.get());
        ViewAdapter.onClickCommand(mboundView6, vm.resetFilterCommand, false);
        TextViewBindingAdapter.setText(mboundView7, vm.confirmText.get());
        ViewAdapter.onClickCommand(mboundView7, vm.confirmFilterCommand, false);
        RefreshBinder.setRefreshListener(refreshLayout, vm.refreshCommand, vm.loadMoreCommand);
    }
}
