package com.callalio.bz_trade.viewmodel;

import me.goldze.mvvmhabit.base.BaseApplication;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import appevent.OrderTabEvent;
import appevent.PageSwitchEvent;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.FormatUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.TranWarnDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.ChoiceFragment;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.KLineSet;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.data.model.TradeData;
import com.callalio.bz_trade.view.dialog.SpotMarketModelPopup;
import com.callalio.bz_trade.view.dialog.SpotTradePriceModelPopup;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.callalio.bz_trade.view.dialog.TransactionTPSLDialog;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import java.util.ArrayList;
import java.util.List;

import resource.ResourceUtils;
import app.livedata.SingleLiveEvent;
import socket.MarketSocketManager;
import theme.ThemeUtils;
import tradeevent.RefreshTradeEvent;

public class TransactionViewModel extends MyBaseViewModel {
    private CustomerDialog borrowTipDialog;
    private CustomerDialog marginInfoDialog;
    private Context context;
    public int position;
    public String pairTrade;
    public String pairId;
    public int decimalCount;
    public int amountDecimal;
    public String currencyName;
    private MarketEntity currentMarket;
    private TransactionClosePop closePop;
    public String limitPriceLabel;
    private TransactionTPSLDialog tpslDialog;
    public String marketPriceLabel;
    public String conditionPriceLabel;
    private AssetTradeBean assetTrade;
    public String tradeName;
    public double maxAmount;
    private SpotTradePriceModelPopup priceModelPopup;
    private SpotMarketModelPopup marketModelPopup;
    public double maxCloseAmount;
    public String marginLevel;
    private TranWarnDialog tranWarnDialog;
    private ShareConfigData shareConfig;
    private io.reactivex.disposables.Disposable subscription;
    private CustomerDialog marginRateDialog;
    public String defaultIndexName;
    public ObservableBoolean dataLoaded;
    public ObservableField<MarketEntity> market;
    public ArrayList<TradeData.LatestDealBean> latestDeals;
    public ObservableField<String> lastPrice;
    public BindingCommand backCommand;
    public BindingCommand switchPairCommand;
    public ObservableBoolean menuToggle;
    public ObservableBoolean isMargin;
    public ObservableBoolean isEtf;
    public List<String> tabTitles;
    public ObservableBoolean chartVisible;
    public ObservableBoolean fullScreen;
    public boolean initialized;
    public ObservableBoolean guideShow;
    public ObservableBoolean orderBookShow;
    public ObservableBoolean kLineSettingShow;
    public ObservableBoolean indicatorShow;
    public BindingCommand menuCommand;
    public ObservableBoolean collected;
    public BindingCommand collectCommand;
    public ArrayList<String> periodNames;
    public ArrayList<String> periodValues;
    public ObservableField<String> depthMergeText;
    public ObservableBoolean depthMergeShow;
    public BindingCommand depthMergeCommand;
    public BindingCommand emptyCommand;
    public BindingCommand periodLineCommand;
    public BindingCommand period1Command;
    public BindingCommand period2Command;
    public BindingCommand period3Command;
    public BindingCommand period5Command;
    public BindingCommand period10Command;
    public BindingCommand period15Command;
    public BindingCommand period30Command;
    public BindingCommand period60Command;
    public BindingCommand period120Command;
    public BindingCommand period180Command;
    public BindingCommand period240Command;
    public BindingCommand period24Command;
    public BindingCommand period7200Command;
    public BindingCommand period7Command;
    public long lastRequestTime;
    public boolean refreshing;
    public boolean firstLoad;
    private long lastClickTime;
    public BindingCommand kLineSettingCommand;
    public BindingCommand closeGuideCommand;
    public ObservableField<String> highPrice;
    public ObservableField<String> lowPrice;
    public ObservableField<String> volume;
    public ObservableField<String> turnover;
    public BindingCommand estPnlCommand;
    public String selectedCoin;
    public BindingCommand depositCommand;
    public MutableLiveData entryEvent;
    public BindingCommand entryEventCommand;
    public BindingCommand entryEventAltCommand;
    public BindingCommand transferCommand;
    public BindingCommand transferBaseCommand;
    public BindingCommand transferQuoteCommand;
    public ObservableBoolean isSpot;
    public ObservableBoolean marginTipShow;
    public ObservableBoolean riskShow;
    public ObservableBoolean bannerShow;
    public BindingCommand switchTabCommand;
    public ObservableBoolean expandFlag;
    public ObservableBoolean refreshFlag;
    public boolean firstResume;
    public ObservableBoolean noticeVisible;
    public ObservableBoolean depthVisible;
    public ObservableField<String> noticeText;
    public BindingCommand closeNoticeCommand;
    public ObservableBoolean triggerShow;
    public ObservableField<String> triggerPrice;
    public ArrayList<OrderEntity> openOrders;
    public ArrayList<OrderEntity> historyOrders;
    public ArrayList<OrderEntity> planOrders;
    public ObservableField<String> priceInput;
    public ObservableField<String> priceCny;
    public ObservableField<String> amountInput;
    public ObservableField<String> buyPercent;
    public ObservableField<String> sellPercent;
    public ObservableField<String> buyAvailable;
    public ObservableField<String> sellAvailable;
    public ObservableField<String> totalInput;
    public ObservableField<String> feeText;
    public ObservableBoolean priceFocus;
    public ObservableBoolean amountFocus;
    public ObservableBoolean showPercent;
    public ObservableBoolean insufficient;
    public ObservableBoolean limitWarn;
    public ObservableBoolean amountChanged;
    public ObservableBoolean buyEnable;
    public ObservableBoolean sellEnable;
    public ObservableField<String> baseAvailable;
    public ObservableField<String> quoteAvailable;
    public int priceScale;
    public int amountScale;
    public double buyMax;
    public double sellMax;
    public ObservableInt buyProgress;
    public ObservableInt sellProgress;
    public ObservableBoolean showAvailable;
    public ObservableField<String> estimateAmount;
    public double baseBalance;
    public double quoteBalance;
    public double baseFrozen;
    public double quoteFrozen;
    public ObservableField<String> riskRateText;
    public ObservableField<String> borrowBaseText;
    public ObservableField<String> borrowQuoteText;
    public ObservableField<String> interestBaseText;
    public ObservableField<String> interestQuoteText;
    public ObservableField<String> spotBaseAsset;
    public ObservableField<String> spotQuoteAsset;
    public ObservableField<String> etfAsset;

    public TransactionViewModel(Application application) {
        super(application);
        // A single boxed zero is shared as the start value of several progress fields and events.
        Integer integer = 0;
        dataLoaded = new ObservableBoolean(false);
        market = new ObservableField<>();
        latestDeals = new ArrayList<>();
        // The dash pair is the placeholder shown until real market or account values arrive.
        lastPrice = new ObservableField<>("\u2014\u2014");
        BindingAction backAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsUtils.logEvent("TradeReturn", new Bundle());
                TransactionViewModel.this.finish();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        backCommand = new BindingCommand<>(backAction);
        BindingAction switchPairAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsUtils.logEvent("TradeSwitchToken", new Bundle());
                Bundle bundle = new Bundle();
                // The pair name and id are read from market before the null-checked analytics
                // block. This command therefore needs a market.
                bundle.putString("bundle_name", TransactionViewModel.this.market.get().getPairTrade());
                bundle.putBoolean("bundle_flag", false);
                bundle.putInt("bundle_position", TransactionViewModel.this.position);
                // tradeType goes to the picker, so it comes back knowing which trade type was
                // open.
                bundle.putInt("bundle_value", TransactionViewModel.this.tradeType.get());
                bundle.putString("bundle_id", TransactionViewModel.this.market.get().getPairId());
                TransactionViewModel.this.startPage(ChoiceFragment.class.getCanonicalName(), bundle);
                AnalyticsUtils.logEvent("trade_switch_click", new Bundle());
                Bundle bundle1 = new Bundle();
                if (TransactionViewModel.this.market.get() != null) {
                    bundle1.putString("symbol", TransactionViewModel.this.market.get().getPairTrade());
                }
                if (TransactionViewModel.this.isSpot.get()) {
                    AnalyticsUtils.logEvent("Spot_change_symbols_click", bundle1);
                } else {
                    AnalyticsUtils.logEvent("Margin_change_symbols_click", bundle1);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        switchPairCommand = new BindingCommand<>(switchPairAction);
        menuToggle = new ObservableBoolean(false);
        isMargin = new ObservableBoolean(false);
        isEtf = new ObservableBoolean(false);
        tabTitles = new ArrayList<>();
        chartVisible = new ObservableBoolean(true);
        fullScreen = new ObservableBoolean(false);
        initialized = false;
        guideShow = new ObservableBoolean(false);
        orderBookShow = new ObservableBoolean(false);
        kLineSettingShow = new ObservableBoolean(false);
        indicatorShow = new ObservableBoolean(false);
        BindingAction menuAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean toggle = TransactionViewModel.this.menuToggle;
                toggle.set(!toggle.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        menuCommand = new BindingCommand<>(menuAction);
        collected = new ObservableBoolean(false);
        BindingAction collectAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Collecting requires login, otherwise the login page opens. In both cases the
                // quick menu flips and the click is logged with sort "3".
                if (SpHelper.getInstance().isTrue("sp_login")) {
                    AnalyticsUtils.logEvent("TradeCollection", new Bundle());
                    TransactionViewModel.this.toggleCollect();
                } else {
                    TransactionViewModel.this.startLogin();
                }
                ObservableBoolean menuShow = TransactionViewModel.this.quickMenuShow;
                menuShow.set(!menuShow.get());
                Bundle bundle = new Bundle();
                bundle.putString("sort", "3");
                AnalyticsUtils.logEvent("more_quick_access_click", bundle);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        collectCommand = new BindingCommand<>(collectAction);
        periodNames = new ArrayList<>();
        periodValues = new ArrayList<>();
        depthMergeText = new ObservableField<>("");
        depthMergeShow = new ObservableBoolean(false);
        BindingAction depthMergeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean ob = TransactionViewModel.this.depthMergeShow;
                ob.set(!ob.get());
                if (TransactionViewModel.this.depthMergeShow.get()) {
                    // Merge options load only when the panel opens, not when it closes.
                    TransactionViewModel.this.loadDepthMerge();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        depthMergeCommand = new BindingCommand<>(depthMergeAction);
        BindingAction emptyAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        emptyCommand = new BindingCommand<>(emptyAction);
        BindingAction periodLineAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Every period command returns early when that period is already selected, so
                // tapping the current period does not reload the chart. 0 selects the line view.
                if (TransactionViewModel.this.kLinePeriod.get() != 0) {
                    TransactionViewModel.this.switchKLinePeriod(0);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        periodLineCommand = new BindingCommand<>(periodLineAction);
        BindingAction period1Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.kLinePeriod.get() != 1) {
                    Bundle bundle = new Bundle();
                    // Only the 1-minute choice logs an event. It reads market without a null
                    // check, so a market must already be set.
                    bundle.putString("source", TransactionViewModel.this.market.get().getCurrency_id());
                    AnalyticsUtils.logEvent("KChart1Minute", bundle);
                    TransactionViewModel.this.switchKLinePeriod(1);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period1Command = new BindingCommand<>(period1Action);
        BindingAction period2Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.kLinePeriod.get() != 2) {
                    TransactionViewModel.this.switchKLinePeriod(2);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period2Command = new BindingCommand<>(period2Action);
        BindingAction period3Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.kLinePeriod.get() != 3) {
                    TransactionViewModel.this.switchKLinePeriod(3);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period3Command = new BindingCommand<>(period3Action);
        BindingAction period5Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.kLinePeriod.get() != 5) {
                    TransactionViewModel.this.switchKLinePeriod(5);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period5Command = new BindingCommand<>(period5Action);
        BindingAction period10Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.kLinePeriod.get() != 10) {
                    TransactionViewModel.this.switchKLinePeriod(10);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period10Command = new BindingCommand<>(period10Action);
        BindingAction period15Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.kLinePeriod.get() != 15) {
                    TransactionViewModel.this.switchKLinePeriod(15);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period15Command = new BindingCommand<>(period15Action);
        BindingAction period30Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.kLinePeriod.get() != 30) {
                    TransactionViewModel.this.switchKLinePeriod(30);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period30Command = new BindingCommand<>(period30Action);
        BindingAction period60Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.kLinePeriod.get() != 60) {
                    TransactionViewModel.this.switchKLinePeriod(60);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period60Command = new BindingCommand<>(period60Action);
        BindingAction period120Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.kLinePeriod.get() != 120) {
                    TransactionViewModel.this.switchKLinePeriod(120);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period120Command = new BindingCommand<>(period120Action);
        BindingAction period180Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.kLinePeriod.get() != 180) {
                    TransactionViewModel.this.switchKLinePeriod(180);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period180Command = new BindingCommand<>(period180Action);
        BindingAction period240Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.kLinePeriod.get() != 240) {
                    TransactionViewModel.this.switchKLinePeriod(240);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period240Command = new BindingCommand<>(period240Action);
        BindingAction period24Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.kLinePeriod.get() != 24) {
                    TransactionViewModel.this.switchKLinePeriod(24);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period24Command = new BindingCommand<>(period24Action);
        BindingAction period7200Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.kLinePeriod.get() != 7200) {
                    TransactionViewModel.this.switchKLinePeriod(7200);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period7200Command = new BindingCommand<>(period7200Action);
        BindingAction period7Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.kLinePeriod.get() != 7) {
                    TransactionViewModel.this.switchKLinePeriod(7);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period7Command = new BindingCommand<>(period7Action);
        lastRequestTime = 0L;
        refreshing = false;
        firstLoad = false;
        lastClickTime = 0L;
        BindingAction kLineSettingAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean settingShow = TransactionViewModel.this.kLineSettingShow;
                settingShow.set(!settingShow.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        kLineSettingCommand = new BindingCommand<>(kLineSettingAction);
        BindingAction closeGuideAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.guideShow.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeGuideCommand = new BindingCommand<>(closeGuideAction);
        highPrice = new ObservableField<>("\u2014\u2014");
        lowPrice = new ObservableField<>("\u2014\u2014");
        volume = new ObservableField<>("\u2014\u2014");
        turnover = new ObservableField<>("\u2014\u2014");
        BindingAction estPnlAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // This dialog needs context to be set before the command runs.
                CommonInfoDialog dialog = new CommonInfoDialog(TransactionViewModel.this.context);
                dialog.setContent(TransactionViewModel.this.context.getString(R.string.Est_PNL),
                        TransactionViewModel.this.context.getString(R.string.Est_PNL_Intro),
                        TransactionViewModel.this.context.getString(R.string.App_Common_Confirm));
                dialog.show();
                if (dialog.getConfirmView() != null) {
                    dialog.getConfirmView().setTextColor(ThemeUtils.getAttrColor(TransactionViewModel.this.context, R.attr.color_text_0));
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        estPnlCommand = new BindingCommand<>(estPnlAction);
        selectedCoin = "";
        BindingAction depositAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Deposit needs login and a market for the currency mark and trade. The quick menu
                // is toggled and the click logged whether or not the user is logged in.
                if (SpHelper.getInstance().isTrue("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    bundle.putString("bundle_curreny", TransactionViewModel.this.market.get().getCurrency_mark());
                    bundle.putString("bundle_value", TransactionViewModel.this.market.get().getTrade());
                    TransactionViewModel.this.startContainer(CoinFragment.class.getCanonicalName(), bundle);
                } else {
                    TransactionViewModel.this.startLogin();
                }
                Bundle bundle = new Bundle();
                bundle.putString("sort", "1");
                AnalyticsUtils.logEvent("more_quick_access_click", bundle);
                ObservableBoolean menuShow = TransactionViewModel.this.quickMenuShow;
                menuShow.set(!menuShow.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        depositCommand = new BindingCommand<>(depositAction);
        entryEvent = new SingleLiveEvent<>();
        BindingAction entryEventAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // entryEvent is a single-shot event: 1 and 2 tell the observer which entry was
                // pressed. Both presses log sort "4".
                TransactionViewModel.this.entryEvent.postValue(1);
                Bundle bundle = new Bundle();
                bundle.putString("sort", "4");
                AnalyticsUtils.logEvent("more_quick_access_click", bundle);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        entryEventCommand = new BindingCommand<>(entryEventAction);
        BindingAction entryEventAltAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.entryEvent.postValue(2);
                Bundle bundle = new Bundle();
                bundle.putString("sort", "4");
                AnalyticsUtils.logEvent("more_quick_access_click", bundle);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        entryEventAltCommand = new BindingCommand<>(entryEventAltAction);
        BindingAction transferAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsUtils.logEvent("TradeFundsTransfer", new Bundle());
                if (SpHelper.getInstance().isTrue("sp_login")) {
                    Bundle bundle = new Bundle();
                    // bundle_flag is true for margin and false for spot, so the transfer page
                    // opens on the matching account.
                    bundle.putBoolean("bundle_flag", !TransactionViewModel.this.isSpot.get());
                    bundle.putBoolean("bundle_object", true);
                    TransactionViewModel.this.startContainer(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    TransactionViewModel.this.startLogin();
                }
                ObservableBoolean menuShow = TransactionViewModel.this.quickMenuShow;
                menuShow.set(!menuShow.get());
                Bundle bundle = new Bundle();
                bundle.putString("sort", "2");
                AnalyticsUtils.logEvent("more_quick_access_click", bundle);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        transferCommand = new BindingCommand<>(transferAction);
        BindingAction transferBaseAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsUtils.logEvent("TradeFundsTransfer", new Bundle());
                if (SpHelper.getInstance().isTrue("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", !TransactionViewModel.this.isSpot.get());
                    bundle.putBoolean("bundle_object", true);
                    // The preselected asset comes from the spot or margin asset fields of the
                    // current mode. It can be null until those fields are filled.
                    bundle.putString("bundle_value",
                            (TransactionViewModel.this.isSpot.get() ? TransactionViewModel.this.spotBaseAsset
                            : TransactionViewModel.this.marginBaseAsset).get());
                    TransactionViewModel.this.startContainer(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    TransactionViewModel.this.startLogin();
                }
                ObservableBoolean menuShow = TransactionViewModel.this.quickMenuShow;
                menuShow.set(!menuShow.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        transferBaseCommand = new BindingCommand<>(transferBaseAction);
        BindingAction transferQuoteAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsUtils.logEvent("TradeFundsTransfer", new Bundle());
                if (SpHelper.getInstance().isTrue("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", !TransactionViewModel.this.isSpot.get());
                    bundle.putBoolean("bundle_object", true);
                    bundle.putString("bundle_value",
                            (TransactionViewModel.this.isSpot.get() ? TransactionViewModel.this.spotQuoteAsset
                            : TransactionViewModel.this.marginQuoteAsset).get());
                    TransactionViewModel.this.startContainer(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    TransactionViewModel.this.startLogin();
                }
                ObservableBoolean menuShow = TransactionViewModel.this.quickMenuShow;
                menuShow.set(!menuShow.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        transferQuoteCommand = new BindingCommand<>(transferQuoteAction);
        isSpot = new ObservableBoolean(true);
        marginTipShow = new ObservableBoolean(false);
        riskShow = new ObservableBoolean(false);
        bannerShow = new ObservableBoolean(false);
        BindingAction switchTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                RxBus.getDefault().post(new PageSwitchEvent(1));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        switchTabCommand = new BindingCommand<>(switchTabAction);
        expandFlag = new ObservableBoolean(false);
        refreshFlag = new ObservableBoolean(false);
        // firstResume starts true, so the first resume can be told apart from later ones.
        firstResume = true;
        noticeVisible = new ObservableBoolean(false);
        depthVisible = new ObservableBoolean(true);
        noticeText = new ObservableField<>("");
        BindingAction closeNoticeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.noticeVisible.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeNoticeCommand = new BindingCommand<>(closeNoticeAction);
        triggerShow = new ObservableBoolean(false);
        triggerPrice = new ObservableField<>("");
        openOrders = new ArrayList<>();
        historyOrders = new ArrayList<>();
        planOrders = new ArrayList<>();
        priceInput = new ObservableField<>("0");
        priceCny = new ObservableField<>("0");
        amountInput = new ObservableField<>("");
        buyPercent = new ObservableField<>("0%");
        sellPercent = new ObservableField<>("0%");
        buyAvailable = new ObservableField<>("0");
        sellAvailable = new ObservableField<>("0");
        totalInput = new ObservableField<>("");
        feeText = new ObservableField<>("");
        priceFocus = new ObservableBoolean(false);
        amountFocus = new ObservableBoolean(false);
        showPercent = new ObservableBoolean(true);
        insufficient = new ObservableBoolean(false);
        limitWarn = new ObservableBoolean(false);
        amountChanged = new ObservableBoolean(false);
        buyEnable = new ObservableBoolean(false);
        sellEnable = new ObservableBoolean(false);
        baseAvailable = new ObservableField<>("\u2014\u2014");
        quoteAvailable = new ObservableField<>("\u2014\u2014");
        // Price and amount scales default to 8 decimals until a market sets them.
        priceScale = 8;
        amountScale = 8;
        buyMax = 0.0;
        sellMax = 0.0;
        buyProgress = new ObservableInt();
        sellProgress = new ObservableInt();
        showAvailable = new ObservableBoolean(true);
        estimateAmount = new ObservableField<>("0");
        baseBalance = 0.0;
        quoteBalance = 0.0;
        baseFrozen = 0.0;
        quoteFrozen = 0.0;
        riskRateText = new ObservableField<>("\u2014\u2014");
        borrowBaseText = new ObservableField<>("\u2014\u2014");
        borrowQuoteText = new ObservableField<>("\u2014\u2014");
        interestBaseText = new ObservableField<>("\u2014\u2014");
        interestQuoteText = new ObservableField<>("\u2014\u2014");
        spotBaseAsset = new ObservableField<>();
        spotQuoteAsset = new ObservableField<>();
        etfAsset = new ObservableField<>();
        etfQuoteAsset = new ObservableField<>();
        marginBaseAsset = new ObservableField<>();
        marginQuoteAsset = new ObservableField<>();
        marginBaseDebt = new ObservableField<>();
        marginQuoteDebt = new ObservableField<>();
        marginRisk = new ObservableField<>();
        loanBase = new ObservableField<>();
        loanQuote = new ObservableField<>();
        accruedBase = new ObservableField<>();
        accruedQuote = new ObservableField<>();
        leverage = new ObservableInt();
        autoBorrow = new ObservableBoolean(false);
        priceMode = new ObservableInt(0);
        marketMode = new ObservableInt(0);
        priceModeLabel = new ObservableField<>();
        buyAutoRepay = new ObservableBoolean(false);
        sellAutoRepay = new ObservableBoolean(false);
        buyLoading = new ObservableBoolean(false);
        sellLoading = new ObservableBoolean(false);
        // Default steps are used until a market supplies its own: 1e-8 for minimum and amount,
        // 0.0001 for price. Scales default to 8 decimals.
        minStep = 1e-08;
        priceStep = 0.0001;
        amountStep = 1e-08;
        // kLinePeriod starts at 15 and the range is period × 150 × 60, so the first chart window
        // covers 150 candles: 15 × 150 × 60 = 135000 seconds.
        kLineRange = (kLinePeriod = new ObservableInt(15)).get() * 150 * 60;
        kLineLoading = new ObservableBoolean(false);
        kLineSet = new KLineSet();
        kLineIndex = 0;
        kLineEvent = new SingleLiveEvent<>();
        mainIndexShow = new ObservableBoolean(false);
        String indexName = this.defaultIndexName;
        mainIndexName = new ObservableField<>(indexName);
        ma5Text = new ObservableField<>("");
        ma10Text = new ObservableField<>("");
        ma30Text = new ObservableField<>("");
        bollUpText = new ObservableField<>("");
        bollMidText = new ObservableField<>("");
        bollLowText = new ObservableField<>("");
        macdText = new ObservableField<>("");
        kdjText = new ObservableField<>("");
        rsiText = new ObservableField<>("");
        wrText = new ObservableField<>("");
        maShow = new ObservableBoolean(false);
        bollShow = new ObservableBoolean(false);
        macdShow = new ObservableBoolean(false);
        kdjShow = new ObservableBoolean(false);
        this.rsiShow = new ObservableBoolean(false);
        this.wrShow = new ObservableBoolean(false);
        pageCallback = new PageCallback(this);
        this.inputFocus = new ObservableBoolean(false);
        BindingAction orderTypeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.onOrderTypeClick();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.orderTypeCommand = new BindingCommand<>(orderTypeAction);
        BindingAction leverageAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.onLeverageClick();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.leverageCommand = new BindingCommand<>(leverageAction);
        BindingAction marginModeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.onMarginModeClick();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.marginModeCommand = new BindingCommand<>(marginModeAction);
        BindingAction feeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.onFeeClick();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.feeCommand = new BindingCommand<>(feeAction);
        BindingAction orderBookModeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.onOrderBookModeClick();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.orderBookModeCommand = new BindingCommand<>(orderBookModeAction);
        BindingAction orderBookDepthAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.onOrderBookDepthClick();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.orderBookDepthCommand = new BindingCommand<>(orderBookDepthAction);
        BindingAction priceMinusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double price = NumberUtils.toDouble(TransactionViewModel.this.priceInput.get());
                AnalyticsUtils.logEvent("TradePriceMinus", new Bundle());
                // The price only drops when at least one step remains, so it never goes below
                // zero. At 0.00005 with step 0.0001 nothing changes.
                if (price >= TransactionViewModel.this.priceStep) {
                    TransactionViewModel model = TransactionViewModel.this;
                    model.priceInput.set(NumberUtils.format(NumberUtils.sub(price, model.priceStep), TransactionViewModel.this.priceScale));
                    TransactionViewModel.this.updatePriceState();
                    TransactionViewModel.this.onInputChanged(0);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.priceMinusCommand = new BindingCommand<>(priceMinusAction);
        BindingAction pricePlusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsUtils.logEvent("TradePricePlus", new Bundle());
                double price = NumberUtils.toDouble(TransactionViewModel.this.priceInput.get());
                TransactionViewModel model = TransactionViewModel.this;
                // Raising the price has no upper bound. Either way updatePriceState runs before
                // onInputChanged(0), so the price state is current when the other fields are
                // worked out from it.
                model.priceInput.set(NumberUtils.format(NumberUtils.add(price, model.priceStep), TransactionViewModel.this.priceScale));
                TransactionViewModel.this.updatePriceState();
                TransactionViewModel.this.onInputChanged(0);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.pricePlusCommand = new BindingCommand<>(pricePlusAction);
        BindingAction amountMinusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double amount = NumberUtils.toDouble(TransactionViewModel.this.amountInput.get());
                // The amount only drops when at least one amountStep remains. Input kind 1 marks
                // an amount edit.
                if (amount >= TransactionViewModel.this.amountStep) {
                    AnalyticsUtils.logEvent("TradeQuantityMinus", new Bundle());
                    TransactionViewModel model = TransactionViewModel.this;
                    model.amountInput.set(NumberUtils.format(NumberUtils.sub(amount, model.amountStep), TransactionViewModel.this.amountScale));
                    TransactionViewModel.this.onInputChanged(1);
                    // amountChanged is flipped instead of set so that every step notifies
                    // observers.
                    ObservableBoolean changed = TransactionViewModel.this.amountChanged;
                    changed.set(!changed.get());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.amountMinusCommand = new BindingCommand<>(amountMinusAction);
        BindingAction amountPlusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double amount = NumberUtils.toDouble(TransactionViewModel.this.amountInput.get());
                double max = TransactionViewModel.this.maxAmount;
                // A maxAmount of 0 means no cap. Otherwise the amount can only grow while it is
                // below the cap, so one step can pass it by less than amountStep.
                if (max == 0.0 || amount < max) {
                    AnalyticsUtils.logEvent("TradeQuantityPlus", new Bundle());
                    TransactionViewModel model = TransactionViewModel.this;
                    model.amountInput.set(NumberUtils.format(NumberUtils.add(amount, model.amountStep), TransactionViewModel.this.amountScale));
                    TransactionViewModel.this.onInputChanged(1);
                    ObservableBoolean changed = TransactionViewModel.this.amountChanged;
                    changed.set(!changed.get());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.amountPlusCommand = new BindingCommand<>(amountPlusAction);
        BindingAction triggerMinusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double trigger = NumberUtils.toDouble(TransactionViewModel.this.triggerPrice.get());
                // Trigger price steps share priceStep and priceScale with the order price. They do
                // not call onInputChanged, so amount and total are left alone.
                if (trigger >= TransactionViewModel.this.priceStep) {
                    TransactionViewModel model = TransactionViewModel.this;
                    model.triggerPrice.set(NumberUtils.format(NumberUtils.sub(trigger, model.priceStep), TransactionViewModel.this.priceScale));
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.triggerMinusCommand = new BindingCommand<>(triggerMinusAction);
        BindingAction triggerPlusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double trigger = NumberUtils.toDouble(TransactionViewModel.this.triggerPrice.get());
                TransactionViewModel model = TransactionViewModel.this;
                model.triggerPrice.set(NumberUtils.format(NumberUtils.add(trigger, model.priceStep), TransactionViewModel.this.priceScale));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.triggerPlusCommand = new BindingCommand<>(triggerPlusAction);
        BindingAction totalMinusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double total = NumberUtils.toDouble(TransactionViewModel.this.totalInput.get());
                if (total >= TransactionViewModel.this.priceStep) {
                    TransactionViewModel model = TransactionViewModel.this;
                    // The total steps by priceStep and is rounded to priceScale, not amountScale.
                    // Input kind 5 tells onInputChanged that the total was edited.
                    model.totalInput.set(NumberUtils.format(NumberUtils.sub(total, model.priceStep), TransactionViewModel.this.priceScale));
                    TransactionViewModel.this.onInputChanged(5);
                    ObservableBoolean changed = TransactionViewModel.this.amountChanged;
                    changed.set(!changed.get());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        totalMinusCommand = new BindingCommand<>(totalMinusAction);
        BindingAction totalPlusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double total = NumberUtils.toDouble(TransactionViewModel.this.totalInput.get());
                TransactionViewModel model = TransactionViewModel.this;
                double max = model.maxAmount;
                // The total cap is maxAmount times the current price. For example, maxAmount 2 at
                // price 100 allows growth while the total is below 200. A maxAmount of 0 again
                // means no cap.
                if (max == 0.0 || total < max * NumberUtils.toDouble(model.priceInput.get())) {
                    TransactionViewModel model1 = TransactionViewModel.this;
                    model1.totalInput.set(NumberUtils.format(NumberUtils.add(total, model1.priceStep), TransactionViewModel.this.priceScale));
                    TransactionViewModel.this.onInputChanged(5);
                    ObservableBoolean changed = TransactionViewModel.this.amountChanged;
                    changed.set(!changed.get());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.totalPlusCommand = new BindingCommand<>(totalPlusAction);
        totalEdited = false;
        buyFee = "0";
        sellFee = "0";
        buyConfirm = new ObservableBoolean(false);
        sellConfirm = new ObservableBoolean(false);
        BindingAction buyConfirmAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.isMargin.get()) {
                    AnalyticsUtils.logClick("trade_margin_buy2_click", new Bundle());
                } else if (TransactionViewModel.this.isEtf.get()) {
                    AnalyticsUtils.logClick("trade_etf_buy2_click", new Bundle());
                } else {
                    AnalyticsUtils.logClick("trade_spot_buy2_click", new Bundle());
                }
                ObservableBoolean ob = TransactionViewModel.this.buyConfirm;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        buyConfirmCommand = new BindingCommand<>(buyConfirmAction);
        BindingAction sellConfirmAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.isMargin.get()) {
                    AnalyticsUtils.logClick("trade_margin_sell2_click", new Bundle());
                } else if (TransactionViewModel.this.isEtf.get()) {
                    AnalyticsUtils.logClick("trade_etf_sell2_click", new Bundle());
                } else {
                    AnalyticsUtils.logClick("trade_spot_sell2_click", new Bundle());
                }
                ObservableBoolean ob = TransactionViewModel.this.sellConfirm;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        sellConfirmCommand = new BindingCommand<>(sellConfirmAction);
        couponShow = new ObservableBoolean(false);
        maxAmountFilled = new ObservableBoolean(false);
        rebateShow = new ObservableBoolean(false);
        BindingAction couponAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The coupon page requires login. The early return closes the instrumentation
                // before leaving.
                if (!SpHelper.getInstance().isTrue("sp_login")) {
                    TransactionViewModel.this.startLogin();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                AnalyticsUtils.log("Rebate_voucher_entrance_click");
                // The sp_envi_flag preference chooses between the two hosts. The language path
                // comes from the application context, not the view context.
                if (!SpHelper.getInstance().getBoolean("sp_envi_flag", false)) {
                    WebViewActivity.start(TransactionViewModel.this.context,
                            "https://www.exchange.example/" + ResourceUtils.getLanguage(BaseApplication.getInstance()) + "/n/coupon?type=App", "");
                } else {
                    WebViewActivity.start(TransactionViewModel.this.context,
                            "https://www.exchange-test.example/" + ResourceUtils.getLanguage(BaseApplication.getInstance()) + "/n/coupon?type=App", "");
                }
                Bundle bundle = new Bundle();
                bundle.putString("sort", "1");
                if (TransactionViewModel.this.market.get() != null) {
                    bundle.putString("symbol", TransactionViewModel.this.market.get().getPairTrade());
                }
                AnalyticsUtils.logEvent("quick_access_click", bundle);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        couponCommand = new BindingCommand<>(couponAction);
        // priceDeviation starts at 3.0. Price warnings start enabled and not yet shown.
        priceDeviation = 3.0;
        lastPriceValue = 0.0;
        priceWarned = false;
        warnEvent = new SingleLiveEvent<>();
        showPriceWarn = true;
        shareRequested = false;
        indexPrice = 0.0;
        // sideChanged starts true, so the first side update is handled like a switch.
        sideChanged = true;
        this.positionList = new ArrayList<>();
        this.tradeType = new ObservableInt(0);
        this.positionEmpty = new ObservableBoolean(true);
        this.positionDetail = new PositionsBean.DetailsBean();
        this.positionShow = new ObservableBoolean(false);
        this.positionId = "";
        this.closeLoading = new ObservableBoolean(false);
        this.tpslLoading = new ObservableBoolean(false);
        BindingAction refreshAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                RxBus.getDefault().post(new RefreshTradeEvent(false));
                // Refresh posts a non-forced trade refresh and re-subscribes depth, deal and
                // ticker for the current pair. It adds the user-order stream only when logged in.
                MarketSocketManager.getInstance().depthStream.subscribe(TransactionViewModel.this.market.get().getPair_trade());
                MarketSocketManager.getInstance().dealStream.subscribe(TransactionViewModel.this.market.get().getPair_trade());
                MarketSocketManager.getInstance().tickerStream.subscribe(TransactionViewModel.this.market.get().getPair_trade());
                if (SpHelper.getInstance().isTrue("sp_login")) {
                    MarketSocketManager.getInstance().subscribeUserOrders(TransactionViewModel.this.market.get().getPair_trade());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.refreshCommand = new BindingCommand<>(refreshAction);
        BindingAction ordersTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                RxBus.getDefault().post(new OrderTabEvent(0));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.ordersTabCommand = new BindingCommand<>(ordersTabAction);
        this.riskLevelText = new ObservableField<>("");
        riskHigh = new ObservableBoolean(false);
        String marginRate = getFormatString(R.string.Web_ExchangeMargin_MarginRate, "\u2014\u2014");
        this.marginRateLabel = new ObservableField<>(marginRate);
        BindingAction marginRateInfoAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // These info commands show dialogs that must be created before the first tap.
                TransactionViewModel.this.marginRateDialog.show();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.marginRateInfoCommand = new BindingCommand<>(marginRateInfoAction);
        BindingAction marginInfoAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.marginInfoDialog.show();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.marginInfoCommand = new BindingCommand<>(marginInfoAction);
        // Close types are 0 for limit, 2 for market and 3 for TP/SL, and closeType starts at
        // limit. Any other value takes the full-close branch of the confirm command.
        this.closeTypeLimit = 0;
        closeTypeMarket = 2;
        closeTypeTpsl = 3;
        closingPosition = null;
        int limitType = this.closeTypeLimit;
        closeType = new ObservableInt(limitType);
        closeSymbol = new ObservableField<>();
        closeSide = new ObservableField<>();
        closeAll = new ObservableBoolean(false);
        closeEntryPrice = new ObservableField<>();
        closeMarkPrice = new ObservableField<>();
        closeHoldAmount = new ObservableField<>();
        closePnl = new ObservableField<>();
        closeAvailable = new ObservableField<>();
        closePriceInput = new ObservableField<>();
        closeAmountInput = new ObservableField<>();
        closePriceText = new ObservableField<>();
        closeAmountText = new ObservableField<>();
        closeConfirmTitle = new ObservableField<>();
        closeConfirmButton = new ObservableField<>();
        closePriceSelection = new ObservableInt();
        closeAmountPercent = new ObservableInt();
        closePercentText = new ObservableField<>("0%");
        takeProfitPercent = new ObservableField<>("0%");
        stopLossPercent = new ObservableField<>("0%");
        this.closePriceScale = 8;
        this.closeAmountScale = 8;
        // Close steps start at 0.0. Any stepping that uses them does nothing until a position sets
        // real steps.
        this.closePriceStep = 0.0;
        this.closeAmountStep = 0.0;
        BindingAction closeCancelAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The TP/SL dialog is dismissed only if it exists. closePop is dismissed without a
                // check, so it must exist whenever cancel or back can run.
                if (TransactionViewModel.this.tpslDialog != null) {
                    TransactionViewModel.this.tpslDialog.dismiss();
                }
                // Cancel has two stages. During confirmation it returns to the edit step and
                // restores the first title and button text. Otherwise it drops closingPosition and
                // closes the popup.
                if (TransactionViewModel.this.confirmStep.get()) {
                    TransactionViewModel.this.confirmStep.set(false);
                    TransactionViewModel model = TransactionViewModel.this;
                    model.closeConfirmTitle.set(model.getResString(R.string.Web_1116_D19));
                    TransactionViewModel model1 = TransactionViewModel.this;
                    model1.closeConfirmButton.set(model1.getResString(R.string.App_0417_B6));
                } else {
                    TransactionViewModel.this.closingPosition = null;
                    TransactionViewModel.this.closePop.dismiss();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.closeCancelCommand = new BindingCommand<>(closeCancelAction);
        BindingAction closeBackAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Back leaves the confirmation step but, unlike cancel, keeps the confirm title
                // and button text as they are.
                if (TransactionViewModel.this.confirmStep.get()) {
                    TransactionViewModel.this.confirmStep.set(false);
                    // Every early return ends the instrumentation first, so each preRunMethod
                    // still gets its matching sufRunMethod.
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                TransactionViewModel.this.closingPosition = null;
                TransactionViewModel.this.closePop.dismiss();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.closeBackCommand = new BindingCommand<>(closeBackAction);
        this.closeSubmit = new ObservableBoolean(false);
        BindingAction closeConfirmAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double takeProfit = NumberUtils.toDouble(TransactionViewModel.this.tpInput.get());
                // closingPosition is dereferenced before the close type is read, so this command
                // assumes a position has been chosen when the close popup opened.
                double entryPrice = NumberUtils.toDouble(TransactionViewModel.this.closingPosition.getPrice());
                double closeAmount = NumberUtils.toDouble(TransactionViewModel.this.closeAmountInput.get());
                int type = TransactionViewModel.this.closeType.get();
                TransactionViewModel model = TransactionViewModel.this;
                if (type == model.closeTypeLimit) {
                    model.closePriceText.set(FormatUtils.formatNumber(model.closePriceInput.get()));
                } else {
                    int type1 = model.closeType.get();
                    TransactionViewModel model1 = TransactionViewModel.this;
                    if (type1 == model1.closeTypeMarket) {
                        model1.closePriceText.set(model1.getResString(R.string.App_TradeLimitPrice_MarketPrice));
                    } else {
                        int type2 = model1.closeType.get();
                        TransactionViewModel model2 = TransactionViewModel.this;
                        if (type2 == model2.closeTypeTpsl) {
                            if (model2.takeProfitOn.get()) {
                                // TP/SL checks run against the position's entry price. A long's
                                // take-profit may not be below it and a short's may not be above
                                // it. The first failing check shows its message and stops the
                                // submit.
                                if (TransactionViewModel.this.closingPosition.getSide().equals("go_long") && takeProfit < entryPrice) {
                                    ToastUtils.showInfo(TransactionViewModel.this.getString(R.string.App_0908_B4));
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                if (TransactionViewModel.this.closingPosition.getSide().equals("go_short") && takeProfit > entryPrice) {
                                    ToastUtils.showInfo(TransactionViewModel.this.getString(R.string.App_0908_B5));
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                            }
                            // A long's stop-loss may not be above the entry price and a short's
                            // may not be below it. Neither check runs while its switch is off.
                            if (TransactionViewModel.this.stopLossOn.get()) {
                                double stopLoss = NumberUtils.toDouble(TransactionViewModel.this.slInput.get());
                                if (TransactionViewModel.this.closingPosition.getSide().equals("go_long") && stopLoss > entryPrice) {
                                    ToastUtils.showInfo(TransactionViewModel.this.getString(R.string.App_0908_B8));
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                if (TransactionViewModel.this.closingPosition.getSide().equals("go_short") && stopLoss < entryPrice) {
                                    ToastUtils.showInfo(TransactionViewModel.this.getString(R.string.App_0908_B9));
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                            }
                        } else if (closeAmount == NumberUtils.toDouble(model2.closingPosition.getAmount())) {
                            TransactionViewModel model3 = TransactionViewModel.this;
                            model3.checkFullClose(model3.market.get().getTradePair());
                        }
                    }
                }
                TransactionViewModel model1 = TransactionViewModel.this;
                model1.closeAmountText.set(FormatUtils.formatNumber(model1.closeAmountInput.get()));
                TransactionViewModel model2 = TransactionViewModel.this;
                model2.closeConfirmTitle.set(model2.getResString(R.string.Web_0911_B12));
                TransactionViewModel model3 = TransactionViewModel.this;
                model3.closeConfirmButton.set(model3.getResString(R.string.App_1211_D2));
                int type1 = TransactionViewModel.this.closeType.get();
                TransactionViewModel model4 = TransactionViewModel.this;
                // Outside TP/SL the first press only opens the confirmation step
                if (type1 != model4.closeTypeTpsl && !model4.confirmStep.get()) {
                    TransactionViewModel.this.confirmStep.set(true);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                TransactionViewModel model5 = TransactionViewModel.this;
                // The cap check runs only after the confirmation step is open, or at once for
                // TP/SL. An amount above maxCloseAmount shows a message and does not submit.
                if (closeAmount > model5.maxCloseAmount) {
                    ToastUtils.showInfo(model5.getResString(R.string.App_0908_B11));
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // closeSubmit is flipped rather than set to true. Each confirmed press then
                // changes the value, so observers fire even on a second submit.
                ObservableBoolean submit = model5.closeSubmit;
                submit.set(!submit.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.closeConfirmCommand = new BindingCommand<>(closeConfirmAction);
        this.closeOrderId = "";
        this.closePositionId = "";
        this.shareShow = new ObservableBoolean(false);
        this.shareEnable = new ObservableBoolean(true);
        BindingAction fillMaxAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel model = TransactionViewModel.this;
                // The max button copies the displayed maxAmountText into the amount field. Before
                // any value arrives that text is the placeholder dash pair.
                model.amountInput.set(model.maxAmountText.get());
                TransactionViewModel.this.onInputChanged(1);
                ObservableBoolean ob = TransactionViewModel.this.maxAmountFilled;
                // maxAmountFilled is toggled so that each press notifies observers, whatever the
                // previous value.
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.fillMaxCommand = new BindingCommand<>(fillMaxAction);
        BindingAction shareAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // shareRequested stays true once set. The press also flips shareShow.
                TransactionViewModel.this.shareRequested = true;
                ObservableBoolean show = TransactionViewModel.this.shareShow;
                show.set(!show.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        shareCommand = new BindingCommand<>(shareAction);
        BindingAction shareConfigAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The share config loads on first use. Later presses only toggle its panel.
                if (TransactionViewModel.this.shareConfig == null) {
                    TransactionViewModel.this.loadShareConfig(true);
                } else {
                    ObservableBoolean configShow = TransactionViewModel.this.shareConfigShow;
                    configShow.set(!configShow.get());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        shareConfigCommand = new BindingCommand<>(shareConfigAction);
        this.sharePending = new ObservableBoolean(false);
        shareConfigShow = new ObservableBoolean(false);
        maxAmountText = new ObservableField<>("\u2014\u2014");
        maxTotalText = new ObservableField<>("\u2014\u2014");
        borrowTipEnable = new ObservableBoolean(false);
        BindingAction borrowTipAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The borrow tip opens only while borrowTipEnable is set. The dialog must exist by
                // then.
                if (TransactionViewModel.this.borrowTipEnable.get()) {
                    TransactionViewModel.this.borrowTipDialog.show();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        borrowTipCommand = new BindingCommand<>(borrowTipAction);
        positionValue = new ObservableField<>("\u2014\u2014");
        positionPnl = new ObservableField<>("\u2014\u2014");
        positionMargin = new ObservableField<>("\u2014\u2014");
        positionRate = new ObservableField<>("\u2014\u2014");
        BindingAction allPositionsAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsUtils.logEvent("TradeAllPosition", new Bundle());
                TransactionViewModel.this.startContainerActivity(MarginHoldFragment.class.getCanonicalName());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        allPositionsCommand = new BindingCommand<>(allPositionsAction);
        orderFilterShow = new ObservableBoolean(false);
        filterAll = 0;
        filterCurrent = 1;
        // The order filter uses 0 for all and 1 for the current pair, and starts at all.
        orderFilter = new ObservableInt(0);
        BindingAction orderFilterAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean ob = TransactionViewModel.this.orderFilterShow;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        orderFilterCommand = new BindingCommand<>(orderFilterAction);
        BindingAction closeOrderFilterAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.orderFilterShow.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeOrderFilterCommand = new BindingCommand<>(closeOrderFilterAction);
        couponText = new ObservableField<>("");
        rebateText = new ObservableField<>("");
        BindingAction quickToolAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.openQuickTool();
                Bundle bundle = new Bundle();
                bundle.putString("sort", "3");
                if (TransactionViewModel.this.market.get() != null) {
                    bundle.putString("symbol", TransactionViewModel.this.market.get().getPairTrade());
                }
                AnalyticsUtils.logEvent("quick_access_click", bundle);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        quickToolCommand = new BindingCommand<>(quickToolAction);
        BindingAction tradeDetailAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_market", TransactionViewModel.this.market.get());
                TransactionViewModel.this.startDetail(TradeDetailFragment.class.getCanonicalName(), bundle);
                Bundle bundle1 = new Bundle();
                bundle1.putString("sort", "2");
                if (TransactionViewModel.this.market.get() != null) {
                    bundle1.putString("symbol", TransactionViewModel.this.market.get().getPairTrade());
                }
                AnalyticsUtils.logEvent("quick_access_click", bundle1);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        tradeDetailCommand = new BindingCommand<>(tradeDetailAction);
        isBuy = new ObservableBoolean(true);
        BindingAction buyTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.isMargin.get()) {
                    AnalyticsUtils.logClick("trade_margin_buy1_click", new Bundle());
                } else if (TransactionViewModel.this.isEtf.get()) {
                    AnalyticsUtils.logClick("trade_etf_buy1_click", new Bundle());
                } else {
                    AnalyticsUtils.logClick("trade_spot_buy1_click", new Bundle());
                }
                // Switching side sets sideChanged before updateTradeSide, so the update knows the
                // side has just changed. Inputs are cleared afterwards.
                TransactionViewModel.this.isBuy.set(true);
                TransactionViewModel model = TransactionViewModel.this;
                model.sideChanged = true;
                model.updateTradeSide();
                TransactionViewModel.this.resetTradeInputs();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        buyTabCommand = new BindingCommand<>(buyTabAction);
        BindingAction sellTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.isMargin.get()) {
                    AnalyticsUtils.logClick("trade_margin_sell1_click", new Bundle());
                } else if (TransactionViewModel.this.isEtf.get()) {
                    AnalyticsUtils.logClick("trade_etf_sell1_click", new Bundle());
                } else {
                    AnalyticsUtils.logClick("trade_spot_sell1_click", new Bundle());
                }
                TransactionViewModel.this.isBuy.set(false);
                TransactionViewModel model = TransactionViewModel.this;
                model.sideChanged = true;
                model.updateTradeSide();
                TransactionViewModel.this.resetTradeInputs();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        sellTabCommand = new BindingCommand<>(sellTabAction);
        orderTabs = new ArrayList<>();
        depthMode = new ObservableInt(0);
        quickMenuShow = new ObservableBoolean(false);
        BindingAction depthAllAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The depth filter is 0 for all, 1 for buy and 2 for sell. Each choice
                // re-subscribes depth for the pair so the book is refilled under the new filter.
                TransactionViewModel.this.depthMode.set(0);
                MarketSocketManager.getInstance().depthStream.subscribe(TransactionViewModel.this.market.get().getPair_trade());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.depthAllCommand = new BindingCommand<>(depthAllAction);
        BindingAction depthBuyAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.depthMode.set(1);
                MarketSocketManager.getInstance().depthStream.subscribe(TransactionViewModel.this.market.get().getPair_trade());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.depthBuyCommand = new BindingCommand<>(depthBuyAction);
        BindingAction depthSellAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.depthMode.set(2);
                MarketSocketManager.getInstance().depthStream.subscribe(TransactionViewModel.this.market.get().getPair_trade());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.depthSellCommand = new BindingCommand<>(depthSellAction);
        this.priceModelToggle = new ObservableBoolean(false);
        BindingAction limitPriceModeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Price modes are 0 for limit, 1 for market and 2 for conditional. Inputs are
                // reset before the label changes, so values from the old mode do not carry over.
                TransactionViewModel.this.priceMode.set(0);
                TransactionViewModel.this.resetTradeInputs();
                ObservableBoolean toggle = TransactionViewModel.this.priceModelToggle;
                toggle.set(!toggle.get());
                TransactionViewModel model = TransactionViewModel.this;
                model.priceModeLabel.set(model.limitPriceLabel);
                if (TransactionViewModel.this.priceModelPopup != null) {
                    TransactionViewModel.this.priceModelPopup.dismiss();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.limitPriceModeCommand = new BindingCommand<>(limitPriceModeAction);
        BindingAction marketPriceModeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Market mode then calls updateMarketMode so the market sub-mode, amount or total,
                // takes effect.
                TransactionViewModel.this.priceMode.set(1);
                TransactionViewModel.this.resetTradeInputs();
                ObservableBoolean toggle = TransactionViewModel.this.priceModelToggle;
                toggle.set(!toggle.get());
                TransactionViewModel model = TransactionViewModel.this;
                model.priceModeLabel.set(model.marketPriceLabel);
                if (TransactionViewModel.this.priceModelPopup != null) {
                    TransactionViewModel.this.priceModelPopup.dismiss();
                }
                TransactionViewModel.this.updateMarketMode();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.marketPriceModeCommand = new BindingCommand<>(marketPriceModeAction);
        BindingAction conditionPriceModeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.priceMode.set(2);
                TransactionViewModel.this.resetTradeInputs();
                // Conditional mode also clears the price after the general reset, leaving the
                // field empty rather than at its reset value.
                TransactionViewModel.this.priceInput.set("");
                ObservableBoolean toggle = TransactionViewModel.this.priceModelToggle;
                toggle.set(!toggle.get());
                TransactionViewModel model = TransactionViewModel.this;
                model.priceModeLabel.set(model.conditionPriceLabel);
                if (TransactionViewModel.this.priceModelPopup != null) {
                    TransactionViewModel.this.priceModelPopup.dismiss();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.conditionPriceModeCommand = new BindingCommand<>(conditionPriceModeAction);
        BindingAction marketModeAmountAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Market sub-modes are 0 for amount and 1 for total. Switching clears inputs and
                // reapplies the market layout.
                TransactionViewModel.this.marketMode.set(0);
                TransactionViewModel.this.resetTradeInputs();
                if (TransactionViewModel.this.marketModelPopup != null) {
                    TransactionViewModel.this.marketModelPopup.dismiss();
                }
                TransactionViewModel.this.updateMarketMode();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.marketModeAmountCommand = new BindingCommand<>(marketModeAmountAction);
        BindingAction marketModeTotalAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.marketMode.set(1);
                TransactionViewModel.this.resetTradeInputs();
                if (TransactionViewModel.this.marketModelPopup != null) {
                    TransactionViewModel.this.marketModelPopup.dismiss();
                }
                TransactionViewModel.this.updateMarketMode();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        marketModeTotalCommand = new BindingCommand<>(marketModeTotalAction);
        this.orderListTab = new ObservableInt();
        historyTab = new ObservableInt();
        BindingAction historyOpenAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The history tabs are 0, 1 and 2, from first to third tab.
                TransactionViewModel.this.historyTab.set(0);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        historyOpenCommand = new BindingCommand<>(historyOpenAction);
        BindingAction historyDealAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.historyTab.set(1);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        historyDealCommand = new BindingCommand<>(historyDealAction);
        BindingAction historyPlanAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.historyTab.set(2);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        historyPlanCommand = new BindingCommand<>(historyPlanAction);
        searchText = new ObservableField<>("");
        hideOthers = new ObservableBoolean(false);
        hideOthersMenu = new ObservableBoolean(false);
        sortMenu = new ObservableBoolean(false);
        BindingAction hideOthersAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean menu = TransactionViewModel.this.hideOthersMenu;
                menu.set(!menu.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        hideOthersCommand = new BindingCommand<>(hideOthersAction);
        BindingAction sortAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean menu = TransactionViewModel.this.sortMenu;
                menu.set(!menu.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        sortCommand = new BindingCommand<>(sortAction);
        filterList = new ArrayList<>();
        closeFee = new ObservableField<>();
        closeValue = new ObservableField<>();
        closeEstimate = new ObservableField<>();
        closeMargin = new ObservableField<>();
        closeStart = new ObservableField<>(integer);
        closeEnd = new ObservableField<>(integer);
        closeRatioText = new ObservableField<>("0%");
        closeRatioShow = new ObservableBoolean(false);
        seekProgressEvent = new MutableLiveData<>(integer);
        Boolean falseValue = Boolean.FALSE;
        seekTouchEvent = new MutableLiveData<>(falseValue);
        closeProgressEvent = new MutableLiveData<>(integer);
        closeTouchEvent = new MutableLiveData<>(falseValue);
        TransactionViewModel model = this;
        // The lambdas capture model, so the seek-bar listeners and TP/SL switches call back into
        // this instance.
        seekProgressListener = (bar, progress, fromUser) -> model.onCloseSeekBarProgress(bar, progress, fromUser);
        seekStartListener = bar -> model.onCloseSeekBarStart(bar);
        seekStopListener = bar -> model.onCloseSeekBarStop(bar);
        pnlScale = 8;
        tpslTitle = new ObservableField<>();
        tpslFull = new ObservableBoolean(true);
        tpslPercent = new ObservableField<>(integer);
        tpslAmount = new ObservableField<>();
        tpslAvailable = new ObservableField<>();
        tpslEnable = new ObservableBoolean(true);
        confirmStep = new ObservableBoolean(false);
        tpTrigger = new ObservableField<>();
        slTrigger = new ObservableField<>();
        tpslEstimate = new ObservableField<>();
        // Take-profit starts on and stop-loss off. That matches the TP/SL checks, which test only
        // the switches that are on.
        takeProfitOn = new ObservableBoolean(true);
        stopLossOn = new ObservableBoolean(false);
        BindingAction takeProfitAction = () -> model.toggleTakeProfit();
        takeProfitCommand = new BindingCommand<>(takeProfitAction);
        BindingAction stopLossAction = () -> model.toggleStopLoss();
        stopLossCommand = new BindingCommand<>(stopLossAction);
        tpProgress = new ObservableField<>(integer);
        slProgress = new ObservableField<>(integer);
        tpInput = new ObservableField<>();
        tpRate = new ObservableField<>();
        tpRateText = new ObservableField<>("0%");
        tpColor = new ObservableInt();
        slInput = new ObservableField<>();
        slRate = new ObservableField<>();
        slRateText = new ObservableField<>("0%");
        slColor = new ObservableInt();
        lastTpslTime = 0L;
    }
}
