/*
 * Lists the signed-in user's deposit and withdrawal records for a date window, filtered by coin
 * and by tab, and lets the user cancel a withdrawal. init sets a window that runs from seven days
 * ago to today, then calls changeTab, which sets the labels and triggers requestRecords. A coin
 * posted on the RxBus changes coinMark and reloads the list through resetCommand. requestRecords
 * rebuilds recordList from both histories, tags each record as a deposit or a withdrawal, sorts
 * the list newest first, then toggles dataChanged and posts refreshFinished. copyVerifyCode,
 * openDetail and cancelWithdraw take positions that index into that list.
 */
package com.callalio.app.ui.vm.coin;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.recharge.RechargeData;
import com.callalio.app.http.api.recharge.RechargeWithdrawData;
import com.callalio.app.http.api.recharge.RechargeWithdrawListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.CoinSelectFragment;
import com.callalio.app.ui.fragment.coin.AccelerateFragment;
import com.callalio.app.ui.fragment.coin.CoinDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import api.CoinApi;
import api.QueryAssetApi;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

public class DebitViewModel extends MyBaseViewModel {
    private Context appContext;
    private io.reactivex.disposables.Disposable subscription;
    public MutableLiveData<String> messageEvent;
    private CustomerDialog customerDialog;
    public String currentCoin;

    public ObservableBoolean isDetailExpanded;
    /**
     * Rebuilt from scratch on each successful load, so a position passed to copyVerifyCode,
     * openDetail or cancelWithdraw must come from the list as it is now.
     */
    public ArrayList<RechargeWithdrawData> recordList;
    /**
     * Currency mark sent as the coin filter; the empty default shows the all-crypto label instead
     * of a mark.
     */
    public String coinMark;
    public RefreshState refreshState;
    public ObservableField<String> historyTitle;
    public ObservableField<String> coinLabel;
    public ObservableField<String> typeLabel;
    public DrawEmailAuthViewModel emailAuthViewModel;
    public int pageIndex;
    public boolean initialLoad;
    /**
     * Held as "yyyy-MM-dd" by init; requestRecords adds start-of-day and end-of-day times before
     * converting to timestamps.
     */
    public String startDate;
    public String endDate;
    /**
     * Set to "0" by init and passed unchanged as the last argument of the record request.
     */
    public String typeFilter;
    /**
     * Tab index that init passes to changeTab, so it must be assigned before init runs.
     */
    public int initialType;
    /**
     * Its value carries no meaning; it is flipped so that bound observers fire on every change.
     */
    public ObservableBoolean dataChanged;
    /**
     * Posts true after a successful load and false after a thrown error; a response that is not a
     * success posts nothing.
     */
    public MutableLiveData<Boolean> refreshFinished;

    public ObservableBoolean isFilterPanelOpen;
    /**
     * 0 shows both kinds, 1 deposits only and 2 withdrawals only, as used by changeTab and
     * requestRecords.
     */
    public int tabType;

    public me.goldze.mvvmhabit.binding.command.BindingCommand closeFilterCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand resetCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand backCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand openHelpCommand;

    public me.goldze.mvvmhabit.binding.command.BindingCommand toggleDetailCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand selectCoinCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand toggleFilterCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand reloadCommand;



    public class RefreshState {
        /**
         * Flipped after every response or error, success or not, so a bound refresh view can stop
         * its spinner.
         */
        public ObservableBoolean refreshFlag;
        public ObservableBoolean pendingFlag;

        public RefreshState() {
            this.refreshFlag = new ObservableBoolean(false);
            this.pendingFlag = new ObservableBoolean(false);
        }
    }


    public ObservableBoolean showBalance;
    public ObservableBoolean isHidden;
    public AssetData.Coin marketData;

    public DebitViewModel(Application application) {
        super(application);
        this.messageEvent = new app.livedata.SingleLiveEvent<>();
        this.showBalance = new ObservableBoolean(false);
        this.isHidden = new ObservableBoolean(false);
        this.refreshState = new RefreshState();
        this.isDetailExpanded = new ObservableBoolean(false);
        this.recordList = new ArrayList<>();
        this.historyTitle = new ObservableField<>("");
        this.coinLabel = new ObservableField<>("");
        this.typeLabel = new ObservableField<>("");
        this.pageIndex = 1;
        this.initialLoad = true;
        this.dataChanged = new ObservableBoolean(false);
        this.refreshFinished = new app.livedata.SingleLiveEvent<>();
        this.isFilterPanelOpen = new ObservableBoolean(false);
        this.tabType = 0;
        this.coinMark = "";
        this.closeFilterCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                // Always closes the filter panel, whereas toggleFilterCommand flips it.
                isFilterPanelOpen.set(!true);
            }
        });
        this.resetCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                // Goes back to the first page before reloading; the coin subscription runs this
                // same command.
                pageIndex = 1;
                requestRecords();
            }
        });
        this.backCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });
        this.openHelpCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                // The help screen receives the current marketData under "bundle_value", and two
                // analytics events are logged for the click.
                bundle.putSerializable("bundle_value", marketData);
                startContainerBar(AccelerateFragment.class.getCanonicalName(), bundle);
                AnalyticsUtils.logEvent("Deposit_not_success", new Bundle());
                AnalyticsUtils.trackEvent("deposit_history_question");
            }
        });
        this.toggleDetailCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                isDetailExpanded.set(!isDetailExpanded.get());
            }
        });
        this.selectCoinCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                startContainerBar(CoinSelectFragment.class.getCanonicalName());
            }
        });
        this.toggleFilterCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                isFilterPanelOpen.set(!isFilterPanelOpen.get());
            }
        });
this.reloadCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
            @Override
            public void call() {
                requestRecords();
            }
        })

;
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any AssetData.Coin posted on the default bus becomes the new coin filter.
        subscription = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(AssetData.Coin.class).subscribe(new io.reactivex.functions.Consumer<AssetData.Coin>() {
            @Override
            public void accept(AssetData.Coin coin) {
                coinMark = coin.getCurrency_mark();
                if (TextUtils.isEmpty(coinMark)) {
                    coinLabel.set(resource.ResourceUtils.getString(R.string.all_crypto));
                } else {
                    coinLabel.set(coinMark);
                }
                // Reloads the records so the list matches the new coin at once.
                resetCommand.execute();
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            // Errors from the bus are swallowed, so the subscription ends without any message.
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Registered here so that removeRxBus can take the same subscription off again.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(subscription);
    }

    @SuppressLint("CheckResult")
    private void cancelRecord(final RechargeWithdrawData data) {
        // When not signed in, nothing is sent and no dialog appears.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // The numeric id becomes a string by concatenation, and binding to the lifecycle stops
        // delivery once the screen is gone.
        ApiClient.getInstance().create(QueryAssetApi.class).revokeWithdraw(data.getId()+"").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        // The loading dialog opens on subscribe; both the result path and the
                        // error path close it.
                        showDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<RechargeData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<RechargeData> rechargeDataHttpResponse) {
                dismissDialog();
                if (rechargeDataHttpResponse.isSuccess()) {
                    ToastUtils.showInfo(getString3(R.string.App_TradeOpenOrders_CancelOrderSuccessToast));
                    // The toggle signals observers that the data changed, and the list is
                    // reloaded so the cancelled record shows its new status.
                    dataChanged.set(!dataChanged.get());
                    requestRecords();
                } else {
                    // Error text comes from the response, and the list is left as it was.
                    ToastUtils.showInfo(network.ApiErrorUtils.getErrorMessage(rechargeDataHttpResponse));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Stores the tab and updates the labels for 0, 1 or 2; any other index keeps the old labels
     * but still stores tabType and reloads.
     */
    public void changeTab(int index) {
        tabType = index;

        if (0 == index) {
            typeLabel.set(resource.ResourceUtils.getString(R.string.App_FinancialLogSpot_AllType));
            historyTitle.set(resource.ResourceUtils.getString(R.string.History));
        }

        if (1 == index) {
            typeLabel.set(resource.ResourceUtils.getString(R.string.App_BalanceDetail_Deosit));
            historyTitle.set(resource.ResourceUtils.getString(R.string.deposit_history));

        }

        if (2 == index) {
            typeLabel.set(resource.ResourceUtils.getString(R.string.App_BalanceDetail_Withdraw));
            historyTitle.set(resource.ResourceUtils.getString(R.string.Web_1025_C17));
        }

        requestRecords();
    }

    public void copyVerifyCode(int position) {
        // The position must be inside recordList, or the get throws.
        AppUtils.copyText(recordList.get(position).getInternal_verify_code());
    }

    @SuppressLint("CheckResult")
    public void requestRecords() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // Whole days count on both ends: a start of "yyyy-MM-dd" becomes "yyyy-MM-dd 00:00:00" and
        // the end runs to 23:59:59.
        String start = startDate + " 00:00:00";
        String end = endDate + " 23:59:59";
        ApiClient.getInstance().create(CoinApi.class).getRecordList(coinMark, AppUtils.toTimestamp(start) + "", AppUtils.toTimestamp(end) + "", typeFilter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<RechargeWithdrawListData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<RechargeWithdrawListData> rechargeWithdrawListDataHttpResponse) {
                dismissDialog();
                // Flipped before the success check, so failed responses also end the refresh
                // state.
                refreshState.refreshFlag.set(!refreshState.refreshFlag.get());
                if (rechargeWithdrawListDataHttpResponse.isSuccess()) {
                    // Cleared only on success, so a failed load keeps the previous records on
                    // screen.
                    recordList.clear();
                    // Example: with tabType 1 this test passes and deposits are added, while the
                    // next test fails and withdrawals are skipped; with 0 both are added.
                    if (tabType != 2) {
                        for (RechargeWithdrawData data : rechargeWithdrawListDataHttpResponse.getData().getDeposit_history()) {
                            // "1" marks a deposit and "2" a withdrawal, so rows can tell the two
                            // apart after the lists merge.
                            data.setTransferType("1");
                            recordList.add(data);
                        }
                    }

                    if (tabType != 1) {
                        for (RechargeWithdrawData data : rechargeWithdrawListDataHttpResponse.getData().getWithdraw_history()) {
                            data.setTransferType("2");
                            recordList.add(data);
                        }
                    }
                    // Newest records first
                    Collections.sort(recordList, new Comparator<RechargeWithdrawData>() {
                        public int compare(RechargeWithdrawData params1, RechargeWithdrawData params2) {
                            // Descending by add time: 200 against 100 gives -1, so 200 comes
                            // first; equal times give 0, and because Collections.sort is stable,
                            // deposits stay ahead of withdrawals.
                            return params1.getAdd_time_ts() > params2.getAdd_time_ts() ? -1
                                    : (params1.getAdd_time_ts() < params2.getAdd_time_ts() ? 1 : 0);
                        }
                    });
                    // Toggled only after sorting, so observers see the final order.
                    dataChanged.set(!dataChanged.get());
                    refreshFinished.setValue(true);
                } else {
                    // No refreshFinished event is posted on this path.
                    ToastUtils.showInfo(network.ApiErrorUtils.getErrorMessage(rechargeWithdrawListDataHttpResponse));

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                refreshState.refreshFlag.set(!refreshState.refreshFlag.get());
                AppUtils.handleError(throwable);
                // False tells observers that the load failed rather than finished.
                refreshFinished.setValue(false);
            }
        });
    }

    /**
     * Must run before any requestRecords call, since it fills the dates and typeFilter that the
     * request reads.
     */
    public void init(Context context) {
        this.appContext = context;
        Calendar instance = Calendar.getInstance();
        // The pattern matches the time suffixes appended in requestRecords.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        endDate = simpleDateFormat.format(instance.getTime());
        // Example: if today is the 15th, the window starts on the 8th, which gives eight calendar
        // days including both ends.
        instance.add(Calendar.DATE, -7);
        startDate = simpleDateFormat.format(instance.getTime());
        typeFilter = "0";

        // changeTab also triggers the first load.
        changeTab(initialType);

        // coinMark may already hold a value here, so the label follows it rather than always
        // showing all-crypto.
        if (TextUtils.isEmpty(coinMark)) {
            coinLabel.set(resource.ResourceUtils.getString(R.string.all_crypto));
        } else {
            coinLabel.set(coinMark);
        }
    }

    public void openDetail(Context context, int position) {
        RechargeWithdrawData data = recordList.get(position);
        // Records in DFC open no detail screen.
        if (data.getCurrency_mark().equals("DFC")) {
            return;
        }
        Bundle bundle = new Bundle();
        // The detail screen gets the record id and whether it is a recharge.
        bundle.putString("bundle_id", data.getId());
        bundle.putBoolean("bundle_flag", data.getIsRecharge());
        startContainerBar(CoinDetailFragment.class.getCanonicalName(), bundle);
    }

    public void cancelWithdraw(Context context, final int position) {
        final RechargeWithdrawData data = recordList.get(position);
        String value = getString3(R.string.App_WithdrawHistory_CancelWithdrawInfo);
        // With no internal verify code the dialog shows the standard cancel text; with one it
        // shows the other message.
        customerDialog = DialogUtils.buildTitledDialog(context, TextUtils.isEmpty(data.getInternal_verify_code()) ? value : getString3(R.string.App_1122_C14), getString3(R.string.App_Common_Cancel), getString3(R.string.App_Common_Confirm));
        customerDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The first button only closes the dialog; the second closes it and then cancels
                // the record captured when the dialog was built, even if the list reloads
                // meanwhile.
                AppUtils.dismissSafely(customerDialog);
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                AppUtils.dismissSafely(customerDialog);
                cancelRecord(data);
            }
        });
    }
}
