/*
 * Finds the four views of an item layout by id and hands them to MiningProductBinding6, then keeps
 * only a dirty flag. Construction runs mapBindings into a five-slot array and passes slots 1 to 4
 * up. It then clears the root's tag and marks the binding dirty, which schedules one rebind. The
 * layout has no variables or observable fields, so every rebind only clears the flag.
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

/**
 * Binding for item_disk, the layout whose base class is MiningProductBinding6. The layout has no
 * bound expressions: its views come from ids only, and executeBindings binds nothing.
 */
public class MiningProductBinding6Impl extends MiningProductBinding6 {

    /**
     * No included layouts, so mapBindings has no nested bindings to fill.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so the
        // ids take slots 1 to 4 and the array needs five entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.value_text, 3);
        sViewsWithIds.put(R.id.subtitle_text, 4);
    }

    /**
     * Starts at -1, so hasPendingBindings is true even before invalidateAll sets it to 1.
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    public MiningProductBinding6Impl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private MiningProductBinding6Impl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RelativeLayout) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]
        );
        ((View) bindings[0]).setTag(null);
        // Ties this binding to the root view so the library can find the binding from the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and no change can call
        // for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Accepts no variable id. It returns false for every id, telling the caller that this
        // layout has no variable with that id.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
