/*
 * Keeps a contract order form in step with a DrvTransactionViewModel through Android data binding.
 * A change to an observed field, a setViewModel call or an invalidateAll call only records dirty
 * bits and asks for a rebind. executeBindings later takes and clears those bits, reads the
 * matching view-model values again, and adds bits to its local copy that choose colours and icons.
 * It then writes the results into the views. Two inverse listeners send text typed into the two
 * input fields back to the view model, and that text returns through the same dirty bits. After
 * construction, every read and write of mDirtyFlags happens under synchronized(this).
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.TextViewBinding;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds the contract order input layout to a DrvTransactionViewModel. Each pending change is one
 * bit in mDirtyFlags. Bits 0x1 to 0x800 mark the twelve observed view-model fields, in the order
 * of their registration ids 0 to 11. 0x1000 marks a new view model and 0x2000 marks a full
 * invalidation. Higher bits are set only inside executeBindings, to pick which view-model colours
 * and icons get read.
 */
public class OrderInputBinding extends ContractFragmentBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives views that have ids but no binding expressions fixed slots in the array that
     * mapBindings fills, so the constructor can pass them to the superclass with the bound views.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Root ConstraintLayout in slot 0 of the mapped array; this class uses it only to clear its
     * binding tag.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Shows vm.costText2 from slot 13 and is updated when bit 0x10 or either model bit is set.
     */
    @NonNull
    private final TextView mboundView13;
    /**
     * Shows vm.leverageText from slot 3 and is updated when bit 0x1 or either model bit is set.
     */
    @NonNull
    private final TextView mboundView3;
    /**
     * Inverse half of the two-way text binding on inputPrimary: each text change is copied into
     * vm.orderVolumeText. That set fires registration 6, so bit 0x40 writes the same text back
     * into inputPrimary. TextViewBindingAdapter.setText leaves a view alone when its text already
     * matches, so the round trip does not loop.
     */
    private InverseBindingListener inputListenerB = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The model is looked up at event time and not captured, so a watcher attached once
            // keeps writing into whichever model setViewModel installed last.
            String instrumentCount = TextViewBindingAdapter.getTextString(OrderInputBinding.this.inputPrimary);
            DrvTransactionViewModel vm = OrderInputBinding.this.viewModel;
            // viewModel != null && viewModel.orderVolumeText != null
            if ((vm != null ? 1 : 0) != 0) {
                ObservableField<String> maxQtyTextField = vm.orderVolumeText;
                if ((maxQtyTextField == null ? 0 : 1) != 0) {
                    maxQtyTextField.set(instrumentCount);
                }
            }
        }
    };
    /**
     * The same round trip for inputSecondary, writing into vm.priceInputText; the echo comes back
     * through registration 10 and bit 0x400.
     */
    private InverseBindingListener inputListenerC = new InverseBindingListener() {
        @Override
        public void onChange() {
            String priceInputText = TextViewBindingAdapter.getTextString(OrderInputBinding.this.inputSecondary);
            DrvTransactionViewModel vm = OrderInputBinding.this.viewModel;

            // With no model, or a model whose field is null, the typed text is dropped and stays
            // only in the view.
            if ((vm != null ? 1 : 0) != 0) {
                ObservableField<String> priceInputTextObservable = vm.priceInputText;
                if ((priceInputTextObservable == null ? 0 : 1) != 0) {
                    priceInputTextObservable.set(priceInputText);
                }
            }
        }
    };
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x2000, and
     * that bit alone satisfies every group test in executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // No included layouts, so mapBindings maps only this layout's own views.
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slots 20 to 22 come after the bound views in slots 0 to 19, which is why the mapped
        // array needs 23 entries.
        sViewsWithIds.put(R.id.v_line, 20);
        sViewsWithIds.put(R.id.iv_clear, 21);
        sViewsWithIds.put(R.id.iv_calculator, 22);

    }
    public OrderInputBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the inflated tree into a 23-slot view array, then passes it to the private
        // constructor, which casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Handler for registration 4 (vm.costText2). A whole-object change, reported with field id 0,
     * sets bit 0x10 and returns true so the base class requests a rebind. Any other field id
     * returns false and leaves the flags as they were. The handlers below follow the same rule,
     * each with its own bit.
     */
    private boolean onChangeTitleText(ObservableField<String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 6, vm.orderVolumeText, maps to bit 0x40, which rebinds inputPrimary's text.
     */
    private boolean onChangeSubtitleText(ObservableField<String> orderModeTypeobj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 9, vm.ratioIndex, maps to bit 0x200, which redraws the four radio icons.
     */
    private boolean onChangeCountObservable(ObservableInt CountObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 7, vm.closeModeVisible, maps to bit 0x80, which picks labelLeverage's start
     * drawable.
     */
    private boolean onChangeEnabled(ObservableBoolean EnabledObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 10, vm.priceInputText, maps to bit 0x400, which rebinds inputSecondary's text.
     */
    private boolean onChangeHintText(ObservableField<String> HintText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 1, vm.closeType, maps to bit 0x2, which drives the mode-dependent visibility,
     * backgrounds and colours.
     */
    private boolean onChangeQuantity(ObservableInt quantityObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 11, vm.maxSellText, maps to bit 0x800, which sets labelTotal's text.
     */
    private boolean onChangeFooterText(ObservableField<String> FooterText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 3, vm.isLong, maps to bit 0x8, which picks directionLabel's colours.
     */
    private boolean onChangeSelected(ObservableBoolean SelectedObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 8, vm.holdAmountText, maps to bit 0x100, which sets inputPrimary's hint.
     */
    private boolean onChangePriceText(ObservableField<String> PriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 0, vm.leverageText, maps to bit 0x1, which sets the text in slot 3.
     */
    private boolean onChangeAmountText(ObservableField<String> AmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 5, vm.pairLabel, maps to bit 0x20, which sets labelOrder's text.
     */
    private boolean onChangeLabelText(ObservableField<String> LabelText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Registration 2, vm.sideLabel, maps to bit 0x4, which sets directionLabel's text.
     */
    private boolean onChangeInputText(ObservableField<String> InputText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sends a change from the observable registered under localFieldId to the handler that owns
     * its bit; executeBindings assigns the ids 0 to 11 through updateRegistration. Each cast
     * matches the type registered under that id, so a new registration needs its own case with the
     * same type, and the local field count passed to the superclass must grow with it. An unknown
     * id returns false and nothing is rebound.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAmountText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeQuantity((ObservableInt) object, fieldId);
            case 2:
                return onChangeInputText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeSelected((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeLabelText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeSubtitleText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 8:
                return onChangePriceText((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeCountObservable((ObservableInt) object, fieldId);
            case 10:
                return onChangeHintText((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeFooterText((ObservableField<String>) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted. Any other id returns false, which tells the caller this
        // layout does not use that variable. A value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DrvTransactionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies the pending bits and clears them in one locked step. A change that arrives while
        // views are being set records fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The model is read once here, so a setViewModel call during this pass takes effect only
        // on the next pass, through its own 0x1000 bit.
        DrvTransactionViewModel vm = viewModel;
        boolean isLong;
        boolean isDeletable;
        Drawable labelFeeDrawable;
        Drawable labelHintDrawable;
        BindingCommand onConfirmClick;
        BindingCommand onStopLossClick;
        BindingCommand onCancelClick;
        String newestPriceLabel;
        String buyAmountText;
        int labelLeverageVisibility;
        boolean isFirstMode;
        Drawable labelSideBackground;
        Drawable labelUnitDrawable;
        int containerVisibility;
        String directionText;
        BindingCommand onMoreClick;
        String instrumentNameText;
        String maxQtyText;
        String marketPriceType;
        String dealLabel;
        BindingCommand balanceCommand;
        String leverageDisplay;
        String tpslSettingLabel;
        BindingCommand closeCommand;
        String leverageText;
        Drawable labelStatusDrawable;
        int labelAmountVisibility;
        Drawable labelBalanceBackground;
        String costText;
        BindingCommand sideCommand;
        BindingCommand totalCommand;
        String updateLabel;
        String buyLabelText;
        String priceInputText;
        BindingCommand onTakeProfitClick;
        String defaultStatus;
        boolean isSecondMode;

        // 0x3fff covers the twelve field bits plus 0x1000 and 0x2000. If none of them is set, the
        // final else branch gives every local a null, 0 or false default.
        if ((0x3fffL & dirtyFlags) != 0L) {
            // Plain, non-observable model members are read only when the model is replaced or
            // everything is invalidated, so later reassignments of them show up only after one of
            // those events. vm.limitCloseText is read twice and becomes both the secondary input's
            // hint and labelBalance's text.
            if ((dirtyFlags & 0x3000L) != 0L && vm != null) {
                onMoreClick = vm.closeModeBestCommand;
                marketPriceType = vm.marketCloseText;
                onConfirmClick = vm.ratioFullCommand;
                balanceCommand = vm.closeModeLimitCommand;
                onStopLossClick = vm.ratioThreeQuarterCommand;
                leverageDisplay = vm.limitCloseText;
                dealLabel = vm.flashCloseText;
                totalCommand = vm.maxAmountCommand;
                onCancelClick = vm.ratioHalfCommand;
                sideCommand = vm.closeModeMarketCommand;
                defaultStatus = vm.limitCloseText;
                onTakeProfitClick = vm.ratioQuarterCommand;
                newestPriceLabel = vm.newestPriceLabel;
                tpslSettingLabel = vm.priceLabel;
                updateLabel = vm.amountLabel;
                closeCommand = vm.closeCommand;
            } else {
                defaultStatus = null;
                closeCommand = null;
                onTakeProfitClick = null;
                onMoreClick = null;
                sideCommand = null;
                marketPriceType = null;
                dealLabel = null;
                totalCommand = null;
                onConfirmClick = null;
                balanceCommand = null;
                onStopLossClick = null;
                leverageDisplay = null;
                onCancelClick = null;
                newestPriceLabel = null;
                tpslSettingLabel = null;
                updateLabel = null;
            }
            // Each observable block follows one pattern. Its own bit, 0x1000 or 0x2000 causes the
            // field to be read again. updateRegistration then points the listener under that local
            // id at the current field object and drops the old one, or clears it when the model or
            // the field is null.
            if ((dirtyFlags & 0x3001L) != 0L) {
                ObservableField<String> leverageTextField;
                if (vm != null) {
                    leverageTextField = vm.leverageText;
                } else {
                    leverageTextField = null;
                }
                updateRegistration(0, leverageTextField);
                if (leverageTextField != null) {
                    leverageText = leverageTextField.get();
                } else {
                    leverageText = null;
                }
            } else {
                leverageText = null;
            }
            // closeType drives two flags: 0 gives first mode, 1 gives second mode, and any other
            // value gives neither. A null model or field reads as 0, so it behaves as first mode.
            long modeFlags = dirtyFlags & 0x3002L;
            if (modeFlags != 0L) {
                ObservableInt orderModeType;
                if (vm != null) {
                    orderModeType = vm.closeType;
                } else {
                    orderModeType = null;
                }
                updateRegistration(1, orderModeType);
                int orderMode;
                if (orderModeType != null) {
                    orderMode = orderModeType.get();
                } else {
                    orderMode = 0;
                }
                if (orderMode == 1) {
                    isSecondMode = true;
                } else {
                    isSecondMode = false;
                }
                if (orderMode == 0) {
                    isFirstMode = true;
                } else {
                    isFirstMode = false;
                }
                if (modeFlags != 0L) {
                    long flags;
                    long extraFlag;
                    // These extra bits only select which colour members get read further down. For
                    // example, when the second mode is off, bit 0x10000 is set, so
                    // vm.textColorThree is read for labelSide.
                    if (isSecondMode) {
                        flags = dirtyFlags | 0x20000L | 0x800000000L;
                        extraFlag = 2199023255552L;
                    } else {
                        flags = dirtyFlags | 0x10000L | 0x400000000L;
                        extraFlag = 1099511627776L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                // These bits pick labelBalance's colour. In first mode, 0x8000000000 is set and
                // vm.textColorTwo is read; in any other mode, 0x4000000000 is set and
                // vm.textColorThree is read.
                if ((dirtyFlags & 0x3002L) != 0L) {
                    long flags;
                    long extraFlag;
                    if (isFirstMode) {
                        flags = dirtyFlags | 0x8000L | 0x800000L | 0x80000000L;
                        extraFlag = 549755813888L;
                    } else {
                        flags = dirtyFlags | 0x4000L | 0x400000L | 0x40000000L;
                        extraFlag = 274877906944L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                // Worked case: closeType 2 gives neither mode. labelLeverage stays visible,
                // container is hidden and labelAmount is shown. labelSide and labelBalance both
                // get the fill background and textColorThree, and setFontWeight receives false for
                // both.
                labelLeverageVisibility = isSecondMode ? View.GONE : View.VISIBLE;
                labelSideBackground = AppCompatResources.getDrawable(labelSide.getContext(),
                        isSecondMode ? R.drawable.bg_color_primary_light_hover_r4
                        : R.drawable.bg_color_fill_0_r4);
                if (isFirstMode) {
                    containerVisibility = View.VISIBLE;
                } else {
                    containerVisibility = View.GONE;
                }
                if (isFirstMode) {
                    labelAmountVisibility = View.GONE;
                } else {
                    labelAmountVisibility = View.VISIBLE;
                }
                Context balanceContext;
                int balanceBackgroundRes;
                if (isFirstMode) {
                    balanceContext = labelBalance.getContext();
                    balanceBackgroundRes = R.drawable.bg_color_primary_light_hover_r4;
                } else {
                    balanceContext = labelBalance.getContext();
                    balanceBackgroundRes = R.drawable.bg_color_fill_0_r4;
                }
                labelBalanceBackground = AppCompatResources.getDrawable(balanceContext, balanceBackgroundRes);
            } else {
                // These values are only placeholders: each view update below tests the same 0x3002
                // mask, so they are never applied.
                labelBalanceBackground = null;
                containerVisibility = 0;
                isSecondMode = false;
                labelLeverageVisibility = 0;
                isFirstMode = false;
                labelAmountVisibility = 0;
                labelSideBackground = null;
            }
            // vm.sideLabel becomes directionLabel's text, while isLong, handled next, sets that
            // label's colours.
            if ((dirtyFlags & 0x3004L) != 0L) {
                ObservableField<String> directionTextField;
                if (vm != null) {
                    directionTextField = vm.sideLabel;
                } else {
                    directionTextField = null;
                }
                updateRegistration(2, directionTextField);
                if (directionTextField != null) {
                    directionText = directionTextField.get();
                } else {
                    directionText = null;
                }
            } else {
                directionText = null;
            }
            long longFlags = dirtyFlags & 0x3008L;
            if (longFlags != 0L) {
                ObservableBoolean isLongObservable;
                if (vm != null) {
                    isLongObservable = vm.isLong;
                } else {
                    isLongObservable = null;
                }
                updateRegistration(3, isLongObservable);
                if (isLongObservable != null) {
                    isLong = isLongObservable.get();
                } else {
                    isLong = false;
                }
                // When isLong is true, bits 0x80000 and 0x8000000 lead to vm.textColor and
                // vm.backgroundColor being read. When it is false, 0x40000 and 0x4000000 lead to
                // the alt colours instead.
                if (longFlags != 0L) {
                    if (isLong) {
                        dirtyFlags = dirtyFlags | 0x80000L | 0x8000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x40000L | 0x4000000L;
                    }
                }
            } else {
                isLong = false;
            }
            // vm.costText2 goes to the text view in slot 13.
            if ((dirtyFlags & 0x3010L) != 0L) {
                ObservableField<String> costTextField;
                if (vm != null) {
                    costTextField = vm.costText2;
                } else {
                    costTextField = null;
                }
                updateRegistration(4, costTextField);
                if (costTextField != null) {
                    costText = costTextField.get();
                } else {
                    costText = null;
                }
            } else {
                costText = null;
            }
            // vm.pairLabel becomes labelOrder's text.
            if ((dirtyFlags & 0x3020L) != 0L) {
                ObservableField<String> instrumentNameField;
                if (vm != null) {
                    instrumentNameField = vm.pairLabel;
                } else {
                    instrumentNameField = null;
                }
                updateRegistration(5, instrumentNameField);
                if (instrumentNameField != null) {
                    instrumentNameText = instrumentNameField.get();
                } else {
                    instrumentNameText = null;
                }
            } else {
                instrumentNameText = null;
            }
            // The same field is written by inputListenerB, so this block also carries the echo of
            // the user's own typing.
            if ((dirtyFlags & 0x3040L) != 0L) {
                ObservableField<String> maxQtyTextField;
                if (vm != null) {
                    maxQtyTextField = vm.orderVolumeText;
                } else {
                    maxQtyTextField = null;
                }
                updateRegistration(6, maxQtyTextField);
                if (maxQtyTextField != null) {
                    maxQtyText = maxQtyTextField.get();
                } else {
                    maxQtyText = null;
                }
            } else {
                maxQtyText = null;
            }
            long deletableFlags = dirtyFlags & 0x3080L;
            if (deletableFlags != 0L) {
                ObservableBoolean isDeletableObservable;
                if (vm != null) {
                    isDeletableObservable = vm.closeModeVisible;
                } else {
                    isDeletableObservable = null;
                }
                updateRegistration(7, isDeletableObservable);
                if (isDeletableObservable != null) {
                    isDeletable = isDeletableObservable.get();
                } else {
                    isDeletable = false;
                }
                // A deletable item sets 0x2000000000, which reads vm.checkedDrawable. Otherwise the
                // unchecked drawable is loaded below.
                if (deletableFlags != 0L) {
                    if (isDeletable) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
            } else {
                isDeletable = false;
            }
            // vm.holdAmountText is used only as inputPrimary's hint, not as its text.
            if ((dirtyFlags & 0x3100L) != 0L) {
                ObservableField<String> buyAmountTextField;
                if (vm != null) {
                    buyAmountTextField = vm.holdAmountText;
                } else {
                    buyAmountTextField = null;
                }
                updateRegistration(8, buyAmountTextField);
                if (buyAmountTextField != null) {
                    buyAmountText = buyAmountTextField.get();
                } else {
                    buyAmountText = null;
                }
            } else {
                buyAmountText = null;
            }
            // ratioIndex selects one of four radio-style labels. Index 0 selects labelFee, 1
            // labelUnit, 2 labelStatus and 3 labelHint; the selected label gets icon_radio_s and
            // the others get icon_radio_n. A null model reads as 0 and selects labelFee, and a
            // value outside 0 to 3 leaves all four unselected.
            long priceTypeFlags = dirtyFlags & 0x3200L;
            if (priceTypeFlags != 0L) {
                ObservableInt priceTypeIndex;
                if (vm != null) {
                    priceTypeIndex = vm.ratioIndex;
                } else {
                    priceTypeIndex = null;
                }
                updateRegistration(9, priceTypeIndex);
                int priceType;
                if (priceTypeIndex != null) {
                    priceType = priceTypeIndex.get();
                } else {
                    priceType = 0;
                }
                int isPriceType0;
                if (priceType == 0) {
                    isPriceType0 = 1;
                } else {
                    isPriceType0 = 0;
                }
                int isPriceType3;
                if (priceType == 3) {
                    isPriceType3 = 1;
                } else {
                    isPriceType3 = 0;
                }
                int isPriceType1;
                if (priceType == 1) {
                    isPriceType1 = 1;
                } else {
                    isPriceType1 = 0;
                }
                int isPriceType2;
                if (priceType == 2) {
                    isPriceType2 = 1;
                } else {
                    isPriceType2 = 0;
                }
                if (priceTypeFlags != 0L) {
                    dirtyFlags |= isPriceType0 != 0 ? 8589934592L : 4294967296L;
                }
                if ((dirtyFlags & 0x3200L) != 0L) {
                    dirtyFlags |= isPriceType3 != 0 ? 2097152L : 1048576L;
                }
                if ((dirtyFlags & 0x3200L) != 0L) {
                    dirtyFlags |= isPriceType1 != 0 ? 33554432L : 16777216L;
                }
                if ((dirtyFlags & 0x3200L) != 0L) {
                    dirtyFlags |= isPriceType2 != 0 ? 536870912L : 268435456L;
                }
                labelFeeDrawable = isPriceType0 != 0 ? AppCompatResources.getDrawable(labelFee.getContext(), R.drawable.icon_radio_s)
                        : AppCompatResources.getDrawable(labelFee.getContext(), R.drawable.icon_radio_n);
                Context hintContext = labelHint.getContext();
                if (isPriceType3 != 0) {
                    labelHintDrawable = AppCompatResources.getDrawable(hintContext, R.drawable.icon_radio_s);
                } else {
                    labelHintDrawable = AppCompatResources.getDrawable(hintContext, R.drawable.icon_radio_n);
                }
                if (isPriceType1 != 0) {
                    labelUnitDrawable = AppCompatResources.getDrawable(labelUnit.getContext(), R.drawable.icon_radio_s);
                } else {
                    labelUnitDrawable = AppCompatResources.getDrawable(labelUnit.getContext(), R.drawable.icon_radio_n);
                }
                labelStatusDrawable = isPriceType2 != 0 ? AppCompatResources.getDrawable(labelStatus.getContext(), R.drawable.icon_radio_s)
                        : AppCompatResources.getDrawable(labelStatus.getContext(), R.drawable.icon_radio_n);
            } else {
                labelStatusDrawable = null;
                labelUnitDrawable = null;
                labelFeeDrawable = null;
                labelHintDrawable = null;
            }
            // Feeds inputSecondary's text; typing in that field comes back here through
            // inputListenerC and bit 0x400.
            if ((dirtyFlags & 0x3400L) != 0L) {
                ObservableField<String> priceInputTextField;
                if (vm != null) {
                    priceInputTextField = vm.priceInputText;
                } else {
                    priceInputTextField = null;
                }
                updateRegistration(10, priceInputTextField);
                if (priceInputTextField != null) {
                    priceInputText = priceInputTextField.get();
                } else {
                    priceInputText = null;
                }
            } else {
                priceInputText = null;
            }
            // vm.maxSellText becomes labelTotal's text, while labelTotal's click goes to
            // vm.maxAmountCommand, read at the top of this method.
            if ((dirtyFlags & 0x3800L) != 0L) {
                ObservableField<String> buyLabelTextField;
                if (vm != null) {
                    buyLabelTextField = vm.maxSellText;
                } else {
                    buyLabelTextField = null;
                }
                updateRegistration(11, buyLabelTextField);
                if (buyLabelTextField != null) {
                    buyLabelText = buyLabelTextField.get();
                } else {
                    buyLabelText = null;
                }
            } else {
                buyLabelText = null;
            }
        } else {
            // No low bit is dirty, so only defaults are set. No view update below fires either,
            // because each one tests part of 0x3fff.
            onTakeProfitClick = null;
            buyAmountText = null;
            maxQtyText = null;
            defaultStatus = null;
            totalCommand = null;
            leverageDisplay = null;
            tpslSettingLabel = null;
            updateLabel = null;
            onCancelClick = null;
            closeCommand = null;
            isFirstMode = false;
            isSecondMode = false;
            directionText = null;
            instrumentNameText = null;
            labelStatusDrawable = null;
            buyLabelText = null;
            labelLeverageVisibility = 0;
            labelBalanceBackground = null;
            labelAmountVisibility = 0;
            leverageText = null;
            costText = null;
            priceInputText = null;
            onMoreClick = null;
            dealLabel = null;
            sideCommand = null;
            marketPriceType = null;
            balanceCommand = null;
            isLong = false;
            isDeletable = false;
            containerVisibility = 0;
            labelUnitDrawable = null;
            labelFeeDrawable = null;
            labelHintDrawable = null;
            onConfirmClick = null;
            onStopLossClick = null;
            newestPriceLabel = null;
            labelSideBackground = null;
        }
        // Colour and icon members are read only when the bits added above request them. Each test
        // also requires a model, so with vm null they stay 0 or null.
        int altTextColor;
        if ((dirtyFlags & 0x40000L) != 0L && vm != null) {
            altTextColor = vm.secondaryTextColor;
        } else {
            altTextColor = 0;
        }
        Drawable checkedIcon;
        if ((dirtyFlags & 0x2000000000L) != 0L && vm != null) {
            checkedIcon = vm.checkedDrawable;
        } else {
            checkedIcon = null;
        }
        int textColor3;
        // Either 0x10000 (labelSide not in second mode) or 0x4000000000 (labelBalance not in first
        // mode) is enough to read textColorThree once for both labels.
        if ((dirtyFlags & 0x4000010000L) != 0L && vm != null) {
            textColor3 = vm.textColorThree;
        } else {
            textColor3 = 0;
        }
        int fillColor;
        if ((dirtyFlags & 0x8000000L) != 0L && vm != null) {
            fillColor = vm.backgroundColor;
        } else {
            fillColor = 0;
        }
        int textColor0;
        // This is the mirror case: 0x20000 or 0x8000000000 means a selected label needs
        // textColorTwo.
        if ((dirtyFlags & 0x8000020000L) != 0L && vm != null) {
            textColor0 = vm.textColorTwo;
        } else {
            textColor0 = 0;
        }
        int altFillColor;
        if ((dirtyFlags & 0x4000000L) != 0L && vm != null) {
            altFillColor = vm.neutralColor;
        } else {
            altFillColor = 0;
        }
        int textColor;
        if ((dirtyFlags & 0x80000L) != 0L && vm != null) {
            textColor = vm.textColor;
        } else {
            textColor = 0;
        }
        // Example: closeType 1 gives labelSide textColorTwo and labelBalance textColorThree;
        // closeType 0 swaps them, and any other value gives both textColorThree.
        long modeDirty = dirtyFlags & 0x3002L;
        int labelBalanceTextColor;
        int labelSideTextColor;
        if (modeDirty != 0L) {
            labelSideTextColor = isSecondMode ? textColor0 : textColor3;
            labelBalanceTextColor = isFirstMode ? textColor0 : textColor3;
        } else {
            labelBalanceTextColor = 0;
            labelSideTextColor = 0;
        }
        // When isLong is false, the alt colours read above replace textColor and fillColor. When
        // it is true, the values from vm.textColor and vm.backgroundColor stay in place.
        long longDirty = dirtyFlags & 0x3008L;
        if (longDirty != 0L) {
            if (!isLong) {
                textColor = altTextColor;
            }
            if (!isLong) {
                fillColor = altFillColor;
            }
        } else {
            fillColor = 0;
            textColor = 0;
        }
        // In the unchecked state the drawable comes from app resources, not from the model. In the
        // checked state vm.checkedDrawable is used as read and may be null.
        long deletableDirty = dirtyFlags & 0x3080L;
        if (deletableDirty != 0L) {
            if (!isDeletable) {
                checkedIcon = AppCompatResources.getDrawable(labelLeverage.getContext(), R.drawable.ic_drv_check_unchecked);
            }
        } else {
            checkedIcon = null;
        }
        if ((dirtyFlags & 0x3100L) != 0L) {
            inputPrimary.setHint(buyAmountText);
        }
        if ((dirtyFlags & 0x3040L) != 0L) {
            // This writes the text, while the hint was set just above from a different field.
            TextViewBindingAdapter.setText(inputPrimary, maxQtyText);
        }
        // The watchers are attached only on a full invalidation, which the constructor triggers,
        // and not when the model is swapped; they need no reattaching because they look up the
        // model each time they fire.
        if ((0x2000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(inputPrimary, null, null,
                    null, inputListenerB);
            TextViewBindingAdapter.setTextWatcher(inputSecondary, null, null,
                    null, inputListenerC);
        }
        // Applied only on a model swap or a full invalidation, the same condition under which
        // these values were read at the top. This block sets texts, hints and click commands for
        // the close and ratio controls.
        if ((dirtyFlags & 0x3000L) != 0L) {
            inputSecondary.setHint(leverageDisplay);
            ViewAdapter.onClickCommand(iconClose, closeCommand, false);
            TextViewBindingAdapter.setText(labelPrice, tpslSettingLabel);
            TextViewBindingAdapter.setText(labelAmount, updateLabel);
            ViewAdapter.onClickCommand(labelTotal, totalCommand, false);
            ViewAdapter.onClickCommand(labelFee, onTakeProfitClick, false);
            ViewAdapter.onClickCommand(labelHint, onCancelClick, false);
            TextViewBindingAdapter.setText(labelBalance, defaultStatus);
            ViewAdapter.onClickCommand(labelBalance, balanceCommand, false);
            TextViewBindingAdapter.setText(labelSide, marketPriceType);
            ViewAdapter.onClickCommand(labelSide, sideCommand, false);
            TextViewBindingAdapter.setText(labelLeverage, dealLabel);
            ViewAdapter.onClickCommand(labelLeverage, onMoreClick, false);
            TextViewBindingAdapter.setText(labelMargin, newestPriceLabel);
            ViewAdapter.onClickCommand(labelUnit, onStopLossClick, false);
            ViewAdapter.onClickCommand(labelStatus, onConfirmClick, false);
        }
        if ((0x3400L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(inputSecondary, priceInputText);
        }
        if ((0x3010L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(mboundView13, costText);
        }
        if ((dirtyFlags & 0x3001L) != 0L) {
            TextViewBindingAdapter.setText(mboundView3, leverageText);
        }
        // Applies the mode-dependent look to labelAmount, labelBalance, labelSide, labelLeverage
        // and container together, so the five views always change in the same pass.
        if (modeDirty != 0L) {
            labelAmount.setVisibility(labelAmountVisibility);
            ViewBindingAdapter.setBackground(labelBalance, labelBalanceBackground);
            labelBalance.setTextColor(labelBalanceTextColor);
            TextViewBinding.setFontWeight(labelBalance, isFirstMode);
            ViewBindingAdapter.setBackground(labelSide, labelSideBackground);
            labelSide.setTextColor(labelSideTextColor);
            TextViewBinding.setFontWeight(labelSide, isSecondMode);
            labelLeverage.setVisibility(labelLeverageVisibility);
            container.setVisibility(containerVisibility);
        }
        if ((0x3800L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelTotal, buyLabelText);
        }
        if ((dirtyFlags & 0x3200L) != 0L) {
            // All four icons are reset together, so exactly one or none shows icon_radio_s after
            // each pass.
            TextViewBindingAdapter.setDrawableStart(labelFee, labelFeeDrawable);
            TextViewBindingAdapter.setDrawableStart(labelHint, labelHintDrawable);
            TextViewBindingAdapter.setDrawableStart(labelUnit, labelUnitDrawable);
            TextViewBindingAdapter.setDrawableStart(labelStatus, labelStatusDrawable);
        }
        if ((0x3020L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(labelOrder, instrumentNameText);
        }
        // labelLeverage's start drawable is replaced only when closeModeVisible or the model
        // changes.
        if (deletableDirty != 0L) {
            TextViewBindingAdapter.setDrawableStart(labelLeverage, checkedIcon);
        }
        if (longDirty != 0L) {
            // Converters.convertColorToDrawable wraps fillColor in a solid colour drawable; with
            // vm null, both fillColor and textColor are 0.
            ViewBindingAdapter.setBackground(directionLabel, androidx.databinding.adapters.Converters.convertColorToDrawable(fillColor));
            directionLabel.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x3004L) != 0L) {
            TextViewBindingAdapter.setText(directionLabel, directionText);
        }
    }


    public void setViewModel(DrvTransactionViewModel viewModel) {
        // The field is inherited; the inverse listeners and executeBindings read it from there.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1000 makes the next pass read every model-derived value again and re-register
            // all twelve observables on the new model, dropping the old model's fields.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(15);
        // requestRebind schedules executeBindings instead of running it now, so several setters in
        // a row are folded into one pass.
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including bits recorded after the last pass began.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: pending bits can be discarded because 0x2000 alone makes
            // every block read and apply its values again and also reattaches the text watchers.
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }
    // Instantiate a ViewDataBinding with data binding components
    private OrderInputBinding(DataBindingComponent localFieldCount, View container, Object[] mTempBuffer) {
        // Passes 12 as the local field count, one for each registration id 0 to 11, followed by
        // the mapped views; a layout change that moves slots must update these indices.
        super(localFieldCount, container, 12,
                (EditText) mTempBuffer[12], (EditText) mTempBuffer[10], (ImageView) mTempBuffer[22], (ImageView) mTempBuffer[21], (ImageView) mTempBuffer[4], (TextView) mTempBuffer[11], (TextView) mTempBuffer[8], (TextView) mTempBuffer[19], (TextView) mTempBuffer[14], (TextView) mTempBuffer[17], (TextView) mTempBuffer[6], (TextView) mTempBuffer[5], (TextView) mTempBuffer[1], (TextView) mTempBuffer[18], (TextView) mTempBuffer[7], (TextView) mTempBuffer[15], (TextView) mTempBuffer[2], (TextView) mTempBuffer[16], (View) mTempBuffer[20], (FrameLayout) mTempBuffer[9]);
        // Clears the tags that mapBindings matched on, so the bound views carry no leftover
        // binding tags.
        this.inputPrimary.setTag(null);
        this.inputSecondary.setTag(null);
        this.iconClose.setTag(null);
        this.mboundView0 = (ConstraintLayout) mTempBuffer[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (TextView) mTempBuffer[13];
        this.mboundView13.setTag(null);
        this.mboundView3 = (TextView) mTempBuffer[3];
        this.mboundView3.setTag(null);
        this.labelPrice.setTag(null);
        this.labelAmount.setTag(null);
        this.labelTotal.setTag(null);
        this.labelFee.setTag(null);
        this.labelHint.setTag(null);
        this.labelBalance.setTag(null);
        this.labelSide.setTag(null);
        this.labelOrder.setTag(null);
        this.labelLeverage.setTag(null);
        this.labelMargin.setTag(null);
        this.labelUnit.setTag(null);
        this.directionLabel.setTag(null);
        this.labelStatus.setTag(null);
        this.container.setTag(null);
        // Here container is the root-view parameter, which shadows the FrameLayout field used
        // above as this.container; tagging the root lets this binding be found from that view.
        setRootTag(container);
        // Queues the first full bind; the views show no model data until executeBindings runs.
        invalidateAll();
    }
}
