/*
 * Binds a dialog layout whose root is a LinearLayout and whose close and cancel text views have
 * ids but no data expressions. The view tree is mapped once, the two text views go to
 * DualTextBinding, and one dirty flag tells the binding framework a rebind is pending, though the
 * rebind binds nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;

public class CloseDialogBinding extends DualTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the mapBindings array: slot 0 is the root, slot 1 is tv_close and
     * slot 2 is tv_cancel.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_close, 1);
        sViewsWithIds.put(R.id.tv_cancel, 2);
    }

    public CloseDialogBinding(DataBindingComponent component, @NonNull View root) {
        // The array size of 3 is one more than the highest slot index in sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private CloseDialogBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 2 (tv_cancel) is passed before slot 1 (tv_close), following DualTextBinding's
        // parameter order rather than slot order; 0 means no observable fields are registered.
        super(component, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here; clearing the flag is what lets hasPendingBindings return
            // false after a rebind.
            this.mDirtyFlags = 0L;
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
