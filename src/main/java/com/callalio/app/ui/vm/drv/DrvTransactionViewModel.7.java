/*
 * View model for a derivatives trading screen. It holds the bindable state of the order form:
 * price, quantity, percent slider, order type, take-profit and stop-loss, and margin adjustment.
 * From market data, instrument leverage, balances and open positions it derives display values
 * such as maximum order sizes and estimated order value, and it sends margin changes, subsidy
 * queries and next-time queries through DrvApi, each bound to the lifecycle provider. Methods feed
 * one another: setQuantityType saves the choice and calls updateMaxQty, which re-applies any
 * nonzero percent through applyPercent, while onPercentChanged clears the typed quantity before
 * applying a percent. Dialogs are created lazily with this view model passed in as their
 * collaborator.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import api.DrvApi;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.LangKeys;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.MemberInstrumentInfoData;
import com.callalio.app.http.api.contract.MyPositionData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.trade.HyDepthBean;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.MarginDialog;
import com.callalio.bz_futures.contract.view.dialog.AdjustMarginDialog;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.dialog.drv.DrvTradeDialog;
import com.callalio.app.ui.dialog.drv.PositionCloseDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.lxj.xpopup.core.BasePopupView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import helpers.ViewHelper;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.RxUtils;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    public String baseCurrency;
    public PositionCloseDialog closeAllDialog;
    public String quoteCurrency;
    public DrvPositionBean marginPosition;
    public String priceLabel;
    public String qtyLabel;
    /**
     * Last order-book snapshot received, kept so refreshDepth can feed it to updateDepth again.
     */
    private HyDepthBean lastDepth;
    public String costLabel;
    public String valueLabel;
    public double lastPrice;
    public String marginTitleText;
    public int priceScale;
    public String marginAddTabText;
    public String leverageLabel;
    public int leverage;
    public String marginReduceTabText;
    public String marginLabel;
    public String feeLabel;
    public String marginAmountText;
    public String positionLabel;
    public int upColor;
    public String marginAvailableText;
    public int downColor;
    public Drawable questionIcon;
    public String addMarginSuccessText;
    public int upBgColor;
    public String reduceMarginSuccessText;
    public int downBgColor;
    public String closeLabel;
    public Drawable iconUp;
    public Drawable iconDown;
    public Drawable triangleDown;
    public DrvTradeDialog tradeDialog;
    public Drawable triangleUp;
    public MarginDialog marginDialog;
    public SpUtils preferences;
    public String counterPriceText;
    public String queuePriceText;
    public MarketBean market;
    public ViewHelper viewHelper;
    public ContractInfoHolder contractInfoHolder;
    public String liquidationLabel;
    public DrvTradeHelper tradeHelper;
    public MarketBean spotMarket;
    public String titleText;
    public MemberInstrumentInfoData instrumentInfo;
    public String buyText;
    public String sellText;
    public String openText;
    public AdjustMarginDialog adjustMarginDialog;
    private Disposable depthDisposable;
    public String closeText;
    public ObservableField<String> priceText;
    public ObservableField<String> qtyUnit;
    public ObservableField<String> longMaxDisplay;
    public ObservableField<String> shortMaxDisplay;
    /**
     * Raw maximum strings; refreshQuantityMode copies them into longMaxDisplay and shortMaxDisplay
     * through NumberFormatUtils.toDisplay.
     */
    public String longMax;
    public String shortMax;
    public ObservableField<String> triggerPrice;
    public String availableBalance;
    public ObservableField<String> takeProfitPrice;
    public ObservableField<String> takeProfitPercent;
    public ObservableField<String> stopLossPrice;
    public ObservableField<String> stopLossPercent;
    public ObservableInt pageIndex;
    /**
     * Set by checkNextTime from a query of type "2" or "3"; realHasNext holds the result of the
     * type "1" query.
     */
    private boolean simulatedHasNext;
    private boolean realHasNext;
    public ObservableField<String> nextTimeTip;
    public ObservableBoolean showAdvanced;
    public BindingCommand advancedCommand;
    public ObservableBoolean postOnly;
    public ObservableBoolean reduceOnly;
    public BindingCommand postOnlyCommand;
    public BindingCommand reduceOnlyCommand;
    public ObservableBoolean openMode;
    public ObservableBoolean isSimulated;
    public ObservableBoolean hasSubsidy;
    public ObservableBoolean showHint;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ArrayList<OrderEntity> depthOrders;
    /**
     * Six placeholder rows built in initResources and copied into buyOrders, sellOrders and
     * depthOrders, so the same entity objects appear in all three lists.
     */
    public ArrayList<OrderEntity> placeholderOrders;
    public ObservableField<String> limitPrice;
    public ObservableField<String> qtyInput;
    public ObservableField<String> buyQty;
    public ObservableField<String> sellQty;
    public ObservableField<String> buyQtyText;
    public ObservableField<String> sellQtyText;
    public ObservableBoolean showLongTip;
    public ObservableBoolean showShortTip;
    public int amountScale;
    public int valueScale;
    public ObservableBoolean colorMode;
    public ObservableField<String> maxBuyQty;
    public ObservableField<String> maxSellQty;
    public ObservableField<String> maxBuyQtyText;
    public ObservableField<String> maxSellQtyText;
    public ObservableField<String> buyAvailable;
    public ObservableField<String> sellAvailable;
    public String longText;
    public String shortText;
    public String marketText;
    public ObservableField<String> longCostText;
    public ObservableField<String> shortCostText;
    public ObservableField<String> longMarginText;
    public ObservableField<String> shortMarginText;
    public ObservableField<String> feeText;
    public ObservableInt orderTypeIndex;
    public ObservableInt subTypeIndex;
    public ObservableBoolean buySideSelected;
    public ObservableBoolean quantityTypeChanged;
    public boolean firstLoad;
    public ObservableField<Double> progressValue;
    public int selectedIndex;
    /**
     * Reset to 0 by refreshDepth just before it passes lastDepth back to updateDepth.
     */
    private long lastDepthTime;
    public ObservableBoolean showTakeProfit;
    public ObservableBoolean showStopLoss;
    public ObservableBoolean showNextTimeTip;
    public ObservableBoolean showTpSl;
    public double feeRate;
    public ObservableBoolean singleLeverage;
    public ObservableField<String> closeQtyText;
    public ObservableField<String> estimatedValueText;
    public ObservableBoolean addMargin;
    public ObservableField<String> marginAmount;
    public BindingCommand tpSlCommand;
    public ObservableBoolean refreshTrigger;
    public ObservableField<String> percentText;
    public ObservableField<String> percentLabel;
    /**
     * One-shot guard: while true, the next onPercentChanged only moves the slider, clears the flag
     * and skips recalculating the quantity.
     */
    public boolean skipPercentChange;
    public ObservableField<Integer> percentProgress;
    public ObservableField<OrderTypeDialog.OrderType> quantityTypeField;
    public OrderTypeDialog.OrderType quantityType;
    /**
     * Largest sizes computed from the market's max order amount rather than from the available
     * amount; updateMaxQty fills both.
     */
    private double maxBuyLimit;
    private double maxSellLimit;
    public ObservableBoolean useMarkPrice;
    public ObservableBoolean takeProfitTriggerEnabled;
    public ObservableBoolean stopLossTriggerEnabled;
    public ObservableField<String> takeProfitTrigger;
    public ObservableField<String> stopLossTrigger;
    public BindingCommand<Void> disposeSell;
    public BindingCommand<Void> disposeBuy;
    /**
     * True when the take-profit or stop-loss is entered as a percent; set by
     * setTakeProfitByPercent and setStopLossByPercent.
     */
    public boolean takeProfitByPercent;
    public boolean stopLossByPercent;
    public ObservableBoolean marketOrder;
    public ObservableField<String> priceTypeText;

    /**
     * Computes the notional value of an order. For inverse contracts it is volume × multiplier ÷
     * price in the settlement currency, and for linear contracts it is volume × multiplier × price
     * in usdUnit. For example, 10 × 100 ÷ 50000 gives 0.02 in the clear currency, and 10 × 0.01 ×
     * 30000 gives 3000 in usdUnit. The volume is read with AppUtils.parseInt and the result is
     * rounded to valueScale.
     */
    private void updateEstimatedValue(boolean inverse, String volume, double multiplier, double price, String usdUnit, String clearCurrency, boolean simulated) {
        if (inverse) {
            // Outside simulated mode the currency is shown without the trailing "2"
            if (!simulated) {
                if (clearCurrency.equals("USDT2")) {
                    clearCurrency = "USDT";
                }
                if (clearCurrency.equals("BTC2")) {
                    clearCurrency = "BTC";
                }
                if (clearCurrency.equals("ETH2")) {
                    clearCurrency = "ETH";
                }
            }
            estimatedValueText.set(NumberFormatUtils.format(AppUtils.parseInt(volume) * multiplier / price, valueScale) + " " + clearCurrency);
        } else {
            estimatedValueText.set(NumberFormatUtils.format(AppUtils.parseInt(volume) * multiplier * price, valueScale) + " " + usdUnit);
        }
    }

    /**
     * Adds margin to, or removes margin from, marginPosition, which must be set beforehand; the
     * call does nothing for a logged-out user. The amount comes from marginAmount and the
     * direction from addMargin. A progress dialog shows while the request runs and is dismissed on
     * both success and error. On success marginDialog displays the add or reduce success text; on
     * failure the server's error message is shown as a toast.
     */
    public void changeUseMargin() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Without a network connection only an analytics event is logged here; the request below
        // is still sent.
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> map = new HashMap<>();
            map.put("url", "changeUseMargin");
            AppUtils.logEvent("error_network", map);
        }
        String instrumentId = marginPosition.getInstrumentId();
        String posiDirection = marginPosition.getPosiDirection();
        int type;
        if (addMargin.get()) {
            type = 1;
        } else {
            type = 2;
        }
        // type is assigned in branches, so it is not effectively final; this copy lets the
        // anonymous consumer read it.
        int marginType = type;
        ApiClient.getInstance().create(DrvApi.class).changeUseMargin(instrumentId, posiDirection, type, marginAmount.get()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                DrvTransactionViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MyPositionData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<MyPositionData> response) {
                DrvTransactionViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    DrvTransactionViewModel model = DrvTransactionViewModel.this;
                    model.marginDialog.setTip(marginType == 1 ? model.addMarginSuccessText : model.reduceMarginSuccessText);
                    DrvTransactionViewModel.this.marginDialog.display();
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                DrvTransactionViewModel.this.dismissDialog();
                AppUtils.reportError(error);
                DrvTransactionViewModel.this.logError(error, "changeUseMargin");
            }
        });
    }

    /**
     * The slider position is always updated, even when the guard below makes the call return
     * early.
     */
    public void onPercentChanged(int percent) {
        percentProgress.set(percent);
        if (skipPercentChange) {
            skipPercentChange = false;
            return;
        }
        // Clearing the typed quantity means only the percent drives the order size afterwards.
        qtyInput.set("");
        // A zero percent leaves percentText empty, while percentLabel still reads "0%".
        percentText.set(percent != 0 ? percent + "%" : "");
        percentLabel.set(percent + "%");
        applyPercent(percent);
    }

    /**
     * Runs the limit check first and the price check only when the limit check passes. An empty
     * string means the input is valid. Otherwise the first failing message is shown as a toast and
     * returned, so callers can test the result for isEmpty.
     */
    public String checkPositionInput(DrvPositionBean bean, String priceValue, String sizeValue) {
        String message = checkPositionLimit(bean, priceValue, sizeValue);
        if (!message.isEmpty()) {
            ToastUtils.showInfo(message);
        } else {
            message = checkPositionPrice(bean, priceValue, sizeValue);
            if (!message.isEmpty()) {
                ToastUtils.showInfo(message);
            }
        }
        return message;
    }

    /**
     * Rounds the typed quantity to the scale of the current quantity type and copies it to both
     * the buy and sell fields. ByUsdt and ByCost use amountScale, and ByQty uses the decimal count
     * PositionUtils derives from the market's contract size. Any other type rounds to 0 decimals,
     * whole contracts. A null or empty input leaves every field unchanged. quantityType must be
     * non-null here because it is switched on.
     */
    public void formatQtyInput() {
        if (qtyInput.get() != null && !qtyInput.get().isEmpty()) {
            double qty = AppUtils.parseDouble(qtyInput.get());
            AppUtils.parseDouble(maxBuyQty.get());
            AppUtils.parseDouble(maxSellQty.get());
            String buyValue;
            String sellValue;
            switch (quantityType) {
                case ByUsdt:
                case ByCost:
                    buyValue = AppUtils.toScaledString(qty, amountScale);
                    sellValue = AppUtils.toScaledString(qty, amountScale);
                    break;
                case ByQty:
                    buyValue = AppUtils.toScaledString(qty, PositionUtils.getDecimalCount(PositionUtils.getContractSize(market)));
                    sellValue = AppUtils.toScaledString(qty, PositionUtils.getDecimalCount(PositionUtils.getContractSize(market)));
                    break;
                default:
                    buyValue = AppUtils.toScaledString(qty, 0);
                    sellValue = AppUtils.toScaledString(qty, 0);
                    break;
            }
            buyQty.set(buyValue);
            sellQty.set(sellValue);
            buyQtyText.set(NumberFormatUtils.toDisplay(buyValue));
            sellQtyText.set(NumberFormatUtils.toDisplay(sellValue));
        }
    }

    /**
     * Refreshes the close-all dialog, but only while it exists and is showing. percentText must be
     * non-null at this point.
     */
    public void updateCloseDialog(String price) {
        Dialog dialog = closeAllDialog;
        if (dialog != null && dialog.isShowing()) {
            // At 100%, the close quantity shows the whole amount of the selected side followed by
            // the quantity unit.
            if (percentText.get().equals("100%")) {
                closeQtyText.set(new StringBuilder().append((buySideSelected.get() ? buyQty : sellQty).get()).append(" ").append(qtyUnit.get()).toString());
            }
            if (orderTypeIndex.get() != 0) {
                double priceValue = AppUtils.parseDouble(price);
                // The multiplier is 1 when the "sp_offer" preference is on; otherwise it is the
                // market's volume multiple.
                double multiplier = SpUtils.getDefault().getBooleanOr("sp_offer", false) ? 1.0 : market.getVolumemultiple();
                boolean inverse = PositionUtils.isInverseContract(market.getMarketId(), market.getIsInverse());
                // Inverse contracts show the value in the clear currency and use "USD" as the
                // unit; linear ones use "USDT".
                String unit = inverse ? "USD" : "USDT";
                updateEstimatedValue(inverse, formatOrderVolume(buySideSelected.get(), 1), multiplier, priceValue, unit, market.getClearCurrency(), isSimulated.get());
            }
        }
    }

    /**
     * Logged-in users only. hasSubsidy becomes true only when has_subsidy equals 1. Errors, and
     * unsuccessful responses, are ignored, so the flag keeps its previous value.
     */
    @SuppressLint("CheckResult")
    public void loadSubsidy() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(DrvApi.class).getSubsidy().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                if (response.isSuccess()) {
                    DrvTransactionViewModel.this.hasSubsidy.set(response.getData().getHas_subsidy() == 1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {}
        });
    }

    /**
     * Switches the stop-loss between price and percent input and recalculates it through
     * calcTpSlValue with the take-profit flag false. In percent mode the price passed is 0 and the
     * ratio is parsed from stopLossPercent after removing "-" and "%", so "-5%" becomes 5.0. In
     * price mode the ratio is 0. The trigger value is passed only while stopLossTriggerEnabled is
     * true, and 0 otherwise.
     */
    public void setStopLossByPercent(boolean byPercent) {
        this.stopLossByPercent = byPercent;
        double price = byPercent ? 0.0 : AppUtils.parseDouble(stopLossPrice.get());
        String percent = stopLossPercent.get() != null ? stopLossPercent.get().replace("-", "") : null;
        double ratio = byPercent && percent != null ? AppUtils.parseDouble(percent.replace("%", "")) : 0.0;
        double trigger = stopLossTriggerEnabled.get() ? AppUtils.toDouble(stopLossTrigger.get()) : 0.0;
        calcTpSlValue(false, byPercent, PositionUtils.getTriggerPriceType(useMarkPrice.get(), false), getPositionScale(), price, ratio, trigger);
    }

    /**
     * Re-applies the stored quantity type so that the saving, the filters and the maximum
     * recalculation in setQuantityType run again. It then refreshes the displayed maxima.
     */
    public void refreshQuantityMode() {
        updateQuantityMode();
        setQuantityType(quantityType);
        longMaxDisplay.set(NumberFormatUtils.toDisplay(longMax));
        shortMaxDisplay.set(NumberFormatUtils.toDisplay(shortMax));
        // Flipping the boolean always changes its value, so observers of refreshTrigger are
        // notified.
        ObservableBoolean refreshTrigger = this.refreshTrigger;
        refreshTrigger.set(!refreshTrigger.get());
    }

    /**
     * Loads the localized labels used by the margin dialogs. Two of the keys are passed as literal
     * strings instead of LangKeys constants.
     */
    public void loadMarginTexts() {
        marginTitleText = getLangString(LangKeys.MARGIN_TITLE);
        marginAddTabText = getLangString("Web_1104_B0");
        marginReduceTabText = getLangString("Web_1104_B1");
        marginAmountText = getLangString(LangKeys.MARGIN_AMOUNT);
        marginAvailableText = getLangString(LangKeys.MARGIN_AVAILABLE);
        addMarginSuccessText = getLangString(LangKeys.MARGIN_ADD_SUCCESS);
        reduceMarginSuccessText = getLangString(LangKeys.MARGIN_REDUCE_SUCCESS);
    }

    /**
     * A null type falls back to ByQty. The choice is saved under a separate preference for inverse
     * markets (isInverse "1") and for all other markets; it is not saved when market is null.
     */
    public void setQuantityType(OrderTypeDialog.OrderType type) {
        if (type == null) {
            type = OrderTypeDialog.OrderType.ByQty;
        }
        MarketBean bean = market;
        if (bean != null) {
            if ("1".equals(bean.getIsInverse())) {
                SpUtils.getDefault().putString("sp_drv_order_type_inverse", type.name());
            } else {
                SpUtils.getDefault().putString("sp_drv_order_type_not_inverse", type.name());
            }
        }
        // ObservableField notifies only when its value changes, so setting null first forces a
        // notification even when the same type is chosen again.
        quantityTypeField.set(null);
        quantityTypeField.set(type);
        quantityType = type;
        resetFilters();
        ObservableBoolean refreshTrigger = this.refreshTrigger;
        refreshTrigger.set(refreshTrigger.get());
        // The maxima depend on the quantity type, so they are recomputed before
        // quantityTypeChanged is flipped to notify the view.
        updateMaxQty();
        ObservableBoolean quantityTypeChanged = this.quantityTypeChanged;
        quantityTypeChanged.set(!quantityTypeChanged.get());
    }

    /**
     * Runs both dispose commands, then leaves selection mode in contractInfoHolder and drops the
     * selected item.
     */
    public void clearSelection() {
        disposeSell.execute();
        disposeBuy.execute();
        contractInfoHolder.selecting.set(false);
        contractInfoHolder.selectedItem = null;
    }

    /**
     * The dialog is created once, so the context from the first call is the one it keeps.
     */
    public void initTradeDialog(Context context) {
        if (tradeDialog == null) {
            tradeDialog = new DrvTradeDialog(context, this);
        }
    }

    /**
     * Created once, with the valueScale current at that moment. Each time it opens, the dialog
     * starts in add mode and the clear currency is refreshed.
     */
    public void showAdjustMarginDialog(Context context) {
        if (adjustMarginDialog == null) {
            adjustMarginDialog = new AdjustMarginDialog(context, this, valueScale);
        }
        addMargin.set(true);
        updateClearCurrency();
        adjustMarginDialog.show();
    }

    /**
     * Same as setStopLossByPercent but for take-profit: the percent string has only "%" removed,
     * and calcTpSlValue receives true as the take-profit flag.
     */
    public void setTakeProfitByPercent(boolean byPercent) {
        takeProfitByPercent = byPercent;
        double price = byPercent ? 0.0 : AppUtils.parseDouble(takeProfitPrice.get());
        String percent = takeProfitPercent.get();
        double ratio = byPercent && percent != null ? AppUtils.parseDouble(percent.replace("%", "")) : 0.0;
        double trigger = takeProfitTriggerEnabled.get() ? AppUtils.toDouble(takeProfitTrigger.get()) : 0.0;
        calcTpSlValue(true, byPercent, PositionUtils.getTriggerPriceType(useMarkPrice.get(), true), getPositionScale(), price, ratio, trigger);
    }

    /**
     * Maps the order form to a type code and places the order. For orderTypeIndex 1 or 3,
     * sub-types 0 to 3 map to "6", "7", "8" and "14". For index 4 they map to "1", "2", "3" and
     * "13", and for index 5 to "10", "11", "12" and "15"; so index 5 with sub-type 3 gives "15".
     * Any other combination gives "".
     */
    public void submitOrder(boolean buySide) {
        // Order type code from the selected order type and its sub-type
        String typeCode;
        if (orderTypeIndex.get() != 0 && orderTypeIndex.get() != 2) {
            if (orderTypeIndex.get() != 1 && orderTypeIndex.get() != 3) {
                if (orderTypeIndex.get() == 4) {
                    if (subTypeIndex.get() == 0) {
                        typeCode = "1";
                    } else if (subTypeIndex.get() == 1) {
                        typeCode = "2";
                    } else if (subTypeIndex.get() == 2) {
                        typeCode = "3";
                    } else if (subTypeIndex.get() == 3) {
                        typeCode = "13";
                    } else {
                        typeCode = "";
                    }
                } else if (orderTypeIndex.get() == 5) {
                    if (subTypeIndex.get() == 0) {
                        typeCode = "10";
                    } else if (subTypeIndex.get() == 1) {
                        typeCode = "11";
                    } else if (subTypeIndex.get() == 2) {
                        typeCode = "12";
                    } else if (subTypeIndex.get() == 3) {
                        typeCode = "15";
                    } else {
                        typeCode = "";
                    }
                } else {
                    typeCode = "";
                }
            } else if (subTypeIndex.get() == 0) {
                typeCode = "6";
            } else if (subTypeIndex.get() == 1) {
                typeCode = "7";
            } else if (subTypeIndex.get() == 2) {
                typeCode = "8";
            } else if (subTypeIndex.get() == 3) {
                typeCode = "14";
            } else {
                typeCode = "";
            }
        } else if (!marketOrder.get()) {
            if (priceTypeText.get().equals(counterPriceText)) {
                typeCode = "4";
            } else if (priceTypeText.get().equals(queuePriceText)) {
                typeCode = "9";
            } else {
                typeCode = "0";
            }
        } else {
            typeCode = "0";
        }
        // The market flag is set only for orderTypeIndex 0. Index 2 with marketOrder on still
        // sends code "0" but without the flag.
        boolean marketFlag = orderTypeIndex.get() == 0 && marketOrder.get();
        placeOrder(market.getMarketId(), openMode.get(), buySide, NumberFormatUtils.trimZeros(limitPrice.get()), formatOrderVolume(buySide, 1), typeCode, 0, market.isSelf(), false, marketFlag);
    }

    /**
     * Recomputes the largest buy and sell sizes and their limits from the max order amount. In
     * open mode, or when no matching position is found, it uses calcMaxQty with the available
     * amount, the balance, the fee rate and the leverage. In close mode a buy closes the short
     * position and a sell closes the long one, using calcCloseQty. market must be non-null
     * whenever quantityType is set.
     */
    public void updateMaxQty() {
        OrderTypeDialog.OrderType type = quantityType;
        if (type != null) {
            // The default leverage is 20 on both sides, used when instrumentInfo is absent or its
            // leverage fields are empty.
            int buyLeverage = AppUtils.parseInt("20X".replace("X", ""));
            int sellLeverage = AppUtils.parseInt("20X".replace("X", ""));
            boolean open = openMode.get();
            DrvPositionBean shortPosition = null;
            DrvPositionBean longPosition;
            // Positions are looked up only in close mode; in open mode both stay null, so both
            // sides use the opening formula.
            if (!open) {
                shortPosition = findPosition(false);
                longPosition = findPosition(true);
            } else {
                longPosition = null;
            }
            String price;
            // Conditional order types price against the trigger price; types 0 and 2 use the limit
            // price.
            if (orderTypeIndex.get() != 0 && orderTypeIndex.get() != 2) {
                price = triggerPrice.get();
            } else {
                price = limitPrice.get();
            }
            if (instrumentInfo != null) {
                // In single-leverage mode one value applies to both sides; otherwise buys use the
                // long leverage and sells use the short leverage.
                if (singleLeverage.get()) {
                    if (!TextUtils.isEmpty(instrumentInfo.getLeverage())) {
                        buyLeverage = Integer.parseInt(instrumentInfo.getLeverage());
                        sellLeverage = Integer.parseInt(instrumentInfo.getLeverage());
                    }
                } else {
                    if (!TextUtils.isEmpty(instrumentInfo.getLeverage_long())) {
                        buyLeverage = Integer.parseInt(instrumentInfo.getLeverage_long());
                    }
                    if (!TextUtils.isEmpty(instrumentInfo.getLeverage_short())) {
                        sellLeverage = Integer.parseInt(instrumentInfo.getLeverage_short());
                    }
                }
            }
            if (shortPosition == null) {
                maxBuyQty.set(NumberFormatUtils.trimZeros(PositionUtils.calcMaxQty(quantityType, AppUtils.parseLong(buyAvailable.get()), PositionUtils.getContractSize(market), AppUtils.parseDouble(availableBalance), feeRate, buyLeverage, amountScale,
                        PositionUtils.isInverseContract(market.getMarketId(), market.getIsInverse()))));
                maxBuyQtyText.set(NumberFormatUtils.toDisplay(maxBuyQty.get()));
                maxBuyLimit = AppUtils.parseDouble(NumberFormatUtils.trimZeros(PositionUtils.calcMaxQty(quantityType, market.getMax_order_amount(), PositionUtils.getContractSize(market), AppUtils.parseDouble(availableBalance), feeRate, buyLeverage, amountScale,
                        PositionUtils.isInverseContract(market.getMarketId(), market.getIsInverse()))));
            } else {
                // When no price has been entered, the position's mark price is used for the close
                // calculation.
                if (TextUtils.isEmpty(price)) {
                    price = shortPosition.getMarkPrice();
                }
                maxBuyQty.set(NumberFormatUtils.trimZeros(PositionUtils.calcCloseQty(shortPosition, quantityType, buyAvailable.get(), price)));
                maxBuyQtyText.set(NumberFormatUtils.toDisplay(maxBuyQty.get()));
                maxBuyLimit = AppUtils.parseDouble(NumberFormatUtils.trimZeros(PositionUtils.calcCloseQty(shortPosition, quantityType, "" + market.getMax_order_amount(), price)));
            }
            if (longPosition == null) {
                maxSellQty.set(NumberFormatUtils.trimZeros(PositionUtils.calcMaxQty(quantityType, AppUtils.parseLong(sellAvailable.get()), PositionUtils.getContractSize(market), AppUtils.parseDouble(availableBalance), feeRate, sellLeverage, amountScale,
                        PositionUtils.isInverseContract(market.getMarketId(), market.getIsInverse()))));
                maxSellQtyText.set(NumberFormatUtils.toDisplay(maxSellQty.get()));
                maxSellLimit = AppUtils.parseDouble(NumberFormatUtils.trimZeros(PositionUtils.calcMaxQty(quantityType, market.getMax_order_amount(), PositionUtils.getContractSize(market), AppUtils.parseDouble(availableBalance), feeRate, sellLeverage, amountScale,
                        PositionUtils.isInverseContract(market.getMarketId(), market.getIsInverse()))));
            } else {
                if (TextUtils.isEmpty(price)) {
                    price = longPosition.getMarkPrice();
                }
                maxSellQty.set(NumberFormatUtils.trimZeros(PositionUtils.calcCloseQty(longPosition, quantityType, sellAvailable.get(), price)));
                maxSellQtyText.set(NumberFormatUtils.toDisplay(maxSellQty.get()));
                maxSellLimit = AppUtils.parseDouble(NumberFormatUtils.trimZeros(PositionUtils.calcCloseQty(longPosition, quantityType, "" + market.getMax_order_amount(), price)));
            }
            qtyUnit.set(PositionUtils.getQtyUnit(market, type));
        }
        // Re-applies a nonzero percent so that a percent-based quantity follows the new maxima.
        // This runs even when quantityType is null.
        if (percentText.get() != null && !percentText.get().isEmpty()) {
            int percent = AppUtils.parseInt(percentText.get().replace("%", ""));
            if (percent != 0) {
                applyPercent(percent);
            }
        }
    }

    /**
     * Loads theme colours and icons, reads the colour-mode preference, which defaults to true, and
     * fills each order list with the six placeholders. It then initializes decimals and resets
     * state for logged-out users. Each call appends six more placeholders, so the lists grow if it
     * is called again.
     */
    public void initResources(Context context) {
        colorMode.set(SpUtils.getDefault().getBooleanOr("sp_color", true));
        upColor = AppUtils.getTrendColor(context, true, 1);
        int index = 0;
        downColor = AppUtils.getTrendColor(context, false, 1);
        upBgColor = AppUtils.getTrendColor(context, true, 2);
        downBgColor = AppUtils.getTrendColor(context, false, 2);
        iconUp = AppUtils.getDrawable(AppUtils.getAttrResource(context, com.callalio.app.R.attr.icon_up));
        iconDown = AppUtils.getDrawable(AppUtils.getAttrResource(context, com.callalio.app.R.attr.icon_down));
        triangleUp = AppUtils.getDrawable(AppUtils.getAttrResource(context, com.callalio.app.R.attr.nav_ico_triangle_up));
        triangleDown = AppUtils.getDrawable(com.callalio.app.R.drawable.nav_ico_triangle_down_1);
        questionIcon = AppUtils.getDrawable(com.callalio.app.R.drawable.ico_question);
        for (; index < 6; index++) {
            placeholderOrders.add(new OrderEntity(index));
        }
        buyOrders.addAll(placeholderOrders);
        sellOrders.addAll(placeholderOrders);
        depthOrders.addAll(placeholderOrders);
        initDecimals();
        resetIfNotLoggedIn();
    }

    /**
     * Asks the server whether a next time exists for the current mode. "sp_video" selects type "3"
     * inside simulated mode. The result goes to simulatedHasNext or realHasNext according to the
     * type sent. The tip's visibility follows the result only while pageIndex is 1, and the tip
     * text is rewritten only when a next time exists. Errors are ignored.
     */
    @SuppressLint("CheckResult")
    public void checkNextTime() {
        // Query type: "1" in real trading, "2" or "3" in simulated trading
        String type;
        if (isSimulated.get()) {
            if (preferences.getBoolean("sp_video", false)) {
                type = "3";
            } else {
                type = "2";
            }
        } else {
            type = "1";
        }
        // A final copy of type, so the anonymous consumer can tell which mode's flag to update.
        String queryType = type;
        ApiClient.getInstance().create(DrvApi.class).getNextTime(type).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                if (response.isSuccess()) {
                    boolean hasNext;
                    if (response.getData().getNext() == 1) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                    if (!queryType.equals("1")) {
                        DrvTransactionViewModel.this.simulatedHasNext = hasNext;
                    } else {
                        DrvTransactionViewModel.this.realHasNext = hasNext;
                    }
                    if (DrvTransactionViewModel.this.pageIndex.get() == 1) {
                        DrvTransactionViewModel.this.showNextTimeTip.set(hasNext);
                    }
                    if (hasNext) {
                        DrvTransactionViewModel model = DrvTransactionViewModel.this;
                        model.nextTimeTip.set(model.getLangFormat(LangKeys.NEXT_TIME_TIP, TimeUtils.formatTime(AppUtils.parseLong(response.getData().getTime()))));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {}
        });
    }

    /**
     * Does nothing until a depth snapshot has arrived. Otherwise it resets lastDepthTime and
     * replays the stored snapshot.
     */
    public void refreshDepth() {
        HyDepthBean bean = lastDepth;
        if (bean != null) {
            lastDepthTime = 0L;
            updateDepth(bean);
        }
    }

    /**
     * Dismisses the quick-closing popup first. It then handles closePopup under that view's own
     * check, and dismisses the balanceDisposable dialog only while it is showing.
     */
    public void dismissPopups() {
        dismissQuickClosingPopup();
        BasePopupView view = closePopup;
        if (view != null && view.x()) {
            closePopup.Q();
        }
        Dialog dialog = balanceDisposable;
        if (dialog != null && dialog.isShowing()) {
            balanceDisposable.dismiss();
        }
    }
}
