/*
 * Backs a screen that shows assets from three endpoints in one list and routes taps on them to
 * detail pages. init fills the display titles, restores the saved show-amounts choice and starts a
 * chain of requests. loadAssetList rebuilds assetList from the first endpoint and then calls
 * loadHoldAssets, which appends its items and, on success, calls loadPurchases, which appends the
 * last group. After each group is added, the list is scanned for ids not yet cached at status 70
 * or at 80 and above, and their names are gathered in shared buffers. Observable flags are flipped
 * at each stage, and a login event reruns the chain.
 */
package com.callalio.app.ui.vm.manager;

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
import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.http.api.fund.PurchaseData;
import com.callalio.app.http.api.manager.AssetListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.fragment.fund.FundBalanceDetailFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundFailFragment;
import com.callalio.app.ui.fragment.fund.FundLogFragment;
import com.callalio.app.ui.fragment.fund.FundProfitDetailFragment;
import com.callalio.app.ui.fragment.manager.RegularBalanceDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import cache.CacheManager;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.LoginEvent2;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.RegularFundService;
import api.FundListApi;
import api.ProductApi;

/**
 * Extends MyBaseViewModel, from which it takes getString3, finish, the start-page helpers and the
 * lifecycle provider used to bind every request.
 */
public class RegularBalanceViewModel extends MyBaseViewModel {


    /**
     * Combined list shared by all three loaders: loadAssetList clears and refills it,
     * loadHoldAssets and loadPurchases append to it, and onItemClick resolves tap positions
     * against it, so positions follow the order regular, then holdings, then purchases.
     */
    public ArrayList<AssetListData.AssetListBean> assetList = new ArrayList<>();
    /**
     * Last successful response of loadAssetList; the two profit-detail commands and
     * toggleEyeCommand do nothing while it is still null.
     */
    public AssetListData assetListData;
    /**
     * Latest successful responses of loadPurchases and loadHoldAssets; their items are copied into
     * assetList as AssetListBean objects.
     */
    public PurchaseData purchaseData;
    public HoldAssetData holdAssetData;

    /**
     * Display strings set in init; they stay null until init has run.
     */
    public String holdTitle, holdProfitTitle, totalProfitTitle, sellOutTitle;
    public String totalAssetTitle, currentPositionTitle, dayUnit;

    public String historyTitle, historyProfitTitle;

    public String failTitle, emptyHint, tipText;

    public RegularBalanceViewModel(Application application) {
        super(application);
    }

    /**
     * Holds the login-event subscription made in registerRxBus so removeRxBus can release it.
     */
    private Disposable disposable;

    public void init(Context context) {
        holdTitle = getString3(R.string.App_0925_B20);
        // Currency suffix read once here, so a symbol S turns a title text T into "T(S)"; a later
        // change of the rate config only shows after init runs again.
        String hint = "("+ AppUtils.getRateConfig().getSymbol()+")";
        holdProfitTitle = getString3(R.string.App_0716_B17) + hint;
        totalProfitTitle = getString3(R.string.Web_0713_B8) + hint;
        sellOutTitle = getString3(R.string.App_0512_B0);

        totalAssetTitle = getString3(R.string.Web_0713_B9) + hint;
        currentPositionTitle = getString3(R.string.App_0113_B55);
        dayUnit = getString3(R.string.App_EllaTixComing_DayUnit);

        historyTitle=getString3(R.string.App_0106_B18);
        historyProfitTitle = getString3(R.string.App_0106_B19);

        failTitle = getString3(R.string.App_0716_B34);
        emptyHint = getString3(R.string.App_0113_B62);
        tipText = getString3(R.string.App_0925_B37);
        // Restores the choice saved by toggleEyeCommand from the preferences of the account stored
        // under sp_account, falling back to true when nothing was saved.
        eyeVisible.set(SpHelper.getUserInstance(SpHelper.getInstance().getString("sp_account")).getBoolean("sp_fund_eye", true));

        // Runs after the titles are set because the loaders pass dayUnit to getShowName when
        // building names.
        loadAssetList();
    }

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Does nothing when invoked, as do clickCommand, emptyCommand and noopCommand.
     */
    public BindingCommand placeholderCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * Copies the eight asset and profit figures from the loadAssetList response into a new local
     * HoldAssetData, not into the holdAssetData field, and opens FundProfitDetailFragment with it.
     * Setting bundle_position to 1 is its only difference from totalProfitDetailCommand.
     */
    public BindingCommand holdProfitDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (assetListData != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position", 1);
                bundle.putBoolean("bundle_flag", false);
                HoldAssetData holdAssetData = new HoldAssetData();
                holdAssetData.setTotal_asset(assetListData.getTotal_asset());
                holdAssetData.setTotal_asset_usdt(assetListData.getTotal_asset_usdt());
                holdAssetData.setHistory_profit(assetListData.getHistory_profit());
                holdAssetData.setHistory_profit_usdt(assetListData.getHistory_profit_usdt());

                holdAssetData.setHold_profit(assetListData.getHold_profit());
                holdAssetData.setHold_profit_usdt(assetListData.getHold_profit_usdt());
                holdAssetData.setTotal_profit(assetListData.getTotal_profit());
                holdAssetData.setTotal_profit_usdt(assetListData.getTotal_profit_usdt());

                bundle.putParcelable("bundle_value", holdAssetData);
                startFundThemeContainer(FundProfitDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    /**
     * Same copy and target page as holdProfitDetailCommand, but the bundle carries no
     * bundle_position entry.
     */
    public BindingCommand totalProfitDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (assetListData != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", false);
                HoldAssetData holdAssetData = new HoldAssetData();
                holdAssetData.setTotal_asset(assetListData.getTotal_asset());
                holdAssetData.setTotal_asset_usdt(assetListData.getTotal_asset_usdt());
                holdAssetData.setHistory_profit(assetListData.getHistory_profit());
                holdAssetData.setHistory_profit_usdt(assetListData.getHistory_profit_usdt());

                holdAssetData.setHold_profit(assetListData.getHold_profit());
                holdAssetData.setHold_profit_usdt(assetListData.getHold_profit_usdt());
                holdAssetData.setTotal_profit(assetListData.getTotal_profit());
                holdAssetData.setTotal_profit_usdt(assetListData.getTotal_profit_usdt());

                bundle.putParcelable("bundle_value", holdAssetData);
                startFundThemeContainer(FundProfitDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });


    public BindingCommand toggleEyeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Acts only once loadAssetList has succeeded; flips eyeVisible, flips eyeToggle so its
            // observers get a change, then saves the new visibility for the current account under
            // the key init reads.
            if (assetListData != null) {
                eyeVisible.set(!eyeVisible.get());
                eyeToggle.set(!eyeToggle.get());
                SpHelper.getUserInstance(SpHelper.getInstance().getString("sp_account")).putBoolean("sp_fund_eye", eyeVisible.get());
            }
        }
    });

    /**
     * Initial true is replaced in init by the saved value.
     */
    public ObservableBoolean eyeVisible = new ObservableBoolean(true);
    public ObservableField<String> totalAssetText = new ObservableField<>();
    public ObservableField<String> holdProfitText = new ObservableField<>();
    public ObservableField<String> historyProfitText = new ObservableField<>();
    /**
     * Opens FundLogFragment with an empty bundle.
     */
    public BindingCommand logCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            startFundThemeContainer(FundLogFragment.class.getCanonicalName(), bundle);
        }
    });
    public BindingCommand financeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Logged-out users go to the login flow instead of the finance page.
            if (!SpHelper.getInstance().getFlag("sp_login")) {
                startLoginStep();
                return;
            }
            startContainerBar(FinanceCurrentFragment.class.getCanonicalName());
        }
    });

    /**
     * loadingFlag, dataReadyFlag and eyeToggle are flipped rather than set, because
     * ObservableBoolean notifies only when its value changes; a flip always notifies, so their
     * current true or false carries no meaning of its own.
     */
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    public ObservableBoolean secondaryLoadingFlag = new ObservableBoolean(false);
    public ObservableBoolean dataReadyFlag = new ObservableBoolean(false);


    public BindingCommand retryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Reruns the whole chain from the first request.
            loadAssetList();
        }
    });

    public BindingCommand clickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * Names joined with 、 for items newly found at status 70 and at status 80 or above; built up
     * across the three loaders and cleared at the start of the scans in loadAssetList and
     * loadHoldAssets.
     */
    public StringBuffer sellOutNames = new StringBuffer(),failNames=new StringBuffer();
    public ObservableBoolean visibleFlag = new ObservableBoolean(false);
    public ObservableBoolean eyeToggle = new ObservableBoolean(false);
    /**
     * Number of names added to each buffer; every scan adds only while the count is below three.
     */
    public int sellOutCount = 0,failCount=0;
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
           // Closes the screen, the same as closeCommand.
           finish();
        }
    });

    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public ObservableField<String> emptyText = new ObservableField<>();
    public ObservableBoolean hideFlag = new ObservableBoolean(false);
    public ObservableBoolean checkFlag = new ObservableBoolean(false);

    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * All three callbacks are empty, so edits to a watched field trigger nothing here.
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

    private ArrayList<FundAssetData.ListBean> fundList = new ArrayList<>();
    private EmptyFilter emptyFilter = new EmptyFilter();

    /**
     * Second step of the chain: fetches holdings and appends them after the regular items without
     * clearing assetList. On success it scans the list against the fund cache lists and then calls
     * loadPurchases; on an unsuccessful response it shows the error text and the chain ends there.
     */
    @SuppressLint("CheckResult")
    public void loadHoldAssets() {
        ApiClient.getInstance()
                .create(FundListApi.class)
                .getHoldAssets()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<HoldAssetData>>() {
                    @Override
                    public void accept(BaseResponse<HoldAssetData> data) {
                        // Flipped on every outcome so a loading observer sees each response
                        // arrive.
                        loadingFlag.set(!loadingFlag.get());
                        if (data.isSuccess()) {
                            holdAssetData = data.getData();
                            int i = 0;
                            // i marks only the first holding, which also receives this group's
                            // totals; holdings X, Y and Z give X with the totals, then Y and Z
                            // copied as they are.
                            for (HoldAssetData.AssetListBean item : holdAssetData.getAsset_list()) {
                                if (i == 0) {
                                    AssetListData.AssetListBean assetListBean = new AssetListData.AssetListBean(item);
                                    assetListBean.setTotalInfo(holdAssetData.getTotal_asset(), holdAssetData.getHold_profit(), holdAssetData.getTotal_profit());
                                    assetList.add(assetListBean);
                                    i++;
                                } else {
                                    assetList.add(new AssetListData.AssetListBean(item));
                                }
                            }

                            // Ids already reported for this group; a missing cache entry becomes
                            // an empty list so the contains checks below work.
                            ArrayList<String> soldOutIds = CacheManager.getInstance().getObject("cache_fund_sell_out", new TypeToken<ArrayList<String>>() {
                            });
                            if (soldOutIds == null) {
                                soldOutIds = new ArrayList<>();
                            }

                            ArrayList<String> failedIds = CacheManager.getInstance().getObject("cache_fund_fail", new TypeToken<ArrayList<String>>() {
                            });
                            if (failedIds == null) {
                                failedIds = new ArrayList<>();
                            }

                            // Clears the names from the first step, while sellOutCount and
                            // failCount keep their values, so fewer than three names can be added
                            // here if the first scan already counted some.
                            sellOutNames.setLength(0);
                            failNames.setLength(0);
                            // Collect up to three not yet announced sold-out (70) and failed (>= 80) items
                            for (AssetListData.AssetListBean item :
                                    assetList) {
                                // The loop walks all of assetList, earlier items included, but
                                // checks ids against this group's cache lists. The limit is tested
                                // before the id is recorded, so an item skipped for the limit
                                // stays uncached and can be named on a later load. Example: count
                                // at 2 with new status 70 items A and B gives A named and
                                // recorded, count 3, and B neither named nor recorded.
                                if (item.getStatus() == 70 && sellOutCount < 3) {
                                    if (!soldOutIds.contains(item.getFund_id())) {
                                        soldOutIds.add(item.getFund_id());
                                        if (sellOutNames.length() > 0) {
                                            sellOutNames.append("、");
                                        }
                                        sellOutCount++;
                                        // This scan uses the no-argument getShowName, whereas the
                                        // other two pass dayUnit.
                                        sellOutNames.append(item.getShowName());
                                    }
                                } else if (item.getStatus() >= 80 && failCount < 3 && !failedIds.contains(item.getFund_id())) {
                                    // Reached for status 80 or above while fewer than three
                                    // failure names exist and the id is not yet recorded; the id
                                    // is recorded and the name appended after a 、 when the buffer
                                    // is not empty.
                                    failedIds.add(item.getFund_id());
                                    if (failNames.length() > 0) {
                                        failNames.append("、");
                                    }
                                    failCount++;
                                    failNames.append(item.getShowName());
                                }
                            }

                            // The buffers were cleared just before the scan, so a write happens
                            // only when this scan recorded new ids; otherwise the cached lists are
                            // unchanged.
                            if (sellOutNames.length() > 0) {
                                CacheManager.getInstance().putObject("cache_fund_sell_out", soldOutIds);
                            }
                            if (failNames.length() > 0) {
                                CacheManager.getInstance().putObject("cache_fund_fail", failedIds);
                            }

                            // The last step runs only after a successful response here.
                            loadPurchases();
                        } else {
                            // Without a successful response no purchases are loaded and this step
                            // flips no ready flag.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A thrown error also ends the chain at this step.
                        loadingFlag.set(!loadingFlag.get());
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Last step of the chain: appends purchase items after the holdings, the first one carrying
     * current position, current profit and history profit from the response statistics. It scans
     * assetList against the special cache lists, continuing the names and counts left by the
     * earlier steps, and finally flips eyeToggle and dataReadyFlag.
     */
    @SuppressLint("CheckResult")
    public void loadPurchases() {
        ApiClient.getInstance()
                .create(ProductApi.class)
                .getPurchases()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<PurchaseData>>() {
                    @Override
                    public void accept(BaseResponse<PurchaseData> data) {
                        loadingFlag.set(!loadingFlag.get());
                        if (data.isSuccess()) {
                            purchaseData = data.getData();
                            PurchaseData.ListBean.StatisticsBean statisticsBean = purchaseData.getList().getStatistics();
                            int i = 0;
                            for (PurchaseData.ListBean.DataBean item : purchaseData.getList().getData()) {
                                if (i == 0) {
                                    AssetListData.AssetListBean assetListBean = new AssetListData.AssetListBean(item);
                                    assetListBean.setTotalInfo(statisticsBean.getCurrent_position(), statisticsBean.getCurrent_profit(), statisticsBean.getHistory_profit());
                                    assetList.add(assetListBean);
                                    i++;
                                } else {
                                    assetList.add(new AssetListData.AssetListBean(item));
                                }
                            }

                            ArrayList<String> soldOutIds = CacheManager.getInstance().getObject("cache_special_sell_out", new TypeToken<ArrayList<String>>() {
                            });
                            if (soldOutIds == null) {
                                soldOutIds = new ArrayList<>();
                            }

                            ArrayList<String> failedIds = CacheManager.getInstance().getObject("cache_special_fail", new TypeToken<ArrayList<String>>() {
                            });
                            if (failedIds == null) {
                                failedIds = new ArrayList<>();
                            }


                            // The buffers are not cleared before this scan, so its names follow
                            // any from the earlier steps, joined by 、.
                            for (AssetListData.AssetListBean item : assetList) {
                                if (item.getStatus() == 70 && sellOutCount < 3) {
                                    if (!soldOutIds.contains(item.getFund_id())) {
                                        soldOutIds.add(item.getFund_id());
                                        if (sellOutNames.length() > 0) {
                                            sellOutNames.append("、");
                                        }
                                        sellOutCount++;
                                        sellOutNames.append(item.getShowName(dayUnit));
                                    }
                                } else if (item.getStatus() >= 80 && failCount < 3 && !failedIds.contains(item.getFund_id())) {
                                    failedIds.add(item.getFund_id());
                                    if (failNames.length() > 0) {
                                        failNames.append("、");
                                    }
                                    failCount++;
                                    failNames.append(item.getShowName(dayUnit));
                                }
                            }

                            // Because the buffers may still hold names from earlier steps, the
                            // special lists are rewritten whenever any name exists, even if this
                            // scan recorded nothing new.
                            if (sellOutNames.length() > 0) {
                                CacheManager.getInstance().putObject("cache_special_sell_out", soldOutIds);
                            }

                            if (failNames.length() > 0) {
                                CacheManager.getInstance().putObject("cache_special_fail", failedIds);
                            }
                            // Flipped only after a successful purchase response, the end of the
                            // chain.
                            eyeToggle.set(!eyeToggle.get());
                            dataReadyFlag.set(!dataReadyFlag.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingFlag.set(!loadingFlag.get());
                        AppUtils.handleError(throwable);
                    }
                });
    }

    // Loads the regular assets first; the hold assets and purchases are appended afterwards
    @SuppressLint("CheckResult")
    public void loadAssetList() {

        // Fetches the first group and rebuilds assetList from it. A successful response clears the
        // list, both name buffers and both counts before scanning against the regular cache lists.
        ApiClient.getInstance()
                .create(RegularFundService.class)
                .getFundAssetList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AssetListData>>() {
                    @Override
                    public void accept(BaseResponse<AssetListData> data) {
                        loadingFlag.set(!loadingFlag.get());
                        if (data.isSuccess()) {
                            // The list is cleared only on a successful response.
                            assetList.clear();
                            assetListData = data.getData();
                            assetList.addAll(assetListData.getAsset_list());

                            // With an empty response no item receives this group's totals.
                            if (assetList.size() > 0) {
                                assetList.get(0).setTotalInfo(assetListData.getTotal_asset(), assetListData.getHold_profit(), assetListData.getTotal_profit());
                            }

                            ArrayList<String> soldOutIds = CacheManager.getInstance().getObject("cache_regular_sell_out", new TypeToken<ArrayList<String>>() {
                            });
                            if (soldOutIds == null) {
                                soldOutIds = new ArrayList<>();
                            }

                            ArrayList<String> failedIds = CacheManager.getInstance().getObject("cache_regular_fail", new TypeToken<ArrayList<String>>() {
                            });
                            if (failedIds == null) {
                                failedIds = new ArrayList<>();
                            }

                            sellOutNames.setLength(0);
                            failNames.setLength(0);
                            // The only place the counts are reset, so the limit of three per kind
                            // is shared by all three scans of one load.
                            sellOutCount = 0;
                            failCount = 0;
                            for (AssetListData.AssetListBean item : assetList) {
                                if (item.getStatus() == 70 && sellOutCount < 3) {
                                    if (!soldOutIds.contains(item.getFund_id())) {
                                        soldOutIds.add(item.getFund_id());
                                        if (sellOutNames.length() > 0) {
                                            sellOutNames.append("、");
                                        }
                                        sellOutCount++;
                                        sellOutNames.append(item.getShowName(dayUnit));
                                    }
                                } else if (item.getStatus() >= 80 && failCount < 3 && !failedIds.contains(item.getFund_id())) {
                                    failedIds.add(item.getFund_id());
                                    if (failNames.length() > 0) {
                                        failNames.append("、");
                                    }
                                    failCount++;
                                    failNames.append(item.getShowName(dayUnit));
                                }
                            }

                            if (sellOutNames.length() > 0) {
                                CacheManager.getInstance().putObject("cache_regular_sell_out", soldOutIds);
                            }

                            if (failNames.length() > 0) {
                                CacheManager.getInstance().putObject("cache_regular_fail", failedIds);
                            }
                            // Flipped on success only; loadPurchases flips it again on its own
                            // success.
                            dataReadyFlag.set(!dataReadyFlag.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                        // Runs after both successful and unsuccessful responses, but not after a
                        // thrown error, which goes to the second consumer instead.
                        loadHoldAssets();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingFlag.set(!loadingFlag.get());
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Routes a tap by item type and status. Type 2 opens FundDetailFragment at status 10 and
     * FundBalanceDetailFragment otherwise. Types 0 and 1 ignore status 10, open FundFailFragment
     * at status 80 or above and RegularBalanceDetailFragment otherwise; any other type does
     * nothing.
     */
    public void onItemClick(int position) {
        // Positions outside the current list are ignored, which covers taps that arrive while
        // assetList is being rebuilt.
        if (position < 0 || position >= assetList.size()) {
            return;
        }
        AssetListData.AssetListBean assetListBean = assetList.get(position);
        Bundle bundle = new Bundle();
        // Every page opened from here receives the fund id under bundle_string.
        bundle.putString("bundle_string", assetListBean.getFund_id());
        if (assetListBean.getType() == 2) {
            bundle.putString("bundle_string", assetListBean.getFund_id());
            if (assetListBean.getStatus() == 10) {
                startFundThemeContainer(FundDetailFragment.class.getCanonicalName(), bundle);
            } else {
                startFundThemeContainer(FundBalanceDetailFragment.class.getCanonicalName(), bundle);
            }
        } else if (assetListBean.getType() == 0
                || assetListBean.getType() == 1) {
            if (assetListBean.getStatus() == 10) {
                return;
            }
            if (assetListBean.getStatus() >= 80) {
                // The failure page gets the display name with dayUnit, flag false and the item
                // type.
                bundle.putString("bundle_name", assetListBean.getShowName(dayUnit));
                bundle.putBoolean("bundle_flag", false);
                bundle.putInt("bundle_type", assetListBean.getType());
                startFundThemeContainer(FundFailFragment.class.getCanonicalName(), bundle);
            } else {
                // bundle_id carries the item type, 0 or 1, not an id.
                bundle.putInt("bundle_id", assetListBean.getType());
                startFundThemeContainer(RegularBalanceDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each LoginEvent2 reruns the whole load chain; errors from the bus are ignored.
        disposable = RxBus.getDefault().toObservable(LoginEvent2.class).subscribe(new Consumer<LoginEvent2>() {
            @Override
            public void accept(LoginEvent2 event) {
                loadAssetList();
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
        // Releases the login-event subscription stored by registerRxBus.
        RxSubscriptions.remove(disposable);
    }

    /**
     * performFiltering returns a new empty FilterResults for any constraint and publishResults
     * does nothing, so running this filter leaves every value unchanged.
     */
    class EmptyFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

        }
    }

}
