/*
 * Binds a WithdrawVerifyViewModel to a verification form: three text inputs with two-way text and
 * hints, phone and email send buttons with label, enabled state and click command, a title, a
 * warning line, an error line whose visibility follows showError, a close icon and a submit
 * button. Changes reach the views through one long of dirty bits: each of the fifteen observable
 * fields has its own bit set by onFieldChange, setViewModel sets 0x8000 and invalidateAll sets
 * 0x10000. executeBindings takes and clears those bits, re-reads only the sections whose mask
 * matches, refreshes their listener registrations and then writes the values into the views. Typed
 * text flows the other way through three InverseBindingListeners that write into the view model's
 * input fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.coin.WithdrawVerifyViewModel;
import com.callalio.app.ui.widget.AlphaTextView;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class CoinAccountBinding extends CoinSearchBinding2 {

    /**
     * Null because the layout has no included layouts, so mapBindings has no include slots to
     * fill.
     */
    private static final ViewDataBinding.IncludedLayouts NO_BINDING_ID =
            null;
    /**
     * Maps view ids to binding slots for views found by id rather than by binding tag; the three
     * row layouts land in slots 11, 12 and 13 and are handed to the superclass constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Inverse half of the two-way text on firstInput: copies the typed text into
     * viewModel.twoFaCodeInput. It does nothing while the view model or that field is null, so
     * typing before setViewModel is dropped.
     */
    private InverseBindingListener accountInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String accountInputGather = TextViewBindingAdapter.getTextString(firstInput);
            WithdrawVerifyViewModel viewModel = CoinAccountBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            boolean viewModelAccountInputJavaLangObjectNull = false;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelAccountInput = viewModel.twoFaCodeInput;

                viewModelAccountInputJavaLangObjectNull = (viewModelAccountInput) != (null);
                if (viewModelAccountInputJavaLangObjectNull) {
                    // Setting twoFaCodeInput notifies slot 4, which marks bit 0x10 and schedules a
                    // pass that writes the same text back into firstInput;
                    // TextViewBindingAdapter.setText skips text that has not changed, so the round
                    // trip ends there.
                    viewModelAccountInput.set(((String) (accountInputGather)));
                }
            }
        }
    };
    /**
     * Inverse half of the two-way text on secondInput, writing into viewModel.addressInput under the
     * same null rules as the account watcher.
     */
    private InverseBindingListener phoneInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneInputGather = TextViewBindingAdapter.getTextString(secondInput);
            WithdrawVerifyViewModel viewModel = CoinAccountBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            boolean viewModelPhoneInputJavaLangObjectNull = false;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelPhoneInput = viewModel.addressInput;

                viewModelPhoneInputJavaLangObjectNull = (viewModelPhoneInput) != (null);
                if (viewModelPhoneInputJavaLangObjectNull) {
                    // Writes into addressInput, slot 2 (bit 0x4), so the echo pass targets
                    // secondInput.
                    viewModelPhoneInput.set(((String) (phoneInputGather)));
                }
            }
        }
    };
    /**
     * Inverse half of the two-way text on thirdInput, writing into viewModel.codeInput under the
     * same null rules as the account watcher.
     */
    private InverseBindingListener emailInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailInputGather = TextViewBindingAdapter.getTextString(thirdInput);
            WithdrawVerifyViewModel viewModel = CoinAccountBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            boolean viewModelEmailInputJavaLangObjectNull = false;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelEmailInput = viewModel.codeInput;

                viewModelEmailInputJavaLangObjectNull = (viewModelEmailInput) != (null);
                if (viewModelEmailInputJavaLangObjectNull) {
                    // Writes into codeInput, slot 1 (bit 0x2), so the echo pass targets
                    // thirdInput.
                    viewModelEmailInput.set(((String) (emailInputGather)));
                }
            }
        }
    };


    /**
     * Pending-change bits, read and written only while holding this binding's monitor. It starts
     * with every bit set, but the constructor's invalidateAll overwrites it with 0x10000 before
     * any pass runs.
     */
    private long dirtyFlags = -1;
    /**
     * Slot 0, the root; nothing is bound to it, only its tag is cleared.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Slot 1; its click runs viewModel.closeCommand.
     */
    @NonNull
    private final ImageView iconView;
    /**
     * Slot 10; shows viewModel.warningText.
     */
    @NonNull
    private final TextView warningView;
    /**
     * Slot 2; shows viewModel.title2fa.
     */
    @NonNull
    private final TextView titleView;
    /**
     * Slot 4; text from phoneSendLabel, enabled state from phoneButtonEnabled, click from
     * sendPhoneCodeCommand.
     */
    @NonNull
    private final TextView phoneButton;
    /**
     * Slot 6; text from emailSendLabel, enabled state from emailButtonEnabled, click from
     * sendEmailCodeCommand.
     */
    @NonNull
    private final TextView emailButton;
    /**
     * Slot 8; shows errorMessage and is visible only while showError is true.
     */
    @NonNull
    private final TextView hintView;
    /**
     * Slot 9; text from confirmLabel, click from verifyCommand.
     */
    @NonNull
    private final AlphaTextView submitButton;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 11);
        sViewsWithIds.put(R.id.rl_phone, 12);
        sViewsWithIds.put(R.id.rl_email, 13);
    }

    /**
     * mapBindings walks root and fills a 14-slot array, indices 0 to 13, with the tagged views and
     * the three views listed in sViewsWithIds, then hands it to the private constructor.
     */
    public CoinAccountBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, NO_BINDING_ID, sViewsWithIds));
    }
    private CoinAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 15 as the local field count, one listener slot for each observable read in
        // executeBindings (ids 0 to 14), along with the ClearEditText inputs from slots 7, 3 and 5
        // and the row layouts from slots 13, 12 and 11, which the superclass keeps.
        super(bindingComponent, root, 15
                , (com.callalio.app.ui.widget.ClearEditText) bindings[7]
                , (com.callalio.app.ui.widget.ClearEditText) bindings[3]
                , (com.callalio.app.ui.widget.ClearEditText) bindings[5]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.RelativeLayout) bindings[11]
        );
        // Clears the binding tag mapBindings used to locate each view; the same is done for every
        // bound view below.
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.thirdInput.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.warningView = (android.widget.TextView) bindings[10];
        this.warningView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.phoneButton = (android.widget.TextView) bindings[4];
        this.phoneButton.setTag(null);
        this.emailButton = (android.widget.TextView) bindings[6];
        this.emailButton.setTag(null);
        this.hintView = (android.widget.TextView) bindings[8];
        this.hintView.setTag(null);
        this.submitButton = (AlphaTextView) bindings[9];
        this.submitButton.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full pass; 0x10000 is part of every mask in executeBindings, so all
        // hints, texts, states, commands and text watchers are applied once.
        invalidateAll();
    }

    /**
     * Routes a change from listener slot localFieldId to its handler; the slot numbers are the
     * ones given to updateRegistration in executeBindings, so slot 4, for example, is
     * twoFaCodeInput. An unknown slot returns false and requests no pass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAccountHint((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeEmailInput((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangePhoneInput((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeEmailTitle((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeAccountInput((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangePhoneTitle((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeEmailState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeHintText((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangePhoneHint((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangePhoneState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeEmailHint((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeWarningText((ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeSubmitText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * The handlers below share one pattern: only fieldId 0, the id an ObservableField or
     * ObservableBoolean sends when its value is set, marks the slot's bit and returns true, which
     * makes the base class request a rebind; any other property id is ignored. This one marks 0x1
     * for enter2faHint, applied as firstInput's hint.
     */
    private boolean onChangeAccountHint(ObservableField<String> ViewModelAccountHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2, codeInput, applied as thirdInput's text.
     */
    private boolean onChangeEmailInput(ObservableField<String> ViewModelEmailInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4, addressInput, applied as secondInput's text.
     */
    private boolean onChangePhoneInput(ObservableField<String> ViewModelPhoneInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8, emailSendLabel, the email button's text.
     */
    private boolean onChangeEmailTitle(ObservableField<String> ViewModelEmailTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10, twoFaCodeInput, firstInput's text.
     */
    private boolean onChangeAccountInput(ObservableField<String> ViewModelAccountInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20, title2fa, the title text.
     */
    private boolean onChangeTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40, phoneSendLabel, the phone button's text.
     */
    private boolean onChangePhoneTitle(ObservableField<String> ViewModelPhoneTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80, emailButtonEnabled, the email button's enabled state.
     */
    private boolean onChangeEmailState(androidx.databinding.ObservableBoolean ViewModelEmailState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100, errorMessage, hintView's text.
     */
    private boolean onChangeHintText(ObservableField<String> ViewModelHintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200, phoneOtpHint, secondInput's hint.
     */
    private boolean onChangePhoneHint(ObservableField<String> ViewModelPhoneHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400, phoneButtonEnabled, the phone button's enabled state.
     */
    private boolean onChangePhoneState(androidx.databinding.ObservableBoolean ViewModelPhoneState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800, mailOtpHint, thirdInput's hint.
     */
    private boolean onChangeEmailHint(ObservableField<String> ViewModelEmailHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000, showError, hintView's visibility.
     */
    private boolean onChangeVisibility(androidx.databinding.ObservableBoolean ViewModelShowHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000, warningText, warningView's text.
     */
    private boolean onChangeWarningText(ObservableField<String> ViewModelWarningText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000, confirmLabel, the submit button's text.
     */
    private boolean onChangeSubmitText(ObservableField<String> ViewModelSubmitText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first it reads the view model for every section whose bits are set and
     * refreshes the listener registrations, then it writes the read values into the views under
     * the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change that arrives during this pass
        // sets a fresh bit and gets its own pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults stay in place when the view model or a field is null, so such a pass
        // writes null text and hints, disables both send buttons and hides hintView.
        java.lang.String viewModelAccountInputGetValue = null;
        java.lang.String viewModelEmailInputGetValue = null;
        java.lang.String viewModelPhoneInputGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowHintGetValue = false;
        int viewModelShowHintViewVISIBLEViewGONE = 0;
        com.callalio.app.ui.vm.coin.WithdrawVerifyViewModel viewModel = this.viewModel;
        java.lang.String viewModelHintTextGetValue = null;
        java.lang.String viewModelWarningTextGetValue = null;
        java.lang.String viewModelSubmitTextGetValue = null;
        java.lang.String viewModelPhoneTitleGetValue = null;
        java.lang.String viewModelEmailTitleGetValue = null;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelAccountHintGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEmailStateGetValue = false;
        java.lang.String viewModelEmailHintGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneStateGetValue = false;
        java.lang.String viewModelPhoneHintGetValue = null;
        ObservableBoolean viewModelPhoneState = null;
        BindingCommand viewModelOnEmailCommand = null;
        ObservableField<java.lang.String> viewModelPhoneInput = null;
        ObservableField<java.lang.String> viewModelAccountHint = null;
        ObservableField<java.lang.String> viewModelAccountInput = null;
        ObservableField<java.lang.String> viewModelEmailInput = null;
        ObservableField<java.lang.String> viewModelHintText = null;
        ObservableField<java.lang.String> viewModelEmailTitle = null;
        ObservableField<java.lang.String> viewModelPhoneTitle = null;
        ObservableField<java.lang.String> viewModelEmailHint = null;
        ObservableField<java.lang.String> viewModelWarningText = null;
        BindingCommand viewModelDoubleVerifyCommand = null;
        ObservableBoolean viewModelShowHint = null;
        ObservableField<java.lang.String> viewModelPhoneHint = null;
        ObservableField<java.lang.String> viewModelSubmitText = null;
        ObservableBoolean viewModelEmailState = null;
        ObservableField<java.lang.String> viewModelTitle = null;
        BindingCommand viewModelOnPhoneCommand = null;
        BindingCommand viewModelOnCloseCommand = null;

        // 0x1ffff covers bits 0 to 16, every field bit plus the view model and full-invalidate
        // bits; with none of them set, nothing is read.
        if ((dirtyFlags & 0x1ffffL) != 0) {

            // Each section's mask is its own field bit plus 0x8000 and 0x10000, so it is re-read
            // when its field fires, when a view model is set or on invalidateAll. For example, a
            // change to enter2faHint leaves only 0x1, and 0x1 & 0x18001 is non-zero, so just this
            // section and the matching hint write run.
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enter2faHint
                        viewModelAccountHint = viewModel.enter2faHint;
                    }
                    // Registers a listener on slot 0 so later changes come back through
                    // onFieldChange; when the field is null any earlier registration on the slot
                    // is dropped, so a replaced view model's field stops driving the view.
                    updateRegistration(0, viewModelAccountHint);


                    if (viewModelAccountHint != null) {
                        // read viewModel.enter2faHint.get()
                        viewModelAccountHintGetValue = viewModelAccountHint.get();
                    }
            }
            // Commands are plain fields with no listener slot, so they are picked up only when the
            // view model is set or all bindings are invalidated.
            if ((dirtyFlags & 0x18000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.closeCommand
                        viewModelOnCloseCommand = viewModel.closeCommand;
                        // read viewModel.sendPhoneCodeCommand
                        viewModelOnPhoneCommand = viewModel.sendPhoneCodeCommand;
                        // read viewModel.sendEmailCodeCommand
                        viewModelOnEmailCommand = viewModel.sendEmailCodeCommand;
                        // read viewModel.verifyCommand
                        viewModelDoubleVerifyCommand = viewModel.verifyCommand;
                    }
            }
            if ((dirtyFlags & 0x18002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.codeInput
                        viewModelEmailInput = viewModel.codeInput;
                    }
                    // Slot 1 feeds thirdInput's text; emailInputWatcher writes back into the same
                    // field.
                    updateRegistration(1, viewModelEmailInput);


                    if (viewModelEmailInput != null) {
                        // read viewModel.codeInput.get()
                        viewModelEmailInputGetValue = viewModelEmailInput.get();
                    }
            }
            if ((dirtyFlags & 0x18004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addressInput
                        viewModelPhoneInput = viewModel.addressInput;
                    }
                    // Slot 2 pairs with secondInput and phoneInputWatcher.
                    updateRegistration(2, viewModelPhoneInput);


                    if (viewModelPhoneInput != null) {
                        // read viewModel.addressInput.get()
                        viewModelPhoneInputGetValue = viewModelPhoneInput.get();
                    }
            }
            if ((dirtyFlags & 0x18008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailSendLabel
                        viewModelEmailTitle = viewModel.emailSendLabel;
                    }
                    updateRegistration(3, viewModelEmailTitle);


                    if (viewModelEmailTitle != null) {
                        // read viewModel.emailSendLabel.get()
                        viewModelEmailTitleGetValue = viewModelEmailTitle.get();
                    }
            }
            if ((dirtyFlags & 0x18010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.twoFaCodeInput
                        viewModelAccountInput = viewModel.twoFaCodeInput;
                    }
                    // Slot 4 pairs with firstInput and accountInputWatcher.
                    updateRegistration(4, viewModelAccountInput);


                    if (viewModelAccountInput != null) {
                        // read viewModel.twoFaCodeInput.get()
                        viewModelAccountInputGetValue = viewModelAccountInput.get();
                    }
            }
            if ((dirtyFlags & 0x18020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title2fa;
                    }
                    updateRegistration(5, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGetValue = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x18040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneSendLabel
                        viewModelPhoneTitle = viewModel.phoneSendLabel;
                    }
                    updateRegistration(6, viewModelPhoneTitle);


                    if (viewModelPhoneTitle != null) {
                        // read viewModel.phoneSendLabel.get()
                        viewModelPhoneTitleGetValue = viewModelPhoneTitle.get();
                    }
            }
            if ((dirtyFlags & 0x18080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailButtonEnabled
                        viewModelEmailState = viewModel.emailButtonEnabled;
                    }
                    updateRegistration(7, viewModelEmailState);


                    if (viewModelEmailState != null) {
                        // read viewModel.emailButtonEnabled.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelEmailStateGetValue = viewModelEmailState.get();
                    }
            }
            if ((dirtyFlags & 0x18100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorMessage
                        viewModelHintText = viewModel.errorMessage;
                    }
                    updateRegistration(8, viewModelHintText);


                    if (viewModelHintText != null) {
                        // read viewModel.errorMessage.get()
                        viewModelHintTextGetValue = viewModelHintText.get();
                    }
            }
            if ((dirtyFlags & 0x18200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneOtpHint
                        viewModelPhoneHint = viewModel.phoneOtpHint;
                    }
                    updateRegistration(9, viewModelPhoneHint);


                    if (viewModelPhoneHint != null) {
                        // read viewModel.phoneOtpHint.get()
                        viewModelPhoneHintGetValue = viewModelPhoneHint.get();
                    }
            }
            if ((dirtyFlags & 0x18400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneButtonEnabled
                        viewModelPhoneState = viewModel.phoneButtonEnabled;
                    }
                    updateRegistration(10, viewModelPhoneState);


                    if (viewModelPhoneState != null) {
                        // read viewModel.phoneButtonEnabled.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneStateGetValue = viewModelPhoneState.get();
                    }
            }
            if ((dirtyFlags & 0x18800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mailOtpHint
                        viewModelEmailHint = viewModel.mailOtpHint;
                    }
                    updateRegistration(11, viewModelEmailHint);


                    if (viewModelEmailHint != null) {
                        // read viewModel.mailOtpHint.get()
                        viewModelEmailHintGetValue = viewModelEmailHint.get();
                    }
            }
            // Mask 0x19000 is showError's bit 0x1000 plus 0x18000; the boolean read here decides
            // hintView's visibility.
            if ((dirtyFlags & 0x19000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showError
                        viewModelShowHint = viewModel.showError;
                    }
                    updateRegistration(12, viewModelShowHint);


                    if (viewModelShowHint != null) {
                        // read viewModel.showError.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelShowHintGetValue = viewModelShowHint.get();
                    }
                if ((dirtyFlags & 0x19000L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowHintGetValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // visible when showHint is set, gone otherwise
                    viewModelShowHintViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowHintGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Mask 0x1a000 is warningText's bit 0x2000 plus 0x18000.
            if ((dirtyFlags & 0x1a000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.warningText
                        viewModelWarningText = viewModel.warningText;
                    }
                    updateRegistration(13, viewModelWarningText);


                    if (viewModelWarningText != null) {
                        // read viewModel.warningText.get()
                        viewModelWarningTextGetValue = viewModelWarningText.get();
                    }
            }
            // Mask 0x1c000 is confirmLabel's bit 0x4000 plus 0x18000.
            if ((dirtyFlags & 0x1c000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmLabel
                        viewModelSubmitText = viewModel.confirmLabel;
                    }
                    updateRegistration(14, viewModelSubmitText);


                    if (viewModelSubmitText != null) {
                        // read viewModel.confirmLabel.get()
                        viewModelSubmitTextGetValue = viewModelSubmitText.get();
                    }
            }
        }
        // Write phase: each write runs under the same mask as its read, so views whose sections
        // were skipped keep their current state.
        if ((dirtyFlags & 0x18001L) != 0) {

            this.firstInput.setHint(viewModelAccountHintGetValue);
        }
        if ((dirtyFlags & 0x18010L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged,
            // which keeps echoes of the user's own typing from resetting the field.
            TextViewBindingAdapter.setText(this.firstInput, viewModelAccountInputGetValue);
        }
        // Watchers are attached only on a full invalidate, not on setViewModel; each one looks up
        // the current view model when it fires, so a view model set later still receives typed
        // text.
        if ((dirtyFlags & 0x10000L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, accountInputWatcher);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, phoneInputWatcher);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, emailInputWatcher);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            this.secondInput.setHint(viewModelPhoneHintGetValue);
        }
        if ((dirtyFlags & 0x18004L) != 0) {

            TextViewBindingAdapter.setText(this.secondInput, viewModelPhoneInputGetValue);
        }
        if ((dirtyFlags & 0x18800L) != 0) {

            this.thirdInput.setHint(viewModelEmailHintGetValue);
        }
        if ((dirtyFlags & 0x18002L) != 0) {

            TextViewBindingAdapter.setText(this.thirdInput, viewModelEmailInputGetValue);
        }
        // Click bindings follow the command fields and are re-applied only under 0x18000, never on
        // a single field change.
        if ((dirtyFlags & 0x18000L) != 0) {

            ViewAdapter.onClickCommand(this.iconView, viewModelOnCloseCommand, false);
            ViewAdapter.onClickCommand(this.phoneButton, viewModelOnPhoneCommand, false);
            ViewAdapter.onClickCommand(this.emailButton, viewModelOnEmailCommand, false);
            ViewAdapter.onClickCommand(this.submitButton, viewModelDoubleVerifyCommand, false);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {

            TextViewBindingAdapter.setText(this.warningView, viewModelWarningTextGetValue);
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x18400L) != 0) {

            // A missing phoneButtonEnabled leaves false, so the button is disabled.
            this.phoneButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneStateGetValue);
        }
        if ((dirtyFlags & 0x18040L) != 0) {

            TextViewBindingAdapter.setText(this.phoneButton, viewModelPhoneTitleGetValue);
        }
        if ((dirtyFlags & 0x18080L) != 0) {

            this.emailButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelEmailStateGetValue);
        }
        if ((dirtyFlags & 0x18008L) != 0) {

            TextViewBindingAdapter.setText(this.emailButton, viewModelEmailTitleGetValue);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            TextViewBindingAdapter.setText(this.hintView, viewModelHintTextGetValue);
        }
        if ((dirtyFlags & 0x19000L) != 0) {

            // VISIBLE when showError is true, GONE otherwise, including when the view model or the
            // field is null.
            this.hintView.setVisibility(viewModelShowHintViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {

            TextViewBindingAdapter.setText(this.submitButton, viewModelSubmitTextGetValue);
        }
    }

    /**
     * True while any bit is still waiting for a pass, such as one set by setViewModel or a field
     * change.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces, rather than merges, the pending bits with 0x10000; since every mask includes that
     * bit, the next pass re-reads everything and re-attaches the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * Stores the view model and marks bit 0x8000, which every section matches except the text
     * watchers, so the watchers are not re-attached; then notifies property id 15 and asks for a
     * rebind.
     */
    public void setViewModel(com.callalio.app.ui.vm.coin.WithdrawVerifyViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((com.callalio.app.ui.vm.coin.WithdrawVerifyViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
    /* flag mapping
        flag 0 (0x1L): accountHint
        flag 1 (0x2L): emailInput
        flag 2 (0x4L): phoneInput
        flag 3 (0x8L): emailTitle
        flag 4 (0x10L): accountInput
        flag 5 (0x20L): title
        flag 6 (0x40L): phoneTitle
        flag 7 (0x80L): emailState
        flag 8 (0x100L): hintText
        flag 9 (0x200L): phoneHint
        flag 10 (0x400L): phoneState
        flag 11 (0x800L): emailHint
        flag 12 (0x1000L): showHint
        flag 13 (0x2000L): warningText
        flag 14 (0x4000L): submitText
        flag 15 (0x8000L): viewModel
        flag 16 (0x10000L): invalidateAll
        flag 17 (0x20000L): !showHint
        flag 18 (0x40000L): showHint
    flag mapping end*/
}
