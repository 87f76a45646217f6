/*
 * Backs a derivatives K-line screen. It loads candle history over REST, streams candles, ticker
 * and depth through the socket client, and turns RxBus pushes into observable fields the layout
 * binds to. Chart and indicator settings live in one KLineSet: initStrings reads it from the cache
 * database, applyKlineSettings copies it into observables, and each later change is written back.
 * A period change goes through loadKline, which fetches a window sized for 300 candles and then,
 * one second later, subscribes the matching socket channel; loadMoreKline pages further back from
 * lastKlineTime. marketBean must be set before initStrings, registerRxBus or any command runs,
 * because almost every path reads its id, and onPause releases the market's channels so that
 * onResume can reload the chart.
 */
package com.callalio.app.ui.vm.drv;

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

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.Utils.IntParam;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppConstants;
import com.callalio.bz_trade.data.model.KLineSet;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.app.http.api.contract.HyPlanOrderData;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.app.http.api.contract.MyPositionData;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.app.http.api.trade.HyOrderUpdateData;
import com.callalio.app.http.api.trade.HyPendingOrdersBean;
import com.callalio.app.http.api.trade.HyTickerBean;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.app.http.api.trade.RelatedListData;
import com.callalio.app.http.api.trade.ZoneDetailData;
import httpdns.HttpDnsManager;
import app.storage.CacheManager;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.persistence.database.entity.CacheEntity;
import com.callalio.app.ui.activity.DrvChoiceActivity;
import com.callalio.app.ui.dialog.OptimizeDialog;
import com.callalio.app.ui.dialog.TestDnsDialog;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.fragment.trade.IndicatorFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import api.ApiService;
import api.TradeApi;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.kline.data.KLineEntry;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.livedata.SingleLiveEvent;

import app.network.SubscriptionChannel;
import app.network.SwapSocketClient;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import event.CloseEvent;
import event.ClosePageEvent;
import events.DnsStateEvent;
import events.EventMessage;
import event.OptionTabEvent;
import event.TradeModeEvent;

import kline.KLineSetEvent;

import network.ApiErrorUtils;
import app.network2.ApiClient;
import com.callalio.app.Utils.CommUtils;

public class DrvTradeDetailViewModel extends MyBaseViewModel {
    private static final String TAG = "DrvTradeDetailViewModel";
    /**
     * Static, so every instance of this view model shares one map of plan orders keyed by algo id.
     * loadPlanOrders clears and refills it from the server, handleAlgoOrderUpdate adds or drops
     * single entries from socket updates, and refreshAlgoOrders copies the entries for the current
     * market into algoOrderList.
     */
    private static ArrayMap<String, DrvOrderBean> algoOrderMap = new ArrayMap<>();
    public static int PANEL_INDEX_0 = 0;
    public static int PANEL_INDEX_1 = 1;
    public static int PANEL_INDEX_2 = 2;
    public static int PANEL_INDEX_3 = 3;
    public static int PANEL_INDEX_4 = 4;
    public static int TAB_INDEX_0 = 0;
    public static int TAB_INDEX_1 = 1;
    public static int TAB_INDEX_2 = 2;
    public static int TAB_INDEX_3 = 3;
    public static int TAB_INDEX_4 = 4;
    public static int TAB_INDEX_5 = 5;
    public static int TAB_INDEX_6 = 6;
    public static int TAB_INDEX_7 = 7;
    public static int TAB_INDEX_8 = 8;

    public String high24Label;
    public String low24Label;
    public String volume24Label;
    public String moreText;
    public String mainDefaultText;
    public String viceDefaultText;
    public String textPriceHint;
    public String textBalanceHint;
    public String textAlgoTitle1;
    public String textAlgoTitle2;
    public String textAlgoTitle3;
    public String textAlgoTitle4;
    public String textAlgoTitle5;
    public String textAlgoTitle6;
    public String textAlgoTitle7;
    public String textOrderTitle1;
    public String textOrderTitle2;
    public String executedAmountText;
    public String period1Label;
    public String period2Label;
    public String period3Label;
    public String period5Label;
    public String period10Label;
    public String period15Label;
    public String period30Label;
    public String hour1Label;
    public String hour4Label;
    public String day1Label;
    public String week1Label;
    public String klineOpenText;
    public String klineHighText;
    public String klineLowText;
    public String klineCloseText;
    public String refreshHintText;
    public String buyText;
    public String sellText;
    public String hour2Label;
    public String hour3Label;
    public String day5Label;
    public String placeholderText;
    public String emptyPriceText;
    public String emptyVolumeText;
    public String emptyAmountText;
    public String emptyRateText;
    public String emptyLabelText;
    public String openLabel;
    public String positionLabel;
    public String textLoginAction;
    public String textLoginHint;
    public String textFirstTip;
    public String textSecondTip;
    public String orderPriceLabel;
    public String orderLimitLabel;
    public String orderMarketLabel;
    public Drawable iconDrawable2;
    public Drawable starOnDrawable;
    public Drawable iconDrawable1;
    public Drawable starOffDrawable;
    public Drawable iconDrawable3;
    public Drawable iconDrawable4;
    /**
     * Market the screen shows. selectMarket replaces it with a new bean, and updateMarket swaps in
     * a pushed bean with the same id. Most methods call getMarketId() on it without a null check,
     * so it has to be assigned before initStrings, registerRxBus or any binding command runs.
     */
    public MarketBean marketBean;
    public int colorTextStrong;
    public int colorTextWeak;
    public int colorTextUp;
    public int colorTextDown;
    public LimitOrderHelper indicatorHelper;
    /**
     * Set in initStrings: the market's currency precision string when the sp_offer preference is
     * on, otherwise "1".
     */
    public String offerCurrency;
    /**
     * 24h volume from the last matching ticker push, kept unformatted so refreshVolume can format
     * it again when the volume unit changes. It stays null until such a push arrives.
     */
    private String volume24hRaw;
    /**
     * Name of an OrderTypeDialog.OrderType constant (ByQty, ByCount, ByCost or ByUsdt) that picks
     * the volume unit. refreshMarketInfo reads it from preferences, and updateVolumeUnit resets
     * any other value to ByQty.
     */
    public String volumeUnitKey;
    /**
     * Read from resources in loadSearchHistory and passed to each MarketBean that selectMarket
     * builds.
     */
    private String unitString;
    /**
     * Market ids the user has starred. initStrings loads them from the cache (an empty list when
     * nothing is cached), loadFavorites replaces them from the server, and toggleFavorite edits
     * them and writes them back to the cache.
     */
    private ArrayList<String> favoriteIds;
    /**
     * Handles of the RxBus subscriptions made in registerRxBus; removeRxBus hands each of them
     * back to RxSubscriptions.
     */
    private Disposable klineDisposable;
    private Disposable marketDisposable2;
    private Disposable loginDisposable2;
    private Disposable tickerSubscription2;
    private Disposable dnsDisposable2;
    private Disposable positionDisposable2;
    private Disposable orderDisposable2;
    private Disposable pendingDisposable2;
    private Disposable klineSetDisposable2;
    private Disposable dnsStateDisposable;
    /**
     * Latest long and short position on this market, filled by loadPositions or by EventMessage
     * pushes. refreshAlgoOrders attaches them to plan orders, so they are null until a matching
     * position has arrived.
     */
    public DrvPositionBean longPosition;
    public DrvPositionBean shortPosition;
    /**
     * Pending one-second timer of scheduleKlineSave. It is disposed when a newer period switch
     * arrives, so only the last switch subscribes a channel.
     */
    private Disposable refreshDisposable;
    /**
     * Older page from loadMoreKline, read by the screen when klineUpdateType is 3.
     */
    public KlineData klineDataIncr;
    /**
     * Candles of the current window, set by a full load, a FULL push or an incremental push.
     * fullScreenCmd does nothing while it is still null.
     */
    public KlineData klineDataFull;
    /**
     * Chart and indicator settings, never null once initStrings has run. The commands and
     * loadKline save it under cache_drv_kline_set_new after they change it, so the next screen
     * starts from the same setup.
     */
    public KLineSet klineSet;
    public String textC1;
    public String textC2;
    public String textC3;
    public String textC4;
    public String textC5;
    public String textCandleA4;
    public String textC6;
    public String textWeb0322C3;
    public String textC7;
    public String textWeb0322C1;
    public String textWeb0322C2;
    public String textMode0;
    public String textMode1;
    public String textMode2;
    public String errorText310092;
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    public int colorWhite;
    public int colorLight;
    public int colorPrimaryText;
    public int colorSecondaryText;
    public String textDefault6;
    public String textDefault8;
    public String textDefault7;
    /**
     * Created in initStrings. showTestDnsCmd and hideTestDnsDialog use it without null checks, so
     * they rely on initStrings having run.
     */
    private TestDnsDialog testDnsDialog;
    private OptimizeDialog optimizeDialog;
    public Drawable favoriteDrawable;
    public Drawable unfavoriteDrawable;
    public int selectIndex1;
    public int selectIndex2;

    public ObservableField<String> mainTitle = new ObservableField<>(mainDefaultText);
    /**
     * These two flags are flipped rather than set: each flip tells observers that the main or vice
     * indicator setup changed, whatever the resulting value.
     */
    public ObservableBoolean mainChanged = new ObservableBoolean(false);
    public ObservableBoolean viceChanged = new ObservableBoolean(false);
    public ObservableBoolean mainVisible = new ObservableBoolean(true);
    public ObservableField<String> viceTitle = new ObservableField<>(viceDefaultText);
    public ObservableBoolean viceVisible = new ObservableBoolean(false);
    /**
     * True draws the chart from the candle channel and getMarketKline, false from markCandle and
     * getPriceKline. loadKline stores it in klineSet.marketFlag, and incoming KlineData with a
     * different flag is dropped.
     */
    public ObservableBoolean marketFlag = new ObservableBoolean(true);
    /**
     * Four panels: period, main, vice and setting. Each toggle command that opens one closes the
     * other three and records its tab (0 to 3) in selectTabIndex, so at most one of them is open
     * after a toggle.
     */
    public ObservableBoolean settingPanelVisible = new ObservableBoolean(false);
    public ObservableBoolean mainPanelVisible = new ObservableBoolean(false);
    public ObservableBoolean vicePanelVisible = new ObservableBoolean(false);
    public ObservableField<String> defaultPeriodText = new ObservableField<>("");
    public ObservableBoolean periodPanelVisible = new ObservableBoolean(false);
    public ObservableInt selectTabIndex = new ObservableInt(0);
    public ObservableBoolean panelFlagB = new ObservableBoolean(false);
    public ObservableBoolean tabFlagSpot = new ObservableBoolean(true);
    public ObservableField<String> priceText = new ObservableField<>("");
    /**
     * Change-rate text from marketBean.getRateString(), refreshed by ticker pushes and by
     * refreshMarketInfo.
     */
    public ObservableField<String> rateCache = new ObservableField<>("");
    /**
     * Change rate as a fraction. refreshMarketInfo divides the percent value by 100, so "2.5"
     * gives 0.025, while ticker pushes take data.getRateV() as it is.
     */
    public float rateValue = 0.0F;
    public ObservableField<String> valuationText = new ObservableField<>("");
    public ObservableField<String> high24Text = new ObservableField<>("");
    public ObservableField<String> low24Text = new ObservableField<>("");
    public ObservableField<String> volumeText = new ObservableField<>("");
    public ObservableField<String> markPriceText = new ObservableField<>("");
    /**
     * Open, high, low and close of the candle passed to setTickerValues, each formatted to
     * priceScale decimals.
     */
    public ObservableField<String> tickerField1 = new ObservableField<>("");
    public ObservableField<String> tickerField2 = new ObservableField<>("");
    public ObservableField<String> tickerField3 = new ObservableField<>("");
    public ObservableField<String> tickerField4 = new ObservableField<>("");
    /**
     * Chooses how ticker pushes format 24h volume: true converts it with formatVolume,
     * volumeUnitKey and the volume multiple; false shows the raw volume with no decimals.
     */
    public boolean autoVolumeFlag = false;
    /**
     * Passed to DrvChoiceActivity as bundle_third. The close commands use it to decide whether an
     * OptionTabEvent is posted.
     */
    public boolean selfFlag = true;
    private SpUtils preferences = SpUtils.getDefault();
    public ObservableField<String> volumeDisplay = new ObservableField<>("");
    public ObservableInt tabIndex = new ObservableInt(0);
    public ObservableBoolean tabFlag = new ObservableBoolean(false);
    /**
     * Logs KChartReturn with an empty bundle and closes the screen.
     */
    public BindingCommand klineRefreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            EventTracker.logEvent("KChartReturn", new Bundle());
            finish();
        }
    });
    public ObservableField<String> unusedText = new ObservableField<>("");
    public BindingCommand closeAllPanelsCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            periodPanelVisible.set(false);
            mainPanelVisible.set(false);
            vicePanelVisible.set(false);
            settingPanelVisible.set(false);
        }
    });
    /**
     * A second tap closes the period panel. Opening it closes the other three panels and marks tab
     * 0.
     */
    public BindingCommand togglePanelCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (periodPanelVisible.get()) {
                periodPanelVisible.set(false);
            } else {
                periodPanelVisible.set(true);
                selectTabIndex.set(0);
                mainPanelVisible.set(false);
                vicePanelVisible.set(false);
                settingPanelVisible.set(false);
            }
        }
    });
    /**
     * Opens DrvChoiceActivity for the current market. bundle_second is true when the market id is
     * missing from AppUtils.getMarketIdList().
     */
    public BindingCommand newNestedCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_id", marketBean.getMarketId());
            bundle.putBoolean("bundle_first", true);
            bundle.putBoolean("bundle_third", selfFlag);
            bundle.putBoolean("bundle_second", !AppUtils.getMarketIdList().contains(marketBean.getMarketId()));
            startActivity(DrvChoiceActivity.class, bundle);
        }
    });
    public ObservableBoolean positionModeVisible = new ObservableBoolean(false);
    public BindingCommand showPositionModeCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            positionModeVisible.set(true);
        }
    });
    public BindingCommand hidePositionModeCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            positionModeVisible.set(false);
        }
    });
    /**
     * Empties the recent list both in memory and in the cache database, then shows the full market
     * list. Flipping marketsChanged, not the value it ends on, is what tells the list to redraw.
     */
    public BindingCommand clearHistoryCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            recentMarkets.clear();
            hasRecent.set(false);
            showAllMarkets.set(true);
            CacheDatabase.getInstance().putCache(searchHistoryKey, recentMarkets);
            displayMarkets.clear();
            displayMarkets.addAll(allMarkets);
            marketsChanged.set(!marketsChanged.get());
        }
    });
    public List<MarketEntity> recentMarkets = new ArrayList<>();
    public ArrayList<MarketEntity> displayMarkets = new ArrayList<>();
    public ObservableBoolean hasRecent = new ObservableBoolean(false);
    public ObservableBoolean marketsChanged = new ObservableBoolean(false);
    private boolean isDeliveryMarket = false;
    /**
     * Cache key of the recent list. loadSearchHistory switches it to cache_search_move_his when
     * the market id contains -MOVE-, so those markets keep a history of their own.
     */
    private String searchHistoryKey = "cache_search_drv_his";
    /**
     * Full instrument list. loadInstruments swaps in a whole new list, and MarketFilter reads it
     * on the filter's worker thread, hence volatile.
     */
    private volatile ArrayList<MarketEntity> allMarkets = new ArrayList<>();
    public ObservableField<String> searchText = new ObservableField<>("");
    public ObservableBoolean showAllMarkets = new ObservableBoolean(true);
    private MarketFilter searchFilter = new MarketFilter();
    /**
     * After each edit, an empty query shows the recent markets, or all markets when there are
     * none, and sets showAllMarkets to the opposite of hasRecent. A non-empty query is upper-cased
     * and filtered asynchronously; MarketFilter.publishResults then fills displayMarkets.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (StringUtils.isEmpty(searchText.get())) {
                showAllMarkets.set(!hasRecent.get());
                displayMarkets.clear();
                displayMarkets.addAll(recentMarkets);
                if (recentMarkets.size() == 0) {
                    displayMarkets.addAll(allMarkets);
                }
                marketsChanged.set(!marketsChanged.get());
            } else {
                showAllMarkets.set(true);
                searchFilter.filter(searchText.get().toUpperCase());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };
    /**
     * Replaced by a new list on each filtering pass and handed to publishResults through the
     * FilterResults.
     */
    private ArrayList<MarketEntity> filteredMarkets = new ArrayList<>();
    /**
     * Same pattern as togglePanelCmd, for the main-indicator panel on tab 1.
     */
    public BindingCommand toggleMode1Cmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (mainPanelVisible.get()) {
                mainPanelVisible.set(false);
            } else {
                periodPanelVisible.set(false);
                selectTabIndex.set(1);
                mainPanelVisible.set(true);
                vicePanelVisible.set(false);
                settingPanelVisible.set(false);
            }
        }
    });
    /**
     * Same pattern, for the vice-indicator panel on tab 2.
     */
    public BindingCommand toggleMode2Cmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (vicePanelVisible.get()) {
                vicePanelVisible.set(false);
            } else {
                periodPanelVisible.set(false);
                selectTabIndex.set(2);
                mainPanelVisible.set(false);
                vicePanelVisible.set(true);
                settingPanelVisible.set(false);
            }
        }
    });
    public ObservableBoolean switchOn = new ObservableBoolean(false);
    /**
     * Flips switchOn. Switching the chart source with the market commands also turns it off.
     */
    public BindingCommand toggleSwitchCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (switchOn.get()) {
                switchOn.set(false);
            } else {
                switchOn.set(true);
            }
        }
    });
    /**
     * Same pattern, for the setting panel on tab 3.
     */
    public BindingCommand toggleMode3Cmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (settingPanelVisible.get()) {
                settingPanelVisible.set(false);
            } else {
                periodPanelVisible.set(false);
                selectTabIndex.set(3);
                mainPanelVisible.set(false);
                vicePanelVisible.set(false);
                settingPanelVisible.set(true);
            }
        }
    });
    public BindingCommand toggleMarketCmdA = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only acts when the price chart is showing. isSpot is false here, so the ternary
            // always picks markCandle.
            boolean isSpot = marketFlag.get();
            if (!isSpot) {
                SubscriptionChannel pref = isSpot ? SwapSocketClient.getInstance().candle : SwapSocketClient.getInstance().markCandle;
                String period = getKlinePeriod();
                pref.unsubscribe(period, marketBean.getMarketId());
                marketFlag.set(!marketFlag.get());
                switchOn.set(false);
                // refreshKline loads the current period with the new marketFlag. Its
                // scheduleKlineSave call then subscribes the other channel, and no second
                // unsubscribe is needed because the old one was released just above.
                refreshKline();
            }
        }
    });
    public BindingCommand toggleMarketCmdB = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Mirror of toggleMarketCmdA: only acts when the market chart is showing, so
            // candle is the channel released.
            boolean isSpot = marketFlag.get();
            if (isSpot) {
                SubscriptionChannel pref = isSpot ? SwapSocketClient.getInstance().candle : SwapSocketClient.getInstance().markCandle;
                String period = getKlinePeriod();
                pref.unsubscribe(period, marketBean.getMarketId());
                marketFlag.set(!marketFlag.get());
                switchOn.set(false);
                refreshKline();
            }
        }
    });
    /**
     * Each period command does nothing when that period is already shown. Otherwise switchPeriod
     * loads it and drops the old period's channel; several of them first log an event tagged with
     * the market id.
     */
    public BindingCommand periodCmd0 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 0) {
                switchPeriod(0);
            }
        }
    });
    public BindingCommand periodCmd1 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 1) {
                Bundle bundle = new Bundle();
                bundle.putString("source", marketBean.getMarketId());
                EventTracker.logEvent("KChart1Minute", bundle);
                switchPeriod(1);
            }
        }
    });
    public BindingCommand periodCmd2 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 2) {
                switchPeriod(2);
            }
        }
    });
    public BindingCommand periodCmd3 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 3) {
                switchPeriod(3);
            }
        }
    });
    public BindingCommand periodCmd10 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 10) {
                switchPeriod(10);
            }
        }
    });
    public BindingCommand periodCmd5 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 5) {
                Bundle bundle = new Bundle();
                bundle.putString("source", marketBean.getMarketId());
                EventTracker.logEvent("KChart5Minute", bundle);
                switchPeriod(5);
            }
        }
    });
    public BindingCommand periodCmd15 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 15) {
                Bundle bundle = new Bundle();
                bundle.putString("source", marketBean.getMarketId());
                EventTracker.logEvent("KChart15Minute", bundle);
                switchPeriod(15);
            }
        }
    });
    public BindingCommand periodCmd30 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 30) {
                Bundle bundle = new Bundle();
                bundle.putString("source", marketBean.getMarketId());
                EventTracker.logEvent("KChart30Minute", bundle);
                switchPeriod(30);
            }
        }
    });
    public BindingCommand periodCmd60 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 60) {
                Bundle bundle = new Bundle();
                bundle.putString("source", marketBean.getMarketId());
                EventTracker.logEvent("KChart60Minute", bundle);
                switchPeriod(60);
            }
        }
    });
    public BindingCommand periodCmd240 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 240) {
                switchPeriod(240);
            }
        }
    });
    public BindingCommand periodCmd120 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 120) {
                switchPeriod(120);
            }
        }
    });
    public BindingCommand periodCmd180 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 180) {
                switchPeriod(180);
            }
        }
    });
    public BindingCommand periodCmd24 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 24) {
                Bundle bundle = new Bundle();
                bundle.putString("source", marketBean.getMarketId());
                EventTracker.logEvent("KChartDays", bundle);
                switchPeriod(24);
            }
        }
    });
    public BindingCommand periodCmd7200 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 7200) {
                switchPeriod(7200);
            }
        }
    });
    public BindingCommand periodCmd7 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klinePeriod.get() != 7) {
                Bundle bundle = new Bundle();
                bundle.putString("source", marketBean.getMarketId());
                EventTracker.logEvent("KChartWeeks", bundle);
                switchPeriod(7);
            }
        }
    });
    public BindingCommand fullScreenCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Full screen toggles only once a window of candles has loaded, because the chart has
            // nothing to show before that.
            if (klineDataFull != null) {
                Bundle bundle = new Bundle();
                bundle.putString("source", marketBean.getMarketId());
                EventTracker.logEvent("KChartFullScreen", bundle);
                klineFullScreen.set(!klineFullScreen.get());
            }
        }
    });
    public BindingCommand toggleDepthCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            depthPanelVisible.set(!depthPanelVisible.get());
        }
    });
    public ObservableBoolean orderPanelVisible = new ObservableBoolean(false);
    public BindingCommand toggleOrderPanelCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            orderPanelVisible.set(!orderPanelVisible.get());
        }
    });
    /**
     * Posts a CloseEvent for this market and finishes the screen. When selfFlag is set, or when
     * the market is not in AppConfig.noSwitchMarketIds, an OptionTabEvent is posted first;
     * otherwise the CloseEvent goes out with switchTab false.
     */
    public BindingCommand closeCmd0 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            needsRefresh = true;
            CloseEvent closeEvent = new CloseEvent(3, marketBean.getMarketId(), 0);
            if (!selfFlag) {
                if (AppConfig.noSwitchMarketIds.contains(marketBean.getMarketId())) {
                    closeEvent.switchTab = false;
                } else {
                    RxBus.getDefault().post(new OptionTabEvent(OptionTabEvent.TYPE_TRADE));
                }
            } else {
                RxBus.getDefault().post(new OptionTabEvent(OptionTabEvent.TYPE_TRADE));
            }
            RxBus.getDefault().post(closeEvent);
            finish();
        }
    });
    /**
     * Same as closeCmd0 except that the CloseEvent's last argument is 1.
     */
    public BindingCommand closeCmd1 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            needsRefresh = true;
            CloseEvent closeEvent = new CloseEvent(3, marketBean.getMarketId(), 1);
            if (!selfFlag) {
                if (AppConfig.noSwitchMarketIds.contains(marketBean.getMarketId())) {
                    closeEvent.switchTab = false;
                } else {
                    RxBus.getDefault().post(new OptionTabEvent(OptionTabEvent.TYPE_TRADE));
                }
            } else {
                RxBus.getDefault().post(new OptionTabEvent(OptionTabEvent.TYPE_TRADE));
            }
            RxBus.getDefault().post(closeEvent);
            finish();
        }
    });
    public ObservableList<MarketEntity> marketObservableList = new ObservableArrayList<>();
    public ArrayList<ZoneDetailData.CoinsBean> zoneCoins = new ArrayList<>();
    public ObservableBoolean coinListVisible = new ObservableBoolean(false);
    public ObservableBoolean isFavorite = new ObservableBoolean(false);
    public BindingCommand toggleCoinListCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            coinListVisible.set(!coinListVisible.get());
        }
    });
    public ObservableBoolean loginPanelVisible = new ObservableBoolean(false);
    /**
     * Logged-in users toggle the login panel; everyone else is sent to the login flow.
     */
    public BindingCommand loginCheckCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                loginPanelVisible.set(!loginPanelVisible.get());
            } else {
                startLoginStep();
            }
        }
    });
    public BindingCommand noopCmd1 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * Decimals for prices. It stays 8 until refreshMarketInfo finds a scale for the market in
     * AppUtils.getPriceScaleMap().
     */
    public int priceScale = 8;
    /**
     * Set by onPause so that the next onResume reloads the chart; a resume without a pause before
     * it does not reload.
     */
    private boolean isPaused = false;
    public ObservableBoolean positionRefreshFlag = new ObservableBoolean(false);
    /**
     * Set to true just before the screen finishes from a close command or a ClosePageEvent.
     */
    public boolean needsRefresh = false;
    /**
     * Plan orders of the current market, rebuilt as a whole by refreshAlgoOrders;
     * algoOrdersChanged is flipped after each rebuild.
     */
    public ArrayList<DrvOrderBean> algoOrderList = new ArrayList<>();
    public ObservableBoolean algoOrdersChanged = new ObservableBoolean(false);
    /**
     * Position figures for the two sides, copied by loadPositions or by EventMessage pushes. They
     * keep their last values when no position for this market arrives.
     */
    public float liquidationPriceLong = 0.0F;
    public float avgPriceLong = 0.0F;
    public float liquidationPriceShort = 0.0F;
    public float avgPriceShort = 0.0F;
    public String pnlRateLong = "+0.0%";
    public String pnlRateShort = "+0.0%";
    public String openDetailLong = "";
    public String openDetailShort = "";
    public ObservableBoolean expandedFlag1 = new ObservableBoolean(false);
    public ObservableBoolean rateUpFlag = new ObservableBoolean(false);
    /**
     * Selected period code. Codes 1 to 240 are minutes and 0 also means one minute, while 24 is
     * one day, 7 one week and 7200 five days, as getKlinePeriod spells out. The default is 15.
     */
    public ObservableInt klinePeriod = new ObservableInt(15);
    public ObservableField<String> klineTitle = new ObservableField<>("");
    public ObservableBoolean klineTitleSelected = new ObservableBoolean(false);
    // span of one kline request, in seconds
    public long klineSpanMillis = klinePeriod.get() * 150 * 60;
    /**
     * Oldest start time requested so far, in epoch seconds. loadKline sets it to the window start,
     * and loadMoreKline moves it one span further back after each successful page.
     */
    public long lastKlineTime = 0L;
    /**
     * Paging guards: loadingMore blocks overlapping page requests, and noMoreData stops paging
     * after a short or failed page. loadKline and clearKlineState reset both.
     */
    public boolean loadingMore = false;
    public boolean noMoreData = false;
    /**
     * Wall-clock milliseconds of the last successful page; loadMoreKline ignores calls made within
     * one second of it.
     */
    private long lastRequestTime = 0L;
    /**
     * Tells the observer of klineEvent how to apply the data: 0 after a full load or FULL push, 1
     * after an incremental push, 2 after a market info update, 3 after an older page in
     * klineDataIncr.
     */
    public int klineUpdateType = 0;
    /**
     * Event the screen observes. Its value is a minutes string, a period string, a channel id or
     * textAlgoTitle1 depending on the sender, so klineUpdateType is what says what changed.
     */
    public MutableLiveData<String> klineEvent = new SingleLiveEvent<>();
    public ObservableBoolean klineFullScreen = new ObservableBoolean(false);
    public ObservableBoolean depthPanelVisible = new ObservableBoolean(false);
    public ObservableBoolean klineVisible = new ObservableBoolean(true);
    public ObservableField<String> relatedTitle = new ObservableField<>("");
    private CacheDatabase cacheDb = CacheDatabase.getInstance();
    /**
     * Chart display switches. loadKlineDefaults restores them from sp_kline_* preference keys.
     */
    public ObservableBoolean klineRealFlag = new ObservableBoolean(true);
    public ObservableBoolean klineOpenFlag = new ObservableBoolean(false);
    public ObservableBoolean klineTpFlag = new ObservableBoolean(false);
    public ObservableBoolean klineForceFlag = new ObservableBoolean(false);
    public ObservableBoolean klineTickFlag = new ObservableBoolean(false);
    public ObservableBoolean klineCrossFlag = new ObservableBoolean(false);
    public ObservableBoolean klineChangedFlag = new ObservableBoolean(false);
    public ObservableBoolean klineTimerFlag = new ObservableBoolean(false);
    public ObservableBoolean klineGuideVisible = new ObservableBoolean(false);
    public BindingCommand showTimerCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineTimerFlag.set(true);
        }
    });
    public BindingCommand hideTimerCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineTimerFlag.set(false);
        }
    });
    public ObservableField<String> subPeriodTitle = new ObservableField<>("");
    public ObservableBoolean subPeriodSelected = new ObservableBoolean(false);
    public ObservableBoolean moreVisible = new ObservableBoolean(false);
    public BindingCommand showMoreCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            moreVisible.set(true);
        }
    });
    public BindingCommand hideMoreCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            moreVisible.set(false);
        }
    });
    public ObservableBoolean styleVisible = new ObservableBoolean(false);
    public BindingCommand showStyleCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            styleVisible.set(true);
        }
    });
    public BindingCommand hideStyleCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            styleVisible.set(false);
        }
    });
    public BindingCommand showGuideCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineGuideVisible.set(true);
        }
    });
    public BindingCommand hideGuideCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineGuideVisible.set(false);
        }
    });
    public BindingCommand noopCmd2 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * The switch toggles below share one pattern: flip the flag, save the new value to
     * preferences, then flip klineChangedFlag so the chart redraws with it.
     */
    public BindingCommand toggleRealCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineRealFlag.set(!klineRealFlag.get());
            preferences.putBoolean("sp_kline_real", klineRealFlag.get());
            klineChangedFlag.set(!klineChangedFlag.get());
        }
    });
    public BindingCommand toggleOpenCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineOpenFlag.set(!klineOpenFlag.get());
            preferences.putBoolean("sp_kline_open", klineOpenFlag.get());
            klineChangedFlag.set(!klineChangedFlag.get());
        }
    });
    public BindingCommand toggleTpCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineTpFlag.set(!klineTpFlag.get());
            preferences.putBoolean("sp_kline_tp", klineTpFlag.get());
            klineChangedFlag.set(!klineChangedFlag.get());
        }
    });
    public BindingCommand toggleForceCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineForceFlag.set(!klineForceFlag.get());
            preferences.putBoolean("sp_kline_force", klineForceFlag.get());
            klineChangedFlag.set(!klineChangedFlag.get());
        }
    });
    public BindingCommand toggleTickCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineTickFlag.set(!klineTickFlag.get());
            preferences.putBoolean("sp_kline_tick", klineTickFlag.get());
            klineChangedFlag.set(!klineChangedFlag.get());
        }
    });
    public BindingCommand toggleCrossCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineCrossFlag.set(!klineCrossFlag.get());
            preferences.putBoolean("sp_kline_cross", klineCrossFlag.get());
            klineChangedFlag.set(!klineChangedFlag.get());
        }
    });
    /**
     * Chart style 0 to 2, saved under sp_kline_style by the style commands.
     */
    public ObservableInt klineStyle = new ObservableInt(0);
    public BindingCommand styleCmd0 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineStyle.set(0);
            preferences.putInt("sp_kline_style", klineStyle.get());
            klineChangedFlag.set(!klineChangedFlag.get());
        }
    });
    public BindingCommand styleCmd1 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineStyle.set(1);
            preferences.putInt("sp_kline_style", klineStyle.get());
            klineChangedFlag.set(!klineChangedFlag.get());
        }
    });
    public BindingCommand styleCmd2 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineStyle.set(2);
            preferences.putInt("sp_kline_style", klineStyle.get());
            klineChangedFlag.set(!klineChangedFlag.get());
        }
    });
    /**
     * Four direction labels filled in initStrings; getDirectionText maps types "1" to "4" onto
     * them. Each entry is null until initStrings runs.
     */
    private String[] directionNames = new String[4];
    public ObservableField<IntParam> mainParam = new ObservableField<>(new IntParam(5));
    public ObservableField<IntParam> viceParam = new ObservableField<>(new IntParam(9));
    public BindingCommand closePeriodPanelCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            periodPanelVisible.set(false);
        }
    });
    /**
     * -1 means no main indicator, 0 MA and 1 BOLL. resetIndicatorCmd and confirmIndicatorCmd
     * derive it from klineSet.main.
     */
    public ObservableInt mainIndicatorIndex = new ObservableInt(-1);
    public ObservableField<String> ma1Text = new ObservableField<>("");
    public ObservableField<String> ma2Text = new ObservableField<>("");
    public ObservableField<String> ma3Text = new ObservableField<>("");
    public ObservableField<String> ma4Text = new ObservableField<>("");
    public ObservableField<String> ma5Text = new ObservableField<>("");
    public ObservableField<String> ma6Text = new ObservableField<>("");
    public ObservableField<String> bollNText = new ObservableField<>("");
    /**
     * -1 means no vice indicator, 0 MACD, 1 KDJ, 2 RSI and 3 WR, matching the switches in the
     * indicator commands. applyKlineSettings takes it from klineSet.getVicePos().
     */
    public ObservableInt viceIndicatorIndex = new ObservableInt(0);
    public ObservableBoolean volShowFlag = new ObservableBoolean(false);
    /**
     * Each indicator toggle copies its flag into klineSet and then calls notifyIndicatorChanged,
     * which redraws both charts, recounts the main overlays and saves the set.
     */
    public BindingCommand toggleVolCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            volShowFlag.set(!volShowFlag.get());
            klineSet.volShow = volShowFlag.get();
            notifyIndicatorChanged();
        }
    });
    public ObservableBoolean macdShowFlag = new ObservableBoolean(false);
    public BindingCommand toggleMacdCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            macdShowFlag.set(!macdShowFlag.get());
            klineSet.macdShow = macdShowFlag.get();
            notifyIndicatorChanged();
        }
    });
    public ObservableBoolean kdjShowFlag = new ObservableBoolean(false);
    public BindingCommand toggleKdjCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            kdjShowFlag.set(!kdjShowFlag.get());
            klineSet.kdjShow = kdjShowFlag.get();
            notifyIndicatorChanged();
        }
    });
    public ObservableBoolean arbrShowFlag = new ObservableBoolean(false);
    public BindingCommand toggleArbrCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            arbrShowFlag.set(!arbrShowFlag.get());
            klineSet.arbrShow = arbrShowFlag.get();
            notifyIndicatorChanged();
        }
    });
    public ObservableBoolean dmaShowFlag = new ObservableBoolean(false);
    public BindingCommand toggleDmaCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            dmaShowFlag.set(!dmaShowFlag.get());
            klineSet.dmaShow = dmaShowFlag.get();
            notifyIndicatorChanged();
        }
    });
    public ObservableBoolean rsiShowFlag = new ObservableBoolean(false);
    public BindingCommand toggleRsiCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            rsiShowFlag.set(!rsiShowFlag.get());
            klineSet.rsiShow = rsiShowFlag.get();
            notifyIndicatorChanged();
        }
    });
    public ObservableBoolean emvShowFlag = new ObservableBoolean(false);
    public BindingCommand toggleEmvCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            emvShowFlag.set(!emvShowFlag.get());
            klineSet.emvShow = emvShowFlag.get();
            notifyIndicatorChanged();
        }
    });
    public ObservableBoolean crShowFlag = new ObservableBoolean(false);
    public BindingCommand toggleCrCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            crShowFlag.set(!crShowFlag.get());
            klineSet.crShow = crShowFlag.get();
            notifyIndicatorChanged();
        }
    });
    public ObservableBoolean stochRsiShowFlag = new ObservableBoolean(false);
    public BindingCommand toggleStochRsiCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            stochRsiShowFlag.set(!stochRsiShowFlag.get());
            klineSet.stochRsiShow = stochRsiShowFlag.get();
            notifyIndicatorChanged();
        }
    });
    /**
     * WR takes the single vice slot: selecting it replaces whatever vice indicator was set, and a
     * second tap clears the slot to -1 with an empty vice name.
     */
    public BindingCommand toggleWrCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (viceIndicatorIndex.get() == 3) {
                viceIndicatorIndex.set(-1);
                klineSet.vice = "";
            } else {
                viceIndicatorIndex.set(3);
                klineSet.vice = "WR";
            }
            notifyIndicatorChanged();
        }
    });
    public ObservableBoolean indicatorMenuVisible = new ObservableBoolean(false);
    public BindingCommand showIndicatorMenuCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            indicatorMenuVisible.set(true);
        }
    });
    public ObservableBoolean indicatorTipVisible = new ObservableBoolean(false);
    public BindingCommand showIndicatorTipCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            indicatorTipVisible.set(true);
        }
    });
    public BindingCommand hideIndicatorTipCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            indicatorTipVisible.set(false);
        }
    });
    public BindingCommand hideIndicatorMenuCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            indicatorMenuVisible.set(false);
        }
    });
    /**
     * Closes the indicator menu and tip, then opens IndicatorFragment in a portrait container when
     * tabFlagSpot is set and in landscape otherwise.
     */
    public BindingCommand openIndicatorCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            indicatorMenuVisible.set(false);
            indicatorTipVisible.set(false);
            Bundle bundle = new Bundle();
            if (tabFlagSpot.get()) {
                startContainerActivity(IndicatorFragment.class.getCanonicalName(), bundle);
            } else {
                startLand(IndicatorFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    public ObservableField<String> macdSText = new ObservableField<>("");
    public ObservableField<String> macdLText = new ObservableField<>("");
    public ObservableField<String> macdMText = new ObservableField<>("");
    public ObservableField<String> kdjNText = new ObservableField<>("");
    public ObservableField<String> kdjM1Text = new ObservableField<>("");
    public ObservableField<String> kdjM2Text = new ObservableField<>("");
    public ObservableField<String> rsi1Text = new ObservableField<>("");
    public ObservableField<String> wr1Text = new ObservableField<>("");
    public ObservableBoolean maShow = new ObservableBoolean(false);
    public BindingCommand toggleMaCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            maShow.set(!maShow.get());
            klineSet.maShow = maShow.get();
            notifyIndicatorChanged();
        }
    });
    public ObservableBoolean emaShow = new ObservableBoolean(false);
    public BindingCommand toggleEmaCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            emaShow.set(!emaShow.get());
            klineSet.emaShow = emaShow.get();
            notifyIndicatorChanged();
        }
    });
    public ObservableBoolean indicatorExpanded = new ObservableBoolean(false);
    public BindingCommand toggleIndicatorExpandedCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            indicatorExpanded.set(!indicatorExpanded.get());
        }
    });
    /**
     * Filled by updateCheckedIndicatorCount from the five main-chart overlay flags.
     */
    public ObservableBoolean anyIndicatorChecked = new ObservableBoolean(false);
    public ObservableField<String> checkedCountText = new ObservableField<>("1");
    public ObservableBoolean bollShow = new ObservableBoolean(false);
    public BindingCommand toggleBollCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            bollShow.set(!bollShow.get());
            klineSet.bollShow = bollShow.get();
            notifyIndicatorChanged();
        }
    });
    public ObservableBoolean sarShow = new ObservableBoolean(false);
    public BindingCommand toggleSarCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            sarShow.set(!sarShow.get());
            klineSet.sarShow = sarShow.get();
            notifyIndicatorChanged();
        }
    });
    public ObservableBoolean eneShow = new ObservableBoolean(false);
    public BindingCommand toggleEneCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            eneShow.set(!eneShow.get());
            klineSet.eneShow = eneShow.get();
            notifyIndicatorChanged();
        }
    });
    // restores the default parameters of the indicator being edited
    public BindingCommand resetIndicatorCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // A fresh KLineSet supplies the default parameter texts that the panel inputs are
            // reset to.
            KLineSet set = new KLineSet();
            if (mainPanelVisible.get()) {
                // Index 0 or -1 takes the MA path, but only index 0 also forces main to MA, so
                // with -1 the MA inputs reset while klineSet.main keeps its value. Index 1 resets
                // the BOLL input and sets main to BOLL.
                if (mainIndicatorIndex.get() != 1) {
                    if (mainIndicatorIndex.get() == 0) {
                        klineSet.main = "MA";
                    }
                    ma1Text.set(set.MA1);
                    ma2Text.set(set.MA2);
                    ma3Text.set(set.MA3);
                    ma4Text.set(set.MA4);
                    ma5Text.set(set.MA5);
                    ma6Text.set(set.MA6);
                } else {
                    klineSet.main = "BOLL";
                    bollNText.set(set.N);
                }
                // The title and index follow klineSet.main after the change: an empty name shows
                // the default text and sets index -1, MA gives 0 and anything else gives 1.
                if (TextUtils.isEmpty(klineSet.main)) {
                    mainTitle.set(mainDefaultText);
                    mainIndicatorIndex.set(-1);
                } else {
                    mainTitle.set(klineSet.main);
                    mainIndicatorIndex.set(!klineSet.isMa() ? 1 : 0);
                }
            } else if (vicePanelVisible.get()) {
                // Case -1 clears the vice slot and still resets the MACD input texts; each other
                // case names its indicator and resets its own inputs.
                switch (viceIndicatorIndex.get()) {
                    case -1:
                        klineSet.vice = "";
                        macdSText.set(set.S);
                        macdLText.set(set.L);
                        macdMText.set(set.M);
                        break;
                    case 0:
                        klineSet.vice = "MACD";
                        macdSText.set(set.S);
                        macdLText.set(set.L);
                        macdMText.set(set.M);
                        break;
                    case 1:
                        klineSet.vice = "KDJ";
                        kdjNText.set(set.K_N);
                        kdjM1Text.set(set.K_M1);
                        kdjM2Text.set(set.K_M2);
                        break;
                    case 2:
                        klineSet.vice = "RSI";
                        rsi1Text.set(set.RSI1);
                        break;
                    case 3:
                        klineSet.vice = "WR";
                        wr1Text.set(set.WR1);
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(klineSet.vice)) {
                    viceTitle.set(viceDefaultText);
                    viceVisible.set(false);
                } else {
                    viceTitle.set(klineSet.vice);
                    viceVisible.set(true);
                }
            }
            // The panel texts were reset above. klineSet.reset also receives which panel was open,
            // whether the main indicator counts as MA (any index but 1) and the vice index.
            klineSet.reset(mainPanelVisible.get(), mainIndicatorIndex.get() != 1, viceIndicatorIndex.get());
            // mainPanelVisible is read here before it is cleared just below, so this choice of
            // flag depends on the order; the set is saved last.
            if (mainPanelVisible.get()) {
                mainChanged.set(!mainChanged.get());
            } else {
                viceChanged.set(!viceChanged.get());
            }
            vicePanelVisible.set(false);
            mainPanelVisible.set(false);
            cacheDb.putCache("cache_drv_kline_set_new", klineSet);
        }
    });
    // applies the edited indicator parameters
    public BindingCommand confirmIndicatorCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Copies the panel inputs into klineSet for whichever panel is open. When neither is
            // open, only the vice change flag flips and the set is saved unchanged.
            if (mainPanelVisible.get()) {
                if (mainIndicatorIndex.get() != 1) {
                    if (mainIndicatorIndex.get() == 0) {
                        klineSet.main = "MA";
                    }
                    klineSet.MA1 = ma1Text.get();
                    klineSet.MA2 = ma2Text.get();
                    klineSet.MA3 = ma3Text.get();
                    klineSet.MA4 = ma4Text.get();
                    klineSet.MA5 = ma5Text.get();
                    klineSet.MA6 = ma6Text.get();
                } else {
                    klineSet.main = "BOLL";
                    klineSet.N = bollNText.get();
                }
                if (TextUtils.isEmpty(klineSet.main)) {
                    mainTitle.set(mainDefaultText);
                    mainIndicatorIndex.set(-1);
                } else {
                    mainTitle.set(klineSet.main);
                    mainIndicatorIndex.set(!klineSet.isMa() ? 1 : 0);
                }
            } else if (vicePanelVisible.get()) {
                switch (viceIndicatorIndex.get()) {
                    case -1:
                        klineSet.vice = "";
                        klineSet.S = macdSText.get();
                        klineSet.L = macdLText.get();
                        klineSet.M = macdMText.get();
                        break;
                    case 0:
                        klineSet.vice = "MACD";
                        klineSet.S = macdSText.get();
                        klineSet.L = macdLText.get();
                        klineSet.M = macdMText.get();
                        break;
                    case 1:
                        klineSet.vice = "KDJ";
                        klineSet.K_N = kdjNText.get();
                        klineSet.K_M1 = kdjM1Text.get();
                        klineSet.K_M2 = kdjM2Text.get();
                        break;
                    case 2:
                        klineSet.vice = "RSI";
                        klineSet.RSI1 = rsi1Text.get();
                        break;
                    case 3:
                        klineSet.vice = "WR";
                        klineSet.WR1 = wr1Text.get();
                        break;
                    default:
                        break;
                }
                if (TextUtils.isEmpty(klineSet.vice)) {
                    viceTitle.set(viceDefaultText);
                    viceVisible.set(false);
                } else {
                    viceTitle.set(klineSet.vice);
                    viceVisible.set(true);
                }
            }
            // mainPanelVisible must still be set at this point to pick which flag to flip, which
            // is why the panels close only after it.
            if (mainPanelVisible.get()) {
                mainChanged.set(!mainChanged.get());
            } else {
                viceChanged.set(!viceChanged.get());
            }
            cacheDb.putCache("cache_drv_kline_set_new", klineSet);
            vicePanelVisible.set(false);
            mainPanelVisible.set(false);
        }
    });
    public ObservableField<String> mainValueText1 = new ObservableField<>("");
    public ObservableField<String> mainValueText2 = new ObservableField<>("");
    public ObservableField<String> mainValueText3 = new ObservableField<>("");
    public ObservableField<String> mainValueText4 = new ObservableField<>("");
    public ObservableField<String> mainValueText5 = new ObservableField<>("");
    public ObservableField<String> mainValueText6 = new ObservableField<>("");
    public ObservableField<String> mainValueText7 = new ObservableField<>("");
    public ObservableField<String> mainValueText8 = new ObservableField<>("");
    public ObservableBoolean mainValueFlag1 = new ObservableBoolean(false);
    public ObservableBoolean mainValueFlag2 = new ObservableBoolean(false);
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
    /**
     * Legend colours. applyKlineSettings sets each one by parsing the colour string of the
     * matching line in klineSet with Color.parseColor.
     */
    public ObservableInt colorMa1 = new ObservableInt();
    public ObservableInt colorMa2 = new ObservableInt();
    public ObservableInt colorMa3 = new ObservableInt();
    public ObservableInt colorMa4 = new ObservableInt();
    public ObservableInt colorMa5 = new ObservableInt();
    public ObservableInt colorMa6 = new ObservableInt();
    public ObservableInt colorUpper = new ObservableInt();
    public ObservableInt colorMedian = new ObservableInt();
    public ObservableInt colorLower = new ObservableInt();
    public ObservableInt colorEma1 = new ObservableInt();
    public ObservableInt colorEma2 = new ObservableInt();
    public ObservableInt colorEma3 = new ObservableInt();
    public ObservableInt colorEma4 = new ObservableInt();
    public ObservableInt colorEma5 = new ObservableInt();
    public ObservableInt colorEma6 = new ObservableInt();
    public ObservableInt colorEneUpper = new ObservableInt();
    public ObservableInt colorEne = new ObservableInt();
    public ObservableInt colorEneLower = new ObservableInt();
    public ObservableInt colorSar = new ObservableInt();
    public ObservableField<String> mainLineText1 = new ObservableField<>("");
    public ObservableField<String> mainLineText2 = new ObservableField<>("");
    public ObservableField<String> mainLineText3 = new ObservableField<>("");
    public ObservableField<String> mainLineText4 = new ObservableField<>("");
    public ObservableField<String> mainLineText5 = new ObservableField<>("");
    public ObservableField<String> mainLineText6 = new ObservableField<>("");
    public ObservableField<String> mainLineText7 = new ObservableField<>("");
    public ObservableField<String> mainLineText8 = new ObservableField<>("");
    public ObservableField<String> mainLineText9 = new ObservableField<>("");
    public ObservableField<String> mainLineText10 = new ObservableField<>("");
    public ObservableField<String> mainLineText11 = new ObservableField<>("");
    public ObservableField<String> mainLineText12 = new ObservableField<>("");
    public ObservableField<String> mainLineText13 = new ObservableField<>("");
    public ObservableField<String> mainLineText14 = new ObservableField<>("");
    public ObservableField<String> mainLineText15 = new ObservableField<>("");
    public ObservableField<String> mainLineText16 = new ObservableField<>("");
    public ObservableField<String> mainLineText17 = new ObservableField<>("");
    public ObservableField<String> mainLineText18 = new ObservableField<>("");
    public ObservableField<String> mainLineText19 = new ObservableField<>("");
    public ObservableField<String> mainLineText20 = new ObservableField<>("");
    public ObservableField<String> mainLineText21 = new ObservableField<>("");
    public ObservableField<String> mainLineText22 = new ObservableField<>("");
    public ObservableField<String> mainLineText23 = new ObservableField<>("");
    public ObservableField<String> mainLineText24 = new ObservableField<>("");
    public ObservableField<String> mainLineText25 = new ObservableField<>("");
    public ObservableField<String> mainLineText26 = new ObservableField<>("");
    public ObservableField<String> mainLineText27 = new ObservableField<>("");
    public ObservableInt colorVma1 = new ObservableInt();
    public ObservableInt colorDif = new ObservableInt();
    public ObservableInt colorDea = new ObservableInt();
    public ObservableInt colorMacd = new ObservableInt();
    public ObservableInt colorK = new ObservableInt();
    public ObservableInt colorD = new ObservableInt();
    public ObservableInt colorJ = new ObservableInt();
    public ObservableInt colorAr = new ObservableInt();
    public ObservableInt colorBr = new ObservableInt();
    public ObservableInt colorDdd = new ObservableInt();
    public ObservableInt colorDddma = new ObservableInt();
    public ObservableInt colorEmv = new ObservableInt();
    public ObservableInt colorEmva = new ObservableInt();
    public ObservableInt colorRsi1 = new ObservableInt();
    public ObservableInt colorRsi2 = new ObservableInt();
    public ObservableInt colorRsi3 = new ObservableInt();
    public ObservableInt colorCr = new ObservableInt();
    public ObservableInt colorCrMa1 = new ObservableInt();
    public ObservableInt colorCrMa2 = new ObservableInt();
    public ObservableInt colorCrMa3 = new ObservableInt();
    public ObservableInt colorCrMa4 = new ObservableInt();
    public ObservableInt colorStochK = new ObservableInt();
    public ObservableInt colorStochD = new ObservableInt();
    public ObservableField<String> bollInfo = new ObservableField<>("");
    public ObservableField<String> sarInfo = new ObservableField<>("");
    public ObservableField<String> eneInfo = new ObservableField<>("");
    // Values the chart screen shows for the candle under the cross line (or the newest one)
    public ObservableField<String> selectedTime = new ObservableField<>("");
    public ObservableField<String> selectedOpen = new ObservableField<>("");
    public ObservableField<String> selectedHigh = new ObservableField<>("");
    public ObservableField<String> selectedLow = new ObservableField<>("");
    public ObservableField<String> selectedClose = new ObservableField<>("");
    public ObservableField<String> selectedChange = new ObservableField<>("");
    public ObservableField<String> selectedChangeRate = new ObservableField<>("");
    public ObservableField<String> selectedVolume = new ObservableField<>("");
    public ObservableBoolean selectedTrend = new ObservableBoolean(true);
    // Main-chart indicator values at that candle: MA1-6, EMA1-6, BOLL, SAR and ENE lines
    public ObservableField<String> ma1ValueText = new ObservableField<>("");
    public ObservableField<String> ma2ValueText = new ObservableField<>("");
    public ObservableField<String> ma3ValueText = new ObservableField<>("");
    public ObservableField<String> ma4ValueText = new ObservableField<>("");
    public ObservableField<String> ma5ValueText = new ObservableField<>("");
    public ObservableField<String> ma6ValueText = new ObservableField<>("");
    public ObservableField<String> ema1ValueText = new ObservableField<>("");
    public ObservableField<String> ema2ValueText = new ObservableField<>("");
    public ObservableField<String> ema3ValueText = new ObservableField<>("");
    public ObservableField<String> ema4ValueText = new ObservableField<>("");
    public ObservableField<String> ema5ValueText = new ObservableField<>("");
    public ObservableField<String> ema6ValueText = new ObservableField<>("");
    public ObservableField<String> bollMidText = new ObservableField<>("");
    public ObservableField<String> bollUpperText = new ObservableField<>("");
    public ObservableField<String> bollLowerText = new ObservableField<>("");
    public ObservableField<String> sarValueText = new ObservableField<>("");
    public ObservableField<String> eneValueText = new ObservableField<>("");
    public ObservableField<String> eneUpperText = new ObservableField<>("");
    public ObservableField<String> eneLowerText = new ObservableField<>("");
    // Vice-chart indicator headers (parameters) and values at that candle
    public ObservableField<String> macdInfo = new ObservableField<>("");
    public ObservableField<String> difText = new ObservableField<>("");
    public ObservableField<String> deaText = new ObservableField<>("");
    public ObservableField<String> macdText = new ObservableField<>("");
    public ObservableField<String> kdjInfo = new ObservableField<>("");
    public ObservableField<String> kText = new ObservableField<>("");
    public ObservableField<String> dText = new ObservableField<>("");
    public ObservableField<String> jText = new ObservableField<>("");
    public ObservableField<String> rsiInfo = new ObservableField<>("");
    public ObservableField<String> rsi1ValueText = new ObservableField<>("");
    public ObservableField<String> rsi2ValueText = new ObservableField<>("");
    public ObservableField<String> rsi3ValueText = new ObservableField<>("");
    public ObservableField<String> arbrInfo = new ObservableField<>("");
    public ObservableField<String> arText = new ObservableField<>("");
    public ObservableField<String> brText = new ObservableField<>("");
    public ObservableField<String> dmaInfo = new ObservableField<>("");
    public ObservableField<String> dddText = new ObservableField<>("");
    public ObservableField<String> dddmaText = new ObservableField<>("");
    public ObservableField<String> emvInfo = new ObservableField<>("");
    public ObservableField<String> emvText = new ObservableField<>("");
    public ObservableField<String> emvaText = new ObservableField<>("");
    public ObservableField<String> crInfo = new ObservableField<>("");
    public ObservableField<String> crText = new ObservableField<>("");
    public ObservableField<String> crMa1Text = new ObservableField<>("");
    public ObservableField<String> crMa2Text = new ObservableField<>("");
    public ObservableField<String> crMa3Text = new ObservableField<>("");
    public ObservableField<String> crMa4Text = new ObservableField<>("");
    public ObservableField<String> stochRsiInfo = new ObservableField<>("");
    public ObservableField<String> stochRsiKText = new ObservableField<>("");
    public ObservableField<String> stochRsiDText = new ObservableField<>("");
    public ObservableField<String> volumeLabel = new ObservableField<>("");
    // Ticker bar of the newest pushed candle
    public ObservableField<String> timeText = new ObservableField<>("");
    public ObservableField<String> openText = new ObservableField<>("");
    public ObservableField<String> highText = new ObservableField<>("");
    public ObservableField<String> lowText = new ObservableField<>("");
    public ObservableField<String> closeRateText = new ObservableField<>("");
    public ObservableField<String> amountText = new ObservableField<>("");
    public ObservableField<String> directionText = new ObservableField<>("");
    public ObservableField<String> instrumentName = new ObservableField<>("");
    public ObservableField<String> indicatorInfo1 = new ObservableField<>("");
    public ObservableField<String> indicatorInfo2 = new ObservableField<>("");
    public ObservableField<String> indicatorInfo3 = new ObservableField<>("");
    public ObservableField<String> indicatorInfo4 = new ObservableField<>("");
    public ObservableField<String> indicatorInfo5 = new ObservableField<>("");
    public ObservableField<String> indicatorInfo6 = new ObservableField<>("");
    public ObservableField<String> indicatorInfo7 = new ObservableField<>("");
    public ObservableField<String> indicatorInfo8 = new ObservableField<>("");
    public ObservableField<String> indicatorInfo9 = new ObservableField<>("");
    public ObservableField<String> indicatorInfo10 = new ObservableField<>("");
    public ObservableField<String> indicatorInfo11 = new ObservableField<>("");
    public ObservableField<String> indicatorInfo12 = new ObservableField<>("");
    public ObservableField<String> indicatorInfo13 = new ObservableField<>("");
    /**
     * zeroFlag and tryFlag mirror the latest sticky DnsStateEvent.
     */
    public ObservableBoolean zeroFlag = new ObservableBoolean(false);
    public ObservableBoolean tryFlag = new ObservableBoolean(false);
    /**
     * Opens the DNS test dialog and starts HttpDnsManager.testDns; a tap while the dialog is
     * showing does nothing. The dismiss listener set in initStrings may follow up with
     * OptimizeDialog.
     */
    public BindingCommand showTestDnsCmd = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!testDnsDialog.isShowing()) {
                testDnsDialog.show();
                HttpDnsManager.testDns("0");
            }
        }
    });
    /**
     * Flipped when a TradeModeEvent of type 2 arrives.
     */
    public ObservableBoolean dnsFinishFlag = new ObservableBoolean(false);
    /**
     * Result of loadRelatedMarkets. relatedLoaded is flipped after every reply, success or
     * failure, so the screen can then read hasRelatedMarkets.
     */
    public boolean hasRelatedMarkets = false;
    public ObservableBoolean relatedLoaded = new ObservableBoolean(false);

    public DrvTradeDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Counts how many of the five main-chart overlays MA, BOLL, ENE, EMA and SAR are on. With MA
     * and BOLL on it shows "2" and sets anyIndicatorChecked; vice-chart flags are not counted.
     */
    private void updateCheckedIndicatorCount() {
        Boolean[] flags = {maShow.get(), bollShow.get(), eneShow.get(), emaShow.get(), sarShow.get()};
        long count = 0L;
        for (Boolean b : flags) {
            if (b) count++;
        }
        checkedCountText.set("" + count);
        anyIndicatorChecked.set(count != 0L);
    }

    /**
     * Writes the last price to priceText with priceScale decimals. Markets whose id contains XRP
     * go through formatPrecise instead of format.
     */
    private void formatLastPrice(String lastPrice) {
        if (marketBean.getMarketId().contains("XRP")) {
            priceText.set(NumberFormatUtils.formatPrecise(lastPrice, priceScale));
        } else {
            priceText.set(NumberFormatUtils.format(lastPrice, priceScale));
        }
    }

    /**
     * Called only after a successful loadKline; useFirst is the marketFlag captured there, so true
     * picks the candle channel and false the markCandle channel.
     */
    private void scheduleKlineSave(boolean useFirst, boolean clearFirst, String clearKey, String saveKey) {
        // Debounce: a pending subscription switch is cancelled, so rapid period changes subscribe
        // only the last one, one second after it.
        // When clearFirst is true, the previous period's channel is dropped at once, before the
        // new one is subscribed, so only one period streams at a time.
        if (clearFirst) {
            SubscriptionChannel oldPref = useFirst ? SwapSocketClient.getInstance().candle : SwapSocketClient.getInstance().markCandle;
            oldPref.unsubscribe(clearKey, marketBean.getMarketId());
        }
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        // The timer runs off the main thread and is bound to the lifecycle, so it is dropped if
        // the screen goes away before it fires. The subscribe itself then happens on the main
        // thread.
        refreshDisposable = Completable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        // marketBean is read when the timer fires, not when it was scheduled, so a
                        // market switch within that second subscribes the new market's id.
                        SubscriptionChannel pref = useFirst ? SwapSocketClient.getInstance().candle : SwapSocketClient.getInstance().markCandle;
                        pref.subscribe(saveKey, marketBean.getMarketId());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Applies one socket batch to the shared plan-order map: algo_status 1 inserts or replaces the
     * order under its algo id, and any other status removes it. The list is rebuilt only when an
     * entry was put or actually removed, so updates for unknown ids cost nothing.
     */
    private void handleAlgoOrderUpdate(HyOrderUpdateData data) {
        ArrayMap<String, DrvOrderBean> map = algoOrderMap;
        boolean changed = false;
        for (HyOrderUpdateData.OrdersBean bean : data.getOrders()) {
            if (bean.getAlgo_status() == 1) {
                map.put(bean.getAlgo_id(), new DrvOrderBean(bean, getDirectionText("" + bean.getType()), getDirectionText("" + bean.getType())));
                changed = true;
            } else {
                if (map.remove(bean.getAlgo_id()) != null) {
                    changed = true;
                }
            }
        }
        if (changed) {
            refreshAlgoOrders();
        }
    }

    /**
     * Does nothing when logged out. The request is a remove when isFavorite is set and an add
     * otherwise. On success the toast text and the list edit both read isFavorite before it flips,
     * then the list is cached and bus_favorite is posted. A failed response keeps the state and
     * shows the server message.
     */
    @SuppressLint("CheckResult")
    private void toggleFavorite(Context context) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        (isFavorite.get() ? ApiClient.getInstance().create(TradeApi.class).removeFavorite(marketBean.getMarketId())
                : ApiClient.getInstance().create(TradeApi.class).addFavorite(marketBean.getMarketId()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse res) {
                        dismissDialog();
                        if (res.isSuccess()) {
                            ToastUtils.showInfo(translate(isFavorite.get() ? "App_PairDetail_CancelFavouriteToast"
                                    : "App_PairDetail_AddFavouriteToast"));
                            if (isFavorite.get()) {
                                favoriteIds.remove(marketBean.getMarketId());
                            } else {
                                favoriteIds.add(marketBean.getMarketId());
                            }
                            isFavorite.set(!isFavorite.get());
                            CacheManager.get(context).put("cache_drv_favorite", favoriteIds);
                            RxBus.getDefault().post("bus_favorite");
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(res));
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
     * Maps types "1" to "4" onto directionNames; any other string gives the empty string. Callers
     * build the type with "" + an int, so type 2 arrives as "2".
     */
    private String getDirectionText(String type) {
        if (type.equals("1")) {
            return directionNames[0];
        }
        if (type.equals("2")) {
            return directionNames[1];
        }
        if (type.equals("3")) {
            return directionNames[2];
        }
        if (type.equals("4")) {
            return directionNames[3];
        }
        return "";
    }

    /**
     * Copies klineSet into every bound observable: period and chart source, overlay and vice
     * flags, colours, vice title and parameter texts. Color.parseColor throws
     * IllegalArgumentException on a malformed colour string, which stops the copy at that line;
     * the KLineSetEvent handler swallows it.
     */
    private void applyKlineSettings() {
        klinePeriod.set(klineSet.time);
        // Called for its side effect: it sets klineSpanMillis for the restored period, and the
        // returned label is discarded.
        getIntervalString();
        marketFlag.set(klineSet.marketFlag);
        maShow.set(klineSet.maShow);
        bollShow.set(klineSet.bollShow);
        emaShow.set(klineSet.emaShow);
        sarShow.set(klineSet.sarShow);
        eneShow.set(klineSet.eneShow);
        updateCheckedIndicatorCount();
        volShowFlag.set(klineSet.volShow);
        macdShowFlag.set(klineSet.macdShow);
        kdjShowFlag.set(klineSet.kdjShow);
        arbrShowFlag.set(klineSet.arbrShow);
        dmaShowFlag.set(klineSet.dmaShow);
        rsiShowFlag.set(klineSet.rsiShow);
        emvShowFlag.set(klineSet.emvShow);
        crShowFlag.set(klineSet.crShow);
        stochRsiShowFlag.set(klineSet.stochRsiShow);
        bollInfo.set(klineSet.getBollInfo());
        sarInfo.set(klineSet.getSarInfo());
        eneInfo.set(klineSet.getEneInfo());
        colorMa1.set(Color.parseColor(klineSet.lineMa1.getColor()));
        colorMa2.set(Color.parseColor(klineSet.lineMa2.getColor()));
        colorMa3.set(Color.parseColor(klineSet.lineMa3.getColor()));
        colorMa4.set(Color.parseColor(klineSet.lineMa4.getColor()));
        colorMa5.set(Color.parseColor(klineSet.lineMa5.getColor()));
        colorMa6.set(Color.parseColor(klineSet.lineMa6.getColor()));
        colorUpper.set(Color.parseColor(klineSet.upper.getColor()));
        colorMedian.set(Color.parseColor(klineSet.median.getColor()));
        colorLower.set(Color.parseColor(klineSet.lower.getColor()));
        colorEma1.set(Color.parseColor(klineSet.lineEma1.getColor()));
        colorEma2.set(Color.parseColor(klineSet.lineEma2.getColor()));
        colorEma3.set(Color.parseColor(klineSet.lineEma3.getColor()));
        colorEma4.set(Color.parseColor(klineSet.lineEma4.getColor()));
        colorEma5.set(Color.parseColor(klineSet.lineEma5.getColor()));
        colorEma6.set(Color.parseColor(klineSet.lineEma6.getColor()));
        colorSar.set(Color.parseColor(klineSet.sar.getColor()));
        colorEneUpper.set(Color.parseColor(klineSet.ene_upper.getColor()));
        colorEne.set(Color.parseColor(klineSet.ene.getColor()));
        colorEneLower.set(Color.parseColor(klineSet.ene_lower.getColor()));
        colorVma1.set(Color.parseColor(klineSet.vma1.getColor()));
        colorDif.set(Color.parseColor(klineSet.dif.getColor()));
        colorDea.set(Color.parseColor(klineSet.dea.getColor()));
        colorMacd.set(Color.parseColor(klineSet.macd.getColor()));
        colorK.set(Color.parseColor(klineSet.k.getColor()));
        colorD.set(Color.parseColor(klineSet.d.getColor()));
        colorJ.set(Color.parseColor(klineSet.j.getColor()));
        colorRsi1.set(Color.parseColor(klineSet.lRsi1.getColor()));
        colorRsi2.set(Color.parseColor(klineSet.lRsi2.getColor()));
        colorRsi3.set(Color.parseColor(klineSet.lRsi3.getColor()));
        colorAr.set(Color.parseColor(klineSet.ar.getColor()));
        colorBr.set(Color.parseColor(klineSet.br.getColor()));
        colorDdd.set(Color.parseColor(klineSet.ddd.getColor()));
        colorDddma.set(Color.parseColor(klineSet.dddma.getColor()));
        colorEmv.set(Color.parseColor(klineSet.emv.getColor()));
        colorEmva.set(Color.parseColor(klineSet.emva.getColor()));
        colorCr.set(Color.parseColor(klineSet.cr.getColor()));
        colorCrMa1.set(Color.parseColor(klineSet.crMa1.getColor()));
        colorCrMa2.set(Color.parseColor(klineSet.crMa2.getColor()));
        colorCrMa3.set(Color.parseColor(klineSet.crMa3.getColor()));
        colorCrMa4.set(Color.parseColor(klineSet.crMa4.getColor()));
        colorStochK.set(Color.parseColor(klineSet.stochrsiK.getColor()));
        colorStochD.set(Color.parseColor(klineSet.stochrsiD.getColor()));
        // The vice title falls back to the default text, and the vice row is hidden, when klineSet
        // names no vice indicator.
        viceIndicatorIndex.set(klineSet.getVicePos());
        if (TextUtils.isEmpty(klineSet.vice)) {
            viceTitle.set(viceDefaultText);
            viceVisible.set(false);
        } else {
            viceTitle.set(klineSet.vice);
            viceVisible.set(true);
        }
        kdjNText.set(klineSet.K_N);
        kdjM1Text.set(klineSet.K_M1);
        kdjM2Text.set(klineSet.K_M2);
        rsi1Text.set(klineSet.RSI1);
        wr1Text.set(klineSet.WR1);
        ma1Text.set(klineSet.MA1);
        ma2Text.set(klineSet.MA2);
        ma3Text.set(klineSet.MA3);
        ma4Text.set(klineSet.MA4);
        ma5Text.set(klineSet.MA5);
        ma6Text.set(klineSet.MA6);
        bollNText.set(klineSet.N);
        macdSText.set(klineSet.S);
        macdLText.set(klineSet.L);
        macdMText.set(klineSet.M);
    }

    /**
     * Reads the recent markets for this market family from the cache database and, when there are
     * any, shows them instead of the full list. It ends by requesting instruments with type "2";
     * the reply appends to allMarkets.
     */
    private void loadSearchHistory(Context context) {
        unitString = context.getString(R.string.App_1028_B0);
        // The assignment inside the condition records isDeliveryMarket for loadInstruments as well
        // as choosing the history key.
        if (isDeliveryMarket = marketBean.getMarketId().contains("-MOVE-")) {
            searchHistoryKey = "cache_search_move_his";
        }
        CacheEntity cache = CacheDatabase.getInstance().getCache(searchHistoryKey);
        if (cache != null) {
            List cachedList = (List) AppUtils.deserialize(cache.getValue());
            if (cachedList != null) {
                recentMarkets.addAll(cachedList);
            }
        }
        hasRecent.set(recentMarkets.size() > 0);
        if (hasRecent.get()) {
            displayMarkets.addAll(recentMarkets);
            showAllMarkets.set(false);
            marketsChanged.set(!marketsChanged.get());
        }
        loadInstruments("2");
    }

    /**
     * Loads the translated labels and check icons, then restores the chart switches from
     * preferences: real, cross and tick default to on, while open, tp and force default to off and
     * the style to 0.
     */
    private void loadKlineDefaults(Context context) {
        textC1 = translate("App_0510_C1");
        textC2 = translate("App_0510_C2");
        textC3 = translate("App_0510_C3");
        textC4 = translate("App_0510_C4");
        textC5 = translate("App_0510_C5");
        textCandleA4 = translate("Web_CandlestickChart_A4");
        textC6 = translate("App_0510_C6");
        textWeb0322C3 = translate("Web_0322_C3");
        textC7 = translate("App_0510_C7");
        textWeb0322C1 = translate("Web_0322_C1");
        textWeb0322C2 = translate("Web_0322_C2");
        textMode0 = translate(AppConstants.KEY_MODE_0);
        textMode2 = translate(AppConstants.KEY_MODE_2);
        textMode1 = translate(AppConstants.KEY_MODE_1);
        errorText310092 = ApiErrorUtils.getErrorMessage("310092");
        checkedDrawable = AppUtils.getDrawable(context, R.drawable.ic_drv_check_checked);
        uncheckedDrawable = AppUtils.getDrawable(context, R.drawable.ic_drv_check_unchecked);
        colorWhite = AppUtils.getAttrColor(context, R.attr.text_white);
        colorLight = AppUtils.getAttrColor(context, R.attr.text_light);
        klineRealFlag.set(preferences.getBoolean("sp_kline_real", true));
        klineOpenFlag.set(preferences.getBoolean("sp_kline_open", false));
        klineForceFlag.set(preferences.getBoolean("sp_kline_force", false));
        klineCrossFlag.set(preferences.getBoolean("sp_kline_cross", true));
        klineTickFlag.set(preferences.getBoolean("sp_kline_tick", true));
        klineTpFlag.set(preferences.getBoolean("sp_kline_tp", false));
        klineStyle.set(preferences.getInt("sp_kline_style", 0));
    }

    /**
     * Rebuilds algoOrderList from the shared map, keeping the orders for the current market whose
     * algo_type is "2" or "3". Direction "0" is given shortPosition and any other direction
     * longPosition; order type "2" gets the limit label and anything else the market label.
     */
    private void refreshAlgoOrders() {
        ArrayList<DrvOrderBean> list = new ArrayList<>();
        for (DrvOrderBean bean : algoOrderMap.values()) {
            if (bean.getInstrumentId().equals(marketBean.getMarketId()) && (bean.getAlgo_type().equals("2") || bean.getAlgo_type().equals("3"))) {
                if (bean.getDirection().equals("0")) {
                    bean.setDetail(shortPosition, orderPriceLabel, bean.getOrderType().equals("2") ? orderLimitLabel : orderMarketLabel);
                } else {
                    bean.setDetail(longPosition, orderPriceLabel, bean.getOrderType().equals("2") ? orderLimitLabel : orderMarketLabel);
                }
                list.add(bean);
            }
        }
        algoOrderList.clear();
        algoOrderList.addAll(list);
        algoOrdersChanged.set(!algoOrdersChanged.get());
    }

    /**
     * Accepts only updates for the market on screen: the new bean replaces marketBean, the header
     * is recomputed, and the chart is told with type 2 and the current period string.
     */
    private void updateMarket(MarketBean bean) {
        if (marketBean.getMarketId().equals(bean.getMarketId())) {
            marketBean = bean;
            refreshMarketInfo();
            klineUpdateType = 2;
            klineEvent.postValue(getKlinePeriod());
        }
    }

    /**
     * Shared tail of the indicator toggles: flips both change flags, recounts the main overlays
     * and saves klineSet.
     */
    private void notifyIndicatorChanged() {
        mainChanged.set(!mainChanged.get());
        viceChanged.set(!viceChanged.get());
        updateCheckedIndicatorCount();
        cacheDb.putCache("cache_drv_kline_set_new", klineSet);
    }

    /**
     * Maps volumeUnitKey to a unit label: ByQty, ByCount and ByCost ask PositionUtils for the
     * market's unit name, ByUsdt shows USDT, and any other key, null included, is reset to ByQty.
     */
    private void updateVolumeUnit() {
        OrderTypeDialog.OrderType byQty = OrderTypeDialog.OrderType.ByQty;
        if (byQty.name().equals(volumeUnitKey)) {
            volumeDisplay.set(PositionUtils.getUnitName(marketBean, byQty));
        } else {
            OrderTypeDialog.OrderType byCount = OrderTypeDialog.OrderType.ByCount;
            if (byCount.name().equals(volumeUnitKey)) {
                volumeDisplay.set(PositionUtils.getUnitName(marketBean, byCount));
            } else {
                OrderTypeDialog.OrderType byCost = OrderTypeDialog.OrderType.ByCost;
                if (byCost.name().equals(volumeUnitKey)) {
                    volumeDisplay.set(PositionUtils.getUnitName(marketBean, byCost));
                } else if (OrderTypeDialog.OrderType.ByUsdt.name().equals(volumeUnitKey)) {
                    volumeDisplay.set("USDT");
                } else {
                    volumeUnitKey = byQty.name();
                    volumeDisplay.set(PositionUtils.getUnitName(marketBean, byQty));
                }
            }
        }
    }

    /**
     * Fills the four ticker fields from one candle, using the current priceScale.
     */
    public void setTickerValues(KLineEntry data) {
        tickerField1.set(data.formatOpen(priceScale));
        tickerField2.set(data.formatHigh(priceScale));
        tickerField3.set(data.formatLow(priceScale));
        tickerField4.set(data.formatClose(priceScale));
    }

    /**
     * Sets the two period-button titles from klinePeriod. Codes 0, 1, 5 and 15 reset both to the
     * placeholder; 2, 3, 10, 7 and 7200 show on both; 24, 30, 60, 120 and 180 show only on
     * klineTitle; 240 shows only on subPeriodTitle. Any other code leaves the titles untouched.
     */
    public void updateIntervalLabels() {
        switch (klinePeriod.get()) {
            case 0:
            case 1:
            case 5:
            case 15:
                klineTitle.set(placeholderText);
                subPeriodTitle.set(placeholderText);
                klineTitleSelected.set(false);
                subPeriodSelected.set(false);
                break;
            case 2:
                klineTitle.set(period2Label);
                klineTitleSelected.set(true);
                subPeriodTitle.set(period2Label);
                subPeriodSelected.set(true);
                break;
            case 3:
                klineTitle.set(period3Label);
                klineTitleSelected.set(true);
                subPeriodTitle.set(period3Label);
                subPeriodSelected.set(true);
                break;
            case 7:
                klineTitle.set(week1Label);
                klineTitleSelected.set(true);
                subPeriodTitle.set(week1Label);
                subPeriodSelected.set(true);
                break;
            case 10:
                klineTitle.set(period10Label);
                klineTitleSelected.set(true);
                subPeriodTitle.set(period10Label);
                subPeriodSelected.set(true);
                break;
            case 24:
                klineTitle.set(day1Label);
                klineTitleSelected.set(true);
                subPeriodTitle.set(placeholderText);
                subPeriodSelected.set(false);
                break;
            case 30:
                klineTitle.set(period30Label);
                subPeriodTitle.set(placeholderText);
                klineTitleSelected.set(true);
                subPeriodSelected.set(false);
                break;
            case 60:
                klineTitle.set(hour1Label);
                subPeriodTitle.set(placeholderText);
                klineTitleSelected.set(true);
                subPeriodSelected.set(false);
                break;
            case 120:
                klineTitle.set(hour2Label);
                klineTitleSelected.set(true);
                subPeriodTitle.set(placeholderText);
                subPeriodSelected.set(false);
                break;
            case 180:
                klineTitle.set(hour3Label);
                klineTitleSelected.set(true);
                subPeriodTitle.set(placeholderText);
                subPeriodSelected.set(false);
                break;
            case 240:
                klineTitle.set(placeholderText);
                subPeriodTitle.set(hour4Label);
                subPeriodSelected.set(true);
                klineTitleSelected.set(false);
                break;
            case 7200:
                klineTitle.set(day5Label);
                klineTitleSelected.set(true);
                subPeriodTitle.set(day5Label);
                subPeriodSelected.set(true);
                break;
            default:
                break;
        }
    }

    public void hideTestDnsDialog() {
        if (testDnsDialog.isShowing()) {
            testDnsDialog.dismiss();
        }
    }

    public void toggleFavoriteOrLogin(Context context) {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            toggleFavorite(context);
        } else {
            startLoginStep();
        }
    }

    /**
     * Resolution string used for socket channels and for matching pushes. For example 15 gives
     * "15m", 60 gives "1h", 24 gives "1d", 7 gives "1w" and 7200 gives "5d". It returns "" when
     * marketBean.isSelf() is false or the code is unknown.
     */
    public String getKlinePeriod() {
        if (marketBean.isSelf()) {
            int periodSelected = klinePeriod.get();
            if (periodSelected == 0 || periodSelected == 1) {
                return "1m";
            } else {
                if (periodSelected == 2) {
                    return "2m";
                } else {
                    if (periodSelected == 3) {
                        return "3m";
                    } else {
                        if (periodSelected == 5) {
                            return "5m";
                        } else {
                            if (periodSelected == 7) {
                                return "1w";
                            } else {
                                if (periodSelected == 10) {
                                    return "10m";
                                } else {
                                    if (periodSelected == 15) {
                                        return "15m";
                                    } else {
                                        if (periodSelected == 30) {
                                            return "30m";
                                        } else {
                                            if (periodSelected == 60) {
                                                return "1h";
                                            } else {
                                                if (periodSelected == 120) {
                                                    return "2h";
                                                } else {
                                                    if (periodSelected == 180) {
                                                        return "3h";
                                                    } else {
                                                        if (periodSelected == 240) {
                                                            return "4h";
                                                        } else {
                                                            if (periodSelected == 7200) {
                                                                return "5d";
                                                            } else {
                                                                if (periodSelected == 24) {
                                                                    return "1d";
                                                                }
                                                            }
                                                            return "";
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same period codes expressed in minutes for the history API: 60 gives "60m", 24 gives
     * "1440m", 7 gives "10080m" (7 × 1440) and 7200 gives "7200m", five days of 1440 minutes.
     * Non-self markets and unknown codes give "".
     */
    public String getKlineMinutes() {
        if (marketBean.isSelf()) {
            int m = klinePeriod.get();
            if (m == 0 || m == 1) {
                return "1m";
            } else {
                if (m == 2) {
                    return "2m";
                } else {
                    if (m == 3) {
                        return "3m";
                    } else {
                        if (m == 5) {
                            return "5m";
                        } else {
                            if (m == 7) {
                                return "10080m";
                            } else {
                                if (m == 10) {
                                    return "10m";
                                } else {
                                    if (m == 15) {
                                        return "15m";
                                    } else {
                                        if (m == 30) {
                                            return "30m";
                                        } else {
                                            if (m == 60) {
                                                return "60m";
                                            } else {
                                                if (m == 120) {
                                                    return "120m";
                                                } else {
                                                    if (m == 180) {
                                                        return "180m";
                                                    } else {
                                                        if (m == 240) {
                                                            return "240m";
                                                        } else {
                                                            if (m == 7200) {
                                                                return "7200m";
                                                            } else {
                                                                if (m == 24) {
                                                                    return "1440m";
                                                                }
                                                            }
                                                            return "";
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Switches to period minutes and loads the newest window of candles. What the old period needs
     * for rollback or unsubscribing (its resolution string, code and lastKlineTime) is captured
     * before klinePeriod changes. On success scheduleKlineSave subscribes the new channel and,
     * only when resetOnFailure is true as switchPeriod passes, first drops the old one.
     */
    public void loadKline(int minutes, boolean resetOnFailure) {
        String oldPeriod = getKlinePeriod();
        final int oldMinutes = klinePeriod.get();
        klinePeriod.set(minutes);
        periodPanelVisible.set(false);
        moreVisible.set(false);
        settingPanelVisible.set(false);
        updateIntervalLabels();
        // The new period and chart source are saved at once, before the request finishes; the
        // error path writes the old period back if it is still the selected one.
        klineSet.time = klinePeriod.get();
        klineSet.marketFlag = marketFlag.get();
        cacheDb.putCache("cache_drv_kline_set_new", klineSet);
        // Must run before the window is computed, because it sets klineSpanMillis for the new
        // period. For 15 that is 15 × 300 × 60 = 270000 s, so with now = 1000000 the request
        // covers 730000 to 1000000.
        getIntervalString();
        long now = System.currentTimeMillis() / 1000L;
        long klineStart = now - klineSpanMillis;
        final long oldKlineTime = lastKlineTime;
        lastKlineTime = klineStart;
        noMoreData = false;
        loadingMore = false;
        // time is the minutes form for the API and resolution the channel key; both are read after
        // the period change, so they describe the new period.
        String time = getKlineMinutes();
        String resolution = getKlinePeriod();
        // isSpot is captured now, so the channel subscribed on success matches the endpoint that
        // answered even if marketFlag flips in the meantime.
        boolean isSpot = marketFlag.get();
        (isSpot ? ApiClient.getInstance().create(TradeApi.class).getMarketKline(marketBean.getMarketId(), time, "" + klineStart, "" + now)
                : ApiClient.getInstance().create(TradeApi.class).getPriceKline(marketBean.getMarketId(), time, "" + klineStart, "" + now))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<KLineData>>() {
                    @Override
                    public void accept(BaseResponse<KLineData> res) {
                        dismissDialog();
                        if (res.isSuccess()) {
                            // The fresh window replaces klineDataFull, and the observer gets
                            // update type 0 with the minutes string.
                            klineDataFull = new KlineData(res.getData(), marketBean.getMarketId());
                            klineUpdateType = 0;
                            klineEvent.postValue(time);
                            scheduleKlineSave(isSpot, resetOnFailure, oldPeriod, resolution);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // A failed load returns to the period whose data is still on the chart.
                        if (klinePeriod.get() == minutes) {
                            // The guard above skips the rollback when another switch has changed
                            // klinePeriod since this request, so a late failure cannot undo a
                            // newer choice.
                            klinePeriod.set(oldMinutes);
                            updateIntervalLabels();
                            klineSet.time = oldMinutes;
                            cacheDb.putCache("cache_drv_kline_set_new", klineSet);
                            getIntervalString();
                            lastKlineTime = oldKlineTime;
                        }
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Loads the span just before lastKlineTime. It is skipped while a page is in flight, after
     * history has ended, or within one second of the last successful page. With period 15 and
     * lastKlineTime 730000 it requests 460000 to 730000 and, on success, moves lastKlineTime to
     * 460000.
     */
    public void loadMoreKline() {
        if (!loadingMore && !noMoreData) {
            if (System.currentTimeMillis() - lastRequestTime < 1000L) {
                return;
            }
            loadingMore = true;
            long end = lastKlineTime;
            long start = end - klineSpanMillis;
            String time = getKlineMinutes();
            (marketFlag.get() ? ApiClient.getInstance().create(TradeApi.class).getMarketKline(marketBean.getMarketId(), time, "" + start, "" + end)
                    : ApiClient.getInstance().create(TradeApi.class).getPriceKline(marketBean.getMarketId(), time, "" + start, "" + end))
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    }).subscribe(new Consumer<BaseResponse<KLineData>>() {
                        @Override
                        public void accept(BaseResponse<KLineData> res) {
                            dismissDialog();
                            if (res.isSuccess()) {
                                lastKlineTime = start;
                                klineDataIncr = new KlineData(res.getData(), marketBean.getMarketId());
                                // Each span is sized for 300 candles of the period, so a page with
                                // fewer than 300 is taken as the end of history and paging stops.
                                if (klineDataIncr.list.size() < 300) {
                                    noMoreData = true;
                                }
                                klineUpdateType = 3;
                                klineEvent.postValue(time);
                                // lastRequestTime is set only on success, so a failed or rejected
                                // page does not start the one-second throttle.
                                lastRequestTime = System.currentTimeMillis();
                                loadingMore = false;
                            } else {
                                loadingMore = false;
                                noMoreData = true;
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(res));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            loadingMore = false;
                            dismissDialog();
                            AppUtils.handleError(throwable);
                        }
                    });
        }
    }

    /**
     * Fetches all positions when logged in and keeps those for this market: direction "2" fills
     * the long fields and any other direction the short ones. The long branch labels its bean with
     * textLoginAction and the short branch with textLoginHint. Errors are ignored.
     */
    public void loadPositions() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(TradeApi.class).getPositions()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MyPositionData>>() {
                    @Override
                    public void accept(BaseResponse<MyPositionData> res) {
                        if (res.isSuccess()) {
                            for (MyPositionData.PositionListBean bean : res.getData().getPosition_list()) {
                                if (marketBean.getMarketId().equals(bean.getInstrument_id())) {
                                    if (bean.getPosi_direction().equals("2")) {
                                        longPosition = new DrvPositionBean(bean, bean.getPosi_direction().equals("2") ? textLoginAction : textLoginHint,
                                                AppConfig.instrumentMap.get(bean.getInstrument_id()));
                                        avgPriceLong = AppUtils.toFloat(bean.getPosition_avg_price());
                                        liquidationPriceLong = AppUtils.toFloat(bean.getLiquidation_price());
                                        pnlRateLong = AppUtils.formatRate(bean.getUnrealized_profit_rate());
                                        openDetailLong = longPosition.getOpenDetail(openLabel, positionLabel);
                                    } else {
                                        shortPosition = new DrvPositionBean(bean, bean.getPosi_direction().equals("2") ? textLoginAction : textLoginHint,
                                                AppConfig.instrumentMap.get(bean.getInstrument_id()));
                                        avgPriceShort = AppUtils.toFloat(bean.getPosition_avg_price());
                                        liquidationPriceShort = AppUtils.toFloat(bean.getLiquidation_price());
                                        pnlRateShort = AppUtils.formatRate(bean.getUnrealized_profit_rate());
                                        openDetailShort = shortPosition.getOpenDetail(openLabel, positionLabel);
                                    }
                                }
                            }
                            // Plan orders are requested only after the positions are stored,
                            // because refreshAlgoOrders attaches them to each order.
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
     * Subscribes this view model to the RxBus events that feed the screen. Sticky streams deliver
     * the latest event on subscribe, so values posted before the screen opened still arrive.
     * removeRxBus releases these handles, so calls to the two must come in pairs.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        marketDisposable2 = RxBus.getDefault().toObservableSticky(MarketBean.class).subscribe(new Consumer<MarketBean>() {
            @Override
            public void accept(MarketBean bean) {
                try {
                    // Only the marketList and baseInfo parts of a market push update the header;
                    // the catch keeps a bad push from ending the subscription.
                    if ("marketList".equals(bean.getPart()) || "baseInfo".equals(bean.getPart())) {
                        updateMarket(bean);
                    }
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tickerSubscription2 = RxBus.getDefault().toObservableSticky(HyTickerBean.class).subscribe(new Consumer<HyTickerBean>() {
            @Override
            public void accept(HyTickerBean data) {
                try {
                    // Ticker pushes apply only to self markets with the same instrument id; other
                    // markets keep the values set by refreshMarketInfo.
                    if (marketBean.isSelf() && marketBean.getMarketId().equals(data.getInstrument_id())) {
                        marketBean.setRangRate(data.getRate());
                        rateValue = (float) data.getRateV();
                        rateCache.set(marketBean.getRateString());
                        marketBean.setLastPrice(data.getLast());
                        // Valuation uses the USDT entry of AppConfig.currencyRateMap, falling back
                        // to AppUtils.getUsdRate() when that entry is missing or parses to zero.
                        double usdtPrice = AppUtils.toDouble(AppConfig.currencyRateMap.get("USDT"));
                        if (usdtPrice == 0.0) {
                            usdtPrice = AppUtils.getUsdRate();
                        }
                        // With sp_offer on, the pushed prices are converted in place, using a
                        // precision equal to the decimal count of the currency precision string
                        // plus the market's price scale. Everything below then reads the converted
                        // values.
                        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                            String offset = CommUtils.getCurrencyPrecision(marketBean.getMarketId());
                            int precision = AppUtils.getDecimalCount(offset)
                                    + AppUtils.toInt(AppUtils.getPriceScaleMap().get(marketBean.getMarketId()));
                            data.setLast(AppUtils.convertPrice(data.getLast(), offset, precision));
                            data.setHigh_24h(AppUtils.convertPrice(data.getHigh_24h(), offset, precision));
                            data.setLow_24h(AppUtils.convertPrice(data.getLow_24h(), offset, precision));
                            data.setOpen_24h(AppUtils.convertPrice(data.getOpen_24h(), offset, precision));
                        }
                        // The valuation price is the converted last price times the USDT rate,
                        // stored on the bean as a string.
                        marketBean.setValuationPrice("" + AppUtils.toDouble(data.getLast()) * usdtPrice);
                        formatLastPrice(data.getLast());
                        rateUpFlag.set(AppUtils.toDouble(data.getRate()) > 0.0);
                        valuationText.set(AppUtils.formatValuation(data.getLast(), marketBean.getValuationPrice(), true));
                        high24Text.set(NumberFormatUtils.format(data.getHigh_24h(), priceScale));
                        low24Text.set(NumberFormatUtils.format(data.getLow_24h(), priceScale));
                        // Stored unformatted so refreshVolume can redo the text when the unit
                        // changes.
                        volume24hRaw = data.getVolume_24h();
                        if (autoVolumeFlag) {
                            volumeText.set(AppUtils.formatVolume(data.getVolume_24h(), data.getLast(), volumeUnitKey, marketBean.getVolumemultiple()));
                        } else {
                            volumeText.set(NumberFormatUtils.format(data.getVolume_24h(), 0));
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
        klineDisposable = RxBus.getDefault().toObservableSticky(KlineData.class).subscribe(new Consumer<KlineData>() {
            @Override
            public void accept(KlineData klineData) {
                try {
                    // XOR: a push whose marketFlag differs from the chart's source is dropped.
                    if (klineData.marketFlag ^ marketFlag.get()) {
                        return;
                    }
                    // A FULL push replaces the whole window with update type 0; the value it posts
                    // is textAlgoTitle1 rather than a period.
                    if ("FULL".equals(klineData.type)) {
                        klineDataFull = klineData;
                        klineUpdateType = 0;
                        klineEvent.postValue(textAlgoTitle1);
                    } else {
                        String period = getKlinePeriod();
                        // An incremental push counts only when its channel id contains the current
                        // resolution string and, for self markets, carries the same market id.
                        if (klineData.channelId.contains(period)) {
                            if (marketBean.isSelf() && !marketBean.getMarketId().equals(klineData.markId)) {
                                return;
                            }
                            klineDataFull = klineData;
                            klineUpdateType = 1;
                            klineEvent.postValue(klineData.channelId);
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
        // ClosePageEvent is not sticky, so only events posted while this subscription is live
        // close the screen.
        loginDisposable2 = RxBus.getDefault().toObservable(ClosePageEvent.class).subscribe(new Consumer<ClosePageEvent>() {
            @Override
            public void accept(ClosePageEvent event) {
                needsRefresh = true;
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Mirrors the last DNS state into zeroFlag and tryFlag; errors are only logged.
        dnsStateDisposable = RxBus.getDefault().toObservableSticky(DnsStateEvent.class).subscribe(new Consumer<DnsStateEvent>() {
            @Override
            public void accept(DnsStateEvent result) {
                try {
                    KLog.d("HttpDns", "zeroFlag:" + result.zeroFlag + " tryFlag:" + tryFlag.get());
                    zeroFlag.set(result.zeroFlag);
                    tryFlag.set(result.tryFlag);
                } catch (Exception e) {
                    KLog.d("HttpDns", e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        dnsDisposable2 = RxBus.getDefault().toObservable(TradeModeEvent.class).subscribe(new Consumer<TradeModeEvent>() {
            @Override
            public void accept(TradeModeEvent event) {
                try {
                    int type = event.type;
                    // Only type 2 flips dnsFinishFlag.
                    if (type != 1 && type == 2) {
                        KLog.d("HttpDns", "DrvTradeDetailViewModel TYPE_TEST_DNS_FINISH");
                        dnsFinishFlag.set(!dnsFinishFlag.get());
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
        // Registering the handles with RxSubscriptions is what lets removeRxBus release the same
        // ones.
        RxSubscriptions.add(klineDisposable);
        RxSubscriptions.add(dnsStateDisposable);
        RxSubscriptions.add(marketDisposable2);
        RxSubscriptions.add(loginDisposable2);
        RxSubscriptions.add(tickerSubscription2);
        RxSubscriptions.add(dnsDisposable2);
        // Same routing as loadPositions, but from pushed DrvPositionBean objects using cost and
        // force-close price. Pushes are ignored while logged out, and a null position list changes
        // nothing.
        RxSubscriptions.add(positionDisposable2 = RxBus.getDefault().toObservableSticky(EventMessage.class).subscribe(new Consumer<EventMessage>() {
            @Override
            public void accept(EventMessage data) {
                try {
                    if (!SpUtils.getDefault().getBoolean("sp_login")) {
                        return;
                    }
                    List<DrvPositionBean> positions = data.positions;
                    if (positions != null) {
                        for (DrvPositionBean pos : positions) {
                            if (marketBean.getMarketId().equals(pos.getInstrumentId())) {
                                if (pos.getPosiDirection().equals("2")) {
                                    longPosition = pos;
                                    avgPriceLong = AppUtils.toFloat(pos.getCost());
                                    liquidationPriceLong = AppUtils.toFloat(pos.getForceClosePriceWithSymbol());
                                    pnlRateLong = AppUtils.formatRate(pos.getAccountglRate());
                                    openDetailLong = pos.getOpenDetail(openLabel, positionLabel);
                                } else {
                                    shortPosition = pos;
                                    avgPriceShort = AppUtils.toFloat(pos.getCost());
                                    liquidationPriceShort = AppUtils.toFloat(pos.getForceClosePriceWithSymbol());
                                    pnlRateShort = AppUtils.formatRate(pos.getAccountglRate());
                                    openDetailShort = pos.getOpenDetail(openLabel, positionLabel);
                                }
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
        RxSubscriptions.add(orderDisposable2 = RxBus.getDefault().toObservable(HyOrderUpdateData.class).subscribe(new Consumer<HyOrderUpdateData>() {
            @Override
            public void accept(HyOrderUpdateData data) {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    return;
                }
                // Only mType 1 updates touch plan orders; other update types are ignored here.
                if (data.mType == 1) {
                    handleAlgoOrderUpdate(data);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        RxSubscriptions.add(pendingDisposable2 = RxBus.getDefault().toObservableSticky(HyPendingOrdersBean.class).subscribe(new Consumer<HyPendingOrdersBean>() {
            @Override
            public void accept(HyPendingOrdersBean bean) {
                try {
                    // The mark price applies only when the push is for this market and its event
                    // equals the markPrice channel's event name. Self markets with sp_offer on get
                    // the same conversion as the ticker.
                    if (marketBean.getMarketId().equals(bean.getInstrument_id())
                            && bean.getEvent().equals(SwapSocketClient.getInstance().markPrice.getEvent())) {
                        if (marketBean.isSelf() && SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                            String offset = CommUtils.getCurrencyPrecision(marketBean.getMarketId());
                            int precision = AppUtils.getDecimalCount(offset)
                                    + AppUtils.toInt(AppUtils.getPriceScaleMap().get(marketBean.getMarketId()));
                            markPriceText.set(AppUtils.convertPrice(bean.getMark_price(), offset, precision));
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
        RxSubscriptions.add(klineSetDisposable2 = RxBus.getDefault().toObservableSticky(KLineSetEvent.class).subscribe(new Consumer<KLineSetEvent>() {
            @Override
            public void accept(KLineSetEvent event) {
                try {
                    // A settings event replaces klineSet as a whole and applies it; it is not
                    // saved to the cache here.
                    KLineSet newKlineSet = event.getKLineSet();
                    klineSet = newKlineSet;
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

    /**
     * Requests open plan orders for the market when logged in. A successful reply clears the
     * shared map before refilling it, so orders missing from the reply disappear, and then the
     * visible list is rebuilt. Errors are ignored.
     */
    @SuppressLint("CheckResult")
    public void loadPlanOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        String instrumentId = marketBean.getMarketId();
        // The trade type argument is "1" for markets in AppConfig.specialMarketIds, else "3" when
        // the sp_video preference is on, else "2".
        String tradeType = AppConfig.specialMarketIds.contains(instrumentId) ? "1"
                : SpUtils.getDefault().getBooleanOr("sp_video", false) ? "3" : "2";
        ApiClient.getInstance().create(TradeApi.class).getPlanOrders(marketBean.getMarketId(), tradeType, "1", "2", "1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<HyPlanOrderData>>() {
                    @Override
                    public void accept(BaseResponse<HyPlanOrderData> res) {
                        if (res.isSuccess()) {
                            algoOrderMap.clear();
                            if (res.isSuccess()) {
                                for (HyPlanOrderData.DataBean bean : res.getData().getData()) {
                                    // The direction label comes from getDirectionText; plan orders
                                    // get an empty second label.
                                    algoOrderMap.put(bean.getAlgo_id(), new DrvOrderBean(bean, getDirectionText(bean.getDirection()), ""));
                                }
                                refreshAlgoOrders();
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
     * Releases the handles registered in registerRxBus.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(klineDisposable);
        RxSubscriptions.remove(dnsStateDisposable);
        RxSubscriptions.remove(marketDisposable2);
        RxSubscriptions.remove(loginDisposable2);
        RxSubscriptions.remove(tickerSubscription2);
        RxSubscriptions.remove(dnsDisposable2);
        RxSubscriptions.remove(positionDisposable2);
        RxSubscriptions.remove(orderDisposable2);
        RxSubscriptions.remove(pendingDisposable2);
        RxSubscriptions.remove(klineSetDisposable2);
    }

    // also sets klineSpanMillis for the selected period
    public String getIntervalString() {
        // Returns an interval label and sizes the request span for 300 candles of the period: 0
        // gives 18000 s and "1"; minute codes give code × 18000 s and the code itself, e.g. 60
        // gives 1080000 s and "60"; week gives 181440000 s (300 × 604800), day 25920000 s, five
        // days 129600000 s. Unknown codes keep the previous span.
        int selected = klinePeriod.get();
        switch (selected) {
            case 0:
                klineSpanMillis = 18000L;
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
                klineSpanMillis = klinePeriod.get() * 300 * 60;
                return "" + klinePeriod.get();
            case 7:
                klineSpanMillis = 181440000L;
                return "1W";
            case 24:
                klineSpanMillis = 25920000L;
                return "1D";
            case 7200:
                klineSpanMillis = 129600000L;
                return "5D";
            default:
                return "" + klinePeriod.get();
        }
    }

    /**
     * Must run once marketBean is set and before the screen uses labels, klineSet or
     * testDnsDialog. It loads labels, favourites and klineSet (a new default set when nothing is
     * cached or it deserialises to null), applies the settings, builds the DNS dialog, then runs
     * loadKlineDefaults and finally loadSearchHistory, which starts loadInstruments.
     */
    public void initStrings(Context context) {
        EventTracker.trackPage("k_line", DrvTradeDetailViewModel.class.getSimpleName());
        high24Label = context.getString(R.string.App_PairDetail_24High) + " ";
        low24Label = context.getString(R.string.App_PairDetail_24Low) + " ";
        volume24Label = context.getString(R.string.App_PairDetail_24Volume) + " ";
        moreText = context.getString(R.string.OTCnew_1104_Z1);
        mainDefaultText = context.getString(R.string.OTCnew_1104_Z2);
        viceDefaultText = context.getString(R.string.OTCnew_1104_Z3);
        textAlgoTitle1 = context.getString(R.string.App_1101_Z0);
        textAlgoTitle2 = context.getString(R.string.App_0301_D45);
        textAlgoTitle3 = context.getString(R.string.App_1101_Z1);
        textAlgoTitle4 = context.getString(R.string.App_1101_Z2);
        textAlgoTitle5 = context.getString(R.string.App_1101_Z3);
        textAlgoTitle6 = context.getString(R.string.App_1101_Z4);
        textAlgoTitle7 = context.getString(R.string.App_1101_Z5);
        textOrderTitle1 = context.getString(R.string.App_1107_Z0);
        textOrderTitle2 = context.getString(R.string.App_1107_Z1);
        executedAmountText = context.getString(R.string.App_OrderDetail_ExecutedAmount);
        period1Label = context.getString(R.string.Web_0524_C20, "1");
        period5Label = context.getString(R.string.Web_0524_C20, "5");
        period15Label = context.getString(R.string.Web_0524_C20, "15");
        period2Label = context.getString(R.string.Web_0524_C20, "2");
        period3Label = context.getString(R.string.Web_0524_C20, "3");
        period10Label = context.getString(R.string.Web_0524_C20, "10");
        // The default period text is the 15 label, matching klinePeriod's default.
        defaultPeriodText.set(period15Label);
        period30Label = context.getString(R.string.Web_0524_C20, "30");
        hour1Label = context.getString(R.string.Web_0524_C19, "1");
        hour4Label = context.getString(R.string.Web_0524_C19, "4");
        subPeriodTitle.set(hour4Label);
        day1Label = context.getString(R.string.Web_0524_C18, 1);
        week1Label = context.getString(R.string.App_PairDetail_Kline1Week);
        klineOpenText = context.getString(R.string.App_PairDetail_KlineOpen);
        klineHighText = context.getString(R.string.App_PairDetail_KlineHigh);
        klineLowText = context.getString(R.string.App_PairDetail_KlineLow);
        klineCloseText = context.getString(R.string.App_PairDetail_KlineClose);
        refreshHintText = context.getString(R.string.App_NetworkErrorScreen_ClickToRefresh);
        hour2Label = translateFormat("Web_0524_C19", "2");
        hour3Label = translateFormat("Web_0524_C19", "3");
        day5Label = context.getString(R.string.Web_0524_C18, 5);
        placeholderText = translate(AppConstants.KEY_PLACEHOLDER);
        emptyPriceText = translate(AppConstants.KEY_EMPTY_PRICE);
        emptyVolumeText = translate(AppConstants.KEY_EMPTY_VOLUME);
        emptyAmountText = translate(AppConstants.KEY_EMPTY_AMOUNT);
        emptyRateText = translate(AppConstants.KEY_EMPTY_RATE);
        emptyLabelText = translate(AppConstants.KEY_EMPTY_LABEL);
        buyText = context.getString(R.string.App_0730_B4);
        sellText = context.getString(R.string.App_0730_B6);
        colorPrimaryText = AppUtils.getAttrColor(context, R.attr.color_text_0);
        colorSecondaryText = AppUtils.getAttrColor(context, R.attr.color_text_2);
        textDefault6 = translate(AppConstants.KEY_DEFAULT_6);
        textDefault8 = translate(AppConstants.KEY_DEFAULT_8);
        textDefault7 = translate(AppConstants.KEY_DEFAULT_7);
        // The first two direction names use the same resources as buyText and sellText above.
        directionNames[0] = context.getString(R.string.App_0730_B4);
        directionNames[1] = context.getString(R.string.App_0730_B6);
        directionNames[2] = context.getString(R.string.App_0730_B5);
        directionNames[3] = context.getString(R.string.App_0730_B7);
        orderPriceLabel = context.getString(R.string.Web_0727_D56) + "：";
        orderLimitLabel = AppUtils.getLangText(AppConstants.KEY_ORDER_LIMIT) + "：";
        orderMarketLabel = AppUtils.getLangText(AppConstants.KEY_ORDER_MARKET) + "：";
        textFirstTip = context.getString(R.string.App_0730_B15);
        textSecondTip = context.getString(R.string.App_0730_B16);
        openLabel = context.getString(R.string.Web_0713_B8) + "：";
        positionLabel = translate(AppConstants.KEY_POSITION) + "：";
        textLoginAction = context.getString(R.string.App_0417_B3);
        textLoginHint = context.getString(R.string.App_0417_B2);
        textPriceHint = context.getString(R.string.Web_0424_D4);
        textBalanceHint = context.getString(R.string.App_0730_B10);
        iconDrawable1 = AppUtils.getDrawable(context, R.drawable.ico_stars_s);
        starOffDrawable = AppUtils.getDrawable(context, R.drawable.ico_stars_n);
        favoriteDrawable = AppUtils.getDrawable(context, R.drawable.bg_color_primary_light_hover_r8);
        unfavoriteDrawable = AppUtils.getDrawable(context, R.drawable.bg_color_fill_0_r8);
        selectIndex1 = AppUtils.getAttrColor(context, R.attr.color_text_0);
        selectIndex2 = AppUtils.getAttrColor(context, R.attr.color_text_2);
        // The cached favourite list is read back with a Gson TypeToken; a missing entry leaves an
        // empty list.
        if ((favoriteIds = CacheManager.get(context).getObject("cache_drv_favorite", new com.google.gson.reflect.TypeToken<ArrayList<String>>() {})) == null) {
            favoriteIds = new ArrayList<>();
        }
        CacheEntity entity = CacheDatabase.getInstance().getCache("cache_drv_kline_set_new");
        if (entity != null) {
            klineSet = (KLineSet) AppUtils.deserialize(entity.getValue());
        }
        // klineSet is null here when nothing was cached or the cached value deserialised to null.
        if (klineSet == null) {
            klineSet = new KLineSet();
        }
        favoriteDrawable = AppUtils.getDrawable(context, R.drawable.bg_stroke_color_text_0_fill_r4);
        unfavoriteDrawable = AppUtils.getDrawable(context, R.drawable.bg_color_border_default_r4);
        applyKlineSettings();
        testDnsDialog = new TestDnsDialog(context);
        // After the DNS test dialog closes, OptimizeDialog is shown only when the test timed out
        // and HttpDnsManager.bestSpeed is still 0.0. It is built on first need and reused.
        testDnsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (testDnsDialog.timedOut && HttpDnsManager.bestSpeed == 0.0) {
                    if (optimizeDialog == null) {
                        optimizeDialog = new OptimizeDialog(context);
                    }
                    optimizeDialog.show();
                }
            }
        });
        loadKlineDefaults(context);
        // Uses the same sp_offer preference as the price conversion; without it offerCurrency is
        // "1".
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            offerCurrency = CommUtils.getCurrencyPrecision(marketBean.getMarketId());
        } else {
            offerCurrency = "1";
        }
        indicatorHelper = new LimitOrderHelper();
        indicatorHelper.initTexts(context, null);
        // Runs last, and reads marketBean to pick the history key and the instrument family.
        loadSearchHistory(context);
    }

    /**
     * Unsubscribes both candle channels for the current period, whichever source is active, plus
     * ticker and depth, and marks the pause so onResume reloads.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        if (marketBean != null) {
            SubscriptionChannel setting = SwapSocketClient.getInstance().candle;
            String period = getKlinePeriod();
            setting.unsubscribe(period, marketBean.getMarketId());
            SwapSocketClient.getInstance().markCandle.unsubscribe(period, marketBean.getMarketId());
            SwapSocketClient.getInstance().ticker.unsubscribe(marketBean.getMarketId());
            SwapSocketClient.getInstance().depth.unsubscribe(marketBean.getMarketId());
        }
    }

    /**
     * Reloads the chart only after a pause; ticker and depth are resubscribed on every resume.
     * After a pause the candle channel returns through refreshKline's scheduleKlineSave.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            isPaused = false;
            refreshKline();
        }
        SwapSocketClient.getInstance().ticker.subscribe(marketBean.getMarketId());
        SwapSocketClient.getInstance().depth.subscribe(marketBean.getMarketId());
    }

    /**
     * Recomputes the header from marketBean. For self markets with sp_offer on, the bean's last,
     * high, low and open prices are converted in place first, changing the bean itself.
     */
    public void refreshMarketInfo() {
        if (marketBean.isSelf() && SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String offset = CommUtils.getCurrencyPrecision(marketBean.getMarketId());
            int precision = AppUtils.getDecimalCount(offset) + AppUtils.toInt(AppUtils.getPriceScaleMap().get(marketBean.getMarketId()));
            marketBean.setLastPrice(AppUtils.convertPrice(marketBean.getLastPrice(), offset, precision));
            marketBean.setHighestPrice(AppUtils.convertPrice(marketBean.getHighestPrice(), offset, precision));
            marketBean.setLowestPrice(AppUtils.convertPrice(marketBean.getLowestPrice(), offset, precision));
            marketBean.setOpenPrice(AppUtils.convertPrice(marketBean.getOpenPrice(), offset, precision));
        }
        // An empty or missing scale keeps the current priceScale.
        String scale = AppUtils.getPriceScaleMap().get(marketBean.getMarketId());
        if (!TextUtils.isEmpty(scale)) {
            priceScale = AppUtils.toInt(scale);
        }
        formatLastPrice(marketBean.getLastPrice());
        // The bean's change rate is a percent string, so "2.5" becomes 0.025.
        rateValue = AppUtils.toFloat(marketBean.getRangRate()) / 100.0F;
        rateCache.set(marketBean.getRateString());
        valuationText.set(AppUtils.formatValuation(marketBean.getLastPrice(), marketBean.getValuationPrice(), false));
        high24Text.set(NumberFormatUtils.format(marketBean.getHighestPrice(), priceScale));
        low24Text.set(NumberFormatUtils.format(marketBean.getLowestPrice(), priceScale));
        rateUpFlag.set(marketBean.isUpFlag());
        // The volume unit comes from the sp_drv_order_type_not_inverse preference, ByQty when
        // unset.
        volumeUnitKey = SpUtils.getDefault().getStringOr("sp_drv_order_type_not_inverse", OrderTypeDialog.OrderType.ByQty.name());
        volumeText.set(AppUtils.formatVolume(marketBean.getVolume(), marketBean.getLastPrice(), volumeUnitKey, marketBean.getVolumemultiple()));
    }

    /**
     * Formats the stored 24h volume again after a unit change. updateVolumeUnit first normalises
     * volumeUnitKey, and a zero volume multiple is filled from the currency precision string. The
     * price argument is the already formatted text in priceText.
     */
    public void refreshVolume() {
        updateVolumeUnit();
        if (marketBean.getVolumemultiple() == 0.0) {
            marketBean.setVolumemultiple(AppUtils.toDouble(CommUtils.getCurrencyPrecision(marketBean.getMarketId())));
        }
        volumeText.set(AppUtils.formatVolume(volume24hRaw, priceText.get(), volumeUnitKey, marketBean.getVolumemultiple()));
    }

    /**
     * Fetches instruments and appends them to a copy of allMarkets: delivery markets when
     * isDeliveryMarket is set, otherwise normal ones followed by inverse ones, each group tagged
     * with its own type string. Failures are ignored, leaving the list as it was.
     */
    @SuppressLint("CheckResult")
    public void loadInstruments(String type) {
        ApiClient.getInstance().create(TradeApi.class).getInstrumentList(type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentListData>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentListData> res) {
                        if (res.isSuccess()) {
                            ArrayList<MarketEntity> loaded = new ArrayList<>(allMarkets);
                            if (isDeliveryMarket) {
                                for (InstrumentListData.ItemBean bean : res.getData().getDelivery()) {
                                    MarketEntity marketEntity = new MarketEntity(bean, "5", 0);
                                    loaded.add(marketEntity);
                                }
                            } else {
                                for (InstrumentListData.ItemBean bean : res.getData().getNormal()) {
                                    MarketEntity marketEntity = new MarketEntity(bean, "3", 0);
                                    loaded.add(marketEntity);
                                }
                                for (InstrumentListData.ItemBean bean : res.getData().getInverse()) {
                                    MarketEntity marketEntity = new MarketEntity(bean, "4", 0);
                                    loaded.add(marketEntity);
                                }
                            }
                            // The list is filled first and then published whole, so a running
                            // filter never sees it change.
                            allMarkets = loaded;
                            // With no recent markets the full list is shown right away; otherwise
                            // it stays hidden until a search or a cleared history brings it up.
                            if (!hasRecent.get()) {
                                displayMarkets.addAll(allMarkets);
                                showAllMarkets.set(true);
                                marketsChanged.set(!marketsChanged.get());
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
     * Switches the screen to the market at pos in displayMarkets. The pick moves to the front of
     * the recent list, after any entry with the same trade pair is removed so there are no
     * duplicates, and the list is cached.
     */
    public void selectMarket(int pos) {
        MarketEntity marketEntity = displayMarkets.get(pos);
        for (MarketEntity cached : recentMarkets) {
            if (cached.getTradePair().equals(marketEntity.getTradePair())) {
                recentMarkets.remove(cached);
                break;
            }
        }
        recentMarkets.add(0, marketEntity);
        hasRecent.set(true);
        CacheDatabase.getInstance().putCache(searchHistoryKey, recentMarkets);
        // When the full list was showing, the view changes to the updated recents.
        if (showAllMarkets.get()) {
            displayMarkets.clear();
            displayMarkets.addAll(recentMarkets);
            showAllMarkets.set(false);
        }
        marketsChanged.set(!marketsChanged.get());
        positionModeVisible.set(false);
        searchText.set("");
        // The old market's channels must be released before marketBean is replaced, because the
        // ids and the period string are read from it.
        if (marketBean != null) {
            SubscriptionChannel setting = SwapSocketClient.getInstance().candle;
            String period = getKlinePeriod();
            setting.unsubscribe(period, marketBean.getMarketId());
            SwapSocketClient.getInstance().markCandle.unsubscribe(period, marketBean.getMarketId());
            SwapSocketClient.getInstance().ticker.unsubscribe(marketBean.getMarketId());
            SwapSocketClient.getInstance().depth.unsubscribe(marketBean.getMarketId());
        }
        // A new bean is built from the entity; refreshKline then loads the current period for it,
        // and ticker and depth are subscribed for its id.
        marketBean = new MarketBean(marketEntity, unitString);
        refreshKline();
        SwapSocketClient.getInstance().ticker.subscribe(marketBean.getMarketId());
        SwapSocketClient.getInstance().depth.subscribe(marketBean.getMarketId());
    }

    /**
     * Replaces favoriteIds with the server list when logged in and sets the star for the current
     * market; errors are ignored.
     */
    @SuppressLint("CheckResult")
    public void loadFavorites() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(TradeApi.class).getFavorites()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FavoriteData>>() {
                    @Override
                    public void accept(BaseResponse<FavoriteData> res) {
                        if (res.isSuccess()) {
                            favoriteIds.clear();
                            favoriteIds.addAll(res.getData().getList());
                            isFavorite.set(favoriteIds.contains(marketBean.getMarketId()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Asks whether the market's base currency has related markets. A failed response shows the
     * server message and keeps the previous hasRelatedMarkets.
     */
    @SuppressLint("CheckResult")
    public void loadRelatedMarkets() {
        ApiClient.getInstance().create(ApiService.class).getRelatedList(marketBean.getBaseCurrency(), marketBean.getMarketId())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RelatedListData>>() {
                    @Override
                    public void accept(BaseResponse<RelatedListData> res) {
                        if (res.isSuccess()) {
                            hasRelatedMarkets = res.getData().hasMarketList();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(res));
                        }
                        relatedLoaded.set(!relatedLoaded.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        relatedLoaded.set(!relatedLoaded.get());
                    }
                });
    }

    public void onContextReady(Context context) {
    }

    /**
     * Reloads the current period. It passes false because the resolution key is unchanged, so
     * there is no old channel to drop first.
     */
    public void refreshKline() {
        loadKline(klinePeriod.get(), false);
    }

    /**
     * Loads another period and, on success, drops the previous period's channel before subscribing
     * the new one.
     */
    public void switchPeriod(int timeSelected) {
        loadKline(timeSelected, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // State the K-line screen (ui/fragment/drv/DrvTradeDetailFragment) reads and sets
    // A candle is selected under the cross line
    public ObservableBoolean isItemSelected = new ObservableBoolean(false);
    // Position and plan-order lines are drawn on the main chart
    public ObservableBoolean showTradeLines = new ObservableBoolean(true);
    public ObservableBoolean showGridLines = new ObservableBoolean(false);
    public ObservableBoolean volumeEnabled = new ObservableBoolean(true);
    public ObservableBoolean isSpecialContract = new ObservableBoolean(false);
    // Position mode handed to the TP/SL helper when a position line is dragged
    public String limitOrderConfig = "1";
    // Events the screen observes: each is flipped to notify it
    public ObservableBoolean refreshEvent = new ObservableBoolean(false);
    public ObservableBoolean favoriteEvent = new ObservableBoolean(false);
    public ObservableBoolean extraEvent = new ObservableBoolean(false);
    public ObservableBoolean remindEvent = new ObservableBoolean(false);
    public ObservableBoolean exitLandscape = new ObservableBoolean(false);

    /**
     * A full K-line push starts paging over: older history may be loaded again.
     */
    public void clearKlineState() {
        loadingMore = false;
        noMoreData = false;
    }

    /**
     * Filters allMarkets by a query string. Android's Filter runs performFiltering on a worker
     * thread and publishResults on the main thread.
     */
    class MarketFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix) {
            Filter.FilterResults results = new Filter.FilterResults();
            filteredMarkets = new ArrayList<>();
            if (!StringUtils.isEmpty(prefix)) {
                for (MarketEntity marketEntity : allMarkets) {
                    // position ranks results: the index of the query in the pair name, or -1 when
                    // the currency mark equals the query, so exact currency matches sort first.
                    // Inclusion still depends on the index, so a currency match whose pair name
                    // lacks the query is left out.
                    int index = marketEntity.getPairTrade().indexOf(prefix.toString());
                    if (marketEntity.getCurrency_mark().equals(prefix.toString())) {
                        marketEntity.setPosition(-1);
                    } else {
                        marketEntity.setPosition(index);
                    }
                    if (index >= 0) {
                        filteredMarkets.add(marketEntity);
                    }
                }
                // Ties in position fall back to pair-name order, so two markets whose names both
                // start with the query stay alphabetical.
                Collections.sort(filteredMarkets, new Comparator<MarketEntity>() {
                    @Override
                    public int compare(MarketEntity first, MarketEntity second) {
                        if (first.getPosition().intValue() - second.getPosition().intValue() == 0) {
                            return first.getPairTrade().compareTo(second.getPairTrade());
                        }
                        return first.getPosition().compareTo(second.getPosition());
                    }
                });
                results.values = filteredMarkets;
            } else {
                // An empty prefix publishes the list that was just replaced, so nothing is shown.
                results.values = filteredMarkets;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Replaces displayMarkets on the main thread and flips marketsChanged so the list
            // redraws.
            displayMarkets.clear();
            displayMarkets.addAll((ArrayList<MarketEntity>) results.values);
            marketsChanged.set(!marketsChanged.get());
        }
    }
}
