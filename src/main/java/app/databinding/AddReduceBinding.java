/*
 * Binds a keypad layout of six text views, in add and reduce pairs, to their view fields and
 * tracks nothing else. No observable is registered and no variable is stored, so a bind pass only
 * clears the pending flag. The public constructor finds the views through the id table, the
 * private one casts them into place, and invalidateAll then schedules the first pass.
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

public class AddReduceBinding extends PriceModifyKeypadBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so mapBindings
     * is given 7 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_add_1, 1);
        sViewsWithIds.put(R.id.tv_reduce_1, 2);
        sViewsWithIds.put(R.id.tv_add_5, 3);
        sViewsWithIds.put(R.id.tv_reduce_5, 4);
        sViewsWithIds.put(R.id.tv_add_20, 5);
        sViewsWithIds.put(R.id.tv_reduce_20, 6);
    }

    @NonNull
    private final LinearLayout root;

    /**
     * Starts at -1 so hasPendingBindings reports true before the first pass; invalidateAll sets it
     * to 1 and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;

    public AddReduceBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and never stores the value.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    private AddReduceBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots go in as 1, 5, 3, 2, 6, 4, which is add 1, add 20, add 5, reduce 1, reduce 20,
        // reduce 5, the superclass parameter order. The 0 means no observable fields are tracked.
        super(bindingComponent, view, 0
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
