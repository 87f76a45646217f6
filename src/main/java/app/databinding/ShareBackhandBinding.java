/*
 * Binding with no variables or expressions. It only locates two text views by id for the
 * superclass and tags the root. executeBindings just clears the dirty flags, so each rebind pass
 * changes no views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;

public class ShareBackhandBinding extends DualTextBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Both text views are found by id, not by tag; slot 2 (tv_backhand) is passed to the
        // superclass before slot 1 (tv_share).
        sViewsWithIds.put(R.id.tv_share, 1);
        sViewsWithIds.put(R.id.tv_backhand, 2);
    }
    // views
    @NonNull
    private final RelativeLayout root;

    // dirty flag
    private long mDirtyFlags = -1L;

    public ShareBackhandBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root, 1 and 2 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ShareBackhandBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Zero observable fields are tracked, since nothing is bound.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                );
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flags is the only work; it lets hasPendingBindings
            // report false afterwards.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change reaches this method with work to do.
        return false;
    }

}
