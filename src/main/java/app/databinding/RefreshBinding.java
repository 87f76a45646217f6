/*
 * Binds a view model kept in the inherited pageHeader field and follows the same dirty-flag cycle
 * as the other refresh bindings. setViewModel marks bit 0x1, invalidateAll resets the flags to
 * 0x2, and executeBindings clears them under the lock before doing any work. Either bit re-reads
 * onRefresh and onLoadMore and resets the refresh listener. Only bit 0x2 applies the linear layout
 * manager and the horizontal line divider.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.ellatix.EllaTixViewModel;
import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import com.callalio.app.BR;

/**
 * Binds a EllaTixViewModel's refresh and load-more commands onto the inherited refresh layout and
 * recycler view.
 */
public class RefreshBinding extends PageBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public RefreshBinding(DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Two views are mapped, the refresh layout at index 0 and the recycler view at index 1, so
        // no separate root field is kept.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered (the local field count is 0), so no field change can mark a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than viewModel returns false; a value of another type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((EllaTixViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(EllaTixViewModel viewModel) {
        // The model is stored in pageHeader, the same field executeBindings reads back.
        this.pageHeader = viewModel;
        synchronized (this) {
            // Locked so a concurrent executeBindings cannot clear the flags between the read and
            // the write.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EllaTixViewModel viewModel = pageHeader;
        BindingCommand loadMoreCommand = null;
        BindingCommand refreshCommand = null;
        // onRefresh and onLoadMore are read as plain fields; with a null model both stay null and
        // are passed on as null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.refreshCommand
                    refreshCommand = viewModel.onRefresh;
                    // read viewModel.loadMoreCommand
                    loadMoreCommand = viewModel.onLoadMore;
                }
        }
        // Runs only after invalidateAll, including the one in the constructor, so the layout
        // manager and divider are set once per full rebind and not on every model change.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x3L) != 0) {
            RefreshBinder.setRefreshListener(this.refreshLayout, refreshCommand, loadMoreCommand);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites pending bits with 0x2, which also satisfies the 0x3 checks, so
                // commands are re-read too.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private RefreshBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
            , (RecyclerView) _bindings[1]
            , (TwinklingRefreshLayout) _bindings[0]
            );
        // Clears the binding tags that mapBindings used to find these two views.
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

}
