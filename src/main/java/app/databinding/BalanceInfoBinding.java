/*
 * Binds a layout of balance and profit texts and clickable rows to a DualAssetViewModel.
 * setViewModel or setVariable stores the view model, marks a dirty bit and requests a rebind.
 * executeBindings later reads and clears the bits, copies the view model's strings and
 * BindingCommands onto the views, and subscribes to its balanceVisible flag. A change in that flag
 * arrives through onFieldChange and sets only the bit that redraws the eye icon on labelOne. Bit 1
 * is the visibility flag, bit 2 the view model and bit 4 a full invalidation.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.ui.vm.dual.DualAssetViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class BalanceInfoBinding extends DualInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression, mapped to their slots in the bindings
     * array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    /**
     * Pending-change bits, read and written only under synchronized(this); zero means nothing is
     * waiting to be rebound.
     */
    private long mDirtyFlags;

    public BalanceInfoBinding(DataBindingComponent component, @NonNull View root) {
        // 15 is the size of the bindings array, one slot per bound or id-carrying view, indices 0
        // to 14.
        this(component, root, ViewDataBinding.mapBindings(component, root, 15, sIncludes, sViewsWithIds));
    }

    private BalanceInfoBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 1, 4, 6 and 10 to 14 go to the superclass fields; the 1 is the number of
        // observable fields this binding can watch, used for balanceVisible as field 0.
        super(component, root, 1, (ConstraintLayout) bindings[11], (TextView) bindings[1], (TextView) bindings[12], (TextView) bindings[4], (TextView) bindings[13], (TextView) bindings[6], (TextView) bindings[14], (View) bindings[10]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the layout tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.labelOne.setTag(null);
        this.labelThree.setTag(null);
        this.labelFive.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Starts with a full rebind so every view gets its first values.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock the setters use, so a change arriving during this pass
        // sets a fresh bit and causes another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DualAssetViewModel viewModel = this.viewModel;
        // Mask 7 is any of the three bits; mask 6 below means the view model was replaced or
        // everything was invalidated.
        long dirtyViewModelOrEye = dirtyFlags & 7L;
        String emptyText;
        BindingCommand profitHistoryCommand;
        BindingCommand logCommand;
        BindingCommand noopCommand;
        String labelStatus;
        String principalLabel;
        BindingCommand profitRecordCommand;
        String statusText;
        Drawable eyeDrawable;
        String profitLabel;
        BindingCommand profitSummaryCommand;
        String rewardLabel;
        BindingCommand toggleEyeCommand;
        String tipMessage;
        BindingCommand financeCommand;
        if (dirtyViewModelOrEye != 0L) {
            // Plain view-model fields are reread only for bits 2 or 4: a lone balanceVisible
            // change is bit 1, and 1 & 6 = 0, so only the icon is redrawn.
            if ((dirtyFlags & 6L) != 0L && viewModel != null) {
                logCommand = viewModel.logCommand;
                profitHistoryCommand = viewModel.profitHistoryCommand;
                profitSummaryCommand = viewModel.profitSummaryCommand;
                noopCommand = viewModel.noopCommand;
                tipMessage = viewModel.tipMessage;
                profitRecordCommand = viewModel.profitRecordCommand;
                toggleEyeCommand = viewModel.toggleEyeCommand;
                statusText = viewModel.statusText;
                principalLabel = viewModel.principalLabel;
                labelStatus = viewModel.rewardUnitText;
                profitLabel = viewModel.profitLabel;
                rewardLabel = viewModel.rewardLabel;
                financeCommand = viewModel.financeCommand;
                emptyText = viewModel.emptyText;
            } else {
                toggleEyeCommand = null;
                emptyText = null;
                statusText = null;
                tipMessage = null;
                profitRecordCommand = null;
                principalLabel = null;
                labelStatus = null;
                profitLabel = null;
                noopCommand = null;
                logCommand = null;
                profitHistoryCommand = null;
                profitSummaryCommand = null;
                rewardLabel = null;
                financeCommand = null;
            }
            ObservableBoolean balanceVisible;
            if (viewModel != null) {
                balanceVisible = viewModel.balanceVisible;
            } else {
                balanceVisible = null;
            }
            // Registers balanceVisible as observed field 0 on every pass, so replacing the view
            // model moves the subscription to the new flag; passing null drops it.
            updateRegistration(0, balanceVisible);
            boolean visible;
            if (balanceVisible != null) {
                visible = balanceVisible.get();
            } else {
                // Without a flag the balance counts as hidden, so the closed-eye icon is chosen.
                visible = false;
            }
            if (dirtyViewModelOrEye != 0L) {
                dirtyFlags |= visible ? 16L : 8L;
            }
            // Example: balanceVisible true picks icon_index_eye, false or missing picks
            // icon_index_close; the drawable is resolved with labelOne's context.
            eyeDrawable = AppCompatResources.getDrawable(this.labelOne.getContext(),
                    visible ? R.drawable.icon_index_eye : R.drawable.icon_index_close);
        } else {
            toggleEyeCommand = null;
            profitSummaryCommand = null;
            emptyText = null;
            statusText = null;
            financeCommand = null;
            profitLabel = null;
            profitRecordCommand = null;
            principalLabel = null;
            labelStatus = null;
            tipMessage = null;
            noopCommand = null;
            logCommand = null;
            profitHistoryCommand = null;
            rewardLabel = null;
            eyeDrawable = null;
        }
        // Texts and click handlers depend only on the view model, so a pass with bit 1 alone skips
        // this block.
        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, tipMessage);
            ViewAdapter.onClickCommand(this.mboundView2, noopCommand, false);
            ViewAdapter.onClickCommand(this.mboundView3, profitRecordCommand, false);
            ViewAdapter.onClickCommand(this.mboundView5, toggleEyeCommand, false);
            TextViewBindingAdapter.setText(this.mboundView7, labelStatus);
            ViewAdapter.onClickCommand(this.mboundView7, logCommand, false);
            TextViewBindingAdapter.setText(this.mboundView8, principalLabel);
            ViewAdapter.onClickCommand(this.mboundView8, profitHistoryCommand, false);
            TextViewBindingAdapter.setText(this.mboundView9, statusText);
            ViewAdapter.onClickCommand(this.mboundView9, profitSummaryCommand, false);
            TextViewBindingAdapter.setText(this.labelOne, emptyText);
            ViewAdapter.onClickCommand(this.labelOne, financeCommand, false);
            TextViewBindingAdapter.setText(this.labelThree, profitLabel);
            TextViewBindingAdapter.setText(this.labelFive, rewardLabel);
        }
        // The icon is refreshed for any bit, including a lone visibility change.
        if ((dirtyFlags & 7L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.labelOne, eyeDrawable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone passes both the 6 and 7 masks, so every view is rebound.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the balanceVisible registration made in executeBindings.
                return onChangeEyeFlag((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEyeFlag(ObservableBoolean eyeFlag, int fieldId) {
        // ObservableBoolean reports a value change with field id 0; any other id returns false so
        // no rebind is scheduled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 makes the next pass redraw only the eye icon.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 15 is the viewModel variable id, the same id passed to notifyPropertyChanged in
        // setViewModel.
        if (15 != variableId) {
            return false;
        }
        setViewModel((DualAssetViewModel) variable);
        return true;
    }

    public void setViewModel(DualAssetViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 makes the next executeBindings reread every view-model value and re-register
            // balanceVisible.
            this.mDirtyFlags |= 2;
        }
        // Notifies listeners of this binding that variable 15 changed before the rebind is
        // requested.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Each of slots 10 to 14 is an id-only view handed to the superclass constructor.
        sViewsWithIds.put(R.id.v_blue, 10);
        sViewsWithIds.put(R.id.cl_info, 11);
        sViewsWithIds.put(R.id.tv_balance_v, 12);
        sViewsWithIds.put(R.id.tv_current_v, 13);
        sViewsWithIds.put(R.id.tv_profit_v, 14);
    }
}
