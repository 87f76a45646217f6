/*
 * Backs a fund-transfer screen that moves an amount of one currency between the spot account and a
 * second account shown as allAccountName. It exposes bindable fields and click commands to a
 * data-bound layout. init sets the direction from the bundle and starts four independent requests:
 * margin details, spot/OTC balances, the transferable currency list and option balances. Their
 * callbacks write the "available" texts for both sides, and whichever of loadCommonData and
 * loadOptionBalances finishes last sets the final text through refreshBalances. Picks in the
 * shared selector go through confirmClick, which resets the amount; submitTransfer sends the
 * transfer and closes the screen on success.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.OptionAssetBean;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.HyAssetData;
import com.callalio.app.http.api.manager.CurrencyListData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.otc.OtcLogFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.AssetTradeBean;

import app.http.service.OtcApi;
import app.http.service2.MarginService;
import app.resource.LangManager;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.contract.api.OptionApi;
import app.event.TitleHolder;

import app.storage.CacheManager;
import app.storage.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.utils.RxUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TransferViewModel3 extends AppBaseViewModel {

    /**
     * Currency last chosen. confirmClick passes it back into selectCurrency when the selector was
     * showing currencies rather than accounts.
     */
    public String currentCurrency;
    /**
     * Filled by loadCurrencyList, which keeps only entries equal to "USDT".
     */
    public ArrayList<String> currencyList = new ArrayList<>();

    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEventWithParams("fund transfer - page return", new Bundle());
            finish();
        }
    });
    public ObservableField<String> transferTitle = new ObservableField<>(getString(R.string.App_Transfer_Transfer));
    public ObservableField<String> transferHistoryTitle = new ObservableField<>(getString(R.string.App_Transfer_TransferHistory));
    public BindingCommand transferHistoryClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEventWithParams("fund transfer - transfer history", new Bundle());
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", true);
            openContainerBarWithArgs(OtcLogFragment.class.getCanonicalName(), bundle);
        }
    });
    public ObservableField<String> selectAssetTitle = new ObservableField<>(getString(R.string.App_Transfer_SelectAsset));
    /**
     * Starts at USDT until init reads bundle_value.
     */
    public ObservableField<String> currency = new ObservableField<>("USDT");
    public ObservableBoolean originalCurrencySelected = new ObservableBoolean(false);
    /**
     * Opens the shared selector in currency mode. Clearing isAccountSelecting makes confirmClick
     * treat the next confirmation as a currency pick. originalCurrencySelected is toggled rather
     * than set, so its value changes and the layout is notified on every click.
     */
    public BindingCommand originalCurrencyClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEventWithParams("fund transfer - original currency", new Bundle());
            isAccountSelecting.set(false);
            originalCurrencySelected.set(!originalCurrencySelected.get());
            isSelectorVisible.set(true);
        }
    });
    public ObservableBoolean isSelectorVisible = new ObservableBoolean(false);
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    /**
     * Closing without confirming leaves the accounts, the currency and the amount unchanged.
     */
    public BindingCommand cancelClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isSelectorVisible.set(false);
            isAccountSelecting.set(false);
        }
    });
    private List<OptionAssetBean.BalanceListDTO> balanceList = new ArrayList<>();
    /**
     * Applies the selector's pick. In account mode one side is made spot: picking spot for the
     * edited side puts allAccountName on the other side. Picking any other account puts spot on
     * the other side and sets transferMode from that account. For example, editing the source and
     * choosing the margin account gives from = margin, to = spot, transferMode 1 and isFromMain
     * true.
     */
    public BindingCommand confirmClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isSelectorVisible.set(false);
            if (isAccountSelecting.get()) {
                if (isSourceSelection) {
                    fromAccount.set(selectedAccount);
                    if (selectedAccount.equals(spotAccountName))
                        toAccount.set(allAccountName);
                    else {
                        toAccount.set(spotAccountName);
                        transferMode.set(getAccountType(selectedAccount));
                    }
                } else {
                    toAccount.set(selectedAccount);
                    if (selectedAccount.equals(spotAccountName))
                        fromAccount.set(allAccountName);
                    else {
                        fromAccount.set(spotAccountName);
                        transferMode.set(getAccountType(selectedAccount));
                    }
                }

                // isFromMain is true whenever the source is not spot. The OTC hint shows only for
                // spot-sourced transfers outside margin mode (1).
                isFromMain.set(!fromAccount.get().equals(spotAccountName));
                isOtcHintVisible.set(!isFromMain.get() && transferMode.get() != 1);
                refreshBalances();
            } else {
                selectCurrency(currentCurrency);
            }
            // The amount is cleared after every confirmation, account or currency, so an amount
            // checked against the old balance does not carry over.
            amountText.set("");
            updateSubmitState(0);
        }
    });

    private ArrayMap<String, CurrencyListData> currencyCache = new ArrayMap<>();
    private ArrayMap<String, HyAssetData.BalanceListBean> hyAssetCache = new ArrayMap<>();

    /**
     * Maps an account display name to a transferMode code: margin 1, option 2, futures 4, and OTC
     * or any unrecognised name 3.
     */
    private int getAccountType(String accountName) {
        int type;
        if(marginAccountName.equals(accountName)){
            type = 1;
        }else if (otcAccountName.equals(accountName)) {
            type = 3;
        }  else if (optionAccountName.equals(accountName)) {
            type = 2;
        } else if (futuresAccountName.equals(accountName)) {
            type = 4;
        } else {
            type = 3;
        }
        return type;
    }

    public CommonData commonData = new CommonData();
    private AssetTradeBean assetTradeBean = new AssetTradeBean();

    public CurrencyListData currencyListData = new CurrencyListData();
    public HyAssetData.BalanceListBean balanceBean = new HyAssetData.BalanceListBean();
    private AssetTradeBean.DetailsBean detailsBean = new AssetTradeBean.DetailsBean();

    /**
     * True when the source side is not the spot account. Every balance text uses it to decide
     * which figure goes on which side.
     */
    public ObservableBoolean isFromMain = new ObservableBoolean(true);
    public ObservableBoolean isOtcHintVisible = new ObservableBoolean(true);
    public ObservableBoolean isAccountSelecting = new ObservableBoolean(false);
    /**
     * Tells confirmClick whether the open account selector edits the source (true) or the
     * destination (false). Set by fromAccountClick and toAccountClick.
     */
    public boolean isSourceSelection = true;


    public ObservableField<String> fromLabel = new ObservableField<>(getString(R.string.App_Transfer_From));
    public ObservableField<String> fromAccount = new ObservableField<>();
    public ObservableField<String> fromBalanceText = new ObservableField<>();
    public ObservableBoolean isFromExpanded = new ObservableBoolean(false);
    public ObservableBoolean canExpandFrom = new ObservableBoolean(false);

    /**
     * Toggles the expanded state only when updateFundsState has allowed it for the source side.
     */
    public BindingCommand fromExpandClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (canExpandFrom.get())
                isFromExpanded.set(!isFromExpanded.get());
        }
    });
    public ObservableBoolean canExpandTo = new ObservableBoolean(false);

    /**
     * Shares isFromExpanded with the source side. The two sides are told apart by canExpandFrom
     * and canExpandTo, and updateFundsState never sets both to true.
     */
    public BindingCommand toExpandClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (canExpandTo.get())
                isFromExpanded.set(!isFromExpanded.get());
        }
    });

    public ObservableBoolean accountSwitch = new ObservableBoolean(false);
    /**
     * Stores the current source as the preselected entry, then opens the selector in account mode
     * for the source side. accountSwitch is toggled so the layout is notified even when the
     * selection would be the same.
     */
    public BindingCommand fromAccountClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEventWithParams("fund transfer - original account", new Bundle());
            selectedAccount = fromAccount.get();
            accountSwitch.set(!accountSwitch.get());
            isSelectorVisible.set(true);
            isAccountSelecting.set(true);
            isSourceSelection = true;
        }
    });
    public String spotAccountName = getString(R.string.App_Transfer_SpotAccount);
    public String otcAccountName = getString(R.string.App_Transfer_OtcAccount);
    public String marginAccountName = getString(R.string.App_Transfer_MarginAccount);
    public String optionAccountName = getString(R.string.App_0817_B14);
    public String futuresAccountName = getString(R.string.App_0925_B2);
    /**
     * Display name of the non-spot side, built by joining two localised strings. init pairs it
     * with spot in accountNames as the selector's choices.
     */
    public String allAccountName = LangManager.getString2(R.string.Web_0630_C12) + LangManager.getString2(R.string.App_0527_B3);
    public String availableLabel = getString(R.string.App_Common_Available);
    public ArrayList<String> accountNames = new ArrayList<>();
    /**
     * Entry highlighted in the account selector. confirmClick copies it into fromAccount or
     * toAccount.
     */
    public String selectedAccount = "";

    public ObservableField<String> toLabel = new ObservableField<>(getString(R.string.App_Transfer_TransferTo));
    public ObservableField<String> toAccount = new ObservableField<>();
    public ObservableField<String> toBalanceText = new ObservableField<>();
    /**
     * Same as fromAccountClick but targets the destination side.
     */
    public BindingCommand toAccountClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEventWithParams("fund transfer - destination account", new Bundle());
            selectedAccount = toAccount.get();
            accountSwitch.set(!accountSwitch.get());
            isSelectorVisible.set(true);
            isAccountSelecting.set(true);
            isSourceSelection = false;
        }
    });
    public ObservableField<String> amountLabel = new ObservableField<>(getString(R.string.App_Transfer_TransferAmount));
    public ObservableField<String> amountInfo = new ObservableField<>(getString(R.string.App_Transfer_TransferAmountInfo));
    public ObservableField<String> amountText = new ObservableField<>();
    /**
     * Clamps typed amounts to the source balance: mainBalance when the source is spot, otherwise
     * optionTotal. For example, with optionTotal "10.5" an input of 12 is replaced by 10.5
     * formatted to at most 8 digits. An input of 3.123456789 is cut to 8 decimals by
     * truncateDecimal. Submit is enabled when the typed amount is positive.
     */
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any exception, for example when fromAccount is still null, is swallowed and the text
            // stays as typed.
            try {
                double amount = DigitalAmountFormatter.parseDecimal(amountText.get());
                double max = DigitalAmountFormatter.parseDecimal(fromAccount.get().equals(spotAccountName) ? mainBalance : optionTotal);
                if (amount > max) {
                    amountText.set(DigitalAmountFormatter.formatDownMaxDigits(max, 8));
                } else {
                    amountText.set(CommUtils.truncateDecimal(amountText.get(), 8));
                }
                updateSubmitState(amount);
            } catch (Exception e) {

            }

        }
    };
    public ObservableField<String> maxLabel = new ObservableField<>(getString(R.string.App_OtcPlaceBuyOrder_Max));
    /**
     * Fills the amount with the whole source balance, chosen the same way as in amountWatcher, and
     * enables submit if that balance is above zero.
     */
    public BindingCommand maxClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            try {
                double max = DigitalAmountFormatter.parseDecimal(fromAccount.get().equals(spotAccountName) ? mainBalance : optionTotal);
                amountText.set(DigitalAmountFormatter.formatDownMaxDigits(max, 8));
                updateSubmitState(max);
                FirebaseTracker.logEventWithParams("fund transfer - maximum transfer amount", new Bundle());
            } catch (Exception e) {

            }

        }
    });
    /**
     * Drives the submit button. It is set only from the amount, through updateSubmitState or
     * amountValidWatcher.
     */
    public ObservableBoolean canSubmit = new ObservableBoolean(false);
    public ObservableField<String> confirmLabel = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public ObservableBoolean isConfirmShown = new ObservableBoolean(false);
    public BindingCommand confirmToggleClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEventWithParams("fund transfer - confirmation", new Bundle());
            isConfirmShown.set(!isConfirmShown.get());
        }
    });

    public String realName = "";
    /**
     * Account-type code from getAccountType: 0 until an account is picked, then 1 margin, 2
     * option, 3 OTC or other, 4 futures. selectCurrency and updateFundsState branch on it.
     */
    public ObservableInt transferMode = new ObservableInt(0);
    public ObservableField<String> otpLabel = new ObservableField<>(getString(R.string.App_MailRegister_EnterOtp));
    private CustomerDialog customerDialog;
    private Disposable disposable;
    private UserData userData;
    /**
     * Spot balance string, refreshed from commonData by loadCommonData and refreshBalances.
     */
    private String mainBalance;
    /**
     * Option total for the current currency. Written only by refreshBalances and stays null until
     * a matching entry arrives.
     */
    private String optionTotal;

    public TransferViewModel3(Application application) {
        super(application);
    }


    /**
     * Lighter alternative to amountWatcher: enables submit when the parsed amount is above zero,
     * with no clamping or truncation.
     */
    public TextWatcher amountValidWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            double amount = DigitalAmountFormatter.parseDecimal(amountText.get());
            canSubmit.set(amount > 0);

        }
    };

    /**
     * Callers pass the entered amount here. Submit is allowed for any value above zero.
     */
    private void updateSubmitState(double balance) {
        canSubmit.set(balance > 0);
    }

    /**
     * Expansion is reset first. It is re-enabled only in option mode (2), when the sp_hy_switch
     * preference (default true) is on and balanceBean reports a positive remain_exp. Then the
     * source side is expandable when isFromMain is true, otherwise the destination side.
     */
    private void updateFundsState() {
        canExpandFrom.set(false);
        canExpandTo.set(false);
        if (transferMode.get() == 2 && SpUtils.getDefault().getBooleanOr("sp_hy_switch",true)) {
            if (DigitalAmountFormatter.parseDecimal(balanceBean.getRemain_exp()) > 0) {
                canExpandFrom.set(isFromMain.get());
                canExpandTo.set(!isFromMain.get());
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadAssetDetails() {
        // Fetches margin details per currency and keeps the entry matching the current currency.
        // The balance texts are written only in margin mode (1), with the margin figure on the
        // non-spot side.
        RetrofitClient.withAccessToken().createService(MarginService.class).getAssetTrade().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AssetTradeBean>>() {
                    @Override
                    public void accept(BaseResponse<AssetTradeBean> response) throws Exception {
                        if (response.isSuccess()) {
                            assetTradeBean = response.getData();
                            String selectedMark = currency.get();
                            // Stops at the first match. If nothing matches, detailsBean keeps its
                            // previous value and the texts are untouched.
                            for (AssetTradeBean.DetailsBean detailsBean : assetTradeBean.getDetails()) {
                                if (detailsBean.getCurrency_mark().equals(selectedMark)) {
                                    TransferViewModel3.this.detailsBean = detailsBean;
                                    if (transferMode.get() == 1) {
                                        fromBalanceText.set(availableLabel + ": " + (isFromMain.get() ? TransferViewModel3.this.detailsBean.getMarginStr() : TransferViewModel3.this.detailsBean.getMainStr()));
                                        toBalanceText.set(availableLabel + ": " + (isFromMain.get() ? TransferViewModel3.this.detailsBean.getMainStr() : TransferViewModel3.this.detailsBean.getMarginStr()));
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CommUtils.handleLoginError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadCommonData(boolean needAdvance) {
        // Requests spot and OTC balances for the current currency. The texts are first filled from
        // the OTC figure. refreshBalances then replaces them with the option figure, here if
        // option balances are already loaded, otherwise later from loadOptionBalances.
        RetrofitClient.withAccessToken().createService(OtcApi.class).getAssetBalance(currency.get()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        if (response.isSuccess()) {
                            commonData = response.getData();
                            mainBalance = commonData.getMainStr();
                            fromBalanceText.set(availableLabel + ": " + (isFromMain.get() ? TransferViewModel3.this.commonData.getOtcStr() : TransferViewModel3.this.commonData.getMainStr()));
                            toBalanceText.set(availableLabel + ": " + (isFromMain.get() ? TransferViewModel3.this.commonData.getMainStr() : TransferViewModel3.this.commonData.getOtcStr()));
                            // Checking the list avoids overwriting the OTC texts with a null
                            // optionTotal before option balances have loaded.
                            if (!balanceList.isEmpty()) {
                                refreshBalances();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CommUtils.handleLoginError(throwable);
                    }
                });
    }


    /**
     * Entry point for the view; delegates to submitTransfer.
     */
    public void confirmTransfer(Context context) {
        submitTransfer(context);
    }

    /**
     * Switches the current currency and refreshes balances for it. Margin mode (1) reuses the
     * cached asset details without a request and returns early if they have not loaded. Every
     * other mode refetches through loadCommonData.
     */
    public void selectCurrency(String newCurrency) {
        currentCurrency = newCurrency;
        currency.set(currentCurrency);
        if (transferMode.get() == 1) {
            if (assetTradeBean == null || assetTradeBean.getDetails() == null) return;
            // Unlike loadAssetDetails, this loop does not stop at a match, so the last matching
            // entry wins.
            for (AssetTradeBean.DetailsBean detailsBean : assetTradeBean.getDetails()) {
                if (detailsBean.getCurrency_mark().equals(newCurrency)) {
                    TransferViewModel3.this.detailsBean = detailsBean;
                    fromBalanceText.set(availableLabel + ": " + (isFromMain.get() ? TransferViewModel3.this.detailsBean.getMarginStr() : TransferViewModel3.this.detailsBean.getMainStr()));
                    toBalanceText.set(availableLabel + ": " + (isFromMain.get() ? TransferViewModel3.this.detailsBean.getMainStr() : TransferViewModel3.this.detailsBean.getMarginStr()));
                }
            }
        } else if (transferMode.get() == 3) {  //otc
            loadCommonData(false);
        } else if (transferMode.get() == 4) {
            loadCommonData(false);
        } else {
            loadCommonData(true);
        }
    }

    /**
     * bundle_flag (default true) sets the direction: true means spot to allAccountName, false the
     * reverse. bundle_value gives the starting currency, default USDT. The four loads run in
     * parallel with no ordering. The result of loadCurrencyList later calls selectCurrency, which
     * starts another balance load.
     */
    public void init(Bundle bundle, Context context) {
        accountNames.add(spotAccountName);
        accountNames.add(allAccountName);
        // The real name comes from the cached user object, falling back to the sp_account_name
        // preference.
        userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        if (userData != null) {
            realName = userData.getRealName();
        } else {
            realName = SpUtils.getDefault().getString("sp_account_name");
        }
        boolean flag = bundle.getBoolean("bundle_flag", true);
        isFromMain.set(!flag);
        // transferMode is still 0 here, so the hint shows exactly when the source is spot.
        isOtcHintVisible.set(!isFromMain.get() && transferMode.get() != 1);
        // 读取当前币种
        currency.set(bundle.getString("bundle_value", "USDT"));
        currentCurrency = currency.get();
        if (isFromMain.get()) {
            fromAccount.set(allAccountName);
            toAccount.set(spotAccountName);
        } else {
            fromAccount.set(spotAccountName);
            toAccount.set(allAccountName);
        }
        loadAssetDetails();
        loadCommonData(transferMode.get() == 2);
        loadCurrencyList();
        loadOptionBalances();
    }


    @SuppressLint("CheckResult")
    public void loadOptionBalances() {
        // Skips the request when the sp_login flag is not set. The OTC figures written by
        // loadCommonData then remain shown.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.withAccessToken().createService(OptionApi.class).getOptionAsset()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<com.callalio.app.Utils.webSocket.model.OptionAssetBean>>() {
                       @Override
                       public void accept(BaseResponse<com.callalio.app.Utils.webSocket.model.OptionAssetBean> response) throws Exception {
                           if (response.isSuccess()) {
                               // The list is replaced rather than merged, so it reflects only the
                               // latest fetch. Failures are ignored and keep the old list.
                               balanceList.clear();
                               balanceList.addAll(response.getData().getBalanceList());
                               refreshBalances();
                           }
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {
                       }
                   }
                );
    }

    /**
     * Picks the option total whose clearCurrency equals the current currency, the last match if
     * there are several, and reloads mainBalance from commonData. It then writes the texts, with
     * optionTotal on the non-spot side and mainBalance on the spot side, and recomputes
     * expandability. Any exception ends the update silently.
     */
    public void refreshBalances() {
        try {
            if (balanceList != null) {
                for (OptionAssetBean.BalanceListDTO info : balanceList) {
                    if (TextUtils.equals(info.getClearCurrency(), currency.get())) {
                        optionTotal = info.getTotal();
                    }
                }
            }

            mainBalance = commonData.getMainStr();

            fromBalanceText.set(availableLabel + ": " + (isFromMain.get() ? optionTotal : mainBalance));
            toBalanceText.set(availableLabel + ": " + (isFromMain.get() ? mainBalance : optionTotal));
            updateFundsState();
        } catch (Exception ignore) {

        }

    }

    /**
     * Shows a single-button dialog with remain_exp only when that value parses above zero. The
     * button just dismisses it, which is why the dialog is kept in customerDialog for the
     * listener.
     */
    public void showRemainExpDialog(Context context) {
        if (balanceBean != null && DigitalAmountFormatter.parseDecimal(balanceBean.getRemain_exp()) > 0) {
            String hint = getStringWithArgs(R.string.App_1216_B23, balanceBean.getRemain_exp());
            String confirm = getString(R.string.App_Common_Confirm);
            customerDialog = DialogUtils.showSingleButtonDialog(context, hint, confirm);
            customerDialog.setClickListeners(new DialogClickListener() {
                @Override
                public void onClick() {
                    customerDialog.dismiss();
                }
            });
        }
    }

    /**
     * Maps each side to a numeric type, 1 for spot and 5 for anything else. It posts the currency,
     * both types and the raw amount text. A progress dialog is shown on subscribe and dismissed on
     * success, error code and network failure alike.
     */
    @SuppressLint("CheckResult")
    public void submitTransfer(Context context) {
        int fromType = fromAccount.get().equals(spotAccountName) ? 1 : 5;
        int toType = toAccount.get().equals(spotAccountName) ? 1 : 5;
        RetrofitClient.withAccessToken().createService(OptionApi.class).transfer(currency.get(), fromType + "", toType + "", amountText.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable c) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_TransferHistory_TransferSuccess));
                            // Posting TitleHolder also reaches the registerRxBus subscription of
                            // any listening view model, including this one, which calls finish.
                            RxBus.getDefault().post(new TitleHolder(currency.get()));
                            finish();
                        } else if ("240214".equals(response.getErrcode())) {
                            String hint = getStringWithArgs(R.string.App_Transfer_ConfirmToast2, response.getData().getQuota() + currency.get());
                            DialogUtils.showOkDialog(context, hint);
                        } else {
                            // When handleErrorCode returns false the code was not handled there,
                            // so a generic message built from the response is shown as a toast.
                            if (!CommUtils.handleErrorCode(context, response.getErrcode())) {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadCurrencyList() {
        // Loads transferable currencies, keeps only USDT and selects the first kept entry, which
        // refreshes the balances through selectCurrency. Failures are ignored.
        RetrofitClient.withAccessToken().createService(OptionApi.class)
                .getTransferCurrencies()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<List<String>>>() {
                       @Override
                       public void accept(BaseResponse<List<String>> response) throws Exception {
                           if (response.isSuccess()) {
                               currencyList.clear();
                               for (String module : response.getData()) {
                                   if (TextUtils.equals(module, "USDT")) {
                                       currencyList.add(module);
                                   }
                               }
                               selectCurrency(currencyList.get(0));
                           }
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {
                       }
                   }
                );
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any TitleHolder posted on the bus, such as after a successful transfer, closes this
        // screen. The subscription is added to RxSubscriptions so removeRxBus can drop it.
        disposable = RxBus.getDefault().toObservable(TitleHolder.class)
                .subscribe(new Consumer<TitleHolder>() {
                    @Override
                    public void accept(TitleHolder holder) throws Exception {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the same disposable that registerRxBus stored.
        RxSubscriptions.remove(disposable);

    }

}
