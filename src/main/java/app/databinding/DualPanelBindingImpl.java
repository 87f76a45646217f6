/*
 * Binds a layout's three code-entry edit texts, buttons and panels to an AccountDeleteViewModel3,
 * with a long of dirty bits recording what must be refreshed. A change to any watched observable
 * reaches onFieldChange, which ORs one bit into mDirtyFlags and returns true so a rebind is
 * scheduled; setViewModel and invalidateAll set broader bits directly. executeBindings then takes
 * the flags under the lock and zeroes them, reads only the view-model values whose bits are set,
 * re-registers those observables and pushes the values into the views. Typing in an edit text goes
 * the other way: an InverseBindingListener copies the text back into the matching ObservableField.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import accountdelete.AccountDeleteViewModel3;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class DualPanelBindingImpl extends FinanceAdvBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives four views without binding expressions fixed slots in the bindings array; they are
        // only handed to the base constructor, 16 as the ConstraintLayout and 17 to 19 as
        // TextViews, while the other slots are filled by mapBindings from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.csl_contain, 16);
        sViewsWithIds.put(R.id.tv_title, 17);
        sViewsWithIds.put(R.id.tv_close, 18);
        sViewsWithIds.put(R.id.tv_phone, 19);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayoutCompat bottomBar;
    @NonNull
    private final TextView tvConfirm;
    @NonNull
    private final TextView tvFirstHint;
    @NonNull
    private final LinearLayoutCompat layoutFirst;
    @NonNull
    private final TextView tvToggle;
    @NonNull
    private final TextView tvCancel;
    @NonNull
    private final LinearLayoutCompat layoutSecond;
    @NonNull
    private final TextView tvSubtitle;
    @NonNull
    private final LinearLayoutCompat layoutThird;

    /**
     * mapBindings walks root and fills an array of 20 entries, indices 0 through 19, which must
     * reach the highest index used in sViewsWithIds and in the private constructor.
     */
    public DualPanelBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DualPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable slots, matching cases 0 to 12 in onFieldChange and the
        // updateRegistration calls in executeBindings. Each cast fixes which array entry holds
        // which widget type, so an entry holding a view of another type fails here with
        // ClassCastException.
        super(bindingComponent, root, 13
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (com.callalio.app.ui.widget.ClearNormalEditText) bindings[13]
                , (com.callalio.app.ui.widget.ClearNormalEditText) bindings[9]
                , (com.callalio.app.ui.widget.ClearNormalEditText) bindings[4]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[17]
                );
        // Clearing the tag removes the marker mapBindings used to find each of these views, so the
        // view's tag is free again once binding has located it.
        this.mEditPrimary.setTag(null);
        this.mEditSecondary.setTag(null);
        this.mEditTertiary.setTag(null);
        this.mTransferOptions.setTag(null);
        // Views this class keeps for itself come from the same array; index 0 is the layout root.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomBar = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.bottomBar.setTag(null);
        this.tvConfirm = (android.widget.TextView) bindings[10];
        this.tvConfirm.setTag(null);
        this.tvFirstHint = (android.widget.TextView) bindings[11];
        this.tvFirstHint.setTag(null);
        this.layoutFirst = (androidx.appcompat.widget.LinearLayoutCompat) bindings[12];
        this.layoutFirst.setTag(null);
        this.tvToggle = (android.widget.TextView) bindings[14];
        this.tvToggle.setTag(null);
        this.tvCancel = (android.widget.TextView) bindings[5];
        this.tvCancel.setTag(null);
        this.layoutSecond = (androidx.appcompat.widget.LinearLayoutCompat) bindings[6];
        this.layoutSecond.setTag(null);
        this.tvSubtitle = (android.widget.TextView) bindings[7];
        this.tvSubtitle.setTag(null);
        this.layoutThird = (androidx.appcompat.widget.LinearLayoutCompat) bindings[8];
        this.layoutThird.setTag(null);
        this.mBalanceText.setTag(null);
        this.mSubtitleText.setTag(null);
        // The root view is handed to the base class before invalidateAll() sets the rebind flag
        // and schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Runs when mEditPrimary's text changes, once executeBindings has attached it, and writes that
     * text into getGoogleVerify(). With no view model, or with a null field, the text is dropped
     * and nothing else happens. Setting the field notifies slot 4, which sets bit 0x10 and later
     * calls setText on mEditPrimary with the same string; TextViewBindingAdapter.setText returns
     * early for unchanged text, so the edit does not loop or move the cursor.
     */
    private InverseBindingListener firstTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.gaCaptcha.get()
            //is viewModel.gaCaptcha.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mEditPrimary);
            // localize variables for thread safety
            // viewModel.gaCaptcha
            ObservableField<String> viewModelGaCaptcha = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AccountDeleteViewModel3 viewModel = mViewModel;
            // viewModel.gaCaptcha != null
            boolean viewModelGaCaptchaJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelGaCaptcha = viewModel.getGoogleVerify();

                viewModelGaCaptchaJavaLangObjectNull = (viewModelGaCaptcha) != (null);
                if (viewModelGaCaptchaJavaLangObjectNull) {
                    viewModelGaCaptcha.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for mEditSecondary into getMobileVerify(); that field is observed in slot 1, so
     * the write sets bit 0x2 and only the blocks tested against 0x6002 rerun, rewriting
     * mEditSecondary alone.
     */
    private InverseBindingListener secondTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneCaptcha.get()
            //is viewModel.phoneCaptcha.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mEditSecondary);
            // localize variables for thread safety
            // viewModel
            AccountDeleteViewModel3 viewModel = mViewModel;
            // viewModel.phoneCaptcha
            ObservableField<String> viewModelPhoneCaptcha = null;
            // viewModel.phoneCaptcha != null
            boolean viewModelPhoneCaptchaJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPhoneCaptcha = viewModel.getMobileVerify();

                viewModelPhoneCaptchaJavaLangObjectNull = (viewModelPhoneCaptcha) != (null);
                if (viewModelPhoneCaptchaJavaLangObjectNull) {
                    viewModelPhoneCaptcha.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for mEditTertiary into getEmailVerify(), observed in slot 10 under bit 0x400;
     * if no view model is bound, typing changes only the view and the model keeps nothing.
     */
    private InverseBindingListener thirdTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.emailCaptcha.get()
            //is viewModel.emailCaptcha.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mEditTertiary);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AccountDeleteViewModel3 viewModel = mViewModel;
            // viewModel.emailCaptcha != null
            boolean viewModelEmailCaptchaJavaLangObjectNull = false;
            // viewModel.emailCaptcha
            ObservableField<String> viewModelEmailCaptcha = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelEmailCaptcha = viewModel.getEmailVerify();

                viewModelEmailCaptchaJavaLangObjectNull = (viewModelEmailCaptcha) != (null);
                if (viewModelEmailCaptchaJavaLangObjectNull) {
                    viewModelEmailCaptcha.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Replaces every pending bit with bit 14 alone rather than ORing it in. Nothing is lost
     * because every read and write block in executeBindings tests a mask containing 0x4000; for
     * example 0x4000 & 0x6001 is nonzero. The next pass therefore refreshes every view and also
     * attaches the inverse listeners, whose block tests bit 14 only.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, whether from an observable change, setViewModel or invalidateAll;
     * executeBindings zeroes the field, so after a pass this returns false until the next change.
     * The read uses the same lock as every writer of mDirtyFlags.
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
     * Generic setter for callers that know only the variable id. BR.viewModel is the only id
     * accepted; any other id leaves state alone and returns false. A non-null value that is not an
     * AccountDeleteViewModel3 fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((accountdelete.AccountDeleteViewModel3) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference before setting bit 13, so the pass it requests sees the new model. Bit
     * 0x2000 lies in every mask except the 0x4000-only block, so a new model causes all thirteen
     * observables to be re-read and re-registered, moving listeners off the old model's fields,
     * while the inverse listeners stay attached as they are. Passing null makes every read fall
     * back to its default, so the values written are null, false and GONE.
     */
    public void setViewModel(accountdelete.AccountDeleteViewModel3 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // Raises property-change id 15 on this binding, then asks for a rebind.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings(). Slot 4, for
        // example, holds viewModel.gaCaptcha, even though the handler's name says StatusText. An
        // unknown slot returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPrimaryVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmFirstText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeVmSecondText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeVmSecondVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeVmStatusText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeVmPhoneVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVmTitleText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeVmTextHint((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeVmTabVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeVmLabelText((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeVmPhoneText((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeVmEnabledTwo((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeVmEnabledFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // Only slots 0 to 12 are ever registered, since the base constructor was given a count of
        // 13.
        return false;
    }
    /**
     * Every handler below follows one rule. fieldId 0 means the whole observable changed, which is
     * what ObservableField and ObservableBoolean report from set(), so the handler ORs its slot's
     * bit into mDirtyFlags (slot n sets 1 << n, here 0x1) and returns true. Any other fieldId is
     * ignored and returns false, scheduling nothing.
     */
    private boolean onChangeVmPrimaryVisible(androidx.databinding.ObservableBoolean VmPrimaryVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFirstText(ObservableField<String> VmFirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSecondText(ObservableField<String> VmSecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSecondVisible(androidx.databinding.ObservableBoolean VmSecondVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStatusText(ObservableField<String> VmStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds emailCodeEnabled; bit 0x20 reruns only the read and the block that sets
     * tvCancel's enabled state.
     */
    private boolean onChangeVmPhoneVisible(androidx.databinding.ObservableBoolean VmPhoneVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitleText(ObservableField<String> VmTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTextHint(ObservableField<String> VmTextHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTabVisible(androidx.databinding.ObservableBoolean VmTabVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLabelText(ObservableField<String> VmLabelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhoneText(ObservableField<String> VmPhoneText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnabledTwo(androidx.databinding.ObservableBoolean VmEnabledTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 holds the observable returned by getSliderOpen(); bit 0x1000 is covered only by the
     * 0x7000 mask, whose write block sets mBalanceText's enabled state.
     */
    private boolean onChangeVmEnabledFlag(androidx.databinding.ObservableBoolean VmEnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, so a change that arrives mid-pass sets fresh
     * bits and triggers another pass instead of being lost. All reads happen first into locals,
     * then all view writes. Each local starts at its default (false, null or 0), and each write is
     * guarded by the same mask as the read that fills its value, so a value is only written after
     * it has been read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentViewModelGaOpenGet
        boolean currentViewModelGaOpenGet = false;
        // field currentViewModelEmailCaptchaGet
        java.lang.String currentViewModelEmailCaptchaGet = null;
        // field currentViewModelOnSendSmsCommand
        BindingCommand currentViewModelOnSendSmsCommand = null;
        // field viewModelPhoneCodeEnabledGet
        boolean viewModelPhoneCodeEnabledGet = false;
        // field currentViewModelHasPhoneGetViewVISIBLEViewGONE
        int currentViewModelHasPhoneGetViewVISIBLEViewGONE = 0;
        // field currentViewModel
        accountdelete.AccountDeleteViewModel3 currentViewModel = mViewModel;
        // field viewModelEmailCodeEnabledGet
        boolean viewModelEmailCodeEnabledGet = false;
        // field viewModelHasEmailGet
        boolean viewModelHasEmailGet = false;
        // field currentViewModelHasEmailGetViewVISIBLEViewGONE
        int currentViewModelHasEmailGetViewVISIBLEViewGONE = 0;
        // field currentViewModelOnDeleteAccountCommand
        BindingCommand currentViewModelOnDeleteAccountCommand = null;
        // field viewModelEmailCodeTextGet
        java.lang.String viewModelEmailCodeTextGet = null;
        // field currentViewModelOnGoogleCaptchaCommand
        BindingCommand currentViewModelOnGoogleCaptchaCommand = null;
        // field currentViewModelOnSendEmailCommand
        BindingCommand currentViewModelOnSendEmailCommand = null;
        // field viewModelPhoneCodeTextGet
        java.lang.String viewModelPhoneCodeTextGet = null;
        // field currentViewModelGaCaptchaGet
        java.lang.String currentViewModelGaCaptchaGet = null;
        // field currentViewModelHasPhoneGet
        boolean currentViewModelHasPhoneGet = false;
        // field viewModelSubmitEnabledGet
        boolean viewModelSubmitEnabledGet = false;
        // field viewModelMaskedEmailGet
        java.lang.String viewModelMaskedEmailGet = null;
        // field viewModelMaskedPhoneGet
        java.lang.String viewModelMaskedPhoneGet = null;
        // field viewModelPhoneCaptchaGet
        java.lang.String viewModelPhoneCaptchaGet = null;
        // field currentViewModelTextWatcher
        TextWatcher currentViewModelTextWatcher = null;
        // field currentViewModelGaOpenGetViewVISIBLEViewGONE
        int currentViewModelGaOpenGetViewVISIBLEViewGONE = 0;

        // Worked example: hasEmail changes, slot 0 sets 0x1, and a snapshot of 0x1 passes only the
        // 0x6001 tests, so just this read and the mTransferOptions and bottomBar visibility write
        // run. true gives View.VISIBLE; false or a missing observable gives View.GONE.
        if ((dirtyFlags & 0x6001L) != 0) {
            // read viewModel.hasEmail
            ObservableBoolean viewModelHasEmail = null;
            if (currentViewModel != null) {
                viewModelHasEmail = currentViewModel.getHasEmail();
            }
            // updateRegistration moves slot 0's listener to whatever observable is current, and a
            // null argument leaves the slot unregistered; it runs even with no model so that a
            // field of a previously bound model stops notifying.
            updateRegistration(0, viewModelHasEmail);
            if (viewModelHasEmail != null) {
                viewModelHasEmailGet = viewModelHasEmail.get();
            }
            if (viewModelHasEmailGet) {
                dirtyFlags |= 0x100000L;
            } else {
                dirtyFlags |= 0x80000L;
            }
            currentViewModelHasEmailGetViewVISIBLEViewGONE = viewModelHasEmailGet ? View.VISIBLE : View.GONE;
        }
        // The commands and the text watcher come from plain getters, not observables, so they have
        // no slot of their own and are refreshed only when the view model is replaced or all
        // bindings are invalidated.
        if ((dirtyFlags & 0x6000L) != 0) {
            if (currentViewModel != null) {
                currentViewModelTextWatcher = currentViewModel.getTextWatcher();
                currentViewModelOnDeleteAccountCommand = currentViewModel.getDeleteAccountCommand();
                currentViewModelOnSendSmsCommand = currentViewModel.getSendSmsCodeCommand();
                currentViewModelOnSendEmailCommand = currentViewModel.getSendEmailCodeCommand();
                currentViewModelOnGoogleCaptchaCommand = currentViewModel.getAuthToggleCommand();
            }
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            // read viewModel.phoneCaptcha
            ObservableField<String> viewModelPhoneCaptcha = null;
            if (currentViewModel != null) {
                viewModelPhoneCaptcha = currentViewModel.getMobileVerify();
            }
            updateRegistration(1, viewModelPhoneCaptcha);
            if (viewModelPhoneCaptcha != null) {
                viewModelPhoneCaptchaGet = viewModelPhoneCaptcha.get();
            }
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            // read viewModel.phoneCodeText
            ObservableField<String> viewModelPhoneCodeText = null;
            if (currentViewModel != null) {
                viewModelPhoneCodeText = currentViewModel.getPhoneCodeText();
            }
            updateRegistration(2, viewModelPhoneCodeText);
            if (viewModelPhoneCodeText != null) {
                viewModelPhoneCodeTextGet = viewModelPhoneCodeText.get();
            }
        }
        // gaOpen drives tvFirstHint and layoutFirst together, visible when true and gone when
        // false or absent.
        if ((dirtyFlags & 0x6008L) != 0) {
            // read viewModel.gaOpen
            ObservableBoolean viewModelGaOpen = null;
            if (currentViewModel != null) {
                viewModelGaOpen = currentViewModel.getGaOpen();
            }
            updateRegistration(3, viewModelGaOpen);
            if (viewModelGaOpen != null) {
                currentViewModelGaOpenGet = viewModelGaOpen.get();
            }
            if (currentViewModelGaOpenGet) {
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x8000L;
            }
            currentViewModelGaOpenGetViewVISIBLEViewGONE = currentViewModelGaOpenGet ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            // read viewModel.gaCaptcha
            ObservableField<String> viewModelGaCaptcha = null;
            if (currentViewModel != null) {
                viewModelGaCaptcha = currentViewModel.getGoogleVerify();
            }
            updateRegistration(4, viewModelGaCaptcha);
            if (viewModelGaCaptcha != null) {
                currentViewModelGaCaptchaGet = viewModelGaCaptcha.get();
            }
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            // read viewModel.emailCodeEnabled
            ObservableBoolean viewModelEmailCodeEnabled = null;
            if (currentViewModel != null) {
                viewModelEmailCodeEnabled = currentViewModel.getEmailCodeEnabled();
            }
            updateRegistration(5, viewModelEmailCodeEnabled);
            if (viewModelEmailCodeEnabled != null) {
                viewModelEmailCodeEnabledGet = viewModelEmailCodeEnabled.get();
            }
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            // read viewModel.maskedEmail
            ObservableField<String> viewModelMaskedEmail = null;
            if (currentViewModel != null) {
                viewModelMaskedEmail = currentViewModel.getMaskedEmail();
            }
            updateRegistration(6, viewModelMaskedEmail);
            if (viewModelMaskedEmail != null) {
                viewModelMaskedEmailGet = viewModelMaskedEmail.get();
            }
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            // read viewModel.emailCodeText
            ObservableField<String> viewModelEmailCodeText = null;
            if (currentViewModel != null) {
                viewModelEmailCodeText = currentViewModel.getEmailCodeText();
            }
            updateRegistration(7, viewModelEmailCodeText);
            if (viewModelEmailCodeText != null) {
                viewModelEmailCodeTextGet = viewModelEmailCodeText.get();
            }
        }
        // hasPhone sits in slot 8 and drives both layoutSecond and layoutThird in the same way
        // that hasEmail drives its pair.
        if ((dirtyFlags & 0x6100L) != 0) {
            // read viewModel.hasPhone
            ObservableBoolean viewModelHasPhone = null;
            if (currentViewModel != null) {
                viewModelHasPhone = currentViewModel.getHasPhone();
            }
            updateRegistration(8, viewModelHasPhone);
            if (viewModelHasPhone != null) {
                currentViewModelHasPhoneGet = viewModelHasPhone.get();
            }
            if (currentViewModelHasPhoneGet) {
                dirtyFlags |= 0x40000L;
            } else {
                dirtyFlags |= 0x20000L;
            }
            currentViewModelHasPhoneGetViewVISIBLEViewGONE = currentViewModelHasPhoneGet ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            // read viewModel.maskedPhone
            ObservableField<String> viewModelMaskedPhone = null;
            if (currentViewModel != null) {
                viewModelMaskedPhone = currentViewModel.getMaskedPhone();
            }
            updateRegistration(9, viewModelMaskedPhone);
            if (viewModelMaskedPhone != null) {
                viewModelMaskedPhoneGet = viewModelMaskedPhone.get();
            }
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            // read viewModel.emailCaptcha
            ObservableField<String> viewModelEmailCaptcha = null;
            if (currentViewModel != null) {
                viewModelEmailCaptcha = currentViewModel.getEmailVerify();
            }
            updateRegistration(10, viewModelEmailCaptcha);
            if (viewModelEmailCaptcha != null) {
                currentViewModelEmailCaptchaGet = viewModelEmailCaptcha.get();
            }
        }
        // The 0x7000 mask covers bits 12, 13 and 14, so this read runs for a change in slot 12, a
        // new model or a full rebind; it registers slot 12 before slot 11, and the order has no
        // effect because each slot holds its own listener.
        if ((dirtyFlags & 0x7000L) != 0) {
            // read viewModel.submitEnabled
            ObservableBoolean viewModelSubmitEnabled = null;
            if (currentViewModel != null) {
                viewModelSubmitEnabled = currentViewModel.getSliderOpen();
            }
            updateRegistration(12, viewModelSubmitEnabled);
            if (viewModelSubmitEnabled != null) {
                viewModelSubmitEnabledGet = viewModelSubmitEnabled.get();
            }
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            // read viewModel.phoneCodeEnabled
            ObservableBoolean viewModelPhoneCodeEnabled = null;
            if (currentViewModel != null) {
                viewModelPhoneCodeEnabled = currentViewModel.getPhoneCodeEnabled();
            }
            updateRegistration(11, viewModelPhoneCodeEnabled);
            if (viewModelPhoneCodeEnabled != null) {
                viewModelPhoneCodeEnabledGet = viewModelPhoneCodeEnabled.get();
            }
        }

        // mEditPrimary shows gaCaptcha; this is the forward half of the two-way binding whose
        // reverse half is firstTextCallback.
        if ((dirtyFlags & 0x6010L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mEditPrimary, currentViewModelGaCaptchaGet);
        }
        // One TextWatcher from the view model is added to all three edit texts. Clicks go through
        // ViewAdapter.onClickCommand: tvConfirm gets the SMS-code command, tvToggle the auth
        // toggle, tvCancel the email-code command and mBalanceText the delete command.
        if ((dirtyFlags & 0x6000L) != 0) {
            // api target 1

            this.mEditPrimary.addTextChangedListener(currentViewModelTextWatcher);
            this.mEditSecondary.addTextChangedListener(currentViewModelTextWatcher);
            this.mEditTertiary.addTextChangedListener(currentViewModelTextWatcher);
            ViewAdapter.onClickCommand(this.tvConfirm, currentViewModelOnSendSmsCommand, false);
            ViewAdapter.onClickCommand(this.tvToggle, currentViewModelOnGoogleCaptchaCommand, false);
            ViewAdapter.onClickCommand(this.tvCancel, currentViewModelOnSendEmailCommand, false);
            ViewAdapter.onClickCommand(this.mBalanceText, currentViewModelOnDeleteAccountCommand, false);
        }
        // The inverse listeners are attached only on a full rebind (bit 14), and invalidateAll()
        // sets that bit from the constructor.
        if ((dirtyFlags & 0x4000L) != 0) {
            // api target 1

            TextViewBindingAdapter.setTextWatcher(this.mEditPrimary, null, null, null, firstTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.mEditSecondary, null, null, null, secondTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.mEditTertiary, null, null, null, thirdTextCallback);
        }
        // mEditSecondary shows phoneCaptcha; typed text returns here through secondTextCallback
        // and slot 1.
        if ((dirtyFlags & 0x6002L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mEditSecondary, viewModelPhoneCaptchaGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mEditTertiary, currentViewModelEmailCaptchaGet);
        }
        // Visibility of these two views follows hasEmail alone; a model whose hasEmail observable
        // is null hides them.
        if ((dirtyFlags & 0x6001L) != 0) {
            // api target 1

            this.mTransferOptions.setVisibility(currentViewModelHasEmailGetViewVISIBLEViewGONE);
            this.bottomBar.setVisibility(currentViewModelHasEmailGetViewVISIBLEViewGONE);
        }
        // tvConfirm's enabled state and its text come from separate slots, 11 and 2, so either can
        // change without rewriting the other.
        if ((dirtyFlags & 0x6800L) != 0) {
            // api target 1

            this.tvConfirm.setEnabled(viewModelPhoneCodeEnabledGet);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvConfirm, viewModelPhoneCodeTextGet);
        }
        // Both views share one computed visibility, so they always appear or disappear together.
        if ((dirtyFlags & 0x6008L) != 0) {
            // api target 1

            this.tvFirstHint.setVisibility(currentViewModelGaOpenGetViewVISIBLEViewGONE);
            this.layoutFirst.setVisibility(currentViewModelGaOpenGetViewVISIBLEViewGONE);
        }
        // tvCancel mirrors tvConfirm: enabled from slot 5, text from slot 7.
        if ((dirtyFlags & 0x6020L) != 0) {
            // api target 1

            this.tvCancel.setEnabled(viewModelEmailCodeEnabledGet);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvCancel, viewModelEmailCodeTextGet);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            // api target 1

            this.layoutSecond.setVisibility(currentViewModelHasPhoneGetViewVISIBLEViewGONE);
            this.layoutThird.setVisibility(currentViewModelHasPhoneGetViewVISIBLEViewGONE);
        }
        // tvSubtitle shows maskedPhone from slot 9; the masked email goes to mSubtitleText in the
        // last block.
        if ((dirtyFlags & 0x6200L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvSubtitle, viewModelMaskedPhoneGet);
        }
        // mBalanceText, which carries the delete command, is enabled only while the
        // getSliderOpen() value is true; with no model it is disabled.
        if ((dirtyFlags & 0x7000L) != 0) {
            // api target 1

            this.mBalanceText.setEnabled(viewModelSubmitEnabledGet);
        }
        // Last write of the pass; after it, mDirtyFlags holds only bits set by changes that
        // arrived during this pass.
        if ((dirtyFlags & 0x6040L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mSubtitleText, viewModelMaskedEmailGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasEmail
        flag 1 (0x2L): viewModel.phoneCaptcha
        flag 2 (0x4L): viewModel.phoneCodeText
        flag 3 (0x8L): viewModel.gaOpen
        flag 4 (0x10L): viewModel.gaCaptcha
        flag 5 (0x20L): viewModel.emailCodeEnabled
        flag 6 (0x40L): viewModel.maskedEmail
        flag 7 (0x80L): viewModel.emailCodeText
        flag 8 (0x100L): viewModel.hasPhone
        flag 9 (0x200L): viewModel.maskedPhone
        flag 10 (0x400L): viewModel.emailCaptcha
        flag 11 (0x800L): viewModel.phoneCodeEnabled
        flag 12 (0x1000L): viewModel.submitEnabled
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
        flag 15 (0x8000L): viewModel.gaOpenGetViewVISIBLEViewGONE
        flag 16 (0x10000L): viewModel.gaOpenGetViewVISIBLEViewGONE
        flag 17 (0x20000L): viewModel.hasPhoneGetViewVISIBLEViewGONE
        flag 18 (0x40000L): viewModel.hasPhoneGetViewVISIBLEViewGONE
        flag 19 (0x80000L): viewModel.hasEmailGetViewVISIBLEViewGONE
        flag 20 (0x100000L): viewModel.hasEmailGetViewVISIBLEViewGONE
    flag mapping end*/
}
