/*
 * Binds a CannotClaimDialog to a dialog layout. Three text lines each show a string from the
 * dialog and are visible only while the matching has-flag is true, and a confirm label shows a
 * localized OK string. The base class's image and the confirm label both run the dialog's dismiss
 * command on click. The dialog is not observed, so only setDialog or invalidateAll set dirty bits,
 * and each executeBindings pass rereads all its values from the dialog.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.dialog.red.CannotClaimDialog;

public class RedPacketItemBinding extends RedDialogImageBinding {

    /**
     * No included layouts and no id-only views are used, so every slot in the bindings array is a
     * tagged view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView amountText;
    @NonNull
    private final android.widget.TextView subtitleText;
    @NonNull
    private final android.widget.TextView confirmText;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RedPacketItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: 0 to 4 become this class's views and slot 5 is the image
        // owned by the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RedPacketItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, so nothing is ever registered and onFieldChange has no
        // slots to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
        );
        // The base class's image is cleared of its lookup tag here like the other found views.
        this.image.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.amountText = (android.widget.TextView) bindings[2];
        this.amountText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.confirmText = (android.widget.TextView) bindings[4];
        this.confirmText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-refresh bit, and 0x1 marks a replaced dialog.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any variable other than the dialog is refused with false, and a value of another type
        // fails the cast.
        if (BR.dialog == variableId) {
            setDialog((CannotClaimDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(CannotClaimDialog dialog) {
        this.mDialog = dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CannotClaimDialog dialog = mDialog;
        // Either bit, a new dialog or a full refresh, rereads every dialog value.
        long dialogDirtyFlags = dirtyFlags & 0x3L;
        // Starts as null so that a null dialog passes null to both click bindings.
        BindingCommand dialogDismissCommand = null;
        java.lang.String dialogAssetText;
        java.lang.String dialogTransactionText;
        java.lang.String dialogDepositText;
        int dialogHasTransactionViewVISIBLEViewGONE;
        int dialogHasDepositViewVISIBLEViewGONE;
        int dialogHasAssetViewVISIBLEViewGONE;

        if (dialogDirtyFlags != 0) {
            boolean dialogHasDeposit;
            boolean dialogHasAsset;
            boolean dialogHasTransaction;
            // Every value is read through the dialog's getters on each pass, since nothing reports
            // later changes to them.
            if (dialog != null) {
                // read dialog.dismissCommand
                dialogDismissCommand = dialog.getDismissCommand();
                // read dialog.hasDeposit
                dialogHasDeposit = dialog.hasDeposit();
                // read dialog.assetText
                dialogAssetText = dialog.getAssetText();
                // read dialog.transactionText
                dialogTransactionText = dialog.getTransactionText();
                // read dialog.depositText
                dialogDepositText = dialog.getDepositText();
                // read dialog.hasAsset
                dialogHasAsset = dialog.hasAsset();
                // read dialog.hasTransaction
                dialogHasTransaction = dialog.hasTransaction();
            }
            else {
                // Without a dialog, all texts are null and all flags false, so all three lines end
                // up GONE.
                dialogAssetText = null;
                dialogTransactionText = null;
                dialogDepositText = null;
                dialogHasTransaction = false;
                dialogHasDeposit = false;
                dialogHasAsset = false;
            }
            if (dialogDirtyFlags != 0) {
                if (dialogHasDeposit) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (dialogHasAsset) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (dialogHasTransaction) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            // For example, hasTransaction true, hasAsset false and hasDeposit true give titleText
            // and subtitleText VISIBLE and amountText GONE.
            dialogHasTransactionViewVISIBLEViewGONE = (dialogHasTransaction) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            dialogHasDepositViewVISIBLEViewGONE = (dialogHasDeposit) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            dialogHasAssetViewVISIBLEViewGONE = (dialogHasAsset) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        else {
            dialogAssetText = null;
            dialogTransactionText = null;
            dialogDepositText = null;
            dialogHasTransactionViewVISIBLEViewGONE = 0;
            dialogHasDepositViewVISIBLEViewGONE = 0;
            dialogHasAssetViewVISIBLEViewGONE = 0;
        }
        // Text, visibility and both click bindings are applied together whenever the dialog
        // changed or a full refresh was asked for.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.onClickCommand(this.image, dialogDismissCommand, false);
            TextViewBindingAdapter.setText(this.titleText, dialogTransactionText);
            this.titleText.setVisibility(dialogHasTransactionViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.amountText, dialogAssetText);
            this.amountText.setVisibility(dialogHasAssetViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.subtitleText, dialogDepositText);
            this.subtitleText.setVisibility(dialogHasDepositViewVISIBLEViewGONE);
            // The confirm label runs the same dismiss command as the image, so either one closes
            // the dialog the same way.
            ViewAdapter.onClickCommand(this.confirmText, dialogDismissCommand, false);
        }
        // The OK label does not depend on the dialog, so it is looked up through LangManager only
        // on a full refresh and not when setDialog alone sets bit 0x1.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setText(this.confirmText, LangManager.getString2(R.string.App_Common_Ok));
        }
    }
}
