/*
 * Binds a dialog holding a MaxHeightRecyclerView and a close view. The constructor maps three view
 * slots from the root, clears tags and calls invalidateAll, whose bit 1 makes the next
 * executeBindings give the list a linear layout manager; the PositionShareViewModel variable is
 * stored but not read while binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.MaxHeightRecyclerView;

import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.viewmodel.PositionShareViewModel;

public class ListDialogBinding
extends MaxHeightListBinding2 {

    @NonNull
    private final LinearLayoutCompat rootLayout;
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // tv_close is found by id at slot 2; slot 1, the list, and slot 0, the root, come from
        // binding tags.
        viewIdMap.put(R.id.tv_close, 2);
    }

    public ListDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private ListDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to MaxHeightRecyclerView and slot 2 to TextView; a view of another type
        // at those slots fails here with ClassCastException.
        super(bindingComponent, root, 0, (MaxHeightRecyclerView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerList.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (field count 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Snapshot and clear under the lock so a concurrent invalidateAll sets its bit for a
            // later pass rather than being wiped out.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // the layout manager is only set on a full rebind
        if ((flags & 2L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerList, LayoutManagers.linear());
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs the flags, since bit 1 alone already drives everything
            // executeBindings does.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public void setViewModel(PositionShareViewModel viewModel) {
        // Only assigns the inherited field; it sets no dirty bit and requests no rebind.
        this.mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        if (BR.viewModel == variableId) {
            this.setViewModel((PositionShareViewModel) value);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
}
