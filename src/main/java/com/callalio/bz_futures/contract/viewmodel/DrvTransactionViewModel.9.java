package com.callalio.bz_futures.contract.viewmodel;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.contract.view.dialog.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.ConfirmDialog2;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;
import com.callalio.bz_futures.contract.view.dialog.PreferencesDialog;
import com.callalio.bz_futures.contract.view.dialog.QuickClosingPopup;
import com.callalio.bz_futures.contract.view.dialog.SecondNoticeDialog;
import com.callalio.bz_trade.data.model.TransactionData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import api.FavoriteApi;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import contract.calc.ContractCalc;
import io.reactivex.functions.Consumer;
import event.Event;
import me.goldze.mvvmhabit.http.BaseResponse;
import network.ApiClient;
import network.ApiErrorUtils;
import resource.ResourceUtils;
import span.CustomTypefaceSpan;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    private Disposable disposableG;
    public PreferencesDialog preferencesDialog;
    public QuickClosingPopup quickClosingPopup;
    public String marketIdText;
    private Disposable disposableI;
    private ConfirmDialog2 confirmDialog;
    private Disposable disposableK;
    public SecondNoticeDialog orderDialog;
    public DrvPositionBean position;
    public String symbolText;
    public int highlightColor;
    public String marginLabelK;
    public int decimalPlaces;
    public ClosePopup closePopup;
    public MarketBean currentMarket; // 当前所选的币币信息
    private ScheduledExecutorService refreshExecutor;
    public String coinName;
    public ChartViewModel calculator;
    private InstrumentListData.ItemBean selectedItem;
    public SpannableString highlightedText;
    public Typeface boldTypefaceB;
    public MemberInstrumentInfoData instrumentInfo; //期货交易对
    public ObservableField<String> hintText;
    public ObservableBoolean isLimitOrder2;
    public ObservableField<String> amountInput;
    public ObservableField<String> currencyName;
    public ObservableField<String> priceField;
    public ObservableField<String> priceText;
    public ObservableField<String> fluctuationInput;
    public ObservableField<String> troughPercentage;
    public ObservableField<String> amountField;
    public ObservableField<String> priceTipText;
    public ObservableField<Boolean> tpslEnabled;
    private double openPercent;//开仓占比
    public BindingCommand priceTypeCommand;
    public ObservableBoolean isCrossMargin2;
    public ObservableInt leverageIndex;
    public BindingCommand confirmCommand;
    public ObservableField<String> amountText2;
    public ObservableField<String> lastPriceText2;
    public ObservableField<String> amountText;
    public ObservableField<String> lastPriceDisplay;
    public ObservableBoolean isLimitOrder;
    private io.reactivex.subjects.PublishSubject<Event> eventSubject;
    public String longEveningUp;
    public String shortEveningUp;
    public String longPositionValue;
    public String shortPositionValue;
    public ObservableInt orderTypeIndex;//订单类型位置
    public ObservableField<String> stopLossPercentText;
    public ObservableBoolean hasPosition;
    public BindingCommand closeCommand;
    public ObservableBoolean isCloseAllVisible;
    private String buyPriceInput;
    private String buyTopPrice;
    public boolean addMarginEnabled;
    public String faceValue;
    public PositionModeDialog.PositionMode displayPositionMode;
    public String summaryPrice;
    public ObservableBoolean isOrderPanelVisible;
    public ArrayList<TransactionData.DataBean.OrdersBean> orderList;
    private long lastDepthSecond;
    public ArrayMap<String, DrvPositionBean> positionMap;
    private long lastRefreshTime;//上次刷新时间
    public double maxLongAmount;//最大可开多数
    public double maxShortAmount;//最大可开空数
    public double maxFeeRate;
    public ObservableField<String> positionSummaryText;
    public ObservableInt closeOrderTypeIndex;
    public ObservableBoolean refreshFlag;
    public ObservableField<String> orderVolumeText;//预估委托量（成交额)
    public ObservableField<String> marketPriceText;
    public ObservableField<String> maxQtyField;
    public ObservableField<String> orderTypeLabel;
    public ObservableBoolean isCrossMargin;
    public ObservableBoolean isOrdering;
    public ObservableBoolean isFormReset;
    public ObservableField<String> percentText;
    public ObservableField<Integer> sliderIndex;
    public PositionModeDialog.PositionMode positionMode;
    public ObservableBoolean addMarginFlag;
    public ObservableBoolean isConfirmShown;
    public ObservableBoolean isFuturesMode;
    public ObservableBoolean riskWarningShown;

    /**
     * 重置输入框
     */
    public void resetInputs() {
        // Clears the slider, the percentage and the amount, then resets the price fields starting
        // from index 0.
        sliderIndex.set(0);
        percentText.set("");
        amountText.set("");
        resetPriceFields(0);
    }

    /**
     * 获取可开区间
     * @param item 杠杆倍数
     * @param longShort 开多，开空
     * @param isCalculate true计算，false 直接拿EveningUp
     * @param isMinus2 计算开仓数量是否减去持仓占用仓位
     * @return String
     */
    public String getMaxOpenQuantity(int item, boolean longShort, boolean isCalculate, boolean isMinus2) {
        // In isolated mode without calculation, the stored per-side value is returned as is,
        // skipping every step below.
        if (!isCrossMargin2.get() && !isCalculate) {
            return longShort ? longEveningUp : shortEveningUp;
        }
        //计算当前的可开数量
        double maxAmount = getMaxAmount();//总仓位
        if (isMinus2) {
            // Position keys are the market id plus 2 for long or 3 for short. The position's
            // margin is then removed from the available amount.
            DrvPositionBean tempPosition = positionMap.get(currentMarket.getMarketId() + (longShort ? 2 : 3));
            maxAmount = subtractPositionMargin(maxAmount, tempPosition, item);
        }

        double tPrice = NumberUtils.parseDouble(DecimalUtils.toPlainString(longShort ? buyPriceInput : buyTopPrice));
        // Each later step overrides the price depending on order type. Index 0 or 2 reads the
        // limit input, falling back to amountInput. Index 3 reads amountText2. A final 0 returns
        // "0" before any division by price.
        if (tPrice == 0) {//tPrice为空则取最新价格
            tPrice = NumberUtils.parseDouble(DecimalUtils.toPlainString(lastPriceDisplay.get()));
        }
        //orderTypeIndex 点击限价和STOP LIMIT时 用限价输入框的值计算
        if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) {
            tPrice = NumberUtils.toDouble(DecimalUtils.toPlainString(lastPriceText2.get()));
            if (tPrice == 0) {
                tPrice = NumberUtils.parseDouble(DecimalUtils.toPlainString(amountInput.get()));
            }
        } else if (orderTypeIndex.get() == 3) {
            tPrice = NumberUtils.toDouble(DecimalUtils.toPlainString(amountText2.get()));
        }
        if (tPrice == 0) {
            return "0";
        }
        // 最大可开
        MemberInstrumentInfoData instrument = this.instrumentInfo;
        double maxLimit;
        // instrumentInfo is filled by loadMemberInstrumentInfo. Until then the limit comes from
        // currentMarket.
        if (instrument != null) {
            maxLimit = instrument.getMaxLimit(item);
        } else {
            maxLimit = currentMarket.getMaxLimit(item);
        }
        // A negative maxLimit means no cap. In that case limitResult stays −1 and only the
        // margin-based result applies.
        if (maxLimit >= 0) {
            double[] c;
            if (isFuturesMode.get()) {
                c = DrvSubmitViewModel.getAmountsByInstrument(currentMarket.getMarketId());
            } else {
                c = CopySubmitViewModel.sumOrderAmounts(currentMarket.getMarketId());
            }
            double usd, pendingUsd;
            if (isCrossMargin.get()) {//全仓
                double sameSide, otherSide;
                if (longShort) {
                    sameSide = NumberUtils.toDouble(longPositionValue);
                    otherSide = NumberUtils.toDouble(shortPositionValue);
                } else {
                    sameSide = NumberUtils.toDouble(shortPositionValue);
                    otherSide = NumberUtils.toDouble(longPositionValue);
                }
                // In cross margin the opposite side offsets the same side, so usd can be negative
                // and raise the headroom. Pending orders from both sides are counted.
                usd = sameSide - otherSide;
                pendingUsd = c[0] + c[1];
            } else {
                if (longShort) {
                    usd = NumberUtils.toDouble(longPositionValue);
                } else {
                    usd = NumberUtils.toDouble(shortPositionValue);
                }
                // In isolated mode only the same side's held value and pending orders (c[0] long,
                // c[1] short) count against the limit.
                pendingUsd = longShort ? c[0] : c[1];
            }
            // 扣除持仓和挂单后的剩余额度
            if (maxLimit >= usd + pendingUsd) {
                maxLimit = maxLimit - usd - pendingUsd;
            } else {
                maxLimit = 0.0;
            }

            if (longShort) {
                maxLongAmount = maxLimit;
            } else {
                maxShortAmount = maxLimit;
            }
        }

        double triggerPrice = NumberUtils.toDouble(DecimalUtils.toPlainString(amountInput.get()));//触发价
        // Only the losing side of the gap between trigger and order price is kept (min with 0). A
        // gain never raises the openable amount, while a loss is charged against it.
        double profit = longShort ? Math.min(triggerPrice - tPrice, 0.0) : Math.min(tPrice - triggerPrice, 0.0);//减去实时浮动盈亏中的盈利部分
        long result;
        long limitResult;
        if (!ContractCalc.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse())) {
            double multiplierCoefficient;
            // When faceValue is "1", quantity is counted in contracts, so the per-contract
            // multiple applies. A zero multiple falls back to fixed values keyed on the market id
            // text.
            if (faceValue.equals("1")) {//1张 计算数量要乘面值
                multiplierCoefficient = currentMarket.getVolumemultiple();
                if (multiplierCoefficient == 0) {
                    if (currentMarket.getMarketId().contains("BTC")) {
                        multiplierCoefficient = 0.001;
                    } else if (currentMarket.getMarketId().contains("ETH")) {
                        multiplierCoefficient = 0.01;
                    } else {
                        multiplierCoefficient = 1.0;
                    }
                }
            } else {
                multiplierCoefficient = 1.0;
            }
            // Uses the less favourable price for the side: the lower of the two for long, the
            // higher for short. Swapping min and max here would overstate the result. An empty
            // input parses to 0 under parseDouble, which on the long side makes this price 0.
            double tPrice2 = longShort ? Math.min(tPrice, NumberUtils.parseDouble(buyPriceInput)) : Math.max(tPrice, NumberUtils.parseDouble(buyTopPrice));
            double available = (maxAmount + 0.0) * openPercent;
            double leverage = item;
            // Linear contract: quantity = margin × leverage / (price × multiplier × (fee ×
            // leverage + 1) − profit × multiplier × leverage). Because profit is never positive,
            // subtracting it enlarges the divisor, so a floating loss lowers the count. Example:
            // margin 100, leverage 10, price 50000, multiplier 0.001, fee 0.0005, no loss gives
            // 1000 / (50 × 1.005) ≈ 19.9, truncated to 19.
            result = (long) (available * leverage / (tPrice2 * multiplierCoefficient * (maxFeeRate * leverage + 1.0) - profit * multiplierCoefficient * leverage));
            if (maxLimit >= 0) {
                // Converts the remaining limit, a value, into a count: value / multiplier / price.
                // Example: 500 / 0.001 / 50000 = 10.
                limitResult = (long) (maxLimit / multiplierCoefficient / tPrice);
            } else {
                limitResult = -1L;
            }
        } else {
            // Inverse contracts take the opposite pick from linear ones (max for long, min for
            // short), matching the inverted price terms in the formula below.
            double tPrice2 = longShort ? Math.max(tPrice, NumberUtils.parseDouble(buyPriceInput)) : Math.min(tPrice, NumberUtils.parseDouble(buyTopPrice));
            double available = (maxAmount + 0.0) * openPercent;
            double leverage = item;
            // Inverse contract: the price terms enter the numerator, since quantity is counted
            // against the coin value rather than the quote amount. The cast to long truncates
            // toward zero.
            result = (long) (available * leverage * triggerPrice * tPrice * tPrice2 / (triggerPrice * tPrice * 1.0 * (maxFeeRate * leverage + 1.0) - profit * 1.0 * leverage * tPrice2));
            if (maxLimit >= 0) {
                // For inverse contracts the remaining limit times price gives the count.
                limitResult = (long) (maxLimit * tPrice);
            } else {
                limitResult = -1L;
            }
        }
        // The final count is the smaller of the margin-based and limit-based results, and a
        // negative result is reported as 0.
        if (limitResult >= 0L) {
            result = Math.min(result, limitResult);
        }
        return String.valueOf(result >= 0L ? result : 0L);
    }

    /**
     * 按当前持仓计算可开数量
     */
    public String getMaxQuantityForPosition(String amount, String unitType, int item, boolean longShort) {
        double available = subtractPositionMargin(NumberUtils.toDouble(amount), position, item);
        double newPrice = NumberUtils.toDouble(selectedItem.getTicker().getNew_price());
        double lastPrice = NumberUtils.toDouble(position.getLastPrice());
        // A zero position price returns early because lastPrice is a divisor in the inverse
        // formula.
        if (lastPrice == 0) {
            return "0";
        }
        double markPrice = NumberUtils.toDouble(AppUtils.convertPrice(selectedItem.getMark_price(), unitType, selectedItem.getPrice_precision()));
        double profit;
        if (longShort) {
            // As in getMaxOpenQuantity, only a floating loss between mark price and position price
            // reduces the count.
            profit = Math.min(markPrice - lastPrice, 0.0);
        } else {
            profit = Math.min(lastPrice - markPrice, 0.0);
        }
        double quantity;
        if (!ContractCalc.isInverseContract(position.getInstrumentId(), position.getIsInverse())) {
            double multiplierCoefficient;
            if (unitType.equals("1")) {
                multiplierCoefficient = NumberUtils.toDouble(selectedItem.getVolume_multiple());
                if (multiplierCoefficient == 0) {
                    if (position.getInstrumentId().contains("BTC")) {
                        multiplierCoefficient = 0.001;
                    } else if (position.getInstrumentId().contains("ETH")) {
                        multiplierCoefficient = 0.01;
                    } else {
                        multiplierCoefficient = 1.0;
                    }
                }
            } else {
                multiplierCoefficient = 1.0;
            }
            // Linear contracts use the higher of the position price and the latest price, while
            // inverse contracts use the lower, so both stay conservative.
            double maxPrice = Math.max(lastPrice, newPrice);
            double margin = (available + 0.0) * openPercent;
            double leverage = item;
            quantity = margin * leverage / (maxPrice * multiplierCoefficient * (maxFeeRate * leverage + 1.0) - profit * multiplierCoefficient * leverage);
        } else {
            double minPrice = Math.min(lastPrice, newPrice);
            double margin = (available + 0.0) * openPercent;
            double leverage = item;
            quantity = margin * leverage * markPrice * lastPrice * minPrice / (lastPrice * markPrice * 1.0 * (maxFeeRate * leverage + 1.0) - profit * 1.0 * leverage * minPrice);
        }
        long result = (long) quantity;
        return String.valueOf(result < 0L ? 0L : result);
    }

    /**
     * 请求用户在选中合约中的交易信息
     */
    public void loadMemberInstrumentInfo(boolean isRefresh) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // A refresh within 3000 ms of the previous request is dropped. Non-refresh calls always
        // pass and reset the timer.
        if (isRefresh && System.currentTimeMillis() - lastRefreshTime < 3000L) return;
        lastRefreshTime = System.currentTimeMillis();

        ApiClient.getInstance().create(FavoriteApi.class)
                .getMemberInstrumentInfo(currentMarket.getMarketId())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MemberInstrumentInfoData>>() {
                    @Override
                    public void accept(BaseResponse<MemberInstrumentInfoData> response) {
                        if (response.isSuccess()) {
                            instrumentInfo = response.getData();
                            // maxFeeRate feeds the (fee × leverage + 1) divisor in the quantity
                            // formulas. It stays at its prior value until a successful response
                            // arrives.
                            maxFeeRate = NumberUtils.toDouble(response.getData().getMaxFee());
                            refreshPosition(response.getData(), isRefresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * 下单
     */
    public void submitOrder(String marketId, boolean price, boolean longShort, String priceInput, String volume, String orderType, int posMode, boolean sign, boolean direction, boolean isPostOnly) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // Without a network the event is logged but the order is still sent.
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> map = new HashMap<>();
            map.put("url", "sendPerpetualOrderMutation");
            AppUtils.logEvent("error_network", map);
        }
        // Order types other than 0, 4, 9 or empty send a limit price of "1". The same "1" is used
        // when the price input is empty.
        String priceValue = TextUtils.isEmpty(priceInput) ? "1" : priceInput;
        if (!"0".equals(orderType) && !"4".equals(orderType) && !"9".equals(orderType) && !TextUtils.isEmpty(orderType)) {
            priceValue = "1";//市价价格固定为1
        }
        if (SpHelper.getInstance().getBoolean("sp_offer", false)) {
            faceValue = AppUtils.getFaceValue(currentMarket.getMarketId());
            // When sp_offer is set, the price is divided by the face value. A zero face value
            // would make this Infinity or NaN as text.
            priceValue = NumberUtils.toDouble(priceValue) / NumberUtils.toDouble(faceValue) + "";//面值转换成币
        }
        ArrayMap<String, String> datas = new ArrayMap<>();
        int addMargin;
        // The add-margin amount is sent only for isolated opening orders with the flag set.
        // Otherwise it is 0.
        if (!isCrossMargin.get() && addMarginFlag.get() && price) {
            addMargin = orderDialog.addMarginMax;
        } else {
            addMargin = 0;
        }
        Observable<BaseResponse<CommonData>> ob;
        if (price) {
            // Take-profit and stop-loss fields are attached only when a position exists and at
            // least one of them, or the chart config, is set.
            boolean isEmpty = TextUtils.isEmpty(priceField.get()) && TextUtils.isEmpty(fluctuationInput.get()) && !calculator.tpslEnabled.get();//止盈止损都为空
            if (hasPosition.get() && !isEmpty) {
                datas.put("instrument_id", marketId);
                datas.put("type", longShort ? "1" : "2");
                datas.put("order_num", volume);
                datas.put("order_type", orderType);
                datas.put("limit_price", priceValue);
                if (calculator.tpslEnabled.get()) {
                    ChartViewModel.TpSlConfig tConfig = calculator.tpslConfig;
                    datas.put("stop_earn_trigger_price_type", tConfig.earnTriggerPriceType + "");
                    datas.put("stop_loss_trigger_price_type", tConfig.lossTriggerPriceType + "");
                    // The order price type is sent as "0" when the config holds 0, and as "8"
                    // otherwise. An empty limit price becomes "1".
                    datas.put("stop_earn_order_price_type", tConfig.earnOrderPriceType == 0 ? "0" : "8");
                    datas.put("stop_loss_order_price_type", tConfig.lossOrderPriceType == 0 ? "0" : "8");
                    datas.put("stop_earn_trigger_price", tConfig.earnTriggerPrice);
                    datas.put("stop_earn_limit_price", TextUtils.isEmpty(tConfig.earnLimitPrice) ? "1" : tConfig.earnLimitPrice);
                    datas.put("stop_loss_trigger_price", tConfig.lossTriggerPrice);
                    datas.put("stop_loss_limit_price", TextUtils.isEmpty(tConfig.lossLimitPrice) ? "1" : tConfig.lossLimitPrice);
                } else {
                    datas.put("stop_earn_trigger_price_type", "3");
                    datas.put("stop_loss_trigger_price_type", "3");
                    datas.put("stop_earn_order_price_type", "8");
                    datas.put("stop_loss_order_price_type", "8");
                    datas.put("stop_earn_trigger_price", priceField.get());
                    datas.put("stop_earn_limit_price", "1");
                    datas.put("stop_loss_trigger_price", fluctuationInput.get());
                    datas.put("stop_loss_limit_price", "1");
                }
            } else {
                datas.put("instrument_id", marketId);
                datas.put("type", longShort ? "1" : "2");
                datas.put("order_num", volume);
                datas.put("order_type", orderType);
                datas.put("limit_price", priceValue);
            }
            if (addMarginEnabled) {
                datas.put("add_margin_max", addMargin + "");
            }
            datas.put("post_only", isPostOnly ? "1" : "0");
            // Type "8" goes to the market endpoint, which takes neither order_type nor
            // limit_price, so both are removed after being added.
            if (orderType.equals("8")) {
                datas.remove("order_type");
                datas.remove("limit_price");
                ob = ApiClient.getInstance().create(FavoriteApi.class).placeMarketOrder(datas);
            } else {
                ob = ApiClient.getInstance().create(FavoriteApi.class).placeOrder(datas);
            }
        } else {
            if (orderType.equals("8")) {
                ob = ApiClient.getInstance().create(FavoriteApi.class).closeMarketOrder(marketId, longShort ? "4" : "3", volume);
            } else if ("0".equals(orderType)) {
                ob = ApiClient.getInstance().create(FavoriteApi.class).closePostOnlyOrder(marketId, longShort ? "4" : "3", volume, orderType, priceValue, isPostOnly ? "1" : "0");
            } else {
                ob = ApiClient.getInstance().create(FavoriteApi.class).closeOrder(marketId, longShort ? "4" : "3", volume, orderType, priceValue);
            }
            // For closing orders the request is already built from arguments. datas is filled only
            // so the success handler can read limit_price.
            datas.put("instrument_id", marketId);
            datas.put("type", longShort ? "4" : "3");
            datas.put("order_num", volume);
            datas.put("order_type", orderType);
            datas.put("limit_price", priceValue);
            datas.put("post_only", isPostOnly ? "1" : "0");
        }
        String successMsg = getString3(longShort ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast);
        // The extra hint is appended only when a nonzero add-margin amount was actually sent.
        String finalSuccessMsg = price && addMarginEnabled && !isCrossMargin.get() && addMargin != 0
                ? successMsg + "\n" + ResourceUtils.getString(R.string.future_1226_C4) : successMsg;//带补充提示
        ob.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        isOrdering.set(false);
                        if (response.isSuccess()) {
                            if (isPostOnly) {
                                AppConfig.postOnlyOrderId = response.getData().getOrder_id();
                                AppConfig.postOnlyOrderTime = System.currentTimeMillis();
                                KLog.d("test", AppConfig.postOnlyOrderTime);
                                String limitPrice = datas.get("limit_price");
                                String unitName = AppUtils.getUnitName(marketId, "");
                                String text = getString2(R.string.Future_0323_D7, limitPrice, volume + " " + unitName, "");
                                highlightedText = new SpannableString(text);
                                // 高亮数量和价格
                                int start = text.indexOf(volume + " " + unitName);
                                // Highlight spans are applied only when the text is found in the
                                // formatted message. The first span covers only the volume digits,
                                // not the unit name.
                                if (start != -1) {
                                    highlightedText.setSpan(new ForegroundColorSpan(highlightColor), start, volume.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    highlightedText.setSpan(new CustomTypefaceSpan(boldTypefaceB), start, volume.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                int priceStart = text.indexOf(limitPrice);
                                if (priceStart != -1) {
                                    highlightedText.setSpan(new ForegroundColorSpan(highlightColor), priceStart, limitPrice.length() + priceStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    highlightedText.setSpan(new CustomTypefaceSpan(boldTypefaceB), priceStart, limitPrice.length() + priceStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                // An order id already present in receivedOrderIds flips
                                // isConfirmShown so that observers react.
                                if (AppConfig.receivedOrderIds.contains(response.getData().getOrder_id())) {
                                    // Toggling the value, rather than setting it, makes each
                                    // change fire even when the state repeats.
                                    isConfirmShown.set(!isConfirmShown.get());
                                }
                            }

                            ToastUtils.showInfo(finalSuccessMsg);
                            // The form is cleared only for posMode 0. With posMode 1 the inputs
                            // are kept.
                            if (posMode == 0) {
                                resetOrderForm();
                                setPositionMode(positionMode);
                                priceField.set("");
                                priceText.set("");
                                fluctuationInput.set("");
                                troughPercentage.set("");
                                amountField.set("");
                                priceTipText.set("");
                                calculator.tpslEnabled.set(false);
                                calculator.tpslConfig = null;
                                isFormReset.set(!isFormReset.get());
                            }
                            if (closePopup.isShow()) {
                                closePopup.dismiss();
                            }
                            refreshFlag.set(!refreshFlag.get());
                            if (price) {
                                fetchUserCouponInfo();
                            }
                        } else if ("310092".equals(response.getErrcode())) {
                            closePopup.dismiss();
                            // The amount offered for reduction is the openable maximum minus the
                            // server's stop value. posMode 1 uses the position's value instead,
                            // and a stop of 0 shows a toast.
                            int max = NumberUtils.toInt(longShort ? longEveningUp : shortEveningUp);
                            if (posMode == 1) {
                                max = NumberUtils.toInt(position.getEveningUp());
                            }
                            if (response.getData().getStop() == 0) {
                                ToastUtils.showInfo(getString3(R.string.App_0207_C1));
                                return;
                            }
                            showReduceAmountDialog(max - response.getData().getStop(), direction, longShort);
                        } else if ("320133".equals(response.getErrcode())) {
                            riskWarningShown.set(!riskWarningShown.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onSubmitError(throwable);
                    }
                });
    }

    public void refreshPositionSummary() {
        if (position != null) {
            // Limit and stop-limit close orders (index 0 or 2) value the position at the live
            // price. Other types use the mark price.
            if (closeOrderTypeIndex.get() == 0 || closeOrderTypeIndex.get() == 2) {//限价和stop limit用实时价格
                summaryPrice = marketPriceText.get();
            } else {
                summaryPrice = position.getMarkPrice();
            }
            positionSummaryText.set(marginLabelK + ContractCalc.formatPositionValue(position, displayPositionMode, position.getEveningUp(), summaryPrice) + ContractCalc.getPositionUnit(position, displayPositionMode));
            if (displayPositionMode == PositionModeDialog.PositionMode.ByUsdt) {
                if (closeOrderTypeIndex.get() == 0) {
                    // In ByUsdt mode with a limit order, the estimate is cleared once the summary
                    // price no longer matches the position price.
                    if (!summaryPrice.equals(position.getLastPrice())) {
                        orderVolumeText.set("");
                    }
                }
            }
        }
    }
}
