/*
 * Backs a sell-and-withdraw screen where a logged-in user turns a balance into a bank payout and
 * sees past sell orders. loadBankList fetches the rate, fee, limits and saved bank cards, or
 * closes the screen behind a warning. After that, amountWatcher clamps each typed amount and
 * derives the payout, and updateSubmitEnabled gates the submit button. confirmSale then shows a
 * warning dialog and a verification-code dialog whose handler calls submitWithdraw. loadUserInfo
 * must run before sendOtp, because sendOtp reads the cached user's phone or email. Order history
 * is paged through loadOrders, and RxBus events reload it or record a bank chosen elsewhere.
 */
package app.evrerix;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.entity.BankInfo;
import com.callalio.app.http.api.pay.BankListData;
import com.callalio.app.http.api.pay.CreateData;
import com.callalio.app.http.api.pay.OrderListData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.VerificationCodeDialog;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.fragment.pay.GuideThreeFragment;
import com.callalio.app.ui.fragment.pay.WarnFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.PayService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import event.OrderRefreshEvent;
import app.resource.LangManager;
import app.storage.CacheManager;
import app.storage.SpUtils;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import io.reactivex.functions.Consumer;

/**
 * View model for the sale form: its public observable fields and commands are read by data
 * binding, and the private fields hold server limits, paging state and the verification timers
 * shared across requests.
 */
public class SellWithdrawViewModel extends AppBaseViewModel {
    /**
     * Static labels resolved once, when the view model is created, from the string resources.
     */
    public ObservableField<String> bindCardText = new ObservableField<>(getString(R.string.App_BuyDfcNoBindCard_BindCard));
    public ObservableField<String> currentPriceText = new ObservableField<>(getString(R.string.App_BuyDfc_CurrentPrice));
    public ObservableField<String> yuanSymbolText = new ObservableField<>(getString(R.string.App_BuyDfc_YuanSymbol));
    public ObservableField<String> availableBalanceText = new ObservableField<>(getString(R.string.App_SellDfc_AvailableBalance));
    public ObservableField<String> amountLabelText = new ObservableField<>(getString(R.string.App_SellDfc_Amount));
    public ObservableField<String> dfcSymbolText = new ObservableField<>(getString(R.string.App_BuyDfc_DfcSymbol));
    public ObservableField<String> cashAmountText = new ObservableField<>(getString(R.string.App_SellDfc_CashAmount));
    public ObservableField<String> phoneOtpLabel = new ObservableField<>(getString(R.string.App_Common_PhoneOtp));
    public ObservableField<String> mailOtpLabel = new ObservableField<>(getString(R.string.App_Common_MailOtp));
    public ObservableField<String> hintText = new ObservableField<>(getString(R.string.App_0911_A0));
    public ObservableField<String> placeOrderText = new ObservableField<>(getString(R.string.App_BuyDfc_PlaceOrder));
    public ObservableField<String> sellHistoryText = new ObservableField<>(getString(R.string.App_SellDfcOrderDetail_SellOrderHistory));
    public ObservableField<String> placeSaleOrderText = new ObservableField<>(getString(R.string.App_SellDfc_PlaceSaleOrder));
    public ObservableField<String> enterPhoneOtpText = new ObservableField<>(getString(R.string.App_WithdrawDetail_EnterPhoneOtp));
    public ObservableField<String> enterMailOtpText = new ObservableField<>(getString(R.string.App_WithdrawDetail_EnterMailOtp));

    /**
     * Saved bank cards from the last successful loadBankList; it is cleared and refilled on each
     * load and handed to BankFragment for picking.
     */
    public ArrayList<BankListData.BankListBean> bankBeans = new ArrayList<>();
    public ArrayList<OrderListData.ListBean> orderList = new ArrayList<>();
    /**
     * Flipped rather than set at the end of every loadOrders attempt, whether it succeeded, failed
     * or returned early, so observers react to the change itself and not to its value.
     */
    public ObservableBoolean orderLoading = new ObservableBoolean(false);
    public ObservableBoolean bankListExpanded = new ObservableBoolean(false);
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {@Override public void call() { finish(); }});
    /**
     * Opens the bank screen with a true flag and no card list.
     */
    public BindingCommand bankFragmentCommand = new BindingCommand<>(new BindingAction() {
        @Override public void call() {
            Bundle args = new Bundle();
            args.putSerializable("bundle_flag", true);
            openContainerBarWithArgs(BankFragment.class.getCanonicalName(), args);
        }
    });
    /**
     * Marks every saved card with status 1 before passing the whole list, so the picker receives
     * the same bean objects this view model keeps in bankBeans.
     */
    public BindingCommand bankSelectCommand = new BindingCommand<>(new BindingAction() {
        @Override public void call() {
            bankListExpanded.set(!bankListExpanded.get());
            Bundle args = new Bundle();
            for (BankListData.BankListBean bean : bankBeans) bean.setStatus(1);
            args.putBoolean("bundle_flag", true);
            args.putSerializable("bundle_value", bankBeans);
            openContainerBarWithArgs(BankFragment.class.getCanonicalName(), args);
        }
    });
    /**
     * Flipped each time an amount is rewritten or rejected, so a listener sees every change even
     * when the visible value would be the same.
     */
    public ObservableBoolean amountErrorFlag = new ObservableBoolean(false);
    public ObservableBoolean hasBanks = new ObservableBoolean(false);
    public ObservableField<String> bankLogo = new ObservableField<>();
    public ObservableField<Drawable> bankBackground = new ObservableField<>();
    public ObservableField<String> bankName = new ObservableField<>("");
    public ObservableField<String> bankAddress = new ObservableField<>("");
    public ObservableField<String> cardNumber = new ObservableField<>("");
    public ObservableField<String> amountLimitText = new ObservableField<>("");
    public ObservableField<String> usdtRate = new ObservableField<>("");
    public ObservableField<String> balanceText = new ObservableField<>("");
    public ObservableField<String> amountInput = new ObservableField<>("");
    public ObservableField<String> feeText = new ObservableField<>("");
    public ObservableField<String> receiveAmount = new ObservableField<>("");
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableBoolean hasOrders = new ObservableBoolean(false);
    public ObservableBoolean orderListEmpty = new ObservableBoolean(false);
    public ObservableBoolean expandFlag = new ObservableBoolean(false);
    public BindingCommand toggleExpandCommand = new BindingCommand<>(new BindingAction() {@Override public void call() { expandFlag.set(!expandFlag.get()); }});
    public ObservableBoolean toggleFlag = new ObservableBoolean(false);
    public BindingCommand toggleCommand = new BindingCommand<>(new BindingAction() {@Override public void call() { toggleFlag.set(!toggleFlag.get()); }});
    public ObservableBoolean hasPhone = new ObservableBoolean(false);
    public ObservableBoolean hasEmail = new ObservableBoolean(false);
    public ObservableField<String> phoneOtp = new ObservableField<>("");
    public ObservableField<String> phoneOtpButtonText = new ObservableField<>(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
    public ObservableField<String> mailOtp = new ObservableField<>("");
    public ObservableField<String> mailOtpButtonText = new ObservableField<>(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
    public ObservableBoolean phoneOtpEnabled = new ObservableBoolean(true);
    public ObservableBoolean mailOtpEnabled = new ObservableBoolean(true);
    /**
     * Flipped after each successful order page so the list view rebinds orderList.
     */
    public ObservableBoolean listRefreshFlag = new ObservableBoolean(false);
    public ObservableBoolean bankPickFlag = new ObservableBoolean(false);
    public BindingCommand bankPickCommand = new BindingCommand<>(new BindingAction() {@Override public void call() { bankPickFlag.set(!bankPickFlag.get()); }});
    /**
     * Both send buttons start a 60-second countdown and then request a code for the matching
     * contact.
     */
    public BindingCommand sendPhoneOtpCommand = new BindingCommand<>(new BindingAction() {@Override public void call() { startPhoneCountdown(); }});
    public BindingCommand sendMailOtpCommand = new BindingCommand<>(new BindingAction() {@Override public void call() { startMailCountdown(); }});

    /**
     * Null until a loadBankList call passes the sellable and recharge checks; while null, the
     * amount watcher skips the fee and payout calculation.
     */
    private BankListData bankListData;
    private VerificationCodeDialog confirmDialog;
    private UserData userData;
    /**
     * Last order page merged into orderList; it only advances when a later page loads
     * successfully.
     */
    private int currentPage = 1;
    /**
     * Set to false once the server returns an empty page; only a request for page 1 sets it back
     * to true.
     */
    private boolean hasMoreOrders = true;
    /**
     * Upper limit for one sale, taken as the smaller of the server maximum and the balance; it is
     * 0 before the bank list loads, which turns the upper clamp off.
     */
    private float maxWithdrawAmount;
    /**
     * Server minimum cast to int, so a fractional minimum such as 10.5 becomes 10.
     */
    private int minWithdrawAmount;
    /**
     * Asks for the page after currentPage; if that page fails, currentPage stays put and the same
     * page is asked for again next time.
     */
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {@Override public void call() { loadOrders(currentPage + 1); }});
    private MailOtpTimer mailTimer;
    private PhoneOtpTimer phoneTimer;
    /**
     * Running flags are set when a countdown starts and cleared by onFinish, by onDestroy and by a
     * successful submit.
     */
    private boolean phoneTimerRunning = false;
    private boolean mailTimerRunning = false;
    /**
     * Bank identifier sent with createOrder; it is written by selectBank.
     */
    private String bankId;
    public BankListData.BankListBean selectedBank;
    /**
     * Rewrites amountInput after every edit. It reads the bound field instead of the Editable
     * argument, so two-way binding must already have stored the typed text.
     */
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override public void afterTextChanged(Editable s) {
            double amount = NumberUtils.toDouble(amountInput.get());
            // Example: with maxWithdrawAmount 100.5 and input 200, the field becomes "100.5"; any
            // other value is only cut to 8 decimal places.
            if (maxWithdrawAmount > 0 && amount > maxWithdrawAmount) {
                amountInput.set(maxWithdrawAmount + "");
                amountErrorFlag.set(!amountErrorFlag.get());
            } else {
                amountInput.set(CommUtils.formatDecimal(amountInput.get(), 8));
                amountErrorFlag.set(!amountErrorFlag.get());
            }
            if (bankListData != null) {
                // the fee is a share of the converted amount, but at least 5
                float fee = NumberUtils.toFloat(amountInput.get()) * (float) bankListData.getUsdt_rate() * (float) bankListData.getWithdraw_fee();
                float chargedFee = Math.max(fee, 5);
                String received = CommUtils.formatDecimal((NumberUtils.toFloat(amountInput.get()) * (float) bankListData.getUsdt_rate()) - chargedFee + "", 2);
                // A payout below zero is shown as empty. For example, amount 0.5 at rate 7 gives
                // 3.5 - 5 = -1.5, and an empty payout would not be sent.
                receiveAmount.set(!received.startsWith("-") ? received : "");
            }
            updateSubmitEnabled();
        }
    };
    private Disposable rxSubscription;
    private Disposable bankSubscription;

    public SellWithdrawViewModel(Application application) { super(application); }

    /**
     * Recomputes submitEnabled from the amount, the rate and the verification codes. usdtRate is
     * filled only by a successful bank load, so the button stays off until then.
     */
    private void updateSubmitEnabled() {
        // every verification code the user can receive has to be filled in
        boolean otpValid = true;
        // When the user has neither a phone nor an email, otpValid stays true and no code is
        // required.
        if (hasPhone.get() && hasEmail.get()) {
            otpValid = !StringUtils.isEmpty(phoneOtp.get()) && !StringUtils.isEmpty(mailOtp.get());
        } else if (hasPhone.get()) {
            otpValid = !StringUtils.isEmpty(phoneOtp.get());
        } else if (hasEmail.get()) {
            otpValid = !StringUtils.isEmpty(mailOtp.get());
        }
        boolean valid = !StringUtils.isEmpty(amountInput.get()) && !StringUtils.isEmpty(usdtRate.get()) && otpValid;
        submitEnabled.set(valid);
    }

    /**
     * Uses integer division, so 59400 ms left shows as "59" and the last tick, under one second,
     * shows "0".
     */
    private String formatSeconds(long millis) {
        return Long.toString(millis / 1000L);
    }

    /**
     * Disables the mail button before the request is made, so a failed request still leaves it
     * locked until the timer finishes or a submit succeeds.
     */
    private void startMailCountdown() {
        mailOtpEnabled.set(false);
        // 60000 ms total with a tick every 1000 ms, which gives about 60 label updates.
        mailTimer = new MailOtpTimer(60000L, 1000L);
        mailTimer.start();
        mailTimerRunning = true;
        sendOtp(false);
    }

    private void startPhoneCountdown() {
        phoneOtpEnabled.set(false);
        phoneTimer = new PhoneOtpTimer(60000L, 1000L);
        phoneTimer.start();
        phoneTimerRunning = true;
        sendOtp(true);
    }

    /**
     * Raises an amount below the server minimum to that minimum, for example 30 becomes "100" when
     * the minimum is 100; with a minimum of 0 nothing changes.
     */
    public void clampAmountToMin() {
        double amount = NumberUtils.toDouble(amountInput.get());
        if (minWithdrawAmount > 0 && amount < minWithdrawAmount) {
            amountInput.set(minWithdrawAmount + "");
            amountErrorFlag.set(!amountErrorFlag.get());
        }
    }

    @SuppressLint("CheckResult")
    public void sendOtp(boolean isPhone) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        String tar = isPhone ? userData.getPhone() : userData.getEmail();
        RetrofitClient.getInstance().createService(PayService.class)
                .sendCode(tar)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override public void accept(BaseResponse hr) {
                        // dismissDialog is called although this request never calls showDialog.
                        dismissDialog();
                        if (hr.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(hr));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadBankList(Context context) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.getInstance().createService(PayService.class)
                .getBankList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable d) { showDialog(); }
                })
                .subscribe(new Consumer<BaseResponse<BankListData>>() {
                    @Override public void accept(BaseResponse<BankListData> hr) {
                        dismissDialog();
                        if (hr.isSuccess()) {
                            // is_sellable 0 shows a fixed error text, while a false recharge flag
                            // passes u_type so the warning screen can pick its own message.
                            if (hr.getData().getIs_sellable() == 0) {
                                Bundle args = new Bundle();
                                args.putString("bundle_value", getString(R.string.ErrCode_200046));
                                args.putString("bundle_title", getString(R.string.App_SellDfc_PlaceSaleOrder));
                                openContainerBarWithArgs(WarnFragment.class.getCanonicalName(), args);
                                finish();
                            } else if (!hr.getData().getRechargeFlag()) {
                                Bundle args = new Bundle();
                                args.putInt("bundle_type", hr.getData().getU_type());
                                args.putString("bundle_title", getString(R.string.App_SellDfc_PlaceSaleOrder));
                                openContainerBarWithArgs(WarnFragment.class.getCanonicalName(), args);
                                finish();
                            } else {
                                bankListData = hr.getData();
                                usdtRate.set(bankListData.getUsdt_rate() + "");
                                balanceText.set(bankListData.getBalance() + "");
                                // Example: withdraw_max_amount 5000 and balance "1200" give 1200
                                // as the upper limit, because the smaller of the two is kept.
                                maxWithdrawAmount = (float) Math.min(bankListData.getWithdraw_max_amount(), NumberUtils.toDouble(bankListData.getBalance()));
                                minWithdrawAmount = (int) bankListData.getWithdraw_min_amount();
                                // The fee ratio is shown as a percentage, so 0.01 renders as
                                // "1.0%".
                                feeText.set(getStringWithArgs(R.string.App_SellDfc_Fee, bankListData.getWithdraw_fee() * 100.0 + "%"));
                                bankBeans.clear();
                                bankBeans.addAll(bankListData.getBank_list());
                                hasBanks.set(bankBeans.size() > 0);
                                amountLimitText.set(getStringWithArgs(R.string.App_SellDfc_AmountLimitInfo, minWithdrawAmount + "", bankListData.getWithdraw_max_amount() + ""));
                                // A default card is applied only when no card is selected yet, so
                                // reloads keep the user's choice. If several cards are marked
                                // default, each is selected in turn and the last one stays.
                                if (bankBeans.size() > 0 && selectedBank == null) {
                                    for (BankListData.BankListBean b : bankBeans) if (b.getIs_default() == 1) selectBank(context, b);
                                }
                            }
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(hr));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleRequestError(throwable);
                    }
                });
    }

    public void openBankGuide(Context context) { CommUtils.showBankGuide(context); }

    /**
     * Copies a card into the display fields and bankId. A bank name missing from
     * AppGlobals.bankInfoMap gets an empty logo and the yellow background.
     */
    public void selectBank(Context context, BankListData.BankListBean bean) {
        selectedBank = bean;
        BankInfo info = AppGlobals.bankInfoMap.get(bean.getBank_name());
        if (info == null) info = new BankInfo("", R.drawable.bg_bank_yellow);
        bankLogo.set(info.logo);
        bankBackground.set(context.getDrawable(info.bg));
        bankName.set(bean.getBank_name());
        bankAddress.set(bean.getBank_address());
        cardNumber.set(bean.getCard_no());
        bankId = bean.getBank_id();
    }

    /**
     * Reads the cached user. If the cache holds nothing, userData stays null and the phone and
     * email flags keep their previous values.
     */
    public void loadUserInfo(Context context) {
        userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {});
        if (userData != null) {
            hasPhone.set(!StringUtils.isEmpty(userData.getPhone()));
            hasEmail.set(!StringUtils.isEmpty(userData.getEmail()));
        }
    }

    public void onAmountStepChanged(int step) {
    }

    public void showAmountLimitDialog(Context context) {
        // The single button only dismisses the dialog.
        final CustomerDialog dialog = DialogUtils.showSingleButtonDialog(context, getString(R.string.App_BuyDfc_AmountLimitInfo), getString(R.string.App_BuyDfc_IKnow));
        dialog.setClickListeners(new DialogClickListener() { @Override public void onClick() { CommUtils.safeDismiss(dialog); } });
    }

    /**
     * Refreshes the limits and cards and restarts history from page 1; loadOrders resets
     * hasMoreOrders for page 1.
     */
    public void reloadOrders(Context context) {
        loadBankList(context);
        currentPage = 1;
        loadOrders(currentPage);
    }

    /**
     * Rechecks the minimum at submit time, since the watcher only enforces the maximum. An amount
     * below it is raised, the limit text is shown as a toast, and no dialog opens.
     */
    public void confirmSale(final Context context) {
        double amount = NumberUtils.toDouble(amountInput.get());
        if (minWithdrawAmount > 0 && amount < minWithdrawAmount) {
            amountInput.set(minWithdrawAmount + "");
            ToastUtils.showInfo(amountLimitText.get());
            amountErrorFlag.set(!amountErrorFlag.get());
            return;
        }
        // The first dialog shows a holiday warning; only its confirm button goes on to the
        // verification step.
        final CustomerDialog dialog = DialogUtils.showTitledDialog(context,
                LangManager.getString2(R.string.App_SellDfc_HolidayWarningInfo),
                LangManager.getString2(R.string.App_Common_Cancel),
                LangManager.getString2(R.string.App_Common_Confirm));
        dialog.setClickListeners(new DialogClickListener() { @Override public void onClick() { CommUtils.safeDismiss(dialog); } },
                 new DialogClickListener() { @Override public void onClick() {
                     CommUtils.safeDismiss(dialog);
                     // The code dialog is created once and reused; clearCode empties the previous
                     // entry before each reuse.
                     if (confirmDialog == null) {
                         confirmDialog = new VerificationCodeDialog(context, dialogHandler);
                         confirmDialog.show();
                     } else {
                         confirmDialog.clearCode();
                         confirmDialog.show();
                     }
                 } });
    }

    /**
     * Subscribes to two bus events and keeps the disposables so removeRxBus can drop them.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        bankSubscription = RxBus.getDefault().toObservable(BankListData.BankListBean.class)
                .subscribe(new Consumer<BankListData.BankListBean>() {
                    // Records the chosen bean and flips bankSelectedFlag; the displayed card
                    // fields and bankId are changed by selectBank, not here.
                    @Override public void accept(BankListData.BankListBean bankListBean) {
                        selectedBank = bankListBean;
                        bankSelectedFlag.set(!bankSelectedFlag.get());
                    }
                }, new Consumer<Throwable>() {
                    // An error consumer is supplied so RxJava does not raise
                    // OnErrorNotImplementedException; errors are otherwise ignored.
                    @Override public void accept(Throwable throwable) { }
                });
        RxSubscriptions.add(bankSubscription);
        rxSubscription = RxBus.getDefault().toObservable(OrderRefreshEvent.class)
                .subscribe(new Consumer<OrderRefreshEvent>() {
                    // A refresh event restarts history at page 1, which clears the list when the
                    // first page arrives.
                    @Override public void accept(OrderRefreshEvent event) {
                        currentPage = 1;
                        loadOrders(currentPage);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) { }
                });
        RxSubscriptions.add(rxSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(bankSubscription);
        RxSubscriptions.remove(rxSubscription);
    }

    /**
     * Cancels any running countdown so ticks stop updating the bound labels after the view model
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
     * Inner class so the ticks can write this view model's phone fields; it shows the whole
     * seconds left, then restores a resend label and re-enables the button.
     */
    class PhoneOtpTimer extends CountDownTimer {
        private PhoneOtpTimer(long total, long interval) { super(total, interval); }
        @Override public void onTick(long left) { phoneOtpButtonText.set(formatSeconds(left)); }
        @Override public void onFinish() { phoneTimer.cancel(); phoneTimerRunning = false; phoneOtpButtonText.set(getString(R.string.App_OtcBindPhoneNumber_Resend)); phoneOtpEnabled.set(true); }
    }

    /**
     * Same as the phone timer, but for the mail fields.
     */
    class MailOtpTimer extends CountDownTimer {
        private MailOtpTimer(long total, long interval) { super(total, interval); }
        @Override public void onTick(long left) { mailOtpButtonText.set(formatSeconds(left)); }
        @Override public void onFinish() { mailTimer.cancel(); mailTimerRunning = false; mailOtpButtonText.set(getString(R.string.App_OtcBindPhoneNumber_Resend)); mailOtpEnabled.set(true); }
    }

    @SuppressLint("CheckResult")
    public void submitWithdraw(final String code) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.getInstance().createService(PayService.class)
                .createOrder(bankId, amountInput.get(), receiveAmount.get(), code, phoneOtp.get(), mailOtp.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable d) { showDialog(); }
                })
                .subscribe(new Consumer<BaseResponse<CreateData>>() {
                    @Override public void accept(BaseResponse<CreateData> hr) {
                        dismissDialog();
                        // On success the form and both countdowns are reset before the result
                        // screen opens; on failure every input is kept so the user can retry.
                        if (hr.isSuccess()) {
                            amountInput.set("");
                            receiveAmount.set("");
                            phoneOtp.set("");
                            mailOtp.set("");
                            if (phoneTimer != null) phoneTimer.cancel();
                            phoneTimerRunning = false;
                            phoneOtpButtonText.set(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
                            phoneOtpEnabled.set(true);
                            if (mailTimer != null) mailTimer.cancel();
                            mailTimerRunning = false;
                            mailOtpButtonText.set(getString(R.string.App_OtcBindPhoneNumber_SendOtp));
                            mailOtpEnabled.set(true);
                            Bundle args = new Bundle();
                            args.putBoolean("bundle_flag", false);
                            // The agent data returned by the server is handed to
                            // GuideThreeFragment.
                            args.putSerializable("bundle_value", hr.getData().getAgent());
                            openContainerBarWithArgs(GuideThreeFragment.class.getCanonicalName(), args);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(hr));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleRequestError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadOrders(final int page) {
        if (page == 1) hasMoreOrders = true;
        // When the user is not logged in, or no pages remain, orderLoading is still flipped so a
        // pending load-more indicator ends.
        if (!SpUtils.getDefault().getBoolean("sp_login") || !hasMoreOrders) {
            orderLoading.set(!orderLoading.get());
            return;
        }
        RetrofitClient.getInstance().createService(PayService.class)
                .getOrderList(page)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() { @Override public void accept(Disposable d) { showDialog(); } })
                .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                    @Override public void accept(BaseResponse<OrderListData> hr) {
                        dismissDialog();
                        if (hr.isSuccess()) {
                            // Example: after full pages 1 to 3, an empty page 4 sets currentPage
                            // to 4 and hasMoreOrders to false, so later load-more calls return at
                            // once.
                            if (page == 1) orderList.clear(); else currentPage = page;
                            if (hr.getData().getList().size() == 0) hasMoreOrders = false;
                            orderList.addAll(hr.getData().getList());
                            hasOrders.set(orderList.size() > 0);
                            listRefreshFlag.set(!listRefreshFlag.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(hr));
                        }
                        orderLoading.set(!orderLoading.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        orderLoading.set(!orderLoading.get());
                        dismissDialog();
                        CommUtils.handleRequestError(throwable);
                    }
                });
    }

    /**
     * Receives the verification dialog's button clicks, keyed by view id; messages that arrive
     * while no dialog exists are ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler dialogHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            if (confirmDialog != null) {
                switch (msg.what) {
                    case R.id.tv_cancel:
                        confirmDialog.dismiss();
                        break;
                    case R.id.tv_confirm:
                        confirmDialog.dismiss();
                        // The entered code arrives as msg.obj and is passed to submitWithdraw
                        // after the dialog closes.
                        submitWithdraw(msg.obj.toString());
                        break;
                }
            }
        }
    };
    /**
     * Flipped by the bank bus event; the handler reads it only when an event arrives, after all
     * field initializers have run.
     */
    public ObservableBoolean bankSelectedFlag = new ObservableBoolean(false);
}
