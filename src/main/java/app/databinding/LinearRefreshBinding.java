/*
 * Connects a FollowListViewModel to a refresh layout and a recycler view inherited from
 * CopyListBinding4. setViewModel stores the model, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then takes and clears mDirtyFlags under the lock. It re-reads the refresh and
 * load-more commands when bit 0x1 or 0x2 is set, and applies the linear layout manager and divider
 * only on bit 0x2, which invalidateAll sets. The constructor calls invalidateAll, so the first
 * binding pass sets up the list even before any view model arrives.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.Utils.RecyclerDividerFactory;
import com.callalio.bz_futures.copy.viewmodel.FollowListViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import com.callalio.app.BR;

public class LinearRefreshBinding extends CopyListBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * There are no included layouts and no id-only views, so mapBindings finds all three views
     * through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding pass.
     */
    private long mDirtyFlags = -1L;

    public LinearRefreshBinding(DataBindingComponent _bindingComponent, @NonNull View _root) {
        // mapBindings fills a three-slot array: index 0 is the root LinearLayout, 1 the refresh
        // layout and 2 the recycler view, as the private constructor reads them.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count passed up is 0, so
        // there is never a change to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted and any other id returns false; a value of
        // the wrong type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((FollowListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FollowListViewModel viewModel) {
        this.viewModel = viewModel;
        // The flag update is locked so it cannot be lost while executeBindings reads and clears
        // the flags at the same moment.
        synchronized (this) {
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
        FollowListViewModel viewModel = this.viewModel;
        BindingCommand loadMoreCommand = null;
        BindingCommand refreshCommand = null;
        // With a null view model both commands stay null and are passed on to the refresh listener
        // that way.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getRefreshCommand()
                    refreshCommand = viewModel.getRefreshCommand();
                    // read viewModel.getLoadMoreCommand()
                    loadMoreCommand = viewModel.getLoadMoreCommand();
                }
        }
        // Example: setViewModel alone leaves the flags at 0x1, so 0x1 & 0x2 is 0 and the layout
        // manager and divider are not reapplied, while 0x1 & 0x3 is nonzero so the refresh
        // listener still is.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView,
                    RecyclerDividerFactory.createDividerProvider());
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
                // Assigns rather than ORs, so a pending 0x1 is replaced; 0x2 still passes every
                // 0x3 check, so the view model is re-read anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private LinearRefreshBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
            , (RecyclerView) _bindings[2]
            , (TwinklingRefreshLayout) _bindings[1]
            );
        this.rootLayout = (LinearLayout) _bindings[0];
        // Clears the binding tags that mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

}
