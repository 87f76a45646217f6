/*
 * Binds the RSI settings layout to an RsiIndicatorDialog model in both directions. Three edit
 * fields show and edit three string values, three cards take their background color from three
 * ints, three labels swap a checked or unchecked start icon from three booleans, and clickable
 * views fire the model's commands. Each observable the model hands out is registered under a local
 * slot 0 to 8; a change sets that slot's bit in dirtyFlags, and executeBindings later snapshots
 * and clears the flags and refreshes only the views tied to set bits. Text typed into the fields
 * flows back through the three inverse listeners.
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
import app.indicator.RsiIndicatorDialog;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class RsiSettingsBinding extends InputFieldsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    /**
     * Maps the three icon ids to slots 23 to 25 of the bindings array; slots 0 to 22 are read by
     * position in the constructor, 26 slots in all.
     */
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    static {
        viewIdsMap.put(R.id.iv_rsi1, 23);
        viewIdsMap.put(R.id.iv_rsi2, 24);
        viewIdsMap.put(R.id.iv_rsi3, 25);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Each private view from here on is reached only from executeBindings, which sets its text,
     * start icon, card color or click command; the edit fields and icons are kept by
     * InputFieldsBinding.
     */
    @NonNull
    private final CardView cardOne;
    @NonNull
    private final TextView valueOneLabel;
    @NonNull
    private final RelativeLayout rowOne;
    @NonNull
    private final RelativeLayout rowTwo;
    @NonNull
    private final CardView cardTwo;
    @NonNull
    private final TextView labelTwo;
    @NonNull
    private final RelativeLayout rowThree;
    @NonNull
    private final RelativeLayout rowFour;
    @NonNull
    private final TextView titleOne;
    @NonNull
    private final CardView cardThree;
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
    @NonNull
    private final TextView labelFive;
    @NonNull
    private final RelativeLayout rowFive;
    @NonNull
    private final RelativeLayout rowSix;
    // Each listener writes the edited text back into the matching view model field
    private InverseBindingListener etFirstandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the current etFirst text and stores it in getRsi1Value(); with no model or a null
        // field the edit is dropped. That set reaches slot 1, bit 0x2, which writes the same text
        // back into etFirst on the next pass.
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etFirst);
            // localize variables for thread safety
            RsiIndicatorDialog viewModel = RsiSettingsBinding.this.mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelRsi1Value = viewModel.getRsi1Value();
                if (viewModelRsi1Value != null) {
                    viewModelRsi1Value.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener etSecondandroidTextAttrChanged = new InverseBindingListener() {
        // Same path for etSecond and getRsi2Value(); the set reaches slot 6, bit 0x40, which
        // rewrites etSecond.
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etSecond);
            // localize variables for thread safety
            RsiIndicatorDialog viewModel = RsiSettingsBinding.this.mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelRsi2Value = viewModel.getRsi2Value();
                if (viewModelRsi2Value != null) {
                    viewModelRsi2Value.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener etThirdandroidTextAttrChanged = new InverseBindingListener() {
        // Same path for etThird and getRsi3Value(); the set reaches slot 0, bit 0x1, which
        // rewrites etThird.
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etThird);
            // localize variables for thread safety
            RsiIndicatorDialog viewModel = RsiSettingsBinding.this.mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelRsi3Value = viewModel.getRsi3Value();
                if (viewModelRsi3Value != null) {
                    viewModelRsi3Value.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Pending-change bits: 0x1 to 0x100 are slots 0 to 8, 0x200 marks a new view model and 0x400 a
     * full refresh. Starts as all ones until the constructor's invalidateAll replaces it with
     * 0x400.
     */
    private long dirtyFlags = -1L;

    public RsiSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the size of the bindings array: slots 0 to 22 plus the three id-mapped icons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, includedViews, viewIdsMap));
    }
    private RsiSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 observable slots, matching registration ids 0 to 8 in executeBindings and the cases of
        // onFieldChange. Slots 7, 12 and 17 are the edit fields; slot 1 and slots 23 to 25 are the
        // icons.
        super(bindingComponent, root, 9
            , (EditText) bindings[7]
            , (EditText) bindings[12]
            , (EditText) bindings[17]
            , (ImageView) bindings[1]
            , (ImageView) bindings[23]
            , (ImageView) bindings[24]
            , (ImageView) bindings[25]
            );
        // Resets the tags of the views found through layout tags; the icons at slots 23 to 25 came
        // from viewIdsMap and are left as they are.
        this.etFirst.setTag(null);
        this.etSecond.setTag(null);
        this.etThird.setTag(null);
        this.ivFirst.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardOne = (CardView) bindings[10];
        this.cardOne.setTag(null);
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
        // setRootTag ties the root view to this binding; invalidateAll then sets 0x400 and
        // schedules the first executeBindings, which runs with a null model unless setViewModel
        // comes first.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Snapshots and clears the flags inside the lock, so a change arriving during the pass sets a
     * fresh bit for the next pass instead of being lost. Values are gathered in the first block
     * and applied in the second; locals keep their null, false or 0 defaults when the model or a
     * field is missing, so views then get null text, color 0 and the unchecked icon.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so the whole pass works on one model even if setViewModel runs meanwhile.
        RsiIndicatorDialog viewModel = this.mViewModel;
        String viewModelRsi3ValueGet = null;
        String viewModelRsi1ValueGet = null;
        String viewModelRsi2ValueGet = null;
        BindingCommand viewModelRsi3ToggleCommand = null;
        BindingCommand viewModelRsi1HideCommand = null;
        BindingCommand viewModelRsi1ShowCommand = null;
        BindingCommand viewModelDismissCommand = null;
        BindingCommand viewModelSaveCommand = null;
        BindingCommand viewModelRsi2HideCommand = null;
        BindingCommand viewModelResetCommand = null;
        BindingCommand viewModelRsi2ShowCommand = null;
        BindingCommand viewModelRsi2ToggleCommand = null;
        BindingCommand viewModelRsi3HideCommand = null;
        BindingCommand viewModelRsi1ToggleCommand = null;
        BindingCommand viewModelRsi3ShowCommand = null;
        Drawable viewModelRsi3CheckDrawable = null;
        Drawable viewModelRsi2CheckDrawable = null;
        Drawable viewModelRsi1CheckDrawable = null;
        int viewModelGetRsi3Color = 0;
        int viewModelGetRsi1Color = 0;
        int viewModelGetRsi2Color = 0;

        // 0x7ff covers bits 0x1 to 0x400. Each inner mask is one slot bit plus 0x200 and 0x400, so
        // a new model or a full refresh rereads everything. Example: with only 0x10 set (rsi1Color
        // changed), 0x610 matches while 0x601, 0x602 and the rest do not, so only cardOne is
        // recolored.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Slot 0, bit 0x1: getRsi3Value(), shown in etThird.
            if ((dirtyFlags & 0x601L) != 0) {
                ObservableField<String> viewModelRsi3Value = null;
                if (viewModel != null) {
                    viewModelRsi3Value = viewModel.getRsi3Value();
                }
                // Moves slot 0's listener onto the current field object, dropping it from any
                // earlier one; null just removes it. Later set calls on that object reach
                // onFieldChange case 0.
                updateRegistration(0, viewModelRsi3Value);
                if (viewModelRsi3Value != null) {
                    viewModelRsi3ValueGet = viewModelRsi3Value.get();
                }
            }
            // Slot 1, bit 0x2: getRsi1Value(), shown in etFirst.
            if ((dirtyFlags & 0x602L) != 0) {
                ObservableField<String> viewModelRsi1Value = null;
                if (viewModel != null) {
                    viewModelRsi1Value = viewModel.getRsi1Value();
                }
                updateRegistration(1, viewModelRsi1Value);
                if (viewModelRsi1Value != null) {
                    viewModelRsi1ValueGet = viewModelRsi1Value.get();
                }
            }
            // Commands are not observed, so they are fetched only when the model is replaced or
            // everything is invalidated (0x600); with a null model they stay null.
            if (((dirtyFlags & 0x600L) != 0) && (viewModel != null)) {
                viewModelRsi3ToggleCommand = viewModel.getRsi3ToggleCommand();
                viewModelRsi1HideCommand = viewModel.getRsi1HideCommand();
                viewModelRsi1ShowCommand = viewModel.getRsi1ShowCommand();
                viewModelDismissCommand = viewModel.getDismissCommand();
                viewModelSaveCommand = viewModel.getSaveCommand();
                viewModelRsi2HideCommand = viewModel.getRsi2HideCommand();
                viewModelResetCommand = viewModel.getResetCommand();
                viewModelRsi2ShowCommand = viewModel.getRsi2ShowCommand();
                viewModelRsi2ToggleCommand = viewModel.getRsi2ToggleCommand();
                viewModelRsi3HideCommand = viewModel.getRsi3HideCommand();
                viewModelRsi1ToggleCommand = viewModel.getRsi1ToggleCommand();
                viewModelRsi3ShowCommand = viewModel.getRsi3ShowCommand();
            }
            // Slot 2, bit 0x4: getRsi3Check(), which picks labelTwo's start icon.
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableBoolean viewModelRsi3Check = null;
                if (viewModel != null) {
                    viewModelRsi3Check = viewModel.getRsi3Check();
                }
                updateRegistration(2, viewModelRsi3Check);
                boolean viewModelGetRsi3Check = false;
                if (viewModelRsi3Check != null) {
                    viewModelGetRsi3Check = viewModelRsi3Check.get();
                }
                if ((dirtyFlags & 0x604L) != 0) {
                    if (viewModelGetRsi3Check) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // Uses ic_drv_check_checked when the flag is true, otherwise the unchecked icon,
                // which is also what a null model or field yields.
                viewModelRsi3CheckDrawable = viewModelGetRsi3Check
                        ? AppCompatResources.getDrawable(labelTwo.getContext(), R.drawable.ic_drv_check_checked)
                        : AppCompatResources.getDrawable(labelTwo.getContext(), R.drawable.ic_drv_check_unchecked);
            }
            // Slot 3, bit 0x8: getRsi3Color(), used as cardThree's background.
            if ((dirtyFlags & 0x608L) != 0) {
                ObservableInt viewModelRsi3Color = null;
                if (viewModel != null) {
                    viewModelRsi3Color = viewModel.getRsi3Color();
                }
                updateRegistration(3, viewModelRsi3Color);
                if (viewModelRsi3Color != null) {
                    viewModelGetRsi3Color = viewModelRsi3Color.get();
                }
            }
            // Slot 4, bit 0x10: getRsi1Color(), used as cardOne's background.
            if ((dirtyFlags & 0x610L) != 0) {
                ObservableInt viewModelRsi1Color = null;
                if (viewModel != null) {
                    viewModelRsi1Color = viewModel.getRsi1Color();
                }
                updateRegistration(4, viewModelRsi1Color);
                if (viewModelRsi1Color != null) {
                    viewModelGetRsi1Color = viewModelRsi1Color.get();
                }
            }
            // Slot 5, bit 0x20: getRsi2Check(), which picks valueOneLabel's start icon.
            if ((dirtyFlags & 0x620L) != 0) {
                ObservableBoolean viewModelRsi2Check = null;
                if (viewModel != null) {
                    viewModelRsi2Check = viewModel.getRsi2Check();
                }
                updateRegistration(5, viewModelRsi2Check);
                boolean viewModelGetRsi2Check = false;
                if (viewModelRsi2Check != null) {
                    viewModelGetRsi2Check = viewModelRsi2Check.get();
                }
                if ((dirtyFlags & 0x620L) != 0) {
                    if (viewModelGetRsi2Check) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // Same checked or unchecked choice, loaded with valueOneLabel's context.
                viewModelRsi2CheckDrawable = viewModelGetRsi2Check
                        ? AppCompatResources.getDrawable(valueOneLabel.getContext(), R.drawable.ic_drv_check_checked)
                        : AppCompatResources.getDrawable(valueOneLabel.getContext(), R.drawable.ic_drv_check_unchecked);
            }
            // Slot 6, bit 0x40: getRsi2Value(), shown in etSecond.
            if ((dirtyFlags & 0x640L) != 0) {
                ObservableField<String> viewModelRsi2Value = null;
                if (viewModel != null) {
                    viewModelRsi2Value = viewModel.getRsi2Value();
                }
                updateRegistration(6, viewModelRsi2Value);
                if (viewModelRsi2Value != null) {
                    viewModelRsi2ValueGet = viewModelRsi2Value.get();
                }
            }
            // Slot 7, bit 0x80: getRsi2Color(), used as cardTwo's background.
            if ((dirtyFlags & 0x680L) != 0) {
                ObservableInt viewModelRsi2Color = null;
                if (viewModel != null) {
                    viewModelRsi2Color = viewModel.getRsi2Color();
                }
                updateRegistration(7, viewModelRsi2Color);
                if (viewModelRsi2Color != null) {
                    viewModelGetRsi2Color = viewModelRsi2Color.get();
                }
            }
            // Slot 8, bit 0x100: getRsi1Check(), which picks labelFive's start icon.
            if ((dirtyFlags & 0x700L) != 0) {
                ObservableBoolean viewModelRsi1Check = null;
                if (viewModel != null) {
                    viewModelRsi1Check = viewModel.getRsi1Check();
                }
                updateRegistration(8, viewModelRsi1Check);
                boolean viewModelGetRsi1Check = false;
                if (viewModelRsi1Check != null) {
                    viewModelGetRsi1Check = viewModelRsi1Check.get();
                }
                if ((dirtyFlags & 0x700L) != 0) {
                    if (viewModelGetRsi1Check) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // Same checked or unchecked choice, loaded with labelFive's context.
                viewModelRsi1CheckDrawable = viewModelGetRsi1Check
                        ? AppCompatResources.getDrawable(labelFive.getContext(), R.drawable.ic_drv_check_checked)
                        : AppCompatResources.getDrawable(labelFive.getContext(), R.drawable.ic_drv_check_unchecked);
            }
        }
        // Apply phase: each block repeats the mask its value was read under, so a view is touched
        // only when its value was refreshed in this pass.
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.etFirst, viewModelRsi1ValueGet);
        }
        // Only on a full refresh (0x400): attach the inverse listeners and write the four
        // localized titles; a setViewModel alone (0x200) does not redo this. The null before, on
        // and after callbacks leave only the change listener.
        if ((dirtyFlags & 0x400L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etFirst, null, null, null, etFirstandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etSecond, null, null, null, etSecondandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etThird, null, null, null, etThirdandroidTextAttrChanged);
            TextViewBindingAdapter.setText(this.titleOne, LangManager.getString2(R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.titleTwo, LangManager.getString2(R.string.App_0301_D28));
            TextViewBindingAdapter.setText(this.titleThree, LangManager.getString2(R.string.App_0301_D29));
            TextViewBindingAdapter.setText(this.titleFour, LangManager.getString2(R.string.App_0301_D30));
        }
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setText(this.etSecond, viewModelRsi2ValueGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.etThird, viewModelRsi3ValueGet);
        }
        // Click commands are rebound whenever they were refetched; the three check labels, the
        // three row pairs, ivFirst, labelThree and labelFour each get one command, passing false
        // for the last flag.
        if ((dirtyFlags & 0x600L) != 0) {
            ViewAdapter.onClickCommand(this.ivFirst, viewModelDismissCommand, false);
            ViewAdapter.onClickCommand(this.valueOneLabel, viewModelRsi2ToggleCommand, false);
            ViewAdapter.onClickCommand(this.rowOne, viewModelRsi2ShowCommand, false);
            ViewAdapter.onClickCommand(this.rowTwo, viewModelRsi2HideCommand, false);
            ViewAdapter.onClickCommand(this.labelTwo, viewModelRsi3ToggleCommand, false);
            ViewAdapter.onClickCommand(this.rowThree, viewModelRsi3ShowCommand, false);
            ViewAdapter.onClickCommand(this.rowFour, viewModelRsi3HideCommand, false);
            ViewAdapter.onClickCommand(this.labelThree, viewModelResetCommand, false);
            ViewAdapter.onClickCommand(this.labelFour, viewModelSaveCommand, false);
            ViewAdapter.onClickCommand(this.labelFive, viewModelRsi1ToggleCommand, false);
            ViewAdapter.onClickCommand(this.rowFive, viewModelRsi1ShowCommand, false);
            ViewAdapter.onClickCommand(this.rowSix, viewModelRsi1HideCommand, false);
        }
        // Color 0 is applied when the model or its color field is null.
        if ((dirtyFlags & 0x610L) != 0) {
            this.cardOne.setCardBackgroundColor(viewModelGetRsi1Color);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.valueOneLabel, viewModelRsi2CheckDrawable);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.cardTwo.setCardBackgroundColor(viewModelGetRsi2Color);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.labelTwo, viewModelRsi3CheckDrawable);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            this.cardThree.setCardBackgroundColor(viewModelGetRsi3Color);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.labelFive, viewModelRsi1CheckDrawable);
        }
    }

    /**
     * True while any bit is set, including straight after construction since the constructor
     * leaves 0x400.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Replaces the flags with 0x400 instead of adding to them; because every read and apply mask
     * includes 0x400, the next pass rebuilds all values, registrations, listeners and titles.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Stores the model, sets 0x200 so every value, registration and command is fetched from it on
     * the next pass, notifies property id 3 (the id setVariable accepts) and schedules a rebind.
     * Passing null makes that pass remove all nine registrations.
     */
    @Override
    public void setViewModel(@Nullable RsiIndicatorDialog ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Only id 3 is taken and it must be an RsiIndicatorDialog or null, otherwise the cast throws;
     * any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((RsiIndicatorDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * localFieldId is the slot passed to updateRegistration: 0 getRsi3Value, 1 getRsi1Value, 2
     * getRsi3Check, 3 getRsi3Color, 4 getRsi1Color, 5 getRsi2Check, 6 getRsi2Value, 7
     * getRsi2Color, 8 getRsi1Check. Returning true makes the base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onStringFieldChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onRsiCountChanged((ObservableInt) object, fieldId);
            case 4 :
                return onRsiIntChanged((ObservableInt) object, fieldId);
            case 5 :
                return onToggleChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onLabelChanged((ObservableField<String>) object, fieldId);
            case 7 :
                return onRsiFlagChanged((ObservableInt) object, fieldId);
            case 8 :
                return onSwitchChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value notice that set() on these observables sends; any other id
     * returns false, so no rebind follows. Slot 4 sets 0x10, which recolors cardOne.
     */
    private boolean onRsiIntChanged(ObservableInt RsiInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets 0x80, which recolors cardTwo.
     */
    private boolean onRsiFlagChanged(ObservableInt RsiFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, which recolors cardThree.
     */
    private boolean onRsiCountChanged(ObservableInt RsiCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which rewrites etFirst.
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
     * Slot 8 sets 0x100, which swaps labelFive's icon.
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
     * Slot 6 sets 0x40, which rewrites etSecond.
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
     * Slot 5 sets 0x20, which swaps valueOneLabel's icon.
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
     * Slot 0 sets 0x1, which rewrites etThird.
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
     * Slot 2 sets 0x4, which swaps labelTwo's icon.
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
