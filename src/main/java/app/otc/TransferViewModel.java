/*
 * Runs a fund-transfer screen that moves a chosen currency between a spot account and one other
 * account (margin, OTC, futures, wealth or copy trading), using data-bound observable fields and
 * binding commands. initFromArguments picks transferType from the arguments, fills the account
 * lists, fixes the from/to sides and direction, then starts the balance loads. Each load callback
 * replaces shared state (commonData, balanceBean, detailsBean, currencyData, accountInfo) and
 * writes "Available" labels chosen by transferType and isForwardDirection. The amount watchers and
 * maxCommand read that same state to cap the amount. confirmCommand chooses which dialog flag to
 * flip, and onConfirmClicked sends the request that matches transferType; on success the screen
 * posts an RxBus event and finishes.
 */
package app.otc;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.asset.HyAssetData;
import com.callalio.app.http.api.manager.CurrencyListData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinancingAdvMainFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.view.dialog.PnlTypeDialog;
import com.callalio.bz_futures.copy.data.model.AccountInfoData;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.ft.sdk.FTAutoTrack;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import cache.CacheManager;
import app.contract.api.ContractApi;
import listener.DialogClickListener;
import app.event.NameHolder;
import app.event.PayloadHolder;
import app.event.TitleHolder;
import app.follow.api.FollowApi;
import app.http.service.AssetApi;
import app.http.service.CommonService;
import app.http.service.OtcApi;
import app.http.service2.MarginService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * ViewModel behind the transfer page. finish, showDialog, dismissDialog, getString and
 * getLifecycleProvider are inherited from AppBaseViewModel; every request is bound to that
 * lifecycle and switched through RxUtils.schedulersTransformer before the callbacks touch UI
 * fields.
 */
public class TransferViewModel extends AppBaseViewModel {

    /**
     * Key into balanceMap and currencyMap. initFromArguments and selectCurrency keep it equal to
     * selectedCurrency.
     */
    public String currencyMark;
    /**
     * Null until loadAccountInfo succeeds. The copy-trading labels, the type 5 amount cap and the
     * experience check in confirmCommand read it; confirmCommand starts a load when it is still
     * null.
     */
    public AccountInfoData accountInfo;
    /**
     * Logs the page-return event before closing the screen.
     */
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.trackEvent("fund transfer - page return", new Bundle());
            finish();
        }
    });
    /**
     * Display name of the non-spot account for the starting transferType. It is computed once in
     * initFromArguments and used there to fill whichever side is not spot.
     */
    public String accountTypeName;
    /**
     * Last futures asset summary, stored by handleAssetData.
     */
    public HyAssetData assetData;
    /**
     * Cached user read in initFromArguments. When it is null, onConfirmClicked skips the 2FA
     * prompt and goes straight to verification.
     */
    private UserData userData;
    /**
     * Kept as a field so the dialog's own click listener can dismiss it.
     */
    private CustomerDialog customerDialog;
    /**
     * TitleHolder subscription, created in registerRxBus and released in removeRxBus.
     */
    private Disposable disposable;
    /**
     * Set in initFromArguments. That method must run before confirmCommand or
     * accountNameForType(5) use it, because the field stays null until then.
     */
    public String copyTradingAccount;

    public TransferViewModel(Application application) {
        super(application);
    }

    /**
     * When set, confirming first checks the contract assets for experience funds.
     */
    public ObservableBoolean canTransfer = new ObservableBoolean(false);
    /**
     * Enables confirm only for a strictly positive value, so 0, a negative value or an unparseable
     * amount that yields 0 keep it disabled.
     */
    private void updateConfirmEnabled(double amountValue) {
        canConfirm.set(amountValue > 0.0);
    }
    /**
     * Current transfer page title.
     */
    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_Transfer_Transfer));
    /**
     * Toggled to show the bonus notice when transferring out of the futures account.
     */
    public ObservableBoolean bonusTipVisible = new ObservableBoolean(false);
    /**
     * Hint text shown on the currency selection bar.
     */
    public ObservableField<String> selectAssetHint = new ObservableField<>(getString(R.string.App_Transfer_SelectAsset));
    /**
     * Defaults to USDT until initFromArguments replaces it with the bundle_value argument.
     */
    public ObservableField<String> selectedCurrency = new ObservableField<>("USDT");
    public ObservableBoolean isCurrencyPickerOpen = new ObservableBoolean(false);

    public ArrayList<String> selectableAccounts = new ArrayList<>();
    /**
     * Shows the account highlighted when the non-copy picker opens; it mirrors pendingAccount.
     */
    public ObservableField<String> selectedAccountText = new ObservableField<>("");
    /**
     * In copy-trading mode (type 5) the source cannot be expanded, so the command does nothing.
     */
    public BindingCommand toggleSourceCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (transferType.get() == 5) {
                return;
            }
            isSourceExpanded.set(!isSourceExpanded.get());
        }
    });
    public ObservableBoolean isSourceExpanded = new ObservableBoolean(false);

    /**
     * Currency records keyed by currency mark, filled by loadCurrencyList. For the wealth type
     * (4), the balance labels read the held amount from here.
     */
    private ArrayMap<String, CurrencyListData> currencyMap = new ArrayMap<>();
    /**
     * Futures balance rows keyed by clearing currency. loadFromBalance reuses an entry when one
     * exists and only fetches from the server on a miss.
     */
    private ArrayMap<String, HyAssetData.BalanceListBean> balanceMap = new ArrayMap<>();
    /**
     * Per-currency balances, replaced on every getCurrencyBalance response. getMain is the spot
     * amount and getOtc the OTC amount used as transfer caps.
     */
    public CommonData commonData = new CommonData();

    /**
     * Margin assets from loadAssetTrade. getMargin_usable is the shared limit in
     * maxTransferAmount.
     */
    private AssetTradeBean assetTrade = new AssetTradeBean();

    /**
     * Wealth-side currency record. currencyMap.get can set it to null, which is why
     * onConfirmClicked checks it before a type 4 submit.
     */
    public CurrencyListData currencyData = new CurrencyListData();

    /**
     * Futures balance for the current currency. When the server list lacks that currency, a
     * placeholder built from the currency mark replaces it so later getAvail calls still have an
     * object.
     */
    public HyAssetData.BalanceListBean balanceBean = new HyAssetData.BalanceListBean();

    /**
     * Margin detail for the selected currency. If no margin detail matches, the previous value is
     * kept.
     */
    private AssetTradeBean.DetailsBean detailsBean = new AssetTradeBean.DetailsBean();

    /**
     * For the non-copy types, true means funds leave the non-spot account toward spot (from is not
     * spot). In copy-trading mode, true means the source is the futures account.
     */
    public ObservableBoolean isForwardDirection = new ObservableBoolean(true);
    /**
     * Whether the direction can be flipped from the UI. Recomputed after each account change.
     */
    public ObservableBoolean isSwapEnabled = new ObservableBoolean(true);
    /** Current selection target for universal account picker. */
    public boolean isFromSide = true;

    public ObservableField<String> fromLabel = new ObservableField<>(getString(R.string.App_Transfer_From));
    public ObservableField<String> fromAccount = new ObservableField<>();
    public ObservableField<String> fromBalanceText = new ObservableField<>();
    public ObservableBoolean isMoreOptionsOpen = new ObservableBoolean(false);
    /**
     * Set only by updateBonusMenus.
     */
    public ObservableBoolean canOpenFromMenu = new ObservableBoolean(false);
    /**
     * The from and to menu commands share one isMoreOptionsOpen flag; each is gated by its own
     * enable flag, so at most the side chosen in updateBonusMenus can toggle it.
     */
    public BindingCommand toggleFromMenuCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (canOpenFromMenu.get()) {
                isMoreOptionsOpen.set(!isMoreOptionsOpen.get());
            }
        }
    });
    public ObservableBoolean canOpenToMenu = new ObservableBoolean(false);
    public BindingCommand toggleToMenuCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (canOpenToMenu.get()) {
                isMoreOptionsOpen.set(!isMoreOptionsOpen.get());
            }
        }
    });

    /**
     * Toggled instead of set so the bound view sees a change on every tap; only type 5 uses this
     * dialog.
     */
    public ObservableBoolean isAccountDialogOpen = new ObservableBoolean(false);

    /**
     * Type 5 opens the copy-trading picker for the from side. Other types load fromAccountsList
     * into the shared option list, preselect the current source, and raise isSelectionChanged so
     * the view shows the generic picker; swapAccounts applies the choice later.
     */
    public BindingCommand selectFromCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.trackEvent("fund transfer - original account", new Bundle());
            if (transferType.get() == 5) {
                isFromSide = true;
                isAccountDialogOpen.set(!isAccountDialogOpen.get());
            } else {
                currentAccountOptions.clear();
                currentAccountOptions.addAll(fromAccountsList);
                pendingAccount = fromAccount.get();
                isFromSide = true;
                selectedAccountText.set(pendingAccount);
                isSelectionChanged.set(true);
            }
        }
    });

    /**
     * Swaps the two sides, then recomputes direction with the same rules as the rest of the class.
     * Because of operator precedence the swap flag is (forward || type 1) ? false : true. For
     * example, type 2 with from=Futures and to=Spot becomes from=Spot, forward=false, so swapping
     * stays enabled.
     */
    public BindingCommand swapAccountsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The old destination is saved before toAccount is overwritten.
            String oldTo = toAccount.get();
            toAccount.set(fromAccount.get());
            fromAccount.set(oldTo);
            if (isCopyTradingMode.get()) {
                isForwardDirection.set(fromAccount.get().equals(futuresAccountName));
            } else {
                isForwardDirection.set(!fromAccount.get().equals(spotAccountName));
            }
            isSwapEnabled.set(isForwardDirection.get() || transferType.get() == 1 ? false : true);
            refreshBalanceLabels();
        }
    });

    /**
     * Localized names resolved once. Account roles are decided everywhere by comparing these
     * strings with fromAccount and toAccount, so the sides must hold exactly these values.
     */
    public String spotAccountName = getString(R.string.Balance_Account_Spot);
    public String otcAccountName = getString(R.string.Balance_Account_OTC);
    public String marginAccountName = getString(R.string.Balance_Account_Margin);
    public String futuresAccountName = getString(R.string.Balance_Account_Futures);
    public String wealthAccountName = getString(R.string.Balance_Account_Wealth);


    /**
     * Prefix for every balance label, written as "<label>: <amount>".
     */
    public String availableLabel = getString(R.string.App_Common_Available);
    /**
     * Filled by initFromArguments by appending, so a second call would add the same names again.
     */
    public ArrayList<String> fromAccountsList = new ArrayList<>();
    public ArrayList<String> toAccountsList = new ArrayList<>();
    /**
     * Options shown by the generic account picker, refilled from the from or to list each time the
     * picker opens.
     */
    public ArrayList<String> currentAccountOptions = new ArrayList<>();
    /**
     * True only for the pair from=OTC, to=Spot; updated by updateSpotToOtcFlag.
     */
    public ObservableBoolean isOtcToSpot = new ObservableBoolean(false);
    /**
     * Account currently highlighted in the account picker; applied by swapAccounts().
     */
    public String pendingAccount = "";

    public ObservableField<String> toLabel = new ObservableField<>(getString(R.string.App_Transfer_TransferTo));
    public ObservableField<String> toAccount = new ObservableField<>();
    public ObservableField<String> toBalanceText = new ObservableField<>();

    /**
     * Spot as the destination cannot be changed here, so the command returns early. Otherwise it
     * mirrors selectFromCommand for the destination side, using toAccountsList. toAccount must
     * already be set or equals throws.
     */
    public BindingCommand selectToCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (toAccount.get().equals(spotAccountName)) {
                return;
            }
            FirebaseTracker.trackEvent("fund transfer - destination account", new Bundle());
            if (transferType.get() == 5) {
                isFromSide = false;
                isAccountDialogOpen.set(!isAccountDialogOpen.get());
            } else {
                currentAccountOptions.clear();
                currentAccountOptions.addAll(toAccountsList);
                pendingAccount = toAccount.get();
                isFromSide = false;
                selectedAccountText.set(pendingAccount);
                isSelectionChanged.set(true);
            }
        }
    });

    public ObservableField<String> amountLabel = new ObservableField<>(getString(R.string.App_Transfer_TransferAmount));
    public ObservableField<String> amountHint = new ObservableField<>(getString(R.string.App_Transfer_TransferAmountInfo));
    /**
     * Raw user text. It is parsed with DigitalAmountFormatter.parseDecimal wherever a number is
     * needed.
     */
    public ObservableField<String> amount = new ObservableField<>("");
    /**
     * After each edit, caps the amount to the source balance for the current type and trims the
     * decimals. The confirm state is set from the parsed input. Any exception, such as accountInfo
     * still being null for type 5, is swallowed and leaves both the amount and the confirm state
     * unchanged.
     */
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
                double maxValue;
                int decimals;
                double inputValue = DigitalAmountFormatter.parseDecimal(amount.get());
                // Margin type: from spot caps at the margin detail's main balance; from margin
                // caps at maxTransferAmount.
                if (transferType.get() == 1) {
                    maxValue = DigitalAmountFormatter.parseDecimal(fromAccount.get().equals(spotAccountName) ? detailsBean.getMainStr() : maxTransferAmount());
                    decimals = 8;
                } else if (transferType.get() == 3) {
                    // OTC type: caps at the spot or the OTC balance from commonData.
                    maxValue = fromAccount.get().equals(spotAccountName)
                            ? commonData.getMain()
                            : commonData.getOtc();
                    decimals = 8;
                } else if (transferType.get() == 4) {
                    // Wealth type: caps at the spot balance or the wealth currency's held number.
                    maxValue = fromAccount.get().equals(spotAccountName)
                            ? commonData.getMain()
                            : DigitalAmountFormatter.parseDecimal(currencyData.getNum());
                    decimals = 8;
                } else if (transferType.get() == 5) {
                    // Copy-trading type: from futures caps at the futures available balance,
                    // otherwise at the copy account's available balance.
                    maxValue = DigitalAmountFormatter.parseDecimal(fromAccount.get().equals(futuresAccountName) ? balanceBean.getAvail() : accountInfo.getAvail());
                    decimals = 8;
                } else {
                    // Remaining types, including spot (0) and futures (2): the cap is the spot
                    // balance or the futures available balance, with 7 decimals instead of 8.
                    maxValue = fromAccount.get().equals(spotAccountName)
                            ? commonData.getMain()
                            : DigitalAmountFormatter.parseDecimal(balanceBean.getAvail());
                    decimals = 7;
                }
                // Example: OTC type from spot with getMain()=10.5 and input 12 sets the amount to
                // formatDecimal(10.5, 8). A smaller input only goes through truncateDecimal with
                // the same decimal count.
                if (inputValue > maxValue) {
                    amount.set(NumberUtils.formatDecimal(maxValue, decimals));
                } else {
                    amount.set(CommUtils.truncateDecimal(amount.get(), decimals));
                }
                updateConfirmEnabled(inputValue);
            } catch (Exception ignored) {
            }
        }
    };


    public ObservableField<String> maxLabel = new ObservableField<>(getString(R.string.App_OtcPlaceBuyOrder_Max));
    public ObservableField<String> maxAmount = new ObservableField<>("");


    /**
     * Fills the amount with the whole source balance, using the same per-type cap and decimals as
     * amountWatcher, and enables confirm when that balance is above zero. If reading the balance
     * throws, nothing changes and no event is logged.
     */
    public BindingCommand maxCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            try {
                double maxValue;
                int decimals;
                if (transferType.get() == 1) {
                    maxValue = DigitalAmountFormatter.parseDecimal(fromAccount.get().equals(spotAccountName) ? detailsBean.getMainStr() : maxTransferAmount());
                    decimals = 8;
                } else if (transferType.get() == 3) {
                    maxValue = fromAccount.get().equals(spotAccountName)
                            ? commonData.getMain()
                            : commonData.getOtc();
                    decimals = 8;
                } else if (transferType.get() == 4) {
                    maxValue = fromAccount.get().equals(spotAccountName)
                            ? commonData.getMain()
                            : DigitalAmountFormatter.parseDecimal(currencyData.getNum());
                    decimals = 8;
                } else if (transferType.get() == 5) {
                    maxValue = DigitalAmountFormatter.parseDecimal(fromAccount.get().equals(futuresAccountName) ? balanceBean.getAvail() : accountInfo.getAvail());
                    decimals = 8;
                } else {
                    maxValue = fromAccount.get().equals(spotAccountName)
                            ? commonData.getMain()
                            : DigitalAmountFormatter.parseDecimal(balanceBean.getAvail());
                    decimals = 7;
                }
                amount.set(NumberUtils.formatDecimal(maxValue, decimals));
                updateConfirmEnabled(maxValue);
                FirebaseTracker.trackEvent("fund transfer - maximum transfer amount", new Bundle());
            } catch (Exception ignored) {
            }
        }
    });


    /**
     * Opens the financing page in the container activity, passing tab position 1.
     */
    public BindingCommand openFinanceCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_position", 1);
            openContainerBarWithArgs(CurrentFinancingAdvMainFragment.class.getCanonicalName(), bundle);
        }
    });

    public ObservableBoolean canConfirm = new ObservableBoolean(false);
    public ObservableField<String> confirmLabel = new ObservableField<>(getString(R.string.App_Common_Confirm));
    /**
     * The dialog flags below are always flipped, never set to true. ObservableBoolean only
     * notifies on a real change, so flipping makes the bound view react on every confirm.
     */
    public ObservableBoolean showConfirmDialog = new ObservableBoolean(false);
    public ObservableBoolean showFundsDialog = new ObservableBoolean(false);
    public ObservableBoolean showTwoFaDialog = new ObservableBoolean(false);

    public ObservableBoolean isSelectionChanged = new ObservableBoolean(false);
    /**
     * Decides the pre-submit step from the source account. A copy-trading source needs accountInfo
     * first: a missing value is loaded and the tap ends, so the user must confirm again. Otherwise
     * a positive experience balance flips showTwoFaDialog and anything else flips the confirm
     * dialog. A futures source with a bonus only flips the bonus tip. In the remaining cases,
     * canTransfer sends the flow through loadAssetSummary, which picks the funds or confirm dialog
     * asynchronously.
     */
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.trackEvent("fund transfer - confirmation", new Bundle());

            if (copyTradingAccount.equals(fromAccount.get())){
                if (accountInfo == null) {
                    loadAccountInfo();
                    return;
                }
                if (NumberUtils.toDouble(accountInfo.getExperience())>0.0) {
                    showTwoFaDialog.set(!showTwoFaDialog.get());
                }else{
                    showConfirmDialog.set(!showConfirmDialog.get());
                }
            }else {
                if (futuresAccountName.equals(fromAccount.get())) {
                    if (balanceBean != null && balanceBean.hasBonus()) {
                        bonusTipVisible.set(!bonusTipVisible.get());
                        return;
                    }
                }
                if(canTransfer.get()){
                    loadAssetSummary();
                }else {
                    showConfirmDialog.set(!showConfirmDialog.get());
                }
            }
        }

    });
    public String realName = "";
    /**
     * Transfer kind, decoded by accountNameForType: 0 spot, 1 margin, 2 futures, 3 OTC, 4 wealth,
     * 5 copy trading. It stays 0 until initFromArguments runs.
     */
    public ObservableInt transferType = new ObservableInt(0);

    /**
     * Bonus menus are only offered for futures and copy trading transfers while experience funds remain.
     */
    private void updateBonusMenus() {
        // Both flags are cleared first, so they end up false unless every condition below holds.
        canOpenFromMenu.set(false);
        canOpenToMenu.set(false);
        // The sp_hy_switch preference defaults to true when unset. Only one side's menu opens: the
        // from menu when forward, the to menu otherwise.
        if ((transferType.get() == 2 || transferType.get() == 5)
                && SpUtils.getDefault().getBooleanOr("sp_hy_switch", true)
                && DigitalAmountFormatter.parseDecimal(balanceBean.getRemain_exp()) > 0.0) {
            canOpenFromMenu.set(isForwardDirection.get());
            canOpenToMenu.set(!isForwardDirection.get());
        }
    }

    /**
     * Recomputed after label refreshes and at init, because both sides can change from several
     * commands.
     */
    private void updateSpotToOtcFlag() {
        if (otcAccountName.equals(fromAccount.get())
                && spotAccountName.equals(toAccount.get())) {
            isOtcToSpot.set(true);
        } else {
            isOtcToSpot.set(false);
        }
    }

    /**
     * Contract transfer used as the retry once instrument ids are loaded. fromType and toType are
     * 1 for spot and 2 for the other side, and the instrument id is looked up again at call time.
     * On success it posts PayloadHolder and closes the screen.
     */
    private void submitTransfer() {
        int fromType = fromAccount.get().equals(spotAccountName) ? 1 : 2;
        int toType = toAccount.get().equals(spotAccountName) ? 1 : 2;
        String mark = AppGlobals.instrumentIdByCoin.get(selectedCurrency.get());
        RetrofitClient.withAccessToken().createService(ContractApi.class)
                .transfer(mark, selectedCurrency.get(), fromType, toType, amount.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(b -> showDialog())
                .subscribe((Consumer<BaseResponse<CommonData>>) response -> {
                    dismissDialog();
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(getString(R.string.App_TransferHistory_TransferSuccess));
                        RxBus.getDefault().post(new PayloadHolder());
                        finish();
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, (Consumer<Throwable>) e -> {
                    dismissDialog();
                    CommUtils.handleNetworkError(e);
                });
    }

    /**
     * Unknown types fall back to the OTC name. Type 5 returns copyTradingAccount, which
     * initFromArguments sets before calling this.
     */
    private String accountNameForType(int type) {
        if (type == 1) return marginAccountName;
        if (type == 3) return otcAccountName;
        if (type == 2) return futuresAccountName;
        if (type == 4) return wealthAccountName;
        if (type == 0) return spotAccountName;
        if (type == 5) return copyTradingAccount;
        return otcAccountName;
    }

    /**
     * Fills the futures/spot labels. A cache hit is used directly; otherwise all futures balances
     * are fetched and cached. The spot side reads commonData, so this runs from
     * loadCurrencyBalance only after commonData has been replaced. Fetch errors are ignored.
     */
    private void loadFromBalance() {
        if (balanceMap.containsKey(currencyMark)) {
            balanceBean = balanceMap.get(currencyMark);
            if (balanceBean != null) {
                fromBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                        isForwardDirection.get() ? balanceBean.getAvail() : commonData.getMainStr()));
                toBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                        isForwardDirection.get() ? commonData.getMainStr() : balanceBean.getAvail()));
                updateBonusMenus();
            }
        } else {
            RetrofitClient.withAccessToken().createService(ContractApi.class).getHyAssets()
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe((Consumer<BaseResponse<HyAssetData>>) response -> {
                        ArrayList<String> coinList = new ArrayList<>();
                        for (HyAssetData.BalanceListBean item : response.getData().getBalance_list()) {
                            coinList.add(item.getClear_currency());
                            balanceMap.put(item.getClear_currency(), item);
                        }
                        // The lookup runs after the whole list is cached, so a currency absent
                        // from the response falls through to the placeholder below.
                        balanceBean = balanceMap.get(currencyMark);
                        if (balanceBean == null) {
                            balanceBean = new HyAssetData.BalanceListBean(currencyMark);
                        }
                        fromBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                                isForwardDirection.get() ? balanceBean.getAvail() : commonData.getMainStr()));
                        toBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                                isForwardDirection.get() ? commonData.getMainStr() : balanceBean.getAvail()));
                        updateBonusMenus();
                    }, e -> {
                    });
        }
    }

    /**
     * Copy-trading variant: always refetches futures balances and pairs them with accountInfo. It
     * is called from handleAccountInfo after accountInfo is stored. Amounts are shown as raw
     * strings without formatAmount.
     */
    private void loadBalanceOnly() {
        RetrofitClient.withAccessToken().createService(ContractApi.class).getHyAssets()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe((Consumer<BaseResponse<HyAssetData>>) response -> {
                    ArrayList<String> coinList = new ArrayList<>();
                    for (HyAssetData.BalanceListBean item : response.getData().getBalance_list()) {
                        coinList.add(item.getClear_currency());
                        balanceMap.put(item.getClear_currency(), item);
                    }
                    balanceBean = balanceMap.get(currencyMark);
                    if (balanceBean == null) {
                        balanceBean = new HyAssetData.BalanceListBean(currencyMark);
                    }
                    fromBalanceText.set(availableLabel + ": " +
                            (isForwardDirection.get() ? balanceBean.getAvail() : accountInfo.getAvail()));
                    toBalanceText.set(availableLabel + ": " +
                            (isForwardDirection.get() ? accountInfo.getAvail() : balanceBean.getAvail()));
                    updateBonusMenus();
                }, e -> {
                });
    }

    /**
     * Margin amount that can be moved out, limited by the usable margin converted to this currency.
     */
    private String maxTransferAmount() {
        // Either missing source yields "0", so the caps and labels read zero instead of failing.
        if (detailsBean == null) return "0";
        if (assetTrade == null) return "0";
        String margin = detailsBean.getMarginStr();
        try {
            // Takes the smaller of the detail's margin and the usable margin converted by the
            // coin's USDT rate. Example: margin "5", usable "300", rate "100" gives min(5, 3) = 3,
            // then formatScale to 8 places. If anything in the try throws, the unscaled margin
            // string is returned.
            margin = "" + Math.min(DigitalAmountFormatter.parseDecimal(margin),
                    DigitalAmountFormatter.parseDecimal(assetTrade.getMargin_usable()) / DigitalAmountFormatter.parseDecimal(AppGlobals.coinUsdtRates.get(detailsBean.getCurrency_mark())));
            margin = NumberFormatUtils.formatScale(margin, 8);
        } catch (Exception e) {
        }
        return margin;
    }

    /**
     * Reverse of accountNameForType for the five named accounts. Any other name, including the
     * copy-trading name, maps to 3.
     */
    private int accountTypeForName(String name) {
        if (marginAccountName.equals(name)) return 1;
        if (otcAccountName.equals(name)) return 3;
        if (futuresAccountName.equals(name)) return 2;
        if (wealthAccountName.equals(name)) return 4;
        if (spotAccountName.equals(name)) return 0;
        return 3;
    }

    /**
     * Margin, OTC and wealth types never use the asset-summary check. For the other types a
     * forward direction enables it, and a reverse direction leaves the current value unchanged.
     */
    private void updateTransferability() {
        boolean registeredOrCopy = transferType.get() == 1
                || transferType.get() == 3
                || transferType.get() == 4;
        if (registeredOrCopy) {
            canTransfer.set(false);
        } else if (isForwardDirection.get()) {
            canTransfer.set(true);
        }
    }

    /**
     * Declared to throw so it can be used directly inside an RxJava Consumer lambda; it delegates
     * to the shared login-error handler.
     */
    private static void reportError(Throwable throwable) throws Exception {
        CommUtils.handleLoginError(throwable);
    }

    /**
     * accountInfo is stored before loadBalanceOnly runs, because that callback dereferences it. A
     * failed response only shows a toast.
     */
    private void handleAccountInfo(BaseResponse<AccountInfoData> response) throws Exception {
        if (response.isSuccess()) {
            accountInfo = response.getData();
            loadBalanceOnly();
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
        }
    }

    /**
     * Closes the progress dialog opened by loadAssetSummary, then picks the funds dialog when the
     * total USDT experience is positive. Double.parseDouble throws on null or non-numeric text,
     * unlike parseDecimal. A failed response shows nothing beyond closing the progress dialog.
     */
    private void handleAssetData(BaseResponse<HyAssetData> response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            assetData = response.getData();
            boolean hasBonus = Double.parseDouble(assetData.getTotal_usdt_experience()) > 0.0;
            if (hasBonus) {
                showFundsDialog.set(!showFundsDialog.get());
            } else {
                showConfirmDialog.set(!showConfirmDialog.get());
            }
        }
    }

    /**
     * Also closes the progress dialog so a failed summary request does not leave it on screen.
     */
    private void handleAssetError(Throwable e) throws Exception {
        dismissDialog();
        CommUtils.handleLoginError(e);
    }

    /**
     * Wealth-type transfer keyed by the currency record's id. fromType 1 (from spot) is logged as
     * a deposit and anything else as a withdrawal. Unhandled error codes fall back to a generic
     * toast; handled ones are left to handleErrorCode.
     */
    @SuppressLint("CheckResult")
    public void submitDeposit(Context context) {
        int fromType = fromAccount.get().equals(spotAccountName) ? 1 : 2;
        int toType = toAccount.get().equals(spotAccountName) ? 1 : 2;
        RetrofitClient.withAccessToken().createService(OtcApi.class)
                .transferDeriveFunds("" + currencyData.getCurrency_id(), fromType, toType, amount.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(b -> showDialog())
                .subscribe((Consumer<BaseResponse<CommonData>>) response -> {
                    dismissDialog();
                    if (response.isSuccess()) {
                        FirebaseTracker.logEvent(
                                (fromType == 1 ? "fund_account_deposit" : "fund_account_withdrawal"),
                                new Bundle());
                        ToastUtils.showInfo(getString(R.string.App_TransferHistory_TransferSuccess));
                        RxBus.getDefault().post(new NameHolder(selectedCurrency.get()));
                        finish();
                    } else if (!CommUtils.handleErrorCode(context, response.getErrcode())) {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, (Consumer<Throwable>) e -> {
                    dismissDialog();
                    CommUtils.handleNetworkError(e);
                });
    }

    /**
     * Margin-type transfer. One specific error code shows a dialog with the quota returned in the
     * response data plus the currency; other codes go through handleErrorCode, with a generic
     * toast when it does not handle them.
     */
    @SuppressLint("CheckResult")
    public void submitWithdrawal(Context context) {
        int fromType = fromAccount.get().equals(spotAccountName) ? 1 : 2;
        int toType = toAccount.get().equals(spotAccountName) ? 1 : 2;
        RetrofitClient.withAccessToken().createService(MarginService.class)
                .transferMargin(selectedCurrency.get(), fromType, toType, amount.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(b -> showDialog())
                .subscribe((Consumer<BaseResponse<AssetTradeBean>>) response -> {
                    dismissDialog();
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(getString(R.string.App_TransferHistory_TransferSuccess));
                        finish();
                    } else if ("240214".equals(response.getErrcode())) {
                        DialogUtils.showOkDialog(context,
                                getStringWithArgs(R.string.App_Transfer_ConfirmToast2,
                                        response.getData().getQuota() + selectedCurrency.get()));
                    } else if (!CommUtils.handleErrorCode(context, response.getErrcode())) {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, (Consumer<Throwable>) e -> {
                    dismissDialog();
                    CommUtils.handleNetworkError(e);
                });
    }

    /**
     * Rebuilds both labels from the already loaded state without any request. canTransfer is reset
     * first, and only the copy-trading and default branches raise it again, and only when forward.
     * The try covers the whole body, so an exception also skips the two flag updates at the end.
     */
    public void refreshBalanceLabels() {
        try {
            canTransfer.set(false);
            if (transferType.get() == 1) {
                fromBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                        isForwardDirection.get() ? maxTransferAmount() : detailsBean.getMainStr()));
                toBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                        isForwardDirection.get() ? detailsBean.getMainStr() : maxTransferAmount()));
            } else if (transferType.get() == 3) {
                fromBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                        isForwardDirection.get() ? commonData.getOtcStr() : commonData.getMainStr()));
                toBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                        isForwardDirection.get() ? commonData.getMainStr() : commonData.getOtcStr()));
            } else if (transferType.get() == 4) {
                fromBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                        isForwardDirection.get() ? currencyData.getNum() : commonData.getMainStr()));
                toBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                        isForwardDirection.get() ? commonData.getMainStr() : currencyData.getNum()));
            } else if (transferType.get() == 5) {
                // Before accountInfo arrives the labels are left as they are; loadBalanceOnly
                // fills them later.
                if (accountInfo != null) {
                    fromBalanceText.set(availableLabel + ": "
                            + (isForwardDirection.get() ? balanceBean.getAvail() : accountInfo.getAvail()));
                    toBalanceText.set(availableLabel + ": "
                            + (isForwardDirection.get() ? accountInfo.getAvail() : balanceBean.getAvail()));
                }
                if (isForwardDirection.get()) {
                    canTransfer.set(true);
                }
            } else {
                fromBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                        isForwardDirection.get() ? balanceBean.getAvail() : commonData.getMainStr()));
                toBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                        isForwardDirection.get() ? commonData.getMainStr() : balanceBean.getAvail()));
                if (isForwardDirection.get()) {
                    canTransfer.set(true);
                }
            }
            updateBonusMenus();
            updateSpotToOtcFlag();
        } catch (Exception ignored) {
        }
    }
    /**
     * The first listener only dismisses. The second opens the 2FA setup fragment in
     * ContainerBarActivity and closes this screen, so the transfer has to be restarted afterward.
     */
    public void promptEnable2fa(Context context) {
        CustomerDialog dialog = DialogUtils.buildTitledDialog(context,
                getString(R.string.App_Common_Activate2faFirst),
                getString(R.string.App_Common_Cancel),
                getString(R.string.App_Open2faBeforeWithdraw_Open));
        dialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                Intent intent = new Intent(context, ContainerBarActivity.class);
                intent.putExtra("fragment", OpenGoogleFragment.class.getCanonicalName());
                context.startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing unless there is a futures balance with a positive remaining experience amount.
     */
    public void showRemainingExpDialog(Context context) {
        if (balanceBean != null && DigitalAmountFormatter.parseDecimal(balanceBean.getRemain_exp()) > 0.0) {
            customerDialog = DialogUtils.buildConfirmDialog(context,
                    getStringWithArgs(R.string.App_1216_B23, balanceBean.getRemain_exp()),
                    getString(R.string.App_Common_Confirm));
            customerDialog.setClickListeners(new DialogClickListener() {
                @Override
                public void onClick() {
                    customerDialog.dismiss();
                }
            });
            customerDialog.show();
        }
    }

    /**
     * Copy-trading transfer. Here code 1 means the futures account rather than spot: from futures
     * to copy sends {"amount", "from":1, "to":2}. It uses the tracking client instead of the
     * access-token client.
     */
    @SuppressLint("CheckResult")
    public void submitFuturesTransfer(Context context) {
        int fromType = fromAccount.get().equals(futuresAccountName) ? 1 : 2;
        int toType = toAccount.get().equals(futuresAccountName) ? 1 : 2;

        JsonObject params = new JsonObject();
        params.addProperty("amount", amount.get());
        params.addProperty("from", Integer.valueOf(fromType));
        params.addProperty("to", Integer.valueOf(toType));

        // OkHttp 3 create(MediaType, byte[]) sends the JSON text as a UTF-8 body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params.toString().getBytes());

        RetrofitClient.withTracking().createService(FollowApi.class)
                .transfer(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(b -> showDialog())
                .subscribe((Consumer<BaseResponse<CommonData>>) response -> {
                    dismissDialog();
                    if (response.isSuccess()) {
                        RxBus.getDefault().post(new NameHolder(selectedCurrency.get()));
                        finish();
                        ToastUtils.showSuccess(getString(R.string.App_TransferHistory_TransferSuccess));
                    } else if (!CommUtils.handleErrorCode(context, response.getErrcode())) {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, (Consumer<Throwable>) e -> {
                    dismissDialog();
                    CommUtils.handleNetworkError(e);
                });
    }

    /**
     * Sent through transferOtcAssets with the password argument and two empty strings. It posts
     * TitleHolder, which this ViewModel's own RxBus subscription also receives and handles by
     * calling finish.
     */
    @SuppressLint("CheckResult")
    public void submitCopyTransfer(Context context, String pwd) {
        int fromType = fromAccount.get().equals(spotAccountName) ? 1 : 2;
        int toType = toAccount.get().equals(spotAccountName) ? 1 : 2;
        RetrofitClient.withAccessToken().createService(OtcApi.class)
                .transferOtcAssets(selectedCurrency.get(), fromType, toType, amount.get(), pwd, "", "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(b -> showDialog())
                .subscribe((Consumer<BaseResponse<CommonData>>) response -> {
                    dismissDialog();
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(getString(R.string.App_TransferHistory_TransferSuccess));
                        RxBus.getDefault().post(new TitleHolder(selectedCurrency.get()));
                        finish();
                    } else if ("240214".equals(response.getErrcode())) {
                        DialogUtils.showOkDialog(context,
                                getStringWithArgs(R.string.App_Transfer_ConfirmToast2,
                                        response.getData().getQuota() + selectedCurrency.get()));
                    } else if (!CommUtils.handleErrorCode(context, response.getErrcode())) {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, (Consumer<Throwable>) e -> {
                    dismissDialog();
                    CommUtils.handleNetworkError(e);
                });
    }

    /**
     * Stores the margin assets and selects the first detail matching the selected currency. Labels
     * are written only for the margin type; the detail is kept for later use by other types.
     */
    @SuppressLint("CheckResult")
    public void loadAssetTrade() {
        RetrofitClient.withAccessToken().createService(MarginService.class)
                .getMarginAssets()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe((Consumer<BaseResponse<AssetTradeBean>>) response -> {
                    if (response.isSuccess()) {
                        assetTrade = response.getData();
                        String mark = selectedCurrency.get();
                        for (AssetTradeBean.DetailsBean item : assetTrade.getDetails()) {
                            if (item.getCurrency_mark().equals(mark)) {
                                detailsBean = item;
                                if (transferType.get() == 1) {
                                    fromBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                                            isForwardDirection.get() ? maxTransferAmount() : detailsBean.getMainStr()));
                                    toBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                                            isForwardDirection.get() ? detailsBean.getMainStr() : maxTransferAmount()));
                                }
                                break;
                            }
                        }
                    }
                }, (Consumer<Throwable>) e -> {
                    CommUtils.handleLoginError(e);
                });
    }


    /**
     * With fromStart true, control passes to loadFromBalance for the futures labels once
     * commonData is fresh. Otherwise only OTC and wealth labels are redrawn. For wealth, a
     * currency missing from currencyMap nulls currencyData and leaves the labels untouched.
     */
    @SuppressLint("CheckResult")
    public void loadCurrencyBalance(boolean fromStart) {
        RetrofitClient.withAccessToken().createService(OtcApi.class)
                .getCurrencyBalance(selectedCurrency.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe((Consumer<BaseResponse<CommonData>>) response -> {
                    if (response.isSuccess()) {
                        commonData = response.getData();
                        if (fromStart) {
                            loadFromBalance();
                            return;
                        }
                        if (transferType.get() == 3) {
                            fromBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                                    isForwardDirection.get() ? commonData.getOtcStr() : commonData.getMainStr()));
                            toBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                                    isForwardDirection.get() ? commonData.getMainStr() : commonData.getOtcStr()));
                        } else if (transferType.get() == 4) {
                            currencyData = currencyMap.get(currencyMark);
                            if (currencyData != null) {
                                fromBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                                        isForwardDirection.get() ? currencyData.getNum() : commonData.getMainStr()));
                                toBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                                        isForwardDirection.get() ? commonData.getMainStr() : currencyData.getNum()));
                            }
                        }
                    }
                }, (Consumer<Throwable>) e -> {
                    CommUtils.handleLoginError(e);
                });
    }

    /**
     * Used by the mining entry: from shows the spot balance and to shows the wealth record's
     * number. currencyData stays the empty default until loadCurrencyList fills it.
     */
    @SuppressLint("CheckResult")
    public void refreshBalance() {
        RetrofitClient.withAccessToken().createService(OtcApi.class)
                .getCurrencyBalance(selectedCurrency.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe((Consumer<BaseResponse<CommonData>>) response -> {
                    if (response.isSuccess()) {
                        commonData = response.getData();
                        fromBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(commonData.getMainStr()));
                        toBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(currencyData.getNum()));
                    }
                }, (Consumer<Throwable>) e -> reportError(e));
    }

    /**
     * Dispatches the submit by transferType. OTC from spot requires 2FA when the cached user has
     * it off, and otherwise goes to VerificationActivity with the transfer details. OTC toward
     * spot submits directly with an empty password. Wealth and copy trading silently do nothing
     * until their data has loaded.
     */
    public void onConfirmClicked(Context context) {
        if (transferType.get() == 1) {
            submitWithdrawal(context);
        } else if (transferType.get() == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_market", selectedCurrency.get());
            bundle.putString("bundle_num", amount.get());
            bundle.putString("bundle_from", fromAccount.get());
            bundle.putString("bundle_to", toAccount.get());
            if (fromAccount.get().equals(spotAccountName)) {
                if (userData != null && userData.getGa_open() != 1) {
                    promptEnable2fa(context);
                } else {
                    bundle.putString("bundle_name", realName);
                    bundle.putInt("bundle_type", 3);
                    startActivity(VerificationActivity.class, bundle);
                }
            } else {
                submitCopyTransfer(context, "");
            }
        } else if (transferType.get() == 4) {
            if (currencyData != null) {
                submitDeposit(context);
            }
        } else if (transferType.get() == 5) {
            if (accountInfo != null) {
                submitFuturesTransfer(context);
            }
        } else {
            submitSpotTransfer(context);
        }
    }
    /**
     * Reselecting the same currency reloads its balances for the current type before the amount is
     * cleared.
     */
    public void resetAmount() {
        selectCurrency(currencyMark);
        amount.set("");
        updateConfirmEnabled(0.0);
    }

    /**
     * Applies the copy-trading picker choice to the side being edited and puts the other account
     * on the opposite side. Direction is true when the source is futures in type 5, and reversed
     * otherwise. Swapping is turned off and the amount is cleared.
     */
    public void onAccountSwitched(PnlTypeDialog.PnlType type) {
        if (isFromSide) {
            if (type == PnlTypeDialog.PnlType.Copy) {
                fromAccount.set(copyTradingAccount);
                toAccount.set(futuresAccountName);
            } else {
                fromAccount.set(futuresAccountName);
                toAccount.set(copyTradingAccount);
            }
        } else {
            if (type == PnlTypeDialog.PnlType.Copy) {
                toAccount.set(copyTradingAccount);
                fromAccount.set(futuresAccountName);
            } else {
                toAccount.set(futuresAccountName);
                fromAccount.set(copyTradingAccount);
            }
        }
        if (transferType.get() == 5) {
            isForwardDirection.set(fromAccount.get().equals(futuresAccountName));
        } else {
            isForwardDirection.set(!fromAccount.get().equals(futuresAccountName));
        }
        isSwapEnabled.set(false);
        refreshBalanceLabels();
        amount.set("");
        updateConfirmEnabled(0.0);
    }

    /**
     * Applies pendingAccount. Choosing spot as the source moves the current type's account to the
     * destination without changing the type. Choosing any other account changes transferType to
     * match it. Example: from=Spot and picking Margin as the destination gives type 1 and
     * forward=false, and swapping stays off because the type is 1.
     */
    public void swapAccounts() {
        if (isFromSide) {
            fromAccount.set(pendingAccount);
            if (pendingAccount.equals(spotAccountName)) {
                toAccount.set(accountNameForType(transferType.get()));
            } else {
                toAccount.set(spotAccountName);
                transferType.set(accountTypeForName(pendingAccount));
            }
        } else {
            toAccount.set(pendingAccount);
            transferType.set(accountTypeForName(pendingAccount));
        }
        isForwardDirection.set(!fromAccount.get().equals(spotAccountName));
        isSwapEnabled.set(!isForwardDirection.get() && transferType.get() != 1);
        refreshBalanceLabels();
        amount.set("");
        updateConfirmEnabled(0.0);
    }

    /**
     * Same final step as confirmCommand, without the copy-trading and bonus checks.
     */
    public void onConfirmTapped() {
        if (canTransfer.get()) {
            loadAssetSummary();
        } else {
            showConfirmDialog.set(!showConfirmDialog.get());
        }
    }
    @SuppressLint("CheckResult")
    public void loadAccountInfo() {
        // A logged-out user gets no request, so accountInfo stays null.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The endpoint takes a JSON body, so an empty object "{}" is sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JsonObject().toString().getBytes());
        RetrofitClient.withTracking().createService(FollowApi.class)
                .getAccountInfo(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe((Consumer<BaseResponse<AccountInfoData>>) a_ -> handleAccountInfo(a_), (Consumer<Throwable>) e -> reportError(e));
    }

    /**
     * Request for assets;
     */
    @SuppressLint("CheckResult")
    public void loadAssetSummary() {
        // Returns before showing the progress dialog when logged out. Otherwise handleAssetData
        // and handleAssetError both close the dialog.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken().createService(ContractApi.class).getHyAssets()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(b -> showDialog())
                .subscribe((Consumer<BaseResponse<HyAssetData>>) a_ -> handleAssetData(a_), (Consumer<Throwable>) e -> handleAssetError(e));
    }

    /**
     * Enquête des monnaies.
     */
    @SuppressLint("CheckResult")
    public void loadCoinList() {
        // The coin list is rebuilt from the two server lists in order (plist, then blist) before
        // filtering.
        RetrofitClient.withAccessToken().createService(AssetApi.class)
                .getAssetList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(b -> showDialog())
                .subscribe(new Consumer<BaseResponse<AssetData>>() {
                    @Override
                    public void accept(BaseResponse<AssetData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            allCoins.clear();
                            allCoins.addAll(response.getData().getPlist());
                            allCoins.addAll(response.getData().getBlist());
                            filterCoins();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dismissDialog();
                        CommUtils.handleLoginError(e);
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any TitleHolder event, including the one this screen posts, closes the page. Stream
        // errors are ignored.
        disposable = RxBus.getDefault().toObservable(TitleHolder.class).subscribe(new Consumer<TitleHolder>() {
            @Override
            public void accept(TitleHolder bean) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Drops the subscription created in registerRxBus.
        RxSubscriptions.remove(disposable);
    }


    /**
     * Rebuilds currencyMap and caches the marks under cache_manager_list. When the caller passes
     * outList, its contents are replaced with the marks. For the wealth type the labels are
     * refreshed once the current currency is found. Errors are ignored.
     */
    @SuppressLint("CheckResult")
    public void loadCurrencyList(ArrayList<String> outList) {
        RetrofitClient.withAccessToken().createService(CommonService.class)
                .getCurrencyList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<CurrencyListData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<CurrencyListData>> response) {
                        if (response.isSuccess()) {
                            ArrayList<String> marks = new ArrayList<>();
                            for (CurrencyListData item : response.getData()) {
                                marks.add(item.getCurrency_mark());
                                currencyMap.put(item.getCurrency_mark(), item);
                            }
                            CacheManager.getInstance().put("cache_manager_list", marks);
                            if (outList != null) {
                                outList.clear();
                                outList.addAll(marks);
                            }
                            currencyData = currencyMap.get(currencyMark);
                            if (transferType.get() == 4 && currencyData != null) {
                                fromBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                                        isForwardDirection.get() ? currencyData.getNum() : commonData.getMainStr()));
                                toBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                                        isForwardDirection.get() ? commonData.getMainStr() : currencyData.getNum()));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }
    /**
     * Spot/futures transfer. An empty instrument id means the mapping is not loaded, so the
     * loading helper runs first and submitTransfer repeats the request from its callback.
     * Otherwise the request is the same as submitTransfer.
     */
    @SuppressLint("CheckResult")
    public void submitSpotTransfer(Context context) {
        int fromType = fromAccount.get().equals(spotAccountName) ? 1 : 2;
        int toType = toAccount.get().equals(spotAccountName) ? 1 : 2;
        String mark = AppGlobals.instrumentIdByCoin.get(selectedCurrency.get());
        if (TextUtils.isEmpty(mark)) {
            // The market mapping is not loaded yet; load it first and retry the transfer
            CommUtils.loadDrvInstrumentsThen(getLifecycleProvider(), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FTAutoTrack.trackViewOnClick(v);
                    submitTransfer();
                }
            });
            return;
        }
        RetrofitClient.withAccessToken().createService(ContractApi.class)
                .transfer(mark, selectedCurrency.get(), fromType, toType, amount.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(b -> showDialog())
                .subscribe((Consumer<BaseResponse<CommonData>>) response -> {
                    dismissDialog();
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(getString(R.string.App_TransferHistory_TransferSuccess));
                        RxBus.getDefault().post(new PayloadHolder());
                        finish();
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, (Consumer<Throwable>) e -> {
                    dismissDialog();
                    CommUtils.handleNetworkError(e);
                });
    }

    /**
     * The margin type reuses the cached margin details. Other types refetch balances, and only the
     * default types take the futures path (fromStart true).
     */
    public void selectCurrency(String mark) {
        currencyMark = mark;
        selectedCurrency.set(mark);
        if (transferType.get() == 1) {
            if (assetTrade != null) {
                if (assetTrade.getDetails() != null) {
                    // No break, so if the list repeats a mark, the last match wins.
                    for (AssetTradeBean.DetailsBean item : assetTrade.getDetails()) {
                        if (item.getCurrency_mark().equals(mark)) {
                            detailsBean = item;
                            fromBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                                    isForwardDirection.get() ? maxTransferAmount() : detailsBean.getMainStr()));
                            toBalanceText.set(availableLabel + ": " + NumberFormatUtils.formatAmount(
                                    isForwardDirection.get() ? detailsBean.getMainStr() : maxTransferAmount()));
                        }
                    }
                }
            }
        } else if (transferType.get() == 3) {
            loadCurrencyBalance(false);
        } else if (transferType.get() == 4) {
            loadCurrencyBalance(false);
        } else {
            loadCurrencyBalance(true);
        }
    }

    public void filterCoins() {
        // With no coins loaded the previous filtered list is kept as is.
        if (allCoins.isEmpty()) {
            return;
        }
        filteredCoins.clear();
        HashMap<String, String> seen = new HashMap<>();
        // selectedCoin ends on the last coin matching the selected currency. The seen map lets
        // each selectable name add at most one coin.
        for (AssetData.Coin coin : allCoins) {
            if (coin.getCurrency_mark().equals(selectedCurrency.get())) {
                selectedCoin.set(coin);
            }
            for (String name : selectableAccounts) {
                if (coin.getCurrency_mark().equals(name) && seen.get(name) == null) {
                    filteredCoins.add(coin);
                    seen.put(name, name);
                }
            }
        }
    }

    /**
     * Must run before the commands are used. The type comes from bundle_type, or else
     * bundle_object picks margin (true) or OTC. copyTradingAccount is assigned before
     * accountNameForType because type 5 returns it. After the sides are fixed, the matching loads
     * start; the futures type (2) goes through loadFromBalance.
     */
    public void initFromArguments(Bundle arguments, Context context) {
        if (arguments.containsKey("bundle_type")) {
            transferType.set(arguments.getInt("bundle_type"));
        } else {
            boolean futuresButtonVisible = arguments.getBoolean("bundle_object", false);
            transferType.set(futuresButtonVisible ? 1 : 3);
        }
        maxAmount.set(getString(R.string.Web_0917_D0));
        copyTradingAccount              = getString(R.string.Web_CopyTrading_0825_A39);
        accountTypeName = accountNameForType(transferType.get());
        isCopyTradingMode.set(transferType.get() == 5);
        if (transferType.get() == 5) {
            fromAccountsList.add(copyTradingAccount);
            fromAccountsList.add(futuresAccountName);
        } else {
            fromAccountsList.add(spotAccountName);
            fromAccountsList.add(marginAccountName);
            fromAccountsList.add(otcAccountName);
            fromAccountsList.add(futuresAccountName);
            fromAccountsList.add(wealthAccountName);
        }
        if (transferType.get() == 5) {
            toAccountsList.add(copyTradingAccount);
            toAccountsList.add(futuresAccountName);
        } else {
            toAccountsList.add(marginAccountName);
            toAccountsList.add(otcAccountName);
            toAccountsList.add(futuresAccountName);
            toAccountsList.add(wealthAccountName);
        }
        // The cached user supplies the real name, with the stored account name as the fallback.
        userData = app.storage.CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {});
        if (userData != null) {
            realName = userData.getRealName();
        } else {
            realName = SpUtils.getDefault().getString("sp_account_name");
        }
        // bundle_flag defaults to true, so without it the direction is reverse: from=Spot, to=the
        // type's account.
        isForwardDirection.set(!arguments.getBoolean("bundle_flag", true));
        isSwapEnabled.set(!isForwardDirection.get() && transferType.get() != 1);
        selectedCurrency.set(arguments.getString("bundle_value", "USDT"));
        currencyMark = selectedCurrency.get();
        // Copy trading always starts forward, from futures to the copy account, and waits on
        // loadAccountInfo for its labels.
        if (transferType.get() == 5) {
            fromAccount.set(futuresAccountName);
            isForwardDirection.set(true);
            toAccount.set(copyTradingAccount);
            loadAccountInfo();
        } else if (arguments.getString("bundle_source", "").equals(AppConstants.sourceMiningKey)) {
            fromAccount.set(spotAccountName);
            toAccount.set(wealthAccountName);
            loadAssetTrade();
            refreshBalance();
        } else {
            if (isForwardDirection.get()) {
                fromAccount.set(accountTypeName);
                toAccount.set(spotAccountName);
            } else {
                fromAccount.set(spotAccountName);
                toAccount.set(accountTypeName);
            }
            loadAssetTrade();
            loadCurrencyBalance(transferType.get() == 2);
        }
        // Runs after the direction is final, since it reads isForwardDirection.
        updateTransferability();
        loadCoinList();
        updateSpotToOtcFlag();
    }

    public ObservableBoolean isCopyTradingMode = new ObservableBoolean(false);
    /**
     * Filled by loadCoinList and read by filterCoins.
     */
    ArrayList<AssetData.Coin> allCoins = new ArrayList<>();
    public ArrayList<AssetData.Coin> filteredCoins = new ArrayList<>();
    public ObservableField<AssetData.Coin> selectedCoin = new ObservableField<>();
    public ObservableField<String> otpHint = new ObservableField<>(getString(R.string.App_MailRegister_EnterOtp));

    /**
     * Lighter watcher: it only enables confirm for a positive amount, without capping or trimming
     * decimals.
     */
    public TextWatcher amountCheckWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            double value = DigitalAmountFormatter.parseDecimal(amount.get());
            canConfirm.set(value > 0.0);
        }
    };
}
