/*
 * Drives the payment-instruction screen of a deposit order. initArguments reads the order id,
 * order type and a serialized bank card from the launching bundle, shows that card, and calls
 * loadOrder. loadOrder fetches the order detail and fills the payee fields, the amounts and, for
 * buy orders, a countdown. Each payee field has a command that copies its current value to the
 * clipboard. cancelOrder and confirmPayment send the order id to the server; on success both
 * broadcast PayloadHolder and EmptyRecordEvent over RxBus and close the screen, and confirmPayment
 * then opens GuideThreeFragment with the agent from the loaded order. All three requests are
 * skipped when the stored login flag is false, and onCleared cancels any running timer.
 */
package app.evrerix;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.entity.BankInfo;
import com.callalio.app.http.api.pay.BankListData;
import com.callalio.app.http.api.pay.DpOrderData;
import com.callalio.app.ui.fragment.pay.GuideThreeFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import event.EmptyRecordEvent;
import app.event.PayloadHolder;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.PayService;
import util.StringUtils;
import me.goldze.mvvmhabit.bus.RxBus;

public class BuyGuideThreeViewModel extends AppBaseViewModel {

    //region: static UI elements
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only closes the screen; the order stays open on the server, since only
            // cancelOrderCommand calls the cancel request.
            finish();
        }
    });

    public ObservableField<String> giveUpText = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_GiveUp));
    public ObservableField<String> iHavePaidText = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_IHavepaid));
    /**
     * Filled by loadOrder with the agent name and stays empty until a detail response succeeds.
     */
    public ObservableField<String> helloInfo = new ObservableField<>("");
    public ObservableField<String> countDownInfo1Text = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_CountDownInfo1));
    public ObservableField<String> countDownInfo2Text = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_CountDownInfo2));

    /**
     * Set by loadOrder from the order amount; countdownText below is refreshed once per second by
     * OrderCountdownTimer and stays empty for non-buy orders, where no timer starts.
     */
    public ObservableField<String> orderAmount = new ObservableField<>("");
    public ObservableField<String> countdownText = new ObservableField<>("");

    public ObservableField<String> nameLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_Name));
    public ObservableField<String> copyLabel = new ObservableField<>(getString(R.string.App_Common_Copy));
    public ObservableField<String> bankNameLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_BankName));
    public ObservableField<String> bankBranchLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_BankBranchName));
    public ObservableField<String> bankAccountLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_BankAccount));
    public ObservableField<String> cashAmountLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_CashAmount));
    public ObservableField<String> transferNoteLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_TransferNote));
    public ObservableField<String> transferRemarkLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_TransferRemark));
    public ObservableField<String> transferRemarkInfoLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_TransferRemarkInfo3));
    //endregion

    //region: dynamic UI elements
    public ObservableField<String> cardName = new ObservableField<>("");
    /**
     * Each copy command copies whatever its field holds at click time, so before loadOrder
     * succeeds it copies the empty initial string.
     */
    public BindingCommand copyCardNameCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            CommUtils.copyToClipboard(cardName.get());
        }
    });

    public ObservableField<String> bankName = new ObservableField<>("");
    public BindingCommand copyBankNameCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            CommUtils.copyToClipboard(bankName.get());
        }
    });

    public ObservableField<String> bankAddress = new ObservableField<>("");
    public BindingCommand copyBankAddressCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            CommUtils.copyToClipboard(bankAddress.get());
        }
    });

    public ObservableField<String> cardNo = new ObservableField<>("");
    public BindingCommand copyCardNoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            CommUtils.copyToClipboard(cardNo.get());
        }
    });

    public ObservableField<String> payAmount = new ObservableField<>("");
    public BindingCommand copyPayAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            CommUtils.copyToClipboard(payAmount.get());
        }
    });

    /**
     * Holds only the last four characters of the order number, and that suffix is what
     * copyOrderNoCommand puts on the clipboard.
     */
    public ObservableField<String> orderNoSuffix = new ObservableField<>("");
    public BindingCommand copyOrderNoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            CommUtils.copyToClipboard(orderNoSuffix.get());
        }
    });

    public ObservableField<String> remark = new ObservableField<>("");
    //endregion

    //bank card info
    public ObservableField<String> bankLogo = new ObservableField<>();
    /**
     * The bank and card fields ending in Text describe the card passed in the launching bundle and
     * are set by initArguments, while the unsuffixed fields above describe the payee returned by
     * the server.
     */
    public ObservableField<Drawable> bankBackground = new ObservableField<>();
    public ObservableField<String> bankNameText = new ObservableField<>("");
    public ObservableField<String> bankAddressText = new ObservableField<>("");
    public ObservableField<String> cardNameText = new ObservableField<>("");
    public ObservableField<String> cardNoText = new ObservableField<>("");
    /**
     * True only when the bundle's order type is 0.
     */
    public ObservableBoolean isBuy = new ObservableBoolean(true);

    /**
     * Both are set by initArguments, and every request sends orderId, so initArguments must run
     * before any request.
     */
    private String orderId;
    /**
     * 0 marks a buy order, and only then does loadOrder start the countdown.
     */
    private int orderType = 0;

    public BuyGuideThreeViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void cancelOrder() {
        // The stored login flag gates the request; when it is false the method returns with no
        // dialog and no message.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        // The chain is bound to the lifecycle so the subscription ends with the screen, runs
        // through the shared scheduler transformer, and shows the progress dialog on subscribe;
        // both the success and error handlers dismiss it first.
        RetrofitClient.withAccessToken().createService(PayService.class)
                .cancelDeposit(orderId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<DpOrderData>>() {
                    @Override
                    public void accept(BaseResponse<DpOrderData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            // On success the two events are broadcast for other subscribers before
                            // the screen closes; a failed response only shows its error message
                            // and leaves the screen open.
                            RxBus.getDefault().post(new PayloadHolder());
                            RxBus.getDefault().post(new EmptyRecordEvent());
                            finish();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // Network and other failures go to the shared login-error handler instead
                        // of a toast.
                        CommUtils.handleLoginError(throwable);
                    }
                });
    }

    /**
     * Load order information
     */
    @SuppressLint("CheckResult")
    public void loadOrder() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        RetrofitClient.withAccessToken().createService(PayService.class)
                .getDepositDetail(orderId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<DpOrderData>>() {
                    @Override
                    public void accept(BaseResponse<DpOrderData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            DpOrderData data = response.getData();
                            // Kept so confirmPayment can pass the agent to the next screen; it
                            // stays empty if payment is confirmed before this response has
                            // arrived.
                            agent = data.getAgent();

                            helloInfo.set(getStringWithArgs(R.string.App_BuyDfcGuide3_HelloInfo, data.getAgent()));
                            orderAmount.set(getStringWithArgs(R.string.App_BuyDfc_OrderAmount, data.getAmount()));
                            if (orderType == 0) {
                                // Cancelling the earlier timer keeps a repeated load from leaving
                                // two timers that would each call finish.
                                if (timer != null) {
                                    timer.cancel();
                                }
                                // The server countdown is in seconds: for example 900 becomes
                                // 900000 ms with 1000 ms ticks, about 900 updates before onFinish.
                                timer = new OrderCountdownTimer(data.getCountdown_time() * 1000, 1000L);
                                timer.start();
                            }

                            cardName.set(data.getCard_name());
                            bankName.set(data.getBank_name());
                            bankAddress.set(data.getBank_address());
                            // The request runs asynchronously, so the response normally arrives
                            // after initArguments has set bankAddressText from the bundle; the
                            // server's own bank address fills it only when the bundle gave an
                            // empty one.
                            if (StringUtils.isEmpty(bankAddressText.get())) {
                                bankAddressText.set(data.getOwn_bank_address());
                            }
                            cardNo.set(data.getCard_no());
                            // The pay amount is formatted through the yuan-symbol string resource,
                            // so the copy command copies the formatted text, symbol included.
                            payAmount.set(getStringWithArgs(R.string.App_BuyDfcGuide3_YuanSymbol, data.getPay_amount()));
                            // last four characters of the order number
                            orderNoSuffix.set(data.getOrder_no().substring(data.getOrder_no().length() - 4));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        CommUtils.handleLoginError(throwable);
                    }
                });
    }

    private String agent = "";
    public BindingCommand cancelOrderCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            cancelOrder();
        }
    });

    /**
     * Confirm payment
     */
    @SuppressLint("CheckResult")
    public void confirmPayment() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        RetrofitClient.withAccessToken().createService(PayService.class)
                .transferDeposit(orderId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<DpOrderData>>() {
                    @Override
                    public void accept(BaseResponse<DpOrderData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            RxBus.getDefault().post(new PayloadHolder());
                            RxBus.getDefault().post(new EmptyRecordEvent());

                            // This screen finishes first, then GuideThreeFragment opens and
                            // receives the agent under the bundle_value key.
                            finish();
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_value", agent);
                            openContainerBarWithArgs(GuideThreeFragment.class.getCanonicalName(), bundle);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        CommUtils.handleLoginError(throwable);
                    }
                });
    }

    public BindingCommand confirmPaidCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            confirmPayment();
        }
    });

    /**
     * Init parameters passed by the start-up page
     */
    public void initArguments(Bundle bundle, Context context) {
        // A missing bundle_type reads as 0 from Bundle.getInt, so such an order is treated as a
        // buy order with a countdown.
        orderId = bundle.getString("bundle_order");
        orderType = bundle.getInt("bundle_type");
        isBuy.set(orderType == 0);
        // The load is started before the card fields below are filled; see loadOrder for how the
        // bundle's bank address takes precedence over the server's.
        loadOrder();
        // bundle_value must hold a BankListBean, and that card's bank name is the key into the
        // global logo map.
        BankListData.BankListBean bankInfo = (BankListData.BankListBean) bundle.getSerializable("bundle_value");
        BankInfo info = AppGlobals.bankInfoMap.get(bankInfo.getBank_name());
        // A bank missing from the map gets an empty logo and the yellow background drawable.
        if (info == null) {
            info = new BankInfo("", R.drawable.bg_bank_yellow);
        }
        bankLogo.set(info.logo);
        bankBackground.set(context.getDrawable(info.bg));
        bankNameText.set(bankInfo.getBank_name());
        bankAddressText.set(bankInfo.getBank_address());
        cardNameText.set(bankInfo.getCard_name());
        cardNoText.set(bankInfo.getCard_no());
    }

    /**
     * Created only by loadOrder for buy orders and null otherwise.
     */
    private OrderCountdownTimer timer;

    @Override
    protected void onCleared() {
        // Cancelling here keeps onFinish, with its broadcasts and finish call, from firing after
        // the ViewModel is cleared.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onCleared();
    }

    /**
     * An inner, non-static class, so its callbacks can update countdownText and close the owning
     * screen.
     */
    class OrderCountdownTimer extends CountDownTimer {
        public OrderCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When time runs out it posts the same two events as a successful cancel and closes
            // the screen, but sends no server request.
            RxBus.getDefault().post(new PayloadHolder());
            RxBus.getDefault().post(new EmptyRecordEvent());
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the partial second: 899600 ms shows as 899 seconds.
            int seconds = (int) (millisUntilFinished / 1000);
            countdownText.set(DateUtils.formatDurationHoursOptional(seconds));
        }
    }

}
