/*
 * Drives the detail chart screen for one trading pair, or for a coin zone when zoneMode is set,
 * and exposes what the layout shows as observable fields and binding commands. loadKline fetches
 * candle history over HTTP and loadKlineMore pages further back. registerRxBus turns bus events
 * into live price, position and socket-candle updates, and candle data reaches the screen through
 * klineEvents. Indicator and display choices live in the shared klineSet, which commands edit,
 * persist under one cache key and announce by flipping klineRefresh or klineRefreshAlt. loadKline
 * needs klineSet from initStrings and, in pair mode, pairTradeCode from refreshHeader, so
 * initStrings and refreshHeader must run before loadData, while registerRxBus and removeRxBus open
 * and close the subscriptions.
 */
package app.market;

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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.margin.PositionData;
import com.callalio.app.ui.dialog.OptimizeDialog;
import com.callalio.app.ui.dialog.TestDnsDialog;
import com.callalio.app.ui.fragment.ChoiceFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.pairsort.TradePairLabelSortFragment;
import com.callalio.app.ui.fragment.pairsort.TradePairRankFragment;
import com.callalio.app.ui.fragment.trade.IndicatorFragment;
import com.callalio.app.ui.fragment.trade.PriceAlertFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.app.http.api.CommonData;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.KLineDataNotify;
import com.callalio.bz_trade.data.model.KLineSet;
import com.callalio.bz_trade.data.model.KlineDataModel;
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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import cache.CacheManager;
import events.DnsStatusEvent;
import app.event.MarketItem;
import events.DnsTestEvent;
import app.event.PayloadHolder;
import app.holder.KLineSetChangedEvent;
import app.http.service2.MarginService;
import app.http.service2.TradeService;
import httpdns.HttpDnsManager;
import app.kline.data.KLineEntry;
import app.livedata.SingleLiveEvent;
import app.network2.ApiClient;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import io.reactivex.functions.Consumer;
import app.network.WebSocketManager;
import app.storage.SpUtils;
import theme.ThemeUtils;
import event.MarketSelectEvent;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.ResponseBody;

/**
 * Many ObservableBoolean fields here are only ever flipped with set(!get()) and never read for
 * their value. ObservableBoolean notifies observers only when its value changes, so flipping makes
 * every call reach the bound view, which treats the change itself as the event. The plain String,
 * int and Drawable fields are filled once by initStrings and loadLabels and are not observable, so
 * a later assignment to one of them does not reach a view that is already bound.
 */
public class DrvTradeDetailViewModel extends AppBaseViewModel {
    public String kline3dLabel;
    public String changeLabel;
    public String kline1MonthLabel;
    public String tradeButtonLabel;
    public String autoKlineLabel;
    /**
     * Created only in zone mode by registerRxBus, which is why removeRxBus null-checks this
     * subscription and no other.
     */
    private Disposable marketSubscription;
    public String tradingPairsLabel;
    public String detailLabel1;
    private Disposable dnsSubscription;
    private Disposable dnsStatusSubscription;
    private Disposable tradeDataSubscription;
    private Disposable klineSocketSubscription;
    public String priceLabel;
    public String detailLabel2;
    private Disposable tradeSubscription;
    /**
     * Chart settings shared by every indicator command. initStrings restores it from the cache key
     * "cache_drv_kline_set_new", or creates a default KLineSet when nothing is cached, and most
     * changes write it back under the same key. It stays null until initStrings runs, so the
     * toggle commands, syncKlineSettings and loadKline all depend on that call having happened
     * first.
     */
    public KLineSet klineSet;
    public String detailLabel3;
    private Disposable transactionBusSubscription;
    public String detailLabel4;
    private Disposable dnsTestSubscription;
    public String detailLabel5;
    private Disposable transactionSubscription;
    /**
     * Created by loadTradeInfo only when the server reports a positive countdown. On each
     * successful load the previous timer is cancelled before a new one replaces it, and onDestroy
     * cancels whichever timer is current.
     */
    private TradeCountdownTimer countdownTimer;
    private Disposable klineSubscription;
    public TradeAvgPriceData avgPriceData;
    public int textColorTitle;
    public String kline24HighPrefix;
    public int textColorNormal;
    public String kline24LowPrefix;
    public String otcHintLabel;
    public String mainDefaultLabel;
    public String viceDefaultLabel;
    public String refreshLabel;
    public String promptLabel;
    public String sortLabel1;
    public String filterLabel1;
    public String sortLabel2;
    public String filterLabel2;
    public String sortLabel3;
    public String filterLabel3;
    public String sortLabel4;
    public String tipLabel1;
    public String sortLabel5;
    public String tipLabel2;
    public String chartLabel;
    public String tipLabel3;
    public String sortLabel6;
    public String searchTitle;
    public String tipLabel4;
    public String sortTitle;
    public String clearCacheLabel;
    public String kline1mLabel;
    public String sortLabel7;
    public String searchHintLabel;
    public String kline5mLabel;
    public String sortHint1;
    public String kline15mLabel;
    public String sortHint2;
    public String kline30mLabel;
    public Drawable reservedDrawable1;
    public String hintLabel1;
    public String kline1hLabel;
    public Drawable reservedDrawable2;
    /**
     * Epoch seconds of the newest data known. It is set to the request end after loadKline
     * succeeds, raised by loadKlineMore to at least the page end, and replaced by the last socket
     * candle's timestamp. refreshKlineIfStale compares it with the clock, and zero means nothing
     * has loaded yet.
     */
    public long lastKlineTime;
    public String hintLabel3;
    public String kline4hLabel;
    /**
     * Symbol sent to the candle-history and average-price endpoints. Only refreshHeader sets it,
     * and only in pair mode, so refreshHeader has to run before loadKline, loadKlineMore or
     * loadAvgPrice for a pair.
     */
    public String pairTradeCode;
    public String hintLabel2;
    private TestDnsDialog testDnsDialog;
    public String kline1Text;
    public Drawable checkedDrawable;
    private OptimizeDialog optimizeDialog;
    public String kline1wLabel;
    public int reservedColor1;
    public Drawable uncheckedDrawable;
    public String klineOpenLabel;
    public int reservedColor2;
    /**
     * Parsed response of the latest loadKlineMore page. It is kept apart from klineData so the
     * first page is not overwritten, and it is stored before the type 3 event that announces it is
     * posted.
     */
    public KLineData loadMoreData;
    public int whiteTextColor;
    public String klineHighLabel;
    public int reservedColor3;
    public int lightTextColor;
    public String klineLowLabel;
    public int reservedColor4;
    public String klineCloseLabel;
    public Drawable reservedDrawable3;
    public String networkRetryLabel;
    public Drawable reservedDrawable4;
    /**
     * Latest full history response from loadKline. The symbol and period stamped on it after
     * parsing are what handleKlineSocketData compares incoming socket candles against, and
     * fullScreenCmd does nothing while this field is null.
     */
    public KLineData klineData;
    public String buyTextLabel;
    public Drawable selectedBg;
    public String sellTextLabel;
    public Drawable normalBg;
    public String cancelFavouriteToast;
    public int textColor0;
    public String addFavouriteToast;
    public int textColor2;
    public String rankLabel0;
    public String rankLabel1;
    public String rankLabel2;
    public String rankLabel3;
    public String rankLabel4;
    public String rankLabel5;
    public String rankLabel6;
    /**
     * Trade-pair strings the user has marked as favorites. initStrings reads them from the
     * "cache_favorite" cache, loadFavorites replaces them with the server list, toggleFavorite
     * edits them and onDestroy clears them. Whether the selected pair is in this list sets
     * favoriteFlag.
     */
    private ArrayList<String> favoritePairs;
    public String valraTia;
    public String kline2hLabel;
    public String assetLabel;
    public String kline3hLabel;
    public String weightLabel;
    public String kline5dLabel;
    public String newestPriceLabel;
    public ObservableField<String> daysLabel = new ObservableField<>();
    public ObservableField<String> hoursLabel = new ObservableField<>();
    public ObservableField<String> secondsLabel = new ObservableField<>();
    public ObservableField<String> minutesLabel = new ObservableField<>();
    public ObservableField<String> countdownEndText = new ObservableField<>();
    public ObservableField<String> intervalLabel = new ObservableField<>();
    public ObservableField<String> volLabel = new ObservableField<>();
    public ObservableField<String> usdtVolLabel = new ObservableField<>();
    public ObservableField<String> mainLabel = new ObservableField<>();
    public ObservableBoolean klineRefresh = new ObservableBoolean(false);
    public ObservableBoolean klineRefreshAlt = new ObservableBoolean(false);
    public ObservableBoolean refreshIndicators = new ObservableBoolean(true);
    public ObservableField<String> viceLabel = new ObservableField<>();
    public ObservableBoolean viceVisible = new ObservableBoolean(false);
    public ObservableBoolean mainSettingOpen = new ObservableBoolean(false);
    public ObservableBoolean viceSettingOpen = new ObservableBoolean(false);
    public ObservableBoolean favoriteFlag = new ObservableBoolean(false);
    public ObservableBoolean mainMenuOpen = new ObservableBoolean(false);
    public ObservableInt menuIndex = new ObservableInt(0);
    public ObservableBoolean loginRequired = new ObservableBoolean(false);
    public ObservableField<MarketEntity> selectedMarket = new ObservableField<>();
    public ObservableBoolean isSpot = new ObservableBoolean(true);
    public ObservableField<String> priceText = new ObservableField<>("");
    public ObservableField<String> rateText = new ObservableField<>("");
    public ObservableField<String> rmbText = new ObservableField<>("");
    public ObservableField<String> dayHighText = new ObservableField<>("");
    public ObservableField<String> dayLowText = new ObservableField<>("");
    public ObservableField<String> dayVolumeText = new ObservableField<>("");
    public ObservableField<String> dayAmountText = new ObservableField<>("");
    public ObservableField<String> volume24hLabel = new ObservableField<>("");
    public ObservableField<String> klineOpenText = new ObservableField<>("");
    public ObservableField<String> klineHighText = new ObservableField<>("");
    public ObservableField<String> klineLowText = new ObservableField<>("");
    public ObservableField<String> klineCloseText = new ObservableField<>("");
    public ObservableInt depthIndex = new ObservableInt(0);
    public ObservableBoolean klineReady = new ObservableBoolean(false);
    public String defaultTime = "0";
    private SpUtils sp = SpUtils.getDefault();
    /**
     * True while the trade countdown started by loadTradeInfo is running. While it is set,
     * loadKline, loadKlineMore and the spot buy and sell commands return without doing anything.
     */
    public ObservableBoolean countdownActive = new ObservableBoolean(false);
    /**
     * openOrders and historyOrders each hold at most ten entries, because loadCurrentOrders and
     * loadHistoryOrders stop there and skip ids found in AppGlobals.orderMapB. tradeRecords holds
     * the orders with a positive trade number from one page of up to a hundred fetched by
     * loadOrders.
     */
    public List<TransactionData.DataBean.OrdersBean> openOrders = new ArrayList<>();
    public List<TransactionData.DataBean.OrdersBean> historyOrders = new ArrayList<>();
    public ArrayList<TransactionData.DataBean.OrdersBean> tradeRecords = new ArrayList<>();
    public ObservableBoolean orderFlag = new ObservableBoolean(false);
    public ObservableField<String> orderLabel = new ObservableField<>("");
    public ObservableField<String> orderValue = new ObservableField<>("");
    public ObservableBoolean orderEnabled = new ObservableBoolean(false);
    public ObservableField<String> priceDisplay = new ObservableField<>("");
    public ObservableField<String> amountDisplay = new ObservableField<>("");
    public ObservableBoolean depthFlag = new ObservableBoolean(false);
    public BindingCommand chartReturn = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEventWithParams("KChartReturn", new Bundle());
            finish();
        }
    });
    public ObservableField<String> currencyTitle = new ObservableField<>("");
    /**
     * Opens the pair chooser in the left container, passing the current pair's name and id and a
     * true flag. The command is ignored in zone mode.
     */
    public BindingCommand openSwitch = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!zoneMode.get()) {
                FirebaseTracker.logEventWithParams("KChartSwitchToken", new Bundle());
                Bundle bundle = new Bundle();
                bundle.putString("bundle_name", selectedMarket.get().getPairTrade());
                bundle.putBoolean("bundle_flag", true);
                bundle.putString("bundle_id", selectedMarket.get().getPairId());
                openChoiceContainerBarLeft(ChoiceFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    /**
     * Closes the main menu and both settings panels together, whichever of them is open.
     */
    public BindingCommand resetCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            mainMenuOpen.set(false);
            mainSettingOpen.set(false);
            viceSettingOpen.set(false);
        }
    });
    /**
     * The main menu and the two settings panels are mutually exclusive. Opening one records its
     * slot in menuIndex (0 for the menu, 1 for main settings, 2 for vice settings) and closes the
     * other two, while a second tap on the same one only closes it. mainSettingCmd and
     * viceSettingCmd follow the same pattern.
     */
    public BindingCommand mainMenuCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (mainMenuOpen.get()) {
                mainMenuOpen.set(false);
            } else {
                mainMenuOpen.set(true);
                menuIndex.set(0);
                mainSettingOpen.set(false);
                viceSettingOpen.set(false);
            }
        }
    });
    public BindingCommand mainSettingCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (mainSettingOpen.get()) {
                mainSettingOpen.set(false);
            } else {
                mainMenuOpen.set(false);
                menuIndex.set(1);
                mainSettingOpen.set(true);
                viceSettingOpen.set(false);
            }
        }
    });
    public BindingCommand viceSettingCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (viceSettingOpen.get()) {
                viceSettingOpen.set(false);
            } else {
                mainMenuOpen.set(false);
                menuIndex.set(2);
                mainSettingOpen.set(false);
                viceSettingOpen.set(true);
            }
        }
    });
    /**
     * Every interval command follows this pattern. Selecting the frame that is already shown does
     * nothing. Otherwise klineTimeFrame is set first, and reloadKline then reads it through
     * klineTimeParam to get the period and window. Frame 0 requests period "1" over an
     * 18000-second window.
     */
    public BindingCommand timeSharingCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTimeFrame.get() != 0) {
                klineTimeFrame.set(0);
                reloadKline(selectedMarket.get());
            }
        }
    });
    /**
     * Logs an analytics event with the pair name before switching. 1 minute × 300 × 60 gives an
     * 18000-second window, the same span as frame 0 but under a different frame code.
     */
    public BindingCommand min1Cmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTimeFrame.get() != 1) {
                Bundle bundle = new Bundle();
                bundle.putString("source", selectedMarket.get().getPairTrade());
                FirebaseTracker.logEventWithParams("KChart1Minute", bundle);
                klineTimeFrame.set(1);
                reloadKline(selectedMarket.get());
            }
        }
    });
    /**
     * Frame 5 requests period "5" over 5 × 300 × 60 = 90000 seconds, which is 300 five-minute
     * candles.
     */
    public BindingCommand min5Cmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTimeFrame.get() != 5) {
                Bundle bundle = new Bundle();
                bundle.putString("source", selectedMarket.get().getPairTrade());
                FirebaseTracker.logEventWithParams("KChart5Minute", bundle);
                klineTimeFrame.set(5);
                reloadKline(selectedMarket.get());
            }
        }
    });
    /**
     * Frame 15 requests period "15" over 15 × 300 × 60 = 270000 seconds. This is also the frame
     * the field starts with before syncKlineSettings restores the saved one.
     */
    public BindingCommand min15Cmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTimeFrame.get() != 15) {
                Bundle bundle = new Bundle();
                bundle.putString("source", selectedMarket.get().getPairTrade());
                FirebaseTracker.logEventWithParams("KChart15Minute", bundle);
                klineTimeFrame.set(15);
                reloadKline(selectedMarket.get());
            }
        }
    });
    /**
     * Frame 30 requests period "30" over 30 × 300 × 60 = 540000 seconds.
     */
    public BindingCommand min30Cmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTimeFrame.get() != 30) {
                Bundle bundle = new Bundle();
                bundle.putString("source", selectedMarket.get().getPairTrade());
                FirebaseTracker.logEventWithParams("KChart30Minute", bundle);
                klineTimeFrame.set(30);
                reloadKline(selectedMarket.get());
            }
        }
    });
    /**
     * Frame 60 requests period "60" over 1080000 seconds. updateKlineLabel treats this frame
     * specially: the 1h label goes into klineTitle while klineTitleText gets autoKlineLabel.
     */
    public BindingCommand min60Cmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTimeFrame.get() != 60) {
                Bundle bundle = new Bundle();
                bundle.putString("source", selectedMarket.get().getPairTrade());
                FirebaseTracker.logEventWithParams("KChart60Minute", bundle);
                klineTimeFrame.set(60);
                reloadKline(selectedMarket.get());
            }
        }
    });
    /**
     * Frame 240 requests period "240" over 4320000 seconds, without an analytics event.
     * updateKlineLabel groups it with the auto label.
     */
    public BindingCommand min240Cmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTimeFrame.get() != 240) {
                klineTimeFrame.set(240);
                reloadKline(selectedMarket.get());
            }
        }
    });
    /**
     * Frame code 24 stands for daily candles. klineTimeParam maps it to period "1D" and a window
     * of 25920000 seconds, which is 300 × 86400.
     */
    public BindingCommand minDaysCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTimeFrame.get() != 24) {
                Bundle bundle = new Bundle();
                bundle.putString("source", selectedMarket.get().getPairTrade());
                FirebaseTracker.logEventWithParams("KChartDays", bundle);
                klineTimeFrame.set(24);
                reloadKline(selectedMarket.get());
            }
        }
    });
    /**
     * Frame code 7 stands for weekly candles. klineTimeParam maps it to period "1W" and a window
     * of 181440000 seconds, which is 300 × 604800.
     */
    public BindingCommand minWeeksCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTimeFrame.get() != 7) {
                Bundle bundle = new Bundle();
                bundle.putString("source", selectedMarket.get().getPairTrade());
                FirebaseTracker.logEventWithParams("KChartWeeks", bundle);
                klineTimeFrame.set(7);
                reloadKline(selectedMarket.get());
            }
        }
    });
    /**
     * Frame 120 requests period "120" over 2160000 seconds, without an analytics event.
     */
    public BindingCommand min120Cmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTimeFrame.get() != 120) {
                klineTimeFrame.set(120);
                reloadKline(selectedMarket.get());
            }
        }
    });
    /**
     * Frame 180 requests period "180" over 3240000 seconds, without an analytics event.
     */
    public BindingCommand min180Cmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTimeFrame.get() != 180) {
                klineTimeFrame.set(180);
                reloadKline(selectedMarket.get());
            }
        }
    });
    /**
     * 7200 falls to the default branch of klineTimeParam. The period sent is "7200" and
     * klineWindow keeps the value set for the previous frame, and updateKlineLabel leaves the
     * titles as they were.
     */
    public BindingCommand min7200Cmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTimeFrame.get() != 7200) {
                klineTimeFrame.set(7200);
                reloadKline(selectedMarket.get());
            }
        }
    });
    /**
     * Ignored until a history response has been parsed into klineData, so full screen cannot be
     * toggled before the first load.
     */
    public BindingCommand fullScreenCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineData != null) {
                Bundle bundle = new Bundle();
                bundle.putString("source", selectedMarket.get().getPairTrade());
                FirebaseTracker.logEventWithParams("KChartFullScreen", bundle);
                fullScreen.set(!fullScreen.get());
            }
        }
    });
    public BindingCommand toolbarCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toolbarVisible.set(!toolbarVisible.get());
        }
    });
    public ObservableBoolean noticeExpanded = new ObservableBoolean(false);
    public BindingCommand noticeCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            noticeExpanded.set(!noticeExpanded.get());
        }
    });
    /**
     * Hands the pair to the spot trading side and closes the detail screens. The third MarketItem
     * argument is true here and false in spotSellCmd, and that is the only difference between the
     * two. needRefresh is set and both events are posted before CommUtils.finishNonMainActivities
     * and finish run.
     */
    public BindingCommand spotBuyCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (countdownActive.get()) {
                return;
            }
            FirebaseTracker.sendEvent("spot_kline_buy_click", new Bundle());
            needRefresh = true;
            RxBus.getDefault().post(new MarketSelectEvent(selectedMarket.get()));
            // sticky: a Spot tab that is not built yet takes the pair when it subscribes
            RxBus.getDefault().postSticky(new MarketItem(2, selectedMarket.get(), true, true));
            CommUtils.finishNonMainActivities();
            finish();
        }
    });
    /**
     * Same flow as spotBuyCmd, but the MarketItem carries false as its third argument. It is also
     * blocked while countdownActive is set.
     */
    public BindingCommand spotSellCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (countdownActive.get()) {
                return;
            }
            FirebaseTracker.sendEvent("spot_kline_sell_click", new Bundle());
            needRefresh = true;
            RxBus.getDefault().post(new MarketSelectEvent(selectedMarket.get()));
            // sticky: a Spot tab that is not built yet takes the pair when it subscribes
            RxBus.getDefault().postSticky(new MarketItem(2, selectedMarket.get(), false, true));
            CommUtils.finishNonMainActivities();
            finish();
        }
    });
    /**
     * Does nothing for a pair whose getTakeDown() is true (see checkTakeDown). Otherwise it posts
     * a non-sticky MarketItem with both flags false, so only receivers that are already subscribed
     * get it, and then closes the screens.
     */
    public BindingCommand takeDownCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (selectedMarket.get().getTakeDown()) {
                return;
            }
            needRefresh = true;
            RxBus.getDefault().post(new MarketSelectEvent(selectedMarket.get()));
            RxBus.getDefault().post(new MarketItem(2, selectedMarket.get(), false, false));
            CommUtils.finishNonMainActivities();
            finish();
        }
    });
    public ObservableList<MarketEntity> marketList = new ObservableArrayList<>();
    public ArrayList<ZoneDetailData.CoinsBean> zoneCoins = new ArrayList<>();
    public ArrayList<ValraTiaListItem> labelList = new ArrayList<>();
    public ObservableBoolean detailLoaded = new ObservableBoolean(false);
    public ObservableBoolean collectionFlag = new ObservableBoolean(false);
    /**
     * Logs the current favoriteFlag as the "method" parameter, then flips collectionFlag for the
     * view. The server-side favorite changes only through toggleFavoriteIfLogin, which is the one
     * caller of toggleFavorite.
     */
    public BindingCommand collectionCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("source", selectedMarket.get().getPairTrade());
            bundle.putString("method", "" + favoriteFlag.get());
            FirebaseTracker.logEventWithParams("KChartCollection", bundle);
            collectionFlag.set(!collectionFlag.get());
        }
    });
    public ObservableBoolean loginFlag = new ObservableBoolean(false);
    /**
     * A logged-in user flips loginFlag for the view. Anyone else is sent to the login flow instead
     * and the flag stays as it is.
     */
    public BindingCommand loginCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                loginFlag.set(!loginFlag.get());
            } else {
                openLoginStep();
            }
        }
    });
    /**
     * Passes the whole selected MarketEntity to the price-alert screen as a serializable argument,
     * so that screen receives the pair as it is at tap time.
     */
    public BindingCommand priceAlertCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", selectedMarket.get());
            openContainerBarWithArgs(PriceAlertFragment.class.getCanonicalName(), bundle);
        }
    });
    /**
     * Number of decimal places applyKlineValues uses for the open, high, low and close labels. It
     * starts at 8, and nothing in this class changes it.
     */
    public int decimalDigits = 8;
    public ObservableBoolean tradeDataChanged = new ObservableBoolean(false);
    public ObservableBoolean favoriteTransactionFlag = new ObservableBoolean(false);
    /**
     * Set to true just before this view model finishes its screen after a trade hand-off or a
     * PayloadHolder event. Nothing in this class reads it.
     */
    public boolean needRefresh = false;
    /**
     * burntPrice and costPrice are filled by updatePositions from the first position detail that
     * matches the selected pair. Both start at zero and keep their last values when no detail
     * matches.
     */
    public float burntPrice = 0.0F;
    public float costPrice = 0.0F;
    /**
     * Makes loadTradeInfo send the label impression events only for the first response that
     * carries labels. Later loads still rebuild labelList but stay silent.
     */
    public ObservableBoolean labelsShown = new ObservableBoolean(false);
    public BindingCommand noopCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public ObservableField<Drawable> labelIcon = new ObservableField<>();
    public ObservableField<String> rankTitle = new ObservableField<>("");
    public ObservableField<String> rankText = new ObservableField<>("");
    public ObservableBoolean rankVisible = new ObservableBoolean(false);
    /**
     * Logs the account id, then opens the ranking list with rankTitle, which loadTradeInfo filled
     * from the pair's rank type.
     */
    public BindingCommand rankCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("uid", SpUtils.getDefault().getString("sp_account"));
            FirebaseTracker.sendEvent("click_spot_details_tag", bundle);
            Bundle rankArgs = new Bundle();
            rankArgs.putString("bundle_title", rankTitle.get());
            openContainerBarWithArgs(TradePairRankFragment.class.getCanonicalName(), rankArgs);
        }
    });
    public ObservableBoolean zoneLoaded = new ObservableBoolean(false);
    public ObservableBoolean marketLoaded = new ObservableBoolean(false);
    /**
     * Currency marks of the zone's coins, appended by loadZoneDetail. onMarketData keeps only
     * pairs whose currency mark is in this list, so market data that arrives before it is filled
     * yields an empty marketList.
     */
    private ArrayList<String> zoneCurrencies = new ArrayList<>();
    public ObservableBoolean upFlag = new ObservableBoolean(false);
    /**
     * Frame code of the chart. 0 is sent as period "1", codes 1 to 240 are minutes, and 7, 24, 72
     * and 720 stand for the "1W", "1D", "3D" and "1M" periods in klineTimeParam. syncKlineSettings
     * overwrites the initial 15 with klineSet.getSpotTime().
     */
    public ObservableInt klineTimeFrame = new ObservableInt(15);
    public ObservableField<String> klineTitle = new ObservableField<>("");
    public ObservableBoolean klineShowMinute = new ObservableBoolean(false);
    /**
     * Seconds of history requested per page. The initial value, 15 × 150 × 60 = 135000, is
     * replaced by klineTimeParam before loadKline or loadKlineMore computes a start time; for
     * example, frame 15 gives 270000.
     */
    public long klineWindow = klineTimeFrame.get() * 150 * 60;
    /**
     * Start, in epoch seconds, of the oldest range loaded so far. loadKline sets it to its own
     * start time, and loadKlineMore uses it as the end of the next page and then moves it back by
     * one window.
     */
    public long lastLoadTime = 0L;
    /**
     * loadingMore blocks overlapping page requests and is cleared in both the success and the
     * error callback. noMoreData is set when a page comes back short and is cleared by each new
     * loadKline.
     */
    public boolean loadingMore = false;
    public boolean noMoreData = false;
    /**
     * Wall-clock milliseconds of the last successful page. loadKlineMore ignores calls made within
     * one second of it, but it is not updated by failed pages.
     */
    private long lastLoadMoreAt = 0L;
    /**
     * SingleLiveEvent that carries KLineDataNotify signals: type 0 after a history load, which
     * waits for orders when the user is logged in; type 1 with socket candles; and type 3 after an
     * older page. postValue lets callbacks publish from any thread.
     */
    public MutableLiveData<KLineDataNotify> klineEvents = new SingleLiveEvent<>();
    public ObservableBoolean fullScreen = new ObservableBoolean(false);
    public ObservableBoolean toolbarVisible = new ObservableBoolean(false);
    public ObservableBoolean takeDownFlag = new ObservableBoolean(false);
    /**
     * In zone mode, candle requests send an empty symbol, the favorite and pair-chooser commands
     * are ignored, refreshHeader loads zone details, and registerRxBus also listens for MarketData
     * to build marketList.
     */
    public ObservableBoolean zoneMode = new ObservableBoolean(false);
    public int topPadding = CommUtils.dpToPx(0.0F);
    public int bottomPadding = CommUtils.dpToPx(54.0F);
    public ObservableBoolean klineEnabled = new ObservableBoolean(true);
    public ObservableField<String> emptyText = new ObservableField<>("");
    public ObservableBoolean klineLoading = new ObservableBoolean(false);
    /**
     * The same singleton that CacheManager.getInstance() returns elsewhere in this class. klineSet
     * is stored through it under "cache_drv_kline_set_new", and search history under
     * "cache_search_spot_his".
     */
    private CacheManager cacheManager = CacheManager.getInstance();
    public boolean secondSetting = false;
    /**
     * Flipped once by onCountdownFinish, so the view learns that the countdown has ended even
     * though countdownActive on its own only turns false.
     */
    public ObservableBoolean countdownDone = new ObservableBoolean(false);
    public BindingCommand hideMenu = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            mainMenuOpen.set(false);
        }
    });
    /**
     * Main-indicator choice in the settings panel: -1 for none, 0 for MA and 1 for BOLL. After a
     * save or reset it is derived again from klineSet.main.
     */
    public ObservableInt mainIndex = new ObservableInt(-1);
    public ObservableField<String> ma1Text = new ObservableField<>("");
    public ObservableField<String> ma2Text = new ObservableField<>("");
    public ObservableField<String> ma3Text = new ObservableField<>("");
    public ObservableField<String> ma4Text = new ObservableField<>("");
    public ObservableField<String> ma5Text = new ObservableField<>("");
    public ObservableField<String> ma6Text = new ObservableField<>("");
    public ObservableField<String> bollText = new ObservableField<>("");
    /**
     * Sub-chart choice: -1 for none, 0 for MACD, 1 for KDJ, 2 for RSI and 3 for WR, matching the
     * switch in the save and reset commands. syncKlineSettings sets it from klineSet.getVicePos().
     */
    public ObservableInt viceSelected = new ObservableInt(0);
    public ObservableBoolean volFlag = new ObservableBoolean(false);
    /**
     * Every show toggle follows this order: flip the observable, copy its new value into klineSet,
     * then call refreshKlineSettings, which flips both chart refresh signals, recounts the main
     * overlays and persists klineSet. Copying after the refresh would persist the old value.
     */
    public BindingCommand toggleVol = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            volFlag.set(!volFlag.get());
            klineSet.volShow = volFlag.get();
            refreshKlineSettings();
        }
    });
    public ObservableBoolean toggleMacd = new ObservableBoolean(false);
    public BindingCommand toggleMacdCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleMacd.set(!toggleMacd.get());
            klineSet.macdShow = toggleMacd.get();
            refreshKlineSettings();
        }
    });
    public ObservableBoolean toggleKdj = new ObservableBoolean(false);
    public BindingCommand toggleKdjCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleKdj.set(!toggleKdj.get());
            klineSet.kdjShow = toggleKdj.get();
            refreshKlineSettings();
        }
    });
    public ObservableBoolean toggleArbr = new ObservableBoolean(false);
    public BindingCommand toggleArbrCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleArbr.set(!toggleArbr.get());
            klineSet.arbrShow = toggleArbr.get();
            refreshKlineSettings();
        }
    });
    public ObservableBoolean toggleDma = new ObservableBoolean(false);
    public BindingCommand toggleDmaCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleDma.set(!toggleDma.get());
            klineSet.dmaShow = toggleDma.get();
            refreshKlineSettings();
        }
    });
    public ObservableBoolean toggleRsi = new ObservableBoolean(false);
    public BindingCommand toggleRsiCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleRsi.set(!toggleRsi.get());
            klineSet.rsiShow = toggleRsi.get();
            refreshKlineSettings();
        }
    });
    public ObservableBoolean toggleEmv = new ObservableBoolean(false);
    public BindingCommand toggleEmvCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleEmv.set(!toggleEmv.get());
            klineSet.emvShow = toggleEmv.get();
            refreshKlineSettings();
        }
    });
    public ObservableBoolean toggleCr = new ObservableBoolean(false);
    public BindingCommand toggleCrCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleCr.set(!toggleCr.get());
            klineSet.crShow = toggleCr.get();
            refreshKlineSettings();
        }
    });
    public ObservableBoolean toggleStochRsi = new ObservableBoolean(false);
    public BindingCommand toggleStochRsiCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleStochRsi.set(!toggleStochRsi.get());
            klineSet.stochRsiShow = toggleStochRsi.get();
            refreshKlineSettings();
        }
    });
    /**
     * Tapping WR while it is selected clears the sub-chart (slot -1 and an empty vice). Any other
     * state selects WR. The change is persisted through refreshKlineSettings.
     */
    public BindingCommand viceWrCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (viceSelected.get() == 3) {
                viceSelected.set(-1);
                klineSet.vice = "";
            } else {
                viceSelected.set(3);
                klineSet.vice = "WR";
            }
            refreshKlineSettings();
        }
    });
    /**
     * Text fields of the settings panel. saveIndicatorParams copies them into klineSet, and
     * resetIndicatorParams fills them with the defaults of a fresh KLineSet.
     */
    public ObservableField<String> macdS = new ObservableField<>("");
    public ObservableField<String> macdL = new ObservableField<>("");
    public ObservableField<String> macdM = new ObservableField<>("");
    public ObservableField<String> kdjN = new ObservableField<>("");
    public ObservableField<String> kdjM1 = new ObservableField<>("");
    public ObservableField<String> kdjM2 = new ObservableField<>("");
    public ObservableField<String> rsi1 = new ObservableField<>("");
    public ObservableField<String> wr1 = new ObservableField<>("");
    public ObservableBoolean toggleMa = new ObservableBoolean(false);
    public BindingCommand toggleMaCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleMa.set(!toggleMa.get());
            klineSet.maShow = toggleMa.get();
            refreshKlineSettings();
        }
    });
    public ObservableBoolean toggleEma = new ObservableBoolean(false);
    public BindingCommand toggleEmaCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleEma.set(!toggleEma.get());
            klineSet.emaShow = toggleEma.get();
            refreshKlineSettings();
        }
    });
    /**
     * Only flips bollEnabled. Unlike toggleBollCmd, it does not touch klineSet and persists
     * nothing.
     */
    public ObservableBoolean bollEnabled = new ObservableBoolean(false);
    public BindingCommand bollCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            bollEnabled.set(!bollEnabled.get());
        }
    });
    public ObservableBoolean indicatorsActive = new ObservableBoolean(false);
    /**
     * Number of enabled main-chart overlays as text, for example "2" with MA and BOLL on.
     * updateIndicatorCount keeps it in step with indicatorsActive.
     */
    public ObservableField<String> mainIndicatorCount = new ObservableField<>("1");
    public ObservableBoolean toggleBoll = new ObservableBoolean(false);
    public BindingCommand toggleBollCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleBoll.set(!toggleBoll.get());
            klineSet.bollShow = toggleBoll.get();
            refreshKlineSettings();
        }
    });
    public ObservableBoolean toggleSar = new ObservableBoolean(false);
    public BindingCommand toggleSarCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleSar.set(!toggleSar.get());
            klineSet.sarShow = toggleSar.get();
            refreshKlineSettings();
        }
    });
    public ObservableBoolean toggleEne = new ObservableBoolean(false);
    public BindingCommand toggleEneCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleEne.set(!toggleEne.get());
            klineSet.eneShow = toggleEne.get();
            refreshKlineSettings();
        }
    });
    // restores the default parameters of the open main or vice indicator
    public BindingCommand resetIndicatorParams = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The fresh KLineSet serves only as a source of default values. The live klineSet is
            // changed field by field, so the other indicators' settings survive the reset.
            KLineSet kLineSet = new KLineSet();
            if (mainSettingOpen.get()) {
                // Slots -1 and 0 both reset the six MA fields, but only slot 0 also forces main to
                // "MA". The label block below then derives mainIndex again from klineSet.main: an
                // empty main shows the default label and gives -1.
                if (mainIndex.get() != 1) {
                    if (mainIndex.get() == 0) {
                        klineSet.main = "MA";
                    }
                    ma1Text.set(kLineSet.MA1);
                    ma2Text.set(kLineSet.MA2);
                    ma3Text.set(kLineSet.MA3);
                    ma4Text.set(kLineSet.MA4);
                    ma5Text.set(kLineSet.MA5);
                    ma6Text.set(kLineSet.MA6);
                } else {
                    klineSet.main = "BOLL";
                    bollText.set(kLineSet.N);
                }

                if (TextUtils.isEmpty(klineSet.main)) {
                    mainLabel.set(mainDefaultLabel);
                    mainIndex.set(-1);
                } else {
                    mainLabel.set(klineSet.main);
                    mainIndex.set(klineSet.isMa() ? 0 : 1);
                }
            } else if (viceSettingOpen.get()) {
                // Slot -1 resets the MACD fields just as slot 0 does, but clears vice so that no
                // sub-chart is shown.
                switch (viceSelected.get()) {
                    case -1:
                        klineSet.vice = "";
                        macdS.set(kLineSet.S);
                        macdL.set(kLineSet.L);
                        macdM.set(kLineSet.M);
                        break;
                    case 0:
                        klineSet.vice = "MACD";
                        macdS.set(kLineSet.S);
                        macdL.set(kLineSet.L);
                        macdM.set(kLineSet.M);
                        break;
                    case 1:
                        klineSet.vice = "KDJ";
                        kdjN.set(kLineSet.K_N);
                        kdjM1.set(kLineSet.K_M1);
                        kdjM2.set(kLineSet.K_M2);
                        break;
                    case 2:
                        klineSet.vice = "RSI";
                        rsi1.set(kLineSet.RSI1);
                        break;
                    case 3:
                        klineSet.vice = "WR";
                        wr1.set(kLineSet.WR1);
                        break;
                }

                if (TextUtils.isEmpty(klineSet.vice)) {
                    viceLabel.set(viceDefaultLabel);
                    viceVisible.set(false);
                } else {
                    viceLabel.set(klineSet.vice);
                    viceVisible.set(true);
                }
            }

            // klineSet.reset receives which panel is open, whether the main choice is other than
            // BOLL, and the sub-chart slot. It and the refresh choice below both read the panel
            // flags, which is why the panels are closed only afterwards.
            klineSet.reset(mainSettingOpen.get(), mainIndex.get() != 1, viceSelected.get());

            // The main panel signals through klineRefresh and the vice panel through
            // klineRefreshAlt. Closing the panels before this point would always pick
            // klineRefreshAlt.
            if (mainSettingOpen.get()) {
                klineRefresh.set(!klineRefresh.get());
            } else {
                klineRefreshAlt.set(!klineRefreshAlt.get());
            }

            viceSettingOpen.set(false);
            mainSettingOpen.set(false);
            cacheManager.put("cache_drv_kline_set_new", klineSet);
        }
    });
    /**
     * Copies the parameters typed into the open panel into klineSet, mirroring
     * resetIndicatorParams but reading the text fields instead of defaults. Values are stored
     * exactly as entered.
     */
    public BindingCommand saveIndicatorParams = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (mainSettingOpen.get()) {
                // As in the reset command, slots -1 and 0 both take the MA fields, and only slot 0
                // forces main to "MA".
                if (mainIndex.get() != 1) {
                    if (mainIndex.get() == 0) {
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
                    klineSet.N = bollText.get();
                }

                if (TextUtils.isEmpty(klineSet.main)) {
                    mainLabel.set(mainDefaultLabel);
                    mainIndex.set(-1);
                } else {
                    mainLabel.set(klineSet.main);
                    mainIndex.set(klineSet.isMa() ? 0 : 1);
                }
            } else if (viceSettingOpen.get()) {
                switch (viceSelected.get()) {
                    case -1:
                        klineSet.vice = "";
                        klineSet.S = macdS.get();
                        klineSet.L = macdL.get();
                        klineSet.M = macdM.get();
                        break;
                    case 0:
                        klineSet.vice = "MACD";
                        klineSet.S = macdS.get();
                        klineSet.L = macdL.get();
                        klineSet.M = macdM.get();
                        break;
                    case 1:
                        klineSet.vice = "KDJ";
                        klineSet.K_N = kdjN.get();
                        klineSet.K_M1 = kdjM1.get();
                        klineSet.K_M2 = kdjM2.get();
                        break;
                    case 2:
                        klineSet.vice = "RSI";
                        klineSet.RSI1 = rsi1.get();
                        break;
                    case 3:
                        klineSet.vice = "WR";
                        klineSet.WR1 = wr1.get();
                        break;
                }

                if (TextUtils.isEmpty(klineSet.vice)) {
                    viceLabel.set(viceDefaultLabel);
                    viceVisible.set(false);
                } else {
                    viceLabel.set(klineSet.vice);
                    viceVisible.set(true);
                }
            }

            // The refresh signal is chosen while mainSettingOpen still reflects the open panel.
            // The panels are closed only after klineSet has been persisted.
            if (mainSettingOpen.get()) {
                klineRefresh.set(!klineRefresh.get());
            } else {
                klineRefreshAlt.set(!klineRefreshAlt.get());
            }

            cacheManager.put("cache_drv_kline_set_new", klineSet);
            viceSettingOpen.set(false);
            mainSettingOpen.set(false);
        }
    });
    public ObservableField<String> maText1 = new ObservableField<>("");
    public ObservableField<String> maText2 = new ObservableField<>("");
    public ObservableField<String> maText3 = new ObservableField<>("");
    public ObservableField<String> maText4 = new ObservableField<>("");
    public ObservableField<String> maText5 = new ObservableField<>("");
    public ObservableField<String> maText6 = new ObservableField<>("");
    public ObservableField<String> maText7 = new ObservableField<>("");
    public ObservableField<String> maText8 = new ObservableField<>("");
    public ObservableField<String> maText9 = new ObservableField<>("");
    public ObservableBoolean wrVisible = new ObservableBoolean(false);
    public ObservableBoolean maVisible = new ObservableBoolean(false);
    public ObservableField<String> emaText1 = new ObservableField<>("");
    public ObservableField<String> emaText2 = new ObservableField<>("");
    public ObservableField<String> emaText3 = new ObservableField<>("");
    public ObservableField<String> emaText4 = new ObservableField<>("");
    public ObservableField<String> emaText5 = new ObservableField<>("");
    public ObservableField<String> emaText6 = new ObservableField<>("");
    public ObservableField<String> emvText = new ObservableField<>("");
    public ObservableField<String> dmaText = new ObservableField<>("");
    public ObservableField<String> rsiText = new ObservableField<>("");
    public ObservableField<String> wrText = new ObservableField<>("");
    public ObservableField<String> indicatorText = new ObservableField<>("");
    public ObservableField<String> stochText = new ObservableField<>("");
    public ObservableField<String> crText = new ObservableField<>("");
    public ObservableInt vmaColor = new ObservableInt();
    public ObservableInt ma1Color = new ObservableInt();
    public ObservableInt ma2Color = new ObservableInt();
    public ObservableInt ma3Color = new ObservableInt();
    public ObservableInt ma4Color = new ObservableInt();
    public ObservableInt ma5Color = new ObservableInt();
    public ObservableInt ma6Color = new ObservableInt();
    public ObservableInt bollUpperColor = new ObservableInt();
    public ObservableInt bollMidColor = new ObservableInt();
    public ObservableInt bollLowerColor = new ObservableInt();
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
    public ObservableField<String> infoText1 = new ObservableField<>("");
    public ObservableField<String> infoText2 = new ObservableField<>("");
    public ObservableField<String> infoText3 = new ObservableField<>("");
    public ObservableField<String> infoText4 = new ObservableField<>("");
    public ObservableField<String> infoText5 = new ObservableField<>("");
    public ObservableField<String> infoText6 = new ObservableField<>("");
    public ObservableField<String> infoText7 = new ObservableField<>("");
    public ObservableField<String> infoText8 = new ObservableField<>("");
    public ObservableField<String> infoText9 = new ObservableField<>("");
    public ObservableField<String> infoText10 = new ObservableField<>("");
    public ObservableField<String> infoText11 = new ObservableField<>("");
    public ObservableField<String> infoText12 = new ObservableField<>("");
    public ObservableField<String> infoText13 = new ObservableField<>("");
    public ObservableField<String> infoText14 = new ObservableField<>("");
    public ObservableField<String> infoText15 = new ObservableField<>("");
    public ObservableField<String> infoText16 = new ObservableField<>("");
    public ObservableField<String> infoText17 = new ObservableField<>("");
    public ObservableField<String> infoText18 = new ObservableField<>("");
    public ObservableField<String> infoText19 = new ObservableField<>("");
    public ObservableField<String> infoText20 = new ObservableField<>("");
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
    public ObservableField<String> bollInfo = new ObservableField<>("");
    public ObservableField<String> sarInfo = new ObservableField<>("");
    public ObservableField<String> eneInfo = new ObservableField<>("");
    public ObservableField<String> extraText1 = new ObservableField<>("");
    public ObservableField<String> extraText2 = new ObservableField<>("");
    public ObservableField<String> extraText3 = new ObservableField<>("");
    public ObservableField<String> extraText4 = new ObservableField<>("");
    public ObservableField<String> extraText5 = new ObservableField<>("");
    public ObservableField<String> extraText6 = new ObservableField<>("");
    public ObservableField<String> extraText7 = new ObservableField<>("");
    public ObservableField<String> extraText8 = new ObservableField<>("");
    public ObservableField<String> extraText9 = new ObservableField<>("");
    public ObservableField<String> extraText10 = new ObservableField<>("");
    public ObservableField<String> extraText11 = new ObservableField<>("");
    public ObservableField<String> extraText12 = new ObservableField<>("");
    public ObservableField<String> extraText13 = new ObservableField<>("");
    public ObservableField<String> extraText14 = new ObservableField<>("");
    public ObservableField<String> extraText15 = new ObservableField<>("");
    public ObservableField<String> extraText16 = new ObservableField<>("");
    public ObservableField<String> extraText17 = new ObservableField<>("");
    public ObservableField<String> extraText18 = new ObservableField<>("");
    public ObservableField<String> extraText19 = new ObservableField<>("");
    public ObservableField<String> extraText20 = new ObservableField<>("");
    /**
     * loadLabels restores the real, open, force, cross and tick flags from sp keys, and
     * initStrings restores the order and average-price flags. Each toggle writes its flag back
     * under the same key.
     */
    public ObservableBoolean realKlineFlag = new ObservableBoolean(true);
    public ObservableBoolean openKlineFlag = new ObservableBoolean(false);
    public ObservableBoolean forceKlineFlag = new ObservableBoolean(false);
    public ObservableBoolean tickKlineFlag = new ObservableBoolean(false);
    public ObservableBoolean tpKlineFlag = new ObservableBoolean(false);
    public ObservableBoolean crossKlineFlag = new ObservableBoolean(false);
    public ObservableBoolean klineMenuRefresh = new ObservableBoolean(false);
    public ObservableBoolean depthOpen = new ObservableBoolean(false);
    public ObservableBoolean depthEnabled = new ObservableBoolean(false);
    public ObservableBoolean depthClose = new ObservableBoolean(false);
    public BindingCommand depthCloseSetCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            depthClose.set(true);
        }
    });
    public BindingCommand depthCloseClearCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            depthClose.set(false);
        }
    });
    public BindingCommand depthOpenSetCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            depthOpen.set(true);
        }
    });
    public BindingCommand depthOpenClearCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            depthOpen.set(false);
        }
    });
    public BindingCommand klineReadyCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            klineReady.set(true);
        }
    });
    public BindingCommand depthOpenResetCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            depthOpen.set(false);
        }
    });
    public BindingCommand noopCmd2 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * The menu toggles share this order: flip the flag, persist it under its "sp_kline_" key, then
     * flip klineMenuRefresh so observers of that signal see a change.
     */
    public BindingCommand realKlineToggleCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            realKlineFlag.set(!realKlineFlag.get());
            sp.putBoolean("sp_kline_real", realKlineFlag.get());
            klineMenuRefresh.set(!klineMenuRefresh.get());
        }
    });
    public BindingCommand openKlineToggleCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openKlineFlag.set(!openKlineFlag.get());
            sp.putBoolean("sp_kline_open", openKlineFlag.get());
            klineMenuRefresh.set(!klineMenuRefresh.get());
        }
    });
    public BindingCommand tpKlineToggleCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            tpKlineFlag.set(!tpKlineFlag.get());
            sp.putBoolean("sp_kline_tp", tpKlineFlag.get());
            klineMenuRefresh.set(!klineMenuRefresh.get());
        }
    });
    public BindingCommand crossKlineToggleCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            crossKlineFlag.set(!crossKlineFlag.get());
            sp.putBoolean("sp_kline_cross", crossKlineFlag.get());
            klineMenuRefresh.set(!klineMenuRefresh.get());
        }
    });
    public ObservableBoolean indicatorOpen = new ObservableBoolean(false);
    public BindingCommand indicatorOpenCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            indicatorOpen.set(true);
        }
    });
    public BindingCommand indicatorCloseCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            indicatorOpen.set(false);
        }
    });
    /**
     * Closes both the indicator popup and the indicator sheet before opening the indicator screen,
     * in a container bar when isSpot is set and in landscape otherwise.
     */
    public BindingCommand indicatorSheetCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            indicatorOpen.set(false);
            indicatorSheetVisible.set(false);
            Bundle bundle = new Bundle();
            if (isSpot.get()) {
                openContainerBarWithArgs(IndicatorFragment.class.getCanonicalName(), bundle);
            } else {
                openLand(IndicatorFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    public BindingCommand forceKlineCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            forceKlineFlag.set(!forceKlineFlag.get());
            sp.putBoolean("sp_kline_force", forceKlineFlag.get());
            klineMenuRefresh.set(!klineMenuRefresh.get());
        }
    });
    public BindingCommand tickKlineToggleCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            tickKlineFlag.set(!tickKlineFlag.get());
            sp.putBoolean("sp_kline_tick", tickKlineFlag.get());
            klineMenuRefresh.set(!klineMenuRefresh.get());
        }
    });
    /**
     * Candle style 0, 1 or 2, set by styleResetCmd, klineStyle1Cmd and klineStyle2Cmd. It is
     * persisted under "sp_kline_style" and restored in loadLabels.
     */
    public ObservableInt klineStyle = new ObservableInt(0);
    public BindingCommand styleResetCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            klineStyle.set(0);
            sp.putInt("sp_kline_style", klineStyle.get());
            klineMenuRefresh.set(!klineMenuRefresh.get());
        }
    });
    /**
     * Posts the same hand-off as spotBuyCmd, but the MarketItem gets a fifth argument of true and
     * is posted without sticky delivery.
     */
    public BindingCommand buyWithDepth = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            needRefresh = true;
            RxBus.getDefault().post(new MarketSelectEvent(selectedMarket.get()));
            RxBus.getDefault().post(new MarketItem(2, selectedMarket.get(), true, true, true));
            CommUtils.finishNonMainActivities();
            finish();
        }
    });
    public ObservableBoolean openOrdersFlag = new ObservableBoolean(true);
    public BindingCommand openOrdersToggleCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openOrdersFlag.set(!openOrdersFlag.get());
            sp.putBoolean("sp_kline_open_orders", openOrdersFlag.get());
            klineMenuRefresh.set(!klineMenuRefresh.get());
        }
    });
    public ObservableBoolean historyOrderFlag = new ObservableBoolean(true);
    public BindingCommand historyOrderToggleCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            historyOrderFlag.set(!historyOrderFlag.get());
            sp.putBoolean("sp_kline_history_order", historyOrderFlag.get());
            klineMenuRefresh.set(!klineMenuRefresh.get());
        }
    });
    public ObservableBoolean buyAvgFlag = new ObservableBoolean(true);
    public BindingCommand buyAvgToggleCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            buyAvgFlag.set(!buyAvgFlag.get());
            sp.putBoolean("sp_kline_buy_avg_price", buyAvgFlag.get());
            klineMenuRefresh.set(!klineMenuRefresh.get());
        }
    });
    public ObservableBoolean sellAvgFlag = new ObservableBoolean(true);
    public BindingCommand sellAvgToggleCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            sellAvgFlag.set(!sellAvgFlag.get());
            sp.putBoolean("sp_kline_sell_avg_price", sellAvgFlag.get());
            klineMenuRefresh.set(!klineMenuRefresh.get());
        }
    });
    public BindingCommand klineStyle1Cmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            klineStyle.set(1);
            sp.putInt("sp_kline_style", klineStyle.get());
            klineMenuRefresh.set(!klineMenuRefresh.get());
        }
    });
    public BindingCommand klineStyle2Cmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            klineStyle.set(2);
            sp.putInt("sp_kline_style", klineStyle.get());
            klineMenuRefresh.set(!klineMenuRefresh.get());
        }
    });
    public ObservableBoolean dnsZeroFlag = new ObservableBoolean(false);
    public ObservableBoolean dnsTryFlag = new ObservableBoolean(false);
    /**
     * Needs testDnsDialog, which initStrings creates. The DNS test starts only when the dialog is
     * not already showing, so repeated taps do not start parallel tests.
     */
    public BindingCommand showDnsCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!testDnsDialog.isShowing()) {
                testDnsDialog.show();
                HttpDnsManager.testDns("0");
            }
        }
    });
    public ObservableBoolean dnsFinished = new ObservableBoolean(false);
    /**
     * Set by loadRelatedList only when the related-products call succeeds. relatedLoaded flips
     * after every outcome.
     */
    public boolean hasRelatedMarkets = false;
    public ObservableBoolean relatedLoaded = new ObservableBoolean(false);
    public ObservableBoolean indicatorSheetVisible = new ObservableBoolean(false);
    public BindingCommand indicatorSheetShowCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            indicatorSheetVisible.set(true);
        }
    });
    public BindingCommand indicatorSheetHideCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            indicatorSheetVisible.set(false);
        }
    });
    public ObservableField<String> klineTitleText = new ObservableField<>("");
    public ObservableBoolean rangeVisible = new ObservableBoolean(false);
    public ObservableBoolean noticeVisible = new ObservableBoolean(false);
    public BindingCommand showNoticeCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            noticeVisible.set(true);
        }
    });
    public BindingCommand hideNoticeCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            noticeVisible.set(false);
        }
    });
    public ObservableBoolean showDialogFlag = new ObservableBoolean(false);
    public BindingCommand showDialogCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showDialogFlag.set(true);
        }
    });
    public BindingCommand hideDialogCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showDialogFlag.set(false);
        }
    });
    public ObservableBoolean searchVisible = new ObservableBoolean(false);
    public BindingCommand searchShowCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            searchVisible.set(true);
        }
    });
    public BindingCommand searchHideCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            searchVisible.set(false);
        }
    });
    /**
     * Empties the history and persists the empty list under "cache_search_spot_his", then shows
     * every market. resultsChanged flips so the list redraws.
     */
    public BindingCommand clearSearchCmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            searchHistory.clear();
            hasSearchHistory.set(false);
            showAllMarkets.set(true);
            CacheManager.getInstance().put("cache_search_spot_his", searchHistory);
            searchResults.clear();
            searchResults.addAll(allMarketEntities);
            resultsChanged.set(!resultsChanged.get());
        }
    });
    /**
     * Newest entry first, and no two entries share a trade pair, because selectSearchResult
     * removes an older copy before inserting at index 0. It is persisted after every change.
     */
    public List<MarketEntity> searchHistory = new ArrayList<>();
    /**
     * Backing list of the search view. The watcher, the filter and the load methods replace or
     * extend it, and each of them then flips resultsChanged.
     */
    public ArrayList<MarketEntity> searchResults = new ArrayList<>();
    public ObservableBoolean hasSearchHistory = new ObservableBoolean(false);
    public ObservableBoolean resultsChanged = new ObservableBoolean(false);
    /**
     * Every pair from the cached or fetched market data; this is the set PairSearchFilter
     * searches. loadPairList fills it from AppGlobals.marketDataCache, and loadMarketList fills it
     * when that cache is absent.
     */
    private ArrayList<MarketEntity> allMarketEntities = new ArrayList<>();
    public ObservableField<String> searchText = new ObservableField<>("");
    /**
     * True while searchResults shows all markets or a filtered list, false while it shows the
     * history.
     */
    public ObservableBoolean showAllMarkets = new ObservableBoolean(true);
    private PairSearchFilter searchFilter = new PairSearchFilter();
    /**
     * afterTextChanged reads the bound searchText field rather than its Editable argument. The two
     * other callbacks are empty.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // With an empty query the list shows the history, or all markets when there is no
            // history, and showAllMarkets is set to the opposite of hasSearchHistory to match.
            if (StringUtils.isEmpty(searchText.get())) {
                showAllMarkets.set(!hasSearchHistory.get());
                searchResults.clear();
                searchResults.addAll(searchHistory);
                if (searchHistory.size() == 0) {
                    searchResults.addAll(allMarketEntities);
                }
                resultsChanged.set(!resultsChanged.get());
            } else {
                // Matching in PairSearchFilter is case-sensitive, so the query is upper-cased
                // first. Filter runs the match on a worker thread, and the results land later in
                // publishResults.
                showAllMarkets.set(true);
                searchFilter.filter(searchText.get().toUpperCase());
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
     * Set by onPause so that onResume reloads candles only when the screen comes back, not on its
     * first resume.
     */
    private boolean pausedFlag = false;
    /**
     * Frame code 72 maps to period "3D" over 77760000 seconds, which is 300 × 259200.
     */
    public BindingCommand min72Cmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTimeFrame.get() != 72) {
                klineTimeFrame.set(72);
                reloadKline(selectedMarket.get());
            }
        }
    });
    /**
     * Frame code 720 maps to period "1M" over 777600000 seconds, which is 300 × 2592000.
     */
    public BindingCommand min720Cmd = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (klineTimeFrame.get() != 720) {
                klineTimeFrame.set(720);
                reloadKline(selectedMarket.get());
            }
        }
    });

    public DrvTradeDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Receives lists that registerRxBus has already checked to start with a KlineDataModel. It
     * converts them to chart entries and posts them as a type 1 event.
     */
    private void handleKlineSocketData(List payload) throws Exception {
        KLog.i(className, "收到Websocket K线数据: " + payload.size());
        try {
            // Only the first element is checked. A batch for another symbol or period, for example
            // one still arriving for an earlier pair or frame, is dropped whole. If klineData is
            // still null the comparison throws, and the catch below logs it.
            KlineDataModel firstKlinePayload = (KlineDataModel) payload.get(0);
            if (!firstKlinePayload.getSymbol().equals(klineData.getSymbol()) || !firstKlinePayload.getPeriod().equals(klineData.getPeriod())) {
                return;
            }
            ArrayList<KLineEntry> klineBeanList = new ArrayList<>();
            for (KlineDataModel klinePayload : (List<KlineDataModel>) payload) {
                KLineEntry kLineBean = new KLineEntry();
                // The timestamp becomes the entry's date string, the numeric fields go through
                // toFloatOrZero, and the quote volume text is kept as received.
                kLineBean.date = String.valueOf(klinePayload.getTimestamp());
                kLineBean.open = DigitalAmountFormatter.toFloatOrZero(klinePayload.getOpen());
                kLineBean.high = DigitalAmountFormatter.toFloatOrZero(klinePayload.getHigh());
                kLineBean.low = DigitalAmountFormatter.toFloatOrZero(klinePayload.getLow());
                kLineBean.close = DigitalAmountFormatter.toFloatOrZero(klinePayload.getClose());
                kLineBean.volume = DigitalAmountFormatter.toFloatOrZero(klinePayload.getVolume());
                kLineBean.volumeText = klinePayload.getQuote_volume();
                klineBeanList.add(kLineBean);
            }
            // lastKlineTime takes the timestamp of the last element in the batch, which
            // refreshKlineIfStale later compares with the clock.
            lastKlineTime = ((KlineDataModel) payload.get(payload.size() - 1)).getTimestamp();
            KLineDataNotify event = new KLineDataNotify(1, klineTimeParam());
            event.setkLineBeans(klineBeanList);
            klineEvents.postValue(event);
        } catch (Exception e) {
            KLog.d(className, "处理Websocket K线数据错误: " + e.getMessage());
        }
    }

    /**
     * Only logs the error. Under the RxJava contract an error ends the stream, so no more socket
     * candles are handled until registerRxBus subscribes again.
     */
    private void onKlineSubscriptionError(Throwable error) throws Exception {
        KLog.d(className, "Error in kline subscription: " + error.getMessage());
    }

    /**
     * Cancels the timer, clears countdownActive so that loadKline and the trade commands work
     * again, and flips countdownDone for the view.
     */
    private void onCountdownFinish() {
        countdownTimer.cancel();
        countdownActive.set(false);
        countdownDone.set(!countdownDone.get());
    }

    /**
     * Rebuilds marketList for zone mode from every group in the market data, keeping only pairs
     * whose currency mark is in zoneCurrencies.
     */
    private void onMarketData(MarketData marketData) {
        marketList.clear();
        for (MarketData.ListBean listBean : marketData.getList()) {
            for (MarketData.ListBean.TradeinfoBean tradeinfoBean : listBean.getList()) {
                if (zoneCurrencies.contains(tradeinfoBean.getCurrency_mark())) {
                    // The position argument is marketList.size() before the add, so kept entries
                    // are numbered 0, 1, 2 and so on in the order they are kept.
                    marketList.add(new MarketEntity(listBean, listBean.getTitle(), tradeinfoBean, marketList.size()));
                }
            }
        }
        marketLoaded.set(!marketLoaded.get());
    }

    /**
     * Copies the burnt and cost price of the first detail whose trade pair equals the selected
     * pair, then returns. When nothing matches, the previous values stay.
     */
    private void updatePositions(PositionsBean positionsBean) {
        for (PositionsBean.DetailsBean detailsBean : positionsBean.getDetails()) {
            if (selectedMarket.get().getTradePair().equals(detailsBean.getTrade_pair())) {
                burntPrice = DigitalAmountFormatter.toFloatOrZero(detailsBean.getBurnt_price());
                costPrice = (float) detailsBean.getCost_price();
                return;
            }
        }
    }

    /**
     * Acts only when tradeData.pariTrade equals the selected pair's id. The header texts are then
     * re-read from selectedMarket after setValue has updated it.
     */
    private void onTradeData(TradeData tradeData) {
        if (selectedMarket.get().getPairId().equals(tradeData.pariTrade)) {
            selectedMarket.get().setValue(tradeData.getCurrent_currency());
            priceText.set(selectedMarket.get().getPriceString());
            rateText.set(selectedMarket.get().getRateString());
            rmbText.set(selectedMarket.get().getRmbString());
            dayHighText.set(selectedMarket.get().getDayHeight());
            dayLowText.set(selectedMarket.get().getDayLow());
            dayVolumeText.set(selectedMarket.get().getDayVolume());
            // The quote-currency rate to USDT comes from AppGlobals.coinUsdtRates. The 24h amount
            // is rate * price * volume, rounded to 0 decimals, and is left unchanged when no rate
            // is known.
            double marketValue = DigitalAmountFormatter.parseDecimal(AppGlobals.coinUsdtRates.get(selectedMarket.get().getTrade()));
            // Example: a rate of 1, a price of 2.5 and a volume of 1000 give "2500". When the rate
            // is missing or not positive, dayAmountText keeps its previous text.
            if (marketValue > 0.0) {
                dayAmountText.set(NumberFormatUtils.formatDecimal(marketValue * DigitalAmountFormatter.parseDecimal(selectedMarket.get().getPrice()) * DigitalAmountFormatter.parseDecimal(selectedMarket.get().getVolume()), 0));
            }
            upFlag.set(selectedMarket.get().isUpFlag());
            tradeDataChanged.set(!tradeDataChanged.get());
        }
    }

    /**
     * Same refresh as onTradeData for socket ticker beans, matched by getPair_trade() against the
     * bean's symbol and applied through refreshValue.
     */
    private void onMarketBean(SubscribContent.MarketBean marketBean) {
        if (selectedMarket.get().getPair_trade().equals(marketBean.getSymbol())) {
            selectedMarket.get().refreshValue(marketBean);
            priceText.set(selectedMarket.get().getPriceString());
            rateText.set(selectedMarket.get().getRateString());
            rmbText.set(selectedMarket.get().getRmbString());
            dayHighText.set(selectedMarket.get().getDayHeight());
            dayLowText.set(selectedMarket.get().getDayLow());
            dayVolumeText.set(selectedMarket.get().getDayVolume());
            double usdtRate = DigitalAmountFormatter.parseDecimal(AppGlobals.coinUsdtRates.get(selectedMarket.get().getTrade()));
            if (usdtRate > 0.0) {
                dayAmountText.set(NumberFormatUtils.formatDecimal(usdtRate * DigitalAmountFormatter.parseDecimal(selectedMarket.get().getPrice()) * DigitalAmountFormatter.parseDecimal(selectedMarket.get().getVolume()), 0));
            }
            upFlag.set(selectedMarket.get().isUpFlag());
            tradeDataChanged.set(!tradeDataChanged.get());
        }
    }

    /**
     * Both chart refresh signals flip, so the main chart and the sub-chart each see a change. The
     * overlay count is recomputed and klineSet is persisted.
     */
    private void refreshKlineSettings() {
        klineRefresh.set(!klineRefresh.get());
        klineRefreshAlt.set(!klineRefreshAlt.get());
        updateIndicatorCount();
        cacheManager.put("cache_drv_kline_set_new", klineSet);
    }

    /**
     * Example: 90061 seconds gives days "1", hours "01", minutes "01" and seconds "01". Days are
     * not wrapped, so a countdown of 40 days shows "40".
     */
    private void updateCountdown(long totalSeconds) {
        int seconds = (int) (totalSeconds % 60L);
        int minutes = (int) (totalSeconds / 60L % 60L);
        int hours = (int) (totalSeconds / 3600L % 24L);
        int days = (int) (totalSeconds / 86400L);
        daysLabel.set("" + days);
        hoursLabel.set(CommUtils.padTwoDigits(hours));
        minutesLabel.set(CommUtils.padTwoDigits(minutes));
        secondsLabel.set(CommUtils.padTwoDigits(seconds));
    }

    /**
     * Counts only the five main-chart overlays (MA, BOLL, ENE, EMA and SAR). Sub-chart toggles
     * never change the count.
     */
    private void updateIndicatorCount() {
        long count = 0L;
        Boolean[] toggles = new Boolean[]{toggleMa.get(), toggleBoll.get(), toggleEne.get(), toggleEma.get(), toggleSar.get()};

        for (int i = 0; i < 5; i++) {
            if (toggles[i]) {
                count++;
            }
        }

        mainIndicatorCount.set("" + count);
        indicatorsActive.set(count != 0L);
    }

    /**
     * The request is chosen from favoriteFlag before the call: remove when the pair is already a
     * favorite, add otherwise. The loading dialog opens on subscribe and is dismissed in both
     * callbacks.
     */
    @SuppressLint("CheckResult")
    private void toggleFavorite(Context context) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        (favoriteFlag.get()
                ? RetrofitClient.getInstance().createService(TradeService.class).removeFavorite(selectedMarket.get().getTradePair())
                : RetrofitClient.getInstance().createService(TradeService.class).addFavorite(selectedMarket.get().getTradePair()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse httpResponse) {
                dismissDialog();
                if (httpResponse.isSuccess()) {
                    // The toast and the list edit read favoriteFlag before it flips, so both match
                    // the action just done. The global list, the "cache_favorite" cache and the
                    // "bus_favorite" event then carry the new list.
                    ToastUtils.showInfo(favoriteFlag.get() ? cancelFavouriteToast : addFavouriteToast);
                    if (favoriteFlag.get()) {
                        favoritePairs.remove(selectedMarket.get().getTradePair());
                    } else {
                        favoritePairs.add(selectedMarket.get().getTradePair());
                    }
                    favoriteFlag.set(!favoriteFlag.get());
                    AppGlobals.favoriteList.clear();
                    AppGlobals.favoriteList.addAll(favoritePairs);
                    app.storage.CacheManager.get(context).put("cache_favorite", favoritePairs);
                    RxBus.getDefault().post("bus_favorite");
                } else {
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
     * Loads one window of history ending at endTime, where zero means now, and returns early
     * during the trade countdown. Every call resets noMoreData, so paging can start again from the
     * new range.
     */
    @SuppressLint("CheckResult")
    private void loadKline(long endTime) {
        if (countdownActive.get()) {
            return;
        }
        mainMenuOpen.set(false);
        noticeVisible.set(false);
        updateKlineLabel();
        // reloadKline always passes the current second, so this zero branch applies only to other
        // callers.
        if (endTime == 0L) {
            endTime = System.currentTimeMillis() / 1000L;
        }
        // klineTimeParam must run before the subtraction because it sets klineWindow for the
        // selected frame. Example: frame 15 with an end of 1000000 gives a start of 730000, which
        // is also stored in lastLoadTime for paging.
        String period = klineTimeParam();
        long startTime = lastLoadTime = endTime - klineWindow;
        noMoreData = false;
        String symbol;
        if (zoneMode.get()) {
            symbol = "";
        } else {
            symbol = pairTradeCode;
        }
        // The frame is saved into klineSet and persisted, so reopening the screen restores it
        // through syncKlineSettings.
        klineSet.time = klineTimeFrame.get();
        cacheManager.put("cache_drv_kline_set_new", klineSet);
        final String code = symbol;
        final long end = endTime;
        ApiClient.getInstance().create(TradeService.class).getKlineHistory(symbol, period, startTime, endTime).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) {
                dismissDialog();
                try {
                    Gson gson = new Gson();
                    // The raw body is parsed with Gson. Exceptions from parsing or reading the
                    // body are caught and ignored, and then no event is posted.
                    klineData = (KLineData) gson.fromJson(new String(responseBody.string()), new TypeToken<KLineData>() {
                    }.getType());
                    // These two stamps are what handleKlineSocketData matches incoming candles
                    // against.
                    klineData.setSymbol(code);
                    klineData.setPeriod(period);
                    if (klineData.isSuccess()) {
                        lastKlineTime = end;
                        // When the user is logged in, loadOrders posts the type 0 event after the
                        // orders arrive, so the first draw already has the trade records.
                        // Otherwise the event is posted at once.
                        if (SpUtils.getDefault().getBoolean("sp_login")) {
                            loadOrders();
                        } else {
                            KLineDataNotify message = new KLineDataNotify(0, period);
                            klineEvents.postValue(message);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
            }
        });
    }

    /**
     * Copies every saved setting from klineSet into the observable fields. It is called from
     * initStrings and whenever a KLineSetChangedEvent replaces klineSet.
     */
    public void syncKlineSettings() {
        klineTimeFrame.set(klineSet.getSpotTime());
        // The returned period is discarded. The call is made only so that klineWindow matches the
        // restored frame.
        klineTimeParam();
        toggleMa.set(klineSet.maShow);
        toggleBoll.set(klineSet.bollShow);
        toggleEma.set(klineSet.emaShow);
        toggleSar.set(klineSet.sarShow);
        toggleEne.set(klineSet.eneShow);
        updateIndicatorCount();
        volFlag.set(klineSet.volShow);
        toggleMacd.set(klineSet.macdShow);
        toggleKdj.set(klineSet.kdjShow);
        toggleArbr.set(klineSet.arbrShow);
        toggleDma.set(klineSet.dmaShow);
        toggleRsi.set(klineSet.rsiShow);
        toggleEmv.set(klineSet.emvShow);
        toggleCr.set(klineSet.crShow);
        toggleStochRsi.set(klineSet.stochRsiShow);
        bollInfo.set(klineSet.getBollInfo());
        sarInfo.set(klineSet.getSarInfo());
        eneInfo.set(klineSet.getEneInfo());
        // Color.parseColor throws on a malformed color string. In the KLineSetChangedEvent handler
        // the surrounding try swallows that error.
        ma1Color.set(Color.parseColor(klineSet.lineMa1.getColor()));
        ma2Color.set(Color.parseColor(klineSet.lineMa2.getColor()));
        ma3Color.set(Color.parseColor(klineSet.lineMa3.getColor()));
        ma4Color.set(Color.parseColor(klineSet.lineMa4.getColor()));
        ma5Color.set(Color.parseColor(klineSet.lineMa5.getColor()));
        ma6Color.set(Color.parseColor(klineSet.lineMa6.getColor()));
        bollUpperColor.set(Color.parseColor(klineSet.upper.getColor()));
        bollMidColor.set(Color.parseColor(klineSet.median.getColor()));
        bollLowerColor.set(Color.parseColor(klineSet.lower.getColor()));
        vmaColor.set(Color.parseColor(klineSet.vma1.getColor()));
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
        viceSelected.set(klineSet.getVicePos());
        if (TextUtils.isEmpty(klineSet.vice)) {
            viceLabel.set(viceDefaultLabel);
            viceVisible.set(false);
        } else {
            viceLabel.set(klineSet.vice);
            viceVisible.set(true);
        }
        kdjN.set(klineSet.K_N);
        kdjM1.set(klineSet.K_M1);
        kdjM2.set(klineSet.K_M2);
        rsi1.set(klineSet.RSI1);
        wr1.set(klineSet.WR1);
    }

    /**
     * Shows the search history first when there is any. The full market list comes from
     * AppGlobals.marketDataCache, or from loadMarketList when that cache is null.
     */
    private void loadPairList(Context context) {
        List temp = CacheManager.getInstance().get("cache_search_spot_his", new TypeToken<List<MarketEntity>>() {
        });
        if (temp != null) {
            searchHistory.addAll(temp);
        }
        // With history present, the results show the history and showAllMarkets is false until the
        // user types.
        hasSearchHistory.set(searchHistory.size() > 0);
        if (hasSearchHistory.get()) {
            searchResults.addAll(searchHistory);
            showAllMarkets.set(false);
            resultsChanged.set(!resultsChanged.get());
        }
        if (AppGlobals.marketDataCache != null) {
            List<MarketEntity> tempList = new ArrayList<>();

            for (MarketData.ListBean listBean : AppGlobals.marketDataCache.getList()) {
                for (MarketData.ListBean.TradeinfoBean item : listBean.getList()) {
                    tempList.add(new MarketEntity(listBean, listBean.getTitle(), item, searchResults.size()));
                }
            }
            allMarketEntities.addAll(tempList);
            // All markets are shown only when there is no history, so loading the market list does
            // not replace a history view.
            if (!hasSearchHistory.get()) {
                searchResults.addAll(allMarketEntities);
                showAllMarkets.set(true);
                resultsChanged.set(!resultsChanged.get());
            }
        } else {
            loadMarketList();
        }
    }

    /**
     * Fills the longer-interval and detail labels and reads the theme colors. It also restores
     * five chart flags and the candle style from sp, using the defaults given in each call.
     */
    private void loadLabels(Context context) {
        kline2hLabel = getStringWithArgs(R.string.Web_0524_C19, "2");
        kline3hLabel = getStringWithArgs(R.string.Web_0524_C19, "3");
        kline5dLabel = context.getString(R.string.Web_0524_C18, 5);
        kline3dLabel = context.getString(R.string.Web_0524_C18, 3);
        kline1MonthLabel = context.getString(R.string.App_PairDetail_Kline1Month);
        autoKlineLabel = getString(R.string.App_0301_D4);
        detailLabel1 = getString(R.string.App_0301_D5);
        detailLabel2 = getString(R.string.App_0301_D6);
        detailLabel3 = getString(R.string.App_0301_D7);
        detailLabel4 = getString(R.string.App_0301_D8);
        detailLabel5 = getString(R.string.App_0301_D8);
        hintLabel1 = getString(R.string.Web_0201_D4);
        hintLabel2 = getString(R.string.Web_0201_D2);
        hintLabel3 = getString(R.string.Web_0201_D3);
        sortLabel1 = context.getString(R.string.App_0510_C1);
        sortLabel2 = context.getString(R.string.App_0510_C2);
        sortLabel3 = context.getString(R.string.App_0510_C3);
        sortLabel4 = context.getString(R.string.App_0510_C4);
        sortLabel5 = context.getString(R.string.App_0510_C5);
        chartLabel = context.getString(R.string.Web_CandlestickChart_A4);
        sortLabel6 = context.getString(R.string.App_0510_C6);
        sortTitle = context.getString(R.string.Web_0322_C3);
        sortLabel7 = context.getString(R.string.App_0510_C7);
        sortHint1 = context.getString(R.string.Web_0322_C1);
        sortHint2 = context.getString(R.string.Web_0322_C2);
        checkedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);
        uncheckedDrawable = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_drv_check_unchecked);
        whiteTextColor = ThemeUtils.getThemeColor(context, R.attr.text_white);
        lightTextColor = ThemeUtils.getThemeColor(context, R.attr.text_light);
        realKlineFlag.set(sp.getBoolean("sp_kline_real", true));
        openKlineFlag.set(sp.getBoolean("sp_kline_open", false));
        forceKlineFlag.set(sp.getBoolean("sp_kline_force", false));
        crossKlineFlag.set(sp.getBoolean("sp_kline_cross", true));
        tickKlineFlag.set(sp.getBoolean("sp_kline_tick", true));
        klineStyle.set(sp.getInt("sp_kline_style", 0));
    }

    /**
     * RxBus delivers every posted List. This check keeps only non-empty lists whose first element
     * is a KlineDataModel, which also makes payload.get(0) in handleKlineSocketData safe.
     */
    private static boolean isKlineData(List list) throws Exception {
        return list != null && !list.isEmpty() && (list.get(0) instanceof KlineDataModel);
    }

    private static List identityList(List list) throws Exception {
        return list;
    }

    /**
     * Replaces favoritePairs with the server list and recomputes favoriteFlag for the selected
     * pair. Failures are ignored, so the cached list stays in use.
     */
    @SuppressLint("CheckResult")
    public void loadFavorites() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(TradeService.class).getFavorites().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FavoriteData>>() {
            @Override
            public void accept(BaseResponse<FavoriteData> response) {
                if (response.isSuccess()) {
                    favoritePairs.clear();
                    favoritePairs.addAll(response.getData().getList());
                    favoriteFlag.set(favoritePairs.contains(selectedMarket.get().getTradePair()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Refreshes the 24-hour figures, labels, rank and trade countdown of the selected pair from
     * the pair-info endpoint. Errors are only logged.
     */
    @SuppressLint("CheckResult")
    public void loadTradeInfo() {
        RetrofitClient.getInstance().createService(TradeService.class).getTradePairInfo(selectedMarket.get().getTrade(), selectedMarket.get().getCurrency_mark()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<MarketData.ListBean.TradeinfoBean>>() {
            @Override
            public void accept(BaseResponse<MarketData.ListBean.TradeinfoBean> response) {
                if (response.isSuccess()) {
                    MarketEntity marketEntity = new MarketEntity(response.getData());
                    dayHighText.set(marketEntity.getDayHeight());
                    dayLowText.set(marketEntity.getDayLow());
                    dayVolumeText.set(marketEntity.getDayVolume());
                    double marketValue = DigitalAmountFormatter.parseDecimal(AppGlobals.coinUsdtRates.get(selectedMarket.get().getTrade()));
                    if (marketValue > 0.0) {
                        dayAmountText.set(NumberFormatUtils.formatDecimal(marketValue * DigitalAmountFormatter.parseDecimal(marketEntity.getPrice()) * DigitalAmountFormatter.parseDecimal(marketEntity.getVolume()), 0));
                    }

                    // Labels keep the order of the ids in the response. Each id is matched against
                    // AppGlobals.tradeLabels, so an id missing from that global list is skipped.
                    labelList.clear();
                    if (response.getData().getLabel_flag_ids() != null && !response.getData().getLabel_flag_ids().isEmpty()) {
                        for (Integer itemId : response.getData().getLabel_flag_ids()) {
                            for (ValraTiaListItem item : AppGlobals.tradeLabels) {
                                if (itemId.intValue() == item.getId()) {
                                    labelList.add(item);
                                }
                            }
                        }
                        // Every label of the first labelled response is reported, because
                        // labelsShown turns true only after the loop has finished.
                        for (ValraTiaListItem item : labelList) {
                            if (!labelsShown.get()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("uid", SpUtils.getDefault().getString("sp_account"));
                                bundle.putString("tag", "" + item.getId());
                                FirebaseTracker.sendEvent("show_spot_details_tag", bundle);
                            }
                        }
                        labelsShown.set(true);
                        selectedMarket.get().setLabel_flag_ids(response.getData().getLabel_flag_ids_value());
                    }
                    String rankType = response.getData().getRank_type();
                    if (!TextUtils.isEmpty(rankType)) {
                        rankTitle.set(rankType);
                        // The rank index is zero-based, so index 0 is displayed as 1 after the
                        // prefix string.
                        rankText.set(LangManager.getString2(R.string.App_EllaTixLock_Number) + (response.getData().getRank_index() + 1));
                        rankVisible.set(true);
                        selectedMarket.get().setRankTyp(response.getData().getRank_type());
                    }
                    detailLoaded.set(!detailLoaded.get());
                    // The countdown is in seconds and becomes countdown × 1000 milliseconds with a
                    // tick every 1000. Example: 125 runs 125 ticks of updateCountdown before
                    // onFinish.
                    long countdown = DigitalAmountFormatter.toLongOrZero(response.getData().getOn_trade_countdown());
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                    countdownActive.set(countdown > 0L);
                    if (countdownActive.get()) {
                        countdownTimer = new TradeCountdownTimer(countdown * 1000L, 1000L);
                        countdownTimer.start();
                        // The server sends on_trade_time in seconds. SimpleDateFormat formats it
                        // in the device's default time zone.
                        Date date = new Date(DigitalAmountFormatter.toLongOrZero(response.getData().getOn_trade_time()) * 1000L);
                        DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        countdownEndText.set(format.format(date));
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

    /**
     * Indexes into the zone's marketList, opens that pair's detail screen in landscape and
     * finishes this one.
     */
    public void openMarketDetail(int i) {
        MarketEntity item = marketList.get(i);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_market", item);
        openLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
        finish();
    }

    /**
     * Fetches page 1 with up to 100 orders of the selected pair. The type 0 chart event is posted
     * after success, failure or error alike, so the chart is drawn even without order data.
     */
    @SuppressLint("CheckResult")
    public void loadOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(TradeService.class).getOrderHistoryWithTrade(selectedMarket.get().getBaseid(), selectedMarket.get().getCurrency_id(), 1, 100, 4, 1, "all").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<OrderData>>() {
            @Override
            public void accept(BaseResponse<OrderData> response) {
                if (response.isSuccess()) {
                    tradeRecords.clear();
                    for (TransactionData.DataBean.OrdersBean item : response.getData().getList()) {
                        // Only orders with a positive trade number are kept in tradeRecords.
                        if (DigitalAmountFormatter.parseDecimal(item.getTrade_num()) > 0.0) {
                            tradeRecords.add(item);
                        }
                    }
                }
                KLineDataNotify message = new KLineDataNotify(0, klineTimeParam());
                klineEvents.postValue(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                KLineDataNotify message = new KLineDataNotify(0, klineTimeParam());
                klineEvents.postValue(message);
            }
        });
    }

    /**
     * Fetches the first ten orders of the selected pair. Ids already in AppGlobals.orderMapB are
     * skipped, and the return inside the loop stops once ten are kept.
     */
    @SuppressLint("CheckResult")
    public void loadCurrentOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        if (selectedMarket.get() == null) {
            return;
        }
        RetrofitClient.getInstance().createService(TradeService.class).getOrdersByPair(selectedMarket.get().getBaseid(), selectedMarket.get().getCurrency_id(), 1, 10, "all").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<OrderData>>() {
            @Override
            public void accept(BaseResponse<OrderData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    openOrders.clear();
                    for (TransactionData.DataBean.OrdersBean item : response.getData().getList()) {
                        if (AppGlobals.orderMapB.contains(item.getOrders_id())) {
                            continue;
                        }
                        openOrders.add(item);
                        if (openOrders.size() >= 10) {
                            return;
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
            }
        });
    }

    /**
     * Same filtering and ten-entry cap as loadCurrentOrders, but from the plan-order endpoint,
     * whose list is read through getData().getData().
     */
    @SuppressLint("CheckResult")
    public void loadHistoryOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        if (selectedMarket.get() == null) {
            return;
        }
        RetrofitClient.getInstance().createService(TradeService.class).getPlanOrdersByPair(selectedMarket.get().getBaseid(), selectedMarket.get().getCurrency_id(), 1, 10, "all").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<OrderData>>() {
            @Override
            public void accept(BaseResponse<OrderData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    historyOrders.clear();
                    for (TransactionData.DataBean.OrdersBean item : response.getData().getData()) {
                        if (AppGlobals.orderMapB.contains(item.getOrders_id())) {
                            continue;
                        }
                        historyOrders.add(item);
                        if (historyOrders.size() >= 10) {
                            return;
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
            }
        });
    }

    /**
     * Skips the request when no pair or currency mark is set. relatedLoaded flips on success,
     * failure and error, so the view re-reads hasRelatedMarkets after every attempt.
     */
    @SuppressLint("CheckResult")
    public void loadRelatedList() {
        if (selectedMarket.get() == null || StringUtils.isEmpty(selectedMarket.get().getCurrency_mark())) {
            return;
        }
        RetrofitClient.getInstance().createService(TradeService.class).getRelatedProductsByMark(selectedMarket.get().getCurrency_mark(), selectedMarket.get().getTrade()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<RelatedListData>>() {
            @Override
            public void accept(BaseResponse<RelatedListData> value) {
                if (value.isSuccess()) {
                    hasRelatedMarkets = value.getData().hasMarketList();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(value));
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
     * A missing cache entry becomes an empty list, so favoriteFlag is false instead of the call
     * failing.
     */
    public void loadFavoritesFromCache(Context context) {
        favoritePairs = app.storage.CacheManager.get(context).getObject("cache_favorite", new TypeToken<ArrayList<String>>() {
        });
        if (favoritePairs == null) {
            favoritePairs = new ArrayList<>();
        }
        favoriteFlag.set(favoritePairs.contains(selectedMarket.get().getTradePair()));
    }

    /**
     * Zone headers have no favorite state, so favoriteFlag is forced false. upFlag is true only
     * for a strictly positive 24-hour change, so a change of zero shows as down.
     */
    public void applyZoneDetail(ZoneDetailData data) {
        favoriteFlag.set(false);
        priceText.set(data.getIndex());
        rateText.set(data.getRateString());
        dayHighText.set(data.get_$24h_high());
        dayLowText.set(data.get_$24h_low());
        emptyText.set("");
        upFlag.set(data.get_$24h_delta_percent() > 0.0);
    }

    /**
     * Formats the open, high, low and close values of the given candle with decimalDigits places.
     */
    public void applyKlineValues(KLineEntry klineEntry) {
        klineOpenText.set(klineEntry.formatOpen(decimalDigits));
        klineHighText.set(klineEntry.formatHigh(decimalDigits));
        klineLowText.set(klineEntry.formatLow(decimalDigits));
        klineCloseText.set(klineEntry.formatClose(decimalDigits));
    }

    /**
     * Frame codes 0, 15, 24 and 240 show the auto label with the range hidden. Code 60 puts the 1h
     * label in klineTitle but the auto label in klineTitleText. Any code not listed leaves all
     * titles as they were.
     */
    public void updateKlineLabel() {
        switch (klineTimeFrame.get()) {
            case 0:
            case 15:
            case 24:
            case 240:
                klineTitle.set(autoKlineLabel);
                klineTitleText.set(autoKlineLabel);
                klineShowMinute.set(false);
                rangeVisible.set(false);
                break;
            case 1:
                klineTitle.set(kline1mLabel);
                klineShowMinute.set(true);
                klineTitleText.set(kline1mLabel);
                rangeVisible.set(true);
                break;
            case 5:
                klineTitle.set(kline5mLabel);
                klineShowMinute.set(true);
                klineTitleText.set(kline5mLabel);
                rangeVisible.set(true);
                break;
            case 7:
                klineTitle.set(kline1wLabel);
                klineShowMinute.set(true);
                klineTitleText.set(kline1wLabel);
                rangeVisible.set(true);
                break;
            case 30:
                klineTitle.set(kline30mLabel);
                klineShowMinute.set(true);
                klineTitleText.set(kline30mLabel);
                rangeVisible.set(true);
                break;
            case 60:
                klineTitle.set(kline1hLabel);
                klineTitleText.set(autoKlineLabel);
                klineShowMinute.set(true);
                rangeVisible.set(false);
                break;
            case 72:
                klineTitle.set(kline3dLabel);
                klineShowMinute.set(true);
                klineTitleText.set(kline3dLabel);
                rangeVisible.set(true);
                break;
            case 120:
                klineTitle.set(kline2hLabel);
                klineShowMinute.set(true);
                klineTitleText.set(kline2hLabel);
                rangeVisible.set(true);
                break;
            case 180:
                klineTitle.set(kline3hLabel);
                klineShowMinute.set(true);
                klineTitleText.set(kline3hLabel);
                rangeVisible.set(true);
                break;
            case 720:
                klineTitle.set(kline1MonthLabel);
                klineShowMinute.set(true);
                klineTitleText.set(kline1MonthLabel);
                rangeVisible.set(true);
                break;
            default:
                break;
        }
    }

    /**
     * Only a dialog that is currently showing plays the success animation.
     */
    public void dismissDnsDialog() {
        if (testDnsDialog.isShowing()) {
            testDnsDialog.playSuccessGif();
        }
    }

    /**
     * Indexes outside labelList are ignored. Otherwise the label id and its translated title open
     * the label's pair list.
     */
    public void openLabelDetail(int index) {
        if (index < labelList.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", SpUtils.getDefault().getString("sp_account"));
            FirebaseTracker.sendEvent("click_spot_details_tag", bundle);
            Bundle bundleTag = new Bundle();
            bundleTag.putInt("bundle_id", labelList.get(index).getId());
            bundleTag.putString("bundle_title", LangManager.getCrowdinString(labelList.get(index).getTitle()));
            openContainerBarWithArgs(TradePairLabelSortFragment.class.getCanonicalName(), bundleTag);
        }
    }

    /**
     * Marks the selected pair through setTakeDown and flips takeDownFlag. Only an error code of
     * "410014" gives 0; every other response gives 1. Network errors leave the pair unchanged.
     */
    @SuppressLint("CheckResult")
    public void checkTakeDown(String currency, String tradePair) {
        RetrofitClient.getInstance().createService(TradeService.class).checkMarketValid(currency, tradePair).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> jobDataHttpResponse) {
                if (jobDataHttpResponse.getErrcode().equals("410014")) {
                    selectedMarket.get().setTakeDown(0);
                } else {
                    selectedMarket.get().setTakeDown(1);
                }
                takeDownFlag.set(!takeDownFlag.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Builds the wiki page address from the currency mark with an app query flag and uses the
     * currency mark as the page title.
     */
    public void openWiki(Context context) {
        WebViewActivity.startWithEnvDomain(context, "https://www.exchange.example/wiki/" + selectedMarket.get().getCurrency_mark() + "?type=App", selectedMarket.get().getCurrency_mark());
    }

    /**
     * Applies the zone header, appends the zone's coins and their currency marks, then flips
     * zoneLoaded so that the market list can be filtered by them.
     */
    @SuppressLint("CheckResult")
    public void loadZoneDetail() {
        RetrofitClient.getInstance().createService(TradeService.class).getCoinZoneDetails(selectedMarket.get().getCurrency_id()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<ZoneDetailData>>() {
            @Override
            public void accept(BaseResponse<ZoneDetailData> response) {
                if (response.isSuccess()) {
                    applyZoneDetail(response.getData());
                    zoneCoins.addAll(response.getData().getCoins());
                    for (ZoneDetailData.CoinsBean item : zoneCoins) {
                        zoneCurrencies.add(item.getCurrency_mark());
                    }
                    zoneLoaded.set(!zoneLoaded.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Reloads when more than 30 seconds have passed since lastKlineTime. Example: a value of 1000
     * with the clock at 1031 reloads and returns true. Zero, meaning nothing loaded yet, never
     * triggers.
     */
    public boolean refreshKlineIfStale() {
        if (lastKlineTime > 0L && System.currentTimeMillis() / 1000L - lastKlineTime > 30L) {
            reloadKline(selectedMarket.get());
            return true;
        }
        return false;
    }

    /**
     * Ignored in zone mode. Logged-out users go to the login flow instead of the favorite request.
     */
    public void toggleFavoriteIfLogin(Context context) {
        if (zoneMode.get()) {
            return;
        }
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            toggleFavorite(context);
        } else {
            openLoginStep();
        }
    }

    /**
     * Always requests the window ending at the current epoch second, taking the frame from
     * klineTimeFrame.
     */
    public void reloadKline(MarketEntity it) {
        loadKline(System.currentTimeMillis() / 1000L);
    }

    /**
     * Subscribes to the bus events that keep the screen live. Each subscription is registered with
     * RxSubscriptions so that removeRxBus can drop it.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Market data is needed only to build the zone's pair list, so this subscription exists
        // only in zone mode.
        if (zoneMode.get()) {
            RxSubscriptions.add(marketSubscription = RxBus.getDefault().toObservable(MarketData.class).subscribe(new Consumer<MarketData>() {
                @Override
                public void accept(MarketData marketData) {
                    onMarketData(marketData);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            }));
        }
        // Mirrors the DNS status flags into observables for the view. Exceptions are logged, not
        // rethrown.
        dnsStatusSubscription = RxBus.getDefault().toObservable(DnsStatusEvent.class).subscribe(new Consumer<DnsStatusEvent>() {
            @Override
            public void accept(DnsStatusEvent flagPair) {
                try {
                    KLog.d("HttpDns", "zeroFlag:" + flagPair.zeroFlag + " tryFlag:" + dnsTryFlag.get());
                    dnsZeroFlag.set(flagPair.zeroFlag);
                    dnsTryFlag.set(flagPair.tryFlag);
                } catch (Exception e) {
                    KLog.e("HttpDns", e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Each Disposable assigned here is kept in its own field and
        // removed in removeRxBus.
        tradeDataSubscription = RxBus.getDefault().toObservable(TradeData.class).subscribe(new Consumer<TradeData>() {
            @Override
            public void accept(TradeData tradeData) {
                try {
                    KLog.d("test", "TradeDetail TradeData");
                    onTradeData(tradeData);
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        dnsSubscription = RxBus.getDefault().toObservable(SubscribContent.MarketBean.class).subscribe(new Consumer<SubscribContent.MarketBean>() {
            @Override
            public void accept(SubscribContent.MarketBean marketBean) {
                try {
                    onMarketBean(marketBean);
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Any PayloadHolder event closes the screen, whatever its contents.
        tradeSubscription = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder payloadHolder) {
                needRefresh = true;
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // RxBus carries many String events. Only "bus_favorite_transaction" is acted on here.
        transactionBusSubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                if ("bus_favorite_transaction".equals(s)) {
                    favoriteTransactionFlag.set(!favoriteTransactionFlag.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Type 2 flips dnsFinished. Type 1 and other types are ignored.
        RxSubscriptions.add(dnsTestSubscription = RxBus.getDefault().toObservable(DnsTestEvent.class).subscribe(new Consumer<DnsTestEvent>() {
            @Override
            public void accept(DnsTestEvent offsetEvent) {
                try {
                    switch (offsetEvent.type) {
                        case 1:
                            break;
                        case 2:
                            KLog.d("HttpDns", "DrvTradeDetailViewModel TYPE_TEST_DNS_FINISH");
                            dnsFinished.set(!dnsFinished.get());
                            break;
                    }
                } catch (Exception e) {
                    KLog.e("HttpDns", e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        // These five were subscribed above without registration and are added here. Registering
        // them is what lets removeRxBus find them.
        RxSubscriptions.add(dnsStatusSubscription);
        RxSubscriptions.add(tradeDataSubscription);
        RxSubscriptions.add(dnsSubscription);
        RxSubscriptions.add(tradeSubscription);
        RxSubscriptions.add(transactionBusSubscription);
        // Position snapshots from transaction data feed updatePositions. A malformed payload is
        // logged and skipped.
        RxSubscriptions.add(transactionSubscription = RxBus.getDefault().toObservable(TransactionData.class).subscribe(new Consumer<TransactionData>() {
            @Override
            public void accept(TransactionData data) {
                try {
                    updatePositions(data.getData().getPositions());
                } catch (Exception e) {
                    KLog.e(className, e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        // Replaces klineSet with the one in the event, copies it into the observables, then
        // refreshes and persists it. Errors are swallowed.
        RxSubscriptions.add(klineSubscription = RxBus.getDefault().toObservable(KLineSetChangedEvent.class).subscribe(new Consumer<KLineSetChangedEvent>() {
            @Override
            public void accept(KLineSetChangedEvent event) {
                try {
                    KLineSet result = event.getKLineSet();
                    klineSet = result;
                    syncKlineSettings();
                    refreshKlineSettings();
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        DrvTradeDetailViewModel vm = this;
        // The filter runs before the map, so handleKlineSocketData only ever sees non-empty lists
        // that start with a KlineDataModel.
        RxSubscriptions.add(klineSocketSubscription = RxBus.getDefault().toObservable(List.class)
                .filter(list -> isKlineData(list))
                .map(list -> identityList(list))
                .subscribe(
                        payload -> vm.handleKlineSocketData(payload),
                        error -> vm.onKlineSubscriptionError(error)
                ));
    }

    /**
     * Requests the window just before the oldest loaded range. It returns early during the
     * countdown, while a page is in flight, after a short page, or within one second of the last
     * successful page.
     */
    @SuppressLint("CheckResult")
    public void loadKlineMore() {
        KLog.d("getKLineLoadMore start");
        if (countdownActive.get()) {
            return;
        }
        if (loadingMore || noMoreData) {
            return;
        }
        // Example: a success at t = 5000 ms blocks calls until t = 6000 ms. Failed pages do not
        // update lastLoadMoreAt, so a retry is allowed at once.
        if (System.currentTimeMillis() - lastLoadMoreAt < 1000L) {
            return;
        }
        KLog.d("getKLineLoadMore no return ");
        loadingMore = true;
        // Example: with lastLoadTime 730000 and frame 15, the page covers 460000 to 730000. On
        // success lastLoadTime moves to 460000.
        final long endTime = lastLoadTime;
        final String period = klineTimeParam();
        final long startTime = endTime - klineWindow;
        final String symbol = zoneMode.get() ? "" : pairTradeCode;
        klineSet.time = klineTimeFrame.get();
        cacheManager.put("cache_drv_kline_set_new", klineSet);
        ApiClient.getInstance().create(TradeService.class).getKlineHistory(symbol, period, startTime, endTime).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) {
                dismissDialog();
                loadingMore = false;
                try {
                    Gson gson = new Gson();
                    loadMoreData = (KLineData) gson.fromJson(new String(responseBody.string()), new TypeToken<KLineData>() {
                    }.getType());
                    if (loadMoreData.isSuccess()) {
                        KLog.d("getKLineLoadMore success");
                        lastLoadTime = startTime;
                        lastKlineTime = Math.max(lastKlineTime, endTime);
                        // A full window covers 300 candles for the listed frames, so a page with
                        // fewer than 300 candles means the history is exhausted and paging stops
                        // until the next loadKline.
                        if (loadMoreData.getC().size() < 300) {
                            noMoreData = true;
                        }
                        KLineDataNotify message = new KLineDataNotify(3, period);
                        klineEvents.postValue(message);
                        lastLoadMoreAt = System.currentTimeMillis();
                    } else {
                        KLog.d("getKLineLoadMore fail" + klineData.getS());
                    }
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d("getKLineLoadMore fail");
                loadingMore = false;
                dismissDialog();
            }
        });
    }

    /**
     * Drops every subscription made in registerRxBus. marketSubscription exists only in zone mode,
     * so it alone is null-checked.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        if (marketSubscription != null) {
            RxSubscriptions.remove(marketSubscription);
        }
        RxSubscriptions.remove(dnsStatusSubscription);
        RxSubscriptions.remove(tradeDataSubscription);
        RxSubscriptions.remove(dnsSubscription);
        RxSubscriptions.remove(klineSocketSubscription);
        RxSubscriptions.remove(tradeSubscription);
        RxSubscriptions.remove(transactionBusSubscription);
        RxSubscriptions.remove(dnsTestSubscription);
        RxSubscriptions.remove(transactionSubscription);
        RxSubscriptions.remove(klineSubscription);
    }

    /**
     * Builds allMarketEntities from the market endpoint when no cached market data exists. Results
     * are shown only when there is no search history, and failures are ignored.
     */
    @SuppressLint("CheckResult")
    public void loadMarketList() {
        RetrofitClient.getInstance().createService(TradeService.class).getMarketData().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
            }
        }).subscribe(new Consumer<BaseResponse<MarketData>>() {
            @Override
            public void accept(BaseResponse<MarketData> marketDataHttpResponse) {
                if (marketDataHttpResponse.isSuccess()) {
                    List<MarketEntity> tempList = new ArrayList<>();
                    for (MarketData.ListBean listBean : marketDataHttpResponse.getData().getList()) {
                        for (MarketData.ListBean.TradeinfoBean item : listBean.getList()) {
                            tempList.add(new MarketEntity(listBean, listBean.getTitle(), item, searchResults.size()));
                        }
                    }
                    allMarketEntities.addAll(tempList);
                    if (!hasSearchHistory.get()) {
                        searchResults.addAll(allMarketEntities);
                        showAllMarkets.set(true);
                        resultsChanged.set(!resultsChanged.get());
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
     * Logged-in users only. The margin positions response feeds updatePositions for the selected
     * pair, and errors are ignored.
     */
    @SuppressLint("CheckResult")
    public void loadPositions() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(MarginService.class).getAllPositions().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<PositionData>>() {
            @Override
            public void accept(BaseResponse<PositionData> value) {
                if (value.isSuccess()) {
                    updatePositions(value.getData().getPositions());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Clears favoritePairs and cancels the countdown so that no tick updates the fields after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CommUtils.clearList(favoritePairs);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Records the pause so that onResume knows it is a return rather than the first show.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausedFlag = true;
    }

    /**
     * Reloads candles only after a pause, because socket updates may have been missed while the
     * screen was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pausedFlag) {
            pausedFlag = false;
            reloadKline(selectedMarket.get());
        }
    }

    // returns the period parameter of the selected frame and sets the requested time window in seconds
    public String klineTimeParam() {
        switch (klineTimeFrame.get()) {
            case 0:
                klineWindow = 18000L;
                return "1";
            case 1:
            case 5:
            case 15:
            case 30:
            case 60:
            case 120:
            case 180:
            case 240:
                // Each listed minute frame requests 300 candles. Example: 60 gives 60 × 300 × 60 =
                // 1080000 seconds with period "60".
                klineWindow = klineTimeFrame.get() * 300 * 60;
                return "" + klineTimeFrame.get();
            case 7:
                klineWindow = 181440000L;
                return "1W";
            case 24:
                klineWindow = 25920000L;
                return "1D";
            case 72:
                klineWindow = 77760000L;
                return "3D";
            case 720:
                klineWindow = 777600000L;
                return "1M";
            // Unlisted codes send the code itself as the period and leave klineWindow unchanged.
            default:
                return "" + klineTimeFrame.get();
        }
    }

    /**
     * Reloads the window ending now. It is the same as reloadKline with the selected market.
     */
    @SuppressLint("CheckResult")
    public void refreshKline() {
        reloadKline(selectedMarket.get());
    }

    /**
     * Logged-in users only. Stores the average trade prices of pairTradeCode, so refreshHeader
     * must have set that code first.
     */
    @SuppressLint("CheckResult")
    public void loadAvgPrice() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(TradeService.class).getTradeAvgPrice(pairTradeCode).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<TradeAvgPriceData>>() {
            @Override
            public void accept(BaseResponse<TradeAvgPriceData> value) {
                dismissDialog();
                if (value.isSuccess()) {
                    avgPriceData = value.getData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
            }
        });
    }

    /**
     * Must run before most other members are used. It loads all strings and colors, restores
     * klineSet and favoritePairs from the caches, creates the DNS dialog, copies the settings into
     * the observables and starts the favorite, position and search-list loads.
     */
    public void initStrings(Context context) {
        kline24HighPrefix = context.getString(R.string.App_PairDetail_24High) + " ";
        kline24LowPrefix = context.getString(R.string.App_PairDetail_24Low) + " ";
        otcHintLabel = context.getString(R.string.OTCnew_1104_Z1);
        mainDefaultLabel = context.getString(R.string.OTCnew_1104_Z2);
        viceDefaultLabel = context.getString(R.string.OTCnew_1104_Z3);
        refreshLabel = context.getString(R.string.App_1101_Z0);
        promptLabel = context.getString(R.string.App_0301_D45);
        filterLabel1 = context.getString(R.string.App_1101_Z1);
        filterLabel2 = context.getString(R.string.App_1101_Z2);
        filterLabel3 = context.getString(R.string.App_1101_Z3);
        tipLabel1 = context.getString(R.string.App_1101_Z4);
        tipLabel2 = context.getString(R.string.App_1101_Z5);
        tipLabel3 = context.getString(R.string.App_1107_Z0);
        tipLabel4 = context.getString(R.string.App_1107_Z1);
        kline1mLabel = context.getString(R.string.Web_0524_C20, "1");
        kline5mLabel = context.getString(R.string.Web_0524_C20, "5");
        kline15mLabel = context.getString(R.string.Web_0524_C20, "15");
        kline30mLabel = context.getString(R.string.Web_0524_C20, "30");
        kline1hLabel = context.getString(R.string.Web_0524_C19, "1");
        kline4hLabel = context.getString(R.string.Web_0524_C19, "4");
        kline1Text = context.getString(R.string.Web_0524_C18, 1);
        kline1wLabel = context.getString(R.string.App_PairDetail_Kline1Week);
        klineOpenLabel = context.getString(R.string.App_PairDetail_KlineOpen);
        klineHighLabel = context.getString(R.string.App_PairDetail_KlineHigh);
        klineLowLabel = context.getString(R.string.App_PairDetail_KlineLow);
        klineCloseLabel = context.getString(R.string.App_PairDetail_KlineClose);
        networkRetryLabel = context.getString(R.string.App_NetworkErrorScreen_ClickToRefresh);
        buyTextLabel = context.getString(R.string.App_PairDetail_Buy);
        sellTextLabel = context.getString(R.string.App_PairDetail_Sell);
        valraTia = context.getString(R.string.App_0618_B0);
        assetLabel = context.getString(R.string.App_OtcPlaceAdBuyFix_Asset);
        weightLabel = context.getString(R.string.Web_IndexDetail_Weight);
        newestPriceLabel = context.getString(R.string.App_Exchange_NewestPrice) + "(USDT)";
        changeLabel = context.getString(R.string.App_Exchange_Change);
        tradeButtonLabel = context.getString(R.string.App_DftRewards_ButtonTrade);
        tradingPairsLabel = context.getString(R.string.App_Exchange_TradingPairs);
        priceLabel = context.getString(R.string.App_PairDetailRecentTradeTab_Price);
        cancelFavouriteToast = context.getString(R.string.App_PairDetail_CancelFavouriteToast);
        addFavouriteToast = context.getString(R.string.App_PairDetail_AddFavouriteToast);
        rankLabel0 = context.getString(R.string.Web_0408_D0);
        rankLabel1 = context.getString(R.string.Web_0408_D1);
        rankLabel2 = context.getString(R.string.Web_0408_D2);
        rankLabel3 = context.getString(R.string.Web_0408_D3);
        rankLabel4 = context.getString(R.string.Web_0408_D4);
        rankLabel5 = context.getString(R.string.Web_0408_D5);
        rankLabel6 = context.getString(R.string.Web_0408_D6);
        // Several labels assigned above are assigned again after loadLabels with the same resource
        // values.
        loadLabels(context);
        assetLabel = context.getString(R.string.App_OtcPlaceAdBuyFix_Asset);
        weightLabel = context.getString(R.string.Web_IndexDetail_Weight);
        newestPriceLabel = context.getString(R.string.App_Exchange_NewestPrice) + "(USDT)";
        changeLabel = context.getString(R.string.App_Exchange_Change);
        tradeButtonLabel = context.getString(R.string.App_DftRewards_ButtonTrade);
        tradingPairsLabel = context.getString(R.string.App_Exchange_TradingPairs);
        priceLabel = context.getString(R.string.App_PairDetailRecentTradeTab_Price);
        searchTitle = context.getString(R.string.App_0528_C1);
        clearCacheLabel = context.getString(R.string.APP_Common_ClearCache);
        searchHintLabel = context.getString(R.string.App_0528_C3);
        textColorTitle = ThemeUtils.getThemeColor(context, R.attr.text_title);
        textColorNormal = ThemeUtils.getThemeColor(context, R.attr.text_normal);
        favoritePairs = app.storage.CacheManager.get(context).getObject("cache_favorite", new TypeToken<ArrayList<String>>() {
        });
        selectedBg = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_primary_light_hover_r8);
        normalBg = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_color_fill_0_r8);
        textColor0 = ThemeUtils.getThemeColor(context, R.attr.color_text_0);
        textColor2 = ThemeUtils.getThemeColor(context, R.attr.color_text_2);
        intervalLabel.set(kline15mLabel);
        mainLabel.set(mainDefaultLabel);
        viceLabel.set(viceDefaultLabel);
        if (favoritePairs == null) {
            favoritePairs = new ArrayList<>();
        }
        // A missing cache entry gives a default KLineSet, so klineSet is non-null for everything
        // after this point.
        if ((klineSet = CacheManager.getInstance().get("cache_drv_kline_set_new", new TypeToken<KLineSet>() {
        })) == null) {
            klineSet = new KLineSet();
        }
        // syncKlineSettings and the DNS commands depend on klineSet and this dialog, which is why
        // both are created before the loads below.
        testDnsDialog = new TestDnsDialog(context);
        testDnsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Shows the optimize dialog after the test dialog closes on a timeout while no
                // measured speed is above zero. The dialog is created on first need and reused
                // after that.
                if (testDnsDialog.timedOut && HttpDnsManager.bestSpeed == 0.0) {
                    if (optimizeDialog == null) {
                        optimizeDialog = new OptimizeDialog(context);
                    }
                    optimizeDialog.show();
                }
            }
        });
        secondSetting = SpUtils.getDefault().getBooleanOr("sp_second", false);
        // Runs after klineSet is restored, since it reads every field of klineSet.
        syncKlineSettings();
        loadFavorites();
        loadPositions();
        loadPairList(context);
        openOrdersFlag.set(sp.getBoolean("sp_kline_open_orders", true));
        historyOrderFlag.set(sp.getBoolean("sp_kline_history_order", true));
        buyAvgFlag.set(sp.getBoolean("sp_kline_buy_avg_price", true));
        sellAvgFlag.set(sp.getBoolean("sp_kline_sell_avg_price", true));
        // Starts a load of the trade labels when the global list is null or empty, because
        // loadTradeInfo matches label ids against that list.
        ArrayList<ValraTiaListItem> labels = AppGlobals.tradeLabels;
        if (labels == null || labels.isEmpty()) {
            CommUtils.loadTradeLabels(null);
        }
    }

    /**
     * In zone mode the title is the currency mark and zone details are fetched. In pair mode the
     * title is "mark/trade", and pairTradeCode, favoriteFlag and the price texts come from
     * selectedMarket.
     */
    public void refreshHeader() {
        if (zoneMode.get()) {
            currencyTitle.set(selectedMarket.get().getCurrency_mark());
            loadZoneDetail();
        } else {
            currencyTitle.set(selectedMarket.get().getCurrency_mark() + "/" + selectedMarket.get().getTrade());
            // This is the only place pairTradeCode is set, and the candle and average-price
            // requests read it.
            pairTradeCode = selectedMarket.get().getPair_trade();
            favoriteFlag.set(favoritePairs.contains(selectedMarket.get().getTradePair()));
            priceText.set(selectedMarket.get().getPriceString());
            rateText.set(selectedMarket.get().getRateString());
            rmbText.set(selectedMarket.get().getRmbString());
            dayHighText.set(selectedMarket.get().getDayHeight());
            dayLowText.set(selectedMarket.get().getDayLow());
            dayVolumeText.set(selectedMarket.get().getDayVolume());
            double usdtRate = DigitalAmountFormatter.parseDecimal(AppGlobals.coinUsdtRates.get(selectedMarket.get().getTrade()));
            if (usdtRate > 0.0) {
                dayAmountText.set(NumberFormatUtils.formatDecimal(usdtRate * DigitalAmountFormatter.parseDecimal(selectedMarket.get().getPrice()) * DigitalAmountFormatter.parseDecimal(selectedMarket.get().getVolume()), 0));
            }
            upFlag.set(selectedMarket.get().isUpFlag());
        }
        // Both 24-hour volume labels are formatted with the currency mark. The USDT volume label
        // takes no argument.
        volLabel.set(LangManager.getFormattedString(R.string.currency_24h_vol, selectedMarket.get().getCurrency_mark()));
        usdtVolLabel.set(LangManager.getString2(R.string.usdt_24h_vol));
        volume24hLabel.set(LangManager.getFormattedString(R.string.currency_24h_vol, selectedMarket.get().getCurrency_mark()));
    }

    /**
     * Switches the screen to a tapped search result. Socket channels move from the old pair to the
     * new one around the change of selectedMarket.
     */
    public void selectSearchResult(int index) {
        MarketEntity selectedItem = searchResults.get(index);
        // An older copy of the same trade pair is removed first, so the history never holds
        // duplicates.
        Iterator<MarketEntity> it = searchHistory.iterator();
        while (it.hasNext()) {
            if (it.next().getTradePair().equals(selectedItem.getTradePair())) {
                it.remove();
                break;
            }
        }
        searchHistory.add(0, selectedItem);
        hasSearchHistory.set(true);
        CacheManager.getInstance().put("cache_search_spot_his", searchHistory);
        // While all markets or a filtered list are shown, the list switches to the updated
        // history. A list that is already showing history only needs the redraw.
        if (showAllMarkets.get()) {
            searchResults.clear();
            searchResults.addAll(searchHistory);
            showAllMarkets.set(false);
        }
        resultsChanged.set(!resultsChanged.get());
        searchVisible.set(false);
        searchText.set("");
        // Unsubscribing must happen before selectedMarket.set, because afterwards the old pair
        // code is no longer available here.
        WebSocketManager.getInstance().tradesChannel.unsubscribe(selectedMarket.get().getPair_trade());
        WebSocketManager.getInstance().depthChannel.unsubscribe(selectedMarket.get().getPair_trade());
        selectedMarket.set(selectedItem);
        reloadKline(selectedMarket.get());
        WebSocketManager.getInstance().tradesChannel.subscribe(selectedMarket.get().getPair_trade());
        WebSocketManager.getInstance().depthChannel.subscribe(selectedMarket.get().getPair_trade());
        // Private channels are subscribed for the new pair only when the user is logged in.
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            WebSocketManager.getInstance().subscribeAllPrivate(selectedMarket.get().getPair_trade());
        }
    }

    /**
     * Filters allMarketEntities by substring of getPairTrade. performFiltering runs on the
     * Filter's worker thread and publishResults on the main thread, as android.widget.Filter does.
     */
    class PairSearchFilter extends Filter {

        /**
         * The match position is written into the shared entities through setPosition. An exact
         * currency-mark match gets -1 so it sorts first, and entities that do not match keep -1
         * from indexOf but are not added.
         */
        @Override
        protected FilterResults performFiltering(CharSequence str) {
            FilterResults results = new FilterResults();
            ArrayList<MarketEntity> filteredEntities = new ArrayList<>();
            if (!StringUtils.isEmpty(str)) {
                for (MarketEntity item : allMarketEntities) {
                    int idx = item.getPairTrade().indexOf(str.toString());
                    // an exact currency match sorts first
                    if (item.getCurrency_mark().equals(str.toString())) {
                        item.setPosition(-1);
                    } else {
                        item.setPosition(idx);
                    }
                    if (idx >= 0) {
                        filteredEntities.add(item);
                    }
                }

                // Sorts by match position, with ties broken alphabetically by pair. Example: for
                // query "ETH", an entity whose currency mark is ETH (position -1) comes before one
                // matching at index 0, which comes before one matching at index 4.
                Collections.sort(filteredEntities, new Comparator<MarketEntity>() {
                    @Override
                    public int compare(MarketEntity o1, MarketEntity o2) {
                        if (o1.getPosition() - o2.getPosition() == 0) {
                            return o1.getPairTrade().compareTo(o2.getPairTrade());
                        } else {
                            return o1.getPosition().compareTo(o2.getPosition());
                        }
                    }
                });

                results.values = filteredEntities;
            } else {
                // Empty input returns the empty list created above.
                results.values = filteredEntities;
            }
            return results;
        }

        /**
         * Replaces searchResults with the filtered list and flips resultsChanged to redraw. It
         * never adds history entries.
         */
        @Override
        protected void publishResults(CharSequence str, FilterResults results) {
            searchResults.clear();
            searchResults.addAll((ArrayList<MarketEntity>) results.values);
            resultsChanged.set(!resultsChanged.get());
        }
    }

    /**
     * Each tick feeds the remaining whole seconds to updateCountdown, and the end of the count
     * calls onCountdownFinish.
     */
    class TradeCountdownTimer extends CountDownTimer {
        private TradeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * millisUntilFinished is truncated to seconds. Example: 1999 ms shows as 1 second.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            updateCountdown(millisUntilFinished / 1000L);
        }

        @Override
        public void onFinish() {
            onCountdownFinish();
        }
    }

    // The spot K-line screen (TradeDetailFragment) fills these from the candle picked on the chart;
    // klineSelected is false while no candle is picked and the newest one is shown.
    public ObservableBoolean klineSelected = new ObservableBoolean(false);
    public ObservableBoolean selectedRising = new ObservableBoolean(false);
    public ObservableField<String> selectedOpen = new ObservableField<>("");
    public ObservableField<String> selectedHigh = new ObservableField<>("");
    public ObservableField<String> selectedLow = new ObservableField<>("");
    public ObservableField<String> selectedClose = new ObservableField<>("");
    public ObservableField<String> selectedChange = new ObservableField<>("");
    public ObservableField<String> selectedChangeAmount = new ObservableField<>("");
    public ObservableField<String> selectedVolume = new ObservableField<>("");
    public ObservableField<String> selectedVolumeText = new ObservableField<>("");
    // main-chart overlay values (BOLL, SAR, ENE) at the picked or newest candle
    public ObservableField<String> midText = new ObservableField<>("");
    public ObservableField<String> upperText = new ObservableField<>("");
    public ObservableField<String> lowerText = new ObservableField<>("");
    public ObservableField<String> sarText = new ObservableField<>("");
    public ObservableField<String> eneText = new ObservableField<>("");
    public ObservableField<String> eneUpperText = new ObservableField<>("");
    public ObservableField<String> eneLowerText = new ObservableField<>("");
    // volume and sub-chart values: xxxInfo is the indicator's parameter line, xxxLabel the value of one line
    public ObservableField<String> volumeInfo = new ObservableField<>("");
    public ObservableField<String> macdInfo = new ObservableField<>("");
    public ObservableField<String> difLabel = new ObservableField<>("");
    public ObservableField<String> deaLabel = new ObservableField<>("");
    public ObservableField<String> macdLabel = new ObservableField<>("");
    public ObservableField<String> kdjInfo = new ObservableField<>("");
    public ObservableField<String> kdjKLabel = new ObservableField<>("");
    public ObservableField<String> kdjDLabel = new ObservableField<>("");
    public ObservableField<String> kdjJLabel = new ObservableField<>("");
    public ObservableField<String> rsiInfo = new ObservableField<>("");
    public ObservableField<String> rsi1Label = new ObservableField<>("");
    public ObservableField<String> rsi2Label = new ObservableField<>("");
    public ObservableField<String> rsi3Label = new ObservableField<>("");
    public ObservableField<String> arbrInfo = new ObservableField<>("");
    public ObservableField<String> arbrArLabel = new ObservableField<>("");
    public ObservableField<String> arbrBrLabel = new ObservableField<>("");
    public ObservableField<String> dmaInfo = new ObservableField<>("");
    public ObservableField<String> dddLabel = new ObservableField<>("");
    public ObservableField<String> dddmaLabel = new ObservableField<>("");
    public ObservableField<String> emvInfo = new ObservableField<>("");
    public ObservableField<String> emvLabel = new ObservableField<>("");
    public ObservableField<String> emvaLabel = new ObservableField<>("");
    public ObservableField<String> crInfo = new ObservableField<>("");
    public ObservableField<String> crLabel = new ObservableField<>("");
    public ObservableField<String> crMa1Label = new ObservableField<>("");
    public ObservableField<String> crMa2Label = new ObservableField<>("");
    public ObservableField<String> crMa3Label = new ObservableField<>("");
    public ObservableField<String> crMa4Label = new ObservableField<>("");
    public ObservableField<String> stochRsiInfo = new ObservableField<>("");
    public ObservableField<String> stochRsiKLabel = new ObservableField<>("");
    public ObservableField<String> stochRsiDLabel = new ObservableField<>("");
    // the indicator text block shows one line while collapsed
    public ObservableBoolean infoExpanded = new ObservableBoolean(false);
    // set by the screen when the pair has no stored price precision (8 decimals assumed)
    public ObservableBoolean hasTriggerPrice = new ObservableBoolean(false);
    public ObservableBoolean marginFlag = new ObservableBoolean(false);
    // selected tab of the info area (0 = coin info) and of the zone index page (components or introduction)
    public ObservableInt infoTabIndex = new ObservableInt(0);
    public ObservableBoolean componentsSelected = new ObservableBoolean(true);
    // flipped by the header's wiki, price-remind and pair views; the screen reacts to each change
    public ObservableBoolean wikiClick = new ObservableBoolean(false);
    public ObservableBoolean remindClick = new ObservableBoolean(false);
    public ObservableBoolean pairChanged = new ObservableBoolean(false);

    /**
     * Loads the selected pair's chart data: the candles of the selected frame and the pairs
     * related to it (relatedLoaded flips when they are known).
     */
    public void loadData() {
        reloadKline(selectedMarket.get());
        loadRelatedList();
    }
}
