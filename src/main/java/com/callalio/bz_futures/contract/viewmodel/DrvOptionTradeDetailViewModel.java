/*
 * Drives the detail screen of one option instrument by turning REST replies and event-bus pushes
 * into observable texts and flags for data binding, and bound commands into period changes,
 * indicator settings, favorite toggling and navigation. initViewModel must run after optionItem is
 * assigned: it restores cached favorites and chart settings, reads stored chart preferences and
 * starts the favorite, position and related-market requests. registerRxBus then listens for quote
 * rows, kline ticks, position lists, DNS test results and a close request. loadKline fetches
 * candle history for a period, publishes it through klineData and klineEvent and moves the socket
 * kline subscription, while matching ticks replace klineData with a single candle. Every indicator
 * or period change is written back to the kline settings cache, so the next screen opens with the
 * same chart.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.OptionListBean;
import com.callalio.app.Utils.webSocket.model.OptionTickerBean;
import com.callalio.app.http.api.option.OptionItemContent;
import httpdns.HttpDnsManager;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.OptimizeDialog;
import com.callalio.app.ui.dialog.TestDnsDialog;
import com.callalio.app.ui.fragment.ChoiceFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.MyPositionData;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.KLineSet;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.RelatedListData;
import com.callalio.bz_trade.data.model.ZoneDetailData;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;


import chart.CandleItem;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import api.FavoriteApi;
import api.KlineApi;

import event.Event;

import events.DnsTestEvent;
import event.RefreshEvent3;
import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import app.livedata.SingleLiveEvent;

import api.MarketApi;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import socket.ContractManager;

import theme.ThemeUtils;

/**
 * Relies on MyBaseViewModel for finish, showDialog, dismissDialog, getString3, startLoginStep,
 * startChoiceContainerBar, className and the lifecycle provider that binds each request made here.
 */
public class DrvOptionTradeDetailViewModel extends MyBaseViewModel {
    public String webTitle3;
    /**
     * Chart settings (period, main and sub indicator and their parameters), cached under
     * "cache_drv_kline_set_new"; it stays null until initViewModel runs, and the indicator
     * commands dereference it, so initViewModel has to come first.
     */
    public KLineSet klineSet;
    /**
     * Ids of favorite instruments: read from the per-context cache in initViewModel, replaced by
     * the server list in loadFavorites, edited in toggleFavorite and written back under
     * "cache_drv_favorite".
     */
    private ArrayList<String> favoriteIds;
    public ObservableField<String> high24Label;
    public ObservableField<String> low24Label;
    public ObservableField<String> volume24Label;
    public String webTitle1;
    public String webTitle2;
    public String defaultPeriodLabel;
    public String day1Label;
    public ObservableField<String> klineOpen;
    public ObservableField<String> klineHigh;
    public ObservableField<String> klineLow;
    public ObservableField<String> klineClose;
    public ObservableField<String> refreshText;
    public ObservableField<String> buyText;
    public ObservableField<String> sellText;
    public ObservableField<String> b10Text;
    public ObservableField<String> d33Text;
    public ObservableField<String> b10Text2;
    public ObservableField<String> b10Text3;
    /**
     * panelOpen, mainMode and viceMode are three panels; the commands that open one set the other
     * two false, and tabIndex records the last one opened as 0, 1 or 2.
     */
    public ObservableBoolean panelOpen;
    public ObservableInt tabIndex;
    public ObservableBoolean drawerOpen;
    public ObservableBoolean chartVisible;
    public ObservableField<String> newPriceText;
    public ObservableField<String> changeRateText;
    public float minPriceStep;
    public ObservableField<String> formattedPrice;
    public ObservableField<String> highText;
    public ObservableField<String> lowText;
    public ObservableField<String> turnoverText;
    public ObservableField<String> candleOpen;
    public ObservableField<String> candleHigh;
    public ObservableField<String> candleLow;
    public ObservableField<String> candleClose;
    /**
     * Preference store that the settings toggles write and initTexts reads back on the next
     * screen.
     */
    private SpHelper spHelper;
    public ObservableField<String> choiceTitle;
    public ObservableBoolean sheetShown;
    public String optionTitle6;
    public BindingCommand refreshCommand;
    public BindingCommand closePanelCommand;
    public BindingCommand togglePanelCommand;
    public BindingCommand choiceCommand;
    public BindingCommand mainModeCommand;
    public BindingCommand viceModeCommand;
    public BindingCommand timeLineCommand;
    public BindingCommand period1Command;
    public BindingCommand period5Command;
    public BindingCommand period15Command;
    public BindingCommand period30Command;
    public BindingCommand period60Command;
    public BindingCommand period240Command;
    public BindingCommand periodDayCommand;
    public BindingCommand periodWeekCommand;
    public BindingCommand fullScreenCommand;
    public BindingCommand togglePositionCommand;
    public ObservableBoolean ordersExpanded;
    public BindingCommand toggleOrdersCommand;
    public BindingCommand buyCommand;
    public BindingCommand sellCommand;
    public ObservableList<MarketEntity> marketList;
    public ArrayList<ZoneDetailData.CoinsBean> coinList;
    public ObservableBoolean depthVisible;
    public ObservableBoolean favoriteSelected;
    public BindingCommand toggleDepthCommand;
    public ObservableBoolean orderFormOpen;
    public BindingCommand orderFormCommand;
    public BindingCommand noopCommand;
    public OptionItemContent.OptionItemContentValue optionItem;
    public String optionTitle1;
    public String optionTitle2;
    public String optionTitle3;
    public String optionTitle4;
    public String optionTitle5;
    public String optionTitle7;
    /**
     * Passed unchanged to each CandleItem getter in updateCandles; set to 8 in the constructor.
     */
    public int candleIndex;
    public ObservableBoolean pendingLoad;
    /**
     * Starts false and becomes true just before finish in the buy, sell and RefreshEvent4 paths.
     */
    public boolean needRefresh;
    /**
     * Position prices for this instrument, filled by loadMyPositions and by the sticky position
     * Event; they stay 0 when no position matches.
     */
    public float shortLiquidation;
    public float shortAvgPrice;
    public float longLiquidation;
    public float longAvgPrice;
    public ObservableField<String> markPriceText;
    public ObservableField<String> markVolText;
    public ObservableField<String> deltaText;
    public ObservableField<String> gammaText;
    public ObservableField<String> indexPriceText;
    public ObservableField<String> exercisePriceText;
    public ObservableField<String> thetaText;
    public ObservableField<String> vegaText;
    public String chartTitle;
    public ObservableField<Boolean> toggleFlag;
    public ObservableBoolean priceFieldVisible;
    public ObservableBoolean isUpFlag;
    public Drawable upIcon;
    public Drawable downIcon;
    public int normalColor;
    public int titleColor;
    public int whiteColor;
    public int lightColor;
    public int extraColor1;
    public int extraColor2;
    public int extraColor3;
    public int extraColor4;
    public Drawable checkSelectedIcon;
    public Drawable checkNormalIcon;
    public Drawable titleDrawable1;
    public Drawable titleDrawable2;
    public Drawable titleDrawable3;
    public Drawable titleDrawable4;
    public Drawable titleDrawable5;
    public Drawable titleDrawable6;
    /**
     * Selected period code: 0 from timeLineCommand, 1, 5, 15, 30, 60 and 240 from the matching
     * period commands, 24 from periodDayCommand and 7 from periodWeekCommand; getKlineTypeParam
     * and updateKlineWindow translate it.
     */
    public ObservableInt timeframe;
    /**
     * Span in seconds that loadKline subtracts from the current epoch second to get the start of
     * the history request.
     */
    public long klineWindowMillis;
    /**
     * 0 after a full history load and 1 after a single socket tick; set before klineEvent is
     * posted, so whoever reacts to klineEvent finds the mode matching klineData.
     */
    public int dataSourceMode;
    /**
     * Carries the period parameter of the data just stored in klineData; postValue allows it to be
     * fired from any thread.
     */
    public MutableLiveData<String> klineEvent;
    private Disposable optionListDisposable;
    /**
     * Latest candle data: the whole history after loadKline succeeds, or a one-element list after
     * a matching tick.
     */
    public KlineData klineData;
    public ObservableBoolean fullScreen;
    public ObservableBoolean positionPanel;
    public ObservableBoolean chartActive;
    public ObservableField<String> statusText;
    /**
     * Singleton cache for chart settings, distinct from the per-context app.storage CacheManager
     * that holds favorites.
     */
    private cache.CacheManager cacheManager;
    public ObservableBoolean realtimeKline;
    public ObservableBoolean openKline;
    public ObservableBoolean forceKline;
    public ObservableBoolean tickKline;
    /**
     * Flipped after each chart preference change; its value carries no meaning, and flipping makes
     * sure observers fire, since ObservableBoolean notifies only when the value changes.
     */
    public ObservableBoolean settingsChanged;
    public ObservableBoolean settingsVisible;
    public BindingCommand showSettingsCommand;
    public BindingCommand hideSettingsCommand;
    public BindingCommand emptyCommand;
    public BindingCommand toggleRealtimeCommand;
    public BindingCommand toggleOpenCommand;
    public BindingCommand toggleForceCommand;
    public BindingCommand toggleTickCommand;
    /**
     * Chart style 0, 1 or 2, stored under "sp_kline_style".
     */
    public ObservableInt klineStyle;
    public BindingCommand styleCommand0;
    public BindingCommand styleCommand1;
    public BindingCommand styleCommand2;
    public BindingCommand toggleFlagCommand;
    public BindingCommand hidePanelCommand;
    /**
     * Main indicator position: -1 for none, 0 for MA, 1 for BOLL, kept in step with klineSet.main.
     */
    public ObservableInt maIndex;
    public ObservableField<String> ma1Text;
    public ObservableField<String> ma2Text;
    public ObservableField<String> ma3Text;
    public ObservableField<String> ma4Text;
    public ObservableField<String> ma5Text;
    public ObservableField<String> ma6Text;
    public ObservableField<String> bollText;
    /**
     * Sub indicator position: -1 for none, 0 MACD, 1 KDJ, 2 RSI, 3 WR, kept in step with
     * klineSet.vice.
     */
    public ObservableInt viceIndex;
    public BindingCommand macdCommand;
    public BindingCommand kdjCommand;
    public BindingCommand rsiCommand;
    public BindingCommand wrCommand;
    public ObservableField<String> macdS;
    public ObservableField<String> macdL;
    public ObservableField<String> macdM;
    public ObservableField<String> kdjN;
    public ObservableField<String> kdjM1;
    public ObservableField<String> kdjM2;
    public ObservableField<String> rsi1;
    public ObservableField<String> wr1;
    public BindingCommand maCommand;
    public BindingCommand bollCommand;
    public BindingCommand confirmCommand;
    public BindingCommand applyCommand;
    public ObservableField<String> extraText1;
    public ObservableField<String> extraText2;
    public ObservableField<String> extraText3;
    public ObservableField<String> extraText4;
    public ObservableField<String> extraText5;
    public ObservableField<String> extraText6;
    public ObservableField<String> extraText7;
    public ObservableField<String> extraText8;
    public ObservableBoolean extraFlag1;
    public ObservableBoolean extraFlag2;
    public ObservableField<String> extraText9;
    public ObservableField<String> extraText10;
    public ObservableField<String> extraText11;
    public ObservableField<String> extraText12;
    public ObservableField<String> extraText13;
    public ObservableField<String> extraText14;
    public ObservableField<String> extraText15;
    public ObservableField<String> extraText16;
    public ObservableField<String> extraText17;
    public ObservableField<String> extraText18;
    public ObservableField<String> extraText19;
    public ObservableField<String> extraText20;
    public ObservableField<String> extraText21;
    public ObservableBoolean extraFlag3;
    public ObservableBoolean extraFlag4;
    public ObservableBoolean extraFlag5;
    public ObservableBoolean extraFlag6;
    public ObservableBoolean extraFlag7;
    public ObservableBoolean extraFlag8;
    public ObservableBoolean extraFlag9;
    public ObservableBoolean extraFlag10;
    private Disposable configDisposable;
    private Disposable tickerDisposable;
    private Disposable refreshDisposable;
    private OptimizeDialog optimizeDialog;
    private TestDnsDialog testDnsDialog;
    public BindingCommand testDnsCommand;
    /**
     * Flipped on each DNS test finish event, so its value only signals that a test ended.
     */
    public ObservableBoolean dnsPassed;
    private Disposable dnsDisposable;
    private Disposable positionDisposable;
    /**
     * hasMarketList holds the last successful related-market reply; relatedLoaded is flipped when
     * that request ends in any way.
     */
    public boolean hasMarketList;
    public ObservableBoolean relatedLoaded;
    public String minute1Label;
    public String minute5Label;
    public String minute15Label;
    public String minute30Label;
    public String hour1Label;
    public String hour4Label;
    public String week1Label;
    public ObservableField<String> klineLabel;
    public String openLabel;
    public String longLabel;
    public String closeLabel;
    public String dialogTitle;
    public String clearCacheText;
    public String dialogMessage;
    public String shortLabel;
    public String orderTypeLabel;
    public String positionLabel;
    public String executedLabel;
    public String transferLabel;
    public String profitLabel;
    public String lossLabel;
    public String defaultMaLabel;
    public ObservableField<String> maLabel;
    /**
     * Flipped after each main or sub indicator change to notify the chart; like settingsChanged,
     * only the change matters.
     */
    public ObservableBoolean mainToggle;
    public ObservableBoolean viceToggle;
    public ObservableBoolean overlayShown;
    public String defaultViceLabel;
    public ObservableField<String> viceLabel;
    public ObservableBoolean viceEnabled;
    public ObservableBoolean legendVisible;
    /**
     * True while the main or sub indicator settings panel is open; confirmCommand and applyCommand
     * read these to decide which settings to touch and clear both at the end.
     */
    public ObservableBoolean mainMode;
    public ObservableBoolean viceMode;
    public ObservableBoolean panelExpanded;

    /**
     * Fields are set in an order the labels need: klineLabel reads minute15Label, maLabel reads
     * defaultMaLabel and viceLabel reads defaultViceLabel, so each text must be loaded before the
     * field built from it. The commands capture fields such as mainMode that are assigned further
     * down, which works because a command body only runs after construction.
     */
    public DrvOptionTradeDetailViewModel(Application application) {
        super(application);
        // A trailing space is appended so a value can follow each 24-hour label directly.
        this.high24Label = new ObservableField<>(getString3(com.callalio.app.R.string.App_PairDetail_24High) + " ");
        this.low24Label = new ObservableField<>(getString3(com.callalio.app.R.string.App_PairDetail_24Low) + " ");
        this.volume24Label = new ObservableField<>(getString3(com.callalio.app.R.string.App_PairDetail_24Volume) + " ");
        this.defaultPeriodLabel = getString3(com.callalio.app.R.string.OTCnew_1104_Z1);
        this.klineOpen = new ObservableField<>("");
        this.klineHigh = new ObservableField<>("");
        this.klineLow = new ObservableField<>("");
        this.klineClose = new ObservableField<>("");
        this.refreshText = new ObservableField<>("");
        this.buyText = new ObservableField<>("");
        this.sellText = new ObservableField<>("");
        this.b10Text = new ObservableField<>("");
        this.d33Text = new ObservableField<>("");
        this.b10Text2 = new ObservableField<>("");
        this.b10Text3 = new ObservableField<>("");
        this.panelOpen = new ObservableBoolean(false);
        this.tabIndex = new ObservableInt(0);
        this.drawerOpen = new ObservableBoolean(false);
        this.chartVisible = new ObservableBoolean(true);
        this.newPriceText = new ObservableField<>("");
        this.changeRateText = new ObservableField<>("");
        this.minPriceStep = 0.0f;
        this.formattedPrice = new ObservableField<>("");
        this.highText = new ObservableField<>("");
        this.lowText = new ObservableField<>("");
        this.turnoverText = new ObservableField<>("");
        this.candleOpen = new ObservableField<>("");
        this.candleHigh = new ObservableField<>("");
        this.candleLow = new ObservableField<>("");
        this.candleClose = new ObservableField<>("");
        this.spHelper = SpHelper.getInstance();
        this.sheetShown = new ObservableBoolean(false);
        // Logs the "KChartReturn" analytics event with an empty bundle, then closes the screen.
        this.refreshCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                AnalyticsUtils.logEvent("KChartReturn", new Bundle());
                DrvOptionTradeDetailViewModel.this.finish();
            }
        });
        this.choiceTitle = new ObservableField<>("");
        // Closes all three panels at once, leaving tabIndex unchanged.
        this.closePanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.panelOpen.set(false);
                DrvOptionTradeDetailViewModel.this.mainMode.set(false);
                DrvOptionTradeDetailViewModel.this.viceMode.set(false);
            }
        });
        // A second tap closes the panel; opening it resets tabIndex to 0 and closes the indicator
        // panels so only one shows.
        this.togglePanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.panelOpen.get()) {
                    DrvOptionTradeDetailViewModel.this.panelOpen.set(false);
                    return;
                }
                DrvOptionTradeDetailViewModel.this.panelOpen.set(true);
                DrvOptionTradeDetailViewModel.this.tabIndex.set(0);
                DrvOptionTradeDetailViewModel.this.mainMode.set(false);
                DrvOptionTradeDetailViewModel.this.viceMode.set(false);
            }
        });
        // Opens ChoiceFragment in a container, passing the current choiceTitle and two true flags
        // under the bundle keys it reads.
        this.choiceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_name", DrvOptionTradeDetailViewModel.this.choiceTitle.get());
                bundle.putBoolean("bundle_flag", true);
                bundle.putBoolean("bundle_first", true);
                DrvOptionTradeDetailViewModel.this.startChoiceContainerBar(ChoiceFragment.class.getCanonicalName(), bundle);
            }
        });
        // Toggles the main indicator panel; opening it closes the other two panels and sets
        // tabIndex to 1.
        this.mainModeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.mainMode.get()) {
                    DrvOptionTradeDetailViewModel.this.mainMode.set(false);
                    return;
                }
                DrvOptionTradeDetailViewModel.this.panelOpen.set(false);
                DrvOptionTradeDetailViewModel.this.tabIndex.set(1);
                DrvOptionTradeDetailViewModel.this.mainMode.set(true);
                DrvOptionTradeDetailViewModel.this.viceMode.set(false);
            }
        });
        // Toggles the sub indicator panel; opening it closes the other two panels and sets
        // tabIndex to 2.
        this.viceModeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.viceMode.get()) {
                    DrvOptionTradeDetailViewModel.this.viceMode.set(false);
                    return;
                }
                DrvOptionTradeDetailViewModel.this.panelOpen.set(false);
                DrvOptionTradeDetailViewModel.this.tabIndex.set(2);
                DrvOptionTradeDetailViewModel.this.mainMode.set(false);
                DrvOptionTradeDetailViewModel.this.viceMode.set(true);
            }
        });
        // The guard skips a reload when period 0 is already showing; unlike most period commands,
        // this one logs no analytics event.
        this.timeLineCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.timeframe.get() != 0) {
                    DrvOptionTradeDetailViewModel.this.switchKlinePeriod(0);
                }
            }
        });
        // Each period command below follows one pattern: skip if already selected, log an
        // analytics event naming the period with the instrument id as "source", then
        // switchKlinePeriod, which also moves the socket subscription. optionItem must be set, as
        // its id is read here.
        this.period1Command = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.timeframe.get() != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId());
                    AnalyticsUtils.logEvent("KChart1Minute", bundle);
                    DrvOptionTradeDetailViewModel.this.switchKlinePeriod(1);
                }
            }
        });
        this.period5Command = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.timeframe.get() != 5) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId());
                    AnalyticsUtils.logEvent("KChart5Minute", bundle);
                    DrvOptionTradeDetailViewModel.this.switchKlinePeriod(5);
                }
            }
        });
        this.period15Command = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.timeframe.get() != 15) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId());
                    AnalyticsUtils.logEvent("KChart15Minute", bundle);
                    DrvOptionTradeDetailViewModel.this.switchKlinePeriod(15);
                }
            }
        });
        this.period30Command = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.timeframe.get() != 30) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId());
                    AnalyticsUtils.logEvent("KChart30Minute", bundle);
                    DrvOptionTradeDetailViewModel.this.switchKlinePeriod(30);
                }
            }
        });
        this.period60Command = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.timeframe.get() != 60) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId());
                    AnalyticsUtils.logEvent("KChart60Minute", bundle);
                    DrvOptionTradeDetailViewModel.this.switchKlinePeriod(60);
                }
            }
        });
        // The 4-hour command switches without logging an analytics event.
        this.period240Command = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.timeframe.get() != 240) {
                    DrvOptionTradeDetailViewModel.this.switchKlinePeriod(240);
                }
            }
        });
        // Period code 24 is the day candle; getKlineTypeParam sends it as "1440" minutes.
        this.periodDayCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.timeframe.get() != 24) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId());
                    AnalyticsUtils.logEvent("KChartDays", bundle);
                    DrvOptionTradeDetailViewModel.this.switchKlinePeriod(24);
                }
            }
        });
        // Period code 7 is the week candle; getKlineTypeParam sends it as "10080", that is 7 ×
        // 1440 minutes.
        this.periodWeekCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.timeframe.get() != 7) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId());
                    AnalyticsUtils.logEvent("KChartWeeks", bundle);
                    DrvOptionTradeDetailViewModel.this.switchKlinePeriod(7);
                }
            }
        });
        // Full screen can only toggle once klineData exists, that is after a history load or a
        // tick.
        this.fullScreenCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.klineData != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId());
                    AnalyticsUtils.logEvent("KChartFullScreen", bundle);
                    DrvOptionTradeDetailViewModel.this.fullScreen.set(!DrvOptionTradeDetailViewModel.this.fullScreen.get());
                }
            }
        });
        this.togglePositionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.positionPanel.set(!DrvOptionTradeDetailViewModel.this.positionPanel.get());
            }
        });
        this.ordersExpanded = new ObservableBoolean(false);
        this.toggleOrdersCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.ordersExpanded.set(!DrvOptionTradeDetailViewModel.this.ordersExpanded.get());
            }
        });
        // Buy and sell differ only in the last RefreshEvent3 argument, 0 for buy and 1 for sell;
        // the event is posted before finish so a listener can react while this screen closes.
        this.buyCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.needRefresh = true;
                RxBus.getDefault().post(new RefreshEvent3(3, DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId(), 0));
                DrvOptionTradeDetailViewModel.this.finish();
            }
        });
        this.sellCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.needRefresh = true;
                RxBus.getDefault().post(new RefreshEvent3(3, DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId(), 1));
                DrvOptionTradeDetailViewModel.this.finish();
            }
        });
        this.marketList = new ObservableArrayList<>();
        this.coinList = new ArrayList<>();
        this.depthVisible = new ObservableBoolean(false);
        this.favoriteSelected = new ObservableBoolean(false);
        this.toggleDepthCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.depthVisible.set(!DrvOptionTradeDetailViewModel.this.depthVisible.get());
            }
        });
        this.orderFormOpen = new ObservableBoolean(false);
        // Logged-out users are sent to login instead of opening the order form; the login flag
        // comes from the shared "sp_login" preference.
        this.orderFormCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    DrvOptionTradeDetailViewModel.this.orderFormOpen.set(!DrvOptionTradeDetailViewModel.this.orderFormOpen.get());
                    return;
                }
                DrvOptionTradeDetailViewModel.this.startLoginStep();
            }
        });
        // noopCommand and emptyCommand do nothing; binding one lets a view consume a click.
        this.noopCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
            }
        });
        this.candleIndex = 8;
        this.pendingLoad = new ObservableBoolean(false);
        this.needRefresh = false;
        this.shortLiquidation = 0.0f;
        this.shortAvgPrice = 0.0f;
        this.longLiquidation = 0.0f;
        this.longAvgPrice = 0.0f;
        this.markPriceText = new ObservableField<>("");
        this.markVolText = new ObservableField<>("");
        this.deltaText = new ObservableField<>("");
        this.gammaText = new ObservableField<>("");
        this.indexPriceText = new ObservableField<>("");
        this.exercisePriceText = new ObservableField<>("");
        this.thetaText = new ObservableField<>("");
        this.vegaText = new ObservableField<>("");
        this.toggleFlag = new ObservableField<>(false);
        this.priceFieldVisible = new ObservableBoolean(false);
        this.isUpFlag = new ObservableBoolean(false);
        this.timeframe = new ObservableInt(15);
        // 15 × 150 × 60 = 135000 seconds until updateKlineWindow replaces it; for period 15 that
        // gives 15 × 300 × 60 = 270000.
        this.klineWindowMillis = ((long) (this.timeframe.get() * 150)) * 60;
        this.dataSourceMode = 0;
        // SingleLiveEvent, so each posted period value is delivered once rather than replayed to a
        // new observer.
        this.klineEvent = new SingleLiveEvent<>();
        this.fullScreen = new ObservableBoolean(false);
        this.positionPanel = new ObservableBoolean(false);
        this.chartActive = new ObservableBoolean(true);
        this.statusText = new ObservableField<>("");
        this.cacheManager = cache.CacheManager.getInstance();
        this.realtimeKline = new ObservableBoolean(true);
        this.openKline = new ObservableBoolean(false);
        this.forceKline = new ObservableBoolean(false);
        this.tickKline = new ObservableBoolean(false);
        this.settingsChanged = new ObservableBoolean(false);
        this.settingsVisible = new ObservableBoolean(false);
        // Only shows or hides the settings sheet; the toggles below do the saving.
        this.showSettingsCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.settingsVisible.set(true);
            }
        });
        this.hideSettingsCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.settingsVisible.set(false);
            }
        });
        this.emptyCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
            }
        });
        // Each settings toggle flips its flag, saves it under its own preference key so initTexts
        // restores it next time, then flips settingsChanged to tell the chart to redraw.
        this.toggleRealtimeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.realtimeKline.set(!DrvOptionTradeDetailViewModel.this.realtimeKline.get());
                DrvOptionTradeDetailViewModel.this.spHelper.putBoolean("sp_kline_real", DrvOptionTradeDetailViewModel.this.realtimeKline.get());
                DrvOptionTradeDetailViewModel.this.settingsChanged.set(!DrvOptionTradeDetailViewModel.this.settingsChanged.get());
            }
        });
        this.toggleOpenCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.openKline.set(!DrvOptionTradeDetailViewModel.this.openKline.get());
                DrvOptionTradeDetailViewModel.this.spHelper.putBoolean("sp_kline_open", DrvOptionTradeDetailViewModel.this.openKline.get());
                DrvOptionTradeDetailViewModel.this.settingsChanged.set(!DrvOptionTradeDetailViewModel.this.settingsChanged.get());
            }
        });
        this.toggleForceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.forceKline.set(!DrvOptionTradeDetailViewModel.this.forceKline.get());
                DrvOptionTradeDetailViewModel.this.spHelper.putBoolean("sp_kline_force", DrvOptionTradeDetailViewModel.this.forceKline.get());
                DrvOptionTradeDetailViewModel.this.settingsChanged.set(!DrvOptionTradeDetailViewModel.this.settingsChanged.get());
            }
        });
        this.toggleTickCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.tickKline.set(!DrvOptionTradeDetailViewModel.this.tickKline.get());
                DrvOptionTradeDetailViewModel.this.spHelper.putBoolean("sp_kline_tick", DrvOptionTradeDetailViewModel.this.tickKline.get());
                DrvOptionTradeDetailViewModel.this.settingsChanged.set(!DrvOptionTradeDetailViewModel.this.settingsChanged.get());
            }
        });
        this.klineStyle = new ObservableInt(0);
        // Each style command stores the chosen style number and flips settingsChanged even if that
        // style was already chosen, so the chart redraws anyway.
        this.styleCommand0 = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.klineStyle.set(0);
                DrvOptionTradeDetailViewModel.this.spHelper.putInt("sp_kline_style", DrvOptionTradeDetailViewModel.this.klineStyle.get());
                DrvOptionTradeDetailViewModel.this.settingsChanged.set(!DrvOptionTradeDetailViewModel.this.settingsChanged.get());
            }
        });
        this.styleCommand1 = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.klineStyle.set(1);
                DrvOptionTradeDetailViewModel.this.spHelper.putInt("sp_kline_style", DrvOptionTradeDetailViewModel.this.klineStyle.get());
                DrvOptionTradeDetailViewModel.this.settingsChanged.set(!DrvOptionTradeDetailViewModel.this.settingsChanged.get());
            }
        });
        this.styleCommand2 = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.klineStyle.set(2);
                DrvOptionTradeDetailViewModel.this.spHelper.putInt("sp_kline_style", DrvOptionTradeDetailViewModel.this.klineStyle.get());
                DrvOptionTradeDetailViewModel.this.settingsChanged.set(!DrvOptionTradeDetailViewModel.this.settingsChanged.get());
            }
        });
        // toggleFlag is a boxed Boolean, set to false in the constructor, so unboxing it here does
        // not meet null.
        this.toggleFlagCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.toggleFlag.set(Boolean.valueOf(!DrvOptionTradeDetailViewModel.this.toggleFlag.get().booleanValue()));
            }
        });
        this.hidePanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                DrvOptionTradeDetailViewModel.this.panelOpen.set(false);
            }
        });
        // The -1 starting value means no main indicator until applyKlineCache copies the cached
        // choice.
        this.maIndex = new ObservableInt(-1);
        this.ma1Text = new ObservableField<>("");
        this.ma2Text = new ObservableField<>("");
        this.ma3Text = new ObservableField<>("");
        this.ma4Text = new ObservableField<>("");
        this.ma5Text = new ObservableField<>("");
        this.ma6Text = new ObservableField<>("");
        this.bollText = new ObservableField<>("");
        // Starts at 0, but applyKlineCache overwrites it with the cached position from
        // klineSet.getVicePos().
        this.viceIndex = new ObservableInt(0);
        // The four sub indicator commands share one rule: tapping the selected one clears it to -1
        // and an empty vice, tapping another selects it; applyIndicatorSettings then refreshes
        // labels and saves. Example: with KDJ selected (1), rsiCommand sets 2 and "RSI"; a second
        // rsiCommand sets -1 and "".
        this.macdCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.viceIndex.get() == 0) {
                    DrvOptionTradeDetailViewModel.this.viceIndex.set(-1);
                    DrvOptionTradeDetailViewModel.this.klineSet.vice = "";
                } else {
                    DrvOptionTradeDetailViewModel.this.viceIndex.set(0);
                    DrvOptionTradeDetailViewModel.this.klineSet.vice = "MACD";
                }
                DrvOptionTradeDetailViewModel.this.applyIndicatorSettings();
            }
        });
        this.kdjCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.viceIndex.get() == 1) {
                    DrvOptionTradeDetailViewModel.this.viceIndex.set(-1);
                    DrvOptionTradeDetailViewModel.this.klineSet.vice = "";
                } else {
                    DrvOptionTradeDetailViewModel.this.viceIndex.set(1);
                    DrvOptionTradeDetailViewModel.this.klineSet.vice = "KDJ";
                }
                DrvOptionTradeDetailViewModel.this.applyIndicatorSettings();
            }
        });
        this.rsiCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.viceIndex.get() == 2) {
                    DrvOptionTradeDetailViewModel.this.viceIndex.set(-1);
                    DrvOptionTradeDetailViewModel.this.klineSet.vice = "";
                } else {
                    DrvOptionTradeDetailViewModel.this.viceIndex.set(2);
                    DrvOptionTradeDetailViewModel.this.klineSet.vice = "RSI";
                }
                DrvOptionTradeDetailViewModel.this.applyIndicatorSettings();
            }
        });
        this.wrCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.viceIndex.get() == 3) {
                    DrvOptionTradeDetailViewModel.this.viceIndex.set(-1);
                    DrvOptionTradeDetailViewModel.this.klineSet.vice = "";
                } else {
                    DrvOptionTradeDetailViewModel.this.viceIndex.set(3);
                    DrvOptionTradeDetailViewModel.this.klineSet.vice = "WR";
                }
                DrvOptionTradeDetailViewModel.this.applyIndicatorSettings();
            }
        });
        this.macdS = new ObservableField<>("");
        this.macdL = new ObservableField<>("");
        this.macdM = new ObservableField<>("");
        this.kdjN = new ObservableField<>("");
        this.kdjM1 = new ObservableField<>("");
        this.kdjM2 = new ObservableField<>("");
        this.rsi1 = new ObservableField<>("");
        this.wr1 = new ObservableField<>("");
        // Same select-or-clear rule for the main indicator: MA is position 0 and BOLL position 1;
        // tapping the selected one clears to -1 and an empty main.
        this.maCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.maIndex.get() == 0) {
                    DrvOptionTradeDetailViewModel.this.maIndex.set(-1);
                    DrvOptionTradeDetailViewModel.this.klineSet.main = "";
                } else {
                    DrvOptionTradeDetailViewModel.this.maIndex.set(0);
                    DrvOptionTradeDetailViewModel.this.klineSet.main = "MA";
                }
                DrvOptionTradeDetailViewModel.this.applyIndicatorSettings();
            }
        });
        this.bollCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.maIndex.get() == 1) {
                    DrvOptionTradeDetailViewModel.this.maIndex.set(-1);
                    DrvOptionTradeDetailViewModel.this.klineSet.main = "";
                } else {
                    DrvOptionTradeDetailViewModel.this.maIndex.set(1);
                    DrvOptionTradeDetailViewModel.this.klineSet.main = "BOLL";
                }
                DrvOptionTradeDetailViewModel.this.applyIndicatorSettings();
            }
        });
        // Restores the default indicator parameters of the open panel
        this.confirmCommand = new BindingCommand<>(new BindingAction() {
            // A fresh KLineSet supplies the default parameters; only the fields of the open panel
            // (mainMode or viceMode) are reset, the other indicator's settings stay as they are.
            public void call() {
                KLineSet defaultSet = new KLineSet();
                // Any maIndex other than 1, including -1, resets the six MA fields; only 0 writes
                // "MA" into klineSet.main, so with -1 main keeps its value.
                if (DrvOptionTradeDetailViewModel.this.mainMode.get()) {
                    if (DrvOptionTradeDetailViewModel.this.maIndex.get() != 1) {
                        if (DrvOptionTradeDetailViewModel.this.maIndex.get() == 0) {
                            DrvOptionTradeDetailViewModel.this.klineSet.main = "MA";
                        }
                        DrvOptionTradeDetailViewModel.this.ma1Text.set(defaultSet.MA1);
                        DrvOptionTradeDetailViewModel.this.ma2Text.set(defaultSet.MA2);
                        DrvOptionTradeDetailViewModel.this.ma3Text.set(defaultSet.MA3);
                        DrvOptionTradeDetailViewModel.this.ma4Text.set(defaultSet.MA4);
                        DrvOptionTradeDetailViewModel.this.ma5Text.set(defaultSet.MA5);
                        DrvOptionTradeDetailViewModel.this.ma6Text.set(defaultSet.MA6);
                    } else {
                        DrvOptionTradeDetailViewModel.this.klineSet.main = "BOLL";
                        DrvOptionTradeDetailViewModel.this.bollText.set(defaultSet.N);
                    }
                    // Labels and maIndex are recomputed from klineSet.main, so the panel shows the
                    // indicator that is actually stored.
                    if (TextUtils.isEmpty(DrvOptionTradeDetailViewModel.this.klineSet.main)) {
                        DrvOptionTradeDetailViewModel.this.maLabel.set(DrvOptionTradeDetailViewModel.this.defaultMaLabel);
                        DrvOptionTradeDetailViewModel.this.maIndex.set(-1);
                    } else {
                        DrvOptionTradeDetailViewModel.this.maLabel.set(DrvOptionTradeDetailViewModel.this.klineSet.main);
                        if (DrvOptionTradeDetailViewModel.this.klineSet.isMa()) {
                            DrvOptionTradeDetailViewModel.this.maIndex.set(0);
                        } else {
                            DrvOptionTradeDetailViewModel.this.maIndex.set(1);
                        }
                    }
                } else if (DrvOptionTradeDetailViewModel.this.viceMode.get()) {
                    // With no sub indicator (-1) the MACD fields are still reset to defaults and
                    // vice is emptied; any other position reselects its indicator and resets only
                    // its own parameters.
                    int i = DrvOptionTradeDetailViewModel.this.viceIndex.get();
                    if (i != -1) {
                        if (i != 0) {
                            if (i != 1) {
                                if (i != 2) {
                                    if (i == 3) {
                                        DrvOptionTradeDetailViewModel.this.klineSet.vice = "WR";
                                        DrvOptionTradeDetailViewModel.this.wr1.set(defaultSet.WR1);
                                    }
                                } else {
                                    DrvOptionTradeDetailViewModel.this.klineSet.vice = "RSI";
                                    DrvOptionTradeDetailViewModel.this.rsi1.set(defaultSet.RSI1);
                                }
                            } else {
                                DrvOptionTradeDetailViewModel.this.klineSet.vice = "KDJ";
                                DrvOptionTradeDetailViewModel.this.kdjN.set(defaultSet.K_N);
                                DrvOptionTradeDetailViewModel.this.kdjM1.set(defaultSet.K_M1);
                                DrvOptionTradeDetailViewModel.this.kdjM2.set(defaultSet.K_M2);
                            }
                        } else {
                            DrvOptionTradeDetailViewModel.this.klineSet.vice = "MACD";
                            DrvOptionTradeDetailViewModel.this.macdS.set(defaultSet.S);
                            DrvOptionTradeDetailViewModel.this.macdL.set(defaultSet.L);
                            DrvOptionTradeDetailViewModel.this.macdM.set(defaultSet.M);
                        }
                    } else {
                        DrvOptionTradeDetailViewModel.this.klineSet.vice = "";
                        DrvOptionTradeDetailViewModel.this.macdS.set(defaultSet.S);
                        DrvOptionTradeDetailViewModel.this.macdL.set(defaultSet.L);
                        DrvOptionTradeDetailViewModel.this.macdM.set(defaultSet.M);
                    }
                    // An empty vice shows the default label and disables the sub chart; otherwise
                    // the indicator name becomes the label.
                    if (TextUtils.isEmpty(DrvOptionTradeDetailViewModel.this.klineSet.vice)) {
                        DrvOptionTradeDetailViewModel.this.viceLabel.set(DrvOptionTradeDetailViewModel.this.defaultViceLabel);
                        DrvOptionTradeDetailViewModel.this.viceEnabled.set(false);
                    } else {
                        DrvOptionTradeDetailViewModel.this.viceLabel.set(DrvOptionTradeDetailViewModel.this.klineSet.vice);
                        DrvOptionTradeDetailViewModel.this.viceEnabled.set(true);
                    }
                }
                // klineSet.reset receives whether the main panel is open, whether the main
                // indicator is MA rather than BOLL, and the sub position; it must run before
                // mainMode is cleared below, since it reads it.
                DrvOptionTradeDetailViewModel.this.klineSet.reset(DrvOptionTradeDetailViewModel.this.mainMode.get(), DrvOptionTradeDetailViewModel.this.maIndex.get() != 1, DrvOptionTradeDetailViewModel.this.viceIndex.get());
                // The toggle also reads mainMode, so both panel flags are cleared only after it.
                if (DrvOptionTradeDetailViewModel.this.mainMode.get()) {
                    DrvOptionTradeDetailViewModel.this.mainToggle.set(!DrvOptionTradeDetailViewModel.this.mainToggle.get());
                } else {
                    DrvOptionTradeDetailViewModel.this.viceToggle.set(!DrvOptionTradeDetailViewModel.this.viceToggle.get());
                }
                DrvOptionTradeDetailViewModel.this.viceMode.set(false);
                DrvOptionTradeDetailViewModel.this.mainMode.set(false);
                // Saved last so the cached settings include the reset.
                DrvOptionTradeDetailViewModel.this.cacheManager.put("cache_drv_kline_set_new", DrvOptionTradeDetailViewModel.this.klineSet);
            }
        });
        // Stores the entered indicator parameters of the open panel
        this.applyCommand = new BindingCommand<>(new BindingAction() {
            // Copies the text typed into the open panel into klineSet; the texts go in as entered,
            // with no parsing here.
            public void call() {
                if (DrvOptionTradeDetailViewModel.this.mainMode.get()) {
                    // As in confirmCommand, maIndex -1 still stores the MA fields but leaves
                    // klineSet.main unchanged.
                    if (DrvOptionTradeDetailViewModel.this.maIndex.get() != 1) {
                        if (DrvOptionTradeDetailViewModel.this.maIndex.get() == 0) {
                            DrvOptionTradeDetailViewModel.this.klineSet.main = "MA";
                        }
                        DrvOptionTradeDetailViewModel.this.klineSet.MA1 = DrvOptionTradeDetailViewModel.this.ma1Text.get();
                        DrvOptionTradeDetailViewModel.this.klineSet.MA2 = DrvOptionTradeDetailViewModel.this.ma2Text.get();
                        DrvOptionTradeDetailViewModel.this.klineSet.MA3 = DrvOptionTradeDetailViewModel.this.ma3Text.get();
                        DrvOptionTradeDetailViewModel.this.klineSet.MA4 = DrvOptionTradeDetailViewModel.this.ma4Text.get();
                        DrvOptionTradeDetailViewModel.this.klineSet.MA5 = DrvOptionTradeDetailViewModel.this.ma5Text.get();
                        DrvOptionTradeDetailViewModel.this.klineSet.MA6 = DrvOptionTradeDetailViewModel.this.ma6Text.get();
                    } else {
                        DrvOptionTradeDetailViewModel.this.klineSet.main = "BOLL";
                        DrvOptionTradeDetailViewModel.this.klineSet.N = DrvOptionTradeDetailViewModel.this.bollText.get();
                    }
                    if (TextUtils.isEmpty(DrvOptionTradeDetailViewModel.this.klineSet.main)) {
                        DrvOptionTradeDetailViewModel.this.maLabel.set(DrvOptionTradeDetailViewModel.this.defaultMaLabel);
                        DrvOptionTradeDetailViewModel.this.maIndex.set(-1);
                    } else {
                        DrvOptionTradeDetailViewModel.this.maLabel.set(DrvOptionTradeDetailViewModel.this.klineSet.main);
                        if (DrvOptionTradeDetailViewModel.this.klineSet.isMa()) {
                            DrvOptionTradeDetailViewModel.this.maIndex.set(0);
                        } else {
                            DrvOptionTradeDetailViewModel.this.maIndex.set(1);
                        }
                    }
                } else if (DrvOptionTradeDetailViewModel.this.viceMode.get()) {
                    // With no sub indicator (-1) the MACD texts are still stored and vice is
                    // emptied; other positions store only their own parameters.
                    int i = DrvOptionTradeDetailViewModel.this.viceIndex.get();
                    if (i != -1) {
                        if (i != 0) {
                            if (i != 1) {
                                if (i != 2) {
                                    if (i == 3) {
                                        DrvOptionTradeDetailViewModel.this.klineSet.vice = "WR";
                                        DrvOptionTradeDetailViewModel.this.klineSet.WR1 = DrvOptionTradeDetailViewModel.this.wr1.get();
                                    }
                                } else {
                                    DrvOptionTradeDetailViewModel.this.klineSet.vice = "RSI";
                                    DrvOptionTradeDetailViewModel.this.klineSet.RSI1 = DrvOptionTradeDetailViewModel.this.rsi1.get();
                                }
                            } else {
                                DrvOptionTradeDetailViewModel.this.klineSet.vice = "KDJ";
                                DrvOptionTradeDetailViewModel.this.klineSet.K_N = DrvOptionTradeDetailViewModel.this.kdjN.get();
                                DrvOptionTradeDetailViewModel.this.klineSet.K_M1 = DrvOptionTradeDetailViewModel.this.kdjM1.get();
                                DrvOptionTradeDetailViewModel.this.klineSet.K_M2 = DrvOptionTradeDetailViewModel.this.kdjM2.get();
                            }
                        } else {
                            DrvOptionTradeDetailViewModel.this.klineSet.vice = "MACD";
                            DrvOptionTradeDetailViewModel.this.klineSet.S = DrvOptionTradeDetailViewModel.this.macdS.get();
                            DrvOptionTradeDetailViewModel.this.klineSet.L = DrvOptionTradeDetailViewModel.this.macdL.get();
                            DrvOptionTradeDetailViewModel.this.klineSet.M = DrvOptionTradeDetailViewModel.this.macdM.get();
                        }
                    } else {
                        DrvOptionTradeDetailViewModel.this.klineSet.vice = "";
                        DrvOptionTradeDetailViewModel.this.klineSet.S = DrvOptionTradeDetailViewModel.this.macdS.get();
                        DrvOptionTradeDetailViewModel.this.klineSet.L = DrvOptionTradeDetailViewModel.this.macdL.get();
                        DrvOptionTradeDetailViewModel.this.klineSet.M = DrvOptionTradeDetailViewModel.this.macdM.get();
                    }
                    if (TextUtils.isEmpty(DrvOptionTradeDetailViewModel.this.klineSet.vice)) {
                        DrvOptionTradeDetailViewModel.this.viceLabel.set(DrvOptionTradeDetailViewModel.this.defaultViceLabel);
                        DrvOptionTradeDetailViewModel.this.viceEnabled.set(false);
                    } else {
                        DrvOptionTradeDetailViewModel.this.viceLabel.set(DrvOptionTradeDetailViewModel.this.klineSet.vice);
                        DrvOptionTradeDetailViewModel.this.viceEnabled.set(true);
                    }
                }
                // When neither panel is open, viceToggle is flipped, because only mainMode picks
                // mainToggle.
                if (DrvOptionTradeDetailViewModel.this.mainMode.get()) {
                    DrvOptionTradeDetailViewModel.this.mainToggle.set(!DrvOptionTradeDetailViewModel.this.mainToggle.get());
                } else {
                    DrvOptionTradeDetailViewModel.this.viceToggle.set(!DrvOptionTradeDetailViewModel.this.viceToggle.get());
                }
                // Unlike confirmCommand, the cache is written before the panel flags are cleared;
                // nothing in between reads them.
                DrvOptionTradeDetailViewModel.this.cacheManager.put("cache_drv_kline_set_new", DrvOptionTradeDetailViewModel.this.klineSet);
                DrvOptionTradeDetailViewModel.this.viceMode.set(false);
                DrvOptionTradeDetailViewModel.this.mainMode.set(false);
            }
        });
        this.extraText1 = new ObservableField<>("");
        this.extraText2 = new ObservableField<>("");
        this.extraText3 = new ObservableField<>("");
        this.extraText4 = new ObservableField<>("");
        this.extraText5 = new ObservableField<>("");
        this.extraText6 = new ObservableField<>("");
        this.extraText7 = new ObservableField<>("");
        this.extraText8 = new ObservableField<>("");
        this.extraFlag1 = new ObservableBoolean(false);
        this.extraFlag2 = new ObservableBoolean(false);
        this.extraText9 = new ObservableField<>("");
        this.extraText10 = new ObservableField<>("");
        this.extraText11 = new ObservableField<>("");
        this.extraText12 = new ObservableField<>("");
        this.extraText13 = new ObservableField<>("");
        this.extraText14 = new ObservableField<>("");
        this.extraText15 = new ObservableField<>("");
        this.extraText16 = new ObservableField<>("");
        this.extraText17 = new ObservableField<>("");
        this.extraText18 = new ObservableField<>("");
        this.extraText19 = new ObservableField<>("");
        this.extraText20 = new ObservableField<>("");
        this.extraText21 = new ObservableField<>("");
        this.extraFlag3 = new ObservableBoolean(false);
        this.extraFlag4 = new ObservableBoolean(false);
        this.extraFlag5 = new ObservableBoolean(false);
        this.extraFlag6 = new ObservableBoolean(false);
        this.extraFlag7 = new ObservableBoolean(false);
        this.extraFlag8 = new ObservableBoolean(false);
        this.extraFlag9 = new ObservableBoolean(false);
        this.extraFlag10 = new ObservableBoolean(false);
        // A second tap while the dialog is showing does not start another test; the dialog comes
        // from initViewModel, so that must run first.
        this.testDnsCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (!DrvOptionTradeDetailViewModel.this.testDnsDialog.isShowing()) {
                    DrvOptionTradeDetailViewModel.this.testDnsDialog.show();
                    HttpDnsManager.testDns("0");
                }
            }
        });
        this.dnsPassed = new ObservableBoolean(false);
        this.hasMarketList = false;
        this.relatedLoaded = new ObservableBoolean(false);
        // minute15Label must be set before klineLabel on the next lines uses it as the starting
        // label, matching the starting period 15.
        this.minute1Label = getString3(com.callalio.app.R.string.App_PairDetail_Kline1Minute);
        this.minute5Label = getString3(com.callalio.app.R.string.App_PairDetail_Kline5Minute);
        this.minute15Label = getString3(com.callalio.app.R.string.App_PairDetail_Kline15Minute);
        this.klineLabel = new ObservableField<>(this.minute15Label);
        this.minute30Label = getString3(com.callalio.app.R.string.App_PairDetail_Kline30Minute);
        this.hour1Label = getString3(com.callalio.app.R.string.App_PairDetail_Kline1Hour);
        this.hour4Label = getString3(com.callalio.app.R.string.App_PairDetail_Kline4Hour);
        this.day1Label = getString3(com.callalio.app.R.string.App_PairDetail_Kline1Day);
        this.week1Label = getString3(com.callalio.app.R.string.App_PairDetail_Kline1Week);
        this.executedLabel = getString3(com.callalio.app.R.string.App_OrderDetail_ExecutedAmount);
        this.orderTypeLabel = getString3(com.callalio.app.R.string.App_1101_Z0);
        this.transferLabel = getString3(com.callalio.app.R.string.App_Exchange_Change);
        this.positionLabel = getString3(com.callalio.app.R.string.App_1101_Z1);
        this.openLabel = getString3(com.callalio.app.R.string.App_1101_Z2);
        this.closeLabel = getString3(com.callalio.app.R.string.App_1101_Z3);
        this.longLabel = getString3(com.callalio.app.R.string.App_1101_Z4);
        this.shortLabel = getString3(com.callalio.app.R.string.App_1101_Z5);
        this.profitLabel = getString3(com.callalio.app.R.string.App_1107_Z0);
        this.lossLabel = getString3(com.callalio.app.R.string.App_1107_Z1);
        this.defaultMaLabel = getString3(com.callalio.app.R.string.OTCnew_1104_Z2);
        this.maLabel = new ObservableField<>(this.defaultMaLabel);
        this.mainToggle = new ObservableBoolean(false);
        this.viceToggle = new ObservableBoolean(false);
        this.overlayShown = new ObservableBoolean(true);
        this.defaultViceLabel = getString3(com.callalio.app.R.string.OTCnew_1104_Z3);
        this.viceLabel = new ObservableField<>(this.defaultViceLabel);
        this.viceEnabled = new ObservableBoolean(false);
        this.legendVisible = new ObservableBoolean(false);
        this.mainMode = new ObservableBoolean(false);
        this.viceMode = new ObservableBoolean(false);
        // The only panel flag that starts true.
        this.panelExpanded = new ObservableBoolean(true);
    }

    /**
     * Sends remove when the instrument is already a favorite, add otherwise; the loading dialog
     * shows on subscribe and closes in both result and error callbacks. Logged-out calls return at
     * once, so onFavoriteClick handles the login redirect.
     */
    @SuppressLint({"CheckResult"})
    private void toggleFavorite(final Context context) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        (this.favoriteSelected.get() ? ApiClient.getInstance().create(FavoriteApi.class).removeFavorite(this.optionItem.getInstrumentId()) : ApiClient.getInstance().create(FavoriteApi.class).addFavorite(this.optionItem.getInstrumentId())).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            public void accept(Disposable disposable) {
                DrvOptionTradeDetailViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
            public void accept(me.goldze.mvvmhabit.http.BaseResponse httpResponse) {
                DrvOptionTradeDetailViewModel.this.dismissDialog();
                if (httpResponse.isSuccess()) {
                    // The toast is chosen before favoriteSelected flips, so a removal shows the
                    // cancel text and an addition the add text.
                    ToastUtils.showInfo(DrvOptionTradeDetailViewModel.this.getString3(DrvOptionTradeDetailViewModel.this.favoriteSelected.get() ? com.callalio.app.R.string.App_PairDetail_CancelFavouriteToast : com.callalio.app.R.string.App_PairDetail_AddFavouriteToast));
                    if (DrvOptionTradeDetailViewModel.this.favoriteSelected.get()) {
                        DrvOptionTradeDetailViewModel.this.favoriteIds.remove(DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId());
                    } else {
                        DrvOptionTradeDetailViewModel.this.favoriteIds.add(DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId());
                    }
                    // Flipped only after a successful reply, so a failed request leaves the star
                    // unchanged.
                    DrvOptionTradeDetailViewModel.this.favoriteSelected.set(!DrvOptionTradeDetailViewModel.this.favoriteSelected.get());
                    // Persisted under the same key initViewModel reads, then "bus_favorite" is
                    // posted so other screens can reload their lists.
                    CacheManager.get(context).put("cache_drv_favorite", DrvOptionTradeDetailViewModel.this.favoriteIds);
                    RxBus.getDefault().post("bus_favorite");
                    return;
                }
                // A non-success reply shows the server's error text and changes no local state.
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
                // Network errors go to the shared AppUtils.handleError after the dialog is closed.
                DrvOptionTradeDetailViewModel.this.dismissDialog();
                AppUtils.handleError(th);
            }
        });
    }

    // Each row is one instrument's quote, with the fields at fixed positions
    private void updateOptionQuotes(OptionListBean optionListBean) {
        // A null bean is ignored; each row is matched on its first element against this
        // instrument's id.
        if (optionListBean != null) {
            for (List<String> ls : optionListBean.getData()) {
                // The inner index is not read in the body, so a matching row is applied once per
                // element, each pass writing the same values.
                for (int i = 0; i < ls.size(); i++) {
                    try {
                        // Fields are read out of order, with 25 before 24, 20, 22, 23 and 6. A row
                        // of 20 elements therefore updates bid, ask, mark price, limits, greeks
                        // and mark volatility, then throws at index 25; the catch swallows it, and
                        // change rate, 24-hour values and new price stay old, with updateLabels
                        // skipped.
                        if (TextUtils.equals(this.optionItem.getInstrumentId(), ls.get(0))) {
                            this.optionItem.getTicker().setBestBid(ls.get(2));
                            this.optionItem.getTicker().setBestAsk(ls.get(4));
                            this.optionItem.setMarkPrice(ls.get(8));
                            this.optionItem.getOrderPriceLimit().setHighestBuy(ls.get(9));
                            this.optionItem.getOrderPriceLimit().setLowestSell(ls.get(10));
                            this.optionItem.setDelta(ls.get(11));
                            this.optionItem.setGamma(ls.get(12));
                            this.optionItem.setVega(ls.get(13));
                            this.optionItem.setTheta(ls.get(14));
                            this.optionItem.setRho(ls.get(15));
                            this.optionItem.setMarkVol(ls.get(17));
                            // The unit open margin is converted to a number; the other fields are
                            // stored as text.
                            this.optionItem.setUnitOpenMargin(NumberUtils.toNumber(ls.get(25)));
                            this.optionItem.setChangeRate(ls.get(24));
                            this.optionItem.get$24h().setHigh(ls.get(20));
                            this.optionItem.get$24h().setLow(ls.get(22));
                            this.optionItem.get$24h().set$24HDoneNum(ls.get(23));
                            this.optionItem.getTicker().setNewPrice(ls.get(6));
                            // Republishes every price text so bound views show the new quote.
                            updateLabels();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Copies the cached KLineSet into the observable fields used by the panels: timeframe first so
     * updateKlineWindow sees it, then the main label and maIndex, every parameter text and the sub
     * label.
     */
    private void applyKlineCache() {
        // The cached time is used as is; a value outside the known codes leaves klineWindowMillis
        // unchanged in updateKlineWindow.
        this.timeframe.set(this.klineSet.time);
        updateKlineWindow();
        if (TextUtils.isEmpty(this.klineSet.main)) {
            this.maLabel.set(this.defaultMaLabel);
            this.maIndex.set(-1);
        } else {
            this.maLabel.set(this.klineSet.main);
            if (this.klineSet.isMa()) {
                this.maIndex.set(0);
            } else {
                this.maIndex.set(1);
            }
        }
        this.ma1Text.set(this.klineSet.MA1);
        this.ma2Text.set(this.klineSet.MA2);
        this.ma3Text.set(this.klineSet.MA3);
        this.ma4Text.set(this.klineSet.MA4);
        this.ma5Text.set(this.klineSet.MA5);
        this.ma6Text.set(this.klineSet.MA6);
        this.bollText.set(this.klineSet.N);
        this.macdS.set(this.klineSet.S);
        this.macdL.set(this.klineSet.L);
        this.macdM.set(this.klineSet.M);
        // getVicePos gives the sub position matching klineSet.vice, keeping viceIndex in step with
        // the label set below.
        this.viceIndex.set(this.klineSet.getVicePos());
        if (TextUtils.isEmpty(this.klineSet.vice)) {
            this.viceLabel.set(this.defaultViceLabel);
            this.viceEnabled.set(false);
        } else {
            this.viceLabel.set(this.klineSet.vice);
            this.viceEnabled.set(true);
        }
        this.kdjN.set(this.klineSet.K_N);
        this.kdjM1.set(this.klineSet.K_M1);
        this.kdjM2.set(this.klineSet.K_M2);
        this.rsi1.set(this.klineSet.RSI1);
        this.wr1.set(this.klineSet.WR1);
    }

    /**
     * Loads screen texts, theme icons and colors, then restores the chart preference flags. The
     * defaults apply when a key was never saved: realtime and tick on, open and force off, style
     * 0.
     */
    private void initTexts(Context context) {
        this.optionTitle1 = getString3(com.callalio.app.R.string.App_0510_C1);
        this.optionTitle2 = getString3(com.callalio.app.R.string.App_0510_C2);
        this.optionTitle3 = getString3(com.callalio.app.R.string.App_0510_C3);
        this.optionTitle4 = getString3(com.callalio.app.R.string.App_0510_C4);
        this.optionTitle5 = getString3(com.callalio.app.R.string.App_0510_C5);
        this.chartTitle = getString3(com.callalio.app.R.string.Web_CandlestickChart_A4);
        this.optionTitle6 = getString3(com.callalio.app.R.string.App_0510_C6);
        this.webTitle1 = getString3(com.callalio.app.R.string.Web_0322_C3);
        this.optionTitle7 = getString3(com.callalio.app.R.string.App_0510_C7);
        this.webTitle2 = getString3(com.callalio.app.R.string.Web_0322_C1);
        this.webTitle3 = getString3(com.callalio.app.R.string.Web_0322_C2);
        this.checkSelectedIcon = DrawableUtils.resolveThemeDrawable(context, com.callalio.app.R.attr.check_s);
        this.checkNormalIcon = DrawableUtils.resolveThemeDrawable(context, com.callalio.app.R.attr.check_n);
        this.whiteColor = ThemeUtils.getColor(context, com.callalio.app.R.attr.text_white);
        this.lightColor = ThemeUtils.getColor(context, com.callalio.app.R.attr.text_light);
        // Preference values override the constructor defaults; tickKline, for instance, starts
        // false in the constructor but reads true when nothing is stored.
        this.realtimeKline.set(this.spHelper.getBoolean("sp_kline_real", true));
        this.openKline.set(this.spHelper.getBoolean("sp_kline_open", false));
        this.forceKline.set(this.spHelper.getBoolean("sp_kline_force", false));
        this.tickKline.set(this.spHelper.getBoolean("sp_kline_tick", true));
        this.klineStyle.set(this.spHelper.getInt("sp_kline_style", 0));
    }

    /**
     * b10Text, b10Text2 and b10Text3 are all filled from the same string resource.
     */
    private void setKlineLabels() {
        this.klineOpen.set(getString3(com.callalio.app.R.string.App_PairDetail_KlineOpen));
        this.klineHigh.set(getString3(com.callalio.app.R.string.App_PairDetail_KlineHigh));
        this.klineLow.set(getString3(com.callalio.app.R.string.App_PairDetail_KlineLow));
        this.klineClose.set(getString3(com.callalio.app.R.string.App_PairDetail_KlineClose));
        this.refreshText.set(getString3(com.callalio.app.R.string.App_NetworkErrorScreen_ClickToRefresh));
        this.buyText.set(getString3(com.callalio.app.R.string.App_PairDetail_Buy));
        this.sellText.set(getString3(com.callalio.app.R.string.App_PairDetail_Sell));
        this.b10Text.set(getString3(com.callalio.app.R.string.App_0730_B10));
        this.d33Text.set(getString3(com.callalio.app.R.string.Web_0210_D33));
        this.b10Text2.set(getString3(com.callalio.app.R.string.App_0730_B10));
        this.b10Text3.set(getString3(com.callalio.app.R.string.App_0730_B10));
    }

    /**
     * Updates only the label of the panel that is open and flips its toggle; with no panel open no
     * label or toggle changes, yet the settings are still saved.
     */
    private void applyIndicatorSettings() {
        if (this.mainMode.get()) {
            if (TextUtils.isEmpty(this.klineSet.main)) {
                this.maLabel.set(this.defaultMaLabel);
            } else {
                this.maLabel.set(this.klineSet.main);
            }
            this.mainToggle.set(!this.mainToggle.get());
        } else if (this.viceMode.get()) {
            if (TextUtils.isEmpty(this.klineSet.vice)) {
                this.viceLabel.set(this.defaultViceLabel);
                this.viceEnabled.set(false);
            } else {
                this.viceLabel.set(this.klineSet.vice);
                this.viceEnabled.set(true);
            }
            this.viceToggle.set(!this.viceToggle.get());
        }
        // Saved on each call, so the chart settings survive leaving the screen.
        this.cacheManager.put("cache_drv_kline_set_new", this.klineSet);
    }

    /**
     * Logged-out users go to login; logged-in users toggle the favorite.
     */
    public void onFavoriteClick(Context context) {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            toggleFavorite(context);
        } else {
            startLoginStep();
        }
    }

    /**
     * Loads candle history for a period code and, when unsubscribeOld is true, moves the socket
     * subscription off the previous period. State changes first: timeframe, label, klineSet.time
     * and cache are updated before the request, and the error path restores the previous period.
     */
    public void loadKline(int period, final boolean unsubscribeOld) {
        // Taken before timeframe changes, so it is the period the socket is still subscribed to;
        // switching 15 to 60 gives "15" here and "60" in step.
        final String previousType = getKlineTypeParam();
        final int previousPeriod = this.timeframe.get();
        // The settings panel closes whenever a period loads.
        this.timeframe.set(period);
        this.panelOpen.set(false);
        updateKlineLabel();
        // Saved before the request so the cache already holds the new period; the error path
        // writes the old one back.
        this.klineSet.time = this.timeframe.get();
        this.cacheManager.put("cache_drv_kline_set_new", this.klineSet);
        updateKlineWindow();
        // Times are epoch seconds; for period 60 the window is 60 × 300 × 60 = 1080000 seconds, so
        // start lies 12.5 days, or 300 hourly candles, before end.
        long now = System.currentTimeMillis() / 1000;
        String start = "" + (now - this.klineWindowMillis);
        final String end = "" + now;
        // The period text sent to the server and used for the socket channel comes from
        // getKlineTypeParam, not from updateKlineWindow's return value.
        final String step = getKlineTypeParam();
        ApiClient.getInstance().create(KlineApi.class).getKline(this.optionItem.getInstrumentId(), step, start, end).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            public void accept(Disposable disposable) {
                DrvOptionTradeDetailViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<KLineData>() {
            public void accept(KLineData kLineData) {
                DrvOptionTradeDetailViewModel.this.dismissDialog();
                // When the reply is not a success only the dialog closes: the new period stays
                // selected, klineData keeps its old value and the socket subscription does not
                // move.
                if (kLineData.isSuccess()) {
                    // A full history replaces any single-tick klineData, and mode 0 marks it as
                    // such before klineEvent fires.
                    DrvOptionTradeDetailViewModel.this.klineData = new KlineData(kLineData, DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId());
                    DrvOptionTradeDetailViewModel.this.dataSourceMode = 0;
                    DrvOptionTradeDetailViewModel.this.klineEvent.postValue(step);
                    // Moves the live kline subscription to the new period after a delay
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (unsubscribeOld) {
                                ContractManager.getInstance().klineChannel.unsubscribe(previousType, DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId());
                            }
                            ContractManager.getInstance().klineChannel.subscribe(step, DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId());
                        }
                    }, 5000);
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
                DrvOptionTradeDetailViewModel.this.dismissDialog();
                // On a network error the period, label, cached time and window go back to
                // previousPeriod, so they match the chart that is still showing.
                DrvOptionTradeDetailViewModel.this.timeframe.set(previousPeriod);
                DrvOptionTradeDetailViewModel.this.updateKlineLabel();
                DrvOptionTradeDetailViewModel.this.klineSet.time = previousPeriod;
                DrvOptionTradeDetailViewModel.this.cacheManager.put("cache_drv_kline_set_new", DrvOptionTradeDetailViewModel.this.klineSet);
                DrvOptionTradeDetailViewModel.this.updateKlineWindow();
            }
        });
    }

    /**
     * Reads positions once by REST; the sticky Event in registerRxBus keeps the same four prices
     * current afterwards. Logged-out users make no request.
     */
    public void loadMyPositions() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(FavoriteApi.class).getPositionList().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MyPositionData>>() {
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<MyPositionData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    // Only positions of this instrument count; a direction of "2" fills the short
                    // fields and any other value the long fields.
                    for (MyPositionData.PositionListBean positionListBean : httpResponse.getData().getPosition_list()) {
                        if (DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId().equals(positionListBean.getInstrument_id())) {
                            if (positionListBean.getPosi_direction().equals("2")) {
                                DrvOptionTradeDetailViewModel.this.shortAvgPrice = NumberUtils.toFloat(positionListBean.getPosition_avg_price());
                                DrvOptionTradeDetailViewModel.this.shortLiquidation = NumberUtils.toFloat(positionListBean.getLiquidation_price());
                            } else {
                                DrvOptionTradeDetailViewModel.this.longAvgPrice = NumberUtils.toFloat(positionListBean.getPosition_avg_price());
                                DrvOptionTradeDetailViewModel.this.longLiquidation = NumberUtils.toFloat(positionListBean.getLiquidation_price());
                            }
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Errors are ignored; the prices keep their earlier values, 0 if never set.
            public void accept(Throwable th) {
            }
        });
    }

    // Sets the time span in seconds requested for the current period and returns the period parameter
    public String updateKlineWindow() {
        // Windows hold a fixed number of candles: 300 for the minute periods, 200 days for code 24
        // (17280000 / 86400) and 100 weeks for code 7 (60480000 / 604800). Code 0 gets 18000
        // seconds and returns "1".
        int i = this.timeframe.get();
        if (i != 0) {
            if (i != 1 && i != 5) {
                if (i == 7) {
                    this.klineWindowMillis = 60480000L;
                    return "1W";
                }
                if (i != 15) {
                    if (i == 24) {
                        this.klineWindowMillis = 17280000L;
                        return "1D";
                    }
                    // An unknown code returns its number as text and leaves klineWindowMillis as
                    // it was.
                    if (i != 30 && i != 60 && i != 240) {
                        return "" + this.timeframe.get();
                    }
                }
            }
            // Reached for 1, 5, 15, 30, 60 and 240; for 5 this is 5 × 300 × 60 = 90000 seconds.
            this.klineWindowMillis = this.timeframe.get() * 300 * 60;
            return "" + this.timeframe.get();
        }
        this.klineWindowMillis = 18000L;
        return "1";
    }

    /**
     * Must run once after optionItem is assigned and before any command that reads klineSet,
     * favoriteIds or testDnsDialog. It restores cached favorites and chart settings, builds the
     * DNS dialog, reads stored preferences and starts the favorite, position and related-market
     * requests.
     */
    public void initViewModel(final Context context) {
        setKlineLabels();
        this.normalColor = ThemeUtils.getColor(context, com.callalio.app.R.attr.text_normal);
        this.titleColor = ThemeUtils.getColor(context, com.callalio.app.R.attr.text_title);
        this.dialogTitle = getString3(com.callalio.app.R.string.App_0528_C1);
        this.clearCacheText = getString3(com.callalio.app.R.string.APP_Common_ClearCache);
        this.dialogMessage = getString3(com.callalio.app.R.string.App_0528_C3);
        this.upIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, com.callalio.app.R.attr.ico_option_detail_up));
        this.downIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, com.callalio.app.R.attr.ico_option_detail_down));
        // Cached favorites are shown until loadFavorites replaces them; a missing entry becomes an
        // empty list so toggleFavorite can add to it.
        this.favoriteIds = CacheManager.get(context).getObject("cache_drv_favorite", new TypeToken<ArrayList<String>>() {
        });
        if (this.favoriteIds == null) {
            this.favoriteIds = new ArrayList<>();
        }
        // A missing cache entry falls back to a new KLineSet with its default settings.
        this.klineSet = cache.CacheManager.getInstance().get("cache_drv_kline_set_new", new TypeToken<KLineSet>() {
        });
        if (this.klineSet == null) {
            this.klineSet = new KLineSet();
        }
        // Has to follow the null fallback above, since it reads every field of klineSet.
        applyKlineCache();
        loadFavorites();
        // The dialog needs the Context, so it is created here rather than in the constructor.
        this.testDnsDialog = new TestDnsDialog(context);
        this.testDnsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                // An optimize dialog is offered only when the test ran to the end and bestSpeed is
                // 0.0; it is built on first need and reused after.
                if (DrvOptionTradeDetailViewModel.this.testDnsDialog.testFinished && HttpDnsManager.bestSpeed == 0.0d) {
                    if (DrvOptionTradeDetailViewModel.this.optimizeDialog == null) {
                        DrvOptionTradeDetailViewModel.this.optimizeDialog = new OptimizeDialog(context);
                    }
                    DrvOptionTradeDetailViewModel.this.optimizeDialog.show();
                }
            }
        });
        initTexts(context);
        // loadMyPositions and loadFavorites skip themselves when logged out; loadRelatedMarkets
        // always runs and dereferences optionItem.
        loadMyPositions();
        loadRelatedMarkets();
    }

    /**
     * Does nothing when no instrument was ever set; otherwise releases and clears ContractManager,
     * then removes this instrument's ticker and depth channels.
     */
    public void unsubscribeMarket() {
        if (this.optionItem == null) {
            return;
        }
        ContractManager.getInstance().release();
        ContractManager.getInstance().clear();
        ContractManager.getInstance().tickerChannel.remove(this.optionItem.getInstrumentId());
        ContractManager.getInstance().depthChannel.remove(this.optionItem.getInstrumentId());
        // The index channel key is the two currencies joined with nothing between them, so "ABC"
        // and "XYZ" give "ABCXYZ".
        ContractManager.getInstance().indexChannel.remove(this.optionItem.getBaseCurrency() + this.optionItem.getClearCurrency());
    }

    /**
     * Copies the current optionItem values into the bound texts; skipped while optionItem is null.
     */
    public void updateLabels() {
        if (this.optionItem != null) {
            this.newPriceText.set(this.optionItem.getTicker().getNewPrice());
            this.markPriceText.set(this.optionItem.getMarkPrice());
            // Mark volatility and exercise price are formatted, the latter to the instrument's
            // price precision, while greeks and mark price are shown as received.
            this.markVolText.set(NumberUtils.formatVolatility(this.optionItem.getMarkVol()));
            this.deltaText.set(this.optionItem.getDelta());
            this.gammaText.set(this.optionItem.getGamma());
            this.indexPriceText.set(this.optionItem.getIndexPrice());
            this.exercisePriceText.set(NumberUtils.formatByPrecision(this.optionItem.getExercisePrice(), this.optionItem.getPricePrecision()));
            this.thetaText.set(this.optionItem.getTheta());
            this.vegaText.set(this.optionItem.getVega());
            this.isUpFlag.set(this.optionItem.isUpFlag());
            this.changeRateText.set(this.optionItem.getChangeRate(this.optionItem.getPricePrecision()));
            this.formattedPrice.set(NumberUtils.formatPrice(this.optionItem.getTicker().getNewPrice(), true));
            this.highText.set(this.optionItem.get$24h().getHigh());
            this.lowText.set(this.optionItem.get$24h().getLow());
            this.turnoverText.set(this.optionItem.get$24h().get$24HDoneNum());
        }
    }

    /**
     * Logged-out users make no request. On success the local list is replaced by the server list
     * and favoriteSelected is recomputed from it; errors keep the cached list.
     */
    @SuppressLint({"CheckResult"})
    public void loadFavorites() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(FavoriteApi.class).getFavoriteList().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FavoriteData>>() {
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<FavoriteData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    // Cleared and refilled in place rather than replaced, so the same list object
                    // is kept for toggleFavorite.
                    DrvOptionTradeDetailViewModel.this.favoriteIds.clear();
                    DrvOptionTradeDetailViewModel.this.favoriteIds.addAll(httpResponse.getData().getList());
                    DrvOptionTradeDetailViewModel.this.favoriteSelected.set(DrvOptionTradeDetailViewModel.this.favoriteIds.contains(DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId()));
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
            }
        });
    }

    /**
     * Requests the related-market list for this instrument's base currency, with no login check.
     */
    @SuppressLint({"CheckResult"})
    public void loadRelatedMarkets() {
        ApiClient.getInstance().create(MarketApi.class).getRelatedList(this.optionItem.getBaseCurrency(), this.optionItem.getInstrumentId()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<RelatedListData>>() {
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<RelatedListData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    DrvOptionTradeDetailViewModel.this.hasMarketList = httpResponse.getData().hasMarketList();
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                }
                // Flipped on success, on a failed reply and on a network error, so observers learn
                // each time the request ends; only success updates hasMarketList.
                DrvOptionTradeDetailViewModel.this.relatedLoaded.set(!DrvOptionTradeDetailViewModel.this.relatedLoaded.get());
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
                DrvOptionTradeDetailViewModel.this.relatedLoaded.set(!DrvOptionTradeDetailViewModel.this.relatedLoaded.get());
            }
        });
    }

    /**
     * Copies open, high, low and close of the given item into the candle texts, each read with
     * candleIndex.
     */
    public void updateCandles(CandleItem candleItem) {
        this.candleOpen.set(candleItem.getOpen(this.candleIndex));
        this.candleHigh.set(candleItem.getHigh(this.candleIndex));
        this.candleLow.set(candleItem.getLow(this.candleIndex));
        this.candleClose.set(candleItem.getClose(this.candleIndex));
    }

    /**
     * Unknown period codes leave klineLabel unchanged.
     */
    public void updateKlineLabel() {
        int i = this.timeframe.get();
        if (i != 0) {
            if (i == 1) {
                this.klineLabel.set(this.minute1Label);
            } else if (i == 5) {
                this.klineLabel.set(this.minute5Label);
            } else if (i == 7) {
                this.klineLabel.set(this.week1Label);
            } else if (i == 15) {
                this.klineLabel.set(this.minute15Label);
            } else if (i == 24) {
                this.klineLabel.set(this.day1Label);
            } else if (i == 30) {
                this.klineLabel.set(this.minute30Label);
            } else if (i == 60) {
                this.klineLabel.set(this.hour1Label);
            } else if (i == 240) {
                this.klineLabel.set(this.hour4Label);
            }
        } else {
            // Code 0 uses defaultPeriodLabel rather than a minute label.
            this.klineLabel.set(this.defaultPeriodLabel);
        }
    }

    /**
     * Stops a running test only while the dialog is showing; testDnsDialog comes from
     * initViewModel.
     */
    public void dismissTestDns() {
        if (this.testDnsDialog.isShowing()) {
            this.testDnsDialog.stopTest();
        }
    }

    /**
     * Subscribes the screen to event-bus traffic: quote rows, sticky kline ticks, close requests,
     * DNS test results and sticky position lists. Each disposable is handed to RxSubscriptions so
     * removeRxBus can release it.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Every quote list posted on the bus goes to updateOptionQuotes, which picks out this
        // instrument's row.
        this.optionListDisposable = RxBus.getDefault().toObservable(OptionListBean.class).subscribe(new Consumer<OptionListBean>() {
            public void accept(OptionListBean optionListBean) {
                DrvOptionTradeDetailViewModel.this.updateOptionQuotes(optionListBean);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
            }
        });
        RxSubscriptions.add(this.optionListDisposable);
        // Sticky, so the last tick posted before subscribing is delivered at once. A tick counts
        // only when both its instrument id and its type match the current period parameter; with
        // timeframe 24 the tick type must be 1440, and with timeframe 0 the one-minute ticks (type
        // 1) match.
        this.tickerDisposable = RxBus.getDefault().toObservableSticky(OptionTickerBean.class).subscribe(new Consumer<OptionTickerBean>() {
            public void accept(final OptionTickerBean optionTickerBean) {
                try {
                    final String step = DrvOptionTradeDetailViewModel.this.getKlineTypeParam();
                    // Any exception, such as optionItem or the tick data still being null, is
                    // swallowed by the outer catch.
                    if (TextUtils.equals(DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId(), optionTickerBean.getData().getInstrumentId()) && TextUtils.equals(DrvOptionTradeDetailViewModel.this.getKlineTypeParam(), "" + optionTickerBean.getData().getType())) {
                        try {
                            OptionTickerBean.DataDTO data = optionTickerBean.getData();
                            // The KlineBean arguments go in the constructor's order: high, low,
                            // volume, close, an empty value, open, then the tick time as text.
                            KlineData.KlineBean klineBean = new KlineData.KlineBean(data.getHigh(), data.getLow(), data.getVolume(), data.getClose(), "", data.getOpen(), "" + data.getMtime());
                            DrvOptionTradeDetailViewModel.this.klineData = new KlineData();
                            DrvOptionTradeDetailViewModel.this.klineData.list = new ArrayList<>();
                            DrvOptionTradeDetailViewModel.this.klineData.list.add(klineBean);
                            // Mode 1 marks klineData as a single live candle rather than a full
                            // history; it is set before klineEvent fires.
                            DrvOptionTradeDetailViewModel.this.dataSourceMode = 1;
                            DrvOptionTradeDetailViewModel.this.klineEvent.postValue(step);
                        } catch (Exception e) {
                            KLog.d(DrvOptionTradeDetailViewModel.this.className, e);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
                KLog.d("test", th);
            }
        });
        RxSubscriptions.add(this.tickerDisposable);
        // A RefreshEvent4 closes the screen after setting needRefresh, as buy and sell do.
        this.refreshDisposable = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            public void accept(RefreshEvent4 refreshEvent4) {
                DrvOptionTradeDetailViewModel.this.needRefresh = true;
                DrvOptionTradeDetailViewModel.this.finish();
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
            }
        });
        this.dnsDisposable = RxBus.getDefault().toObservable(DnsTestEvent.class).subscribe(new Consumer<DnsTestEvent>() {
            public void accept(DnsTestEvent dnsTestEvent) {
                try {
                    // Only type 2 is handled; it flips dnsPassed, so observers fire on each
                    // finished test whatever the value.
                    if (dnsTestEvent.type != 1 && dnsTestEvent.type == 2) {
                        KLog.d("HttpDns", "DrvTradeDetailViewModel TYPE_TEST_DNS_FINISH");
                        ObservableBoolean observableBoolean = DrvOptionTradeDetailViewModel.this.dnsPassed;
                        boolean toggled = false;
                        if (!DrvOptionTradeDetailViewModel.this.dnsPassed.get()) {
                            toggled = true;
                        }
                        observableBoolean.set(toggled);
                    }
                } catch (Exception e) {
                    KLog.d("HttpDns", e);
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
            }
        });
        RxSubscriptions.add(this.optionListDisposable);
        RxSubscriptions.add(this.configDisposable);
        RxSubscriptions.add(this.refreshDisposable);
        RxSubscriptions.add(this.tickerDisposable);
        RxSubscriptions.add(this.dnsDisposable);
        // Sticky, so the last posted position list arrives at once; positions are read only while
        // logged in and only those for this instrument change the prices.
        this.positionDisposable = RxBus.getDefault().toObservableSticky(Event.class).subscribe(new Consumer<Event>() {
            public void accept(Event event) {
                try {
                    if (SpHelper.getInstance().getBoolean("sp_login")) {
                        for (DrvPositionBean dataBean : event.positions) {
                            if (DrvOptionTradeDetailViewModel.this.optionItem.getInstrumentId().equals(dataBean.getInstrumentId())) {
                                // Uses cost and force-close price from the socket position, where
                                // loadMyPositions uses average and liquidation price; direction
                                // "2" goes to the short fields, any other value to the long
                                // fields.
                                if (dataBean.getPosiDirection().equals("2")) {
                                    DrvOptionTradeDetailViewModel.this.shortAvgPrice = NumberUtils.toFloat(dataBean.getCost());
                                    DrvOptionTradeDetailViewModel.this.shortLiquidation = NumberUtils.toFloat(dataBean.getForceClosePrice());
                                } else {
                                    DrvOptionTradeDetailViewModel.this.longAvgPrice = NumberUtils.toFloat(dataBean.getCost());
                                    DrvOptionTradeDetailViewModel.this.longLiquidation = NumberUtils.toFloat(dataBean.getForceClosePrice());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    KLog.d(DrvOptionTradeDetailViewModel.this.className, e);
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
                KLog.d("test", th);
            }
        });
        RxSubscriptions.add(this.positionDisposable);
    }

    /**
     * Removes each disposable registered in registerRxBus after the base class removes its own.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(this.optionListDisposable);
        RxSubscriptions.remove(this.configDisposable);
        RxSubscriptions.remove(this.refreshDisposable);
        RxSubscriptions.remove(this.tickerDisposable);
        RxSubscriptions.remove(this.dnsDisposable);
        RxSubscriptions.remove(this.positionDisposable);
    }

    // Period parameter in minutes for the current timeframe
    public String getKlineTypeParam() {
        // Must stay in step with updateKlineLabel and the tick type check: code 0 sends "1", code
        // 24 sends "1440" and code 7 sends "10080".
        int i = this.timeframe.get();
        if (i != 0) {
            if (i == 1) {
                return "1";
            }
            if (i == 5) {
                return "5";
            }
            if (i == 7) {
                return "10080";
            }
            if (i == 15) {
                return "15";
            }
            if (i == 24) {
                return "1440";
            }
            if (i == 30) {
                return "30";
            }
            if (i == 60) {
                return "60";
            }
            if (i == 240) {
                return "240";
            }
            // An unknown code gives an empty parameter.
            return "";
        }
        return "1";
    }

    /**
     * Reloads the current period without unsubscribing, because the old and new socket periods are
     * the same.
     */
    public void reloadKline() {
        loadKline(this.timeframe.get(), false);
    }

    /**
     * Loads another period and, after the 5-second delay in loadKline, unsubscribes the old
     * period's channel.
     */
    public void switchKlinePeriod(int i) {
        loadKline(i, true);
    }

    /**
     * Empty; the Context is not kept.
     */
    public void onAttachContext(Context context) {
    }

    /**
     * Adds nothing to the base class; socket channels are released only in unsubscribeMarket.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adds nothing to the base class.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
