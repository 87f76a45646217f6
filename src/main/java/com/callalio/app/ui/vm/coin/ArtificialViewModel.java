/*
 * Backs a coin deposit or withdrawal screen that lists contacts together with the USDT price and
 * rate. The host sets coin and isDeposit and then calls refreshTitle. refreshTitle builds the
 * title from those two values and, for a logged-in user, fetches pay info. A successful response
 * fills qqList, priceText and rateText and flips priceExpanded. openQqChat reads qqList by
 * position, and debitCommand passes coin and the mode on to DebitFragment.
 */
package com.callalio.app.ui.vm.coin;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.recharge.PayUsdtData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.DebitFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import resource.ResourceUtils;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.CoinApi;

public class ArtificialViewModel extends MyBaseViewModel {
    /**
     * Each successful load replaces whatever an earlier load left here.
     */
    public ArrayList<PayUsdtData.QqBean> qqList = new ArrayList<>();
    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<AssetData.Coin> coin = new ObservableField<>();
    public ObservableField<String> depositHistoryLabel = new ObservableField<>(getString3(R.string.App_Deposit_History));
    public ObservableField<String> usdtPriceLabel = new ObservableField<>(getString3(R.string.usdt_price));
    public ObservableField<String> usdtRateLabel = new ObservableField<>(getString3(R.string.usdt_rate));
    public ObservableField<String> rechargeDesc = new ObservableField<>(getString3(R.string.recharge_des));
    public ObservableField<String> rechargeDesc1 = new ObservableField<>(getString3(R.string.recharge_des_1));
    public ObservableField<String> rechargeDesc2 = new ObservableField<>(getString3(R.string.recharge_des_2));
    public ObservableField<String> rechargeDesc3 = new ObservableField<>(getString3(R.string.recharge_des_3));
    public ObservableField<String> rechargeDesc4 = new ObservableField<>(getString3(R.string.recharge_des_4));
    public ObservableField<String> priceText = new ObservableField<>("");
    public ObservableField<String> rateText = new ObservableField<>("");
    /**
     * Picks the title key in refreshTitle and the position extra sent by debitCommand, so set it
     * before either of them runs.
     */
    public boolean isDeposit = true;

    public ArtificialViewModel(Application application) {
        super(application);
    }

    /**
     * Bound action that closes the screen through finish().
     */
    public BindingCommand refreshCommand25 = new BindingCommand<>(new BindingAction() {
        public void call() {
            finish();
        }
    });

    /**
     * Does nothing unless the stored sp_login flag is true. The loading dialog opens on subscribe
     * and is dismissed in both the success and the error path, so it does not stay up after a
     * failure. A response that is not a success shows its error as a toast and leaves the earlier
     * list and texts as they were.
     */
    @SuppressLint("CheckResult")
    private void loadUsdtInfo() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(CoinApi.class)
                .getPayUsdtInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<PayUsdtData>>() {
            public void accept(BaseResponse<PayUsdtData> httpResponse) {
                dismissDialog();
                if (httpResponse.isSuccess()) {
                    // On success the list is replaced, so calling refreshTitle twice leaves
                    // each contact in the list once.
                    qqList.clear();
                    qqList.addAll(httpResponse.getData().getList());
                    priceText.set(ResourceUtils.getFormatString(R.string.usdt_price_str, httpResponse.getData().getMiddle()));
                    rateText.set(ResourceUtils.getFormatString(R.string.usdt_rate_str, httpResponse.getData().getPay()));
                    // Flips the flag rather than setting it, so each successful load changes the
                    // value and bound observers are notified every time.
                    priceExpanded.set(!priceExpanded.get());
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * coin must hold a value before this is called, because its currency mark is read at once.
     * isDeposit chooses between the deposit and withdraw title keys, and the pay info load follows
     * the title update.
     */
    public void refreshTitle() {
        titleText.set(ResourceUtils.getStringByKey(isDeposit ? "App_DepositDetail_DepositWithCoin" : "App_WithdrawDetail_WithdrawWithCoin", coin.get().getCurrency_mark()));
        loadUsdtInfo();
    }

    /**
     * pos indexes qqList as filled by the last successful load, and the chat URI is built from
     * that contact's QQ number.
     */
    public void openQqChat(Context context, int pos) {

        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqList.get(pos).getQq();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtils.showInfo(ResourceUtils.getString(R.string.no_qq));
            AppUtils.openQqDownloadPage(context);
        }
    }

    public BindingCommand debitCommand = new BindingCommand<>(new BindingAction() {
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_coin", coin.get());
            // The position extra is 1 in deposit mode and 2 otherwise, next to the coin under
            // bundle_coin.
            bundle.putInt("bundle_position", isDeposit ? 1 : 2);
            startContainerBar(DebitFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * Starts false and is flipped on each successful load in loadUsdtInfo.
     */
    public ObservableBoolean priceExpanded = new ObservableBoolean(false);
}
