/*
 * Backs the option detail screen by turning the selected option's data, socket pushes and user
 * taps into observable fields that the layout binds to. fetchKLineData loads candle history over
 * REST, and its result callback later moves the socket candle subscription. RxBus events feed in
 * ticker rows, single live candles, positions, DNS results and page-finish requests. Indicator
 * choices live in one KLineSet that each indicator command saves under one cache key. initData
 * must run after optionItem is set and before any indicator or DNS command, because kLineSet,
 * favoriteSymbols and testDnsDialog are created there.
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

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.OptionListBean;
import com.callalio.app.Utils.webSocket.model.OptionTickerBean;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.ui.dialog.OptimizeDialog;
import com.callalio.app.ui.dialog.TestDnsDialog;
import com.callalio.app.ui.fragment.ChoiceFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.MyPositionData;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.KLineSet;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.RelatedListData;
import com.callalio.bz_trade.data.model.ZoneDetailData;
import com.google.gson.reflect.TypeToken;

import app.contract.api.ContractApi;
import app.contract.api.OptionApi;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import cache.CacheManager;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import cache.CacheManager;
import events.DnsTestEvent;
import events.FinishPageEvent;
import events.PageJumpEvent;
import io.reactivex.functions.Consumer;
import httpdns.HttpDnsManager;
import io.reactivex.disposables.Disposable;
import app.kline.data.KLineEntry;
import app.livedata.SingleLiveEvent;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.holder.DrvPositionList;
import app.http.service2.TradeService;
import app.network.OptionSocketClient;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;
import com.callalio.app.Utils.NumberUtils;

public class OptionDetailViewModel extends AppBaseViewModel {
    public String klineCaption4;
    public String klineCaption5;
    public String klineCaption6;
    public String klineCaption7;
    public String klineCaption8;
    public Drawable upIcon;
    public String klineCaption9;
    public Drawable downIcon;
    /**
     * Instrument ids marked as favourite. initData loads them from the disk cache, loadFavorites
     * replaces them with the server list, and toggleFavorite edits one id at a time and writes the
     * list back under cache_drv_favorite.
     */
    private ArrayList<String> favoriteSymbols;
    public String klineCaption10;
    public String klineCaption11;
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    public Drawable checkedIcon;
    public int whiteTextColor;
    public Drawable uncheckedIcon;
    public int lightTextColor;
    /**
     * The option shown on this screen. It is not assigned in this class, so callers set it before
     * initData or any command runs; only refreshData and reconnectSubscription guard against null.
     */
    public OptionItemContent.OptionItemContentValue optionItem;
    private Disposable tickerSubscription;
    private Disposable klineSubscription;
    public int upColor;
    private Disposable loginSubscription;
    public int downColor;
    private Disposable optionTickerSubscription;
    public int upBgColor;
    private Disposable dnsSubscription;
    public int downBgColor;
    private Disposable positionSubscription;
    public Drawable upIndicatorIcon;
    public Drawable downIndicatorIcon;
    public int titleColor;
    public int normalColor;
    public Drawable sortAscIcon;
    public Drawable sortDescIcon;
    public String clearCacheLabel;
    public String clearCacheText;
    public String settingsLabel;
    /**
     * Candles handed to the chart: the full history after a REST load, or a one-candle list after
     * a socket push. klineFullScreenCommand does nothing while it is null.
     */
    public KlineData klineData;
    private TestDnsDialog testDnsDialog;
    private OptimizeDialog optimizeDialog;
    /**
     * Chart settings: the period in time, the main and vice indicator names and their parameters.
     * It stays null until initData loads it from cache_drv_kline_set_new or creates a default, and
     * each indicator change is saved back under that key.
     */
    public KLineSet kLineSet;
    public String klineCaption1;
    public String klineCaption2;
    public String klineCaption3;

    public ObservableField<String> high24hLabel;
    public ObservableField<String> low24hLabel;
    public ObservableField<String> volume24hLabel;
    public String timeframeNone;
    public String mainIndicatorNone;
    public ObservableField<String> mainIndicatorTitle;
    /**
     * These two act as change signals. Each change flips the value, so bound observers are
     * notified even when the same indicator is chosen twice.
     */
    public ObservableBoolean mainIndicatorChanged;
    public ObservableBoolean viceIndicatorChanged;
    public ObservableBoolean timeframeEnabled;
    public String viceIndicatorNone;
    public ObservableField<String> viceIndicatorTitle;
    public ObservableBoolean viceIndicatorSelected;
    public ObservableBoolean extraPanelOpen;
    public ObservableBoolean mainPanelOpen;
    public ObservableBoolean vicePanelOpen;
    public ObservableBoolean chartVisible;
    public String tab0Label;
    public String exchangeChangeLabel;
    public String tab1Label;
    public String tab2Label;
    public String tab3Label;
    public String tab4Label;
    public String tab5Label;
    public String detailLabel0;
    public String detailLabel1;
    public String executedAmountLabel;
    public String kline1MinLabel;
    public String kline5MinLabel;
    public String kline15MinLabel;
    public ObservableField<String> timeframeTitle;
    public String kline30MinLabel;
    public String kline1HourLabel;
    public String kline4HourLabel;
    public String kline1DayLabel;
    public String kline1WeekLabel;
    public ObservableField<String> klineOpenText;
    public ObservableField<String> klineHighText;
    public ObservableField<String> klineLowText;
    public ObservableField<String> klineCloseText;
    public ObservableField<String> refreshText;
    public ObservableField<String> buyButtonText;
    public ObservableField<String> sellButtonText;
    public ObservableField<String> extraText1;
    public ObservableField<String> extraText2;
    public ObservableField<String> extraText3;
    public ObservableField<String> extraText4;
    public ObservableBoolean timeframeMenuOpen;
    public ObservableInt menuPanelIndex;
    public ObservableBoolean chartLoading;
    public ObservableBoolean priceVisible;
    public ObservableField<String> newPriceText;
    public ObservableField<String> changeRateText;
    public float priceFloat;
    public ObservableField<String> indexPriceText;
    public ObservableField<String> high24hText;
    public ObservableField<String> low24hText;
    public ObservableField<String> volume24hText;
    public ObservableField<String> bestBidTextField2;
    public ObservableField<String> bestAskTextField2;
    public ObservableField<String> bidSizeTextField2;
    public ObservableField<String> askSizeTextField2;
    private SpUtils spCache;
    public ObservableBoolean favoriteLoading;
    public BindingCommand chartReturnCommand;
    public ObservableField<String> choiceName;
    public BindingCommand closePanelsCommand;
    public BindingCommand toggleTimeframeCommand;
    public BindingCommand openChoiceCommand;
    public BindingCommand toggleMainCommand;
    public BindingCommand toggleViceCommand;
    public BindingCommand timeframeNoneCommand;
    public BindingCommand kline1MinCommand;
    public BindingCommand kline5MinCommand;
    public BindingCommand kline15MinCommand;
    public BindingCommand kline30MinCommand;
    public BindingCommand kline60MinCommand;
    public BindingCommand kline4HourCommand;
    public BindingCommand klineDaysCommand;
    public BindingCommand klineWeeksCommand;
    public BindingCommand klineFullScreenCommand;
    public BindingCommand klineMenuCommand;
    public ObservableBoolean settingsPanelOpen;
    public BindingCommand toggleSettingsCommand;
    public BindingCommand postTypeZeroCommand;
    public BindingCommand postTypeOneCommand;
    public ObservableList<MarketEntity> marketEntities;
    public ArrayList<ZoneDetailData.CoinsBean> coinsList;
    public ObservableBoolean fullPanelOpen;
    public ObservableBoolean isFavorite;
    public BindingCommand toggleFullPanelCommand;
    public ObservableBoolean loginPanelOpen;
    public BindingCommand toggleLoginPanelCommand;
    public BindingCommand emptyCommand;
    public int depthLevel;
    public ObservableBoolean menuPanelVisible;
    public boolean klineReloadNeeded;
    /**
     * Long and short average and liquidation prices for this instrument. Both requestPositionData
     * and sticky DrvPositionList events fill them; direction "2" goes to the long pair and any
     * other direction to the short pair.
     */
    public float longLiquidationPrice;
    public float longAvgPrice;
    public float shortLiquidationPrice;
    public float shortAvgPrice;
    public ObservableField<String> markPriceValue;
    public ObservableField<String> markVolText;
    public ObservableField<String> deltaValue;
    public ObservableField<String> gammaValue;
    public ObservableField<String> indexPriceValue;
    public ObservableField<String> exercisePriceText;
    public ObservableField<String> thetaValue;
    public ObservableField<String> vegaValue;
    public ObservableField<Boolean> indicatorSwitch;
    public ObservableBoolean ticketVisible;
    public ObservableBoolean upFlag;
    /**
     * The current candle period as a code, not a list position. 1, 5, 15, 30, 60 and 240 are
     * minute periods, 24 is the day, 7 is the week, and 0 is the timeframeNone choice, which still
     * uses 1-minute candles. onTimeframeClicked, updateKlineInterval and updateTimeframeTitle each
     * translate it.
     */
    public ObservableInt klinePeriodIndex;
    /**
     * Length in seconds of the history window fetchKLineData requests, counted back from now;
     * updateKlineInterval sets it from the current period.
     */
    public long klineIntervalSeconds;
    /**
     * 0 after a REST history load in KlineRequestCallback, 1 after a single candle from the sticky
     * OptionTickerBean stream. It is set just before initKlineRefreshEvent is posted, so it
     * describes the data that event refers to.
     */
    public int klineSourceType;
    /**
     * Runs the delayed KlineRefreshRunnable that KlineRequestCallback posts; it is package-private
     * because that callback uses it, and onDestroy clears it.
     */
    final Handler klineHandler = new Handler();
    /**
     * Carries the period code of the candles now in klineData; it is posted with postValue, which
     * may be called from any thread.
     */
    public MutableLiveData<String> initKlineRefreshEvent;
    public ObservableBoolean klineFullScreen;
    public ObservableBoolean klineMenuOpen;
    public ObservableBoolean klineVisible;
    public ObservableField<String> klinePeriodTitle;
    private CacheManager diskCache;
    /**
     * Chart display switches. Each toggle command stores its switch in SpUtils under its own
     * sp_kline_* key, and initKlineSettings restores them.
     */
    public ObservableBoolean klineRealtime;
    public ObservableBoolean klineOpenOnly;
    public ObservableBoolean klineForce;
    public ObservableBoolean klineTick;
    /**
     * Flipped after each display setting change. ObservableBoolean only notifies when its value
     * changes, so flipping makes sure observers hear about every change.
     */
    public ObservableBoolean klineSettingChanged;
    public ObservableBoolean tabSelected;
    public BindingCommand selectTabOnCommand;
    public BindingCommand selectTabOffCommand;
    public BindingCommand noopCommand;
    public BindingCommand toggleRealtimeCommand;
    public BindingCommand toggleOpenOnlyCommand;
    public BindingCommand toggleForceCommand;
    public BindingCommand toggleTickCommand;
    public ObservableInt klineStyle;
    public BindingCommand klineStyle0Command;
    public BindingCommand klineStyle1Command;
    public BindingCommand klineStyle2Command;
    public BindingCommand toggleIndicatorSwitchCommand;
    public BindingCommand closeTimeframeCommand;
    /**
     * -1 for no main indicator, 0 for MA, 1 for BOLL, kept in step with kLineSet.main.
     */
    public ObservableInt mainIndicatorIndex;
    public ObservableField<String> ma1Value;
    public ObservableField<String> ma2Value;
    public ObservableField<String> ma3Value;
    public ObservableField<String> ma4Value;
    public ObservableField<String> ma5Value;
    public ObservableField<String> ma6Value;
    public ObservableField<String> bollNValue;
    /**
     * -1 for none, 0 MACD, 1 KDJ, 2 RSI, 3 WR, kept in step with kLineSet.vice. It starts at 0
     * until applyKLineSet reads the saved position.
     */
    public ObservableInt viceIndicatorIndex;
    public BindingCommand macdCommand;
    public BindingCommand kdjCommand;
    public BindingCommand rsiCommand;
    public BindingCommand wrCommand;
    public ObservableField<String> macdS;
    public ObservableField<String> macdL;
    public ObservableField<String> macdM;
    public ObservableField<String> kdjK;
    public ObservableField<String> kdjM1;
    public ObservableField<String> kdjM2;
    public ObservableField<String> rsiValue;
    public ObservableField<String> wrValue;
    public BindingCommand maCommand;
    public BindingCommand bollCommand;
    public BindingCommand resetIndicatorCommand;
    public BindingCommand saveSettingsCommand;
    public ObservableField<String> extraText5;
    public ObservableField<String> extraText6;
    public ObservableField<String> extraText7;
    public ObservableField<String> extraText8;
    public ObservableField<String> extraText9;
    public ObservableField<String> extraText10;
    public ObservableField<String> extraText11;
    public ObservableField<String> extraText12;
    public ObservableBoolean bollEnabled;
    public ObservableBoolean maEnabled;
    public ObservableField<String> infoText1;
    public ObservableField<String> infoText2;
    public ObservableField<String> infoText3;
    public ObservableField<String> infoText4;
    public ObservableField<String> infoText5;
    public ObservableField<String> infoText6;
    public ObservableField<String> infoText7;
    public ObservableField<String> infoText8;
    public ObservableField<String> infoText9;
    public ObservableField<String> infoText10;
    public ObservableField<String> infoText11;
    public ObservableField<String> infoText12;
    public ObservableField<String> infoText13;
    public ObservableBoolean infoVisible1;
    public ObservableBoolean infoVisible2;
    public ObservableBoolean infoVisible3;
    public ObservableBoolean infoVisible4;
    public ObservableBoolean infoVisible5;
    public ObservableBoolean infoVisible6;
    public ObservableBoolean networkPanelOpen;
    public ObservableBoolean networkTesting;
    public BindingCommand testDnsCommand;
    public ObservableBoolean dnsTestFinished;
    /**
     * Set from the related-list response; it changes only when that request succeeds.
     */
    public boolean hasMarketListFlag;
    /**
     * Flipped whenever loadRelatedList finishes, so its observer runs once per request.
     */
    public ObservableBoolean relatedListRefresh;

    /**
     * Gives each observable its starting value and wires every binding command. The commands read
     * optionItem, kLineSet and testDnsDialog only when invoked, which must be after initData.
     */
    public OptionDetailViewModel(Application application) {
        super(application);
        high24hLabel = new ObservableField<>(getString(R.string.App_PairDetail_24High) + " ");
        low24hLabel = new ObservableField<>(getString(R.string.App_PairDetail_24Low) + " ");
        volume24hLabel = new ObservableField<>(getString(R.string.App_PairDetail_24Volume) + " ");
        timeframeNone = getString(R.string.OTCnew_1104_Z1);
        // The chained assignment stores the "none" caption in mainIndicatorNone and also uses it
        // as the starting title; applyKLineSet later sets the title from the saved settings.
        mainIndicatorTitle = new ObservableField<>(mainIndicatorNone = getString(R.string.OTCnew_1104_Z2));
        mainIndicatorChanged = new ObservableBoolean(false);
        viceIndicatorChanged = new ObservableBoolean(false);
        timeframeEnabled = new ObservableBoolean(true);
        viceIndicatorTitle = new ObservableField<>(viceIndicatorNone = getString(R.string.OTCnew_1104_Z3));
        viceIndicatorSelected = new ObservableBoolean(false);
        extraPanelOpen = new ObservableBoolean(false);
        mainPanelOpen = new ObservableBoolean(false);
        vicePanelOpen = new ObservableBoolean(false);
        chartVisible = new ObservableBoolean(true);
        tab0Label = getString(R.string.App_1101_Z0);
        exchangeChangeLabel = getString(R.string.App_Exchange_Change);
        tab1Label = getString(R.string.App_1101_Z1);
        tab2Label = getString(R.string.App_1101_Z2);
        tab3Label = getString(R.string.App_1101_Z3);
        tab4Label = getString(R.string.App_1101_Z4);
        tab5Label = getString(R.string.App_1101_Z5);
        detailLabel0 = getString(R.string.App_1107_Z0);
        detailLabel1 = getString(R.string.App_1107_Z1);
        executedAmountLabel = getString(R.string.App_OrderDetail_ExecutedAmount);
        kline1MinLabel = getString(R.string.App_PairDetail_Kline1Minute);
        kline5MinLabel = getString(R.string.App_PairDetail_Kline5Minute);
        // The starting title is the 15-minute label, which matches the default klinePeriodIndex of
        // 15 set further down.
        timeframeTitle = new ObservableField<>(kline15MinLabel = getString(R.string.App_PairDetail_Kline15Minute));
        kline30MinLabel = getString(R.string.App_PairDetail_Kline30Minute);
        kline1HourLabel = getString(R.string.App_PairDetail_Kline1Hour);
        kline4HourLabel = getString(R.string.App_PairDetail_Kline4Hour);
        kline1DayLabel = getString(R.string.App_PairDetail_Kline1Day);
        kline1WeekLabel = getString(R.string.App_PairDetail_Kline1Week);
        klineOpenText = new ObservableField<>("");
        klineHighText = new ObservableField<>("");
        klineLowText = new ObservableField<>("");
        klineCloseText = new ObservableField<>("");
        refreshText = new ObservableField<>("");
        buyButtonText = new ObservableField<>("");
        sellButtonText = new ObservableField<>("");
        extraText1 = new ObservableField<>("");
        extraText2 = new ObservableField<>("");
        extraText3 = new ObservableField<>("");
        extraText4 = new ObservableField<>("");
        timeframeMenuOpen = new ObservableBoolean(false);
        menuPanelIndex = new ObservableInt(0);
        chartLoading = new ObservableBoolean(false);
        priceVisible = new ObservableBoolean(true);
        newPriceText = new ObservableField<>("");
        changeRateText = new ObservableField<>("");
        priceFloat = 0.0F;
        indexPriceText = new ObservableField<>("");
        high24hText = new ObservableField<>("");
        low24hText = new ObservableField<>("");
        volume24hText = new ObservableField<>("");
        bestBidTextField2 = new ObservableField<>("");
        bestAskTextField2 = new ObservableField<>("");
        bidSizeTextField2 = new ObservableField<>("");
        askSizeTextField2 = new ObservableField<>("");
        spCache = SpUtils.getDefault();
        favoriteLoading = new ObservableBoolean(false);
        chartReturnCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                FirebaseTracker.logEvent("KChartReturn", new Bundle());
                finish();
            }
        });
        choiceName = new ObservableField<>("");
        closePanelsCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                timeframeMenuOpen.set(false);
                mainPanelOpen.set(false);
                vicePanelOpen.set(false);
            }
        });
        toggleTimeframeCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Opening one of the three panels closes the other two and records which one is
                // open in menuPanelIndex: 0 timeframe, 1 main, 2 vice. toggleMainCommand and
                // toggleViceCommand follow the same pattern with 1 and 2.
                if (timeframeMenuOpen.get()) {
                    timeframeMenuOpen.set(false);
                } else {
                    timeframeMenuOpen.set(true);
                    menuPanelIndex.set(0);
                    mainPanelOpen.set(false);
                    vicePanelOpen.set(false);
                }
            }
        });
        openChoiceCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                // Passes the current choiceName and two true flags to the ChoiceFragment opened in
                // a container activity.
                bundle.putString("bundle_name", choiceName.get());
                bundle.putBoolean("bundle_flag", true);
                bundle.putBoolean("bundle_first", true);
                startContainerActivity(ChoiceFragment.class.getCanonicalName(), bundle);
            }
        });
        toggleMainCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (mainPanelOpen.get()) {
                    mainPanelOpen.set(false);
                } else {
                    timeframeMenuOpen.set(false);
                    menuPanelIndex.set(1);
                    mainPanelOpen.set(true);
                    vicePanelOpen.set(false);
                }
            }
        });
        toggleViceCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (vicePanelOpen.get()) {
                    vicePanelOpen.set(false);
                } else {
                    timeframeMenuOpen.set(false);
                    menuPanelIndex.set(2);
                    mainPanelOpen.set(false);
                    vicePanelOpen.set(true);
                }
            }
        });
        timeframeNoneCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Each period command skips the request when that period is already shown, so a
                // repeated tap neither refetches nor resubscribes.
                if (klinePeriodIndex.get() != 0) {
                    fetchKLineData(0);
                }
            }
        });
        kline1MinCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // The 1-minute to weekly commands log an analytics event tagged with the
                // instrument id before fetching; the none and 4-hour commands log nothing.
                if (klinePeriodIndex.get() != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", optionItem.getInstrumentId());
                    FirebaseTracker.logEvent("KChart1Minute", bundle);
                    fetchKLineData(1);
                }
            }
        });
        kline5MinCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (klinePeriodIndex.get() != 5) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", optionItem.getInstrumentId());
                    FirebaseTracker.logEvent("KChart5Minute", bundle);
                    fetchKLineData(5);
                }
            }
        });
        kline15MinCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (klinePeriodIndex.get() != 15) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", optionItem.getInstrumentId());
                    FirebaseTracker.logEvent("KChart15Minute", bundle);
                    fetchKLineData(15);
                }
            }
        });
        kline30MinCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (klinePeriodIndex.get() != 30) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", optionItem.getInstrumentId());
                    FirebaseTracker.logEvent("KChart30Minute", bundle);
                    fetchKLineData(30);
                }
            }
        });
        kline60MinCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (klinePeriodIndex.get() != 60) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", optionItem.getInstrumentId());
                    FirebaseTracker.logEvent("KChart60Minute", bundle);
                    fetchKLineData(60);
                }
            }
        });
        kline4HourCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (klinePeriodIndex.get() != 240) {
                    fetchKLineData(240);
                }
            }
        });
        klineDaysCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Day and week use the codes 24 and 7, not minute counts; onTimeframeClicked turns
                // them into 1440 and 10080 minutes for the request.
                if (klinePeriodIndex.get() != 24) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", optionItem.getInstrumentId());
                    FirebaseTracker.logEvent("KChartDays", bundle);
                    fetchKLineData(24);
                }
            }
        });
        klineWeeksCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (klinePeriodIndex.get() != 7) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", optionItem.getInstrumentId());
                    FirebaseTracker.logEvent("KChartWeeks", bundle);
                    fetchKLineData(7);
                }
            }
        });
        klineFullScreenCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Full screen can only be toggled once some candle data has arrived, from REST or
                // from the socket.
                if (klineData != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", optionItem.getInstrumentId());
                    FirebaseTracker.logEvent("KChartFullScreen", bundle);
                    klineFullScreen.set(!klineFullScreen.get());
                }
            }
        });
        klineMenuCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                klineMenuOpen.set(!klineMenuOpen.get());
            }
        });
        settingsPanelOpen = new ObservableBoolean(false);
        toggleSettingsCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                settingsPanelOpen.set(!settingsPanelOpen.get());
            }
        });
        postTypeZeroCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // The jump request is posted as a sticky event, which RxBus keeps for subscribers
                // that register later, and then the page closes. postTypeOneCommand is the same
                // except for its last argument, 1 instead of 0.
                klineReloadNeeded = true;
                RxBus.getDefault().postSticky(new PageJumpEvent(3, optionItem.getInstrumentId(), 0));
                finish();
            }
        });
        postTypeOneCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                klineReloadNeeded = true;
                RxBus.getDefault().postSticky(new PageJumpEvent(3, optionItem.getInstrumentId(), 1));
                finish();
            }
        });
        marketEntities = new ObservableArrayList<>();
        coinsList = new ArrayList<>();
        fullPanelOpen = new ObservableBoolean(false);
        isFavorite = new ObservableBoolean(false);
        toggleFullPanelCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                fullPanelOpen.set(!fullPanelOpen.get());
            }
        });
        loginPanelOpen = new ObservableBoolean(false);
        toggleLoginPanelCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // A logged-in user toggles the panel; anyone else is sent to the login step and
                // the panel state is left alone.
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    loginPanelOpen.set(!loginPanelOpen.get());
                } else {
                    openLoginStep();
                }
            }
        });
        emptyCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
            }
        });
        depthLevel = 8;
        menuPanelVisible = new ObservableBoolean(false);
        klineReloadNeeded = false;
        longLiquidationPrice = 0.0F;
        longAvgPrice = 0.0F;
        shortLiquidationPrice = 0.0F;
        shortAvgPrice = 0.0F;
        markPriceValue = new ObservableField<>("");
        markVolText = new ObservableField<>("");
        deltaValue = new ObservableField<>("");
        gammaValue = new ObservableField<>("");
        indexPriceValue = new ObservableField<>("");
        exercisePriceText = new ObservableField<>("");
        thetaValue = new ObservableField<>("");
        vegaValue = new ObservableField<>("");
        indicatorSwitch = new ObservableField<>(Boolean.FALSE);
        ticketVisible = new ObservableBoolean(false);
        upFlag = new ObservableBoolean(false);
        klinePeriodIndex = new ObservableInt(15);
        // Provisional span of 15 * 150 * 60 = 135000 seconds. updateKlineInterval replaces it with
        // 15 * 300 * 60 = 270000 once applyKLineSet or fetchKLineData runs.
        klineIntervalSeconds = klinePeriodIndex.get() * 150 * 60;
        klineSourceType = 0;
        initKlineRefreshEvent = new SingleLiveEvent<>();
        klineFullScreen = new ObservableBoolean(false);
        klineMenuOpen = new ObservableBoolean(false);
        klineVisible = new ObservableBoolean(true);
        klinePeriodTitle = new ObservableField<>("");
        diskCache = CacheManager.getInstance();
        klineRealtime = new ObservableBoolean(true);
        klineOpenOnly = new ObservableBoolean(false);
        klineForce = new ObservableBoolean(false);
        klineTick = new ObservableBoolean(false);
        klineSettingChanged = new ObservableBoolean(false);
        tabSelected = new ObservableBoolean(false);
        selectTabOnCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                tabSelected.set(true);
            }
        });
        selectTabOffCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                tabSelected.set(false);
            }
        });
        noopCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
            }
        });
        toggleRealtimeCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                klineRealtime.set(!klineRealtime.get());
                // Stored at once so the choice survives leaving the screen; initKlineSettings
                // reads it back with true as the default when nothing was saved.
                spCache.put("sp_kline_real", klineRealtime.get());
                klineSettingChanged.set(!klineSettingChanged.get());
            }
        });
        toggleOpenOnlyCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                klineOpenOnly.set(!klineOpenOnly.get());
                spCache.put("sp_kline_open", klineOpenOnly.get());
                klineSettingChanged.set(!klineSettingChanged.get());
            }
        });
        toggleForceCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                klineForce.set(!klineForce.get());
                spCache.put("sp_kline_force", klineForce.get());
                klineSettingChanged.set(!klineSettingChanged.get());
            }
        });
        toggleTickCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                klineTick.set(!klineTick.get());
                spCache.put("sp_kline_tick", klineTick.get());
                klineSettingChanged.set(!klineSettingChanged.get());
            }
        });
        klineStyle = new ObservableInt(0);
        klineStyle0Command = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // The three style commands differ only in the value written, 0, 1 or 2, which is
                // stored under sp_kline_style.
                klineStyle.set(0);
                spCache.put("sp_kline_style", klineStyle.get());
                klineSettingChanged.set(!klineSettingChanged.get());
            }
        });
        klineStyle1Command = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                klineStyle.set(1);
                spCache.put("sp_kline_style", klineStyle.get());
                klineSettingChanged.set(!klineSettingChanged.get());
            }
        });
        klineStyle2Command = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                klineStyle.set(2);
                spCache.put("sp_kline_style", klineStyle.get());
                klineSettingChanged.set(!klineSettingChanged.get());
            }
        });
        toggleIndicatorSwitchCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                indicatorSwitch.set(!indicatorSwitch.get().booleanValue());
            }
        });
        closeTimeframeCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                timeframeMenuOpen.set(false);
            }
        });
        mainIndicatorIndex = new ObservableInt(-1);
        ma1Value = new ObservableField<>("");
        ma2Value = new ObservableField<>("");
        ma3Value = new ObservableField<>("");
        ma4Value = new ObservableField<>("");
        ma5Value = new ObservableField<>("");
        ma6Value = new ObservableField<>("");
        bollNValue = new ObservableField<>("");
        viceIndicatorIndex = new ObservableInt(0);
        macdCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Tapping the vice indicator that is already selected clears it (index -1, empty
                // name); tapping another one selects it. The KDJ, RSI and WR commands differ only
                // in their index and name. kLineSet must already exist, so this needs initData.
                if (viceIndicatorIndex.get() == 0) {
                    viceIndicatorIndex.set(-1);
                    kLineSet.vice = "";
                } else {
                    viceIndicatorIndex.set(0);
                    kLineSet.vice = "MACD";
                }
                // Updates the title only while a panel is open, but always saves kLineSet.
                onIndicatorChanged();
            }
        });
        kdjCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (viceIndicatorIndex.get() == 1) {
                    viceIndicatorIndex.set(-1);
                    kLineSet.vice = "";
                } else {
                    viceIndicatorIndex.set(1);
                    kLineSet.vice = "KDJ";
                }
                onIndicatorChanged();
            }
        });
        rsiCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (viceIndicatorIndex.get() == 2) {
                    viceIndicatorIndex.set(-1);
                    kLineSet.vice = "";
                } else {
                    viceIndicatorIndex.set(2);
                    kLineSet.vice = "RSI";
                }
                onIndicatorChanged();
            }
        });
        wrCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (viceIndicatorIndex.get() == 3) {
                    viceIndicatorIndex.set(-1);
                    kLineSet.vice = "";
                } else {
                    viceIndicatorIndex.set(3);
                    kLineSet.vice = "WR";
                }
                onIndicatorChanged();
            }
        });
        macdS = new ObservableField<>("");
        macdL = new ObservableField<>("");
        macdM = new ObservableField<>("");
        kdjK = new ObservableField<>("");
        kdjM1 = new ObservableField<>("");
        kdjM2 = new ObservableField<>("");
        rsiValue = new ObservableField<>("");
        wrValue = new ObservableField<>("");
        maCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Same select-or-clear toggle as the vice commands, applied to the main indicator
                // with MA at 0 and BOLL at 1.
                if (mainIndicatorIndex.get() == 0) {
                    mainIndicatorIndex.set(-1);
                    kLineSet.main = "";
                } else {
                    mainIndicatorIndex.set(0);
                    kLineSet.main = "MA";
                }
                onIndicatorChanged();
            }
        });
        bollCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                if (mainIndicatorIndex.get() == 1) {
                    mainIndicatorIndex.set(-1);
                    kLineSet.main = "";
                } else {
                    mainIndicatorIndex.set(1);
                    kLineSet.main = "BOLL";
                }
                onIndicatorChanged();
            }
        });
        // Restores the default parameters of the indicator being edited
        resetIndicatorCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // A new KLineSet supplies the default parameter values that are copied back into
                // the fields.
                KLineSet defaults = new KLineSet();
                if (mainPanelOpen.get()) {
                    // Any main state other than BOLL, including none (-1), resets the six MA
                    // lengths. With none selected, kLineSet.main is left as it was.
                    if (mainIndicatorIndex.get() != 1) {
                        if (mainIndicatorIndex.get() == 0) {
                            kLineSet.main = "MA";
                        }
                        ma1Value.set(defaults.MA1);
                        ma2Value.set(defaults.MA2);
                        ma3Value.set(defaults.MA3);
                        ma4Value.set(defaults.MA4);
                        ma5Value.set(defaults.MA5);
                        ma6Value.set(defaults.MA6);
                    } else {
                        kLineSet.main = "BOLL";
                        bollNValue.set(defaults.N);
                    }
                    if (TextUtils.isEmpty(kLineSet.main)) {
                        mainIndicatorTitle.set(mainIndicatorNone);
                        mainIndicatorIndex.set(-1);
                    } else {
                        mainIndicatorTitle.set(kLineSet.main);
                        // isMa picks the main index: 0 when the name is MA, 1 otherwise.
                        mainIndicatorIndex.set(!kLineSet.isMa() ? 1 : 0);
                    }
                } else if (vicePanelOpen.get()) {
                    int index = viceIndicatorIndex.get();
                    // With no vice indicator (-1), the name is cleared and the MACD parameters are
                    // reset. Any index other than -1 to 3 changes nothing here.
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    if (index == 3) {
                                        kLineSet.vice = "WR";
                                        wrValue.set(defaults.WR1);
                                    }
                                } else {
                                    kLineSet.vice = "RSI";
                                    rsiValue.set(defaults.RSI1);
                                }
                            } else {
                                kLineSet.vice = "KDJ";
                                kdjK.set(defaults.K_N);
                                kdjM1.set(defaults.K_M1);
                                kdjM2.set(defaults.K_M2);
                            }
                        } else {
                            kLineSet.vice = "MACD";
                            macdS.set(defaults.S);
                            macdL.set(defaults.L);
                            macdM.set(defaults.M);
                        }
                    } else {
                        kLineSet.vice = "";
                        macdS.set(defaults.S);
                        macdL.set(defaults.L);
                        macdM.set(defaults.M);
                    }
                    if (TextUtils.isEmpty(kLineSet.vice)) {
                        viceIndicatorTitle.set(viceIndicatorNone);
                        viceIndicatorSelected.set(false);
                    } else {
                        viceIndicatorTitle.set(kLineSet.vice);
                        viceIndicatorSelected.set(true);
                    }
                }
                // The reset's arguments and the branch below both read mainPanelOpen, so they must
                // come before the panels are closed at the end of this command.
                kLineSet.reset(mainPanelOpen.get(), mainIndicatorIndex.get() != 1, viceIndicatorIndex.get());
                if (mainPanelOpen.get()) {
                    mainIndicatorChanged.set(!mainIndicatorChanged.get());
                } else {
                    viceIndicatorChanged.set(!viceIndicatorChanged.get());
                }
                vicePanelOpen.set(false);
                mainPanelOpen.set(false);
                diskCache.put("cache_drv_kline_set_new", kLineSet);
            }
        });
        // Copies the edited parameters into the indicator settings and stores them
        saveSettingsCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Copies the edited field text into kLineSet for whichever panel is open. Values
                // are stored as typed, with no parsing or range check here.
                if (mainPanelOpen.get()) {
                    // As in the reset, none (-1) is treated like MA: the MA lengths are saved and
                    // kLineSet.main keeps its current value.
                    if (mainIndicatorIndex.get() != 1) {
                        if (mainIndicatorIndex.get() == 0) {
                            kLineSet.main = "MA";
                        }
                        kLineSet.MA1 = ma1Value.get();
                        kLineSet.MA2 = ma2Value.get();
                        kLineSet.MA3 = ma3Value.get();
                        kLineSet.MA4 = ma4Value.get();
                        kLineSet.MA5 = ma5Value.get();
                        kLineSet.MA6 = ma6Value.get();
                    } else {
                        kLineSet.main = "BOLL";
                        kLineSet.N = bollNValue.get();
                    }
                    if (TextUtils.isEmpty(kLineSet.main)) {
                        mainIndicatorTitle.set(mainIndicatorNone);
                        mainIndicatorIndex.set(-1);
                    } else {
                        mainIndicatorTitle.set(kLineSet.main);
                        mainIndicatorIndex.set(!kLineSet.isMa() ? 1 : 0);
                    }
                } else if (vicePanelOpen.get()) {
                    int index = viceIndicatorIndex.get();
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    if (index == 3) {
                                        kLineSet.vice = "WR";
                                        kLineSet.WR1 = wrValue.get();
                                    }
                                } else {
                                    kLineSet.vice = "RSI";
                                    kLineSet.RSI1 = rsiValue.get();
                                }
                            } else {
                                kLineSet.vice = "KDJ";
                                kLineSet.K_N = kdjK.get();
                                kLineSet.K_M1 = kdjM1.get();
                                kLineSet.K_M2 = kdjM2.get();
                            }
                        } else {
                            kLineSet.vice = "MACD";
                            kLineSet.S = macdS.get();
                            kLineSet.L = macdL.get();
                            kLineSet.M = macdM.get();
                        }
                    } else {
                        // With no vice indicator, the name is cleared but the MACD fields are
                        // still copied in.
                        kLineSet.vice = "";
                        kLineSet.S = macdS.get();
                        kLineSet.L = macdL.get();
                        kLineSet.M = macdM.get();
                    }
                    if (TextUtils.isEmpty(kLineSet.vice)) {
                        viceIndicatorTitle.set(viceIndicatorNone);
                        viceIndicatorSelected.set(false);
                    } else {
                        viceIndicatorTitle.set(kLineSet.vice);
                        viceIndicatorSelected.set(true);
                    }
                }
                // This runs before the panels close, so the signal of the panel that was open is
                // the one flipped.
                if (mainPanelOpen.get()) {
                    mainIndicatorChanged.set(!mainIndicatorChanged.get());
                } else {
                    viceIndicatorChanged.set(!viceIndicatorChanged.get());
                }
                diskCache.put("cache_drv_kline_set_new", kLineSet);
                vicePanelOpen.set(false);
                mainPanelOpen.set(false);
            }
        });
        extraText5 = new ObservableField<>("");
        extraText6 = new ObservableField<>("");
        extraText7 = new ObservableField<>("");
        extraText8 = new ObservableField<>("");
        extraText9 = new ObservableField<>("");
        extraText10 = new ObservableField<>("");
        extraText11 = new ObservableField<>("");
        extraText12 = new ObservableField<>("");
        bollEnabled = new ObservableBoolean(false);
        maEnabled = new ObservableBoolean(false);
        infoText1 = new ObservableField<>("");
        infoText2 = new ObservableField<>("");
        infoText3 = new ObservableField<>("");
        infoText4 = new ObservableField<>("");
        infoText5 = new ObservableField<>("");
        infoText6 = new ObservableField<>("");
        infoText7 = new ObservableField<>("");
        infoText8 = new ObservableField<>("");
        infoText9 = new ObservableField<>("");
        infoText10 = new ObservableField<>("");
        infoText11 = new ObservableField<>("");
        infoText12 = new ObservableField<>("");
        infoText13 = new ObservableField<>("");
        infoVisible1 = new ObservableBoolean(false);
        infoVisible2 = new ObservableBoolean(false);
        infoVisible3 = new ObservableBoolean(false);
        infoVisible4 = new ObservableBoolean(false);
        infoVisible5 = new ObservableBoolean(false);
        infoVisible6 = new ObservableBoolean(false);
        networkPanelOpen = new ObservableBoolean(false);
        networkTesting = new ObservableBoolean(false);
        testDnsCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // The showing check stops a second tap from starting another test while one is
                // running. testDnsDialog is null until initData creates it.
                if (!testDnsDialog.isShowing()) {
                    testDnsDialog.show();
                    HttpDnsManager.testDns("0");
                }
            }
        });
        dnsTestFinished = new ObservableBoolean(false);
        hasMarketListFlag = false;
        relatedListRefresh = new ObservableBoolean(false);
    }

    /**
     * Sends remove when the instrument is already a favourite and add otherwise, chosen from
     * isFavorite at call time. It returns without a request when the user is not logged in.
     */
    @SuppressLint("CheckResult")
    private void toggleFavorite(final Context context) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        (isFavorite.get() ? RetrofitClient.getInstance().createService(ContractApi.class).removeFavorite(optionItem.getInstrumentId())
                : RetrofitClient.getInstance().createService(ContractApi.class).addFavorite(optionItem.getInstrumentId()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse httpResponse) {
                dismissDialog();
                if (httpResponse.isSuccess()) {
                    // The toast text, the list edit and the flip all read isFavorite before it
                    // changes, so they match the request that was sent; the flip has to stay after
                    // them.
                    ToastUtils.showInfo(getString(isFavorite.get() ? R.string.App_PairDetail_CancelFavouriteToast : R.string.App_PairDetail_AddFavouriteToast));
                    if (isFavorite.get()) {
                        favoriteSymbols.remove(optionItem.getInstrumentId());
                    } else {
                        favoriteSymbols.add(optionItem.getInstrumentId());
                    }
                    isFavorite.set(!isFavorite.get());
                    // Saves the edited list and posts bus_favorite so other RxBus subscribers can
                    // react.
                    CacheManager.getInstance(context).put("cache_drv_favorite", favoriteSymbols);
                    RxBus.getDefault().post("bus_favorite");
                } else {
                    // On an error response or a network failure, isFavorite and the list stay
                    // unchanged.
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

    /**
     * Applies a pushed option-list row to optionItem when column 0 equals its instrument id, then
     * refreshes the bound fields. Columns used: 2 best bid, 4 best ask, 6 new price, 8 mark price,
     * 9 and 10 buy and sell price limits, 11 to 15 delta, gamma, vega, theta and rho, 17 mark vol,
     * 20 and 22 the 24h high and low, 23 the 24h done count, 24 change rate, 25 unit open margin.
     */
    private void updateFromOptionList(OptionListBean optionListBean) {
        if (optionListBean == null) {
            return;
        }
        for (List<String> item : optionListBean.getData()) {
            for (int i = 0; i < item.size(); i++) {
                // Any exception, such as a row with fewer than 26 columns, is swallowed. Setters
                // already called keep their new values, and refreshData is skipped for that pass.
                try {
                    if (TextUtils.equals(optionItem.getInstrumentId(), item.get(0))) {
                        optionItem.getTicker().setBestBid(item.get(2));
                        optionItem.getTicker().setBestAsk(item.get(4));

                        optionItem.setMarkPrice(item.get(8));

                        optionItem.getOrderPriceLimit().setHighestBuy(item.get(9));
                        optionItem.getOrderPriceLimit().setLowestSell(item.get(10));

                        optionItem.setDelta(item.get(11));
                        optionItem.setGamma(item.get(12));
                        optionItem.setVega(item.get(13));
                        optionItem.setTheta(item.get(14));
                        optionItem.setRho(item.get(15));

                        optionItem.setMarkVol(item.get(17));

                        optionItem.setUnitOpenMargin(DigitalAmountFormatter.parseDecimal(item.get(25)));

                        optionItem.setChangeRate(item.get(24));

                        optionItem.get$24h().setHigh(item.get(20));
                        optionItem.get$24h().setLow(item.get(22));
                        optionItem.get$24h().set$24HDoneNum(item.get(23));
                        optionItem.getTicker().setNewPrice(item.get(6));
                        refreshData();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Pushes the saved kLineSet into the observable fields. initData calls it right after kLineSet
     * is loaded or defaulted, so kLineSet is never null here.
     */
    private void applyKLineSet() {
        klinePeriodIndex.set(kLineSet.time);

        // Keeps klineIntervalSeconds in step with the restored period; for example, a saved time
        // of 60 gives 60 * 300 * 60 = 1080000 seconds.
        updateKlineInterval();

        if (TextUtils.isEmpty(kLineSet.main)) {
            mainIndicatorTitle.set(mainIndicatorNone);
            mainIndicatorIndex.set(-1);
        } else {
            mainIndicatorTitle.set(kLineSet.main);
            mainIndicatorIndex.set(!kLineSet.isMa() ? 1 : 0);
        }

        ma1Value.set(kLineSet.MA1);
        ma2Value.set(kLineSet.MA2);
        ma3Value.set(kLineSet.MA3);
        ma4Value.set(kLineSet.MA4);
        ma5Value.set(kLineSet.MA5);
        ma6Value.set(kLineSet.MA6);
        bollNValue.set(kLineSet.N);

        macdS.set(kLineSet.S);
        macdL.set(kLineSet.L);
        macdM.set(kLineSet.M);

        // The saved vice name is turned into the same -1 to 3 position that the vice commands use.
        viceIndicatorIndex.set(kLineSet.getVicePos());

        if (TextUtils.isEmpty(kLineSet.vice)) {
            viceIndicatorTitle.set(viceIndicatorNone);
            viceIndicatorSelected.set(false);
        } else {
            viceIndicatorTitle.set(kLineSet.vice);
            viceIndicatorSelected.set(true);
        }

        kdjK.set(kLineSet.K_N);
        kdjM1.set(kLineSet.K_M1);
        kdjM2.set(kLineSet.K_M2);

        rsiValue.set(kLineSet.RSI1);
        wrValue.set(kLineSet.WR1);
    }

    /**
     * Loads chart captions, theme drawables and colours, then restores the five display switches
     * from SpUtils. When nothing is saved the defaults are realtime on, open off, force off, tick
     * on and style 0.
     */
    private void initKlineSettings(Context context) {
        this.klineCaption1 = getString(R.string.App_0510_C1);
        this.klineCaption2 = getString(R.string.App_0510_C2);
        this.klineCaption3 = getString(R.string.App_0510_C3);
        this.klineCaption4 = getString(R.string.App_0510_C4);
        this.klineCaption5 = getString(R.string.App_0510_C5);
        this.klineCaption6 = getString(R.string.Web_CandlestickChart_A4);
        this.klineCaption7 = getString(R.string.App_0510_C6);
        this.klineCaption8 = getString(R.string.Web_0322_C3);
        this.klineCaption9 = getString(R.string.App_0510_C7);
        this.klineCaption10 = getString(R.string.Web_0322_C1);
        this.klineCaption11 = getString(R.string.Web_0322_C2);

        this.checkedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.check_s);
        this.uncheckedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.check_n);

        this.whiteTextColor = ThemeUtils.getColor(context, R.attr.text_white);
        this.lightTextColor = ThemeUtils.getColor(context, R.attr.text_light);

        klineRealtime.set(spCache.getBoolean("sp_kline_real", true));
        klineOpenOnly.set(spCache.getBoolean("sp_kline_open", false));
        klineForce.set(spCache.getBoolean("sp_kline_force", false));
        klineTick.set(spCache.getBoolean("sp_kline_tick", true));
        klineStyle.set(spCache.getInt("sp_kline_style", 0));
    }

    /**
     * Sets the candle legend, retry, buy/sell and extra captions from string resources; initData
     * calls it first.
     */
    private void initKlineLabels() {
        klineOpenText.set(getString(R.string.App_PairDetail_KlineOpen));
        klineHighText.set(getString(R.string.App_PairDetail_KlineHigh));
        klineLowText.set(getString(R.string.App_PairDetail_KlineLow));
        klineCloseText.set(getString(R.string.App_PairDetail_KlineClose));
        refreshText.set(getString(R.string.App_NetworkErrorScreen_ClickToRefresh));

        buyButtonText.set(getString(R.string.App_PairDetail_Buy));
        sellButtonText.set(getString(R.string.App_PairDetail_Sell));

        extraText1.set(getString(R.string.App_0730_B10));
        extraText2.set(getString(R.string.Web_0210_D33));
        extraText3.set(getString(R.string.App_0730_B10));
        extraText4.set(getString(R.string.App_0730_B10));
    }

    /**
     * Shared tail of the indicator toggle commands. It updates the title of whichever panel is
     * open, checking the main panel first, flips that panel's signal, and saves kLineSet even when
     * no panel is open.
     */
    private void onIndicatorChanged() {
        if (mainPanelOpen.get()) {
            if (TextUtils.isEmpty(kLineSet.main)) {
                mainIndicatorTitle.set(mainIndicatorNone);
            } else {
                mainIndicatorTitle.set(kLineSet.main);
            }
            mainIndicatorChanged.set(!mainIndicatorChanged.get());
        } else if (vicePanelOpen.get()) {
            if (TextUtils.isEmpty(kLineSet.vice)) {
                viceIndicatorTitle.set(viceIndicatorNone);
                viceIndicatorSelected.set(false);
            } else {
                viceIndicatorTitle.set(kLineSet.vice);
                viceIndicatorSelected.set(true);
            }
            viceIndicatorChanged.set(!viceIndicatorChanged.get());
        }

        diskCache.put("cache_drv_kline_set_new", kLineSet);
    }

    /**
     * Logged-in users toggle the favourite; others are sent to the login step. toggleFavorite
     * repeats the login check.
     */
    public void onFavoriteClicked(Context context) {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            toggleFavorite(context);
        } else {
            openLoginStep();
        }
    }

    /**
     * Returns the period code used for the candle request, the socket channel and ticker matching,
     * in minutes. The day (24) becomes 1440, the week (7) 10080, and 0 shares the code of 1. An
     * unknown index gives an empty string.
     */
    public String onTimeframeClicked() {
        int p = klinePeriodIndex.get();
        switch (p) {
            case 0:
                return "1";
            case 1:
                return "1";
            case 5:
                return "5";
            case 7:
                return "10080";
            case 15:
                return "15";
            case 24:
                return "1440";
            case 30:
                return "30";
            case 60:
                return "60";
            case 240:
                return "240";
            default:
                return "";
        }
    }

    /**
     * Reloads the current period with resubscribe off, so the scheduled KlineRefreshRunnable skips
     * the unsubscribe and only subscribes the same code again.
     */
    public void resetKLineParam() {
        fetchKLineData(klinePeriodIndex.get(), false);
    }

    /**
     * A period change from a command: the refresh runnable will unsubscribe the old code before
     * subscribing the new one.
     */
    public void fetchKLineData(int period) {
        fetchKLineData(period, true);
    }

    /**
     * Switches the chart to the given period, then loads its history. The index, title,
     * kLineSet.time (saved to disk) and interval change before the request, and the error handler
     * restores all four if the call throws.
     */
    public void fetchKLineData(int period, boolean resubscribe) {
        // This must run before klinePeriodIndex changes so it captures the code of the period
        // being left, which KlineRefreshRunnable later unsubscribes.
        String previousPeriodCode = onTimeframeClicked();
        final int previousPeriod = klinePeriodIndex.get();
        klinePeriodIndex.set(period);
        timeframeMenuOpen.set(false);
        updateTimeframeTitle();
        kLineSet.time = klinePeriodIndex.get();
        diskCache.put("cache_drv_kline_set_new", kLineSet);
        updateKlineInterval();
        // The window ends now, in Unix seconds. For period 5, the span is 5 * 300 * 60 = 90000, so
        // from is 90000 seconds (25 hours) before to.
        long to = System.currentTimeMillis() / 1000L;
        long from = to - klineIntervalSeconds;
        String periodCode = onTimeframeClicked();
        RetrofitClient.getInstance().createService(OptionApi.class).getKline(optionItem.getInstrumentId(), periodCode, from + "", to + "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new KlineRequestCallback(this, periodCode, resubscribe, previousPeriodCode), new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                CommUtils.handleNetworkError(throwable);
                // Only a thrown error rolls back; a completed response whose isSuccess is false
                // keeps the new period.
                klinePeriodIndex.set(previousPeriod);
                updateTimeframeTitle();
                kLineSet.time = previousPeriod;
                diskCache.put("cache_drv_kline_set_new", kLineSet);
                updateKlineInterval();
            }
        });
    }

    /**
     * Skipped when the user is not logged in; network errors are ignored and the prices keep their
     * last values.
     */
    public void requestPositionData() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(ContractApi.class).getMyPosition()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MyPositionData>>() {
            @Override
            public void accept(BaseResponse<MyPositionData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    // Every entry for this instrument overwrites the pair for its side, so if one
                    // side has several entries the last one wins.
                    for (MyPositionData.PositionListBean bean : httpResponse.getData().getPosition_list()) {
                        if (optionItem.getInstrumentId().equals(bean.getInstrument_id())) {
                            if (bean.getPosi_direction().equals("2")) {
                                longAvgPrice = DigitalAmountFormatter.parseFloatOrZero(bean.getPosition_avg_price());
                                longLiquidationPrice = DigitalAmountFormatter.parseFloatOrZero(bean.getLiquidation_price());
                            } else {
                                shortAvgPrice = DigitalAmountFormatter.parseFloatOrZero(bean.getPosition_avg_price());
                                shortLiquidationPrice = DigitalAmountFormatter.parseFloatOrZero(bean.getLiquidation_price());
                            }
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

    // Sets the request time span in seconds for the current period and returns its code
    public String updateKlineInterval() {
        int p = klinePeriodIndex.get();
        // Minute periods request 300 candles: 15 gives 15 * 300 * 60 = 270000 seconds. Option 0
        // takes 18000 seconds, the same as 300 one-minute candles. The week value 60480000 is 100
        // weeks and the day value 17280000 is 200 days.
        switch (p) {
            case 0:
                klineIntervalSeconds = 18000L;
                return "1";
            case 1:
            case 5:
            case 15:
            case 30:
            case 60:
            case 240:
                klineIntervalSeconds = klinePeriodIndex.get() * 300 * 60;
                return "" + klinePeriodIndex.get();
            case 7:
                klineIntervalSeconds = 60480000L;
                return "1W";
            case 24:
                klineIntervalSeconds = 17280000L;
                return "1D";
            default:
                // An unknown index leaves klineIntervalSeconds unchanged.
                return "" + klinePeriodIndex.get();
        }
    }

    /**
     * Runs once after construction. optionItem must be set first, because requestPositionData's
     * callback and loadRelatedList read it. favoriteSymbols and kLineSet fall back to an empty
     * list and a default object when the cache has none, and they must exist before applyKLineSet
     * and loadFavorites run.
     */
    public void initData(final Context context) {
        initKlineLabels();
        titleColor = ThemeUtils.getColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getColor(context, R.attr.text_normal);
        clearCacheLabel = getString(R.string.App_0528_C1);
        clearCacheText = getString(R.string.APP_Common_ClearCache);
        settingsLabel = getString(R.string.App_0528_C3);
        sortAscIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_option_detail_up));
        sortDescIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_option_detail_down));

        favoriteSymbols = CacheManager.getInstance(context).get("cache_drv_favorite", new TypeToken<ArrayList<String>>() {
        });
        if (favoriteSymbols == null) favoriteSymbols = new ArrayList<>();

        kLineSet = CacheManager.getInstance().get("cache_drv_kline_set_new", new TypeToken<KLineSet>() {
        });
        if (kLineSet == null) kLineSet = new KLineSet();

        applyKLineSet();
        loadFavorites();

        testDnsDialog = new TestDnsDialog(context);
        testDnsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // After a DNS test dialog closes, the optimisation dialog appears only when the
                // test timed out and HttpDnsManager reports a best speed of exactly 0.0. That
                // dialog is created once and reused.
                if (testDnsDialog.timedOut && HttpDnsManager.bestSpeed == 0.0) {
                    if (optimizeDialog == null) {
                        optimizeDialog = new OptimizeDialog(context);
                    }

                    optimizeDialog.show();
                }
            }
        });

        initKlineSettings(context);
        requestPositionData();
        loadRelatedList();
    }

    /**
     * Restarts the socket from scratch: it drops every subscription, starts the client and
     * subscribes depth, trades and the market channel for this option. The candle channel is not
     * subscribed here; KlineRefreshRunnable subscribes it after a successful history fetch.
     */
    public void reconnectSubscription() {
        if (optionItem == null) return;
        OptionSocketClient.getInstance().unsubscribeAll();
        OptionSocketClient.getInstance().start();

        OptionSocketClient.getInstance().depthChannel.subscribe(optionItem.getInstrumentId());
        OptionSocketClient.getInstance().tradesChannel.subscribe(optionItem.getInstrumentId());
        // The market key joins the base and clear currencies with no separator; for example, "BTC"
        // and "USDT" give "BTCUSDT".
        OptionSocketClient.getInstance().onlineMarketChannel.subscribe(optionItem.getBaseCurrency() + optionItem.getClearCurrency());
    }

    /**
     * Copies optionItem into the bound text fields. The exercise price is fixed to the option's
     * price precision, and indexPriceText shows the formatted ticker new price, not getIndexPrice.
     */
    public void refreshData() {
        if (optionItem == null) return;
        newPriceText.set(optionItem.getTicker().getNewPrice());
        markPriceValue.set(optionItem.getMarkPrice());
        markVolText.set(NumberUtils.formatRate(optionItem.getMarkVol()));
        deltaValue.set(optionItem.getDelta());
        gammaValue.set(optionItem.getGamma());
        indexPriceValue.set(optionItem.getIndexPrice());
        exercisePriceText.set(DigitalAmountFormatter.formatFixed(optionItem.getExercisePrice(), optionItem.getPricePrecision(), false));
        thetaValue.set(optionItem.getTheta());
        vegaValue.set(optionItem.getVega());
        upFlag.set(optionItem.isUpFlag());
        changeRateText.set(optionItem.getChangeRate(optionItem.getPricePrecision()));
        indexPriceText.set(NumberUtils.formatPrice(optionItem.getTicker().getNewPrice(), true));
        high24hText.set(optionItem.get$24h().getHigh());
        low24hText.set(optionItem.get$24h().getLow());
        volume24hText.set(optionItem.get$24h().get$24HDoneNum());
    }

    /**
     * Skipped when the user is not logged in, and failures are ignored.
     */
    @SuppressLint("CheckResult")
    public void loadFavorites() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(ContractApi.class).getFavoriteList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FavoriteData>>() {
            @Override
            public void accept(BaseResponse<FavoriteData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    // Replaces the local list with the server list but does not write it to disk;
                    // only toggleFavorite saves cache_drv_favorite.
                    favoriteSymbols.clear();
                    favoriteSymbols.addAll(httpResponse.getData().getList());
                    isFavorite.set(favoriteSymbols.contains(optionItem.getInstrumentId()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Runs whether or not the user is logged in. relatedListRefresh flips on success, on an error
     * response and on a thrown error, so its observer runs once per request whatever the outcome.
     */
    @SuppressLint("CheckResult")
    public void loadRelatedList() {
        RetrofitClient.getInstance().createService(TradeService.class).getRelatedList(optionItem.getBaseCurrency(), optionItem.getInstrumentId())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RelatedListData>>() {
            @Override
            public void accept(BaseResponse<RelatedListData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    hasMarketListFlag = httpResponse.getData().hasMarketList();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                }

                relatedListRefresh.set(!relatedListRefresh.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                relatedListRefresh.set(!relatedListRefresh.get());
            }
        });
    }

    /**
     * Writes the entry's open, high, low and close, each formatted with depthLevel (8 by default),
     * into the four text fields in that order.
     */
    public void updateOrderBookDisplay(KLineEntry entry) {
        bestBidTextField2.set(entry.formatOpen(depthLevel));
        bestAskTextField2.set(entry.formatHigh(depthLevel));
        bidSizeTextField2.set(entry.formatLow(depthLevel));
        askSizeTextField2.set(entry.formatClose(depthLevel));
    }

    /**
     * An index with no matching case leaves the title unchanged.
     */
    public void updateTimeframeTitle() {
        int p = klinePeriodIndex.get();
        switch (p) {
            case 0:
                timeframeTitle.set(timeframeNone);
                break;
            case 1:
                timeframeTitle.set(kline1MinLabel);
                break;
            case 5:
                timeframeTitle.set(kline5MinLabel);
                break;
            case 7:
                timeframeTitle.set(kline1WeekLabel);
                break;
            case 15:
                timeframeTitle.set(kline15MinLabel);
                break;
            case 24:
                timeframeTitle.set(kline1DayLabel);
                break;
            case 30:
                timeframeTitle.set(kline30MinLabel);
                break;
            case 60:
                timeframeTitle.set(kline1HourLabel);
                break;
            case 240:
                timeframeTitle.set(kline4HourLabel);
                break;
        }
    }

    /**
     * The success animation plays only if the dialog is still showing; testDnsDialog must already
     * exist from initData.
     */
    public void dismissTestDnsDialog() {
        if (testDnsDialog.isShowing()) {
            testDnsDialog.playSuccessGif();
        }
    }

    public void handleAttachContext(Context context) {

    }

    /**
     * Subscribes to six RxBus streams: ticker rows, live candles, page-finish requests, DNS
     * results and positions. removeRxBus releases them.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxSubscriptions.add(tickerSubscription = RxBus.getDefault().toObservable(OptionListBean.class).subscribe(new Consumer<OptionListBean>() {
            @Override
            public void accept(OptionListBean optionListBean) {
                // Each pushed option list goes through updateFromOptionList, which ignores rows
                // for other instruments.
                updateFromOptionList(optionListBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
        // Sticky, so the last ticker posted before registration arrives at once. A candle is
        // accepted only when both its instrument id and its type match the current period code;
        // for example, period 24 needs type 1440.
        RxSubscriptions.add(optionTickerSubscription = RxBus.getDefault().toObservableSticky(OptionTickerBean.class).subscribe(new Consumer<OptionTickerBean>() {
            @Override
            public void accept(OptionTickerBean optionTickerBean) {
                try {
                    // The code is taken before the match test and posted as the event value.
                    String periodCode = onTimeframeClicked();
                    if (TextUtils.equals(optionItem.getInstrumentId(), optionTickerBean.getData().getInstrumentId()) && TextUtils.equals(onTimeframeClicked(), optionTickerBean.getData().getType() + "")) {
                        try {
                            OptionTickerBean.DataDTO data = optionTickerBean.getData();
                            KlineData.KlineBean klineBean = new KlineData.KlineBean(data.getHigh(), data.getLow(), data.getVolume(), data.getClose(), "", data.getOpen(), data.getMtime() + "");

                            // klineData is replaced by a one-candle list rather than appended to,
                            // and klineSourceType 1 marks that for the observer of
                            // initKlineRefreshEvent.
                            klineData = new KlineData();
                            klineData.list = new ArrayList<>();
                            klineData.list.add(klineBean);
                            klineSourceType = 1;
                            initKlineRefreshEvent.postValue(periodCode);
                        } catch (Exception e) {
                            KLog.d(className, e);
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
        loginSubscription = RxBus.getDefault().toObservable(FinishPageEvent.class).subscribe(new Consumer<FinishPageEvent>() {
            @Override
            public void accept(FinishPageEvent event) {
                // Any FinishPageEvent closes this page after setting klineReloadNeeded.
                klineReloadNeeded = true;
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        dnsSubscription = RxBus.getDefault().toObservable(DnsTestEvent.class).subscribe(new Consumer<DnsTestEvent>() {
            @Override
            public void accept(DnsTestEvent event) {
                try {
                    int type = event.type;
                    // Only type 2 acts. Flipping dnsTestFinished makes it notify even when it
                    // already holds the same value.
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
        RxSubscriptions.add(tickerSubscription);
        RxSubscriptions.add(klineSubscription);
        RxSubscriptions.add(loginSubscription);
        RxSubscriptions.add(optionTickerSubscription);
        RxSubscriptions.add(dnsSubscription);
        // Sticky position lists use the cost and force-close price for the same long and short
        // pairs as requestPositionData, and they are ignored when the user is not logged in.
        RxSubscriptions.add(positionSubscription = RxBus.getDefault().toObservableSticky(DrvPositionList.class).subscribe(new Consumer<DrvPositionList>() {
            @Override
            public void accept(DrvPositionList drvPositionList) {
                try {
                    if (!SpUtils.getDefault().getBoolean("sp_login")) {
                        return;
                    }
                    for (DrvPositionBean bean : drvPositionList.positions) {
                        if (optionItem.getInstrumentId().equals(bean.getInstrumentId())) {
                            if (bean.getPosiDirection().equals("2")) {
                                longAvgPrice = DigitalAmountFormatter.parseFloatOrZero(bean.getCost());
                                longLiquidationPrice = DigitalAmountFormatter.parseFloatOrZero(bean.getForceClosePrice());
                            } else {
                                shortAvgPrice = DigitalAmountFormatter.parseFloatOrZero(bean.getCost());
                                shortLiquidationPrice = DigitalAmountFormatter.parseFloatOrZero(bean.getForceClosePrice());
                            }
                        }
                    }
                } catch (Exception e) {
                    KLog.d(className, e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d("test", throwable);
            }
        }));
    }

    @Override
    public void removeRxBus() {
        // Releases each subscription registered in registerRxBus after the base class cleanup.
        super.removeRxBus();
        RxSubscriptions.remove(tickerSubscription);
        RxSubscriptions.remove(klineSubscription);
        RxSubscriptions.remove(loginSubscription);
        RxSubscriptions.remove(optionTickerSubscription);
        RxSubscriptions.remove(dnsSubscription);
        RxSubscriptions.remove(positionSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, so no scheduled
        // resubscription runs after the screen is destroyed.
        klineHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
