/*
 * Binds a registration form's views to a RegisterViewModel in both directions. The constructor
 * maps the views and calls invalidateAll, which schedules a full executeBindings pass. Thirteen
 * observables from the view model are registered as local fields 0 to 12. When one changes,
 * onFieldChange sets its own bit in dirtyFlags. The next pass snapshots and clears the bits and
 * writes only the views those bits cover. Three InverseBindingListeners copy edited text from
 * etFirst, etSecond and amountInput back into otp, account and referralCode. dirtyFlags is read
 * and written only inside synchronized(this).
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearEditText;
import com.callalio.app.R;
import com.callalio.app.BR;

import app.register2.RegisterViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ProtocolFormBinding extends SearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Only rl_protocol is located by id, and it lands in slot 14 of the array that mapBindings
     * returns. The other views are found through their binding tags, and no included layouts are
     * mapped.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_protocol, 14);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView valueView;
    @NonNull
    private final TextView hintView;
    @NonNull
    private final TextView actionView;
    @NonNull
    private final TextView countView;
    @NonNull
    private final ClearEditText amountInput;
    @NonNull
    private final AlphaTextView submitButton;
    @NonNull
    private final LinearLayout protocolLayout;
    /**
     * Inverse path for etFirst: after a user edit, the current text is copied into viewModel.otp.
     * With no view model or a null otp field, the edit is dropped. Setting otp marks local field 3
     * (bit 0x8), so the next pass writes the same text back. TextViewBindingAdapter.setText leaves
     * the view alone when the content is unchanged.
     */
    private InverseBindingListener firstInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(etFirst);
            RegisterViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel != null);

            if (viewModelJavaLangObjectNull) {
                ObservableField<String> firstTextField = viewModel.otp;
                boolean firstTextFieldJavaLangObjectNull = (firstTextField != null);
                if (firstTextFieldJavaLangObjectNull) {
                    firstTextField.set(value);
                }
            }
        }
    };
    /**
     * Same inverse path as above, but for etSecond. The text is written into
     * viewModel.secondInputText.
     */
    private InverseBindingListener secondInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(etSecond);
            RegisterViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel != null);

            if (viewModelJavaLangObjectNull) {
                // The text goes into viewModel.account, which is registered as local field 5. The
                // edit therefore comes back as bit 0x20 and is rewritten into etSecond.
                ObservableField<String> firstTextField = viewModel.account;
                boolean firstTextFieldJavaLangObjectNull = (firstTextField != null);
                if (firstTextFieldJavaLangObjectNull) {
                    firstTextField.set(value);
                }
            }
        }
    };
    /**
     * Inverse path for amountInput: the typed text goes into viewModel.referralCode, which is
     * local field 7. Its change sets bit 0x80, and amountInput is rewritten on the next pass.
     * Nothing is stored when mViewModel or referralCode is null.
     */
    private InverseBindingListener thirdInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(amountInput);
            RegisterViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel != null);

            if (viewModelJavaLangObjectNull) {
                ObservableField<String> firstTextField = viewModel.referralCode;
                boolean firstTextFieldJavaLangObjectNull = (firstTextField != null);
                if (firstTextFieldJavaLangObjectNull) {
                    firstTextField.set(value);
                }
            }
        }
    };

    /**
     * Pending-update bits. 0x1 through 0x1000 stand for local fields 0 to 12, 0x2000 for a new
     * view model and 0x4000 for a full rebind, so 0x7fff covers every tracked bit. The all-ones
     * start value is replaced by 0x4000 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ProtocolFormBinding(DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Asks for 15 view slots, indexes 0 to 14, which matches the highest index read in the
        // private constructor.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private ProtocolFormBinding(DataBindingComponent dataBindingComponent, View view, Object[] var) {
        // Slots 4, 1, 14 and 13 go to SearchBinding. The 13 local fields give one slot to each
        // observable id 0 to 12 that onFieldChange handles.
        super(dataBindingComponent, view, 13, (ClearEditText) var[4], (ClearEditText) var[1], (RelativeLayout) var[14], (TextView) var[13]);

        // Each mapped view has its tag cleared once it has been found, including the inherited
        // etFirst, etSecond and tvError.
        etFirst.setTag(null);
        etSecond.setTag(null);

        rootLayout = (LinearLayout) var[0];
        rootLayout.setTag(null);
        titleView = (TextView) var[10];
        titleView.setTag(null);
        subtitleView = (TextView) var[11];
        subtitleView.setTag(null);
        iconView = (ImageView) var[12];
        iconView.setTag(null);
        valueView = (TextView) var[2];
        valueView.setTag(null);
        hintView = (TextView) var[3];
        hintView.setTag(null);
        actionView = (TextView) var[5];
        actionView.setTag(null);
        countView = (TextView) var[6];
        countView.setTag(null);
        amountInput = (ClearEditText) var[7];
        amountInput.setTag(null);
        submitButton = (AlphaTextView) var[8];
        submitButton.setTag(null);
        protocolLayout = (LinearLayout) var[9];
        protocolLayout.setTag(null);

        tvError.setTag(null);

        // Links the root view to this binding, then schedules the first full pass.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The bits are replaced, not ORed. 0x4000 alone is enough because every block in
        // executeBindings tests a mask that includes 0x4000. The next pass therefore rereads every
        // value and also reattaches the three inverse listeners.
        synchronized (this) {
            dirtyFlags = 0x4000L;
        }
        requestRebind();
        return;
    }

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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing. A value
        // that is not a RegisterViewModel makes the cast throw.
        if (BR.viewModel == variableId) {
            setViewModel((RegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(RegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 0x2000 makes the next pass reread every view-model value and re-register every
        // observable against the new instance. Unlike 0x4000, it does not reattach the inverse
        // listeners; they read mViewModel when they fire, so they follow the new instance anyway.
        // Passing null writes null, false or 0 into every bound view.
        synchronized (this) {
            dirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
        return;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by the local id the observable was registered under in executeBindings.
        // Returning true tells ViewDataBinding that a rebind is needed, and ids outside 0 to 12
        // return false.
        switch (localFieldId) {
            // As registered in executeBindings: id 0 is accountErrorVisible, 1 agreementChecked, 2
            // submitEnabled, 3 otp, 4 otpError, 5 account, 6 sendOtpText, 7 referralCode, 8
            // otpEnabled, 9 countryCode, 10 isMailRegister, 11 accountErrorText and 12
            // otpErrorVisible.
            case 0:
                return onChangeLimitField((ObservableInt) object, fieldId);
            case 1:
                return onChangeStatusFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeTitleFlag((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeFirstTextField((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeHintText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeAmountText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeSubmitText((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeProtocolFlag((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeNameText((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeCodeText((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeVisibilityField((ObservableInt) object, fieldId);

            default:
                return false;
        }
    }

    /**
     * Only fieldId 0, the change reported for the whole value, sets bit 0x1 (accountErrorVisible).
     * Any other id returns false, so no rebind follows.
     */
    private boolean onChangeLimitField(ObservableInt Observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Marks 0x2 for agreementChecked, which drives both the icon drawable and the 0x8000/0x10000
     * choice in executeBindings.
     */
    private boolean onChangeStatusFlag(ObservableBoolean Observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Marks 0x4 for submitEnabled, which only affects whether submitButton is enabled.
     */
    private boolean onChangeTitleFlag(ObservableBoolean Observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Marks 0x8 for otp; edits made through firstInputListener also return to etFirst this way.
     */
    private boolean onChangeFirstTextField(ObservableField<String> Observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    /**
     * Marks 0x10 for otpError, shown as countView's text.
     */
    private boolean onChangeTitleText(ObservableField<String> Observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    /**
     * Marks 0x20 for account, the text of etSecond.
     */
    private boolean onChangeHintText(ObservableField<String> Observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    /**
     * Marks 0x40 for sendOtpText, the label of actionView.
     */
    private boolean onChangeAmountText(ObservableField<String> Observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    /**
     * Marks 0x80 for referralCode, the text of amountInput.
     */
    private boolean onChangeSubmitText(ObservableField<String> Observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    /**
     * Marks 0x100 for otpEnabled, which sets whether actionView is enabled.
     */
    private boolean onChangeProtocolFlag(ObservableBoolean Observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }

    /**
     * Marks 0x200 for countryCode, shown in valueView.
     */
    private boolean onChangeNameText(ObservableField<String> Observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }

    /**
     * Marks 0x400 for isMailRegister, which decides whether valueView is shown.
     */
    private boolean onChangeEnabledFlag(ObservableBoolean Observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
        }
        return false;
    }

    /**
     * Marks 0x800 for accountErrorText, shown in hintView.
     */
    private boolean onChangeCodeText(ObservableField<String> Observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x800L;
                }
                return true;
        }
        return false;
    }

    /**
     * Marks 0x1000 for otpErrorVisible. Its read mask, 0x7000, equals 0x1000|0x2000|0x4000.
     */
    private boolean onChangeVisibilityField(ObservableInt Observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1000L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that lands while views are
        // being written sets fresh bits and schedules another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RegisterViewModel viewModel = mViewModel;
        TextWatcher textWatcher;
        BindingCommand iconCommand;
        String secondInputText;
        boolean submitEnabled;
        String hintText;
        String titleText;
        String firstInputText;
        String amountText;
        String valueText;
        boolean actionEnabled;
        BindingCommand actionCommand;
        String amountHint;
        String firstInputHint;
        String submitText;
        String subtitleText;
        BindingCommand submitCommand;
        BindingCommand valueCommand;
        String countText;
        int hintVisibility;
        int countVisibility;
        int valueVisibility;
        boolean iconChecked;
        String actionText;
        BindingCommand protocolCommand;
        // When no tracked bit is set, the else branch gives every local its default and every
        // guarded write below is skipped.
        if ((dirtyFlags & 0x7fffL) != 0) {
            // Plain view-model members that are not observables are read only when the view model
            // was replaced or everything was invalidated. Later assignments to them reach the
            // views only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x6000L) != 0 && viewModel != null) {
                valueCommand = viewModel.selectCountryCommand;
                firstInputHint = viewModel.otpHint;
                actionCommand = viewModel.toggleHelpCommand;
                textWatcher = viewModel.accountWatcher;
                submitText = viewModel.nextText;
                submitCommand = viewModel.nextCommand;
                titleText = viewModel.alreadyRegisteredText;
                amountHint = viewModel.referralHint;
                iconCommand = viewModel.toggleAgreementCommand;
                subtitleText = viewModel.loginText;
                protocolCommand = viewModel.loginCommand;
            } else {
                protocolCommand = null;
                valueCommand = null;
                subtitleText = null;
                firstInputHint = null;
                actionCommand = null;
                textWatcher = null;
                titleText = null;
                amountHint = null;
                submitText = null;
                submitCommand = null;
                iconCommand = null;
            }
            // Each observable follows one pattern: its mask is its own bit plus 0x6000, and
            // updateRegistration ties it to its local id so its changes return through
            // onFieldChange. A null view model or field gives 0, false or null. Example:
            // accountErrorVisible set to View.GONE (8) sets 0x1, this block reads 8, and hintView
            // is hidden below.
            if ((dirtyFlags & 0x6001L) != 0) {
                ObservableInt hintVisibilityField = viewModel != null ? viewModel.accountErrorVisible : null;
                updateRegistration(0, hintVisibilityField);
                hintVisibility = hintVisibilityField != null ? hintVisibilityField.get() : 0;
            } else {
                hintVisibility = 0;
            }
            // Besides reading agreementChecked, this records which drawable to fetch: 0x10000 when
            // checked and 0x8000 when not. These bits exist only in the local copy and never reach
            // the field.
            long checkedFlags = dirtyFlags & 0x6002L;
            if (checkedFlags != 0) {
                ObservableBoolean checkedField = viewModel != null ? viewModel.agreementChecked : null;
                updateRegistration(1, checkedField);
                iconChecked = checkedField != null ? checkedField.get() : false;
                if (iconChecked) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            } else {
                iconChecked = false;
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                ObservableBoolean submitEnabledField = viewModel != null ? viewModel.submitEnabled : null;
                updateRegistration(2, submitEnabledField);
                submitEnabled = submitEnabledField != null ? submitEnabledField.get() : false;
            } else {
                submitEnabled = false;
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                ObservableField<String> firstInputField = viewModel != null ? viewModel.otp : null;
                updateRegistration(3, firstInputField);
                firstInputText = firstInputField != null ? firstInputField.get() : null;
            } else {
                firstInputText = null;
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                ObservableField<String> countTextField = viewModel != null ? viewModel.otpError : null;
                updateRegistration(4, countTextField);
                countText = countTextField != null ? countTextField.get() : null;
            } else {
                countText = null;
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                ObservableField<String> secondInputField = viewModel != null ? viewModel.account : null;
                updateRegistration(5, secondInputField);
                secondInputText = secondInputField != null ? secondInputField.get() : null;
            } else {
                secondInputText = null;
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                ObservableField<String> actionTextField = viewModel != null ? viewModel.sendOtpText : null;
                updateRegistration(6, actionTextField);
                actionText = actionTextField != null ? actionTextField.get() : null;
            } else {
                actionText = null;
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                ObservableField<String> amountTextField = viewModel != null ? viewModel.referralCode : null;
                updateRegistration(7, amountTextField);
                amountText = amountTextField != null ? amountTextField.get() : null;
            } else {
                amountText = null;
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                ObservableBoolean actionEnabledField = viewModel != null ? viewModel.otpEnabled : null;
                updateRegistration(8, actionEnabledField);
                actionEnabled = actionEnabledField != null ? actionEnabledField.get() : false;
            } else {
                actionEnabled = false;
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                ObservableField<String> valueTextField = viewModel != null ? viewModel.countryCode : null;
                updateRegistration(9, valueTextField);
                valueText = valueTextField != null ? valueTextField.get() : null;
            } else {
                valueText = null;
            }
            // isMailRegister true gives View.GONE and false gives View.VISIBLE. For example, a
            // mail registration hides valueView, which otherwise shows countryCode.
            long valueHiddenFlags = dirtyFlags & 0x6400L;
            if (valueHiddenFlags != 0) {
                ObservableBoolean valueHiddenField = viewModel != null ? viewModel.isMailRegister : null;
                updateRegistration(10, valueHiddenField);
                boolean valueHidden = valueHiddenField != null ? valueHiddenField.get() : false;
                dirtyFlags |= valueHidden ? 0x40000L : 0x20000L;
                valueVisibility = valueHidden ? View.GONE : View.VISIBLE;
            } else {
                valueVisibility = 0;
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                ObservableField<String> hintTextField = viewModel != null ? viewModel.accountErrorText : null;
                updateRegistration(11, hintTextField);
                hintText = hintTextField != null ? hintTextField.get() : null;
            } else {
                hintText = null;
            }
            if ((dirtyFlags & 0x7000L) != 0) {
                ObservableInt countVisibilityField = viewModel != null ? viewModel.otpErrorVisible : null;
                updateRegistration(12, countVisibilityField);
                countVisibility = countVisibilityField != null ? countVisibilityField.get() : 0;
            } else {
                countVisibility = 0;
            }
        } else {
            iconChecked = false;
            protocolCommand = null;
            iconCommand = null;
            submitCommand = null;
            submitText = null;
            amountHint = null;
            textWatcher = null;
            actionCommand = null;
            firstInputHint = null;
            subtitleText = null;
            valueCommand = null;
            titleText = null;
            amountText = null;
            countVisibility = 0;
            countText = null;
            actionText = null;
            actionEnabled = false;
            hintVisibility = 0;
            hintText = null;
            valueVisibility = 0;
            valueText = null;
            secondInputText = null;
            firstInputText = null;
            submitEnabled = false;
        }
        // the icon shows the checked drawable while the checked flag is set, otherwise the unchecked one
        Drawable iconDrawable;
        if ((dirtyFlags & 0x8000L) != 0 && viewModel != null) {
            iconDrawable = viewModel.checkNormalIcon;
        } else {
            iconDrawable = null;
        }
        // Example: a pass with 0x2 set and agreementChecked true adds 0x10000, so checkSelectedIcon is
        // read here. The unchecked drawable is only read when 0x8000 was added.
        Drawable checkedDrawable = (dirtyFlags & 0x10000L) != 0 && viewModel != null ? viewModel.checkSelectedIcon : null;
        // When agreementChecked was not reread this pass, iconDrawable is set to null. The same
        // iconFlags test guards setImageDrawable, so that null is never applied.
        long iconFlags = dirtyFlags & 0x6002L;
        if (iconFlags != 0) {
            if (iconChecked) {
                iconDrawable = checkedDrawable;
            }
        } else {
            iconDrawable = null;
        }

        // Commands, hints, texts and the text watcher are applied under the same 0x6000 mask they
        // were read under. iconView and tvError both receive iconCommand, so tapping either runs
        // toggleAgreementCommand. The one accountWatcher object is added to both etFirst and
        // etSecond on every such pass.
        if ((dirtyFlags & 0x6000L) != 0) {
            this.etFirst.setHint(firstInputHint);
            this.etFirst.addTextChangedListener(textWatcher);
            this.etSecond.addTextChangedListener(textWatcher);
            TextViewBindingAdapter.setText(this.titleView, titleText);
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
            ViewAdapter.onClickCommand(this.iconView, iconCommand, false);
            ViewAdapter.onClickCommand(this.valueView, valueCommand, false);
            ViewAdapter.onClickCommand(this.actionView, actionCommand, false);
            this.amountInput.setHint(amountHint);
            TextViewBindingAdapter.setText(this.submitButton, submitText);
            ViewAdapter.onClickCommand(this.submitButton, submitCommand, false);
            ViewAdapter.onClickCommand(this.protocolLayout, protocolCommand, false);
            ViewAdapter.onClickCommand(this.tvError, iconCommand, false);
        }
        // Every setter from here on is guarded by the same mask as the read that produced its
        // value. A default such as null or 0 reaches a view only when the view model or its field
        // is actually null.
        if ((dirtyFlags & 0x6008L) != 0) {
            TextViewBindingAdapter.setText(this.etFirst, firstInputText);
        }
        // The inverse listeners are attached only on a full invalidate, which normally happens
        // once from the constructor. They are installed with no before, on or after text
        // callbacks.
        if ((dirtyFlags & 0x4000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etFirst, null, null, null, this.firstInputListener);
            TextViewBindingAdapter.setTextWatcher(this.etSecond, null, null, null, this.secondInputListener);
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, this.thirdInputListener);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            TextViewBindingAdapter.setText(this.etSecond, secondInputText);
        }
        if (iconFlags != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconDrawable);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, valueText);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            this.valueView.setVisibility(valueVisibility);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            TextViewBindingAdapter.setText(this.hintView, hintText);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            this.hintView.setVisibility(hintVisibility);
        }
        // actionView's enabled state follows otpEnabled alone. Its label is updated separately
        // under 0x40, so the two can change on different passes.
        if ((dirtyFlags & 0x6100L) != 0) {
            this.actionView.setEnabled(actionEnabled);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            TextViewBindingAdapter.setText(this.actionView, actionText);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            TextViewBindingAdapter.setText(this.countView, countText);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            // countVisibility is passed to setVisibility as is, so otpErrorVisible should hold
            // View constants. A null field gives 0, which shows countView.
            this.countView.setVisibility(countVisibility);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            TextViewBindingAdapter.setText(this.amountInput, amountText);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            // submitButton is enabled only while submitEnabled is true; a null view model or field
            // disables it.
            this.submitButton.setEnabled(submitEnabled);
        }
    }
}
