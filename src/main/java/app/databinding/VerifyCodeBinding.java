/*
 * Binds a two-step verification screen to a ForgotPasswordViewModel: the step value switches
 * between two sections, isPhoneMode switches between two rows, and observable strings and flags
 * fill texts, hints, error labels and enabled states. Eighteen view-model observables are
 * registered as local fields 0 to 17, and a change in any of them raises its own bit in
 * mDirtyFlags through onFieldChange. setViewModel raises 0x40000 and invalidateAll raises 0x80000,
 * and each of these starts a wider rebind. executeBindings takes and clears the flags, re-reads
 * only the values whose masks match, and pushes them onto the views. Five inverse listeners copy
 * typed text back into otpCode, account, password and confirmPassword, so edits flow both ways.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.BR;
import com.callalio.app.R;
import com.callalio.app.ui.vm.ForgotPasswordViewModel;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.PowerfulEditText;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

/**
 * The edit fields, tvTip, tvNext and mViewModel used below are inherited from FilterBarBinding.
 * This class supplies the view lookup, the dirty-flag tracking and the bind pass.
 */
public class VerifyCodeBinding extends FilterBarBinding  {

    /**
     * No included layouts, so mapBindings receives null for includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that carry no bound expression but must still be
     * found and handed to the super constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * One bit per reason to rebind. Bits 0x1 to 0x20000 follow the observable registered under the
     * same local field id, 0x40000 marks a new view model, and 0x80000 marks a full invalidation.
     * The all-ones start value never reaches a bind, because the constructor's invalidateAll
     * replaces it with 0x80000.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Two-way path for the first ClearNormalEditText. User edits are copied into viewModel.otpCode.
     * Nothing is written while the view model or its code field is null.
     */
    private InverseBindingListener clearEditFirstandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The view model is copied into a local so that the null checks and the write all see
            // the same instance.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(clearEditFirst);
            ForgotPasswordViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelCodeEmpty = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // The flag holds whether otpCode exists, and the typed text is stored only when it
                // does.
                viewModelCodeEmpty = (viewModel.otpCode) != (null);
                if (viewModelCodeEmpty) {
                    viewModel.otpCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Two-way path for clearEditSecond: typed text goes to viewModel.account, and nothing is
     * written while the view model or account is null.
     */
    private InverseBindingListener clearEditSecondandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(clearEditSecond);
            ForgotPasswordViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelAccountEmpty = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelAccountEmpty = (viewModel.account) != (null);
                if (viewModelAccountEmpty) {
                    viewModel.account.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like the listener above but for clearEditThird. Both edits write the same account
     * field, and the bind pass fills both from it, so text typed in one shows up in the other.
     */
    private InverseBindingListener clearEditThirdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(clearEditThird);
            ForgotPasswordViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelAccountEmpty = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelAccountEmpty = (viewModel.account) != (null);
                if (viewModelAccountEmpty) {
                    viewModel.account.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies powerfulEditFirst's text into viewModel.password, behind the same two null checks.
     */
    private InverseBindingListener powerfulEditFirstandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(powerfulEditFirst);
            ForgotPasswordViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelPasswordEmpty = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPasswordEmpty = (viewModel.password) != (null);
                if (viewModelPasswordEmpty) {
                    viewModel.password.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies powerfulEditSecond's text into viewModel.confirmPassword, behind the same two null
     * checks.
     */
    private InverseBindingListener powerfulEditSecondandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(powerfulEditSecond);
            ForgotPasswordViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelConfirmPasswordEmpty = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelConfirmPasswordEmpty = (viewModel.confirmPassword) != (null);
                if (viewModelConfirmPasswordEmpty) {
                    viewModel.confirmPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slots follow the bound views 0 to 16, which is why mapBindings is told to expect
        // 20 slots, indices 0 to 19.
        sViewsWithIds.put(R.id.tv_close, 17);
        sViewsWithIds.put(R.id.tl_title, 18);
        sViewsWithIds.put(R.id.lly_code, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The mboundView fields are views without ids, named by binding slot. mboundView1 and
     * mboundView10 are the step sections, and mboundView2 and mboundView4 are the rows toggled by
     * isPhoneMode. mboundView12 and mboundView14 show the two error texts, mboundView6 and
     * mboundView8 are the clickable labels, and mboundView16 is hidden by secondVerifyEnabled.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView10;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView2;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * Public entry point: mapBindings walks the inflated tree and returns 20 view slots, which the
     * private constructor casts into fields.
     */
    public VerifyCodeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private VerifyCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the count of observable local fields, matching registration ids 0 to 17 in
        // executeBindings and the cases of onFieldChange. The casts must agree with the layout, or
        // a ClassCastException is thrown here.
        super(bindingComponent, root, 18
            , (ClearNormalEditText) bindings[7]
            , (ClearNormalEditText) bindings[3]
            , (ClearNormalEditText) bindings[5]
            , (PowerfulEditText) bindings[11]
            , (PowerfulEditText) bindings[13]
            , (LinearLayoutCompat) bindings[19]
            , (CommonTabLayout) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[9]
            , (TextView) bindings[15]
            );
        // Each bound view carried a layout tag that mapBindings used to find it, and the tag is
        // cleared once the view is held in a field.
        this.clearEditFirst.setTag(null);
        this.clearEditSecond.setTag(null);
        this.clearEditThird.setTag(null);
        this.powerfulEditFirst.setTag(null);
        this.powerfulEditSecond.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvTip.setTag(null);
        this.tvNext.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ForgotPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ForgotPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFlagChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onStringInputChanged((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onVisibleChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onIntStateChanged((ObservableInt) object, fieldId);
            case 4 :
                return onCodeFlagChanged((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onStringTipChanged((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onStringCaptionChanged((ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onStringLinkChanged((ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onStringSubChanged((ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onTextFlagChanged((ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onStringHintChanged((ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onSendCodeEnabledChanged((ObservableBoolean) object, fieldId);
            case 12 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 13 :
                return onBoolVisibleChanged((ObservableBoolean) object, fieldId);
            case 14 :
                return onStringAreaCodeChanged((ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onStringLabelChanged((ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onStringErrorChanged((ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return onTipVisibilityChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Case 0, nextEnabled, bit 0x1. Only a whole-value change, reported as BR._all when the
     * observable is set, raises the bit. Every handler below follows this pattern, and any other
     * field id leaves the flags untouched.
     */
    private boolean onFlagChanged(ObservableBoolean viewModelNextEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 1, confirmPassword, bit 0x2.
     */
    private boolean onStringInputChanged(ObservableField<java.lang.String> viewModelConfirmPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 2, passwordErrorVisible, bit 0x4.
     */
    private boolean onVisibleChanged(ObservableBoolean viewModelPasswordErrorVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 3, step, bit 0x8.
     */
    private boolean onIntStateChanged(ObservableInt viewModelStep, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 4, otpCode, bit 0x10.
     */
    private boolean onCodeFlagChanged(ObservableField<java.lang.String> viewModelCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 5, accountError, bit 0x20.
     */
    private boolean onStringTipChanged(ObservableField<java.lang.String> viewModelTipText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 6, account, bit 0x40.
     */
    private boolean onStringCaptionChanged(ObservableField<java.lang.String> viewModelAccount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 7, nextText, bit 0x80.
     */
    private boolean onStringLinkChanged(ObservableField<java.lang.String> viewModelNextText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 8, sendOtpLabel, bit 0x100.
     */
    private boolean onStringSubChanged(ObservableField<java.lang.String> viewModelSendCodeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 9, passwordError, bit 0x200.
     */
    private boolean onTextFlagChanged(ObservableField<java.lang.String> viewModelPasswordError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 10, otpHint, bit 0x400.
     */
    private boolean onStringHintChanged(ObservableField<java.lang.String> viewModelCodeHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 11, sendOtpEnabled, bit 0x800.
     */
    private boolean onSendCodeEnabledChanged(ObservableBoolean viewModelSendCodeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 12, isPhoneMode, bit 0x1000.
     */
    private boolean onEnabledChanged(ObservableBoolean viewModelEmailMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 13, confirmErrorVisible, bit 0x2000.
     */
    private boolean onBoolVisibleChanged(ObservableBoolean viewModelConfirmErrorVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 14, countryCodeLabel, bit 0x4000.
     */
    private boolean onStringAreaCodeChanged(ObservableField<java.lang.String> viewModelAreaCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 15, password, bit 0x8000.
     */
    private boolean onStringLabelChanged(ObservableField<java.lang.String> viewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 16, confirmError, bit 0x10000.
     */
    private boolean onStringErrorChanged(ObservableField<java.lang.String> viewModelConfirmError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 17, accountErrorVisible, bit 0x20000.
     */
    private boolean onTipVisibilityChanged(ObservableInt viewModelTipVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against one view model even if setViewModel runs
        // meanwhile.
        ForgotPasswordViewModel viewModel = mViewModel;
        BindingCommand viewModelAreaCodeCommand = null;
        BindingCommand viewModelSendCodeCommand = null;
        BindingCommand viewModelNextCommand = null;
        TextWatcher viewModelTextWatcher = null;
        int viewModelHideExtraTextVisibility = 0;
        boolean viewModelNextEnabledGet = false;
        java.lang.String viewModelConfirmPasswordGet = null;
        int viewModelPasswordErrorVisibility = 0;
        int viewModelStepOneVisibility = 0;
        int viewModelStepTwoVisibility = 0;
        java.lang.String viewModelCodeGet = null;
        java.lang.String viewModelTipTextGet = null;
        java.lang.String viewModelAccountGet = null;
        java.lang.String viewModelNextTextGet = null;
        java.lang.String viewModelSendCodeTextGet = null;
        java.lang.String viewModelPasswordErrorGet = null;
        java.lang.String viewModelCodeHintGet = null;
        boolean viewModelSendCodeEnabledGet = false;
        int viewModelEmailRowVisibility = 0;
        int viewModelPhoneRowVisibility = 0;
        int viewModelConfirmErrorVisibility = 0;
        java.lang.String viewModelAreaCodeGet = null;
        java.lang.String viewModelPasswordGet = null;
        java.lang.String viewModelConfirmErrorGet = null;
        int viewModelTipVisibilityGet = 0;

        // 0xfffff covers bits 0 to 19, that is every registered observable plus the two
        // full-rebind flags. If none of them is set, no value is read.
        if ((dirtyFlags & 0xfffffL) != 0) {

                // 0xc0000 is 0x40000 | 0x80000. The commands, the text watcher and
                // secondVerifyEnabled are plain fields, not observables, so they are re-read only
                // when the view model changes or everything is invalidated.
                if ((dirtyFlags & 0xc0000L) != 0) {
                        boolean viewModelHideExtraText = false;
                        if (viewModel != null) {
                            viewModelAreaCodeCommand = viewModel.countryCommand;
                            viewModelSendCodeCommand = viewModel.togglePasswordCommand;
                            viewModelTextWatcher = viewModel.accountWatcher;
                            viewModelNextCommand = viewModel.nextCommand;
                            viewModelHideExtraText = viewModel.secondVerifyEnabled;
                        }
                        // The higher bits set here and in the later blocks record which branch of
                        // a conditional was taken, and only in the local copy; they are never
                        // written back to mDirtyFlags.
                        if((dirtyFlags & 0xc0000L) != 0) {
                                if(viewModelHideExtraText) {
                                        dirtyFlags |= 0x8000000L;
                                }
                                else {
                                        dirtyFlags |= 0x4000000L;
                                }
                        }
                        // secondVerifyEnabled true hides mboundView16 with GONE, while false or a
                        // missing view model leaves it VISIBLE.
                        viewModelHideExtraTextVisibility = viewModelHideExtraText ? View.GONE : View.VISIBLE;
                }

                // Every observable uses the same pattern, with its own bit ORed into 0xc0000, so
                // 0xc0001 means nextEnabled changed or a full rebind is due. updateRegistration(0,
                // …) moves the listener to the current object, or drops it when that is null, so
                // later changes come back through onFieldChange case 0.
                if ((dirtyFlags & 0xc0001L) != 0) {
                            ObservableBoolean viewModelNextEnabled = null;
                            if (viewModel != null) {
                                viewModelNextEnabled = viewModel.nextEnabled;
                            }
                            updateRegistration(0, viewModelNextEnabled);

                            if (viewModelNextEnabled != null) {
                                viewModelNextEnabledGet = viewModelNextEnabled.get();
                            }
                }

                // confirmPassword under id 1 fills powerfulEditSecond, the field that
                // powerfulEditSecond's inverse listener writes.
                if ((dirtyFlags & 0xc0002L) != 0) {
                            ObservableField<java.lang.String> viewModelConfirmPassword = null;
                            if (viewModel != null) {
                                viewModelConfirmPassword = viewModel.confirmPassword;
                            }
                            updateRegistration(1, viewModelConfirmPassword);

                            if (viewModelConfirmPassword != null) {
                                viewModelConfirmPasswordGet = viewModelConfirmPassword.get();
                            }
                }

                // passwordErrorVisible true gives VISIBLE, while false or null gives GONE.
                if ((dirtyFlags & 0xc0004L) != 0) {
                            ObservableBoolean viewModelPasswordErrorVisible = null;
                            if (viewModel != null) {
                                viewModelPasswordErrorVisible = viewModel.passwordErrorVisible;
                            }
                            updateRegistration(2, viewModelPasswordErrorVisible);

                            boolean viewModelPasswordErrorVisibleGet = false;
                            if (viewModelPasswordErrorVisible != null) {
                                viewModelPasswordErrorVisibleGet = viewModelPasswordErrorVisible.get();
                            }
                        if((dirtyFlags & 0xc0004L) != 0) {
                                if(viewModelPasswordErrorVisibleGet) {
                                        dirtyFlags |= 0x200000L;
                                }
                                else {
                                        dirtyFlags |= 0x100000L;
                                }
                        }
                        viewModelPasswordErrorVisibility = viewModelPasswordErrorVisibleGet ? View.VISIBLE : View.GONE;
                }

                // step is read as an int, and a null step counts as 0.
                if ((dirtyFlags & 0xc0008L) != 0) {
                            ObservableInt viewModelStep = null;
                            if (viewModel != null) {
                                viewModelStep = viewModel.step;
                            }
                            updateRegistration(3, viewModelStep);

                            int viewModelStepGet = 0;
                            if (viewModelStep != null) {
                                viewModelStepGet = viewModelStep.get();
                            }

                        // step 1 shows the code section, step 2 the password section
                        boolean viewModelStepIsOne = viewModelStepGet == 1;
                        boolean viewModelStepIsTwo = viewModelStepGet == 2;
                    if((dirtyFlags & 0xc0008L) != 0) {
                            if(viewModelStepIsOne) {
                                    dirtyFlags |= 0x2000000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000000L;
                            }
                    }
                    if((dirtyFlags & 0xc0008L) != 0) {
                            if(viewModelStepIsTwo) {
                                    dirtyFlags |= 0x800000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000L;
                            }
                    }
                    // Example: step 2 makes mboundView1 GONE and mboundView10 VISIBLE, while any
                    // other value such as 0 or 3 hides both sections.
                    viewModelStepOneVisibility = viewModelStepIsOne ? View.VISIBLE : View.GONE;
                    viewModelStepTwoVisibility = viewModelStepIsTwo ? View.VISIBLE : View.GONE;
                }

                // otpCode fills clearEditFirst's text, the same field that its inverse listener
                // writes.
                if ((dirtyFlags & 0xc0010L) != 0) {
                            ObservableField<java.lang.String> viewModelCode = null;
                            if (viewModel != null) {
                                viewModelCode = viewModel.otpCode;
                            }
                            updateRegistration(4, viewModelCode);

                            if (viewModelCode != null) {
                                viewModelCodeGet = viewModelCode.get();
                            }
                }

                // Registration 5 watches accountError, which becomes tvTip's text.
                if ((dirtyFlags & 0xc0020L) != 0) {
                            ObservableField<java.lang.String> viewModelTipText = null;
                            if (viewModel != null) {
                                viewModelTipText = viewModel.accountError;
                            }
                            updateRegistration(5, viewModelTipText);

                            if (viewModelTipText != null) {
                                viewModelTipTextGet = viewModelTipText.get();
                            }
                }

                // account fills both clearEditSecond and clearEditThird.
                if ((dirtyFlags & 0xc0040L) != 0) {
                            ObservableField<java.lang.String> viewModelAccount = null;
                            if (viewModel != null) {
                                viewModelAccount = viewModel.account;
                            }
                            updateRegistration(6, viewModelAccount);

                            if (viewModelAccount != null) {
                                viewModelAccountGet = viewModelAccount.get();
                            }
                }

                // nextText becomes tvNext's label.
                if ((dirtyFlags & 0xc0080L) != 0) {
                            ObservableField<java.lang.String> viewModelNextText = null;
                            if (viewModel != null) {
                                viewModelNextText = viewModel.nextText;
                            }
                            updateRegistration(7, viewModelNextText);

                            if (viewModelNextText != null) {
                                viewModelNextTextGet = viewModelNextText.get();
                            }
                }

                // sendOtpLabel becomes mboundView8's text, while its enabled state comes from id
                // 11.
                if ((dirtyFlags & 0xc0100L) != 0) {
                            ObservableField<java.lang.String> viewModelSendCodeText = null;
                            if (viewModel != null) {
                                viewModelSendCodeText = viewModel.sendOtpLabel;
                            }
                            updateRegistration(8, viewModelSendCodeText);

                            if (viewModelSendCodeText != null) {
                                viewModelSendCodeTextGet = viewModelSendCodeText.get();
                            }
                }

                // passwordError becomes mboundView12's text, and its visibility is tracked
                // separately under id 2.
                if ((dirtyFlags & 0xc0200L) != 0) {
                            ObservableField<java.lang.String> viewModelPasswordError = null;
                            if (viewModel != null) {
                                viewModelPasswordError = viewModel.passwordError;
                            }
                            updateRegistration(9, viewModelPasswordError);

                            if (viewModelPasswordError != null) {
                                viewModelPasswordErrorGet = viewModelPasswordError.get();
                            }
                }

                // otpHint becomes clearEditFirst's hint.
                if ((dirtyFlags & 0xc0400L) != 0) {
                            ObservableField<java.lang.String> viewModelCodeHint = null;
                            if (viewModel != null) {
                                viewModelCodeHint = viewModel.otpHint;
                            }
                            updateRegistration(10, viewModelCodeHint);

                            if (viewModelCodeHint != null) {
                                viewModelCodeHintGet = viewModelCodeHint.get();
                            }
                }

                // sendOtpEnabled controls whether mboundView8 is enabled, and it is false when the
                // view model is null.
                if ((dirtyFlags & 0xc0800L) != 0) {
                            ObservableBoolean viewModelSendCodeEnabled = null;
                            if (viewModel != null) {
                                viewModelSendCodeEnabled = viewModel.sendOtpEnabled;
                            }
                            updateRegistration(11, viewModelSendCodeEnabled);

                            if (viewModelSendCodeEnabled != null) {
                                viewModelSendCodeEnabledGet = viewModelSendCodeEnabled.get();
                            }
                }

                // isPhoneMode drives two opposite visibilities, so exactly one of mboundView2 and
                // mboundView4 is VISIBLE. True shows mboundView4, and false or null shows
                // mboundView2.
                if ((dirtyFlags & 0xc1000L) != 0) {
                            ObservableBoolean viewModelEmailMode = null;
                            if (viewModel != null) {
                                viewModelEmailMode = viewModel.isPhoneMode;
                            }
                            updateRegistration(12, viewModelEmailMode);

                            boolean viewModelEmailModeGet = false;
                            if (viewModelEmailMode != null) {
                                viewModelEmailModeGet = viewModelEmailMode.get();
                            }
                        if((dirtyFlags & 0xc1000L) != 0) {
                                if(viewModelEmailModeGet) {
                                        dirtyFlags |= 0x200000000L;
                                }
                                else {
                                        dirtyFlags |= 0x100000000L;
                                }
                        }
                        boolean viewModelEmailModeEmpty = !viewModelEmailModeGet;
                        viewModelEmailRowVisibility = viewModelEmailModeGet ? View.VISIBLE : View.GONE;
                        if((dirtyFlags & 0xc1000L) != 0) {
                                if(viewModelEmailModeEmpty) {
                                        dirtyFlags |= 0x20000000L;
                                }
                                else {
                                        dirtyFlags |= 0x10000000L;
                                }
                        }
                        viewModelPhoneRowVisibility = viewModelEmailModeEmpty ? View.VISIBLE : View.GONE;
                }

                // confirmErrorVisible true shows mboundView14, while false or null gives GONE.
                if ((dirtyFlags & 0xc2000L) != 0) {
                            ObservableBoolean viewModelConfirmErrorVisible = null;
                            if (viewModel != null) {
                                viewModelConfirmErrorVisible = viewModel.confirmErrorVisible;
                            }
                            updateRegistration(13, viewModelConfirmErrorVisible);

                            boolean viewModelConfirmErrorVisibleGet = false;
                            if (viewModelConfirmErrorVisible != null) {
                                viewModelConfirmErrorVisibleGet = viewModelConfirmErrorVisible.get();
                            }
                        if((dirtyFlags & 0xc2000L) != 0) {
                                if(viewModelConfirmErrorVisibleGet) {
                                        dirtyFlags |= 0x80000000L;
                                }
                                else {
                                        dirtyFlags |= 0x40000000L;
                                }
                        }
                        viewModelConfirmErrorVisibility = viewModelConfirmErrorVisibleGet ? View.VISIBLE : View.GONE;
                }

                // countryCodeLabel becomes mboundView6's text.
                if ((dirtyFlags & 0xc4000L) != 0) {
                            ObservableField<java.lang.String> viewModelAreaCode = null;
                            if (viewModel != null) {
                                viewModelAreaCode = viewModel.countryCodeLabel;
                            }
                            updateRegistration(14, viewModelAreaCode);

                            if (viewModelAreaCode != null) {
                                viewModelAreaCodeGet = viewModelAreaCode.get();
                            }
                }

                // password fills powerfulEditFirst.
                if ((dirtyFlags & 0xc8000L) != 0) {
                            ObservableField<java.lang.String> viewModelPassword = null;
                            if (viewModel != null) {
                                viewModelPassword = viewModel.password;
                            }
                            updateRegistration(15, viewModelPassword);

                            if (viewModelPassword != null) {
                                viewModelPasswordGet = viewModelPassword.get();
                            }
                }

                // 0xd0000 is 0x10000, for confirmError, ORed into 0xc0000.
                if ((dirtyFlags & 0xd0000L) != 0) {
                            ObservableField<java.lang.String> viewModelConfirmError = null;
                            if (viewModel != null) {
                                viewModelConfirmError = viewModel.confirmError;
                            }
                            updateRegistration(16, viewModelConfirmError);

                            if (viewModelConfirmError != null) {
                                viewModelConfirmErrorGet = viewModelConfirmError.get();
                            }
                }

                // 0xe0000 is 0x20000, for accountErrorVisible, ORed into 0xc0000. The int goes
                // unchanged to tvTip.setVisibility, so a null field or view model yields 0, which
                // is View.VISIBLE.
                if ((dirtyFlags & 0xe0000L) != 0) {
                            ObservableInt viewModelTipVisibility = null;
                            if (viewModel != null) {
                                viewModelTipVisibility = viewModel.accountErrorVisible;
                            }
                            updateRegistration(17, viewModelTipVisibility);

                            if (viewModelTipVisibility != null) {
                                viewModelTipVisibilityGet = viewModelTipVisibility.get();
                            }
                }

        }
        // The view updates reuse the masks of the reads above, so a view is touched only when the
        // value it shows was re-read in this pass.
        if ((dirtyFlags & 0xc0400L) != 0) {
            this.clearEditFirst.setHint(viewModelCodeHintGet);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {
            // TextViewBindingAdapter.setText returns early when the new text matches the current
            // one, so writing back what the user just typed does not reset the edit or feed the
            // inverse listener again.
            TextViewBindingAdapter.setText(this.clearEditFirst, viewModelCodeGet);
        }
        // On a view model change or a full rebind, viewModel.accountWatcher is added to all five
        // edits and mboundView16's visibility is set. The click commands are also rebound:
        // countryCommand on mboundView6, togglePasswordCommand on mboundView8 and nextCommand on
        // tvNext.
        if ((dirtyFlags & 0xc0000L) != 0) {
            this.clearEditFirst.addTextChangedListener(viewModelTextWatcher);
            this.clearEditSecond.addTextChangedListener(viewModelTextWatcher);
            this.clearEditThird.addTextChangedListener(viewModelTextWatcher);
            this.powerfulEditFirst.addTextChangedListener(viewModelTextWatcher);
            this.powerfulEditSecond.addTextChangedListener(viewModelTextWatcher);
            this.mboundView16.setVisibility(viewModelHideExtraTextVisibility);
            ViewAdapter.onClickCommand(this.mboundView6, viewModelAreaCodeCommand, false);
            ViewAdapter.onClickCommand(this.mboundView8, viewModelSendCodeCommand, false);
            ViewAdapter.onClickCommand(this.tvNext, viewModelNextCommand, false);
        }
        // Only invalidateAll raises 0x80000, so the five inverse listeners are installed on the
        // first bind and after each invalidateAll, not on setViewModel. They read mViewModel at
        // call time, so they still reach a view model set later.
        if ((dirtyFlags & 0x80000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.clearEditFirst, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, clearEditFirstandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.clearEditSecond, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, clearEditSecondandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.clearEditThird, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, clearEditThirdandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.powerfulEditFirst, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, powerfulEditFirstandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.powerfulEditSecond, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, powerfulEditSecondandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc0040L) != 0) {
            TextViewBindingAdapter.setText(this.clearEditSecond, viewModelAccountGet);
            TextViewBindingAdapter.setText(this.clearEditThird, viewModelAccountGet);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {
            TextViewBindingAdapter.setText(this.powerfulEditFirst, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {
            TextViewBindingAdapter.setText(this.powerfulEditSecond, viewModelConfirmPasswordGet);
        }
        // Both step sections update together from the values computed in the step block.
        if ((dirtyFlags & 0xc0008L) != 0) {
            this.mboundView1.setVisibility(viewModelStepOneVisibility);
            this.mboundView10.setVisibility(viewModelStepTwoVisibility);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, viewModelPasswordErrorGet);
        }
        // The text and the visibility of mboundView12 come from separate observables, so each
        // updates on its own.
        if ((dirtyFlags & 0xc0004L) != 0) {
            this.mboundView12.setVisibility(viewModelPasswordErrorVisibility);
        }
        if ((dirtyFlags & 0xd0000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, viewModelConfirmErrorGet);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {
            this.mboundView14.setVisibility(viewModelConfirmErrorVisibility);
        }
        // Both rows update together, so the pair never shows both rows VISIBLE or both GONE.
        if ((dirtyFlags & 0xc1000L) != 0) {
            this.mboundView2.setVisibility(viewModelPhoneRowVisibility);
            this.mboundView4.setVisibility(viewModelEmailRowVisibility);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, viewModelAreaCodeGet);
        }
        // The enabled state and the label of mboundView8 are separate observables and refresh
        // independently.
        if ((dirtyFlags & 0xc0800L) != 0) {
            this.mboundView8.setEnabled(viewModelSendCodeEnabledGet);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, viewModelSendCodeTextGet);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {
            TextViewBindingAdapter.setText(this.tvTip, viewModelTipTextGet);
        }
        if ((dirtyFlags & 0xe0000L) != 0) {
            this.tvTip.setVisibility(viewModelTipVisibilityGet);
        }
        // tvNext stays disabled when nextEnabled or the view model is null, because the default is
        // false.
        if ((dirtyFlags & 0xc0001L) != 0) {
            this.tvNext.setEnabled(viewModelNextEnabledGet);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {
            TextViewBindingAdapter.setText(this.tvNext, viewModelNextTextGet);
        }
    }
}
