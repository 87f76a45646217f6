/*
 * Binds one whitelist row layout to a WhiteListDialog variable plus the ObservableBoolean it
 * exposes through getVipStatus. Setting the variable, or a change of that boolean, sets a dirty
 * bit and requests a rebind. executeBindings then picks the first label's text from isEnabled,
 * shows or hides that label from the boolean, and wires three click commands from the dialog. The
 * boolean is re-registered on each pass that has a pending bit, so the row follows the current
 * dialog's instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;

import app.dialog2.WhiteListDialog;

public class WhitelistItemBinding extends WhitelistItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 is the observed boolean, 0x2 the item variable and 0x4 a full rebind; 0x8 to 0x40
     * only record branches inside executeBindings. The constructor's invalidateAll replaces the
     * initial -1 with 0x4.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayoutCompat mRootView;
    @NonNull
    private final TextView mWhitelistName;
    @NonNull
    private final TextView mAddressLabel;
    @NonNull
    private final TextView mRemoveLabel;

    public WhitelistItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WhitelistItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // One observable slot, used by updateRegistration(0, ...) for the name-visibility boolean.
        super(bindingComponent, root, 1);
        this.mRootView = (LinearLayoutCompat) bindings[0];
        this.mRootView.setTag(null);
        this.mWhitelistName = (TextView) bindings[1];
        this.mWhitelistName.setTag(null);
        this.mAddressLabel = (TextView) bindings[2];
        this.mAddressLabel.setTag(null);
        this.mRemoveLabel = (TextView) bindings[3];
        this.mRemoveLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeNameVisible(ObservableBoolean nameVisible, int fieldId) {
        // ObservableBoolean reports a whole-value change with fieldId 0. Other ids are ignored and
        // return false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so any other slot is rejected.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeNameVisible((ObservableBoolean) object, fieldId);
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
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Variable id 3 binds the item; other ids return false.
        if (3 == variableId) {
            setWhitelistItem((WhiteListDialog) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWhitelistItem(WhiteListDialog whitelistItem) {
        this.mWhitelistItem = whitelistItem;
        synchronized (this) {
            // Bit 0x2 feeds mask 6 (item or full rebind), which refreshes the label text and all
            // three click commands.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change during the pass schedules another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // ^^ Local dirty flags have now been cached and state flags cleared ^^

        WhiteListDialog whitelistItem = this.mWhitelistItem;
        ObservableBoolean nameVisible = null;
        String nameText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand nameCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand removeCommand;
        int nameVisibility;
        me.goldze.mvvmhabit.binding.command.BindingCommand addressCommand;
        // Mask 7 covers any pending bit, and visibility is recomputed on each pass. Text and
        // commands wait for mask 6.
        if ((dirtyFlags & 7L) != 0L) {
            long itemDirtyFlags = dirtyFlags & 6L;
            if (itemDirtyFlags != 0L) {
                boolean editMode;
                if (whitelistItem != null) {
                    // isEnabled chooses between two string resources for the first label; a null
                    // item behaves as false.
                    editMode = whitelistItem.isEnabled();
                    nameCommand = whitelistItem.getConfirmCommand();
                    removeCommand = whitelistItem.getDismissCommand();
                    addressCommand = whitelistItem.getCancelCommand();
                } else {
                    nameCommand = null;
                    removeCommand = null;
                    addressCommand = null;
                    editMode = false;
                }
                if (itemDirtyFlags != 0L) {
                    dirtyFlags |= editMode ? 16L : 8L;
                }
                nameText = mWhitelistName.getResources().getString(editMode ? R.string.App_Chain_Address_051101 : R.string.delete_whitelist);
            } else {
                nameText = null;
                nameCommand = null;
                removeCommand = null;
                addressCommand = null;
            }
            // Read outside the mask-6 branch because a boolean change alone (bit 0x1) must still
            // reach the current instance; with a null item, slot 0 is unregistered.
            if (whitelistItem != null) {
                nameVisible = whitelistItem.getVipStatus();
            }
            updateRegistration(0, nameVisible);
            boolean visible;
            if (nameVisible != null) {
                // Example: if the boolean is true, bit 0x40 is set and the first label becomes
                // VISIBLE; false or a missing boolean hides it with GONE.
                visible = nameVisible.get();
            } else {
                visible = false;
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= visible ? 64L : 32L;
            }
            nameVisibility = visible ? View.VISIBLE : View.GONE;
        } else {
            addressCommand = null;
            nameCommand = null;
            removeCommand = null;
            nameVisibility = 0;
        }
        if ((7L & dirtyFlags) != 0L) {
            mWhitelistName.setVisibility(nameVisibility);
        }
        // The first label gets the confirm command, the address label the cancel command and the
        // remove label the dismiss command.
        if ((dirtyFlags & 6L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mWhitelistName, nameText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mWhitelistName, nameCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mAddressLabel, addressCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mRemoveLabel, removeCommand, false);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is included in both masks used in executeBindings, so setting it alone forces
            // every view to refresh.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
