/*
 * Binds a dialog layout to a TransferDialog. It pulls click commands, two date texts, two
 * selection modes, a confirm-enabled flag and bold and regular typefaces from the dialog, and
 * binds click commands to all fourteen text views. Changes are tracked as bits in mDirtyFlags:
 * setDialog, invalidateAll and the five observable listeners routed through onFieldChange each set
 * one bit and request a rebind. executeBindings then snapshots and clears those bits and refreshes
 * only the views whose mask matches. As it goes, it re-registers each observable so that later
 * changes come back through onFieldChange.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.dialog.TransferDialog;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SelectionDialogBinding extends DialogFrameBinding {

    /**
     * No included layouts, so mapBindings gets null here and every slot is filled from this root's
     * own view tree.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for views found by id rather than by binding tag; only
     * fl_layout is listed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // fl_layout fills slot 15, which is the FrameLayout handed to the superclass constructor.
        sViewsWithIds.put(R.id.fl_layout, 15);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView textEight;
    @NonNull
    private final TextView textEleven;
    @NonNull
    private final TextView textFive;
    @NonNull
    private final TextView textFour;
    @NonNull
    private final TextView textNine;
    @NonNull
    private final TextView textOne;
    @NonNull
    private final TextView textSeven;
    @NonNull
    private final TextView textSix;
    @NonNull
    private final TextView textTen;
    @NonNull
    private final TextView textThree;
    @NonNull
    private final TextView textTwelve;
    @NonNull
    private final TextView textTwo;
    /**
     * Pending-change bits. Bits 0x1, 0x2, 0x4, 0x8 and 0x10 track the five registered observables,
     * 0x20 tracks the dialog variable and 0x40 a full invalidate. The starting -1 is replaced by
     * 0x40 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SelectionDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 16-slot array. Slot 0 is the root LinearLayout, slots
        // 1 to 14 are text views and slot 15 is fl_layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SelectionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable listener slots; executeBindings registers into ids 0 to 4.
        super(bindingComponent, root, 5
            , (FrameLayout) bindings[15]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Each mapped view's tag is cleared once the view has been placed in its field.
        this.rootLayout.setTag(null);
        this.textEight = (TextView) bindings[5];
        this.textEight.setTag(null);
        this.textEleven = (TextView) bindings[8];
        this.textEleven.setTag(null);
        this.textFive = (TextView) bindings[2];
        this.textFive.setTag(null);
        this.textFour = (TextView) bindings[14];
        this.textFour.setTag(null);
        this.textNine = (TextView) bindings[6];
        this.textNine.setTag(null);
        this.textOne = (TextView) bindings[1];
        this.textOne.setTag(null);
        this.textSeven = (TextView) bindings[4];
        this.textSeven.setTag(null);
        this.textSix = (TextView) bindings[3];
        this.textSix.setTag(null);
        this.textTen = (TextView) bindings[7];
        this.textTen.setTag(null);
        this.textThree = (TextView) bindings[11];
        this.textThree.setTag(null);
        this.textTwelve = (TextView) bindings[9];
        this.textTwelve.setTag(null);
        this.textTwo = (TextView) bindings[10];
        this.textTwo.setTag(null);
        // confirmText and cancelText are not assigned in this class; the superclass constructor
        // receives the slot 12 and 13 views.
        this.confirmText.setTag(null);
        this.cancelText.setTag(null);
        // Links root back to this binding.
        setRootTag(root);
        // Schedules the first full bind; nothing is written to the views until executeBindings
        // runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. 0x40 alone is enough because every branch mask in
        // executeBindings from 0x60 to 0x7f includes it, which makes any older bits redundant.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, even a single observable's bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 3, the confirm-enabled flag, only re-runs the 0x68 branch, which drives
     * confirmText.setEnabled.
     */
    private boolean onChangeBooleanField(ObservableBoolean BooleanField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 0 is the end date text. Its bit 0x1 matches only the 0x61 branch, which refreshes
     * textThree.
     */
    private boolean onChangeStringFirst(ObservableField<String> StringFirst, int fieldId) {
        // A fieldId of 0 marks the observable as changed. Any other id is ignored and returns
        // false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4 is the timeRange value. Its bit 0x10 matches only the 0x70 branch, which restyles
     * textFive through textNine.
     */
    private boolean onChangeIntFirst(ObservableInt IntFirst, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 2 is the dateMode value. Its bit 0x4 matches only the 0x64 branch for textTwo,
     * textThree and textTen through textTwelve.
     */
    private boolean onChangeIntSecond(ObservableInt IntSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 1 is the start date text. Its bit 0x2 matches only the 0x62 branch, which refreshes
     * textTwo.
     */
    private boolean onChangeStringSecond(ObservableField<String> StringSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so case n must match registration
        // n in executeBindings. The casts hold because each slot is only ever registered with that
        // observable type.
        switch (localFieldId) {
            case 0 :
                return onChangeStringFirst((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeStringSecond((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeIntSecond((ObservableInt) object, fieldId);
            case 3 :
                return onChangeBooleanField((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeIntFirst((ObservableInt) object, fieldId);
        }
        // Unknown slots report no change.
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.dialog == variableId) {
            // Only BR.dialog is accepted. A value of another type fails the cast, and null clears
            // the dialog, so the next pass binds null commands and default values.
            setDialog((TransferDialog) variable);
        }
        else {
            // Returning false tells the caller that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(TransferDialog Dialog) {
        // dialog is a superclass field; executeBindings reads it.
        this.dialog = Dialog;
        synchronized(this) {
            // 0x20 is in every branch mask from 0x60 to 0x70, so a new dialog makes the next pass
            // re-read every command, observable and typeface.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. Bits set by listeners during this pass land in
        // mDirtyFlags again and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that the whole pass works from the same dialog reference.
        TransferDialog dialog = this.dialog;
        // Every output starts as null or false. Those defaults are what the views receive when the
        // dialog or an observable is null.
        BindingCommand typeFourCommand = null;
        BindingCommand cancelCommand = null;
        BindingCommand startTimeCommand = null;
        BindingCommand rangeTwoCommand = null;
        BindingCommand closeCommand = null;
        BindingCommand rangeOneCommand = null;
        BindingCommand endTimeCommand = null;
        BindingCommand rangeThreeCommand = null;
        BindingCommand typeThreeCommand = null;
        BindingCommand typeZeroCommand = null;
        BindingCommand typeTwoCommand = null;
        BindingCommand typeOneCommand = null;
        BindingCommand confirmCommand = null;
        String endTimeText = null;
        String startTimeText = null;
        boolean cancelEnabled = false;
        boolean rangeOneSelected = false;
        boolean startTimeSelected = false;
        boolean rangeTwoSelected = false;
        boolean endTimeSelected = false;
        boolean rangeThreeSelected = false;
        boolean typeTwoSelected = false;
        boolean typeZeroSelected = false;
        boolean typeThreeSelected = false;
        boolean typeFourSelected = false;
        boolean typeOneSelected = false;
        Drawable textTenBackground = null;
        Drawable textTwoBackground = null;
        Drawable textElevenBackground = null;
        Drawable textThreeBackground = null;
        Drawable textTwelveBackground = null;
        Drawable textSevenBackground = null;
        Drawable textFiveBackground = null;
        Drawable textEightBackground = null;
        Drawable textNineBackground = null;
        Drawable textSixBackground = null;
        Typeface selectedTypeface = null;
        Typeface normalTypeface = null;
        Typeface textFiveTypeface = null;
        Typeface textSixTypeface = null;
        Typeface textSevenTypeface = null;
        Typeface textEightTypeface = null;
        Typeface textNineTypeface = null;
        Typeface textTenTypeface = null;
        Typeface textElevenTypeface = null;
        Typeface textTwelveTypeface = null;

        // 0x7f covers all seven stored bits. Bits above 0x40 never reach mDirtyFlags; they are
        // only added to this local copy below.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Commands are plain getters with no listener. They are re-read only when the dialog
            // is replaced (0x20) or everything is invalidated (0x40).
            if ((dirtyFlags & 0x60L) != 0) {
                    if (dialog != null) {
                        typeFourCommand = dialog.getOtherCommand();
                        cancelCommand = dialog.getCancelCommand();
                        startTimeCommand = dialog.getStartDateCommand();
                        rangeTwoCommand = dialog.getMonthCommand();
                        closeCommand = dialog.getResetCommand();
                        rangeOneCommand = dialog.getWeekCommand();
                        endTimeCommand = dialog.getEndDateCommand();
                        rangeThreeCommand = dialog.getThreeMonthCommand();
                        typeThreeCommand = dialog.getTransferCommand();
                        typeZeroCommand = dialog.getAllTypeCommand();
                        typeTwoCommand = dialog.getOutflowCommand();
                        typeOneCommand = dialog.getInCommand();
                        confirmCommand = dialog.getConfirmCommand();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                    ObservableField<String> endTimeTextField = null;
                    if (dialog != null) {
                        endTimeTextField = dialog.getEndDateText();
                    }
                    // Re-points listener slot 0 at the current observable, or drops it when null,
                    // so a later change to it reaches onChangeStringFirst as 0x1.
                    updateRegistration(0, endTimeTextField);

                    if (endTimeTextField != null) {
                        endTimeText = endTimeTextField.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    ObservableField<String> startTimeTextField = null;
                    if (dialog != null) {
                        startTimeTextField = dialog.getStartDateText();
                    }
                    // Slot 1 now follows the start date text; its changes come back as 0x2.
                    updateRegistration(1, startTimeTextField);

                    if (startTimeTextField != null) {
                        startTimeText = startTimeTextField.get();
                    }
            }
            // dateMode picks one of five fields: 1, 2 and 3 select textTen, textEleven and
            // textTwelve, 4 selects textTwo and 5 selects textThree. A null observable counts as
            // 0, so nothing is shown as selected.
            if ((dirtyFlags & 0x64L) != 0) {
                    ObservableInt timeState = null;
                    if (dialog != null) {
                        timeState = dialog.getDateMode();
                    }
                    // Slot 2 follows this value; its changes come back as 0x4.
                    updateRegistration(2, timeState);

                    int timeStateValue = 0;
                    if (timeState != null) {
                        timeStateValue = timeState.get();
                    }
                    rangeOneSelected = timeStateValue == 1;
                    startTimeSelected = timeStateValue == 4;
                    rangeTwoSelected = timeStateValue == 2;
                    endTimeSelected = timeStateValue == 5;
                    rangeThreeSelected = timeStateValue == 3;

                    // the extra bits decide below which typefaces have to be read
                    if ((dirtyFlags & 0x64L) != 0) {
                        // Each flag adds one set of bits for its selected case and another for its
                        // unselected case. Example: dateMode 1 adds 0x100 and 0x100000000 here.
                        // 0x100000000 is in the bold mask tested later, so getBoldTypeface is read
                        // for textTen.
                        if (rangeOneSelected) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x80000000L;
                        }
                    }
                    if ((dirtyFlags & 0x64L) != 0) {
                        // textTwo and textThree get a background but no typeface, so their bits
                        // 0x10000, 0x8000, 0x4000 and 0x2000 appear in neither typeface mask.
                        if (startTimeSelected) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    if ((dirtyFlags & 0x64L) != 0) {
                        if (rangeTwoSelected) {
                                dirtyFlags |= 0x40000000L;
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                                dirtyFlags |= 0x200000000L;
                        }
                    }
                    if ((dirtyFlags & 0x64L) != 0) {
                        if (endTimeSelected) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    if ((dirtyFlags & 0x64L) != 0) {
                        if (rangeThreeSelected) {
                                dirtyFlags |= 0x1000000L;
                                dirtyFlags |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                                dirtyFlags |= 0x2000000000L;
                        }
                    }

                    // The three range fields share bg_address_selected and bg_address_un_select,
                    // while textTwo and textThree use their own pair of drawables.
                    textTenBackground = rangeOneSelected
                            ? AppCompatResources.getDrawable(textTen.getContext(), R.drawable.bg_address_selected)
                            : AppCompatResources.getDrawable(textTen.getContext(), R.drawable.bg_address_un_select);
                    textTwoBackground = startTimeSelected
                            ? AppCompatResources.getDrawable(textTwo.getContext(), R.drawable.bg_address_time_selected)
                            : AppCompatResources.getDrawable(textTwo.getContext(), R.drawable.bg_time_year_un_select);
                    textElevenBackground = rangeTwoSelected
                            ? AppCompatResources.getDrawable(textEleven.getContext(), R.drawable.bg_address_selected)
                            : AppCompatResources.getDrawable(textEleven.getContext(), R.drawable.bg_address_un_select);
                    textThreeBackground = endTimeSelected
                            ? AppCompatResources.getDrawable(textThree.getContext(), R.drawable.bg_address_time_selected)
                            : AppCompatResources.getDrawable(textThree.getContext(), R.drawable.bg_time_year_un_select);
                    textTwelveBackground = rangeThreeSelected
                            ? AppCompatResources.getDrawable(textTwelve.getContext(), R.drawable.bg_address_selected)
                            : AppCompatResources.getDrawable(textTwelve.getContext(), R.drawable.bg_address_un_select);
            }
            // Read from getConfirmEnabled. A null observable leaves the value false, so
            // confirmText ends up disabled.
            if ((dirtyFlags & 0x68L) != 0) {
                    ObservableBoolean cancelEnabledField = null;
                    if (dialog != null) {
                        cancelEnabledField = dialog.getConfirmEnabled();
                    }
                    // Slot 3 follows this flag; its changes come back as 0x8.
                    updateRegistration(3, cancelEnabledField);

                    if (cancelEnabledField != null) {
                        cancelEnabled = cancelEnabledField.get();
                    }
            }
            // timeRange picks a type option: 0 to 4 map to textFive, textSix, textSeven, textEight
            // and textNine. Unlike dateMode, a null observable still gives 0, which selects
            // textFive.
            if ((dirtyFlags & 0x70L) != 0) {
                    ObservableInt typeState = null;
                    if (dialog != null) {
                        typeState = dialog.getTimeRange();
                    }
                    // Slot 4 follows this value; its changes come back as 0x10.
                    updateRegistration(4, typeState);

                    int typeStateValue = 0;
                    if (typeState != null) {
                        typeStateValue = typeState.get();
                    }
                    typeTwoSelected = typeStateValue == 2;
                    typeZeroSelected = typeStateValue == 0;
                    typeThreeSelected = typeStateValue == 3;
                    typeFourSelected = typeStateValue == 4;
                    typeOneSelected = typeStateValue == 1;

                    // Same pairing as for dateMode. For example, timeRange 3 adds 0x400000, which
                    // is in the bold mask. Each other option adds its unselected bits, such as
                    // 0x800 for textSeven, which is in the regular mask.
                    if ((dirtyFlags & 0x70L) != 0) {
                        if (typeTwoSelected) {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000000L;
                        }
                    }
                    if ((dirtyFlags & 0x70L) != 0) {
                        if (typeZeroSelected) {
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                    if ((dirtyFlags & 0x70L) != 0) {
                        if (typeThreeSelected) {
                                dirtyFlags |= 0x400000L;
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x8000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x70L) != 0) {
                        if (typeFourSelected) {
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x1000000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                                dirtyFlags |= 0x800000000L;
                        }
                    }
                    if ((dirtyFlags & 0x70L) != 0) {
                        if (typeOneSelected) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x40000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x20000000000L;
                        }
                    }

                    // All five type options use the same pair of drawables, bg_address_selected
                    // and bg_address_un_select.
                    textSevenBackground = typeTwoSelected
                            ? AppCompatResources.getDrawable(textSeven.getContext(), R.drawable.bg_address_selected)
                            : AppCompatResources.getDrawable(textSeven.getContext(), R.drawable.bg_address_un_select);
                    textFiveBackground = typeZeroSelected
                            ? AppCompatResources.getDrawable(textFive.getContext(), R.drawable.bg_address_selected)
                            : AppCompatResources.getDrawable(textFive.getContext(), R.drawable.bg_address_un_select);
                    textEightBackground = typeThreeSelected
                            ? AppCompatResources.getDrawable(textEight.getContext(), R.drawable.bg_address_selected)
                            : AppCompatResources.getDrawable(textEight.getContext(), R.drawable.bg_address_un_select);
                    textNineBackground = typeFourSelected
                            ? AppCompatResources.getDrawable(textNine.getContext(), R.drawable.bg_address_selected)
                            : AppCompatResources.getDrawable(textNine.getContext(), R.drawable.bg_address_un_select);
                    textSixBackground = typeOneSelected
                            ? AppCompatResources.getDrawable(textSix.getContext(), R.drawable.bg_address_selected)
                            : AppCompatResources.getDrawable(textSix.getContext(), R.drawable.bg_address_un_select);
            }
        }
        // batch finished

        if ((dirtyFlags & 0x44500541000L) != 0) {
                // This mask holds one selected bit for each of the eight restyled options: 0x1000,
                // 0x40000, 0x100000, 0x400000, 0x100000000, 0x400000000, 0x4000000000 and
                // 0x40000000000. The bold face is fetched only when a refreshed option is
                // selected.
                if (dialog != null) {
                    selectedTypeface = dialog.getBoldTypeface();
                }
        }
        // This mask holds the matching unselected bits: 0x800, 0x20000, 0x80000, 0x200000,
        // 0x80000000, 0x200000000, 0x2000000000 and 0x20000000000. Example: a change to dateMode 2
        // alone sets 0x400000000 for textEleven, plus 0x80000000 and 0x2000000000 for textTen and
        // textTwelve, so both faces are read.
        if ((dirtyFlags & 0x222802a0800L) != 0) {
                if (dialog != null) {
                    normalTypeface = dialog.getRegularTypeface();
                }
        }
        // Picks each view's face from its selection flag. With a null dialog both faces stay null,
        // so setTypeface receives null.
        if ((dirtyFlags & 0x70L) != 0) {
                textSevenTypeface = typeTwoSelected ? selectedTypeface : normalTypeface;
                textFiveTypeface = typeZeroSelected ? selectedTypeface : normalTypeface;
                textNineTypeface = typeFourSelected ? selectedTypeface : normalTypeface;
                textEightTypeface = typeThreeSelected ? selectedTypeface : normalTypeface;
                textSixTypeface = typeOneSelected ? selectedTypeface : normalTypeface;
        }
        // The range fields follow the same rule. A change to dateMode alone leaves the type-option
        // faces above null, but the 0x70 gate further down also skips writing them.
        if ((dirtyFlags & 0x64L) != 0) {
                textElevenTypeface = rangeTwoSelected ? selectedTypeface : normalTypeface;
                textTenTypeface = rangeOneSelected ? selectedTypeface : normalTypeface;
                textTwelveTypeface = rangeThreeSelected ? selectedTypeface : normalTypeface;
        }

            // Binds click commands only when the dialog changes or on a full invalidate. textOne
            // and textFour both run the reset command, and with a null dialog every view receives
            // a null command.
            if((dirtyFlags & 0x60L) != 0) {
                ViewAdapter.onClickCommand(this.textOne, closeCommand, false);
                ViewAdapter.onClickCommand(this.textTwo, startTimeCommand, false);
                ViewAdapter.onClickCommand(this.textThree, endTimeCommand, false);
                ViewAdapter.onClickCommand(this.textFour, closeCommand, false);
                ViewAdapter.onClickCommand(this.textFive, typeZeroCommand, false);
                ViewAdapter.onClickCommand(this.textSix, typeOneCommand, false);
                ViewAdapter.onClickCommand(this.textSeven, typeTwoCommand, false);
                ViewAdapter.onClickCommand(this.textEight, typeThreeCommand, false);
                ViewAdapter.onClickCommand(this.textNine, typeFourCommand, false);
                ViewAdapter.onClickCommand(this.textTen, rangeOneCommand, false);
                ViewAdapter.onClickCommand(this.textEleven, rangeTwoCommand, false);
                ViewAdapter.onClickCommand(this.textTwelve, rangeThreeCommand, false);
                ViewAdapter.onClickCommand(this.confirmText, confirmCommand, false);
                ViewAdapter.onClickCommand(this.cancelText, cancelCommand, false);
            }
            // Backgrounds and faces are applied under the same mask that computed them, so values
            // left null in this pass are never written.
            if((dirtyFlags & 0x64L) != 0) {
                ViewBindingAdapter.setBackground(this.textTwo, textTwoBackground);
                ViewBindingAdapter.setBackground(this.textThree, textThreeBackground);
                ViewBindingAdapter.setBackground(this.textTen, textTenBackground);
                this.textTen.setTypeface(textTenTypeface);
                ViewBindingAdapter.setBackground(this.textEleven, textElevenBackground);
                this.textEleven.setTypeface(textElevenTypeface);
                ViewBindingAdapter.setBackground(this.textTwelve, textTwelveBackground);
                this.textTwelve.setTypeface(textTwelveTypeface);
            }
            // textTwo shows the start date and textThree the end date. Each is refreshed by its
            // own observable's bit, a dialog change or a full invalidate.
            if((dirtyFlags & 0x62L) != 0) {
                TextViewBindingAdapter.setText(this.textTwo, startTimeText);
            }
            if((dirtyFlags & 0x61L) != 0) {
                TextViewBindingAdapter.setText(this.textThree, endTimeText);
            }
            // Type options are written only under 0x70, matching where their backgrounds and faces
            // were built.
            if((dirtyFlags & 0x70L) != 0) {
                ViewBindingAdapter.setBackground(this.textFive, textFiveBackground);
                this.textFive.setTypeface(textFiveTypeface);
                ViewBindingAdapter.setBackground(this.textSix, textSixBackground);
                this.textSix.setTypeface(textSixTypeface);
                ViewBindingAdapter.setBackground(this.textSeven, textSevenBackground);
                this.textSeven.setTypeface(textSevenTypeface);
                ViewBindingAdapter.setBackground(this.textEight, textEightBackground);
                this.textEight.setTypeface(textEightTypeface);
                ViewBindingAdapter.setBackground(this.textNine, textNineBackground);
                this.textNine.setTypeface(textNineTypeface);
            }
            // Only confirmText's enabled state is bound; cancelText gets just its click command.
            if((dirtyFlags & 0x68L) != 0) {
                this.confirmText.setEnabled(cancelEnabled);
            }
    }
}
