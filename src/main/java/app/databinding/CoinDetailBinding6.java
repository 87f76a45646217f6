/*
 * Binds a fee-deduction view model to a linear layout of text views, plus a switch button, a tab
 * layout and one text view held by SwitchTabBinding. One long bit mask, dirtyFlags, records what
 * must be redrawn: bits 0 to 25 each track one observable on the view model, bit 26 marks a new
 * view model and bit 27 a full invalidation. Observable callbacks reach onFieldChange, and
 * setViewModel and invalidateAll set their own bits and request a rebind. executeBindings later
 * takes and clears the mask, rereads only the flagged values, moves listener registrations, and
 * writes text, colors, a start drawable and click commands to the views. Every read and write of
 * the mask happens under the binding's own lock, while the views are updated outside it.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.customer.MyCommonTabLayout;
import com.callalio.app.ui.widget.switchbutton.SwitchButton;
import com.callalio.app.BR;

/**
 * Keeps one field per bound view. Binding slots 27 and 28 (the switch button and the tab layout)
 * and slot 12 (a text view) go up to SwitchTabBinding, which also holds the mViewModel field this
 * class writes and reads.
 */
public class CoinDetailBinding6 extends SwitchTabBinding {

    /**
     * No included layouts, so mapBindings finds views only through their binding tags and the id
     * table below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids that carry no binding expression to fixed slots in the bindings array. The
     * private constructor reads slots 27 and 28 back as the switch button and the tab layout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.sb_deduction, 27);
        sViewsWithIds.put(com.callalio.app.R.id.tl_title, 28);
    }

    /**
     * This pending-change mask is shared between listener callbacks and the rebind pass. The
     * constructor's invalidateAll replaces this all-ones starting value with bit 27 alone. Bits
     * above 27 are only ever set on the local copy inside executeBindings, never on this field.
     */
    private long dirtyFlags = -1L;
    /**
     * The top-level layout at slot 0. Only its tag is cleared; no value is bound to it.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * The text views below are filled from view-model fields whose names differ from these field
     * names. The bit handlers further down name the source of each view.
     */
    @NonNull
    private final TextView tvLastPrice;

    @NonNull
    private final TextView tvHigh;

    @NonNull
    private final TextView tvLow;

    @NonNull
    private final TextView tvVolume;

    @NonNull
    private final TextView tvName;

    @NonNull
    private final TextView tvChange;

    @NonNull
    private final TextView tvTurnover;

    @NonNull
    private final TextView tvOpen;

    /**
     * Shares its source, makerFeeText, with tvSide, so both always show the same text.
     */
    @NonNull
    private final TextView tvClose;

    @NonNull
    private final TextView tvAmount;

    @NonNull
    private final TextView tvUnit;

    /**
     * Gets both text (rulesText) and a click command (ruleCommand).
     */
    @NonNull
    private final TextView tvBuy;

    /**
     * Gets both text (lockButtonText) and a click command (toggleFlagCommand).
     */
    @NonNull
    private final TextView tvSell;

    @NonNull
    private final TextView tvRange;

    /**
     * Gets both text (unlockButtonText) and a click command (toggleExpandCommand).
     */
    @NonNull
    private final TextView tvStop;

    /**
     * One of the three tab-like views. It gets text (mainBoardName), a click command
     * (mainZoneCommand) and a color chosen by selectedTab value 0.
     */
    @NonNull
    private final TextView tvDeal;

    /**
     * It gets text (innovationBoardName), a click command (innovationZoneCommand) and a color
     * chosen by selectedTab value 1.
     */
    @NonNull
    private final TextView tvHedge;

    /**
     * It gets text (currentZoneName), a click command (extPairsCommand), and a color and start
     * drawable chosen by selectedTab value 2.
     */
    @NonNull
    private final TextView tvSubmit;

    @NonNull
    private final TextView tvTotal;

    @NonNull
    private final TextView tvSide;

    @NonNull
    private final TextView tvFee;

    @NonNull
    private final TextView tvLeverage;

    @NonNull
    private final TextView tvMargin;

    @NonNull
    private final TextView tvProfit;

    @NonNull
    private final TextView tvAvailable;

    /**
     * mapBindings walks the view tree under root and fills a 29-slot array. Slots 27 and 28 come
     * from sViewsWithIds and the rest from the views' binding tags. The array is then handed to
     * the private constructor.
     */
    public CoinDetailBinding6(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private CoinDetailBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 26 is the count of local observable slots, matching the ids 0 to 25 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 26
                , (SwitchButton) bindings[27]
                , (MyCommonTabLayout) bindings[28]
                , (TextView) bindings[12]
        );
        // Each view is cast and then its tag is cleared, so the binding tags used for lookup don't
        // stay on the views. A layout whose view types differ from these casts fails here with
        // ClassCastException.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.tvLastPrice = (TextView) bindings[1];
        this.tvLastPrice.setTag(null);
        this.tvHigh = (TextView) bindings[10];
        this.tvHigh.setTag(null);
        this.tvLow = (TextView) bindings[11];
        this.tvLow.setTag(null);
        this.tvVolume = (TextView) bindings[13];
        this.tvVolume.setTag(null);
        this.tvName = (TextView) bindings[14];
        this.tvName.setTag(null);
        this.tvChange = (TextView) bindings[15];
        this.tvChange.setTag(null);
        this.tvTurnover = (TextView) bindings[16];
        this.tvTurnover.setTag(null);
        this.tvOpen = (TextView) bindings[17];
        this.tvOpen.setTag(null);
        this.tvClose = (TextView) bindings[18];
        this.tvClose.setTag(null);
        this.tvAmount = (TextView) bindings[19];
        this.tvAmount.setTag(null);
        this.tvUnit = (TextView) bindings[2];
        this.tvUnit.setTag(null);
        this.tvBuy = (TextView) bindings[20];
        this.tvBuy.setTag(null);
        this.tvSell = (TextView) bindings[21];
        this.tvSell.setTag(null);
        this.tvRange = (TextView) bindings[22];
        this.tvRange.setTag(null);
        this.tvStop = (TextView) bindings[23];
        this.tvStop.setTag(null);
        this.tvDeal = (TextView) bindings[24];
        this.tvDeal.setTag(null);
        this.tvHedge = (TextView) bindings[25];
        this.tvHedge.setTag(null);
        this.tvSubmit = (TextView) bindings[26];
        this.tvSubmit.setTag(null);
        this.tvTotal = (TextView) bindings[3];
        this.tvTotal.setTag(null);
        this.tvSide = (TextView) bindings[4];
        this.tvSide.setTag(null);
        this.tvFee = (TextView) bindings[5];
        this.tvFee.setTag(null);
        this.tvLeverage = (TextView) bindings[6];
        this.tvLeverage.setTag(null);
        this.tvMargin = (TextView) bindings[7];
        this.tvMargin.setTag(null);
        this.tvProfit = (TextView) bindings[8];
        this.tvProfit.setTag(null);
        this.tvAvailable = (TextView) bindings[9];
        this.tvAvailable.setTag(null);
        // Slot 12 was passed to the superclass as textView. Its tag is cleared the same way, and
        // it later shows upgradeNeedTitle.
        this.textView.setTag(null);
        // setRootTag ties the root view to this binding. invalidateAll then marks bit 27 and
        // requests the first full pass, so every view is written even before a view model is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8000000L;
        }
        // Schedules executeBindings instead of running it at once, so several changes in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.app.ui.vm.coin.FeeDeductionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the new model in the superclass field before setting bit 26, so the next
     * executeBindings reads the new instance. null is accepted: the next pass then writes null
     * text to every bound view and color 0 to the three tab views.
     */
    public void setViewModel(com.callalio.app.ui.vm.coin.FeeDeductionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4000000L;
        }
        // Listeners on this binding are told that property id 15 changed, and then the rebind
        // request makes the views catch up.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelUnit((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelCaption((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelOptionA((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelOptionB((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelOptionC((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelOptionD((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeViewModelOptionE((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeViewModelOptionF((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeViewModelFirstLine((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeViewModelBadge((ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeViewModelNote((ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeViewModelSymbol((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeViewModelRate((ObservableField<String>) object, fieldId);
            case 17 :
                // Slot 17 is the only ObservableInt; every other slot holds an ObservableField of
                // String.
                return onChangeViewModelState((ObservableInt) object, fieldId);
            case 18 :
                return onChangeViewModelBuyHint((ObservableField<String>) object, fieldId);
            case 19 :
                return onChangeViewModelSellHint((ObservableField<String>) object, fieldId);
            case 20 :
                return onChangeViewModelRange((ObservableField<String>) object, fieldId);
            case 21 :
                return onChangeViewModelMarket((ObservableField<String>) object, fieldId);
            case 22 :
                return onChangeViewModelPrice((ObservableField<String>) object, fieldId);
            case 23 :
                return onChangeViewModelAmount((ObservableField<String>) object, fieldId);
            case 24 :
                return onChangeViewModelTotal((ObservableField<String>) object, fieldId);
            case 25 :
                return onChangeViewModelVolumeHint((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change that ObservableField.set reports. It sets bit 0x1 so the
     * next pass rereads vipLevelText into tvName; any other fieldId is ignored and returns false.
     * The handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2: dftLockedText, shown in tvUnit.
     */
    private boolean onChangeViewModelUnit(ObservableField<String> ViewModelUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4: levelIntroText, shown in tvTotal.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8: unlockButtonText, shown in tvStop.
     */
    private boolean onChangeViewModelCaption(ObservableField<String> ViewModelCaption, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10: upgradeNeedTitle, shown in the superclass's textView.
     */
    private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20: useDftForFeeTitle, shown in tvMargin.
     */
    private boolean onChangeViewModelLabel(ObservableField<String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40: makerFeeText, shown in both tvClose and tvSide.
     */
    private boolean onChangeViewModelOptionA(ObservableField<String> ViewModelOptionA, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80: takeDeductionText, shown in tvAmount.
     */
    private boolean onChangeViewModelOptionB(ObservableField<String> ViewModelOptionB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100: deductionLabel, shown in tvAvailable.
     */
    private boolean onChangeViewModelOptionC(ObservableField<String> ViewModelOptionC, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200: lockButtonText, shown in tvSell.
     */
    private boolean onChangeViewModelOptionD(ObservableField<String> ViewModelOptionD, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400: makerRateTitle, shown in tvOpen.
     */
    private boolean onChangeViewModelOptionE(ObservableField<String> ViewModelOptionE, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800: tradingVolumeTitle, shown in tvVolume.
     */
    private boolean onChangeViewModelOptionF(ObservableField<String> ViewModelOptionF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000: takerFeeText, shown in tvLow.
     */
    private boolean onChangeViewModelFirstLine(ObservableField<String> ViewModelFirstLine, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000: rulesText, shown in tvBuy.
     */
    private boolean onChangeViewModelBadge(ObservableField<String> ViewModelBadge, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000: innovationBoardName, shown in tvHedge.
     */
    private boolean onChangeViewModelNote(ObservableField<String> ViewModelNote, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000: myLockTitle, shown in tvLastPrice.
     */
    private boolean onChangeViewModelSymbol(ObservableField<String> ViewModelSymbol, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000: deductRateText, shown in tvProfit.
     */
    private boolean onChangeViewModelRate(ObservableField<String> ViewModelRate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000: selectedTab. The next pass recomputes which of tvDeal, tvHedge and tvSubmit
     * gets the selected color, and which drawable tvSubmit shows at its start.
     */
    private boolean onChangeViewModelState(ObservableInt ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000: tradingVolumeLabel, shown in tvFee.
     */
    private boolean onChangeViewModelBuyHint(ObservableField<String> ViewModelBuyHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000: nextTradeAmountText, shown in tvLeverage.
     */
    private boolean onChangeViewModelSellHint(ObservableField<String> ViewModelSellHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000: orText, shown in tvRange.
     */
    private boolean onChangeViewModelRange(ObservableField<String> ViewModelRange, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200000: dftDeductionText, shown in tvChange.
     */
    private boolean onChangeViewModelMarket(ObservableField<String> ViewModelMarket, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000: takerRateTitle, shown in tvHigh.
     */
    private boolean onChangeViewModelPrice(ObservableField<String> ViewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800000: currentZoneName, shown in tvSubmit.
     */
    private boolean onChangeViewModelAmount(ObservableField<String> ViewModelAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000000: mainBoardName, shown in tvDeal.
     */
    private boolean onChangeViewModelTotal(ObservableField<String> ViewModelTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000000: tradeAmountText, shown in tvTurnover.
     */
    private boolean onChangeViewModelVolumeHint(ObservableField<String> ViewModelVolumeHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock. A change that arrives while the views are being written
        // sets a fresh bit and triggers another pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass uses one model even if setViewModel runs meanwhile. That
        // later call sets bit 26 again and causes another pass.
        com.callalio.app.ui.vm.coin.FeeDeductionViewModel viewModel = mViewModel;
        ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        ObservableField<java.lang.String> viewModelUnit = null;
        java.lang.String viewModelUnitGet = null;
        ObservableField<java.lang.String> viewModelSubtitle = null;
        java.lang.String viewModelSubtitleGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCoinCmd = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelMainCmd = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelInnovationCmd = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLpCmd = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLpCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSubtractCommand = null;
        ObservableField<java.lang.String> viewModelCaption = null;
        java.lang.String viewModelCaptionGet = null;
        ObservableField<java.lang.String> viewModelHint = null;
        java.lang.String viewModelHintGet = null;
        ObservableField<java.lang.String> viewModelLabel = null;
        java.lang.String viewModelLabelGet = null;
        ObservableField<java.lang.String> viewModelOptionA = null;
        java.lang.String viewModelOptionAGet = null;
        ObservableField<java.lang.String> viewModelOptionB = null;
        java.lang.String viewModelOptionBGet = null;
        ObservableField<java.lang.String> viewModelOptionC = null;
        java.lang.String viewModelOptionCGet = null;
        ObservableField<java.lang.String> viewModelOptionD = null;
        java.lang.String viewModelOptionDGet = null;
        ObservableField<java.lang.String> viewModelOptionE = null;
        java.lang.String viewModelOptionEGet = null;
        ObservableField<java.lang.String> viewModelOptionF = null;
        java.lang.String viewModelOptionFGet = null;
        ObservableField<java.lang.String> viewModelFirstLine = null;
        java.lang.String viewModelFirstLineGet = null;
        ObservableField<java.lang.String> viewModelBadge = null;
        java.lang.String viewModelBadgeGet = null;
        ObservableField<java.lang.String> viewModelNote = null;
        java.lang.String viewModelNoteGet = null;
        ObservableField<java.lang.String> viewModelSymbol = null;
        java.lang.String viewModelSymbolGet = null;
        ObservableField<java.lang.String> viewModelRate = null;
        java.lang.String viewModelRateGet = null;
        ObservableInt viewModelState = null;
        int viewModelStateGet = 0;
        // Three separate flags, not a switch. Any value other than 0, 1 or 2 leaves all three
        // false and gives every tab view the normal look.
        boolean viewModelStateGetInt0 = false;
        boolean viewModelStateGetInt1 = false;
        boolean viewModelStateGetInt2 = false;
        ObservableField<java.lang.String> viewModelBuyHint = null;
        java.lang.String viewModelBuyHintGet = null;
        ObservableField<java.lang.String> viewModelSellHint = null;
        java.lang.String viewModelSellHintGet = null;
        ObservableField<java.lang.String> viewModelRange = null;
        java.lang.String viewModelRangeGet = null;
        ObservableField<java.lang.String> viewModelMarket = null;
        java.lang.String viewModelMarketGet = null;
        ObservableField<java.lang.String> viewModelPrice = null;
        java.lang.String viewModelPriceGet = null;
        ObservableField<java.lang.String> viewModelAmount = null;
        java.lang.String viewModelAmountGet = null;
        ObservableField<java.lang.String> viewModelTotal = null;
        java.lang.String viewModelTotalGet = null;
        ObservableField<java.lang.String> viewModelVolumeHint = null;
        java.lang.String viewModelVolumeHintGet = null;
        // Colors and drawables come from plain view-model fields, not observables. They are reread
        // only when the tab state is rebound.
        int viewModelSelectedTextColor = 0;
        int viewModelNormalTextColor = 0;
        Drawable viewModelSelectedDrawable = null;
        Drawable viewModelNormalDrawable = null;
        Drawable tvSubmitDrawable = null;
        int tvSubmitTextColor = 0;
        int tvDealTextColor = 0;
        int tvHedgeTextColor = 0;

        // Bits 0 to 27 are the real change sources. The derived bits 28 to 35 are added only
        // inside this block, so nothing below fires when none of bits 0 to 27 is set.
        if ((dirtyFlags & 0xfffffffL) != 0) {


                // 0xc000001 is bit 0 plus bits 26 and 27. The value is reread when the observable
                // changed, a new model was set, or everything was invalidated; each field block
                // below uses the same pattern.
                if ((dirtyFlags & 0xc000001L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.vipLevelText
                            viewModelTitle = viewModel.vipLevelText;
                        }
                        // Drops the listener from any earlier observable in slot 0 and attaches it
                        // to this one, so later set calls land in onFieldChange with slot 0. A
                        // null observable leaves the slot unregistered.
                        updateRegistration(0, viewModelTitle);


                        // Guards the get, so a null view model or a null field yields null text
                        // rather than an exception.
                        if (viewModelTitle != null) {
                            // read viewModel.vipLevelText.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
                if ((dirtyFlags & 0xc000002L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.dftLockedText
                            viewModelUnit = viewModel.dftLockedText;
                        }
                        updateRegistration(1, viewModelUnit);


                        if (viewModelUnit != null) {
                            // read viewModel.dftLockedText.get()
                            viewModelUnitGet = viewModelUnit.get();
                        }
                }
                if ((dirtyFlags & 0xc000004L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.levelIntroText
                            viewModelSubtitle = viewModel.levelIntroText;
                        }
                        updateRegistration(2, viewModelSubtitle);


                        if (viewModelSubtitle != null) {
                            // read viewModel.levelIntroText.get()
                            viewModelSubtitleGet = viewModelSubtitle.get();
                        }
                }
                // The six commands are plain fields with no listeners, so they are read only on
                // bits 26 and 27. Replacing a command on the same model reaches the views only
                // after setViewModel or invalidateAll. The local names differ from the fields they
                // hold, so go by these assignments.
                if ((dirtyFlags & 0xc000000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.extPairsCommand
                            viewModelCoinCmd = viewModel.extPairsCommand;
                            // read viewModel.mainZoneCommand
                            viewModelMainCmd = viewModel.mainZoneCommand;
                            // read viewModel.innovationZoneCommand
                            viewModelInnovationCmd = viewModel.innovationZoneCommand;
                            // read viewModel.toggleFlagCommand
                            viewModelLpCmd = viewModel.toggleFlagCommand;
                            // read viewModel.toggleExpandCommand
                            viewModelLpCommand = viewModel.toggleExpandCommand;
                            // read viewModel.ruleCommand
                            viewModelSubtractCommand = viewModel.ruleCommand;
                        }
                }
                if ((dirtyFlags & 0xc000008L) != 0) {
                            if (viewModel != null) {
                                // read viewModel.unlockButtonText
                                viewModelCaption = viewModel.unlockButtonText;
                            }
                            updateRegistration(3, viewModelCaption);


                        if (viewModelCaption != null) {
                            // read viewModel.unlockButtonText.get()
                            viewModelCaptionGet = viewModelCaption.get();
                        }
                }
                if ((dirtyFlags & 0xc000010L) != 0) {
                            if (viewModel != null) {
                                // read viewModel.upgradeNeedTitle
                                viewModelHint = viewModel.upgradeNeedTitle;
                            }
                            updateRegistration(4, viewModelHint);


                        if (viewModelHint != null) {
                            // read viewModel.upgradeNeedTitle.get()
                            viewModelHintGet = viewModelHint.get();
                        }
                }

                if ((dirtyFlags & 0xc000020L) != 0) {
                            if (viewModel != null) {
                                // read viewModel.useDftForFeeTitle
                                viewModelLabel = viewModel.useDftForFeeTitle;
                            }
                            updateRegistration(5, viewModelLabel);


                        if (viewModelLabel != null) {
                            // read viewModel.useDftForFeeTitle.get()
                            viewModelLabelGet = viewModelLabel.get();
                        }
                }
                // One value from makerFeeText later fills two views, tvClose and tvSide.
                if ((dirtyFlags & 0xc000040L) != 0) {
                            if (viewModel != null) {
                                viewModelOptionA = viewModel.makerFeeText;
                            }
                            updateRegistration(6, viewModelOptionA);


                        if (viewModelOptionA != null) {
                            viewModelOptionAGet = viewModelOptionA.get();
                        }
                }
                if ((dirtyFlags & 0xc000080L) != 0) {
                            if (viewModel != null) {
                                viewModelOptionB = viewModel.takeDeductionText;
                            }
                            updateRegistration(7, viewModelOptionB);


                        if (viewModelOptionB != null) {
                            viewModelOptionBGet = viewModelOptionB.get();
                        }
                }
                if ((dirtyFlags & 0xc000100L) != 0) {
                            if (viewModel != null) {
                                viewModelOptionC = viewModel.deductionLabel;
                            }
                            updateRegistration(8, viewModelOptionC);


                        if (viewModelOptionC != null) {
                            viewModelOptionCGet = viewModelOptionC.get();
                        }
                }
                if ((dirtyFlags & 0xc000200L) != 0) {
                            if (viewModel != null) {
                                viewModelOptionD = viewModel.lockButtonText;
                            }
                            updateRegistration(9, viewModelOptionD);


                        if (viewModelOptionD != null) {
                            viewModelOptionDGet = viewModelOptionD.get();
                        }
                }
                if ((dirtyFlags & 0xc000400L) != 0) {

                            if (viewModel != null) {
                                viewModelOptionE = viewModel.makerRateTitle;
                            }
                            updateRegistration(10, viewModelOptionE);


                        if (viewModelOptionE != null) {
                            viewModelOptionEGet = viewModelOptionE.get();
                        }
                }
                if ((dirtyFlags & 0xc000800L) != 0) {
                            if (viewModel != null) {
                                viewModelOptionF = viewModel.tradingVolumeTitle;
                            }
                            updateRegistration(11, viewModelOptionF);

                        if (viewModelOptionF != null) {
                            viewModelOptionFGet = viewModelOptionF.get();
                        }
                }
                if ((dirtyFlags & 0xc001000L) != 0) {
                            if (viewModel != null) {
                                viewModelFirstLine = viewModel.takerFeeText;
                            }
                            updateRegistration(12, viewModelFirstLine);
                        if (viewModelFirstLine != null) {
                            viewModelFirstLineGet = viewModelFirstLine.get();
                        }
                }
                if ((dirtyFlags & 0xc002000L) != 0) {

                            if (viewModel != null) {
                                viewModelBadge = viewModel.rulesText;
                            }
                            updateRegistration(13, viewModelBadge);


                        if (viewModelBadge != null) {
                            viewModelBadgeGet = viewModelBadge.get();
                        }
                }
                if ((dirtyFlags & 0xc004000L) != 0) {

                            if (viewModel != null) {
                                viewModelNote = viewModel.innovationBoardName;
                            }
                            updateRegistration(14, viewModelNote);


                        if (viewModelNote != null) {
                            viewModelNoteGet = viewModelNote.get();
                        }
                }
                if ((dirtyFlags & 0xc008000L) != 0) {

                            if (viewModel != null) {
                                viewModelSymbol = viewModel.myLockTitle;
                            }
                            updateRegistration(15, viewModelSymbol);


                        if (viewModelSymbol != null) {
                            viewModelSymbolGet = viewModelSymbol.get();
                        }
                }
                if ((dirtyFlags & 0xc010000L) != 0) {

                            if (viewModel != null) {
                                viewModelRate = viewModel.deductRateText;
                            }
                            updateRegistration(16, viewModelRate);


                        if (viewModelRate != null) {
                            viewModelRateGet = viewModelRate.get();
                        }
                }
                // selectedTab decides the color of three text views and the start drawable of one.
                if ((dirtyFlags & 0xc020000L) != 0) {
                            if (viewModel != null) {
                                viewModelState = viewModel.selectedTab;
                            }
                            updateRegistration(17, viewModelState);


                        // A null observable leaves the state at 0, which picks the tvDeal branch
                        // below.
                        if (viewModelState != null) {
                            viewModelStateGet = viewModelState.get();
                        }
                        // state 0, 1 and 2 each give the selected color to a different text
                        viewModelStateGetInt0 = viewModelStateGet == 0;
                        viewModelStateGetInt2 = viewModelStateGet == 2;
                        viewModelStateGetInt1 = viewModelStateGet == 1;
                        // Each test below repeats the enclosing mask and holds here as well; the
                        // three steps add derived bits to the local copy only. Worked case, state
                        // 2: bit 32 (state is not 0), bits 29 and 31 (state is 2) and bit 34
                        // (state is not 1) are set.
                        if ((dirtyFlags & 0xc020000L) != 0) {
                                // Bit 33 asks for the selected color on tvDeal, bit 32 for the
                                // normal color.
                                dirtyFlags |= viewModelStateGetInt0 ? 0x200000000L : 0x100000000L;
                        }
                        if ((dirtyFlags & 0xc020000L) != 0) {
                            // State 2 needs the selected drawable (bit 29) and the selected color
                            // (bit 31) for tvSubmit. Any other state needs the normal drawable
                            // (bit 28) and the normal color (bit 30).
                            if (viewModelStateGetInt2) {
                                dirtyFlags |= 0x20000000L;
                                dirtyFlags |= 0x80000000L;
                            } else {
                                dirtyFlags |= 0x10000000L;
                                dirtyFlags |= 0x40000000L;
                            }
                        }
                        if ((dirtyFlags & 0xc020000L) != 0) {
                                // Bit 35 asks for the selected color on tvHedge, bit 34 for the
                                // normal color.
                                dirtyFlags |= viewModelStateGetInt1 ? 0x800000000L : 0x400000000L;
                        }

                }
                if ((dirtyFlags & 0xc040000L) != 0) {
                            if (viewModel != null) {
                                viewModelBuyHint = viewModel.tradingVolumeLabel;
                            }
                            updateRegistration(18, viewModelBuyHint);


                        if (viewModelBuyHint != null) {
                            viewModelBuyHintGet = viewModelBuyHint.get();
                        }
                }
                if ((dirtyFlags & 0xc080000L) != 0) {
                            if (viewModel != null) {
                                viewModelSellHint = viewModel.nextTradeAmountText;
                            }
                            updateRegistration(19, viewModelSellHint);


                        if (viewModelSellHint != null) {
                            viewModelSellHintGet = viewModelSellHint.get();
                        }
                }
                if ((dirtyFlags & 0xc100000L) != 0) {
                            if (viewModel != null) {
                                viewModelRange = viewModel.orText;
                            }
                            updateRegistration(20, viewModelRange);


                        if (viewModelRange != null) {
                            viewModelRangeGet = viewModelRange.get();
                        }
                }
                if ((dirtyFlags & 0xc200000L) != 0) {
                            if (viewModel != null) {
                                viewModelMarket = viewModel.dftDeductionText;
                            }
                            updateRegistration(21, viewModelMarket);


                        if (viewModelMarket != null) {
                            viewModelMarketGet = viewModelMarket.get();
                        }
                }
                if ((dirtyFlags & 0xc400000L) != 0) {

                            if (viewModel != null) {
                                viewModelPrice = viewModel.takerRateTitle;
                            }
                            updateRegistration(22, viewModelPrice);

                        if (viewModelPrice != null) {
                            viewModelPriceGet = viewModelPrice.get();

                        }
                }
                if ((dirtyFlags & 0xc800000L) != 0) {
                            if (viewModel != null) {
                                viewModelAmount = viewModel.currentZoneName;
                            }
                            updateRegistration(23, viewModelAmount);


                        if (viewModelAmount != null) {
                            viewModelAmountGet = viewModelAmount.get();
                        }
                }
                // 0xd000000 is bit 24 with bits 26 and 27. mainBoardName goes to tvDeal.
                if ((dirtyFlags & 0xd000000L) != 0) {
                            if (viewModel != null) {
                                viewModelTotal = viewModel.mainBoardName;
                            }
                            updateRegistration(24, viewModelTotal);


                        if (viewModelTotal != null) {
                            viewModelTotalGet = viewModelTotal.get();
                        }
                }
                // 0xe000000 is bit 25 with bits 26 and 27. tradeAmountText goes to tvTurnover.
                if ((dirtyFlags & 0xe000000L) != 0) {
                            if (viewModel != null) {
                                viewModelVolumeHint = viewModel.tradeAmountText;
                            }
                            updateRegistration(25, viewModelVolumeHint);


                        if (viewModelVolumeHint != null) {
                            viewModelVolumeHintGet = viewModelVolumeHint.get();
                        }
                }
        }
        // 0xa80000000 holds bits 35, 33 and 31, the three selected-color choices, so blueTextColor
        // is read only when some view needs it. In state 2 only bit 31 matches, and one match is
        // enough.
        if ((dirtyFlags & 0xa80000000L) != 0) {
                if (viewModel != null) {
                    viewModelSelectedTextColor = viewModel.blueTextColor;
                }
        }
        // Only state 2 sets bit 29, so the selected triangle drawable is read only then.
        if ((dirtyFlags & 0x20000000L) != 0) {
                if (viewModel != null) {
                    viewModelSelectedDrawable = viewModel.triangleSelectedDrawable;
                }
        }
        // 0x540000000 holds bits 34, 32 and 30, the normal-color choices. Every state sets at
        // least two of them (state 0 sets 30 and 34, state 1 sets 30 and 32), so normalTextColor
        // is read on every state rebind.
        if ((dirtyFlags & 0x540000000L) != 0) {
                if (viewModel != null) {
                    viewModelNormalTextColor = viewModel.normalTextColor;
                }
        }
        // Bit 28 is set for any state except 2.
        if ((dirtyFlags & 0x10000000L) != 0) {
                if (viewModel != null) {
                    viewModelNormalDrawable = viewModel.triangleDrawable;
                }
        }
        // Worked case, state 1: tvHedge takes blueTextColor, tvDeal and tvSubmit take
        // normalTextColor, and tvSubmit takes triangleDrawable. With a null view model the colors
        // stay 0 and the drawable null.
        if ((dirtyFlags & 0xc020000L) != 0) {
                tvSubmitDrawable = viewModelStateGetInt2 ? viewModelSelectedDrawable : viewModelNormalDrawable;
                tvSubmitTextColor = viewModelStateGetInt2 ? viewModelSelectedTextColor : viewModelNormalTextColor;
                tvDealTextColor = viewModelStateGetInt0 ? viewModelSelectedTextColor : viewModelNormalTextColor;
                tvHedgeTextColor = viewModelStateGetInt1 ? viewModelSelectedTextColor : viewModelNormalTextColor;
        }
        if ((dirtyFlags & 0xc008000L) != 0) {
                // TextViewBindingAdapter.setText leaves the view alone when the new text has the
                // same contents, so rewriting on a full pass costs little.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastPrice, viewModelSymbolGet);
        }
        if ((dirtyFlags & 0xc400000L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHigh, viewModelPriceGet);
        }
        if ((dirtyFlags & 0xc001000L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLow, viewModelFirstLineGet);
        }
        if ((dirtyFlags & 0xc000800L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVolume, viewModelOptionFGet);
        }
        if ((dirtyFlags & 0xc000001L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xc200000L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChange, viewModelMarketGet);
        }
        if ((dirtyFlags & 0xe000000L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTurnover, viewModelVolumeHintGet);
        }
        if ((dirtyFlags & 0xc000400L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOpen, viewModelOptionEGet);
        }
        // One source feeds two views, so both are updated under the same bit.
        if ((dirtyFlags & 0xc000040L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvClose, viewModelOptionAGet);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSide, viewModelOptionAGet);
        }
        if ((dirtyFlags & 0xc000080L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, viewModelOptionBGet);
        }
        if ((dirtyFlags & 0xc000002L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnit, viewModelUnitGet);
        }
        if ((dirtyFlags & 0xc002000L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBuy, viewModelBadgeGet);
        }
        // One click command per view: ruleCommand on tvBuy, toggleFlagCommand on tvSell,
        // toggleExpandCommand on tvStop, mainZoneCommand on tvDeal, innovationZoneCommand on
        // tvHedge and extPairsCommand on tvSubmit.
        if ((dirtyFlags & 0xc000000L) != 0) {
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvBuy, viewModelSubtractCommand, false);
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSell, viewModelLpCmd, false);
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvStop, viewModelLpCommand, false);
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvDeal, viewModelMainCmd, false);
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvHedge, viewModelInnovationCmd, false);
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSubmit, viewModelCoinCmd, false);
        }
        if ((dirtyFlags & 0xc000200L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSell, viewModelOptionDGet);
        }
        if ((dirtyFlags & 0xc100000L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRange, viewModelRangeGet);
        }
        if ((dirtyFlags & 0xc000008L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStop, viewModelCaptionGet);
        }
        if ((dirtyFlags & 0xd000000L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeal, viewModelTotalGet);
        }
        // Text for these three views comes from bits 24, 14 and 23, while color and drawable come
        // only from the state bit. A text change therefore leaves the highlight as it was.
        if ((dirtyFlags & 0xc020000L) != 0) {
                    this.tvDeal.setTextColor(tvDealTextColor);
                    this.tvHedge.setTextColor(tvHedgeTextColor);
                    this.tvSubmit.setTextColor(tvSubmitTextColor);
                    // Puts the selected or normal triangle chosen above at the start side of
                    // tvSubmit.
                    androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvSubmit, tvSubmitDrawable);
        }
        if ((dirtyFlags & 0xc004000L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHedge, viewModelNoteGet);
        }
        if ((dirtyFlags & 0xc800000L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubmit, viewModelAmountGet);
        }
        if ((dirtyFlags & 0xc000004L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotal, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0xc040000L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFee, viewModelBuyHintGet);
        }
        if ((dirtyFlags & 0xc080000L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeverage, viewModelSellHintGet);
        }
        if ((dirtyFlags & 0xc000020L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMargin, viewModelLabelGet);
        }
        if ((dirtyFlags & 0xc010000L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProfit, viewModelRateGet);
        }
        if ((dirtyFlags & 0xc000100L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAvailable, viewModelOptionCGet);
        }
        if ((dirtyFlags & 0xc000010L) != 0) {
                // upgradeNeedTitle (bit 4) goes to the text view held by the superclass.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelHintGet);
        }
    }
}
