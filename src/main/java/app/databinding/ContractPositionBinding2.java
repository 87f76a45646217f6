/*
 * Binds a DrvTradeDetailViewModel to a layout of 30 views. Each of 48 observable fields on the
 * model drives one text, text color or visibility, and one click command is attached to tvTime.
 * Observables report changes through onFieldChange, which turns a listener slot into a one-bit
 * flag in mDirtyFlags. setViewModel and invalidateAll set the two high bits, which mark every slot
 * dirty at once. executeBindings takes and clears the flags under the object's lock, re-reads and
 * re-registers only the dirty observables, and then pushes the results into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.Utils.text.AutoHideTextView;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;

/**
 * Keeps 27 view references of its own: 22 AutoHideTextViews, one TextView and four LinearLayouts.
 * Three more views from the bindings array go to ContractBinding2's constructor, and the viewModel
 * field written below is inherited from that superclass.
 */
public class ContractPositionBinding2 extends ContractBinding2 {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings creates no nested
     * bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array, for views that mapBindings must find by id
     * rather than by a binding tag.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        // Puts ll_root into slot 29, the last of the 30 slots; the private constructor passes it
        // to the superclass as its first LinearLayout.
        sViewIds.put(com.callalio.app.R.id.ll_root, 29);
    }
    // views
    @NonNull
    private final AutoHideTextView tvBuyPrice;
    @NonNull
    private final AutoHideTextView tvSellPrice;
    @NonNull
    private final AutoHideTextView tvHighPrice;
    /**
     * Has no text or color of its own; executeBindings sets its visibility to VISIBLE or GONE from
     * the model's emaShow flag, which is listener slot 17.
     */
    @NonNull
    private final LinearLayout llPriceRow;
    @NonNull
    private final AutoHideTextView tvLastPrice;
    @NonNull
    private final AutoHideTextView tvMarkPrice;
    @NonNull
    private final AutoHideTextView tvIndexPrice;
    @NonNull
    private final AutoHideTextView tvVolume;
    @NonNull
    private final AutoHideTextView tvHoldAmount;
    @NonNull
    private final AutoHideTextView tvTurnover;
    @NonNull
    private final AutoHideTextView tvChange;
    /**
     * Its visibility follows the model's sarShow flag, listener slot 35.
     */
    @NonNull
    private final LinearLayout llCloseRow;
    /**
     * Gets its text from sarInfo (slot 9); no binding here sets its color, so it keeps the color
     * from the layout.
     */
    @NonNull
    private final AutoHideTextView tvOpenPrice;
    @NonNull
    private final AutoHideTextView tvLowPrice;
    /**
     * Its visibility follows the model's eneShow flag, listener slot 29.
     */
    @NonNull
    private final LinearLayout llTradeRow;
    /**
     * Gets its text from eneInfo (slot 6); no binding here sets its color.
     */
    @NonNull
    private final AutoHideTextView tvLeverage;
    @NonNull
    private final AutoHideTextView tvMargin;
    @NonNull
    private final AutoHideTextView tvFee;
    @NonNull
    private final AutoHideTextView tvRate;
    /**
     * The only plain TextView. It takes mainTitle as its text, its visibility from mainVisible,
     * and the model's toggleMode1Cmd as its click handler.
     */
    @NonNull
    private final TextView tvTime;
    @NonNull
    private final AutoHideTextView tvUnit;
    @NonNull
    private final AutoHideTextView tvSide;
    @NonNull
    private final AutoHideTextView tvAmount;
    @NonNull
    private final AutoHideTextView tvStatus;
    @NonNull
    private final AutoHideTextView tvType;
    /**
     * Its visibility follows the model's bollShow flag, listener slot 30.
     */
    @NonNull
    private final LinearLayout llFooterRow;
    /**
     * Gets its text from bollInfo (slot 4); no binding here sets its color.
     */
    @NonNull
    private final AutoHideTextView tvNote;

    // dirty flag: bits 0-47 follow the observed fields, bit 48 a new view model, bit 49 a full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and collects the 30 bound views into an array, in the
     * slot order the private constructor reads.
     */
    public ContractPositionBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 30 passed here must match the highest slot read below (29) plus one; a smaller size
        // would make the array reads go out of bounds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewIds));
    }
    /**
     * Casts each array slot to a fixed view type, so a layout whose views do not match these slot
     * types fails here with a ClassCastException.
     */
    private ContractPositionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 48 is the number of observable listener slots. It matches cases 0-47 in onFieldChange
        // and the ids that executeBindings passes to updateRegistration.
        super(bindingComponent, root, 48
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.tvBuyPrice = (AutoHideTextView) bindings[10];
        // Clears the tag that mapBindings used to place this view, leaving the tag free; every
        // view below gets the same treatment.
        this.tvBuyPrice.setTag(null);
        this.tvSellPrice = (AutoHideTextView) bindings[11];
        this.tvSellPrice.setTag(null);
        this.tvHighPrice = (AutoHideTextView) bindings[12];
        this.tvHighPrice.setTag(null);
        this.llPriceRow = (LinearLayout) bindings[13];
        this.llPriceRow.setTag(null);
        this.tvLastPrice = (AutoHideTextView) bindings[14];
        this.tvLastPrice.setTag(null);
        this.tvMarkPrice = (AutoHideTextView) bindings[15];
        this.tvMarkPrice.setTag(null);
        this.tvIndexPrice = (AutoHideTextView) bindings[16];
        this.tvIndexPrice.setTag(null);
        this.tvVolume = (AutoHideTextView) bindings[17];
        this.tvVolume.setTag(null);
        this.tvHoldAmount = (AutoHideTextView) bindings[18];
        this.tvHoldAmount.setTag(null);
        this.tvTurnover = (AutoHideTextView) bindings[19];
        this.tvTurnover.setTag(null);
        this.tvChange = (AutoHideTextView) bindings[2];
        this.tvChange.setTag(null);
        this.llCloseRow = (LinearLayout) bindings[20];
        this.llCloseRow.setTag(null);
        this.tvOpenPrice = (AutoHideTextView) bindings[21];
        this.tvOpenPrice.setTag(null);
        this.tvLowPrice = (AutoHideTextView) bindings[22];
        this.tvLowPrice.setTag(null);
        this.llTradeRow = (LinearLayout) bindings[23];
        this.llTradeRow.setTag(null);
        this.tvLeverage = (AutoHideTextView) bindings[24];
        this.tvLeverage.setTag(null);
        this.tvMargin = (AutoHideTextView) bindings[25];
        this.tvMargin.setTag(null);
        this.tvFee = (AutoHideTextView) bindings[26];
        this.tvFee.setTag(null);
        this.tvRate = (AutoHideTextView) bindings[27];
        this.tvRate.setTag(null);
        this.tvTime = (TextView) bindings[28];
        this.tvTime.setTag(null);
        this.tvUnit = (AutoHideTextView) bindings[3];
        this.tvUnit.setTag(null);
        this.tvSide = (AutoHideTextView) bindings[4];
        this.tvSide.setTag(null);
        this.tvAmount = (AutoHideTextView) bindings[5];
        this.tvAmount.setTag(null);
        this.tvStatus = (AutoHideTextView) bindings[6];
        this.tvStatus.setTag(null);
        this.tvType = (AutoHideTextView) bindings[7];
        this.tvType.setTag(null);
        this.llFooterRow = (LinearLayout) bindings[8];
        this.llFooterRow.setTag(null);
        this.tvNote = (AutoHideTextView) bindings[9];
        this.tvNote.setTag(null);
        // These two fields belong to the superclass and were assigned by its constructor from the
        // views passed to super.
        this.headerLayout.setTag(null);
        this.footerLayout.setTag(null);
        // Links the root view to this binding so the data binding library can later find the
        // binding from the view.
        setRootTag(root);
        // Replaces the initial all-ones mDirtyFlags with just the full-rebind bit and schedules
        // the first pass. Every view is therefore filled once even if no model is ever set: null
        // text, color 0 and GONE rows.
        invalidateAll();
    }

    /**
     * Forces a complete pass by setting only bit 49, which is part of every per-slot mask.
     * executeBindings then recomputes all 48 values, the click command and every view property.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any single-slot bits; bit 49 already covers
                // them all, including bit 48.
                mDirtyFlags = 0x2000000000000L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several
        // invalidations before the next frame lead to one pass.
        requestRebind();
    }

    /**
     * True while any bit is set: a changed slot, a new model, or the -1 starting value that exists
     * only until the constructor's invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by the library. Only id 15 is accepted, and any other id returns false
     * and changes nothing. The value is cast unchecked, so a non-DrvTradeDetailViewModel under id
     * 15 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((DrvTradeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets bit 48, so the next pass reads every observable from the new model
     * and moves all 48 listener slots onto it. A null model is accepted and clears the views in
     * that pass.
     */
    @Override
    public void setViewModel(DrvTradeDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000000000000L;
        }
        // Notifies property callbacks on this binding with id 15, the same id that setVariable
        // accepts.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called by the library when a registered observable changes. localFieldId is the slot number
     * given to updateRegistration, and each case casts to the type registered in that slot.
     * Returning true makes the library request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBuyPriceText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeHoldAmountText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeMarkPriceText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeTypeColor((ObservableInt) object, fieldId);
            case 4 :
                return onChangeChangeText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeLeverageText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeVolumeText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeSideColor((ObservableInt) object, fieldId);
            case 8 :
                return onChangeFeeColor((ObservableInt) object, fieldId);
            case 9 :
                return onChangeBuyPriceColorText((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangePriceRowVisible((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeTimeText((ObservableInt) object, fieldId);
            case 12 :
                return onChangeHighPriceText((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeLastPriceText((ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeIndexPriceColor((ObservableInt) object, fieldId);
            case 15 :
                return onChangeLowPriceText((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeRateText((ObservableField<String>) object, fieldId);
            case 17 :
                return onChangeLeverageVisible((ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeFeeText((ObservableField<String>) object, fieldId);
            case 19 :
                return onChangeOpenPriceText((ObservableField<String>) object, fieldId);
            case 20 :
                return onChangeChangeColor((ObservableInt) object, fieldId);
            case 21 :
                return onChangeMarkPriceColor((ObservableInt) object, fieldId);
            case 22 :
                return onChangeUnitText((ObservableField<String>) object, fieldId);
            case 23 :
                return onChangeTurnoverText((ObservableField<String>) object, fieldId);
            case 24 :
                return onChangeSellPriceText((ObservableField<String>) object, fieldId);
            case 25 :
                return onChangeTimeColor((ObservableInt) object, fieldId);
            case 26 :
                return onChangeStatusText((ObservableField<String>) object, fieldId);
            case 27 :
                return onChangeSideText((ObservableField<String>) object, fieldId);
            case 28 :
                return onChangeTurnoverColor((ObservableInt) object, fieldId);
            case 29 :
                return onChangeFooterVisible((ObservableBoolean) object, fieldId);
            case 30 :
                return onChangeTradeRowVisible((ObservableBoolean) object, fieldId);
            case 31 :
                return onChangeLeverageColor((ObservableInt) object, fieldId);
            case 32 :
                return onChangeSellPriceColor((ObservableInt) object, fieldId);
            case 33 :
                return onChangeHighPriceColor((ObservableInt) object, fieldId);
            case 34 :
                return onChangeLastPriceColor((ObservableInt) object, fieldId);
            case 35 :
                return onChangeIndexRowVisible((ObservableBoolean) object, fieldId);
            case 36 :
                return onChangeIndexPriceText((ObservableField<String>) object, fieldId);
            case 37 :
                return onChangeNoteText((ObservableField<String>) object, fieldId);
            case 38 :
                return onChangeTradeAmountText((ObservableField<String>) object, fieldId);
            case 39 :
                return onChangeCloseRowVisible((ObservableBoolean) object, fieldId);
            case 40 :
                return onChangeTypeText((ObservableField<String>) object, fieldId);
            case 41 :
                return onChangeMarginColor((ObservableInt) object, fieldId);
            case 42 :
                return onChangeRateColor((ObservableInt) object, fieldId);
            case 43 :
                return onChangeAmountText((ObservableField<String>) object, fieldId);
            case 44 :
                return onChangeVolumeColor((ObservableInt) object, fieldId);
            case 45 :
                return onChangeNoteColor((ObservableInt) object, fieldId);
            case 46 :
                return onChangeOpenPriceColor((ObservableInt) object, fieldId);
            case 47 :
                return onChangeStatusColor((ObservableInt) object, fieldId);
        }
        // No listener is registered outside slots 0-47, so such a call marks nothing dirty and
        // causes no rebind.
        return false;
    }
    /**
     * Slot 0, ema4ValueText. On fieldId 0, which ObservableField reports for a whole-value change,
     * it sets bit 0 (0x1), and the next pass resets tvVolume's text. Any other fieldId returns
     * false and schedules nothing.
     */
    private boolean onChangeBuyPriceText(ObservableField<String> ViewModelBuyPriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, ma4ValueText: sets bit 1 (0x2), so the next pass resets tvAmount's text.
     */
    private boolean onChangeHoldAmountText(ObservableField<String> ViewModelHoldAmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, eneValueText: sets bit 2 (0x4), so the next pass resets tvFee's text.
     */
    private boolean onChangeMarkPriceText(ObservableField<String> ViewModelMarkPriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, colorEne: sets bit 3 (0x8), so the next pass resets tvFee's text color.
     */
    private boolean onChangeTypeColor(ObservableInt ViewModelTypeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bollInfo: sets bit 4 (0x10), so the next pass resets tvNote's text.
     */
    private boolean onChangeChangeText(ObservableField<String> ViewModelChangeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bollMidText: sets bit 5 (0x20), so the next pass resets tvSellPrice's text.
     */
    private boolean onChangeLeverageText(ObservableField<String> ViewModelLeverageText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, eneInfo: sets bit 6 (0x40), so the next pass resets tvLeverage's text.
     */
    private boolean onChangeVolumeText(ObservableField<String> ViewModelVolumeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, colorEma3: sets bit 7 (0x80), so the next pass resets tvIndexPrice's text color.
     */
    private boolean onChangeSideColor(ObservableInt ViewModelSideColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, colorMa4: sets bit 8 (0x100), so the next pass resets tvAmount's text color.
     */
    private boolean onChangeFeeColor(ObservableInt ViewModelFeeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, sarInfo: sets bit 9 (0x200), so the next pass resets tvOpenPrice's text.
     */
    private boolean onChangeBuyPriceColorText(ObservableField<String> ViewModelBuyPriceColorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, mainVisible: sets bit 10 (0x400), so the next pass sets tvTime to VISIBLE or GONE.
     */
    private boolean onChangePriceRowVisible(ObservableBoolean ViewModelPriceRowVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 holds an ObservableInt, colorEneUpper. It sets bit 11 (0x800), so the next pass
     * resets tvMargin's text color.
     */
    private boolean onChangeTimeText(ObservableInt ViewModelTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, ema5ValueText: sets bit 12 (0x1000), so the next pass resets tvHoldAmount's text.
     */
    private boolean onChangeHighPriceText(ObservableField<String> ViewModelHighPriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, ema1ValueText: sets bit 13 (0x2000), so the next pass resets tvLastPrice's text.
     */
    private boolean onChangeLastPriceText(ObservableField<String> ViewModelLastPriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, colorSar: sets bit 14 (0x4000), so the next pass resets tvLowPrice's text color.
     */
    private boolean onChangeIndexPriceColor(ObservableInt ViewModelIndexPriceColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, ma1ValueText: sets bit 15 (0x8000), so the next pass resets tvChange's text.
     */
    private boolean onChangeLowPriceText(ObservableField<String> ViewModelLowPriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, ma5ValueText: sets bit 16 (0x10000), so the next pass resets tvStatus's text.
     */
    private boolean onChangeRateText(ObservableField<String> ViewModelRateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, emaShow: sets bit 17 (0x20000), so the next pass sets llPriceRow's visibility.
     */
    private boolean onChangeLeverageVisible(ObservableBoolean ViewModelLeverageVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18, eneLowerText: sets bit 18 (0x40000), so the next pass resets tvRate's text.
     */
    private boolean onChangeFeeText(ObservableField<String> ViewModelFeeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19, bollLowerText: sets bit 19 (0x80000), so the next pass resets tvHighPrice's text.
     */
    private boolean onChangeOpenPriceText(ObservableField<String> ViewModelOpenPriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20, colorEma4: sets bit 20 (0x100000), so the next pass resets tvVolume's text color.
     */
    private boolean onChangeChangeColor(ObservableInt ViewModelChangeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21, colorMa3: sets bit 21 (0x200000), so the next pass resets tvSide's text color.
     */
    private boolean onChangeMarkPriceColor(ObservableInt ViewModelMarkPriceColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 22, bollUpperText: sets bit 22 (0x400000), so the next pass resets tvBuyPrice's text.
     */
    private boolean onChangeUnitText(ObservableField<String> ViewModelUnitText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 23, ema6ValueText: sets bit 23 (0x800000), so the next pass resets tvTurnover's text.
     */
    private boolean onChangeTurnoverText(ObservableField<String> ViewModelTurnoverText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 24, ema2ValueText: sets bit 24 (0x1000000), so the next pass resets tvMarkPrice's text.
     */
    private boolean onChangeSellPriceText(ObservableField<String> ViewModelSellPriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 25, colorEma1: sets bit 25 (0x2000000), so the next pass resets tvLastPrice's text
     * color.
     */
    private boolean onChangeTimeColor(ObservableInt ViewModelTimeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 26, ma2ValueText: sets bit 26 (0x4000000), so the next pass resets tvUnit's text.
     */
    private boolean onChangeStatusText(ObservableField<String> ViewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 27, ma6ValueText: sets bit 27 (0x8000000), so the next pass resets tvType's text.
     */
    private boolean onChangeSideText(ObservableField<String> ViewModelSideText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 28, colorMedian: sets bit 28 (0x10000000), so the next pass resets tvSellPrice's text
     * color.
     */
    private boolean onChangeTurnoverColor(ObservableInt ViewModelTurnoverColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 29, eneShow: sets bit 29 (0x20000000), so the next pass sets llTradeRow's visibility.
     */
    private boolean onChangeFooterVisible(ObservableBoolean ViewModelFooterVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 30, bollShow: sets bit 30 (0x40000000), so the next pass sets llFooterRow's visibility.
     */
    private boolean onChangeTradeRowVisible(ObservableBoolean ViewModelTradeRowVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 31, colorEma5: sets bit 31 (0x80000000). The L suffix keeps this a positive long rather
     * than a negative int. The next pass resets tvHoldAmount's text color.
     */
    private boolean onChangeLeverageColor(ObservableInt ViewModelLeverageColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 32, colorMa6: sets bit 32 (0x100000000), so the next pass resets tvType's text color.
     */
    private boolean onChangeSellPriceColor(ObservableInt ViewModelSellPriceColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 33, colorLower: sets bit 33 (0x200000000), so the next pass resets tvHighPrice's text
     * color.
     */
    private boolean onChangeHighPriceColor(ObservableInt ViewModelHighPriceColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 34, colorMa2: sets bit 34 (0x400000000), so the next pass resets tvUnit's text color.
     */
    private boolean onChangeLastPriceColor(ObservableInt ViewModelLastPriceColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 35, sarShow: sets bit 35 (0x800000000), so the next pass sets llCloseRow's visibility.
     */
    private boolean onChangeIndexRowVisible(ObservableBoolean ViewModelIndexRowVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 36, eneUpperText: sets bit 36 (0x1000000000), so the next pass resets tvMargin's text.
     */
    private boolean onChangeIndexPriceText(ObservableField<String> ViewModelIndexPriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 37, mainTitle: sets bit 37 (0x2000000000), so the next pass resets tvTime's text.
     */
    private boolean onChangeNoteText(ObservableField<String> ViewModelNoteText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 38, ema3ValueText: sets bit 38 (0x4000000000), so the next pass resets tvIndexPrice's
     * text.
     */
    private boolean onChangeTradeAmountText(ObservableField<String> ViewModelTradeAmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 39, maShow: sets bit 39 (0x8000000000), so the next pass sets the inherited
     * footerLayout's visibility.
     */
    private boolean onChangeCloseRowVisible(ObservableBoolean ViewModelCloseRowVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 40, ma3ValueText: sets bit 40 (0x10000000000), so the next pass resets tvSide's text.
     */
    private boolean onChangeTypeText(ObservableField<String> ViewModelTypeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 41, colorEma2: sets bit 41 (0x20000000000), so the next pass resets tvMarkPrice's text
     * color.
     */
    private boolean onChangeMarginColor(ObservableInt ViewModelMarginColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 42, colorUpper: sets bit 42 (0x40000000000), so the next pass resets tvBuyPrice's text
     * color.
     */
    private boolean onChangeRateColor(ObservableInt ViewModelRateColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 43, sarValueText: sets bit 43 (0x80000000000), so the next pass resets tvLowPrice's
     * text.
     */
    private boolean onChangeAmountText(ObservableField<String> ViewModelAmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 44, colorEneLower: sets bit 44 (0x100000000000), so the next pass resets tvRate's text
     * color.
     */
    private boolean onChangeVolumeColor(ObservableInt ViewModelVolumeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 45, colorEma6: sets bit 45 (0x200000000000), so the next pass resets tvTurnover's text
     * color.
     */
    private boolean onChangeNoteColor(ObservableInt ViewModelNoteColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 46, colorMa5: sets bit 46 (0x400000000000), so the next pass resets tvStatus's text
     * color.
     */
    private boolean onChangeOpenPriceColor(ObservableInt ViewModelOpenPriceColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 47, colorMa1: sets bit 47 (0x800000000000), the highest per-slot bit, just below bit 48
     * used by setViewModel. The next pass resets tvChange's text color.
     */
    private boolean onChangeStatusColor(ObservableInt ViewModelStatusColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First it reads the dirty observables into locals and re-registers their
     * listeners; then it applies each local to its view under the same mask. A value is therefore
     * never applied without having been freshly read in this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags as one locked step. A change reported after this point sets
        // a new bit and leads to another pass instead of being lost or wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model into a local once, so the whole pass works from a single model even if
        // the field is reassigned meanwhile.
        DrvTradeDetailViewModel viewModel = this.viewModel;
        // These defaults stand whenever the model or an observable is null: text becomes null and
        // every color becomes 0, which is fully transparent ARGB.
        String viewModelBuyPriceTextGet = null;
        BindingCommand viewModelClickCommand = null;
        String viewModelHoldAmountTextGet = null;
        String viewModelMarkPriceTextGet = null;
        int viewModelTypeColorGet = 0;
        String viewModelChangeTextGet = null;
        String viewModelLeverageTextGet = null;
        String viewModelVolumeTextGet = null;
        int viewModelSideColorGet = 0;
        int viewModelFeeColorGet = 0;
        String viewModelBuyPriceColorTextGet = null;
        int viewModelPriceRowVisibility = 0;
        int viewModelTimeTextColorGet = 0;
        String viewModelHighPriceTextGet = null;
        String viewModelLastPriceTextGet = null;
        int viewModelIndexPriceColorGet = 0;
        String viewModelLowPriceTextGet = null;
        String viewModelRateTextGet = null;
        int viewModelLeverageVisibility = 0;
        String viewModelFeeTextGet = null;
        String viewModelOpenPriceTextGet = null;
        int viewModelChangeColorGet = 0;
        int viewModelMarkPriceColorGet = 0;
        String viewModelUnitTextGet = null;
        String viewModelTurnoverTextGet = null;
        String viewModelSellPriceTextGet = null;
        int viewModelTimeColorGet = 0;
        String viewModelStatusTextGet = null;
        String viewModelSideTextGet = null;
        int viewModelTurnoverColorGet = 0;
        int viewModelFooterVisibility = 0;
        int viewModelTradeRowVisibility = 0;
        int viewModelLeverageColorGet = 0;
        int viewModelSellPriceColorGet = 0;
        int viewModelHighPriceColorGet = 0;
        int viewModelLastPriceColorGet = 0;
        int viewModelIndexRowVisibility = 0;
        String viewModelIndexPriceTextGet = null;
        String viewModelNoteTextGet = null;
        String viewModelTradeAmountTextGet = null;
        int viewModelCloseRowVisibility = 0;
        String viewModelTypeTextGet = null;
        int viewModelMarginColorGet = 0;
        int viewModelRateColorGet = 0;
        String viewModelAmountTextGet = null;
        int viewModelVolumeColorGet = 0;
        int viewModelNoteColorGet = 0;
        int viewModelOpenPriceColorGet = 0;
        int viewModelStatusColorGet = 0;

        // 0x3ffffffffffffL covers bits 0-49, every bit this binding uses. When none of them is
        // set, nothing is read here and every setter below is skipped as well.
        if ((dirtyFlags & 0x3ffffffffffffL) != 0) {
            // Each block tests its own bit together with 0x3000000000000L (bits 48 and 49), so a
            // new model or a full rebind reruns all of them. For example, a colorMa1 change sets
            // only 0x800000000000, so among these blocks only the one testing 0x3800000000000L
            // runs.
            if ((dirtyFlags & 0x3000000000001L) != 0) {
                ObservableField<String> viewModelBuyPriceText = null;
                if (viewModel != null) {
                    viewModelBuyPriceText = viewModel.ema4ValueText;
                }
                // updateRegistration moves listener slot 0 onto the observable just read, or drops
                // it when that is null. This is how the fields of a newly set model start
                // reporting into onFieldChange.
                updateRegistration(0, viewModelBuyPriceText);
                if (viewModelBuyPriceText != null) {
                    viewModelBuyPriceTextGet = viewModelBuyPriceText.get();
                }
            }
            // toggleMode1Cmd has no listener slot, so it is refreshed only when the model is
            // replaced or everything is invalidated.
            if ((dirtyFlags & 0x3000000000000L) != 0 && viewModel != null) {
                viewModelClickCommand = viewModel.toggleMode1Cmd;
            }
            if ((dirtyFlags & 0x3000000000002L) != 0) {
                ObservableField<String> viewModelHoldAmountText = null;
                if (viewModel != null) {
                    viewModelHoldAmountText = viewModel.ma4ValueText;
                }
                updateRegistration(1, viewModelHoldAmountText);
                if (viewModelHoldAmountText != null) {
                    viewModelHoldAmountTextGet = viewModelHoldAmountText.get();
                }
            }
            if ((dirtyFlags & 0x3000000000004L) != 0) {
                ObservableField<String> viewModelMarkPriceText = null;
                if (viewModel != null) {
                    viewModelMarkPriceText = viewModel.eneValueText;
                }
                updateRegistration(2, viewModelMarkPriceText);
                if (viewModelMarkPriceText != null) {
                    viewModelMarkPriceTextGet = viewModelMarkPriceText.get();
                }
            }
            if ((dirtyFlags & 0x3000000000008L) != 0) {
                ObservableInt viewModelTypeColor = null;
                if (viewModel != null) {
                    viewModelTypeColor = viewModel.colorEne;
                }
                updateRegistration(3, viewModelTypeColor);
                if (viewModelTypeColor != null) {
                    viewModelTypeColorGet = viewModelTypeColor.get();
                }
            }
            if ((dirtyFlags & 0x3000000000010L) != 0) {
                ObservableField<String> viewModelChangeText = null;
                if (viewModel != null) {
                    viewModelChangeText = viewModel.bollInfo;
                }
                updateRegistration(4, viewModelChangeText);
                if (viewModelChangeText != null) {
                    viewModelChangeTextGet = viewModelChangeText.get();
                }
            }
            if ((dirtyFlags & 0x3000000000020L) != 0) {
                ObservableField<String> viewModelLeverageText = null;
                if (viewModel != null) {
                    viewModelLeverageText = viewModel.bollMidText;
                }
                updateRegistration(5, viewModelLeverageText);
                if (viewModelLeverageText != null) {
                    viewModelLeverageTextGet = viewModelLeverageText.get();
                }
            }
            if ((dirtyFlags & 0x3000000000040L) != 0) {
                ObservableField<String> viewModelVolumeText = null;
                if (viewModel != null) {
                    viewModelVolumeText = viewModel.eneInfo;
                }
                updateRegistration(6, viewModelVolumeText);
                if (viewModelVolumeText != null) {
                    viewModelVolumeTextGet = viewModelVolumeText.get();
                }
            }
            if ((dirtyFlags & 0x3000000000080L) != 0) {
                ObservableInt viewModelSideColor = null;
                if (viewModel != null) {
                    viewModelSideColor = viewModel.colorEma3;
                }
                updateRegistration(7, viewModelSideColor);
                if (viewModelSideColor != null) {
                    viewModelSideColorGet = viewModelSideColor.get();
                }
            }
            if ((dirtyFlags & 0x3000000000100L) != 0) {
                ObservableInt viewModelFeeColor = null;
                if (viewModel != null) {
                    viewModelFeeColor = viewModel.colorMa4;
                }
                updateRegistration(8, viewModelFeeColor);
                if (viewModelFeeColor != null) {
                    viewModelFeeColorGet = viewModelFeeColor.get();
                }
            }
            if ((dirtyFlags & 0x3000000000200L) != 0) {
                ObservableField<String> viewModelBuyPriceColorText = null;
                if (viewModel != null) {
                    viewModelBuyPriceColorText = viewModel.sarInfo;
                }
                updateRegistration(9, viewModelBuyPriceColorText);
                if (viewModelBuyPriceColorText != null) {
                    viewModelBuyPriceColorTextGet = viewModelBuyPriceColorText.get();
                }
            }
            // Visibility slots are handled differently from text and color slots: the boolean is
            // read and then turned into a View constant before reaching the view.
            long priceRowDirty = dirtyFlags & 0x3000000000400L;
            if (priceRowDirty != 0) {
                ObservableBoolean viewModelPriceRowVisible = null;
                if (viewModel != null) {
                    viewModelPriceRowVisible = viewModel.mainVisible;
                }
                updateRegistration(10, viewModelPriceRowVisible);
                boolean viewModelPriceRowVisibleGet = false;
                if (viewModelPriceRowVisible != null) {
                    viewModelPriceRowVisibleGet = viewModelPriceRowVisible.get();
                }
                if (priceRowDirty != 0) {
                    dirtyFlags |= viewModelPriceRowVisibleGet ? 36028797018963968L : 18014398509481984L;
                }
                // Both false and a null flag map to View.GONE, so the view takes no space in the
                // layout; with no model every row bound this way is gone.
                viewModelPriceRowVisibility = viewModelPriceRowVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3000000000800L) != 0) {
                ObservableInt viewModelTimeTextColor = null;
                if (viewModel != null) {
                    viewModelTimeTextColor = viewModel.colorEneUpper;
                }
                updateRegistration(11, viewModelTimeTextColor);
                if (viewModelTimeTextColor != null) {
                    viewModelTimeTextColorGet = viewModelTimeTextColor.get();
                }
            }
            if ((dirtyFlags & 0x3000000001000L) != 0) {
                ObservableField<String> viewModelHighPriceText = null;
                if (viewModel != null) {
                    viewModelHighPriceText = viewModel.ema5ValueText;
                }
                updateRegistration(12, viewModelHighPriceText);
                if (viewModelHighPriceText != null) {
                    viewModelHighPriceTextGet = viewModelHighPriceText.get();
                }
            }
            if ((dirtyFlags & 0x3000000002000L) != 0) {
                ObservableField<String> viewModelLastPriceText = null;
                if (viewModel != null) {
                    viewModelLastPriceText = viewModel.ema1ValueText;
                }
                updateRegistration(13, viewModelLastPriceText);
                if (viewModelLastPriceText != null) {
                    viewModelLastPriceTextGet = viewModelLastPriceText.get();
                }
            }
            if ((dirtyFlags & 0x3000000004000L) != 0) {
                ObservableInt viewModelIndexPriceColor = null;
                if (viewModel != null) {
                    viewModelIndexPriceColor = viewModel.colorSar;
                }
                updateRegistration(14, viewModelIndexPriceColor);
                if (viewModelIndexPriceColor != null) {
                    viewModelIndexPriceColorGet = viewModelIndexPriceColor.get();
                }
            }
            if ((dirtyFlags & 0x3000000008000L) != 0) {
                ObservableField<String> viewModelLowPriceText = null;
                if (viewModel != null) {
                    viewModelLowPriceText = viewModel.ma1ValueText;
                }
                updateRegistration(15, viewModelLowPriceText);
                if (viewModelLowPriceText != null) {
                    viewModelLowPriceTextGet = viewModelLowPriceText.get();
                }
            }
            if ((dirtyFlags & 0x3000000010000L) != 0) {
                ObservableField<String> viewModelRateText = null;
                if (viewModel != null) {
                    viewModelRateText = viewModel.ma5ValueText;
                }
                updateRegistration(16, viewModelRateText);
                if (viewModelRateText != null) {
                    viewModelRateTextGet = viewModelRateText.get();
                }
            }
            long leverageDirty = dirtyFlags & 0x3000000020000L;
            if (leverageDirty != 0) {
                ObservableBoolean viewModelLeverageVisible = null;
                if (viewModel != null) {
                    viewModelLeverageVisible = viewModel.emaShow;
                }
                updateRegistration(17, viewModelLeverageVisible);
                boolean viewModelLeverageVisibleGet = false;
                if (viewModelLeverageVisible != null) {
                    viewModelLeverageVisibleGet = viewModelLeverageVisible.get();
                }
                if (leverageDirty != 0) {
                    dirtyFlags |= viewModelLeverageVisibleGet ? 144115188075855872L : 72057594037927936L;
                }
                viewModelLeverageVisibility = viewModelLeverageVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3000000040000L) != 0) {
                ObservableField<String> viewModelFeeText = null;
                if (viewModel != null) {
                    viewModelFeeText = viewModel.eneLowerText;
                }
                updateRegistration(18, viewModelFeeText);
                if (viewModelFeeText != null) {
                    viewModelFeeTextGet = viewModelFeeText.get();
                }
            }
            if ((dirtyFlags & 0x3000000080000L) != 0) {
                ObservableField<String> viewModelOpenPriceText = null;
                if (viewModel != null) {
                    viewModelOpenPriceText = viewModel.bollLowerText;
                }
                updateRegistration(19, viewModelOpenPriceText);
                if (viewModelOpenPriceText != null) {
                    viewModelOpenPriceTextGet = viewModelOpenPriceText.get();
                }
            }
            if ((dirtyFlags & 0x3000000100000L) != 0) {
                ObservableInt viewModelChangeColor = null;
                if (viewModel != null) {
                    viewModelChangeColor = viewModel.colorEma4;
                }
                updateRegistration(20, viewModelChangeColor);
                if (viewModelChangeColor != null) {
                    viewModelChangeColorGet = viewModelChangeColor.get();
                }
            }
            if ((dirtyFlags & 0x3000000200000L) != 0) {
                ObservableInt viewModelMarkPriceColor = null;
                if (viewModel != null) {
                    viewModelMarkPriceColor = viewModel.colorMa3;
                }
                updateRegistration(21, viewModelMarkPriceColor);
                if (viewModelMarkPriceColor != null) {
                    viewModelMarkPriceColorGet = viewModelMarkPriceColor.get();
                }
            }
            if ((dirtyFlags & 0x3000000400000L) != 0) {
                ObservableField<String> viewModelUnitText = null;
                if (viewModel != null) {
                    viewModelUnitText = viewModel.bollUpperText;
                }
                updateRegistration(22, viewModelUnitText);
                if (viewModelUnitText != null) {
                    viewModelUnitTextGet = viewModelUnitText.get();
                }
            }
            if ((dirtyFlags & 0x3000000800000L) != 0) {
                ObservableField<String> viewModelTurnoverText = null;
                if (viewModel != null) {
                    viewModelTurnoverText = viewModel.ema6ValueText;
                }
                updateRegistration(23, viewModelTurnoverText);
                if (viewModelTurnoverText != null) {
                    viewModelTurnoverTextGet = viewModelTurnoverText.get();
                }
            }
            if ((dirtyFlags & 0x3000001000000L) != 0) {
                ObservableField<String> viewModelSellPriceText = null;
                if (viewModel != null) {
                    viewModelSellPriceText = viewModel.ema2ValueText;
                }
                updateRegistration(24, viewModelSellPriceText);
                if (viewModelSellPriceText != null) {
                    viewModelSellPriceTextGet = viewModelSellPriceText.get();
                }
            }
            if ((dirtyFlags & 0x3000002000000L) != 0) {
                ObservableInt viewModelTimeColor = null;
                if (viewModel != null) {
                    viewModelTimeColor = viewModel.colorEma1;
                }
                updateRegistration(25, viewModelTimeColor);
                if (viewModelTimeColor != null) {
                    viewModelTimeColorGet = viewModelTimeColor.get();
                }
            }
            if ((dirtyFlags & 0x3000004000000L) != 0) {
                ObservableField<String> viewModelStatusText = null;
                if (viewModel != null) {
                    viewModelStatusText = viewModel.ma2ValueText;
                }
                updateRegistration(26, viewModelStatusText);
                if (viewModelStatusText != null) {
                    viewModelStatusTextGet = viewModelStatusText.get();
                }
            }
            if ((dirtyFlags & 0x3000008000000L) != 0) {
                ObservableField<String> viewModelSideText = null;
                if (viewModel != null) {
                    viewModelSideText = viewModel.ma6ValueText;
                }
                updateRegistration(27, viewModelSideText);
                if (viewModelSideText != null) {
                    viewModelSideTextGet = viewModelSideText.get();
                }
            }
            if ((dirtyFlags & 0x3000010000000L) != 0) {
                ObservableInt viewModelTurnoverColor = null;
                if (viewModel != null) {
                    viewModelTurnoverColor = viewModel.colorMedian;
                }
                updateRegistration(28, viewModelTurnoverColor);
                if (viewModelTurnoverColor != null) {
                    viewModelTurnoverColorGet = viewModelTurnoverColor.get();
                }
            }
            long footerDirty = dirtyFlags & 0x3000020000000L;
            if (footerDirty != 0) {
                ObservableBoolean viewModelFooterVisible = null;
                if (viewModel != null) {
                    viewModelFooterVisible = viewModel.eneShow;
                }
                updateRegistration(29, viewModelFooterVisible);
                boolean viewModelFooterVisibleGet = false;
                if (viewModelFooterVisible != null) {
                    viewModelFooterVisibleGet = viewModelFooterVisible.get();
                }
                if (footerDirty != 0) {
                    dirtyFlags |= viewModelFooterVisibleGet ? 2305843009213693952L : 1152921504606846976L;
                }
                viewModelFooterVisibility = viewModelFooterVisibleGet ? View.VISIBLE : View.GONE;
            }
            long tradeRowDirty = dirtyFlags & 0x3000040000000L;
            if (tradeRowDirty != 0) {
                ObservableBoolean viewModelTradeRowVisible = null;
                if (viewModel != null) {
                    viewModelTradeRowVisible = viewModel.bollShow;
                }
                updateRegistration(30, viewModelTradeRowVisible);
                boolean viewModelTradeRowVisibleGet = false;
                if (viewModelTradeRowVisible != null) {
                    viewModelTradeRowVisibleGet = viewModelTradeRowVisible.get();
                }
                if (tradeRowDirty != 0) {
                    dirtyFlags |= viewModelTradeRowVisibleGet ? 576460752303423488L : 288230376151711744L;
                }
                viewModelTradeRowVisibility = viewModelTradeRowVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3000080000000L) != 0) {
                ObservableInt viewModelLeverageColor = null;
                if (viewModel != null) {
                    viewModelLeverageColor = viewModel.colorEma5;
                }
                updateRegistration(31, viewModelLeverageColor);
                if (viewModelLeverageColor != null) {
                    viewModelLeverageColorGet = viewModelLeverageColor.get();
                }
            }
            if ((dirtyFlags & 0x3000100000000L) != 0) {
                ObservableInt viewModelSellPriceColor = null;
                if (viewModel != null) {
                    viewModelSellPriceColor = viewModel.colorMa6;
                }
                updateRegistration(32, viewModelSellPriceColor);
                if (viewModelSellPriceColor != null) {
                    viewModelSellPriceColorGet = viewModelSellPriceColor.get();
                }
            }
            if ((dirtyFlags & 0x3000200000000L) != 0) {
                ObservableInt viewModelHighPriceColor = null;
                if (viewModel != null) {
                    viewModelHighPriceColor = viewModel.colorLower;
                }
                updateRegistration(33, viewModelHighPriceColor);
                if (viewModelHighPriceColor != null) {
                    viewModelHighPriceColorGet = viewModelHighPriceColor.get();
                }
            }
            if ((dirtyFlags & 0x3000400000000L) != 0) {
                ObservableInt viewModelLastPriceColor = null;
                if (viewModel != null) {
                    viewModelLastPriceColor = viewModel.colorMa2;
                }
                updateRegistration(34, viewModelLastPriceColor);
                if (viewModelLastPriceColor != null) {
                    viewModelLastPriceColorGet = viewModelLastPriceColor.get();
                }
            }
            long indexRowDirty = dirtyFlags & 0x3000800000000L;
            if (indexRowDirty != 0) {
                ObservableBoolean viewModelIndexRowVisible = null;
                if (viewModel != null) {
                    viewModelIndexRowVisible = viewModel.sarShow;
                }
                updateRegistration(35, viewModelIndexRowVisible);
                boolean viewModelIndexRowVisibleGet = false;
                if (viewModelIndexRowVisible != null) {
                    viewModelIndexRowVisibleGet = viewModelIndexRowVisible.get();
                }
                if (indexRowDirty != 0) {
                    dirtyFlags |= viewModelIndexRowVisibleGet ? 9007199254740992L : 4503599627370496L;
                }
                viewModelIndexRowVisibility = viewModelIndexRowVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3001000000000L) != 0) {
                ObservableField<String> viewModelIndexPriceText = null;
                if (viewModel != null) {
                    viewModelIndexPriceText = viewModel.eneUpperText;
                }
                updateRegistration(36, viewModelIndexPriceText);
                if (viewModelIndexPriceText != null) {
                    viewModelIndexPriceTextGet = viewModelIndexPriceText.get();
                }
            }
            if ((dirtyFlags & 0x3002000000000L) != 0) {
                ObservableField<String> viewModelNoteText = null;
                if (viewModel != null) {
                    viewModelNoteText = viewModel.mainTitle;
                }
                updateRegistration(37, viewModelNoteText);
                if (viewModelNoteText != null) {
                    viewModelNoteTextGet = viewModelNoteText.get();
                }
            }
            if ((dirtyFlags & 0x3004000000000L) != 0) {
                ObservableField<String> viewModelTradeAmountText = null;
                if (viewModel != null) {
                    viewModelTradeAmountText = viewModel.ema3ValueText;
                }
                updateRegistration(38, viewModelTradeAmountText);
                if (viewModelTradeAmountText != null) {
                    viewModelTradeAmountTextGet = viewModelTradeAmountText.get();
                }
            }
            long closeRowDirty = dirtyFlags & 0x3008000000000L;
            if (closeRowDirty != 0) {
                ObservableBoolean viewModelCloseRowVisible = null;
                if (viewModel != null) {
                    viewModelCloseRowVisible = viewModel.maShow;
                }
                updateRegistration(39, viewModelCloseRowVisible);
                boolean viewModelCloseRowVisibleGet = false;
                if (viewModelCloseRowVisible != null) {
                    viewModelCloseRowVisibleGet = viewModelCloseRowVisible.get();
                }
                if (closeRowDirty != 0) {
                    dirtyFlags |= viewModelCloseRowVisibleGet ? 2251799813685248L : 1125899906842624L;
                }
                viewModelCloseRowVisibility = viewModelCloseRowVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3010000000000L) != 0) {
                ObservableField<String> viewModelTypeText = null;
                if (viewModel != null) {
                    viewModelTypeText = viewModel.ma3ValueText;
                }
                updateRegistration(40, viewModelTypeText);
                if (viewModelTypeText != null) {
                    viewModelTypeTextGet = viewModelTypeText.get();
                }
            }
            if ((dirtyFlags & 0x3020000000000L) != 0) {
                ObservableInt viewModelMarginColor = null;
                if (viewModel != null) {
                    viewModelMarginColor = viewModel.colorEma2;
                }
                updateRegistration(41, viewModelMarginColor);
                if (viewModelMarginColor != null) {
                    viewModelMarginColorGet = viewModelMarginColor.get();
                }
            }
            if ((dirtyFlags & 0x3040000000000L) != 0) {
                ObservableInt viewModelRateColor = null;
                if (viewModel != null) {
                    viewModelRateColor = viewModel.colorUpper;
                }
                updateRegistration(42, viewModelRateColor);
                if (viewModelRateColor != null) {
                    viewModelRateColorGet = viewModelRateColor.get();
                }
            }
            if ((dirtyFlags & 0x3080000000000L) != 0) {
                ObservableField<String> viewModelAmountText = null;
                if (viewModel != null) {
                    viewModelAmountText = viewModel.sarValueText;
                }
                updateRegistration(43, viewModelAmountText);
                if (viewModelAmountText != null) {
                    viewModelAmountTextGet = viewModelAmountText.get();
                }
            }
            if ((dirtyFlags & 0x3100000000000L) != 0) {
                ObservableInt viewModelVolumeColor = null;
                if (viewModel != null) {
                    viewModelVolumeColor = viewModel.colorEneLower;
                }
                updateRegistration(44, viewModelVolumeColor);
                if (viewModelVolumeColor != null) {
                    viewModelVolumeColorGet = viewModelVolumeColor.get();
                }
            }
            if ((dirtyFlags & 0x3200000000000L) != 0) {
                ObservableInt viewModelNoteColor = null;
                if (viewModel != null) {
                    viewModelNoteColor = viewModel.colorEma6;
                }
                updateRegistration(45, viewModelNoteColor);
                if (viewModelNoteColor != null) {
                    viewModelNoteColorGet = viewModelNoteColor.get();
                }
            }
            if ((dirtyFlags & 0x3400000000000L) != 0) {
                ObservableInt viewModelOpenPriceColor = null;
                if (viewModel != null) {
                    viewModelOpenPriceColor = viewModel.colorMa5;
                }
                updateRegistration(46, viewModelOpenPriceColor);
                if (viewModelOpenPriceColor != null) {
                    viewModelOpenPriceColorGet = viewModelOpenPriceColor.get();
                }
            }
            if ((dirtyFlags & 0x3800000000000L) != 0) {
                ObservableInt viewModelStatusColor = null;
                if (viewModel != null) {
                    viewModelStatusColor = viewModel.colorMa1;
                }
                updateRegistration(47, viewModelStatusColor);
                if (viewModelStatusColor != null) {
                    viewModelStatusColorGet = viewModelStatusColor.get();
                }
            }
        }
        // From here each setter uses the same mask as the block that computed its value, so a view
        // property is touched only when that value was recomputed in this pass.
        if ((dirtyFlags & 0x3000000400000L) != 0) {
            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // one, so re-reading an unchanged value does not reset the view.
            TextViewBindingAdapter.setText(this.tvBuyPrice, viewModelUnitTextGet);
        }
        if ((dirtyFlags & 0x3040000000000L) != 0) {
            // A color of 0 left by a null model or observable is transparent, so the text
            // disappears instead of falling back to the layout's color.
            this.tvBuyPrice.setTextColor(viewModelRateColorGet);
        }
        if ((dirtyFlags & 0x3000000000020L) != 0) {
            TextViewBindingAdapter.setText(this.tvSellPrice, viewModelLeverageTextGet);
        }
        if ((dirtyFlags & 0x3000010000000L) != 0) {
            this.tvSellPrice.setTextColor(viewModelTurnoverColorGet);
        }
        if ((dirtyFlags & 0x3000000080000L) != 0) {
            TextViewBindingAdapter.setText(this.tvHighPrice, viewModelOpenPriceTextGet);
        }
        if ((dirtyFlags & 0x3000200000000L) != 0) {
            this.tvHighPrice.setTextColor(viewModelHighPriceColorGet);
        }
        if ((dirtyFlags & 0x3000000020000L) != 0) {
            // llPriceRow takes the visibility computed from emaShow, slot 17.
            this.llPriceRow.setVisibility(viewModelLeverageVisibility);
        }
        if ((dirtyFlags & 0x3000000002000L) != 0) {
            TextViewBindingAdapter.setText(this.tvLastPrice, viewModelLastPriceTextGet);
        }
        if ((dirtyFlags & 0x3000002000000L) != 0) {
            this.tvLastPrice.setTextColor(viewModelTimeColorGet);
        }
        if ((dirtyFlags & 0x3000001000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvMarkPrice, viewModelSellPriceTextGet);
        }
        if ((dirtyFlags & 0x3020000000000L) != 0) {
            this.tvMarkPrice.setTextColor(viewModelMarginColorGet);
        }
        if ((dirtyFlags & 0x3004000000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvIndexPrice, viewModelTradeAmountTextGet);
        }
        if ((dirtyFlags & 0x3000000000080L) != 0) {
            this.tvIndexPrice.setTextColor(viewModelSideColorGet);
        }
        if ((dirtyFlags & 0x3000000000001L) != 0) {
            TextViewBindingAdapter.setText(this.tvVolume, viewModelBuyPriceTextGet);
        }
        if ((dirtyFlags & 0x3000000100000L) != 0) {
            this.tvVolume.setTextColor(viewModelChangeColorGet);
        }
        if ((dirtyFlags & 0x3000000001000L) != 0) {
            TextViewBindingAdapter.setText(this.tvHoldAmount, viewModelHighPriceTextGet);
        }
        if ((dirtyFlags & 0x3000080000000L) != 0) {
            this.tvHoldAmount.setTextColor(viewModelLeverageColorGet);
        }
        if ((dirtyFlags & 0x3000000800000L) != 0) {
            TextViewBindingAdapter.setText(this.tvTurnover, viewModelTurnoverTextGet);
        }
        if ((dirtyFlags & 0x3200000000000L) != 0) {
            this.tvTurnover.setTextColor(viewModelNoteColorGet);
        }
        if ((dirtyFlags & 0x3000000008000L) != 0) {
            TextViewBindingAdapter.setText(this.tvChange, viewModelLowPriceTextGet);
        }
        if ((dirtyFlags & 0x3800000000000L) != 0) {
            this.tvChange.setTextColor(viewModelStatusColorGet);
        }
        // llCloseRow takes the visibility computed from sarShow, slot 35.
        if ((dirtyFlags & 0x3000800000000L) != 0) {
            this.llCloseRow.setVisibility(viewModelIndexRowVisibility);
        }
        if ((dirtyFlags & 0x3000000000200L) != 0) {
            TextViewBindingAdapter.setText(this.tvOpenPrice, viewModelBuyPriceColorTextGet);
        }
        if ((dirtyFlags & 0x3080000000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvLowPrice, viewModelAmountTextGet);
        }
        if ((dirtyFlags & 0x3000000004000L) != 0) {
            this.tvLowPrice.setTextColor(viewModelIndexPriceColorGet);
        }
        // llTradeRow takes the visibility computed from eneShow, slot 29.
        if ((dirtyFlags & 0x3000020000000L) != 0) {
            this.llTradeRow.setVisibility(viewModelFooterVisibility);
        }
        if ((dirtyFlags & 0x3000000000040L) != 0) {
            TextViewBindingAdapter.setText(this.tvLeverage, viewModelVolumeTextGet);
        }
        if ((dirtyFlags & 0x3001000000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvMargin, viewModelIndexPriceTextGet);
        }
        if ((dirtyFlags & 0x3000000000800L) != 0) {
            this.tvMargin.setTextColor(viewModelTimeTextColorGet);
        }
        if ((dirtyFlags & 0x3000000000004L) != 0) {
            TextViewBindingAdapter.setText(this.tvFee, viewModelMarkPriceTextGet);
        }
        if ((dirtyFlags & 0x3000000000008L) != 0) {
            this.tvFee.setTextColor(viewModelTypeColorGet);
        }
        if ((dirtyFlags & 0x3000000040000L) != 0) {
            TextViewBindingAdapter.setText(this.tvRate, viewModelFeeTextGet);
        }
        if ((dirtyFlags & 0x3100000000000L) != 0) {
            this.tvRate.setTextColor(viewModelVolumeColorGet);
        }
        if ((dirtyFlags & 0x3002000000000L) != 0) {
            // tvTime is the only view here that receives text, visibility and a click handler.
            TextViewBindingAdapter.setText(this.tvTime, viewModelNoteTextGet);
        }
        if ((dirtyFlags & 0x3000000000400L) != 0) {
            // mainVisible (slot 10) affects only tvTime's visibility; no container depends on it.
            this.tvTime.setVisibility(viewModelPriceRowVisibility);
        }
        // Tests bits 48 and 49 only, matching the block that read the command. With a null model,
        // the null command is passed on to the click adapter.
        if ((dirtyFlags & 0x3000000000000L) != 0) {
            ViewAdapter.onClickCommand(this.tvTime, viewModelClickCommand, false);
        }
        if ((dirtyFlags & 0x3000004000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvUnit, viewModelStatusTextGet);
        }
        if ((dirtyFlags & 0x3000400000000L) != 0) {
            this.tvUnit.setTextColor(viewModelLastPriceColorGet);
        }
        if ((dirtyFlags & 0x3010000000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvSide, viewModelTypeTextGet);
        }
        if ((dirtyFlags & 0x3000000200000L) != 0) {
            this.tvSide.setTextColor(viewModelMarkPriceColorGet);
        }
        if ((dirtyFlags & 0x3000000000002L) != 0) {
            TextViewBindingAdapter.setText(this.tvAmount, viewModelHoldAmountTextGet);
        }
        if ((dirtyFlags & 0x3000000000100L) != 0) {
            this.tvAmount.setTextColor(viewModelFeeColorGet);
        }
        if ((dirtyFlags & 0x3000000010000L) != 0) {
            TextViewBindingAdapter.setText(this.tvStatus, viewModelRateTextGet);
        }
        if ((dirtyFlags & 0x3400000000000L) != 0) {
            this.tvStatus.setTextColor(viewModelOpenPriceColorGet);
        }
        if ((dirtyFlags & 0x3000008000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvType, viewModelSideTextGet);
        }
        if ((dirtyFlags & 0x3000100000000L) != 0) {
            this.tvType.setTextColor(viewModelSellPriceColorGet);
        }
        // llFooterRow takes the visibility computed from bollShow, slot 30.
        if ((dirtyFlags & 0x3000040000000L) != 0) {
            this.llFooterRow.setVisibility(viewModelTradeRowVisibility);
        }
        if ((dirtyFlags & 0x3000000000010L) != 0) {
            TextViewBindingAdapter.setText(this.tvNote, viewModelChangeTextGet);
        }
        if ((dirtyFlags & 0x3008000000000L) != 0) {
            // footerLayout is the only inherited view this binding changes. Its visibility follows
            // maShow (slot 39), and this is the last setter of the pass.
            this.footerLayout.setVisibility(viewModelCloseRowVisibility);
        }
    }
}
