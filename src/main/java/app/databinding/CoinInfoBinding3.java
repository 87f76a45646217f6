/*
 * Binds a BindNewAddressViewModel to a form with three text inputs, two mode tabs, error and hint
 * labels, and clickable icons that run the view model's commands. Each of the 25 observables read
 * from the view model is registered under a local id from 0 to 24, and a change to one of them
 * sets the matching bit in mDirtyFlags. setViewModel sets bit 25 and invalidateAll sets bit 26.
 * executeBindings takes and clears those bits under the object lock, re-reads only the observables
 * whose own bit or bit 25 or 26 is set, and writes the results into the views. Three inverse
 * listeners copy typed text back into the address, addressName and tag fields, so the edit texts
 * are bound in both directions.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.coin.BindNewAddressViewModel;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.BR;

/**
 * The superclass constructor receives editTextA to editTextC, layoutA, the textViewN fields and
 * several id-only views, and the superclass also holds the viewModel field used below. This class
 * keeps the rest of the bound views and owns all the dirty-bit bookkeeping.
 */
public class CoinInfoBinding3 extends CoinSearchBinding4 {

    /**
     * There are no included layouts, so mapBindings gets null here and walks only this layout's
     * own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 23 to 35 of the bindings array for views that have an id but no
     * binding expression. mapBindings uses this table to place them, and the private constructor
     * reads those slots when it hands them to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.callalio.app.R.id.rl_title, 23);
        sViewsWithIds.put(com.callalio.app.R.id.tv_line, 24);
        sViewsWithIds.put(com.callalio.app.R.id.lly_contain, 25);
        sViewsWithIds.put(com.callalio.app.R.id.ll_mark, 26);
        sViewsWithIds.put(com.callalio.app.R.id.iv_logo, 27);
        sViewsWithIds.put(com.callalio.app.R.id.tv_main, 28);
        sViewsWithIds.put(com.callalio.app.R.id.lly_address, 29);
        sViewsWithIds.put(com.callalio.app.R.id.lly_mark_contain, 30);
        sViewsWithIds.put(com.callalio.app.R.id.tv_mark, 31);
        sViewsWithIds.put(com.callalio.app.R.id.tv_title, 32);
        sViewsWithIds.put(com.callalio.app.R.id.tv_info1, 33);
        sViewsWithIds.put(com.callalio.app.R.id.tv_info2, 34);
        sViewsWithIds.put(com.callalio.app.R.id.tv_info3, 35);
    }
    /**
     * Bits 0 to 24 mark a changed observable, with bit n standing for local id n. Bit 25 marks a
     * new view model and bit 26 a full rebind. The starting value of -1 is replaced by
     * invalidateAll in the constructor before any pass runs. Only bits 0 to 26 are ever stored
     * here; the higher bits seen in executeBindings exist only in that method's local copy.
     */
    private long mDirtyFlags = -1L;
    /**
     * The views below have binding expressions but are not exposed by the superclass. Each comes
     * from a fixed slot: rootLayout 0, ivFirstIcon 1, tvLabel 2, tvInfo1 3, tvInfo2 4,
     * llMarkContainer 5, tvTitleText 6, ivSecondIcon 11, ivThirdIcon 16, llAddress 21 and tvAction
     * 22.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView ivFirstIcon;
    @NonNull
    private final ImageView ivSecondIcon;
    @NonNull
    private final ImageView ivThirdIcon;
    @NonNull
    private final TextView tvLabel;
    @NonNull
    private final LinearLayout llAddress;
    @NonNull
    private final TextView tvAction;
    @NonNull
    private final TextView tvInfo1;
    @NonNull
    private final TextView tvInfo2;
    @NonNull
    private final LinearLayout llMarkContainer;
    @NonNull
    private final TextView tvTitleText;

    public CoinInfoBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects every view of the inflated layout into one 36-slot array in a single walk of
        // the tree. The count must cover the highest slot used, which is 35.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * Every slot from 0 to 35 is read exactly once: 25 go to the superclass and 11 to the fields
     * below. Slots 0 to 22 hold views with binding expressions, and slots 23 to 35 come from
     * sViewsWithIds.
     */
    private CoinInfoBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 25 tells the base class how many observables can be registered, matching local ids 0
        // to 24 in updateRegistration and onFieldChange. Each cast must match the view type in the
        // layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 25
            , (ClearNormalEditText) bindings[10], (ClearNormalEditText) bindings[18]
            , (ClearNormalEditText) bindings[14], (ImageView) bindings[27]
            , (LinearLayout) bindings[7], (LinearLayout) bindings[26]
            , (LinearLayoutCompat) bindings[29], (LinearLayout) bindings[25]
            , (LinearLayout) bindings[30], (RelativeLayout) bindings[23]
            , (TextView) bindings[12], (TextView) bindings[9], (TextView) bindings[20]
            , (TextView) bindings[8], (TextView) bindings[33], (TextView) bindings[34]
            , (TextView) bindings[35], (TextView) bindings[24], (TextView) bindings[28]
            , (TextView) bindings[31], (TextView) bindings[15], (TextView) bindings[17]
            , (TextView) bindings[13], (TextView) bindings[32], (TextView) bindings[19]
            );
        // Clearing the tags removes the markers that mapBindings used to find bound views, so they
        // don't stay on the views after binding.
        this.editTextA.setTag(null);
        this.editTextB.setTag(null);
        this.editTextC.setTag(null);
        this.layoutA.setTag(null);
        // Slot 0 is the root view passed to the public constructor, which is why it is cast to the
        // layout's top-level RelativeLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivFirstIcon = (ImageView) bindings[1];
        this.ivFirstIcon.setTag(null);
        this.ivSecondIcon = (ImageView) bindings[11];
        this.ivSecondIcon.setTag(null);
        this.ivThirdIcon = (ImageView) bindings[16];
        this.ivThirdIcon.setTag(null);
        this.tvLabel = (TextView) bindings[2];
        this.tvLabel.setTag(null);
        this.llAddress = (LinearLayout) bindings[21];
        this.llAddress.setTag(null);
        this.tvAction = (TextView) bindings[22];
        this.tvAction.setTag(null);
        this.tvInfo1 = (TextView) bindings[3];
        this.tvInfo1.setTag(null);
        this.tvInfo2 = (TextView) bindings[4];
        this.tvInfo2.setTag(null);
        this.llMarkContainer = (LinearLayout) bindings[5];
        this.llMarkContainer.setTag(null);
        this.tvTitleText = (TextView) bindings[6];
        this.tvTitleText.setTag(null);
        // The superclass's bound text views also get their tags cleared. The id-only views from
        // slots 23 to 35 are not touched.
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        this.textView12.setTag(null);
        this.textView13.setTag(null);
        this.textView14.setTag(null);
        this.textView16.setTag(null);
        // Links this binding to the root view so it can be found from the view later, as
        // DataBindingUtil.getBinding does.
        setRootTag(root);
        // Sets bit 26 and schedules the first pass. Every view then gets its value from the view
        // model, or the null and false defaults if none is set yet, and the inverse text listeners
        // are installed.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Reports any unprocessed change, whether a single observable bit or a pending full
        // rebind. The read is done under the same lock the writers use, so a bit set on another
        // thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This overwrites the flags instead of ORing into them. Bit 26 alone is enough,
            // because every section mask in executeBindings includes bit 26, so all observables
            // are re-read and all views are set again.
            mDirtyFlags = 0x4000000L;
        }
        // Schedules executeBindings instead of running it here, so several changes made before the
        // pass runs are handled in a single pass.
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this when an observable registered under localFieldId notifies; the
        // id is the one given to updateRegistration in executeBindings. Example:
        // viewModel.address.set("abc") notifies id 8 with fieldId 0, markDirtyBit8 sets 0x100, and
        // the next pass re-reads address and writes it into editTextA. Returning true makes the
        // base class schedule a rebind; an unknown id falls through to false.
        switch (localFieldId) {
            case 0 :
                return markDirtyBit0((ObservableBoolean) object, fieldId);
            case 1 :
                return markDirtyBit1((ObservableField) object, fieldId);
            case 2 :
                return markDirtyBit2((ObservableField) object, fieldId);
            case 3 :
                return markDirtyBit3((ObservableBoolean) object, fieldId);
            case 4 :
                return markDirtyBit4((ObservableField) object, fieldId);
            case 5 :
                return markDirtyBit5((ObservableField) object, fieldId);
            case 6 :
                return markDirtyBit6((ObservableField) object, fieldId);
            case 7 :
                return markDirtyBit7((ObservableField) object, fieldId);
            case 8 :
                return markDirtyBit8((ObservableField) object, fieldId);
            case 9 :
                return markDirtyBit9((ObservableField) object, fieldId);
            case 10 :
                return markDirtyBit10((ObservableField) object, fieldId);
            case 11 :
                return markDirtyBit11((ObservableField) object, fieldId);
            case 12 :
                return markDirtyBit12((ObservableBoolean) object, fieldId);
            case 13 :
                return markDirtyBit13((ObservableField) object, fieldId);
            case 14 :
                return markDirtyBit14((ObservableBoolean) object, fieldId);
            case 15 :
                return markDirtyBit15((ObservableBoolean) object, fieldId);
            case 16 :
                return markDirtyBit16((ObservableBoolean) object, fieldId);
            case 17 :
                return markDirtyBit17((ObservableField) object, fieldId);
            case 18 :
                return markDirtyBit18((ObservableField) object, fieldId);
            case 19 :
                return markDirtyBit19((ObservableBoolean) object, fieldId);
            case 20 :
                return markDirtyBit20((ObservableBoolean) object, fieldId);
            case 21 :
                return markDirtyBit21((ObservableBoolean) object, fieldId);
            case 22 :
                return markDirtyBit22((ObservableField) object, fieldId);
            case 23 :
                return markDirtyBit23((ObservableField) object, fieldId);
            case 24 :
                return markDirtyBit24((ObservableField) object, fieldId);
        }
        // Reached only for ids outside 0 to 24, which updateRegistration in this class never uses.
        return false;
    }
    /**
     * Only fieldId 0, the id sent when the whole observable value changes, marks the bit. A
     * notification for any other property id leaves the flags alone and returns false, so no
     * rebind is scheduled. Bit 0 belongs to isBindMode, which drives layoutA's visibility and both
     * tab backgrounds and text colours.
     */
    private boolean markDirtyBit0(ObservableBoolean type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Set under the lock so it cannot interleave with executeBindings taking and
                    // clearing the flags.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each of these methods follows the same pattern and sets only its own bit, so a change
     * re-reads just that one value. Bit 1 is tagName, shown as the text of textView14.
     */
    private boolean markDirtyBit1(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 is coinMark, shown in tvTitleText.
     */
    private boolean markDirtyBit2(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 is tagErrorVisible, which controls textView12's visibility.
     */
    private boolean markDirtyBit3(ObservableBoolean type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 is addressHint, the hint of editTextA.
     */
    private boolean markDirtyBit4(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 is tagErrorText, the text of textView12. The visibility of textView12 comes from bit
     * 3, so the message and its visibility change independently.
     */
    private boolean markDirtyBit5(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 is addressLabel, the text of textView3.
     */
    private boolean markDirtyBit6(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 is addressErrorText, the text of textView2.
     */
    private boolean markDirtyBit7(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 is address, the text of editTextA. mFirstTextWatcher writes into this same field, so
     * typing also passes through this bit.
     */
    private boolean markDirtyBit8(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 is titleText, shown in tvLabel.
     */
    private boolean markDirtyBit9(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 is tagEmptyMessageText, the text of textView4.
     */
    private boolean markDirtyBit10(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 is tagWarningText, the text of textView13.
     */
    private boolean markDirtyBit11(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 is showCoinList, which sets both the text colour and the visibility of textView16.
     */
    private boolean markDirtyBit12(ObservableBoolean type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 is noteText, used as the hint of editTextB.
     */
    private boolean markDirtyBit13(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 14 is showTagHintFlag, which picks the checked or unchecked left drawable of textView16.
     */
    private boolean markDirtyBit14(ObservableBoolean type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 15 is hasTag, which shows or hides editTextC, ivThirdIcon and textView14 together.
     */
    private boolean markDirtyBit15(ObservableBoolean type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 is addressInvalid, the visibility of textView2.
     */
    private boolean markDirtyBit16(ObservableBoolean type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 17 is tag, the text of editTextC, which mThirdTextWatcher also writes into.
     */
    private boolean markDirtyBit17(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 18 is addressName, the text of editTextB, which mSecondTextWatcher also writes into.
     */
    private boolean markDirtyBit18(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 19 is canSubmit, the enabled state of tvAction.
     */
    private boolean markDirtyBit19(ObservableBoolean type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 20 is tagEnabled, which controls the visibility of ivSecondIcon and llAddress.
     */
    private boolean markDirtyBit20(ObservableBoolean type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 21 is nameError, the visibility of textView4.
     */
    private boolean markDirtyBit21(ObservableBoolean type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 22 is tagRemark, the text of textView5.
     */
    private boolean markDirtyBit22(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 23 is submitText, the text of tvAction.
     */
    private boolean markDirtyBit23(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 24 is tagHintText, the hint of editTextC. It is the highest observable bit; bits 25 and
     * 26 are used only by setViewModel and invalidateAll.
     */
    private boolean markDirtyBit24(ObservableField<String> type, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((BindNewAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(BindNewAddressViewModel ViewModel) {
        // Replacing the view model sets bit 25. The next pass then re-reads every observable and
        // command from the new model and moves each registration off the old model. null is
        // accepted: the views then get null strings, false flags and null commands.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        // Notifies listeners on this binding of a change to property id 15 before the rebind is
        // scheduled.
        notifyPropertyChanged(15);
        // Only schedules the pass; the views still show the old model until executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags together under the lock means a change that arrives during
        // this pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local, so the whole pass uses one model even if setViewModel runs
        // meanwhile; that call sets bit 25 and causes a further pass.
        BindNewAddressViewModel viewModel = this.viewModel;
        // Each variable below gets a value on every path. Defaults set in the else branches are
        // never written to a view, because the write step tests the same mask again.
        boolean notShowBindTab;
        boolean showBindTab;
        Drawable firstTabBackground;
        boolean coinListFlag;
        String coinMemo;
        me.goldze.mvvmhabit.binding.command.BindingCommand confirmCommand;
        String addressError;
        String tagLabel;
        int tagErrorVisibility;
        String tagError;
        String addressLabel;
        int nameErrorVisibility;
        String address;
        String tagEmptyMessage;
        String tagWarning;
        String addressPlaceHolder;
        int coinListVisibility;
        Drawable tagHintDrawable;
        int addressErrorVisibility;
        String addressName;
        String tag;
        String mainTagHint;
        String submitText;
        TextWatcher textWatcher;
        me.goldze.mvvmhabit.binding.command.BindingCommand switchNormalModeCommand;
        int bindTabVisibility;
        String coinMark;
        boolean canSubmit;
        Drawable secondTabBackground;
        String title;
        String tagTitle;
        me.goldze.mvvmhabit.binding.command.BindingCommand tagIconCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand switchOtherModeCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand coinListCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand mineScanCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand addModeCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand closeCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand nextCommand;
        int tagInputVisibility;
        int extendInputVisibility;
        // 0x7ffffff covers bits 0 to 26, the only bits stored, so this phase is skipped only when
        // nothing is pending.
        if ((0x7ffffffL & dirtyFlags) != 0L) {
            // The commands and addressWatcher are plain fields, not observables, so they are
            // re-read only when the model is replaced (bit 25) or everything is invalidated (bit
            // 26), never on a single observable change.
            if ((dirtyFlags & 0x6000000L) != 0L && viewModel != null) {
                switchNormalModeCommand = viewModel.onNormalModeCommand;
                coinListCommand = viewModel.onCoinListCommand;
                textWatcher = viewModel.addressWatcher;
                switchOtherModeCommand = viewModel.onOtherModeCommand;
                tagIconCommand = viewModel.onEmptyCommand;
                closeCommand = viewModel.onCloseCommand;
                mineScanCommand = viewModel.onScanCommand;
                addModeCommand = viewModel.onAddModeCommand;
                confirmCommand = viewModel.onConfirmCommand;
                nextCommand = viewModel.onNextCommand;
            } else {
                switchNormalModeCommand = null;
                tagIconCommand = null;
                closeCommand = null;
                mineScanCommand = null;
                addModeCommand = null;
                nextCommand = null;
                coinListCommand = null;
                textWatcher = null;
                switchOtherModeCommand = null;
                confirmCommand = null;
            }
            // Each boolean section's mask combines the observable's own bit with bits 25 and 26.
            // Here 0x6000001 is bit 0 (isBindMode) plus those two.
            long showBindTabFlags = dirtyFlags & 0x6000001L;
            if (showBindTabFlags != 0L) {
                ObservableBoolean viewModelShowBindTab;
                if (viewModel != null) {
                    viewModelShowBindTab = viewModel.isBindMode;
                } else {
                    viewModelShowBindTab = null;
                }
                // Moves the listener for id 0 onto the current model's isBindMode and drops any
                // registration on a previous model's field. Passing null just unregisters, so a
                // null model leaves no old listener behind.
                updateRegistration(0, viewModelShowBindTab);
                if (viewModelShowBindTab != null) {
                    showBindTab = viewModelShowBindTab.get();
                } else {
                    // A missing model or field counts as not being in bind mode.
                    showBindTab = false;
                }
                if (showBindTabFlags != 0L) {
                    long flags;
                    long extraFlag;
                    if (showBindTab) {
                        // These high bits exist only in the local copy and record which colour the
                        // tab text will need. True sets bits 34, 38 and 40, and false sets bits
                        // 33, 37 and 39; of these, bit 38 or bit 37 is what the colour reads below
                        // test.
                        flags = dirtyFlags | 0x400000000L | 0x4000000000L;
                        extraFlag = 1099511627776L;
                    } else {
                        flags = dirtyFlags | 0x200000000L | 0x2000000000L;
                        extraFlag = 549755813888L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                if (showBindTab) {
                    // In bind mode tvInfo1 gets the bg_color_bg_4_r8 background and tvInfo2 gets
                    // none. Outside bind mode the two swap, so exactly one of the two tabs has the
                    // background.
                    firstTabBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(tvInfo1.getContext(), com.callalio.app.R.drawable.bg_color_bg_4_r8);
                } else {
                    firstTabBackground = null;
                }
                if (showBindTab) {
                    // layoutA is shown only in bind mode. GONE, unlike INVISIBLE, also removes the
                    // space it takes up.
                    bindTabVisibility = View.VISIBLE;
                } else {
                    bindTabVisibility = View.GONE;
                }
                // The negation is tagged separately: bit 42 when true and bit 41 when false. Those
                // bits feed the same colour reads, so tvInfo2 takes the selected colour exactly
                // when tvInfo1 does not.
                notShowBindTab = !showBindTab;
                if ((dirtyFlags & 0x6000001L) != 0L) {
                    long flags;
                    long extraFlag;
                    if (notShowBindTab) {
                        flags = dirtyFlags | 0x40000000000L;
                        extraFlag = 17592186044416L;
                    } else {
                        flags = dirtyFlags | 0x20000000000L;
                        extraFlag = 8796093022208L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                // Loads the same drawable as tvInfo1 does in bind mode, from tvInfo2's own
                // context, whenever bind mode is off.
                secondTabBackground = notShowBindTab ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvInfo2.getContext(), com.callalio.app.R.drawable.bg_color_bg_4_r8) : null;
            } else {
                secondTabBackground = null;
                showBindTab = false;
                firstTabBackground = null;
                bindTabVisibility = 0;
                notShowBindTab = false;
            }
            // The string sections all share one shape. If their bit or bit 25 or 26 is set, they
            // re-register the field under its id and read it, falling back to null when either the
            // model or the field is null.
            if ((dirtyFlags & 0x6000002L) != 0L) {
                ObservableField<String> viewModelTagLabel;
                if (viewModel != null) {
                    viewModelTagLabel = viewModel.tagName;
                } else {
                    viewModelTagLabel = null;
                }
                // Re-registering on every read is what keeps the listener attached to the current
                // model's field after setViewModel swaps models.
                updateRegistration(1, viewModelTagLabel);
                if (viewModelTagLabel != null) {
                    tagLabel = viewModelTagLabel.get();
                } else {
                    tagLabel = null;
                }
            } else {
                tagLabel = null;
            }
            if ((dirtyFlags & 0x6000004L) != 0L) {
                ObservableField<String> viewModelCoinMark;
                if (viewModel != null) {
                    viewModelCoinMark = viewModel.coinMark;
                } else {
                    viewModelCoinMark = null;
                }
                updateRegistration(2, viewModelCoinMark);
                if (viewModelCoinMark != null) {
                    coinMark = viewModelCoinMark.get();
                } else {
                    coinMark = null;
                }
            } else {
                coinMark = null;
            }
            long showTagErrorFlags = dirtyFlags & 0x6000008L;
            if (showTagErrorFlags != 0L) {
                ObservableBoolean viewModelShowTagError;
                if (viewModel != null) {
                    // The error text (tagErrorText) and this visibility flag are separate
                    // observables, so either one can change without re-reading the other.
                    viewModelShowTagError = viewModel.tagErrorVisible;
                } else {
                    viewModelShowTagError = null;
                }
                updateRegistration(3, viewModelShowTagError);
                boolean showTagError;
                if (viewModelShowTagError != null) {
                    showTagError = viewModelShowTagError.get();
                } else {
                    showTagError = false;
                }
                if (showTagErrorFlags != 0L) {
                    dirtyFlags |= showTagError ? 1125899906842624L : 562949953421312L;
                }
                // false hides textView12 with GONE and true shows it; a missing model or field
                // counts as false.
                if (!showTagError) {
                    tagErrorVisibility = View.GONE;
                } else {
                    tagErrorVisibility = View.VISIBLE;
                }
            } else {
                tagErrorVisibility = 0;
            }
            if ((dirtyFlags & 0x6000010L) != 0L) {
                ObservableField<String> viewModelAddressPlaceHolder;
                if (viewModel != null) {
                    viewModelAddressPlaceHolder = viewModel.addressHint;
                } else {
                    viewModelAddressPlaceHolder = null;
                }
                updateRegistration(4, viewModelAddressPlaceHolder);
                if (viewModelAddressPlaceHolder != null) {
                    addressPlaceHolder = viewModelAddressPlaceHolder.get();
                } else {
                    addressPlaceHolder = null;
                }
            } else {
                addressPlaceHolder = null;
            }
            if ((dirtyFlags & 0x6000020L) != 0L) {
                ObservableField<String> viewModelTagError;
                if (viewModel != null) {
                    viewModelTagError = viewModel.tagErrorText;
                } else {
                    viewModelTagError = null;
                }
                updateRegistration(5, viewModelTagError);
                if (viewModelTagError != null) {
                    tagError = viewModelTagError.get();
                } else {
                    tagError = null;
                }
            } else {
                tagError = null;
            }
            if ((dirtyFlags & 0x6000040L) != 0L) {
                ObservableField<String> viewModelAddressLabel;
                if (viewModel != null) {
                    viewModelAddressLabel = viewModel.addressLabel;
                } else {
                    viewModelAddressLabel = null;
                }
                updateRegistration(6, viewModelAddressLabel);
                if (viewModelAddressLabel != null) {
                    addressLabel = viewModelAddressLabel.get();
                } else {
                    addressLabel = null;
                }
            } else {
                addressLabel = null;
            }
            if ((dirtyFlags & 0x6000080L) != 0L) {
                ObservableField<String> viewModelAddressError;
                if (viewModel != null) {
                    viewModelAddressError = viewModel.addressErrorText;
                } else {
                    viewModelAddressError = null;
                }
                updateRegistration(7, viewModelAddressError);
                if (viewModelAddressError != null) {
                    addressError = viewModelAddressError.get();
                } else {
                    addressError = null;
                }
            } else {
                addressError = null;
            }
            if ((dirtyFlags & 0x6000100L) != 0L) {
                ObservableField<String> viewModelAddress;
                if (viewModel != null) {
                    viewModelAddress = viewModel.address;
                } else {
                    viewModelAddress = null;
                }
                updateRegistration(8, viewModelAddress);
                if (viewModelAddress != null) {
                    address = viewModelAddress.get();
                } else {
                    address = null;
                }
            } else {
                address = null;
            }
            if ((dirtyFlags & 0x6000200L) != 0L) {
                ObservableField<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.titleText;
                } else {
                    viewModelTitle = null;
                }
                updateRegistration(9, viewModelTitle);
                if (viewModelTitle != null) {
                    title = viewModelTitle.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((dirtyFlags & 0x6000400L) != 0L) {
                ObservableField<String> viewModelTagEmptyMessage;
                if (viewModel != null) {
                    viewModelTagEmptyMessage = viewModel.tagEmptyMessageText;
                } else {
                    viewModelTagEmptyMessage = null;
                }
                updateRegistration(10, viewModelTagEmptyMessage);
                if (viewModelTagEmptyMessage != null) {
                    tagEmptyMessage = viewModelTagEmptyMessage.get();
                } else {
                    tagEmptyMessage = null;
                }
            } else {
                tagEmptyMessage = null;
            }
            if ((dirtyFlags & 0x6000800L) != 0L) {
                ObservableField<String> viewModelTagWarning;
                if (viewModel != null) {
                    viewModelTagWarning = viewModel.tagWarningText;
                } else {
                    viewModelTagWarning = null;
                }
                updateRegistration(11, viewModelTagWarning);
                if (viewModelTagWarning != null) {
                    tagWarning = viewModelTagWarning.get();
                } else {
                    tagWarning = null;
                }
            } else {
                tagWarning = null;
            }
            // showCoinList drives textView16. When true, the view is VISIBLE with the selected
            // colour; when false, it is GONE with the unselected colour.
            long coinListFlagFlags = dirtyFlags & 0x6001000L;
            if (coinListFlagFlags != 0L) {
                ObservableBoolean viewModelCoinListFlag;
                if (viewModel != null) {
                    viewModelCoinListFlag = viewModel.showCoinList;
                } else {
                    viewModelCoinListFlag = null;
                }
                updateRegistration(12, viewModelCoinListFlag);
                if (viewModelCoinListFlag != null) {
                    coinListFlag = viewModelCoinListFlag.get();
                } else {
                    coinListFlag = false;
                }
                if (coinListFlagFlags != 0L) {
                    long flags;
                    long extraFlag;
                    // true adds bits 28 and 32 and false adds bits 27 and 31. Bit 32 or bit 31 is
                    // what the colour reads test, so only the colour actually used is fetched.
                    if (coinListFlag) {
                        flags = dirtyFlags | 0x10000000L;
                        extraFlag = 4294967296L;
                    } else {
                        flags = dirtyFlags | 0x8000000L;
                        extraFlag = 2147483648L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                if (!coinListFlag) {
                    coinListVisibility = View.GONE;
                } else {
                    coinListVisibility = View.VISIBLE;
                }
            } else {
                coinListFlag = false;
                coinListVisibility = 0;
            }
            if ((dirtyFlags & 0x6002000L) != 0L) {
                ObservableField<String> viewModelTagTitle;
                if (viewModel != null) {
                    viewModelTagTitle = viewModel.noteText;
                } else {
                    viewModelTagTitle = null;
                }
                updateRegistration(13, viewModelTagTitle);
                if (viewModelTagTitle != null) {
                    tagTitle = viewModelTagTitle.get();
                } else {
                    tagTitle = null;
                }
            } else {
                tagTitle = null;
            }
            // Unlike the other boolean sections, this one feeds a drawable rather than a
            // visibility.
            long showTagHintFlags = dirtyFlags & 0x6004000L;
            if (showTagHintFlags != 0L) {
                ObservableBoolean viewModelShowTagHint;
                if (viewModel != null) {
                    viewModelShowTagHint = viewModel.showTagHintFlag;
                } else {
                    viewModelShowTagHint = null;
                }
                updateRegistration(14, viewModelShowTagHint);
                boolean showTagHint;
                if (viewModelShowTagHint != null) {
                    showTagHint = viewModelShowTagHint.get();
                } else {
                    showTagHint = false;
                }
                if (showTagHintFlags != 0L) {
                    dirtyFlags |= showTagHint ? 68719476736L : 34359738368L;
                }
                Context drawableContext;
                int drawableId;
                // Both icons load from textView16's context. A missing model counts as false, so
                // the unchecked icon is still loaded and set.
                if (showTagHint) {
                    drawableContext = textView16.getContext();
                    drawableId = com.callalio.app.R.drawable.ic_drv_check_checked;
                } else {
                    drawableContext = textView16.getContext();
                    drawableId = com.callalio.app.R.drawable.ic_drv_check_unchecked;
                }
                tagHintDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(drawableContext, drawableId);
            } else {
                tagHintDrawable = null;
            }
            // One flag controls three views: editTextC, ivThirdIcon and textView14 all receive the
            // same visibility.
            long showTagInputFlags = 0x6008000L & dirtyFlags;
            if (showTagInputFlags != 0L) {
                ObservableBoolean viewModelShowTagInput;
                if (viewModel != null) {
                    viewModelShowTagInput = viewModel.hasTag;
                } else {
                    viewModelShowTagInput = null;
                }
                updateRegistration(15, viewModelShowTagInput);
                boolean showTagInput;
                if (viewModelShowTagInput != null) {
                    showTagInput = viewModelShowTagInput.get();
                } else {
                    showTagInput = false;
                }
                if (showTagInputFlags != 0L) {
                    dirtyFlags |= showTagInput ? 4503599627370496L : 2251799813685248L;
                }
                if (!showTagInput) {
                    tagInputVisibility = View.GONE;
                } else {
                    tagInputVisibility = View.VISIBLE;
                }
            } else {
                tagInputVisibility = 0;
            }
            // Only controls whether textView2 is shown. Its message comes from addressErrorText
            // under bit 7, so setting the text alone does not make it appear.
            long addressInvalidFlags = 0x6010000L & dirtyFlags;
            if (addressInvalidFlags != 0L) {
                ObservableBoolean viewModelAddressInvalid;
                if (viewModel != null) {
                    viewModelAddressInvalid = viewModel.addressInvalid;
                } else {
                    viewModelAddressInvalid = null;
                }
                updateRegistration(16, viewModelAddressInvalid);
                boolean addressInvalid;
                if (viewModelAddressInvalid != null) {
                    addressInvalid = viewModelAddressInvalid.get();
                } else {
                    addressInvalid = false;
                }
                if (addressInvalidFlags != 0L) {
                    dirtyFlags |= addressInvalid ? 281474976710656L : 140737488355328L;
                }
                if (!addressInvalid) {
                    addressErrorVisibility = View.GONE;
                } else {
                    addressErrorVisibility = View.VISIBLE;
                }
            } else {
                addressErrorVisibility = 0;
            }
            if ((dirtyFlags & 0x6020000L) != 0L) {
                ObservableField<String> viewModelTag;
                if (viewModel != null) {
                    viewModelTag = viewModel.tag;
                } else {
                    viewModelTag = null;
                }
                updateRegistration(17, viewModelTag);
                if (viewModelTag != null) {
                    tag = viewModelTag.get();
                } else {
                    tag = null;
                }
            } else {
                tag = null;
            }
            if ((dirtyFlags & 0x6040000L) != 0L) {
                ObservableField<String> viewModelAddressName;
                if (viewModel != null) {
                    viewModelAddressName = viewModel.addressName;
                } else {
                    viewModelAddressName = null;
                }
                updateRegistration(18, viewModelAddressName);
                if (viewModelAddressName != null) {
                    addressName = viewModelAddressName.get();
                } else {
                    addressName = null;
                }
            } else {
                addressName = null;
            }
            // canSubmit is used directly as tvAction's enabled state, with no visibility change.
            // With no model it becomes false, so the button stays on screen but disabled.
            if ((dirtyFlags & 0x6080000L) != 0L) {
                ObservableBoolean viewModelCanSubmit;
                if (viewModel != null) {
                    viewModelCanSubmit = viewModel.canSubmit;
                } else {
                    viewModelCanSubmit = null;
                }
                updateRegistration(19, viewModelCanSubmit);
                if (viewModelCanSubmit != null) {
                    canSubmit = viewModelCanSubmit.get();
                } else {
                    canSubmit = false;
                }
            } else {
                canSubmit = false;
            }
            long showExtendInputFlags = dirtyFlags & 0x6100000L;
            if (showExtendInputFlags != 0L) {
                ObservableBoolean viewModelShowExtendInput;
                if (viewModel != null) {
                    viewModelShowExtendInput = viewModel.tagEnabled;
                } else {
                    viewModelShowExtendInput = null;
                }
                updateRegistration(20, viewModelShowExtendInput);
                boolean showExtendInput;
                if (viewModelShowExtendInput != null) {
                    showExtendInput = viewModelShowExtendInput.get();
                } else {
                    showExtendInput = false;
                }
                if (showExtendInputFlags != 0L) {
                    dirtyFlags |= showExtendInput ? 1073741824L : 536870912L;
                }
                // This is inverted compared with the other flags: tagEnabled true hides
                // ivSecondIcon and llAddress, and false shows them. For example, get() returning
                // true gives GONE, while a null model gives false and so VISIBLE.
                if (showExtendInput) {
                    extendInputVisibility = View.GONE;
                } else {
                    extendInputVisibility = View.VISIBLE;
                }
            } else {
                extendInputVisibility = 0;
            }
            // nameError only toggles textView4's visibility. The text itself comes from
            // tagEmptyMessageText under bit 10.
            long nameErrorFlags = 0x6200000L & dirtyFlags;
            if (nameErrorFlags != 0L) {
                ObservableBoolean viewModelNameError;
                if (viewModel != null) {
                    viewModelNameError = viewModel.nameError;
                } else {
                    viewModelNameError = null;
                }
                updateRegistration(21, viewModelNameError);
                boolean nameError;
                if (viewModelNameError != null) {
                    nameError = viewModelNameError.get();
                } else {
                    nameError = false;
                }
                if (nameErrorFlags != 0L) {
                    dirtyFlags |= nameError ? 70368744177664L : 35184372088832L;
                }
                if (!nameError) {
                    nameErrorVisibility = View.GONE;
                } else {
                    nameErrorVisibility = View.VISIBLE;
                }
            } else {
                nameErrorVisibility = 0;
            }
            // tagRemark becomes the text of textView5, which also carries onScanCommand as its
            // click action.
            if ((0x6400000L & dirtyFlags) != 0L) {
                ObservableField<String> viewModelCoinMemo;
                if (viewModel != null) {
                    viewModelCoinMemo = viewModel.tagRemark;
                } else {
                    viewModelCoinMemo = null;
                }
                updateRegistration(22, viewModelCoinMemo);
                if (viewModelCoinMemo != null) {
                    coinMemo = viewModelCoinMemo.get();
                } else {
                    coinMemo = null;
                }
            } else {
                coinMemo = null;
            }
            if ((dirtyFlags & 0x6800000L) != 0L) {
                ObservableField<String> viewModelSubmitText;
                if (viewModel != null) {
                    viewModelSubmitText = viewModel.submitText;
                } else {
                    viewModelSubmitText = null;
                }
                updateRegistration(23, viewModelSubmitText);
                if (viewModelSubmitText != null) {
                    submitText = viewModelSubmitText.get();
                } else {
                    submitText = null;
                }
            } else {
                submitText = null;
            }
            // This is the only mask of the form 0x7000000: its own bit 24 plus bits 25 and 26.
            if ((dirtyFlags & 0x7000000L) != 0L) {
                ObservableField<String> viewModelMainTagHint;
                if (viewModel != null) {
                    viewModelMainTagHint = viewModel.tagHintText;
                } else {
                    viewModelMainTagHint = null;
                }
                updateRegistration(24, viewModelMainTagHint);
                if (viewModelMainTagHint != null) {
                    mainTagHint = viewModelMainTagHint.get();
                } else {
                    mainTagHint = null;
                }
            } else {
                mainTagHint = null;
            }
        } else {
            // Reached only when no bit from 0 to 26 is set. Then no high bit is added either, so
            // every write below is skipped and these defaults are never used.
            textWatcher = null;
            address = null;
            confirmCommand = null;
            switchOtherModeCommand = null;
            nextCommand = null;
            addModeCommand = null;
            closeCommand = null;
            tagIconCommand = null;
            mineScanCommand = null;
            switchNormalModeCommand = null;
            coinListCommand = null;
            addressPlaceHolder = null;
            coinMark = null;
            submitText = null;
            canSubmit = false;
            notShowBindTab = false;
            title = null;
            showBindTab = false;
            extendInputVisibility = 0;
            secondTabBackground = null;
            firstTabBackground = null;
            bindTabVisibility = 0;
            tagInputVisibility = 0;
            tag = null;
            mainTagHint = null;
            addressName = null;
            tagTitle = null;
            coinListFlag = false;
            addressError = null;
            addressErrorVisibility = 0;
            addressLabel = null;
            tagEmptyMessage = null;
            nameErrorVisibility = 0;
            tagError = null;
            tagErrorVisibility = 0;
            tagWarning = null;
            tagLabel = null;
            tagHintDrawable = null;
            coinListVisibility = 0;
            coinMemo = null;
        }
        // the colors are only read when a branch above marked that it needs them
        int unselectedColor;
        // Bits 31, 37 and 41 are the false tags from showCoinList, isBindMode and its negation, so
        // grayTextColor is read only if some view will be drawn unselected. For example, with bind
        // mode on, bits 38 and 41 are set, so both colours are read. Without a model the colour
        // stays 0.
        if ((dirtyFlags & 0x22080000000L) != 0L && viewModel != null) {
            unselectedColor = viewModel.grayTextColor;
        } else {
            unselectedColor = 0;
        }
        int selectedColor;
        // Bits 32, 38 and 42 are the matching true tags, and textColor is read only if some view
        // will be drawn selected. Without a model this colour also stays 0.
        if ((dirtyFlags & 0x44100000000L) != 0L && viewModel != null) {
            selectedColor = viewModel.textColor;
        } else {
            selectedColor = 0;
        }
        long coinListDirty = dirtyFlags & 0x6001000L;
        int coinListTextColor;
        if (coinListDirty != 0L) {
            // Uses the flag computed above and the two colours. For example, showCoinList true
            // gives textColor, and false gives grayTextColor.
            coinListTextColor = coinListFlag ? selectedColor : unselectedColor;
        } else {
            coinListTextColor = 0;
        }
        long bindTabDirty = dirtyFlags & 0x6000001L;
        int firstTabTextColor;
        int secondTabTextColor;
        if (bindTabDirty != 0L) {
            firstTabTextColor = showBindTab ? selectedColor : unselectedColor;
            // Written through notShowBindTab, this still gives the opposite of the first tab: with
            // bind mode on, tvInfo1 is selected and tvInfo2 is unselected, and with it off the two
            // swap.
            secondTabTextColor = !notShowBindTab ? unselectedColor : selectedColor;
        } else {
            secondTabTextColor = 0;
            firstTabTextColor = 0;
        }
        // Write phase: each view property is set only when its source bit or bit 25 or 26 is in
        // the copied flags. An unrelated change, such as canSubmit alone, therefore leaves
        // editTextA untouched.
        if ((dirtyFlags & 0x6000010L) != 0L) {
            this.editTextA.setHint(addressPlaceHolder);
        }
        if ((dirtyFlags & 0x6000100L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextA, address);
        }
        if ((dirtyFlags & 0x6000000L) != 0L) {
            // One addressWatcher from the model is added to all three edit texts. This happens
            // only when the model is replaced or everything is invalidated.
            this.editTextA.addTextChangedListener(textWatcher);
            this.editTextB.addTextChangedListener(textWatcher);
            this.editTextC.addTextChangedListener(textWatcher);
            // Click wiring: ivFirstIcon runs close, ivSecondIcon add mode, ivThirdIcon
            // onEmptyCommand, tvAction confirm, tvInfo1 and tvInfo2 the two mode switches,
            // llMarkContainer the coin list, textView5 scan and textView16 next.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivFirstIcon, closeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivSecondIcon, addModeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivThirdIcon, tagIconCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvAction, confirmCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvInfo1, switchNormalModeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvInfo2, switchOtherModeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llMarkContainer, coinListCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textView5, mineScanCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textView16, nextCommand, false);
        }
        if ((0x4000000L & dirtyFlags) != 0L) {
            // Only bit 26 installs these listeners, so they are set on full invalidations and not
            // when just the model is replaced. Each one reads the model afresh when it fires, so
            // it still writes into whichever model is current.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextA, null, null, null, mFirstTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextB, null, null, null, mSecondTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextC, null, null, null, mThirdTextWatcher);
        }
        if ((dirtyFlags & 0x6002000L) != 0L) {
            // editTextB takes its hint from noteText and its text from addressName, under separate
            // bits 13 and 18.
            this.editTextB.setHint(tagTitle);
        }
        if ((0x6040000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextB, addressName);
        }
        if ((0x7000000L & dirtyFlags) != 0L) {
            // editTextC takes its hint from tagHintText (bit 24) and its text from tag (bit 17).
            this.editTextC.setHint(mainTagHint);
        }
        if ((0x6020000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextC, tag);
        }
        if ((0x6008000L & dirtyFlags) != 0L) {
            // All three views follow hasTag, so the tag input, its icon and its label appear and
            // disappear together.
            this.editTextC.setVisibility(tagInputVisibility);
            this.ivThirdIcon.setVisibility(tagInputVisibility);
            this.textView14.setVisibility(tagInputVisibility);
        }
        if (bindTabDirty != 0L) {
            // Reuses the bit 0 mask, so layoutA, both tab backgrounds and both tab text colours
            // always change together.
            this.layoutA.setVisibility(bindTabVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvInfo1, firstTabBackground);
            this.tvInfo1.setTextColor(firstTabTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvInfo2, secondTabBackground);
            this.tvInfo2.setTextColor(secondTabTextColor);
        }
        if ((0x6100000L & dirtyFlags) != 0L) {
            // Both views receive the inverted tagEnabled visibility computed above.
            this.ivSecondIcon.setVisibility(extendInputVisibility);
            this.llAddress.setVisibility(extendInputVisibility);
        }
        if ((0x6000200L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, title);
        }
        if ((0x6080000L & dirtyFlags) != 0L) {
            // Only the enabled state changes here; the label comes from submitText under bit 23.
            this.tvAction.setEnabled(canSubmit);
        }
        if ((0x6800000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAction, submitText);
        }
        if ((dirtyFlags & 0x6000004L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleText, coinMark);
        }
        if ((0x6000080L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, addressError);
        }
        if ((0x6010000L & dirtyFlags) != 0L) {
            // The visibility follows addressInvalid and is applied separately from the text
            // written just above.
            this.textView2.setVisibility(addressErrorVisibility);
        }
        if ((dirtyFlags & 0x6000040L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, addressLabel);
        }
        if ((0x6000400L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, tagEmptyMessage);
        }
        if ((0x6200000L & dirtyFlags) != 0L) {
            // textView4 gets its text from tagEmptyMessageText but its visibility from nameError.
            this.textView4.setVisibility(nameErrorVisibility);
        }
        if ((0x6400000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, coinMemo);
        }
        if ((dirtyFlags & 0x6000020L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView12, tagError);
        }
        if ((dirtyFlags & 0x6000008L) != 0L) {
            // The textView12 text was set under bit 5; this applies bit 3's visibility.
            this.textView12.setVisibility(tagErrorVisibility);
        }
        if ((0x6000800L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, tagWarning);
        }
        if ((dirtyFlags & 0x6000002L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, tagLabel);
        }
        if ((dirtyFlags & 0x6004000L) != 0L) {
            // Swaps the left compound drawable between the checked and unchecked icons loaded in
            // the first phase.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.textView16, tagHintDrawable);
        }
        if (coinListDirty != 0L) {
            // The colour and the visibility both come from showCoinList, so they are written under
            // the same coinListDirty mask.
            this.textView16.setTextColor(coinListTextColor);
            this.textView16.setVisibility(coinListVisibility);
        }
    }

        // Inverse Binding Event Handlers
        private final InverseBindingListener mFirstTextWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Fires after the user edits editTextA. The current text is written into
                // viewModel.address, which notifies id 8 if the value changed and schedules a pass
                // that writes it back to editTextA.
                String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextA);
                // Reads the model at event time, so after setViewModel the edits go into the new
                // model. With no model or a null address field, the typed text is not stored
                // anywhere.
                BindNewAddressViewModel viewModel = CoinInfoBinding3.this.viewModel;
                if (viewModel != null) {
                    ObservableField<String> viewModelAddress = viewModel.address;
                    if (viewModelAddress != null) {
                        viewModelAddress.set(callbackArg_0);
                    }
                }
            }
        };
        /**
         * Works the same way for editTextB, writing into addressName. A change there notifies
         * local id 18, so editTextB is refreshed on the next pass.
         */
        private final InverseBindingListener mSecondTextWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the text of editTextB at the moment the listener fires.
                String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextB);
                BindNewAddressViewModel viewModel = CoinInfoBinding3.this.viewModel;
                if (viewModel != null) {
                    ObservableField<String> viewModelAddressName = viewModel.addressName;
                    if (viewModelAddressName != null) {
                        viewModelAddressName.set(callbackArg_0);
                    }
                }
            }
        };
        /**
         * Works the same way for editTextC, writing into tag (local id 17). The visibility of
         * editTextC is controlled separately by hasTag.
         */
        private final InverseBindingListener mThirdTextWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the text of editTextC at the moment the listener fires, even if the view
                // is hidden.
                String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextC);
                BindNewAddressViewModel viewModel = CoinInfoBinding3.this.viewModel;
                if (viewModel != null) {
                    ObservableField<String> viewModelTag = viewModel.tag;
                    if (viewModelTag != null) {
                        viewModelTag.set(callbackArg_0);
                    }
                }
            }
        };
}
