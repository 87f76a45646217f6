/*
 * A view model for a derivatives trading screen. It loads the instrument list, contract detail,
 * order book depth, positions, notices, experience-fund info and copy-trading instruments through
 * the API client, then writes the results into plain and observable fields that the view binds to.
 * Each network call is bound to the lifecycle provider and passed through the scheduler
 * transformer. fetchInstrumentDetail is the central refresh: it drops replies for a market that is
 * no longer current, rebuilds currentMarket from the reply, restarts the shared countDownTimer and
 * refills the price texts.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppConstants;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.drv.SlippageData;
import com.callalio.app.http.api.follow.InstrumentCopyListData;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.http.api.trade.HyAccountUpdateData;
import com.callalio.app.http.api.trade.HyDepthBean;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.persistence.database.entity.CacheEntity;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import api.CopyService;
import api.InstrumentApi;
import api.TradeApi;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import events.MarketEvent;
import io.reactivex.functions.Consumer;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.network2.ApiClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    public String openLabel;
    public String closeLabel;
    public String marginLabel;
    public String deliveryLabel;
    /** 距离结算/交割的倒计时（毫秒）。 */
    public long countdownMillis;
    public String leverageLabel;
    public String contractCode;
    /**
     * One timer shared by both contract kinds in fetchInstrumentDetail. Each new detail reply
     * cancels the old timer before making another, so only one countdown writes the timer texts at
     * a time.
     */
    public CountDownTimer countDownTimer;
    public String feeLabel;
    public String fundingLabel;
    /** 交割结束后显示的文案。 */
    public String deliveryDefaultText;
    public String limitLabel;
    public String marketLabel;
    public int selectedIndex;
    public String triggerLabel;
    public String baseCurrency;
    public String currencyCode;
    public String currency;
    public String depositLabel;
    public int quantityScale;
    public int currencyMaxValue;
    public String priceUnit;
    public String amountUnit;
    public String volumeUnit;
    public String feeRateText;
    public String leverageText;
    public String marginText;
    public String selectPosCoin;
    /** 当前激活的市场。 */
    public MarketBean currentMarket;
    public MarketBean actualFirstMarket;
    public DrvInfoViewModel adapterHelper;
    public MarketBean lastMarket;
    public String symbol;
    public String buyButtonLabel;
    public String quoteName;
    private io.reactivex.disposables.Disposable depthDisposable;
    private io.reactivex.disposables.Disposable orderDisposable;
    public String orderType;
    public String longLabel;
    public String orderSide;
    public String isolatedLabel;
    public String shortLabel;
    private io.reactivex.disposables.Disposable accountDisposable;
    public String webLabel;
    public String positionLabel;
    public String orderLabel;
    public String positionSide;
    public String historyLabel;
    /** 合约消息提醒 */
    public ArrayList<NoticeListData> noticeList;
    public String assetLabel;
    public String marginMode;
    private Context context;
    public String liquidationText;
    public String otcLabel;
    public ObservableBoolean isLoading;
    public BindingCommand backCommand;
    /** 到期日期/时间文本（到期合约）。 */
    public ObservableField<String> expiryText;
    /** 交割时间文本。 */
    public ObservableField<String> deliveryTimeText;
    /** 预估结算价文本（到期合约）。 */
    public ObservableField<String> settlePriceText;
    public List<MarketBean> marketList;
    public List<MarketBean> filteredMarkets;
    public ObservableField<String> buyMaxPriceText;
    public ObservableField<String> rightField;
    /**
     * Formatted highest allowed buy price. emptyHint holds the lowest allowed sell price in the
     * same format, and both come from order_price_limit in the detail reply.
     */
    public String buyMaxPrice;
    public String emptyHint;
    public ObservableField<String> markPriceField;
    public String amountText;
    public ObservableField<String> indexPriceText;
    public ObservableField<String> strikePriceText;
    /** 长倒计时文本。 */
    public ObservableField<String> timerTextLong;
    /** 短倒计时文本。 */
    public ObservableField<String> timerTextShort;
    public ObservableField<String> titleText;
    public ArrayList<String> tabLabels;
    /**
     * Set by fetchOpenPercent to the configured open percentage divided by 100, so "80" becomes
     * 0.8. It stays 0 until a successful reply arrives.
     */
    private double contractMultiplier;
    public ObservableBoolean experienceFlag;
    public boolean isGrabVisible;
    public boolean isRecycleVisible;
    public String experienceText;
    public long remainingTime;
    private boolean hasLoaded;
    public ObservableBoolean showOrderPanel;
    public BindingCommand leverageCommand;
    public ObservableBoolean showPositionPanel;
    public BindingCommand marginCommand;
    public ObservableBoolean isSortView;
    public ObservableBoolean showFlagWin;
    public ObservableBoolean lastPriceColor;
    public ArrayList<OrderEntity> emptyOrders;
    public ObservableField<String> lastPriceValue;
    public ObservableField<String> availableField;
    public ObservableField<String> borrowText;
    public ObservableField<String> orderQtyText;
    public ObservableField<String> balanceText;
    public ObservableField<String> balanceText3;
    /**
     * Unformatted last price string, kept beside the formatted lastPriceValue from the same detail
     * reply.
     */
    public String lastPriceRaw;
    public ObservableBoolean isUp;
    private io.reactivex.disposables.Disposable tickerDisposable;
    public ObservableBoolean isFlagUpObservable;
    public int pricePrecision;
    public ObservableField<String> estimateText;
    public String pendingText;
    /**
     * 选中委托方式
     */
    public ObservableInt orderMode;
    /**
     * Becomes true the first time a detail reply writes lastPriceValue. Later replies leave
     * lastPriceValue as it is, but they still refresh balanceText3.
     */
    private boolean pendingReset;
    /**
     * Formatted ticker ask price from the last detail reply. bidPriceText2 holds the bid price the
     * same way.
     */
    private String askPriceText;
    private String bidPriceText2;
    public String currencyUnit;
    public ObservableBoolean refreshFlag;
    public ObservableField<Double> volumeMultiple;
    public int quantityPrecision;
    public String selectedTab2;
    public ObservableBoolean isNeedPopWindow;
    public ObservableBoolean tabSwitchFlag;
    /** 资金费率文本。 */
    public ObservableField<String> rateText;
    public ObservableBoolean inverseMode;
    public BindingCommand sideCommand;
    /** 是否为到期合约。 */
    public ObservableBoolean isDeliveryFlag;
    /** 临近交割状态标志位。 */
    public ObservableBoolean isNearExpiry;
    public ObservableBoolean expiryToggle;
    public BindingCommand noticeCommand;
    public ObservableField<String> fortySixthTextValue;
    public ObservableBoolean isLongDisplay;
    /** 合约消息提醒 */
    public ObservableBoolean hasNoticeFlag;
    public ObservableField<OrderTypeDialog.OrderType> quantityModeField;
    public OrderTypeDialog.OrderType selectedQuantityMode;

    /**
     * Clears tabSwitchFlag, stores the label at position and posts MarketEvent code 8 with the
     * position over RxBus. position must be a valid index into tabLabels, or get throws.
     */
    public void selectTab2(int position) {
        tabSwitchFlag.set(false);

        selectedTab2 = tabLabels.get(position);
        RxBus.getDefault().post(new MarketEvent(8, position));
    }

    /**
     * Asks once for the order book of currentMarket and turns it into buy and sell OrderEntity
     * lists for updateDepth. Failed replies and errors are ignored, so the previous depth stays
     * shown.
     */
    @SuppressLint("CheckResult")
    public void subscribeDepth() {
        // The id is read before the request, so the built depth carries the id that was asked for
        // even if currentMarket changes while the call is pending.
        String instrumentId = currentMarket.getMarketId();
        ApiClient.getInstance()
                .create(TradeApi.class)
                .getDepth(instrumentId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                HyDepthBean depth = new HyDepthBean();
                                depth.setInstrument_id(instrumentId);

                                SubscribContent.DepthBean data = response.getData();

                                List<OrderEntity> buyList = new ArrayList<>();
                                List<OrderEntity> sellList = new ArrayList<>();

                                // 处理买单（bids）
                                double sumDepth = 0;
                                // Index 1 of each level is parsed with BigDecimal and added to a
                                // running total. Values 2 and 3 give cumulative entries 2 and 5. A
                                // non-numeric string throws.
                                for (List<String> item : data.getBids()) {
                                    sumDepth += new BigDecimal(item.get(1)).doubleValue();
                                    buyList.add(new OrderEntity(item.get(0), item.get(1), sumDepth, currencyUnit));
                                }

                                // 处理卖单（asks）
                                sumDepth = 0;
                                for (List<String> item : data.getAsks()) {
                                    sumDepth += new BigDecimal(item.get(1)).doubleValue();
                                    sellList.add(new OrderEntity(item.get(0), item.get(1), sumDepth, currencyUnit));
                                }

                                depth.setBuy(buyList);
                                depth.setSell(sellList);
                                updateDepth(depth);
                            }
                        },
                        throwable -> {
                        }
                );

    }

    /**
     * Shows a loading dialog, then fetches the list with the "all" argument. On success
     * handleInstrumentList gets marketId and context; on failure handleInstrumentListError gets
     * context and the error.
     */
    @SuppressLint("CheckResult")
    public void loadInstruments(Context context, String marketId) {
        showDialog();
        ApiClient.getInstance()
                .create(InstrumentApi.class)
                .getInstrumentList("all")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        response -> this.handleInstrumentList(marketId, context, response),
                        throwable -> this.handleInstrumentListError(context, throwable)
                );
    }

    /**
     * Fills each label from the text lookup, some by AppConstants keys and some by literal keys,
     * then calls loadLabels. It must run before code that reads these labels, such as
     * fetchPositions, which compares against longLabel.
     */
    public void initTitles() {
        longLabel = getText(AppConstants.LONG_LABEL_KEY);
        isolatedLabel = getText(AppConstants.ISOLATED_LABEL_KEY);
        shortLabel = getText(AppConstants.SHORT_LABEL_KEY);
        positionLabel = getText(AppConstants.POSITION_LABEL_KEY);
        webLabel = getText("Web_0911_B55");
        orderLabel = getText(AppConstants.ORDER_LABEL_KEY);
        historyLabel = getText(AppConstants.HISTORY_LABEL_KEY);
        assetLabel = getText(AppConstants.ASSET_LABEL_KEY);
        otcLabel = getText("OTCnew_0929_Z0");
        openLabel = getText(AppConstants.OPEN_LABEL_KEY);
        closeLabel = getText("App_1022_D14");
        marginLabel = getText(AppConstants.MARGIN_LABEL_KEY);
        deliveryLabel = getText("App_1022_D28");
        leverageLabel = getText(AppConstants.LEVERAGE_LABEL_KEY);
        feeLabel = getText(AppConstants.FEE_LABEL_KEY);
        fundingLabel = getText(AppConstants.FUNDING_LABEL_KEY);
        limitLabel = getText("App_1022_D6");
        marketLabel = getText("App_1022_D7");
        triggerLabel = getText("App_1022_D8");
        loadLabels();
    }

    @SuppressLint("CheckResult")
    public void fetchOpenPercent() {
        ApiClient.getInstance().create(TradeApi.class).getOrderConfig("1").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) throws Throwable {
                if (response.isSuccess()) {
                    // Only a successful reply changes the value. On an error, contractMultiplier
                    // keeps its earlier value.
                    contractMultiplier = AppUtils.toDouble(response.getData().getOrder_open_percent()) / 100D;
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Throwable {
            }
        });
    }

    /**
     * Rebuilds noticeList from AppConfig.noticeCache. It keeps entries whose is_kline is "1" and
     * whose online-to-offline window contains now, and it raises hasNoticeFlag when any entry
     * matches.
     */
    public void loadNotices() {

        // A null or empty cache returns early, leaving noticeList and hasNoticeFlag unchanged.
        if (AppConfig.noticeCache == null) return;
        if (AppConfig.noticeCache.isEmpty()) return;

        // 获取当前系统时间（单位：秒）
        long currentTime = System.currentTimeMillis() / 1000;

        noticeList = new ArrayList<NoticeListData>();

        // 遍历所有notice，筛选满足is_kline为1 且 当前时间在上下线时间区间内的项
        for (NoticeListData data : AppConfig.noticeCache) {
            if ("1".equals(data.getIs_kline())
                    && currentTime >= data.getOnline_time()
                    && currentTime <= data.getOffline_time()) {
                noticeList.add(data);
            }
        }

        // hasNoticeFlag is only ever set to true here. An empty result does not clear an earlier
        // true.
        if (noticeList.isEmpty()) return;
        hasNoticeFlag.set(true);
    }

    /**
     * 根据当前文本选择接口请求仓位
     */
    public void fetchPositions(String market, String pageNo) {
        // Nothing is requested when the user is not logged in.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        // The endpoint depends on the displayed text. If it equals longLabel, getPositions is
        // used; otherwise getPositionsByMode is used with "2" when isLongDisplay is set and "3"
        // when it is not. fortySixthTextValue must hold a value, or equals throws
        // NullPointerException.
        boolean crossMode = fortySixthTextValue.get().equals(longLabel);
        String positionMode = isLongDisplay.get() ? "2" : "3";
        requestPositions(market, pageNo,
                crossMode
                        ? ApiClient.getInstance().create(TradeApi.class).getPositions(market, pageNo)
                        : ApiClient.getInstance().create(TradeApi.class).getPositionsByMode(market, pageNo, positionMode),
                crossMode, positionMode);
    }

    /**
     * 计算可用余额；nonNegative 为 true 时负值按 0 返回
     */
    public double getAvailableBalance(HyAccountUpdateData.DataBean bean, boolean nonNegative) {
        double zero = 0.0;
        // A null bean counts as no balance.
        if (bean == null) {
            return 0.0;
        }
        // Example: avail_balance 100, occupy -20, unrealized_pnl -30 and isolate_unrealized_pnl
        // -10 give loss = min(-30 + 10, 0) = -20 and available = 100 - 20 - 20 = 60. A positive
        // occupy or a positive net pnl adds nothing, so the result never exceeds avail_balance.
        double loss = Math.min(AppUtils.toDouble(bean.getUnrealized_pnl()) - AppUtils.toDouble(bean.getIsolate_unrealized_pnl()), 0.0);
        double available = AppUtils.toDouble(bean.getAvail_balance()) + Math.min(bean.getOccupy(), 0.0) + loss;
        // When nonNegative is true, a negative result becomes 0. When it is false, the raw value
        // is returned and may be negative.
        return !nonNegative || !(available < 0.0) ? available : zero;
    }

    /**
     * Picks whether order size is entered by quantity, using the market's inverse flag. No market,
     * an exception or a null result all fall back to ByQty. The mode is written to both
     * quantityModeField and selectedQuantityMode so the two stay equal.
     */
    public void updateQuantityMode() {
        OrderTypeDialog.OrderType mode;
        try {
            if (currentMarket == null) {
                mode = OrderTypeDialog.OrderType.ByQty;
            } else {
                boolean inverse = "1".equals(currentMarket.getIsInverse());
                mode = PositionUtils.getQuantityMode(inverse);
            }
        } catch (Exception e) {
            mode = null;
        }
        if (mode == null) {
            mode = OrderTypeDialog.OrderType.ByQty;
        }
        quantityModeField.set(mode);
        selectedQuantityMode = mode;
    }

    /**
     * 体验金
     */
    @SuppressLint("CheckResult")
    public void fetchExperienceInfo() {
        // Skipped when the sp_drv preference is true, which is also its value when it is unset. It
        // is also skipped when the user is not logged in.
        if (SpUtils.getDefault().getBooleanOr("sp_drv", true)) return;
        if (!SpUtils.getDefault().getBoolean("sp_login"))
            return;
        ApiClient.getInstance()
                .create(TradeApi.class)
                .getExperienceInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                if (response.getData() != null) {
                                    CommonData data = response.getData();
                                    experienceText = data.getExperience_num(); // 体验金额
                                    remainingTime = AppUtils.toLong(data.getRest_time()); // 剩余时间
                                    isGrabVisible = data.isReceive_pop(); // 可领取
                                    isRecycleVisible = data.isRecycle_pop(); // 可回收
                                    // The flag is flipped rather than set, so each successful
                                    // reply changes its value and notifies observers even when the
                                    // data has not changed.
                                    experienceFlag.set(!experienceFlag.get());
                                }
                            }
                        },
                        throwable -> KLog.d("test", throwable)
                );
    }

    /**
     * 获取当前选中的委托方式对应的价格
     */
    public double currentTabPrice() {
        // Mode 0 reads lastPriceValue and mode 1 reads balanceText3, which fetchInstrumentDetail
        // fills from the formatted last price. Any other mode returns 0.
        int mode = orderMode.get();
        if (mode == 0) {
            return AppUtils.toDouble(lastPriceValue.get());
        } else if (mode == 1) {
            return AppUtils.toDouble(balanceText3.get());
        } else {
            return 0.0D;
        }
    }

    /**
     * "USDT3" and "USDT2" both map to "USDT2". These checks must come before the plain "USDT"
     * check, because such symbols also contain "USDT". Any other symbol has "PERP" removed, so
     * "BTCPERP" becomes "BTC". A null symbol throws.
     */
    public String normalizeSymbol(String symbol) {
        if (symbol.contains("USDT3")) return "USDT2";
        if (symbol.contains("USDT2")) return "USDT2";
        if (symbol.contains("USDT")) return "USDT";
        return symbol.replace("PERP", "");
    }

    @SuppressLint("CheckResult")
    public void fetchInstrumentCopyList() {
        // The cached list is applied first so data exists before the network answers. Then a fresh
        // list is requested with an empty JSON object body, and a successful reply goes to
        // cacheInstrumentList. Errors are ignored.
        CacheEntity cache = CacheDatabase.getInstance().getCache("sp_instrumentlist_copy");
        if (cache != null) {
            // If deserialize returns null, the cached entry is skipped. If it returns another
            // type, the cast throws.
            InstrumentCopyListData data = (InstrumentCopyListData) AppUtils.deserialize(cache.getValue());
            if (data != null) cacheInstrumentList(data);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JsonObject().toString().getBytes());
        ApiClient.getInstance().create(CopyService.class).getInstrumentCopyList(body).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentCopyListData>>() {
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentCopyListData> response) throws Throwable {
                if (response.isSuccess()) {
                    cacheInstrumentList(response.getData());
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Throwable {
            }
        });
    }

    /**
     * Action -1 refreshes the leverage text only when orderMode is 3. Action 0 always refreshes
     * it, action 1 updates the order amounts, and any other value does nothing. Exceptions from
     * these calls are logged and swallowed.
     */
    public void refreshValue(int action) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        try {
            switch (action) {
                case -1:
                    if (3 == orderMode.get()) {
                        refreshLeverageText();
                    }
                    break;
                case 0:
                    refreshLeverageText();
                    break;
                case 1:
                    updateOrderAmounts();
                    break;
            }
        } catch (Exception e) {
            KLog.d("test", "refreshValue Exception" + e);
        }

        // Runs after every logged-in call, whatever the action and even after an exception, so
        // observers always see a change.
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * Loads detail for currentMarket and rebuilds most of the screen state from the reply.
     * currentMarket must be non-null both when the call starts and when the reply arrives.
     */
    @SuppressLint("CheckResult")
    public void fetchInstrumentDetail() {
        ApiClient.getInstance()
                .create(TradeApi.class)
                .getInstrumentDetail(currentMarket.getMarketId(), 1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        InstrumentListData.ItemBean data = response.getData();
                        // 合约已切换时忽略旧的返回
                        if (!currentMarket.getMarketId().equals(response.getData().getInstrument_id())) {
                            return;
                        }

                        // contract_type "1" marks a delivery contract. The flag is set before
                        // updateTitles and the branch below read it.
                        isDeliveryFlag.set("1".equals(data.getContract_type()));
                        updateTitles();

                        if (isDeliveryFlag.get()) {
                            // getWaveFinishTime is given the current time. A result of zero or
                            // less starts no timer and puts the settlement fields straight into
                            // their ended state.
                            countdownMillis = data.getWaveFinishTime(System.currentTimeMillis());
                            deliveryTimeText.set(TimeUtils.formatDateTime(AppUtils.toLong(data.getDelivery_time())));
                            // The old timer is cancelled first so two timers never write the same
                            // text fields.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            if (countdownMillis > 0) {
                                countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        // l is the remaining milliseconds. Below 30 * 60 * 1000 =
                                        // 1,800,000 ms, isNearExpiry turns on. The text uses whole
                                        // seconds, so 90,500 ms shows as 90.
                                        isNearExpiry.set(l < 30 * 60 * 1000);
                                        timerTextShort.set(AppUtils.formatCountdown((int) (l / 1000)));
                                    }

                                    @Override
                                    public void onFinish() {
                                        KLog.d("onFinish");
                                        // Flipping expiryToggle guarantees a change notice each
                                        // time a countdown finishes.
                                        expiryToggle.set(!expiryToggle.get());
                                        settlePriceText.set("——");
                                        expiryText.set(deliveryDefaultText);
                                    }
                                }.start();
                            } else {
                                settlePriceText.set("——");
                                expiryText.set(deliveryDefaultText);
                            }
                        } else {
                            // For other contracts a timer always starts, even if getFinishTime
                            // returns zero or less. Its onFinish calls this method again, so each
                            // finish brings a fresh detail request and a new countdown.
                            countdownMillis = data.getFinishTime(System.currentTimeMillis());
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                            countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                                @Override
                                public void onTick(long l) {
                                    timerTextLong.set(AppUtils.formatDuration((int) (l / 1000)));
                                }

                                @Override
                                public void onFinish() {
                                    fetchInstrumentDetail();
                                }
                            }.start();
                        }

                        // currentMarket is replaced by one built from this reply, so later reads,
                        // including the next timer-driven fetch, use the new data.
                        currentMarket = new MarketBean(data, buyButtonLabel);
                        refreshMarketInfo();

                        SlippageData slippageData = new SlippageData();
                        slippageData.setSlippage_default(data.getSlippage_default());
                        slippageData.setSlippage_max(data.getSlippage_max());
                        slippageData.setSlippage_min(data.getSlippage_min());
                        adapterHelper.setSlippage(slippageData);

                        volumeMultiple.set(currentMarket.getVolumemultiple());
                        // Runs after volumeMultiple is set and before the prices below are
                        // formatted with pricePrecision and currencyUnit.
                        initDecimals();

                        updateInstrumentName(currentMarket.getInstrumentName());
                        rateText.set(currentMarket.getRateString());
                        inverseMode.set(PositionUtils.isInverseMarket(currentMarket.getMarketId(), currentMarket.getIsInverse()));
                        isFlagUpObservable.set(currentMarket.isUpFlag());

                        String formattedPrice = AppUtils.formatPrice(currentMarket.getLastPrice(), currencyUnit, pricePrecision);
                        if (!pendingReset) {
                            pendingReset = true;
                            lastPriceValue.set(formattedPrice);

                        }
                        // balanceText3 is refreshed on every reply, unlike lastPriceValue, and
                        // currentTabPrice reads it in mode 1.
                        balanceText3.set(NumberFormatUtils.formatNumber(formattedPrice));
                        lastPriceRaw = currentMarket.getLastPrice();

                        markPriceField.set(NumberFormatUtils.formatPrice(data.getMark_price(), currencyUnit, pricePrecision));
                        amountText = NumberFormatUtils.toPlain(markPriceField.get());
                        indexPriceText.set(AppUtils.formatPrice(data.getIndex_price(), currencyUnit, pricePrecision));
                        strikePriceText.set(NumberFormatUtils.formatPrice(data.getStrike_price(), currencyUnit, pricePrecision));
                        settlePriceText.set(NumberFormatUtils.formatPrice(data.getEstimated_settle_price(), currencyUnit, pricePrecision));
                        // order_price_limit and ticker must be non-null in the reply for these
                        // lines and the ticker lines below.
                        buyMaxPrice = AppUtils.formatPrice(data.getOrder_price_limit().getBuy_max_price(), currencyUnit, pricePrecision);
                        emptyHint = AppUtils.formatPrice(data.getOrder_price_limit().getSell_min_price(), currencyUnit, pricePrecision);
                        buyMaxPriceText.set(NumberFormatUtils.formatNumber(buyMaxPrice));
                        rightField.set(NumberFormatUtils.formatNumber(emptyHint));
                        bidPriceText2 = formatValue(data.getTicker().getBid_price());
                        askPriceText = formatValue(data.getTicker().getAsk_price());
                    } else {
                        // On error code "310102" for a wave market, actualFirstMarket is cleared
                        // and requestSettings is called. Other failures and network errors leave
                        // the state unchanged.
                        if (currentMarket.isWave() && response.getErrcode().equals("310102")) {
                            actualFirstMarket = null;
                            requestSettings();
                        }
                    }
                }, throwable -> {
                });

    }
}
