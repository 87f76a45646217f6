/*
 * Backs a screen that moves a chosen currency out of a finance account. It loads the user's
 * currencies from FinanceApi, shows the selected one's hold, quota, rate and balances through
 * observable fields, and checks an entered amount before posting a transfer. init must run first,
 * because it stores the Context used by both pick dialogs and the agreement page, builds the
 * two-entry network picker and starts the first load. Each load passes through setCurrencyData,
 * which picks or keeps the current currency, rebuilds the currency picker and calls
 * refreshCurrencyInfo to fill the bound fields. A shared request counter keeps the loading dialog
 * up until every started request ends, and a successful transfer triggers a reload.
 */
package com.callalio.app.ui.vm.finance;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.finance.FinanceCurrencyData;
import com.callalio.app.http.api.finance.FinanceRecomData;
import com.callalio.app.http.api.option.DefaultSelect;
import com.callalio.app.ui.dialog.DefaultSelectDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import io.reactivex.disposables.Disposable;

import resource.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.FinanceApi;

public class FinanceTransferOutViewModel extends MyBaseViewModel {
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableField<String> fromAccount = new ObservableField<>();
    public ObservableField<String> toAccount = new ObservableField<>();
    public ObservableField<String> transferMode = new ObservableField<>();
    public ObservableBoolean isEmptyList = new ObservableBoolean(false);
    public List<FinanceRecomData.ListDTO> recommendList = new ArrayList<>();
    public ObservableField<String> currencyMark = new ObservableField<>();
    public ObservableField<String> availableQuota = new ObservableField<>();
    public ObservableField<String> annualization = new ObservableField<>();
    public ObservableField<String> holdDisplay = new ObservableField<>();
    public ObservableField<String> currencyLogo = new ObservableField<>("");
    public ObservableField<Drawable> selectedCheckIcon = new ObservableField<>();
    public ObservableField<Drawable> unselectedCheckIcon = new ObservableField<>();
    public Drawable balanceSelectedIcon;
    public Drawable balanceUnselectedIcon;
    public ObservableField<Boolean> isBalanceVisible = new ObservableField<>(true);
    public ObservableField<Boolean> isSpotVisible = new ObservableField<>(true);
    public ObservableField<Boolean> isFinancialVisible = new ObservableField<>(true);
    public ObservableField<Boolean> hasCurrency = new ObservableField<>(true);
    public ObservableField<String> financialBalance = new ObservableField<>();
    public ObservableField<String> spotValid = new ObservableField<>();
    public ObservableField<String> otcValid = new ObservableField<>();
    public ObservableField<String> selectedNetwork = new ObservableField<>("");
    /**
     * Position of the chosen entry in networkOptions; it is sent as the transfer type, so 0 or 1
     * as text.
     */
    public int selectedNetworkIndex = 0;
    /**
     * Only its flips matter: refreshCurrencyInfo inverts it on every refresh so bound views are
     * notified even when no other value changed.
     */
    public ObservableField<Boolean> refreshFlag = new ObservableField<>(true);
    public ObservableField<String> transferAmount = new ObservableField<>("");
    List<DefaultSelect> currencyOptions = new ArrayList<>();
    List<DefaultSelect> networkOptions = new ArrayList<>();
    public ObservableField<String> minTip = new ObservableField<>("");
    public ObservableField<Boolean> isAgreementChecked = new ObservableField<>(false);
    public FinanceCurrencyData currencyData;
    public FinanceCurrencyData.ListDTO currentCurrency;
    /**
     * Parsed from the current currency's hold cut to 8 decimals; confirmCommand compares the
     * entered amount against it.
     */
    public double holdAmount = 0;
    /**
     * Smallest hold that may stay behind after a partial transfer, taken from the currency's min
     * value.
     */
    public double minAmount = 0;
    /**
     * Count of requests still running; raised in doOnSubscribe and lowered in hideLoading from
     * doFinally.
     */
    private int pendingRequests = 0;
    public String transferTip;
    private Context context;
    private Resources resources;
    private DefaultSelectDialog networkDialog;
    private DefaultSelectDialog currencyDialog;

    public FinanceTransferOutViewModel(Application application) {
        super(application);
    }

    /**
     * Checks the amount against the hold before submitting. An amount equal to the hold is sent
     * even if it would leave less than minAmount behind. Otherwise it must not exceed the hold and
     * must leave at least minAmount: with hold 10 and min 1, 10 is sent, 9 leaves 1 and is sent,
     * 9.5 leaves 0.5 and is rejected, 11 is rejected with the hold shown.
     */
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Nothing is chosen until a currency load succeeds, so the command does nothing before
            // then.
            if (null == currentCurrency) {
                return;
            }
            if (NumberUtils.toDouble(transferAmount.get()) < 0) {
                ToastUtils.showInfo(getString(R.string.Operation_0317_B13));
            } else {
                double f = NumberUtils.toDouble(transferAmount.get());
                if (holdAmount == f) {
                    // The raw entered text is sent as the amount, not the parsed double.
                    submitTransfer(selectedNetworkIndex+"", transferAmount.get(), currentCurrency.getCurrencyId());
                } else {
                    if (holdAmount < f) {
                        ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Operation_0317_B14, holdAmount));
                    } else if (holdAmount - f < minAmount) {
                        ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Operation_0317_B26, minAmount));
                    } else {
                        submitTransfer(selectedNetworkIndex+"", transferAmount.get(), currentCurrency.getCurrencyId());
                    }
                }
            }
        }
    });

    /**
     * Shows the currency picker once setCurrencyData has built it; before the first successful
     * load the dialog is null and the tap is ignored.
     */
    public BindingCommand closeCurrencyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (null != currencyDialog) {
                currencyDialog.show();
            }
        }
    });

    /**
     * Shows the network picker built in init; it is null if init has not run.
     */
    public BindingCommand closeNetworkCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (null != networkDialog) {
                networkDialog.show();
            }
        }
    });

    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isFinancialVisible.set(!isFinancialVisible.get());
        }
    });

    public BindingCommand toggleSpotCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isSpotVisible.set(!isSpotVisible.get());
        }
    });

    /**
     * Fills the amount with the full current hold at 8 decimals; confirmCommand accepts an amount
     * equal to the hold without the minimum-remainder check.
     */
    public BindingCommand maxCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (null == currentCurrency) {
                return;
            }
            transferAmount.set(DecimalUtils.formatPlain(currentCurrency.getUserCurrentHold(), 8, false));

        }
    });

    public BindingCommand toggleBalanceCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isBalanceVisible.set(!isBalanceVisible.get());
        }
    });

    /** 打开服务协议页面 */
    public BindingCommand agreementCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Picks the agreement language from the app locale; any non-English locale gets the
            // Chinese page.
            String lang = ResourceUtils.isEnglish() ? "en-us" : "zh-cn";
            String url = "https://support.example/hc/" + lang + "/articles/900000518526-Agreement-for-Teo";
            // Uses the Context stored by init, so init must have run before this command.
            WebViewActivity.startWithEnvDomain(context, url, "");
        }
    });

    /**
     * Closes the screen through finish() rather than issuing a new request.
     */
    public BindingCommand retryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Also opens the currency picker, the same as closeCurrencyCommand, when it exists.
     */
    public BindingCommand dismissCurrencyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (null != currencyDialog) {
                currencyDialog.show();
            }
        }
    });

    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // 空操作，什么都不做
        }
    });

    /**
     * Maps a picker position back to a currency. Positions line up with the data because
     * currencyOptions is built from the list in the same order.
     */
    private void onCurrencySelected(int position) {
        if (currencyData == null) return;

        currencyMark.set(currencyOptions.get(position).getSelectName());

        // The loop does not stop at a match, so if two entries share a mark the last one becomes
        // current; with no match the old currency stays and refreshCurrencyInfo writes its mark
        // back over the one just set.
        for (FinanceCurrencyData.ListDTO item : currencyData.getList()) {
            if (TextUtils.equals(currencyMark.get(), item.getCurrencyMark())) {
                currentCurrency = item;
            }
        }
        refreshCurrencyInfo();
    }

    /**
     * Copies every shown value of the current currency into the bound fields. The hold is
     * formatted to 8 decimals for both holdAmount and holdDisplay, so the checked number and the
     * shown number match.
     */
    private void refreshCurrencyInfo() {
        if (currentCurrency == null) return;
        currencyMark.set(currentCurrency.getCurrencyMark());

        minAmount = NumberUtils.toDouble(currentCurrency.getMinValue());
        holdAmount = NumberUtils.toDouble(DecimalUtils.format(currentCurrency.getUserCurrentHold(), 8));
        holdDisplay.set(ResourceUtils.getString(R.string.Web_0202_C21) + DecimalUtils.format(currentCurrency.getUserCurrentHold(), 8) + " " + currencyMark.get());
        currencyLogo.set(ImageUtils.getImageUrl(currentCurrency.getCurrencyLogo()));
        availableQuota.set(DecimalUtils.format(currentCurrency.getRestQuota(), 4));
        annualization.set(currentCurrency.getAnnualization());
        financialBalance.set(DecimalUtils.format(currentCurrency.getFinancialAccountBalance(), 8));
        spotValid.set(DecimalUtils.format(currentCurrency.getSpotValid(), 8));
        otcValid.set(DecimalUtils.format(currentCurrency.getOtcValid(), 8));
        hasCurrency.set(true);
        // Flipped last so observers of the flag see all the fields above already updated.
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * Stores a fresh currency list and keeps the user's choice across reloads.
     */
    private void setCurrencyData(FinanceCurrencyData data) {
        if (data == null) return;

        currencyData = data;

        // With no mark yet, as on the first load, the first currency is chosen; later loads, such
        // as the one after a transfer, look up the mark already shown.
        if (TextUtils.isEmpty(currencyMark.get())) {
            currentCurrency = currencyData.getList().get(0);
        } else {
            for (FinanceCurrencyData.ListDTO item : currencyData.getList()) {
                if (TextUtils.equals(currencyMark.get(), item.getCurrencyMark())) {
                    currentCurrency = item;
                }
            }
        }

        // Options and dialog are rebuilt on each load so the picker lists exactly the currencies
        // in the latest response.
        currencyOptions.clear();
        for (FinanceCurrencyData.ListDTO item : currencyData.getList()) {
            currencyOptions.add(new DefaultSelect(item.getCurrencyMark()));
        }

        currencyDialog = new DefaultSelectDialog(context, currencyOptions);
        currencyDialog.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                onCurrencySelected(position);
            }
        });

        refreshCurrencyInfo();
    }

    /**
     * Hides the loading dialog only when the last running request ends; with two requests open,
     * the first end brings the count to 1 and the dialog stays.
     */
    public void hideLoading() {
        if (--pendingRequests <= 0) {
            dismissDialog();
        }
    }

    /**
     * Fetches the currency list off the main thread and cancels it with the lifecycle. A success
     * with data goes to setCurrencyData, a success without data is ignored, and a failed response
     * shows the server's error text.
     */
    @SuppressLint("CheckResult")
    public void loadCurrencies() {
        ApiClient.getInstance().create(FinanceApi.class)
                .getCurrencyList()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Counted before showDialog so overlapping loads and transfers share one
                        // dialog and one count.
                        pendingRequests++;
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs on success, error or cancellation, so the count always
                        // drops once for each subscription.
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FinanceCurrencyData>>() {
                    @Override
                    public void accept(BaseResponse<FinanceCurrencyData> response) {
                        if (response.isSuccess()) {
                            if (response.getData() != null) {
                                setCurrencyData(response.getData());
                            }
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Posts the transfer with the network index as the type. On success it shows a confirmation
     * and reloads the currencies so the hold and balances reflect the new amounts; a failed
     * response shows the server's message and a thrown error goes to AppUtils.handleError.
     */
    @SuppressLint("CheckResult")
    public void submitTransfer(String transferType, String transferAmount, String currencyId) {
        ApiClient.getInstance().create(FinanceApi.class)
                .transferOut(transferType, transferAmount, currencyId)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        pendingRequests++;
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FinanceCurrencyData>>() {
                    @Override
                    public void accept(BaseResponse<FinanceCurrencyData> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_Common_OperationSuccess));
                            refreshData();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Must be called once with the screen's Context before the commands that use dialogs or open
     * pages; it prepares icons and text, builds the network picker and starts the first load.
     */
    public void init(Context context) {
        this.context = context;
        this.resources = context.getResources();
        balanceSelectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_s);
        balanceUnselectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_u);
        selectedCheckIcon.set(resources.getDrawable(R.drawable.check_s));
        unselectedCheckIcon.set(resources.getDrawable(R.drawable.check_n));
        transferTip = ResourceUtils.getString(R.string.Operation_0310_B11);
        // The first network option is the default, which matches the starting selectedNetworkIndex
        // of 0.
        selectedNetwork.set(ResourceUtils.getString(R.string.App_1029_B4));
        networkOptions.add(new DefaultSelect(ResourceUtils.getString(R.string.App_1029_B4)));
        networkOptions.add(new DefaultSelect(ResourceUtils.getString(R.string.App_1029_B2)));

        networkDialog = new DefaultSelectDialog(context, networkOptions);
        networkDialog.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Keeps the shown name and the index sent with the transfer in step.
                selectedNetwork.set(networkOptions.get(position).getSelectName());
                selectedNetworkIndex = position;
            }
        });

        refreshData();
    }

    @SuppressLint("CheckResult")
    public void refreshData() {
        loadCurrencies();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
