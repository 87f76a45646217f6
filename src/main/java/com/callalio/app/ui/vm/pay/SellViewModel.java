/*
 * Drives the sell screen. loadBankData fetches the rate, balance, limits and the user's bank
 * cards, the amount watcher clamps the typed amount and derives the fee and payout, and loadOrders
 * pages through past orders. Submitting runs in stages: checkSellAllowed enforces the minimum and
 * asks for confirmation, then an OtpDialog posts its result through DialogHandler, which calls
 * submitOrder. That call sends bankId, the amounts and any phone or mail OTP. Two countdown timers
 * throttle OTP resends, and RxBus subscriptions made in onCreate carry bank picks and refresh
 * events until onDestroy releases them.
 */
package com.callalio.app.ui.vm.pay;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.entity.BankInfo;
import com.callalio.app.http.api.pay.BankListData;
import com.callalio.app.http.api.pay.CreateData;
import com.callalio.app.http.api.pay.OrderListData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.OtpDialog;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.fragment.pay.GuideThreeFragment;
import com.callalio.app.ui.fragment.pay.WarnFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import event.RefreshEvent;

import io.reactivex.functions.Consumer;

import callback.DialogCallback;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import resource.ResourceUtils;

import api.PayApi;

public class SellViewModel extends MyBaseViewModel {

    /**
     * Each label is resolved once, through getString3, when the view model is constructed, so
     * these values do not follow later resource changes.
     */
    public ObservableField<String> bindCardLabel = new ObservableField<>(getString3(R.string.App_BuyDfcNoBindCard_BindCard));
    public ObservableField<String> currentPriceLabel = new ObservableField<>(getString3(R.string.App_BuyDfc_CurrentPrice));
    public ObservableField<String> yuanSymbol = new ObservableField<>(getString3(R.string.App_BuyDfc_YuanSymbol));
    public ObservableField<String> availableBalanceLabel = new ObservableField<>(getString3(R.string.App_SellDfc_AvailableBalance));
    public ObservableField<String> amountLabel = new ObservableField<>(getString3(R.string.App_SellDfc_Amount));
    public ObservableField<String> dfcSymbol = new ObservableField<>(getString3(R.string.App_BuyDfc_DfcSymbol));
    public ObservableField<String> cashAmountLabel = new ObservableField<>(getString3(R.string.App_SellDfc_CashAmount));
    public ObservableField<String> phoneOtpHint = new ObservableField<>(getString3(R.string.App_Common_PhoneOtp));
    public ObservableField<String> mailOtpHint = new ObservableField<>(getString3(R.string.App_Common_MailOtp));
    public ObservableField<String> actionLabel = new ObservableField<>(getString3(R.string.App_0911_A0));
    public ObservableField<String> placeOrderLabel = new ObservableField<>(getString3(R.string.App_BuyDfc_PlaceOrder));
    public ObservableField<String> orderHistoryLabel = new ObservableField<>(getString3(R.string.App_SellDfcOrderDetail_SellOrderHistory));
    public ObservableField<String> placeSaleOrderLabel = new ObservableField<>(getString3(R.string.App_SellDfc_PlaceSaleOrder));
    public ObservableField<String> phoneOtpEnterHint = new ObservableField<>(getString3(R.string.App_WithdrawDetail_EnterPhoneOtp));
    public ObservableField<String> mailOtpEnterHint = new ObservableField<>(getString3(R.string.App_WithdrawDetail_EnterMailOtp));

    /**
     * Holds the last accepted bank-list response; while it is null the amount watcher skips the
     * fee and payout calculation.
     */
    private BankListData bankListData;
    /**
     * Comes from withdraw_min_amount cast to int, so a fractional minimum is truncated (99.9
     * becomes 99); a value of zero turns off every minimum check.
     */
    private int minWithdrawAmount;
    /**
     * Holds the smaller of the server's withdraw maximum and the balance; a value of zero turns
     * off clamping in the amount watcher.
     */
    private float maxWithdrawAmount;

    public SellViewModel(Application application) {
        super(application);
    }

    /**
     * Filled by loadBankData, which clears it first, and handed whole to BankFragment by
     * bankListCommand.
     */
    public ArrayList<BankListData.BankListBean> bankList = new ArrayList<>();
    public BankListData.BankListBean selectedBank;
    /**
     * Collects the pages returned by loadOrders and is cleared only when a page-1 request
     * succeeds.
     */
    public ArrayList<OrderListData.ListBean> orderList = new ArrayList<>();

    /**
     * Flipped rather than set each time a load attempt ends (skipped, answered or failed), so
     * observers react to the change itself, not to its value.
     */
    public ObservableBoolean orderLoading = new ObservableBoolean(false);

    public ObservableBoolean bankListShown = new ObservableBoolean(false);
    public BindingCommand bindCardCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand bankCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Bundle bundle = new Bundle();
            // Opens the bank screen with just the flag and no bank list, unlike bankListCommand.
            bundle.putSerializable("bundle_flag", true);
            startContainerBar(BankFragment.class.getCanonicalName(), bundle);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand bankListCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            bankListShown.set(!bankListShown.get());

            Bundle bundle = new Bundle();
            // Every bank is marked with status 1 before the whole list is put in the bundle for
            // BankFragment.
            for (BankListData.BankListBean bankListBean : bankList) {
                bankListBean.setStatus(1);
            }
            bundle.putBoolean("bundle_flag", true);
            bundle.putSerializable("bundle_value", bankList);
            startContainerBar(BankFragment.class.getCanonicalName(), bundle);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Toggled each time the watcher or a minimum check rewrites sellAmount, so it signals that a
     * rewrite happened, not whether the limit was exceeded.
     */
    public ObservableBoolean amountOverLimit = new ObservableBoolean(false);
    public ObservableBoolean hasBanks = new ObservableBoolean(false);
    public ObservableField<String> bankLogo = new ObservableField<>();
    public ObservableField<Drawable> bankBackground = new ObservableField<>();
    public ObservableField<String> bankName = new ObservableField<>("");
    public ObservableField<String> bankAddress = new ObservableField<>("");
    public ObservableField<String> cardNo = new ObservableField<>("");

    /**
     * Set by loadBankData and shown as a toast when checkSellAllowed raises a too-small amount to
     * the minimum.
     */
    public ObservableField<String> amountLimitInfo = new ObservableField<>("");
    public ObservableField<String> usdtRate = new ObservableField<>("");
    public ObservableField<String> balance = new ObservableField<>("");
    public ObservableField<String> sellAmount = new ObservableField<>("");
    public ObservableField<String> feeText = new ObservableField<>("");
    public ObservableField<String> receiveAmount = new ObservableField<>("");
    /**
     * Recomputed by updateSubmitEnabled after every amount change.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableBoolean hasOrders = new ObservableBoolean(false);

    public ObservableBoolean phoneOtpVisible = new ObservableBoolean(false);
    public BindingCommand togglePhoneOtpCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            phoneOtpVisible.set(!phoneOtpVisible.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableBoolean mailOtpVisible = new ObservableBoolean(false);
    public BindingCommand toggleMailOtpCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            mailOtpVisible.set(!mailOtpVisible.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Filled from the cached user by loadUserInfo; they decide which OTP codes updateSubmitEnabled
     * requires.
     */
    public ObservableBoolean hasPhone = new ObservableBoolean(false);
    public ObservableBoolean hasEmail = new ObservableBoolean(false);

    public ObservableField<String> phoneOtp = new ObservableField<>("");
    public ObservableField<String> phoneOtpButtonText = new ObservableField<>(getString3(R.string.App_OtcBindPhoneNumber_SendOtp));
    public ObservableField<String> mailOtp = new ObservableField<>("");
    public ObservableField<String> mailOtpButtonText = new ObservableField<>(getString3(R.string.App_OtcBindPhoneNumber_SendOtp));
    /**
     * False while the matching countdown runs; set back to true by the timer's onFinish or after a
     * successful order.
     */
    public ObservableBoolean phoneOtpEnabled = new ObservableBoolean(true);
    public ObservableBoolean mailOtpEnabled = new ObservableBoolean(true);
    public ObservableBoolean ordersChanged = new ObservableBoolean(false);

    /**
     * subscription is released through RxSubscriptions in onDestroy, while bankSubscription is
     * disposed directly there.
     */
    private Disposable subscription;
    private Disposable bankSubscription;

    /**
     * Submit needs an amount, a loaded rate and an OTP for each contact channel the user has. Both
     * codes are required when there are a phone and an email, one code when there is only one
     * channel, and none when there is neither or no user was loaded. Example: hasPhone true,
     * hasEmail false and phoneOtp "" give otpMissing true, so submit is disabled.
     */
    private void updateSubmitEnabled() {
        boolean otpMissing = false;
        if (hasPhone.get() && hasEmail.get()) {
            otpMissing = StringUtils.isEmpty(phoneOtp.get()) || StringUtils.isEmpty(mailOtp.get());
        } else if (hasPhone.get()) {
            otpMissing = StringUtils.isEmpty(phoneOtp.get());
        } else if (hasEmail.get()) {
            otpMissing = StringUtils.isEmpty(mailOtp.get());
        }
        boolean enabled = !StringUtils.isEmpty(sellAmount.get())
                && !StringUtils.isEmpty(usdtRate.get())
                && !otpMissing;
        submitEnabled.set(enabled);
    }

    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            double amount = NumberUtils.parseDouble(sellAmount.get());
            // Above the maximum, the amount is replaced by the float limit's string form, so a
            // limit of 300 turns "500" into "300.0". Any other amount is reformatted to 8 decimals
            // through AppUtils.formatDecimal.
            if (maxWithdrawAmount > 0 && amount > maxWithdrawAmount) {
                sellAmount.set(maxWithdrawAmount + "");
                amountOverLimit.set(!amountOverLimit.get());
            } else {
                sellAmount.set(AppUtils.formatDecimal(sellAmount.get(), 8));
                amountOverLimit.set(!amountOverLimit.get());
            }

            if (bankListData != null) {
                // The fee is amount × rate × withdraw_fee in float, with a floor of 5. Example:
                // 100 × 7 × 0.01 = 7, so the payout is 700 − 7 = 693; for 10 × 7 × 0.01 = 0.7 the
                // fee rises to 5 and the payout is 65.
                float fee = NumberUtils.parseFloat(sellAmount.get()) * (float) bankListData.getUsdt_rate() * (float) bankListData.getWithdraw_fee();
                float minFee = 5;
                fee = Math.max(fee, minFee);
                String receiveAmt = AppUtils.formatDecimal(NumberUtils.parseFloat(sellAmount.get()) * (float) bankListData.getUsdt_rate() - fee + "", 2);
                // A negative payout, such as 0.5 × 7 − 5 = −1.5, is shown as an empty string
                // instead of a negative figure.
                receiveAmt = receiveAmt.startsWith("-") ? "" : receiveAmt;
                receiveAmount.set(receiveAmt);
            }
            // Runs after the clamping and payout steps so that the enabled state reflects the
            // rewritten amount.
            updateSubmitEnabled();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * currentPage is the last page loaded, and hasMorePages becomes false once a page comes back
     * empty; loadOrders resets it when asked for page 1.
     */
    private int currentPage = 1;
    private boolean hasMorePages = true;
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Asks for the page after the last one loaded. currentPage moves forward only when
            // that request succeeds, so after a failure the next call retries the same page.
            loadOrders(currentPage + 1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Each send creates a new timer; these fields keep the latest one so that submitOrder and
     * onDestroy can cancel it.
     */
    private PhoneCountDownTimer phoneTimer;
    private MailCountDownTimer mailTimer;
    private boolean phoneTimerRunning = false;
    private boolean mailTimerRunning = false;


    @SuppressLint("HandlerLeak")
    Handler handler = new DialogHandler(this);

    /**
     * Created on first use by checkSellAllowed and reused after that; DialogHandler reads it to
     * dismiss the dialog.
     */
    OtpDialog otpDialog;
    /**
     * Loaded by loadUserInfo. sendOtp reads its phone or email, so a cached user must be loaded
     * before an OTP is requested.
     */
    private UserData user;

    public ObservableBoolean bankSelectShown = new ObservableBoolean(false);
    public BindingCommand toggleBankSelectCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            bankSelectShown.set(!bankSelectShown.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * The button is disabled and the countdown started before the request is made, whatever the
     * request's outcome.
     */
    public BindingCommand sendPhoneOtpCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            startPhoneTimer();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand sendMailOtpCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            startMailTimer();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Flipped whenever a bank pick arrives over RxBus in onCreate.
     */
    public ObservableBoolean bankChanged = new ObservableBoolean(false);


    private void startMailTimer() {
        mailOtpEnabled.set(false);
        // 60000 ms with 1000 ms ticks gives a 60-second countdown; the send button stays disabled
        // until onFinish re-enables it.
        mailTimer = new MailCountDownTimer(60000, 1000);
        mailTimer.start();
        mailTimerRunning = true;
        sendOtp(false);
    }

    private void startPhoneTimer() {
        phoneOtpEnabled.set(false);
        phoneTimer = new PhoneCountDownTimer(60000, 1000);
        phoneTimer.start();
        phoneTimerRunning = true;
        sendOtp(true);
    }

    /**
     * Raises an amount below the minimum to the minimum, e.g. "50" with a minimum of 100 becomes
     * "100". Larger amounts are left alone, and so is every amount when no minimum is loaded.
     */
    public void checkMinAmount() {
        double amount = NumberUtils.parseDouble(sellAmount.get());
        if (minWithdrawAmount > 0 && amount < minWithdrawAmount) {
            sellAmount.set(minWithdrawAmount + "");
            amountOverLimit.set(!amountOverLimit.get());
        }
    }

    @SuppressLint("CheckResult")
    public void sendOtp(boolean isPhone) {
        // When logged out nothing is sent, but the countdown the caller already started keeps
        // running.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // The contact channel is chosen by the flag: the phone number for phone OTPs, the email
        // address otherwise.
        String account = isPhone ? user.getPhone() : user.getEmail();
        ApiClient.getInstance().create(PayApi.class).sendOtp(account)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString3(R.string.App_MailRegister_OtpSentToast));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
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

    @SuppressLint("CheckResult")
    public void loadBankData(Context context) {
        // When logged out it returns without a loading dialog, so the bank fields keep their
        // current values.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(PayApi.class).getBankList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<BankListData>>() {
                    @Override
                    public void accept(BaseResponse<BankListData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // There are three outcomes. If selling is not allowed, the warning
                            // page shows an error text and the screen closes. If rechargeFlag is
                            // false, the warning page gets the u_type and the screen closes.
                            // Otherwise the sell fields are filled.
                            if (response.getData().getIs_sellable() == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle_value", getString3(R.string.ErrCode_200046));
                                bundle.putString("bundle_title", getString3(R.string.App_SellDfc_PlaceSaleOrder));
                                startContainerBar(WarnFragment.class.getCanonicalName(), bundle);
                                finish();
                            } else if (!response.getData().getRechargeFlag()) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("bundle_type", response.getData().getU_type());
                                bundle.putString("bundle_title", getString3(R.string.App_SellDfc_PlaceSaleOrder));
                                startContainerBar(WarnFragment.class.getCanonicalName(), bundle);
                                finish();
                            } else {
                                bankListData = response.getData();
                                usdtRate.set(bankListData.getUsdt_rate() + "");
                                balance.set(bankListData.getBalance() + "");
                                // Example: a withdraw maximum of 1000 with a balance of "300" caps
                                // the sellable amount at 300.
                                double limit = Math.min(bankListData.getWithdraw_max_amount(), NumberUtils.parseDouble(bankListData.getBalance()));
                                maxWithdrawAmount = (float) limit;
                                minWithdrawAmount = (int) bankListData.getWithdraw_min_amount();
                                // The fee rate is shown as a percentage, the raw rate times 100.
                                feeText.set(getString2(R.string.App_SellDfc_Fee, bankListData.getWithdraw_fee() * 100 + "%"));

                                // Clearing before adding lets a repeated refresh replace the list
                                // instead of appending duplicates.
                                bankList.clear();
                                bankList.addAll(bankListData.getBank_list());
                                hasBanks.set(bankList.size() > 0);
                                // The limit text shows the server maximum, not the balance-capped
                                // value used for clamping.
                                amountLimitInfo.set(getString2(R.string.App_SellDfc_AmountLimitInfo, minWithdrawAmount + "", bankListData.getWithdraw_max_amount() + ""));
                                if (bankList.size() > 0) {
                                    // A default bank is picked only when none is selected yet, so
                                    // a choice already made survives a refresh. selectBank runs
                                    // for each bank flagged as default, so if several are flagged
                                    // the last one wins.
                                    if (selectedBank == null) {
                                        for (BankListData.BankListBean bank : bankList) {
                                            if (bank.getIs_default() == 1) {
                                                selectBank(context, bank);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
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

    public void selectBank(Context context, BankListData.BankListBean bank) {
        selectedBank = bank;
        // Styling is looked up by bank name; an unknown name falls back to an empty logo on a
        // yellow background.
        BankInfo bankInfo = AppConstants.bankInfos.get(bank.getBank_name());
        if (bankInfo == null) {
            bankInfo = new BankInfo("", R.drawable.bg_bank_yellow);
        }
        bankLogo.set(bankInfo.logo);
        bankBackground.set(context.getDrawable(bankInfo.bg));
        bankName.set(bank.getBank_name());
        bankAddress.set(bank.getBank_address());
        cardNo.set(bank.getCard_no());
        // This id is the bank that submitOrder sends with the order.
        bankId = bank.getBank_id();
    }

    private String bankId;

    public void loadUserInfo(Context context) {
        // If nothing is cached, hasPhone and hasEmail keep their previous values (false at first),
        // and then updateSubmitEnabled requires no OTP.
        user = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        if (user != null) {
            hasPhone.set(!StringUtils.isEmpty(user.getPhone()));
            hasEmail.set(!StringUtils.isEmpty(user.getEmail()));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bankSubscription = RxBus.getDefault().toObservable(BankListData.BankListBean.class)
                .subscribe(new Consumer<BankListData.BankListBean>() {
                    @Override
                    public void accept(BankListData.BankListBean s) {
                        // Only selectedBank and bankChanged are updated here; the bank display
                        // fields and bankId change only through selectBank.
                        selectedBank = s;
                        bankChanged.set(!bankChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        // The subscription field holds the refresh-event subscription, which is the one
        // onDestroy releases.
        RxSubscriptions.add(subscription = RxBus.getDefault().toObservable(RefreshEvent.class)
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent s) {
                        // Starting again from page 1 also makes loadOrders reset hasMorePages, so
                        // a refresh works after the list has reached its end.
                        currentPage = 1;
                        loadOrders(currentPage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    public void showAmountLimitDialog(Context context) {
        CustomerDialog dialog = DialogUtils.buildConfirmDialog(
                context,
                getString3(R.string.App_BuyDfc_AmountLimitInfo),
                getString3(R.string.App_BuyDfc_IKnow));
        // The dialog's single button only dismisses it.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                AppUtils.dismissDialog(dialog);
            }
        });
    }

    /**
     * Bank data and the first order page are requested one after the other without waiting, so
     * their responses may arrive in either order.
     */
    public void refresh(Context context) {
        loadBankData(context);
        currentPage = 1;
        loadOrders(currentPage);
    }

    public void checkSellAllowed(Context context) {
        double amount = NumberUtils.parseDouble(sellAmount.get());
        // An amount below the minimum is raised to it with a toast, and the flow stops there; the
        // user has to press submit again. Example: "50" with a minimum of 100 becomes "100" and no
        // dialog opens.
        if (minWithdrawAmount > 0 && amount < minWithdrawAmount) {
            sellAmount.set(minWithdrawAmount + "");
            ToastUtils.showInfo(amountLimitInfo.get());
            amountOverLimit.set(!amountOverLimit.get());
        } else {
            // A valid amount first gets a warning dialog; only its confirm button leads on to the
            // OTP dialog.
            CustomerDialog dialog = DialogUtils.buildTitledDialog(
                    context,
                    ResourceUtils.getString(R.string.App_SellDfc_HolidayWarningInfo),
                    ResourceUtils.getString(R.string.App_Common_Cancel),
                    ResourceUtils.getString(R.string.App_Common_Confirm));
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    AppUtils.dismissDialog(dialog);
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    AppUtils.dismissDialog(dialog);
                    // The OTP dialog gets the DialogHandler, which takes its confirm result to
                    // submitOrder. An existing dialog is reset before it is shown again.
                    if (otpDialog == null) {
                        otpDialog = new OtpDialog(context, handler);
                        otpDialog.show();
                    } else {
                        otpDialog.reset();
                        otpDialog.show();
                    }
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    public void submitOrder(String authCode) {
        // When logged out, a confirmed dialog sends nothing and shows no message.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // Sends bankId from selectBank, the typed amount, the computed payout, the code from the
        // OTP dialog and both OTP fields. A field stays empty when the user has no such channel.
        ApiClient.getInstance().create(PayApi.class).createOrder(bankId, sellAmount.get(), receiveAmount.get(), authCode, phoneOtp.get(), mailOtp.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CreateData>>() {
                    @Override
                    public void accept(BaseResponse<CreateData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // On success the inputs are cleared and both countdowns stopped, with
                            // their buttons restored, so the next order starts clean. The guide
                            // page then opens with the agent data from the response.
                            sellAmount.set("");
                            receiveAmount.set("");
                            phoneOtp.set("");
                            mailOtp.set("");
                            if (phoneTimer != null) {
                                phoneTimer.cancel();
                            }
                            phoneTimerRunning = false;
                            phoneOtpButtonText.set(getString3(R.string.App_OtcBindPhoneNumber_SendOtp));
                            phoneOtpEnabled.set(true);
                            if (mailTimer != null) {
                                mailTimer.cancel();
                            }
                            mailTimerRunning = false;
                            mailOtpButtonText.set(getString3(R.string.App_OtcBindPhoneNumber_SendOtp));
                            mailOtpEnabled.set(true);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("bundle_flag", false);
                            bundle.putSerializable("bundle_value", response.getData().getAgent());
                            startContainerBar(GuideThreeFragment.class.getCanonicalName(), bundle);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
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

    @SuppressLint("CheckResult")
    public void loadOrders(int page) {
        // Asking for page 1 resets hasMorePages, so a refresh can load again after paging reached
        // the end.
        if (page == 1) {
            hasMorePages = true;
        }
        // The skip path still flips orderLoading, so observers waiting on the load see it end.
        if (!SpHelper.getInstance().getBoolean("sp_login") || !hasMorePages) {
            orderLoading.set(!orderLoading.get());
            return;
        }
        ApiClient.getInstance().create(PayApi.class).getOrderList(page)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                    @Override
                    public void accept(BaseResponse<OrderListData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // A page-1 response replaces the list; a later page moves currentPage
                            // forward only here, on success.
                            if (page == 1) {
                                orderList.clear();
                            } else {
                                currentPage = page;
                            }
                            // 返回空列表时说明没有更多订单
                            if (response.getData().getList().size() == 0) {
                                hasMorePages = false;
                            }
                            orderList.addAll(response.getData().getList());
                            hasOrders.set(orderList.size() > 0);
                            ordersChanged.set(!ordersChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }

                        // Flipped after both success and error responses; the failure callback
                        // flips it too.
                        orderLoading.set(!orderLoading.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        orderLoading.set(!orderLoading.get());
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * 在类似 Activity 的 onDestroy 生命周期内，调用 timer 的 cancel 方法来将 timer 取消；
     */
    @Override
    public void onDestroy() {
        // Releases the refresh subscription, disposes the bank subscription and cancels both
        // timers, so no further ticks write to the fields after teardown.
        super.onDestroy();
        RxSubscriptions.remove(subscription);
        if (bankSubscription != null) {
            bankSubscription.dispose();
        }
        if (phoneTimer != null) {
            phoneTimer.cancel();
            phoneTimerRunning = false;
        }
        if (mailTimer != null) {
            mailTimer.cancel();
            mailTimerRunning = false;
        }
    }

    /**
     * Updates the phone OTP button each second and restores it when the countdown ends.
     */
    class PhoneCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        private PhoneCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows the whole seconds left.
            phoneOtpButtonText.set(formatSeconds(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button reads Resend and is enabled again.
            phoneTimer.cancel();
            phoneTimerRunning = false;
            phoneOtpButtonText.set(getString3(R.string.App_OtcBindPhoneNumber_Resend));
            phoneOtpEnabled.set(true);
        }
    }

    /**
     * Mirrors PhoneCountDownTimer for the mail OTP button and its fields.
     */
    class MailCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        private MailCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mailOtpButtonText.set(formatSeconds(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            mailTimer.cancel();
            mailTimerRunning = false;
            mailOtpButtonText.set(getString3(R.string.App_OtcBindPhoneNumber_Resend));
            mailOtpEnabled.set(true);
        }
    }

    /**
     * 将毫秒数转换成秒数字符串
     */
    private String formatSeconds(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms shows as "59" and the last partial second shows
        // as "0".
        return Long.toString(millisUntilFinished / 1000);
    }

    public void hideKeyboard(Context context) {
        AppUtils.hideKeyboard(context);
    }

    /**
     * Tab changes need no work in this view model.
     */
    public void onTabChanged(int tab) {

    }
}
