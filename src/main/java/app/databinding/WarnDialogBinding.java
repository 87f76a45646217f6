/*
 * Binds a warning dialog's texts, its confirm-check row and that row's click command to a
 * DrvTransactionViewModel. Replacing the model or invalidating re-reads the tip, confirm, cancel
 * and check-label texts and the check command. The confirmChecked observable at slot 0 only swaps
 * the drawable at the start of the check label: the model's checkedDrawable when true, a fixed
 * unchecked resource when false. setViewModel and the observable callback set bits under the lock
 * and request a rebind. executeBindings snapshots and clears those bits, then writes only the
 * views whose masks match.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds a warning dialog to a DrvTransactionViewModel. Dirty bits: 0x1 confirmChecked, 0x2 view
 * model replaced, 0x4 full invalidate. 0x10/0x8 are set locally for a selected or unselected
 * state.
 */
public class WarnDialogBinding extends ContractItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Indices 5 and 6 are id-only views; 0 is the root and 1 to 4 the tagged text views,
        // giving 7 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.tv_warn, 6);
    }

    @NonNull
    private final ConstraintLayout mRootView;
    @NonNull
    private final TextView mTvWarn;
    /**
     * Replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WarnDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private WarnDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used by confirmChecked at registration index 0.
        super(bindingComponent, root, 1
                , (ImageView) bindings[5], (TextView) bindings[4], (TextView) bindings[3]
                , (TextView) bindings[2], (TextView) bindings[6]
        );
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.mTvWarn = (TextView) bindings[1];
        this.mTvWarn.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvRangeValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DrvTransactionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x2 falls inside both the 0x6 text mask and the 0x7 drawable mask, so a new model refreshes
     * every bound view and moves the slot 0 listener to its confirmChecked.
     */
    public void setViewModel(DrvTransactionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * The name says Selected, but the field registered at slot 0 is viewModel.confirmChecked.
     */
    private boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        // ObservableBoolean reports a value change with field id 0. Any other id returns false, so
        // no rebind follows; true makes the base class schedule one.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock: a toggle that lands mid-pass sets 0x1 in the fresh
        // field and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable viewModelSelectedGet1 = null;
        DrvTransactionViewModel viewModel = this.viewModel;
        java.lang.String viewModelRangeLabel = null;
        java.lang.String viewModelConfirmButton = null;
        BindingCommand viewModelRangeValueCommand = null;
        java.lang.String viewModelCancelButton = null;
        java.lang.String viewModelRangeValueLabel = null;
        boolean viewModelSelectedGet = false;
        ObservableBoolean viewModelSelected = null;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                // A null model leaves all four texts and the command null, so setText receives
                // null and the click adapter gets a null command.
                if (viewModel != null) {
                    // read viewModel.leverageTipText
                    viewModelRangeLabel = viewModel.leverageTipText;
                    // read viewModel.confirmText
                    viewModelConfirmButton = viewModel.confirmText;
                    // read viewModel.confirmCheckCommand
                    viewModelRangeValueCommand = viewModel.confirmCheckCommand;
                    // read viewModel.cancelText
                    viewModelCancelButton = viewModel.cancelText;
                    // read viewModel.confirmCheckText
                    viewModelRangeValueLabel = viewModel.confirmCheckText;
                }
            }
            // confirmChecked is read and registered for any dirty bit, so toggling it alone
            // refreshes only the icon.
            if (viewModel != null) {
                // read viewModel.confirmChecked
                viewModelSelected = viewModel.confirmChecked;
            }
            // Registering here ties later confirmChecked changes to onChangeViewModelSelected; the
            // slot follows whichever model is current.
            updateRegistration(0, viewModelSelected);

            if (viewModelSelected != null) {
                // read viewModel.confirmChecked.get()
                viewModelSelectedGet = viewModelSelected.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelSelectedGet) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        // checkedDrawable is read only when confirmChecked is true (0x10). A null model then leaves
        // the icon null.
        if ((dirtyFlags & 0x10L) != 0 && viewModel != null) {
            // read viewModel.checkedDrawable
            viewModelSelectedGet1 = viewModel.checkedDrawable;
        }
        // Example: confirmChecked true sets 0x10, so the drawable read above is kept. False sets
        // 0x8, that read is skipped, and the unchecked resource is loaded through the row's
        // context.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.confirmChecked.get() ? viewModel.checkedDrawable : R.drawable.ic_drv_check_unchecked
            if (!viewModelSelectedGet) {
                viewModelSelectedGet1 = AppCompatResources.getDrawable(this.tvRangeValue.getContext(), R.drawable.ic_drv_check_unchecked);
            }
        } else {
            viewModelSelectedGet1 = null;
        }

        // A bare confirmChecked toggle (0x1) skips this block, leaving the texts and the click
        // command untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mTvWarn, viewModelRangeLabel);
            TextViewBindingAdapter.setText(this.tvCancel, viewModelCancelButton);
            TextViewBindingAdapter.setText(this.tvConfirm, viewModelConfirmButton);
            TextViewBindingAdapter.setText(this.tvRangeValue, viewModelRangeValueLabel);
            ViewAdapter.onClickCommand(this.tvRangeValue, viewModelRangeValueCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any source bit, including a bare toggle, so the icon always matches the
            // latest checked state.
            TextViewBindingAdapter.setDrawableStart(this.tvRangeValue, viewModelSelectedGet1);
        }
    }

}
