package com.callalio.bz_trade.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.webSocket.model.PrivateContent;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.PendingOrdersBean;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.data.model.TradeBean;
import com.callalio.bz_trade.data.model.TransactionData;
import com.callalio.bz_trade.view.dialog.SpotMarketModelPopup;
import com.callalio.bz_trade.view.dialog.SpotTradeFeaturesPopup;

import events.DnsStatusEvent;
import event.RefreshEvent3;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import event.ApiRequestHelper;
import event.FilterEvent;
import events.HoldEvent;
import event.MarketChangeEvent;
import event.RefreshEvent;

import favorite.FavoriteManager;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.utils.KLog;

import io.reactivex.functions.Consumer;

//交易
public class TransactionViewModel extends MyBaseViewModel {

    private Disposable accountDisposable;
    private Disposable orderDisposable;
    private Disposable assetDisposable;
    private Disposable balanceDisposable;
    private Disposable depthDisposable;
    private Disposable refreshSubscription;
    private Disposable marketSubscription;
    private Disposable klineDisposable;
    public String pairCode;
    public String pairSymbol;
    public String pairTrade;
    public String pairName;
    public ObservableBoolean isMarginMode;
    public ObservableBoolean isContractMode;
    public ObservableBoolean isSpotMode;
    public ObservableField<String> limitPrice;
    public ObservableField<String> quoteCoin;
    public ObservableField<String> currencyMark;
    public ObservableInt orderTab;
    public int currentTab;
    public int closeMarketType;
    public int closeLimitType;
    public BindingCommand onOrderTypeClick;

    public ObservableField<MarketEntity> marketEntity;
    public ObservableBoolean canOrder;
    public ObservableBoolean isLimitMode;
    public ObservableBoolean isStatic;

    public boolean dataLoaded;
    public String errorText;
    public BindingCommand reloadCommand;
    public BindingCommand limitCommand;

    public KLineData klineData2;
    public ObservableInt klineIndexObservable;
    public ObservableBoolean marginEnabled;
    public ObservableBoolean buyModeEnabled;
    public String buyLabel;
    public ObservableBoolean isPlanMode;
    public ObservableField<String> amountInput;
    public ObservableInt resetTab;
    public ObservableBoolean holdToggle;
    public ObservableField<String> priceHintText;
    private Disposable assetDisposable2;
    public volatile PositionsBean.DetailsBean positionDetails;
    public ObservableInt closeType;
    public ObservableField<String> closeLabel;
    public ObservableBoolean closeToggle;
    public int marginTab;
    private Context context;
    public ObservableBoolean shareEnabled;
    public ObservableInt positionTab;
    public ObservableBoolean isLoadingTab;
    private ShareConfigData shareConfig;
    public ObservableBoolean hasUserStatus;
    private MarketEntity cachedMarket;
    public MutableLiveData lifecycleOwner;
    public String availableBuyText;
    private SpotMarketModelPopup marketModelPopup;
    private SpotTradeFeaturesPopup featuresPopup;
    public String initialPrice;
    public ObservableBoolean isLeverageOpen;
    public boolean canPlaceOrder = false;
    public ObservableBoolean isMargin;
    private SubscribContent.MarketBean latestMarket;
    private MarketEntity currentMarket;
    private Disposable filterDisposable;
    private Disposable contentSubscription;

    /**
     * Registers every event-bus listener this screen reacts to; the super call runs first so the
     * base model's own listeners are in place before these are added.
     */
    @Override
    public void subscribeToEvents() {
        super.subscribeToEvents();
        RxSubscriptions.add(accountDisposable = RxBus.getDefault().toObservable(MarketChangeEvent.class).subscribe(new Consumer<MarketChangeEvent>() {
                                                                               @Override
                                                                               public void accept(MarketChangeEvent marketChangeEvent) {
                                                                                   // Exceptions from a handler are caught and dropped
                                                                                   // so one bad event cannot end the subscription and
                                                                                   // stop later events from arriving.
                                                                                   try {
                                                                                       // The cached market is replaced only when the event
                                                                                       // asks for it; the flip below happens for every
                                                                                       // event either way.
                                                                                       if (marketChangeEvent.updateMarket) {
                                                                                           cachedMarket = marketChangeEvent.market;
                                                                                       }
                                                                                       // isSpotMode is flipped rather than set, so every
                                                                                       // MarketChangeEvent gives a fresh value that
                                                                                       // observers see as a change; its true or false value
                                                                                       // itself carries no meaning.
                                                                                       isSpotMode.set(!isSpotMode.get());
                                                                                   } catch (Exception e) {
                                                                                   }
                                                                               }
                                                                           }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));

        // This assignment replaces the MarketChangeEvent disposable in accountDisposable, so only
        // the ticker subscription stays in that field; both stay tracked through RxSubscriptions.
        RxSubscriptions.add(accountDisposable = RxBus.getDefault().toObservable(SubscribContent.MarketBean.class).subscribe(new Consumer<SubscribContent.MarketBean>() {
                                                                        @Override
                                                                        public void accept(SubscribContent.MarketBean marketBean) {
                                                                            try {
                                                                                updateMarketTicker(marketBean);
                                                                            } catch (Exception e) {
                                                                            }
                                                                        }
                                                                    }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        // Sticky, so the last TradeBean posted before this screen subscribed is delivered at once
        // and the latest trades show without waiting for the next push.
        RxSubscriptions.add(orderDisposable = RxBus.getDefault().toObservableSticky(TradeBean.class).subscribe(new Consumer<TradeBean>() {
                                                                     @Override
                                                                     public void accept(TradeBean tradeBean) {
                                                                         try {
                                                                             updateLatestTrades(tradeBean);
                                                                         } catch (Exception e) {
                                                                         }
                                                                     }
                                                                 }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        RxSubscriptions.add(balanceDisposable = RxBus.getDefault().toObservable(TransactionData.class).subscribe(new Consumer<TransactionData>() {
                                                                             @Override
                                                                             public void accept(TransactionData transactionData) {
                                                                                 // Failures here are logged under the class name
                                                                                 // instead of dropped, unlike most other handlers.
                                                                                 try {
                                                                                     updateAssetAndPositions(transactionData);
                                                                                 } catch (Exception e) {
                                                                                     KLog.d(className, e);
                                                                                 }
                                                                             }
                                                                         }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        // The PrivateContent listener is likewise not added to RxSubscriptions, and
        // depthDisposable is overwritten by the TokenData listener right after, leaving this
        // subscription with no stored reference.
        depthDisposable = RxBus.getDefault().toObservable(PrivateContent.class).subscribe(new Consumer<PrivateContent>() {
                                                                          @Override
                                                                          public void accept(PrivateContent privateContent) {
                                                                              handleBalanceUpdate(privateContent);
                                                                          }
                                                                      }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(depthDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
                                                                     @Override
                                                                     public void accept(TokenData tokenEvent) {
                                                                         // The stored "sp_login" flag, not the token payload,
                                                                         // decides which branch runs; either way
                                                                         // refreshLoginState runs afterwards.
                                                                         if (SpHelper.getInstance().getBoolean("sp_login")) {
                                                                             fetchLeverage();
                                                                             fetchInviteUrl();
                                                                             fetchUserStatus();
                                                                             // marketEntity must already hold a market here; this
                                                                             // handler has no try block, so a null there would
                                                                             // throw out of the consumer.
                                                                             FavoriteManager.getInstance().onLoggedIn(marketEntity.get().getPair_trade());
                                                                         } else {
                                                                             // On logout the user-status flag is cleared straight
                                                                             // away, since no status request is made in this
                                                                             // branch.
                                                                             hasUserStatus.set(false);
                                                                             FavoriteManager.getInstance().onLoggedOut(marketEntity.get().getPair_trade());
                                                                         }
                                                                         refreshLoginState();
                                                                     }
                                                                 }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        // This sticky PendingOrdersBean listener is never passed to RxSubscriptions.add, so it is
        // not disposed along with the others; its only reference is assetDisposable, which the
        // DnsStatusEvent listener below overwrites.
        assetDisposable = RxBus.getDefault().toObservableSticky(PendingOrdersBean.class).subscribe(new Consumer<PendingOrdersBean>() {
                                                                             @Override
                                                                             public void accept(PendingOrdersBean orderInfoBean) {
                                                                                 try {
                                                                                     updateOrderBook(orderInfoBean);
                                                                                 } catch (Exception e) {
                                                                                 }
                                                                             }
                                                                         }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d("test", throwable);
                    }
                });
        // Sticky, so the last DNS status is applied as soon as the screen subscribes; zeroFlag
        // drives isLimitMode and tryFlag drives isPlanMode.
        RxSubscriptions.add(assetDisposable = RxBus.getDefault().toObservableSticky(DnsStatusEvent.class).subscribe(new Consumer<DnsStatusEvent>() {
                                                                          @Override
                                                                          public void accept(DnsStatusEvent dnsStatusEvent) {
                                                                              try {
                                                                                  // The "tryFlag" in this log prints isPlanMode before
                                                                                  // the new value is set, so it shows the previous
                                                                                  // flag and not the one in the event.
                                                                                  KLog.d("HttpDns", "zeroFlag:" + dnsStatusEvent.zeroFlag + " tryFlag:" + isPlanMode.get());
                                                                                  isLimitMode.set(dnsStatusEvent.zeroFlag);
                                                                                  isPlanMode.set(dnsStatusEvent.tryFlag);
                                                                              } catch (Exception e) {
                                                                                  KLog.d("HttpDns", e);
                                                                              }
                                                                          }
                                                                      }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));

        // Acts only for a logged-in user: the account is reloaded only when the request asks for
        // refresh, while isLeverageOpen is toggled on every such event to notify observers.
        RxSubscriptions.add(assetDisposable2 = RxBus.getDefault().toObservable(ApiRequestHelper.class).subscribe(new Consumer<ApiRequestHelper>() {
                                                                             @Override
                                                                             public void accept(ApiRequestHelper apiRequestHelper) {
                                                                                 if (SpHelper.getInstance().getBoolean("sp_login")) {
                                                                                     if (apiRequestHelper.refresh)
                                                                                         refreshAccountData();
                                                                                     isLeverageOpen.set(!isLeverageOpen.get());
                                                                                 }
                                                                             }
                                                                         }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        RxSubscriptions.add(filterDisposable = RxBus.getDefault()
                .toObservable(FilterEvent.class)
                .subscribe(new Consumer<FilterEvent>() {
                               @Override
                               public void accept(FilterEvent filterEvent) {
                                   // Disabled filter events are ignored; for enabled ones the pair
                                   // name is always stored, even when the type selects no tab.
                                   if (filterEvent.enabled) {
                                       pairName = filterEvent.pair;
                                       // Types 0 and 2 select the first and second position tab
                                       if (filterEvent.type == 0) {
                                           positionTab.set(0);
                                           // isLoadingTab is set only when a tab is actually
                                           // chosen, so types other than 0 and 2 leave the tab and
                                           // loading flag as they were.
                                           isLoadingTab.set(true);
                                       } else if (filterEvent.type == 2) {
                                           positionTab.set(1);
                                           isLoadingTab.set(true);
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }));
        // Sticky, so the market last chosen elsewhere is applied as soon as this screen
        // subscribes; only events of type 2 with an available market are handled.
        RxSubscriptions.add(marketSubscription = RxBus.getDefault()
                .toObservableSticky(RefreshEvent3.class)
                .subscribe(new Consumer<RefreshEvent3>() {
                    @Override
                    public void accept(RefreshEvent3 refreshEvent3) {
                        if (refreshEvent3.type == 2) {
                            MarketEntity market = refreshEvent3.market;
                            if (market != null && market.isAvailable()) {
                                try {
                                    // The full market switch runs only when the trade pair differs
                                    // from the one shown; reselecting the same pair only re-checks
                                    // the margin tab below.
                                    if (!refreshEvent3.market.getPair_trade().equals(marketEntity.get().getPair_trade())) {
                                        // initLimit runs on the incoming market before any of its
                                        // fields are used to set up the screen.
                                        refreshEvent3.market.initLimit();
                                        isMargin.set(refreshEvent3.market.is_margin == 1);
                                        updateCurrencyMark(refreshEvent3.market.getCurrency_mark());
                                        // In contract mode currentMarket keeps its earlier value,
                                        // so a contract-side switch does not replace the spot
                                        // market kept there.
                                        if (!isContractMode.get()) {
                                            currentMarket = refreshEvent3.market;
                                        }
                                        // Branch order sets the tab: a margin pair outside
                                        // spot-only goes to tab 1 with ordering off; otherwise
                                        // contract mode goes to tab 2 and resets kline index and
                                        // price; otherwise a leftover tab 2 or a non-zero tab on a
                                        // non-margin pair goes back to tab 0.
                                        if (isMargin.get() && !refreshEvent3.spotOnly) {
                                            canOrder.set(false);
                                            orderTab.set(1);
                                        } else if (isContractMode.get()) {
                                            canOrder.set(true);
                                            orderTab.set(2);
                                            klineIndexObservable.set(0);
                                            // The limit price is reset to initialPrice whenever a
                                            // new pair opens in contract mode, so a price from the
                                            // old pair is not carried over.
                                            limitPrice.set(initialPrice);
                                        } else if (!isContractMode.get() && orderTab.get() == 2) {
                                            canOrder.set(true);
                                            orderTab.set(0);
                                        } else if (!isMargin.get() && orderTab.get() != 0 && !isContractMode.get()) {
                                            canOrder.set(true);
                                            orderTab.set(0);
                                        }
                                        currencyMark.set(refreshEvent3.market.getCurrency_mark());
                                        quoteCoin.set(refreshEvent3.market.getTrade());
                                        // applyMarket comes after the mode and tab flags are set,
                                        // so it sees the tab already chosen for the new pair.
                                        applyMarket(refreshEvent3.market, refreshEvent3.refresh);
                                        refreshLoginState();
                                    } else if (isMargin.get() && !refreshEvent3.spotOnly) {
                                        canOrder.set(false);
                                        orderTab.set(1);
                                    }
                                    // A reset request overrides whatever tab the branches above
                                    // picked and forces tab 0, also flagging resetTab.
                                    if (refreshEvent3.reset) {
                                        orderTab.set(0);
                                        resetTab.set(1);
                                    }
                                    // The final tab is saved after all overrides, so the stored
                                    // "sp_tran_tab_position" always matches what the screen shows.
                                    SpHelper.getInstance().putInt("sp_tran_tab_position", orderTab.get());

                                    // The guide is chosen from the final tab: 0 shows the spot
                                    // guide, 1 the margin guide, and tab 2 shows none.
                                    if (orderTab.get()==0){
                                        showSpotTradeGuide(true);
                                    }else if (orderTab.get()==1){
                                        showMarginGuide(true);
                                    }
                                } catch (Exception e) {
                                    KLog.d("e" + e.toString());
                                }
                            }

                        }
                    }
                }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }));
        // This HoldEvent consumer has no error consumer and may throw; it is added to
        // RxSubscriptions right after being created.
        klineDisposable = RxBus.getDefault().toObservable(HoldEvent.class).subscribe(new Consumer<HoldEvent>() {
                                                                     @Override
                                                                     public void accept(HoldEvent holdEvent) throws Exception {
                                                                         // Events with no type are ignored; type values not
                                                                         // listed in the switch fall through with no effect.
                                                                         if (holdEvent.type != null) {
                                                                             switch (holdEvent.type) {
                                                                                 case TYPE_HOLD: {
                                                                                     priceHintText.set(holdEvent.text);
                                                                                     // The hint text is set before refreshValues runs,
                                                                                     // and the toggle is flipped last so observers react
                                                                                     // only once both are updated.
                                                                                     refreshValues(1);
                                                                                     holdToggle.set(!holdToggle.get());
                                                                                     break;
                                                                                 }
                                                                                 case TYPE_SHARE: {
                                                                                     positionDetails = holdEvent.details;
                                                                                     // The first share request loads the share config
                                                                                     // first; after that the shareEnabled flip alone
                                                                                     // reacts to the event.
                                                                                     if (shareConfig == null) {
                                                                                         fetchShareConfig(true);
                                                                                     } else {
                                                                                         shareEnabled.set(!shareEnabled.get());
                                                                                     }
                                                                                     break;
                                                                                 }
                                                                                 case TYPE_CLOSE: {
                                                                                     positionDetails = holdEvent.details;
                                                                                     // Limit close and quick close differ only in close
                                                                                     // type and label; both store the position, reset the
                                                                                     // close form, then flip closeToggle so observers see
                                                                                     // a new event.
                                                                                     closeType.set(closeLimitType);
                                                                                     closeLabel.set(context.getString(R.string.Limit_Close));
                                                                                     resetCloseForm();
                                                                                     closeToggle.set(!closeToggle.get());
                                                                                     break;
                                                                                 }
                                                                                 case TYPE_QUICK_CLOSE: {
                                                                                     positionDetails = holdEvent.details;
                                                                                     closeType.set(closeMarketType);
                                                                                     closeLabel.set(context.getString(R.string.Market_Close_ALL));
                                                                                     resetCloseForm();
                                                                                     closeToggle.set(!closeToggle.get());
                                                                                     break;
                                                                                 }
                                                                                 case TYPE_TP_SL: {
                                                                                     positionDetails = holdEvent.details;
                                                                                     // TP/SL reuses closeType with marginTab and opens
                                                                                     // its dialog directly instead of flipping
                                                                                     // closeToggle.
                                                                                     closeType.set(marginTab);
                                                                                     resetCloseForm();
                                                                                     showTpslDialog();
                                                                                     break;
                                                                                 }
                                                                             }
                                                                         }
                                                                     }
                                                                 }
        );

        RxSubscriptions.add(klineDisposable);
        // Any RefreshEvent triggers the same path as the reload command, whatever the event holds.
        RxSubscriptions.add(refreshSubscription = RxBus.getDefault().toObservable(RefreshEvent.class).subscribe(new Consumer<RefreshEvent>() {
                                                                     @Override
                                                                     public void accept(RefreshEvent refreshEvent) {
                                                                         reloadCommand.execute();
                                                                     }
                                                                 }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        // Keeps the market data of the selected position up to date
        RxSubscriptions.add(contentSubscription = RxBus.getDefault().toObservable(SubscribContent.class).subscribe(new Consumer<SubscribContent>() {
                                                                               @Override
                                                                               public void accept(SubscribContent subscribContent) {
                                                                                   if (subscribContent != null) {
                                                                                       // Pushes are ignored until a position has been
                                                                                       // chosen through a hold event; positionDetails is
                                                                                       // read without a lock, as it is volatile.
                                                                                       if (positionDetails != null) {
                                                                                           // The matched market is stored before
                                                                                           // updatePositionDisplay runs.
                                                                                           latestMarket = matchMarketPrice(subscribContent, positionDetails);
                                                                                           updatePositionDisplay(positionDetails);
                                                                                       }
                                                                                   }
                                                                               }
                                                                           }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));

    }

}
