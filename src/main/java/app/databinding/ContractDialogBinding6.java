/*
 * Binds a dialog layout so that its title view runs a command from a DrvTransactionViewModel. The
 * public constructor lets ViewDataBinding.mapBindings collect six views into an array, and the
 * private constructor passes them to the superclass. setViewModel and invalidateAll set bits in a
 * dirty mask and request a rebind. executeBindings later takes and clears that mask under a lock,
 * then attaches the view model's quickCloseCommand to tvTitle as its click handler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContractDialogBinding6 extends CheckableItemBinding2 {

    /**
     * There are no included layouts. Views with ids map to binding slots 2 to 5, while slot 0 is
     * the root and slot 1 is tvTitle, which is found through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the array that mapBindings returns, and the
     * private constructor reads those slots back by index.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.cb_next, 5);
    }

    /**
     * Bit 0x1 means the view model changed and bit 0x2 means a full invalidation. Starting at -1
     * sets every bit, so the first binding pass runs even before any setter is called.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public ContractDialogBinding6(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContractDialogBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns the mask rather than ORing into it, but 0x2 alone still falls inside
            // the 0x3 mask that executeBindings checks, so the title is always rebound.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId
        , Object object
        , int fieldId
        ) {
        return false;
        }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only the viewModel id is accepted; any other id returns false, so the caller knows
            // the variable was not set here.
            if (BR.viewModel == variableId) {
                setViewModel((DrvTransactionViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
    public void setViewModel(DrvTransactionViewModel viewModel) {
        this.mContractViewModel = viewModel;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to swap the mask, so
            // the change cannot be lost between the read and the reset.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed in one locked step, so a setter called during binding
        // leaves a fresh bit and gets its own pass. Example: after setViewModel alone the mask is
        // 0x1, and 0x1 & 0x3 is nonzero, so the command is rebound. With a null view model the
        // command stays null.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DrvTransactionViewModel contractViewModel = mContractViewModel;
        BindingCommand contractViewModelConfirmCommand = null;
        if ((dirtyFlags & 0x3L) != 0) {
                if (contractViewModel != null) {
                    // read contractViewModel.quickCloseCommand (the quick-close confirmation)
                    contractViewModelConfirmCommand = contractViewModel.quickCloseCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null command is still bound, which replaces any earlier handler on tvTitle.
            ViewAdapter.onClickCommand(this.tvTitle, contractViewModelConfirmCommand, false);
        }
    }
}
