/*
 * Binds the views of a price-alert settings screen to a PriceAlertViewModel2. Fourteen observables
 * on the view model, thirteen string fields and one boolean, feed texts, hints and an enabled
 * state into the views, and six command fields are wired to view clicks. Two edit fields also
 * write their text back into priceCap and priceFloor. Each observable change, and each
 * setViewModel call, sets a bit in dirtyFlags and requests a rebind. executeBindings later takes
 * those bits and clears them under the lock, then refreshes only the views whose mask matches.
 * Local ids 0 to 13 map to bits 0x1 to 0x2000, bit 0x4000 marks a new view model and bit 0x8000 a
 * full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.market.PriceAlertViewModel2;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.switchbutton.SwitchButton;
import com.callalio.app.BR;

public class SwitchSettingBinding extends SwitchSettingsBinding {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the three views that carry layout ids but no bound expressions, with their slots in
     * the bindings array. Slots 15 to 17 are handed straight to the superclass constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.callalio.app.R.id.rl_title, 15);
        sViewsWithIds.put(com.callalio.app.R.id.sb_switch, 16);
        sViewsWithIds.put(com.callalio.app.R.id.sb_repeat, 17);
    }

    /**
     * Pending-change bits. The value starts at -1, so every bit is set, until the constructor's
     * invalidateAll replaces it with 0x8000. Every read and write after that happens inside
     * synchronized(this).
     */
    private long dirtyFlags = -1;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ClearNormalEditText inputField;
    @NonNull
    private final TextView labelText;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final AlphaTextView actionText;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final TextView subText;
    @NonNull
    private final TextView captionText;
    @NonNull
    private final TextView tipText;
    @NonNull
    private final TextView unitText;
    @NonNull
    private final TextView priceCapText;
    @NonNull
    private final ClearNormalEditText secondInputField;
    @NonNull
    private final TextView secondLabelText;


    /**
     * Two-way path for inputField. After a text change it copies the field's text into
     * viewModel.priceCap. With no view model, or a null priceCap, the edit is not stored anywhere.
     * executeBindings pushes priceCap back into inputField under mask 0xc200.
     */
    private InverseBindingListener editTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(inputField);
            PriceAlertViewModel2 viewModelObj = viewModel;
            if (viewModelObj != null) {
                ObservableField<String> fieldLabelextendedfieldthemealarmpricel = viewModelObj.priceCap;
                boolean hasFieldObj = fieldLabelextendedfieldthemealarmpricel != null;
                if (hasFieldObj) {
                    fieldLabelextendedfieldthemealarmpricel.set(textValue);
                }
            }
        }
    };
    /**
     * Works like editTextListener, but for secondInputField and viewModel.priceFloor.
     * executeBindings shows priceFloor in that field under mask 0xc020.
     */
    private InverseBindingListener secondEditTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(secondInputField);
            PriceAlertViewModel2 viewModelObj = viewModel;
            if (viewModelObj != null) {
                ObservableField<String> fieldLabelextendedfieldthemealarmpricel = viewModelObj.priceFloor;
                boolean hasFieldObj = fieldLabelextendedfieldthemealarmpricel != null;
                if (hasFieldObj) {
                    fieldLabelextendedfieldthemealarmpricel.set(textValue);
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills an 18-slot array. Indices 0 to 14 hold the bound views and
     * 15 to 17 hold the id-only views listed in sViewsWithIds.
     */
    public SwitchSettingBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SwitchSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of local observable ids (0 to 13) that onFieldChange and
        // updateRegistration use. Slot 17 (sb_repeat) is passed before slot 16 (sb_switch),
        // matching the superclass parameter order.
        super(bindingComponent, root, 14
            , (RelativeLayout) bindings[15]
            , (SwitchButton) bindings[17]
            , (SwitchButton) bindings[16]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Each bound view's tag is cleared once mapped, because mapBindings found the view through
        // that tag.
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.inputField = (ClearNormalEditText) bindings[11];
        this.inputField.setTag(null);
        this.labelText = (TextView) bindings[12];
        this.labelText.setTag(null);
        this.valueText = (TextView) bindings[13];
        this.valueText.setTag(null);
        this.actionText = (AlphaTextView) bindings[14];
        this.actionText.setTag(null);
        this.hintText = (TextView) bindings[2];
        this.hintText.setTag(null);
        this.subText = (TextView) bindings[3];
        this.subText.setTag(null);
        this.captionText = (TextView) bindings[4];
        this.captionText.setTag(null);
        this.tipText = (TextView) bindings[5];
        this.tipText.setTag(null);
        this.unitText = (TextView) bindings[6];
        this.unitText.setTag(null);
        this.priceCapText = (TextView) bindings[7];
        this.priceCapText.setTag(null);
        this.secondInputField = (ClearNormalEditText) bindings[8];
        this.secondInputField.setTag(null);
        this.secondLabelText = (TextView) bindings[9];
        this.secondLabelText.setTag(null);
        // setRootTag links root back to this binding; invalidateAll then schedules the first full
        // rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR. Every mask tested in executeBindings contains
                // 0x8000, so this value alone refreshes all views, attaches the text watchers, and
                // discards any finer bits already pending.
                dirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is still waiting for executeBindings to consume it.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PriceAlertViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(PriceAlertViewModel2 viewModel) {
        // The model goes into the superclass field. Bit 0x4000 is part of every field mask in
        // executeBindings, so all fourteen observables and six commands are re-read and
        // re-registered. A null model sets every bound text and hint to null, disables actionText
        // and unregisters all observers on that pass.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onHintChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onInputChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onDescriptionChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onSubTitleChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onRemarkChanged((ObservableField<String>) object, fieldId);
            case 6 :
                return onDetailChanged((ObservableField<String>) object, fieldId);
            case 7 :
                return onActionChanged((ObservableField<String>) object, fieldId);
            case 8 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 9 :
                return onSecondHintChanged((ObservableField<String>) object, fieldId);
            case 10 :
                return onSecondNameChanged((ObservableField<String>) object, fieldId);
            case 11 :
                return onSecondInputChanged((ObservableField<String>) object, fieldId);
            case 12 :
                return onExtraChanged((ObservableField<String>) object, fieldId);
            case 13 :
                return onNameChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> Observable, int fieldId) {
        // fieldId 0 is the whole-object notice that an ObservableField sends on set. Any other id
        // is ignored and returns false, so no rebind follows; the remaining handlers follow the
        // same rule with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onHintChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onInputChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onDescriptionChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubTitleChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onRemarkChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onDetailChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onActionChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles the one ObservableBoolean, activateEnabled, registered under id 8; its bit 0x100 is
     * tested with mask 0xc100.
     */
    private boolean onEnabledChanged(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondHintChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondNameChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondInputChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onExtraChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 13 is saveButtonLabel. Bit 0x2000 combines with the shared bits into mask 0xe000.
     */
    private boolean onNameChanged(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so every block below works against the same model reference.
        PriceAlertViewModel2 viewModelObj = viewModel;
        java.lang.String viewModelPriceFalseGetValue = null;
        BindingCommand viewModelFinishCmd = null;
        BindingCommand viewModelPriceFallNameCmd = null;
        BindingCommand viewModelPriceFallCmd = null;
        BindingCommand viewModelPriceAlert = null;
        BindingCommand viewModelButtonClickCmd = null;
        BindingCommand viewModelSwitchChangeCmd = null;
        java.lang.String viewModelPriceActiveGetValue = null;
        java.lang.String viewModelPriceFallGetValue = null;
        java.lang.String viewModelCurrentPriceGetValue = null;
        java.lang.String viewModelSecondLabelGetValue = null;
        java.lang.String viewModelPriceFalseErrorGetValue = null;
        java.lang.String viewModelRepeatedHintTEditGetValue = null;
        java.lang.String viewModelTitleTextGetValue = null;
        boolean viewModelActionEnableGetValue = false;
        java.lang.String viewModelInputTextGetValue = null;
        java.lang.String viewModelSecondHintGetValue = null;
        java.lang.String viewModelRepeatedAlertsLabelGetValue = null;
        java.lang.String viewModelPriceFallNameGetValue = null;
        java.lang.String viewModelActionTitleGetValue = null;

        // Example: enterPriceHint.set(...) fires id 0 and onFieldChange sets 0x1. With flags at
        // 0x1, mask 0xc001 matches here and at the hint block further down, while every other mask
        // gives zero and its block is skipped.
        if ((dirtyFlags & 0xc001L) != 0) {
                ObservableField<String> viewModelPriceFalse = null;
                if (viewModelObj != null) {
                    viewModelPriceFalse = viewModelObj.enterPriceHint;
                }
                // Moves the id-0 listener onto this observable. When the model is null, null is
                // passed and the previous observer is dropped.
                updateRegistration(0, viewModelPriceFalse);
                if (viewModelPriceFalse != null) {
                    viewModelPriceFalseGetValue = viewModelPriceFalse.get();
                }
        }
        // Commands are plain fields, not observables, so they are re-read only for a new model
        // (0x4000) or a full rebind (0x8000).
        if ((dirtyFlags & 0xc000L) != 0) {
                if (viewModelObj != null) {
                    viewModelFinishCmd = viewModelObj.finishCommand;
                    viewModelPriceFallNameCmd = viewModelObj.openAlertsCommand;
                    viewModelPriceFallCmd = viewModelObj.togglePriceFloorCommand;
                    viewModelPriceAlert = viewModelObj.toggleRepeatedAlertsCommand;
                    viewModelButtonClickCmd = viewModelObj.saveCommand;
                    viewModelSwitchChangeCmd = viewModelObj.togglePriceCapCommand;
                }
        }
        if ((dirtyFlags & 0xc002L) != 0) {
                ObservableField<String> viewModelPriceActive = null;
                if (viewModelObj != null) {
                    // Tried under id 1. Its value becomes the text of both labelText and
                    // secondLabelText.
                    viewModelPriceActive = viewModelObj.tradeCoin;
                }
                updateRegistration(1, viewModelPriceActive);
                if (viewModelPriceActive != null) {
                    viewModelPriceActiveGetValue = viewModelPriceActive.get();
                }
        }
        if ((dirtyFlags & 0xc004L) != 0) {
                ObservableField<String> viewModelPriceFall = null;
                if (viewModelObj != null) {
                    viewModelPriceFall = viewModelObj.priceFloorLabel;
                }
                updateRegistration(2, viewModelPriceFall);
                if (viewModelPriceFall != null) {
                    viewModelPriceFallGetValue = viewModelPriceFall.get();
                }
        }
        if ((dirtyFlags & 0xc008L) != 0) {
                ObservableField<String> viewModelCurrentPrice = null;
                if (viewModelObj != null) {
                    viewModelCurrentPrice = viewModelObj.currentPrice;
                }
                updateRegistration(3, viewModelCurrentPrice);
                if (viewModelCurrentPrice != null) {
                    viewModelCurrentPriceGetValue = viewModelCurrentPrice.get();
                }
        }
        if ((dirtyFlags & 0xc010L) != 0) {
                ObservableField<String> viewModelSecondLabel = null;
                if (viewModelObj != null) {
                    viewModelSecondLabel = viewModelObj.pairTradeName;
                }
                updateRegistration(4, viewModelSecondLabel);
                if (viewModelSecondLabel != null) {
                    viewModelSecondLabelGetValue = viewModelSecondLabel.get();
                }
        }
        if ((dirtyFlags & 0xc020L) != 0) {
                ObservableField<String> viewModelPriceFalseError = null;
                if (viewModelObj != null) {
                    viewModelPriceFalseError = viewModelObj.priceFloor;
                }
                updateRegistration(5, viewModelPriceFalseError);
                if (viewModelPriceFalseError != null) {
                    viewModelPriceFalseErrorGetValue = viewModelPriceFalseError.get();
                }
        }
        if ((dirtyFlags & 0xc040L) != 0) {
                ObservableField<String> viewModelRepeatedHintTEdit = null;
                if (viewModelObj != null) {
                    viewModelRepeatedHintTEdit = viewModelObj.priceCapLabel;
                }
                updateRegistration(6, viewModelRepeatedHintTEdit);
                if (viewModelRepeatedHintTEdit != null) {
                    viewModelRepeatedHintTEditGetValue = viewModelRepeatedHintTEdit.get();
                }
        }
        if ((dirtyFlags & 0xc080L) != 0) {
                ObservableField<String> viewModelTitleText = null;
                if (viewModelObj != null) {
                    viewModelTitleText = viewModelObj.priceAlertTitle;
                }
                updateRegistration(7, viewModelTitleText);
                if (viewModelTitleText != null) {
                    viewModelTitleTextGetValue = viewModelTitleText.get();
                }
        }
        // The value stays false when the model or the field is null, which leaves actionText
        // disabled.
        if ((dirtyFlags & 0xc100L) != 0) {
                ObservableBoolean viewModelActionEnable = null;
                if (viewModelObj != null) {
                    viewModelActionEnable = viewModelObj.activateEnabled;
                }
                updateRegistration(8, viewModelActionEnable);
                if (viewModelActionEnable != null) {
                    viewModelActionEnableGetValue = viewModelActionEnable.get();
                }
        }
        if ((dirtyFlags & 0xc200L) != 0) {
                ObservableField<String> viewModelInputText = null;
                if (viewModelObj != null) {
                    // Id 9 reads priceCap, the same field editTextListener writes, so typed text
                    // comes back here on the next rebind.
                    viewModelInputText = viewModelObj.priceCap;
                }
                updateRegistration(9, viewModelInputText);
                if (viewModelInputText != null) {
                    viewModelInputTextGetValue = viewModelInputText.get();
                }
        }
        if ((dirtyFlags & 0xc400L) != 0) {
                ObservableField<String> viewModelSecondHint = null;
                if (viewModelObj != null) {
                    viewModelSecondHint = viewModelObj.activateAlertTitle;
                }
                updateRegistration(10, viewModelSecondHint);
                if (viewModelSecondHint != null) {
                    viewModelSecondHintGetValue = viewModelSecondHint.get();
                }
        }
        if ((dirtyFlags & 0xc800L) != 0) {
                ObservableField<String> viewModelRepeatedAlertsLabel = null;
                if (viewModelObj != null) {
                    viewModelRepeatedAlertsLabel = viewModelObj.repeatedAlertsLabel;
                }
                updateRegistration(11, viewModelRepeatedAlertsLabel);
                if (viewModelRepeatedAlertsLabel != null) {
                    viewModelRepeatedAlertsLabelGetValue = viewModelRepeatedAlertsLabel.get();
                }
        }
        // Mask 0xd000 is bit 0x1000 (id 12, myAlertsTitle) plus the two shared bits.
        if ((dirtyFlags & 0xd000L) != 0) {
                ObservableField<String> viewModelPriceFallName = null;
                if (viewModelObj != null) {
                    viewModelPriceFallName = viewModelObj.myAlertsTitle;
                }
                updateRegistration(12, viewModelPriceFallName);
                if (viewModelPriceFallName != null) {
                    viewModelPriceFallNameGetValue = viewModelPriceFallName.get();
                }
        }
        if ((dirtyFlags & 0xe000L) != 0) {
                ObservableField<String> viewModelActionTitle = null;
                if (viewModelObj != null) {
                    viewModelActionTitle = viewModelObj.saveButtonLabel;
                }
                updateRegistration(13, viewModelActionTitle);
                if (viewModelActionTitle != null) {
                    viewModelActionTitleGetValue = viewModelActionTitle.get();
                }
        }
        // Wires six views to their commands. A null command, such as when the model is null, is
        // passed to the adapter unchanged.
        if ((dirtyFlags & 0xc000L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconImage, viewModelFinishCmd, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleText, viewModelPriceFallNameCmd, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.valueText, viewModelSwitchChangeCmd, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.actionText, viewModelButtonClickCmd, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.subText, viewModelPriceAlert, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.priceCapText, viewModelPriceFallCmd, false);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            // titleText shows myAlertsTitle and, above, opens openAlertsCommand on click.
            TextViewBindingAdapter.setText(this.titleText, viewModelPriceFallNameGetValue);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            // Both edit fields share the enterPriceHint text as their hint.
            this.inputField.setHint(viewModelPriceFalseGetValue);
            this.secondInputField.setHint(viewModelPriceFalseGetValue);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            // Pushes priceCap into inputField; editTextListener carries edits in the other
            // direction.
            TextViewBindingAdapter.setText(this.inputField, viewModelInputTextGetValue);
        }
        if ((dirtyFlags & 0x8000L) != 0) {
            // two-way text listeners are attached once, on the full rebind
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, editTextListener);
            TextViewBindingAdapter.setTextWatcher(this.secondInputField, null, null, null, secondEditTextListener);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            // Both label views show the same tradeCoin value.
            TextViewBindingAdapter.setText(this.labelText, viewModelPriceActiveGetValue);
            TextViewBindingAdapter.setText(this.secondLabelText, viewModelPriceActiveGetValue);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelRepeatedHintTEditGetValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            // actionText is enabled only while activateEnabled is true.
            this.actionText.setEnabled(viewModelActionEnableGetValue);
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            // actionText takes its label from saveButtonLabel, its click from saveCommand and its
            // enabled state from activateEnabled.
            TextViewBindingAdapter.setText(this.actionText, viewModelActionTitleGetValue);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            // hintText shows priceAlertTitle.
            TextViewBindingAdapter.setText(this.hintText, viewModelTitleTextGetValue);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            // subText shows repeatedAlertsLabel and is clicked through
            // toggleRepeatedAlertsCommand.
            TextViewBindingAdapter.setText(this.subText, viewModelRepeatedAlertsLabelGetValue);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            TextViewBindingAdapter.setText(this.captionText, viewModelCurrentPriceGetValue);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            // tipText shows activateAlertTitle.
            TextViewBindingAdapter.setText(this.tipText, viewModelSecondHintGetValue);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            TextViewBindingAdapter.setText(this.unitText, viewModelSecondLabelGetValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            // priceCapText shows priceFloorLabel and is clicked through togglePriceFloorCommand.
            TextViewBindingAdapter.setText(this.priceCapText, viewModelPriceFallGetValue);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            // secondInputField text comes from priceFloor, the field secondEditTextListener writes
            // back to.
            TextViewBindingAdapter.setText(this.secondInputField, viewModelPriceFalseErrorGetValue);
        }
    }
}
