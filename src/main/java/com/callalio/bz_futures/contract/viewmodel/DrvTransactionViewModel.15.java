package com.callalio.bz_futures.contract.viewmodel;

import android.app.Dialog;
import android.util.ArrayMap;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData;
import com.callalio.bz_futures.contract.data.model.HyDepthBean;
import com.callalio.bz_futures.contract.data.model.HyPendingOrdersBean;
import com.callalio.bz_futures.contract.data.model.HyPosUpdateData;
import com.callalio.bz_futures.contract.data.model.HyTickerBean;
import com.callalio.bz_futures.contract.view.dialog.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import io.reactivex.disposables.Disposable;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import events.DnsStatusEvent;
import appevents.OrderEvent;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    private Disposable loginDisposable;
    private Disposable noticeDisposable;
    public String titleText;
    private Disposable pendingOrdersDisposable;
    private Disposable tickerDisposable;
    private Disposable tokenDisposable;
    private Disposable accountDisposable;
    public ConfirmDialog marginDialog;
    private Disposable positionDisposable;
    private Disposable depthDisposable;
    private Disposable tradeEventDisposable;
    private Disposable klineDisposable;
    public String subtitleText;
    private Disposable orderEventDisposable;
    public String hintText;
    public DrvPositionBean position;
    public String longName;
    public DrvOrderBean currentOrder;
    public String shortName;
    public String directionText;
    public OrderPanel orderPanel;
    public double available;
    public KlineData klineData;
    public String statusText;
    public String tipText;
    public int mode;
    private DrvPositionBean selectedPosition;
    public int tabIndex;
    public MarketBean market;
    public String marketName;
    public OrderEvent orderEvent;
    public String sourceTag;
    public MarketBean lastMarket;
    public ObservableField<String> nameField;
    public ObservableField<String> volumeField;
    public ObservableField<String> rateTextField;
    public ObservableField<String> settlePriceField;
    public List<MarketBean> marketList;
    public ObservableBoolean marketListChanged;
    public ObservableField<String> upperLimitPriceField;
    public ObservableField<String> lowerLimitPriceField;
    public String upperLimitPrice;
    public String lowerLimitPrice;
    public ObservableField<String> markPriceField;
    public String markPrice;
    public ObservableField<String> indexPriceField;
    public ObservableField<String> fundingRateField;
    public ObservableField<String> amountField;
    public String inputPrice;
    public String inputAmount;
    public long updateTime;
    public me.goldze.mvvmhabit.binding.command.BindingCommand clickCommand;
    public ObservableBoolean loading;
    public ObservableBoolean zeroFlag;
    public ObservableBoolean tryFlag;
    public ObservableBoolean demoMode;
    public ObservableBoolean expanded;
    public ObservableField<String> lastPriceField;
    public String lastPrice;
    public ObservableBoolean loggedIn;
    public ObservableBoolean orderEventChanged;
    public ObservableBoolean rising;
    public int priceDecimals;
    public int amountDecimals;
    public int marginDecimals;
    public ObservableField<String> longPositionField;
    public ObservableField<String> shortPositionField;
    public ObservableField<String> longAvailableField;
    public ObservableField<String> shortAvailableField;
    public ObservableField<String> longCostField;
    public ObservableField<String> shortCostField;
    public String shortCloseable;
    public String longCloseable;
    public ObservableField<String> availableField;
    public ObservableField<String> availableAmountField;
    public ObservableField<String> noticeField;
    public ObservableField<String> marginModeField;
    public ObservableBoolean agreed;
    public me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand;
    public ObservableBoolean showDepth;
    public ObservableBoolean showTrades;
    public ObservableBoolean showKline;
    private boolean initialized;
    public boolean firstLoad;
    public String priceStep;
    public ObservableBoolean planOrderChanged;
    public boolean closeFlag;
    public boolean reverseFlag;
    public ObservableBoolean adjustRequested;
    public ObservableField<String> rateField;
    public ObservableBoolean positionSelected;
    public ObservableBoolean fundingRateFixed;
    public List<DrvPositionBean> positions;
    public ArrayMap<String, DrvPositionBean> positionMap;
    public int klineUpdateType;
    public MutableLiveData<String> klineEvent;
    public long positionUpdateTime;
    public ObservableField<String> currencyField;
    public ObservableField<String> currencyNameField;
    public ObservableField<String> equityField;
    public ObservableField<String> equityValueField;
    public ObservableField<String> frozenField;
    public ObservableField<String> unrealizedPnlField;
    public ObservableBoolean pnlNegative;
    public ObservableField<String> marginRatioField;
    public ObservableBoolean showAccount;
    public ObservableField<String> leverageField;
    public ObservableField<String> longLeverageField;
    public ObservableField<String> shortLeverageField;
    public ObservableField<String> dialogAvailableField;
    public ObservableField<String> dialogProfitField;
    public ObservableBoolean closeAllRequested;
    public ObservableBoolean hasOrders;
    public ObservableBoolean standardMode;
    public ObservableBoolean positionClosed;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(loginDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(appevents.LoginEvent.class).subscribe(new io.reactivex.functions.Consumer<appevents.LoginEvent>() {
            @Override
            public void accept(appevents.LoginEvent event) {
                // A login is handled only once a market is set. The user channel is subscribed
                // only when the stored login flag is also true, and trade data is reloaded in both
                // cases.
                if (event.isLogin() && DrvTransactionViewModel.this.market != null) {
                    if (com.callalio.app.persistence.SpHelper.getInstance().getBoolean("sp_login")) {
                        trade.TradeStateManager.getInstance().subscribeUser(DrvTransactionViewModel.this.market.getMarketId());
                    }
                    DrvTransactionViewModel.this.reloadTradeData();
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {}
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(depthDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(HyDepthBean.class).subscribe(new io.reactivex.functions.Consumer<HyDepthBean>() {
            @Override
            public void accept(HyDepthBean bean) {
                try {
                    // Depth is applied only when this market is the selected one, the instrument
                    // matches, and the event is the current depth topic. A null market throws and
                    // the exception is logged.
                    if (DrvTransactionViewModel.this.market.isSelf()
                            && DrvTransactionViewModel.this.market.getMarketId().equals(bean.getInstrument_id())
                            && bean.getEvent().equals(trade.TradeStateManager.getInstance().depthTopic.getName())) {
                        DrvTransactionViewModel.this.updateDepth(bean);
                    }
                } catch (Exception e) {
                    me.goldze.mvvmhabit.utils.KLog.d("test", e);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                me.goldze.mvvmhabit.utils.KLog.d("test", e);
            }
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(pendingOrdersDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(HyPendingOrdersBean.class).subscribe(new io.reactivex.functions.Consumer<HyPendingOrdersBean>() {
            @Override
            public void accept(HyPendingOrdersBean bean) {
                try {
                    // One pending-orders stream carries several topics: funding rate, price limit,
                    // mark, index and settle price. Each topic is recognised by comparing the
                    // event name with the topic names in TradeStateManager.
                    if (DrvTransactionViewModel.this.market.isSelf()
                            && DrvTransactionViewModel.this.market.getMarketId().equals(bean.getInstrument_id())) {
                        if (bean.getEvent().equals(trade.TradeStateManager.getInstance().fundingRateTopic.getName())) {
                            if (!DrvTransactionViewModel.this.fundingRateFixed.get()) {
                                // The funding rate arrives as a fraction and is shown as a
                                // percentage with 5 decimals. For example, 0.0001 becomes 0.01
                                // followed by "%". While fundingRateFixed is set, pushed updates
                                // leave the field alone.
                                DrvTransactionViewModel.this.fundingRateField.set(NumberUtils.format(NumberUtils.toDouble(bean.getNext_funding_rate()) * 100.0,
                                        5) + "%");
                            }
                        } else if (bean.getEvent().equals(trade.TradeStateManager.getInstance().priceLimitTopic.getName())) {
                            DrvTransactionViewModel.this.market.setUpperLimitPrice(bean.getHighest());
                            DrvTransactionViewModel.this.market.setLowerLimitPrice(bean.getLowest());
                            DrvTransactionViewModel model = DrvTransactionViewModel.this;
                            String highest = bean.getHighest();
                            DrvTransactionViewModel model1 = DrvTransactionViewModel.this;
                            // Limit prices are aligned to the market's price step and decimals
                            // before display. The raw values are still stored on the market.
                            model.upperLimitPrice = AppUtils.alignPrice(highest, model1.priceStep, model1.priceDecimals);
                            DrvTransactionViewModel model2 = DrvTransactionViewModel.this;
                            String lowest = bean.getLowest();
                            DrvTransactionViewModel model3 = DrvTransactionViewModel.this;
                            model2.lowerLimitPrice = AppUtils.alignPrice(lowest, model3.priceStep, model3.priceDecimals);
                            DrvTransactionViewModel model4 = DrvTransactionViewModel.this;
                            model4.upperLimitPriceField.set(DecimalUtils.formatDisplay(model4.upperLimitPrice));
                            DrvTransactionViewModel model5 = DrvTransactionViewModel.this;
                            model5.lowerLimitPriceField.set(DecimalUtils.formatDisplay(model5.lowerLimitPrice));
                        } else if (bean.getEvent().equals(trade.TradeStateManager.getInstance().markPriceTopic.getName())) {
                            DrvTransactionViewModel.this.market.setMarkPrice(bean.getMark_price());
                            ObservableField<String> field = DrvTransactionViewModel.this.markPriceField;
                            String mark_price = bean.getMark_price();
                            DrvTransactionViewModel model = DrvTransactionViewModel.this;
                            field.set(DecimalUtils.formatPrice(mark_price, model.priceStep, model.priceDecimals));
                            DrvTransactionViewModel model1 = DrvTransactionViewModel.this;
                            // markPrice is taken back from the formatted field, so it carries the
                            // step and decimal alignment of the display and not the raw pushed
                            // value.
                            model1.markPrice = DecimalUtils.unformat(model1.markPriceField.get());
                        } else if (bean.getEvent().equals(trade.TradeStateManager.getInstance().indexPriceTopic.getName())) {
                            DrvTransactionViewModel.this.market.setIndexPrice(bean.getIndex_price());
                            ObservableField<String> field = DrvTransactionViewModel.this.indexPriceField;
                            String index_price = bean.getIndex_price();
                            DrvTransactionViewModel model = DrvTransactionViewModel.this;
                            field.set(AppUtils.alignPrice(index_price, model.priceStep, model.priceDecimals));
                        } else if (bean.getEvent().equals(trade.TradeStateManager.getInstance().settlePriceTopic.getName())) {
                            DrvTransactionViewModel.this.market.setSettlementPrice(bean.getEstimated_settle_price());
                            ObservableField<String> field = DrvTransactionViewModel.this.settlePriceField;
                            String estimated_settle_price = bean.getEstimated_settle_price();
                            DrvTransactionViewModel model = DrvTransactionViewModel.this;
                            field.set(DecimalUtils.formatPrice(estimated_settle_price, model.priceStep, model.priceDecimals));
                        }
                    }
                } catch (Exception e) {}
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                me.goldze.mvvmhabit.utils.KLog.d("test", e);
            }
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(tickerDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(HyTickerBean.class).subscribe(new io.reactivex.functions.Consumer<HyTickerBean>() {
            @Override
            public void accept(HyTickerBean bean) {
                try {
                    if (DrvTransactionViewModel.this.market.isSelf()
                            && DrvTransactionViewModel.this.market.getMarketId().equals(bean.getInstrument_id())) {
                        DrvTransactionViewModel.this.market.setRangRate(bean.getRate());
                        DrvTransactionViewModel model = DrvTransactionViewModel.this;
                        model.rateField.set(model.market.getRateString());
                        DrvTransactionViewModel.this.market.setLastPrice(bean.getLast());
                        // When the USDT rate is missing or parses to 0, the default USDT rate is
                        // used, so the valuation price is never forced to zero.
                        double usdtRate = NumberUtils.toDouble(com.callalio.app.app.AppConfig.rateMap.get("USDT"));
                        double rate = usdtRate == 0.0 ? NumberUtils.getDefaultUsdtRate() : usdtRate;
                        DrvTransactionViewModel.this.rising.set(NumberUtils.toDouble(bean.getRate()) > 0.0);
                        // Valuation is last price times the USDT rate. For example, a last of 100
                        // with a rate of 7 gives "700.0".
                        DrvTransactionViewModel.this.market.setValuationPrice("" + NumberUtils.toDouble(bean.getLast()) * rate);
                        ObservableField<String> field = DrvTransactionViewModel.this.lastPriceField;
                        String last = bean.getLast();
                        DrvTransactionViewModel model1 = DrvTransactionViewModel.this;
                        field.set(DecimalUtils.formatPrice(last, model1.priceStep, model1.priceDecimals));
                        DrvTransactionViewModel.this.lastPrice = bean.getLast();
                    }
                } catch (Exception e) {}
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                me.goldze.mvvmhabit.utils.KLog.d("test", e);
            }
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(accountDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(HyAccountUpdateData.class).subscribe(new io.reactivex.functions.Consumer<HyAccountUpdateData>() {
            @Override
            public void accept(HyAccountUpdateData data) {
                try {
                    if (!com.callalio.app.persistence.SpHelper.getInstance().getBoolean("sp_login")) {
                        return;
                    }
                    // Account updates are tagged with a standard/non-standard flag. The XOR drops
                    // any update whose flag differs from this screen's current mode, so the two
                    // account books never overwrite each other's fields.
                    if (data.standardFlag ^ DrvTransactionViewModel.this.standardMode.get()) {
                        return;
                    }
                    // Account data is read from the shared account map by the market's clearing
                    // currency, not taken from the event. Nothing is updated while that currency
                    // has no entry.
                    HyAccountUpdateData.DataBean bean = com.callalio.app.app.AppConfig.accountMap.get(DrvTransactionViewModel.this.market.getClearCurrency());
                    if (bean != null) {
                        DrvTransactionViewModel model = DrvTransactionViewModel.this;
                        boolean defaultFlag = false;
                        double availableValue = model.getAvailable(bean, false);
                        DrvTransactionViewModel model1 = DrvTransactionViewModel.this;
                        // Available balance is truncated (DOWN) for the trade panel, so the value
                        // shown never exceeds what is really available. The margin dialog below
                        // rounds HALF_UP instead.
                        model1.availableField.set(DecimalUtils.formatRounded(availableValue, model1.marginDecimals, RoundingMode.DOWN));
                        DrvTransactionViewModel model2 = DrvTransactionViewModel.this;
                        model2.availableAmountField.set(DecimalUtils.formatRounded(availableValue, model2.amountDecimals, RoundingMode.DOWN));
                        DrvTransactionViewModel model3 = DrvTransactionViewModel.this;
                        model3.available = availableValue;
                        Dialog dialog = model3.marginDialog;
                        String btcName = "BTC";
                        String usdtName = "USDT";
                        // The margin dialog is refreshed only while it is showing and only for the
                        // position whose settlement currency matches this account update.
                        if (dialog != null && dialog.isShowing()) {
                            DrvPositionBean currentPosition = DrvTransactionViewModel.this.position;
                            if (currentPosition != null && currentPosition.getClearCurrency().equals(bean.getCurrency())) {
                                String clearCurrency = DrvTransactionViewModel.this.position.getClearCurrency();
                                if (!DrvTransactionViewModel.this.demoMode.get()) {
                                    if (clearCurrency.equals("USDT2")) {
                                        clearCurrency = "USDT";
                                    }
                                    (clearCurrency.equals("BTC2") ? "BTC" : clearCurrency).equals("ETH2");
                                }
                                // Some contracts use price decimals for amounts in the dialog
                                // instead of margin decimals. ContractCalc decides this per market
                                // id and inverse flag.
                                boolean usePrice = contract.calc.ContractCalc.usePriceDecimals(DrvTransactionViewModel.this.market.getMarketId(),
                                        DrvTransactionViewModel.this.market.getIsInverse());
                                DrvTransactionViewModel model4 = DrvTransactionViewModel.this;
                                model4.dialogAvailableField.set(DecimalUtils.formatRounded(availableValue, usePrice ? model4.priceDecimals : model4.marginDecimals, RoundingMode.HALF_UP));
                                DrvTransactionViewModel model5 = DrvTransactionViewModel.this;
                                model5.dialogProfitField.set(DecimalUtils.formatRounded(model5.convertAmount(NumberUtils.toDouble(model5.position.getAccountgl())),
                                        usePrice ? DrvTransactionViewModel.this.priceDecimals : DrvTransactionViewModel.this.marginDecimals,
                                        RoundingMode.HALF_UP));
                            }
                        }
                        // Outside demo mode, the suffixed settlement codes "USDT2", "BTC2" and
                        // "ETH2" are mapped to "USDT", "BTC" and "ETH". Any other code passes
                        // through unchanged. For example, "BTC2" skips the first branch (usdtName
                        // becomes "BTC2"), matches the second (btcName stays "BTC") and ends as
                        // "BTC". In demo mode the raw currency code is shown as is.
                        String currency = bean.getCurrency();
                        if (!DrvTransactionViewModel.this.demoMode.get()) {
                            if (!currency.equals("USDT2")) {
                                usdtName = currency;
                            }
                            if (!usdtName.equals("BTC2")) {
                                btcName = usdtName;
                            }
                            if (btcName.equals("ETH2")) {
                                currency = "ETH";
                            } else {
                                currency = btcName;
                            }
                        }
                        DrvTransactionViewModel.this.currencyField.set(currency);
                        AppUtils.loadString("CurrencyName_" + currency, new resource.ResourceUtils.CurrencyNameCallback() {
                            @Override
                            public void onResult(String name) {
                                DrvTransactionViewModel.this.currencyNameField.set("/ " + name);
                            }
                        });
                        DrvTransactionViewModel.this.equityField.set(DecimalUtils.format(bean.getEquity(), DrvTransactionViewModel.this.amountDecimals));
                        DrvTransactionViewModel.this.equityValueField.set(NumberUtils.toFiatText(bean.getEquity(), currency, "",
                                DrvTransactionViewModel.this.amountDecimals, true));
                        DrvTransactionViewModel.this.frozenField.set(DecimalUtils.format(NumberUtils.add(bean.getFrozen_margin(),
                                bean.getFrozen_transfer(), bean.getFrozen_money()), DrvTransactionViewModel.this.amountDecimals));
                        DrvTransactionViewModel.this.unrealizedPnlField.set(DecimalUtils.format(bean.getUnrealized_pnl(),
                                DrvTransactionViewModel.this.amountDecimals));
                        DrvTransactionViewModel.this.pnlNegative.set(NumberUtils.toDouble(bean.getUnrealized_pnl()) < 0.0 ? true : defaultFlag);
                        // With zero margin the ratio is shown as "0%" without calling the percent
                        // formatter on the server ratio.
                        if (NumberUtils.toDouble(bean.getMargin()) == 0.0) {
                            DrvTransactionViewModel.this.marginRatioField.set("0%");
                        } else {
                            DrvTransactionViewModel.this.marginRatioField.set(DecimalUtils.toPercent(bean.getMargin_ratio()));
                        }
                        // Recomputed after available is stored, because the maximum order amount
                        // depends on it.
                        DrvTransactionViewModel.this.updateMaxAmount();
                    }
                } catch (Exception e) {
                    me.goldze.mvvmhabit.utils.KLog.d("test", e);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                me.goldze.mvvmhabit.utils.KLog.d("test", e);
            }
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(positionDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(HyPosUpdateData.class).subscribe(new io.reactivex.functions.Consumer<HyPosUpdateData>() {
            @Override
            public void accept(HyPosUpdateData data) {
                try {
                    if (!com.callalio.app.persistence.SpHelper.getInstance().getBoolean("sp_login")) {
                        return;
                    }
                    // Position updates are applied only in standard mode. In the other mode this
                    // handler does nothing.
                    if (!DrvTransactionViewModel.this.standardMode.get()) {
                        return;
                    }
                    if (DrvTransactionViewModel.this.market.isSelf()) {
                        data.getInstrument_id();
                        boolean demo = DrvTransactionViewModel.this.demoMode.get();
                        boolean defaultFlag = false;
                        ArrayList<String> instrumentIds = !demo ? AppUtils.getInstrumentIds()
                                : com.callalio.app.persistence.SpHelper.getInstance().readBoolean("sp_video", false) ? AppUtils.getVideoDemoInstrumentIds() : AppUtils.getDemoInstrumentIds();
                        // A full snapshot replaces all held positions, so the map and the list are
                        // emptied together. An incremental update only touches the holdings it
                        // carries. positions and positionMap must always hold the same objects.
                        if (data.isFull_date()) {
                            DrvTransactionViewModel.this.positionMap.clear();
                            DrvTransactionViewModel.this.positions.clear();
                        }
                        Iterator<HyPosUpdateData.HoldingBean> iterator = data.getHolding().iterator();
                        while (true) {
                            boolean hasNext = iterator.hasNext();
                            String suffix = "2";
                            if (!hasNext) {
                                break;
                            }
                            HyPosUpdateData.HoldingBean bean = iterator.next();
                            String instrumentId = bean.getInstrument_id();
                            boolean isLong = bean.getSide().equals("long");
                            bean.setDirectionName(isLong ? DrvTransactionViewModel.this.longName
                                    : DrvTransactionViewModel.this.shortName);
                            // Position map key is the instrument id plus "2" for the long side and
                            // "3" for the short side. For example, instrument "X" long gives "X2"
                            // and short gives "X3". Both sides of one instrument can therefore
                            // coexist in positionMap.
                            StringBuilder builder = new StringBuilder().append(instrumentId);
                            if (!isLong) {
                                suffix = "3";
                            }
                            String key = builder.append(suffix).toString();
                            DrvPositionBean existing = DrvTransactionViewModel.this.positionMap.get(key);
                            if (existing == null) {
                                // New entries are created only for instruments in the active list
                                // (real, demo or video demo) and only when the position is
                                // non-zero. A zero-size holding that was never tracked is ignored.
                                if (instrumentIds.contains(bean.getInstrument_id()) && NumberUtils.toDouble(bean.getPosition()) != 0.0) {
                                    DrvPositionBean created = new DrvPositionBean(bean,
                                            com.callalio.app.app.AppConfig.instrumentMap.get(instrumentId));
                                    if (com.callalio.app.app.AppConfig.precisionMap.containsKey(instrumentId)) {
                                        created.setAssetDecimals(com.callalio.app.app.AppConfig.precisionMap.get(instrumentId)
                                                .getAsset_precision());
                                    }
                                    DrvTransactionViewModel.this.positionMap.put(key, created);
                                    DrvTransactionViewModel.this.positions.add(created);
                                }
                                continue;
                            }
                            // A tracked holding reported with zero size has been closed. It is
                            // removed from both the list and the map so they stay in step.
                            if (NumberUtils.toDouble(bean.getPosition()) == 0.0) {
                                DrvTransactionViewModel.this.positions.remove(existing);
                                DrvTransactionViewModel.this.positionMap.remove(key);
                                continue;
                            }
                            // A non-zero update refreshes the existing bean in place, so views
                            // holding that object see the new values without a list rebuild.
                            existing.refresh(bean, com.callalio.app.app.AppConfig.instrumentMap.get(existing.getInstrumentId()));
                        }
                        DrvTransactionViewModel model = DrvTransactionViewModel.this;
                        DrvPositionBean bean = model.position;
                        // If the position the user had selected is no longer in the map, it was
                        // closed or dropped by a full snapshot. positionClosed is flipped to
                        // notify observers.
                        if (bean != null && !model.positionMap.containsKey(bean.getKey())) {
                            ObservableBoolean closed = DrvTransactionViewModel.this.positionClosed;
                            // The value is inverted rather than set to true, so every event
                            // changes the observable and fires its callback even when it repeats.
                            closed.set(!closed.get() ? true : defaultFlag);
                        }
                        DrvTransactionViewModel.this.positionUpdateTime = System.currentTimeMillis();
                        DrvTransactionViewModel model1 = DrvTransactionViewModel.this;
                        // Closeable amounts reset to "0" before the scan. If the current market
                        // has no position on a side, that side reports "0" instead of a stale
                        // value.
                        model1.longCloseable = "0";
                        model1.shortCloseable = "0";
                        for (DrvPositionBean item : model1.positions) {
                            if (item.getInstrumentId().equals(DrvTransactionViewModel.this.market.getMarketId())) {
                                // Direction "2" is treated as long here. Every other direction for
                                // this market is written to the short side.
                                if (item.getPosiDirection().equals("2")) {
                                    DrvTransactionViewModel.this.longCloseable = item.getEveningUp();
                                    continue;
                                }
                                DrvTransactionViewModel.this.shortCloseable = item.getEveningUp();
                            }
                        }
                        // These refreshes run after the maps and closeable amounts are final,
                        // because they read them.
                        DrvTransactionViewModel.this.updatePositionList();
                        DrvTransactionViewModel.this.updateMaxAmount();
                        DrvTransactionViewModel.this.updatePositionInfo();
                        return;
                    }
                } catch (Exception e) {
                    me.goldze.mvvmhabit.utils.KLog.d(DrvTransactionViewModel.this.tag, e);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                me.goldze.mvvmhabit.utils.KLog.d("test", e);
            }
        }));
        // Sticky subscription, so the last token event is delivered at once and the
        // login-dependent fields are set when the screen opens.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(tokenDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservableSticky(TokenData.class).subscribe(new io.reactivex.functions.Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                DrvTransactionViewModel.this.loggedIn.set(com.callalio.app.persistence.SpHelper.getInstance().getBoolean("sp_login"));
                if (DrvTransactionViewModel.this.loggedIn.get()) {
                    DrvTransactionViewModel.this.loadUserData(true);
                    DrvTransactionViewModel.this.loadPositions();
                } else {
                    // In non-standard mode a logout only broadcasts a LOGOUT refresh and returns
                    // early. onLoginStateChanged below does not run for it.
                    if (!DrvTransactionViewModel.this.standardMode.get()) {
                        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new contractevents.RefreshEvent(contractevents.RefreshEvent.LOGOUT));
                        return;
                    }
                    trade.TradeStateManager.getInstance().unsubscribeUser();
                    // On logout every user-specific field falls back to a dash placeholder and
                    // leverage to "20X". Cached market and order data are cleared, and toggles are
                    // flipped so bound lists redraw.
                    DrvTransactionViewModel.this.availableField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.availableAmountField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.leverageField.set("20X");
                    DrvTransactionViewModel.this.longLeverageField.set("20X");
                    DrvTransactionViewModel.this.shortLeverageField.set("20X");
                    DrvTransactionViewModel.this.clearUserData();
                    DrvTransactionViewModel.this.showAccount.set(false);
                    DrvTransactionViewModel.this.hasOrders.set(false);
                    DrvTransactionViewModel.this.orderPanel.visible().set(false);
                    DrvTransactionViewModel.this.noticeField.set("");
                    DrvTransactionViewModel.this.longPositionField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.shortPositionField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.longAvailableField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.shortAvailableField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.longCostField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.shortCostField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.marketList.clear();
                    ObservableBoolean toggle = DrvTransactionViewModel.this.marketListChanged;
                    toggle.set(!toggle.get());
                    // The user order map is shared app-wide. Clearing it here affects other
                    // screens that read it too.
                    com.callalio.app.app.AppConfig.userOrderMap.clear();
                    ObservableBoolean orderToggle = DrvTransactionViewModel.this.orderEventChanged;
                    orderToggle.set(!orderToggle.get());
                }
                DrvTransactionViewModel.this.onLoginStateChanged();
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {}
        }));
        // UI refresh events are observed on the Android main thread, because handleUiRefresh
        // touches bound fields.
        noticeDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(appevents.UiRefreshEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<appevents.UiRefreshEvent>() {
            @Override
            public void accept(appevents.UiRefreshEvent event) {
                DrvTransactionViewModel.this.handleUiRefresh(event);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {}
        });
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(noticeDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(DnsStatusEvent.class).subscribe(new io.reactivex.functions.Consumer<DnsStatusEvent>() {
            @Override
            public void accept(DnsStatusEvent event) {
                try {
                    me.goldze.mvvmhabit.utils.KLog.d("HttpDns", "zeroFlag:" + event.zeroFlag + " tryFlag:" + DrvTransactionViewModel.this.tryFlag.get());
                    // Both DNS flags are copied from the event. The log line prints the tryFlag
                    // held before this event.
                    DrvTransactionViewModel.this.zeroFlag.set(event.zeroFlag);
                    DrvTransactionViewModel.this.tryFlag.set(event.tryFlag);
                } catch (Exception e) {
                    me.goldze.mvvmhabit.utils.KLog.d("HttpDns", e);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {}
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(tradeEventDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservableSticky(contractevents.TradeEvent.class).subscribe(new io.reactivex.functions.Consumer<contractevents.TradeEvent>() {
            @Override
            public void accept(contractevents.TradeEvent event) {
                try {
                    // A trade event already marked handled is skipped. The subscription is sticky,
                    // so the last event would otherwise be replayed on subscribe.
                    if (event.handled) {
                        return;
                    }
                    if (DrvTransactionViewModel.this.standardMode.get() == event.standardFlag) {
                        int type = event.type;
                        boolean defaultFlag = false;
                        // Event types: 0 selects a position, 1 opens the position dialog with
                        // close and reverse flags, 4 opens it for the position owning an order, 2
                        // requests an adjustment, 3 requests close-all, and 5 reloads plan orders.
                        if (type == 0) {
                            DrvTransactionViewModel.this.selectedPosition = event.position;
                            DrvTransactionViewModel model = DrvTransactionViewModel.this;
                            model.position = event.position;
                            ObservableBoolean toggle = model.positionSelected;
                            toggle.set(!toggle.get() ? true : defaultFlag);
                        } else if (type == 1) {
                            DrvTransactionViewModel model = DrvTransactionViewModel.this;
                            model.position = event.position;
                            model.closeFlag = event.closeFlag;
                            model.reverseFlag = event.reverseFlag;
                            model.showPositionDialog(event.index);
                        } else if (type == 4) {
                            DrvTransactionViewModel model = DrvTransactionViewModel.this;
                            DrvOrderBean bean = model.currentOrder = event.order;
                            // The position is looked up by the order's position key. If that
                            // position is not tracked, the dialog is opened with a null position.
                            model.position = model.positionMap.get(bean.getPosKey());
                            DrvTransactionViewModel.this.showPositionDialog(event.index);
                        } else if (type == 2) {
                            DrvTransactionViewModel.this.adjustRequested.set(true);
                        } else if (type == 3) {
                            ObservableBoolean toggle = DrvTransactionViewModel.this.closeAllRequested;
                            toggle.set(!toggle.get() ? true : defaultFlag);
                        } else if (type == 5) {
                            DrvTransactionViewModel.this.loadPlanOrders();
                            ObservableBoolean toggle = DrvTransactionViewModel.this.planOrderChanged;
                            toggle.set(!toggle.get() ? true : defaultFlag);
                        }
                    }
                } catch (Exception e) {}
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {}
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(klineDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservableSticky(KlineData.class).subscribe(new io.reactivex.functions.Consumer<KlineData>() {
            @Override
            public void accept(KlineData data) {
                try {
                    // A "FULL" k-line payload replaces the chart data (update type 0) whatever the
                    // channel. Incremental data (type 1) is accepted only for the current channel
                    // and market.
                    if ("FULL".equals(data.type)) {
                        DrvTransactionViewModel model = DrvTransactionViewModel.this;
                        model.klineData = data;
                        model.klineUpdateType = 0;
                        model.klineEvent.postValue(model.getString(R.string.App_1101_Z0));
                    } else {
                        String channel = DrvTransactionViewModel.this.getKlineChannel();
                        if (data.channelId.contains(channel)) {
                            if (!DrvTransactionViewModel.this.market.getMarketId().equals(data.markId)) {
                                return;
                            }
                            DrvTransactionViewModel model = DrvTransactionViewModel.this;
                            model.klineData = data;
                            model.klineUpdateType = 1;
                            model.klineEvent.postValue(data.channelId);
                        }
                    }
                } catch (Exception e) {
                    me.goldze.mvvmhabit.utils.KLog.d(DrvTransactionViewModel.this.tag, e);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {}
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(orderEventDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservableSticky(OrderEvent.class).subscribe(new io.reactivex.functions.Consumer<OrderEvent>() {
            @Override
            public void accept(OrderEvent event) {
                try {
                    // Order events for the other account mode are ignored. The rest are stored and
                    // announced by inverting orderEventChanged.
                    if (event.standardFlag ^ DrvTransactionViewModel.this.standardMode.get()) {
                        return;
                    }
                    DrvTransactionViewModel model = DrvTransactionViewModel.this;
                    model.orderEvent = event;
                    ObservableBoolean toggle = model.orderEventChanged;
                    toggle.set(!toggle.get());
                } catch (Exception e) {}
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {}
        }));
    }
}
