/*
 * Drives an options trading screen: it loads the option underlyings from the server, keeps those
 * that match the simulation/real mode stored under "key_option_simulation_real", and builds an
 * adapter for them plus one expiry-date tab per exercise date of the entry in use. Choosing
 * another underlying moves the market and trade socket subscriptions over to it, and
 * requestStockList turns the strikes for an underlying and date into call/put rows sorted by
 * strike. The view is signalled by flipping observable booleans, so only the change matters and
 * not the value. RxBus events update the index price, merge position pushes into the shared
 * AppConfig.optionPositions list, trigger an account socket subscription, reload the white-list
 * data and clear positions after logout. init must run first, since it supplies the context and
 * the dialog that later calls use.
 */
package com.callalio.app.ui.vm.trade;

import com.flyco.dialog.listener.OnBtnClickL;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionIndexBean;
import com.callalio.app.Utils.webSocket.model.OptionServerToken;
import com.callalio.app.Utils.webSocket.model.OptionTBaJumpBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionTabItem;
import com.callalio.app.http.api.option.OptionTaskStatus;
import com.callalio.app.http.api.option.OptionWhite;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import adapter.OptionTabAdapter;
import api.KlineApi;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import callback.DialogCallback;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import contract.ContractManager;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import resource.ResourceUtils;

/**
 * State lives across requests: currentOption, currency and tabItems are shared by
 * requestOptionTabs, selectOption and the RxBus handlers, so changing one path can affect the
 * others.
 */
public class TradeOptionViewModel extends MyBaseViewModel {
    public TradeOptionViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * Each RxBus subscription is kept in its own field so that removeRxBus can remove exactly the
     * ones registerRxBus added.
     */
    private Disposable indexDisposable;
    private Disposable holdHistoryDisposable;
    private Disposable serverTokenDisposable;
    private Disposable jumpDisposable;
    private Disposable tokenDataDisposable;
    //搜索
    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The analytics event is sent with an empty Bundle, so it carries no parameters, and
            // it is logged before the search container opens.
            AnalyticsUtils.logEvent("MarketSearch", new Bundle());
            startContainerBar(SearchFragment.class.getCanonicalName());
        }
    });
    /**
     * Built in init; until then showMessageDialog returns without showing anything.
     */
    private CustomerDialog customerDialog;
    /**
     * Null until requestOptionWhite gets a successful response; observers should wait for
     * whiteLoaded to change before reading it.
     */
    public OptionWhite optionWhite;
    /**
     * Currency of currentOption. In mode 2 the USDT currency code is replaced with the text "USDT"
     * before being stored, and selectOption compares this value against the clicked entry's
     * currency.
     */
    public ObservableField<String> currency = new ObservableField<>("");

    /**
     * Set once in init to a string resource followed by a full-width colon.
     */
    public ObservableField<String> label  =new ObservableField<>("");
    /**
     * Only written by the OptionIndexBean handler, and only for events whose underlying id matches
     * currentOption.
     */
    public ObservableField<String> indexPrice  =new ObservableField<>("");
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableBoolean showNewGuide = new ObservableBoolean(false);
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    public List<StockBean> stockList = new ArrayList<>();
    public ObservableBoolean stockLoaded = new ObservableBoolean(false);
    /**
     * Flipped rather than set to true, so every successful white-list load registers as a change
     * even when the value was already true.
     */
    public ObservableField<Boolean> whiteLoaded = new ObservableField<>(false);
    /**
     * Flipped by selectOption to tell the view that tabItems and currency now belong to a
     * different underlying.
     */
    public ObservableBoolean tabChanged = new ObservableBoolean(false);
    /**
     * Flipped after each successful tabs response, once the new adapter exists.
     */
    public ObservableBoolean tabListChanged = new ObservableBoolean(false);
    /**
     * One item per exercise date of the current option; it is cleared and rebuilt whenever the tab
     * list loads or the selection changes.
     */
    public ArrayList<OptionTabItem> tabItems = new ArrayList<>();
    public boolean isLoaded = false;

    /**
     * Null until init; checkNewGuide and the adapter built in requestOptionTabs both depend on it.
     */
    private Context context;

    /**
     * Replaced with a new instance on every successful tabs response and null before the first
     * one, which is why refreshCommand checks it.
     */
    private OptionTabAdapter optionTabAdapter;

    /**
     * Null until a tabs response has at least one matching entry. The socket calls and the
     * index-price filter read it.
     */
    private OptionTab.ListDTO currentOption;
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            if (optionTabAdapter != null) {
                optionTabAdapter.refresh();
            }
        }
    });
    public BindingCommand expandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // Each call inverts the current state, so the same command both opens and closes the
            // section.
            isExpanded.set(!isExpanded.get());
        }
    });

    public int selectedPosition = -1;
    public int tabPosition = 0;
    public int lastPosition = -1;

    /**
     * Shows the new-user guide at most once per cached user on this device: the flag is stored
     * before the request, so a failed request still counts as shown. If there is no cached user,
     * nothing happens and nothing is stored.
     */
    public void checkNewGuide() {

        UserData userData = CacheManager.get(context).getObject("cache_user",new TypeToken<UserData>(){});
        if(userData!=null) {
            // The key is the user's show uid with a fixed suffix appended, so each user has a
            // separate flag.
            if(SpHelper.getInstance().getBoolean(userData.getShow_uid()+"option_new_guide_trade_t")){
                return;
            }
            SpHelper.getInstance().putBoolean(userData.getShow_uid()+"option_new_guide_trade_t", true);
        }else {
            return;
        }

        // Task "1" is queried, and requestTaskStatus updates that same id.
        ApiClient.getInstance().create(KlineApi.class)
                .getTaskStatus("1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionTaskStatus>>() {
                    @Override
                    public void accept(BaseResponse<OptionTaskStatus> response) {
                        if (response.isSuccess()) {
                            // Only a status of zero or below leads to the guide. A positive status
                            // means the guide has already been marked as shown on this device and
                            // does not appear.
                            if(response.getData().getTast_status()<=0) {
                                // Flipped so the view sees a change. The view reacts to the
                                // change, not to whether the value is true.
                                showNewGuide.set(!showNewGuide.get());
                            }
                        } else {

                            // A non-success response is shown as a toast, while network errors
                            // below are only logged.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        KLog.e(e.toString());
                    }
                });
    }

    /**
     * Reports task "1" with value "1". A successful response changes nothing locally; only a
     * failure is surfaced, as a toast.
     */
    public void requestTaskStatus() {
       ApiClient.getInstance().create(KlineApi.class)
               .updateTaskStatus("1", "1")
               .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
               .compose(RxUtils.schedulersTransformer())
               .doOnSubscribe(new Consumer<Disposable>() {
                   @Override
                   public void accept(Disposable disposable) throws Exception {

                   }
               })
               .doFinally(new Action() {
                   @Override
                   public void run() throws Exception {

                   }
               })
               .subscribe(new Consumer<BaseResponse<OptionTaskStatus>>() {
                   @Override
                   public void accept(BaseResponse<OptionTaskStatus> response) {
                       if (!response.isSuccess()) {
                           ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                       }
                   }
               }, new Consumer<Throwable>() {
                   @Override
                   public void accept(Throwable e) {
                       KLog.e(e.toString());
                   }
               });
    }


    @SuppressLint("CheckResult")
    public void requestOptionTabs() {
        ApiClient.getInstance().create(KlineApi.class)
                .getOptionTabs(SpHelper.getInstance().getIntOrDefault("key_option_simulation_real",2))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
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
                    public void accept(BaseResponse<OptionTab> response) {
                        if (response.isSuccess()) {

                            // Cleared first, so a response with no matching entries leaves no
                            // dates from the previous list.
                            tabItems.clear();

                            List<OptionTab.ListDTO> showList = new ArrayList<>();
                            // In mode 2 only underlyings whose id contains the USDT currency
                            // string are kept. In any other mode only those without it are kept,
                            // so the two modes never show the same entry.
                            if(2==SpHelper.getInstance().getIntOrDefault("key_option_simulation_real",2))
                            {
                                for(int i =0;i<response.getData().getList().size();i++){
                                    if(((OptionTab.ListDTO) response.getData().getList().get(i)).getUnderlyingId().contains(AppUtils.getUsdtCurrency()))
                                        showList.add((OptionTab.ListDTO) response.getData().getList().get(i));
                                }
                            }else{
                                for(int i =0;i<response.getData().getList().size();i++){
                                    if(!((OptionTab.ListDTO) response.getData().getList().get(i)).getUnderlyingId().contains(AppUtils.getUsdtCurrency()))
                                        showList.add((OptionTab.ListDTO) response.getData().getList().get(i));
                                }
                            }

                            // With no matching entries, currentOption and currency keep their
                            // previous values and tabItems stays empty, but an empty adapter is
                            // still built and tabListChanged still flips.
                            if(showList.size()>0) {
                                currentOption = showList.get(0);
                                for (String date : currentOption.getExerciseDate()) {
                                    tabItems.add(new OptionTabItem(currentOption.getUnderlyingId() ,date));
                                }
                                // Same display rule as selectOption: in mode 2 the USDT currency
                                // code is shown as "USDT".
                                if(2==SpHelper.getInstance().getInt("key_option_simulation_real"))
                                {
                                    currency.set(currentOption.getCurrency().replaceAll(AppUtils.getUsdtCurrency(),"USDT"));
                                }else{
                                    currency.set(currentOption.getCurrency());
                                }

                            }
                            // The adapter gets the filtered list, so click positions index into
                            // showList rather than into the raw response.
                            optionTabAdapter = new OptionTabAdapter(context, showList);
                            optionTabAdapter.setChildClickListener(new OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                    // Any child click goes to selectOption with the position in
                                    // the filtered list.
                                    selectOption(position);
                                }
                            });
                            // Flipped after the adapter is assigned, so observers that read the
                            // adapter on this change get the new instance.
                            tabListChanged.set(!tabListChanged.get());
                        } else {
                            dismissDialog();
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dismissDialog();
                        AppUtils.handleError(e);
                    }
                });
    }
    /**
     * Switches the screen to the clicked underlying. currentOption is non-null here, because the
     * adapter only holds entries when requestOptionTabs has already set currentOption to its first
     * one.
     */
    private void selectOption(int position) {
        OptionTab.ListDTO option = (OptionTab.ListDTO) optionTabAdapter.getItems().get(position);

        // Clicking the entry already shown returns early and leaves the subscriptions and tabs
        // untouched.
        if (TextUtils.equals(currency.get(), option.getCurrency())) {
            return;
        }
        // The date tabs are rebuilt from the newly chosen entry's exercise dates.
        tabItems.clear();
        for (String date : option.getExerciseDate()) {
            tabItems.add(new OptionTabItem(option.getUnderlyingId() ,date));
        }

        // Unsubscribing uses the underlying of the entry shown so far. This must run before
        // currentOption is overwritten below.
        ContractManager.getInstance().marketSocket.unsubscribe(currentOption.getUnderlying());
        ContractManager.getInstance().tradeSocket.unsubscribe(currentOption.getUnderlying());
        currentOption = option;

            // The display rule matches requestOptionTabs, so currency holds the same form
            // whichever path set it.
            if(2==SpHelper.getInstance().getInt("key_option_simulation_real"))
            {
                currency.set(option.getCurrency().replaceAll(AppUtils.getUsdtCurrency(),"USDT"));
            }else{
                currency.set(option.getCurrency());
            }

        // The new underlying is subscribed only after the old one was unsubscribed, so each socket
        // follows one underlying at a time through this path.
        ContractManager.getInstance().marketSocket.subscribe(option.getUnderlying());
        ContractManager.getInstance().tradeSocket.subscribe(option.getUnderlying());

        // Flipped last, after tabItems, currentOption and currency all hold the new entry.
        tabChanged.set(!tabChanged.get());
    }
    @SuppressLint("CheckResult")
    public void requestOptionWhite() {
        ApiClient.getInstance().create(KlineApi.class)
                .getOptionWhite()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionWhite>>() {
                    @Override
                    public void accept(BaseResponse<OptionWhite> response) {
                        if (response.isSuccess()) {

                            optionWhite = response.getData();
                            whiteLoaded.set(!whiteLoaded.get());
                        }
                        else
                        {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                        KLog.e(e.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void requestStockList(String currencyId, String expDate) {
        ApiClient.getInstance().create(KlineApi.class)
                .getOptionItems(currencyId,expDate)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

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
                    public void accept(BaseResponse<OptionItemContent> response) {
                        if (response.isSuccess()) {

                            // A non-success response skips this branch, leaving the previous rows
                            // in place with no toast.
                            stockList.clear();

                            OptionItemContent tt = response.getData();

                            // Each outer key is a strike, and its inner map holds the instrument
                            // ids at that strike. An id ending in "-C" fills the left side and any
                            // other id fills the right, so a strike with one of each becomes a
                            // single row. If a side has two ids, the later one overwrites the
                            // earlier.
                            for (String key : tt.list.keySet()){
                                // Writes each strike to standard output.
                                System.out.println("Key = " + key);
                                StockBean stockBean = new StockBean();
                                stockBean.setStockName(key);

                                for ( String value : tt.list.get(key).keySet()){
                                    if(value.endsWith("-C")) {
                                        stockBean.setStockLeftId(value);
                                        stockBean.setLeftDetail(tt.list.get(key).get(value));
                                    }else{
                                        stockBean.setStockRightId(value);
                                        stockBean.setRightDetail(tt.list.get(key).get(value));
                                    }
                                }

                                stockList.add(stockBean);
                            }

                           // Orders the rows by strike as integers, so "25" comes before "100",
                           // which a text sort would reverse. The keys come from a map and cannot
                           // repeat, so returning -1 for equal names never happens. A key that is
                           // not an integer throws inside this consumer, and RxJava then routes
                           // the exception to the error consumer below.
                           Collections.sort(stockList, new Comparator<StockBean>() {
                               @Override
                               public int compare(StockBean t1, StockBean t2) {
                                   if(Integer.parseInt(t1.getStockName())>Integer.parseInt(t2.getStockName()))
                                   {
                                       return 1;
                                   }else{
                                       return -1;
                                   }
                               }
                           });

                            // Flipped only after the sort, so observers see the rows in their
                            // final order.
                            stockLoaded.set(!stockLoaded.get());
                            // Subscribes the sockets to the current underlying after each
                            // successful load, so repeated loads issue repeated subscribe calls.
                            if (null != currentOption){
                                ContractManager.getInstance().marketSocket.subscribe(currentOption.getUnderlying());
                                ContractManager.getInstance().tradeSocket.subscribe(currentOption.getUnderlying());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                        KLog.e(e.toString());
                    }
                });
    }
    /**
     * Must run before the other requests: it stores the context that checkNewGuide and the adapter
     * use and builds the confirm dialog, then starts the tabs request and the guide check.
     */
    public void init(Context context) {
        this.context = context;
        // The label text comes from resources, followed by a full-width colon.
        label.set(ResourceUtils.getString(R.string.Web_0312_D1)+"：");
        // A confirm dialog with an empty title. Its button only dismisses it, and
        // showMessageDialog reuses it for every message.
        customerDialog = DialogUtils.buildConfirmDialog(context, "", context.getString(R.string.App_Common_Confirm));
        customerDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                customerDialog.dismiss();
            }
        });
        requestOptionTabs();
        checkNewGuide();
    }
    /**
     * Replaces the dialog text and shows it. It returns silently if init has not run yet.
     */
    public void showMessageDialog(String error) {
        if (customerDialog == null) return;
        customerDialog.setContentText(error);
        customerDialog.show();
    }


    /**
     * Merges pushed positions into the shared AppConfig.optionPositions list, matching by
     * instrument id. A null list is ignored. A match with a non-zero position has its fields
     * overwritten in place, and a match with a zero position is removed. Example: the list holds
     * A=2; the push [A=0, B=3] removes A, and then B is added, because the list is empty again and
     * B is positive.
     */
    private void updateHoldPositions(List<OptionHoldHistoryBean.DataDTO> data) {
        boolean isAdd = false;

        if (data == null) return;
        // Loop through each data item
        for (int l =0;l<data.size();l++) {
            OptionHoldHistoryBean.DataDTO position2 = data.get(l);
            // While the shared list is empty, only positive positions are added; zero or negative
            // ones are skipped. After the first add, later items in the same push take the other
            // branch.
            if (AppConfig.optionPositions.size()<=0) {
                if (NumberUtils.toDouble(position2.getPosition())>0) {
                    // If the hold list is empty, add the open position
                    AppConfig.optionPositions.add(position2);
                }
            } else {
                // Stays -1 unless a matching entry has a zero position.
                int delPos = -1;
                // Check if the instrument already exists in the hold list
                isAdd = true;
                for (int i = 0; i < AppConfig.optionPositions.size(); i++) {
                    if (TextUtils.equals(AppConfig.optionPositions.get(i).getInstrumentId(),position2.getInstrumentId())) {
                        if (NumberUtils.toDouble(position2.getPosition()) != 0) {
                            // If it exists, update the existing entry
                            AppConfig.optionPositions.get(i).setPosition(position2.getPosition());
                            AppConfig.optionPositions.get(i).setPositionFrozen(position2.getPositionFrozen());
                            AppConfig.optionPositions.get(i).setAvgCost(position2.getAvgCost());
                            AppConfig.optionPositions.get(i).setLastPrice(position2.getLastPrice());
                            AppConfig.optionPositions.get(i).setOpenMargin(position2.getOpenMargin());
                            AppConfig.optionPositions.get(i).setReduceMargin(position2.getReduceMargin());
                            AppConfig.optionPositions.get(i).setMaintMargin(position2.getMaintMargin());
                            AppConfig.optionPositions.get(i).setOptionValue(position2.getOptionValue());
                            AppConfig.optionPositions.get(i).setDelta(position2.getDelta());
                            AppConfig.optionPositions.get(i).setGamma(position2.getGamma());
                            AppConfig.optionPositions.get(i).setVega(position2.getVega());
                            AppConfig.optionPositions.get(i).setTheta(position2.getTheta());
                            AppConfig.optionPositions.get(i).setRho(position2.getRho());
                            AppConfig.optionPositions.get(i).setRealizedPnl(position2.getRealizedPnl());
                            AppConfig.optionPositions.get(i).setUnrealizedPnl(position2.getUnrealizedPnl());
                            AppConfig.optionPositions.get(i).setUnrealizedPnlRate(position2.getUnrealizedPnlRate());
                            AppConfig.optionPositions.get(i).setLeverage(position2.getLeverage());
                            AppConfig.optionPositions.get(i).setAdlPercent(position2.getAdlPercent());
                        }else {
                            delPos = i;
                        }

                        isAdd = false;
                    }
                }

                // The removal happens after the scan, so the indices used in the loop do not shift
                // while it runs.
                if(delPos>=0) {
                    AppConfig.optionPositions.remove(delPos);
                }

                // If it wasn't found in the hold list, add it
                if (isAdd && NumberUtils.toDouble(position2.getPosition()) != 0) {
                    AppConfig.optionPositions.add(position2);
                }
            }
        }
    }

    /**
     * Registers five bus subscriptions and stores each in its own field so removeRxBus can remove
     * it. Every error consumer is empty, so errors are not reported.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // 获取行情数据
        RxSubscriptions.add(indexDisposable = RxBus.getDefault().toObservable(OptionIndexBean.class).subscribe(new Consumer<OptionIndexBean>() {
            @Override
            public void accept(OptionIndexBean optionWS) {
                // Index events that arrive before any tabs response has set currentOption are
                // ignored.
                if (currentOption == null) return;
                if (TextUtils.equals(currentOption.getUnderlying() , optionWS.getData().getUnderlyingId())) {
                    indexPrice.set(optionWS.getData().getIndexPrice());
                }
            }
        } , new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));

        // 持仓
        RxSubscriptions.add(holdHistoryDisposable = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class).subscribe(new Consumer<OptionHoldHistoryBean>() {
            @Override
            public void accept(OptionHoldHistoryBean optionWS) {
                // Position pushes are dropped unless the login flag is set, so the shared list
                // only changes while logged in.
                if (!SpHelper.getInstance().getBoolean("sp_login")) {
                    return;
                }
                updateHoldPositions(optionWS.getData());
            }
        } , new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));

        RxSubscriptions.add(serverTokenDisposable = RxBus.getDefault().toObservable(OptionServerToken.class).subscribe(new Consumer<OptionServerToken>() {
            @Override
            public void accept(OptionServerToken optionWS) {
                // Each server-token event subscribes the account socket with a null argument, and
                // any exception from that call is discarded.
                try {
                    ContractManager.getInstance().accountSocket.subscribe(null);
                }catch (Exception e){

                }

            }
        } , new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));

        RxSubscriptions.add(jumpDisposable = RxBus.getDefault().toObservable(OptionTBaJumpBean.class).subscribe(new Consumer<OptionTBaJumpBean>() {
            @Override
            public void accept(OptionTBaJumpBean res) {
                // Any OptionTBaJumpBean event, whatever its content, triggers a fresh white-list
                // request.
                requestOptionWhite();
            }
        } , new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));

        RxSubscriptions.add(tokenDataDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData res) {

                // A token event while logged out empties the shared position list, which removes
                // positions left from a previous login.
                if (!SpHelper.getInstance().getBoolean("sp_login")) {
                    AppConfig.optionPositions.clear();
                }
            }
        } , new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();

        RxSubscriptions.remove(indexDisposable);
        RxSubscriptions.remove(holdHistoryDisposable);
        RxSubscriptions.remove(serverTokenDisposable);
        RxSubscriptions.remove(jumpDisposable);
        RxSubscriptions.remove(tokenDataDisposable);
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
