/*
 * Backs the detail screen for one coin in one account. initData reads the coin and an account-type
 * code from the arguments, then fills the observable labels, amounts, transfer flags and button
 * states that the layout binds to. The account type (0 to 4) decides which balances show, which
 * transfer directions are open, and which log or trade screen each command opens. It also decides
 * whether registerRxBus follows sticky MarketData to list matching trading pairs or follows
 * CoinHolder events to refresh amounts. Retrofit calls for withdrawal addresses, the derived
 * balance list and a security check update hasAddresses, currentCoin and errorCodeEvent. Commands,
 * loadUserConfig and registerRxBus all read state that initData sets, so initData is expected to
 * run first.
 */
package app.asset;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.draw.AddressListData;
import com.callalio.app.http.api.manager.ManagerListData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.AddFragment;
import com.callalio.app.ui.fragment.LogFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.asset.MarginLogFragment;
import com.callalio.app.ui.fragment.draw.DrawFragment;
import com.callalio.app.ui.fragment.otc.OtcFragment;
import com.callalio.app.ui.fragment.otc.OtcLogFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.event.CoinHolder;
import app.event.MarketItem;
import app.event.NameHolder;
import app.event.PayloadHolder;
import event.WithdrawResumeEvent;
import io.reactivex.functions.Consumer;
import com.callalio.app.http.api.CommonData;
import listener.DialogClickListener;
import app.livedata.SingleLiveEvent;
import app.http.service2.MarginService;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.WithdrawAddressApi;
import app.storage.CacheManager;
import app.storage.SpUtils;
import theme.ThemeUtils;

public class CoinDetailViewModel extends AppBaseViewModel {
    /**
     * Plain fields, not observables, so the layout only sees the values present when it binds;
     * initData sets titleText, and sets currencyLogo from the coin when a coin is passed.
     */
    public String titleText, currencyLogo = "";
    /**
     * Resolved from theme attributes in initData; each stays 0 until then.
     */
    public int textWhiteColor, disabledTextColor, textColor, blueColor;

    //统一多语言变量
    public ObservableField<String> totalText = new ObservableField<>(getString(R.string.App_CoinDetailSpot_Total));
    public ObservableField<String> availableText = new ObservableField<>(getString(R.string.App_TradeLimitPrice_Available));
    public ObservableField<String> frozenText = new ObservableField<>(getString(R.string.App_CoinDetailSpot_Frozen));
    public ObservableField<String> withdrawText = new ObservableField<>(getString(R.string.App_BalanceDetail_Withdraw));
    public ObservableField<String> depositText = new ObservableField<>(getString(R.string.App_BalanceDetail_Deosit));

    public ObservableField<String> tradeText = new ObservableField<>(getString(R.string.App_DftRewards_ButtonTrade));
    public ObservableField<String> tradingPairsText = new ObservableField<>(getString(R.string.App_Exchange_TradingPairs));
    public ObservableField<String> priceText = new ObservableField<>(getString(R.string.App_PairDetailRecentTradeTab_Price));
    public ObservableField<String> changeText = new ObservableField<>(getString(R.string.App_Exchange_Change));

    /**
     * These three labels only get text for account type 2; for other types they stay null.
     */
    public ObservableField<String> realBalanceLabel = new ObservableField<>();
    public ObservableField<String> unrealBalanceLabel = new ObservableField<>();
    public ObservableField<String> rateLabel = new ObservableField<>();
    public ObservableField<String> realBalanceText = new ObservableField<>();


    public ObservableField<String> unrealBalanceText = new ObservableField<>();
    public ObservableField<String> rateText = new ObservableField<>();
    public ObservableField<String> noteText = new ObservableField<>();
    public ObservableField<String> hintText = new ObservableField<>();
    public ObservableField<String> balanceUnit = new ObservableField<>();
    public ObservableField<String> marketCapText = new ObservableField<>();

    /**
     * Set to true only for account type 2.
     */
    public ObservableBoolean spotMode = new ObservableBoolean(false);
    public ObservableBoolean showActions = new ObservableBoolean(false);
    /**
     * Set by initData when the argument coin is non-null, and replaced by refreshCoinBalance;
     * CoinHolder events update the text fields but leave this coin as it is.
     */
    public ObservableField<AssetData.Coin> currentCoin = new ObservableField<>();

    public ObservableField<String> balanceTitle = new ObservableField<>("");
    /**
     * Starts true and becomes accountType == 0 in initData; the starting value matters because
     * registerRxBus branches on it.
     */
    public ObservableBoolean isSpotAccount = new ObservableBoolean(true);
    /**
     * True only for account type 4; when false, expandCommand returns without toggling isExpanded.
     */
    public ObservableBoolean canToggleInfo = new ObservableBoolean(true);
    public ObservableBoolean isExpanded = new ObservableBoolean(true);
    /**
     * Starts true and is changed only by loadAddressList, which initData calls only for users
     * whose withdraw whitelist status is 1; for other users withdrawCommand therefore always takes
     * the toggle branch.
     */
    public ObservableBoolean hasAddresses = new ObservableBoolean(true);
    /**
     * True only for spot accounts (type 0) whose coin has recharge flag 1; otherwise
     * depositCommand falls through to the suspension check.
     */
    public ObservableBoolean hasDeposit = new ObservableBoolean(true);

    public ObservableField<String> financialLogTitle = new ObservableField<>(getString(R.string.App_BalanceDetail_FinancialLog));
    /**
     * Built only for whitelist users in initData; stays null for everyone else, which is why
     * withdrawCommand null-checks it.
     */
    private CommonInfoDialog infoDialog;
    /**
     * One dialog shared by deposit and withdrawal suspensions; each command overwrites its title
     * and content before showing it.
     */
    private FetchDialog suspendDialog;
    /**
     * Each disposable is created in registerRxBus, added to RxSubscriptions there, and removed
     * again in removeRxBus.
     */
    private io.reactivex.disposables.Disposable assetDisposable;
    private io.reactivex.disposables.Disposable refreshDisposable;
    private io.reactivex.disposables.Disposable currencyDisposable;
    private io.reactivex.disposables.Disposable loginDisposable;
    private io.reactivex.disposables.Disposable addressDisposable;
    /**
     * Set by loadUserConfig when the cached user is not fully verified; only the
     * WithdrawResumeEvent handler clears it. While it is true, PayloadHolder events do not finish
     * the screen.
     */
    private boolean pendingVerify = false;
    private String depositSuspendedMsg, withdrawSuspendedMsg;
    /**
     * The coin passed in the arguments; it stays as passed even after refreshCoinBalance replaces
     * currentCoin, and address reloads use its currency mark.
     */
    private AssetData.Coin coin;
    /**
     * Read from "bundle_value" with default 0. The code treats 0 as spot, 1 as margin (isMargin),
     * 3 as OTC per its comment and 4 as copy trading per its comment; 2 switches to the
     * real/unreal balance layout.
     */
    private int accountType;
    /**
     * Every log screen gets the currency mark and the spot flag; the branches below add the id or
     * mark and choose the fragment.
     */
    public BindingCommand logCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", currentCoin.get().getCurrency_mark());
            bundle.putBoolean("bundle_flag", isSpotAccount.get());
            // Account type 2 has no log screen, so the bundle is built and dropped.
            if (accountType != 2) {
                if (accountType == 4) {//跟单account
                    bundle.putInt("bundle_object",currentCoin.get().getCurrency_id());
                    // Passes the account type (4) so the shared LogFragment can tell this case
                    // from a spot log.
                    bundle.putInt("bundle_position",accountType);
                    openContainerBarWithArgs(LogFragment.class.getCanonicalName(), bundle);
                } else {
                    // Margin is checked before spot, so type 1 opens MarginLogFragment keyed by
                    // mark; only type 0 reaches the spot branch and type 3 ends in OtcLogFragment.
                    if (isMargin) {
                        bundle.putString("bundle_object", currentCoin.get().getCurrency_mark());
                        openContainerBarWithArgs(MarginLogFragment.class.getCanonicalName(), bundle);
                    } else if (isSpotAccount.get()) { //spot
                        bundle.putInt("bundle_object", currentCoin.get().getCurrency_id());
                        openContainerBarWithArgs(LogFragment.class.getCanonicalName(), bundle);
                    } else {
                        bundle.putInt("bundle_object", currentCoin.get().getCurrency_id());
                        openContainerBarWithArgs(OtcLogFragment.class.getCanonicalName(), bundle);
                    }
                }
            }
        }
    });

    // 统一货币余额
    public ObservableField<String> headerText = new ObservableField<>("");
    /**
     * Filled from the coin in initData and refreshed by refreshCoinBalance or CoinHolder events;
     * all start as empty strings.
     */
    public ObservableField<String> infoText = new ObservableField<>("");
    public ObservableField<String> countText = new ObservableField<>("");
    public ObservableField<String> usdtEstimateText = new ObservableField<>("");

    public ObservableField<String> availableAmountText = new ObservableField<>("");
    public ObservableField<String> frozenAmountText = new ObservableField<>("");


    public ObservableBoolean hasMarkets = new ObservableBoolean(false);
    /**
     * Used only as a change signal: each refresh flips it, so the stored value means nothing, only
     * that it changed.
     */
    public ObservableBoolean marketRefresh = new ObservableBoolean(false);
    /** Flipped when the user config should be (re)read; the screen then calls loadUserConfig. */
    public ObservableBoolean configEvent = new ObservableBoolean(false);
    /** Flipped when part of the balance is held in wealth management; the screen shows the warning. */
    public ObservableBoolean frozenWarningEvent = new ObservableBoolean(false);
    /**
     * Rebuilt by filterMarkets on every MarketData event; openMarketTrade indexes into it by the
     * clicked position.
     */
    public ObservableList<MarketEntity> marketEntities = new androidx.databinding.ObservableArrayList<>();

    /**
     * Calls the base view model's finish(); nothing is reloaded here.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });


    /**
     * Defaults of 8 amount digits and 2 valuation digits, overwritten in initData from the coin's
     * LimitEntity for every account type except 2.
     */
    private int precision = 8, rmbPrecision = 2;
    /**
     * True only for account type 1; it selects margin markets, the margin log and the margin flag
     * passed to TransferFragment.
     */
    private boolean isMargin = false;


    public CoinDetailViewModel(Application application) {
        super(application);
    }

    //加载地址列表，检查是否有地址
    @SuppressLint("CheckResult")
    public void loadAddressList(String code) {
        // Fetches the saved withdrawal addresses for the currency code. The loading dialog opens
        // on subscribe and is dismissed in both the success and error callbacks, so it cannot stay
        // open.
        RetrofitClient.getInstance().createService(WithdrawAddressApi.class).listAddressesV2(code, "1", "0", "")
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                        @Override
                        public void accept(io.reactivex.disposables.Disposable disposable) {
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<AddressListData>>() {
                        @Override
                        public void accept(BaseResponse<AddressListData> response) {
                            dismissDialog();
                            if (response.isSuccess()) {
                                // Only the list length matters: an empty list makes
                                // withdrawCommand show the add-address dialog instead of toggling
                                // the detail panel.
                                if (response.getData().getList().size() == 0) {
                                    hasAddresses.set(false);
                                } else {
                                    hasAddresses.set(true);
                                }
                            } else {
                                // On a failed response hasAddresses keeps its previous value.
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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

    // 判断实名认证
    Context context;
    public void loadUserConfig(Context context) {
        // Kept for coinActionCommand, which passes this context to openCoinAction; that command
        // has no context until this method has run once.
        this.context = context;
        UserData userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        // With no cached user, pendingVerify stays as it was. Otherwise user_prove must equal 2
        // and ga_open must equal 1 for the user to count as verified; any other value of either
        // sets the flag.
        if (userData != null) {
            if (userData.getUser_prove() != 2) {
                pendingVerify = true;
                // 未实名认证
            } else if (userData.getGa_open() != 1) {
                pendingVerify = true;
                // 未开启谷歌验证
            }
        }

        // Passes false here, while openCoinDetail passes true for the same coin.
        CommUtils.openCoinAction(currentCoin.get(), false, context);

    }

    public void initData(Bundle bundle, Context context) {

        // Built with an empty title and content, which the deposit and withdraw commands fill
        // before each show.
        suspendDialog = DialogUtils.buildMessageDialog(context, "", "", getString(R.string.App_Common_Confirm));
        suspendDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                suspendDialog.dismiss();
            }
        });

        depositSuspendedMsg = getString(R.string.Web_BasicInformation_SuspendedDeposit);
        withdrawSuspendedMsg = getString(R.string.Web_BasicInformation_SuspendedWithdrawal);
        textWhiteColor = ThemeUtils.getThemeColor(context, R.attr.text_white);
        disabledTextColor = ThemeUtils.getThemeColor(context, R.attr.color_disabled_text);
        textColor = ThemeUtils.getThemeColor(context, R.attr.color_text_0);
        blueColor = ThemeUtils.getThemeColor(context, R.attr.text_blue);


        // Read with get and a cast, so any Serializable stored under this key must be an
        // AssetData.Coin or the cast throws.
        coin = (AssetData.Coin) bundle.get("bundle_coin");
        accountType = bundle.getInt("bundle_value", 0);

        isSpotAccount.set(accountType == 0);
        isMargin = accountType == 1;
        canToggleInfo.set(accountType == 4);
        // coin is dereferenced here before the null checks further down.
        hasDeposit.set(isSpotAccount.get() && coin.getIs_recharge() == 1);
        titleText = getString(R.string.Web_0917_B74);
        // Types 0, 1, 3 and 4 only change the title; type 2 also renames the total, available and
        // frozen labels, fills the real/unreal/rate labels and turns on spotMode.
        if (accountType == 0) {
            balanceTitle.set(getString(R.string.App_BalanceSpot_SpotBalance));
        } else if (accountType == 1) {
            balanceTitle.set(getString(R.string.App_0812_A1));
        } else if (accountType == 3) {
            balanceTitle.set(getString(R.string.App_BalanceOtc_OtcBalance));
        } else if (accountType == 2) {
            balanceTitle.set(getString(R.string.App_0730_B26));
            totalText.set(getString(R.string.App_0730_B27));
            availableText.set(getString(R.string.App_0730_B28));
            frozenText.set(getString(R.string.App_0730_B30));
            realBalanceLabel.set(getString(R.string.App_0730_B31));
            unrealBalanceLabel.set(getString(R.string.App_0730_B32));
            rateLabel.set(getString(R.string.App_0730_B33));
            spotMode.set(true);
        } else if (accountType == 4) {//跟单
            balanceTitle.set(getString(R.string.App_0925_B0));
        }

        // For OTC, membership in the cached OTC currency list decides direction. Example: cached
        // list ["USDT","BTC"] and coin ETH give notInOtcList true, so transfer-in is on,
        // transfer-out is off and the filled blue button is used; for BTC it is the reverse with
        // the transparent button.
        if (accountType == 3 && coin != null) {
            //otc
            transferEnabled.set(coin.getTransfer() == 1);
            ArrayList<String> otcConfig = CacheManager.get(context).getObject("cache_otcConfig", new TypeToken<ArrayList<String>>() {
            });
            // With no cached list, notInOtcList keeps its previous value, false on first use, so
            // transfer-out is enabled.
            if (otcConfig != null) {
                notInOtcList.set(!otcConfig.contains(coin.getCurrency_mark()));
            }

            if (notInOtcList.get()) {
                buttonBackground.set(context.getDrawable(R.drawable.bg_blue_btn_1));
            } else {
                buttonBackground.set(context.getDrawable(R.drawable.bg_tran_blue));
            }
            canTransferOut.set(!notInOtcList.get());
            canTransferIn.set(notInOtcList.get());
        } else if (accountType == 1 && coin != null) {
            //杠杆
            notInOtcList.set(coin.getTransfer() == 1);//币币是否禁止转账标识
            // On the margin path notInOtcList holds the coin's transfer flag rather than OTC
            // membership; transfer-in is always on and transfer-out always off here.
            usdtTransferEnabled.set(notInOtcList.get());//币币是否禁止转账标识
            canTransferOut.set(false);
            buttonBackground.set(context.getDrawable(R.drawable.bg_blue_btn_1));
            canTransferIn.set(true);
        } else if (accountType == 2 && coin != null) {
            // initData does not set notInOtcList on this path, so it keeps its initial false
            // unless something else has set it, giving transfer-out on and transfer-in off.
            transferEnabled.set(false);
            buttonBackground.set(context.getDrawable(R.drawable.bg_tran_blue));
            canTransferOut.set(!notInOtcList.get());
            canTransferIn.set(notInOtcList.get());
        } else if (accountType == 4 && coin != null) {
            //跟单
            transferEnabled.set(false);
            // Copy trading never allows transfer-out; usdtTransferEnabled follows the coin's
            // transfer flag as in margin.
            buttonBackground.set(context.getDrawable(R.drawable.bg_tran_blue));
            canTransferIn.set(notInOtcList.get());
            usdtTransferEnabled.set(coin.getTransfer() == 1);//币币是否禁止转账标识
            canTransferOut.set(false);
        }
        if (coin != null) {
            // Type 2 shows the raw available, frozen, real and unreal amounts and the rate with no
            // precision lookup; the other types round through the coin's precision.
            if (accountType == 2) {
                currentCoin.set(coin);
                // isUsdt2 only becomes true here, for type 2 with mark "USDT2", so only that case
                // routes transferCommand to checkOtcSecurity.
                if (currentCoin.get().getCurrency_mark().equals("USDT2")) {
                    isUsdt2.set(true);
                }
                currencyLogo = coin.getCurrency_logo();

                infoText.set(coin.getInfo());
                countText.set(NumberFormatUtils.formatValue(coin.getCount()));
                usdtEstimateText.set(DigitalAmountFormatter.formatApproxLocalized(coin.getUsdt_estimation(), "USDT", coin.getRmb(), rmbPrecision, true));

                availableAmountText.set(NumberFormatUtils.formatValue(coin.getAvailNum()));
                frozenAmountText.set(NumberFormatUtils.formatValue(coin.getForzen_num()));
                realBalanceText.set(NumberFormatUtils.formatValue(coin.getRealBalance()));
                unrealBalanceText.set(NumberFormatUtils.formatValue(coin.getUnrealBalance()));
                rateText.set(coin.getRate());
            } else {
                // The fully qualified cache.CacheManager is a different class from the imported
                // app.storage.CacheManager used for the user and OTC caches.
                LimitEntity entity = cache.CacheManager.getInstance().getLimit(coin.getCurrency_mark());
                // Without a LimitEntity the defaults 8 and 2 stay in place.
                if (entity != null) {
                    rmbPrecision = entity.getValuationPrecision();

                    precision = entity.getAmountPrecision();
                }
                currentCoin.set(coin);
                currencyLogo = coin.getCurrency_logo();
                infoText.set(coin.getInfo());
                countText.set(NumberFormatUtils.formatValue(coin.getCount()));
                usdtEstimateText.set(DigitalAmountFormatter.formatApproxLocalized(coin.getUsdt_estimation(), "USDT", coin.getRmb(), rmbPrecision, true));

                // getNum(precision) and getForzen_num(precision) round to the amount precision,
                // e.g. 8 digits by default or whatever the LimitEntity gives.
                availableAmountText.set(NumberFormatUtils.formatValue(coin.getNum(precision)));
                frozenAmountText.set(NumberFormatUtils.formatValue(coin.getForzen_num(precision)));

            }
        }

        // The user record is looked up by the account stored under "sp_account"; if it is missing,
        // no add-address dialog is built and no address list is loaded.
        UserEntityNew user = cache.CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
        if (user != null) {
            // Only whitelist users need a saved address before withdrawing, so only they get the
            // dialog and the address check.
            if (user.getWithdrawWhitelistStatus() == 1) {
                infoDialog = new CommonInfoDialog(context);
                infoDialog.setTitleInfoButtonSecondIcon(R.string.App_Chain_Address_050805, R.string.App_Chain_Address_050806, R.string.App_Common_Add,R.string.App_Common_Cancel,
                        R.drawable.icon_dialog_warn);

                //点击新增地址
                infoDialog.setButtonActions(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        // Opens the add-address screen with an empty bundle; once an address is
                        // saved, an AddData event makes registerRxBus reload the list.
                        openContainerBarWithArgs(AddFragment.class.getCanonicalName(), new Bundle());
                        infoDialog.dismiss();
                    }
                });
                //直接进行地址列表查询

                loadAddressList(coin.getCurrency_mark());
            }

        }

    }

    //通过event消息持有的string来刷新bean
    @SuppressLint("CheckResult")
    public void refreshCoinBalance(String name) {
        // Logged-out users get no request, and the current values stay.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The endpoint returns every derived balance; the matching currency is picked out on the
        // client side.
        RetrofitClient.getInstance().createService(MarginService.class).getDeriveBalanceList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())

                .subscribe(new Consumer<BaseResponse<ManagerListData>>() {
                    @Override
                    public void accept(BaseResponse<ManagerListData> response) {
                        if (response.isSuccess()) {
                            List<ManagerListData.BalanceListBean> list = response.getData().getBalance_list();
                            //筛选出当前bean并刷新数据
                            for (ManagerListData.BalanceListBean bean : list) {
                                // Matching is by exact currency mark; if nothing matches,
                                // currentCoin and the texts keep their old values.
                                if (name.equals(bean.getCurrency_mark())) {
                                    // Wraps the list bean into a Coin so the same formatting as
                                    // initData applies, using the precision initData loaded.
                                    AssetData.Coin coin = new AssetData.Coin(bean);
                                    currentCoin.set(coin);
                                    countText.set(NumberFormatUtils.formatValue(coin.getCount()));
                                    usdtEstimateText.set(DigitalAmountFormatter.formatApproxLocalized(coin.getUsdt_estimation(), "USDT", coin.getRmb(), rmbPrecision, true));

                                    availableAmountText.set(NumberFormatUtils.formatValue(coin.getNum(precision)));
                                    frozenAmountText.set(NumberFormatUtils.formatValue(coin.getForzen_num(precision)));
                                    // Stops at the first bean whose mark matches; any later bean
                                    // with the same mark is ignored.
                                    break;
                                }
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures go to the login error handler, not the network one used by the
                        // other calls.
                        CommUtils.handleLoginError(throwable);
                    }
                });

    }

    public void openCoinDetail(Context context) {
        CommUtils.openCoinAction(currentCoin.get(), true, context);
    }

    /**
     * Only reached from transferCommand when isUsdt2 is true. The loading dialog shows while the
     * request runs and is dismissed in both callbacks.
     */
    @SuppressLint("CheckResult")
    public void checkOtcSecurity() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(MarginService.class).startExperienceSimulation()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        // Error code "100061" is shown as a toast; every other code, whatever it
                        // is, is posted to errorCodeEvent for the screen to handle.
                        if (response.getErrcode().equals("100061")) {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        } else {
                            errorCodeEvent.postValue(response.getErrcode());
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

    //重新刷新市场
    private void filterMarkets(MarketData marketData) {
        // Clears first, so each MarketData event fully replaces the list; currentCoin must already
        // be set or getCurrency_mark fails.
        marketEntities.clear();
        String targetCurrency = currentCoin.get().getCurrency_mark();
        for (MarketData.ListBean market : marketData.getList()) {
            for (MarketData.ListBean.TradeinfoBean tradeInfo : market.getList()) {
                // The entity's index is the list size before it might be added, so kept entities
                // are numbered 0, 1, 2 in order and the numbers match their positions in
                // marketEntities.
                MarketEntity entity = new MarketEntity(market, market.getTitle(), tradeInfo, marketEntities.size());
                // For USDT, only margin markets whose base is USDT are kept, so in spot mode the
                // USDT list is always empty and hasMarkets ends false.
                if (targetCurrency.equals("USDT")) {
                    if (isMargin && tradeInfo.getBasemark().equals(targetCurrency)) {
                        if (entity.is_margin == 1) {
                            marketEntities.add(entity);
                        }
                    }
                } else {
                    // Margin keeps pairs with the coin on either side, e.g. for BTC both BTC/USDT
                    // and ETH/BTC when is_margin is 1; spot keeps only pairs whose traded currency
                    // is the coin, so just BTC/USDT.
                    if (isMargin) {
                        if (entity.is_margin == 1 && (tradeInfo.getCurrency_mark().equals(targetCurrency) || tradeInfo.getBasemark().equals(targetCurrency))) {
                            marketEntities.add(entity);
                        }
                    } else {
                        if (tradeInfo.getCurrency_mark().equals(targetCurrency)) {
                            marketEntities.add(entity);
                        }
                    }
                }
            }
        }
        // hasMarkets is written before marketRefresh flips, so observers of the flip already see
        // the new empty or non-empty state.
        hasMarkets.set(marketEntities.size() > 0);
        marketRefresh.set(!marketRefresh.get());
    }

    /**
     * position must be a valid index into marketEntities as built by filterMarkets.
     */
    public void openMarketTrade(int position) {
        MarketEntity entity = marketEntities.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_market", entity);
        openLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
        FirebaseTracker.sendEvent("balance_spot_trade_click", new Bundle());
        // Closes this screen after starting the trade screen and logging the click.
        finish();
    }

    /**
     * Toggled by withdrawCommand when the user has an address or is not on the whitelist.
     */
    public ObservableBoolean showDetail = new ObservableBoolean(false);

    public BindingCommand withdrawCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A withdrawal suspension is shown first; otherwise hasAddresses decides the action.
            if (currentCoin.get() != null && currentCoin.get().showWithdraw() && suspendDialog != null) {
                // The close reason from the coin's withdraw info becomes the dialog body.
                suspendDialog.setTitle(withdrawSuspendedMsg);
                suspendDialog.setContent(currentCoin.get().getWithdraw().getClose_reason());
                suspendDialog.show();
            } else if (hasAddresses.get()) {
                // Each tap flips the panel, so a second tap closes it.
                showDetail.set(!showDetail.get());
            } else {
                // Reached only for whitelist users with an empty address list; without an
                // infoDialog the tap does nothing.
                if (infoDialog != null) {
                    infoDialog.show();
                }
            }
        }
    });
    //底部tab 点击充值
    public ObservableBoolean depositExpanded = new ObservableBoolean(false);

    public BindingCommand depositCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A depositable coin toggles the deposit panel; otherwise the suspension dialog shows
            // only if the coin reports showDeposit, and no dialog appears when neither is true.
            if (hasDeposit.get()) {
                depositExpanded.set(!depositExpanded.get());
            } else {
                if (currentCoin.get().showDeposit()) {
                    suspendDialog.setTitle(depositSuspendedMsg);
                    suspendDialog.setContent(currentCoin.get().getDeposit().getClose_reason());
                    suspendDialog.show();
                }
            }
        }
    });

    // 是否usdt2
    public ObservableBoolean isUsdt2 = new ObservableBoolean(false);

    public BindingCommand coinActionCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Uses the context stored by loadUserConfig, with false as in that method.
            CommUtils.openCoinAction(currentCoin.get(), false, context);
        }
    });

    //划转功能
    public BindingCommand internalDrawCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the draw screen in "internal" mode with the whole current coin and the flag
            // set to false.
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", false);
            bundle.putSerializable("bundle_coin", currentCoin.get());
            bundle.putString("bundle_msg", "internal");
            openContainerBarWithArgs(DrawFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * Set in initData to the filled or transparent blue drawable according to account type and OTC
     * membership; stays null for spot accounts.
     */
    public ObservableField<Drawable> buttonBackground = new ObservableField<>();

    public ObservableField<String> transferLabel = new ObservableField<>(getString(R.string.App_CoinDetailOtc_Transfer));
    public ObservableField<String> otcValraTia = new ObservableField<>(getString(R.string.App_CoinDetailOtc_Trade));
    public BindingCommand transferCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            // Only OTC transfers are logged to analytics.
            if (accountType == 3) {
                FirebaseTracker.logEventWithParams("OTC single currency assets - fund transfer", new Bundle());
            }
            // USDT2 (type 2 only) goes through the server check and never opens TransferFragment
            // directly.
            if (isUsdt2.get()) {
                checkOtcSecurity();
            } else {
                // TransferFragment gets the currency mark, the margin flag and the account type so
                // it can pick the source account.
                Bundle bundle = new Bundle();
                bundle.putString("bundle_value", currentCoin.get().getCurrency_mark());
                bundle.putBoolean("bundle_object", isMargin);
                bundle.putInt("bundle_type", accountType);
                openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    /**
     * Has an empty body, so a view bound to it does nothing when clicked.
     */
    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {

        }
    });
    /**
     * A SingleLiveEvent, so an observer gets each posted error code as a one-off event.
     */
    public MutableLiveData errorCodeEvent = new SingleLiveEvent<>();
    public ObservableBoolean transferEnabled = new ObservableBoolean(false);
    /**
     * For OTC accounts it means the coin is absent from the cached OTC list; for margin accounts
     * initData reuses it for the coin's transfer flag.
     */
    public ObservableBoolean notInOtcList = new ObservableBoolean(false);
    public ObservableBoolean canTransferIn = new ObservableBoolean(false);
    public ObservableBoolean canTransferOut = new ObservableBoolean(false);
    /**
     * Starts true; margin and copy-trading accounts replace it with the coin's transfer flag.
     */
    public ObservableBoolean usdtTransferEnabled = new ObservableBoolean(true);
    public ObservableField<String> epayTransferLabel = new ObservableField<>(getString(R.string.App_CoinDetailOtcUSDT_EpayTransfer));
    public BindingCommand expandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!canToggleInfo.get()) {
                return;
            }
            isExpanded.set(!isExpanded.get());
        }
    });
    /**
     * Finishes this screen first, then OTC opens the OTC trade screen for the coin and type 2
     * posts a MarketItem on the bus; other types only finish.
     */
    public BindingCommand tradeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
            if (accountType == 3) {
                FirebaseTracker.logEventWithParams("OTC single currency assets - trading", new Bundle());
                Bundle bundle = new Bundle();
                bundle.putString("bundle_market", currentCoin.get().getCurrency_mark());
                openContainerBarWithArgs(OtcFragment.class.getCanonicalName(), bundle);
            } else if (accountType == 2) {
                MarketItem item = new MarketItem(3, "");
                RxBus.getDefault().post(item);
            }
        }
    });

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Branches on flags that initData sets, so it should run after initData; before it, the
        // initial isSpotAccount true would select the market path for every type.
        if (isSpotAccount.get() || isMargin) {
            // Sticky, so the last MarketData posted before this subscription is delivered at once
            // and the trading-pair list fills without waiting for a new post.
            assetDisposable = RxBus.getDefault().toObservableSticky(MarketData.class).subscribe(new Consumer<MarketData>() {

                @Override
                public void accept(MarketData marketData) {

                    filterMarkets(marketData);
                    // filterMarkets has already flipped marketRefresh, so this second flip sends
                    // another change and leaves the value where it was before the event.
                    marketRefresh.set(!marketRefresh.get());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {

                }
            });
        } else {
            // Non-spot, non-margin accounts do not list markets; they only refresh the amount
            // texts from the posted coin, without matching its currency or replacing currentCoin.
            assetDisposable = RxBus.getDefault().toObservable(CoinHolder.class).subscribe(new Consumer<CoinHolder>() {
                @Override
                public void accept(CoinHolder assetHolder) {
                    AssetData.Coin coin = assetHolder.coin;
                    countText.set(NumberFormatUtils.formatValue(coin.getCount()));
                    usdtEstimateText.set(DigitalAmountFormatter.formatApproxLocalized(coin.getUsdt_estimation(), "USDT", coin.getRmb(), rmbPrecision, true));

                    availableAmountText.set(NumberFormatUtils.formatValue(coin.getNum(precision)));
                    frozenAmountText.set(NumberFormatUtils.formatValue(coin.getForzen_num(precision)));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {

                }
            });
        }

        RxSubscriptions.add(assetDisposable);
        // Only copy-trading accounts react, and only when the event names this screen's currency;
        // that triggers a fresh server fetch rather than using data from the event.
        currencyDisposable = RxBus.getDefault().toObservable(NameHolder.class).subscribe(new Consumer<NameHolder>() {
            @Override
            public void accept(NameHolder name) {
                if (accountType == 4 && name.name.equals(currentCoin.get().getCurrency_mark())) {
                    refreshCoinBalance(name.name);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(currencyDisposable);

        loginDisposable = RxBus.getDefault().toObservable(WithdrawResumeEvent.class).subscribe(new Consumer<WithdrawResumeEvent>() {
            @Override
            public void accept(WithdrawResumeEvent empty) {
                // Clears the flag before re-running withdrawCommand, so each resume event after a
                // verification prompt replays the withdraw tap at most once.
                if (pendingVerify) {
                    pendingVerify = false;
                    withdrawCommand.execute();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(loginDisposable);

        refreshDisposable = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder payload) {
                // While verification is pending the screen stays open so the resume event can
                // still replay the withdrawal.
                if (!pendingVerify) {
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(refreshDisposable);

        addressDisposable = RxBus.getDefault().toObservable(AddData.class).subscribe(new Consumer<AddData>() {
            @Override
            public void accept(AddData payload) {
                // Uses the argument coin, not currentCoin, and skips the reload when no coin was
                // passed.
                if (coin != null) {
                    loadAddressList(coin.getCurrency_mark());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(addressDisposable);

    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the same five subscriptions registerRxBus added, so calling this without a prior
        // register passes null disposables.
        RxSubscriptions.remove(assetDisposable);
        RxSubscriptions.remove(refreshDisposable);
        RxSubscriptions.remove(currencyDisposable);
        RxSubscriptions.remove(loginDisposable);
        RxSubscriptions.remove(addressDisposable);
    }
}
