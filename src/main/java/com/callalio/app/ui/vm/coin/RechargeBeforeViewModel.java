/*
 * Backs the deposit page for one coin. initTexts, which needs coinInfo already set, fills the
 * title, tip texts and theme colours and then calls requestDepositAddress. That request copies the
 * address-type settings from the response into the shared Coin and sets isMultiChain. It takes the
 * chain name only for a single-chain coin and then raises the showDialog flag. While the RxBus
 * registration is active, a StatusEvent with status 0 closes the page, and the refresh command
 * closes it as well.
 */
package com.callalio.app.ui.vm.coin;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.recharge.AddressData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import event.StatusEvent;

import io.reactivex.disposables.Disposable;

import resource.ResourceUtils;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.CoinApi;

import theme.ThemeUtils;

public class RechargeBeforeViewModel extends MyBaseViewModel {

    /**
     * Must hold a coin before initTexts runs, because both the title and the request read the coin
     * mark from it.
     */
    public ObservableField<AssetData.Coin> coinInfo = new ObservableField<>();
    public ObservableBoolean isMultiChain = new ObservableBoolean(false);
    public ObservableBoolean addressLoaded = new ObservableBoolean(false);
    public ObservableBoolean showChainSelect = new ObservableBoolean(true);
    public ObservableField<String> addressLive = new ObservableField<>();
    public ObservableField<Integer> chainIdLive = new ObservableField<>();

    public String copyText;
    public String depositTitle;
    public String tipText1;
    public String tipText2;
    public String tipText3;
    public String tipText4;
    public String tipText5;
    public String tipText6;
    /**
     * Stays "" for a multi-chain coin, because the response's chain name is copied only when
     * isMulti is false.
     */
    public String chainName = "";
    public int titleColor;
    public int normalColor;
    private Disposable eventDisposable;

    public RechargeBeforeViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void requestDepositAddress(Context context) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(CoinApi.class).getDepositAddress(coinInfo.get().getCurrency_mark(), "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))//请求与View周期同步
                .compose(RxUtils.schedulersTransformer())//网络请求线程调度
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // This calls the inherited progress method showDialog(), not the
                        // showDialog field declared below; both names coexist in this class.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AddressData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<AddressData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            AddressData addressData = response.getData();
                            // The Coin inside coinInfo is changed through its setters, so every
                            // holder of that object sees the new address types.
                            coinInfo.get().setAddress_type_conf(addressData.getAddress_type_conf());
                            coinInfo.get().setAddress_type(addressData.getAddress_type());
                            isMultiChain.set(addressData.isMulti());
                            // Reads the flag just set. If it is true, chainName keeps its earlier
                            // value, for example "" on first load; if it is false, the response's
                            // chain name is copied.
                            if (!isMultiChain.get()) {
                                chainName = response.getData().getChainName();
                            }
                            // Sets the showDialog field that the layout binds, after the address
                            // data is in place.
                            showDialog.set(true);
                        } else {
                            // On failure only a toast appears; coinInfo, isMultiChain and
                            // chainName keep their previous values.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }

    public void initTexts(Context context){
        // The first read of coinInfo in this flow; ResourceUtils formats the coin mark into the
        // title.
        depositTitle = ResourceUtils.getString(R.string.App_DepositDetail_DepositWithCoin, coinInfo.get().getCurrency_mark());
        copyText =  getString(R.string.App_0113_D4);
        tipText2 = getString(R.string.Web_1201_C3);
        tipText1 = getString(R.string.Web_1201_C0);
        tipText3 = getString(R.string.Web_1201_C1);
        tipText4 = getString(R.string.Web_1201_C2);
        tipText5 = getString(R.string.App_0113_D3);
        tipText6 = getString(R.string.App_1029_B2);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        // Runs last, after every text and colour field has been filled, so calling initTexts is
        // what starts the address request.
        requestDepositAddress(context);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any status other than 0 is ignored. The empty error consumer means an error ends the
        // subscription silently.
        eventDisposable = RxBus.getDefault().toObservable(StatusEvent.class)
                .subscribe(new Consumer<StatusEvent>() {
                    @Override
                    public void accept(StatusEvent event) {
                        if (event.status == 0) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(eventDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Hands back the disposable stored by registerRxBus, so it relies on that call having run
        // first.
        RxSubscriptions.remove(eventDisposable);
    }

    public BindingCommand refreshAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Raised by a successful address response and flipped by showDialogAction and
     * hideDialogAction.
     */
    public ObservableBoolean showDialog = new ObservableBoolean(false);
    public BindingCommand showDialogAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showDialog.set(true);
        }
    });

    public BindingCommand hideDialogAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showDialog.set(false);
        }
    });
}
