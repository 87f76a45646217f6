/*
 * Backs a fund transfer screen that moves an amount of one currency between the spot account and a
 * second, combined account, in either direction. initData sets the direction from the launch
 * bundle and fires four independent requests: asset details, OTC/main balance, the currency list
 * and option balances. Both the main-balance and option-balance responses call refreshBalances,
 * which rebuilds the "Available" labels from mainBalance and marginBalance. One shared selector is
 * opened by the account and currency commands, and assetChangedCommand applies the pick according
 * to isAccountChanging and isSourceAccount. The amount watcher caps input at the source balance,
 * and doTransfer posts the transfer and closes the screen on success.
 */
package com.callalio.app.ui.vm.otc;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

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
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.OptionAssetBean;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.HyAssetData;
import com.callalio.app.http.api.manager.CurrencyListData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.otc.OtcLogFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.google.gson.reflect.TypeToken;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import callback.DialogCallback;

import api.KlineApi;

import service.SimulationApi;

import dialogs.AmountTypeDialog;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.OtcApi;

public class OptionTransferViewModel extends MyBaseViewModel {

    /**
     * Filled by loadCurrencyMarks, which keeps only the "USDT" entries from the server list.
     */
    public ArrayList<String> currencyMarks = new ArrayList<>();

    public OptionTransferViewModel(Application application) {
        super(application);
    }

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("fund transfer - page return", new Bundle());
            finish();
        }
    });

    public ObservableField<String> title = new ObservableField<>(getString(R.string.App_Transfer_Transfer));
    public ObservableField<String> historyTitle = new ObservableField<>(getString(R.string.App_Transfer_TransferHistory));
    /**
     * Opens the transfer log in a container page, passing bundle_flag as true.
     */
    public BindingCommand historyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("fund transfer - transfer history", new Bundle());
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", true);
            startContainerBar(OtcLogFragment.class.getCanonicalName(), bundle);
        }
    });
    public ObservableField<String> selectAssetTitle = new ObservableField<>(getString(R.string.App_Transfer_SelectAsset));
    public ObservableField<String> currency = new ObservableField<>("USDT");
    public ObservableBoolean isCurrencyMode = new ObservableBoolean(false);

    /**
     * Opens the selector in currency mode. Clearing isAccountChanging first makes
     * assetChangedCommand take its selectCurrency branch. isCurrencyMode flips on each tap rather
     * than being set to true.
     */
    public BindingCommand currencyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("fund transfer - original currency", new Bundle());
            isAccountChanging.set(false);
            isCurrencyMode.set(!isCurrencyMode.get());
            isSelecting.set(true);
        }
    });
    public ObservableBoolean isSelecting = new ObservableBoolean(false);
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    /**
     * Closes the selector and leaves account mode without applying any choice.
     */
    public BindingCommand cancelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isSelecting.set(false);
            isAccountChanging.set(false);
        }
    });
    /**
     * Option-side balances per currency from loadOptionBalance. refreshBalances reads
     * marginBalance from here, and a non-empty list is what makes loadCommonData defer to
     * refreshBalances.
     */
    private List<OptionAssetBean.BalanceListDTO> balanceList = new ArrayList<>();
    /**
     * Applies the selector's choice. In account mode the picked account goes on the chosen side
     * and the other side is forced to its counterpart. Picking spot as source makes the
     * destination the combined account, and picking any other account makes the other side spot.
     * accountType is only updated when a non-spot account is picked, so picking spot keeps the
     * previous type.
     */
    public BindingCommand assetChangedCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isSelecting.set(false);
            if (isAccountChanging.get()) {
                if (isSourceAccount) {
                    fromAccount.set(selectedAccount);
                    if (selectedAccount.equals(spotAccountName)) {
                        toAccount.set(combinedAccountName);
                    } else {
                        toAccount.set(spotAccountName);
                        accountType.set(getAccountTypeId(selectedAccount));
                    }
                } else {
                    toAccount.set(selectedAccount);
                    if (selectedAccount.equals(spotAccountName)) {
                        fromAccount.set(combinedAccountName);
                    } else {
                        fromAccount.set(spotAccountName);
                        accountType.set(getAccountTypeId(selectedAccount));
                    }
                }
                // Margin mode means money leaves a non-spot account. Every balance label and the
                // max amount depend on this flag, so it is recomputed before refreshBalances runs.
                isMarginMode.set(!fromAccount.get().equals(spotAccountName));
                isTransferEnabled.set(!isMarginMode.get() && accountType.get() != 1);
                refreshBalances();
            } else {
                selectCurrency(selectedCurrency);
            }
            // Clears the amount because it may exceed the new source balance, then disables
            // confirm to match the empty field.
            amount.set("");
            updateConfirmEnabled(0);
        }
    });

    /**
     * Both dropdown toggles start disabled. Only for accountType 2, with the "sp_hy_switch"
     * preference on (default true) and a positive remaining experience amount, is exactly one
     * enabled: spot when the source is non-spot, margin otherwise.
     */
    private void updateMarginState() {
        isSpotEnabled.set(false);
        isMarginEnabled.set(false);
        if (accountType.get() == 2 && SpHelper.getInstance().getBoolean("sp_hy_switch", true)
                && NumberUtils.toDouble(balanceBean.getRemain_exp()) > 0) {
            isSpotEnabled.set(isMarginMode.get());
            isMarginEnabled.set(!isMarginMode.get());
        }
    }

    private ArrayMap<String, CurrencyListData> currencyMap = new ArrayMap<>();
    private ArrayMap<String, HyAssetData.BalanceListBean> balanceMap = new ArrayMap<>();

    public CommonData commonInfo = new CommonData();
    private AssetTradeBean assetTrade = new AssetTradeBean();
    public CurrencyListData currencyData = new CurrencyListData();
    public HyAssetData.BalanceListBean balanceBean = new HyAssetData.BalanceListBean();
    /**
     * Spot (main) available balance as text, taken from commonInfo. It is the cap when the source
     * is spot.
     */
    private String mainBalance;
    /**
     * Total of the option balance for the current currency, set only by refreshBalances. It is the
     * cap when the source is not spot.
     */
    private String marginBalance;
    private AssetTradeBean.DetailsBean detailsBean = new AssetTradeBean.DetailsBean();

    /**
     * True when the source account is not spot. initData overwrites the initial value from the
     * bundle.
     */
    public ObservableBoolean isMarginMode = new ObservableBoolean(true);
    public ObservableBoolean isTransferEnabled = new ObservableBoolean(true);
    public ObservableBoolean isAccountChanging = new ObservableBoolean(false);
    /**
     * Tells assetChangedCommand which side the selector is filling: true for "from", false for
     * "to".
     */
    public boolean isSourceAccount = true;

    public ObservableField<String> fromTitle = new ObservableField<>(getString(R.string.App_Transfer_From));
    public ObservableField<String> fromAccount = new ObservableField<>();
    public ObservableField<String> fromBalanceText = new ObservableField<>();
    public ObservableBoolean isDropdownOpen = new ObservableBoolean(false);
    public ObservableBoolean isSpotEnabled = new ObservableBoolean(false);
    /**
     * Toggles the dropdown only while updateMarginState has enabled it; otherwise taps do nothing.
     */
    public BindingCommand toggleSpotCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (isSpotEnabled.get()) {
                isDropdownOpen.set(!isDropdownOpen.get());
            }
        }
    });

    public ObservableBoolean isMarginEnabled = new ObservableBoolean(false);
    public BindingCommand toggleMarginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (isMarginEnabled.get()) {
                isDropdownOpen.set(!isDropdownOpen.get());
            }
        }
    });
    public ObservableBoolean isAccountSwitched = new ObservableBoolean(false);
    /**
     * Opens the selector in account mode for the source side, preselecting the current source so
     * an unchanged confirm keeps it. isAccountSwitched flips on each tap.
     */
    public BindingCommand originalAccountCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("fund transfer - original account", new Bundle());
            selectedAccount = fromAccount.get();
            isAccountSwitched.set(!isAccountSwitched.get());
            isSelecting.set(true);
            isAccountChanging.set(true);
            isSourceAccount = true;
        }
    });

    public String spotAccountName = getString(R.string.App_Transfer_SpotAccount);
    public String otcAccountName = getString(R.string.App_Transfer_OtcAccount);
    public String marginAccountName = getString(R.string.App_Transfer_MarginAccount);
    public String optionAccountName = getString(R.string.App_0817_B14);
    public String earnAccountName = getString(R.string.App_0925_B2);
    /**
     * Built by joining two string resources. Besides spot, it is the only name initData puts in
     * accountNames.
     */
    public String combinedAccountName = ResourceUtils.getString(R.string.Web_0630_C12) + ResourceUtils.getString(R.string.App_0527_B3);
    public String availableLabel = getString(R.string.App_Common_Available);
    public ArrayList<String> accountNames = new ArrayList<>();
    /**
     * Account name chosen in the selector; assetChangedCommand applies it to the side given by
     * isSourceAccount.
     */
    public String selectedAccount = "";

    public ObservableField<String> toTitle = new ObservableField<>(getString(R.string.App_Transfer_TransferTo));
    public ObservableField<String> toAccount = new ObservableField<>();
    public ObservableField<String> toBalanceText = new ObservableField<>();
    /**
     * Same as the source command but for the destination side, so assetChangedCommand writes the
     * pick into toAccount.
     */
    public BindingCommand toAccountCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("fund transfer - destination account", new Bundle());
            selectedAccount = toAccount.get();
            isAccountSwitched.set(!isAccountSwitched.get());
            isSelecting.set(true);
            isAccountChanging.set(true);
            isSourceAccount = false;
        }
    });
    public ObservableField<String> amountTitle = new ObservableField<>(getString(R.string.App_Transfer_TransferAmount));
    public ObservableField<String> amountInfo = new ObservableField<>(getString(R.string.App_Transfer_TransferAmountInfo));
    public ObservableField<String> amount = new ObservableField<>();
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // The cap comes from the source side. For example, with spot as source,
                // mainBalance "10.5" and input "12", the field is reset to 10.5 formatted with 8
                // digits. Input within the cap is cut to 8 decimals. The confirm state uses the
                // value as typed, before any capping.
                double inputValue = NumberUtils.toDouble(amount.get());
                boolean isSpotToMargin = fromAccount.get().equals(spotAccountName);
                double maxLimit = NumberUtils.toDouble(isSpotToMargin ? mainBalance : marginBalance);
                if (inputValue > maxLimit) {
                    amount.set(NumberUtils.format(maxLimit, 8));
                } else {
                    amount.set(AppUtils.truncateDecimal(amount.get(), 8));
                }
                // Any exception in this block is swallowed, for example when fromAccount has no
                // value yet, so typing never crashes the screen.
                updateConfirmEnabled(inputValue);
            } catch (Exception e) {
            }
        }
    };
    public ObservableField<String> maxTitle = new ObservableField<>(getString(R.string.App_OtcPlaceBuyOrder_Max));
    public BindingCommand maxCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            try {
                // Fills the whole available balance of the source side, using the same choice of
                // mainBalance or marginBalance as the watcher cap.
                double value = NumberUtils.toDouble(
                        fromAccount.get().equals(spotAccountName) ? mainBalance : marginBalance
                );
                amount.set(NumberUtils.format(value, 8));
                updateConfirmEnabled(value);
                AnalyticsUtils.logEvent("fund transfer - maximum transfer amount", new Bundle());
            } catch (Exception e) {
            }
        }
    });
    public ObservableBoolean isConfirmEnabled = new ObservableBoolean(false);
    public ObservableField<String> confirmTitle = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public ObservableBoolean isConfirmDialogVisible = new ObservableBoolean(false);
    /**
     * Only toggles the confirmation dialog; the transfer itself starts in onConfirm.
     */
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("fund transfer - confirmation", new Bundle());
            isConfirmDialogVisible.set(!isConfirmDialogVisible.get());
        }
    });
    public String realName = "";
    /**
     * 0 until an account is picked in the selector; then getAccountTypeId sets it. Type 1 routes
     * balances through asset details, and type 2 is the only one that can enable the dropdowns.
     */
    public ObservableInt accountType = new ObservableInt(0);
    public ObservableField<String> otpHint = new ObservableField<>(getString(R.string.App_MailRegister_EnterOtp));
    private Disposable disposable;
    private CustomerDialog customerDialog;
    private UserData userInfo;
    public TextWatcher confirmWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Enables confirm for any positive amount, without the cap check done by
            // amountWatcher.
            double inputValue = NumberUtils.toDouble(amount.get());
            isConfirmEnabled.set(inputValue > 0);
        }
    };

    /**
     * Maps a display name to a numeric type by string comparison with the localized names. Margin
     * is 1, option 2, OTC 3, earn 4. Any other name, including the combined account, falls back to
     * 3.
     */
    private int getAccountTypeId(String accountName) {
        if (marginAccountName.equals(accountName)) {
            return 1;
        } else if (otcAccountName.equals(accountName)) {
            return 3;
        } else if (optionAccountName.equals(accountName)) {
            return 2;
        } else if (earnAccountName.equals(accountName)) {
            return 4;
        } else {
            return 3;
        }
    }

    /**
     * Fetches per-currency asset details and caches them in assetTrade for later currency
     * switches. Labels are written only when accountType is 1, using margin and main strings in
     * the order set by isMarginMode. The loop stops at the first matching currency. Failures are
     * only logged.
     */
    @SuppressLint("CheckResult")
    public void loadAssetDetails() {
        ApiClient.getInstance().create(SimulationApi.class).getAssetTrade()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AssetTradeBean>>() {
                    @Override
                    public void accept(BaseResponse<AssetTradeBean> response) {
                        if (response.isSuccess()) {
                            assetTrade = response.getData();
                            String target = currency.get();
                            for (AssetTradeBean.DetailsBean item : assetTrade.getDetails()) {
                                if (item.getCurrency_mark().equals(target)) {
                                    detailsBean = item;
                                    if (accountType.get() == 1) {
                                        fromBalanceText.set(availableLabel + ": " +
                                                (isMarginMode.get() ? detailsBean.getMarginStr() : detailsBean.getMainStr()));
                                        toBalanceText.set(availableLabel + ": " +
                                                (isMarginMode.get() ? detailsBean.getMainStr() : detailsBean.getMarginStr()));
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.logError(throwable);
                    }
                });
    }

    /**
     * Loads OTC and main balances for the current currency into commonInfo. Until option balances
     * have loaded, in margin mode the OTC figure is shown on the "from" side and main on the "to"
     * side, otherwise they are swapped; once loaded, refreshBalances sets the labels.
     */
    @SuppressLint("CheckResult")
    public void loadCommonData(boolean isOtcAccount) {
        // mainBalance is set here as well as in refreshBalances, so the spot-side cap is ready
        // even when option balances have not arrived.
        ApiClient.getInstance().create(OtcApi.class).getBalance(currency.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            commonInfo = response.getData();
                            mainBalance = commonInfo.getMainStr();
                            fromBalanceText.set(availableLabel + ": " + (isMarginMode.get() ? commonInfo.getOtcStr() : commonInfo.getMainStr()));
                            toBalanceText.set(availableLabel + ": " + (isMarginMode.get() ? commonInfo.getMainStr() : commonInfo.getOtcStr()));
                            // When option balances are already loaded, refreshBalances replaces
                            // the OTC-based labels set just above with option and main figures.
                            if (!balanceList.isEmpty()) {
                                refreshBalances();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.logError(throwable);
                    }
                });
    }

    public String selectedCurrency;

    /**
     * For accountType 1 the balance comes from the cached assetTrade without a new request, and
     * nothing happens if it has not loaded. Unlike loadAssetDetails this loop does not break, so
     * the last matching entry wins. Every other type reloads the main balance for the new
     * currency.
     */
    public void selectCurrency(String currencyName) {
        selectedCurrency = currencyName;
        currency.set(currencyName);
        if (accountType.get() == 1) {
            if (assetTrade == null || assetTrade.getDetails() == null) {
                return;
            }
            for (AssetTradeBean.DetailsBean item : assetTrade.getDetails()) {
                if (item.getCurrency_mark().equals(currencyName)) {
                    detailsBean = item;
                    fromBalanceText.set(availableLabel + ": " +
                            (isMarginMode.get() ? detailsBean.getMarginStr() : detailsBean.getMainStr()));
                    toBalanceText.set(availableLabel + ": " +
                            (isMarginMode.get() ? detailsBean.getMainStr() : detailsBean.getMarginStr()));
                }
            }
        } else if (accountType.get() == 3) {
            loadCommonData(false);
        } else if (accountType.get() == 4) {
            loadCommonData(false);
        } else {
            loadCommonData(true);
        }
    }

    /**
     * Sets up the screen from the launch bundle. It must run before any command uses fromAccount
     * or toAccount, since both are null until set here. Each call appends to accountNames again.
     */
    public void initData(Bundle bundle, Context mContext) {
        accountNames.add(spotAccountName);
        accountNames.add(combinedAccountName);

        // The cached user object gives the real name; without it the stored account name
        // preference is used.
        UserData user = CacheManager.get(mContext).getObject("cache_user", new TypeToken<UserData>() {
        });
        userInfo = user;
        if (user != null) {
            realName = user.getRealName();
        } else {
            realName = SpHelper.getInstance().getString("sp_account_name");
        }

        // bundle_flag (default true) means the transfer starts from spot. For example, a bundle
        // with bundle_flag false gives margin mode, so from is the combined account and to is
        // spot.
        isMarginMode.set(!bundle.getBoolean("bundle_flag", true));
        // accountType is still 0 here, so this reduces to enabling transfer only when the source
        // is spot.
        isTransferEnabled.set(!isMarginMode.get() && accountType.get() != 1);

        currency.set(bundle.getString("bundle_value", "USDT"));
        selectedCurrency = currency.get();

        if (isMarginMode.get()) {
            fromAccount.set(combinedAccountName);
            toAccount.set(spotAccountName);
        } else {
            fromAccount.set(spotAccountName);
            toAccount.set(combinedAccountName);
        }

        // These requests run at the same time and their responses may arrive in any order.
        // loadCurrencyMarks can later replace the currency taken from the bundle.
        loadAssetDetails();
        boolean isOtcAccount = accountType.get() == 2;
        loadCommonData(isOtcAccount);
        loadCurrencyMarks();
        loadOptionBalance();
    }

    /**
     * Skips the request when the "sp_login" preference is false. On success it replaces
     * balanceList and recomputes labels. Errors are ignored, so marginBalance stays unset.
     */
    @SuppressLint("CheckResult")
    public void loadOptionBalance() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {  // 未登录不查询
            return;
        }

        ApiClient.getInstance().create(KlineApi.class).getOptionAsset()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OptionAssetBean>>() {
                    @Override
                    public void accept(BaseResponse<OptionAssetBean> response) {
                        if (response.isSuccess()) {
                            // The list is cleared before refilling so balances from an earlier
                            // response do not remain.
                            balanceList.clear();
                            balanceList.addAll(response.getData().getBalanceList());
                            refreshBalances();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * marginBalance takes the total of the last entry whose clear currency equals the current
     * currency. For example, with USDT and entries BTC total 1 and USDT total 250, marginBalance
     * becomes "250". If nothing matches, it keeps its previous value. In margin mode "from" shows
     * 250 and "to" shows the main balance; otherwise the two are swapped. Exceptions are
     * swallowed.
     */
    public void refreshBalances() {
        try {
            if (balanceList != null) {
                for (OptionAssetBean.BalanceListDTO item : balanceList) {
                    if (TextUtils.equals(item.getClearCurrency(), currency.get())) {
                        marginBalance = item.getTotal();
                    }
                }
            }
            mainBalance = commonInfo.getMainStr();
            fromBalanceText.set(availableLabel + ": " + (isMarginMode.get() ? marginBalance : mainBalance));
            toBalanceText.set(availableLabel + ": " + (isMarginMode.get() ? mainBalance : marginBalance));
            updateMarginState();
        } catch (Exception e) {
        }
    }

    /**
     * Shows a one-button notice with the remaining experience amount, only when balanceBean exists
     * and that amount parses to more than zero. The button just closes the dialog.
     */
    public void showExpireDialog(Context context){
        if(balanceBean == null){
            return;
        }
        if(!(NumberUtils.toDouble(balanceBean.getRemain_exp()) > 0)){
            return;
        }
        customerDialog=DialogUtils.showSingleButtonDialog(context,getString(R.string.App_1216_B23,balanceBean.getRemain_exp()),getString(R.string.App_Common_Confirm));
        customerDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                customerDialog.dismiss();
            }
        });
    }

    /**
     * Sends the transfer with numeric account codes: spot is 1 and any other account is 5. For
     * example, spot to combined sends from "1" and to "5". A loading dialog shows while the
     * request runs, and every outcome dismisses it.
     */
    @SuppressLint("CheckResult")
    public void doTransfer(Context mContext) {
        int fromType = fromAccount.get().equals(spotAccountName) ? 1 : 5;
        int toType = toAccount.get().equals(spotAccountName) ? 1 : 5;

        ApiClient.getInstance().create(KlineApi.class).transfer(currency.get(), fromType + "", toType + "", amount.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_TransferHistory_TransferSuccess));
                            // Posting this event also reaches this view model's own RxBus
                            // subscription, which calls finish as well.
                            RxBus.getDefault().post(new AmountTypeDialog(currency.get()));
                            finish();
                        } else if ("240214".equals(response.getErrcode())) {
                            DialogUtils.showOkDialog(mContext,getString(R.string.App_Transfer_ConfirmToast2,response.getData().getQuota() + currency.get()));
                        } else if (!AppUtils.handleErrorCode(mContext,response.getErrcode())) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }

    /**
     * Keeps only "USDT" from the server list and makes the first kept entry the current currency.
     * This overrides the currency set from the bundle. Errors are ignored.
     */
    @SuppressLint("CheckResult")
    public void loadCurrencyMarks() {
        ApiClient.getInstance().create(KlineApi.class).getCurrencyList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<List<String>>>() {
                    @Override
                    public void accept(BaseResponse<List<String>> response) {
                        if (response.isSuccess()) {
                            currencyMarks.clear();
                            for (String item : response.getData()) {
                                if (TextUtils.equals(item, "USDT")) {
                                    currencyMarks.add(item);
                                }
                            }
                            currency.set(currencyMarks.get(0));
                            selectedCurrency = currency.get();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Listens for AmountTypeDialog events on the shared bus and closes the screen when one
     * arrives. The subscription is stored so removeRxBus can release it.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        disposable = RxBus.getDefault()
                .toObservable(AmountTypeDialog.class)
                .subscribe(new Consumer<AmountTypeDialog>() {
                    @Override
                    public void accept(AmountTypeDialog event) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(disposable);
    }

    /**
     * Releases the subscription made in registerRxBus, so this should run only after
     * registerRxBus.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(disposable);
    }

    private void updateConfirmEnabled(double amountVal) {
        isConfirmEnabled.set(amountVal > 0);
    }

    /**
     * Called once the user confirms; it starts the transfer with the amount and accounts shown on
     * screen.
     */
    public void onConfirm(Context mContext) {
        doTransfer(mContext);
    }
}
