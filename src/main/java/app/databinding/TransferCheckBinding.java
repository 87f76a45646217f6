/*
 * Binds a list-header row to an AgreementDialog item. The item supplies four click commands, an
 * enabled flag that enables the action text, and a checked flag that picks the check icon. The two
 * observables are local fields 0 (enabled, bit 0x1) and 1 (checked, bit 0x2); setItem sets 0x4 and
 * invalidateAll sets 0x8. executeBindings clears the bits, re-reads only what the set bits
 * require, and writes only those views.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import finance.dialog.AgreementDialog;

/**
 * ListHeaderBinding2 supplies the container view, the slot-7 TextView and the viewModel field used
 * here.
 */
public class TransferCheckBinding extends ListHeaderBinding2
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only tv_under_line has an id without an expression; it lands in slot 7 of the 8-slot array.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 enabled, 0x2 checked, 0x4 new item, 0x8 full refresh. The starting value -1 is
     * replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final TextView tvAction;
    @NonNull
    private final TextView tvCheck;
    @NonNull
    private final TextView tvPrimary;
    @NonNull
    private final TextView tvSecondary;
    @NonNull
    private final TextView tvValue;
    
    static {
        sViewsWithIds = new SparseIntArray();
        TransferCheckBinding.sViewsWithIds.put(R.id.tv_under_line, 7);
    }
    
    /**
     * mapBindings fills 8 slots: 0 to 6 from binding tags and 7 from sViewsWithIds.
     */
    public TransferCheckBinding(final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, TransferCheckBinding.sIncludes, TransferCheckBinding.sViewsWithIds));
    }
    
    /**
     * Passes 2 as the number of observable local fields. Slot 5 becomes container and slot 7 the
     * superclass's second view. Clearing tags and then calling invalidateAll schedules the first
     * full bind.
     */
    private TransferCheckBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 2, (LinearLayoutCompat)array[5], (TextView)array[7]);
        this.container.setTag(null);
        (this.containerLayout = (LinearLayout)array[0]).setTag(null);
        (this.tvPrimary = (TextView)array[1]).setTag(null);
        (this.tvSecondary = (TextView)array[2]).setTag(null);
        (this.tvCheck = (TextView)array[3]).setTag(null);
        (this.tvValue = (TextView)array[4]).setTag(null);
        (this.tvAction = (TextView)array[6]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    /**
     * Tracks the getChecked observable (field 1). A change id of 0 marks bit 0x2 and returns true
     * so a rebind is scheduled; any other id marks nothing.
     */
    private boolean onChangeChecked(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Tracks the getEnabled observable (field 0, bit 0x1), following the same rule.
     */
    private boolean onChangeEnabled(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Case ids match the updateRegistration calls in executeBindings, and both ids hold an
     * ObservableBoolean. Any other id returns false.
     */
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeChecked((ObservableBoolean)o, n2);
            }
            case 0: {
                return this.onChangeEnabled((ObservableBoolean)o, n2);
            }
        }
    }
    
    /**
     * Accepts only variable id 3, the item; other ids return false.
     */
    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b;
        if (3 == n) {
            this.setItem((AgreementDialog)o);
            b = true;
        }
        else {
            b = false;
        }
        return b;
    }
    
    /**
     * Stores the item and then marks 0x4, which lies in masks 0xC, 0xD and 0xE. A new item
     * therefore reloads the commands and both flags, along with their registrations.
     * notifyPropertyChanged(3) reports the variable change before the rebind is requested.
     */
    @Override
    public void setItem(final AgreementDialog viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }
    
    /**
     * Mask 0xC reloads the commands, 0xD the enabled flag and 0xE the checked flag. Example: only
     * checked toggled, so dirty is 0x2; the commands and enabled are skipped, while the icon is
     * recomputed and reapplied.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes made during the pass schedule another one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final AgreementDialog viewModel = this.viewModel;
        BindingCommand checkCommand;
        BindingCommand actionCommand;
        Drawable checkDrawable;
        boolean enabled;
        BindingCommand primaryCommand;
        BindingCommand containerCommand;
        if ((0xFL & dirtyFlags) != 0L) {
            // The commands come from plain getters, so they are read only for a new item or a full
            // refresh.
            if ((dirtyFlags & 0xCL) != 0L && viewModel != null) {
                checkCommand = viewModel.getCheckCommand();
                actionCommand = viewModel.getActionCommand();
                primaryCommand = viewModel.getPrimaryCommand();
                containerCommand = viewModel.getContainerCommand();
            } else {
                checkCommand = null;
                actionCommand = null;
                primaryCommand = null;
                containerCommand = null;
            }
            if ((dirtyFlags & 0xDL) != 0L) {
                ObservableBoolean enabledObservable;
                if (viewModel != null) {
                    enabledObservable = viewModel.getEnabled();
                } else {
                    enabledObservable = null;
                }
                // Registering as field 0 routes later changes of this observable to
                // onChangeEnabled; a null drops the registration.
                this.updateRegistration(0, enabledObservable);
                if (enabledObservable != null) {
                    enabled = enabledObservable.get();
                } else {
                    enabled = false;
                }
            } else {
                enabled = false;
            }
            final long checkedDirty = dirtyFlags & 0xEL;
            if (checkedDirty != 0L) {
                ObservableBoolean checkedObservable;
                if (viewModel != null) {
                    checkedObservable = viewModel.getChecked();
                } else {
                    checkedObservable = null;
                }
                // Registering as field 1 routes later changes to onChangeChecked.
                this.updateRegistration(1, checkedObservable);
                boolean checked;
                if (checkedObservable != null) {
                    checked = checkedObservable.get();
                } else {
                    checked = false;
                }
                if (checkedDirty != 0L) {
                    dirtyFlags |= checked ? 32L : 16L;
                }
                Context context;
                int drawableRes;
                // Checked selects ico_transfer_check_s; unchecked, or a missing item or
                // observable, selects ico_transfer_check_n. Both are resolved against tvCheck's
                // context.
                if (checked) {
                    context = this.tvCheck.getContext();
                    drawableRes = R.drawable.ico_transfer_check_s;
                } else {
                    context = this.tvCheck.getContext();
                    drawableRes = R.drawable.ico_transfer_check_n;
                }
                checkDrawable = AppCompatResources.getDrawable(context, drawableRes);
            } else {
                checkDrawable = null;
            }
        } else {
            // No bit is set, so every value stays empty and none of the writes below run.
            enabled = false;
            primaryCommand = null;
            checkCommand = null;
            checkDrawable = null;
            containerCommand = null;
            actionCommand = null;
        }
        if ((0xCL & dirtyFlags) != 0L) {
            // tvPrimary and tvSecondary share primaryCommand, and tvCheck and tvValue share
            // checkCommand, so either view of a pair triggers the same action.
            ViewAdapter.onClickCommand(this.container, containerCommand, false);
            ViewAdapter.onClickCommand(this.tvPrimary, primaryCommand, false);
            ViewAdapter.onClickCommand(this.tvSecondary, primaryCommand, false);
            ViewAdapter.onClickCommand(this.tvCheck, checkCommand, false);
            ViewAdapter.onClickCommand(this.tvValue, checkCommand, false);
            ViewAdapter.onClickCommand(this.tvAction, actionCommand, false);
        }
        // The chosen icon is set as the start drawable of tvCheck.
        if ((0xEL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.tvCheck, checkDrawable);
        }
        // With no item or a null observable, enabled reads false and tvAction is disabled.
        if ((dirtyFlags & 0xDL) != 0L) {
            this.tvAction.setEnabled(enabled);
        }
    }
    
    /**
     * Reports true while any of the four bits is pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    /**
     * Sets only 0x8, which every mask contains, so the next pass refreshes all views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }
}
