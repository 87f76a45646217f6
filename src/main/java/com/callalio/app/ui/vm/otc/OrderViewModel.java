/*
 * Keeps the counts of in-progress and in-appeal OTC orders for an order list page. loadCounts
 * fetches both counts from the server, and registerRxBus listens for OrderCountEvent to update one
 * count at a time. The counts are plain ints, so each update toggles an ObservableBoolean that
 * observers watch before reading the matching number. registerRxBus must run before removeRxBus.
 */
package com.callalio.app.ui.vm.otc;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import event.OrderCountEvent;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import app.http.service.OtcApi;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class OrderViewModel extends MyBaseViewModel {
    public ObservableField<String> title = new ObservableField<>();

    /**
     * The flags are toggled rather than set to true, because ObservableBoolean notifies only when
     * its value changes. false to true and back to false gives one notification per update.
     */
    public ObservableBoolean processChanged = new ObservableBoolean(false);
    public ObservableBoolean appealChanged = new ObservableBoolean(false);
    /**
     * Each count is written before its flag toggles, so an observer reacting to the flag already
     * sees the new number.
     */
    public int processNum = 0;  //进行中数量
    public int appealNum = 0;   //申诉中数量
    private Disposable disposable;

    public OrderViewModel(Application application) {
        super(application);
    }

    public void showTitle() {
        title.set(getString3(R.string.App_OtcOrderListActive_Title));
    }

    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    //加载进行中订单数量
    @SuppressLint("CheckResult")
    public void loadCounts() {
        // Fetches both counts at once and toggles both flags on success, even if one count is
        // unchanged.
        ApiClient.getInstance().create(OtcApi.class)
                .getCounts()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                               @Override
                               public void accept(BaseResponse<CommonData> response) {
                                   if (response.isSuccess()) {
                                       appealNum = response.getData().getAppeal_num();
                                       processNum = response.getData().getProcess_num();
                                       processChanged.set(!processChanged.get());
                                       appealChanged.set(!appealChanged.get());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            // Errors are swallowed and the counts keep their previous values, the
                            // same as on a non-success response.
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        });
    }

    /**
     * 注册 OrderCountEvent 事件
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // This subscription is not bound to the lifecycle. It lasts until removeRxBus removes it
        // from RxSubscriptions.
        disposable = RxBus.getDefault().toObservable(OrderCountEvent.class)
                .subscribe(new Consumer<OrderCountEvent>() {
                    @Override
                    public void accept(OrderCountEvent event) {
                        // event.orderType must be non-null because equals is called on it. "00"
                        // updates the in-progress count, "30" updates the appeal count, and other
                        // types are ignored.
                        if (event.orderType.equals("00")){
                            //进行中
                            OrderViewModel.this.processNum = event.orderCount;
                            processChanged.set(!processChanged.get());
                        } else if (event.orderType.equals("30")) {
                            //申诉中
                            OrderViewModel.this.appealNum = event.orderCount;
                            appealChanged.set(!appealChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

        // Registered here so that removeRxBus can remove the same disposable.
        RxSubscriptions.add(disposable);
    }

    /**
     * 销毁 OrderCountEvent 事件
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Assumes registerRxBus ran first. Otherwise disposable is still null.
        RxSubscriptions.remove(disposable);
    }
}
