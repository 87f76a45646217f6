/*
 * Backs a candlestick chart screen: it keeps the selected period, fetches a 300-candle history
 * window over HTTP, pages older windows on demand, and merges live candles that arrive on the
 * RxBus from the WebSocket candle channel. Each result goes out through kLineNotifier as a
 * KLineDataNotify whose first argument tells the observer which kind it is: 0 after a fresh
 * history load into currentData, 3 after an older page into olderData, and 1 for live entries
 * carried inside the notification. getPeriodCode both maps the selector value to the server's
 * period code and recomputes periodSeconds, so both request methods call it before computing their
 * time window. setMarket must run before init, loadKLines, toggleExpanded or the analytics call,
 * since each of them reads marketEntity without a null check. startTime and noMoreData link the
 * first load to later paging.
 */
package app.trade2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.KLineDataNotify;
import com.callalio.bz_trade.data.model.KLineSet;
import com.callalio.bz_trade.data.model.KlineDataModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.kline.data.KLineEntry;
import app.network.WebSocketManager;
import app.network2.RetrofitClient;
import app.http.service2.TradeService;
import app.resource.LangManager;

import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import okhttp3.ResponseBody;

public class KlineViewModel extends BaseViewModel {
    public static final String TAG = "l9.k";
    private Context appContext;
    public ObservableField<MarketEntity> marketEntity = new ObservableField<>();
    /**
     * Number of decimals updateTooltip uses for open, high, low and close. It stays 8 until
     * setPricePrecision replaces it.
     */
    public int pricePrecision = 8;
    public ObservableField<String> symbolText = new ObservableField<>("");
    public ObservableBoolean expanded = new ObservableBoolean(false);
    /**
     * Holds a selector code rather than always a minute count: 0 to 240 are minute-based, while
     * 24, 72, 7200, 7 and 720 select the 1D, 3D, 5D, 1W and 1M periods in getPeriodCode.
     */
    public ObservableInt selectedPeriod = new ObservableInt(15);  // 默认15分钟
    /**
     * Request window length in seconds. Its initial value is never used for a request, because
     * loadKLines and loadMoreKLines both call getPeriodCode first, and that call overwrites it.
     */
    public long periodSeconds = selectedPeriod.get() * 150 * 60;
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Receives the selector code before each history request.
     */
    public KLineSet kLineSet = new KLineSet();
    /**
     * A SingleLiveEvent, so observers get each load or live notification as an event. Values are
     * posted with postValue, so they can come from any thread.
     */
    public MutableLiveData<KLineDataNotify> kLineNotifier = new SingleLiveEvent<>();
    public ObservableField<String> periodLabel = new ObservableField<>();
    public ObservableField<String> openPrice = new ObservableField<>("");
    public ObservableField<String> highPrice = new ObservableField<>("");
    public ObservableField<String> lowPrice = new ObservableField<>("");
    public ObservableField<String> closePrice = new ObservableField<>("");
    public ObservableField<String> volumeText = new ObservableField<>("");
    public ObservableField<String> quoteVolumeText = new ObservableField<>("");
    public ObservableField<String> changeText = new ObservableField<>("");
    public ObservableField<String> amountText = new ObservableField<>("");
    public ObservableField<String> turnoverText = new ObservableField<>("");
    public ObservableField<String> rangeText = new ObservableField<>("");
    public ObservableBoolean showSma = new ObservableBoolean(false);
    public ObservableBoolean showEma = new ObservableBoolean(false);
    public ObservableBoolean showBoll = new ObservableBoolean(false);
    public ObservableBoolean showVol = new ObservableBoolean(false);
    public ObservableBoolean showMacd = new ObservableBoolean(false);
    public ObservableBoolean showKdj = new ObservableBoolean(false);
    public ObservableField<String> ma5Text = new ObservableField<>("");
    public ObservableField<String> ma10Text = new ObservableField<>("");
    public ObservableField<String> ma20Text = new ObservableField<>("");
    public ObservableField<String> ma30Text = new ObservableField<>("");
    public ObservableField<String> ema5Text = new ObservableField<>("");
    public ObservableField<String> ema10Text = new ObservableField<>("");
    public ObservableField<String> bollUpText = new ObservableField<>("");
    public ObservableField<String> bollMidText = new ObservableField<>("");
    public ObservableField<String> bollLowText = new ObservableField<>("");
    public ObservableBoolean showDepth = new ObservableBoolean(false);
    public ObservableBoolean showTooltip = new ObservableBoolean(false);
    /**
     * Last older page parsed by handleOlderResponse; observers read it after a type 3
     * notification.
     */
    public KLineData olderData;
    /**
     * Last history response parsed by handleLatestResponse, tagged with symbol and period.
     * isCurrentSeries compares live socket data against this tag.
     */
    public KLineData currentData;
    /**
     * Lower bound, in epoch seconds, of the oldest window loaded so far. loadMoreKLines uses it as
     * the upper bound of the next page.
     */
    public long startTime;
    public ObservableBoolean requesting = new ObservableBoolean(false);
    /**
     * Set while an older-page request is in flight, so a second scroll trigger cannot start an
     * overlapping request.
     */
    public boolean loadingMore = false;
    /**
     * Set once a page comes back with fewer than 300 candles. Cleared only by loadKLines.
     */
    public boolean noMoreData = false;
    public ObservableField<String> tooltipTitle = new ObservableField<>("");
    public ObservableBoolean showIndicatorPanel = new ObservableBoolean(false);
    public ObservableField<String> macdText = new ObservableField<>("");
    public ObservableField<String> kdjText = new ObservableField<>("");
    public ObservableBoolean showVolumeText = new ObservableBoolean(false);
    public ObservableField<String> rsiText = new ObservableField<>("");
    public ObservableField<String> wrText = new ObservableField<>("");
    public ObservableField<String> volume24hText = new ObservableField<>("");
    /**
     * End of the most recently loaded range in seconds. For socket updates it is the last live
     * candle's timestamp.
     */
    public long lastTimestamp;
    /**
     * Time in milliseconds of the last successful older-page load. loadMoreKLines waits at least
     * 1000 ms after it before loading again.
     */
    private long lastLoadTime = 0;
    /**
     * The current RxBus subscription, kept so it can be removed before resubscribing and when the
     * view model is cleared.
     */
    private Disposable socketSubscription;
    public Typeface mediumTypeface;
    public Typeface boldTypeface;
    /**
     * Filled by init from CommUtils.getPriceColor, with true for this field and false for
     * rightMargin.
     */
    public int leftMargin;
    public int rightMargin;
    public String labelMinute;
    public String label1Min;
    public String label2Min;
    public String label3Min;
    public String label5Min;
    public String label10Min;
    public String label15Min;
    public String label30Min;
    public String label1Hour;
    public String label2Hour;
    public String label3Hour;
    public String label4Hour;
    public String label1Day;
    public String label3Day;
    public String label5Day;
    public String label1Week;
    public String label1Month;

    public KlineViewModel(Application application) {
        super(application);
        appContext = application.getApplicationContext();
    }

    /**
     * Bound as refreshCommand, but it only toggles the expanded state. The history reload happens
     * inside toggleExpanded.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            toggleExpanded();
        }
    });
    public BindingCommand noopCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // 空方法，用于处理不需要执行任何操作的回调
        }
    });

    /**
     * Like every selectPeriod command, it does nothing when the code is already selected, which
     * avoids refetching the same window.
     */
    public BindingCommand selectPeriod0Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 0) {
                loadKLines(0);
            }
        }
    });

    /**
     * The 1-minute selection is the only one that also logs an analytics event before loading.
     */
    public BindingCommand selectPeriod1Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 1) {
                trackMinuteChart();
                loadKLines(1);
            }
        }
    });

    public BindingCommand selectPeriod2Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 2) {
                loadKLines(2);
            }
        }
    });

    public BindingCommand selectPeriod3Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 3) {
                loadKLines(3);
            }
        }
    });

    public BindingCommand selectPeriod5Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 5) {
                loadKLines(5);
            }
        }
    });

    public BindingCommand selectPeriod10Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 10) {
                loadKLines(10);
            }
        }
    });

    public BindingCommand selectPeriod15Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 15) {
                loadKLines(15);
            }
        }
    });

    public BindingCommand selectPeriod30Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 30) {
                loadKLines(30);
            }
        }
    });

    public BindingCommand selectPeriod60Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 60) {
                loadKLines(60);
            }
        }
    });

    public BindingCommand selectPeriod120Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 120) {
                loadKLines(120);
            }
        }
    });

    public BindingCommand selectPeriod180Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 180) {
                loadKLines(180);
            }
        }
    });

    public BindingCommand selectPeriod240Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 240) {
                loadKLines(240);
            }
        }
    });

    /**
     * Code 24 selects the daily period (server code "1D"), not 24 minutes.
     */
    public BindingCommand selectPeriod24Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 24) {
                loadKLines(24);
            }
        }
    });

    /**
     * Code 7200 selects the 5-day period (server code "5D").
     */
    public BindingCommand selectPeriod7200Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 7200) {
                loadKLines(7200);
            }
        }
    });

    public BindingCommand selectPeriod7Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 7) {
                loadKLines(7);
            }
        }
    });

    public BindingCommand selectPeriod72Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 72) {
                loadKLines(72);
            }
        }
    });

    public BindingCommand selectPeriod720Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedPeriod.get() != 720) {
                loadKLines(720);
            }
        }
    });

    /**
     * Each time the dialog is shown, the socket subscription is rebuilt, so live candles flow only
     * after showDialog.
     */
    @Override
    public void showDialog() {
        super.showDialog();
        subscribeKLines();
    }

    /**
     * Drops any previous subscription first, so repeated showDialog calls leave exactly one
     * listener on the bus.
     */
    private void subscribeKLines() {
        if (socketSubscription != null) {
            RxSubscriptions.remove(socketSubscription);
        }

        Disposable subscribe = RxBus.getDefault().toObservable(List.class)
                .filter(list -> {
                    // The bus carries raw List events of several kinds. Only non-empty lists whose
                    // first element is a KlineDataModel pass through, and the remaining elements
                    // are not checked.
                    if (list == null || list.isEmpty()) return false;
                    Object first = list.get(0);
                    return first instanceof KlineDataModel;
                })
                .map(list -> list)
                .subscribe(this::onSocketData, KlineViewModel::onSocketError);
        // Registered with RxSubscriptions as well as kept in the field, so onCleared can remove
        // this exact disposable.
        RxSubscriptions.add(subscribe);
        socketSubscription = subscribe;
    }

    /**
     * Removing the subscription here stops socket callbacks from reaching a view model that is
     * gone.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (socketSubscription != null) {
            RxSubscriptions.remove(socketSubscription);
            socketSubscription = null;
        }
    }

    private void onSocketData(List data) throws Exception {
        handleSocketKLines(data);
    }

    /**
     * Only logs the error. Under RxJava rules the bus subscription has already ended at this
     * point, and a later showDialog call is what creates a new one.
     */
    private static void onSocketError(Throwable t) throws Exception {

        KLog.e(TAG, "K线订阅错误: " + t.getMessage());
    }

    /**
     * Sends the market's currency id as the source of the 1-minute chart event. Throws if no
     * market is set.
     */
    private void trackMinuteChart() {
        Bundle bundle = new Bundle();
        bundle.putString("source", marketEntity.get().getCurrency_id());
        FirebaseTracker.logEvent("KChart1Minute", bundle);
    }

    /**
     * Hides the tooltip on each toggle. Expanding reloads history, which subscribes the candle
     * channel once it succeeds; collapsing subscribes the channel directly for the current period.
     */
    private void toggleExpanded() {
        expanded.set(!expanded.get());
        showTooltip.set(false);
        if (expanded.get()) {
            reloadKLines();
        } else {
            subscribePair();
        }
    }

    /**
     * getPeriodCode also resets periodSeconds as a side effect here.
     */
    private void subscribePair() {
        WebSocketManager.getInstance().candleChannel.subscribe(marketEntity.get().getPair_trade(), getPeriodCode());
    }

    public void reloadKLines() {
        loadKLines(selectedPeriod.get());
    }

    /**
     * Reloads the chart only when it is expanded, but always refreshes the 24h volume label with
     * the current market's currency mark.
     */
    public void refreshVolumeLabel() {
        if (expanded.get()) reloadKLines();
        volume24hText.set(LangManager.getFormattedString(R.string.currency_24h_vol, marketEntity.get().getCurrency_mark()));
    }

    // Also sets periodSeconds to the time span of 300 candles of the selected period
    public String getPeriodCode() {
        // Each case returns the server period code and sets periodSeconds to period length times
        // 300. For example, case 15 gives 15 * 300 * 60 = 270000 seconds, which is 75 hours.
        switch (selectedPeriod.get()) {
            // Codes 0 and 1 both request 1-minute candles over 18000 seconds. They differ only in
            // their label and in the analytics event sent for code 1.
            case 0:
                periodSeconds = 60 * 300;
                return "1";
            case 1:
                periodSeconds = 60 * 300;
                return "1";
            case 2:
                periodSeconds = 2 * 300 * 60;
                return "2";
            case 3:
                periodSeconds = 3 * 300 * 60;
                return "3";
            case 5:
                periodSeconds = 5 * 300 * 60;
                return "5";
            case 10:
                periodSeconds = 10 * 300 * 60;
                return "10";
            case 15:
                periodSeconds = 15 * 300 * 60;
                return "15";
            case 30:
                periodSeconds = 30 * 300 * 60;
                return "30";
            case 60:
                periodSeconds = 60 * 300 * 60;
                return "60";
            case 120:
                periodSeconds = 120 * 300 * 60;
                return "120";
            case 180:
                periodSeconds = 180 * 300 * 60;
                return "180";
            case 240:
                periodSeconds = 240 * 300 * 60;
                return "240";
            // 25920000 is 300 days of 86400 seconds.
            case 24:
                periodSeconds = 25920000L;
                return "1D";
            case 7200:
                periodSeconds = 129600000L;
                return "5D";
            case 7:
                periodSeconds = 181440000L;
                return "1W";
            case 72:
                periodSeconds = 77760000L;
                return "3D";
            case 720:
                periodSeconds = 777600000L;
                return "1M";
            // An unknown code is sent as its own number, and periodSeconds keeps whatever value
            // the previous call left in it.
            default:
                return String.valueOf(selectedPeriod.get());
        }


    }

    /**
     * The Context passed in replaces the application context captured by the constructor, and it
     * is used for labels, fonts and colors.
     */
    @SuppressLint("StringFormatInvalid")
    public void init(Context context) {
        this.appContext = context;
        // Labels must exist before any loadKLines call, because updatePeriodLabel copies them into
        // periodLabel.
        loadLabels();
        mediumTypeface = ResourcesCompat.getFont(appContext, R.font.manrope_medium);
        boldTypeface = ResourcesCompat.getFont(appContext, R.font.manrope_extra_bold);
        // Needs marketEntity to be set already, otherwise this throws.
        volume24hText.set(LangManager.getFormattedString(R.string.currency_24h_vol, marketEntity.get().getCurrency_mark()));
        leftMargin = CommUtils.getPriceColor(this.appContext, true, 1);
        rightMargin = CommUtils.getPriceColor(this.appContext, false, 1);
    }

    /**
     * Starts a fresh history load for the given selector code. It resets paging state and does not
     * clear currentData until the response arrives.
     */
    @SuppressLint("CheckResult")
    public void loadKLines(int periodValue) {
        selectedPeriod.set(periodValue);

        // The loading flag is cleared here; progress is shown through requesting, which
        // doOnSubscribe sets.
        loading.set(false);

        updatePeriodLabel();

        kLineSet.time = selectedPeriod.get();
        // Must run before the window is computed, because this call is what sets periodSeconds.
        String periodCode = getPeriodCode();

        // The window ends at the current time in seconds. With period 60, periodSeconds is
        // 1080000, so from is 12.5 days earlier.
        long to = System.currentTimeMillis() / 1000;
        long from = to - periodSeconds;
        // Anchors paging: the first older page will end exactly where this window starts.
        startTime = from;
        noMoreData = false;
        String symbol = marketEntity.get().getPair_trade();

        // Bound to the lifecycle, so the result is dropped once the owner is destroyed. The
        // scheduler transformer delivers callbacks on the main thread for the ObservableField
        // updates.
        RetrofitClient.withAccessToken()
                .createService(TradeService.class)
                .getKlineHistory(symbol, periodCode, from, to)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())

                .doOnSubscribe(new Consumer<Disposable>() {

                    @Override
                    public void accept(Disposable disposable) {
                        requesting.set(true);
                    }
                })
                .subscribe(new Consumer<ResponseBody>() {

                    @Override
                    public void accept(ResponseBody body) {
                        handleLatestResponse(body, symbol, periodCode, to);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable e) {
                        requesting.set(false);
                        KLog.e(TAG, "加载K线数据失败: " + e.getMessage());
                    }
                });

    }

    /**
     * Parses the fresh history window, tags it with symbol and period, and on success notifies
     * observers with type 0 and subscribes the live candle channel.
     */
    private void handleLatestResponse(ResponseBody body, String symbol, String periodCode, long currentTimestamp) {
        requesting.set(false);
        // Drops a response whose period no longer matches the selection. If the user switches
        // periods before an earlier request returns, the older data is never shown.
        if (!periodCode.equals(getPeriodCode())) return;
        try {
            String responseStr = new String(body.string());
            Gson gson = new Gson();
            // currentData is replaced even when the server reports failure, so the socket filter
            // then matches the failed request's symbol and period.
            currentData = gson.fromJson(responseStr, new TypeToken<KLineData>() {
            }.getType());
            // Symbol and period are not in the payload itself; setting them here is what lets
            // isCurrentSeries accept live candles for this series.
            currentData.setSymbol(symbol);
            currentData.setPeriod(periodCode);

            // lastTimestamp and the socket subscription change only on success, so a failed load
            // keeps the previous live channel.
            if (currentData.isSuccess()) {
                lastTimestamp = currentTimestamp;
                KLineDataNotify notify = new KLineDataNotify(0, periodCode);
                kLineNotifier.postValue(notify);
                // Live candles start flowing only after the history is in place, so socket updates
                // extend data the chart already holds.
                saveSelectedPeriod(symbol, notify.getTimeType());
            } else {
                KLog.e(TAG, "加载K线数据失败: " + currentData.getS());
            }
        } catch (Exception e) {
            // Covers I/O errors from reading the body, and a null or malformed JSON result, which
            // makes the calls on currentData throw.
            KLog.e(TAG, "处理K线数据响应异常: " + e.getMessage());
        }
    }

    /**
     * Subscribes the WebSocket candle channel for the given symbol and period code.
     */
    private void saveSelectedPeriod(String symbol, String periodCode) {
        WebSocketManager.getInstance().candleChannel.subscribe(symbol, periodCode);
    }

    /**
     * Fetches the window just before startTime for backward scrolling. Repeated triggers are
     * ignored while a page is loading, after the last short page, or within a second of the last
     * successful page.
     */
    @SuppressLint("CheckResult")
    public void loadMoreKLines() {
        KLog.i(TAG, "开始加载更多K线数据");

        // lastLoadTime is set only on success, so after a failure the next trigger can retry at
        // once.
        if (loadingMore || noMoreData || System.currentTimeMillis() - lastLoadTime < 1000) {
            return;
        }
        KLog.i(TAG, "加载更多K线数据继续");
        // Set before the request and cleared in both the result and error paths.
        loadingMore = true;


        // Pages are contiguous: each ends where the previous loaded range began and spans the same
        // periodSeconds.
        long to = startTime;
        String periodCode = getPeriodCode();
        long from = to - periodSeconds;
        String symbol = marketEntity.get().getPair_trade();
        kLineSet.time = selectedPeriod.get();

        RetrofitClient.withAccessToken()
                .createService(TradeService.class)
                .getKlineHistory(symbol, periodCode, from, to)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {

                    @Override
                    public void accept(Disposable disposable) {
                        requesting.set(true);
                    }
                })
                .subscribe(new Consumer<ResponseBody>() {

                    @Override
                    public void accept(ResponseBody body) {
                        // from and to are captured per request, so startTime advances only when
                        // this page succeeds.
                        handleOlderResponse(body, from, to, periodCode);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable e) {
                        KLog.i(TAG, "加载更多K线数据失败");
                        // Without this reset the guard above would block all further paging after
                        // one network error.
                        loadingMore = false;
                        requesting.set(false);
                    }
                });
    }

    /**
     * Handles an older page: on success it moves the paging anchor back and notifies observers
     * with type 3, leaving currentData unchanged.
     */
    private void handleOlderResponse(ResponseBody body, long from, long to, String periodCode) {
        requesting.set(false);
        loadingMore = false;
        try {
            String responseStr = new String(body.string());
            Gson gson = new Gson();
            olderData = gson.fromJson(responseStr, new TypeToken<KLineData>() {
            }.getType());
            if (olderData.isSuccess()) {
                KLog.i(TAG, "加载更多K线数据成功");
                // The next page will end at this page's start, so scrolling keeps walking back in
                // time.
                startTime = from;
                lastTimestamp = to;
                // A full window holds 300 candles, because periodSeconds is 300 periods long. A
                // shorter page means history has run out, so paging stops until the next
                // loadKLines.
                if (olderData.getC().size() < 300) {
                    noMoreData = true;
                }
                // Starts the one-second cooldown that loadMoreKLines checks.
                lastLoadTime = System.currentTimeMillis();
                // Uses the period code captured when the request started, not the current
                // selection.
                KLineDataNotify notify = new KLineDataNotify(3, periodCode);
                kLineNotifier.postValue(notify);
            } else {
                KLog.i(TAG, "加载更多K线数据失败: " + olderData.getS());
            }
        } catch (Exception e) {
            KLog.e(TAG, "处理更多K线数据响应异常: " + e.getMessage());
        }
    }

    /**
     * Wraps live entries in a type 1 notification tagged with the current period code.
     */
    private void dispatchKLines(ArrayList<KLineEntry> entries) {
        KLineDataNotify notify = new KLineDataNotify(1, getPeriodCode());
        notify.setkLineBeans(entries);
        kLineNotifier.postValue(notify);
    }

    /**
     * Converts a live batch for the displayed series and forwards it. Batches for any other series
     * are ignored.
     */
    private void handleSocketKLines(List<KlineDataModel> data) {
        try {
            // Only the first element is matched against currentData; the rest of the batch is
            // assumed to belong to the same series.
            if (!isCurrentSeries(data.get(0))) return;
            ArrayList<KLineEntry> entries = convertModels(data);
            // Taken from the last element, so the order of the incoming list decides which
            // timestamp is kept.
            lastTimestamp = data.get(data.size() - 1).getTimestamp();
            dispatchKLines(entries);
        } catch (Exception e) {
            KLog.e(TAG, "处理WebSocket K线数据错误: " + e.getMessage());
        }
    }

    /**
     * Returns false until a history response has set currentData. Symbol and period must both
     * match exactly.
     */
    private boolean isCurrentSeries(KlineDataModel first) {
        return currentData != null && first.getSymbol().equals(currentData.getSymbol())
                && first.getPeriod().equals(currentData.getPeriod());
    }

    /**
     * Builds one chart entry per socket model in the same order, so an empty list gives an empty
     * result.
     */
    private ArrayList<KLineEntry> convertModels(List<KlineDataModel> source) {
        ArrayList<KLineEntry> entries = new ArrayList<>();
        for (KlineDataModel model : source) {
            KLineEntry entry = new KLineEntry();
            // The date holds the raw timestamp as text, exactly as the socket provides it.
            entry.date = String.valueOf(model.getTimestamp());
            // Prices and volume are parsed from strings with toFloatOrZero, while quote volume is
            // kept as its original string in volumeText.
            entry.open = DigitalAmountFormatter.toFloatOrZero(model.getOpen());
            entry.high = DigitalAmountFormatter.toFloatOrZero(model.getHigh());
            entry.low = DigitalAmountFormatter.toFloatOrZero(model.getLow());
            entry.close = DigitalAmountFormatter.toFloatOrZero(model.getClose());
            entry.volume = DigitalAmountFormatter.toFloatOrZero(model.getVolume());
            entry.volumeText = model.getQuote_volume();
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Fills the four price fields for the highlighted candle using the current pricePrecision.
     */
    public void updateTooltip(KLineEntry entry) {
        openPrice.set(entry.formatOpen(pricePrecision));
        highPrice.set(entry.formatHigh(pricePrecision));
        lowPrice.set(entry.formatLow(pricePrecision));
        closePrice.set(entry.formatClose(pricePrecision));
    }

    /**
     * Must be called before init and before any load, because most methods here read marketEntity
     * directly.
     */
    public void setMarket(MarketEntity entity) {
        marketEntity.set(entity);
    }

    /**
     * Affects only later updateTooltip calls; values already shown are not reformatted.
     */
    public void setPricePrecision(int precision) {
        pricePrecision = precision;
    }

    /**
     * Reads every period label from resources once, then shows the 15-minute label to match the
     * default selection.
     */
    private void loadLabels() {
        labelMinute = appContext.getString(R.string.OTCnew_1104_Z1);
        label1Min = appContext.getString(R.string.Web_0524_C20, "1");
        label5Min = appContext.getString(R.string.Web_0524_C20, "5");
        label2Min = appContext.getString(R.string.Web_0524_C20, "2");
        label3Min = appContext.getString(R.string.Web_0524_C20, "3");
        label10Min = appContext.getString(R.string.Web_0524_C20, "10");
        label15Min = appContext.getString(R.string.Web_0524_C20, "15");
        label30Min = appContext.getString(R.string.Web_0524_C20, "30");
        label1Week = appContext.getString(R.string.App_PairDetail_Kline1Week);
        label1Hour = appContext.getString(R.string.Web_0524_C19, "1");
        label2Hour = appContext.getString(R.string.Web_0524_C19, "2");
        label3Hour = appContext.getString(R.string.Web_0524_C19, "3");
        label4Hour = appContext.getString(R.string.Web_0524_C19, "4");
        // The day labels pass an int format argument, while the minute and hour labels pass
        // strings.
        label1Day = appContext.getString(R.string.Web_0524_C18, 1);
        label3Day = appContext.getString(R.string.Web_0524_C18, 3);
        label5Day = appContext.getString(R.string.Web_0524_C18, 5);
        label1Month = appContext.getString(R.string.App_PairDetail_Kline1Month);
        periodLabel.set(label15Min);
    }

    /**
     * Each selectable period value has a case here, including 10 minutes.
     */
    public void updatePeriodLabel() {
        // A code not listed here leaves the previous label in place.
        switch (selectedPeriod.get()) {
            case 0:
                periodLabel.set(labelMinute);
                break;
            case 1:
                periodLabel.set(label1Min);
                break;
            case 15:
                periodLabel.set(label15Min);
                break;
            case 3:
                periodLabel.set(label3Min);
                break;
            case 30:
                periodLabel.set(label30Min);
                break;
            case 5:
                periodLabel.set(label5Min);
                break;
            case 10:
                periodLabel.set(label10Min);
                break;
            case 60:
                periodLabel.set(label1Hour);
                break;
            case 120:
                periodLabel.set(label2Hour);
                break;
            case 180:
                periodLabel.set(label3Hour);
                break;
            case 240:
                periodLabel.set(label4Hour);
                break;
            case 24:
                periodLabel.set(label1Day);
                break;
            case 7:
                periodLabel.set(label1Week);
                break;
            case 2:
                periodLabel.set(label2Min);
                break;
            case 7200:
                periodLabel.set(label5Day);
                break;
            case 72:
                periodLabel.set(label3Day);
                break;
            case 720:
                periodLabel.set(label1Month);
                break;
        }
    }


}
