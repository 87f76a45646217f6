/*
 * Binds a layout's views to a BindAddressViewModel: observable strings and flags feed labels, the
 * edit field's text and hint, visibility and an enabled state, three click commands are hooked up,
 * and text typed into the edit field flows back to the model. Setters and change callbacks only
 * set bits in dirtyFlags and request a rebind; executeBindings later takes and clears the mask,
 * re-reads just the sections whose bits are set, re-registers the observables it read and writes
 * those values to the views. Slot n of the sixteen observable slots owns bit 1 << n; 0x10000 marks
 * a new model, 0x20000 a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import app.withdraw.BindAddressViewModel;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearEditText;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TitleCodeBinding extends SearchBarBinding9  {

    /**
     * Null because the layout has no included layouts, so mapBindings has nothing to resolve
     * through it.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have an id but no binding expression to fixed slots in the
     * bindings array, so mapBindings can place them where the constructor expects them.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * These private views are driven only by this class; each is taken from the bindings array by
     * a fixed index and has its layout tag cleared in the constructor.
     */
    @NonNull
    private final RelativeLayout rlRoot;
    @NonNull
    private final ImageView ivArrow;
    @NonNull
    private final TextView tvDetail;
    @NonNull
    private final TextView tvTip;
    @NonNull
    private final AlphaTextView tvConfirm;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvPlaceholder;
    @NonNull
    private final TextView tvHelper;
    @NonNull
    private final TextView tvLeft;
    @NonNull
    private final TextView tvRight;
    @NonNull
    private final TextView tvSuffix;
    @NonNull
    private final TextView tvValue;
    // Writes the text typed into the code field back to the view model.
    private InverseBindingListener codeChangedListener = new InverseBindingListener() {
        // Runs on each text change once the watcher from executeBindings is installed; it reads
        // this.viewModel at call time, so the text goes into whichever model is current then.
        @Override
        public void onChange() {
            String code = TextViewBindingAdapter.getTextString(TitleCodeBinding.this.searchInput);
            BindAddressViewModel vm = TitleCodeBinding.this.viewModel;
            // With no view model, or a null bindTagInput, the typed text is dropped rather than
            // stored, and nothing throws.
            boolean vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                ObservableField<String> otpInput = vm.bindTagInput;
                boolean otpInputAndroidXDatabindingObservableFieldNull = (otpInput) != (null);
                if (otpInputAndroidXDatabindingObservableFieldNull) {
                    // Setting the field fires slot 4's registration, which sets bit 0x10 and
                    // schedules a pass that writes the same text back into the edit field.
                    otpInput.set(code);
                }
            }
        }
    };
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x20000.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 14, 15 and 16 follow the views at 0 to 13 that the constructor reads by index;
        // together they make the 17 slots requested from mapBindings.
        sViewsWithIds.put(R.id.rl_title, 14);
        sViewsWithIds.put(R.id.ll_content, 15);
        sViewsWithIds.put(R.id.rl_code, 16);
    }

    /**
     * mapBindings walks the view tree under root once and returns a 17-slot array of the views it
     * found, which the private constructor unpacks by index.
     */
    public TitleCodeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The casts assume the inflated layout matches these indices; a view of another type at an
     * index throws ClassCastException here.
     */
    private TitleCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the number of observable slots, matching localFieldIds 0 to 15 in onFieldChange
        // and the registration slots used in executeBindings.
        super(bindingComponent, root, 16
                , (ClearEditText) bindings[10]
                , (LinearLayout) bindings[15]
                , (RelativeLayout) bindings[16]
                , (RelativeLayout) bindings[14]
                , (TextView) bindings[3]
                );
        // Each bound view's layout tag is cleared once mapBindings has found it; searchInput and
        // titleText are inherited fields rather than ones declared here.
        this.searchInput.setTag(null);
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.ivArrow = (ImageView) bindings[1];
        this.ivArrow.setTag(null);
        this.tvDetail = (TextView) bindings[11];
        this.tvDetail.setTag(null);
        this.tvTip = (TextView) bindings[12];
        this.tvTip.setTag(null);
        this.tvConfirm = (AlphaTextView) bindings[13];
        this.tvConfirm.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvPlaceholder = (TextView) bindings[4];
        this.tvPlaceholder.setTag(null);
        this.tvHelper = (TextView) bindings[5];
        this.tvHelper.setTag(null);
        this.tvLeft = (TextView) bindings[6];
        this.tvLeft.setTag(null);
        this.tvRight = (TextView) bindings[7];
        this.tvRight.setTag(null);
        this.tvSuffix = (TextView) bindings[8];
        this.tvSuffix.setTag(null);
        this.tvValue = (TextView) bindings[9];
        this.tvValue.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Flags a full first pass, so executeBindings sets every view and installs the text
        // watcher even before a model is set; with a null model every text becomes null, both
        // visibility results are GONE and tvDetail is disabled.
        invalidateAll();
    }

    /**
     * True while any bit is set, including the 0x20000 full-refresh bit that the constructor
     * leaves until the first pass clears it.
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
     * Only BR.viewModel is accepted; any other id returns false and changes nothing, and a value
     * of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((BindAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Storing the model does not read it; bit 0x10000 makes the next pass re-read every section,
     * because every section mask includes 0x10000.
     */
    public void setViewModel(BindAddressViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(15);
        // requestRebind schedules executeBindings instead of running it at once, so several
        // changes in a row are handled together in one pass.
        super.requestRebind();
    }

    /**
     * Assigns rather than ORs the bit, so pending slot bits are dropped; nothing is missed,
     * because 0x20000 is in every section mask, e.g. 0x30004 & 0x20000 is nonzero, so every
     * section runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * Called when a registered observable fires; localFieldId is the slot given to
     * updateRegistration, so addressInput arrives as slot 3 and is routed to the handler that sets
     * bit 0x8. An unknown slot returns false, which asks for no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEnableFlagChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onFirstTextChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onSecondTextChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onThirdTextChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onFourthTextChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onFifthTextChanged((ObservableField<String>) object, fieldId);
            case 6 :
                return onSixthTextChanged((ObservableField<String>) object, fieldId);
            case 7 :
                return onSeventhTextChanged((ObservableField<String>) object, fieldId);
            case 8 :
                return onEighthTextChanged((ObservableField<String>) object, fieldId);
            case 9 :
                return onSecondFlagChanged((ObservableBoolean) object, fieldId);
            case 10 :
                return onNinthTextChanged((ObservableField<String>) object, fieldId);
            case 11 :
                return onThirdFlagChanged((ObservableBoolean) object, fieldId);
            case 12 :
                return onTenthTextChanged((ObservableField<String>) object, fieldId);
            case 13 :
                return onEleventhTextChanged((ObservableField<String>) object, fieldId);
            case 14 :
                return onTwelfthTextChanged((ObservableField<String>) object, fieldId);
            case 15 :
                return onThirteenthTextChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below keeps one rule: for fieldId 0, which ObservableField and
     * ObservableBoolean report when their value is set, it sets bit 1 << slot and returns true so
     * a rebind is requested; any other fieldId is ignored. Slot 9 maps to 0x200 and slot 15 to
     * 0x8000.
     */
    private boolean onEnableFlagChanged(ObservableBoolean EnableFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFirstTextChanged(ObservableField<String> FirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondTextChanged(ObservableField<String> SecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onThirdTextChanged(ObservableField<String> ThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onFourthTextChanged(ObservableField<String> FourthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onFifthTextChanged(ObservableField<String> FifthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onSixthTextChanged(ObservableField<String> SixthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onSeventhTextChanged(ObservableField<String> SeventhText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onEighthTextChanged(ObservableField<String> EighthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 holds an ObservableBoolean, tagRequiredFlag, and its bit 0x200 also drives tvTip's
     * visibility.
     */
    private boolean onSecondFlagChanged(ObservableBoolean SecondFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onNinthTextChanged(ObservableField<String> NinthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onThirdFlagChanged(ObservableBoolean ThirdFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onTenthTextChanged(ObservableField<String> TenthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onEleventhTextChanged(ObservableField<String> EleventhText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onTwelfthTextChanged(ObservableField<String> TwelfthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onThirteenthTextChanged(ObservableField<String> ThirteenthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass: reads the model's values for each section whose bits are set, then
     * writes only those values to the views; each section's mask is its own bit OR 0x30000, so a
     * new model or a full refresh re-runs all of them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one model even if setViewModel runs
        // meanwhile.
        BindAddressViewModel viewModel = this.viewModel;
        // All locals start as null or false, and that is what the views receive for any running
        // section whose model or observable is null.
        ObservableBoolean viewModelApproachTypeFlag = null;
        boolean viewModelApproachTypeFlagGet = false;
        int viewModelApproachTypeFlagViewVISIBLEViewGONE = 0;
        BindingCommand viewModelBackEvent = null;
        BindingCommand viewModelDetailClickEvent = null;
        BindingCommand viewModelAddClickEvent = null;
        ObservableField<String> viewModelMCode = null;
        String viewModelMCodeGet = null;
        ObservableField<String> viewModelMRemark = null;
        String viewModelMRemarkGet = null;
        ObservableField<String> viewModelMAddressObservable = null;
        String viewModelMAddressObservableGet = null;
        ObservableField<String> viewModelOtpInput = null;
        String viewModelOtpInputGet = null;
        ObservableField<String> viewModelTipTxtObservable = null;
        String viewModelTipTxtObservableGet = null;
        ObservableField<String> viewModelGetCodeObservable = null;
        String viewModelGetCodeObservableGet = null;
        ObservableField<String> viewModelApproachObservable = null;
        String viewModelApproachObservableGet = null;
        ObservableField<String> viewModelBindTitle = null;
        String viewModelBindTitleGet = null;
        ObservableBoolean viewModelTipVisibleFlag = null;
        boolean viewModelTipVisibleFlagGet = false;
        int viewModelTipVisibleFlagViewVISIBLEViewGONE = 0;
        ObservableField<String> viewModelOtpHint = null;
        String viewModelOtpHintGet = null;
        ObservableBoolean viewModelGetCodeFlag = null;
        boolean viewModelGetCodeFlagGet = false;
        ObservableField<String> viewModelMemoObservable = null;
        String viewModelMemoObservableGet = null;
        ObservableField<String> viewModelSameAddressTip = null;
        String viewModelSameAddressTipGet = null;
        ObservableField<String> viewModelSaveTxtObservable = null;
        String viewModelSaveTxtObservableGet = null;
        ObservableField<String> viewModelMNameObservable = null;
        String viewModelMNameObservableGet = null;

        // 0x3ffff covers bits 0 to 17, the sixteen slots plus 0x10000 and 0x20000; with none of
        // them set, no model value is read.
        if ((dirtyFlags & 0x3ffffL) != 0) {


            if ((dirtyFlags & 0x30001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.approachTypeFlag
                        viewModelApproachTypeFlag = viewModel.tagRequired;
                    }
                    // updateRegistration ties slot 0 to the observable just read and drops the
                    // listener on the one it held before; with no model it passes null, leaving
                    // slot 0 watching nothing.
                    updateRegistration(0, viewModelApproachTypeFlag);


                    if (viewModelApproachTypeFlag != null) {
                        // read viewModel.approachTypeFlag.get()
                        viewModelApproachTypeFlagGet = viewModelApproachTypeFlag.get();
                    }
                // Bits 0x200000 and 0x100000 only mark in the local copy which branch was taken;
                // the applied value comes from the ternary: tagRequired true gives View.VISIBLE,
                // while false, a null field or a null model gives View.GONE for both tvLeft and
                // tvRight.
                if((dirtyFlags & 0x30001L) != 0) {
                    if(viewModelApproachTypeFlagGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read viewModel.approachTypeFlag.get() ? View.VISIBLE : View.GONE
                    viewModelApproachTypeFlagViewVISIBLEViewGONE = ((viewModelApproachTypeFlagGet) ? (View.VISIBLE) : (View.GONE));
            }
            // The three commands are plain fields, not observables, so no slot watches them and
            // this section runs only for bit 0x10000 or 0x20000; a command replaced inside the
            // same model is not picked up until one of those bits is set.
            if ((dirtyFlags & 0x30000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backEvent
                        viewModelBackEvent = viewModel.submitCommand;
                        // read viewModel.detailClickEvent
                        viewModelDetailClickEvent = viewModel.addressModeCommand;
                        // read viewModel.addClickEvent
                        viewModelAddClickEvent = viewModel.checkCommand;
                    }
            }
            // Each section from here follows one pattern for one slot: read the model's field,
            // register it in the slot, then take its current value, so later set calls on that
            // field raise the slot's bit. Slot 1, bit 0x2, tracks tagInput, which is shown in
            // tvRight.
            if ((dirtyFlags & 0x30002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mCode
                        viewModelMCode = viewModel.tagInput;
                    }
                    updateRegistration(1, viewModelMCode);


                    if (viewModelMCode != null) {
                        // read viewModel.mCode.get()
                        viewModelMCodeGet = viewModelMCode.get();
                    }
            }
            if ((dirtyFlags & 0x30004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mRemark
                        viewModelMRemark = viewModel.tagLabel;
                    }
                    updateRegistration(2, viewModelMRemark);


                    if (viewModelMRemark != null) {
                        // read viewModel.mRemark.get()
                        viewModelMRemarkGet = viewModelMRemark.get();
                    }
            }
            if ((dirtyFlags & 0x30008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mAddressObservable
                        viewModelMAddressObservable = viewModel.addressInput;
                    }
                    updateRegistration(3, viewModelMAddressObservable);


                    if (viewModelMAddressObservable != null) {
                        // read viewModel.mAddressObservable.get()
                        viewModelMAddressObservableGet = viewModelMAddressObservable.get();
                    }
            }
            // Slot 4 watches bindTagInput, the same field codeChangedListener writes, which links
            // the edit field both ways through bit 0x10.
            if ((dirtyFlags & 0x30010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.otpInput
                        viewModelOtpInput = viewModel.bindTagInput;
                    }
                    updateRegistration(4, viewModelOtpInput);


                    if (viewModelOtpInput != null) {
                        // read viewModel.otpInput.get()
                        viewModelOtpInputGet = viewModelOtpInput.get();
                    }
            }
            if ((dirtyFlags & 0x30020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tipTxtObservable
                        viewModelTipTxtObservable = viewModel.tagWarning;
                    }
                    updateRegistration(5, viewModelTipTxtObservable);


                    if (viewModelTipTxtObservable != null) {
                        // read viewModel.tipTxtObservable.get()
                        viewModelTipTxtObservableGet = viewModelTipTxtObservable.get();
                    }
            }
            if ((dirtyFlags & 0x30040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCodeObservable
                        viewModelGetCodeObservable = viewModel.qrCodeText;
                    }
                    updateRegistration(6, viewModelGetCodeObservable);


                    if (viewModelGetCodeObservable != null) {
                        // read viewModel.getCodeObservable.get()
                        viewModelGetCodeObservableGet = viewModelGetCodeObservable.get();
                    }
            }
            if ((dirtyFlags & 0x30080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.approachObservable
                        viewModelApproachObservable = viewModel.addressLabel;
                    }
                    updateRegistration(7, viewModelApproachObservable);


                    if (viewModelApproachObservable != null) {
                        // read viewModel.approachObservable.get()
                        viewModelApproachObservableGet = viewModelApproachObservable.get();
                    }
            }
            if ((dirtyFlags & 0x30100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bindTitle
                        viewModelBindTitle = viewModel.titleText;
                    }
                    updateRegistration(8, viewModelBindTitle);


                    if (viewModelBindTitle != null) {
                        // read viewModel.bindTitle.get()
                        viewModelBindTitleGet = viewModelBindTitle.get();
                    }
            }
            if ((dirtyFlags & 0x30200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tipVisibleFlag
                        viewModelTipVisibleFlag = viewModel.tagRequiredFlag;
                    }
                    updateRegistration(9, viewModelTipVisibleFlag);


                    if (viewModelTipVisibleFlag != null) {
                        // read viewModel.tipVisibleFlag.get()
                        viewModelTipVisibleFlagGet = viewModelTipVisibleFlag.get();
                    }

                // Slot 9's flag picks tvTip's visibility in the same way slot 0 does for tvLeft
                // and tvRight; bits 0x80000 and 0x40000 again only mark the branch in the local
                // copy.
                if((dirtyFlags & 0x30200L) != 0) {
                    if(viewModelTipVisibleFlagGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read viewModel.tipVisibleFlag.get() ? View.VISIBLE : View.GONE
                    viewModelTipVisibleFlagViewVISIBLEViewGONE = ((viewModelTipVisibleFlagGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Slot 10's value, enterTagText, becomes the edit field's hint, not its text.
            if ((dirtyFlags & 0x30400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.otpHint
                        viewModelOtpHint = viewModel.enterTagText;
                    }
                    updateRegistration(10, viewModelOtpHint);


                    if (viewModelOtpHint != null) {
                        // read viewModel.otpHint.get()
                        viewModelOtpHintGet = viewModelOtpHint.get();
                    }
            }
            // Slot 11, isDefaultMode, sets tvDetail's enabled state; a null model or field leaves
            // it false, so tvDetail is disabled.
            if ((dirtyFlags & 0x30800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCodeFlag
                        viewModelGetCodeFlag = viewModel.isDefaultMode;
                    }
                    updateRegistration(11, viewModelGetCodeFlag);


                    if (viewModelGetCodeFlag != null) {
                        // read viewModel.getCodeFlag.get()
                        viewModelGetCodeFlagGet = viewModelGetCodeFlag.get();
                    }
            }
            if ((dirtyFlags & 0x31000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.memoObservable
                        viewModelMemoObservable = viewModel.memoInput;
                    }
                    updateRegistration(12, viewModelMemoObservable);


                    if (viewModelMemoObservable != null) {
                        // read viewModel.memoObservable.get()
                        viewModelMemoObservableGet = viewModelMemoObservable.get();
                    }
            }
            // Slot 13 reads addressErrorText, which ends up in the inherited titleText view rather
            // than in one of this class's own views.
            if ((dirtyFlags & 0x32000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sameAddressTip
                        viewModelSameAddressTip = viewModel.addressErrorText;
                    }
                    updateRegistration(13, viewModelSameAddressTip);


                    if (viewModelSameAddressTip != null) {
                        // read viewModel.sameAddressTip.get()
                        viewModelSameAddressTipGet = viewModelSameAddressTip.get();
                    }
            }
            if ((dirtyFlags & 0x34000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saveTxtObservable
                        viewModelSaveTxtObservable = viewModel.submitText;
                    }
                    updateRegistration(14, viewModelSaveTxtObservable);


                    if (viewModelSaveTxtObservable != null) {
                        // read viewModel.saveTxtObservable.get()
                        viewModelSaveTxtObservableGet = viewModelSaveTxtObservable.get();
                    }
            }
            // Slot 15 is the last slot, and its bit 0x8000 sits just below the view-model bit
            // 0x10000.
            if ((dirtyFlags & 0x38000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mNameObservable
                        viewModelMNameObservable = viewModel.coinMark;
                    }
                    updateRegistration(15, viewModelMNameObservable);


                    if (viewModelMNameObservable != null) {
                        // read viewModel.mNameObservable.get()
                        viewModelMNameObservableGet = viewModelMNameObservable.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x30400L) != 0) {

            // Each view is written under the same mask used to read its value, so a view changes
            // only when its source changed, the model was replaced, or everything was invalidated.
            this.searchInput.setHint(viewModelOtpHintGet);
        }
        if ((dirtyFlags & 0x30010L) != 0) {

            // The setText adapter leaves the view untouched when the text already matches, so the
            // echo from codeChangedListener does not rewrite what the user typed.
            TextViewBindingAdapter.setText(this.searchInput, viewModelOtpInputGet);
        }
        // In this class bit 0x20000 is set only by invalidateAll, which the constructor calls, so
        // the watcher is installed on the first pass and on later full refreshes, not when the
        // model changes.
        if ((dirtyFlags & 0x20000L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, codeChangedListener);
        }
        // The three commands become click handlers on ivArrow, tvDetail and tvConfirm; with a null
        // model each view receives a null command.
        if ((dirtyFlags & 0x30000L) != 0) {

            ViewAdapter.onClickCommand(this.ivArrow, viewModelBackEvent, false);
            ViewAdapter.onClickCommand(this.tvDetail, viewModelDetailClickEvent, false);
            ViewAdapter.onClickCommand(this.tvConfirm, viewModelAddClickEvent, false);
        }
        // tvDetail takes its enabled state, its text and its click command from three separate
        // sources: slot 11, slot 6 and the command section.
        if ((dirtyFlags & 0x30800L) != 0) {

            this.tvDetail.setEnabled(viewModelGetCodeFlagGet);
        }
        if ((dirtyFlags & 0x30040L) != 0) {

            TextViewBindingAdapter.setText(this.tvDetail, viewModelGetCodeObservableGet);
        }
        if ((dirtyFlags & 0x30020L) != 0) {

            TextViewBindingAdapter.setText(this.tvTip, viewModelTipTxtObservableGet);
        }
        if ((dirtyFlags & 0x30200L) != 0) {

            this.tvTip.setVisibility(viewModelTipVisibleFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34000L) != 0) {

            TextViewBindingAdapter.setText(this.tvConfirm, viewModelSaveTxtObservableGet);
        }
        if ((dirtyFlags & 0x30100L) != 0) {

            TextViewBindingAdapter.setText(this.tvName, viewModelBindTitleGet);
        }
        if ((dirtyFlags & 0x30008L) != 0) {

            TextViewBindingAdapter.setText(this.tvPlaceholder, viewModelMAddressObservableGet);
        }
        if ((dirtyFlags & 0x30080L) != 0) {

            TextViewBindingAdapter.setText(this.tvHelper, viewModelApproachObservableGet);
        }
        if ((dirtyFlags & 0x30004L) != 0) {

            TextViewBindingAdapter.setText(this.tvLeft, viewModelMRemarkGet);
        }
        // tvLeft and tvRight share slot 0's visibility, while their texts come from slots 2 and 1.
        if ((dirtyFlags & 0x30001L) != 0) {

            this.tvLeft.setVisibility(viewModelApproachTypeFlagViewVISIBLEViewGONE);
            this.tvRight.setVisibility(viewModelApproachTypeFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x30002L) != 0) {

            TextViewBindingAdapter.setText(this.tvRight, viewModelMCodeGet);
        }
        if ((dirtyFlags & 0x31000L) != 0) {

            TextViewBindingAdapter.setText(this.tvSuffix, viewModelMemoObservableGet);
        }
        if ((dirtyFlags & 0x38000L) != 0) {

            TextViewBindingAdapter.setText(this.tvValue, viewModelMNameObservableGet);
        }
        // The last write fills the inherited titleText from slot 13.
        if ((dirtyFlags & 0x32000L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelSameAddressTipGet);
        }
    }
}
