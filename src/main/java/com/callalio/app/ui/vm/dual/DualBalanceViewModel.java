/*
 * Loads the signed-in user's dual-investment purchases and summary statistics, and exposes labels,
 * flags and click commands for the screen that shows them. loadPurchases fetches a list plus a
 * statistics object, refills purchaseList, stores statisticsBean and flips several observable
 * booleans so bound views refresh. initData builds the label strings, restores the per-account eye
 * setting and starts the first load. Most detail and eye commands do nothing until statisticsBean
 * has been set by a successful load. A LoginEvent2 subscription made in registerRxBus reloads the
 * data, and removeRxBus drops that subscription.
 */
package com.callalio.app.ui.vm.dual;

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
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.fund.PurchaseData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.dual.DualBalanceDetailFragment;
import com.callalio.app.ui.fragment.dual.DualLogFragment;
import com.callalio.app.ui.fragment.dual.DualProfitDetailFragment;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import event.LoginEvent2;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.ApiService;

public class DualBalanceViewModel extends MyBaseViewModel {
    public String titleText;
    public String dualInvestText;
    public String dualTotalText;
    public String dualProfitText;
    public String dualInterestText;
    public String durationText;
    public String dayText;
    public String symbolText;
    public String annualRateText;
    public String orderEmptyText;
    public String rateQuestionText;
    public String unitItemStr;
    /**
     * Stays null until the first successful response, so every command guarded by it is a no-op
     * before then.
     */
    public PurchaseData.ListBean.StatisticsBean statisticsBean;
    /**
     * Cleared and refilled on each successful load; onItemClick reads items from it by adapter
     * position.
     */
    public ArrayList<PurchaseData.ListBean.DataBean> purchaseList = new ArrayList<>();
    /**
     * Despite the name, this closes the screen rather than fetching again.
     */
    public BindingCommand reloadCommand = new BindingCommand<Void>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand placeholderCommand = new BindingCommand<Void>(new BindingAction() {
        @Override
        public void call() {
            //占位按钮，啥也不干
        }
    });
    /**
     * Opens the profit detail page at position 1, while the total and rate commands below open
     * position 0.
     */
    public BindingCommand openInterestDetailCommand = new BindingCommand<Void>(new BindingAction() {
        @Override
        public void call() {
            //跳转到收益明细
            if (statisticsBean != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                bundle.putInt("bundle_position", 1);
                startFundThemeContainer(DualProfitDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    public BindingCommand openTotalDetailCommand = new BindingCommand<Void>(new BindingAction() {
        @Override
        public void call() {
            //跳转到收益明细
            if (statisticsBean != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                bundle.putInt("bundle_position", 0);
                startFundThemeContainer(DualProfitDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    /**
     * Same target and position as openTotalDetailCommand, so both land on the same page.
     */
    public BindingCommand openRateDetailCommand = new BindingCommand<Void>(new BindingAction() {
        @Override
        public void call() {
            //跳转到收益明细
            if (statisticsBean != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                bundle.putInt("bundle_position", 0);
                startFundThemeContainer(DualProfitDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    /**
     * Flips visibility and also flips eyeToggle, which serves as a change signal whose value
     * carries no meaning on its own.
     */
    public BindingCommand toggleEyeCommand = new BindingCommand<Void>(new BindingAction() {
        @Override
        public void call() {
            if (statisticsBean != null){
                eyeVisible.set(!eyeVisible.get());
                eyeToggle.set(!eyeToggle.get());
                // The setting is stored in preferences scoped to the account name saved under
                // "sp_account", so each account keeps its own choice.
                SpHelper.of(SpHelper.getInstance().getString("sp_account")).putBoolean("sp_fund_eye",eyeVisible.get());
            }
        }
    });
    /**
     * Starts visible; initData replaces this with the stored per-account value.
     */
    public ObservableBoolean eyeVisible = new ObservableBoolean(true);
    public ObservableField<String> totalUsdtValue = new ObservableField<>();
    public ObservableField<String> totalBtcValue = new ObservableField<>();
    public ObservableField<String> logMsgValue = new ObservableField<>();
    public BindingCommand openLogCommand = new BindingCommand<Void>(new BindingAction() {
        @Override
        public void call() {
            //跳转到记录页
            startChoiceContainerBar(DualLogFragment.class.getCanonicalName(), new Bundle());
        }
    });
    public BindingCommand openFinanceCommand = new BindingCommand<Void>(new BindingAction() {
        @Override
        public void call() {
            //跳转到理财资产
            startContainerBar(FinanceCurrentFragment.class.getCanonicalName());
        }
    });
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    public ObservableBoolean hasData = new ObservableBoolean(false);
    public BindingCommand loadPurchasesCommand = new BindingCommand<Void>(new BindingAction() {
        @Override
        public void call() {
            loadPurchases();
        }

    });
    public BindingCommand emptyCommand = new BindingCommand<Void>(new BindingAction() {
        @Override
        public void call() {
            //占位按钮，啥也不干
        }
    });
    public StringBuffer amountBuffer = new StringBuffer();
    public StringBuffer rateBuffer = new StringBuffer();
    public ObservableBoolean isSelected = new ObservableBoolean(false);
    public ObservableBoolean eyeToggle = new ObservableBoolean(false);
    private Disposable disposable;

    public int pageIndex = 0;

    public int pageSize = 0;


    public DualBalanceViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadPurchases() {
        // Logged-out users get no request, and the loading and data flags are left untouched.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // The request is bound to the lifecycle provider so the subscription ends with the screen,
        // and it uses the library's standard thread scheduling for the callbacks.
        ApiClient.getInstance().create(ApiService.class).getDualPurchases()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<PurchaseData.ListBean>>() {
                    @Override
                    public void accept(BaseResponse<PurchaseData.ListBean> response) {
                        //取反以通知界面
                        isLoading.set(!isLoading.get());
                        // Each flag is inverted rather than set, so its value alternates between
                        // loads. For example, hasData goes false to true after the first success
                        // and true to false after the second. The view must react to the change
                        // itself, not to true or false.
                        if (response.isSuccess()) {
                            // Clearing first keeps repeated loads, such as a reload after login,
                            // from duplicating rows.
                            purchaseList.clear();
                            statisticsBean = response.getData().getStatistics();
                            purchaseList.addAll(response.getData().getData());
                            // Flipped so bindings that depend on eye state redraw with the new
                            // statistics.
                            eyeToggle.set(!eyeToggle.get());
                            hasData.set(!hasData.get());
                        } else {
                            // On a failed response the previous list and statistics are kept; only
                            // a message is shown.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network or parse error also flips isLoading, so the view sees that the
                        // request ended, then the throwable goes to the shared handler.
                        isLoading.set(!isLoading.get());
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }

    /**
     * 通用数据
     */
    public void initData(Context mContext) {
        titleText = getString(R.string.App_0311_D5);
        // The symbol from the rate config is wrapped in parentheses and appended to three labels.
        // For example, a symbol "X" turns the invest label into its text plus "(X)".
        String symbol = "(" + AppUtils.getRateConfig().getSymbol() + ")";
        dualInvestText = getString(R.string.App_0716_B17) + symbol;
        dualTotalText = getString(R.string.App_0716_B24) + symbol;
        dualProfitText = getString(R.string.App_0512_B0);
        dualInterestText = getString(R.string.App_0113_B54) + symbol;
        durationText = getString(R.string.App_0113_B55);
        dayText = getString(R.string.App_EllaTixComing_DayUnit);
        symbolText = getString(R.string.App_0106_B18);
        annualRateText = getString(R.string.App_0106_B19);
        orderEmptyText = getString(R.string.App_0716_B34);
        rateQuestionText = getString(R.string.App_0113_B62);
        unitItemStr = getString(R.string.App_0925_B37);
        // Falls back to true when this account has never stored the setting.
        eyeVisible.set(SpHelper.of(SpHelper.getInstance().getString("sp_account")).getBooleanOrDefault("sp_fund_eye",true));
        // Runs after all labels are assigned, so the first response finds them ready.
        loadPurchases();
    }

    public void onItemClick(int i) {
        // Ignores positions outside the list, such as -1 or purchaseList.size().
        if (i>=0&&i<purchaseList.size()) {
            PurchaseData.ListBean.DataBean dataBean = purchaseList.get(i);
            // Rows whose hold status is 0 or 6 do not open a detail page. Any other status passes
            // the row's trade_id under "bundle_value".
            if (dataBean.getHoldStatusV() != 0 && dataBean.getHoldStatusV() != 6){
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", dataBean.getTrade_id());
                startFundThemeContainer(DualBalanceDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // The subscription is kept in a field so removeRxBus can remove it. Each LoginEvent2
        // triggers a fresh load, and errors from the bus are swallowed by the empty consumer.
        disposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(LoginEvent2.class).subscribe(new Consumer<LoginEvent2>() {
            @Override
            public void accept(LoginEvent2 loginEvent2) {
                loadPurchases();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

    }


    @Override
    public void removeRxBus() {
        super.removeRxBus();

        // Removes the login subscription registered above, so login events stop triggering loads
        // once the bus is torn down.
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(disposable);
    }

    /**
     * Behaves like reloadCommand and closes the screen.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand retryCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public me.goldze.mvvmhabit.binding.command.BindingCommand dismissCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
        }
    });
    public ObservableField<String> labelText = new ObservableField<>();
    public ObservableBoolean isSheetOpen = new ObservableBoolean(false);
    public ObservableBoolean isFilterOn = new ObservableBoolean(false);
    /**
     * Built eagerly with the view model. Its filtering produces an empty result and publishes
     * nothing.
     */
    private DualBalanceViewModel.EmptyFilter emptyFilter = new EmptyFilter();

    public me.goldze.mvvmhabit.binding.command.BindingCommand clearCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
        }
    });

    /**
     * Each callback is empty, so binding this watcher to an input leaves the view model's state
     * unchanged.
     */
    public TextWatcher textWatcher = new TextWatcher() {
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
    private ArrayList<FundAssetData.ListBean> fundAssets = new ArrayList<>();

    /**
     * Inner (non-static) class, so each instance holds a reference to its view model. Any
     * constraint yields a fresh FilterResults with no values, and publishResults does nothing with
     * it.
     */
    class EmptyFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {}
    }
}
