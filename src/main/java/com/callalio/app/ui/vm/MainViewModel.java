/*
 * Drives the main tabbed screen: it holds the strings, themed tab icons and observable flags the
 * layout binds to, and keeps three websocket connections alive. The user-message socket (the depth
 * fields), the per-pair transaction socket and the all-ticker price socket share one pattern: a
 * pending connect future, an open socket and a connected flag. init must run first. It stores the
 * context, builds the dialogs, opens the sockets and arms the MyHandler loops (message 0 every 30
 * s, message 3 every 5 s) that reconnect or resubscribe. registerRxBus routes bus events such as
 * login, logout, pair change, socket on/off, tab switch and DNS test into the same sockets and
 * flags. onDestroy closes everything and marks the model destroyed so the loops stop. Most
 * ObservableBooleans here are toggles whose value carries no meaning: observers react to each
 * flip.
 */
package com.callalio.app.ui.vm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import api.AccountApi;

import app.http.service.LoginApi;
import app.http.service.RegisterService;
import app.http.service.UserApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.glide.OkHttpUrlLoader;
import com.callalio.app.app.AppConstants;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.token.UpdateData;
import com.callalio.app.http.api.user.FetchData;
import com.callalio.app.http.api.user.RegionCodeData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.IpWarnDialog;
import com.callalio.app.ui.dialog.IpWarnNoticeDialog;
import com.callalio.app.ui.dialog.OptimizeDialog;
import com.callalio.app.ui.dialog.TestDnsDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.FingerSettingFragment;
import com.callalio.app.ui.fragment.FingerShowFragment;
import com.callalio.bz_trade.data.model.PriceData;
import com.callalio.bz_trade.data.model.SendData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.AsyncSocket;

import app.holder.CopyTradeEvent;

import io.reactivex.functions.Consumer;

import app.event.BalanceRefreshEvent;
import app.event.BooleanHolder;
import event.FingerCheckEvent;
import app.event.FlagHolder;
import app.event.RiskLevelEvent;
import event.LoginExpiredEvent;
import app.event.MarketItem;
import app.event.OffsetHolder;
import events.DnsTestEvent;
import event.RefreshEvent;

import htmlhandler.HtmlContext;

import app.belvonex.AlignmentTagHandler;
import app.belvonex.EmphasisTagHandler;
import app.belvonex.IndentTagHandler;

import htmlstyle.AlignSpec;

import httpdns.HttpDnsManager;

import io.reactivex.disposables.Disposable;

import app.resource.LangManager;

import listener.DialogClickListener;

import app.livedata.SingleLiveEvent;

import market.SymbolChangeEvent;

import app.network2.RetrofitClient;

import app.network.SwapSocketClient;
import app.network.WebSocketManager;

import app.storage.SpUtils;

import app.contract.api.ContractApi;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MainViewModel extends BaseViewModel {
    /**
     * Set in init. pop, getLoginData and the dialogs all depend on it, so nothing that uses it may
     * run before init.
     */
    private Context appContext;
    private app.storage.CacheManager cacheHelper;
    /**
     * Selected bottom tab, 0 to 4. It is written by the tab commands, by MarketItem events
     * (itemId) and by CopyTradeEvent, always before tabChange flips, so observers read the new
     * index. getLoginData treats tabs 2, 3 and 4 specially.
     */
    public int currentTab = 0;
    /**
     * Connect future for the user-message socket. It stays non-null after a successful connect,
     * and connectDepthSocket does nothing while it is non-null, so only closeDepthSocket or a
     * failed connect lets a new connection start.
     */
    private com.koushikdutta.async.future.Future<WebSocket> depthSocketCall;
    /**
     * Filled in init from LangManager, with each literal backslash-n sequence from the resource
     * turned into a real line break.
     */
    public String introText;
    /**
     * Text shown under guide steps 2 to 5. nextText2 is used for step 6, and startText for step 1
     * in startGuide.
     */
    private String nextText;
    private String initGoldText;
    private String nextText2;
    private String startText;
    /**
     * These labels are read once in init from the context passed there. A later settingsChanged
     * flip does not reload them in this class.
     */
    public String appText0125C1;
    public String appText0125C2;
    public String appText0125C3;
    public String appText0125C4;
    public String appText0125C5;
    public String appText0125C13;
    public String appText0125C6;
    public String appText0125C7;
    public String appText0125C14;
    public String appText0125C8;
    public String appText0125C9;
    public String appText0528C0;
    public String appText0125C11;
    public String appText0401C6;
    public String appTextBuyDfcIKnow;
    public String appTextCommonName;
    public String appTextWeb0106B1;
    public String appTextWeb0603C1;
    public String appTextLoginExpired;
    public String appText0903C1;
    /**
     * Connect future for the price socket. A non-null value stops connectPriceSocket from starting
     * a second connection until closePriceSocket clears it.
     */
    private com.koushikdutta.async.future.Future<WebSocket> priceSocketCall;
    public String appText1030C1;
    public String appText0921D0;
    public String appTextExchangeTab;
    public String appTextOtcOrBalance;
    public String appTextBalanceTab;
    /**
     * Resolved from theme attributes in init, so they match the theme of the context given there.
     */
    public Drawable tabIconA;
    public Drawable tabIconB;
    public Drawable tabIconC;
    public Drawable tabIconD;
    public Drawable tabIconE;
    public Drawable mainIconCallalio;
    public Drawable mainIconMarkets;
    public Drawable mainIconTrade;
    public Drawable mainIconFutures;
    public Drawable mainIconAssets;
    public Drawable mainIconCallalioSelected;
    public Drawable mainIconMarketsSelected;
    public Drawable mainIconTradeSelected;
    public Drawable mainIconFuturesSelected;
    public Drawable mainIconAssetsSelected;
    /**
     * Guide step images, picked per language in startGuide and read by nextCommand for steps 2 to
     * 6. They are null until startGuide runs.
     */
    private Drawable guideIcon1;
    private Drawable guideIcon2;
    private Drawable guideIcon3;
    private Drawable guideIcon4;
    private Drawable guideIcon5;
    private Drawable guideIcon6;
    /**
     * Created in init and reused. dismissTestDNS and its dismiss listener assume it exists.
     */
    private TestDnsDialog testDnsDialog;
    private OptimizeDialog optimizeDialog;
    private IpWarnDialog ipWarnDialog;
    private IpWarnNoticeDialog ipWarnNoticeDialog;
    /**
     * Each subscription is created and added in registerRxBus and released in removeRxBus.
     */
    private Disposable tokenSubscription;
    private Disposable userEventSubscription;
    private Disposable loginCheckSubscription;
    private Disposable socketStatusSubscription;
    private Disposable tradeEventSubscription;
    private Disposable symbolChangeSubscription;
    private Disposable riskTipSubscription;
    private Disposable mainEventSubscription;
    private Disposable balanceRefreshSubscription;
    private Disposable fingerCheckSubscription;
    private Disposable emptyEventSubscription;
    private Disposable sessionEventSubscription;
    private Disposable settingsChangedSubscription;
    /** Flipped when a setting the screens are drawn with changes (language, colours, theme, currency, environment). */
    public ObservableBoolean settingsChanged = new ObservableBoolean(false);
    /**
     * Drives the two self-rescheduling loops: message 0 for reconnecting and message 3 for the
     * staleness check.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * Copied from MarketItem.selectedCount whenever a MarketItem event arrives.
     */
    public int sideMode = 0;
    /**
     * True from a successful connect until that socket fails or closes. Message 0 and the
     * BooleanHolder handler read it to decide whether to reconnect.
     */
    public boolean depthConnected = false;
    /**
     * Last raw frame from the user-message socket. orderNoty flips every time this is replaced.
     */
    public String balanceJson = "";
    /**
     * The pair the transaction socket is subscribed to, as base and quote joined by an underscore.
     * For baseSymbol "12" and quoteSymbol "7" it is "12_7".
     */
    public String currentSocketKey;
    public int riskLevel = 0;
    /**
     * Mirrors depthConnected for the transaction socket.
     */
    private boolean transactionConnected = false;
    private boolean priceConnected = false;
    /**
     * init loads it from sp_balance_unread and defaults to true when that key has never been
     * stored.
     */
    public ObservableBoolean balanceUnread = new ObservableBoolean(false);
    private com.koushikdutta.async.future.Future<WebSocket> transactionSocketCall;
    private WebSocket depthSocket;
    private WebSocket priceSocket;
    private WebSocket transactionSocket;
    public long lastSendTime = 0L;
    /**
     * Time of the last transaction frame, in wall-clock milliseconds. It stays 0 until the first
     * frame arrives, and message 3 never resubscribes while it is 0.
     */
    public long lastReceiveTime = 0L;
    private long lastHeartTime = 0L;
    public ObservableBoolean tabChange = new ObservableBoolean(false);
    public ObservableBoolean onLoginSuccess = new ObservableBoolean(false);
    public ObservableBoolean onNoticeSuccess = new ObservableBoolean(false);
    public ObservableBoolean onBalanceRefresh = new ObservableBoolean(false);
    public ObservableBoolean onSpeedTestSuccess = new ObservableBoolean(false);
    public ObservableField<String> deltaText = new ObservableField<>("");
    /**
     * Current guide step. startGuide resets it to 1, nextCommand increments it, and a DnsTestEvent
     * of type 4 jumps it to 7, so the next tap ends the guide.
     */
    public ObservableInt dropStep = new ObservableInt(1);
    /**
     * All five tab commands work the same way: they set currentTab first, then flip tabChange so
     * observers see the new index.
     */
    public BindingCommand selectTab0Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            MainViewModel.this.currentTab = 0;
            MainViewModel.this.tabChange.set(!MainViewModel.this.tabChange.get());
        }
    });
    public BindingCommand selectTab1Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            MainViewModel.this.currentTab = 1;
            MainViewModel.this.tabChange.set(!MainViewModel.this.tabChange.get());
        }
    });
    public BindingCommand selectTab2Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            MainViewModel.this.currentTab = 2;
            MainViewModel.this.tabChange.set(!MainViewModel.this.tabChange.get());
        }
    });
    public BindingCommand selectTab3Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            MainViewModel.this.currentTab = 3;
            MainViewModel.this.tabChange.set(!MainViewModel.this.tabChange.get());
        }
    });
    public BindingCommand selectTab4Command = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            MainViewModel.this.currentTab = 4;
            MainViewModel.this.tabChange.set(!MainViewModel.this.tabChange.get());
        }
    });
    /**
     * startGuide sets it. When it is true, nextCommand posts menu events at steps 2 and 3 and ends
     * the guide through tradeCommand.
     */
    public ObservableBoolean goHome = new ObservableBoolean(false);
    public ObservableBoolean needRefresh = new ObservableBoolean(false);
    public ObservableBoolean deposit = new ObservableBoolean(false);
    public ObservableBoolean dnsTestFinished = new ObservableBoolean(false);
    public ObservableBoolean onRiskLevel = new ObservableBoolean(false);
    /**
     * "0" means no pair is chosen. While both baseSymbol and quoteSymbol are "0", transaction
     * frames are dropped and message 3 does not resubscribe.
     */
    public String baseSymbol = "0";
    public String quoteSymbol = "0";
    /**
     * Set in onDestroy. Any MyHandler message handled afterwards cleans up and does not reschedule
     * itself.
     */
    private boolean isDestory = false;
    public ObservableBoolean orderNoty = new ObservableBoolean(false);
    /**
     * A SingleLiveEvent delivers each value once, so a value is not replayed to an observer that
     * re-subscribes.
     */
    public MutableLiveData<String> dataEvent = new SingleLiveEvent<>();
    public ObservableBoolean hasLogin = new ObservableBoolean(false);
    public String balanceText = "";
    public String balanceByTrade = "";
    public ObservableBoolean onBalanceSuccess = new ObservableBoolean(false);
    public ObservableBoolean showNotice = new ObservableBoolean(false);
    /**
     * Hides the notice for this screen and persists sp_index_slide as false, which outlives this
     * view model, unlike showNotice.
     */
    public BindingCommand otcBorrow = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            MainViewModel.this.showNotice.set(false);
            SpUtils.getDefault().put("sp_index_slide", false);
        }
    });
    public BindingCommand closeNotice = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * The guide overlay. goldText and goldIcon hold the text and picture of the current step.
     */
    public ObservableBoolean showGold = new ObservableBoolean(false);
    public ObservableField<String> goldText = new ObservableField<>("");
    public ObservableField<Drawable> goldIcon = new ObservableField<>();
    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public ObservableBoolean showFinish = new ObservableBoolean(false);
    /**
     * Ends the guide: it hides the overlay, stores sp_drv as false, reports task 1 through
     * switchRiskMode (logged-in users only), and posts a sticky MarketItem for tab 3 that a
     * subscriber registered later still receives.
     */
    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            MainViewModel.this.showGold.set(false);
            SpUtils.getDefault().put("sp_drv", false);
            MainViewModel.this.switchRiskMode(1);
            RxBus.getDefault().postSticky(new MarketItem(3, "getGold"));
        }
    });
    /**
     * Like finishCommand, but the sticky MarketItem names a perpetual pair and is marked selected.
     * The last step of nextCommand runs it when the guide started from home.
     */
    public BindingCommand tradeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            MainViewModel.this.showGold.set(false);
            SpUtils.getDefault().put("sp_drv", false);
            MainViewModel.this.switchRiskMode(1);
            MarketItem marketItem = new MarketItem(3, "BTCUSDTPERP");
            marketItem.selected = true;
            RxBus.getDefault().postSticky(marketItem);
        }
    });
    public ObservableBoolean showMenu = new ObservableBoolean(false);
    /**
     * Advances the guide one step and shows that step's image and text. From step 1, a tap leads
     * to step 2: guideIcon2 with nextText, plus a show_menu MarketItem when goHome is set. That
     * MarketItem also reaches this model's own MarketItem subscription, which sets currentTab to
     * 3.
     */
    public BindingCommand nextCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            MainViewModel.this.dropStep.set(MainViewModel.this.dropStep.get() + 1);
            if (MainViewModel.this.dropStep.get() == 2) {
                MainViewModel.this.goldIcon.set(MainViewModel.this.guideIcon2);
                MainViewModel.this.goldText.set(MainViewModel.this.nextText);
                if (MainViewModel.this.goHome.get()) {
                    RxBus.getDefault().post(new MarketItem(3, "show_menu"));
                }
            } else if (MainViewModel.this.dropStep.get() == 3) {
                MainViewModel.this.goldIcon.set(MainViewModel.this.guideIcon3);
                MainViewModel.this.goldText.set(MainViewModel.this.nextText);
                if (MainViewModel.this.goHome.get()) {
                    RxBus.getDefault().post(new MarketItem(3, "dis_menu"));
                }
            } else if (MainViewModel.this.dropStep.get() == 3) {
                MainViewModel.this.goldIcon.set(MainViewModel.this.guideIcon3);
                MainViewModel.this.goldText.set(MainViewModel.this.nextText);
            } else if (MainViewModel.this.dropStep.get() == 4) {
                MainViewModel.this.goldIcon.set(MainViewModel.this.guideIcon4);
                MainViewModel.this.goldText.set(MainViewModel.this.nextText);
            } else if (MainViewModel.this.dropStep.get() == 5) {
                MainViewModel.this.goldIcon.set(MainViewModel.this.guideIcon5);
                MainViewModel.this.goldText.set(MainViewModel.this.nextText);
            } else if (MainViewModel.this.dropStep.get() == 6) {
                MainViewModel.this.goldIcon.set(MainViewModel.this.guideIcon6);
                MainViewModel.this.goldText.set(MainViewModel.this.nextText2);
            } else {
                MainViewModel.this.showGold.set(false);
                if (MainViewModel.this.goHome.get()) {
                    MainViewModel.this.tradeCommand.execute();
                } else {
                    SpUtils.getDefault().put("sp_tran", false);
                    MainViewModel.this.switchRiskMode(2);
                }
            }
        }
    });
    /**
     * fetchRegionCode sets it when the region config asks for service tips but gives no HTML.
     * Nothing in this class clears it, so later fetchRegionCode calls also skip showLoginGuide.
     */
    public ObservableBoolean finishFlag = new ObservableBoolean(false);

    /**
     * A static nested class that holds the view model only through a WeakReference, so delayed
     * messages in the queue do not keep a cleared view model reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MainViewModel> viewModelWeakReference;

        public MyHandler(MainViewModel mainViewModel) {
            this.viewModelWeakReference = new WeakReference<>(mainViewModel);
        }

        @Override
        public void handleMessage(Message message) {
            // While the app is in the background the message is dropped without rescheduling. Both
            // loops then stop until something re-arms them, as init and the BooleanHolder(true)
            // handler do.
            if (me.goldze.mvvmhabit.base.BaseApplication.getInstance().isBackground) {
                return;
            }
            int what = message.what;
            KLog.i("websocket", "MyHandler handleMessage what:" + what);
            MainViewModel mainViewModel = this.viewModelWeakReference.get();
            if (mainViewModel != null) {
                // A destroyed model still receiving messages closes the user sockets, drops the
                // ticker subscriptions and removes the pending loop messages, so the loops end
                // here.
                if (mainViewModel.isDestory) {
                    KLog.i("websocket", "model destroy ");
                    mainViewModel.closeDepthSocket();
                    mainViewModel.unsubscribeSocket();
                    mainViewModel.closeTransactionSocket();
                    removeMessages(0);
                    removeMessages(1);
                    removeMessages(3);
                    return;
                }
                // 0: reconnect dropped user sockets every 30 s
                if (what == 0) {
                    // It closes before connecting because connectDepthSocket does nothing while
                    // depthSocketCall is non-null. closeDepthSocket clears that future and any
                    // half-open socket.
                    if (!mainViewModel.depthConnected && SpUtils.getDefault().getBoolean("sp_login")) {
                        mainViewModel.closeDepthSocket();
                        mainViewModel.connectDepthSocket();
                    }
                    if (!mainViewModel.transactionConnected && SpUtils.getDefault().getBoolean("sp_login")) {
                        mainViewModel.closeTransactionSocket();
                        mainViewModel.connectTransactionSocket();
                    }
                    // Removing before re-sending keeps at most one message 0 pending, even when
                    // init or the BooleanHolder handler armed another.
                    removeMessages(0);
                    sendEmptyMessageDelayed(0, 30000L);
                    return;
                }
                // Messages 1 and 2 are accepted but do nothing.
                if (what == 1) {
                    return;
                }
                if (what == 2) {
                    return;
                }
                // 3: resubscribe the transaction socket when nothing was received for 5 s
                if (what == 3) {
                    // It resubscribes only when a pair is chosen, at least one frame has arrived,
                    // and the last one is over 5 s old. Example: a last frame at 10 000 ms and a
                    // check at 15 500 ms gives 5 500 > 5 000, so it resubscribes. lastReceiveTime
                    // is not reset, so this repeats every 5 s until a frame arrives.
                    if (!("0".equals(mainViewModel.baseSymbol) && "0".equals(mainViewModel.quoteSymbol)) && mainViewModel.lastReceiveTime > 0 && System.currentTimeMillis() - mainViewModel.lastReceiveTime > 5000) {
                        mainViewModel.connectTransactionSocket();
                    }
                    removeMessages(3);
                    sendEmptyMessageDelayed(3, 5000L);
                }
            }
        }
    }

    public MainViewModel(Application application) {
        super(application);
    }

    /**
     * Handles each transaction frame, text or inflated binary. Like the other socket callbacks, it
     * runs on the socket library's own thread rather than the main thread.
     */
    private void parseBalanceString(String frame) {
        // The receive time is stamped before the pair check, so any frame, even a dropped one,
        // counts as traffic for message 3.
        this.lastReceiveTime = System.currentTimeMillis();
        if (this.baseSymbol.equals("0") && this.quoteSymbol.equals("0")) {
            KLog.w("websocket", "parseBalanceString mCurrencyId mBaseId 0");
            return;
        }
        this.balanceByTrade = frame;
        this.onBalanceSuccess.set(!this.onBalanceSuccess.get());
    }

    /**
     * No filtering is done: every user-message frame replaces balanceJson and flips orderNoty.
     */
    private void parseDepthSocketString(String frame) {
        this.balanceJson = frame;
        this.orderNoty.set(!this.orderNoty.get());
    }

    /**
     * Merges the USDT map of a price frame into AppGlobals.coinUsdtRates with putAll, so coins
     * missing from a frame keep their earlier rate. A frame that fails to parse or has no data is
     * ignored through the catch.
     */
    private void parsePrice(String frame) {
        try {
            PriceData priceData = (PriceData) new Gson().fromJson(frame, new TypeToken<PriceData>() {
            }.getType());
            AppGlobals.coinUsdtRates.putAll(priceData.getData().getUSDT());
        } catch (Exception unused) {
        }
    }

    /**
     * Renders compliance HTML into a Spannable with custom tag handlers and shows it in an info
     * dialog whose scroll area is capped at 260 dp. Confirming closes the dialog and reports
     * touchId to the server. A failed response shows the API error and a network failure goes to
     * handleNetworkError. It uses appContext, so it needs init first.
     */
    private void pop(String html, final String touchId) {
        HtmlContext htmlContext = new HtmlContext();
        EmphasisTagHandler emphasisTagHandler = new EmphasisTagHandler();
        // One handler instance serves both span and strong, so the two tags are styled the same
        // way.
        htmlContext.registerTagHandler("span", emphasisTagHandler);
        htmlContext.registerTagHandler("strong", emphasisTagHandler);
        AlignSpec alignSpec = new AlignSpec(2);
        htmlContext.registerTagHandler("p", new AlignmentTagHandler(alignSpec));
        htmlContext.registerTagHandler("ul", new IndentTagHandler());
        htmlContext.registerTagHandler("ol", new IndentTagHandler());
        Spannable spannable = htmlContext.parse(html);
        final CommonInfoDialog commonInfoDialog = new CommonInfoDialog(this.appContext);
        commonInfoDialog.setTextsAndIcon(getString(R.string.Eu_compliance_rules_title), spannable, getString(R.string.App_Common_Confirm), R.drawable.icon_dialog_warn);
        commonInfoDialog.setInfoGravity(0);
        commonInfoDialog.getScrollView().setMaxHeight(CommUtils.dpToPx(260.0f));
        commonInfoDialog.setButtonActions(new DialogClickListener() {
            @Override
            @SuppressLint({"CheckResult"})
            public void onClick() {
                commonInfoDialog.dismiss();
                // The request is bound to this view model's lifecycle, so it is disposed if the
                // view model goes away before the reply.
                RetrofitClient.getInstance().createService(RegisterService.class).confirmCompliance(touchId).compose(RxUtils.bindToLifecycle(MainViewModel.this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse httpResponse) {
                        if (!httpResponse.isSuccess()) {
                            CommUtils.showApiError(MainViewModel.this.appContext, httpResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable th) {
                        CommUtils.handleNetworkError(th);
                    }
                });
            }
        });
        commonInfoDialog.show();
    }

    @SuppressLint({"CheckResult"})
    public void checkUpdate(final Context context) {
        RetrofitClient.getInstance().createService(LoginApi.class).getLatestVersion().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<UpdateData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<UpdateData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    UpdateData data = httpResponse.getData();
                    boolean forceUpdate = true;
                    AppGlobals.downloadUrl = data.getDownload_url();
                    if (CommUtils.compareVersion(data.getVersion_num()) == 1) {
                        if (data.getForce_update() != 1) {
                            forceUpdate = false;
                        }
                        // savedVersion is read before it may be overwritten. Example: version_num
                        // "2.1.0", pop_frequency 1, not forced, nothing saved yet: "2.1.0" is
                        // stored, the saved value still differs, so the dialog shows. On the next
                        // call saved equals "2.1.0" and it returns early.
                        String savedVersion = SpUtils.getDefault().getString("sp_update");
                        if (data.getPop_frequency() == 1) {
                            SpUtils.getDefault().put("sp_update", data.getVersion_num());
                        }
                        if (!forceUpdate && savedVersion.equals(data.getVersion_num())) {
                            return;
                        }
                        // A non-forced update with pop_frequency 0 is never shown. Other non-1
                        // values are not stored, so they show on every call.
                        if (forceUpdate || data.getPop_frequency() != 0) {
                            CommUtils.showUpdateDialog(context, data);
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void checkVersion() {
        RetrofitClient.getInstance().createService(LoginApi.class).getIpInfo().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> httpResponse) {
                if (httpResponse.isSuccess() && httpResponse.getData().isIs_pop()) {
                    long lastShown = SpUtils.getDefault().getLong("SP_IP_WARN", 0L);
                    // show at most once per day
                    if (System.currentTimeMillis() / 86400000L != lastShown / 86400000L) {
                        MainViewModel.this.ipWarnDialog.updateWarning("SP_IP_WARN", MainViewModel.this.appTextWeb0603C1);
                        MainViewModel.this.ipWarnDialog.show();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
    }

    /**
     * Cancels a pending connect and closes an open socket, nulling both so connectDepthSocket can
     * start again. A second call does nothing. It does not touch depthConnected, which callers set
     * themselves.
     */
    private void closeDepthSocket() {
        com.koushikdutta.async.future.Future<WebSocket> socketCall = this.depthSocketCall;
        if (socketCall != null) {
            socketCall.cancel();
            this.depthSocketCall = null;
        }
        DataEmitter socket = this.depthSocket;
        if (socket != null) {
            socket.close();
            this.depthSocket = null;
        }
    }

    /**
     * Same teardown for the transaction socket. transactionConnected is left to the callers.
     */
    private void closeTransactionSocket() {
        com.koushikdutta.async.future.Future<WebSocket> socketCall = this.transactionSocketCall;
        if (socketCall != null) {
            socketCall.cancel();
            this.transactionSocketCall = null;
        }
        DataEmitter socket = this.transactionSocket;
        if (socket != null) {
            socket.close();
            this.transactionSocket = null;
        }
    }

    /**
     * Opens the user-message socket, with the stored access token appended to the URL. It does
     * nothing while a connect future exists, which includes the time after a successful connect.
     * That is why message 0 closes the socket before calling this.
     */
    public void connectDepthSocket() {
        if (this.depthSocketCall == null) {
            String token = SpUtils.getDefault().getString("sp_access_token");
            this.depthSocketCall = AsyncHttpClient.getDefaultInstance().websocket(CommUtils.buildWebSocketRequest(AppConstants.wsUserMsgUrl + token), "my-protocol", new AsyncHttpClient.WebSocketConnectCallback() {
                @Override
                public void onCompleted(Exception exc, WebSocket webSocket) {
                    // A failed connect clears the future so the next message 0 or BooleanHolder
                    // event can retry.
                    if (exc != null) {
                        MainViewModel.this.depthConnected = false;
                        if (MainViewModel.this.depthSocketCall != null) {
                            MainViewModel.this.depthSocketCall.cancel();
                            MainViewModel.this.depthSocketCall = null;
                            return;
                        }
                        return;
                    }
                    MainViewModel.this.depthConnected = true;
                    MainViewModel.this.depthSocket = webSocket;
                    // When the server or network closes the socket, the flag drops and the fields
                    // are cleared, so message 0 reconnects within 30 s while logged in.
                    MainViewModel.this.depthSocket.setClosedCallback(new com.koushikdutta.async.callback.CompletedCallback() {
                        @Override
                        public void onCompleted(Exception closeException) {
                            MainViewModel.this.depthConnected = false;
                            MainViewModel.this.closeDepthSocket();
                        }
                    });
                    // Binary frames are inflated first. Both binary and text frames end in
                    // parseDepthSocketString.
                    webSocket.setDataCallback(new com.koushikdutta.async.callback.DataCallback() {
                        @Override
                        public void onDataAvailable(DataEmitter emitter, ByteBufferList byteBufferList) {
                            MainViewModel.this.parseDepthSocketString(CommUtils.readInflatedBody(byteBufferList));
                        }
                    });
                    webSocket.setStringCallback(new WebSocket.StringCallback() {
                        @Override
                        public void onStringAvailable(String frame) {
                            MainViewModel.this.parseDepthSocketString(frame);
                        }
                    });
                }
            });
        }
    }

    /**
     * The early return for a pending connect means a pair change made during connecting is not
     * lost. For example, if a SymbolChangeEvent arrives while connecting, baseSymbol and
     * quoteSymbol are updated, and the open handler below subscribes with those newer values.
     */
    private void connectTransactionSocket() {
        AsyncSocket socket = this.transactionSocket;
        // With an open socket, only a new pair subscription is sent on the existing connection.
        // Otherwise a new connection is opened unless one is pending, and it subscribes once it is up.
        if (socket == null || !socket.isOpen()) {
            if (this.transactionSocketCall != null && !this.transactionSocketCall.isDone()) {
                return;
            }
            this.currentSocketKey = this.baseSymbol + "_" + this.quoteSymbol;
            KLog.d("websocket", "transaction start websocket");
            String token = SpUtils.getDefault().getString("sp_access_token");
            this.transactionSocketCall = AsyncHttpClient.getDefaultInstance().websocket(CommUtils.buildWebSocketRequest(AppConstants.wsAccessUrl + token), "my-protocol", new AsyncHttpClient.WebSocketConnectCallback() {
                @Override
                public void onCompleted(Exception exc, WebSocket webSocket) {
                    // On failure the future is cleared so a later call can reconnect.
                    // transactionConnected is reset only when the future was still set.
                    if (exc != null) {
                        KLog.d("websocket", "transaction ex:" + exc);
                        if (MainViewModel.this.transactionSocketCall != null) {
                            MainViewModel.this.transactionSocketCall = null;
                            MainViewModel.this.transactionConnected = false;
                            return;
                        }
                        return;
                    }
                    MainViewModel.this.transactionConnected = true;
                    MainViewModel.this.transactionSocket = webSocket;
                    MainViewModel.this.transactionSocket.setClosedCallback(new com.koushikdutta.async.callback.CompletedCallback() {
                        @Override
                        public void onCompleted(Exception closeException) {
                            KLog.d("websocket", "transaction closedCallback:" + closeException);
                            MainViewModel.this.transactionConnected = false;
                            MainViewModel.this.closeTransactionSocket();
                        }
                    });
                    // currentSocketKey is recomputed at open time because the pair may have
                    // changed since the connect began.
                    MainViewModel.this.currentSocketKey = MainViewModel.this.baseSymbol + "_" + MainViewModel.this.quoteSymbol;
                    // The subscription frame is SendData with the pair, serialized by Gson. It is
                    // sent before the callbacks are attached.
                    webSocket.send(new Gson().toJson(new SendData(new SendData.DataBean(MainViewModel.this.baseSymbol, MainViewModel.this.quoteSymbol))));
                    webSocket.setDataCallback(new com.koushikdutta.async.callback.DataCallback() {
                        @Override
                        public void onDataAvailable(DataEmitter emitter, ByteBufferList byteBufferList) {
                            MainViewModel.this.parseBalanceString(CommUtils.readInflatedBody(byteBufferList));
                        }
                    });
                    webSocket.setStringCallback(new WebSocket.StringCallback() {
                        @Override
                        public void onStringAvailable(String frame) {
                            MainViewModel.this.parseBalanceString(frame);
                        }
                    });
                }
            });
            return;
        }
        this.currentSocketKey = this.baseSymbol + "_" + this.quoteSymbol;
        SendData sendData = new SendData(new SendData.DataBean(this.baseSymbol, this.quoteSymbol));
        this.transactionSocket.send(new Gson().toJson(sendData));
    }

    /**
     * Every call also subscribes the all-ticker channels of WebSocketManager and SwapSocketClient
     * under an empty key. Message 0 does not reopen this socket; only init and the
     * BooleanHolder(true) handler call this method.
     */
    private void connectPriceSocket() {
        WebSocketManager.getInstance().allTickerChannel.subscribe("");
        SwapSocketClient.getInstance().allTickers.subscribe("");
        AsyncSocket socket = this.priceSocket;
        if (socket == null || !socket.isOpen()) {
            if (this.priceSocketCall == null) {
                KLog.i("websocket", "start price Websocket");
                this.priceSocketCall = AsyncHttpClient.getDefaultInstance().websocket(CommUtils.buildWebSocketRequest(AppConstants.wsUrl), "my-protocol", new AsyncHttpClient.WebSocketConnectCallback() {
                    @Override
                    public void onCompleted(Exception exc, WebSocket webSocket) {
                        KLog.i("websocket", exc);
                        if (exc != null) {
                            MainViewModel.this.priceConnected = false;
                            MainViewModel.this.closePriceSocket();
                            return;
                        }
                        MainViewModel.this.priceConnected = true;
                        MainViewModel.this.priceSocket = webSocket;
                        MainViewModel.this.priceSocket.setClosedCallback(new com.koushikdutta.async.callback.CompletedCallback() {
                            @Override
                            public void onCompleted(Exception closeException) {
                                MainViewModel.this.priceConnected = false;
                                MainViewModel.this.closePriceSocket();
                            }
                        });
                        // The all-ticks request goes out as soon as the socket opens. If the
                        // socket is already open when this method runs, the same request is simply
                        // re-sent at the end.
                        MainViewModel.this.priceSocket.send("{\n    \"action\":\"PRICE_ALL_TICK\",\n    \"data\":{}\n}");
                        webSocket.setDataCallback(new com.koushikdutta.async.callback.DataCallback() {
                            @Override
                            public void onDataAvailable(DataEmitter emitter, ByteBufferList byteBufferList) {
                                MainViewModel.this.parsePrice(CommUtils.readInflatedBody(byteBufferList));
                            }
                        });
                        webSocket.setStringCallback(new WebSocket.StringCallback() {
                            @Override
                            public void onStringAvailable(String frame) {
                                MainViewModel.this.parsePrice(frame);
                            }
                        });
                    }
                });
                return;
            }
            return;
        }
        this.priceSocket.send("{\n    \"action\":\"PRICE_ALL_TICK\",\n    \"data\":{}\n}");
    }

    /**
     * Like closeDepthSocket, but for the price socket. priceConnected is left to the callers.
     */
    private void closePriceSocket() {
        com.koushikdutta.async.future.Future<WebSocket> socketCall = this.priceSocketCall;
        if (socketCall != null) {
            socketCall.cancel();
            this.priceSocketCall = null;
        }
        DataEmitter socket = this.priceSocket;
        if (socket != null) {
            socket.close();
            this.priceSocket = null;
        }
    }

    /**
     * Plays the success animation only while the DNS test dialog is on screen. It relies on init
     * having created the dialog.
     */
    public void dismissTestDNS() {
        if (this.testDnsDialog.isShowing()) {
            this.testDnsDialog.playSuccessGif();
        }
    }

    @SuppressLint({"CheckResult"})
    public void fetchPopup(final Context context, final int location) {
        RetrofitClient.getInstance().createService(UserApi.class).fetchPopup().compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FetchData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<FetchData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    FetchData data = httpResponse.getData();
                    FetchData fetchData = CacheManager.getInstance().get(CommUtils.getFetchCacheKey(), new TypeToken<FetchData>() {
                    });
                    // It carries each popup's show history (showTime and showUid) from the cached
                    // copy into the fresh list by touch_popup_id. Example: cached "a" with time T
                    // and fresh "a" and "b" give "a" time T while "b" keeps the server values.
                    if (fetchData != null) {
                        HashMap map = fetchData.getMap();
                        for (FetchData.ListBean listBean : data.getList()) {
                            String touch_popup_id = listBean.getTouch_popup_id();
                            if (map.containsKey(touch_popup_id)) {
                                listBean.setShowTime(((FetchData.ListBean) map.get(touch_popup_id)).getShowTime());
                                listBean.setShowUid(((FetchData.ListBean) map.get(touch_popup_id)).getShowUid());
                            }
                        }
                    }
                    CacheManager.getInstance().put(CommUtils.getFetchCacheKey(), data);
                    ArrayList<FetchData.ListBean> popups = new ArrayList<>();
                    // Only popups for the requested location that needShow approves are kept. Each
                    // one gets its show time stamped before being handed to showNextPopup.
                    for (FetchData.ListBean popup : data.getList()) {
                        if (location == popup.getLocation() && popup.needShow()) {
                            popup.setShowTime();
                            popups.add(popup);
                        }
                    }
                    CommUtils.showNextPopup(context, popups, location);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
                KLog.e(th);
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void fetchRegionCode() {
        RetrofitClient.getInstance().createService(RegisterService.class).getRegionCodes().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<RegionCodeData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<RegionCodeData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    RegionCodeData data = httpResponse.getData();
                    data.clearCode();
                    RegionCodeData.AreaConfigBean areaConfig = data.getAreaConfig();
                    if (areaConfig != null && areaConfig.getService_tips() == 1) {
                        if (TextUtils.isEmpty(areaConfig.getTouch_element())) {
                            MainViewModel.this.finishFlag.set(true);
                        } else {
                            MainViewModel.this.pop(areaConfig.getTouch_element(), areaConfig.getTouch_id());
                        }
                    }
                    CacheManager.getInstance().put("cache_code", data);
                }
                // This runs for failed replies too, so the login guide is offered unless
                // finishFlag is set. The error branch below offers it unconditionally.
                if (!MainViewModel.this.finishFlag.get()) {
                    MainViewModel.this.showLoginGuide();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
                MainViewModel.this.showLoginGuide();
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void getNoticeList() {
        RetrofitClient.getInstance().createService(LoginApi.class).getContractBannerList().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<List<NoticeListData>>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<List<NoticeListData>> httpResponse) {
                if (!httpResponse.isSuccess()) {
                    return;
                }
                AppGlobals.noticeList.clear();
                AppGlobals.noticeList.addAll(httpResponse.getData());
                Collections.sort(AppGlobals.noticeList, new Comparator<NoticeListData>() {
                    @Override
                    public int compare(NoticeListData noticeListData, NoticeListData noticeListData2) {
                        return noticeListData.getSort() - noticeListData2.getSort();
                    }
                });
                MainViewModel.this.onNoticeSuccess.set(!MainViewModel.this.onNoticeSuccess.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void uploadToken(String token) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(AccountApi.class).uploadToken(token).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse httpResponse) {
                httpResponse.isSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
    }

    /**
     * Must run before the sockets, dialogs or any appContext user. The user sockets open only when
     * logged in; the price socket always opens. The first loop messages fire after 30 s (0) and 5
     * s (3).
     */
    public void init(final Context context) {
        this.appContext = context;
        CommUtils.loadTimestampSetting();
        this.ipWarnDialog = new IpWarnDialog(context);
        this.ipWarnNoticeDialog = new IpWarnNoticeDialog(context);
        checkUpdate(context);
        checkVersion();
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            connectDepthSocket();
            connectTransactionSocket();
        }
        connectPriceSocket();
        this.handler.sendEmptyMessageDelayed(0, 30000L);
        this.handler.sendEmptyMessageDelayed(3, 5000L);
        // Glide.get returns the app-wide instance, so this routes every GlideUrl load in the
        // process through the OkHttp loader, not only this screen's.
        Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
        this.cacheHelper = app.storage.CacheManager.get(context);
        this.balanceUnread.set(SpUtils.getDefault().getBooleanOr("sp_balance_unread", true));
        this.initGoldText = context.getString(R.string.App_0618_B16);
        this.startText = context.getString(R.string.App_0125_C12);
        this.nextText = context.getString(R.string.App_ForgotPassword_Next);
        this.nextText2 = context.getString(R.string.App_0618_B24);
        this.goldText.set(this.initGoldText);
        this.appText0125C1 = context.getString(R.string.App_0125_C1);
        this.appText0125C2 = context.getString(R.string.App_0125_C2);
        this.appText0125C3 = context.getString(R.string.App_0125_C3);
        this.appText0125C4 = context.getString(R.string.App_0125_C4);
        this.appText0125C5 = context.getString(R.string.App_0125_C5);
        this.appText0125C13 = context.getString(R.string.App_0125_C13);
        this.appText0125C6 = context.getString(R.string.App_0125_C6);
        this.appText0125C7 = context.getString(R.string.App_0125_C7);
        this.appText0125C8 = context.getString(R.string.App_0125_C8);
        this.appText0125C9 = context.getString(R.string.App_0125_C9);
        this.appText0528C0 = context.getString(R.string.APP_0528_C0);
        this.appText0125C14 = context.getString(R.string.App_0125_C14);
        this.appText0125C11 = context.getString(R.string.App_0125_C11);
        this.introText = LangManager.getString2(R.string.property_v2_intro_3).replace("\\n", "\n");
        this.appText0401C6 = context.getString(R.string.App_0401_C6);
        this.appTextBuyDfcIKnow = context.getString(R.string.App_BuyDfc_IKnow);
        this.appTextWeb0603C1 = context.getString(R.string.Web_0603_C1);
        this.appTextLoginExpired = context.getString(R.string.App_Index_loginExpireToast);
        this.appText1030C1 = getString(R.string.App_1030_C1);
        this.appText0903C1 = context.getString(R.string.App_0903_C1);
        this.appText0921D0 = getString(R.string.App_0921_D0);
        this.appTextCommonName = context.getString(R.string.App_Common_Name);
        this.appTextWeb0106B1 = getString(R.string.Web_0106_B1);
        this.appTextExchangeTab = getString(R.string.App_BottomNavigation_Exchange);
        // The label is fixed by AppGlobals.isPriceVisible at init time.
        this.appTextOtcOrBalance = getString(AppGlobals.isPriceVisible ? R.string.App_0903_C2 : R.string.App_BalanceSpot_Otc);
        this.appTextBalanceTab = getString(R.string.App_BottomNavigation_Balance);
        this.tabIconA = DrawableUtils.resolveThemeDrawable(context, R.attr.tab_a);
        this.tabIconB = DrawableUtils.resolveThemeDrawable(context, R.attr.tab_b);
        this.tabIconD = DrawableUtils.resolveThemeDrawable(context, R.attr.tab_d);
        this.tabIconE = DrawableUtils.resolveThemeDrawable(context, R.attr.tab_e);
        this.tabIconC = DrawableUtils.resolveThemeDrawable(context, R.attr.tab_c);
        this.mainIconCallalio = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_main_callalio);
        this.mainIconMarkets = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_main_markets);
        this.mainIconTrade = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_main_trade);
        this.mainIconFutures = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_main_futures);
        this.mainIconAssets = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_main_assets);
        this.mainIconCallalioSelected = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_main_callalio_select);
        this.mainIconMarketsSelected = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_main_markets_select);
        this.mainIconTradeSelected = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_main_trade_select);
        this.mainIconFuturesSelected = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_main_futures_select);
        this.mainIconAssetsSelected = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_main_assets_select);
        CommUtils.loadOtcData(context, getLifecycleProvider(), null);
        TestDnsDialog testDnsDialog = new TestDnsDialog(context);
        this.testDnsDialog = testDnsDialog;
        // If the DNS test timed out and HttpDnsManager.bestSpeed is still 0, an OptimizeDialog
        // appears. It is created on first need and reused afterwards.
        testDnsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (MainViewModel.this.testDnsDialog.timedOut && HttpDnsManager.bestSpeed == 0.0d) {
                    if (MainViewModel.this.optimizeDialog == null) {
                        MainViewModel.this.optimizeDialog = new OptimizeDialog(context);
                    }
                    MainViewModel.this.optimizeDialog.show();
                }
            }
        });
        ArrayMap<String, String> arrayMap = AppGlobals.usdtFiatRates;
        // Fiat rates load only when the map exists and is empty. A null map skips loading.
        if (arrayMap != null && arrayMap.isEmpty()) {
            CommUtils.loadUsdtToFiat();
        }
        CommUtils.loadInstrumentLists();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        this.tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                // On login it subscribes the token channel, opens both user sockets, flips
                // onLoginSuccess and refetches the region code. On logout it drops the private
                // channels and closes both user sockets. The price socket stays open either way.
                if (tokenData.loginFlag) {
                    WebSocketManager.getInstance().tokenChannel.subscribe(null);
                    MainViewModel.this.connectDepthSocket();
                    MainViewModel.this.connectTransactionSocket();
                    MainViewModel.this.onLoginSuccess.set(!MainViewModel.this.onLoginSuccess.get());
                    MainViewModel.this.fetchRegionCode();
                    return;
                }
                WebSocketManager.getInstance().unsubscribeAllPrivate();
                SwapSocketClient.getInstance().logout();
                MainViewModel.this.closeDepthSocket();
                MainViewModel.this.closeTransactionSocket();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        this.userEventSubscription = RxBus.getDefault().toObservable(RefreshEvent.class).subscribe(new Consumer<RefreshEvent>() {
            @Override
            public void accept(RefreshEvent refreshEvent) {
                MainViewModel.this.needRefresh.set(!MainViewModel.this.needRefresh.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        this.loginCheckSubscription = RxBus.getDefault().toObservable(LoginExpiredEvent.class).subscribe(new Consumer<LoginExpiredEvent>() {
            @Override
            public void accept(LoginExpiredEvent loginExpiredEvent) {
                // The sp_login check means an expiry event while logged out does nothing. The
                // TokenData(false) it posts reaches the token subscription above, which closes the
                // user sockets.
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    CommUtils.logout2();
                    ToastUtils.showInfo(MainViewModel.this.appTextLoginExpired);
                    MainViewModel.this.openLoginStep();
                    RxBus.getDefault().post(new TokenData(false));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        this.socketStatusSubscription = RxBus.getDefault().toObservable(BooleanHolder.class).subscribe(new Consumer<BooleanHolder>() {
            @Override
            public void accept(BooleanHolder booleanHolder) {
                // On true it reopens missing user sockets and the price socket, clears every
                // pending handler message, and re-arms exactly one of each loop. On false the
                // loops keep running, so if the app is not in the background and the user is
                // logged in, message 0 reopens both user sockets within 30 s.
                if (booleanHolder.getFlag()) {
                    if (!MainViewModel.this.depthConnected && SpUtils.getDefault().getBoolean("sp_login")) {
                        MainViewModel.this.connectDepthSocket();
                    }
                    if (!MainViewModel.this.transactionConnected && SpUtils.getDefault().getBoolean("sp_login")) {
                        MainViewModel.this.connectTransactionSocket();
                    }
                    MainViewModel.this.connectPriceSocket();
                    MainViewModel.this.handler.removeCallbacksAndMessages(null);
                    MainViewModel.this.handler.sendEmptyMessageDelayed(0, 30000L);
                    MainViewModel.this.handler.sendEmptyMessageDelayed(3, 5000L);
                    WebSocketManager.getInstance().start();
                    return;
                }
                MainViewModel.this.closeDepthSocket();
                MainViewModel.this.closeTransactionSocket();
                MainViewModel.this.unsubscribeSocket();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        // Delivered on the main thread. The event's itemId becomes the tab index directly, and
        // itemId 0 also hides the guide overlay.
        this.tradeEventSubscription = RxBus.getDefault().toObservable(MarketItem.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<MarketItem>() {
            @Override
            public void accept(MarketItem marketItem) {
                boolean toggled = true;
                try {
                    if (marketItem.itemId == 0) {
                        MainViewModel.this.showGold.set(false);
                    }
                    MainViewModel.this.currentTab = marketItem.itemId;
                    MainViewModel.this.sideMode = marketItem.selectedCount;
                    ObservableBoolean observableBoolean = MainViewModel.this.tabChange;
                    if (observableBoolean.get()) {
                        toggled = false;
                    }
                    observableBoolean.set(toggled);
                } catch (Exception e) {
                    KLog.d("test", e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        this.symbolChangeSubscription = RxBus.getDefault().toObservable(SymbolChangeEvent.class).subscribe(new Consumer<SymbolChangeEvent>() {
            @Override
            public void accept(SymbolChangeEvent symbolChangeEvent) {
                // Events marked ignore are skipped. Otherwise the event's currency id becomes
                // baseSymbol and its base id becomes quoteSymbol, and the transaction socket
                // resubscribes or reconnects with that pair.
                if (!symbolChangeEvent.ignore) {
                    MainViewModel.this.baseSymbol = symbolChangeEvent.getCurrencyId();
                    MainViewModel.this.quoteSymbol = symbolChangeEvent.getBaseId();
                    MainViewModel.this.connectTransactionSocket();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        this.riskTipSubscription = RxBus.getDefault().toObservable(RiskLevelEvent.class).subscribe(new Consumer<RiskLevelEvent>() {
            @Override
            public void accept(RiskLevelEvent riskLevelEvent) {
                // It stores the level before flipping onRiskLevel, so observers read the new
                // value.
                MainViewModel.this.riskLevel = riskLevelEvent.value;
                MainViewModel.this.onRiskLevel.set(!MainViewModel.this.onRiskLevel.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        this.mainEventSubscription = RxBus.getDefault().toObservable(DnsTestEvent.class).subscribe(new Consumer<DnsTestEvent>() {
            @Override
            public void accept(DnsTestEvent offsetHolder) {
                try {
                    KLog.d("test", "MainEvent");
                    // Type 4 opens the guide overlay at step 7 and stores sp_drv_gold as false.
                    // Type 2 flips dnsTestFinished. Type 1 and any other type do nothing.
                    int type = offsetHolder.type;
                    if (type != 1) {
                        if (type == 4) {
                            MainViewModel.this.showGold.set(true);
                            MainViewModel.this.dropStep.set(7);
                            SpUtils.getDefault().put("sp_drv_gold", false);
                        } else if (type == 2) {
                            KLog.d("HttpDns", "MainViewModel TYPE_TEST_DNS_FINISH");
                            ObservableBoolean observableBoolean = MainViewModel.this.dnsTestFinished;
                            boolean toggled = true;
                            if (observableBoolean.get()) {
                                toggled = false;
                            }
                            observableBoolean.set(toggled);
                        }
                    }
                } catch (Exception e) {
                    KLog.d("test", e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        this.balanceRefreshSubscription = RxBus.getDefault().toObservable(BalanceRefreshEvent.class).subscribe(new Consumer<BalanceRefreshEvent>() {
            @Override
            public void accept(BalanceRefreshEvent balanceRefreshEvent) {
                MainViewModel.this.onBalanceRefresh.set(!MainViewModel.this.onBalanceRefresh.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        this.fingerCheckSubscription = RxBus.getDefault().toObservable(FingerCheckEvent.class).subscribe(new Consumer<FingerCheckEvent>() {
            @Override
            public void accept(FingerCheckEvent fingerCheckEvent) {
                // A fingerprint check request runs the biometric lock test in getLoginData.
                MainViewModel.this.getLoginData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        this.emptyEventSubscription = RxBus.getDefault().toObservable(FlagHolder.class).subscribe(new Consumer<FlagHolder>() {
            @Override
            public void accept(FlagHolder flagHolder) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        // Sticky subscription: the last CopyTradeEvent posted before registration is delivered at
        // once, so a pending tab-switch request still moves the screen to tab 3.
        this.sessionEventSubscription = RxBus.getDefault().toObservableSticky(CopyTradeEvent.class).subscribe(new Consumer<CopyTradeEvent>() {
            @Override
            public void accept(CopyTradeEvent copyTradeEvent) {
                if (copyTradeEvent.getType() == CopyTradeEvent.TYPE_SWITCH_TAB) {
                    MainViewModel.this.currentTab = 3;
                    MainViewModel.this.tabChange.set(!MainViewModel.this.tabChange.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        // a plain EmptyRecordEvent asks for fresh records (the flexible savings post one after a transfer); the settings post its subclasses
        this.settingsChangedSubscription = RxBus.getDefault().toObservable(event.EmptyRecordEvent.class).filter(changed -> changed.getClass() != event.EmptyRecordEvent.class).subscribe(new Consumer<event.EmptyRecordEvent>() {
            @Override
            public void accept(event.EmptyRecordEvent changed) {
                settingsChanged.set(!settingsChanged.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        RxSubscriptions.add(this.settingsChangedSubscription);
        // Every subscription made above is registered here. removeRxBus removes the same set,
        // so the two lists must stay matched.
        RxSubscriptions.add(this.tokenSubscription);
        RxSubscriptions.add(this.userEventSubscription);
        RxSubscriptions.add(this.loginCheckSubscription);
        RxSubscriptions.add(this.socketStatusSubscription);
        RxSubscriptions.add(this.tradeEventSubscription);
        RxSubscriptions.add(this.symbolChangeSubscription);
        RxSubscriptions.add(this.riskTipSubscription);
        RxSubscriptions.add(this.mainEventSubscription);
        RxSubscriptions.add(this.balanceRefreshSubscription);
        RxSubscriptions.add(this.fingerCheckSubscription);
        RxSubscriptions.add(this.emptyEventSubscription);
        RxSubscriptions.add(this.sessionEventSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(this.tokenSubscription);
        RxSubscriptions.remove(this.userEventSubscription);
        RxSubscriptions.remove(this.loginCheckSubscription);
        RxSubscriptions.remove(this.socketStatusSubscription);
        RxSubscriptions.remove(this.tradeEventSubscription);
        RxSubscriptions.remove(this.symbolChangeSubscription);
        RxSubscriptions.remove(this.riskTipSubscription);
        RxSubscriptions.remove(this.mainEventSubscription);
        RxSubscriptions.remove(this.balanceRefreshSubscription);
        RxSubscriptions.remove(this.fingerCheckSubscription);
        RxSubscriptions.remove(this.emptyEventSubscription);
        RxSubscriptions.remove(this.sessionEventSubscription);
        RxSubscriptions.remove(this.settingsChangedSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeSocket();
        closeDepthSocket();
        closeTransactionSocket();
        closePriceSocket();
        this.isDestory = true;
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * With start true it shows the notice and starts its countdown. With false it cancels the
     * countdown and still shows the dialog. Before init the dialog is null and nothing happens.
     */
    public void showIpNotice(boolean start) {
        IpWarnNoticeDialog dialog = this.ipWarnNoticeDialog;
        if (dialog == null) {
            return;
        }
        if (start) {
            dialog.show();
            this.ipWarnNoticeDialog.startCountdown();
            return;
        }
        dialog.cancelCountdown();
        this.ipWarnNoticeDialog.show();
    }

    /**
     * Restarts the guide from step 1 with the start text and marks it as launched from home. The
     * step images are chosen by language: Korean, then any non-Chinese language (English set),
     * otherwise the default set.
     */
    public void startGuide(Context context) {
        this.dropStep.set(1);
        this.goHome.set(true);
        this.goldText.set(this.startText);
        if (LangManager.isKorean()) {
            this.guideIcon1 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_kr_1);
            this.guideIcon2 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_kr_2);
            this.guideIcon3 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_kr_3);
            this.guideIcon4 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_kr_4);
            this.guideIcon5 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_kr_5);
            this.guideIcon6 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_kr_6);
        } else if (LangManager.isNotChinese()) {
            this.guideIcon1 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_en_1);
            this.guideIcon2 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_en_2);
            this.guideIcon3 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_en_3);
            this.guideIcon4 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_en_4);
            this.guideIcon5 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_en_5);
            this.guideIcon6 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_en_6);
        } else {
            this.guideIcon1 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_1);
            this.guideIcon2 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_2);
            this.guideIcon3 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_3);
            this.guideIcon4 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_4);
            this.guideIcon5 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_5);
            this.guideIcon6 = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_drv_step_6);
        }
        this.goldIcon.set(this.guideIcon1);
    }

    /**
     * Only the ticker channels of the two shared socket managers are released. This model's own
     * price socket stays open.
     */
    private void unsubscribeSocket() {
        WebSocketManager.getInstance().allTickerChannel.unsubscribe("");
        SwapSocketClient.getInstance().allTickers.unsubscribe("");
    }

    /**
     * Decides whether to show the biometric lock screen. The checks are: the device supports
     * biometrics, a cached user exists, the user is logged in, their per-user setting is not off,
     * and sp_last_front is set.
     */
    public void getLoginData() {
        if (!CommUtils.checkBiometricSupport(this.appContext)) {
            return;
        }
        final UserData userData = app.storage.CacheManager.get(this.appContext).getObject("cache_user", new TypeToken<UserData>() {
        });
        if (userData == null) {
            return;
        }
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        SpUtils spUtils = SpUtils.getDefault();
        String settingKey = userData.getShow_uid() + AppConstants.fingerSettingKey;
        FingerSettingFragment.Companion companion = FingerSettingFragment.Companion;
        int fingerMode = spUtils.getInt(settingKey, companion.getSTATUS_OFF());
        if (companion.getSTATUS_OFF() == fingerMode) {
            return;
        }
        long lastFront = SpUtils.getDefault().getLong("sp_last_front", 0L);
        // The lock delay is per user in minutes and defaults to 2.
        int lockMinutes = SpUtils.getDefault().getIntOr(userData.getShow_uid() + AppConstants.fingerTimeKey, 2);
        if (lastFront <= 0) {
            return;
        }
        // sp_last_front is compared with SystemClock.elapsedRealtime, so it only works if written
        // from that clock. Example: 2 minutes is 120 000 ms. With lastFront at 1 000 000 and now 1
        // 100 000, the gap is 100 000, so it returns; at 1 130 000 it goes on.
        if (SystemClock.elapsedRealtime() - lastFront < lockMinutes * 60 * 1000) {
            return;
        }
        try {
            // If the current activity already hosts FingerShowFragment, judged by its "fragment"
            // extra, nothing opens. Any exception in this chain is swallowed and the check passes.
            if (me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity() != null && me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity().getIntent() != null && me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity().getIntent().getExtras() != null && me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity().getIntent().getExtras().get("fragment") != null && me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity().getIntent().getExtras().get("fragment").toString().contains("FingerShowFragment")) {
                return;
            }
        } catch (Exception e) {
        }
        // When the mode is on, the lock opens in a new activity from any tab. sp_last_front goes
        // back to 0 so the next check returns early until it is set again.
        if (companion.getSTATUS_ON() == fingerMode) {
            CommUtils.startContainerActivity(me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity(), FingerShowFragment.class.getCanonicalName());
            SpUtils.getDefault().put("sp_last_front", 0L);
        }
        // When the mode is pending, the lock opens only on tabs 2 to 4, through openContainerBar,
        // with the same reset.
        if (companion.getSTATUS_PENDING() == fingerMode && (2 == this.currentTab || 3 == this.currentTab || 4 == this.currentTab)) {
            openContainerBar(FingerShowFragment.class.getCanonicalName());
            SpUtils.getDefault().put("sp_last_front", 0L);
        }
    }

    /**
     * Opens the login step only when the user is logged out and it has never been offered.
     * sp_into_login is stored before opening, so the step appears at most once.
     */
    public void showLoginGuide() {
        if (!SpUtils.getDefault().getBooleanOr("sp_login", false) && !SpUtils.getDefault().getBooleanOr("sp_into_login", false)) {
            SpUtils.getDefault().put("sp_into_login", true);
            openLoginStep();
        }
    }

    @SuppressLint({"CheckResult"})
    public void switchRiskMode(int type) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(ContractApi.class).addTask(type, 1).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> httpResponse) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
    }
}
