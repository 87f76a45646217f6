/*
 * Backs the USDT buy/recharge screen for one coin. Its labels are filled from string resources at
 * construction. updateTitle needs coin to be set first; it builds the title for deposit or
 * withdraw mode and then loads the USDT price. The price load stores the price and rate texts and
 * a list of QQ contacts, then flips priceLoaded so the view refreshes. The QQ contacts back
 * contactQq, and withdrawCommand opens the debit screen with the current coin.
 */
package com.callalio.app.ui.vm.coin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.recharge.PayUsdtData;
import com.callalio.app.ui.fragment.DebitFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.http.service.RechargeService;
import app.resource.LangManager;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;

import java.util.ArrayList;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * USDT购买充值ViewModel
 */
public class UsdtRechargeViewModel extends AppBaseViewModel {
    /**
     * Contacts filled by loadUsdtPrice; the position given to contactQq indexes into this list.
     */
    public ArrayList<PayUsdtData.QqBean> qqList = new ArrayList<>();
    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<AssetData.Coin> coin = new ObservableField<>();
    public ObservableField<String> depositHistoryTitle = new ObservableField<>(getString(R.string.App_Deposit_History));
    public ObservableField<String> usdtPriceLabel = new ObservableField<>(getString(R.string.usdt_price));
    public ObservableField<String> usdtRateLabel = new ObservableField<>(getString(R.string.usdt_rate));
    public ObservableField<String> rechargeDesc = new ObservableField<>(getString(R.string.recharge_des));
    public ObservableField<String> rechargeDesc1 = new ObservableField<>(getString(R.string.recharge_des_1));
    public ObservableField<String> rechargeDesc2 = new ObservableField<>(getString(R.string.recharge_des_2));
    public ObservableField<String> rechargeDesc3 = new ObservableField<>(getString(R.string.recharge_des_3));
    public ObservableField<String> rechargeDesc4 = new ObservableField<>(getString(R.string.recharge_des_4));
    /**
     * Empty until a successful price load fills it with the formatted texts.
     */
    public ObservableField<String> usdtPriceText = new ObservableField<>("");
    public ObservableField<String> usdtRateText = new ObservableField<>("");
    /**
     * Selects both the title key in updateTitle and the position value passed by withdrawCommand.
     */
    public boolean isDeposit = true;
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Opens DebitFragment in a container, passing the selected coin and position 1 for deposit or
     * 2 otherwise.
     */
    public BindingCommand withdrawCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_coin", coin.get());
            bundle.putInt("bundle_position", isDeposit ? 1 : 2);
            openContainerBarWithArgs(DebitFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * 价格/汇率加载完成后翻转，用于通知View更新
     */
    public ObservableBoolean priceLoaded = new ObservableBoolean(false);

    public UsdtRechargeViewModel(Application application) {
        super(application);
    }


    /**
     * Skips the request when the stored login flag is false. On success it appends the returned
     * contacts to qqList and fills both texts. priceLoaded is flipped rather than set, because an
     * ObservableBoolean notifies only when its value changes; flipping makes every load fire an
     * update. Failures show a toast, and network errors go to the common handler.
     */
    @SuppressLint("CheckResult")
    private void loadUsdtPrice() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.getInstance().createService(RechargeService.class).getUsdtPrice()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<PayUsdtData>>() {
                    @Override
                    public void accept(BaseResponse<PayUsdtData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            qqList.addAll(httpResponse.getData().getList());
                            usdtPriceText.set(LangManager.getFormattedString(R.string.usdt_price_str, httpResponse.getData().getMiddle()));
                            usdtRateText.set(LangManager.getFormattedString(R.string.usdt_rate_str, httpResponse.getData().getPay()));
                            priceLoaded.set(!priceLoaded.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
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


    /**
     * Reads coin.get(), so the coin must be set before this is called; each call also starts a new
     * price request.
     */
    public void updateTitle() {
        String key = isDeposit ? "App_DepositDetail_DepositWithCoin" : "App_WithdrawDetail_WithdrawWithCoin";
        titleText.set(LangManager.getCrowdinFormattedString(key, coin.get().getCurrency_mark()));
        loadUsdtPrice();
    }


    /**
     * Opens a QQ chat for the contact at position through the mqqwpa scheme. Any exception, such
     * as a bad position or no app to handle the link, shows a toast and opens the market page
     * instead.
     */
    public void contactQq(Context context, int position) {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqList.get(position).getQq();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtils.showInfo(LangManager.getString2(R.string.no_qq));
            CommUtils.openQqMarket(context);
        }
    }
}
