/*
 * Backs an asset transfer screen with two modes chosen by epayMode: sending an amount to a typed
 * Epay account, or signing a payment and opening it in a web view. The layout binds its fields and
 * commands, and both the amount watcher and the account property callbacks feed updateSubmitState,
 * which drives submitEnabled. loadOtcRate fills maxAmount and the balance text. The amount cap and
 * the max button read maxAmount, so the load must finish before they give useful values. onSubmit
 * checks the minimum amount and the mode, then calls submitInternalTransfer or
 * submitSignedTransfer, each showing a dialog while its request runs and finishing the screen on
 * success.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.SignData;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.resource.LangManager;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.OtcApi;

public class EpayTransferViewModel extends BaseViewModel {
    public ObservableField<String> assetHint = new ObservableField<>(getString(R.string.App_Transfer_SelectAsset));
    public ObservableField<String> assetName = new ObservableField<>("USDT");
    /**
     * The asset selector command does nothing, so every request uses the initial asset name.
     */
    public BindingCommand assetClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });


    public ObservableField<String> amountHint = new ObservableField<>(getString(R.string.App_Transfer_TransferAmount));

    public ObservableField<String> amountInfo = new ObservableField<>(getString(R.string.App_EpayTransferIn_TransferAmountInfo));
    public ObservableField<String> amount = new ObservableField<>();

    public ObservableField<String> balanceText = new ObservableField<>();
    public String availableLabel = getString(R.string.App_Common_Available);

    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // In epay mode the typed amount is capped at maxAmount: with maxAmount 30 and input "45",
        // the field is replaced by maxAmount formatted through formatDownMaxDigits with 5 digits.
        // Below the cap, and always in the other mode, the text is cut to 5 decimals by
        // truncateDecimal.
        @Override
        public void afterTextChanged(Editable s) {
            if (epayMode.get()) {
                double amountInputResult = NumberUtils.parseDecimal(amount.get());
                if (amountInputResult > maxAmount) {
                    amount.set(NumberUtils.formatDownMaxDigits(maxAmount, 5));
                } else {
                    amount.set(AppUtils.truncateDecimal(amount.get(), 5));
                }
            } else {
                amount.set(AppUtils.truncateDecimal(amount.get(), 5));
            }
            // The submit state is recomputed on every edit. Account fields trigger it through their
            // own property callbacks.
            updateSubmitState();
        }
    };


    public ObservableField<String> maxLabel = new ObservableField<>(getString(R.string.App_OtcPlaceBuyOrder_Max));
    public BindingCommand maxClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Fills the field from maxAmount with up to 8 digits; maxAmount stays 0 until
            // loadOtcRate has succeeded, so pressing this earlier fills in zero.
            amount.set(NumberUtils.formatDownMaxDigits(maxAmount, 8));
        }
    });

    public ObservableField<String> receivingAccountLabel = new ObservableField<>(getString(R.string.App_EpayTransferOut_ReceivingEpayAccount));
    public ObservableField<String> accountHint = new ObservableField<>(getString(R.string.App_EpayTransferOut_EnterEpayAccount));
    public ObservableField<String> account = new ObservableField<>();

    public ObservableField<String> repeatAccountLabel = new ObservableField<>(getString(R.string.App_EpayTransferOut_RepeatEpayAccount));
    public ObservableField<String> repeatAccountHint = new ObservableField<>(getString(R.string.App_EpayTransferOut_RepeatEnterEpayAccount));
    public ObservableField<String> repeatAccount = new ObservableField<>();
    /**
     * Only tells the view whether submit may be pressed; onSubmit does not read it and repeats its
     * own checks.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);

    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public ObservableBoolean confirmVisible = new ObservableBoolean(false);

    public BindingCommand toggleConfirmClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each call flips the current visibility, so two presses restore the original state.
            confirmVisible.set(!confirmVisible.get());
        }
    });

    /**
     * Converted to pixels once, when the view model is built.
     */
    public int spacingSmall = AppUtils.dpToPx(10f);
    public int spacingLarge = AppUtils.dpToPx(80f);
    public double maxAmount;
    public ObservableBoolean epayMode = new ObservableBoolean(false); // true: 转出到 Epay 账户；false: 通过支付页转入

    public EpayTransferViewModel(Application application) {
        super(application);
        // One callback is shared by both account fields, so a change to either recomputes the
        // submit state; amount is not observed here because the text watcher covers it.
        Observable.OnPropertyChangedCallback accountCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateSubmitState();
            }
        };
        account.addOnPropertyChangedCallback(accountCallback);
        repeatAccount.addOnPropertyChangedCallback(accountCallback);
    }

    private void updateSubmitState() {
        // Accounts count only in epay mode. For example, in the other mode amount "10" enables the
        // button with both accounts empty, though onSubmit still rejects it for being under 50.
        // Amount "0" keeps the button disabled in either mode.
        boolean accounts = !epayMode.get() || (!TextUtils.isEmpty(account.get()) && !TextUtils.isEmpty(repeatAccount.get()));
        double amountInputResult = NumberUtils.parseDecimal(amount.get());
        submitEnabled.set(accounts && amountInputResult > 0);
    }

    @SuppressLint("CheckResult")
    public void loadOtcRate() {
        // 加载可用余额

        RetrofitClient.getInstance()
                .createService(OtcApi.class)
                .getAssetBalance(assetName.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            // maxAmount keeps its previous value, initially 0, when the response
                            // is not a success or the request fails.
                            maxAmount = response.getData().getOtc();
                            // Appends the raw double, so a balance of 12.5 shows as the label text
                            // followed by ": 12.5".
                            balanceText.set(availableLabel + ": " + maxAmount);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network errors go to the shared handler; maxAmount and balanceText are
                        // left unchanged.
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * 供界面调用：根据模式发起提交
     */
    public void onSubmit(Context context) {
        double amountInputResult = NumberUtils.parseDecimal(amount.get());
        // The minimum of 50 is checked first and in both modes; for example "49.99" shows the
        // toast and sends nothing.
        if (amountInputResult < 50) {
            ToastUtils.showInfo(getString(R.string.App_EpayTransferIn_Toast));
            return;
        }
        if (epayMode.get()) {
            // Both entries must match exactly, including case and spaces, before the transfer is
            // sent.
            if (account.get().equals(repeatAccount.get())) {
                submitInternalTransfer();
            } else {
                ToastUtils.showInfo(getString(R.string.App_EpayTransferOut_NoMatchToast));
            }
        } else {
            submitSignedTransfer(context);
        }
    }

    /**
     * 供界面调用：根据模式发起刷新
     */
    public void refreshRate() {
        // In the other mode no balance is loaded, so maxAmount keeps whatever value it already
        // had, 0 if never loaded.
        if (epayMode.get()) {
            loadOtcRate();
        }
    }

    @SuppressLint("CheckResult")
    public void submitSignedTransfer(Context context) {
        // Sends the asset and the amount text to be signed. The dialog appears when the request is
        // subscribed and is dismissed in both the result handler and the error handler.
        RetrofitClient.getInstance().createService(OtcApi.class)
                .signEpay(assetName.get(),amount.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<SignData>>() {
                    @Override
                    public void accept(BaseResponse<SignData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The screen is finished before the web view is started with the
                            // passed-in context.
                            finish();

                            // 拼装支付表单内容后打开 WebView
                            SignData signData = response.getData();
                            // The signed data fills paymentFormHtml in this order: payee account,
                            // payee name, amount text, payment id, status URL, a language code
                            // (en_us unless the language is Chinese, then ZH_CN) and the sign. The
                            // filled form is stored in the static emptyPlaceholder field.
                            AppConstants.emptyPlaceholder = String.format(AppConstants.paymentFormHtml,
                                    signData.getPayee_account(),signData.getPayee_name(),amount.get(),
                                    signData.getPayment_id() ,
                                    signData.getStatus_url(),
                                    LangManager.isNotChinese() ? "en_us" : "ZH_CN",
                                    signData.getSign());
                            WebViewActivity.startWithEnvDomain(context, "http://"+"from", ""  );
                        } else {
                            // On a failed response the screen stays open and the message is built
                            // from that response.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }
    @SuppressLint("CheckResult")
    public void submitInternalTransfer() {
        // Sends the asset, the first account entry and the amount text. On success the screen
        // finishes and a transferring notice is shown; on failure it stays open with the built
        // error message.
        RetrofitClient.getInstance().createService(OtcApi.class)
                .transferEpay(assetName.get(),account.get(),amount.get())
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
                            finish();
                            // 成功：Toast提示
                            ToastUtils.showInfo(getString(R.string.App_TransferHistory_Transfering));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }
}
