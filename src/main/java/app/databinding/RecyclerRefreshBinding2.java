/*
 * Binds a refreshable list to an OtcViewModel. The refresh layout receives the view model's
 * refresh and load-more commands, and the recycler view receives a horizontal line divider. No
 * observable fields are tracked, so only two bits exist: 1 for a new view model and 2 for a full
 * refresh. executeBindings takes and clears them under the lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.otc.OtcViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RecyclerRefreshBinding2 extends RefreshRecyclerBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no view is found by id alone. Both views are located through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long dirtyFlags = -1;

    public RecyclerRefreshBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: bindings[0], the refresh layout, and bindings[1], the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RecyclerRefreshBinding2(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (TwinklingRefreshLayout) bindings[0]
        );
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone marks a full refresh, and it is the only bit that applies the line
            // manager.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setItemViewModel((OtcViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemViewModel(OtcViewModel ItemViewModel) {
        this.viewModel = ItemViewModel;
        synchronized (this) {
            // Bit 1 re-reads both commands but does not reapply the line manager.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand viewmodelLoadMoreCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewmodelRefreshCommand = null;
        OtcViewModel viewModel = this.viewModel;

        // 3 matches either bit. With a null view model, both commands stay null and are passed to
        // setRefreshListener as null.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                // read viewModel.loadMoreCommand
                viewmodelLoadMoreCommand = viewModel.loadMoreCommand;
                // read viewModel.refreshCommand
                viewmodelRefreshCommand = viewModel.refreshCommand;
            }
        }
        if ((dirtyFlags & 2) != 0) {
            // Runs at construction through invalidateAll and on later full refreshes, but not when
            // only the view model changes.
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 3) != 0) {
            app.binding.RefreshBinder.setRefreshListener(this.refreshLayout, viewmodelRefreshCommand, viewmodelLoadMoreCommand);
        }
    }
}
