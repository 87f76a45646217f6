/*
 * Backs a fund holdings screen: loadHoldAssets fetches the held assets, fills assetList and
 * holdAssetData, and builds name lists of newly seen assets with status 70 or with status 80 and
 * above, remembering reported fund ids in CacheManager so later loads skip them. initData should
 * run first; it fills the tip strings, restores the per-account eye preference, then starts the
 * holdings request and a balance request whose first page is only cached. Observable flags are
 * flipped rather than set, so the bound views see a change on every completion. The detail
 * commands and onItemClick open fragments from loaded data, and each ScoreHolder event on the
 * RxBus triggers a reload.
 */
package app.fund;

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
import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.ui.fragment.fund.FundBalanceDetailFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundLogFragment;
import com.callalio.app.ui.fragment.fund.FundProfitDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.event.ScoreHolder;
import app.http.service.FundApi2;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import cache.CacheManager;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;

public class FundHoldViewModel extends AppBaseViewModel {

    /**
     * Texts read from string resources in initData; they stay null until it runs.
     */
    public String tipHold;
    public String tipBalance;
    public String tipDetail;
    public String tipProfit;
    public String tipEquity;
    public String tipFund;
    public String tipRecord;
    public String tipAmount;
    public String tipUnit;

    /**
     * Rows of the latest successful holdings load, cleared and refilled on each success, so
     * onItemClick positions index into this list.
     */
    public ArrayList<HoldAssetData.AssetListBean> assetList = new ArrayList();
    private Disposable subscription;

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand logCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(FundLogFragment.class.getCanonicalName());
        }
    });

    /**
     * Opens FundProfitDetailFragment at position 1 with the loaded holdings; does nothing before
     * the first successful load because holdAssetData is still null then.
     */
    public BindingCommand profitDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (holdAssetData != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position", 1);

                bundle.putParcelable("bundle_value", holdAssetData);
                startContainerActivity(FundProfitDetailFragment.class.getCanonicalName(), bundle);
            }


        }
    });

    /**
     * Opens the same fragment as profitDetailCommand, but at position 0.
     */
    public BindingCommand balanceDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (holdAssetData != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position", 0);

                bundle.putParcelable("bundle_value", holdAssetData);
                startContainerActivity(FundProfitDetailFragment.class.getCanonicalName(), bundle);
            }

        }
    });

    /**
     * Flips the amount visibility and profitVisible together, then stores the new eyeVisible value
     * in the preferences of the account named by the default store's "sp_account" entry, where
     * initData reads it back.
     */
    public BindingCommand toggleEyeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (holdAssetData != null) {
                eyeVisible.set(!eyeVisible.get());
                profitVisible.set(!profitVisible.get());
                SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).put("sp_fund_eye", eyeVisible.get());

            }

        }
    });
    /**
     * Starts shown; initData replaces it with the saved preference, which falls back to true when
     * none is stored.
     */
    public ObservableBoolean eyeVisible = new ObservableBoolean(true);
    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> totalText = new ObservableField<>();
    /**
     * Null until loadHoldAssets first succeeds, then replaced by each later success.
     */
    public HoldAssetData holdAssetData;
    public ObservableField<String> dateText = new ObservableField<>();
    private ArrayList<FundAssetData.ListBean> listBeans = new ArrayList<>();
    /**
     * Reset to 1 on every successful holdings load.
     */
    private int pageIndex = 1;
    /**
     * Toggled rather than set when a holdings request ends, so each completion changes the value
     * and notifies bindings whatever its current state.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean listEmpty = new ObservableBoolean(false);
    public ObservableBoolean holdLoaded = new ObservableBoolean(false);
    public BindingCommand loadHoldCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadHoldAssets();
        }
    });
    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    /**
     * Rebuilt on each successful load with up to three show names of newly seen assets, joined by
     * "、"; left empty when none are new.
     */
    public StringBuffer sellOutNames = new StringBuffer();
    /**
     * Same as sellOutNames, for assets with status 80 or above.
     */
    public StringBuffer failNames = new StringBuffer();
    public ObservableBoolean balanceVisible = new ObservableBoolean(false);
    public ObservableBoolean profitVisible = new ObservableBoolean(false);
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public ObservableField<String> searchText = new ObservableField<>();
    public ObservableBoolean searchEnabled = new ObservableBoolean(false);
    public ObservableBoolean filterEnabled = new ObservableBoolean(false);

    public FundHoldViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadFundBalance() {
        // Requests page 1 with 10 rows and stores the returned list under "cache_fund_balance"; a
        // failed request leaves the cached list as it was.
        RetrofitClient.getInstance().createService(FundApi2.class)
                .getFundAssetList(1, 10)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundAssetData>>() {
                    @Override
                    public void accept(BaseResponse<FundAssetData> dataHttpResponse) {
                        if (dataHttpResponse.isSuccess()) {
                            CacheManager.getInstance().put("cache_fund_balance", dataHttpResponse.getData().getList());

                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(dataHttpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Transport errors are ignored here, so this request shows no message on
                    // failure.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadHoldAssets() {
        RetrofitClient.getInstance().createService(FundApi2.class)
                .getHoldAsset()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<HoldAssetData>>() {
                    @Override
                    public void accept(BaseResponse<HoldAssetData> dataHttpResponse) {
                        // Runs for success and error responses alike, and the throwable consumer
                        // toggles too, so each request flips loading exactly once.
                        loading.set(!loading.get());
                        if (dataHttpResponse.isSuccess()) {
                            assetList.clear();
                            pageIndex = 1;
                            holdAssetData = dataHttpResponse.getData();

                            assetList.addAll(holdAssetData.getAsset_list());

                            // Fund ids already reported are cached so each one is announced only once
                            ArrayList<String> cacheIds = CacheManager.getInstance().get("cache_fund_sell_out", new TypeToken<ArrayList<String>>() {
                            });
                            // A missing cache entry becomes an empty list, so contains and add
                            // work on first use.
                            cacheIds = cacheIds == null ? new ArrayList<>() : cacheIds;

                            ArrayList<String> cacheFailIds = CacheManager.getInstance().get("cache_fund_fail", new TypeToken<ArrayList<String>>() {
                            });
                            cacheFailIds = cacheFailIds == null ? new ArrayList<>() : cacheFailIds;
                            // These counters cap each list at three names; assets past the cap are
                            // not cached, so a later load can still announce them.
                            int sellCount = 0;
                            int gText = 0;

                            sellOutNames.setLength(0);
                            failNames.setLength(0);
                            // Example: five unseen status-70 assets A to E give sellOutNames
                            // "A、B、C" and cache A, B and C; D and E fail the count test, are below
                            // 80, and stay uncached, so the next load lists "D、E".
                            for (HoldAssetData.AssetListBean bean : assetList) {
                                if (bean.getStatus() == 70 && sellCount < 3) {
                                    if (!cacheIds.contains(bean.getFund_id())) {
                                        cacheIds.add(bean.getFund_id());
                                        if (sellOutNames.length() > 0) {
                                            sellOutNames.append("、");
                                        }
                                        sellCount++;
                                        sellOutNames.append(bean.getShowName());
                                    }
                                } else if (bean.getStatus() >= 80 && gText < 3) {
                                    // Reached for status 80 or above; this branch keeps its own
                                    // cache and its own cap of three, independent of the status-70
                                    // branch.
                                    if (!cacheFailIds.contains(bean.getFund_id())) {
                                        cacheFailIds.add(bean.getFund_id());
                                        if (failNames.length() > 0) {
                                            failNames.append("、");
                                        }
                                        gText++;
                                        failNames.append(bean.getShowName());
                                    }
                                }
                            }
                            // The cache is rewritten only when a new id was added, since ids are
                            // added only together with a name.
                            if (sellOutNames.length() > 0) {
                                CacheManager.getInstance().put("cache_fund_sell_out", cacheIds);

                            }

                            if (failNames.length() > 0) {
                                CacheManager.getInstance().put("cache_fund_fail", cacheFailIds);

                            }
                            // Flipped for the same notify-on-change reason as loading; holdLoaded
                            // changes once per successful load.
                            profitVisible.set(!profitVisible.get());
                            holdLoaded.set(!holdLoaded.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(dataHttpResponse));

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Keeps loading flipping once per request even when no response arrives.
                        loading.set(!loading.get());
                        CommUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Both requests start at once and complete independently; only the holdings request drives the
     * view flags.
     */
    public void initData(Context context) {
        tipHold = getString(R.string.App_0106_B1);
        tipFund = getString(R.string.App_0716_B17);
        tipDetail = getString(R.string.Web_0713_B8);
        tipAmount = getString(R.string.App_0512_B0);
        tipUnit = getString(R.string.Web_0713_B9);
        tipEquity = getString(R.string.App_0113_B55);
        tipRecord = getString(R.string.App_0113_B56);
        tipBalance = getString(R.string.App_0106_B18);
        tipProfit = getString(R.string.App_0106_B19);

        eyeVisible.set(SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_fund_eye", true));
        loadHoldAssets();
        loadFundBalance();
    }

    /**
     * Attached to a text field but reacts to no edits.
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
    public BindingCommand dismissCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });


    /**
     * Filter that returns empty results and publishes nothing.
     */
    class NoopFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

        }
    }

    private NoopFilter noopFilter = new NoopFilter();


    /**
     * Ignores positions outside assetList; status 10 opens FundDetailFragment, any other status
     * opens FundBalanceDetailFragment, both with the fund id under "bundle_string".
     */
    public void onItemClick(int position) {
        if (position < 0 || position >= assetList.size()) {
            return;
        }
        HoldAssetData.AssetListBean item = assetList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_string", item.getFund_id());
        if (item.getStatus() == 10) {
            startContainerActivity(FundDetailFragment.class.getCanonicalName(), bundle);
        } else {
            startContainerActivity(FundBalanceDetailFragment.class.getCanonicalName(), bundle);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Every ScoreHolder event triggers a full holdings reload; errors from the bus are
        // ignored.
        subscription = RxBus.getDefault().toObservable(ScoreHolder.class).subscribe(new Consumer<ScoreHolder>() {
            @Override
            public void accept(ScoreHolder event) {
                loadHoldAssets();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // Registered with RxSubscriptions so removeRxBus can drop this same subscription.
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }
}
