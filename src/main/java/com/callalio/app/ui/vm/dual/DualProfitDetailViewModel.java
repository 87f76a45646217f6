/*
 * Loads the dual-product profit summary for a detail screen and closes the screen when an account
 * event arrives. initData reads theme colors and labels, appends the rate currency symbol in
 * parentheses to three titles, then requests page 1. loadTradeHistory derives the request type
 * from typeFilter. On a successful first page it formats the history and settlement profit as
 * signed fiat amounts, then flips dataChanged so the view redraws. registerRxBus and removeRxBus
 * pair up to add and drop the account-event subscription.
 */
package com.callalio.app.ui.vm.dual;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.dual.ProfitDData;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import account.AccountEvent;

import app.network2.ApiClient;

import api.ApiService;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class DualProfitDetailViewModel extends MyBaseViewModel {

    public boolean loadEnabled = true;
    public ObservableInt typeFilter = new ObservableInt();
    public ObservableField<String> totalProfit = new ObservableField<>();
    public ObservableField<String> historyProfit = new ObservableField<>();
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public List<OpenProfitListData.RecordListBean.DataBean> profitRecords = new ArrayList<>();
    public BindingCommand backCommand = new BindingCommand(() -> this.finish());
    public String historyTitle, settlementTitle, profitTitle, profitLabel, settlementLabel, pendingLabel, allText, emptyLabel, settlementProfit, sortLabel;
    public int whiteColor, orangeColor, textColor, unselectedColor;
    private Disposable subscription;

    public DualProfitDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Only ctx is used, for theme colors; the bundle is not read. If the rate symbol is $, each of
     * the three titles ends in ($).
     */
    public void initData(Context ctx, Bundle bundle) {
        orangeColor = ThemeUtils.getAttrColor(ctx, R.attr.text_orange);
        whiteColor = ThemeUtils.getAttrColor(ctx, R.attr.text_white);
        sortLabel = getString(R.string.App_0311_D7);
        String currency = "(" + AppUtils.getRateConfig().getSymbol() + ")";
        historyTitle = getString(R.string.App_0716_B31) + currency;
        settlementTitle = getString(R.string.App_0716_B32) + currency;
        profitTitle = getString(R.string.App_0113_B54) + currency;
        profitLabel = getString(R.string.Web_1123_B0);
        settlementLabel = getString(R.string.Web_1123_B1);
        pendingLabel = getString(R.string.Web_1123_B2);
        allText = getString(R.string.App_WithdrawDetail_All);
        textColor = ThemeUtils.getAttrColor(ctx, R.attr.text_white);
        unselectedColor = ThemeUtils.getColor(R.color.m_unselect);
        emptyLabel = getString(R.string.App_0311_D32);
        loadTradeHistory(1);
    }

    @SuppressLint("CheckResult")
    public void loadTradeHistory(int pageId) {
        // A typeFilter of 1 sends type "0", and any other value sends "1".
        String type = "1";
        if (typeFilter.get() == 1) {
            type = "0";
        }

        ApiClient.getInstance().create(ApiService.class)
                .getDualProfitDetail(type, "" + pageId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ProfitDData>>() {
                    @Override
                    public void accept(BaseResponse<ProfitDData> data) {
                        if (data.isSuccess()) {
                            ProfitDData d = data.getData();
                            // Only page 1 updates the summary figures; later successful pages just
                            // flip dataChanged.
                            if (pageId == 1) {
                                historyProfit.set(NumberUtils.signedFiatAmount(d.getStatistics().getHistory_profit_usdt(), true));
                                settlementProfit = NumberUtils.signedFiatAmount(d.getStatistics().getSettlement_profit_usdt(), true);
                            }
                            dataChanged.set(!dataChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so the fields keep their last values.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }
                );
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any AccountEvent, whatever its content, closes this screen.
        subscription = RxBus.getDefault().toObservable(AccountEvent.class)
                .subscribe(new Consumer<AccountEvent>() {
                    @Override
                    public void accept(AccountEvent accountEvent) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        // Adding it to RxSubscriptions lets removeRxBus drop this same subscription later.
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }
}
