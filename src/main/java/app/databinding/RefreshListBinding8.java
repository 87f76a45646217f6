/*
 * Binds a LockListViewModel to a layout made of a root LinearLayout, a TwinklingRefreshLayout and
 * a RecyclerView. No observable fields are registered, so only setViewModel and invalidateAll mark
 * work: bit 0x1 for a new view model and 0x2 for a full invalidation. executeBindings passes the
 * view model's refresh and load-more commands to RefreshBinder whenever either bit is set. It sets
 * the RecyclerView's layout and line managers only on the invalidation bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.RefreshBinder;
import app.ellatix.LockListViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import com.callalio.app.BR;

public class RefreshListBinding8 extends RefreshListBinding6 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The root view, bindings slot 0. It has no binding expressions of its own and is kept only to
     * clear its tag.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Null, so mapBindings finds all three views without an id table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 means a new view model and bit 0x2 a full invalidation. The constructor replaces the
     * all-ones start value with 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Always false, because this binding registers no observables (local field count 0).
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * mapBindings fills 3 slots: root, refresh layout and RecyclerView.
     */
    public RefreshListBinding8(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RefreshListBinding8(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the RecyclerView and slot 1 the refresh layout, matching the superclass
        // parameter order.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Leaves 0x2 pending, so the first pass sets the list managers and the refresh listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 also covers 0x1, since the 0x3 mask below refreshes the listener
                // on either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LockListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only 0x1. The listener is rebound with the new commands, but the layout and line
     * managers are not touched.
     */
    public void setViewModel(@Nullable LockListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears in one locked step, so a setViewModel during evaluation leaves its bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand viewModelRefreshCommand = null;
        BindingCommand viewModelLoadMoreCommand = null;
        LockListViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                    // With a null view model both commands stay null and are passed on as null.
                    if (viewModel != null) {
                        // read viewModel.refreshCommand
                        viewModelRefreshCommand = viewModel.refreshCommand;
                        // read viewModel.loadMoreCommand
                        viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                    }
            }
        }
        // Runs only on the invalidation bit, normally once after construction. Example: a later
        // setViewModel alone gives 0x1, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            // Installs a linear layout manager from bindingcollectionadapter2's LayoutManagers
            // factory.
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the refresh and load-more commands together, so they are always replaced as a
            // pair.
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
