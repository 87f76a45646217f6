package app.trade2;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.http.service.LangApi;
import app.http.service.UserApi;
import appevent.DnsFlagEvent;
import event.OrderRequestEvent;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import event.LoginStateEvent;
import event.MarketSelectEvent;
import event.PositionActionEvent;
import event.PositionTabEvent;
import event.RefreshEvent;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import app.network.WebSocketManager;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.webSocket.model.PrivateContent;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.lang.CurrencyInfo;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.TranWarnDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PendingOrdersBean;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.data.model.TradeBean;
import com.callalio.bz_trade.data.model.TransactionData;
import com.callalio.bz_trade.view.dialog.SpotTradeFeaturesPopup;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpotTradeViewModel extends AppBaseViewModel {
    public String defaultTabTitle;
    public String marginText;
    private Disposable disposableMarket;
    private Context context;
    private Disposable disposableDepth;
    private Disposable disposableOrders;
    private Disposable disposableAssets;
    private TranWarnDialog tranWarnDialog;
    private Disposable disposablePositions;
    private SpotTradeFeaturesPopup featuresPopup;
    private Disposable disposableTrades;
    private ShareConfigData shareConfig;
    private Disposable disposableFour;
    private MarketEntity marketInfo;
    private Disposable disposableLogin;
    private Disposable disposableKline;
    private Disposable disposableAlerts;
    private Disposable disposableRefresh;
    public String availText;
    private Disposable disposableQuote;
    public String amountText;
    public String amountTitle;
    public String priceTitle;
    public String baseCurrency;
    private double cachedPrice;
    public String quoteCurrency;
    public String currencyData;
    public String balanceText;
    private CustomerDialog customerDialog;
    private CustomerDialog customerDialog2;
    public String canSellText;
    public String symbol;
    private SubscribContent.MarketBean marketBean;
    public String assetText;
    private MarketEntity currentMarket;
    public ObservableField<MarketEntity> marketData;
    public ObservableBoolean isMargin;
    public ObservableBoolean isEtfMode;
    public List<String> leverageOptions;
    public ObservableField<String> lossLabel;
    public ObservableField<String> pnlRatioLabel;
    public BindingCommand onShareCommand;
    public BindingCommand openLongCommand;
    public BindingCommand secondTabCommand;
    public BindingCommand onSellClick;
    public ObservableBoolean isSpotMode;
    public ObservableBoolean isDialogShown2;
    public ObservableBoolean isEnabled;
    public ObservableField<String> leverageText2;
    public ObservableBoolean isQuantityEditing;
    public ObservableField<String> askText;
    public ArrayList<OrderEntity> sellOrders;
    public ObservableField<String> priceInput;
    public ObservableField<String> amountText3;
    public ObservableField<String> quantityInput;
    public ObservableField<String> bidText;
    public ObservableField<String> lastPriceText2;
    public ObservableField<String> accountText;
    public int pricePrecision;
    public ObservableField<String> baseCoin;
    public ObservableField<String> quoteCoin;
    public ObservableField<String> baseLogo;
    public ObservableField<String> quoteLogo;
    public ObservableField<String> baseMarkObservable;
    public ObservableInt orderTypeIndex2;
    public ObservableField<String> activePriceText;
    public BindingCommand historyCommand;
    public BindingCommand buyCommand;
    public BindingCommand cancelAllCommand;
    public BindingCommand closeAllCommand;
    public ObservableBoolean holdToggle;
    public ObservableBoolean hasUnread;
    public ObservableInt positionIndex;
    public ObservableBoolean isAssetVisible;
    public String positionTag;
    public ObservableField<String> assetValueText;
    public int limitCloseType;
    public int marketCloseType;
    public int marginTabId;
    public volatile PositionsBean.DetailsBean selectedPosition;
    public ObservableInt closeType;
    public ObservableField<String> closeButtonText;
    public ObservableBoolean isShareVisible;
    public ObservableBoolean showPositionTab;
    public ObservableInt positionTabIndex;
    public ObservableInt depthIndexB;
    public ObservableField<String> depthTitleText;
    public ObservableBoolean closeDialogToggle;
    public ObservableField<String> costPriceText;
    public ObservableField<String> depthStopText;
    public ObservableField<String> depthTriggerText;
    public KlineViewModel initializer;

    /**
     * Dismisses the features popup only when it exists and reports itself as showing, so calling
     * this repeatedly or before the popup is built does nothing.
     */
    public void hideSpotPopup() {
        if (featuresPopup != null && featuresPopup.w()) {
            featuresPopup.m();
        }
    }

    /**
     * 刷新杠杆倍数选择器的值
     */
    public void refreshMarginRate() {
        if (!hasMarket()) {
            if (DigitalAmountFormatter.toIntOrZero(SpUtils.getDefault().getString("spot_margin_rate")) > 0) {
                // The stored rate is shown with an "X" suffix, so a stored "5" displays as "5X".
                // AppGlobals.priceScale is not touched in this branch.
                depthTitleText.set(DigitalAmountFormatter.toIntOrZero(SpUtils.getDefault().getString("spot_margin_rate")) + "X");
            } else if (!leverageOptions.isEmpty()) {
                // Falls back to the last option in the list. Its number is also pushed into
                // AppGlobals.priceScale with the "X" stripped, so "10X" gives 10.
                depthTitleText.set(leverageOptions.get(leverageOptions.size() - 1));
                AppGlobals.priceScale = DigitalAmountFormatter.toIntOrZero(depthTitleText.get().replace("X", ""));
            }

        }
    }

    /**
     * Asks for the logos of the current base and quote coins in one request and copies each
     * matching logo URL into the bound fields.
     */
    @SuppressLint("CheckResult")
    public void loadCurrencyLogos() {
        // The server gets both coins as one comma-joined string, for example "BTC,USDT".
        String symbols = this.baseCoin.get() + "," + this.quoteCoin.get();
        // The request is bound to the view lifecycle and switched onto the app schedulers.
        // Failures are swallowed, so the logos simply keep their previous values.
        RetrofitClient.getInstance().createService(LangApi.class).getCurrencyLogos(symbols).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CurrencyInfo>>() {
            @Override
            public void accept(BaseResponse<CurrencyInfo> result) {
                if (result.isSuccess()) {
                    Iterator<CurrencyInfo.Currency> it = result.getData().getList().iterator();
                    while (it.hasNext()) {
                        CurrencyInfo.Currency currency = it.next();
                        // The two checks are independent, not else-if. If base and quote are the
                        // same coin, one entry fills both logos.
                        if (currency.getCurrency().equals(SpotTradeViewModel.this.baseCoin.get())) {
                            SpotTradeViewModel.this.baseLogo.set(currency.getCurrency_logo());
                        }
                        if (currency.getCurrency().equals(SpotTradeViewModel.this.quoteCoin.get())) {
                            SpotTradeViewModel.this.quoteLogo.set(currency.getCurrency_logo());
                        }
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
     * Startup loading for the screen. Each call issues its own request, so the results may arrive
     * in any order.
     */
    public void initData() {
        loadSpotInfo();
        loadShareConfig(false);
        requestInviteInfo();
        loadMarginState();
        refreshAssets();
        loadNotices();
    }

    /**
     * Shows the converted value of the entered price. Nothing happens until marketData holds a
     * market.
     */
    public void updateFeeAmount() {
        if (this.marketData.get() != null) {
            // An unparsable price is read as a number, and it is multiplied by the market's base
            // price. For example, a price of 2 with a base price of 30000 gives "60000.0", which
            // is formatted to 6 decimals in the trade currency.
            double amount = DigitalAmountFormatter.parseDecimal(this.priceInput.get());
            this.amountText3.set(NumberFormatUtils.formatConverted(this.priceInput.get(), this.marketData.get().getTrade(), amount * this.marketData.get().getBasePrice() + "", 6));
        }
    }


    /**
     * Passes the lifecycle event on to the kline view model after handling it here, so both stay
     * in step.
     */
    @Override
    public void l0(com.trello.rxlifecycle2.LifecycleProvider event) {
        super.l0(event);
        this.initializer.l0(event);
    }

    /**
     * Runs only for a logged-in user. It reads the fee-deduction data into two app-wide flags.
     */
    @SuppressLint("CheckResult")
    public void loadUserConfig() {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            RetrofitClient.withAccessToken().createService(UserApi.class).getDeductFees().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CommonData>>() {
                @Override
                public void accept(BaseResponse<CommonData> result) {
                    if (result.isSuccess()) {
                        // Any positive dft_num sets the flag. Zero or a negative value clears it.
                        if (result.getData().getDft_num() > 0.0d) {
                            AppGlobals.isFirstLaunch = true;
                        } else {
                            AppGlobals.isFirstLaunch = false;
                        }
                        // The deduction switch from the server is stored as given, overwriting the
                        // previous app-wide value.
                        AppGlobals.isDarkMode = result.getData().isDeduct_switch();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
        }
    }


    /**
     * Registers every bus listener for this screen. Almost every handler catches and drops its own
     * exceptions, so a bad event cannot end its subscription.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        RxBus rxBus = RxBus.getDefault();

        // A market selection stores the new market only when the event says it changed. The
        // asset-visibility flag is flipped on every event so that observers re-run even when the
        // value would otherwise stay the same.
        RxSubscriptions.add(this.disposableDepth = rxBus.toObservable(MarketSelectEvent.class).subscribe(new Consumer<MarketSelectEvent>() {
            @Override
            public void accept(MarketSelectEvent event) {
                try {
                    if (event.changed) {
                        SpotTradeViewModel.this.marketInfo = event.market;
                    }
                    SpotTradeViewModel.this.isAssetVisible.set(!SpotTradeViewModel.this.isAssetVisible.get());
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        RxSubscriptions.add(this.disposableDepth = rxBus.toObservable(SubscribContent.MarketBean.class).subscribe(new Consumer<SubscribContent.MarketBean>() {
            @Override
            public void accept(SubscribContent.MarketBean marketBean) {
                try {
                    onMarketUpdate(marketBean);
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // This is a sticky subscription, so the most recent TradeBean posted before this screen
        // subscribed is delivered immediately.
        RxSubscriptions.add(this.disposableAssets = rxBus.toObservableSticky(TradeBean.class).subscribe(new Consumer<TradeBean>() {
            @Override
            public void accept(TradeBean bean) {
                try {
                    onTradeUpdate(bean);
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        RxSubscriptions.add(this.disposablePositions = rxBus.toObservable(TransactionData.class).subscribe(new Consumer<TransactionData>() {
            @Override
            public void accept(TransactionData transactionData) {
                try {
                    onTransactionUpdate(transactionData);
                } catch (Exception e) {
                    KLog.d(SpotTradeViewModel.this.className, e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        this.disposableTrades = rxBus.toObservable(PrivateContent.class).subscribe(new Consumer<PrivateContent>() {
            @Override
            public void accept(PrivateContent content) {
                SpotTradeViewModel.this.onPrivateUpdate(content);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });

        // A token change re-reads the login flag. It either loads account data and subscribes to
        // private socket channels for the current pair, or clears the unread flag and
        // unsubscribes. Both paths need marketData to hold a market.
        RxSubscriptions.add(this.disposableTrades = rxBus.toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    SpotTradeViewModel.this.refreshAssets();
                    SpotTradeViewModel.this.requestInviteInfo();
                    SpotTradeViewModel.this.loadAssetStatus();
                    WebSocketManager.getInstance().subscribeAllPrivate(SpotTradeViewModel.this.marketData.get().getPair_trade());
                } else {
                    SpotTradeViewModel.this.hasUnread.set(false);
                    WebSocketManager.getInstance().unsubscribePrivate(SpotTradeViewModel.this.marketData.get().getPair_trade());
                }
                // This runs after either branch, so the login-dependent UI is refreshed for both
                // login and logout.
                SpotTradeViewModel.this.updateLoginState();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // The pending-orders stream is sticky, so the last snapshot is replayed as soon as the
        // listener subscribes.
        this.disposableOrders = rxBus.toObservableSticky(PendingOrdersBean.class).subscribe(new Consumer<PendingOrdersBean>() {
            @Override
            public void accept(PendingOrdersBean content) {
                try {
                    onPendingOrdersUpdate(content);
                } catch (Exception ex) {

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d("test", throwable);
            }
        });


        // The DNS flags are sticky. zeroFlag and tryFlag are copied into the two UI flags on every
        // emission.
        RxSubscriptions.add(this.disposableOrders = rxBus.toObservableSticky(DnsFlagEvent.class).subscribe(new Consumer<DnsFlagEvent>() {
            @Override
            public void accept(DnsFlagEvent dnsFlagEvent) {
                try {
                    KLog.d("HttpDns", "zeroFlag:" + dnsFlagEvent.zeroFlag + " tryFlag:" + SpotTradeViewModel.this.isEnabled.get());
                    SpotTradeViewModel.this.isDialogShown2.set(dnsFlagEvent.zeroFlag);
                    SpotTradeViewModel.this.isEnabled.set(dnsFlagEvent.tryFlag);
                } catch (Exception ex) {
                    KLog.d("HttpDns", ex);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Ignored while logged out. A reset event first calls o0(). The editing flag is then
        // flipped so that observers re-run.
        RxSubscriptions.add(this.disposableLogin = rxBus.toObservable(LoginStateEvent.class).subscribe(new Consumer<LoginStateEvent>() {
            @Override
            public void accept(LoginStateEvent loginStateEvent) {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    if (loginStateEvent.reset) {
                        SpotTradeViewModel.this.showDialog();
                    }
                    SpotTradeViewModel.this.isQuantityEditing.set(!SpotTradeViewModel.this.isQuantityEditing.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Only tab types 0 and 2 open the position tab, mapping to indexes 0 and 1. Other types
        // store the tag and nothing else.
        RxSubscriptions.add(this.disposableFour = rxBus.toObservable(PositionTabEvent.class).subscribe(new Consumer<PositionTabEvent>() {
            @Override
            public void accept(PositionTabEvent event) {
                if (event.valid) {
                    SpotTradeViewModel.this.positionTag = event.tag;
                    if (event.tabType == 0) {
                        SpotTradeViewModel.this.positionTabIndex.set(0);
                        SpotTradeViewModel.this.showPositionTab.set(true);
                    } else if (event.tabType == 2) {
                        SpotTradeViewModel.this.positionTabIndex.set(1);
                        SpotTradeViewModel.this.showPositionTab.set(true);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // This is sticky, so a request posted before the screen opened is still applied. Only
        // action 2 with an available market is handled.
        RxSubscriptions.add(this.disposableKline = rxBus.toObservableSticky(OrderRequestEvent.class).subscribe(new Consumer<OrderRequestEvent>() {
            @Override
            public void accept(OrderRequestEvent event) {
                if (event.action == 2 && event.market != null && event.market.isAvailable()) {
                    try {
                        // A different pair resets the limits, margin flag, coins and price limits.
                        // The same pair only re-checks whether to stay on the margin tab.
                        if (!event.market.getPair_trade().equals(SpotTradeViewModel.this.marketData.get().getPair_trade())) {
                            event.market.initLimit();
                            SpotTradeViewModel.this.isMargin.set(event.market.is_margin == 1);
                            SpotTradeViewModel.this.updateWatchedState(event.market.getCurrency_mark());

                            // In ETF mode currentMarket keeps its previous value.
                            if (!SpotTradeViewModel.this.isEtfMode.get()) {
                                SpotTradeViewModel.this.currentMarket = event.market;
                            }
                            // Tab indexes are 0, 1 and 2. Margin wins unless forceSpot is set,
                            // then ETF mode, and otherwise any non-zero tab falls back to 0.
                            if (SpotTradeViewModel.this.isMargin.get() && !event.forceSpot) {
                                SpotTradeViewModel.this.isSpotMode.set(false);
                                SpotTradeViewModel.this.positionIndex.set(1);
                            } else if (SpotTradeViewModel.this.isEtfMode.get()) {
                                SpotTradeViewModel.this.isSpotMode.set(true);
                                SpotTradeViewModel.this.positionIndex.set(2);
                                SpotTradeViewModel.this.orderTypeIndex2.set(0);
                                SpotTradeViewModel.this.activePriceText.set(SpotTradeViewModel.this.defaultTabTitle);
                            } else if (!SpotTradeViewModel.this.isEtfMode.get() && SpotTradeViewModel.this.positionIndex.get() == 2) {
                                SpotTradeViewModel.this.isSpotMode.set(true);
                                SpotTradeViewModel.this.positionIndex.set(0);
                            } else if (!SpotTradeViewModel.this.isMargin.get() && SpotTradeViewModel.this.positionIndex.get() != 0 && !SpotTradeViewModel.this.isEtfMode.get()) {
                                SpotTradeViewModel.this.isSpotMode.set(true);
                                SpotTradeViewModel.this.positionIndex.set(0);
                            }
                            SpotTradeViewModel.this.baseCoin.set(event.market.getCurrency_mark());
                            SpotTradeViewModel.this.quoteCoin.set(event.market.getTrade());
                            SpotTradeViewModel.this.buyPriceLimit(event.market, event.update);
                            SpotTradeViewModel.this.updateLoginState();
                        } else if (SpotTradeViewModel.this.isMargin.get() && !event.forceSpot) {
                            SpotTradeViewModel.this.isSpotMode.set(false);
                            SpotTradeViewModel.this.positionIndex.set(1);
                        }
                        // switchToSpot is applied after the tab choice above, so it always ends on
                        // tab 0.
                        if (event.switchToSpot) {
                            SpotTradeViewModel.this.positionIndex.set(0);
                            SpotTradeViewModel.this.depthIndexB.set(1);
                        }
                        // The final tab is saved so the next visit can restore it, and the
                        // matching guide is shown for tabs 0 and 1.
                        SpUtils.getDefault().putInt("sp_tran_tab_position", SpotTradeViewModel.this.positionIndex.get());
                        if (SpotTradeViewModel.this.positionIndex.get() == 0) {
                            SpotTradeViewModel.this.showSpotGuide(true);
                        } else if (SpotTradeViewModel.this.positionIndex.get() == 1) {
                            SpotTradeViewModel.this.showMarginGuide(true);
                        }
                    } catch (Exception e) {
                        KLog.d("e" + e.toString());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // This subscription has no error consumer, unlike the others.
        RxSubscriptions.add(this.disposableMarket = rxBus.toObservable(PositionActionEvent.class).U(new Consumer<PositionActionEvent>() {
            @Override
            public void accept(PositionActionEvent event) {
                if (event.type != null) {
                    switch (event.type) {
                        // The held amount goes into the quantity field before the values are
                        // recalculated. The flag is then flipped so the view reacts.
                        case TYPE_HOLD:

                            SpotTradeViewModel.this.quantityInput.set(event.amount);
                            SpotTradeViewModel.this.refreshValues(1);
                            SpotTradeViewModel.this.holdToggle.set(!SpotTradeViewModel.this.holdToggle.get());
                            break;
                        case TYPE_SHARE:

                            SpotTradeViewModel.this.selectedPosition = event.position;
                            // The share configuration is loaded on first use with true, and later
                            // uses only toggle the share view.
                            if (SpotTradeViewModel.this.shareConfig == null) {

                                SpotTradeViewModel.this.loadShareConfig(true);
                            } else {
                                SpotTradeViewModel.this.isShareVisible.set(!SpotTradeViewModel.this.isShareVisible.get());
                            }
                            break;
                        // Limit close and quick close differ only in the close type and button
                        // label. Both refresh the position data before toggling the dialog, so it
                        // opens with current numbers.
                        case TYPE_CLOSE:
                            SpotTradeViewModel.this.selectedPosition = event.position;
                            SpotTradeViewModel.this.closeType.set(SpotTradeViewModel.this.limitCloseType);
                            SpotTradeViewModel.this.closeButtonText.set(SpotTradeViewModel.this.context.getString(R.string.Limit_Close));

                            SpotTradeViewModel.this.refreshPositionData();

                            SpotTradeViewModel.this.closeDialogToggle.set(!SpotTradeViewModel.this.closeDialogToggle.get());
                            break;
                        case TYPE_QUICK_CLOSE:

                            SpotTradeViewModel.this.selectedPosition = event.position;
                            SpotTradeViewModel.this.closeType.set(SpotTradeViewModel.this.marketCloseType);
                            SpotTradeViewModel.this.closeButtonText.set(SpotTradeViewModel.this.context.getString(R.string.Market_Close_ALL));
                            SpotTradeViewModel.this.refreshPositionData();
                            SpotTradeViewModel.this.closeDialogToggle.set(!SpotTradeViewModel.this.closeDialogToggle.get());
                            break;
                        // The TP/SL close type is taken from marginTabId, and the dialog is shown
                        // after the data refresh.
                        case TYPE_TP_SL:

                            SpotTradeViewModel.this.selectedPosition = event.position;
                            SpotTradeViewModel.this.closeType.set(SpotTradeViewModel.this.marginTabId);
                            SpotTradeViewModel.this.refreshPositionData();
                            SpotTradeViewModel.this.showTpslDialog();
                            break;
                    }
                }
            }
        }));

        RxSubscriptions.add(this.disposableRefresh = rxBus.toObservable(RefreshEvent.class).subscribe(new Consumer<RefreshEvent>() {
            @Override
            public void accept(RefreshEvent refreshEvent) {
                SpotTradeViewModel.this.historyCommand.execute();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Quote pushes update the market bean and the display only while a position is selected. A
        // null content is ignored.
        RxSubscriptions.add(this.disposableQuote = rxBus.toObservable(SubscribContent.class).subscribe(new Consumer<SubscribContent>() {
            @Override
            public void accept(SubscribContent content) {
                if (content == null) {
                    return;
                }
                if (selectedPosition != null) {
                    SubscribContent.MarketBean nBean = findMarketForPosition(content, selectedPosition);
                    SpotTradeViewModel.this.marketBean = nBean;
                    SpotTradeViewModel.this.updatePositionDisplay(selectedPosition);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));


        // The kline view model registers its own listeners after this one.
        this.initializer.m0();
    }

    /**
     * Needs selectedPosition to be non-null. costPriceText must end in " " plus the base mark,
     * because that suffix is stripped before parsing.
     */
    public void updateProfitLoss() {
        double openPrice = DigitalAmountFormatter.parseDecimal(this.costPriceText.get().replace(" " + this.baseMarkObservable.get(), ""));
        // For a long position, a loss is shown only when the stop price is below the open price
        // and the quantity is above 0. Example: open 100, stop 90, qty 2 gives -20 and (-10.00%).
        if (selectedPosition.getSide().equals("go_long")) {
            if (DigitalAmountFormatter.parseDecimal(this.depthStopText.get()) < openPrice && DigitalAmountFormatter.parseDecimal(this.depthTriggerText.get()) > 0.0d) {
                this.lossLabel.set(NumberFormatUtils.formatDecimal((DigitalAmountFormatter.parseDecimal(this.depthStopText.get()) - openPrice) * DigitalAmountFormatter.parseDecimal(this.depthTriggerText.get()), this.pricePrecision) + " " + this.baseMarkObservable.get());
                this.pnlRatioLabel.set("(" + NumberFormatUtils.formatDecimal(((DigitalAmountFormatter.parseDecimal(this.depthStopText.get()) - openPrice) / openPrice) * 100.0d, 2) + "%)");
            } else {
                // When the inputs do not describe a loss, both labels show a dash placeholder
                // instead of a number.
                this.lossLabel.set("——");
                this.pnlRatioLabel.set("——");
            }
        } else if (DigitalAmountFormatter.parseDecimal(this.depthStopText.get()) > openPrice && DigitalAmountFormatter.parseDecimal(this.depthTriggerText.get()) > 0.0d) {
            this.lossLabel.set(NumberFormatUtils.formatDecimal((openPrice - DigitalAmountFormatter.parseDecimal(this.depthStopText.get())) * DigitalAmountFormatter.parseDecimal(this.depthTriggerText.get()), this.pricePrecision) + " " + this.baseMarkObservable.get());
            this.pnlRatioLabel.set("(" + NumberFormatUtils.formatDecimal(((openPrice - DigitalAmountFormatter.parseDecimal(this.depthStopText.get())) / openPrice) * 100.0d, 2) + "%)");
        } else {
            this.lossLabel.set("——");
            this.pnlRatioLabel.set("——");
        }
    }


    /**
     * Removes every subscription saved in a field, then lets the kline view model tear down its
     * own.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(this.disposableDepth);
        RxSubscriptions.remove(this.disposableOrders);
        RxSubscriptions.remove(this.disposableAssets);
        RxSubscriptions.remove(this.disposablePositions);
        RxSubscriptions.remove(this.disposableTrades);
        RxSubscriptions.remove(this.disposableFour);
        RxSubscriptions.remove(this.disposableLogin);
        RxSubscriptions.remove(this.disposableKline);
        RxSubscriptions.remove(this.disposableMarket);
        RxSubscriptions.remove(this.disposableAlerts);
        RxSubscriptions.remove(this.disposableRefresh);
        RxSubscriptions.remove(this.disposableQuote);
        this.initializer.n0();
    }
}
