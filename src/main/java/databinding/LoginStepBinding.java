/*
 * Binds the two-step sign-in layout to a LoginRegisterViewModel. It collects 21 views with ids,
 * watches 16 of the view model's observable fields and, on each pass, rereads every visibility,
 * text and enabled state from them. Typing flows the other way, through four inverse listeners
 * that write field text back into the view model's observables, next to the view model's own text
 * watchers. The dirty-flag word holds 0x1 for a new view model, 0x2 for a full invalidation and
 * 0x4 for a change in a watched field. Until setViewModel is called, every pass returns without
 * touching the views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.PasswordInputEdt;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

import app.register.LoginRegisterViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/activity_login_step.xml, written as the data-binding compiler writes one
 * (its output for this layout is not in the tree). The tab's account field (the password tab's
 * phoneInput, the e-mail tab's emailInput, the phone tab's passwordInput with its region) with the
 * view model's watchers; Next (nextCommand, enabled by submitEnabled); at step 2 the password
 * (confirmPasswordInput) and Log in, which flips agreementChecked for the screen to submit, or the
 * address the code went to, the code boxes, their message and the countdown / Resend
 * (resendCommand); the error message; Forgot password, Register and Cancel.
 */
public class LoginStepBinding extends ViewDataBinding {

    /**
     * No included layouts: every bound view lives in this one layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. These numbers must
        // match the indexes the constructor casts; for example, R.id.tv_next at 18 becomes tvNext
        // from bindings[18].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tablayout, 1);
        sViewsWithIds.put(R.id.et_code, 2);
        sViewsWithIds.put(R.id.et_password, 3);
        sViewsWithIds.put(R.id.status_bar, 4);
        sViewsWithIds.put(R.id.et_phone, 5);
        sViewsWithIds.put(R.id.et_email, 6);
        sViewsWithIds.put(R.id.tv_terms, 7);
        sViewsWithIds.put(R.id.et_username, 8);
        sViewsWithIds.put(R.id.tv_register_tip, 9);
        sViewsWithIds.put(R.id.tv_close, 10);
        sViewsWithIds.put(R.id.ll_phone, 11);
        sViewsWithIds.put(R.id.tv_country, 12);
        sViewsWithIds.put(R.id.ll_code, 13);
        sViewsWithIds.put(R.id.tv_verify_target, 14);
        sViewsWithIds.put(R.id.tv_verify_error, 15);
        sViewsWithIds.put(R.id.tv_resend, 16);
        sViewsWithIds.put(R.id.tv_error, 17);
        sViewsWithIds.put(R.id.tv_next, 18);
        sViewsWithIds.put(R.id.tv_login, 19);
        sViewsWithIds.put(R.id.tv_forget, 20);
        sViewsWithIds.put(R.id.tv_register, 21);
    }

    @NonNull
    public final CommonTabLayout tablayout;
    @NonNull
    public final PasswordInputEdt etCode;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final TextView statusBar;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final TextView tvTerms;
    @NonNull
    public final EditText etUsername;
    @NonNull
    public final TextView tvRegisterTip;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final LinearLayout llPhone;
    @NonNull
    public final TextView tvCountry;
    @NonNull
    public final LinearLayout llCode;
    @NonNull
    public final TextView tvVerifyTarget;
    @NonNull
    public final TextView tvVerifyError;
    @NonNull
    public final TextView tvResend;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvForget;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected LoginRegisterViewModel mViewModel;
    /**
     * -1 marks every bit as pending until the constructor's invalidateAll sets exactly 0x2.
     */
    private long mDirtyFlags = -1;

    // each field writes what is typed into it back to its view model field
    private final InverseBindingListener etUsernameListener;
    private final InverseBindingListener etEmailListener;
    private final InverseBindingListener etPhoneListener;
    private final InverseBindingListener etPasswordListener;

    public LoginStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root at 0 and the views with ids at 1 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private LoginStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 observable fields of the view model are watched (executeBindings registers them).
        super(bindingComponent, root, 16);
        // Each cast must match the view type in the layout at that slot, or inflation fails with a
        // ClassCastException.
        this.tablayout = (CommonTabLayout) bindings[1];
        this.etCode = (PasswordInputEdt) bindings[2];
        this.etPassword = (EditText) bindings[3];
        this.statusBar = (TextView) bindings[4];
        this.etPhone = (EditText) bindings[5];
        this.etEmail = (EditText) bindings[6];
        this.tvTerms = (TextView) bindings[7];
        this.etUsername = (EditText) bindings[8];
        this.tvRegisterTip = (TextView) bindings[9];
        this.tvClose = (TextView) bindings[10];
        this.llPhone = (LinearLayout) bindings[11];
        this.tvCountry = (TextView) bindings[12];
        this.llCode = (LinearLayout) bindings[13];
        this.tvVerifyTarget = (TextView) bindings[14];
        this.tvVerifyError = (TextView) bindings[15];
        this.tvResend = (TextView) bindings[16];
        this.tvError = (TextView) bindings[17];
        this.tvNext = (TextView) bindings[18];
        this.tvLogin = (TextView) bindings[19];
        this.tvForget = (TextView) bindings[20];
        this.tvRegister = (TextView) bindings[21];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag marks it as belonging to this binding.
        this.mboundView0.setTag(null);
        // The lambdas read mViewModel when they run, not when they are built, so they follow a
        // later setViewModel. With no view model they pass null, and typed does nothing. The pairs
        // are etUsername to phoneInput, etEmail to emailInput, etPhone to passwordInput and
        // etPassword to confirmPasswordInput, the same fields that executeBindings reads back into
        // these views.
        this.etUsernameListener = () -> typed(etUsername, mViewModel == null ? null : mViewModel.getPhoneInput());
        this.etEmailListener = () -> typed(etEmail, mViewModel == null ? null : mViewModel.getEmailInput());
        this.etPhoneListener = () -> typed(etPhone, mViewModel == null ? null : mViewModel.getPasswordInput());
        this.etPasswordListener = () -> typed(etPassword, mViewModel == null ? null : mViewModel.getConfirmPasswordInput());
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Copies the view's current text into the field as a String. A null field, as when no view
     * model is set, is ignored.
     */
    private static void typed(TextView view, @Nullable ObservableField<String> field) {
        if (field != null) {
            field.set(TextViewBindingAdapter.getTextString(view));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, so a pending 0x1 or 0x4 is folded into a full pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted. A value that is not a LoginRegisterViewModel throws a
        // ClassCastException in the cast.
        if (BR.viewModel == variableId) {
            setViewModel((LoginRegisterViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable LoginRegisterViewModel variable) {
        this.mViewModel = variable;
        synchronized (this) {
            // Bit 0x1 makes sure the listener block at the end of executeBindings runs for the new
            // view model.
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own observers with property id 15 before the pass is scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any watched field of the view model changed: every expression is read again.
        if (fieldId == 0) {
            synchronized (this) {
                // 0x4 lies outside the 0x3 mask. The pass it causes refreshes every view but does
                // not re-attach the Log in listener or the text watchers.
                mDirtyFlags |= 0x4L;
            }
            // Returning true tells the base class that a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copied and zeroed under the lock, so a change that lands mid-pass sets a new bit and
            // gets its own pass.
            mDirtyFlags = 0;
        }
        LoginRegisterViewModel vm = mViewModel;
        // With no view model nothing is registered or written, and the flags are already zeroed.
        // The 0x1 from setViewModel is what brings the first real pass.
        if (vm == null) {
            return;
        }
        // Registers each of the 16 observables at a fixed local id, 0 to 15, which is the count
        // given to super. If the view model returns a different object for a field,
        // updateRegistration moves the listener to it, so the new object is watched.
        updateRegistration(0, vm.getAccountType());
        updateRegistration(1, vm.getStep());
        updateRegistration(2, vm.getPhoneInput());
        updateRegistration(3, vm.getEmailInput());
        updateRegistration(4, vm.getPasswordInput());
        updateRegistration(5, vm.getConfirmPasswordInput());
        updateRegistration(6, vm.getCountryCode());
        updateRegistration(7, vm.getSubmitEnabled());
        updateRegistration(8, vm.getPasswordFilled());
        updateRegistration(9, vm.getErrorVisible());
        updateRegistration(10, vm.getErrorMessage());
        updateRegistration(11, vm.getVerifyTarget());
        updateRegistration(12, vm.getVerifyErrorVisible());
        updateRegistration(13, vm.getCountdownRunning());
        updateRegistration(14, vm.getCountdownText());
        updateRegistration(15, vm.getVerifyErrorText());
        int type = vm.getAccountType().get();
        // Only a step value of exactly 2 shows the second-step views; any other value shows step
        // one.
        boolean secondStep = vm.getStep().get() == 2;
        // byPassword is the fallback for any type other than the e-mail and phone types. For
        // example, with the e-mail type, byPassword is false: etEmail shows while etUsername and
        // llPhone hide. At step 2, llCode then shows, etPassword and tvLogin stay hidden, and
        // tvNext stays visible.
        boolean byPassword = type != vm.getTypeEmail() && type != vm.getTypePhone();
        etUsername.setVisibility(byPassword ? View.VISIBLE : View.GONE);
        // TextViewBindingAdapter.setText skips the view when the text is unchanged. Text that a
        // listener wrote back into the field, and that then triggered a rebind, is not set again,
        // so the cursor keeps its place.
        TextViewBindingAdapter.setText(etUsername, vm.getPhoneInput().get());
        etEmail.setVisibility(type == vm.getTypeEmail() ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(etEmail, vm.getEmailInput().get());
        llPhone.setVisibility(type == vm.getTypePhone() ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(tvCountry, vm.getCountryCode().get());
        // tvCountry shows the country code and runs getCountryCommand on tap.
        ViewAdapter.onClickCommand(tvCountry, vm.getCountryCommand(), false);
        TextViewBindingAdapter.setText(etPhone, vm.getPasswordInput().get());
        // etPassword, and tvLogin below, appear only on the second step of the password route;
        // tvNext gets the opposite visibility.
        etPassword.setVisibility(secondStep && byPassword ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(etPassword, vm.getConfirmPasswordInput().get());
        llCode.setVisibility(secondStep && !byPassword ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(tvVerifyTarget, vm.getVerifyTarget().get());
        TextViewBindingAdapter.setText(tvVerifyError, vm.getVerifyErrorText().get());
        tvVerifyError.setVisibility(vm.getVerifyErrorVisible().get() ? View.VISIBLE : View.GONE);
        // While countdownRunning is true the button shows countdownText; otherwise it shows the
        // Resend string resource. The resend command stays attached in both cases.
        TextViewBindingAdapter.setText(tvResend, vm.getCountdownRunning().get() ? vm.getCountdownText().get()
                : tvResend.getResources().getString(R.string.App_OtcBindPhoneNumber_Resend));
        ViewAdapter.onClickCommand(tvResend, vm.getResendCommand(), false);
        TextViewBindingAdapter.setText(tvError, vm.getErrorMessage().get());
        tvError.setVisibility(vm.getErrorVisible().get() ? View.VISIBLE : View.GONE);
        tvNext.setVisibility(secondStep && byPassword ? View.GONE : View.VISIBLE);
        // Next is enabled by submitEnabled, and Log in further down by passwordFilled.
        tvNext.setEnabled(vm.getSubmitEnabled().get());
        ViewAdapter.onClickCommand(tvNext, vm.getNextCommand(), false);
        tvLogin.setVisibility(secondStep && byPassword ? View.VISIBLE : View.GONE);
        tvLogin.setEnabled(vm.getPasswordFilled().get());
        ViewAdapter.onClickCommand(tvForget, vm.getForgetPwdCommand(), false);
        ViewAdapter.onClickCommand(tvRegister, vm.getRegisterCommand(), false);
        ViewAdapter.onClickCommand(tvClose, vm.getCloseCommand(), false);
        // Listeners are attached only for a new view model or a full invalidation, not on each
        // field change, so typing does not rebuild them.
        if ((dirtyFlags & 0x3L) != 0) {
            // Log in: the screen submits the account with its password when agreementChecked flips
            tvLogin.setOnClickListener(v -> vm.getAgreementChecked().set(!vm.getAgreementChecked().get()));
            // setTextWatcher replaces any watcher this adapter attached to the view earlier. Each
            // field gets the view model's afterTextChanged together with its inverse listener,
            // which copies the text back into the field.
            TextViewBindingAdapter.setTextWatcher(etUsername, null, null, vm.getPhoneWatcher()::afterTextChanged, etUsernameListener);
            TextViewBindingAdapter.setTextWatcher(etEmail, null, null, vm.getEmailWatcher()::afterTextChanged, etEmailListener);
            TextViewBindingAdapter.setTextWatcher(etPhone, null, null, vm.getPasswordWatcher()::afterTextChanged, etPhoneListener);
            TextViewBindingAdapter.setTextWatcher(etPassword, null, null, vm.getConfirmPasswordWatcher()::afterTextChanged, etPasswordListener);
        }
    }
}
