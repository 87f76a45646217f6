/*
 * Connects a transfer view model to a dialog layout's views and keeps them in sync through Android
 * data binding. Setting the view model, or any of 21 observable fields read from it, sets a bit in
 * a shared dirty mask and asks for a rebind. executeBindings then takes and clears that mask under
 * the object lock, reads from the view model only the values whose bits are set, and writes them
 * to the matching views. Click commands and the view model's text watcher are re-attached only
 * when the view model is replaced or everything is invalidated. User edits in the amount field
 * flow back into the view model's amount through an inverse listener.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.nft.vm.TransferViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.WheelView;

/**
 * The input field, the two images, the title bar and the two wheels are inherited fields filled by
 * the super constructor. The view model is also held in an inherited field. This class adds the
 * remaining bound views and all of the update logic.
 */
public class SelectorDialogBinding extends EditWheelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression. Here rl_title is given array slot 22 so
     * that mapBindings can find it by id rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other binding layouts, so mapBindings receives null for includes.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 22);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Each mboundViewN holds the view found at index N of the array returned by mapBindings. The
     * indices must match the binding tags in the layout, because the constructor casts each slot
     * to a fixed view type.
     */
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final AlphaTextView mboundView16;
    @NonNull
    private final RelativeLayout mboundView17;
    @NonNull
    private final TextView mboundView18;
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;

    // Writes the edited text of mControl back into viewModel.getAmount()
    private InverseBindingListener textWatchermControlAttrsinputEdittextAttrChanged = new InverseBindingListener() {
        // Runs when the user edits editText, and copies the text back into the amount field. If
        // the view model or its amount field is null, the edit is dropped and nothing else is
        // notified.
        @Override
        public void onChange() {
            // Reads the view's current text as a String, so it still works when the TextView holds
            // a spannable.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editText);
            TransferViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelAmount = viewModel.getAmount();
                if (viewModelAmount != null) {
                    viewModelAmount.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;
    // The amount watcher currently attached to editText, so it can be detached on the next bind
    private TextWatcher mBoundAmountWatcher;

    /**
     * Inflation entry point. It walks the root view once to collect the 23 views, then hands the
     * array to the private constructor.
     */
    public SelectorDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 23 covers indices 0 to 22: slots 0 to 21 come from binding tags, and slot 22
        // is rl_title from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private SelectorDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 21 passed up is the number of observable slots this binding can register, ids 0
        // through 20. It must match the highest updateRegistration id plus one, or registrations
        // in executeBindings would go out of range.
        super(bindingComponent, root, 21
            , (ClearNormalEditText) bindings[14]
            , (ImageView) bindings[6]
            , (ImageView) bindings[10]
            , (RelativeLayout) bindings[22]
            , (WheelView) bindings[20]
            , (WheelView) bindings[21]
            );
        // Clearing the binding tags that mapBindings used to locate these views frees each view's
        // tag for other code.
        this.editText.setTag(null);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (AlphaTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (RelativeLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.wheelFirst.setTag(null);
        this.wheelSecond.setTag(null);
        // Tags the root with this binding so that later lookups on the same root return this
        // instance instead of creating a new one.
        setRootTag(root);
        // Replaces the initial -1 mask with the full-invalidate bit, so the first executeBindings
        // writes every view and attaches the inverse text listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x400000 appears in every mask that executeBindings tests. Setting only this bit
            // therefore refreshes every view, and it is the only bit that installs the amount
            // inverse listener.
            mDirtyFlags = 0x400000L;
        }
        // Only schedules a rebind. Views change on the next executeBindings, not here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the view-model bit set by setViewModel
            // before the scheduled pass has run.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only the viewModel variable id is accepted; any other id returns false so the caller
        // knows it was ignored. A value that is not a TransferViewModel causes a
        // ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((TransferViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(TransferViewModel ViewModel) {
        // The field is assigned before the bit is set, so a rebind that runs right after the lock
        // is released already sees the new model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x200000 is part of every mask that executeBindings tests, together with
            // 0x400000. Replacing the model therefore re-reads all fields, re-registers all 21
            // slots and re-attaches all commands.
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(15);
        // Passing null is allowed: the next pass sets null text on the bound views and drops every
        // registration.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings. Each
        // slot n sets bit 1 << n, for example slot 10, the amount field, sets 0x400. The handler
        // names do not match the fields they receive; the slot number decides which bit is set.
        // Unknown slots return false and mark nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTitleFlag((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeOptionTwoText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeOptionThreeText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeOptionSevenFlag((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeErrorText((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeInputText((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeLeftText((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeOptionText((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeDescText((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeOptionFourText((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeConfirmText((ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeRightText((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeCancelText((ObservableField<String>) object, fieldId);
            case 17 :
                return onChangeOptionFiveFlag((ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeOptionSixText((ObservableField<String>) object, fieldId);
            case 19 :
                return onChangeSubtitleText((ObservableField<String>) object, fieldId);
            case 20 :
                return onChangeHintText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Receives slot 0, which executeBindings registers with the from-expandable boolean. The field
     * id 0 that ObservableBoolean and ObservableField send from set marks bit 0x1, and returning
     * true makes the framework request a rebind. Any other field id is ignored and returns false.
     */
    private boolean onChangeVisibleFlag(ObservableBoolean VisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Receives slot 1, the amount-info field, and marks bit 0x2. That bit makes the next pass set
     * the input field's hint again.
     */
    private boolean onChangeTitleFlag(ObservableField<String> TitleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Receives slot 2, the submit-enabled boolean. Bit 0x4 controls only whether mboundView17 is
     * visible.
     */
    private boolean onChangeLoadingFlag(ObservableBoolean LoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOptionTwoText(ObservableField<String> OptionTwoText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledFlag(ObservableBoolean EnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOptionThreeText(ObservableField<String> OptionThreeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOptionSevenFlag(ObservableBoolean OptionSevenFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Receives slot 7, the select-asset title, and marks bit 0x80, which updates mboundView3.
     */
    private boolean onChangeErrorText(ObservableField<String> ErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputText(ObservableField<String> InputText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLeftText(ObservableField<String> LeftText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Receives slot 10, the amount field. The inverse listener's own writes also arrive here, so
     * each user edit schedules a pass that writes the same text back into editText.
     */
    private boolean onChangeOptionText(ObservableField<String> OptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescText(ObservableField<String> DescText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOptionFourText(ObservableField<String> OptionFourText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleText(ObservableField<String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmText(ObservableField<String> ConfirmText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRightText(ObservableField<String> RightText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCancelText(ObservableField<String> CancelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Receives slot 17, the to-expandable boolean. Bit 0x20000 swaps the drawable shown in
     * imageSecond.
     */
    private boolean onChangeOptionFiveFlag(ObservableBoolean OptionFiveFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOptionSixText(ObservableField<String> OptionSixText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleText(ObservableField<String> SubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Receives slot 20, the submit-title field. Its bit 0x100000 is the highest slot bit, just
     * below the view-model bit 0x200000.
     */
    private boolean onChangeHintText(ObservableField<String> HintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies the mask and clears it in one locked step. A change that arrives while views
            // are being written sets a new bit and triggers another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local so that the whole pass uses one model even if setViewModel runs
        // at the same time. When it is null, every value below keeps its default.
        TransferViewModel viewModel = mViewModel;
        BindingCommand viewModelFinishCommand = null;
        BindingCommand viewModelMaxCommand = null;
        TextWatcher viewModelAmountWatcher = null;
        BindingCommand viewModelResetCommand = null;
        BindingCommand viewModelFromSelectCommand = null;
        BindingCommand viewModelToSelectCommand = null;
        BindingCommand viewModelFromClick = null;
        BindingCommand viewModelAccountSheetCommand = null;
        BindingCommand viewModelCancelCommand = null;
        BindingCommand viewModelToClick = null;
        BindingCommand viewModelSelectorCommand = null;
        Drawable viewModelFromExpandableDrawable = null;
        String viewModelAmountInfo = null;
        int viewModelSubmitEnabledVisibility = 0;
        String viewModelTitle = null;
        boolean viewModelAmountPositive = false;
        String viewModelToTitle = null;
        int wheelFirstVisibility = 0;
        int wheelSecondVisibility = 0;
        String viewModelSelectAssetTitle = null;
        String viewModelAmountTitle = null;
        String viewModelBalanceText = null;
        String viewModelAmount = null;
        String viewModelFromTitle = null;
        String viewModelBalanceDisplay = null;
        String viewModelMaxText = null;
        String viewModelConfirmText = null;
        String viewModelFromAccount = null;
        String viewModelSelectedCurrency = null;
        Drawable viewModelToExpandableDrawable = null;
        String viewModelToAccount = null;
        String viewModelCancelText = null;
        String viewModelSubmitTitle = null;

        // The mask 0x7fffff covers slot bits 0 to 20 plus the view-model and invalidate bits. If
        // none of these is set, no values are read, and each view update below is skipped because
        // its mask has no matching bit.
        if ((dirtyFlags & 0x7fffffL) != 0L) {
            // Commands and the amount watcher are fetched only when the model is replaced or
            // everything is invalidated. They are not fetched again when a single observable field
            // changes.
            if ((dirtyFlags & 0x600000L) != 0L && viewModel != null) {
                viewModelFinishCommand = viewModel.getFinishCommand();
                viewModelMaxCommand = viewModel.getMaxCommand();
                viewModelAmountWatcher = viewModel.getAmountWatcher();
                viewModelResetCommand = viewModel.getResetCommand();
                viewModelFromSelectCommand = viewModel.getFromSelectCommand();
                viewModelToSelectCommand = viewModel.getToSelectCommand();
                viewModelFromClick = viewModel.getFromClick();
                viewModelAccountSheetCommand = viewModel.getAccountSheetCommand();
                viewModelCancelCommand = viewModel.getCancelCommand();
                viewModelToClick = viewModel.getToClick();
                viewModelSelectorCommand = viewModel.getSelectorCommand();
            }

            long fromExpandableFlags = dirtyFlags & 0x600001L;
            if (fromExpandableFlags != 0L) {
                ObservableBoolean viewModelFromExpandable = viewModel != null ? viewModel.getFromExpandable() : null;
                // Registering slot 0 replaces any listener on the previous object in that slot,
                // and registering null drops it. Changes from a model that has been swapped out
                // therefore stop marking this binding dirty.
                updateRegistration(0, viewModelFromExpandable);
                boolean fromExpandable = viewModelFromExpandable != null && viewModelFromExpandable.get();
                if (fromExpandableFlags != 0L) {
                    dirtyFlags |= fromExpandable ? 0x4000000L : 0x2000000L;
                }
                // When the flag is false or missing, the drawable stays null, so the update step
                // below clears imageFirst's image instead of leaving the old one.
                if (fromExpandable) {
                    viewModelFromExpandableDrawable = AppCompatResources.getDrawable(imageFirst.getContext(), R.drawable.ico_question);
                }
            }
            if ((dirtyFlags & 0x600002L) != 0L) {
                ObservableField<String> amountInfoField = viewModel != null ? viewModel.getAmountInfo() : null;
                updateRegistration(1, amountInfoField);
                if (amountInfoField != null) {
                    viewModelAmountInfo = amountInfoField.get();
                }
            }
            long submitEnabledFlags = dirtyFlags & 0x600004L;
            if (submitEnabledFlags != 0L) {
                ObservableBoolean viewModelSubmitEnabled = viewModel != null ? viewModel.getSubmitEnabled() : null;
                updateRegistration(2, viewModelSubmitEnabled);
                boolean submitEnabled = viewModelSubmitEnabled != null && viewModelSubmitEnabled.get();
                if (submitEnabledFlags != 0L) {
                    dirtyFlags |= submitEnabled ? 0x100000000L : 0x80000000L;
                }
                // Example: with no model or a false flag, the value is View.GONE, which hides
                // mboundView17. With a true flag it is View.VISIBLE.
                viewModelSubmitEnabledVisibility = submitEnabled ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x600008L) != 0L) {
                ObservableField<String> titleField = viewModel != null ? viewModel.getTitle() : null;
                updateRegistration(3, titleField);
                if (titleField != null) {
                    viewModelTitle = titleField.get();
                }
            }
            if ((dirtyFlags & 0x600010L) != 0L) {
                ObservableBoolean amountPositiveField = viewModel != null ? viewModel.getAmountPositive() : null;
                updateRegistration(4, amountPositiveField);
                if (amountPositiveField != null) {
                    viewModelAmountPositive = amountPositiveField.get();
                }
            }
            if ((dirtyFlags & 0x600020L) != 0L) {
                ObservableField<String> toTitleField = viewModel != null ? viewModel.getToTitle() : null;
                updateRegistration(5, toTitleField);
                if (toTitleField != null) {
                    viewModelToTitle = toTitleField.get();
                }
            }
            long selectionChangedFlags = dirtyFlags & 0x600040L;
            if (selectionChangedFlags != 0L) {
                ObservableBoolean viewModelSelectionChanged = viewModel != null ? viewModel.getSelectionChanged() : null;
                updateRegistration(6, viewModelSelectionChanged);
                boolean selectionChanged = viewModelSelectionChanged != null && viewModelSelectionChanged.get();
                if (selectionChangedFlags != 0L) {
                    if (selectionChanged) {
                        dirtyFlags = dirtyFlags | 0x1000000L | 0x40000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800000L | 0x20000000L;
                    }
                }
                // the two wheels are shown alternately
                wheelFirstVisibility = selectionChanged ? View.GONE : View.VISIBLE;
                // Worked case: with a null model, selectionChanged is false, so wheelFirst is
                // VISIBLE and wheelSecond is GONE.
                wheelSecondVisibility = selectionChanged ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x600080L) != 0L) {
                ObservableField<String> selectAssetTitleField = viewModel != null ? viewModel.getSelectAssetTitle() : null;
                updateRegistration(7, selectAssetTitleField);
                if (selectAssetTitleField != null) {
                    viewModelSelectAssetTitle = selectAssetTitleField.get();
                }
            }
            if ((dirtyFlags & 0x600100L) != 0L) {
                ObservableField<String> amountTitleField = viewModel != null ? viewModel.getAmountTitle() : null;
                updateRegistration(8, amountTitleField);
                if (amountTitleField != null) {
                    viewModelAmountTitle = amountTitleField.get();
                }
            }
            if ((dirtyFlags & 0x600200L) != 0L) {
                ObservableField<String> balanceTextField = viewModel != null ? viewModel.getBalanceText() : null;
                updateRegistration(9, balanceTextField);
                if (balanceTextField != null) {
                    viewModelBalanceText = balanceTextField.get();
                }
            }
            if ((dirtyFlags & 0x600400L) != 0L) {
                // This is the same field that the inverse listener writes to. Registering slot 10
                // is what turns a user edit into dirty bit 0x400.
                ObservableField<String> amountField = viewModel != null ? viewModel.getAmount() : null;
                updateRegistration(10, amountField);
                if (amountField != null) {
                    viewModelAmount = amountField.get();
                }
            }
            if ((dirtyFlags & 0x600800L) != 0L) {
                ObservableField<String> fromTitleField = viewModel != null ? viewModel.getFromTitle() : null;
                updateRegistration(11, fromTitleField);
                if (fromTitleField != null) {
                    viewModelFromTitle = fromTitleField.get();
                }
            }
            if ((dirtyFlags & 0x601000L) != 0L) {
                ObservableField<String> balanceDisplayField = viewModel != null ? viewModel.getBalanceDisplay() : null;
                updateRegistration(12, balanceDisplayField);
                if (balanceDisplayField != null) {
                    viewModelBalanceDisplay = balanceDisplayField.get();
                }
            }
            if ((dirtyFlags & 0x602000L) != 0L) {
                ObservableField<String> maxTextField = viewModel != null ? viewModel.getMaxText() : null;
                updateRegistration(13, maxTextField);
                if (maxTextField != null) {
                    viewModelMaxText = maxTextField.get();
                }
            }
            if ((dirtyFlags & 0x604000L) != 0L) {
                ObservableField<String> confirmTextField = viewModel != null ? viewModel.getConfirmText() : null;
                updateRegistration(14, confirmTextField);
                if (confirmTextField != null) {
                    viewModelConfirmText = confirmTextField.get();
                }
            }
            if ((dirtyFlags & 0x608000L) != 0L) {
                ObservableField<String> fromAccountField = viewModel != null ? viewModel.getFromAccount() : null;
                updateRegistration(15, fromAccountField);
                if (fromAccountField != null) {
                    viewModelFromAccount = fromAccountField.get();
                }
            }
            if ((dirtyFlags & 0x610000L) != 0L) {
                ObservableField<String> selectedCurrencyField = viewModel != null ? viewModel.getSelectedCurrency() : null;
                updateRegistration(16, selectedCurrencyField);
                if (selectedCurrencyField != null) {
                    viewModelSelectedCurrency = selectedCurrencyField.get();
                }
            }
            long toExpandableFlags = dirtyFlags & 0x620000L;
            if (toExpandableFlags != 0L) {
                ObservableBoolean viewModelToExpandable = viewModel != null ? viewModel.getToExpandable() : null;
                updateRegistration(17, viewModelToExpandable);
                boolean toExpandable = viewModelToExpandable != null && viewModelToExpandable.get();
                if (toExpandableFlags != 0L) {
                    dirtyFlags |= toExpandable ? 0x10000000L : 0x8000000L;
                }
                if (toExpandable) {
                    viewModelToExpandableDrawable = AppCompatResources.getDrawable(imageSecond.getContext(), R.drawable.ico_question);
                }
            }
            if ((dirtyFlags & 0x640000L) != 0L) {
                ObservableField<String> toAccountField = viewModel != null ? viewModel.getToAccount() : null;
                updateRegistration(18, toAccountField);
                if (toAccountField != null) {
                    viewModelToAccount = toAccountField.get();
                }
            }
            if ((dirtyFlags & 0x680000L) != 0L) {
                ObservableField<String> cancelTextField = viewModel != null ? viewModel.getCancelText() : null;
                updateRegistration(19, cancelTextField);
                if (cancelTextField != null) {
                    viewModelCancelText = cancelTextField.get();
                }
            }
            // The last slot, 20. Its mask includes bit 0x100000, which onChangeHintText sets.
            if ((dirtyFlags & 0x700000L) != 0L) {
                ObservableField<String> submitTitleField = viewModel != null ? viewModel.getSubmitTitle() : null;
                updateRegistration(20, submitTitleField);
                if (submitTitleField != null) {
                    viewModelSubmitTitle = submitTitleField.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x600002L) != 0L) {
            // The amount-info text becomes the hint of the input field, not its content.
            this.editText.setHint(viewModelAmountInfo);
        }
        if ((dirtyFlags & 0x600400L) != 0L) {
            // On the very first pass this runs before either watcher is attached below, so writing
            // the initial amount fires neither watcher. On later passes,
            // TextViewBindingAdapter.setText skips the write when the text already matches, which
            // stops an edit from echoing back and forth.
            TextViewBindingAdapter.setText(this.editText, viewModelAmount);
        }
        if ((dirtyFlags & 0x600000L) != 0L) {
            // The watcher from the previous model is removed before the new one is added. Without
            // this, repeated setViewModel calls would stack watchers, and each edit would reach
            // every old model.
            if (mBoundAmountWatcher != null) {
                this.editText.removeTextChangedListener(mBoundAmountWatcher);
            }
            // Stored even when null, so a later pass does not try to remove a watcher that was
            // never attached.
            mBoundAmountWatcher = viewModelAmountWatcher;
            if (viewModelAmountWatcher != null) {
                this.editText.addTextChangedListener(viewModelAmountWatcher);
            }
            // Several views share one command: imageFirst and mboundView7 both use the from-click
            // command, and imageSecond and mboundView11 both use the to-click command. With a null
            // model, every view receives a null command.
            ViewAdapter.onClickCommand(this.imageFirst, viewModelFromClick, false);
            ViewAdapter.onClickCommand(this.imageSecond, viewModelToClick, false);
            ViewAdapter.onClickCommand(this.mboundView1, viewModelFinishCommand, false);
            ViewAdapter.onClickCommand(this.mboundView11, viewModelToClick, false);
            ViewAdapter.onClickCommand(this.mboundView12, viewModelToSelectCommand, false);
            ViewAdapter.onClickCommand(this.mboundView15, viewModelMaxCommand, false);
            ViewAdapter.onClickCommand(this.mboundView16, viewModelAccountSheetCommand, false);
            // The cancel command is bound to both the mboundView17 container and the mboundView18
            // text. mboundView17 can be hidden by the submit-enabled flag.
            ViewAdapter.onClickCommand(this.mboundView17, viewModelCancelCommand, false);
            ViewAdapter.onClickCommand(this.mboundView18, viewModelCancelCommand, false);
            ViewAdapter.onClickCommand(this.mboundView19, viewModelResetCommand, false);
            ViewAdapter.onClickCommand(this.mboundView4, viewModelSelectorCommand, false);
            ViewAdapter.onClickCommand(this.mboundView7, viewModelFromClick, false);
            ViewAdapter.onClickCommand(this.mboundView8, viewModelFromSelectCommand, false);
        }
        if ((dirtyFlags & 0x400000L) != 0L) {
            // Runs only on a full invalidate, normally once after construction, so only one
            // inverse listener is ever added. The three null arguments mean no before, on or after
            // callbacks besides the listener that updates the amount.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, textWatchermControlAttrsinputEdittextAttrChanged);
        }
        // Runs whenever slot 0 or the model changes. A null drawable, from a false flag or a null
        // model, removes the image.
        if ((dirtyFlags & 0x600001L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.imageFirst, viewModelFromExpandableDrawable);
        }
        if ((dirtyFlags & 0x620000L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.imageSecond, viewModelToExpandableDrawable);
        }
        if ((dirtyFlags & 0x601000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView11, viewModelBalanceDisplay);
        }
        if ((dirtyFlags & 0x640000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView12, viewModelToAccount);
        }
        if ((dirtyFlags & 0x600100L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView13, viewModelAmountTitle);
        }
        if ((dirtyFlags & 0x602000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView15, viewModelMaxText);
        }
        if ((dirtyFlags & 0x600010L) != 0L) {
            // The submit view is enabled only while the amount-positive flag is true. It is
            // disabled when the flag or the model is missing.
            this.mboundView16.setEnabled(viewModelAmountPositive);
        }
        // mboundView16 is updated under two separate masks: its enabled state from slot 4 and its
        // text from slot 20.
        if ((dirtyFlags & 0x700000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView16, viewModelSubmitTitle);
        }
        if ((dirtyFlags & 0x600004L) != 0L) {
            // Hides or shows the whole mboundView17 container, which also holds the cancel target
            // mboundView18.
            this.mboundView17.setVisibility(viewModelSubmitEnabledVisibility);
        }
        if ((dirtyFlags & 0x680000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView18, viewModelCancelText);
        }
        if ((dirtyFlags & 0x604000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView19, viewModelConfirmText);
        }
        if ((dirtyFlags & 0x600008L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
        }
        if ((dirtyFlags & 0x600080L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelSelectAssetTitle);
        }
        if ((dirtyFlags & 0x610000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelSelectedCurrency);
        }
        if ((dirtyFlags & 0x600800L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView5, viewModelFromTitle);
        }
        if ((dirtyFlags & 0x600200L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView7, viewModelBalanceText);
        }
        if ((dirtyFlags & 0x608000L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView8, viewModelFromAccount);
        }
        if ((dirtyFlags & 0x600020L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView9, viewModelToTitle);
        }
        // Both wheels are updated together under slot 6, so exactly one of them is visible after
        // any pass that touches this bit.
        if ((dirtyFlags & 0x600040L) != 0L) {
            this.wheelFirst.setVisibility(wheelFirstVisibility);
            this.wheelSecond.setVisibility(wheelSecondVisibility);
        }
    }
}
