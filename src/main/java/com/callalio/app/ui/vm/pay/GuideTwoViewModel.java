/*
 * Drives the screen that shows where to send a bank transfer for one order and lets the user
 * confirm or submit it. initData reads the order number, the order type and a serializable bank
 * entry from the bundle, fills the own-card fields at once, and starts loadOrderDetail.
 * loadOrderDetail fills the receiving account, the amounts and the greeting, and for type 0 it
 * also starts a PaymentCountDownTimer. confirmPayment and submitPaymentAndNext send the same
 * orderNo; on success each posts RefreshEvent4 and RefreshEvent and closes the screen, and timer
 * expiry does the same. None of the three server calls runs unless the stored sp_login flag is
 * true.
 */
package com.callalio.app.ui.vm.pay;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.entity.BankInfo;
import com.callalio.app.http.api.pay.BankListData;
import com.callalio.app.http.api.pay.DpOrderData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.pay.GuideThreeFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import event.RefreshEvent;
import event.RefreshEvent4;

import io.reactivex.disposables.Disposable;

import api.PayApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import util.StringUtils;

import me.goldze.mvvmhabit.bus.RxBus;

/**
 * Apart from the bound fields, the state here is the order number and type from the bundle, the
 * agent name from the last detail load, and at most one live countdown timer; the network methods
 * and the timer read this state.
 */
public class GuideTwoViewModel extends MyBaseViewModel {

    //给付订单号
    private String orderNo;
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    //取消付款标题
    public ObservableField<String> giveUpText = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_GiveUp));
    //我已付款
    public ObservableField<String> paidText = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_IHavepaid));
    //限时
    public ObservableField<String> countDownInfo1 = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_CountDownInfo1));
    //请在下列时间内完成存款
    public ObservableField<String> countDownInfo2 = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_CountDownInfo2));
    //存款人姓名
    public ObservableField<String> nameLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_Name));
    //复制
    public ObservableField<String> copyText = new ObservableField<>(getString(R.string.App_Common_Copy));
    //收款银行
    public ObservableField<String> bankNameLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_BankName));
    //银行分支名
    public ObservableField<String> branchNameLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_BankBranchName));
    //银行账户
    public ObservableField<String> bankAccountLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_BankAccount));
    //存款金额
    public ObservableField<String> cashAmountLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_CashAmount));
    //转账说明
    public ObservableField<String> transferNoteLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_TransferNote));
    //转账备注
    public ObservableField<String> transferRemarkLabel = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_TransferRemark));
    //转账备注信息
    public ObservableField<String> transferRemarkInfo = new ObservableField<>(getString(R.string.App_BuyDfcGuide3_TransferRemarkInfo3));

    //问候语
    public ObservableField<String> helloInfo = new ObservableField<>("");
    //订单金额
    public ObservableField<String> orderAmount = new ObservableField<>("");
    //剩余时间
    public ObservableField<String> countDownText = new ObservableField<>("");
    //开户名
    public ObservableField<String> cardName = new ObservableField<>("");
    /**
     * Each copy command copies whatever its field holds when tapped, so a tap before
     * loadOrderDetail succeeds copies the initial empty string.
     */
    public BindingCommand copyCardNameCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AppUtils.copyToClipboard(cardName.get());
        }
    });
    //银行名称
    public ObservableField<String> bankName = new ObservableField<>("");
    public BindingCommand copyBankNameCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AppUtils.copyToClipboard(bankName.get());
        }
    });
    //银行地址
    public ObservableField<String> bankAddress = new ObservableField<>("");
    public BindingCommand copyBankAddressCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AppUtils.copyToClipboard(bankAddress.get());
        }
    });
    //银行卡号
    public ObservableField<String> cardNo = new ObservableField<>("");
    public BindingCommand copyCardNoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AppUtils.copyToClipboard(cardNo.get());
        }
    });
    //支付金额
    public ObservableField<String> payAmount = new ObservableField<>("");
    public BindingCommand copyPayAmountCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AppUtils.copyToClipboard(payAmount.get());
        }
    });
    //订单号后四位
    public ObservableField<String> orderNoSuffix = new ObservableField<>("");
    /**
     * Copies only the four-character suffix built in loadOrderDetail, not the whole order number.
     */
    public BindingCommand copyOrderNoSuffixCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AppUtils.copyToClipboard(orderNoSuffix.get());
        }
    });
    public ObservableField<String> accountHolder = new ObservableField<>("");
    //银行logo
    public ObservableField<String> ownBankLogo = new ObservableField<>();
    //卡片样式
    public ObservableField<Drawable> ownCardBackground = new ObservableField<>();
    public ObservableField<String> ownBankName = new ObservableField<>("");
    public ObservableField<String> ownBankAddress = new ObservableField<>("");
    public ObservableField<String> ownCardName = new ObservableField<>("");
    public ObservableField<String> ownCardNo = new ObservableField<>("");
    /**
     * Starts true but initData resets it to orderType == 0, so for any other type the countdown
     * row is hidden and no timer is ever started.
     */
    public ObservableBoolean countDownVisible = new ObservableBoolean(true);
    public BindingCommand confirmPaymentCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            confirmPayment();
        }
    });
    //倒计时
    private PaymentCountDownTimer countDownTimer;
    //业务员账户
    private String agent = "";
    /**
     * Bound to the submit action, which unlike confirmPaymentCommand also moves on to
     * GuideThreeFragment.
     */
    public BindingCommand submitPaymentCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            submitPaymentAndNext();
        }
    });
    /**
     * Comes from the bundle in initData; only 0 enables the countdown.
     */
    private int orderType = 0;

    /**
     * Tells the server the user has paid for orderNo; the loading dialog opens on subscribe and is
     * dismissed in both the success and the error callback.
     */
    @SuppressLint("CheckResult")
    public void confirmPayment() {
        if (!SpHelper.getInstance().getBoolean("sp_login"))
            return;
        // bindToLifecycle ties the request to this view model's lifecycle provider, and
        // schedulersTransformer sets the threads it runs and reports on.
        ApiClient.getInstance().create(PayApi.class)
                .confirmPayment(orderNo)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<DpOrderData>>() {
                    @Override
                    public void accept(BaseResponse<DpOrderData> response) {
                        dismissDialog();
                        // A response that arrives but reports failure only shows the server's
                        // message, and the screen stays open.
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            RxBus.getDefault().post(new RefreshEvent4());
                            RxBus.getDefault().post(new RefreshEvent());
                            finish();
                        } else
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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
     * Fetches the order by orderNo and copies the receiving-account fields into the bound fields;
     * it can run more than once, because each successful call replaces the previous timer.
     */
    @SuppressLint("CheckResult")
    public void loadOrderDetail() {
        if (!SpHelper.getInstance().getBoolean("sp_login"))
            return;
        ApiClient.getInstance().create(PayApi.class)
                .getOrderDetail(orderNo)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<DpOrderData>>() {
                    @Override
                    public void accept(BaseResponse<DpOrderData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            DpOrderData data = response.getData();
                            // Kept so submitPaymentAndNext can pass it on; until this runs, agent
                            // stays "".
                            agent = data.getAgent();
                            helloInfo.set(getString(R.string.App_BuyDfcGuide3_HelloInfo, data.getAgent()));
                            orderAmount.set(getString(R.string.App_BuyDfc_OrderAmount, data.getAmount()));

                            if (orderType == 0) {
                                // Countdown is only run for orderType 0; the server sends seconds,
                                // so 900 becomes 900000 ms ticking once per second. A second
                                // successful load stops the previous timer before starting another.
                                if (countDownTimer != null)
                                    countDownTimer.cancel();
                                countDownTimer = new PaymentCountDownTimer(data.getCountdown_time() * 1000, 1000);
                                countDownTimer.start();
                            }

                            cardName.set(data.getCard_name());
                            bankName.set(data.getBank_name());
                            bankAddress.set(data.getBank_address());
                            // initData sets ownBankAddress from the bundle right after starting
                            // this request, and the response is delivered later, so the server's
                            // own_bank_address is used only when the bundle's address was empty.
                            if (StringUtils.isEmpty(ownBankAddress.get()))
                                ownBankAddress.set(data.getOwn_bank_address());
                            cardNo.set(data.getCard_no());
                            payAmount.set(getString(R.string.App_BuyDfcGuide3_YuanSymbol, data.getPay_amount()));
                            // Keeps the last four characters, e.g. "ABC98765" becomes "8765".
                            orderNoSuffix.set(data.getOrder_no().substring(data.getOrder_no().length() - 4));

                        } else
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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
     * Submits the payment for orderNo and, on success, refreshes listeners, closes this screen and
     * opens GuideThreeFragment.
     */
    @SuppressLint("CheckResult")
    public void submitPaymentAndNext() {
        if (!SpHelper.getInstance().getBoolean("sp_login"))
            return;
        ApiClient.getInstance().create(PayApi.class)
                .submitPayment(orderNo)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<DpOrderData>>() {
                    @Override
                    public void accept(BaseResponse<DpOrderData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            RxBus.getDefault().post(new RefreshEvent4());
                            RxBus.getDefault().post(new RefreshEvent());
                            // The next screen is started after finish() with a fresh bundle, so
                            // GuideThreeFragment receives only the agent value and not the order
                            // number.
                            finish();
                            Bundle bundle = new Bundle();

                            // Passes the agent from the last successful loadOrderDetail, or "" if
                            // no load has succeeded yet.
                            bundle.putString("bundle_value", agent);
                            startContainerBar(GuideThreeFragment.class.getCanonicalName(), bundle);
                        } else
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });

    }

    public GuideTwoViewModel(Application application) {
        super(application);
    }

    /**
     * Must be called before any command, because orderNo is null until it runs and every request
     * sends it.
     */
    public void initData(Bundle bundle, Context context) {
        orderNo = bundle.getString("bundle_order");
        // Bundle.getInt returns 0 when the key is absent, so a missing type behaves like type 0
        // and shows the countdown.
        orderType = bundle.getInt("bundle_type");
        countDownVisible.set(orderType == 0);

        // Started before the own-card fields are set; the request is asynchronous, so those fields
        // are already filled when its response arrives.
        loadOrderDetail();

        BankListData.BankListBean payBankInfo = (BankListData.BankListBean) bundle.getSerializable("bundle_value");
        // Looks up the bank's logo and card background by bank name; a name not in the map gets an
        // empty logo and the yellow card background.
        BankInfo info = AppConfig.bankInfoMap.get(payBankInfo.getBank_name());
        if (info == null)
            info = new BankInfo("", R.drawable.bg_bank_yellow);

        ownBankLogo.set(info.logo);
        ownCardBackground.set(context.getDrawable(info.bg));
        ownBankName.set(payBankInfo.getBank_name());
        ownBankAddress.set(payBankInfo.getBank_address());
        ownCardName.set(payBankInfo.getCard_name());
        ownCardNo.set(payBankInfo.getCard_no());
    }

    /**
     * Cancels the timer so its ticks and onFinish stop updating and closing a view model that is
     * gone; nulling it matches the null check in loadOrderDetail.
     */
    @Override
    protected void onCleared() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onCleared();
    }

    /**
     * Inner (non-static) class, so its callbacks write countDownText and call finish() on the
     * owning view model.
     */
    class PaymentCountDownTimer extends CountDownTimer {
        public PaymentCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Converts the remaining milliseconds to whole seconds by integer division, e.g.
            // 899500 ms becomes 899 before formatting.
            countDownText.set(TimeUtils.formatDurationHms((int) (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            RxBus.getDefault().post(new RefreshEvent4());
            RxBus.getDefault().post(new RefreshEvent());
            finish();
        }
    }
}
