/*
 * Binds a BindPhoneViewModel to a form layout. Observable fields of the model drive the texts,
 * hints, visibility, enabled state and alpha of the views. Plain model properties supply labels,
 * hints and click commands, and seven edit fields push typed text back into the model. Every
 * trigger only sets bits in one shared dirtyFlags word under the object's lock: observable changes
 * arrive through onFieldChange and its per-field handlers, setViewModel sets the view-model bit,
 * and invalidateAll sets the full-rebind bit. The base class then schedules executeBindings, which
 * takes and clears the bits, re-reads and re-registers each dirty observable, and writes only the
 * views whose mask matches. The inverse listeners are installed on a full rebind and read the
 * current viewModel on every edit, so a model set later still receives input.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.BindPhoneViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AutoClearEditText;
import com.callalio.app.ui.widget.PowerfulEditText;

/**
 * Most view fields (the edit fields, layouts, text views and the RecyclerView) are inherited from
 * FormBinding and filled by the super constructor call. This class adds six views of its own and
 * all the dirty-bit bookkeeping.
 */
public class FormBinding2 extends FormBinding {

    /**
     * Null because the layout has no included layouts; it is passed straight into mapBindings by
     * the public constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots in the bindings array for views that carry an id but no binding
     * expression, so mapBindings can place them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 34 to 40 are taken here. The private constructor reads exactly these indices (34
        // to 40) for the title row, phone-code row and spacer views, so a renumbered entry would
        // hand the superclass the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 34);
        sViewsWithIds.put(R.id.v_space, 35);
        sViewsWithIds.put(R.id.rl_phone_code, 36);
        sViewsWithIds.put(R.id.v_space_1, 37);
        sViewsWithIds.put(R.id.v_space_2, 38);
        sViewsWithIds.put(R.id.v_space_4, 39);
        sViewsWithIds.put(R.id.v_space_3, 40);
    }

    // two-way bindings: push edited text back into the view model
    private InverseBindingListener phoneTextListener = new InverseBindingListener() {
        // Installed on editFirst at a full rebind and called after each text change. It copies the
        // text into phoneVerifyCode, which is registered as local field 15 (bit 0x8000). That set
        // causes a rebind that writes the same text back; TextViewBindingAdapter.setText skips
        // unchanged content, so the edit does not loop.
        @Override
        public void onChange() {
            // getTextString turns the view's CharSequence into a String, the type the
            // ObservableField holds.
            String TextSafeBox = TextViewBindingAdapter.getTextString(FormBinding2.this.editFirst);
            BindPhoneViewModel viewModel = FormBinding2.this.viewModel;
            // The viewModel is read at call time rather than captured at install time, so the
            // listener follows each later setViewModel without being reinstalled.
            boolean ViewModelJava = (viewModel) != (null);
            if (ViewModelJava) {
                // With no view model, or with this field left null, the typed text is dropped and
                // the model keeps its old value.
                ObservableField<String> ViewModelPhone = viewModel.phoneVerifyCode;
                boolean viewModelPhoneJava2 = (ViewModelPhone) != (null);
                if (viewModelPhoneJava2) {
                    ViewModelPhone.set(TextSafeBox);
                }
            }
        }
    };
    /**
     * Same pattern as the editFirst listener, pairing editSecond with emailAddress (local field 7,
     * bit 0x80), the field executeBindings reads to fill editSecond.
     */
    private InverseBindingListener emailTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            String TextSafeBox = TextViewBindingAdapter.getTextString(FormBinding2.this.editSecond);

            BindPhoneViewModel viewModel = FormBinding2.this.viewModel;
            boolean ViewModelJava = (viewModel) != (null);
            if (ViewModelJava) {
                ObservableField<String> ViewModelEmail = viewModel.emailAddress;
                boolean viewModelEmailJava2 = (ViewModelEmail) != (null);
                if (viewModelEmailJava2) {
                    // Setting emailAddress notifies its observers with id 0, which reaches
                    // onFieldChange as local id 7 while this binding is registered on that field.
                    ViewModelEmail.set(TextSafeBox);

                }
            }
        }
    };
    /**
     * Pairs editThird with secondVerifyCode (local field 17, bit 0x20000). The reverse direction
     * is the setText on editThird gated by mask 0x18020000.
     */
    private InverseBindingListener passwordTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            String TextSafeBox = TextViewBindingAdapter.getTextString(FormBinding2.this.editThird);

            BindPhoneViewModel viewModel = FormBinding2.this.viewModel;
            boolean ViewModelJava = (viewModel) != (null);
            if (ViewModelJava) {
                // The name says password, but the value goes to secondVerifyCode; what counts is
                // that the same field feeds editThird's text.
                ObservableField<String> ViewModelPassword = viewModel.secondVerifyCode;
                boolean viewModelPasswordJava2 = (ViewModelPassword) != (null);
                if (viewModelPasswordJava2) {
                    ViewModelPassword.set(TextSafeBox);
                }
            }
        }
    };
    /**
     * Pairs editFourth with emailVerifyCode (local field 12, bit 0x1000), whose value is written
     * back to editFourth under mask 0x18001000.
     */
    private InverseBindingListener codeTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String TextSafeBox = TextViewBindingAdapter.getTextString(FormBinding2.this.editFourth);
            BindPhoneViewModel viewModel = FormBinding2.this.viewModel;
            boolean ViewModelJava = (viewModel) != (null);
            if (ViewModelJava) {
                ObservableField<String> ViewModelCode = viewModel.emailVerifyCode;
                boolean viewModelCodeJava2 = (ViewModelCode) != (null);
                if (viewModelCodeJava2) {
                    ViewModelCode.set(TextSafeBox);
                }
            }
        }
    };
    /**
     * Pairs editFifth with phoneNumber (local field 8, bit 0x100), whose value is written back to
     * editFifth under mask 0x18000100.
     */
    private InverseBindingListener nicknameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String TextSafeBox = TextViewBindingAdapter.getTextString(FormBinding2.this.editFifth);
            BindPhoneViewModel viewModel = FormBinding2.this.viewModel;
            boolean ViewModelJava = (viewModel) != (null);
            if (ViewModelJava) {

                ObservableField<String> ViewModelNickname = viewModel.phoneNumber;
                boolean viewModelNicknameJava2 = (ViewModelNickname) != (null);
                if (viewModelNicknameJava2) {

                    ViewModelNickname.set(TextSafeBox);
                }
            }
        }
    };
    /**
     * Pairs editSixth with verifyCode (local field 14, bit 0x4000), whose value is written back to
     * editSixth under mask 0x18004000.
     */
    private InverseBindingListener inviteTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            String TextSafeBox = TextViewBindingAdapter.getTextString(FormBinding2.this.editSixth);
            BindPhoneViewModel viewModel = FormBinding2.this.viewModel;
            boolean ViewModelJava = (viewModel) != (null);
            if (ViewModelJava) {

                ObservableField<String> ViewModelInvite = viewModel.verifyCode;

                boolean invitenull2 = (ViewModelInvite) != (null);
                if (invitenull2) {

                    ViewModelInvite.set(TextSafeBox);
                }
            }
        }
    };
    /**
     * Pairs powerfulEdit with depthText (local field 2, bit 0x4), whose value is written back to
     * powerfulEdit under mask 0x18000004.
     */
    private InverseBindingListener confirmTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            String TextSafe = TextViewBindingAdapter.getTextString(FormBinding2.this.powerfulEdit);

            BindPhoneViewModel viewModel = FormBinding2.this.viewModel;
            boolean ViewModelJava = (viewModel) != (null);
            if (ViewModelJava) {

                ObservableField<String> ViewModelConfirm = viewModel.depthText;

                boolean confirmString2 = (ViewModelConfirm) != (null);
                if (confirmString2) {

                    ViewModelConfirm.set(TextSafe);

                }
            }
        }
    };
    // one bit per observed field, 0x8000000 for the view model, 0x10000000 for a full rebind
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Taken from slot 1; its clicks are bound to the model's backCommand.
     */
    @NonNull
    private final ImageView logoImage;
    /**
     * Taken from slot 19; it shows the model's title and its clicks go to pasteEmailCodeCommand.
     */
    @NonNull
    private final TextView titleText;
    /**
     * Taken from slot 2; it shows subtitleText from the model.
     */
    @NonNull
    private final TextView subtitleText;
    /**
     * Taken from slot 32. Its clicks go to phoneCodeCommand, and its visibility follows the
     * tabsExpanded observable (local field 10).
     */
    @NonNull
    private final RelativeLayout phoneCodeLayout;
    /**
     * Taken from slot 6. Its text follows phoneCountryCode (local field 20), and its clicks go to
     * selectCountryCommand.
     */
    @NonNull
    private final TextView actionText;

    /**
     * mapBindings walks the root view and returns a 41-slot array (indices 0 to 40). Tagged views
     * fill the low slots, and sViewsWithIds fills 34 to 40.
     */
    public FormBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }


    /**
     * The 27 passed to super is the number of observed fields, matching local ids 0 to 26 in
     * onFieldChange. The casts must follow the superclass parameter order exactly; a shifted index
     * gives a ClassCastException or binds the wrong view.
     */
    private FormBinding2(DataBindingComponent bindingComponent, View root,
                         Object[] bindings) {
        super(bindingComponent, root, 27, (EditText) bindings[14], (AutoClearEditText) bindings[7],
                (EditText) bindings[23], (EditText) bindings[18], (AutoClearEditText) bindings[5],
                (EditText) bindings[9], (PowerfulEditText) bindings[27], (RelativeLayout) bindings[13],
                (RelativeLayout) bindings[22], (RelativeLayout) bindings[17], (RelativeLayout) bindings[4],
                (RelativeLayout) bindings[36], (RelativeLayout) bindings[34], (RecyclerView) bindings[33],
                (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[15], (TextView) bindings[24],
                (TextView) bindings[31], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[12],
                (TextView) bindings[16], (TextView) bindings[21], (TextView) bindings[26], (TextView) bindings[28],
                (TextView) bindings[29], (TextView) bindings[20], (TextView) bindings[25], (TextView) bindings[30],
                (View) bindings[35], (View) bindings[37], (View) bindings[38], (View) bindings[40],
                (View) bindings[39]);
        // Clears the tags that mapBindings used to locate each bound view, since the views are now
        // held in fields.
        this.editFirst.setTag(null);
        this.editSecond.setTag(null);
        this.editThird.setTag(null);
        this.editFourth.setTag(null);
        this.editFifth.setTag(null);
        this.editSixth.setTag(null);
        this.powerfulEdit.setTag(null);
        // Slot 0 is the layout root.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logoImage = (ImageView) bindings[1];
        this.logoImage.setTag(null);
        this.titleText = (TextView) bindings[19];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.phoneCodeLayout = (RelativeLayout) bindings[32];
        this.phoneCodeLayout.setTag(null);
        this.actionText = (TextView) bindings[6];
        this.actionText.setTag(null);
        this.layoutFirst.setTag(null);
        this.layoutSecond.setTag(null);
        this.layoutThird.setTag(null);
        this.layoutFourth.setTag(null);
        this.recyclerView.setTag(null);
        this.textOne.setTag(null);
        this.textTwo.setTag(null);
        this.textThree.setTag(null);
        this.textFour.setTag(null);
        this.textFive.setTag(null);
        this.textSix.setTag(null);
        this.textSeven.setTag(null);
        this.textEight.setTag(null);
        this.textNine.setTag(null);
        this.textTen.setTag(null);
        this.textEleven.setTag(null);
        this.textTwelve.setTag(null);
        this.textThirteen.setTag(null);
        this.textFourteen.setTag(null);
        this.textFifteen.setTag(null);
        this.textSixteen.setTag(null);
        // Links the root view to this binding object so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Comes last because the rebind it requests reads every view field assigned above. It sets
        // the full-rebind bit, so the first pass writes all views and installs the text watchers.
        invalidateAll();
    }


    /**
     * Called by the base class when a registered observable changes. localFieldId is the id given
     * to updateRegistration in executeBindings, and each handler sets bit 1 << localFieldId. For
     * example, id 15 sets 0x8000, which refreshes editFirst from phoneVerifyCode. The handler
     * names do not match the fields, so go by the bit.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFlagA((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelEmail((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelFlagB((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelFlagC((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelFlagD((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelFlagE((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelCode((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelNickname((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeViewModelInvite((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeViewModelFlagF((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeViewModelConfirm((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeViewModelFooter((ObservableField<String>) object, fieldId);
            case 15:
                return onChangeViewModelAction((ObservableField<String>) object, fieldId);
            case 16:
                return onChangeViewModelFlagG((ObservableBoolean) object, fieldId);
            case 17:
                return onChangeViewModelPhoneCode((ObservableField<String>) object, fieldId);
            case 18:
                return onChangeViewModelPassword((ObservableField<String>) object, fieldId);
            case 19:
                return onChangeViewModelRegion((ObservableField<String>) object, fieldId);
            case 20:
                return onChangeViewModelTip((ObservableField<String>) object, fieldId);
            case 21:
                return onChangeViewModelError((ObservableField<String>) object, fieldId);
            case 22:
                return onChangeViewModelFlagH((ObservableBoolean) object, fieldId);
            case 23:
                return onChangeViewModelFlagI((ObservableBoolean) object, fieldId);
            case 24:
                return onChangeViewModelFlagJ((ObservableBoolean) object, fieldId);
            case 25:
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 26:
                return onChangeViewModelFlagK((ObservableBoolean) object, fieldId);
            // Ids outside 0 to 26 are never registered; returning false requests no rebind.
            default:
                return false;
        }
    }


    /**
     * Local id 17 (secondVerifyCode) sets bit 0x20000, the bit that guards editThird's text. Only
     * fieldId 0, the id ObservableField uses for a whole-value change, counts; any other id
     * returns false so no rebind is requested.
     */
    private boolean onChangeViewModelPhoneCode(ObservableField<String> mPhoneCode, int fieldId) {
        if (fieldId == 0) {
            // Uses the same lock as the snapshot in executeBindings, so a bit set while a pass
            // runs is kept for the next pass instead of being wiped.
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 18 (thirdCodeText) sets bit 0x40000, which refreshes textFour's label.
     */
    private boolean onChangeViewModelPassword(ObservableField<String> mPwd,
                                              int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 23 (thirdCodeEnabled) sets bit 0x800000, which refreshes textFour's enabled state.
     */
    private boolean onChangeViewModelFlagI(ObservableBoolean mFlagI,
                                           int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 21 (emailVerifyError) sets bit 0x200000, which refreshes textFifteen's text.
     */
    private boolean onChangeViewModelError(ObservableField<String> mErrorInfo,
                                           int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4 (emailVerifyErrorVisible) sets bit 0x10, which refreshes textFifteen's
     * visibility.
     */
    private boolean onChangeViewModelFlagC(ObservableBoolean flagC, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 20 (phoneCountryCode) sets bit 0x100000, which refreshes actionText's text.
     */
    private boolean onChangeViewModelTip(ObservableField<String> tip, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7 (emailAddress) sets bit 0x80, which rewrites editSecond's text.
     */
    private boolean onChangeViewModelCode(ObservableField<String> code, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1 (codeError) sets bit 0x2, which refreshes textTwo's text.
     */
    private boolean onChangeViewModelPhone(ObservableField<String> phone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 16 (codeErrorVisible) sets bit 0x10000 for textTwo's visibility. The early-return
     * form gives the same result as the handlers above.
     */
    private boolean onChangeViewModelFlagG(ObservableBoolean mFlagG, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10000L;
        }
        return true;
    }

    /**
     * Local id 13 (accountError) sets bit 0x2000, which refreshes textSix's text.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> subtitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2000L;
        }
        return true;
    }

    /**
     * Local id 0 (accountErrorVisible) sets bit 0x1, which refreshes textSix's visibility.
     */
    private boolean onChangeViewModelFlagA(ObservableBoolean mFlagA, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Local id 12 (emailVerifyCode) sets bit 0x1000, which rewrites editFourth's text.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> title, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }
        return true;
    }

    /**
     * Local id 22 (isEmailVerifyMode) sets bit 0x400000. That one bit swaps visibility between
     * layoutFirst and textEight on one side and layoutThird and textNine on the other.
     */
    private boolean onChangeViewModelFlagH(ObservableBoolean flagH, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x400000L;
        }
        return true;
    }

    /**
     * Local id 2 (depthText) sets bit 0x4, which rewrites powerfulEdit's text.
     */
    private boolean onChangeViewModelEmail(ObservableField<String> email, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    /**
     * Local id 6 (captchaVisible) sets bit 0x40, which refreshes textTwelve's visibility.
     */
    private boolean onChangeViewModelFlagE(ObservableBoolean flagE, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        return true;
    }

    /**
     * Local id 10 (tabsExpanded) sets bit 0x400, which refreshes phoneCodeLayout's visibility.
     */
    private boolean onChangeViewModelFlagF(ObservableBoolean mFlagF, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        return true;
    }

    /**
     * Local id 25 (phoneVerifyError) sets bit 0x2000000, which refreshes textFourteen's text.
     */
    private boolean onChangeViewModelHint(ObservableField<String> hint, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2000000L;
        }
        return true;
    }

    /**
     * Local id 8 (phoneNumber) sets bit 0x100, which rewrites editFifth's text.
     */
    private boolean onChangeViewModelNickname(ObservableField<String> nickName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        return true;
    }

    /**
     * Local id 9 (firstCodeText) sets bit 0x200, which refreshes textOne's label.
     */
    private boolean onChangeViewModelInvite(ObservableField<String> invite, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        return true;
    }

    /**
     * Local id 26 (firstCodeEnabled) sets bit 0x4000000, which refreshes textOne's enabled state.
     */
    private boolean onChangeViewModelFlagK(ObservableBoolean mFlagK, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 11 (tipText) sets bit 0x800, which refreshes textTwelve's text.
     */
    private boolean onChangeViewModelConfirm(ObservableField<String> mConfirmPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5 (submitEnabled) sets bit 0x20, which refreshes textThirteen's alpha and enabled
     * state together.
     */
    private boolean onChangeViewModelFlagD(ObservableBoolean mFlagD, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 15 (phoneVerifyCode) sets bit 0x8000, which rewrites editFirst's text.
     */
    private boolean onChangeViewModelAction(ObservableField<String> mActH, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 19 (secondCodeText) sets bit 0x80000, which refreshes textThree's label.
     */
    private boolean onChangeViewModelRegion(ObservableField<String> mRegionPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3 (secondCodeEnabled) sets bit 0x8, which refreshes textThree's enabled state.
     */
    private boolean onChangeViewModelFlagB(ObservableBoolean mFlagB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 14 (verifyCode) sets bit 0x4000, which rewrites editSixth's text.
     */
    private boolean onChangeViewModelFooter(ObservableField<String> mBinEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 24 (phoneVerifyErrorVisible) sets bit 0x1000000, which refreshes textFourteen's
     * visibility.
     */
    private boolean onChangeViewModelFlagJ(ObservableBoolean mFlagJ, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }


    /**
     * Accepts null, which binds every view to empty or false defaults. The bit 0x8000000 is part
     * of every mask except the watcher-install block, so all values are re-read and re-registered
     * against the new model while the text watchers stay as they are.
     */
    public void setViewModel(@Nullable BindPhoneViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8000000L;
        }
        // Tells callbacks registered on this binding that property id 15 changed, before the
        // rebind is requested.
        notifyPropertyChanged(15);
        // Only schedules executeBindings rather than running it, so several changes made before
        // the next pass are applied together.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((BindPhoneViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Runs in four phases. It snapshots and clears the flags, computes each dirty value, picks the
     * hints, then writes the views. Bits it ORs into the local copy record which branch a value
     * took and only steer later steps of this pass; the field is not touched again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under one lock means a change that arrives after this point sets a
        // fresh bit in the field and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // A local copy keeps one model for the whole pass even if setViewModel runs concurrently.
        BindPhoneViewModel viewModel = this.viewModel;
        // Stays 0 unless the submit block computes it, and it is applied only under that same 0x20
        // mask.
        float submitAlpha = 0.0F;
        String titleValue;
        String fourthTipValue;
        boolean firstActionEnabledValue;
        String firstTipValue;
        String nicknameHintValue;
        String extraLabelValue;
        BindingCommand backCommand;
        BindingCommand submitCommand;
        String codeHintValue;
        String headerValue;
        String linkLabelValue;
        BindingCommand thirdActionCommand;
        String defaultModeLabelValue;
        int optionalVisibility;
        boolean noticeVisible;
        boolean secondActionEnabledValue;
        int secondTipVisibility;
        int fifthTipVisibility;
        boolean submitEnabledValue;
        int fourthTipVisibility;
        int thirdTipVisibility;
        String codeValue;
        String secondTipValue;
        String inviteValue;
        String thirdTipValue;
        int firstTipVisibility;
        String thirdActionTextValue;
        String secondActionTextValue;
        String fifthTipValue;
        String passwordValue;
        boolean thirdActionEnabledValue;
        BindingCommand linkCommand;
        String subtitleValue;
        int noticeVisibility;
        String switchedModeLabelValue;
        String submitTextValue;
        boolean showOptional;
        BindingCommand firstActionCommand;
        BindingCommand titleCommand;
        int emailVisibility;
        String confirmHintValue;
        String confirmValue;
        String phoneValue;
        String noticeValue;
        String emailHintValue;
        BindingCommand secondActionCommand;
        BindingCommand actionCommand;
        String passwordHintValue;
        String nicknameValue;
        int phoneCodeVisibility;
        String actionTitleValue;
        String emailValue;
        String firstActionTextValue;
        BindingCommand phoneCodeCommand;
        int extraVisibility;
        BindingCommand switchCommand;
        int defaultModeVisibility;
        int switchedModeVisibility;
        // 0x1fffffff covers bits 0 to 28: the 27 field bits, the view-model bit 0x8000000 and the
        // full-rebind bit 0x10000000. If none is set, the else branch leaves every value at its
        // default.
        if ((0x1fffffffL & dirtyFlags) != 0L) {
            // Each observable is checked against its own bit plus 0x18000000. For example,
            // 0x18000001 is true for a change of field 0, a new view model or a full rebind.
            long secondTipFlags = dirtyFlags & 0x18000001L;
            if (secondTipFlags != 0L) {
                ObservableBoolean secondTipVisibleField;
                if (viewModel != null) {
                    secondTipVisibleField = viewModel.accountErrorVisible;
                } else {
                    secondTipVisibleField = null;
                }
                // Re-registers local id 0 on the field now held by the model. Passing null when
                // there is no model leaves no field registered under this id, so a replaced
                // model's field no longer triggers rebinds.
                updateRegistration(0, secondTipVisibleField);
                boolean secondTipVisible;
                if (secondTipVisibleField != null) {
                    secondTipVisible = secondTipVisibleField.get();
                } else {
                    secondTipVisible = false;
                }
                if (secondTipFlags != 0L) {
                    // The recorded bit lies above bit 28, like every bit ORed in during this pass,
                    // so it can never make a later field-mask test true.
                    dirtyFlags |= secondTipVisible ? 70368744177664L : 35184372088832L;
                }
                if (!secondTipVisible) {
                    // A field that is missing or a view model that is null gives false, so this tip
                    // is hidden.
                    secondTipVisibility = View.GONE;
                } else {
                    secondTipVisibility = View.VISIBLE;
                }
            } else {
                // Placeholder only; textSix's setVisibility is gated by the same mask, so this
                // value is never applied.
                secondTipVisibility = 0;
            }
            if ((dirtyFlags & 0x18000002L) != 0L) {
                ObservableField<String> firstTipField;
                if (viewModel != null) {
                    firstTipField = viewModel.codeError;
                } else {
                    firstTipField = null;
                }
                updateRegistration(1, firstTipField);
                if (firstTipField != null) {
                    firstTipValue = firstTipField.get();
                } else {
                    firstTipValue = null;
                }
            } else {
                firstTipValue = null;
            }
            // These model properties are not observable, so they are re-read only when the
            // view-model or full-rebind bit is set. Changing one on the model alone does not
            // update the views until setViewModel or invalidateAll is called.
            long baseFlags = dirtyFlags & 0x18000000L;
            if (baseFlags != 0L) {
                boolean extraVisible;
                if (viewModel != null) {
                    titleValue = viewModel.title;
                    emailHintValue = viewModel.emailTipText;
                    linkCommand = viewModel.customerServiceCommand;
                    subtitleValue = viewModel.subtitleText;
                    // needSecondVerify later controls both layoutSecond and textTen through
                    // extraVisibility.
                    extraVisible = viewModel.needSecondVerify;
                    switchedModeLabelValue = viewModel.resendText;
                    secondActionCommand = viewModel.secondCodeCommand;
                    nicknameHintValue = viewModel.phoneTipText;
                    noticeValue = viewModel.bindSuccessHint;
                    switchCommand = viewModel.toggleTabsCommand;
                    submitTextValue = viewModel.confirmText;
                    phoneCodeCommand = viewModel.phoneCodeCommand;
                    // isFirstBind feeds both textSixteen's visibility and the hint and drawable
                    // choices further down.
                    noticeVisible = viewModel.isFirstBind;
                    // isPhoneMode decides which of editSecond and layoutFourth is shown, and which
                    // hint editFirst and editSixth receive.
                    showOptional = viewModel.isPhoneMode;
                    extraLabelValue = viewModel.maskedEmailLabel;
                    actionCommand = viewModel.selectCountryCommand;
                    backCommand = viewModel.backCommand;
                    submitCommand = viewModel.submitCommand;
                    passwordHintValue = viewModel.bindHintText;
                    // The same command is stored as both phoneCodeCommand and firstActionCommand,
                    // so clicks on phoneCodeLayout and on textOne run one command.
                    firstActionCommand = viewModel.phoneCodeCommand;
                    codeHintValue = viewModel.verifyHint;
                    titleCommand = viewModel.pasteEmailCodeCommand;
                    headerValue = viewModel.verifyTitle;
                    linkLabelValue = viewModel.verifyTip;
                    thirdActionCommand = viewModel.thirdCodeCommand;
                    defaultModeLabelValue = viewModel.emailLabelText;
                    confirmHintValue = viewModel.captchaHint;
                } else {
                    // Without a model, every label, hint and command is null and every flag is
                    // false, so the views are written with these empty values.
                    noticeVisible = false;
                    confirmHintValue = null;
                    noticeValue = null;
                    titleValue = null;
                    emailHintValue = null;
                    linkCommand = null;
                    subtitleValue = null;
                    extraVisible = false;
                    switchedModeLabelValue = null;
                    nicknameHintValue = null;
                    switchCommand = null;
                    submitTextValue = null;
                    phoneCodeCommand = null;
                    secondActionCommand = null;
                    showOptional = false;
                    extraLabelValue = null;
                    actionCommand = null;
                    backCommand = null;
                    submitCommand = null;
                    passwordHintValue = null;
                    firstActionCommand = null;
                    codeHintValue = null;
                    titleCommand = null;
                    headerValue = null;
                    linkLabelValue = null;
                    thirdActionCommand = null;
                    defaultModeLabelValue = null;
                }
                if (baseFlags != 0L) {
                    dirtyFlags |= extraVisible ? 72057594037927936L : 36028797018963968L;
                }
                // A true isFirstBind records 0x4000000000000; a false one records 0x2000000000000,
                // and that second bit is what lets the drawable be read further down.
                if ((dirtyFlags & 0x18000000L) != 0L) {
                    if (noticeVisible) {
                        dirtyFlags = dirtyFlags | 0x10000000000L | 0x4000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x8000000000L | 0x2000000000000L;
                    }
                }
                if ((dirtyFlags & 0x18000000L) != 0L) {
                    long optionalFlags;
                    long optionalHintFlag;
                    // A true isPhoneMode records 0x1000000000 and 0x400000000000000. These later
                    // let alternateHintValue be read and usePasswordHint be computed; a false
                    // isPhoneMode records neither.
                    if (showOptional) {
                        optionalFlags = dirtyFlags | 0x1000000000L | 0x100000000000L | 0x400000000000000L;
                        optionalHintFlag = 1152921504606846976L;
                    } else {
                        optionalFlags = dirtyFlags | 0x800000000L | 0x80000000000L | 0x200000000000000L;
                        optionalHintFlag = 576460752303423488L;
                    }
                    dirtyFlags = optionalFlags | optionalHintFlag;
                }
                // needSecondVerify true gives VISIBLE; false gives GONE, removing layoutSecond and
                // textTen from the layout.
                extraVisibility = extraVisible ? View.VISIBLE : View.GONE;
                noticeVisibility = noticeVisible ? View.VISIBLE : View.GONE;
                // The two visibilities are opposite. For isPhoneMode true, layoutFourth is VISIBLE
                // and editSecond is GONE; for false, the reverse.
                if (showOptional) {
                    optionalVisibility = View.VISIBLE;
                } else {
                    optionalVisibility = View.GONE;
                }
                if (showOptional) {
                    emailVisibility = View.GONE;
                } else {
                    emailVisibility = View.VISIBLE;
                }
            } else {
                // Placeholders for a pass that did not touch the plain properties. Every setter
                // that uses them sits under the same 0x18000000 test, so none is applied.
                noticeVisible = false;
                confirmHintValue = null;
                extraVisibility = 0;
                noticeValue = null;
                titleValue = null;
                emailHintValue = null;
                linkCommand = null;
                subtitleValue = null;
                noticeVisibility = 0;
                switchedModeLabelValue = null;
                nicknameHintValue = null;
                switchCommand = null;
                submitTextValue = null;
                phoneCodeCommand = null;
                secondActionCommand = null;
                showOptional = false;
                extraLabelValue = null;
                actionCommand = null;
                backCommand = null;
                submitCommand = null;
                passwordHintValue = null;
                firstActionCommand = null;
                codeHintValue = null;
                titleCommand = null;
                headerValue = null;
                linkLabelValue = null;
                thirdActionCommand = null;
                defaultModeLabelValue = null;
                optionalVisibility = 0;
                emailVisibility = 0;
            }
            // Local id 2 (depthText) supplies powerfulEdit's text. It is the same field
            // confirmTextListener writes into.
            if ((dirtyFlags & 0x18000004L) != 0L) {
                ObservableField<String> confirmField;
                if (viewModel != null) {
                    confirmField = viewModel.depthText;
                } else {
                    confirmField = null;
                }
                updateRegistration(2, confirmField);
                if (confirmField != null) {
                    confirmValue = confirmField.get();
                } else {
                    confirmValue = null;
                }
            } else {
                confirmValue = null;
            }
            // Local id 3 (secondCodeEnabled); a missing model or field gives false, which disables
            // textThree.
            if ((dirtyFlags & 0x18000008L) != 0L) {
                ObservableBoolean secondActionEnabledField;
                if (viewModel != null) {
                    secondActionEnabledField = viewModel.secondCodeEnabled;
                } else {
                    secondActionEnabledField = null;
                }
                updateRegistration(3, secondActionEnabledField);
                if (secondActionEnabledField != null) {
                    secondActionEnabledValue = secondActionEnabledField.get();
                } else {
                    secondActionEnabledValue = false;
                }
            } else {
                secondActionEnabledValue = false;
            }
            // Local id 4 (emailVerifyErrorVisible) decides whether textFifteen is shown.
            long fifthTipFlags = dirtyFlags & 0x18000010L;
            if (fifthTipFlags != 0L) {
                ObservableBoolean fifthTipVisibleField;
                if (viewModel != null) {
                    fifthTipVisibleField = viewModel.emailVerifyErrorVisible;
                } else {
                    fifthTipVisibleField = null;
                }
                updateRegistration(4, fifthTipVisibleField);
                boolean fifthTipVisible;
                if (fifthTipVisibleField != null) {
                    fifthTipVisible = fifthTipVisibleField.get();
                } else {
                    fifthTipVisible = false;
                }
                if (fifthTipFlags != 0L) {
                    dirtyFlags |= fifthTipVisible ? 4503599627370496L : 2251799813685248L;
                }
                if (!fifthTipVisible) {
                    fifthTipVisibility = View.GONE;
                } else {
                    fifthTipVisibility = View.VISIBLE;
                }
            } else {
                fifthTipVisibility = 0;
            }
            // Local id 5 (submitEnabled) drives both the enabled state and the alpha of
            // textThirteen.
            long submitFlags = dirtyFlags & 0x18000020L;
            if (submitFlags != 0L) {
                ObservableBoolean submitEnabledField;
                if (viewModel != null) {
                    submitEnabledField = viewModel.submitEnabled;
                } else {
                    submitEnabledField = null;
                }
                updateRegistration(5, submitEnabledField);
                if (submitEnabledField != null) {
                    submitEnabledValue = submitEnabledField.get();
                } else {
                    submitEnabledValue = false;
                }
                if (submitFlags != 0L) {
                    dirtyFlags |= submitEnabledValue ? 17179869184L : 8589934592L;
                }
                // An enabled submit gives alpha 1.0. A disabled one, including a missing model or
                // field, gives 0.25, so the button is drawn dimmed.
                submitAlpha = submitEnabledValue ? 1.0F : 0.25F;
            } else {
                submitEnabledValue = false;
            }
            // Local id 6 (captchaVisible) decides whether textTwelve is shown.
            long thirdTipFlags = dirtyFlags & 0x18000040L;
            if (thirdTipFlags != 0L) {
                ObservableBoolean thirdTipVisibleField;
                if (viewModel != null) {
                    thirdTipVisibleField = viewModel.captchaVisible;
                } else {
                    thirdTipVisibleField = null;
                }
                updateRegistration(6, thirdTipVisibleField);
                boolean thirdTipVisible;
                if (thirdTipVisibleField != null) {
                    thirdTipVisible = thirdTipVisibleField.get();
                } else {
                    thirdTipVisible = false;
                }
                if (thirdTipFlags != 0L) {
                    dirtyFlags |= thirdTipVisible ? 4611686018427387904L : 2305843009213693952L;
                }
                if (!thirdTipVisible) {
                    thirdTipVisibility = View.GONE;
                } else {
                    thirdTipVisibility = View.VISIBLE;
                }
            } else {
                thirdTipVisibility = 0;
            }
            // Local id 7 (emailAddress) supplies editSecond's text, the field emailTextListener
            // writes into.
            if ((dirtyFlags & 0x18000080L) != 0L) {
                ObservableField<String> emailField;
                if (viewModel != null) {
                    emailField = viewModel.emailAddress;
                } else {
                    emailField = null;
                }
                updateRegistration(7, emailField);
                if (emailField != null) {
                    emailValue = emailField.get();
                } else {
                    emailValue = null;
                }
            } else {
                emailValue = null;
            }
            // Local id 8 (phoneNumber) supplies editFifth's text, the field nicknameTextListener
            // writes into.
            if ((dirtyFlags & 0x18000100L) != 0L) {
                ObservableField<String> nicknameField;
                if (viewModel != null) {
                    nicknameField = viewModel.phoneNumber;
                } else {
                    nicknameField = null;
                }
                updateRegistration(8, nicknameField);
                if (nicknameField != null) {
                    nicknameValue = nicknameField.get();
                } else {
                    nicknameValue = null;
                }
            } else {
                nicknameValue = null;
            }
            // Local id 9 (firstCodeText) supplies textOne's label.
            if ((dirtyFlags & 0x18000200L) != 0L) {
                ObservableField<String> firstActionTextField;
                if (viewModel != null) {
                    firstActionTextField = viewModel.firstCodeText;
                } else {
                    firstActionTextField = null;
                }
                updateRegistration(9, firstActionTextField);
                if (firstActionTextField != null) {
                    firstActionTextValue = firstActionTextField.get();
                } else {
                    firstActionTextValue = null;
                }
            } else {
                firstActionTextValue = null;
            }
            // Local id 10 (tabsExpanded) decides whether phoneCodeLayout is shown.
            long phoneCodeFlags = dirtyFlags & 0x18000400L;
            if (phoneCodeFlags != 0L) {
                ObservableBoolean phoneCodeVisibleField;
                if (viewModel != null) {
                    phoneCodeVisibleField = viewModel.tabsExpanded;
                } else {
                    phoneCodeVisibleField = null;
                }
                updateRegistration(10, phoneCodeVisibleField);
                boolean phoneCodeVisible;
                if (phoneCodeVisibleField != null) {
                    phoneCodeVisible = phoneCodeVisibleField.get();
                } else {
                    phoneCodeVisible = false;
                }
                if (phoneCodeFlags != 0L) {
                    dirtyFlags |= phoneCodeVisible ? 4398046511104L : 2199023255552L;
                }
                if (!phoneCodeVisible) {
                    phoneCodeVisibility = View.GONE;
                } else {
                    phoneCodeVisibility = View.VISIBLE;
                }
            } else {
                phoneCodeVisibility = 0;
            }
            // Local id 11 (tipText) supplies textTwelve's text. Its visibility comes separately
            // from captchaVisible.
            if ((0x18000800L & dirtyFlags) != 0L) {
                ObservableField<String> thirdTipField;
                if (viewModel != null) {
                    thirdTipField = viewModel.tipText;
                } else {
                    thirdTipField = null;
                }
                updateRegistration(11, thirdTipField);
                if (thirdTipField != null) {
                    thirdTipValue = thirdTipField.get();
                } else {
                    thirdTipValue = null;
                }
            } else {
                thirdTipValue = null;
            }
            // Local id 12 (emailVerifyCode) supplies editFourth's text, the field codeTextListener
            // writes into.
            if ((dirtyFlags & 0x18001000L) != 0L) {
                ObservableField<String> codeField;
                if (viewModel != null) {
                    codeField = viewModel.emailVerifyCode;
                } else {
                    codeField = null;
                }
                updateRegistration(12, codeField);
                if (codeField != null) {
                    codeValue = codeField.get();
                } else {
                    codeValue = null;
                }
            } else {
                codeValue = null;
            }
            // Local id 13 (accountError) supplies textSix's text, shown or hidden by
            // accountErrorVisible.
            if ((dirtyFlags & 0x18002000L) != 0L) {
                ObservableField<String> secondTipField;
                if (viewModel != null) {
                    secondTipField = viewModel.accountError;
                } else {
                    secondTipField = null;
                }
                updateRegistration(13, secondTipField);
                if (secondTipField != null) {
                    secondTipValue = secondTipField.get();
                } else {
                    secondTipValue = null;
                }
            } else {
                secondTipValue = null;
            }
            // Local id 14 (verifyCode) supplies editSixth's text, the field inviteTextListener
            // writes into.
            if ((dirtyFlags & 0x18004000L) != 0L) {
                ObservableField<String> inviteField;
                if (viewModel != null) {
                    inviteField = viewModel.verifyCode;
                } else {
                    inviteField = null;
                }
                updateRegistration(14, inviteField);
                if (inviteField != null) {
                    inviteValue = inviteField.get();
                } else {
                    inviteValue = null;
                }
            } else {
                inviteValue = null;
            }
            // Local id 15 (phoneVerifyCode) supplies editFirst's text, the field phoneTextListener
            // writes into.
            if ((dirtyFlags & 0x18008000L) != 0L) {
                ObservableField<String> phoneField;
                if (viewModel != null) {
                    phoneField = viewModel.phoneVerifyCode;
                } else {
                    phoneField = null;
                }
                updateRegistration(15, phoneField);
                if (phoneField != null) {
                    phoneValue = phoneField.get();
                } else {
                    phoneValue = null;
                }
            } else {
                phoneValue = null;
            }
            // Local id 16 (codeErrorVisible) decides whether textTwo is shown.
            long firstTipFlags = dirtyFlags & 0x18010000L;
            if (firstTipFlags != 0L) {
                ObservableBoolean firstTipVisibleField;
                if (viewModel != null) {
                    firstTipVisibleField = viewModel.codeErrorVisible;
                } else {
                    firstTipVisibleField = null;
                }
                updateRegistration(16, firstTipVisibleField);
                boolean firstTipVisible;
                if (firstTipVisibleField != null) {
                    firstTipVisible = firstTipVisibleField.get();
                } else {
                    firstTipVisible = false;
                }
                if (firstTipFlags != 0L) {
                    dirtyFlags |= firstTipVisible ? 1073741824L : 536870912L;
                }
                if (!firstTipVisible) {
                    firstTipVisibility = View.GONE;
                } else {
                    firstTipVisibility = View.VISIBLE;
                }
            } else {
                firstTipVisibility = 0;
            }
            // Local id 17 (secondVerifyCode) supplies editThird's text, the field
            // passwordTextListener writes into.
            if ((dirtyFlags & 0x18020000L) != 0L) {
                ObservableField<String> passwordField;
                if (viewModel != null) {
                    passwordField = viewModel.secondVerifyCode;
                } else {
                    passwordField = null;
                }
                updateRegistration(17, passwordField);
                if (passwordField != null) {
                    passwordValue = passwordField.get();
                } else {
                    passwordValue = null;
                }
            } else {
                passwordValue = null;
            }
            // Local id 18 (thirdCodeText) supplies textFour's label.
            if ((dirtyFlags & 0x18040000L) != 0L) {
                ObservableField<String> thirdActionTextField;
                if (viewModel != null) {
                    thirdActionTextField = viewModel.thirdCodeText;
                } else {
                    thirdActionTextField = null;
                }
                updateRegistration(18, thirdActionTextField);
                if (thirdActionTextField != null) {
                    thirdActionTextValue = thirdActionTextField.get();
                } else {
                    thirdActionTextValue = null;
                }
            } else {
                thirdActionTextValue = null;
            }
            // Local id 19 (secondCodeText) supplies textThree's label.
            if ((dirtyFlags & 0x18080000L) != 0L) {
                ObservableField<String> secondActionTextField;
                if (viewModel != null) {
                    secondActionTextField = viewModel.secondCodeText;
                } else {
                    secondActionTextField = null;
                }
                updateRegistration(19, secondActionTextField);
                if (secondActionTextField != null) {
                    secondActionTextValue = secondActionTextField.get();
                } else {
                    secondActionTextValue = null;
                }
            } else {
                secondActionTextValue = null;
            }
            // Local id 20 (phoneCountryCode) supplies actionText's text.
            if ((dirtyFlags & 0x18100000L) != 0L) {
                ObservableField<String> actionTitleField;
                if (viewModel != null) {
                    actionTitleField = viewModel.phoneCountryCode;
                } else {
                    actionTitleField = null;
                }
                updateRegistration(20, actionTitleField);
                if (actionTitleField != null) {
                    actionTitleValue = actionTitleField.get();
                } else {
                    actionTitleValue = null;
                }
            } else {
                actionTitleValue = null;
            }
            // Local id 21 (emailVerifyError) supplies textFifteen's text.
            if ((dirtyFlags & 0x18200000L) != 0L) {
                ObservableField<String> fifthTipField;
                if (viewModel != null) {
                    fifthTipField = viewModel.emailVerifyError;
                } else {
                    fifthTipField = null;
                }
                updateRegistration(21, fifthTipField);
                if (fifthTipField != null) {
                    fifthTipValue = fifthTipField.get();
                } else {
                    fifthTipValue = null;
                }
            } else {
                fifthTipValue = null;
            }
            // Local id 22 (isEmailVerifyMode) produces two opposite visibilities from one boolean.
            long switchedModeFlags = dirtyFlags & 0x18400000L;
            if (switchedModeFlags != 0L) {
                ObservableBoolean switchedModeField;
                if (viewModel != null) {
                    switchedModeField = viewModel.isEmailVerifyMode;
                } else {
                    switchedModeField = null;
                }
                updateRegistration(22, switchedModeField);
                boolean switchedMode;
                if (switchedModeField != null) {
                    switchedMode = switchedModeField.get();
                } else {
                    switchedMode = false;
                }
                if (switchedModeFlags != 0L) {
                    long modeFlags;
                    long modeExtraFlag;
                    if (switchedMode) {
                        modeFlags = dirtyFlags | 0x100000000L;
                        modeExtraFlag = 274877906944L;
                    } else {
                        modeFlags = dirtyFlags | 0x80000000L;
                        modeExtraFlag = 137438953472L;
                    }
                    dirtyFlags = modeFlags | modeExtraFlag;
                }
                // For isEmailVerifyMode true, layoutFirst and textEight become GONE while
                // layoutThird and textNine become VISIBLE. False, or a missing model, gives the
                // reverse.
                if (switchedMode) {
                    defaultModeVisibility = View.GONE;
                } else {
                    defaultModeVisibility = View.VISIBLE;
                }
                if (switchedMode) {
                    switchedModeVisibility = View.VISIBLE;
                } else {
                    switchedModeVisibility = View.GONE;
                }
            } else {
                switchedModeVisibility = 0;
                defaultModeVisibility = 0;
            }
            // Local id 23 (thirdCodeEnabled) supplies textFour's enabled state.
            if ((dirtyFlags & 0x18800000L) != 0L) {
                ObservableBoolean thirdActionEnabledField;
                if (viewModel != null) {
                    thirdActionEnabledField = viewModel.thirdCodeEnabled;
                } else {
                    thirdActionEnabledField = null;
                }
                updateRegistration(23, thirdActionEnabledField);
                if (thirdActionEnabledField != null) {
                    thirdActionEnabledValue = thirdActionEnabledField.get();
                } else {
                    thirdActionEnabledValue = false;
                }
            } else {
                thirdActionEnabledValue = false;
            }
            // Local id 24 (phoneVerifyErrorVisible); the mask is 0x1000000 | 0x18000000 =
            // 0x19000000.
            long fourthTipFlags = dirtyFlags & 0x19000000L;
            if (fourthTipFlags != 0L) {
                ObservableBoolean fourthTipVisibleField;
                if (viewModel != null) {
                    fourthTipVisibleField = viewModel.phoneVerifyErrorVisible;
                } else {
                    fourthTipVisibleField = null;
                }
                updateRegistration(24, fourthTipVisibleField);
                boolean fourthTipVisible;
                if (fourthTipVisibleField != null) {
                    fourthTipVisible = fourthTipVisibleField.get();
                } else {
                    fourthTipVisible = false;
                }
                if (fourthTipFlags != 0L) {
                    dirtyFlags |= fourthTipVisible ? 281474976710656L : 140737488355328L;
                }
                if (!fourthTipVisible) {
                    fourthTipVisibility = View.GONE;
                } else {
                    fourthTipVisibility = View.VISIBLE;
                }
            } else {
                fourthTipVisibility = 0;
            }
            // Local id 25 (phoneVerifyError); the mask is 0x2000000 | 0x18000000 = 0x1a000000.
            if ((0x1a000000L & dirtyFlags) != 0L) {
                ObservableField<String> fourthTipField;
                if (viewModel != null) {
                    fourthTipField = viewModel.phoneVerifyError;
                } else {
                    fourthTipField = null;
                }
                updateRegistration(25, fourthTipField);
                if (fourthTipField != null) {
                    fourthTipValue = fourthTipField.get();
                } else {
                    fourthTipValue = null;
                }
            } else {
                fourthTipValue = null;
            }
            // Local id 26 (firstCodeEnabled); the mask is 0x4000000 | 0x18000000 = 0x1c000000.
            if ((0x1c000000L & dirtyFlags) != 0L) {
                ObservableBoolean firstActionEnabledField;
                if (viewModel != null) {
                    firstActionEnabledField = viewModel.firstCodeEnabled;
                } else {
                    firstActionEnabledField = null;
                }
                updateRegistration(26, firstActionEnabledField);
                if (firstActionEnabledField != null) {
                    firstActionEnabledValue = firstActionEnabledField.get();
                } else {
                    firstActionEnabledValue = false;
                }
            } else {
                firstActionEnabledValue = false;
            }
        } else {
            // Nothing relevant is dirty, so the defaults stay. Every view write below is gated by
            // a mask that is also clear, so none of them reaches a view.
            submitAlpha = 0.0F;
            noticeVisible = false;
            codeHintValue = null;
            nicknameHintValue = null;
            backCommand = null;
            passwordHintValue = null;
            emailHintValue = null;
            titleValue = null;
            phoneCodeCommand = null;
            subtitleValue = null;
            titleCommand = null;
            emailVisibility = 0;
            confirmHintValue = null;
            secondActionEnabledValue = false;
            firstTipVisibility = 0;
            firstActionTextValue = null;
            switchedModeVisibility = 0;
            defaultModeVisibility = 0;
            actionTitleValue = null;
            phoneCodeVisibility = 0;
            confirmValue = null;
            inviteValue = null;
            nicknameValue = null;
            codeValue = null;
            passwordValue = null;
            emailValue = null;
            phoneValue = null;
            noticeVisibility = 0;
            noticeValue = null;
            submitTextValue = null;
            showOptional = false;
            switchedModeLabelValue = null;
            switchCommand = null;
            linkCommand = null;
            secondActionCommand = null;
            firstActionCommand = null;
            extraVisibility = 0;
            actionCommand = null;
            secondActionTextValue = null;
            thirdActionEnabledValue = false;
            thirdActionTextValue = null;
            secondTipValue = null;
            fourthTipValue = null;
            submitEnabledValue = false;
            fifthTipValue = null;
            fifthTipVisibility = 0;
            firstActionEnabledValue = false;
            thirdTipValue = null;
            thirdTipVisibility = 0;
            secondTipVisibility = 0;
            firstTipValue = null;
            extraLabelValue = null;
            submitCommand = null;
            headerValue = null;
            linkLabelValue = null;
            thirdActionCommand = null;
            defaultModeLabelValue = null;
            optionalVisibility = 0;
            fourthTipVisibility = 0;
        }
        // The hint choice for editFirst and editSixth starts here. Only isPhoneMode true together
        // with isFirstBind false gives usePasswordHint true.
        boolean usePasswordHint;
        if ((dirtyFlags & 0x400000000000000L) != 0L) {
            usePasswordHint = !noticeVisible;
        } else {
            usePasswordHint = false;
        }
        String alternateHintValue;
        // verifyHint is read here only in phone mode with a model present; otherwise
        // alternateHintValue stays null.
        if ((dirtyFlags & 0x1000000000L) != 0L && viewModel != null) {
            alternateHintValue = viewModel.verifyHint;
        } else {
            alternateHintValue = null;
        }
        Drawable defaultModeDrawable;
        // The drawable is read only when noticeVisible was false. It is nulled again right after,
        // so a visible notice always removes the drawable from textEight.
        if ((dirtyFlags & 0x2000000000000L) != 0L && viewModel != null) {
            defaultModeDrawable = viewModel.iconDrawable;
        } else {
            defaultModeDrawable = null;
        }
        // Hints are recomputed only when the plain properties were re-read in this pass. Otherwise
        // sixthHintValue and the drawable are null and are not applied.
        long hintFlags = dirtyFlags & 0x18000000L;
        String sixthHintValue;
        if (hintFlags != 0L) {
            // editSixth gets verifyHint in phone mode and bindHintText otherwise. For example,
            // isPhoneMode false gives bindHintText.
            sixthHintValue = showOptional ? alternateHintValue : passwordHintValue;
            if (noticeVisible) {
                defaultModeDrawable = null;
            }
            if (!showOptional) {
                // Outside phone mode usePasswordHint is already false; this keeps the bit chosen
                // below consistent with that.
                usePasswordHint = false;
            }
            if (hintFlags != 0L) {
                if (usePasswordHint) {
                    dirtyFlags |= 0x40000000000000L;
                } else {
                    dirtyFlags |= 0x20000000000000L;
                }
            }
        } else {
            sixthHintValue = null;
            defaultModeDrawable = null;
            usePasswordHint = false;
        }
        // When usePasswordHint is false (bit 0x20000000000000), editFirst gets verifyHint from the
        // model. Otherwise it starts from alternateHintValue and is replaced just below.
        String firstHintValue = (dirtyFlags & 0x20000000000000L) != 0L && viewModel != null
                ? viewModel.verifyHint : alternateHintValue;
        long bindFlags = dirtyFlags & 0x18000000L;
        if (bindFlags != 0L) {
            if (usePasswordHint) {
                // Worked case: isPhoneMode true and isFirstBind false give editFirst bindHintText
                // and editSixth verifyHint. isPhoneMode false gives editFirst verifyHint and
                // editSixth bindHintText.
                firstHintValue = passwordHintValue;
            }
        } else {
            firstHintValue = null;
        }
        // Writes every value taken from the plain model properties. It runs only on a new view
        // model or a full rebind, matching when those values were read.
        if (bindFlags != 0L) {
            this.editFirst.setHint(firstHintValue);
            this.editSecond.setHint(emailHintValue);
            this.editSecond.setVisibility(emailVisibility);
            this.editThird.setHint(passwordHintValue);
            this.editFourth.setHint(codeHintValue);
            this.editFifth.setHint(nicknameHintValue);
            this.editSixth.setHint(sixthHintValue);
            this.powerfulEdit.setHint(confirmHintValue);
            // Click bindings are replaced on each such pass, so a new model's commands take over
            // from the old ones.
            ViewAdapter.onClickCommand(this.logoImage, backCommand, false);
            TextViewBindingAdapter.setText(this.titleText, titleValue);
            ViewAdapter.onClickCommand(this.titleText, titleCommand, false);
            TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
            ViewAdapter.onClickCommand(this.phoneCodeLayout, phoneCodeCommand, false);
            ViewAdapter.onClickCommand(this.actionText, actionCommand, false);
            this.layoutSecond.setVisibility(extraVisibility);
            this.layoutFourth.setVisibility(optionalVisibility);
            ViewAdapter.onClickCommand(this.textOne, firstActionCommand, false);
            ViewAdapter.onClickCommand(this.textThree, secondActionCommand, false);
            ViewAdapter.onClickCommand(this.textFour, thirdActionCommand, false);
            TextViewBindingAdapter.setText(this.textFive, linkLabelValue);
            ViewAdapter.onClickCommand(this.textFive, linkCommand, false);
            TextViewBindingAdapter.setText(this.textSeven, headerValue);
            // Drawable and label are set together. isFirstBind true yields a null drawable, and
            // false yields the model's iconDrawable.
            TextViewBindingAdapter.setDrawableStart(this.textEight, defaultModeDrawable);
            TextViewBindingAdapter.setText(this.textEight, defaultModeLabelValue);
            // textEight and textNine share switchCommand. Only one of them is visible at a time,
            // chosen by isEmailVerifyMode.
            ViewAdapter.onClickCommand(this.textEight, switchCommand, false);
            TextViewBindingAdapter.setText(this.textNine, switchedModeLabelValue);
            ViewAdapter.onClickCommand(this.textNine, switchCommand, false);
            TextViewBindingAdapter.setText(this.textTen, extraLabelValue);
            this.textTen.setVisibility(extraVisibility);
            // textEleven shows captchaHint, the same text used as powerfulEdit's hint.
            TextViewBindingAdapter.setText(this.textEleven, confirmHintValue);
            TextViewBindingAdapter.setText(this.textThirteen, submitTextValue);
            ViewAdapter.onClickCommand(this.textThirteen, submitCommand, false);
            TextViewBindingAdapter.setText(this.textSixteen, noticeValue);
            // textSixteen is shown only when isFirstBind is true.
            this.textSixteen.setVisibility(noticeVisibility);
        }
        // Each edit field's text is rewritten only for its own field bit or a model-wide change,
        // so typing into one field does not reset the others.
        if ((dirtyFlags & 0x18008000L) != 0L) {
            TextViewBindingAdapter.setText(this.editFirst, phoneValue);
        }
        // Runs only on the full-rebind bit, that is from the constructor or invalidateAll, not on
        // setViewModel. The listeners look the model up on each call, so they need no reinstall
        // when it changes.
        if ((dirtyFlags & 0x10000000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.editFirst, null, null, null, phoneTextListener);
            TextViewBindingAdapter.setTextWatcher(this.editSecond, null, null, null, emailTextListener);
            TextViewBindingAdapter.setTextWatcher(this.editThird, null, null, null, passwordTextListener);
            TextViewBindingAdapter.setTextWatcher(this.editFourth, null, null, null, codeTextListener);
            TextViewBindingAdapter.setTextWatcher(this.editFifth, null, null, null, nicknameTextListener);
            TextViewBindingAdapter.setTextWatcher(this.editSixth, null, null, null, inviteTextListener);
            TextViewBindingAdapter.setTextWatcher(this.powerfulEdit, null, null, null, confirmTextListener);
            // The RecyclerView gets a linear layout manager and a horizontal line manager here,
            // once per full rebind.
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x18000080L) != 0L) {
            TextViewBindingAdapter.setText(this.editSecond, emailValue);
        }
        if ((dirtyFlags & 0x18020000L) != 0L) {
            TextViewBindingAdapter.setText(this.editThird, passwordValue);
        }
        if ((dirtyFlags & 0x18001000L) != 0L) {
            TextViewBindingAdapter.setText(this.editFourth, codeValue);
        }
        if ((dirtyFlags & 0x18000100L) != 0L) {
            TextViewBindingAdapter.setText(this.editFifth, nicknameValue);
        }
        if ((dirtyFlags & 0x18004000L) != 0L) {
            TextViewBindingAdapter.setText(this.editSixth, inviteValue);
        }
        if ((dirtyFlags & 0x18000004L) != 0L) {
            TextViewBindingAdapter.setText(this.powerfulEdit, confirmValue);
        }
        // tabsExpanded true shows phoneCodeLayout; false or a missing model hides it with GONE.
        if ((dirtyFlags & 0x18000400L) != 0L) {
            this.phoneCodeLayout.setVisibility(phoneCodeVisibility);
        }
        if ((dirtyFlags & 0x18100000L) != 0L) {
            TextViewBindingAdapter.setText(this.actionText, actionTitleValue);
        }
        // Applies the pair of opposite visibilities computed from isEmailVerifyMode to all four
        // views at once.
        if ((dirtyFlags & 0x18400000L) != 0L) {
            this.layoutFirst.setVisibility(defaultModeVisibility);
            this.layoutThird.setVisibility(switchedModeVisibility);
            this.textEight.setVisibility(defaultModeVisibility);
            this.textNine.setVisibility(switchedModeVisibility);
        }
        // The mask 0x1c000000 is field 26's bit plus the model and rebind bits.
        if ((dirtyFlags & 0x1c000000L) != 0L) {
            this.textOne.setEnabled(firstActionEnabledValue);
        }
        if ((dirtyFlags & 0x18000200L) != 0L) {
            TextViewBindingAdapter.setText(this.textOne, firstActionTextValue);
        }
        if ((dirtyFlags & 0x18000002L) != 0L) {
            TextViewBindingAdapter.setText(this.textTwo, firstTipValue);
        }
        if ((dirtyFlags & 0x18010000L) != 0L) {
            this.textTwo.setVisibility(firstTipVisibility);
        }
        if ((dirtyFlags & 0x18000008L) != 0L) {
            this.textThree.setEnabled(secondActionEnabledValue);
        }
        if ((dirtyFlags & 0x18080000L) != 0L) {
            TextViewBindingAdapter.setText(this.textThree, secondActionTextValue);
        }
        if ((dirtyFlags & 0x18800000L) != 0L) {
            this.textFour.setEnabled(thirdActionEnabledValue);
        }
        if ((dirtyFlags & 0x18040000L) != 0L) {
            TextViewBindingAdapter.setText(this.textFour, thirdActionTextValue);
        }
        if ((dirtyFlags & 0x18002000L) != 0L) {
            TextViewBindingAdapter.setText(this.textSix, secondTipValue);
        }
        if ((dirtyFlags & 0x18000001L) != 0L) {
            this.textSix.setVisibility(secondTipVisibility);
        }
        if ((dirtyFlags & 0x18000800L) != 0L) {
            TextViewBindingAdapter.setText(this.textTwelve, thirdTipValue);
        }
        if ((dirtyFlags & 0x18000040L) != 0L) {
            this.textTwelve.setVisibility(thirdTipVisibility);
        }
        if ((dirtyFlags & 0x18000020L) != 0L) {
            // View.setAlpha exists from API level 11, so on older builds only the enabled state
            // changes.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.textThirteen.setAlpha(submitAlpha);
            }
            // The enabled state is set together with the alpha, so a dimmed button also ignores
            // clicks.
            this.textThirteen.setEnabled(submitEnabledValue);
        }
        if ((dirtyFlags & 0x1a000000L) != 0L) {
            TextViewBindingAdapter.setText(this.textFourteen, fourthTipValue);
        }
        if ((dirtyFlags & 0x19000000L) != 0L) {
            this.textFourteen.setVisibility(fourthTipVisibility);
        }
        if ((dirtyFlags & 0x18200000L) != 0L) {
            TextViewBindingAdapter.setText(this.textFifteen, fifthTipValue);
        }
        if ((dirtyFlags & 0x18000010L) != 0L) {
            this.textFifteen.setVisibility(fifthTipVisibility);
        }
    }

    /**
     * True while any bit is set, including a full-rebind or view-model bit that has not yet been
     * processed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Assigns rather than ORs the flags. That is enough because 0x10000000 is in every mask, so
     * the next pass recomputes every value and reinstalls the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10000000L;
        }
        requestRebind();
    }

}
