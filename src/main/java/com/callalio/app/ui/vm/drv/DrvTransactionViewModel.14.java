/*
 * Keeps a derivatives trading screen's bindable state in step with live market and account data.
 * registerRxBus subscribes to about a dozen RxBus event types, covering login, depth, ticker,
 * funding and price-limit pushes, account and position updates, token changes, DNS switches,
 * position clicks, K-line frames and user actions. Each handler first checks that the event
 * belongs to the shown market, or to this model's standard or non-standard mode, through
 * eventFlag. It then writes into the public observable fields the layout binds to. Positions are
 * kept twice, in positionList for display and in positionMap for lookup by key, and the position
 * handler updates both together.
 */
package com.callalio.app.ui.vm.drv;

import android.util.ArrayMap;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.trade.HyAccountUpdateData;
import com.callalio.app.http.api.trade.HyDepthBean;
import com.callalio.app.http.api.trade.HyPendingOrdersBean;
import com.callalio.app.http.api.trade.HyPosUpdateData;
import com.callalio.app.http.api.trade.HyTickerBean;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.app.ui.dialog.drv.DrvMarginDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import event.CloseEvent;
import event.DrvPositionEvent;
import event.HttpDnsEvent;
import event.LoginStatusEvent;
import event.OptionTabEvent;
import event.UserEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import manager.SettingsManager;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    public String contractCode;
    /**
     * Position the margin dialog and click actions work on. It is replaced by DrvPositionEvent
     * types 0, 1 and 4, and may be null, for example when a type 4 order's key is not in
     * positionMap.
     */
    public DrvPositionBean position;
    public String enableValue;
    /**
     * Order chosen through a type 4 DrvPositionEvent. Its getPosKey() is used to look up the
     * matching held position.
     */
    public DrvOrderBean selectedOrder;
    public String contractName;
    public String emptyValue;
    /**
     * Holds the raw available balance from the last account update, not a formatted string, so
     * other code can compute with it.
     */
    public double marginRate;
    public String ordersLabelF;
    public String priceLabel;
    public String amountLabel;
    /**
     * Latest K-line frame from the sticky stream, either a "FULL" snapshot or an update for the
     * shown market and period. klineIndex records which one.
     */
    public KlineData klineData;
    public String totalLabel;
    public String feeLabel;
    public String marginLabel;
    public String leverageLabel;
    /**
     * Position from the last type 0 click event. It is set together with position, but only click
     * events change it.
     */
    private DrvPositionBean clickedPosition;
    /**
     * Market the screen shows. Most stream handlers compare incoming instrument ids with its
     * getMarketId() and write mark, index, limit, settle and last prices back into it.
     */
    public MarketBean currentMarket;
    /**
     * Last UserEvent whose standard flag matched eventFlag. Observers learn of it when
     * isUpObservable flips.
     */
    public UserEvent actionHandler;
    public MarketBean selectedMarket;
    public String titleLabel;
    public String buyLabel;
    public String sellButtonLabel;
    public String lastUnit;
    private TipDialog loadingDialog;
    /**
     * Each Disposable below keeps the subscription made in registerRxBus. It is also handed to
     * RxSubscriptions, so the subscription can be removed as a group.
     */
    private Disposable loadDisposable;
    private Disposable depthDisposable;
    private Disposable closeDisposable;
    private Disposable assetDisposable;
    public String sellLabel;
    private Disposable positionDisposable;
    private Disposable leverageDisposable;
    private Disposable accountDisposable;
    public String closeLabel;
    public String openLabel;
    private Disposable marginDisposable;
    public String confirmLabel;
    /**
     * Margin dialog. Account updates refresh its balance and P&L texts only while it is showing
     * and its position's clear currency matches the update.
     */
    public DrvMarginDialog orderPopup;
    public String cancelLabel;
    private Disposable markPriceDisposable;
    private Disposable fundingDisposable;
    private Disposable balanceDisposable;
    public String limitLabel;
    private Disposable limitDisposable;
    public String marketLabel;
    public String planLabel;
    public ObservableBoolean loadingFlag;
    public BindingCommand backCommand;
    public ObservableField<String> settlePriceText;
    public List<MarketBean> marketList;
    public List<MarketBean> simulationInverseMarkets;
    public List<MarketBean> inverseMarkets;
    public ObservableBoolean refreshFlag2;
    public ObservableField<String> buyMaxPriceText;
    public ObservableField<String> rightField;
    public ObservableField<String> lastPriceText;
    /**
     * Upper price limit from the price-limit channel, formatted with pricePrecision before the
     * display formatting for buyMaxPriceText.
     */
    public String buyMaxPrice;
    /**
     * Lower price limit, formatted the same way as buyMaxPrice and shown through rightField.
     */
    public String emptyHint;
    public ObservableField<String> markPriceField;
    /**
     * Mark price text with display formatting removed again by NumberFormatUtils.toPlain, so code
     * that needs a plain number can read it.
     */
    public String amountText;
    public ObservableField<String> indexPriceText;
    public ObservableField<String> customerDialogCancel;
    public ObservableField<String> fundingTimeText;
    public ObservableBoolean showFunding;
    public ObservableField<Boolean> buySelected;
    public ObservableField<Boolean> sellSelected;
    public ObservableInt orderType;
    public long lastRefreshTime;
    private boolean initialized;
    public ObservableBoolean showDepth;
    public ObservableBoolean showKline;
    public ObservableBoolean showOrders;
    public BindingCommand switchCommand;
    public ObservableBoolean isCross;
    public ObservableBoolean isDeliveryObservable;
    public BindingCommand transferCommand;
    /**
     * When false, currency codes ending in "2" are shown without that suffix, and position
     * filtering uses the simulation instrument list.
     */
    public ObservableBoolean currencyIsPlus;
    public ObservableField<String> priceField;
    public ObservableField<String> amountField;
    public ObservableField<String> totalField;
    public ObservableField<String> balanceText3;
    /**
     * Last traded price exactly as received from the ticker, before any formatting.
     */
    public String lastPriceRaw;
    public ObservableBoolean hasPosition;
    public ObservableBoolean isUpObservable;
    public ObservableBoolean currencyLabels;
    public int pricePrecision;
    public int amountPrecision;
    public int leverageDigits;
    public ObservableField<String> availableText;
    public ObservableField<String> balanceText4;
    public ObservableField<String> buyTotalField;
    public ObservableField<String> marginText;
    public ObservableField<String> amountField3;
    public ObservableField<String> estimateText;
    /**
     * Close-out amount of the short position on the shown market, or "0" if there is none. It is
     * rebuilt on every position update.
     */
    public String amountHint;
    /**
     * Close-out amount of the long position (direction "2") on the shown market, or "0". It is
     * rebuilt with amountHint.
     */
    public String buyPriceText;
    public String maxOpenAmount;
    public ObservableField<String> buyAmountField;
    public ObservableField<String> maxAmountText;
    public ObservableField<String> buyFeeField;
    public ObservableBoolean priceFocused;
    public String currencyUnit;
    public boolean isBuy;
    public ObservableBoolean closeAllPopup;
    public boolean isFirstLoad;
    public boolean showAll;
    public ObservableField<Double> sliderProgress;
    public int selectedTab;
    public ObservableBoolean showPositions;
    public BindingCommand closeAllCommand;
    public ObservableBoolean tabSwitchFlag;
    public ObservableField<String> rateText;
    public ObservableBoolean positionChanged;
    public ObservableBoolean isDeliveryFlag;
    /**
     * Display list of open positions. It holds the same bean objects as positionMap, so a refresh
     * through the map is visible in the list without re-adding.
     */
    public List<DrvPositionBean> positionList;
    /**
     * Open positions keyed by instrument id plus a side digit. It is used to find an existing bean
     * when an update arrives and to check whether the selected position still exists.
     */
    public ArrayMap<String, DrvPositionBean> positionMap;
    /**
     * 0 after a full K-line snapshot, 1 after an incremental frame for the current market.
     */
    public int klineIndex;
    /**
     * Posted from the stream thread with postValue. If several frames arrive before the main
     * thread runs, observers may see only the last value.
     */
    public MutableLiveData<String> klineTrigger;
    public BindingCommand settingCommand;
    /**
     * Time of the last processed position update, in milliseconds since the epoch.
     */
    public long lastRefreshTime2;
    public ObservableField<String> nineteenthTextValue;
    public ObservableField<String> twentiethTextValue;
    public ObservableField<String> twentyFirstTextValue;
    public ObservableField<String> twentySecondTextValue;
    public ObservableField<String> twentyThirdTextValue;
    public ObservableField<String> twentyFourthTextValue;
    public ObservableBoolean eighthFlag;
    public ObservableField<String> twentyFifthTextValue;
    public ObservableBoolean crossMode;
    public ObservableField<String> crossLeverage;
    public ObservableField<String> leverageText;
    public ObservableField<String> fallbackDigitsText;
    public ObservableField<String> accountBalanceText;
    public ObservableField<String> accountGlText;
    public ObservableBoolean favorited;
    public ObservableBoolean fortySixthFlag;
    /**
     * Mode flag this model serves. Account, position, click and user events carry their own flag
     * and are ignored when it differs.
     */
    public ObservableBoolean eventFlag;
    /**
     * Flipped, not set, whenever the selected position disappears from positionMap, so a binding
     * is notified on each disappearance.
     */
    public ObservableBoolean fiftiethFlag;

    @Override
    public void registerRxBus() {
        // Calls the base registration first, so its subscriptions exist alongside the ones added
        // here.
        super.registerRxBus();
        RxSubscriptions.add(this.loadDisposable = RxBus.getDefault().toObservable(LoginStatusEvent.class).subscribe(new Consumer<LoginStatusEvent>() {

            @Override
            public void accept(LoginStatusEvent loginStatusEvent) {
                MarketBean marketBean;
                // The assignment inside the condition only captures currentMarket for the null
                // check. A failed login or a screen without a market does nothing.
                if (loginStatusEvent.isSuccess() && (marketBean = DrvTransactionViewModel.this.currentMarket) != null) {
                    // The market channel is subscribed only when the stored login flag is also
                    // set. The instrument detail below is fetched in either case.
                    if (SpUtils.getDefault().getBoolean("sp_login")) {
                        SettingsManager.getInstance().subscribeMarket(DrvTransactionViewModel.this.currentMarket.getMarketId());
                    }
                    DrvTransactionViewModel.this.fetchInstrumentDetail();
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable th) {
            }
        }));
        RxSubscriptions.add(this.markPriceDisposable = RxBus.getDefault().toObservable(HyDepthBean.class).subscribe(new Consumer<HyDepthBean>() {

            @Override
            public void accept(HyDepthBean hyDepthBean) {
                try {
                    // Depth pushes are applied only for the screen's own market, matching
                    // instrument id and the depth channel's event name. Other instruments' depth
                    // shares this stream and is skipped here.
                    if (DrvTransactionViewModel.this.currentMarket.isSelf() && DrvTransactionViewModel.this.currentMarket.getMarketId().equals(hyDepthBean.getInstrument_id()) && hyDepthBean.getEvent().equals(SettingsManager.getInstance().depthChannel.getEvent())) {
                        DrvTransactionViewModel.this.updateDepth(hyDepthBean);
                    }
                } catch (Exception e) {
                    // Any failure, including a null currentMarket, is logged and that one depth
                    // push is dropped. The subscription stays alive.
                    KLog.d("test", e);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable th) {
                KLog.d("test", th);
            }
        }));
        RxSubscriptions.add(this.assetDisposable = RxBus.getDefault().toObservable(HyPendingOrdersBean.class).subscribe(new Consumer<HyPendingOrdersBean>() {

            @Override
            public void accept(HyPendingOrdersBean hyAssetsBean) {
                try {
                    // One bean type carries several channels. The event name decides which field
                    // is read, and only the screen's own instrument is handled.
                    if (DrvTransactionViewModel.this.currentMarket.isSelf() && DrvTransactionViewModel.this.currentMarket.getMarketId().equals(hyAssetsBean.getInstrument_id())) {
                        if (hyAssetsBean.getEvent().equals(SettingsManager.getInstance().fundingRateChannel.getEvent())) {
                            // Delivery contracts have no funding rate, so the funding text is left
                            // as it is for them.
                            if (!DrvTransactionViewModel.this.isDeliveryFlag.get()) {
                                // The rate is turned into a percentage before formatting. For
                                // example, a next funding rate of 0.0001 becomes 0.01, is
                                // formatted to 5 decimal places, and gets a "%" suffix.
                                DrvTransactionViewModel.this.customerDialogCancel.set(AppUtils.formatDecimal(AppUtils.parseDouble(hyAssetsBean.getNext_funding_rate()) * 100.0d, 5) + "%");
                            }
                        } else if (hyAssetsBean.getEvent().equals(SettingsManager.getInstance().priceLimitChannel.getEvent())) {
                            // Limits are stored on the market first so later order checks can read
                            // them. The formatted copies are then made for display.
                            DrvTransactionViewModel.this.currentMarket.setUpperLimitPrice(hyAssetsBean.getHighest());
                            DrvTransactionViewModel.this.currentMarket.setLowerLimitPrice(hyAssetsBean.getLowest());
                            DrvTransactionViewModel drvTransactionViewModel = DrvTransactionViewModel.this;
                            drvTransactionViewModel.buyMaxPrice = AppUtils.formatPriceValue(hyAssetsBean.getHighest(), drvTransactionViewModel.currencyUnit, DrvTransactionViewModel.this.pricePrecision);
                            DrvTransactionViewModel drvTransactionViewModel2 = DrvTransactionViewModel.this;
                            drvTransactionViewModel2.emptyHint = AppUtils.formatPriceValue(hyAssetsBean.getLowest(), drvTransactionViewModel2.currencyUnit, DrvTransactionViewModel.this.pricePrecision);
                            // Display text is derived from the freshly stored buyMaxPrice and
                            // emptyHint, so both always describe the same push.
                            DrvTransactionViewModel.this.buyMaxPriceText.set(NumberFormatUtils.formatNumber(DrvTransactionViewModel.this.buyMaxPrice));
                            DrvTransactionViewModel.this.rightField.set(NumberFormatUtils.formatNumber(DrvTransactionViewModel.this.emptyHint));
                        } else if (hyAssetsBean.getEvent().equals(SettingsManager.getInstance().markPriceChannel.getEvent())) {
                            DrvTransactionViewModel.this.currentMarket.setMarkPrice(hyAssetsBean.getMark_price());
                            DrvTransactionViewModel.this.markPriceField.set(NumberFormatUtils.formatPrice(hyAssetsBean.getMark_price(), DrvTransactionViewModel.this.currencyUnit, DrvTransactionViewModel.this.pricePrecision));
                            DrvTransactionViewModel drvTransactionViewModel3 = DrvTransactionViewModel.this;
                            // Reads back the text just set above, so amountText is the plain form
                            // of the same formatted mark price.
                            drvTransactionViewModel3.amountText = NumberFormatUtils.toPlain(drvTransactionViewModel3.markPriceField.get());
                        } else if (hyAssetsBean.getEvent().equals(SettingsManager.getInstance().indexPriceChannel.getEvent())) {
                            DrvTransactionViewModel.this.currentMarket.setIndexPrice(hyAssetsBean.getIndex_price());
                            DrvTransactionViewModel.this.indexPriceText.set(AppUtils.formatPriceValue(hyAssetsBean.getIndex_price(), DrvTransactionViewModel.this.currencyUnit, DrvTransactionViewModel.this.pricePrecision));
                        } else if (hyAssetsBean.getEvent().equals(SettingsManager.getInstance().settlePriceChannel.getEvent())) {
                            DrvTransactionViewModel.this.currentMarket.setSettlementPrice(hyAssetsBean.getEstimated_settle_price());
                            DrvTransactionViewModel.this.settlePriceText.set(NumberFormatUtils.formatPrice(hyAssetsBean.getEstimated_settle_price(), DrvTransactionViewModel.this.currencyUnit, DrvTransactionViewModel.this.pricePrecision));
                        }
                    }
                } catch (Exception e) {
                    KLog.d("test", e);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable th) {
                KLog.d("test", th);
            }
        }));
        RxSubscriptions.add(this.positionDisposable = RxBus.getDefault().toObservable(HyTickerBean.class).subscribe(new Consumer<HyTickerBean>() {

            @Override
            public void accept(HyTickerBean hyTickerBean) {
                try {
                    // Ticker pushes for other instruments are ignored. The rate is stored on the
                    // market before rateText is built from it.
                    if (DrvTransactionViewModel.this.currentMarket.isSelf() && DrvTransactionViewModel.this.currentMarket.getMarketId().equals(hyTickerBean.getInstrument_id())) {
                        DrvTransactionViewModel.this.currentMarket.setRangRate(hyTickerBean.getRate());
                        DrvTransactionViewModel.this.rateText.set(DrvTransactionViewModel.this.currentMarket.getRateString());
                        DrvTransactionViewModel.this.currentMarket.setLastPrice(hyTickerBean.getLast());
                        // Valuation uses the cached USDT conversion rate. If that parses to 0, for
                        // example when no rate is cached, the default rate is used instead.
                        double b0 = AppUtils.parseDouble(com.callalio.app.app.AppConfig.currencyRates.get("USDT"));
                        if (b0 == 0.0d) {
                            b0 = AppUtils.getDefaultUsdtRate();
                        }
                        // Flags the change as positive only for a rate strictly above 0. A rate of
                        // exactly 0 counts as not up.
                        DrvTransactionViewModel.this.currencyLabels.set(AppUtils.parseDouble(hyTickerBean.getRate()) > 0.0d);
                        // Concatenating with "" turns the product into a string. For example, a
                        // last price of 100 and a rate of 7 store "700.0".
                        DrvTransactionViewModel.this.currentMarket.setValuationPrice(AppUtils.parseDouble(hyTickerBean.getLast()) * b0 + "");
                        DrvTransactionViewModel.this.balanceText3.set(NumberFormatUtils.formatPrice(hyTickerBean.getLast(), DrvTransactionViewModel.this.currencyUnit, DrvTransactionViewModel.this.pricePrecision));
                        DrvTransactionViewModel.this.lastPriceRaw = hyTickerBean.getLast();
                    }
                } catch (Exception e) {
                    KLog.d("test", e);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable th) {
                KLog.d("test", th);
            }
        }));
        RxSubscriptions.add(this.accountDisposable = RxBus.getDefault().toObservable(HyAccountUpdateData.class).subscribe(new Consumer<HyAccountUpdateData>() {

            @Override
            public void accept(HyAccountUpdateData hyAccountUpdateData) {
                try {
                    // Applied only while logged in and only for updates whose standard flag
                    // matches this model's mode.
                    if (SpUtils.getDefault().getBoolean("sp_login") && hyAccountUpdateData.standardFlag == DrvTransactionViewModel.this.eventFlag.get()) {
                        // The account is looked up by the market's clear currency. When no account
                        // is cached for that currency, the whole update is skipped.
                        HyAccountUpdateData.DataBean dataBean = com.callalio.app.app.AppConfig.drvAccounts.get(DrvTransactionViewModel.this.currentMarket.getClearCurrency());
                        if (dataBean != null) {
                            double balance = DrvTransactionViewModel.this.calcAvailableBalance(dataBean, false);
                            // The same balance is shown twice, rounded down to different digit
                            // counts, so the shown amount never exceeds the real one. For example,
                            // 12.3456 with 2 digits shows "12.34".
                            DrvTransactionViewModel.this.buyAmountField.set(NumberFormatUtils.formatDouble(balance, DrvTransactionViewModel.this.leverageDigits, RoundingMode.DOWN));
                            DrvTransactionViewModel.this.maxAmountText.set(NumberFormatUtils.formatDouble(balance, DrvTransactionViewModel.this.amountPrecision, RoundingMode.DOWN));
                            DrvTransactionViewModel.this.marginRate = balance;
                            // The dialog figures are refreshed only while the margin dialog is
                            // open for a position settled in the updated currency.
                            if (DrvTransactionViewModel.this.orderPopup != null && DrvTransactionViewModel.this.orderPopup.isShowing() && DrvTransactionViewModel.this.position != null && DrvTransactionViewModel.this.position.getClearCurrency().equals(dataBean.getCurrency())) {
                                String clearCurrency = DrvTransactionViewModel.this.position.getClearCurrency();
                                if (!DrvTransactionViewModel.this.currencyIsPlus.get()) {
                                    if (clearCurrency.equals("USDT2")) {
                                        clearCurrency = "USDT";
                                    }
                                    if (clearCurrency.equals("BTC2")) {
                                        clearCurrency = "BTC";
                                    }
                                    clearCurrency.equals("ETH2");
                                }
                                // M is true for inverse contracts. Both dialog figures then use
                                // pricePrecision instead of leverageDigits, with half-up rounding.
                                boolean M = PositionUtils.isInverseContract(DrvTransactionViewModel.this.currentMarket.getMarketId(), DrvTransactionViewModel.this.currentMarket.getIsInverse());
                                DrvTransactionViewModel.this.accountBalanceText.set(NumberFormatUtils.formatDouble(balance, M ? DrvTransactionViewModel.this.pricePrecision : DrvTransactionViewModel.this.leverageDigits, RoundingMode.HALF_UP));
                                // Accumulated gain or loss comes from the position, not the
                                // account, and passes through convertAmount before formatting.
                                DrvTransactionViewModel.this.accountGlText.set(NumberFormatUtils.formatDouble(DrvTransactionViewModel.this.convertAmount(AppUtils.parseDouble(DrvTransactionViewModel.this.position.getAccountgl())), M ? DrvTransactionViewModel.this.pricePrecision : DrvTransactionViewModel.this.leverageDigits, RoundingMode.HALF_UP));
                            }
                            String currency = dataBean.getCurrency();
                            // The replacements are chained, so each test sees the result of the
                            // one before. For example, "BTC2" becomes "BTC", and at most one
                            // replacement applies.
                            if (!DrvTransactionViewModel.this.currencyIsPlus.get()) {
                                String str = currency.equals("USDT2") ? "USDT" : currency;
                                String str2 = str.equals("BTC2") ? "BTC" : str;
                                currency = str2.equals("ETH2") ? "ETH" : str2;
                            }
                            DrvTransactionViewModel.this.nineteenthTextValue.set(currency);
                            // The currency's display name arrives through a callback.
                            // twentiethTextValue is set only when the callback runs, as "/ " plus
                            // the name.
                            AppUtils.getLanguageText("CurrencyName_" + currency, new AppUtils.TextCallback() {

                                @Override
                                public void onResult(String str) {
                                    DrvTransactionViewModel.this.twentiethTextValue.set("/ " + str);
                                }
                            });
                            DrvTransactionViewModel.this.twentyFirstTextValue.set(NumberFormatUtils.formatAmount(dataBean.getEquity(), DrvTransactionViewModel.this.amountPrecision));
                            DrvTransactionViewModel.this.twentySecondTextValue.set(AppUtils.formatValuation(dataBean.getEquity(), currency, "", DrvTransactionViewModel.this.amountPrecision, true));
                            // Frozen funds are the sum of frozen margin, frozen transfer and
                            // frozen money, formatted with amountPrecision.
                            DrvTransactionViewModel.this.twentyThirdTextValue.set(NumberFormatUtils.formatAmount(AppUtils.sum(dataBean.getFrozen_margin(), dataBean.getFrozen_transfer(), dataBean.getFrozen_money()), DrvTransactionViewModel.this.amountPrecision));
                            DrvTransactionViewModel.this.twentyFourthTextValue.set(NumberFormatUtils.formatAmount(dataBean.getUnrealized_pnl(), DrvTransactionViewModel.this.amountPrecision));
                            // Drives the loss styling. It is true only when unrealized P&L is
                            // below zero.
                            DrvTransactionViewModel.this.eighthFlag.set(AppUtils.parseDouble(dataBean.getUnrealized_pnl()) < 0.0d);
                            // With zero margin the ratio is shown as "0%" rather than formatting
                            // margin_ratio.
                            if (AppUtils.parseDouble(dataBean.getMargin()) == 0.0d) {
                                DrvTransactionViewModel.this.twentyFifthTextValue.set("0%");
                            } else {
                                DrvTransactionViewModel.this.twentyFifthTextValue.set(NumberFormatUtils.formatPercent(dataBean.getMargin_ratio()));
                            }
                            // Leverage text is refreshed after the balance fields, so it is built
                            // from the updated account state.
                            DrvTransactionViewModel.this.refreshLeverageText();
                        }
                    }
                } catch (Exception e) {
                    KLog.d("test", e);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable th) {
                KLog.d("test", th);
            }
        }));
        RxSubscriptions.add(this.marginDisposable = RxBus.getDefault().toObservable(HyPosUpdateData.class).subscribe(new Consumer<HyPosUpdateData>() {

            @Override
            public void accept(HyPosUpdateData hyPosUpdateData) {
                try {
                    // Positions are tracked only while logged in, in the mode where eventFlag is
                    // true, and when the shown market is the screen's own.
                    if (SpUtils.getDefault().getBoolean("sp_login") && DrvTransactionViewModel.this.eventFlag.get() && DrvTransactionViewModel.this.currentMarket.isSelf()) {
                        String instrument_id = hyPosUpdateData.getInstrument_id();
                        // Picks the instrument whitelist. Simulation ids are used when
                        // currencyIsPlus is false; otherwise the "sp_video" preference chooses
                        // between the video ids and the regular ids.
                        ArrayList<String> instrumentIds = !DrvTransactionViewModel.this.currencyIsPlus.get() ? AppUtils.getSimulationInstrumentIds() : SpUtils.getDefault().getBooleanOr("sp_video", false) ? AppUtils.getVideoInstrumentIds() : AppUtils.getInstrumentIds();
                        // A full snapshot replaces everything, so both collections are emptied
                        // together before the holdings are merged. Otherwise the holdings are
                        // applied as changes.
                        if (hyPosUpdateData.isFull_date()) {
                            DrvTransactionViewModel.this.positionMap.clear();
                            DrvTransactionViewModel.this.positionList.clear();
                        }
                        Iterator<HyPosUpdateData.HoldingBean> it = hyPosUpdateData.getHolding().iterator();
                        while (it.hasNext()) {
                            HyPosUpdateData.HoldingBean next = it.next();
                            String instrument_id2 = next.getInstrument_id();
                            boolean equals = next.getSide().equals("long");
                            // Long holdings get sellButtonLabel and short ones lastUnit as their
                            // direction name before being wrapped.
                            next.setDirectionName(equals ? DrvTransactionViewModel.this.sellButtonLabel : DrvTransactionViewModel.this.lastUnit);
                            // positions are keyed by instrument id plus "2" for long and "3" for short
                            String str = instrument_id2 + (equals ? "2" : "3");
                            // An existing bean found under this key is refreshed in place or
                            // removed. A missing key may create a new bean.
                            DrvPositionBean drvPositionBean = DrvTransactionViewModel.this.positionMap.get(str);
                            if (drvPositionBean == null) {
                                // New positions are added only for whitelisted instruments with a
                                // non-zero size. A zero-size holding with no existing entry is
                                // ignored.
                                if (instrumentIds.contains(next.getInstrument_id()) && AppUtils.parseDouble(next.getPosition()) != 0.0d) {
                                    DrvPositionBean drvPositionBean2 = new DrvPositionBean(next, com.callalio.app.app.AppConfig.drvInstruments.get(instrument_id2));
                                    // Asset decimals are set only when an instrument config exists
                                    // for the id. Otherwise the bean keeps whatever its
                                    // constructor set.
                                    if (com.callalio.app.app.AppConfig.drvInstrumentConfigs.containsKey(instrument_id2)) {
                                        drvPositionBean2.setAssetDecimals(com.callalio.app.app.AppConfig.drvInstrumentConfigs.get(instrument_id2).getAsset_precision());
                                    }
                                    DrvTransactionViewModel.this.positionMap.put(str, drvPositionBean2);
                                    DrvTransactionViewModel.this.positionList.add(drvPositionBean2);
                                }
                            } else if (AppUtils.parseDouble(next.getPosition()) == 0.0d) {
                                DrvTransactionViewModel.this.positionList.remove(drvPositionBean);
                                DrvTransactionViewModel.this.positionMap.remove(str);
                            } else {
                                // Refreshes the bean in place with the latest instrument data.
                                // positionList shares the object, so it needs no change.
                                drvPositionBean.refresh(next, com.callalio.app.app.AppConfig.drvInstruments.get(drvPositionBean.getInstrumentId()));
                            }
                        }
                        // Notifies observers when the selected position is no longer held, for
                        // example after it was fully closed.
                        if (!(DrvTransactionViewModel.this.position == null || DrvTransactionViewModel.this.positionMap.containsKey(DrvTransactionViewModel.this.position.getKey()))) {
                            DrvTransactionViewModel.this.fiftiethFlag.set(!DrvTransactionViewModel.this.fiftiethFlag.get());
                        }
                        DrvTransactionViewModel.this.lastRefreshTime2 = System.currentTimeMillis();
                        // Both amounts reset to "0" first, so a side with no position on the shown
                        // market shows zero. If several positions match one side, the last one in
                        // the list wins.
                        DrvTransactionViewModel.this.buyPriceText = "0";
                        DrvTransactionViewModel.this.amountHint = "0";
                        Iterator<DrvPositionBean> it2 = DrvTransactionViewModel.this.positionList.iterator();
                        while (it2.hasNext()) {
                            DrvPositionBean next2 = it2.next();
                            if (next2.getInstrumentId().equals(DrvTransactionViewModel.this.currentMarket.getMarketId())) {
                                if (next2.getPosiDirection().equals("2")) {
                                    DrvTransactionViewModel.this.buyPriceText = next2.getEveningUp();
                                } else {
                                    DrvTransactionViewModel.this.amountHint = next2.getEveningUp();
                                }
                            }
                        }
                        // The derived amounts, leverage text and published positions are updated
                        // only after the collections and close-out amounts are final.
                        DrvTransactionViewModel.this.updatePositionAmounts();
                        DrvTransactionViewModel.this.refreshLeverageText();
                        DrvTransactionViewModel.this.publishPositions();
                    }
                } catch (Exception e) {
                    // Unlike the other handlers, this one logs under the model's tag.
                    KLog.d(DrvTransactionViewModel.this.tag, e);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable th) {
                KLog.d("test", th);
            }
        }));
        // Sticky stream, so a TokenData posted before this subscription is also delivered. Login
        // state is re-read from preferences on each token event.
        RxSubscriptions.add(this.leverageDisposable = RxBus.getDefault().toObservableSticky(TokenData.class).subscribe(new Consumer<TokenData>() {

            @Override
            public void accept(TokenData tokenData) {
                DrvTransactionViewModel.this.hasPosition.set(SpUtils.getDefault().getBoolean("sp_login"));
                if (DrvTransactionViewModel.this.hasPosition.get()) {
                    // While logged in, all data is refreshed and the order amounts recomputed.
                    DrvTransactionViewModel.this.refreshAll(true);
                    DrvTransactionViewModel.this.updateOrderAmounts();
                } else if (DrvTransactionViewModel.this.eventFlag.get()) {
                    // Logged out in the eventFlag mode: the user channel is unsubscribed and every
                    // account figure falls back to the "——" placeholder or the "20X" leverage
                    // text.
                    SettingsManager.getInstance().unsubscribeUser();
                    DrvTransactionViewModel.this.buyAmountField.set("——");
                    DrvTransactionViewModel.this.maxAmountText.set("——");
                    DrvTransactionViewModel.this.crossLeverage.set("20X");
                    DrvTransactionViewModel.this.leverageText.set("20X");
                    DrvTransactionViewModel.this.fallbackDigitsText.set("20X");
                    DrvTransactionViewModel.this.checkCountMode();
                    DrvTransactionViewModel.this.crossMode.set(false);
                    DrvTransactionViewModel.this.fortySixthFlag.set(false);
                    DrvTransactionViewModel.this.buyFeeField.set("");
                    DrvTransactionViewModel.this.availableText.set("——");
                    DrvTransactionViewModel.this.balanceText4.set("——");
                    DrvTransactionViewModel.this.buyTotalField.set("——");
                    DrvTransactionViewModel.this.marginText.set("——");
                    DrvTransactionViewModel.this.amountField3.set("——");
                    DrvTransactionViewModel.this.estimateText.set("——");
                    DrvTransactionViewModel.this.simulationInverseMarkets.clear();
                    // The flag is flipped so a binding is notified even when the value would
                    // otherwise stay the same.
                    ObservableBoolean observableBoolean = DrvTransactionViewModel.this.refreshFlag2;
                    boolean z = false;
                    if (!DrvTransactionViewModel.this.refreshFlag2.get()) {
                        z = true;
                    }
                    observableBoolean.set(z);
                    // Clears the shared user cache in AppConfig, so other screens reading it also
                    // lose the logged-out user's data.
                    com.callalio.app.app.AppConfig.drvUserCache.clear();
                    ObservableBoolean observableBoolean2 = DrvTransactionViewModel.this.isUpObservable;
                    boolean z2 = DrvTransactionViewModel.this.isUpObservable.get() ? false : true;
                    observableBoolean2.set(z2);
                } else {
                    // Logged out in the other mode: only a logout tab event is posted. The early
                    // return skips resetIfNotLoggedIn.
                    RxBus.getDefault().post(new OptionTabEvent(OptionTabEvent.LOGOUT));
                    return;
                }
                // Reached from both the logged-in branch and the eventFlag logout branch.
                DrvTransactionViewModel.this.resetIfNotLoggedIn();
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable th) {
            }
        }));
        // The only subscription moved to the main thread. onPositionUpdated therefore runs on the
        // UI thread, while the other handlers run on whatever thread posts the event.
        RxSubscriptions.add(this.closeDisposable = RxBus.getDefault().toObservable(CloseEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CloseEvent>() {

            @Override
            public void accept(CloseEvent closeEvent) {
                DrvTransactionViewModel.this.onPositionUpdated(closeEvent);
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable th) {
            }
        }));
        RxSubscriptions.add(this.depthDisposable = RxBus.getDefault().toObservable(HttpDnsEvent.class).subscribe(new Consumer<HttpDnsEvent>() {

            @Override
            public void accept(HttpDnsEvent dnsEvent) {
                try {
                    KLog.d("HttpDns", "zeroFlag:" + dnsEvent.zeroFlag + " tryFlag:" + DrvTransactionViewModel.this.isDeliveryObservable.get());
                    // DNS switch results are copied straight into the two binding flags. The log
                    // line above reads isDeliveryObservable before it is overwritten.
                    DrvTransactionViewModel.this.isCross.set(dnsEvent.zeroFlag);
                    DrvTransactionViewModel.this.isDeliveryObservable.set(dnsEvent.tryFlag);
                } catch (Exception e) {
                    KLog.d("HttpDns", e);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable th) {
            }
        }));
        RxSubscriptions.add(this.fundingDisposable = RxBus.getDefault().toObservableSticky(DrvPositionEvent.class).subscribe(new Consumer<DrvPositionEvent>() {

            @Override
            public void accept(DrvPositionEvent event) {
                try {
                    // Events marked ignored are dropped before the mode check.
                    if (event.ignored) {
                        return;
                    }
                    if (DrvTransactionViewModel.this.eventFlag.get() == event.standard) {
                        // The type chooses the action: 0 selects a clicked position, 1 and 4 pass
                        // a click id to onViewClick, 2 switches tabs, 3 toggles favourite, and 5
                        // reloads plan orders.
                        if (event.type == 0) {
                            DrvTransactionViewModel.this.clickedPosition = event.position;
                            DrvTransactionViewModel.this.position = event.position;
                            ObservableBoolean observableBoolean = DrvTransactionViewModel.this.positionChanged;
                            boolean z = false;
                            if (!DrvTransactionViewModel.this.positionChanged.get()) {
                                z = true;
                            }
                            // Toggled so each click notifies observers, even when the same
                            // position is clicked twice.
                            observableBoolean.set(z);
                        } else if (event.type == 1) {
                            DrvTransactionViewModel.this.position = event.position;
                            DrvTransactionViewModel.this.isFirstLoad = event.firstLoad;
                            DrvTransactionViewModel.this.showAll = event.showAll;
                            DrvTransactionViewModel.this.onViewClick(event.clickId);
                        } else if (event.type == 4) {
                            DrvTransactionViewModel.this.selectedOrder = event.order;
                            DrvTransactionViewModel drvTransactionViewModel = DrvTransactionViewModel.this;
                            // The order's position key is looked up in positionMap. position
                            // becomes null if that position is no longer held.
                            drvTransactionViewModel.position = drvTransactionViewModel.positionMap.get(DrvTransactionViewModel.this.selectedOrder.getPosKey());
                            DrvTransactionViewModel.this.onViewClick(event.clickId);
                        } else if (event.type == 2) {
                            // Set rather than toggled, so it notifies only when the flag was
                            // false.
                            DrvTransactionViewModel.this.tabSwitchFlag.set(true);
                        } else if (event.type == 3) {
                            ObservableBoolean observableBoolean2 = DrvTransactionViewModel.this.favorited;
                            boolean z2 = true;
                            if (DrvTransactionViewModel.this.favorited.get()) {
                                z2 = false;
                            }
                            observableBoolean2.set(z2);
                        } else if (event.type == 5) {
                            // Plan orders are reloaded before closeAllPopup is flipped to signal
                            // the popup.
                            DrvTransactionViewModel.this.refreshPlanOrders();
                            ObservableBoolean observableBoolean3 = DrvTransactionViewModel.this.closeAllPopup;
                            boolean z3 = false;
                            if (!DrvTransactionViewModel.this.closeAllPopup.get()) {
                                z3 = true;
                            }
                            observableBoolean3.set(z3);
                        }
                    }
                } catch (Exception unused) {
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable th) {
            }
        }));
        RxSubscriptions.add(this.balanceDisposable = RxBus.getDefault().toObservableSticky(KlineData.class).subscribe(new Consumer<KlineData>() {

            @Override
            public void accept(KlineData klineData) {
                try {
                    // A full snapshot is accepted without checking market or period. It resets
                    // klineIndex to 0 and posts a fixed string resource as the trigger.
                    if ("FULL".equals(klineData.type)) {
                        DrvTransactionViewModel.this.klineData = klineData;
                        DrvTransactionViewModel.this.klineIndex = 0;
                        DrvTransactionViewModel.this.klineTrigger.postValue(DrvTransactionViewModel.this.getString("App_1101_Z0"));
                        return;
                    }
                    // Incremental frames are accepted only when the channel id contains the
                    // current short period label and the frame belongs to the shown market.
                    if (klineData.channelId.contains(DrvTransactionViewModel.this.getShortPeriodLabel()) && DrvTransactionViewModel.this.currentMarket.getMarketId().equals(klineData.markId)) {
                        DrvTransactionViewModel.this.klineData = klineData;
                        DrvTransactionViewModel.this.klineIndex = 1;
                        // The channel id is posted so observers can tell which period the frame
                        // belongs to.
                        DrvTransactionViewModel.this.klineTrigger.postValue(klineData.channelId);
                    }
                } catch (Exception e) {
                    KLog.d(DrvTransactionViewModel.this.tag, e);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable th) {
            }
        }));
        RxSubscriptions.add(this.limitDisposable = RxBus.getDefault().toObservableSticky(UserEvent.class).subscribe(new Consumer<UserEvent>() {

            @Override
            public void accept(UserEvent userEvent) {
                try {
                    // Only user events for this model's mode are kept. Flipping isUpObservable
                    // tells bindings that actionHandler changed.
                    if (userEvent.standard == DrvTransactionViewModel.this.eventFlag.get()) {
                        DrvTransactionViewModel.this.actionHandler = userEvent;
                        ObservableBoolean observableBoolean = DrvTransactionViewModel.this.isUpObservable;
                        boolean z = true;
                        if (DrvTransactionViewModel.this.isUpObservable.get()) {
                            z = false;
                        }
                        observableBoolean.set(z);
                    }
                } catch (Exception unused) {
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable th) {
            }
        }));
    }
}
