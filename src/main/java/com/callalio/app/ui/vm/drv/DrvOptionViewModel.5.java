/*
 * View model for a derivatives trading screen. It keeps the observable form fields the layout
 * binds to, works out maximum order quantities and estimated profit rates from balance, price,
 * leverage and fee, and sends order, share-config and option-whitelist requests. selectMarket
 * moves all market-dependent state to a new market and resets inputs and depth rows; for self
 * markets it also re-subscribes the depth and ticker streams. submitTypedOrder turns orderType and
 * closeType into a price-type code and calls placeOrder, which picks one of three trade endpoints.
 * Each request is bound to the lifecycle provider, and results update shared fields or flip
 * observable booleans so observers refresh.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionWhite;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.PositionShareHelper;

import api.OptionTradeApi;
import api.ShareConfigApi;
import api.TradeApi;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import events.MarketEvent;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;
import network.ApiErrorUtils;
import app.network2.ApiClient;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import settings.SettingsManager;

/**
 * The quantity calculators read shared fields: availableBalance, markPriceValue,
 * lastPriceDisplay2, bidPrice/askPrice, currentFee, maxPriceRatio and feeRate. Their results are
 * only as current as those fields.
 */
public class DrvOptionViewModel extends MyBaseViewModel {
    public String contractUnit;
    private ShareConfigData shareConfig;
    private DrvPositionBean currentPosition;
    public String symbolText;
    /**
     * buyPriceCache and sellPriceCache are passed to calcCrossMaxAmount as its buyMargin and
     * sellMargin arguments. The second one is only compared with "1" to decide whether a contract
     * multiplier applies.
     */
    private String buyPriceCache;
    private String sellPriceCache;
    public String baseCoin;
    public MarketBean selectedMarket;
    public String quoteCoin;
    public MarketBean leftMarket;
    public String instrumentType;
    private CustomerDialog alertDialog;
    private CustomerDialog customerDialogCancel;
    public OptionItemContent.OptionItemContentValue optionItemValue;
    public String strikePriceText;
    public String expiryText;
    public String optionName;
    public String callLabel;
    public String putLabel;
    public String buyLabel;
    public String sellLabel;
    public OptionWhite optionWhite;
    public String waveTabLabel;
    public String normalTabLabel;
    public String unitText;
    public Drawable upDrawable;
    public Drawable downDrawable;
    public String contractSymbol;
    public DrvPositionBean positionBean;
    public String marketName;
    public String coinText;
    public String currentSymbol;
    public int decimalDigits;
    public PositionShareHelper userInfo;
    public ObservableBoolean isLoadingFlag = new ObservableBoolean(false);
    public ObservableBoolean isRefreshing = new ObservableBoolean(false);
    public ObservableField<String> cacheStore = new ObservableField<>();
    public ObservableField<String> amountLabel = new ObservableField<>();
    public List<MarketBean> actualNormalMarkets = new ArrayList<>();
    public ObservableBoolean expandedFlag = new ObservableBoolean(false);
    public ObservableBoolean selfTradeEnabled = new ObservableBoolean(false);
    public String defaultText = "";
    public ObservableField<String> priceInput = new ObservableField<>();
    public ObservableField<String> tpPriceInput = new ObservableField<>();
    public ObservableField<String> slPriceInput = new ObservableField<>();
    public ObservableField<String> tpTriggerInput = new ObservableField<>();
    public ObservableField<String> slTriggerInput = new ObservableField<>();
    public ObservableField<String> leverageInput = new ObservableField<>();
    public ObservableField<String> marginText = new ObservableField<>();
    public ObservableField<String> feeText = new ObservableField<>();
    public ObservableField<String> totalText = new ObservableField<>();
    public ObservableField<String> liqPriceText = new ObservableField<>();
    public String orderTypeLabel = "";
    /**
     * buyEnabled and sliderValue are flipped, not set to a meaning, when a whitelist request
     * succeeds. Each flip acts as a change signal for whatever observes them.
     */
    public ObservableField<Boolean> buyEnabled;
    public ObservableField<Boolean> sliderValue;
    public String appDownloadUrl;
    /**
     * Multiplies the available balance in calcMaxAmount and calcCrossMaxAmount before it is
     * divided by the per-unit cost.
     */
    private double maxPriceRatio;
    public ObservableBoolean experienceVisible;
    public boolean canReceiveBonus;
    public boolean canRecycleBonus;
    public String withdrawText;
    public long lastRefreshTime;
    public ObservableBoolean showMax;
    public BindingCommand tradeCommand;
    public ObservableBoolean showLeverageInfo;
    public ObservableBoolean showLeverageInfo2;
    public ObservableBoolean isSelfMarket;
    public ObservableBoolean isActualMode;
    public BindingCommand cancelCommand;
    public ObservableBoolean priceDirectionFlag;
    public ObservableField<String> orderAmount;
    public ArrayList<OrderEntity> bidOrders;
    public ArrayList<OrderEntity> askOrders;
    public ArrayList<OrderEntity> historyOrders;
    public ObservableField<String> lastPriceDisplay2;
    public ObservableField<String> orderInputField;
    public ObservableField<String> markPriceValue;
    public ObservableField<String> priceDiffText;
    public ObservableBoolean priceUpFlag;
    public int pricePrecision;
    public String deltaText;
    /**
     * deltaText (buy side) and gammaText (sell side) are returned as the maximum quantity when no
     * calculation applies. placeOrder also parses them as the base limit for its over-limit
     * dialog.
     */
    public String gammaText;
    /**
     * calcMaxAmount parses stopLimitOrderLabel and stopOrderLabel as numbers. Their difference is
     * taken off the leverage cap.
     */
    public String stopLimitOrderLabel;
    public String stopOrderLabel;
    public ObservableField<String> availableBalance;
    /**
     * In both quantity calculators, values 0 and 2 use the last traded price. Any other value uses
     * bidPrice for buys and askPrice for sells.
     */
    public ObservableInt orderType;
    public ObservableInt leverageValue;
    public ObservableBoolean tpSlEnabled;
    public BindingCommand closeCommand;
    /**
     * updateTabLabels sets this to 1 for wave markets and 2 otherwise. submitTypedOrder reads
     * values 0 to 3 from it.
     */
    public ObservableInt closeType;
    public ObservableField<String> closeTypeLabel;
    public ObservableBoolean depthChanged;
    private boolean initialized;
    private String askPrice;
    private String bidPrice;
    private boolean hasLoaded;
    public BindingCommand buyCommand;
    /**
     * placeOrder overwrites this with the market's contract size string. calcMaxAmount and
     * updateProfitRate compare it with "1" to decide whether a volume multiplier is used, and
     * selectMarket passes it to formatPrice.
     */
    public String feeRate;
    private int sliderMax;
    /**
     * Number of empty placeholder rows that selectMarket puts into each depth list.
     */
    public int depthLimit;
    private long lastDepthTime;
    public MutableLiveData lifecycleData;
    public ObservableBoolean shareRefreshFlag;
    public ObservableField<String> rateText;
    public ObservableBoolean isBuyFlag;
    public ObservableInt orderTypeIndex2;
    public ArrayList<String> leverageList;
    public BindingCommand refreshCommand;
    public boolean useCrossMargin;
    public ObservableBoolean isWaveMarket;
    /**
     * Set from selectedMarket.getMaxLimit in calcMaxAmount, then reduced by the label difference.
     * A negative value means no cap applies.
     */
    public double maxLimit;
    /**
     * Added to 1/leverage, giving the margin-plus-fee fraction of notional value that one unit
     * costs.
     */
    private double currentFee;
    public ObservableInt closePriceType;
    public ObservableInt closeType2;
    public ObservableField<String> closeTypeLabel2;
    public ObservableField<String> alertQuantityInput;
    public ObservableField<String> alertPriceInput;
    public ObservableField<String> changeText;
    public ObservableField<String> feeRateText;

    /**
     * Opens a position when delta is true and closes one otherwise. action picks buy ("1") or sell
     * ("2") on open, and "4" or "3" on close. limit_order is the price and id the price-type code.
     * orderType 0 clears the form on success, and orderType 1 takes the over-limit base from the
     * position.
     */
    public void placeOrder(String str_position, boolean delta, boolean action, String quantity, String limit_order, String id, int orderType, boolean chance) {
        // Without the login flag the method returns silently and sends no request.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        if (TextUtils.isEmpty(quantity)) quantity = "1";
        // With the sp_offer flag on, quantity is divided by the contract size. For example, "5"
        // with contract size "0.01" becomes "500.0", because a double is concatenated to a string.
        // feeRate keeps that contract size for later calculations.
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            feeRate = AppUtils.getContractSize(selectedMarket.getMarketId());
            quantity = AppUtils.toDouble(quantity) / AppUtils.toDouble(feeRate) + "";
        }
        Observable call;
        if (delta) {
            // True only when all four take-profit/stop-loss fields are empty.
            boolean noTpSl = TextUtils.isEmpty(tpPriceInput.get()) && TextUtils.isEmpty(tpTriggerInput.get())
                    && TextUtils.isEmpty(slPriceInput.get()) && TextUtils.isEmpty(slTriggerInput.get());
            // The TP/SL endpoint is used only when the switch is on and at least one of the four
            // fields has text. Otherwise a plain limit order is sent even if the switch is on.
            if (tpSlEnabled.get() && !noTpSl) {
                call = ApiClient.getInstance().create(TradeApi.class).
                        placeOrderWithTpSl(str_position, action ? "1" : "2",
                                limit_order, id, quantity, leverageValue.get() + "", tpPriceInput.get(), tpTriggerInput.get(),
                                slPriceInput.get(), slTriggerInput.get(), 0);
            } else {
                call = ApiClient.getInstance().create(TradeApi.class).
                        placeLimitOrder(str_position, action ? "1" : "2", limit_order, id, quantity, 0);
            }
        } else {
            call = ApiClient.getInstance().create(TradeApi.class).closePosition(str_position, action ? "4" : "3", limit_order, id, quantity);
        }
        // Lifecycle binding disposes the request with the screen. The progress dialog appears on
        // subscribe and is dismissed in both the success and the error handler.
        call
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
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
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getLocalizedString(action ? "App_TradeLimitPrice_BuySuccessToast" : "App_TradeLimitPrice_SellSuccessToast"));
                            // Only orderType 0 clears the quantity and TP/SL inputs and resets
                            // orderTypeIndex2 to -1.
                            if (orderType == 0) {
                                orderInputField.set("");
                                orderTypeIndex2.set(-1);
                                tpPriceInput.set("");
                                slPriceInput.set("");
                                tpTriggerInput.set("");
                                slTriggerInput.set("");
                            }
                        } else {
                            // For error code 310092 the remaining allowance is shown: the base
                            // limit minus response stop. With a limit of 100 and a stop of 30 the
                            // dialog shows 70. A stop of 0 shows the App_0207_C1 toast instead of
                            // the dialog.
                            if ("310092".equals(response.getErrcode())) {
                                int maxLimit = AppUtils.toInt(action ? deltaText : gammaText);
                                // When closing (orderType 1) the base is the position's
                                // getEveningUp value, not the buy or sell text.
                                if (orderType == 1) {
                                    maxLimit = AppUtils.toInt(positionBean.getEveningUp());
                                }

                                if (response.getData().getStop() == 0) {
                                    ToastUtils.showInfo(getLocalizedString("App_0207_C1"));
                                    return;
                                }
                                showOverLimitDialog(maxLimit - response.getData().getStop());
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Returns a whole-number quantity string. Self markets go through calcCrossMaxAmount or
     * calcMaxAmount. Other markets compute inline when isSelfMarket is set, and otherwise return
     * deltaText or gammaText unchanged.
     */
    public String estimateQuantity(int leverage, boolean delta) {
        String count;
        if (selectedMarket.isSelf()) {
            // Cross margin applies only to opening orders (delta true). It uses the cached buy and
            // sell price strings.
            if (useCrossMargin && delta) {
                count = calcCrossMaxAmount(buyPriceCache, sellPriceCache, leverage);
            } else
                count = calcMaxAmount(leverage);
        } else {
            if (isSelfMarket.get()) {
                double available = AppUtils.toDouble(availableBalance.get());//可用余额
                double markPrice = AppUtils.toDouble(markPriceValue.get());//标记价格
                double lastPrice;
                if (orderType.get() == 0 || orderType.get() == 2) {
                    lastPrice = AppUtils.toDouble(lastPriceDisplay2.get());//最新价
                } else if (isBuyFlag.get()) {
                    lastPrice = AppUtils.toDouble(bidPrice);
                } else
                    lastPrice = AppUtils.toDouble(askPrice);
                // A zero or unparsable price returns "0" before any division.
                if (lastPrice == 0.0)
                    return "0";
                // For types 0 and 2 a buy takes the lower of last and mark price and a sell the
                // higher, so both sides use the price that gives the smaller quantity.
                if (orderType.get() == 0 || orderType.get() == 2) {
                    if (isBuyFlag.get()) {
                        lastPrice = Math.min(lastPrice, markPrice);
                    } else {
                        lastPrice = Math.max(lastPrice, markPrice);
                    }
                }
                // Linear contracts: available / (price × multiplier × (1/leverage + fee)). With
                // available 100, price 20000, multiplier 0.001, leverage 10 and fee 0.0005, the
                // denominator is 2.01 and the result 49.75, which gives "49".
                if ("0".equals(getInverseFlag(selectedMarket.getMarketId(), selectedMarket.getIsInverse()))) {
                    double volumemultiple = selectedMarket.getVolumemultiple();
                    // A market with no multiplier falls back by id substring: BTC gets 0.001, ETH
                    // 0.01, anything else 1.
                    if (volumemultiple == 0.0) {
                        if (selectedMarket.getMarketId().contains("BTC")) {
                            volumemultiple = 0.001;
                        } else if (selectedMarket.getMarketId().contains("ETH")) {
                            volumemultiple = 0.01;
                        } else volumemultiple = 1;
                    }
                    lastPrice = available / (lastPrice * volumemultiple * (1d / leverage + currentFee));
                } else {
                    // Inverse contracts: available × price / (1/leverage + fee), so the balance is
                    // converted into contract value.
                    lastPrice = available * lastPrice / ((1d / leverage + currentFee) * 1);
                }
                // The int cast truncates toward zero, so a fraction of a unit is never offered.
                count = String.valueOf((int) lastPrice);
            } else {
                if (isBuyFlag.get()) {
                    count = deltaText;
                } else
                    count = gammaText;
            }
        }
        return count;
    }

    /**
     * 计算预估收益率
     */
    public void updateProfitRate() {
        // closePriceType 0 takes the typed alert price. Any other value takes changeText.
        double closePrice = closePriceType.get() == 0 ? AppUtils.toDouble(alertPriceInput.get()) : AppUtils.toDouble(changeText.get());
        double dealVolume = AppUtils.toDouble(alertQuantityInput.get());
        // A zero price or zero volume shows "0%" and returns, which also avoids dividing by a zero
        // close price below.
        if (closePrice == 0 || dealVolume == 0) {
            feeRateText.set("0%");
            return;
        }
        double profitAmount = 0;
        // Inverse flag "0" uses the linear profit formula. Any other flag uses the inverse one.
        boolean isPositive = "0".equals(getInverseFlag(positionBean.getInstrumentId(), positionBean.getIsInverse()));
        if (isPositive) {
            double volumemultiple = 1d;
            // The multiplier is looked up only for positions that are not self, or when feeRate is
            // "1". In every other case it stays 1. The looked-up contract size is also written
            // back into positionBean.
            if (!positionBean.isSelf || feeRate.equals("1")) {
                double contractSize = AppUtils.toDouble(AppUtils.getContractSize(positionBean.getInstrumentId()));
                positionBean.setVolumemultiple(contractSize + "");
                // With a zero contract size, BTC uses 0.001 and ETH 0.01. Any other id keeps 1.
                if (contractSize == 0.0) {
                    if (positionBean.getInstrumentId().contains("BTC")) {
                        volumemultiple = 0.001;
                    } else if (positionBean.getInstrumentId().contains("ETH")) {
                        volumemultiple = 0.01;
                    }
                } else {
                    volumemultiple = contractSize;
                }
            }
            // Linear profit = multiplier × (close − cost) × volume. Cost 100, close 110, volume 2
            // and multiplier 1 give 20. Direction "3" negates the result.
            profitAmount = volumemultiple * (closePrice - AppUtils.toDouble(positionBean.getCost())) * dealVolume;
            if (positionBean.getPosiDirection().equals("3")) {
                profitAmount = -profitAmount;
            }
        } else {
            // Inverse profit = (1/cost − 1/close) × volume, also negated for direction "3".
            profitAmount = ((1d / AppUtils.toDouble(positionBean.getCost())) - 1d / closePrice) * dealVolume;
            if (positionBean.getPosiDirection().equals("3")) {
                profitAmount = -profitAmount;
            }
        }
        // Profit divided by used margin, as a percentage with 2 decimals. A profit of 20 on margin
        // 50 shows "40.00%" if formatDecimal keeps trailing zeros.
        String profitRate = AppUtils.formatDecimal(profitAmount / AppUtils.toDouble(positionBean.getUseMargin()) * 100, 2) + "%";
        feeRateText.set(profitRate);
    }

    /**
     * 计算最大可下单数量
     *
     * @param leverage 杠杆
     */
    public String calcMaxAmount(int leverage) {
        // Self-market quantities are computed from balance, prices, leverage cap and fee.
        // Otherwise deltaText or gammaText is returned unchanged.
        String count;
        if (isSelfMarket.get()) {
            double baseBalance = AppUtils.toDouble(availableBalance.get());//可用余额
            double markPrice = AppUtils.toDouble(markPriceValue.get());//标记价格
            double lastPrice;
            if (orderType.get() == 0 || orderType.get() == 2) {
                lastPrice = AppUtils.toDouble(lastPriceDisplay2.get());//最新价
            } else if (isBuyFlag.get()) {
                lastPrice = AppUtils.toDouble(bidPrice);
            } else
                lastPrice = AppUtils.toDouble(askPrice);
            // A zero reference price returns "0" before the cap and price maths run.
            if (lastPrice == 0.0)
                return "0";
            maxLimit = selectedMarket.getMaxLimit(leverage);
            // A non-negative cap is lowered by the difference between the two label values,
            // floored at 0, and then limits the balance to cap/leverage. Cap 10000, difference
            // 2000 and leverage 20 allow at most 400 of balance. A negative cap hides the leverage
            // info and leaves the balance alone.
            if (maxLimit >= 0) {
                double maxLimit_ = 0;
                double minLimit_ = 0;
                if (isBuyFlag.get()) {
                    maxLimit_ = AppUtils.toDouble(stopLimitOrderLabel);
                    minLimit_ = AppUtils.toDouble(stopOrderLabel);
                } else {
                    maxLimit_ = AppUtils.toDouble(stopOrderLabel);
                    minLimit_ = AppUtils.toDouble(stopLimitOrderLabel);
                }
                double limit = maxLimit_ - minLimit_;
                if (maxLimit >= limit)
                    maxLimit = maxLimit - limit;
                else
                    maxLimit = 0;
                baseBalance = Math.min(maxLimit / leverage, baseBalance);
                showLeverageInfo.set(true);
            } else
                showLeverageInfo.set(false);
            // priceDiff is never positive. It goes negative when a buy price is below last or a
            // sell price is above it, which enlarges the denominator and shrinks the quantity.
            double inputPrice = AppUtils.toDouble(priceInput.get());
            double priceDiff = 0;
            if (isBuyFlag.get()) {
                priceDiff = Math.min(inputPrice - lastPrice, 0);
            } else {
                priceDiff = Math.min(lastPrice - inputPrice, 0);
            }
            double amount;
            if ("0".equals(getInverseFlag(selectedMarket.getMarketId(), selectedMarket.getIsInverse()))) {
                double volumemultiple = 1;
                // The volume multiplier is used only when feeRate is "1", with the same BTC/ETH/1
                // fallback when the market reports none.
                if (feeRate.equals("1")) {
                    volumemultiple = selectedMarket.getVolumemultiple();
                    if (volumemultiple == 0.0) {
                        if (selectedMarket.getMarketId().contains("BTC")) {
                            volumemultiple = 0.001;
                        } else if (selectedMarket.getMarketId().contains("ETH")) {
                            volumemultiple = 0.01;
                        } else volumemultiple = 1;
                    }
                }
                // Linear: balance × ratio × leverage / (maxPrice × multiplier × (fee × leverage +
                // 1) − priceDiff × multiplier × leverage). Balance 100, ratio 1, leverage 10,
                // price 20000, multiplier 0.001, fee 0.0005 and priceDiff 0 give 1000 / 20.1 =
                // 49.75, which gives "49".
                double maxPrice = Math.max(lastPrice, markPrice);
                double balance = (baseBalance + 0.0) * maxPriceRatio;
                amount = balance * leverage / (maxPrice * volumemultiple * (currentFee * leverage + 1d) - priceDiff * volumemultiple * leverage);
            } else {
                // Inverse uses the lower of last and mark price. The input price is a numerator
                // factor, so an empty or zero price input makes this path return 0.
                double minPrice = Math.min(lastPrice, markPrice);
                double balance = (baseBalance + 0.0) * maxPriceRatio;
                amount = balance * leverage * inputPrice * lastPrice * minPrice / (lastPrice * inputPrice * 1d * (currentFee * leverage + 1d) - priceDiff * 1d * leverage * minPrice);
            }
            // The long cast truncates, and any negative result is reported as 0.
            long maxAmount = (long) amount;
            count = String.valueOf(maxAmount < 0L ? 0L : maxAmount);
        } else {
            if (isBuyFlag.get()) {
                count = deltaText;
            } else
                count = gammaText;
        }
        return count;
    }

    /**
     * Works from currentPosition's instrument and last price. The instrument list supplies
     * is_inverse (1 means inverse) and the taker fee. buyMargin is the amount to spend, scaled by
     * maxPriceRatio.
     */
    public String calcCrossMaxAmount(String buyMargin, String sellMargin, int leverage) {
        String instrumentId = currentPosition.getInstrumentId();
        String method = currentPosition.getLastPrice();
        InstrumentListData.ItemBean context = AppUtils.getInstrumentItem(instrumentId);
        int triggerStep = context.getIs_inverse();
        double isLinear = triggerStep == 1 ? 0 : 1;
        double deltaX = AppUtils.toDouble(context.getTaker_fee());
        double currentX = AppUtils.toDouble(buyMargin);
        currentX = currentX * maxPriceRatio;
        double price = AppUtils.toDouble(method);
        // A zero last price returns "0" before dividing.
        if (price == 0.0)
            return "0";
        if (isLinear != 0) {
            double volumemultiple = 1;
            // A contract-size multiplier applies only when sellMargin is "1". A zero size falls
            // back to 0.001 for BTC, 0.01 for ETH and 1 otherwise.
            if (sellMargin.equals("1")) {
                volumemultiple = AppUtils.toDouble(AppUtils.getContractSize(instrumentId));
                if (volumemultiple == 0.0) {
                    if (instrumentId.contains("BTC")) {
                        volumemultiple = 0.001;
                    } else if (instrumentId.contains("ETH")) {
                        volumemultiple = 0.01;
                    } else volumemultiple = 1;
                }
            }
            // Linear: amount / (price × multiplier × (1/leverage + fee)). The inverse branch below
            // multiplies by the price instead, and both results are truncated by the int cast.
            price = currentX / (Math.max(price, price) * volumemultiple * (1d / leverage + deltaX));
        } else
            price = currentX * Math.min(price, price) / ((1d / leverage + deltaX) * 1);
        return "" + (int) price;
    }

    /**
     * On success the config is stored in shareConfig and persisted under "cache_share_config".
     * When flag is true, shareRefreshFlag is flipped so observers redraw. Errors are swallowed, so
     * any earlier shareConfig stays in place.
     */
    @SuppressLint("CheckResult")
    public void loadShareConfig(boolean flag) {
        ApiClient.getInstance().create(ShareConfigApi.class)
                .getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> response) {
                        if (response.isSuccess()) {
                            shareConfig = response.getData();
                            CacheDatabase.getInstance().put("cache_share_config", shareConfig);
                            if (flag) {
                                shareRefreshFlag.set(!shareRefreshFlag.get());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Stores the option whitelist and flips sliderValue to notify observers. A non-success
     * response shows the server message, and a throwable is only logged.
     */
    @SuppressLint("CheckResult")
    public void loadOptionWhite() {
        ApiClient.getInstance().create(OptionTradeApi.class)
                .getOptionWhite()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionWhite>>() {
                    @Override
                    public void accept(BaseResponse<OptionWhite> response) {
                        if (response.isSuccess()) {
                            optionWhite = response.getData();
                            sliderValue.set(!sliderValue.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                    }
                });
    }

    /**
     * Order matters: the old market's streams are unsubscribed while selectedMarket still refers
     * to it. Only then is the field replaced, the inputs and depth rows reset, and the new market
     * subscribed.
     */
    public void selectMarket(MarketBean marketBean) {
        // Non-wave markets are cached as the left market only when they are listed in the normal
        // market ids. Wave markets switch the tab labels, and leaving a wave market switches them
        // back.
        if (!marketBean.isWave()) {
            if (isWaveMarket.get()) {
                isWaveMarket.set(false);
                updateTabLabels();
            }
            if (AppConfig.normalMarketIds.contains(marketBean.getMarketId())) {
                leftMarket = marketBean;
                CacheDatabase.getInstance().put("cache_market", marketBean);
            }
        } else {
            isWaveMarket.set(true);
            updateTabLabels();
        }
        // Called with the new market id before selectedMarket changes.
        submitJob("3", marketBean.getMarketId());
        if (selectedMarket.isSelf()) {
            SettingsManager.getInstance().unsubscribeDepth();
            SettingsManager.getInstance().unsubscribeTicker();
        } else {
            selectedMarket.isSelf();
        }
        selectedMarket = marketBean;
        // Slider range is reset to 100 for each market.
        sliderMax = 100;
        setMoveText(marketBean.getInstrumentName());
        rateText.set(selectedMarket.getRateString());
        priceUpFlag.set(selectedMarket.isUpFlag());
        // Self markets format the last price and the valuation spread with feeRate and
        // pricePrecision. Other markets show the raw strings.
        if (selectedMarket.isSelf()) {
            lastPriceDisplay2.set(AppUtils.formatPrice(marketBean.getLastPrice(), feeRate, pricePrecision));
            priceDiffText.set(AppUtils.formatSpread(AppUtils.formatPrice(marketBean.getLastPrice(), feeRate, pricePrecision), AppUtils.formatPrice(marketBean.getValuationPrice(), feeRate, pricePrecision), true));
        } else {
            lastPriceDisplay2.set(marketBean.getLastPrice());
            priceDiffText.set(AppUtils.formatSpread(marketBean.getLastPrice(), marketBean.getValuationPrice(), true));
        }
        // The mark price starts equal to the last price until another update replaces it.
        markPriceValue.set(lastPriceDisplay2.get());
        orderAmount.set("");
        changeText.set("");
        tpPriceInput.set("");
        tpTriggerInput.set("");
        slPriceInput.set("");
        slTriggerInput.set("");
        cacheStore.set(AppUtils.getFormattedString("App_TradeLimitPrice_PriceWithUnit", selectedMarket.getMark()));
        lastDepthTime = 0L;
        bidOrders.clear();
        askOrders.clear();
        // historyOrders is emptied first, so each market switch holds depthLimit placeholders,
        // and both sides receive all of them.
        historyOrders.clear();
        for (int i = 0; i < depthLimit; i++) {
            historyOrders.add(new OrderEntity());
        }
        // Both depth lists get the same placeholder instances, so one OrderEntity object appears
        // in each list.
        bidOrders.addAll(historyOrders);
        askOrders.addAll(historyOrders);
        // These flips carry no value of their own. They only tell bound views that the depth and
        // layout changed.
        depthChanged.set(!depthChanged.get());
        initialized = false;
        orderTypeIndex2.set(-1);
        updatePrecision();
        // A depth snapshot is requested only for self markets.
        if (selectedMarket.isSelf()) {
            loadDepth();
        }
        priceDirectionFlag.set(!priceDirectionFlag.get());
        expandedFlag.set(!expandedFlag.get());
        // Tells other subscribers about the switch, with the market id, the actual-mode flag and
        // the self flag.
        RxBus.getDefault().post(new MarketEvent(5, marketBean.getMarketId(), isActualMode.get(), marketBean.isSelf()));
        if (selectedMarket.isSelf()) {
            SettingsManager.getInstance().subscribeDepth(selectedMarket.getMarketId());
            SettingsManager.getInstance().subscribeTicker(selectedMarket.getMarketId());
            loadMarketInfo();
        } else {
            selectedMarket.isSelf();
        }
    }

    /**
     * Both tab pairs always hold the same value: closeType 1 with the wave label on wave markets,
     * and 2 with the normal label otherwise.
     */
    public void updateTabLabels() {
        closeType.set(isWaveMarket.get() ? 1 : 2);
        closeTypeLabel.set(isWaveMarket.get() ? waveTabLabel : normalTabLabel);
        closeType2.set(!isWaveMarket.get() ? 2 : 1);
        closeTypeLabel2.set(isWaveMarket.get() ? waveTabLabel : normalTabLabel);
    }

    /**
     * Same whitelist request as loadOptionWhite, but a success flips buyEnabled instead of
     * sliderValue, so different observers react.
     */
    @SuppressLint("CheckResult")
    public void refreshOptionWhite() {
        ApiClient.getInstance().create(OptionTradeApi.class)
                .getOptionWhite()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionWhite>>() {
                    @Override
                    public void accept(BaseResponse<OptionWhite> response) {
                        if (response.isSuccess()) {
                            optionWhite = response.getData();
                            buyEnabled.set(!buyEnabled.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                    }
                });
    }

    /**
     * Receiving loads order list 1 and shows the withdraw dialog. Failing that, recycling loads
     * list 2 and shows the risk dialog. When neither flag is set nothing happens.
     */
    public void showExperienceDialog(Context context) {
        if (canReceiveBonus) {
            loadOrderList(1);
            showWithdrawDialog(context, withdrawText);
        } else if (canRecycleBonus) {
            loadOrderList(2);
            // 秒数换算为天数
            showRiskDialog(context, (lastRefreshTime / (60 * 60 * 24)) + "", withdrawText);
        }
    }

    /**
     * Does nothing until alertDialog has been assigned.
     */
    public void showAlertMessage(String content) {
        if (alertDialog == null) return;
        alertDialog.v(content);
        alertDialog.show();
    }

    /**
     * Returns false without opening anything when the share config has not loaded or the download
     * URL is empty. The position's profit rate picks both the share image position and the
     * description.
     */
    public boolean sharePosition(Context activity) {
        if (shareConfig != null && !TextUtils.isEmpty(appDownloadUrl)) {
            userInfo.showShareDialog(activity, positionBean, shareConfig.getPos(AppUtils.toDouble(AppUtils.getProfitRate(positionBean))), shareConfig.getDescrip(AppUtils.toDouble(AppUtils.getProfitRate(positionBean))), appDownloadUrl);
            return true;
        }
        return false;
    }

    /**
     * Negative allowances are shown as 0.
     */
    public void showOverLimitDialog(int count) {
        if (count < 0) {
            count = 0;
        }
        customerDialogCancel.v(formatLocalizedString("App_0125_C15", count + ""));
        customerDialogCancel.show();
    }

    /**
     * Maps orderType and closeType to a price-type code. For example, orderType 4 with closeType 2
     * gives "3", and orderType 5 with closeType 3 gives "15". orderType 0 always gives "0".
     * orderType 2, or a closeType outside 0 to 3, leaves the code empty.
     */
    public void submitTypedOrder(boolean incremental) {
        String str_priceType = "";
        if (orderType.get() == 0) {
            str_priceType = "0";
        } else if (orderType.get() == 1 || orderType.get() == 3) {
            if (closeType.get() == 0) {
                str_priceType = "6";
            } else if (closeType.get() == 1) {
                str_priceType = "7";
            } else if (closeType.get() == 2) {
                str_priceType = "8";
            } else if (closeType.get() == 3) {
                str_priceType = "14";
            }
        } else if (orderType.get() == 4) {
            if (closeType.get() == 0) {
                str_priceType = "1";
            } else if (closeType.get() == 1) {
                str_priceType = "2";
            } else if (closeType.get() == 2) {
                str_priceType = "3";
            } else if (closeType.get() == 3) {
                str_priceType = "13";
            }
        } else if (orderType.get() == 5) {
            if (closeType.get() == 0) {
                str_priceType = "10";
            } else if (closeType.get() == 1) {
                str_priceType = "11";
            } else if (closeType.get() == 2) {
                str_priceType = "12";
            } else if (closeType.get() == 3) {
                str_priceType = "15";
            }
        }
        // isSelfMarket decides open or close and incremental decides buy or sell. Quantity comes
        // from orderInputField and price from lastPriceDisplay2. orderType 0 makes a success clear
        // the form.
        placeOrder(selectedMarket.getMarketId(), isSelfMarket.get(), incremental, orderInputField.get(), lastPriceDisplay2.get(), str_priceType, 0, selectedMarket.isSelf());
    }

}
