/*
 * Backs the candlestick detail screen for one spot trading pair or, when isZone is set, one zone
 * index. It loads candle windows over HTTP, extends them with refreshKLine and pages older candles
 * with loadMoreKLine, then tells the view what arrived through klineResultData and klineLoadMode.
 * Live prices come in as RxBus events, which rewrite the bound price, range and turnover texts of
 * the shown market. Indicator choices live in the shared klineSet, written to the cache after each
 * change, while chart display toggles go to SpHelper under sp_kline keys. The host must set
 * currentMarket and isZone, then call initLabels before applyMarket or any load, because klineSet,
 * favoritePairs and the labels are created there. It also handles favorites, market search, pair
 * tags and rank, open and history orders, and a countdown that blocks trading and loading until a
 * pair opens.
 */
package com.callalio.app.ui.vm.trade;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Filter;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.margin.PositionData;
import httpdns.HttpDnsManager;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.OptimizeDialog;
import com.callalio.app.ui.dialog.TestDnsDialog;
import com.callalio.app.ui.fragment.ChoiceFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.pairsort.TradePairLabelSortFragment;
import com.callalio.app.ui.fragment.pairsort.TradePairRankFragment;
import com.callalio.app.ui.fragment.trade.IndicatorFragment;
import com.callalio.app.ui.fragment.trade.PriceAlertFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.KLineSet;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderData;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.data.model.RelatedListData;
import com.callalio.bz_trade.data.model.TradeAvgPriceData;
import com.callalio.bz_trade.data.model.TradeData;
import com.callalio.bz_trade.data.model.ValraTiaListItem;
import com.callalio.bz_trade.data.model.TransactionData;
import com.callalio.bz_trade.data.model.ZoneDetailData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;


import chart.CandleItem;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import events.CloseTradeDetailEvent;
import events.DnsStatusEvent;
import events.DnsTestEvent;
import event.RefreshEvent3;

import kline.KLineSetEvent;

import app.livedata.SingleLiveEvent;

import resource.ResourceUtils;

import io.reactivex.functions.Consumer;

import api.MarketApi;
import service.SimulationApi;

import socket.FavoriteManager;

import theme.ThemeUtils;

import event.MarketChangeEvent;
import com.callalio.app.Utils.CommUtils;

/**
 * Many ObservableBoolean fields here are flipped rather than set to a fixed value, so observers
 * fire on every call; for those fields only the change matters, not whether the value is true or
 * false. Most String, color and Drawable fields are filled once in initLabels and initKlineLabels
 * and only read by layouts afterwards.
 */
public class TradeDetailViewModel extends MyBaseViewModel {
    public String labelD6;
    /**
     * The Disposable fields hold the RxBus subscriptions made in registerRxBus. Each is registered
     * with RxSubscriptions there and removed again in removeRxBus, so a subscription added to one
     * method must be added to the other as well.
     */
    private Disposable subscriptionClose;
    public String labelTradingPairs;
    public String labelD7;
    private Disposable subscriptionMessage;
    public String labelRecentPrice;
    public String labelD8;
    private Disposable subscriptionDnsTest;
    /**
     * Chart configuration shared by every indicator and period command. It is loaded from the
     * cache key cache_drv_kline_set_new in initLabels, or is a new default KLineSet when nothing
     * is cached. A sticky KLineSetEvent replaces it whole, and it is written back under the same
     * key after each change. The commands use it without a null check, so initLabels must run
     * first.
     */
    public KLineSet klineSet;
    public String labelD8Copy;
    private Disposable subscriptionTransaction;
    private Disposable subscriptionKlineSet;
    /**
     * Created by loadPairInfo only when the pair still has a positive countdown; an earlier
     * instance is cancelled before it is replaced, and onDestroy cancels the last one.
     */
    private TradeCountDownTimer countDownTimer;
    /**
     * Last successful result of loadAvgPrice; a failed request leaves the previous value in place.
     */
    public TradeAvgPriceData avgPriceData;
    public int colorTextTitle;
    public int colorTextNormal;
    public String label24High;
    public String label24Low;
    public String labelOtcZ1;
    public String labelOtcZ2;
    public String labelOtcZ3;
    public String labelAppC1;
    public String labelAppZ0;
    public String labelAppC2;
    public String labelD45;
    public String labelAppC3;
    public String labelZ1;
    public String labelAppC4;
    public String labelZ2;
    public String labelAppC5;
    public String labelZ3;
    public String labelCandleA4;
    public String labelZ4;
    public String labelAppC6;
    public String labelApp0528C1;
    public String labelZ5;
    public String labelWeb0322C3;
    public String labelClearCache;
    public String labelZ0Of1107;
    public String labelAppC7;
    public String labelApp0528C3;
    public String labelZ1Of1107;
    public String labelWeb0322C1;
    public String label1Minute;
    public String labelWeb0322C2;
    public String label5Minute;
    public Drawable riseDrawable;
    public String labelWeb0201D4;
    public String label15Minute;
    public Drawable fallDrawable;
    /**
     * End, in Unix seconds, of the newest candle window received. It stays 0 until loadKLine
     * succeeds, and while it is 0 refreshKLine returns early and reloadIfStale reports that
     * nothing was reloaded.
     */
    public long lastKlineTime;
    public String labelWeb0201D3;
    public String label30Minute;
    /**
     * Width in seconds of the window refreshKLine requests past lastKlineTime. It starts at 0, so
     * the first refresh asks for a zero-width window; a successful refresh resets it to 10 and a
     * refused one adds 10.
     */
    public long klineTimeStep;
    public String labelWeb0201D2;
    private TestDnsDialog testDnsDialog;
    public String label1Hour;
    /**
     * Symbol used for spot requests in loadKLine, loadMoreKLine and loadAvgPrice; applyMarket sets
     * it from the market's pair_trade, while zone requests build their own symbol.
     */
    public String pairTradeCode;
    public Drawable iconCheckChecked;
    private OptimizeDialog optimizeDialog;
    public String label4Hour;
    public int riseColor;
    public Drawable iconCheckUnchecked;
    public String label1Day;
    public int fallColor;
    public int colorWhiteText;
    public String label1Week;
    public int riseBgColor;
    /**
     * Older page from loadMoreKLine, kept apart from klineData so the observer can add it in front
     * of the drawn candles when klineLoadMode is 3.
     */
    public KLineData klineDataMore;
    public int colorLightText;
    public String labelOpen;
    public int fallBgColor;
    public String labelHigh;
    public Drawable riseBg;
    public String labelLow;
    public Drawable fallBg;
    public String labelClose;
    public Drawable bgSelected;
    /**
     * Latest parsed response of loadKLine or refreshKLine; it is replaced even when the response
     * reports failure, and fullScreenCommand does nothing while it is still null.
     */
    public KLineData klineData;
    public String labelRefresh;
    public Drawable bgNormal;
    public String labelBuy;
    public int colorText0;
    public String labelSell;
    public int colorText2;
    public String favoriteRemovedToast;
    public String favoriteAddedToast;
    public String labelWeb0408D0;
    public String labelWeb0408D1;
    public String labelWeb0408D2;
    public String labelWeb0408D3;
    public String labelWeb0408D4;
    /**
     * Trade pairs the user has favorited. It comes from the cache in initLabels, is replaced by
     * the server list in loadFavoritesRemote, changes one pair at a time in toggleFavorite and is
     * handed to AppUtils.saveFavorites in onDestroy. After initLabels it is never null.
     */
    private ArrayList<String> favoritePairs;
    public String labelWeb0408D5;
    public String labelWeb0408D6;
    public String labelApp0618B0;
    public String label2Hour;
    public String labelAsset;
    public String label3Hour;
    public String labelWeight;
    public String label5Day;
    public String labelNewestPriceUsdt;
    public String labelD4;
    private Disposable subscriptionMarket;
    public String labelChange;
    public String labelD5;
    private Disposable subscriptionTicker;
    private Disposable subscriptionDnsStatus;
    private Disposable subscriptionTradeData;
    public String labelTradeButton;
    /**
     * The four countdown texts are rewritten once per second by updateCountdown while a trade
     * start countdown runs.
     */
    public ObservableField<String> countDaysText = new ObservableField<>();
    public ObservableField<String> countHoursText = new ObservableField<>();
    public ObservableField<String> countSecondsText = new ObservableField<>();
    public ObservableField<String> countMinutesText = new ObservableField<>();
    public ObservableField<String> tradeStartTimeText = new ObservableField<>();
    public ObservableField<String> klinePeriodText = new ObservableField<>();
    public ObservableField<String> volumeLabel = new ObservableField<>();
    public ObservableField<String> usdtVolumeLabel = new ObservableField<>();
    public ObservableField<String> mainIndicatorLabel = new ObservableField<>();
    /**
     * mainIndicatorToggle and viceIndicatorToggle are flipped to make the chart redraw the main or
     * the vice indicator area.
     */
    public ObservableBoolean mainIndicatorToggle = new ObservableBoolean(false);
    public ObservableBoolean viceIndicatorToggle = new ObservableBoolean(false);
    public ObservableBoolean priceInfoVisible = new ObservableBoolean(true);
    public ObservableField<String> viceIndicatorLabel = new ObservableField<>();
    public ObservableBoolean viceIndicatorActive = new ObservableBoolean(false);
    public ObservableBoolean mainIndicatorSelected = new ObservableBoolean(false);
    public ObservableBoolean viceIndicatorSelected = new ObservableBoolean(false);
    public ObservableBoolean favoriteChecked = new ObservableBoolean(false);
    public ObservableBoolean periodPanelOpen = new ObservableBoolean(false);
    /**
     * Which settings tab is open: 0 for periods, 1 for the main indicator, 2 for the vice
     * indicator, as set by the three toggle commands below.
     */
    public ObservableInt indicatorTab = new ObservableInt(0);
    public ObservableBoolean moreMenuVisible = new ObservableBoolean(false);
    /**
     * Market shown on the screen. Most commands and loaders call methods on it without a null
     * check, so it must be set before the view can trigger them. Only loadOpenOrders,
     * loadHistoryOrders and loadRelatedMarkets check it first.
     */
    public ObservableField<MarketEntity> currentMarket = new ObservableField<>();
    public ObservableBoolean portraitMode = new ObservableBoolean(true);
    public ObservableField<String> priceText = new ObservableField<>("");
    public ObservableField<String> rateText = new ObservableField<>("");
    public ObservableField<String> rmbText = new ObservableField<>("");
    public ObservableField<String> dayHighText = new ObservableField<>("");
    public ObservableField<String> dayLowText = new ObservableField<>("");
    public ObservableField<String> dayVolumeText = new ObservableField<>("");
    public ObservableField<String> dayTurnoverText = new ObservableField<>("");
    public ObservableField<String> volume24hLabel = new ObservableField<>("");
    public ObservableField<String> candleTimeText = new ObservableField<>("");
    public ObservableField<String> candleOpenText = new ObservableField<>("");
    public ObservableField<String> candleCloseText = new ObservableField<>("");
    public ObservableField<String> candleChangeText = new ObservableField<>("");
    public ObservableInt selectedTab = new ObservableInt(0);
    public ObservableBoolean tradePanelVisible = new ObservableBoolean(false);
    public String defaultAmountText = "0";
    /**
     * Preference store for the chart display toggles. Each toggle command writes its flag under
     * its own sp_kline key, and initKlineLabels and initLabels read the flags back with their
     * defaults.
     */
    private SpHelper persistStore = SpHelper.getInstance();
    /**
     * True while the pair has not opened for trading yet. It makes buyCommand, sellCommand,
     * loadKLine and loadMoreKLine return at once, and onCountdownFinished clears it.
     */
    public ObservableBoolean tradeCountingDown = new ObservableBoolean(false);
    /**
     * Up to 10 open orders from loadOpenOrders, skipping ids listed in AppConfig.hiddenOrderIds.
     */
    public List<TransactionData.DataBean.OrdersBean> openOrders = new ArrayList<>();
    /**
     * Up to 10 history orders from loadHistoryOrders, with the same hidden id filter.
     */
    public List<TransactionData.DataBean.OrdersBean> historyOrders = new ArrayList<>();
    /**
     * Orders from loadOrders whose trade_num is above zero; a refused response keeps the previous
     * contents.
     */
    public ArrayList<TransactionData.DataBean.OrdersBean> orderList = new ArrayList<>();
    public ObservableBoolean avgPriceVisible = new ObservableBoolean(false);
    public ObservableField<String> avgBuyPriceText = new ObservableField<>("");
    public ObservableField<String> avgSellPriceText = new ObservableField<>("");
    public ObservableBoolean showAvgPrice = new ObservableBoolean(false);
    public ObservableField<String> avgPriceLabel = new ObservableField<>("");
    public ObservableField<String> avgPriceValue = new ObservableField<>("");
    public ObservableBoolean showRefreshedFlag = new ObservableBoolean(false);
    /**
     * Logs the exit and closes the screen without posting any trade event.
     */
    public BindingCommand returnKlineCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("KChartReturn", new Bundle());
            TradeDetailViewModel.this.finish();
        }
    });
    public ObservableField<String> titleTextField = new ObservableField<>("");
    public BindingCommand klineSwitchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Zones have no trading pair to switch, so the pair picker opens only for spot
            // markets; it receives the pair name, the pair id and a true flag.
            if (!TradeDetailViewModel.this.isZone.get()) {
                AnalyticsUtils.logEvent("KChartSwitchToken", new Bundle());
                Bundle bundle = new Bundle();
                bundle.putString("bundle_name", TradeDetailViewModel.this.currentMarket.get().getPairTrade());
                bundle.putBoolean("bundle_flag", true);
                bundle.putString("bundle_id", TradeDetailViewModel.this.currentMarket.get().getPairId());
                TradeDetailViewModel.this.startChoiceContainerBar(ChoiceFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    public BindingCommand resetIndicatorCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Closes the period panel and both indicator panels together.
            TradeDetailViewModel.this.periodPanelOpen.set(false);
            TradeDetailViewModel.this.mainIndicatorSelected.set(false);
            TradeDetailViewModel.this.viceIndicatorSelected.set(false);
        }
    });
    public BindingCommand togglePeriodPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The period panel and the two indicator panels are mutually exclusive. A tap on the
            // open panel only closes it; opening it selects tab 0 and closes the other two.
            if (TradeDetailViewModel.this.periodPanelOpen.get()) {
                TradeDetailViewModel.this.periodPanelOpen.set(false);
                return;
            }
            TradeDetailViewModel.this.periodPanelOpen.set(true);
            TradeDetailViewModel.this.indicatorTab.set(0);
            TradeDetailViewModel.this.mainIndicatorSelected.set(false);
            TradeDetailViewModel.this.viceIndicatorSelected.set(false);
        }
    });
    public BindingCommand toggleMainIndicatorCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Same rule as the period panel, with tab 1 for the main indicator.
            if (TradeDetailViewModel.this.mainIndicatorSelected.get()) {
                TradeDetailViewModel.this.mainIndicatorSelected.set(false);
                return;
            }
            TradeDetailViewModel.this.periodPanelOpen.set(false);
            TradeDetailViewModel.this.indicatorTab.set(1);
            TradeDetailViewModel.this.mainIndicatorSelected.set(true);
            TradeDetailViewModel.this.viceIndicatorSelected.set(false);
        }
    });
    public BindingCommand toggleViceIndicatorCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Same rule again, with tab 2 for the vice indicator.
            if (TradeDetailViewModel.this.viceIndicatorSelected.get()) {
                TradeDetailViewModel.this.viceIndicatorSelected.set(false);
                return;
            }
            TradeDetailViewModel.this.periodPanelOpen.set(false);
            TradeDetailViewModel.this.indicatorTab.set(2);
            TradeDetailViewModel.this.mainIndicatorSelected.set(false);
            TradeDetailViewModel.this.viceIndicatorSelected.set(true);
        }
    });
    public BindingCommand switchTimeline = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Period 0 maps to code 1 with an 18000 second window in getPeriodCode. Every switch
            // command returns early when its period is already selected, so a repeated tap does
            // not reload. Otherwise the new period loads a window ending where the current one
            // ends, or at the present time when nothing has loaded yet.
            if (TradeDetailViewModel.this.klinePeriod.get() != 0) {
                TradeDetailViewModel.this.klinePeriod.set(0);
                TradeDetailViewModel.this.loadKLine(TradeDetailViewModel.this.lastKlineTime);
            }
        }
    });
    public BindingCommand switch1Minute = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The minute, day and week switches log the shown pair to analytics before changing
            // the period.
            if (TradeDetailViewModel.this.klinePeriod.get() != 1) {
                Bundle bundle = new Bundle();
                bundle.putString("source", TradeDetailViewModel.this.currentMarket.get().getPairTrade());
                AnalyticsUtils.logEvent("KChart1Minute", bundle);
                TradeDetailViewModel.this.klinePeriod.set(1);
                TradeDetailViewModel.this.loadKLine(TradeDetailViewModel.this.lastKlineTime);
            }
        }
    });
    public BindingCommand switch5Minute = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (TradeDetailViewModel.this.klinePeriod.get() != 5) {
                Bundle bundle = new Bundle();
                bundle.putString("source", TradeDetailViewModel.this.currentMarket.get().getPairTrade());
                AnalyticsUtils.logEvent("KChart5Minute", bundle);
                TradeDetailViewModel.this.klinePeriod.set(5);
                TradeDetailViewModel.this.loadKLine(TradeDetailViewModel.this.lastKlineTime);
            }
        }
    });
    public BindingCommand switch15Minute = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (TradeDetailViewModel.this.klinePeriod.get() != 15) {
                Bundle bundle = new Bundle();
                bundle.putString("source", TradeDetailViewModel.this.currentMarket.get().getPairTrade());
                AnalyticsUtils.logEvent("KChart15Minute", bundle);
                TradeDetailViewModel.this.klinePeriod.set(15);
                TradeDetailViewModel.this.loadKLine(TradeDetailViewModel.this.lastKlineTime);
            }
        }
    });
    public BindingCommand switch30Minute = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (TradeDetailViewModel.this.klinePeriod.get() != 30) {
                Bundle bundle = new Bundle();
                bundle.putString("source", TradeDetailViewModel.this.currentMarket.get().getPairTrade());
                AnalyticsUtils.logEvent("KChart30Minute", bundle);
                TradeDetailViewModel.this.klinePeriod.set(30);
                TradeDetailViewModel.this.loadKLine(TradeDetailViewModel.this.lastKlineTime);
            }
        }
    });
    public BindingCommand switch60Minute = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (TradeDetailViewModel.this.klinePeriod.get() != 60) {
                Bundle bundle = new Bundle();
                bundle.putString("source", TradeDetailViewModel.this.currentMarket.get().getPairTrade());
                AnalyticsUtils.logEvent("KChart60Minute", bundle);
                TradeDetailViewModel.this.klinePeriod.set(60);
                TradeDetailViewModel.this.loadKLine(TradeDetailViewModel.this.lastKlineTime);
            }
        }
    });
    /**
     * The 4 hour, 2 hour, 3 hour and 5 day switches change the period without logging.
     */
    public BindingCommand switch4Hour = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (TradeDetailViewModel.this.klinePeriod.get() != 240) {
                TradeDetailViewModel.this.klinePeriod.set(240);
                TradeDetailViewModel.this.loadKLine(TradeDetailViewModel.this.lastKlineTime);
            }
        }
    });
    public BindingCommand switchDay = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // 24 selects daily candles and 7 weekly ones; getPeriodCode and updatePeriodTitle
            // treat both as special values, not as minute counts.
            if (TradeDetailViewModel.this.klinePeriod.get() != 24) {
                Bundle bundle = new Bundle();
                bundle.putString("source", TradeDetailViewModel.this.currentMarket.get().getPairTrade());
                AnalyticsUtils.logEvent("KChartDays", bundle);
                TradeDetailViewModel.this.klinePeriod.set(24);
                TradeDetailViewModel.this.loadKLine(TradeDetailViewModel.this.lastKlineTime);
            }
        }
    });
    public BindingCommand switchWeek = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (TradeDetailViewModel.this.klinePeriod.get() != 7) {
                Bundle bundle = new Bundle();
                bundle.putString("source", TradeDetailViewModel.this.currentMarket.get().getPairTrade());
                AnalyticsUtils.logEvent("KChartWeeks", bundle);
                TradeDetailViewModel.this.klinePeriod.set(7);
                TradeDetailViewModel.this.loadKLine(TradeDetailViewModel.this.lastKlineTime);
            }
        }
    });
    public BindingCommand switch2Hour = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (TradeDetailViewModel.this.klinePeriod.get() != 120) {
                TradeDetailViewModel.this.klinePeriod.set(120);
                TradeDetailViewModel.this.loadKLine(TradeDetailViewModel.this.lastKlineTime);
            }
        }
    });
    public BindingCommand switch3h = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (TradeDetailViewModel.this.klinePeriod.get() != 180) {
                TradeDetailViewModel.this.klinePeriod.set(180);
                TradeDetailViewModel.this.loadKLine(TradeDetailViewModel.this.lastKlineTime);
            }
        }
    });
    public BindingCommand switch5Day = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // 7200 is matched as its own case in getPeriodCode, which returns code 5D, and in
            // updatePeriodTitle, rather than by the shared minute branch.
            if (TradeDetailViewModel.this.klinePeriod.get() != 7200) {
                TradeDetailViewModel.this.klinePeriod.set(7200);
                TradeDetailViewModel.this.loadKLine(TradeDetailViewModel.this.lastKlineTime);
            }
        }
    });
    public BindingCommand fullScreenCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Full screen toggles only once some candle response exists, so an empty chart cannot
            // be expanded.
            if (TradeDetailViewModel.this.klineData != null) {
                Bundle bundle = new Bundle();
                bundle.putString("source", TradeDetailViewModel.this.currentMarket.get().getPairTrade());
                AnalyticsUtils.logEvent("KChartFullScreen", bundle);
                TradeDetailViewModel.this.fullScreenState.set(!TradeDetailViewModel.this.fullScreenState.get());
            }
        }
    });
    public BindingCommand toggleChartMenuCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.chartMenuState.set(!TradeDetailViewModel.this.chartMenuState.get());
        }
    });
    public ObservableBoolean fullScreenFlag = new ObservableBoolean(false);
    public BindingCommand toggleFullScreenFlagCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.fullScreenFlag.set(!TradeDetailViewModel.this.fullScreenFlag.get());
        }
    });
    public BindingCommand buyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // No trading from the chart while the pair is still counting down to its start.
            if (TradeDetailViewModel.this.tradeCountingDown.get()) {
                return;
            }
            AnalyticsUtils.track("spot_kline_buy_click", new Bundle());
            // Marks the screen for refresh and tells listeners to switch to this market. It then
            // posts RefreshEvent3 with 2 as its first argument and true as its third; sellCommand
            // posts false in that place. After that it leaves the chart and closes.
            TradeDetailViewModel.this.needsRefresh = true;
            RxBus.getDefault().post(new MarketChangeEvent(TradeDetailViewModel.this.currentMarket.get()));
            RxBus.getDefault().post(new RefreshEvent3(2, TradeDetailViewModel.this.currentMarket.get(), true, true));
            AppUtils.onLeaveChart();
            TradeDetailViewModel.this.finish();
        }
    });
    public BindingCommand sellCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (TradeDetailViewModel.this.tradeCountingDown.get()) {
                return;
            }
            AnalyticsUtils.track("spot_kline_sell_click", new Bundle());
            TradeDetailViewModel.this.needsRefresh = true;
            RxBus.getDefault().post(new MarketChangeEvent(TradeDetailViewModel.this.currentMarket.get()));
            RxBus.getDefault().post(new RefreshEvent3(2, TradeDetailViewModel.this.currentMarket.get(), false, true));
            AppUtils.onLeaveChart();
            TradeDetailViewModel.this.finish();
        }
    });
    public BindingCommand tradeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Unlike buy and sell, this checks only whether the market is taken down, not the
            // countdown, and posts RefreshEvent3 with both trailing flags false.
            if (TradeDetailViewModel.this.currentMarket.get().getTakeDown()) {
                return;
            }
            TradeDetailViewModel.this.needsRefresh = true;
            RxBus.getDefault().post(new MarketChangeEvent(TradeDetailViewModel.this.currentMarket.get()));
            RxBus.getDefault().post(new RefreshEvent3(2, TradeDetailViewModel.this.currentMarket.get(), false, false));
            AppUtils.onLeaveChart();
            TradeDetailViewModel.this.finish();
        }
    });
    /**
     * Members of the shown zone, rebuilt by updateZoneMarkets from each MarketData event.
     */
    public ObservableList<MarketEntity> marketList = new ObservableArrayList<>();
    /**
     * Coins of the zone from loadZoneDetail; their currency marks are copied into
     * zoneCurrencyMarks.
     */
    public ArrayList<ZoneDetailData.CoinsBean> zoneCoins = new ArrayList<>();
    /**
     * Tags of the pair, matched by loadPairInfo against AppConfig.tradeLabels and opened by
     * openLabel.
     */
    public ArrayList<ValraTiaListItem> labelList = new ArrayList<>();
    public ObservableBoolean pairInfoLoaded = new ObservableBoolean(false);
    public ObservableBoolean collectionFlag = new ObservableBoolean(false);
    public BindingCommand collectCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("source", TradeDetailViewModel.this.currentMarket.get().getPairTrade());
            bundle.putString("method", "" + TradeDetailViewModel.this.favoriteChecked.get());
            AnalyticsUtils.logEvent("KChartCollection", bundle);
            // Only flips collectionFlag for the view. The favorite itself changes in
            // toggleFavorite, and the logged method value is favoriteChecked as it stands, since
            // this command does not change it.
            TradeDetailViewModel.this.collectionFlag.set(!TradeDetailViewModel.this.collectionFlag.get());
        }
    });
    public ObservableBoolean loginFlag = new ObservableBoolean(false);
    public BindingCommand favoriteCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Logged-in users get loginFlag flipped for the view; others are sent to the login
            // step.
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                TradeDetailViewModel.this.loginFlag.set(!TradeDetailViewModel.this.loginFlag.get());
            } else {
                TradeDetailViewModel.this.startLoginStep();
            }
        }
    });
    public BindingCommand priceAlertCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The alert screen receives the whole current market as a serializable value.
            bundle.putSerializable("bundle_value", TradeDetailViewModel.this.currentMarket.get());
            TradeDetailViewModel.this.startContainerBar(PriceAlertFragment.class.getCanonicalName(), bundle);
        }
    });
    /**
     * Decimal places passed to the CandleItem formatters in showCandleInfo.
     */
    public int precision = 8;
    public ObservableBoolean priceChanged = new ObservableBoolean(false);
    public ObservableBoolean favoriteTransactionChanged = new ObservableBoolean(false);
    public boolean needsRefresh = false;
    /**
     * burntPriceValue and costPriceValue hold the matching position's values from updatePosition
     * and stay 0 when no position has matched yet.
     */
    public float burntPriceValue = 0.0F;
    public float costPriceValue = 0.0F;
    public ObservableBoolean labelsLoadedFlag = new ObservableBoolean(false);
    public BindingCommand blankClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public ObservableField<Drawable> drawableLive = new ObservableField<>();
    public ObservableField<String> rankTypeTextField = new ObservableField<>("");
    public ObservableField<String> rankTextField = new ObservableField<>("");
    public ObservableBoolean rankVisibleFlag = new ObservableBoolean(false);
    public BindingCommand rankCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Logs the tap with the account id, then opens the rank list titled with the rank type
            // that loadPairInfo stored.
            Bundle bundle = new Bundle();
            bundle.putString("uid", SpHelper.getInstance().getString("sp_account"));
            AnalyticsUtils.track("click_spot_details_tag", bundle);
            Bundle bundle2 = new Bundle();
            bundle2.putString("bundle_title", TradeDetailViewModel.this.rankTypeTextField.get());
            TradeDetailViewModel.this.startContainerBar(TradePairRankFragment.class.getCanonicalName(), bundle2);
        }
    });
    public ObservableBoolean zoneLoadedFlag = new ObservableBoolean(false);
    public ObservableBoolean marketLoadedFlag = new ObservableBoolean(false);
    /**
     * Currency marks of the zone's coins, filled by loadZoneDetail; updateZoneMarkets keeps only
     * markets whose mark is in this list.
     */
    private ArrayList<String> zoneCurrencyMarks = new ArrayList<>();
    public ObservableBoolean isUpFlagValue = new ObservableBoolean(false);
    /**
     * Selected candle period: minutes for 1 to 240, 0 for the code 1 chart, 24 for days, 7 for
     * weeks and 7200 for the 5D code. It starts at 15, and applyKLineSet replaces it with the
     * saved period.
     */
    public ObservableInt klinePeriod = new ObservableInt(15);
    public ObservableField<String> klineTitleField = new ObservableField<>("");
    public ObservableBoolean klineTitleVisibleFlag = new ObservableBoolean(false);
    /**
     * Length in seconds of one loaded window. This initializer gives 15 × 150 × 60 = 135000, but
     * getPeriodCode overwrites it on every call and loadKLine calls that first, so for the default
     * 15 the first request uses 15 × 300 × 60 = 270000.
     */
    public long periodSpan = klinePeriod.get() * 150 * 60;
    /**
     * Start of the oldest window loaded so far; loadMoreKLine requests the window that ends here
     * and moves this value back on success.
     */
    public long lastLoadStart = 0L;
    /**
     * Set while a load-more request is in flight, so a second scroll cannot start another.
     */
    public boolean loadingMore = false;
    /**
     * Set when an older page returns fewer than 300 candles; only loadKLine clears it again.
     */
    public boolean noMoreData = false;
    /**
     * Time in milliseconds of the last successful load-more, used to allow at most one page per
     * second.
     */
    private long lastLoadMoreTime = 0L;
    /**
     * Tells the klineResultData observer what the new data is: 0 a full window from loadKLine, 1
     * new candles from refreshKLine, 3 an older page in klineDataMore.
     */
    public int klineLoadMode = 0;
    /**
     * Single-shot event to the view. Its value is the period code the data was requested for, or
     * labelAppZ0 when loadOrders finishes after a full load.
     */
    public MutableLiveData<String> klineResultData = new SingleLiveEvent<>();
    public ObservableBoolean fullScreenState = new ObservableBoolean(false);
    public ObservableBoolean chartMenuState = new ObservableBoolean(false);
    /**
     * Flipped by checkTakeDown once the take-down state on currentMarket has been updated.
     */
    public ObservableBoolean takeDownFlag = new ObservableBoolean(false);
    /**
     * True when the screen shows a zone index instead of a pair. It picks the request symbol,
     * blocks favorites and pair switching, and decides whether registerRxBus follows MarketData
     * events.
     */
    public ObservableBoolean isZone = new ObservableBoolean(false);
    public int paddingTop = AppUtils.dp2px(0.0F);
    public int paddingBottom = AppUtils.dp2px(54.0F);
    public ObservableBoolean listVisible = new ObservableBoolean(true);
    public ObservableField<String> emptyTextField = new ObservableField<>("");
    public ObservableBoolean emptyVisible = new ObservableBoolean(false);
    private cache.CacheManager cacheStore = cache.CacheManager.getInstance();
    /**
     * Flipped when the trade start countdown ends.
     */
    public ObservableBoolean countdownFinished = new ObservableBoolean(false);
    public BindingCommand closePeriodPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.periodPanelOpen.set(false);
        }
    });
    /**
     * Main indicator mode: -1 none, 0 MA, 1 BOLL, derived from klineSet.main in the apply and save
     * commands.
     */
    public ObservableInt maMode = new ObservableInt(-1);
    public ObservableField<String> ma1Field = new ObservableField<>("");
    public ObservableField<String> ma2Field = new ObservableField<>("");
    public ObservableField<String> ma3Field = new ObservableField<>("");
    public ObservableField<String> ma4Field = new ObservableField<>("");
    public ObservableField<String> ma5Field = new ObservableField<>("");
    public ObservableField<String> ma6Field = new ObservableField<>("");
    public ObservableField<String> bollNField = new ObservableField<>("");
    /**
     * Vice indicator: 0 MACD, 1 KDJ, 2 RSI, 3 WR, -1 none, matching the branches of the apply and
     * save commands.
     */
    public ObservableInt viceMode = new ObservableInt(0);
    public ObservableBoolean volShow = new ObservableBoolean(false);
    public BindingCommand volCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Each indicator command follows the same order: flip the bound flag, copy it into
            // klineSet, then refreshIndicatorSet redraws both areas, recounts the main indicators
            // and saves klineSet to the cache.
            TradeDetailViewModel.this.volShow.set(!TradeDetailViewModel.this.volShow.get());
            TradeDetailViewModel.this.klineSet.volShow = TradeDetailViewModel.this.volShow.get();
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    public ObservableBoolean macdShow = new ObservableBoolean(false);
    public BindingCommand macdCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.macdShow.set(!TradeDetailViewModel.this.macdShow.get());
            TradeDetailViewModel.this.klineSet.macdShow = TradeDetailViewModel.this.macdShow.get();
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    public ObservableBoolean kdjShow = new ObservableBoolean(false);
    public BindingCommand kdjCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.kdjShow.set(!TradeDetailViewModel.this.kdjShow.get());
            TradeDetailViewModel.this.klineSet.kdjShow = TradeDetailViewModel.this.kdjShow.get();
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    public ObservableBoolean arbrShow = new ObservableBoolean(false);
    public BindingCommand arbrCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.arbrShow.set(!TradeDetailViewModel.this.arbrShow.get());
            TradeDetailViewModel.this.klineSet.arbrShow = TradeDetailViewModel.this.arbrShow.get();
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    public ObservableBoolean dmaShow = new ObservableBoolean(false);
    public BindingCommand dmaCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.dmaShow.set(!TradeDetailViewModel.this.dmaShow.get());
            TradeDetailViewModel.this.klineSet.dmaShow = TradeDetailViewModel.this.dmaShow.get();
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    public ObservableBoolean rsiShow = new ObservableBoolean(false);
    public BindingCommand rsiCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.rsiShow.set(!TradeDetailViewModel.this.rsiShow.get());
            TradeDetailViewModel.this.klineSet.rsiShow = TradeDetailViewModel.this.rsiShow.get();
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    public ObservableBoolean emvShow = new ObservableBoolean(false);
    public BindingCommand emvCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.emvShow.set(!TradeDetailViewModel.this.emvShow.get());
            TradeDetailViewModel.this.klineSet.emvShow = TradeDetailViewModel.this.emvShow.get();
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    public ObservableBoolean crShow = new ObservableBoolean(false);
    public BindingCommand crCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.crShow.set(!TradeDetailViewModel.this.crShow.get());
            TradeDetailViewModel.this.klineSet.crShow = TradeDetailViewModel.this.crShow.get();
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    public ObservableBoolean stochRsiShow = new ObservableBoolean(false);
    public BindingCommand stochRsiCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.stochRsiShow.set(!TradeDetailViewModel.this.stochRsiShow.get());
            TradeDetailViewModel.this.klineSet.stochRsiShow = TradeDetailViewModel.this.stochRsiShow.get();
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    public BindingCommand viceWrCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // A tap on WR while it is the vice indicator clears the vice; any other state selects
            // WR.
            if (TradeDetailViewModel.this.viceMode.get() == 3) {
                TradeDetailViewModel.this.viceMode.set(-1);
                TradeDetailViewModel.this.klineSet.vice = "";
            } else {
                TradeDetailViewModel.this.viceMode.set(3);
                TradeDetailViewModel.this.klineSet.vice = "WR";
            }
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    public ObservableField<String> macdSField = new ObservableField<>("");
    public ObservableField<String> macdLField = new ObservableField<>("");
    public ObservableField<String> macdMField = new ObservableField<>("");
    public ObservableField<String> kdjNField = new ObservableField<>("");
    public ObservableField<String> kdjM1Field = new ObservableField<>("");
    public ObservableField<String> kdjM2Field = new ObservableField<>("");
    public ObservableField<String> rsi1Field = new ObservableField<>("");
    public ObservableField<String> wr1Field = new ObservableField<>("");
    public ObservableBoolean maShow = new ObservableBoolean(false);
    public BindingCommand maCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.maShow.set(!TradeDetailViewModel.this.maShow.get());
            TradeDetailViewModel.this.klineSet.maShow = TradeDetailViewModel.this.maShow.get();
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    public ObservableBoolean emaShow = new ObservableBoolean(false);
    public BindingCommand emaCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.emaShow.set(!TradeDetailViewModel.this.emaShow.get());
            TradeDetailViewModel.this.klineSet.emaShow = TradeDetailViewModel.this.emaShow.get();
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    public ObservableBoolean indicatorListExpanded = new ObservableBoolean(false);
    public BindingCommand toggleIndicatorListCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.indicatorListExpanded.set(!TradeDetailViewModel.this.indicatorListExpanded.get());
        }
    });
    public ObservableBoolean hasMainIndicator = new ObservableBoolean(false);
    public ObservableField<String> mainIndicatorCount = new ObservableField<>("1");
    public ObservableBoolean bollShow = new ObservableBoolean(false);
    public BindingCommand bollCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.bollShow.set(!TradeDetailViewModel.this.bollShow.get());
            TradeDetailViewModel.this.klineSet.bollShow = TradeDetailViewModel.this.bollShow.get();
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    public ObservableBoolean sarShow = new ObservableBoolean(false);
    public BindingCommand sarCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.sarShow.set(!TradeDetailViewModel.this.sarShow.get());
            TradeDetailViewModel.this.klineSet.sarShow = TradeDetailViewModel.this.sarShow.get();
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    public ObservableBoolean eneShow = new ObservableBoolean(false);
    public BindingCommand eneCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.eneShow.set(!TradeDetailViewModel.this.eneShow.get());
            TradeDetailViewModel.this.klineSet.eneShow = TradeDetailViewModel.this.eneShow.get();
            TradeDetailViewModel.this.refreshIndicatorSet();
        }
    });
    // Restores the default parameters of the selected main or vice indicator
    public BindingCommand applyIndicatorSetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // This new KLineSet serves only as a source of default values for the edit fields; the
            // screen's klineSet is the one that is reset and saved below.
            KLineSet kLineSet = new KLineSet();
            if (TradeDetailViewModel.this.mainIndicatorSelected.get()) {
                // maMode 1 means BOLL. For 0 the main becomes MA; for -1 the main is left as it
                // is, yet the six MA fields still get their defaults.
                if (TradeDetailViewModel.this.maMode.get() != 1) {
                    if (TradeDetailViewModel.this.maMode.get() == 0) {
                        TradeDetailViewModel.this.klineSet.main = "MA";
                    }
                    TradeDetailViewModel.this.ma1Field.set(kLineSet.MA1);
                    TradeDetailViewModel.this.ma2Field.set(kLineSet.MA2);
                    TradeDetailViewModel.this.ma3Field.set(kLineSet.MA3);
                    TradeDetailViewModel.this.ma4Field.set(kLineSet.MA4);
                    TradeDetailViewModel.this.ma5Field.set(kLineSet.MA5);
                    TradeDetailViewModel.this.ma6Field.set(kLineSet.MA6);
                } else {
                    TradeDetailViewModel.this.klineSet.main = "BOLL";
                    TradeDetailViewModel.this.bollNField.set(kLineSet.N);
                }
                // Label and maMode are read back from klineSet.main: an empty main shows the
                // no-indicator label and sets -1, otherwise BOLL gives 1 and MA gives 0.
                if (TextUtils.isEmpty(TradeDetailViewModel.this.klineSet.main)) {
                    TradeDetailViewModel.this.mainIndicatorLabel.set(TradeDetailViewModel.this.labelOtcZ2);
                    TradeDetailViewModel.this.maMode.set(-1);
                } else {
                    TradeDetailViewModel.this.mainIndicatorLabel.set(TradeDetailViewModel.this.klineSet.main);
                    TradeDetailViewModel.this.maMode.set(!TradeDetailViewModel.this.klineSet.isMa() ? 1 : 0);
                }
            } else if (TradeDetailViewModel.this.viceIndicatorSelected.get()) {
                int iVicePos = TradeDetailViewModel.this.viceMode.get();
                // With no vice indicator (-1) the vice is cleared and the MACD fields get their
                // defaults.
                if (iVicePos != -1) {
                    if (iVicePos == 0) {
                        TradeDetailViewModel.this.klineSet.vice = "MACD";
                        TradeDetailViewModel.this.macdSField.set(kLineSet.S);
                        TradeDetailViewModel.this.macdLField.set(kLineSet.L);
                        TradeDetailViewModel.this.macdMField.set(kLineSet.M);
                    } else if (iVicePos == 1) {
                        TradeDetailViewModel.this.klineSet.vice = "KDJ";
                        TradeDetailViewModel.this.kdjNField.set(kLineSet.K_N);
                        TradeDetailViewModel.this.kdjM1Field.set(kLineSet.K_M1);
                        TradeDetailViewModel.this.kdjM2Field.set(kLineSet.K_M2);
                    } else if (iVicePos == 2) {
                        TradeDetailViewModel.this.klineSet.vice = "RSI";
                        TradeDetailViewModel.this.rsi1Field.set(kLineSet.RSI1);
                    } else if (iVicePos == 3) {
                        TradeDetailViewModel.this.klineSet.vice = "WR";
                        TradeDetailViewModel.this.wr1Field.set(kLineSet.WR1);
                    }
                } else {
                    TradeDetailViewModel.this.klineSet.vice = "";
                    TradeDetailViewModel.this.macdSField.set(kLineSet.S);
                    TradeDetailViewModel.this.macdLField.set(kLineSet.L);
                    TradeDetailViewModel.this.macdMField.set(kLineSet.M);
                }
                // viceIndicatorActive ends true exactly when klineSet.vice is non-empty.
                if (TextUtils.isEmpty(TradeDetailViewModel.this.klineSet.vice)) {
                    TradeDetailViewModel.this.viceIndicatorLabel.set(TradeDetailViewModel.this.labelOtcZ3);
                    TradeDetailViewModel.this.viceIndicatorActive.set(false);
                } else {
                    TradeDetailViewModel.this.viceIndicatorLabel.set(TradeDetailViewModel.this.klineSet.vice);
                    TradeDetailViewModel.this.viceIndicatorActive.set(true);
                }
                TradeDetailViewModel.this.viceIndicatorActive.set(!TextUtils.isEmpty(TradeDetailViewModel.this.klineSet.vice));
            }
            // reset receives which side was edited, whether the main is MA (any maMode but 1) and
            // the vice position. It must run before the two selection flags are cleared below,
            // because its first argument reads one of them.
            TradeDetailViewModel.this.klineSet.reset(TradeDetailViewModel.this.mainIndicatorSelected.get(), TradeDetailViewModel.this.maMode.get() != 1, TradeDetailViewModel.this.viceMode.get());
            // Flipping the toggle of the edited side redraws only that side.
            if (TradeDetailViewModel.this.mainIndicatorSelected.get()) {
                TradeDetailViewModel.this.mainIndicatorToggle.set(!TradeDetailViewModel.this.mainIndicatorToggle.get());
            } else {
                TradeDetailViewModel.this.viceIndicatorToggle.set(!TradeDetailViewModel.this.viceIndicatorToggle.get());
            }
            TradeDetailViewModel.this.viceIndicatorSelected.set(false);
            TradeDetailViewModel.this.mainIndicatorSelected.set(false);
            // Persists so the restored defaults survive a restart.
            TradeDetailViewModel.this.cacheStore.put("cache_drv_kline_set_new", TradeDetailViewModel.this.klineSet);
        }
    });
    public BindingCommand saveIndicatorSetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Same branches as the apply command, but the values come from the edit fields and
            // klineSet.reset is not called.
            if (TradeDetailViewModel.this.mainIndicatorSelected.get()) {
                if (TradeDetailViewModel.this.maMode.get() != 1) {
                    if (TradeDetailViewModel.this.maMode.get() == 0) {
                        TradeDetailViewModel.this.klineSet.main = "MA";
                    }
                    TradeDetailViewModel.this.klineSet.MA1 = TradeDetailViewModel.this.ma1Field.get();
                    TradeDetailViewModel.this.klineSet.MA2 = TradeDetailViewModel.this.ma2Field.get();
                    TradeDetailViewModel.this.klineSet.MA3 = TradeDetailViewModel.this.ma3Field.get();
                    TradeDetailViewModel.this.klineSet.MA4 = TradeDetailViewModel.this.ma4Field.get();
                    TradeDetailViewModel.this.klineSet.MA5 = TradeDetailViewModel.this.ma5Field.get();
                    TradeDetailViewModel.this.klineSet.MA6 = TradeDetailViewModel.this.ma6Field.get();
                } else {
                    KLineSet kLineSet = TradeDetailViewModel.this.klineSet;
                    kLineSet.main = "BOLL";
                    kLineSet.N = TradeDetailViewModel.this.bollNField.get();
                }
                if (TextUtils.isEmpty(TradeDetailViewModel.this.klineSet.main)) {
                    TradeDetailViewModel.this.mainIndicatorLabel.set(TradeDetailViewModel.this.labelOtcZ2);
                    TradeDetailViewModel.this.maMode.set(-1);
                } else {
                    TradeDetailViewModel.this.mainIndicatorLabel.set(TradeDetailViewModel.this.klineSet.main);
                    TradeDetailViewModel.this.maMode.set(!TradeDetailViewModel.this.klineSet.isMa() ? 1 : 0);
                }
            } else if (TradeDetailViewModel.this.viceIndicatorSelected.get()) {
                int iVicePos = TradeDetailViewModel.this.viceMode.get();
                if (iVicePos != -1) {
                    if (iVicePos == 0) {
                        KLineSet kLineSet2 = TradeDetailViewModel.this.klineSet;
                        kLineSet2.vice = "MACD";
                        kLineSet2.S = TradeDetailViewModel.this.macdSField.get();
                        TradeDetailViewModel.this.klineSet.L = TradeDetailViewModel.this.macdLField.get();
                        TradeDetailViewModel.this.klineSet.M = TradeDetailViewModel.this.macdMField.get();
                    } else if (iVicePos == 1) {
                        KLineSet kLineSet3 = TradeDetailViewModel.this.klineSet;
                        kLineSet3.vice = "KDJ";
                        kLineSet3.K_N = TradeDetailViewModel.this.kdjNField.get();
                        TradeDetailViewModel.this.klineSet.K_M1 = TradeDetailViewModel.this.kdjM1Field.get();
                        TradeDetailViewModel.this.klineSet.K_M2 = TradeDetailViewModel.this.kdjM2Field.get();
                    } else if (iVicePos == 2) {
                        KLineSet kLineSet4 = TradeDetailViewModel.this.klineSet;
                        kLineSet4.vice = "RSI";
                        kLineSet4.RSI1 = TradeDetailViewModel.this.rsi1Field.get();
                    } else if (iVicePos == 3) {
                        KLineSet kLineSet5 = TradeDetailViewModel.this.klineSet;
                        kLineSet5.vice = "WR";
                        kLineSet5.WR1 = TradeDetailViewModel.this.wr1Field.get();
                    }
                } else {
                    KLineSet kLineSet6 = TradeDetailViewModel.this.klineSet;
                    kLineSet6.vice = "";
                    kLineSet6.S = TradeDetailViewModel.this.macdSField.get();
                    TradeDetailViewModel.this.klineSet.L = TradeDetailViewModel.this.macdLField.get();
                    TradeDetailViewModel.this.klineSet.M = TradeDetailViewModel.this.macdMField.get();
                }
                if (TextUtils.isEmpty(TradeDetailViewModel.this.klineSet.vice)) {
                    TradeDetailViewModel.this.viceIndicatorLabel.set(TradeDetailViewModel.this.labelOtcZ3);
                    TradeDetailViewModel.this.viceIndicatorActive.set(false);
                } else {
                    TradeDetailViewModel.this.viceIndicatorLabel.set(TradeDetailViewModel.this.klineSet.vice);
                    TradeDetailViewModel.this.viceIndicatorActive.set(true);
                }
                TradeDetailViewModel.this.viceIndicatorActive.set(!TextUtils.isEmpty(TradeDetailViewModel.this.klineSet.vice));
            }
            if (TradeDetailViewModel.this.mainIndicatorSelected.get()) {
                TradeDetailViewModel.this.mainIndicatorToggle.set(!TradeDetailViewModel.this.mainIndicatorToggle.get());
            } else {
                TradeDetailViewModel.this.viceIndicatorToggle.set(!TradeDetailViewModel.this.viceIndicatorToggle.get());
            }
            // Saved before the selection flags are cleared; the flags are not part of klineSet.
            TradeDetailViewModel.this.cacheStore.put("cache_drv_kline_set_new", TradeDetailViewModel.this.klineSet);
            TradeDetailViewModel.this.viceIndicatorSelected.set(false);
            TradeDetailViewModel.this.mainIndicatorSelected.set(false);
        }
    });
    /**
     * Edit fields for the remaining indicators; applyKLineSet does not fill these.
     */
    public ObservableField<String> ema1Field = new ObservableField<>("");
    public ObservableField<String> ema2Field = new ObservableField<>("");
    public ObservableField<String> ema3Field = new ObservableField<>("");
    public ObservableField<String> ema4Field = new ObservableField<>("");
    public ObservableField<String> ema5Field = new ObservableField<>("");
    public ObservableField<String> ema6Field = new ObservableField<>("");
    public ObservableField<String> sarStartField = new ObservableField<>("");
    public ObservableField<String> sarMaxField = new ObservableField<>("");
    public ObservableBoolean emaEdited = new ObservableBoolean(false);
    public ObservableBoolean sarEdited = new ObservableBoolean(false);
    public ObservableField<String> arbrNField = new ObservableField<>("");
    public ObservableField<String> dmaN1Field = new ObservableField<>("");
    public ObservableField<String> dmaN2Field = new ObservableField<>("");
    public ObservableField<String> dmaMField = new ObservableField<>("");
    public ObservableField<String> emvNField = new ObservableField<>("");
    public ObservableField<String> emvMField = new ObservableField<>("");
    public ObservableField<String> crNField = new ObservableField<>("");
    public ObservableField<String> crMa1Field = new ObservableField<>("");
    public ObservableField<String> crMa2Field = new ObservableField<>("");
    public ObservableField<String> crMa3Field = new ObservableField<>("");
    public ObservableField<String> crMa4Field = new ObservableField<>("");
    public ObservableField<String> stochRsiNField = new ObservableField<>("");
    public ObservableField<String> stochRsiMField = new ObservableField<>("");
    /**
     * Line colors of each indicator, parsed by applyKLineSet from the color strings in klineSet.
     */
    public ObservableInt vma1Color = new ObservableInt();
    public ObservableInt ma1Color = new ObservableInt();
    public ObservableInt ma2Color = new ObservableInt();
    public ObservableInt ma3Color = new ObservableInt();
    public ObservableInt ma4Color = new ObservableInt();
    public ObservableInt ma5Color = new ObservableInt();
    public ObservableInt ma6Color = new ObservableInt();
    public ObservableInt upperColor = new ObservableInt();
    public ObservableInt medianColor = new ObservableInt();
    public ObservableInt lowerColor = new ObservableInt();
    public ObservableInt ema1Color = new ObservableInt();
    public ObservableInt ema2Color = new ObservableInt();
    public ObservableInt ema3Color = new ObservableInt();
    public ObservableInt ema4Color = new ObservableInt();
    public ObservableInt ema5Color = new ObservableInt();
    public ObservableInt ema6Color = new ObservableInt();
    public ObservableInt eneUpperColor = new ObservableInt();
    public ObservableInt eneColor = new ObservableInt();
    public ObservableInt eneLowerColor = new ObservableInt();
    public ObservableInt sarColor = new ObservableInt();
    public ObservableField<String> vma1ColorText = new ObservableField<>("");
    public ObservableField<String> ma1ColorText = new ObservableField<>("");
    public ObservableField<String> ma2ColorText = new ObservableField<>("");
    public ObservableField<String> ma3ColorText = new ObservableField<>("");
    public ObservableField<String> ma4ColorText = new ObservableField<>("");
    public ObservableField<String> ma5ColorText = new ObservableField<>("");
    public ObservableField<String> ma6ColorText = new ObservableField<>("");
    public ObservableField<String> upperColorText = new ObservableField<>("");
    public ObservableField<String> medianColorText = new ObservableField<>("");
    public ObservableField<String> lowerColorText = new ObservableField<>("");
    public ObservableField<String> ema1ColorText = new ObservableField<>("");
    public ObservableField<String> ema2ColorText = new ObservableField<>("");
    public ObservableField<String> ema3ColorText = new ObservableField<>("");
    public ObservableField<String> ema4ColorText = new ObservableField<>("");
    public ObservableField<String> ema5ColorText = new ObservableField<>("");
    public ObservableField<String> ema6ColorText = new ObservableField<>("");
    public ObservableField<String> eneUpperColorText = new ObservableField<>("");
    public ObservableField<String> eneColorText = new ObservableField<>("");
    public ObservableField<String> eneLowerColorText = new ObservableField<>("");
    public ObservableField<String> sarColorText = new ObservableField<>("");
    public ObservableInt difColor = new ObservableInt();
    public ObservableInt deaColor = new ObservableInt();
    public ObservableInt macdColor = new ObservableInt();
    public ObservableInt kColor = new ObservableInt();
    public ObservableInt dColor = new ObservableInt();
    public ObservableInt jColor = new ObservableInt();
    public ObservableInt arColor = new ObservableInt();
    public ObservableInt brColor = new ObservableInt();
    public ObservableInt dddColor = new ObservableInt();
    public ObservableInt dddmaColor = new ObservableInt();
    public ObservableInt emvColor = new ObservableInt();
    public ObservableInt emvaColor = new ObservableInt();
    public ObservableInt rsi1Color = new ObservableInt();
    public ObservableInt rsi2Color = new ObservableInt();
    public ObservableInt rsi3Color = new ObservableInt();
    public ObservableInt crColor = new ObservableInt();
    public ObservableInt crMa1Color = new ObservableInt();
    public ObservableInt crMa2Color = new ObservableInt();
    public ObservableInt crMa3Color = new ObservableInt();
    public ObservableInt crMa4Color = new ObservableInt();
    public ObservableInt stochRsiKColor = new ObservableInt();
    public ObservableInt stochRsiDColor = new ObservableInt();
    /**
     * Parameter summaries of BOLL, SAR and ENE, taken from klineSet in applyKLineSet.
     */
    public ObservableField<String> bollInfo = new ObservableField<>("");
    public ObservableField<String> sarInfo = new ObservableField<>("");
    public ObservableField<String> eneInfo = new ObservableField<>("");
    public ObservableField<String> difColorText = new ObservableField<>("");
    public ObservableField<String> deaColorText = new ObservableField<>("");
    public ObservableField<String> macdColorText = new ObservableField<>("");
    public ObservableField<String> kColorText = new ObservableField<>("");
    public ObservableField<String> dColorText = new ObservableField<>("");
    public ObservableField<String> jColorText = new ObservableField<>("");
    public ObservableField<String> arColorText = new ObservableField<>("");
    public ObservableField<String> brColorText = new ObservableField<>("");
    public ObservableField<String> dddColorText = new ObservableField<>("");
    public ObservableField<String> dddmaColorText = new ObservableField<>("");
    public ObservableField<String> emvColorText = new ObservableField<>("");
    public ObservableField<String> emvaColorText = new ObservableField<>("");
    public ObservableField<String> rsi1ColorText = new ObservableField<>("");
    public ObservableField<String> rsi2ColorText = new ObservableField<>("");
    public ObservableField<String> rsi3ColorText = new ObservableField<>("");
    public ObservableField<String> crColorText = new ObservableField<>("");
    public ObservableField<String> crMa1ColorText = new ObservableField<>("");
    public ObservableField<String> crMa2ColorText = new ObservableField<>("");
    public ObservableField<String> crMa3ColorText = new ObservableField<>("");
    public ObservableField<String> crMa4ColorText = new ObservableField<>("");
    /**
     * Chart display toggles. initKlineLabels loads realtime, open, force, cross and tick from
     * SpHelper, while tpKlineFlag starts false and is written only by its command.
     */
    public ObservableBoolean realtimeKlineFlag = new ObservableBoolean(true);
    public ObservableBoolean openKline = new ObservableBoolean(false);
    public ObservableBoolean forceKline = new ObservableBoolean(false);
    public ObservableBoolean tickKline = new ObservableBoolean(false);
    public ObservableBoolean tpKlineFlag = new ObservableBoolean(false);
    public ObservableBoolean crossKlineFlag = new ObservableBoolean(false);
    /**
     * Flipped after any display toggle or style change so the chart reapplies its settings.
     */
    public ObservableBoolean klineSettingsChanged = new ObservableBoolean(false);
    public ObservableBoolean tipPanelVisible = new ObservableBoolean(false);
    public ObservableBoolean guideVisible = new ObservableBoolean(false);
    public ObservableBoolean settingPanelVisible = new ObservableBoolean(false);
    public BindingCommand showSettingPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.settingPanelVisible.set(true);
        }
    });
    public BindingCommand hideSettingPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.settingPanelVisible.set(false);
        }
    });
    public BindingCommand showTipPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.tipPanelVisible.set(true);
        }
    });
    public BindingCommand hideTipPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.tipPanelVisible.set(false);
        }
    });
    public BindingCommand showTradeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.tradePanelVisible.set(true);
        }
    });
    public BindingCommand closeTipPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.tipPanelVisible.set(false);
        }
    });
    public BindingCommand noopCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public BindingCommand toggleRealtimeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Each display toggle flips its flag, saves the new value under its own sp_kline key
            // so the next screen starts the same way, then flips klineSettingsChanged.
            TradeDetailViewModel.this.realtimeKlineFlag.set(!TradeDetailViewModel.this.realtimeKlineFlag.get());
            TradeDetailViewModel.this.persistStore.putBoolean("sp_kline_real", TradeDetailViewModel.this.realtimeKlineFlag.get());
            TradeDetailViewModel.this.klineSettingsChanged.set(!TradeDetailViewModel.this.klineSettingsChanged.get());
        }
    });
    public BindingCommand toggleOpenCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.openKline.set(!TradeDetailViewModel.this.openKline.get());
            TradeDetailViewModel.this.persistStore.putBoolean("sp_kline_open", TradeDetailViewModel.this.openKline.get());
            TradeDetailViewModel.this.klineSettingsChanged.set(!TradeDetailViewModel.this.klineSettingsChanged.get());
        }
    });
    public BindingCommand toggleTpCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.tpKlineFlag.set(!TradeDetailViewModel.this.tpKlineFlag.get());
            TradeDetailViewModel.this.persistStore.putBoolean("sp_kline_tp", TradeDetailViewModel.this.tpKlineFlag.get());
            TradeDetailViewModel.this.klineSettingsChanged.set(!TradeDetailViewModel.this.klineSettingsChanged.get());
        }
    });
    public BindingCommand toggleCrossCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.crossKlineFlag.set(!TradeDetailViewModel.this.crossKlineFlag.get());
            TradeDetailViewModel.this.persistStore.putBoolean("sp_kline_cross", TradeDetailViewModel.this.crossKlineFlag.get());
            TradeDetailViewModel.this.klineSettingsChanged.set(!TradeDetailViewModel.this.klineSettingsChanged.get());
        }
    });
    public ObservableBoolean indicatorPanelVisible = new ObservableBoolean(false);
    public BindingCommand showIndicatorPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.indicatorPanelVisible.set(true);
        }
    });
    public BindingCommand hideIndicatorPanelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.indicatorPanelVisible.set(false);
        }
    });
    public BindingCommand openIndicatorCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Closes the indicator panel and the dialog first, then opens IndicatorFragment in the
            // portrait or the landscape container.
            TradeDetailViewModel.this.indicatorPanelVisible.set(false);
            TradeDetailViewModel.this.dialogShown.set(false);
            Bundle bundle = new Bundle();
            if (TradeDetailViewModel.this.portraitMode.get()) {
                TradeDetailViewModel.this.startContainerBar(IndicatorFragment.class.getCanonicalName(), bundle);
            } else {
                TradeDetailViewModel.this.startLand(IndicatorFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    public BindingCommand toggleForceCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.forceKline.set(!TradeDetailViewModel.this.forceKline.get());
            TradeDetailViewModel.this.persistStore.putBoolean("sp_kline_force", TradeDetailViewModel.this.forceKline.get());
            TradeDetailViewModel.this.klineSettingsChanged.set(!TradeDetailViewModel.this.klineSettingsChanged.get());
        }
    });
    public BindingCommand toggleTickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.tickKline.set(!TradeDetailViewModel.this.tickKline.get());
            TradeDetailViewModel.this.persistStore.putBoolean("sp_kline_tick", TradeDetailViewModel.this.tickKline.get());
            TradeDetailViewModel.this.klineSettingsChanged.set(!TradeDetailViewModel.this.klineSettingsChanged.get());
        }
    });
    /**
     * Chart style 0, 1 or 2, saved under sp_kline_style by the three style commands.
     */
    public ObservableInt klineStyle = new ObservableInt(0);
    public BindingCommand setStyleDefaultCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.klineStyle.set(0);
            TradeDetailViewModel.this.persistStore.putInt("sp_kline_style", TradeDetailViewModel.this.klineStyle.get());
            TradeDetailViewModel.this.klineSettingsChanged.set(!TradeDetailViewModel.this.klineSettingsChanged.get());
        }
    });
    public BindingCommand tradeWithKlineCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Like buyCommand but with a fifth true argument to RefreshEvent3, and neither the
            // countdown nor the take-down state blocks it.
            TradeDetailViewModel.this.needsRefresh = true;
            RxBus.getDefault().post(new MarketChangeEvent(TradeDetailViewModel.this.currentMarket.get()));
            RxBus.getDefault().post(new RefreshEvent3(2, TradeDetailViewModel.this.currentMarket.get(), true, true, true));
            AppUtils.onLeaveChart();
            TradeDetailViewModel.this.finish();
        }
    });
    /**
     * The order overlay and average price toggles below are read from SpHelper in initLabels, with
     * true as the default.
     */
    public ObservableBoolean openOrdersVisible = new ObservableBoolean(true);
    public BindingCommand toggleOpenOrdersCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.openOrdersVisible.set(!TradeDetailViewModel.this.openOrdersVisible.get());
            TradeDetailViewModel.this.persistStore.putBoolean("sp_kline_open_orders", TradeDetailViewModel.this.openOrdersVisible.get());
            TradeDetailViewModel.this.klineSettingsChanged.set(!TradeDetailViewModel.this.klineSettingsChanged.get());
        }
    });
    public ObservableBoolean historyOrderVisible = new ObservableBoolean(true);
    public BindingCommand toggleHistoryOrderCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.historyOrderVisible.set(!TradeDetailViewModel.this.historyOrderVisible.get());
            TradeDetailViewModel.this.persistStore.putBoolean("sp_kline_history_order", TradeDetailViewModel.this.historyOrderVisible.get());
            TradeDetailViewModel.this.klineSettingsChanged.set(!TradeDetailViewModel.this.klineSettingsChanged.get());
        }
    });
    public ObservableBoolean buyAvgPriceVisible = new ObservableBoolean(true);
    public BindingCommand toggleBuyAvgCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.buyAvgPriceVisible.set(!TradeDetailViewModel.this.buyAvgPriceVisible.get());
            TradeDetailViewModel.this.persistStore.putBoolean("sp_kline_buy_avg_price", TradeDetailViewModel.this.buyAvgPriceVisible.get());
            TradeDetailViewModel.this.klineSettingsChanged.set(!TradeDetailViewModel.this.klineSettingsChanged.get());
        }
    });
    public ObservableBoolean sellAvgPriceVisible = new ObservableBoolean(true);
    public BindingCommand toggleSellAvgCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.sellAvgPriceVisible.set(!TradeDetailViewModel.this.sellAvgPriceVisible.get());
            TradeDetailViewModel.this.persistStore.putBoolean("sp_kline_sell_avg_price", TradeDetailViewModel.this.sellAvgPriceVisible.get());
            TradeDetailViewModel.this.klineSettingsChanged.set(!TradeDetailViewModel.this.klineSettingsChanged.get());
        }
    });
    public BindingCommand setStyle1Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.klineStyle.set(1);
            TradeDetailViewModel.this.persistStore.putInt("sp_kline_style", TradeDetailViewModel.this.klineStyle.get());
            TradeDetailViewModel.this.klineSettingsChanged.set(!TradeDetailViewModel.this.klineSettingsChanged.get());
        }
    });
    public BindingCommand setStyle2Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.klineStyle.set(2);
            TradeDetailViewModel.this.persistStore.putInt("sp_kline_style", TradeDetailViewModel.this.klineStyle.get());
            TradeDetailViewModel.this.klineSettingsChanged.set(!TradeDetailViewModel.this.klineSettingsChanged.get());
        }
    });
    /**
     * Mirror of the latest DnsStatusEvent.
     */
    public ObservableBoolean dnsZeroFlagValue = new ObservableBoolean(false);
    public ObservableBoolean dnsTryFlagValue = new ObservableBoolean(false);
    public BindingCommand showDnsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // A test starts only when the dialog is not already showing, so repeated taps cannot
            // stack tests.
            if (!TradeDetailViewModel.this.testDnsDialog.isShowing()) {
                TradeDetailViewModel.this.testDnsDialog.show();
                HttpDnsManager.testDns("0");
            }
        }
    });
    /**
     * Flipped on each DnsTestEvent of type 2.
     */
    public ObservableBoolean dnsTestFinished = new ObservableBoolean(false);
    /**
     * Whether loadRelatedMarkets found a related market list; relatedLoaded is flipped whenever
     * that request ends, success or not.
     */
    public boolean hasRelatedMarkets = false;
    public ObservableBoolean relatedLoaded = new ObservableBoolean(false);
    public ObservableBoolean dialogShown = new ObservableBoolean(false);
    public BindingCommand showDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.dialogShown.set(true);
        }
    });
    public BindingCommand hideDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.dialogShown.set(false);
        }
    });
    /**
     * Landscape period button text and whether it shows a selected period, both set by
     * updatePeriodTitle.
     */
    public ObservableField<String> landPeriodLabel = new ObservableField<>("");
    public ObservableBoolean landPeriodSelected = new ObservableBoolean(false);
    public ObservableBoolean landPeriodMenuOpen = new ObservableBoolean(false);
    public BindingCommand showLandPeriodMenuCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.landPeriodMenuOpen.set(true);
        }
    });
    public BindingCommand hideLandPeriodMenuCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.landPeriodMenuOpen.set(false);
        }
    });
    public ObservableBoolean searchVisible = new ObservableBoolean(false);
    public BindingCommand showSearchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.searchVisible.set(true);
        }
    });
    public BindingCommand hideSearchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.searchVisible.set(false);
        }
    });
    public ObservableBoolean searchActive = new ObservableBoolean(false);
    public BindingCommand showActiveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.searchActive.set(true);
        }
    });
    public BindingCommand hideActiveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            TradeDetailViewModel.this.searchActive.set(false);
        }
    });
    public BindingCommand clearSearchHistoryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Empties and saves the history, then lists every market; resultsChanged is flipped
            // last so the list redraws after searchResults is complete.
            TradeDetailViewModel.this.spotSearchHistory.clear();
            TradeDetailViewModel.this.hasSearchHistory.set(false);
            TradeDetailViewModel.this.showAllResults.set(true);
            cache.CacheManager.getInstance().put("cache_search_spot_his", TradeDetailViewModel.this.spotSearchHistory);
            TradeDetailViewModel.this.searchResults.clear();
            TradeDetailViewModel.this.searchResults.addAll(TradeDetailViewModel.this.allMarkets);
            TradeDetailViewModel.this.resultsChanged.set(!TradeDetailViewModel.this.resultsChanged.get());
        }
    });
    /**
     * Search history, newest first, one entry per trade pair, saved under cache_search_spot_his.
     */
    public List<MarketEntity> spotSearchHistory = new ArrayList<>();
    public ArrayList<MarketEntity> searchResults = new ArrayList<>();
    public ObservableBoolean hasSearchHistory = new ObservableBoolean(false);
    public ObservableBoolean resultsChanged = new ObservableBoolean(false);
    /**
     * Every known market, from AppConfig.marketData or loadMarketList; the filter searches only
     * this list.
     */
    private ArrayList<MarketEntity> allMarkets = new ArrayList<>();
    public ObservableField<String> searchQueryField = new ObservableField<>("");
    /**
     * True while the list shows all markets or filtered results rather than the history.
     */
    public ObservableBoolean showAllResults = new ObservableBoolean(true);
    private SearchFilter searchFilter = new SearchFilter();
    public TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Reads searchQueryField, not the Editable, so the two-way binding must have updated
            // the field first. An empty query shows the history, or every market when the history
            // is empty, and showAllResults is true only when there is no history.
            if (StringUtils.isEmpty(TradeDetailViewModel.this.searchQueryField.get())) {
                TradeDetailViewModel.this.showAllResults.set(!TradeDetailViewModel.this.hasSearchHistory.get());
                TradeDetailViewModel.this.searchResults.clear();
                TradeDetailViewModel.this.searchResults.addAll(TradeDetailViewModel.this.spotSearchHistory);
                if (TradeDetailViewModel.this.spotSearchHistory.size() == 0) {
                    TradeDetailViewModel.this.searchResults.addAll(TradeDetailViewModel.this.allMarkets);
                }
                TradeDetailViewModel.this.resultsChanged.set(!TradeDetailViewModel.this.resultsChanged.get());
            } else {
                TradeDetailViewModel.this.showAllResults.set(true);
                // The upper-cased query goes to SearchFilter, whose matching is case-sensitive;
                // results arrive later through publishResults, not within this call.
                TradeDetailViewModel.this.searchFilter.filter(TradeDetailViewModel.this.searchQueryField.get().toUpperCase());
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
     * Buffer reused by every filter pass; publishResults copies it into searchResults.
     */
    private ArrayList<MarketEntity> filteredMarkets = new ArrayList<>();
    /**
     * Set in onPause so onResume reloads the chart only when returning from the background, not on
     * the first resume.
     */
    private boolean resumedFromPause = false;

    public TradeDetailViewModel(Application application) {
        super(application);
    }

    private void updatePosition(PositionsBean positionsBean) {
        // Takes the first position detail with the shown trade pair and stops; if none matches,
        // the earlier burnt and cost prices remain.
        for (PositionsBean.DetailsBean detailsBean : positionsBean.getDetails()) {
            if (currentMarket.get().getTradePair().equals(detailsBean.getTrade_pair())) {
                burntPriceValue = NumberUtils.toFloat(detailsBean.getBurnt_price());
                costPriceValue = (float) detailsBean.getCost_price();
                break;
            }
        }
    }

    private void onTradeData(TradeData tradeData) {
        // Trade data for other pairs is ignored: the shown pair id must equal tradeData.pariTrade.
        if (currentMarket.get().getPairId().equals(tradeData.pariTrade)) {
            currentMarket.get().setValue(tradeData.getCurrent_currency());
            priceText.set(currentMarket.get().getPriceString());
            rateText.set(currentMarket.get().getRateString());
            rmbText.set(currentMarket.get().getRmbString());
            dayHighText.set(currentMarket.get().getDayHeight());
            dayLowText.set(currentMarket.get().getDayLow());
            dayVolumeText.set(currentMarket.get().getDayVolume());
            // Turnover is USD rate × price × volume and is updated only when a positive rate for
            // the quote currency is known; for example rate 1, price 2.5 and volume 1000 give
            // 2500. With no rate the previous turnover text stays.
            double rate = NumberUtils.toDouble(AppConfig.usdRateMap.get(currentMarket.get().getTrade()));
            if (rate > 0.0) {
                dayTurnoverText.set(DecimalUtils.formatAmount(rate * NumberUtils.toDouble(currentMarket.get().getPrice()) * NumberUtils.toDouble(currentMarket.get().getVolume()), 0));
            }
            isUpFlagValue.set(currentMarket.get().isUpFlag());
            // Flipped so observers redraw the views that depend on the price.
            priceChanged.set(!priceChanged.get());
        }
    }

    private void onMarketTick(SubscribContent.MarketBean marketBean) {
        // Same updates as onTradeData, but ticks are matched on the symbol and applied with
        // refreshValue.
        if (currentMarket.get().getPair_trade().equals(marketBean.getSymbol())) {
            currentMarket.get().refreshValue(marketBean);
            priceText.set(currentMarket.get().getPriceString());
            rateText.set(currentMarket.get().getRateString());
            rmbText.set(currentMarket.get().getRmbString());
            dayHighText.set(currentMarket.get().getDayHeight());
            dayLowText.set(currentMarket.get().getDayLow());
            dayVolumeText.set(currentMarket.get().getDayVolume());
            double rate = NumberUtils.toDouble(AppConfig.usdRateMap.get(currentMarket.get().getTrade()));
            if (rate > 0.0) {
                dayTurnoverText.set(DecimalUtils.formatAmount(rate * NumberUtils.toDouble(currentMarket.get().getPrice()) * NumberUtils.toDouble(currentMarket.get().getVolume()), 0));
            }
            isUpFlagValue.set(currentMarket.get().isUpFlag());
            priceChanged.set(!priceChanged.get());
        }
    }

    private void refreshIndicatorSet() {
        // Both toggles are flipped because a single indicator command may affect either area.
        mainIndicatorToggle.set(!mainIndicatorToggle.get());
        viceIndicatorToggle.set(!viceIndicatorToggle.get());
        updateMainIndicatorCount();
        cacheStore.put("cache_drv_kline_set_new", klineSet);
    }

    private void updateCountdown(long seconds) {
        // Splits whole seconds into days, hours, minutes and seconds; for example 93784 gives 1
        // day, 2 hours, 3 minutes and 4 seconds. Days are not padded, the other three are padded
        // to two digits.
        int secs = (int) (seconds % 60L);
        int minutes = (int) (seconds / 60L % 60L);
        int hours = (int) (seconds / 3600L % 24L);
        int days = (int) (seconds / 86400L);
        countDaysText.set("" + days);
        countHoursText.set(CommUtils.padTwoDigits(hours));
        countMinutesText.set(CommUtils.padTwoDigits(minutes));
        countSecondsText.set(CommUtils.padTwoDigits(secs));
    }

    private void updateMainIndicatorCount() {
        // Counts the five main overlays MA, BOLL, ENE, EMA and SAR; with MA and EMA on,
        // mainIndicatorCount becomes 2 and hasMainIndicator is true.
        Boolean[] shown = new Boolean[5];
        shown[0] = maShow.get();
        shown[1] = bollShow.get();
        shown[2] = eneShow.get();
        shown[3] = emaShow.get();
        shown[4] = sarShow.get();
        long count = 0L;
        for (int i = 0; i < 5; i++) {
            if (shown[i]) {
                count += 1L;
            }
        }
        mainIndicatorCount.set("" + count);
        hasMainIndicator.set(count != 0L);
    }

    @SuppressLint("CheckResult")
    private void toggleFavorite(Context context) {
        // Silently skipped when logged out; onFavoriteClick sends such users to login instead. The
        // request direction comes from favoriteChecked before the call: remove when it is set, add
        // otherwise.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        (favoriteChecked.get() ? ApiClient.getInstance().create(MarketApi.class).removeFavorite(currentMarket.get().getTradePair())
                : ApiClient.getInstance().create(MarketApi.class).addFavorite(currentMarket.get().getTradePair()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                // A progress dialog shows while the request runs and is dismissed on both success
                // and error.
                TradeDetailViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse response) {
                TradeDetailViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    // The toast and the add-or-remove both read favoriteChecked before it is
                    // flipped, so the flip must stay after them.
                    ToastUtils.showInfo(TradeDetailViewModel.this.favoriteChecked.get() ? TradeDetailViewModel.this.favoriteRemovedToast
                            : TradeDetailViewModel.this.favoriteAddedToast);
                    if (TradeDetailViewModel.this.favoriteChecked.get()) {
                        TradeDetailViewModel.this.favoritePairs.remove(TradeDetailViewModel.this.currentMarket.get().getTradePair());
                    } else {
                        TradeDetailViewModel.this.favoritePairs.add(TradeDetailViewModel.this.currentMarket.get().getTradePair());
                    }
                    TradeDetailViewModel.this.favoriteChecked.set(!TradeDetailViewModel.this.favoriteChecked.get());
                    // The global favorite list, the cache and RxBus listeners are then brought in
                    // line with favoritePairs.
                    AppConfig.favoriteList.clear();
                    AppConfig.favoriteList.addAll(TradeDetailViewModel.this.favoritePairs);
                    CacheManager.get(context).put("cache_favorite", TradeDetailViewModel.this.favoritePairs);
                    RxBus.getDefault().post("bus_favorite");
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TradeDetailViewModel.this.dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    private void applyKLineSet() {
        // getPeriodCode is called for its side effect on periodSpan; its returned code is not
        // needed here.
        klinePeriod.set(klineSet.getSpotTime());
        getPeriodCode();
        // The main flags are set before updateMainIndicatorCount, which reads them.
        maShow.set(klineSet.maShow);
        bollShow.set(klineSet.bollShow);
        emaShow.set(klineSet.emaShow);
        sarShow.set(klineSet.sarShow);
        eneShow.set(klineSet.eneShow);
        updateMainIndicatorCount();
        volShow.set(klineSet.volShow);
        macdShow.set(klineSet.macdShow);
        kdjShow.set(klineSet.kdjShow);
        arbrShow.set(klineSet.arbrShow);
        dmaShow.set(klineSet.dmaShow);
        rsiShow.set(klineSet.rsiShow);
        emvShow.set(klineSet.emvShow);
        crShow.set(klineSet.crShow);
        stochRsiShow.set(klineSet.stochRsiShow);
        bollInfo.set(klineSet.getBollInfo());
        sarInfo.set(klineSet.getSarInfo());
        eneInfo.set(klineSet.getEneInfo());
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // would stop the remaining assignments.
        ma1Color.set(Color.parseColor(klineSet.lineMa1.getColor()));
        ma2Color.set(Color.parseColor(klineSet.lineMa2.getColor()));
        ma3Color.set(Color.parseColor(klineSet.lineMa3.getColor()));
        ma4Color.set(Color.parseColor(klineSet.lineMa4.getColor()));
        ma5Color.set(Color.parseColor(klineSet.lineMa5.getColor()));
        ma6Color.set(Color.parseColor(klineSet.lineMa6.getColor()));
        upperColor.set(Color.parseColor(klineSet.upper.getColor()));
        medianColor.set(Color.parseColor(klineSet.median.getColor()));
        lowerColor.set(Color.parseColor(klineSet.lower.getColor()));
        vma1Color.set(Color.parseColor(klineSet.vma1.getColor()));
        ema1Color.set(Color.parseColor(klineSet.lineEma1.getColor()));
        ema2Color.set(Color.parseColor(klineSet.lineEma2.getColor()));
        ema3Color.set(Color.parseColor(klineSet.lineEma3.getColor()));
        ema4Color.set(Color.parseColor(klineSet.lineEma4.getColor()));
        ema5Color.set(Color.parseColor(klineSet.lineEma5.getColor()));
        ema6Color.set(Color.parseColor(klineSet.lineEma6.getColor()));
        sarColor.set(Color.parseColor(klineSet.sar.getColor()));
        eneUpperColor.set(Color.parseColor(klineSet.ene_upper.getColor()));
        eneColor.set(Color.parseColor(klineSet.ene.getColor()));
        eneLowerColor.set(Color.parseColor(klineSet.ene_lower.getColor()));
        difColor.set(Color.parseColor(klineSet.dif.getColor()));
        deaColor.set(Color.parseColor(klineSet.dea.getColor()));
        macdColor.set(Color.parseColor(klineSet.macd.getColor()));
        kColor.set(Color.parseColor(klineSet.k.getColor()));
        dColor.set(Color.parseColor(klineSet.d.getColor()));
        jColor.set(Color.parseColor(klineSet.j.getColor()));
        rsi1Color.set(Color.parseColor(klineSet.lRsi1.getColor()));
        rsi2Color.set(Color.parseColor(klineSet.lRsi2.getColor()));
        rsi3Color.set(Color.parseColor(klineSet.lRsi3.getColor()));
        arColor.set(Color.parseColor(klineSet.ar.getColor()));
        brColor.set(Color.parseColor(klineSet.br.getColor()));
        dddColor.set(Color.parseColor(klineSet.ddd.getColor()));
        dddmaColor.set(Color.parseColor(klineSet.dddma.getColor()));
        emvColor.set(Color.parseColor(klineSet.emv.getColor()));
        emvaColor.set(Color.parseColor(klineSet.emva.getColor()));
        crColor.set(Color.parseColor(klineSet.cr.getColor()));
        crMa1Color.set(Color.parseColor(klineSet.crMa1.getColor()));
        crMa2Color.set(Color.parseColor(klineSet.crMa2.getColor()));
        crMa3Color.set(Color.parseColor(klineSet.crMa3.getColor()));
        crMa4Color.set(Color.parseColor(klineSet.crMa4.getColor()));
        stochRsiKColor.set(Color.parseColor(klineSet.stochrsiK.getColor()));
        stochRsiDColor.set(Color.parseColor(klineSet.stochrsiD.getColor()));
        // The vice label follows the same empty-or-name rule as the apply and save commands.
        viceMode.set(klineSet.getVicePos());
        if (TextUtils.isEmpty(klineSet.vice)) {
            viceIndicatorLabel.set(labelOtcZ3);
            viceIndicatorActive.set(false);
        } else {
            viceIndicatorLabel.set(klineSet.vice);
            viceIndicatorActive.set(true);
        }
        kdjNField.set(klineSet.K_N);
        kdjM1Field.set(klineSet.K_M1);
        kdjM2Field.set(klineSet.K_M2);
        rsi1Field.set(klineSet.RSI1);
        wr1Field.set(klineSet.WR1);
    }

    private void initSearch(Context context) {
        // Saved history comes first: when present it fills the results and showAllResults becomes
        // false.
        List list = cache.CacheManager.getInstance().get("cache_search_spot_his", new TypeToken<List<MarketEntity>>() {
        });
        if (list != null) {
            spotSearchHistory.addAll(list);
        }
        hasSearchHistory.set(spotSearchHistory.size() > 0);
        if (hasSearchHistory.get()) {
            searchResults.addAll(spotSearchHistory);
            showAllResults.set(false);
            resultsChanged.set(!resultsChanged.get());
        }
        // All markets come from AppConfig.marketData when it is loaded, otherwise from
        // loadMarketList.
        if (AppConfig.marketData != null) {
            List list1 = new ArrayList<>();
            for (MarketData.ListBean listBean : AppConfig.marketData.getList()) {
                for (MarketData.ListBean.TradeinfoBean tradeinfoBean : listBean.getList()) {
                    list1.add(new MarketEntity(listBean, listBean.getTitle(), tradeinfoBean, searchResults.size()));
                }
            }
            allMarkets.addAll(list1);
            // Without history the full list is shown.
            if (!hasSearchHistory.get()) {
                searchResults.addAll(allMarkets);
                showAllResults.set(true);
                resultsChanged.set(!resultsChanged.get());
            }
        } else {
            loadMarketList();
        }
    }

    private void initKlineLabels(Context context) {
        // Period labels built from the same format strings as initLabels; 5 days uses Web_0524_C18
        // with the number 5.
        label2Hour = getString2(R.string.Web_0524_C19, "2");
        label3Hour = getString2(R.string.Web_0524_C19, "3");
        label5Day = context.getString(R.string.Web_0524_C18, Integer.valueOf(5));
        labelD4 = getString(R.string.App_0301_D4);
        labelD5 = getString(R.string.App_0301_D5);
        labelD6 = getString(R.string.App_0301_D6);
        labelD7 = getString(R.string.App_0301_D7);
        labelD8 = getString(R.string.App_0301_D8);
        labelD8Copy = getString(R.string.App_0301_D8);
        labelWeb0201D4 = getString(R.string.Web_0201_D4);
        labelWeb0201D2 = getString(R.string.Web_0201_D2);
        labelWeb0201D3 = getString(R.string.Web_0201_D3);
        labelAppC1 = context.getString(R.string.App_0510_C1);
        labelAppC2 = context.getString(R.string.App_0510_C2);
        labelAppC3 = context.getString(R.string.App_0510_C3);
        labelAppC4 = context.getString(R.string.App_0510_C4);
        labelAppC5 = context.getString(R.string.App_0510_C5);
        labelCandleA4 = context.getString(R.string.Web_CandlestickChart_A4);
        labelAppC6 = context.getString(R.string.App_0510_C6);
        labelWeb0322C3 = context.getString(R.string.Web_0322_C3);
        labelAppC7 = context.getString(R.string.App_0510_C7);
        labelWeb0322C1 = context.getString(R.string.Web_0322_C1);
        labelWeb0322C2 = context.getString(R.string.Web_0322_C2);
        iconCheckChecked = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);
        iconCheckUnchecked = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_drv_check_unchecked);
        colorWhiteText = ThemeUtils.getColor(context, R.attr.text_white);
        colorLightText = ThemeUtils.getColor(context, R.attr.text_light);
        // Display toggle defaults when nothing is saved: realtime, cross and tick on, open and
        // force off, style 0.
        realtimeKlineFlag.set(persistStore.getBoolean("sp_kline_real", true));
        openKline.set(persistStore.getBoolean("sp_kline_open", false));
        forceKline.set(persistStore.getBoolean("sp_kline_force", false));
        crossKlineFlag.set(persistStore.getBoolean("sp_kline_cross", true));
        tickKline.set(persistStore.getBoolean("sp_kline_tick", true));
        klineStyle.set(persistStore.getInt("sp_kline_style", 0));
    }

    private void onCountdownFinished() {
        // Cancels the timer, re-enables trading and loading, and flips countdownFinished to notify
        // the view.
        countDownTimer.cancel();
        tradeCountingDown.set(false);
        countdownFinished.set(!countdownFinished.get());
    }

    private void updateZoneMarkets(MarketData marketData) {
        // Rebuilt from scratch on each event, keeping only entries whose currency mark belongs to
        // the zone; until loadZoneDetail has filled zoneCurrencyMarks the result is empty. Each
        // entry's position is its index in marketList.
        marketList.clear();
        for (MarketData.ListBean listBean : marketData.getList()) {
            for (MarketData.ListBean.TradeinfoBean tradeinfoBean : listBean.getList()) {
                if (zoneCurrencyMarks.contains(tradeinfoBean.getCurrency_mark())) {
                    marketList.add(new MarketEntity(listBean, listBean.getTitle(), tradeinfoBean, marketList.size()));
                }
            }
        }
        marketLoadedFlag.set(!marketLoadedFlag.get());
    }

    @SuppressLint("CheckResult")
    public void loadRelatedMarkets() {
        // Skipped when there is no market or no currency mark to ask about.
        if (currentMarket.get() != null && !StringUtils.isEmpty(currentMarket.get().getCurrency_mark())) {
            ApiClient.getInstance().create(MarketApi.class).getRelatedList(currentMarket.get().getCurrency_mark(), currentMarket.get().getTrade())
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<RelatedListData>>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse<RelatedListData> response) {
                    if (response.isSuccess()) {
                        TradeDetailViewModel.this.hasRelatedMarkets = response.getData().hasMarketList();
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                    }
                    // relatedLoaded is flipped after success, a refused response and a network
                    // error alike, so the view learns in every case that the request ended.
                    TradeDetailViewModel.this.relatedLoaded.set(!TradeDetailViewModel.this.relatedLoaded.get());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    TradeDetailViewModel.this.relatedLoaded.set(!TradeDetailViewModel.this.relatedLoaded.get());
                }
            });
        }
    }

    public void loadFavorites(Context context) {
        // Reads the cached favorites, falls back to an empty list, and marks whether the shown
        // pair is among them.
        favoritePairs = CacheManager.get(context)
                .getObject("cache_favorite", new TypeToken<ArrayList<String>>() {
                });
        if (favoritePairs == null) {
            favoritePairs = new ArrayList<>();
        }
        favoriteChecked.set(favoritePairs.contains(currentMarket.get().getTradePair()));
    }

    public void applyZoneDetail(ZoneDetailData zoneDetailData) {
        // Zones are never shown as favorites here. The trend is up only when the 24h change is
        // strictly positive, so 0 counts as down.
        favoriteChecked.set(false);
        priceText.set(zoneDetailData.getIndex());
        rateText.set(zoneDetailData.getRateString());
        dayHighText.set(zoneDetailData.get_$24h_high());
        dayLowText.set(zoneDetailData.get_$24h_low());
        emptyTextField.set("");
        isUpFlagValue.set(zoneDetailData.get_$24h_delta_percent() > 0.0);
    }

    public void showCandleInfo(CandleItem candleItem) {
        // Formats the given candle's time, open, close and change with precision digits.
        candleTimeText.set(candleItem.formatTime(precision));
        candleOpenText.set(candleItem.formatOpen(precision));
        candleCloseText.set(candleItem.formatClose(precision));
        candleChangeText.set(candleItem.formatChange(precision));
    }

    public void updatePeriodTitle() {
        // For the portrait title, periods 0, 1, 5, 15 and 240 show labelD4 with the title hidden,
        // while 7, 24, 30, 60, 120, 180 and 7200 show their own title. In landscape only 7, 240
        // and 7200 show their own name and set landPeriodSelected; the others show labelD4. A
        // period not listed leaves every field unchanged.
        int period = klinePeriod.get();
        if (period == 0 || period == 1 || period == 5 || period == 15) {
            klineTitleField.set(labelD4);
            landPeriodLabel.set(labelD4);
            klineTitleVisibleFlag.set(false);
            landPeriodSelected.set(false);
            return;
        }
        if (period == 7) {
            klineTitleField.set(label1Week);
            klineTitleVisibleFlag.set(true);
            landPeriodLabel.set(label1Week);
            landPeriodSelected.set(true);
            return;
        }
        if (period == 24) {
            klineTitleField.set(label1Day);
            klineTitleVisibleFlag.set(true);
            landPeriodLabel.set(labelD4);
            landPeriodSelected.set(false);
            return;
        }
        if (period == 30) {
            klineTitleField.set(label30Minute);
            landPeriodLabel.set(labelD4);
            klineTitleVisibleFlag.set(true);
            landPeriodSelected.set(false);
            return;
        }
        if (period == 60) {
            klineTitleField.set(label1Hour);
            landPeriodLabel.set(labelD4);
            klineTitleVisibleFlag.set(true);
            landPeriodSelected.set(false);
            return;
        }
        if (period == 120) {
            klineTitleField.set(label2Hour);
            klineTitleVisibleFlag.set(true);
            landPeriodLabel.set(labelD4);
            landPeriodSelected.set(false);
            return;
        }
        if (period == 180) {
            klineTitleField.set(label3Hour);
            klineTitleVisibleFlag.set(true);
            landPeriodLabel.set(labelD4);
            landPeriodSelected.set(false);
            return;
        }
        if (period == 240) {
            klineTitleField.set(labelD4);
            landPeriodLabel.set(label4Hour);
            landPeriodSelected.set(true);
            klineTitleVisibleFlag.set(false);
            return;
        }
        if (period == 7200) {
            klineTitleField.set(label5Day);
            klineTitleVisibleFlag.set(true);
            landPeriodLabel.set(label5Day);
            landPeriodSelected.set(true);
        }
    }

    public void dismissTestDnsDialog() {
        if (testDnsDialog.isShowing()) {
            testDnsDialog.dismiss();
        }
    }

    public void openLabel(int position) {
        // Positions past the end of labelList are ignored; the tag screen gets the label id and
        // its title resolved through ResourceUtils.
        if (position < labelList.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", SpHelper.getInstance().getString("sp_account"));
            AnalyticsUtils.track("click_spot_details_tag", bundle);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("bundle_id", labelList.get(position).getId());
            bundle2.putString("bundle_title", ResourceUtils.getStringByKey(labelList.get(position).getTitle()));
            startContainerBar(TradePairLabelSortFragment.class.getCanonicalName(), bundle2);
        }
    }

    @SuppressLint("CheckResult")
    public void checkTakeDown(String first, String second) {
        // The response is judged only by its error code: 410014 sets takeDown to 0 on the market,
        // any other code sets 1. takeDownFlag is then flipped; on a network error nothing changes.
        ApiClient.getInstance().create(MarketApi.class).checkPairJob(first, second)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<JobData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<JobData> response) {
                if (response.getErrcode().equals("410014")) {
                    TradeDetailViewModel.this.currentMarket.get().setTakeDown(0);
                } else {
                    TradeDetailViewModel.this.currentMarket.get().setTakeDown(1);
                }
                TradeDetailViewModel.this.takeDownFlag.set(!TradeDetailViewModel.this.takeDownFlag.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadZoneDetail() {
        // Fills the price header from the zone detail, then appends the zone's coins and their
        // currency marks, which updateZoneMarkets filters by; zoneLoadedFlag is flipped only on
        // success.
        ApiClient.getInstance().create(MarketApi.class).getZoneDetail(currentMarket.get().getCurrency_id())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ZoneDetailData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<ZoneDetailData> response) {
                if (response.isSuccess()) {
                    TradeDetailViewModel.this.applyZoneDetail(response.getData());
                    TradeDetailViewModel.this.zoneCoins.addAll(response.getData().getCoins());
                    for (ZoneDetailData.CoinsBean coinsBean : TradeDetailViewModel.this.zoneCoins) {
                        TradeDetailViewModel.this.zoneCurrencyMarks.add(coinsBean.getCurrency_mark());
                    }
                    TradeDetailViewModel.this.zoneLoadedFlag.set(!TradeDetailViewModel.this.zoneLoadedFlag.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    // Fetches the candles after the last loaded time and widens the window while the server has none
    @SuppressLint("CheckResult")
    public void refreshKLine() {
        // Nothing has loaded yet, so there is no end time to continue from.
        if (lastKlineTime == 0L) {
            return;
        }
        // Zones are requested as ZONE- plus the currency id plus _ZONE, spot pairs by pair_trade.
        String symbol = isZone.get() ? "ZONE-" + currentMarket.get().getCurrency_id() + "_ZONE" : currentMarket.get().getPair_trade();
        String periodCode = getPeriodCode();
        MarketApi marketApi = ApiClient.getInstance().create(MarketApi.class);
        long startTime = lastKlineTime;
        // Requests from lastKlineTime to lastKlineTime + klineTimeStep. With lastKlineTime 1000
        // and step 0 the first call asks for 1000 to 1000; on success the end stays 1000 and the
        // step becomes 10, so the next call asks for 1000 to 1010. If that is refused the step
        // becomes 20 and the call after asks for 1000 to 1020.
        marketApi.getKLine(symbol, periodCode, startTime, klineTimeStep + startTime).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) {
                // A body that fails to parse is dropped silently and leaves lastKlineTime and
                // klineTimeStep unchanged.
                try {
                    Gson gson = new Gson();
                    TradeDetailViewModel.this.klineData = (KLineData) gson.fromJson(new String(responseBody.string()),
                            new TypeToken<KLineData>() {
                            }.getType());
                    if (TradeDetailViewModel.this.klineData.isSuccess()) {
                        TradeDetailViewModel.this.lastKlineTime += TradeDetailViewModel.this.klineTimeStep;
                        TradeDetailViewModel.this.klineTimeStep = 10L;
                        // Posted only if the period has not changed while the request ran, so
                        // candles of an old period are not handed to the chart; this getPeriodCode
                        // call also recomputes periodSpan.
                        if (periodCode.equals(TradeDetailViewModel.this.getPeriodCode())) {
                            TradeDetailViewModel.this.klineLoadMode = 1;
                            TradeDetailViewModel.this.klineResultData.postValue(periodCode);
                        }
                    } else {
                        TradeDetailViewModel.this.klineTimeStep += 10L;
                    }
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    public boolean reloadIfStale() {
        // Reloads a full window ending now once more than 30 seconds have passed since the end of
        // the last loaded window; for example lastKlineTime 1000 and a current time of 1031
        // seconds trigger a reload. Returns whether a reload was started.
        if (lastKlineTime > 0L && System.currentTimeMillis() / 1000L - lastKlineTime > 30L) {
            loadKLine(System.currentTimeMillis() / 1000L);
            return true;
        }
        return false;
    }

    public void onFavoriteClick(Context context) {
        // Zones cannot be favorited, so clicks on them are ignored.
        if (!isZone.get()) {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                toggleFavorite(context);
            } else {
                startLoginStep();
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadKLine(long time) {
        // No candles are loaded while the pair counts down to its start.
        if (tradeCountingDown.get()) {
            return;
        }
        periodPanelOpen.set(false);
        landPeriodMenuOpen.set(false);
        updatePeriodTitle();
        // 0 means the caller has no window end yet, so the window ends at the present time.
        if (time == 0L) {
            time = System.currentTimeMillis() / 1000L;
        }
        // getPeriodCode must run before the start time is taken, because it sets periodSpan for
        // the selected period. For 15 minutes the span is 270000 seconds, so the window holds 300
        // candles ending at time.
        String periodCode = getPeriodCode();
        long startTime = lastLoadStart = time - periodSpan;
        // A new window may have older pages again, so the end-of-history mark is cleared.
        noMoreData = false;
        String symbol;
        if (isZone.get()) {
            symbol = "ZONE-" + currentMarket.get().getCurrency_id() + "_ZONE";
        } else {
            currentMarket.get().getCurrency_id();
            symbol = pairTradeCode;
        }
        // Saving the period in klineSet makes the next screen open on it.
        klineSet.time = klinePeriod.get();
        cacheStore.put("cache_drv_kline_set_new", klineSet);
        long endTime = time;
        ApiClient.getInstance().create(MarketApi.class).getKLine(symbol, periodCode, startTime, time)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                TradeDetailViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) {
                TradeDetailViewModel.this.dismissDialog();
                try {
                    Gson gson = new Gson();
                    TradeDetailViewModel.this.klineData = (KLineData) gson.fromJson(new String(responseBody.string()),
                            new TypeToken<KLineData>() {
                            }.getType());
                    if (TradeDetailViewModel.this.klineData.isSuccess()) {
                        // Only a successful response moves lastKlineTime, to the end of this
                        // window, which refreshKLine then continues from.
                        TradeDetailViewModel.this.lastKlineTime = endTime;
                        TradeDetailViewModel.this.klineLoadMode = 0;
                        // Logged-in users get their orders loaded first, and loadOrders posts
                        // labelAppZ0 when done; others get the period code posted at once.
                        if (SpHelper.getInstance().getBoolean("sp_login")) {
                            TradeDetailViewModel.this.loadOrders();
                        } else {
                            TradeDetailViewModel.this.klineResultData.postValue(periodCode);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TradeDetailViewModel.this.dismissDialog();
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadMoreKLine() {
        KLog.d("getKLineLoadMore start");
        if (tradeCountingDown.get()) {
            return;
        }
        // Only one page may be in flight, none once history is exhausted, and at most one per
        // second after the last successful page; a failed page does not set lastLoadMoreTime, so
        // it can be retried at once.
        if (!loadingMore && !noMoreData) {
            if (System.currentTimeMillis() - lastLoadMoreTime < 1000L) {
                return;
            }
            KLog.d("getKLineLoadMore no return ");
            loadingMore = true;
            // The page ends where the oldest loaded window starts; for example lastLoadStart
            // 1000000 with the 15 minute span of 270000 asks for 730000 to 1000000.
            long endTime = lastLoadStart;
            String periodCode = getPeriodCode();
            long startTime = endTime - periodSpan;
            String symbol;
            if (isZone.get()) {
                symbol = "";
            } else {
                currentMarket.get().getCurrency_id();
                symbol = pairTradeCode;
            }
            klineSet.time = klinePeriod.get();
            cacheStore.put("cache_drv_kline_set_new", klineSet);
            ApiClient.getInstance().create(MarketApi.class).getKLine(symbol, periodCode, startTime, endTime)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    TradeDetailViewModel.this.showDialog();
                }
            }).subscribe(new Consumer<ResponseBody>() {
                @Override
                public void accept(ResponseBody responseBody) {
                    TradeDetailViewModel.this.dismissDialog();
                    // loadingMore is cleared before parsing, so a body that fails to parse still
                    // allows the next attempt.
                    TradeDetailViewModel.this.loadingMore = false;
                    try {
                        Gson gson = new Gson();
                        TradeDetailViewModel.this.klineDataMore = (KLineData) gson.fromJson(new String(responseBody.string()),
                                new TypeToken<KLineData>() {
                                }.getType());
                        if (TradeDetailViewModel.this.klineDataMore.isSuccess()) {
                            KLog.d("getKLineLoadMore success");
                            // On success the oldest start moves back to this page's start, and
                            // fewer than 300 candles, the count one span holds, marks the end of
                            // history.
                            TradeDetailViewModel.this.lastLoadStart = startTime;
                            if (TradeDetailViewModel.this.klineDataMore.getC().size() < 300) {
                                TradeDetailViewModel.this.noMoreData = true;
                            }
                            TradeDetailViewModel.this.klineLoadMode = 3;
                            TradeDetailViewModel.this.klineResultData.postValue(periodCode);
                            TradeDetailViewModel.this.lastLoadMoreTime = System.currentTimeMillis();
                        } else {
                            KLog.d("getKLineLoadMore fail" + TradeDetailViewModel.this.klineDataMore.getS());
                        }
                    } catch (Exception e) {
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    KLog.d("getKLineLoadMore fail");
                    TradeDetailViewModel.this.loadingMore = false;
                    TradeDetailViewModel.this.dismissDialog();
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    public void loadMarketList() {
        // Loads every market for search and shows the full list when there is no history; a
        // failure leaves allMarkets as it was.
        ApiClient.getInstance().create(MarketApi.class).getMarketList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MarketData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<MarketData> response) {
                if (response.isSuccess()) {
                    List list = new ArrayList<>();
                    for (MarketData.ListBean listBean : response.getData().getList()) {
                        for (MarketData.ListBean.TradeinfoBean tradeinfoBean : listBean.getList()) {
                            list.add(new MarketEntity(listBean, listBean.getTitle(), tradeinfoBean, TradeDetailViewModel.this.searchResults.size()));
                        }
                    }
                    TradeDetailViewModel.this.allMarkets.addAll(list);
                    if (!TradeDetailViewModel.this.hasSearchHistory.get()) {
                        TradeDetailViewModel.this.searchResults.addAll(TradeDetailViewModel.this.allMarkets);
                        TradeDetailViewModel.this.showAllResults.set(true);
                        TradeDetailViewModel.this.resultsChanged.set(!TradeDetailViewModel.this.resultsChanged.get());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadPositions() {
        // Positions are account data, so the request is skipped when logged out.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(SimulationApi.class).getPositions()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<PositionData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<PositionData> response) {
                if (response.isSuccess()) {
                    TradeDetailViewModel.this.updatePosition(response.getData().getPositions());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    // Maps the selected period to the request code and sets the span (in seconds) loaded at once
    public String getPeriodCode() {
        // Every span holds 300 candles of its period: 18000 s is 300 × 60 s for period 0, 25920000
        // s is 300 days, 181440000 s is 300 weeks, 129600000 s is 300 × 432000 s for 5D, and
        // minute periods use period × 300 × 60, so 60 gives 1080000 s and code 60. An unlisted
        // period keeps the previous span and uses its number as the code.
        int period = klinePeriod.get();
        if (period == 0) {
            periodSpan = 18000L;
            return "1";
        }
        if (period == 7) {
            periodSpan = 181440000L;
            return "1W";
        }
        if (period == 24) {
            periodSpan = 25920000L;
            return "1D";
        }
        if (period == 1 || period == 5 || period == 15 || period == 30 || period == 60
                || period == 120 || period == 180 || period == 240) {
            periodSpan = klinePeriod.get() * 300 * 60;
            return "" + klinePeriod.get();
        }
        if (period == 7200) {
            periodSpan = 129600000L;
            return "5D";
        }
        return "" + klinePeriod.get();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Zone screens also follow MarketData events to rebuild their member list; spot screens do
        // not subscribe, so subscriptionMarket stays null for them.
        if (isZone.get()) {
            RxSubscriptions.add(subscriptionMarket = RxBus.getDefault().toObservableSticky(MarketData.class).subscribe(new Consumer<MarketData>() {
                @Override
                public void accept(MarketData marketData) {
                    TradeDetailViewModel.this.updateZoneMarkets(marketData);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            }));
        }
        // A sticky subscription also receives the most recent event posted before it subscribed,
        // so the DNS flags and kline settings are current at once.
        subscriptionDnsStatus = RxBus.getDefault().toObservableSticky(DnsStatusEvent.class).subscribe(new Consumer<DnsStatusEvent>() {
            @Override
            public void accept(DnsStatusEvent dnsStatusEvent) {
                // The handlers catch their own exceptions, because an exception thrown inside an
                // RxJava consumer ends the subscription.
                try {
                    KLog.d("HttpDns", "zeroFlag:" + dnsStatusEvent.zeroFlag + " tryFlag:" + TradeDetailViewModel.this.dnsTryFlagValue.get());
                    TradeDetailViewModel.this.dnsZeroFlagValue.set(dnsStatusEvent.zeroFlag);
                    TradeDetailViewModel.this.dnsTryFlagValue.set(dnsStatusEvent.tryFlag);
                } catch (Exception e) {
                    KLog.d("HttpDns", e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Trade data and market ticks for every pair arrive here; onTradeData and onMarketTick
        // drop those for other pairs.
        subscriptionTradeData = RxBus.getDefault().toObservable(TradeData.class).subscribe(new Consumer<TradeData>() {
            @Override
            public void accept(TradeData tradeData) {
                try {
                    KLog.d("test", "TradeDetail TradeData");
                    TradeDetailViewModel.this.onTradeData(tradeData);
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        subscriptionTicker = RxBus.getDefault().toObservable(SubscribContent.MarketBean.class).subscribe(new Consumer<SubscribContent.MarketBean>() {
            @Override
            public void accept(SubscribContent.MarketBean marketBean) {
                try {
                    TradeDetailViewModel.this.onMarketTick(marketBean);
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        subscriptionClose = RxBus.getDefault().toObservable(CloseTradeDetailEvent.class).subscribe(new Consumer<CloseTradeDetailEvent>() {
            @Override
            public void accept(CloseTradeDetailEvent event) {
                // Another screen can close this one; needsRefresh is set first, as in the trade
                // commands.
                TradeDetailViewModel.this.needsRefresh = true;
                TradeDetailViewModel.this.finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        subscriptionMessage = RxBus.getDefault().toObservable(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String message) {
                // Every String posted on the bus reaches this handler; only
                // bus_favorite_transaction is acted on.
                if ("bus_favorite_transaction".equals(message)) {
                    TradeDetailViewModel.this.favoriteTransactionChanged.set(!TradeDetailViewModel.this.favoriteTransactionChanged.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(subscriptionDnsTest = RxBus.getDefault().toObservable(DnsTestEvent.class).subscribe(new Consumer<DnsTestEvent>() {
            @Override
            public void accept(DnsTestEvent dnsTestEvent) {
                try {
                    if (dnsTestEvent.type == 2) {
                        KLog.d("HttpDns", "DrvTradeDetailViewModel TYPE_TEST_DNS_FINISH");
                        TradeDetailViewModel.this.dnsTestFinished.set(!TradeDetailViewModel.this.dnsTestFinished.get());
                    }
                } catch (Exception e) {
                    KLog.d("HttpDns", e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        // These five were created without being registered above, so they are added here;
        // removeRxBus removes each of them.
        RxSubscriptions.add(subscriptionDnsStatus);
        RxSubscriptions.add(subscriptionTradeData);
        RxSubscriptions.add(subscriptionTicker);
        RxSubscriptions.add(subscriptionClose);
        RxSubscriptions.add(subscriptionMessage);
        RxSubscriptions.add(subscriptionTransaction = RxBus.getDefault().toObservable(TransactionData.class).subscribe(new Consumer<TransactionData>() {
            @Override
            public void accept(TransactionData transactionData) {
                try {
                    // Transaction pushes carry positions too, so cost and burnt prices update
                    // without another loadPositions call.
                    TradeDetailViewModel.this.updatePosition(transactionData.getData().getPositions());
                } catch (Exception e) {
                    KLog.d(TradeDetailViewModel.this.className, e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        RxSubscriptions.add(subscriptionKlineSet = RxBus.getDefault().toObservableSticky(KLineSetEvent.class).subscribe(new Consumer<KLineSetEvent>() {
            @Override
            public void accept(KLineSetEvent kLineSetEvent) {
                try {
                    // A settings event replaces klineSet entirely and reapplies it to every bound
                    // field.
                    KLineSet kLineSet = kLineSetEvent.getKLineSet();
                    TradeDetailViewModel.this.klineSet = kLineSet;
                    TradeDetailViewModel.this.applyKLineSet();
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
        // subscriptionMarket exists only for zones, hence the null check; the others are always
        // created in registerRxBus.
        Disposable disposable = subscriptionMarket;
        if (disposable != null) {
            RxSubscriptions.remove(disposable);
        }
        RxSubscriptions.remove(subscriptionDnsStatus);
        RxSubscriptions.remove(subscriptionTradeData);
        RxSubscriptions.remove(subscriptionTicker);
        RxSubscriptions.remove(subscriptionClose);
        RxSubscriptions.remove(subscriptionMessage);
        RxSubscriptions.remove(subscriptionDnsTest);
        RxSubscriptions.remove(subscriptionTransaction);
        RxSubscriptions.remove(subscriptionKlineSet);
    }

    @SuppressLint("CheckResult")
    public void loadAvgPrice() {
        // Average prices are account data and are fetched only when logged in.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(MarketApi.class).getAvgPrice(pairTradeCode)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<TradeAvgPriceData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<TradeAvgPriceData> response) {
                TradeDetailViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    TradeDetailViewModel.this.avgPriceData = response.getData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TradeDetailViewModel.this.dismissDialog();
            }
        });
    }

    /**
     * Must run before applyMarket and any load, because it creates favoritePairs, klineSet and the
     * DNS dialog that later code uses without checks. It then applies the settings, starts the
     * favorite and position requests, prepares search and reads the order overlay toggles.
     */
    public void initLabels(Context context) {
        label24High = context.getString(R.string.App_PairDetail_24High) + " ";
        label24Low = context.getString(R.string.App_PairDetail_24Low) + " ";
        labelOtcZ1 = context.getString(R.string.OTCnew_1104_Z1);
        labelOtcZ2 = context.getString(R.string.OTCnew_1104_Z2);
        labelOtcZ3 = context.getString(R.string.OTCnew_1104_Z3);
        labelAppZ0 = context.getString(R.string.App_1101_Z0);
        labelD45 = context.getString(R.string.App_0301_D45);
        labelZ1 = context.getString(R.string.App_1101_Z1);
        labelZ2 = context.getString(R.string.App_1101_Z2);
        labelZ3 = context.getString(R.string.App_1101_Z3);
        labelZ4 = context.getString(R.string.App_1101_Z4);
        labelZ5 = context.getString(R.string.App_1101_Z5);
        labelZ0Of1107 = context.getString(R.string.App_1107_Z0);
        labelZ1Of1107 = context.getString(R.string.App_1107_Z1);
        label1Minute = context.getString(R.string.Web_0524_C20, "1");
        label5Minute = context.getString(R.string.Web_0524_C20, "5");
        label15Minute = context.getString(R.string.Web_0524_C20, "15");
        label30Minute = context.getString(R.string.Web_0524_C20, "30");
        label1Hour = context.getString(R.string.Web_0524_C19, "1");
        label4Hour = context.getString(R.string.Web_0524_C19, "4");
        label1Day = context.getString(R.string.Web_0524_C18, Integer.valueOf(1));
        label1Week = context.getString(R.string.App_PairDetail_Kline1Week);
        labelOpen = context.getString(R.string.App_PairDetail_KlineOpen);
        labelHigh = context.getString(R.string.App_PairDetail_KlineHigh);
        labelLow = context.getString(R.string.App_PairDetail_KlineLow);
        labelClose = context.getString(R.string.App_PairDetail_KlineClose);
        labelRefresh = context.getString(R.string.App_NetworkErrorScreen_ClickToRefresh);
        labelBuy = context.getString(R.string.App_PairDetail_Buy);
        labelSell = context.getString(R.string.App_PairDetail_Sell);
        labelApp0618B0 = context.getString(R.string.App_0618_B0);
        labelAsset = context.getString(R.string.App_OtcPlaceAdBuyFix_Asset);
        labelWeight = context.getString(R.string.Web_IndexDetail_Weight);
        labelNewestPriceUsdt = context.getString(R.string.App_Exchange_NewestPrice) + "(USDT)";
        labelChange = context.getString(R.string.App_Exchange_Change);
        labelTradeButton = context.getString(R.string.App_DftRewards_ButtonTrade);
        labelTradingPairs = context.getString(R.string.App_Exchange_TradingPairs);
        labelRecentPrice = context.getString(R.string.App_PairDetailRecentTradeTab_Price);
        favoriteRemovedToast = context.getString(R.string.App_PairDetail_CancelFavouriteToast);
        favoriteAddedToast = context.getString(R.string.App_PairDetail_AddFavouriteToast);
        labelWeb0408D0 = context.getString(R.string.Web_0408_D0);
        labelWeb0408D1 = context.getString(R.string.Web_0408_D1);
        labelWeb0408D2 = context.getString(R.string.Web_0408_D2);
        labelWeb0408D3 = context.getString(R.string.Web_0408_D3);
        labelWeb0408D4 = context.getString(R.string.Web_0408_D4);
        labelWeb0408D5 = context.getString(R.string.Web_0408_D5);
        labelWeb0408D6 = context.getString(R.string.Web_0408_D6);
        initKlineLabels(context);
        labelAsset = context.getString(R.string.App_OtcPlaceAdBuyFix_Asset);
        labelWeight = context.getString(R.string.Web_IndexDetail_Weight);
        labelNewestPriceUsdt = context.getString(R.string.App_Exchange_NewestPrice) + "(USDT)";
        labelChange = context.getString(R.string.App_Exchange_Change);
        labelTradeButton = context.getString(R.string.App_DftRewards_ButtonTrade);
        labelTradingPairs = context.getString(R.string.App_Exchange_TradingPairs);
        labelRecentPrice = context.getString(R.string.App_PairDetailRecentTradeTab_Price);
        labelApp0528C1 = context.getString(R.string.App_0528_C1);
        labelClearCache = context.getString(R.string.APP_Common_ClearCache);
        labelApp0528C3 = context.getString(R.string.App_0528_C3);
        colorTextTitle = ThemeUtils.getColor(context, R.attr.text_title);
        colorTextNormal = ThemeUtils.getColor(context, R.attr.text_normal);
        // Cached favorites; a missing entry becomes an empty list below, before
        // loadFavoritesRemote clears and refills it.
        favoritePairs = CacheManager.get(context)
                .getObject("cache_favorite", new TypeToken<ArrayList<String>>() {
                });
        bgSelected = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_primary_light_hover_r8);
        bgNormal = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_fill_0_r8);
        colorText0 = ThemeUtils.getColor(context, R.attr.color_text_0);
        colorText2 = ThemeUtils.getColor(context, R.attr.color_text_2);
        klinePeriodText.set(label15Minute);
        mainIndicatorLabel.set(labelOtcZ2);
        viceIndicatorLabel.set(labelOtcZ3);
        if (favoritePairs == null) {
            favoritePairs = new ArrayList<>();
        }
        // The cached settings are used when present, otherwise defaults; applyKLineSet below needs
        // klineSet to be set.
        if ((klineSet = cache.CacheManager.getInstance().get("cache_drv_kline_set_new", new TypeToken<KLineSet>() {
        })) == null) {
            klineSet = new KLineSet();
        }
        (testDnsDialog = new TestDnsDialog(context)).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // After a finished test whose best speed is 0.0 an OptimizeDialog is shown; it is
                // created once and reused.
                if (TradeDetailViewModel.this.testDnsDialog.finished && HttpDnsManager.bestSpeed == 0.0) {
                    if (TradeDetailViewModel.this.optimizeDialog == null) {
                        TradeDetailViewModel.this.optimizeDialog = new OptimizeDialog(context);
                    }
                    TradeDetailViewModel.this.optimizeDialog.show();
                }
            }
        });
        applyKLineSet();
        loadFavoritesRemote();
        loadPositions();
        initSearch(context);
        // Order overlay toggles default to on.
        openOrdersVisible.set(persistStore.getBoolean("sp_kline_open_orders", true));
        historyOrderVisible.set(persistStore.getBoolean("sp_kline_history_order", true));
        buyAvgPriceVisible.set(persistStore.getBoolean("sp_kline_buy_avg_price", true));
        sellAvgPriceVisible.set(persistStore.getBoolean("sp_kline_sell_avg_price", true));
        ArrayList<ValraTiaListItem> list = AppConfig.tradeLabels;
        // When the tag list is not loaded yet, CommUtils.loadTradeLabels starts with no callback;
        // loadPairInfo matches label ids against AppConfig.tradeLabels.
        if (list == null || list.isEmpty()) {
            CommUtils.loadTradeLabels(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Favorites are handed to AppUtils.saveFavorites, and a running countdown is cancelled so
        // it stops calling back into this object.
        AppUtils.saveFavorites(favoritePairs);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the screen went to the background.
        resumedFromPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a pause reloads a full window ending now; the flag is cleared so only
        // one reload happens per pause.
        if (resumedFromPause) {
            resumedFromPause = false;
            loadKLine(System.currentTimeMillis() / 1000L);
        }
    }

    public void applyMarket() {
        // Zones show only their currency mark and take prices from loadZoneDetail. Pairs show
        // mark/quote, set pairTradeCode for later requests and copy price, range, volume and
        // turnover from the market.
        if (isZone.get()) {
            titleTextField.set(currentMarket.get().getCurrency_mark());
            loadZoneDetail();
        } else {
            titleTextField.set(currentMarket.get().getCurrency_mark() + "/" + currentMarket.get().getTrade());
            pairTradeCode = currentMarket.get().getPair_trade();
            favoriteChecked.set(favoritePairs.contains(currentMarket.get().getTradePair()));
            priceText.set(currentMarket.get().getPriceString());
            rateText.set(currentMarket.get().getRateString());
            rmbText.set(currentMarket.get().getRmbString());
            dayHighText.set(currentMarket.get().getDayHeight());
            dayLowText.set(currentMarket.get().getDayLow());
            dayVolumeText.set(currentMarket.get().getDayVolume());
            double rate = NumberUtils.toDouble(AppConfig.usdRateMap.get(currentMarket.get().getTrade()));
            if (rate > 0.0) {
                dayTurnoverText.set(DecimalUtils.formatAmount(rate * NumberUtils.toDouble(currentMarket.get().getPrice()) * NumberUtils.toDouble(currentMarket.get().getVolume()), 0));
            }
            isUpFlagValue.set(currentMarket.get().isUpFlag());
        }
        // The 24h volume labels are set for both zones and pairs.
        volumeLabel.set(ResourceUtils.format(R.string.currency_24h_vol, currentMarket.get().getCurrency_mark()));
        usdtVolumeLabel.set(ResourceUtils.getString(R.string.usdt_24h_vol));
        volume24hLabel.set(ResourceUtils.format(R.string.currency_24h_vol, currentMarket.get().getCurrency_mark()));
    }

    public void selectSearchResult(int position) {
        // Moves the chosen market to the front of the history, first removing an older entry with
        // the same trade pair; the loop breaks right after the removal, which avoids a
        // ConcurrentModificationException.
        MarketEntity marketEntity = searchResults.get(position);
        for (MarketEntity historyEntity : spotSearchHistory) {
            if (historyEntity.getTradePair().equals(marketEntity.getTradePair())) {
                spotSearchHistory.remove(historyEntity);
                break;
            }
        }
        spotSearchHistory.add(0, marketEntity);
        hasSearchHistory.set(true);
        cache.CacheManager.getInstance().put("cache_search_spot_his", spotSearchHistory);
        // When all markets were listed, the list switches to the history.
        if (showAllResults.get()) {
            searchResults.clear();
            searchResults.addAll(spotSearchHistory);
            showAllResults.set(false);
        }
        resultsChanged.set(!resultsChanged.get());
        searchActive.set(false);
        searchQueryField.set("");
        // Socket channels of the old pair are closed before currentMarket changes and opened for
        // the new pair after loading starts; the user channel is joined only when logged in.
        FavoriteManager.getInstance().tradeChannel.unsubscribe(currentMarket.get().getPair_trade());
        FavoriteManager.getInstance().depthChannel.unsubscribe(currentMarket.get().getPair_trade());
        currentMarket.set(marketEntity);
        loadKLine(System.currentTimeMillis() / 1000L);
        FavoriteManager.getInstance().tradeChannel.subscribe(currentMarket.get().getPair_trade());
        FavoriteManager.getInstance().depthChannel.subscribe(currentMarket.get().getPair_trade());
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            FavoriteManager.getInstance().subscribeUser(currentMarket.get().getPair_trade());
        }
    }

    @SuppressLint("CheckResult")
    public void loadFavoritesRemote() {
        // Replaces the local favorites with the server list and rechecks the shown pair; skipped
        // when logged out and silent on failure.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(MarketApi.class).getFavoriteList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FavoriteData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<FavoriteData> response) {
                if (response.isSuccess()) {
                    TradeDetailViewModel.this.favoritePairs.clear();
                    TradeDetailViewModel.this.favoritePairs.addAll(response.getData().getList());
                    TradeDetailViewModel.this.favoriteChecked.set(TradeDetailViewModel.this.favoritePairs.contains(TradeDetailViewModel.this.currentMarket.get().getTradePair()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadPairInfo() {
        // Refreshes range, volume and turnover from the pair info rather than from the shown
        // market, while the turnover rate still uses the shown market's quote currency.
        ApiClient.getInstance().create(MarketApi.class).getPairInfo(currentMarket.get().getTrade(), currentMarket.get().getCurrency_mark())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MarketData.ListBean.TradeinfoBean>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<MarketData.ListBean.TradeinfoBean> response) {
                if (response.isSuccess()) {
                    MarketEntity marketEntity = new MarketEntity(response.getData());
                    TradeDetailViewModel.this.dayHighText.set(marketEntity.getDayHeight());
                    TradeDetailViewModel.this.dayLowText.set(marketEntity.getDayLow());
                    TradeDetailViewModel.this.dayVolumeText.set(marketEntity.getDayVolume());
                    double rate = NumberUtils.toDouble(AppConfig.usdRateMap.get(TradeDetailViewModel.this.currentMarket.get().getTrade()));
                    if (rate > 0.0) {
                        TradeDetailViewModel.this.dayTurnoverText.set(DecimalUtils.formatAmount(rate * NumberUtils.toDouble(marketEntity.getPrice())
                                * NumberUtils.toDouble(marketEntity.getVolume()), 0));
                    }
                    // Tags are rebuilt by looking up each label id in AppConfig.tradeLabels; ids
                    // with no entry there are skipped, and a pair with no ids gets an empty
                    // labelList.
                    TradeDetailViewModel.this.labelList.clear();
                    if (response.getData().getLabel_flag_ids() != null && !response.getData().getLabel_flag_ids().isEmpty()) {
                        for (Integer labelId : response.getData().getLabel_flag_ids()) {
                            for (ValraTiaListItem item : AppConfig.tradeLabels) {
                                if (labelId.intValue() == item.getId()) {
                                    TradeDetailViewModel.this.labelList.add(item);
                                }
                            }
                        }
                        for (ValraTiaListItem item : TradeDetailViewModel.this.labelList) {
                            // Tag impressions are logged once per screen: labelsLoadedFlag is set
                            // after the first batch and blocks later ones.
                            if (!TradeDetailViewModel.this.labelsLoadedFlag.get()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("uid", SpHelper.getInstance().getString("sp_account"));
                                bundle.putString("tag", "" + item.getId());
                                AnalyticsUtils.track("show_spot_details_tag", bundle);
                            }
                        }
                        TradeDetailViewModel.this.labelsLoadedFlag.set(true);
                        TradeDetailViewModel.this.currentMarket.get().setLabel_flag_ids(response.getData().getLabel_flag_ids_value());
                    }
                    String rankType = response.getData().getRank_type();
                    if (!TextUtils.isEmpty(rankType)) {
                        TradeDetailViewModel.this.rankTypeTextField.set(rankType);
                        // rank_index is zero-based, so 0 is shown as number 1.
                        TradeDetailViewModel.this.rankTextField.set(ResourceUtils.getString(R.string.App_EllaTixLock_Number)
                                + (response.getData().getRank_index() + 1));
                        TradeDetailViewModel.this.rankVisibleFlag.set(true);
                        TradeDetailViewModel.this.currentMarket.get().setRankTyp(response.getData().getRank_type());
                    }
                    TradeDetailViewModel.this.pairInfoLoaded.set(!TradeDetailViewModel.this.pairInfoLoaded.get());
                    // A positive on_trade_countdown, in seconds, starts a one-second timer; for
                    // example 90 gives a 90000 ms timer. 0 or less clears tradeCountingDown and
                    // starts none.
                    long countdown = NumberUtils.toLong(response.getData().getOn_trade_countdown());
                    TradeDetailViewModel.this.tradeCountingDown.set(countdown > 0L);
                    if (TradeDetailViewModel.this.tradeCountingDown.get()) {
                        if (TradeDetailViewModel.this.countDownTimer != null) {
                            TradeDetailViewModel.this.countDownTimer.cancel();
                        }
                        TradeDetailViewModel.this.countDownTimer = new TradeCountDownTimer(countdown * 1000L, 1000L);
                        TradeDetailViewModel.this.countDownTimer.start();
                        Date date = new Date(NumberUtils.toLong(response.getData().getOn_trade_time()) * 1000L);
                        // on_trade_time is in seconds and is shown in the device's default time
                        // zone.
                        DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        TradeDetailViewModel.this.tradeStartTimeText.set(format.format(date));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e(throwable);
            }
        });
    }

    public void openZoneMarket(int position) {
        // Opens the chosen member in a new detail screen and closes this one.
        MarketEntity marketEntity = marketList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_market", marketEntity);
        startContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
        finish();
    }

    @SuppressLint("CheckResult")
    public void loadOrders() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // Loads the pair's trade history and keeps only orders with a traded amount above zero.
        // labelAppZ0 is posted after success, a refused response or an error, so a full kline load
        // always reaches the view.
        ApiClient.getInstance().create(MarketApi.class).getTradeHistory(currentMarket.get().getBaseid(), currentMarket.get().getCurrency_id(), 1, 100, 4, 1, "all")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OrderData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<OrderData> response) {
                if (response.isSuccess()) {
                    TradeDetailViewModel.this.orderList.clear();
                    for (TransactionData.DataBean.OrdersBean ordersBean : response.getData().getList()) {
                        if (NumberUtils.toDouble(ordersBean.getTrade_num()) > 0.0) {
                            TradeDetailViewModel.this.orderList.add(ordersBean);
                        }
                    }
                }
                TradeDetailViewModel.this.klineResultData.postValue(TradeDetailViewModel.this.labelAppZ0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TradeDetailViewModel.this.dismissDialog();
                TradeDetailViewModel.this.klineResultData.postValue(TradeDetailViewModel.this.labelAppZ0);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadOpenOrders() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        if (currentMarket.get() == null) {
            return;
        }
        // Skips ids in AppConfig.hiddenOrderIds and stops once 10 orders are kept.
        ApiClient.getInstance().create(MarketApi.class).getOpenOrders(currentMarket.get().getBaseid(), currentMarket.get().getCurrency_id(), 1, 10, "all")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OrderData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<OrderData> response) {
                TradeDetailViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    TradeDetailViewModel.this.openOrders.clear();
                    for (TransactionData.DataBean.OrdersBean ordersBean : response.getData().getList()) {
                        if (AppConfig.hiddenOrderIds.contains(ordersBean.getOrders_id())) {
                            continue;
                        }
                        TradeDetailViewModel.this.openOrders.add(ordersBean);
                        if (TradeDetailViewModel.this.openOrders.size() >= 10) {
                            return;
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TradeDetailViewModel.this.dismissDialog();
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadHistoryOrders() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        if (currentMarket.get() == null) {
            return;
        }
        ApiClient.getInstance().create(MarketApi.class).getHistoryOrders(currentMarket.get().getBaseid(), currentMarket.get().getCurrency_id(), 1, 10, "all")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OrderData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<OrderData> response) {
                TradeDetailViewModel.this.dismissDialog();
                if (response.isSuccess()) {
                    TradeDetailViewModel.this.historyOrders.clear();
                    // Same filter and cap of 10 as loadOpenOrders, but the history entries come
                    // from getData instead of getList.
                    for (TransactionData.DataBean.OrdersBean ordersBean : response.getData().getData()) {
                        if (AppConfig.hiddenOrderIds.contains(ordersBean.getOrders_id())) {
                            continue;
                        }
                        TradeDetailViewModel.this.historyOrders.add(ordersBean);
                        if (TradeDetailViewModel.this.historyOrders.size() >= 10) {
                            return;
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TradeDetailViewModel.this.dismissDialog();
            }
        });
    }

    public void openWiki(Context context) {
        // Opens the coin's wiki page in the in-app web view, titled with the currency mark.
        WebViewActivity.startWithEnvDomain(context, "https://www.exchange.example/wiki/" + currentMarket.get().getCurrency_mark() + "?type=App",
                currentMarket.get().getCurrency_mark());
    }

    @SuppressLint("CheckResult")
    public void reloadKLine() {
        // Full reload ending at the present time.
        loadKLine(System.currentTimeMillis() / 1000L);
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * searchResults changes only on the main thread.
     */
    class SearchFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            TradeDetailViewModel.this.filteredMarkets.clear();
            // An empty query yields an empty result list.
            if (!StringUtils.isEmpty(charSequence)) {
                for (MarketEntity marketEntity : TradeDetailViewModel.this.allMarkets) {
                    // Position is the index of the query within the pair name, or -1 for an exact
                    // currency mark match so that it sorts first; only pairs whose name contains
                    // the query are kept. For query ETH, a market with mark ETH sorts before one
                    // whose pair name has ETH at index 2. The position is written onto the shared
                    // entity in allMarkets.
                    int iIndexOf = marketEntity.getPairTrade().indexOf(charSequence.toString());
                    if (marketEntity.getCurrency_mark().equals(charSequence.toString())) {
                        marketEntity.setPosition(-1);
                    } else {
                        marketEntity.setPosition(iIndexOf);
                    }
                    if (iIndexOf >= 0) {
                        TradeDetailViewModel.this.filteredMarkets.add(marketEntity);
                    }
                }
                Collections.sort(TradeDetailViewModel.this.filteredMarkets, new Comparator<MarketEntity>() {
                    @Override
                    public int compare(MarketEntity marketEntity2, MarketEntity marketEntity3) {
                        // Ties on position fall back to alphabetical order of the pair name.
                        if (marketEntity2.getPosition().intValue() - marketEntity3.getPosition().intValue() == 0) {
                            return marketEntity2.getPairTrade().compareTo(marketEntity3.getPairTrade());
                        }
                        return marketEntity2.getPosition().compareTo(marketEntity3.getPosition());
                    }
                });
                filterResults.values = TradeDetailViewModel.this.filteredMarkets;
            } else {
                filterResults.values = TradeDetailViewModel.this.filteredMarkets;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            // The results replace searchResults, and resultsChanged is flipped to redraw the list.
            TradeDetailViewModel.this.searchResults.clear();
            TradeDetailViewModel.this.searchResults.addAll((ArrayList) filterResults.values);
            TradeDetailViewModel.this.resultsChanged.set(!TradeDetailViewModel.this.resultsChanged.get());
        }
    }

    /**
     * Calls back once per second with the remaining time and ends through onCountdownFinished.
     */
    class TradeCountDownTimer extends CountDownTimer {
        private TradeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            TradeDetailViewModel.this.onCountdownFinished();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are cut to whole seconds, so 89999 ms shows as 89 seconds.
            TradeDetailViewModel.this.updateCountdown(millisUntilFinished / 1000L);
        }
    }
}
