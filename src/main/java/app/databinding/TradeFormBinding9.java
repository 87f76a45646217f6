/*
 * Binds a RegisterViewModel to a scrolling form. Its observable fields drive the text, visibility,
 * colour, drawables and enabled state of the form's views, and four inverse listeners copy typed
 * text back into the model's string fields. Each observable the binding reads sits in a numbered
 * registration slot, 0 to 18; a change in slot n goes through onFieldChange and sets bit 1<<n in
 * dirtyFlags, while setViewModel sets 0x80000L and invalidateAll sets 0x100000L. executeBindings
 * takes and clears those bits under the lock, recomputes only the values whose masks overlap them,
 * and then writes the values to the views. Click commands and the view model's own text watchers
 * are re-read only when the view model is replaced or everything is invalidated, and three fields
 * track the attached watchers so the old ones can be detached first.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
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

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.register.RegisterViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.PasswordInputEdt;
import com.callalio.app.ui.widget.PowerfulEditText;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

public class TradeFormBinding9 extends EditFormBinding7 {

    /**
     * Null because no included layouts are mapped for this form.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 25 to 29 of the bindings array for views that have an id but no
     * binding expression; the static block fills it and the constructor hands it to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Inverse listener for firstInput: on each text change it reads the field's current text and
     * stores it in the view model's getEmailTxt() field. It looks up the view model when it fires,
     * so it follows whatever setViewModel last stored; with no view model or a null field the
     * typed text is simply not stored.
     */
    private InverseBindingListener editTextCallbackB = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isAccountEdit = false;
            String accountEditTextInString = TextViewBindingAdapter.getTextString(firstInput);

            RegisterViewModel viewModel = TradeFormBinding9.this.viewModel;
            if ((viewModel != null)) {
                isAccountEdit = true;
            }
            if (isAccountEdit) {
                ObservableField<String> emailInput = viewModel.getEmailTxt();
                boolean isEmailInput = false;
                if ((emailInput != null)) {
                    isEmailInput = true;
                }
                if (isEmailInput) {
                    emailInput.set(accountEditTextInString);
                }
            }
        }
    };
    /**
     * Same pattern for secondInput, writing into getInviteCode().
     */
    private InverseBindingListener editTextCallbackC = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isSmsCodeEdit = false;
            String smsCodeEditTextInString = TextViewBindingAdapter.getTextString(secondInput);

            RegisterViewModel viewModel = TradeFormBinding9.this.viewModel;
            if ((viewModel != null)) {
                isSmsCodeEdit = true;
            }
            if (isSmsCodeEdit) {
                ObservableField<String> smsCode = viewModel.getInviteCode();
                boolean isSmsCode = false;
                if ((smsCode != null)) {
                    isSmsCode = true;
                }
                if (isSmsCode) {
                    smsCode.set(smsCodeEditTextInString);
                }
            }
        }
    };
    /**
     * Same pattern for thirdInput, writing into getPhoneTxt(); executeBindings feeds that field
     * back into thirdInput, so both directions meet in one field.
     */
    private InverseBindingListener editTextCallbackD = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isPhoneCodeEdit = false;
            String phoneCodeEditTextInString = TextViewBindingAdapter.getTextString(thirdInput);

            RegisterViewModel viewModel = TradeFormBinding9.this.viewModel;
            if ((viewModel != null)) {
                isPhoneCodeEdit = true;
            }
            if (isPhoneCodeEdit) {
                ObservableField<String> phoneCode = viewModel.getPhoneTxt();
                boolean isPhoneInput = false;
                if ((phoneCode != null)) {
                    isPhoneInput = true;
                }
                if (isPhoneInput) {
                    phoneCode.set(phoneCodeEditTextInString);
                }
            }
        }
    };
    /**
     * Same pattern for powerfulInput, writing into getPasswordTxt().
     */
    private InverseBindingListener editTextCallbackE = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isPictureEdit = false;

            String pictureEditTextInString = TextViewBindingAdapter.getTextString(powerfulInput);

            RegisterViewModel viewModel = TradeFormBinding9.this.viewModel;
            if ((viewModel != null)) {
                isPictureEdit = true;
            }
            if (isPictureEdit) {
                ObservableField<String> captChaInput = viewModel.getPasswordTxt();
                boolean isCaptChaInput = false;
                if ((captChaInput != null)) {
                    isCaptChaInput = true;
                }
                if (isCaptChaInput) {
                    captChaInput.set(pictureEditTextInString);
                }
            }
        }
    };

    /**
     * Pending-change bits, read and cleared by executeBindings under the lock on this object. Bits
     * 0 to 18 match the observable slots, 0x80000L marks a new view model and 0x100000L marks a
     * full rebind; the constructor's invalidateAll replaces the starting -1L with 0x100000L before
     * any pass runs.
     */
    private long dirtyFlags = -1L;
    // Watchers currently attached to the input fields, so they can be removed on the next bind.
    private TextWatcher boundEmailWatcher;
    /**
     * Only three inputs receive a watcher from the view model; secondInput gets none, so it has no
     * field here.
     */
    private TextWatcher boundPhoneWatcher;
    private TextWatcher boundCaptchaWatcher;
    /**
     * Views held only by this binding rather than by the parent class; each comes from a fixed
     * slot of the bindings array in the constructor.
     */
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final ImageView ivIcon;
    @NonNull
    private final TextView tvLabel;
    @NonNull
    private final TextView tvArrow;
    @NonNull
    private final TextView tvToast;
    @NonNull
    private final LinearLayoutCompat layoutTabs;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvHint;
    @NonNull
    private final TextView tvValue;
    @NonNull
    private final TextView tvNote;
    @NonNull
    private final View viewDivider;
    @NonNull
    private final LinearLayoutCompat layoutSecond;
    @NonNull
    private final TextView tvHelp;
    @NonNull
    private final TextView tvBalance;
    @NonNull
    private final View viewLine1;
    @NonNull
    private final View viewLine2;
    @NonNull
    private final LinearLayoutCompat layoutRow1;
    @NonNull
    private final LinearLayoutCompat layoutRow2;
    @NonNull
    private final LinearLayoutCompat layoutRow3;

    static {
        // Each entry tells mapBindings which array slot receives the view with that id; these five
        // slots are then passed on to the parent constructor.
        sViewsWithIds.put(R.id.vBar, 25);
        sViewsWithIds.put(R.id.tl_title, 26);
        sViewsWithIds.put(R.id.tv_rule, 27);
        sViewsWithIds.put(R.id.pie_code, 28);
        sViewsWithIds.put(R.id.tv_code_flag, 29);
    }

    /**
     * mapBindings walks the inflated view tree under root and returns a 30-slot array of views,
     * which the private constructor unpacks by index.
     */
    public TradeFormBinding9(DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * The slot numbers used here must agree with sViewsWithIds and with the tags in the layout; a
     * wrong index hands a view of another type to these casts, which then fail with
     * ClassCastException.
     */
    private TradeFormBinding9(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 19 is the number of observable slots this binding uses, 0 through 18, matching the cases
        // in onFieldChange; the other arguments are the views the parent class keeps as fields.
        super(bindingComponent, root, 19
            , (ClearNormalEditText) bindings[7]
            , (ClearNormalEditText) bindings[12]
            , (ClearNormalEditText) bindings[9]
            , (PowerfulEditText) bindings[21]
            , (PasswordInputEdt) bindings[28]
            , (CommonTabLayout) bindings[26]
            , (TextView) bindings[29]
            , (TextView) bindings[23]
            , (TextView) bindings[14]
            , (TextView) bindings[27]
            , (View) bindings[25]
            );
        // Clears the tag mapBindings used to locate each bound view, so no binding tag is left on
        // the views after mapping.
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.thirdInput.setTag(null);
        this.powerfulInput.setTag(null);
        // Slot 0 is the root ScrollView itself.
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.ivIcon = (ImageView) bindings[1];
        this.ivIcon.setTag(null);
        this.tvLabel = (TextView) bindings[10];
        this.tvLabel.setTag(null);
        this.tvArrow = (TextView) bindings[11];
        this.tvArrow.setTag(null);
        this.tvToast = (TextView) bindings[13];
        this.tvToast.setTag(null);
        this.layoutTabs = (LinearLayoutCompat) bindings[15];
        this.layoutTabs.setTag(null);
        this.tvTitle = (TextView) bindings[16];
        this.tvTitle.setTag(null);
        this.tvHint = (TextView) bindings[17];
        this.tvHint.setTag(null);
        this.tvValue = (TextView) bindings[18];
        this.tvValue.setTag(null);
        this.tvNote = (TextView) bindings[19];
        this.tvNote.setTag(null);
        this.viewDivider = (View) bindings[2];
        this.viewDivider.setTag(null);
        this.layoutSecond = (LinearLayoutCompat) bindings[20];
        this.layoutSecond.setTag(null);
        this.tvHelp = (TextView) bindings[22];
        this.tvHelp.setTag(null);
        this.tvBalance = (TextView) bindings[24];
        this.tvBalance.setTag(null);
        this.viewLine1 = (View) bindings[3];
        this.viewLine1.setTag(null);
        this.viewLine2 = (View) bindings[4];
        this.viewLine2.setTag(null);
        this.layoutRow1 = (LinearLayoutCompat) bindings[5];
        this.layoutRow1.setTag(null);
        this.layoutRow2 = (LinearLayoutCompat) bindings[6];
        this.layoutRow2.setTag(null);
        this.layoutRow3 = (LinearLayoutCompat) bindings[8];
        this.layoutRow3.setTag(null);
        // labelTwo and labelThree are handed to the parent constructor, but their tags are cleared
        // here along with the rest.
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        // Links root to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Marks everything dirty with 0x100000L and schedules the first pass, which also attaches
        // the inverse listeners.
        invalidateAll();
    }
    /**
     * Reached through onFieldChange for slot 16, which executeBindings registers to
     * getCodeError(). fieldId 0 is the whole-object notice an ObservableField sends from set(); on
     * it, bit 0x10000L is set so the next pass re-reads the text into tvNote, and true asks for a
     * rebind. Any other fieldId is ignored and returns false.
     */
    private boolean onChangeStringField16(ObservableField<String> id_countryCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, registered to getCodeErrorShow(); bit 0x400L makes the next pass recompute tvNote's
     * visibility.
     */
    private boolean onChangeBoolField10(ObservableBoolean field_showTip, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, registered to getPasswordFilled(); bit 0x2L refreshes labelTwo's background and
     * enabled state.
     */
    private boolean onChangeBoolField1(ObservableBoolean field_resendEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, registered to getAccountValid(); bit 0x2000L refreshes labelThree's background and
     * enabled state.
     */
    private boolean onChangeBoolField13(ObservableBoolean field_version, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, registered to getAccountDisplay(); bit 0x1000L re-reads the text shown in tvHint.
     */
    private boolean onChangeStringField12(ObservableField<String> field_sendStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, registered to getCountingDown(); bit 0x10L recomputes tvHint's visibility and
     * tvValue's text colour.
     */
    private boolean onChangeBoolField4(ObservableBoolean field_isCaptchaEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, registered to getObCurrentCountryCode(); bit 0x20000L re-reads tvLabel's text.
     */
    private boolean onChangeStringField17(ObservableField<String> id_errorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, registered to getEmailTxt(); bit 0x20L pushes the text into firstInput.
     */
    private boolean onChangeStringField5(ObservableField<String> id_smsCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, registered to getAccountError(); bit 0x200L re-reads tvHelp's text.
     */
    private boolean onChangeStringField9(ObservableField<String> field_captchaInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, registered to getAccountErrorShow(); bit 0x800L recomputes tvHelp's visibility.
     */
    private boolean onChangeBoolField11(ObservableBoolean field_showToast, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, registered to getInviteCode(); bit 0x4000L pushes the text into secondInput.
     */
    private boolean onChangeStringField14(ObservableField<String> field_captchaHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, registered to getPasswordError(); bit 0x100L re-reads tvToast's text.
     */
    private boolean onChangeStringField8(ObservableField<String> field_countryInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0, registered to getPasswordErrorShow(); bit 0x1L recomputes tvToast's visibility.
     */
    private boolean onChangeBoolField0(ObservableBoolean id_showCloseIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18, registered to getAccountMode(); bit 0x40000L falls inside mask 0x1c0000L, so
     * layoutRow2 and layoutRow3 visibility are recomputed.
     */
    private boolean onChangeIntField18(ObservableInt field_eopType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, registered to getObGetCode(); bit 0x80L re-reads tvTitle's text.
     */
    private boolean onChangeStringField7(ObservableField<String> field_phoneCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, registered to getStateTerm(); bit 0x4L recomputes secondInput's visibility and
     * tvArrow's drawable.
     */
    private boolean onChangeBoolField2(ObservableBoolean field_isSmsCodeEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, registered to getPasswordTxt(); bit 0x8000L pushes the text into powerfulInput.
     */
    private boolean onChangeStringField15(ObservableField<String> id_toastMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, registered to getPhoneTxt(); bit 0x40L pushes the text into thirdInput.
     */
    private boolean onChangeStringField6(ObservableField<String> id_accountEdit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, registered to getStep(); bit 0x8L recomputes the six visibilities that depend on the
     * step.
     */
    private boolean onChangeIntField3(ObservableInt field_activeRes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a change from registration slot localFieldId to its handler. The cast in each case
     * matches the type that executeBindings registers in that slot, so a slot must always hold one
     * observable type. A slot outside 0 to 18 returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBoolField0((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeBoolField1((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeBoolField2((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeIntField3((ObservableInt) object, fieldId);
            case 4 :
                return onChangeBoolField4((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeStringField5((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeStringField6((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeStringField7((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeStringField8((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeStringField9((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeBoolField10((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeBoolField11((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeStringField12((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeBoolField13((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeStringField14((ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeStringField15((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeStringField16((ObservableField<String>) object, fieldId);
            case 17 :
                return onChangeStringField17((ObservableField<String>) object, fieldId);
            case 18 :
                return onChangeIntField18((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * Only the viewModel variable id is accepted; any other id returns false and changes nothing,
     * so the caller can tell that the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Runs one binding pass. Each block recomputes a value only when its mask overlaps the dirty
     * bits. Every mask contains 0x100000L, and all but the inverse-listener block also contain
     * 0x80000L, so a full invalidation or a new view model refreshes them, while a single
     * observable change refreshes just its own block. All values are computed first and written to
     * the views afterwards.
     */
    @Override
    protected void executeBindings() {
        // The field is copied and zeroed inside the lock, so changes that arrive while this pass
        // runs set fresh bits and trigger a later pass instead of being lost. The local copy
        // shadows the field, so the bits ORed in below never leave this pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so the whole pass works from one view model even if setViewModel runs
        // meanwhile; when it is null, every value below keeps its default.
        final RegisterViewModel viewModel = this.viewModel;
        int viewModelShowCloseIconViewVISIBLEViewGONE = 0;
        String id_smsCode = null;
        boolean viewModelIsResendEnableableInt = false;
        int androidXBindingCommonJavaViewModelIsResendEnableViewVISIBLEViewGONE = 0;
        String viewModelCountryCode = null;
        boolean viewModelIsCaptchaEnableableInt = false;
        BindingCommand viewModelNextCommand0 = null;
        String capChainHint = null;
        String viewModelErrorMessage = null;
        String toastMessage = null;
        BindingCommand capChaCommand = null;
        boolean androidXBindingCommonJavaViewModelVersionViewGONEViewVISIBLE = false;
        BindingCommand viewModelTogglePasswordCommand = null;
        TextWatcher viewModelPhoneWatcher = null;
        BindingCommand viewModelTogglePasswordCommand0 = null;
        String sendStatus = null;
        BindingCommand viewModelFocusChangeCommand = null;
        String capChainInput = null;
        Drawable isSmsCodeEnableableDrawableCompatGetDrawable = null;
        Drawable backgroundDrawables = null;
        BindingCommand backCommand = null;
        Drawable backgroundDrawables0 = null;
        int viewModelErrorVisibleViewGONEViewVISIBLE = 0;
        TextWatcher viewModelEmailWatcher = null;
        TextWatcher viewModelCaptchaWatcher = null;
        int androidXBindingCommonJavaViewModelErrorCodeVisibleViewGONEViewVISIBLE = 0;
        int compatGetColorResendEnableableSelectColor = 0;
        String phoneInString = null;
        String countryCodeErrorCodeLabelText = null;
        String accountEditText = null;
        BindingCommand viewModelRetryCodeCommand = null;
        int passwordEyesVisibility = 0;
        int layoutTabsVisibility = 0;
        int viewDividerVisibility = 0;
        int layoutSecondVisibility = 0;
        int viewLine1Visibility = 0;
        int viewLine2Visibility = 0;
        int layoutRow1Visibility = 0;
        int layoutRow2Visibility = 0;
        int layoutRow3Visibility = 0;

        // 0x1fffffL covers bits 0 to 20, which are all the bits the field can hold, so the
        // recomputation is skipped only when nothing is pending.
        if ((dirtyFlags & 0x1fffffL) != 0) {
            ObservableBoolean viewModelToastVisibilityVar = null;

            // Slot 0: getPasswordErrorShow() decides tvToast's visibility; a null view model or a
            // null field counts as false, giving GONE.
            if ((dirtyFlags & 0x180001L) != 0) {
                if (viewModel != null) {
                    viewModelToastVisibilityVar = viewModel.getPasswordErrorShow();
                }

                // Registering, even with null, keeps slot 0 pointed at the current observable: a
                // replaced field is unhooked and the new one is listened to, so its later set()
                // calls reach onChangeBoolField0.
                updateRegistration(0, viewModelToastVisibilityVar);
                boolean viewModelToastVisibilityVarGet = false;
                if (viewModelToastVisibilityVar != null) {
                    viewModelToastVisibilityVarGet = viewModelToastVisibilityVar.get();
                }
                if ((dirtyFlags & 0x180001L) != 0) {
                    if (viewModelToastVisibilityVarGet) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }

                viewModelShowCloseIconViewVISIBLEViewGONE = viewModelToastVisibilityVarGet ? View.VISIBLE : View.GONE;
            }

            ObservableBoolean viewModelCaptchaEnableVar = null;
            // Slot 1: getPasswordFilled() enables labelTwo and picks its background, the primary
            // drawable when true and the disabled one when false.
            if ((dirtyFlags & 0x180002L) != 0) {
                if (viewModel != null) {
                    viewModelCaptchaEnableVar = viewModel.getPasswordFilled();
                }
                updateRegistration(1, viewModelCaptchaEnableVar);
                if (viewModelCaptchaEnableVar != null) {
                    viewModelIsCaptchaEnableableInt = viewModelCaptchaEnableVar.get();
                }
                if ((dirtyFlags & 0x180002L) != 0) {
                    if (viewModelIsCaptchaEnableableInt) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                // The drawable is resolved through labelTwo's own context, so it is loaded with
                // that view's resources and theme.
                Context labelTwoContext = this.labelTwo.getContext();
                if (viewModelIsCaptchaEnableableInt) {
                    backgroundDrawables = AppCompatResources.getDrawable(labelTwoContext, R.drawable.bg_color_primary_default_r8);
                } else {
                    backgroundDrawables = AppCompatResources.getDrawable(labelTwoContext, R.drawable.bg_corner_8_color_disabled_bg);
                }
            }

            ObservableBoolean viewModelPasswordEyesVar = null;
            // Slot 2: when getStateTerm() is true, secondInput is shown and tvArrow gets the
            // upward triangle; when false, secondInput is GONE and tvArrow gets the downward one.
            if ((dirtyFlags & 0x180004L) != 0) {
                if (viewModel != null) {
                    viewModelPasswordEyesVar = viewModel.getStateTerm();
                }
                updateRegistration(2, viewModelPasswordEyesVar);
                boolean viewModelPasswordEyesVarGet = false;
                if (viewModelPasswordEyesVar != null) {
                    viewModelPasswordEyesVarGet = viewModelPasswordEyesVar.get();
                }
                if ((dirtyFlags & 0x180004L) != 0) {
                    if (viewModelPasswordEyesVarGet) {
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x200000000L;
                    }
                }
                passwordEyesVisibility = viewModelPasswordEyesVarGet ? View.VISIBLE : View.GONE;
                Context tvArrowContext = this.tvArrow.getContext();
                if (viewModelPasswordEyesVarGet) {
                    isSmsCodeEnableableDrawableCompatGetDrawable = AppCompatResources.getDrawable(tvArrowContext, R.drawable.icon_triangle_up);
                } else {
                    isSmsCodeEnableableDrawableCompatGetDrawable = AppCompatResources.getDrawable(tvArrowContext, R.drawable.icon_triangle_down);
                }
            }


            ObservableInt viewModelTypeVar = null;
            // Slot 3: getStep() selects which group of views is shown. A missing view model or
            // field gives 0, which matches none of the three values, so all six views are hidden.
            if ((dirtyFlags & 0x180008L) != 0) {
                if (viewModel != null) {
                    viewModelTypeVar = viewModel.getStep();
                }
                updateRegistration(3, viewModelTypeVar);
                int viewModelTypeVarGet = 0;
                if (viewModelTypeVar != null) {
                    viewModelTypeVarGet = viewModelTypeVar.get();
                }

                // At most one of these can be true. Example: step 2 makes layoutTabs and viewLine1
                // VISIBLE, layoutSecond and layoutRow1 GONE, and viewDivider and viewLine2
                // INVISIBLE.
                boolean viewModelTypeVarEqualsTRANSACTION = viewModelTypeVarGet == 3;
                boolean viewModelTypeVarEqualsSTANDARD = viewModelTypeVarGet == 1;
                boolean viewModelTypeVarEqualsSAFE = viewModelTypeVarGet == 2;

                if ((dirtyFlags & 0x180008L) != 0) {
                    if (viewModelTypeVarEqualsTRANSACTION) {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x10000000000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x8000000000000L;
                    }
                }
                if ((dirtyFlags & 0x180008L) != 0) {
                    if (viewModelTypeVarEqualsSTANDARD) {
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x1000000000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x800000000000L;
                    }
                }
                if ((dirtyFlags & 0x180008L) != 0) {
                    if (viewModelTypeVarEqualsSAFE) {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x2000000000000L;
                    }
                }

                // The line views use INVISIBLE and keep their space when hidden, while the
                // containers use GONE and collapse, so switching steps does not shift the lines.
                viewLine2Visibility = viewModelTypeVarEqualsTRANSACTION ? View.VISIBLE : View.INVISIBLE;
                layoutSecondVisibility = viewModelTypeVarEqualsTRANSACTION ? View.VISIBLE : View.GONE;

                viewDividerVisibility = viewModelTypeVarEqualsSTANDARD ? View.VISIBLE : View.INVISIBLE;
                layoutRow1Visibility = viewModelTypeVarEqualsSTANDARD ? View.VISIBLE : View.GONE;

                layoutTabsVisibility = viewModelTypeVarEqualsSAFE ? View.VISIBLE : View.GONE;
                viewLine1Visibility = viewModelTypeVarEqualsSAFE ? View.VISIBLE : View.INVISIBLE;
            }

            ObservableBoolean viewModelIsSendStatusEnableVar = null;
            // Slot 4: getCountingDown() shows or hides tvHint and, through the local bits set
            // below, chooses which view-model colour tvValue receives.
            if ((dirtyFlags & 0x180010L) != 0) {
                if (viewModel != null) {
                    viewModelIsSendStatusEnableVar = viewModel.getCountingDown();
                }
                updateRegistration(4, viewModelIsSendStatusEnableVar);
                if (viewModelIsSendStatusEnableVar != null) {
                    viewModelIsResendEnableableInt = viewModelIsSendStatusEnableVar.get();
                }

                if ((dirtyFlags & 0x180010L) != 0) {
                    if (viewModelIsResendEnableableInt) {
                        dirtyFlags |= 0x1000000000L;
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                        dirtyFlags |= 0x20000000000L;
                    }
                }

                androidXBindingCommonJavaViewModelIsResendEnableViewVISIBLEViewGONE = viewModelIsResendEnableableInt ? View.VISIBLE : View.GONE;
            }

            // click commands and text watchers only change with the view model itself
            if ((dirtyFlags & 0x180000L) != 0) {
                // With a null view model all ten stay null, so the swap below detaches the old
                // watchers and attaches none.
                if (viewModel != null) {
                    viewModelNextCommand0 = viewModel.getNextCommand();
                    viewModelTogglePasswordCommand = viewModel.getChangePasswordType();
                    viewModelRetryCodeCommand = viewModel.getResendCommand();
                    viewModelEmailWatcher = viewModel.getEmailTextWatcher();
                    viewModelFocusChangeCommand = viewModel.getObSeledtCurrentCountry();
                    backCommand = viewModel.getGoback();
                    viewModelCaptchaWatcher = viewModel.getPasswordTextWatcher();
                    capChaCommand = viewModel.getRegisterCommand();
                    viewModelTogglePasswordCommand0 = viewModel.getChangeTermCommand();
                    viewModelPhoneWatcher = viewModel.getPhoneTextWatcher();
                }
            }

            ObservableField<String> viewModelEmailInputVar = null;
            // Slots 5 and 6: the e-mail and phone strings pushed into firstInput and thirdInput;
            // the inverse listeners write the same fields back.
            if ((dirtyFlags & 0x180020L) != 0) {
                if (viewModel != null) {
                    viewModelEmailInputVar = viewModel.getEmailTxt();
                }
                updateRegistration(5, viewModelEmailInputVar);
                if (viewModelEmailInputVar != null) {
                    accountEditText = viewModelEmailInputVar.get();
                }
            }

            ObservableField<String> viewModelPhoneInputVar = null;
            if ((dirtyFlags & 0x180040L) != 0) {
                if (viewModel != null) {
                    viewModelPhoneInputVar = viewModel.getPhoneTxt();
                }
                updateRegistration(6, viewModelPhoneInputVar);
                if (viewModelPhoneInputVar != null) {
                    phoneInString = viewModelPhoneInputVar.get();
                }
            }

            ObservableField<String> viewModelSendStatusVar = null;
            // Slots 7 and 8: plain text for tvTitle and tvToast.
            if ((dirtyFlags & 0x180080L) != 0) {
                if (viewModel != null) {
                    viewModelSendStatusVar = viewModel.getObGetCode();
                }
                updateRegistration(7, viewModelSendStatusVar);
                if (viewModelSendStatusVar != null) {
                    sendStatus = viewModelSendStatusVar.get();
                }
            }

            ObservableField<String> viewModelToastMessageVar = null;
            if ((dirtyFlags & 0x180100L) != 0) {
                if (viewModel != null) {
                    viewModelToastMessageVar = viewModel.getPasswordError();
                }
                updateRegistration(8, viewModelToastMessageVar);
                if (viewModelToastMessageVar != null) {
                    toastMessage = viewModelToastMessageVar.get();
                }
            }

            ObservableField<String> viewModelErrorMessageVar = null;
            // Slot 9: error text for tvHelp; its visibility comes separately from slot 11.
            if ((dirtyFlags & 0x180200L) != 0) {
                if (viewModel != null) {
                    viewModelErrorMessageVar = viewModel.getAccountError();
                }
                updateRegistration(9, viewModelErrorMessageVar);
                if (viewModelErrorMessageVar != null) {
                    viewModelErrorMessage = viewModelErrorMessageVar.get();
                }
            }

            ObservableBoolean viewModelErrorCodeShowVar = null;
            // Slot 10: getCodeErrorShow() shows or hides tvNote, whose text comes from slot 16.
            if ((dirtyFlags & 0x180400L) != 0) {
                if (viewModel != null) {
                    viewModelErrorCodeShowVar = viewModel.getCodeErrorShow();
                }
                updateRegistration(10, viewModelErrorCodeShowVar);
                boolean viewModelErrorCodeShowVarGet = false;
                if (viewModelErrorCodeShowVar != null) {
                    viewModelErrorCodeShowVarGet = viewModelErrorCodeShowVar.get();
                }
                if ((dirtyFlags & 0x180400L) != 0) {
                    if (viewModelErrorCodeShowVarGet) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }

                androidXBindingCommonJavaViewModelErrorCodeVisibleViewGONEViewVISIBLE = viewModelErrorCodeShowVarGet ? View.VISIBLE : View.GONE;
            }

            // Runs for a new view model, a full rebind or a change in slot 18. getEmailType() and
            // getPhoneType() are plain ints that are re-read on each such pass but never
            // registered, so a change to them alone triggers no refresh.
            if ((dirtyFlags & 0x1c0000L) != 0) {
                int viewModelEmailTypeInt = 0;
                int viewModelPhoneTypeInt = 0;
                ObservableInt viewModelAccountModeVar = null;
                if (viewModel != null) {
                    viewModelEmailTypeInt = viewModel.getEmailType();
                    viewModelPhoneTypeInt = viewModel.getPhoneType();
                    viewModelAccountModeVar = viewModel.getAccountMode();
                }

                updateRegistration(18, viewModelAccountModeVar);
                int viewModelAccountModeVarGet = 0;
                if (viewModelAccountModeVar != null) {
                    viewModelAccountModeVarGet = viewModelAccountModeVar.get();
                }

                // Each row is shown when the mode equals its type. Example: with no view model all
                // three values are 0, so both comparisons are true and layoutRow2 and layoutRow3
                // both become VISIBLE; the same happens with a view model whose two types are
                // equal.
                boolean viewModelModeAccountVarEqualsEmailType = viewModelAccountModeVarGet == viewModelEmailTypeInt;
                boolean viewModelModeAccountVarEqualsPhoneType = viewModelAccountModeVarGet == viewModelPhoneTypeInt;

                if ((dirtyFlags & 0x1c0000L) != 0) {
                    if (viewModelModeAccountVarEqualsEmailType) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                if ((dirtyFlags & 0x1c0000L) != 0) {
                    if (viewModelModeAccountVarEqualsPhoneType) {
                        dirtyFlags |= 0x40000000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000000L;
                    }
                }

                layoutRow2Visibility = viewModelModeAccountVarEqualsEmailType ? View.VISIBLE : View.GONE;
                layoutRow3Visibility = viewModelModeAccountVarEqualsPhoneType ? View.VISIBLE : View.GONE;
            }

            ObservableBoolean viewModelErrorVisibleVar = null;
            // Slot 11: getAccountErrorShow() shows or hides tvHelp.
            if ((dirtyFlags & 0x180800L) != 0) {
                if (viewModel != null) {
                    viewModelErrorVisibleVar = viewModel.getAccountErrorShow();
                }
                updateRegistration(11, viewModelErrorVisibleVar);
                boolean viewModelErrorVisibleVarGet = false;
                if (viewModelErrorVisibleVar != null) {
                    viewModelErrorVisibleVarGet = viewModelErrorVisibleVar.get();
                }
                if ((dirtyFlags & 0x180800L) != 0) {
                    if (viewModelErrorVisibleVarGet) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }

                viewModelErrorVisibleViewGONEViewVISIBLE = viewModelErrorVisibleVarGet ? View.VISIBLE : View.GONE;
            }

            ObservableField<String> viewModelCaptchaHintVar = null;
            // Slot 12: text for tvHint, whose visibility is driven by slot 4.
            if ((dirtyFlags & 0x181000L) != 0) {
                if (viewModel != null) {
                    viewModelCaptchaHintVar = viewModel.getAccountDisplay();
                }
                updateRegistration(12, viewModelCaptchaHintVar);
                if (viewModelCaptchaHintVar != null) {
                    capChainHint = viewModelCaptchaHintVar.get();
                }
            }

            ObservableBoolean viewModelEmailVersionVar = null;
            // Slot 13: getAccountValid() enables labelThree and picks its background, just as slot
            // 1 does for labelTwo.
            if ((dirtyFlags & 0x182000L) != 0) {
                if (viewModel != null) {
                    viewModelEmailVersionVar = viewModel.getAccountValid();
                }
                updateRegistration(13, viewModelEmailVersionVar);
                if (viewModelEmailVersionVar != null) {
                    androidXBindingCommonJavaViewModelVersionViewGONEViewVISIBLE = viewModelEmailVersionVar.get();
                }
                if ((dirtyFlags & 0x182000L) != 0) {
                    if (androidXBindingCommonJavaViewModelVersionViewGONEViewVISIBLE) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }

                Context labelThreeContext = this.labelThree.getContext();
                if (androidXBindingCommonJavaViewModelVersionViewGONEViewVISIBLE) {
                    backgroundDrawables0 = AppCompatResources.getDrawable(labelThreeContext, R.drawable.bg_color_primary_default_r8);
                } else {
                    backgroundDrawables0 = AppCompatResources.getDrawable(labelThreeContext, R.drawable.bg_corner_8_color_disabled_bg);
                }
            }

            ObservableField<String> viewModelSmsCodeVar = null;
            // Slots 14 to 17: strings for secondInput, powerfulInput, tvNote and tvLabel.
            if ((dirtyFlags & 0x184000L) != 0) {
                if (viewModel != null) {
                    viewModelSmsCodeVar = viewModel.getInviteCode();
                }
                updateRegistration(14, viewModelSmsCodeVar);
                if (viewModelSmsCodeVar != null) {
                    id_smsCode = viewModelSmsCodeVar.get();
                }
            }

            ObservableField<String> viewModelCaptchaInputVar = null;
            if ((dirtyFlags & 0x188000L) != 0) {
                if (viewModel != null) {
                    viewModelCaptchaInputVar = viewModel.getPasswordTxt();
                }
                updateRegistration(15, viewModelCaptchaInputVar);
                if (viewModelCaptchaInputVar != null) {
                    capChainInput = viewModelCaptchaInputVar.get();
                }
            }

            ObservableField<String> viewModelErrorCodeLabelTextVar = null;
            if ((dirtyFlags & 0x190000L) != 0) {
                if (viewModel != null) {
                    viewModelErrorCodeLabelTextVar = viewModel.getCodeError();
                }
                updateRegistration(16, viewModelErrorCodeLabelTextVar);
                if (viewModelErrorCodeLabelTextVar != null) {
                    countryCodeErrorCodeLabelText = viewModelErrorCodeLabelTextVar.get();
                }
            }

            ObservableField<String> viewModelCountryCodeVar = null;
            if ((dirtyFlags & 0x1a0000L) != 0) {
                if (viewModel != null) {
                    viewModelCountryCodeVar = viewModel.getObCurrentCountryCode();
                }
                updateRegistration(17, viewModelCountryCodeVar);
                if (viewModelCountryCodeVar != null) {
                    viewModelCountryCode = viewModelCountryCodeVar.get();
                }
            }
        }

        // The two colours are fetched only when the matching local bit was set in the slot 4
        // block, so at most one of the two getters runs. Example: getCountingDown() true sets
        // 0x40000000000L and getContentColorNum() is read; false sets 0x20000000000L and
        // getContentColorBlue() is read.
        int activeResColor = 0;
        if ((dirtyFlags & 0x20000000000L) != 0) {
            if (viewModel != null) {
                activeResColor = viewModel.getContentColorBlue();
            }
        }
        int textColor = 0;
        if ((dirtyFlags & 0x40000000000L) != 0) {
            if (viewModel != null) {
                textColor = viewModel.getContentColorNum();
            }
        }

        // Chooses between the two colours. With a null view model both stay 0, and setTextColor(0)
        // makes tvValue's text fully transparent.
        if ((dirtyFlags & 0x180010L) != 0) {
            if (viewModelIsResendEnableableInt) {
                compatGetColorResendEnableableSelectColor = textColor;
            } else {
                compatGetColorResendEnableableSelectColor = activeResColor;
            }
        }

        // Runs before the watcher swap below, so a watcher newly attached to firstInput does not
        // see this text, while those newly attached to thirdInput and powerfulInput do see their
        // later setText calls when the text really changes. TextViewBindingAdapter.setText leaves
        // a view alone when its text already matches, which also keeps the inverse listeners'
        // write-back from looping.
        if ((dirtyFlags & 0x180020L) != 0) {
            TextViewBindingAdapter.setText(this.firstInput, accountEditText);
        }

        // binding command

        if ((dirtyFlags & 0x180000L) != 0) {
            // Each call detaches the watcher stored on the previous pass before attaching the new
            // one, so replacing the view model never leaves two model watchers on one field. The
            // returned watcher, possibly null, is kept for the next swap.
            boundEmailWatcher = swapWatcher(this.firstInput, boundEmailWatcher, viewModelEmailWatcher);
            boundPhoneWatcher = swapWatcher(this.thirdInput, boundPhoneWatcher, viewModelPhoneWatcher);
            boundCaptchaWatcher = swapWatcher(this.powerfulInput, boundCaptchaWatcher, viewModelCaptchaWatcher);
            // ivIcon gets getGoback(), tvLabel getObSeledtCurrentCountry(), tvArrow
            // getChangeTermCommand(), tvValue getChangePasswordType(), tvBalance
            // getResendCommand(), labelTwo getRegisterCommand() and labelThree getNextCommand().
            ViewAdapter.onClickCommand(this.ivIcon, backCommand, false);
            ViewAdapter.onClickCommand(this.tvLabel, viewModelFocusChangeCommand, false);
            ViewAdapter.onClickCommand(this.tvArrow, viewModelTogglePasswordCommand0, false);
            ViewAdapter.onClickCommand(this.tvValue, viewModelTogglePasswordCommand, false);
            ViewAdapter.onClickCommand(this.tvBalance, viewModelRetryCodeCommand, false);
            ViewAdapter.onClickCommand(this.labelTwo, capChaCommand, false);
            ViewAdapter.onClickCommand(this.labelThree, viewModelNextCommand0, false);
        }

        // Only a full rebind with 0x100000L attaches the inverse listeners; the bit set by
        // setViewModel does not, and none is needed because the listeners read the current view
        // model each time they fire. The adapter replaces any listener it set before, so repeated
        // full rebinds do not stack them.
        if ((dirtyFlags & 0x100000L) != 0) {
            // inverse binding
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, editTextCallbackB);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, editTextCallbackC);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, editTextCallbackD);
            TextViewBindingAdapter.setTextWatcher(this.powerfulInput, null, null, null, editTextCallbackE);
        }

        // secondInput shows getInviteCode(), the same field editTextCallbackC writes, so typing
        // and model updates meet in one place.
        if ((dirtyFlags & 0x184000L) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, id_smsCode);
        }
        // secondInput and tvArrow both follow getStateTerm(): the field appears together with the
        // upward arrow and disappears together with the downward one.
        if ((dirtyFlags & 0x180004L) != 0) {
            this.secondInput.setVisibility(passwordEyesVisibility);
            TextViewBindingAdapter.setDrawableStart(this.tvArrow, isSmsCodeEnableableDrawableCompatGetDrawable);
        }
        if ((dirtyFlags & 0x180040L) != 0) {
            TextViewBindingAdapter.setText(this.thirdInput, phoneInString);
        }
        if ((dirtyFlags & 0x188000L) != 0) {
            TextViewBindingAdapter.setText(this.powerfulInput, capChainInput);
        }

        // tvLabel shows getObCurrentCountryCode(); tapping it runs getObSeledtCurrentCountry(),
        // set in the command block above.
        if ((dirtyFlags & 0x1a0000L) != 0) {
            TextViewBindingAdapter.setText(this.tvLabel, viewModelCountryCode);
        }
        // tvToast's text from slot 8 and its visibility from slot 0 sit under separate masks, so
        // either can change without rewriting the other.
        if ((dirtyFlags & 0x180100L) != 0) {
            TextViewBindingAdapter.setText(this.tvToast, toastMessage);
        }
        if ((dirtyFlags & 0x180001L) != 0) {
            this.tvToast.setVisibility(viewModelShowCloseIconViewVISIBLEViewGONE);
        }
        // All six visibilities that depend on the step are written together because they come from
        // the single slot 3 value.
        if ((dirtyFlags & 0x180008L) != 0) {
            this.layoutTabs.setVisibility(layoutTabsVisibility);
            this.viewDivider.setVisibility(viewDividerVisibility);
            this.layoutSecond.setVisibility(layoutSecondVisibility);
            this.viewLine1.setVisibility(viewLine1Visibility);
            this.viewLine2.setVisibility(viewLine2Visibility);
            this.layoutRow1.setVisibility(layoutRow1Visibility);
        }
        if ((dirtyFlags & 0x180080L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, sendStatus);
        }



        if ((dirtyFlags & 0x181000L) != 0) {
            TextViewBindingAdapter.setText(this.tvHint, capChainHint);
        }

        // tvHint's visibility and tvValue's colour share slot 4, so they are always refreshed
        // together.
        if ((dirtyFlags & 0x180010L) != 0) {
            this.tvHint.setVisibility(androidXBindingCommonJavaViewModelIsResendEnableViewVISIBLEViewGONE);
            this.tvValue.setTextColor(compatGetColorResendEnableableSelectColor);
        }
        // tvNote: text from slot 16 here, visibility from slot 10 just below.
        if ((dirtyFlags & 0x190000L) != 0) {
            TextViewBindingAdapter.setText(this.tvNote, countryCodeErrorCodeLabelText);
        }
        if ((dirtyFlags & 0x180400L) != 0) {
            this.tvNote.setVisibility(androidXBindingCommonJavaViewModelErrorCodeVisibleViewGONEViewVISIBLE);
        }
        // tvHelp: text from slot 9 here, visibility from slot 11 just below.
        if ((dirtyFlags & 0x180200L) != 0) {
            TextViewBindingAdapter.setText(this.tvHelp, viewModelErrorMessage);
        }
        if ((dirtyFlags & 0x180800L) != 0) {
            this.tvHelp.setVisibility(viewModelErrorVisibleViewGONEViewVISIBLE);
        }
        // Both rows come from one comparison block for slot 18, so they are always updated in the
        // same pass.
        if ((dirtyFlags & 0x1c0000L) != 0) {
            this.layoutRow2.setVisibility(layoutRow2Visibility);
            this.layoutRow3.setVisibility(layoutRow3Visibility);
        }

        // Background and enabled state come from the same boolean, so labelTwo never looks active
        // while it is disabled, or the other way round.
        if ((dirtyFlags & 0x180002L) != 0) {
            ViewBindingAdapter.setBackground(this.labelTwo, backgroundDrawables);
            this.labelTwo.setEnabled(viewModelIsCaptchaEnableableInt);
        }
        // Same pairing for labelThree, driven by getAccountValid().
        if ((dirtyFlags & 0x182000L) != 0) {
            ViewBindingAdapter.setBackground(this.labelThree, backgroundDrawables0);
            this.labelThree.setEnabled(androidXBindingCommonJavaViewModelVersionViewGONEViewVISIBLE);
        }
    }
    /**
     * True while any dirty bit is set, including the full-rebind bit from the constructor and bits
     * raised by observables that no pass has taken yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the previously attached watcher and attaches the new one when it is not null.
     */
    private static TextWatcher swapWatcher(TextView view, TextWatcher oldWatcher, TextWatcher newWatcher) {
        if (oldWatcher != null) {
            view.removeTextChangedListener(oldWatcher);
        }
        if (newWatcher != null) {
            view.addTextChangedListener(newWatcher);
        }
        // Returning newWatcher, even when it is null, lets the caller overwrite its field in one
        // step; after a null watcher the next swap has nothing to remove.
        return newWatcher;
    }

    /**
     * Assigns rather than ORs, which drops other pending bits; nothing is lost because every mask
     * in executeBindings includes 0x100000L, so the next pass recomputes every value and
     * reattaches the inverse listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100000L;
        }
        // Only schedules executeBindings; the views are not updated inside this call.
        requestRebind();
    }

    /**
     * Stores the model for both directions: executeBindings reads it on the next pass and the
     * inverse listeners read it whenever text changes. Bit 0x80000L reruns every block except the
     * inverse-listener attach. A null model is accepted: the next pass registers null in every
     * slot and every view falls back to its default value.
     */
    public void setViewModel(RegisterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

}
