/*
 * View model for a derivatives trading screen. It keeps the observable price, limit and position
 * fields bound to the UI, and it computes the largest quantity that can be opened or closed from
 * margin, leverage, fee rate, prices and position limits. It loads member instrument info,
 * positions, account data and preferences through lifecycle-bound Rx requests, and each request
 * returns early unless the "sp_login" flag is set. The loaders store their results in fields such
 * as instrumentInfo2, feeRate, positionMap and the closeable amounts, and maxOrderAmount reads
 * those fields. subscribeSelf and unsubscribeSelf start and stop the market and trade feeds for
 * currentMarket, and subscribeSelf reformats every displayed price when the "sp_offer" preference
 * has changed.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.ArrayMap;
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
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.contract.MemberInstrumentInfoData;
import com.callalio.app.http.api.contract.MyPositionData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.drv.PreferenceData;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.drv.CoinLogoDialog;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.dialog.drv.PreferencesDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import api.AlertSettingApi;
import api.ShareConfigApi;
import api.TradeApi;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import event.EventMessage;
import event.OfferChangeEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.http.BaseResponse;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import socket.SettingsManager;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    /**
     * Static map from coin code to symbol name, shared by every instance. showCoinLogo fills it
     * from AppConfig.coinNames, so later lookups skip that map.
     */
    public static ArrayMap<String, String> stringCache = new ArrayMap<>();
    public String canBuyLabel;
    /**
     * Position that calcMaxCloseQty, refreshPositionText and calcAvailableBalance work on. Only
     * refreshPositionText checks it for null; the other two dereference it directly.
     */
    public DrvPositionBean position;
    public int orderCount;
    public int pendingCount;
    public String canSellLabel;
    public String buyButtonLabel;
    public String sellButtonLabel;
    public MarketBean currentMarket;
    public String shortPositionLabel;
    public MarketBean lastMarket;
    /**
     * Instrument item whose ticker new price, mark price and volume multiple calcMaxCloseQty
     * reads. It must be non-null before that method is called.
     */
    private InstrumentListData.ItemBean instrumentInfo;
    public String longText;
    public String shortText;
    /**
     * Stored by loadInstrumentInfo on success. When non-null, maxOrderAmount takes the position
     * limit from it instead of from currentMarket.
     */
    public MemberInstrumentInfoData instrumentInfo2;
    public String pendingOrdersLabel;
    public String emptyHint;
    public String marginShortHint;
    public String noteText;
    public String durationLabel;
    public String closeAllLabel;
    public String baseText;
    public String balanceTabLabel;
    public String closeAllButtonLabel;
    public String shortLeverageText;
    public String periodLabel;
    public PreferencesDialog preferencesDialog;
    public CommonData commonData;
    public BindingCommand coinSwitchCommand;
    public List<MarketBean> linearMarkets;
    public List<MarketBean> simulationInverseMarkets;
    public List<MarketBean> secondaryMarkets;
    public ObservableBoolean menuVisible;
    public ObservableField<String> upperLimitText;
    public ObservableField<String> lowerLimitText;
    public String upperLimitPrice;
    public String lowerLimitPrice;
    public ObservableField<String> markPriceField;// 标记价格
    public String markPriceRaw;
    public ObservableField<String> indexPriceText;// 指数价格
    /**
     * Factor applied to the margin before leverage in the open and close quantity formulas. At
     * zero, both formulas yield a quantity of zero.
     */
    private double contractMultiplier;
    public long durationSeconds;
    private boolean tempIsCross;
    public BindingCommand chooseCoinCommand;
    public ObservableBoolean autoRefresh;
    public ObservableBoolean positionRefresh;
    public BindingCommand sizeCommand;
    public ObservableBoolean chartEnabled;
    public ObservableBoolean isOpen;
    public ObservableBoolean actualMode;
    public ObservableBoolean inverseMode;
    public ObservableBoolean toggleFlag;
    public ObservableField<String> lastPriceA;
    public ObservableField<String> lastPriceValue;// 最新价格
    public ObservableField<String> lastPriceDisplay;
    public String lastPriceRaw;//最新价格
    public ObservableBoolean isCross;
    public int pricePrecision;
    public double buyLimitValue;
    public double sellLimitValue;
    public ObservableField<String> buyRange;
    public ObservableField<String> sellRange;
    public ObservableField<String> occupiedText;
    public String shortCloseable;
    public String longCloseable;
    public String longAmount;
    public String shortAmount;
    /**
     * maxOrderAmount picks its price by this mode. Modes 0 and 2 use lastPriceValue with a mark
     * price fallback, mode 3 uses lastPriceA, and any other mode keeps the ask or bid quote.
     */
    public ObservableInt orderMode;
    /**
     * Best ask and best bid text, possibly formatted. They are the starting price for a buy and a
     * sell respectively.
     */
    private String askPriceText;
    private String bidPriceText;
    public String currencyUnit;//合约单位
    public OrderTypeDialog.OrderType unitMode;
    public String markPriceCache;
    public int counterType;
    private long lastSubscribeTime;
    public ObservableBoolean errorFlag;
    public MutableLiveData errorCodeLiveData;
    public ObservableBoolean alertRead;
    public List<DrvPositionBean> positionList;
    /**
     * Filled from each position's getKey. maxOrderAmount looks entries up by the market id
     * followed by 2 for a buy or 3 for a sell.
     */
    public ArrayMap<String, DrvPositionBean> positionMap;//持仓
    /**
     * Time of the last instrument info request, used by loadInstrumentInfo to throttle refresh
     * calls.
     */
    private long lastQueryTime;
    /**
     * Room left under the position limit after held and pending amounts. It is written only when a
     * non-negative limit exists, so an earlier value stays otherwise.
     */
    public double buyMaxAmount;
    public double sellMaxAmount;
    /**
     * Taken from the member instrument info's max fee. It enters both quantity formulas as the
     * factor (fee × leverage + 1).
     */
    public double feeRate;
    public long lastPositionTime;
    public ObservableField<String> closeAmountText;
    public ObservableInt orderType;
    public ObservableField<String> evenUpText;
    public ObservableField<String> closePriceText;
    /**
     * Value of the "sp_offer" preference as last seen by subscribeSelf. It is used to detect a
     * change.
     */
    public boolean offerEnabled;
    public ObservableField<String> coinCode;
    /**
     * When true, the position limit counts net holdings and both order sides together.
     */
    public ObservableBoolean crossMode;
    public BindingCommand confirmCommand;
    /**
     * Chooses which submit view model supplies the pending order sums used by maxOrderAmount.
     */
    public ObservableBoolean drvSubmitMode;

    /**
     * 最大可开数量
     */
    public String maxOrderAmount(int depositType, boolean isBuy, boolean amountField, boolean includePosition) {
        //平仓时直接返回可平数量
        if (!isOpen.get() && !amountField) {
            // When closing, and no amount field is asked for, the closeable amount of the opposite
            // side is returned: a buy closes the short. These strings come from fetchMyPositions.
            return isBuy ? shortCloseable : longCloseable;
        }
        // The margin base starts from getSafeAmount. With includePosition, it is replaced by
        // calcMarginValue for the held position in the same direction: key suffix 2 (long) for a
        // buy, 3 (short) for a sell.
        double safeAmount = getSafeAmount();
        if (includePosition) {
            safeAmount = calcMarginValue(safeAmount, positionMap.get(new StringBuilder().append(currentMarket.getMarketId()).append(isBuy ? 2 : 3).toString()), depositType);
        }
        // The starting price is the ask for a buy or the bid for a sell, with formatting stripped.
        // If that parses to zero, the displayed last price is used.
        double price = AppUtils.parseDouble(NumberFormatUtils.stripFormat(isBuy ? askPriceText : bidPriceText));
        if (price == 0.0) {
            price = AppUtils.parseDouble(NumberFormatUtils.stripFormat(lastPriceDisplay.get()));
        }
        // Order modes override the quote. For example, in mode 1 a buy with ask "100.5" keeps
        // 100.5, in mode 0 it uses lastPriceValue (or the mark price if that is zero), and in mode
        // 3 it uses lastPriceA.
        if (orderMode.get() != 0 && orderMode.get() != 2) {
            if (orderMode.get() == 3) {
                price = AppUtils.toDouble(NumberFormatUtils.stripFormat(lastPriceA.get()));
            }
        } else {
            price = AppUtils.toDouble(NumberFormatUtils.stripFormat(lastPriceValue.get()));
            if (price == 0.0) {
                price = AppUtils.parseDouble(NumberFormatUtils.stripFormat(markPriceField.get()));
            }
        }
        // Both quantity formulas divide by the price, so a zero price returns "0" before any
        // division.
        if (price == 0.0) {
            return "0";
        }
        // The member-specific limit loaded by loadInstrumentInfo takes priority over the market
        // default. A negative limit means no cap, which later becomes limitQty = -1.
        MemberInstrumentInfoData info = this.instrumentInfo2;
        double maxLimit;
        if (info != null) {
            maxLimit = info.getMaxLimit(depositType);
        } else {
            maxLimit = currentMarket.getMaxLimit(depositType);
        }
        if (maxLimit >= 0.0) {
            double[] amounts;
            if (drvSubmitMode.get()) {
                // Index 0 holds the pending amount on the buy side and index 1 the sell side, for
                // the current market.
                amounts = DrvSubmitViewModel.sumOrderAmounts(currentMarket.getMarketId());
            } else {
                amounts = CopySubmitViewModel.sumOrderAmounts(currentMarket.getMarketId());
            }
            double holdAmount;// 已持仓数量
            double orderAmount;// 待成交数量
            // Cross mode uses net holdings and counts both order sides. Example: long 30, short
            // 10, pending 5 and 5, limit 100; a buy gets hold 20 and orders 10, leaving 70. In
            // isolated mode the same buy gets hold 30 and orders 5, leaving 65.
            if (crossMode.get()) {
                holdAmount = isBuy ? AppUtils.toDouble(longAmount) - AppUtils.toDouble(shortAmount) : AppUtils.toDouble(shortAmount) - AppUtils.toDouble(longAmount);
                orderAmount = amounts[0] + amounts[1];
            } else {
                holdAmount = isBuy ? AppUtils.toDouble(longAmount) : AppUtils.toDouble(shortAmount);
                orderAmount = isBuy ? amounts[0] : amounts[1];
            }

            // The remaining room is clamped at zero instead of going negative. With a limit of 50,
            // 40 held and 20 pending, the result is 0.
            maxLimit = (maxLimit >= (holdAmount + orderAmount)) ? (maxLimit - holdAmount - orderAmount) : 0.0;

            if (isBuy)
                buyMaxAmount = maxLimit;
            else
                sellMaxAmount = maxLimit;
        }
        // Only an adverse gap between the mark price and the order price counts, so floatLoss is
        // never positive. A buy at 105 with mark 100 gives -5, and a buy at 95 gives 0.
        double markPrice = AppUtils.toDouble(NumberFormatUtils.stripFormat(markPriceField.get()));
        double floatLoss;
        if (isBuy)
            floatLoss = Math.min(markPrice - price, 0.0);
        else
            floatLoss = Math.min(price - markPrice, 0.0);

        long available;
        long limitQty;
        // Linear contracts: quantity = margin × leverage / (price × multiple × (1 + fee ×
        // leverage) − floatLoss × multiple × leverage). A negative floatLoss enlarges the
        // denominator and lowers the quantity.
        if (!PositionUtils.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse())) {
            double volumeMultiple;
            // Unit "1" counts in contracts of the volume multiple. A zero multiple falls back by
            // market id: 0.001 if it contains BTC, 0.01 if it contains ETH, otherwise 1. Any other
            // unit uses 1.
            if (currencyUnit.equals("1")) {
                volumeMultiple = currentMarket.getVolumemultiple();
                if (volumeMultiple == 0.0) {
                    if (currentMarket.getMarketId().contains("BTC")) {
                        volumeMultiple = 0.001;
                    } else if (currentMarket.getMarketId().contains("ETH")) {
                        volumeMultiple = 0.01;
                    } else {
                        volumeMultiple = 1.0;
                    }
                }
            } else {
                volumeMultiple = 1.0;
            }
            double askPrice = AppUtils.parseDouble(askPriceText);
            // A buy takes the lower of the price and the ask, and the ask is considered only when
            // it is positive. A sell takes the higher of the price and the bid.
            double orderPrice = isBuy ? Math.min(price, askPrice > 0.0 ? askPrice : price) : Math.max(price, AppUtils.parseDouble(bidPriceText));
            double margin = (safeAmount + 0.0) * contractMultiplier;
            double leverage = depositType;
            // Example: margin 1000 with multiplier 1, leverage 10, order price 100, multiple 1,
            // fee 0.0005 and no float loss gives 10000 / (100 × 1.005) = 99.5. The long cast
            // truncates this to 99.
            available = (long) (margin * leverage / (orderPrice * volumeMultiple * (feeRate * leverage + 1.0) - floatLoss * volumeMultiple * leverage));
            if (maxLimit >= 0.0) {
                // The limit is turned into contracts by dividing by the multiple and the price. A
                // limit of 5000 with multiple 1 at price 100 gives 50.
                limitQty = (long) (maxLimit / volumeMultiple / price);
            } else {
                limitQty = -1L;
            }
        } else {
            // Inverse contracts: a buy takes the higher of the price and the ask, and a sell the
            // lower of the price and the bid. Example: margin 0.1, leverage 10, fee 0, mark =
            // price = order price = 20000 gives 0.1 × 10 × 20000 = 20000.
            double orderPrice = isBuy ? Math.max(price, AppUtils.parseDouble(askPriceText)) : Math.min(price, AppUtils.parseDouble(bidPriceText));
            double margin = (safeAmount + 0.0) * contractMultiplier;
            double leverage = depositType;
            available = (long) (margin * leverage * markPrice * price * orderPrice / (markPrice * price * 1.0 * (feeRate * leverage + 1.0) - floatLoss * 1.0 * leverage * orderPrice));
            if (maxLimit >= 0.0) {
                // For inverse contracts the limit is multiplied by the price. A limit of 2 at
                // 20000 gives 40000.
                limitQty = (long) (maxLimit * price);
            } else {
                limitQty = -1L;
            }
        }
        // The cap applies only when a limit exists. A negative result, for example from a negative
        // margin, is reported as 0.
        if (limitQty >= 0L)
            available = Math.min(available, limitQty);
        return String.valueOf(available >= 0L ? available : 0L);
    }

    public void loadInstrumentInfo(boolean refresh) {
        // The member instrument request is made only for a logged-in user.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        // Refresh calls within 3000 ms of the previous request are dropped. A non-refresh call
        // always goes through and restarts that window.
        if (refresh && System.currentTimeMillis() - lastQueryTime < 3000L)
            return;

        lastQueryTime = System.currentTimeMillis();

        ApiClient.getInstance().create(TradeApi.class).getMemberInstrumentInfo(currentMarket.getMarketId())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MemberInstrumentInfoData>>() {
                    @Override
                    public void accept(BaseResponse<MemberInstrumentInfoData> memberInstrumentInfoData) {
                        // On success the instrument info feeds the position limit, the max fee
                        // becomes feeRate, and updateAccount receives the same refresh flag. An
                        // unsuccessful response leaves all of these unchanged.
                        if (memberInstrumentInfoData.isSuccess()) {
                            instrumentInfo2 = memberInstrumentInfoData.getData();
                            feeRate = AppUtils.toDouble(memberInstrumentInfoData.getData().getMaxFee());
                            updateAccount(memberInstrumentInfoData.getData(), refresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged, so the previous instrument info and fee rate
                        // stay in use.
                        AppUtils.logThrowable(throwable);
                    }
                });
    }

    /**
     * Looks the symbol up in three steps: the static cache, then AppConfig.coinNames (copied into
     * the cache), then loadInstruments. The dialog opens at once only in the first two cases.
     */
    public void showCoinLogo(Context context) {
        String marketCode = coinCode.get();
        if (stringCache.containsKey(marketCode)) {
            new CoinLogoDialog(context, this, stringCache.get(marketCode)).show();
        } else if (AppConfig.coinNames.containsKey(marketCode)) {
            String symbolName = AppConfig.coinNames.get(marketCode);
            stringCache.put(marketCode, symbolName);
            new CoinLogoDialog(context, this, symbolName).show();
        } else {
            loadInstruments(context, marketCode);
        }
    }

    /**
     * Computes the same quantity as maxOrderAmount, but for the held position. Margin comes from
     * calcMarginValue on the given amount, and the price is the position's last price. Both
     * position and instrumentInfo must be non-null.
     */
    public String calcMaxCloseQty(String amount, String unit, int leverage, boolean isBuy) {
        double margin = calcMarginValue(AppUtils.toDouble(amount), position, leverage);
        double newPrice = AppUtils.toDouble(instrumentInfo.getTicker().getNew_price());
        double lastPrice = AppUtils.toDouble(position.getLastPrice());
        // A zero last price would make the denominators zero, so "0" is returned instead.
        if (lastPrice == 0.0) {
            return "0";
        }
        // The mark price is formatted with the given unit and precision, then parsed back, so it
        // carries the same rounding as the displayed price.
        double markPrice = AppUtils.toDouble(AppUtils.formatPrice(instrumentInfo.getMark_price(), unit, instrumentInfo.getPrice_precision()));
        double floatLoss;
        if (isBuy) {
            floatLoss = Math.min(markPrice - lastPrice, 0.0);
        } else {
            floatLoss = Math.min(lastPrice - markPrice, 0.0);
        }
        double quantity;
        if (!PositionUtils.isInverseContract(position.getInstrumentId(), position.getIsInverse())) {
            double volumeMultiple;
            if (unit.equals("1")) {
                volumeMultiple = AppUtils.toDouble(instrumentInfo.getVolume_multiple());
                if (volumeMultiple == 0.0) {
                    if (position.getInstrumentId().contains("BTC")) {
                        volumeMultiple = 0.001;
                    } else if (position.getInstrumentId().contains("ETH")) {
                        volumeMultiple = 0.01;
                    } else {
                        volumeMultiple = 1.0;
                    }
                }
            } else {
                volumeMultiple = 1.0;
            }
            // Linear contracts use the higher of the position's last price and the ticker's new
            // price. Inverse contracts use the lower of the two.
            double orderPrice = Math.max(lastPrice, newPrice);
            double value = (margin + 0.0) * contractMultiplier;
            double leverageValue = leverage;
            quantity = value * leverageValue / (orderPrice * volumeMultiple * (feeRate * leverageValue + 1.0) - floatLoss * volumeMultiple * leverageValue);
        } else {
            double orderPrice = Math.min(lastPrice, newPrice);
            double value = (margin + 0.0) * contractMultiplier;
            double leverageValue = leverage;
            quantity = value * leverageValue * markPrice * lastPrice * orderPrice / (lastPrice * markPrice * 1.0 * (feeRate * leverageValue + 1.0) - floatLoss * 1.0 * leverageValue * orderPrice);
        }
        // The result is truncated toward zero and negatives become 0. Unlike maxOrderAmount, no
        // position-limit cap is applied.
        long result = (long) quantity;
        return String.valueOf(result < 0L ? 0L : result);
    }

    /**
     * 查询持仓
     */
    public void fetchMyPositions() {
        // The position request is made only for a logged-in user.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        // The time is recorded before the request, so a failed request still counts as the latest
        // attempt.
        lastPositionTime = System.currentTimeMillis();
        // Positions are fetched only for isSelf markets. For other markets the lists are left as
        // they are.
        if (currentMarket.isSelf()) {
            ApiClient.getInstance().create(TradeApi.class).getPositionList()
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<MyPositionData>>() {
                        @Override
                        public void accept(BaseResponse<MyPositionData> response) {
                            if (response.isSuccess()) {
                                // The lists are cleared only after a successful response, so a
                                // failed request keeps the previous positions.
                                positionList.clear();
                                positionMap.clear();

                                // Allowed market ids: the simulation list when not in actual mode;
                                // in actual mode, the video list if "sp_video" is set, otherwise
                                // the actual list. Positions outside the chosen list are dropped.
                                ArrayList<String> markets = !actualMode.get() ? AppUtils.getSimulationMarketIds()
                                        : SpUtils.getDefault().getBooleanOr("sp_video", false) ? AppUtils.getVideoMarketIds() : AppUtils.getActualMarketIds();
                                for (MyPositionData.PositionListBean listBean : response.getData().getPosition_list()) {
                                    // Direction "2" gets the long label and any other value the
                                    // short label.
                                    String label = listBean.getPosi_direction().equals("2") ? longText : shortText;
                                    DrvPositionBean bean = new DrvPositionBean(listBean, label, AppConfig.marketBeans.get(listBean.getInstrument_id()));
                                    // Asset decimals are set only when the instrument is present
                                    // in AppConfig.instrumentItems.
                                    if (AppConfig.instrumentItems.containsKey(listBean.getInstrument_id()))
                                        bean.setAssetDecimals(AppConfig.instrumentItems.get(listBean.getInstrument_id()).getAsset_precision());
                                    if (markets.contains(listBean.getInstrument_id())) {
                                        positionMap.put(listBean.getKey(), bean);  //持仓
                                        positionList.add(bean);  //持仓
                                    }
                                }
                                //更新本地可平数量
                                longCloseable = "0";
                                // Both closeable amounts are reset to "0" before the scan, so a
                                // closed position leaves no stale value. If several entries match
                                // the same market and direction, the last one wins.
                                shortCloseable = "0";
                                for (DrvPositionBean item : positionList) {
                                    if (item.getInstrumentId().equals(currentMarket.getMarketId())) {
                                        if (item.getPosiDirection().equals("2")) {
                                            longCloseable = item.getEveningUp();
                                        } else
                                            shortCloseable = item.getEveningUp();
                                    }
                                }

                                // The position amounts and leverage text are recomputed, and then
                                // the new list is posted on RxBus for other listeners.
                                updatePositionAmounts();
                                refreshLeverageText();
                                RxBus.getDefault().post(new EventMessage(positionList));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            KLog.d(tag, throwable.toString());
                            AppUtils.logThrowable(throwable);
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void loadSimulation() {
        // The account request is made only for a logged-in user.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        // When offline, the event is only tracked and the request is still sent.
        if (!AppUtils.isNetworkConnected()) {
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("url", "simulation");
            AppUtils.trackEvent("error_network", arguments);
        }

        // Markets that are not isSelf use the simulation account endpoint. isSelf markets request
        // the account for the current market.
        Observable<BaseResponse<CommonData>> observable = !currentMarket.isSelf() ?
                ApiClient.getInstance().create(ShareConfigApi.class).getSimulationAccount() :
                ApiClient.getInstance().create(TradeApi.class).getAccount(currentMarket.getMarketId());
        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The loading dialog shown here is dismissed in both the success and the
                        // error consumer.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> accountResponse) {
                        dismissDialog();
                        if (accountResponse.isSuccess()) {
                            commonData = accountResponse.getData();
                            // postValue hands the error code to LiveData observers whatever thread
                            // this consumer runs on.
                            errorCodeLiveData.postValue(accountResponse.getErrcode());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(accountResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleThrowable(throwable);
                        logError(throwable, "simulation");
                    }
                });
    }

    public void refreshPositionText() {
        if (position == null) return;
        // Order types 0 and 2 use the entered close price. Any other type uses the position's mark
        // price.
        markPriceCache = orderType.get() == 0 || orderType.get() == 2 ? closePriceText.get() : position.getMarkPrice();
        // The close amount text is built as baseText, then the amount computed for the current
        // unit mode and price, then the position unit.
        closeAmountText.set(baseText + PositionUtils.getCloseAmountText(position, unitMode, position.getEveningUp(), markPriceCache) + PositionUtils.getPositionUnit(position, unitMode));
        // For USDT units with order type 0, evenUpText is cleared when the chosen price differs
        // from the position's last price.
        if (unitMode == OrderTypeDialog.OrderType.ByUsdt && orderType.get() == 0 && !markPriceCache.equals(position.getLastPrice()))
            evenUpText.set("");
    }

    public double calcAvailableBalance(double amount) {
        // Only a loss reduces the balance; a positive amount contributes nothing.
        double floatLoss = Math.min(amount, 0);
        // The larger of the used margin and (maintenance margin + forced close fee) is deducted.
        // Example: balance 100, used 20, maintenance 10 + fee 5 = 15 gives a deduction of 20, and
        // with an amount of -30 the result is 50, never below 0.
        double deductMargin = Math.max(AppUtils.parseDouble(position.getUseMargin()), AppUtils.parseDouble(position.getMaintain_margin()) + AppUtils.parseDouble(position.getForce_close_fee()));

        return Math.max(AppUtils.toDouble(position.getPosi_balance()) - deductMargin + floatLoss, 0);
    }

    public void openTradeRule() {
        String shortPeriodLabel = getShortPeriodLabel();
        SettingsManager.getInstance().tradeRule.show(shortPeriodLabel, currentMarket.getMarketId());
    }

    /**
     * 获取设置信息
     */
    @SuppressLint("CheckResult")
    public void loadPreferenceConfig() {
        // Preference and alert settings are loaded only for a logged-in user.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        if (!AppUtils.isNetworkConnected()) {
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("url", "getPreferenceConfig");
            AppUtils.trackEvent("error_network", arguments);
        }

        // Both requests are built up front. The alert request is subscribed only through flatMap,
        // after the preference response arrives.
        Observable preferenceObservable = ApiClient.getInstance().create(TradeApi.class).getPreferenceConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer());
        Observable alertObservable = ApiClient.getInstance().create(AlertSettingApi.class).getAlertSettings()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer());
        preferenceObservable
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .flatMap(new Function<BaseResponse<PreferenceData>, ObservableSource<BaseResponse<PreferenceData>>>() {
                    @Override
                    public ObservableSource<BaseResponse<PreferenceData>> apply(BaseResponse<PreferenceData> response) {
                        // Server flags equal to 1 are stored as true in local preferences; any
                        // other value is stored as false.
                        if (response.isSuccess()) {
                            PreferenceData data = response.getData();
                            SpUtils store = SpUtils.getDefault();
                            store.putBoolean("sp_quick_close_notice", data.getFast_order_verify() == 1);
                            store.putBoolean("sp_market_backhand_notice", data.getBackhand_verify() == 1);
                            store.putBoolean("sp_second_notice", data.getOrder_verify() == 1);
                            store.putBoolean("sp_stop_limit", data.getAlgo_limit_mode() == 1);
                            store.putBoolean("sp_stop_limit_notice", data.getAlgo_limit_popup() == 1);
                        } else {
                            // A failed preference response shows a toast, but the chain still goes
                            // on to the alert request.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                        //继续请求提醒设置
                        return alertObservable;
                    }
                })
                .subscribe(new Consumer<BaseResponse<PreferenceData>>() {
                    @Override
                    public void accept(BaseResponse<PreferenceData> response) {
                        // Only the final response dismisses the loading dialog shown when the
                        // preference request was subscribed.
                        dismissDialog();
                        if (response.isSuccess()) {
                            PreferenceData data = response.getData();
                            SpUtils store = SpUtils.getDefault();
                            store.putBoolean("sp_marketPrice_alert_switch", data.getMarketprice_alert_switch() == 1);
                            store.putBoolean("sp_limitPrice_alert_switch", data.getLimitprice_alert_switch() == 1);
                            store.putBoolean("sp_adl_alert_switch", data.getAdl_alert_switch() == 1);
                            // preferencesDialog must be non-null here. It is given the current
                            // actual mode and then redrawn from the stored flags.
                            preferencesDialog.setActual(actualMode.get());
                            preferencesDialog.refresh();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }

    public void subscribeSelf() {
        // With no current market, neither subscriptions nor price updates happen.
        if (currentMarket != null) {
            KLog.d("test", "subscribeSelf");
            lastSubscribeTime = System.currentTimeMillis();
            // Subscribes to market data and trades for the current market id. unsubscribeSelf
            // cancels both.
            SettingsManager.getInstance().subscribeMarket(currentMarket.getMarketId());
            SettingsManager.getInstance().subscribeTrades(currentMarket.getMarketId());
            //sp_offer 设置改变时刷新价格
            if (offerEnabled ^ SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                offerEnabled = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                RxBus.getDefault().postSticky(new OfferChangeEvent());
                updateOfferMode();
                toggleFlag.set(!toggleFlag.get());
                // Every displayed price is reformatted from currentMarket with the current unit
                // and precision, so none keeps the old offer formatting.
                lastPriceValue.set(AppUtils.formatPrice(currentMarket.getLastPrice(), currencyUnit, pricePrecision));
                lastPriceDisplay.set(NumberFormatUtils.toDisplay(lastPriceValue.get()));
                lastPriceRaw = currentMarket.getLastPrice();
                markPriceField.set(NumberFormatUtils.formatMarkPrice(currentMarket.getMarkPrice(), currencyUnit, pricePrecision));
                // Stripped copy of the mark price, kept for calculations without display
                // formatting.
                markPriceRaw = NumberFormatUtils.stripFormat(markPriceField.get());
                indexPriceText.set(AppUtils.formatPrice(currentMarket.getIndexPrice(), currencyUnit, pricePrecision));
                upperLimitPrice = AppUtils.formatPrice(currentMarket.getUpperLimitPrice(), currencyUnit, pricePrecision);
                lowerLimitPrice = AppUtils.formatPrice(currentMarket.getLowerLimitPrice(), currencyUnit, pricePrecision);
                upperLimitText.set(NumberFormatUtils.toDisplay(upperLimitPrice));
                lowerLimitText.set(NumberFormatUtils.toDisplay(lowerLimitPrice));
                refreshLeverageText();
            }
        }
    }

    public void unsubscribeSelf() {
        // Stops the market and trade feeds that subscribeSelf started.
        SettingsManager.getInstance().unsubscribeMarket();
        SettingsManager.getInstance().unsubscribeTrades();
    }
}
