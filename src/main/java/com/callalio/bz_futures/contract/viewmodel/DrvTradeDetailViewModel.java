/*
 * Drives a contract candlestick detail screen by turning REST responses, socket pushes and cached
 * settings into observable fields and binding commands. `loadKline` fetches a window of candles,
 * posts a signal on `klineUpdateEvent`, and then moves the socket subscription to the new period.
 * `registerRxBus` listens for tickers, candle pushes, positions, plan orders, mark prices and
 * indicator settings from the shared bus. `currentMarket` must be set before `initLabels`, which
 * loads `klineSet`, `favoriteIds` and `testDnsDialog`. Many `ObservableBoolean` fields are flipped
 * only as change signals, so their value means nothing and observers react to every flip.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.widget.Filter;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import contract.calc.ContractCalc;

import app.kline.data.KLineEntry;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.SelectionMask;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import httpdns.HttpDnsManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.DrvChoiceActivity;
import com.callalio.app.ui.dialog.OptimizeDialog;
import com.callalio.app.ui.dialog.TestDnsDialog;
import com.callalio.app.ui.fragment.trade.IndicatorFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.HyOrderUpdateData;
import com.callalio.bz_futures.contract.data.model.HyPendingOrdersBean;
import com.callalio.bz_futures.contract.data.model.HyPlanOrderData;
import com.callalio.bz_futures.contract.data.model.HyTickerBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.MyPositionData;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.KLineSet;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.RelatedListData;
import com.callalio.bz_trade.data.model.ZoneDetailData;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import app.contract.api.ContractApi;

import drvevents.KlineSetEvent;
import drvevents.PositionListEvent;
import drvevents.TradeTabEvent;

import event.ClosePageEvent;
import events.DnsStatusEvent;
import events.DnsTestEvent;
import events.TradeSideEvent;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.resource.LangManager;

import app.livedata.SingleLiveEvent;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import socket.KlineChannel;
import socket.TradeStateManager;

import theme.ThemeUtils;

import api.TradeApi;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.EventTracker;

public class DrvTradeDetailViewModel extends MyBaseViewModel {
    /**
     * Static, so every instance of this view model shares it and it outlives a single screen. Keys
     * are algo ids. `loadPlanOrders` clears and refills it for all markets, `handleOrderUpdate`
     * patches single entries, and `refreshOrderList` filters it down to the current market.
     */
    private static ArrayMap<String, DrvOrderBean> orderCache = new ArrayMap<>();
    public static int orderTypeQty = 0;
    public static int orderTypeCount = 1;
    public static int orderTypeCost = 2;
    public static int orderTypeUsdt = 3;
    public static int orderTypeOther = 4;
    public static int viceVol = 0;
    public static int viceMacd = 1;
    public static int viceKdj = 2;
    public static int viceArbr = 3;
    public static int viceDma = 4;
    public static int viceRsi = 5;
    public static int viceEmv = 6;
    public static int viceCr = 7;
    public static int viceStochRsi = 8;
    /**
     * The plain `String`, `int` and `Drawable` fields below stay null or zero until `initLabels`
     * or `initKlinePreferences` fill them from resources and theme attributes. Any command that
     * reads one of them before then sees null.
     */
    public String refreshHint;
    public String buyLabel;
    private String volume24h;
    public String sellLabel;
    public String period2hLabel;
    public String orderTypeText;
    public String period3hLabel;
    public String period5dLabel;
    public String defaultPeriodLabel;
    /**
     * Holds the period, source and indicator settings that the chart draws with. `initLabels`
     * reads it from the cache or falls back to a default instance, and `KlineSetEvent` replaces
     * it. Every indicator command dereferences it without a null check, so `initLabels` must run
     * first.
     */
    public KLineSet klineSet;
    public String textD5;
    public String textD6;
    /**
     * Ids of favourite markets. It is read from app storage in `initLabels`, replaced by
     * `loadFavorites`, and edited and written back by `toggleFavorite`.
     */
    private ArrayList<String> favoriteIds;
    public String klineNotice;
    public String prefixHigh24h;
    public String textD7;
    public String klineNameText;
    public String prefixLow24h;
    public String textD8;
    public String klineNameText2;
    public String prefixVolume24h;
    public String textD8Copy;
    public String klineNameText3;
    public int tabTextPrimary;
    public String latestPriceLabel;
    public String klineNameText4;
    public int tabTextMuted;
    public String defaultMainLabel;
    public String openDetailPrefix;
    public String klineTitleText;
    public String defaultViceLabel;
    public String openDetailSuffix;
    /**
     * Each bus subscription field is assigned in `registerRxBus`, registered with
     * `RxSubscriptions` there, and removed again in `removeRxBus`.
     */
    private Disposable klineSubscription;
    public String klineEventText;
    public String klineTypeA;
    public String longLabel2;
    private Disposable marketSubscription;
    public String klineLowText;
    public String klineTypeB;
    public String shortLabel2;
    private Disposable closeSubscription;
    public String klineLowText2;
    public String longLabel;
    private Disposable tickerSubscription;
    public String klineTextA;
    public String shortLabel;
    private Disposable dnsTestSubscription;
    public String klineTextB;
    public String orderDetailLabel;
    private Disposable positionSubscription;
    public String klineTextC;
    public String orderTypeMarketLabel;
    private String unitLabel;
    private Disposable orderUpdateSubscription;
    public String klineTextE;
    public String orderTypeLimitLabel;
    private Disposable pendingSubscription;
    public String klineTextD;
    public Drawable selectedIcon;
    private Disposable klineSetSubscription;
    private Disposable dnsStatusSubscription;
    public String klineTipText;
    public Drawable unselectedIcon;
    public Drawable checkedIcon;
    public Drawable starOn;
    public Drawable uncheckedIcon;
    public String klineSaveLabel;
    public Drawable starOff;
    public int textWhiteColor;
    public String clearCacheLabel;
    public int textLightColor;
    public String klineResetLabel;
    /**
     * Resource string posted on `klineUpdateEvent` when a socket push of type FULL arrives, in
     * place of a channel id.
     */
    public String fullKlineChannel;
    public String klineEmptyLabel;
    public String klineOpenLabel;
    public Drawable riseIcon;
    public String klineHighLabel;
    public Drawable fallIcon;
    public String klineLowLabel;
    /**
     * Must be assigned before `initLabels` and `onResume`, since both dereference it.
     * `onMarketUpdated` replaces it with a pushed bean, and `selectSearchResult` replaces it with
     * a new bean built from the chosen entry.
     */
    public MarketBean currentMarket;
    /**
     * Created in `initLabels`. `testDnsCommand` and `dismissDnsDialog` dereference it, so both
     * need `initLabels` to have run first.
     */
    private TestDnsDialog testDnsDialog;
    public String klineCloseLabel;
    private OptimizeDialog optimizeDialog;
    public String klineVolumeLabel;
    public int upColor;
    /**
     * Set from position events or `loadMyPositions` when the direction is "2"; it stays null until
     * then. `refreshOrderList` passes it to plan orders whose direction is not "0".
     */
    public DrvPositionBean longPosition;
    public String period1Label;
    public int downColor;
    /**
     * Set for any other direction of a position in the current market. `refreshOrderList` passes
     * it to plan orders whose direction is "0".
     */
    public DrvPositionBean shortPosition;
    public String period5Label;
    public int normalColor;
    public Drawable bgPrimary;
    public String klineAmountLabel;
    public int hintColor;
    public Drawable bgBorder;
    public String period1mLabel;
    public int textColorPrimary;
    public String period2mLabel;
    public int textColorSecondary;
    public String period3mLabel;
    public String period5mLabel;
    public String period10mLabel;
    public String period15mLabel;
    public String period30mLabel;
    public String period1hLabel;
    public String period4hLabel;
    public String period1dLabel;
    /**
     * Timer that moves the socket candle subscription one second after a successful load. The two
     * fields below record what that timer still has to undo.
     */
    private Disposable klineRefreshSubscription;
    /**
     * Period key the pending timer will unsubscribe, or null when that refresh keeps the old
     * channel. `scheduleKlineRefresh` uses it to release that period if it cancels the timer
     * early.
     */
    private String pendingOldPeriod;
    private boolean pendingIsMarket;
    public String period1wLabel;
    /**
     * Holds the older page returned by `loadMoreKline`; observers read it when `klineUpdateType`
     * is 3.
     */
    public KlineData incrementalKline;
    public String candleOpenLabel;
    public String candleHighLabel;
    public TradeInfoHelper tradeInfoHelper;
    public String candleLowLabel;
    public String contractMultiplier;
    public String candleCloseLabel;
    /**
     * Latest complete candle set, from REST or from a socket push. `fullScreenCommand` does
     * nothing while it is null.
     */
    public KlineData fullKline;
    public ObservableField<String> mainIndicatorLabel = new ObservableField<>(defaultMainLabel);
    public ObservableBoolean mainIndicatorChanged = new ObservableBoolean(false);
    public ObservableBoolean viceIndicatorChanged = new ObservableBoolean(false);
    public ObservableBoolean showChart = new ObservableBoolean(true);
    public ObservableField<String> viceIndicatorLabel = new ObservableField<>(defaultViceLabel);
    public ObservableBoolean hasViceIndicator = new ObservableBoolean(false);
    public ObservableBoolean isMarketKline = new ObservableBoolean(true);
    public ObservableBoolean isSettingPanelOpen = new ObservableBoolean(false);
    public ObservableBoolean isMainPanelOpen = new ObservableBoolean(false);
    public ObservableBoolean isVicePanelOpen = new ObservableBoolean(false);
    /**
     * Bound to the period label. `initLabels` sets it to the fifteen-minute text, matching the
     * default `periodIndex` of 15.
     */
    public ObservableField<String> periodText = new ObservableField<>("");
    public ObservableBoolean isPeriodPanelOpen = new ObservableBoolean(false);
    /**
     * Records which panel was opened last: 0 for period, 1 for main indicator, 2 for sub
     * indicator, 3 for settings, as set by the four panel commands.
     */
    public ObservableInt selectedPanel = new ObservableInt(0);
    public ObservableBoolean showPanelMask = new ObservableBoolean(false);
    public ObservableBoolean isPortrait = new ObservableBoolean(true);
    public ObservableField<String> lastPriceText = new ObservableField<>("");
    public ObservableField<String> rateText = new ObservableField<>("");
    /**
     * `applyMarketData` sets it to the market's percentage divided by 100, while the ticker
     * handler stores `getRateV()` unscaled.
     */
    public float rangeRate = 0.0F;
    public ObservableField<String> valuationText = new ObservableField<>("");
    public ObservableField<String> highText = new ObservableField<>("");
    public ObservableField<String> lowText = new ObservableField<>("");
    public ObservableField<String> volumeText = new ObservableField<>("");
    public ObservableField<String> markPriceText = new ObservableField<>("");
    public ObservableField<String> candleOpenText = new ObservableField<>("");
    public ObservableField<String> candleHighText = new ObservableField<>("");
    public ObservableField<String> candleLowText = new ObservableField<>("");
    public ObservableField<String> candleCloseText = new ObservableField<>("");
    /**
     * When true, the ticker handler formats 24h volume through `AppUtils.formatVolume` with the
     * order type; otherwise it prints the raw volume with zero decimals.
     */
    public boolean volumeByOrderType = false;
    /**
     * Passed to the market picker as "bundle_third". When false, the buy and sell commands check
     * the restricted-market list before switching tabs.
     */
    public boolean isNotInverse = true;
    private SpHelper spHelper = SpHelper.getInstance();
    public ObservableField<String> orderSizeText = new ObservableField<>("");
    public ObservableInt orderUnitIndex = new ObservableInt(0);
    public ObservableBoolean showOrderUnit = new ObservableBoolean(false);
    /**
     * Logs an analytics event with an empty bundle before closing the screen.
     */
    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("KChartReturn", new Bundle());
            finish();
        }
    });
    public ObservableField<String> searchHint = new ObservableField<>("");
    /**
     * Closes all four chart panels at once, whichever of them is open.
     */
    public BindingCommand closePanelsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isPeriodPanelOpen.set(false);
            isMainPanelOpen.set(false);
            isVicePanelOpen.set(false);
            isSettingPanelOpen.set(false);
        }
    });
    /**
     * Opening this panel closes the main, sub and settings panels. Each of the four panel commands
     * does the same for the others, so at most one of them is open at a time.
     */
    public BindingCommand periodPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isPeriodPanelOpen.get()) {
                isPeriodPanelOpen.set(false);
            } else {
                isPeriodPanelOpen.set(true);
                selectedPanel.set(0);
                isMainPanelOpen.set(false);
                isVicePanelOpen.set(false);
                isSettingPanelOpen.set(false);
            }
        }
    });
    /**
     * Opens the market picker for the current id. "bundle_second" is true when the id is missing
     * from `AppUtils.getMarketIdList()`.
     */
    public BindingCommand marketSwitchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_id", currentMarket.getMarketId());
            bundle.putBoolean("bundle_first", true);
            bundle.putBoolean("bundle_third", isNotInverse);
            bundle.putBoolean("bundle_second", !AppUtils.getMarketIdList().contains(currentMarket.getMarketId()));
            startActivity(DrvChoiceActivity.class, bundle);
        }
    });
    public ObservableBoolean isMarketPanelOpen = new ObservableBoolean(false);
    public BindingCommand openMarketPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isMarketPanelOpen.set(true);
        }
    });
    public BindingCommand closeMarketPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isMarketPanelOpen.set(false);
        }
    });
    /**
     * Wipes the search history both in memory and in the cache under `recentKey`, then shows the
     * full instrument list in its place.
     */
    public BindingCommand clearSearchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            recentMarkets.clear();
            hasRecent.set(false);
            isListShowing.set(true);
            CacheManager.getInstance().put(recentKey, recentMarkets);
            displayedMarkets.clear();
            displayedMarkets.addAll(allMarkets);
            // Flipping the flag is only a change signal; the list view refreshes on any change to
            // it.
            marketListChanged.set(!marketListChanged.get());
        }
    });
    /**
     * Search history with the newest entry first, because `selectSearchResult` inserts at index 0.
     * It is persisted under `recentKey`.
     */
    public List<MarketEntity> recentMarkets = new ArrayList<>();
    /**
     * The list the market panel actually shows. It is filled from recents, from `allMarkets`, or
     * from filter results.
     */
    public ArrayList<MarketEntity> displayedMarkets = new ArrayList<>();
    public ObservableBoolean hasRecent = new ObservableBoolean(false);
    public ObservableBoolean marketListChanged = new ObservableBoolean(false);
    private boolean isSearchMove = false;
    /**
     * `initRecentMarkets` switches this to a separate key when the current market id contains
     * "-MOVE-", so those markets keep their own history.
     */
    private String recentKey = "cache_search_drv_his";
    /**
     * Volatile and replaced as a whole in `loadInstruments`, so the filter thread reads either the
     * old list or the new one, never a list being filled.
     */
    private volatile ArrayList<MarketEntity> allMarkets = new ArrayList<>();
    public ObservableField<String> marketSearchText = new ObservableField<>("");
    /**
     * True while the panel shows the full or filtered list, false while it shows the history.
     */
    public ObservableBoolean isListShowing = new ObservableBoolean(true);
    private MarketFilter marketFilter = new MarketFilter();
    /**
     * Reads `marketSearchText` instead of the `Editable` it is given. An empty query restores the
     * history, or every market when there is no history; any other text is upper-cased and handed
     * to `marketFilter`.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isEmpty(marketSearchText.get())) {
                isListShowing.set(!hasRecent.get());
                displayedMarkets.clear();
                displayedMarkets.addAll(recentMarkets);
                // Without history the panel would otherwise be empty, so every loaded market is
                // shown instead.
                if (recentMarkets.size() == 0) {
                    displayedMarkets.addAll(allMarkets);
                }
                marketListChanged.set(!marketListChanged.get());
            } else {
                isListShowing.set(true);
                // `Filter.filter` runs the matching on a worker thread and delivers the results on
                // the UI thread through `publishResults`.
                marketFilter.filter(marketSearchText.get().toUpperCase());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
    /**
     * Replaced with a new list on every filter run, then handed out as the filter result.
     */
    private ArrayList<MarketEntity> filteredMarkets = new ArrayList<>();
    /**
     * Toggles the main indicator panel. Opening it records panel 1 and closes the other three
     * panels.
     */
    public BindingCommand mainPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isMainPanelOpen.get()) {
                isMainPanelOpen.set(false);
            } else {
                isPeriodPanelOpen.set(false);
                selectedPanel.set(1);
                isMainPanelOpen.set(true);
                isVicePanelOpen.set(false);
                isSettingPanelOpen.set(false);
            }
        }
    });
    /**
     * Toggles the sub indicator panel. Opening it records panel 2 and closes the other three
     * panels.
     */
    public BindingCommand vicePanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isVicePanelOpen.get()) {
                isVicePanelOpen.set(false);
            } else {
                isPeriodPanelOpen.set(false);
                selectedPanel.set(2);
                isMainPanelOpen.set(false);
                isVicePanelOpen.set(true);
                isSettingPanelOpen.set(false);
            }
        }
    });
    public ObservableBoolean isKlineSourceOpen = new ObservableBoolean(false);
    /**
     * Shows or hides the menu that chooses between market and index candles.
     */
    public BindingCommand klineSourceCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isKlineSourceOpen.get()) {
                isKlineSourceOpen.set(false);
            } else {
                isKlineSourceOpen.set(true);
            }
        }
    });
    /**
     * Toggles the settings panel. Opening it records panel 3 and closes the other three panels.
     */
    public BindingCommand settingPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isSettingPanelOpen.get()) {
                isSettingPanelOpen.set(false);
            } else {
                isPeriodPanelOpen.set(false);
                selectedPanel.set(3);
                isMainPanelOpen.set(false);
                isVicePanelOpen.set(false);
                isSettingPanelOpen.set(true);
            }
        }
    });
    /**
     * Acts only while index candles are shown. The ternary is evaluated before the flag flips, so
     * it picks the index channel and drops its current period. `reloadKline` then passes
     * `unsubscribeOld` as false, because that drop has already happened.
     */
    public BindingCommand selectMarketKlineCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!isMarketKline.get()) {
                (isMarketKline.get() ? TradeStateManager.getInstance().marketKline : TradeStateManager.getInstance().indexKline)
                        .unsubscribe(getKlinePeriodKey(), currentMarket.getMarketId());
                isMarketKline.set(!isMarketKline.get());
                isKlineSourceOpen.set(false);
                reloadKline();
            }
        }
    });
    /**
     * Mirror of the market command: while market candles are shown, it drops the market channel
     * for the current period, flips to index, and reloads.
     */
    public BindingCommand selectIndexKlineCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isMarketKline.get()) {
                (isMarketKline.get() ? TradeStateManager.getInstance().marketKline : TradeStateManager.getInstance().indexKline)
                        .unsubscribe(getKlinePeriodKey(), currentMarket.getMarketId());
                isMarketKline.set(!isMarketKline.get());
                isKlineSourceOpen.set(false);
                reloadKline();
            }
        }
    });
    /**
     * Every period command ignores a tap on the period already selected. It calls
     * `switchKlinePeriod`, so after a successful load the old period's socket channel is replaced
     * by the new one.
     */
    public BindingCommand selectPeriod0Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodIndex.get() != 0) {
                switchKlinePeriod(0);
            }
        }
    });
    public BindingCommand selectPeriod1Command = new BindingCommand<>(new BindingAction() {
        // Some periods also log an analytics event tagged with the market id before switching; the
        // others switch without logging.
        @Override
        public void call() {
            if (periodIndex.get() != 1) {
                Bundle bundle = new Bundle();
                bundle.putString("source", currentMarket.getMarketId());
                AnalyticsUtils.logEvent("KChart1Minute", bundle);
                switchKlinePeriod(1);
            }
        }
    });
    public BindingCommand selectPeriod2Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodIndex.get() != 2) {
                switchKlinePeriod(2);
            }
        }
    });
    public BindingCommand selectPeriod3Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodIndex.get() != 3) {
                switchKlinePeriod(3);
            }
        }
    });
    public BindingCommand selectPeriod10Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodIndex.get() != 10) {
                switchKlinePeriod(10);
            }
        }
    });
    public BindingCommand selectPeriod5Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodIndex.get() != 5) {
                Bundle bundle = new Bundle();
                bundle.putString("source", currentMarket.getMarketId());
                AnalyticsUtils.logEvent("KChart5Minute", bundle);
                switchKlinePeriod(5);
            }
        }
    });
    public BindingCommand selectPeriod15Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodIndex.get() != 15) {
                Bundle bundle = new Bundle();
                bundle.putString("source", currentMarket.getMarketId());
                AnalyticsUtils.logEvent("KChart15Minute", bundle);
                switchKlinePeriod(15);
            }
        }
    });
    public BindingCommand selectPeriod30Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodIndex.get() != 30) {
                Bundle bundle = new Bundle();
                bundle.putString("source", currentMarket.getMarketId());
                AnalyticsUtils.logEvent("KChart30Minute", bundle);
                switchKlinePeriod(30);
            }
        }
    });
    public BindingCommand selectPeriod60Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodIndex.get() != 60) {
                Bundle bundle = new Bundle();
                bundle.putString("source", currentMarket.getMarketId());
                AnalyticsUtils.logEvent("KChart60Minute", bundle);
                switchKlinePeriod(60);
            }
        }
    });
    public BindingCommand selectPeriod240Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodIndex.get() != 240) {
                switchKlinePeriod(240);
            }
        }
    });
    public BindingCommand selectPeriod120Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodIndex.get() != 120) {
                switchKlinePeriod(120);
            }
        }
    });
    public BindingCommand selectPeriod180Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodIndex.get() != 180) {
                switchKlinePeriod(180);
            }
        }
    });
    public BindingCommand selectPeriod24Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodIndex.get() != 24) {
                Bundle bundle = new Bundle();
                bundle.putString("source", currentMarket.getMarketId());
                AnalyticsUtils.logEvent("KChartDays", bundle);
                switchKlinePeriod(24);
            }
        }
    });
    /**
     * Code 7200 maps to the "5d" socket key and the "7200m" REST period.
     */
    public BindingCommand selectPeriod7200Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodIndex.get() != 7200) {
                switchKlinePeriod(7200);
            }
        }
    });
    public BindingCommand selectPeriod7Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodIndex.get() != 7) {
                Bundle bundle = new Bundle();
                bundle.putString("source", currentMarket.getMarketId());
                AnalyticsUtils.logEvent("KChartWeeks", bundle);
                switchKlinePeriod(7);
            }
        }
    });
    /**
     * Only works once a full candle set has loaded, so full screen never opens on an empty chart.
     */
    public BindingCommand fullScreenCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (fullKline != null) {
                Bundle bundle = new Bundle();
                bundle.putString("source", currentMarket.getMarketId());
                AnalyticsUtils.logEvent("KChartFullScreen", bundle);
                isFullScreen.set(!isFullScreen.get());
            }
        }
    });
    public BindingCommand toggleDepthCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isDepthOn.set(!isDepthOn.get());
        }
    });
    public ObservableBoolean isMoreOpen = new ObservableBoolean(false);
    public BindingCommand toggleMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isMoreOpen.set(!isMoreOpen.get());
        }
    });
    /**
     * Sends the trade screen a side event with 0 as its last argument (the sell command sends 1),
     * then closes. For inverse markets in `AppConfig.restrictedMarkets`, no tab switch is posted
     * and the event's `switchTab` is cleared. In every other case the tab event goes out before
     * the side event.
     */
    public BindingCommand buyDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            goTrade = true;
            TradeSideEvent event = new TradeSideEvent(3, currentMarket.getMarketId(), 0);
            if (!isNotInverse) {
                if (AppConfig.restrictedMarkets.contains(currentMarket.getMarketId())) {
                    event.switchTab = false;
                } else {
                    RxBus.getDefault().post(new TradeTabEvent(TradeTabEvent.TYPE_TRADE));
                }
            } else {
                RxBus.getDefault().post(new TradeTabEvent(TradeTabEvent.TYPE_TRADE));
            }
            RxBus.getDefault().post(event);
            finish();
        }
    });
    /**
     * Same flow as the buy command except for the final argument of 1.
     */
    public BindingCommand sellDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            goTrade = true;
            TradeSideEvent event = new TradeSideEvent(3, currentMarket.getMarketId(), 1);
            if (!isNotInverse) {
                if (AppConfig.restrictedMarkets.contains(currentMarket.getMarketId())) {
                    event.switchTab = false;
                } else {
                    RxBus.getDefault().post(new TradeTabEvent(TradeTabEvent.TYPE_TRADE));
                }
            } else {
                RxBus.getDefault().post(new TradeTabEvent(TradeTabEvent.TYPE_TRADE));
            }
            RxBus.getDefault().post(event);
            finish();
        }
    });
    public ObservableList<MarketEntity> favoriteList = new ObservableArrayList<>();
    public ArrayList<ZoneDetailData.CoinsBean> zoneCoins = new ArrayList<>();
    public ObservableBoolean isZoneOpen = new ObservableBoolean(false);
    public ObservableBoolean isFavorite = new ObservableBoolean(false);
    public BindingCommand toggleZoneCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isZoneOpen.set(!isZoneOpen.get());
        }
    });
    public ObservableBoolean isUserPanelOpen = new ObservableBoolean(false);
    /**
     * Logged-in users toggle the user panel; anyone else is sent to the login flow instead.
     */
    public BindingCommand userPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpHelper.getInstance().readFlag("sp_login")) {
                isUserPanelOpen.set(!isUserPanelOpen.get());
            } else {
                startLoginStep();
            }
        }
    });
    public BindingCommand noopCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * Decimal places for every price shown here. `applyMarketData` overwrites it whenever the
     * price-scale map has a non-empty entry for the market.
     */
    public int priceScale = 8;
    /**
     * Set in `onPause` so `onResume` reloads candles only after a real pause, not on the first
     * resume.
     */
    private boolean isPaused = false;
    public ObservableBoolean isRefreshing = new ObservableBoolean(false);
    public boolean goTrade = false;
    /**
     * Plan orders for the current market only. `refreshOrderList` rebuilds it in place.
     */
    public ArrayList<DrvOrderBean> orderList = new ArrayList<>();
    public ObservableBoolean isOrderListChanged = new ObservableBoolean(false);
    /**
     * The four position numbers and the texts below are written from both the position bus event
     * and `loadMyPositions`, whichever arrives last.
     */
    public float longLiqPrice = 0.0F;
    public float longCost = 0.0F;
    public float shortLiqPrice = 0.0F;
    public float shortCost = 0.0F;
    public String longProfitRate = "+0.0%";
    public String shortProfitRate = "+0.0%";
    public String longDetailText = "";
    public String shortDetailText = "";
    public ObservableBoolean showPositionLine = new ObservableBoolean(false);
    public ObservableBoolean isRateUp = new ObservableBoolean(false);
    /**
     * Period code. Minute periods use their minute count, while 24 means a day, 7 a week and 7200
     * five days, as `getKlinePeriodKey` maps them. Codes 0 and 1 both mean one minute. The default
     * is 15.
     */
    public ObservableInt periodIndex = new ObservableInt(15);
    public ObservableField<String> morePeriodLabel = new ObservableField<>("");
    public ObservableBoolean isMorePeriodSelected = new ObservableBoolean(false);
    /**
     * Starts at 15 × 150 × 60 = 135000 seconds. The first `applyKlineSettings` or `loadKline`
     * replaces it through `updateKlineWindow`.
     */
    public long klineWindowSeconds = periodIndex.get() * 150 * 60;
    /**
     * Epoch seconds at which the oldest loaded range starts. `loadMoreKline` requests the window
     * that ends here.
     */
    public long klineFromTime = 0L;
    public boolean isKlineLoading = false;
    /**
     * Set once a page comes back shorter than 300 entries or with an error response, which stops
     * further paging until the next `loadKline`.
     */
    public boolean isKlineDone = false;
    /**
     * Time of the last successful older-page load. `loadMoreKline` ignores calls made within one
     * second of it.
     */
    private long lastKlineLoadTime = 0L;
    /**
     * Tells observers of `klineUpdateEvent` what changed: 0 for a full set from REST or a FULL
     * push, 1 for a socket update, 2 for new market info, 3 for an older page.
     */
    public int klineUpdateType = 0;
    /**
     * A `SingleLiveEvent`, so each posted period or channel string is delivered once. `postValue`
     * allows posting from any thread.
     */
    public MutableLiveData<String> klineUpdateEvent = new SingleLiveEvent<>();
    public ObservableBoolean isFullScreen = new ObservableBoolean(false);
    public ObservableBoolean isDepthOn = new ObservableBoolean(false);
    public ObservableBoolean showDepth = new ObservableBoolean(true);
    public ObservableField<String> depthText = new ObservableField<>("");
    /**
     * Cache where every settings change is written under "cache_drv_kline_set_new", the same key
     * `initLabels` reads.
     */
    private CacheManager klineSetStore = CacheManager.getInstance();
    /**
     * The six display flags below are read from `SpHelper` in `initKlinePreferences` and written
     * back by their toggle commands.
     */
    public ObservableBoolean isKlineRealtime = new ObservableBoolean(true);
    public ObservableBoolean isKlineOpen = new ObservableBoolean(false);
    public ObservableBoolean isKlineTp = new ObservableBoolean(false);
    public ObservableBoolean isKlineForce = new ObservableBoolean(false);
    public ObservableBoolean isKlineTick = new ObservableBoolean(false);
    public ObservableBoolean isKlineCross = new ObservableBoolean(false);
    public ObservableBoolean klineSettingChanged = new ObservableBoolean(false);
    public ObservableBoolean isSettingDialogOpen = new ObservableBoolean(false);
    public ObservableBoolean isDisplayDialogOpen = new ObservableBoolean(false);
    public BindingCommand openSettingDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isSettingDialogOpen.set(true);
        }
    });
    public BindingCommand closeSettingDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isSettingDialogOpen.set(false);
        }
    });
    public ObservableField<String> hourPeriodLabel = new ObservableField<>("");
    public ObservableBoolean isHourPeriodSelected = new ObservableBoolean(false);
    public ObservableBoolean isPeriodDialogOpen = new ObservableBoolean(false);
    public BindingCommand openPeriodDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isPeriodDialogOpen.set(true);
        }
    });
    public BindingCommand closePeriodDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isPeriodDialogOpen.set(false);
        }
    });
    public ObservableBoolean isStyleDialogOpen = new ObservableBoolean(false);
    public BindingCommand openStyleDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isStyleDialogOpen.set(true);
        }
    });
    public BindingCommand closeStyleDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isStyleDialogOpen.set(false);
        }
    });
    public BindingCommand openDisplayDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isDisplayDialogOpen.set(true);
        }
    });
    public BindingCommand closeDisplayDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isDisplayDialogOpen.set(false);
        }
    });
    public BindingCommand idleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * Each toggle command flips its flag, persists it under its own preference key, and flips
     * `klineSettingChanged` so the chart redraws.
     */
    public BindingCommand toggleRealtimeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isKlineRealtime.set(!isKlineRealtime.get());
            spHelper.putBoolean("sp_kline_real", isKlineRealtime.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });
    public BindingCommand toggleOpenCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isKlineOpen.set(!isKlineOpen.get());
            spHelper.putBoolean("sp_kline_open", isKlineOpen.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });
    public BindingCommand toggleTpCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isKlineTp.set(!isKlineTp.get());
            spHelper.putBoolean("sp_kline_tp", isKlineTp.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });
    public BindingCommand toggleForceCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isKlineForce.set(!isKlineForce.get());
            spHelper.putBoolean("sp_kline_force", isKlineForce.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });
    public BindingCommand toggleTickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isKlineTick.set(!isKlineTick.get());
            spHelper.putBoolean("sp_kline_tick", isKlineTick.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });
    public BindingCommand toggleCrossCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isKlineCross.set(!isKlineCross.get());
            spHelper.putBoolean("sp_kline_cross", isKlineCross.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });
    /**
     * Candle style 0, 1 or 2, persisted under "sp_kline_style".
     */
    public ObservableInt klineStyle = new ObservableInt(0);
    public BindingCommand klineStyle0Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineStyle.set(0);
            spHelper.putInt("sp_kline_style", klineStyle.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });
    public BindingCommand klineStyle1Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineStyle.set(1);
            spHelper.putInt("sp_kline_style", klineStyle.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });
    public BindingCommand klineStyle2Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineStyle.set(2);
            spHelper.putInt("sp_kline_style", klineStyle.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });
    /**
     * Filled in `initLabels`. Until then every entry is null, so `getOrderTypeName` returns null
     * for codes "1" to "4".
     */
    private String[] orderTypeLabels = new String[4];
    public ObservableField<SelectionMask> mainMask = new ObservableField<>(new SelectionMask(5));
    public ObservableField<SelectionMask> viceMask = new ObservableField<>(new SelectionMask(9));
    public BindingCommand closePeriodPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isPeriodPanelOpen.set(false);
        }
    });
    /**
     * -1 for no overlay, 0 for MA, 1 for BOLL, as used by the reset and confirm commands.
     */
    public ObservableInt mainIndicatorType = new ObservableInt(-1);
    public ObservableField<String> maParam1 = new ObservableField<>("");
    public ObservableField<String> maParam2 = new ObservableField<>("");
    public ObservableField<String> maParam3 = new ObservableField<>("");
    public ObservableField<String> maParam4 = new ObservableField<>("");
    public ObservableField<String> maParam5 = new ObservableField<>("");
    public ObservableField<String> maParam6 = new ObservableField<>("");
    public ObservableField<String> bollParam = new ObservableField<>("");
    /**
     * -1 for none, 0 for MACD, 1 for KDJ, 2 for RSI, 3 for WR, as the reset and confirm switches
     * assign them.
     */
    public ObservableInt viceIndicatorType = new ObservableInt(0);
    public ObservableBoolean isVolShown = new ObservableBoolean(false);
    /**
     * Each indicator toggle flips its flag, copies it into `klineSet`, and then calls
     * `refreshIndicators` to redraw, recount and persist.
     */
    public BindingCommand volumeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isVolShown.set(!isVolShown.get());
            klineSet.volShow = isVolShown.get();
            refreshIndicators();
        }
    });
    public ObservableBoolean isMacdShown = new ObservableBoolean(false);
    public BindingCommand macdCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isMacdShown.set(!isMacdShown.get());
            klineSet.macdShow = isMacdShown.get();
            refreshIndicators();
        }
    });
    public ObservableBoolean isKdjShown = new ObservableBoolean(false);
    public BindingCommand kdjCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isKdjShown.set(!isKdjShown.get());
            klineSet.kdjShow = isKdjShown.get();
            refreshIndicators();
        }
    });
    public ObservableBoolean isArbrShown = new ObservableBoolean(false);
    public BindingCommand arbrCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isArbrShown.set(!isArbrShown.get());
            klineSet.arbrShow = isArbrShown.get();
            refreshIndicators();
        }
    });
    public ObservableBoolean isDmaShown = new ObservableBoolean(false);
    public BindingCommand dmaCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isDmaShown.set(!isDmaShown.get());
            klineSet.dmaShow = isDmaShown.get();
            refreshIndicators();
        }
    });
    public ObservableBoolean isRsiShown = new ObservableBoolean(false);
    public BindingCommand rsiCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isRsiShown.set(!isRsiShown.get());
            klineSet.rsiShow = isRsiShown.get();
            refreshIndicators();
        }
    });
    public ObservableBoolean isEmvShown = new ObservableBoolean(false);
    public BindingCommand emvCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isEmvShown.set(!isEmvShown.get());
            klineSet.emvShow = isEmvShown.get();
            refreshIndicators();
        }
    });
    public ObservableBoolean isCrShown = new ObservableBoolean(false);
    public BindingCommand crCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isCrShown.set(!isCrShown.get());
            klineSet.crShow = isCrShown.get();
            refreshIndicators();
        }
    });
    public ObservableBoolean isStochRsiShown = new ObservableBoolean(false);
    public BindingCommand stochRsiCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isStochRsiShown.set(!isStochRsiShown.get());
            klineSet.stochRsiShow = isStochRsiShown.get();
            refreshIndicators();
        }
    });
    /**
     * Makes WR the sub indicator, or clears the sub indicator when WR is already selected. Type
     * and name are set together so they stay consistent.
     */
    public BindingCommand wrCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (viceIndicatorType.get() == 3) {
                viceIndicatorType.set(-1);
                klineSet.vice = "";
            } else {
                viceIndicatorType.set(3);
                klineSet.vice = "WR";
            }
            refreshIndicators();
        }
    });
    public ObservableBoolean isMainIndicatorMenuOpen = new ObservableBoolean(false);
    public BindingCommand openMainIndicatorMenuCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isMainIndicatorMenuOpen.set(true);
        }
    });
    public ObservableBoolean isViceIndicatorMenuOpen = new ObservableBoolean(false);
    public BindingCommand openViceIndicatorMenuCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isViceIndicatorMenuOpen.set(true);
        }
    });
    public BindingCommand closeViceIndicatorMenuCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isViceIndicatorMenuOpen.set(false);
        }
    });
    public BindingCommand closeMainIndicatorMenuCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isMainIndicatorMenuOpen.set(false);
        }
    });
    /**
     * Closes both indicator menus, then opens the indicator settings as a page in portrait or as a
     * separate activity otherwise.
     */
    public BindingCommand indicatorSettingsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isMainIndicatorMenuOpen.set(false);
            isViceIndicatorMenuOpen.set(false);
            Bundle bundle = new Bundle();
            if (isPortrait.get()) {
                startContainerPage(IndicatorFragment.class.getCanonicalName(), bundle);
            } else {
                startContainerActivity(IndicatorFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    public ObservableField<String> macdShortParam = new ObservableField<>("");
    public ObservableField<String> macdLongParam = new ObservableField<>("");
    public ObservableField<String> macdSignalParam = new ObservableField<>("");
    public ObservableField<String> kdjNParam = new ObservableField<>("");
    public ObservableField<String> kdjM1Param = new ObservableField<>("");
    public ObservableField<String> kdjM2Param = new ObservableField<>("");
    public ObservableField<String> rsiParam = new ObservableField<>("");
    public ObservableField<String> wrParam = new ObservableField<>("");
    public ObservableBoolean isMaShown = new ObservableBoolean(false);
    public BindingCommand maCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isMaShown.set(!isMaShown.get());
            klineSet.maShow = isMaShown.get();
            refreshIndicators();
        }
    });
    public ObservableBoolean isEmaShown = new ObservableBoolean(false);
    public BindingCommand emaCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isEmaShown.set(!isEmaShown.get());
            klineSet.emaShow = isEmaShown.get();
            refreshIndicators();
        }
    });
    public ObservableBoolean isMainListOpen = new ObservableBoolean(false);
    public BindingCommand toggleMainListCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isMainListOpen.set(!isMainListOpen.get());
        }
    });
    public ObservableBoolean hasMainIndicator = new ObservableBoolean(false);
    public ObservableField<String> mainIndicatorCount = new ObservableField<>("1");
    public ObservableBoolean isBollShown = new ObservableBoolean(false);
    public BindingCommand bollCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isBollShown.set(!isBollShown.get());
            klineSet.bollShow = isBollShown.get();
            refreshIndicators();
        }
    });
    public ObservableBoolean isSarShown = new ObservableBoolean(false);
    public BindingCommand sarCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isSarShown.set(!isSarShown.get());
            klineSet.sarShow = isSarShown.get();
            refreshIndicators();
        }
    });
    public ObservableBoolean isEneShown = new ObservableBoolean(false);
    public BindingCommand eneCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isEneShown.set(!isEneShown.get());
            klineSet.eneShow = isEneShown.get();
            refreshIndicators();
        }
    });
    // Restores the default parameters of the indicator being edited
    public BindingCommand resetIndicatorCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // A fresh `KLineSet` supplies the default parameter strings.
            KLineSet defaults = new KLineSet();
            if (isMainPanelOpen.get()) {
                // Any type other than BOLL, including -1, resets the MA parameters. Only type 0
                // writes "MA" into `main`, so with -1 the current name stays.
                if (mainIndicatorType.get() != 1) {
                    if (mainIndicatorType.get() == 0) {
                        klineSet.main = "MA";
                    }
                    maParam1.set(defaults.MA1);
                    maParam2.set(defaults.MA2);
                    maParam3.set(defaults.MA3);
                    maParam4.set(defaults.MA4);
                    maParam5.set(defaults.MA5);
                    maParam6.set(defaults.MA6);
                } else {
                    klineSet.main = "BOLL";
                    bollParam.set(defaults.N);
                }
                // Rebuilds the label and type from `klineSet.main`, falling back to the default
                // label and -1 when no main overlay is set.
                if (TextUtils.isEmpty(klineSet.main)) {
                    mainIndicatorLabel.set(defaultMainLabel);
                    mainIndicatorType.set(-1);
                } else {
                    mainIndicatorLabel.set(klineSet.main);
                    mainIndicatorType.set(!klineSet.isMa() ? 1 : 0);
                }
            } else if (isVicePanelOpen.get()) {
                switch (viceIndicatorType.get()) {
                    // Clearing the sub indicator still restores the MACD parameters, because case
                    // -1 shares MACD's parameter fields.
                    case -1:
                        klineSet.vice = "";
                        macdShortParam.set(defaults.S);
                        macdLongParam.set(defaults.L);
                        macdSignalParam.set(defaults.M);
                        break;
                    case 0:
                        klineSet.vice = "MACD";
                        macdShortParam.set(defaults.S);
                        macdLongParam.set(defaults.L);
                        macdSignalParam.set(defaults.M);
                        break;
                    case 1:
                        klineSet.vice = "KDJ";
                        kdjNParam.set(defaults.K_N);
                        kdjM1Param.set(defaults.K_M1);
                        kdjM2Param.set(defaults.K_M2);
                        break;
                    case 2:
                        klineSet.vice = "RSI";
                        rsiParam.set(defaults.RSI1);
                        break;
                    case 3:
                        klineSet.vice = "WR";
                        wrParam.set(defaults.WR1);
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(klineSet.vice)) {
                    viceIndicatorLabel.set(defaultViceLabel);
                    hasViceIndicator.set(false);
                } else {
                    viceIndicatorLabel.set(klineSet.vice);
                    hasViceIndicator.set(true);
                }
            }
            // The panel flags are read here, before they are closed below, so `reset` gets the
            // panel that was being edited.
            klineSet.reset(isMainPanelOpen.get(), mainIndicatorType.get() != 1, viceIndicatorType.get());
            // Only the side that was edited gets a redraw signal.
            if (isMainPanelOpen.get()) {
                mainIndicatorChanged.set(!mainIndicatorChanged.get());
            } else {
                viceIndicatorChanged.set(!viceIndicatorChanged.get());
            }
            isVicePanelOpen.set(false);
            isMainPanelOpen.set(false);
            // Written last, so the cache holds the reset values.
            klineSetStore.put("cache_drv_kline_set_new", klineSet);
        }
    });
    // Writes the edited indicator parameters into the kline settings
    public BindingCommand confirmIndicatorCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Copies the edited parameter strings into `klineSet` as typed; the main and sub rules
            // match the reset command above.
            if (isMainPanelOpen.get()) {
                if (mainIndicatorType.get() != 1) {
                    if (mainIndicatorType.get() == 0) {
                        klineSet.main = "MA";
                    }
                    klineSet.MA1 = maParam1.get();
                    klineSet.MA2 = maParam2.get();
                    klineSet.MA3 = maParam3.get();
                    klineSet.MA4 = maParam4.get();
                    klineSet.MA5 = maParam5.get();
                    klineSet.MA6 = maParam6.get();
                } else {
                    klineSet.main = "BOLL";
                    klineSet.N = bollParam.get();
                }
                if (TextUtils.isEmpty(klineSet.main)) {
                    mainIndicatorLabel.set(defaultMainLabel);
                    mainIndicatorType.set(-1);
                } else {
                    mainIndicatorLabel.set(klineSet.main);
                    mainIndicatorType.set(!klineSet.isMa() ? 1 : 0);
                }
            } else if (isVicePanelOpen.get()) {
                switch (viceIndicatorType.get()) {
                    case -1:
                        klineSet.vice = "";
                        klineSet.S = macdShortParam.get();
                        klineSet.L = macdLongParam.get();
                        klineSet.M = macdSignalParam.get();
                        break;
                    case 0:
                        klineSet.vice = "MACD";
                        klineSet.S = macdShortParam.get();
                        klineSet.L = macdLongParam.get();
                        klineSet.M = macdSignalParam.get();
                        break;
                    case 1:
                        klineSet.vice = "KDJ";
                        klineSet.K_N = kdjNParam.get();
                        klineSet.K_M1 = kdjM1Param.get();
                        klineSet.K_M2 = kdjM2Param.get();
                        break;
                    case 2:
                        klineSet.vice = "RSI";
                        klineSet.RSI1 = rsiParam.get();
                        break;
                    case 3:
                        klineSet.vice = "WR";
                        klineSet.WR1 = wrParam.get();
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(klineSet.vice)) {
                    viceIndicatorLabel.set(defaultViceLabel);
                    hasViceIndicator.set(false);
                } else {
                    viceIndicatorLabel.set(klineSet.vice);
                    hasViceIndicator.set(true);
                }
            }
            // Must run before the panels close at 1223–1224; otherwise `isMainPanelOpen` is always
            // false and only the sub-indicator signal fires.
            if (isMainPanelOpen.get()) {
                mainIndicatorChanged.set(!mainIndicatorChanged.get());
            } else {
                viceIndicatorChanged.set(!viceIndicatorChanged.get());
            }
            klineSetStore.put("cache_drv_kline_set_new", klineSet);
            isVicePanelOpen.set(false);
            isMainPanelOpen.set(false);
        }
    });
    /**
     * The legend, value and info texts below belong to the chart view. The colour fields are
     * filled by `applyKlineSettings`.
     */
    public ObservableField<String> mainLegendText1 = new ObservableField<>("");
    public ObservableField<String> mainLegendText2 = new ObservableField<>("");
    public ObservableField<String> mainLegendText3 = new ObservableField<>("");
    public ObservableField<String> mainLegendText4 = new ObservableField<>("");
    public ObservableField<String> mainLegendText5 = new ObservableField<>("");
    public ObservableField<String> mainLegendText6 = new ObservableField<>("");
    public ObservableField<String> mainLegendText7 = new ObservableField<>("");
    public ObservableField<String> mainLegendText8 = new ObservableField<>("");
    public ObservableBoolean showMainLegend = new ObservableBoolean(false);
    public ObservableBoolean showViceLegend = new ObservableBoolean(false);
    public ObservableField<String> mainValueText1 = new ObservableField<>("");
    public ObservableField<String> mainValueText2 = new ObservableField<>("");
    public ObservableField<String> mainValueText3 = new ObservableField<>("");
    public ObservableField<String> mainValueText4 = new ObservableField<>("");
    public ObservableField<String> mainValueText5 = new ObservableField<>("");
    public ObservableField<String> mainValueText6 = new ObservableField<>("");
    public ObservableField<String> mainValueText7 = new ObservableField<>("");
    public ObservableField<String> mainValueText8 = new ObservableField<>("");
    public ObservableField<String> mainValueText9 = new ObservableField<>("");
    public ObservableField<String> mainValueText10 = new ObservableField<>("");
    public ObservableField<String> mainValueText11 = new ObservableField<>("");
    public ObservableField<String> mainValueText12 = new ObservableField<>("");
    public ObservableField<String> mainValueText13 = new ObservableField<>("");
    /**
     * Set with `Color.parseColor`, which throws `IllegalArgumentException` on a string it cannot
     * parse, so one bad colour in `klineSet` stops `applyKlineSettings` at that line.
     */
    public ObservableInt maColor1 = new ObservableInt();
    public ObservableInt maColor2 = new ObservableInt();
    public ObservableInt maColor3 = new ObservableInt();
    public ObservableInt maColor4 = new ObservableInt();
    public ObservableInt maColor5 = new ObservableInt();
    public ObservableInt maColor6 = new ObservableInt();
    public ObservableInt bollUpperColor = new ObservableInt();
    public ObservableInt bollMidColor = new ObservableInt();
    public ObservableInt bollLowerColor = new ObservableInt();
    public ObservableInt emaColor1 = new ObservableInt();
    public ObservableInt emaColor2 = new ObservableInt();
    public ObservableInt emaColor3 = new ObservableInt();
    public ObservableInt emaColor4 = new ObservableInt();
    public ObservableInt emaColor5 = new ObservableInt();
    public ObservableInt emaColor6 = new ObservableInt();
    public ObservableInt eneUpperColor = new ObservableInt();
    public ObservableInt eneColor = new ObservableInt();
    public ObservableInt eneLowerColor = new ObservableInt();
    public ObservableInt sarColor = new ObservableInt();
    public ObservableField<String> viceValueText1 = new ObservableField<>("");
    public ObservableField<String> viceValueText2 = new ObservableField<>("");
    public ObservableField<String> viceValueText3 = new ObservableField<>("");
    public ObservableField<String> viceValueText4 = new ObservableField<>("");
    public ObservableField<String> viceValueText5 = new ObservableField<>("");
    public ObservableField<String> viceValueText6 = new ObservableField<>("");
    public ObservableField<String> viceValueText7 = new ObservableField<>("");
    public ObservableField<String> viceValueText8 = new ObservableField<>("");
    public ObservableField<String> viceValueText9 = new ObservableField<>("");
    public ObservableField<String> viceValueText10 = new ObservableField<>("");
    public ObservableField<String> viceValueText11 = new ObservableField<>("");
    public ObservableField<String> viceValueText12 = new ObservableField<>("");
    public ObservableField<String> viceValueText13 = new ObservableField<>("");
    public ObservableField<String> viceValueText14 = new ObservableField<>("");
    public ObservableField<String> viceValueText15 = new ObservableField<>("");
    public ObservableField<String> viceValueText16 = new ObservableField<>("");
    public ObservableField<String> viceValueText17 = new ObservableField<>("");
    public ObservableField<String> viceValueText18 = new ObservableField<>("");
    public ObservableField<String> viceValueText19 = new ObservableField<>("");
    public ObservableField<String> viceValueText20 = new ObservableField<>("");
    public ObservableField<String> viceValueText21 = new ObservableField<>("");
    public ObservableField<String> viceValueText22 = new ObservableField<>("");
    public ObservableField<String> viceValueText23 = new ObservableField<>("");
    public ObservableField<String> viceValueText24 = new ObservableField<>("");
    public ObservableField<String> viceValueText25 = new ObservableField<>("");
    public ObservableField<String> viceValueText26 = new ObservableField<>("");
    public ObservableField<String> viceValueText27 = new ObservableField<>("");
    public ObservableInt volMaColor = new ObservableInt();
    public ObservableInt difColor = new ObservableInt();
    public ObservableInt deaColor = new ObservableInt();
    public ObservableInt macdColor = new ObservableInt();
    public ObservableInt kColor = new ObservableInt();
    public ObservableInt dColor = new ObservableInt();
    public ObservableInt jColor = new ObservableInt();
    public ObservableInt arColor = new ObservableInt();
    public ObservableInt brColor = new ObservableInt();
    public ObservableInt dddColor = new ObservableInt();
    public ObservableInt dddMaColor = new ObservableInt();
    public ObservableInt emvColor = new ObservableInt();
    public ObservableInt emvaColor = new ObservableInt();
    public ObservableInt rsiColor1 = new ObservableInt();
    public ObservableInt rsiColor2 = new ObservableInt();
    public ObservableInt rsiColor3 = new ObservableInt();
    public ObservableInt crColor = new ObservableInt();
    public ObservableInt crMaColor1 = new ObservableInt();
    public ObservableInt crMaColor2 = new ObservableInt();
    public ObservableInt crMaColor3 = new ObservableInt();
    public ObservableInt crMaColor4 = new ObservableInt();
    public ObservableInt stochRsiKColor = new ObservableInt();
    public ObservableInt stochRsiDColor = new ObservableInt();
    public ObservableField<String> bollInfo = new ObservableField<>("");
    public ObservableField<String> sarInfo = new ObservableField<>("");
    public ObservableField<String> eneInfo = new ObservableField<>("");
    public ObservableField<String> indicatorInfoText1 = new ObservableField<>("");
    public ObservableField<String> indicatorInfoText2 = new ObservableField<>("");
    public ObservableField<String> indicatorInfoText3 = new ObservableField<>("");
    public ObservableField<String> indicatorInfoText4 = new ObservableField<>("");
    public ObservableField<String> indicatorInfoText5 = new ObservableField<>("");
    public ObservableField<String> indicatorInfoText6 = new ObservableField<>("");
    public ObservableField<String> indicatorInfoText7 = new ObservableField<>("");
    public ObservableField<String> indicatorInfoText8 = new ObservableField<>("");
    public ObservableField<String> indicatorInfoText9 = new ObservableField<>("");
    public ObservableField<String> indicatorInfoText10 = new ObservableField<>("");
    public ObservableField<String> indicatorInfoText11 = new ObservableField<>("");
    public ObservableField<String> indicatorInfoText12 = new ObservableField<>("");
    public ObservableField<String> indicatorInfoText13 = new ObservableField<>("");
    /**
     * Mirror the latest `DnsStatusEvent`.
     */
    public ObservableBoolean dnsZeroFlag = new ObservableBoolean(false);
    public ObservableBoolean dnsTryFlag = new ObservableBoolean(false);
    /**
     * Runs only when the dialog is not already showing, so repeated taps start a single test. The
     * dismiss listener set in `initLabels` handles the result.
     */
    public BindingCommand testDnsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!testDnsDialog.isShowing()) {
                testDnsDialog.show();
                HttpDnsManager.testDns("0");
            }
        }
    });
    /**
     * Flipped when a DNS test finishes, as reported by a `DnsTestEvent` of type 2.
     */
    public ObservableBoolean dnsTestFinished = new ObservableBoolean(false);
    public boolean hasMarketList = false;
    /**
     * Flipped after every related-list request, whether it succeeds or fails, so observers always
     * hear back.
     */
    public ObservableBoolean relatedListLoaded = new ObservableBoolean(false);

    public DrvTradeDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Used after every indicator toggle: it signals both chart areas, recounts the main overlays,
     * and persists `klineSet`.
     */
    private void refreshIndicators() {
        mainIndicatorChanged.set(!mainIndicatorChanged.get());
        viceIndicatorChanged.set(!viceIndicatorChanged.get());
        updateIndicatorCount();
        klineSetStore.put("cache_drv_kline_set_new", klineSet);
    }

    /**
     * Picks the unit shown next to order size from `orderTypeText`. `USDT` is fixed text. A null
     * or unknown value is rewritten to `ByQty` and shown with its unit. Calling `equals` on the
     * enum name keeps a null `orderTypeText` from throwing.
     */
    private void updateOrderTypeLabel() {
        if (OrderTypeDialog.OrderType.ByQty.name().equals(orderTypeText)) {
            orderSizeText.set(ContractCalc.getMarketUnit(currentMarket, OrderTypeDialog.OrderType.ByQty));
        } else if (OrderTypeDialog.OrderType.ByCount.name().equals(orderTypeText)) {
            orderSizeText.set(ContractCalc.getMarketUnit(currentMarket, OrderTypeDialog.OrderType.ByCount));
        } else if (OrderTypeDialog.OrderType.ByCost.name().equals(orderTypeText)) {
            orderSizeText.set(ContractCalc.getMarketUnit(currentMarket, OrderTypeDialog.OrderType.ByCost));
        } else if (OrderTypeDialog.OrderType.ByUsdt.name().equals(orderTypeText)) {
            orderSizeText.set("USDT");
        } else {
            orderTypeText = OrderTypeDialog.OrderType.ByQty.name();
            orderSizeText.set(ContractCalc.getMarketUnit(currentMarket, OrderTypeDialog.OrderType.ByQty));
        }
    }

    /**
     * Counts the five main overlays that are on. For example, MA and BOLL on with the rest off
     * gives "2" and `hasMainIndicator` true, while none on gives "0" and false.
     */
    private void updateIndicatorCount() {
        Boolean[] flags = {isMaShown.get(), isBollShown.get(), isEneShown.get(), isEmaShown.get(), isSarShown.get()};
        long count = 0;
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) count++;
        }
        mainIndicatorCount.set(count + "");
        hasMainIndicator.set(count != 0);
    }

    private void formatLastPrice(String priceStr) {
        // Ids containing "XRP" are formatted with `formatPlain`; all others use `format`. Both use
        // `priceScale`.
        if (currentMarket.getMarketId().contains("XRP")) {
            lastPriceText.set(DecimalUtils.formatPlain(priceStr, priceScale));
        } else {
            lastPriceText.set(DecimalUtils.format(priceStr, priceScale));
        }
    }

    // Waits a second, then moves the socket kline subscription to the new period
    private void scheduleKlineRefresh(final boolean isMarket, final boolean unsubscribeOld, final String oldPeriod,
            final String newPeriod) {
        // Only a timer that has not fired yet is cancelled. Example: 15→5 arms a timer to drop
        // "15m". A switch 5→1 within the second cancels it, drops "15m" at once, and arms a new
        // timer that drops "5m" and subscribes "1m".
        if (klineRefreshSubscription != null && !klineRefreshSubscription.isDisposed()) {
            klineRefreshSubscription.dispose();
            // The disposed refresh never ran, so the period it was meant to drop is released here.
            if (pendingOldPeriod != null) {
                (pendingIsMarket ? TradeStateManager.getInstance().marketKline : TradeStateManager.getInstance().indexKline)
                        .unsubscribe(pendingOldPeriod, currentMarket.getMarketId());
            }
        }
        // Recorded so a later call can release this period if it cancels the timer.
        pendingOldPeriod = unsubscribeOld ? oldPeriod : null;
        pendingIsMarket = isMarket;
        // Waits one second on an IO thread, is tied to the lifecycle, and touches the socket
        // channels on the main thread.
        klineRefreshSubscription = Completable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        KlineChannel channel = isMarket ? TradeStateManager.getInstance().marketKline
                                : TradeStateManager.getInstance().indexKline;
                        // The old period is dropped before the new one is subscribed, so for this
                        // market only the new period's channel stays subscribed.
                        if (unsubscribeOld) {
                            channel.unsubscribe(oldPeriod, currentMarket.getMarketId());
                        }
                        channel.subscribe(newPeriod, currentMarket.getMarketId());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Status 1 inserts or replaces the order under its algo id; any other status removes it. The
     * list is rebuilt only when the cache actually changed, so status updates for unknown ids cost
     * nothing.
     */
    private void handleOrderUpdate(HyOrderUpdateData update) {
        ArrayMap<String, DrvOrderBean> cache = orderCache;
        boolean updated = false;
        for (HyOrderUpdateData.OrdersBean order : update.getOrders()) {
            if (order.getAlgo_status() == 1) {
                // The order type is turned into a label through `getOrderTypeName`, which returns
                // "" for codes outside "1" to "4".
                cache.put(order.getAlgo_id(), new DrvOrderBean(order, getOrderTypeName("" + order.getType()), getOrderTypeName("" + order.getType())));
                updated = true;
            } else {
                DrvOrderBean removed = cache.remove(order.getAlgo_id());
                if (removed != null) {
                    updated = true;
                }
            }
        }
        if (updated) {
            refreshOrderList();
        }
    }

    /**
     * Calls remove when the market is already a favourite and add otherwise, with a loading dialog
     * shown while the request runs. It returns silently for logged-out users.
     */
    @SuppressLint("CheckResult")
    private void toggleFavorite(final Context context) {
        if (!SpHelper.getInstance().readFlag("sp_login")) return;
        (isFavorite.get()
                ? ApiClient.getInstance().create(ContractApi.class).removeFavorite(currentMarket.getMarketId())
                : ApiClient.getInstance().create(ContractApi.class).addFavorite(currentMarket.getMarketId()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The toast is chosen from `isFavorite` before it flips below, so it
                            // describes the change just made.
                            ToastUtils.showInfo(getString(isFavorite.get()
                                    ? R.string.App_PairDetail_CancelFavouriteToast
                                    : R.string.App_PairDetail_AddFavouriteToast));
                            if (isFavorite.get()) {
                                favoriteIds.remove(currentMarket.getMarketId());
                            } else {
                                favoriteIds.add(currentMarket.getMarketId());
                            }
                            // Flips only after the id list is updated, then persists the list and
                            // posts "bus_favorite" for other screens.
                            isFavorite.set(!isFavorite.get());
                            app.storage.CacheManager.get(context).put("cache_drv_favorite", favoriteIds);
                            RxBus.getDefault().post("bus_favorite");
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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
     * Maps type codes "1" to "4" onto `orderTypeLabels` in order; any other code gives "".
     */
    private String getOrderTypeName(String type) {
        if (type.equals("1")) return orderTypeLabels[0];
        if (type.equals("2")) return orderTypeLabels[1];
        if (type.equals("3")) return orderTypeLabels[2];
        if (type.equals("4")) return orderTypeLabels[3];
        return "";
    }

    /**
     * Pushes every value of `klineSet` into the bound fields. The period comes first so the
     * loading window matches it, and the overlay flags come before `updateIndicatorCount`. It
     * loads no candles itself.
     */
    private void applyKlineSettings() {
        periodIndex.set(klineSet.time);
        updateKlineWindow();
        isMarketKline.set(klineSet.marketFlag);
        isMaShown.set(klineSet.maShow);
        isBollShown.set(klineSet.bollShow);
        isEmaShown.set(klineSet.emaShow);
        isSarShown.set(klineSet.sarShow);
        isEneShown.set(klineSet.eneShow);
        updateIndicatorCount();
        isVolShown.set(klineSet.volShow);
        isMacdShown.set(klineSet.macdShow);
        isKdjShown.set(klineSet.kdjShow);
        isArbrShown.set(klineSet.arbrShow);
        isDmaShown.set(klineSet.dmaShow);
        isRsiShown.set(klineSet.rsiShow);
        isEmvShown.set(klineSet.emvShow);
        isCrShown.set(klineSet.crShow);
        isStochRsiShown.set(klineSet.stochRsiShow);
        bollInfo.set(klineSet.getBollInfo());
        sarInfo.set(klineSet.getSarInfo());
        eneInfo.set(klineSet.getEneInfo());
        maColor1.set(Color.parseColor(klineSet.lineMa1.getColor()));
        maColor2.set(Color.parseColor(klineSet.lineMa2.getColor()));
        maColor3.set(Color.parseColor(klineSet.lineMa3.getColor()));
        maColor4.set(Color.parseColor(klineSet.lineMa4.getColor()));
        maColor5.set(Color.parseColor(klineSet.lineMa5.getColor()));
        maColor6.set(Color.parseColor(klineSet.lineMa6.getColor()));
        bollUpperColor.set(Color.parseColor(klineSet.upper.getColor()));
        bollMidColor.set(Color.parseColor(klineSet.median.getColor()));
        bollLowerColor.set(Color.parseColor(klineSet.lower.getColor()));
        emaColor1.set(Color.parseColor(klineSet.lineEma1.getColor()));
        emaColor2.set(Color.parseColor(klineSet.lineEma2.getColor()));
        emaColor3.set(Color.parseColor(klineSet.lineEma3.getColor()));
        emaColor4.set(Color.parseColor(klineSet.lineEma4.getColor()));
        emaColor5.set(Color.parseColor(klineSet.lineEma5.getColor()));
        emaColor6.set(Color.parseColor(klineSet.lineEma6.getColor()));
        sarColor.set(Color.parseColor(klineSet.sar.getColor()));
        eneUpperColor.set(Color.parseColor(klineSet.ene_upper.getColor()));
        eneColor.set(Color.parseColor(klineSet.ene.getColor()));
        eneLowerColor.set(Color.parseColor(klineSet.ene_lower.getColor()));
        volMaColor.set(Color.parseColor(klineSet.vma1.getColor()));
        difColor.set(Color.parseColor(klineSet.dif.getColor()));
        deaColor.set(Color.parseColor(klineSet.dea.getColor()));
        macdColor.set(Color.parseColor(klineSet.macd.getColor()));
        kColor.set(Color.parseColor(klineSet.k.getColor()));
        dColor.set(Color.parseColor(klineSet.d.getColor()));
        jColor.set(Color.parseColor(klineSet.j.getColor()));
        rsiColor1.set(Color.parseColor(klineSet.lRsi1.getColor()));
        rsiColor2.set(Color.parseColor(klineSet.lRsi2.getColor()));
        rsiColor3.set(Color.parseColor(klineSet.lRsi3.getColor()));
        arColor.set(Color.parseColor(klineSet.ar.getColor()));
        brColor.set(Color.parseColor(klineSet.br.getColor()));
        dddColor.set(Color.parseColor(klineSet.ddd.getColor()));
        dddMaColor.set(Color.parseColor(klineSet.dddma.getColor()));
        emvColor.set(Color.parseColor(klineSet.emv.getColor()));
        emvaColor.set(Color.parseColor(klineSet.emva.getColor()));
        crColor.set(Color.parseColor(klineSet.cr.getColor()));
        crMaColor1.set(Color.parseColor(klineSet.crMa1.getColor()));
        crMaColor2.set(Color.parseColor(klineSet.crMa2.getColor()));
        crMaColor3.set(Color.parseColor(klineSet.crMa3.getColor()));
        crMaColor4.set(Color.parseColor(klineSet.crMa4.getColor()));
        stochRsiKColor.set(Color.parseColor(klineSet.stochrsiK.getColor()));
        stochRsiDColor.set(Color.parseColor(klineSet.stochrsiD.getColor()));
        // `getVicePos` supplies the sub-indicator type code used by the reset and confirm
        // switches.
        viceIndicatorType.set(klineSet.getVicePos());
        if (TextUtils.isEmpty(klineSet.vice)) {
            viceIndicatorLabel.set(defaultViceLabel);
            hasViceIndicator.set(false);
        } else {
            viceIndicatorLabel.set(klineSet.vice);
            hasViceIndicator.set(true);
        }
        kdjNParam.set(klineSet.K_N);
        kdjM1Param.set(klineSet.K_M1);
        kdjM2Param.set(klineSet.K_M2);
        rsiParam.set(klineSet.RSI1);
        wrParam.set(klineSet.WR1);
        maParam1.set(klineSet.MA1);
        maParam2.set(klineSet.MA2);
        maParam3.set(klineSet.MA3);
        maParam4.set(klineSet.MA4);
        maParam5.set(klineSet.MA5);
        maParam6.set(klineSet.MA6);
        bollParam.set(klineSet.N);
        macdShortParam.set(klineSet.S);
        macdLongParam.set(klineSet.L);
        macdSignalParam.set(klineSet.M);
    }

    private void initRecentMarkets(Context context) {
        // Unit text that `selectSearchResult` passes into each new `MarketBean`.
        unitLabel = context.getString(R.string.App_1028_B0);
        isSearchMove = currentMarket.getMarketId().contains("-MOVE-");
        if (isSearchMove) {
            recentKey = "cache_search_move_his";
        }
        // Reads the history under the key chosen above. A missing cache entry leaves the history
        // empty.
        List<MarketEntity> cache = CacheManager.getInstance().get(recentKey, new TypeToken<List<MarketEntity>>() {
        });
        if (cache != null) {
            recentMarkets.addAll(cache);
        }
        hasRecent.set(recentMarkets.size() > 0);
        // With history present, the panel opens on it rather than on the full list.
        if (hasRecent.get()) {
            displayedMarkets.addAll(recentMarkets);
            isListShowing.set(false);
            marketListChanged.set(!marketListChanged.get());
        }
        // Starts the instrument request. Its callback fills `displayedMarkets` only when there is
        // no history.
        loadInstruments("2");
    }

    /**
     * Loads resource texts, check icons and theme colours, then restores the display flags.
     * Defaults are realtime, cross and tick on; open, force and tp off; style 0.
     */
    private void initKlinePreferences(Context context) {
        klineNotice = getString(R.string.App_0510_C1);
        klineNameText = getString(R.string.App_0510_C2);
        klineNameText2 = getString(R.string.App_0510_C3);
        klineNameText3 = getString(R.string.App_0510_C4);
        klineNameText4 = getString(R.string.App_0510_C5);
        klineTitleText = getString(R.string.Web_CandlestickChart_A4);
        klineEventText = getString(R.string.App_0510_C6);
        klineLowText = getString(R.string.Web_0322_C3);
        klineLowText2 = getString(R.string.App_0510_C7);
        klineTextA = getString(R.string.Web_0322_C1);
        klineTextB = getString(R.string.Web_0322_C2);
        klineTextC = getString(R.string.Web_0201_D4);
        klineTextD = getString(R.string.Web_0201_D2);
        klineTextE = getString(R.string.Web_0201_D3);
        klineTipText = ApiErrorUtils.getText("310092");
        checkedIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_drv_check_checked);
        uncheckedIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_drv_check_unchecked);
        textWhiteColor = ThemeUtils.getColor(context, R.attr.text_white);
        textLightColor = ThemeUtils.getColor(context, R.attr.text_light);
        isKlineRealtime.set(spHelper.getBoolean("sp_kline_real", true));
        isKlineOpen.set(spHelper.getBoolean("sp_kline_open", false));
        isKlineForce.set(spHelper.getBoolean("sp_kline_force", false));
        isKlineCross.set(spHelper.getBoolean("sp_kline_cross", true));
        isKlineTick.set(spHelper.getBoolean("sp_kline_tick", true));
        isKlineTp.set(spHelper.getBoolean("sp_kline_tp", false));
        klineStyle.set(spHelper.getInt("sp_kline_style", 0));
    }

    /**
     * Rebuilds `orderList` from the shared cache, keeping only orders for the current market with
     * algo type "2" or "3". It calls `setDetail` on the cached beans themselves.
     */
    private void refreshOrderList() {
        ArrayList<DrvOrderBean> list = new ArrayList<>();
        Iterator<DrvOrderBean> iterator = orderCache.values().iterator();
        while (iterator.hasNext()) {
            DrvOrderBean item = iterator.next();
            if (item.getInstrumentId().equals(currentMarket.getMarketId())) {
                boolean isPlan = item.getAlgo_type().equals("2") || item.getAlgo_type().equals("3");
                if (isPlan) {
                    // Direction "0" is described against the short position and anything else
                    // against the long one. Order type "2" gets the market label, and anything
                    // else the limit label.
                    if (item.getDirection().equals("0")) {
                        item.setDetail(shortPosition, orderDetailLabel, item.getOrderType().equals("2") ? orderTypeMarketLabel : orderTypeLimitLabel);
                    } else {
                        item.setDetail(longPosition, orderDetailLabel, item.getOrderType().equals("2") ? orderTypeMarketLabel : orderTypeLimitLabel);
                    }
                    list.add(item);
                }
            }
        }
        orderList.clear();
        orderList.addAll(list);
        isOrderListChanged.set(!isOrderListChanged.get());
    }

    /**
     * Ignores pushes for other markets. A matching push replaces the whole bean, reapplies the
     * derived texts, and signals type 2 with the current socket period key.
     */
    private void onMarketUpdated(MarketBean marketBean) {
        if (currentMarket.getMarketId().equals(marketBean.getMarketId())) {
            currentMarket = marketBean;
            applyMarketData();
            klineUpdateType = 2;
            klineUpdateEvent.postValue(getKlinePeriodKey());
        }
    }

    /**
     * Formats the four OHLC values of one candle with `priceScale`.
     */
    public void updateCandleValues(KLineEntry item) {
        candleOpenText.set(item.formatOpen(priceScale));
        candleHighText.set(item.formatHigh(priceScale));
        candleLowText.set(item.formatLow(priceScale));
        candleCloseText.set(item.formatClose(priceScale));
    }

    /**
     * Sets the texts of the "more" and "hour" period buttons. For example, 60 gives the 1h text on
     * "more" (selected) and the default text on "hour" (not selected). 240 gives the 4h text on
     * "hour" (selected). Codes 0, 1, 5 and 15 reset both buttons to default and unselected.
     * Unknown codes leave both unchanged.
     */
    public void updatePeriodLabels() {
        switch (periodIndex.get()) {
            case 2:
                morePeriodLabel.set(period2mLabel);
                isMorePeriodSelected.set(true);
                hourPeriodLabel.set(period2mLabel);
                isHourPeriodSelected.set(true);
                return;
            case 3:
                morePeriodLabel.set(period3mLabel);
                isMorePeriodSelected.set(true);
                hourPeriodLabel.set(period3mLabel);
                isHourPeriodSelected.set(true);
                return;
            case 7:
                morePeriodLabel.set(period1wLabel);
                isMorePeriodSelected.set(true);
                hourPeriodLabel.set(period1wLabel);
                isHourPeriodSelected.set(true);
                return;
            case 10:
                morePeriodLabel.set(period10mLabel);
                isMorePeriodSelected.set(true);
                hourPeriodLabel.set(period10mLabel);
                isHourPeriodSelected.set(true);
                return;
            case 24:
                morePeriodLabel.set(period1dLabel);
                isMorePeriodSelected.set(true);
                hourPeriodLabel.set(defaultPeriodLabel);
                isHourPeriodSelected.set(false);
                return;
            case 30:
                morePeriodLabel.set(period30mLabel);
                hourPeriodLabel.set(defaultPeriodLabel);
                isMorePeriodSelected.set(true);
                isHourPeriodSelected.set(false);
                return;
            case 60:
                morePeriodLabel.set(period1hLabel);
                hourPeriodLabel.set(defaultPeriodLabel);
                isMorePeriodSelected.set(true);
                isHourPeriodSelected.set(false);
                return;
            case 120:
                morePeriodLabel.set(period2hLabel);
                isMorePeriodSelected.set(true);
                hourPeriodLabel.set(defaultPeriodLabel);
                isHourPeriodSelected.set(false);
                return;
            case 180:
                morePeriodLabel.set(period3hLabel);
                isMorePeriodSelected.set(true);
                hourPeriodLabel.set(defaultPeriodLabel);
                isHourPeriodSelected.set(false);
                return;
            case 240:
                morePeriodLabel.set(defaultPeriodLabel);
                hourPeriodLabel.set(period4hLabel);
                isHourPeriodSelected.set(true);
                isMorePeriodSelected.set(false);
                return;
            case 7200:
                morePeriodLabel.set(period5dLabel);
                isMorePeriodSelected.set(true);
                hourPeriodLabel.set(period5dLabel);
                isHourPeriodSelected.set(true);
                return;
            case 0:
            case 1:
            case 5:
            case 15:
                break;
            default:
                return;
        }
        morePeriodLabel.set(defaultPeriodLabel);
        hourPeriodLabel.set(defaultPeriodLabel);
        isMorePeriodSelected.set(false);
        isHourPeriodSelected.set(false);
    }

    public void dismissDnsDialog() {
        if (testDnsDialog.isShowing()) {
            testDnsDialog.dismiss();
        }
    }

    /**
     * Logged-out users go to login; otherwise the favourite state is toggled.
     */
    public void onFavoriteClick(Context context) {
        if (SpHelper.getInstance().readFlag("sp_login")) {
            toggleFavorite(context);
        } else {
            startLoginStep();
        }
    }

    /**
     * Socket channel period for the current code. It is "" for markets where `isSelf()` is false
     * and for unknown codes. Both 0 and 1 give "1m".
     */
    public String getKlinePeriodKey() {
        if (currentMarket.isSelf()) {
            switch (periodIndex.get()) {
                case 0:
                case 1:
                    return "1m";
                case 2:
                    return "2m";
                case 3:
                    return "3m";
                case 5:
                    return "5m";
                case 7:
                    return "1w";
                case 10:
                    return "10m";
                case 15:
                    return "15m";
                case 24:
                    return "1d";
                case 30:
                    return "30m";
                case 60:
                    return "1h";
                case 120:
                    return "2h";
                case 180:
                    return "3h";
                case 240:
                    return "4h";
                case 7200:
                    return "5d";
                default:
                    return "";
            }
        } else {
            return "";
        }
    }

    /**
     * REST period in minutes. For example, 7 gives "10080m" (7 × 1440) and 24 gives "1440m". It is
     * "" for markets where `isSelf()` is false and for unknown codes.
     */
    public String getKlineRestPeriod() {
        if (currentMarket.isSelf()) {
            switch (periodIndex.get()) {
                case 0:
                case 1:
                    return "1m";
                case 2:
                    return "2m";
                case 3:
                    return "3m";
                case 5:
                    return "5m";
                case 7:
                    return "10080m";
                case 10:
                    return "10m";
                case 15:
                    return "15m";
                case 24:
                    return "1440m";
                case 30:
                    return "30m";
                case 60:
                    return "60m";
                case 120:
                    return "120m";
                case 180:
                    return "180m";
                case 240:
                    return "240m";
                case 7200:
                    return "7200m";
                default:
                    return "";
            }
        } else {
            return "";
        }
    }

    /**
     * The old socket key and index are captured before `periodIndex` changes, because the key is
     * derived from it. The new time and source are cached straight away, and the time is reverted
     * if the request fails.
     */
    public void loadKline(final int period, final boolean unsubscribeOld) {
        final String oldPeriod = getKlinePeriodKey();
        final int oldIndex = periodIndex.get();
        periodIndex.set(period);
        isPeriodPanelOpen.set(false);
        isPeriodDialogOpen.set(false);
        isSettingPanelOpen.set(false);
        updatePeriodLabels();
        klineSet.time = periodIndex.get();
        klineSet.marketFlag = isMarketKline.get();
        klineSetStore.put("cache_drv_kline_set_new", klineSet);
        updateKlineWindow();
        // For example, period 5 has a window of 5 × 300 × 60 = 90000 seconds, so with now = T the
        // range requested is [T − 90000, T].
        long toTime = System.currentTimeMillis() / 1000L;
        long fromTime = toTime - klineWindowSeconds;
        final long oldFromTime = klineFromTime;
        klineFromTime = fromTime;
        // Resets paging so `loadMoreKline` can request older data for the new period.
        isKlineDone = false;
        isKlineLoading = false;
        final String restPeriod = getKlineRestPeriod();
        final String newPeriod = getKlinePeriodKey();
        // Captured now so the callback subscribes the source that was requested, even if the flag
        // flips meanwhile.
        final boolean isMarket = isMarketKline.get();
        (isMarket
                ? ApiClient.getInstance().create(ContractApi.class).getMarketKline(currentMarket.getMarketId(), restPeriod, "" + fromTime, "" + toTime)
                : ApiClient.getInstance().create(ContractApi.class).getIndexKline(currentMarket.getMarketId(), restPeriod, "" + fromTime, "" + toTime))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<KLineData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<KLineData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Replaces the whole candle set. The socket switch is scheduled only
                            // after this success, so a failed load keeps the old subscription.
                            fullKline = new KlineData(response.getData(), currentMarket.getMarketId());
                            klineUpdateType = 0;
                            klineUpdateEvent.postValue(restPeriod);
                            scheduleKlineRefresh(isMarket, unsubscribeOld, oldPeriod, newPeriod);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // A failed load returns to the period whose data is still on the chart.
                        if (periodIndex.get() == period) {
                            periodIndex.set(oldIndex);
                            updatePeriodLabels();
                            klineSet.time = oldIndex;
                            klineSetStore.put("cache_drv_kline_set_new", klineSet);
                            updateKlineWindow();
                            klineFromTime = oldFromTime;
                        }
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Loads the window just before `klineFromTime`. It does nothing while a page is loading, after
     * the end is reached, or within one second of the last successful page. For example, at period
     * 15 with start F it requests [F − 270000, F].
     */
    public void loadMoreKline() {
        if (!isKlineLoading && !isKlineDone) {
            if (System.currentTimeMillis() - lastKlineLoadTime < 1000L) {
                return;
            }
            isKlineLoading = true;
            long newTo = klineFromTime;
            final long newFrom = newTo - klineWindowSeconds;
            final String period = getKlineRestPeriod();
            (isMarketKline.get()
                    ? ApiClient.getInstance().create(ContractApi.class).getMarketKline(currentMarket.getMarketId(), period, "" + newFrom, "" + newTo)
                    : ApiClient.getInstance().create(ContractApi.class).getIndexKline(currentMarket.getMarketId(), period, "" + newFrom, "" + newTo))
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<KLineData>>() {
                        @Override
                        public void accept(me.goldze.mvvmhabit.http.BaseResponse<KLineData> response) {
                            dismissDialog();
                            if (response.isSuccess()) {
                                // The start moves back only on success, so a failed page is
                                // requested again next time.
                                klineFromTime = newFrom;
                                incrementalKline = new KlineData(response.getData(), currentMarket.getMarketId());
                                // A window spans 300 candles of the period, so fewer than 300
                                // entries is taken as the end of history.
                                if (incrementalKline.list.size() < 300) {
                                    isKlineDone = true;
                                }
                                klineUpdateType = 3;
                                klineUpdateEvent.postValue(period);
                                lastKlineLoadTime = System.currentTimeMillis();
                                isKlineLoading = false;
                            } else {
                                isKlineLoading = false;
                                isKlineDone = true;
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A thrown error clears only the loading flag, so paging can be
                            // retried; an error response also stops paging.
                            isKlineLoading = false;
                            dismissDialog();
                            AppUtils.handleError(throwable);
                        }
                    });
        }
    }

    /**
     * Sticky streams also replay the last event posted with `postSticky`, so ticker, candles,
     * positions and settings arrive as soon as this runs. Every handler reads `currentMarket`,
     * which must already be set.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        marketSubscription = RxBus.getDefault().toObservableSticky(MarketBean.class).subscribe(new Consumer<MarketBean>() {
            @Override
            public void accept(MarketBean bean) {
                try {
                    // Only the "marketList" and "baseInfo" parts update the screen; exceptions
                    // from handling are swallowed.
                    if ("marketList".equals(bean.getPart()) || "baseInfo".equals(bean.getPart())) {
                        onMarketUpdated(bean);
                    }
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tickerSubscription = RxBus.getDefault().toObservableSticky(HyTickerBean.class).subscribe(new Consumer<HyTickerBean>() {
            @Override
            public void accept(HyTickerBean bean) {
                try {
                    // Tickers apply only to markets where `isSelf()` is true and only to the
                    // current instrument. `currentMarket` keeps the unconverted last price, while
                    // the display below uses the converted one.
                    if (currentMarket.isSelf() && currentMarket.getMarketId().equals(bean.getInstrument_id())) {
                        currentMarket.setRangRate(bean.getRate());
                        rangeRate = (float) bean.getRateV();
                        rateText.set(currentMarket.getRateString());
                        currentMarket.setLastPrice(bean.getLast());
                        // A zero USDT rate from the currency map falls back to
                        // `NumberUtils.getUsdRate()`.
                        double usdRate = NumberUtils.parseDouble(AppConfig.currencyRates.get("USDT"));
                        if (usdRate == 0.0) {
                            usdRate = NumberUtils.getUsdRate();
                        }
                        // With "sp_offer" on, the four prices are converted using the market's
                        // precision string and a scale made of its decimal count plus the market's
                        // price scale.
                        if (SpHelper.getInstance().getBoolean("sp_offer", false)) {
                            String multiplier = CommUtils.getCurrencyPrecision(currentMarket.getMarketId());
                            int scale = NumberUtils.getDecimalCount(multiplier)
                                    + NumberUtils.parseInt((String) NumberUtils.getPriceScaleMap().get(currentMarket.getMarketId()));
                            bean.setLast(AppUtils.convertPrice(bean.getLast(), multiplier, scale));
                            bean.setHigh_24h(AppUtils.convertPrice(bean.getHigh_24h(), multiplier, scale));
                            bean.setLow_24h(AppUtils.convertPrice(bean.getLow_24h(), multiplier, scale));
                            bean.setOpen_24h(AppUtils.convertPrice(bean.getOpen_24h(), multiplier, scale));
                        }
                        // The valuation is last × USDT rate, taken after any conversion above.
                        currentMarket.setValuationPrice("" + NumberUtils.parseDouble(bean.getLast()) * usdRate);
                        formatLastPrice(bean.getLast());
                        isRateUp.set(NumberUtils.parseDouble(bean.getRate()) > 0.0);
                        valuationText.set(NumberUtils.formatValuation(bean.getLast(), currentMarket.getValuationPrice(), true));
                        highText.set(DecimalUtils.format(bean.getHigh_24h(), priceScale));
                        lowText.set(DecimalUtils.format(bean.getLow_24h(), priceScale));
                        volume24h = bean.getVolume_24h();
                        if (volumeByOrderType) {
                            volumeText.set(AppUtils.formatVolume(bean.getVolume_24h(), bean.getLast(), orderTypeText, currentMarket.getVolumemultiple()));
                        } else {
                            volumeText.set(DecimalUtils.format(bean.getVolume_24h(), 0));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d("test", throwable);
            }
        }));
        klineSubscription = RxBus.getDefault().toObservableSticky(KlineData.class).subscribe(new Consumer<KlineData>() {
            @Override
            public void accept(KlineData kline) {
                try {
                    // Drops pushes whose source flag differs from the current market/index choice.
                    if (kline.marketFlag ^ isMarketKline.get()) {
                        return;
                    }
                    if ("FULL".equals(kline.type)) {
                        fullKline = kline;
                        klineUpdateType = 0;
                        klineUpdateEvent.postValue(fullKlineChannel);
                    } else {
                        // For markets where `isSelf()` is false the key is "", and every string
                        // contains "", so any non-FULL push from the right source is taken.
                        String period = getKlinePeriodKey();
                        if (kline.channelId.contains(period)) {
                            if (currentMarket.isSelf() && !currentMarket.getMarketId().equals(kline.markId)) {
                                return;
                            }
                            fullKline = kline;
                            klineUpdateType = 1;
                            klineUpdateEvent.postValue(kline.channelId);
                        }
                    }
                } catch (Exception e) {
                    KLog.d(TAG, e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Any close-page event ends this screen, with `goTrade` set first.
        closeSubscription = RxBus.getDefault().toObservable(ClosePageEvent.class).subscribe(new Consumer<ClosePageEvent>() {
            @Override
            public void accept(ClosePageEvent event) {
                goTrade = true;
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        dnsStatusSubscription = RxBus.getDefault().toObservableSticky(DnsStatusEvent.class).subscribe(new Consumer<DnsStatusEvent>() {
            @Override
            public void accept(DnsStatusEvent event) {
                try {
                    KLog.d("HttpDns", "zeroFlag:" + event.zeroFlag + " tryFlag:" + dnsTryFlag.get());
                    dnsZeroFlag.set(event.zeroFlag);
                    dnsTryFlag.set(event.tryFlag);
                } catch (Exception e) {
                    KLog.d("HttpDns", e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Only type 2 flips `dnsTestFinished`; other types are only caught and logged on error.
        dnsTestSubscription = RxBus.getDefault().toObservable(DnsTestEvent.class).subscribe(new Consumer<DnsTestEvent>() {
            @Override
            public void accept(DnsTestEvent event) {
                try {
                    int type = event.type;
                    if (type != 1 && type == 2) {
                        KLog.d("HttpDns", "DrvTradeDetailViewModel TYPE_TEST_DNS_FINISH");
                        dnsTestFinished.set(!dnsTestFinished.get());
                    }
                } catch (Exception e) {
                    KLog.d("HttpDns", e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // These six were created above without being registered, so they are added here;
        // `removeRxBus` removes them all.
        RxSubscriptions.add(klineSubscription);
        RxSubscriptions.add(dnsStatusSubscription);
        RxSubscriptions.add(marketSubscription);
        RxSubscriptions.add(closeSubscription);
        RxSubscriptions.add(tickerSubscription);
        RxSubscriptions.add(dnsTestSubscription);
        RxSubscriptions.add(positionSubscription = RxBus.getDefault().toObservableSticky(PositionListEvent.class).subscribe(new Consumer<PositionListEvent>() {
            @Override
            public void accept(PositionListEvent event) {
                try {
                    // Positions are ignored when logged out. Direction "2" fills the long fields
                    // and any other direction for this market fills the short fields. A later
                    // entry for the same side overwrites an earlier one.
                    if (!SpHelper.getInstance().readFlag("sp_login")) {
                        return;
                    }
                    List<DrvPositionBean> positions = event.positions;
                    if (positions != null) {
                        for (DrvPositionBean bean : positions) {
                            if (currentMarket.getMarketId().equals(bean.getInstrumentId())) {
                                if (bean.getPosiDirection().equals("2")) {
                                    longPosition = bean;
                                    longCost = NumberUtils.parseFloat(bean.getCost());
                                    longLiqPrice = NumberUtils.parseFloat(bean.getForceClosePriceWithSymbol());
                                    longProfitRate = NumberUtils.formatRate(bean.getAccountglRate());
                                    longDetailText = bean.getOpenDetail(openDetailPrefix, openDetailSuffix);
                                    continue;
                                }
                                shortPosition = bean;
                                shortCost = NumberUtils.parseFloat(bean.getCost());
                                shortLiqPrice = NumberUtils.parseFloat(bean.getForceClosePriceWithSymbol());
                                shortProfitRate = NumberUtils.formatRate(bean.getAccountglRate());
                                shortDetailText = bean.getOpenDetail(openDetailPrefix, openDetailSuffix);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d("test", throwable);
            }
        }));
        RxSubscriptions.add(orderUpdateSubscription = RxBus.getDefault().toObservable(HyOrderUpdateData.class).subscribe(new Consumer<HyOrderUpdateData>() {
            @Override
            public void accept(HyOrderUpdateData data) {
                if (!SpHelper.getInstance().readFlag("sp_login")) {
                    return;
                }
                // Only updates with `mType` 1 reach the cache; they also need a login.
                if (data.mType == 1) {
                    handleOrderUpdate(data);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        RxSubscriptions.add(pendingSubscription = RxBus.getDefault().toObservableSticky(HyPendingOrdersBean.class).subscribe(new Consumer<HyPendingOrdersBean>() {
            @Override
            public void accept(HyPendingOrdersBean bean) {
                try {
                    // Takes the mark price only for the current market and only when the event
                    // matches the mark-price channel's event. It converts as the ticker does for
                    // markets where `isSelf()` is true when "sp_offer" is on.
                    if (currentMarket.getMarketId().equals(bean.getInstrument_id())
                            && bean.getEvent().equals(TradeStateManager.getInstance().markPriceChannel.getEvent())) {
                        if (currentMarket.isSelf() && SpHelper.getInstance().getBoolean("sp_offer", false)) {
                            String multiplier = CommUtils.getCurrencyPrecision(currentMarket.getMarketId());
                            int scale = NumberUtils.getDecimalCount(multiplier)
                                    + NumberUtils.parseInt((String) NumberUtils.getPriceScaleMap().get(currentMarket.getMarketId()));
                            markPriceText.set(AppUtils.convertPrice(bean.getMark_price(), multiplier, scale));
                        } else {
                            markPriceText.set(bean.getMark_price());
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        RxSubscriptions.add(klineSetSubscription = RxBus.getDefault().toObservableSticky(KlineSetEvent.class).subscribe(new Consumer<KlineSetEvent>() {
            @Override
            public void accept(KlineSetEvent event) {
                try {
                    // Replaces the settings object and reapplies everything; errors, including bad
                    // colours, are swallowed.
                    klineSet = event.getKlineSet();
                    applyKlineSettings();
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(klineSubscription);
        RxSubscriptions.remove(dnsStatusSubscription);
        RxSubscriptions.remove(marketSubscription);
        RxSubscriptions.remove(closeSubscription);
        RxSubscriptions.remove(tickerSubscription);
        RxSubscriptions.remove(dnsTestSubscription);
        RxSubscriptions.remove(positionSubscription);
        RxSubscriptions.remove(orderUpdateSubscription);
        RxSubscriptions.remove(pendingSubscription);
        RxSubscriptions.remove(klineSetSubscription);
    }

    /**
     * Fetches positions for a logged-in user and fills the long and short fields with the same
     * direction rule as the position event. Plan orders are loaded only after success, because
     * `refreshOrderList` needs these positions. Failures are ignored.
     */
    public void loadMyPositions() {
        if (!SpHelper.getInstance().readFlag("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(ContractApi.class).getMyPosition()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MyPositionData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<MyPositionData> response) {
                        if (response.isSuccess()) {
                            for (MyPositionData.PositionListBean pos : response.getData().getPosition_list()) {
                                if (currentMarket.getMarketId().equals(pos.getInstrument_id())) {
                                    if (pos.getPosi_direction().equals("2")) {
                                        longPosition = new DrvPositionBean(pos,
                                                pos.getPosi_direction().equals("2") ? longLabel2 : shortLabel2,
                                                AppConfig.instrumentMap.get(pos.getInstrument_id()));
                                        longCost = NumberUtils.parseFloat(pos.getPosition_avg_price());
                                        longLiqPrice = NumberUtils.parseFloat(pos.getLiquidation_price());
                                        longProfitRate = NumberUtils.formatRate(pos.getUnrealized_profit_rate());
                                        longDetailText = longPosition.getOpenDetail(openDetailPrefix, openDetailSuffix);
                                        continue;
                                    }
                                    shortPosition = new DrvPositionBean(pos,
                                            pos.getPosi_direction().equals("2") ? longLabel2 : shortLabel2,
                                            AppConfig.instrumentMap.get(pos.getInstrument_id()));
                                    shortCost = NumberUtils.parseFloat(pos.getPosition_avg_price());
                                    shortLiqPrice = NumberUtils.parseFloat(pos.getLiquidation_price());
                                    shortProfitRate = NumberUtils.formatRate(pos.getUnrealized_profit_rate());
                                    shortDetailText = shortPosition.getOpenDetail(openDetailPrefix, openDetailSuffix);
                                }
                            }
                            loadPlanOrders();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Fetches plan orders for the current market. On success the shared cache is cleared for every
     * market and refilled with the result, each order labelled from its direction code. Logged-out
     * users and failures leave everything unchanged.
     */
    @SuppressLint("CheckResult")
    public void loadPlanOrders() {
        if (!SpHelper.getInstance().readFlag("sp_login")) {
            return;
        }
        String marketId = currentMarket.getMarketId();
        // Chooses the margin-mode argument: "1" for markets in `AppConfig.singleModeMarkets`,
        // otherwise "3" or "2" depending on the "sp_video" flag.
        String mgnMode = AppConfig.singleModeMarkets.contains(marketId)
                ? "1"
                : SpHelper.getInstance().getBoolean("sp_video", false) ? "3" : "2";
        ApiClient.getInstance().create(ContractApi.class).getOrderAlgoList(currentMarket.getMarketId(), mgnMode, "1", "2", "1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<HyPlanOrderData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<HyPlanOrderData> response) {
                        if (response.isSuccess()) {
                            orderCache.clear();
                            if (response.isSuccess()) {
                                for (HyPlanOrderData.DataBean order : response.getData().getData()) {
                                    orderCache.put(order.getAlgo_id(), new DrvOrderBean(order, getOrderTypeName(order.getDirection()), ""));
                                }
                                refreshOrderList();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    // Sets the history span (seconds) loaded for the current period and returns its label
    public String updateKlineWindow() {
        // Sets the history span to 300 candles of the current period and returns its short label.
        // For example, 15 gives 15 × 300 × 60 = 270000 s and "15"; 0 gives 18000 s and "1"; 24
        // gives 300 × 86400 s and "1D". Unknown codes keep the old span.
        switch (periodIndex.get()) {
            case 0:
                klineWindowSeconds = 18000L;
                return "1";
            case 1:
            case 2:
            case 3:
            case 5:
            case 10:
            case 15:
            case 30:
            case 60:
            case 120:
            case 180:
            case 240:
                klineWindowSeconds = periodIndex.get() * 300 * 60;
                return "" + periodIndex.get();
            case 7:
                klineWindowSeconds = 181440000L;
                return "1W";
            case 24:
                klineWindowSeconds = 25920000L;
                return "1D";
            case 7200:
                klineWindowSeconds = 129600000L;
                return "5D";
            default:
                return "" + periodIndex.get();
        }
    }

    /**
     * Must run once after `currentMarket` is set and before the commands are used. It fills
     * labels, favourites and `klineSet`, applies the settings, creates the DNS dialog, reads
     * preferences, and finally starts the search history and instrument load.
     */
    public void initLabels(final Context context) {
        EventTracker.trackPage(context, "k_line");
        prefixHigh24h = context.getString(R.string.App_PairDetail_24High) + " ";
        prefixLow24h = context.getString(R.string.App_PairDetail_24Low) + " ";
        prefixVolume24h = context.getString(R.string.App_PairDetail_24Volume) + " ";
        latestPriceLabel = context.getString(R.string.OTCnew_1104_Z1);
        defaultMainLabel = context.getString(R.string.OTCnew_1104_Z2);
        defaultViceLabel = context.getString(R.string.OTCnew_1104_Z3);
        fullKlineChannel = context.getString(R.string.App_1101_Z0);
        klineEmptyLabel = context.getString(R.string.App_0301_D45);
        klineOpenLabel = context.getString(R.string.App_1101_Z1);
        klineHighLabel = context.getString(R.string.App_1101_Z2);
        klineLowLabel = context.getString(R.string.App_1101_Z3);
        klineCloseLabel = context.getString(R.string.App_1101_Z4);
        klineVolumeLabel = context.getString(R.string.App_1101_Z5);
        period1Label = context.getString(R.string.App_1107_Z0);
        period5Label = context.getString(R.string.App_1107_Z1);
        klineAmountLabel = context.getString(R.string.App_OrderDetail_ExecutedAmount);
        period1mLabel = context.getString(R.string.Web_0524_C20, "1");
        period5mLabel = context.getString(R.string.Web_0524_C20, "5");
        period15mLabel = context.getString(R.string.Web_0524_C20, "15");
        period2mLabel = context.getString(R.string.Web_0524_C20, "2");
        period3mLabel = context.getString(R.string.Web_0524_C20, "3");
        period10mLabel = context.getString(R.string.Web_0524_C20, "10");
        periodText.set(period15mLabel);
        period30mLabel = context.getString(R.string.Web_0524_C20, "30");
        period1hLabel = context.getString(R.string.Web_0524_C19, "1");
        period4hLabel = context.getString(R.string.Web_0524_C19, "4");
        hourPeriodLabel.set(period4hLabel);
        period1dLabel = context.getString(R.string.Web_0524_C18, 1);
        period1wLabel = context.getString(R.string.App_PairDetail_Kline1Week);
        candleOpenLabel = context.getString(R.string.App_PairDetail_KlineOpen);
        candleHighLabel = context.getString(R.string.App_PairDetail_KlineHigh);
        candleLowLabel = context.getString(R.string.App_PairDetail_KlineLow);
        candleCloseLabel = context.getString(R.string.App_PairDetail_KlineClose);
        refreshHint = context.getString(R.string.App_NetworkErrorScreen_ClickToRefresh);
        period2hLabel = formatString(R.string.Web_0524_C19, "2");
        period3hLabel = formatString(R.string.Web_0524_C19, "3");
        period5dLabel = context.getString(R.string.Web_0524_C18, 5);
        defaultPeriodLabel = getString(R.string.App_0301_D4);
        textD5 = getString(R.string.App_0301_D5);
        textD6 = getString(R.string.App_0301_D6);
        textD7 = getString(R.string.App_0301_D7);
        textD8 = getString(R.string.App_0301_D8);
        textD8Copy = getString(R.string.App_0301_D8);
        buyLabel = context.getString(R.string.App_0730_B4);
        sellLabel = context.getString(R.string.App_0730_B6);
        tabTextPrimary = ThemeUtils.getColor(context, R.attr.color_text_0);
        tabTextMuted = ThemeUtils.getColor(context, R.attr.color_text_2);
        klineSaveLabel = getString(R.string.App_0528_C1);
        clearCacheLabel = getString(R.string.APP_Common_ClearCache);
        klineResetLabel = getString(R.string.App_0528_C3);
        orderTypeLabels[0] = context.getString(R.string.App_0730_B4);
        orderTypeLabels[1] = context.getString(R.string.App_0730_B6);
        orderTypeLabels[2] = context.getString(R.string.App_0730_B5);
        orderTypeLabels[3] = context.getString(R.string.App_0730_B7);
        orderDetailLabel = context.getString(R.string.Web_0727_D56) + "\uff1a";
        orderTypeMarketLabel = LangManager.getString2(R.string.Web_0201_D6) + "\uff1a";
        orderTypeLimitLabel = LangManager.getString2(R.string.Web_0201_D7) + "\uff1a";
        longLabel = context.getString(R.string.App_0730_B15);
        shortLabel = context.getString(R.string.App_0730_B16);
        openDetailPrefix = context.getString(R.string.Web_0713_B8) + "\uff1a";
        openDetailSuffix = getString(R.string.Web_0201_D5) + "\uff1a";
        longLabel2 = context.getString(R.string.App_0417_B3);
        shortLabel2 = context.getString(R.string.App_0417_B2);
        klineTypeA = context.getString(R.string.Web_0424_D4);
        klineTypeB = context.getString(R.string.App_0730_B10);
        starOn = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_stars_s);
        starOff = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_stars_n);
        bgPrimary = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_primary_light_hover_r8);
        bgBorder = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_fill_0_r8);
        textColorPrimary = ThemeUtils.getColor(context, R.attr.color_text_0);
        textColorSecondary = ThemeUtils.getColor(context, R.attr.color_text_2);
        // A missing stored favourites list becomes an empty one, so `toggleFavorite` can always
        // add or remove.
        favoriteIds = app.storage.CacheManager.get(context).getObject("cache_drv_favorite", new TypeToken<ArrayList<String>>() {
        });
        if (favoriteIds == null) {
            favoriteIds = new ArrayList<>();
        }
        klineSet = CacheManager.getInstance().get("cache_drv_kline_set_new", new TypeToken<KLineSet>() {
        });
        if (klineSet == null) {
            klineSet = new KLineSet();
        }
        bgPrimary = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_stroke_color_text_0_fill_r4);
        bgBorder = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_border_default_r4);
        // Runs only after `klineSet` is guaranteed non-null.
        applyKlineSettings();
        testDnsDialog = new TestDnsDialog(context);
        // After a finished test whose best speed is 0.0, the optimise dialog is shown; it is
        // created once and reused.
        testDnsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (testDnsDialog.finished && HttpDnsManager.bestSpeed == 0.0) {
                    if (optimizeDialog == null) {
                        optimizeDialog = new OptimizeDialog(context);
                    }
                    optimizeDialog.show();
                }
            }
        });
        initKlinePreferences(context);
        // With "sp_offer" on, the multiplier is the market's precision string; otherwise it is
        // "1".
        if (SpHelper.getInstance().getBoolean("sp_offer", false)) {
            contractMultiplier = CommUtils.getCurrencyPrecision(currentMarket.getMarketId());
        } else {
            contractMultiplier = "1";
        }
        tradeInfoHelper = new TradeInfoHelper();
        tradeInfoHelper.init(context, null);
        initRecentMarkets(context);
    }

    /**
     * Drops both candle sources, the ticker and the market feed for the current period, and
     * records the pause for `onResume`.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        if (currentMarket != null) {
            TradeStateManager.getInstance().marketKline.unsubscribe(getKlinePeriodKey(), currentMarket.getMarketId());
            TradeStateManager.getInstance().indexKline.unsubscribe(getKlinePeriodKey(), currentMarket.getMarketId());
            TradeStateManager.getInstance().tickerChannel.unsubscribeTicker(currentMarket.getMarketId());
            TradeStateManager.getInstance().unsubscribeMarket();
        }
    }

    /**
     * Reloads candles only after a pause; that reload resubscribes the socket channel after a
     * second. Ticker and market feeds are subscribed on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            isPaused = false;
            reloadKline();
        }
        TradeStateManager.getInstance().tickerChannel.subscribeTicker(currentMarket.getMarketId());
        TradeStateManager.getInstance().subscribeMarket(currentMarket.getMarketId());
    }

    /**
     * Refreshes the price texts from `currentMarket`, converting its prices in place first for
     * markets where `isSelf()` is true when "sp_offer" is on. `rangeRate` stores the percentage as
     * a fraction, for example "2.5" becomes 0.025. The order type falls back to `ByQty` when none
     * is stored.
     */
    public void applyMarketData() {
        if (currentMarket.isSelf() && SpHelper.getInstance().getBoolean("sp_offer", false)) {
            String multiplier = CommUtils.getCurrencyPrecision(currentMarket.getMarketId());
            int scale = NumberUtils.getDecimalCount(multiplier)
                    + NumberUtils.parseInt((String) NumberUtils.getPriceScaleMap().get(currentMarket.getMarketId()));
            currentMarket.setLastPrice(AppUtils.convertPrice(currentMarket.getLastPrice(), multiplier, scale));
            currentMarket.setHighestPrice(AppUtils.convertPrice(currentMarket.getHighestPrice(), multiplier, scale));
            currentMarket.setLowestPrice(AppUtils.convertPrice(currentMarket.getLowestPrice(), multiplier, scale));
            currentMarket.setOpenPrice(AppUtils.convertPrice(currentMarket.getOpenPrice(), multiplier, scale));
        }
        String scaleText = (String) NumberUtils.getPriceScaleMap().get(currentMarket.getMarketId());
        if (!TextUtils.isEmpty(scaleText)) {
            priceScale = NumberUtils.parseInt(scaleText);
        }
        formatLastPrice(currentMarket.getLastPrice());
        rangeRate = NumberUtils.parseFloat(currentMarket.getRangRate()) / 100.0F;
        rateText.set(currentMarket.getRateString());
        valuationText.set(NumberUtils.formatValuation(currentMarket.getLastPrice(), currentMarket.getValuationPrice(), false));
        highText.set(DecimalUtils.format(currentMarket.getHighestPrice(), priceScale));
        lowText.set(DecimalUtils.format(currentMarket.getLowestPrice(), priceScale));
        isRateUp.set(currentMarket.isUpFlag());
        orderTypeText = SpHelper.getInstance().getString("sp_drv_order_type_not_inverse", OrderTypeDialog.OrderType.ByQty.name());
        volumeText.set(AppUtils.formatVolume(currentMarket.getVolume(), currentMarket.getLastPrice(), orderTypeText, currentMarket.getVolumemultiple()));
    }

    /**
     * Refreshes the unit, then the volume text. A zero volume multiple is filled from the market's
     * precision string first. The volume comes from the last ticker, so it is null before any
     * ticker arrives.
     */
    public void updateOrderTypeLabelAndVolume() {
        updateOrderTypeLabel();
        if (currentMarket.getVolumemultiple() == 0.0) {
            currentMarket.setVolumemultiple(NumberUtils.parseDouble(CommUtils.getCurrencyPrecision(currentMarket.getMarketId())));
        }
        volumeText.set(AppUtils.formatVolume(volume24h, lastPriceText.get(), orderTypeText, currentMarket.getVolumemultiple()));
    }

    /**
     * Builds a new list from the current `allMarkets` plus the response and publishes it with one
     * assignment. "-MOVE-" searches take the delivery list; others take the normal and inverse
     * lists, each tagged with its own type string. Failures are ignored.
     */
    @SuppressLint("CheckResult")
    public void loadInstruments(String type) {
        ApiClient.getInstance().create(ContractApi.class).getInstrumentList(type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData> response) {
                        if (response.isSuccess()) {
                            ArrayList<MarketEntity> loaded = new ArrayList<>(allMarkets);
                            if (isSearchMove) {
                                for (InstrumentListData.ItemBean item : response.getData().getDelivery()) {
                                    loaded.add(new MarketEntity(item, "5", 0));
                                }
                            } else {
                                for (InstrumentListData.ItemBean item : response.getData().getNormal()) {
                                    loaded.add(new MarketEntity(item, "3", 0));
                                }
                                for (InstrumentListData.ItemBean item : response.getData().getInverse()) {
                                    loaded.add(new MarketEntity(item, "4", 0));
                                }
                            }
                            // The list is filled first and then published whole, so a running
                            // filter never sees it change.
                            allMarkets = loaded;
                            if (!hasRecent.get()) {
                                displayedMarkets.addAll(allMarkets);
                                isListShowing.set(true);
                                marketListChanged.set(!marketListChanged.get());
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
     * `position` indexes `displayedMarkets`. The chosen entry moves to the front of the history,
     * with an older entry for the same pair removed. Breaking straight after `remove` avoids a
     * `ConcurrentModificationException` from the for-each loop.
     */
    public void selectSearchResult(int position) {
        MarketEntity entry = displayedMarkets.get(position);
        for (MarketEntity market : recentMarkets) {
            if (market.getTradePair().equals(entry.getTradePair())) {
                recentMarkets.remove(market);
                break;
            }
        }
        recentMarkets.add(0, entry);
        hasRecent.set(true);
        CacheManager.getInstance().put(recentKey, recentMarkets);
        // While the full list is showing, the panel switches back to the history that now includes
        // this entry.
        if (isListShowing.get()) {
            displayedMarkets.clear();
            displayedMarkets.addAll(recentMarkets);
            isListShowing.set(false);
        }
        marketListChanged.set(!marketListChanged.get());
        isMarketPanelOpen.set(false);
        marketSearchText.set("");
        // The old market's feeds are dropped before `currentMarket` is replaced, because the keys
        // come from it.
        if (currentMarket != null) {
            TradeStateManager.getInstance().marketKline.unsubscribe(getKlinePeriodKey(), currentMarket.getMarketId());
            TradeStateManager.getInstance().indexKline.unsubscribe(getKlinePeriodKey(), currentMarket.getMarketId());
            TradeStateManager.getInstance().tickerChannel.unsubscribeTicker(currentMarket.getMarketId());
            TradeStateManager.getInstance().unsubscribeMarket();
        }
        currentMarket = new MarketBean(entry, unitLabel);
        // Loads candles for the new market at the current period; its socket channel is subscribed
        // one second after success.
        reloadKline();
        TradeStateManager.getInstance().tickerChannel.subscribeTicker(currentMarket.getMarketId());
        TradeStateManager.getInstance().subscribeMarket(currentMarket.getMarketId());
    }

    /**
     * For a logged-in user, replaces the favourite ids with the server list and updates the star;
     * failures keep the stored list.
     */
    @SuppressLint("CheckResult")
    public void loadFavorites() {
        if (!SpHelper.getInstance().readFlag("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(ContractApi.class).getFavoriteList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FavoriteData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FavoriteData> response) {
                        if (response.isSuccess()) {
                            favoriteIds.clear();
                            favoriteIds.addAll(response.getData().getList());
                            isFavorite.set(favoriteIds.contains(currentMarket.getMarketId()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Asks whether related markets exist for the base currency; errors from the response are shown
     * as a toast.
     */
    @SuppressLint("CheckResult")
    public void loadRelatedMarkets() {
        ApiClient.getInstance().create(TradeApi.class).getRelatedList(currentMarket.getBaseCurrency(), currentMarket.getMarketId())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<RelatedListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<RelatedListData> response) {
                        if (response.isSuccess()) {
                            hasMarketList = response.getData().hasMarketList();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                        relatedListLoaded.set(!relatedListLoaded.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        relatedListLoaded.set(!relatedListLoaded.get());
                    }
                });
    }

    public void prepare(Context context) {
    }

    /**
     * Keeps the current period and does not unsubscribe; callers drop the old channel themselves
     * when needed.
     */
    public void reloadKline() {
        loadKline(periodIndex.get(), false);
    }

    /**
     * Passes `true`, so the old period's socket channel is released after a successful load.
     */
    public void switchKlinePeriod(int period) {
        loadKline(period, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Matches `allMarkets` against an upper-cased query on a worker thread and orders the results
     * by match position.
     */
    class MarketFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            filteredMarkets = new ArrayList<>();
            // An empty query returns an empty result, because the list was replaced above. The text
            // watcher handles empty input itself and never filters it.
            if (!StringUtils.isEmpty(constraint)) {
                // Keeps entries whose pair contains the query. An exact currency mark gets
                // position −1 so it sorts first. For example, with query "BTC", an exact mark
                // ranks −1, "BTC…" ranks 0 and "ETHBTC" ranks 3.
                for (MarketEntity entry : allMarkets) {
                    int pos = entry.getPairTrade().indexOf(constraint.toString());
                    if (entry.getCurrency_mark().equals(constraint.toString())) {
                        entry.setPosition(-1);
                    } else {
                        entry.setPosition(pos);
                    }
                    if (pos >= 0) {
                        filteredMarkets.add(entry);
                    }
                }
                // Equal positions fall back to alphabetical order of the pair.
                Collections.sort(filteredMarkets, new Comparator<MarketEntity>() {
                    @Override
                    public int compare(MarketEntity o1, MarketEntity o2) {
                        if (o1.getPosition().intValue() - o2.getPosition().intValue() == 0) {
                            return o1.getPairTrade().compareTo(o2.getPairTrade());
                        }
                        return o1.getPosition().compareTo(o2.getPosition());
                    }
                });
                results.values = filteredMarkets;
            } else {
                results.values = filteredMarkets;
            }
            return results;
        }

        /**
         * Runs on the UI thread and replaces the shown list with the filter result.
         */
        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            displayedMarkets.clear();
            displayedMarkets.addAll((ArrayList) results.values);
            marketListChanged.set(!marketListChanged.get());
        }
    }
}
