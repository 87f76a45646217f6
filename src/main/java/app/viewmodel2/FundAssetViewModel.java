/*
 * Drives a fund asset screen. It builds display labels, then fetches three asset sources in a
 * fixed chain: regular assets, then held assets, then purchased products. All rows go into one
 * shared assetList bound by the view. loadRegularAssets clears the list and starts the chain; its
 * response handler calls loadHoldAssets whether or not the request succeeded, and a successful
 * hold response calls loadPurchaseAssets, each step appending rows. After each step, new sold-out
 * (status 70) and failed (status 80 and above) funds not yet in a per-source cache are collected
 * into the shared sellOutNames and failNames buffers under shared counters, while bound flags are
 * inverted rather than set so every change reaches observers.
 */
package app.viewmodel2;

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

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.http.api.fund.PurchaseData;
import com.callalio.app.http.api.manager.AssetListData;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.fragment.fund.FundBalanceDetailFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundFailFragment;
import com.callalio.app.ui.fragment.fund.FundLogFragment;
import com.callalio.app.ui.fragment.fund.FundProfitDetailFragment;
import com.callalio.app.ui.fragment.manager.RegularBalanceDetailFragment;
import com.callalio.app.ui.vm.BaseViewModel;
import com.google.gson.reflect.TypeToken;

import app.event.ScoreHolder;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.http.service.FundApi;
import app.http.service.FundApi2;
import app.http.service.RegularFundService;

/**
 * Screen state is held in public fields read by data binding. Plain String fields are not
 * observable, so they must be filled (initData) before the view binds them.
 */
public class FundAssetViewModel extends BaseViewModel {

    public String fundTitle;
    public String totalAssetLabel;
    public String holdProfitLabel;
    public String totalProfitLabel;
    public String historyProfitLabel;
    public String sellOutLabel;
    public String failLabel;
    public String holdCountLabel;
    public String dayUnit;
    /**
     * The rows are shared by all three loads. Only a successful regular load clears it; the hold
     * and purchase steps append, so a full chain yields regular rows, then held rows, then
     * purchased rows. The first row of each block carries that block's totals through
     * setTotalInfo.
     */
    public ArrayList<AssetListData.AssetListBean> assetList = new ArrayList<>();
    /**
     * Holds the last successful regular response. The eye toggle and both profit commands do
     * nothing while this is null, i.e. until a regular load has succeeded.
     */
    public AssetListData assetListData;
    /**
     * Holds the latest purchase and hold responses, replaced on each successful load of that
     * source.
     */
    public PurchaseData purchaseData;
    public HoldAssetData holdAssetData;
    /**
     * Closes the screen through finish() rather than reloading; retryCommand2 does the same.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * The body is empty; emptyCommand, emptyCommand2 and noopCommand are likewise empty.
     */
    public BindingCommand placeholderCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    /**
     * Copies the eight regular-asset totals (each in plain and usdt form) into a new HoldAssetData
     * and opens the profit detail page with it as bundle_value. It differs from totalProfitCommand
     * only by also passing bundle_position 1. The local holdAssetData shadows the field, so the
     * field is not changed.
     */
    public BindingCommand profitDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (assetListData != null) {
                Bundle param = new Bundle();
                param.putInt("bundle_position", 1);
                param.putBoolean("bundle_flag", false);
                HoldAssetData holdAssetData = new HoldAssetData();
                holdAssetData.setTotal_asset(assetListData.getTotal_asset());
                holdAssetData.setTotal_asset_usdt(assetListData.getTotal_asset_usdt());
                holdAssetData.setHistory_profit(assetListData.getHistory_profit());
                holdAssetData.setHistory_profit_usdt(assetListData.getHistory_profit_usdt());
                holdAssetData.setHold_profit(assetListData.getHold_profit());
                holdAssetData.setHold_profit_usdt(assetListData.getHold_profit_usdt());
                holdAssetData.setTotal_profit(assetListData.getTotal_profit());
                holdAssetData.setTotal_profit_usdt(assetListData.getTotal_profit_usdt());
                param.putParcelable("bundle_value", holdAssetData);
                torteVoContainerWithArgs(FundProfitDetailFragment.class.getCanonicalName(), param);
            }
        }
    });
    /**
     * Builds the same copy as profitDetailCommand but puts no bundle_position key, so the detail
     * page opens without one.
     */
    public BindingCommand totalProfitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (assetListData != null) {
                Bundle param = new Bundle();
                param.putBoolean("bundle_flag", false);
                HoldAssetData holdAssetData = new HoldAssetData();
                holdAssetData.setTotal_asset(assetListData.getTotal_asset());
                holdAssetData.setTotal_asset_usdt(assetListData.getTotal_asset_usdt());
                holdAssetData.setHistory_profit(assetListData.getHistory_profit());
                holdAssetData.setHistory_profit_usdt(assetListData.getHistory_profit_usdt());
                holdAssetData.setHold_profit(assetListData.getHold_profit());
                holdAssetData.setHold_profit_usdt(assetListData.getHold_profit_usdt());
                holdAssetData.setTotal_profit(assetListData.getTotal_profit());
                holdAssetData.setTotal_profit_usdt(assetListData.getTotal_profit_usdt());
                param.putParcelable("bundle_value", holdAssetData);
                torteVoContainerWithArgs(FundProfitDetailFragment.class.getCanonicalName(), param);
            }
        }
    });
    /**
     * Flips asset visibility and stores it under sp_fund_eye in the store of the account named by
     * sp_account; initData reads this same key back. specialLoaded is inverted too. Because
     * ObservableBoolean only notifies on a changed value, inverting always notifies its observers.
     */
    public BindingCommand toggleEyeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (assetListData != null) {
                assetVisible.set(!assetVisible.get());
                specialLoaded.set(!specialLoaded.get());
                SpUtils.getInstance(SpUtils.getDefault().getString("sp_account"))
                        .put("sp_fund_eye", assetVisible.get());
            }
        }
    });
    public String assetHint;
    /**
     * Starts true. initData then replaces it with the stored per-account choice, which also
     * defaults to true when nothing is stored.
     */
    public ObservableBoolean assetVisible = new ObservableBoolean(true);
    public ObservableField<String> totalAssetText = new ObservableField<>();
    public ObservableField<String> holdProfitText = new ObservableField<>();
    public ObservableField<String> totalProfitText = new ObservableField<>();
    /**
     * Opens the fund log page with an empty argument bundle.
     */
    public BindingCommand logCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle param = new Bundle();
            torteVoContainerWithArgs(FundLogFragment.class.getCanonicalName(), param);
        }
    });
    /**
     * Every response and error handler in the chain inverts it instead of setting it. Starting
     * from false, a full chain of three successful responses goes true, false, true.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean holdAssetFlag = new ObservableBoolean(false);
    /**
     * Created in each onResume, which overwrites the previous reference, and handed back in
     * onPause.
     */
    private Disposable disposable;
    /**
     * Fills every label from string resources, restores the stored eye choice, then starts the
     * regular → hold → purchase chain. dayUnit is set here before the chain uses it to build
     * names.
     */
    public void initData(Context ctx) {
        //标题赋值
        fundTitle = getString(R.string.App_0925_B20);
        // The current rate config's symbol, wrapped in parentheses, is appended to three amount
        // labels. With a symbol of "$" the suffix is "($)".
        String currencySuffix = "(" + CommUtils.getRateConfig().getSymbol() + ")";
        totalAssetLabel = getString(R.string.App_0716_B17) + currencySuffix;
        historyProfitLabel = getString(R.string.Web_0713_B8) + currencySuffix;
        sellOutLabel = getString(R.string.App_0512_B0);
        failLabel = getString(R.string.Web_0713_B9) + currencySuffix;
        holdCountLabel = getString(R.string.App_0113_B55);
        dayUnit = getString(R.string.App_EllaTixComing_DayUnit);
        holdProfitLabel = getString(R.string.App_0106_B18);
        totalProfitLabel = getString(R.string.App_0106_B19);
        assetHint = getString(R.string.App_0716_B34);
        assetTip = getString(R.string.App_0113_B62);
        assetNote = getString(R.string.App_0925_B37);
        // The preference store is chosen per account, so each logged-in account keeps its own eye
        // setting.
        assetVisible.set(SpUtils.getInstance(SpUtils.getDefault().getString("sp_account"))
                .getBooleanOr("sp_fund_eye", true));
        loadRegularAssets();
    }

    /**
     * Filtering returns an empty FilterResults and the publish step does nothing, so running this
     * filter never changes any list.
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

    /**
     * Second step of the chain, called after every regular response, successful or not. On success
     * it appends held assets after the regular rows and gathers new names against the fund cache
     * keys, then starts the purchase step. A failed response or network error ends the chain here.
     */
    @SuppressLint("CheckResult")
    public void loadHoldAssets() {
        FundApi2 service = RetrofitClient.getInstance().createService(FundApi2.class);
        service.getHoldAsset().compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<HoldAssetData>>() {
                    @Override
                    public void accept(BaseResponse<HoldAssetData> data) {
                        loading.set(!loading.get());
                        if (data.isSuccess()) {
                            // index marks the first appended row, so only that row carries the
                            // hold totals. For example, with three held items the first gets total
                            // asset, hold profit and total profit, and the other two are plain
                            // rows.
                            int index = 0;
                            holdAssetData = data.getData();
                            for (HoldAssetData.AssetListBean item : holdAssetData.getAsset_list()) {
                                if (index == 0) {
                                    AssetListData.AssetListBean listBean = new AssetListData.AssetListBean(item);
                                    listBean.setTotalInfo(holdAssetData.getTotal_asset(), holdAssetData.getHold_profit(), holdAssetData.getTotal_profit());
                                    assetList.add(listBean);
                                    index++;
                                } else {
                                    assetList.add(new AssetListData.AssetListBean(item));
                                }
                            }
                            // Ids already reported are read from the cache. A missing entry
                            // becomes an empty list, so every matching fund counts as new.
                            ArrayList<String> ids = CacheManager.getInstance().getObject("cache_fund_sell_out", new TypeToken<ArrayList<String>>() {
                            });
                            if (ids == null) {
                                ids = new ArrayList<>();
                            }
                            ArrayList<String> ids1 = CacheManager.getInstance().getObject("cache_fund_fail", new TypeToken<ArrayList<String>>() {
                            });
                            if (ids1 == null) {
                                ids1 = new ArrayList<>();
                            }
                            // The buffers restart empty for this step, while sellOutCount and
                            // failCount keep the values from loadRegularAssets. The cap of three
                            // is therefore shared across steps.
                            sellOutNames.setLength(0);
                            failNames.setLength(0);
                            // collect up to three sold-out and failed funds not reported before
                            for (AssetListData.AssetListBean item : assetList) {
                                // The scan walks all of assetList, including regular rows added
                                // earlier, checked against this step's cache keys. A status-70
                                // fund is skipped once three sell-outs are counted. For example,
                                // with sellOutCount at 2, the next new status-70 fund is taken and
                                // the one after is ignored.
                                if (item.getStatus() == 70 && sellOutCount < 3) {
                                    // An id enters the cache list when its name is first added, so
                                    // once the list is saved that fund is not named again.
                                    if (!ids.contains(item.getFund_id())) {
                                        ids.add(item.getFund_id());
                                        // The "、" separator goes before every name except the
                                        // first, so names A and B give "A、B".
                                        if (sellOutNames.length() > 0) {
                                            sellOutNames.append("、");
                                        }
                                        sellOutCount++;
                                        sellOutNames.append(item.getShowName());
                                    }
                                } else if (item.getStatus() >= 80 && failCount < 3) {
                                    if (!ids1.contains(item.getFund_id())) {
                                        ids1.add(item.getFund_id());
                                        if (failNames.length() > 0) {
                                            failNames.append("、");
                                        }
                                        failCount++;
                                        failNames.append(item.getShowName());
                                    }
                                }
                            }
                            // The cache is written only when this step named at least one fund.
                            // The list only grows when a name is added, so otherwise it is
                            // unchanged.
                            if (sellOutNames.length() > 0) {
                                CacheManager.getInstance()
                                        .putObject("cache_fund_sell_out", ids);
                            }
                            if (failNames.length() > 0) {
                                CacheManager.getInstance()
                                        .putObject("cache_fund_fail", ids1);
                            }
                            // The purchase step runs only after a successful hold response.
                            loadPurchaseAssets();
                        } else {
                            // A failed response shows the server's message, and the purchase step
                            // is not started.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // A network failure also inverts loading, then goes to the shared error
                        // handler. No further step runs.
                        loading.set(!loading.get());
                        CommUtils.handleNetworkError(t);
                    }
                });
    }
    /**
     * Third step of the chain. It appends purchased products after the held rows and gives the
     * first appended row the purchase statistics (current position, current profit, history
     * profit). It then gathers new names against the special cache keys. Neither the buffers nor
     * the counters are cleared, so names from the hold step stay and new ones follow them.
     */
    @SuppressLint("CheckResult")
    public void loadPurchaseAssets() {
        FundApi service = RetrofitClient.getInstance().createService(FundApi.class);
        service.getFundPurchasedProducts().compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<PurchaseData>>() {
                    @Override
                    public void accept(BaseResponse<PurchaseData> data) {
                        loading.set(!loading.get());
                        if (data.isSuccess()) {
                            int index = 0;
                            purchaseData = data.getData();
                            // The statistics are read once before the loop and used only for the
                            // first appended row.
                            PurchaseData.ListBean.StatisticsBean statics = purchaseData.getList().getStatistics();
                            for (PurchaseData.ListBean.DataBean item : purchaseData.getList().getData()) {
                                if (index == 0) {
                                    AssetListData.AssetListBean listBean = new AssetListData.AssetListBean(item);
                                    listBean.setTotalInfo(statics.getCurrent_position(), statics.getCurrent_profit(), statics.getHistory_profit());
                                    assetList.add(listBean);
                                    index++;
                                } else {
                                    assetList.add(new AssetListData.AssetListBean(item));
                                }
                            }
                            // These cache keys are separate from the fund and regular keys, so an
                            // id reported by one step is still new to this one.
                            ArrayList<String> ids = CacheManager.getInstance().getObject("cache_special_sell_out", new TypeToken<ArrayList<String>>() {
                            });
                            if (ids == null) {
                                ids = new ArrayList<>();
                            }
                            ArrayList<String> ids1 = CacheManager.getInstance().getObject("cache_special_fail", new TypeToken<ArrayList<String>>() {
                            });
                            if (ids1 == null) {
                                ids1 = new ArrayList<>();
                            }
                            for (AssetListData.AssetListBean item : assetList) {
                                if (item.getStatus() == 70 && sellOutCount < 3) {
                                    if (!ids.contains(item.getFund_id())) {
                                        ids.add(item.getFund_id());
                                        if (sellOutNames.length() > 0) {
                                            sellOutNames.append("、");
                                        }
                                        sellOutCount++;
                                        // Names here are built with the dayUnit form of
                                        // getShowName, as in the regular step; the hold step uses
                                        // the no-argument form.
                                        sellOutNames.append(item.getShowName(dayUnit));
                                    }
                                } else if (item.getStatus() >= 80 && failCount < 3) {
                                    if (!ids1.contains(item.getFund_id())) {
                                        ids1.add(item.getFund_id());
                                        if (failNames.length() > 0) {
                                            failNames.append("、");
                                        }
                                        failCount++;
                                        failNames.append(item.getShowName(dayUnit));
                                    }
                                }
                            }
                            if (sellOutNames.length() > 0) {
                                CacheManager.getInstance()
                                        .putObject("cache_special_sell_out", ids);
                            }
                            if (failNames.length() > 0) {
                                CacheManager.getInstance()
                                        .putObject("cache_special_fail", ids1);
                            }
                            // Both flags are inverted, so their observers are notified once the
                            // purchase step completes.
                            specialLoaded.set(!specialLoaded.get());
                            regularLoaded.set(!regularLoaded.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        loading.set(!loading.get());
                        CommUtils.handleNetworkError(t);
                    }
                });
    }
    /**
     * First step and the entry point for initData, retryCommand and bus events. On success it
     * replaces assetList with the regular assets, resets the buffers and counters, and gathers new
     * names against the regular cache keys. Whatever the response, the handler then calls
     * loadHoldAssets; only a network error ends the chain here.
     */
    @SuppressLint("CheckResult")
    public void loadRegularAssets() {
        RegularFundService service = RetrofitClient.getInstance().createService(RegularFundService.class);
        service.getFundAssetList().compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AssetListData>>() {
                    @Override
                    public void accept(BaseResponse<AssetListData> data) {
                        loading.set(!loading.get());
                        if (data.isSuccess()) {
                            // This is the only place the list is emptied, so rows from the
                            // previous chain's hold and purchase steps are dropped before new rows
                            // are added.
                            assetList.clear();
                            assetListData = data.getData();
                            assetList.addAll(assetListData.getAsset_list());
                            // An empty list has no row to carry the totals, so setTotalInfo is
                            // skipped.
                            if (assetList.size() > 0) {
                                assetList.get(0).setTotalInfo(assetListData.getTotal_asset(), assetListData.getHold_profit(), assetListData.getTotal_profit());
                            }
                            ArrayList<String> ids = CacheManager.getInstance().getObject("cache_regular_sell_out", new TypeToken<ArrayList<String>>() {
                            });
                            if (ids == null) {
                                ids = new ArrayList<>();
                            }
                            ArrayList<String> ids1 = CacheManager.getInstance().getObject("cache_regular_fail", new TypeToken<ArrayList<String>>() {
                            });
                            if (ids1 == null) {
                                ids1 = new ArrayList<>();
                            }
                            sellOutNames.setLength(0);
                            failNames.setLength(0);
                            // Resetting both counters starts the cap of three afresh for each
                            // chain that passes a successful regular load.
                            sellOutCount = failCount = 0;
                            for (AssetListData.AssetListBean item : assetList) {
                                if (item.getStatus() == 70 && sellOutCount < 3) {
                                    if (!ids.contains(item.getFund_id())) {
                                        ids.add(item.getFund_id());
                                        if (sellOutNames.length() > 0) {
                                            sellOutNames.append("、");
                                        }
                                        sellOutCount++;
                                        sellOutNames.append(item.getShowName(dayUnit));
                                    }
                                } else if (item.getStatus() >= 80 && failCount < 3) {
                                    if (!ids1.contains(item.getFund_id())) {
                                        ids1.add(item.getFund_id());
                                        if (failNames.length() > 0) {
                                            failNames.append("、");
                                        }
                                        failCount++;
                                        failNames.append(item.getShowName(dayUnit));
                                    }
                                }
                            }
                            if (sellOutNames.length() > 0) {
                                CacheManager.getInstance()
                                        .putObject("cache_regular_sell_out", ids);
                            }
                            if (failNames.length() > 0) {
                                CacheManager.getInstance()
                                        .putObject("cache_regular_fail", ids1);
                            }
                            // Inverted rather than set, so its observers always see a change.
                            regularLoaded.set(!regularLoaded.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                        }
                        // hold assets are loaded next, then the purchase assets
                        loadHoldAssets();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // A network failure stops the chain: held and purchased assets are not
                        // loaded.
                        loading.set(!loading.get());
                        CommUtils.handleNetworkError(t);
                    }
                });
    }

    /**
     * On each resume it subscribes to ScoreHolder events on the default RxBus. Every event reruns
     * the full chain from loadRegularAssets. The error consumer is empty, so bus errors are
     * ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        disposable = RxBus.getDefault()
                .toObservable(ScoreHolder.class)
                .subscribe(new Consumer<ScoreHolder>() {
                    @Override
                    public void accept(ScoreHolder data) {
                        loadRegularAssets();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {

                    }
                });
        // Registering with RxSubscriptions pairs with the removal in onPause.
        RxSubscriptions.add(disposable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the subscription stored by the latest onResume.
        RxSubscriptions.remove(disposable);
    }

    /**
     * Routes a tap by row type and status, ignoring positions outside assetList. Type 2 opens fund
     * detail for status 10 and balance detail otherwise. Types 0 and 1 do nothing for status 10,
     * open the failure page for 80 and above, and open regular balance detail for any other
     * status. Other types do nothing. For example, type 1 with status 85 opens the failure page
     * with bundle_type 1.
     */
    public void onItemClick(int position) {
        if (position >= 0 && position < assetList.size()) {
            AssetListData.AssetListBean item = assetList.get(position);
            Bundle param = new Bundle();
            // Every target page receives the fund id under bundle_string.
            param.putString("bundle_string", item.getFund_id());
            if (item.getType() == 2) {
                param.putString("bundle_string", item.getFund_id());
                if (item.getStatus() == 10) {
                    torteVoContainerWithArgs(FundDetailFragment.class.getCanonicalName(), param);
                } else {
                    torteVoContainerWithArgs(FundBalanceDetailFragment.class.getCanonicalName(), param);
                }
            } else if (item.getType() == 0 || item.getType() == 1) {
                if (item.getStatus() == 10) {
                    return;
                }
                if (item.getStatus() >= 80) {
                    // The failure page gets the display name built with dayUnit, bundle_flag false
                    // and the row type.
                    param.putString("bundle_name", item.getShowName(dayUnit));
                    param.putBoolean("bundle_flag", false);
                    param.putInt("bundle_type", item.getType());
                    torteVoContainerWithArgs(FundFailFragment.class.getCanonicalName(), param);
                } else {
                    // Regular balance detail receives the row type under bundle_id.
                    param.putInt("bundle_id", item.getType());
                    torteVoContainerWithArgs(RegularBalanceDetailFragment.class.getCanonicalName(), param);
                }
            }
        }
    }

    /**
     * Reads the sp_login flag from the default store. A logged-out user is sent to the login step
     * instead of the finance page.
     */
    public BindingCommand financeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                openLoginStep();
            } else {
                openContainerBar(FinanceCurrentFragment.class.getCanonicalName());
            }
        }
    });
    /**
     * Unlike retryCommand2, this reruns the whole load chain from the regular step.
     */
    public BindingCommand retryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadRegularAssets();
        }
    });
    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    /**
     * Hold the display names of newly sold-out and newly failed funds, joined by "、".
     * loadRegularAssets and loadHoldAssets empty them; loadPurchaseAssets only appends.
     */
    public StringBuffer sellOutNames = new StringBuffer();
    public StringBuffer failNames = new StringBuffer();
    /**
     * The regular and purchase steps invert it rather than set it, so each completion notifies
     * observers.
     */
    public ObservableBoolean regularLoaded = new ObservableBoolean(false);
    public ObservableBoolean specialFlag = new ObservableBoolean(false);
    /**
     * Inverted by the purchase step and by the eye toggle.
     */
    public ObservableBoolean specialLoaded = new ObservableBoolean(false);
    /**
     * Count the names added to each buffer, and the scans stop adding at three. Only
     * loadRegularAssets resets them to zero.
     */
    public int sellOutCount = 0;
    public int failCount = 0;
    public BindingCommand retryCommand2 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand emptyCommand2 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public ObservableField<String> hintText = new ObservableField<>();
    /**
     * Filled from string resources in initData.
     */
    public String assetTip;
    public String assetNote;
    public ObservableBoolean balanceFlag = new ObservableBoolean(false);
    public ObservableBoolean profitFlag = new ObservableBoolean(false);
    private ArrayList<FundAssetData.ListBean> fundList = new ArrayList<>();
    /**
     * An instance of the inert EmptyFilter.
     */
    private EmptyFilter emptyFilter = new EmptyFilter();
    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public FundAssetViewModel(Application application) {
        super(application);
    }

    /**
     * All three callbacks are empty, so a field using this watcher does not react to edits.
     */
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
