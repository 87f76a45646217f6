/*
 * Runs the close-position and trading-mode side of a derivatives trading screen. The enable and
 * disable methods flip autoSelectMarket and move between two market groups. onInstrumentsLoaded
 * rebuilds the market lists and the shared AppConfig instrument maps, then writes those maps to
 * CacheDatabase. bindPosition copies the selected position into observable fields and sets
 * closePopup decimals, orderDirection, fourthFlag and orderType. checkAndSubmit reads those same
 * fields when it validates and sends a close or trigger order. calcTpSlValue fills the four
 * take-profit and stop-loss text fields, or reports a ConditionType through tpSlEvent when input
 * is invalid.
 */
package com.callalio.app.ui.vm.drv;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.ui.dialog.drv.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.math.RoundingMode;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import event.TradeModeEvent;
import event.UserEvent;
import me.goldze.mvvmhabit.bus.RxBus;
import manager.SettingsManager;
import events.MarketEvent;
import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * Holds the observable state that the close-position and take-profit/stop-loss views bind to, plus
 * plain label strings and the market lists used when switching trading mode.
 */
@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    public String shortPositionLabel;
    public String priceTitle;
    public String amountTitle;
    /**
     * Position being closed; bindPosition, checkAndSubmit and updateClearCurrency all read it
     * without a null check, so it must be set before any of them runs.
     */
    public DrvPositionBean position;
    public String closeTitle;
    public String closeLabel;
    public String closeAllTitle;
    public String amountUnit;
    public String amountHint;
    public String balanceText;
    public double contractMultiplier;
    public String closeWithPositionLabel;
    public int pendingCount;
    public String availableLabel;
    public int blueTextColor;
    public String positionsTitle;
    public int orderCount;
    public String emptyValue;
    public String marketSwitchTip;
    public String noteText;
    /**
     * Popup whose priceDecimals and amountDecimals are set by bindPosition from the position and
     * the quantity mode.
     */
    public ClosePopup closePopup;
    /**
     * Set to a language text by calcTpSlValue when its input check fails, just before the
     * ConditionType is posted.
     */
    public String errorText2;
    public SpUtils cacheDatabase;
    public MarketBean currentMarket;
    /**
     * Target market for enableTrading when sourceType is 0.
     */
    public MarketBean cachedMarket;
    public UserEvent careDatabase;
    /**
     * First delivery instrument from the first instrument load that has one; it is set only while
     * null, so later loads keep the earlier choice.
     */
    public MarketBean actualFirstMarket;
    public String marketOrderLabel;
    public String normalTitle;
    /**
     * Receives currentMarket just before enableTrading switches away to cachedMarket.
     */
    public MarketBean lastMarket;
    /**
     * When non-null, checkAndSubmit takes its reference price from this item instead of the
     * position's last price.
     */
    private InstrumentListData.ItemBean instrumentItem;
    public String buyButtonLabel;
    public String lastUnit;
    public String baseText;
    public String amountLabel;
    public String tipText;
    public String unitLabel;
    public String confirmLabel;
    public String longLabel2;
    public String openLabel;
    public String limitLabel;
    public String contractCode;
    public String cancelLabel;
    /**
     * Filled in place by onInstrumentsLoaded with inverse instruments followed by delivery
     * instruments.
     */
    public List<MarketBean> actualInverseMarkets;
    /**
     * Filled in place by onInstrumentsLoaded with the normal instruments, in response order.
     */
    public List<MarketBean> actualLinearMarkets;
    /**
     * disableTrading switches to the first entry of this list when sourceType is 0.
     */
    public List<MarketBean> linearMarkets;
    /**
     * disableTrading switches to the first entry of this list when sourceType is 1.
     */
    public List<MarketBean> secondaryMarkets;
    /**
     * Toggled rather than set, so its value always changes and observers are notified each time
     * the lists or market change.
     */
    public ObservableBoolean refreshFlag2;
    /**
     * Take-profit price field; calcTpSlValue writes a computed price here when rrr and ppp are
     * both true.
     */
    public ObservableField<String> bidPriceText;
    /**
     * Take-profit percentage field, written with a trailing "%" when rrr is true and ppp is false.
     */
    public ObservableField<String> askPriceText2;
    /**
     * Stop-loss price field, the counterpart of bidPriceText when rrr is false.
     */
    public ObservableField<String> amountInput1;
    /**
     * Stop-loss percentage field, the counterpart of askPriceText2 when rrr is false.
     */
    public ObservableField<String> amountInput2;
    /**
     * Selects the market group: 0 uses cachedMarket or linearMarkets, and 1 uses actualFirstMarket
     * or secondaryMarkets and also reloads video state.
     */
    public ObservableInt sourceType;
    private double marginRate;
    public BindingCommand cancelCommand;
    public ObservableBoolean chartEnabled;
    public BindingCommand confirmCommand;
    /**
     * Trading-mode flag; enableTrading acts only when it is false and sets it true, disableTrading
     * does the reverse, and instrument reloads re-bind currentMarket only while it is true.
     */
    public ObservableBoolean autoSelectMarket;
    public BindingCommand sizeCommand;
    public ObservableField<String> countInput;
    public ObservableField<String> amountText3;
    public ObservableBoolean eventFlag2;
    public int pricePrecision;
    public int leverageDigits;
    public ObservableField<String> priceText;
    public String hintText;
    public ObservableField<String> availableText;
    /**
     * Reference price source for trigger checks: 1 index, 2 mark, 3 latest ticker; any other value
     * keeps the position's last price. It is also sent with plan orders as a string.
     */
    public ObservableInt priceSource;
    public String currencyUnit;
    /**
     * Quantity mode derived from the contract's inverse flag in bindPosition; it drives amount
     * conversion and amount decimals.
     */
    public OrderTypeDialog.OrderType editMode;
    public String markPriceCache;
    public ObservableField<Double> volumeMultiple;
    public ObservableBoolean counterType;
    /**
     * When true, mode switches reset tabs before changing market and reload the current period
     * afterwards.
     */
    public ObservableBoolean isAutoClose2;
    /**
     * 0 for a plain close order, 1 or 2 for trigger closes; the plan order sends it plus one.
     */
    public ObservableInt orderDirection;
    public ObservableField<String> firstTextValue;
    public ObservableField<String> secondTextValue;
    public ObservableField<String> leverText;
    public ObservableField<String> fourthTextValue;
    /**
     * Order type code that, with thirdIndex, picks the server order type string in checkAndSubmit;
     * bindPosition resets it to 1.
     */
    public ObservableInt orderType;
    public ObservableBoolean isSelfPosition;
    /**
     * Trigger sub-choice 0 to 3 read with orderType to choose the contract type code.
     */
    public ObservableInt thirdIndex;
    public ObservableField<String> fifthTextValue;
    /**
     * True only when the position's posiDirection is "2"; it flips the allowed trigger price side
     * and the order side in checkAndSubmit.
     */
    public ObservableBoolean fourthFlag;
    public ObservableInt selectedIndex;
    public ObservableField<String> evenUpText;
    /**
     * Position's maximum closable amount as given by the position; it is sent as the order amount.
     */
    public ObservableField<String> maxEvenUp;
    public ObservableField<String> eighthTextValue;
    public ObservableField<String> ninthTextValue;
    public ObservableField<String> lastPriceValue2;
    public ObservableField<String> costValue;
    public ObservableField<String> holdAmountValue;
    public ObservableField<String> eveningUpValue;
    public ObservableField<String> fourteenthTextValue;
    public ObservableField<String> accountText;
    public ObservableField<String> amountField;
    public ObservableField<String> eighteenthTextValue;
    public ObservableField<String> amountText2;
    public ObservableInt clearIndex;
    public ObservableField<String> clearCurrencyLabel;
    public ObservableField<String> clearCurrencyTitle;
    public ObservableField<String> fortiethTextValue;
    public ObservableField<String> forceCloseText;
    public ObservableField<String> forceCloseHint;
    public ObservableField<String> accountBalanceText;
    public ObservableField<String> accountGlText;
    public BindingCommand periodSelectCommand;
    public ObservableBoolean fourteenthFlag;
    public ObservableBoolean isCountMode;
    public OrderTypeDialog.OrderType quantityMode;
    public ObservableBoolean isConfirming;
    /**
     * Receives the ConditionType of the field that failed validation in calcTpSlValue; postValue
     * lets this run off the main thread.
     */
    public MutableLiveData<ConditionType> tpSlEvent;
    public ObservableBoolean fortyFourthFlag;
    public ObservableBoolean eventFlag;

    /**
     * Identifies which take-profit or stop-loss input triggered a validation error, published
     * through tpSlEvent.
     */
    public enum ConditionType {
        NONE,
        TakeProfitTop,
        TakeProfitBelow,
        TakeProfitPercentage,
        StopLossTop,
        StopLossBelow,
        StopLossPercentage,
        Price;

    }

    /**
     * Switches into the auto-selected market group when the flag is off and a current market
     * exists. With sourceType 0 it saves currentMarket in lastMarket and targets cachedMarket;
     * with 1 it targets actualFirstMarket. If the target is null nothing changes, not even the
     * flag. The tab reset comes before changeMarket and the period reload after it, so the reload
     * runs against the new market. Positions are then refetched, login state is reset if needed,
     * and MarketEvent 6 is posted with the new flag and the self flag of the now-current market.
     */
    private void enableTrading() {
        if (!autoSelectMarket.get()) {
            if (currentMarket == null) {
                return;
            }
            MarketBean targetMarket = null;
            if (sourceType.get() == 0) {
                lastMarket = currentMarket;
                targetMarket = cachedMarket;
            } else if (sourceType.get() == 1) {
                if (actualFirstMarket != null) {
                    targetMarket = actualFirstMarket;
                }
            }

            if (targetMarket != null) {
                if (isAutoClose2.get()) {
                    resetTabState();
                }
                changeMarket(targetMarket);
                autoSelectMarket.set(true);
                if (isAutoClose2.get()) {
                    reloadCurrentPeriod();
                }
                ToastUtils.showInfo(marketSwitchTip);

                // 刷新仓位
                fetchPositions();
                if (sourceType.get() == 1) {
                    loadVideoState();
                }
                resetIfNotLoggedIn();
                RxBus.getDefault().post(new MarketEvent(6, autoSelectMarket.get(), currentMarket.isSelf()));
            }
        }
    }

    /**
     * Clears all four take-profit and stop-loss fields and the confirming flag, which
     * calcTpSlValue passes to the calculation.
     */
    private void clearAllInputs() {
        isConfirming.set(false);
        bidPriceText.set("");
        askPriceText2.set("");
        amountInput1.set("");
        amountInput2.set("");
    }

    /**
     * Reverse of enableTrading: when the flag is on, it switches to the first market of
     * linearMarkets (sourceType 0) or secondaryMarkets (sourceType 1). An empty list leaves the
     * mode unchanged. A sticky TradeModeEvent 4 is posted only while the "sp_drv_gold" preference
     * is true; an unset preference counts as true. Because the event is sticky, subscribers that
     * register later still get it.
     */
    private void disableTrading() {
        if (autoSelectMarket.get()) {
            if (currentMarket == null) {
                return;
            }
            MarketBean targetMarket = null;
            if (sourceType.get() == 0) {
                if (linearMarkets.size() > 0) {
                    targetMarket = linearMarkets.get(0);
                }
            } else if (sourceType.get() == 1) {
                if (secondaryMarkets.size() > 0) {
                    targetMarket = secondaryMarkets.get(0);
                }
            }
            if (targetMarket != null) {
                if (isAutoClose2.get()) {
                    resetTabState();
                }
                changeMarket(targetMarket);
                refreshFlag2.set(!refreshFlag2.get());
                autoSelectMarket.set(false);
                if (isAutoClose2.get()) {
                    reloadCurrentPeriod();
                }
                if (SpUtils.getDefault().getBooleanOr("sp_drv_gold", true)) {
                    RxBus.getDefault().postSticky(new TradeModeEvent(4));
                }
                fetchPositions();
                if (sourceType.get() == 1) {
                    loadVideoState();
                }
                resetIfNotLoggedIn();
                RxBus.getDefault().post(new MarketEvent(6, autoSelectMarket.get(), currentMarket.isSelf()));
            }
        }
    }

    /**
     * Clears only the take-profit pair, the price and percentage fields that calcTpSlValue uses
     * when rrr is true.
     */
    private void clearPriceInputs() {
        bidPriceText.set("");
        askPriceText2.set("");
    }

    /**
     * Clears only the stop-loss pair, the fields calcTpSlValue uses when rrr is false.
     */
    private void clearAmountInputs() {
        amountInput1.set("");
        amountInput2.set("");
    }

    /**
     * Failure path for order submission: it closes the progress dialog and clears fourteenthFlag
     * before showing and logging the error, so the screen is usable again.
     */
    private void onOrderError(Throwable e) throws Exception {
        dismissDialog();
        fourteenthFlag.set(false);
        AppUtils.showError(e);
        logError(e, "sendPerpetualOrderMutation");
    }

    /**
     * On a successful response, and unless the "sp_hy_switch" preference is false (unset counts as
     * true), it rebuilds the market lists. Normal instruments go into actualLinearMarkets; inverse
     * and then delivery instruments go into actualInverseMarkets. AppConfig.actualIdList is
     * refilled with every id in that same order. For each instrument its price precision, volume
     * multiple and full item are stored in the AppConfig maps by instrument id, so a repeated id
     * keeps the last value. While autoSelectMarket is on, the entry whose id matches currentMarket
     * replaces it and is re-subscribed.
     */
    private void onInstrumentsLoaded(BaseResponse<InstrumentListData> instrumentListDataHttpResponse) throws Exception {
        if (instrumentListDataHttpResponse.isSuccess()) {

            // Returning here also skips the final changeMarket call at the end of the method.
            if (!cacheDatabase.getBoolean("sp_hy_switch", true)) {
                return;
            }

            // Locals alias the fields, so clear and add change the field lists in place rather
            // than replacing them.
            List<MarketBean> targetLinear = this.actualLinearMarkets;
            List<MarketBean> targetLinear2 = this.actualInverseMarkets;
            AppConfig.actualIdList.clear();
            targetLinear.clear();
            List<InstrumentListData.ItemBean> targetLinear3 = instrumentListDataHttpResponse.getData().getNormal();
            for (InstrumentListData.ItemBean bean : targetLinear3) {
                MarketBean market = new MarketBean(bean, buyButtonLabel);
                targetLinear.add(market);
                AppConfig.actualIdList.add(bean.getInstrument_id());

                if (autoSelectMarket.get()) {
                    // Replacing currentMarket with the fresh bean keeps its data current; the
                    // stored market id is only written when it differs. In this normal-list loop
                    // refresh() is also called before subscribing.
                    if (market.getMarketId().equals(currentMarket.getMarketId())) {
                        currentMarket = market;
                        resetMarketState();
                        volumeMultiple.set(currentMarket.getVolumemultiple());
                        updatePrice(market);
                        if (!SettingsManager.getInstance().getCurrentMarketId().equals(currentMarket.getMarketId())) {
                            SettingsManager.getInstance().setCurrentMarketId(currentMarket.getMarketId());
                        }

                        SettingsManager.getInstance().refresh();
                        SettingsManager.getInstance().subscribe(currentMarket.getMarketId());
                    }
                }

                // Precision is stored as text, for example 4 becomes "4".
                AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
                AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
                AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
            }


            targetLinear2.clear();
            List<InstrumentListData.ItemBean> targetLinear4 = instrumentListDataHttpResponse.getData().getInverse();
            for (InstrumentListData.ItemBean bean : targetLinear4) {
                MarketBean market = new MarketBean(bean, buyButtonLabel);
                targetLinear2.add(market);
                AppConfig.actualIdList.add(bean.getInstrument_id());
                if (autoSelectMarket.get()) {
                    if (market.getMarketId().equals(currentMarket.getMarketId())) {
                        currentMarket = market;
                        resetMarketState();
                        volumeMultiple.set(currentMarket.getVolumemultiple());
                        updatePrice(market);
                        if (!SettingsManager.getInstance().getCurrentMarketId().equals(currentMarket.getMarketId())) {
                            SettingsManager.getInstance().setCurrentMarketId(currentMarket.getMarketId());
                        }

                        SettingsManager.getInstance().subscribe(currentMarket.getMarketId());
                    }
                }

                AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
                AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
                AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
            }

            // Delivery instruments are optional in the response, and only the first one seen can
            // become actualFirstMarket.
            if (instrumentListDataHttpResponse.getData() != null&&instrumentListDataHttpResponse.getData().getDelivery() != null) {
                List<InstrumentListData.ItemBean> delivery = instrumentListDataHttpResponse.getData().getDelivery();
                for (InstrumentListData.ItemBean bean : delivery) {
                    MarketBean market = new MarketBean(bean, buyButtonLabel);
                    if (actualFirstMarket == null) {
                        actualFirstMarket = market;
                    }
                    targetLinear2.add(market);

                    AppConfig.actualIdList.add(bean.getInstrument_id());
                    if (autoSelectMarket.get()) {
                        if (market.getMarketId().equals(currentMarket.getMarketId())) {
                            currentMarket = market;
                            resetMarketState();
                            volumeMultiple.set(currentMarket.getVolumemultiple());
                            updatePrice(market);
                            if (!SettingsManager.getInstance().getCurrentMarketId().equals(currentMarket.getMarketId())) {
                                SettingsManager.getInstance().setCurrentMarketId(currentMarket.getMarketId());
                            }

                            SettingsManager.getInstance().subscribe(currentMarket.getMarketId());
                        }
                    }

                    AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
                    AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
                    AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
                }

            }

            // Saves the four shared maps so they can be read back from the cache under these keys.
            CacheDatabase.getInstance().put("cache_volume_multiple", AppConfig.volumeMultipleMap);
            CacheDatabase.getInstance().put("cache_price_digits", AppConfig.priceDigitsMap);
            CacheDatabase.getInstance().put("cache_drv_info", AppConfig.drvInfoMap);
            CacheDatabase.getInstance().put("cache_actual_list", AppConfig.actualIdList);
            refreshFlag2.set(!refreshFlag2.get());
        }

        // Reached after a successful rebuild or when the response was unsuccessful; it selects
        // actualFirstMarket whenever one has been set by this load or an earlier one.
        if (actualFirstMarket != null) {
            changeMarket(actualFirstMarket);
        }
    }

    /**
     * rrr picks the take-profit fields (true) or the stop-loss fields (false). ppp true means a
     * price is computed into the price field; false means a percentage is written to the
     * percentage field. percentValue is divided by 100, so 5 becomes 0.05. A null result clears
     * the target field. If checkInputValid fails, the input field that would have driven the
     * calculation is cleared instead, and its ConditionType is posted.
     */
    private void calcTpSlValue(boolean rrr, boolean ppp, int pricePrecision, int amountPrecision, double amount, double percentValue, double price) {
        if (checkInputValid()) {
            Double xxx = PositionUtils.computeTpSl(currentTabPrice(), isInverse(), ppp, pricePrecision, amountPrecision, amount, percentValue / 100, isConfirming.get(), rrr, false, price, false, 1);

            if (ppp) {
                String infoCount = xxx == null ? "" : AppUtils.formatNumber(xxx);
                if (rrr) {
                    bidPriceText.set(infoCount);
                } else {
                    amountInput1.set(infoCount);
                }
            } else {
                // The raw Double is used with "%" appended and no formatting, so 12.5 becomes
                // "12.5%".
                String infoPrice = xxx == null ? "" : xxx + "%";
                if (rrr) {
                    askPriceText2.set(infoPrice);
                } else {
                    amountInput2.set(infoPrice);
                }
            }
        } else {
            this.errorText2 = AppUtils.getLangText("Future_0404_D4");
            if (rrr) {
                if (ppp) {
                    askPriceText2.set("");
                    tpSlEvent.postValue(ConditionType.TakeProfitPercentage);
                } else {
                    bidPriceText.set("");
                    tpSlEvent.postValue(ConditionType.TakeProfitTop);
                }
            } else {
                if (ppp) {
                    amountInput2.set("");
                    tpSlEvent.postValue(ConditionType.StopLossPercentage);
                } else {
                    amountInput1.set("");
                    tpSlEvent.postValue(ConditionType.StopLossTop);
                }
            }
        }
    }

    /**
     * Validates and sends a close order for position; ccc is the instrument id used to look up the
     * offer rate. For trigger directions (1 or 2), amountField holds the trigger price. It must be
     * non-zero and on the allowed side of a reference price chosen by priceSource, scaled by the
     * offer rate when "sp_offer" is on. Any failed check shows a message and returns without
     * sending.
     */
    private void checkAndSubmit(String ccc) {
        if (orderDirection.get() != 0) {
            String amountInput = amountField.get();
            if (AppUtils.parseDouble(amountInput) == 0) {
                ToastUtils.showInfo(getString("ErrCode_260009"));
                return;
            }

            double currentPrice = AppUtils.parseDouble(amountInput);
            double nextPrice = AppUtils.parseDouble(position.getLastPrice());
            if (instrumentItem != null) {
                if (priceSource.get() == 1) {
                    nextPrice = AppUtils.parseDouble(instrumentItem.getIndex_price());
                } else if (priceSource.get() == 2) {
                    nextPrice = AppUtils.parseDouble(instrumentItem.getMark_price());
                } else if (priceSource.get() == 3) {
                    nextPrice = AppUtils.parseDouble(instrumentItem.getTicker().getNew_price());
                }
                if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                    double offLast = nextPrice * AppUtils.parseDouble(AppUtils.getOfferRate(ccc));
                    nextPrice = offLast;
                }
            }
            // Direction 1 with fourthFlag needs the trigger at or above the reference, and at or
            // below it otherwise; direction 2 is the mirror. For example, direction 1, fourthFlag
            // true, reference 100 and trigger 95 are rejected with the message formatted with 100.
            if (orderDirection.get() == 1) {
                if (fourthFlag.get() && currentPrice < nextPrice) {
                    ToastUtils.showInfo(getStringFormat("Web_0207_C01", nextPrice));
                    return;
                }
                if (!fourthFlag.get() && currentPrice > nextPrice) {
                    ToastUtils.showInfo(getStringFormat("Web_0207_C02", nextPrice));
                    return;
                }
            } else if (orderDirection.get() == 2) {
                if (fourthFlag.get() && currentPrice > nextPrice) {
                    ToastUtils.showInfo(getStringFormat("Web_0207_C03", nextPrice));
                    return;
                }
                if (!fourthFlag.get() && currentPrice < nextPrice) {
                    ToastUtils.showInfo(getStringFormat("Web_0207_C04", nextPrice));
                    return;
                }
            }
        }

        // Order type 0 must carry a non-zero price in eighthTextValue.
        if (orderType.get() == 0) {
            if (AppUtils.parseDouble(eighthTextValue.get()) == 0) {
                ToastUtils.showInfo(getString("App_PriceAlert_EnterPrice"));
                return;
            }
        }

        // Types 0 and 2 are checked against the typed price; all other types use the position's
        // mark price.
        String priceStr = orderType.get() == 0 || orderType.get() == 2 ? eighthTextValue.get() : position.getMarkPrice();


        // Any non-empty result from showPositionError stops the submission here.
        String rtnStringExpr = showPositionError(position, evenUpText.get(), priceStr);
        if (!rtnStringExpr.isEmpty()) {
            return;
        }

        // Order type code sent to the server, chosen by order type and trigger index
        String contractType = "";
        // For example, orderType 4 with thirdIndex 2 gives "3". A combination not listed, such as
        // orderType 3, leaves the code empty.
        if (orderType.get() == 0 || orderType.get() == 2) {
            contractType = "0";
        } else if (orderType.get() == 1) {

            if (thirdIndex.get() == 0) {
                contractType = "6";
            } else if (thirdIndex.get() == 1) {
                contractType = "7";
            } else if (thirdIndex.get() == 2) {
                contractType = "8";
            } else if (thirdIndex.get() == 3) {
                contractType = "14";
            }
        } else if (orderType.get() == 4) {

            if (thirdIndex.get() == 0) {
                contractType = "1";
            } else if (thirdIndex.get() == 1) {
                contractType = "2";
            } else if (thirdIndex.get() == 2) {
                contractType = "3";
            } else if (thirdIndex.get() == 3) {
                contractType = "13";
            }

        } else if (orderType.get() == 5) {

            if (thirdIndex.get() == 0) {
                contractType = "10";
            } else if (thirdIndex.get() == 1) {
                contractType = "11";
            } else if (thirdIndex.get() == 2) {
                contractType = "12";
            } else if (thirdIndex.get() == 3) {
                contractType = "15";
            }
        }

        // Direction 0 sends an immediate order for maxEvenUp at the typed price, with the side
        // given by the inverse of fourthFlag.
        if (orderDirection.get() == 0) {
            placeOrder(position.getInstrumentId(), false, !fourthFlag.get(), eighthTextValue.get(), maxEvenUp.get(), contractType, 1, position.isSelf, true, fortyFourthFlag.get());
        } else {
            String currentStr = amountField.get();
            double latestPrice = AppUtils.parseDouble(position.getLastPrice());
            double tempPrice = AppUtils.parseDouble(currentStr);
            double size = AppUtils.parseDouble(position.getCost());

            boolean tempBuy = false;
            // For self positions, only code "0" orders compare the typed price against the cost
            // read into size. The buy flag then follows fourthFlag for direction 1 and its inverse
            // for direction 2.
            if (position.isSelf) {
                double nextPrice = AppUtils.parseDouble(eighthTextValue.get());
                if (contractType.equals("0")) {
                    if (orderDirection.get() == 1) {
                        if (nextPrice < size && fourthFlag.get()) {
                            ToastUtils.showInfo(getString("Web_1028_B12"));
                            return;
                        }
                        if (nextPrice > size && !fourthFlag.get()) {
                            ToastUtils.showInfo(getString("Web_1028_B13"));
                            return;
                        }
                    } else if (orderDirection.get() == 2) {
                        if (nextPrice < size && !fourthFlag.get()) {
                            ToastUtils.showInfo(getString("Web_1028_B12"));
                            return;
                        }
                        if (nextPrice > size && fourthFlag.get()) {
                            ToastUtils.showInfo(getString("Web_1028_B13"));
                            return;
                        }
                    }
                }
                if (orderDirection.get() == 1) {
                    tempBuy = fourthFlag.get();
                } else if (orderDirection.get() == 2) {
                    tempBuy = !fourthFlag.get();
                } else {
                    tempBuy = true;
                }
            } else {
                // For other positions, the trigger price is checked against the cost in size. For
                // example, direction 1, fourthFlag true, cost 200 and trigger 190 are rejected.
                if (orderDirection.get() == 1) {
                    if (tempPrice < size && fourthFlag.get()) {
                        ToastUtils.showInfo(getString("App_0817_B7"));
                        return;
                    }
                    if (tempPrice > size && !fourthFlag.get()) {
                        ToastUtils.showInfo(getString("App_0817_B8"));
                        return;
                    }
                } else if (orderDirection.get() == 2) {
                    if (tempPrice < size && !fourthFlag.get()) {
                        ToastUtils.showInfo(getString("App_0817_B7"));
                        return;
                    }
                    if (tempPrice > size && fourthFlag.get()) {
                        ToastUtils.showInfo(getString("App_0817_B8"));
                        return;
                    }
                }

                // The buy flag is true only when the trigger is strictly above the last price:
                // with last price 100, a trigger of 105 gives true and 100 gives false.
                if (tempPrice > latestPrice) {
                    tempBuy = true;
                } else {
                    tempBuy = false;
                }
            }

            // This local shadows the field; direction 1 is sent as "2" and direction 2 as "3".
            String orderDirection = (this.orderDirection.get() + 1) + "";

            placePlanOrder(position.getInstrumentId(), false, !fourthFlag.get(), amountField.get(), tempBuy, eighthTextValue.get(), maxEvenUp.get(), contractType, position.isSelf, orderDirection, priceSource.get() + "", true);

        }

    }

    /**
     * Fills the settlement-currency panel for the position. The balance comes from the
     * per-currency account map when eventFlag is on, otherwise from the global account data. While
     * autoSelectMarket is off, the display unit drops the trailing "2" from USDT2, BTC2 and ETH2.
     * Inverse contracts round to pricePrecision and others to leverageDigits, HALF_UP, so 12.346
     * at two places shows 12.35.
     */
    private void updateClearCurrency() {
        double rtnValue = calculateBeanValue(eventFlag.get() ? AppConfig.accountDataMap.get(position.getClearCurrency()) : AppConfig.accountData);
        String unitText = position.getClearCurrency();
        if (!autoSelectMarket.get()) {
            if (unitText.equals("USDT2")) {
                unitText = "USDT";
            }
            if (unitText.equals("BTC2")) {
                unitText = "BTC";
            }
            if (unitText.equals("ETH2")) {
                unitText = "ETH";
            }
        }

        boolean isInverse = PositionUtils.isInverseContract(position.getInstrumentId(), position.getIsInverse());

        // clearIndex goes to -1 and amountText2 is emptied each time, so the panel starts with no
        // selection or entry.
        clearIndex.set(-1);
        clearCurrencyLabel.set(unitText);
        clearCurrencyTitle.set("(" + unitText + ")");
        accountBalanceText.set(AppUtils.formatDecimal(rtnValue, isInverse ? pricePrecision : leverageDigits, RoundingMode.HALF_UP));
        amountText2.set("");

        accountGlText.set(AppUtils.formatDecimal(toDisplayValue(AppUtils.parseDouble(position.getAccountgl())), isInverse ? pricePrecision : leverageDigits, RoundingMode.HALF_UP));
        fortiethTextValue.set(AppUtils.formatDecimal(AppUtils.parseDouble(position.getUseMargin()), isInverse ? pricePrecision : leverageDigits, RoundingMode.HALF_UP));
        // A liquidation price of zero or below shows emptyValue. Otherwise "USDT" is appended when
        // the instrument's is_inverse is 0, and "USD" for any other value; the hint copies that
        // text.
        if (AppUtils.parseDouble(position.getForceClosePriceWithSymbol()) <= 0) {
            forceCloseText.set(emptyValue);
        } else {
            forceCloseText.set(position.getForceClosePriceWithSymbol() + " " + (AppUtils.getInstrumentInfo(position.getInstrumentId()).getIs_inverse() == 0 ? "USDT" : "USD"));
        }
        forceCloseHint.set(forceCloseText.get());
    }

    /**
     * In ByCount mode, with count mode active and an empty, non-null count field, the quantity
     * mode is re-applied. Estimates are recalculated in every case.
     */
    private void checkCountMode() {
        if (quantityMode == OrderTypeDialog.OrderType.ByCount) {
            if (isCountMode.get() && countInput.get() != null) {
                if (countInput.get().isEmpty()) {
                    setOrderType(quantityMode);
                }
            }
        }
        updateEstimates();
    }

    /**
     * Copies position into the close popup's fields for a direction: 0 for a plain close, 1 or 2
     * for trigger closes. It also sets the decimals, the side flag and orderType 1 that
     * checkAndSubmit later uses.
     */
    private void bindPosition(int direction) {


        boolean isInverse = PositionUtils.isInverseContract(position.getInstrumentId(), position.getIsInverse());
        editMode = PositionUtils.getQuantityMode(isInverse);

        isSelfPosition.set(position.isSelf);
        // For self positions with "sp_offer" on, price decimals grow by the decimal length of the
        // offer rate. For example, 2 extra digits added to 4 position digits give 6. currencyUnit
        // keeps the rate text.
        if (position.isSelf) {
            int divider = 0;
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                currencyUnit = AppUtils.getOfferRate(position.getInstrumentId());
                divider = AppUtils.getDecimalLength(currencyUnit);
            }
            closePopup.priceDecimals = divider + AppUtils.parseInt(position.getPriceDecimals());

        } else {
            closePopup.priceDecimals = AppUtils.parseInt(position.getPriceDecimals());
        }

        eighteenthTextValue.set("");

        // The side label is longLabel2 for posiDirection "2" and openLabel for any other value.
        fourthFlag.set(position.getPosiDirection().equals("2"));
        secondTextValue.set(fourthFlag.get() ? longLabel2 : openLabel);
        leverText.set(position.getLever() + "X");

        fourthTextValue.set(baseText + PositionUtils.convertAmount(position, editMode, position.getEveningUp()) + PositionUtils.getAmountUnit(position, editMode));
        maxEvenUp.set(position.getMaxEveningUp());
        orderDirection.set(direction);
        // Instruments whose id contains "MOVE" get marketOrderLabel as the title.
        if (position.getInstrumentId().contains("MOVE")) {
            fifthTextValue.set(marketOrderLabel);
        } else {
            fifthTextValue.set(normalTitle);
        }


        if (direction != 0) {
            if (direction == 1) {
                firstTextValue.set(AppUtils.getInstrumentName(position.getInstrumentId(), buyButtonLabel));
                ninthTextValue.set(contractCode);
            } else if (direction == 2) {
                firstTextValue.set(AppUtils.getInstrumentName(position.getInstrumentId(), buyButtonLabel));
                ninthTextValue.set(shortPositionLabel);
            }
        } else {
            firstTextValue.set(AppUtils.getInstrumentName(position.getInstrumentId(), buyButtonLabel));
            ninthTextValue.set(limitLabel);
        }

        // Price, cost, holdings, value and account fields are filled only for trigger directions;
        // a plain close leaves their earlier values in place.
        if (direction != 0) {
            lastPriceValue2.set(position.getLastPrice());
            costValue.set(position.getCost());

            holdAmountValue.set(position.getHoldAmount());
            eveningUpValue.set(position.getEveningUp());

            fourteenthTextValue.set(AppUtils.formatValue(AppUtils.getPositionValue(position)));
            accountText.set(AppUtils.formatByDecimals(position.getAccountgl(), position.getAssetDecimals()));
        }

        // Each bind resets the order type to 1 and clears the selection, so a new popup starts
        // from the same type.
        int oType = 1;
        orderType.set(oType);
        selectedIndex.set(-1);

        // Inverse contracts use 0 amount decimals. Otherwise ByQty uses the digits of the amount
        // step, ByCost and ByUsdt use price decimals, and any other mode uses 0.
        int count = 0;
        if (!isInverse) {
            if (editMode == OrderTypeDialog.OrderType.ByQty) {
                count = PositionUtils.getDecimalCount(PositionUtils.getAmountStep(position));
            } else if (editMode == OrderTypeDialog.OrderType.ByCost) {
                count = AppUtils.parseInt(position.getPriceDecimals());
            } else if (editMode == OrderTypeDialog.OrderType.ByUsdt) {
                count = AppUtils.parseInt(position.getPriceDecimals());
            }
        }
        closePopup.amountDecimals = count +0;

        markPriceCache = position.getMarkPrice();
        // The maximum closable amount is converted to the current quantity mode; checkAndSubmit
        // passes it to showPositionError.
        evenUpText.set(NumberFormatUtils.format(PositionUtils.convertAmount(position, editMode, position.getMaxEveningUp())));
    }
}
