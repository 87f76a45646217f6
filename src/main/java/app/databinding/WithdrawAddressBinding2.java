/*
 * Binds an address form to a BindAddressViewModel. The form has three edit boxes tied to
 * addressInput, tagInput and memoInput, a coin header showing logo, mark and name, and labels,
 * icons and error texts whose text, color, background and visibility follow the view model.
 * Setting the view model, or calling set on any of its 23 observed fields, sets a bit in one
 * shared dirty word under a lock and schedules a rebind. executeBindings later snapshots and
 * clears that word, re-reads only the affected fields and writes them into the views. Typed text
 * flows back the other way: three inverse listeners copy each edit box's text into its observable
 * field.
 */
package app.databinding;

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

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import app.binding.ImageBinding;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.withdraw.BindAddressViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.RoundImageView;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

/**
 * Layout of the dirty word. Bits 0 to 22 belong one each to the observables registered in
 * executeBindings, in registration order. Bit 23 (0x800000) marks a new view model and bit 24
 * (0x1000000) a full rebind. Bits above 24 are set only in the local copy inside executeBindings,
 * to record which side of a condition was taken and so which colors to read. They are never stored
 * back into mDirtyFlags.
 */
public class WithdrawAddressBinding2 extends FormBinding5  {

    /**
     * Views that only this class binds, cast from fixed slots of the mapped array in the private
     * constructor. The other bound views are inherited fields of FormBinding5, filled from the
     * arguments passed to its constructor.
     */
    @NonNull
    private final RelativeLayout mRootContainer;
    @NonNull
    private final ImageView mIvIconFirst;
    @NonNull
    private final ImageView mIvIconSecond;
    @NonNull
    private final ImageView mIvIconThird;
    @NonNull
    private final TextView mTvLabelFirst;
    @NonNull
    private final TextView mTvLabelSecond;
    @NonNull
    private final RoundImageView mIvCoinLogo;
    @NonNull
    private final TextView mTvCoinMark;
    @NonNull
    private final TextView mTvCoinName;
    /**
     * There are no included layouts, so mapping creates no nested bindings that would need their
     * own invalidation or pending checks.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Puts views that are located by id into slots 23 to 30 of the mapped array. Slots 0 to 22
     * hold the root and the views located by their binding tags. These numbers must stay in step
     * with the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_title, 23);
        sViewsWithIds.put(R.id.tv_line, 24);
        sViewsWithIds.put(R.id.tl_title, 25);
        sViewsWithIds.put(R.id.ll_chain, 26);
        sViewsWithIds.put(R.id.tv_main, 27);
        sViewsWithIds.put(R.id.tv_address_str, 28);
        sViewsWithIds.put(R.id.lly_mark_contain, 29);
        sViewsWithIds.put(R.id.tv_mark, 30);
    }
    /**
     * Walks the inflated root once and fills a 31-slot array, indices 0 through 30, then
     * delegates. The view tree must already exist, because mapping only visits views that are
     * present.
     */
    public WithdrawAddressBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, includes, sViewsWithIds));
    }

    private WithdrawAddressBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 23 is the number of observable slots this binding can register. It matches registration
        // ids 0 to 22 in executeBindings and the cases in onFieldChange. The casts fix which array
        // slot becomes which view, so moving views in the layout changes these indices too.
        super(bindingComponent, root, 23
                , (ClearNormalEditText) bindings[11]
                , (ClearNormalEditText) bindings[19]
                , (ClearNormalEditText) bindings[15]
                , (LinearLayout) bindings[26]
                , (LinearLayoutCompat) bindings[10]
                , (LinearLayoutCompat) bindings[3]
                , (LinearLayout) bindings[29]
                , (RelativeLayout) bindings[23]
                , (CommonTabLayout) bindings[25]
                , (TextView) bindings[13]
                , (TextView) bindings[28]
                , (TextView) bindings[20]
                , (TextView) bindings[8]
                , (TextView) bindings[24]
                , (TextView) bindings[7]
                , (TextView) bindings[27]
                , (TextView) bindings[30]
                , (TextView) bindings[9]
                , (TextView) bindings[16]
                , (TextView) bindings[18]
                , (TextView) bindings[14]
                , (TextView) bindings[21]
        );
        // Tags served only to locate views while mapping. Once the array is built, they are
        // cleared from every view this class keeps.
        this.editFirst.setTag(null);
        this.editSecond.setTag(null);
        this.editThird.setTag(null);
        this.layoutCompatA.setTag(null);
        this.layoutCompatB.setTag(null);
        // Slot 0 holds the root RelativeLayout. It also receives its tag treatment here, like the
        // other views.
        this.mRootContainer = (RelativeLayout) bindings[0];
        this.mRootContainer.setTag(null);
        this.mIvIconFirst = (ImageView) bindings[1];
        this.mIvIconFirst.setTag(null);
        this.mIvIconSecond = (ImageView) bindings[12];
        this.mIvIconSecond.setTag(null);
        this.mIvIconThird = (ImageView) bindings[17];
        this.mIvIconThird.setTag(null);
        this.mTvLabelFirst = (TextView) bindings[2];
        this.mTvLabelFirst.setTag(null);
        this.mTvLabelSecond = (TextView) bindings[22];
        this.mTvLabelSecond.setTag(null);
        this.mIvCoinLogo = (RoundImageView) bindings[4];
        this.mIvCoinLogo.setTag(null);
        this.mTvCoinMark = (TextView) bindings[5];
        this.mTvCoinMark.setTag(null);
        this.mTvCoinName = (TextView) bindings[6];
        this.mTvCoinName.setTag(null);
        this.textValue1.setTag(null);
        this.textValue3.setTag(null);
        this.textValue4.setTag(null);
        this.textValue6.setTag(null);
        this.textValue9.setTag(null);
        this.textValue10.setTag(null);
        this.textValue11.setTag(null);
        this.textValue12.setTag(null);
        this.textValue13.setTag(null);
        // Attaches this binding to the root view, so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Forces the first full bind. It overwrites the all-ones initial value of mDirtyFlags with
        // bit 24, and every block in executeBindings tests a mask that includes bit 24, so all
        // views get set once the scheduled rebind runs, even before any view model is given. Field
        // initializers such as the three inverse listeners have already run by this point, so they
        // exist when that pass installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000000L;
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
        // 15 is the variable id of the view model
        if (BR.viewModel == variableId) {
            setViewModel((BindAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference before marking bit 23, so the next executeBindings reads the new
     * object. Bit 23 is in every block's mask, so all 23 observables are re-read and
     * re-registered, which moves listeners off the old view model's fields. Only the observables
     * are watched, not this reference: reassigning a field on the same view model object does not
     * rebind, only set on an observed field does.
     */
    public void setViewModel(BindAddressViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        // Notifies listeners on this binding that its view model property changed, before the
        // rebind is queued.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTagLabel((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeAddressChecked((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeAddressError((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeAmountHint((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeAddressErrorText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeAddressInput((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeEmptyTagMsg((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeTagWarning((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeIsBoundUser((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeTagHint((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeTagExpanded((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeTagRequired((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeAddressInvalid((ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeShowTagField((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeMemoInput((ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeTagInput((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeBindTagInput((ObservableField<String>) object, fieldId);
            case 17 :
                return onChangeCanSubmit((ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeAddressLocked((ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeTagEmpty((ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeCoinLiveData((ObservableField<AssetData.Coin>) object, fieldId);
            case 21 :
                return onChangeLastAddressInput((ObservableField<String>) object, fieldId);
            case 22 :
                return onChangeEnterTagText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows one rule. Only fieldId 0, the whole-object notification that
     * ObservableField.set and ObservableBoolean.set send, sets bit 1 << localFieldId. Any other
     * property id is ignored and returns false. Here tagLabel is slot 0, so a change sets 0x1 and
     * only the tagLabel read and the text of textValue12 rerun.
     */
    private boolean onChangeTagLabel(ObservableField<String> viewModelTagLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddressChecked(ObservableBoolean viewModelAddressChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddressError(ObservableField<String> viewModelAddressError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAmountHint(ObservableField<String> viewModelAmountHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddressErrorText(ObservableField<String> viewModelAddressErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * addressInput is slot 5. A change sets 0x20, which reruns only the read of addressInput and
     * the setText on editFirst, because 0x1800020 is the only mask containing 0x20.
     */
    private boolean onChangeAddressInput(ObservableField<String> viewModelAddressInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyTagMsg(ObservableField<String> viewModelEmptyTagMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagWarning(ObservableField<String> viewModelTagWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * isBoundUser is slot 8 (0x100). One change here updates the text color and the visibility of
     * textValue13 together, because both are computed from this flag.
     */
    private boolean onChangeIsBoundUser(ObservableBoolean viewModelIsBoundUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagHint(ObservableField<String> viewModelTagHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagExpanded(ObservableBoolean viewModelTagExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagRequired(ObservableBoolean viewModelTagRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * addressInvalid is slot 12 (0x1000). One change refreshes the text color of editFirst, the
     * background of layoutCompatA and the visibility of textValue1 in the same pass.
     */
    private boolean onChangeAddressInvalid(ObservableBoolean viewModelAddressInvalid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowTagField(ObservableBoolean viewModelShowTagField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMemoInput(ObservableField<String> viewModelMemoInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagInput(ObservableField<String> viewModelTagInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindTagInput(ObservableField<String> viewModelBindTagInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCanSubmit(ObservableBoolean viewModelCanSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddressLocked(ObservableBoolean viewModelAddressLocked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagEmpty(ObservableBoolean viewModelTagEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The coin is slot 20 (0x100000). Calling set on coinLiveData refreshes logo, mark and name
     * together, because the three are read from the same coin object in one block.
     */
    private boolean onChangeCoinLiveData(ObservableField<AssetData.Coin> viewModelCoinLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLastAddressInput(ObservableField<String> viewModelLastAddressInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnterTagText(ObservableField<String> viewModelEnterTagText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the dirty word under the same lock the setters use. A change that
        // arrives while views are being written therefore sets a fresh bit and schedules another
        // pass, instead of being wiped by a later clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the view model to a local, so the whole pass works against one object even if
        // setViewModel runs again meanwhile.
        BindAddressViewModel viewModel = this.viewModel;
        // These are the defaults used when the view model or an observable is null: null text, 0
        // visibility (VISIBLE) until computed, 0 colors and false booleans. Once computed, false
        // turns most visibilities into GONE.
        TextWatcher viewModelTextWatcher = null;
        BindingCommand viewModelSelectTagCommand = null;
        BindingCommand viewModelSubmitCommand = null;
        BindingCommand viewModelAddressModeCommand = null;
        BindingCommand viewModelToggleTagCommand = null;
        BindingCommand viewModelWhitelistCommand = null;
        BindingCommand viewModelCheckCommand = null;
        BindingCommand viewModelCheckAddressCommand = null;
        String viewModelTagLabelGet = null;
        int viewModelAddressCheckedVisibility = 0;
        String viewModelAddressErrorGet = null;
        String viewModelAmountHintGet = null;
        String viewModelAddressErrorTextGet = null;
        String viewModelAddressInputGet = null;
        String viewModelEmptyTagMsgGet = null;
        String viewModelTagWarningGet = null;
        boolean viewModelIsBoundUserGet = false;
        int viewModelIsBoundUserVisibility = 0;
        String viewModelTagHintGet = null;
        Drawable viewModelTagExpandedDrawable = null;
        int viewModelTagRequiredVisibility = 0;
        boolean viewModelAddressInvalidGet = false;
        int viewModelAddressInvalidVisibility = 0;
        Drawable viewModelAddressInvalidBackground = null;
        int viewModelShowTagFieldVisibility = 0;
        String viewModelMemoInputGet = null;
        String viewModelTagInputGet = null;
        String viewModelBindTagInputGet = null;
        boolean viewModelCanSubmitGet = false;
        int viewModelAddressLockedVisibility = 0;
        int viewModelTagEmptyVisibility = 0;
        String coinLogo = null;
        String coinMark = null;
        String coinName = null;
        String viewModelLastAddressInputGet = null;
        String viewModelEnterTagTextGet = null;

        // 0x1ffffff covers bits 0 to 24, every bit the setters and field handlers can set. When
        // none is set, the read phase is skipped entirely.
        if ((dirtyFlags & 0x1ffffffL) != 0) {

            // The text watcher and the commands are plain fields, not observables. They are read
            // only on a new view model (bit 23) or a full rebind (bit 24), so reassigning them
            // later on the same view model is not seen until one of those happens.
            if ((dirtyFlags & 0x1800000L) != 0 && viewModel != null) {
                // read the text watcher and the click commands
                viewModelTextWatcher = viewModel.textWatcher;
                viewModelSelectTagCommand = viewModel.selectTagCommand;
                viewModelSubmitCommand = viewModel.submitCommand;
                viewModelAddressModeCommand = viewModel.addressModeCommand;
                viewModelToggleTagCommand = viewModel.toggleTagCommand;
                viewModelWhitelistCommand = viewModel.whitelistCommand;
                viewModelCheckCommand = viewModel.checkCommand;
                viewModelCheckAddressCommand = viewModel.checkAddressCommand;
            }
            // The common mask pattern is 0x1800000 plus the field's own bit, here 0x1 for
            // tagLabel. The block runs for a new view model, for a full rebind, or when that one
            // observable changes.
            if ((dirtyFlags & 0x1800001L) != 0) {
                    ObservableField<String> viewModelTagLabel = null;
                    if (viewModel != null) {
                        // read viewModel.tagLabel
                        viewModelTagLabel = viewModel.tagLabel;
                    }
                    // Registration runs even when the observable is null. Passing null drops the
                    // listener still held on the previous view model's field in slot 0, so a
                    // discarded view model no longer triggers rebinds here.
                    updateRegistration(0, viewModelTagLabel);

                    if (viewModelTagLabel != null) {
                        // read viewModel.tagLabel.get()
                        viewModelTagLabelGet = viewModelTagLabel.get();
                    }
            }
            if ((dirtyFlags & 0x1800002L) != 0) {
                    ObservableBoolean viewModelAddressChecked = null;
                    boolean viewModelAddressCheckedGet = false;
                    if (viewModel != null) {
                        // read viewModel.addressChecked
                        viewModelAddressChecked = viewModel.addressChecked;
                    }
                    updateRegistration(1, viewModelAddressChecked);

                    if (viewModelAddressChecked != null) {
                        // read viewModel.addressChecked.get()
                        viewModelAddressCheckedGet = viewModelAddressChecked.get();
                    }
                // Records in the local dirty word which side of the condition was taken. Nothing
                // after this reads these two bits, and the local word is discarded at the end of
                // the method.
                if((dirtyFlags & 0x1800002L) != 0) {
                    if(viewModelAddressCheckedGet) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
                }

                    // read viewModel.addressChecked.get() ? View.VISIBLE : View.GONE
                    viewModelAddressCheckedVisibility = ((viewModelAddressCheckedGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1800004L) != 0) {
                    ObservableField<String> viewModelAddressError = null;
                    if (viewModel != null) {
                        // read viewModel.addressError
                        viewModelAddressError = viewModel.addressError;
                    }
                    updateRegistration(2, viewModelAddressError);

                    if (viewModelAddressError != null) {
                        // read viewModel.addressError.get()
                        viewModelAddressErrorGet = viewModelAddressError.get();
                    }
            }
            if ((dirtyFlags & 0x1800008L) != 0) {
                    ObservableField<String> viewModelAmountHint = null;
                    if (viewModel != null) {
                        // read viewModel.amountHint
                        viewModelAmountHint = viewModel.amountHint;
                    }
                    updateRegistration(3, viewModelAmountHint);

                    if (viewModelAmountHint != null) {
                        // read viewModel.amountHint.get()
                        viewModelAmountHintGet = viewModelAmountHint.get();
                    }
            }
            if ((dirtyFlags & 0x1800010L) != 0) {
                    ObservableField<String> viewModelAddressErrorText = null;
                    if (viewModel != null) {
                        // read viewModel.addressErrorText
                        viewModelAddressErrorText = viewModel.addressErrorText;
                    }
                    updateRegistration(4, viewModelAddressErrorText);

                    if (viewModelAddressErrorText != null) {
                        // read viewModel.addressErrorText.get()
                        viewModelAddressErrorTextGet = viewModelAddressErrorText.get();
                    }
            }
            if ((dirtyFlags & 0x1800020L) != 0) {
                    ObservableField<String> viewModelAddressInput = null;
                    if (viewModel != null) {
                        // read viewModel.addressInput
                        viewModelAddressInput = viewModel.addressInput;
                    }
                    updateRegistration(5, viewModelAddressInput);

                    if (viewModelAddressInput != null) {
                        // read viewModel.addressInput.get()
                        viewModelAddressInputGet = viewModelAddressInput.get();
                    }
            }
            if ((dirtyFlags & 0x1800040L) != 0) {
                    ObservableField<String> viewModelEmptyTagMsg = null;
                    if (viewModel != null) {
                        // read viewModel.emptyTagMsg
                        viewModelEmptyTagMsg = viewModel.emptyTagMsg;
                    }
                    updateRegistration(6, viewModelEmptyTagMsg);

                    if (viewModelEmptyTagMsg != null) {
                        // read viewModel.emptyTagMsg.get()
                        viewModelEmptyTagMsgGet = viewModelEmptyTagMsg.get();
                    }
            }
            if ((dirtyFlags & 0x1800080L) != 0) {
                    ObservableField<String> viewModelTagWarning = null;
                    if (viewModel != null) {
                        // read viewModel.tagWarning
                        viewModelTagWarning = viewModel.tagWarning;
                    }
                    updateRegistration(7, viewModelTagWarning);

                    if (viewModelTagWarning != null) {
                        // read viewModel.tagWarning.get()
                        viewModelTagWarningGet = viewModelTagWarning.get();
                    }
            }
            if ((dirtyFlags & 0x1800100L) != 0) {
                    ObservableBoolean viewModelIsBoundUser = null;
                    if (viewModel != null) {
                        // read viewModel.isBoundUser
                        viewModelIsBoundUser = viewModel.isBoundUser;
                    }
                    updateRegistration(8, viewModelIsBoundUser);

                    if (viewModelIsBoundUser != null) {
                        // read viewModel.isBoundUser.get()
                        viewModelIsBoundUserGet = viewModelIsBoundUser.get();
                    }
                // For isBoundUser, the branch bits decide which colors are read after the read
                // phase. True sets 0x40000000, so hintColor is read. False sets 0x20000000, so
                // textColor is read. The bits 0x4000000 and 0x2000000 only record the side.
                if((dirtyFlags & 0x1800100L) != 0) {
                    if(viewModelIsBoundUserGet) {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x20000000L;
                    }
                }

                    // read viewModel.isBoundUser.get() ? View.VISIBLE : View.GONE
                    viewModelIsBoundUserVisibility = ((viewModelIsBoundUserGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1800200L) != 0) {
                    ObservableField<String> viewModelTagHint = null;
                    if (viewModel != null) {
                        // read viewModel.tagHint
                        viewModelTagHint = viewModel.tagHint;
                    }
                    updateRegistration(9, viewModelTagHint);

                    if (viewModelTagHint != null) {
                        // read viewModel.tagHint.get()
                        viewModelTagHintGet = viewModelTagHint.get();
                    }
            }
            if ((dirtyFlags & 0x1800400L) != 0) {
                    ObservableBoolean viewModelTagExpanded = null;
                    boolean viewModelTagExpandedGet = false;
                    if (viewModel != null) {
                        // read viewModel.tagExpanded
                        viewModelTagExpanded = viewModel.tagExpanded;
                    }
                    updateRegistration(10, viewModelTagExpanded);

                    if (viewModelTagExpanded != null) {
                        // read viewModel.tagExpanded.get()
                        viewModelTagExpandedGet = viewModelTagExpanded.get();
                    }
                // tagExpanded chooses the end drawable of textValue13, checked icon when true and
                // unchecked when false or absent. The drawable is loaded again with that view's
                // context on every change of the flag or the view model.
                if((dirtyFlags & 0x1800400L) != 0) {
                    if(viewModelTagExpandedGet) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }

                    // read viewModel.tagExpanded.get() ? checked icon : unchecked icon
                    viewModelTagExpandedDrawable = AppCompatResources.getDrawable(textValue13.getContext(), ((viewModelTagExpandedGet) ? (R.drawable.ic_drv_check_checked) : (R.drawable.ic_drv_check_unchecked)));
            }
            if ((dirtyFlags & 0x1800800L) != 0) {
                    ObservableBoolean viewModelTagRequired = null;
                    boolean viewModelTagRequiredGet = false;
                    if (viewModel != null) {
                        // read viewModel.tagRequired
                        viewModelTagRequired = viewModel.tagRequired;
                    }
                    updateRegistration(11, viewModelTagRequired);

                    if (viewModelTagRequired != null) {
                        // read viewModel.tagRequired.get()
                        viewModelTagRequiredGet = viewModelTagRequired.get();
                    }
                if((dirtyFlags & 0x1800800L) != 0) {
                    if(viewModelTagRequiredGet) {
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
                }

                    // read viewModel.tagRequired.get() ? View.VISIBLE : View.GONE
                    viewModelTagRequiredVisibility = ((viewModelTagRequiredGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1801000L) != 0) {
                    ObservableBoolean viewModelAddressInvalid = null;
                    if (viewModel != null) {
                        // read viewModel.addressInvalid
                        viewModelAddressInvalid = viewModel.addressInvalid;
                    }
                    updateRegistration(12, viewModelAddressInvalid);

                    if (viewModelAddressInvalid != null) {
                        // read viewModel.addressInvalid.get()
                        viewModelAddressInvalidGet = viewModelAddressInvalid.get();
                    }
                // addressInvalid true sets 0x400000000, so dangerColor is read later. False sets
                // 0x200000000, so titleColor is read. The background is chosen in the same block:
                // the error drawable when invalid, the filled drawable otherwise, both loaded with
                // the context of layoutCompatA.
                if((dirtyFlags & 0x1801000L) != 0) {
                    if(viewModelAddressInvalidGet) {
                            dirtyFlags |= 0x400000000L;
                            dirtyFlags |= 0x10000000000L;
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                            dirtyFlags |= 0x8000000000L;
                            dirtyFlags |= 0x20000000000L;
                    }
                }

                    // read viewModel.addressInvalid.get() ? View.VISIBLE : View.GONE
                    viewModelAddressInvalidVisibility = ((viewModelAddressInvalidGet) ? (View.VISIBLE) : (View.GONE));

                    // read viewModel.addressInvalid.get() ? error background : normal background
                    viewModelAddressInvalidBackground = ((viewModelAddressInvalidGet) ? (AppCompatResources.getDrawable(layoutCompatA.getContext(), R.drawable.bg_draw_edit_error)) : (AppCompatResources.getDrawable(layoutCompatA.getContext(), R.drawable.bg_color_fill_0_r8)));
            }
            if ((dirtyFlags & 0x1802000L) != 0) {
                    ObservableBoolean viewModelShowTagField = null;
                    boolean viewModelShowTagFieldGet = false;
                    if (viewModel != null) {
                        // read viewModel.showTagField
                        viewModelShowTagField = viewModel.showTagField;
                    }
                    updateRegistration(13, viewModelShowTagField);

                    if (viewModelShowTagField != null) {
                        // read viewModel.showTagField.get()
                        viewModelShowTagFieldGet = viewModelShowTagField.get();
                    }
                if((dirtyFlags & 0x1802000L) != 0) {
                    // showTagField drives one visibility value, which is later applied to both
                    // layoutCompatB and textValue6.
                    if(viewModelShowTagFieldGet) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }

                    // read viewModel.showTagField.get() ? View.VISIBLE : View.GONE
                    viewModelShowTagFieldVisibility = ((viewModelShowTagFieldGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1804000L) != 0) {
                    ObservableField<String> viewModelMemoInput = null;
                    if (viewModel != null) {
                        // read viewModel.memoInput
                        viewModelMemoInput = viewModel.memoInput;
                    }
                    updateRegistration(14, viewModelMemoInput);

                    if (viewModelMemoInput != null) {
                        // read viewModel.memoInput.get()
                        viewModelMemoInputGet = viewModelMemoInput.get();
                    }
            }
            if ((dirtyFlags & 0x1808000L) != 0) {
                    ObservableField<String> viewModelTagInput = null;
                    if (viewModel != null) {
                        // read viewModel.tagInput
                        viewModelTagInput = viewModel.tagInput;
                    }
                    updateRegistration(15, viewModelTagInput);

                    if (viewModelTagInput != null) {
                        // read viewModel.tagInput.get()
                        viewModelTagInputGet = viewModelTagInput.get();
                    }
            }
            if ((dirtyFlags & 0x1810000L) != 0) {
                    ObservableField<String> viewModelBindTagInput = null;
                    if (viewModel != null) {
                        // read viewModel.bindTagInput
                        viewModelBindTagInput = viewModel.bindTagInput;
                    }
                    updateRegistration(16, viewModelBindTagInput);

                    if (viewModelBindTagInput != null) {
                        // read viewModel.bindTagInput.get()
                        viewModelBindTagInputGet = viewModelBindTagInput.get();
                    }
            }
            if ((dirtyFlags & 0x1820000L) != 0) {
                    ObservableBoolean viewModelCanSubmit = null;
                    if (viewModel != null) {
                        // read viewModel.canSubmit
                        viewModelCanSubmit = viewModel.canSubmit;
                    }
                    updateRegistration(17, viewModelCanSubmit);

                    if (viewModelCanSubmit != null) {
                        // read viewModel.canSubmit.get()
                        viewModelCanSubmitGet = viewModelCanSubmit.get();
                    }
            }
            if ((dirtyFlags & 0x1840000L) != 0) {
                    ObservableBoolean viewModelAddressLocked = null;
                    boolean viewModelAddressLockedGet = false;
                    if (viewModel != null) {
                        // read viewModel.addressLocked
                        viewModelAddressLocked = viewModel.addressLocked;
                    }
                    updateRegistration(18, viewModelAddressLocked);

                    if (viewModelAddressLocked != null) {
                        // read viewModel.addressLocked.get()
                        viewModelAddressLockedGet = viewModelAddressLocked.get();
                    }
                // addressLocked is inverted compared with the other flags. Locked hides
                // mIvIconSecond (GONE) and unlocked shows it. With no view model the flag reads
                // false, so the icon ends up visible.
                if((dirtyFlags & 0x1840000L) != 0) {
                    if(viewModelAddressLockedGet) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }

                    // read viewModel.addressLocked.get() ? View.GONE : View.VISIBLE
                    viewModelAddressLockedVisibility = ((viewModelAddressLockedGet) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x1880000L) != 0) {
                    ObservableBoolean viewModelTagEmpty = null;
                    boolean viewModelTagEmptyGet = false;
                    if (viewModel != null) {
                        // read viewModel.tagEmpty
                        viewModelTagEmpty = viewModel.tagEmpty;
                    }
                    updateRegistration(19, viewModelTagEmpty);

                    if (viewModelTagEmpty != null) {
                        // read viewModel.tagEmpty.get()
                        viewModelTagEmptyGet = viewModelTagEmpty.get();
                    }
                // tagEmpty controls only the visibility of textValue3. Its text comes from
                // emptyTagMsg under a separate mask, so the two parts update independently.
                if((dirtyFlags & 0x1880000L) != 0) {
                    if(viewModelTagEmptyGet) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }

                    // read viewModel.tagEmpty.get() ? View.VISIBLE : View.GONE
                    viewModelTagEmptyVisibility = ((viewModelTagEmptyGet) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x1900000 is bits 24, 23 and 20. If the view model, the field or the coin is null,
            // logo, mark and name stay null and are still written below, so the header is cleared
            // rather than left showing an earlier coin.
            if ((dirtyFlags & 0x1900000L) != 0) {
                    ObservableField<AssetData.Coin> viewModelCoinLiveData = null;
                    AssetData.Coin viewModelCoinLiveDataGet = null;
                    if (viewModel != null) {
                        // read viewModel.coinLiveData
                        viewModelCoinLiveData = viewModel.coinLiveData;
                    }
                    updateRegistration(20, viewModelCoinLiveData);

                    if (viewModelCoinLiveData != null) {
                        // read viewModel.coinLiveData.get()
                        viewModelCoinLiveDataGet = viewModelCoinLiveData.get();
                    }

                    if (viewModelCoinLiveDataGet != null) {
                        // read viewModel.coinLiveData.get().getCurrency_name()
                        coinName = viewModelCoinLiveDataGet.getCurrency_name();
                        // read viewModel.coinLiveData.get().getCurrency_mark()
                        coinMark = viewModelCoinLiveDataGet.getCurrency_mark();
                        // read viewModel.coinLiveData.get().getCurrency_logo()
                        coinLogo = viewModelCoinLiveDataGet.getCurrency_logo();
                    }
            }
            // 0x1a00000 is bits 24, 23 and 21 (lastAddressInput). Its value becomes the text of
            // textValue4.
            if ((dirtyFlags & 0x1a00000L) != 0) {
                    ObservableField<String> viewModelLastAddressInput = null;
                    if (viewModel != null) {
                        // read viewModel.lastAddressInput
                        viewModelLastAddressInput = viewModel.lastAddressInput;
                    }
                    updateRegistration(21, viewModelLastAddressInput);

                    if (viewModelLastAddressInput != null) {
                        // read viewModel.lastAddressInput.get()
                        viewModelLastAddressInputGet = viewModelLastAddressInput.get();
                    }
            }
            // 0x1c00000 is bits 24, 23 and 22 (enterTagText). Its value becomes the hint of
            // editThird.
            if ((dirtyFlags & 0x1c00000L) != 0) {
                    ObservableField<String> viewModelEnterTagText = null;
                    if (viewModel != null) {
                        // read viewModel.enterTagText
                        viewModelEnterTagText = viewModel.enterTagText;
                    }
                    updateRegistration(22, viewModelEnterTagText);

                    if (viewModelEnterTagText != null) {
                        // read viewModel.enterTagText.get()
                        viewModelEnterTagTextGet = viewModelEnterTagText.get();
                    }
            }
        }

        // These colors are plain ints on the view model and are not observed. Each is read only
        // when the branch that needs it was taken in this pass. The unread one stays 0, and the
        // ternaries below never pick it.
        int viewModelTitleColor = 0;
        if ((dirtyFlags & 0x200000000L) != 0 && viewModel != null) {
                // read viewModel.titleColor
                viewModelTitleColor = viewModel.titleColor;
        }
        int viewModelTextColor = 0;
        if ((dirtyFlags & 0x20000000L) != 0 && viewModel != null) {
                // read viewModel.textColor
                viewModelTextColor = viewModel.textColor;
        }
        int viewModelDangerColor = 0;
        if ((dirtyFlags & 0x400000000L) != 0 && viewModel != null) {
                // read viewModel.dangerColor
                viewModelDangerColor = viewModel.dangerColor;
        }
        int viewModelHintColor = 0;
        if ((dirtyFlags & 0x40000000L) != 0 && viewModel != null) {
                // read viewModel.hintColor
                viewModelHintColor = viewModel.hintColor;
        }

        // The isBoundUser mask result is kept so the color choice and the final write to
        // textValue13 share one test. For example, when isBoundUser changes to true, the text
        // color becomes hintColor and the view becomes VISIBLE. When it is false or absent, the
        // color is textColor and the view is GONE.
        long isBoundUserDirty = dirtyFlags & 0x1800100L;
        int viewModelIsBoundUserTextColor = 0;
        if (isBoundUserDirty != 0) {
                // read viewModel.isBoundUser.get() ? viewModel.hintColor : viewModel.textColor
                viewModelIsBoundUserTextColor = ((viewModelIsBoundUserGet) ? (viewModelHintColor) : (viewModelTextColor));
        }
        // Same scheme for addressInvalid. Invalid gives editFirst's text dangerColor, and valid or
        // absent gives it titleColor. The ternary relies on the branch read above having fetched
        // the matching color.
        long addressInvalidDirty = dirtyFlags & 0x1801000L;
        int viewModelAddressInvalidTextColor = 0;
        if (addressInvalidDirty != 0) {
                // read viewModel.addressInvalid.get() ? viewModel.dangerColor : viewModel.titleColor
                viewModelAddressInvalidTextColor = ((viewModelAddressInvalidGet) ? (viewModelDangerColor) : (viewModelTitleColor));
        }

        // The write phase starts here. Each guard repeats its read mask, so a view changes only
        // when the value it shows was re-read in this pass.
        if ((dirtyFlags & 0x1800004L) != 0) {
                this.editFirst.setHint(viewModelAddressErrorGet);
        }
        if ((dirtyFlags & 0x1800020L) != 0) {
                // TextViewBindingAdapter.setText skips the write when the text is unchanged. That
                // breaks the two-way loop: typing updates addressInput through
                // mFirstEditTextListener, the resulting rebind reaches this line with equal text,
                // and the edit box and its cursor are left alone.
                TextViewBindingAdapter.setText(this.editFirst, viewModelAddressInputGet);
        }
        // One condition drives three views here: the text color of editFirst, the background of
        // layoutCompatA and the visibility of the error text textValue1.
        if (addressInvalidDirty != 0) {
                this.editFirst.setTextColor(viewModelAddressInvalidTextColor);
                ViewBindingAdapter.setBackground(this.layoutCompatA, viewModelAddressInvalidBackground);
                this.textValue1.setVisibility(viewModelAddressInvalidVisibility);
        }
        // One watcher instance is attached to all three edit boxes. The previous instance,
        // remembered in mBoundTextWatcher, is removed from each box first, so switching view
        // models does not leave the old watcher attached and firing alongside the new one.
        if ((dirtyFlags & 0x1800000L) != 0) {
                if (mBoundTextWatcher != null) {
                    this.editFirst.removeTextChangedListener(mBoundTextWatcher);
                    this.editSecond.removeTextChangedListener(mBoundTextWatcher);
                    this.editThird.removeTextChangedListener(mBoundTextWatcher);
                }
                this.editFirst.addTextChangedListener(viewModelTextWatcher);
                this.editSecond.addTextChangedListener(viewModelTextWatcher);
                this.editThird.addTextChangedListener(viewModelTextWatcher);
                // Remembered so the next view model change can remove exactly this instance.
                mBoundTextWatcher = viewModelTextWatcher;
                // Each click target gets its command from the current view model. With no view
                // model, every command passed here is null.
                ViewAdapter.onClickCommand(this.mIvIconFirst, viewModelSubmitCommand, false);
                ViewAdapter.onClickCommand(this.mIvIconSecond, viewModelWhitelistCommand, false);
                ViewAdapter.onClickCommand(this.mIvIconThird, viewModelSelectTagCommand, false);
                ViewAdapter.onClickCommand(this.mTvLabelFirst, viewModelAddressModeCommand, false);
                ViewAdapter.onClickCommand(this.mTvLabelSecond, viewModelCheckCommand, false);
                ViewAdapter.onClickCommand(this.textValue4, viewModelToggleTagCommand, false);
                ViewAdapter.onClickCommand(this.textValue13, viewModelCheckAddressCommand, false);
        }
        // Only bit 24 installs the three inverse listeners, so they are attached on the first bind
        // and on invalidateAll, not on every view model change. They read this.viewModel at event
        // time, so they follow later view models without being installed again.
        if ((dirtyFlags & 0x1000000L) != 0) {
                TextViewBindingAdapter.setTextWatcher(this.editFirst, null, null, null, mFirstEditTextListener);
                TextViewBindingAdapter.setTextWatcher(this.editSecond, null, null, null, mSecondEditTextListener);
                TextViewBindingAdapter.setTextWatcher(this.editThird, null, null, null, mThirdEditTextListener);
        }
        // The tag box takes its hint from tagHint and its text from tagInput, under separate
        // masks, so either can change without rewriting the other.
        if ((dirtyFlags & 0x1800200L) != 0) {
                this.editSecond.setHint(viewModelTagHintGet);
        }
        if ((dirtyFlags & 0x1808000L) != 0) {
                TextViewBindingAdapter.setText(this.editSecond, viewModelTagInputGet);
        }
        if ((dirtyFlags & 0x1c00000L) != 0) {
                this.editThird.setHint(viewModelEnterTagTextGet);
        }
        if ((dirtyFlags & 0x1804000L) != 0) {
                TextViewBindingAdapter.setText(this.editThird, viewModelMemoInputGet);
        }
        // tagRequired shows or hides editThird, mIvIconThird and textValue12 together with the
        // same visibility value.
        if ((dirtyFlags & 0x1800800L) != 0) {
                this.editThird.setVisibility(viewModelTagRequiredVisibility);
                this.mIvIconThird.setVisibility(viewModelTagRequiredVisibility);
                this.textValue12.setVisibility(viewModelTagRequiredVisibility);
        }
        if ((dirtyFlags & 0x1802000L) != 0) {
                this.layoutCompatB.setVisibility(viewModelShowTagFieldVisibility);
                this.textValue6.setVisibility(viewModelShowTagFieldVisibility);
        }
        if ((dirtyFlags & 0x1840000L) != 0) {
                this.mIvIconSecond.setVisibility(viewModelAddressLockedVisibility);
        }
        // canSubmit enables mTvLabelSecond. With no view model the flag reads false, so the label
        // is disabled.
        if ((dirtyFlags & 0x1820000L) != 0) {
                this.mTvLabelSecond.setEnabled(viewModelCanSubmitGet);
        }
        if ((dirtyFlags & 0x1900000L) != 0) {
                // ImageBinding.bindRoundImageUrl receives a null URL when there is no coin,
                // alongside null mark and name texts.
                ImageBinding.bindRoundImageUrl(this.mIvCoinLogo, coinLogo);
                TextViewBindingAdapter.setText(this.mTvCoinMark, coinMark);
                TextViewBindingAdapter.setText(this.mTvCoinName, coinName);
        }
        if ((dirtyFlags & 0x1800010L) != 0) {
                TextViewBindingAdapter.setText(this.textValue1, viewModelAddressErrorTextGet);
        }
        if ((dirtyFlags & 0x1800040L) != 0) {
                TextViewBindingAdapter.setText(this.textValue3, viewModelEmptyTagMsgGet);
        }
        if ((dirtyFlags & 0x1880000L) != 0) {
                this.textValue3.setVisibility(viewModelTagEmptyVisibility);
        }
        if ((dirtyFlags & 0x1a00000L) != 0) {
                TextViewBindingAdapter.setText(this.textValue4, viewModelLastAddressInputGet);
        }
        if ((dirtyFlags & 0x1810000L) != 0) {
                TextViewBindingAdapter.setText(this.textValue9, viewModelBindTagInputGet);
        }
        // textValue10 takes its text from amountHint and its visibility from addressChecked, each
        // under its own mask.
        if ((dirtyFlags & 0x1800008L) != 0) {
                TextViewBindingAdapter.setText(this.textValue10, viewModelAmountHintGet);
        }
        if ((dirtyFlags & 0x1800002L) != 0) {
                this.textValue10.setVisibility(viewModelAddressCheckedVisibility);
        }
        if ((dirtyFlags & 0x1800080L) != 0) {
                TextViewBindingAdapter.setText(this.textValue11, viewModelTagWarningGet);
        }
        if ((dirtyFlags & 0x1800001L) != 0) {
                TextViewBindingAdapter.setText(this.textValue12, viewModelTagLabelGet);
        }
        if ((dirtyFlags & 0x1800400L) != 0) {
                TextViewBindingAdapter.setDrawableEnd(this.textValue13, viewModelTagExpandedDrawable);
        }
        // textValue13 gathers several sources: color and visibility from isBoundUser here, the end
        // drawable from tagExpanded and the click from checkAddressCommand above.
        if (isBoundUserDirty != 0) {
                this.textValue13.setTextColor(viewModelIsBoundUserTextColor);
                this.textValue13.setVisibility(viewModelIsBoundUserVisibility);
        }
    }
    // Two-way binding: writes the edited text back into the view model
    private InverseBindingListener mFirstEditTextListener = new InverseBindingListener() {
        // Runs when editFirst's text changes after the bit-24 block installed this listener. It
        // copies the current text into addressInput. With no view model or no field, the edit is
        // not stored. The set call notifies slot 5, which schedules a rebind that writes the same
        // text back and is skipped as unchanged.
        @Override
        public void onChange() {
            String viewModelAddressInputText = TextViewBindingAdapter.getTextString(editFirst);
            BindAddressViewModel viewModel = WithdrawAddressBinding2.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelAddressInput = viewModel.addressInput;
                if (viewModelAddressInput != null) {
                    viewModelAddressInput.set(viewModelAddressInputText);
                }
            }
        }
    };
    private InverseBindingListener mSecondEditTextListener = new InverseBindingListener() {
        // Same flow as the address listener, for editSecond into tagInput (slot 15, bit 0x8000).
        // The rebind that follows rewrites editSecond's text only if it differs.
        @Override
        public void onChange() {
            String viewModelTagInputText = TextViewBindingAdapter.getTextString(editSecond);
            BindAddressViewModel viewModel = WithdrawAddressBinding2.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelTagInput = viewModel.tagInput;
                if (viewModelTagInput != null) {
                    viewModelTagInput.set(viewModelTagInputText);
                }
            }
        }
    };
    private InverseBindingListener mThirdEditTextListener = new InverseBindingListener() {
        // Same flow for editThird into memoInput (slot 14, bit 0x4000). With no view model the
        // typed memo stays only in the view.
        @Override
        public void onChange() {
            String viewModelMemoInputText = TextViewBindingAdapter.getTextString(editThird);
            BindAddressViewModel viewModel = WithdrawAddressBinding2.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelMemoInput = viewModel.memoInput;
                if (viewModelMemoInput != null) {
                    viewModelMemoInput.set(viewModelMemoInputText);
                }
            }
        }
    };
    // watcher currently added to the three edit boxes
    private TextWatcher mBoundTextWatcher;
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
