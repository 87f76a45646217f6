/*
 * Drives the detail screen of one option instrument held in optionValue. init restores chart
 * settings from the cache database and preferences, then starts the position, favorite and
 * related-list requests. Period commands go through loadKline, which fetches bars over REST into
 * klineData, posts the resolution on klineLiveData and, five seconds later, moves the socket kline
 * subscription. registerRxBus feeds pushes into the same state: option rows rewrite optionValue
 * and its text fields, matching ticker pushes replace klineData with one bar, and position
 * messages set the long and short prices. Indicator commands edit klineSet and save it under the
 * key init reads.
 */
package com.callalio.app.ui.vm.drv;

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
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.OptionListBean;
import com.callalio.app.Utils.webSocket.model.OptionTickerBean;
import com.callalio.app.app.AppConstants;
import com.callalio.app.entity.KLineSet;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.http.api.contract.MyPositionData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.app.http.api.trade.RelatedListData;
import com.callalio.app.http.api.trade.ZoneDetailData;
import httpdns.HttpDnsManager;
import app.storage.CacheManager;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.persistence.database.entity.CacheEntity;
import com.callalio.app.ui.dialog.OptimizeDialog;
import com.callalio.app.ui.dialog.TestDnsDialog;
import com.callalio.app.ui.fragment.ChoiceFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import api.ApiService;
import api.OptionTradeApi;
import api.TradeApi;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import chart.ChartDataSet;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import event.CloseEvent;
import event.EventMessage;
import event.TradeJumpEvent;
import event.TradeModeEvent;

import io.reactivex.functions.Consumer;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import socket.KlineTracker;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import com.callalio.app.Utils.DrawableUtils;

/**
 * State is exposed as public Observable fields and BindingCommand fields for data binding. Several
 * Observable fields act as pulses: they are flipped rather than set, so a binding reacts to any
 * change and their actual value carries no meaning.
 */
public class DrvOptionTradeDetailViewModel extends MyBaseViewModel {

    /**
     * The instrument this screen shows. It must be assigned before init and before any command or
     * push handler that reads it, because most of them dereference it without a null check.
     * updateOptionList mutates it in place from socket rows.
     */
    public OptionItemContent.OptionItemContentValue optionValue;

    public ObservableField<String> highLabel = new ObservableField<>(translate("App_PairDetail_24High") + " ");
    public ObservableField<String> lowLabel = new ObservableField<>(translate("App_PairDetail_24Low") + " ");
    public ObservableField<String> volumeLabel = new ObservableField<>(translate("App_PairDetail_24Volume") + " ");
    /**
     * Period label shown when klineTime is 0; updateKlinePeriodText uses it in place of a minute,
     * hour, day or week label.
     */
    public String klineTimeLabel = translate("OTCnew_1104_Z1");
    public String mainDefault = translate("OTCnew_1104_Z2");
    /**
     * Holds the name of the chosen main-chart indicator, or mainDefault when klineSet.main is
     * empty. restoreKlineSet, refreshIndicators and the apply and confirm commands keep it in step
     * with klineSet.
     */
    public ObservableField<String> mainTitle = new ObservableField<>(mainDefault);
    /**
     * mainShow and viceShow are flipped, not set, by the indicator commands, so only the change
     * matters to a binding watching them.
     */
    public ObservableBoolean mainShow = new ObservableBoolean(false);
    public ObservableBoolean viceShow = new ObservableBoolean(false);
    public ObservableBoolean mainEnabled = new ObservableBoolean(true);
    public String viceDefault = translate("OTCnew_1104_Z3");
    public ObservableField<String> viceTitle = new ObservableField<>(viceDefault);
    /**
     * True when a sub-chart indicator is chosen, that is when klineSet.vice is non-empty.
     */
    public ObservableBoolean viceOn = new ObservableBoolean(false);
    public ObservableBoolean viceEnabled = new ObservableBoolean(false);
    /**
     * mainMode and viceMode mark which indicator settings panel is open. The commands in this
     * class never leave more than one of them, or orderToggle, true at the same time.
     */
    public ObservableBoolean mainMode = new ObservableBoolean(false);
    public ObservableBoolean viceMode = new ObservableBoolean(false);
    public ObservableBoolean viceVisible = new ObservableBoolean(true);

    public String labelDetail1 = translate("App_1101_Z0");
    public String labelExchangeChange = translate("App_Exchange_Change");
    public String labelDetail2 = translate("App_1101_Z1");
    public String labelDetail3 = translate("App_1101_Z2");
    public String labelDetail4 = translate("App_1101_Z3");
    public String labelDetail5 = translate("App_1101_Z4");
    public String labelDetail6 = translate("App_1101_Z5");
    public String labelDetail7 = translate("App_1107_Z0");
    public String labelDetail8 = translate("App_1107_Z1");

    public String labelOrderExecuted = translate("App_OrderDetail_ExecutedAmount");

    public String labelKline1Minute = translate("App_PairDetail_Kline1Minute");
    public String labelKline5Minute = translate("App_PairDetail_Kline5Minute");
    public String labelKline15Minute = translate("App_PairDetail_Kline15Minute");
    /**
     * Starts at the 15-minute label to match klineTime's initial value of 15;
     * updateKlinePeriodText, called from loadKline, changes it afterwards.
     */
    public ObservableField<String> klinePeriodText = new ObservableField<>(labelKline15Minute);
    public String labelKline30Minute = translate("App_PairDetail_Kline30Minute");
    public String labelKline1Hour = translate("App_PairDetail_Kline1Hour");
    public String labelKline4Hour = translate("App_PairDetail_Kline4Hour");
    public String labelKline1Day = translate("App_PairDetail_Kline1Day");
    public String labelKline1Week = translate("App_PairDetail_Kline1Week");

    /**
     * These kline and trade labels stay empty until init calls initKlineLabels.
     */
    public ObservableField<String> labelKlineOpen = new ObservableField<>("");
    public ObservableField<String> labelKlineHigh = new ObservableField<>("");
    public ObservableField<String> labelKlineLow = new ObservableField<>("");
    public ObservableField<String> labelKlineClose = new ObservableField<>("");
    public ObservableField<String> labelClickRefresh = new ObservableField<>("");
    public ObservableField<String> labelBuy = new ObservableField<>("");
    public ObservableField<String> labelSell = new ObservableField<>("");

    public ObservableField<String> labelB10a = new ObservableField<>("");
    public ObservableField<String> labelWeb33 = new ObservableField<>("");
    public ObservableField<String> labelB10b = new ObservableField<>("");
    public ObservableField<String> labelB10c = new ObservableField<>("");



    /**
     * orderToggle opens the order panel. modeIndex records the last panel opened by a toggle
     * command (0 for orders, 1 for main indicator, 2 for sub-chart indicator) and is not reset
     * when that panel closes.
     */
    public ObservableBoolean orderToggle = new ObservableBoolean(false);
    public ObservableInt modeIndex = new ObservableInt(0);
    public ObservableBoolean orderVisible= new ObservableBoolean(false);
    public ObservableBoolean tradeEnabled = new ObservableBoolean(true);


    /**
     * newPriceText keeps the raw ticker price; newPriceFormatted below holds the same price passed
     * through AppUtils.convertPrice.
     */
    public ObservableField<String> newPriceText = new ObservableField<>("");
    public ObservableField<String> changeRateText = new ObservableField<>("");
    public float priceChange = 0;

    public ObservableField<String> newPriceFormatted = new ObservableField<>("");


    /**
     * Filled from optionValue's 24-hour block in updateOptionData.
     */
    public ObservableField<String> high24Text = new ObservableField<>("");
    public ObservableField<String> low24Text = new ObservableField<>("");
    public ObservableField<String> volume24Text = new ObservableField<>("");

    /**
     * Backs the chart display preferences: initKlineSettings reads the sp_kline_* keys, and the
     * toggle and style commands write them back.
     */
    private SpUtils spManager = SpUtils.getDefault();

    public ObservableBoolean refreshFlag = new ObservableBoolean(false);

    //数据
    public KlineData klineData;


    //图表
    public KLineSet klineSet;

    /**
     * These chart-setting labels, drawables and colours are filled by initKlineSettings and stay
     * null until init runs.
     */
    public String labelC1;
    public String labelC2;
    public String labelC3;



    public int levelA;
    public int levelB;
    public int levelC;
    public int levelD;

    public String labelC4;
    public String labelC5;
    public String labelWebCandle;
    public String labelC6;
    public String labelWeb3;
    public String labelC7;
    public String labelWeb1;
    public String labelWeb2;
    /**
     * upIcon and downIcon come from theme attributes in init; they are null before that.
     */
    public Drawable upIcon;
    public Drawable downIcon;
    public Drawable bgLeftIcon;
    public Drawable bgRightIcon;
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    public int whiteColor;
    public int lightColor;

    public Drawable longIcon;
    public Drawable shortIcon;


    /**
     * normalColor, titleColor and the three labelAppText strings are also set in init.
     */
    public int normalColor;
    public int titleColor;
    public String labelAppText1;
    public String labelAppText2;
    public String labelAppText3;
    public Drawable checkedIcon;
    public Drawable uncheckedIcon;
    /**
     * Passed to ChoiceFragment as bundle_name by openChoiceCommand.
     */
    public ObservableField<String> choiceName = new ObservableField<>("");

    public DrvOptionTradeDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Logs the return event with an empty bundle before closing the screen.
     */
    public BindingCommand returnCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            EventTracker.logEvent("KChartReturn",bundle);
            finish();
        }
    });

    /**
     * Closes all three panels at once; modeIndex is left as it was.
     */
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            orderToggle.set(false);
            mainMode.set(false);
            viceMode.set(false);
        }
    });

    /**
     * Closes the order panel if it is open. Otherwise it opens the order panel, records mode 0 and
     * closes both indicator panels, so at most one panel is open.
     */
    public BindingCommand toggleOrderCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (orderToggle.get()) {
                orderToggle.set(false);
            } else {
                orderToggle.set(true);
                modeIndex.set(0);
                mainMode.set(false);
                viceMode.set(false);
            }
        }
    });

    /**
     * Opens ChoiceFragment in a container activity. It passes the current choiceName, and sets
     * both bundle_flag and bundle_first to true.
     */
    public BindingCommand openChoiceCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_name", choiceName.get());
            bundle.putBoolean("bundle_flag", true);
            bundle.putBoolean("bundle_first", true);
            startContainerActivity(ChoiceFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * Same pattern as toggleOrderCommand for the main-indicator panel, recording mode 1.
     */
    public BindingCommand toggleMainCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (mainMode.get()) {
                mainMode.set(false);
            } else {
                orderToggle.set(false);
                modeIndex.set(1);
                mainMode.set(true);
                viceMode.set(false);
            }
        }
    });

    /**
     * Same pattern for the sub-chart panel, recording mode 2.
     */
    public BindingCommand toggleViceCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (viceMode.get()) {
                viceMode.set(false);
            } else {
                orderToggle.set(false);
                modeIndex.set(2);
                mainMode.set(false);
                viceMode.set(true);
            }
        }
    });

    /**
     * Each period command reloads only when the period differs from klineTime, so tapping the
     * active period sends no request. Period 0 reuses the 1-minute resolution in
     * getKlineResolution and logs no analytics event.
     */
    public BindingCommand klinePeriod0Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
           if (klineTime.get() != 0){
               switchKlinePeriod(0);
           }

        }
    });

    /**
     * The minute commands log an analytics event tagged with the instrument id before switching.
     * switchKlinePeriod passes reset true, so the previous socket subscription is dropped once the
     * new one starts.
     */
    public BindingCommand klinePeriod1mCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTime.get() != 1) {
                Bundle bundle = new Bundle();
                bundle.putString("source", optionValue.getInstrumentId());
                EventTracker.logEvent("KChart1Minute",bundle);
                switchKlinePeriod(1);
            }

        }
    });

    public BindingCommand klinePeriod5mCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTime.get() != 5){
                Bundle bundle = new Bundle();
                bundle.putString("source", optionValue.getInstrumentId());
                EventTracker.logEvent("KChart5Minute",bundle);
                switchKlinePeriod(5);
            }

        }
    });

    public BindingCommand klinePeriod15mCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTime.get() != 15) {
                Bundle bundle = new Bundle();
                bundle.putString("source", optionValue.getInstrumentId());
                EventTracker.logEvent("KChart15Minute",bundle);
                switchKlinePeriod(15);
            }

        }
    });

    public BindingCommand klinePeriod30mCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTime.get() != 30){
                Bundle bundle = new Bundle();
                bundle.putString("source", optionValue.getInstrumentId());
                EventTracker.logEvent("KChart30Minute",bundle);
                switchKlinePeriod(30);
            }

        }
    });

    public BindingCommand klinePeriod60mCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTime.get() != 60) {
                Bundle bundle = new Bundle();
                bundle.putString("source", optionValue.getInstrumentId());
                EventTracker.logEvent("KChart60Minute",bundle);
                switchKlinePeriod(60);
            }

        }
    });

    /**
     * The 4-hour period is stored as 240 minutes and, like period 0, switches without logging an
     * event.
     */
    public BindingCommand klinePeriod4hCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTime.get() != 240) {
               switchKlinePeriod(240);
            }
        }
    });

    /**
     * Days and weeks are stored as 24 and 7 rather than as minutes; getKlineResolution converts
     * them to 1440 and 10080.
     */
    public BindingCommand klinePeriodDayCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTime.get() != 24) {
                Bundle bundle = new Bundle();
                bundle.putString("source", optionValue.getInstrumentId());
                EventTracker.logEvent("KChartDays",bundle);
                switchKlinePeriod(24);
            }
        }
    });

    public BindingCommand klinePeriodWeekCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTime.get() != 7) {
                Bundle bundle = new Bundle();
                bundle.putString("source", optionValue.getInstrumentId());
                EventTracker.logEvent("KChartWeeks",bundle);
                switchKlinePeriod(7);
            }
        }
    });


    /**
     * Drops any subscription switch still waiting on the five-second delay posted by loadKline, so
     * it cannot run against the socket after the view model is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        klineHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * Expects optionValue to be set, since loadRelatedList at the end reads it unconditionally.
     * Order matters here. Labels and the cached klineSet must be in place before restoreKlineSet
     * copies them into the bound fields. favoriteList must also be non-null before loadFavorites
     * can refill it.
     */
    public void init(Context context) {
        initKlineLabels();
        titleColor = AppUtils.getAttrColor(context, R.attr.text_title);
        normalColor = AppUtils.getAttrColor(context, R.attr.text_normal);
        labelAppText1 = translate(AppConstants.FIRST_LABEL_KEY);
        labelAppText2 = translate(AppConstants.SECOND_LABEL_KEY);
        labelAppText3 = translate(AppConstants.THIRD_LABEL_KEY);
        upIcon = AppUtils.getDrawable(AppUtils.getAttrResource(context, R.attr.ico_option_detail_up));
        downIcon = AppUtils.getDrawable(AppUtils.getAttrResource(context, R.attr.ico_option_detail_down));
        // Reads the favorites that toggleFavorite saves under the same key. The null fallback
        // matters because loadFavorites and toggleFavorite call clear, add and remove on this
        // list.
        favoriteList = CacheManager.get(context).getObject("cache_drv_favorite", new com.google.gson.reflect.TypeToken<ArrayList<String>>() {});
        if(favoriteList == null) {
            favoriteList = new ArrayList<>();
        }
        // Chart settings are stored serialized in the cache database under
        // cache_drv_kline_set_new, the key every settings change writes.
        CacheEntity cacheEntity = CacheDatabase.getInstance().getCache("cache_drv_kline_set_new");
        if (cacheEntity != null) {
            klineSet = (KLineSet) AppUtils.deserialize(cacheEntity.getValue());
        }
        if (klineSet == null) {
            klineSet = new KLineSet();
        }
        restoreKlineSet();
        loadFavorites();

        // The dialog is built once here and reused by showDnsCommand and updateDnsDialog, which
        // both depend on init having run.
        testDnsDialog = new TestDnsDialog(context);
        testDnsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // A completed test with a best speed of exactly 0.0 opens the optimize dialog. The
                // dialog is created on first need and shown again on later dismissals that meet
                // the same condition.
                if (testDnsDialog.finished) {
                    if (HttpDnsManager.bestSpeed == 0.0) {
                        if (optimizeDialog == null) {
                            optimizeDialog = new OptimizeDialog(context);
                        }
                        optimizeDialog.show();
                    }
                }
            }
        });

        initKlineSettings(context);
        // loadPositions and loadFavorites return at once for a logged-out user, while
        // loadRelatedList always sends its request. All three results arrive asynchronously after
        // init returns.
        loadPositions();
        loadRelatedList();


    }

    /**
     * Copies klineSet into the bound fields. updateKlineRange runs right after klineTime is set,
     * so klineRange matches the restored period before the first load. Example: a saved time of 60
     * gives klineRange 300 * 60 * 60 = 1,080,000 seconds.
     */
    private void restoreKlineSet() {
        klineTime.set(klineSet.time);
        updateKlineRange();
        if (TextUtils.isEmpty(klineSet.main)) {
            mainTitle.set(mainDefault);
            mainIndicatorIndex.set(-1);
        } else {
            mainTitle.set(klineSet.main);
            // isMa picks index 0; any other non-empty main name maps to 1, the BOLL slot.
            mainIndicatorIndex.set(klineSet.isMa() ? 0 : 1);
        }
        ma1Text.set(klineSet.MA1);
        ma2Text.set(klineSet.MA2);
        ma3Text.set(klineSet.MA3);
        ma4Text.set(klineSet.MA4);
        ma5Text.set(klineSet.MA5);
        ma6Text.set(klineSet.MA6);
        bollText.set(klineSet.N);
        macdShortText.set(klineSet.S);
        macdLongText.set(klineSet.L);
        macdMidText.set(klineSet.M);
        // getVicePos supplies the sub-chart index, independently of the title and viceOn set below
        // from the name.
        viceIndicatorIndex.set(klineSet.getVicePos());
        if (TextUtils.isEmpty(klineSet.vice)) {
            viceTitle.set(viceDefault);
            viceOn.set(false);
        } else {
            viceTitle.set(klineSet.vice);
            viceOn.set(true);
        }
        kdjNText.set(klineSet.K_N);
        kdjM1Text.set(klineSet.K_M1);
        kdjM2Text.set(klineSet.K_M2);
        rsi1Text.set(klineSet.RSI1);
        wr1Text.set(klineSet.WR1);
    }


    /**
     * Preference defaults apply when a key is missing: real-time and tick on, open and force off,
     * style 0. klineTickFlag is declared false but becomes true here unless false was saved.
     */
    private void initKlineSettings(Context context) {
        labelC1 = translate("App_0510_C1");
        labelC2 = translate("App_0510_C2");
        labelC3 = translate("App_0510_C3");
        labelC4 = translate("App_0510_C4");
        labelC5 = translate("App_0510_C5");
        labelWebCandle = translate("Web_CandlestickChart_A4");
        labelC6 = translate("App_0510_C6");
        labelWeb3 = translate("Web_0322_C3");
        labelC7 = translate("App_0510_C7");
        labelWeb1 = translate("Web_0322_C1");
        labelWeb2 = translate("Web_0322_C2");
        checkedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.check_s);
        uncheckedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.check_n);
        whiteColor = AppUtils.getAttrColor(context, R.attr.text_white);
        lightColor = AppUtils.getAttrColor(context, R.attr.text_light);
        klineRealFlag.set(spManager.getBoolean("sp_kline_real",true));
        klineOpenFlag.set(spManager.getBoolean("sp_kline_open",false));
        klineForceFlag.set(spManager.getBoolean("sp_kline_force",false));
        klineTickFlag.set(spManager.getBoolean("sp_kline_tick",true));
        klineStyle.set(spManager.getInt("sp_kline_style",0));
    }

    /**
     * Delegates entirely to AppUtils.formatText.
     */
    public String formatValue(String text) {
        return AppUtils.formatText(text);
    }

    private void initKlineLabels(){
        labelKlineOpen.set(translate("App_PairDetail_KlineOpen"));
        labelKlineHigh.set(translate("App_PairDetail_KlineHigh"));
        labelKlineLow.set(translate("App_PairDetail_KlineLow"));
        labelKlineClose.set(translate("App_PairDetail_KlineClose"));
        labelClickRefresh.set(translate("App_NetworkErrorScreen_ClickToRefresh"));
        labelBuy.set(translate("App_PairDetail_Buy"));
        labelSell.set(translate("App_PairDetail_Sell"));

        // labelB10a, labelB10b and labelB10c all take the same key, App_0730_B10.
        labelB10a.set(translate("App_0730_B10"));
        labelWeb33.set(translate("Web_0210_D33"));
        labelB10b.set(translate("App_0730_B10"));
        labelB10c.set(translate("App_0730_B10"));
    }



    // 当前周期对应的分钟数
    public String getKlineResolution() {
        // Maps klineTime to the minute string sent as the REST resolution and compared with the
        // type of ticker pushes. Period 0 and period 1 both yield "1", 24 (day) yields "1440" and
        // 7 (week) yields "10080". A klineTime outside the listed cases yields an empty string.
        String period = "";
        switch (klineTime.get()) {
            case 0:
                period = "1";
                break;
            case 1:
                period = "1";
                break;
            case 5:
                period = "5";
                break;
            case 15:
                period = "15";
                break;
            case 30:
                period = "30";
                break;
            case 60:
                period = "60";
                break;
            case 240:
                period = "240";
                break;
            case 24:
                period = "1440";
                break;
            case 7:
                period = "10080";
                break;
        }
        return period;
    }

    /**
     * Reloads the current period with reset false, so loadKline subscribes the same resolution
     * again without unsubscribing first.
     */
    public void reloadKline() {
        loadKline(klineTime.get(), false);
    }

    /**
     * Used by the period commands. reset true makes loadKline unsubscribe the previous resolution
     * in its delayed step after new data arrives.
     */
    public void switchKlinePeriod(int time) {
        loadKline(time, true);
    }

    /**
     * Shows the progress dialog and fetches bars for the instrument from now minus klineRange up
     * to now, in Unix seconds. On success it stores them, sets klineMode 0 and posts the new
     * resolution to klineLiveData. klineTime is changed and saved before updateKlineRange runs, so
     * the window is computed for the new period.
     */
    public void loadKline(final int time, final boolean reset) {
        // Resolution of the period being left, read before klineTime changes; the delayed step
        // needs it to name the socket channel to unsubscribe.
        final String originalTime = getKlineResolution();
        klineTime.set(time);
        orderToggle.set(false);
        updateKlinePeriodText();
        klineSet.time = klineTime.get();
        // Persists the chosen period before the request, so restoreKlineSet picks it up next time
        // even if the request fails.
        cacheDb.putCache("cache_drv_kline_set_new", klineSet);
        updateKlineRange();
        // Worked example: for period 15, klineRange is 300 * 60 * 15 = 270,000 seconds. The
        // request therefore starts 75 hours before now and sends resolution "15".
        final long timeNow = System.currentTimeMillis() / 1000;
        final long from = timeNow - klineRange;
        final String newTimeFinal = getKlineResolution();
        ApiClient.getInstance().create(OptionTradeApi.class).getKline(optionValue.getInstrumentId(), newTimeFinal, from + "", timeNow + "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<KLineData>() {
                    @Override
                    public void accept(KLineData klineData) {
                        dismissDialog();
                        // A response that is not successful only closes the dialog; klineData and
                        // the socket subscription stay as they were.
                        if (klineData.isSuccess()) {
                            // The callback parameter shadows the klineData field, hence the
                            // qualified this to store the wrapped series.
                            DrvOptionTradeDetailViewModel.this.klineData = new KlineData(klineData, optionValue.getInstrumentId());
                            klineMode = 0;
                            // postValue can be called off the main thread. Observers of
                            // klineLiveData see klineData and klineMode already updated, and the
                            // posted string is the new resolution.
                            klineLiveData.postValue(newTimeFinal);
                            // After a five-second delay on klineHandler, the old resolution's
                            // channel is dropped when reset is true and the new one is subscribed.
                            // onDestroy cancels this delayed step if it has not run yet.
                            klineHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (reset) {
                                        KlineTracker.getInstance().klineChannel.unsubscribeKline(originalTime, optionValue.getInstrumentId());
                                    }
                                    KlineTracker.getInstance().klineChannel.subscribeKline(newTimeFinal, optionValue.getInstrumentId());
                                }
                            }, 5000);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures close the dialog and hand the error to AppUtils.handleError.
                        // klineTime and the saved period keep their new value.
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    // 返回周期参数，同时更新请求的时间范围（秒）
    public String updateKlineRange() {
        // Intraday periods fetch 300 bars, since klineRange is 300 * 60 * minutes; for example, 4
        // hours gives 4,320,000 seconds. Period 0 takes 300 one-minute bars (18,000 seconds), days
        // take 200 days (17,280,000) and weeks take 100 weeks (60,480,000), all within int range.
        // An unlisted klineTime leaves klineRange unchanged. The calls in this class use only this
        // side effect on klineRange.
        String time = "";
        switch (klineTime.get()) {
            case 0:
                time = "1";
                klineRange = 300 * 60;
                break;
            case 1:
            case 5:
                time = klineTime.get() + "";
                klineRange = 300 * 60 * klineTime.get();
                break;
            case 15:
                time = klineTime.get() + "";
                klineRange = 300 * 60 * klineTime.get();
                break;
            case 30:
            case 60:
            case 240:
                time = klineTime.get() + "";
                klineRange = 300 * 60 * klineTime.get();
                break;
            case 24:
                time = "1D";
                klineRange = 200 * 24 * 60 * 60;
                break;
            case 7:
                time = "1W";
                klineRange = 100 * 7 * 24 * 60 * 60;
                break;
            default:
                time = klineTime.get() + "";
                break;
        }
        return time;
    }

    /**
     * Logged-out users skip the request. Each position for this instrument writes its average and
     * liquidation prices: direction "2" fills the long pair and every other direction fills the
     * short pair, so a later matching entry of the same side overwrites an earlier one. Errors are
     * dropped, leaving the previous prices (0 before any load).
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
                    public void accept(BaseResponse<MyPositionData> response) {
                        if (response.isSuccess()) {
                            for (MyPositionData.PositionListBean item : response.getData().getPosition_list()) {
                                if (optionValue.getInstrumentId().equals(item.getInstrument_id())) {
                                    if (item.getPosi_direction().equals("2")) {
                                        longAvgPrice = AppUtils.toFloat(item.getPosition_avg_price());
                                        longLiquidationPrice = AppUtils.toFloat(item.getLiquidation_price());
                                    } else {
                                        shortAvgPrice = AppUtils.toFloat(item.getPosition_avg_price());
                                        shortLiquidationPrice = AppUtils.toFloat(item.getLiquidation_price());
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

    /**
     * On success, replaces favoriteList's contents with the server's list and sets favoriteStatus
     * from whether this instrument is in it. The cached copy is not rewritten here. Skipped when
     * logged out; errors are ignored.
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
                    public void accept(BaseResponse<FavoriteData> response) {
                        if (response.isSuccess()) {
                            favoriteList.clear();
                            favoriteList.addAll(response.getData().getList());
                            favoriteStatus.set(favoriteList.contains(optionValue.getInstrumentId()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Stores hasMarketList on success, or toasts the server message otherwise. relatedLoaded is
     * flipped in every outcome, including a thrown error, so an observer learns the request ended
     * whatever the result.
     */
    @SuppressLint("CheckResult")
    public void loadRelatedList() {
        ApiClient.getInstance().create(ApiService.class).getRelatedList(optionValue.getBaseCurrency(), optionValue.getInstrumentId())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RelatedListData>>() {
                    @Override
                    public void accept(BaseResponse<RelatedListData> response) {
                        if (response.isSuccess()) {
                            hasMarketList = response.getData().hasMarketList();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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

    /**
     * Picks the period label for klineTime: 60 and 240 use the hour labels and 0 uses
     * klineTimeLabel. Any other value leaves klinePeriodText unchanged.
     */
    public void updateKlinePeriodText() {
        switch (klineTime.get()) {
            case 1:
                klinePeriodText.set(labelKline1Minute);
                break;
            case 5:
                klinePeriodText.set(labelKline5Minute);
                break;
            case 15:
                klinePeriodText.set(labelKline15Minute);
                break;
            case 30:
                klinePeriodText.set(labelKline30Minute);
                break;
            case 60:
                klinePeriodText.set(labelKline1Hour);
                break;
            case 240:
                klinePeriodText.set(labelKline4Hour);
                break;
            case 24:
                klinePeriodText.set(labelKline1Day);
                break;
            case 7:
                klinePeriodText.set(labelKline1Week);
                break;
            case 0:
                klinePeriodText.set(klineTimeLabel);
                break;
        }
    }

    /**
     * Copies optionValue into the bound text fields and does nothing until optionValue is set.
     * updateOptionList calls it after applying a matching row.
     */
    public void updateOptionData() {
        if (optionValue == null){
            return;
        }
        newPriceText.set(optionValue.getTicker().getNewPrice());
        markPriceText.set(optionValue.getMarkPrice());
        markVolumeText.set(AppUtils.formatRate(optionValue.getMarkVol()));
        deltaText.set(optionValue.getDelta());
        gammaText.set(optionValue.getGamma());
        indexPriceText.set(optionValue.getIndexPrice());
        // The exercise price is formatted to the instrument's price precision; the greeks and
        // index price are shown as received.
        exercisePriceText.set(AppUtils.formatPrecision( optionValue.getExercisePrice(),optionValue.getPricePrecision()));
        thetaText.set(optionValue.getTheta());
        vegaText.set(optionValue.getVega());
        upFlag.set(optionValue.isUpFlag());
        changeRateText.set(optionValue.getChangeRate(optionValue.getPricePrecision()));
        newPriceFormatted.set(AppUtils.convertPrice(optionValue.getTicker().getNewPrice(),true));
        high24Text.set(optionValue.get$24h().getHigh());
        low24Text.set(optionValue.get$24h().getLow());
        volume24Text.set(optionValue.get$24h().get$24HDoneNum());
    }


    /**
     * Restarts KlineTracker with reset and then start. It subscribes the ticker and trade channels
     * by instrument id, and the index channel by base currency concatenated with clear currency.
     * Kline channel subscription is left to loadKline's delayed step.
     */
    public void subscribeSocket() {
        if (optionValue == null) {
            return;
        }
        KlineTracker.getInstance().reset();
        KlineTracker.getInstance().start();
        KlineTracker.getInstance().tickerChannel.subscribe(optionValue.getInstrumentId());
        KlineTracker.getInstance().tradeChannel.subscribe(optionValue.getInstrumentId());
        KlineTracker.getInstance().indexChannel.subscribe(optionValue.getBaseCurrency() + optionValue.getClearCurrency());
    }

    /**
     * Refreshes the DNS dialog only while it is showing; the dialog exists only after init.
     */
    public void updateDnsDialog() {
        if (testDnsDialog.isShowing()) {
            testDnsDialog.refresh();
        }
    }

    public void prepare(Context context) {
    }


    /**
     * Logged-out users go to the login flow instead of toggling.
     */
    public void onFavoriteClick(Context context) {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            toggleFavorite(context);
        } else {
            startLoginStep();
        }
    }

    /**
     * Sends remove when favoriteStatus is true, add otherwise. On success the toast text and list
     * edit read favoriteStatus before it flips, so the flip must stay after them. The list is then
     * saved under cache_drv_favorite, the key init reads, and bus_favorite is posted on RxBus.
     * Failed responses toast the server message and leave state unchanged.
     */
    @SuppressLint("CheckResult")
    private void toggleFavorite(final Context context) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        (favoriteStatus.get()
                ? ApiClient.getInstance().create(TradeApi.class).removeFavorite(optionValue.getInstrumentId())
                : ApiClient.getInstance().create(TradeApi.class).addFavorite(optionValue.getInstrumentId()))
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
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(translate(favoriteStatus.get() ? "App_PairDetail_CancelFavouriteToast" : "App_PairDetail_AddFavouriteToast"));
                            if (favoriteStatus.get()) {
                                favoriteList.remove(optionValue.getInstrumentId());
                            } else {
                                favoriteList.add(optionValue.getInstrumentId());
                            }
                            favoriteStatus.set(!favoriteStatus.get());
                            CacheManager.get(context).putObject("cache_drv_favorite", favoriteList);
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

    //自选
    private ArrayList<String> favoriteList;
    public ObservableList<MarketEntity> marketObservable = new ObservableArrayList<>();
    public ArrayList<ZoneDetailData.CoinsBean> coinsList = new ArrayList<>();
    public ObservableBoolean showCoinsFlag = new ObservableBoolean(false);
    /**
     * Whether this instrument is a favorite; set by loadFavorites and flipped by toggleFavorite.
     */
    public ObservableBoolean favoriteStatus = new ObservableBoolean(false);
    public BindingCommand toggleCoinsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showCoinsFlag.set(!showCoinsFlag.get());
        }
    });

    public ObservableBoolean loginPopupFlag = new ObservableBoolean(false);
    /**
     * Logged-in users toggle loginPopupFlag; others are sent to the login flow.
     */
    public BindingCommand loginCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                loginPopupFlag.set(!loginPopupFlag.get());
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
     * Index handed to ChartDataSet's format methods in updateIndicatorValues.
     */
    public int indicatorIndex = 8;
    public ObservableBoolean priceVisibleFlag = new ObservableBoolean(false);



    /**
     * Set before the screen closes through buyCommand, sellCommand or a CloseEvent.
     */
    public boolean needRefresh = false;
    /**
     * Position prices default to 0. Both loadPositions and position pushes in registerRxBus write
     * them, so whichever result arrives last wins.
     */
    public float longLiquidationPrice = 0;
    public float longAvgPrice = 0;
    public float shortLiquidationPrice = 0;
    public float shortAvgPrice = 0;

    //期权数据
    public ObservableField<String> markPriceText = new ObservableField<>("");
    public ObservableField<String> markVolumeText = new ObservableField<>("");
    public ObservableField<String> deltaText = new ObservableField<>("");
    public ObservableField<String> gammaText = new ObservableField<>("");
    public ObservableField<String> indexPriceText = new ObservableField<>("");
    public ObservableField<String> exercisePriceText = new ObservableField<>("");
    public ObservableField<String> thetaText = new ObservableField<>("");
    public ObservableField<String> vegaText = new ObservableField<>("");

    public ObservableField<Boolean> fullScreenFlag = new ObservableField<>(false);
    public ObservableBoolean tradingFlag = new ObservableBoolean(false);
    public ObservableBoolean upFlag = new ObservableBoolean(false);

    /**
     * Current period: minutes for 1 to 240, 24 for a day, 7 for a week, and 0 for the period
     * labelled klineTimeLabel. Starts at 15 until restoreKlineSet applies the saved value.
     */
    public ObservableInt klineTime = new ObservableInt(15);
    /**
     * Initial window is 15 * 150 * 60 = 135,000 seconds; updateKlineRange replaces it when init
     * restores the period.
     */
    public long klineRange = klineTime.get() * 150 * 60;
    /**
     * 0 when klineData holds a REST series, 1 when it holds a single bar from a ticker push.
     */
    public int klineMode = 0;
    /**
     * Carries the resolution string each time klineData is replaced.
     */
    public MutableLiveData<String> klineLiveData = new SingleLiveEvent<>();
    public ObservableBoolean klineFullScreen = new ObservableBoolean(false);
    public ObservableBoolean depthShow = new ObservableBoolean(false);



    public ObservableBoolean extraFlag = new ObservableBoolean(true);
    public ObservableField<String> extraText = new ObservableField<>("");



    private CacheDatabase cacheDb = CacheDatabase.getInstance();
    /**
     * Created on the constructing thread's looper; runs the delayed socket switch from loadKline.
     */
    private final Handler klineHandler = new Handler();

    //k线图控制
    public ObservableBoolean klineRealFlag = new ObservableBoolean(true);
    public ObservableBoolean klineOpenFlag = new ObservableBoolean(false);
    public ObservableBoolean klineForceFlag = new ObservableBoolean(false);
    public ObservableBoolean klineTickFlag = new ObservableBoolean(false);
    public ObservableBoolean klineSettingChanged = new ObservableBoolean(false);

    public ObservableBoolean klineLoading = new ObservableBoolean(false);
    public BindingCommand showLoadingCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineLoading.set(true);
        }
    });
    public BindingCommand hideLoadingCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineLoading.set(false);
        }
    });
    public BindingCommand emptyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * Each chart display toggle flips its flag, saves it under the key initKlineSettings reads,
     * and flips klineSettingChanged as a change pulse.
     */
    public BindingCommand toggleKlineRealCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineRealFlag.set(!klineRealFlag.get());
            spManager.putBoolean("sp_kline_real", klineRealFlag.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });

    public BindingCommand toggleKlineOpenCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineOpenFlag.set(!klineOpenFlag.get());
            spManager.putBoolean("sp_kline_open", klineOpenFlag.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });

    public BindingCommand toggleKlineForceCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineForceFlag.set(!klineForceFlag.get());
            spManager.putBoolean("sp_kline_force", klineForceFlag.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });

    public BindingCommand toggleKlineTickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineTickFlag.set(!klineTickFlag.get());
            spManager.putBoolean("sp_kline_tick", klineTickFlag.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });

    /**
     * Chart style 0, 1 or 2, chosen by the three style commands below and saved under
     * sp_kline_style.
     */
    public ObservableInt klineStyle = new ObservableInt(0);
    public BindingCommand klineStyle0Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineStyle.set(0);
            spManager.putInt("sp_kline_style", klineStyle.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });

    public BindingCommand klineStyle1Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineStyle.set(1);
            spManager.putInt("sp_kline_style", klineStyle.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });

    public BindingCommand klineStyle2Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            klineStyle.set(2);
            spManager.putInt("sp_kline_style", klineStyle.get());
            klineSettingChanged.set(!klineSettingChanged.get());
        }
    });

    /**
     * Toggles klineFullScreen only once chart data has loaded, logging an event tagged with the
     * instrument id.
     */
    public BindingCommand fullScreenCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (klineData != null) {
                Bundle bundle = new Bundle();
                bundle.putString("source",optionValue.getInstrumentId());
                EventTracker.logEvent("KChartFullScreen",bundle);
                klineFullScreen.set(!klineFullScreen.get());
            }
        }
    });

    public BindingCommand toggleDepthCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

            depthShow.set(!depthShow.get());

        }
    });

    public ObservableBoolean expandFlag = new ObservableBoolean(false);
    public BindingCommand toggleExpandCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            expandFlag.set(!expandFlag.get());
        }
    });

    /**
     * Sets needRefresh, posts TradeJumpEvent(3, instrument id, 0) and closes the screen.
     * sellCommand below does the same with 1 as the last argument.
     */
    public BindingCommand buyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            needRefresh = true;
            RxBus.getDefault().post(new TradeJumpEvent(3, optionValue.getInstrumentId(), 0));
            finish();
        }
    });

    public BindingCommand sellCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            needRefresh = true;
            RxBus.getDefault().post(new TradeJumpEvent(3, optionValue.getInstrumentId(), 1));
            finish();
        }
    });

    public BindingCommand toggleFullScreenCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Toggles fullScreenFlag, which is separate from klineFullScreen, without any data
            // check.
            fullScreenFlag.set(!fullScreenFlag.get());
        }
    });

    public BindingCommand closeSettingCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            orderToggle.set(false);
        }
    });

    /**
     * Main indicator choice: -1 none, 0 MA, 1 BOLL. The ma and boll text fields hold the editable
     * parameters that confirmKlineSetCommand copies into klineSet.
     */
    public ObservableInt mainIndicatorIndex = new ObservableInt(-1);
    public ObservableField<String> ma1Text = new ObservableField<>("");
    public ObservableField<String> ma2Text = new ObservableField<>("");
    public ObservableField<String> ma3Text = new ObservableField<>("");
    public ObservableField<String> ma4Text = new ObservableField<>("");
    public ObservableField<String> ma5Text = new ObservableField<>("");
    public ObservableField<String> ma6Text = new ObservableField<>("");
    public ObservableField<String> bollText = new ObservableField<>("");

    /**
     * Sub-chart choice: -1 none, 0 MACD, 1 KDJ, 2 RSI, 3 WR. Starts at 0 until restoreKlineSet
     * applies getVicePos.
     */
    public ObservableInt viceIndicatorIndex = new ObservableInt(0);
    /**
     * Tapping the selected sub-chart indicator clears it (index -1, empty name); tapping another
     * selects it. The KDJ, RSI and WR commands follow the same pattern with their own index and
     * name.
     */
    public BindingCommand macdCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (viceIndicatorIndex.get() == 0) {
                viceIndicatorIndex.set(-1);
                klineSet.vice = "";
            } else {
                viceIndicatorIndex.set(0);
                klineSet.vice = "MACD";
            }
            refreshIndicators();
        }
    });

    public BindingCommand kdjCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (viceIndicatorIndex.get() == 1) {
                viceIndicatorIndex.set(-1);
                klineSet.vice = "";
            } else {
                viceIndicatorIndex.set(1);
                klineSet.vice = "KDJ";
            }
            refreshIndicators();
        }
    });

    public BindingCommand rsiCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (viceIndicatorIndex.get() == 2) {
                viceIndicatorIndex.set(-1);
                klineSet.vice = "";
            } else {
                viceIndicatorIndex.set(2);
                klineSet.vice = "RSI";
            }
            refreshIndicators();
        }
    });

    public BindingCommand wrCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (viceIndicatorIndex.get() == 3) {
                viceIndicatorIndex.set(-1);
                klineSet.vice = "";
            } else {
                viceIndicatorIndex.set(3);
                klineSet.vice = "WR";
            }
            refreshIndicators();
        }
    });

    /**
     * Editable indicator parameters. confirmKlineSetCommand copies them into klineSet, and
     * applyKlineSetCommand resets them to the values of a fresh KLineSet.
     */
    public ObservableField<String> macdShortText = new ObservableField<>("");
    public ObservableField<String> macdLongText = new ObservableField<>("");
    public ObservableField<String> macdMidText = new ObservableField<>("");

    public ObservableField<String> kdjNText = new ObservableField<>("");
    public ObservableField<String> kdjM1Text = new ObservableField<>("");
    public ObservableField<String> kdjM2Text = new ObservableField<>("");

    public ObservableField<String> rsi1Text = new ObservableField<>("");

    public ObservableField<String> wr1Text = new ObservableField<>("");

    /**
     * Main-chart counterpart of the sub-chart commands: selecting MA sets index 0, and tapping it
     * again clears the main indicator.
     */
    public BindingCommand maCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (mainIndicatorIndex.get() == 0) {
                mainIndicatorIndex.set(-1);
                klineSet.main = "";
            } else {
                mainIndicatorIndex.set(0);
                klineSet.main = "MA";
            }
            refreshIndicators();
        }
    });

    public BindingCommand bollCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (mainIndicatorIndex.get() == 1) {
                mainIndicatorIndex.set(-1);
                klineSet.main = "";
            } else {
                mainIndicatorIndex.set(1);
                klineSet.main = "BOLL";
            }
            refreshIndicators();
        }
    });

    /**
     * Resets the open panel's parameter fields to those of a fresh KLineSet. In the main panel,
     * index 1 resets the BOLL field and any other index resets the six MA fields. In the sub-chart
     * panel the chosen indicator's fields are reset, and -1 resets the MACD fields while clearing
     * the name.
     */
    public BindingCommand applyKlineSetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            KLineSet def = new KLineSet();
            if (mainMode.get()) {
                if (mainIndicatorIndex.get() == 1) {
                    klineSet.main = "BOLL";
                    bollText.set(def.N);
                } else {
                    // With index -1 the MA fields still reset, but klineSet.main keeps its current
                    // value.
                    if (mainIndicatorIndex.get() == 0) {
                        klineSet.main = "MA";
                    }
                    ma1Text.set(def.MA1);
                    ma2Text.set(def.MA2);
                    ma3Text.set(def.MA3);
                    ma4Text.set(def.MA4);
                    ma5Text.set(def.MA5);
                    ma6Text.set(def.MA6);
                }
                // Title and index are rederived from klineSet.main, so an empty name forces index
                // -1.
                if (TextUtils.isEmpty(klineSet.main)) {
                    mainTitle.set(mainDefault);
                    mainIndicatorIndex.set(-1);
                } else {
                    mainTitle.set(klineSet.main);
                    mainIndicatorIndex.set(klineSet.isMa() ? 0 : 1);
                }
            } else if (viceMode.get()) {
                switch (viceIndicatorIndex.get()) {
                    case 0:
                        klineSet.vice = "MACD";
                        macdShortText.set(def.S);
                        macdLongText.set(def.L);
                        macdMidText.set(def.M);
                        break;
                    case 1:
                        klineSet.vice = "KDJ";
                        kdjNText.set(def.K_N);
                        kdjM1Text.set(def.K_M1);
                        kdjM2Text.set(def.K_M2);
                        break;
                    case 2:
                        klineSet.vice = "RSI";
                        rsi1Text.set(def.RSI1);
                        break;
                    case 3:
                        klineSet.vice = "WR";
                        wr1Text.set(def.WR1);
                        break;
                    case -1:
                        klineSet.vice = "";
                        macdShortText.set(def.S);
                        macdLongText.set(def.L);
                        macdMidText.set(def.M);
                        break;
                }
                if (TextUtils.isEmpty(klineSet.vice)) {
                    viceTitle.set(viceDefault);
                    viceOn.set(false);
                } else {
                    viceTitle.set(klineSet.vice);
                    viceOn.set(true);
                }
            }
            // Receives the panel type, whether the main index is other than 1, and the sub-chart
            // index. It runs while mainMode still reflects the open panel, so it must stay before
            // the modes are cleared.
            klineSet.reset(mainMode.get(), mainIndicatorIndex.get() != 1, viceIndicatorIndex.get());
            // The show flag of the panel being closed is flipped as a redraw pulse, then both
            // modes close and the settings are saved.
            if (mainMode.get()) {
                mainShow.set(!mainShow.get());
            } else {
                viceShow.set(!viceShow.get());
            }
            viceMode.set(false);
            mainMode.set(false);
            cacheDb.putCache("cache_drv_kline_set_new", klineSet);

        }
    });

    /**
     * Writes the open panel's text fields into klineSet and closes the panel. In the main panel,
     * index 1 stores the BOLL parameter, while 0 or -1 store the six MA parameters, and -1 leaves
     * klineSet.main untouched. In the sub-chart panel, -1 clears the name but still stores the
     * MACD fields. Unlike applyKlineSetCommand, it does not call klineSet.reset.
     */
    public BindingCommand confirmKlineSetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (mainMode.get()) {
                if (mainIndicatorIndex.get() == 1) {
                    klineSet.main = "BOLL";
                    klineSet.N = bollText.get();
                } else {
                    if (mainIndicatorIndex.get() == 0) {
                        klineSet.main = "MA";
                    }
                    klineSet.MA1 = ma1Text.get();
                    klineSet.MA2 = ma2Text.get();
                    klineSet.MA3 = ma3Text.get();
                    klineSet.MA4 = ma4Text.get();
                    klineSet.MA5 = ma5Text.get();
                    klineSet.MA6 = ma6Text.get();

                }
                if (TextUtils.isEmpty(klineSet.main)) {
                    mainTitle.set(mainDefault);
                    mainIndicatorIndex.set(-1);
                } else {
                    mainTitle.set(klineSet.main);
                    mainIndicatorIndex.set(klineSet.isMa() ? 0 : 1);
                }
            } else if (viceMode.get()) {
                switch (viceIndicatorIndex.get()) {
                    case 0:
                        klineSet.vice = "MACD";
                        klineSet.S = macdShortText.get();
                        klineSet.L = macdLongText.get();
                        klineSet.M = macdMidText.get();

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
                    case -1:
                        klineSet.vice = "";
                        klineSet.S = macdShortText.get();
                        klineSet.L = macdLongText.get();
                        klineSet.M = macdMidText.get();
                        break;
                }
                if (TextUtils.isEmpty(klineSet.vice)) {
                    viceTitle.set(viceDefault);
                    viceOn.set(false);
                } else {
                    viceTitle.set(klineSet.vice);
                    viceOn.set(true);
                }
            }
            // mainMode is still set here, so the matching show flag is flipped before both modes
            // are cleared.
            if (mainMode.get()) {
                mainShow.set(!mainShow.get());
            } else {
                viceShow.set(!viceShow.get());
            }
            cacheDb.putCache("cache_drv_kline_set_new", klineSet);
            viceMode.set(false);
            mainMode.set(false);

        }
    });

    public ObservableField<String> titleText1 = new ObservableField<>("");
    public ObservableField<String> titleText2 = new ObservableField<>("");
    public ObservableField<String> titleText3 = new ObservableField<>("");
    public ObservableField<String> titleText4 = new ObservableField<>("");
    public ObservableField<String> titleText5 = new ObservableField<>("");
    public ObservableField<String> titleText6 = new ObservableField<>("");
    public ObservableField<String> titleText7 = new ObservableField<>("");
    public ObservableField<String> titleText8 = new ObservableField<>("");

    public ObservableBoolean showNoticeFlag = new ObservableBoolean(false);
    public ObservableBoolean showWarningFlag = new ObservableBoolean(false);

    public ObservableField<String> detailText1 = new ObservableField<>("");
    public ObservableField<String> detailText2 = new ObservableField<>("");
    public ObservableField<String> detailText3 = new ObservableField<>("");
    public ObservableField<String> detailText4 = new ObservableField<>("");
    public ObservableField<String> detailText5 = new ObservableField<>("");
    public ObservableField<String> detailText6 = new ObservableField<>("");
    public ObservableField<String> detailText7 = new ObservableField<>("");
    public ObservableField<String> detailText8 = new ObservableField<>("");
    public ObservableField<String> detailText9 = new ObservableField<>("");
    public ObservableField<String> detailText10 = new ObservableField<>("");
    public ObservableField<String> detailText11 = new ObservableField<>("");
    public ObservableField<String> detailText12 = new ObservableField<>("");
    public ObservableField<String> detailText13 = new ObservableField<>("");

    public ObservableBoolean flag1 = new ObservableBoolean(false);
    public ObservableBoolean flag2 = new ObservableBoolean(false);
    public ObservableBoolean flag3 = new ObservableBoolean(false);
    public ObservableBoolean flag4 = new ObservableBoolean(false);
    public ObservableBoolean flag5 = new ObservableBoolean(false);
    public ObservableBoolean flag6 = new ObservableBoolean(false);
    public ObservableBoolean flag7 = new ObservableBoolean(false);
    public ObservableBoolean flag8 = new ObservableBoolean(false);

    private TestDnsDialog testDnsDialog;
    private OptimizeDialog optimizeDialog;

    /**
     * Starts a test only when the dialog is not already showing, so taps while it is open do not
     * launch another test. Needs the dialog created in init.
     */
    public BindingCommand showDnsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!testDnsDialog.isShowing()) {
                testDnsDialog.show();
                HttpDnsManager.testDns("0");
            }
        }
    });


    /**
     * Flipped as a change pulse when a TradeModeEvent of type 2 arrives.
     */
    public ObservableBoolean dnsTestFlag = new ObservableBoolean(false);

    /**
     * Subscribes to five RxBus streams and keeps each Disposable so removeRxBus can release it.
     * Option rows, CloseEvent and TradeModeEvent are plain streams. Ticker and position messages
     * are sticky, so the last one posted is delivered as soon as the subscription starts.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxSubscriptions.add(optionListDisposable = RxBus.getDefault()
                .toObservable(OptionListBean.class)
                .subscribe(new Consumer<OptionListBean>() {
                    @Override
                    public void accept(OptionListBean bean) {
                        updateOptionList(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
        RxSubscriptions.add(tickerDisposable = RxBus.getDefault()
                .toObservableSticky(OptionTickerBean.class)
                .subscribe(new Consumer<OptionTickerBean>() {
                    @Override
                    public void accept(OptionTickerBean bean) {
                        // Any exception here, such as from a null optionValue or ticker data, is
                        // caught and dropped, leaving klineData as it was.
                        try {
                            // oldType equals the resolution compared just below and is the value
                            // posted to klineLiveData.
                            String oldType = getKlineResolution();
                            // A push is used only when its instrument equals optionValue's and its
                            // type equals the current resolution string. For example, type 60
                            // matches while viewing the 1-hour chart, and a 1-minute push matches
                            // both period 0 and period 1.
                            if (TextUtils.equals(optionValue.getInstrumentId(), bean.getData().getInstrumentId()) &&
                                    TextUtils.equals(getKlineResolution(), bean.getData().getType() + "")) {
                                try {
                                    OptionTickerBean.DataDTO tickerBean = bean.getData();
                                    // Builds one bar from high, low, volume, close, an empty
                                    // field, open and mtime, in the constructor's argument order,
                                    // and replaces klineData with a list holding only that bar.
                                    KlineData.KlineBean kline = new KlineData.KlineBean(tickerBean.getHigh(),
                                            tickerBean.getLow(), tickerBean.getVolume(), tickerBean.getClose(), "",
                                            tickerBean.getOpen(), tickerBean.getMtime() + "");
                                    klineData = new KlineData();
                                    klineData.list = new ArrayList<>();
                                    klineData.list.add(kline);
                                    // klineMode 1 tells observers of klineLiveData that klineData
                                    // holds a single live bar rather than a full series.
                                    klineMode = 1;
                                    klineLiveData.postValue(oldType);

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


        // A CloseEvent marks needRefresh and closes the screen.
        priceDisposable = RxBus.getDefault().toObservable(CloseEvent.class)
                .subscribe(new Consumer<CloseEvent>() {
                    @Override
                    public void accept(CloseEvent event) {
                        needRefresh = true;
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });



        dnsDisposable = RxBus.getDefault().toObservable(TradeModeEvent.class)
                .subscribe(new Consumer<TradeModeEvent>() {
                    @Override
                    public void accept(TradeModeEvent event) {
                        try {
                            // Only event type 2 is acted on; any other type is ignored.
                            if (event.type == 2) {
                                KLog.d("HttpDns", "DrvTradeDetailViewModel TYPE_TEST_DNS_FINISH");
                                dnsTestFlag.set(!dnsTestFlag.get());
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



        // Hands the stored disposables to RxSubscriptions; removeRxBus later removes them by the
        // same references.
        RxSubscriptions.add(optionListDisposable);
        RxSubscriptions.add(spareDisposable);
        RxSubscriptions.add(priceDisposable);
        RxSubscriptions.add(tickerDisposable);
        RxSubscriptions.add(dnsDisposable);

        // Position pushes are ignored while logged out. Otherwise the same rule as loadPositions
        // applies, using cost and force-close price: direction "2" fills the long pair and any
        // other direction fills the short pair.
        positionDisposable = RxBus.getDefault().toObservableSticky(EventMessage.class)
                .subscribe(new Consumer<EventMessage>() {
                    @Override
                    public void accept(EventMessage dataBean) {
                        try {
                            if (!SpUtils.getDefault().getBoolean("sp_login")){
                                return;
                            }
                            for (DrvPositionBean item : dataBean.positions) {
                                if (optionValue.getInstrumentId().equals(item.getInstrumentId())) {
                                    if (item.getPosiDirection().equals("2")) {
                                        longAvgPrice = AppUtils.toFloat(item.getCost());
                                        longLiquidationPrice = AppUtils.toFloat(item.getForceClosePrice());
                                    } else {
                                        shortAvgPrice = AppUtils.toFloat(item.getCost());
                                        shortLiquidationPrice = AppUtils.toFloat(item.getForceClosePrice());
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
                });
        RxSubscriptions.add(positionDisposable);
    }

    /**
     * Removes each disposable that registerRxBus stored, in the same list it added.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(optionListDisposable);
        RxSubscriptions.remove(spareDisposable);
        RxSubscriptions.remove(priceDisposable);
        RxSubscriptions.remove(tickerDisposable);
        RxSubscriptions.remove(dnsDisposable);
        RxSubscriptions.remove(positionDisposable);
    }

    /**
     * Applies socket rows of string columns to optionValue when column 0 equals its instrument id.
     * Columns: 2 best bid, 4 best ask, 6 new price, 8 mark price, 9 and 10 price limits, 11 to 15
     * delta, gamma, vega, theta and rho, and 17 mark volatility. Then 20, 22 and 23 give the
     * 24-hour high, low and volume, 24 change rate and 25 unit open margin. A null bean is
     * ignored.
     */
    private void updateOptionList(OptionListBean bean) {
        if (bean == null) {
            return;
        }
        List<List<String>> list = bean.getData();
        for (List<String> item : list) {
            for (int i = 0; i < item.size(); i++) {
                try {
                    // A row too short for one of these indexes throws inside the try. Setters
                    // before the failing index have already applied, updateOptionData is skipped,
                    // and the catch moves on.
                    if (TextUtils.equals(optionValue.getInstrumentId(), item.get(0))) {
                        optionValue.getTicker().setBestBid(item.get(2));
                        optionValue.getTicker().setBestAsk(item.get(4));
                        optionValue.setMarkPrice(item.get(8));
                        optionValue.getOrderPriceLimit().setHighestBuy(item.get(9));
                        optionValue.getOrderPriceLimit().setLowestSell(item.get(10));
                        optionValue.setDelta(item.get(11));
                        optionValue.setGamma(item.get(12));
                        optionValue.setVega(item.get(13));
                        optionValue.setTheta(item.get(14));
                        optionValue.setRho(item.get(15));
                        optionValue.setMarkVol(item.get(17));
                        optionValue.setUnitOpenMargin(AppUtils.parseNumber(item.get(25)));
                        optionValue.setChangeRate(item.get(24));
                        optionValue.get$24h().setHigh(item.get(20));
                        optionValue.get$24h().setLow(item.get(22));
                        optionValue.get$24h().set$24HDoneNum(item.get(23));
                        // The new price is written last, right before updateOptionData copies
                        // every field to the bound text.
                        optionValue.getTicker().setNewPrice(item.get(6));
                        updateOptionData();
                    }


                } catch (Exception e) {
                }
            }
        }

    }


    /**
     * Updates the title and flips the show pulse only for the panel currently open; with neither
     * mode set it only saves. Every call persists klineSet under the shared cache key.
     */
    private void refreshIndicators() {
        if (mainMode.get()) {
            if (TextUtils.isEmpty(klineSet.main)) {
                mainTitle.set(mainDefault);
            } else {
                mainTitle.set(klineSet.main);
            }
            mainShow.set(!mainShow.get());
        } else if (viceMode.get()) {
            if (TextUtils.isEmpty(klineSet.vice)) {
                viceTitle.set(viceDefault);
                viceOn.set(false);
            } else {
                viceTitle.set(klineSet.vice);
                viceOn.set(true);
            }
            viceShow.set(!viceShow.get());
        }
        cacheDb.putCache("cache_drv_kline_set_new", klineSet);
    }

    /**
     * Fills the four indicator value fields from the chart data at indicatorIndex through
     * ChartDataSet's four format methods.
     */
    public void updateIndicatorValues(ChartDataSet data) {
        indicatorValue1.set(data.formatFirst(indicatorIndex));
        indicatorValue2.set(data.formatSecond(indicatorIndex));
        indicatorValue3.set(data.formatThird(indicatorIndex));
        indicatorValue4.set(data.formatFourth(indicatorIndex));
    }



    public ObservableField<String> indicatorValue1 = new ObservableField<>("");
    public ObservableField<String> indicatorValue2 = new ObservableField<>("");
    public ObservableField<String> indicatorValue3 = new ObservableField<>("");
    public ObservableField<String> indicatorValue4 = new ObservableField<>("");

    /**
     * Set by loadRelatedList on success; relatedLoaded flips whenever that request ends.
     */
    public boolean hasMarketList = false;
    public ObservableBoolean relatedLoaded = new ObservableBoolean(false);

    /**
     * Held so removeRxBus can release the matching RxBus subscriptions.
     */
    private Disposable optionListDisposable;
    private Disposable spareDisposable;
    private Disposable priceDisposable;
    private Disposable tickerDisposable;
    private Disposable dnsDisposable;

    private Disposable positionDisposable;



}
