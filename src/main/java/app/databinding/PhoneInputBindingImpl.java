/*
 * Binds a ChangeContactViewModel to a form made of six text inputs, many labels and buttons, a
 * list and an included header layout. Data moves both ways. Observable fields on the view model
 * set bits in one dirty mask through onFieldChange, and executeBindings later reads only the dirty
 * values and pushes them into the views. Six InverseBindingListeners copy typed text back into the
 * matching ObservableFields. setViewModel and invalidateAll set the two high mask bits that force
 * every value to be re-read. The header binding gets the same view model and lifecycle owner, and
 * is executed at the end of each pass.
 */
package app.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AutoClearEditText;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.passkey2.ChangeContactViewModel;

/**
 * Concrete binding for the layout whose view fields are declared in ShareBindingBase. This class
 * adds the four views the base does not expose, the reverse text listeners and the dirty-bit
 * bookkeeping. All mutable state shared between the UI thread and observable callbacks is
 * mDirtyFlags, which is only touched inside synchronized(this).
 */
public class PhoneInputBindingImpl extends ShareBindingBase  {

    /**
     * Describes which slots of the bindings array hold an included layout rather than a plain
     * view, so mapBindings can inflate-bind the header instead of casting it.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression; mapBindings finds them by id rather than
     * by binding tag and stores them at the given slot.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // 31 is the size of the bindings array: slots 0 to 30, matching the highest index cast in
        // the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        // Slot 0 (the root RelativeLayout) contains one include of layout_fragment_header, whose
        // binding is stored at slot 29 and later cast to ActivityFuturesBaseBinding and handed to
        // the base as included.
        sIncludes.setIncludes(
            0,
            new String[] {"layout_fragment_header"},
            new int[] {29},
            new int[] {R.layout.layout_fragment_header});
        sViewsWithIds = new SparseIntArray();
        // rl_phone_code goes to slot 30 and is passed to the base constructor like any other view,
        // but nothing in executeBindings writes to it.
        sViewsWithIds.put(R.id.rl_phone_code, 30);
    }
    // views
    @NonNull
    private final RelativeLayout topLayout;
    /**
     * Shows viewModel.resendHint and runs viewModel.generateNewPhoneCommand on click; both are set
     * only when the view model is replaced or everything is invalidated.
     */
    @NonNull
    private final TextView topTitleText;
    /**
     * Its visibility follows viewModel.verifyPending (VISIBLE when true, GONE otherwise) and a
     * click runs viewModel.dismissErrorCommand.
     */
    @NonNull
    private final RelativeLayout bottomLayout;
    /**
     * Shows the current viewModel.countryCode value and runs viewModel.selectCountryCommand on
     * click.
     */
    @NonNull
    private final TextView bottomTitleText;
    // Inverse Binding Event Handlers
    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        // Called by the text watcher installed on etInputFirst whenever its text changes, so
        // typing there writes into viewModel.phoneCaptcha.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneCaptcha
            //         is viewModel.phoneCaptcha.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInputFirst);
            // localize variables for thread safety
            // viewModel.phoneCaptcha
            ObservableField<String> viewModelPhoneCaptcha = null;
            // viewModel
            ChangeContactViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // With no view model bound yet, the keystroke is simply not propagated; the text stays
            // in the EditText and is overwritten by the next rebind once a view model is set.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhoneCaptcha = viewModel.phoneCaptcha;

                boolean viewModelPhoneCaptchaJavaLangObjectNull = false;
                viewModelPhoneCaptchaJavaLangObjectNull = (viewModelPhoneCaptcha) != (null);
                if (viewModelPhoneCaptchaJavaLangObjectNull) {

                    // Setting the field notifies onChangeStringField12, which marks bit 0x1000 and
                    // schedules a rebind that calls setText on etInputFirst with the same string.
                    // Example: typing "12" stores "12", the rebind reads "12" back, and
                    // TextViewBindingAdapter.setText leaves the view alone because the text is
                    // unchanged, so no loop or cursor jump occurs.
                    viewModelPhoneCaptcha.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse listener for etSearch: each text change is written into viewModel.email, whose own
     * change then comes back through local field 5 (bit 0x20).
     */
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etSearch);
            // localize variables for thread safety
            // viewModel.email
            ObservableField<String> viewModelEmail = null;
            // viewModel
            ChangeContactViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // Both the view model and its email field must be present; a null at either level
            // drops the update without error.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEmail = viewModel.email;

                boolean viewModelEmailJavaLangObjectNull = false;
                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {

                    // The cast is a no-op on an already-String value; the write triggers
                    // onChangeStringField5 and one rebind of etSearch.
                    viewModelEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse listener for etInputSecond, writing into viewModel.emailCaptcha, which reports back
     * through local field 14 (bit 0x4000).
     */
    private InverseBindingListener thirdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.emailCaptcha
            //         is viewModel.emailCaptcha.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInputSecond);
            // localize variables for thread safety
            // viewModel.emailCaptcha
            ObservableField<String> viewModelEmailCaptcha = null;
            // viewModel
            ChangeContactViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // Reading mViewModel once into a local means a setViewModel call arriving mid-callback
            // cannot make the null check and the field read see different view models.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEmailCaptcha = viewModel.emailCaptcha;

                boolean viewModelEmailCaptchaJavaLangObjectNull = false;
                viewModelEmailCaptchaJavaLangObjectNull = (viewModelEmailCaptcha) != (null);
                if (viewModelEmailCaptchaJavaLangObjectNull) {

                    viewModelEmailCaptcha.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse listener for etInputThird, writing into viewModel.newPhone, which reports back
     * through local field 9 (bit 0x200).
     */
    private InverseBindingListener fourthTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.newPhone
            //         is viewModel.newPhone.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInputThird);
            // localize variables for thread safety
            // viewModel.newPhone
            ObservableField<String> viewModelNewPhone = null;
            // viewModel
            ChangeContactViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // Same two-level null guard as the other listeners: no view model or no newPhone field
            // means the typed text is not stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelNewPhone = viewModel.newPhone;

                boolean viewModelNewPhoneJavaLangObjectNull = false;
                viewModelNewPhoneJavaLangObjectNull = (viewModelNewPhone) != (null);
                if (viewModelNewPhoneJavaLangObjectNull) {

                    viewModelNewPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse listener for etInputFourth, writing into viewModel.phoneNumber, which reports back
     * through local field 6 (bit 0x40).
     */
    private InverseBindingListener fifthTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber
            //         is viewModel.phoneNumber.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInputFourth);
            // localize variables for thread safety
            // viewModel.phoneNumber
            ObservableField<String> viewModelPhoneNumber = null;
            // viewModel
            ChangeContactViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // Skips the write when the view model is not yet bound, so the listener is harmless
            // during the window between construction and setViewModel.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhoneNumber = viewModel.phoneNumber;

                boolean viewModelPhoneNumberJavaLangObjectNull = false;
                viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {

                    viewModelPhoneNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reverse listener for etInputFifth, writing into viewModel.captcha (local field 11, bit
     * 0x800). The field's hint switches with isPhoneMode, but its text always goes to captcha in
     * both modes.
     */
    private InverseBindingListener sixthTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.captcha
            //         is viewModel.captcha.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etInputFifth);
            // localize variables for thread safety
            // viewModel.captcha
            ObservableField<String> viewModelCaptcha = null;
            // viewModel
            ChangeContactViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // A null view model or a null captcha field silently discards the text change.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCaptcha = viewModel.captcha;

                boolean viewModelCaptchaJavaLangObjectNull = false;
                viewModelCaptchaJavaLangObjectNull = (viewModelCaptcha) != (null);
                if (viewModelCaptchaJavaLangObjectNull) {

                    viewModelCaptcha.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Dirty mask. Bits 0 to 24 (0x1 to 0x1000000) mark the observable with the same local field
     * id, bit 25 (0x2000000) marks a new view model, and bit 26 (0x4000000) marks a full
     * invalidation. It starts with every bit set, and the constructor's invalidateAll then
     * replaces it with the single full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    /**
     * Entry point used when the layout is inflated; it resolves every tagged or id-mapped view
     * under root into a 31-slot array before the real constructor runs.
     */
    public PhoneInputBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once. It fills each slot from binding tags, sIncludes
        // and sViewsWithIds, so slot numbers here must agree with the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the resolved views; 25 is the number of local observable slots, matching the ids 0
     * to 24 handled by onFieldChange.
     */
    private PhoneInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 25
            , (EditText) bindings[13]
            , (AutoClearEditText) bindings[6]
            , (EditText) bindings[22]
            , (EditText) bindings[17]
            , (AutoClearEditText) bindings[4]
            , (EditText) bindings[8]
            , (ActivityFuturesBaseBinding) bindings[29]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[21]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[30]
            , (RecyclerView) bindings[28]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[14]
            , (TextView) bindings[23]
            , (TextView) bindings[26]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[15]
            , (TextView) bindings[20]
            , (TextView) bindings[25]
            , (TextView) bindings[19]
            , (TextView) bindings[24]
            , (TextView) bindings[1]
            );
        // Clears the lookup tag mapBindings used to find each bound view; the same is done below
        // for every view that has bindings.
        this.etInputFirst.setTag(null);
        this.etSearch.setTag(null);
        this.etInputSecond.setTag(null);
        this.etInputThird.setTag(null);
        this.etInputFourth.setTag(null);
        this.etInputFifth.setTag(null);
        // Registers the header binding as a child so its lifecycle and pending-binding state are
        // tied to this one.
        setContainedBinding(this.included);
        // Slot 0 is the layout root; it is kept here because the base class does not expose it.
        this.topLayout = (RelativeLayout) bindings[0];
        this.topLayout.setTag(null);
        this.topTitleText = (TextView) bindings[18];
        this.topTitleText.setTag(null);
        this.bottomLayout = (RelativeLayout) bindings[27];
        this.bottomLayout.setTag(null);
        this.bottomTitleText = (TextView) bindings[5];
        this.bottomTitleText.setTag(null);
        this.rlFirst.setTag(null);
        this.rlSecond.setTag(null);
        this.rlThird.setTag(null);
        this.rlFourth.setTag(null);
        this.rvList.setTag(null);
        this.tvLabelFirst.setTag(null);
        this.tvLabelSecond.setTag(null);
        this.tvLabelThird.setTag(null);
        this.tvLabelFourth.setTag(null);
        this.tvLabelFifth.setTag(null);
        this.tvLabelSixth.setTag(null);
        this.tvLabelSeventh.setTag(null);
        this.tvLabelEighth.setTag(null);
        this.tvLabelNinth.setTag(null);
        this.tvLabelTenth.setTag(null);
        this.tvLabelEleventh.setTag(null);
        this.tvLabelTwelfth.setTag(null);
        this.tvValueFirst.setTag(null);
        this.tvValueSecond.setTag(null);
        // Associates this binding with the root view so the binding can later be retrieved from
        // that view.
        setRootTag(root);
        // Must come after every view field is assigned, because it schedules executeBindings,
        // which writes to all of them.
        invalidateAll();
    }

    /**
     * Forces a complete rebind of this binding and the header.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: the single bit 0x4000000 is part of every block mask
                // in executeBindings, so alone it makes every value be read and every setter run,
                // including the one-time text watchers and list setup.
                mDirtyFlags = 0x4000000L;
        }
        // The header has its own dirty state, so it is invalidated separately; its pending work is
        // executed at the end of executeBindings.
        included.invalidateAll();
        requestRebind();
    }

    /**
     * Reports whether a pass of executeBindings would have anything to do, checking this binding's
     * mask and then the header's.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the header-only bit 0x8000, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header alone is enough, because executeBindings ends by executing
        // it.
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic setter used when the variable is addressed by id; only BR.viewModel is known to this
     * layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ChangeContactViewModel) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id, and
            // nothing is changed.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the bound view model; the next pass re-reads every field of it and moves all
     * observable registrations from the old object to the new one.
     */
    public void setViewModel(ChangeContactViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 25 is in every block mask of executeBindings, so all values are re-read. It is
            // not in the mask for the text watchers and list setup, which run only after
            // invalidateAll.
            mDirtyFlags |= 0x2000000L;
        }
        // Notifies listeners of this binding itself that one of its bindable properties changed,
        // using property id 15.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Also passes the owner to the header binding, so both bindings observe lifecycle-aware data
     * under the same owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        included.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable reports a change; localFieldId is the slot number that
     * updateRegistration used for that observable, and the return value says whether a rebind is
     * needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the type registered in that slot. Slot numbers must stay in step with
        // the updateRegistration calls in executeBindings, or a change would mark the wrong bit or
        // fail the cast.
        switch (localFieldId) {
            case 0 :
                return onChangeBooleanField0((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeStringField1((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeBooleanField2((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeBooleanField3((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeBooleanField4((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeStringField5((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeStringField6((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeStringField7((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeBooleanField8((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeStringField9((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeStringField10((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeStringField11((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeStringField12((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeBooleanField13((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeStringField14((ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeLayoutHeaderField15((ActivityFuturesBaseBinding) object, fieldId);
            case 16 :
                return onChangeStringField16((ObservableField<String>) object, fieldId);
            case 17 :
                return onChangeStringField17((ObservableField<String>) object, fieldId);
            case 18 :
                return onChangeStringField18((ObservableField<String>) object, fieldId);
            case 19 :
                return onChangeStringField19((ObservableField<String>) object, fieldId);
            case 20 :
                return onChangeBooleanField20((ObservableBoolean) object, fieldId);
            case 21 :
                return onChangeBooleanField21((ObservableBoolean) object, fieldId);
            case 22 :
                return onChangeBooleanField22((ObservableBoolean) object, fieldId);
            case 23 :
                return onChangeStringField23((ObservableField<String>) object, fieldId);
            case 24 :
                return onChangeBooleanField24((ObservableBoolean) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is scheduled.
        return false;
    }
    /**
     * Pattern shared by every handler below: only fieldId 0, which ObservableBoolean and
     * ObservableField send from set(), marks the slot's bit (here 0x1 for slot 0) and returns true
     * so a rebind is scheduled. Any other property id is ignored.
     */
    private boolean onChangeBooleanField0(ObservableBoolean viewModelInputErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 maps to bit 0x2; executeBindings then re-reads captchaErrorMessage and updates only
     * tvLabelSecond's text.
     */
    private boolean onChangeStringField1(ObservableField<String> viewModelCaptchaErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooleanField2(ObservableBoolean viewModelPhoneCodeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooleanField3(ObservableBoolean viewModelEmailCaptchaErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 maps to bit 0x10, which drives only the enabled state of tvLabelEleventh.
     */
    private boolean onChangeBooleanField4(ObservableBoolean viewModelSubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringField5(ObservableField<String> viewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 maps to bit 0x40. Example: a change to phoneNumber sets 0x40, passes the outer
     * 0x7ff7fff check, enters only the 0x6000040 read block, and ends in a single setText on
     * etInputFourth.
     */
    private boolean onChangeStringField6(ObservableField<String> viewModelPhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringField7(ObservableField<String> viewModelCodeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooleanField8(ObservableBoolean viewModelVerifyPending, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringField9(ObservableField<String> viewModelNewPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringField10(ObservableField<String> viewModelInputErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringField11(ObservableField<String> viewModelCaptcha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringField12(ObservableField<String> viewModelPhoneCaptcha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooleanField13(ObservableBoolean viewModelCaptchaErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringField14(ObservableField<String> viewModelEmailCaptcha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 is the header binding itself. Its bit 0x8000 is left out of the 0x7ff7fff gate in
     * executeBindings and of every later mask, so a header-only change just leads to
     * executeBindingsOn(included).
     */
    private boolean onChangeLayoutHeaderField15(ActivityFuturesBaseBinding LayoutHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringField16(ObservableField<String> viewModelEmailCodeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringField17(ObservableField<String> viewModelPhoneCodeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringField18(ObservableField<String> viewModelCountryCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringField19(ObservableField<String> viewModelEmailCaptchaError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooleanField20(ObservableBoolean viewModelHasNewPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooleanField21(ObservableBoolean viewModelEmailCodeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooleanField22(ObservableBoolean viewModelPhoneCaptchaErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringField23(ObservableField<String> viewModelPhoneCaptchaError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 24 maps to bit 0x1000000, the highest per-field bit; its block masks are 0x7000000
     * (bits 24, 25 and 26).
     */
    private boolean onChangeBooleanField24(ObservableBoolean viewModelCodeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * One pass of pushing view-model state into views. Every value is first read into a local
     * under its own mask, and then each view setter runs under the same mask as the value it uses,
     * so a local's default never reaches a view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask atomically. A change reported while the pass runs sets a fresh
        // bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works against a single view model even if setViewModel runs
        // concurrently.
        ChangeContactViewModel viewModel = mViewModel;
        // Defaults stand in only when a block is skipped. With a null view model every block still
        // runs after bit 25 or 26, yielding null texts, false flags and GONE for boolean-driven
        // visibilities, except the isPhoneMode-inverted one, which becomes VISIBLE.
        int viewModelInputErrorVisibility = 0;
        java.lang.String viewModelCaptchaErrorMessageGet = null;
        java.lang.String viewModelSelectText = null;
        java.lang.String viewModelEmailHint = null;
        BindingCommand viewModelAgreementCommand = null;
        boolean viewModelHasPhone = false;
        boolean viewModelHasEmail = false;
        java.lang.String viewModelNewPhoneNotice = null;
        BindingCommand viewModelPhoneCodeCommand = null;
        java.lang.String viewModelPhoneNumberHint = null;
        java.lang.String viewModelTitle = null;
        BindingCommand viewModelNoticeCommand = null;
        java.lang.String viewModelSubmitText = null;
        BindingCommand viewModelBottomCommand = null;
        java.lang.String viewModelPhoneCaptchaHint = null;
        boolean viewModelIsPhoneMode = false;
        Spanned viewModelEmailNotice = null;
        BindingCommand viewModelCountryCodeCommand = null;
        BindingCommand viewModelSubmitCommand = null;
        java.lang.String viewModelEmailCaptchaHint = null;
        BindingCommand viewModelCodeCommand = null;
        java.lang.String viewModelNewPhoneHint = null;
        BindingCommand viewModelSelectCommand = null;
        java.lang.String viewModelDescription = null;
        Spanned viewModelAgreementText = null;
        BindingCommand viewModelEmailCodeCommand = null;
        Spanned viewModelPhoneNotice = null;
        int viewModelHasPhoneVisibility = 0;
        int viewModelHasEmailVisibility = 0;
        int viewModelIsPhoneModeVisibility = 0;
        int viewModelIsPhoneModeGoneVisibility = 0;
        boolean viewModelPhoneCodeEnabledGet = false;
        int viewModelEmailCaptchaErrorVisibility = 0;
        boolean viewModelSubmitEnabledGet = false;
        java.lang.String viewModelEmailGet = null;
        java.lang.String viewModelPhoneNumberGet = null;
        java.lang.String viewModelCodeTextGet = null;
        int viewModelVerifyPendingVisibility = 0;
        java.lang.String viewModelNewPhoneGet = null;
        java.lang.String viewModelInputErrorTextGet = null;
        java.lang.String viewModelCaptchaGet = null;
        java.lang.String viewModelPhoneCaptchaGet = null;
        int viewModelCaptchaErrorVisibility = 0;
        java.lang.String viewModelEmailCaptchaGet = null;
        java.lang.String viewModelEmailCodeTextGet = null;
        java.lang.String viewModelPhoneCodeTextGet = null;
        java.lang.String viewModelCountryCodeGet = null;
        java.lang.String viewModelEmailCaptchaErrorGet = null;
        int viewModelHasNewPhoneVisibility = 0;
        boolean viewModelEmailCodeEnabledGet = false;
        int viewModelPhoneCaptchaErrorVisibility = 0;
        java.lang.String viewModelPhoneCaptchaErrorGet = null;
        boolean viewModelCodeEnabledGet = false;

        // Gate for all reads: bits 0 to 14 and 16 to 26. Example: a mask of only 0x8000 (header
        // change) gives zero here and skips every read.
        if ((dirtyFlags & 0x7ff7fffL) != 0) {
            // Each observable block tests its own bit plus 0x6000000, so it runs on its own
            // change, on a new view model, or on full invalidation.
            if ((dirtyFlags & 0x6000001L) != 0) {
                ObservableBoolean viewModelInputErrorVisible = null;
                if (viewModel != null) {
                    // read viewModel.inputErrorVisible
                    viewModelInputErrorVisible = viewModel.inputErrorVisible;
                }
                // Re-points slot 0 at the current observable, dropping the listener on whatever it
                // watched before; with a null view model this passes null and the slot stops
                // observing.
                updateRegistration(0, viewModelInputErrorVisible);

                boolean viewModelInputErrorVisibleGet = false;
                if (viewModelInputErrorVisible != null) {
                    // read viewModel.inputErrorVisible.get()
                    viewModelInputErrorVisibleGet = viewModelInputErrorVisible.get();
                }
                if((dirtyFlags & 0x6000001L) != 0) {
                    if(viewModelInputErrorVisibleGet) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }

                // read viewModel.inputErrorVisible.get() ? View.VISIBLE : View.GONE
                viewModelInputErrorVisibility = ((viewModelInputErrorVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x6000002L) != 0) {
                ObservableField<String> viewModelCaptchaErrorMessage = null;
                if (viewModel != null) {
                    // read viewModel.captchaErrorMessage
                    viewModelCaptchaErrorMessage = viewModel.captchaErrorMessage;
                }
                updateRegistration(1, viewModelCaptchaErrorMessage);

                if (viewModelCaptchaErrorMessage != null) {
                    // read viewModel.captchaErrorMessage.get()
                    viewModelCaptchaErrorMessageGet = viewModelCaptchaErrorMessage.get();
                }
            }
            // These view-model fields are plain values, not observables. They are read only when
            // the view model is replaced or everything is invalidated, so changing them later has
            // no effect on the screen until one of those happens.
            if ((dirtyFlags & 0x6000000L) != 0) {
                if (viewModel != null) {
                    // Local names do not always match the field they hold: viewModelSelectText
                    // holds resendHint and viewModelPhoneCodeCommand holds agreementToggleCommand.
                    // Trace by the right-hand side.
                    viewModelSelectText = viewModel.resendHint;
                    viewModelEmailHint = viewModel.emailErrorHint;
                    viewModelAgreementCommand = viewModel.expandCommand;
                    viewModelHasPhone = viewModel.hasPhone;
                    viewModelHasEmail = viewModel.hasEmail;
                    viewModelNewPhoneNotice = viewModel.secondCodeText;
                    viewModelPhoneCodeCommand = viewModel.agreementToggleCommand;
                    viewModelPhoneNumberHint = viewModel.phoneErrorHint;
                    viewModelTitle = viewModel.title;
                    viewModelNoticeCommand = viewModel.placeholderCommand;
                    viewModelSubmitText = viewModel.confirmText;
                    viewModelBottomCommand = viewModel.dismissErrorCommand;
                    viewModelPhoneCaptchaHint = viewModel.captchaHint;
                    viewModelIsPhoneMode = viewModel.isPhoneMode;
                    viewModelEmailNotice = viewModel.boundEmailText;
                    viewModelCountryCodeCommand = viewModel.selectCountryCommand;
                    viewModelSubmitCommand = viewModel.submitCommand;
                    viewModelEmailCaptchaHint = viewModel.emailVerifyHint;
                    viewModelCodeCommand = viewModel.sendCodeCommand;
                    viewModelNewPhoneHint = viewModel.secondHintText;
                    viewModelSelectCommand = viewModel.generateNewPhoneCommand;
                    viewModelDescription = viewModel.securityHint;
                    viewModelAgreementText = viewModel.underlinedText;
                    viewModelEmailCodeCommand = viewModel.sendOptionToggleCommand;
                    viewModelPhoneNotice = viewModel.boundPhoneText;
                }
                if((dirtyFlags & 0x6000000L) != 0) {
                    if(viewModelHasPhone) {
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
                }
                if((dirtyFlags & 0x6000000L) != 0) {
                    if(viewModelHasEmail) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
                }
                if((dirtyFlags & 0x6000000L) != 0) {
                    if(viewModelIsPhoneMode) {
                            dirtyFlags |= 0x40000000L | 0x1000000000L | 0x1000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L | 0x800000000L | 0x800000000000L;
                    }
                }

                // read viewModel.hasPhone ? View.VISIBLE : View.GONE
                viewModelHasPhoneVisibility = ((viewModelHasPhone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.hasEmail ? View.VISIBLE : View.GONE
                viewModelHasEmailVisibility = ((viewModelHasEmail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isPhoneMode ? View.VISIBLE : View.GONE
                viewModelIsPhoneModeVisibility = ((viewModelIsPhoneMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isPhoneMode ? View.GONE : View.VISIBLE
                viewModelIsPhoneModeGoneVisibility = ((viewModelIsPhoneMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Slot 2, phoneCodeEnabled, drives only tvLabelThird's enabled state further down.
            if ((dirtyFlags & 0x6000004L) != 0) {
                ObservableBoolean viewModelPhoneCodeEnabled = null;
                if (viewModel != null) {
                    // read viewModel.phoneCodeEnabled
                    viewModelPhoneCodeEnabled = viewModel.phoneCodeEnabled;
                }
                updateRegistration(2, viewModelPhoneCodeEnabled);

                if (viewModelPhoneCodeEnabled != null) {
                    // read viewModel.phoneCodeEnabled.get()
                    viewModelPhoneCodeEnabledGet = viewModelPhoneCodeEnabled.get();
                }
            }
            if ((dirtyFlags & 0x6000008L) != 0) {
                ObservableBoolean viewModelEmailCaptchaErrorVisible = null;
                if (viewModel != null) {
                    // read viewModel.emailCaptchaErrorVisible
                    viewModelEmailCaptchaErrorVisible = viewModel.emailCaptchaErrorVisible;
                }
                updateRegistration(3, viewModelEmailCaptchaErrorVisible);

                boolean viewModelEmailCaptchaErrorVisibleGet = false;
                if (viewModelEmailCaptchaErrorVisible != null) {
                    // read viewModel.emailCaptchaErrorVisible.get()
                    viewModelEmailCaptchaErrorVisibleGet = viewModelEmailCaptchaErrorVisible.get();
                }
                if((dirtyFlags & 0x6000008L) != 0) {
                    if(viewModelEmailCaptchaErrorVisibleGet) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }

                // read viewModel.emailCaptchaErrorVisible.get() ? View.VISIBLE : View.GONE
                viewModelEmailCaptchaErrorVisibility = ((viewModelEmailCaptchaErrorVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x6000010L) != 0) {
                ObservableBoolean viewModelSubmitEnabled = null;
                if (viewModel != null) {
                    // read viewModel.submitEnabled
                    viewModelSubmitEnabled = viewModel.submitEnabled;
                }
                updateRegistration(4, viewModelSubmitEnabled);

                if (viewModelSubmitEnabled != null) {
                    // read viewModel.submitEnabled.get()
                    viewModelSubmitEnabledGet = viewModelSubmitEnabled.get();
                }
            }
            if ((dirtyFlags & 0x6000020L) != 0) {
                ObservableField<String> viewModelEmail = null;
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.email;
                }
                updateRegistration(5, viewModelEmail);

                if (viewModelEmail != null) {
                    // read viewModel.email.get()
                    viewModelEmailGet = viewModelEmail.get();
                }
            }
            if ((dirtyFlags & 0x6000040L) != 0) {
                ObservableField<String> viewModelPhoneNumber = null;
                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    viewModelPhoneNumber = viewModel.phoneNumber;
                }
                updateRegistration(6, viewModelPhoneNumber);

                if (viewModelPhoneNumber != null) {
                    // read viewModel.phoneNumber.get()
                    viewModelPhoneNumberGet = viewModelPhoneNumber.get();
                }
            }
            if ((dirtyFlags & 0x6000080L) != 0) {
                ObservableField<String> viewModelCodeText = null;
                if (viewModel != null) {
                    // read viewModel.codeText
                    viewModelCodeText = viewModel.codeText;
                }
                updateRegistration(7, viewModelCodeText);

                if (viewModelCodeText != null) {
                    // read viewModel.codeText.get()
                    viewModelCodeTextGet = viewModelCodeText.get();
                }
            }
            // verifyPending drives bottomLayout's visibility, computed as VISIBLE when true and
            // GONE otherwise.
            if ((dirtyFlags & 0x6000100L) != 0) {
                ObservableBoolean viewModelVerifyPending = null;
                if (viewModel != null) {
                    // read viewModel.verifyPending
                    viewModelVerifyPending = viewModel.verifyPending;
                }
                updateRegistration(8, viewModelVerifyPending);

                boolean viewModelVerifyPendingGet = false;
                if (viewModelVerifyPending != null) {
                    // read viewModel.verifyPending.get()
                    viewModelVerifyPendingGet = viewModelVerifyPending.get();
                }
                if((dirtyFlags & 0x6000100L) != 0) {
                    if(viewModelVerifyPendingGet) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }

                // read viewModel.verifyPending.get() ? View.VISIBLE : View.GONE
                viewModelVerifyPendingVisibility = ((viewModelVerifyPendingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x6000200L) != 0) {
                ObservableField<String> viewModelNewPhone = null;
                if (viewModel != null) {
                    // read viewModel.newPhone
                    viewModelNewPhone = viewModel.newPhone;
                }
                updateRegistration(9, viewModelNewPhone);

                if (viewModelNewPhone != null) {
                    // read viewModel.newPhone.get()
                    viewModelNewPhoneGet = viewModelNewPhone.get();
                }
            }
            if ((dirtyFlags & 0x6000400L) != 0) {
                ObservableField<String> viewModelInputErrorText = null;
                if (viewModel != null) {
                    // read viewModel.inputErrorText
                    viewModelInputErrorText = viewModel.inputErrorText;
                }
                updateRegistration(10, viewModelInputErrorText);

                if (viewModelInputErrorText != null) {
                    // read viewModel.inputErrorText.get()
                    viewModelInputErrorTextGet = viewModelInputErrorText.get();
                }
            }
            if ((dirtyFlags & 0x6000800L) != 0) {
                ObservableField<String> viewModelCaptcha = null;
                if (viewModel != null) {
                    // read viewModel.captcha
                    viewModelCaptcha = viewModel.captcha;
                }
                updateRegistration(11, viewModelCaptcha);

                if (viewModelCaptcha != null) {
                    // read viewModel.captcha.get()
                    viewModelCaptchaGet = viewModelCaptcha.get();
                }
            }
            // Slot 12 is the value the first reverse listener writes; re-reading it here closes
            // the two-way loop for etInputFirst.
            if ((dirtyFlags & 0x6001000L) != 0) {
                ObservableField<String> viewModelPhoneCaptcha = null;
                if (viewModel != null) {
                    // read viewModel.phoneCaptcha
                    viewModelPhoneCaptcha = viewModel.phoneCaptcha;
                }
                updateRegistration(12, viewModelPhoneCaptcha);

                if (viewModelPhoneCaptcha != null) {
                    // read viewModel.phoneCaptcha.get()
                    viewModelPhoneCaptchaGet = viewModelPhoneCaptcha.get();
                }
            }
            if ((dirtyFlags & 0x6002000L) != 0) {
                ObservableBoolean viewModelCaptchaErrorVisible = null;
                if (viewModel != null) {
                    // read viewModel.captchaErrorVisible
                    viewModelCaptchaErrorVisible = viewModel.captchaErrorVisible;
                }
                updateRegistration(13, viewModelCaptchaErrorVisible);

                boolean viewModelCaptchaErrorVisibleGet = false;
                if (viewModelCaptchaErrorVisible != null) {
                    // read viewModel.captchaErrorVisible.get()
                    viewModelCaptchaErrorVisibleGet = viewModelCaptchaErrorVisible.get();
                }
                if((dirtyFlags & 0x6002000L) != 0) {
                    if(viewModelCaptchaErrorVisibleGet) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }

                // read viewModel.captchaErrorVisible.get() ? View.VISIBLE : View.GONE
                viewModelCaptchaErrorVisibility = ((viewModelCaptchaErrorVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x6004000L) != 0) {
                ObservableField<String> viewModelEmailCaptcha = null;
                if (viewModel != null) {
                    // read viewModel.emailCaptcha
                    viewModelEmailCaptcha = viewModel.emailCaptcha;
                }
                updateRegistration(14, viewModelEmailCaptcha);

                if (viewModelEmailCaptcha != null) {
                    // read viewModel.emailCaptcha.get()
                    viewModelEmailCaptchaGet = viewModelEmailCaptcha.get();
                }
            }
            if ((dirtyFlags & 0x6010000L) != 0) {
                ObservableField<String> viewModelEmailCodeText = null;
                if (viewModel != null) {
                    // read viewModel.emailCodeText
                    viewModelEmailCodeText = viewModel.emailCodeText;
                }
                updateRegistration(16, viewModelEmailCodeText);

                if (viewModelEmailCodeText != null) {
                    // read viewModel.emailCodeText.get()
                    viewModelEmailCodeTextGet = viewModelEmailCodeText.get();
                }
            }
            if ((dirtyFlags & 0x6020000L) != 0) {
                ObservableField<String> viewModelPhoneCodeText = null;
                if (viewModel != null) {
                    // read viewModel.phoneCodeText
                    viewModelPhoneCodeText = viewModel.phoneCodeText;
                }
                updateRegistration(17, viewModelPhoneCodeText);

                if (viewModelPhoneCodeText != null) {
                    // read viewModel.phoneCodeText.get()
                    viewModelPhoneCodeTextGet = viewModelPhoneCodeText.get();
                }
            }
            if ((dirtyFlags & 0x6040000L) != 0) {
                ObservableField<String> viewModelCountryCode = null;
                if (viewModel != null) {
                    // read viewModel.countryCode
                    viewModelCountryCode = viewModel.countryCode;
                }
                updateRegistration(18, viewModelCountryCode);

                if (viewModelCountryCode != null) {
                    // read viewModel.countryCode.get()
                    viewModelCountryCodeGet = viewModelCountryCode.get();
                }
            }
            if ((dirtyFlags & 0x6080000L) != 0) {
                ObservableField<String> viewModelEmailCaptchaError = null;
                if (viewModel != null) {
                    // read viewModel.emailCaptchaError
                    viewModelEmailCaptchaError = viewModel.emailCaptchaError;
                }
                updateRegistration(19, viewModelEmailCaptchaError);

                if (viewModelEmailCaptchaError != null) {
                    // read viewModel.emailCaptchaError.get()
                    viewModelEmailCaptchaErrorGet = viewModelEmailCaptchaError.get();
                }
            }
            // hasNewPhone is an ObservableBoolean, unlike hasPhone and hasEmail, so rlThird and
            // tvLabelNinth can change visibility without replacing the view model.
            if ((dirtyFlags & 0x6100000L) != 0) {
                ObservableBoolean viewModelHasNewPhone = null;
                if (viewModel != null) {
                    // read viewModel.hasNewPhone
                    viewModelHasNewPhone = viewModel.hasNewPhone;
                }
                updateRegistration(20, viewModelHasNewPhone);

                boolean viewModelHasNewPhoneGet = false;
                if (viewModelHasNewPhone != null) {
                    // read viewModel.hasNewPhone.get()
                    viewModelHasNewPhoneGet = viewModelHasNewPhone.get();
                }
                if((dirtyFlags & 0x6100000L) != 0) {
                    if(viewModelHasNewPhoneGet) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }

                // read viewModel.hasNewPhone.get() ? View.VISIBLE : View.GONE
                viewModelHasNewPhoneVisibility = ((viewModelHasNewPhoneGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x6200000L) != 0) {
                ObservableBoolean viewModelEmailCodeEnabled = null;
                if (viewModel != null) {
                    // read viewModel.emailCodeEnabled
                    viewModelEmailCodeEnabled = viewModel.emailCodeEnabled;
                }
                updateRegistration(21, viewModelEmailCodeEnabled);

                if (viewModelEmailCodeEnabled != null) {
                    // read viewModel.emailCodeEnabled.get()
                    viewModelEmailCodeEnabledGet = viewModelEmailCodeEnabled.get();
                }
            }
            if ((dirtyFlags & 0x6400000L) != 0) {
                ObservableBoolean viewModelPhoneCaptchaErrorVisible = null;
                if (viewModel != null) {
                    // read viewModel.phoneCaptchaErrorVisible
                    viewModelPhoneCaptchaErrorVisible = viewModel.phoneCaptchaErrorVisible;
                }
                updateRegistration(22, viewModelPhoneCaptchaErrorVisible);

                boolean viewModelPhoneCaptchaErrorVisibleGet = false;
                if (viewModelPhoneCaptchaErrorVisible != null) {
                    // read viewModel.phoneCaptchaErrorVisible.get()
                    viewModelPhoneCaptchaErrorVisibleGet = viewModelPhoneCaptchaErrorVisible.get();
                }
                if((dirtyFlags & 0x6400000L) != 0) {
                    if(viewModelPhoneCaptchaErrorVisibleGet) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }

                // read viewModel.phoneCaptchaErrorVisible.get() ? View.VISIBLE : View.GONE
                viewModelPhoneCaptchaErrorVisibility = ((viewModelPhoneCaptchaErrorVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x6800000L) != 0) {
                ObservableField<String> viewModelPhoneCaptchaError = null;
                if (viewModel != null) {
                    // read viewModel.phoneCaptchaError
                    viewModelPhoneCaptchaError = viewModel.phoneCaptchaError;
                }
                updateRegistration(23, viewModelPhoneCaptchaError);

                if (viewModelPhoneCaptchaError != null) {
                    // read viewModel.phoneCaptchaError.get()
                    viewModelPhoneCaptchaErrorGet = viewModelPhoneCaptchaError.get();
                }
            }
            // The mask is 0x7000000 (bit 24 plus the two force bits) because slot 24 is 0x1000000.
            if ((dirtyFlags & 0x7000000L) != 0) {
                ObservableBoolean viewModelCodeEnabled = null;
                if (viewModel != null) {
                    // read viewModel.codeEnabled
                    viewModelCodeEnabled = viewModel.codeEnabled;
                }
                updateRegistration(24, viewModelCodeEnabled);

                if (viewModelCodeEnabled != null) {
                    // read viewModel.codeEnabled.get()
                    viewModelCodeEnabledGet = viewModelCodeEnabled.get();
                }
            }
        }
        // read viewModel.isPhoneMode ? viewModel.phoneCaptchaHint : viewModel.emailCaptchaHint
        java.lang.String viewModelIsPhoneModeCaptchaHint = ((dirtyFlags & 0x6000000L) != 0) ? ((viewModelIsPhoneMode) ? (viewModelPhoneCaptchaHint) : (viewModelEmailCaptchaHint)) : (null);
        // All setters fed by the plain, non-observable fields run together, under the same bits
        // that caused those fields to be read.
        if ((dirtyFlags & 0x6000000L) != 0) {

            // etInputFirst always gets the phone captcha hint, while etInputFifth below picks
            // between the phone and email captcha hints by mode.
            this.etInputFirst.setHint(viewModelPhoneCaptchaHint);
            this.etSearch.setHint(viewModelEmailHint);
            // Inverse of rlFourth's visibility: etSearch is shown when isPhoneMode is false and
            // hidden when it is true.
            this.etSearch.setVisibility(viewModelIsPhoneModeGoneVisibility);
            this.etInputSecond.setHint(viewModelEmailCaptchaHint);
            this.etInputThird.setHint(viewModelNewPhoneHint);
            this.etInputFourth.setHint(viewModelPhoneNumberHint);
            // Mode-dependent hint computed above. Example: isPhoneMode true selects
            // viewModel.captchaHint, false selects viewModel.emailVerifyHint.
            this.etInputFifth.setHint(viewModelIsPhoneModeCaptchaHint);
            // Hands the same view model to the header binding; its own pass runs at the end of
            // this method, so it sees the new view model in the same frame.
            this.included.setViewModel(viewModel);
            TextViewBindingAdapter.setText(this.topTitleText, viewModelSelectText);
            ViewAdapter.onClickCommand(this.topTitleText, viewModelSelectCommand, false);
            ViewAdapter.onClickCommand(this.bottomLayout, viewModelBottomCommand, false);
            ViewAdapter.onClickCommand(this.bottomTitleText, viewModelCountryCodeCommand, false);
            // rlFirst and tvLabelEighth share the hasPhone visibility, and rlSecond and
            // tvLabelTenth share the hasEmail visibility.
            this.rlFirst.setVisibility(viewModelHasPhoneVisibility);
            this.rlSecond.setVisibility(viewModelHasEmailVisibility);
            this.rlFourth.setVisibility(viewModelIsPhoneModeVisibility);
            ViewAdapter.onClickCommand(this.tvLabelFirst, viewModelCodeCommand, false);
            ViewAdapter.onClickCommand(this.tvLabelThird, viewModelPhoneCodeCommand, false);
            ViewAdapter.onClickCommand(this.tvLabelFourth, viewModelEmailCodeCommand, false);
            TextViewBindingAdapter.setText(this.tvLabelFifth, viewModelAgreementText);
            ViewAdapter.onClickCommand(this.tvLabelFifth, viewModelAgreementCommand, false);
            TextViewBindingAdapter.setText(this.tvLabelSeventh, viewModelDescription);
            TextViewBindingAdapter.setText(this.tvLabelEighth, viewModelPhoneNotice);
            this.tvLabelEighth.setVisibility(viewModelHasPhoneVisibility);
            // tvLabelEighth and tvLabelNinth both run viewModel.placeholderCommand on click.
            ViewAdapter.onClickCommand(this.tvLabelEighth, viewModelNoticeCommand, false);
            TextViewBindingAdapter.setText(this.tvLabelNinth, viewModelNewPhoneNotice);
            ViewAdapter.onClickCommand(this.tvLabelNinth, viewModelNoticeCommand, false);
            TextViewBindingAdapter.setText(this.tvLabelTenth, viewModelEmailNotice);
            this.tvLabelTenth.setVisibility(viewModelHasEmailVisibility);
            TextViewBindingAdapter.setText(this.tvLabelEleventh, viewModelSubmitText);
            ViewAdapter.onClickCommand(this.tvLabelEleventh, viewModelSubmitCommand, false);
            TextViewBindingAdapter.setText(this.tvValueSecond, viewModelTitle);
        }
        // Observable-backed texts are set only under their own bit or the two force bits, so an
        // unrelated field change does not rewrite this input and disturb its cursor.
        if ((dirtyFlags & 0x6001000L) != 0) {

            TextViewBindingAdapter.setText(this.etInputFirst, viewModelPhoneCaptchaGet);
        }
        // Only bit 26 (invalidateAll) reaches here, not a new view model. The watchers call the
        // listener fields, which always read the current mViewModel, so they never need to be
        // reinstalled.
        if ((dirtyFlags & 0x4000000L) != 0) {

            // Each watcher reports text changes to the matching reverse listener; the three null
            // callbacks mean no before, on or after hooks besides that listener.
            TextViewBindingAdapter.setTextWatcher(this.etInputFirst, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, firstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etSearch, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, secondTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etInputSecond, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, thirdTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etInputThird, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, fourthTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etInputFourth, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, fifthTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etInputFifth, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, sixthTextListener);

            // rvList gets a linear layout manager and a horizontal line manager once per full
            // invalidation; neither depends on the view model.
            BindingRecyclerViewAdapters.setLayoutManager(this.rvList, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.rvList, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x6000020L) != 0) {

            TextViewBindingAdapter.setText(this.etSearch, viewModelEmailGet);
        }
        if ((dirtyFlags & 0x6004000L) != 0) {

            TextViewBindingAdapter.setText(this.etInputSecond, viewModelEmailCaptchaGet);
        }
        if ((dirtyFlags & 0x6000200L) != 0) {

            TextViewBindingAdapter.setText(this.etInputThird, viewModelNewPhoneGet);
        }
        if ((dirtyFlags & 0x6000040L) != 0) {

            TextViewBindingAdapter.setText(this.etInputFourth, viewModelPhoneNumberGet);
        }
        if ((dirtyFlags & 0x6000800L) != 0) {

            TextViewBindingAdapter.setText(this.etInputFifth, viewModelCaptchaGet);
        }
        // bottomLayout is shown while verifyPending is true; its click command is set in the block
        // above.
        if ((dirtyFlags & 0x6000100L) != 0) {

            this.bottomLayout.setVisibility(viewModelVerifyPendingVisibility);
        }
        if ((dirtyFlags & 0x6040000L) != 0) {

            TextViewBindingAdapter.setText(this.bottomTitleText, viewModelCountryCodeGet);
        }
        // One boolean drives two views, so rlThird and tvLabelNinth always show or hide together.
        if ((dirtyFlags & 0x6100000L) != 0) {

            this.rlThird.setVisibility(viewModelHasNewPhoneVisibility);
            this.tvLabelNinth.setVisibility(viewModelHasNewPhoneVisibility);
        }
        // tvLabelFirst combines three sources: enabled from codeEnabled here, text from codeText
        // below, and its click from sendCodeCommand in the block above.
        if ((dirtyFlags & 0x7000000L) != 0) {

            this.tvLabelFirst.setEnabled(viewModelCodeEnabledGet);
        }
        if ((dirtyFlags & 0x6000080L) != 0) {

            TextViewBindingAdapter.setText(this.tvLabelFirst, viewModelCodeTextGet);
        }
        // tvLabelSecond's text and visibility come from separate observables (captchaErrorMessage
        // and captchaErrorVisible), so each can change without touching the other.
        if ((dirtyFlags & 0x6000002L) != 0) {

            TextViewBindingAdapter.setText(this.tvLabelSecond, viewModelCaptchaErrorMessageGet);
        }
        if ((dirtyFlags & 0x6002000L) != 0) {

            this.tvLabelSecond.setVisibility(viewModelCaptchaErrorVisibility);
        }
        // tvLabelThird is enabled by phoneCodeEnabled and labelled by phoneCodeText; its click
        // runs agreementToggleCommand.
        if ((dirtyFlags & 0x6000004L) != 0) {

            this.tvLabelThird.setEnabled(viewModelPhoneCodeEnabledGet);
        }
        if ((dirtyFlags & 0x6020000L) != 0) {

            TextViewBindingAdapter.setText(this.tvLabelThird, viewModelPhoneCodeTextGet);
        }
        // tvLabelFourth is enabled by emailCodeEnabled and labelled by emailCodeText; its click
        // runs sendOptionToggleCommand.
        if ((dirtyFlags & 0x6200000L) != 0) {

            this.tvLabelFourth.setEnabled(viewModelEmailCodeEnabledGet);
        }
        if ((dirtyFlags & 0x6010000L) != 0) {

            TextViewBindingAdapter.setText(this.tvLabelFourth, viewModelEmailCodeTextGet);
        }
        // tvLabelSixth shows inputErrorText, and its visibility follows inputErrorVisible in the
        // next block.
        if ((dirtyFlags & 0x6000400L) != 0) {

            TextViewBindingAdapter.setText(this.tvLabelSixth, viewModelInputErrorTextGet);
        }
        if ((dirtyFlags & 0x6000001L) != 0) {

            this.tvLabelSixth.setVisibility(viewModelInputErrorVisibility);
        }
        // submitEnabled gates tvLabelEleventh, which shows confirmText and runs submitCommand on
        // click.
        if ((dirtyFlags & 0x6000010L) != 0) {

            this.tvLabelEleventh.setEnabled(viewModelSubmitEnabledGet);
        }
        // tvLabelTwelfth pairs phoneCaptchaError for text with phoneCaptchaErrorVisible for
        // visibility.
        if ((dirtyFlags & 0x6800000L) != 0) {

            TextViewBindingAdapter.setText(this.tvLabelTwelfth, viewModelPhoneCaptchaErrorGet);
        }
        if ((dirtyFlags & 0x6400000L) != 0) {

            this.tvLabelTwelfth.setVisibility(viewModelPhoneCaptchaErrorVisibility);
        }
        // tvValueFirst pairs emailCaptchaError for text with emailCaptchaErrorVisible for
        // visibility.
        if ((dirtyFlags & 0x6080000L) != 0) {

            TextViewBindingAdapter.setText(this.tvValueFirst, viewModelEmailCaptchaErrorGet);
        }
        if ((dirtyFlags & 0x6000008L) != 0) {

            this.tvValueFirst.setVisibility(viewModelEmailCaptchaErrorVisibility);
        }
        // Runs the header's pending bindings last, after setViewModel has been passed to it above,
        // so a header-only change still reaches the screen through this call.
        executeBindingsOn(included);
    }
}
