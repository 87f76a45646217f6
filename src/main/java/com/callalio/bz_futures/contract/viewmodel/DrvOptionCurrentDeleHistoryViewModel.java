/*
 * Keeps the user's open option orders in memory and exposes the subset that matches the current
 * simulation or real setting to the UI. Orders arrive from two sources: a sticky RxBus stream of
 * socket snapshots and a REST page load. Both go through mergeOrders, which keeps only states 0
 * and 1, matches orders by order system id plus instrument id, sorts them by insert time with the
 * newest first and rebuilds displayList. A TokenData event seen while logged out clears both lists
 * and the sticky snapshot. The cancel requests go through KlineApi. initView must run before
 * showDialogCommand because it builds confirmDialog.
 */
package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.KLog;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.webSocket.model.OptionOrderBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderSocketHistoryBean;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import app.viewmodel.PositionShareViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import resource.ResourceUtils;
import theme.ThemeUtils;

import api.KlineApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import listener.DialogClickListener;
import com.callalio.app.Utils.CommUtils;

public class DrvOptionCurrentDeleHistoryViewModel extends MyBaseViewModel {



    /**
     * Every merged order in state 0 or 1, whatever the simulation or real setting; displayList
     * holds only the part that matches the current setting and is rebuilt from this list on each
     * merge.
     */
    public List<OptionOrderSocketHistoryBean.DataDTO> orderList = new ArrayList<>();
    public List<OptionOrderSocketHistoryBean.DataDTO> displayList = new ArrayList<>();
    /**
     * Null until initView builds it, and showDialogCommand calls show() on it without a check.
     */
    private CustomerDialog confirmDialog;

    /**
     * True exactly when displayList was non-empty after the last merge; it is forced false on
     * logout.
     */
    public ObservableBoolean hasOrders = new ObservableBoolean(false);

    // UI标题文本
    public String tipText;
    public String questionText;
    public int textBlueColor;
    public int textNormalColor;
    public PositionShareViewModel userInfoHelper;
    public BindingCommand showDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            confirmDialog.show();
        }
    });


    // 空状态标识
    public ObservableBoolean emptyState = new ObservableBoolean(false);

    // 刷新状态标识
    public ObservableBoolean refreshState = new ObservableBoolean(false);

    // 撤单成功标识
    public ObservableBoolean subscribeState = new ObservableBoolean(false);

    // 过滤类型
    public String filterType = "all";

    public DrvOptionCurrentDeleHistoryViewModel(Application application) {
        super(application);
    }

    // RxBus订阅，在removeRxBus中释放
    private Disposable orderHistoryDisposable;
    private Disposable tokenDisposable;

    /**
     * 合并新的订单数据
     */
    private void mergeOrders(List<OptionOrderSocketHistoryBean.DataDTO> newOrders) {
        // A null list returns before sorting or filtering, so refreshState is not flipped either.
        if (newOrders == null) return;

        // An empty cache takes the initial path. There, incoming items are filtered by state only
        // and are not compared with one another.
        if (orderList.size() <= 0) {
            // 初始加载，仅保留状态为0或1的订单
            for (int i = 0; i < newOrders.size(); i++) {
                OptionOrderSocketHistoryBean.DataDTO newItem = newOrders.get(i);
                // Example: states 0 and 1 are kept; states -1 and 2 are dropped.
                if (newItem.getState() >= 0 && newItem.getState() < 2) {
                    orderList.add(newItem);
                }
            }
        } else {
            // 增量更新
            for (int i = 0; i < newOrders.size(); i++) {
                OptionOrderSocketHistoryBean.DataDTO newItem = newOrders.get(i);
                boolean isNewItem = true;
                // If several cached rows match, this ends up holding the last of them whose new
                // state is outside 0..1.
                int removeIndex = -1;

                // 查找现有数据中是否有匹配项
                for (int j = 0; j < orderList.size(); j++) {
                    // An order matches only when both the order system id and the instrument id
                    // are equal; TextUtils.equals also counts two nulls as equal.
                    if (TextUtils.equals(orderList.get(j).getOrderSysId(), newItem.getOrderSysId())
                            && TextUtils.equals(orderList.get(j).getInstrumentId(), newItem.getInstrumentId())) {
                        if (newItem.getState() >= 0 && newItem.getState() < 2) {
                            // 更新现有数据
                            orderList.get(j).setFilledQty(newItem.getFilledQty());
                            orderList.get(j).setPriceAvg(newItem.getPriceAvg());
                            orderList.get(j).setFee(newItem.getFee());
                            orderList.get(j).setState(newItem.getState());
                            orderList.get(j).setTurnover(newItem.getTurnover());
                            orderList.get(j).setInsertTime(newItem.getInsertTime());
                            orderList.get(j).setTimeStamp(newItem.getTimeStamp());
                        } else {
                            // 标记需要移除
                            removeIndex = j;
                        }
                        // Any match, whether updated or marked for removal, stops the incoming
                        // item from being appended again below.
                        isNewItem = false;
                    }
                }

                // 移除状态不再为0或1的数据
                if (removeIndex >= 0) {
                    // The removal waits until the inner scan ends, so the indices used inside that
                    // loop stay valid.
                    orderList.remove(removeIndex);
                }

                // 添加新的数据
                if (isNewItem && newItem.getState() >= 0 && newItem.getState() < 2) {
                    orderList.add(newItem);
                }
            }
        }

        // 按插入时间排序（最新的在前）
        Collections.sort(orderList, new Comparator<OptionOrderSocketHistoryBean.DataDTO>() {
            @Override
            public int compare(OptionOrderSocketHistoryBean.DataDTO firstOrder, OptionOrderSocketHistoryBean.DataDTO secondOrder) {
                int result = 0;
                if (firstOrder.getInsertTime() > secondOrder.getInsertTime()) {
                    result = -1;
                } else if (firstOrder.getInsertTime() < secondOrder.getInsertTime()) {
                    result = 1;
                }
                return result;
            }
        });

        // 根据模拟/实盘模式过滤显示
        displayList.clear();
        for (OptionOrderSocketHistoryBean.DataDTO item : orderList) {
            // The mode is read from SpHelper for each item. The value 2 selects instruments whose
            // id contains the CommUtils.getUsdtCurrency() string; any other value selects the
            // rest.
            if (2 == SpHelper.getInstance().getInt("key_option_simulation_real")) {
                // 模拟盘模式：显示包含模拟标识的订单
                if (item.getInstrumentId().contains(CommUtils.getUsdtCurrency())) {
                    displayList.add(item);
                }
            } else {
                // 实盘模式：显示不包含模拟标识的订单
                if (!item.getInstrumentId().contains(CommUtils.getUsdtCurrency())) {
                    displayList.add(item);
                }
            }
        }

        // 设置是否有委托数据
        if (displayList.size() > 0) {
            hasOrders.set(true);
        } else {
            hasOrders.set(false);
        }

        // 触发UI刷新
        refreshState.set(!refreshState.get());
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // 订阅WebSocket订单数据更新
        orderHistoryDisposable = RxBus.getDefault().toObservableSticky(OptionOrderSocketHistoryBean.class).subscribe(new Consumer<OptionOrderSocketHistoryBean>() {
            @Override
            public void accept(OptionOrderSocketHistoryBean optionOrderSocketHistoryBean) {
                // 只有登录用户才处理数据
                if (!SpHelper.getInstance().getBoolean("sp_login")) {
                    return;
                }
                mergeOrders(optionOrderSocketHistoryBean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(orderHistoryDisposable);

        // 订阅Token数据更新（用于检测登录状态变化）
        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                // 登出时清空数据
                if (!SpHelper.getInstance().getBoolean("sp_login")) {
                    orderList.clear();
                    displayList.clear();
                    // 清理粘性事件
                    RxBus.getDefault().removeStickyEvent(OptionOrderSocketHistoryBean.class);
                    // hasOrders is reset here along with the lists.
                    hasOrders.set(false);
                    refreshState.set(!refreshState.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tokenDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Only the subscriptions are released; orderList and displayList keep their contents.
        RxSubscriptions.remove(orderHistoryDisposable);
        RxSubscriptions.remove(tokenDisposable);
    }





    /**
     * Resolves the theme colours and texts, and builds the confirmation dialog. Its first listener
     * only dismisses it; the second dismisses it and then calls cancelAllOrders.
     */
    public void initView(Context context) {
        // 初始化UI文本和颜色
        textBlueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        textNormalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        tipText = ResourceUtils.getString(R.string.App_1202_A2);
        questionText = context.getString(R.string.Web_Public_QuestionC12);

        confirmDialog = DialogUtils.buildTitledDialog(context, context.getString(R.string.App_0125_C16), context.getString(R.string.App_Common_Cancel), context.getString(R.string.App_Common_Confirm));

        confirmDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
                cancelAllOrders();
            }
        });

    }



    /**
     * 取消单个订单
     */
    public void cancelOrder(String instrumentId) {
        // The request is bound to the lifecycle and uses the shared scheduler transformer. The
        // progress dialog opens on subscribe and closes in doFinally, which runs on success, error
        // or disposal. A success flips subscribeState; a failed response does nothing. The cached
        // lists are not changed here.
        ApiClient.getInstance()
                .create(KlineApi.class)
                .cancelOptionOrder(instrumentId)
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
                        dismissDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionOrderBean>>() {
                    @Override
                    public void accept(BaseResponse<OptionOrderBean> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            // 触发撤单成功状态更新
                            subscribeState.set(!subscribeState.get());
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
     * 取消所有订单
     */
    public void cancelAllOrders() {
        // Same request pattern as cancelOrder, but every server response shows a toast: the
        // confirmation string on success, or the API error message on failure. The local lists are
        // left untouched.
        ApiClient.getInstance()
                .create(KlineApi.class)
                .cancelAllOptionOrders()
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
                        dismissDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionOrderBean>>() {
                    @Override
                    public void accept(BaseResponse<OptionOrderBean> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            // 显示撤销成功提示
                            ToastUtils.showInfo(getString(R.string.App_OtcPlaceBuyOrder_ConfirmToast));
                        } else {

                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));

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
     * 加载历史订单列表
     */
    public void loadOrderList(String pageSize, String page) {
        // pageSize and page are sent as strings, and no progress dialog is shown. Thrown errors
        // are only logged, and the existing list stays as it was.
        ApiClient.getInstance()
                .create(KlineApi.class)
                .getOptionOrderList(pageSize, page)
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
                .subscribe(new Consumer<BaseResponse<OptionOrderBean>>() {
                    @Override
                    public void accept(BaseResponse<OptionOrderBean> httpResponse) {

                        if (httpResponse.isSuccess()) {
                            // This replaces orderList wholesale through the initial-load path of
                            // mergeOrders, which filters states and rebuilds displayList. A later
                            // merge then treats the list as non-empty and takes the incremental path.
                            orderList.clear();
                            mergeOrders(httpResponse.getData().getOrderList());
                            // 触发刷新
                            refreshState.set(!refreshState.get());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                    }
                });
    }



}
