/*
 * Backs a deposit and withdrawal history screen: it fetches both histories for one coin or all
 * coins over a date range, merges and sorts them, and offers copy, detail and cancel actions on
 * the list. init must run first, after defaultType is set; it fills the date range and status
 * filter that loadRecords reads, then picks the starting tab through switchTab, which triggers the
 * first load. Each load replaces records and signals observers by toggling dataChanged and
 * refreshState.refreshTrigger. A coin posted on RxBus, subscribed in onCreate and removed in
 * onDestroy, changes currencyMark and reloads. A confirmed withdrawal cancel reloads the list so
 * the cancelled entry shows its new status.
 */
package com.callalio.app.ui.vm.coin;

import com.flyco.dialog.listener.OnBtnClickL;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.recharge.RechargeData;
import com.callalio.app.http.api.recharge.RechargeWithdrawData;
import com.callalio.app.http.api.recharge.RechargeWithdrawListData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.CoinSelectFragment;
import com.callalio.app.ui.fragment.coin.AccelerateFragment;
import com.callalio.app.ui.fragment.coin.CoinDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.network2.RetrofitClient;
import app.network2.ErrorMessages;
import app.http.service.RechargeService;
import app.http.service.WithdrawAddressApi;
import app.resource.LangManager;
import listener.DialogClickListener;

import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class RechargeWithdrawViewModel extends AppBaseViewModel {

    public class RefreshState {
        /**
         * Flipped after every load response, success or error, so observers react to the change
         * rather than to a particular value.
         */
        public ObservableBoolean refreshTrigger = new ObservableBoolean(false);
        public ObservableBoolean reserved = new ObservableBoolean(false);
    }

    public UnbindAuthViewModel adapter;
    public RefreshState refreshState = new RefreshState();
    public ObservableField<String> typeTitle = new ObservableField<>("");

    /**
     * Holds the most recent cancel confirmation so both button listeners can dismiss it; each
     * confirmCancel call replaces it.
     */
    private CustomerDialog dialog;
    /**
     * Tab that init opens through switchTab: 0 for all records, 1 for deposits, 2 for withdrawals.
     */
    public int defaultType;
    public ObservableField<String> coinTitle = new ObservableField<>("");
    public AssetData.Coin coin;
    public ObservableField<String> historyTitle = new ObservableField<>("");
    private Disposable subscription;
    /**
     * Merged, sorted history as last loaded; copyVerifyCode, openDetail and confirmCancel index
     * into it by position, so those positions must match this list.
     */
    public ArrayList<RechargeWithdrawData> records = new ArrayList<>();
    /**
     * Both dates use yyyy-MM-dd, and loadRecords appends a time of day to each before converting
     * them to seconds.
     */
    public String endDate;
    public String startDate;
    public int page = 1;
    public String lastOrderId;
    public String statusFilter;
    public boolean hasMore = true;
    /**
     * Toggled rather than set, so every reload notifies observers even when the value would
     * otherwise repeat.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * Empty means all coins; it is sent as the currency filter and also picks the coin title.
     */
    public String currencyMark = "";
    /**
     * Emits true after a successful load and false after a network error; a response that returns
     * but fails shows a toast and emits nothing.
     */
    public MutableLiveData<Boolean> loadResult = new SingleLiveEvent<>();
    private Context context;
    public ObservableBoolean filterVisible = new ObservableBoolean(false);

    /**
     * Controls which histories loadRecords merges: 0 keeps both, 1 only deposits, 2 only
     * withdrawals.
     */
    public int currentType = 0;

    public BindingCommand closeFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            filterVisible.set(false);
        }
    });

    /**
     * Resets page before reloading; the coin-change handler in onCreate also runs this command.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            page = 1;
            loadRecords();
        }
    });

    /**
     * Closes the screen through finish instead of fetching again.
     */
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Opens the deposit help page with the current coin as an argument and logs two analytics
     * events.
     */
    public BindingCommand depositHelpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", coin);
            RechargeWithdrawViewModel.this.openContainerBarWithArgs(AccelerateFragment.class.getCanonicalName(), bundle);
            FirebaseTracker.sendEvent("Deposit_not_success", new Bundle());
            FirebaseTracker.logEvent2("deposit_history_question");
        }
    });
    public ObservableBoolean expanded = new ObservableBoolean(false);
    public BindingCommand toggleExpandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            expanded.set(!expanded.get());
        }
    });
    public BindingCommand selectCoinCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RechargeWithdrawViewModel.this.openContainerBar(CoinSelectFragment.class.getCanonicalName());
        }
    });
    public BindingCommand toggleFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            filterVisible.set(!filterVisible.get());
        }
    });

    /**
     * Reloads with the current filters without resetting page, unlike refreshCommand.
     */
    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadRecords();
        }
    });

    public MutableLiveData<String> errorMessage = new SingleLiveEvent<>();

    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean empty = new ObservableBoolean(false);

    public RechargeWithdrawViewModel(Application application) {
        super(application);
    }

    /**
     * Sets currentType and the titles, then reloads. A type outside 0 to 2 still reloads but
     * leaves the titles unchanged; for 3, loadRecords keeps both histories because 3 is neither 1
     * nor 2.
     */
    public void switchTab(int type) {
        currentType = type;
        if (type == 0) {
            historyTitle.set(LangManager.getString2(R.string.App_FinancialLogSpot_AllType));
            typeTitle.set(LangManager.getString2(R.string.History));
        }
        if (1 == type) {
            historyTitle.set(LangManager.getString2(R.string.App_BalanceDetail_Deosit));
            typeTitle.set(LangManager.getString2(R.string.deposit_history));
        }
        if (2 == type) {
            historyTitle.set(LangManager.getString2(R.string.App_BalanceDetail_Withdraw));
            typeTitle.set(LangManager.getString2(R.string.Web_1025_C17));
        }
        loadRecords();
    }

    /**
     * Copies the verification code of the record at that position in records.
     */
    public void copyVerifyCode(int position) {
        CommUtils.copyToClipboard(records.get(position).getInternal_verify_code());
    }

    @SuppressLint("CheckResult")
    public void loadRecords() {
        // When the user is not logged in it returns at once, so no refresh toggle or loadResult
        // event fires.
        if (!SpUtils.getDefault().getBoolean("sp_login"))
            return;
        // Padding the dates covers the whole first and last day. With init's defaults of today and
        // seven days earlier, the query spans eight calendar days inclusive.
        String startTime = startDate + " 00:00:00";
        String endTime = endDate + " 23:59:59";

        RetrofitClient.withAccessToken()
                .createService(RechargeService.class)
                .getRechargeWithdrawList(currencyMark, DateUtils.parseDateTimeToSeconds(startTime) + "", DateUtils.parseDateTimeToSeconds(endTime) + "", statusFilter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RechargeWithdrawListData>>() {
                    @Override
                    public void accept(BaseResponse<RechargeWithdrawListData> response) {
                        dismissDialog();
                        // Flipped before the success check so a refresh indicator hears back even
                        // when the response reports failure.
                        refreshState.refreshTrigger.set(!refreshState.refreshTrigger.get());
                        if (response.isSuccess()) {
                            // Each load replaces the list instead of appending to it, so a reload
                            // shows only the latest response.
                            records.clear();
                            // Deposits are tagged "1" and withdrawals "2". For type 0 both loops
                            // run, so one list holds both kinds.
                            if (currentType != 2) {
                                for (RechargeWithdrawData item : response.getData().getDeposit_history()) {
                                    item.setTransferType("1");
                                    records.add(item);
                                }
                            }
                            if (currentType != 1) {
                                for (RechargeWithdrawData item : response.getData().getWithdraw_history()) {
                                    item.setTransferType("2");
                                    records.add(item);
                                }
                            }
                            // newest first
                            Collections.sort(records, new Comparator<RechargeWithdrawData>() {
                                @Override
                                public int compare(RechargeWithdrawData o1, RechargeWithdrawData o2) {
                                    // Collections.sort is stable, so records with equal timestamps
                                    // keep their insertion order, with deposits ahead of
                                    // withdrawals.
                                    if (o1.getAdd_time_ts() > o2.getAdd_time_ts()) {
                                        return -1;
                                    }
                                    if (o1.getAdd_time_ts() < o2.getAdd_time_ts()) {
                                        return 1;
                                    }
                                    return 0;
                                }
                            });

                            dataChanged.set(!dataChanged.get());
                            loadResult.setValue(true);
                        } else {
                            // The list is left as it was after clear(), so a failed load shows an
                            // empty list.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        refreshState.refreshTrigger.set(!refreshState.refreshTrigger.get());
                        CommUtils.handleNetworkError(throwable);
                        loadResult.setValue(false);
                    }
                });
    }

    /**
     * Example: the end date is today and the start date is the same day seven days earlier. The
     * status filter starts at "0", and switchTab starts the first load before the coin title is
     * set.
     */
    public void init(Context context) {
        this.context = context;
        Calendar end = Calendar.getInstance();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        endDate = format.format(end.getTime());
        end.add(Calendar.DATE, -7);
        startDate = format.format(end.getTime());
        statusFilter = "0";
        switchTab(defaultType);
        if (TextUtils.isEmpty(currencyMark)) {
            coinTitle.set(LangManager.getString2(R.string.all_crypto));
        } else {
            coinTitle.set(currencyMark);
        }
    }

    /**
     * Records whose currency mark is "DFC" open nothing. Other records pass their id and whether
     * they are a deposit to the detail page.
     */
    public void openDetail(Context activity, int position) {
        RechargeWithdrawData item = records.get(position);
        if (!item.getCurrency_mark().equals("DFC")) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_id", item.getId());
            bundle.putBoolean("bundle_flag", item.getIsRecharge());
            this.openContainerBarWithArgs(CoinDetailFragment.class.getCanonicalName(), bundle);
        }
    }


    /**
     * The dialog shows the generic cancel text when the record has no internal verification code,
     * and the alternate text otherwise. The left button only dismisses; the right one dismisses
     * and then cancels the record captured here, even if records is reloaded while the dialog is
     * open.
     */
    public void confirmCancel(Context activity, int position) {
        RechargeWithdrawData item = records.get(position);

        String info = getString(R.string.App_WithdrawHistory_CancelWithdrawInfo);
        dialog = DialogUtils.showTitledDialog(activity, TextUtils.isEmpty(item.getInternal_verify_code()) ? info : getString(R.string.App_1122_C14), getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                CommUtils.dismissSafely(dialog);
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                CommUtils.dismissSafely(dialog);
                cancelWithdraw(item);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void cancelWithdraw(RechargeWithdrawData item) {
        // Skips the request when not logged in, so no loading dialog appears.
        if (!SpUtils.getDefault().getBoolean("sp_login"))
            return;
        RetrofitClient.withAccessToken()
                .createService(WithdrawAddressApi.class)
                .cancelWithdraw(item.getId() + "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<RechargeData>>() {
                    @Override
                    public void accept(BaseResponse<RechargeData> responseHttpResponse) {
                        dismissDialog();
                        if (responseHttpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_TradeOpenOrders_CancelOrderSuccessToast));
                            // Signals a change and reloads the records, so the cancelled entry
                            // shows its new status.
                            dataChanged.set(!dataChanged.get());
                            loadRecords();
                        } else {
                            // On a failed response only the error toast shows, and the list is not
                            // reloaded.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(responseHttpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Listens for any AssetData.Coin posted on the bus, stores its currency mark, updates the
        // title and reloads from page 1. Errors from the stream are ignored.
        subscription = RxBus.getDefault().toObservable(AssetData.Coin.class).subscribe(new Consumer<AssetData.Coin>() {
            @Override
            public void accept(AssetData.Coin coin) {
                currencyMark = coin.getCurrency_mark();
                if (TextUtils.isEmpty(currencyMark)) {
                    coinTitle.set(LangManager.getString2(R.string.all_crypto));
                } else {
                    coinTitle.set(currencyMark);
                }
                refreshCommand.execute();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // Registered globally so onDestroy can remove this subscription when the view model goes
        // away.
        RxSubscriptions.add(subscription);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the subscription stops coin events from reloading a screen that has been
        // destroyed.
        RxSubscriptions.remove(subscription);
    }
}
