package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.contract.view.dialog.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.ErrorDialog;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;
import com.callalio.bz_futures.contract.view.dialog.PreferencesDialog;
import com.callalio.bz_futures.contract.view.dialog.QuickClosingPopup;
import com.callalio.bz_futures.contract.view.dialog.SecondNoticeDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import api.FavoriteApi;
import callback.DialogCallback;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import contract.calc.ContractCalc;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.BaseResponse;
import network.ApiClient;
import network.ApiErrorUtils;
import resource.ResourceUtils;
import api.ApiService;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    private Disposable marketDisposable;
    private ShareConfigData shareConfig;
    private Disposable positionDisposable;
    public String contractName;
    public String unitText;
    public String labelDirection;
    private Disposable accountDisposable;
    public String symbolLabel;
    private Disposable orderDisposable;
    public String buyLabel;
    public PreferencesDialog preferencesDialog;
    private Disposable accountSubscription;
    public String sellLabel;
    public QuickClosingPopup quickClosingPopup;
    private ErrorDialog errorDialog;
    public SecondNoticeDialog orderDialog;
    public DrvPositionBean position;
    public Drawable iconDrawable;
    public String marketPriceText;
    public String buyTakeProfitTip;
    private String triggerAboveConfirmText;
    public String buyStopLossTip;
    public int tabIndex;
    public ClosePopup closePopup;
    private String triggerBelowConfirmText;
    public String sellTakeProfitTip;
    public String sellStopLossTip;
    public String fokLabel;
    public String placeholderText;
    public String stopLabel;
    public MarketBean currentMarket;
    private String directionIndex;
    private String directionText;
    private ScheduledExecutorService refreshExecutor;
    public ApiService apiService;
    public String invalidPriceText;
    public double availableAmount;
    public MemberInstrumentInfoData instrumentInfo;
    public String bidPriceOne;
    public String askPriceOne;
    public ObservableField<String> indexPriceText2;
    public ObservableField<String> indexPriceText;
    public ObservableField<String> takeProfitPrice;
    public ObservableField<String> stopLossPrice;
    public ObservableField<String> takeProfitRateText;
    public ObservableField<String> stopLossRateText;
    private HashMap<String, String> errorMessageMap;
    public ObservableField<String> leverageText;
    public String selectedText;
    public ObservableField<Boolean> submitEnabled;
    public ObservableField<Boolean> showTips;
    public ObservableBoolean experienceRefresh;
    public boolean receivePop;
    public boolean recyclePop;
    public String experienceNum;
    public long restTime;
    public BindingCommand leverageCommand;
    public ObservableBoolean showLeverage;
    public BindingCommand marginModeCommand;
    public ObservableBoolean isOpenPosition;
    public ObservableInt leverageIndex;
    public ObservableField<String> triggerPrice;
    public ObservableField<String> priceInput;
    public ObservableField<String> amountText;
    public ObservableField<String> longAmount;
    public ObservableField<String> shortAmount;
    public ObservableField<String> buyQuantityText;
    public ObservableField<String> sellQuantityText;
    public ObservableField<String> lastPriceDisplay;
    public ObservableBoolean depthToggle;
    public ObservableBoolean tradeToggle;
    public ObservableField<String> longLeverageText;
    public ObservableField<String> shortLeverageText;
    public String shortAvailable;
    public String longAvailable;
    public String longHolding;
    public String shortHolding;
    public ObservableInt orderTypeIndex;
    public ObservableField<String> orderTypeLabel;
    public ObservableInt priceSourceType;
    public ObservableBoolean profitLossEnabled;
    public ObservableInt triggerIndex;
    public BindingCommand orderTypeCommand;
    public ObservableBoolean showOrderSheet;
    private double cachedPrice;
    public ObservableBoolean priceRefresh;
    private boolean isRefreshing;
    private boolean triggerAbove;
    public boolean noticeShown;
    public String valueMode;
    public ObservableBoolean refreshFlag;
    public ObservableBoolean positionRefresh;
    private long lastRefreshTime;
    public boolean isDirectionMode;
    public List<DrvPositionBean> positionList;
    public double feeRate;
    public ObservableField<String> marginText;
    public ObservableBoolean isCrossMargin;
    public ObservableBoolean isAddMargin;
    public ObservableField<String> marginAmountInput;
    public ObservableField<String> liquidationPriceText;
    public ObservableField<String> estimatedLiquidationPrice;
    public ObservableField<String> currentDirection;
    public ObservableBoolean isLongSide;
    public PositionModeDialog.PositionMode contractType;
    public ObservableField<String> strategyTypeText;

    // 按当前下单单位把输入换算为张数
    private String calcOrderQuantity(String quantityText, String priceText) {
        // The caller's order unit decides how the typed amount becomes a whole contract count.
        // With no unit chosen the result is always "0".
        if (contractType != null) {
            if (contractType == PositionModeDialog.PositionMode.ByCount) {
                // In count mode the input is already a contract count, so it is only reformatted
                // with zero decimals.
                return NumberUtils.formatPlain(NumberUtils.parseDouble(quantityText), 0);
            } else if (contractType == PositionModeDialog.PositionMode.ByUsdt) {
                // In USDT mode one contract is worth its contract value times the price. For
                // example, 100 USDT at price 2000 with contract value 0.01 gives 100 / 20 = 5
                // contracts. The int cast drops any fraction.
                double contractValue = ContractCalc.getContractValue(position);
                double price = NumberUtils.toDouble(priceText);
                double margin = contractValue * price;
                double total = NumberUtils.toDouble(quantityText);
                return "" + (int) (total / margin);
            } else if (contractType == PositionModeDialog.PositionMode.ByQty) {
                // In quantity mode the input is in base units. For example, 0.055 / 0.01 gives
                // 5.5, which the int cast truncates to 5.
                double contractValue = ContractCalc.getContractValue(position);
                double total = NumberUtils.toDouble(quantityText);
                return "" + (int) (total / contractValue);
            } else if (contractType == PositionModeDialog.PositionMode.ByCost) {
                // In cost mode the input is margin, so leverage scales it up and the position cost
                // replaces the typed price. For example, 100 margin at 10x, cost 2000 and contract
                // value 0.01 gives 100 * 10 / 20 = 50 contracts.
                double contractValue = ContractCalc.getContractValue(position);
                double cost = NumberUtils.toDouble(position.getCost());
                double margin = contractValue * cost;
                double total = NumberUtils.toDouble(quantityText);
                double lever = NumberUtils.parseInt(position.getLever());
                return "" + (int) (total * lever / margin);
            }
        }
        return "0";
    }

    /**
     * 下单提交
     */
    private void onPlaceOrderResult(boolean isBuy, String stopType, boolean isSelfSelect, BaseResponse resp) throws Exception {
        // The loading indicator is cleared first so that every branch below, including errors,
        // leaves the screen usable.
        dismissDialog();
        if (resp.isSuccess()) {
            ToastUtils.showInfo(getString3(isBuy ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast));
            // For order type 3 the price field is reset to "1" rather than emptied, matching how
            // that type fills the field.
            if (orderTypeIndex.get() == 3) {
                priceInput.set("1");
            }
            //成功置空发单状态
            longAmount.set("0");
            shortAmount.set("0");
            buyQuantityText.set("0");
            sellQuantityText.set("0");
            resetOrderForm();
            closePopup.dismissPopup();//收起弹框
        } else if ("310092".equals(resp.getErrcode())) {
            closePopup.dismissPopup();//收起弹框
            handleOverLimit(NumberUtils.parseInt(position.getEveningUp()) - (stopType.equals("2") ? ((CommonData) resp.getData()).getStop_earn() : ((CommonData) resp.getData()).getStop_loss()), isSelfSelect, isBuy);
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp));
        }
    }

    /**
     * Network or parse failures are both reported and logged under the mutation name, so they can
     * be traced separately from server-side errors.
     */
    private void onPlaceOrderError(Throwable t) throws Exception {
        dismissDialog();
        AppUtils.reportThrowable(t);
        reportError(t, "applyPerpetualPlanOrderMutation");
    }

    public void onOrderClick(Context ctx, boolean isBuy) {
        // Logged-out users are routed to login before any validation runs, so the checks below can
        // assume a session.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
            return;
        }
        // 已过交割时间则拦截下单
        if (currentMarket.isWave()) {
            long deliveryTime = currentMarket.getDeliveryTimeLong() * 1000L;
            if (System.currentTimeMillis() > deliveryTime) {
                DialogUtils.showTipDialog(ctx, getString3(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention), getString3(R.string.App_0824_C4), getString3(R.string.App_Common_Confirm));
                return;
            }
        }
        // Order types 2 and 3 need a non-zero trigger price. An empty or unparsable field counts
        // as zero.
        if ((orderTypeIndex.get() == 2 || orderTypeIndex.get() == 3) && NumberUtils.parseDouble(triggerPrice.get()) == 0) {
            ToastUtils.showInfo(getString3(R.string.ErrCode_260009));
            return;
        }
        // For an open limit order, a buy above the best bid or a sell below the best ask is
        // rejected here with a prompt.
        if (orderTypeIndex.get() == 0 && isOpenPosition.get()) {
            double price = NumberUtils.parseDouble(DecimalUtils.normalize(priceInput.get()));
            double bid = NumberUtils.parseDouble(bidPriceOne);
            double ask = NumberUtils.parseDouble(askPriceOne);
            if (isBuy && price > bid) {
                ToastUtils.showInfo(getString3(R.string.App_0817_B10));
                return;
            } else if (!isBuy && price < ask) {
                ToastUtils.showInfo(getString3(R.string.App_0817_B11));
                return;
            }
        }


        // Types 0 and 2 carry a limit price, so a zero price stops the order. Type 3 is excluded
        // because it uses a market price.
        if ((orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) && NumberUtils.parseDouble(DecimalUtils.normalize(priceInput.get())) == 0) {
            ToastUtils.showInfo(getString3(R.string.App_PriceAlert_EnterPrice));
            return;
        }

        //判断是否小于最小下单数量
        String minorderError = "";
        // A failure while building the minimum-amount message is swallowed and treated as "no
        // error", so the maximum check still runs.
        try {
            minorderError = buildMinAmountError(isBuy);
        } catch (Exception e) {
        }
        if (!minorderError.isEmpty()) {
            ToastUtils.showInfo(minorderError);
            return;
        }

        //判断是否大于最大下单数量
        String maxorderError = buildMaxAmountError(isBuy);
        if (!maxorderError.isEmpty()) {
            ToastUtils.showInfo(maxorderError);
            return;
        }


        // Take-profit and stop-loss are checked only for opening orders that are not trigger types
        // 2 or 3, and only when at least one of them is filled.
        if (orderTypeIndex.get() != 2 && orderTypeIndex.get() != 3 && profitLossEnabled.get() && isOpenPosition.get()) {
            //止盈止损价格校验
            String takeProfit = takeProfitPrice.get();
            String stopLoss = stopLossPrice.get();
            if (!TextUtils.isEmpty(takeProfit) || !TextUtils.isEmpty(stopLoss)) {
                String displayPrice = lastPriceDisplay.get();
                // Comparisons use the normalized last price, while the message shows the formatted
                // display text.
                String rawPrice = DecimalUtils.normalize(lastPriceDisplay.get());
                //止盈
                if (!TextUtils.isEmpty(takeProfit) && NumberUtils.parseDouble(takeProfit) == 0) {
                    ToastUtils.showInfo(getString3(R.string.Web_0203_C07));
                    return;
                }
                //止损
                if (!TextUtils.isEmpty(stopLoss) && NumberUtils.parseDouble(stopLoss) == 0) {
                    ToastUtils.showInfo(getString3(R.string.Web_0203_C07));
                    return;
                }
                // For a buy, take-profit must not be below the last price and stop-loss must not
                // be above it. A sell mirrors this.
                if (isBuy) {
                    if (!TextUtils.isEmpty(takeProfit) && NumberUtils.parseDouble(takeProfit) < NumberUtils.parseDouble(rawPrice)) {
                        ToastUtils.showInfo(ResourceUtils.format(buyTakeProfitTip, displayPrice));
                        return;
                    }
                    if (!TextUtils.isEmpty(stopLoss) && NumberUtils.parseDouble(stopLoss) > NumberUtils.parseDouble(rawPrice)) {
                        ToastUtils.showInfo(ResourceUtils.format(buyStopLossTip, displayPrice));
                        return;
                    }

                    if (!TextUtils.isEmpty(stopLoss) && NumberUtils.parseDouble(stopLoss) == 0) {
                        ToastUtils.showInfo(ResourceUtils.getString(R.string.Web_0203_C06));
                        return;
                    }
                } else {
                    if (!TextUtils.isEmpty(takeProfit) && NumberUtils.parseDouble(takeProfit) > NumberUtils.parseDouble(rawPrice)) {
                        ToastUtils.showInfo(ResourceUtils.format(sellTakeProfitTip, displayPrice));
                        return;
                    }
                    if (!TextUtils.isEmpty(takeProfit) && NumberUtils.parseDouble(takeProfit) == 0) {
                        ToastUtils.showInfo(ResourceUtils.getString(R.string.Web_0203_C06));
                        return;
                    }
                    if (!TextUtils.isEmpty(stopLoss) && NumberUtils.parseDouble(stopLoss) < NumberUtils.parseDouble(rawPrice)) {
                        ToastUtils.showInfo(ResourceUtils.format(sellStopLossTip, displayPrice));
                        return;
                    }
                }
            }
        }


        // Trigger orders always go through a confirmation dialog whose wording depends on whether
        // the trigger sits above or below the reference price.
        if (orderTypeIndex.get() == 2 || orderTypeIndex.get() == 3) {
            String lastPriceText = DecimalUtils.normalize(lastPriceDisplay.get());
            if (TextUtils.isEmpty(lastPriceText)) {
                lastPriceText = currentMarket.getLastPrice();
            }
            String amount = triggerPrice.get();
            String cachePrice = DecimalUtils.normalize(priceInput.get());
            double price = 0;
            // Listed contracts compare against the last price. Self-built contracts pick index,
            // second index or last price by priceSourceType 1, 2 or otherwise.
            if (!currentMarket.isSelf()) {
                price = NumberUtils.parseDouble(lastPriceText);
            } else {
                // 自建合约按价格来源类型取价
                if (priceSourceType.get() == 1) {
                    price = NumberUtils.parseDouble(indexPriceText.get());
                } else if (priceSourceType.get() == 2) {
                    price = NumberUtils.parseDouble(DecimalUtils.normalize(indexPriceText2.get()));
                } else {
                    price = NumberUtils.parseDouble(DecimalUtils.normalize(lastPriceDisplay.get()));

                }
            }
            String title = "";
            String amountValue = amount;
            double amountD = NumberUtils.parseDouble(amountValue);
            double indexVal = price;

            //限价价格
            String price2 = DecimalUtils.formatDisplay(cachePrice) + " " + currentMarket.getMark();
            // Type 3 has no limit price, so the dialog shows the market-price label instead.
            if (orderTypeIndex.get() == 3) {
                price2 = marketPriceText;
            }

            String type = "";
            if (isBuy) {
                type = buyLabel;
            } else {
                type = sellLabel;
            }
            type = type + " ";

            String quantity = ContractCalc.getUnitLabel(currentMarket, contractType) + " " + currentMarket.getInstrumentName();

            // A trigger equal to the reference price counts as "below". triggerAbove is kept for
            // the request sent on confirm.
            if (amountD > indexVal) {
                //触发价高于当前价格
                triggerAbove = true;
                String longQuantity = "" + DecimalUtils.formatDisplay((isBuy ? longAmount.get() : shortAmount.get())) + quantity;
                title = translateFormat(triggerAboveConfirmText, DecimalUtils.formatDisplay(triggerPrice.get()) + " " + currentMarket.getMark(), price2, type, longQuantity);
            } else {
                triggerAbove = false;

                String longQuantity = "" + DecimalUtils.formatDisplay((isBuy ? longAmount.get() : shortAmount.get())) + quantity;
                title = translateFormat(triggerBelowConfirmText, DecimalUtils.formatDisplay(triggerPrice.get()) + " " + currentMarket.getMark(), price2, type, longQuantity);
            }
            final CustomerDialog dialog = DialogUtils.createConfirmDialog(ctx, title, getString3(R.string.App_Common_Cancel), getString3(R.string.App_Common_Confirm));
            dialog.setButtonCallbacks(new DialogCallback() {
                @Override
                public void onClick() {
                    AppUtils.dismissDialog(dialog);
                }
            }, new DialogCallback() {

                @Override
                public void onClick() {
                    AppUtils.dismissDialog(dialog);

                    // The strategy code depends on order type and, for type 3, on triggerIndex.
                    // Any unmatched choice keeps "0".
                    if (orderTypeIndex.get() == 2 || orderTypeIndex.get() == 3) {
                        String opt = "0";
                        if (orderTypeIndex.get() == 3) {
                            if (triggerIndex.get() == 0) {
                                opt = "6";
                            } else if (triggerIndex.get() == 1) {
                                opt = "7";
                            } else if (triggerIndex.get() == 2) {
                                opt = "8";
                            } else if (triggerIndex.get() == 3) {
                                opt = "14";
                            }
                        } else if (orderTypeIndex.get() == 2) {
                            // Type 2 picks its code by comparing the displayed strategy text with
                            // the localized labels, so those labels must match exactly.
                            if (strategyTypeText.get().equals(fokLabel)) {
                                opt = "4";
                            } else if (strategyTypeText.get().equals(stopLabel)) {
                                opt = "9";
                            }
                        }

                        // Quantity is taken from calcMaxAmount at confirm time, not from the value
                        // shown when the dialog opened.
                        placeOrder(currentMarket.getMarketId(), isOpenPosition.get(), isBuy, triggerPrice.get(), triggerAbove, DecimalUtils.normalize(priceInput.get()), calcMaxAmount(isBuy, 1), opt, currentMarket.isSelf(), "1", priceSourceType.get() + "", false);
                    } else {
                        submitOrder(isBuy);
                    }

                }
            });
        } else {
            // Non-trigger types show the second-notice dialog only when that preference is set.
            // noticeShown records which path was taken.
            if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 1 || orderTypeIndex.get() == 4 || orderTypeIndex.get() == 5) {
                boolean isReaded = readBooleanSetting("sp_second_notice");
                if (isReaded) {
                    prepareNoticeDialog(ctx);
                    orderDialog.setConfirmListener(v -> onSubmitClick(isBuy, v));
                    noticeShown = true;
                    orderDialog.show();
                } else {
                    noticeShown = false;
                    submitOrder(isBuy);
                }
            }
        }

    }

    public void requestLeverageUpdate(String contractId, String leverageValue) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        // A direction equal to the default label uses the shared leverage call. Otherwise the long
        // ("2") or short ("3") side is sent.
        boolean isSameDir = currentDirection.get().equals(labelDirection);
        String direction = isLongSide.get() ? "2" : "3";
        Observable<BaseResponse<CommonData>> request = isSameDir ? ApiClient.getInstance().create(FavoriteApi.class).setLeverage(contractId, leverageValue) : ApiClient.getInstance().create(FavoriteApi.class).setDirectionLeverage(contractId, leverageValue, direction);
        subscribeSetLeverage(contractId, leverageValue, request, isSameDir, direction);
    }

    @SuppressLint("CheckResult")
    public void loadExperienceInfo() {
        // The experience info is fetched only once the futures intro flag is cleared and the user
        // is logged in.
        if (SpHelper.getInstance().getBooleanOrDefault("sp_drv", true)) return;
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        ApiClient.getInstance().create(FavoriteApi.class).getExperienceInfo().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                if (response.isSuccess() && response.getData() != null) {
                    CommonData d = response.getData();
                    experienceNum = d.getExperience_num();
                    restTime = NumberUtils.parseLong(d.getRest_time());
                    receivePop = d.isReceive_pop();
                    recyclePop = d.isRecycle_pop();
                    // Toggling the flag notifies observers even when the new values equal the old
                    // ones.
                    experienceRefresh.set(!experienceRefresh.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable z) {
                KLog.d("test", z);
            }
        });

    }

    /**
     * Counts reset to "0" first, so a market with no position shows zeros. If several entries
     * match one side, the last one wins.
     */
    public void updatePositionCounts() {
        longAvailable = "0";
        shortAvailable = "0";
        longHolding = "0";
        shortHolding = "0";
        for (DrvPositionBean pb : positionList) {
            if (pb.getInstrumentId().equals(currentMarket.getMarketId())) {
                // Any direction other than "2" is treated as short.
                if (pb.getPosiDirection().equals("2")) {
                    longAvailable = pb.getEveningUp();
                    longHolding = pb.getAmount();
                } else {
                    shortAvailable = pb.getEveningUp();
                    shortHolding = pb.getAmount();
                }
            }
        }
    }

    public void refreshLeverage() {
        if (instrumentInfo != null) {
            // Cross margin uses one leverage for both sides. Isolated margin reads each side
            // separately and leaves a side unchanged when its value is empty.
            if (isCrossMargin.get()) {
                if (!TextUtils.isEmpty(instrumentInfo.getLeverage())) {
                    longLeverageText.set(formatValue(Integer.parseInt(instrumentInfo.getLeverage()), true, false));
                    shortLeverageText.set(formatValue(Integer.parseInt(instrumentInfo.getLeverage()), false, false));
                }
            } else {
                if (!TextUtils.isEmpty(instrumentInfo.getLeverage_long())) {
                    longLeverageText.set(formatValue(Integer.parseInt(instrumentInfo.getLeverage_long()), true, false));
                }
                if (!TextUtils.isEmpty(instrumentInfo.getLeverage_short())) {
                    shortLeverageText.set(formatValue(Integer.parseInt(instrumentInfo.getLeverage_short()), false, false));
                }
            }
        } else {
            // Without instrument info both sides fall back to 20x leverage.
            longLeverageText.set(formatValue(20, true, false));
            shortLeverageText.set(formatValue(20, false, false));
        }
        // Order amounts and the sheet depend on leverage, so they are recomputed after every
        // leverage change.
        updateOrderCalc();
        refreshOrderSheet();
    }

    public void updateLiquidationPrice() {

        double liquidationPriceB = 0;

        double marginChange = NumberUtils.parseDouble(marginAmountInput.get());
        // With no margin change the estimate is simply the current liquidation price.
        if (marginChange == 0) {
            estimatedLiquidationPrice.set(liquidationPriceText.get());
            return;
        }

        int numberCount = NumberUtils.parseInt(position.getPriceDecimals());
        double holdAmount = NumberUtils.parseDouble(position.getHoldAmount());
        double holdAvgPrice = NumberUtils.parseDouble(position.getCost());//持仓平均价

        // Adding margin raises the position balance and removing it lowers it. That balance feeds
        // every formula below.
        double real_rights = isAddMargin.get() ? marginChange : -marginChange;
        double real_rights2 = NumberUtils.parseDouble(position.getPosi_balance()) + real_rights;
        double maintainRate = NumberUtils.parseDouble(position.getMaintenanceMarginRate());
        Boolean isInverse2 = ContractCalc.isInverse(position.getInstrumentId(), position.getIsInverse());

        if (!isInverse2) {
            double coinPrice = 1;
            // When valueMode is "1" amounts are in contracts, so they are scaled by contract
            // value. Otherwise one unit equals one coin.
            if (valueMode.equals("1")) {
                coinPrice = ContractCalc.getContractValue(position);

            }

            if (position.getPosiDirection().equals("2")) {
                // Linear long: (notional - balance) / (size * (1 - fee - maintenance)). For
                // example, size 10, average price 100, balance 200, fee 0 and maintenance 0.02
                // give 800 / 9.8 = 81.63.
                liquidationPriceB = holdAmount * coinPrice * holdAvgPrice - real_rights2;
                liquidationPriceB = liquidationPriceB / (holdAmount * coinPrice * (1 - feeRate - maintainRate));
                // A non-positive result cannot be a real price and shows the invalid-price text
                // instead.
                if (liquidationPriceB <= 0) {
                    estimatedLiquidationPrice.set(invalidPriceText);
                } else {
                    estimatedLiquidationPrice.set(NumberUtils.formatFixed(liquidationPriceB, numberCount) + " USDT");
                }

            } else {
                // A linear short mirrors the long case: the balance is added and the rates raise
                // the divisor.
                liquidationPriceB = holdAmount * coinPrice * holdAvgPrice + real_rights2;
                liquidationPriceB = liquidationPriceB / (holdAmount * coinPrice * (1 + feeRate + maintainRate));
                if (liquidationPriceB <= 0) {
                    estimatedLiquidationPrice.set(invalidPriceText);
                } else {
                    estimatedLiquidationPrice.set(NumberUtils.formatFixed(liquidationPriceB, numberCount) + " USDT");
                }

            }
        } else {

            if (position.getPosiDirection().equals("2")) {
                // Inverse contracts work in coin value (size / price), so the balance shifts the
                // coin side before inverting back to a USD price.
                liquidationPriceB = holdAmount * 1 / (holdAmount * 1 / holdAvgPrice + real_rights2) * (1 + feeRate + maintainRate);
                if (liquidationPriceB <= 0) {
                    estimatedLiquidationPrice.set(invalidPriceText);
                } else {
                    estimatedLiquidationPrice.set(NumberUtils.formatFixed(liquidationPriceB, numberCount) + " USD");
                }
            } else {
                liquidationPriceB = holdAmount * 1 / (holdAmount * 1 / holdAvgPrice - real_rights2) * (1 - feeRate - maintainRate);
                if (liquidationPriceB <= 0) {
                    estimatedLiquidationPrice.set(invalidPriceText);
                } else {
                    estimatedLiquidationPrice.set(NumberUtils.formatFixed(liquidationPriceB, numberCount) + " USD");
                }
            }
        }
    }

    public String getPriceText(int orderType, boolean isBuy) {
        // Direction mode builds the label from the stored direction. Otherwise the size text is
        // used.
        if (isDirectionMode) {
            return getDirectionText(directionIndex, directionText, orderType, isBuy);
        } else {
            return getSizeText(orderType, isBuy, true, true);
        }
    }

    public void refreshValue(int code) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        // Refresh errors are logged and swallowed, so the flag below always toggles.
        try {
            // Code -1 refreshes leverage only for order type 3, 1 refreshes market state and 0
            // refreshes leverage. Other codes only toggle the flag.
            switch (code) {
                case -1: {
                    if (3 == orderTypeIndex.get()) {
                        refreshLeverage();
                    }
                    break;
                }
                case 1:
                    refreshMarketState();
                    break;
                case 0:
                    refreshLeverage();
                    break;
            }
        } catch (Exception e) {
            KLog.d("test", "refreshValue Exception" + e);
        }

        ObservableBoolean observableBoolean = refreshFlag;
        observableBoolean.set(!observableBoolean.get());

    }


    public String getPositionModeLabel(PositionModeDialog.PositionMode contractType) {
        if (contractType == null) return "";
        switch (contractType) {
            case ByCount: {
                String value;
                String currency;
                // Inverse contracts state the contract size in whole USD, rounded down. Linear
                // ones show the exact size in the base currency.
                if (ContractCalc.isInverse(currentMarket.getMarketId(), currentMarket.getIsInverse())) {// 反向合约
                    value = NumberUtils.formatRounded(ContractCalc.getContractSize(currentMarket), 0, RoundingMode.FLOOR);
                    currency = "USD";
                } else {
                    value = BigDecimal.valueOf(ContractCalc.getContractSize(currentMarket)).stripTrailingZeros().toPlainString();
                    currency = currentMarket.getBaseCurrency();
                }

                return "1" + ResourceUtils.getString(R.string.App_0817_B16) + "=" + value + currency;
            }
            case ByUsdt:
                return ResourceUtils.getString(R.string.App_0621_D2);
            case ByCost:
                return ResourceUtils.getString(R.string.Web_0727_D54);
            default:
                return "";
        }
    }
}
