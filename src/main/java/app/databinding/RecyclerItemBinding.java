/*
 * Binds a layout whose only bound view is a RecyclerView, and gives that list a linear layout
 * manager on its first binding pass. No observable fields are registered, so the only work comes
 * from invalidateAll setting bit 2, which executeBindings consumes to call
 * BindingRecyclerViewAdapters.setLayoutManager. setItemViewModel stores a DualInvestViewModel in
 * the inherited contentHolder without marking anything dirty, so a new model starts no binding
 * pass here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.DualInvestViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class RecyclerItemBinding extends RecyclerBindingBase3 {

    private static final ViewDataBinding.IncludedLayouts sItemIncludes;
    private static final SparseIntArray sItemViewsWithIds;

    static {
        // Both tables are null because the layout has no included bindings and no id-only views;
        // mapBindings therefore collects a single entry, the root at index 0.
        sItemIncludes = null;
        sItemViewsWithIds = null;
    }


    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 2, the only bit
     * executeBindings tests.
     */
    private long mItemDirtyFlags = -1L;

    public RecyclerItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 1, sItemIncludes, sItemViewsWithIds)
        );
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int id, Object value) {
        boolean handled = true;

        // Only id 15 is accepted, and the value is cast to DualInvestViewModel; any other id
        // returns false.
        if (15 == id) {
            setItemViewModel((DualInvestViewModel) value);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setItemViewModel(DualInvestViewModel viewModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested.
        contentHolder = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyValue;

        // Copied and cleared under the lock, so an invalidateAll that arrives during the pass
        // brings another pass.
        synchronized (this) {
            dirtyValue = mItemDirtyFlags;
            mItemDirtyFlags = 0;
        }

        // Bit 2 comes only from invalidateAll, so the layout manager is assigned at construction
        // and after each later invalidateAll.
        if ((dirtyValue & 2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(recyclerView, LayoutManagers.linear());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mItemDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mItemDirtyFlags = 2L;
        }

        requestRebind();
    }

    private RecyclerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots; bindings[0] is the root RecyclerView, which the superclass keeps
        // as recyclerView before its binding tag is cleared and the first bind is requested.
        super(bindingComponent, root, 0, (RecyclerView) bindings[0]);
        recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
