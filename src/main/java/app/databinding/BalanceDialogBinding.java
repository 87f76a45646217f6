/*
 * Wires a dialog layout to a model through two click commands: the image view runs the model's
 * dismiss command and the title runs its confirm command. Setting the model or invalidating sets
 * bits in a dirty mask and requests a rebind. executeBindings later copies and clears that mask
 * under the instance lock and reapplies both commands when either bit is set. No observable fields
 * are tracked, so only setModel or invalidateAll leads to a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.dialog.balance.WealthFrozenWarningDialog;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class BalanceDialogBinding extends BalanceDialogBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout container;
    @NonNull
    private final TextView title;
    /**
     * Bit 0x1 means the model was set and 0x2 means a full refresh; starting at -1 sets every bit
     * before the first bind.
     */
    private long mDirtyFlags = -1L;

    public BalanceDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views from the root: index 0 is the container, 1 the title and 2
        // the image view handed to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BalanceDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
        );
        // These tags held the markers mapBindings used to find the views; they are cleared once
        // the views are captured.
        this.imageView.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the commands are applied even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending bits instead of adding to them; 2 alone still
            // passes the 0x3 mask in executeBindings.
            mDirtyFlags = 2;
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
        // No observables are registered, so no field change marks anything dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted; any other id returns false so the caller knows the variable was
        // not consumed.
        if (3 == variableId) {
            setModel((com.callalio.app.ui.dialog.balance.WealthFrozenWarningDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(com.callalio.app.ui.dialog.balance.WealthFrozenWarningDialog Model) {
        this.model = Model;
        synchronized(this) {
            // OR keeps a pending full-refresh bit, e.g. 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setModel that runs during this pass sets
            // fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.callalio.app.ui.dialog.balance.WealthFrozenWarningDialog model = this.model;
        BindingCommand modelConfirmCommand= null;
        BindingCommand modelDismissCommand= null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both commands stay null, and those nulls are what reach the
                // click adapter below.
                if (model != null) {
                    // read model.confirmCommand
                    modelConfirmCommand = model.getConfirmCommand();
                    // read model.dismissCommand
                    modelDismissCommand = model.getDismissCommand();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapter.onClickCommand(this.imageView, modelDismissCommand, false);
            ViewAdapter.onClickCommand(this.title, modelConfirmCommand, false);
        }
    }
}
