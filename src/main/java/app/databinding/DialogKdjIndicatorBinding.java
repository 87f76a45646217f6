/*
 * Ties the KDJ settings dialog layout to a KdjIndicatorDialog held in formData. Three EditTexts
 * are two-way bound to nValue, m1Value and m2Value, three cards take their colours from the K, D
 * and J colour fields, three labels show a checked or unchecked start icon from the matching check
 * flag, and rows and labels run the dialog's commands when clicked. Each observable change sets
 * one bit in dirtyFlags through onFieldChange, and executeBindings takes and clears those bits
 * under the lock, re-reads only the flagged fields and pushes them into the views. Setting
 * formData or calling invalidateAll sets a wide bit that forces every field to be re-read, and
 * setting formData also re-reads every command.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import app.indicator.KdjIndicatorDialog;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Binding for layout/dialog_kdj_indicator.xml, the KDJ settings dialog. The data-binding
 * compiler's output for this layout is not in the tree; this class is written from its base
 * EditFormBinding6 and from the members KdjIndicatorDialog exposes, in the form of the RSI dialog's
 * binding (DialogKdjIndicatorBinding): the N, M1 and M2 inputs, a colour card, a check icon and show, hide
 * and toggle rows for each of the K, D and J lines, plus dismiss, reset and save actions.
 */
public class DialogKdjIndicatorBinding extends EditFormBinding6 {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    static {
        // The three ids take the last slots of the 26-slot array built in the constructor, after
        // the root at 0 and the tagged views at 1 to 22.
        viewIdsMap.put(R.id.iv_k, 23);
        viewIdsMap.put(R.id.iv_d, 24);
        viewIdsMap.put(R.id.iv_j, 25);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The D line's check label: its start icon follows dCheck, and a click runs the D toggle
     * command.
     */
    @NonNull
    private final TextView valueOneLabel;
    /**
     * A click runs the D show command; rowTwo below runs D hide.
     */
    @NonNull
    private final RelativeLayout rowOne;
    @NonNull
    private final RelativeLayout rowTwo;
    /**
     * Background colour comes from dColor.
     */
    @NonNull
    private final CardView cardTwo;
    /**
     * The J line's check label: its start icon follows jCheck, and a click runs the J toggle
     * command.
     */
    @NonNull
    private final TextView labelTwo;
    /**
     * A click runs the J show command; rowFour below runs J hide.
     */
    @NonNull
    private final RelativeLayout rowThree;
    @NonNull
    private final RelativeLayout rowFour;
    /**
     * The four titles get their text from LangManager only during a full invalidation.
     */
    @NonNull
    private final TextView titleOne;
    /**
     * Background colour comes from jColor.
     */
    @NonNull
    private final CardView cardThree;
    /**
     * A click runs the reset command; labelFour below runs save.
     */
    @NonNull
    private final TextView labelThree;
    @NonNull
    private final TextView labelFour;
    @NonNull
    private final TextView titleTwo;
    @NonNull
    private final TextView titleThree;
    @NonNull
    private final TextView titleFour;
    /**
     * The K line's check label: its start icon follows kCheck, and a click runs the K toggle
     * command.
     */
    @NonNull
    private final TextView labelFive;
    /**
     * A click runs the K show command; rowSix below runs K hide.
     */
    @NonNull
    private final RelativeLayout rowFive;
    @NonNull
    private final RelativeLayout rowSix;
    // Each listener writes the edited text back into the matching view model field
    private InverseBindingListener priceInputandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in priceInput once setTextWatcher has attached this listener in
        // a full-invalidation pass.
        @Override
        public void onChange() {
            // Two-way path: any edit in priceInput is pushed into nValue. That update then marks
            // bit 0x2, and the next pass writes the same text back through setText.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(priceInput);
            // localize variables for thread safety
            KdjIndicatorDialog viewModel = DialogKdjIndicatorBinding.this.formData;
            // With no dialog set, or a null nValue field, the edit is dropped and stays only in
            // the view.
            if (viewModel != null) {
                ObservableField<String> viewModelNValue = viewModel.getNValue();
                if (viewModelNValue != null) {
                    viewModelNValue.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same path for amountInput, writing into m1Value, which a later pass copies back into
     * amountInput under bit 0x40.
     */
    private InverseBindingListener amountInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(amountInput);
            // localize variables for thread safety
            KdjIndicatorDialog viewModel = DialogKdjIndicatorBinding.this.formData;
            if (viewModel != null) {
                ObservableField<String> viewModelM1Value = viewModel.getM1Value();
                if (viewModelM1Value != null) {
                    viewModelM1Value.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same path for totalInput, writing into m2Value, which a later pass copies back into
     * totalInput under bit 0x1.
     */
    private InverseBindingListener totalInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(totalInput);
            // localize variables for thread safety
            KdjIndicatorDialog viewModel = DialogKdjIndicatorBinding.this.formData;
            if (viewModel != null) {
                ObservableField<String> viewModelM2Value = viewModel.getM2Value();
                if (viewModelM2Value != null) {
                    viewModelM2Value.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Pending-change bits. 0x1 to 0x100 stand for the nine observed fields in slot order, slot n
     * being bit 1 << n, so kColor in slot 4 is 0x10. 0x200 marks a new formData and 0x400 a full
     * invalidation.
     */
    private long dirtyFlags = -1L;

    /**
     * Builds the 26-slot view array from the inflated root: tagged views at 0 to 22 and the
     * id-mapped image views at 23 to 25.
     */
    public DialogKdjIndicatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, includedViews, viewIdsMap));
    }
    private DialogKdjIndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots this binding registers, matching slots 0 to 8 in
        // executeBindings; the views handed over here become the inherited fields used below, such
        // as priceInput, inputCard and infoButton.
        super(bindingComponent, root, 9
            , (EditText) bindings[7]
            , (EditText) bindings[12]
            , (EditText) bindings[17]
            , (CardView) bindings[10]
            , (ImageView) bindings[23]
            , (ImageView) bindings[24]
            , (ImageView) bindings[25]
            , (ImageView) bindings[1]
            );
        // Clearing each tag removes the binding marker mapBindings used to find that view.
        this.priceInput.setTag(null);
        this.amountInput.setTag(null);
        this.totalInput.setTag(null);
        this.infoButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputCard.setTag(null);
        this.valueOneLabel = (TextView) bindings[11];
        this.valueOneLabel.setTag(null);
        this.rowOne = (RelativeLayout) bindings[13];
        this.rowOne.setTag(null);
        this.rowTwo = (RelativeLayout) bindings[14];
        this.rowTwo.setTag(null);
        this.cardTwo = (CardView) bindings[15];
        this.cardTwo.setTag(null);
        this.labelTwo = (TextView) bindings[16];
        this.labelTwo.setTag(null);
        this.rowThree = (RelativeLayout) bindings[18];
        this.rowThree.setTag(null);
        this.rowFour = (RelativeLayout) bindings[19];
        this.rowFour.setTag(null);
        this.titleOne = (TextView) bindings[2];
        this.titleOne.setTag(null);
        this.cardThree = (CardView) bindings[20];
        this.cardThree.setTag(null);
        this.labelThree = (TextView) bindings[21];
        this.labelThree.setTag(null);
        this.labelFour = (TextView) bindings[22];
        this.labelFour.setTag(null);
        this.titleTwo = (TextView) bindings[3];
        this.titleTwo.setTag(null);
        this.titleThree = (TextView) bindings[4];
        this.titleThree.setTag(null);
        this.titleFour = (TextView) bindings[5];
        this.titleFour.setTag(null);
        this.labelFive = (TextView) bindings[6];
        this.labelFive.setTag(null);
        this.rowFive = (RelativeLayout) bindings[8];
        this.rowFive.setTag(null);
        this.rowSix = (RelativeLayout) bindings[9];
        this.rowSix.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first pass with bit 0x400, which reads every field and also attaches the
        // text watchers and sets the titles.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits for
        // the next pass instead of being wiped unseen.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        KdjIndicatorDialog viewModel = this.formData;
        // Every value starts as null, false or 0. A missing dialog or field therefore leaves the
        // inputs empty, the commands null, the icons unchecked and the card colours 0, a fully
        // transparent colour.
        String viewModelM2ValueGet = null;
        String viewModelNValueGet = null;
        String viewModelM1ValueGet = null;
        BindingCommand viewModelJToggleCommand = null;
        BindingCommand viewModelKHideCommand = null;
        BindingCommand viewModelKShowCommand = null;
        BindingCommand viewModelDismissCommand = null;
        BindingCommand viewModelSaveCommand = null;
        BindingCommand viewModelDHideCommand = null;
        BindingCommand viewModelResetCommand = null;
        BindingCommand viewModelDShowCommand = null;
        BindingCommand viewModelDToggleCommand = null;
        BindingCommand viewModelJHideCommand = null;
        BindingCommand viewModelKToggleCommand = null;
        BindingCommand viewModelJShowCommand = null;
        Drawable viewModelJCheckDrawable = null;
        Drawable viewModelDCheckDrawable = null;
        Drawable viewModelKCheckDrawable = null;
        int viewModelGetJColor = 0;
        int viewModelGetKColor = 0;
        int viewModelGetDColor = 0;

        // 0x7ff covers all eleven bits that lead to reads, so with no bit set no field is touched.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Each mask joins one field bit with 0x600, so a new view model or a full invalidation
            // re-reads every field. For example, 0x601 is slot 0 (m2Value) combined with 0x200
            // and 0x400.
            if ((dirtyFlags & 0x601L) != 0) {
                ObservableField<String> viewModelM2Value = null;
                if (viewModel != null) {
                    viewModelM2Value = viewModel.getM2Value();
                }
                // updateRegistration moves slot 0's listener to the current m2Value, or drops it
                // when that is null, so a field object that the dialog has replaced no longer
                // triggers this binding.
                updateRegistration(0, viewModelM2Value);
                if (viewModelM2Value != null) {
                    viewModelM2ValueGet = viewModelM2Value.get();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                ObservableField<String> viewModelNValue = null;
                if (viewModel != null) {
                    viewModelNValue = viewModel.getNValue();
                }
                updateRegistration(1, viewModelNValue);
                if (viewModelNValue != null) {
                    viewModelNValueGet = viewModelNValue.get();
                }
            }
            // Commands are not observed, so they are re-read only when formData changes or
            // everything is invalidated, never on a field bit alone.
            if (((dirtyFlags & 0x600L) != 0) && (viewModel != null)) {
                viewModelJToggleCommand = viewModel.getJToggleCommand();
                viewModelKHideCommand = viewModel.getKHideCommand();
                viewModelKShowCommand = viewModel.getKShowCommand();
                viewModelDismissCommand = viewModel.getDismissCommand();
                viewModelSaveCommand = viewModel.getSaveCommand();
                viewModelDHideCommand = viewModel.getDHideCommand();
                viewModelResetCommand = viewModel.getResetCommand();
                viewModelDShowCommand = viewModel.getDShowCommand();
                viewModelDToggleCommand = viewModel.getDToggleCommand();
                viewModelJHideCommand = viewModel.getJHideCommand();
                viewModelKToggleCommand = viewModel.getKToggleCommand();
                viewModelJShowCommand = viewModel.getJShowCommand();
            }
            // Example: jCheck true gives labelTwo the checked icon, false or a missing field gives
            // the unchecked one.
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableBoolean viewModelJCheck = null;
                if (viewModel != null) {
                    viewModelJCheck = viewModel.getJCheck();
                }
                updateRegistration(2, viewModelJCheck);
                boolean viewModelGetJCheck = false;
                if (viewModelJCheck != null) {
                    viewModelGetJCheck = viewModelJCheck.get();
                }
                if ((dirtyFlags & 0x604L) != 0) {
                    if (viewModelGetJCheck) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // The icon is loaded through labelTwo's context, so it resolves against that
                // view's theme.
                viewModelJCheckDrawable = viewModelGetJCheck
                        ? AppCompatResources.getDrawable(labelTwo.getContext(), R.drawable.ic_drv_check_checked)
                        : AppCompatResources.getDrawable(labelTwo.getContext(), R.drawable.ic_drv_check_unchecked);
            }
            if ((dirtyFlags & 0x608L) != 0) {
                ObservableInt viewModelJColor = null;
                if (viewModel != null) {
                    viewModelJColor = viewModel.getJColor();
                }
                updateRegistration(3, viewModelJColor);
                if (viewModelJColor != null) {
                    viewModelGetJColor = viewModelJColor.get();
                }
            }
            // Example: kColor set to opaque red marks slot 4 (0x10); the next pass matches 0x610,
            // reads the new colour and paints inputCard red.
            if ((dirtyFlags & 0x610L) != 0) {
                ObservableInt viewModelKColor = null;
                if (viewModel != null) {
                    viewModelKColor = viewModel.getKColor();
                }
                updateRegistration(4, viewModelKColor);
                if (viewModelKColor != null) {
                    viewModelGetKColor = viewModelKColor.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                ObservableBoolean viewModelDCheck = null;
                if (viewModel != null) {
                    viewModelDCheck = viewModel.getDCheck();
                }
                updateRegistration(5, viewModelDCheck);
                boolean viewModelGetDCheck = false;
                if (viewModelDCheck != null) {
                    viewModelGetDCheck = viewModelDCheck.get();
                }
                if ((dirtyFlags & 0x620L) != 0) {
                    if (viewModelGetDCheck) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                viewModelDCheckDrawable = viewModelGetDCheck
                        ? AppCompatResources.getDrawable(valueOneLabel.getContext(), R.drawable.ic_drv_check_checked)
                        : AppCompatResources.getDrawable(valueOneLabel.getContext(), R.drawable.ic_drv_check_unchecked);
            }
            if ((dirtyFlags & 0x640L) != 0) {
                ObservableField<String> viewModelM1Value = null;
                if (viewModel != null) {
                    viewModelM1Value = viewModel.getM1Value();
                }
                updateRegistration(6, viewModelM1Value);
                if (viewModelM1Value != null) {
                    viewModelM1ValueGet = viewModelM1Value.get();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                ObservableInt viewModelDColor = null;
                if (viewModel != null) {
                    viewModelDColor = viewModel.getDColor();
                }
                updateRegistration(7, viewModelDColor);
                if (viewModelDColor != null) {
                    viewModelGetDColor = viewModelDColor.get();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                ObservableBoolean viewModelKCheck = null;
                if (viewModel != null) {
                    viewModelKCheck = viewModel.getKCheck();
                }
                updateRegistration(8, viewModelKCheck);
                boolean viewModelGetKCheck = false;
                if (viewModelKCheck != null) {
                    viewModelGetKCheck = viewModelKCheck.get();
                }
                if ((dirtyFlags & 0x700L) != 0) {
                    if (viewModelGetKCheck) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                viewModelKCheckDrawable = viewModelGetKCheck
                        ? AppCompatResources.getDrawable(labelFive.getContext(), R.drawable.ic_drv_check_checked)
                        : AppCompatResources.getDrawable(labelFive.getContext(), R.drawable.ic_drv_check_unchecked);
            }
        }
        // Field names and the views they fill do not line up by number: the K line goes to priceInput and
        // inputCard, the D line to amountInput, cardTwo and valueOneLabel, and the J line to totalInput, cardThree and
        // labelTwo.
        if ((dirtyFlags & 0x602L) != 0) {
            // Trace: typing into priceInput sets nValue, which notifies slot 1, sets 0x2 and leads
            // here. TextViewBindingAdapter.setText leaves the view alone when the contents already
            // match, so the echo does not rewrite the text.
            TextViewBindingAdapter.setText(this.priceInput, viewModelNValueGet);
        }
        // Only invalidateAll sets 0x400, so a new formData neither reattaches the watchers nor
        // resets the titles. The watchers find the current dialog through formData at edit time
        // anyway.
        if ((dirtyFlags & 0x400L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.priceInput, null, null, null, priceInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, amountInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.totalInput, null, null, null, totalInputandroidTextAttrChanged);
            TextViewBindingAdapter.setText(this.titleOne, LangManager.getString2(R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.titleTwo, LangManager.getString2(R.string.App_0301_D28));
            TextViewBindingAdapter.setText(this.titleThree, LangManager.getString2(R.string.App_0301_D29));
            TextViewBindingAdapter.setText(this.titleFour, LangManager.getString2(R.string.App_0301_D30));
        }
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setText(this.amountInput, viewModelM1ValueGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.totalInput, viewModelM2ValueGet);
        }
        // The twelve click bindings run on 0x200 or 0x400; while no dialog is set, each command
        // passed is null.
        if ((dirtyFlags & 0x600L) != 0) {
            ViewAdapter.onClickCommand(this.infoButton, viewModelDismissCommand, false);
            ViewAdapter.onClickCommand(this.valueOneLabel, viewModelDToggleCommand, false);
            ViewAdapter.onClickCommand(this.rowOne, viewModelDShowCommand, false);
            ViewAdapter.onClickCommand(this.rowTwo, viewModelDHideCommand, false);
            ViewAdapter.onClickCommand(this.labelTwo, viewModelJToggleCommand, false);
            ViewAdapter.onClickCommand(this.rowThree, viewModelJShowCommand, false);
            ViewAdapter.onClickCommand(this.rowFour, viewModelJHideCommand, false);
            ViewAdapter.onClickCommand(this.labelThree, viewModelResetCommand, false);
            ViewAdapter.onClickCommand(this.labelFour, viewModelSaveCommand, false);
            ViewAdapter.onClickCommand(this.labelFive, viewModelKToggleCommand, false);
            ViewAdapter.onClickCommand(this.rowFive, viewModelKShowCommand, false);
            ViewAdapter.onClickCommand(this.rowSix, viewModelKHideCommand, false);
        }
        // inputCard's colour follows kColor under bit 0x10.
        if ((dirtyFlags & 0x610L) != 0) {
            this.inputCard.setCardBackgroundColor(viewModelGetKColor);
        }
        // valueOneLabel's icon follows dCheck under bit 0x20.
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.valueOneLabel, viewModelDCheckDrawable);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.cardTwo.setCardBackgroundColor(viewModelGetDColor);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.labelTwo, viewModelJCheckDrawable);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            this.cardThree.setCardBackgroundColor(viewModelGetJColor);
        }
        // labelFive's icon follows kCheck under bit 0x100.
        if ((dirtyFlags & 0x700L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.labelFive, viewModelKCheckDrawable);
        }
    }

    /**
     * True from any field change, new formData or invalidation until executeBindings clears the
     * bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Assigns rather than ORs: 0x400 alone is inside every read mask, so other bits would add
     * nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Bit 0x200 makes the next pass re-read every field and command and move all nine
     * registrations to the new dialog's fields. notifyPropertyChanged(3) tells listeners on this
     * binding that variable 3 changed, and requestRebind schedules the pass.
     */
    @Override
    public void setFormData(@Nullable KdjIndicatorDialog ViewModel) {
        this.formData = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Only id 3 is accepted, and its value is cast to KdjIndicatorDialog, so another type under
     * that id throws ClassCastException. Other ids return false to show the layout has no such
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setFormData((KdjIndicatorDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The base class calls this when a registered observable reports a change, with localFieldId
     * being the slot given to updateRegistration.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The handler names do not say which field they watch. The slot numbers follow the
        // updateRegistration calls above: 0 is m2Value, 1 nValue, 2 jCheck, 3 jColor, 4
        // kColor, 5 dCheck, 6 m1Value, 7 dColor and 8 kCheck.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onStringFieldChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onKdjCountChanged((ObservableInt) object, fieldId);
            case 4 :
                return onKdjIntChanged((ObservableInt) object, fieldId);
            case 5 :
                return onToggleChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onLabelChanged((ObservableField<String>) object, fieldId);
            case 7 :
                return onKdjFlagChanged((ObservableInt) object, fieldId);
            case 8 :
                return onSwitchChanged((ObservableBoolean) object, fieldId);
        }
        // A slot outside 0 to 8 reports no change.
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, the id that ObservableField, ObservableInt and
     * ObservableBoolean send from set. It marks its slot's bit and returns true so the base class
     * schedules a rebind; other ids return false. This one is slot 4, kColor, bit 0x10.
     */
    private boolean onKdjIntChanged(ObservableInt KdjInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, dColor, bit 0x80.
     */
    private boolean onKdjFlagChanged(ObservableInt KdjFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, jColor, bit 0x8.
     */
    private boolean onKdjCountChanged(ObservableInt KdjCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, nValue, bit 0x2.
     */
    private boolean onStringFieldChanged(ObservableField<String> StringField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, kCheck, bit 0x100.
     */
    private boolean onSwitchChanged(ObservableBoolean Switch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, m1Value, bit 0x40.
     */
    private boolean onLabelChanged(ObservableField<String> Label, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, dCheck, bit 0x20.
     */
    private boolean onToggleChanged(ObservableBoolean Toggle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0, m2Value, bit 0x1.
     */
    private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, jCheck, bit 0x4.
     */
    private boolean onEnabledChanged(ObservableBoolean Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
