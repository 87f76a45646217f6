/*
 * Binds a form layout to a SellWithdrawViewModel in both directions: view model observables drive
 * text, hints, enabled states, visibility, a background, an image and click commands, and three
 * inverse listeners copy typed text back into phoneOtp, mailOtp and amountInput. The constructor
 * maps the views and calls invalidateAll. Each later change reaches onFieldChange, which sets one
 * bit per observable in mDirtyFlags and asks for a rebind. executeBindings then takes and clears
 * those bits, re-reads and re-registers only the affected observables, and touches only the views
 * tied to them. mDirtyFlags is the shared state and is always read or written under
 * synchronized(this). Every mask also includes the view model bit and the full-rebind bit, so
 * either one refreshes everything.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;
import app.evrerix.SellWithdrawViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearEditText;

/**
 * Extends AccountFormBinding, which declares the viewModel field, the three input fields,
 * rootLayout1, clearIcon, the two panels and the labels that are used here but not declared here.
 * This class adds the remaining views, the dirty-bit bookkeeping and the write-back listeners.
 */
public class FormFragmentBinding extends AccountFormBinding {
    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Lets mapBindings find two views by id instead of by binding tag: R.id.tv_status lands in
     * slot 31 and R.id.ll_num in slot 32. Those two slots are handed to the superclass
     * constructor.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;

    // writes the text of accountInput back into viewModel.phoneOtp
    private InverseBindingListener firstInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newValue = TextViewBindingAdapter.getTextString(FormFragmentBinding.this.accountInput);
            // viewModel
            SellWithdrawViewModel viewModel = FormFragmentBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneOtp
            ObservableField<String> viewModelPhoneOtp = null;
            // viewModel.phoneOtp != null
            boolean viewModelPhoneOtpJavaLangObjectNull = false;

            // The view model is read when the text changes, not when the listener was built. After
            // setViewModel the text therefore lands in the new model's phoneOtp. With a null model
            // or a null phoneOtp, the typed text is dropped without error.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhoneOtp = viewModel.phoneOtp;

                viewModelPhoneOtpJavaLangObjectNull = (viewModelPhoneOtp) != (null);
                if (viewModelPhoneOtpJavaLangObjectNull) {

                    // Setting phoneOtp notifies local slot 4, so executeBindings sets the same
                    // string back on accountInput. The binding adapter's setText leaves an
                    // unchanged value alone, which keeps this round trip from disturbing the text
                    // being typed.
                    viewModelPhoneOtp.set(((java.lang.String) (newValue)));
                }
            }
        }
    };
    // writes the text of codeInput back into viewModel.mailOtp
    private InverseBindingListener secondInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newValue = TextViewBindingAdapter.getTextString(FormFragmentBinding.this.codeInput);
            // viewModel
            SellWithdrawViewModel viewModel = FormFragmentBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mailOtp
            ObservableField<String> viewModelMailOtp = null;
            // viewModel.mailOtp != null
            boolean viewModelMailOtpJavaLangObjectNull = false;

            // Same rule as the accountInput listener: if the current view model or its mailOtp is
            // null, the text from codeInput is not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMailOtp = viewModel.mailOtp;

                viewModelMailOtpJavaLangObjectNull = (viewModelMailOtp) != (null);
                if (viewModelMailOtpJavaLangObjectNull) {

                    // mailOtp is registered in slot 1, so this set raises bit 0x2 and codeInput is
                    // rebound with the string it already shows.
                    viewModelMailOtp.set(((java.lang.String) (newValue)));
                }
            }
        }
    };
    // writes the text of passwordInput back into viewModel.amountInput
    private InverseBindingListener thirdInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newValue = TextViewBindingAdapter.getTextString(FormFragmentBinding.this.passwordInput);
            // viewModel
            SellWithdrawViewModel viewModel = FormFragmentBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.amountInput
            ObservableField<String> viewModelAmountInput = null;
            // viewModel.amountInput != null
            boolean viewModelAmountInputJavaLangObjectNull = false;

            // If the current view model or its amountInput is null, the text typed into
            // passwordInput is discarded.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelAmountInput = viewModel.amountInput;

                viewModelAmountInputJavaLangObjectNull = (viewModelAmountInput) != (null);
                if (viewModelAmountInputJavaLangObjectNull) {

                    // amountInput is registered in slot 31, so this set raises bit 0x80000000 and
                    // rebinds passwordInput, again with matching text.
                    viewModelAmountInput.set(((java.lang.String) (newValue)));
                }
            }
        }
    };
    static {
        // Runs once per class load, before any instance exists. Both values are read only by the
        // public constructor's mapBindings call.
        includedLayouts = null;
        // The slot numbers here must stay inside the 33-slot array sized in the public
        // constructor, and must match the casts done on bindings[31] and bindings[32].
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_status, 31);
        viewIdMap.put(R.id.ll_num, 32);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout5;
    /**
     * Slot 1. It shows bindCardText, runs bankFragmentCommand on click, and is visible exactly
     * when rootLayout1 is hidden, since both take their visibility from hasBanks.
     */
    @NonNull
    private final TextView sideText;
    /**
     * Slot 10; shows availableBalanceText.
     */
    @NonNull
    private final TextView titleText;
    /**
     * Slot 11; shows balanceText.
     */
    @NonNull
    private final TextView subtitleText;
    /**
     * Slot 12; shows amountLabelText.
     */
    @NonNull
    private final TextView numberText;
    /**
     * Slot 13. It shows amountLimitText, and a click runs toggleExpandCommand.
     */
    @NonNull
    private final TextView priceText;
    /**
     * Slot 16; shows cashAmountText.
     */
    @NonNull
    private final TextView hintText;
    /**
     * Slot 17; shows feeText from the view model, not the view field that shares that name.
     */
    @NonNull
    private final TextView valueText;
    /**
     * Slot 18; shows receiveAmount.
     */
    @NonNull
    private final TextView amountText;
    /**
     * Slot 19; shows yuanSymbolText, the same value unitText shows.
     */
    @NonNull
    private final TextView balanceText;
    /**
     * Slot 23. Its text comes from phoneOtpButtonText and its enabled state from phoneOtpEnabled,
     * and a click runs sendPhoneOtpCommand.
     */
    @NonNull
    private final TextView confirmButton;
    /**
     * Slot 24. Its text comes from mailOtpLabel, and it is visible only while hasEmail is true.
     */
    @NonNull
    private final TextView feeText;
    /**
     * Slot 27. Its text comes from mailOtpButtonText and its enabled state from mailOtpEnabled,
     * and a click runs sendMailOtpCommand.
     */
    @NonNull
    private final TextView cancelButton;
    /**
     * Slot 28. It shows the view model's hintText, and a click runs toggleCommand.
     */
    @NonNull
    private final TextView tipText;
    /**
     * Slot 29. Its text comes from placeOrderText and its enabled state from submitEnabled, and a
     * click runs bankPickCommand.
     */
    @NonNull
    private final AlphaTextView actionButton;
    /**
     * Slot 30. It shows sellHistoryText and is visible only while orderListEmpty is true.
     */
    @NonNull
    private final TextView errorText;
    /**
     * Slot 7; shows currentPriceText.
     */
    @NonNull
    private final TextView limitText;
    /**
     * Slot 8; shows usdtRate.
     */
    @NonNull
    private final TextView rateText;
    /**
     * Slot 9; shows yuanSymbolText alongside balanceText.
     */
    @NonNull
    private final TextView unitText;

    /**
     * mapBindings walks root and fills an array of 33 slots, indices 0 to 32. Views are placed by
     * their binding tags, or by viewIdMap for slots 31 and 32. Any slot index used below must stay
     * under 33.
     */
    public FormFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, includedLayouts, viewIdMap));
    }
    /**
     * The 36 passed up matches the local observable slots 0 to 35 that onFieldChange dispatches on
     * and that executeBindings registers. The casts below must agree with the view types the
     * layout actually puts in each slot, or construction fails with a ClassCastException.
     */
    private FormFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 36
            , (ConstraintLayout) bindings[2]
            , (ClearEditText) bindings[22]
            , (ClearEditText) bindings[26]
            , (ClearEditText) bindings[15]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[32]
            , (RelativeLayout) bindings[25]
            , (RelativeLayout) bindings[21]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[20]
            , (TextView) bindings[31]
            , (TextView) bindings[14]
            );
        // Clears the tags that mapBindings used to locate each view, so those tags are free again.
        // The views from slots 31 and 32 were found through viewIdMap and are not cleared here.
        this.rootLayout1.setTag(null);
        this.accountInput.setTag(null);
        this.codeInput.setTag(null);
        this.passwordInput.setTag(null);
        this.clearIcon.setTag(null);
        // Views held only by this class are cast out of their slots and untagged in the same way.
        this.rootLayout5 = (LinearLayout) bindings[0];
        this.rootLayout5.setTag(null);
        this.sideText = (TextView) bindings[1];
        this.sideText.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[11];
        this.subtitleText.setTag(null);
        this.numberText = (TextView) bindings[12];
        this.numberText.setTag(null);
        this.priceText = (TextView) bindings[13];
        this.priceText.setTag(null);
        this.hintText = (TextView) bindings[16];
        this.hintText.setTag(null);
        this.valueText = (TextView) bindings[17];
        this.valueText.setTag(null);
        this.amountText = (TextView) bindings[18];
        this.amountText.setTag(null);
        this.balanceText = (TextView) bindings[19];
        this.balanceText.setTag(null);
        this.confirmButton = (TextView) bindings[23];
        this.confirmButton.setTag(null);
        this.feeText = (TextView) bindings[24];
        this.feeText.setTag(null);
        this.cancelButton = (TextView) bindings[27];
        this.cancelButton.setTag(null);
        this.tipText = (TextView) bindings[28];
        this.tipText.setTag(null);
        this.actionButton = (AlphaTextView) bindings[29];
        this.actionButton.setTag(null);
        this.errorText = (TextView) bindings[30];
        this.errorText.setTag(null);
        this.limitText = (TextView) bindings[7];
        this.limitText.setTag(null);
        this.rateText = (TextView) bindings[8];
        this.rateText.setTag(null);
        this.unitText = (TextView) bindings[9];
        this.unitText.setTag(null);
        this.panelLeft.setTag(null);
        this.panelRight.setTag(null);
        this.labelFirst.setTag(null);
        this.labelSecond.setTag(null);
        this.labelThird.setTag(null);
        this.labelFourth.setTag(null);
        this.labelSixth.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The field initializer left mDirtyFlags at -1; this replaces it with bit 37 alone.
        // Because every update mask includes bit 37, the first pass fills every view and is the
        // pass that installs the three write-back listeners.
        invalidateAll();
    }

    /**
     * Forces a complete refresh. The result is the same as constructing the binding, minus the
     * view mapping.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Earlier partial bits need not survive, because bit 37
                // makes every section in executeBindings run.
                mDirtyFlags = 0x2000000000L;
        }
        // Only schedules the work; views change when executeBindings runs, not before this method
        // returns.
        requestRebind();
    }

    /**
     * Reports true while any bit is still set, whether from onFieldChange, setViewModel or
     * invalidateAll. executeBindings clears the flags at the start of a pass, so this returns
     * false from then on unless a new change arrives.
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
     * Accepts only BR.viewModel and returns false for any other id, leaving the value unused. A
     * value that is not a SellWithdrawViewModel fails the cast; a null passes and clears the
     * model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SellWithdrawViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 36, which every section mask in executeBindings includes. A new model therefore
     * re-reads and re-registers all 36 observables and picks up its commands and amountWatcher. It
     * does not set bit 37, so the write-back listeners are not reinstalled; they read viewModel at
     * each change anyway. Listeners on property id 15 are notified before the rebind request.
     */
    public void setViewModel(@Nullable SellWithdrawViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000000000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change, with the slot it was registered in.
     * Each case casts to the type registered in that slot in executeBindings, such as
     * ObservableBoolean for 8, 25, 27 to 30 and 34, and ObservableField<Drawable> for 18.
     * Returning true asks for a rebind; any slot outside 0 to 35 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAccountChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onInputChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onCodeChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onTotalTextChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onPhoneOtpChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 6 :
                return onEmailChanged((ObservableField<String>) object, fieldId);
            case 7 :
                return onSearchChanged((ObservableField<String>) object, fieldId);
            case 8 :
                return onVisibleChanged((ObservableBoolean) object, fieldId);
            case 9 :
                return onTipChanged((ObservableField<String>) object, fieldId);
            case 10 :
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 11 :
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 12 :
                return onLabelChanged((ObservableField<String>) object, fieldId);
            case 13 :
                return onDescriptionChanged((ObservableField<String>) object, fieldId);
            case 14 :
                return onAmountChanged((ObservableField<String>) object, fieldId);
            case 15 :
                return onBalanceChanged((ObservableField<String>) object, fieldId);
            case 16 :
                return onPhoneChanged((ObservableField<String>) object, fieldId);
            case 17 :
                return onLimitChanged((ObservableField<String>) object, fieldId);
            case 18 :
                return onIconChanged((ObservableField<Drawable>) object, fieldId);
            case 19 :
                return onValueChanged((ObservableField<String>) object, fieldId);
            case 20 :
                return onFeeChanged((ObservableField<String>) object, fieldId);
            case 21 :
                return onRateChanged((ObservableField<String>) object, fieldId);
            case 22 :
                return onNoteChanged((ObservableField<String>) object, fieldId);
            case 23 :
                return onSymbolChanged((ObservableField<String>) object, fieldId);
            case 24 :
                return onErrorChanged((ObservableField<String>) object, fieldId);
            case 25 :
                return onActiveChanged((ObservableBoolean) object, fieldId);
            case 26 :
                return onHeaderChanged((ObservableField<String>) object, fieldId);
            case 27 :
                return onTotalChanged((ObservableBoolean) object, fieldId);
            case 28 :
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 29 :
                return onSwitchChanged((ObservableBoolean) object, fieldId);
            case 30 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 31 :
                return onUnitChanged((ObservableField<String>) object, fieldId);
            case 32 :
                return onPriceChanged((ObservableField<String>) object, fieldId);
            case 33 :
                return onStatusChanged((ObservableField<String>) object, fieldId);
            case 34 :
                return onDetailChanged((ObservableBoolean) object, fieldId);
            case 35 :
                return onMessageChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds viewModel.bankLogo. A whole-object change (fieldId 0, what ObservableField.set
     * reports) sets bit 0x1, which reloads bankLogo and the clearIcon image. Any other fieldId
     * returns false and nothing is redrawn.
     */
    private boolean onAccountChanged(ObservableField<String> ViewModelAccount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 holds viewModel.mailOtp. Bit 0x2 rebinds codeInput's text, including the change
     * codeInput's own write-back listener makes.
     */
    private boolean onInputChanged(ObservableField<String> ViewModelInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 holds viewModel.enterPhoneOtpText. Bit 0x4 updates only the hint of accountInput, not
     * its text.
     */
    private boolean onCodeChanged(ObservableField<String> ViewModelCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 holds viewModel.receiveAmount. Bit 0x8 refreshes amountText.
     */
    private boolean onTotalTextChanged(ObservableField<String> ViewModelTotalText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4 holds viewModel.phoneOtp. Bit 0x10 sets accountInput's text; when the change came
     * from typing, the text already matches and setText leaves the view alone.
     */
    private boolean onPhoneOtpChanged(ObservableField<String> ViewModelPhoneOtp, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5 holds viewModel.placeOrderText. Bit 0x20 refreshes actionButton's label.
     */
    private boolean onTitleChanged(ObservableField<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6 holds viewModel.amountLimitText. Bit 0x40 refreshes priceText.
     */
    private boolean onEmailChanged(ObservableField<String> ViewModelEmail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7 holds viewModel.mailOtpButtonText. Bit 0x80 refreshes cancelButton's label.
     */
    private boolean onSearchChanged(ObservableField<String> ViewModelSearch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8 holds the ObservableBoolean viewModel.hasBanks. Bit 0x100 recomputes two opposite
     * visibilities, one for rootLayout1 and one for sideText.
     */
    private boolean onVisibleChanged(ObservableBoolean ViewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 9 holds viewModel.mailOtpLabel. Bit 0x200 refreshes feeText's text; its visibility
     * comes from slot 34.
     */
    private boolean onTipChanged(ObservableField<String> ViewModelTip, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 10 holds viewModel.phoneOtpLabel. Bit 0x400 refreshes labelFourth's text; its
     * visibility comes from slot 29.
     */
    private boolean onSubtitleChanged(ObservableField<String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 11 holds viewModel.hintText. Bit 0x800 refreshes tipText.
     */
    private boolean onNameChanged(ObservableField<String> ViewModelName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 12 holds viewModel.balanceText. Bit 0x1000 refreshes subtitleText.
     */
    private boolean onLabelChanged(ObservableField<String> ViewModelLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 13 holds viewModel.feeText. Bit 0x2000 refreshes valueText.
     */
    private boolean onDescriptionChanged(ObservableField<String> ViewModelDescription, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 14 holds viewModel.amountLabelText. Bit 0x4000 refreshes numberText.
     */
    private boolean onAmountChanged(ObservableField<String> ViewModelAmount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 15 holds viewModel.yuanSymbolText. Bit 0x8000 refreshes both balanceText and unitText
     * from the one value.
     */
    private boolean onBalanceChanged(ObservableField<String> ViewModelBalance, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 16 holds viewModel.sellHistoryText. Bit 0x10000 refreshes errorText's text.
     */
    private boolean onPhoneChanged(ObservableField<String> ViewModelPhone, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 17 holds viewModel.bankName. Bit 0x20000 refreshes labelThird.
     */
    private boolean onLimitChanged(ObservableField<String> ViewModelLimit, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 18 holds the ObservableField<Drawable> viewModel.bankBackground. Bit 0x40000 resets
     * rootLayout1's background, which becomes the drawable or null.
     */
    private boolean onIconChanged(ObservableField<Drawable> ViewModelIcon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 19 holds viewModel.availableBalanceText. Bit 0x80000 refreshes titleText.
     */
    private boolean onValueChanged(ObservableField<String> ViewModelValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 20 holds viewModel.usdtRate. Bit 0x100000 refreshes rateText.
     */
    private boolean onFeeChanged(ObservableField<String> ViewModelFee, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 21 holds viewModel.enterMailOtpText. Bit 0x200000 updates codeInput's hint only.
     */
    private boolean onRateChanged(ObservableField<String> ViewModelRate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x200000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 22 holds viewModel.currentPriceText. Bit 0x400000 refreshes limitText.
     */
    private boolean onNoteChanged(ObservableField<String> ViewModelNote, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x400000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 23 holds viewModel.dfcSymbolText. Bit 0x800000 refreshes labelSixth.
     */
    private boolean onSymbolChanged(ObservableField<String> ViewModelSymbol, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x800000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 24 holds viewModel.phoneOtpButtonText. Bit 0x1000000 refreshes confirmButton's label.
     */
    private boolean onErrorChanged(ObservableField<String> ViewModelError, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 25 holds the ObservableBoolean viewModel.mailOtpEnabled. Bit 0x2000000 toggles
     * cancelButton's enabled state.
     */
    private boolean onActiveChanged(ObservableBoolean ViewModelActive, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 26 holds viewModel.cardNumber. Bit 0x4000000 refreshes labelSecond.
     */
    private boolean onHeaderChanged(ObservableField<String> ViewModelHeader, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 27 holds the ObservableBoolean viewModel.submitEnabled. Bit 0x8000000 toggles
     * actionButton's enabled state.
     */
    private boolean onTotalChanged(ObservableBoolean ViewModelTotal, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 28 holds the ObservableBoolean viewModel.phoneOtpEnabled. Bit 0x10000000 toggles
     * confirmButton's enabled state.
     */
    private boolean onLoadingChanged(ObservableBoolean ViewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 29 holds the ObservableBoolean viewModel.hasPhone. Bit 0x20000000 shows or hides
     * panelRight and labelFourth together.
     */
    private boolean onSwitchChanged(ObservableBoolean ViewModelSwitch, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 30 holds the ObservableBoolean viewModel.orderListEmpty. Bit 0x40000000 shows or hides
     * errorText.
     */
    private boolean onEnabledChanged(ObservableBoolean ViewModelEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 31 holds viewModel.amountInput. Bit 0x80000000 sets passwordInput's text, the field
     * whose write-back listener feeds amountInput.
     */
    private boolean onUnitChanged(ObservableField<String> ViewModelUnit, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 32 holds viewModel.bindCardText. Bit 0x100000000 refreshes sideText's text.
     */
    private boolean onPriceChanged(ObservableField<String> ViewModelPrice, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 33 holds viewModel.bankAddress. Bit 0x200000000 refreshes labelFirst.
     */
    private boolean onStatusChanged(ObservableField<String> ViewModelStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 34 holds the ObservableBoolean viewModel.hasEmail. Bit 0x400000000 shows or hides
     * feeText and panelLeft together.
     */
    private boolean onDetailChanged(ObservableBoolean ViewModelDetail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 35 holds viewModel.cashAmountText. Bit 0x800000000 refreshes hintText, the view, not
     * the view model field of that name.
     */
    private boolean onMessageChanged(ObservableField<String> ViewModelMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Works in two phases. First, each section whose mask matches reads one observable,
     * re-registers it in its slot and keeps its value. Then each view update runs under the same
     * mask as its source. A mask is the observable's own bit plus 0x3000000000 (bits 36 and 37),
     * so a new model or a full rebind runs every section. A single observable change runs only its
     * own.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets a fresh bit and causes another pass instead of being wiped out by a late clear.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps the whole pass on one model, even if setViewModel runs on another
        // thread meanwhile.
        SellWithdrawViewModel viewModel = this.viewModel;
        // These locals keep null, false or 0 unless their section runs and finds a non-null model
        // and observable. A missing source therefore binds as null text or a disabled view.
        BindingCommand viewModelBankSelectCommand = null;
        BindingCommand viewModelBankPickCommand = null;
        BindingCommand viewModelBankFragmentCommand = null;
        BindingCommand viewModelToggleCommand = null;
        BindingCommand viewModelToggleExpandCommand = null;
        BindingCommand viewModelSendPhoneOtpCommand = null;
        BindingCommand viewModelSendMailOtpCommand = null;
        TextWatcher viewModelAmountWatcher = null;
        java.lang.String viewModelBankLogoGet = null;
        java.lang.String viewModelMailOtpGet = null;
        java.lang.String viewModelEnterPhoneOtpTextGet = null;
        java.lang.String viewModelReceiveAmountGet = null;
        java.lang.String viewModelPhoneOtpGet = null;
        java.lang.String viewModelPlaceOrderTextGet = null;
        java.lang.String viewModelAmountLimitTextGet = null;
        java.lang.String viewModelMailOtpButtonTextGet = null;
        int viewModelHasBanksViewVISIBLEViewGONE = 0;
        int viewModelHasBanksViewGONEViewVISIBLE = 0;
        java.lang.String viewModelMailOtpLabelGet = null;
        java.lang.String viewModelPhoneOtpLabelGet = null;
        java.lang.String viewModelHintTextGet = null;
        java.lang.String viewModelBalanceTextGet = null;
        java.lang.String viewModelFeeTextGet = null;
        java.lang.String viewModelAmountLabelTextGet = null;
        java.lang.String viewModelYuanSymbolTextGet = null;
        java.lang.String viewModelSellHistoryTextGet = null;
        java.lang.String viewModelBankNameGet = null;
        Drawable viewModelBankBackgroundGet = null;
        java.lang.String viewModelAvailableBalanceTextGet = null;
        java.lang.String viewModelUsdtRateGet = null;
        java.lang.String viewModelEnterMailOtpTextGet = null;
        java.lang.String viewModelCurrentPriceTextGet = null;
        java.lang.String viewModelDfcSymbolTextGet = null;
        java.lang.String viewModelPhoneOtpButtonTextGet = null;
        boolean viewModelMailOtpEnabledGet = false;
        java.lang.String viewModelCardNumberGet = null;
        boolean viewModelSubmitEnabledGet = false;
        boolean viewModelPhoneOtpEnabledGet = false;
        int viewModelHasPhoneViewVISIBLEViewGONE = 0;
        int viewModelOrderListEmptyViewVISIBLEViewGONE = 0;
        java.lang.String viewModelAmountInputGet = null;
        java.lang.String viewModelBindCardTextGet = null;
        java.lang.String viewModelBankAddressGet = null;
        int viewModelHasEmailViewVISIBLEViewGONE = 0;
        java.lang.String viewModelCashAmountTextGet = null;

        // Mask 0x3fffffffff covers bits 0 to 37. With none of them set, the read phase is skipped;
        // the update phase below uses the same bits, so it does nothing either.
        if ((dirtyFlags & 0x3fffffffffL) != 0) {

            // Example: bankLogo.set(...) triggers slot 0, so dirtyFlags is 0x1. This section runs,
            // since 0x1 & 0x3000000001 is nonzero, as does the clearIcon update near the end.
            // Sections such as mailOtp's (0x3000000002) are skipped.
            if ((dirtyFlags & 0x3000000001L) != 0) {
                ObservableField<String> viewModelBankLogo = null;
                if (viewModel != null) {
                    // read viewModel.bankLogo
                    viewModelBankLogo = viewModel.bankLogo;
                }
                // Points slot 0 at the current observable, so its later changes call onFieldChange
                // with id 0. A null here, from a null model or field, leaves slot 0 listening to
                // nothing.
                updateRegistration(0, viewModelBankLogo);
                if (viewModelBankLogo != null) {
                    viewModelBankLogoGet = viewModelBankLogo.get();
                }
            }
            // The commands and amountWatcher are plain fields, not observables, so nothing
            // registers them. They are read only on a new model or a full rebind, and a later
            // reassignment inside the model is not seen until one of those happens.
            if ((dirtyFlags & 0x3000000000L) != 0) {
                if (viewModel != null) {
                    viewModelSendPhoneOtpCommand = viewModel.sendPhoneOtpCommand;
                    viewModelAmountWatcher = viewModel.amountWatcher;
                    viewModelBankFragmentCommand = viewModel.bankFragmentCommand;
                    viewModelToggleCommand = viewModel.toggleCommand;
                    viewModelToggleExpandCommand = viewModel.toggleExpandCommand;
                    viewModelSendMailOtpCommand = viewModel.sendMailOtpCommand;
                    viewModelBankSelectCommand = viewModel.bankSelectCommand;
                    viewModelBankPickCommand = viewModel.bankPickCommand;
                }
            }
            // mailOtp is both shown in codeInput and written by secondInputListener, so this slot
            // closes the two-way loop for that field.
            if ((dirtyFlags & 0x3000000002L) != 0) {
                ObservableField<String> viewModelMailOtp = null;
                if (viewModel != null) {
                    // read viewModel.mailOtp
                    viewModelMailOtp = viewModel.mailOtp;
                }
                updateRegistration(1, viewModelMailOtp);
                if (viewModelMailOtp != null) {
                    viewModelMailOtpGet = viewModelMailOtp.get();
                }
            }
            if ((dirtyFlags & 0x3000000004L) != 0) {
                ObservableField<String> viewModelEnterPhoneOtpText = null;
                if (viewModel != null) {
                    // read viewModel.enterPhoneOtpText
                    viewModelEnterPhoneOtpText = viewModel.enterPhoneOtpText;
                }
                updateRegistration(2, viewModelEnterPhoneOtpText);
                if (viewModelEnterPhoneOtpText != null) {
                    viewModelEnterPhoneOtpTextGet = viewModelEnterPhoneOtpText.get();
                }
            }
            if ((dirtyFlags & 0x3000000008L) != 0) {
                ObservableField<String> viewModelReceiveAmount = null;
                if (viewModel != null) {
                    // read viewModel.receiveAmount
                    viewModelReceiveAmount = viewModel.receiveAmount;
                }
                updateRegistration(3, viewModelReceiveAmount);
                if (viewModelReceiveAmount != null) {
                    viewModelReceiveAmountGet = viewModelReceiveAmount.get();
                }
            }
            if ((dirtyFlags & 0x3000000010L) != 0) {
                ObservableField<String> viewModelPhoneOtp = null;
                if (viewModel != null) {
                    // read viewModel.phoneOtp
                    viewModelPhoneOtp = viewModel.phoneOtp;
                }
                updateRegistration(4, viewModelPhoneOtp);
                if (viewModelPhoneOtp != null) {
                    viewModelPhoneOtpGet = viewModelPhoneOtp.get();
                }
            }
            if ((dirtyFlags & 0x3000000020L) != 0) {
                ObservableField<String> viewModelPlaceOrderText = null;
                if (viewModel != null) {
                    // read viewModel.placeOrderText
                    viewModelPlaceOrderText = viewModel.placeOrderText;
                }
                updateRegistration(5, viewModelPlaceOrderText);
                if (viewModelPlaceOrderText != null) {
                    viewModelPlaceOrderTextGet = viewModelPlaceOrderText.get();
                }
            }
            if ((dirtyFlags & 0x3000000040L) != 0) {
                ObservableField<String> viewModelAmountLimitText = null;
                if (viewModel != null) {
                    // read viewModel.amountLimitText
                    viewModelAmountLimitText = viewModel.amountLimitText;
                }
                updateRegistration(6, viewModelAmountLimitText);
                if (viewModelAmountLimitText != null) {
                    viewModelAmountLimitTextGet = viewModelAmountLimitText.get();
                }
            }
            if ((dirtyFlags & 0x3000000080L) != 0) {
                ObservableField<String> viewModelMailOtpButtonText = null;
                if (viewModel != null) {
                    // read viewModel.mailOtpButtonText
                    viewModelMailOtpButtonText = viewModel.mailOtpButtonText;
                }
                updateRegistration(7, viewModelMailOtpButtonText);
                if (viewModelMailOtpButtonText != null) {
                    viewModelMailOtpButtonTextGet = viewModelMailOtpButtonText.get();
                }
            }
            // hasBanks feeds two opposite visibilities, computed together in this section so that
            // they always disagree.
            if ((dirtyFlags & 0x3000000100L) != 0) {
                ObservableBoolean viewModelHasBanks = null;
                boolean viewModelHasBanksGet = false;
                if (viewModel != null) {
                    // read viewModel.hasBanks
                    viewModelHasBanks = viewModel.hasBanks;
                }
                updateRegistration(8, viewModelHasBanks);
                if (viewModelHasBanks != null) {
                    viewModelHasBanksGet = viewModelHasBanks.get();
                }
                if ((dirtyFlags & 0x3000000100L) != 0) {
                    if (viewModelHasBanksGet) {
                            dirtyFlags |= 0x8000000000L;
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                            dirtyFlags |= 0x100000000000L;
                    }
                }
                // Example: hasBanks true gives rootLayout1 VISIBLE and sideText GONE; false, or a
                // null hasBanks or model, gives rootLayout1 GONE and sideText VISIBLE.
                viewModelHasBanksViewVISIBLEViewGONE = ((viewModelHasBanksGet) ? (View.VISIBLE) : (View.GONE));
                viewModelHasBanksViewGONEViewVISIBLE = ((viewModelHasBanksGet) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x3000000200L) != 0) {
                ObservableField<String> viewModelMailOtpLabel = null;
                if (viewModel != null) {
                    // read viewModel.mailOtpLabel
                    viewModelMailOtpLabel = viewModel.mailOtpLabel;
                }
                updateRegistration(9, viewModelMailOtpLabel);
                if (viewModelMailOtpLabel != null) {
                    viewModelMailOtpLabelGet = viewModelMailOtpLabel.get();
                }
            }
            if ((dirtyFlags & 0x3000000400L) != 0) {
                ObservableField<String> viewModelPhoneOtpLabel = null;
                if (viewModel != null) {
                    // read viewModel.phoneOtpLabel
                    viewModelPhoneOtpLabel = viewModel.phoneOtpLabel;
                }
                updateRegistration(10, viewModelPhoneOtpLabel);
                if (viewModelPhoneOtpLabel != null) {
                    viewModelPhoneOtpLabelGet = viewModelPhoneOtpLabel.get();
                }
            }
            if ((dirtyFlags & 0x3000000800L) != 0) {
                ObservableField<String> viewModelHintText = null;
                if (viewModel != null) {
                    // read viewModel.hintText
                    viewModelHintText = viewModel.hintText;
                }
                updateRegistration(11, viewModelHintText);
                if (viewModelHintText != null) {
                    viewModelHintTextGet = viewModelHintText.get();
                }
            }
            if ((dirtyFlags & 0x3000001000L) != 0) {
                ObservableField<String> viewModelBalanceText = null;
                if (viewModel != null) {
                    // read viewModel.balanceText
                    viewModelBalanceText = viewModel.balanceText;
                }
                updateRegistration(12, viewModelBalanceText);
                if (viewModelBalanceText != null) {
                    viewModelBalanceTextGet = viewModelBalanceText.get();
                }
            }
            if ((dirtyFlags & 0x3000002000L) != 0) {
                ObservableField<String> viewModelFeeText = null;
                if (viewModel != null) {
                    // read viewModel.feeText
                    viewModelFeeText = viewModel.feeText;
                }
                updateRegistration(13, viewModelFeeText);
                if (viewModelFeeText != null) {
                    viewModelFeeTextGet = viewModelFeeText.get();
                }
            }
            if ((dirtyFlags & 0x3000004000L) != 0) {
                ObservableField<String> viewModelAmountLabelText = null;
                if (viewModel != null) {
                    // read viewModel.amountLabelText
                    viewModelAmountLabelText = viewModel.amountLabelText;
                }
                updateRegistration(14, viewModelAmountLabelText);
                if (viewModelAmountLabelText != null) {
                    viewModelAmountLabelTextGet = viewModelAmountLabelText.get();
                }
            }
            if ((dirtyFlags & 0x3000008000L) != 0) {
                ObservableField<String> viewModelYuanSymbolText = null;
                if (viewModel != null) {
                    // read viewModel.yuanSymbolText
                    viewModelYuanSymbolText = viewModel.yuanSymbolText;
                }
                updateRegistration(15, viewModelYuanSymbolText);
                if (viewModelYuanSymbolText != null) {
                    viewModelYuanSymbolTextGet = viewModelYuanSymbolText.get();
                }
            }
            if ((dirtyFlags & 0x3000010000L) != 0) {
                ObservableField<String> viewModelSellHistoryText = null;
                if (viewModel != null) {
                    // read viewModel.sellHistoryText
                    viewModelSellHistoryText = viewModel.sellHistoryText;
                }
                updateRegistration(16, viewModelSellHistoryText);
                if (viewModelSellHistoryText != null) {
                    viewModelSellHistoryTextGet = viewModelSellHistoryText.get();
                }
            }
            if ((dirtyFlags & 0x3000020000L) != 0) {
                ObservableField<String> viewModelBankName = null;
                if (viewModel != null) {
                    // read viewModel.bankName
                    viewModelBankName = viewModel.bankName;
                }
                updateRegistration(17, viewModelBankName);
                if (viewModelBankName != null) {
                    viewModelBankNameGet = viewModelBankName.get();
                }
            }
            if ((dirtyFlags & 0x3000040000L) != 0) {
                ObservableField<Drawable> viewModelBankBackground = null;
                if (viewModel != null) {
                    // read viewModel.bankBackground
                    viewModelBankBackground = viewModel.bankBackground;
                }
                updateRegistration(18, viewModelBankBackground);
                if (viewModelBankBackground != null) {
                    viewModelBankBackgroundGet = viewModelBankBackground.get();
                }
            }
            if ((dirtyFlags & 0x3000080000L) != 0) {
                ObservableField<String> viewModelAvailableBalanceText = null;
                if (viewModel != null) {
                    // read viewModel.availableBalanceText
                    viewModelAvailableBalanceText = viewModel.availableBalanceText;
                }
                updateRegistration(19, viewModelAvailableBalanceText);
                if (viewModelAvailableBalanceText != null) {
                    viewModelAvailableBalanceTextGet = viewModelAvailableBalanceText.get();
                }
            }
            if ((dirtyFlags & 0x3000100000L) != 0) {
                ObservableField<String> viewModelUsdtRate = null;
                if (viewModel != null) {
                    // read viewModel.usdtRate
                    viewModelUsdtRate = viewModel.usdtRate;
                }
                updateRegistration(20, viewModelUsdtRate);
                if (viewModelUsdtRate != null) {
                    viewModelUsdtRateGet = viewModelUsdtRate.get();
                }
            }
            if ((dirtyFlags & 0x3000200000L) != 0) {
                ObservableField<String> viewModelEnterMailOtpText = null;
                if (viewModel != null) {
                    // read viewModel.enterMailOtpText
                    viewModelEnterMailOtpText = viewModel.enterMailOtpText;
                }
                updateRegistration(21, viewModelEnterMailOtpText);
                if (viewModelEnterMailOtpText != null) {
                    viewModelEnterMailOtpTextGet = viewModelEnterMailOtpText.get();
                }
            }
            if ((dirtyFlags & 0x3000400000L) != 0) {
                ObservableField<String> viewModelCurrentPriceText = null;
                if (viewModel != null) {
                    // read viewModel.currentPriceText
                    viewModelCurrentPriceText = viewModel.currentPriceText;
                }
                updateRegistration(22, viewModelCurrentPriceText);
                if (viewModelCurrentPriceText != null) {
                    viewModelCurrentPriceTextGet = viewModelCurrentPriceText.get();
                }
            }
            if ((dirtyFlags & 0x3000800000L) != 0) {
                ObservableField<String> viewModelDfcSymbolText = null;
                if (viewModel != null) {
                    // read viewModel.dfcSymbolText
                    viewModelDfcSymbolText = viewModel.dfcSymbolText;
                }
                updateRegistration(23, viewModelDfcSymbolText);
                if (viewModelDfcSymbolText != null) {
                    viewModelDfcSymbolTextGet = viewModelDfcSymbolText.get();
                }
            }
            if ((dirtyFlags & 0x3001000000L) != 0) {
                ObservableField<String> viewModelPhoneOtpButtonText = null;
                if (viewModel != null) {
                    // read viewModel.phoneOtpButtonText
                    viewModelPhoneOtpButtonText = viewModel.phoneOtpButtonText;
                }
                updateRegistration(24, viewModelPhoneOtpButtonText);
                if (viewModelPhoneOtpButtonText != null) {
                    viewModelPhoneOtpButtonTextGet = viewModelPhoneOtpButtonText.get();
                }
            }
            if ((dirtyFlags & 0x3002000000L) != 0) {
                ObservableBoolean viewModelMailOtpEnabled = null;
                if (viewModel != null) {
                    // read viewModel.mailOtpEnabled
                    viewModelMailOtpEnabled = viewModel.mailOtpEnabled;
                }
                updateRegistration(25, viewModelMailOtpEnabled);
                if (viewModelMailOtpEnabled != null) {
                    viewModelMailOtpEnabledGet = viewModelMailOtpEnabled.get();
                }
            }
            if ((dirtyFlags & 0x3004000000L) != 0) {
                ObservableField<String> viewModelCardNumber = null;
                if (viewModel != null) {
                    // read viewModel.cardNumber
                    viewModelCardNumber = viewModel.cardNumber;
                }
                updateRegistration(26, viewModelCardNumber);
                if (viewModelCardNumber != null) {
                    viewModelCardNumberGet = viewModelCardNumber.get();
                }
            }
            if ((dirtyFlags & 0x3008000000L) != 0) {
                ObservableBoolean viewModelSubmitEnabled = null;
                if (viewModel != null) {
                    // read viewModel.submitEnabled
                    viewModelSubmitEnabled = viewModel.submitEnabled;
                }
                updateRegistration(27, viewModelSubmitEnabled);
                if (viewModelSubmitEnabled != null) {
                    viewModelSubmitEnabledGet = viewModelSubmitEnabled.get();
                }
            }
            if ((dirtyFlags & 0x3010000000L) != 0) {
                ObservableBoolean viewModelPhoneOtpEnabled = null;
                if (viewModel != null) {
                    // read viewModel.phoneOtpEnabled
                    viewModelPhoneOtpEnabled = viewModel.phoneOtpEnabled;
                }
                updateRegistration(28, viewModelPhoneOtpEnabled);
                if (viewModelPhoneOtpEnabled != null) {
                    viewModelPhoneOtpEnabledGet = viewModelPhoneOtpEnabled.get();
                }
            }
            // A null hasPhone or model reads as false, so panelRight and labelFourth are hidden.
            if ((dirtyFlags & 0x3020000000L) != 0) {
                ObservableBoolean viewModelHasPhone = null;
                boolean viewModelHasPhoneGet = false;
                if (viewModel != null) {
                    // read viewModel.hasPhone
                    viewModelHasPhone = viewModel.hasPhone;
                }
                updateRegistration(29, viewModelHasPhone);
                if (viewModelHasPhone != null) {
                    viewModelHasPhoneGet = viewModelHasPhone.get();
                }
                if ((dirtyFlags & 0x3020000000L) != 0) {
                    if (viewModelHasPhoneGet) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }
                viewModelHasPhoneViewVISIBLEViewGONE = ((viewModelHasPhoneGet) ? (View.VISIBLE) : (View.GONE));
            }
            // errorText is shown only when orderListEmpty is true; a missing observable hides it.
            if ((dirtyFlags & 0x3040000000L) != 0) {
                ObservableBoolean viewModelOrderListEmpty = null;
                boolean viewModelOrderListEmptyGet = false;
                if (viewModel != null) {
                    // read viewModel.orderListEmpty
                    viewModelOrderListEmpty = viewModel.orderListEmpty;
                }
                updateRegistration(30, viewModelOrderListEmpty);
                if (viewModelOrderListEmpty != null) {
                    viewModelOrderListEmptyGet = viewModelOrderListEmpty.get();
                }
                if ((dirtyFlags & 0x3040000000L) != 0) {
                    if (viewModelOrderListEmptyGet) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }
                viewModelOrderListEmptyViewVISIBLEViewGONE = ((viewModelOrderListEmptyGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x3080000000L) != 0) {
                ObservableField<String> viewModelAmountInput = null;
                if (viewModel != null) {
                    // read viewModel.amountInput
                    viewModelAmountInput = viewModel.amountInput;
                }
                updateRegistration(31, viewModelAmountInput);
                if (viewModelAmountInput != null) {
                    viewModelAmountInputGet = viewModelAmountInput.get();
                }
            }
            if ((dirtyFlags & 0x3100000000L) != 0) {
                ObservableField<String> viewModelBindCardText = null;
                if (viewModel != null) {
                    // read viewModel.bindCardText
                    viewModelBindCardText = viewModel.bindCardText;
                }
                updateRegistration(32, viewModelBindCardText);
                if (viewModelBindCardText != null) {
                    viewModelBindCardTextGet = viewModelBindCardText.get();
                }
            }
            if ((dirtyFlags & 0x3200000000L) != 0) {
                ObservableField<String> viewModelBankAddress = null;
                if (viewModel != null) {
                    // read viewModel.bankAddress
                    viewModelBankAddress = viewModel.bankAddress;
                }
                updateRegistration(33, viewModelBankAddress);
                if (viewModelBankAddress != null) {
                    viewModelBankAddressGet = viewModelBankAddress.get();
                }
            }
            // A false or missing hasEmail hides both feeText and panelLeft.
            if ((dirtyFlags & 0x3400000000L) != 0) {
                ObservableBoolean viewModelHasEmail = null;
                boolean viewModelHasEmailGet = false;
                if (viewModel != null) {
                    // read viewModel.hasEmail
                    viewModelHasEmail = viewModel.hasEmail;
                }
                updateRegistration(34, viewModelHasEmail);
                if (viewModelHasEmail != null) {
                    viewModelHasEmailGet = viewModelHasEmail.get();
                }
                if ((dirtyFlags & 0x3400000000L) != 0) {
                    if (viewModelHasEmailGet) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }
                viewModelHasEmailViewVISIBLEViewGONE = ((viewModelHasEmailGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x3800000000L) != 0) {
                ObservableField<String> viewModelCashAmountText = null;
                if (viewModel != null) {
                    // read viewModel.cashAmountText
                    viewModelCashAmountText = viewModel.cashAmountText;
                }
                updateRegistration(35, viewModelCashAmountText);
                if (viewModelCashAmountText != null) {
                    viewModelCashAmountTextGet = viewModelCashAmountText.get();
                }
            }
        }
        // Runs on slot 18 or bits 36/37. A null drawable clears rootLayout1's background.
        if ((dirtyFlags & 0x3000040000L) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout1, viewModelBankBackgroundGet);
        }
        // Both visibilities come from the same hasBanks read, so both are updated under the same
        // mask.
        if ((dirtyFlags & 0x3000000100L) != 0) {
            this.rootLayout1.setVisibility(viewModelHasBanksViewVISIBLEViewGONE);
            this.sideText.setVisibility(viewModelHasBanksViewGONEViewVISIBLE);
        }
        // Reached only on a new model or a full rebind, matching the section that read these
        // fields.
        if ((dirtyFlags & 0x3000000000L) != 0) {
            // Attaches each view model command as the click handler of its view, passing false as
            // the last argument. The pairings are: rootLayout1 to bankSelectCommand, sideText to
            // bankFragmentCommand, priceText to toggleExpandCommand, confirmButton to
            // sendPhoneOtpCommand, cancelButton to sendMailOtpCommand, tipText to toggleCommand
            // and actionButton to bankPickCommand.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout1, viewModelBankSelectCommand, false);
            // The one amountWatcher from the view model is attached to all three inputs, so it
            // sees edits from any of them.
            this.accountInput.addTextChangedListener(viewModelAmountWatcher);
            this.codeInput.addTextChangedListener(viewModelAmountWatcher);
            this.passwordInput.addTextChangedListener(viewModelAmountWatcher);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.sideText, viewModelBankFragmentCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.priceText, viewModelToggleExpandCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.confirmButton, viewModelSendPhoneOtpCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cancelButton, viewModelSendMailOtpCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tipText, viewModelToggleCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.actionButton, viewModelBankPickCommand, false);
        }
        if ((dirtyFlags & 0x3000000004L) != 0) {
            // The hint and the text of accountInput come from different slots (2 and 4) and update
            // independently.
            this.accountInput.setHint(viewModelEnterPhoneOtpTextGet);
        }
        if ((dirtyFlags & 0x3000000010L) != 0) {
            // Runs when phoneOtp changes, including changes made by firstInputListener. The
            // adapter leaves the view alone when the text already matches, which stops the round
            // trip from moving the cursor.
            TextViewBindingAdapter.setText(this.accountInput, viewModelPhoneOtpGet);
        }
        if ((dirtyFlags & 0x2000000000L) != 0) {
            // Installed only under bit 37, that is, by the constructor's invalidateAll or a later
            // one, and not on setViewModel. The three leading nulls mean no before, on or after
            // callbacks, only the write-back listener.
            TextViewBindingAdapter.setTextWatcher(this.accountInput, null, null, null, firstInputListener);
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, secondInputListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, thirdInputListener);
        }
        if ((dirtyFlags & 0x3000200000L) != 0) {
            this.codeInput.setHint(viewModelEnterMailOtpTextGet);
        }
        // Runs when mailOtp changes, including changes made by secondInputListener.
        if ((dirtyFlags & 0x3000000002L) != 0) {
            TextViewBindingAdapter.setText(this.codeInput, viewModelMailOtpGet);
        }
        if ((dirtyFlags & 0x3080000000L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelAmountInputGet);
        }
        if ((dirtyFlags & 0x3000000001L) != 0) {
            // Hands bankLogo to the image adapter for clearIcon, with 0 as the final argument; a
            // null bankLogo is passed through as is.
            ViewAdapter.setImageUri(this.clearIcon, viewModelBankLogoGet, 0);
        }
        if ((dirtyFlags & 0x3100000000L) != 0) {
            // sideText's text depends on slot 32 while its visibility depends on slot 8, so one
            // can change without the other.
            TextViewBindingAdapter.setText(this.sideText, viewModelBindCardTextGet);
        }
        if ((dirtyFlags & 0x3000080000L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelAvailableBalanceTextGet);
        }
        if ((dirtyFlags & 0x3000001000L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelBalanceTextGet);
        }
        if ((dirtyFlags & 0x3000004000L) != 0) {
            TextViewBindingAdapter.setText(this.numberText, viewModelAmountLabelTextGet);
        }
        if ((dirtyFlags & 0x3000000040L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, viewModelAmountLimitTextGet);
        }
        if ((dirtyFlags & 0x3800000000L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, viewModelCashAmountTextGet);
        }
        if ((dirtyFlags & 0x3000002000L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelFeeTextGet);
        }
        if ((dirtyFlags & 0x3000000008L) != 0) {
            TextViewBindingAdapter.setText(this.amountText, viewModelReceiveAmountGet);
        }
        if ((dirtyFlags & 0x3000008000L) != 0) {
            // Both views update together because they share slot 15.
            TextViewBindingAdapter.setText(this.balanceText, viewModelYuanSymbolTextGet);
            TextViewBindingAdapter.setText(this.unitText, viewModelYuanSymbolTextGet);
        }
        // confirmButton's enabled state (slot 28) and its label (slot 24) are bound separately.
        if ((dirtyFlags & 0x3010000000L) != 0) {
            this.confirmButton.setEnabled(viewModelPhoneOtpEnabledGet);
        }
        if ((dirtyFlags & 0x3001000000L) != 0) {
            TextViewBindingAdapter.setText(this.confirmButton, viewModelPhoneOtpButtonTextGet);
        }
        if ((dirtyFlags & 0x3000000200L) != 0) {
            TextViewBindingAdapter.setText(this.feeText, viewModelMailOtpLabelGet);
        }
        if ((dirtyFlags & 0x3400000000L) != 0) {
            // feeText and panelLeft share one visibility from hasEmail.
            this.feeText.setVisibility(viewModelHasEmailViewVISIBLEViewGONE);
            this.panelLeft.setVisibility(viewModelHasEmailViewVISIBLEViewGONE);
        }
        // cancelButton's enabled state (slot 25) and its label (slot 7) are bound separately.
        if ((dirtyFlags & 0x3002000000L) != 0) {
            this.cancelButton.setEnabled(viewModelMailOtpEnabledGet);
        }
        if ((dirtyFlags & 0x3000000080L) != 0) {
            TextViewBindingAdapter.setText(this.cancelButton, viewModelMailOtpButtonTextGet);
        }
        if ((dirtyFlags & 0x3000000800L) != 0) {
            TextViewBindingAdapter.setText(this.tipText, viewModelHintTextGet);
        }
        // actionButton's enabled state (slot 27) and its label (slot 5) are bound separately.
        if ((dirtyFlags & 0x3008000000L) != 0) {
            this.actionButton.setEnabled(viewModelSubmitEnabledGet);
        }
        if ((dirtyFlags & 0x3000000020L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, viewModelPlaceOrderTextGet);
        }
        if ((dirtyFlags & 0x3000010000L) != 0) {
            TextViewBindingAdapter.setText(this.errorText, viewModelSellHistoryTextGet);
        }
        // errorText's visibility (slot 30) is bound apart from its text (slot 16).
        if ((dirtyFlags & 0x3040000000L) != 0) {
            this.errorText.setVisibility(viewModelOrderListEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3000400000L) != 0) {
            TextViewBindingAdapter.setText(this.limitText, viewModelCurrentPriceTextGet);
        }
        if ((dirtyFlags & 0x3000100000L) != 0) {
            TextViewBindingAdapter.setText(this.rateText, viewModelUsdtRateGet);
        }
        // panelRight and labelFourth share one visibility from hasPhone.
        if ((dirtyFlags & 0x3020000000L) != 0) {
            this.panelRight.setVisibility(viewModelHasPhoneViewVISIBLEViewGONE);
            this.labelFourth.setVisibility(viewModelHasPhoneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3200000000L) != 0) {
            TextViewBindingAdapter.setText(this.labelFirst, viewModelBankAddressGet);
        }
        if ((dirtyFlags & 0x3004000000L) != 0) {
            TextViewBindingAdapter.setText(this.labelSecond, viewModelCardNumberGet);
        }
        if ((dirtyFlags & 0x3000020000L) != 0) {
            TextViewBindingAdapter.setText(this.labelThird, viewModelBankNameGet);
        }
        // labelFourth's text comes from phoneOtpLabel, separate from the hasPhone visibility set
        // above.
        if ((dirtyFlags & 0x3000000400L) != 0) {
            TextViewBindingAdapter.setText(this.labelFourth, viewModelPhoneOtpLabelGet);
        }
        if ((dirtyFlags & 0x3000800000L) != 0) {
            TextViewBindingAdapter.setText(this.labelSixth, viewModelDfcSymbolTextGet);
        }
    }
    // dirty flag: bits 0-35 follow the view model's observables by local field id,
    // bit 36 the view model itself, bit 37 a full rebind
    private  long mDirtyFlags = -1L;
}
