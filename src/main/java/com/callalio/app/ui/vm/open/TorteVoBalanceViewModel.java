/*
 * Backs the fund balance screen: it fetches the user's held funds, flattens them into one list for
 * the view, and turns taps into fragment launches. initStrings fills the titles, restores the
 * per-account amount-visibility setting and starts the first load. reloadCommand and every
 * LoginEvent2 posted on RxBus load again. Within this class, loadHoldFunds is the only writer of
 * holdFundList and assetList, and the profit and eye commands do nothing until it has stored a
 * response. Loading, data and hidden-amount state reach the view through observable booleans that
 * are flipped rather than set to a fixed value.
 */
package com.callalio.app.ui.vm.open;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.open.HoldFinanceListData;
import com.callalio.app.http.api.open.HoldFundListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.fragment.open.TorteVoBalanceDetailFragment;
import com.callalio.app.ui.fragment.open.TorteVoProfitDetailFragment;
import com.callalio.app.ui.fragment.open.OpenLogFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import event.LoginEvent2;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.FundApi;
import com.callalio.app.Utils.CommUtils;

/**
 * 基金余额
 */
public class TorteVoBalanceViewModel extends MyBaseViewModel {
    public TorteVoBalanceViewModel(Application application) {
        super(application);
    }

    /**
     * Display strings filled once by initStrings. The ones built with the unit suffix end in the
     * currency symbol in parentheses; for example, the symbol $ gives ($).
     */
    public String balanceTitle;
    public String totalAssetTitle;
    public String availableAssetTitle;
    public String dailyProfitTitle;
    public String frozenAssetTitle;
    public String profitTitle;
    public String settledProfitTitle;
    public String dayUnit;
    public String yieldTitle;
    public String holdingTitle;
    public String detailTitle;
    public String rulesTitle;
    /**
     * Flat list for the view, rebuilt on each successful load in this order: a bean built from the
     * steady group, its assets, a bean built from the radical group, then its assets. For example,
     * two steady assets and one radical asset give five entries, with the group beans at positions
     * 0 and 3.
     */
    public ArrayList<HoldFinanceListData.AssetListBean> assetList = new ArrayList<>();
    private ArrayList<FundAssetData.ListBean> fundAssetList = new ArrayList<>();
    /**
     * Last successful response. It stays null until the first one arrives, and the profit and eye
     * commands test it to tell whether data has loaded.
     */
    public HoldFundListData holdFundList;//持有基金列表

    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand emptyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * Opens the profit detail fragment with bundle_flag false and bundle_position 1. It is ignored
     * before the first successful load.
     */
    public BindingCommand totalProfitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (holdFundList != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", false);
                bundle.putInt("bundle_position", 1);
                startFundThemeContainer(TorteVoProfitDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    /**
     * Same as totalProfitCommand except that bundle_position is 0.
     */
    public BindingCommand settledProfitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (holdFundList != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", false);
                bundle.putInt("bundle_position", 0);
                startFundThemeContainer(TorteVoProfitDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    /**
     * Each tap flips both eyeVisible and amountHiddenFlag. It then saves eyeVisible under
     * sp_fund_eye in the preferences of the account named by sp_account, the same key initStrings
     * reads back.
     */
    public BindingCommand eyeToggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (null != holdFundList) {
                eyeVisible.set(!eyeVisible.get());
                amountHiddenFlag.set(!amountHiddenFlag.get());
                SpHelper.forAccount(SpHelper.getInstance().getString("sp_account"))
                        .putBoolean("sp_fund_eye", eyeVisible.get());
            }
        }
    });
    /**
     * Overwritten in initStrings from the account preferences, which default to true when nothing
     * is stored.
     */
    public ObservableBoolean eyeVisible = new ObservableBoolean(true);
    public ObservableField<String> assetTotalText = new ObservableField<>();
    public ObservableField<String> profitTotalText = new ObservableField<>();
    public ObservableField<String> settledTotalText = new ObservableField<>();

    /**
     * Opens the log fragment with bundle_type "3". Unlike the profit commands, it works before any
     * data has loaded.
     */
    public BindingCommand logCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_type", "3");
            startFundThemeContainer(OpenLogFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand currentFinanceCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(FinanceCurrentFragment.class.getCanonicalName());
        }
    });


    /**
     * loadHoldFunds flips these instead of setting fixed values. ObservableBoolean notifies only
     * when the value changes, so every flip reaches observers.
     */
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    public ObservableBoolean refreshingFlag= new ObservableBoolean(false);
    public ObservableBoolean hasDataFlag = new ObservableBoolean(false);

    /**
     * Re-runs loadHoldFunds, which returns without a request when the sp_login preference is
     * false.
     */
    public BindingCommand reloadCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            loadHoldFunds();
        }
    });

    public BindingCommand emptyCommand2 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public StringBuffer total = new StringBuffer();

    public StringBuffer settled = new StringBuffer();


    public ObservableBoolean profitVisible = new ObservableBoolean(false);
    public ObservableBoolean amountHiddenFlag = new ObservableBoolean(false);

    public int selectedTab = 0;

    /**
     * Closes the screen, the same as backCommand.
     */
    public BindingCommand refreshCommand2 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Requests the held-fund list unless the sp_login preference is false. The call is bound to
     * the view model's lifecycle so it is disposed with it, and it runs through the shared
     * scheduler transformer.
     */
    @SuppressLint("CheckResult")
    public void loadHoldFunds() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        ApiClient.getInstance().create(FundApi.class).getHoldFundList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<HoldFundListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<HoldFundListData> holdFundListDataHttpResponse) {
                        // Flipped on the success path and on the failure path alike, so each
                        // finished request produces exactly one flip whatever the outcome.
                        loadingFlag.set(!loadingFlag.get());
                        if (holdFundListDataHttpResponse.isSuccess()) {
                            // Cleared first so that repeated loads, for example after a
                            // LoginEvent2, replace the list instead of growing it.
                            assetList.clear();
                            holdFundList = holdFundListDataHttpResponse.getData();
                            assetList.add(new HoldFinanceListData.AssetListBean(holdFundList.getSteady_fund_list(), 1));
                            assetList.addAll(holdFundList.getSteady_fund_list().getAssetList());
                            assetList.add(new HoldFinanceListData.AssetListBean(holdFundList.getRadical_fund_list(), 2));
                            assetList.addAll(holdFundList.getRadical_fund_list().getAssetList());
                            // Both flags flip on each successful load, so their values alternate:
                            // hasDataFlag reads true after the first successful load and false
                            // after the second.
                            amountHiddenFlag.set(!amountHiddenFlag.get());
                            hasDataFlag.set(!hasDataFlag.get());
                        } else {
                            // A response that is not successful leaves holdFundList and assetList
                            // as they were and only shows the error text taken from the response.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(holdFundListDataHttpResponse).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures flip loadingFlag exactly as the success path does, then pass
                        // the throwable to CommonUtils.showError.
                        loadingFlag.set(!loadingFlag.get());
                        CommonUtils.showError(throwable);
                    }
                });
    }

    /**
     * Fills every title, reads the saved eye state for the current account and then calls
     * loadHoldFunds. This is where the first load of the screen starts.
     */
    public void initStrings(Context context) {
        balanceTitle = getString3(R.string.Web_1228_C17);
        // Shared suffix for the amount titles; for example, the symbol $ gives ($), making the
        // total asset title end in ($).
        String unit = "(" +  CommUtils.getRateConfig().getSymbol() + ")";
        totalAssetTitle = getString3(R.string.App_0716_B17) + unit;
        availableAssetTitle = getString3(R.string.Web_0713_B8) + unit;
        profitTitle = getString3(R.string.App_0512_B0);
        settledProfitTitle = getString3(R.string.Web_0713_B9) + unit;

        yieldTitle = getString3(R.string.App_0113_B55);
        dayUnit = getString3(R.string.App_EllaTixComing_DayUnit);

        dailyProfitTitle = getString3(R.string.App_0106_B18);
        frozenAssetTitle = getString3(R.string.App_0106_B19);

        holdingTitle = getString3(R.string.App_0716_B34);
        detailTitle = getString3(R.string.App_0113_B62);
        rulesTitle = getString3(R.string.App_0925_B37);

        // The key is read from the preferences of the account named by sp_account, so each account
        // keeps its own visibility choice, with true when unset.
        eyeVisible.set(SpHelper.forAccount(SpHelper.getInstance().getString("sp_account"))
                .getBoolean("sp_fund_eye", true));

        loadHoldFunds();

    }

    /**
     * Opens the detail fragment for the tapped entry. Out-of-range positions and entries whose
     * item type is 0 are ignored. The bundle carries the entry's fr_id as bundle_string, its
     * fund_id as bundle_value, and 3 as bundle_id.
     */
    public void openAssetDetail(int position) {
        if (position >= 0 && position < assetList.size()) {
            HoldFinanceListData.AssetListBean item = assetList.get(position);
            if (item.getItemType() != 0) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_string", item.getFr_id());
                bundle.putString("bundle_value", item.getFund_id());
                bundle.putInt("bundle_id", NumberFormatUtils.parseInt("3"));
                startFundThemeContainer(TorteVoBalanceDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    }

    private Disposable eventSubscription;

    /**
     * Calls loadHoldFunds whenever a LoginEvent2 is posted, and stream errors are ignored. The
     * handle is kept in eventSubscription for removeRxBus.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        eventSubscription = RxBus.getDefault().toObservable(LoginEvent2.class)
                .subscribe(new Consumer<LoginEvent2>() {
                    @Override
                    public void accept(LoginEvent2 loginEvent2) {
                        loadHoldFunds();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(eventSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // The subscription is stored in a field and registered with RxSubscriptions.add, so
        // removing it here disposes it.
        RxSubscriptions.remove(eventSubscription);
    }

    public int pageIndex = 0;

    public ObservableBoolean searchVisible = new ObservableBoolean(false);
    public ObservableBoolean sortFlag = new ObservableBoolean(false);
    public ObservableField<String> searchText = new ObservableField<>();

    /**
     * Filter whose filtering step returns an empty FilterResults and whose publish step does
     * nothing.
     */
    class NoOpFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        }
    }

    public BindingCommand emptyCommand3 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    private NoOpFilter noOpFilter = new NoOpFilter();
    public BindingCommand emptyCommand4 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * Watcher whose three callbacks do nothing, so text changes in a field it is attached to leave
     * this view model unchanged.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
