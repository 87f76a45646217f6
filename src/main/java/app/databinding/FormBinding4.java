/*
 * Keeps a password-setting form in step with a SetPasswordViewModel through Android data binding,
 * in both directions. A change to one of the model's observables reaches onFieldChange, which sets
 * that observable's bit in mDirtyFlags and so asks for a rebind. executeBindings then takes a
 * snapshot of those bits, clears them, reads only the affected model values and writes them into
 * the matching views. Text typed into firstEdit, secondEdit and mboundView8 flows the other way,
 * through three InverseBindingListener fields, into the model's ObservableFields. After
 * construction, every read or write of mDirtyFlags happens under synchronized(this). The
 * constructor's invalidateAll call is what installs those reverse listeners on the first bind.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.register2.SetPasswordViewModel;
import com.callalio.app.BR;

/**
 * Binding for one layout, built on EditPairBinding, from which firstEdit, secondEdit, titleView
 * and mViewModel are inherited. This class adds the other views, the dirty-bit bookkeeping and the
 * logic that moves values between model and views.
 */
public class FormBinding4 extends EditPairBinding {

    /**
     * The layout has no include tags, so mapBindings has no child layouts to resolve.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to a fixed index in the bindings array, for a view that has an id but no
     * binding expression of its own. It is filled once in the static block below.
     */
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();
    
    /**
     * Each mboundViewN field holds the view that mapBindings put at index N of the bindings array.
     * For example, mboundView11 is bindings[11].
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Its text, enabled state and click command are all set in executeBindings.
     */
    @androidx.annotation.NonNull
    private final com.callalio.app.ui.widget.AlphaTextView mboundView11;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView2;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView4;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView6;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Its text is bound both ways to viewModel.referralCode, its hint comes from referralInfo, and
     * referralExpanded shows or hides it.
     */
    @androidx.annotation.NonNull
    private final com.callalio.app.ui.widget.ClearEditText mboundView8;
    /**
     * Shows the agreement icon chosen from agreementChecked and sends clicks to
     * toggleAgreementCommand.
     */
    @androidx.annotation.NonNull
    private final android.widget.ImageView mboundView9;

    static {
        // Puts the view with this id at index 12. The private constructor passes it to the
        // superclass as a RelativeLayout.
        sViewsWithIds.put(com.callalio.app.R.id.rl_protocol, 12);
    }

    /**
     * Reverse half of firstEdit's two-way binding. When firstEdit's text changes, it copies that
     * text into viewModel.repeatPassword. If the model or that field is null, the typed text is
     * not stored anywhere.
     */
    private androidx.databinding.InverseBindingListener firstInputWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // text of firstEdit goes to viewModel.repeatPassword
            java.lang.String viewModelPasswordGet = TextViewBindingAdapter.getTextString(firstEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.repeatPassword != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            SetPasswordViewModel viewModel = FormBinding4.this.mViewModel;
            // viewModel.repeatPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;


            // The null check is made on the local copy taken above, so it and the use below always
            // see the same model.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.repeatPassword;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    // set() notifies this binding's listener on slot 2, which marks bit 0x4 and
                    // schedules a rebind that writes the same string back into firstEdit.
                    viewModelPassword.set(((java.lang.String) (viewModelPasswordGet)));
                }
            }
        }
    };
    /**
     * Same pattern for secondEdit: its text goes into viewModel.password, the observable
     * registered at slot 8 (bit 0x100).
     */
    private androidx.databinding.InverseBindingListener secondInputWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // text of secondEdit goes to viewModel.password
            java.lang.String viewModelNewPasswordGet = TextViewBindingAdapter.getTextString(secondEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelNewPasswordJavaLangObjectNull = false;
            // viewModel
            SetPasswordViewModel viewModel = FormBinding4.this.mViewModel;
            // viewModel.password
            androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNewPassword = viewModel.password;

                viewModelNewPasswordJavaLangObjectNull = (viewModelNewPassword) != (null);
                if (viewModelNewPasswordJavaLangObjectNull) {
                    // This set() marks bit 0x100, so the next pass writes the string back into
                    // secondEdit.
                    viewModelNewPassword.set(((java.lang.String) (viewModelNewPasswordGet)));
                }
            }
        }
    };
    /**
     * Same pattern for mboundView8: its text goes into viewModel.referralCode, registered at slot
     * 4 (bit 0x10).
     */
    private androidx.databinding.InverseBindingListener inputFieldWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // text of mboundView8 goes to viewModel.referralCode
            java.lang.String viewModelReferralCodeGet = TextViewBindingAdapter.getTextString(mboundView8);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.referralCode != null
            boolean viewModelReferralCodeJavaLangObjectNull = false;
            // viewModel
            SetPasswordViewModel viewModel = FormBinding4.this.mViewModel;
            // viewModel.referralCode
            androidx.databinding.ObservableField<java.lang.String> viewModelReferralCode = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelReferralCode = viewModel.referralCode;

                viewModelReferralCodeJavaLangObjectNull = (viewModelReferralCode) != (null);
                if (viewModelReferralCodeJavaLangObjectNull) {
                    // This set() marks bit 0x10, which re-runs the referral text write in
                    // executeBindings.
                    viewModelReferralCode.set(((java.lang.String) (viewModelReferralCodeGet)));
                }
            }
        }
    };

    /**
     * Public entry point. mapBindings walks the inflated root and gathers 13 views into an array
     * indexed 0 to 12. Tagged views land at their tag's index, and sViewsWithIds places the one
     * id-only view at index 12.
     */
    public FormBinding4(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FormBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 sizes the observable registrations for slots 0 to 14, the ones updateRegistration
        // uses in executeBindings. The four casts take the inherited views from indexes 5, 3, 12
        // and 10.
        super(bindingComponent, root, 15
            , (com.callalio.app.ui.widget.PowerfulEditText) bindings[5]
            , (com.callalio.app.ui.widget.PowerfulEditText) bindings[3]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the placeholder tag that mapBindings used to find each view, so these views no
        // longer carry it.
        this.firstEdit.setTag(null);
        this.secondEdit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.callalio.app.ui.widget.AlphaTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.callalio.app.ui.widget.ClearEditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.titleView.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Forces a full first bind. Only this call sets bit 0x10000, and that bit is what installs
        // the three reverse text listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against a concurrent onFieldChange or executeBindings.
        synchronized(this) {
                // This assigns rather than ORs, so the all-ones starting value becomes just bit
                // 16. That single bit still reaches every read and write section, because each
                // section's mask includes 0x10000. For example, 0x18004 = 0x10000 | 0x8000 | 0x4.
                mDirtyFlags = 0x10000L;
        }
        // Schedules executeBindings to run later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This layout has no child bindings, so its own flags decide the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Only the viewModel variable belongs to this layout. Any other id returns false, so the
        // caller can tell the variable is not used here. Passing an object for BR.viewModel that
        // is not a SetPasswordViewModel throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the model, marks the whole model dirty, notifies property-change listeners on this
     * binding, and schedules a rebind.
     */
    public void setViewModel(@androidx.annotation.Nullable SetPasswordViewModel ViewModel) {
        // Null is accepted. The next pass then drops every observable registration, and views get
        // default values: null text and hints, visibility int 0, enabled false, null icons.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 15 appears in every section mask, so replacing the model re-reads every value
            // and re-registers every observable.
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings. Each
        // case casts to the type registered at that slot and sets bit 1 << slot. For example, slot
        // 8 holds viewModel.password and sets 0x100. A true result is what makes the base class
        // request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowInputField((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelAgree((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelRepeatPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPasswordError((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelReferralCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelPasswordVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelReferralInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelLengthError((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelPasswordTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelPasswordHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelRepeatPasswordHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelPasswordErrorVisible((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Handles slot 0, where executeBindings registers viewModel.lengthErrorVisible. Only fieldId
     * 0, the whole-value change that set() reports, counts. Any other id returns false, and no
     * rebind is requested.
     */
    private boolean onChangeViewModelShowInputField(androidx.databinding.ObservableInt ViewModelShowInputField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1, viewModel.agreementChecked. Its bit 0x2 also decides which check icon is
     * read.
     */
    private boolean onChangeViewModelAgree(androidx.databinding.ObservableBoolean ViewModelAgree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 2, viewModel.repeatPassword, which is shown in firstEdit.
     */
    private boolean onChangeViewModelRepeatPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelRepeatPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 3, viewModel.passwordError, which is the text of mboundView6.
     */
    private boolean onChangeViewModelPasswordError(androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 4, viewModel.referralCode, which is the text of mboundView8.
     */
    private boolean onChangeViewModelReferralCode(androidx.databinding.ObservableField<java.lang.String> ViewModelReferralCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 5, viewModel.referralExpanded, which controls mboundView8's visibility and
     * mboundView7's arrow.
     */
    private boolean onChangeViewModelPasswordVisible(androidx.databinding.ObservableBoolean ViewModelPasswordVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 6, viewModel.referralInfo, which is used as mboundView8's hint.
     */
    private boolean onChangeViewModelReferralInfo(androidx.databinding.ObservableField<java.lang.String> ViewModelReferralInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 7, viewModel.lengthError, which is the text of mboundView4.
     */
    private boolean onChangeViewModelLengthError(androidx.databinding.ObservableField<java.lang.String> ViewModelLengthError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 8, viewModel.password, which is shown in secondEdit.
     */
    private boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 9, viewModel.submitText, which is the text of mboundView11.
     */
    private boolean onChangeViewModelPasswordTip(androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 10, viewModel.passwordHint, which is used as secondEdit's hint.
     */
    private boolean onChangeViewModelPasswordHint(androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 11, viewModel.repeatPasswordHint, which is used as firstEdit's hint.
     */
    private boolean onChangeViewModelRepeatPasswordHint(androidx.databinding.ObservableField<java.lang.String> ViewModelRepeatPasswordHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 12, viewModel.titleText, which is the text of mboundView2.
     */
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 13, viewModel.submitEnabled, which is mboundView11's enabled state.
     */
    private boolean onChangeViewModelEnabled(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 14, viewModel.passwordErrorVisible, which is mboundView6's visibility.
     */
    private boolean onChangeViewModelPasswordErrorVisible(androidx.databinding.ObservableInt ViewModelPasswordErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, for each dirty bit it reads the matching model values and
     * re-registers their observables. Then it writes to a view only when that view's mask overlaps
     * the snapshot. Values it does not read keep the defaults declared below.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing the flags inside the lock means a change arriving
            // while views are being written sets a fresh bit. That bit starts another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass uses a single model even if setViewModel runs
        // meanwhile.
        SetPasswordViewModel viewModel = mViewModel;
        java.lang.String viewModelReferralLabel = null;
        BindingCommand viewModelBackCommand = null;
        TextWatcher viewModelTextWatcher = null;
        BindingCommand viewModelSubmitCommand = null;
        BindingCommand viewModelToggleAgreementCommand = null;
        BindingCommand viewModelToggleReferralCommand = null;
        int viewModelLengthErrorVisibleGet = 0;
        boolean viewModelAgreeGet = false;
        java.lang.String viewModelRepeatPasswordGet = null;
        java.lang.String viewModelPasswordErrorGet = null;
        java.lang.String viewModelReferralCodeGet = null;
        boolean viewModelShowReferralGet = false;
        int viewModelShowReferralVisibility = 0;
        java.lang.String viewModelReferralHintGet = null;
        java.lang.String viewModelLengthErrorGet = null;
        java.lang.String viewModelPasswordGet = null;
        java.lang.String viewModelSubmitTextGet = null;
        java.lang.String viewModelPasswordHintGet = null;
        java.lang.String viewModelRepeatPasswordHintGet = null;
        java.lang.String viewModelTitleGet = null;
        boolean viewModelSubmitEnabledGet = false;
        int viewModelPasswordErrorVisibleGet = 0;
        Drawable viewModelOpenIcon = null;
        Drawable viewModelCloseIcon = null;
        Drawable viewModelCheckIcon = null;
        Drawable viewModelCheckSelectedIcon = null;
        Drawable viewModelAgreeIcon = null;
        Drawable viewModelShowReferralIcon = null;

        // 0x1ffff covers bits 0 to 16, every bit that can be set from outside this method. If none
        // is set, all reads are skipped.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // 0x18000 is bits 15 and 16. The label, commands and watcher are plain fields, not
            // observables, so they are re-read only when the model is replaced or everything is
            // invalidated.
            if ((dirtyFlags & 0x18000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.referralLabel
                        viewModelReferralLabel = viewModel.referralLabel;
                        // read viewModel.backCommand
                        viewModelBackCommand = viewModel.backCommand;
                        // read viewModel.textWatcher
                        viewModelTextWatcher = viewModel.passwordWatcher;
                        // read viewModel.submitCommand
                        viewModelSubmitCommand = viewModel.toggleReferralCommand;
                        // read viewModel.toggleAgreementCommand
                        viewModelToggleAgreementCommand = viewModel.toggleAgreementCommand;
                        // read viewModel.toggleReferralCommand
                        viewModelToggleReferralCommand = viewModel.toggleReferralCommand;
                    }
            }
            if ((dirtyFlags & 0x18001L) != 0) {
                    ObservableInt viewModelLengthErrorVisible = null;

                    if (viewModel != null) {
                        // read viewModel.lengthErrorVisible
                        viewModelLengthErrorVisible = viewModel.lengthErrorVisible;
                    }
                    // Moves slot 0's listener to the current model's observable. Passing null when
                    // there is no model removes the old registration, so a previous model can no
                    // longer trigger rebinds.
                    updateRegistration(0, viewModelLengthErrorVisible);


                    // With no observable the int stays 0, which setVisibility treats as
                    // View.VISIBLE.
                    if (viewModelLengthErrorVisible != null) {
                        // read viewModel.lengthErrorVisible.get()
                        viewModelLengthErrorVisibleGet = viewModelLengthErrorVisible.get();
                    }
            }
            if ((dirtyFlags & 0x18002L) != 0) {
                    ObservableBoolean viewModelAgree = null;

                    if (viewModel != null) {
                        // read viewModel.agree
                        viewModelAgree = viewModel.agreementChecked;
                    }
                    updateRegistration(1, viewModelAgree);


                    if (viewModelAgree != null) {
                        // read viewModel.agree.get()
                        viewModelAgreeGet = viewModelAgree.get();
                    }
                // Records the branch in local bits 17 and 18, which never reach mDirtyFlags. They
                // let the icon phase read only the drawable that will be shown. Example:
                // agreementChecked true sets 0x40000, so checkSelectedIcon is read and
                // checkNormalIcon stays null.
                if((dirtyFlags & 0x18002L) != 0) {
                    if(viewModelAgreeGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            // Mask 0x18004 = bits 16, 15 and 2, for repeatPassword.
            if ((dirtyFlags & 0x18004L) != 0) {
                    ObservableField<java.lang.String> viewModelRepeatPassword = null;

                    if (viewModel != null) {
                        // read viewModel.repeatPassword
                        viewModelRepeatPassword = viewModel.repeatPassword;
                    }
                    updateRegistration(2, viewModelRepeatPassword);


                    if (viewModelRepeatPassword != null) {
                        // read viewModel.repeatPassword.get()
                        viewModelRepeatPasswordGet = viewModelRepeatPassword.get();
                    }
            }
            if ((dirtyFlags & 0x18008L) != 0) {
                    ObservableField<java.lang.String> viewModelPasswordError = null;

                    if (viewModel != null) {
                        // read viewModel.passwordError
                        viewModelPasswordError = viewModel.passwordError;
                    }
                    updateRegistration(3, viewModelPasswordError);


                    if (viewModelPasswordError != null) {
                        // read viewModel.passwordError.get()
                        viewModelPasswordErrorGet = viewModelPasswordError.get();
                    }
            }
            // Mask 0x18010 = bits 16, 15 and 4, for referralCode.
            if ((dirtyFlags & 0x18010L) != 0) {
                    ObservableField<java.lang.String> viewModelReferralCode = null;

                    if (viewModel != null) {
                        // read viewModel.referralCode
                        viewModelReferralCode = viewModel.referralCode;
                    }
                    updateRegistration(4, viewModelReferralCode);


                    if (viewModelReferralCode != null) {
                        // read viewModel.referralCode.get()
                        viewModelReferralCodeGet = viewModelReferralCode.get();
                    }
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                    ObservableBoolean viewModelShowReferral = null;

                    if (viewModel != null) {
                        // read viewModel.showReferral
                        viewModelShowReferral = viewModel.referralExpanded;
                    }
                    updateRegistration(5, viewModelShowReferral);


                    if (viewModelShowReferral != null) {
                        // read viewModel.showReferral.get()
                        viewModelShowReferralGet = viewModelShowReferral.get();
                    }
                // Same branching for referralExpanded. True sets 0x100000, so arrowUpIcon is read
                // below; false sets 0x80000 for arrowDownIcon. The same boolean then becomes
                // View.VISIBLE or View.GONE for mboundView8.
                if((dirtyFlags & 0x18020L) != 0) {
                    if(viewModelShowReferralGet) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read viewModel.showReferral.get() ? View.VISIBLE : View.GONE
                    viewModelShowReferralVisibility = ((viewModelShowReferralGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x18040L) != 0) {
                    ObservableField<java.lang.String> viewModelReferralHint = null;

                    if (viewModel != null) {
                        // read viewModel.referralHint
                        viewModelReferralHint = viewModel.referralInfo;
                    }
                    updateRegistration(6, viewModelReferralHint);


                    if (viewModelReferralHint != null) {
                        // read viewModel.referralHint.get()
                        viewModelReferralHintGet = viewModelReferralHint.get();
                    }
            }
            if ((dirtyFlags & 0x18080L) != 0) {
                    ObservableField<java.lang.String> viewModelLengthError = null;

                    if (viewModel != null) {
                        // read viewModel.lengthError
                        viewModelLengthError = viewModel.lengthError;
                    }
                    updateRegistration(7, viewModelLengthError);


                    if (viewModelLengthError != null) {
                        // read viewModel.lengthError.get()
                        viewModelLengthErrorGet = viewModelLengthError.get();
                    }
            }
            // Mask 0x18100 = bits 16, 15 and 8, for password.
            if ((dirtyFlags & 0x18100L) != 0) {
                    ObservableField<java.lang.String> viewModelPassword = null;

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    updateRegistration(8, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
            if ((dirtyFlags & 0x18200L) != 0) {
                    ObservableField<java.lang.String> viewModelSubmitText = null;

                    if (viewModel != null) {
                        // read viewModel.submitText
                        viewModelSubmitText = viewModel.submitText;
                    }
                    updateRegistration(9, viewModelSubmitText);


                    if (viewModelSubmitText != null) {
                        // read viewModel.submitText.get()
                        viewModelSubmitTextGet = viewModelSubmitText.get();
                    }
            }
            if ((dirtyFlags & 0x18400L) != 0) {
                    ObservableField<java.lang.String> viewModelPasswordHint = null;

                    if (viewModel != null) {
                        // read viewModel.passwordHint
                        viewModelPasswordHint = viewModel.passwordHint;
                    }
                    updateRegistration(10, viewModelPasswordHint);


                    if (viewModelPasswordHint != null) {
                        // read viewModel.passwordHint.get()
                        viewModelPasswordHintGet = viewModelPasswordHint.get();
                    }
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                    ObservableField<java.lang.String> viewModelRepeatPasswordHint = null;

                    if (viewModel != null) {
                        // read viewModel.repeatPasswordHint
                        viewModelRepeatPasswordHint = viewModel.repeatPasswordHint;
                    }
                    updateRegistration(11, viewModelRepeatPasswordHint);


                    if (viewModelRepeatPasswordHint != null) {
                        // read viewModel.repeatPasswordHint.get()
                        viewModelRepeatPasswordHintGet = viewModelRepeatPasswordHint.get();
                    }
            }
            // Mask 0x19000 = 0x10000 | 0x8000 | 0x1000, for titleText.
            if ((dirtyFlags & 0x19000L) != 0) {
                    ObservableField<java.lang.String> viewModelTitle = null;

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.titleText;
                    }
                    updateRegistration(12, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // Mask 0x1a000 = 0x10000 | 0x8000 | 0x2000, for submitEnabled.
            if ((dirtyFlags & 0x1a000L) != 0) {
                    ObservableBoolean viewModelSubmitEnabled = null;

                    if (viewModel != null) {
                        // read viewModel.submitEnabled
                        viewModelSubmitEnabled = viewModel.submitEnabled;
                    }
                    updateRegistration(13, viewModelSubmitEnabled);


                    if (viewModelSubmitEnabled != null) {
                        // read viewModel.submitEnabled.get()
                        viewModelSubmitEnabledGet = viewModelSubmitEnabled.get();
                    }
            }
            // Mask 0x1c000 = 0x10000 | 0x8000 | 0x4000, for passwordErrorVisible.
            if ((dirtyFlags & 0x1c000L) != 0) {
                    ObservableInt viewModelPasswordErrorVisible = null;

                    if (viewModel != null) {
                        // read viewModel.passwordErrorVisible
                        viewModelPasswordErrorVisible = viewModel.passwordErrorVisible;
                    }
                    updateRegistration(14, viewModelPasswordErrorVisible);


                    if (viewModelPasswordErrorVisible != null) {
                        // read viewModel.passwordErrorVisible.get()
                        viewModelPasswordErrorVisibleGet = viewModelPasswordErrorVisible.get();
                    }
            }
        }

                // Derived drawables: each one is read only if its branch bit was set above, and
                // only from a non-null model.
                if ((dirtyFlags & 0x100000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.openIcon
                        viewModelOpenIcon = viewModel.arrowUpIcon;
                    }
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.closeIcon
                        viewModelCloseIcon = viewModel.arrowDownIcon;
                    }
                }
                if ((dirtyFlags & 0x20000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.checkIcon
                        viewModelCheckIcon = viewModel.checkNormalIcon;
                    }
                }
                if ((dirtyFlags & 0x40000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.checkSelectedIcon
                        viewModelCheckSelectedIcon = viewModel.checkSelectedIcon;
                    }
                }
                // Chooses mboundView9's icon from the branch just taken. With a null model both
                // candidates are null, so the image is cleared.
                if((dirtyFlags & 0x18002L) != 0) {
                    if(viewModelAgreeGet) {
                            viewModelAgreeIcon = viewModelCheckSelectedIcon;
                    }
                    else {
                            viewModelAgreeIcon = viewModelCheckIcon;
                    }
                }
                // Chooses mboundView7's arrow: the up icon when expanded, the down icon when
                // collapsed.
                if((dirtyFlags & 0x18020L) != 0) {
                    if(viewModelShowReferralGet) {
                            viewModelShowReferralIcon = viewModelOpenIcon;
                    }
                    else {
                            viewModelShowReferralIcon = viewModelCloseIcon;
                    }
                }
            // Write phase. Each block repeats its read mask, so a view is touched only when one of
            // its inputs changed.
            if ((dirtyFlags & 0x18800L) != 0) {

                this.firstEdit.setHint(viewModelRepeatPasswordHintGet);
            }
            if ((dirtyFlags & 0x18004L) != 0) {

                // The adapter's setText leaves the view unchanged when the new text matches the
                // current text, which keeps the round trip through firstInputWatcher from looping.
                TextViewBindingAdapter.setText(this.firstEdit, viewModelRepeatPasswordGet);
            }
            if ((dirtyFlags & 0x18000L) != 0) {

                // Adds the model's passwordWatcher to both password fields. This runs on every
                // pass where bit 15 or 16 is set.
                this.firstEdit.addTextChangedListener(viewModelTextWatcher);
                this.secondEdit.addTextChangedListener(viewModelTextWatcher);
                // Clicks on mboundView1 run backCommand, and clicks on mboundView11 run the
                // command held in viewModelSubmitCommand.
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelBackCommand, false);
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView11, viewModelSubmitCommand, false);
                // mboundView7's label is set as a hint, not as text, and clicking mboundView7 runs
                // toggleReferralCommand.
                this.mboundView7.setHint(viewModelReferralLabel);
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelToggleReferralCommand, false);
                // mboundView9 and titleView both run the same toggleAgreementCommand.
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, viewModelToggleAgreementCommand, false);
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleView, viewModelToggleAgreementCommand, false);
            }
            // Only invalidateAll sets this bit, so the three reverse listeners are installed once
            // per full invalidation. The three nulls leave the before, on and after text hooks
            // empty.
            if ((dirtyFlags & 0x10000L) != 0) {

                TextViewBindingAdapter.setTextWatcher(this.firstEdit, null, null, null, firstInputWatcher);
                TextViewBindingAdapter.setTextWatcher(this.secondEdit, null, null, null, secondInputWatcher);
                TextViewBindingAdapter.setTextWatcher(this.mboundView8, null, null, null, inputFieldWatcher);
            }
            if ((dirtyFlags & 0x18400L) != 0) {

                // secondEdit takes its hint from passwordHint, while firstEdit above took
                // repeatPasswordHint.
                this.secondEdit.setHint(viewModelPasswordHintGet);
            }
            if ((dirtyFlags & 0x18100L) != 0) {

                TextViewBindingAdapter.setText(this.secondEdit, viewModelPasswordGet);
            }
            if ((dirtyFlags & 0x1a000L) != 0) {

                // Stays false when the model or submitEnabled is null, which disables
                // mboundView11.
                this.mboundView11.setEnabled(viewModelSubmitEnabledGet);
            }
            if ((dirtyFlags & 0x18200L) != 0) {

                TextViewBindingAdapter.setText(this.mboundView11, viewModelSubmitTextGet);
            }
            if ((dirtyFlags & 0x19000L) != 0) {

                TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleGet);
            }
            if ((dirtyFlags & 0x18080L) != 0) {

                TextViewBindingAdapter.setText(this.mboundView4, viewModelLengthErrorGet);
            }
            if ((dirtyFlags & 0x18001L) != 0) {

                // The int goes straight to setVisibility, so the model must hold View.VISIBLE,
                // INVISIBLE or GONE values. The default 0 shows the view.
                this.mboundView4.setVisibility(viewModelLengthErrorVisibleGet);
            }
            if ((dirtyFlags & 0x18008L) != 0) {

                TextViewBindingAdapter.setText(this.mboundView6, viewModelPasswordErrorGet);
            }
            if ((dirtyFlags & 0x1c000L) != 0) {

                // Same direct visibility int for mboundView6, taken from passwordErrorVisible.
                this.mboundView6.setVisibility(viewModelPasswordErrorVisibleGet);
            }
            if ((dirtyFlags & 0x18020L) != 0) {

                TextViewBindingAdapter.setDrawableRight(this.mboundView7, viewModelShowReferralIcon);
                // GONE when collapsed, so the hidden referral field takes no space in the layout.
                this.mboundView8.setVisibility(viewModelShowReferralVisibility);
            }
            if ((dirtyFlags & 0x18040L) != 0) {

                this.mboundView8.setHint(viewModelReferralHintGet);
            }
            if ((dirtyFlags & 0x18010L) != 0) {

                // Writes referralCode into mboundView8. When the text already matches what
                // inputFieldWatcher just stored, the adapter leaves the view alone.
                TextViewBindingAdapter.setText(this.mboundView8, viewModelReferralCodeGet);
            }
        if ((dirtyFlags & 0x18002L) != 0) {

            // Shows the selected check drawable when agreementChecked is true and the normal one
            // otherwise.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView9, viewModelAgreeIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.lengthErrorVisible
        flag 1 (0x2L): viewModel.agree
        flag 2 (0x4L): viewModel.repeatPassword
        flag 3 (0x8L): viewModel.passwordError
        flag 4 (0x10L): viewModel.referralCode
        flag 5 (0x20L): viewModel.showReferral
        flag 6 (0x40L): viewModel.referralHint
        flag 7 (0x80L): viewModel.lengthError
        flag 8 (0x100L): viewModel.password
        flag 9 (0x200L): viewModel.submitText
        flag 10 (0x400L): viewModel.passwordHint
        flag 11 (0x800L): viewModel.repeatPasswordHint
        flag 12 (0x1000L): viewModel.title
        flag 13 (0x2000L): viewModel.submitEnabled
        flag 14 (0x4000L): viewModel.passwordErrorVisible
        flag 15 (0x8000L): viewModel
        flag 16 (0x10000L): null
        flag 17 (0x20000L): viewModel.agree.get() is false
        flag 18 (0x40000L): viewModel.agree.get() is true
        flag 19 (0x80000L): viewModel.showReferral.get() is false
        flag 20 (0x100000L): viewModel.showReferral.get() is true
        flag 21 (0x200000L): viewModel.showReferral.get() is false
        flag 22 (0x400000L): viewModel.showReferral.get() is true
    flag mapping end*/
}
