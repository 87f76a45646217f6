/*
 * Binds a layout holding a RecyclerView and a MyCommonTabLayout1 to a BalanceViewModel but watches
 * no observables. Its only view work is giving the RecyclerView a linear layout manager.
 * invalidateAll sets bit 2, and executeBindings installs the layout manager whenever that bit is
 * present, so it happens on construction and on any later invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset2.BalanceViewModel;
import com.callalio.app.R;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class TabTitleBinding extends RecyclerTabBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The tab layout is found by id and placed in slot 2; slot 1, the RecyclerView, is found
        // by its binding tag.
        sViewsWithIds.put(R.id.tl_title, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public TabTitleBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local slots are registered, so no observable callback ever reaches here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Accepts variable id 15 only; any other id returns false.
        if (15 == variableId) {
            setTabViewModel((BalanceViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the model in the inherited viewModel field; it sets no dirty bit and requests no
     * rebind, and executeBindings never reads the model.
     */
    public void setTabViewModel(BalanceViewModel tabViewModel) {
        this.viewModel = tabViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the flags under the lock before applying them.
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 2L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(recyclerView, LayoutManagers.linear());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit executeBindings checks.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private TabTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields, the RecyclerView from slot 1 and the tab layout from slot 2 to
        // the superclass.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (MyCommonTabLayout1) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
