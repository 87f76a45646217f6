package app.trade2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CurrencyFormatter;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.TrackUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.asset.MarginListData;
import com.callalio.app.http.api.margin.PositionData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.TranWarnDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PendingOrdersBean;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.callalio.bz_trade.view.dialog.TransactionTPSLDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.http.service2.MarginService;
import app.http.service2.TradeService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import config.TradeConfig;

import app.storage.SpUtils;

import event.PositionTabEvent;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import listener.DialogClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 交易页面 ViewModel：行情、盘口、持仓与下单操作
 */
public class SpotTradeViewModel extends AppBaseViewModel {
    private Disposable disposableLogin;
    private ArrayList<String> favoriteList;
    private boolean firstLoad;
    private Disposable disposablePositions, disposableTrades, disposableQuote, disposableKline, disposableAlerts, disposableNotice, disposableFour;
    private TranWarnDialog warnDialog;

    private TransactionClosePop closePopup;
    private TransactionTPSLDialog tpslDialog;

    public TradeConfig tradeConfig;
    private ShareConfigData shareConfig;
    private CustomerDialog customerDialog;
    public String titleText;
    public String priceLabel;
    public String amountLabel;
    public String totalLabel;
    public String availableLabel;
    public String buyLabel;
    public String sellLabel;
    public String feeLabel;
    public String leverageLabel;
    public String marketLabel;
    public ObservableBoolean isFavorite;
    public ObservableField<MarketEntity> marketData;
    public ObservableField<String> marginRateText;
    public BindingCommand switchCommand;
    public String tradePairName;
    public ObservableBoolean isSpotMode;
    public ObservableBoolean showDepth;
    public ObservableField<String> triggerPriceInput;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ObservableField<String> priceInput;
    public ObservableField<String> quantityInput;
    public ObservableField<String> bidText;
    public ObservableBoolean isChangeUp;
    public int pricePrecision;
    public int amountPrecision;
    public double minOrderFund;
    public ObservableInt orderTypeIndex2;
    public ObservableBoolean isConfirmShown;
    public ObservableBoolean isRiskShown;
    public BindingCommand selectCommand;
    public BindingCommand confirmCommand;
    public BindingCommand cancelCommand;
    private String buyRefPrice;
    private String sellRefPrice;
    public ObservableBoolean holdToggle;
    public double defaultLeverage;
    public boolean autoFillPrice;
    public volatile PositionsBean.DetailsBean selectedPosition;
    public int costScale;
    public double minAmount2;
    public ObservableBoolean isDialogShown;
    public ObservableBoolean isStopEnabled;
    public ObservableField<String> holdSubtitleText;
    public ObservableBoolean isBuySide;
    public ObservableField<String> depthTitleText;
    public ObservableField<PositionsBean> depthMarketText;
    public ObservableField<String> shareText;

    /**
     * Always calls setMarketEntity with true.
     */
    public void updateMarket(MarketEntity marketEntity) {
        setMarketEntity(marketEntity, true);
    }

    private MarketEntity marketInfo;

    // 现货杠杆
    @SuppressLint("CheckResult")
    public void loadLeverage() {
        // Logged-out users make no request; the previous leverage values stay.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // 向后台请求 当前用户的杠杆信息
        RetrofitClient.getInstance().createService(MarginService.class)
                .getMarginList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MarginListData>>() {
                    @Override
                    public void accept(BaseResponse<MarginListData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            // The leverage ratio is parsed as a decimal but stored globally as an
                            // int, truncating it: 3.5 becomes 3, shown as "3X".
                            defaultLeverage = NumberUtils.parseDecimal(httpResponse.getData().getList().getLeverage_ratio());
                            AppGlobals.priceScale = (int) defaultLeverage;//保持全局杠杆信息同步
                            depthTitleText.set(AppGlobals.priceScale + "X");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // do nothing
                    }
                });
    }

    // 盘口数据更新后，用最优买卖价自动填充价格输入框（只填充一次）
    public void updateReferencePrices() {
        if (buyOrders.size() > 0) {
            buyRefPrice = buyOrders.get(0).getPrice();
            if (autoFillPrice && !isBuySide.get()) {
                // For order type 2 the price goes into the trigger field, yet the amount
                // recalculation below still reads priceInput.
                if (orderTypeIndex2.get() == 2) {
                    triggerPriceInput.set(NumberUtils.formatStringFixed(buyOrders.get(0).getPrice(), pricePrecision));
                } else {
                    priceInput.set(NumberUtils.formatStringFixed(buyOrders.get(0).getPrice(), pricePrecision));
                }
                autoFillPrice = false;
                //金额要重新计算
                double price = NumberUtils.parseDecimal(priceInput.get());
                // Amounts are recomputed only for a positive parsed price; an empty or zero input
                // skips it.
                if (price > 0) {
                    updateAmounts(price);
                }
            }
        }
        if (sellOrders.size() > 0) {
            sellRefPrice = sellOrders.get(0).getPrice();
            if (autoFillPrice && isBuySide.get()) {
                if (orderTypeIndex2.get() == 2) {
                    triggerPriceInput.set(NumberUtils.formatStringFixed(sellOrders.get(0).getPrice(), pricePrecision));
                } else {
                    priceInput.set(NumberUtils.formatStringFixed(sellOrders.get(0).getPrice(), pricePrecision));
                }
                //金额要重新计算
                double price = NumberUtils.parseDecimal(priceInput.get());
                if (price > 0) {
                    updateAmounts(price);
                }
                // In this branch the flag is cleared after the recalculation, while the bid branch
                // clears it first. Any reentry from updateAmounts sees different flag states
                // depending on the side.
                autoFillPrice = false;
            }
        }
    }

    // 收藏列表请求
    @SuppressLint("CheckResult")
    public void loadFavorites() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(TradeService.class)
                .getFavorites()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FavoriteData>>() {
                    @Override
                    public void accept(BaseResponse<FavoriteData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            // The list is replaced, not merged, so favorites removed on the server
                            // disappear. marketData must be non-null when the response arrives.
                            favoriteList.clear();
                            favoriteList.addAll(httpResponse.getData().getList());
                            isFavorite.set(favoriteList.contains(marketData.get().getTradePair()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // do nothing
                    }
                });
    }

    /**
     * 检查暂存的市场信息是否与当前市场不同，不同则切换过去
     */
    public boolean checkMarketChanged() {
        // A stashed market is applied only when its pair differs from the current one. It is
        // cleared after use so it applies once. A stash for the same pair is kept.
        if (marketInfo != null && !marketInfo.getPair_trade().equals(marketData.get().getPair_trade())) {
            // 应用暂存的市场数据
            updateMarket(marketInfo);
            marketInfo = null;
            return true;
        }
        return false;
    }

    // 当前市场信息
    @SuppressLint("CheckResult")
    public void loadMarketInfo(final boolean isInit) {
        KLog.d("test", "marketPair:" + marketData.get().getTrade() + "/" + marketData.get().getCurrency_mark());
        RetrofitClient.getInstance().createService(TradeService.class)
                .getTradePairInfo(marketData.get().getTrade(), marketData.get().getCurrency_mark())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MarketData.ListBean.TradeinfoBean>>() {
                    @Override
                    public void accept(BaseResponse<MarketData.ListBean.TradeinfoBean> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            MarketEntity temp = new MarketEntity(httpResponse.getData());
                            // A non-init response for a pair other than the one now shown is
                            // dropped. Otherwise a slow reply for an old market would overwrite
                            // the current market's price and fee fields.
                            if (!isInit && !temp.getPairTrade().equals(marketData.get().getPairTrade())) {
                                // 在异步请求返回时，检查当前市场是否已更改，若已更改则忽略此响应
                                return;
                            }
                            // Only these fields are copied into the existing MarketEntity, so the
                            // bound object stays the same instance and observers keep it.
                            marketData.get().setBaseid(temp.getBaseid());
                            marketData.get().setCurrency_id(temp.getCurrency_id());
                            marketData.get().setBaseRmb(temp.getBaseRmb());
                            marketData.get().setPrice(temp.getPrice());
                            holdSubtitleText.set(temp.getRateString());
                            isChangeUp.set(temp.getChange_rate() >= 0);
                            bidText.set(temp.getPrice(pricePrecision));
                            // 计算当量
                            updateEquivalentValue();
                            updateFeeAmount();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // do nothing
                    }
                });
    }

    /**
     * 清空暂存的市场信息
     */
    public void clearMarketInfo() {
        // Dropping the stash makes the next checkMarketChanged return false.
        this.marketInfo = null;
    }

    /**
     * 点击挂单价格或数量，联动换算数量或金额
     */
    public void fillFromOrder(OrderEntity bean, boolean isPrice) {
        if (bean == null || bean.isEmpty()) {
            return;
        }
        // Type 1 (market) orders have no price field to fill, so book taps are ignored.
        if (orderTypeIndex2.get() == 1) {
            return;//市价 不联动
        }
        Bundle bundle = new Bundle();
        // A price tap fills only the price and recomputes from it (mode 0). A quantity tap fills
        // both the price and the row's remaining amount, then recomputes with mode 1.
        if (isPrice) {
            TrackUtils.logEventWithParams("TradeOrderPrice", bundle);
            // Values are cut down to the pair's precision, so the input never exceeds the tapped
            // order's price or amount digits.
            priceInput.set(NumberUtils.formatStringDownMax(bean.getPrice(), pricePrecision));
            updateFeeAmount();
            refreshValues(0);
        } else {
            TrackUtils.logEventWithParams("TradeOrderQuantity", bundle);
            priceInput.set(NumberUtils.formatStringDownMax(bean.getPrice(), pricePrecision));
            updateFeeAmount();
            quantityInput.set(NumberUtils.formatStringDownMax(bean.getSurplusNum(), amountPrecision));
            refreshValues(1);
        }
        // 切换状态以通知界面
        holdToggle.set(!holdToggle.get());
    }

    /**
     * 点击挂单价格或数量，联动换算数量或金额（可填入触发价）
     */
    public void fillFromOrderWithTarget(OrderEntity bean, boolean isPrice, boolean isTakeProfit) {
        if (bean == null || bean.isEmpty()) {
            return;
        }
        if (orderTypeIndex2.get() == 1) {
            return;//市价 不联动
        }
        Bundle bundle = new Bundle();
        if (isPrice) {
            TrackUtils.logEventWithParams("TradeOrderPrice", bundle);
            // With isTakeProfit set, the tapped price goes to the trigger field. Fee and totals
            // are still recomputed from the current price field.
            if (isTakeProfit) {
                triggerPriceInput.set(NumberUtils.formatStringDownMax(bean.getPrice(), pricePrecision));
            } else {
                priceInput.set(NumberUtils.formatStringDownMax(bean.getPrice(), pricePrecision));
            }
            updateFeeAmount();
            refreshValues(0);
        } else {
            TrackUtils.logEventWithParams("TradeOrderQuantity", bundle);
            if (isTakeProfit) {
                triggerPriceInput.set(NumberUtils.formatStringDownMax(bean.getPrice(), pricePrecision));
            } else {
                priceInput.set(NumberUtils.formatStringDownMax(bean.getPrice(), pricePrecision));
            }
            updateFeeAmount();
            quantityInput.set(NumberUtils.formatStringDownMax(bean.getSurplusNum(), amountPrecision));
            refreshValues(1);
        }
        // 切换状态以通知界面
        holdToggle.set(!holdToggle.get());
    }

    // 下单
    @SuppressLint("CheckResult")
    public void submitOrder(final Context _mContext, final boolean isBuy, final String amount, final String total, final String price, int stopIndex) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        String goodsType = "";
        String orderType = "";
        String triggerPrice = "";
        String tolPrice = "0";
        String trgeerType = "";
        String orderPrice = "0";

        // stopIndex: 0 is limit, 1 is market, 2 is take-profit/stop-loss. Any other value sends
        // the empty and "0" defaults above.
        switch (stopIndex) {//0 限价委托，1市价委托 2 止盈止损
            case 0:
                goodsType = "limit";
                orderType = isBuy ? "buy" : "sell";
                tolPrice = "0";
                // For limit orders the amount argument is sent in the order price slot.
                orderPrice = amount;
                break;
            case 1:
                goodsType = "market";
                orderType = isBuy ? "buy_market" : "sell_market";
                // Market orders send amount × total as a double string, e.g. 2 × 30000 gives
                // "60000.0".
                tolPrice = "" + NumberUtils.parseDecimal(amount) * NumberUtils.parseDecimal(total);
                break;
            case 2:
                goodsType = "plan";
                orderType = isBuy ? "buy" : "sell";
                orderPrice = price;
                triggerPrice = price;
                // The plan branch formats the selected position's last price to costScale digits.
                trgeerType = CurrencyFormatter.formatPriceScale(selectedPosition.getLastPrice(), costScale);
                break;
        }
        String tradename = isBuy ? "buy" : "sell";
        // selectedPosition is dereferenced for every order type, so it must be set before any
        // submit. Arguments are positional and match placeOrder's parameter order, which differs
        // from the local variable names. The trailing true makes the success path refresh pending
        // orders.
        placeOrder(_mContext, total, tolPrice, orderPrice, selectedPosition.getBase_id() + "", selectedPosition.getCurrency_id() + "", orderType, goodsType, tradename, "margin", CurrencyFormatter.formatCurrencyText(trgeerType), triggerPrice, isBuy, true, 1, selectedPosition.getTrade(), selectedPosition.getPair());
    }

    // 选择杠杆倍数
    public void selectRatio(String ratio) {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            requestMarginRate(ratio);
            Bundle bundle = new Bundle();
            // Ratios 2, 5 and 10 are tracked as 1, 2 and 3. Any other ratio logs the event with no
            // ratio, after the rate is still requested.
            if ("2".equals(ratio)) {
                bundle.putString("ratio", "1");
            } else if ("5".equals(ratio)) {
                bundle.putString("ratio", "2");
            } else if ("10".equals(ratio)) {
                bundle.putString("ratio", "3");
            }
            TrackUtils.logEventWithParams("Margin_select_ratio_click", bundle);
        } else {
            // Logged-out users are sent to login instead of changing leverage.
            openLoginStep();
        }
    }

    // 平仓
    @SuppressLint("CheckResult")
    public void closePosition(String id) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(MarginService.class)
                .closePosition(id)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<PositionData>>() {
                    @Override
                    public void accept(BaseResponse<PositionData> httpResponse) {
                        // Loading is hidden on every outcome, including failure, so the spinner
                        // never stays up.
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            // isDialogShown is set before the popups close. closePopup must
                            // already exist, since it is dereferenced without a null check;
                            // tpslDialog may be null.
                            isDialogShown.set(true);
                            if (closePopup.isShowing()) {
                                closePopup.dismiss();
                            }
                            if (tpslDialog != null && tpslDialog.isShowing()) {
                                tpslDialog.dismiss();
                            }
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    public void selectHistoryRange(int type) {
        if (type == 0) {
            TrackUtils.logEventWithParams("TradeThreeDays", new Bundle());
        } else if (type == 1) {
            TrackUtils.logEventWithParams("TradeAMonths", new Bundle());
        } else if (type == 2) {
            TrackUtils.logEventWithParams("TradeTheeeMonths", new Bundle());
        }

        isStopEnabled.set(false);
        // Tab 3 carries the history range: 0 is three days, 1 is a month, 2 is three months. The
        // stop toggle is reset before the event is posted.
        RxBus.getDefault().post(new PositionTabEvent(3, type));
    }

    public boolean hasPositions() {
        // True only when a positions object exists and holds at least one detail; null or empty
        // details count as none.
        return depthMarketText.get() != null && depthMarketText.get().getDetails() != null && depthMarketText.get().getDetails().size() > 0;
    }

    public void selectTradeFilter(int type) {
        if (type == 0) {
            TrackUtils.logEventWithParams("TradeAll", new Bundle());
        } else if (type == 1) {
            TrackUtils.logEventWithParams("TradeSpotSelect", new Bundle());
        } else if (type == 2) {
            TrackUtils.logEventWithParams("TradeMarginSelect", new Bundle());
        }

        isStopEnabled.set(false);
        // Tab 1 carries the account filter: 0 is all, 1 is spot, 2 is margin.
        RxBus.getDefault().post(new PositionTabEvent(1, type));
    }

    @SuppressLint("CheckResult")
    public void placeOrder(final Context _mContext, String total2, String totalcost, String amount, String commodity, String baseAsset, String goodsType, String typePrice, String orderType, String accountName, String min_buy_or_sell_amount, String price, boolean isBuy, boolean isTrigger, int isisolated, String marketCoin, String c_name) {
        RetrofitClient.getInstance().createService(TradeService.class)
                .placeOrder(total2, totalcost, amount, commodity, baseAsset, goodsType, typePrice, orderType, accountName, min_buy_or_sell_amount, price, isisolated)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<JobData>>() {
                    @Override
                    public void accept(BaseResponse<JobData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(isBuy ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast));
                            if (isTrigger) {
                                // Type 2 orders skip recording the price and toggling the confirm
                                // or risk flags, but pending orders are still refreshed.
                                if (orderTypeIndex2.get() != 2) {
                                    if (isBuy) {
                                        // The price field at response time, not the submitted
                                        // price, is stored in the global key lists. Buys go to
                                        // pendingKeys and sells to recentKeys.
                                        AppGlobals.pendingKeys.add(priceInput.get());
                                        // Flipping the flag notifies observers on every success,
                                        // because an ObservableBoolean fires only on a value
                                        // change.
                                        isConfirmShown.set(!isConfirmShown.get());
                                    } else {
                                        AppGlobals.recentKeys.add(priceInput.get());
                                        isRiskShown.set(!isRiskShown.get());
                                    }
                                }
                                refreshPending();
                            }
                            // 下单成功埋点
                            Bundle params = new Bundle();
                            params.putString("type", goodsType);
                            params.putString("symbol", c_name + "/" + marketCoin);
                            params.putString("kind", accountName);
                            params.putString("type2", typePrice);
                            // The final true is the extra flag passed to the tracker; the event
                            // name depends on spot or margin mode.
                            TrackUtils.logEventWithParamsAndFlag(isSpotMode.get() ? "af_spot_number" : "af_margin_number", params, true);

                            Bundle platformBundle = new Bundle();
                            platformBundle.putString("side", isBuy ? "1" : "2");
                            platformBundle.putString("type", "2");
                            platformBundle.putString("status", "1");
                            platformBundle.putString("symbol", c_name + "/" + marketCoin);
                            if (isSpotMode.get()) {
                                TrackUtils.logEventWithParams("Spot_place_order_click", platformBundle);
                            } else {
                                TrackUtils.logEventWithParams("Margin_place_order_click", platformBundle);
                            }
                        } else {
                            // Minimum order errors show the local minimum with 8 decimals, e.g.
                            // 0.001 becomes 0.00100000. Code 210007 uses the base name and 210030
                            // uses the quote coin.
                            if ("210007".equals(httpResponse.getErrcode())) {
                                ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210007, NumberUtils.formatNumberFixed(minAmount2, 8), c_name));
                            } else if ("210030".equals(httpResponse.getErrcode())) {
                                ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210030, NumberUtils.formatNumberFixed(minOrderFund, 8), marketCoin));
                            } else if ("210031".equals(httpResponse.getErrcode())) {
                                // Codes 210031 and 210032 need a dialog instead of a toast, so
                                // _mContext must be a context that can host a dialog.
                                CustomerDialog alert = DialogUtils.showSingleButtonDialog(_mContext,
                                        getString(R.string.App_TradeMarketPrice_MarketPriceNoSupportInfo),
                                        getString(R.string.App_Common_Confirm));
                                alert.setConfirmListener(new DialogClickListener() {
                                    @Override
                                    public void onClick() {
                                        CommUtils.dismissSafely(alert);
                                    }
                                });
                            } else if ("210032".equals(httpResponse.getErrcode())) {
                                CustomerDialog alert = DialogUtils.showSingleButtonDialog(_mContext,
                                        getStringWithArgs(isBuy ? R.string.App_TradeMarketPrice_MarketPriceBuyTooMuchInfo : R.string.App_TradeMarketPrice_MarketPriceSellTooMuchInfo, ""),
                                        getString(R.string.App_Common_Confirm));
                                alert.setConfirmListener(new DialogClickListener() {
                                    @Override
                                    public void onClick() {
                                        CommUtils.dismissSafely(alert);
                                    }
                                });
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * REST快照获取盘口深度
     */
    @SuppressLint("CheckResult")
    public void loadDepthSnapshot() {
        // 从RESTful API获取盘口深度快照
        RetrofitClient.getInstance().createService(TradeService.class)
                .getOrderBook(marketData.get().getPair_trade(), 12)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        try {
                            // Only the first load uses this REST snapshot; later calls ignore the
                            // response. Any parse or number-format error is swallowed, so a bad
                            // snapshot leaves the book unchanged.
                            if (firstLoad) {
                                // 解析response
                                SubscribContent.DepthBean mapList = new Gson().fromJson(responseBody.string(), new TypeToken<SubscribContent.DepthBean>() {
                                }.getType());

                                // 构建PendingOrdersBean
                                PendingOrdersBean pendingOrdersBean = new PendingOrdersBean();
                                List<OrderEntity> orderBuyList = new ArrayList<>();
                                List<OrderEntity> orderSellList = new ArrayList<>();
                                double buycount = 0;
                                double sellcount = 0;
                                for (List<String> item : mapList.getBids()) {
                                    // Each row carries the cumulative amount up to and including
                                    // itself, e.g. bids of 1 and 2 give totals 1 and 3. The sum is
                                    // a double, so very long books can lose precision.
                                    buycount += new BigDecimal(item.get(1)).doubleValue();
                                    orderBuyList.add(new OrderEntity(item.get(0), item.get(1), buycount));
                                }
                                // Asks are walked from the last entry back to the first, so the
                                // running total builds from the far end of the ask list. Bids
                                // build from the first entry onward. For asks [[10,1],[11,2]], the
                                // list becomes (11,2,2) then (10,1,3).
                                for (int i = mapList.getAsks().size() - 1; i >= 0; i--) {
                                    List<String> item = mapList.getAsks().get(i);
                                    sellcount += new BigDecimal(item.get(1)).doubleValue();
                                    orderSellList.add(new OrderEntity(item.get(0), item.get(1), sellcount));
                                }
                                pendingOrdersBean.setBuy(orderBuyList);
                                pendingOrdersBean.setSell(orderSellList);
                                // The book is tagged with the pair it was requested for, so later
                                // handling can check which market it belongs to.
                                pendingOrdersBean.pariTrade = marketData.get().getPair_trade();
                                applyDepthOrders(pendingOrdersBean);
                            }
                        } catch (Exception e) {
                            // 解析失败时忽略
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 请求失败时忽略
                    }
                });
    }
}
