/*
 * Binds a dialog layout with title, close and description labels and three rate labels under a
 * ConstraintLayout root. The constructor maps seven slots, passes them to BaseInfoBinding and
 * schedules one pass. setItem only stores a SpotTradeViewModel, and executeBindings only clears
 * the dirty flag, so the model never changes a view from here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import app.trade2.SpotTradeViewModel;

public class RateDialogBindingImpl extends BaseInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * These ids fill slots 1 to 6 from mapBindings; the root ConstraintLayout is slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_close, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
        sViewsWithIds.put(R.id.tv_rate_1, 4);
        sViewsWithIds.put(R.id.tv_rate_1_flag, 5);
        sViewsWithIds.put(R.id.tv_rate_2, 6);
    }

    /**
     * Starts with every bit set, so a pending pass is reported before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;



    public RateDialogBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RateDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the parent as 0, 2, 3, 4, 5, 6, 1, so the title from slot 1 comes last; the
        // parent's parameter order differs from id order.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            );
        // Clears the binding tag on the inherited containerLayout.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 2 is the full-rebind marker; no other bit is ever set, since neither setItem
                // nor onFieldChange touches the flags.
                mDirtyFlags = 2L;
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
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 15 is handled; any other id reports false.
        if (15 == variableId) {
            setItem((SpotTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model in the inherited viewModel field without marking anything dirty or
     * requesting a rebind, so no pass follows this call.
     */
    public void setItem(SpotTradeViewModel Item) {
        this.viewModel = Item;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
