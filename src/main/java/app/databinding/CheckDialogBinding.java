/*
 * Binds a check dialog layout to a DrvTransactionViewModel and wires that model's
 * confirmCloseAllCommand as the click handler of titleText. The public constructor asks
 * ViewDataBinding.mapBindings for a six-slot view array and hands it to the private constructor,
 * which passes the views up to CheckBoxItemBinding and schedules a first rebind. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the same lock and reapplies the command.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class CheckDialogBinding extends CheckBoxItemBinding {
    /**
     * Null means mapBindings resolves no included layouts for this binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the bindings array; slots 0 and 1 are not listed here and are read
     * directly by the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.cb_next, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation; the -1 start value is
     * replaced with 0x2 by the constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1L;

    public CheckDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the size of the bindings array, covering slots 0 through 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldIndex, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; any other id leaves the binding untouched and returns
        // false, and a variable that is not a DrvTransactionViewModel makes the cast throw
        // ClassCastException.
        boolean viewBinded = false;
        if (BR.viewModel == variableId) {
            setViewModel((DrvTransactionViewModel) variable);
            viewBinded = true;
        }
        return viewBinded;
    }

    public void setViewModel(DrvTransactionViewModel viewModel) {
        this.viewModel = viewModel;
        // The flag is set under the same lock that executeBindings uses to take and clear the
        // flags, so a model set during a binding pass survives for the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so bits set after the copy wait for
        // the next pass and are not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DrvTransactionViewModel viewModel = this.viewModel;
        BindingCommand viewModelSubmitCommand = null;

        // The 0x3 mask matches either bit; after construction the flags are 0x2, and 0x2 & 0x3 is
        // 2, so the command is bound even before a view model is set, in which case it stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.confirmCloseAllCommand (the reverse confirmation)
                viewModelSubmitCommand = viewModel.confirmCloseAllCommand;
            }


            if ((dirtyFlags & 0x3L) != 0) {
                ViewAdapter.onClickCommand(this.titleText, viewModelSubmitCommand, false);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x2 left by the constructor, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of ORing, so a pending 0x1 bit is dropped; both bits fall
            // inside the 0x3 mask, so executeBindings acts the same either way.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Receives the array from mapBindings: slot 0 is the root ConstraintLayout, and slots 5, 2, 1,
     * 4 and 3 go to the superclass in that order, which must match its constructor's parameter
     * order.
     */
    private CheckDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root layout and titleText, the two slots that sViewsWithIds does
        // not map by id.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind sees every field already assigned.
        invalidateAll();
    }

}
