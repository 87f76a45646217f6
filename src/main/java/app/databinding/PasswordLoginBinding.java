/*
 * Binds a PhoneRegisterViewModel to the phone-entry views inherited from CountrySearchBinding,
 * pushing its strings, flags and commands into text, visibility, alpha and click handlers, and
 * writing edited text back to the model's phone field. Nine observables are registered under local
 * ids 0–8, and a change routes through onFieldChange to an onChange method that sets one dirty
 * bit. setLoginViewModel sets bit 0x200 and invalidateAll sets bit 0x400. executeBindings then
 * takes and clears the bits under the lock and updates only the views whose bits are set, outside
 * the lock.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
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
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.PhoneRegisterViewModel;

public class PasswordLoginBinding extends CountrySearchBinding  {

    /**
     * With no included layouts, the id map sends five untagged views to array slots 12–16, clear
     * of the tagged views that mapBindings places in slots 0–11.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_content, 12);
        sViewsWithIds.put(R.id.v_bg, 13);
        sViewsWithIds.put(R.id.iv_phone, 14);
        sViewsWithIds.put(R.id.rl_phone, 15);
        sViewsWithIds.put(R.id.pie_code, 16);
    }

    // Writes the edited text back into the view model's phone field
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text of etSearch, and if the view model or its phone field is null
            // the edit is dropped rather than stored.
            String text = TextViewBindingAdapter.getTextString(etSearch);
            PhoneRegisterViewModel phoneRegisterViewModel = PasswordLoginBinding.this.viewModel;
            if (phoneRegisterViewModel != null) {
                ObservableField<String> phone = phoneRegisterViewModel.phone;
                if (phone != null) {
                    phone.set(text);
                }
            }
        }
    };

    // Bits 0x1-0x100 mark the observed fields, 0x200 the view model, 0x400 a full rebind
    private long mDirtyFlags = -1L;
    /**
     * The only view this class declares itself; it comes from slot 7 and gets the country command
     * and the country code text in executeBindings.
     */
    @NonNull
    private final TextView tvPhoneHint;

    public PasswordLoginBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count, one past the highest slot index used, 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PasswordLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, and it must match local ids 0–8 used by
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 9
                , (com.callalio.app.ui.widget.AutoClearEditText) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[14]
                , (com.callalio.app.ui.widget.PasswordInputEdt) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[1]
        );
        // Clears the binding tags that mapBindings used to locate these views.
        this.etSearch.setTag(null);
        this.ivClear.setTag(null);
        this.ivShowPwd.setTag(null);
        this.tvPhoneHint = (android.widget.TextView) bindings[7];
        this.tvPhoneHint.setTag(null);
        this.rlRight.setTag(null);
        this.tvLeft.setTag(null);
        this.tvRight.setTag(null);
        this.tvTitle.setTag(null);
        this.tvHint.setTag(null);
        this.tvSubmit.setTag(null);
        this.tvError.setTag(null);
        this.viewDividerBottom.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll replaces the initial
        // all-ones flags with 0x400 so the first pass fills every view and attaches
        // passwordListener.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * fieldId 0 is the whole-object notice that ObservableField.set sends; any other id is ignored
     * with false. Registered as local id 4 (countdownText), this sets bit 0x10, which drives
     * tvLeft's text.
     */
    private boolean onChangeTitleText(ObservableField<String> titleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6 (phoneValid) sets bit 0x40, which drives the alpha of ivShowPwd and tvLeft and
     * the enabled state of ivShowPwd.
     */
    private boolean onChangeFlagEnabled(ObservableBoolean flagEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8 (countryCode) sets bit 0x100, which drives tvPhoneHint's text.
     */
    private boolean onChangeErrorText(ObservableField<String> errorText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5 (errorMessage) sets bit 0x20, which drives tvRight's text.
     */
    private boolean onChangeInputText(ObservableField<String> inputText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 0 (registerFailed) sets bit 0x1, which drives tvRight's visibility.
     */
    private boolean onChangeShowClear(ObservableBoolean showClear, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1 (counting) sets bit 0x2, which drives the visibility of ivShowPwd and tvLeft.
     */
    private boolean onChangeShowPassword(ObservableBoolean showPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2 (tipText) sets bit 0x4, which drives tvSubmit's text.
     */
    private boolean onChangeHintText(ObservableField<String> hintText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7 (registerSuccess) sets bit 0x80, which drives tvSubmit's visibility.
     */
    private boolean onChangeLoading(ObservableBoolean loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3 (phone) sets bit 0x8, which drives etSearch's text.
     */
    private boolean onChangeCodeText(ObservableField<String> codeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches by the local id given to updateRegistration; a true result makes the base class
     * request a rebind, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeShowClear((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeShowPassword((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeHintText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeCodeText((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeInputText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeFlagEnabled((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeErrorText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 15 is accepted; any other id returns false without storing anything.
        boolean variableSet = true;
        if (15 == variableId) {
            setLoginViewModel((PhoneRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhoneRegisterViewModel loginModel = viewModel;
        BindingCommand countryCommand = null;
        BindingCommand clearTextCommand = null;
        BindingCommand showPassword = null;
        String inputCode = null;
        String hintText = null;
        String codeText = null;
        String loginText = null;
        TextWatcher passwordWatcher = null;
        float loginBtnAlpha = 0;
        boolean getCodeEnable = false;
        int rightImageVisible = 0;
        int ivShowPwdVisible = 0;
        int loginBtnVisible = 0;
        int submitVisible = 0;
        String titleText = null;
        String phoneText = null;
        String countText = null;
        String errorText = null;
        String countryCodeText = null;

        // 0x7ff covers every bit from 0x1 to 0x400, so with none set nothing is read from the
        // model.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Non-observable members have no change notice, so they are read only when the model
            // is replaced (0x200) or on a full rebind (0x400).
            if ((dirtyFlags & 0x600L) != 0 && loginModel != null) {
                countryCommand = loginModel.countryCommand;
                clearTextCommand = loginModel.backCommand27;
                showPassword = loginModel.passwordToggleCommand;
                inputCode = loginModel.codeHint;
                hintText = loginModel.phoneHint;
                codeText = loginModel.inputPhoneHint;
                loginText = loginModel.referralHint;
                passwordWatcher = loginModel.phoneWatcher;
            }

            // Each block runs on its own bit or on 0x200 or 0x400, re-registering its observable
            // so a new model's field replaces the old one; a null model or field reads as false or
            // null. Example: registerFailed true makes tvRight VISIBLE, false makes it GONE.
            if ((dirtyFlags & 0x601L) != 0) {
                ObservableBoolean registerFailed = loginModel != null ? loginModel.registerFailed : null;
                updateRegistration(0, registerFailed);
                boolean failed = registerFailed != null ? registerFailed.get() : false;
                dirtyFlags |= failed ? 0x4000L : 0x2000L;
                rightImageVisible = failed ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x602L) != 0) {
                ObservableBoolean counting = loginModel != null ? loginModel.counting : null;
                updateRegistration(1, counting);
                boolean isCounting = counting != null ? counting.get() : false;
                // counting true shows tvLeft, which holds the countdown text, and hides ivShowPwd;
                // false does the reverse.
                dirtyFlags |= isCounting ? 0x10000L | 0x40000L : 0x8000L | 0x20000L;
                ivShowPwdVisible = isCounting ? View.GONE : View.VISIBLE;
                loginBtnVisible = isCounting ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x604L) != 0) {
                ObservableField<String> tipText = loginModel != null ? loginModel.tipText : null;
                updateRegistration(2, tipText);
                titleText = tipText != null ? tipText.get() : null;
            }

            if ((dirtyFlags & 0x608L) != 0) {
                ObservableField<String> phone = loginModel != null ? loginModel.phone : null;
                updateRegistration(3, phone);
                phoneText = phone != null ? phone.get() : null;
            }

            if ((dirtyFlags & 0x610L) != 0) {
                ObservableField<String> countdownText = loginModel != null ? loginModel.countdownText : null;
                updateRegistration(4, countdownText);
                countText = countdownText != null ? countdownText.get() : null;
            }

            if ((dirtyFlags & 0x620L) != 0) {
                ObservableField<String> errorMessage = loginModel != null ? loginModel.errorMessage : null;
                updateRegistration(5, errorMessage);
                errorText = errorMessage != null ? errorMessage.get() : null;
            }

            if ((dirtyFlags & 0x640L) != 0) {
                ObservableBoolean phoneValid = loginModel != null ? loginModel.phoneValid : null;
                updateRegistration(6, phoneValid);
                getCodeEnable = phoneValid != null ? phoneValid.get() : false;
                dirtyFlags |= getCodeEnable ? 0x100000L : 0x80000L;
                // Example: phoneValid false gives alpha 0.25 and a disabled ivShowPwd, and true
                // gives alpha 1.0 and enables it.
                loginBtnAlpha = getCodeEnable ? 1.0f : 0.25f;
            }

            if ((dirtyFlags & 0x680L) != 0) {
                ObservableBoolean registerSuccess = loginModel != null ? loginModel.registerSuccess : null;
                updateRegistration(7, registerSuccess);
                boolean success = registerSuccess != null ? registerSuccess.get() : false;
                dirtyFlags |= success ? 0x1000L : 0x800L;
                submitVisible = success ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x700L) != 0) {
                ObservableField<String> countryCode = loginModel != null ? loginModel.countryCode : null;
                updateRegistration(8, countryCode);
                countryCodeText = countryCode != null ? countryCode.get() : null;
            }
        }

        // Applies the values read under the same 0x600 test: etSearch's hint comes from
        // inputPhoneHint, tvTitle from codeHint, tvHint from referralHint and tvError from
        // phoneHint, with clearTextCommand on both ivClear and viewDividerBottom.
        if ((dirtyFlags & 0x600L) != 0) {
            this.etSearch.setHint(codeText);
            this.etSearch.addTextChangedListener(passwordWatcher);
            ViewAdapter.onClickCommand(this.ivClear, clearTextCommand, false);
            ViewAdapter.onClickCommand(this.ivShowPwd, showPassword, false);
            ViewAdapter.onClickCommand(this.tvPhoneHint, countryCommand, false);
            TextViewBindingAdapter.setText(this.tvTitle, inputCode);
            TextViewBindingAdapter.setText(this.tvHint, loginText);
            TextViewBindingAdapter.setText(this.tvError, hintText);
            ViewAdapter.onClickCommand(this.viewDividerBottom, clearTextCommand, false);
        }

        // TextViewBindingAdapter.setText skips text equal to what is shown, so pushing phone back
        // into etSearch after passwordListener stored it does not loop.
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.etSearch, phoneText);
        }
        // Only a full rebind attaches passwordListener; setLoginViewModel sets 0x200 alone, so
        // swapping models keeps the listener already in place.
        if ((dirtyFlags & 0x400L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etSearch, null, null, null, passwordListener);
        }

        if ((dirtyFlags & 0x640L) != 0) {
            // View.setAlpha needs API level 11, hence the guard, while setEnabled runs at every
            // level.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.ivShowPwd.setAlpha(loginBtnAlpha);
                this.tvLeft.setAlpha(loginBtnAlpha);
            }
            this.ivShowPwd.setEnabled(getCodeEnable);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.ivShowPwd.setVisibility(ivShowPwdVisible);
            this.tvLeft.setVisibility(loginBtnVisible);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            TextViewBindingAdapter.setText(this.tvPhoneHint, countryCodeText);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.tvLeft, countText);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.tvRight, errorText);
        }
        // tvRight takes its text from errorMessage (0x20) and its visibility from registerFailed
        // (0x1), so each updates on its own.
        if ((dirtyFlags & 0x601L) != 0) {
            this.tvRight.setVisibility(rightImageVisible);
        }

        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubmit, titleText);
        }
        // tvSubmit likewise takes its text from tipText (0x4) and its visibility from
        // registerSuccess (0x80).
        if ((dirtyFlags & 0x680L) != 0) {
            this.tvSubmit.setVisibility(submitVisible);
        }

    }

    /**
     * Sets only bit 0x200, so every block that reads the model runs on the next pass; id 15
     * matches setVariable, and notifyPropertyChanged tells this binding's observers.
     */
    public void setLoginViewModel(PhoneRegisterViewModel loginViewModel) {
        this.viewModel = loginViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings clears the flags, including right after construction.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x400 instead of OR-ing it in is enough, because every read and apply test
            // includes 0x400 and all views are refreshed.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

}
