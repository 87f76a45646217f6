/*
 * Backs a dual-investment holdings screen: it fetches the user's purchased products from
 * DualInvestApi, keeps the returned statistics and rows in public fields, and exposes bindable
 * flags and commands that the layout reads. initText should run first, because it fills the label
 * strings, restores the balance-visibility choice for the current account and then starts the
 * first load. While the view model is started, each ScoreHolder event posted on RxBus triggers
 * another load, and onStop removes that subscription. Row taps go through openDetail, which opens
 * a detail fragment only for rows whose hold status allows it.
 */
package com.callalio.app.ui.vm.dual;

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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.fund.PurchaseData;
import com.callalio.app.ui.fragment.dual.DualBalanceDetailFragment;
import com.callalio.app.ui.fragment.dual.DualLogFragment;
import com.callalio.app.ui.fragment.dual.DualProfitDetailFragment;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import java.util.ArrayList;

import app.http.service.DualInvestApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.event.ScoreHolder;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.storage.SpUtils;

public class DualAssetViewModel extends AppBaseViewModel {
    public String endTimeLabel;
    /**
     * Summary from the last successful load. It is null until then, and the profit and eye
     * commands do nothing while it is null.
     */
    public PurchaseData.ListBean.StatisticsBean statistics;
    public ObservableField<String> amountHint = new ObservableField<>();
    /**
     * Rows from the last successful load. They are cleared and refilled in the same callback, so
     * the list never mixes two responses; openDetail indexes into it.
     */
    public ArrayList<PurchaseData.ListBean.DataBean> purchaseList = new ArrayList<>();
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Calls finish instead of loading again; reloadCommand is the command that fetches the
            // list again.
            DualAssetViewModel.this.finish();
        }
    });
    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * The three profit commands open the same profit detail fragment with bundle_flag set to true
     * and differ only in bundle_position. This one passes 1, while the summary and history
     * commands both pass 0 and so open the same position.
     */
    public BindingCommand profitRecordCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (DualAssetViewModel.this.statistics != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                bundle.putInt("bundle_position", 1);
                DualAssetViewModel.this.torteVoContainerWithArgs(DualProfitDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    public BindingCommand profitSummaryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (DualAssetViewModel.this.statistics != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                bundle.putInt("bundle_position", 0);
                DualAssetViewModel.this.torteVoContainerWithArgs(DualProfitDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    public BindingCommand profitHistoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (DualAssetViewModel.this.statistics != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                bundle.putInt("bundle_position", 0);
                DualAssetViewModel.this.torteVoContainerWithArgs(DualProfitDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    /**
     * Flips balanceVisible and balanceMaskVisible together. It then saves the new balanceVisible
     * under sp_fund_eye in the store keyed by the current sp_account, which is where initText
     * reads it back.
     */
    public BindingCommand toggleEyeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (DualAssetViewModel.this.statistics != null) {
                DualAssetViewModel.this.balanceVisible.set(!DualAssetViewModel.this.balanceVisible.get());
                DualAssetViewModel.this.balanceMaskVisible.set(!DualAssetViewModel.this.balanceMaskVisible.get());
                SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).put("sp_fund_eye", DualAssetViewModel.this.balanceVisible.get());
            }
        }
    });
    /**
     * Defaults to true. initText overwrites it with the per-account sp_fund_eye value, which also
     * falls back to true when nothing was saved.
     */
    public ObservableBoolean balanceVisible = new ObservableBoolean(true);
    public String dayUnit;
    public ObservableField<String> dayProfitText = new ObservableField<>();
    public String emptyText;
    /**
     * Holds the RxBus subscription made in onStart, so that onStop can remove the same disposable
     * from RxSubscriptions.
     */
    private Disposable eventDisposable;
    public String holdingTitle;
    public BindingCommand logCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            DualAssetViewModel.this.torteVoContainer(DualLogFragment.class.getCanonicalName());
        }
    });
    /**
     * Uses openContainerBar, unlike the other navigation commands, which go through
     * torteVoContainer or torteVoContainerWithArgs.
     */
    public BindingCommand financeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            DualAssetViewModel.this.openContainerBar(FinanceCurrentFragment.class.getCanonicalName());
        }
    });
    /**
     * Flipped rather than set when each load ends, whether the response succeeded, failed or the
     * stream errored.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean showEmpty = new ObservableBoolean(false);
    public ObservableBoolean hasData = new ObservableBoolean(false);
    public ObservableBoolean isRefreshing = new ObservableBoolean(false);
    public ObservableBoolean isLoadingMore = new ObservableBoolean(false);
    /**
     * The only command that fetches the purchase list again.
     */
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            DualAssetViewModel.this.loadPurchaseList();
        }
    });
    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public StringBuffer amountBuffer = new StringBuffer();
    public StringBuffer rateBuffer = new StringBuffer();
    public ObservableBoolean hasProfit = new ObservableBoolean(false);
    public String annualRateLabel;
    public ObservableBoolean balanceMaskVisible = new ObservableBoolean(false);
    public int tabIndex = 0;
    public ObservableField<String> totalAssetText = new ObservableField<>();
    public ObservableField<String> totalProfitText = new ObservableField<>();
    public BindingCommand pullRefreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Calls finish, the same as refreshCommand.
            DualAssetViewModel.this.finish();
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public int sortIndex = 0;
    private ArrayList<FundAssetData.ListBean> assetList = new ArrayList<>();
    private EmptyFilter searchFilter = new EmptyFilter();
    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public String principalLabel;
    public String profitLabel;
    /**
     * Every callback is empty, so text changes in the bound field have no effect on this view
     * model.
     */
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
    public String rewardLabel;
    public String rewardUnitText;
    public String startTimeLabel;
    public String statusText;
    public String tipMessage;

    public DualAssetViewModel(Application application) {
        super(application);
    }

    @SuppressLint({"CheckResult"})
    public void loadPurchaseList() {
        // Returns without a request when the default store reports no login, so no loading, list
        // or statistics field changes.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The call is composed with the lifecycle binding and the shared scheduler transformer
        // before subscribing. Both callbacks below then write straight into this view model's
        // fields.
        RetrofitClient.getInstance().createService(DualInvestApi.class).getDualPurchasedProducts().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<PurchaseData.ListBean>>() {
            @Override
            public void accept(BaseResponse<PurchaseData.ListBean> response) {

                boolean newValue;
                // Toggles loading for every response before checking success, so a failed response
                // flips it as well.
                DualAssetViewModel.this.loading.set(!DualAssetViewModel.this.loading.get());
                if (response.isSuccess()) {
                    // Clearing before addAll makes a repeat load replace the rows instead of
                    // appending to them.
                    DualAssetViewModel.this.purchaseList.clear();
                    DualAssetViewModel.this.statistics = response.getData().getStatistics();
                    DualAssetViewModel.this.purchaseList.addAll(response.getData().getData());
                    // Flips the mask flag on each successful load, independent of the eye
                    // command's own flip.
                    DualAssetViewModel.this.balanceMaskVisible.set(!DualAssetViewModel.this.balanceMaskVisible.get());
                    // hasData ends as the opposite of its prior value. For example, false becomes
                    // true on the first success, and a second success turns it back to false.
                    if (!DualAssetViewModel.this.hasData.get()) {
                        newValue = true;
                    } else {
                        newValue = false;
                    }
                    DualAssetViewModel.this.hasData.set(newValue);
                    return;
                }
                // On a failed response the previous rows and statistics are kept, and only a toast
                // built from the response is shown.
                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A transport error toggles loading the same way a response does, then passes the
                // throwable to the shared network error handler.
                DualAssetViewModel.this.loading.set(!DualAssetViewModel.this.loading.get());
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    public void initText(Context context) {
        holdingTitle = getString(R.string.App_0311_D5);
        // The currency symbol from the rate config is wrapped in parentheses and appended to the
        // money labels. For example, a symbol of USD makes principalLabel the principal string
        // followed by (USD).
        String unitSuffix = "(" + CommUtils.getRateConfig().getSymbol() + ")";
        principalLabel = getString(R.string.App_0716_B17) + unitSuffix;
        profitLabel = getString(R.string.App_0716_B24) + unitSuffix;
        emptyText = getString(R.string.App_0512_B0);
        rewardLabel = getString(R.string.App_0113_B54) + unitSuffix;
        rewardUnitText = getString(R.string.App_0113_B55);
        dayUnit = getString(R.string.App_EllaTixComing_DayUnit);
        startTimeLabel = getString(R.string.App_0106_B18);
        endTimeLabel = getString(R.string.App_0106_B19);
        annualRateLabel = getString(R.string.App_0716_B34);
        statusText = getString(R.string.App_0113_B62);
        tipMessage = getString(R.string.App_0925_B37);
        // Restores the eye setting from the store for the current account, defaulting to visible
        // when no value was saved.
        balanceVisible.set(SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_fund_eye", true));
        // Starts the first fetch only after the labels and the visibility flag are in place.
        loadPurchaseList();

    }


    public void openDetail(int index) {
        // Indexes outside purchaseList do nothing, so a position left over from a longer list is
        // ignored. For example, index 3 with three rows returns early.
        if (index >= 0 && index < purchaseList.size()) {
            PurchaseData.ListBean.DataBean item = purchaseList.get(index);
            // Rows with hold status 0 or 6 open nothing. Any other row passes its trade id as
            // bundle_value to the balance detail fragment.
            if (item.getHoldStatusV() != 0 && item.getHoldStatusV() != 6) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", item.getTrade_id());
                torteVoContainerWithArgs(DualBalanceDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each ScoreHolder event reloads the list, whatever its content. The error consumer is
        // empty, so stream errors produce no visible effect.
        eventDisposable = RxBus.getDefault().toObservable(ScoreHolder.class).subscribe(new Consumer<ScoreHolder>() {
            @Override
            public void accept(ScoreHolder event) {
                DualAssetViewModel.this.loadPurchaseList();
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(eventDisposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the add in onStart, so each start and stop cycle registers and removes one
        // subscription.
        RxSubscriptions.remove(eventDisposable);
    }

    /**
     * Filter whose filtering step returns a new empty FilterResults and whose publish step does
     * nothing.
     */
    class EmptyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        }
    }
}
