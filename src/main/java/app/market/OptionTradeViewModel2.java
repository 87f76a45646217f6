/*
 * Drives an options trading screen. loadTabs fetches the underlyings, keeps those that match the
 * stored simulation/real mode and selects the first one, filling its expiry items and currency,
 * then builds the selection dialog. A click in that dialog goes to selectTab, which moves the
 * socket subscriptions to the new underlying. loadStockList turns one expiry's strikes into sorted
 * StockBean rows and subscribes the selected underlying's channels. RxBus events update the index
 * price, merge pushed positions into the shared AppGlobals.optionHistory, subscribe the position
 * channel, reload the whitelist and clear positions on logout. init must run first because it
 * stores the context that loadTabs and showNewGuide use.
 */
package app.market;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionIndexBean;
import com.callalio.app.Utils.webSocket.model.OptionServerToken;
import com.callalio.app.Utils.webSocket.model.OptionTBaJumpBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionTabItem;
import com.callalio.app.http.api.option.OptionTaskStatus;
import com.callalio.app.http.api.option.OptionWhite;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.vm.BaseViewModel;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.contract.api.OptionApi;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network.OptionSocketClient;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.ui.option.OptionCurrencySelectDialog;
import app.resource.LangManager;
import app.storage.CacheManager;
import app.storage.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class OptionTradeViewModel2 extends BaseViewModel {

    /**
     * Set only by init; the dialogs built in init and loadTabs and the user-cache lookup in
     * showNewGuide all read it, so it is null until init runs.
     */
    private Context context;

    /**
     * Five bus handles, all assigned in registerRxBus and released by the same names in
     * removeRxBus.
     */
    private Disposable taskStatusSubscription;
    private Disposable indexSubscription;
    private Disposable holdHistorySubscription;
    private Disposable serverTokenSubscription;
    private Disposable jumpSubscription;

    public OptionTradeViewModel2(Application application) {
        super(application);
    }

    /**
     * Currency-selection dialog. It is null until the first successful loadTabs, and each later
     * successful load replaces it with a new instance.
     */
    private OptionCurrencySelectDialog optionTabAdapter;

    /**
     * Null until loadWhiteList succeeds; observers learn of each new value through
     * whiteListLoaded.
     */
    public OptionWhite whiteList;

    public BindingCommand openSearchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEventWithParams("MarketSearch", new Bundle());
            openContainerBar(SearchFragment.class.getCanonicalName());
        }
    });

    /**
     * Display currency of the selected tab, empty before tabs load. With "/" removed it is also
     * the channel key selectTab unsubscribes, so it must still hold the old tab's value when
     * selectTab starts.
     */
    public ObservableField<String> currency = new ObservableField<>("");

    public ObservableField<String> currencyLabel = new ObservableField<>("");

    public ObservableField<String> indexPrice = new ObservableField<>("");

    public ObservableBoolean simulationFlag = new ObservableBoolean(false);
    /**
     * Flipped rather than set so every change notifies observers, even if it ends on the same
     * value as before; the other ObservableBoolean signals here work the same way.
     */
    public ObservableBoolean showGuideFlag = new ObservableBoolean(false);
    public ObservableBoolean showPositionFlag = new ObservableBoolean(false);

    /**
     * Rows of the last loaded expiry, sorted by strike; cleared and refilled by each successful
     * loadStockList.
     */
    public List<StockBean> stockList = new ArrayList<>();
    // 行权价数据拉取文成
    public ObservableBoolean stocksLoaded = new ObservableBoolean(false);
    public ObservableField<Boolean> whiteListLoaded = new ObservableField<>(false);
    // 标的变化
    public ObservableBoolean tabsChanged = new ObservableBoolean(false);
    // 标的列表dialog刷新完成
    public ObservableBoolean adapterRefreshed = new ObservableBoolean(false);

    /**
     * One OptionTabItem per expiry date of the selected tab; loadTabs and selectTab clear it
     * before refilling.
     */
    public ArrayList<OptionTabItem> exerciseItems = new ArrayList<>();

    /**
     * Null until a loadTabs response contains at least one tab of the current mode; index pushes
     * are ignored and loadStockList skips subscribing while it is null.
     */
    private OptionTab.ListDTO selectedTab;

    public boolean tabsLoaded = false;

    /**
     * Opens the currency dialog from the bottom; does nothing before tabs have loaded.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (optionTabAdapter != null) {
                optionTabAdapter.showFromBottom();
            }
        }
    });

    /**
     * Flips the positions panel flag each time it is called.
     */
    public BindingCommand toggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showPositionFlag.set(!showPositionFlag.get());
        }
    });

    public int selectedPosition = -1;
    public int pendingPosition = 0;
    public int lastPosition = -1;

    /**
     * Switches the selected underlying. selectedTab is assigned before the equality check, so
     * clicking the current currency updates the field but returns before touching the expiry list
     * or the subscriptions.
     */
    private void selectTab(int position) {
        selectedTab = optionTabAdapter.getCurrencyList().get(position);
        // 判断标的选中状态
        if (TextUtils.equals(currency.get(), selectedTab.getCurrency())) {
            return;
        }
        // Rebuilds the expiry list from the new tab's dates before any observer is told of the
        // change.
        exerciseItems.clear();
        for (String date : selectedTab.getExerciseDate()) {
            exerciseItems.add(new OptionTabItem(selectedTab.getUnderlyingId(), date));
        }
        // 取消订阅行权价
        OptionSocketClient.getInstance().onlineMarketChannel.unsubscribe(currency.get().replace("/", ""));
        OptionSocketClient.getInstance().indexChannel.unsubscribe(currency.get().replace("/", ""));
        // 修改标的
        if (2 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)) {
            currency.set(selectedTab.getCurrency().replaceAll(CommUtils.getUsdtCurrency(), "USDT"));
        } else {
            currency.set(selectedTab.getCurrency());
        }
        // 订阅新行权价
        OptionSocketClient.getInstance().onlineMarketChannel.subscribe(selectedTab.getUnderlying());
        // 订阅指数价格
        OptionSocketClient.getInstance().indexChannel.subscribe(selectedTab.getUnderlying());
        // Flipped last, after currency and the subscriptions are updated, so observers see the
        // finished state.
        tabsChanged.set(!tabsChanged.get());
    }

    /**
     * Entry point for the screen. It must be called before loadTabs or showNewGuide because both
     * depend on the context stored here.
     */
    public void init(Context context) {
        this.context = context;
        // Appends a full-width colon to the localized label.
        currencyLabel.set(LangManager.getString2(R.string.Web_0312_D1) + "：");

        // Shared confirm dialog with empty content. Its only button dismisses it, and
        // showDialog(String) fills in the content later.
        customerDialog = DialogUtils.buildConfirmDialog(context, "", context.getString(R.string.App_Common_Confirm));
        customerDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                customerDialog.dismiss();
            }
        });

        // Starts tab loading first, then the one-time guide check; the two requests run
        // independently.
        loadTabs();
        showNewGuide();
    }

    @SuppressLint("CheckResult")
    public void loadTabs() {
        // Loading is shown here and dismissed by loadStockList's finally hook, or here when this
        // request fails, so on success the indicator stays up until a stock list request ends.
        RetrofitClient.getInstance().createService(OptionApi.class).getOptionTabs(SpUtils.getDefault().getIntOr("key_option_simulation_real", 2))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionTab>>() {
                                    @Override
                                    public void accept(BaseResponse<OptionTab> resp) {
                                        // A failed response leaves the existing tabs, currency and
                                        // dialog untouched, and nothing here dismisses the loading
                                        // dialog.
                                        if (resp.isSuccess()) {
                                            exerciseItems.clear();
                                            // Tabs are split by whether underlyingId contains the
                                            // getUsdtCurrency text. Mode 2 keeps those that
                                            // contain it, and any other mode keeps those that
                                            // don't.
                                            List<OptionTab.ListDTO> date = new ArrayList<>();
                                            if (2 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)) {
                                                for (int i = 0; i < resp.getData().getList().size(); i++) {
                                                    if (resp.getData().getList().get(i).getUnderlyingId().contains(CommUtils.getUsdtCurrency())) {
                                                        date.add(resp.getData().getList().get(i));
                                                    }
                                                }
                                            } else {
                                                for (int i = 0; i < resp.getData().getList().size(); i++) {
                                                    if (!resp.getData().getList().get(i).getUnderlyingId().contains(CommUtils.getUsdtCurrency())) {
                                                        date.add(resp.getData().getList().get(i));
                                                    }
                                                }
                                            }
                                            // If no tab matches the mode, selectedTab and currency
                                            // keep their previous values and exerciseItems stays
                                            // empty, but the dialog below is still built with an
                                            // empty list.
                                            if (date.size() > 0) {
                                                // The first matching tab becomes the default
                                                // selection without going through selectTab, so no
                                                // socket subscription happens here; loadStockList
                                                // subscribes after it succeeds.
                                                selectedTab = date.get(0);
                                                // 填充到期时间
                                                for (String date2 : selectedTab.getExerciseDate()) {
                                                    exerciseItems.add(new OptionTabItem(selectedTab.getUnderlyingId(), date2));
                                                }
                                                if (2 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)) {
                                                    currency.set(selectedTab.getCurrency().replaceAll(CommUtils.getUsdtCurrency(), "USDT"));
                                                } else {
                                                    currency.set(selectedTab.getCurrency());
                                                }
                                            }

                                            // A new dialog is built on every successful load, so
                                            // the previous dialog and its click listener are no
                                            // longer referenced here.
                                            optionTabAdapter = new OptionCurrencySelectDialog(context, date);

                                            optionTabAdapter.setItemChildClickListener(new OnItemChildClickListener() {
                                                @Override
                                                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                                                    selectTab(position);
                                                }
                                            });

                                            // Tells observers that a new dialog instance exists.
                                            adapterRefreshed.set(!adapterRefreshed.get());

                                        }
                                    }
                                }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                CommUtils.handleNetworkError(throwable);
                                // Loading is dismissed here because no stock request follows a
                                // failed tab load.
                                dismissDialog();
                            }
                        });
    }

    /**
     * Loads the strike rows for one expiry and underlying. Its doFinally dismisses the loading
     * dialog that loadTabs showed, whether the request succeeds, fails or is disposed.
     */
    @SuppressLint("CheckResult")
    public void loadStockList(String exerciseDate, String underLying) {
        RetrofitClient.getInstance().createService(OptionApi.class).getOptionItems(exerciseDate, underLying)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionItemContent>>() {
                                    @Override
                                    public void accept(BaseResponse<OptionItemContent> resp) {
                                        if (resp.isSuccess()) {
                                            stockList.clear();

                                            OptionItemContent item = resp.getData();
                                            // item.list maps each strike name to a map of
                                            // instrument ids to details. A key ending in "-C"
                                            // fills the left side of the row and every other key
                                            // fills the right. If a strike has more than one key
                                            // of either kind, the last one iterated wins.
                                            Iterator<String> it = item.list.keySet().iterator();

                                            while (it.hasNext()) {
                                                String key = it.next();
                                                System.out.println("Key = " + key);
                                                StockBean stockBean = new StockBean();
                                                stockBean.setStockName(key);
                                                Iterator<String> itStocks = item.list.get(key).keySet().iterator();
                                                while (itStocks.hasNext()) {
                                                    String stockKey = itStocks.next();
                                                    if (stockKey.endsWith("-C")) {
                                                        stockBean.setStockLeftId(stockKey);
                                                        stockBean.setLeftDetail(item.list.get(key).get(stockKey));
                                                    } else {
                                                        stockBean.setStockRightId(stockKey);
                                                        stockBean.setRightDetail(item.list.get(key).get(stockKey));
                                                    }
                                                }
                                                stockList.add(stockBean);
                                            }

                                            // Sorts ascending by the strike name read as an
                                            // integer. A name that is not an integer makes
                                            // parseInt throw, and RxJava routes that to the error
                                            // consumer, which logs it; stocksLoaded is then not
                                            // flipped.
                                            Collections.sort(stockList, new Comparator<StockBean>() {
                                                @Override
                                                public int compare(StockBean stockBean, StockBean t1) {
                                                    if (Integer.parseInt(stockBean.getStockName()) > Integer.parseInt(t1.getStockName())) {
                                                        return 1;
                                                    }
                                                    return -1;
                                                }
                                            });
                                            // Flipped only after sorting, so observers read an
                                            // ordered list.
                                            stocksLoaded.set(!stocksLoaded.get());

                                            // Subscribes both channels for the selected underlying
                                            // after every successful load, including repeat loads
                                            // for the same underlying.
                                            if (selectedTab != null) {
                                                // 订阅行权价
                                                OptionSocketClient.getInstance().onlineMarketChannel.subscribe(selectedTab.getUnderlying());
                                                // 订阅指数价格
                                                OptionSocketClient.getInstance().indexChannel.subscribe(selectedTab.getUnderlying());
                                            }

                                        }
                                    }
                                }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                KLog.e(throwable.toString());
                            }
                        });
    }

    /**
     * Only a failed response produces visible output (a toast); a successful response is not read.
     */
    public void checkTaskStatus() {
        RetrofitClient.getInstance().createService(OptionApi.class).checkTaskStatus("1", "1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionTaskStatus>>() {
                            @Override
                            public void accept(BaseResponse<OptionTaskStatus> resp) {
                                if (!resp.isSuccess()) {
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp));
                                }
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                KLog.e(throwable.toString());
                            }
                        });
    }

    /**
     * Shows the new-user guide at most once per user on this device. The flag is stored before the
     * request, so a failed request still counts as shown. With no cached user, or the flag already
     * set, the method returns without a request.
     */
    public void showNewGuide() {
        UserData user = CacheManager.get(context).getObject(
                "cache_user", new TypeToken<UserData>() {
                }
        );
        if (null != user && !SpUtils.getDefault().getBoolean(user.getShow_uid() + "option_new_guide_trade_t")) {
            SpUtils.getDefault().put(user.getShow_uid() + "option_new_guide_trade_t", true);
        } else {
            return;
        }

        RetrofitClient.getInstance().createService(OptionApi.class).getTaskStatus("1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionTaskStatus>>() {
                            @Override
                            public void accept(BaseResponse<OptionTaskStatus> resp) {
                                if (resp.isSuccess()) {
                                    // A task status of zero or below flips showGuideFlag so the
                                    // view can show the guide.
                                    if (resp.getData().getTast_status() <= 0) {
                                        showGuideFlag.set(!showGuideFlag.get());
                                    }
                                } else {
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp));
                                }
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                KLog.e(throwable.toString());
                            }
                        });
    }

    /**
     * Built in init; until then showDialog(String) does nothing.
     */
    private CustomerDialog customerDialog;

    /**
     * Unlike the inherited no-argument showDialog used for loading, this one shows the shared
     * confirm dialog with the given text as its content.
     */
    public void showDialog(String visitUrl) {
        if (customerDialog == null) {
            return;
        }
        customerDialog.content(visitUrl);
        customerDialog.show();
    }

    /**
     * Subscribes five bus events. Their error consumers are empty, so a stream error ends that
     * subscription without a crash report.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // The field names do not match the events they hold. Each field is removed by the same
        // name in removeRxBus, so every handle is still released.
        taskStatusSubscription = RxBus.getDefault().toObservable(OptionIndexBean.class)
                .subscribe(new Consumer<OptionIndexBean>() {
                    @Override
                    public void accept(OptionIndexBean data) {
                        // Index pushes that arrive before a tab is selected, or that belong to
                        // another underlying, are dropped.
                        if (selectedTab == null) {
                            return;
                        }
                        if (TextUtils.equals(selectedTab.getUnderlying(), data.getData().getUnderlyingId())) {
                            indexPrice.set(data.getData().getIndexPrice());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(taskStatusSubscription);

        indexSubscription = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class)
                .subscribe(new Consumer<OptionHoldHistoryBean>() {
                    @Override
                    public void accept(OptionHoldHistoryBean data) {
                        // Pushed positions are ignored unless the stored "sp_login" flag is true.
                        if (!SpUtils.getDefault().getBoolean("sp_login")) {
                            return;
                        }
                        updateHoldPositions(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(indexSubscription);

        holdHistorySubscription = RxBus.getDefault().toObservable(OptionServerToken.class)
                .subscribe(new Consumer<OptionServerToken>() {
                    @Override
                    public void accept(OptionServerToken data) {
                        // Each server-token event subscribes the position channel. Exceptions are
                        // caught so that a failed subscribe does not end this bus subscription,
                        // since RxJava disposes a subscription when its onNext throws.
                        try {
                            OptionSocketClient.getInstance().positionChannel.subscribe(null);
                        } catch (Exception e) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(holdHistorySubscription);

        serverTokenSubscription = RxBus.getDefault().toObservable(OptionTBaJumpBean.class).
                subscribe(new Consumer<OptionTBaJumpBean>() {
                      // Each jump event reloads the whitelist.
                      @Override
                      public void accept(OptionTBaJumpBean data) {
                          // 加载白名单
                          loadWhiteList();
                      }
                  }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                );
        RxSubscriptions.add(serverTokenSubscription);

        jumpSubscription = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData data) {
                        // A token event that arrives while logged out clears the shared position
                        // list.
                        if (!SpUtils.getDefault().getBoolean("sp_login")) {
                            AppGlobals.optionHistory.clear();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(jumpSubscription);
    }

    // 将推送的持仓合并到全局持仓列表
    private void updateHoldPositions(List<OptionHoldHistoryBean.DataDTO> data) {
        if(data==null){ return; }
        for (int i = 0; i < data.size(); i++) {
            boolean isAdd = true;
            int rIndex = -1;
            // When the list is empty, an item is added for any non-zero position, negatives
            // included, the same rule the isAdd branch below applies once the list is non-empty.
            if (AppGlobals.optionHistory.size() <= 0) {

                boolean isDelete;
                double position = DigitalAmountFormatter.parseDecimal(data.get(i).getPosition());
                isDelete = position != 0;
                if (isDelete) {
                    AppGlobals.optionHistory.add(data.get(i));
                }
            } else {
                // If the list holds the same instrumentId more than once, every match is updated,
                // but only the last match's index is kept in rIndex for removal.
                for (int j = 0; j < AppGlobals.optionHistory.size(); j++) {
                    if (TextUtils.equals(AppGlobals.optionHistory.get(j).
                            getInstrumentId(), data.get(i).getInstrumentId())) {
                        isAdd = false;
                        boolean isDelete;
                        double position = DigitalAmountFormatter.parseDecimal(data.get(i).getPosition());
                        isDelete = position == 0;
                        if (isDelete) {
                            rIndex = j;
                        } else {
                            // Updates the existing object in place, so any other holder of that
                            // reference sees the new values. Fields not copied here keep their old
                            // values.
                            AppGlobals.optionHistory.get(j).setPosition(data.get(i).getPosition());
                            AppGlobals.optionHistory.get(j).setPositionFrozen(data.get(i).getPositionFrozen());
                            AppGlobals.optionHistory.get(j).setAvgCost(data.get(i).getAvgCost());
                            AppGlobals.optionHistory.get(j).setLastPrice(data.get(i).getLastPrice());
                            AppGlobals.optionHistory.get(j).setOpenMargin(data.get(i).getOpenMargin());
                            AppGlobals.optionHistory.get(j).setReduceMargin(data.get(i).getReduceMargin());
                            AppGlobals.optionHistory.get(j).setMaintMargin(data.get(i).getMaintMargin());
                            AppGlobals.optionHistory.get(j).setOptionValue(data.get(i).getOptionValue());
                            AppGlobals.optionHistory.get(j).setDelta(data.get(i).getDelta());
                            AppGlobals.optionHistory.get(j).setGamma(data.get(i).getGamma());
                            AppGlobals.optionHistory.get(j).setVega(data.get(i).getVega());
                            AppGlobals.optionHistory.get(j).setTheta(data.get(i).getTheta());
                            AppGlobals.optionHistory.get(j).setRho(data.get(i).getRho());
                            AppGlobals.optionHistory.get(j).setRealizedPnl(data.get(i).getRealizedPnl());
                            AppGlobals.optionHistory.get(j).setUnrealizedPnl(data.get(i).getUnrealizedPnl());
                            AppGlobals.optionHistory.get(j).setUnrealizedPnlRate(data.get(i).getUnrealizedPnlRate());
                            AppGlobals.optionHistory.get(j).setLeverage(data.get(i).getLeverage());
                            AppGlobals.optionHistory.get(j).setAdlPercent(data.get(i).getAdlPercent());
                        }
                    }
                }

                // Removal waits until the scan ends so that indices do not shift while the loop is
                // still running.
                if (rIndex >= 0) {
                    AppGlobals.optionHistory.remove(rIndex);
                }

                // Applies the same non-zero rule as the empty-list branch.
                if (isAdd) {
                    boolean isDelete;
                    double position = DigitalAmountFormatter.parseDecimal(data.get(i).getPosition());
                    isDelete = position != 0;
                    if (isDelete) {
                        AppGlobals.optionHistory.add(data.get(i));
                    }
                }
            }
        }
    }

    /**
     * 加载白名单
     */
    @SuppressLint("CheckResult")
    public void loadWhiteList() {
        // On success it stores the whitelist and flips whiteListLoaded; a failed response shows a
        // toast and a network error is only logged.
        RetrofitClient.getInstance().createService(OptionApi.class).getWhiteList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionWhite>>() {
                            @Override
                            public void accept(BaseResponse<OptionWhite> resp) {
                                if (resp.isSuccess()) {
                                    whiteList = resp.getData();
                                    whiteListLoaded.set(!whiteListLoaded.get());
                                } else {
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp));
                                }
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                KLog.e(throwable.toString());
                            }
                        });
    }

    /**
     * Releases each handle added in registerRxBus. Calling registerRxBus twice without this in
     * between overwrites the fields and leaves the earlier handles registered.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();

        RxSubscriptions.remove(taskStatusSubscription);
        RxSubscriptions.remove(indexSubscription);
        RxSubscriptions.remove(holdHistorySubscription);
        RxSubscriptions.remove(serverTokenSubscription);
        RxSubscriptions.remove(jumpSubscription);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
