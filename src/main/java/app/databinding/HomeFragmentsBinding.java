/*
 * Concrete binding for a layout whose ConstraintLayout root holds three FragmentContainerView
 * children. The public constructor walks the view tree into a four-slot array, using sViewsWithIds
 * to put the containers at slots 1 to 3 with the root at slot 0, and the private constructor hands
 * the containers to FragmentHostBinding. No variable or observable is bound, so the dirty flag
 * only tells whether a pass is still pending: invalidateAll sets it, and executeBindings clears it
 * and writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;

public class HomeFragmentsBinding extends FragmentHostBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.dashboard_container, 1);
        sViewsWithIds.put(R.id.rankings_container, 2);
        sViewsWithIds.put(R.id.trade_chance_container, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    @Override
        protected void executeBindings() {
            synchronized (this) {
                mDirtyFlags = 0L;
            }
        }
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                        return true;
                    }
                }
        return false;

    }

    public void invalidateAll() {
        synchronized(this) {
                        mDirtyFlags = 1L;
        }
        requestRebind();

    }

    public HomeFragmentsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,sIncludes, sViewsWithIds));
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    private HomeFragmentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is ever registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0, (androidx.fragment.app.FragmentContainerView) bindings[1], (androidx.fragment.app.FragmentContainerView) bindings[2], (androidx.fragment.app.FragmentContainerView) bindings[3]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
