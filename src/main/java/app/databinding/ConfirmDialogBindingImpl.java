/*
 * Binds a two-button dialog layout to a DeleteAddressDialog handler: the handler's confirm command
 * goes to one text view and its cancel command to both the close image and a second text view,
 * while the confirm label is filled from LangManager. Setting the handler marks a dirty bit and
 * schedules a rebind; executeBindings later snapshots and clears the bits under the lock and
 * reapplies only what those bits cover.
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

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.dialog2.DeleteAddressDialog;

import com.callalio.app.R;

public class ConfirmDialogBindingImpl extends BaseImageBinding2 {

    /**
     * No included layouts, and the id map below is null, so all four views are located through
     * their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    /**
     * Bit 0x1 means the handler changed and bit 0x2 means a full refresh; starting at -1 sets
     * every bit so the first pass binds everything.
     */
    private long mDirtyFlags = -1L;

    public ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: slot 0 the root RelativeLayout, slots 1 and 2 the
        // text views, slot 3 the close ImageView handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
        );
        // Clearing the tags removes the binding markers left on the views; setRootTag then ties
        // the root to this binding.
        this.imageView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);

        setRootTag(root);
        // Schedules the first executeBindings so the label and click commands are applied even
        // before a handler is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, so a pending 0x1 is dropped; nothing is lost because 0x2 also
            // falls inside the 0x3 mask and the handler is reread.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false, and a value that is not a
        // DeleteAddressDialog throws ClassCastException at the cast.
        if (3 == variableId) {
            setHandler((DeleteAddressDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(DeleteAddressDialog Handler) {
        // The field is written before the dirty bit so the scheduled pass sees the new handler;
        // null is accepted and leads to null commands being passed on that pass.
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under the lock means a change made during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeleteAddressDialog handler = this.handler;
        BindingCommand handlerConfirmCommand = null;
        BindingCommand handlerCancelCommand = null;

        // Runs when the handler changed (0x1) or on a full refresh (0x2); with a null handler both
        // commands stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (handler != null) {
                    // read handler.confirmCommand
                    handlerConfirmCommand = handler.getConfirmCommand();
                    // read handler.cancelCommand
                    handlerCancelCommand = handler.getCancelCommand();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The close image and the second text view share the cancel command; only the first
            // text view gets confirm.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imageView, handlerCancelCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, handlerConfirmCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, handlerCancelCommand, false);
        }
        // The label depends on no variable, so it is written only on a full refresh, not when just
        // the handler changes.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, app.resource.LangManager.getString2(R.string.App_Common_Confirm));
        }
    }

}
