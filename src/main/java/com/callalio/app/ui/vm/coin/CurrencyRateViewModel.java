/*
 * Loads market exchange rates and publishes them as a list of currency items, then fetches
 * currency logos in a second request. refreshRates, reload and refreshCommand all lead to
 * loadMarketRates. On success it builds the items first and only then starts loadCurrencyLogos.
 * Logos come from the static map CommUtils.currencyInfoMap, which is filled by the logo response
 * and shared by every screen. The logo callback writes that map, patches the items already in
 * currencyItems, and sets the same list again so observers see the change. refreshFlagCommand is
 * separate: it only posts true to refreshFlag.
 */
package com.callalio.app.ui.vm.coin;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.MarketRateData;
import com.callalio.app.http.api.lang.CurrencyInfo;
import com.callalio.app.ui.model.CurrencyItem;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.http.service.LangApi;
import app.http.service.MarketRateApi;

/**
 * 币种汇率页面 ViewModel
 */
public class CurrencyRateViewModel extends AppBaseViewModel {

    // UI状态数据
    public MutableLiveData<List<CurrencyItem>> currencyItems = new MutableLiveData<>(new ArrayList<>());
    /**
     * Goes true when loadMarketRates starts and false in either of its callbacks; the logo request
     * never changes it.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Set to true only by refreshFlagCommand; nothing in this class sets it back to false.
     */
    public MutableLiveData<Boolean> refreshFlag = new MutableLiveData<>(false);

    public CurrencyRateViewModel(Application application) {
        super(application);
    }

    /**
     * The subscription is not stored; ending it is left to the lifecycle binding applied below.
     */
    @SuppressLint("CheckResult")
    private void loadMarketRates() {
        loading.set(true);

        RetrofitClient.getInstance().createService(MarketRateApi.class)
                .getMaxMarketRate()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The dialog opens when the request is subscribed, and both the success
                        // and the error callback dismiss it.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MarketRateData>>() {
                        @Override
                        public void accept(me.goldze.mvvmhabit.http.BaseResponse<MarketRateData> response) {
                            dismissDialog();
                            loading.set(false);
                            // Success needs both the success flag and non-null data; anything else
                            // clears the list and shows a toast built from the response.
                            if (response.isSuccess() && response.getData() != null) {
                                // The items must be built before the logo request starts, so that
                                // its callback finds a list in currencyItems to patch.
                                buildCurrencyItems(response.getData());

                                // 加载币种logo
                                loadCurrencyLogos(response.getData());
                            } else {
                                // 发生错误时显示空列表
                                currencyItems.setValue(new ArrayList<>());
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            dismissDialog();
                            loading.set(false);
                            // A network error clears loading but leaves the current list as it
                            // was, unlike a failed response, which empties it.
                            CommUtils.handleNetworkError(e);
                        }
                    });
    }

    /**
     * Makes one item per rate entry and passes the currency code as both the first and the second
     * constructor argument. A logo is filled at once when the static cache already holds that
     * code.
     */
    private void buildCurrencyItems(MarketRateData data) {
        List<CurrencyItem> items = new ArrayList<>();

        // A missing rate list publishes an empty list.
        if (data.getMarketRate() == null) {
            currencyItems.setValue(items);
            return;
        }
        // Items keep the server's order, and a code listed twice gives two items.
        for (MarketRateData.MarketRateItem item : data.getMarketRate()) {
            CurrencyItem currencyItem = new CurrencyItem(
                    item.getCurrency(),
                    item.getCurrency(),
                    item.getRate()
            );
            items.add(currencyItem);

            // 立即设置logo URL（如果缓存中已有）
            CurrencyInfo.Currency currencyInfo = CommUtils.currencyInfoMap.get(item.getCurrency());
            if (currencyInfo != null) {
                // For example, if an earlier logo response stored an entry under "BTC", the BTC
                // item gets its logo here without waiting for the new request.
                currencyItem.setCurrencyLogo(currencyInfo.getCurrency_logo());
            }
        }

        currencyItems.setValue(items);
    }

    @SuppressLint("CheckResult")
    private void loadCurrencyLogos(MarketRateData data) {
        // With no rate entries there is nothing to look up, so no request is sent.
        if (data == null || data.getMarketRate() == null || data.getMarketRate().isEmpty()) {
            return;
        }

        // 构建货币代码列表（逗号分隔）
        StringBuilder currList = new StringBuilder();
        // A comma goes before every code except the first, so BTC, ETH and USDT become
        // "BTC,ETH,USDT".
        for (MarketRateData.MarketRateItem item : data.getMarketRate()) {
            if (currList.length() > 0) {
                currList.append(",");
            }
            currList.append(item.getCurrency());
        }

        // 调用接口获取币种信息
        LangApi langApi = RetrofitClient.getInstance().createService(LangApi.class);
        langApi.getCurrencyLogos(currList.toString())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CurrencyInfo>>() {
                        @Override
                        public void accept(me.goldze.mvvmhabit.http.BaseResponse<CurrencyInfo> response) {
                            // On a failed or empty response nothing happens: there is no toast,
                            // and the logos already shown stay.
                            if (response.isSuccess() && response.getData() != null
                                    && response.getData().getList() != null) {

                                // 更新全局缓存
                                for (CurrencyInfo.Currency currency : response.getData().getList()) {
                                    // The cache is keyed by currency code. A later entry with the
                                    // same code replaces the earlier one, and entries stay for
                                    // other screens to use.
                                    CommUtils.currencyInfoMap.put(currency.getCurrency(), currency);
                                }

                                // 使用缓存更新当前列表的 logo URL
                                List<CurrencyItem> currentItems = currencyItems.getValue();
                                // The items are changed in place, and the same list object is set
                                // again to notify observers.
                                if (currentItems != null) {
                                    for (CurrencyItem item : currentItems) {
                                        // A match is found only when the item's currency name
                                        // equals a code key in the cache.
                                        CurrencyInfo.Currency currency = CommUtils.currencyInfoMap.get(item.getCurrencyName());
                                        if (currency != null) {
                                            item.setCurrencyLogo(currency.getCurrency_logo());
                                        }
                                    }
                                    // 更新页面显示
                                    currencyItems.setValue(currentItems);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A failed logo request leaves the list and the loading flag
                            // unchanged.
                            CommUtils.handleNetworkError(throwable);
                        }
                    });
    }

    /**
     * Each call starts a new request, with no check for one already running.
     */
    public void refreshRates() {
        loadMarketRates();
    }

    /**
     * Does the same as refreshRates; refreshCommand reaches the load through this method.
     */
    public void reload() {
        loadMarketRates();
    }

    // BindingCommand - 刷新数据
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            reload();
        }
    });

    // BindingCommand - 触发刷新标志
    public BindingCommand refreshFlagCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // postValue lets this run from any thread; the value stays true once set.
            refreshFlag.postValue(true);
        }
    });
}
