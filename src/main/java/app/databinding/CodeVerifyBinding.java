/*
 * Keeps a verification form's views in step with a VerifyViewModel, in both directions. The
 * model's observable strings and booleans fill four edit texts and a set of labels and layouts
 * with text, hints, visibility, enabled state and click commands. Text typed into the four edit
 * texts flows back through four inverse listeners into the model's codeInput, phoneCode, emailCode
 * and passkeyCode fields. Every change, whether a new view model, a field notification or
 * invalidateAll, only sets bits in mDirtyFlags under a lock and asks for a rebind. executeBindings
 * then takes and clears those bits, recomputes only the values whose bits are set, and writes them
 * to the views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.passkey2.VerifyViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.ClearNormalEditText;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class CodeVerifyBinding extends FormBinding3 {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has no nested bindings
     * to build.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 23 to 32 of the objects array built by mapBindings; these views have
     * ids but no bound expressions, and several are passed to the parent constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes = null;
        // For example, the view with id tv_title lands in objects[23], which the private
        // constructor passes to FormBinding3 as a TextView.
        sViewsWithIds.put(R.id.tv_title, 23);
        sViewsWithIds.put(R.id.lly_contain, 24);
        sViewsWithIds.put(R.id.lly_code, 25);
        sViewsWithIds.put(R.id.tv_sms_title, 26);
        sViewsWithIds.put(R.id.lly_sms_code, 27);
        sViewsWithIds.put(R.id.tv_email_title, 28);
        sViewsWithIds.put(R.id.lly_email_code, 29);
        sViewsWithIds.put(R.id.tv_google, 30);
        sViewsWithIds.put(R.id.tv_title_list, 31);
        sViewsWithIds.put(R.id.tv_line, 32);
    }

    /**
     * Taken from objects[0], the layout root; it is only stored and untagged, and no binding
     * writes to it.
     */
    @NonNull
    private final ScrollView scrollRoot;
    /**
     * Taken from objects[17]; it shows the view model's noticeText and runs togglePasswordCommand
     * on click, both set only when the view model or a full rebind is pending.
     */
    @NonNull
    private final TextView mboundView17;
    /**
     * Taken from objects[2]; its visibility follows the needsCode observable.
     */
    @NonNull
    private final ConstraintLayout mboundView2;
    /**
     * Taken from objects[20]; its visibility follows showOptions, and a click runs
     * hideOptionsCommand.
     */
    @NonNull
    private final RelativeLayout mboundView20;
    /**
     * Taken from objects[8]; its visibility follows needsDualCode.
     */
    @NonNull
    private final ConstraintLayout mboundView8;

    /**
     * Copies etFirst's current text into the view model's codeInput. It is attached by
     * setTextWatcher only during a full rebind.
     */
    private InverseBindingListener callbackC = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the text as a String at the moment of the change, after the edit text has
            // already updated.
            String value = TextViewBindingAdapter.getTextString(CodeVerifyBinding.this.etFirst);
            VerifyViewModel viewModel = CodeVerifyBinding.this.mViewModel;
            // With no view model bound, the typed text is dropped and the view keeps it, but
            // nothing is stored.
            boolean flag = viewModel != null;
            if (flag) {
                ObservableField<String> str = viewModel.codeInput;
                // A view model whose codeInput field is null is also skipped, so the listener
                // never throws on a half-built model.
                if (str != null) {
                    // Setting the field notifies its observers, including this binding under local
                    // id 3; the rebind then calls setText with the same string, which the adapter
                    // leaves alone when the text is unchanged, so the round trip does not loop.
                    str.set(value);
                }
            }
        }
    };

    /**
     * Same pattern as callbackC, but copies etSecond's text into the view model's phoneCode, which
     * this binding observes under local id 0.
     */
    private InverseBindingListener callbackD = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(CodeVerifyBinding.this.etSecond);
            VerifyViewModel viewModel = CodeVerifyBinding.this.mViewModel;
            boolean flag = viewModel != null;
            if (flag) {
                ObservableField<String> str = viewModel.phoneCode;
                if (str != null) {
                    str.set(value);
                }
            }
        }
    };

    /**
     * Same pattern, copying etThird's text into emailCode, which this binding observes under local
     * id 2.
     */
    private InverseBindingListener callbackE = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(CodeVerifyBinding.this.etThird);
            VerifyViewModel viewModel = CodeVerifyBinding.this.mViewModel;
            boolean flag = viewModel != null;
            if (flag) {
                ObservableField<String> str = viewModel.emailCode;
                if (str != null) {
                    str.set(value);
                }
            }
        }
    };

    /**
     * Same pattern, copying etFourth's text into passkeyCode, which this binding observes under
     * local id 18.
     */
    private InverseBindingListener callbackF = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(CodeVerifyBinding.this.etFourth);
            VerifyViewModel viewModel = CodeVerifyBinding.this.mViewModel;
            boolean flag = viewModel != null;
            if (flag) {
                ObservableField<String> str = viewModel.passkeyCode;
                if (str != null) {
                    str.set(value);
                }
            }
        }
    };

    /**
     * Bit set of pending work, read and written only under synchronized(this). It starts with all
     * bits set, but the constructor's invalidateAll replaces that with the single full-rebind bit
     * 0x8000000.
     */
    private long mDirtyFlags = -1;

    /**
     * Entry point used when inflating or binding an existing view: it collects the tagged and
     * id-mapped views, then hands them to the private constructor.
     */
    public CodeVerifyBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds an array of 33 slots: 0 to 22 for views tagged for binding and 23 to 32 for the
        // ids registered in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to its view type and passes them to FormBinding3 in the order its
     * constructor declares; a layout whose view types differ would fail here with a
     * ClassCastException.
     */
    private CodeVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // 26 is the number of observable local field ids, 0 to 25, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 26
                , (ConstraintLayout) objects[15]
                , (ClearNormalEditText) objects[5]
                , (ClearNormalEditText) objects[10]
                , (ClearNormalEditText) objects[13]
                , (ClearNormalEditText) objects[16]
                , (LinearLayoutCompat) objects[25]
                , (LinearLayout) objects[24]
                , (LinearLayoutCompat) objects[29]
                , (LinearLayoutCompat) objects[27]
                , (RecyclerView) objects[22]
                , (TextView) objects[12], (TextView) objects[1]
                , (TextView) objects[21], (TextView) objects[7]
                , (TextView) objects[19], (TextView) objects[14]
                , (TextView) objects[28], (TextView) objects[30]
                , (TextView) objects[18], (TextView) objects[32]
                , (TextView) objects[3], (TextView) objects[4]
                , (TextView) objects[9], (TextView) objects[6]
                , (TextView) objects[11], (TextView) objects[26]
                , (TextView) objects[23], (TextView) objects[31]);
        // Clears the tags that mapBindings used to find each bound view, so those tags are free
        // for other uses.
        this.rootLayout.setTag(null);
        this.etFirst.setTag(null);
        this.etSecond.setTag(null);
        this.etThird.setTag(null);
        this.etFourth.setTag(null);
        // Views stored only in this class, not in the parent, are assigned and untagged here.
        this.scrollRoot = (ScrollView) objects[0];
        this.scrollRoot.setTag(null);
        this.mboundView17 = (TextView) objects[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (ConstraintLayout) objects[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (RelativeLayout) objects[20];
        this.mboundView20.setTag(null);
        this.mboundView8 = (ConstraintLayout) objects[8];
        this.mboundView8.setTag(null);
        this.recyclerView.setTag(null);
        this.tvLabel1.setTag(null);
        this.tvLabel2.setTag(null);
        this.tvLabel3.setTag(null);
        this.tvLabel4.setTag(null);
        this.tvLabel5.setTag(null);
        this.tvLabel6.setTag(null);
        this.tvLabel9.setTag(null);
        this.tvLabel11.setTag(null);
        this.tvLabel12.setTag(null);
        this.tvLabel13.setTag(null);
        this.tvLabel14.setTag(null);
        this.tvLabel15.setTag(null);
        // Stores this binding in the root view's tag so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // Must come last: it marks a full rebind and schedules executeBindings, which installs the
        // inverse listeners and first values.
        invalidateAll();
    }

    /**
     * Called when an observable registered through updateRegistration fires. localFieldId says
     * which one, and each handler turns that into one dirty bit and returns whether a rebind is
     * needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the registrations in executeBindings: 0 phoneCode, 1 phoneVisible, 2
        // emailCode, 3 codeInput, 4 maskedPhoneDisplay, 5 needsCode, 6 sendEmailText, 7
        // needsDualCode, 8 and 9 codeHint, 10 sendSmsText, 11 tabLabel, 12 showOptions, and the
        // rest in order up to 25 smsResendEnabled.
        switch (localFieldId) {
            case 0:
                return onChangeD((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeCVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeE((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeC((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeX((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeGVisible((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeQ((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeIVisible((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeCHint((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeT((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeZ((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeV((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeHVisible((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeBVisible((ObservableBoolean) object, fieldId);
            case 14:
                return onChangeWDrawable((ObservableBoolean) object, fieldId);
            case 15:
                return onChangeOVisible((ObservableBoolean) object, fieldId);
            case 16:
                return onChangeL((ObservableField<String>) object, fieldId);
            case 17:
                return onChangePEnabled((ObservableBoolean) object, fieldId);
            case 18:
                return onChangeF((ObservableField<String>) object, fieldId);
            case 19:
                return onChangeTVisible((ObservableBoolean) object, fieldId);
            case 20:
                return onChangeY((ObservableField<String>) object, fieldId);
            case 21:
                return onChangeWText((ObservableField<String>) object, fieldId);
            case 22:
                return onChangeOText((ObservableField<String>) object, fieldId);
            case 23:
                return this.onChangeYEnabled((ObservableBoolean) object, fieldId);
            case 24:
                return this.onChangeQEnabled((ObservableBoolean) object, fieldId);
            case 25:
                return this.onChangeZEnabled((ObservableBoolean) object, fieldId);
        }
        // An id outside 0 to 25 marks nothing and asks for no rebind.
        return false;
    }

    /**
     * Handles phoneCode, id 0. Each handler below has the same shape and differs only in the bit
     * it sets, which is 1 shifted left by its local id.
     */
    private boolean onChangeD(ObservableField<String> field
            , int i) {
        // Only fieldId 0, the whole-object change that ObservableField and ObservableBoolean send
        // from set, counts; any other property id is ignored.
        if (i == 0) {
            // The lock matches executeBindings and hasPendingBindings, so a bit set while a rebind
            // is taking its snapshot is kept for the next pass.
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            // True tells the base class to schedule a rebind.
            return true;
        }
        return false;
    }

    /**
     * Handles phoneVisible, id 1, bit 0x2; it drives the visibility of etFirst, tvLabel14 and
     * tvLabel15.
     */
    private boolean onChangeCVisible(ObservableBoolean ObservableBoolean
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles emailCode, id 2, bit 0x4; it drives etThird's text.
     */
    private boolean onChangeE(ObservableField<String> field
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles codeInput, id 3, bit 0x8; it drives etFirst's text.
     */
    private boolean onChangeC(ObservableField<String> field
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles maskedPhoneDisplay, id 4, bit 0x10; it drives tvLabel13's text.
     */
    private boolean onChangeX(ObservableField<String> field
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles needsCode, id 5, bit 0x20; it drives mboundView2's visibility.
     */
    private boolean onChangeGVisible(ObservableBoolean ObservableBoolean
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles sendEmailText, id 6, bit 0x40; it drives tvLabel6's text.
     */
    private boolean onChangeQ(ObservableField<String> field
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles needsDualCode, id 7, bit 0x80; it drives mboundView8's visibility.
     */
    private boolean onChangeIVisible(ObservableBoolean ObservableBoolean
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles the codeHint registration under id 8, bit 0x100, which feeds etFirst's hint.
     */
    private boolean onChangeCHint(ObservableField<String> field
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles codeHint again under id 9, bit 0x200, which feeds tvLabel9's text; because the same
     * field is registered under two ids, one change of it fires both handlers and marks 0x300.
     */
    private boolean onChangeT(ObservableField<String> field
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles sendSmsText, id 10, bit 0x400; it drives tvLabel15's text.
     */
    private boolean onChangeZ(ObservableField<String> field
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles tabLabel, id 11, bit 0x800; it drives tvLabel11's text.
     */
    private boolean onChangeV(ObservableField<String> field
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles showOptions, id 12, bit 0x1000; it drives mboundView20's visibility.
     */
    private boolean onChangeHVisible(ObservableBoolean ObservableBoolean
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles needsPasskeyCode, id 13, bit 0x2000; it drives rootLayout's visibility.
     */
    private boolean onChangeBVisible(ObservableBoolean ObservableBoolean
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles tabSwitchable, id 14, bit 0x4000; it decides whether tvLabel12 gets a start
     * drawable.
     */
    private boolean onChangeWDrawable(ObservableBoolean ObservableBoolean
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4000;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles codeError, id 15, bit 0x8000; it drives tvLabel4's visibility.
     */
    private boolean onChangeOVisible(ObservableBoolean ObservableBoolean
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8000;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles maskedEmailDisplay, id 16, bit 0x10000; it drives tvLabel1's text.
     */
    private boolean onChangeL(ObservableField<String> field
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10000;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles submitEnabled, id 17, bit 0x20000; it drives tvLabel5's enabled state.
     */
    private boolean onChangePEnabled(ObservableBoolean ObservableBoolean
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20000;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles passkeyCode, id 18, bit 0x40000; it drives etFourth's text.
     */
    private boolean onChangeF(ObservableField<String> field
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40000;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles passkeyCodeError, id 19, bit 0x80000; it drives tvLabel9's visibility.
     */
    private boolean onChangeTVisible(ObservableBoolean ObservableBoolean
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80000;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles sendButtonText, id 20, bit 0x100000; it drives tvLabel14's text.
     */
    private boolean onChangeY(ObservableField<String> field
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100000;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles maskedAccount, id 21, bit 0x200000; it drives tvLabel12's text.
     */
    private boolean onChangeWText(ObservableField<String> field
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200000;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles codeErrorText, id 22, bit 0x400000; it drives tvLabel4's text.
     */
    private boolean onChangeOText(ObservableField<String> field
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400000;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles resendEnabled, id 23, bit 0x800000; it drives tvLabel14's enabled state.
     */
    private boolean onChangeYEnabled(ObservableBoolean ObservableBoolean
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800000;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles emailResendEnabled, id 24, bit 0x1000000; it drives tvLabel6's enabled state.
     */
    private boolean onChangeQEnabled(ObservableBoolean ObservableBoolean
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000000;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles smsResendEnabled, id 25, bit 0x2000000; it drives tvLabel15's enabled state.
     */
    private boolean onChangeZEnabled(ObservableBoolean ObservableBoolean
            , int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000000;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the bound view model, which may be null, and schedules a pass that rereads every
     * value from it.
     */
    public void setViewModel(VerifyViewModel VerifyViewModel) {
        // The field is written before the bit is set, so the scheduled pass sees the new model.
        this.mViewModel = VerifyViewModel;
        synchronized (this) {
            // Bit 0x4000000 is part of every mask in executeBindings, so all 26 observables are
            // re-registered against the new model and every value is recomputed.
            this.mDirtyFlags |= 0x4000000;
        }
        // Tells observers of this binding that property id 15 changed.
        notifyPropertyChanged(15);
        // Schedules executeBindings rather than running it now, so several changes before the next
        // frame share one pass.
        super.requestRebind();
    }

    /**
     * Generic setter used by code that only knows variable ids; it returns true only for
     * BR.viewModel, and a value of another type there fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((VerifyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Runs the scheduled pass in two phases: it first computes a local value for each dirty
     * binding, then writes to the views only those values whose masks match.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits in one locked step; changes that arrive during the rest of the
        // pass set fresh bits and cause another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The model is read once, so a setViewModel during the pass affects only the next pass.
        VerifyViewModel viewModel = this.mViewModel;
        String maskedAccountStr;
        int passkeyErrorVisibility;
        String codeInputStr;
        String maskedPhoneStr;
        String sendEmailTextStr;
        int dualCodeVisibility;
        String phoneOtpHintStr;
        String tabLabelStr;
        int optionsVisibility;
        Drawable tabSwitchDrawable;
        int codeErrorVisibility;
        String sendButtonTextStr;
        boolean resendEnabledValue;
        boolean phoneOtpEnabledValue;
        BindingCommand sendCommand;
        BindingCommand backCommand;
        String emailCodeStr;
        String phoneCodeStr;
        int needsCodeVisibility;
        String codeInputHintStr;
        boolean submitEnabledValue;
        String passkeyCodeStr;
        String maskedEmailStr;
        int phoneVisibility;
        BindingCommand sendEmailCommand;
        TextWatcher textWatcher;
        BindingCommand switchCommand;
        BindingCommand optionsCommand;
        String codeHintStr;
        boolean sendEmailEnabledValue;
        BindingCommand phoneOtpCommand;
        String phoneCodeHint;
        String emailCodeHint;
        int passkeyVisibility;
        String codeErrorTextStr;
        String switchText;
        String submitText;
        BindingCommand submitCommand;
        BindingCommand tabCommand;
        // Bits 0x1..0x2000000 track the observable fields, 0x4000000 the view model, 0x8000000 a full rebind.
        if ((0xfffffffL & dirtyFlags) != 0L) {
            // Each field block tests its own bit together with 0x4000000 and 0x8000000. For
            // example, 0xc000001 is 0x8000000 + 0x4000000 + 0x1, so phoneCode is reread on its own
            // change, a new model, or a full rebind.
            if ((dirtyFlags & 0xc000001L) != 0L) {
                ObservableField<String> phoneCode;
                if (viewModel != null) {
                    phoneCode = viewModel.phoneCode;
                } else {
                    phoneCode = null;
                }
                // Moves the id 0 listener to the current observable, or drops it when null, so a
                // replaced model's old field stops marking this binding dirty.
                updateRegistration(0, phoneCode);
                if (phoneCode != null) {
                    phoneCodeStr = phoneCode.get();
                } else {
                    phoneCodeStr = null;
                }
            } else {
                phoneCodeStr = null;
            }
            // Visibility blocks read an ObservableBoolean. A null model or a null field counts as
            // false and hides the views.
            long phoneVisibleFlags = dirtyFlags & 0xc000002L;
            if (phoneVisibleFlags != 0L) {
                ObservableBoolean phoneVisible;
                if (viewModel != null) {
                    phoneVisible = viewModel.phoneVisible;
                } else {
                    phoneVisible = null;
                }
                updateRegistration(1, phoneVisible);
                boolean visible;
                if (phoneVisible != null) {
                    visible = phoneVisible.get();
                } else {
                    visible = false;
                }
                if (phoneVisibleFlags != 0L) {
                    dirtyFlags |= visible ? 34359738368L : 17179869184L;
                }
                // False maps to View.GONE, which also removes the views from layout, and true maps
                // to View.VISIBLE.
                if (!visible) {
                    phoneVisibility = View.GONE;
                } else {
                    phoneVisibility = View.VISIBLE;
                }
            } else {
                // Placeholder only; the write step uses the same mask 0xc000002, so this value
                // never reaches a view.
                phoneVisibility = 0;
            }
            // These are plain view-model fields with no observable registration. They are reread
            // only when the model is replaced or on a full rebind, so a later change to them shows
            // up only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0xc000000L) != 0L && viewModel != null) {
                sendCommand = viewModel.sendCommonCommand;
                textWatcher = viewModel.inputWatcher;
                phoneOtpCommand = viewModel.sendSmsCommand;
                submitText = viewModel.confirmText;
                tabCommand = viewModel.tabSwitchCommand;
                phoneCodeHint = viewModel.phoneOtpHint;
                optionsCommand = viewModel.hideOptionsCommand;
                switchText = viewModel.noticeText;
                switchCommand = viewModel.togglePasswordCommand;
                sendEmailCommand = viewModel.sendEmailCommand;
                submitCommand = viewModel.submitCommand;
                backCommand = viewModel.backCommand;
                emailCodeHint = viewModel.emailOtpHint;
            } else {
                submitCommand = null;
                emailCodeHint = null;
                sendEmailCommand = null;
                switchText = null;
                phoneOtpCommand = null;
                submitText = null;
                sendCommand = null;
                textWatcher = null;
                tabCommand = null;
                phoneCodeHint = null;
                switchCommand = null;
                optionsCommand = null;
                backCommand = null;
            }
            // emailCode under id 2; feeds etThird's text.
            if ((dirtyFlags & 0xc000004L) != 0L) {
                ObservableField<String> emailCode;
                if (viewModel != null) {
                    emailCode = viewModel.emailCode;
                } else {
                    emailCode = null;
                }
                updateRegistration(2, emailCode);
                if (emailCode != null) {
                    emailCodeStr = emailCode.get();
                } else {
                    emailCodeStr = null;
                }
            } else {
                emailCodeStr = null;
            }
            // codeInput under id 3; feeds etFirst's text, the same field that callbackC writes
            // back into.
            if ((dirtyFlags & 0xc000008L) != 0L) {
                ObservableField<String> codeInput;
                if (viewModel != null) {
                    codeInput = viewModel.codeInput;
                } else {
                    codeInput = null;
                }
                updateRegistration(3, codeInput);
                if (codeInput != null) {
                    codeInputStr = codeInput.get();
                } else {
                    codeInputStr = null;
                }
            } else {
                codeInputStr = null;
            }
            // maskedPhoneDisplay under id 4; feeds tvLabel13.
            if ((dirtyFlags & 0xc000010L) != 0L) {
                ObservableField<String> maskedPhone;
                if (viewModel != null) {
                    maskedPhone = viewModel.maskedPhoneDisplay;
                } else {
                    maskedPhone = null;
                }
                updateRegistration(4, maskedPhone);
                if (maskedPhone != null) {
                    maskedPhoneStr = maskedPhone.get();
                } else {
                    maskedPhoneStr = null;
                }
            } else {
                maskedPhoneStr = null;
            }
            // needsCode under id 5; decides whether mboundView2 is shown.
            long needsCodeFlags = dirtyFlags & 0xc000020L;
            if (needsCodeFlags != 0L) {
                ObservableBoolean needsCode;
                if (viewModel != null) {
                    needsCode = viewModel.needsCode;
                } else {
                    needsCode = null;
                }
                updateRegistration(5, needsCode);
                boolean visible;
                if (needsCode != null) {
                    visible = needsCode.get();
                } else {
                    visible = false;
                }
                if (needsCodeFlags != 0L) {
                    dirtyFlags |= visible ? 8796093022208L : 4398046511104L;
                }
                if (!visible) {
                    needsCodeVisibility = View.GONE;
                } else {
                    needsCodeVisibility = View.VISIBLE;
                }
            } else {
                needsCodeVisibility = 0;
            }
            // sendEmailText under id 6; feeds tvLabel6's text.
            if ((dirtyFlags & 0xc000040L) != 0L) {
                ObservableField<String> sendEmailText;
                if (viewModel != null) {
                    sendEmailText = viewModel.sendEmailText;
                } else {
                    sendEmailText = null;
                }
                updateRegistration(6, sendEmailText);
                if (sendEmailText != null) {
                    sendEmailTextStr = sendEmailText.get();
                } else {
                    sendEmailTextStr = null;
                }
            } else {
                sendEmailTextStr = null;
            }
            // needsDualCode under id 7; decides whether mboundView8 is shown.
            long needsDualCodeFlags = dirtyFlags & 0xc000080L;
            if (needsDualCodeFlags != 0L) {
                ObservableBoolean needsDualCode;
                if (viewModel != null) {
                    needsDualCode = viewModel.needsDualCode;
                } else {
                    needsDualCode = null;
                }
                updateRegistration(7, needsDualCode);
                boolean visible;
                if (needsDualCode != null) {
                    visible = needsDualCode.get();
                } else {
                    visible = false;
                }
                if (needsDualCodeFlags != 0L) {
                    dirtyFlags |= visible ? 137438953472L : 68719476736L;
                }
                if (!visible) {
                    dualCodeVisibility = View.GONE;
                } else {
                    dualCodeVisibility = View.VISIBLE;
                }
            } else {
                dualCodeVisibility = 0;
            }
            // codeHint under id 8; its string becomes etFirst's hint.
            if ((dirtyFlags & 0xc000100L) != 0L) {
                ObservableField<String> codeInputHint;
                if (viewModel != null) {
                    codeInputHint = viewModel.codeHint;
                } else {
                    codeInputHint = null;
                }
                updateRegistration(8, codeInputHint);
                if (codeInputHint != null) {
                    codeInputHintStr = codeInputHint.get();
                } else {
                    codeInputHintStr = null;
                }
            } else {
                codeInputHintStr = null;
            }
            // The same codeHint field again, under id 9; its string becomes tvLabel9's text.
            if ((dirtyFlags & 0xc000200L) != 0L) {
                ObservableField<String> codeHint;
                if (viewModel != null) {
                    codeHint = viewModel.codeHint;
                } else {
                    codeHint = null;
                }
                updateRegistration(9, codeHint);
                if (codeHint != null) {
                    codeHintStr = codeHint.get();
                } else {
                    codeHintStr = null;
                }
            } else {
                codeHintStr = null;
            }
            // sendSmsText under id 10; its string becomes tvLabel15's text.
            if ((dirtyFlags & 0xc000400L) != 0L) {
                ObservableField<String> phoneOtpHint;
                if (viewModel != null) {
                    phoneOtpHint = viewModel.sendSmsText;
                } else {
                    phoneOtpHint = null;
                }
                updateRegistration(10, phoneOtpHint);
                if (phoneOtpHint != null) {
                    phoneOtpHintStr = phoneOtpHint.get();
                } else {
                    phoneOtpHintStr = null;
                }
            } else {
                phoneOtpHintStr = null;
            }
            // tabLabel under id 11; feeds tvLabel11.
            if ((dirtyFlags & 0xc000800L) != 0L) {
                ObservableField<String> tabLabel;
                if (viewModel != null) {
                    tabLabel = viewModel.tabLabel;
                } else {
                    tabLabel = null;
                }
                updateRegistration(11, tabLabel);
                if (tabLabel != null) {
                    tabLabelStr = tabLabel.get();
                } else {
                    tabLabelStr = null;
                }
            } else {
                tabLabelStr = null;
            }
            // showOptions under id 12; decides whether mboundView20 is shown.
            long showOptionsFlags = dirtyFlags & 0xc001000L;
            if (showOptionsFlags != 0L) {
                ObservableBoolean showOptions;
                if (viewModel != null) {
                    showOptions = viewModel.showOptions;
                } else {
                    showOptions = null;
                }
                updateRegistration(12, showOptions);
                boolean visible;
                if (showOptions != null) {
                    visible = showOptions.get();
                } else {
                    visible = false;
                }
                if (showOptionsFlags != 0L) {
                    dirtyFlags |= visible ? 8589934592L : 4294967296L;
                }
                if (!visible) {
                    optionsVisibility = View.GONE;
                } else {
                    optionsVisibility = View.VISIBLE;
                }
            } else {
                optionsVisibility = 0;
            }
            // needsPasskeyCode under id 13; decides whether rootLayout is shown.
            long needsPasskeyCodeFlags = dirtyFlags & 0xc002000L;
            if (needsPasskeyCodeFlags != 0L) {
                ObservableBoolean needsPasskeyCode;
                if (viewModel != null) {
                    needsPasskeyCode = viewModel.needsPasskeyCode;
                } else {
                    needsPasskeyCode = null;
                }
                updateRegistration(13, needsPasskeyCode);
                boolean visible;
                if (needsPasskeyCode != null) {
                    visible = needsPasskeyCode.get();
                } else {
                    visible = false;
                }
                if (needsPasskeyCodeFlags != 0L) {
                    dirtyFlags |= visible ? 549755813888L : 274877906944L;
                }
                if (!visible) {
                    passkeyVisibility = View.GONE;
                } else {
                    passkeyVisibility = View.VISIBLE;
                }
            } else {
                passkeyVisibility = 0;
            }
            // tabSwitchable under id 14; this block yields a drawable rather than a visibility.
            long tabSwitchableFlags = 0xc004000L & dirtyFlags;
            if (tabSwitchableFlags != 0L) {
                ObservableBoolean tabSwitchable;
                if (viewModel != null) {
                    tabSwitchable = viewModel.tabSwitchable;
                } else {
                    tabSwitchable = null;
                }
                updateRegistration(14, tabSwitchable);
                boolean switchable;
                if (tabSwitchable != null) {
                    switchable = tabSwitchable.get();
                } else {
                    switchable = false;
                }
                if (tabSwitchableFlags != 0L) {
                    dirtyFlags |= switchable ? 2147483648L : 1073741824L;
                }
                // The icon is loaded through AppCompatResources with tvLabel12's own context, so
                // it resolves under that view's theme. False gives null, which removes any start
                // drawable.
                if (switchable) {
                    tabSwitchDrawable = AppCompatResources.getDrawable(tvLabel12.getContext(), R.drawable.ico_down);
                } else {
                    tabSwitchDrawable = null;
                }
            } else {
                tabSwitchDrawable = null;
            }
            // codeError under id 15; decides whether tvLabel4 is shown.
            long codeErrorFlags = 0xc008000L & dirtyFlags;
            if (codeErrorFlags != 0L) {
                ObservableBoolean codeError;
                if (viewModel != null) {
                    codeError = viewModel.codeError;
                } else {
                    codeError = null;
                }
                updateRegistration(15, codeError);
                boolean visible;
                if (codeError != null) {
                    visible = codeError.get();
                } else {
                    visible = false;
                }
                if (codeErrorFlags != 0L) {
                    dirtyFlags |= visible ? 536870912L : 268435456L;
                }
                if (!visible) {
                    codeErrorVisibility = View.GONE;
                } else {
                    codeErrorVisibility = View.VISIBLE;
                }
            } else {
                codeErrorVisibility = 0;
            }
            // maskedEmailDisplay under id 16; feeds tvLabel1.
            if ((dirtyFlags & 0xc010000L) != 0L) {
                ObservableField<String> maskedEmail;
                if (viewModel != null) {
                    maskedEmail = viewModel.maskedEmailDisplay;
                } else {
                    maskedEmail = null;
                }
                updateRegistration(16, maskedEmail);
                if (maskedEmail != null) {
                    maskedEmailStr = maskedEmail.get();
                } else {
                    maskedEmailStr = null;
                }
            } else {
                maskedEmailStr = null;
            }
            // submitEnabled under id 17; a null model or field gives false, which disables
            // tvLabel5.
            if ((dirtyFlags & 0xc020000L) != 0L) {
                ObservableBoolean submitEnabled;
                if (viewModel != null) {
                    submitEnabled = viewModel.submitEnabled;
                } else {
                    submitEnabled = null;
                }
                updateRegistration(17, submitEnabled);
                if (submitEnabled != null) {
                    submitEnabledValue = submitEnabled.get();
                } else {
                    submitEnabledValue = false;
                }
            } else {
                submitEnabledValue = false;
            }
            // passkeyCode under id 18; feeds etFourth, the field that callbackF writes back into.
            if ((dirtyFlags & 0xc040000L) != 0L) {
                ObservableField<String> passkeyCode;
                if (viewModel != null) {
                    passkeyCode = viewModel.passkeyCode;
                } else {
                    passkeyCode = null;
                }
                updateRegistration(18, passkeyCode);
                if (passkeyCode != null) {
                    passkeyCodeStr = passkeyCode.get();
                } else {
                    passkeyCodeStr = null;
                }
            } else {
                passkeyCodeStr = null;
            }
            // passkeyCodeError under id 19; decides whether tvLabel9 is shown.
            long passkeyCodeErrorFlags = dirtyFlags & 0xc080000L;
            if (passkeyCodeErrorFlags != 0L) {
                ObservableBoolean passkeyCodeError;
                if (viewModel != null) {
                    passkeyCodeError = viewModel.passkeyCodeError;
                } else {
                    passkeyCodeError = null;
                }
                updateRegistration(19, passkeyCodeError);
                boolean visible;
                if (passkeyCodeError != null) {
                    visible = passkeyCodeError.get();
                } else {
                    visible = false;
                }
                if (passkeyCodeErrorFlags != 0L) {
                    dirtyFlags |= visible ? 2199023255552L : 1099511627776L;
                }
                if (!visible) {
                    passkeyErrorVisibility = View.GONE;
                } else {
                    passkeyErrorVisibility = View.VISIBLE;
                }
            } else {
                passkeyErrorVisibility = 0;
            }
            // sendButtonText under id 20; feeds tvLabel14's text.
            if ((0xc100000L & dirtyFlags) != 0L) {
                ObservableField<String> sendButtonText;
                if (viewModel != null) {
                    sendButtonText = viewModel.sendButtonText;
                } else {
                    sendButtonText = null;
                }
                updateRegistration(20, sendButtonText);
                if (sendButtonText != null) {
                    sendButtonTextStr = sendButtonText.get();
                } else {
                    sendButtonTextStr = null;
                }
            } else {
                sendButtonTextStr = null;
            }
            // maskedAccount under id 21; feeds tvLabel12's text.
            if ((0xc200000L & dirtyFlags) != 0L) {
                ObservableField<String> maskedAccount;
                if (viewModel != null) {
                    maskedAccount = viewModel.maskedAccount;
                } else {
                    maskedAccount = null;
                }
                updateRegistration(21, maskedAccount);
                if (maskedAccount != null) {
                    maskedAccountStr = maskedAccount.get();
                } else {
                    maskedAccountStr = null;
                }
            } else {
                maskedAccountStr = null;
            }
            // codeErrorText under id 22; feeds tvLabel4's text.
            if ((dirtyFlags & 0xc400000L) != 0L) {
                ObservableField<String> codeErrorText;
                if (viewModel != null) {
                    codeErrorText = viewModel.codeErrorText;
                } else {
                    codeErrorText = null;
                }
                updateRegistration(22, codeErrorText);
                if (codeErrorText != null) {
                    codeErrorTextStr = codeErrorText.get();
                } else {
                    codeErrorTextStr = null;
                }
            } else {
                codeErrorTextStr = null;
            }
            // resendEnabled under id 23; a missing value gives false, which disables tvLabel14.
            if ((dirtyFlags & 0xc800000L) != 0L) {
                ObservableBoolean resendEnabled;
                if (viewModel != null) {
                    resendEnabled = viewModel.resendEnabled;
                } else {
                    resendEnabled = null;
                }
                updateRegistration(23, resendEnabled);
                if (resendEnabled != null) {
                    resendEnabledValue = resendEnabled.get();
                } else {
                    resendEnabledValue = false;
                }
            } else {
                resendEnabledValue = false;
            }
            // 0xd000000 is 0x8000000 + 0x4000000 + 0x1000000, so emailResendEnabled under id 24 is
            // reread on its own change, a new model, or a full rebind.
            if ((dirtyFlags & 0xd000000L) != 0L) {
                ObservableBoolean sendEmailEnabled;
                if (viewModel != null) {
                    sendEmailEnabled = viewModel.emailResendEnabled;
                } else {
                    sendEmailEnabled = null;
                }
                updateRegistration(24, sendEmailEnabled);
                if (sendEmailEnabled != null) {
                    sendEmailEnabledValue = sendEmailEnabled.get();
                } else {
                    sendEmailEnabledValue = false;
                }
            } else {
                sendEmailEnabledValue = false;
            }
            // 0xe000000 is 0x8000000 + 0x4000000 + 0x2000000, covering smsResendEnabled under id
            // 25 in the same way.
            if ((dirtyFlags & 0xe000000L) != 0L) {
                ObservableBoolean phoneOtpEnabled;
                if (viewModel != null) {
                    phoneOtpEnabled = viewModel.smsResendEnabled;
                } else {
                    phoneOtpEnabled = null;
                }
                updateRegistration(25, phoneOtpEnabled);
                if (phoneOtpEnabled != null) {
                    phoneOtpEnabledValue = phoneOtpEnabled.get();
                } else {
                    phoneOtpEnabledValue = false;
                }
            } else {
                phoneOtpEnabledValue = false;
            }
        } else {
            // Reached only when no bit in 0xfffffff is set. Every write mask below lies inside
            // those bits, so none of these placeholders is written.
            codeInputHintStr = null;
            passkeyVisibility = 0;
            codeInputStr = null;
            submitCommand = null;
            textWatcher = null;
            switchCommand = null;
            submitText = null;
            phoneCodeHint = null;
            switchText = null;
            phoneVisibility = 0;
            optionsCommand = null;
            backCommand = null;
            emailCodeHint = null;
            phoneOtpEnabledValue = false;
            codeHintStr = null;
            sendEmailEnabledValue = false;
            submitEnabledValue = false;
            codeErrorVisibility = 0;
            codeErrorTextStr = null;
            maskedEmailStr = null;
            dualCodeVisibility = 0;
            optionsVisibility = 0;
            needsCodeVisibility = 0;
            passkeyCodeStr = null;
            emailCodeStr = null;
            phoneCodeStr = null;
            phoneOtpCommand = null;
            sendCommand = null;
            tabCommand = null;
            sendEmailCommand = null;
            tabLabelStr = null;
            tabSwitchDrawable = null;
            maskedPhoneStr = null;
            resendEnabledValue = false;
            sendButtonTextStr = null;
            phoneOtpHintStr = null;
            sendEmailTextStr = null;
            maskedAccountStr = null;
            passkeyErrorVisibility = 0;
        }
        // Write phase: each view is touched only when the mask that produced its value is dirty,
        // so a single field change updates one or two views and nothing else.
        if ((dirtyFlags & 0xc002000L) != 0L) {
            this.rootLayout.setVisibility(passkeyVisibility);
        }
        if ((dirtyFlags & 0xc000100L) != 0L) {
            // etFirst shows the codeHint string as its hint.
            this.etFirst.setHint(codeInputHintStr);
        }
        if ((dirtyFlags & 0xc000008L) != 0L) {
            // The model's codeInput is pushed into etFirst; it arrives there through callbackC as
            // well, so both directions share one field.
            TextViewBindingAdapter.setText(this.etFirst, codeInputStr);
        }
        if ((dirtyFlags & 0xc000002L) != 0L) {
            // phoneVisible hides or shows three views together: etFirst, tvLabel14 and tvLabel15.
            this.etFirst.setVisibility(phoneVisibility);
            this.tvLabel14.setVisibility(phoneVisibility);
            this.tvLabel15.setVisibility(phoneVisibility);
        }
        // Runs only for a new model or a full rebind, because it attaches model-wide objects: the
        // shared input watcher, hints, the notice text and every click command.
        if ((dirtyFlags & 0xc000000L) != 0L) {
            // The same model watcher is added to all four edit texts, so it hears typing in any of
            // them.
            this.etFirst.addTextChangedListener(textWatcher);
            this.etSecond.setHint(phoneCodeHint);
            this.etSecond.addTextChangedListener(textWatcher);
            this.etThird.setHint(emailCodeHint);
            this.etThird.addTextChangedListener(textWatcher);
            this.etFourth.addTextChangedListener(textWatcher);
            TextViewBindingAdapter.setText(this.mboundView17, switchText);
            ViewAdapter.onClickCommand(this.mboundView17, switchCommand, false);
            ViewAdapter.onClickCommand(this.mboundView20, optionsCommand, false);
            // tvLabel2 and tvLabel3 both run backCommand, and tvLabel11 and tvLabel12 below both
            // run tabCommand.
            ViewAdapter.onClickCommand(this.tvLabel2, backCommand, false);
            ViewAdapter.onClickCommand(this.tvLabel3, backCommand, false);
            TextViewBindingAdapter.setText(this.tvLabel5, submitText);
            ViewAdapter.onClickCommand(this.tvLabel5, submitCommand, false);
            ViewAdapter.onClickCommand(this.tvLabel6, sendEmailCommand, false);
            ViewAdapter.onClickCommand(this.tvLabel11, tabCommand, false);
            ViewAdapter.onClickCommand(this.tvLabel12, tabCommand, false);
            ViewAdapter.onClickCommand(this.tvLabel14, sendCommand, false);
            ViewAdapter.onClickCommand(this.tvLabel15, phoneOtpCommand, false);
        }
        // Bit 0x8000000 is set only by invalidateAll, which the constructor calls, so this block
        // runs when the binding is first set up and again on each later full invalidation.
        if ((0x8000000L & dirtyFlags) != 0L) {
            // Attaches each inverse listener as the after-text-change hook; the adapter keeps one
            // watcher per view and swaps out the one it set before.
            TextViewBindingAdapter.setTextWatcher(this.etFirst, null, null, null, this.callbackC);
            TextViewBindingAdapter.setTextWatcher(this.etSecond, null, null, null, this.callbackD);
            TextViewBindingAdapter.setTextWatcher(this.etThird, null, null, null, this.callbackE);
            TextViewBindingAdapter.setTextWatcher(this.etFourth, null, null, null, this.callbackF);
            // The recycler needs a layout manager before it can lay out items; a vertical linear
            // one is set once here and is not tied to the model.
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xc000001L) != 0L) {
            // phoneCode fills etSecond, which callbackD writes back into.
            TextViewBindingAdapter.setText(this.etSecond, phoneCodeStr);
        }
        if ((dirtyFlags & 0xc000004L) != 0L) {
            // emailCode fills etThird, which callbackE writes back into.
            TextViewBindingAdapter.setText(this.etThird, emailCodeStr);
        }
        if ((dirtyFlags & 0xc040000L) != 0L) {
            // passkeyCode fills etFourth, which callbackF writes back into.
            TextViewBindingAdapter.setText(this.etFourth, passkeyCodeStr);
        }
        if ((dirtyFlags & 0xc000020L) != 0L) {
            this.mboundView2.setVisibility(needsCodeVisibility);
        }
        if ((dirtyFlags & 0xc001000L) != 0L) {
            this.mboundView20.setVisibility(optionsVisibility);
        }
        if ((dirtyFlags & 0xc000080L) != 0L) {
            this.mboundView8.setVisibility(dualCodeVisibility);
        }
        if ((0xc010000L & dirtyFlags) != 0L) {
            // tvLabel1 shows maskedEmailDisplay; a null value clears the text.
            TextViewBindingAdapter.setText(this.tvLabel1, maskedEmailStr);
        }
        if ((0xc400000L & dirtyFlags) != 0L) {
            // tvLabel4's text comes from codeErrorText and its visibility, just below, from
            // codeError, so the two can change on their own.
            TextViewBindingAdapter.setText(this.tvLabel4, codeErrorTextStr);
        }
        if ((0xc008000L & dirtyFlags) != 0L) {
            this.tvLabel4.setVisibility(codeErrorVisibility);
        }
        if ((0xc020000L & dirtyFlags) != 0L) {
            // tvLabel5 is the submit view: text from confirmText, click from submitCommand,
            // enabled from submitEnabled.
            this.tvLabel5.setEnabled(submitEnabledValue);
        }
        if ((0xd000000L & dirtyFlags) != 0L) {
            // tvLabel6 is enabled by emailResendEnabled; its text comes from sendEmailText and its
            // click from sendEmailCommand.
            this.tvLabel6.setEnabled(sendEmailEnabledValue);
        }
        if ((dirtyFlags & 0xc000040L) != 0L) {
            TextViewBindingAdapter.setText(this.tvLabel6, sendEmailTextStr);
        }
        if ((0xc000200L & dirtyFlags) != 0L) {
            // tvLabel9's text comes from codeHint and its visibility from passkeyCodeError.
            TextViewBindingAdapter.setText(this.tvLabel9, codeHintStr);
        }
        if ((0xc080000L & dirtyFlags) != 0L) {
            this.tvLabel9.setVisibility(passkeyErrorVisibility);
        }
        if ((0xc000800L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvLabel11, tabLabelStr);
        }
        if ((0xc004000L & dirtyFlags) != 0L) {
            // tvLabel12 gets its start drawable from tabSwitchable and its text from
            // maskedAccount, so it can show the account with or without the icon.
            TextViewBindingAdapter.setDrawableStart(this.tvLabel12, tabSwitchDrawable);
        }
        if ((0xc200000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvLabel12, maskedAccountStr);
        }
        if ((dirtyFlags & 0xc000010L) != 0L) {
            // tvLabel13 shows maskedPhoneDisplay.
            TextViewBindingAdapter.setText(this.tvLabel13, maskedPhoneStr);
        }
        if ((0xc800000L & dirtyFlags) != 0L) {
            // tvLabel14's enabled state comes from resendEnabled, its text from sendButtonText and
            // its click from sendCommonCommand.
            this.tvLabel14.setEnabled(resendEnabledValue);
        }
        if ((0xc100000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvLabel14, sendButtonTextStr);
        }
        if ((0xe000000L & dirtyFlags) != 0L) {
            // tvLabel15's enabled state comes from smsResendEnabled, its text from sendSmsText and
            // its click from sendSmsCommand.
            this.tvLabel15.setEnabled(phoneOtpEnabledValue);
        }
        if ((dirtyFlags & 0xc000400L) != 0L) {
            TextViewBindingAdapter.setText(this.tvLabel15, phoneOtpHintStr);
        }
    }

    /**
     * Reports whether any dirty bit is still set, read under the same lock the writers use; it is
     * true from construction until the first pass clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forces every binding to be recomputed and written on the next pass, including the inverse
     * listeners and layout manager.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 134217728 is 0x8000000, the full-rebind bit. It replaces any other pending bits,
            // which costs nothing, because every mask in executeBindings already includes this
            // bit.
            this.mDirtyFlags = 134217728;
        }
        // Schedules the pass instead of running it inline, so calling this from the constructor
        // does not touch views before construction ends.
        requestRebind();
    }
}
