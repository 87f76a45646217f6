/*
 * Holds the user's open option orders and keeps them current from websocket order events on the
 * RxBus, plus REST calls to list, submit and revoke orders. updateOrderList merges each event into
 * orderList, keeping only orders in state 0 or 1, and sorts newest first. rebuildFilteredOrders
 * then derives filteredOrders and hasOrders from a stored mode setting. refreshFlag and
 * cancelSuccess are flipped rather than set, so observers react to each change. A token event
 * received while logged out clears the lists and the sticky order event. initViews must run before
 * confirmCommand, since it builds the dialog.
 */
package com.callalio.bz_futures.contract.viewmodel;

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
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.contract.api.OptionApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.resource.LangManager;
import listener.DialogClickListener;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.viewmodel.PositionShareViewModel;
import theme.ThemeUtils;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class OptionOrderViewModel extends AppBaseViewModel {

    private Disposable historySubscription;
    private Disposable tokenSubscription;

    public List<OptionOrderSocketHistoryBean.DataDTO> orderList = new ArrayList<>(); // 全部委托
    public List<OptionOrderSocketHistoryBean.DataDTO> filteredOrders = new ArrayList<>(); // 过滤后列表
    /**
     * True when filteredOrders has at least one entry; set only by rebuildFilteredOrders and the
     * logout handler.
     */
    public ObservableBoolean hasOrders = new ObservableBoolean(false);
    public String tipText;
    public String questionText;
    /**
     * Shows the dialog built in initViews; its confirm button dismisses it and calls placeOrder.
     */
    public BindingCommand confirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            cancelDialog.show();
        }
    });
    public ObservableBoolean hasData = new ObservableBoolean(false);
    public PositionShareViewModel pageHelper;
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);
    /**
     * Flipped on each successful revoke so observers react to every one.
     */
    public ObservableBoolean cancelSuccess = new ObservableBoolean(false);
    public int blueColor;
    public int normalColor;
    private CustomerDialog cancelDialog;
    public String filterType = "all";

    public OptionOrderViewModel(Application application) {
        super(application);
    }

    /**
     * Orders count as open only with state 0 or 1; any other state is dropped on arrival or
     * removes the matching held order. When orderList is empty the event is taken as a full
     * snapshot of open entries.
     */
    private void updateOrderList(List<OptionOrderSocketHistoryBean.DataDTO> socketData){
        if (socketData==null){
            return;
        }

        if (orderList.size()<=0){
            for (int i=0;i<socketData.size();i++){
                OptionOrderSocketHistoryBean.DataDTO data = socketData.get(i);
                if (data.getState()>=0&&data.getState()<2){
                    orderList.add(data);
                }

            }
        }else {
            // An incoming order matches a held one when both orderSysId and instrumentId are
            // equal.
            for (int i = 0; i < socketData.size(); i++) {
                OptionOrderSocketHistoryBean.DataDTO data = socketData.get(i);

                boolean isInOrderList=true;
                int index=-1;
                for (int j=0;j<orderList.size();j++){
                    if (TextUtils.equals(orderList.get(j).getOrderSysId(), data.getOrderSysId())&&TextUtils.equals(orderList.get(j).getInstrumentId(), data.getInstrumentId())){
                        if (data.getState()>=0&&data.getState()<2){
                            // The matched held object is updated in place rather than replaced, so
                            // references to it elsewhere see the new fill, price, fee, state and
                            // times.
                            orderList.get(j).setFilledQty(data.getFilledQty());
                            orderList.get(j).setPriceAvg(data.getPriceAvg());
                            orderList.get(j).setFee(data.getFee());
                            orderList.get(j).setState(data.getState());
                            orderList.get(j).setTurnover(data.getTurnover());
                            orderList.get(j).setInsertTime(data.getInsertTime());
                            orderList.get(j).setTimeStamp(data.getTimeStamp());
                        } else {
                            // Removal waits until the scan ends so orderList is not shifted while
                            // the loop is still indexing it.
                            index = j;
                        }

                        // Any match, whether updated or marked for removal, keeps the order from
                        // being appended as new.
                        isInOrderList=false;
                    }
                }

                if (index >=0){
                    orderList.remove(index);
                }

                // Example: an unseen order with state 1 is appended; an unseen order with state 2
                // is ignored.
                if (isInOrderList){
                    if (data.getState()>=0&&data.getState()<2) {
                        orderList.add(data);
                    }
                }

            }
        }

        // Orders newer by insertTime come first; equal insert times compare as 0.
        Collections.sort(orderList, new Comparator<OptionOrderSocketHistoryBean.DataDTO>() {
            @Override
            public int compare(OptionOrderSocketHistoryBean.DataDTO o1, OptionOrderSocketHistoryBean.DataDTO o2) {
                // Returning -1 when o1 is newer puts larger insertTime values first, e.g. 200
                // before 100.
                if (o1.getInsertTime()>o2.getInsertTime()){
                    return -1;
                }
                if (o1.getInsertTime()<o2.getInsertTime()){
                    return 1;
                }
                return 0;
            }
        });

        // The filtered view is rebuilt before refreshFlag flips, so observers read it already
        // current.
        rebuildFilteredOrders();

        refreshFlag.set(!refreshFlag.get());

    }



    /**
     * Mode 2 under key_option_simulation_real keeps only instruments whose id contains the
     * currency string from AppUtils.getUsdtCurrency; any other value keeps only those whose id
     * does not contain it. The setting is read again for each order.
     */
    private void rebuildFilteredOrders(){
        filteredOrders.clear();
        for (OptionOrderSocketHistoryBean.DataDTO data:orderList) {

            if (2==SpUtils.getDefault().getInt("key_option_simulation_real")){
                if (data.getInstrumentId().contains(AppUtils.getUsdtCurrency())){
                    filteredOrders.add(data);
                }
            }else {
                if (!data.getInstrumentId().contains(AppUtils.getUsdtCurrency())){
                    filteredOrders.add(data);
                }
            }
        }
        hasOrders.set(filteredOrders.size()>0);
    }

    /**
     * 委托下单
     */
    public void placeOrder() {
        // doOnSubscribe shows the progress dialog and doFinally hides it, so it closes after
        // success, failure or error alike. No arguments are sent with the request.
        RetrofitClient.getInstance().createService(OptionApi.class).submitOrder().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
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
                    public void accept(BaseResponse<OptionOrderBean> response) {
                        if (response.isSuccess()) {
                            // Success only shows a toast; no list is reloaded here.
                            ToastUtils.showInfo(getString(R.string.App_OtcPlaceBuyOrder_ConfirmToast));

                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are only logged, with no message shown to the user.
                        KLog.e(throwable.toString());
                    }
                });
    }

    /**
     * Only a successful response toggles cancelSuccess; a failed response shows its error message
     * and errors are only logged.
     */
    public void cancelOrder(String ordSysId) {
        // Same progress-dialog handling as placeOrder; the order id is sent as given.
        RetrofitClient.getInstance().createService(OptionApi.class).revokeOrder(ordSysId).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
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
                    public void accept(BaseResponse<OptionOrderBean> response) {
                        if (response.isSuccess()) {
                            cancelSuccess.set(!cancelSuccess.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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
     * On success orderList is replaced wholesale; filteredOrders and hasOrders are recomputed
     * from it.
     */
    public void loadOrders(String page, String state) {
        // No progress dialog here, and a failed response is ignored with no message.
        RetrofitClient.getInstance().createService(OptionApi.class).queryOrders(page,state).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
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
                .subscribe(new Consumer<BaseResponse<OptionOrderBean>>() {
                    @Override
                    public void accept(BaseResponse<OptionOrderBean> response) {

                        if (response.isSuccess()) {
                            orderList.clear();
                            // Replaces whatever updateOrderList had merged, with the server's list
                            // taken as is and no state filter applied.
                            orderList.addAll(response.getData().getOrderList());
                            rebuildFilteredOrders();
                            refreshFlag.set(!refreshFlag.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                    }
                });
    }

    public void initViews(Context context) {
        blueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        tipText = LangManager.getString2(R.string.App_1202_A2);
        questionText = context.getString(R.string.Web_Public_QuestionC12);

        // The dialog's cancel button only dismisses it; its confirm button dismisses it and then
        // calls placeOrder.
        cancelDialog = DialogUtils.buildSpannedDialog(context, context.getString(R.string.App_0125_C16),
                context.getString(R.string.App_Common_Cancel), context.getString(R.string.App_Common_Confirm));
        cancelDialog.setClickListeners(new DialogClickListener() {
                           @Override
                           public void onClick() {
                               cancelDialog.dismiss();
                           }
                       },
                new DialogClickListener() {
                    @Override
                    public void onClick() {
                        cancelDialog.dismiss();
                        placeOrder();
                    }
                });

    }


    @Override
    public void registerRxBus(){
        super.registerRxBus();
        // Sticky, so the last order event is replayed on subscribing and merged; events arriving
        // while logged out are ignored.
        RxSubscriptions.add(historySubscription = RxBus.getDefault().toObservableSticky(OptionOrderSocketHistoryBean.class).subscribe(new Consumer<OptionOrderSocketHistoryBean>() {
            @Override
            public void accept(OptionOrderSocketHistoryBean history) {

                if (!SpUtils.getDefault().getBoolean("sp_login")){
                    return;
                }

                updateOrderList(history.getData());

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Not sticky, so only token events posted after registration are seen; the handler acts
        // only when the stored login flag is false.
        RxSubscriptions.add(tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {

                if (SpUtils.getDefault().getBoolean("sp_login")){
                    return;
                }

                orderList.clear();
                filteredOrders.clear();
                hasOrders.set(false);
                // Removing the sticky event keeps a later subscriber from replaying the logged-out
                // user's orders.
                RxBus.getDefault().removeStickyEvent(OptionOrderSocketHistoryBean.class);

                refreshFlag.set(!refreshFlag.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }
    @Override
    public void removeRxBus(){
        super.removeRxBus();
        // Both subscriptions registered above are dropped, while the sticky order event stays on
        // the bus.
        RxSubscriptions.remove(historySubscription);
        RxSubscriptions.remove(tokenSubscription);
    }
}
