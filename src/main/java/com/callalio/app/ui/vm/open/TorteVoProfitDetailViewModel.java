/*
 * Loads and pages the fund profit records for one of two modes chosen by isDaily, and fills the
 * totals shown above the list. initStrings resolves the titles and theme colors, then requests
 * page 1. Page 1 sets the total, to-be-settled and settled amounts and replaces recordList, while
 * any higher page only appends records. loadedFlag is flipped after each successful response and
 * each failure. Any AccountEvent posted on RxBus closes the screen.
 */
package com.callalio.app.ui.vm.open;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import account.AccountEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.FundApi;
import com.callalio.app.Utils.CommUtils;

public class TorteVoProfitDetailViewModel extends MyBaseViewModel {

    public String dailyTitle;
    public String settledTitle;
    public String allTitle;
    public int textWhiteColor;
    public int unselectedColor;
    /**
     * Must be set before initStrings, because it selects profitTitle there and the "4" or "3" type
     * sent by every loadProfit call.
     */
    public boolean isDaily = true;
    /**
     * Starts at 0. loadProfit sends 0 when this is 1 and 1 for any other value, so the initial 0
     * sends 1.
     */
    public ObservableInt sortOrder = new ObservableInt();

    public String balanceTitle;
    public String totalProfitTitle;
    public String toBeSettledTitle;
    public String settledProfitTitle;

    /**
     * Plain strings, not observable, written only by a successful page 1 load just before
     * loadedFlag flips.
     */
    public String toBeSettledText;
    public String settledProfitText;

    public int orangeColor;
    public int whiteColor;

    public ObservableField<String> totalProfitText = new ObservableField<>();
    public ObservableField<String> profitText = new ObservableField<>();
    /**
     * Flipped rather than set, so ObservableBoolean sends a change every time. It flips after a
     * successful response or a failure, but not after a response that is not successful.
     */
    public ObservableBoolean loadedFlag = new ObservableBoolean(false);

    public String profitTitle;
    public List<OpenProfitListData.RecordListBean.DataBean> recordList = new ArrayList<>();

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public TorteVoProfitDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Reads isDaily for the title and builds the currency suffix, for example ($) for the symbol
     * $. It ends by requesting page 1, which also fills the totals.
     */
    public void initStrings(Context context, Bundle bundle) {
        orangeColor = ThemeUtils.getThemeColor(context, R.attr.text_orange);
        whiteColor = ThemeUtils.getThemeColor(context, R.attr.text_white);
        profitTitle = getString3(isDaily ? R.string.Web_1228_C48 : R.string.Web_1228_C49);
        String unit = "(" +  CommUtils.getRateConfig().getSymbol() + ")";
        settledProfitTitle = getString3(R.string.App_0716_B31) + unit;
        totalProfitTitle = getString3(R.string.App_0716_B32) + unit;
        toBeSettledTitle = getString3(R.string.App_0113_B54) + unit;
        balanceTitle = getString3(R.string.Web_1123_B0);
        dailyTitle = getString3(R.string.Web_1123_B1);
        settledTitle = getString3(R.string.Web_1123_B2);
        allTitle = getString3(R.string.App_WithdrawDetail_All);
        textWhiteColor = ThemeUtils.getThemeColor(context, R.attr.text_white);
        unselectedColor = ThemeUtils.getColor(R.color.m_unselect);

        loadProfit(1);
    }

    @SuppressLint("CheckResult")
    public void loadProfit(int page) {
        // Request arguments are type "4" when isDaily is true and "3" otherwise, sort 0 when
        // sortOrder is 1 and 1 otherwise, then the page number.
        ApiClient.getInstance().create(FundApi.class).getProfitList(isDaily ? "4" : "3", sortOrder.get() == 1 ? 0 : 1, page)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData> openProfitListDataHttpResponse) {
                        // A response that is not successful is dropped: the list, the totals and
                        // loadedFlag stay unchanged, and no message is shown.
                        if (openProfitListDataHttpResponse.isSuccess()) {
                            OpenProfitListData openLog = openProfitListDataHttpResponse.getData();
                            // Totals come only from page 1, so loading later pages leaves them as
                            // they were.
                            if (page == 1) {
                                profitText.set(NumberUtils.signedFiatAmount(openLog.getTotalProfit(), true));
                                toBeSettledText = NumberUtils.signedFiatAmount(openLog.getToBeSettledProfit(), true);
                                settledProfitText = NumberUtils.signedFiatAmount(openLog.getSettledProfit(), true);
                            }
                            // The records of the first page replace the list, later pages are appended;
                            // loadedFlag is toggled so observers see each load finish.
                            if (page == 1) {
                                recordList.clear();
                            }
                            recordList.addAll(openLog.getRecordList().getData());
                            loadedFlag.set(!loadedFlag.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures flip loadedFlag too, so observers see this request end, and the
                        // throwable goes to CommUtils.handleError.
                        loadedFlag.set(!loadedFlag.get());
                        CommUtils.handleError(throwable);
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any AccountEvent, whatever its content, closes the screen. Stream errors are ignored.
        RxSubscriptions.add(refreshSubscription = RxBus.getDefault().toObservable(AccountEvent.class)
                .subscribe(new Consumer<AccountEvent>() {
                    @Override
                    public void accept(AccountEvent api4AccountEvent) {
                        finish();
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
        RxSubscriptions.remove(refreshSubscription);
    }

    /**
     * Set in registerRxBus and passed to RxSubscriptions.remove in removeRxBus.
     */
    private Disposable refreshSubscription;
}
