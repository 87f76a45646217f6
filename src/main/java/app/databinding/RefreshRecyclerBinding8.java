/*
 * Binds a TwinklingRefreshLayout and its RecyclerView to an OrderViewModel. The list gets a linear
 * layout manager and a line manager, and the refresh layout gets the view model's refresh and
 * load-more commands. setViewModel and invalidateAll set bits in mDirtyFlags, and executeBindings
 * reads and clears them under the lock, then applies only the parts those bits select.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import app.trade2.OrderViewModel;
import com.callalio.app.BR;

public class RefreshRecyclerBinding8 extends RefreshRecyclerBinding7 {

    /**
     * No includes and no id-only views, so every view in the bindings array is found by its
     * binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public RefreshRecyclerBinding8(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the refresh layout (the root) and index 1 the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }
    private RefreshRecyclerBinding8(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (TwinklingRefreshLayout) bindings[0]
        );
        this.listView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x2, the bit that installs the layout and line managers on the first
        // pass.
        invalidateAll();
    }

    @Override
    public
    boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x1 only, which refreshes the commands but leaves the list's layout manager alone.
     */
    public void setViewModel(OrderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Always false: this binding registers no observable fields, so changes inside the view model
     * reach the views only when setViewModel or invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand viewModelLoadMoreCommand = null;
        BindingCommand viewModelRefreshCommand = null;
        OrderViewModel viewModel = this.viewModel;

        // Mask 0x3 matches a new view model or full invalidation. A null view model leaves both
        // commands null.
        if ((dirtyFlags & 0x3L) != 0) {
        if (viewModel != null) {
            // read viewModel.refreshCommand
            viewModelRefreshCommand = viewModel.refreshCommand;
            // read viewModel.loadMoreCommand
            viewModelLoadMoreCommand = viewModel.loadMoreCommand;
        }
        }
        // Only a full invalidation (0x2) sets the managers. Example: after setViewModel the flags
        // are 0x1, and 0x1 & 0x2 = 0, so the list keeps its existing layout manager.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.listView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.listView,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both commands are rebound together whenever either flag is set.
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any flag bit remains unconsumed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs. 0x2 is inside both masks, so a full pass also rebinds
            // the commands.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
