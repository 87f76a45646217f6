/*
 * Binds a price-alert form to a PriceAlertViewModel in both directions: six EditTexts mirror
 * string fields, six SwitchButtons mirror boolean fields, and labels show errors, captions, a
 * price, a rate and a drawable. Each tracked observable owns one dirtyFlags bit, numbered 0 to 21
 * by local field id. setViewModel adds bit 22 and invalidateAll sets bit 23. Change callbacks only
 * mark bits and ask for a rebind; executeBindings later takes and clears the bits, re-reads the
 * dirty values and writes only the views whose masks match. User edits flow back through the
 * InverseBindingListener fields into whichever view model is current when the event fires.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.market.PriceAlertViewModel;
import com.callalio.app.ui.widget.switchbutton.SwitchButton;
import com.callalio.app.BR;

/**
 * Adds the switches, the switch labels, the root layout and the hint text. The inherited edit
 * texts, labels and divider views, such as etChangeDown, are filled from the binding slots passed
 * to the superclass constructor.
 */
public class SettingsFragmentBinding extends ExchangeFormBinding {

    /**
     * Null tells mapBindings that this layout has no included layouts with bindings of their own.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps view ids to binding-array slots for the divider views, which are found by id and never
     * written by executeBindings. It is filled once in the static block and shared by every
     * instance.
     */
    private static final SparseIntArray viewIdToIndex;

    /**
     * Slot 0 of the binding array, the root of the inflated layout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Slot 10. Its checked state is two-way with viewModel.priceDownEnabled, which uses bit 0x04
     * and mask 0xc00004.
     */
    @NonNull
    private final SwitchButton autoSwitch;

    /**
     * Slot 11. Shows viewModel.priceDownError, bit 0x10000.
     */
    @NonNull
    private final TextView autoSwitchLabel;

    /**
     * Slot 14. Two-way with changeUpEnabled, bit 0x40.
     */
    @NonNull
    private final SwitchButton notifySwitch;

    /**
     * Slot 15. Shows changeUpError, bit 0x200000.
     */
    @NonNull
    private final TextView notifySwitchLabel;

    /**
     * Slot 18. Two-way with changeDownEnabled, bit 0x4000.
     */
    @NonNull
    private final SwitchButton lockSwitch;

    /**
     * Slot 19. Shows changeDownError, bit 0x20.
     */
    @NonNull
    private final TextView lockSwitchLabel;

    /**
     * Slot 22. Two-way with volumeEnabled, bit 0x40000.
     */
    @NonNull
    private final SwitchButton dustSwitch;

    /**
     * Slot 23. Shows volumeError, bit 0x1000.
     */
    @NonNull
    private final TextView dustSwitchLabel;

    /**
     * Slot 26. Two-way with turnoverEnabled, bit 0x01.
     */
    @NonNull
    private final SwitchButton tradeSwitch;

    /**
     * Slot 27. Shows turnoverError, bit 0x20000.
     */
    @NonNull
    private final TextView tradeSwitchLabel;

    /**
     * Slot 31. Shows labelVolumeHint and runs toggleOptionsCommand on click. Both come from plain
     * fields, so they are set only on bit 22 or 23.
     */
    @NonNull
    private final TextView bottomHintText;

    /**
     * Slot 6. Two-way with priceUpEnabled, bit 0x80000.
     */
    @NonNull
    private final SwitchButton withdrawSwitch;

    /**
     * Slot 7. Shows priceUpError, bit 0x400.
     */
    @NonNull
    private final TextView withdrawSwitchLabel;

    /**
     * Two-way binding for etChangeDown. Every text edit is copied into viewModel.changeDown. Nothing
     * is written while the view model or the field is null, so edits made before setViewModel are
     * lost.
     */
    private InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // name = view.getText()
            String name = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etChangeDown);
            // The view model is read when the event fires, not captured when the listener is
            // attached. After setViewModel, this same listener therefore writes into the new view
            // model without being reattached.
            PriceAlertViewModel viewModel = SettingsFragmentBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<java.lang.String> changeDown = viewModel.changeDown;
                boolean changeDownAndroidxDatabindingObservableLString = (changeDown) != null;
                // Once the field is registered as local id 20, this set() reaches onFieldChange.
                // It marks bit 0x100000 and requests a rebind that writes the same text back.
                if (changeDownAndroidxDatabindingObservableLString) {
                    // ViewModel.changeDown = name;
                    changeDown.set(((java.lang.String) (name)));
                }
            }
        }
    };

    /**
     * Copies etChangeUp text into viewModel.changeUp. It is skipped while either is null.
     */
    private InverseBindingListener amountListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // amount = view.getText()
            String amount = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etChangeUp);
            PriceAlertViewModel viewModel = SettingsFragmentBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<java.lang.String> changeUp = viewModel.changeUp;
                boolean changeUpAndroidxDatabindingObservableLString = (changeUp) != null;
                // With the field registered as local id 1, this set() marks bit 0x02. The next
                // pass then runs only the 0xc00002 read and the etChangeUp write.
                if (changeUpAndroidxDatabindingObservableLString) {
                    // ViewModel.changeUp = amount;
                    changeUp.set(((java.lang.String) (amount)));
                }
            }
        }
    };

    /**
     * Copies etDownPrice text into viewModel.priceDown. It is skipped while either is null.
     */
    private InverseBindingListener feeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // fee = view.getText()
            String fee = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDownPrice);
            PriceAlertViewModel viewModel = SettingsFragmentBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<java.lang.String> priceDown = viewModel.priceDown;
                boolean priceDownAndroidxDatabindingObservableLString = (priceDown) != null;
                // priceDown is local id 4, so this set() marks bit 0x10.
                if (priceDownAndroidxDatabindingObservableLString) {
                    // ViewModel.priceDown = fee;
                    priceDown.set(((java.lang.String) (fee)));
                }
            }
        }
    };

    /**
     * Copies etTurnover text into viewModel.turnover. It is skipped while either is null.
     */
    private InverseBindingListener addressListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // address = view.getText();
            String address = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTurnover);
            PriceAlertViewModel viewModel = SettingsFragmentBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<java.lang.String> turnover = viewModel.turnover;
                boolean turnoverAndroidxDatabindingObservableLString = (turnover) != null;
                // turnover is local id 8, so this set() marks bit 0x100.
                if (turnoverAndroidxDatabindingObservableLString) {
                    // ViewModel.turnover = address;
                    turnover.set(((java.lang.String) (address)));
                }
            }
        }
    };

    /**
     * Copies etVolume text into viewModel.volume. It is skipped while either is null.
     */
    private InverseBindingListener memoListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // memo = view.getText();
            String memo = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etVolume);
            PriceAlertViewModel viewModel = SettingsFragmentBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<java.lang.String> volume = viewModel.volume;
                boolean volumeAndroidxDatabindingObservableLString = (volume) != null;
                // volume is local id 7, so this set() marks bit 0x80.
                if (volumeAndroidxDatabindingObservableLString) {
                    // ViewModel.volume = memo;
                    volume.set(((java.lang.String) (memo)));
                }
            }
        }
    };

    /**
     * Copies etUpPrice text into viewModel.priceUp. It is skipped while either is null.
     */
    private InverseBindingListener tagListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // tag = view.getText();
            String tag = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUpPrice);
            PriceAlertViewModel viewModel = SettingsFragmentBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<java.lang.String> priceUp = viewModel.priceUp;
                boolean priceUpAndroidxDatabindingObservableLString = (priceUp) != null;
                // priceUp is local id 3, so this set() marks bit 0x08.
                if (priceUpAndroidxDatabindingObservableLString) {
                    // ViewModel.priceUp = tag;
                    priceUp.set(((java.lang.String) (tag)));
                }
            }
        }
    };

    /**
     * Two-way binding for autoSwitch. Each checked change is copied into
     * viewModel.priceDownEnabled. Nothing is written while the view model or that field is null,
     * so a toggle made before setViewModel is lost.
     */
    private InverseBindingListener autoSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // autoFlag = view.isChecked()
            boolean autoFlag = autoSwitch.isChecked();
            PriceAlertViewModel viewModel = SettingsFragmentBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableBoolean priceDownEnabled = viewModel.priceDownEnabled;
                boolean priceDownEnabledAndroidxDatabindingObservableBoolean = (priceDownEnabled) != null;
                // Setting the registered ObservableBoolean marks bit 0x04. The rebind that follows
                // calls setChecked with the value just stored, which matches the switch, so
                // nothing changes.
                if (priceDownEnabledAndroidxDatabindingObservableBoolean) {
                    // ViewModel.priceDownEnabled = autoFlag;
                    priceDownEnabled.set(autoFlag);
                }
            }
        }
    };

    /**
     * Two-way binding for notifySwitch into viewModel.changeUpEnabled. It is skipped while either
     * one is null.
     */
    private InverseBindingListener notifySwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // notifyFlag = notifySwitch.isChecked()
            boolean notifyFlag = notifySwitch.isChecked();
            PriceAlertViewModel viewModel = SettingsFragmentBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableBoolean changeUpEnabled = viewModel.changeUpEnabled;
                boolean changeUpEnabledAndroidxDatabindingObservableBoolean = (changeUpEnabled) != null;
                if (changeUpEnabledAndroidxDatabindingObservableBoolean) {
                    // ViewModel.changeUpEnabled = notifyFlag;
                    changeUpEnabled.set(notifyFlag);
                }
            }
        }
    };

    /**
     * Two-way binding for lockSwitch into viewModel.changeDownEnabled. It is skipped while either
     * one is null.
     */
    private InverseBindingListener lockSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // lockFlag = lockSwitch.isChecked()
            boolean lockFlag = lockSwitch.isChecked();
            PriceAlertViewModel viewModel = SettingsFragmentBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableBoolean changeDownEnabled = viewModel.changeDownEnabled;
                boolean changeDownEnabledAndroidxDatabindingObservableBoolean = (changeDownEnabled) != null;
                if (changeDownEnabledAndroidxDatabindingObservableBoolean) {
                    // ViewModel.changeDownEnabled = lockFlag;
                    changeDownEnabled.set(lockFlag);
                }
            }
        }
    };

    /**
     * Two-way binding for dustSwitch into viewModel.volumeEnabled. It is skipped while either one
     * is null.
     */
    private InverseBindingListener dustSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // dustFlag = dustSwitch.isChecked()
            boolean dustFlag = dustSwitch.isChecked();
            PriceAlertViewModel viewModel = SettingsFragmentBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableBoolean volumeEnabled = viewModel.volumeEnabled;
                boolean volumeEnabledAndroidxDatabindingObservableBoolean = (volumeEnabled) != null;
                // Worked case: turning dustSwitch on sets volumeEnabled, and onFieldChange(18)
                // marks 0x40000. The next pass runs only the 0xc40000 branches, which read
                // volumeEnabled and call dustSwitch.setChecked.
                if (volumeEnabledAndroidxDatabindingObservableBoolean) {
                    // ViewModel.volumeEnabled = dustFlag;
                    volumeEnabled.set(dustFlag);
                }
            }
        }
    };

    /**
     * Two-way binding for tradeSwitch into viewModel.turnoverEnabled. It is skipped while either
     * one is null.
     */
    private InverseBindingListener tradeSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // tradeFlag = tradeSwitch.isChecked();
            boolean tradeFlag = tradeSwitch.isChecked();
            PriceAlertViewModel viewModel = SettingsFragmentBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableBoolean turnoverEnabled = viewModel.turnoverEnabled;
                boolean turnoverEnabledAndroidxDatabindingObservableBoolean = (turnoverEnabled) != null;
                if (turnoverEnabledAndroidxDatabindingObservableBoolean) {
                    // ViewModel.turnoverEnabled = tradeFlag;
                    turnoverEnabled.set(tradeFlag);
                }
            }
        }
    };

    /**
     * Two-way binding for withdrawSwitch into viewModel.priceUpEnabled. It is skipped while either
     * one is null.
     */
    private InverseBindingListener withdrawSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //  withdrawFlag = withdrawSwitch.isChecked()
            boolean withdrawFlag = withdrawSwitch.isChecked();
            PriceAlertViewModel viewModel = SettingsFragmentBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableBoolean priceUpEnabled = viewModel.priceUpEnabled;
                boolean priceUpEnabledAndroidxDatabindingObservableBoolean = (priceUpEnabled) != null;
                if (priceUpEnabledAndroidxDatabindingObservableBoolean) {
                    // ViewModel.priceUpEnabled = withdrawFlag;
                    priceUpEnabled.set(withdrawFlag);
                }
            }
        }
    };

    static {
        // Slots 32 to 38 hold the seven v_line views. They are passed to the superclass as plain
        // Views and placed by mapBindings according to their ids.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(com.callalio.app.R.id.v_line_1, 32);
        viewIdToIndex.put(com.callalio.app.R.id.v_line_2, 33);
        viewIdToIndex.put(com.callalio.app.R.id.v_line_3, 34);
        viewIdToIndex.put(com.callalio.app.R.id.v_line_4, 35);
        viewIdToIndex.put(com.callalio.app.R.id.v_line_5, 36);
        viewIdToIndex.put(com.callalio.app.R.id.v_line_6, 37);
        viewIdToIndex.put(com.callalio.app.R.id.v_line_7, 38);
    }

    /**
     * Pending-work bits. Bits 0 to 21 belong to one observable each, 0x400000 follows setViewModel
     * and 0x800000 follows invalidateAll. The -1 start value lasts only until the constructor's
     * invalidateAll replaces it. The bits 0x1000000 and above are set only on executeBindings'
     * local copy, never here.
     */
    private long dirtyFlags = -1;

    /**
     * Entry point for an inflated root. mapBindings walks the root once and returns the 39-slot
     * array that the private constructor unpacks.
     */
    public SettingsFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, includedLayouts, viewIdToIndex));
    }

    /**
     * Unpacks the binding array. Each slot is cast to the view type expected at that position, so
     * a layout that moves or retypes a view fails here with ClassCastException.
     */
    private SettingsFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 22 is the number of observables this binding can register. It matches the local field
        // ids 0 to 21 used by onFieldChange and updateRegistration.
        super(bindingComponent, view, 22
                , (EditText) bindings[17], (EditText) bindings[13], (EditText) bindings[9], (EditText) bindings[25], (EditText) bindings[21]
                , (EditText) bindings[5], (TextView) bindings[29], (TextView) bindings[16], (TextView) bindings[12], (TextView) bindings[8]
                , (TextView) bindings[24], (TextView) bindings[20], (TextView) bindings[30], (TextView) bindings[28], (TextView) bindings[1]
                , (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (View) bindings[32], (View) bindings[33]
                , (View) bindings[34], (View) bindings[35], (View) bindings[36], (View) bindings[37], (View) bindings[38]);
        // Clearing each tag drops the marker that mapBindings used to find the view, which leaves
        // the tag free for other use.
        this.etChangeDown.setTag(null);
        this.etChangeUp.setTag(null);
        this.etDownPrice.setTag(null);
        this.etTurnover.setTag(null);
        this.etVolume.setTag(null);
        this.etUpPrice.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.autoSwitch = (SwitchButton) bindings[10];
        this.autoSwitch.setTag(null);

        this.autoSwitchLabel = (TextView) bindings[11];
        this.autoSwitchLabel.setTag(null);

        this.notifySwitch = (SwitchButton) bindings[14];
        this.notifySwitch.setTag(null);

        this.notifySwitchLabel = (TextView) bindings[15];
        this.notifySwitchLabel.setTag(null);

        this.lockSwitch = (SwitchButton) bindings[18];
        this.lockSwitch.setTag(null);

        this.lockSwitchLabel = (TextView) bindings[19];
        this.lockSwitchLabel.setTag(null);

        this.dustSwitch = (SwitchButton) bindings[22];
        this.dustSwitch.setTag(null);

        this.dustSwitchLabel = (TextView) bindings[23];
        this.dustSwitchLabel.setTag(null);

        this.tradeSwitch = (SwitchButton) bindings[26];
        this.tradeSwitch.setTag(null);

        this.tradeSwitchLabel = (TextView) bindings[27];
        this.tradeSwitchLabel.setTag(null);

        this.bottomHintText = (TextView) bindings[31];
        this.bottomHintText.setTag(null);

        this.withdrawSwitch = (SwitchButton) bindings[6];
        this.withdrawSwitch.setTag(null);

        this.withdrawSwitchLabel = (TextView) bindings[7];
        this.withdrawSwitchLabel.setTag(null);

        this.highLabel.setTag(null);
        this.lowLabel.setTag(null);
        this.lastLabel.setTag(null);
        this.changeLabel.setTag(null);
        this.volumeLabel.setTag(null);
        this.feeLabel.setTag(null);
        this.buyLabel.setTag(null);
        this.sellLabel.setTag(null);
        this.availableLabel.setTag(null);
        this.marginLabel.setTag(null);
        this.rateLabel.setTag(null);
        this.unitLabel.setTag(null);

        // Links the root view to this binding so that the binding can later be found from the
        // view.
        setRootTag(view);

        // This call must stay last. It sets bit 0x800000 and requests a rebind, and the first pass
        // then fills every view and attaches the text and checked listeners. The listeners are
        // attached only on that bit.
        invalidateAll();
    }

    /**
     * Routes a change from the observable registered as localFieldId to its handler. A true result
     * makes the base class request a rebind. The ids are the ones passed to updateRegistration in
     * executeBindings, so both must keep the same numbering.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTurnoverEnabled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelChangeUp((ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelPriceDownEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelPriceUp((ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelPriceDown((ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewModelChangeDownError((ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onChangeViewModelChangeUpEnabled((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelVolume((ObservableField<java.lang.String>) object, fieldId);
            case 8:
                return onChangeViewModelTurnover((ObservableField<java.lang.String>) object, fieldId);
            case 9:
                return onChangeViewModelRateUp((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeViewModelPriceUpError((ObservableField<java.lang.String>) object, fieldId);
            case 11:
                return onChangeViewModelShowAllAlerts((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeViewModelVolumeError((ObservableField<java.lang.String>) object, fieldId);
            case 13:
                return onChangeViewModelRateText((ObservableField<java.lang.String>) object, fieldId);
            case 14:
                return onChangeViewModelChangeDownEnabled((ObservableBoolean) object, fieldId);
            case 15:
                return onChangeViewModelLastPrice((ObservableField<java.lang.String>) object, fieldId);
            case 16:
                return onChangeViewModelPriceDownError((ObservableField<java.lang.String>) object, fieldId);
            case 17:
                return onChangeViewModelTurnoverError((ObservableField<java.lang.String>) object, fieldId);
            case 18:
                return onChangeViewModelVolumeEnabled((ObservableBoolean) object, fieldId);
            case 19:
                return onChangeViewModelPriceUpEnabled((ObservableBoolean) object, fieldId);
            case 20:
                return onChangeViewModelChangeDown((ObservableField<java.lang.String>) object, fieldId);
            case 21:
                return onChangeViewModelChangeUpError((ObservableField<java.lang.String>) object, fieldId);
            // Ids outside 0 to 21 are never registered by this binding, so they report no change.
            default:
                return false;
        }
    }

    /**
     * ObservableBoolean and ObservableField announce set() through notifyChange with field id 0,
     * so only that id marks bit 0x01. Any other id returns false and schedules nothing.
     */
    private boolean onChangeViewModelTurnoverEnabled(ObservableBoolean viewmodel, int fieldId) {
        if (fieldId == 0) {
            // The bit is set under the same lock that executeBindings uses to take and clear bits.
            // A change that lands during a pass therefore stays pending for the next pass.
            synchronized (this) {
                dirtyFlags |= 0x01L;    // set bit
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelChangeUp(ObservableField<java.lang.String> viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x02L;    // set bit
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPriceDownEnabled(ObservableBoolean viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x04L;    // set bit
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPriceUp(ObservableField<java.lang.String> viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x08L;    // set bit
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPriceDown(ObservableField<java.lang.String> viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelChangeDownError(ObservableField<java.lang.String> viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelChangeUpEnabled(ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelVolume(ObservableField<java.lang.String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelTurnover(ObservableField<java.lang.String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x200 also decides, in executeBindings, which precision value becomes the text color of
     * marginLabel and rateLabel.
     */
    private boolean onChangeViewModelRateUp(ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPriceUpError(ObservableField<java.lang.String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x800 makes executeBindings resolve and reapply the start drawable of buyLabel.
     */
    private boolean onChangeViewModelShowAllAlerts(ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelVolumeError(ObservableField<java.lang.String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2000 rewrites the text of rateLabel only.
     */
    private boolean onChangeViewModelRateText(ObservableField<java.lang.String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelChangeDownEnabled(ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8000 rewrites the text of marginLabel only.
     */
    private boolean onChangeViewModelLastPrice(ObservableField<java.lang.String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPriceDownError(ObservableField<java.lang.String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelTurnoverError(ObservableField<java.lang.String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelVolumeEnabled(ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPriceUpEnabled(ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelChangeDown(ObservableField<java.lang.String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
                return true;
            }
        }
        return false;
    }

    /**
     * 0x200000 is the highest per-observable bit. The next bit up, 0x400000, belongs to
     * setViewModel.
     */
    private boolean onChangeViewModelChangeUpError(ObservableField<java.lang.String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the bound view model and marks bit 0x400000. The next pass then re-reads and
     * re-registers every field from the new object. The listener attachment, which runs on bit
     * 0x800000, is not repeated.
     */
    public void setViewModel(PriceAlertViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x400000L;
        }
        // Tells observers of this binding that its view-model property changed.
        notifyPropertyChanged(15);
        // Schedules executeBindings instead of running it inline.
        super.requestRebind();
    }

    /**
     * Generic setter used when a variable is set by id. Only BR.viewModel is accepted; any other
     * id returns false and changes nothing. A value of the wrong type for that id throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean set = true;
        if (BR.viewModel == variableId) {
            setViewModel((PriceAlertViewModel) variable);
        } else set = false;
        return set;
    }

    /**
     * Runs one binding pass. It takes the pending bits, reads and re-registers every value whose
     * mask they hit, then writes only the matching views. All reads happen before any view is
     * written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means that bits set by onFieldChange during the pass
        // are kept for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PriceAlertViewModel viewModel = this.viewModel;
        String changeText;
        boolean rateUp;
        String changeDown;
        String volumeError;
        String highText;
        String bottomHint;
        String unitText;
        BindingCommand saveCommand;
        String changeDownError;
        boolean turnoverEnabled;
        String priceUpError;
        Drawable showAllAlertsDrawable;
        String rateText;
        String lastPrice;
        String turnoverError;
        boolean priceUpEnabled;
        String changeUpError;
        boolean priceDownEnabled;
        String lastText;
        BindingCommand toggleAllCommand;
        String hint;
        String priceUp;
        String priceDown;
        String volume;
        String turnover;
        boolean volumeEnabled;
        String pairName;
        String sellText;
        String volumeText;
        boolean changeDownEnabled;
        String lowText;
        String feeText;
        boolean changeUpEnabled;
        String changeUp;
        BindingCommand toggleOptionsCommand;
        String priceDownError;
        String buyText;
        // 0xffffff covers the 22 observable bits plus 0x400000 and 0x800000. When none of them is
        // set, nothing is read.
        if ((dirtyFlags & 0xffffffL) != 0L) {
            // Each block tests its own bit together with 0xc00000. A single field therefore
            // refreshes only its own views, while a new view model or invalidateAll refreshes all
            // of them. For example, 0x400000 matches every mask, but 0x01 alone matches only this
            // one.
            if ((dirtyFlags & 0xc00001L) != 0L) {
                ObservableBoolean turnoverEnabledField = viewModel != null ? viewModel.turnoverEnabled : null;
                // Registering under id 0 makes later set() calls on this field arrive in
                // onFieldChange as case 0. With a null view model, the null argument removes the
                // registration left over from the previous object.
                updateRegistration(0, turnoverEnabledField);
                turnoverEnabled = turnoverEnabledField != null ? turnoverEnabledField.get() : false;
            } else {
                // This default is never written to a view, because the write below is guarded by
                // the same mask.
                turnoverEnabled = false;
            }

            if ((dirtyFlags & 0xc00002L) != 0L) {
                ObservableField<String> changeUpField = viewModel != null ? viewModel.changeUp : null;
                updateRegistration(1, changeUpField);
                changeUp = changeUpField != null ? changeUpField.get() : null;
            } else {
                changeUp = null;
            }

            if ((dirtyFlags & 0xc00004L) != 0L) {
                ObservableBoolean priceDownEnabledField = viewModel != null ? viewModel.priceDownEnabled : null;
                updateRegistration(2, priceDownEnabledField);
                priceDownEnabled = priceDownEnabledField != null ? priceDownEnabledField.get() : false;
            } else {
                priceDownEnabled = false;
            }

            // These are plain fields, not observables. They are read only when the view model is
            // replaced or invalidateAll runs, so changing them later on the same object does not
            // reach the views until one of those happens.
            if ((dirtyFlags & 0xc00000L) != 0L && viewModel != null) {
                sellText = viewModel.labelChangeDown;
                bottomHint = viewModel.labelVolumeHint;
                highText = viewModel.emptyLabel;
                lowText = viewModel.labelPriceDown;
                changeText = viewModel.labelChangeUp;
                pairName = viewModel.pairName;
                lastText = viewModel.pageTitle;
                toggleAllCommand = viewModel.toggleAllCommand;
                hint = viewModel.labelPriceHint;
                // buyText and pairName read the same field, so buyLabel and availableLabel show
                // the same text.
                buyText = viewModel.pairName;
                volumeText = viewModel.labelVolume;
                unitText = viewModel.labelPriceUp;
                feeText = viewModel.labelTurnover;
                toggleOptionsCommand = viewModel.toggleOptionsCommand;
                saveCommand = viewModel.saveCommand;
            } else {
                // A null view model, or a pass without bit 22 or 23, leaves every caption and
                // command null. In the second case the writes that use them are skipped, because
                // they share mask 0xc00000.
                saveCommand = null;
                hint = null;
                highText = null;
                lowText = null;
                changeText = null;
                pairName = null;
                sellText = null;
                bottomHint = null;
                lastText = null;
                toggleAllCommand = null;
                buyText = null;
                volumeText = null;
                unitText = null;
                feeText = null;
                toggleOptionsCommand = null;
            }

            if ((dirtyFlags & 0xc00008L) != 0L) {
                ObservableField<String> priceUpField = viewModel != null ? viewModel.priceUp : null;
                updateRegistration(3, priceUpField);
                priceUp = priceUpField != null ? priceUpField.get() : null;
            } else {
                priceUp = null;
            }

            if ((dirtyFlags & 0xc00010L) != 0L) {
                ObservableField<String> priceDownField = viewModel != null ? viewModel.priceDown : null;
                updateRegistration(4, priceDownField);
                priceDown = priceDownField != null ? priceDownField.get() : null;
            } else {
                priceDown = null;
            }

            if ((dirtyFlags & 0xc00020L) != 0L) {
                ObservableField<String> changeDownErrorField = viewModel != null ? viewModel.changeDownError : null;
                updateRegistration(5, changeDownErrorField);
                changeDownError = changeDownErrorField != null ? changeDownErrorField.get() : null;
            } else {
                changeDownError = null;
            }

            if ((dirtyFlags & 0xc00040L) != 0L) {
                ObservableBoolean changeUpEnabledField = viewModel != null ? viewModel.changeUpEnabled : null;
                updateRegistration(6, changeUpEnabledField);
                changeUpEnabled = changeUpEnabledField != null ? changeUpEnabledField.get() : false;
            } else {
                changeUpEnabled = false;
            }

            if ((dirtyFlags & 0xc00080L) != 0L) {
                ObservableField<String> volumeField = viewModel != null ? viewModel.volume : null;
                updateRegistration(7, volumeField);
                volume = volumeField != null ? volumeField.get() : null;
            } else {
                volume = null;
            }

            if ((dirtyFlags & 0xc00100L) != 0L) {
                ObservableField<String> turnoverField = viewModel != null ? viewModel.turnover : null;
                updateRegistration(8, turnoverField);
                turnover = turnoverField != null ? turnoverField.get() : null;
            } else {
                turnover = null;
            }

            // rateUp also picks which precision is loaded below. True adds local bit 0x2000000 for
            // pricePrecision, and false adds 0x1000000 for amountPrecision. Both bits lie above
            // 0xffffff and exist only in this method's copy.
            long rateUpFlags = dirtyFlags & 0xc00200L;
            if (rateUpFlags != 0L) {
                ObservableBoolean rateUpField = viewModel != null ? viewModel.rateUp : null;
                updateRegistration(9, rateUpField);
                rateUp = rateUpField != null ? rateUpField.get() : false;
                if (rateUpFlags != 0L) {
                    if (rateUp) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            } else {
                rateUp = false;
            }

            if ((dirtyFlags & 0xc00400L) != 0L) {
                ObservableField<String> priceUpErrorField = viewModel != null ? viewModel.priceUpError : null;
                updateRegistration(10, priceUpErrorField);
                priceUpError = priceUpErrorField != null ? priceUpErrorField.get() : null;
            } else {
                priceUpError = null;
            }

            // Besides reading showAllAlerts, this block resolves the drawable from buyLabel's
            // context. That work happens only on bit 0x800 or on bit 22 or 23.
            long showAllAlertsFlags = dirtyFlags & 0xc00800L;
            if (showAllAlertsFlags != 0L) {
                ObservableBoolean showAllAlertsField = viewModel != null ? viewModel.showAllAlerts : null;
                updateRegistration(11, showAllAlertsField);
                boolean showAllAlerts = showAllAlertsField != null ? showAllAlertsField.get() : false;
                if (showAllAlertsFlags != 0L) {
                    dirtyFlags |= showAllAlerts ? 0x8000000L : 0x4000000L;
                }
                Context context;
                int drawableId;
                if (showAllAlerts) {
                    context = buyLabel.getContext();
                    drawableId = com.callalio.app.R.drawable.ico_balance_s;
                } else {
                    context = buyLabel.getContext();
                    drawableId = com.callalio.app.R.drawable.ico_balance_u;
                }
                showAllAlertsDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
            } else {
                showAllAlertsDrawable = null;
            }

            if ((dirtyFlags & 0xc01000L) != 0L) {
                ObservableField<String> volumeErrorField = viewModel != null ? viewModel.volumeError : null;
                updateRegistration(12, volumeErrorField);
                volumeError = volumeErrorField != null ? volumeErrorField.get() : null;
            } else {
                volumeError = null;
            }

            if ((dirtyFlags & 0xc02000L) != 0L) {
                ObservableField<String> rateTextField = viewModel != null ? viewModel.rateText : null;
                updateRegistration(13, rateTextField);
                rateText = rateTextField != null ? rateTextField.get() : null;
            } else {
                rateText = null;
            }

            if ((dirtyFlags & 0xc04000L) != 0L) {
                ObservableBoolean changeDownEnabledField = viewModel != null ? viewModel.changeDownEnabled : null;
                updateRegistration(14, changeDownEnabledField);
                changeDownEnabled = changeDownEnabledField != null ? changeDownEnabledField.get() : false;
            } else {
                changeDownEnabled = false;
            }

            if ((dirtyFlags & 0xc08000L) != 0L) {
                ObservableField<String> lastPriceField = viewModel != null ? viewModel.lastPrice : null;
                updateRegistration(15, lastPriceField);
                lastPrice = lastPriceField != null ? lastPriceField.get() : null;
            } else {
                lastPrice = null;
            }

            if ((dirtyFlags & 0xc10000L) != 0L) {
                ObservableField<String> priceDownErrorField = viewModel != null ? viewModel.priceDownError : null;
                updateRegistration(16, priceDownErrorField);
                priceDownError = priceDownErrorField != null ? priceDownErrorField.get() : null;
            } else {
                priceDownError = null;
            }

            if ((dirtyFlags & 0xc20000L) != 0L) {
                ObservableField<String> turnoverErrorField = viewModel != null ? viewModel.turnoverError : null;
                updateRegistration(17, turnoverErrorField);
                turnoverError = turnoverErrorField != null ? turnoverErrorField.get() : null;
            } else {
                turnoverError = null;
            }

            if ((dirtyFlags & 0xc40000L) != 0L) {
                ObservableBoolean volumeEnabledField = viewModel != null ? viewModel.volumeEnabled : null;
                updateRegistration(18, volumeEnabledField);
                volumeEnabled = volumeEnabledField != null ? volumeEnabledField.get() : false;
            } else {
                volumeEnabled = false;
            }

            if ((dirtyFlags & 0xc80000L) != 0L) {
                ObservableBoolean priceUpEnabledField = viewModel != null ? viewModel.priceUpEnabled : null;
                updateRegistration(19, priceUpEnabledField);
                priceUpEnabled = priceUpEnabledField != null ? priceUpEnabledField.get() : false;
            } else {
                priceUpEnabled = false;
            }

            // changeDown uses 0xd00000, which is its own bit 0x100000 plus bits 22 and 23.
            // etChangeDown's text write uses the same mask.
            if ((dirtyFlags & 0xd00000L) != 0L) {
                ObservableField<String> changeDownField = viewModel != null ? viewModel.changeDown : null;
                updateRegistration(20, changeDownField);
                changeDown = changeDownField != null ? changeDownField.get() : null;
            } else {
                changeDown = null;
            }

            // 0xe00000 is bit 21 plus bits 22 and 23. The notifySwitchLabel write below uses the
            // same mask.
            if ((dirtyFlags & 0xe00000L) != 0L) {
                ObservableField<String> changeUpErrorField = viewModel != null ? viewModel.changeUpError : null;
                updateRegistration(21, changeUpErrorField);
                changeUpError = changeUpErrorField != null ? changeUpErrorField.get() : null;
            } else {
                changeUpError = null;
            }
        } else {
            // Reached only when no tracked bit is pending. Every later write is guarded by a
            // subset of 0xffffff or by a local precision bit, so no view is touched.
            highText = null;
            saveCommand = null;
            changeDown = null;
            toggleOptionsCommand = null;
            lastText = null;
            bottomHint = null;
            feeText = null;
            changeText = null;
            lowText = null;
            volumeText = null;
            buyText = null;
            hint = null;
            volumeEnabled = false;
            changeDownError = null;
            changeDownEnabled = false;
            changeUpError = null;
            changeUpEnabled = false;
            priceDownError = null;
            priceDownEnabled = false;
            priceUp = null;
            volume = null;
            turnover = null;
            priceDown = null;
            changeUp = null;
            pairName = null;
            sellText = null;
            toggleAllCommand = null;
            rateUp = false;
            turnoverError = null;
            priceUpEnabled = false;
            showAllAlertsDrawable = null;
            lastPrice = null;
            rateText = null;
            volumeError = null;
            priceUpError = null;
            turnoverEnabled = false;
            unitText = null;
        }

        int amountPrecision;
        // Loaded only when the rateUp block chose the amount side; otherwise it stays 0 and is not
        // used.
        if ((dirtyFlags & 0x1000000L) != 0L && viewModel != null) {
            amountPrecision = viewModel.amountPrecision;
        } else {
            amountPrecision = 0;
        }

        int pricePrecision;
        // Loaded only when rateUp is true. With a null view model, both precisions stay 0.
        if ((dirtyFlags & 0x2000000L) != 0L && viewModel != null) {
            pricePrecision = viewModel.pricePrecision;
        } else {
            pricePrecision = 0;
        }

        // priceUseColor = rateUp ? pricePrecision : amountPrecision
        long rateUpFlags = dirtyFlags & 0xc00200L;
        int priceUseColor;
        // Worked case: when rateUp is true, 0x2000000 was added, pricePrecision was read and
        // priceUseColor equals it. When rateUp is false, amountPrecision is used instead. If
        // rateUp was not dirty, the value stays 0 and the color writes below are skipped.
        if (rateUpFlags != 0L) {
            priceUseColor = rateUp ? pricePrecision : amountPrecision;
        } else {
            priceUseColor = 0;
        }

        // etChangeDown is written only on its own mask. Typing into it updates changeDown and comes
        // back here with the same text.
        if ((dirtyFlags & 0xd00000L) != 0L) {
            // The library setter returns early when the text equals what the view already holds.
            // This keeps the cursor in place while typing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etChangeDown, changeDown);
        }

        // The captions, the shared hint and the click commands come from plain fields, so they are
        // written only on bit 22 or 23.
        if ((dirtyFlags & 0xc00000L) != 0L) {
            // All six edit texts receive the same hint string.
            this.etChangeDown.setHint(hint);
            this.etChangeUp.setHint(hint);
            this.etDownPrice.setHint(hint);
            this.etTurnover.setHint(hint);
            this.etVolume.setHint(hint);
            this.etUpPrice.setHint(hint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomHintText, bottomHint);
            // A click on bottomHintText runs toggleOptionsCommand.
            ViewAdapter.onClickCommand(this.bottomHintText, toggleOptionsCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.highLabel, highText);
            // highLabel shows emptyLabel and runs saveCommand on click.
            ViewAdapter.onClickCommand(this.highLabel, saveCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lowLabel, lowText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastLabel, lastText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changeLabel, changeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.volumeLabel, volumeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feeLabel, feeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buyLabel, buyText);
            // buyLabel runs toggleAllCommand on click. Its start drawable is set separately, on
            // bit 0x800.
            ViewAdapter.onClickCommand(this.buyLabel, toggleAllCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sellLabel, sellText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.availableLabel, pairName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitLabel, unitText);
        }

        // Only bit 0x800000 attaches the watchers and checked listeners, so they are installed at
        // construction and on each invalidateAll, not on setViewModel. Because they read the view
        // model when an event fires, they still follow a new one.
        if ((dirtyFlags & 0x800000L) != 0L) {
            // setTextWatcher replaces the watcher that an earlier pass installed instead of adding
            // a second one. Repeated invalidateAll calls therefore do not copy an edit twice.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etChangeDown, null, null, null, nameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etChangeUp, null, null, null, amountListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDownPrice, null, null, null, feeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTurnover, null, null, null, addressListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etVolume, null, null, null, memoListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUpPrice, null, null, null, tagListener);
            // The null first argument means no app-level checked listener is set, so each toggle
            // only calls the inverse listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.autoSwitch, null, autoSwitchListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.notifySwitch, null, notifySwitchListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.lockSwitch, null, lockSwitchListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.dustSwitch, null, dustSwitchListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.tradeSwitch, null, tradeSwitchListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.withdrawSwitch, null, withdrawSwitchListener);
        }

        // etChangeUp is refreshed on bit 0x02, on a new view model or on invalidateAll. The next
        // four edit texts follow the same rule with their own bits.
        if ((dirtyFlags & 0xc00002L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etChangeUp, changeUp);
        }

        if ((dirtyFlags & 0xc00010L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDownPrice, priceDown);
        }

        if ((dirtyFlags & 0xc00100L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTurnover, turnover);
        }

        if ((dirtyFlags & 0xc00080L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etVolume, volume);
        }

        if ((dirtyFlags & 0xc00008L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUpPrice, priceUp);
        }

        if ((dirtyFlags & 0xc00004L) != 0L) {
            // The adapter calls setChecked only when the state differs. The write that follows a
            // user toggle therefore fires no second checked event.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.autoSwitch, priceDownEnabled);
        }

        if ((dirtyFlags & 0xc10000L) != 0L) {
            // Each switch label shows the error string of the field its switch controls. A null
            // error leaves the label empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.autoSwitchLabel, priceDownError);
        }

        if ((dirtyFlags & 0xc00040L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.notifySwitch, changeUpEnabled);
        }

        if ((dirtyFlags & 0xe00000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notifySwitchLabel, changeUpError);
        }

        if ((dirtyFlags & 0xc04000L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.lockSwitch, changeDownEnabled);
        }

        if ((dirtyFlags & 0xc00020L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lockSwitchLabel, changeDownError);
        }

        if ((dirtyFlags & 0xc40000L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.dustSwitch, volumeEnabled);
        }

        if ((dirtyFlags & 0xc01000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dustSwitchLabel, volumeError);
        }

        if ((dirtyFlags & 0xc00001L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tradeSwitch, turnoverEnabled);
        }

        if ((dirtyFlags & 0xc20000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tradeSwitchLabel, turnoverError);
        }

        if ((dirtyFlags & 0xc80000L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.withdrawSwitch, priceUpEnabled);
        }

        if ((dirtyFlags & 0xc00400L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.withdrawSwitchLabel, priceUpError);
        }

        // Runs on bit 0x800 or on bit 22 or 23. A null view model reads showAllAlerts as false, so
        // buyLabel gets the second drawable.
        if ((dirtyFlags & 0xc00800L) != 0L) {
            // ico_balance_s when showAllAlerts is set, else ico_balance_u
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.buyLabel, showAllAlertsDrawable);
        }

        if ((dirtyFlags & 0xc08000L) != 0L) {
            // marginLabel's text follows lastPrice. Its color is handled by the rateUp block
            // below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.marginLabel, lastPrice);
        }

        if (rateUpFlags != 0L) {
            // Both labels take the same color, the raw int chosen above.
            this.marginLabel.setTextColor(priceUseColor);
            this.rateLabel.setTextColor(priceUseColor);
        }

        if ((dirtyFlags & 0xc02000L) != 0L) {
            // rateLabel's text and color follow different bits, 0x2000 and 0x200, so either one
            // can change without the other.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rateLabel, rateText);
        }
    }

    /**
     * Returns true while any bit is set. This includes bits set by onFieldChange whose scheduled
     * pass has not run yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Dropping other pending bits loses nothing, because every
            // mask in executeBindings includes 0x800000, and this bit alone also reattaches the
            // listeners.
            dirtyFlags = 0x800000L;
        }
        // Schedules the pass; binding does not happen synchronously here.
        requestRebind();
    }

}
