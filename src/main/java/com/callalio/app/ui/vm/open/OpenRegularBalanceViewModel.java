/*
 * Loads the logged-in user's held finance products from the fund service and exposes them to data
 * binding, along with localized labels and a per-account show/hide-balance setting. initResources
 * fills the labels, restores the stored eye setting and then calls loadHoldings. loadHoldings also
 * runs from refreshHoldingsCommand and on every LoginEvent2 received between onStart and onStop. A
 * successful load fills holdFinanceData and assetList, which the profit commands and
 * openAssetDetail read before opening detail screens with Bundle arguments.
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

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.open.HoldFinanceListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.fragment.open.TorteVoProfitDetailFragment;
import com.callalio.app.ui.fragment.open.OpenLogFragment;
import com.callalio.app.ui.fragment.open.OpenRegularBalanceDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import event.LoginEvent2;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.FundApi;

public class OpenRegularBalanceViewModel extends MyBaseViewModel {
    public String headerTitle;
    public String labelYield;
    public String labelHoldingValue;
    public String labelAmount;
    public String labelEstimatedProfit;
    public String labelStatus;
    public String labelDayUnit;
    public String labelPrincipal;
    public String labelDuration;
    public String labelRedeem;
    public String labelDetail;
    public String labelTips;
    /**
     * True shows amounts; initResources replaces the initial true with the stored "sp_fund_eye"
     * flag, which is also true when nothing has been stored yet.
     */
    public ObservableBoolean balanceVisible = new ObservableBoolean(true);
    /**
     * Stays null until the first successful load, so the profit and eye commands below do nothing
     * before data arrives or while logged out.
     */
    public HoldFinanceListData holdFinanceData;
    /**
     * Cleared and refilled on each successful load, so indexes passed to openAssetDetail refer to
     * the latest response.
     */
    public ArrayList<HoldFinanceListData.AssetListBean> assetList = new ArrayList<>();
    /**
     * Replaced on every onStart; each onStart must be matched by an onStop, or the earlier
     * subscription is no longer reachable through this field for removal.
     */
    private Disposable refreshSubscription;

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand openProfitHistoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // The two profit commands differ only in bundle_position: 1 here and 0 in
            // openProfitSummaryCommand; both open the same fragment with bundle_flag true.
            if (holdFinanceData != null) {
                Bundle bd = new Bundle();
                bd.putBoolean("bundle_flag", true);
                bd.putInt("bundle_position", 1);
                startFundThemeContainer(TorteVoProfitDetailFragment.class.getCanonicalName(), bd);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand openProfitSummaryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (holdFinanceData != null) {
                Bundle bd = new Bundle();
                bd.putBoolean("bundle_flag", true);
                bd.putInt("bundle_position", 0);
                startFundThemeContainer(TorteVoProfitDetailFragment.class.getCanonicalName(), bd);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand toggleEyeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (holdFinanceData != null) {
                balanceVisible.set(!balanceVisible.get());
                amountHidden.set(!amountHidden.get());
                // Preferences are looked up by the account name saved under "sp_account", so each
                // account keeps its own eye setting; the value written is the one already flipped
                // above.
                SpHelper.getInstance(SpHelper.getInstance().getString("sp_account")).put("sp_fund_eye", balanceVisible.get());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableBoolean amountHidden = new ObservableBoolean(false);

    public OpenRegularBalanceViewModel(Application application) {
        super(application);
    }

    /**
     * Must run before the label fields are bound, since they stay null until then. Amount labels
     * get the configured currency symbol in parentheses; with a symbol "$", labelYield becomes the
     * yield text followed by "($)".
     */
    public void initResources(Context context) {
        this.headerTitle = this.getString3(R.string.Web_1228_C14);
        String curSymbol = "(" + AppUtils.getRateConfig().getSymbol() + ")";
        this.labelYield = this.getString3(R.string.App_0716_B17) + curSymbol;
        this.labelHoldingValue = this.getString3(R.string.Web_0713_B8) + curSymbol;
        this.labelAmount = this.getString3(R.string.App_0512_B0);
        this.labelEstimatedProfit = this.getString3(R.string.Web_0713_B9) + curSymbol;
        this.labelStatus = this.getString3(R.string.App_0113_B55);
        this.labelDayUnit = this.getString3(R.string.App_EllaTixComing_DayUnit);
        this.labelPrincipal = this.getString3(R.string.App_0106_B18);
        this.labelDuration = this.getString3(R.string.App_0106_B19);
        this.labelRedeem = this.getString3(R.string.App_0716_B34);
        this.labelDetail = this.getString3(R.string.App_0113_B62);
        this.labelTips = this.getString3(R.string.App_0925_B37);
        // Restored before loadHoldings so the first render already uses this account's stored
        // choice.
        this.balanceVisible.set(SpHelper.getInstance(SpHelper.getInstance().getString("sp_account")).getBoolean("sp_fund_eye", true));
        this.loadHoldings();
    }

    @SuppressLint("CheckResult")
    public void loadHoldings() {
        // With the "sp_login" flag false nothing is requested, so holdFinanceData, assetList and
        // the state flags keep whatever they held.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // bindToLifecycle ties the request to this model's lifecycle provider so the callbacks
        // stop once it ends; the scheduler transformer is applied before subscribing.
        ApiClient.getInstance().create(FundApi.class).getHoldFinanceList()
            .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<HoldFinanceListData>>() {
                @Override
                public void accept(me.goldze.mvvmhabit.http.BaseResponse<HoldFinanceListData> response) {
                    loading.set(!loading.get());
                    // On success the previous holdings are discarded and replaced by the response;
                    // on a failed response the old data stays and only a toast with the server's
                    // error message is shown.
                    if (response.isSuccess()) {
                        assetList.clear();
                        holdFinanceData = response.getData();
                        assetList.addAll(holdFinanceData.getAssetList());
                        amountHidden.set(!amountHidden.get());
                        hasData.set(!hasData.get());
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Network or parsing errors leave the current data untouched and are passed to
                    // AppUtils.handleError.
                    loading.set(!loading.get());
                    AppUtils.handleError(throwable);
                }
            });
    }

    /**
     * Out-of-range positions are ignored; with three assets, positions 0 to 2 open a screen while
     * -1 or 3 do nothing. The asset's fr_id travels as bundle_string, its fund_id as bundle_value,
     * and bundle_id is always 0.
     */
    public void openAssetDetail(int position) {
        if (position >= 0 && position < assetList.size()) {
            HoldFinanceListData.AssetListBean asset = assetList.get(position);

            Bundle bundle = new Bundle();
            bundle.putString("bundle_string", asset.getFr_id());
            bundle.putString("bundle_value", asset.getFund_id());
            bundle.putInt("bundle_id", 0);
            startFundThemeContainer(OpenRegularBalanceDetailFragment.class.getCanonicalName(), bundle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each LoginEvent2 reloads the holdings; loadHoldings still checks the login flag itself,
        // so an event received while logged out requests nothing.
        refreshSubscription = RxBus.getDefault().toObservable(LoginEvent2.class).subscribe(new Consumer<LoginEvent2>() {
            @Override
            public void accept(LoginEvent2 event) {
                loadHoldings();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Registered with RxSubscriptions so that onStop can remove and dispose the same instance.
        RxSubscriptions.add(refreshSubscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The subscription added to RxSubscriptions in onStart is removed and disposed here.
        RxSubscriptions.remove(refreshSubscription);
    }

    public ObservableField<String> firstTextField = new ObservableField<>();
    public ObservableField<String> secondTextField = new ObservableField<>();
    public ObservableField<String> thirdTextField = new ObservableField<>();

    public BindingCommand openLogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Opens the log screen with no arguments, while the next command uses
            // startContainerBar rather than the fund-themed container.
            startFundThemeContainer(OpenLogFragment.class.getCanonicalName());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand openFinanceCurrentCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            startContainerBar(FinanceCurrentFragment.class.getCanonicalName());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean emptyState = new ObservableBoolean(false);
    public ObservableBoolean hasData = new ObservableBoolean(false);
    public BindingCommand refreshHoldingsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Goes through the same login guard as every other load, so pressing it while logged
            // out has no effect.
            loadHoldings();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    private ArrayList<FundAssetData.ListBean> fundCurrencyList = new ArrayList<>();
    public BindingCommand placeholderCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public StringBuffer textBufferOne = new StringBuffer();
    public StringBuffer textBufferTwo = new StringBuffer();
    public ObservableBoolean hasFilter = new ObservableBoolean(false);
    public int pageIndex = 0;
    public int sortIndex = 0;

    public BindingCommand refreshAllCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand placeholderCommandTwo = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableField<String> filterText = new ObservableField<>();
    public ObservableBoolean searchEnabled = new ObservableBoolean(false);
    public ObservableBoolean searchActive = new ObservableBoolean(false);
    private EmptyFilter emptyFilter = new EmptyFilter();

    public BindingCommand noopCommandTwo = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public TextWatcher noopTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        @Override
        public void afterTextChanged(Editable editable) {}
    };

    class EmptyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }
        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        }
    }
}
