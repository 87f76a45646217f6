/*
 * Drives an options trading screen. loadOptionTabs fetches the underlying tabs for the stored
 * simulation/real mode, picks a current tab and an exercise date, fills the currency labels and
 * then chains into loadOptionItems, which rebuilds the strike list and binds an option. Fields
 * shared across these calls carry state between them: selectedOption keeps the user's pick across
 * reloads, currentTab also decides which of the two calls closes the loading dialog, and expired
 * sends the chosen option through a countdown dialog instead of binding it directly. The other
 * methods each make one independent request: syncing preference switches into SpHelper, applying
 * for whitelist access, deciding guide visibility and refreshing the subsidy flag.
 */
package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.KLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import api.FavoriteApi;
import api.KlineApi;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionTaskStatus;
import com.callalio.app.http.api.option.OptionWhite;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.option.OptionTimeCountJumpDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.PreferenceData;
import com.callalio.bz_futures.contract.view.dialog.PreferencesDialog;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import resource.ResourceUtils;

import util.StringUtils;

public class DrvOptionViewModel extends MyBaseViewModel {
    /**
     * When non-null, loadOptionTabs picks the tab whose underlying matches it and uses its
     * exercise date, and loadOptionItems rebinds it instead of the server default; it is set back
     * to null when no loaded tab matches its underlying.
     */
    public OptionItemContent.OptionItemContentValue selectedOption;
    public ObservableBoolean loading = new ObservableBoolean(false);

    public ObservableField<String> indexPriceText = new ObservableField<>();
    public ObservableField<String> triggerText = new ObservableField<>();
    /**
     * One row per strike key, holding the instrument whose id ends in "-C" on the left and the
     * other instrument on the right; cleared and rebuilt after each successful item load and kept
     * sorted by strike as an integer.
     */
    public List<StockBean> stockList = new ArrayList<>();
    /**
     * Inverted at the end of every successful item load, so each load changes its value whether or
     * not the rows changed.
     */
    public ObservableBoolean isFlipped = new ObservableBoolean(false);

    /**
     * Starts as a dash, then holds the price currency of the current tab, or "USDT" in mode 2;
     * askSizeText is formatted from it.
     */
    public ObservableField<String> emptyPlaceholder=new ObservableField<>("——");
    public ObservableField<String> askSizeText = new ObservableField<>();
    public ObservableField<String> availableHint = new ObservableField<>();
    public ObservableField<String> baseCurrency2 = new ObservableField<>();
    /**
     * Not initialised here; loadGuideStatus reads and writes it, so it must be assigned before
     * that method gets a response.
     */
    public ObservableField<Boolean> guideVisible;
    /**
     * When set, loadPreferences refreshes this dialog after writing the new switch values.
     */
    private PreferencesDialog preferencesDialog;
    public SpHelper preferenceStore;

    private CustomerDialog confirmDialog;

    public int minQtyIndex;
    private java.lang.String cancelTitleLabel;
    private java.lang.String marginTipText;
    private java.lang.String pendingTipText;
    public java.lang.String closeTipLabel;
    private OptionTab.ListDTO currentTab;
    // exercise date to skip when the tabs are loaded next
    private java.lang.String currentContractId;
    /**
     * When true, the next successful item load shows timeCountJumpDialog for the chosen option and
     * then resets this to false, so the dialog appears once per time it is set.
     */
    private boolean expired;
    public java.lang.String flagLabelSeven;
    public java.lang.String flagLabelTwo;
    public double balance;
    public java.lang.String lastPriceLabel;
    public java.lang.String lossLabel;
    /**
     * Needed by loadGuideStatus for the user cache and by loadOptionTabs for string resources;
     * must be set before either runs.
     */
    private android.content.Context context;
    public java.lang.String availableLabel;
    /**
     * Set at the start of every loadOptionTabs: false when the stored mode is 2 or nothing is
     * stored, true for any other mode.
     */
    public androidx.databinding.ObservableBoolean isMarginModeC;

    /**
     * Written only by loadSubsidyStatus, true when the server flag equals 1.
     */
    public androidx.databinding.ObservableBoolean hasSubsidy;
    public BindingCommand stateHolder;
    /**
     * Used only when expired is true, so it must be non-null by then.
     */
    OptionTimeCountJumpDialog timeCountJumpDialog;


    /**
     * Fetches the option chain for one underlying and exercise date and rebuilds stockList from
     * it. This method never opens the loading dialog; isRefresh only decides whether its finish
     * closes the one loadOptionTabs opened. Errors are only logged, so a failed request leaves the
     * old rows and selection in place.
     */
    @SuppressLint("CheckResult")
    public void loadOptionItems(String contractId, final String expiry, final boolean isRefresh) {
        ApiClient.getInstance().create(KlineApi.class)
                .getOptionItems(contractId, expiry)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success and error alike, so the dialog closes
                        // either way.
                        if (isRefresh) dismissDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionItemContent>>() {
                               @Override
                               public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionItemContent> response) {
                                   if (response.isSuccess()) {
                                       // Cleared only inside the success branch, so a failed or
                                       // unsuccessful response keeps the previous rows.
                                       stockList.clear();
                                       OptionItemContent.OptionItemContentValue selectedFromResp = null;

                                       OptionItemContent optionItemContent = response.getData();
                                       String defaultId = optionItemContent.getDefaultId();
                                       // The list maps a strike key to a map of instrument id to
                                       // detail. For example, key "30000" holding ids ending
                                       // "-30000-C" and "-30000-P" yields one StockBean with the
                                       // call on the left and the other on the right; any id not
                                       // ending in "-C" goes right, and a later one replaces an
                                       // earlier one on the same side.
                                       for (String priceKey : optionItemContent.list.keySet()) {
                                           // Writes each strike key to standard output, not to
                                           // KLog.
                                           System.out.println("Key = " + priceKey);
                                           StockBean stockBean = new StockBean();
                                           stockBean.setStockName(priceKey);
                                           for (String instId : optionItemContent.list.get(priceKey).keySet()) {
                                               if (instId.endsWith("-C")) {
                                                   stockBean.setStockLeftId(instId);
                                                   stockBean.setLeftDetail(optionItemContent.list.get(priceKey).get(instId));
                                               } else {
                                                   stockBean.setStockRightId(instId);
                                                   stockBean.setRightDetail(optionItemContent.list.get(priceKey).get(instId));
                                               }

                                               // Every instrument is checked against the server
                                               // default id, so a later match replaces an earlier
                                               // one.
                                               if (StringUtils.isEqual(instId, defaultId)) {
                                                   selectedFromResp = optionItemContent.list.get(priceKey).get(instId);
                                               }
                                           }
                                           stockList.add(stockBean);
                                       }
                                       // Sorts by the numeric value of the strike, so "9000" comes
                                       // before "10000", unlike string order; a strike key that is
                                       // not an integer makes parseInt throw here.
                                       Collections.sort(stockList, new Comparator<StockBean>() {
                                           public int compare(StockBean v1, StockBean v2) {
                                               if (Integer.parseInt(v1.getStockName()) > Integer.parseInt(v2.getStockName())) {
                                                   return 1;
                                               } else {
                                                   return -1;
                                               }
                                           }
                                       });
                                       // A selection the user already made takes priority over the
                                       // server default and is bound again after each reload.
                                       if (selectedOption != null) {
                                           bindOption(selectedOption);
                                       } else if (selectedFromResp != null || !stockList.isEmpty()) {
                                           if (selectedFromResp == null) {
                                               selectedFromResp = stockList.get(0).getLeftDetail();
                                           }
                                           // On an expired contract the option is not bound right
                                           // away; bindOption runs only when the countdown dialog
                                           // reports a choice through its listener.
                                           if (expired) {
                                               timeCountJumpDialog.setOption(selectedFromResp);
                                               timeCountJumpDialog.setOnOptionSelectedListener(new OptionTimeCountJumpDialog.OnOptionSelectedListener() {
                                                   @Override
                                                   public void onOptionSelected(OptionItemContent.OptionItemContentValue value) {
                                                       bindOption(value);
                                                   }
                                               });
                                               timeCountJumpDialog.show();
                                               // Reset right after showing, so later reloads bind
                                               // directly again.
                                               expired = false;
                                           } else {
                                               bindOption(selectedFromResp);
                                           }
                                       }

                                       // Runs on every successful response, even when the list
                                       // came back empty.
                                       isFlipped.set(!isFlipped.get());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // Failures are only logged; no toast is shown and the dialog is
                                   // closed by doFinally.
                                   KLog.e(throwable.toString());
                               }
                           }
                );
    }

    /**
     * Fetches the user's trading preferences from the server and copies each one into SpHelper as
     * a boolean, where a value of 1 becomes true and any other value false. The loading dialog
     * opens on subscribe and is closed in both the success and the error consumer, since there is
     * no doFinally here.
     */
    @SuppressLint("CheckResult")
    public void loadPreferences() {
        ApiClient.getInstance().create(FavoriteApi.class).getPreferences().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable v) {
                        showDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<PreferenceData>>() {
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<PreferenceData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            PreferenceData preference = response.getData();
                            SpHelper v2 = SpHelper.getInstance();
                            // The five keys are written one after another with no rollback, and
                            // all are written only after a successful response.
                            v2.putBoolean("sp_quick_close_notice", preference.getFast_order_verify() == 1);
                            v2.putBoolean("sp_market_backhand_notice", preference.getBackhand_verify() == 1);
                            v2.putBoolean("sp_second_notice", preference.getOrder_verify() == 1);
                            v2.putBoolean("sp_stop_limit", preference.getAlgo_limit_mode() == 1);
                            v2.putBoolean("sp_stop_limit_notice", preference.getAlgo_limit_popup() == 1);
                            // The dialog is null until it has been assigned; when present it is
                            // redrawn so its switches show the values just stored.
                            if (preferencesDialog != null) {
                                preferencesDialog.refreshSwitches();
                                preferencesDialog.refreshLayout();
                            }
                        } else {
                            // An unsuccessful response shows the server message and leaves every
                            // stored switch unchanged.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable v) {
                        dismissDialog();
                        // Network and parse errors go to the shared AppUtils handler, unlike the
                        // other requests here, which only log.
                        AppUtils.handleError(v);
                    }
                });
    }

    /**
     * Asks the server to add the user to the whitelist for the name built from "BTC" followed by
     * whatever AppUtils.getQuoteSuffix returns. The outcome is only shown as a toast; the dialog
     * opened on subscribe closes in doFinally whether the request succeeds or fails, and errors
     * are only logged.
     */
    @SuppressLint("CheckResult")
    public void applyOptionWhite() {
        String listTmp = "BTC" + AppUtils.getQuoteSuffix();
        ApiClient.getInstance().create(KlineApi.class)
                .applyWhiteList(listTmp)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionWhite>>() {
                               @Override
                               public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionWhite> response) {
                                   if (response.isSuccess()) {
                                       ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                                   } else {
                                       ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   KLog.e(throwable.toString());
                               }
                           }
                );

    }

    /**
     * Entry point for the screen: fetches the tabs for the stored mode, chooses the current tab
     * and exercise date, sets the labels and chains into loadOptionItems with the same isRefresh.
     * When that chain happens, the item load closes the loading dialog; otherwise this method's
     * doFinally does.
     */
    @SuppressLint("CheckResult")
    public void loadOptionTabs(final boolean isRefresh) {

        // Guide status is checked on every tab load as a separate request that does not wait for
        // the tabs.
        loadGuideStatus();
        // Cleared first, so the finish action can tell whether this response chose a tab and
        // handed dialog closing to loadOptionItems.
        currentTab = null;
        askPriceOne();
        if (2==SpHelper.getInstance().getIntOrDefault("key_option_simulation_real", 2)) {
            isMarginModeC.set(false);
        }else{
            isMarginModeC.set(true);
        }
        // The request falls back to mode 2 when nothing is stored. The checks here use the same
        // default.
        ApiClient.getInstance().create(KlineApi.class)
                .getOptionTabs(SpHelper.getInstance().getIntOrDefault("key_option_simulation_real", 2))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (isRefresh) showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The response consumer has already run by this point, so a non-null
                        // currentTab means loadOptionItems is in flight and will close the dialog
                        // itself.
                        if (isRefresh && currentTab == null) dismissDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionTab>>() {
                               @Override
                               public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionTab> response) {
                                   if (response.isSuccess()) {
                                       List<OptionTab.ListDTO> tmpTab = new ArrayList<>();
                                       // simulation accounts only see some underlyings
                                       if (2==SpHelper.getInstance().getIntOrDefault("key_option_simulation_real", 2)) {
                                           // In mode 2 a tab is kept only when its underlying id
                                           // contains the character "2" or "8"; for example an id
                                           // "A28" is kept and "A13" is dropped.
                                           for(int i = 0;i<response.getData().getList().size();i++){
                                               if (response.getData().getList().get(i).getUnderlyingId().contains("2")||response.getData().getList().get(i).getUnderlyingId().contains("8")) {
                                                   tmpTab.add(response.getData().getList().get(i));
                                               }
                                           }
                                       }else {
                                           tmpTab.addAll(response.getData().getList());
                                       }
                                       // An empty list leaves every label unchanged and starts no
                                       // item load; currentTab stays null, so doFinally closes the
                                       // dialog.
                                       if (tmpTab.size() > 0) {
                                           if (selectedOption != null) {
                                               // The whole list is scanned, so the last tab whose
                                               // underlying equals the selection's underlying
                                               // becomes current.
                                               for (OptionTab.ListDTO dto : tmpTab) {
                                                   if (TextUtils.equals(dto.getUnderlying(), selectedOption.getUnderlying())) {
                                                       currentTab = dto;
                                                   }
                                               }
                                           } else {
                                               currentTab = tmpTab.get(0);
                                           }
                                           // A selection with no matching tab is dropped, and the
                                           // first tab becomes current.
                                           if (currentTab == null) {
                                               selectedOption = null;
                                               currentTab = tmpTab.get(0);
                                           }

                                           // Takes the first exercise date unless it equals
                                           // currentContractId, then the second; with dates ["D1",
                                           // "D2"] and currentContractId "D1" the result is "D2".
                                           // That case needs at least two dates. currentContractId
                                           // is then cleared, so the skip applies to one load
                                           // only.
                                           String tmp = TextUtils.equals(currentContractId, currentTab.getExerciseDate().get(0)) ? currentTab.getExerciseDate().get(1) : currentTab.getExerciseDate().get(0);
                                           currentContractId = "";
                                           // A kept selection overrides the tab's date with its
                                           // own exercise date.
                                           if (selectedOption != null) {
                                               tmp = selectedOption.getExerciseDate();
                                           }

                                           triggerText.set(currentTab.getUnderlying());
                                           // Mode 2 always shows prices in USDT, whatever the
                                           // tab's own price currency is.
                                           if (2==SpHelper.getInstance().getIntOrDefault("key_option_simulation_real", 2)) {
                                               emptyPlaceholder.set("USDT");
                                           }else {
                                               emptyPlaceholder.set(currentTab.getPriceCurrency());

                                           }
                                           baseCurrency2.set(currentTab.getBaseCurrency());
                                           // Both hints are formatted from the fields just set:
                                           // the price label uses the price currency, the
                                           // available label uses the base currency.
                                           askSizeText.set(ResourceUtils.format(context.getString(R.string.App_TradeLimitPrice_PriceWithUnit), emptyPlaceholder.get()));
                                           availableHint.set(ResourceUtils.format(context.getString(R.string.App_TradeLimitPrice_Available2), baseCurrency2.get()));
                                           // Passes isRefresh on, so the dialog opened here stays
                                           // up until the option list has loaded.
                                           loadOptionItems(currentTab.getUnderlyingId(), tmp, isRefresh);
                                       }
                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // Errors close the dialog only; nothing is logged or shown.
                                   if (isRefresh) dismissDialog();
                               }
                           }
                );
    }

    /**
     * Shows the new-user trading guide only when it has not been marked as done for the cached
     * user. The flag is read under the user's show_uid followed by "option_new_guide_trade", so a
     * show_uid of "123" reads "123option_new_guide_trade". With no cached user the request is
     * always made. A task status of zero or below inverts guideVisible rather than setting it, so
     * two such responses in a row restore its earlier value.
     */
    public void loadGuideStatus() {
        UserData userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        if (userData != null && SpHelper.getInstance().getBoolean(userData.getShow_uid() + "option_new_guide_trade")) {
            return;
        }
        ApiClient.getInstance().create(KlineApi.class)
                .getTaskStatus("2")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionTaskStatus>>() {
                               @Override
                               public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionTaskStatus> response) {
                                   if (response.isSuccess()) {
                                       if (response.getData().getTast_status() <= 0) {
                                           guideVisible.set(!guideVisible.get());
                                       }
                                   } else {
                                       // Unsuccessful responses show the server message;
                                       // guideVisible is left unchanged.
                                       ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // Request errors are only logged and leave guideVisible
                                   // unchanged.
                                   KLog.e(throwable.toString());
                               }
                           }
                );
    }

    /**
     * Refreshes hasSubsidy for a logged-in user and returns at once when the stored login flag is
     * false or missing. The flag becomes true only when has_subsidy equals 1; an unsuccessful
     * response or a request error leaves it as it was, with no message shown or logged.
     */
    @SuppressLint("CheckResult")
    public void loadSubsidyStatus() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(FavoriteApi.class)
                .getCommonData()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                               @Override
                               public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                                   if (response.isSuccess()) {
                                       hasSubsidy.set(response.getData().getHas_subsidy() == 1);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {

                               }
                           }
                );
    }

}
