/*
 * Binds a MiningElectricViewModel to a TwinklingRefreshLayout wrapped around a RecyclerView.
 * setViewModel and invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the bits and applies only what they mark: the linear
 * layout manager on a full invalidation, and the refresh and load-more commands when either bit is
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RefreshBinder;
import app.mining.MiningElectricViewModel;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RefreshListBinding40 extends RefreshListBinding37 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Bit 0x1 marks a new view model and bit 0x2 marks a full invalidation.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RefreshListBinding40(final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, RefreshListBinding40.sIncludes, RefreshListBinding40.sViewsWithIds));
    }

    private RefreshListBinding40(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Slot 0 is the root, 1 the refresh layout and 2 the list. The 0 passed up means no
        // observables are tracked, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (RecyclerView) array[2], (TwinklingRefreshLayout) array[1]);
        this.mDirtyFlags = -1L;
        (this.mboundView0 = (RelativeLayout) array[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the -1 above with 2, so the first pass also sets the layout manager.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Variable id 15 is the only one accepted; any other id is reported as not handled.
        if (15 != n) {
            return false;
        }
        this.setViewModel((MiningElectricViewModel)o);
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final MiningElectricViewModel viewModel = this.viewModel;
        // With a null view model both commands stay null, and the refresh listener is still set,
        // with nulls.
        final long viewModelFlags = dirtyFlags & 0x3L;
        me.goldze.mvvmhabit.binding.command.BindingCommand resetCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand loadMoreCommand;
        if (viewModelFlags != 0x0L && viewModel != null) {
            resetCommand = viewModel.getOnRefreshListener();
            loadMoreCommand = viewModel.getOnLoadMorePageListener();
        }
        else {
            resetCommand = null;
            loadMoreCommand = null;
        }
        // Runs only on a full invalidation, because the layout manager does not depend on the view
        // model.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if (viewModelFlags != 0x0L) {
            RefreshBinder.setRefreshListener(this.refreshLayout, resetCommand, loadMoreCommand);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public void setViewModel(final MiningElectricViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 on its own skips the layout manager and re-reads only the two commands.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }
}
