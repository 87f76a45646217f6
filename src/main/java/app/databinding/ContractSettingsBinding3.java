/*
 * Binds a DrvTransactionViewModel to a scroll-view layout of text, image, radio and checkbox
 * views, using the data binding runtime inherited from ContractSettingsBinding2. Setting the model
 * or calling invalidateAll sets bits in mDirtyFlags and requests a rebind. Each observable read
 * from the model is registered under a local id from 0 to 19, and a change to it reaches
 * onFieldChange, which sets that id's bit. executeBindings then takes and clears the bits under a
 * lock and reads only the model fields whose bits are set. It also adds branch bits to its local
 * copy for values that depend on other values, and then writes text, visibility, drawables, colors
 * and click commands only to views whose masks match. Every flag update runs inside
 * synchronized(this), so a bit set during a rebind's snapshot is kept for the next pass.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Holds the ten views that the parent constructor does not receive, plus the dirty bits. The
 * parent receives the other views and owns the viewModel field that setViewModel assigns.
 */
public class ContractSettingsBinding3 extends ContractSettingsBinding2 {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for views that have an id but no binding expression. Slots 31
     * to 34 are filled from this table and passed to the parent constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 31);
        sViewsWithIds.put(R.id.rb_first, 32);
        sViewsWithIds.put(R.id.rb_second, 33);
        sViewsWithIds.put(R.id.rb_third, 34);
    }

    // views
    @NonNull
    private final ScrollView scrollView;
    /**
     * titleText shows vm.valueText and is hidden, together with titleLabel, for the ByUsdt order
     * type.
     */
    @NonNull
    private final TextView titleText;
    /**
     * sideText shows vm.priceLabelA and is GONE when vm.isCrossMargin2 is false.
     */
    @NonNull
    private final TextView sideText;
    /**
     * priceText shows vm.priceLabelB and shares sideText's visibility rule.
     */
    @NonNull
    private final TextView priceText;
    /**
     * amountText shows vm.forceCloseText.
     */
    @NonNull
    private final TextView amountText;
    /**
     * bottomArea gets no text here, only the quote visibility it shares with feeLabel.
     */
    @NonNull
    private final TextView bottomArea;
    /**
     * arrowIcon's drawable follows vm.isGtcOrder, and a click on it runs vm.expandCommand.
     */
    @NonNull
    private final ImageView arrowIcon;
    /**
     * feeText shows vm.valraTiaA, and its text and background colors depend on vm.isBaseMode.
     */
    @NonNull
    private final TextView feeText;
    /**
     * sizeText shows vm.triggerPrice and is visible only when vm.orderTypeIndex is 2 or 3.
     */
    @NonNull
    private final TextView sizeText;
    /**
     * limitText shows vm.sizeLabel.
     */
    @NonNull
    private final TextView limitText;
    /**
     * totalText shows vm.valueLabel.
     */
    @NonNull
    private final TextView totalText;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks root and collects 35 view slots, indices 0 to 34. It finds views by their
     * binding tags and by the ids in sViewsWithIds, and the private constructor below casts each
     * slot to its view type.
     */
    public ContractSettingsBinding3(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    /**
     * The 20 passed to the parent is the number of local observable ids, matching cases 0 to 19 in
     * onFieldChange. Slot 0 is the root ScrollView. Bound views have their tags cleared because
     * mapBindings located them through those tags. setRootTag then links the root to this binding,
     * and invalidateAll schedules the first full bind, replacing the all-ones initial value of
     * mDirtyFlags.
     */
    private ContractSettingsBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 20
                , (android.widget.CheckBox) bindings[28]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[31]
                , (android.widget.RadioGroup) bindings[26]
                , (android.widget.RadioButton) bindings[32]
                , (android.widget.RadioButton) bindings[27]
                , (android.widget.RadioButton) bindings[33]
                , (android.widget.RadioButton) bindings[34]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[12]);
        this.agreeCheckBox.setTag(null);
        this.leftIcon.setTag(null);
        this.leftIcon.setTag(null);
        // Slot 0 is the layout root, so the whole ScrollView is held as a field.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleText = (TextView) bindings[11];
        this.titleText.setTag(null);
        this.sideText = (TextView) bindings[13];
        this.sideText.setTag(null);
        this.priceText = (TextView) bindings[15];
        this.priceText.setTag(null);
        this.amountText = (TextView) bindings[17];
        this.amountText.setTag(null);
        this.bottomArea = (TextView) bindings[19];
        this.bottomArea.setTag(null);
        this.arrowIcon = (ImageView) bindings[24];
        this.arrowIcon.setTag(null);
        this.feeText = (TextView) bindings[3];
        this.feeText.setTag(null);
        this.sizeText = (TextView) bindings[5];
        this.sizeText.setTag(null);
        this.limitText = (TextView) bindings[7];
        this.limitText.setTag(null);
        this.totalText = (TextView) bindings[9];
        this.totalText.setTag(null);
        this.rootLayout.setTag(null);
        this.typeLabel.setTag(null);
        this.titleLabel.setTag(null);
        this.sideLabel.setTag(null);
        this.leverageLabel.setTag(null);
        this.marginLabel.setTag(null);
        this.priceLabel.setTag(null);
        this.liquidationLabel.setTag(null);
        this.feeLabel.setTag(null);
        this.valueLabel.setTag(null);
        this.optionTwo.setTag(null);
        this.timeLabel.setTag(null);
        this.riskLabel.setTag(null);
        this.sizeLabel.setTag(null);
        this.footerLabel.setTag(null);
        this.hintLabel.setTag(null);
        this.statusLabel.setTag(null);
        // Tags the root with this binding so that the binding can later be found again from the
        // view.
        setRootTag(root);
        // Runs last, after every view field is assigned, because the rebind it requests writes to
        // those views.
        invalidateAll();
    }

    /**
     * Sets only bit 0x200000. Every mask in executeBindings contains this bit (for example
     * 0x300001, 0x380102 and 0x3a0000), so this single bit forces every value to be re-read and
     * every view to be rewritten. Assigning instead of OR-ing drops any pending bits, which the
     * full rebind already covers.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set: after setViewModel, invalidateAll or an observable
     * change, and until executeBindings takes the snapshot and clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id changes nothing and returns false. A value of
     * another type makes the cast throw ClassCastException. A null value is passed through and
     * clears the model.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DrvTransactionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model and sets bit 0x100000. Masks such as 0x300000 contain this bit, so the next
     * executeBindings re-reads every field of the new model and re-registers its observables,
     * dropping the listeners on the previous model's observables. Listeners of this binding are
     * then notified with property id 15, and a rebind is requested.
     */
    public void setViewModel(DrvTransactionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Records a change of a registered observable.
     *
     * @return true if any bound flag change, else false
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeTextG((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return onChangeFlagE((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onChangeTextF((ObservableField<String>) object, fieldId);
            }
            case 3: {
                return onChangeFlagC((ObservableBoolean) object, fieldId);
            }
            case 4: {
                return onChangeTextC((ObservableField<String>) object, fieldId);
            }
            case 5: {
                return onChangeFlagD((ObservableBoolean) object, fieldId);
            }
            case 6: {
                return onChangeTextD((ObservableField<String>) object, fieldId);
            }
            case 7: {
                return onChangeModeType((ObservableField<OrderTypeDialog.OrderType>) object, fieldId);
            }
            case 8: {
                return onChangeFlagF((ObservableBoolean) object, fieldId);
            }
            case 9: {
                return onChangeIndex((ObservableInt) object, fieldId);
            }
            case 10: {
                return onChangeFlagI((ObservableBoolean) object, fieldId);
            }
            case 11: {
                return onChangeTextI((ObservableField<String>) object, fieldId);
            }
            case 12: {
                return onChangeFlagB((ObservableBoolean) object, fieldId);
            }
            case 13: {
                return onChangeTextH((ObservableField<String>) object, fieldId);
            }
            case 14: {
                return onChangeTextB((ObservableField<String>) object, fieldId);
            }
            case 15: {
                return onChangeTextE((ObservableField<String>) object, fieldId);
            }
            case 16: {
                return onChangeTextA((ObservableField<String>) object, fieldId);
            }
            case 17: {
                return onChangeFlagG((ObservableBoolean) object, fieldId);
            }
            case 18: {
                return onChangeFlagA((ObservableBoolean) object, fieldId);
            }
            case 19: {
                return onChangeFlagH((ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Every handler follows this shape: only fieldId 0 sets the bit and returns true, and any
     * other property id returns false without marking anything. This one sets 0x1, which guards
     * the text of feeText.
     */
    private boolean onChangeTextG(ObservableField<String> LevelName1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 tracks vm.isAllowDepthTrade. It appears in mask 0x380102, which drives the quote
     * visibility of bottomArea and feeLabel.
     */
    private boolean onChangeFlagE(ObservableBoolean IsAllowDepthTrade1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTextF(ObservableField<String> LocalCurrency1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagC(ObservableBoolean ShowInsuranceLayout1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 refreshes limitText from vm.sizeLabel.
     */
    private boolean onChangeTextC(ObservableField<String> Inversterest1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagD(ObservableBoolean IsShowListOne1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTextD(ObservableField<String> InputQuantityUSDT1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModeType(ObservableField<OrderTypeDialog.OrderType> ModeType1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 tracks vm.isQuoteModeShowUsdt. That observable is registered only while trading
     * and depth trading are both allowed.
     */
    private boolean onChangeFlagF(ObservableBoolean IsQuoteModeShowUSDT1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 follows vm.orderTypeIndex, which decides the visibility of sizeText and hintLabel.
     */
    private boolean onChangeIndex(ObservableInt SettlemenType1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagI(ObservableBoolean isGtcOrder1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTextI(ObservableField<String> TabOneName1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000 belongs to the second registration of vm.isGtcOrder, under id 12, and guards only
     * the arrowIcon drawable.
     */
    private boolean onChangeFlagB(ObservableBoolean IsShowCloseAll1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTextH(ObservableField<String> Inthour1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTextB(ObservableField<String> available1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTextE(ObservableField<String> lowestTradeAmount1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTextA(ObservableField<String> AssetsName1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20000 (vm.isCrossMargin) is part of 0x3a0000, the mask for the margin option group.
     */
    private boolean onChangeFlagG(ObservableBoolean crossMode1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagA(ObservableBoolean hasOpenAuth1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80000 appears in the masks 0x380000, 0x3a0000 and 0x380102. A change to
     * vm.isCrossMargin2 therefore refreshes the trading views, the margin option group and the
     * quote views.
     */
    private boolean onChangeFlagH(ObservableBoolean isAllowTrade1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared first, under the lock. A change that arrives during binding
     * then sets a fresh bit and triggers another pass instead of being wiped out at the end.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The model is read once into vm. Every read below handles a null vm by falling back to
        // null, false or 0.
        DrvTransactionViewModel vm = viewModel;
        String headerLabel;
        boolean crossMode;
        String sideLabel;
        String gtcHint;
        String localCurrencyValue;
        String inputQuantityUsdtValue;
        String availableValue;
        boolean allowTrade;
        String timeLabel;
        BindingCommand switchCommand;
        String modeLabel;
        String orderTypeLabel;
        String interestValue;
        String lowestTradeAmountValue;
        String assetsNameValue;
        String authTip;
        String riskLabel;
        Drawable arrowDrawable;
        BindingCommand expandCommand;
        String takeLabel;
        int gtcVisibility;
        String settlementLabel;
        int gtcHintVisibility;
        int settlementIsTwo;
        String triggerLabel;
        int settlementType;
        String levelNameValue;
        boolean showListOne;
        String hourValue;
        String expandLabel;
        boolean showInsuranceLayout;
        int authVisibility;
        boolean allowDepthTrade;
        String tabOneNameValue;
        Drawable switchDrawable;
        String confirmLabel;
        ObservableBoolean isAllowTrade;
        String cancelLabel;
        int orderTypeVisibility;
        int allowTradeVisibility;
        // each bit of dirtyFlags marks an observable or an expression branch that needs refreshing
        if ((0x3fffffL & dirtyFlags) != 0L) {
            // Each observable block has the same shape. Its mask is the observable's own bit plus
            // 0x300000 (model or invalidate). It registers the observable under its id even when
            // null, which removes any listener left from before, and then reads the value or falls
            // back to null.
            if ((dirtyFlags & 0x300001L) != 0L) {
                ObservableField<String> levelName;
                if (vm != null) {
                    levelName = vm.valraTiaA;
                } else {
                    levelName = null;
                }
                updateRegistration(0, levelName);
                if (levelName != null) {
                    levelNameValue = levelName.get();
                } else {
                    levelNameValue = null;
                }
            } else {
                levelNameValue = null;
            }
            // Plain model fields, plus two values read with get(), are taken only when the model
            // or invalidate bit is set. The locals later go to views with different names:
            // modeLabel (vm.leverageLabel) goes to the sideLabel view, and sideLabel goes to the
            // sizeLabel view.
            if ((dirtyFlags & 0x300000L) != 0L && vm != null) {
                headerLabel = vm.labelConfirm;
                triggerLabel = vm.stopLossLabel;
                settlementLabel = vm.triggerLabelText;
                expandCommand = vm.expandCommand;
                switchCommand = vm.switchCommand;
                confirmLabel = vm.confirmLabel;
                takeLabel = vm.takeProfitLabel;
                modeLabel = vm.leverageLabel;
                authTip = vm.helpLabelB;
                riskLabel = vm.noRiskLabel;
                timeLabel = vm.amountLabel;
                expandLabel = vm.rulesLabel;
                sideLabel = vm.sideLabel.get();
                orderTypeLabel = vm.orderTypeLabel.get();
                gtcHint = vm.confirmLabelH;
                cancelLabel = vm.cancelLabel;
            } else {
                riskLabel = null;
                cancelLabel = null;
                timeLabel = null;
                expandCommand = null;
                triggerLabel = null;
                settlementLabel = null;
                authTip = null;
                headerLabel = null;
                switchCommand = null;
                confirmLabel = null;
                takeLabel = null;
                modeLabel = null;
                expandLabel = null;
                sideLabel = null;
                orderTypeLabel = null;
                gtcHint = null;
            }
            // Besides reading the value, this block adds a branch bit to the local flags:
            // 0x8000000000000 when depth trading is allowed, 0x4000000000000 when it is not. The
            // true bit is tested later, where allowTrade is re-read.
            long depthTradeDirty = dirtyFlags & 0x380102L;
            if (depthTradeDirty != 0L) {
                ObservableBoolean depthTradeField;
                if (vm != null) {
                    depthTradeField = vm.isAllowDepthTrade;
                } else {
                    depthTradeField = null;
                }
                updateRegistration(1, depthTradeField);
                if (depthTradeField != null) {
                    allowDepthTrade = depthTradeField.get();
                } else {
                    allowDepthTrade = false;
                }
                if (depthTradeDirty != 0L) {
                    dirtyFlags |= allowDepthTrade ? 2251799813685248L : 1125899906842624L;
                }
            } else {
                allowDepthTrade = false;
            }
            if ((dirtyFlags & 0x300004L) != 0L) {
                ObservableField<String> localCurrency;
                if (vm != null) {
                    localCurrency = vm.triggerPrice;
                } else {
                    localCurrency = null;
                }
                updateRegistration(2, localCurrency);
                if (localCurrency != null) {
                    localCurrencyValue = localCurrency.get();
                } else {
                    localCurrencyValue = null;
                }
            } else {
                localCurrencyValue = null;
            }
            // vm.isFokOrder, registered as id 3, decides only whether marginLabel is enabled.
            if ((dirtyFlags & 0x300008L) != 0L) {
                ObservableBoolean insuranceField;
                if (vm != null) {
                    insuranceField = vm.isFokOrder;
                } else {
                    insuranceField = null;
                }
                updateRegistration(3, insuranceField);
                if (insuranceField != null) {
                    showInsuranceLayout = insuranceField.get();
                } else {
                    showInsuranceLayout = false;
                }
            } else {
                showInsuranceLayout = false;
            }
            if ((dirtyFlags & 0x300010L) != 0L) {
                ObservableField<String> interestText;
                if (vm != null) {
                    interestText = vm.sizeLabel;
                } else {
                    interestText = null;
                }
                updateRegistration(4, interestText);
                if (interestText != null) {
                    interestValue = interestText.get();
                } else {
                    interestValue = null;
                }
            } else {
                interestValue = null;
            }
            // When vm.isBaseMode is true, branch bits 0x800000000 and 0x200000000000 select
            // vm.whiteColorWhite for feeText's text and vm.blueTranTextColor for its background.
            // When false, 0x400000000 and 0x100000000000 select vm.textColorTwo and
            // vm.textColorThree. The colors themselves are read after this large block.
            long listOneDirty = dirtyFlags & 0x300020L;
            if (listOneDirty != 0L) {
                ObservableBoolean listOneField;
                if (vm != null) {
                    listOneField = vm.isBaseMode;
                } else {
                    listOneField = null;
                }
                updateRegistration(5, listOneField);
                if (listOneField != null) {
                    showListOne = listOneField.get();
                } else {
                    showListOne = false;
                }
                if (listOneDirty != 0L) {
                    if (showListOne) {
                        dirtyFlags = dirtyFlags | 0x800000000L | 0x200000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400000000L | 0x100000000000L;
                    }
                }
            } else {
                showListOne = false;
            }
            if ((0x300040L & dirtyFlags) != 0L) {
                ObservableField<String> inputQuantityUsdt;
                if (vm != null) {
                    inputQuantityUsdt = vm.priceLabelB;
                } else {
                    inputQuantityUsdt = null;
                }
                updateRegistration(6, inputQuantityUsdt);
                if (inputQuantityUsdt != null) {
                    inputQuantityUsdtValue = inputQuantityUsdt.get();
                } else {
                    inputQuantityUsdtValue = null;
                }
            } else {
                inputQuantityUsdtValue = null;
            }
            // Branch bits 0x2000000000 (ByUsdt) and 0x1000000000 (any other type) record which
            // case was taken. Only orderTypeVisibility is used later.
            long modeTypeDirty = dirtyFlags & 0x300080L;
            if (modeTypeDirty != 0L) {
                ObservableField<OrderTypeDialog.OrderType> modeType;
                if (vm != null) {
                    modeType = vm.amountTypeField;
                } else {
                    modeType = null;
                }
                updateRegistration(7, modeType);
                int byUsdt;
                // Choosing the ByUsdt order type hides titleText and titleLabel (GONE, value
                // 8). Any other type, or a null field, shows them.
                if ((modeType != null ? modeType.get() : null) == OrderTypeDialog.OrderType.ByUsdt) {
                    byUsdt = 1;
                } else {
                    byUsdt = 0;
                }
                if (modeTypeDirty != 0L) {
                    dirtyFlags |= byUsdt != 0 ? 137438953472L : 68719476736L;
                }
                if (byUsdt != 0) {
                    orderTypeVisibility = View.GONE;
                } else {
                    orderTypeVisibility = View.VISIBLE;
                }
            } else {
                orderTypeVisibility = 0;
            }
            // Index 2 sets settlementIsTwo and branch bit 0x2000000000000. Any other value sets
            // 0x1000000000000, which a later step combines with a check for 3. A null field gives
            // index 0.
            long settlementDirty = dirtyFlags & 0x300200L;
            if (settlementDirty != 0L) {
                ObservableInt settlementField;
                if (vm != null) {
                    settlementField = vm.orderTypeIndex;
                } else {
                    settlementField = null;
                }
                updateRegistration(9, settlementField);
                if (settlementField != null) {
                    settlementType = settlementField.get();
                } else {
                    settlementType = 0;
                }
                if (settlementType == 2) {
                    settlementIsTwo = 1;
                } else {
                    settlementIsTwo = 0;
                }
                if (settlementDirty != 0L) {
                    if (settlementIsTwo != 0) {
                        dirtyFlags |= 0x2000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
            } else {
                settlementType = 0;
                settlementIsTwo = 0;
            }
            // vm.isGtcOrder is registered here as id 10. Each case also sets two branch bits,
            // 0x20000000 and 0x800000000000 when true, or 0x10000000 and 0x400000000000 when
            // false.
            long gtcDirty = dirtyFlags & 0x300400L;
            if (gtcDirty != 0L) {
                ObservableBoolean gtcField;
                if (vm != null) {
                    gtcField = vm.isGtcOrder;
                } else {
                    gtcField = null;
                }
                updateRegistration(10, gtcField);
                boolean gtcOrder;
                if (gtcField != null) {
                    gtcOrder = gtcField.get();
                } else {
                    gtcOrder = false;
                }
                if (gtcDirty != 0L) {
                    long flags;
                    long branchFlag;
                    if (gtcOrder) {
                        flags = dirtyFlags | 0x20000000L;
                        branchFlag = 140737488355328L;
                    } else {
                        flags = dirtyFlags | 0x10000000L;
                        branchFlag = 70368744177664L;
                    }
                    dirtyFlags = flags | branchFlag;
                }
                // A GTC order shows agreeCheckBox and uses GONE for liquidationLabel. Any other order
                // turns the checkbox INVISIBLE (value 4), so it keeps its space, and shows the
                // hint.
                if (gtcOrder) {
                    gtcVisibility = View.VISIBLE;
                } else {
                    gtcVisibility = View.INVISIBLE;
                }
                if (gtcOrder) {
                    gtcHintVisibility = View.GONE;
                } else {
                    gtcHintVisibility = View.VISIBLE;
                }
            } else {
                gtcHintVisibility = 0;
                gtcVisibility = 0;
            }
            if ((dirtyFlags & 0x300800L) != 0L) {
                ObservableField<String> tabOneName;
                if (vm != null) {
                    tabOneName = vm.forceCloseText;
                } else {
                    tabOneName = null;
                }
                updateRegistration(11, tabOneName);
                if (tabOneName != null) {
                    tabOneNameValue = tabOneName.get();
                } else {
                    tabOneNameValue = null;
                }
            } else {
                tabOneNameValue = null;
            }
            // Reads vm.isGtcOrder again, as id 12, to choose the arrow: icon_arrow_up when true,
            // icon_arrow_down otherwise. The drawable is resolved through AppCompatResources with
            // arrowIcon's context.
            long closeAllDirty = dirtyFlags & 0x301000L;
            if (closeAllDirty != 0L) {
                ObservableBoolean closeAllField;
                if (vm != null) {
                    closeAllField = vm.isGtcOrder;
                } else {
                    closeAllField = null;
                }
                updateRegistration(12, closeAllField);
                boolean closeAll;
                if (closeAllField != null) {
                    closeAll = closeAllField.get();
                } else {
                    closeAll = false;
                }
                if (closeAllDirty != 0L) {
                    dirtyFlags |= closeAll ? 2147483648L : 1073741824L;
                }
                Context context;
                int drawableId;
                if (closeAll) {
                    context = arrowIcon.getContext();
                    drawableId = R.drawable.icon_arrow_up;
                } else {
                    context = arrowIcon.getContext();
                    drawableId = R.drawable.icon_arrow_down;
                }
                arrowDrawable = AppCompatResources.getDrawable(context, drawableId);
            } else {
                arrowDrawable = null;
            }
            // vm.valueText, id 13, becomes titleText's text.
            if ((0x302000L & dirtyFlags) != 0L) {
                ObservableField<String> hourText;
                if (vm != null) {
                    hourText = vm.valueText;
                } else {
                    hourText = null;
                }
                updateRegistration(13, hourText);
                if (hourText != null) {
                    hourValue = hourText.get();
                } else {
                    hourValue = null;
                }
            } else {
                hourValue = null;
            }
            if ((dirtyFlags & 0x304000L) != 0L) {
                ObservableField<String> available;
                if (vm != null) {
                    available = vm.valueLabel;
                } else {
                    available = null;
                }
                updateRegistration(14, available);
                if (available != null) {
                    availableValue = available.get();
                } else {
                    availableValue = null;
                }
            } else {
                availableValue = null;
            }
            // vm.priceLabelA, id 15, becomes sideText's text.
            if ((dirtyFlags & 0x308000L) != 0L) {
                ObservableField<String> lowestTradeAmount;
                if (vm != null) {
                    lowestTradeAmount = vm.priceLabelA;
                } else {
                    lowestTradeAmount = null;
                }
                updateRegistration(15, lowestTradeAmount);
                if (lowestTradeAmount != null) {
                    lowestTradeAmountValue = lowestTradeAmount.get();
                } else {
                    lowestTradeAmountValue = null;
                }
            } else {
                lowestTradeAmountValue = null;
            }
            // vm.pairLabel, id 16, is shown in the view named riskLabel.
            if ((dirtyFlags & 0x310000L) != 0L) {
                ObservableField<String> assetsName;
                if (vm != null) {
                    assetsName = vm.pairLabel;
                } else {
                    assetsName = null;
                }
                updateRegistration(16, assetsName);
                if (assetsName != null) {
                    assetsNameValue = assetsName.get();
                } else {
                    assetsNameValue = null;
                }
            } else {
                assetsNameValue = null;
            }
            // Mask 0x3a0000 contains 0x80000, so a change to vm.isCrossMargin2 also re-reads
            // vm.isCrossMargin. The false branch bit 0x40000000000 later lets allowTrade decide
            // whether the margin option group is hidden.
            long crossModeDirty = dirtyFlags & 0x3a0000L;
            if (crossModeDirty != 0L) {
                ObservableBoolean crossModeField;
                if (vm != null) {
                    crossModeField = vm.isCrossMargin;
                } else {
                    crossModeField = null;
                }
                updateRegistration(17, crossModeField);
                if (crossModeField != null) {
                    crossMode = crossModeField.get();
                } else {
                    crossMode = false;
                }
                if (crossModeDirty != 0L) {
                    dirtyFlags |= crossMode ? 8796093022208L : 4398046511104L;
                }
            } else {
                crossMode = false;
            }
            // vm.addMarginFlag, id 18, drives the switch drawable, resolved from leftIcon's
            // context, and the visibility of rootLayout and valueLabel.
            long openAuthDirty = 0x340000L & dirtyFlags;
            if (openAuthDirty != 0L) {
                ObservableBoolean openAuthField;
                if (vm != null) {
                    openAuthField = vm.addMarginFlag;
                } else {
                    openAuthField = null;
                }
                updateRegistration(18, openAuthField);
                boolean openAuth;
                if (openAuthField != null) {
                    openAuth = openAuthField.get();
                } else {
                    openAuth = false;
                }
                if (openAuthDirty != 0L) {
                    long flags;
                    long branchFlag;
                    if (openAuth) {
                        flags = dirtyFlags | 0x800000L;
                        branchFlag = 8589934592L;
                    } else {
                        flags = dirtyFlags | 0x400000L;
                        branchFlag = 4294967296L;
                    }
                    dirtyFlags = flags | branchFlag;
                }
                // The switch icon shows the selected drawable when open auth is on. When it is
                // off, rootLayout and valueLabel are GONE.
                switchDrawable = AppCompatResources.getDrawable(leftIcon.getContext(),
                        openAuth ? R.drawable.icon_p_switch_s
                        : R.drawable.icon_p_switch_n);
                if (!openAuth) {
                    authVisibility = View.GONE;
                } else {
                    authVisibility = View.VISIBLE;
                }
            } else {
                switchDrawable = null;
                authVisibility = 0;
            }
            // isAllowTrade is declared outside this block because the step after the color reads
            // may read and register it again. vm.isCrossMargin2 is the field behind it.
            long allowTradeDirty = dirtyFlags & 0x380000L;
            if (allowTradeDirty != 0L) {
                if (vm != null) {
                    isAllowTrade = vm.isCrossMargin2;
                } else {
                    isAllowTrade = null;
                }
                updateRegistration(19, isAllowTrade);
                if (isAllowTrade != null) {
                    allowTrade = isAllowTrade.get();
                } else {
                    allowTrade = false;
                }
                if (allowTradeDirty != 0L) {
                    dirtyFlags |= allowTrade ? 549755813888L : 274877906944L;
                }
                // When trading is not allowed, sideText, priceText, footerLabel and statusLabel are
                // all GONE.
                allowTradeVisibility = allowTrade ? View.VISIBLE : View.GONE;
            } else {
                allowTrade = false;
                isAllowTrade = null;
                allowTradeVisibility = 0;
            }
        } else {
            // No observable, model or invalidate bit is set, so dirtyFlags has no branch bits
            // either. Every view write below is guarded by one of those bits, so none of them
            // runs.
            cancelLabel = null;
            modeLabel = null;
            confirmLabel = null;
            switchCommand = null;
            expandCommand = null;
            headerLabel = null;
            orderTypeLabel = null;
            switchDrawable = null;
            isAllowTrade = null;
            assetsNameValue = null;
            availableValue = null;
            interestValue = null;
            localCurrencyValue = null;
            levelNameValue = null;
            arrowDrawable = null;
            tabOneNameValue = null;
            inputQuantityUsdtValue = null;
            lowestTradeAmountValue = null;
            hourValue = null;
            triggerLabel = null;
            settlementLabel = null;
            takeLabel = null;
            timeLabel = null;
            riskLabel = null;
            authTip = null;
            expandLabel = null;
            sideLabel = null;
            gtcHint = null;
            gtcVisibility = 0;
            settlementType = 0;
            gtcHintVisibility = 0;
            authVisibility = 0;
            showInsuranceLayout = false;
            allowTradeVisibility = 0;
            orderTypeVisibility = 0;
            allowTrade = false;
            showListOne = false;
            settlementIsTwo = 0;
            allowDepthTrade = false;
            crossMode = false;
        }
        // The feeText colors are read only when their branch bit was set by the isBaseMode block.
        // A null model gives 0.
        int normalTextColor;
        if ((dirtyFlags & 0x400000000L) != 0L && vm != null) {
            normalTextColor = vm.textColorTwo;
        } else {
            normalTextColor = 0;
        }
        int selectedBackgroundColor;
        if ((dirtyFlags & 0x200000000000L) != 0L && vm != null) {
            selectedBackgroundColor = vm.blueTranTextColor;
        } else {
            selectedBackgroundColor = 0;
        }
        int backgroundColor;
        if ((dirtyFlags & 0x100000000000L) != 0L && vm != null) {
            backgroundColor = vm.textColorThree;
        } else {
            backgroundColor = 0;
        }
        int textColor;
        if ((dirtyFlags & 0x800000000L) != 0L && vm != null) {
            textColor = vm.whiteColorWhite;
        } else {
            textColor = 0;
        }
        // Re-reads vm.isCrossMargin2 when depth trading is allowed (0x8000000000000) or cross
        // margin is off (0x40000000000). This keeps allowTrade current even when only bit 0x2 or
        // 0x100 changed and the trading block was skipped. hideMarginOption becomes !allowTrade
        // only in the cross-margin-off case.
        boolean hideMarginOption;
        if ((dirtyFlags & 0x8040000000000L) != 0L) {
            if (vm != null) {
                isAllowTrade = vm.isCrossMargin2;
            }
            updateRegistration(19, isAllowTrade);
            if (isAllowTrade != null) {
                allowTrade = isAllowTrade.get();
            }
            if ((dirtyFlags & 0x380000L) != 0L) {
                dirtyFlags |= allowTrade ? 549755813888L : 274877906944L;
            }
            if ((dirtyFlags & 0x40000000000L) != 0L) {
                hideMarginOption = !allowTrade;
            } else {
                hideMarginOption = false;
            }
        } else {
            hideMarginOption = false;
        }
        // Handles index 3 only. It needs the not-2 branch bit and settlementType equal to 3.
        int showSettlement;
        if ((dirtyFlags & 0x1000000000000L) != 0L && settlementType == 3) {
            showSettlement = 1;
        } else {
            showSettlement = 0;
        }
        // Merges the two color branches. With isBaseMode true, textColor keeps vm.whiteColorWhite
        // and the background takes vm.blueTranTextColor. With false, textColor becomes
        // vm.textColorTwo and backgroundColor keeps vm.textColorThree.
        if ((dirtyFlags & 0x300020L) != 0L) {
            if (!showListOne) {
                textColor = normalTextColor;
            }
            if (showListOne) {
                backgroundColor = selectedBackgroundColor;
            }
        } else {
            textColor = 0;
            backgroundColor = 0;
        }
        // optionGroup is hidden when cross margin is on, or when it is off and isCrossMargin2 is
        // false. Trace: isCrossMargin false with isCrossMargin2 true gives hideMarginOption false
        // and VISIBLE; isCrossMargin true gives GONE whatever the other value is.
        long marginDirty = dirtyFlags & 0x3a0000L;
        int marginOptionVisibility;
        if (marginDirty != 0L) {
            if (crossMode) {
                hideMarginOption = true;
            }
            if (marginDirty != 0L) {
                dirtyFlags |= hideMarginOption ? 134217728L : 67108864L;
            }
            if (hideMarginOption) {
                marginOptionVisibility = View.GONE;
            } else {
                marginOptionVisibility = View.VISIBLE;
            }
        } else {
            marginOptionVisibility = 0;
        }
        // Trace: index 2 sets showSettlement through settlementIsTwo, index 3 sets it through the
        // earlier check, and any other index leaves it 0. sizeText and hintLabel are therefore
        // VISIBLE only for 2 or 3.
        long settlementVisibilityDirty = dirtyFlags & 0x300200L;
        int settlementVisibility;
        if (settlementVisibilityDirty != 0L) {
            if (settlementIsTwo != 0) {
                showSettlement = 1;
            }
            if (settlementVisibilityDirty != 0L) {
                dirtyFlags |= showSettlement != 0 ? 33554432L : 16777216L;
            }
            if (showSettlement == 0) {
                settlementVisibility = View.GONE;
            } else {
                settlementVisibility = View.VISIBLE;
            }
        } else {
            settlementVisibility = 0;
        }
        // From here on, allowTrade is true only when isCrossMargin2 and isAllowDepthTrade are both
        // true. Branch bit 0x20000000000000 is set only in that case and gates the quote read
        // below.
        long depthDirty = dirtyFlags & 0x380102L;
        if (depthDirty != 0L) {
            if (!allowDepthTrade) {
                allowTrade = false;
            }
            if (depthDirty != 0L) {
                dirtyFlags |= allowTrade ? 9007199254740992L : 4503599627370496L;
            }
        } else {
            allowTrade = false;
        }
        int quoteVisibility;
        boolean quoteModeShowUsdt;
        // vm.isQuoteModeShowUsdt is read and registered under id 8 only when that bit is set.
        if ((dirtyFlags & 0x20000000000000L) != 0L) {
            ObservableBoolean quoteField;
            if (vm != null) {
                quoteField = vm.isQuoteModeShowUsdt;
            } else {
                quoteField = null;
            }
            quoteVisibility = View.GONE;
            updateRegistration(8, quoteField);
            if (quoteField != null) {
                quoteModeShowUsdt = quoteField.get();
            } else {
                quoteModeShowUsdt = false;
            }
        } else {
            quoteVisibility = View.GONE;
            quoteModeShowUsdt = false;
        }
        // The quote views become visible only when trading and depth trading are allowed and the
        // quote mode shows USDT. In every other case quoteVisibility stays View.GONE, as set above.
        long quoteDirty = dirtyFlags & 0x380102L;
        if (quoteDirty != 0L) {
            if (!allowTrade) {
                quoteModeShowUsdt = false;
            }
            if (quoteDirty != 0L) {
                dirtyFlags |= quoteModeShowUsdt ? 2199023255552L : 1099511627776L;
            }
            if (quoteModeShowUsdt) {
                quoteVisibility = View.VISIBLE;
            }
        } else {
            quoteVisibility = 0;
        }
        // View writes follow. Each group is written only when a bit its value depends on is set,
        // so views whose inputs did not change are left as they are.
        if ((dirtyFlags & 0x300400L) != 0L) {
            agreeCheckBox.setVisibility(gtcVisibility);
            liquidationLabel.setVisibility(gtcHintVisibility);
        }
        if ((dirtyFlags & 0x3a0000L) != 0L) {
            optionGroup.setVisibility(marginOptionVisibility);
        }
        // leftIcon's drawable, rootLayout and valueLabel all follow vm.addMarginFlag, so they are
        // guarded by that bit's mask 0x340000.
        if ((dirtyFlags & 0x340000L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(leftIcon, switchDrawable);
            rootLayout.setVisibility(authVisibility);
            valueLabel.setVisibility(authVisibility);
        }
        // Static texts and click commands are reapplied only for a new model or invalidateAll.
        // expandCommand is bound to both arrowIcon and priceLabel. this.sideLabel, this.timeLabel
        // and this.riskLabel name the views, because local Strings with the same names hide those
        // fields.
        if ((dirtyFlags & 0x300000L) != 0L) {
            ViewAdapter.onClickCommand(leftIcon, switchCommand, false);
            ViewAdapter.onClickCommand(arrowIcon, expandCommand, false);
            TextViewBindingAdapter.setText(typeLabel, headerLabel);
            TextViewBindingAdapter.setText(titleLabel, orderTypeLabel);
            TextViewBindingAdapter.setText(this.sideLabel, modeLabel);
            TextViewBindingAdapter.setText(leverageLabel, cancelLabel);
            TextViewBindingAdapter.setText(marginLabel, confirmLabel);
            TextViewBindingAdapter.setText(priceLabel, expandLabel);
            ViewAdapter.onClickCommand(priceLabel, expandCommand, false);
            TextViewBindingAdapter.setText(liquidationLabel, gtcHint);
            TextViewBindingAdapter.setText(valueLabel, authTip);
            TextViewBindingAdapter.setText(optionTwo, riskLabel);
            TextViewBindingAdapter.setText(this.timeLabel, timeLabel);
            TextViewBindingAdapter.setText(this.sizeLabel, sideLabel);
            TextViewBindingAdapter.setText(footerLabel, takeLabel);
            TextViewBindingAdapter.setText(hintLabel, settlementLabel);
            TextViewBindingAdapter.setText(statusLabel, triggerLabel);
        }
        if ((0x302000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(titleText, hourValue);
        }
        if ((0x300080L & dirtyFlags) != 0L) {
            // titleText and titleLabel share orderTypeVisibility, so both hide together for
            // ByUsdt.
            titleText.setVisibility(orderTypeVisibility);
            titleLabel.setVisibility(orderTypeVisibility);
        }
        if ((0x308000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(sideText, lowestTradeAmountValue);
        }
        // The four views share one visibility value taken from vm.isCrossMargin2.
        if ((dirtyFlags & 0x380000L) != 0L) {
            sideText.setVisibility(allowTradeVisibility);
            priceText.setVisibility(allowTradeVisibility);
            footerLabel.setVisibility(allowTradeVisibility);
            statusLabel.setVisibility(allowTradeVisibility);
        }
        if ((0x300040L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(priceText, inputQuantityUsdtValue);
        }
        if ((0x300800L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(amountText, tabOneNameValue);
        }
        // bottomArea and feeLabel share quoteVisibility. Mask 0x380102 matches every input of the
        // quote calculation.
        if ((dirtyFlags & 0x380102L) != 0L) {
            bottomArea.setVisibility(quoteVisibility);
            feeLabel.setVisibility(quoteVisibility);
        }
        if ((0x301000L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(arrowIcon, arrowDrawable);
        }
        // The color is converted to a drawable before it is set as the background, then the text
        // color is applied. With a null model both colors are 0.
        if ((dirtyFlags & 0x300020L) != 0L) {
            ViewBindingAdapter.setBackground(feeText, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
            feeText.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x300001L) != 0L) {
            TextViewBindingAdapter.setText(feeText, levelNameValue);
        }
        if ((0x300004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(sizeText, localCurrencyValue);
        }
        // Both views take settlementVisibility from vm.orderTypeIndex.
        if ((dirtyFlags & 0x300200L) != 0L) {
            sizeText.setVisibility(settlementVisibility);
            hintLabel.setVisibility(settlementVisibility);
        }
        if ((0x300010L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(limitText, interestValue);
        }
        if ((0x304000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(totalText, availableValue);
        }
        if ((0x300008L & dirtyFlags) != 0L) {
            // marginLabel is enabled only while showInsuranceLayout is true. A null view model
            // leaves it disabled.
            marginLabel.setEnabled(showInsuranceLayout);
        }
        // The view field riskLabel receives vm.pairLabel. The this qualifier is needed because a
        // local String riskLabel hides the field.
        if ((dirtyFlags & 0x310000L) != 0L) {
            TextViewBindingAdapter.setText(this.riskLabel, assetsNameValue);
        }
    }
}
