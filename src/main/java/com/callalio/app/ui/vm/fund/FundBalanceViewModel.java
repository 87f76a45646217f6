/*
 * Loads the user's held fund assets and a first page of the fund asset list, and exposes balances,
 * visibility flags and navigation commands for data binding. init reads the tip strings, restores
 * the per-account visibility flag from SpHelper, then starts both requests, whose completion order
 * is not fixed. loadHoldAssets replaces holdAssetData and assetList on success. It also builds
 * sellOutNames and failNames from funds not reported before, and records their ids in CacheManager
 * so each fund is named only once. A LoginEvent2 on RxBus re-reads the visibility flag and reloads
 * the holdings.
 */
package com.callalio.app.ui.vm.fund;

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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import cache.CacheManager;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.fund.FundBalanceDetailFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundLogFragment;
import com.callalio.app.ui.fragment.fund.FundProfitDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import event.LoginEvent2;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.FundListApi;

public class FundBalanceViewModel extends MyBaseViewModel {
    /**
     * These strings are filled only by init, so they stay null until it has run.
     */
    public String titleApp0106;
    public String tipApp0716;
    public String tipWeb0713;
    public String tipApp0512;
    public String tipWeb0713Alt;
    public String tipApp0113;
    public String tipApp0113Alt;
    public String tipApp0106;
    public String tipApp0106Alt;
    /**
     * Null until the first successful loadHoldAssets; the profit and eye commands do nothing while
     * it is null.
     */
    public HoldAssetData holdAssetData;
    /**
     * onItemClick indexes into this list, so its order must match the list shown in the view.
     */
    public ArrayList<HoldAssetData.AssetListBean> assetList = new ArrayList<>();
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand logCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startFundThemeContainer(FundLogFragment.class.getCanonicalName());
        }
    });
    public BindingCommand profitChartCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if(holdAssetData!=null){
                Bundle bundle = new Bundle();
                // The same fragment is opened here with position 1 and by profitListCommand with
                // position 0; only this int differs between the two commands.
                bundle.putInt("bundle_position", 1);
                bundle.putParcelable("bundle_value", holdAssetData);
                startFundThemeContainer(FundProfitDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    public BindingCommand profitListCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if(holdAssetData!=null) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position", 0);
                bundle.putParcelable("bundle_value", holdAssetData);
                startFundThemeContainer(FundProfitDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    public BindingCommand eyeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if(holdAssetData!=null){
                // eyeToggle is inverted next to eyeOpen and again after each successful load, so
                // bindings react to its changes rather than to its value.
                eyeOpen.set(!eyeOpen.get());
                eyeToggle.set(! eyeToggle.get());
                // The flag is stored in the preferences of the account named by "sp_account" in
                // the default store, so each account keeps its own setting; init and the
                // LoginEvent2 handler read it back with a default of true.
                SpHelper.of(SpHelper.getDefault().getString("sp_account")).putBoolean("sp_fund_eye", eyeOpen.get());
            }
        }
    });
    public ObservableBoolean eyeOpen = new ObservableBoolean(true);
    public ObservableField<String> balanceText = new ObservableField<>();
    public ObservableField<String> valueText = new ObservableField<>();
    public ObservableField<String> profitText = new ObservableField<>();
    /**
     * Reset to 1 on every successful holdings load.
     */
    private int pageIndex = 1;
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean emptyFlag = new ObservableBoolean(false);
    public ObservableBoolean loadedFlag = new ObservableBoolean(false);

    /**
     * Holds the LoginEvent2 subscription from registerRxBus so removeRxBus can remove that same
     * subscription.
     */
    private Disposable disposable;

    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadHoldAssets();
        }
    });

    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * Both buffers are rebuilt by each successful loadHoldAssets, with names joined by "、"; they
     * keep their last contents after a failed request.
     */
    public StringBuffer sellOutNames = new StringBuffer();
    public StringBuffer failNames = new StringBuffer();
    public ObservableBoolean hideAssets = new ObservableBoolean(false);
    public ObservableBoolean eyeToggle = new ObservableBoolean(false);

    public FundBalanceViewModel(Application application) {
        super(application);
    }

    public BindingCommand  retryCommand = new BindingCommand<>(new BindingAction() {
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

    public ObservableField<String> titleString = new ObservableField<>();
    public ObservableBoolean toggleFlag = new ObservableBoolean(false);
    public ObservableBoolean switchFlag = new ObservableBoolean(false);



    /**
     * The context argument is not used; the two requests run at the same time.
     */
    public void init(Context context) {


        titleApp0106 = getString3(R.string.App_0106_B1);
        tipApp0716 = getString3(R.string.App_0716_B17);
        tipWeb0713 = getString3(R.string.Web_0713_B8);
        tipApp0512 = getString3(R.string.App_0512_B0);
        tipWeb0713Alt = getString3(R.string.Web_0713_B9);
        tipApp0113 = getString3(R.string.App_0113_B55);
        tipApp0113Alt = getString3(R.string.App_0113_B56);
        tipApp0106 = getString3(R.string.App_0106_B18);
        tipApp0106Alt = getString3(R.string.App_0106_B19);





        eyeOpen.set(SpHelper.of(SpHelper.getDefault().getString("sp_account")).getBoolean("sp_fund_eye", true));
        loadHoldAssets();
        loadFundList();

    }

    @SuppressLint("CheckResult")
    public void loadFundList() {
        // The result is only stored under "cache_fund_balance" for other readers, and nothing in
        // this class reads it back; a failed response shows a toast, while a thrown error is
        // ignored.
        ApiClient.getInstance().create(FundListApi.class).getFundAssetList(1, 10).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<FundAssetData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<FundAssetData> httpRsp) {
                if (httpRsp.isSuccess()) {
                    CacheManager.getInstance().put("cache_fund_balance", httpRsp.getData().getList());
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpRsp));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadHoldAssets() {
        // The subscription is bound to the lifecycle provider, so callbacks stop once it ends.
        ApiClient.getInstance().create(FundListApi.class).getHoldAsset().compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<HoldAssetData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<HoldAssetData> httpRsp) {
                // loading is inverted once per finished request, on success, on a failed response
                // and on a thrown error alike.
                loading.set(!loading.get());
                if (httpRsp.isSuccess()) {
                    // Clearing before addAll replaces the previous holdings instead of appending
                    // to them.
                    assetList.clear();
                    pageIndex = 1;
                    holdAssetData = httpRsp.getData();
                    assetList.addAll(holdAssetData.getAsset_list());
                    // The id lists of funds already reported are read from the cache; when nothing
                    // is stored the result is null and an empty list is used.
                    ArrayList<String> sellOutIds = CacheManager.getInstance().get("cache_fund_sell_out", new TypeToken<ArrayList<String>>() {
                    });
                    if (sellOutIds == null) {
                        sellOutIds = new ArrayList<>();
                    }
                    ArrayList<String> failIds = CacheManager.getInstance().get("cache_fund_fail", new TypeToken<ArrayList<String>>() {
                    });
                    if (failIds == null) {
                        failIds = new ArrayList<>();
                    }
                    sellOutNames.setLength(0);
                    failNames.setLength(0);
                    int sellOutIndex = 0;
                    int failIndex = 0;
                    // Each category names at most three funds per load, and ids seen before are
                    // skipped without counting. Example with new ids and statuses 70, 70, 90, 70,
                    // 70: three sell-out names and one fail name are added. The fifth fund, with
                    // status 70, reaches the else-if because its limit is hit, fails the >= 80
                    // test and is skipped. Its id is not recorded, so a later load can name it.
                    for (HoldAssetData.AssetListBean assetListBean : assetList) {
                        if (assetListBean.getStatus() == 70 && sellOutIndex < 3) {
                            if (!sellOutIds.contains(assetListBean.getFund_id())) {
                                sellOutIds.add(assetListBean.getFund_id());
                                if (sellOutNames.length() > 0) {
                                    sellOutNames.append("、");
                                }
                                sellOutIndex++;
                                sellOutNames.append(assetListBean.getShowName());
                            }
                        } else if (assetListBean.getStatus() >= 80 && failIndex < 3) {
                            if (!failIds.contains(assetListBean.getFund_id())) {
                                failIds.add(assetListBean.getFund_id());
                                if (failNames.length() > 0) {
                                    failNames.append("、");
                                }
                                failIndex++;
                                failNames.append(assetListBean.getShowName());
                            }

                        }
                    }
                    // An id is added only when its name is appended, so the cache is rewritten
                    // only when its list actually grew.
                    if (sellOutNames.length() > 0) {
                        CacheManager.getInstance().put("cache_fund_sell_out", sellOutIds);
                    }
                    if (failNames.length() > 0) {
                        CacheManager.getInstance().put("cache_fund_fail", failIds);
                    }
                    // Both flags are inverted on each successful load so that observers are
                    // notified.
                    eyeToggle.set(!eyeToggle.get());
                    loadedFlag.set(!loadedFlag.get());
                } else {
                    // On a failed response, holdAssetData and assetList keep their previous
                    // contents.
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpRsp));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                loading.set(!loading.get());
                // CommonUtils handles thrown errors; the cached id lists and name buffers are left
                // as they were.
                CommonUtils.handleError(t);
            }
        });
    }

    /**
     * Positions outside assetList are ignored. The fund id goes under "bundle_string"; status 10
     * opens FundDetailFragment and every other status opens FundBalanceDetailFragment.
     */
    public void onItemClick(int position) {
        if (position >= 0 && position < assetList.size()) {
            HoldAssetData.AssetListBean listBeanAll = assetList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_string", listBeanAll.getFund_id());
            if (listBeanAll.getStatus() == 10) {
                startFundThemeContainer(FundDetailFragment.class.getCanonicalName(), bundle);
            } else {
                startFundThemeContainer(FundBalanceDetailFragment.class.getCanonicalName(), bundle);
            }

        }
    }

    /**
     * Filtering always returns an empty FilterResults, and publishing does nothing.
     */
    class EmptyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence text) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

        }
    }

    private EmptyFilter emptyFilter = new EmptyFilter();

    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public TextWatcher emptyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    private ArrayList<FundAssetData.ListBean> fundList = new ArrayList<>();

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // After a LoginEvent2 the flag is read from the account now named by "sp_account", and
        // only the holdings are reloaded, not the fund list; errors on the bus are ignored.
        disposable = RxBus.getDefault().toObservable(LoginEvent2.class).subscribe(new Consumer<LoginEvent2>() {
            @Override
            public void accept(LoginEvent2 event) {
                eyeOpen.set(SpHelper.of(SpHelper.getDefault().getString("sp_account")).getBoolean("sp_fund_eye", true));
                loadHoldAssets();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Adding it to RxSubscriptions lets removeRxBus take out this same disposable.
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // The subscription is removed here to match the one created in registerRxBus.
        RxSubscriptions.remove(disposable);
    }
}
