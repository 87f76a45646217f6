package com.callalio.bz_futures.contract.viewmodel;

import android.text.TextWatcher;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.view.dialog.AmountTypeDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import picker.PickerView;

/**
 * The view model holds only bindable state and commands, so views read and write these fields
 * directly through data binding rather than through accessors.
 */
@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {

    /**
     * Take-profit and stop-loss each come in three forms (above, below, percentage), plus a plain
     * price trigger. NONE stands for no trigger selected.
     */
    public enum TriggerType {
        NONE,
        TakeProfitTop,
        TakeProfitBelow,
        TakeProfitPercentage,
        StopLossTop,
        StopLossBelow,
        StopLossPercentage,
        Price
    }

    /**
     * ObservableField values start as null until assigned, so bound text must allow for an empty
     * state before the first update.
     */
    public ObservableField<String> expectedFundingRateText;
    public int decimalIndex;
    public ObservableField<String> unitTextOne;
    public ObservableField<String> unitTextTwo;
    public ObservableField<String> unitTextThree;
    public ObservableField<String> unitTextFour;
    public ObservableField<String> unitTextFive;
    public ObservableField<String> unitTextSix;
    public ObservableField<String> unitTextSeven;
    public ObservableField<String> unitTextEight;
    public ObservableField<String> unitTextNine;
    public ObservableField<String> unitTextTen;
    public ObservableBoolean isBuySelected;
    public ObservableBoolean isSellSelected;
    public ObservableBoolean isTriggerPriceOpen;
    public ObservableBoolean isPlanOrderOpen;
    public ObservableBoolean triggerPriceInput;
    public ObservableBoolean isSecondLabelOpen;
    public ObservableField<String> buttonText;
    public BindingCommand greaterThanCommand;
    public BindingCommand priceIncreaseCommand;
    public BindingCommand priceDecreaseCommand;
    public BindingCommand orderTypeCommand;
    public BindingCommand limitOrderCommand;
    public BindingCommand marketOrderCommand;
    public BindingCommand takeProfitSelectCommand;
    public BindingCommand stopLossSelectCommand;
    public BindingCommand takeProfitStopLossSelectCommand;
    public BindingCommand toggleTriggerPriceCommand;
    public BindingCommand togglePlanOrderCommand;
    public BindingCommand plusCommand;
    public BindingCommand minusCommand;
    public BindingCommand marginTypeCommand;
    public BindingCommand isolatedMarginPickerCommand;
    public double fundingRate;
    public double expectedReturnRate;
    private double marginBalance;
    public double contractSize;
    public long lastRefreshTime2;
    public ObservableBoolean isPositionMode;
    /**
     * These colors are final, so every constructor must assign them exactly once. They cannot be
     * changed after construction.
     */
    private final int riseColor;
    private final int fallColor;
    private final int textColor;
    public ObservableInt positionRatioIndex;
    public ObservableField<String> positionRatioText;
    public ObservableField<String> positionOrderText;
    public ObservableField<String> positionUnitText;
    public ObservableField<String> contractCountText;
    public ObservableBoolean isCrossMarginPosition;
    public ObservableInt leverageIndex;
    public ObservableBoolean showLeverageDialog;
    public ObservableInt unitIndex;
    public ObservableBoolean showMarkPrice;
    public ObservableField<String> waveShortText;
    public ObservableBoolean isRefreshCountdown;
    public BindingCommand countdownKlineCommand;
    public BindingCommand adjustMarginCommand;
    public BindingCommand leverageClickCommand;
    public BindingCommand closeDialogCommand;
    public BindingCommand goDeliveryCommand;
    public BindingCommand placeOrderCommand;
    public BindingCommand profitCalculatorCommand;
    public BindingCommand crossMarginCommand;
    public BindingCommand isolatedMarginCommand;
    public BindingCommand modifyMarginTypeCommand;
    public BindingCommand confirmMarginAdjustCommand;
    public BindingCommand cancelMarginAdjustCommand;
    public ObservableBoolean isMarginAdjustVisible;
    public BindingCommand openPositionCommand;
    public BindingCommand closePositionCommand;
    public BindingCommand toggleSwitchCommand;
    public ObservableBoolean isSwitchEnabled;
    public ObservableInt ratioIndex;
    public ObservableField<String> orderVolumeText;
    public ObservableField<String> priceInputText;
    public ObservableField<String> marketPriceText;
    public BindingCommand ratioQuarterCommand;
    public BindingCommand ratioHalfCommand;
    public BindingCommand ratioThreeQuarterCommand;
    public BindingCommand ratioFullCommand;
    /**
     * The array is private, so outside code cannot change the ratio values directly.
     */
    private float[] ratioArray;
    public ObservableField<String> entryPriceText;
    public ObservableField<String> exitPriceText;
    public ObservableField<String> quantityText;
    public ObservableField<String> leverageText;
    public ObservableField<String> marginText;
    public ObservableField<String> profitText;
    public ObservableField<String> closePriceText;
    public ObservableField<String> costText2;
    public ObservableField<String> profitRateText;
    public ObservableField<String> liquidationPriceText;
    public ObservableBoolean hasAvailableData;
    public boolean spOfferFlag;
    public ObservableField<String> currencyName;
    public ObservableField<String> currencyUnit2;
    public ObservableField<String> equityText2;
    public ObservableField<String> equityDisplay;
    public ObservableField<String> frozenDisplay;
    public ObservableField<String> unrealizedDisplay;
    public ObservableBoolean isPnlNegative;
    public ObservableField<String> marginRatioDisplay;
    public ObservableBoolean showTransferDialog;
    public BindingCommand transferToContractCommand;
    public BindingCommand transferToSpotCommand;
    public ObservableBoolean isCrossMargin;
    public ObservableBoolean isConfirmEnabled;
    public ObservableBoolean isLevelSwitchable;
    public ObservableField<String> longLeverageText;
    public ObservableField<String> shortLeverageText;
    public ObservableField<String> bothLeverageText;
    public ObservableField<String> balanceText;
    public ObservableField<String> occupiedText;
    public ObservableField<String> limitText;
    public ObservableField<String> cautionLimitText;
    public ObservableField<String> valueText;
    public ObservableField<String> conditionField;
    public ObservableField<String> orderPriceValueText;
    public ObservableField<String> triggerPriceValueText;
    public ObservableBoolean isCrossMarginFlag;
    public ObservableField<String> marginAmountText;
    /**
     * This is an ObservableField of Integer rather than an ObservableInt, so it can hold null as
     * well as a value. Readers must not unbox it without checking.
     */
    public ObservableField<Integer> adjustMarginType;
    /**
     * An ObservableInt cannot be null and reads as 0 until set, so 0 cannot be told apart from
     * "never set".
     */
    public ObservableInt adjustMarginValue;
    public ObservableField<String> adjustBalanceText;
    public ObservableField<String> adjustOccupiedText;
    public ObservableField<String> adjustPositionText;
    public ObservableField<String> adjustMarginRatioText;
    public ObservableField<String> symbolText2;
    public ObservableField<String> maxBuyText;
    public ObservableField<String> maxSellText;
    public BindingCommand positionDirectionCommand;
    public BindingCommand reduceTabCommand;
    public BindingCommand addTabCommand;
    public BindingCommand maxAmountCommand;
    public BindingCommand adjustConfirmCommand;
    public BindingCommand adjustCancelCommand;
    public ObservableBoolean isReduceMode;
    public BindingCommand marginModeTabCommand;
    public BindingCommand percentModeTabCommand;
    public BindingCommand adjustSliderTabCommand;
    public BindingCommand adjustDialogCloseCommand;
    public BindingCommand topConfirmCommand;
    public BindingCommand positionSwitchResetCommand;
    public BindingCommand adjustInputChangedCommand;
    public BindingCommand percentItemClickCommand;
    public BindingCommand percentIncreaseCommand;
    public BindingCommand percentDecreaseCommand;
    public BindingCommand percentTopConfirmCommand;
    public BindingCommand resetPercentModeCommand;
    public TextWatcher textWatcher;
    public ObservableField<String> balanceUnitText;
    public ObservableBoolean isBalanceUnitVisible;
    public ObservableField<String> occupiedUnitText;
    public ObservableField<String> cautionLimitUnitText;
    public ObservableBoolean showCautionLimit;
    public ObservableBoolean showOccupied;
    public ObservableBoolean showOrderPriceValue;
    public ObservableBoolean showTriggerPriceValue;
    public ObservableBoolean showMarginRatio;
    public ObservableBoolean showBalance;
    public ObservableBoolean noPosition;
    public ObservableBoolean isolatedNoPosition;
    public BindingCommand switchViewCommand;
    public BindingCommand adjustIsolatedMarginCommand;
    public BindingCommand adjustCrossMarginCommand;
    public ObservableBoolean isolateEnabled;
    public ObservableBoolean isCountEnabled;
    public ObservableBoolean isPerpetual;
    public ObservableBoolean isFormReset;
    public ObservableField<String> percentText;
    public ObservableField<String> percentSymbolText;
    public boolean isScrolling;
    /**
     * This is a boxed Integer that may be null, unlike the ObservableInt index fields, which
     * default to 0.
     */
    public ObservableField<Integer> positionIndex;
    public PickerView.OnSelectListener positionSelectListener;
    public PickerView.OnChangeListener positionChangeListener;
    public ObservableBoolean isExpanded;
    /**
     * amountTypeField is the bindable copy of the amount mode, while contractType is a plain
     * field. Updating one does not update the other.
     */
    public ObservableField<AmountTypeDialog.AmountMode> amountTypeField;
    public AmountTypeDialog.AmountMode contractType;
    public BindingCommand resetTakeProfitStopLossCommand;
    /**
     * The long and short limits are kept separately and are private, so each direction's ceiling
     * is read only inside this class.
     */
    private double longMaxCost;
    private double shortMaxCost;
    public ObservableBoolean showCaution;
    public ObservableField<String> cautionContentText;
    public ObservableBoolean isOrderTimeout;
    public BindingCommand isolatedSecondInputCommand;
    public ObservableBoolean isOpenPosition;
    public ObservableBoolean isTriggerPriceReset;
    public BindingCommand stopLossDirectionCommand;
    public ObservableField<String> takeProfitLabel2;
    public ObservableField<String> takeProfitValue;
    public ObservableField<String> stopLossLabel2;
    public ObservableField<String> stopLossValue2;
    public ObservableBoolean isReduceOnly;
    public ObservableBoolean hasTakeProfit;
    public ObservableBoolean hasStopLoss;
    /**
     * Unlike the raw BindingCommand fields, these commands are typed to Void, so they take no
     * argument from the view.
     */
    public BindingCommand<Void> confirmCommand;
    public BindingCommand<Void> cancelCommand;
    public ObservableBoolean showPriceError;
    public ObservableBoolean showTriggerError;
    public ObservableField<String> triggerErrorText;
    public ObservableField<String> priceErrorText;
    public ObservableBoolean validationFailed;
    /**
     * Observers of this field receive TriggerType values. NONE is available to signal that no
     * trigger applies.
     */
    public MutableLiveData<TriggerType> triggerEvent;
    public BindingCommand<Void> openTriggerCommand;
    public BindingCommand<Void> closeTriggerCommand;
    /**
     * These plain booleans are not observable, so changing them does not notify bound views.
     */
    public boolean showCountdown;
    public boolean isCountdownRunning;
    public ObservableBoolean isTriggerEnabled;
    public ObservableBoolean isAutoClose;
    public ObservableBoolean isStopLossEnabled;
    public ObservableField<String> triggerText2;
    public ObservableBoolean isDropdownOpen;
    public ObservableBoolean isConfirmShown;
    public BindingCommand crossModeCommand;
    public BindingCommand isolatedModeCommand;
    public BindingCommand oneWayModeCommand;
    public BindingCommand hedgeModeCommand;
    public ObservableBoolean isPositionModeChanged;
    public BindingCommand marginModeDialogCommand;
    public ObservableBoolean isMarginModeEnabled;
    public ObservableBoolean isLongSelected;
    public ObservableBoolean isShortSelected;
    public ObservableBoolean isBothSelected;
    public BindingCommand longSelectCommand;
    public BindingCommand shortSelectCommand;
    public ObservableBoolean showPositionModeDialog;
    public BindingCommand positionModeConfirmCommand;
    /**
     * The hedge and one-way flags are independent ObservableBooleans. Nothing in their
     * declarations keeps them mutually exclusive, so any code that sets one must also update the
     * other.
     */
    public ObservableBoolean isHedgeMode;
    public ObservableBoolean isOneWayMode;
}
