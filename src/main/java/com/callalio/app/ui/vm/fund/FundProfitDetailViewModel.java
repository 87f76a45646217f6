/*
 * Backs a fund profit summary screen with three tabs, each showing a total, a hold and a history
 * profit figure, plus a sign flag for each figure. initFromBundle must run first: it resolves
 * labels and colours, seeds the figures from the HoldAssetData parcel, then requests the summary
 * for the selected tab. Tab commands set tabType, reload through loadProfitData and broadcast the
 * new tab on RxBus. Each applied response overwrites the same shared figures and flips dataLoaded
 * so the view rebinds. Any AccountEvent on the bus closes the screen.
 */
package com.callalio.app.ui.vm.fund;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.http.api.fund.ProfitSData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import event.FundTabEvent;
import account.AccountEvent;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import app.http.service.RegularFundService;
import api.FundListApi;
import api.ProductApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import theme.ThemeUtils;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

public class FundProfitDetailViewModel extends MyBaseViewModel {

    /**
     * Kept so that removeRxBus can drop the same AccountEvent subscription that registerRxBus
     * added.
     */
    private Disposable busSubscription;//rxbus订阅者

    /**
     * Read from the bundle_value key; it supplies the figures shown before the first network
     * response arrives.
     */
    public HoldAssetData holdAsset;  //持有资产

    /**
     * Selected tab: 1, 2 or 3, matching the branches in loadProfitData. It starts at 1, so the
     * first load goes to the regular fund service.
     */
    public ObservableInt tabType = new ObservableInt(1);
    public String allLabel, profitTitle, historyProfitLabel, holdProfitLabel;
    /**
     * The hold and history figures are plain strings, not observables, so the view only picks up
     * new values when dataLoaded flips.
     */
    public String holdProfitNo, historyProfitNo,totalProfitLabel;

    public String firstTabTitle, secondTabTitle,thirdTabTitle;
    public int textWhiteColor, unselectedColor;
    public int orangeTextColor,whiteTextColor;

    public ObservableInt pageIndex = new ObservableInt(1);

    public ObservableField<String> summaryText = new ObservableField<>();

    /**
     * The total figure is observable, so unlike the hold and history strings it updates the view
     * on its own.
     */
    public ObservableField<String> totalProfitNo = new ObservableField<>();

    /**
     * Each tab command stores its tab number before calling onTabChanged, because both the load
     * and the posted event read tabType.
     */
    public BindingCommand selectHoldTab = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            tabType.set(1);
            onTabChanged();
        }
    });

    public BindingCommand selectHistoryTab = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            tabType.set(2);
            onTabChanged();
        }
    });

    public BindingCommand selectSettledTab = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            tabType.set(3);
            onTabChanged();
        }
    });

    /**
     * Each sign flag is true only for a value strictly above zero, so a profit of exactly zero is
     * flagged the same as a loss.
     */
    public ObservableBoolean totalProfitPositive = new ObservableBoolean(false);
    public ObservableBoolean historyProfitPositive = new ObservableBoolean(false);
    public ObservableBoolean holdProfitPositive = new ObservableBoolean(false);
    public boolean firstLoad = true;
    /**
     * Its value carries no meaning. It is flipped after each applied response so observers fire,
     * e.g. false to true on the first load and back to false on the second.
     */
    public ObservableBoolean dataLoaded = new ObservableBoolean(false);

    /**
     * Tabs 1, 2 and 3 all reload through loadProfitData. Any other value loads nothing but is
     * still posted as a FundTabEvent.
     */
    public void onTabChanged() {
        int position = this.tabType.get();
        if(position == 3){
            loadProfitData();
        }else if (position == 1) {
            loadProfitData();
        } else if (position == 2) {
            loadProfitData();
        }

        RxBus.getDefault().post(new FundTabEvent(this.tabType.get()));
    }

    public FundProfitDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Precondition: data holds a HoldAssetData parcel under bundle_value; otherwise the figure
     * reads below dereference null. The context supplies the theme attribute colours.
     */
    public void initFromBundle(Context context, Bundle data) {
        orangeTextColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        whiteTextColor = ThemeUtils.getAttrColor(context, R.attr.text_white);

        profitTitle = getString3(R.string.App_0716_B34);
        // The currency symbol from the rate config is wrapped in brackets and appended to each
        // profit label, e.g. symbol $ gives the label followed by ($).
        String symbol = "(" + AppUtils.getRateConfig().getSymbol() + ")";
        holdProfitLabel = getString3(R.string.App_0716_B31) + symbol;
        historyProfitLabel = getString3(R.string.App_0716_B32) + symbol;
        totalProfitLabel = getString3(R.string.App_0113_B54) + symbol;

        firstTabTitle = getString3(R.string.Web_1123_B0);
        secondTabTitle = getString3(R.string.Web_1123_B1);
        thirdTabTitle = getString3(R.string.Web_1123_B2);
        allLabel = getString3(R.string.App_WithdrawDetail_All);
        textWhiteColor = ThemeUtils.getAttrColor(context, R.attr.text_white);
        unselectedColor = ThemeUtils.getColor(R.color.m_unselect);

        holdAsset = data.getParcelable("bundle_value");
        totalProfitNo.set(holdAsset.getTotal_profit_no());
        holdProfitNo = holdAsset.getHold_profit_no();
        historyProfitNo = holdAsset.getHistory_profit_no();
        totalProfitPositive.set(holdAsset.getTotalV() > 0 );
        historyProfitPositive.set(holdAsset.gethistoryV() > 0);
        holdProfitPositive.set(holdAsset.getHoldV() > 0 );

        // Loads the first tab on open, since tabType still holds its initial 1.
        loadProfitData();
    }


    @SuppressLint("CheckResult")
    public void loadProfitData(){
        // Holdings, history and settled tabs each use a different API, but all write into the same
        // fields. A response is applied only while its own tab is still the one selected.
        if (this.tabType.get() == 2) {
            // Tab 2 reads the summary endpoint of FundListApi. It uses the same CommonData getters
            // as tab 1, with the USDT values driving the sign flags.
            ApiClient.getInstance().create(FundListApi.class)
                    .getProfitSummary()
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<CommonData>>() {
                        @Override
                        public void accept(BaseResponse<CommonData> response) {
                            // A failed response, or an error caught by the empty handler below,
                            // leaves the figures from the previous load on screen.
                            if (response.isSuccess() && tabType.get() == 2) {
                                CommonData listData = response.getData();
                                totalProfitNo.set(listData.getTotal_profit_no());
                                holdProfitNo = listData.getHold_profit_no();
                                historyProfitNo = listData.getHis_profit_no();
                                totalProfitPositive.set(listData.getTotalProfitUsdtV() > 0);
                                historyProfitPositive.set(listData.gethistoryUsdtV()  > 0);
                                holdProfitPositive.set(listData.getHoldUsdtV()  > 0);
                                dataLoaded.set(!dataLoaded.get());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        }else if (this.tabType.get() == 1) {
            // Tab 1 calls the regular fund service but maps the same CommonData fields into the
            // same slots as tab 2.
            ApiClient.getInstance().create(RegularFundService.class)
                    .getProfitStatis()
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<CommonData>>() {
                        @Override
                        public void accept(BaseResponse<CommonData> response) {
                            if (response.isSuccess() && tabType.get() == 1) {
                                CommonData holdAssetData = response.getData();
                                totalProfitNo.set(holdAssetData.getTotal_profit_no());
                                holdProfitNo = holdAssetData.getHold_profit_no();
                                historyProfitNo = holdAssetData.getHis_profit_no();
                                totalProfitPositive.set(holdAssetData.getTotalProfitUsdtV() > 0);
                                historyProfitPositive.set(holdAssetData.gethistoryUsdtV() > 0);
                                holdProfitPositive.set(holdAssetData.getHoldUsdtV() > 0);
                                dataLoaded.set(!dataLoaded.get());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        }else if (this.tabType.get() == 3) {
            // Tab 3 passes the two string arguments as shown and reads every figure from the
            // nested list object of ProfitSData.
            ApiClient.getInstance().create(ProductApi.class)
                    .getSettledProfitSummary("0", "1")
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<ProfitSData>>() {
                        @Override
                        public void accept(BaseResponse<ProfitSData> response) {
                            if (response.isSuccess() && tabType.get() == 3) {
                                ProfitSData profitData = response.getData();
                                totalProfitNo.set(profitData.getList().getSum_profit_rmb_s());
                                // In this tab the hold slot shows a fixed resource string instead
                                // of a number, and its sign flag is forced false a few lines
                                // below.
                                holdProfitNo =  getString3(R.string.Web_1116_B68);
                                totalProfitPositive.set(profitData.getList().getSum_profit_usdt_v() > 0);
                                // In this tab the history slot carries the settled-profit sum, so
                                // the same layout slot shows a different figure per tab.
                                historyProfitNo = profitData.getList().getSum_settled_profit_rmb_s();
                                historyProfitPositive.set(profitData.getList().getSum_settled_profit_usdt_v() > 0);
                                holdProfitPositive.set(false);
                                dataLoaded.set(!dataLoaded.get());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any AccountEvent, whatever its content, closes this screen.
        busSubscription = RxBus.getDefault().toObservable(AccountEvent.class).subscribe(new Consumer<AccountEvent>() {
            @Override
            public void accept(AccountEvent messageEvent) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });

        // The subscription is registered here so removeRxBus can remove the same instance.
        RxSubscriptions.add(busSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(busSubscription);
    }

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
}
