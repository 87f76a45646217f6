/*
 * Binds a confirmation dialog layout to a ThirdPaymentViewModel by mapping the view tree into
 * fields, keeping views in step with the model's observable values, and writing the two amount
 * edit texts back into the model. Changes are recorded as bits in dirtyFlags: each of the 19
 * observed model fields sets its own bit through onFieldChange, setViewModel sets 0x80000,
 * invalidateAll sets 0x100000, and each of these requests a rebind. executeBindings then takes and
 * clears the flags under the instance lock, re-reads only the values whose bits are set,
 * re-registers listeners on the current observables and pushes the results into the views. Two
 * InverseBindingListeners, attached on a full rebind, copy text typed into etPrice and etAmount
 * into fiatAmount and digitalAmount. That write sets bit 17 or 15, and the new text flows back to
 * the same edit text.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter;
import app.otc.ThirdPaymentViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

import com.callalio.app.ui.widget.MaxHeightRecyclerView;
import com.callalio.app.BR;

/**
 * viewModel and the views passed to the super constructor, such as etPrice, ivClose, rlLeft and
 * tvStatus, are inherited from ContractFormBinding3, so this class reads and writes them without
 * declaring them.
 */
public class TradeConfirmDialogBinding extends ContractFormBinding3 {

    /**
     * No included layouts, so mapBindings gets null for that argument.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view resource ids to fixed slots in the bindings array so mapBindings can place those
     * views by id; slots 42 to 48 sit after the others and need the array length of 49 passed in
     * the public constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bits 0 to 18 are the observable slots (bit = 1 << slot), 0x80000 marks a new view model and
     * 0x100000 a full rebind; executeBindings adds branch bits from 0x200000 upward only to its
     * local copy, never to this field.
     */
    private long dirtyFlags;

    /**
     * Attached to etPrice only when the full-rebind bit is set, and reads the view model at call
     * time, so it keeps working after setViewModel swaps models.
     */
    private InverseBindingListener watcherFirst;

    /**
     * Same as watcherFirst, but for etAmount and viewModel.digitalAmount.
     */
    private InverseBindingListener watcherSecond;

    static {
        // Slot numbers here must match the indexes read in the private constructor, e.g.
        // rv_content at 43 becomes the RecyclerView passed as bindings[43] and v_line at 44 the
        // trailing View argument.
        sViewsWithIds.put(com.callalio.app.R.id.rl_title, 42);
        sViewsWithIds.put(com.callalio.app.R.id.rv_content, 43);
        sViewsWithIds.put(com.callalio.app.R.id.v_line, 44);
        sViewsWithIds.put(com.callalio.app.R.id.tv_more, 45);
        sViewsWithIds.put(com.callalio.app.R.id.rl_first, 46);
        sViewsWithIds.put(com.callalio.app.R.id.rl_second, 47);
        sViewsWithIds.put(com.callalio.app.R.id.ll_btn, 48);
    }

    // views
    @NonNull
    private final RelativeLayout Rootouter0;

    /**
     * Clicks run viewModel.backCommand, set whenever the model changes or a full rebind runs.
     */
    @NonNull
    private final ImageView ivBack;

    /**
     * Shows viewModel.buyTitle; tvCancel shows the same value.
     */
    @NonNull
    private final TextView tvTitle;

    /**
     * Clicks run openSubsidyCommand; shown only while viewModel.subsidyVisible is true, otherwise
     * GONE.
     */
    @NonNull
    private final TextView tvSubtitle;

    /**
     * Displays buyTitle, the same string as tvTitle, and has no click command.
     */
    @NonNull
    private final TextView tvCancel;

    /**
     * Shows confirmText and runs confirmQuoteCommand on click.
     */
    @NonNull
    private final TextView tvConfirm;

    /**
     * Shows tipLabel.
     */
    @NonNull
    private final TextView tvHint;

    /**
     * Text follows the observable errorMessage; clicks run noOpCommand.
     */
    @NonNull
    private final TextView tvError;

    /**
     * Clicks run dismissCommand, the same command bound to rlTop.
     */
    @NonNull
    private final ImageView ivArrow;

    /**
     * Clicks run noOpCommand, like tvError.
     */
    @NonNull
    private final ConstraintLayout clContent;

    /**
     * Clicks run hideErrorCommand, which rlLeft and tvFirstValue share.
     */
    @NonNull
    private final ImageView ivClose2;

    /**
     * Shows channelLabel.
     */
    @NonNull
    private final TextView tvLabel;

    /**
     * Drawable switches between checkedIcon and uncheckedIcon with digitalExpanded; clicks run
     * toggleDigitalCommand with true as the third click argument.
     */
    @NonNull
    private final ImageView ivFirstIcon;

    /**
     * Drawable switches with agreementChecked; clicks run toggleFiatCommand with true as the third
     * click argument.
     */
    @NonNull
    private final ImageView ivSecondIcon;

    /**
     * Shows agreementPrefix; clicks run hideErrorCommand.
     */
    @NonNull
    private final TextView tvFirstValue;

    /**
     * Shows agreementLinkText; clicks run toggleAgreementCommand.
     */
    @NonNull
    private final TextView tvSecondValue;

    /**
     * Text follows digitalCurrency, clicks run selectSecondTab, and it is disabled while loading
     * is true.
     */
    @NonNull
    private final TextView tvAction;

    /**
     * Collects the root's views into a 49-slot array with mapBindings, using the id table above,
     * then hands the array to the private constructor.
     */
    public TradeConfirmDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 19 as the number of observable slots, matching cases 0 to 18 in onFieldChange, then
     * passes the inherited views by array index in the order the super constructor declares them.
     */
    private TradeConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 19
                , (android.widget.EditText) bindings[5], (android.widget.EditText) bindings[8], (android.widget.ImageView) bindings[16], (android.widget.LinearLayout) bindings[48], (android.widget.RelativeLayout) bindings[23]
                , (android.widget.RelativeLayout) bindings[46], (android.widget.RelativeLayout) bindings[19], (android.widget.RelativeLayout) bindings[47], (android.widget.RelativeLayout) bindings[42], (androidx.recyclerview.widget.RecyclerView) bindings[43]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11], (com.callalio.app.ui.widget.MaxHeightRecyclerView) bindings[20], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[25], (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[29], (android.widget.TextView) bindings[34], (android.widget.TextView) bindings[35], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[37], (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[45], (android.widget.TextView) bindings[30], (android.widget.TextView) bindings[31], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[39], (android.widget.TextView) bindings[32], (android.widget.TextView) bindings[33]
                , (View) bindings[44]);
        // Two-way binding: pushes the etPrice text back into the view model
        this.watcherFirst = new InverseBindingListener() {
            // Copies the edit text's current text into viewModel.fiatAmount; if the model or that
            // field is null, the typed text is not stored anywhere.
            @Override
            public void onChange() {
                String priceInputText = TextViewBindingAdapter.getTextString(etPrice);
                ThirdPaymentViewModel viewModel = TradeConfirmDialogBinding.this.viewModel;
                if (viewModel != null) {
                    ObservableField<String> viewModelPriceInput = viewModel.fiatAmount;
                    if (viewModelPriceInput != null) {
                        viewModelPriceInput.set(priceInputText);
                    }
                }
            }
        };
        // Two-way binding: pushes the etAmount text back into the view model
        this.watcherSecond = new InverseBindingListener() {
            // Same pattern as watcherFirst, storing etAmount's text in viewModel.digitalAmount and
            // doing nothing when either is null.
            @Override
            public void onChange() {
                String amountInputText = TextViewBindingAdapter.getTextString(etAmount);
                ThirdPaymentViewModel viewModel = TradeConfirmDialogBinding.this.viewModel;
                if (viewModel != null) {
                    ObservableField<String> viewModelAmountInput = viewModel.digitalAmount;
                    if (viewModelAmountInput != null) {
                        viewModelAmountInput.set(amountInputText);
                    }
                }
            }
        };
        // Starts with every bit set; the invalidateAll call at the end replaces this with the
        // single full-rebind bit.
        this.dirtyFlags = -1L;
        // Clears the tag mapBindings used to place each view, for inherited views and this class's
        // own views alike.
        this.etPrice.setTag(null);
        this.etAmount.setTag(null);
        this.ivClose.setTag(null);
        this.Rootouter0 = (RelativeLayout) bindings[0];
        this.Rootouter0.setTag(null);
        this.ivBack = (ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.tvTitle = (TextView) bindings[10];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (TextView) bindings[12];
        this.tvSubtitle.setTag(null);
        this.tvCancel = (TextView) bindings[14];
        this.tvCancel.setTag(null);
        this.tvConfirm = (TextView) bindings[18];
        this.tvConfirm.setTag(null);
        this.tvHint = (TextView) bindings[2];
        this.tvHint.setTag(null);
        this.tvError = (TextView) bindings[21];
        this.tvError.setTag(null);
        this.ivArrow = (ImageView) bindings[22];
        this.ivArrow.setTag(null);
        this.clContent = (ConstraintLayout) bindings[24];
        this.clContent.setTag(null);
        this.ivClose2 = (ImageView) bindings[26];
        this.ivClose2.setTag(null);
        this.tvLabel = (TextView) bindings[3];
        this.tvLabel.setTag(null);
        this.ivFirstIcon = (ImageView) bindings[36];
        this.ivFirstIcon.setTag(null);
        this.ivSecondIcon = (ImageView) bindings[38];
        this.ivSecondIcon.setTag(null);
        this.tvFirstValue = (TextView) bindings[40];
        this.tvFirstValue.setTag(null);
        this.tvSecondValue = (TextView) bindings[41];
        this.tvSecondValue.setTag(null);
        this.tvAction = (TextView) bindings[6];
        this.tvAction.setTag(null);
        this.rlLeft.setTag(null);
        this.rlTop.setTag(null);
        this.rvSell.setTag(null);
        this.rvOrders.setTag(null);
        this.tvLast.setTag(null);
        this.tvHigh.setTag(null);
        this.tvLow.setTag(null);
        this.tvVolume.setTag(null);
        this.tvCount.setTag(null);
        this.tvIndex.setTag(null);
        this.tvNote.setTag(null);
        this.tvPrice.setTag(null);
        this.tvTime.setTag(null);
        this.tvFee.setTag(null);
        this.tvMargin.setTag(null);
        this.tvProfit.setTag(null);
        this.tvAmount.setTag(null);
        this.tvTotal.setTag(null);
        this.tvLoss.setTag(null);
        this.tvLeverage.setTag(null);
        this.tvMode.setTag(null);
        this.tvStatus.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Schedules the first full bind; no model data reaches the views until executeBindings
        // runs.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 0x100000 alone. Every value block in executeBindings also tests
     * that bit (masks such as 0x180001), so one bit forces all values to be re-read, and it is the
     * only bit that attaches the text watchers and RecyclerView layout managers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x100000L;
        }
        requestRebind();
    }

    /**
     * True while any change bit waits; executeBindings resets the field to zero, and its branch
     * bits stay in a local copy, so they never keep this true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id without changing state; a value
     * that is not a ThirdPaymentViewModel throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ThirdPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets bit 0x80000 so every value is re-read and every listener slot
     * re-registered on the new model, notifies property id 15 and requests a rebind. Passing null
     * clears all texts and commands, hides tvSubtitle, rlLeft, rlTop, tvLow and tvVolume, and
     * enables the inputs, because a missing loading field counts as not loading.
     */
    public void setViewModel(ThirdPaymentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Routes a change from listener slot localFieldId to its handler. The slots are the numbers
     * given to updateRegistration in executeBindings, e.g. slot 0 holds viewModel.channelName and
     * slot 17 viewModel.fiatAmount; handler names do not always match the field in their slot.
     * Returning true makes ViewDataBinding schedule a rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatusText((ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelErrorText((ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitleVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelNoteText((ObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelLowVolumeVisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelTopVisible((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelLeftVisible((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelLossText((ObservableField) object, fieldId);
            case 8 :
                return onChangeViewModelOptionText((ObservableField) object, fieldId);
            case 9 :
                return onChangeViewModelFirstSelected((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelLastText((ObservableField) object, fieldId);
            case 11 :
                return onChangeViewModelIconUrl((ObservableField) object, fieldId);
            case 12 :
                return onChangeViewModelSecondSelected((ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeViewModelActionText((ObservableField) object, fieldId);
            case 14 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelAmountInput((ObservableField) object, fieldId);
            case 16 :
                return onChangeViewModelVolumeText((ObservableField) object, fieldId);
            case 17 :
                return onChangeViewModelPriceInput((ObservableField) object, fieldId);
            case 18 :
                return onChangeViewModelIndexText((ObservableField) object, fieldId);
            default :
                return false;
        }
    }

    /**
     * Slot 17 holds viewModel.fiatAmount and sets bit 1 << 17 = 0x20000. Every handler follows
     * this bit = 1 << slot rule, and each counts only fieldId 0, the id an ObservableField or
     * ObservableBoolean sends when its value is set.
     */
    private boolean onChangeViewModelPriceInput(ObservableField<String> PriceInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 10 holds viewModel.terms, shown in tvLast, and sets 1 << 10 = 0x400.
     */
    private boolean onChangeViewModelLastText(ObservableField<String> LastText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 11 holds viewModel.channelLogo, loaded into ivClose, and sets 0x800.
     */
    private boolean onChangeViewModelIconUrl(ObservableField<String> IconUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 holds viewModel.quoteVisible, which shows or hides rlLeft, and sets 0x40.
     */
    private boolean onChangeViewModelLeftVisible(ObservableBoolean LeftVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 16 holds viewModel.subtitle, shown in tvVolume, and sets 0x10000.
     */
    private boolean onChangeViewModelVolumeText(ObservableField<String> VolumeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 18 holds viewModel.country, shown in tvIndex, and sets 0x40000, the highest slot bit.
     */
    private boolean onChangeViewModelIndexText(ObservableField<String> IndexText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 holds viewModel.disclaimer, shown in tvNote, and sets 8.
     */
    private boolean onChangeViewModelNoteText(ObservableField<String> NoteText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 13 holds viewModel.digitalCurrency, shown in tvAction, and sets 0x2000.
     */
    private boolean onChangeViewModelActionText(ObservableField<String> ActionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9 holds viewModel.digitalExpanded, which picks ivFirstIcon's drawable, and sets 0x200.
     */
    private boolean onChangeViewModelFirstSelected(ObservableBoolean FirstSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 holds viewModel.subsidyVisible, tied to tvSubtitle's visibility, and sets 4.
     */
    private boolean onChangeViewModelSubtitleVisible(ObservableBoolean SubtitleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 holds viewModel.fiatCurrency, shown in tvLoss, and sets 0x80.
     */
    private boolean onChangeViewModelLossText(ObservableField<String> LossText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 15 holds viewModel.digitalAmount, shown in etAmount, and sets 0x8000; watcherSecond's
     * writes land here.
     */
    private boolean onChangeViewModelAmountInput(ObservableField<String> AmountInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 holds viewModel.digitalAmountText, shown in tvMargin, and sets 0x100.
     */
    private boolean onChangeViewModelOptionText(ObservableField<String> OptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 14 holds viewModel.loading, which enables or disables the inputs, and sets 0x4000.
     */
    private boolean onChangeViewModelLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 12 holds viewModel.agreementChecked, which picks ivSecondIcon's drawable, and sets
     * 0x1000.
     */
    private boolean onChangeViewModelSecondSelected(ObservableBoolean SecondSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 holds viewModel.countryPickerVisible, tied to rlTop's visibility, and sets 0x20.
     */
    private boolean onChangeViewModelTopVisible(ObservableBoolean TopVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 holds viewModel.errorMessage, shown in tvError, and sets 2.
     */
    private boolean onChangeViewModelErrorText(ObservableField<String> ErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 holds viewModel.channelName, shown in tvStatus, and sets 1.
     */
    private boolean onChangeViewModelStatusText(ObservableField<String> StatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 holds viewModel.isSubsidy, which controls both tvLow and tvVolume, and sets 0x10.
     */
    private boolean onChangeViewModelLowVolumeVisible(ObservableBoolean LowVolumeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Runs in two phases: it first computes every value whose bits are dirty, then applies each
     * value only to the views whose bits are dirty. Values that are not dirty keep null, false or
     * 0 placeholders that are never applied, because each apply block tests the same mask as the
     * block that computed its value.
     */
    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the model once so every value in this pass comes from the same object even if
        // setViewModel runs meanwhile.
        ThirdPaymentViewModel viewModel = this.viewModel;
        boolean firstSelected;
        boolean secondSelected;
        String modeLabel;
        String totalLabel;
        String labelD;
        BindingCommand showSubsidyCommand;
        String lowText;
        String changeText;
        String labelA;
        BindingCommand toggleAgreementCommand;
        boolean enabled;
        String amountLabel;
        String firstValueText;
        int leftVisibility;
        String statusText;
        int subtitleVisibility;
        String noteText;
        String optionText;
        String lossText;
        String priceInput;
        String actionText;
        String labelB;
        BindingCommand actionCommand;
        String unitText;
        BindingCommand closeCommand;
        int topVisibility;
        String lastText;
        String amountInput;
        String volumeText;
        String priceLabel;
        String secondValueText;
        BindingCommand backCommand;
        String iconUrl;
        String indexText;
        BindingCommand confirmCommand;
        String hintText;
        BindingCommand subtitleCommand;
        BindingCommand lossCommand;
        BindingCommand contentCommand;
        String amountHint;
        String highText;
        String confirmText;
        BindingCommand countryPickerCommand;
        String priceHint;
        String errorText;
        String labelText;
        BindingCommand dismissCommand;
        BindingCommand hideErrorCommand;
        BindingCommand toggleDigitalCommand;
        BindingCommand toggleFiatCommand;
        int lowVolumeVisibility;
        // 0x1fffff covers slot bits 0 to 18 plus 0x80000 and 0x100000; if none is set, the else
        // branch below gives every value its default.
        if ((0x1fffffL & dirtyFlags) != 0L) {
            // Each observable block follows this shape: it runs when its slot bit, 0x80000 or
            // 0x100000 is set, takes the field from the model, re-points listener slot N at it
            // with updateRegistration (null drops the listener), and reads the value, with null or
            // false when anything is missing.
            if ((dirtyFlags & 0x180001L) != 0L) {
                ObservableField<String> statusTextField;
                if (viewModel != null) {
                    statusTextField = viewModel.channelName;
                } else {
                    statusTextField = null;
                }
                updateRegistration(0, statusTextField);
                if (statusTextField != null) {
                    statusText = statusTextField.get();
                } else {
                    statusText = null;
                }
            } else {
                statusText = null;
            }
            // Plain labels and commands are read only on a new model or a full rebind; they are
            // not observed, so later reassigning a field such as confirmText shows nothing until
            // setViewModel or invalidateAll runs.
            if ((dirtyFlags & 0x180000L) != 0L && viewModel != null) {
                dismissCommand = viewModel.dismissCommand;
                highText = viewModel.buyLabel;
                modeLabel = viewModel.paymentMethodLabel;
                contentCommand = viewModel.noOpCommand;
                lossCommand = viewModel.selectFirstTab;
                countryPickerCommand = viewModel.countryPickerCommand;
                priceLabel = viewModel.priceLabel;
                labelText = viewModel.channelLabel;
                hintText = viewModel.tipLabel;
                amountLabel = viewModel.quantityLabel;
                confirmCommand = viewModel.confirmQuoteCommand;
                secondValueText = viewModel.agreementLinkText;
                labelB = viewModel.feeLabel;
                actionCommand = viewModel.selectSecondTab;
                toggleDigitalCommand = viewModel.toggleDigitalCommand;
                hideErrorCommand = viewModel.hideErrorCommand;
                totalLabel = viewModel.assetLabel;
                labelD = viewModel.exchangeLabel;
                priceHint = viewModel.minLabel;
                showSubsidyCommand = viewModel.showSubsidyCommand;
                backCommand = viewModel.backCommand;
                toggleFiatCommand = viewModel.toggleFiatCommand;
                lowText = viewModel.sellLabel;
                subtitleCommand = viewModel.openSubsidyCommand;
                changeText = viewModel.feeRateLabel;
                confirmText = viewModel.confirmText;
                labelA = viewModel.rateLabel;
                unitText = viewModel.buyTitle;
                amountHint = viewModel.maxLabel;
                toggleAgreementCommand = viewModel.toggleAgreementCommand;
                closeCommand = viewModel.finishCommand;
                firstValueText = viewModel.agreementPrefix;
            } else {
                amountLabel = null;
                firstValueText = null;
                confirmCommand = null;
                contentCommand = null;
                lossCommand = null;
                countryPickerCommand = null;
                priceLabel = null;
                highText = null;
                dismissCommand = null;
                labelText = null;
                hintText = null;
                modeLabel = null;
                secondValueText = null;
                labelB = null;
                actionCommand = null;
                toggleDigitalCommand = null;
                hideErrorCommand = null;
                totalLabel = null;
                labelD = null;
                priceHint = null;
                showSubsidyCommand = null;
                backCommand = null;
                toggleFiatCommand = null;
                lowText = null;
                subtitleCommand = null;
                changeText = null;
                confirmText = null;
                labelA = null;
                unitText = null;
                amountHint = null;
                toggleAgreementCommand = null;
                closeCommand = null;
            }
            // errorMessage, slot 1, feeds tvError's text.
            if ((dirtyFlags & 0x180002L) != 0L) {
                ObservableField<String> errorTextField;
                if (viewModel != null) {
                    errorTextField = viewModel.errorMessage;
                } else {
                    errorTextField = null;
                }
                updateRegistration(1, errorTextField);
                if (errorTextField != null) {
                    errorText = errorTextField.get();
                } else {
                    errorText = null;
                }
            } else {
                errorText = null;
            }
            // subsidyVisible, slot 2: true gives VISIBLE, false or a missing field gives GONE.
            long subtitleVisibleDirty = dirtyFlags & 0x180004L;
            if (subtitleVisibleDirty != 0L) {
                ObservableBoolean subtitleVisibleField;
                if (viewModel != null) {
                    subtitleVisibleField = viewModel.subsidyVisible;
                } else {
                    subtitleVisibleField = null;
                }
                updateRegistration(2, subtitleVisibleField);
                boolean subtitleVisible;
                if (subtitleVisibleField != null) {
                    subtitleVisible = subtitleVisibleField.get();
                } else {
                    subtitleVisible = false;
                }
                if (subtitleVisibleDirty != 0L) {
                    // Records in the local flags which branch the value took.
                    dirtyFlags |= subtitleVisible ? 268435456L : 134217728L;
                }
                if (!subtitleVisible) {
                    subtitleVisibility = View.GONE;
                } else {
                    subtitleVisibility = View.VISIBLE;
                }
            } else {
                // 0 is only a placeholder; tvSubtitle's visibility is applied under the same
                // 0x180004 mask, so this value never reaches the view.
                subtitleVisibility = 0;
            }
            // disclaimer, slot 3, feeds tvNote.
            if ((dirtyFlags & 0x180008L) != 0L) {
                ObservableField<String> noteTextField;
                if (viewModel != null) {
                    noteTextField = viewModel.disclaimer;
                } else {
                    noteTextField = null;
                }
                updateRegistration(3, noteTextField);
                if (noteTextField != null) {
                    noteText = noteTextField.get();
                } else {
                    noteText = null;
                }
            } else {
                noteText = null;
            }
            // isSubsidy, slot 4, produces one visibility that is applied to both tvLow and
            // tvVolume.
            long lowVolumeVisibleDirty = dirtyFlags & 0x180010L;
            if (lowVolumeVisibleDirty != 0L) {
                ObservableBoolean lowVolumeVisibleField;
                if (viewModel != null) {
                    lowVolumeVisibleField = viewModel.isSubsidy;
                } else {
                    lowVolumeVisibleField = null;
                }
                updateRegistration(4, lowVolumeVisibleField);
                boolean lowVolumeVisible;
                if (lowVolumeVisibleField != null) {
                    lowVolumeVisible = lowVolumeVisibleField.get();
                } else {
                    lowVolumeVisible = false;
                }
                if (lowVolumeVisibleDirty != 0L) {
                    dirtyFlags |= lowVolumeVisible ? 16777216L : 8388608L;
                }
                if (!lowVolumeVisible) {
                    lowVolumeVisibility = View.GONE;
                } else {
                    lowVolumeVisibility = View.VISIBLE;
                }
            } else {
                lowVolumeVisibility = 0;
            }
            // countryPickerVisible, slot 5, sets rlTop's visibility; a missing field hides it.
            long topVisibleDirty = dirtyFlags & 0x180020L;
            if (topVisibleDirty != 0L) {
                ObservableBoolean topVisibleField;
                if (viewModel != null) {
                    topVisibleField = viewModel.countryPickerVisible;
                } else {
                    topVisibleField = null;
                }
                updateRegistration(5, topVisibleField);
                boolean topVisible;
                if (topVisibleField != null) {
                    topVisible = topVisibleField.get();
                } else {
                    topVisible = false;
                }
                if (topVisibleDirty != 0L) {
                    dirtyFlags |= topVisible ? 4294967296L : 2147483648L;
                }
                if (!topVisible) {
                    topVisibility = View.GONE;
                } else {
                    topVisibility = View.VISIBLE;
                }
            } else {
                topVisibility = 0;
            }
            // quoteVisible, slot 6, sets rlLeft's visibility; a missing field hides it.
            long leftVisibleDirty = dirtyFlags & 0x180040L;
            if (leftVisibleDirty != 0L) {
                ObservableBoolean leftVisibleField;
                if (viewModel != null) {
                    leftVisibleField = viewModel.quoteVisible;
                } else {
                    leftVisibleField = null;
                }
                updateRegistration(6, leftVisibleField);
                boolean leftVisible;
                if (leftVisibleField != null) {
                    leftVisible = leftVisibleField.get();
                } else {
                    leftVisible = false;
                }
                if (leftVisibleDirty != 0L) {
                    dirtyFlags |= leftVisible ? 67108864L : 33554432L;
                }
                if (!leftVisible) {
                    leftVisibility = View.GONE;
                } else {
                    leftVisibility = View.VISIBLE;
                }
            } else {
                leftVisibility = 0;
            }
            // fiatCurrency, slot 7, feeds tvLoss's text.
            if ((dirtyFlags & 0x180080L) != 0L) {
                ObservableField<String> lossTextField;
                if (viewModel != null) {
                    lossTextField = viewModel.fiatCurrency;
                } else {
                    lossTextField = null;
                }
                updateRegistration(7, lossTextField);
                if (lossTextField != null) {
                    lossText = lossTextField.get();
                } else {
                    lossText = null;
                }
            } else {
                lossText = null;
            }
            // digitalAmountText, slot 8, feeds tvMargin.
            if ((dirtyFlags & 0x180100L) != 0L) {
                ObservableField<String> optionTextField;
                if (viewModel != null) {
                    optionTextField = viewModel.digitalAmountText;
                } else {
                    optionTextField = null;
                }
                updateRegistration(8, optionTextField);
                if (optionTextField != null) {
                    optionText = optionTextField.get();
                } else {
                    optionText = null;
                }
            } else {
                optionText = null;
            }
            // digitalExpanded, slot 9, becomes firstSelected; it later picks ivFirstIcon's
            // drawable.
            long firstSelectedDirty = dirtyFlags & 0x180200L;
            if (firstSelectedDirty != 0L) {
                ObservableBoolean firstSelectedField;
                if (viewModel != null) {
                    firstSelectedField = viewModel.digitalExpanded;
                } else {
                    firstSelectedField = null;
                }
                updateRegistration(9, firstSelectedField);
                if (firstSelectedField != null) {
                    firstSelected = firstSelectedField.get();
                } else {
                    firstSelected = false;
                }
                if (firstSelectedDirty != 0L) {
                    // Bit 30 when true, bit 29 when false; these local bits decide below whether
                    // checkedIcon or uncheckedIcon has to be read.
                    dirtyFlags |= firstSelected ? 1073741824L : 536870912L;
                }
            } else {
                firstSelected = false;
            }
            // terms, slot 10, feeds tvLast.
            if ((dirtyFlags & 0x180400L) != 0L) {
                ObservableField<String> lastTextField;
                if (viewModel != null) {
                    lastTextField = viewModel.terms;
                } else {
                    lastTextField = null;
                }
                updateRegistration(10, lastTextField);
                if (lastTextField != null) {
                    lastText = lastTextField.get();
                } else {
                    lastText = null;
                }
            } else {
                lastText = null;
            }
            // channelLogo, slot 11, is loaded into ivClose.
            if ((dirtyFlags & 0x180800L) != 0L) {
                ObservableField<String> iconUrlField;
                if (viewModel != null) {
                    iconUrlField = viewModel.channelLogo;
                } else {
                    iconUrlField = null;
                }
                updateRegistration(11, iconUrlField);
                if (iconUrlField != null) {
                    iconUrl = iconUrlField.get();
                } else {
                    iconUrl = null;
                }
            } else {
                iconUrl = null;
            }
            // agreementChecked, slot 12, becomes secondSelected for ivSecondIcon.
            long secondSelectedDirty = dirtyFlags & 0x181000L;
            if (secondSelectedDirty != 0L) {
                ObservableBoolean secondSelectedField;
                if (viewModel != null) {
                    secondSelectedField = viewModel.agreementChecked;
                } else {
                    secondSelectedField = null;
                }
                updateRegistration(12, secondSelectedField);
                if (secondSelectedField != null) {
                    secondSelected = secondSelectedField.get();
                } else {
                    secondSelected = false;
                }
                if (secondSelectedDirty != 0L) {
                    // Bit 22 when true, bit 21 when false, feeding the same drawable checks as
                    // bits 30 and 29.
                    dirtyFlags |= secondSelected ? 4194304L : 2097152L;
                }
            } else {
                secondSelected = false;
            }
            // digitalCurrency, slot 13, feeds tvAction's text.
            if ((0x182000L & dirtyFlags) != 0L) {
                ObservableField<String> actionTextField;
                if (viewModel != null) {
                    actionTextField = viewModel.digitalCurrency;
                } else {
                    actionTextField = null;
                }
                updateRegistration(13, actionTextField);
                if (actionTextField != null) {
                    actionText = actionTextField.get();
                } else {
                    actionText = null;
                }
            } else {
                actionText = null;
            }
            // loading, slot 14, is inverted into enabled: loading true disables the inputs, while
            // false or a missing field enables them.
            if ((dirtyFlags & 0x184000L) != 0L) {
                ObservableBoolean loadingField;
                if (viewModel != null) {
                    loadingField = viewModel.loading;
                } else {
                    loadingField = null;
                }
                updateRegistration(14, loadingField);
                enabled = !(loadingField != null ? loadingField.get() : false);
            } else {
                enabled = false;
            }
            // digitalAmount, slot 15, feeds etAmount's text.
            if ((dirtyFlags & 0x188000L) != 0L) {
                ObservableField<String> amountInputField;
                if (viewModel != null) {
                    amountInputField = viewModel.digitalAmount;
                } else {
                    amountInputField = null;
                }
                updateRegistration(15, amountInputField);
                if (amountInputField != null) {
                    amountInput = amountInputField.get();
                } else {
                    amountInput = null;
                }
            } else {
                amountInput = null;
            }
            // subtitle, slot 16, feeds tvVolume's text.
            if ((dirtyFlags & 0x190000L) != 0L) {
                ObservableField<String> volumeTextField;
                if (viewModel != null) {
                    volumeTextField = viewModel.subtitle;
                } else {
                    volumeTextField = null;
                }
                updateRegistration(16, volumeTextField);
                if (volumeTextField != null) {
                    volumeText = volumeTextField.get();
                } else {
                    volumeText = null;
                }
            } else {
                volumeText = null;
            }
            // fiatAmount, slot 17, feeds etPrice's text.
            if ((dirtyFlags & 0x1a0000L) != 0L) {
                ObservableField<String> priceInputField;
                if (viewModel != null) {
                    priceInputField = viewModel.fiatAmount;
                } else {
                    priceInputField = null;
                }
                updateRegistration(17, priceInputField);
                if (priceInputField != null) {
                    priceInput = priceInputField.get();
                } else {
                    priceInput = null;
                }
            } else {
                priceInput = null;
            }
            // country, slot 18, feeds tvIndex.
            if ((dirtyFlags & 0x1c0000L) != 0L) {
                ObservableField<String> indexTextField;
                if (viewModel != null) {
                    indexTextField = viewModel.country;
                } else {
                    indexTextField = null;
                }
                updateRegistration(18, indexTextField);
                if (indexTextField != null) {
                    indexText = indexTextField.get();
                } else {
                    indexText = null;
                }
            } else {
                indexText = null;
            }
        } else {
            closeCommand = null;
            unitText = null;
            enabled = false;
            hintText = null;
            amountHint = null;
            dismissCommand = null;
            priceHint = null;
            backCommand = null;
            confirmText = null;
            confirmCommand = null;
            contentCommand = null;
            subtitleCommand = null;
            optionText = null;
            indexText = null;
            volumeText = null;
            lowVolumeVisibility = 0;
            lastText = null;
            topVisibility = 0;
            leftVisibility = 0;
            actionText = null;
            errorText = null;
            subtitleVisibility = 0;
            iconUrl = null;
            amountInput = null;
            priceInput = null;
            lossCommand = null;
            amountLabel = null;
            countryPickerCommand = null;
            labelB = null;
            priceLabel = null;
            highText = null;
            actionCommand = null;
            secondValueText = null;
            firstValueText = null;
            toggleFiatCommand = null;
            toggleDigitalCommand = null;
            labelText = null;
            hideErrorCommand = null;
            firstSelected = false;
            secondSelected = false;
            noteText = null;
            lossText = null;
            statusText = null;
            modeLabel = null;
            totalLabel = null;
            labelD = null;
            showSubsidyCommand = null;
            lowText = null;
            changeText = null;
            labelA = null;
            toggleAgreementCommand = null;
        }
        // checkedIcon is read only when some toggle is true: 0x40400000 is bit 30 (digitalExpanded
        // true) or bit 22 (agreementChecked true).
        Drawable selectedDrawable;
        if ((dirtyFlags & 0x40400000L) != 0L && viewModel != null) {
            selectedDrawable = viewModel.checkedIcon;
        } else {
            selectedDrawable = null;
        }
        // uncheckedIcon is read only when some toggle is false (bit 29 or bit 21). For example,
        // with digitalExpanded true and agreementChecked false both drawables are read, so
        // ivFirstIcon gets checkedIcon and ivSecondIcon gets uncheckedIcon. With both true,
        // uncheckedIcon stays null, but no icon needs it.
        Drawable unselectedDrawable;
        if ((dirtyFlags & 0x20200000L) != 0L && viewModel != null) {
            unselectedDrawable = viewModel.uncheckedIcon;
        } else {
            unselectedDrawable = null;
        }
        long secondIconDirty = dirtyFlags & 0x181000L;
        Drawable secondIcon;
        if (secondIconDirty != 0L) {
            // agreementChecked true picks the checked drawable, and false picks the unchecked one.
            secondIcon = secondSelected ? selectedDrawable : unselectedDrawable;
        } else {
            secondIcon = null;
        }
        // selectedDrawable is reused as the first icon's drawable
        long firstIconDirty = dirtyFlags & 0x180200L;
        // Keeps checkedIcon when digitalExpanded is true and swaps in uncheckedIcon otherwise; the
        // result goes to ivFirstIcon below.
        if (firstIconDirty != 0L) {
            if (!firstSelected) {
                selectedDrawable = unselectedDrawable;
            }
        } else {
            selectedDrawable = null;
        }
        // loading changes enable or disable both edit texts plus the tvAction and tvLoss click
        // targets together.
        if ((dirtyFlags & 0x184000L) != 0L) {
            this.etPrice.setEnabled(enabled);
            this.etAmount.setEnabled(enabled);
            this.tvAction.setEnabled(enabled);
            this.tvLoss.setEnabled(enabled);
        }
        // On a new model or a full rebind, sets every unobserved label, hint and click command.
        if ((dirtyFlags & 0x180000L) != 0L) {
            this.etPrice.setHint(priceHint);
            this.etAmount.setHint(amountHint);
            // ivClose runs finishCommand, which tvLast also runs.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivClose, closeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivBack, backCommand, false);
            TextViewBindingAdapter.setText(this.tvTitle, unitText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSubtitle, subtitleCommand, false);
            TextViewBindingAdapter.setText(this.tvCancel, unitText);
            TextViewBindingAdapter.setText(this.tvConfirm, confirmText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvConfirm, confirmCommand, false);
            TextViewBindingAdapter.setText(this.tvHint, hintText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvError, contentCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivArrow, dismissCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.clContent, contentCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivClose2, hideErrorCommand, false);
            TextViewBindingAdapter.setText(this.tvLabel, labelText);
            ImageView firstIconView = this.ivFirstIcon;
            // safeUnbox turns Boolean.TRUE into true; ivFirstIcon, ivSecondIcon, tvAction, tvLast,
            // tvPrice, tvLoss and tvLeverage get true as the third click argument, and the other
            // views get false.
            Boolean throttle = Boolean.TRUE;
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(firstIconView, toggleDigitalCommand, ViewDataBinding.safeUnbox(throttle));
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivSecondIcon, toggleFiatCommand, ViewDataBinding.safeUnbox(throttle));
            TextViewBindingAdapter.setText(this.tvFirstValue, firstValueText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvFirstValue, hideErrorCommand, false);
            TextViewBindingAdapter.setText(this.tvSecondValue, secondValueText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSecondValue, toggleAgreementCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvAction, actionCommand, ViewDataBinding.safeUnbox(throttle));
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlLeft, hideErrorCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlTop, dismissCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLast, closeCommand, ViewDataBinding.safeUnbox(throttle));
            TextViewBindingAdapter.setText(this.tvHigh, highText);
            TextViewBindingAdapter.setText(this.tvLow, lowText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvVolume, showSubsidyCommand, false);
            TextViewBindingAdapter.setText(this.tvCount, changeText);
            TextViewBindingAdapter.setText(this.tvPrice, priceLabel);
            // tvPrice runs the same toggleDigitalCommand as ivFirstIcon.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvPrice, toggleDigitalCommand, ViewDataBinding.safeUnbox(throttle));
            TextViewBindingAdapter.setText(this.tvTime, labelA);
            TextViewBindingAdapter.setText(this.tvFee, labelB);
            TextViewBindingAdapter.setText(this.tvProfit, labelD);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvProfit, countryPickerCommand, false);
            TextViewBindingAdapter.setText(this.tvAmount, amountLabel);
            TextViewBindingAdapter.setText(this.tvTotal, totalLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLoss, lossCommand, ViewDataBinding.safeUnbox(throttle));
            // tvLeverage runs the same toggleFiatCommand as ivSecondIcon.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLeverage, toggleFiatCommand, ViewDataBinding.safeUnbox(throttle));
            TextViewBindingAdapter.setText(this.tvMode, modeLabel);
        }
        // Writes fiatAmount into etPrice. When watcherFirst has just stored this very text,
        // TextViewBindingAdapter.setText finds it equal and returns early, so the cursor stays put
        // and the write does not loop.
        if ((dirtyFlags & 0x1a0000L) != 0L) {
            TextViewBindingAdapter.setText(this.etPrice, priceInput);
        }
        // Runs only on a full rebind, not on setViewModel, so the watchers and layout managers are
        // attached once and kept across model swaps.
        if ((0x100000L & dirtyFlags) != 0L) {
            // Passes each InverseBindingListener as the text-changed hook, with no before, on or
            // after callbacks.
            TextViewBindingAdapter.setTextWatcher(this.etPrice, null, null, null, watcherFirst);
            TextViewBindingAdapter.setTextWatcher(this.etAmount, null, null, null, watcherSecond);
            BindingRecyclerViewAdapters.setLayoutManager(this.rvSell, LayoutManagers.linear());
            BindingRecyclerViewAdapters.setLayoutManager(this.rvOrders, LayoutManagers.linear());
            // rvOrders also gets the horizontal line manager, which rvSell does not.
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.rvOrders,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        // Writes digitalAmount into etAmount; equal text is skipped, as for etPrice.
        if ((0x188000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.etAmount, amountInput);
        }
        if ((0x180800L & dirtyFlags) != 0L) {
            // Loads the channelLogo value into ivClose, passing 0 as the third argument.
            ViewAdapter.setImageUri(this.ivClose, iconUrl, 0);
        }
        if ((dirtyFlags & 0x180004L) != 0L) {
            this.tvSubtitle.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0x180002L) != 0L) {
            TextViewBindingAdapter.setText(this.tvError, errorText);
        }
        // firstIconDirty matches digitalExpanded's slot bit plus the model and full-rebind bits,
        // so the icon is redrawn exactly when firstSelected was recomputed.
        if (firstIconDirty != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.ivFirstIcon, selectedDrawable);
        }
        // Same rule as ivFirstIcon, keyed to agreementChecked's slot.
        if (secondIconDirty != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.ivSecondIcon, secondIcon);
        }
        if ((0x182000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvAction, actionText);
        }
        if ((dirtyFlags & 0x180040L) != 0L) {
            this.rlLeft.setVisibility(leftVisibility);
        }
        if ((dirtyFlags & 0x180020L) != 0L) {
            this.rlTop.setVisibility(topVisibility);
        }
        if ((0x180400L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvLast, lastText);
        }
        // tvLow and tvVolume always share the isSubsidy visibility.
        if ((dirtyFlags & 0x180010L) != 0L) {
            this.tvLow.setVisibility(lowVolumeVisibility);
            this.tvVolume.setVisibility(lowVolumeVisibility);
        }
        if ((0x190000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvVolume, volumeText);
        }
        if ((0x1c0000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvIndex, indexText);
        }
        if ((dirtyFlags & 0x180008L) != 0L) {
            TextViewBindingAdapter.setText(this.tvNote, noteText);
        }
        if ((0x180100L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvMargin, optionText);
        }
        if ((0x180080L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvLoss, lossText);
        }
        // Shows channelName in tvStatus; this is the last of the observed values applied in this
        // pass.
        if ((dirtyFlags & 0x180001L) != 0L) {
            TextViewBindingAdapter.setText(this.tvStatus, statusText);
        }
    }
}
