/*
 * Binds a dialog layout that has title, cancel and confirm labels and no variables. The
 * constructor maps the view tree, hands the three labels to TripleTextBinding and marks everything
 * dirty. executeBindings only clears the dirty flag because there is nothing to bind.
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

public class ConfirmDialogBindingImpl2 extends TripleTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each layout id to its slot in the array that mapBindings returns; the root is slot 0
     * and is not listed here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_cancel, 2);
        sViewsWithIds.put(R.id.tv_confirm, 3);
    }

    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayoutCompat llRoot;



    public ConfirmDialogBindingImpl2(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills 4 slots: the root at 0 and the three ids above at 1 to
        // 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ConfirmDialogBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views as slots 2, 3, 1, not in slot order; changing the order would
        // swap which field holds which TextView.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.llRoot = (LinearLayoutCompat) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.llRoot.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so executeBindings runs at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 1 is the only flag this binding uses, the full-rebind marker.
                mDirtyFlags = 1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0 and nothing is registered, so no field change can ask for a rebind.
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports every variable id as handled while storing none of them.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; with no variables there is no view to update.
            mDirtyFlags = 0;
        }
    }
}
