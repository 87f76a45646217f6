/*
 * Keeps the list of open option orders for the current-orders tab. Order snapshots posted on the
 * RxBus are merged into historyOrders, and the result is filtered into displayOrders.
 * registerRxBus must run before any updates arrive: the sticky order subscription feeds
 * mergeOrders, and a token event while logged out clears both lists and the sticky snapshot.
 * Observers react to toggled ObservableBoolean flags rather than to list changes: dataChangedFlag
 * after each rebuild, and replySuccessFlag after a single cancel succeeds. showCancelDialog must
 * run before showDialogCommand fires, because the command shows confirmDialog, whose second button
 * triggers cancelAll.
 */
package com.callalio.app.ui.vm.drv;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.flyco.dialog.listener.OnBtnClickL;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.OptionOrderBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderSocketHistoryBean;
import com.callalio.app.http.api.token.TokenData;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import app.viewmodel.PositionShareViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import api.OptionTradeApi;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import network.ApiErrorUtils;
import app.network2.ApiClient;
import listener.ConfirmClickListener;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * 当前委托 / 历史委托 tab
 */
public class DrvOptionCurrentDeleHistoryViewModel extends MyBaseViewModel {
    private Disposable tokenDisposable;
    /**
     * Master list kept by mergeOrders, sorted newest insert time first. mergeOrders only adds
     * orders in state 0 or 1, while loadOrderList replaces the whole list with the server page as
     * it comes.
     */
    public List<OptionOrderSocketHistoryBean.DataDTO> historyOrders = new ArrayList<>();
    /**
     * Subset of historyOrders for the current account mode, rebuilt from scratch at the end of
     * each mergeOrders; hasData mirrors whether it is non-empty.
     */
    public List<OptionOrderSocketHistoryBean.DataDTO> displayOrders = new ArrayList<>();
    public ObservableBoolean hasData = new ObservableBoolean(false);
    public PositionShareViewModel userHelper;
    /**
     * Shows confirmDialog, which stays null until showCancelDialog has run.
     */
    public BindingCommand showDialogCommand =
            new BindingCommand(new BindingAction() {
                @Override
                public void call() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    confirmDialog.show();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);
    public ObservableBoolean dataChangedFlag = new ObservableBoolean(false);   // 用于通知数据变化
    /**
     * Toggled rather than set to true, so every successful cancel changes the value and notifies
     * observers, even two in a row.
     */
    public ObservableBoolean replySuccessFlag = new ObservableBoolean(false);
    /**
     * These four are filled only by showCancelDialog, from the theme and strings of the Context
     * passed to it.
     */
    public int blueColor;
    public int normalColor;
    public String tipText;
    public String questionText;
    public String filterType = "all";
    private Disposable orderDisposable;
    private CustomerDialog confirmDialog;


    public DrvOptionCurrentDeleHistoryViewModel(Application application) {
        super(application);
    }


    /**
     * Merges one socket snapshot into historyOrders, matching orders on the pair of order system
     * id and instrument id.
     */
    private void mergeOrders(List<OptionOrderSocketHistoryBean.DataDTO> orders) {
        // A null snapshot leaves the lists and flags untouched.
        if (orders == null) {
            return;
        }
        // When nothing is stored yet, the snapshot is copied in directly, keeping only orders in
        // state 0 or 1. No duplicate check is made on this path, so repeated entries within one
        // snapshot are all added.
        if (historyOrders.size() <= 0) {
            for (int i = 0; i < orders.size(); i++) {
                OptionOrderSocketHistoryBean.DataDTO itemOrderSocket = orders.get(i);
                if (itemOrderSocket.getState() >= 0 && itemOrderSocket.getState() < 2 ) {
                    historyOrders.add(itemOrderSocket);
                }
            }

        } else {
            // Otherwise each incoming order is compared against every stored order; the inner loop
            // does not stop at the first match.
            for (int i = 0; i < orders.size(); i++) {
                boolean notExist = true;
                boolean removeFlag = false;
                int removeIndex = -1;
                OptionOrderSocketHistoryBean.DataDTO itemOrderSocket = orders.get(i);
                for (int j = 0; j < historyOrders.size(); j++) {
                    if (TextUtils.equals(historyOrders.get(j).getOrderSysId(), itemOrderSocket.getOrderSysId())
                            && TextUtils.equals(historyOrders.get(j).getInstrumentId(), itemOrderSocket.getInstrumentId())) {
                        // A match still in state 0 or 1 is updated in place by copying fill
                        // quantity, average price, fee, state, turnover, insert time and
                        // timestamp; other fields of the stored object are kept. Any other state
                        // marks the match for removal.
                        if (itemOrderSocket.getState() >= 0 && itemOrderSocket.getState() < 2) {
                            historyOrders.get(j).setFilledQty(itemOrderSocket.getFilledQty());
                            historyOrders.get(j).setPriceAvg(itemOrderSocket.getPriceAvg());
                            historyOrders.get(j).setFee(itemOrderSocket.getFee());
                            historyOrders.get(j).setState(itemOrderSocket.getState());
                            historyOrders.get(j).setTurnover(itemOrderSocket.getTurnover());
                            historyOrders.get(j).setInsertTime(itemOrderSocket.getInsertTime());
                            historyOrders.get(j).setTimeStamp(itemOrderSocket.getTimeStamp());
                        } else {
                            removeFlag = true;
                            removeIndex = j;
                        }
                        notExist = false;
                    }
                }
                // The removal waits until the inner loop ends, so indexes do not shift during the
                // scan; the index removed is that of the last match.
                if (removeFlag) {
                    historyOrders.remove(removeIndex);
                }
                // An order that is not yet stored is added only if its state is 0 or 1. Example:
                // stored A in state 0; the snapshot holds A in state 2, new B in state 1 and new C
                // in state 3, so A is removed, B is added and C is ignored.
                if (notExist) {

                    if (itemOrderSocket.getState() >= 0 && itemOrderSocket.getState() < 2) {
                        historyOrders.add(itemOrderSocket);
                    }

                }
            }
        }
        // Newest insert time comes first. Items with equal insert times keep the order the stable
        // sort leaves them in.
        Collections.sort(historyOrders, new Comparator<OptionOrderSocketHistoryBean.DataDTO>() {
            @Override
            public int compare(OptionOrderSocketHistoryBean.DataDTO o1, OptionOrderSocketHistoryBean.DataDTO o2) {
                return Long.compare(o2.getInsertTime(), o1.getInsertTime());
            }
        });

        // Rebuilt from the already sorted list, so displayOrders also runs newest first.
        displayOrders.clear();
        for (OptionOrderSocketHistoryBean.DataDTO item : historyOrders) {
            // When the stored mode value is 2, only instruments whose id contains the string from
            // AppUtils.getUsdtCurrency() are shown; any other value shows only the instruments
            // without it.
            if (2 == SpUtils.getDefault().getInt("key_option_simulation_real")) {
                if (item.getInstrumentId().contains(AppUtils.getUsdtCurrency())) displayOrders.add(item);
            } else {
                if (!item.getInstrumentId().contains(AppUtils.getUsdtCurrency())) displayOrders.add(item);
            }
        }
        if (displayOrders.size() > 0) {
            hasData.set(true);
        } else {
            hasData.set(false);
        }
        // Toggling ensures that each rebuild notifies observers, even when the visible result did
        // not change.
        dataChangedFlag.set(!dataChangedFlag.get());
    }


    /**
     * Asks the server to cancel every order in one call. The loading dialog opens on subscribe and
     * closes in doFinally, so it closes on success, on error and on disposal. Both outcomes only
     * show a toast, and the lists are not changed here.
     */
    public void cancelAll() {
        OptionTradeApi api = ApiClient.getInstance().create(OptionTradeApi.class);
        api.cancelAllOrders()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable b) throws Exception {
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionOrderBean>>() {
                    @Override
                    public void accept(BaseResponse<OptionOrderBean> responseBody) {
                        if (responseBody.isSuccess()) {
                            ToastUtils.showInfo(translate("App_OtcPlaceBuyOrder_ConfirmToast"));

                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(responseBody));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network errors are only logged, with no toast.
                        KLog.e(throwable.toString());
                    }
                });
    }

    /**
     * Cancels one order by id with the same dialog handling as cancelAll. On success it toggles
     * replySuccessFlag instead of showing a toast, and a failed response is ignored silently.
     */
    public void cancelOrder(String orderId) {
        OptionTradeApi api = ApiClient.getInstance().create(OptionTradeApi.class);
        api.cancelOrder(orderId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable b) throws Exception {
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionOrderBean>>() {
                    @Override
                    public void accept(BaseResponse<OptionOrderBean> responseBody) {
                        if (responseBody.isSuccess()) {
                            replySuccessFlag.set(!replySuccessFlag.get());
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
     * Fetches one page of orders with the page arguments passed on unchanged, replaces
     * historyOrders with it and toggles dataChangedFlag. Unlike mergeOrders, it does not filter by
     * state, sort, or rebuild displayOrders and hasData. No dialog is shown.
     */
    public void loadOrderList(String pageNum, String pageSize) {
        OptionTradeApi api = ApiClient.getInstance().create(OptionTradeApi.class);
        api.getOrderList(pageNum, pageSize)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable b) throws Exception {
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionOrderBean>>() {
                    @Override
                    public void accept(BaseResponse<OptionOrderBean> responseBody) {
                        if (responseBody.isSuccess()) {
                            historyOrders.clear();
                            // The response data and its order list are used without null checks. A
                            // null there throws inside the consumer, which RxJava passes to the
                            // error consumer below, where it is only logged.
                            historyOrders.addAll(responseBody.getData().getOrderList());

                            dataChangedFlag.set(!dataChangedFlag.get());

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
     * Reads colours and texts from the Context, then builds a new confirmDialog on each call,
     * replacing any earlier one. The first button listener only dismisses the dialog; the second
     * dismisses it and then calls cancelAll.
     */
    public void showCancelDialog(Context context) {
        blueColor = AppUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = AppUtils.getAttrColor(context, R.attr.text_normal);
        tipText = AppUtils.getLanguageText("App_1202_A2");
        questionText = context.getString(R.string.Web_Public_QuestionC12);

        confirmDialog = DialogUtils.buildTitledDialog(context, context.getString(R.string.App_0125_C16),
                context.getString(R.string.App_Common_Cancel),
                context.getString(R.string.App_Common_Confirm));
        confirmDialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                confirmDialog.dismiss();
                            }
                        }
                , new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        confirmDialog.dismiss();
                        cancelAll();
                    }
                });
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Sticky, so the latest snapshot posted before registration is delivered at once.
        // Snapshots that arrive while sp_login is false are dropped. Stream errors are ignored.
        RxSubscriptions.add(orderDisposable = RxBus.getDefault().toObservableSticky(OptionOrderSocketHistoryBean.class).subscribe(new Consumer<OptionOrderSocketHistoryBean>() {
            @Override
            public void accept(OptionOrderSocketHistoryBean historyBean) {
                if (!SpUtils.getDefault().getBoolean("sp_login")) return;

                mergeOrders(historyBean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));

        // Non-sticky, so only tokens posted after registration arrive. A token event while logged
        // out clears both lists and removes the sticky snapshot, so a later registration does not
        // replay the previous account's orders. A token event while logged in does nothing here.
        RxSubscriptions.add(tokenDisposable= RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                if(!SpUtils.getDefault().getBoolean("sp_login")){
                    historyOrders.clear();
                    displayOrders.clear();
                    RxBus.getDefault().removeStickyEvent(OptionOrderSocketHistoryBean.class);
                    hasData.set(false);
                    dataChangedFlag.set(!dataChangedFlag.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(orderDisposable);
        RxSubscriptions.remove(tokenDisposable);
    }
}
