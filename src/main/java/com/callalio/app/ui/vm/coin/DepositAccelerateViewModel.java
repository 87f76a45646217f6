/*
 * Backs a deposit acceleration form where the user picks a coin and enters a transaction hash. On
 * submit, both are sent to the recharge service's speed-up call, and a result screen opens on
 * success. Bound observable fields hold the labels and the form state. updateSubmitEnabled
 * recomputes the submit button whenever the hash text changes or a coin is set through the confirm
 * command or an RxBus coin event. initData must run first, because it stores the context, applies
 * any preselected coin and starts loading the coin list. registerRxBus adds the coin-event
 * subscription and removeRxBus drops it.
 */
package com.callalio.app.ui.vm.coin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.fragment.CoinSelectFragment;
import com.callalio.app.ui.fragment.ResultFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.RechargeService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.storage.SpUtils;
import io.reactivex.disposables.Disposable;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DepositAccelerateViewModel extends AppBaseViewModel {

    /**
     * Set only in initData, so customerServiceCommand gets a null context if it runs before
     * initData.
     */
    private Context context;
    /**
     * Holds the bus subscription so that removeRxBus removes the same one registerRxBus added.
     */
    private Disposable disposable;

    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_DepositAcceleration_DepositAcceleration));
    public ObservableField<String> coinLabel = new ObservableField<>(getString(R.string.App_DepositAcceleration_Coin));
    public ObservableField<String> coinName = new ObservableField<>(getString(R.string.App_DepositAcceleration_SelectCoin));
    public ObservableField<String> hashIdLabel = new ObservableField<>(getString(R.string.App_DepositAcceleration_HashId));
    public ObservableField<String> submitText = new ObservableField<>(getString(R.string.App_MainlandChinaStep3_Submit));
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public ObservableField<String> hashIdHint = new ObservableField<>(getString(R.string.App_DepositAcceleration_EnterHashId));
    public ObservableField<String> tipText = new ObservableField<>(getString(R.string.App_1112_C4));
    /**
     * Starts empty, so the submit button stays disabled until a hash is typed.
     */
    public ObservableField<String> hashId = new ObservableField<>("");

    public ObservableBoolean coinSelected = new ObservableBoolean(false);
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableBoolean showCoinDialog = new ObservableBoolean(false);
    public ObservableBoolean dataLoaded = new ObservableBoolean(false);

    /**
     * Set from the launch bundle in initData or from an RxBus coin event; confirmCoinCommand reads
     * selectedCoinName instead.
     */
    private AssetData.Coin selectedCoin;
    public String selectedCoinName;

    /**
     * Filled by loadCoinList, with Qlist entries first and Cxlist entries after them.
     */
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>();
    /**
     * Keyed by the displayed coin name; submitAccelerate looks up the id here, and a name with no
     * entry stops the submission.
     */
    public HashMap<String, String> coinIdMap = new HashMap<>();

    /**
     * Resolved from theme attributes in initData; both stay 0 until then.
     */
    public int textColorPrimary;
    public int textColorSecondary;

    public DepositAccelerateViewModel(Application application) {
        super(application);
    }

    /**
     * Only afterTextChanged does work, so the button state is recomputed once per edit.
     */
    public TextWatcher hashIdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        @Override
        public void afterTextChanged(Editable editable) {
            updateSubmitEnabled();
        }
    };

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand selectCoinCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(CoinSelectFragment.class.getCanonicalName());
        }
    });

    public BindingCommand hideDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showCoinDialog.set(false);
        }
    });

    public BindingCommand customerServiceCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            CommUtils.showCustomerService(context);
            FirebaseTracker.logEvent("deposit_accelerate_customerservice");
        }
    });

    /**
     * Copies selectedCoinName into the shown coin name before recomputing, so the button check
     * sees the new name.
     */
    public BindingCommand confirmCoinCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showCoinDialog.set(false);
            coinName.set(selectedCoinName);
            coinSelected.set(true);
            updateSubmitEnabled();
        }
    });

    /**
     * Both analytics events are logged on every tap, even when submitAccelerate returns early or
     * its request later fails, because submitAccelerate only starts an asynchronous call.
     */
    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            submitAccelerate();
            FirebaseTracker.sendEvent("Deposit_accelerate", new Bundle());
            FirebaseTracker.logEvent("deposit_accelerate_submit");
        }
    });

    public void initData(Bundle bundle, Context context) {
        this.context = context;
        textColorPrimary = ThemeUtils.getColor(context, R.attr.color_text_0);
        textColorSecondary = ThemeUtils.getColor(context, R.attr.color_text_3);
        // The bundle must be non-null; if the "bundle_value" key is absent, the coin stays null,
        // the placeholder text remains and coinSelected stays false.
        selectedCoin = (AssetData.Coin) bundle.getSerializable("bundle_value");
        if (selectedCoin != null) {
            coinName.set(selectedCoin.getCurrency_mark());
            coinSelected.set(true);
        }
        loadCoinList();
    }

    /**
     * All three checks must pass. For example, with a coin confirmed but the hash still "", the
     * result is false; once a hash is typed, the watcher makes it true.
     */
    private void updateSubmitEnabled() {
        submitEnabled.set(coinSelected.get() && !StringUtils.isEmpty(coinName.get()) && !StringUtils.isEmpty(hashId.get()));
    }

    @SuppressLint("CheckResult")
    private void loadCoinList() {
        // When the login flag is false, no request or loading dialog starts and coinList stays
        // empty.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        RetrofitClient.withAccessToken()
                .createService(RechargeService.class)
                .getAssetData()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(assetDataHttpResponse -> {
                    // Dismissed before branching, so the loading dialog closes on both success and
                    // error responses.
                    dismissDialog();
                    if (assetDataHttpResponse.isSuccess()) {
                        // The list is appended to, not replaced, so each successful load adds its
                        // entries after any already present.
                        coinList.addAll(assetDataHttpResponse.getData().getQlist());
                        coinList.addAll(assetDataHttpResponse.getData().getCxlist());
                        // Flipped so observers are notified that the coin list changed
                        dataLoaded.set(!dataLoaded.get());
                    } else {
                        // A non-success response leaves coinList and dataLoaded unchanged and only
                        // shows the built error text.
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(assetDataHttpResponse));
                    }
                }, throwable -> {
                    dismissDialog();
                    CommUtils.handleNetworkError(throwable);
                });
    }

    @SuppressLint("CheckResult")
    public void submitAccelerate() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        // The id comes from the displayed coin name, not from selectedCoin, so the form submits
        // whatever name coinName currently shows.
        String coinId = coinIdMap.get(coinName.get());
        if (TextUtils.isEmpty(coinId)) return;

        RetrofitClient.withAccessToken()
                .createService(RechargeService.class)
                .speedUp(hashId.get(), coinId)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(response -> {
                    dismissDialog();
                    if (response.isSuccess()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_title", getString(R.string.App_DepositAcceleration_DepositAcceleration));
                        bundle.putString("bundle_value", getString(R.string.App_DepositAcceleration_AccelerationReceived));
                        // The result screen is started before finish, so this form closes once the
                        // title and received message have been passed on.
                        startContainerActivity(ResultFragment.class.getCanonicalName(), bundle);
                        finish();
                    } else {
                        // On failure the form stays open with its inputs intact, so the user can
                        // retry.
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, throwable -> {
                    dismissDialog();
                    CommUtils.handleLoginError(throwable);
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any AssetData.Coin posted on the default bus updates this form, and a null coin is
        // ignored; errors are swallowed so the subscription's error path does nothing.
        disposable = RxBus.getDefault().toObservable(AssetData.Coin.class)
                .subscribe(coin -> {
                    selectedCoin = coin;
                    if (selectedCoin != null) {
                        // Like confirmCoinCommand, this path recomputes the button state right
                        // away.
                        coinName.set(selectedCoin.getCurrency_mark());
                        coinSelected.set(true);
                        updateSubmitEnabled();
                    }
                }, throwable -> {});
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the stored subscription from RxSubscriptions, which stops coin events from
        // reaching this model after the view is done.
        RxSubscriptions.remove(disposable);
    }
}
