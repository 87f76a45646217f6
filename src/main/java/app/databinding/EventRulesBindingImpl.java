/*
 * Binds a rules dialog layout to an OpenBonusDialog so that tapping the logo image runs the
 * dialog's dismiss command. Six text views are located by resource id and the logo plus the root
 * by binding tag, and all but the root are passed to the superclass. setDialog sets bit 0x1,
 * invalidateAll sets 0x2, and executeBindings applies the click command when either is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.view.dialog.OpenBonusDialog;

public class EventRulesBindingImpl extends ContractDialogBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each id-only view to its slot, 2 through 7, in the array mapBindings fills; slot 0
        // is the root and slot 1 the tagged logo.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_info, 2);
        sViewsWithIds.put(R.id.tv_rules, 3);
        sViewsWithIds.put(R.id.tv_event, 4);
        sViewsWithIds.put(R.id.tv_pair, 5);
        sViewsWithIds.put(R.id.tv_objective, 6);
        sViewsWithIds.put(R.id.tv_time, 7);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public EventRulesBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, the logo and the six id-mapped text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private EventRulesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the superclass constructor's parameter order, not slot order; for
        // example slot 4 (tv_event) is passed second and slot 2 (tv_info) third, so reordering
        // changes which TextView each field holds.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
        );
        // Only the tagged logo and root have their tags cleared; the id-mapped text views are
        // found by id and left as they are.
        this.ivLogo.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Matched against BR.dialog; any other id returns false so the caller knows this binding
        // has no such variable.
        if (BR.dialog == variableId) {
            setDialog((OpenBonusDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(OpenBonusDialog Dialog) {
        // The field is set before the dirty bit so the scheduled pass reads the new dialog; null
        // leaves the dismiss command null on that pass.
        this.mDialog = Dialog;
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
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setDialog arriving mid-pass schedules another
        // pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OpenBonusDialog dialog = mDialog;
        BindingCommand dialogDismissCommand = null;

        // No variable-free text is bound here, so there is no 0x2-only branch; a full refresh
        // still rebinds the click through the 0x3 mask.
        if ((dirtyFlags & 0x3L) != 0) {
                if (dialog != null) {
                    // read dialog.dismissCommand
                    dialogDismissCommand = dialog.getDismissCommand();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivLogo, dialogDismissCommand, false);
        }
    }

}
