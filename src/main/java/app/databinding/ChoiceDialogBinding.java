/*
 * Binds a dialog layout with three selectable rows, two titles and two buttons to an
 * AddressFilterDialog. The constructor takes eleven views from the inflated hierarchy and marks
 * everything dirty. After that, setDialog and changes to the dialog's selected-option
 * ObservableInt each set bits in mDirtyFlags and ask for a rebind. executeBindings takes and
 * clears those bits, then re-reads only what they cover: click commands when the dialog was
 * replaced or all is refreshed, and on any bit, the row highlight and check icon for selected
 * index 1, 2 or 3. Every read and write of mDirtyFlags is done while synchronized on this
 * instance.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalio.app.R;
import com.callalio.app.BR;

public class ChoiceDialogBinding extends TwoButtonDialogBinding  {

    /**
     * Both tables are null, so no included layouts are expected and no view is located by id
     * alone; every slot in the bindings array comes from a tagged view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Row containers: each gets a click command and, when its option is selected, the filled
     * background.
     */
    @NonNull
    private final android.widget.LinearLayout layoutOne;
    @NonNull
    private final android.widget.LinearLayout layoutThree;
    @NonNull
    private final android.widget.LinearLayout layoutTwo;
    /**
     * Title views that take only a click command in executeBindings.
     */
    @NonNull
    private final android.widget.TextView titleOne;
    @NonNull
    private final android.widget.TextView titleTwo;
    /**
     * Check icons, each VISIBLE only when the selected index equals its row number and GONE
     * otherwise.
     */
    @NonNull
    private final android.widget.ImageView iconOne;
    @NonNull
    private final android.widget.ImageView iconTwo;
    @NonNull
    private final android.widget.ImageView iconThree;

    /**
     * mapBindings walks root and returns an array of eleven slots, one per binding index, which
     * the private constructor casts by position.
     */
    public ChoiceDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Slot layout: 0 is the root, 1 and 10 are the titles, 2, 4 and 6 are rows one to three, and
     * 3, 5 and 7 are their icons. Slots 8 and 9 are the two buttons passed to the superclass. The
     * 1 passed up is the number of observables this binding can watch, matching the single
     * registration in executeBindings.
     */
    private ChoiceDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.iconOne = (android.widget.ImageView) bindings[3];
        // Clearing each view's tag removes the marker mapBindings used to find it.
        this.iconOne.setTag(null);
        this.iconThree = (android.widget.ImageView) bindings[7];
        this.iconThree.setTag(null);
        this.iconTwo = (android.widget.ImageView) bindings[5];
        this.iconTwo.setTag(null);
        this.layoutOne = (android.widget.LinearLayout) bindings[2];
        this.layoutOne.setTag(null);
        this.layoutThree = (android.widget.LinearLayout) bindings[6];
        this.layoutThree.setTag(null);
        this.layoutTwo = (android.widget.LinearLayout) bindings[4];
        this.layoutTwo.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleOne = (android.widget.TextView) bindings[1];
        this.titleOne.setTag(null);
        this.titleTwo = (android.widget.TextView) bindings[10];
        this.titleTwo.setTag(null);
        // The button fields are inherited from the superclass; only their tags are cleared here.
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        // setRootTag links root back to this binding, and invalidateAll then queues the first full
        // pass that fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The bits are 0x1 for a selected-option change, 0x2 for
                // a replaced dialog and 0x4 for a full refresh. 0x4 passes both masks in
                // executeBindings (0x7 and 0x6), so everything is recomputed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from any set bit until executeBindings has taken and zeroed the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.dialog is accepted and any other id returns false. The value is cast without a
     * check, so an object of another type under that id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.dialog == variableId) {
            setDialog((com.callalio.app.ui.dialog.AddressFilterDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the dialog in the inherited field and sets bit 0x2, so the next pass re-reads both
     * the commands and the selected option. notifyPropertyChanged informs this binding's own
     * observers before the rebind is requested.
     */
    @Override
    public void setDialog(@Nullable com.callalio.app.ui.dialog.AddressFilterDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Local field 0 is the selected-option ObservableInt registered in executeBindings; any other
     * id is ignored and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedIndex((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object change id an ObservableInt reports when set. Only that id sets
     * bit 0x1 and returns true, which asks for a rebind.
     */
    private boolean onChangeSelectedIndex(androidx.databinding.ObservableInt SelectedIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags in one locked step, so bits set while this pass runs are kept
     * for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean SelectedIndexVMGetInt1Option = false;
        me.goldze.mvvmhabit.binding.command.BindingCommand DialogCancelCommand = null;
        androidx.databinding.ObservableInt SelectedIndex = null;
        int SelectedIndexVMGetInt = 0;
        int iconOneVISIBLEInt = 0;
        Drawable iconOneCallbacksAddrightDrawable2 = null;
        int iconTwoVISIBLEInt = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand DialogConfirmCommand = null;
        Drawable iconThreeCallbacksAddrightDrawable = null;
        boolean SelectedIndexVMGetInt3Option = false;
        int iconThreeVISIBLEInt = 0;
        Drawable iconTwoCallbacksAddrightDrawable1 = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand DialogResetCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand DialogOptionTwoCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand DialogCloseCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand DialogOptionThreeCommand = null;
        boolean SelectedIndexVMGetInt2Option = false;
        // Reads the field once, so the whole pass works against one dialog even if setDialog runs
        // meanwhile.
        com.callalio.app.ui.dialog.AddressFilterDialog Dialog = mDialog;

        if ((dirtyFlags & 0x7L) != 0) {


            // Commands are read only for bits 0x2 or 0x4. After a change to the selected option
            // alone (0x1) they stay null here, and the matching 0x6 guard further down skips the
            // click wiring, so the current listeners stay.
            if ((dirtyFlags & 0x6L) != 0) {


                    // With a null dialog every command stays null, and those nulls are passed on
                    // to the click adapter.
                    if (Dialog != null) {
                        // read Dialog.cancelCommand
                        DialogCancelCommand = Dialog.getCancelCommand();
                        // read Dialog.confirmCommand
                        DialogConfirmCommand = Dialog.getConfirmCommand();
                        // read Dialog.resetCommand
                        DialogResetCommand = Dialog.getResetCommand();
                        // read Dialog.optionTwoCommand
                        DialogOptionTwoCommand = Dialog.getOptionTwoCommand();
                        // read Dialog.closeCommand
                        DialogCloseCommand = Dialog.getCancelCommand();
                        // read Dialog.optionThreeCommand
                        DialogOptionThreeCommand = Dialog.getOptionThreeCommand();
                    }
            }


                // read Dialog.selectedIndex
                SelectedIndex = (Dialog != null) ? Dialog.getSelectedOption() : null;
                // Registers the dialog's selected-option observable as local field 0, so its later
                // set calls reach onFieldChange.
                updateRegistration(0, SelectedIndex);

                // read Dialog.selectedIndex.get()
                SelectedIndexVMGetInt = (SelectedIndex != null) ? SelectedIndex.get() : 0;

                // read Dialog.selectedIndex.get() == 1
                SelectedIndexVMGetInt1Option = (SelectedIndexVMGetInt) == (1);
            if((dirtyFlags & 0x7L) != 0) {
                if(SelectedIndexVMGetInt1Option) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
            }
            // Example: get() returning 1 shows iconOne and gives layoutOne the bg_color_fill_0_r8
            // drawable. Any other value, including the 0 used when the dialog or observable is
            // null, gives GONE and a null background.
            iconOneVISIBLEInt = (SelectedIndexVMGetInt1Option) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            iconOneCallbacksAddrightDrawable2 = (SelectedIndexVMGetInt1Option) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(layoutOne.getContext(), R.drawable.bg_color_fill_0_r8)) : null;

                // read Dialog.selectedIndex.get() == 3
                SelectedIndexVMGetInt3Option = (SelectedIndexVMGetInt) == (3);
            if((dirtyFlags & 0x7L) != 0) {
                if(SelectedIndexVMGetInt3Option) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
            }
            iconThreeVISIBLEInt = (SelectedIndexVMGetInt3Option) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            iconThreeCallbacksAddrightDrawable = (SelectedIndexVMGetInt3Option) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(layoutThree.getContext(), R.drawable.bg_color_fill_0_r8)) : null;

                // read Dialog.selectedIndex.get() == 2
                SelectedIndexVMGetInt2Option = (SelectedIndexVMGetInt) == (2);
            if((dirtyFlags & 0x7L) != 0) {
                if(SelectedIndexVMGetInt2Option) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            // Each row tests its own index. With index 2, only iconTwo is VISIBLE and only
            // layoutTwo is filled, and any value outside 1 to 3 highlights no row.
            iconTwoVISIBLEInt = (SelectedIndexVMGetInt2Option) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            iconTwoCallbacksAddrightDrawable1 = (SelectedIndexVMGetInt2Option) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(layoutTwo.getContext(), R.drawable.bg_color_fill_0_r8)) : null;
        }

        // Each view runs its command through the click adapter. Both titles get the cancel
        // command, layoutOne the reset command, the other two rows their option commands, and the
        // cancel button the command read into DialogCloseCommand.
        if ((dirtyFlags & 0x6L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleOne, DialogCancelCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleTwo, DialogCancelCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutOne, DialogResetCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutTwo, DialogOptionTwoCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutThree, DialogOptionThreeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cancelButton, DialogCloseCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.confirmButton, DialogConfirmCommand, false);
        }
        // All three rows are written in the same pass, so the old selection loses its background
        // and icon as the new one gains them.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutOne, iconOneCallbacksAddrightDrawable2);
            this.iconOne.setVisibility(iconOneVISIBLEInt);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutTwo, iconTwoCallbacksAddrightDrawable1);
            this.iconTwo.setVisibility(iconTwoVISIBLEInt);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutThree, iconThreeCallbacksAddrightDrawable);
            this.iconThree.setVisibility(iconThreeVISIBLEInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
