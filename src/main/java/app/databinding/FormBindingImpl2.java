/*
 * Binds a two-step account form to a LoginRegisterViewModel: seventeen observables on the model
 * set the form's texts, visibilities, text colour, button backgrounds and enabled states, while
 * four edit texts copy user input back into the model through inverse listeners and through the
 * model's own text watchers. Each observable owns a local field id from 0 to 16 and the bit 1
 * shifted left by that id in mDirtyFlags; bit 0x20000 means a new model and bit 0x40000 means a
 * full rebind. setViewModel, invalidateAll and the onChangeField handlers only set bits and ask
 * for a rebind. The data binding runtime later calls executeBindings, which takes and clears the
 * bits under the object lock, re-reads and re-registers only the observables whose bits are set,
 * and writes only the view groups whose masks match. Inside executeBindings, higher bits set on a
 * local copy record which branch of a condition was taken, and a few of them decide whether a text
 * colour is fetched and whether the step is read again.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.register.LoginRegisterViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.PasswordInputEdt;
import com.callalio.app.ui.widget.PowerfulEditText;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

/**
 * etEmail, etPhone, etPassword, etConfirmPassword, btnAgree, btnNext and mViewModel are inherited
 * rather than declared here; this class assigns mViewModel and writes to those views.
 */
public class FormBindingImpl2 extends AppDialog {

    /**
     * There are no included layouts, so mapBindings fills the array only from this layout's own
     * tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to slots 27 to 31 of the bindings array, so
     * that mapBindings can still place those views and the constructor can hand them to the
     * superclass.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vBar, 27);
        sViewsWithIds.put(R.id.tl_title, 28);
        sViewsWithIds.put(R.id.tv_rule, 29);
        sViewsWithIds.put(R.id.pie_code, 30);
        sViewsWithIds.put(R.id.tv_code_flag, 31);
    }

    /**
     * These are the views that only this class writes to. Each one is taken from a fixed bindings
     * slot in the constructor and is then updated in executeBindings.
     */
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final ImageView ivClose;
    @NonNull
    private final TextView tvCountryCode;
    @NonNull
    private final TextView tvErrorFirst;
    @NonNull
    private final FrameLayout flGoogleSignIn;
    @NonNull
    private final FrameLayout flTelegram;
    @NonNull
    private final LinearLayoutCompat llTypeMismatch;
    @NonNull
    private final TextView tvVerifyTarget;
    @NonNull
    private final TextView tvCountdown;
    @NonNull
    private final TextView tvResend;
    @NonNull
    private final View vStepOne;
    @NonNull
    private final TextView tvVerifyError;
    @NonNull
    private final LinearLayoutCompat llTypeMatch;
    @NonNull
    private final TextView tvErrorSecond;
    @NonNull
    private final TextView tvRegister;
    @NonNull
    private final TextView tvForgetPwd;
    @NonNull
    private final View vStepTwo;
    @NonNull
    private final LinearLayoutCompat llStepOne;
    @NonNull
    private final LinearLayoutCompat llUserNameInput;
    @NonNull
    private final LinearLayoutCompat llTypePhoneInput;
    @NonNull
    private final LinearLayoutCompat llTypeEmailInput;
    /**
     * Copies etEmail's current text into the model's email field after an edit. It is installed
     * once, through TextViewBindingAdapter.setTextWatcher, when bit 0x40000 is set. It reads
     * mViewModel at call time, so after setViewModel it writes to the new model without being
     * reinstalled, and it does nothing when the model or its field is null. The set() call
     * notifies slot 3 and marks bit 0x8; the resulting pass hands the same text back to setText,
     * which leaves the view alone because the text is unchanged.
     */
    private InverseBindingListener inverseListenerB = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(etEmail);
            LoginRegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> dataViewModelEmailInput = viewModel.getEmailInput();
                if (dataViewModelEmailInput != null) {
                    dataViewModelEmailInput.set(value);
                }
            }
        }
    };
    /**
     * Works like inverseListenerB, but for etPhone and the phone field, which is slot 9 with bit
     * 0x200.
     */
    private InverseBindingListener inverseListenerC = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(etPhone);
            LoginRegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> dataViewModelPhoneInput = viewModel.getPhoneInput();
                if (dataViewModelPhoneInput != null) {
                    dataViewModelPhoneInput.set(value);
                }
            }
        }
    };
    /**
     * Works like inverseListenerB, but for etPassword and the password field, which is slot 4 with
     * bit 0x10.
     */
    private InverseBindingListener inverseListenerA = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(etPassword);
            LoginRegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> dataViewModelPasswordInput = viewModel.getPasswordInput();
                if (dataViewModelPasswordInput != null) {
                    dataViewModelPasswordInput.set(value);
                }
            }
        }
    };
    /**
     * Works like inverseListenerB, but for etConfirmPassword and the confirm-password field, which
     * is slot 13 with bit 0x2000.
     */
    private InverseBindingListener inverseListenerD = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(etConfirmPassword);
            LoginRegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> dataViewModelConfirmPasswordInput = viewModel.getConfirmPasswordInput();
                if (dataViewModelConfirmPasswordInput != null) {
                    dataViewModelConfirmPasswordInput.set(value);
                }
            }
        }
    };

    /**
     * Holds the pending-change bits. This class touches them only inside synchronized(this)
     * blocks. Bits 0 to 16 match the slots in onFieldChange, bit 17 (0x20000) marks a new model
     * and bit 18 (0x40000) a full rebind. The initial -1 is replaced by 0x40000 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * Holds the model's watcher currently attached to each input, so that replaceWatcher can
     * detach it when a different model supplies another one; null means no model watcher is
     * attached.
     */
    private TextWatcher mBoundEmailWatcher;
    private TextWatcher mBoundPhoneWatcher;
    private TextWatcher mBoundPasswordWatcher;
    private TextWatcher mBoundConfirmPasswordWatcher;

    /**
     * Swaps one listener for another on a view and returns the new one for the caller to store.
     * Removing the old watcher first keeps at most one model watcher per field. Passing null as
     * watcher only detaches, and passing the same object detaches it and then re-adds it.
     */
    private static TextWatcher replaceWatcher(TextView view, TextWatcher old, TextWatcher watcher) {
        if (old != null) {
            view.removeTextChangedListener(old);
        }
        if (watcher != null) {
            view.addTextChangedListener(watcher);
        }
        return watcher;
    }

    /**
     * Scans the inflated root into a 32-slot array, using the layout's binding tags for bound
     * views and sViewsWithIds for slots 27 to 31, then delegates to the private constructor.
     */
    public FormBindingImpl2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private FormBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 17 passed up is the number of observable slots, which matches slots 0 to 16 in
        // onFieldChange. The views cast from the array become superclass fields.
        super(bindingComponent, root, 17, (ClearNormalEditText) bindings[8], (ClearNormalEditText) bindings[6], (ClearNormalEditText) bindings[10]
                , (PowerfulEditText) bindings[22], (PasswordInputEdt) bindings[30], (CommonTabLayout) bindings[28]
                , (TextView) bindings[31], (TextView) bindings[24], (TextView) bindings[13]
                , (TextView) bindings[29], (View) bindings[27]);

        // Clears the marker tags that mapBindings used to find each bound view, so the views no
        // longer carry them once they are wired up.
        etEmail.setTag(null);
        etPhone.setTag(null);
        etPassword.setTag(null);
        etConfirmPassword.setTag(null);
        scrollRoot = (ScrollView) bindings[0];
        scrollRoot.setTag(null);
        ivClose = (ImageView) bindings[1];
        ivClose.setTag(null);
        tvCountryCode = (TextView) bindings[11];
        tvCountryCode.setTag(null);
        tvErrorFirst = (TextView) bindings[12];
        tvErrorFirst.setTag(null);
        flGoogleSignIn = (FrameLayout) bindings[14];
        flGoogleSignIn.setTag(null);
        flTelegram = (FrameLayout) bindings[15];
        flTelegram.setTag(null);
        llTypeMismatch = (LinearLayoutCompat) bindings[16];
        llTypeMismatch.setTag(null);
        tvVerifyTarget = (TextView) bindings[17];
        tvVerifyTarget.setTag(null);
        tvCountdown = (TextView) bindings[18];
        tvCountdown.setTag(null);
        tvResend = (TextView) bindings[19];
        tvResend.setTag(null);
        vStepOne = (View) bindings[2];
        vStepOne.setTag(null);
        tvVerifyError = (TextView) bindings[20];
        tvVerifyError.setTag(null);
        llTypeMatch = (LinearLayoutCompat) bindings[21];
        llTypeMatch.setTag(null);
        tvErrorSecond = (TextView) bindings[23];
        tvErrorSecond.setTag(null);
        tvRegister = (TextView) bindings[25];
        tvRegister.setTag(null);
        tvForgetPwd = (TextView) bindings[26];
        tvForgetPwd.setTag(null);
        vStepTwo = (View) bindings[3];
        vStepTwo.setTag(null);
        llStepOne = (LinearLayoutCompat) bindings[4];
        llStepOne.setTag(null);
        llUserNameInput = (LinearLayoutCompat) bindings[5];
        llUserNameInput.setTag(null);
        llTypePhoneInput = (LinearLayoutCompat) bindings[7];
        llTypePhoneInput.setTag(null);
        llTypeEmailInput = (LinearLayoutCompat) bindings[9];
        llTypeEmailInput.setTag(null);
        btnAgree.setTag(null);
        btnNext.setTag(null);
        // Ties this binding to its root view before the first pass is scheduled.
        setRootTag(root);
        // Bit 0x40000 is part of every mask in executeBindings, so the first pass writes every
        // view and also attaches the inverse listeners.
        invalidateAll();
    }

    /**
     * Overwrites the pending bits rather than OR-ing them in. Bit 0x40000 is part of every mask in
     * executeBindings, so a full pass covers whatever bits were discarded.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * Reports work as pending whenever any dirty bit is set. There are no included bindings to ask
     * as well.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 15, the same id that setViewModel passes to notifyPropertyChanged.
     * Any other id returns false without changing state. A non-null value that is not a
     * LoginRegisterViewModel throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean set;
        if (15 == variableId) {
            setViewModel((LoginRegisterViewModel) variable);
            set = true;
        } else {
            set = false;
        }
        return set;
    }

    /**
     * Stores the model before marking bit 0x20000, so the scheduled pass reads the new one.
     * Listeners on the old model's observables are moved during that pass by updateRegistration,
     * not here.
     */
    public void setViewModel(LoginRegisterViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Routes a change from a registered observable to the handler for its slot. Slots follow the
     * registrations in executeBindings: 0 password-filled, 1 step, 2 countdown-running, 3 email, 4
     * password, 5 verify target, 6 error message, 7 telegram-enabled, 8 account-banned, 9 phone,
     * 10 error-visible, 11 countdown text, 12 submit-enabled, 13 confirm password, 14 verify error
     * text, 15 country code, 16 account type. Any other slot returns false, so no rebind is
     * requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeField0((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeField1((ObservableInt) object, fieldId);
            case 2:
                return onChangeField2((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeField3((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeField4((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeField5((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeField6((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeField7((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeField8((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeField9((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeField10((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeField11((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeField12((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeField13((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeField14((ObservableField<String>) object, fieldId);
            case 15:
                return onChangeField15((ObservableField<String>) object, fieldId);
            case 16:
                return onChangeField16((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * ObservableBoolean, ObservableInt and ObservableField send field id 0 from set(), so id 0 is
     * the only one that marks a bit. Slot 0 maps to bit 0x1, which drives btnAgree's background
     * and enabled state. Each handler below follows this pattern, with 1 shifted left by its slot
     * number.
     */
    private boolean onChangeField0(ObservableBoolean item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 (step) refreshes the step indicators, tvRegister and llStepOne. Through mask 0x70002
     * it also refreshes the match panel, the mismatch panel and tvForgetPwd.
     */
    private boolean onChangeField1(ObservableInt item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 (countdown running) toggles tvCountdown's visibility and picks tvResend's text
     * colour.
     */
    private boolean onChangeField2(ObservableBoolean item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 rewrites etEmail's text.
     */
    private boolean onChangeField3(ObservableField<String> item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 rewrites etPassword's text.
     */
    private boolean onChangeField4(ObservableField<String> item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 rewrites tvVerifyTarget's text.
     */
    private boolean onChangeField5(ObservableField<String> item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 rewrites both error text views with the same message.
     */
    private boolean onChangeField6(ObservableField<String> item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 shows or hides flTelegram.
     */
    private boolean onChangeField7(ObservableBoolean item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 shows or hides tvVerifyError.
     */
    private boolean onChangeField8(ObservableBoolean item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 rewrites etPhone's text.
     */
    private boolean onChangeField9(ObservableField<String> item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 sets the visibility of both error text views together.
     */
    private boolean onChangeField10(ObservableBoolean item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 rewrites tvCountdown's text.
     */
    private boolean onChangeField11(ObservableField<String> item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000 sets btnNext's background and enabled state.
     */
    private boolean onChangeField12(ObservableBoolean item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 rewrites etConfirmPassword's text.
     */
    private boolean onChangeField13(ObservableField<String> item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 rewrites tvVerifyError's text.
     */
    private boolean onChangeField14(ObservableField<String> item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000 rewrites tvCountryCode's text.
     */
    private boolean onChangeField15(ObservableField<String> item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10000 (account type) selects which of the user-name, phone and email input rows show.
     * Through mask 0x70002 it also refreshes the match and mismatch panels.
     */
    private boolean onChangeField16(ObservableInt item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, for each group whose mask matches, it fetches the observable
     * from the model, re-registers it in its slot and derives the view values. Then it writes only
     * the groups whose masks match. Each mask is the group's own bit plus 0x20000 and 0x40000, so
     * a new model or a full rebind refreshes everything. For example, 0x60008 refreshes etEmail on
     * bit 0x8, on a new model, or after invalidateAll.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the pending bits and clears them under the lock. A change that lands while this
        // pass runs therefore sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so that every group in this pass works from the same model reference.
        LoginRegisterViewModel viewModel = mViewModel;
        boolean accountTypeNotUserNameType;
        boolean viewModelPasswordFilledGet;
        BindingCommand<Void> viewModelGoogleSignInCommand;
        int stepOneIndicatorVisibility;
        boolean viewModelSubmitEnabledGet;
        int stepTwoIndicatorVisibility;
        int countdownVisibility;
        int telegramVisibility;
        String viewModelPhoneInputGet;
        int viewModelStepGet;
        String viewModelPasswordInputGet;
        String viewModelVerifyTargetGet;
        BindingCommand viewModelResendCommand;
        BindingCommand<Void> viewModelToggleConfirmCommand;
        BindingCommand viewModelCountryCommand;
        TextWatcher viewModelConfirmPasswordWatcher;
        String viewModelConfirmPasswordInputGet;
        Drawable agreeBackground;
        boolean viewModelCountdownRunningGet;
        ObservableInt viewModelStep;
        boolean accountTypeIsUserNameType;
        BindingCommand viewModelNextCommand;
        TextWatcher viewModelPasswordWatcher;
        String viewModelEmailInputGet;
        String viewModelVerifyErrorTextGet;
        Drawable nextBackground;
        String viewModelCountdownTextGet;
        TextWatcher viewModelEmailWatcher;
        BindingCommand viewModelCloseCommand;
        TextWatcher viewModelPhoneWatcher;
        int userNameInputVisibility;
        int typeEmailInputVisibility;
        int typePhoneInputVisibility;
        BindingCommand viewModelAgreementCommand;
        int verifyErrorVisibility;
        boolean isStep2;
        String viewModelCountryCodeGet;
        BindingCommand viewModelForgetPwdCommand;
        BindingCommand viewModelRegisterCommand;
        String viewModelErrorMessageGet;
        int errorVisibility;
        int stepOneVisibility;
        // If none of bits 0 to 18 is set, the else branch only gives each local a default. Every
        // write below is gated by a mask containing some of those bits, so nothing is written.
        if ((dirtyFlags & 0x7ffffL) != 0L) {
            // Password-filled group, slot 0: picks btnAgree's drawable and enabled flag.
            long dirtyFlags2 = dirtyFlags & 0x60001L;
            if (dirtyFlags2 != 0L) {
                ObservableBoolean viewModelPwdFilled;
                if (viewModel != null) {
                    viewModelPwdFilled = viewModel.getPasswordFilled();
                } else {
                    viewModelPwdFilled = null;
                }
                // updateRegistration listens to this observable in slot 0, replacing whatever was
                // registered there before. Passing null, when there is no model, leaves the slot
                // with no listener.
                updateRegistration(0, viewModelPwdFilled);
                if (viewModelPwdFilled != null) {
                    viewModelPasswordFilledGet = viewModelPwdFilled.get();
                } else {
                    viewModelPasswordFilledGet = false;
                }
                // High bits like these are set only on the local copy to record the branch taken;
                // they are never stored back into mDirtyFlags.
                if (dirtyFlags2 != 0L) {
                    dirtyFlags |= viewModelPasswordFilledGet ? 1099511627776L : 549755813888L;
                }
                Context context = btnAgree.getContext();
                // A null model or observable counts as not filled, so btnAgree gets the disabled
                // drawable and is disabled.
                if (viewModelPasswordFilledGet) {
                    agreeBackground = AppCompatResources.getDrawable(context, R.drawable.bg_color_primary_default_r8);
                } else {
                    agreeBackground = AppCompatResources.getDrawable(context, R.drawable.bg_corner_8_color_disabled_bg);
                }
            } else {
                viewModelPasswordFilledGet = false;
                agreeBackground = null;
            }

            // Commands and watchers come from plain getters with no observable behind them, so
            // they are fetched only on a new model or a full rebind. A getter that later returns a
            // different object is not picked up until one of those happens. With no model, all of
            // them stay null.
            if ((dirtyFlags & 0x60000L) != 0L && viewModel != null) {
                viewModelGoogleSignInCommand = viewModel.getGoogleSignInCommand();
                viewModelNextCommand = viewModel.getNextCommand();
                viewModelResendCommand = viewModel.getResendCommand();
                viewModelToggleConfirmCommand = viewModel.getToggleConfirmCommand();
                viewModelForgetPwdCommand = viewModel.getForgetPwdCommand();
                viewModelEmailWatcher = viewModel.getEmailWatcher();
                viewModelCountryCommand = viewModel.getCountryCommand();
                viewModelCloseCommand = viewModel.getCloseCommand();
                viewModelPhoneWatcher = viewModel.getPhoneWatcher();
                viewModelConfirmPasswordWatcher = viewModel.getConfirmPasswordWatcher();
                viewModelAgreementCommand = viewModel.getAgreementCommand();
                viewModelPasswordWatcher = viewModel.getPasswordWatcher();
                viewModelRegisterCommand = viewModel.getRegisterCommand();
            } else {
                viewModelGoogleSignInCommand = null;
                viewModelNextCommand = null;
                viewModelResendCommand = null;
                viewModelToggleConfirmCommand = null;
                viewModelForgetPwdCommand = null;
                viewModelEmailWatcher = null;
                viewModelCountryCommand = null;
                viewModelCloseCommand = null;
                viewModelPhoneWatcher = null;
                viewModelConfirmPasswordWatcher = null;
                viewModelAgreementCommand = null;
                viewModelPasswordWatcher = null;
                viewModelRegisterCommand = null;
            }

            // Step group, slot 1. A missing model or observable yields step 0, so neither the
            // step-1 views nor the step-2 indicator show.
            long flagStep = dirtyFlags & 0x60002L;
            if (flagStep != 0L) {
                if (viewModel != null) {
                    viewModelStep = viewModel.getStep();
                } else {
                    viewModelStep = null;
                }
                updateRegistration(1, viewModelStep);
                if (viewModelStep != null) {
                    viewModelStepGet = viewModelStep.get();
                } else {
                    viewModelStepGet = 0;
                }
                boolean isStep1 = viewModelStepGet == 1;
                isStep2 = viewModelStepGet == 2;

                if (flagStep != 0L) {
                    if (isStep1) {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x200000000000L;
                    }
                }

                if ((dirtyFlags & 0x60002L) != 0L) {
                    dirtyFlags |= isStep2 ? 281474976710656L : 140737488355328L;
                }

                // The indicators use INVISIBLE so they keep their layout space, while tvRegister
                // and llStepOne use GONE. Example: step 2 gives vStepOne INVISIBLE, tvRegister and
                // llStepOne GONE, and vStepTwo VISIBLE.
                stepOneIndicatorVisibility = isStep1 ? View.VISIBLE : View.INVISIBLE;
                stepOneVisibility = isStep1 ? View.VISIBLE : View.GONE;
                stepTwoIndicatorVisibility = isStep2 ? View.VISIBLE : View.INVISIBLE;
            } else {
                viewModelStepGet = 0;
                viewModelStep = null;
                stepOneIndicatorVisibility = 0;
                stepOneVisibility = 0;
                isStep2 = false;
                stepTwoIndicatorVisibility = 0;
            }

            // Countdown-running group, slot 2: it drives tvCountdown's visibility and the choice
            // of tvResend's colour.
            long flag3 = dirtyFlags & 0x60004L;
            if (flag3 != 0L) {
                ObservableBoolean viewModelCountdownRunning;
                if (viewModel != null) {
                    viewModelCountdownRunning = viewModel.getCountdownRunning();
                } else {
                    viewModelCountdownRunning = null;
                }
                updateRegistration(2, viewModelCountdownRunning);
                if (viewModelCountdownRunning != null) {
                    viewModelCountdownRunningGet = viewModelCountdownRunning.get();
                } else {
                    viewModelCountdownRunningGet = false;
                }

                // When running, bit 0x40000000000 later makes the pass fetch
                // getCountdownTextColor. When not running, bit 0x20000000000 makes it fetch
                // getTextColor. Only the colour tvResend will actually use is read.
                if (flag3 != 0L) {
                    if (viewModelCountdownRunningGet) {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x20000000000L;
                    }
                }
                countdownVisibility = viewModelCountdownRunningGet ? View.VISIBLE : View.GONE;
            } else {
                viewModelCountdownRunningGet = false;
                countdownVisibility = 0;
            }

            // Email text group, slot 3. A null value, as with no model, empties the field when it
            // is written.
            if ((dirtyFlags & 0x60008L) != 0L) {
                ObservableField<String> viewModelEmailInput;
                if (viewModel != null) {
                    viewModelEmailInput = viewModel.getEmailInput();
                } else {
                    viewModelEmailInput = null;
                }
                updateRegistration(3, viewModelEmailInput);
                if (viewModelEmailInput != null) {
                    viewModelEmailInputGet = viewModelEmailInput.get();
                } else {
                    viewModelEmailInputGet = null;
                }
            } else {
                viewModelEmailInputGet = null;
            }

            // Password text group, slot 4.
            if ((dirtyFlags & 0x60010L) != 0L) {
                ObservableField<String> viewModelPasswordInput;
                if (viewModel != null) {
                    viewModelPasswordInput = viewModel.getPasswordInput();
                } else {
                    viewModelPasswordInput = null;
                }
                updateRegistration(4, viewModelPasswordInput);
                if (viewModelPasswordInput != null) {
                    viewModelPasswordInputGet = viewModelPasswordInput.get();
                } else {
                    viewModelPasswordInputGet = null;
                }
            } else {
                viewModelPasswordInputGet = null;
            }

            // Verify-target text group, slot 5.
            if ((dirtyFlags & 0x60020L) != 0L) {
                ObservableField<String> viewModelVerifyTarget;
                if (viewModel != null) {
                    viewModelVerifyTarget = viewModel.getVerifyTarget();
                } else {
                    viewModelVerifyTarget = null;
                }
                updateRegistration(5, viewModelVerifyTarget);
                if (viewModelVerifyTarget != null) {
                    viewModelVerifyTargetGet = viewModelVerifyTarget.get();
                } else {
                    viewModelVerifyTargetGet = null;
                }
            } else {
                viewModelVerifyTargetGet = null;
            }

            // Error message group, slot 6. The one value feeds both tvErrorFirst and
            // tvErrorSecond.
            if ((dirtyFlags & 0x60040L) != 0L) {
                ObservableField<String> viewModelErrorMessage;
                if (viewModel != null) {
                    viewModelErrorMessage = viewModel.getErrorMessage();
                } else {
                    viewModelErrorMessage = null;
                }
                updateRegistration(6, viewModelErrorMessage);
                if (viewModelErrorMessage != null) {
                    viewModelErrorMessageGet = viewModelErrorMessage.get();
                } else {
                    viewModelErrorMessageGet = null;
                }
            } else {
                viewModelErrorMessageGet = null;
            }

            // Telegram-enabled group, slot 7. flTelegram is GONE unless the value is true,
            // including when there is no model.
            long flagMain = dirtyFlags & 0x60080L;
            if (flagMain != 0L) {
                ObservableBoolean viewModelTelegramEnabled;
                if (viewModel != null) {
                    viewModelTelegramEnabled = viewModel.getTelegramEnabled();
                } else {
                    viewModelTelegramEnabled = null;
                }
                updateRegistration(7, viewModelTelegramEnabled);
                boolean viewModelTelegramEnabledGet;
                if (viewModelTelegramEnabled != null) {
                    viewModelTelegramEnabledGet = viewModelTelegramEnabled.get();
                } else {
                    viewModelTelegramEnabledGet = false;
                }

                if (flagMain != 0L) {
                    dirtyFlags |= viewModelTelegramEnabledGet ? 1125899906842624L : 562949953421312L;
                }
                telegramVisibility = viewModelTelegramEnabledGet ? View.VISIBLE : View.GONE;
            } else {
                telegramVisibility = 0;
            }

            // Account-type group, slot 16. It also runs on a step change (mask 0x70002) because
            // the match and mismatch panels combine account type with step. getUserNameType is a
            // plain int getter, so only the account type itself is observed.
            long flagTypeEmailColor = dirtyFlags & 0x70002L;
            int viewModelAccountTypeGet;
            if (flagTypeEmailColor != 0L) {
                int viewModelUserNameType;
                ObservableInt viewModelAccountType;
                if (viewModel != null) {
                    viewModelUserNameType = viewModel.getUserNameType();
                    viewModelAccountType = viewModel.getAccountType();
                } else {
                    viewModelAccountType = null;
                    viewModelUserNameType = 0;
                }
                updateRegistration(16, viewModelAccountType);
                if (viewModelAccountType != null) {
                    viewModelAccountTypeGet = viewModelAccountType.get();
                } else {
                    viewModelAccountTypeGet = 0;
                }

                // With no model both sides are 0, so the account type counts as the user-name
                // type.
                accountTypeNotUserNameType = viewModelAccountTypeGet != viewModelUserNameType;
                accountTypeIsUserNameType = viewModelAccountTypeGet == viewModelUserNameType;

                // Exactly one of bit 0x10000000 (not user-name type) or bit 0x400000000 (user-name
                // type) ends up set by these two steps, and either one triggers the step re-read
                // after this block.
                if (flagTypeEmailColor != 0L) {
                    dirtyFlags |= accountTypeNotUserNameType ? 268435456L : 134217728L;
                }
                if ((dirtyFlags & 0x70002L) != 0L) {
                    dirtyFlags |= accountTypeIsUserNameType ? 17179869184L : 8589934592L;
                }
                if ((dirtyFlags & 0x70000L) != 0L) {
                    dirtyFlags |= accountTypeIsUserNameType ? 68719476736L : 34359738368L;
                }
                // The computed value is written only under mask 0x70000. A pass caused by a step
                // change alone computes VISIBLE here but never applies it.
                if ((dirtyFlags & 0x70000L) != 0L && !accountTypeIsUserNameType) {
                    userNameInputVisibility = View.GONE;
                } else {
                    userNameInputVisibility = View.VISIBLE;
                }
            } else {
                viewModelAccountTypeGet = 0;
                userNameInputVisibility = 0;
                accountTypeNotUserNameType = false;
                accountTypeIsUserNameType = false;
            }

            // Account-banned group, slot 8. It drives tvVerifyError's visibility, while that
            // view's text comes from slot 14.
            long flagBanned = dirtyFlags & 0x60100L;
            if (flagBanned != 0L) {
                ObservableBoolean viewModelAccountBanned;
                if (viewModel != null) {
                    viewModelAccountBanned = viewModel.getAccountBanned();
                } else {
                    viewModelAccountBanned = null;
                }
                updateRegistration(8, viewModelAccountBanned);
                boolean viewModelAccountBannedGet;
                if (viewModelAccountBanned != null) {
                    viewModelAccountBannedGet = viewModelAccountBanned.get();
                } else {
                    viewModelAccountBannedGet = false;
                }

                if (flagBanned != 0L) {
                    dirtyFlags |= viewModelAccountBannedGet ? 1048576L : 524288L;
                }
                verifyErrorVisibility = viewModelAccountBannedGet ? View.VISIBLE : View.GONE;
            } else {
                verifyErrorVisibility = 0;
            }

            // Phone text group, slot 9.
            if ((dirtyFlags & 0x60200L) != 0L) {
                ObservableField<String> viewModelPhoneInput;
                if (viewModel != null) {
                    viewModelPhoneInput = viewModel.getPhoneInput();
                } else {
                    viewModelPhoneInput = null;
                }
                updateRegistration(9, viewModelPhoneInput);
                if (viewModelPhoneInput != null) {
                    viewModelPhoneInputGet = viewModelPhoneInput.get();
                } else {
                    viewModelPhoneInputGet = null;
                }
            } else {
                viewModelPhoneInputGet = null;
            }

            // Phone and email row group, run only on an account-type change, a new model or a full
            // rebind. It reuses viewModelAccountTypeGet from the account-type group, whose mask
            // 0x70002 contains 0x70000, so that group has always run first. Example: with no
            // model, the account type, getTypePhone and getTypeEmail are all 0, so the phone row,
            // the email row and the user-name row are all VISIBLE.
            long flagStepGetNum = dirtyFlags & 0x70000L;
            if (flagStepGetNum != 0L) {
                int viewModelTypePhone;
                int viewModelTypeEmail;
                if (viewModel != null) {
                    viewModelTypePhone = viewModel.getTypePhone();
                    viewModelTypeEmail = viewModel.getTypeEmail();
                } else {
                    viewModelTypePhone = 0;
                    viewModelTypeEmail = 0;
                }

                boolean isTypePhone = viewModelAccountTypeGet == viewModelTypePhone;
                boolean isTypeEmail = viewModelAccountTypeGet == viewModelTypeEmail;

                if (flagStepGetNum != 0L) {
                    dirtyFlags |= isTypePhone ? 4294967296L : 2147483648L;
                }
                if ((dirtyFlags & 0x70000L) != 0L) {
                    dirtyFlags |= isTypeEmail ? 4503599627370496L : 2251799813685248L;
                }

                typePhoneInputVisibility = isTypePhone ? View.VISIBLE : View.GONE;
                typeEmailInputVisibility = isTypeEmail ? View.VISIBLE : View.GONE;
            } else {
                typeEmailInputVisibility = 0;
                typePhoneInputVisibility = 0;
            }

            // Error-visible group, slot 10. Both error text views share the result.
            long flagError2 = dirtyFlags & 0x60400L;
            if (flagError2 != 0L) {
                ObservableBoolean viewModelErrorVisible;
                if (viewModel != null) {
                    viewModelErrorVisible = viewModel.getErrorVisible();
                } else {
                    viewModelErrorVisible = null;
                }
                updateRegistration(10, viewModelErrorVisible);
                boolean viewModelErrorVisibleGet;
                if (viewModelErrorVisible != null) {
                    viewModelErrorVisibleGet = viewModelErrorVisible.get();
                } else {
                    viewModelErrorVisibleGet = false;
                }

                if (flagError2 != 0L) {
                    dirtyFlags |= viewModelErrorVisibleGet ? 17592186044416L : 8796093022208L;
                }
                errorVisibility = viewModelErrorVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                errorVisibility = 0;
            }

            // Countdown text group, slot 11.
            if ((dirtyFlags & 0x60800L) != 0L) {
                ObservableField<String> viewModelCountdownText;
                if (viewModel != null) {
                    viewModelCountdownText = viewModel.getCountdownText();
                } else {
                    viewModelCountdownText = null;
                }
                updateRegistration(11, viewModelCountdownText);
                if (viewModelCountdownText != null) {
                    viewModelCountdownTextGet = viewModelCountdownText.get();
                } else {
                    viewModelCountdownTextGet = null;
                }
            } else {
                viewModelCountdownTextGet = null;
            }

            // Submit-enabled group, slot 12. btnNext uses the same drawable pair and enabled
            // handling as btnAgree.
            long flagSubmit = dirtyFlags & 0x61000L;
            if (flagSubmit != 0L) {
                ObservableBoolean viewModelSubmitEnabled;
                if (viewModel != null) {
                    viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                } else {
                    viewModelSubmitEnabled = null;
                }
                updateRegistration(12, viewModelSubmitEnabled);
                if (viewModelSubmitEnabled != null) {
                    viewModelSubmitEnabledGet = viewModelSubmitEnabled.get();
                } else {
                    viewModelSubmitEnabledGet = false;
                }

                if (flagSubmit != 0L) {
                    dirtyFlags |= viewModelSubmitEnabledGet ? 4194304L : 2097152L;
                }
                nextBackground = AppCompatResources.getDrawable(btnNext.getContext(),
                        viewModelSubmitEnabledGet ? R.drawable.bg_color_primary_default_r8
                        : R.drawable.bg_corner_8_color_disabled_bg);
            } else {
                viewModelSubmitEnabledGet = false;
                nextBackground = null;
            }

            // Confirm-password text group, slot 13.
            if ((dirtyFlags & 0x62000L) != 0L) {
                ObservableField<String> viewModelConfirmPasswordInput;
                if (viewModel != null) {
                    viewModelConfirmPasswordInput = viewModel.getConfirmPasswordInput();
                } else {
                    viewModelConfirmPasswordInput = null;
                }
                updateRegistration(13, viewModelConfirmPasswordInput);
                if (viewModelConfirmPasswordInput != null) {
                    viewModelConfirmPasswordInputGet = viewModelConfirmPasswordInput.get();
                } else {
                    viewModelConfirmPasswordInputGet = null;
                }
            } else {
                viewModelConfirmPasswordInputGet = null;
            }

            // Verify error text group, slot 14.
            if ((dirtyFlags & 0x64000L) != 0L) {
                ObservableField<String> viewModelVerifyErrorText;
                if (viewModel != null) {
                    viewModelVerifyErrorText = viewModel.getVerifyErrorText();
                } else {
                    viewModelVerifyErrorText = null;
                }
                updateRegistration(14, viewModelVerifyErrorText);
                if (viewModelVerifyErrorText != null) {
                    viewModelVerifyErrorTextGet = viewModelVerifyErrorText.get();
                } else {
                    viewModelVerifyErrorTextGet = null;
                }
            } else {
                viewModelVerifyErrorTextGet = null;
            }

            // Country code text group, slot 15.
            if ((dirtyFlags & 0x68000L) != 0L) {
                ObservableField<String> viewModelCountryCode;
                if (viewModel != null) {
                    viewModelCountryCode = viewModel.getCountryCode();
                } else {
                    viewModelCountryCode = null;
                }
                updateRegistration(15, viewModelCountryCode);
                if (viewModelCountryCode != null) {
                    viewModelCountryCodeGet = viewModelCountryCode.get();
                } else {
                    viewModelCountryCodeGet = null;
                }
            } else {
                viewModelCountryCodeGet = null;
            }
        } else {
            // These defaults only keep every local definitely assigned; no write below runs on
            // this path.
            viewModelCloseCommand = null;
            viewModelPhoneWatcher = null;
            viewModelEmailWatcher = null;
            viewModelForgetPwdCommand = null;
            viewModelPasswordWatcher = null;
            viewModelConfirmPasswordWatcher = null;
            viewModelResendCommand = null;
            viewModelRegisterCommand = null;
            viewModelGoogleSignInCommand = null;
            viewModelCountryCommand = null;
            viewModelToggleConfirmCommand = null;
            viewModelEmailInputGet = null;
            accountTypeNotUserNameType = false;
            viewModelSubmitEnabledGet = false;
            nextBackground = null;
            agreeBackground = null;
            viewModelCountdownRunningGet = false;
            viewModelStepGet = 0;
            typeEmailInputVisibility = 0;
            viewModelStep = null;
            typePhoneInputVisibility = 0;
            userNameInputVisibility = 0;
            accountTypeIsUserNameType = false;
            verifyErrorVisibility = 0;
            viewModelVerifyErrorTextGet = null;
            viewModelCountdownTextGet = null;
            viewModelVerifyTargetGet = null;
            telegramVisibility = 0;
            errorVisibility = 0;
            viewModelErrorMessageGet = null;
            viewModelCountryCodeGet = null;
            viewModelConfirmPasswordInputGet = null;
            viewModelPasswordInputGet = null;
            viewModelPhoneInputGet = null;
            viewModelNextCommand = null;
            viewModelAgreementCommand = null;
            isStep2 = false;
            viewModelPasswordFilledGet = false;
            stepOneIndicatorVisibility = 0;
            stepOneVisibility = 0;
            stepTwoIndicatorVisibility = 0;
            countdownVisibility = 0;
        }

        // Fetched only when bit 0x20000000000 was set above, which happens when the countdown
        // group ran and found the countdown not running; otherwise the value is 0.
        int viewModelTextColor = (dirtyFlags & 0x20000000000L) != 0L && viewModel != null ? viewModel.getTextColor() : 0;
        // The step is read again when the account-type branches need it
        if ((dirtyFlags & 0x410000000L) != 0L) {
            // A pass caused only by an account-type change skips the step group and leaves isStep2
            // false, so the real step is fetched here. Without a model this falls back to
            // viewModelStep, which is then null, and next to viewModelStepGet, which is 0, so
            // isStep2 stays false.
            ObservableInt viewModelStepAgain = viewModel != null ? viewModel.getStep() : viewModelStep;
            // Registering slot 1 again with the same observable keeps its existing listener; a
            // different observable takes the slot over.
            updateRegistration(1, viewModelStepAgain);
            isStep2 = (viewModelStepAgain != null ? viewModelStepAgain.get() : viewModelStepGet) == 2;
            if ((dirtyFlags & 0x60002L) != 0L) {
                dirtyFlags |= isStep2 ? 281474976710656L : 140737488355328L;
            }
        }

        int viewModelCountdownTextColor;
        // Fetched only when bit 0x40000000000 was set, which means the countdown is running.
        if ((dirtyFlags & 0x40000000000L) != 0L && viewModel != null) {
            viewModelCountdownTextColor = viewModel.getCountdownTextColor();
        } else {
            viewModelCountdownTextColor = 0;
        }

        // Match/mismatch group. It needs accountTypeIsUserNameType and an up-to-date isStep2,
        // which is why it follows the step re-read.
        long dirtyFlags1a = dirtyFlags & 0x70002L;
        int typeMismatchVisibility;
        int typeMatchVisibility;
        int forgetPwdVisibility;
        if (dirtyFlags1a != 0L) {
            // Worked cases. Step 2 with a non-user-name type gives llTypeMismatch VISIBLE,
            // tvForgetPwd GONE and llTypeMatch GONE. Step 2 with the user-name type gives
            // llTypeMatch VISIBLE and tvForgetPwd VISIBLE. Step 1 hides both panels and shows
            // tvForgetPwd.
            boolean mismatchOnStep2 = accountTypeNotUserNameType && isStep2;
            // From here on, isStep2 means step 2 and user-name type together, so mismatchOnStep2
            // has to be computed before this overwrite.
            if (!accountTypeIsUserNameType) {
                isStep2 = false;
            }

            if (dirtyFlags1a != 0L) {
                if (mismatchOnStep2) {
                    dirtyFlags |= 0x4000000000L;
                    dirtyFlags |= 18014398509481984L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                    dirtyFlags |= 9007199254740992L;
                }
            }

            if ((dirtyFlags & 0x70002L) != 0L) {
                dirtyFlags |= isStep2 ? 1073741824L : 536870912L;
            }

            typeMismatchVisibility = mismatchOnStep2 ? View.VISIBLE : View.GONE;
            forgetPwdVisibility = mismatchOnStep2 ? View.GONE : View.VISIBLE;
            typeMatchVisibility = isStep2 ? View.VISIBLE : View.GONE;
        } else {
            typeMatchVisibility = 0;
            typeMismatchVisibility = 0;
            forgetPwdVisibility = 0;
        }

        long flagColorApply2 = dirtyFlags & 0x60004L;
        // Chooses the countdown colour while running and the normal text colour otherwise. Each
        // colour was fetched only in its own branch, so the other one is 0 and unused. Example:
        // running sets bit 0x40000000000, getCountdownTextColor is fetched, and that colour is
        // applied.
        int resendTextColor = flagColorApply2 != 0L ? viewModelCountdownRunningGet ? viewModelCountdownTextColor : viewModelTextColor : 0;

        // etEmail's text is written before the watcher swap and the inverse-listener setup below.
        // etPhone, etPassword and etConfirmPassword are written after them. On a pass that does
        // both, only those three writes, when their text actually changes, reach the newly
        // attached listeners.
        if ((dirtyFlags & 0x60008L) != 0L) {
            TextViewBindingAdapter.setText(etEmail, viewModelEmailInputGet);
        }

        // Runs only on a new model or a full rebind. It detaches the previous model's watchers,
        // attaches the new ones and rebinds every click target. With no model, every watcher slot
        // ends up detached and stored as null.
        if ((dirtyFlags & 0x60000L) != 0L) {
            mBoundEmailWatcher = replaceWatcher(etEmail, mBoundEmailWatcher, viewModelEmailWatcher);
            mBoundPhoneWatcher = replaceWatcher(etPhone, mBoundPhoneWatcher, viewModelPhoneWatcher);
            mBoundPasswordWatcher = replaceWatcher(etPassword, mBoundPasswordWatcher, viewModelPasswordWatcher);
            mBoundConfirmPasswordWatcher = replaceWatcher(etConfirmPassword, mBoundConfirmPasswordWatcher, viewModelConfirmPasswordWatcher);
            ViewAdapter.onClickCommand(ivClose, viewModelCloseCommand, false);
            ViewAdapter.onClickCommand(tvCountryCode, viewModelCountryCommand, false);
            ViewAdapter.onClickCommand(flGoogleSignIn, viewModelGoogleSignInCommand, false);
            // flTelegram is wired to the model's toggle-confirm command.
            ViewAdapter.onClickCommand(flTelegram, viewModelToggleConfirmCommand, false);
            ViewAdapter.onClickCommand(tvResend, viewModelResendCommand, false);
            ViewAdapter.onClickCommand(tvRegister, viewModelRegisterCommand, false);
            ViewAdapter.onClickCommand(tvForgetPwd, viewModelForgetPwdCommand, false);
            ViewAdapter.onClickCommand(btnAgree, viewModelAgreementCommand, false);
            ViewAdapter.onClickCommand(btnNext, viewModelNextCommand, false);
        }

        // Attaches the inverse listeners only on a full rebind; they read mViewModel at call time,
        // so they need no refresh when the model changes. The before, on and after callbacks are
        // left null.
        if ((dirtyFlags & 0x40000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(etEmail, null, null, null, inverseListenerB);
            TextViewBindingAdapter.setTextWatcher(etPhone, null, null, null, inverseListenerC);
            TextViewBindingAdapter.setTextWatcher(etPassword, null, null, null, inverseListenerA);
            TextViewBindingAdapter.setTextWatcher(etConfirmPassword, null, null, null, inverseListenerD);
        }

        if ((dirtyFlags & 0x60200L) != 0L) {
            TextViewBindingAdapter.setText(etPhone, viewModelPhoneInputGet);
        }

        if ((dirtyFlags & 0x60010L) != 0L) {
            TextViewBindingAdapter.setText(etPassword, viewModelPasswordInputGet);
        }

        if ((dirtyFlags & 0x62000L) != 0L) {
            TextViewBindingAdapter.setText(etConfirmPassword, viewModelConfirmPasswordInputGet);
        }

        if ((dirtyFlags & 0x68000L) != 0L) {
            TextViewBindingAdapter.setText(tvCountryCode, viewModelCountryCodeGet);
        }

        // One message is shown in both error text views, and the visibility step below keeps them
        // in step with each other.
        if ((dirtyFlags & 0x60040L) != 0L) {
            TextViewBindingAdapter.setText(tvErrorFirst, viewModelErrorMessageGet);
            TextViewBindingAdapter.setText(tvErrorSecond, viewModelErrorMessageGet);
        }

        if ((dirtyFlags & 0x60400L) != 0L) {
            tvErrorFirst.setVisibility(errorVisibility);
            tvErrorSecond.setVisibility(errorVisibility);
        }

        if ((dirtyFlags & 0x60080L) != 0L) {
            flTelegram.setVisibility(telegramVisibility);
        }

        // Written together because all three depend on the same step-and-account-type result.
        if ((dirtyFlags & 0x70002L) != 0L) {
            llTypeMismatch.setVisibility(typeMismatchVisibility);
            llTypeMatch.setVisibility(typeMatchVisibility);
            tvForgetPwd.setVisibility(forgetPwdVisibility);
        }

        if ((dirtyFlags & 0x60020L) != 0L) {
            TextViewBindingAdapter.setText(tvVerifyTarget, viewModelVerifyTargetGet);
        }

        if ((dirtyFlags & 0x60800L) != 0L) {
            TextViewBindingAdapter.setText(tvCountdown, viewModelCountdownTextGet);
        }

        // Visibility and colour of the countdown and resend views depend on the same
        // countdown-running flag, so they share mask 0x60004.
        if (flagColorApply2 != 0L) {
            tvCountdown.setVisibility(countdownVisibility);
            tvResend.setTextColor(resendTextColor);
        }

        // tvRegister and llStepOne share stepOneVisibility, so both show only on step 1.
        if ((dirtyFlags & 0x60002L) != 0L) {
            vStepOne.setVisibility(stepOneIndicatorVisibility);
            tvRegister.setVisibility(stepOneVisibility);
            vStepTwo.setVisibility(stepTwoIndicatorVisibility);
            llStepOne.setVisibility(stepOneVisibility);
        }

        if ((dirtyFlags & 0x64000L) != 0L) {
            TextViewBindingAdapter.setText(tvVerifyError, viewModelVerifyErrorTextGet);
        }

        if ((dirtyFlags & 0x60100L) != 0L) {
            tvVerifyError.setVisibility(verifyErrorVisibility);
        }

        // Applied only on an account-type change, a new model or a full rebind; a step-only pass
        // leaves these rows as they were.
        if ((dirtyFlags & 0x70000L) != 0L) {
            llUserNameInput.setVisibility(userNameInputVisibility);
            llTypePhoneInput.setVisibility(typePhoneInputVisibility);
            llTypeEmailInput.setVisibility(typeEmailInputVisibility);
        }

        // Background and enabled flag come from the same password-filled value and are written in
        // the same pass.
        if ((dirtyFlags & 0x60001L) != 0L) {
            ViewBindingAdapter.setBackground(btnAgree, agreeBackground);
            btnAgree.setEnabled(viewModelPasswordFilledGet);
        }

        // Background and enabled flag come from the same submit-enabled value and are written in
        // the same pass.
        if ((dirtyFlags & 0x61000L) != 0L) {
            ViewBindingAdapter.setBackground(btnNext, nextBackground);
            btnNext.setEnabled(viewModelSubmitEnabledGet);
        }
    }
}
