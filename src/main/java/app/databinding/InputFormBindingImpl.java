/*
 * Keeps a form of text boxes, labels and layouts in step with an AccountDeleteViewModel2, in both
 * directions. Each of thirteen model observables is registered under a local id, and a change to
 * one sets one bit in mDirtyFlags. setViewModel sets 0x2000 and invalidateAll sets 0x4000.
 * executeBindings later takes and clears those bits and refreshes only the views whose mask they
 * hit. Edits in the three ClearNormalEditText boxes flow back through the inverse listeners into
 * gaCode, phoneOtp and emailOtp. The model's TextWatcher and click commands are reattached
 * whenever the model is replaced.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import accountdelete.AccountDeleteViewModel2;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.BR;

public class InputFormBindingImpl extends BaseClearEditBinding {

    /**
     * No included layouts are declared, so mapBindings has only this layout's own views to
     * resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by resource id. mapBindings stores them at slots 16 to 19, and the private
     * constructor hands those slots to the base class; executeBindings never writes any of them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.callalio.app.R.id.csl_contain, 16);
        sViewsWithIds.put(com.callalio.app.R.id.tv_title, 17);
        sViewsWithIds.put(com.callalio.app.R.id.tv_close, 18);
        sViewsWithIds.put(com.callalio.app.R.id.tv_phone, 19);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Shown or hidden together with linearLayout, following hasEmail; see the 0x6001 steps of
     * executeBindings.
     */
    @NonNull
    private final LinearLayoutCompat emailLayout;
    /**
     * Phone send button: its text comes from phoneOtpText, its enabled state from phoneOtpEnabled
     * and its click from phoneSendCommand.
     */
    @NonNull
    private final TextView phoneSendView;
    /**
     * Shown only while gaOpen is true, together with gaLayout.
     */
    @NonNull
    private final TextView gaTitleView;
    @NonNull
    private final LinearLayoutCompat gaLayout;
    /**
     * Receives only a click command (togglePasswordCommand); no text or state is bound to it.
     */
    @NonNull
    private final TextView togglePasswordView;
    /**
     * Email counterpart of phoneSendView, driven by emailOtpText, emailOtpEnabled and
     * emailSendCommand.
     */
    @NonNull
    private final TextView emailSendView;
    /**
     * Shown or hidden together with phoneInputLayout, following hasPhone.
     */
    @NonNull
    private final LinearLayoutCompat phoneLayout;
    /**
     * Displays phoneText.
     */
    @NonNull
    private final TextView phoneTextView;
    @NonNull
    private final LinearLayoutCompat phoneInputLayout;
    // listeners
    private InverseBindingListener firstInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the text in editFirst changes, and copies it into the model's gaCode
            // field.
            String textString = TextViewBindingAdapter.getTextString(editFirst);

            // The model is read at each change rather than captured, so the listener keeps working
            // after setViewModel swaps the model. With no model, or no gaCode field, the edit is
            // not stored anywhere.
            AccountDeleteViewModel2 viewModel = InputFormBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> gaCode = viewModel.getGaCode();
                if (gaCode != null) {
                    gaCode.set(textString);
                }

            }
        }
    };
    /**
     * Same two-way path, from editSecond into phoneOtp. Writing phoneOtp fires local id 1 and sets
     * bit 0x2, which leads to a pass that calls setText on editSecond with the same text. The
     * adapter leaves the box alone when the text already matches, so the round trip ends there.
     */
    private InverseBindingListener secondInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(editSecond);

            AccountDeleteViewModel2 viewModel = InputFormBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> phoneOtp = viewModel.getPhoneOtp();
                if (phoneOtp != null) {
                    phoneOtp.set(textString);
                }

            }
        }
    };
    /**
     * Same path from editThird into emailOtp, which returns as bit 0x400 and the editThird text
     * step.
     */
    private InverseBindingListener thirdInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(editThird);

            AccountDeleteViewModel2 viewModel = InputFormBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> emailOtp = viewModel.getEmailOtp();
                if (emailOtp != null) {
                    emailOtp.set(textString);
                }

            }
        }
    };
    /**
     * Bits 0x1 through 0x1000 are set by a change to the observable registered under local ids 0
     * to 12 (id n sets 1 << n). 0x2000 marks a model change and 0x4000 a full invalidate. The
     * field starts as all ones until the constructor's invalidateAll replaces it with 0x4000.
     * Every read and write holds this lock, so a change that arrives during executeBindings lands
     * either before the snapshot or in the freshly cleared value.
     */
    private long mDirtyFlags = -1L;
    // The view-model watcher currently attached to the three edit boxes, if any.
    private TextWatcher attachedTextWatcher;

    /**
     * mapBindings walks root and collects the layout's views into a 20-slot array, indexes 0 to
     * 19, which the private constructor unpacks.
     */
    public InputFormBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    /**
     * Each index must match the slot mapBindings assigned to that view. Otherwise a cast fails or
     * the wrong view gets wired.
     */
    private InputFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable registrations, local ids 0 to 12, as used by
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 13
                , (ConstraintLayout) bindings[16]
                , (ClearNormalEditText) bindings[13]
                , (ClearNormalEditText) bindings[9]
                , (ClearNormalEditText) bindings[4]
                , (LinearLayoutCompat) bindings[3]
                , (TextView) bindings[18]
                , (TextView) bindings[15]
                , (TextView) bindings[19]
                , (TextView) bindings[2]
                , (TextView) bindings[17]
        );
        // The tags served only to let mapBindings find the views, so they are cleared once the
        // views are held in fields.
        this.editFirst.setTag(null);
        this.editSecond.setTag(null);
        this.editThird.setTag(null);
        this.linearLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emailLayout = (LinearLayoutCompat) bindings[1];
        this.emailLayout.setTag(null);
        this.phoneSendView = (TextView) bindings[10];
        this.phoneSendView.setTag(null);
        this.gaTitleView = (TextView) bindings[11];
        this.gaTitleView.setTag(null);
        this.gaLayout = (LinearLayoutCompat) bindings[12];
        this.gaLayout.setTag(null);
        this.togglePasswordView = (TextView) bindings[14];
        this.togglePasswordView.setTag(null);
        this.emailSendView = (TextView) bindings[5];
        this.emailSendView.setTag(null);
        this.phoneLayout = (LinearLayoutCompat) bindings[6];
        this.phoneLayout.setTag(null);
        this.phoneTextView = (TextView) bindings[7];
        this.phoneTextView.setTag(null);
        this.phoneInputLayout = (LinearLayoutCompat) bindings[8];
        this.phoneInputLayout.setTag(null);
        this.textSecond.setTag(null);
        this.textFourth.setTag(null);
        // Links root to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Sets 0x4000 and requests a rebind. The first executeBindings therefore refreshes every
        // view and installs the inverse listeners, and that listener step runs on no other bit.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, for example after setViewModel but before executeBindings has
        // taken the flags.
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
            // Assigns rather than ORs. Every refresh mask in executeBindings includes 0x4000, so
            // any pending bit such as 0x2 is covered anyway.
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted. Any other id returns false, telling the caller that this
        // layout has no such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AccountDeleteViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AccountDeleteViewModel2 viewModel) {
        // Bit 0x2000 is in every refresh mask except the inverse-listener step. The next pass
        // therefore re-reads each observable from the new model, re-registers ids 0 to 12 against
        // it, and reattaches the watcher and the commands.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this when a registered observable notifies; localFieldId is the id
        // that executeBindings passed to updateRegistration. Each case sets bit 1 << localFieldId;
        // for example, id 4 (gaCode) sets 0x10. The handler names are no guide to the model field
        // involved; the bit is. An unlisted id returns false, and then no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFlagFirstBoolean((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelFlagThirdText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelFlagSixthText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelFlagThirdBoolean((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelFlagFifthText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelFlagSecondBoolean((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelFlagSecondText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelFlagFirstText((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelFlagFifthBoolean((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeViewModelFlagSeventhText((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeViewModelFlagFourthText((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeViewModelFlagFourthBoolean((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeViewModelFlagBoolean((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Local id 0, hasEmail, bit 0x1. Only fieldId 0, the whole-value change an Observable reports
     * from set, marks the bit. Any other id returns false.
     */
    private boolean onChangeViewModelFlagFirstBoolean(ObservableBoolean ViewModelFlagFirstBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1, phoneOtp, bit 0x2: drives editSecond's text.
     */
    private boolean onChangeViewModelFlagThirdText(ObservableField<String> ViewModelFlagThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2, phoneOtpText, bit 0x4: drives phoneSendView's label.
     */
    private boolean onChangeViewModelFlagSixthText(ObservableField<String> ViewModelFlagSixthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3, gaOpen, bit 0x8: drives gaTitleView and gaLayout visibility.
     */
    private boolean onChangeViewModelFlagThirdBoolean(ObservableBoolean ViewModelFlagThirdBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4, gaCode, bit 0x10: drives editFirst's text.
     */
    private boolean onChangeViewModelFlagFifthText(ObservableField<String> ViewModelFlagFifthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5, emailOtpEnabled, bit 0x20: enables emailSendView.
     */
    private boolean onChangeViewModelFlagSecondBoolean(ObservableBoolean ViewModelFlagSecondBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6, emailText, bit 0x40: drives textFourth's text.
     */
    private boolean onChangeViewModelFlagSecondText(ObservableField<String> ViewModelFlagSecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7, emailOtpText, bit 0x80: drives emailSendView's label.
     */
    private boolean onChangeViewModelFlagFirstText(ObservableField<String> ViewModelFlagFirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8, hasPhone, bit 0x100: drives phoneLayout and phoneInputLayout visibility.
     */
    private boolean onChangeViewModelFlagFifthBoolean(ObservableBoolean ViewModelFlagFifthBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 9, phoneText, bit 0x200: drives phoneTextView's text.
     */
    private boolean onChangeViewModelFlagSeventhText(ObservableField<String> ViewModelFlagSeventhText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 10, emailOtp, bit 0x400: drives editThird's text.
     */
    private boolean onChangeViewModelFlagFourthText(ObservableField<String> ViewModelFlagFourthText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 11, phoneOtpEnabled, bit 0x800: enables phoneSendView.
     */
    private boolean onChangeViewModelFlagFourthBoolean(ObservableBoolean ViewModelFlagFourthBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 12, submitEnabled, bit 0x1000: enables textSecond.
     */
    private boolean onChangeViewModelFlagBoolean(ObservableBoolean ViewModelFlagBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change after this point sets fresh
        // bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep their neutral values (false, null) when the model or an observable is null.
        // A null model therefore hides the email, GA and phone rows, disables the buttons and
        // clears the bound texts.
        boolean emailOtpEnabled = false;
        String emailOtp = null;
        int viewModelFlagFourthBooleanViewVISIBLEViewGONE = 0;
        String viewModelFlagFourthTextGet = null;
        String viewModelFlagFifthTextGet = null;
        int viewModelFlagFirstBooleanViewVISIBLEViewGONE = 0;
        String phoneOtp = null;
        String viewModelFlagSixthTextGet = null;
        BindingCommand emailSendCommand = null;
        BindingCommand togglePasswordCommand = null;
        int viewModelFlagThirdBooleanViewVISIBLEViewGONE = 0;
        BindingCommand phoneSendCommand = null;
        boolean viewModelFlagSeventhBoolean = false;
        BindingCommand deleteCommand = null;
        boolean viewModelFlagFourthBoolean = false;
        AccountDeleteViewModel2 viewModel = this.viewModel;
        TextWatcher textWatcher = null;
        String phoneOtpText = null;
        String emailOtpText = null;
        ObservableField<String> viewModelFlagFirstText = null;
        ObservableField<String> viewModelFlagSecondText = null;
        ObservableField<String> viewModelFlagFourthText = null;
        ObservableBoolean emailOtpEnabled1 = null;
        ObservableField<String> viewModelFlagSeventhText = null;
        ObservableBoolean viewModelFlagThirdBoolean = null;
        ObservableField<String> viewModelFlagFifthText = null;
        ObservableBoolean viewModelFlagFifthBoolean = null;
        ObservableField<String> viewModelFlagThirdText = null;
        ObservableBoolean viewModelFlagFourthBoolean1 = null;
        ObservableField<String> viewModelFlagSixthText = null;
        ObservableBoolean viewModelFlagBoolean = null;
        ObservableBoolean viewModelFlagFirstBoolean = null;
        boolean viewModelFlagFirstBooleanGet = false;
        boolean viewModelFlagThirdBooleanGet = false;
        boolean viewModelFlagFifthBooleanGet = false;

        // 0x7fff covers every bit from 0x1 to 0x4000; with none set, no observable is read.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // The watcher and commands are plain getters, not observables, so they are re-read
            // only on a full invalidate or a model change.
            if ((dirtyFlags & 0x6000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.textWatcher
                    textWatcher = viewModel.getTextWatcher();

                }
                if (viewModel != null) {
                    // read viewModel.deleteCommand
                    deleteCommand = viewModel.getDeleteCommand();
                }
                if (viewModel != null) {
                    // read viewModel.phoneSendCommand
                    phoneSendCommand = viewModel.getPhoneSendCommand();
                }
                if (viewModel != null) {
                    // read viewModel.emailSendCommand
                    emailSendCommand = viewModel.getEmailSendCommand();
                }
                if (viewModel != null) {
                    // read viewModel.togglePasswordCommand
                    togglePasswordCommand = viewModel.getTogglePasswordCommand();
                }
            }


            if ((dirtyFlags & 0x6001L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.hasEmail
                        viewModelFlagFirstBoolean = viewModel.getHasEmail();
                    }
                    // Ties local id 0 to the current hasEmail observable and drops any listener on
                    // the previous model's observable. With a null model it registers null and
                    // stops listening.
                    updateRegistration(0, viewModelFlagFirstBoolean);


                // Example: hasEmail true gives View.VISIBLE, while false or absent gives
                // View.GONE, for both linearLayout and emailLayout.
                if (viewModelFlagFirstBoolean != null) {
                    // read viewModel.hasEmail.get()
                    viewModelFlagFirstBooleanGet = viewModelFlagFirstBoolean.get();
                }
                if ((dirtyFlags & 0x6001L) != 0) {
                    if (viewModelFlagFirstBooleanGet) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }


                // read viewModel.hasEmail.get() ? View.VISIBLE : View.GONE
                viewModelFlagFirstBooleanViewVISIBLEViewGONE = viewModelFlagFirstBooleanGet ? View.VISIBLE : View.GONE;
            }

            // Example: typing into editSecond sets phoneOtp, and id 1 sets 0x2. A pass with
            // dirtyFlags 0x2 runs only this read and the editSecond text step below.
            if ((dirtyFlags & 0x6002L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.phoneOtp
                        viewModelFlagSecondText = viewModel.getPhoneOtp();
                    }
                    updateRegistration(1, viewModelFlagSecondText);


                if (viewModelFlagSecondText != null) {
                    // read viewModel.phoneOtp.get()
                    phoneOtp = viewModelFlagSecondText.get();
                }
            }

            if ((dirtyFlags & 0x6004L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.phoneOtpText
                        viewModelFlagThirdText = viewModel.getPhoneOtpText();
                    }
                    updateRegistration(2, viewModelFlagThirdText);


                if (viewModelFlagThirdText != null) {
                    // read viewModel.phoneOtpText.get()
                    phoneOtpText = viewModelFlagThirdText.get();
                }
            }

            // gaOpen picks the visibility of gaTitleView and gaLayout in the same true-visible,
            // false-gone way.
            if ((dirtyFlags & 0x6008L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.gaOpen
                        viewModelFlagThirdBoolean = viewModel.getGaOpen();
                    }
                    updateRegistration(3, viewModelFlagThirdBoolean);


                if (viewModelFlagThirdBoolean != null) {
                    // read viewModel.gaOpen.get()
                    viewModelFlagThirdBooleanGet = viewModelFlagThirdBoolean.get();
                }
                if ((dirtyFlags & 0x6008L) != 0) {
                    if (viewModelFlagThirdBooleanGet) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }


                // read viewModel.gaOpen.get() ? View.VISIBLE : View.GONE
                viewModelFlagThirdBooleanViewVISIBLEViewGONE = viewModelFlagThirdBooleanGet ? View.VISIBLE : View.GONE;
            }

            // gaCode feeds editFirst, the box whose edits firstInputCallback writes back.
            if ((dirtyFlags & 0x6010L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.gaCode
                        viewModelFlagFourthText = viewModel.getGaCode();
                    }
                    updateRegistration(4, viewModelFlagFourthText);


                if (viewModelFlagFourthText != null) {
                    // read viewModel.gaCode.get()
                    viewModelFlagFourthTextGet = viewModelFlagFourthText.get();
                }
            }

            if ((dirtyFlags & 0x6020L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.emailOtpEnabled
                        emailOtpEnabled1 = viewModel.getEmailOtpEnabled();
                    }
                    updateRegistration(5, emailOtpEnabled1);


                if (emailOtpEnabled1 != null) {
                    // read viewModel.emailOtpEnabled.get()
                    emailOtpEnabled = emailOtpEnabled1.get();
                }
            }

            // emailText is held in viewModelFlagFifthTextGet and ends up as textFourth's text.
            if ((dirtyFlags & 0x6040L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.emailText
                        viewModelFlagFirstText = viewModel.getEmailText();
                    }
                    updateRegistration(6, viewModelFlagFirstText);


                if (viewModelFlagFirstText != null) {
                    // read viewModel.emailText.get()
                    viewModelFlagFifthTextGet = viewModelFlagFirstText.get();
                }
            }

            if ((dirtyFlags & 0x6080L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.emailOtpText
                        viewModelFlagFifthText = viewModel.getEmailOtpText();
                    }
                    updateRegistration(7, viewModelFlagFifthText);


                if (viewModelFlagFifthText != null) {
                    // read viewModel.emailOtpText.get()
                    emailOtpText = viewModelFlagFifthText.get();
                }
            }

            // hasPhone sets the visibility of phoneLayout and phoneInputLayout; the result is held
            // in viewModelFlagFourthBooleanViewVISIBLEViewGONE.
            if ((dirtyFlags & 0x6100L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.hasPhone
                        viewModelFlagFifthBoolean = viewModel.getHasPhone();
                    }
                    updateRegistration(8, viewModelFlagFifthBoolean);


                if (viewModelFlagFifthBoolean != null) {
                    // read viewModel.hasPhone.get()
                    viewModelFlagFifthBooleanGet = viewModelFlagFifthBoolean.get();
                }
                if ((dirtyFlags & 0x6100L) != 0) {
                    if (viewModelFlagFifthBooleanGet) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }


                // read viewModel.hasPhone.get() ? View.VISIBLE : View.GONE
                viewModelFlagFourthBooleanViewVISIBLEViewGONE = viewModelFlagFifthBooleanGet ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x6200L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.phoneText
                        viewModelFlagSixthText = viewModel.getPhoneText();
                    }
                    updateRegistration(9, viewModelFlagSixthText);


                if (viewModelFlagSixthText != null) {
                    // read viewModel.phoneText.get()
                    viewModelFlagSixthTextGet = viewModelFlagSixthText.get();
                }
            }

            if ((dirtyFlags & 0x6400L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.emailOtp
                        viewModelFlagSeventhText = viewModel.getEmailOtp();
                    }
                    updateRegistration(10, viewModelFlagSeventhText);


                if (viewModelFlagSeventhText != null) {
                    // read viewModel.emailOtp.get()
                    emailOtp = viewModelFlagSeventhText.get();
                }
            }

            // phoneOtpEnabled becomes phoneSendView's enabled state.
            if ((dirtyFlags & 0x6800L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.phoneOtpEnabled
                        viewModelFlagFourthBoolean1 = viewModel.getPhoneOtpEnabled();
                    }
                    updateRegistration(11, viewModelFlagFourthBoolean1);


                if (viewModelFlagFourthBoolean1 != null) {
                    // read viewModel.phoneOtpEnabled.get()
                    viewModelFlagSeventhBoolean = viewModelFlagFourthBoolean1.get();
                }
            }

            // Mask 0x7000 is id 12's bit 0x1000 plus the two whole-refresh bits. submitEnabled
            // becomes the enabled state of textSecond, the view that also receives deleteCommand.
            if ((dirtyFlags & 0x7000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.submitEnabled
                        viewModelFlagBoolean = viewModel.getSubmitEnabled();
                    }
                    updateRegistration(12, viewModelFlagBoolean);


                if (viewModelFlagBoolean != null) {
                    // read viewModel.submitEnabled.get()
                    viewModelFlagFourthBoolean = viewModelFlagBoolean.get();
                }
            }
        }
        // View writes start only after every read above, each gated by the same mask as its read.
        if ((dirtyFlags & 0x6010L) != 0) {

            TextViewBindingAdapter.setText(this.editFirst, viewModelFlagFourthTextGet);
        }
        // Runs on the first bind or on a model swap.
        if ((dirtyFlags & 0x6000L) != 0) {

            // addTextChangedListener adds a watcher and does not replace one, so the previous
            // model's watcher is removed before the new one is attached.
            if (attachedTextWatcher != null) {
                this.editFirst.removeTextChangedListener(attachedTextWatcher);
                this.editSecond.removeTextChangedListener(attachedTextWatcher);
                this.editThird.removeTextChangedListener(attachedTextWatcher);
            }
            if (textWatcher != null) {
                this.editFirst.addTextChangedListener(textWatcher);
                this.editSecond.addTextChangedListener(textWatcher);
                this.editThird.addTextChangedListener(textWatcher);
            }
            // Remembers the watcher so the next swap can detach it; a null model leaves none
            // attached.
            attachedTextWatcher = textWatcher;
            // Each click handler comes from the model's command; with a null model each of these
            // views gets a null command.
            ViewAdapter.onClickCommand(this.phoneSendView, phoneSendCommand, false);
            ViewAdapter.onClickCommand(this.togglePasswordView, togglePasswordCommand, false);
            ViewAdapter.onClickCommand(this.emailSendView, emailSendCommand, false);
            ViewAdapter.onClickCommand(this.textSecond, deleteCommand, false);
        }
        // Only invalidateAll's bit reaches here. The inverse listeners read the current model at
        // each change, so they need installing once, not on every setViewModel.
        if ((dirtyFlags & 0x4000L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.editFirst, null, null, null, firstInputCallback);
            TextViewBindingAdapter.setTextWatcher(this.editSecond, null, null, null, secondInputCallback);
            TextViewBindingAdapter.setTextWatcher(this.editThird, null, null, null, thirdInputCallback);
        }
        // phoneOtp back into editSecond, the other half of the secondInputCallback round trip.
        if ((dirtyFlags & 0x6002L) != 0) {

            TextViewBindingAdapter.setText(this.editSecond, phoneOtp);
        }
        // emailOtp back into editThird, the other half of the thirdInputCallback round trip.
        if ((dirtyFlags & 0x6400L) != 0) {

            TextViewBindingAdapter.setText(this.editThird, emailOtp);
        }
        // The same hasEmail result drives both layouts, so they are always shown or hidden
        // together.
        if ((dirtyFlags & 0x6001L) != 0) {

            this.linearLayout.setVisibility(viewModelFlagFirstBooleanViewVISIBLEViewGONE);
            this.emailLayout.setVisibility(viewModelFlagFirstBooleanViewVISIBLEViewGONE);
        }
        // phoneSendView can be tapped only while phoneOtpEnabled is true.
        if ((dirtyFlags & 0x6800L) != 0) {

            this.phoneSendView.setEnabled(viewModelFlagSeventhBoolean);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            TextViewBindingAdapter.setText(this.phoneSendView, phoneOtpText);
        }
        // gaTitleView and gaLayout are shown or hidden together.
        if ((dirtyFlags & 0x6008L) != 0) {

            this.gaTitleView.setVisibility(viewModelFlagThirdBooleanViewVISIBLEViewGONE);
            this.gaLayout.setVisibility(viewModelFlagThirdBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            this.emailSendView.setEnabled(emailOtpEnabled);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            TextViewBindingAdapter.setText(this.emailSendView, emailOtpText);
        }
        // phoneLayout and phoneInputLayout are shown or hidden together.
        if ((dirtyFlags & 0x6100L) != 0) {

            this.phoneLayout.setVisibility(viewModelFlagFourthBooleanViewVISIBLEViewGONE);
            this.phoneInputLayout.setVisibility(viewModelFlagFourthBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            TextViewBindingAdapter.setText(this.phoneTextView, viewModelFlagSixthTextGet);
        }
        // The delete button stays disabled until submitEnabled is true.
        if ((dirtyFlags & 0x7000L) != 0) {

            this.textSecond.setEnabled(viewModelFlagFourthBoolean);
        }
        // emailText is shown read-only in textFourth.
        if ((dirtyFlags & 0x6040L) != 0) {

            TextViewBindingAdapter.setText(this.textFourth, viewModelFlagFifthTextGet);
        }
    }
}
