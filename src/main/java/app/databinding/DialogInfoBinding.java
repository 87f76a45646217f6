/*
 * Shows a FingerprintSetupDialog's positive and negative texts and wires its confirm and cancel
 * commands onto the icon and two text views. setDialog marks bit 0x1 and requests a rebind.
 * executeBindings copies the mask and the dialog under one lock, then reapplies all the views. No
 * observables are registered, so the views change only through setDialog or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds a FingerprintSetupDialog's title, content and their click commands to the dialog layout.
 */
public class DialogInfoBinding extends ImageTextDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.tv_content, 4);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView tvDialogTitle;
    @NonNull
    private final TextView tvDialogContent;

    // 0x1 dialog, 0x2 invalidate all
    private long mDirtyFlags = -1L;

    public DialogInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots. ivIcon and the id-only content view in slot 4 belong to the base
        // class.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
        );
        this.ivIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDialogTitle = (TextView) bindings[2];
        this.tvDialogTitle.setTag(null);
        this.tvDialogContent = (TextView) bindings[3];
        this.tvDialogContent.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 test in executeBindings, so a full pass rereads the dialog.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, no field change can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 takes a FingerprintSetupDialog. Any other id returns false.
        if (BR.dialog == variableId) {
            setDialog((com.callalio.app.ui.dialog.FingerprintSetupDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.callalio.app.ui.dialog.FingerprintSetupDialog Dialog) {
        // Bit 0x1 makes the next executeBindings read the new dialog's texts and commands.
        // notifyPropertyChanged(3) reports the change under property id 3.
        this.mDialog = Dialog;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String dialogTitle = null;
        BindingCommand dialogContentCommand = null;
        BindingCommand dialogTitleCommand = null;
        String dialogContent = null;
        com.callalio.app.ui.dialog.FingerprintSetupDialog dialog = null;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            // Reading mDialog inside the same lock as the flag copy ties the copied bits to the
            // dialog that set them.
            dialog = this.mDialog;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // A null dialog leaves both texts and all three click commands null, which clears them
            // on the views.
            if (dialog != null) {
                // read dialog.getPositiveText()
                dialogTitle = dialog.getPositiveText();
                // read dialog.getCancelCommand()
                dialogContentCommand = dialog.getCancelCommand();
                // read dialog.getConfirmCommand()
                dialogTitleCommand = dialog.getConfirmCommand();
                // read dialog.getNegativeText()
                dialogContent = dialog.getNegativeText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // ivIcon and tvDialogContent both run the cancel command. tvDialogTitle, which shows
            // the positive text, runs the confirm command.
            ViewAdapter.onClickCommand(this.ivIcon, dialogContentCommand, false);
            TextViewBindingAdapter.setText(this.tvDialogTitle, dialogTitle);
            ViewAdapter.onClickCommand(this.tvDialogTitle, dialogTitleCommand, false);
            TextViewBindingAdapter.setText(this.tvDialogContent, dialogContent);
            ViewAdapter.onClickCommand(this.tvDialogContent, dialogContentCommand, false);
        }
    }
}
