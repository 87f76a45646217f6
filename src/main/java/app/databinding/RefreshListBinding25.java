/*
 * Binds a refreshable list layout to a MiningCouponViewModel2. A full rebind gives the
 * RecyclerView a linear layout manager, and any rebind attaches the view model's reset and
 * load-more commands to the refresh container. No observable field is registered; bit 1 marks a
 * new view model and bit 2 a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.binding.RefreshBinder;
import app.mining.MiningCouponViewModel2;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class RefreshListBinding25 extends RefreshListBinding22 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all three views are found through binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout mRootView;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows this to bit 2.
     */
    private long mDirtyFlags = -1L;

    public RefreshListBinding25(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Nothing is registered, since the listener slot count is 0, so field changes never need a
        // rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        boolean set = true;
        // Accepts only variable id 15, which setViewModel notifies; other ids return false.
        if (15 != variableId) {
            set = false;
        } else {
            setViewModel((MiningCouponViewModel2) variable);
        }
        return set;
    }

    public void setViewModel(MiningCouponViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        BindingCommand resetCommand;
        long flags;
        BindingCommand loadMoreCommand;
        // Copies and clears the bits under the lock, so bits set during the pass lead to another
        // pass.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MiningCouponViewModel2 viewModel = this.viewModel;
        if ((flags & 3) != 0) {
            if (viewModel != null) {
                resetCommand = viewModel.getResetCommand();
                loadMoreCommand = viewModel.getLoadMoreCommand();
            } else {
                resetCommand = null;
                loadMoreCommand = null;
            }
        } else {
            resetCommand = null;
            loadMoreCommand = null;
        }
        // Only bit 2 sets the layout manager. For example, setViewModel gives flags 1: 1 & 2 is 0,
        // so the current layout manager stays, while 1 & 3 is 1, so the refresh listener gets the
        // new commands.
        if ((flags & 2) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((flags & 3) != 0) {
            // With a null view model, both commands passed are null.
            RefreshBinder.setRefreshListener(this.refreshLayout, resetCommand, loadMoreCommand);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean result = true;
            if (this.mDirtyFlags == 0) {
                result = false;
            }
            return result;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 reaches both masks, so the layout manager and the listener are both reapplied.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private RefreshListBinding25(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No listener slots; bindings[2] is the RecyclerView and bindings[1] the refresh
        // container, both held by the superclass.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (TwinklingRefreshLayout) bindings[1]);
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        // Tags root as owned by this binding and schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }
}
