/*
 * Connects a FinanceBillViewModel to a refresh layout and a recycler view held by
 * RefreshListBinding30. setViewModel sets dirty bit 0x1 and requests a rebind, and invalidateAll
 * replaces the flags with 0x2. executeBindings copies and clears the flags under the lock. On
 * either bit it reads the reload and load-more commands and resets the refresh listener; on bit
 * 0x2 alone it sets a linear layout manager. The constructor's invalidateAll makes the first pass
 * set up the list.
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
import app.finance.adv.FinanceBillViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import com.callalio.app.BR;

public class RelativeRefreshBinding extends RefreshListBinding30 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public RelativeRefreshBinding(DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Three slots are mapped: index 0 is the root RelativeLayout, 1 the refresh layout and 2
        // the recycler view.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (local field count 0), so this never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is handled; other ids return false, and a wrong type throws
        // ClassCastException on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((FinanceBillViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FinanceBillViewModel viewModel) {
        this.viewModel = viewModel;
        // Locked against executeBindings reading and zeroing the flags at the same time.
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
        FinanceBillViewModel viewModel = this.viewModel;
        BindingCommand loadMoreCommand = null;
        BindingCommand refreshCommand = null;
        // getReloadCommand fills the refresh slot of the listener; a null model leaves both
        // commands null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getRefreshCommand()
                    refreshCommand = viewModel.getReloadCommand();
                    // read viewModel.getLoadMoreCommand()
                    loadMoreCommand = viewModel.getLoadMoreCommand();
                }
        }
        // Only the linear layout manager is applied here and no divider is set; after setViewModel
        // alone (flags 0x1) this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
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
                // Replaces pending bits with 0x2, which still passes the 0x3 checks below.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private RelativeRefreshBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
            , (RecyclerView) _bindings[2]
            , (TwinklingRefreshLayout) _bindings[1]
            );
        this.rootLayout = (RelativeLayout) _bindings[0];
        // Clears the binding tags mapBindings relied on to locate these views.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

}
