/*
 * Backs a derivatives trading screen. It holds the selected market, the user's positions and many
 * bound display fields, and turns them into leverage labels, liquidation estimates and the
 * arguments for an order confirmation dialog. Positions come from positionList and from
 * positionMap, whose keys are an instrument id followed by a direction code "2" or "3". Opening
 * and closing both fill the same orderDialog: showCloseDialog sets isPendingPreview and caches an
 * available balance and a unit price, and getPriceHint returns those until showOpenDialog clears
 * the flag. Leverage falls back to 20 when no instrument value is found, and maximum leverage
 * falls back to 100.
 */
package com.callalio.app.ui.vm.drv;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppConstants;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.contract.MemberInstrumentInfoData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.margin.ShareConfigData;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.drv.BackhandDialog;
import com.callalio.app.ui.dialog.drv.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.dialog.drv.OrderConfirmDialog;
import com.callalio.app.ui.dialog.drv.QuickClosingPopup;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.PositionShareHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.disposables.Disposable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

/**
 * Derivatives trading view model.
 */
@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    /**
     * Position read by calcLiquidationPrice, showTpSlDialog and the amount branch of
     * showTpSlPreview; it must be set before any of them runs.
     */
    public DrvPositionBean position;
    /**
     * Shown as the liquidation hint when the computed price is zero or negative.
     */
    public String emptyValue;
    public String priceLabel;
    public String amountLabel;
    /**
     * Shared by the open and close flows; the first argument to setOrderParams tells the dialog
     * which flow filled it.
     */
    public OrderConfirmDialog orderDialog;
    public ClosePopup closePopup;
    private CommonInfoDialog commonInfoDialog;
    /**
     * Position whose close dialog showCloseDialog builds; it must be set before that call.
     */
    private DrvPositionBean clickedPosition;
    public MarketBean currentMarket;
    /**
     * Formatted account balance cached by showCloseDialog and returned through getPriceHint while
     * isPendingPreview is true.
     */
    private String cachedAmount2;
    public PositionShareHelper bottomSheetAdapter;
    /**
     * Unit price cached by showCloseDialog alongside cachedAmount2. It is "1" unless the sp_offer
     * preference is on, in which case it is the instrument's currency unit.
     */
    private String cachedPrice;
    public ContractInfoHolder contractInfoHolder;
    public String buyBtnText;
    private Disposable loadDisposable;
    public MemberInstrumentInfoData instrumentInfo2;
    private Disposable depthDisposable;
    public MemberInstrumentInfoData leverReqData2;
    private ShareConfigData shareConfig;
    public String orderTypeText;
    private Disposable loginDisposable;
    public String feeText;
    private Disposable positionDisposable;
    public String marginText;
    private Disposable leverageDisposable;
    public String profitText;
    private Disposable accountDisposable;
    public String longText;
    private Disposable switchDisposable;
    public String positionText;
    public String shortText;
    private Disposable markPriceDisposable;
    private Disposable fundingDisposable;
    public QuickClosingPopup quickClosingPopup;
    private Disposable balanceDisposable;
    private BackhandDialog backhandPopup;
    private Disposable limitDisposable;
    public ObservableField<String> currencyText;
    public String leverText;
    public String amountText;
    public String androidDownloadUrl;
    /**
     * Multiplier applied to the available balance that both dialog flows pass to setOrderParams.
     */
    private double unit;
    public boolean isBuy;
    public boolean isMarketMode;
    public String requestId;
    /**
     * Read by placeOrder as seconds and sent as whole days.
     */
    public long durationSeconds;
    private boolean isRefreshing;
    public BindingCommand coinSwitchCommand;
    public ObservableBoolean showTips;
    public ObservableBoolean isBuySelected;
    public ObservableBoolean autoSelectMarket;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ArrayList<OrderEntity> openOrders;
    public ObservableField<String> balanceText3;
    private Disposable tickerDisposable;
    public ObservableField<String> priceText2;
    public ObservableField<String> quantityText;
    public int priceScale;
    public int amountDecimals;
    public int volumeDecimals;
    public int marginDecimals;
    public ObservableBoolean showPlan;
    public double maxAmount;
    public ObservableField<String> amountText3;
    public ObservableField<String> sellFeeText;
    public String amountHint;
    public String buyPriceText;
    public String sellPriceText;
    public String longAmount;
    public ObservableField<String> priceText;
    public ObservableField<String> availableBalance;
    /**
     * Compared with "1" in calcLiquidationPrice to decide whether the contract ratio scales the
     * volume. showOpenDialog overwrites it with the market's unit when the sp_offer preference is
     * on.
     */
    public String currencyUnit;
    public OrderTypeDialog.OrderType editMode;
    private long lastClickTime;
    public ObservableBoolean isClosing;
    public ObservableBoolean isReversing;
    public ObservableBoolean isSharing;
    /**
     * True after showCloseDialog and false after showOpenDialog. It switches getPriceHint between
     * the cached close values and live text.
     */
    public boolean isPendingPreview;
    public List<DrvPositionBean> positionList;
    /**
     * Keyed by instrument id plus "2" or "3"; in isolated mode the "2" entry feeds the buy side
     * and the "3" entry the sell side.
     */
    public ArrayMap<String, DrvPositionBean> positionMap;
    /**
     * Fee rate used in the liquidation formulas and in the TP/SL estimate.
     */
    public double feeRate;
    public ObservableBoolean isCrossObservable;
    /**
     * In calcLiquidationPrice, true adds the entered margin to the position balance and false
     * subtracts it.
     */
    public ObservableBoolean isAutoClose;
    public ObservableField<String> amountText2;
    public ObservableField<String> forceCloseText;
    public ObservableField<String> forceCloseHint;
    public ObservableField<String> fifthTextValue;
    public ObservableBoolean thirdFlag;
    public ObservableField<String> sixthTextValue;
    public ObservableBoolean isLongDisplay;
    /**
     * Quantity mode used for the TP/SL estimate and passed to the open dialog.
     */
    public OrderTypeDialog.OrderType quantityMode;
    /**
     * Chooses whether pending order amounts come from DrvSubmitViewModel or from
     * CopySubmitViewModel.
     */
    public ObservableBoolean openMaxEnabled;

    /**
     * Fills the long label amountText3 and the short label sellFeeText with formatted leverage
     * text, then refreshes limits and estimates, in that order, once the labels are set.
     */
    public void refreshLeverageText() {
        if (instrumentInfo2 != null) {
            // Cross mode has one shared leverage, so both labels get the same number. Isolated
            // mode reads separate long and short values, and leaves a label unchanged when its
            // value is empty.
            if (isCrossObservable.get()) {
                if (!TextUtils.isEmpty(instrumentInfo2.getLeverage())) {
                    amountText3.set(formatPeriodText(Integer.parseInt(instrumentInfo2.getLeverage()), true, false));
                    sellFeeText.set(formatPeriodText(Integer.parseInt(instrumentInfo2.getLeverage()), false, false));
                }
            } else {
                if (!TextUtils.isEmpty(instrumentInfo2.getLeverage_long()))
                    amountText3.set(formatPeriodText(Integer.parseInt(instrumentInfo2.getLeverage_long()), true, false));
                if (!TextUtils.isEmpty(instrumentInfo2.getLeverage_short()))
                    sellFeeText.set(formatPeriodText(Integer.parseInt(instrumentInfo2.getLeverage_short()), false, false));
            }
        } else {
            // Without instrument info, both labels show the default leverage of 20.
            amountText3.set(formatPeriodText(20, true, false));
            sellFeeText.set(formatPeriodText(20, false, false));
        }
        updateLimits();
        updateEstimates();
    }

    /**
     * At most one path runs. isBuy places a direct order after updateLeverage(1); otherwise
     * isMarketMode places a timed order after updateLeverage(2). When both flags are false,
     * nothing is placed.
     */
    public void placeOrder(Context context) {
        if (isBuy) {
            updateLeverage(1);
            placeDirectOrder(context, requestId);
        } else if (isMarketMode) {
            updateLeverage(2);
            // duration is passed in whole days
            placeTimedOrder(context, String.valueOf(durationSeconds / 86400L), requestId);
        }
    }

    @Override
    public void disposeSubscriptions() {
        // Calls the parent first, then removes each subscription this class holds from the shared
        // RxSubscriptions registry.
        super.disposeSubscriptions();
        RxSubscriptions.remove(loadDisposable);
        RxSubscriptions.remove(depthDisposable);
        RxSubscriptions.remove(closeDisposable);
        RxSubscriptions.remove(loginDisposable);
        RxSubscriptions.remove(leverageDisposable);
        RxSubscriptions.remove(positionDisposable);
        RxSubscriptions.remove(accountDisposable);
        RxSubscriptions.remove(switchDisposable);
        RxSubscriptions.remove(markPriceDisposable);
        RxSubscriptions.remove(fundingDisposable);
        RxSubscriptions.remove(balanceDisposable);
        RxSubscriptions.remove(limitDisposable);
    }

    /**
     * Update position amount display fields from the positions of the current market.
     */
    public void updatePositionAmounts() {
        // All four fields are reset to "0", so a market with no matching position shows zeros
        // rather than values left over from an earlier market.
        buyPriceText = "0";
        amountHint = "0";
        sellPriceText = "0";
        longAmount = "0";
        // Direction "2" fills buyPriceText and sellPriceText from eveningUp and amount; any other
        // direction fills amountHint and longAmount. If several positions share the market and
        // direction, the last one in the list wins.
        for (DrvPositionBean position : positionList) {
            if (position.getInstrumentId().equals(currentMarket.getMarketId())) {
                if (position.getPosiDirection().equals("2")) {
                    buyPriceText = position.getEveningUp();
                    sellPriceText = position.getAmount();
                } else {
                    amountHint = position.getEveningUp();
                    longAmount = position.getAmount();
                }
            }
        }
    }

    /**
     * Show an explanation dialog with the given text.
     */
    public void showInfo(String info) {
        // Requires commonInfoDialog to be set; the same dialog is reused for every info message.
        commonInfoDialog.setContent(info);
        commonInfoDialog.show();
    }

    /**
     * Calculate liquidation price based on the input margin amount.
     */
    public void calcLiquidationPrice() {
        // A zero entry restores the stored forceCloseText as the hint and skips the calculation.
        double used = AppUtils.toDouble(amountText2.get());
        if (used == 0) {
            forceCloseHint.set(forceCloseText.get());
            return;
        }
        int precision = AppUtils.toInt(position.getPriceDecimals());
        double volume = AppUtils.toDouble(position.getHoldAmount());
        double openPrice = AppUtils.toDouble(position.getCost());
        // Example: a position balance of 50 with 10 entered gives 60 when isAutoClose is true and
        // 40 when it is false.
        double marginChange = isAutoClose.get() ? used : -used;
        double currentBalance = AppUtils.toDouble(position.getPosi_balance()) + marginChange;
        double maintenanceRate = AppUtils.toDouble(position.getMaintenanceMarginRate());

        // Linear contract. The contract value ctVal stays 1 unless currencyUnit is "1", in which
        // case the position's contract ratio scales the volume.
        if (!PositionUtils.isInverseContract(position.getInstrumentId(), position.getIsInverse())) {
            double ctVal = 1;
            if (currencyUnit.equals("1")) {
                ctVal = PositionUtils.getContractRatio(position);
            }
            double price = 0;
            if (position.getPosiDirection().equals("2")) {
                // Example: openPrice 100, volume 10, balance 100, fee 0.0005, maintenance 0.005
                // gives (1000 - 100) / (10 * 0.9945), about 90.50.
                price = (openPrice * (volume * ctVal) - currentBalance) / ((volume * ctVal) * (1 - feeRate - maintenanceRate));
            } else {
                // Same inputs on the other direction give (1000 + 100) / (10 * 1.0055), about
                // 109.40.
                price = (openPrice * (volume * ctVal) + currentBalance) / ((volume * ctVal) * (feeRate + 1 + maintenanceRate));
            }
            // A non-positive result, for example when the balance exceeds the notional on
            // direction "2", shows emptyValue instead of a price.
            if (price <= 0) {
                forceCloseHint.set(emptyValue);
            } else {
                forceCloseHint.set(AppUtils.formatDecimal(price, precision) + " USDT");
            }
        } else {
            // Inverse contract
            double ctVal = 1;
            double price = 0;
            if (position.getPosiDirection().equals("2")) {
                // Example: volume 1000, openPrice 100, balance 1, fee 0.0005, maintenance 0.005
                // gives 1005.5 / (10 + 1), about 91.41.
                price = ((volume * ctVal) * (feeRate + 1 + maintenanceRate)) / ((volume * ctVal) / openPrice + currentBalance);
            } else {
                // The other direction subtracts the balance in the denominator, so a balance at or
                // above volume / openPrice yields a non-positive or infinite result and falls to
                // the checks below.
                price = ((volume * ctVal) * (1 - feeRate - maintenanceRate)) / ((volume * ctVal) / openPrice - currentBalance);
            }
            if (price <= 0) {
                forceCloseHint.set(emptyValue);
            } else {
                forceCloseHint.set(AppUtils.formatDecimal(price, precision) + " USD");
            }
        }
    }

    /**
     * Show the open position confirmation dialog.
     * @param isBuy true=buy/long, false=sell/short
     */
    public void showOpenDialog(boolean isBuy) {
        // Collects the position volumes, margin and leverage cap for the current market, then
        // passes them to orderDialog in open mode.
        double marginAmount;
        boolean hasPosition;
        int maxLeverage = 100;

        // Only markets with isSelf compute positions and caps. Other markets open with no
        // position, a cap of 100 and zero margin.
        if (currentMarket.isSelf()) {
            DrvPositionBean buyPosition = positionMap.get(currentMarket.getMarketId() + "2");
            AppUtils.toDouble((String) AppUtils.getMarkPriceMap().get(currentMarket.getMarketId()));
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                currencyUnit = AppUtils.getCurrencyUnit(currentMarket.getMarketId());
                AppUtils.toDouble(NumberFormatUtils.normalizeNumber(balanceText3.get()));
                AppUtils.toDouble(currencyUnit);
            } else {
                AppUtils.toDouble(NumberFormatUtils.normalizeNumber(balanceText3.get()));
            }
            double buyVolume;
            double totalMargin;
            if (buyPosition != null) {
                if ("1".equals(currentMarket.getIsInverse())) {
                    AppUtils.toDouble(buyPosition.getHoldAmount());
                } else {
                    AppUtils.toDouble(buyPosition.getHoldAmount());
                }
                buyVolume = buyPosition.getAmountV();
                // A cross position contributes its used margin and an isolated one its position
                // balance; the same rule applies to the "3" entry below.
                totalMargin = buyPosition.isCross() ? AppUtils.toDouble(buyPosition.getUseMargin()) : AppUtils.toDouble(buyPosition.getPosi_balance());
                hasPosition = true;
                // When isolated and buying, the margin shown is the "2" entry's margin; otherwise
                // it stays 0 until the "3" entry or cross mode sets it.
                marginAmount = !isCrossObservable.get() && isBuy ? totalMargin : 0.0;
            } else {
                hasPosition = false;
                buyVolume = 0.0;
                totalMargin = 0.0;
                marginAmount = 0.0;
            }
            DrvPositionBean sellPosition = positionMap.get(currentMarket.getMarketId() + "3");
            double sellVolume;
            if (sellPosition != null) {
                if ("1".equals(currentMarket.getIsInverse())) {
                    AppUtils.toDouble(sellPosition.getHoldAmount());
                } else {
                    AppUtils.toDouble(sellPosition.getHoldAmount());
                }
                sellVolume = sellPosition.getAmountV();
                totalMargin += sellPosition.isCross() ? AppUtils.toDouble(sellPosition.getUseMargin()) : AppUtils.toDouble(sellPosition.getPosi_balance());
                // When isolated and selling, the margin shown is the "3" entry's used margin.
                if (!isCrossObservable.get() && !isBuy) {
                    marginAmount = AppUtils.toDouble(sellPosition.getUseMargin());
                }
                hasPosition = true;
            } else {
                sellVolume = 0.0;
            }
            // Merge order pending amounts
            double[] amounts = openMaxEnabled.get() ? DrvSubmitViewModel.sumOrderAmounts(currentMarket.getMarketId()) : CopySubmitViewModel.sumOrderAmounts(currentMarket.getMarketId());
            // amounts[0] is the pending amount counted for the buy side and amounts[1] the amount
            // for the sell side.
            double pendingAmount;
            if (isCrossObservable.get()) {
                pendingAmount = amounts[0] + amounts[1];
            } else {
                pendingAmount = isBuy ? amounts[0] : amounts[1];
            }
            double totalAmount;
            if (isCrossObservable.get()) {
                // Cross mode nets the two sides. For example, buy 5, sell 3 and pending 2 give |5
                // - 3| + 2 = 4.
                totalAmount = Math.abs(buyVolume - sellVolume) + pendingAmount;
            } else {
                // In isolated mode, pending orders are added to the held volume of the side being
                // opened.
                totalAmount = !isBuy ? sellVolume + pendingAmount : buyVolume + pendingAmount;
            }
            if (instrumentInfo2 != null) {
                // The leverage cap comes from the tier limits for the total amount; without
                // instrument info it comes from the instrument list item, and stays 100 if that
                // item is missing.
                maxLeverage = PositionUtils.getMaxLeverage(totalAmount, instrumentInfo2.getOpen_max_limits());
            } else {
                InstrumentListData.ItemBean item = AppConfig.instrumentMap.get(currentMarket.getMarketId());
                if (item != null) {
                    maxLeverage = item.getMaxLever(totalAmount);
                }
            }
            if (isCrossObservable.get()) {
                // Cross mode shows the combined margin of both entries, overriding the per-side
                // value chosen above.
                marginAmount = totalMargin;
            }
        } else {
            hasPosition = false;
            maxLeverage = 100;
            marginAmount = 0.0;
        }

        // Clearing the flag makes getPriceHint build live text instead of using values cached by a
        // previous close dialog.
        isPendingPreview = false;
        fifthTextValue.set(AppUtils.formatMarketLabel(currentMarket.getMarketId(), buyBtnText));
        thirdFlag.set(isCrossObservable.get());
        // Cross mode shows longText as the margin mode label, and isolated mode shows shortText.
        String sp = isCrossObservable.get() ? longText : shortText;
        sixthTextValue.set(sp);
        isLongDisplay.set(isBuy);

        // Mark and average price stay 0 when there is no position in the chosen direction.
        DrvPositionBean currentPosition = findPosition(isBuy);
        double markPrice = 0, avgPrice = 0;
        if (currentPosition != null) {
            markPrice = AppUtils.toDouble((String) AppUtils.getMarkPriceMap().get(currentPosition.getInstrumentId()));
            avgPrice = AppUtils.toDouble(currentPosition.getCost());
        }

        // "20X" with the X removed parses to 20, the default selected leverage when instrument
        // info gives none.
        int selLev = AppUtils.toInt("20X".replace("X", ""));
        if (instrumentInfo2 != null) {
            if (isCrossObservable.get()) {
                if (!TextUtils.isEmpty(instrumentInfo2.getLeverage())) {
                    selLev = Integer.parseInt(instrumentInfo2.getLeverage());
                }
            } else {
                if (isBuy) {
                    if (!TextUtils.isEmpty(instrumentInfo2.getLeverage_long())) {
                        selLev = Integer.parseInt(instrumentInfo2.getLeverage_long());
                    }
                } else {
                    if (!TextUtils.isEmpty(instrumentInfo2.getLeverage_short())) {
                        selLev = Integer.parseInt(instrumentInfo2.getLeverage_short());
                    }
                }
            }
        }

        // false marks the open flow. The selected leverage, a fixed 100, the computed cap and the
        // formatted margin go to the dialog together with the scaled available balance.
        orderDialog.setOrderParams(false, currentPosition, currentMarket.getMark(), priceText.get(), currencyText.get(),
                selLev, 100, hasPosition, maxLeverage, currentMarket.getMarketId(),
                NumberFormatUtils.formatNumber(marginAmount, amountDecimals), getCurrentAvailable() * unit,
                markPrice, avgPrice, autoSelectMarket.get(), quantityMode,
                PositionUtils.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse()), isBuy);
        orderDialog.show();
    }

    /**
     * Show the position share popup when share config and download url are available.
     */
    public boolean showTpSlDialog(Context context) {
        // Returns false without showing anything when either the share config or the download URL
        // is missing.
        if (shareConfig == null || TextUtils.isEmpty(androidDownloadUrl)) return false;
        // The position's value picks both the share's pos entry and its description from the share
        // config.
        bottomSheetAdapter.showPositionShare(context, position,
                shareConfig.getPos(AppUtils.toDouble(AppUtils.getPosValue(position))),
                shareConfig.getDescrip(AppUtils.toDouble(AppUtils.getPosValue(position))),
                androidDownloadUrl);
        return true;
    }

    /**
     * Get price hint.
     */
    public String getPriceHint(int leverage, boolean isBuy) {
        // While a close dialog preview is active, the values cached by showCloseDialog are used
        // instead of live form values.
        if (isPendingPreview) {
            return getCachedPriceText(cachedAmount2, cachedPrice, leverage, isBuy);
        }
        return getPriceText(leverage, isBuy, true, true);
    }

    /**
     * Get the trade unit display text.
     */
    public String getTradeUnitText(OrderTypeDialog.OrderType quantityMode) {
        // A null mode yields an empty string, as does any mode not handled below.
        if (quantityMode == null) return "";
        switch (quantityMode) {
            case ByCount:
                String value; String str;
                if (PositionUtils.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse())) {
                    // Inverse contracts floor the contract value to a whole number in USD; for
                    // example, 10.7 becomes "10".
                    value = AppUtils.formatFloor(PositionUtils.getContractValue(currentMarket), 0, RoundingMode.FLOOR);
                    str = "USD";
                } else {
                    // Linear contracts print the contract value without trailing zeros in the base
                    // currency; for example, 0.0100 becomes "0.01".
                    value = BigDecimal.valueOf(PositionUtils.getContractValue(currentMarket)).stripTrailingZeros().toPlainString();
                    str = currentMarket.getBaseCurrency();
                }
                // Result reads as "1", the localized contract word, "=", the value and its unit.
                return "1" + AppUtils.getString("App_0817_B16") + "=" + value + str;
            case ByUsdt:
                return AppUtils.getString(AppConstants.USDT_LABEL_KEY);
            case ByCost:
                return AppUtils.getString("Web_0727_D54");
        }
        return "";
    }

    /**
     * Show the close position confirmation dialog for the clicked position.
     */
    public void showCloseDialog(Context context) {
        // The mode labels and direction flag come from the clicked position rather than from the
        // form, unlike the open flow.
        fifthTextValue.set(AppUtils.formatMarketLabel(clickedPosition.getInstrumentId(), buyBtnText));
        thirdFlag.set(clickedPosition.isCross());
        String sp = clickedPosition.isCross() ? longText : shortText;
        sixthTextValue.set(sp);
        isLongDisplay.set(clickedPosition.getPosiDirection().equals("2"));

        String lastPrice = clickedPosition.getLastPrice();
        String amount = clickedPosition.getInstrumentId();
        AppUtils.toInt(clickedPosition.getLever());
        // The "2" and "3" entries of the clicked instrument supply the two side volumes and
        // margins, as in showOpenDialog.
        DrvPositionBean pos = positionMap.get(amount + "2");

        double markPrice = AppUtils.toDouble((String) AppUtils.getMarkPriceMap().get(amount));
        String unitPrice;
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            unitPrice = AppUtils.getCurrencyUnit(amount);
            AppUtils.toDouble(lastPrice);
            AppUtils.toDouble(unitPrice);
        } else {
            AppUtils.toDouble(lastPrice);
            unitPrice = "1";
        }
        // The instrument item supplies the quote label passed to the dialog: "USDT" when
        // is_inverse is 0 and "USD" otherwise.
        InstrumentListData.ItemBean contractData = AppUtils.getInstrumentItem(amount);
        boolean isInverse = contractData.getIs_inverse() == 1;
        double myVolume, availableBal, margin;
        boolean threeOrder;

        if (pos != null) {
            if (isInverse) {
                AppUtils.toDouble(pos.getHoldAmount());
            } else {
                AppUtils.toDouble(pos.getHoldAmount());
            }
            myVolume = pos.getAmountV();
            // A cross entry contributes its used margin and an isolated one its position balance;
            // availableBal sums both entries.
            availableBal = pos.isCross() ? AppUtils.toDouble(pos.getUseMargin()) : AppUtils.toDouble(pos.getPosi_balance());
            threeOrder = true;
            // For an isolated clicked position, the "2" entry's margin is taken first; the "3"
            // entry's used margin replaces it whenever that entry exists.
            margin = !clickedPosition.isCross() ? availableBal : 0.0;
        } else {
            threeOrder = false;
            myVolume = 0.0;
            availableBal = 0.0;
            margin = 0.0;
        }
        double myVolume2;
        DrvPositionBean pos2 = positionMap.get(amount + "3");
        if (pos2 != null) {
            if (isInverse) {
                AppUtils.toDouble(pos2.getHoldAmount());
            } else {
                AppUtils.toDouble(pos2.getHoldAmount());
            }
            myVolume2 = pos2.getAmountV();
            availableBal += pos2.isCross() ? AppUtils.toDouble(pos2.getUseMargin()) : AppUtils.toDouble(pos2.getPosi_balance());
            if (!clickedPosition.isCross()) {
                margin = AppUtils.toDouble(pos2.getUseMargin());
            }
            threeOrder = true;
        } else {
            myVolume2 = 0.0;
        }

        double volume;
        double[] amounts = openMaxEnabled.get() ? DrvSubmitViewModel.sumOrderAmounts(amount) : CopySubmitViewModel.sumOrderAmounts(amount);
        if (clickedPosition.isCross()) {
            volume = amounts[0] + amounts[1];
        } else {
            // In isolated mode, the position's direction chooses which pending index is
            // counted, and the next branch is chosen by the same direction.
            volume = clickedPosition.getPosiDirection().equals("2") ? amounts[0] : amounts[1];
        }
        double totalVolume;
        if (clickedPosition.isCross()) {
            // Cross mode nets the two sides. For example, 4 and 1 with pending 3 give |4 - 1| + 3
            // = 6.
            totalVolume = Math.abs(myVolume - myVolume2) + volume;
        } else {
            totalVolume = !clickedPosition.getPosiDirection().equals("2") ? myVolume2 + volume : myVolume + volume;
        }
        int uLevel;
        if (leverReqData2 != null) {
            uLevel = PositionUtils.getMaxLeverage(totalVolume, leverReqData2.getOpen_max_limits());
        } else {
            InstrumentListData.ItemBean item = AppConfig.instrumentMap.get(amount);
            // With neither tier data nor an instrument item, the cap falls back to 100.
            uLevel = item != null ? item.getMaxLever(totalVolume) : 100;
        }

        // Isolated positions show a single entry's margin, and cross positions show the combined
        // margin.
        double marginValue = !clickedPosition.isCross() ? margin : availableBal;
        double accountAvailable = getAccountAvailable(AppConfig.coinMap.get(clickedPosition.getClearCurrency()));
        // These values are set before the dialog is shown, so any getPriceHint call made while it
        // is open reads the cached balance and unit price.
        isPendingPreview = true;
        cachedAmount2 = AppUtils.formatDecimal(accountAvailable, amountDecimals);
        cachedPrice = unitPrice;

        boolean isInverseContract = PositionUtils.isInverseContract(clickedPosition.getInstrumentId(), clickedPosition.getIsInverse());

        // true marks the close flow. The clicked position's own leverage and a unit type derived
        // from its contract kind replace the form values used when opening.
        orderDialog.setOrderParams(true, clickedPosition, contractData.getIs_inverse() == 0 ? "USDT" : "USD",
                clickedPosition.getClearCurrency(),
                PositionUtils.getPositionUnit(clickedPosition, PositionUtils.getUnitType(isInverseContract)),
                AppUtils.toInt(clickedPosition.getLever()), 100, threeOrder, uLevel, amount,
                NumberFormatUtils.formatNumber(marginValue, amountDecimals), accountAvailable * unit,
                markPrice, AppUtils.toDouble(clickedPosition.getCost()), autoSelectMarket.get(), PositionUtils.getUnitType(isInverseContract), isInverseContract, false);
        orderDialog.show();
    }

    @Override
    public void onDestroy() {
        // Calls the parent first, then empties the three order lists and disposes the ticker
        // subscription.
        super.onDestroy();
        AppUtils.clearList(buyOrders);
        AppUtils.clearList(sellOrders);
        AppUtils.clearList(openOrders);
        if (tickerDisposable != null) tickerDisposable.dispose();
        if (closePopup != null) closePopup.dismiss();
        // Each popup is dismissed and then set to null, so later null checks skip it.
        closePopup = null;
        if (quickClosingPopup != null) quickClosingPopup.dismiss();
        quickClosingPopup = null;
        if (backhandPopup != null) backhandPopup.dismiss();
        backhandPopup = null;
    }

    /**
     * Show the TP/SL estimate in the info dialog.
     */
    public void showTpSlPreview(int type, boolean isAmount, Boolean isBuy) {
        // A negative type is clamped, so -1 is treated as 0.
        if (type < 0) type = 0;
        String result;
        try {
            // With isAmount false, the estimate comes from the open order form. With it true, the
            // held position is formatted using editMode.
            if (!isAmount) {
                int buyLever = AppUtils.toInt("20X".replace("X", ""));
                int sellLever = AppUtils.toInt("20X".replace("X", ""));
                DrvPositionBean buyPosition = null, sellPosition = null;

                // When isBuySelected is false the two lookups swap, so buyPosition holds
                // findPosition(false) and sellPosition holds findPosition(true).
                if (!isBuySelected.get()) {
                    buyPosition = findPosition(false);
                    sellPosition = findPosition(true);
                } else {
                    buyPosition = findPosition(true);
                    sellPosition = findPosition(false);
                }

                // Leverage follows the same rule as refreshLeverageText: one shared value in cross
                // mode, separate long and short values otherwise, and 20 by default.
                if (instrumentInfo2 != null) {
                    if (isCrossObservable.get()) {
                        if (!TextUtils.isEmpty(instrumentInfo2.getLeverage())) {
                            buyLever = Integer.parseInt(instrumentInfo2.getLeverage());
                            sellLever = Integer.parseInt(instrumentInfo2.getLeverage());
                        }
                    } else {
                        if (!TextUtils.isEmpty(instrumentInfo2.getLeverage_long())) {
                            buyLever = Integer.parseInt(instrumentInfo2.getLeverage_long());
                        }
                        if (!TextUtils.isEmpty(instrumentInfo2.getLeverage_short())) {
                            sellLever = Integer.parseInt(instrumentInfo2.getLeverage_short());
                        }
                    }
                }

                if (isBuy) {
                    // Without a matching position, the estimate is computed from market size, the
                    // entered amount, fee rate, leverage and price scale. With one, it is built
                    // from that position's own data.
                    if (buyPosition == null) {
                        String tpSlPrice = PositionUtils.calcTpSlPrice(
                                quantityMode, type,
                                PositionUtils.getMarketSize(currentMarket),
                                AppUtils.toDouble(amountText), feeRate,
                                buyLever, priceScale,
                                PositionUtils.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse()));
                        // The long result is appended as returned, as the short result is.
                        result = tpSlPrice + currencyText.get();
                    } else {
                        result = PositionUtils.buildTpSlText(buyPosition, quantityMode, String.valueOf(type)) + currencyText.get();
                    }
                } else {
                    if (sellPosition == null) {
                        String tpSlPrice = PositionUtils.calcTpSlPrice(
                                quantityMode, type,
                                PositionUtils.getMarketSize(currentMarket),
                                AppUtils.toDouble(amountText), feeRate,
                                sellLever, priceScale,
                                PositionUtils.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse()));
                        result = tpSlPrice + currencyText.get();
                    } else {
                        result = PositionUtils.buildTpSlText(sellPosition, quantityMode, String.valueOf(type)) + currencyText.get();
                    }
                }
            } else {
                // The unit suffix is taken from the position and editMode instead of currencyText.
                result = PositionUtils.buildTpSlText(position, editMode,
                        String.valueOf(type)) + PositionUtils.getPositionUnit(position, editMode);
            }
        } catch (Exception e) {
            // Any exception leaves the bare type number as the result; for example, type 0 shows
            // "0".
            result = String.valueOf(type);
        }
        // The result is inserted into a localized template before the shared info dialog is shown.
        commonInfoDialog.setContent(getString("digi_app_exchange_tpsl_0904A", result));
        commonInfoDialog.show();
    }
}
