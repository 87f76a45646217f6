/*
 * Binds a verification prompt layout to a NeedVerifyDialog: the dialog's message fills one text
 * view, its verify command goes to a second, and its dismiss command goes to both the icon and a
 * third text view. The verify view's label comes from LangManager and is written only on a full
 * refresh. Changes to the dialog set a dirty bit and schedule a rebind; executeBindings snapshots
 * and clears the bits under the lock before applying them.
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

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.dialog.red.NeedVerifyDialog;

public class RedPacketDialogBindingImpl extends RedDialogBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null id map: all five views carry binding tags and none is found by id alone.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    /**
     * 0x1 means the dialog changed and 0x2 a full refresh; -1 sets every bit so the first pass
     * applies everything.
     */
    private long mDirtyFlags = -1L;

    public RedPacketDialogBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root, 1 to 3 the text views, 4 the icon given to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RedPacketDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
        );
        // Clearing each tag drops the binding marker; setRootTag then ties the root to this
        // binding.
        this.ivIcon.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1, which loses nothing because 0x2 also passes the 0x3 mask
            // and the dialog is reread.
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
        // Only BR.dialog is accepted; a value of another type under that id throws
        // ClassCastException from the cast.
        if (BR.dialog == variableId) {
            setDialog((NeedVerifyDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(NeedVerifyDialog Dialog) {
        // Null is accepted; the next pass then binds a null message and null commands.
        this.mDialog = Dialog;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property id 3 are notified before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setDialog arriving mid-pass sets new bits and
        // schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dialogMessage = null;
        NeedVerifyDialog dialog = mDialog;
        BindingCommand dialogVerifyCommand = null;
        BindingCommand dialogDismissCommand = null;

        // The message and both commands are read together whenever the dialog changed or on a full
        // refresh; with a null dialog all three stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (dialog != null) {
                    // read dialog.message
                    dialogMessage = dialog.getMessage();
                    // read dialog.dismissCommand
                    dialogDismissCommand = dialog.getDismissCommand();
                    // read dialog.verifyCommand
                    dialogVerifyCommand = dialog.getVerifyCommand();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivIcon, dialogDismissCommand, false);
            // The message is copied only on such a pass, so a later change in getMessage() shows
            // only after setDialog or invalidateAll, since no field is observed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dialogMessage);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, dialogVerifyCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, dialogDismissCommand, false);
        }
        // The OK label ignores the dialog, so it is written only on a full refresh; for example
        // flags 0x1 skip it, while flags 0x2 or -1 set it.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, app.resource.LangManager.getString2(R.string.App_Common_Ok));
        }
    }

}
