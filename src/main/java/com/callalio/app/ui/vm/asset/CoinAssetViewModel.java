/*
 * Backs a single-coin balance screen with data-binding fields and commands whose behaviour depends
 * on an integer mode read from the launch bundle. loadCoinArgs must run before the commands are
 * used. It builds the dialogs, reads the coin and mode, and sets the labels, button visibility and
 * formatted balances. It may also start an address-list request. Most commands read currentCoin,
 * which is filled only when the bundle holds a coin. onStart subscribes to RxBus events that
 * refilter markets, refresh balances, rerun the withdraw command or close the screen, and onStop
 * removes those subscriptions.
 */
package com.callalio.app.ui.vm.asset;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.draw.AddressListData;
import com.callalio.app.http.api.manager.ManagerListData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.ConfirmDialog2;
import com.callalio.app.ui.fragment.AddFragment;
import com.callalio.app.ui.fragment.LogFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.asset.MarginLogFragment;
import com.callalio.app.ui.fragment.draw.DrawFragment;
import com.callalio.app.ui.fragment.otc.OtcFragment;
import com.callalio.app.ui.fragment.otc.OtcLogFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import api.QueryAssetApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import event.BalanceChangeEvent;
import events.CoinUpdateEvent;
import event.RefreshEvent3;
import event.RefreshEvent4;
import events.VerifyEvent;
import callback.DialogCallback;
import app.livedata.SingleLiveEvent;
import service.SimulationApi;
import theme.ThemeUtils;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;
import com.callalio.app.Utils.CommUtils;

public class CoinAssetViewModel extends MyBaseViewModel {
    private int mode;//0币币 1全仓 2永续合约 3OTC 4理财
    /**
     * These labels start from string resources; loadCoinArgs overwrites totalLabel, availableLabel
     * and frozenLabel only in mode 2.
     */
    public ObservableField<String> totalLabel = new ObservableField<>(getString3(R.string.App_CoinDetailSpot_Total));
    public ObservableField<String> availableLabel = new ObservableField<>(getString3(R.string.App_TradeLimitPrice_Available));
    public ObservableField<String> frozenLabel = new ObservableField<>(getString3(R.string.App_CoinDetailSpot_Frozen));
    public ObservableField<String> withdrawLabel = new ObservableField<>(getString3(R.string.App_BalanceDetail_Withdraw));
    public ObservableField<String> depositLabel = new ObservableField<>(getString3(R.string.App_BalanceDetail_Deosit));
    public ObservableField<String> valraTia = new ObservableField<>(getString3(R.string.App_DftRewards_ButtonTrade));
    public ObservableField<String> tradingPairsLabel = new ObservableField<>(getString3(R.string.App_Exchange_TradingPairs));
    public ObservableField<String> priceLabel = new ObservableField<>(getString3(R.string.App_PairDetailRecentTradeTab_Price));
    public ObservableField<String> changeLabel = new ObservableField<>(getString3(R.string.App_Exchange_Change));

    /**
     * fieldText1 to fieldText3 receive values only in the mode 2 branch of loadCoinArgs.
     */
    public ObservableField<String> fieldText1 = new ObservableField<>();
    public ObservableField<String> fieldText2 = new ObservableField<>();
    public ObservableField<String> fieldText3 = new ObservableField<>();
    /**
     * realBalanceText, unrealBalanceText and rateText are filled only for mode 2, from the coin's
     * own getters, with no precision argument.
     */
    public ObservableField<String> realBalanceText = new ObservableField<>();
    public ObservableField<String> unrealBalanceText = new ObservableField<>();
    public ObservableField<String> rateText = new ObservableField<>();
    public ObservableField<String> spareText1 = new ObservableField<>();
    public ObservableField<String> spareText2 = new ObservableField<>();
    public ObservableField<String> spareText3 = new ObservableField<>();
    public ObservableField<String> spareText4 = new ObservableField<>();
    /**
     * Set to true only when loadCoinArgs runs with mode 2.
     */
    public ObservableBoolean showCoinTabs = new ObservableBoolean(false);
    public ObservableBoolean isBalanceHidden = new ObservableBoolean(false);
    /**
     * The coin every command acts on. loadCoinArgs sets it from the bundle, and refreshCoinBalance
     * replaces it with a coin built from the manager list. Commands call methods on it directly,
     * so they depend on the bundle having carried a coin.
     */
    public ObservableField<AssetData.Coin> currentCoin = new ObservableField<>();

    public ObservableField<String> titleText = new ObservableField<>("");
    /**
     * isSpot is true only for mode 0 and isOtc only for mode 4; expandCommand toggles expanded
     * only while isOtc holds.
     */
    public ObservableBoolean isSpot = new ObservableBoolean(true);
    public ObservableBoolean isOtc = new ObservableBoolean(true);
    public ObservableBoolean expanded = new ObservableBoolean(true);

    /**
     * Reflects whether the last address-list response had at least one entry; withdrawCommand
     * opens addressDialog instead of the details when it is false.
     */
    public ObservableBoolean addressAvailable = new ObservableBoolean(true);
    /**
     * Becomes true only in mode 0 when the coin's recharge flag equals 1; depositCommand uses it
     * to choose between toggling details and explaining a closure.
     */
    public ObservableBoolean showRecharge = new ObservableBoolean(true);
    public ObservableField<String> financialLogLabel = new ObservableField<>(getString3(R.string.App_BalanceDetail_FinancialLog));

    /**
     * 显示交易记录
     */
    public BindingCommand logCommand = new BindingCommand(new BindingAction() {
        // Chooses a log screen from mode and flags. Mode 4 opens LogFragment with the currency id
        // and the mode, and mode 1 opens MarginLogFragment with the currency mark. Mode 0 opens
        // LogFragment with the id, and any other mode except 2 opens OtcLogFragment. Note that
        // bundle_object is a String for the margin screen but an int for the others.
        @Override
        public void call() {
            // bundle_value and bundle_flag are put before branching, so every destination receives
            // the currency mark and the spot flag.
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", currentCoin.get().getCurrency_mark());
            bundle.putBoolean("bundle_flag", isSpot.get());
            if (mode == 2) {
                // this mode has no log page
            } else if (mode == 4) {
                bundle.putInt("bundle_object", currentCoin.get().getCurrency_id());
                bundle.putInt("bundle_position", mode);
                startContainerBar(LogFragment.class.getCanonicalName(), bundle);
            } else {
                if (isMargin) {
                    bundle.putString("bundle_object", currentCoin.get().getCurrency_mark());
                    startContainerBar(MarginLogFragment.class.getCanonicalName(), bundle);
                } else
                    if (isSpot.get()) {
                        bundle.putInt("bundle_object", currentCoin.get().getCurrency_id());
                        startContainerBar(LogFragment.class.getCanonicalName(), bundle);
                    } else {
                        bundle.putInt("bundle_object", currentCoin.get().getCurrency_id());
                        startContainerBar(OtcLogFragment.class.getCanonicalName(), bundle);
                    }
            }
        }
    });

    public ObservableField<String> addressText = new ObservableField<>("");
    public ObservableField<String> infoText = new ObservableField<>("");
    public ObservableField<String> countText = new ObservableField<>("");
    public ObservableField<String> estimateText = new ObservableField<>(""); //折合
    public ObservableField<String> availableText = new ObservableField<>(""); //可用
    public ObservableField<String> frozenText = new ObservableField<>(""); //冻结
    public ObservableBoolean hasMarkets = new ObservableBoolean(false);
    public ObservableBoolean marketsRefreshed = new ObservableBoolean(false);
    public ObservableList<MarketEntity> markets = new ObservableArrayList<>();

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });


    /**
     * Toggled by withdrawCommand when the coin is not closed for withdrawal and an address is
     * available.
     */
    public ObservableBoolean showDetails = new ObservableBoolean(false);

    public BindingCommand withdrawCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // addressAvailable starts true and only loadAddressList sets it false, and that runs
            // only when the cached user has getAddressCheck() == 1; for other users this toggle
            // runs whenever the coin has no withdrawal status to show.
            if (currentCoin.get().showWithdraw()) {
                // reasonDialog exists only after loadCoinArgs; the dialog is shared with
                // depositCommand, so title and content are reset before each show.
                if (reasonDialog != null) {
                    reasonDialog.setTitleText(withdrawCloseText);
                    reasonDialog.setContentText(currentCoin.get().getWithdraw().getClose_reason());
                    reasonDialog.show();
                }
            } else if (addressAvailable.get()) {
                showDetails.set(!showDetails.get());
            } else if (!addressAvailable.get()) {
                // addressDialog is built only for users whose cached address check equals 1, hence
                // the null check.
                if (addressDialog != null) {
                    addressDialog.show();
                }
            }
        }
    });

    public ObservableBoolean showDepositDetails = new ObservableBoolean(false);

    /**
     * When showRecharge is false, the dialog is shown only if the coin reports a deposit status to
     * show; otherwise the tap does nothing. This branch uses reasonDialog directly, so
     * loadCoinArgs must already have run.
     */
    public BindingCommand depositCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (showRecharge.get()) {
                showDepositDetails.set(!showDepositDetails.get());
            } else {
                if (currentCoin.get().showDeposit()) {
                    reasonDialog.setTitleText(depositCloseText);
                    reasonDialog.setContentText(currentCoin.get().getDeposit().getClose_reason());
                    reasonDialog.show();
                }
            }
        }
    });


    /**
     * Both dialogs are created in loadCoinArgs; reasonDialog's confirm button only dismisses it.
     */
    private ConfirmDialog2 reasonDialog;
    private CommonInfoDialog addressDialog;

    private String depositCloseText;
    private String withdrawCloseText;

    /**
     * Defaults of 8 and 2 hold unless a cached LimitEntity for the coin overrides them outside
     * mode 2. precision goes to getNum and getForzen_num, and scale goes to formatEstimate.
     * refreshCoinBalance and the CoinUpdateEvent handler reuse the same values.
     */
    private int precision = 8;
    private int scale = 2;
    /**
     * True only for mode 1; it selects the margin log page, the margin market filter and the
     * isMargin flag passed to TransferFragment.
     */
    private boolean isMargin = false;
    /**
     * Stored by init and used by ratesCommand; loadCoinArgs takes its own context argument and
     * does not store it.
     */
    Context context;


    /**
     * Resolved from theme attributes in loadCoinArgs, so they hold 0 until that runs.
     */
    public int colorWhite;
    public int colorDisabled;
    public int colorText;
    public int colorBlue;
    public String unitText;

    public String logoUrl = "";
    /**
     * The coin as read from the bundle. Unlike currentCoin, refreshCoinBalance never replaces it;
     * the AddData handler uses its mark to reload addresses.
     */
    private AssetData.Coin coin;
    /**
     * Set only in mode 2 when the mark equals "USDT2"; transferCommand then runs checkOtcTransfer
     * instead of opening TransferFragment.
     */
    public ObservableBoolean isUsdt2 = new ObservableBoolean(false);

    public BindingCommand ratesCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes false, while openCoinDetail passes true for the same coin.
            CommUtils.openCoinAction(currentCoin.get(), false, context);
        }
    });

    public BindingCommand drawCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens DrawFragment with the whole coin serialized, bundle_flag false and bundle_msg
            // "internal".
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", false);
            bundle.putSerializable("bundle_coin", currentCoin.get());
            bundle.putString("bundle_msg", "internal");
            startContainerBar(DrawFragment.class.getCanonicalName(), bundle);

        }
    });

    /**
     * Chosen per mode in loadCoinArgs: the filled blue drawable in mode 3 when OTC is supported
     * and always in mode 1, otherwise the transparent one.
     */
    public ObservableField<Drawable> buttonBackground = new ObservableField<>();

    public ObservableField<String> transferText = new ObservableField<>(getString3(R.string.App_CoinDetailOtc_Transfer));
    public ObservableField<String> tradeText = new ObservableField<>(getString3(R.string.App_CoinDetailOtc_Trade));


    public BindingCommand transferCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Mode 3 records an analytics event with an empty bundle before the transfer logic
            // runs.
            if (mode == 3) {
                Bundle bundle2 = new Bundle();
                AnalyticsUtils.trackEvent("OTC single currency assets - fund transfer", bundle2);
            }
            if (isUsdt2.get()) {
                checkOtcTransfer();
            } else {
                // Passes the currency mark, isMargin and mode so TransferFragment can tell which
                // account it was opened from.
                Bundle bundle = new Bundle();
                bundle.putString("bundle_value", currentCoin.get().getCurrency_mark());
                bundle.putBoolean("bundle_object", isMargin);
                bundle.putInt("bundle_type", mode);
                startContainerBar(TransferFragment.class.getCanonicalName(), bundle);
            }

        }
    });


    /**
     * A SingleLiveEvent fed by checkOtcTransfer with the error code of any response other than
     * "100061". It is set with postValue, which accepts calls from any thread.
     */
    public MutableLiveData errorEvent = new SingleLiveEvent<>();

    public BindingCommand expandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!isOtc.get())
                return;
            expanded.set(!expanded.get());
        }
    });


    public BindingCommand tradeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The screen closes first in every mode. Mode 3 then opens OtcFragment for the coin
            // and mode 2 posts RefreshEvent3(3, ""); other modes only close.
            finish();
            if (mode == 3) {
                Bundle bundle2 = new Bundle();
                AnalyticsUtils.trackEvent("OTC single currency assets - trading", bundle2);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_market", currentCoin.get().getCurrency_mark());
                startContainerBar(OtcFragment.class.getCanonicalName(), bundle);
            }
            else if (mode == 2) {
                RxBus.getDefault().post(new RefreshEvent3(3, ""));
            }

        }
    });
    /**
     * All four flags are assigned per mode in loadCoinArgs; in modes 0 and 3 showEpay keeps its
     * initial true.
     */
    public ObservableBoolean showTransfer = new ObservableBoolean(false);
    public ObservableBoolean otcSupported = new ObservableBoolean(false);
    public ObservableBoolean showTrade = new ObservableBoolean(false);
    public ObservableBoolean showOtcTrade = new ObservableBoolean(false);
    public ObservableBoolean showEpay = new ObservableBoolean(true);

    public ObservableField<String> epayTransferText = new ObservableField<>(getString3(R.string.App_CoinDetailOtcUSDT_EpayTransfer));

    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * Rebuilds markets from MarketData according to the coin and isMargin. For USDT, only margin
     * mode adds pairs whose base is USDT and whose is_margin is 1. Other coins in margin mode keep
     * margin pairs where the coin is either side, and outside margin mode they keep pairs where
     * the coin is the traded currency. Example: with BTC, BTC/USDT and ETH/BTC, mode 0 keeps only
     * BTC/USDT, while mode 1 keeps both if both are margin pairs.
     */
    private void filterMarkets(MarketData data) {
        markets.clear();

        // currentCoin must be set, since its mark is compared against each pair.
        String coinMark = currentCoin.get().getCurrency_mark();
        for (MarketData.ListBean bean : data.getList()) {
            for (MarketData.ListBean.TradeinfoBean item : bean.getList()) {
                // markets.size() is read before any add, so the index is the position this entity
                // takes if it is kept.
                MarketEntity entity = new MarketEntity(bean, bean.getTitle(), item, markets.size());
                if (coinMark.equals("USDT")) {
                    if (isMargin) {
                        //全仓
                        if (item.getBasemark().equals(coinMark) && entity.is_margin == 1)
                            markets.add(entity);
                    }

                } else {
                    if (isMargin) {
                        //全仓
                        if (entity.is_margin == 1 && (item.getCurrency_mark().equals(coinMark) || item.getBasemark().equals(coinMark)))
                            markets.add(entity);
                    } else {
                        if (item.getCurrency_mark().equals(coinMark))
                            markets.add(entity);
                    }
                }
            }
        }
        // hasMarkets follows the filtered count, and flipping marketsRefreshed notifies observers
        // even when the list contents are unchanged.
        hasMarkets.set(markets.size() > 0);
        marketsRefreshed.set(!marketsRefreshed.get());
    }


    /**
     * Fetches the address list for a currency mark and sets addressAvailable from whether it is
     * empty. A progress dialog shows on subscribe and is dismissed in both the success and error
     * consumers. An unsuccessful response shows a toast and leaves addressAvailable unchanged; a
     * thrown error goes to AppUtils.showError.
     */
    @SuppressLint("CheckResult")
    public void loadAddressList(String coin) {
        ApiClient.getInstance().create(QueryAssetApi.class).getAddressList(coin, "1", "0", "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AddressListData>>() {
                    @Override
                    public void accept(BaseResponse<AddressListData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // An empty list sets false, so the next withdraw tap opens the
                            // add-address dialog instead of the details.
                            if (response.getData().getList().size() == 0) {
                                addressAvailable.set(false);
                            } else {
                                addressAvailable.set(true);
                            }
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }

    public CoinAssetViewModel(Application application) {
        super(application);
    }


    /**
     * Marks needVerify when the cached user's user_prove is not 2 or ga_open is not 1. With no
     * cached user the flag stays false. It then opens the coin action with whatever currentCoin
     * holds at the time of the call.
     */
    public void init(Context context) {
        this.context = context;
        UserData userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        if (userData != null) {
            int identity = userData.getUser_prove();
            int google = userData.getGa_open();
            if (identity != 2) {
                needVerify = true;
            } else if (google != 1) {
                needVerify = true;
            }
        }
        CommUtils.openCoinAction(currentCoin.get(), false, context);

    }

    /**
     * Reads the launch bundle and prepares every field the screen binds to. It builds
     * reasonDialog, resolves colours, sets mode and the derived flags, and picks labels per mode.
     * It then sets button visibility, fills the balance texts, and for users with address checking
     * builds addressDialog and requests the address list. It must run before any command that
     * touches currentCoin or reasonDialog.
     */
    public void loadCoinArgs(Bundle bundle, Context context) {
        reasonDialog = DialogUtils.buildTitledDialog(context, "", "",
                getString3(R.string.App_Common_Confirm));
        reasonDialog.setOnConfirmListener(new DialogCallback() {
            @Override
            public void onClick() {
                reasonDialog.dismiss();
            }
        });
        depositCloseText = getString3(R.string.Web_BasicInformation_SuspendedDeposit);
        withdrawCloseText = getString3(R.string.Web_BasicInformation_SuspendedWithdrawal);

        colorWhite = ThemeUtils.getAttrColor(context, R.attr.text_white);
        colorDisabled = ThemeUtils.getAttrColor(context, R.attr.color_disabled_text);
        colorText = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        colorBlue = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        coin = (AssetData.Coin) bundle.get("bundle_coin");
        // A missing bundle_value defaults to mode 0.
        mode = bundle.getInt("bundle_value", 0);
        isSpot.set(mode == 0);
        isMargin = mode == 1;
        isOtc.set(mode == 4);
        // Short-circuit evaluation means coin is read here only in mode 0, so the bundle must
        // carry a coin in that mode.
        showRecharge.set(isSpot.get() && coin.getIs_recharge() == 1);

        unitText = getString3(R.string.Web_0917_B74);

        if (mode == 0) {
            titleText.set(getString3(R.string.App_BalanceSpot_SpotBalance));
        } else if (mode == 1) {
            titleText.set(getString3(R.string.App_0812_A1));
        } else if (mode == 3) {
            titleText.set(getString3(R.string.App_BalanceOtc_OtcBalance));
        } else if (mode == 2) {
            titleText.set(getString3(R.string.App_0730_B26));
            totalLabel.set(getString3(R.string.App_0730_B27));
            availableLabel.set(getString3(R.string.App_0730_B28));
            frozenLabel.set(getString3(R.string.App_0730_B30));

            fieldText1.set(getString3(R.string.App_0730_B31));
            fieldText2.set(getString3(R.string.App_0730_B32));
            fieldText3.set(getString3(R.string.App_0730_B33));
            showCoinTabs.set(true);
        } else if (mode == 4) {
            titleText.set(getString3(R.string.App_0925_B0));
        }


        // In mode 3, cache_otcConfig lists currency marks excluded from OTC. Without that cache
        // otcSupported stays false, which shows the OTC trade button and hides the regular one.
        if (mode == 3 && coin != null) {
            showTransfer.set(coin.getTransfer() == 1);
            ArrayList<String> otcExceptions = CacheManager.get(context).getObject("cache_otcConfig", new TypeToken<ArrayList<String>>() {
            });
            if (otcExceptions != null)
                otcSupported.set(!otcExceptions.contains(coin.getCurrency_mark()));
            if (otcSupported.get()) {
                buttonBackground.set(context.getDrawable(R.drawable.bg_blue_btn_1));
            } else {
                buttonBackground.set(context.getDrawable(R.drawable.bg_tran_blue));
            }
            showOtcTrade.set(!otcSupported.get());
            showTrade.set(otcSupported.get());
        } else if (mode == 1 && coin != null) {
            // In mode 1 the coin's transfer flag controls both otcSupported and the Epay button.
            otcSupported.set(coin.getTransfer() == 1);
            showEpay.set(otcSupported.get());
            showOtcTrade.set(false);
            buttonBackground.set(context.getDrawable(R.drawable.bg_blue_btn_1));
            showTrade.set(true);
        } else if (mode == 2 && coin != null) {
            // otcSupported is not assigned in this branch, so on a first call it is still false,
            // and showOtcTrade becomes true while showTrade becomes false.
            showTransfer.set(false);
            buttonBackground.set(context.getDrawable(R.drawable.bg_tran_blue));
            showOtcTrade.set(!otcSupported.get());
            showTrade.set(otcSupported.get());
        } else if (mode == 4 && coin != null) {
            // Mode 4 also leaves otcSupported untouched, so showTrade reads its current value;
            // showEpay follows the coin's transfer flag.
            showTransfer.set(false);
            buttonBackground.set(context.getDrawable(R.drawable.bg_tran_blue));
            showTrade.set(otcSupported.get());
            showEpay.set(coin.getTransfer() == 1);
            showOtcTrade.set(false);
        }

        if (coin != null) {
            // Mode 2 skips the limit cache, so scale stays 2 for the estimate. Its balances come
            // from getAvailNum and the no-argument getForzen_num.
            if (mode == 2) {
                currentCoin.set(coin);
                if (currentCoin.get().getCurrency_mark().equals("USDT2")) {
                    isUsdt2.set(true);
                }
                logoUrl = coin.getCurrency_logo();
                infoText.set(coin.getInfo());
                countText.set(DecimalUtils.format(coin.getCount()));
                estimateText.set(NumberUtils.formatEstimate(coin.getUsdt_estimation(), "USDT", coin.getRmb(), scale, true));
                availableText.set(DecimalUtils.format(coin.getAvailNum()));
                frozenText.set(DecimalUtils.format(coin.getForzen_num()));
                realBalanceText.set(DecimalUtils.format(coin.getRealBalance()));
                unrealBalanceText.set(DecimalUtils.format(coin.getUnrealBalance()));
                rateText.set(coin.getRate());
            } else {
                // This is the fully qualified cache.CacheManager, not the imported
                // app.storage.CacheManager; without a cached limit, the defaults of 8 and 2
                // remain.
                LimitEntity entity = cache.CacheManager.getInstance().getLimit(coin.getCurrency_mark());
                if (entity != null) {
                    scale = entity.getScale();
                    precision = entity.getPrecision();
                }

                currentCoin.set(coin);
                logoUrl = coin.getCurrency_logo();
                infoText.set(coin.getInfo());
                countText.set(DecimalUtils.format(coin.getCount()));
                estimateText.set(NumberUtils.formatEstimate(coin.getUsdt_estimation(), "USDT", coin.getRmb(), scale, true));
                availableText.set(DecimalUtils.format(coin.getNum(precision)));
                frozenText.set(DecimalUtils.format(coin.getForzen_num(precision)));
            }
        }
        // The user is looked up by the account stored under sp_account. The address dialog and the
        // address request exist only when that user's address check equals 1, and coin must be
        // non-null here.
        UserEntityNew userEntity = cache.CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
        if (userEntity != null && userEntity.getAddressCheck() == 1) {
            addressDialog = new CommonInfoDialog(context);
            addressDialog.setTitleInfoButtonSecondIcon(R.string.App_Chain_Address_050805, R.string.App_Chain_Address_050806,
                    R.string.App_Common_Add, R.string.App_Common_Cancel, R.drawable.icon_dialog_warn);
            addressDialog.setButtonActions(new DialogClickListener() {
                @Override
                public void onClick() {
                    // The add-address screen opens before the dialog is dismissed; the AddData
                    // subscription in onStart reloads the list afterwards.
                    startContainerBar(AddFragment.class.getCanonicalName(), new Bundle());
                    addressDialog.dismiss();
                }
            });
            loadAddressList(coin.getCurrency_mark());
        }
    }

    /**
     * Set by init; a VerifyEvent reruns withdrawCommand once and clears it, and RefreshEvent4
     * closes the screen only while it is false.
     */
    private boolean needVerify = false;

    /**
     * Reloads one coin's balances when a login flag is stored. It fetches the manager list and
     * takes the first entry whose mark matches. That entry becomes currentCoin and refreshes the
     * count, estimate, available and frozen texts. With no match or an unsuccessful response
     * nothing changes; errors are only logged, and no progress dialog is shown.
     */
    @SuppressLint("CheckResult")
    public void refreshCoinBalance(String currency_mark) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(SimulationApi.class).getManagerList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ManagerListData>>() {
                    @Override
                    public void accept(BaseResponse<ManagerListData> response) {
                        if (response.isSuccess()) {
                            for (ManagerListData.BalanceListBean coinBean : response.getData().getBalance_list()) {
                                if (currency_mark.equals(coinBean.getCurrency_mark())) {
                                    AssetData.Coin coin = new AssetData.Coin(coinBean);
                                    currentCoin.set(coin);
                                    countText.set(DecimalUtils.format(coin.getCount()));
                                    estimateText.set(NumberUtils.formatEstimate(coin.getUsdt_estimation(), "USDT", coin.getRmb(), scale, true));
                                    availableText.set(DecimalUtils.format(coin.getNum(precision)));
                                    frozenText.set(DecimalUtils.format(coin.getForzen_num(precision)));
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
     * Asks the server whether an OTC transfer is allowed; it returns early when sp_login is false,
     * so nothing is shown then. Error code "100061" is shown as a toast. Every other code,
     * including a success code, goes to errorEvent for the view to handle.
     */
    @SuppressLint("CheckResult")
    public void checkOtcTransfer() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(SimulationApi.class).checkTransfer()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AppUtils>>() {
                    @Override
                    public void accept(BaseResponse<AppUtils> response) {
                        dismissDialog();

                        if (response.getErrcode().equals("100061")) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        } else {
                            errorEvent.postValue(response.getErrcode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }

    /**
     * position must be a valid index into markets, since markets.get is called on it directly. The
     * trade detail opens as a new activity with the serialized entity, a click is tracked, and
     * this screen then closes.
     */
    public void openMarketDetail(int position) {
        MarketEntity marketEntity = markets.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_market", marketEntity);
        startContainerActivity(TradeDetailFragment.class.getCanonicalName(), bundle);
        AnalyticsUtils.trackClick("balance_spot_trade_click", new Bundle());
        finish();
    }

    /**
     * Each field holds the subscription created in onStart, so onStop can remove exactly those
     * instances.
     */
    private Disposable dataDisposable, refreshDisposable, balanceDisposable, loginDisposable, addDisposable;

    @Override
    public void onStart() {
        super.onStart();
        // Modes 0 and 1 subscribe to sticky MarketData, so the last posted market data arrives
        // immediately and fills markets without waiting for a new post.
        if (isSpot.get() || isMargin) {
            dataDisposable = RxBus.getDefault().toObservableSticky(MarketData.class)
                    .subscribe(new Consumer<MarketData>() {
                        @Override
                        public void accept(MarketData marketData) {
                            filterMarkets(marketData);
                            marketsRefreshed.set(!marketsRefreshed.get());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        } else {
            // Other modes update the balance texts from each CoinUpdateEvent's coin using the
            // current precision and scale, but currentCoin is not replaced.
            dataDisposable = RxBus.getDefault().toObservable(CoinUpdateEvent.class)
                    .subscribe(new Consumer<CoinUpdateEvent>() {
                        @Override
                        public void accept(CoinUpdateEvent event) {
                            AssetData.Coin coin = event.coin;
                            countText.set(DecimalUtils.format(coin.getCount()));
                            estimateText.set(NumberUtils.formatEstimate(coin.getUsdt_estimation(), "USDT", coin.getRmb(), scale, true));
                            availableText.set(DecimalUtils.format(coin.getNum(precision)));
                            frozenText.set(DecimalUtils.format(coin.getForzen_num(precision)));

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        }
        // Registering with RxSubscriptions lets onStop remove this subscription by reference.
        RxSubscriptions.add(dataDisposable);

        balanceDisposable = RxBus.getDefault().toObservable(BalanceChangeEvent.class)
                .subscribe(new Consumer<BalanceChangeEvent>() {
                    @Override
                    public void accept(BalanceChangeEvent event) {
                        // Only mode 4 reacts, and only to changes for the coin being shown;
                        // refreshCoinBalance then reloads it from the manager list.
                        if (mode == 4) {
                            if (event.currencyMark.equals(currentCoin.get().getCurrency_mark())) {
                                refreshCoinBalance(event.currencyMark);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(balanceDisposable);
        loginDisposable = RxBus.getDefault().toObservable(VerifyEvent.class)
                .subscribe(new Consumer<VerifyEvent>() {
                    @Override
                    public void accept(VerifyEvent event) {
                        // Clearing the flag before executing means repeated VerifyEvents rerun the
                        // withdraw command only once.
                        if (needVerify) {
                            needVerify = false;
                            withdrawCommand.execute();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(loginDisposable);
        refreshDisposable = RxBus.getDefault().toObservable(RefreshEvent4.class)
                .subscribe(new Consumer<RefreshEvent4>() {
                    @Override
                    public void accept(RefreshEvent4 event) {
                        if (!needVerify) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(refreshDisposable);
        addDisposable = RxBus.getDefault().toObservable(AddData.class)
                .subscribe(new Consumer<AddData>() {
                    @Override
                    public void accept(AddData event) {
                        // Reloading addresses after an AddData event updates addressAvailable, so
                        // the next withdraw tap can show the details instead of the dialog.
                        if (coin != null) {
                            loadAddressList(coin.getCurrency_mark());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(addDisposable);
    }

    /**
     * Removes all five subscriptions created in onStart; since onStart subscribes again on each
     * start, the two methods must stay paired.
     */
    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(dataDisposable);
        RxSubscriptions.remove(refreshDisposable);
        RxSubscriptions.remove(balanceDisposable);
        RxSubscriptions.remove(loginDisposable);
        RxSubscriptions.remove(addDisposable);
    }

    /**
     * Passes true to openCoinAction, unlike ratesCommand and init, which pass false.
     */
    public void openCoinDetail(Context context) {
        CommUtils.openCoinAction(currentCoin.get(), true, context);
    }

}
