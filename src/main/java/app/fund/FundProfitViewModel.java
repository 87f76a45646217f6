/*
 * Backs the fund profit screen. It shows total, holding and history profit figures, and whether
 * each is positive, for one of three tabs kept in profitType as 1, 2 or 3. initArgs must run
 * first: it fills labels and colours, takes the initial figures from the HoldAssetData parcelable
 * under "bundle_value", then calls loadProfit. Each tab command sets profitType and calls
 * switchProfitType, which reloads figures from that tab's endpoint and posts a RankHolder with the
 * tab number. A response or error is applied only if profitType still equals the tab it was
 * requested for, and each applied update flips dataRefreshed.
 */
package app.fund;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.http.api.fund.ProfitSData;
import com.callalio.app.ui.vm.BaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.event.RankHolder;
import io.reactivex.functions.Consumer;
import app.http.service.FundApi;
import app.http.service.FundApi2;
import app.http.service.RegularFundService;
import event.TabSwitchEvent;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import com.callalio.app.Utils.ToastUtils;
import theme.ThemeUtils;

public class FundProfitViewModel extends BaseViewModel {
    public String profitLabel;
    public String holdLabel;
    public String historyLabel;
    public String allLabel;
    /**
     * selectTotalCommand sets 1, which loads from RegularFundService. selectHoldCommand sets 2,
     * which loads from FundApi2. selectHistoryCommand sets 3, which loads from FundApi. Any other
     * value makes loadProfit request nothing.
     */
    public ObservableInt profitType = new ObservableInt(1);
    public BindingCommand selectTotalCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            profitType.set(1);
            switchProfitType();
        }
    });
    public BindingCommand selectHoldCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            profitType.set(2);
            switchProfitType();
        }
    });
    public BindingCommand selectHistoryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            profitType.set(3);
            switchProfitType();
        }
    });
    /**
     * data must hold a HoldAssetData parcelable under "bundle_value", because holdAsset is read at
     * once without a null check.
     */
    public void initArgs(Context context, Bundle data) {
        highlightColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_white);
        totalLabel = getString(R.string.App_0716_B34);
        // A rate symbol S becomes "(S)" and is appended to the hold, RMB and USDT labels.
        String rateSymbol = "(" + CommUtils.getRateConfig().getSymbol() + ")";
        holdLabelSuffix = getString(R.string.App_0716_B31) + rateSymbol;
        rmbLabel = getString(R.string.App_0716_B32) + rateSymbol;
        usdtLabel = getString(R.string.App_0113_B54) + rateSymbol;
        profitLabel = getString(R.string.Web_1123_B0);
        holdLabel = getString(R.string.Web_1123_B1);
        historyLabel = getString(R.string.Web_1123_B2);
        allLabel = getString(R.string.App_WithdrawDetail_All);
        primaryTextColor = ThemeUtils.getAttrColor(context, R.attr.text_white);
        unselectedColor = ThemeUtils.getColor(R.color.m_unselect);
        holdAsset = data.getParcelable("bundle_value");
        totalProfit.set(holdAsset.getTotal_profit_no());
        holdProfit = holdAsset.getHold_profit_no();
        historyProfit = holdAsset.getHistory_profit_no();
        // The checks are strictly greater than zero, so a zero value counts as not positive.
        totalProfitPositive.set(holdAsset.getTotalV() > 0);
        historyProfitPositive.set(holdAsset.gethistoryV() > 0);
        holdProfitPositive2.set(holdAsset.getHoldV() > 0);
        loadProfit();
    }

    @SuppressLint("CheckResult")
    public void loadProfit() {
        // Captured so the callbacks can tell whether the tab changed while the request was in
        // flight. For example, a request for tab 2 that returns after the user picked tab 3 sees
        // profitType 3 and is ignored.
        final int requestedType = profitType.get();
        // Tabs 1 and 2 read the same CommonData fields from different services. Tab 3 uses
        // ProfitSData with its own mapping.
        if (profitType.get() == 2) {
            RetrofitClient.getInstance().createService(FundApi2.class).getFundProfitStatis()
                    .compose(RxUtils.<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                        @Override
                        public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> httpResponse) {
                            if (httpResponse.isSuccess() && requestedType == profitType.get()) {
                                CommonData data = httpResponse.getData();
                                totalProfit.set(data.getTotal_profit_no());
                                holdProfit = data.getHold_profit_no();
                                historyProfit = data.getHis_profit_no();
                                totalProfitPositive.set(data.getTotalProfitUsdtV() > 0);
                                historyProfitPositive.set(data.gethistoryUsdtV() > 0);
                                holdProfitPositive2.set(data.getHoldUsdtV() > 0);
                                // Flipped so views bound to the plain holdProfit and historyProfit
                                // strings are notified on every update.
                                dataRefreshed.set(!dataRefreshed.get());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            showLoadError(requestedType, throwable);
                        }
                    });
        } else if (profitType.get() == 1) {
            RetrofitClient.getInstance().createService(RegularFundService.class).getFundProfitStatis()
                    .compose(RxUtils.<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                        @Override
                        public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> httpResponse) {
                            if (httpResponse.isSuccess() && requestedType == profitType.get()) {
                                CommonData data = httpResponse.getData();
                                totalProfit.set(data.getTotal_profit_no());
                                holdProfit = data.getHold_profit_no();
                                historyProfit = data.getHis_profit_no();
                                totalProfitPositive.set(data.getTotalProfitUsdtV() > 0);
                                historyProfitPositive.set(data.gethistoryUsdtV() > 0);
                                holdProfitPositive2.set(data.getHoldUsdtV() > 0);
                                dataRefreshed.set(!dataRefreshed.get());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            showLoadError(requestedType, throwable);
                        }
                    });
        } else if (profitType.get() == 3) {
            RetrofitClient.getInstance().createService(FundApi.class).getFundProfitInfo("0", "1")
                    .compose(RxUtils.<me.goldze.mvvmhabit.http.BaseResponse<ProfitSData>>bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ProfitSData>>() {
                        @Override
                        public void accept(me.goldze.mvvmhabit.http.BaseResponse<ProfitSData> httpResponse) {
                            if (httpResponse.isSuccess() && requestedType == profitType.get()) {
                                ProfitSData data = httpResponse.getData();
                                // The shown amount is the RMB string, while its sign comes from
                                // the USDT value. The same pairing is used for the settled history
                                // figures below.
                                totalProfit.set(data.getList().getSum_profit_rmb_s());
                                // Tab 3 has no holding figure, so a fixed string is shown and its
                                // positive flag is cleared.
                                holdProfit = getString(R.string.Web_1116_B68);
                                totalProfitPositive.set(data.getList().getSum_profit_usdt_v() > 0);

                                historyProfit = data.getList().getSum_settled_profit_rmb_s();
                                historyProfitPositive.set(data.getList().getSum_settled_profit_usdt_v() > 0);

                                holdProfitPositive2.set(false);
                                dataRefreshed.set(!dataRefreshed.get());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            showLoadError(requestedType, throwable);
                        }
                    });
        }
    }

    /**
     * Toasts the throwable's message, or toString() when the message is null. This happens only if
     * the failed request belongs to the tab still selected.
     */
    private void showLoadError(int requestedType, Throwable throwable) {
        if (requestedType == profitType.get()) {
            String message = throwable.getMessage();
            ToastUtils.showInfo(message != null ? message : throwable.toString());
        }
    }

    public String totalLabel;
    public String holdLabelSuffix;
    public ObservableBoolean totalProfitPositive = new ObservableBoolean(false);
    public HoldAssetData holdAsset;
    public String rmbLabel;
    public String usdtLabel;
    /**
     * Plain fields, so a bound view sees new values only when an observable such as dataRefreshed
     * changes.
     */
    public String holdProfit;
    public String historyProfit;
    public ObservableBoolean historyProfitPositive = new ObservableBoolean(false);
    public androidx.databinding.ObservableField<String> totalProfit = new androidx.databinding.ObservableField<>();
    /**
     * Calls finish(), as any TabSwitchEvent does too.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public androidx.databinding.ObservableField<String> holdProfitPositive = new androidx.databinding.ObservableField<>();
    public ObservableBoolean holdProfitPositive2 = new ObservableBoolean(false);
    public int primaryTextColor;
    public int highlightColor;
    public int normalColor;

    /**
     * Reloads the figures for the new tab and posts the tab number, 1 to 3, so the ranking list
     * follows. A response that arrives after the tab has changed again is ignored.
     */
    public void switchProfitType() {
        profitType.get();
        loadProfit();
        RxBus.getDefault().post(new RankHolder(profitType.get()));
    }

    public boolean hasLoaded = true;
    public FundProfitViewModel(Application application) {
        super(application);
    }

    private io.reactivex.disposables.Disposable dataDisposable;


    public ObservableBoolean dataRefreshed = new ObservableBoolean(false);

    public ObservableInt typeIndex = new ObservableInt(1);
    public int unselectedColor;
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any TabSwitchEvent triggers finish. The handle is kept so removeRxBus can remove it.
        RxSubscriptions.add(dataDisposable = RxBus.getDefault().toObservable(TabSwitchEvent.class).subscribe(new Consumer<TabSwitchEvent>() {
            @Override
            public void accept(TabSwitchEvent tabSwitchEvent) {
               finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

    }

    /**
     * Removes only the TabSwitchEvent subscription, after the base class's own removal.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(dataDisposable);

    }
}
