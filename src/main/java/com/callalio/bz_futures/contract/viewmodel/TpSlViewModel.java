/*
 * Backs a take-profit and stop-loss form for one contract position that has separate long and
 * short sides, exposing data-binding observables and commands for the price-type picker, the
 * market or limit order selectors, clearing and confirming. setup formats riskHintText from a
 * template that only loadStrings loads, so loadStrings has to come first for that hint to get its
 * text. setup then stores leverage, entry price, quantities and market data, and restores the last
 * confirmed form from savedForm. Input flows from refreshTakeProfitWith and refreshStopLossWith
 * into applyComputedValue, which asks ContractCalc for a target price from a ratio or amount, or
 * for a ratio or amount from a price. updateProfitPreview and updateLossPreview turn the stored
 * prices into highlighted PnL summaries. confirmCommand checks the form in a fixed order, reports
 * the first problem through tipMessage and tipTypeEvent, and on success snapshots the form into
 * savedForm.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import contract.calc.ContractCalc;
import app.resource.LangManager;
import app.storage.SpUtils;
import theme.ThemeUtils;

public class TpSlViewModel {

    /**
     * loadStrings replaces this field, lastPriceText and markPriceText with the transaction view
     * model's own objects, so all three then share state with it; markPriceText supplies the
     * reference price in confirmCommand when ruleMode is not 0.
     */
    public ObservableField<String> limitPriceField = new ObservableField<>("");
    public ObservableField<String> lastPriceText = new ObservableField<>("");
    public ObservableField<String> markPriceText = new ObservableField<>("");
    public ObservableBoolean isLong = new ObservableBoolean(true);

    public ObservableField<String> takeProfitPriceInput = new ObservableField<>("");
    public ObservableField<String> takeProfitPrice = new ObservableField<>("");
    public ObservableField<String> takeProfitComputedRatio = new ObservableField<>("");
    public ObservableField<String> takeProfitRatio = new ObservableField<>("");
    /**
     * The three selectPriceType commands set price type codes 1, 2 and 3, each paired with a label
     * in takeProfitPriceInput; 3 is the start value and the one loadStrings applies.
     */
    public ObservableInt takeProfitPriceType = new ObservableInt(3);
    public ObservableField<String> takeProfitOrderTypeText = new ObservableField<>("");
    /**
     * The order selector commands set 1 with the market text and 0 with the limit text; 0 makes
     * confirmCommand require takeProfitRatio and makes the profit preview read its target from
     * that field.
     */
    public ObservableInt takeProfitOrderType = new ObservableInt(1);

    public ObservableField<String> stopLossPriceInput = new ObservableField<>("");
    public ObservableField<String> stopLossPrice = new ObservableField<>("");
    public ObservableField<String> stopLossComputedRatio = new ObservableField<>("");
    public ObservableField<String> stopLossRatio = new ObservableField<>("");
    public ObservableInt stopLossPriceType = new ObservableInt(3);
    public ObservableField<String> stopLossOrderTypeText = new ObservableField<>("");
    public ObservableInt stopLossOrderType = new ObservableInt(1);

    /**
     * One picker serves both take-profit and stop-loss; pickingTakeProfit tells the
     * selectPriceType commands which side receives the choice.
     */
    public ObservableBoolean takeProfitPriceSelectorOpen = new ObservableBoolean(false);
    /**
     * Picker copy of the chosen side's price type, and in pickerPriceValue its label, filled when
     * the picker opens.
     */
    public ObservableInt pickerPriceType = new ObservableInt(3);
    public ObservableField<String> pickerPriceValue = new ObservableField<>("");
    public ObservableField<String> marketPriceHint = new ObservableField<>("");
    public ObservableField<String> limitPriceHint = new ObservableField<>("");

    public ObservableField<String> takeProfitComputedAmount = new ObservableField<>("");
    public ObservableField<String> stopLossComputedAmount = new ObservableField<>("");
    public ObservableField<String> profitSummary = new ObservableField<>("");
    public ObservableBoolean profitSummaryVisible = new ObservableBoolean(false);
    public ObservableField<String> lossSummary = new ObservableField<>("");
    public ObservableBoolean lossSummaryVisible = new ObservableBoolean(false);
    /**
     * Flipped rather than set after each preview rebuild, because ObservableBoolean only notifies
     * when its value changes; flipping makes every rebuild reach observers.
     */
    public ObservableBoolean profitSummaryToggle = new ObservableBoolean(false);
    public ObservableBoolean lossSummaryToggle = new ObservableBoolean(false);

    public BindingCommand switchToLongCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Saving before isLong changes puts the values into the slot of the side being left;
            // the computed prices, ratios and amounts are then blanked because they were derived
            // for the old side, while the entered ratio fields stay.
            saveCurrentForm();
            isLong.set(true);
            takeProfitPrice.set("");
            takeProfitComputedRatio.set("");
            takeProfitComputedAmount.set("");
            stopLossPrice.set("");
            stopLossComputedRatio.set("");
            stopLossComputedAmount.set("");
        }
    });

    public BindingCommand switchToShortCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Mirror of switchToLongCommand for the short side.
            saveCurrentForm();
            isLong.set(false);
            takeProfitPrice.set("");
            takeProfitComputedRatio.set("");
            takeProfitComputedAmount.set("");
            stopLossPrice.set("");
            stopLossComputedRatio.set("");
            stopLossComputedAmount.set("");
        }
    });

    /**
     * True after a confirm passes all checks, false after a confirm with every field empty.
     */
    public ObservableBoolean tpSlApplied = new ObservableBoolean(false);

    /**
     * Flipped as a pulse on each successful confirm so observers are notified even though the
     * value itself carries no meaning.
     */
    public ObservableBoolean confirmToggle = new ObservableBoolean(false);

    /**
     * Formatted PnL text from the latest profit preview; stopLossAmount holds the loss preview's.
     */
    public String takeProfitAmount;
    public String stopLossAmount;
    /**
     * Text for the latest validation failure; it is assigned before tipTypeEvent fires so an
     * observer of that event reads the matching message.
     */
    public String tipMessage;
    public String extraText;

    public String takeProfitLabelText;
    public String stopLossLabelText;
    public String limitPriceOption;
    public String marketPriceLabel;
    public String limitPriceLabel;
    public String takeProfitAmountLabel;
    public String stopLossAmountLabel;
    public String limitOrderText;
    public String marketOrderText;

    public String confirmLabel;
    public String cancelLabel;
    public String profitOptionOne;
    public String profitOptionTwo;
    public String lossOptionOne;
    public String lossOptionTwo;
    public String profitHintText;
    public String lossHintText;
    public String profitPlaceholder;
    public String lossPlaceholder;
    public String marketOrderLabel;

    /**
     * Format templates used by confirmCommand when ruleMode is not 0, each filled with the side's
     * price-type label.
     */
    public String profitHintLong;
    public String lossHintLong;
    public String profitHintShort;
    public String lossHintShort;

    /**
     * Fixed tips used by confirmCommand when ruleMode is 0: profitTitle and profitRemark serve the
     * long side's profit and stop checks, lossRemark and lossTitle the short side's.
     */
    public String profitTitle;
    public String profitRemark;
    public String lossTitle;
    public String lossRemark;
    /**
     * The plain tips fire when a ratio value is set without a price; the limit tips fire when a
     * limit order has a price but no ratio value.
     */
    public String takeProfitTip;
    public String takeProfitLimitTip;
    public String stopLossTip;
    public String stopLossLimitTip;

    /**
     * Null means no form is applied; confirmCommand sets it on success or clears it on an empty
     * form, and setup restores from it when present.
     */
    public TpSlState savedForm;

    // Take-profit / stop-loss form values kept for one position side.
    class TpSlState {
        /**
         * In a new state the type fields are 0; they only gain meaning once saveForm copies the
         * live observables in.
         */
        int takeProfitPriceType;
        int takeProfitOrderType;
        int stopLossPriceType;
        int stopLossOrderType;
        String takeProfitPrice = "";
        String takeProfitRatio = "";
        String stopLossPrice = "";
        String stopLossRatio = "";
        /**
         * Side the snapshot was taken on; setup restores isLong from it.
         */
        boolean isLong;

        public TpSlState(boolean isLong) {
            this.isLong = isLong;
        }
    }

    /**
     * Per-side slots written by saveCurrentForm on every side switch and on a successful confirm.
     */
    private TpSlState longState = new TpSlState(true);
    private TpSlState shortState = new TpSlState(false);

    public ObservableBoolean isCopyMode = new ObservableBoolean(true);
    /**
     * Set in setup and read by both previews for the multiplier, decimals, currency and inverse
     * check, so the previews depend on setup having run.
     */
    private MarketBean marketBean;
    public int contractType;
    /**
     * Taken from setup's isLimitNewRule; 0 makes confirm compare targets with the entry price, any
     * other value with the mark price.
     */
    private int ruleMode = 0;
    private int longLeverage;
    private int shortLeverage;
    /**
     * Comes from setup and is replaced by onEntryPriceChanged; the previews and ContractCalc use
     * it as the open price.
     */
    private double entryPrice;
    /**
     * Taken from setup's isCopy argument and passed on to ContractCalc.calcReturnRate.
     */
    private boolean isCoinMargined;
    /**
     * Set in setup from instrumentContractValue; the refresh methods multiply volume by it.
     */
    private double contractFaceValue = 1.0;

    /**
     * The clear commands blank the entered and computed values of one side but keep its price type
     * and order type.
     */
    public BindingCommand<Void> clearTakeProfitCommand = new BindingCommand<>(() -> clearTakeProfitInputs());
    public BindingCommand<Void> clearStopLossCommand = new BindingCommand<>(() -> clearStopLossInputs());

    /**
     * Flipped each time a popup or section opens so observers get a notification on every open.
     */
    public ObservableBoolean popupToggle = new ObservableBoolean(true);
    public ObservableBoolean expandedToggle = new ObservableBoolean(false);
    /**
     * Flips both the popup pulse and expandedToggle in one click.
     */
    public BindingCommand toggleExpandedCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            popupToggle.set(!popupToggle.get());
            expandedToggle.set(!expandedToggle.get());
        }
    });

    /**
     * Bound where a click must run an action that does nothing.
     */
    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    /**
     * True while the shared picker edits take-profit, false while it edits stop-loss.
     */
    public ObservableBoolean pickingTakeProfit = new ObservableBoolean(true);

    public BindingCommand openTakeProfitPickerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The picker starts from this side's current type and label, so reopening it shows the
            // present choice.
            pickingTakeProfit.set(true);
            pickerPriceType.set(takeProfitPriceType.get());
            pickerPriceValue.set(takeProfitPriceInput.get());
            takeProfitPriceSelectorOpen.set(true);
            popupToggle.set(!popupToggle.get());
        }
    });

    public BindingCommand toggleTakeProfitOrderCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens or closes the take-profit order dropdown and pulses popupToggle.
            takeProfitOrderSelectorOpen.set(!takeProfitOrderSelectorOpen.get());
            popupToggle.set(!popupToggle.get());
        }
    });

    public BindingCommand openStopLossPickerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The same picker as openTakeProfitPickerCommand, pointed at stop-loss by clearing
            // pickingTakeProfit.
            pickingTakeProfit.set(false);
            pickerPriceType.set(stopLossPriceType.get());
            pickerPriceValue.set(stopLossPriceInput.get());
            takeProfitPriceSelectorOpen.set(true);
            popupToggle.set(!popupToggle.get());
        }
    });

    public BindingCommand toggleStopLossOrderCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            stopLossOrderSelectorOpen.set(!stopLossOrderSelectorOpen.get());
            popupToggle.set(!popupToggle.get());
        }
    });

    public ObservableBoolean tpSlEnabledFlag = new ObservableBoolean(false);

    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Checks run in a fixed order and stop at the first failure. For example, a long form
            // with an empty take-profit price and a ratio value fails early with the TakeProfit
            // tip, while one with take-profit 90 against a reference of 100 passes the early
            // checks and fails at the long profit check.
            String tp = takeProfitPrice.get();
            String tpRatio = takeProfitRatio.get();
            String sl = stopLossPrice.get();
            String slRatio = stopLossRatio.get();
            // With a limit order (type 0), a price also needs its second value in takeProfitRatio.
            if (!TextUtils.isEmpty(tp) && TextUtils.isEmpty(tpRatio) && takeProfitOrderType.get() == 0) {
                tipMessage = takeProfitLimitTip;
                tipTypeEvent.setValue(DrvPositionTpslViewModel.TpslTipType.LimitProfit);
                return;
            }
            if (!TextUtils.isEmpty(sl) && TextUtils.isEmpty(slRatio) && stopLossOrderType.get() == 0) {
                tipMessage = stopLossLimitTip;
                tipTypeEvent.setValue(DrvPositionTpslViewModel.TpslTipType.LimitLoss);
                return;
            }
            // A ratio value without a price is rejected for either side.
            if (TextUtils.isEmpty(tp) && !TextUtils.isEmpty(tpRatio)) {
                tipMessage = takeProfitTip;
                tipTypeEvent.setValue(DrvPositionTpslViewModel.TpslTipType.TakeProfit);
                return;
            }
            if (TextUtils.isEmpty(sl) && !TextUtils.isEmpty(slRatio)) {
                tipMessage = stopLossTip;
                tipTypeEvent.setValue(DrvPositionTpslViewModel.TpslTipType.StopLoss);
                return;
            }
            // An entirely empty form counts as removing TP/SL: the snapshot is dropped,
            // tpSlApplied is cleared, expandedToggle is flipped, and no further checks run.
            if (TextUtils.isEmpty(tp) && TextUtils.isEmpty(tpRatio) && TextUtils.isEmpty(sl) && TextUtils.isEmpty(slRatio)) {
                savedForm = null;
                tpSlApplied.set(false);
                expandedToggle.set(!expandedToggle.get());
                return;
            }
            // By default the reference is the approximated mark price; rule mode 0 replaces it
            // below.
            String refPrice = NumberFormatUtils.approximateValue(markPriceText.get());
            // An entered price that parses to zero gets the same tip text on either side; only the
            // tip type differs.
            if (!TextUtils.isEmpty(tp) && DigitalAmountFormatter.parseDecimal(tp) == 0) {
                tipMessage = LangManager.getString2(R.string.Web_0203_C07);
                tipTypeEvent.setValue(DrvPositionTpslViewModel.TpslTipType.TakeProfit);
                return;
            }
            if (!TextUtils.isEmpty(sl) && DigitalAmountFormatter.parseDecimal(sl) == 0) {
                tipMessage = LangManager.getString2(R.string.Web_0203_C07);
                tipTypeEvent.setValue(DrvPositionTpslViewModel.TpslTipType.StopLoss);
                return;
            }
            String longProfitTip;
            String longStopTip;
            String shortStopTip;
            String shortProfitTip;
            // Rule mode 0 validates against the entry price, otherwise against the mark price.
            if (ruleMode == 0) {
                refPrice = NumberFormatUtils.approximateValue(entryPrice + "");
                longProfitTip = profitTitle;
                longStopTip = profitRemark;
                shortStopTip = lossTitle;
                shortProfitTip = lossRemark;
            } else {
                // The templates are filled with the side's price-type label so the tip names the
                // price the target was compared with.
                longProfitTip = LangManager.format(profitHintLong, takeProfitPriceInput.get());
                longStopTip = LangManager.format(lossHintLong, stopLossPriceInput.get());
                shortStopTip = LangManager.format(lossHintShort, stopLossPriceInput.get());
                shortProfitTip = LangManager.format(profitHintShort, takeProfitPriceInput.get());
            }
            // A long take-profit must not be below the reference and a long stop-loss must not be
            // above it; the short side reverses both. With reference 100, a long tp of 95 fails, a
            // short tp of 95 passes and a short sl of 95 fails. Because the comparisons are
            // strict, a price equal to the reference passes on every side.
            if (isLong.get()) {
                if (!TextUtils.isEmpty(tp) && DigitalAmountFormatter.parseDecimal(tp) < DigitalAmountFormatter.parseDecimal(refPrice)) {
                    tipMessage = longProfitTip;
                    tipTypeEvent.setValue(DrvPositionTpslViewModel.TpslTipType.TakeProfit);
                    return;
                }
                if (!TextUtils.isEmpty(sl) && DigitalAmountFormatter.parseDecimal(sl) > DigitalAmountFormatter.parseDecimal(refPrice)) {
                    tipMessage = longStopTip;
                    tipTypeEvent.setValue(DrvPositionTpslViewModel.TpslTipType.StopLoss);
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(tp) && DigitalAmountFormatter.parseDecimal(tp) > DigitalAmountFormatter.parseDecimal(refPrice)) {
                    tipMessage = shortProfitTip;
                    tipTypeEvent.setValue(DrvPositionTpslViewModel.TpslTipType.TakeProfit);
                    return;
                }
                if (!TextUtils.isEmpty(sl) && DigitalAmountFormatter.parseDecimal(sl) < DigitalAmountFormatter.parseDecimal(refPrice)) {
                    tipMessage = shortStopTip;
                    tipTypeEvent.setValue(DrvPositionTpslViewModel.TpslTipType.StopLoss);
                    return;
                }
            }
            // The form is stored into the slot for the current side, and savedForm takes its own
            // copy of it, so later saves for the same side do not change what setup() restores.
            saveCurrentForm();
            savedForm = new TpSlState(isLong.get());
            saveForm(savedForm);
            // tpSlApplied marks that a form is saved, and confirmToggle is flipped as the
            // confirmation pulse.
            tpSlApplied.set(true);
            confirmToggle.set(!confirmToggle.get());
        }
    });

    private void loadSummaryLabels(Context context) {
        // Only riskTemplateA is read in the shown code, by setup for riskHintText.
        riskTemplateA = context.getString(R.string.digi_app_exchange_tpsl_0826A);
        riskTemplateC = context.getString(R.string.digi_app_exchange_tpsl_0826C);
    }

    private void clearTakeProfitInputs() {
        // The price type and order type are kept; only entered and computed values are blanked.
        takeProfitPrice.set("");
        takeProfitComputedRatio.set("");
        takeProfitRatio.set("");
        takeProfitComputedAmount.set("");
    }

    private void clearStopLossInputs() {
        stopLossPrice.set("");
        stopLossComputedRatio.set("");
        stopLossRatio.set("");
        stopLossComputedAmount.set("");
    }

    private void saveCurrentForm() {
        // Chooses the slot by the current isLong, so it has to run before isLong changes if it is
        // to store the side being left.
        saveForm(isLong.get() ? longState : shortState);
    }

    private void saveForm(TpSlState target) {
        // Copies only entered values and types; computed ratios and amounts are not part of the
        // snapshot.
        target.takeProfitPriceType = takeProfitPriceType.get();
        target.takeProfitPrice = takeProfitPrice.get();
        target.takeProfitOrderType = takeProfitOrderType.get();
        target.takeProfitRatio = takeProfitRatio.get();
        target.stopLossPriceType = stopLossPriceType.get();
        target.stopLossPrice = stopLossPrice.get();
        target.stopLossOrderType = stopLossOrderType.get();
        target.stopLossRatio = stopLossRatio.get();
    }

    /**
     * Theme colors read in loadStrings; highlightColor and primaryTextColor come from the same
     * attribute.
     */
    public int secondaryTextColor;
    public int primaryTextColor;
    private int highlightColor;

    /**
     * Sends the inputs to ContractCalc.calcReturnRate, dividing the percent ratio by 100, so 12.5
     * becomes 0.125. With usePrice true the result is a target price and goes to the side's price
     * field; otherwise it is a return ratio, or an amount when the side's enabled flag is set. The
     * refresh methods pass their useRatio flag as usePrice, so a ratio or amount input yields a
     * price, and a price input yields a ratio or amount.
     */
    private void applyComputedValue(boolean isTakeProfit, boolean usePrice, int direction, int leverage, double price, double ratio, double amount, boolean isInputAmount, double contractFaceMultiply) {
        Double result = ContractCalc.calcReturnRate(entryPrice, isCoinMargined, usePrice, direction, leverage, price, ratio / 100.0, isLong.get(), isTakeProfit, false, amount, isInputAmount, contractFaceMultiply);
        // A null result blanks the field. Prices lose their trailing zeros, and ratios get a
        // percent sign, so 25.0 shows as "25.0%".
        String value = usePrice ? (result == null ? "" : DigitalAmountFormatter.stripTrailingZeros2(result)) : (result == null ? "" : result + "%");
        if (usePrice) {
            if (isTakeProfit) {
                takeProfitPrice.set(value);
            } else {
                stopLossPrice.set(value);
            }
        } else if (isTakeProfit) {
            if (takeProfitEnabled.get()) {
                // The amount is written as the raw Double text, without the formatting used for
                // prices.
                takeProfitComputedAmount.set(result + "");
            } else {
                takeProfitComputedRatio.set(value);
            }
        } else {
            if (stopLossEnabled.get()) {
                stopLossComputedAmount.set(result + "");
            } else {
                stopLossComputedRatio.set(value);
            }
        }
    }

    public String getCurrency() {
        // Returns the currency chosen in setup, or USDT before setup runs.
        return currencyText.get();
    }

    public void setup(Context context, int pendingOrderMaxNum, int longLever, int shortLever, double entry, boolean isCopy, String profitAmount, String lossAmount, double instrumentContractValue, MarketBean marketBean, int isLimitNewRule) {
        // pendingOrderMaxNum is stored in contractType, which loadStrings also writes, so
        // whichever call comes later wins.
        this.contractType = pendingOrderMaxNum;
        this.marketBean = marketBean;
        // Reads the stored preference, with true as the fallback passed in.
        stopLimitEnabled.set(SpUtils.getDefault().getBooleanOr("sp_stop_limit", true));
        ruleMode = isLimitNewRule;
        longLeverage = longLever;
        shortLeverage = shortLever;
        entryPrice = entry;
        isCoinMargined = isCopy;
        // Every setup puts both sides back in ratio mode rather than amount mode.
        takeProfitEnabled.set(false);
        stopLossEnabled.set(false);
        // Only the entered fields are restored; the computed ratio and amount fields keep whatever
        // they held.
        if (savedForm != null) {
            isLong.set(savedForm.isLong);
            takeProfitPriceType.set(savedForm.takeProfitPriceType);
            takeProfitPrice.set(savedForm.takeProfitPrice);
            takeProfitOrderType.set(savedForm.takeProfitOrderType);
            takeProfitRatio.set(savedForm.takeProfitRatio);
            stopLossPriceType.set(savedForm.stopLossPriceType);
            stopLossPrice.set(savedForm.stopLossPrice);
            stopLossOrderType.set(savedForm.stopLossOrderType);
            stopLossRatio.set(savedForm.stopLossRatio);
        } else {
            // With nothing saved, the form starts blank on the long side, and the price and order
            // types keep their current values.
            isLong.set(true);
            takeProfitPrice.set("");
            takeProfitComputedRatio.set("");
            takeProfitComputedAmount.set("");
            takeProfitRatio.set("");
            stopLossPrice.set("");
            stopLossComputedRatio.set("");
            stopLossRatio.set("");
            stopLossComputedAmount.set("");
        }
        limitPriceHint.set(context.getString(R.string.App_0730_B16));
        marketPriceHint.set(context.getString(R.string.App_0730_B15));
        // When isCopy is true, the currency and price decimals come from the market; otherwise
        // they are USDT and 4. This is the only place in setup that reads marketBean, and only in
        // the true case.
        currencyText.set(isCopy ? marketBean.getClearCurrency() : "USDT");
        priceDecimals = isCopy ? marketBean.getPriceDecimals() : 4;

        // riskTemplateA is filled by loadSummaryLabels inside loadStrings.
        riskHintText.set(LangManager.format(riskTemplateA, currencyText.get()));

        // In all four volume lookups below, the long side uses takeProfitQuantity and the short
        // side uses stopLossQuantity, so profitAmount feeds the long side's volume and lossAmount
        // the short side's.
        takeProfitQuantity = DigitalAmountFormatter.parseLongOrZero(profitAmount);
        stopLossQuantity = DigitalAmountFormatter.parseLongOrZero(lossAmount);
        contractFaceValue = instrumentContractValue;
    }

    public void loadStrings(Context context, DrvTransactionViewModel viewModel) {
        // Loads labels, tips, templates and theme colors, and adopts several observables from
        // viewModel so both view models use the same objects. At the end it resets both sides to
        // price type 3 with the market order label, then loads the summary templates that setup
        // reads.
        highlightColor = ThemeUtils.getColor(context, R.attr.color_text_0);
        // Escaped backslash-n sequences in the resource text become real line breaks in the
        // summaries.
        profitSummaryTemplate = context.getString(R.string.digi_app_exchange_tpsl_0913A).replace("\\n", "\n");
        lossTemplate = context.getString(R.string.digi_app_exchange_tpsl_0913B).replace("\\n", "\n");
        limitPriceLabel = context.getString(R.string.App_0730_B14);
        marketPriceLabel = context.getString(R.string.App_0417_B6);
        takeProfitAmountLabel = context.getString(R.string.App_0417_B3);
        stopLossAmountLabel = context.getString(R.string.App_0417_B2);
        marketPriceHint.set(context.getString(R.string.App_0730_B15));
        stopLossLabelText = context.getString(R.string.Web_0115_C11);
        limitPriceOption = context.getString(R.string.App_0730_B10);
        takeProfitLabelText = context.getString(R.string.App_0730_B11);
        limitOrderText = context.getString(R.string.App_TradeLimitPrice_LimitPrice);
        marketOrderText = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        profitPlaceholder = LangManager.getString2(R.string.App_1121_A11);
        lossPlaceholder = LangManager.getString2(R.string.App_1121_A11);
        profitHintText = context.getString(R.string.App_1121_A12);
        lossHintText = context.getString(R.string.App_1121_A12);
        limitPriceHint.set(context.getString(R.string.App_0730_B16));
        confirmLabel = context.getString(R.string.App_Common_Confirm);
        cancelLabel = context.getString(R.string.App_Common_Cancel);
        marketOrderLabel = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        profitOptionOne = context.getString(R.string.Web_0107_C58);
        profitOptionTwo = context.getString(R.string.Web_0107_C59);
        lossOptionOne = context.getString(R.string.Web_0119_C6);
        lossOptionTwo = context.getString(R.string.Web_0119_C5);
        profitHintLong = LangManager.getString2(R.string.Web_0207_C01);
        lossHintLong = LangManager.getString2(R.string.Web_0207_C03);
        lossHintShort = LangManager.getString2(R.string.Web_0207_C04);
        profitHintShort = LangManager.getString2(R.string.Web_0207_C02);
        profitTitle = context.getString(R.string.digi_app_exchange_tpsl_0314A);
        profitRemark = context.getString(R.string.digi_app_exchange_tpsl_0314B);
        lossTitle = context.getString(R.string.digi_app_exchange_tpsl_0314D);
        lossRemark = context.getString(R.string.digi_app_exchange_tpsl_0314C);
        takeProfitTip = LangManager.getString2(R.string.Web_0115_D22);
        takeProfitLimitTip = LangManager.getString2(R.string.Web_0115_D23);
        stopLossTip = LangManager.getString2(R.string.Web_0115_D24);
        stopLossLimitTip = LangManager.getString2(R.string.Web_0115_D25);
        // Overwrites the value setup stored in contractType.
        contractType = viewModel.priceScale;
        // This is a reference assignment, so from here on a change through either view model is
        // seen by both.
        isCopyMode = viewModel.isCopyMode;
        primaryTextColor = ThemeUtils.getColor(context, R.attr.color_text_0);
        secondaryTextColor = ThemeUtils.getColor(context, R.attr.color_text_3);
        limitPriceField = viewModel.baseCurrencyText;
        lastPriceText = viewModel.lastPriceText2;
        markPriceText = viewModel.markPriceText;
        // Type 3 is paired with stopLossLabelText, the same pairing selectPriceTypeThreeCommand
        // uses.
        takeProfitPriceInput.set(stopLossLabelText);
        takeProfitPriceType.set(3);
        takeProfitOrderTypeText.set(marketOrderText);
        stopLossPriceInput.set(stopLossLabelText);
        stopLossPriceType.set(3);
        stopLossOrderTypeText.set(marketOrderText);
        loadSummaryLabels(context);
    }

    private String profitSummaryTemplate;
    private String lossTemplate;
    public SpannableString profitSpannable;
    public SpannableString lossSpannable;

    /**
     * Builds the take-profit summary from the entry price, the side's leverage and the target. It
     * hides the summary when either the target or the price parses to zero, and colors the price
     * and the part from the PnL to the end.
     */
    public void updateProfitPreview() {
        double contractSize = ContractCalc.getContractMultiplier(marketBean);

        double openPrice = entryPrice;
        double leverage = isLong.get() ? longLeverage : shortLeverage;
        double takeProfitValue = DigitalAmountFormatter.parseDecimal(takeProfitPrice.get());
        // A limit order (type 0) takes its target from takeProfitRatio; a market order takes it
        // from the price field itself.
        double targetPx = takeProfitOrderType.get() == 0 ? DigitalAmountFormatter.parseDecimal(takeProfitRatio.get()) : DigitalAmountFormatter.parseDecimal(takeProfitPrice.get());
        // Volume follows the side, not take-profit or stop-loss: long uses takeProfitQuantity,
        // short uses stopLossQuantity.
        double volume = isLong.get() ? takeProfitQuantity : stopLossQuantity;

        if (targetPx == 0 || takeProfitValue == 0) {
            profitSummary.set("");
            profitSummaryVisible.set(false);
            return;
        }

        double pnl;
        double ret;
        String currencyLabel;
        // Inverse contracts give PnL in the market's clearing currency through the multiplier; the
        // others give it in USDT through the instrument contract value.
        boolean swapMode = ContractCalc.isInverseContract(marketBean.getMarketId(), marketBean.getIsInverse());
        if (swapMode) {
            pnl = (contractSize / openPrice - contractSize / targetPx) * volume;
            // Example: open 100, target 125 and leverage 10 give (1 - 0.8) * 10 * 100 = 200.
            ret = (1 - openPrice / targetPx) * leverage * 100;
            currencyLabel = marketBean.getClearCurrency();
        } else {
            // Example: open 100, target 110, contract value 0.01 and volume 10 give 10 * 0.01 * 10
            // = 1.0 USDT; with leverage 10 the return is 0.1 * 10 * 100 = 100.
            pnl = (targetPx - openPrice) * ContractCalc.getInstrumentContractValue(marketBean.getMarketId()) * volume;
            ret = (targetPx / openPrice - 1) * leverage * 100;
            currencyLabel = "USDT";
        }
        // The formulas are written for long; the short side flips both signs, so a target below
        // the open price becomes a gain.
        if (!isLong.get()) {
            pnl = -pnl;
            ret = -ret;
        }
        // PnL is formatted with the market's amount decimals, and the return with 2 decimals plus
        // a percent sign.
        String pnlStr = DigitalAmountFormatter.formatDownMaxDigits(pnl, marketBean.getAmountDecimals());
        String retStr = DigitalAmountFormatter.formatDownMaxDigits(ret, 2) + "%";
        takeProfitAmount = pnlStr;
        // The template arguments are the price-type label, the target price, the PnL with its
        // currency, and the return.
        profitSummary.set(LangManager.format(profitSummaryTemplate, takeProfitPriceInput.get(), takeProfitPrice.get(), pnlStr + " " + currencyLabel, retStr));
        profitSpannable = new SpannableString(profitSummary.get());
        // indexOf finds the first match, so the price is colored where it first appears in the
        // text.
        int idx = profitSummary.get().indexOf(takeProfitPrice.get());
        if (idx != -1) {
            profitSpannable.setSpan(new ForegroundColorSpan(highlightColor), idx, idx + takeProfitPrice.get().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        idx = profitSummary.get().indexOf(pnlStr + " " + currencyLabel);
        if (idx != -1) {
            // This span runs from the PnL text to the end of the summary, so it also covers
            // anything after it, such as the return when the template places it later.
            profitSpannable.setSpan(new ForegroundColorSpan(highlightColor), idx, profitSummary.get().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        profitSummaryVisible.set(true);
        profitSummaryToggle.set(!profitSummaryToggle.get());
    }

    /**
     * Same computation as updateProfitPreview, applied to the stop-loss fields and written to
     * lossSummary, lossSpannable and stopLossAmount.
     */
    public void updateLossPreview() {
        double contractSize = ContractCalc.getContractMultiplier(marketBean);
        double stopLossValue = DigitalAmountFormatter.parseDecimal(stopLossPrice.get());
        double openPrice = entryPrice;
        double leverage = isLong.get() ? longLeverage : shortLeverage;
        // A limit order (type 0) takes its target from stopLossRatio.
        double targetPx = stopLossOrderType.get() == 0 ? DigitalAmountFormatter.parseDecimal(stopLossRatio.get()) : DigitalAmountFormatter.parseDecimal(stopLossPrice.get());
        // As in the profit preview, the volume is chosen by side.
        double volume = isLong.get() ? takeProfitQuantity : stopLossQuantity;

        if (targetPx == 0 || stopLossValue == 0) {
            lossSummary.set("");
            lossSummaryVisible.set(false);
            return;
        }

        double pnl;
        double ret;
        String currencyLabel;
        boolean swapMode = ContractCalc.isInverseContract(marketBean.getMarketId(), marketBean.getIsInverse());
        if (swapMode) {
            // The inverse PnL here uses the contract multiplier. For example, with size 1, open
            // 100, target 80 and volume 10, the result is (0.01 - 0.0125) * 10 = -0.025.
            pnl = (contractSize / openPrice - contractSize / targetPx) * volume;
            ret = (1 - openPrice / targetPx) * leverage * 100;
            currencyLabel = marketBean.getClearCurrency();
        } else {
            // Example for a short: open 100, stop 105, contract value 0.01 and volume 10 give 0.5,
            // which is negated below to -0.5.
            pnl = (targetPx - openPrice) * ContractCalc.getInstrumentContractValue(marketBean.getMarketId()) * volume;
            ret = (targetPx / openPrice - 1) * leverage * 100;
            currencyLabel = "USDT";
        }
        if (!isLong.get()) {
            pnl = -pnl;
            ret = -ret;
        }
        String pnlStr = DigitalAmountFormatter.formatDownMaxDigits(pnl, marketBean.getAmountDecimals());
        String retStr = DigitalAmountFormatter.formatDownMaxDigits(ret, 2) + "%";
        stopLossAmount = pnlStr;
        lossSummary.set(LangManager.format(lossTemplate, stopLossPriceInput.get(), stopLossPrice.get(), pnlStr + " " + currencyLabel, retStr));
        lossSpannable = new SpannableString(lossSummary.get());
        int idx = lossSummary.get().indexOf(stopLossPrice.get());
        if (idx != -1) {
            lossSpannable.setSpan(new ForegroundColorSpan(highlightColor), idx, idx + stopLossPrice.get().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        idx = lossSummary.get().indexOf(pnlStr + " " + currencyLabel);
        if (idx != -1) {
            lossSpannable.setSpan(new ForegroundColorSpan(highlightColor), idx, lossSummary.get().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        lossSummaryVisible.set(true);
        lossSummaryToggle.set(!lossSummaryToggle.get());
    }

    /**
     * Open state of the take-profit order dropdown, closed by either order choice.
     */
    public ObservableBoolean takeProfitOrderSelectorOpen = new ObservableBoolean(false);

    public BindingCommand selectTakeProfitOrderMarketCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each order choice closes the dropdown and rebuilds the preview, because it changes
            // which field the target is read from.
            takeProfitOrderType.set(1);
            takeProfitOrderTypeText.set(marketOrderText);
            takeProfitOrderSelectorOpen.set(false);
            updateProfitPreview();
        }
    });

    public BindingCommand selectTakeProfitOrderLimitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            takeProfitOrderType.set(0);
            takeProfitOrderTypeText.set(limitOrderText);
            takeProfitOrderSelectorOpen.set(false);
            updateProfitPreview();
        }
    });

    public ObservableBoolean stopLossOrderSelectorOpen = new ObservableBoolean(false);

    public BindingCommand selectStopLossOrderMarketCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Market order (type 1) for stop-loss; the preview now reads stopLossPrice.
            stopLossOrderType.set(1);
            stopLossOrderTypeText.set(marketOrderText);
            stopLossOrderSelectorOpen.set(false);
            updateLossPreview();
        }
    });

    public BindingCommand selectStopLossOrderLimitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Limit order (type 0) for stop-loss; the preview now reads stopLossRatio.
            stopLossOrderType.set(0);
            stopLossOrderTypeText.set(limitOrderText);
            stopLossOrderSelectorOpen.set(false);
            updateLossPreview();
        }
    });

    public BindingCommand selectPriceTypeOneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Applies type 1 with the takeProfitLabelText label to whichever side
            // pickingTakeProfit names, refreshes that side's preview, then closes the picker.
            if (pickingTakeProfit.get()) {
                takeProfitPriceInput.set(takeProfitLabelText);
                takeProfitPriceType.set(1);
                updateProfitPreview();
            } else {
                stopLossPriceInput.set(takeProfitLabelText);
                stopLossPriceType.set(1);
                updateLossPreview();
            }
            takeProfitPriceSelectorOpen.set(false);
        }
    });

    public BindingCommand selectPriceTypeTwoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Type 2, labelled limitPriceOption, applied the same way.
            if (pickingTakeProfit.get()) {
                takeProfitPriceInput.set(limitPriceOption);
                takeProfitPriceType.set(2);
                updateProfitPreview();
            } else {
                stopLossPriceInput.set(limitPriceOption);
                stopLossPriceType.set(2);
                updateLossPreview();
            }
            takeProfitPriceSelectorOpen.set(false);
        }
    });

    public BindingCommand selectPriceTypeThreeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Type 3, labelled stopLossLabelText, applied the same way.
            if (pickingTakeProfit.get()) {
                takeProfitPriceInput.set(stopLossLabelText);
                takeProfitPriceType.set(3);
                updateProfitPreview();
            } else {
                stopLossPriceInput.set(stopLossLabelText);
                stopLossPriceType.set(3);
                updateLossPreview();
            }
            takeProfitPriceSelectorOpen.set(false);
        }
    });

    public BindingCommand closePickerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            takeProfitPriceSelectorOpen.set(false);
        }
    });

    public MutableLiveData<DrvPositionTpslViewModel.TpslTipType> tipType = new MutableLiveData<>(DrvPositionTpslViewModel.TpslTipType.NONE);
    /**
     * Carries the failure kind from confirmCommand, one value per failed confirm; setValue is
     * LiveData's main-thread update.
     */
    public MutableLiveData<DrvPositionTpslViewModel.TpslTipType> tipTypeEvent = new MutableLiveData<>(DrvPositionTpslViewModel.TpslTipType.NONE);
    /**
     * The mode of each side's last refresh, replayed by onEntryPriceChanged.
     */
    public boolean takeProfitFromRatio = true;
    public boolean stopLossFromRatio = true;
    public ObservableField<String> riskHintText = new ObservableField<>("");
    public String riskTemplateA, riskTemplateC;
    /**
     * When set, the side works in amount mode: applyComputedValue writes an amount instead of a
     * ratio, and onEntryPriceChanged leaves the side alone. setup clears both flags.
     */
    public ObservableBoolean takeProfitEnabled = new ObservableBoolean(false);
    public ObservableBoolean stopLossEnabled = new ObservableBoolean(false);
    /**
     * Set in setup from the stored preference.
     */
    public ObservableBoolean stopLimitEnabled = new ObservableBoolean(false);
    public ObservableField<String> currencyText = new ObservableField<>("USDT");
    /**
     * Price decimals: 4 until setup takes them from the market in copy mode.
     */
    public int priceDecimals = 4;
    public ObservableBoolean profitSectionOpen = new ObservableBoolean(false);
    public BindingCommand toggleProfitSectionCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opening or closing a section also pulses popupToggle.
            profitSectionOpen.set(!profitSectionOpen.get());
            popupToggle.set(!popupToggle.get());
        }
    });

    public ObservableBoolean lossSectionOpen = new ObservableBoolean(false);
    public BindingCommand toggleLossSectionCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            lossSectionOpen.set(!lossSectionOpen.get());
            popupToggle.set(!popupToggle.get());
        }
    });

    public void onEntryPriceChanged(double price) {
        // Stores the new entry price and recomputes each side that is not in amount mode, using
        // the mode of its last refresh, so a ratio-driven side gets a new price and a price-driven
        // side a new ratio.
        entryPrice = price;
        if (!takeProfitEnabled.get()) {
            refreshTakeProfit(takeProfitFromRatio);
        }
        if (!stopLossEnabled.get()) {
            refreshStopLoss(stopLossFromRatio);
        }
    }

    public void refreshStopLoss(boolean useRatio) {
        refreshStopLossWith(useRatio, false);
    }

    public void refreshStopLossWith(boolean useRatio, boolean isDraftInput) {
        // Gathers the stop-loss inputs for applyComputedValue. With useRatio, the price input is
        // ignored and the ratio comes from stopLossComputedRatio; otherwise the price field is
        // read and the ratio is 0.
        stopLossFromRatio = useRatio;
        double priceValue = useRatio ? 0.0 : DigitalAmountFormatter.parseDecimal(stopLossPrice.get());
        // Minus signs are removed before parsing, so "-12.5%" becomes 12.5; the take-profit path
        // keeps its sign.
        String currentRatio = stopLossComputedRatio.get().replace("-", "");
        double ratioValue = useRatio && currentRatio != null ? DigitalAmountFormatter.parseDecimal(currentRatio.replace("%", "")) : 0;
        // Side sign from ContractCalc for stop-loss; it scales the preset amount and is passed on
        // as the direction.
        int sideFactor = ContractCalc.directionSign(isLong.get(), false);
        double contractMultiplier = contractFaceValue;
        long volume = isLong.get() ? takeProfitQuantity : stopLossQuantity;
        // Only a forced refresh in amount mode turns the typed amount into a per-unit value.
        // Example: amount 50, sign 1, volume 10 and face value 0.01 give 50 / 0.1 = 500.
        double presetAmount = useRatio && isDraftInput && stopLossEnabled.get() ? DigitalAmountFormatter.parseDoubleOrZero(stopLossComputedAmount.get().replace("-", "")) / (sideFactor * volume * contractMultiplier) : 0.0;
        // Position size in contract units, for example 10 * 0.01 = 0.1, passed as the contract
        // face multiply argument.
        double cashAmount = volume * contractMultiplier;
        applyComputedValue(false, useRatio, sideFactor, isLong.get() ? longLeverage : shortLeverage, priceValue, ratioValue, presetAmount, stopLossEnabled.get(), cashAmount);
    }

    public void refreshStopLossForced() {
        // Forced refresh: ratio or amount mode with draft input, so a typed amount is used.
        refreshStopLossWith(true, true);
    }

    /**
     * Parsed in setup from profitAmount and lossAmount and picked by side, not by take-profit or
     * stop-loss.
     */
    public long takeProfitQuantity = 0;
    public long stopLossQuantity = 0;

    public void refreshTakeProfit(boolean useRatio) {
        refreshTakeProfitWith(useRatio, false);
    }

    public void refreshTakeProfitWith(boolean useRatio, boolean isDraftInput) {
        // Take-profit counterpart of refreshStopLossWith; the ratio text keeps its sign, and the
        // side sign is requested for take-profit.
        takeProfitFromRatio = useRatio;
        double priceValue = useRatio ? 0.0 : DigitalAmountFormatter.parseDecimal(takeProfitPrice.get());
        String currentRatio = takeProfitComputedRatio.get();
        int sideFactor = ContractCalc.directionSign(isLong.get(), true);
        double ratioValue = useRatio && currentRatio != null ? DigitalAmountFormatter.parseDecimal(currentRatio.replace("%", "")) : 0;
        double contractMultiplier = contractFaceValue;
        long volume = isLong.get() ? takeProfitQuantity : stopLossQuantity;
        // Example: amount 30, sign 1, volume 20 and face value 0.5 give 30 / 10 = 3.
        double presetAmount = isDraftInput && takeProfitEnabled.get() && useRatio ? DigitalAmountFormatter.parseDoubleOrZero(takeProfitComputedAmount.get()) / (sideFactor * volume * contractMultiplier) : 0.0;
        double cashAmount = volume * contractMultiplier;
        applyComputedValue(true, useRatio, sideFactor, isLong.get() ? longLeverage : shortLeverage, priceValue, ratioValue, presetAmount, takeProfitEnabled.get(), cashAmount);
    }

    public void refreshTakeProfitForced() {
        // Forced take-profit refresh with draft input, mirroring refreshStopLossForced.
        refreshTakeProfitWith(true, true);
    }
}
