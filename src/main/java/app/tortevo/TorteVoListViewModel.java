/*
 * Backs the list of a signed-in user's held finance assets and the navigation out of it.
 * initialize builds the label strings, restores the per-account show/hide-amount setting and calls
 * loadHoldList. loadHoldList replaces assetList and holdFinanceData on success and flips
 * isDataLoaded and assetsLoaded so bound views see a change. The profit and eye commands act only
 * once holdFinanceData is set, and openRegularDetail passes a row's ids to the regular-balance
 * detail screen. While registered, a ScoreHolder event on RxBus triggers a reload.
 */
package app.tortevo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.event.ScoreHolder;
import app.http.service.TorteVoApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.open.HoldFinanceListData;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.fragment.open.TorteVoProfitDetailFragment;
import com.callalio.app.ui.fragment.open.OpenLogFragment;
import com.callalio.app.ui.fragment.open.OpenRegularBalanceDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

public class TorteVoListViewModel extends AppBaseViewModel {
    /**
     * Cleared and refilled on each successful load, so row positions passed to openRegularDetail
     * refer to the latest response only.
     */
    public ArrayList<HoldFinanceListData.AssetListBean> assetList = new ArrayList<>();

    /**
     * Stays null until the first successful load; the profit and eye commands check it and do
     * nothing while it is null.
     */
    public HoldFinanceListData holdFinanceData;
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * Opens the profit detail screen with "bundle_position" 1; regularProfitCommand below is
     * identical except for position 0.
     */
    public BindingCommand fundProfitCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if(holdFinanceData!=null){
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                bundle.putInt("bundle_position",1);
                torteVoContainerWithArgs(TorteVoProfitDetailFragment.class.getCanonicalName(),bundle);
            }
        }
    });
    public BindingCommand regularProfitCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if(holdFinanceData!=null){
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                bundle.putInt("bundle_position",0);
                torteVoContainerWithArgs(TorteVoProfitDetailFragment.class.getCanonicalName(),bundle);
            }
        }
    });

    /**
     * Flips isEyeOpen and also flips isDataLoaded so bound views refresh. The new value is saved
     * as "sp_fund_eye" in the preference store named by the stored "sp_account" value, the same
     * key initialize reads back.
     */
    public BindingCommand toggleEyeCommand =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if(holdFinanceData!=null){
                isEyeOpen.set(!isEyeOpen.get());
                isDataLoaded.set(!isDataLoaded.get());
                SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).put("sp_fund_eye", isEyeOpen.get());

            }
        }
    });

    public ObservableBoolean isEyeOpen = new ObservableBoolean(true);
    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> profitText = new ObservableField<>();
    public ObservableField<String> rateText = new ObservableField<>();


    public BindingCommand openLogCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            torteVoContainer(OpenLogFragment.class.getCanonicalName());
        }
    });

    public BindingCommand financeCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(FinanceCurrentFragment.class.getCanonicalName());
        }
    });

    /**
     * Flipped on every response or error instead of being set, so its value alternates per
     * completed request.
     */
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableBoolean showLog = new ObservableBoolean(false);
    public ObservableBoolean assetsLoaded = new ObservableBoolean(false);
    public BindingCommand reloadCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadHoldList();
        }
    });

    public BindingCommand emptyCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public StringBuffer amountBuffer = new StringBuffer();
    public StringBuffer profitBuffer = new StringBuffer();

    public ObservableBoolean showTotal = new ObservableBoolean(false);
    public ObservableBoolean isDataLoaded = new ObservableBoolean(false);

    public int sortType = 0;
    public int sortOrder = 0;



    public BindingCommand onRefreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand emptyAction = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public ObservableField<String> emptyText = new ObservableField<>();


    public ObservableBoolean isFilterOpen = new ObservableBoolean(false);
    public ObservableBoolean isSearching = new ObservableBoolean(false);

    private EmptyFilter filter = new EmptyFilter();

    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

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
    private ArrayList<FundAssetData.ListBean> fundList = new ArrayList<>();

    public String totalLabel;
    public String holdLabel;
    public String yieldLabel;
    public String investedLabel;
    public String expectLabel;
    public String assetLabel;
    public String profitLabel;
    public String emptyLabel;
    public String dayUnit;
    public String openLabel;
    public String closeLabel;
    public String detailLabel;
    private Disposable busDisposable;

    public TorteVoListViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadHoldList() {
        if(!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(TorteVoApi.class).fetchHoldFinanceList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose((RxUtils.schedulersTransformer()))
                .subscribe(new Consumer<BaseResponse<HoldFinanceListData>>() {
                    @Override
                    public void accept(BaseResponse<HoldFinanceListData> response) {
                        // Runs before the success check, so isLoading flips on failed responses
                        // too.
                        isLoading.set(!isLoading.get());
                        if (response.isSuccess()) {
                            // Clearing before addAll means the list holds only the latest
                            // response, with no duplicates from earlier loads.
                            assetList.clear();
                            holdFinanceData = response.getData();
                            assetList.addAll(holdFinanceData.getAssetList());
                            // Both flags are flipped rather than set to true, so each successful
                            // load changes their value for observers.
                            isDataLoaded.set(!isDataLoaded.get());
                            assetsLoaded.set(!assetsLoaded.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        isLoading.set(!isLoading.get());
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }



    /**
     * The Context parameter is not used. rateSymbol wraps the configured rate symbol in brackets:
     * a symbol "$" gives "($)", which is appended to the hold, expected and profit labels.
     */
    public void initialize(Context context) {
        totalLabel=getString(R.string.Web_1228_C14);
        String rateSymbol = "("+CommUtils.getRateConfig().getSymbol()+")";
        holdLabel = getString(R.string.App_0716_B17)+rateSymbol;
        expectLabel = getString(R.string.Web_0713_B8)+rateSymbol;
        yieldLabel = getString(R.string.App_0512_B0);
        profitLabel = getString(R.string.Web_0713_B9)+rateSymbol;
        emptyLabel = getString(R.string.App_0113_B55);
        dayUnit = getString(R.string.App_EllaTixComing_DayUnit);
        openLabel = getString(R.string.App_0106_B18);
        closeLabel = getString(R.string.App_0106_B19);
        detailLabel = getString(R.string.App_0716_B34);
        investedLabel = getString(R.string.App_0113_B62);
        assetLabel = getString(R.string.App_0925_B37);
        // Read from the account-specific preference store with true as the default, so the eye
        // starts open for an account that never toggled it.
        isEyeOpen.set(SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_fund_eye",true));

        // Called last, after the labels and eye state are set.
        loadHoldList();

    }

    /**
     * Out-of-range positions are ignored silently. "bundle_id" 0 makes
     * TorteVoDetailViewModel2.loadDetail use the regular-asset endpoint for this record.
     */
    public void openRegularDetail(int position) {
        if(position < 0 || position >= assetList.size()) return;
        HoldFinanceListData.AssetListBean item = assetList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_string", item.getFr_id());
        bundle.putString("bundle_value", item.getFund_id());
        bundle.putInt("bundle_id", 0);
        torteVoContainerWithArgs(OpenRegularBalanceDetailFragment.class.getCanonicalName(), bundle);
    }

    /**
     * Placeholder filter that always yields empty results.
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



    /**
     * 注册RxBus
     */

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any ScoreHolder event reloads the list; the login check inside loadHoldList still
        // applies.
        busDisposable = RxBus.getDefault().toObservable(ScoreHolder.class)
                .subscribe(new Consumer<ScoreHolder>() {
                    @Override
                    public void accept(ScoreHolder score) {
                        loadHoldList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(busDisposable);
    }
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the Disposable stored by registerRxBus, which ends the reload-on-event
        // subscription.
        RxSubscriptions.remove(busDisposable);
    }

}
