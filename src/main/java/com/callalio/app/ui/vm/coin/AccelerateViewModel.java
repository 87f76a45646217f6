package com.callalio.app.ui.vm.coin;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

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
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.CoinSelectFragment;
import com.callalio.app.ui.fragment.ResultFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import api.CoinApi;
import com.callalio.app.Utils.CommUtils;

/**
 * Deposit acceleration view model (充值加速 ViewModel)
 *
 *   - Coin list of {@link AssetData.Coin} loaded from CoinApi.getCoinList()
 *   - closeCommand: closes the screen
 *   - confirmCoinCommand: applies the chosen coin to coinSelectText and re-validates submit
 *   - hashId input with live validation
 *   - submitCommand: calls CoinApi.accelerateDeposit(hashId, coinId), then
 *     starts ResultFragment via bundle
 */
public class AccelerateViewModel extends MyBaseViewModel {

    // Localised label strings.
    /** R.string.App_DepositAcceleration_DepositAcceleration */
    public ObservableField<String>    depositTitle   = new ObservableField<>(
            getString3(R.string.App_DepositAcceleration_DepositAcceleration));
    /** R.string.App_DepositAcceleration_Coin */
    public ObservableField<String>    coinLabel      = new ObservableField<>(
            getString3(R.string.App_DepositAcceleration_Coin));
    /** Coin selection text, initially the placeholder R.string.App_DepositAcceleration_SelectCoin */
    public ObservableField<String>    coinSelectText = new ObservableField<>(
            getString3(R.string.App_DepositAcceleration_SelectCoin));
    /** R.string.App_DepositAcceleration_HashId */
    public ObservableField<String>    hashIdLabel    = new ObservableField<>(
            getString3(R.string.App_DepositAcceleration_HashId));
    /** R.string.App_MainlandChinaStep3_Submit */
    public ObservableField<String>    submitLabel    = new ObservableField<>(
            getString3(R.string.App_MainlandChinaStep3_Submit));
    /** R.string.App_Common_Cancel */
    public ObservableField<String>    cancelLabel    = new ObservableField<>(
            getString3(R.string.App_Common_Cancel));
    /** R.string.App_Common_Confirm */
    public ObservableField<String>    confirmLabel   = new ObservableField<>(
            getString3(R.string.App_Common_Confirm));
    /** Input hint — R.string.App_DepositAcceleration_EnterHashId */
    public ObservableField<String>    hashIdHint     = new ObservableField<>(
            getString3(R.string.App_DepositAcceleration_EnterHashId));
    /** Customer service label — R.string.App_1112_C4 */
    public ObservableField<String>    contactLabel   = new ObservableField<>(
            getString3(R.string.App_1112_C4));

    /** Bound to the hash-id input field. */
    public ObservableField<String>    hashId         = new ObservableField<>("");

    /** Color values resolved from theme attributes. */
    public int textColorPrimary;
    public int textColorSecondary;

    /** True once a coin has been chosen — part of the submit gate. */
    public ObservableBoolean coinSelected   = new ObservableBoolean(false);
    /** True when a coin is selected and both coinSelectText and hashId are non-empty. */
    public ObservableBoolean submitEnabled  = new ObservableBoolean(false);

    /**
     * Recomputes {@link #submitEnabled} after every change of the hash-id input.
     */
    public TextWatcher hashIdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the final text is needed, so validation runs once per edit after the change is
            // applied; the other two callbacks stay empty.
            updateSubmitEnabled();
        }
    };

    /** Controls the coin selection dialog visibility. */
    public ObservableBoolean coinDialogVisible = new ObservableBoolean(false);
    public BindingCommand selectCoinCommand  = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Coin choice happens in a separate screen; the chosen coin comes back through the
            // RxBus subscription in registerRxBus.
            startContainerBar(CoinSelectFragment.class.getCanonicalName());
        }
    });
    public BindingCommand hideDialogCommand  = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            coinDialogVisible.set(false);
        }
    });
    public BindingCommand customerServiceCommand  = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            CommUtils.showCustomerService(appContext);
            AnalyticsUtils.logEvent("deposit_accelerate_customerservice");
        }
    });

    /**
     * Fired by the coin-selection dialog's "Confirm" button.
     *   1. hides the dialog and copies selectedCoinName into coinSelectText;
     *   2. sets coinSelected=true;
     *   3. then validates submit via {@link #updateSubmitEnabled()}.
     */
    public BindingCommand confirmCoinCommand  = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            coinDialogVisible.set(false);
            // If selectedCoinName is null or empty, the coin text is cleared, and submitEnabled
            // then stays false even though coinSelected is true.
            coinSelectText.set(selectedCoinName);
            coinSelected.set(true);
            updateSubmitEnabled();
        }
    });
    public BindingCommand closeCommand  = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /** Toggled each time the coin list has been loaded, so observers are notified. */
    public ObservableBoolean coinListLoaded = new ObservableBoolean(false);
    /** Backing list of all coins (qlist + cxlist concatenated). */
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>();
    public String selectedCoinName;
    /** Map of coin name (currency_mark) → coinId used for the API submit. */
    public HashMap<String, String> coinIdMap = new HashMap<>();
    /** Submit button — fires CoinApi.accelerateDeposit(hashId, coinId). */
    public BindingCommand submitCommand        = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            submitAcceleration();
            // Both analytics events fire right after the request is started, whether or not it was
            // actually sent or succeeded.
            AnalyticsUtils.logEventWithBundle("Deposit_accelerate",new Bundle());
           
            AnalyticsUtils.logEvent("deposit_accelerate_submit");
        }
    });

    public AccelerateViewModel(Application application) {
        super(application);
    }

    private Context appContext;

    @SuppressLint("CheckResult")
    private void fetchCoinList() {
        // Without the stored login flag the list is not requested at all and coinList stays empty.
        if (!SpHelper.getInstance().getBoolean("sp_login")){
            return;
        }
        ApiClient.getInstance().create(CoinApi.class)
                .getCoinList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(httpResponse -> {
                    // The dialog is dismissed on success, on API failure and on error, matching
                    // the showDialog call made on subscribe.
                    dismissDialog();
                    if (httpResponse.isSuccess()) {
                        // Entries are appended and the list is never cleared here, so each
                        // successful load adds qlist entries first and then cxlist entries after
                        // whatever is already present.
                        coinList.addAll(httpResponse.getData().getQlist());
                        coinList.addAll(httpResponse.getData().getCxlist());
                        // Flip the value so observers are always notified.
                        coinListLoaded.set(!coinListLoaded.get());
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                    }
                }, throwable -> {
                    // A transport or parse failure leaves coinList and coinListLoaded unchanged.
                    dismissDialog();
                    AppUtils.showError(throwable);
                });
    }

    private void updateSubmitEnabled() {
        // All three conditions must hold. coinSelected guards against the placeholder text, which
        // is itself non-empty and would otherwise pass the text check.
        submitEnabled.set(coinSelected.get() && !StringUtils.isEmpty(coinSelectText.get()) && !StringUtils.isEmpty(hashId.get()));
    }

    /**
     * Caches the context and theme colours, applies a coin passed in the bundle and loads the coin list.
     */
    public void init(Bundle bundle, Context context) {
        // Kept for customerServiceCommand, so that command depends on init having run first.
        appContext = context;
        textColorPrimary = ThemeUtils.getColor(context, R.attr.color_text_0);
        textColorSecondary = ThemeUtils.getColor(context, R.attr.color_text_3);
        // The bundle must not be null. A missing "bundle_value" entry just leaves the placeholder
        // text and coinSelected false.
        AssetData.Coin preSelectedCoin = (AssetData.Coin) bundle.getSerializable("bundle_value");
        if (preSelectedCoin != null) {
            // A coin passed in this way is applied before the list loads, so it can be displayed
            // even if the list request is skipped or fails.
            selectedCoin = preSelectedCoin;
            coinSelectText.set(preSelectedCoin.getCurrency_mark());
            coinSelected.set(true);
        }
        // Runs last, after the context and colours are set, because the load may show a progress
        // dialog.
        fetchCoinList();
    }

    private AssetData.Coin selectedCoin;
    private Disposable busSubscription;

    /**
     * Submits the acceleration request; the coin id is looked up in {@link #coinIdMap}
     * by the selected currency mark.
     */
    @SuppressLint("CheckResult")
    public void submitAcceleration() {
        // The same login gate as the coin list: when the flag is false, nothing is sent and no
        // feedback is given.
        if (!SpHelper.getInstance().getBoolean("sp_login")){
            return;
        }
        // The lookup key is the displayed coin text, so it only resolves when coinSelectText holds
        // a currency mark that is a key in coinIdMap; the placeholder text or any other label
        // yields null here.
        String coinId = coinIdMap.get(coinSelectText.get());
        // Skip the submit when no coin id can be resolved.
        if (TextUtils.isEmpty(coinId)) {
            return;
        }
        ApiClient.getInstance().create(CoinApi.class).accelerateDeposit(hashId.get(), coinId)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(disposable -> showDialog())
            .subscribe(httpResponse -> {
                dismissDialog();
                if (httpResponse.isSuccess()) {
                    Bundle args = new Bundle();
                    // ResultFragment reads its title and message from these two keys; the message
                    // is the received-acceleration text.
                    args.putString("bundle_title", getString3(R.string.App_DepositAcceleration_DepositAcceleration));
                    args.putString("bundle_value", getString3(R.string.App_DepositAcceleration_AccelerationReceived));
                    startContainerBar(ResultFragment.class.getCanonicalName(), args);
                    // The result screen is started before this screen finishes, so the user lands
                    // on the result and Back does not return to this form.
                    finish();
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                }
            }, throwable -> {
                dismissDialog();
                // Request errors use handleRequestError, which differs from the showError call used
                // for the coin list.
                AppUtils.handleRequestError(throwable);
            });
    }

    /**
     * Listens on the bus for a selected {@link AssetData.Coin} and applies it.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        busSubscription = RxBus.getDefault()
            .toObservable(AssetData.Coin.class)
            .subscribe(coin -> {
                // A coin received on the bus replaces any earlier one, including a coin passed in
                // the bundle; submitEnabled is recomputed on this path.
                selectedCoin = coin;
                if (selectedCoin != null) {
                    coinSelectText.set(selectedCoin.getCurrency_mark());
                    coinSelected.set(true);
                }
                updateSubmitEnabled();
            }, throwable -> { /* no-op */ });
        // Registering the subscription here lets removeRxBus remove the same instance.
        RxSubscriptions.add(busSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the subscription stored by registerRxBus, so that call must come first.
        RxSubscriptions.remove(busSubscription);
    }
}
