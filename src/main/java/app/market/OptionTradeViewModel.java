/*
 * Drives the options trading screen. Over Retrofit it fetches the underlying tabs, the strike list
 * for one expiry and the guide and task status. Over RxBus it listens for index prices, position
 * pushes, token events and jump requests. init stores the Context, builds the notice dialog, then
 * starts loadOptionTabs and showGuideIfNeeded. loadOptionTabs makes currentTabItem, the shared
 * state that picks which underlying the socket channels follow and which index pushes reach
 * indexPrice, and builds the currency dialog whose clicks call selectTab. Several
 * ObservableBooleans are flipped instead of set, so each flip is a one-shot signal to the view.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.OptionDialogCloseBean;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionIndexBean;
import com.callalio.app.Utils.webSocket.model.OptionServerToken;
import com.callalio.app.Utils.webSocket.model.OptionTradeJumpBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionTabItem;
import com.callalio.app.http.api.option.OptionTaskStatus;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import app.ui.option.OptionCurrencySelectDialog;
import app.network.OptionSocketClient;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.contract.api.OptionApi;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.storage.CacheManager;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OptionTradeViewModel extends AppBaseViewModel {
    public OptionTradeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Logs a "MarketSearch" analytics event with an empty bundle, then opens SearchFragment inside
     * a container activity.
     */
    public BindingCommand searchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent("MarketSearch", new Bundle());
            OptionTradeViewModel.this.startContainerActivity(SearchFragment.class.getCanonicalName());
        }
    });

    /**
     * Stays null until init runs. showGuideIfNeeded reads the user cache with it and
     * loadOptionTabs builds the dialog with it, so init must come before either.
     */
    private Context                   context;
    /**
     * Shows the current tab's currency. When the stored mode is 2, which is also the default when
     * nothing is stored, every '2' character is stripped: "ETH2" would show as "ETH".
     */
    public  ObservableField<String>   currency            = new ObservableField<>("");
    /**
     * Written only by index pushes whose underlyingId matches currentTabItem. A tab switch does
     * not clear it, so the old price stays until the first matching push.
     */
    public  ObservableField<String>   indexPrice          = new ObservableField<>("");
    private Disposable                indexSubscription;
    public  ObservableBoolean         isLoading           = new ObservableBoolean(false);
    public  ObservableBoolean         showGuide           = new ObservableBoolean(false);
    public  ObservableBoolean         isExpanded          = new ObservableBoolean(false);
    private Disposable                holdHistorySubscription;
    private Disposable                tokenSubscription;
    /**
     * Rebuilt in place on each successful loadStockList, one bean per strike key, in ascending
     * order. Holders of this list see the new contents once stockListChanged flips.
     */
    public  List<StockBean>           mStockBeans         = new ArrayList<>();
    /**
     * Flipped rather than set true, because an ObservableBoolean only notifies on a change of
     * value. Observers must react to any change, not to a particular value.
     */
    public  ObservableBoolean         stockListChanged    = new ObservableBoolean(false);
    private Disposable                tradeGuideSubscription;
    public  ObservableBoolean         tabChanged          = new ObservableBoolean(false);
    public  ObservableBoolean         tabsLoaded          = new ObservableBoolean(false);
    private Disposable                tokenDataSubscription;
    private Disposable                tradeJumpSubscription;
    public  ObservableBoolean         tradeJumpFlag       = new ObservableBoolean(false);
    /**
     * Holds one OptionTabItem per expiry date of the current tab, each carrying that tab's
     * underlyingId. Both loadOptionTabs and selectTab clear and refill it.
     */
    public  ArrayList<OptionTabItem> exerciseDateList     = new ArrayList<>();
    /**
     * Although named as an adapter, this is the currency selection dialog. It is null until the
     * first successful tab load. selectTab reads its currency list by the clicked position.
     */
    private OptionCurrencySelectDialog   currencyTypeListAdapter;
    /**
     * Null until a tab load finds at least one tab for the current mode. Index handling, channel
     * subscription and selectTab all key off its underlying.
     */
    private OptionTab.ListDTO            currentTabItem;
    /**
     * Built in init with an empty message, and its only listener dismisses it.
     */
    private CustomerDialog      noticeDialog;
    public  boolean                   isInitFail          = false;
    public  int                       selectedPosition    = -1;
    public  int                       pageIndex           = 0;
    public  int                       previousPosition    = -1;

    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Opens the currency dialog. This does nothing before tabs have loaded, because the
            // dialog does not exist yet.
            if (currencyTypeListAdapter != null)
                currencyTypeListAdapter.show();
        }
    });
    public BindingCommand closeDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only posts a close event on RxBus. This class does not subscribe to it, so whichever
            // dialog listens for it does the closing.
            RxBus.getDefault().post(new OptionDialogCloseBean());
        }
    });
    public BindingCommand toggleExpandCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isExpanded.set(!isExpanded.get());
        }
    });

    /**
     * Needs a Context able to show dialogs, because the notice dialog and later the currency
     * dialog are built from it.
     */
    public void init(Context context) {
        this.context = context;
        noticeDialog = DialogUtils.buildConfirmDialog(context, "", context.getString(R.string.App_Common_Confirm));
        noticeDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                noticeDialog.dismiss();
            }
        });
        // The tab load and the guide check run as independent requests, and their replies may
        // arrive in either order.
        loadOptionTabs();
        showGuideIfNeeded();
    }

    /**
     * A successful reply is ignored. Only a failed reply shows a toast, and a transport error is
     * only logged.
     */
    public void requestTaskStatus() {
        RetrofitClient.getInstance().createService(OptionApi.class).getTaskStatus("1", "1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionTaskStatus>>() {
                    @Override
                    public void accept(BaseResponse<OptionTaskStatus> baseResponseEntity) {
                        if (!baseResponseEntity.isSuccess()) {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(baseResponseEntity));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadStockList(String symbol, String expirationDate) {
        RetrofitClient.getInstance().createService(OptionApi.class)
                .getOptionList(symbol, expirationDate).
                compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionItemContent>>() {
                    @Override
                    public void accept(BaseResponse<OptionItemContent> baseResponseEntity) {
                        if (baseResponseEntity.isSuccess()) {
                            // Cleared only once a successful reply is in hand, so a failed load
                            // keeps the previous strikes on screen.
                            mStockBeans.clear();
                            OptionItemContent content = baseResponseEntity.getData();


                            // Each outer key is a strike and maps contract ids to details. The
                            // order of this map does not matter, because the list is sorted
                            // afterwards.
                            for (String key : content.list.keySet()) {
                                System.out.println("Key = " + key);

                                StockBean stockBean = new StockBean();
                                stockBean.setStockName(key);
                                for (String type : content.list.get(key).keySet()) {
                                    // An id ending in "-C" fills the left slot and any other id
                                    // fills the right slot. For "X-100-C" and "X-100-P" the left
                                    // gets the first and the right the second. If a strike has two
                                    // ids without "-C", the later one overwrites.
                                    if (type.endsWith("-C")) {
                                        stockBean.setStockLeftId(type);
                                        stockBean.setLeftDetail(content.list.get(key).get(type));
                                    } else {
                                        stockBean.setStockRightId(type);
                                        stockBean.setRightDetail(content.list.get(key).get(type));
                                    }
                                }
                                mStockBeans.add(stockBean);
                            }

                            //按行权价升序排列
                            Collections.sort(mStockBeans, new Comparator<StockBean>() {
                                @Override
                                public int compare(StockBean o1, StockBean o2) {
                                    // Strike keys must parse as integers. A key such as "1.5"
                                    // throws here, RxJava routes the exception to the error
                                    // consumer, which logs it, and stockListChanged does not flip.
                                    // For keys "30000" and "25000", 25000 sorts first.
                                    return Integer.parseInt(o1.getStockName()) > Integer.parseInt(o2.getStockName()) ? 1 : -1;
                                }
                            });

                            // The flip comes after the sort, so observers always see the list in
                            // order.
                            stockListChanged.set(!stockListChanged.get());
                            // Market and index channels are subscribed for the current tab chosen
                            // in loadOptionTabs or selectTab; if tabs have not loaded yet, the list still updates
                            // but nothing is subscribed here.
                            if (currentTabItem != null) {
                                OptionSocketClient.getInstance().onlineMarketChannel.subscribe(currentTabItem.getUnderlying());
                                OptionSocketClient.getInstance().indexChannel.subscribe(currentTabItem.getUnderlying());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                    }
                });
    }

    /**
     * The position indexes the dialog's currency list, which is the filtered list from
     * loadOptionTabs. Picking the tab whose currency is already shown does nothing.
     */
    private void selectTab(int position) {
        OptionTab.ListDTO tabItem = currencyTypeListAdapter.getCurrencyList().get(position);

        if (TextUtils.equals(currency.get(), tabItem.getCurrency()))
            return;

        // Refills the expiry list from the chosen tab before currentTabItem changes. Views see it
        // once tabChanged flips.
        exerciseDateList.clear();
        for (String date : tabItem.getExerciseDate()) {
            exerciseDateList.add(new OptionTabItem(tabItem.getUnderlyingId(), date));
        }

        // The old channels are dropped using the underlying they were subscribed with.
        OptionSocketClient.getInstance().onlineMarketChannel.unsubscribe(currentTabItem.getUnderlying());
        OptionSocketClient.getInstance().indexChannel.unsubscribe(currentTabItem.getUnderlying());

        // Applies the same '2'-stripping rule as loadOptionTabs, so the displayed currency stays
        // consistent across both paths.
        if (2 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)) {
            currency.set(tabItem.getCurrency().replaceAll("2", ""));
        } else {
            currency.set(tabItem.getCurrency());
        }

        // Set after the old channels are dropped and before the new ones start, so index pushes
        // for the new underlying pass the onStart filter at once.
        currentTabItem = tabItem;
        OptionSocketClient.getInstance().onlineMarketChannel.subscribe(tabItem.getUnderlying());
        OptionSocketClient.getInstance().indexChannel.subscribe(tabItem.getUnderlying());
        // Flipped last, so observers find currency, exerciseDateList and currentTabItem already
        // updated.
        tabChanged.set(!tabChanged.get());
    }

    @SuppressLint("CheckResult")
    public void loadOptionTabs() {
        RetrofitClient.getInstance().createService(OptionApi.class)
                .getOptionTabs(SpUtils.getDefault().getIntOr("key_option_simulation_real", 2))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionTab>>() {
                    @Override
                    public void accept(BaseResponse<OptionTab> baseResponseEntity) {
                        if (baseResponseEntity.isSuccess()) {
                            // Cleared even when no tab matches. In that case currentTabItem and
                            // currency keep their earlier values while the expiry list stays
                            // empty.
                            exerciseDateList.clear();
                            List<OptionTab.ListDTO> currencyList = new ArrayList<>();
                            if (2 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)) {
                                for (int i = 0; i < baseResponseEntity.getData().getList().size(); i++) {
                                    if (baseResponseEntity.getData().getList().get(i).getUnderlyingId().contains(AppUtils.getUsdtCurrency())) {
                                        currencyList.add(baseResponseEntity.getData().getList().get(i));
                                    }
                                }
                            } else {
                                for (int i = 0; i < baseResponseEntity.getData().getList().size(); i++) {
                                    if (!baseResponseEntity.getData().getList().get(i).getUnderlyingId().contains(AppUtils.getUsdtCurrency())) {
                                        currencyList.add(baseResponseEntity.getData().getList().get(i));
                                    }
                                }
                            }

                            if (currencyList.size() > 0) {
                                // The first matching tab becomes current. No channel is subscribed
                                // here, because loadStockList does that once strikes arrive.
                                currentTabItem = currencyList.get(0);
                                for (String date : currentTabItem.getExerciseDate()) {
                                    exerciseDateList.add(new OptionTabItem(currentTabItem.getUnderlyingId(), date));
                                }

                                if (2 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)) {
                                    currency.set(currentTabItem.getCurrency().replaceAll("2", ""));
                                } else {
                                    currency.set(currentTabItem.getCurrency());
                                }
                            }

                            // A new dialog replaces any earlier one on every successful load, and
                            // it is built even from an empty list.
                            currencyTypeListAdapter = new OptionCurrencySelectDialog(context, currencyList);
                            currencyTypeListAdapter.setItemChildClickListener(new OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                    selectTab(position);
                                }
                            });
                            // Flipped on every successful reply, including one with no matching
                            // tabs.
                            tabsLoaded.set(!tabsLoaded.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable);
                    }
                });
    }

    public void showGuideIfNeeded() {
        // Reads the cached user. With no cached user the per-user flag is skipped and the guide
        // request runs on every call.
        UserData mUser = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {});
        if (mUser != null) {
            // The flag key joins the user's show_uid with a fixed suffix, so each user has a
            // separate flag.
            if (SpUtils.getDefault().getBoolean(mUser.getShow_uid() + "option_new_guide_trade_t")) {
                return;
            } else {
                // The flag is saved before the request goes out. The guide status is therefore
                // asked for at most once per user, even if that request fails.
                SpUtils.getDefault().putBoolean(mUser.getShow_uid() + "option_new_guide_trade_t", true);
            }
        }

        RetrofitClient.getInstance().createService(OptionApi.class).getTradeGuideStatus("1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionTaskStatus>>() {
                    @Override
                    public void accept(BaseResponse<OptionTaskStatus> baseResponseEntity) {
                        if (baseResponseEntity.isSuccess()) {
                            // A task status of zero or less counts as guide not done, and the flip
                            // asks the view to show it.
                            if (baseResponseEntity.getData().getTast_status() <= 0) {
                                showGuide.set(!showGuide.get());
                            }
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(baseResponseEntity));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();

        //监听index更新
        indexSubscription = RxBus.getDefault().toObservable(OptionIndexBean.class).subscribe(new Consumer<OptionIndexBean>() {
            @Override
            public void accept(OptionIndexBean indexBean) {

                // Index pushes that arrive before any tab is current are dropped.
                if (currentTabItem == null)
                    return;

                // Compares the tab's underlying with the push's underlyingId, so pushes for other
                // underlyings are ignored.
                if (TextUtils.equals(currentTabItem.getUnderlying(), indexBean.getData().getUnderlyingId())) {
                    indexPrice.set(indexBean.getData().getIndexPrice());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(indexSubscription);

        //监听持仓数据推送
        holdHistorySubscription = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class).subscribe(new Consumer<OptionHoldHistoryBean>() {
            @Override
            public void accept(OptionHoldHistoryBean mBean) {
                // Position pushes are ignored unless the stored "sp_login" flag is true.
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    return;
                }
                updatePositions(mBean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(holdHistorySubscription);

        tokenSubscription = RxBus.getDefault().toObservable(OptionServerToken.class).subscribe(new Consumer<OptionServerToken>() {
            @Override
            public void accept(OptionServerToken optionServerToken) {
                try {
                    // Subscribes the position channel with a null argument. Any exception is
                    // swallowed, so a failed subscribe leaves no trace.
                    OptionSocketClient.getInstance().positionChannel.subscribe(null);
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tokenSubscription);

        tokenDataSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                // On a token event while logged out, the global position list is emptied so no
                // earlier positions remain in it.
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    AppGlobals.optionHistory.clear();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tokenDataSubscription);

        tradeJumpSubscription = RxBus.getDefault().toObservable(OptionTradeJumpBean.class).subscribe(new Consumer<OptionTradeJumpBean>() {
            @Override
            public void accept(OptionTradeJumpBean optionTradeJumpBean) {
                // A jump request only flips the flag, leaving the view to act on it.
                tradeJumpFlag.set(!tradeJumpFlag.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tradeJumpSubscription);
    }

    /**
     * Merges pushed positions into the global AppGlobals.optionHistory list. A zero position
     * removes the contract, a non-zero one updates or appends it, and a null push is ignored.
     * Items run in order, so after the first add the list is no longer empty and later items take
     * the merge branch. Trace: empty list, push [A:1, A:0] adds A and then removes it.
     */
    private void updatePositions(List<OptionHoldHistoryBean.DataDTO> respPositionHistorys) {
        if (respPositionHistorys == null) {
            return;
        }

        for (int i = 0; i < respPositionHistorys.size(); i++) {
            OptionHoldHistoryBean.DataDTO respHoldPosition = respPositionHistorys.get(i);
            // With an empty local list, any non-zero position is added, as in the branch below: a
            // short arrives negative, and "> 0" here left the chain's Position cell at "-" for a
            // user holding only shorts.
            if (AppGlobals.optionHistory.size() <= 0) {
                if (DigitalAmountFormatter.parseDecimal(respHoldPosition.getPosition()) != 0) {
                    AppGlobals.optionHistory.add(respHoldPosition);
                }
            } else {    //本地已有持仓：更新、移除或追加
                //true 表示本地没有该合约
                boolean hasAddNew = true;

                // Removal waits until the scan finishes, so indexes do not shift during the loop.
                int removeIndex = -1;
                for (int j = 0; j < AppGlobals.optionHistory.size(); j++) {
                    if (TextUtils.equals(AppGlobals.optionHistory.get(j).getInstrumentId(), respHoldPosition.getInstrumentId())) {
                        hasAddNew = false;
                        if (DigitalAmountFormatter.parseDecimal(respHoldPosition.getPosition()) != 0) {
                            // Fields are copied onto the existing entry instead of swapping the
                            // object, so anything already holding that entry sees the new values.
                            AppGlobals.optionHistory.get(j).setPosition(respHoldPosition.getPosition());
                            AppGlobals.optionHistory.get(j).setPositionFrozen(respHoldPosition.getPositionFrozen());
                            AppGlobals.optionHistory.get(j).setAvgCost(respHoldPosition.getAvgCost());
                            AppGlobals.optionHistory.get(j).setLastPrice(respHoldPosition.getLastPrice());
                            AppGlobals.optionHistory.get(j).setOpenMargin(respHoldPosition.getOpenMargin());
                            AppGlobals.optionHistory.get(j).setReduceMargin(respHoldPosition.getReduceMargin());
                            AppGlobals.optionHistory.get(j).setMaintMargin(respHoldPosition.getMaintMargin());

                            AppGlobals.optionHistory.get(j).setOptionValue(respHoldPosition.getOptionValue());
                            AppGlobals.optionHistory.get(j).setDelta(respHoldPosition.getDelta());
                            AppGlobals.optionHistory.get(j).setGamma(respHoldPosition.getGamma());
                            AppGlobals.optionHistory.get(j).setVega(respHoldPosition.getVega());
                            AppGlobals.optionHistory.get(j).setTheta(respHoldPosition.getTheta());
                            AppGlobals.optionHistory.get(j).setRho(respHoldPosition.getRho());

                            AppGlobals.optionHistory.get(j).setRealizedPnl(respHoldPosition.getRealizedPnl());
                            AppGlobals.optionHistory.get(j).setUnrealizedPnl(respHoldPosition.getUnrealizedPnl());
                            AppGlobals.optionHistory.get(j).setUnrealizedPnlRate(respHoldPosition.getUnrealizedPnlRate());

                            AppGlobals.optionHistory.get(j).setLeverage(respHoldPosition.getLeverage());
                            AppGlobals.optionHistory.get(j).setAdlPercent(respHoldPosition.getAdlPercent());
                        } else {//推送为0的情况，移除
                            removeIndex = j;
                        }
                    }
                }

                // Trace: local [A:2], push [A:0, B:-1] removes A here, then the next item appends
                // B because no entry matches it.
                if (removeIndex >= 0) AppGlobals.optionHistory.remove(removeIndex);
                // A contract not found locally is appended only when its position is non-zero. A
                // zero for an unknown contract is dropped.
                if (hasAddNew && DigitalAmountFormatter.parseDecimal(respHoldPosition.getPosition()) != 0) {
                    AppGlobals.optionHistory.add(respHoldPosition);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(indexSubscription);
        RxSubscriptions.remove(holdHistorySubscription);
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(tradeGuideSubscription);
        RxSubscriptions.remove(tokenDataSubscription);
        RxSubscriptions.remove(tradeJumpSubscription);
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
