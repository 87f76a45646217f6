/*
 * Binds a phone-binding form to a BindPhoneViewModel2 kept in the inherited mHandler: three text
 * inputs, a title bar, and several labels and buttons driven by commands. Each of eleven
 * observable fields in the handler is registered under its own slot, and a change to one sets a
 * single bit in dirtyFlags. executeBindings then takes a snapshot of those bits and updates only
 * the views tied to them. Two more bits stand for a new view model (0x800) and a full invalidation
 * (0x1000), and either one refreshes every view. The three inverse listeners work the other way,
 * copying what the user types into otp, account and password.
 */
package app.databinding;

import android.text.TextWatcher;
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
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.BindPhoneViewModel2;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearEditText;
import com.callalio.app.ui.widget.PowerfulEditText;

public class InputFormBinding2 extends FormBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives slots in the bindings array to views that carry no binding tag; slots 11 and 12 reach
     * the base constructor as the title RelativeLayout and the button LinearLayout.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.rl_title, 11);
        viewIdMap.put(R.id.ll_btn, 12);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final AlphaTextView titleTextView;
    @NonNull
    private final TextView actionTextView;
    @NonNull
    private final TextView valueTextView;
    @NonNull
    private final TextView buttonTextView;
    @NonNull
    private final TextView hintTextView;

    // two-way binding: copies the first input's text back into handler.otp
    private InverseBindingListener firstFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The handler is looked up when the text changes, not when the listener is installed,
            // so after setViewModel this listener writes into the new handler; with no handler, or
            // a null otp field, the typed text is dropped.
            String callbackArg0 = TextViewBindingAdapter.getTextString(mBtnInputOne);
            BindPhoneViewModel2 handler = mHandler;
            if (handler != null) {
                ObservableField<String> handlerOtp = handler.otp;
                if (handlerOtp != null) {
                    handlerOtp.set(callbackArg0);
                }
            }
        }
    };

    // two-way binding: copies the second input's text back into handler.account
    private InverseBindingListener secondFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern as the first listener: the text typed into the second input goes to the
            // current handler's account, or is dropped if handler or field is null.
            String callbackArg0 = TextViewBindingAdapter.getTextString(mBtnInputTwo);
            BindPhoneViewModel2 handler = mHandler;
            if (handler != null) {
                ObservableField<String> handlerAccount = handler.account;
                if (handlerAccount != null) {
                    handlerAccount.set(callbackArg0);
                }
            }
        }
    };

    // two-way binding: copies the password input's text back into handler.password
    private InverseBindingListener thirdFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the password input's text into the current handler's password field and does
            // nothing while either of them is null.
            String callbackArg0 = TextViewBindingAdapter.getTextString(mEtPowerful);
            BindPhoneViewModel2 handler = mHandler;
            if (handler != null) {
                ObservableField<String> handlerPassword = handler.password;
                if (handlerPassword != null) {
                    handlerPassword.set(callbackArg0);
                }
            }
        }
    };

    // state
    private long dirtyFlags = -1L;
    // the input watcher currently attached to the three inputs
    private TextWatcher attachedInputWatcher;

    /**
     * Resolves 13 view slots from the inflated root: the tagged views plus the two ids listed in
     * viewIdMap, which fill slots 11 and 12.
     */
    public InputFormBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewIdMap));
    }
    private InputFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 11 as the observable slot count, one for each updateRegistration id from 0 to 10.
        // The casts fix which bindings index feeds each inherited view field, so the layout and
        // these indexes have to change together.
        super(bindingComponent, root, 11
                , (ClearEditText) bindings[6]
                , (ClearEditText) bindings[3]
                , (LinearLayout) bindings[12]
                , (PowerfulEditText) bindings[8]
                , (RelativeLayout) bindings[11]
                , (TextView) bindings[2]
        );
        // Clears the tags that mapBindings used to locate each view.
        this.mBtnInputOne.setTag(null);
        this.mBtnInputTwo.setTag(null);
        this.mEtPowerful.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleTextView = (AlphaTextView) bindings[10];
        this.titleTextView.setTag(null);
        this.actionTextView = (TextView) bindings[4];
        this.actionTextView.setTag(null);
        this.valueTextView = (TextView) bindings[5];
        this.valueTextView.setTag(null);
        this.buttonTextView = (TextView) bindings[7];
        this.buttonTextView.setTag(null);
        this.hintTextView = (TextView) bindings[9];
        this.hintTextView.setTag(null);
        this.mTvLabel.setTag(null);
        // Tags the root with this binding, so the binding can later be found from the view.
        setRootTag(root);
        // Sets only bit 0x1000. executeBindings treats that bit as a full refresh, and it is the
        // only time the inverse text listeners get installed.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit is set. executeBindings clears every bit at once, so
        // after a pass this returns false until the next change.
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
            // Overwrites instead of ORing, because 0x1000 lies inside every mask in
            // executeBindings. Every view is rebound anyway, which makes any field bits still
            // pending redundant.
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by registration slot, and these slot numbers must match the ones passed to
        // updateRegistration: 0 otpHint, 1 errorVisibility, 2 submitEnabled, 3 otp, 4 account, 5
        // sendButtonText, 6 password, 7 sendEnabled, 8 countryCode, 9 errorMessage, 10
        // passwordHint. An unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeCountValue((ObservableInt) object, fieldId);
            case 2 :
                return onChangeFirstEnabled((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeSecondText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeThirdText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeFourthText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeFifthText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeSecondEnabled((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeSixthText((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeSeventhText((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeEighthText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 (otpHint) sets 0x1, but only for fieldId 0, the id an observable's set() reports. Any
     * other property id returns false, so no rebind follows.
     */
    private boolean onChangeFirstText(ObservableField<String> FirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 (errorVisibility) sets 0x2, which the 0x1802 mask turns into a visibility update on
     * valueTextView.
     */
    private boolean onChangeCountValue(ObservableInt CountValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 (submitEnabled) sets 0x4, which only toggles whether titleTextView is enabled.
     */
    private boolean onChangeFirstEnabled(ObservableBoolean FirstEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 (otp) sets 0x8. A value written back by the first inverse listener also arrives here
     * and rebinds the first input's text.
     */
    private boolean onChangeSecondText(ObservableField<String> SecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 (account) sets 0x10, which drives the second input's text.
     */
    private boolean onChangeThirdText(ObservableField<String> ThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 (sendButtonText) sets 0x20, which is buttonTextView's text.
     */
    private boolean onChangeFourthText(ObservableField<String> FourthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 (password) sets 0x40, which is the password input's text.
     */
    private boolean onChangeFifthText(ObservableField<String> FifthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 (sendEnabled) sets 0x80, which is whether buttonTextView is enabled.
     */
    private boolean onChangeSecondEnabled(ObservableBoolean SecondEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 (countryCode) sets 0x100, which is actionTextView's text.
     */
    private boolean onChangeSixthText(ObservableField<String> SixthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 (errorMessage) sets 0x200, which is valueTextView's text.
     */
    private boolean onChangeSeventhText(ObservableField<String> SeventhText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 (passwordHint) sets 0x400, which is the password input's hint.
     */
    private boolean onChangeEighthText(ObservableField<String> EighthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. For any other id nothing is stored, and false tells the
        // caller this layout has no such variable. A value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((BindPhoneViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. The next pass then reads no fields and binds null texts, false enabled
     * states, visibility 0 and null commands.
     */
    public void setViewModel(BindPhoneViewModel2 ViewModel) {
        this.mHandler = ViewModel;
        synchronized(this) {
            // Bit 0x800 lies inside every mask, so a new handler rebinds every view and
            // re-registers all eleven observables against it.
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(15);
        // Schedules executeBindings instead of running it here, so several changes made before the
        // next pass merge into one update.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits inside the lock. A field change that arrives while the
            // views are being updated then sets a fresh bit and triggers another pass instead of
            // being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // read handler
        BindPhoneViewModel2 handler = mHandler;
        // These defaults are also the values bound when the handler or a field is null: null
        // strings, false, and 0 for visibility, which equals View.VISIBLE.
        java.lang.String handlerPasswordHintGet = null;
        java.lang.String handlerOtpHintGet = null;
        BindingCommand handlerBackCommand2 = null;
        java.lang.String handlerCancelText = null;
        BindingCommand handlerCountryCommand = null;
        java.lang.String handlerCountryCodeGet = null;
        java.lang.String handlerErrorMessageGet = null;
        java.lang.String otpGet = null;
        boolean sendEnabled = false;
        boolean handlerSubmitEnabled = false;
        java.lang.String accountGet = null;
        int errorVisibilityGet = 0;
        java.lang.String sendButtonTextGet = null;
        java.lang.String handlerTitle = null;
        TextWatcher handlerInputWatcher = null;
        java.lang.String handlerOkText = null;
        BindingCommand handlerSubmitCommand = null;
        BindingCommand handlerPasswordToggleCommand = null;
        java.lang.String passwordGet = null;

        // 0x1fff covers all thirteen bits. When none are set, no field is read.
        if ((dirtyFlags & 0x1fffL) != 0) {
            // These handler fields are plain, not observable, so they are read only for a new
            // handler or a full refresh. Changing them later in the handler does not reach the
            // views until setViewModel or invalidateAll runs again.
            if ((dirtyFlags & 0x1800L) != 0 && handler != null) {
                handlerCountryCommand = handler.countryCommand;
                handlerBackCommand2 = handler.backCommand28;
                handlerPasswordToggleCommand = handler.passwordToggleCommand;
                handlerInputWatcher = handler.inputWatcher;
                handlerTitle = handler.title;
                handlerSubmitCommand = handler.sendCommand;
                handlerOkText = handler.okText;
                handlerCancelText = handler.cancelText;
            }
            // Every block below follows one rule: its mask is 0x1800 plus the field's own bit, for
            // example 0x1801 for otpHint. So it runs either on its own change or on any full
            // refresh.
            if ((dirtyFlags & 0x1801L) != 0) {
                // read handler.otpHint
                ObservableField<String> handlerOtpHint = null;
                if (handler != null) {
                    handlerOtpHint = handler.otpHint;
                }
                // Called even when the field is null, so slot 0 drops its listener on the previous
                // observable when the handler is cleared or replaced.
                updateRegistration(0, handlerOtpHint);
                if (handlerOtpHint != null) {
                    handlerOtpHintGet = handlerOtpHint.get();
                }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                // read handler.errorVisibility
                ObservableInt handlerErrorVisibility = null;
                if (handler != null) {
                    handlerErrorVisibility = handler.errorVisibility;
                }
                // Slot 1 has to match case 1 in onFieldChange. A mismatched slot would mark the
                // wrong bit and leave this view stale.
                updateRegistration(1, handlerErrorVisibility);
                if (handlerErrorVisibility != null) {
                    errorVisibilityGet = handlerErrorVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                // read handler.submitEnabled
                ObservableBoolean handlerSubmitEnabledField = null;
                if (handler != null) {
                    handlerSubmitEnabledField = handler.submitEnabled;
                }
                updateRegistration(2, handlerSubmitEnabledField);
                if (handlerSubmitEnabledField != null) {
                    handlerSubmitEnabled = handlerSubmitEnabledField.get();
                }
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                // read handler.otp
                ObservableField<String> handlerOtp = null;
                if (handler != null) {
                    handlerOtp = handler.otp;
                }
                // Slot 3 is also fed by the first inverse listener, so typing in the first input
                // ends up here on the next pass.
                updateRegistration(3, handlerOtp);
                if (handlerOtp != null) {
                    otpGet = handlerOtp.get();
                }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                // read handler.account
                ObservableField<String> handlerAccount = null;
                if (handler != null) {
                    handlerAccount = handler.account;
                }
                updateRegistration(4, handlerAccount);
                if (handlerAccount != null) {
                    accountGet = handlerAccount.get();
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                // read handler.sendButtonText
                ObservableField<String> handlerSendButtonText = null;
                if (handler != null) {
                    handlerSendButtonText = handler.sendButtonText;
                }
                updateRegistration(5, handlerSendButtonText);
                if (handlerSendButtonText != null) {
                    sendButtonTextGet = handlerSendButtonText.get();
                }
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                // read handler.password
                ObservableField<String> handlerPassword = null;
                if (handler != null) {
                    handlerPassword = handler.password;
                }
                // Registering slot 6 is what makes the password input follow later changes to
                // handler.password made outside the view.
                updateRegistration(6, handlerPassword);
                if (handlerPassword != null) {
                    passwordGet = handlerPassword.get();
                }
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                // read handler.sendEnabled
                ObservableBoolean handlerSendEnabled = null;
                if (handler != null) {
                    handlerSendEnabled = handler.sendEnabled;
                }
                // sendEnabled and submitEnabled are separate observables: this one gates
                // buttonTextView, and slot 2 gates titleTextView.
                updateRegistration(7, handlerSendEnabled);
                if (handlerSendEnabled != null) {
                    sendEnabled = handlerSendEnabled.get();
                }
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                // read handler.countryCode
                ObservableField<String> handlerCountryCode = null;
                if (handler != null) {
                    handlerCountryCode = handler.countryCode;
                }
                updateRegistration(8, handlerCountryCode);
                if (handlerCountryCode != null) {
                    handlerCountryCodeGet = handlerCountryCode.get();
                }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                // read handler.errorMessage
                ObservableField<String> handlerErrorMessage = null;
                if (handler != null) {
                    handlerErrorMessage = handler.errorMessage;
                }
                updateRegistration(9, handlerErrorMessage);
                if (handlerErrorMessage != null) {
                    handlerErrorMessageGet = handlerErrorMessage.get();
                }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                // read handler.passwordHint
                ObservableField<String> handlerPasswordHint = null;
                if (handler != null) {
                    handlerPasswordHint = handler.passwordHint;
                }
                // The last slot, 10, sets the highest field bit, 0x400. Together with 0x800 and
                // 0x1000 this gives the 0x1c00 mask.
                updateRegistration(10, handlerPasswordHint);
                if (handlerPasswordHint != null) {
                    handlerPasswordHintGet = handlerPasswordHint.get();
                }
            }
        }

                // Each view update reuses the mask of the value it shows. For example, a change to
                // otpHint alone (dirty 0x1) only resets the first input's hint and touches nothing
                // else.
                if ((dirtyFlags & 0x1801L) != 0) {
                    this.mBtnInputOne.setHint(handlerOtpHintGet);
                }
                if ((dirtyFlags & 0x1808L) != 0) {
                    TextViewBindingAdapter.setText(this.mBtnInputOne, otpGet);
                }
                if ((dirtyFlags & 0x1800L) != 0) {
                    // Runs on every view model change, so the previously attached watcher is
                    // removed from the three inputs before the current one is attached.
                    this.mBtnInputOne.removeTextChangedListener(attachedInputWatcher);
                    this.mBtnInputTwo.removeTextChangedListener(attachedInputWatcher);
                    this.mEtPowerful.removeTextChangedListener(attachedInputWatcher);
                    attachedInputWatcher = handlerInputWatcher;
                    this.mBtnInputOne.addTextChangedListener(handlerInputWatcher);
                    this.mBtnInputTwo.addTextChangedListener(handlerInputWatcher);
                    this.mEtPowerful.addTextChangedListener(handlerInputWatcher);
                    // The icon and hintTextView both run backCommand28, so either view triggers
                    // the same back action.
                    ViewAdapter.onClickCommand(this.iconView, handlerBackCommand2, false);
                    TextViewBindingAdapter.setText(this.titleTextView, handlerOkText);
                    // titleTextView shows okText and runs sendCommand, while its enabled state
                    // comes separately from submitEnabled under mask 0x1804.
                    ViewAdapter.onClickCommand(this.titleTextView, handlerSubmitCommand, false);
                    ViewAdapter.onClickCommand(this.actionTextView, handlerCountryCommand, false);
                    // buttonTextView runs passwordToggleCommand, while its text and enabled state
                    // follow sendButtonText and sendEnabled.
                    ViewAdapter.onClickCommand(this.buttonTextView, handlerPasswordToggleCommand, false);
                    TextViewBindingAdapter.setText(this.hintTextView, handlerCancelText);
                    ViewAdapter.onClickCommand(this.hintTextView, handlerBackCommand2, false);
                    TextViewBindingAdapter.setText(this.mTvLabel, handlerTitle);
                }
                // The inverse listeners are installed only on a full refresh. They look up
                // mHandler each time they fire, so switching handlers does not require installing
                // them again.
                if ((dirtyFlags & 0x1000L) != 0) {
                    // The before, on and after callbacks are null, so the only action on each text
                    // change is the inverse listener.
                    TextViewBindingAdapter.setTextWatcher(this.mBtnInputOne, null, null, null, firstFieldListener);
                    TextViewBindingAdapter.setTextWatcher(this.mBtnInputTwo, null, null, null, secondFieldListener);
                    TextViewBindingAdapter.setTextWatcher(this.mEtPowerful, null, null, null, thirdFieldListener);
                }
                if ((dirtyFlags & 0x1810L) != 0) {
                    TextViewBindingAdapter.setText(this.mBtnInputTwo, accountGet);
                }
                if ((dirtyFlags & 0x1c00L) != 0) {
                    this.mEtPowerful.setHint(handlerPasswordHintGet);
                }
                if ((dirtyFlags & 0x1840L) != 0) {
                    // Shows handler.password in the password input, refreshed on its own bit 0x40
                    // or on any full refresh.
                    TextViewBindingAdapter.setText(this.mEtPowerful, passwordGet);
                }
                if ((dirtyFlags & 0x1804L) != 0) {
                    this.titleTextView.setEnabled(handlerSubmitEnabled);
                }
                if ((dirtyFlags & 0x1900L) != 0) {
                    TextViewBindingAdapter.setText(this.actionTextView, handlerCountryCodeGet);
                }
                if ((dirtyFlags & 0x1a00L) != 0) {
                    TextViewBindingAdapter.setText(this.valueTextView, handlerErrorMessageGet);
                }
                if ((dirtyFlags & 0x1802L) != 0) {
                    // errorVisibility is passed straight to setVisibility, so the handler has to
                    // hold View.VISIBLE, INVISIBLE or GONE. A null field leaves 0, which is
                    // VISIBLE.
                    this.valueTextView.setVisibility(errorVisibilityGet);
                }
                if ((dirtyFlags & 0x1880L) != 0) {
                    this.buttonTextView.setEnabled(sendEnabled);
                }
                // The text and enabled state of buttonTextView update independently, each under
                // its own bit, so a change to one leaves the other as it was.
                if ((dirtyFlags & 0x1820L) != 0) {
                    TextViewBindingAdapter.setText(this.buttonTextView, sendButtonTextGet);
                }
    }
    /* flag mapping
        flag 0 (0x1L): handler.otpHint
        flag 1 (0x2L): handler.errorVisibility
        flag 2 (0x4L): handler.submitEnabled
        flag 3 (0x8L): handler.otp
        flag 4 (0x10L): handler.account
        flag 5 (0x20L): handler.sendButtonText
        flag 6 (0x40L): handler.password
        flag 7 (0x80L): handler.sendEnabled
        flag 8 (0x100L): handler.countryCode
        flag 9 (0x200L): handler.errorMessage
        flag 10 (0x400L): handler.passwordHint
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
    flag mapping end*/
}
