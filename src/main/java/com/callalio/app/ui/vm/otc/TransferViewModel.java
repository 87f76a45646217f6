/*
 * Backs a fund-transfer screen that moves one currency between the spot account and one other
 * account, or between the futures and copy accounts, through bound observable fields and commands.
 * transferType is set by initData from the launch bundle and can be changed later by
 * restoreAccounts. It picks which balances are loaded, how the available lines and the maximum
 * amount are computed, and which request onConfirmClick sends. Network loaders write shared fields
 * such as balanceData, tradeDetail, currencyData, hyBalance and copyAccountInfo, which
 * refreshDisplay, the amount watcher and the max command read later. fromOther marks whether the
 * source is the non-spot side (the futures side in copy mode), and each from/to display pair is
 * flipped by it.
 */
package com.callalio.app.ui.vm.otc;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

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

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppKeys;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.asset.HyAssetData;
import com.callalio.app.http.api.manager.CurrencyListData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinancingAdvMainFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.view.dialog.SwapDialog;
import com.callalio.bz_futures.copy.data.model.AccountInfoData;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;


import callback.DialogCallback;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.RefreshEvent4;
import event.TransferCurrencyEvent;
import event.TransferEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.AssetApi;
import api.ManagerApi;
import app.http.service.OtcApi;

import api.FavoriteApi;
import copyapi.CopyApiService;
import service.SimulationApi;
import com.callalio.app.Utils.CommUtils;

/**
 * View model behind the transfer layout. initData must run before any command fires, because
 * copyAccount, the account lists, currency and the from/to labels are only filled there and the
 * commands compare against them with equals.
 */
public class TransferViewModel extends MyBaseViewModel {


    //返回点击事件
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The return event is recorded before the screen is closed, so it is logged even
            // though finish ends this view model's page.
            AnalyticsUtils.track("fund transfer - page return", new Bundle());

            finish();
        }
    });

    /**
     * When true, the confirm command first fetches the experience balance list instead of opening
     * the confirm dialog. updateCanTransfer and refreshDisplay set it only when the source is the
     * non-spot side and the type is not 1, 3 or 4.
     */
    public ObservableBoolean checkExperience = new ObservableBoolean(false);

    //标题
    public ObservableField<String> titleText =new ObservableField<>(getString(R.string.App_Transfer_Transfer));

    /**
     * Localized label of the copy account, filled in initData. Like every account label here, it
     * doubles as the account's identity: confirmCommand and swapAccounts compare it with equals
     * against fromAccount and toAccount.
     */
    public String copyAccount;
    /**
     * Label of the account that belongs to the launch transferType, from getAccountName. The
     * default branch of initData pairs it with spot, on whichever side fromOther picks.
     */
    public String typeAccount;

    //选择币种
    public ObservableField<String> selectAssetText=new ObservableField<>(getString(R.string.App_Transfer_SelectAsset));
    /**
     * Starts as USDT, then is replaced by bundle_value in initData and by selectCurrency. Every
     * load and transfer request reads the currency code from here.
     */
    public ObservableField<String> currency=new ObservableField<>("USDT");
    public ObservableBoolean assetFlag=new ObservableBoolean(false);

    /**
     * Whitelist for filterCoins: a coin survives filtering only when its currency mark appears in
     * this list.
     */
    public ArrayList<String> currencyMarks=new ArrayList<>();
    public ObservableField<String> pickedAccountText=new ObservableField<>("");

    public BindingCommand selectCoinCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Copy transfers stay on the current currency, so in type 5 the coin list never opens.
            if (transferType.get() == 5) {
                return;
            }
            coinListShown.set(!coinListShown.get());
        }
    });

    public ObservableBoolean coinListShown=new ObservableBoolean(false);

    /**
     * Wealth-account entries keyed by currency mark, filled by loadCurrencyList. loadBalances
     * reads the type 4 figure from this map, so before the list has loaded the lookup yields null
     * and the available lines stay as they were.
     */
    private ArrayMap<String, CurrencyListData> currencyMap = new ArrayMap<>();

    /**
     * Futures-side balance entries keyed by clear currency, filled by loadHyBalance and
     * loadCurrencyBalance. A key already present lets loadCurrencyBalance answer without a new
     * request.
     */
    private ArrayMap<String, HyAssetData.BalanceListBean> hyBalanceMap = new ArrayMap<>();

    /**
     * Spot and OTC balances returned by OtcApi.getBalance. The main value is the spot side and otc
     * the OTC side; both the clamp and the available lines read them.
     */
    public CommonData balanceData=new CommonData();

    /**
     * Margin overview from SimulationApi.getDetails. Its margin_usable value feeds the cap
     * computed in getMarginAvailable.
     */
    private AssetTradeBean assetTrade=new AssetTradeBean();

    /**
     * Wealth entry for the current currency. Its num is the wealth-side available amount.
     * onConfirmClick skips the type 4 transfer while this is null, and this request uses its
     * currency id.
     */
    public CurrencyListData currencyData=new CurrencyListData();

    /**
     * Futures-side entry for the current currency: avail is the spendable amount and remain_exp
     * the experience amount left. loaders replace a missing entry with a placeholder built from
     * the currency.
     */
    public HyAssetData.BalanceListBean hyBalance = new HyAssetData.BalanceListBean();

    /**
     * Margin detail row whose currency mark matches currency. It is set by loadAccountInfo and
     * selectCurrency; its main string is the spot side of a type 1 transfer.
     */
    private AssetTradeBean.DetailsBean tradeDetail = new AssetTradeBean.DetailsBean();


    /**
     * True when the source is the non-spot side, or the futures side in copy mode. Every available
     * line and the experience badge choose their side by this flag.
     */
    public ObservableBoolean fromOther = new ObservableBoolean(true);

    /**
     * Kept as the opposite of fromOther, except that margin (type 1) and the copy-direction swap
     * always leave it false.
     */
    public ObservableBoolean toOther = new ObservableBoolean(true);

    private UserData userData;

    /**
     * Records which side the open picker edits. restoreAccounts and swapAccounts read it once the
     * user has chosen.
     */
    public boolean pickingFrom = true;

    //转出账户
    public ObservableField<String> fromLabel=new ObservableField<>(getString(R.string.App_Transfer_From));
    public ObservableField<String> fromAccount=new ObservableField<>();
    public ObservableField<String> fromAvailable=new ObservableField<>();

    public ObservableBoolean experienceTipShown = new ObservableBoolean(false);
    public ObservableBoolean fromExperience = new ObservableBoolean(false);
    /**
     * The experience tip toggles only while the source carries the experience badge set by
     * updateBalanceState; otherwise the tap does nothing.
     */
    public BindingCommand fromExperienceCommand =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (fromExperience.get()) {
                experienceTipShown.set(!experienceTipShown.get());
            }
        }
    });

    public ObservableBoolean toExperience = new ObservableBoolean(false);
    public BindingCommand toExperienceCommand =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (toExperience.get()) {
                experienceTipShown.set(!experienceTipShown.get());
            }
        }
    });


    /**
     * Toggles the copy/futures direction picker used in type 5; the chosen direction comes back
     * through swapAccounts.
     */
    public ObservableBoolean copyPickerShown=new ObservableBoolean(false);

    public BindingCommand fromAccountCommand= new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.track("fund transfer - original account", new Bundle());

            // Type 5 uses the two-way direction picker. Other types copy fromAccounts into the
            // shared option list, preselect the current source and open the general picker, whose
            // choice restoreAccounts applies.
            if(transferType.get() == 5){
                pickingFrom = true;
                copyPickerShown.set(!copyPickerShown.get());
            }else {
                accountOptions.clear();
                accountOptions.addAll(fromAccounts);
                pickedAccount = fromAccount.get();
                pickingFrom = true;
                pickedAccountText.set(pickedAccount);
                accountPickerShown.set(true);
            }
        }
    });

    /**
     * Swaps source and destination labels without any request, then re-derives the side flags and
     * redraws the available lines from the data already loaded.
     */
    public BindingCommand swapCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String temp = toAccount.get();
            toAccount.set(fromAccount.get());
            fromAccount.set(temp);
            if (copyMode.get()) {
                // In copy mode the futures account counts as the "other" side when it is the
                // source; in every other mode any non-spot source does.
                fromOther.set(fromAccount.get().equals(futuresAccount));
            } else {
                fromOther.set(!fromAccount.get().equals(spotAccount));
            }
            // Same result as !fromOther && type != 1. Example: swapping OTC→spot into spot→OTC in
            // type 3 makes fromOther false, so toOther becomes true; in type 1 it stays false.
            toOther.set(fromOther.get() || transferType.get() == 1 ? false : true);
            // refreshDisplay reads the flags just set, so both available lines trade places with
            // the labels.
            refreshDisplay();
        }
    });

    //币币账户
    public String spotAccount=getString(R.string.Balance_Account_Spot);
    public String otcAccount=getString(R.string.Balance_Account_OTC);
    public String marginAccount=getString(R.string.Balance_Account_Margin);
    public String futuresAccount=getString(R.string.Balance_Account_Futures);
    public String wealthAccount=getString(R.string.Balance_Account_Wealth);

    /**
     * Prefix of every available line, written as label, colon, space and the formatted amount.
     */
    public String availableLabel = getString(R.string.App_Common_Available);
    /**
     * fromAccounts and toAccounts are filled once in initData. In non-copy modes toAccounts omits
     * spot, because choosing a non-spot source already forces spot as the destination.
     */
    public ArrayList<String> fromAccounts = new ArrayList<>();
    public ArrayList<String> toAccounts = new ArrayList<>();
    /**
     * Shared list shown by the general picker; it is refilled from fromAccounts or toAccounts each
     * time a picker opens.
     */
    public ArrayList<String> accountOptions = new ArrayList<>();
    public ObservableBoolean deductVisible = new ObservableBoolean(false);
    /**
     * Current selection in the general picker. It is seeded with the side being edited when the
     * picker opens and is applied by restoreAccounts.
     */
    public String pickedAccount="";

    //转入账户
    public ObservableField<String> toLabel=new ObservableField<>(getString(R.string.App_Transfer_TransferTo));
    public ObservableField<String> toAccount=new ObservableField<>();
    public ObservableField<String> toAvailable=new ObservableField<>();

    public BindingCommand toAccountCommand= new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // While spot is the destination this picker stays closed; the user changes the source
            // instead, and restoreAccounts then sets the destination to the type's account.
            if(toAccount.get().equals(spotAccount)){
                return;
            }
            AnalyticsUtils.track("fund transfer - destination account", new Bundle());

            // Same split as the source picker, but pickingFrom is false so the chosen account
            // lands on the destination side.
            if(transferType.get() == 5){
                pickingFrom = false;
                copyPickerShown.set(!copyPickerShown.get());
            }else {
                accountOptions.clear();
                accountOptions.addAll(toAccounts);
                pickedAccount = toAccount.get();
                pickingFrom = false;
                pickedAccountText.set(pickedAccount);
                accountPickerShown.set(true);
            }
        }
    });

    //划转数量
    public ObservableField<String> amountLabel=new ObservableField<>(getString(R.string.App_Transfer_TransferAmount));
    public ObservableField<String> amountHint = new ObservableField<>(getString(R.string.App_Transfer_TransferAmountInfo));
    public ObservableField<String> amount = new ObservableField<>("");

    /**
     * Caps the typed amount at what the source side holds for the current type, and cuts extra
     * decimal places, after each edit.
     */
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            try {
                // Reads the bound amount field rather than the Editable parameter, so the check
                // sees the text after two-way binding has stored it.
                double num = NumberUtils.toDouble(amount.get());
                double maxAmount = 0.0;
                // Eight decimals by default; the fallback branch for types 0 and 2 lowers it to
                // seven.
                int fixNum = 8;

                // Type 1: a spot source is capped by the margin detail's main string; a margin
                // source is capped by getMarginAvailable, which is also limited by usable margin.
                if (transferType.get() == 1) {
                    //保证金账户
                    if (fromAccount.get().equals(spotAccount)) {
                        maxAmount = NumberUtils.toDouble(tradeDetail.getMainStr());
                    } else {
                        maxAmount = NumberUtils.toDouble(getMarginAvailable());
                    }
                } else if (transferType.get() == 3) {
                    if(fromAccount.get().equals(spotAccount)){
                        maxAmount = balanceData.getMain();
                    }else{
                        maxAmount = balanceData.getOtc();
                    }
                } else if (transferType.get() == 4) {
                    if(fromAccount.get().equals(spotAccount)){
                        maxAmount = balanceData.getMain();
                    }else{
                        maxAmount = NumberUtils.toDouble(currencyData.getNum());
                    }
                } else if (transferType.get() == 5) {
                    // Type 5: a futures source is capped by hyBalance avail, a copy source by
                    // copyAccountInfo avail.
                    String type = futuresAccount;
                    maxAmount = NumberUtils.toDouble(fromAccount.get().equals(type) ? hyBalance.getAvail() : copyAccountInfo.getAvail());
                }
                else {
                    if(fromAccount.get().equals(spotAccount)){
                        maxAmount = balanceData.getMain();
                    }else{
                        maxAmount = NumberUtils.toDouble(hyBalance.getAvail());
                    }
                    fixNum = 7;
                }
                // Example: with 12.5 available, typing 20 replaces the text with 12.5 formatted to
                // fixNum places. An amount within the cap is only passed through AppUtils.truncate
                // with the same scale.
                if (num > maxAmount) {
                    amount.set(NumberUtils.formatDecimal(maxAmount, fixNum));
                }else {
                    amount.set(AppUtils.truncate(amount.get(), fixNum));
                }
                // The confirm button follows the number as typed, before clamping; it enables for
                // any value above zero.
                updateAmountState(num);
            } catch (Exception e) {
            }
        }
    };

    /**
     * maxLabel and noticeText are display-only; noticeText is set in initData from a string
     * resource.
     */
    public ObservableField<String> maxLabel=new ObservableField<>(getString(R.string.App_OtcPlaceBuyOrder_Max));
    public ObservableField<String> noticeText=new ObservableField<>("");

    /**
     * Fills the amount with the whole available balance of the source side, using the same branch
     * table and scales as the amount watcher.
     */
    public BindingCommand maxCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            try {
                double num = 0.0;
                int fixNum = 8;
                if (transferType.get() == 1) {
                    //保证金账户
                    if (fromAccount.get().equals(spotAccount)) {
                        num = NumberUtils.toDouble(tradeDetail.getMainStr());
                    } else {
                        num = NumberUtils.toDouble(getMarginAvailable());
                    }
                }  else if (transferType.get() == 3) {
                    if(fromAccount.get().equals(spotAccount)){
                        num = balanceData.getMain();
                    }else{
                        num = balanceData.getOtc();
                    }
                } else if (transferType.get() == 4) {
                    if(fromAccount.get().equals(spotAccount)){
                        num = balanceData.getMain();
                    }else{
                        num = NumberUtils.toDouble(currencyData.getNum());
                    }
                } else if (transferType.get() == 5) {
                    String type = futuresAccount;
                    num = NumberUtils.toDouble(fromAccount.get().equals(type) ? hyBalance.getAvail() : copyAccountInfo.getAvail());
                } else {
                    if(fromAccount.get().equals(spotAccount)){
                        num = balanceData.getMain();
                    }else{
                        num = NumberUtils.toDouble(hyBalance.getAvail());
                    }
                    fixNum = 7;
                }
                // Example: in type 3 from OTC with an otc balance of 40, the amount becomes 40
                // formatted to eight places and the confirm button enables.
                amount.set(NumberUtils.formatDecimal(num, fixNum));
                updateAmountState(num);

                AnalyticsUtils.track("fund transfer - maximum transfer amount", new Bundle());
            } catch (Exception e) {
            }
        }
    });

    /**
     * Opens the financing screen in the container activity, passing position 1 in the bundle.
     */
    public BindingCommand financeCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_position", 1);
            startContainerBar(CurrentFinancingAdvMainFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * Bound to the confirm button; updateAmountState changes it on every amount edit, max tap,
     * reset and account change.
     */
    public ObservableBoolean confirmEnabled = new ObservableBoolean(false);

    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));

    /**
     * The dialog flags are toggled instead of set to true, so each tap produces a change the view
     * observes, even if the previous dialog closed without resetting the flag.
     */
    public ObservableBoolean confirmDialogShown = new ObservableBoolean(false);

    public ObservableBoolean experienceDialogShown = new ObservableBoolean(false);

    public ObservableBoolean copyExperienceDialogShown = new ObservableBoolean(false);

    //账户选择器
    public ObservableBoolean accountPickerShown = new ObservableBoolean(false);

    /**
     * Chooses which dialog precedes the transfer; the transfer itself runs later through
     * onConfirmClick.
     */
    public BindingCommand confirmCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.track("fund transfer - confirmation", new Bundle());

            // When the copy account is the source but its info is not loaded yet, the info is
            // requested and this tap ends; the user has to tap again once it arrives.
            if (copyAccount.equals(fromAccount.get())) {
                if (copyAccountInfo == null) {
                    loadUserAssets();
                    return;
                }
                // A positive experience amount on the copy account shows the copy-experience
                // dialog instead of the plain confirm dialog.
                if (NumberUtils.parseDouble(copyAccountInfo.getExperience()) > 0) {
                    copyExperienceDialogShown.set(!copyExperienceDialogShown.get());
                } else {
                    confirmDialogShown.set(!confirmDialogShown.get());
                }
            } else {
                // Other sources check experience funds only when checkExperience is set; the
                // answer arrives asynchronously in loadExperienceBalance.
                if (checkExperience.get()) {
                    loadExperienceBalance();
                } else {
                    confirmDialogShown.set(!confirmDialogShown.get());
                }
            }
        }
    });

    public  String realName ="";

    //0币币，1，保证金
    public ObservableInt transferType = new ObservableInt(0);

    /**
     * True only for type 5; it changes how swapCommand decides which side is "other".
     */
    public ObservableBoolean copyMode=new ObservableBoolean(false);
    /**
     * Every coin from the asset list, plist entries first and then blist entries; filterCoins
     * derives filteredCoins and selectedCoin from it.
     */
    ArrayList<AssetData.Coin> allCoins=new ArrayList<>();
    public ArrayList<AssetData.Coin> filteredCoins=new ArrayList<>();
    public ObservableField<AssetData.Coin> selectedCoin=new ObservableField<>();
    public ObservableField<String> otpHint=new ObservableField<>(getString(R.string.App_MailRegister_EnterOtp));
    //当前币种
    public String currentCurrency;
    public HyAssetData hyAssetData;
    /**
     * Null until loadUserAssets succeeds. The type 5 display, the clamp and the confirm path all
     * depend on it.
     */
    public AccountInfoData copyAccountInfo;

    /**
     * Unlike amountWatcher, this watcher only refreshes the confirm button and never rewrites the
     * text.
     */
    public TextWatcher amountStateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            double num = NumberUtils.toDouble(amount.get());
            updateAmountState(num);
        }
    };


    public TransferViewModel(Application application) {
        super(application);
    }

    /**
     * 更新划转可用状态.
     */
    private void updateAmountState(double num) {
        // Only a strictly positive amount enables confirm; 0 or a negative value disables it.
        confirmEnabled.set(num > 0);
    }

    /**
     * Maps a type code to its account label. Any code outside 0 to 5 falls back to the OTC label.
     */
    private String getAccountName(int type) {
        if (type == 1) {
            return marginAccount;
        } else if (type == 3) {
            return otcAccount;
        } else if (type == 2) {
            return futuresAccount;
        } else if (type == 4) {
            return wealthAccount;
        } else if (type == 0) {
            return spotAccount;
        } else if (type == 5) {
            return copyAccount;
        } else {
            return otcAccount;
        }
    }

    /**
     * 刷新可用、可转出、可转入.
     */
    @SuppressLint("CheckResult")
    public void loadSpotBalance() {
        // Used for the OTC-source launch. It fills balanceData and shows spot main as the source;
        // the destination line reads currencyData, which holds whatever was last stored there.
        ApiClient.getInstance()
                .create(OtcApi.class)
                .getBalance(currency.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        balanceData = response.getData();
                        fromAvailable.set(availableLabel + ": " + DecimalUtils.format(balanceData.getMainStr()));
                        toAvailable.set(availableLabel + ": " + DecimalUtils.format(currencyData.getNum()));
                    }
                }, throwable -> AppUtils.logError(throwable));
    }

    /**
     * 刷新可用、可转出、可转入.
     */
    @SuppressLint("CheckResult")
    public void loadUserAssets() {
        // Nothing is requested without the sp_login key. The account-info call sends an empty JSON
        // object as its body.
        if (!SpHelper.getInstance().contains("sp_login")) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());
        ApiClient.getInstance()
                .create(CopyApiService.class)
                .getAccountInfo(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response ->
                {
                    // Success and failure are both handled by onAccountInfoLoaded, which then
                    // chains loadHyBalance.
                    onAccountInfoLoaded(response);
                }, throwable -> {
                    AppUtils.handleError(throwable);
                });
    }

    /**
     * 刷新可用、可转出、可转入.
     */
    @SuppressLint("CheckResult")
    public void loadExperienceBalance() {
        // Runs after the confirm tap when checkExperience is set. A loading dialog covers the
        // request and is dismissed on both success and error.
        if (!SpHelper.getInstance().contains("sp_login")) {
            return;
        }
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .getBalanceList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<HyAssetData>>() {
                    @Override
                    public void accept(BaseResponse<HyAssetData> obj) {
                        dismissDialog();
                        if (obj.isSuccess()) {
                            hyAssetData = obj.getData();

                            try{
                                // Example: a total experience of 0 opens the normal confirm dialog
                                // and returns. A positive total, or a value that fails to parse,
                                // falls through to the experience dialog.
                                if(Double.parseDouble(hyAssetData.getTotal_usdt_experience()) <= 0){
                                    confirmDialogShown.set(!confirmDialogShown.get());
                                    return;
                                }
                            }catch (Exception e){
                            }
                            experienceDialogShown.set(!experienceDialogShown.get());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.logError(throwable);
                    }
                });
    }

    /**
     * 刷新跟单划转可用.
     */
    private void loadHyBalance() {
        // Called only from onAccountInfoLoaded after copyAccountInfo is set, which the available
        // lines below rely on. Request errors are ignored and leave the old display.
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .getBalanceList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    ArrayList<String> currencies = new ArrayList<>();
                    for (HyAssetData.BalanceListBean bean : response.getData().getBalance_list()) {
                        currencies.add(bean.getClear_currency());
                        hyBalanceMap.put(bean.getClear_currency(), bean);
                    }
                    // A currency missing from the list gets a placeholder entry, so the later
                    // getAvail and getRemain_exp calls have a non-null bean.
                    hyBalance = hyBalanceMap.get(currentCurrency);
                    if (hyBalance == null) {
                        hyBalance = new HyAssetData.BalanceListBean(currentCurrency);
                    }
                    // In copy mode fromOther means futures is the source, so hyBalance sits on the
                    // side fromOther selects and the copy account on the other.
                    fromAvailable.set(availableLabel + ": " + (fromOther.get() ? hyBalance.getAvail() : copyAccountInfo.getAvail()));
                    toAvailable.set(availableLabel + ": " + (fromOther.get() ? copyAccountInfo.getAvail() : hyBalance.getAvail()));
                    updateBalanceState();
                }, throwable -> {
                });
    }

    /**
     * Returns the margin-side amount available to move, as a string: the smaller of the detail's
     * margin string and usable margin converted into the currency at its AppConfig price. Example:
     * usable 1000 at price 50 gives 20; with a margin string of 30 the result is 20, formatted to
     * eight decimals. If the price lookup or parsing throws, the raw margin string is returned
     * unchanged.
     */
    private String getMarginAvailable() {
        if (tradeDetail == null) {
            return "0";
        }
        if (assetTrade == null) {
            return "0";
        }
        String value = tradeDetail.getMarginStr();
        try {
            double combineMargin = NumberUtils.toDouble(assetTrade.getMargin_usable()) / NumberUtils.toDouble(
                    AppConfig.priceMap.get(tradeDetail.getCurrency_mark()));
            value = "" + Math.min(NumberUtils.toDouble(value), combineMargin);
            value = DecimalUtils.formatWithScale(value, 8);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Inverse of getAccountName. Any label outside the five listed, the copy label included, maps
     * to 3.
     */
    private int getAccountType(String accountName) {
        if (marginAccount.equals(accountName)) {
            return 1;
        } else if (otcAccount.equals(accountName)) {
            return 3;
        } else if (futuresAccount.equals(accountName)) {
            return 2;
        } else if (wealthAccount.equals(accountName)) {
            return 4;
        } else if (spotAccount.equals(accountName)) {
            return 0;
        } else {
            return 3;
        }
    }

    // 更新是否需要检查体验金.
    private void updateCanTransfer() {
        if (transferType.get() == 1 || transferType.get() == 3 || transferType.get() == 4) {
            checkExperience.set(false);
        } else {
            if (fromOther.get()) {
                checkExperience.set(true);
            }
        }
    }

    /**
     * Shows a one-button notice with the remaining experience amount, only when hyBalance exists
     * and remain_exp is above zero. The dialog is stored in a field so its button listener can
     * dismiss it.
     */
    public void showExpiredExperienceDialog(Context context){
        if(hyBalance != null){
            if(NumberUtils.toDouble(hyBalance.getRemain_exp()) > 0){
                experienceDialog = DialogUtils.buildConfirmDialog(context, getString2(R.string.App_1216_B23, hyBalance.getRemain_exp()), getString(R.string.App_Common_Confirm));
                experienceDialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        experienceDialog.dismiss();
                    }
                });
                experienceDialog.show();
            }
        }
    }

    //弹窗
    private CustomerDialog experienceDialog;

    /**
     * 处理账户信息返回结果.
     */
    private void onAccountInfoLoaded(BaseResponse response) throws Exception {
        // On failure only a toast with the server message is shown, and copyAccountInfo keeps its
        // previous value.
        if (response.isSuccess()) {
            copyAccountInfo = (AccountInfoData) response.getData();
            loadHyBalance();

        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }
    }

    /**
     * 更新体验金提示状态.
     */
    private void updateBalanceState() {
        // Both badges are cleared first, so a change of type or direction never leaves a stale
        // badge. One badge is then raised on the futures side, provided the sp_hy_switch
        // preference (default true) allows it and experience remains.
        fromExperience.set(false);
        toExperience.set(false);
        if (transferType.get() == 2 || transferType.get() == 5) {
            boolean isOpen = SpHelper.getInstance().getBoolean("sp_hy_switch", true);
            if (isOpen && NumberUtils.toDouble(hyBalance.getRemain_exp()) > 0) {
                if (fromOther.get()) {
                    fromExperience.set(true);
                } else {
                    toExperience.set(true);
                }
            }
        }
    }

    /**
     * The deduction notice is shown only for OTC → spot; every other pair hides it.
     */
    private void updateDeductVisibility(){
        if(otcAccount.equals(fromAccount.get()) && spotAccount.equals(toAccount.get())){
            deductVisible.set(true);
        }else{
            deductVisible.set(false);
        }
    }

    /**
     * 刷新可划转、可用.
     */
    @SuppressLint("CheckResult")
    public void loadBalances(boolean isLoadSpot) {
        // isLoadSpot true chains into loadCurrencyBalance for the futures-side figure. Otherwise
        // types 3 and 4 redraw from the fresh balances, and any other type only stores
        // balanceData.
        String currencyCode = currency.get();
        ApiClient.getInstance()
                .create(OtcApi.class)
                .getBalance(currencyCode)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                            if (response.isSuccess()) {
                                balanceData = response.getData();
                                if (isLoadSpot) {
                                    loadCurrencyBalance();
                                } else if (transferType.get() == 3) {
                                    fromAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? balanceData.getOtcStr() : balanceData.getMainStr()));
                                    toAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? balanceData.getMainStr() : balanceData.getOtcStr()));
                                } else if (transferType.get() == 4) {
                                    // A wealth entry that currencyMap does not hold yet leaves
                                    // currencyData null and the available lines unchanged.
                                    currencyData = currencyMap.get(currentCurrency);
                                    if (currencyData != null) {
                                        fromAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? currencyData.getNum() : balanceData.getMainStr()));
                                        toAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? balanceData.getMainStr() : currencyData.getNum()));
                                    }
                                }
                            }
                        }, throwable -> {
                            AppUtils.logError(throwable);
                        }
                );
    }

    /**
     * 刷新可用、可划转.
     */
    @SuppressLint("CheckResult")
    public void loadAccountInfo() {
        // Takes the first detail whose currency mark equals the current currency and stops there.
        // The available lines are redrawn only in type 1; other types just keep tradeDetail for
        // later.
        ApiClient.getInstance()
                .create(SimulationApi.class)
                .getDetails()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        assetTrade = response.getData();

                        String market = currency.get();
                        for (AssetTradeBean.DetailsBean bean : assetTrade.getDetails()) {
                            if (bean.getCurrency_mark().equals(market)) {
                                tradeDetail = bean;
                                if (transferType.get() == 1) {
                                    fromAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? getMarginAvailable() : tradeDetail.getMainStr()));
                                    toAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? tradeDetail.getMainStr() : getMarginAvailable()));
                                }
                                break;
                            }
                        }
                    }
                }, throwable -> {
                    AppUtils.logError(throwable);

                });
    }

    /**
     * 划转资金.
     */
    @SuppressLint("CheckResult")
    public void transferToFutures(Context context) {
        // Sends type 4 transfers through OtcApi.transferFutures, identified by the wealth entry's
        // currency id; 1 marks spot and 2 the other account on each side.
        int from = 1;// 1:现货,2:其他账户
        if (fromAccount.get().equals(spotAccount)) {
            from = 1;
        } else {
            from = 2;
        }
        int to=!toAccount.get().equals(spotAccount) ? 2 : 1;
        // Copied into a single-assignment local because from is reassigned above and the lambda
        // needs an effectively final value for the analytics event.
        int fromType = from;
        ApiClient.getInstance()
                .create(OtcApi.class)
                .transferFutures("" + currencyData.getCurrency_id(), from, to, amount.get())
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
                    public void accept(BaseResponse<CommonData> obj) {
                        dismissDialog();
                        if (obj.isSuccess()) {
                            // A spot source is logged as a deposit into the fund account; any
                            // other source as a withdrawal.
                            AnalyticsUtils.trackEvent(fromType==1?"fund_account_deposit":"fund_account_withdrawal", new Bundle());
                            ToastUtils.showInfo(getString(R.string.App_TransferHistory_TransferSuccess));
                            RxBus.getDefault().post(new TransferEvent(currency.get()));
                            finish();
                        }else {
                            // When CommUtils.handleErrorCode does not take the error code, the
                            // server message is shown as a toast instead.
                            if (!CommUtils.handleErrorCode(context,obj.getErrcode())){
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(obj).toString());

                            }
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
     * 划转，币种无标识时先弹窗确认.
     */
    @SuppressLint("CheckResult")
    public void transferOtc(Context context) {
        // Transfer used for types 0, 2 and any other code not matched in onConfirmClick, through
        // FavoriteApi.transfer with the currency's mark name.
        int from = 1;// 1:现货,2:其他账户
        if (fromAccount.get().equals(spotAccount)) {
            from = 1;
        } else {
            from = 2;
        }
        int to=!toAccount.get().equals(spotAccount) ? 2 : 1;
        String markName = AppConfig.markMap.get(currency.get());
        // With no mark name for the currency, a confirm dialog is shown first. submitTransferNow
        // sends the request only if the user accepts, and this call returns without sending
        // anything.
        if (TextUtils.isEmpty(markName)){
            AppUtils.showConfirmDialog(getLifecycleProvider(), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitTransferNow();
                }
            });
            return;
        }
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .transfer(markName, currency.get(), from, to, amount.get())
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
                    public void accept(BaseResponse<CommonData> obj) {
                        dismissDialog();
                        if (obj.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_TransferHistory_TransferSuccess));
                            // RefreshEvent4 tells other subscribers to reload before this screen
                            // closes.
                            RxBus.getDefault().post(new RefreshEvent4());
                            finish();
                        }else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(obj).toString());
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
     * 划转到保证金.
     */
    @SuppressLint("CheckResult")
    public void transferToMargin(Context context) {
        // Type 1 transfer through SimulationApi. Error code 240214 shows the quota from the
        // response data plus the currency in an OK dialog; other codes go to
        // CommUtils.handleErrorCode and then to a toast.
        int from = 1;// 1:现货,2:保证金
        if (fromAccount.get().equals(spotAccount)) {
            from = 1;
        } else {
            from = 2;
        }
        int to=!toAccount.get().equals(spotAccount) ? 2 : 1;
        ApiClient.getInstance()
                .create(SimulationApi.class)
                .transfer(currency.get(), from, to, amount.get())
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
                    public void accept(BaseResponse<CommonData> obj) {
                        dismissDialog();
                        if (obj.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_TransferHistory_TransferSuccess));
                            finish();
                        }else {
                            if ("240214".equals(obj.getErrcode())){
                                DialogUtils.showOkDialog(context,getString2(R.string.App_Transfer_ConfirmToast2,obj.getData().getQuota()+currency.get()));
                            }else if (!CommUtils.handleErrorCode(context,obj.getErrcode())){
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(obj).toString());
                            }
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
     * 跟单账户划转.
     */
    @SuppressLint("CheckResult")
    public void transferFromExperience(Context context) {
        // Type 5 transfer: 1 is the futures account and 2 the copy account, sent as a JSON body of
        // amount, from and to.
        int from = 1;// 1:合约账户,2:跟单账户
        if (fromAccount.get().equals(futuresAccount)) {
            from = 1;
        } else {
            from = 2;
        }
        int to=!toAccount.get().equals(futuresAccount) ? 2 : 1;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("amount", amount.get());
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        ApiClient.getInstance()
                .create(CopyApiService.class)
                .transferExperience(body)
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
                    public void accept(BaseResponse<CommonData> obj) {
                        dismissDialog();
                        if (obj.isSuccess()) {
                            // The event is posted and the screen is finished before the success
                            // toast appears, so the toast outlives the page.
                            RxBus.getDefault().post(new TransferEvent(currency.get()));
                            finish();
                            ToastUtils.showSuccess(getString(R.string.App_TransferHistory_TransferSuccess));
                        }else {
                            if (!CommUtils.handleErrorCode(context,obj.getErrcode())){
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(obj).toString());
                            }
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
     * 现货与法币账户划转.
     */
    @SuppressLint("CheckResult")
    public void transferToAccount(Context context, String verifyCode) {
        // Spot/OTC transfer. onConfirmClick calls it directly with an empty code when the source
        // is not spot; a spot source goes through the verification screen first.
        int from = fromAccount.get().equals(spotAccount) ? 1 : 2;
        int to = toAccount.get().equals(spotAccount) ? 1 : 2;
        ApiClient.getInstance()
                .create(OtcApi.class)
                .transfer(currency.get(), from, to, amount.get(), verifyCode, "", "")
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
                    public void accept(BaseResponse<CommonData> obj) {
                        dismissDialog();
                        if (obj.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_TransferHistory_TransferSuccess));
                            // Posting TransferCurrencyEvent also reaches this class's own bus
                            // subscription in registerRxBus, which finishes the view model as
                            // well.
                            RxBus.getDefault().post(new TransferCurrencyEvent(currency.get()));
                            finish();
                        } else if ("240214".equals(obj.getErrcode())) {
                            DialogUtils.showOkDialog(context, getString2(R.string.App_Transfer_ConfirmToast2, obj.getData().getQuota() + currency.get()));
                        } else if (!CommUtils.handleErrorCode(context, obj.getErrcode())) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(obj).toString());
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
     * 刷新可用.
     */
    private void loadCurrencyBalance() {
        // A cached entry skips the request. An entry present but stored as null returns without
        // touching the display.
        if (hyBalanceMap.containsKey(currentCurrency)) {
            hyBalance = hyBalanceMap.get(currentCurrency);
            if (hyBalance == null) {
                return;
            }
            fromAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? hyBalance.getAvail() : balanceData.getMainStr()));
            toAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? balanceData.getMainStr() : hyBalance.getAvail()));
            updateBalanceState();
            return;
        }
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .getBalanceList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    ArrayList<String> currencies = new ArrayList<>();
                    // Every entry in the list refreshes the cache, not only the current currency,
                    // so later currency switches can hit the early return above.
                    for (HyAssetData.BalanceListBean bean : response.getData().getBalance_list()) {
                        currencies.add(bean.getClear_currency());
                        hyBalanceMap.put(bean.getClear_currency(), bean);
                    }
                    hyBalance = hyBalanceMap.get(currentCurrency);
                    if (hyBalance == null) {
                        hyBalance = new HyAssetData.BalanceListBean(currentCurrency);
                    }
                    fromAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? hyBalance.getAvail() : balanceData.getMainStr()));
                    toAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? balanceData.getMainStr() : hyBalance.getAvail()));

                    updateBalanceState();
                }, throwable -> {
                });
    }

    /**
     * 切换币种.
     */
    public void selectCurrency(String symbol) {
        // Stores the symbol in both currentCurrency and the bound currency field, because loaders
        // read one or the other.
        currentCurrency = symbol;
        currency.set(symbol);
        // Margin needs no request: the cached details are scanned again. The loop does not break,
        // so the last match wins; with no match the old tradeDetail and lines stay.
        if (transferType.get() == 1) {
            if(assetTrade !=null && assetTrade.getDetails() != null){
                for (AssetTradeBean.DetailsBean bean : assetTrade.getDetails()) {
                    if (bean.getCurrency_mark().equals(symbol)) {
                        tradeDetail = bean;
                        fromAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? getMarginAvailable() : tradeDetail.getMainStr()));
                        toAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? tradeDetail.getMainStr() : getMarginAvailable()));
                    }
                }
            }
        } else if(transferType.get() == 3){
            loadBalances(false);
        }else if(transferType.get() == 4) {
            loadBalances(false);
        } else {
            // Types 0 and 2 load spot balances and then the futures-side balance through
            // loadCurrencyBalance.
            loadBalances(true);
        }
    }

    /**
     * Sends the transfer for the current type once a dialog has been confirmed. Types 4 and 5
     * silently skip when their account data has not loaded.
     */
    public void onConfirmClick(Context context) {
        if (transferType.get() == 1) {
            transferToMargin(context);
        } else if (transferType.get() == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_market", currency.get());
            bundle.putString("bundle_num", amount.get());
            bundle.putString("bundle_from", fromAccount.get());
            bundle.putString("bundle_to", toAccount.get());
            if(fromAccount.get().equals(spotAccount)){
                // Spot to OTC needs two-factor authentication enabled, and then goes through the
                // verification screen.
                if (userData != null && userData.getGa_open() != 1){
                    // When userData is null this branch is not taken, and the flow goes straight
                    // to the verification screen with the cached real name.
                    showOpen2faDialog(context);
                }else {
                    bundle.putString("bundle_name", realName);
                    bundle.putInt("bundle_type", 3);
                    startActivity(VerificationActivity.class, bundle);
                }
            }else {
                transferToAccount(context, "");
            }
        } else if (transferType.get() == 4) {
            if (currencyData != null) {
                transferToFutures(context);
            }
        } else  if (transferType.get() == 5) {
            if (copyAccountInfo != null) {
                transferFromExperience(context);
            }
        } else {
            transferOtc(context);
        }
    }

    /**
     * 重置划转数量.
     */
    public void resetAmount() {
        // Reloads the balances of the current currency before clearing the amount and disabling
        // confirm.
        selectCurrency(currentCurrency);
        amount.set("");
        updateAmountState(0);
    }

    /**
     * 转换账户.
     */
    public void swapAccounts(SwapDialog.SwapDirection swapDirection) {
        // The direction picker can open from either side, but the result is always one of two
        // fixed pairs: copy → futures or futures → copy.
        if (pickingFrom) {
            if (swapDirection == SwapDialog.SwapDirection.Copy) {
                fromAccount.set(copyAccount);
                toAccount.set(futuresAccount);
            } else {
                fromAccount.set(futuresAccount);
                toAccount.set(copyAccount);
            }
        } else {
            if (swapDirection == SwapDialog.SwapDirection.Copy) {
                toAccount.set(copyAccount);
                fromAccount.set(futuresAccount);
            } else {
                toAccount.set(futuresAccount);
                fromAccount.set(copyAccount);
            }
        }

        // In type 5, futures as the source counts as the "other" side. In other types any
        // non-futures source does, so the flag means something different in each case.
        if (transferType.get() == 5) {
            fromOther.set(fromAccount.get().equals(futuresAccount));
        } else {
            fromOther.set(!fromAccount.get().equals(futuresAccount));
        }
        toOther.set(false);
        refreshDisplay();
        amount.set("");
        updateAmountState(0);
    }

    /**
     * 应用所选账户.
     */
    public void restoreAccounts() {
        // Example: choosing margin as the source sets from margin, to spot and type 1. Choosing
        // spot as the source keeps the type and puts that type's account on the destination.
        // Choosing a destination sets the type from it and leaves the source unchanged.
        if (pickingFrom) {
            fromAccount.set(pickedAccount);
            if (pickedAccount.equals(spotAccount)) {
                toAccount.set(getAccountName(transferType.get()));
            } else {
                toAccount.set(spotAccount);
                transferType.set(getAccountType(pickedAccount));
            }
        } else {
            toAccount.set(pickedAccount);
            transferType.set(getAccountType(pickedAccount));
        }
        // The flags are re-derived after the type may have changed, then the amount is cleared so
        // no old figure exceeds the new source's balance.
        fromOther.set(!fromAccount.get().equals(spotAccount));
        toOther.set(!fromOther.get() && transferType.get() != 1);
        refreshDisplay();
        amount.set("");
        updateAmountState(0);
    }

    /**
     * 过滤币种.
     */
    public void filterCoins() {
        // Example: with marks [BTC, ETH] and coins BTC, ETH, BTC, filteredCoins becomes BTC and
        // ETH in first-seen order. selectedCoin is set to the coin matching the current currency,
        // even when that coin is filtered out.
        if (allCoins.isEmpty())
            return;
        filteredCoins.clear();
        HashMap<String, String> filterMap = new HashMap<>();
        for (AssetData.Coin coin : allCoins) {
            if (coin.getCurrency_mark().equals(currency.get())) {
                selectedCoin.set(coin);
            }
            for (String str : currencyMarks) {
                if (coin.getCurrency_mark().equals(str)) {
                    if (filterMap.get(str) == null) {
                        filteredCoins.add(coin);
                        filterMap.put(str, str);
                    }
                }
            }
        }
    }

    /**
     * 初始化数据.
     */
    public void initData(Bundle bundle, Context context) {
        // An explicit bundle_type wins. Otherwise bundle_object picks margin (1) when true and OTC
        // (3) when false or absent.
        if (bundle.containsKey("bundle_type")) {
            transferType.set(bundle.getInt("bundle_type"));
        } else {
            boolean isMargin = bundle.getBoolean("bundle_object", false);
            transferType.set(isMargin ? 1 : 3);
        }
        noticeText.set(getString(R.string.Web_0917_D0));
        copyAccount = getString( R.string.Web_CopyTrading_0825_A39);
        typeAccount = getAccountName(transferType.get());
        copyMode.set(transferType.get() == 5);
        // Copy mode offers only the copy and futures accounts on both sides; every other mode
        // lists spot as a source but not as a destination.
        if (transferType.get() == 5) {
            fromAccounts.add(copyAccount);
            fromAccounts.add(futuresAccount);
        } else {
            fromAccounts.add(spotAccount);
            fromAccounts.add(marginAccount);
            fromAccounts.add(otcAccount);
            fromAccounts.add(futuresAccount);
            fromAccounts.add(wealthAccount);
        }

        if (transferType.get() == 5) {
            toAccounts.add(copyAccount);
            toAccounts.add(futuresAccount);
        } else {
            toAccounts.add(marginAccount);
            toAccounts.add(otcAccount);
            toAccounts.add(futuresAccount);
            toAccounts.add(wealthAccount);
        }

        // The cached user object supplies the real name and the two-factor state checked in
        // onConfirmClick; without it the name comes from preferences.
        userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        if (userData != null) {
            realName = userData.getRealName();
        } else {
            realName = SpHelper.getInstance().getString("sp_account_name");
        }

        // bundle_flag defaults to true, which makes spot the source. The copy and OTC-source
        // branches below then overwrite the labels.
        fromOther.set(!bundle.getBoolean("bundle_flag", true));
        toOther.set(!fromOther.get() && transferType.get() != 1);
        currency.set(bundle.getString("bundle_value", "USDT"));
        currentCurrency = currency.get();
        // Copy mode always starts as futures → copy and loads account info, which chains the
        // futures balance load.
        if (transferType.get() == 5) {
            fromAccount.set(futuresAccount);
            fromOther.set(true);
            toAccount.set(copyAccount);
            loadUserAssets();
        } else if (bundle.getString("bundle_source", "").equals(AppKeys.SOURCE_OTC)) {
            fromAccount.set(spotAccount);
            toAccount.set(wealthAccount);
            loadAccountInfo();
            loadSpotBalance();
        } else {
            if (fromOther.get()) {
                fromAccount.set(typeAccount);
                toAccount.set(spotAccount);
            } else {
                fromAccount.set(spotAccount);
                toAccount.set(typeAccount);
            }

            loadAccountInfo();
            // Type 2 asks loadBalances to chain the futures-side balance; other types load only
            // what their branch needs.
            loadBalances(transferType.get() == 2);
        }

        // The experience flag, coin list and deduction notice are set after the labels exist,
        // because each reads fromOther or the account labels.
        updateCanTransfer();
        loadCoinList();

        updateDeductVisibility();
    }

    /**
     * Redraws both available lines from the data already loaded, with no request, and resets
     * checkExperience before re-deriving it for the current type.
     */
    public void refreshDisplay() {
        try {
            checkExperience.set(false);
            if (transferType.get() == 1) {
                fromAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? getMarginAvailable() : tradeDetail.getMainStr()));
                toAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? tradeDetail.getMainStr() : getMarginAvailable()));
            } else if (transferType.get() == 3) {
                fromAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? balanceData.getOtcStr() : balanceData.getMainStr()));
                toAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? balanceData.getMainStr() : balanceData.getOtcStr()));
            } else if (transferType.get() == 4) {
                fromAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? currencyData.getNum() : balanceData.getMainStr()));
                toAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? balanceData.getMainStr() : currencyData.getNum()));
            } else if (transferType.get() == 5) {
                // Without copy account info the type 5 lines are left as they were, but the
                // experience check is still updated.
                if(copyAccountInfo != null){
                    fromAvailable.set(availableLabel + ": " + (fromOther.get() ? hyBalance.getAvail() : copyAccountInfo.getAvail()));
                    toAvailable.set(availableLabel + ": " + (fromOther.get() ? copyAccountInfo.getAvail() : hyBalance.getAvail()));
                }

                if (fromOther.get()) {
                    checkExperience.set(true);
                }
            } else {
                fromAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? hyBalance.getAvail() : balanceData.getMainStr()));
                toAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? balanceData.getMainStr() : hyBalance.getAvail()));
                if (fromOther.get()) {
                    checkExperience.set(true);
                }
            }

            updateBalanceState();
            updateDeductVisibility();
        } catch (Exception e) {

        }

    }

    /**
     * 开启谷歌验证弹窗.
     */
    public void showOpen2faDialog(Context context) {
        // Two-button dialog: the first only dismisses; the second opens the two-factor setup
        // screen in the container activity and closes this screen.
        CustomerDialog dialog =DialogUtils.buildTitledDialog(context, getString( R.string.App_Common_Activate2faFirst), getString( R.string.App_Common_Cancel), getString( R.string.App_Open2faBeforeWithdraw_Open));

        dialog.setOnBtnClickL(new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                }
                            }, new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                    Intent intent = new Intent(context, ContainerBarActivity.class);
                                    intent.putExtra("fragment", OpenGoogleFragment.class.getCanonicalName());
                                    context.startActivity(intent);
                                    finish();
                                }
                            });
        dialog.show();
    }

    @SuppressLint("CheckResult")
    public void loadCoinList() {
        // A loading dialog covers the request. Both asset lists are merged into allCoins before
        // filterCoins runs, and errors are only logged.
        ApiClient.getInstance()
                .create(AssetApi.class)
                .getAssets()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AssetData>>() {
                    @Override
                    public void accept(BaseResponse<AssetData> obj) {
                        dismissDialog();
                        if (obj.isSuccess()) {
                            AssetData data = obj.getData();
                            allCoins.clear();
                            allCoins.addAll(data.getPlist());
                            allCoins.addAll(obj.getData().getBlist());
                            filterCoins();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.logError(throwable);
                    }
                });
    }

    /**
     * Kept so removeRxBus can drop the same subscription that registerRxBus added.
     */
    private Disposable busSubscription;

    /* 提交划转 */
    private void submitTransferNow() {
        // Sends the FavoriteApi transfer without the missing-mark check, after the user has
        // accepted the dialog in transferOtc.
        int from = fromAccount.get().equals(spotAccount) ? 1 : 2;
        int to = toAccount.get().equals(spotAccount) ? 1 : 2;
        String markName = AppConfig.markMap.get(currency.get());
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .transfer(markName, currency.get(), from, to, amount.get())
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
                    public void accept(BaseResponse<CommonData> obj) {
                        dismissDialog();
                        if (obj.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_TransferHistory_TransferSuccess));
                            RxBus.getDefault().post(new RefreshEvent4());
                            finish();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(obj).toString());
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

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any TransferCurrencyEvent posted on the bus, including one from this screen's own
        // transfer, closes the screen; stream errors are ignored.
        busSubscription = RxBus.getDefault().toObservable(TransferCurrencyEvent.class).subscribe(new Consumer<TransferCurrencyEvent>() {
            @Override
            public void accept(TransferCurrencyEvent mainCurrencyEvent) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(busSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(busSubscription);
    }

    @SuppressLint("CheckResult")
    public void loadCurrencyList(ArrayList<String> currencies) {
        // Fills currencyMap, stores the mark list in the global cache under cache_manager_list,
        // and copies it into the caller's list when one is given. In type 4 the available lines
        // are redrawn from the new wealth entry; request errors are ignored.
        ApiClient.getInstance()
                .create(ManagerApi.class)
                .getCurrencyList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<CurrencyListData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<CurrencyListData>> obj) {
                        if (obj.isSuccess()) {
                            ArrayList<String> cs = new ArrayList<>();
                            for (CurrencyListData c : obj.getData()) {
                                cs.add(c.getCurrency_mark());
                                currencyMap.put(c.getCurrency_mark(), c);
                            }
                            cache.CacheManager.getInstance().put("cache_manager_list", cs);
                            if (currencies != null) {
                                currencies.clear();
                                currencies.addAll(cs);
                            }
                            currencyData = currencyMap.get(currentCurrency);
                            if (transferType.get() == 4 && currencyData != null) {
                                fromAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? currencyData.getNum() : balanceData.getMainStr()));
                                toAvailable.set(availableLabel + ": " + DecimalUtils.format(fromOther.get() ? balanceData.getMainStr() : currencyData.getNum()));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

}
