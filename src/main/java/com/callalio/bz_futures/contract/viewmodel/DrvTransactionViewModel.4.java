package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.ui.dialog.TradeDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.HyDepthBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.IsolateSwitchData;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.contract.view.dialog.ErrorDialog;
import com.callalio.bz_futures.contract.view.dialog.OrderConfirmDialog;
import com.callalio.bz_futures.contract.view.dialog.SymbolSelectDialog;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.ft.sdk.FTAutoTrack;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import app.contract.api.ContractApi;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import contract.calc.ContractCalc;
import network.ApiClient;
import network.ApiErrorUtils;

/**
 * 合约交易 ViewModel
 */
@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {

    /** 币种 Logo 映射表 (币种标记 -> Logo URL) */
    public static ArrayMap<String, String> currencyLogos = new ArrayMap<>();

    private ShareConfigData shareConfig;
    public String feeText;
    public String instrumentName;
    public String contractName;
    public String marketIdText;
    public String semiQuoteCurrency;
    /** 深度数据订阅 */
    private Disposable depthDisposable;
    public String approxValueLabel;
    /** 行情数据订阅 */
    private Disposable tickerDisposable;
    public String bestPriceLabel;
    public String canSellLabel;
    public String marginTransferLabel;
    private ErrorDialog errorDialog;
    public String availableText;
    /** 委托簿数据 */
    private HyDepthBean depthBean;
    public String shareText;
    public Drawable greenSlideDrawable;
    /** 杠杆设置成功后弹窗显示的文本 */
    public String confirmMessage;
    public Drawable redSlideDrawable;
    public OrderConfirmDialog bottomSheetDialog;
    public String noticeMessage;
    public int decimalPlaces;
    private String contractCode;
    public TradeDialog tradeDialog;
    public MarketBean currentMarket;
    private ScheduledExecutorService refreshExecutor;
    public LeverageHelper leverageHelper;
    public String openLabel;
    public MemberInstrumentInfoData instrumentInfo;
    /** 非限价订单时使用的价格输入 */
    public ObservableField<String> triggerInput;
    public ObservableField<String> amountInput;
    public ObservableField<String> stopLossPercentText;
    public ObservableField<String> symbolText;
    public ObservableField<Boolean> tpslEnabled;
    private boolean refreshPositionSuccess;
    public BindingCommand orderTimer;
    public BindingCommand riskLimit;
    /** 平仓模式时不查找对侧持仓 */
    public ObservableBoolean autoClose;
    /** true=实盘, false=模拟盘 */
    public ObservableBoolean activeState;
    public ObservableInt leverageIndex;
    /** 买盘委托列表 (最多 maxRows 条) */
    public ArrayList<OrderEntity> buyOrders;
    /** 卖盘委托列表 (最多 maxRows 条) */
    public ArrayList<OrderEntity> sellOrders;
    /** 全部卖盘委托 */
    public ArrayList<OrderEntity> allSellOrders;
    /** 限价输入 */
    public ObservableField<String> priceInput;
    /** 数量输入 */
    public ObservableField<String> quantityInput;
    public ObservableField<String> longAmount;
    public ObservableField<String> shortAmount;
    /** 最新成交价显示 */
    public ObservableField<String> lastPriceText;
    /** 最新成交价原始数据 */
    public String lastPriceDisplay2;
    /** 最新成交价波动方向 */
    public ObservableBoolean isPriceUp;
    /** 价格精度 */
    public int priceDecimals;
    /** 开多最大可开 (显示文本) */
    public ObservableField<String> maxOpenLongText;
    /** 开空最大可开 (显示文本) */
    public ObservableField<String> maxOpenShortText;
    /** 开多最大可开张数 */
    public ObservableField<String> maxOpenLongQty;
    /** 开空最大可开张数 */
    public ObservableField<String> maxOpenShortQty;
    /** 当前订单类型 */
    public ObservableInt orderTypeIndex;
    /** 订单类型标签 */
    public ObservableField<String> orderTypeLabel;
    public ObservableBoolean showSlideText;
    public ObservableBoolean openTransfer;
    /** 盘口刷新通知 (取反触发) */
    public ObservableBoolean depthRefreshing;
    /** 是否已用最新成交价填充过限价输入 */
    private boolean isFirstLoad;
    /** 卖盘最优价格 */
    private String sellTopPrice;
    /** 买盘最优价格 */
    private String buyTopPrice;
    /** 报价币种 */
    public String quoteCurrency;
    /** 买卖盘累计数量的最大值 */
    public double maxDepthSum;
    /** 盘口最大行数 */
    public int maxRows;
    /** 上次深度数据更新时间戳 (秒) */
    private long lastDepthSecond;
    public ObservableField<String> rateText;
    /** 是否反向合约 */
    public ObservableBoolean isInverse;
    /** 订单类型切换通知 (取反触发) */
    public ObservableBoolean isLimitOrder;
    /** 非全仓设置杠杆时, 是否同时设置另一方向 */
    public boolean syncBothSides;
    /** 持仓缓存: instrumentId + 方向 -> 持仓 */
    public ArrayMap<String, DrvPositionBean> positionMap;
    /** 合约乘数 */
    public double contractSize;
    public ObservableBoolean isLoading;
    public ObservableField<String> errorText;
    public ObservableBoolean errorVisible;
    public ObservableBoolean loadingVisible;
    /** 正在设置杠杆 */
    public ObservableBoolean leverageLoading;
    public ObservableBoolean isolateEnabled;
    /** 百分比输入 */
    public ObservableField<String> percentText;
    /** 下单数量单位 */
    public PositionModeDialog.PositionMode contractType;
    public ObservableBoolean isAutoClose;

    /**
     * 下单数量超过最大下单量时返回错误信息
     */
    private String checkMaxOrderAmount(DrvPositionBean position, String option1, String option2) {
        PositionModeDialog.PositionMode posType = contractType;
        InstrumentListData.ItemBean itemBean = AppConfig.instrumentItems.get(position.getInstrumentId());

        // Falls back to 10000 when the instrument has no entry in AppConfig.instrumentItems; a
        // max_order_amount that NumberUtils.toInt cannot read gives whatever toInt returns, with
        // no fallback.
        int maxPositions = itemBean != null ? NumberUtils.toInt(itemBean.getMax_order_amount()) : 10000;

        // Integer.parseInt throws NumberFormatException if calcOrderQuantity returns an empty or
        // fractional string, so the quantity must already be a whole contract count.
        int numericTradeAmount = Integer.parseInt(calcOrderQuantity(option1, option2));

        String maxPositionsStr;
        String whichCar;

        if (posType != null) {
            // The limit is compared in contracts but shown in the user's chosen unit; the
            // converted text and unit label are for display only.
            maxPositionsStr = ContractCalc.calcOrderSize(position, posType, String.valueOf(maxPositions), option2);
            NumberUtils.toDouble(maxPositionsStr);
            whichCar = ContractCalc.getUnitLabel(position, posType);
        } else {
            maxPositionsStr = NumberUtils.formatNumber(maxPositions, 0);
            whichCar = "";
        }

        // The limit is exclusive: an order of exactly maxPositions contracts passes and returns an
        // empty string.
        if (numericTradeAmount > maxPositions) {
            return getStringFormat(R.string.App_1022_E1, maxPositionsStr + whichCar);
        }

        return "";
    }

    /** 提交买入/卖出订单 */
    private void onSubmitClick(boolean isBuy, View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        // A second tap while a request is running is dropped, but the click-exit hook still runs
        // so the instrumentation enter/exit calls stay paired.
        if (isLoading.get()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        submitOrder(isBuy);
        // Loading is hidden right after submitOrder returns, so it does not wait for any
        // asynchronous result submitOrder starts.
        dismissDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 计算当前仓位的保证金缺口
     * 缺口 = 按标记价格和杠杆计算的保证金 - 已有保证金
     */
    private double calcPositionGap(DrvPositionBean pos, int optionLeverage) {
        if (pos == null) {
            return 0;
        }
        double marginA = 0;
        // Cross positions measure their existing margin by used margin, and isolated positions by
        // position balance.
        if (pos.isCross()) {
            marginA = NumberUtils.toDouble(pos.getUseMargin());
        } else {
            marginA = NumberUtils.toDouble(pos.getPosi_balance());
        }
        // 持仓量
        double volume = NumberUtils.toDouble(pos.getPosition());
        // 开仓均价
        double openPrice = NumberUtils.toDouble(pos.getCost());
        // 标记价格
        double markPrice = NumberUtils.toDouble((String) NumberUtils.getPriceMap().get(pos.getInstrumentId()));
        // 杠杆
        int leverage = optionLeverage;
        double u_Gap;
        // Linear gap is volume * mark * open / leverage - margin; e.g. 2 * 100 * 1 / 10 - 5 = 15.
        // Inverse gap divides by open * leverage instead; a leverage of zero makes the double
        // result infinite or NaN rather than throwing.
        if (!ContractCalc.isInverseContract(pos.getInstrumentId(), pos.getIsInverse())) {
            // 正向合约
            u_Gap = (volume * markPrice * openPrice / leverage - marginA);
        } else {
            // 反向合约
            u_Gap = (volume * markPrice / (openPrice * leverage) - marginA);
        }
        // The result can be negative when existing margin exceeds what the new leverage needs;
        // callers decide whether to subtract it.
        return u_Gap;
    }

    /**
     * 构建最大开仓量超限错误信息
     */
    private String buildMaxAmountError(boolean isBuy) {
        PositionModeDialog.PositionMode posMode = contractType;
        InstrumentListData.ItemBean itemBean = AppConfig.instrumentItems.get(currentMarket.getMarketId());
        // Uses the same 10000 fallback as checkMaxOrderAmount, but as a long so it can be compared
        // with the order total.
        long maxOrderAmount = itemBean != null ? NumberUtils.toLong(itemBean.getMax_order_amount()) : 10000L;
        String maxQtyText;
        String unit;
        if (posMode != null) {
            DrvPositionBean oppositePosition = null;
            // In close-only mode the opposite position is never looked up, so the limit is always
            // shown as if opening.
            if (!autoClose.get()) {
                oppositePosition = findPosition(!isBuy);
            }
            double dealPrice = resolvePrice(isBuy);
            if (oppositePosition == null) {
                switch (posMode) {
                    case ByUsdt: {
                        // Rounded up with CEILING so the displayed maximum is never below the true
                        // contract limit once converted to value.
                        maxQtyText = NumberUtils.formatDecimal(ContractCalc.calcQtyByUsdt(ContractCalc.getMarketParams(currentMarket), dealPrice, contractSize, getLeverage(isBuy), maxOrderAmount), priceDecimals, RoundingMode.CEILING);
                        NumberUtils.toDouble(maxQtyText);
                        break;
                    }
                    case ByCost: {
                        maxQtyText = NumberUtils.formatDecimal(ContractCalc.calcQtyByCost(ContractCalc.getMarketParams(currentMarket), dealPrice, contractSize, getLeverage(isBuy), maxOrderAmount), priceDecimals, RoundingMode.CEILING);
                        NumberUtils.toDouble(maxQtyText);
                        break;
                    }
                    case ByQty:
                        maxQtyText = NumberUtils.formatQty(ContractCalc.calcQtyByQty(ContractCalc.getMarketParams(currentMarket), maxOrderAmount), ContractCalc.getContractUnit(ContractCalc.getMarketParams(currentMarket)));
                        break;
                    default:
                        maxQtyText = NumberUtils.formatNumber(maxOrderAmount, 0);
                        break;
                }
            } else {
                // When an opposite position exists, the limit text comes from the close-size
                // conversion, since this order partly closes that position.
                maxQtyText = ContractCalc.calcCloseSize(oppositePosition, posMode, String.valueOf(maxOrderAmount));
                NumberUtils.toDouble(maxQtyText);
            }
            unit = ContractCalc.getUnitText(currentMarket, posMode);
        } else {
            maxQtyText = String.valueOf((double) maxOrderAmount);
            unit = "";
        }
        NumberUtils.toDouble((isBuy ? longAmount : shortAmount).get());
        // Integer.parseInt requires getOrderAmount to yield a whole number; otherwise
        // NumberFormatException escapes to the caller.
        int totalQty = Integer.parseInt(getOrderAmount(isBuy, 0));
        NumberUtils.toDouble(maxOpenLongText.get());
        NumberUtils.toDouble(maxOpenShortText.get());

        // Checks the exchange-wide cap first, then the account's current maximum openable size for
        // the chosen direction.
        if (totalQty > maxOrderAmount) {
            return getStringFormat(R.string.App_1022_E1, maxQtyText + unit);
        }
        // An unparsable maximum-openable text is read through NumberUtils.toLong, so the order is
        // compared against whatever default that yields.
        if (totalQty > NumberUtils.toLong((isBuy ? maxOpenLongQty : maxOpenShortQty).get())) {
            return getStringByKey("App_1022_E1", (isBuy ? maxOpenLongText : maxOpenShortText).get() + unit);
        }
        return "";
    }

    private void updateLeverage(String marketId, boolean isCross, String leverage2, String leverSide, me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        // Cleared before the success check so the leverage spinner stops on both success and
        // server rejection.
        leverageLoading.set(false);
        if (response.isSuccess()) {
            // Cached leverage is updated only if the user is still on the market the request was
            // for; a reply for a market they have left leaves the current instrument alone.
            if (marketId.equals(currentMarket.getMarketId())) {
                if (instrumentInfo != null) {
                    if (isCross) {
                        instrumentInfo.setLeverage(leverage2);
                    } else {
                        // Side "2" is long and anything else is short, matching the "2"/"3"
                        // position-map keys.
                        if (leverSide.equals("2")) {
                            instrumentInfo.setLeverage_long(leverage2);
                        } else {
                            instrumentInfo.setLeverage_short(leverage2);
                        }
                    }
                }
            }
            // syncBothSides is cleared before the second request, so the chained call enters the
            // else branch and finishes normally without looping.
            if (!isCross && syncBothSides) {
                syncBothSides = false;
                // 同时设置另一方向的杠杆
                String lever2 = "3";
                // Picks the other side: "3" maps to "2" and any other value to "3".
                if (leverSide.equals("3")) {
                    lever2 = "2";
                }
                Observable<me.goldze.mvvmhabit.http.BaseResponse<CommonData>> leverage = ApiClient.getInstance().create(ContractApi.class).setLeverage(marketId, leverage2, lever2);
                subscribeSetLeverage(marketId, leverage2, leverage, isCross, lever2);
            } else {
                if (marketId.equals(currentMarket.getMarketId())) {
                    refreshPosition();
                    refreshLeverage();
                }
                // The dialog is dismissed and the confirmation shown for any market, but position
                // and leverage refresh only for the current one.
                bottomSheetDialog.dismiss();
                tradeDialog.showMessage(confirmMessage);
                tradeDialog.refresh();
            }

        } else {
            loadingVisible.set(false);
            errorVisible.set(true);
            errorText.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }

    }

    /**
     * 下单数量低于最小下单量时返回错误信息
     */
    private String buildMinAmountError(DrvPositionBean position, String option1, String option2) {
        PositionModeDialog.PositionMode posType = contractType;
        InstrumentListData.ItemBean itemBean = AppConfig.instrumentItems.get(position.getInstrumentId());

        // The minimum defaults to 1 contract when the instrument has no config entry.
        int minContractNum = itemBean != null ? NumberUtils.toInt(itemBean.getMin_order_amount()) : 1;

        int numericTradeAmount = Integer.parseInt(calcOrderQuantity(option1, option2));

        String minContractNumStr;
        String whichCar;

        if (posType != null) {
            minContractNumStr = ContractCalc.calcOrderSize(position, posType, String.valueOf(minContractNum), option2);
            NumberUtils.toDouble(minContractNumStr);
            whichCar = ContractCalc.getUnitLabel(position, posType);
        } else {
            minContractNumStr = NumberUtils.formatNumber(minContractNum, 0);
            whichCar = "";
        }

        // The bound is inclusive: an order equal to minContractNum is accepted.
        if (numericTradeAmount < minContractNum) {
            return getStringFormat(R.string.Web_0218_C01, minContractNumStr, whichCar);
        }

        return "";
    }

    private void onSetLeverageError(Throwable throwable) throws Exception {
        leverageLoading.set(false);
        errorVisible.set(true);
        loadingVisible.set(false);
        errorText.set(getString(R.string.App_NetworkErrorScreen_PleaseCheckNetwork));
    }

    /**
     * 深度数据更新, 按秒节流: 同一秒内只处理一次
     */
    private void updateDepth(HyDepthBean depthBean) {
        // The latest book is always stored, even when the per-second throttle below skips the
        // redraw.
        this.depthBean = depthBean;

        long nowSec = System.currentTimeMillis() / 1000L;
        // Only one redraw per wall-clock second; a later update in the same second is stored but
        // not shown until the next one arrives.
        if (lastDepthSecond == nowSec) return;
        lastDepthSecond = nowSec;

        buyOrders.clear();
        String marketId = currentMarket.getMarketId();
        int buyTotal = 0;
        for (OrderEntity order : depthBean.getBuy()) {
            // Uses continue, not break, so iteration goes on past maxRows; for the sell side this
            // lets allSellOrders still collect every level.
            if (buyOrders.size() >= maxRows) continue;
            // The running total is truncated to int after each row, so fractional remaining
            // amounts are rounded down step by step; e.g. 0.6 + 0.6 gives 0, not 1.
            buyTotal = (int) (buyTotal + NumberUtils.toDouble(order.getSurplusNum()));
            // The tag key joins market id and price parsed to double, so "100.0" and "100" map to
            // the same key.
            order.isTag = AppConfig.buyTags.contains(marketId + "_" + NumberUtils.toDouble(order.getPrice()));
            buyOrders.add(order);
        }
        if (buyOrders.size() > 0) {
            // The top price is kept from the previous update when this side is empty.
            buyTopPrice = DecimalUtils.formatPlain(buyOrders.get(0).getPrice());
        }

        sellOrders.clear();
        allSellOrders.clear();
        depthBean.getSell().size();
        int sellTotal = 0;

        for (OrderEntity order : depthBean.getSell()) {
            allSellOrders.add(order);
            if (sellOrders.size() >= maxRows) continue;

            sellTotal = (int) (sellTotal + NumberUtils.toDouble(order.getSurplusNum()));
            order.isTag = AppConfig.sellTags.contains(marketId + "_" + NumberUtils.toDouble(order.getPrice()));
            sellOrders.add(order);
        }
        if (sellOrders.size() > 0) {
            sellTopPrice = DecimalUtils.formatPlain(sellOrders.get(0).getPrice());
        }

        // 计算累计深度比例
        maxDepthSum = Math.max(buyTotal, sellTotal);
        // Skipped when both totals are zero to avoid dividing by zero; the bili values from the
        // last update then stay.
        if (maxDepthSum > 0) {
            for (OrderEntity order : buyOrders) {
                order.setBili(NumberUtils.toDouble(order.getTotal()) / maxDepthSum + "");
            }
            for (OrderEntity order : sellOrders) {
                order.setBili(NumberUtils.toDouble(order.getTotal()) / maxDepthSum + "");
            }
        }

        // 通知 View 刷新盘口
        depthRefreshing.set(!depthRefreshing.get());
    }

    /**
     * 可用金额扣除持仓的保证金缺口
     *
     * @param available 可用金额
     * @param callerPos 持仓 (为 null 时不扣减)
     * @param lever     杠杆
     */
    private double subtractPositionMargin(double available, DrvPositionBean callerPos, int lever) {
        if (callerPos != null) {
            boolean flagIsCross = callerPos.isCross();
            if (flagIsCross) {
                // 全仓：多仓 + 空仓
                double gap = 0;
                // Position map keys are instrumentId plus "2" for long or "3" for short.
                DrvPositionBean posLong = positionMap.get(callerPos.getInstrumentId() + "2");
                if (posLong != null) {
                    gap = 0 + calcPositionGap(posLong, lever);
                }
                DrvPositionBean posShort = positionMap.get(callerPos.getInstrumentId() + "3");
                // Cross deducts both sides' gaps, negative ones included, so surplus margin on one
                // side can offset the other.
                return available - (posShort != null ? gap + calcPositionGap(posShort, lever) : gap);
            }
            // 逐仓：只扣减正的缺口
            double gap = calcPositionGap(callerPos, lever);
            // Isolated mode deducts only a positive gap; surplus margin on an isolated position
            // never adds to available.
            if (gap > 0) {
                available -= gap;
            }
        }
        return available;
    }

    /**
     * 构建最小开仓量错误信息
     */
    private String buildMinAmountErrorMessage(boolean isBuy) {
        PositionModeDialog.PositionMode posMode = contractType;
        InstrumentListData.ItemBean itemBean = AppConfig.instrumentItems.get(currentMarket.getMarketId());
        int minOrderAmount = itemBean != null ? NumberUtils.toInt(itemBean.getMin_order_amount()) : 1;
        String minQtyText;
        String unit;
        if (posMode != null) {
            DrvPositionBean oppositePosition = null;
            if (!autoClose.get()) {
                oppositePosition = findPosition(!isBuy);
            }
            double dealPrice = resolvePrice(isBuy);
            if (oppositePosition == null) {
                switch (posMode) {
                    case ByUsdt: {
                        minQtyText = NumberUtils.formatDecimal(ContractCalc.calcQtyByUsdt(ContractCalc.getMarketParams(currentMarket), dealPrice, contractSize, getLeverage(isBuy), minOrderAmount), priceDecimals, RoundingMode.CEILING);
                        NumberUtils.toDouble(minQtyText);
                        break;
                    }
                    case ByCost: {
                        minQtyText = NumberUtils.formatDecimal(ContractCalc.calcQtyByCost(ContractCalc.getMarketParams(currentMarket), dealPrice, contractSize, getLeverage(isBuy), minOrderAmount), priceDecimals, RoundingMode.CEILING);
                        NumberUtils.toDouble(minQtyText);
                        break;
                    }
                    case ByQty:
                        minQtyText = NumberUtils.formatQty(ContractCalc.calcQtyByQty(ContractCalc.getMarketParams(currentMarket), minOrderAmount), ContractCalc.getContractUnit(ContractCalc.getMarketParams(currentMarket)));
                        break;
                    default:
                        minQtyText = NumberUtils.formatNumber(minOrderAmount, 0);
                        break;
                }
            } else {
                String dealPriceText;
                // Order types 0 and 2 use the limit price; the other types use the trigger input.
                if (orderTypeIndex.get() != 0 && orderTypeIndex.get() != 2) {
                    dealPriceText = DecimalUtils.formatPlain(triggerInput.get());
                } else {
                    dealPriceText = priceInput.get();
                }
                // Falls back to the position's mark price when no price has been entered.
                String priceText = TextUtils.isEmpty(dealPriceText) ? oppositePosition.getMarkPrice() : dealPriceText;
                minQtyText = ContractCalc.calcOrderSize(oppositePosition, posMode, String.valueOf(minOrderAmount), priceText);
                NumberUtils.toDouble(minQtyText);
            }
            unit = ContractCalc.getUnitText(currentMarket, posMode);
        } else {
            minQtyText = String.valueOf((double) minOrderAmount);
            unit = "";
        }
        NumberUtils.toDouble((isBuy ? longAmount : shortAmount).get());
        // The parse must run before the empty-input check, so a non-numeric amount throws even
        // when the user has left the quantity blank.
        int totalQty = Integer.parseInt(getOrderAmount(isBuy, 0));
        boolean flagEmptyQty;
        if (quantityInput.get() != null && !quantityInput.get().isEmpty()) {
            flagEmptyQty = false;
        } else {
            // A blank quantity with a percentage of "0%" or none counts as no input.
            flagEmptyQty = percentText.get() == null || percentText.get().isEmpty() || percentText.get().equals("0%");
        }
        if (flagEmptyQty) {
            // When the maximum openable text is exactly "0", the message says the direction has no
            // openable amount instead of asking for an amount; other zero spellings such as "0.00"
            // are not matched.
            if (isBuy ? maxOpenLongText.get().equals("0") : maxOpenShortText.get().equals("0")) {
                String direction;
                if (autoClose.get()) {
                    direction = getString(isBuy ? R.string.Web_0917_B61 : R.string.Web_0917_B62);
                } else {
                    direction = getString(isBuy ? R.string.Web_0917_B63 : R.string.Web_0917_B64);
                }
                return direction + getString(R.string.Web_0917_B65);
            }
            return getString(R.string.App_DftRewards_EnterAmount);
        } else if (totalQty < minOrderAmount) {
            return getStringFormat(R.string.Web_0218_C01, minQtyText, unit);
        }
        return "";
    }

    private void onOrderTypeResult(int typeIndex, String label, me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            // Local order type state changes only after the server accepts the switch.
            orderTypeIndex.set(typeIndex);
            refreshBindings();
            priceInput.set("");
            isAutoClose.set(false);
            // The flag is toggled so observers hear of the type switch even when the value would
            // not otherwise change.
            isLimitOrder.set(!isLimitOrder.get());
            orderTypeLabel.set(label);
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }
    }

    private void updateTicker(MarketBean ticker) {
        updateSymbolDisplay(ticker.getInstrumentName());
        if (currentMarket.isSelf()) {
            lastPriceText.set(DecimalUtils.formatCoin(ticker.getLastPrice(), quoteCurrency, priceDecimals));
        } else {
            lastPriceText.set(DecimalUtils.formatPrice(ticker.getLastPrice()));
        }
        // 保留原始数据
        lastPriceDisplay2 = ticker.getLastPrice();

        // The limit price is filled from the first ticker only, so later ticks never overwrite
        // what the user types.
        if (!isFirstLoad) {
            isFirstLoad = true;
            priceInput.set(lastPriceText.get());
        }
        rateText.set(ticker.getRateString());

        isInverse.set(ContractCalc.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse()));
        isPriceUp.set(ticker.isUpFlag());
    }

    private void onCoinLogosLoaded(String coinName, Context context, me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        String logoUrl = "";
        if (response.isSuccess()) {
            // The shared map is cleared only on success; a failed response keeps the logos already
            // cached.
            currencyLogos.clear();
            for (AssetData.Coin coin : ((AssetData) response.getData()).getPlist()) {
                currencyLogos.put(coin.getCurrency_mark(), coin.getCurrency_logo());
                // Blist is read after plist, so when a mark appears in both lists the blist logo
                // wins.
                if (coin.getCurrency_mark().equals(coinName)) {
                    logoUrl = coin.getCurrency_logo();
                }
            }
            for (AssetData.Coin coin : ((AssetData) response.getData()).getBlist()) {
                currencyLogos.put(coin.getCurrency_mark(), coin.getCurrency_logo());
                if (coin.getCurrency_mark().equals(coinName)) {
                    logoUrl = coin.getCurrency_logo();
                }
            }
        }
        // Only a coin with no logo found is stored with an empty URL, so later lookups hit the
        // cache instead of missing.
        if (logoUrl.isEmpty()) {
            currencyLogos.put(coinName, logoUrl);
        }
        dismissDialog();
        new SymbolSelectDialog(context, this, logoUrl).show();
    }

    private void onCoinLogosError(Context context, Throwable throwable) throws Exception {
        dismissDialog();
        new SymbolSelectDialog(context, this, "").show();
    }

    private void onIsolateSwitchResult(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            // Chooses the real or demo switch to match the current account mode.
            if (activeState.get()) {
                isolateEnabled.set(((IsolateSwitchData) response.getData()).getRealSwitch() == 1);
            } else {
                isolateEnabled.set(((IsolateSwitchData) response.getData()).getDemoSwitch() == 1);
            }
        } else {
            // Any failure turns the isolated option off.
            isolateEnabled.set(false);
        }
    }

    /**
     * 订阅设置杠杆接口
     */
    @SuppressLint("CheckResult")
    private void subscribeSetLeverage(String marketId, String leverage2, Observable<me.goldze.mvvmhabit.http.BaseResponse<CommonData>> observable, boolean isCross, String leverSide) {
        // Bound to the lifecycle so the callback cannot run after the ViewModel is gone; results
        // come back on the main thread.
        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> {
                    showLoading(disposable);
                })
                .subscribe(response -> updateLeverage(marketId, isCross, leverage2, leverSide, response), throwable -> onSetLeverageError(throwable));
    }
}
