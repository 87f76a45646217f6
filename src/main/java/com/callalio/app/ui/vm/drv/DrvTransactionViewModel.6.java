/*
 * Supports a perpetual-contract trading screen. It holds observable form state for data binding,
 * checks order quantities against instrument limits and available amounts, and handles the
 * responses to order, leverage, order-mode, coin-logo, isolate-switch and coupon requests. Entered
 * amounts are turned into whole contracts by formatOrderCount and wholeCount, according to
 * quantityMode, before the min/max checks compare them. Response handlers first clear dialog or
 * loading state, then update fields and show toasts or dialogs. An isolated leverage change can
 * chain a second request for the opposite side through isLeverageChanging; currentMarket,
 * position, positionMap, orderMode and the static coinLogos cache are shared across these paths.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.SeekBar;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.contract.CouponInfoData;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.contract.IsolateSwitchData;
import com.callalio.app.http.api.contract.MemberInstrumentInfoData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.message.UserMsgData;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.drv.ClosePopup;
import com.callalio.app.ui.dialog.drv.CoinLogoDialog;
import com.callalio.app.ui.dialog.drv.LeverageAdjustDialog;
import com.callalio.app.ui.dialog.drv.PriceModifyPopup;
import com.callalio.app.ui.dialog.drv.QuantityUnitPopup.ContractInfo;
import com.callalio.app.ui.dialog.drv.RewardDayDialog;
import com.callalio.app.ui.dialog.drv.RewardNumDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.ft.sdk.FTAutoTrack;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.utils.RxUtils;

import api.TradeApi;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import network.ApiErrorUtils;
import app.network2.ApiClient;

/**
 * 合约交易页面的下单表单状态，以及数量校验、杠杆、保证金和持仓相关的处理。
 */
@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    /**
     * Static, so the currency-mark to logo-URL cache is shared by every instance; handleCoinLogos
     * clears and refills it on each successful asset response.
     */
    public static ArrayMap<String, String> coinLogos = new ArrayMap<>();
    public DrvPositionBean position;
    public String marketText;
    public String depositTitle;
    public int selectedIndex;
    public String marginLongHint;
    public int tabIndex;
    public String amountValue;
    public LeverageAdjustDialog orderDialog;
    //平仓
    public ClosePopup closePopup;
    public TipDialog marginDialog;
    private CommonInfoDialog commonInfoDialog;
    /**
     * Market the form is bound to; the min/max checks, resolvePrice's callers and
     * refreshTradingFlags dereference it without a null check, so it must be set before they run.
     */
    public MarketBean currentMarket;
    public PriceModifyPopup leverageDialog;
    public DrvInfoViewModel orderSide;
    public MarketBean lastMarket;
    public String searchHint;
    public String marketFlag;
    public String subtitle;
    /**
     * Receives the new leverage in handleLeverageResult when a change succeeds for the current
     * market; null is tolerated and simply skipped.
     */
    public MemberInstrumentInfoData instrumentInfo;
    private Disposable positionDisposable;
    private Disposable orderDisposable;
    private Disposable assetDisposable;
    private Disposable tickerDisposable;
    private Disposable depthDisposable;
    public String hintText;
    private Disposable marketDisposable;
    private Disposable accountDisposable;
    private Disposable timerDisposable;
    public String cancelTipLabel;
    public String lastUnit;
    public String availableBalanceLabel;
    public ObservableField<String> titleText;
    public ObservableField<String> markPriceField;
    public ObservableField<String> bidPriceText;
    public ObservableField<String> askPriceText2;
    public ObservableField<String> amountInput1;
    public ObservableField<String> amountInput2;
    public String durationText;
    public String shareMessage;
    private boolean initialized;
    public BindingCommand orderTypeSelector;
    public ObservableBoolean closeAllFlag;
    public ObservableBoolean toggleFlag;
    public BindingCommand maxAmountCommand;
    public ObservableBoolean enabledFlag;
    public BindingCommand closeCommand;
    public ObservableBoolean closeEnabled;
    /**
     * When false, the quantity checks look up the opposite-side position, so limits are expressed
     * in that position's terms rather than the market's.
     */
    public ObservableBoolean isOpenPosition;
    public ObservableBoolean colorTextTitle;
    public ObservableBoolean autoSelectMarket;
    public ObservableBoolean quickFlag;
    public ObservableBoolean isTrading;
    public ObservableBoolean feeFlag;
    public ObservableField<String> lastPriceA;
    public ObservableField<String> lastPriceValue;
    public ObservableField<String> countInput;
    public ObservableField<String> balanceText2;
    public ObservableField<String> availableField;
    public ObservableField<String> buyMaxDisplay;
    public ObservableField<String> orderQtyText;
    public ObservableField<String> priceText2;
    public ObservableBoolean hasPosition;
    public ObservableField<String> priceText;
    public ObservableField<String> buyMaxPriceText;
    public int pricePrecision;
    public double cachedAmount;
    public ObservableField<String> availableText;
    public ObservableField<String> balanceText4;
    public ObservableField<String> amountField3;
    public ObservableField<String> estimateText;
    public String depositAmount;
    /**
     * Order mode number; resolvePrice and checkMinAmount read modes 0 and 2 from lastPriceValue,
     * mode 3 from lastPriceA, and any other mode from the reference or mark price.
     */
    public ObservableInt orderMode;
    public ObservableField<String> orderTypeText;
    private double referencePrice;
    /**
     * Price used when buying in resolvePrice, with buyPriceRef used when selling; either one is
     * overridden by the mode-specific price fields.
     */
    private String sellPriceRef;
    private String buyPriceRef;
    public boolean isBuySide;
    public int sliderLevel;
    private long lastRefreshTime;
    public ObservableBoolean isPositionsLoading;
    /**
     * Only its flips matter: handleModeResult inverts it on every successful mode change so bound
     * observers always see a change.
     */
    public ObservableBoolean modeSwitchFlag;
    /**
     * Set before an isolated leverage change so that handleLeverageResult submits the same
     * leverage for the other side once, then clears it to stop the chain.
     */
    public boolean isLeverageChanging;
    /**
     * Keyed by instrument id plus side suffix, "2" for one side and "3" for the other, as
     * adjustForPositions reads it.
     */
    public ArrayMap<String, DrvPositionBean> positionMap;
    public BindingCommand openEvent;
    /**
     * Passed into the USDT and cost amount conversions of the min/max checks.
     */
    public double feeRate;
    public ObservableBoolean isCrossObservable;
    public ObservableField<String> crossLeverage;
    public ObservableField<String> isolatedLeverage;
    public ObservableField<String> defaultLeverage;
    public BindingCommand leverageCommand;
    /**
     * While true, onOrderClick places no order.
     */
    public ObservableBoolean orderLocked;
    public ObservableField<String> errorText;
    public ObservableBoolean showError;
    public ObservableBoolean isLoading;
    public ObservableBoolean leverageSubmitting;
    public ObservableBoolean isolateSwitchOn;
    public ObservableField<String> customQtyText;
    /**
     * Unit the amount inputs are expressed in; null makes formatOrderCount return "0" and the
     * check messages fall back to plain contract counts with no unit label.
     */
    public ContractInfo quantityMode;
    /**
     * In isolated mode, selects isolatedLeverage over defaultLeverage in currentLeverage;
     * resetLeverageFlags sets it to true.
     */
    public ObservableBoolean isConfirming;
    public ObservableBoolean hasCoupon;
    public ObservableBoolean couponEnabled;
    public ObservableBoolean eventFlag;

    /**
     * Converts the entered amount into a whole number of contracts for the current quantity unit.
     * Each result is truncated to an int, so a fractional count rounds toward zero. ByUsdt
     * divides by contract value times price: 1000 at value 0.01 and price 50000 gives 1000 / 500 =
     * 2. ByQty divides by contract value only: 0.05 at value 0.01 gives 5. A null unit returns
     * "0".
     */
    private String formatOrderCount(String amount, String price) {
        ContractInfo contractInfo = this.quantityMode;
        if (contractInfo != null) {
            if (contractInfo == ContractInfo.ByCount) {
                // ByCount only formats the parsed amount with zero decimals through
                // AppUtils.formatNumber; it does not go through wholeCount.
                return AppUtils.formatNumber(AppUtils.toDouble(amount), 0);
            }
            if (contractInfo == ContractInfo.ByUsdt) {
                double h8 = PositionUtils.getPositionContractValue(this.position);
                return wholeCount(AppUtils.parseDouble(amount), BigDecimal.valueOf(h8).multiply(BigDecimal.valueOf(AppUtils.parseDouble(price))));
            } else if (contractInfo == ContractInfo.ByQty) {
                double h9 = PositionUtils.getPositionContractValue(this.position);
                return wholeCount(AppUtils.parseDouble(amount), BigDecimal.valueOf(h9));
            } else if (contractInfo == ContractInfo.ByCost) {
                double h10 = PositionUtils.getPositionContractValue(this.position);
                // Margin-based amount times leverage, divided by contract value times cost, then
                // cast to int. Example: 100 at lever 10, value 0.01 and cost 50000 gives 1000 /
                // 500 = 2; a quotient of 2.9 also gives 2.
                return (((int) ((AppUtils.parseDouble(amount) * AppUtils.toInt(this.position.getLever())) / (h10 * AppUtils.parseDouble(this.position.getCost())))) + "");
            }
        }
        return "0";
    }

    /**
     * Divides with scale 0 and RoundingMode.DOWN, so 999 / 500 gives 1. A zero divisor cannot go
     * through BigDecimal.divide, which would throw, so it uses double division: a positive amount
     * gives Infinity, which casts to Integer.MAX_VALUE, and a zero amount gives NaN, which casts
     * to 0.
     */
    private static String wholeCount(double amount, BigDecimal divisor) {
        if (divisor.signum() == 0) {
            return (((int) (amount / divisor.doubleValue())) + "");
        }
        return BigDecimal.valueOf(amount).divide(divisor, 0, RoundingMode.DOWN).intValue() + "";
    }

    /**
     * Handles a submitted order. The loading dialog is dismissed first on every path. Success
     * clears the amount fields to "0", resets filters and closes the popup. Error code 310092
     * opens the take-profit/stop-loss preview instead of a toast, and any other failure shows the
     * server message.
     */
    private void handleOrderResult(boolean isBuy, String side, boolean isCross, BaseResponse response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            ToastUtils.showInfo(getString(isBuy ? "App_TradeLimitPrice_BuySuccessToast" : "App_TradeLimitPrice_SellSuccessToast"));
            // In order mode 3 the price input is also reset, to "1".
            if (this.orderMode.get() == 3) {
                this.lastPriceValue.set("1");
            }
            this.balanceText2.set("0");
            this.availableField.set("0");
            this.buyMaxDisplay.set("0");
            this.orderQtyText.set("0");
            resetFilters();
            closePopup.dismissAsync();
            return;
        }
        if ("310092".equals(response.getErrcode())) {
            closePopup.dismissAsync();
            // The preview amount is the position's eveningUp minus the stop_earn count for side
            // "2", or minus the stop_loss count for any other side, taken from the response data.
            showTpSlPreview(AppUtils.toInt(this.position.getEveningUp()) - (side.equals("2") ? ((CommonData) response.getData()).getStop_earn() : ((CommonData) response.getData()).getStop_loss()), isCross, isBuy);
            return;
        }
        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
    }

    /**
     * Error path of the plan-order request: closes the dialog, prints the error and logs it under
     * the mutation name.
     */
    private void onPlanOrderError(Throwable throwable) throws Exception {
        dismissDialog();
        AppUtils.printError(throwable);
        logError(throwable, "applyPerpetualPlanOrderMutation");
    }

    /**
     * Click handler for buy and sell. NBSActionInstrumentation enter and exit are paired on both
     * branches so the click tracking stays balanced even when the order is locked.
     */
    private void onOrderClick(boolean isBuy, View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        if (this.orderLocked.get()) {
            NBSActionInstrumentation.onClickEventExit();
        } else {
            // The order is placed before the dialog is dismissed.
            placeOrder(isBuy);
            dismissDialog();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Checks the amount against the maximum contract count of the position's instrument. The
     * instrument is looked up in AppConfig.instrumentMap, and 10000 is used when it is absent.
     * Returns the limit message, with the limit converted to the current unit at the given price,
     * or "" when the amount is within the limit.
     */
    private String checkMaxOrderAmount(DrvPositionBean bean, String amount, String price) {
        String vString;
        int i11;
        String str;
        ContractInfo contractInfo = this.quantityMode;
        InstrumentListData.ItemBean itemBean = AppConfig.instrumentMap.get(bean.getInstrumentId());
        if (itemBean != null) {
            i11 = AppUtils.toInt(itemBean.getMax_order_amount());
        } else {
            i11 = 10000;
        }
        // The amount is converted to whole contracts first, so the comparison with the limit is
        // made in contracts whatever unit was entered.
        int parseInt = Integer.parseInt(formatOrderCount(amount, price));
        if (contractInfo != null) {
            vString = PositionUtils.convertAmountAtPrice(bean, contractInfo, String.valueOf(i11), price);
            AppUtils.toDouble(vString);
            str = PositionUtils.getPositionUnitLabel(bean, contractInfo);
        } else {
            vString = AppUtils.formatNumber(i11, 0);
            str = "";
        }
        // Equal to the limit passes; only a strictly larger count is rejected.
        if (parseInt > i11) {
            return getFormatString("App_1022_E1", vString + str);
        }
        return "";
    }

    /**
     * Shows the day-based reward dialog; the dialog data is built here with currency fixed to
     * USDT.
     */
    private void showRewardDayDialog(Context context, String day, String num) {
        RewardDayDialog rewardDayDialog;
        UserMsgData.DataBean dataBean = new UserMsgData.DataBean();
        dataBean.setNum(num);
        dataBean.setCurrency_mark("USDT");
        dataBean.setDay(day);
        rewardDayDialog = new RewardDayDialog(context, dataBean);
        rewardDayDialog.show();
    }

    /**
     * Checks the current form's quantity against the market's maximum order count and then against
     * the amount available for the side. It returns the first message that applies, or "" when the
     * order passes. The limit is shown in the selected unit so the message matches what the user
     * typed.
     */
    private String checkMaxAmount(boolean isBuy) {
        String f11PriceText;
        String s;
        ContractInfo contractInfo = this.quantityMode;
        InstrumentListData.ItemBean itemBean = AppConfig.instrumentMap.get(this.currentMarket.getMarketId());
        long maxAmount;
        if (itemBean != null) {
            // Read as a long and defaulting to 10000 when the market is missing from
            // AppConfig.instrumentMap.
            maxAmount = AppUtils.toLong(itemBean.getMax_order_amount());
        } else {
            maxAmount = 10000L;
        }

        if (contractInfo != null) {
            DrvPositionBean findPosition = null;
            // When closing, the limit is expressed against the opposite-side position because that
            // is the position being reduced.
            if (!this.isOpenPosition.get()) {
                findPosition = findPosition(!isBuy);
            }
            double resolvePrice = resolvePrice(isBuy);
            if (findPosition == null) {
                switch (contractInfo) {
                    case ByUsdt:
                        // The USDT and cost amounts are rounded with CEILING at pricePrecision, so
                        // the displayed limit is never below the exact converted amount.
                        f11PriceText = AppUtils.formatRounding(PositionUtils.calcUsdtAmount(PositionUtils.getMarketContractValue(this.currentMarket), resolvePrice, this.feeRate, getPrecision(isBuy), maxAmount), this.pricePrecision, RoundingMode.CEILING);
                        AppUtils.toDouble(f11PriceText);
                        break;
                    case ByCost:
                        f11PriceText = AppUtils.formatRounding(PositionUtils.calcCostAmount(PositionUtils.getMarketContractValue(this.currentMarket), resolvePrice, this.feeRate, getPrecision(isBuy), maxAmount), this.pricePrecision, RoundingMode.CEILING);
                        AppUtils.toDouble(f11PriceText);
                        break;
                    case ByQty:
                        // Quantity units use a precision derived from the contract value instead
                        // of pricePrecision.
                        f11PriceText = AppUtils.formatScale(PositionUtils.calcQtyAmount(PositionUtils.getMarketContractValue(this.currentMarket), maxAmount), PositionUtils.getQtyPrecision(PositionUtils.getMarketContractValue(this.currentMarket)));
                        break;
                    default:
                        // Default covers ByCount and any other unit: the raw contract count with
                        // no decimals.
                        f11PriceText = AppUtils.formatNumber(maxAmount, 0);
                        break;
                }
            } else {
                f11PriceText = PositionUtils.convertAmount(findPosition, contractInfo, String.valueOf(maxAmount));
                AppUtils.toDouble(f11PriceText);
            }
            s = PositionUtils.getMarketUnitLabel(this.currentMarket, contractInfo);
        } else {
            // With no unit the limit is shown as a double string, e.g. 10000 becomes "10000.0".
            f11PriceText = String.valueOf((double) maxAmount);
            s = "";
        }
        AppUtils.toDouble(isBuy ? this.balanceText2.get() : this.availableField.get());
        int parseInt = Integer.parseInt(formatOrderVolume(isBuy, 0));
        AppUtils.toDouble(this.availableText.get());
        AppUtils.toDouble(this.balanceText4.get());
        long orderCount = parseInt;
        // The max-order limit is checked first. Only when it passes is the count compared with the
        // available amount, from amountField3 when buying or estimateText when selling, and the
        // message then shows availableText or balanceText4.
        if (orderCount > maxAmount) {
            return getFormatString("App_1022_E1", f11PriceText + s);
        } else if (orderCount > AppUtils.toLong(isBuy ? this.amountField3.get() : this.estimateText.get())) {
            return getFormatString("App_1022_E1", (isBuy ? this.availableText.get() : this.balanceText4.get()) + s);
        }
        return "";
    }

    /**
     * Handles a leverage-change response. On success it stores the new leverage, and for an
     * isolated change with isLeverageChanging set it immediately repeats the request for the other
     * side. Otherwise it refreshes the leverage display and shows the margin hint. On failure it
     * exposes the error through errorText and a toast.
     */
    private void handleLeverageResult(String marketId, boolean isCross, String leverage, String side, BaseResponse response) throws Exception {
        this.leverageSubmitting.set(false);
        if (response.isSuccess()) {
            if (marketId.equals(this.currentMarket.getMarketId())) {
                MemberInstrumentInfoData memberInstrumentInfoData = this.instrumentInfo;
                if (memberInstrumentInfoData != null) {
                    // Cross leverage goes to the single leverage field; isolated leverage goes to
                    // the long field for side "2" and to the short field otherwise.
                    if (isCross) {
                        memberInstrumentInfoData.setLeverage(leverage);
                    } else if (side.equals("2")) {
                        this.instrumentInfo.setLeverage_long(leverage);
                    } else {
                        this.instrumentInfo.setLeverage_short(leverage);
                    }
                }
            }
            if (!isCross && this.isLeverageChanging) {
                // Cleared before the second request so that the second response skips this branch
                // and finishes normally instead of looping.
                this.isLeverageChanging = false;
                String str2;
                // The side is swapped: "3" becomes "2", and anything else becomes "3".
                if (side.equals("3")) {
                    str2 = "2";
                } else {
                    str2 = "3";
                }
                requestLeverage(marketId, leverage, ApiClient.getInstance().create(TradeApi.class).changeLeverage(marketId, leverage, str2), isCross, str2);
                return;
            }
            // The display is refreshed only if the user is still on the same market; a response
            // for a market left meanwhile only closes the dialog.
            if (marketId.equals(this.currentMarket.getMarketId())) {
                updateLeverage();
                refreshLeverageText();
            }
            this.orderDialog.dismiss();
            this.marginDialog.setContent(this.marginLongHint);
            this.marginDialog.showDialog();
            return;
        }
        this.isLoading.set(false);
        this.showError.set(true);
        this.errorText.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));

    }

    /**
     * Shows the count-based reward dialog with currency fixed to USDT.
     */
    private void showRewardNumDialog(Context context, String num) {
        RewardNumDialog rewardNumDialog;
        UserMsgData.DataBean dataBean = new UserMsgData.DataBean();
        dataBean.setNum(num);
        dataBean.setCurrency_mark("USDT");
        rewardNumDialog = new RewardNumDialog(context, dataBean);
        rewardNumDialog.show();
    }

    /**
     * Returns the margin the position needs at the given leverage minus the margin it holds. Cross
     * positions hold useMargin and isolated positions hold posi_balance. A null position gives 0.
     * Linear example: price 50000, position 10, cost 0.01, leverage 10 gives 500; holding 400
     * returns 100. Inverse contracts divide by leverage times cost instead.
     */
    private double calcMarginDiff(DrvPositionBean bean, int leverage) {
        if (bean == null) {
            return 0.0d;
        }
        double b02 = bean.isCross() ? AppUtils.toDouble(bean.getUseMargin()) : AppUtils.toDouble(bean.getPosi_balance());
        double b03 = AppUtils.toDouble(bean.getCost());
        // The price comes from the shared price map by instrument id, not from the position
        // itself.
        double b04 = AppUtils.toDouble((String) AppUtils.getPriceMap().get(bean.getInstrumentId()));
        return (!PositionUtils.isInverseContract(bean.getInstrumentId(), bean.getIsInverse()) ? (b04 * AppUtils.toDouble(bean.getPosition())) * b03 / leverage : (b04 * AppUtils.toDouble(bean.getPosition())) / (leverage * b03)) - b02;
    }

    /**
     * Network failure of a leverage request: stops the submitting and loading states and shows the
     * network error text in the dialog.
     */
    private void onNetworkError(Throwable throwable) throws Exception {
        this.leverageSubmitting.set(false);
        this.showError.set(true);
        this.isLoading.set(false);
        this.errorText.set(getString("App_NetworkErrorScreen_PleaseCheckNetwork"));
    }

    /**
     * Same lookup as checkMaxOrderAmount but for the minimum, defaulting to 1. The message key
     * takes the limit and the unit as separate arguments, and a count equal to the minimum passes.
     */
    private String checkMinOrderAmount(DrvPositionBean bean, String amount, String price) {
        String vString;
        int i11;
        String str;
        ContractInfo contractInfo = this.quantityMode;
        InstrumentListData.ItemBean itemBean = AppConfig.instrumentMap.get(bean.getInstrumentId());
        if (itemBean != null) {
            i11 = AppUtils.toInt(itemBean.getMin_order_amount());
        } else {
            i11 = 1;
        }
        int parseInt = Integer.parseInt(formatOrderCount(amount, price));
        if (contractInfo != null) {
            vString = PositionUtils.convertAmountAtPrice(bean, contractInfo, String.valueOf(i11), price);
            AppUtils.toDouble(vString);
            str = PositionUtils.getPositionUnitLabel(bean, contractInfo);
        } else {
            vString = AppUtils.formatNumber(i11, 0);
            str = "";
        }
        if (parseInt < i11) {
            return getFormatString(AppConstants.KEY_MIN_ORDER_AMOUNT, vString, str);
        }
        return "";
    }

    /**
     * Handles an order-mode change response. Only on success does it switch orderMode, reset the
     * form and price, drop the coupon selection and set the order-type label to the given side.
     */
    private void handleModeResult(int mode, String side, BaseResponse response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            this.orderMode.set(mode);
            resetOrderForm();
            this.lastPriceValue.set("");
            this.hasCoupon.set(false);
            ObservableBoolean observableBoolean = this.modeSwitchFlag;
            observableBoolean.set(!observableBoolean.get());
            this.orderTypeText.set(side);
            return;
        }
        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
    }

    /**
     * 校验最小下单数量，返回提示文案，为空表示通过
     *
     * @param isBuy 是否是买入
     */
    private String checkMinAmount(boolean isBuy) {
        // The limit text is built in the selected unit the same way as in checkMaxAmount, except
        // for the closing-position case below.
        String f11PriceText;
        String s;
        ContractInfo contractInfo = this.quantityMode;
        InstrumentListData.ItemBean itemBean = AppConfig.instrumentMap.get(this.currentMarket.getMarketId());
        int minAmount;
        if (itemBean != null) {
            minAmount = AppUtils.toInt(itemBean.getMin_order_amount());
        } else {
            minAmount = 1;
        }
        if (contractInfo != null) {
            DrvPositionBean findPosition = null;
            // 找到是反向的持仓信息
            if (!this.isOpenPosition.get()) {
                findPosition = findPosition(!isBuy);
            }
            double resolvePrice = resolvePrice(isBuy);
            if (findPosition == null) {
                switch (contractInfo) {
                    case ByUsdt:
                        f11PriceText = AppUtils.formatRounding(PositionUtils.calcUsdtAmount(PositionUtils.getMarketContractValue(this.currentMarket), resolvePrice, this.feeRate, getPrecision(isBuy), minAmount), this.pricePrecision, RoundingMode.CEILING);
                        AppUtils.toDouble(f11PriceText);
                        break;
                    case ByCost:
                        f11PriceText = AppUtils.formatRounding(PositionUtils.calcCostAmount(PositionUtils.getMarketContractValue(this.currentMarket), resolvePrice, this.feeRate, getPrecision(isBuy), minAmount), this.pricePrecision, RoundingMode.CEILING);
                        AppUtils.toDouble(f11PriceText);
                        break;
                    case ByQty:
                        f11PriceText = AppUtils.formatScale(PositionUtils.calcQtyAmount(PositionUtils.getMarketContractValue(this.currentMarket), minAmount), PositionUtils.getQtyPrecision(PositionUtils.getMarketContractValue(this.currentMarket)));
                        break;
                    default:
                        f11PriceText = AppUtils.formatNumber(minAmount, 0);
                        break;
                }
            } else {
                String price;
                // For a closing position the conversion price follows the order mode: modes 0 and
                // 2 use the entered price, others use the mark price with its display formatting
                // stripped, and an empty result falls back to the position's own mark price.
                if (orderMode.get() != 0 && orderMode.get() != 2) {
                    price = NumberFormatUtils.stripFormat(markPriceField.get());
                } else {
                    price = lastPriceValue.get();
                }
                String usedPrice = TextUtils.isEmpty(price) ? findPosition.getMarkPrice() : price;
                f11PriceText = PositionUtils.convertAmountAtPrice(findPosition, contractInfo, String.valueOf(minAmount), usedPrice);
                AppUtils.toDouble(f11PriceText);
            }
            s = PositionUtils.getMarketUnitLabel(this.currentMarket, contractInfo);
        } else {
            f11PriceText = String.valueOf((double) minAmount);
            s = "";
        }
        AppUtils.toDouble(isBuy ? this.balanceText2.get() : this.availableField.get());
        int parseInt = Integer.parseInt(formatOrderVolume(isBuy, 0));
        String countText = this.countInput.get();
        String customText = this.customQtyText.get();
        // 既没有输入数量，也没有选择比例
        boolean hasInput = (countText != null && !countText.isEmpty())
                || (customText != null && !customText.isEmpty() && !customText.equals("0%"));
        // With no input, the message depends on whether the usable amount is exactly "0". If it
        // is, an open or close, buy or sell specific notice is returned; otherwise the user is
        // simply asked to enter an amount.
        if (!hasInput) {
            boolean z11 = isBuy ? this.availableText.get().equals("0") : this.balanceText4.get().equals("0");
            if (z11) {
                String s11 = this.isOpenPosition.get()
                        ? getString(isBuy ? "Web_0917_B61" : "Web_0917_B62")
                        : getString(isBuy ? "Web_0917_B63" : "Web_0917_B64");
                return s11 + getString("Web_0917_B65");
            }
            return getString("App_DftRewards_EnterAmount");
        }
        // Reached only when something was entered; a count of exactly the minimum passes.
        if (parseInt < minAmount) {
            return getFormatString(AppConstants.KEY_MIN_ORDER_AMOUNT, f11PriceText, s);
        }
        return "";
    }

    /**
     * Reduces the available balance by the extra margin that existing positions would need at the
     * given leverage. For a cross position both sides of the instrument are summed and subtracted,
     * so a negative total raises the result: 1000 with +100 and -30 gives 930. For an isolated
     * position only a positive difference is subtracted: a difference of -50 leaves 1000.
     */
    private double adjustForPositions(double available, DrvPositionBean bean, int leverage) {
        if (bean == null) {
            return available;
        }
        if (bean.isCross()) {
            double d11 = 0.0d;
            DrvPositionBean drvPositionBean = this.positionMap.get(bean.getInstrumentId() + "2");
            if (drvPositionBean != null) {
                d11 = 0.0d + calcMarginDiff(drvPositionBean, leverage);
            }
            DrvPositionBean drvPositionBean2 = this.positionMap.get(bean.getInstrumentId() + "3");
            if (drvPositionBean2 != null) {
                d11 += calcMarginDiff(drvPositionBean2, leverage);
            }
            return available - d11;
        }
        double calcMarginDiff = calcMarginDiff(bean, leverage);
        return calcMarginDiff > 0.0d ? available - calcMarginDiff : available;
    }

    /**
     * Rebuilds the logo cache from the response and shows the logo dialog for the requested
     * currency. blist entries are written after plist, so for a duplicate mark the blist logo wins
     * both in the cache and in the dialog.
     */
    private void handleCoinLogos(String currency, Context context, BaseResponse response) throws Exception {
        String str = "";
        if (response.isSuccess()) {
            coinLogos.clear();
            for (AssetData.Coin coin : ((AssetData) response.getData()).getPlist()) {
                coinLogos.put(coin.getCurrency_mark(), coin.getCurrency_logo());
                if (coin.getCurrency_mark().equals(currency)) {
                    str = coin.getCurrency_logo();
                }
            }
            for (AssetData.Coin coin2 : ((AssetData) response.getData()).getBlist()) {
                coinLogos.put(coin2.getCurrency_mark(), coin2.getCurrency_logo());
                if (coin2.getCurrency_mark().equals(currency)) {
                    str = coin2.getCurrency_logo();
                }
            }
        }
        // If no logo was found, including when the response failed, the currency is cached with an
        // empty logo and the dialog still opens with it.
        if (str.isEmpty()) {
            coinLogos.put(currency, str);
        }
        dismissDialog();
        new CoinLogoDialog(context, this, str).show();
    }

    /**
     * On a request error the dialog still opens, with an empty logo, so the user flow is not
     * blocked.
     */
    private void showCoinLogoOnError(Context context, Throwable throwable) throws Exception {
        dismissDialog();
        new CoinLogoDialog(context, this, "").show();
    }

    /**
     * Sets the isolate switch from the response: the real switch when autoSelectMarket is true,
     * otherwise the demo switch; a value of 1 means on, and any failed response turns it off.
     */
    private void handleIsolateSwitch(BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            if (this.autoSelectMarket.get()) {
                isolateSwitchOn.set(((IsolateSwitchData) response.getData()).getRealSwitch() == 1);
                return;
            } else {
                isolateSwitchOn.set(((IsolateSwitchData) response.getData()).getDemoSwitch() == 1);
                return;
            }
        }
        isolateSwitchOn.set(false);
    }

    /**
     * Enables coupons only for a non-inverse contract whose coupon status is 1. A failed response
     * leaves couponEnabled as it was; only a missing market or onCouponError clear it.
     */
    private void handleCouponInfo(BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            MarketBean marketBean = this.currentMarket;
            boolean z11 = false;
            if (marketBean == null) {
                this.couponEnabled.set(false);
                return;
            }
            ObservableBoolean observableBoolean = this.couponEnabled;
            if (!PositionUtils.isInverseContract(marketBean.getMarketId(), this.currentMarket.getIsInverse()) && ((CouponInfoData) response.getData()).getStatus() == 1) {
                z11 = true;
            }
            observableBoolean.set(z11);
        }
    }

    private void onCouponError(Throwable throwable) throws Exception {
        logError(throwable, "getUserCouponInfo");
        this.couponEnabled.set(false);
    }

    /**
     * The request is bound to the view model's lifecycle provider and runs through the shared
     * schedulers, so the subscription is not stored. Successes go to handleLeverageResult with the
     * same market, side and leverage, and errors go to onNetworkError.
     */
    @SuppressLint({"CheckResult"})
    private void requestLeverage(final String marketId, final String leverage, Observable<BaseResponse<CommonData>> observable, final boolean isCross, final String side) {
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> setFirstLoaded(disposable))
                .subscribe(response -> handleLeverageResult(marketId, isCross, leverage, side, response),
                        throwable -> onNetworkError(throwable));
    }

    /**
     * Closes the info dialog before flipping the close-all flag; commonInfoDialog must already
     * exist.
     */
    private void toggleCloseAllFlag() {
        this.commonInfoDialog.dismiss();
        ObservableBoolean observableBoolean = this.closeAllFlag;
        observableBoolean.set(!observableBoolean.get());
    }

    /**
     * Each seek bar change is passed on as a percentage, and focus moves to the bar so a text
     * input no longer holds it.
     */
    private void onSeekChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onPercentChanged(progress);
        seekBar.requestFocus();
    }

    /**
     * Does nothing when the popup was never created. If the popup is already showing, the keyboard
     * of its price input is hidden before the current price, reference price and precision are
     * pushed into it.
     */
    private void showPriceModify() {
        PriceModifyPopup priceModifyPopup = this.leverageDialog;
        if (priceModifyPopup != null) {
            if (priceModifyPopup.isShow()) {
                AppUtils.hideKeyboard(this.leverageDialog.getBinding().priceInput);
            }
            this.leverageDialog.updatePrice(this.lastPriceValue.get(), this.referencePrice, this.pricePrecision);
            this.leverageDialog.A();
        }
    }

    /**
     * Reads the leverage for the active margin mode: cross uses crossLeverage, and isolated uses
     * isolatedLeverage while confirming, or else defaultLeverage. The "X" suffix is stripped, so
     * "20X" gives 20, and a null text gives 0.
     */
    private int currentLeverage() {
        String str;
        if (this.isCrossObservable.get()) {
            str = this.crossLeverage.get();
        } else if (this.isConfirming.get()) {
            str = this.isolatedLeverage.get();
        } else {
            str = this.defaultLeverage.get();
        }
        if (str == null) {
            return 0;
        }
        return AppUtils.toInt(str.replace("X", ""));
    }

    /**
     * Picks the price used for amount conversions. Buying starts from sellPriceRef and selling
     * from buyPriceRef, falling back to priceText2 when the reference is 0. Modes 0 and 2 override
     * it with lastPriceValue and mode 3 with lastPriceA. A final 0 falls back to the mark price,
     * so an empty limit price in mode 0 still yields a usable value.
     */
    private double resolvePrice(boolean isBuy) {
        double B4 = AppUtils.parseDouble(isBuy ? this.sellPriceRef : this.buyPriceRef);
        if (B4 == 0.0d) {
            B4 = AppUtils.parseDouble(this.priceText2.get());
        }
        if (this.orderMode.get() == 0 || this.orderMode.get() == 2) {
            B4 = AppUtils.toDouble(this.lastPriceValue.get());
        } else if (this.orderMode.get() == 3) {
            B4 = AppUtils.toDouble(this.lastPriceA.get());
        }
        return B4 == 0.0d ? AppUtils.toDouble(NumberFormatUtils.stripFormat(this.markPriceField.get())) : B4;
    }

    /**
     * isTrading mirrors is_trading == 1. The title highlight is set only when eventFlag is on and
     * the market reports hasOpenMax; otherwise it is forced off.
     */
    private void refreshTradingFlags() {
        this.isTrading.set(this.currentMarket.getIs_trading() == 1);
        if (this.eventFlag.get()) {
            this.colorTextTitle.set(this.currentMarket.hasOpenMax());
        } else {
            this.colorTextTitle.set(false);
        }
    }

    /**
     * Returns leverage selection to the confirming state, which makes currentLeverage read
     * isolatedLeverage in isolated mode, and clears the four related text fields.
     */
    private void resetLeverageFlags() {
        this.isConfirming.set(true);
        this.bidPriceText.set("");
        this.askPriceText2.set("");
        this.amountInput1.set("");
        this.amountInput2.set("");
    }
}
