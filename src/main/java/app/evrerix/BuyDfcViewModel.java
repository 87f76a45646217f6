/*
 * Drives a purchase-order screen that converts a cash amount using a server rate and fee and then
 * creates a deposit order against a chosen bank card. loadBankInfo fetches deposit settings and
 * either sends the user to a warning screen and closes, or stores the rate, limits, fee and bank
 * list and selects the default card. As the user types, amountWatcher clamps to the maximum and
 * recomputes the amount received; placeOrderCommand enforces the minimum and then calls
 * placeOrder, which opens the first guide screen with the new order number. loadOrders pages
 * through past orders into orderList, and a refresh event on RxBus restarts it at page 1. Several
 * ObservableBooleans are flipped instead of set, so each flip works as a signal to the bound view.
 */
package app.evrerix;

import com.callalio.app.Utils.CommUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.entity.BankInfo;
import com.callalio.app.http.api.pay.BankListData;
import com.callalio.app.http.api.pay.CreateData;
import com.callalio.app.http.api.pay.OrderListData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.fragment.pay.GuideOneFragment;
import com.callalio.app.ui.fragment.pay.GuideTwoFragment;
import com.callalio.app.ui.fragment.pay.OrderDetailFragment;
import com.callalio.app.ui.fragment.pay.WarnFragment;
import com.callalio.app.ui.vm.BaseViewModel;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import event.OrderListRefreshEvent;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.http.service.PayService;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import java.util.ArrayList;

public class BuyDfcViewModel extends BaseViewModel {

    /**
     * These labels are read once when the ViewModel is constructed.
     */
    public ObservableField<String> placeOrderTitle = new ObservableField<>(getString(R.string.App_BuyDfc_PlacePurchaseOrder));
    public ObservableField<String> bindCardText = new ObservableField<>(getString(R.string.App_BuyDfcNoBindCard_BindCard));
    public ObservableField<String> currentPriceLabel = new ObservableField<>(getString(R.string.App_BuyDfc_CurrentPrice));
    public ObservableField<String> yuanSymbolLabel = new ObservableField<>(getString(R.string.App_BuyDfc_YuanSymbol));
    public ObservableField<String> amountLabel = new ObservableField<>(getString(R.string.App_BuyDfc_Amount));
    public ObservableField<String> dfcSymbolLabel = new ObservableField<>(getString(R.string.App_BuyDfc_DfcSymbol));
    public ObservableField<String> cashAmountLabel = new ObservableField<>(getString(R.string.App_BuyDfc_CashAmount));
    public ObservableField<String> unitLabel = new ObservableField<>(getString(R.string.App_0911_A0));
    public ObservableField<String> placeOrderText = new ObservableField<>(getString(R.string.App_BuyDfc_PlaceOrder));
    public ObservableField<String> purchaseHistoryText = new ObservableField<>(getString(R.string.App_BuyDfc_PurchaseHistory));

    /**
     * Cleared and refilled on each successful loadBankInfo; manageBankCommand hands this same list
     * object to BankFragment.
     */
    public ArrayList<BankListData.BankListBean> bankList = new ArrayList<>();
    /**
     * Grows page by page in loadOrders and is cleared only when a page-1 request succeeds.
     */
    public ArrayList<OrderListData.ListBean> orderList = new ArrayList<>();

    /**
     * Flipped, not set, when a loadOrders call ends (success, failure or early return).
     * ObservableBoolean notifies only when its value changes, so flipping makes sure observers
     * fire each time; the true/false value itself carries no meaning.
     */
    public ObservableBoolean ordersLoading = new ObservableBoolean(false);
    public ObservableBoolean bankListExpanded = new ObservableBoolean(false);

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            BuyDfcViewModel.this.finish();
        }
    });

    public BindingCommand addBankCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle args = new Bundle();
            // Opens BankFragment in add mode with only the flag and no list under "bundle_value",
            // unlike manageBankCommand.
            args.putSerializable("bundle_flag", Boolean.TRUE);
            BuyDfcViewModel.this.openContainerBarWithArgs(
                    BankFragment.class.getCanonicalName(), args);
        }
    });

    public BindingCommand manageBankCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            BuyDfcViewModel.this.bankListExpanded.set(!BuyDfcViewModel.this.bankListExpanded.get());
            Bundle args = new Bundle();
            // Sets status 1 on every shared bank object, so the change remains visible in bankList
            // after the fragment is opened.
            for (BankListData.BankListBean bank : BuyDfcViewModel.this.bankList) {
                bank.setStatus(1);
            }
            args.putBoolean("bundle_flag", true);
            args.putSerializable("bundle_value", BuyDfcViewModel.this.bankList);
            BuyDfcViewModel.this.openContainerBarWithArgs(
                    BankFragment.class.getCanonicalName(), args);
        }
    });

    /**
     * Flipped as a signal both when the typed amount is cut down to maxAmount and when a submit is
     * raised to minAmount.
     */
    public ObservableBoolean amountOverLimit = new ObservableBoolean(false);
    public ObservableBoolean hasBanks = new ObservableBoolean(false);

    public ObservableField<String> bankLogo = new ObservableField<>();
    public ObservableField<Drawable> bankBackground = new ObservableField<>();
    public ObservableField<String> bankName = new ObservableField<>("");
    public ObservableField<String> bankAddress = new ObservableField<>("");
    public ObservableField<String> cardNo = new ObservableField<>("");

    public ObservableField<String> amountLimitText = new ObservableField<>("");
    public ObservableField<String> usdtRateText = new ObservableField<>("");
    public ObservableField<String> amountInput = new ObservableField<>("");
    public ObservableField<String> feeInfo = new ObservableField<>("");
    public ObservableField<String> receiveAmount = new ObservableField<>("");
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableBoolean hasOrders = new ObservableBoolean(false);

    /**
     * selectedBank and bankId are set together by selectBank; the RxBus handler in onStart
     * replaces only selectedBank.
     */
    public BankListData.BankListBean selectedBank;
    public String bankId;
    /**
     * Whole numbers cut from the server's double limits (99.9 becomes 99). Both stay 0 until
     * loadBankInfo succeeds, and the "> 0" guards then skip the max and min checks.
     */
    private int maxAmount;
    private int minAmount;
    public ObservableBoolean cashInfoVisible = new ObservableBoolean(false);

    /**
     * Each of these three commands flips its visibility flag, so repeated taps show and hide the
     * matching info.
     */
    public BindingCommand toggleCashInfoCommand = new BindingCommand(
            () -> cashInfoVisible.set(!cashInfoVisible.get()));

    public ObservableBoolean amountInfoVisible = new ObservableBoolean(false);

    public BindingCommand toggleAmountInfoCommand = new BindingCommand(
            () -> amountInfoVisible.set(!amountInfoVisible.get()));

    public ObservableBoolean feeInfoVisible = new ObservableBoolean(false);

    public BindingCommand toggleFeeInfoCommand = new BindingCommand(
            () -> feeInfoVisible.set(!feeInfoVisible.get()));

    public ObservableBoolean ordersRefreshed = new ObservableBoolean(false);
    private Disposable subscription;
    private Disposable bankSubscription;
    /**
     * Null until loadBankInfo gets a response with rechargeFlag true; until then the watcher skips
     * the conversion.
     */
    private BankListData rechargeInfo;

    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            double amount = NumberUtils.parseDecimal(BuyDfcViewModel.this.amountInput.get());
            // Example: maxAmount 5000 and input "6000" sets amountInput to "5000". The conversion
            // below then reads the clamped value, because it parses amountInput again.
            if (BuyDfcViewModel.this.maxAmount > 0 && amount > (double) BuyDfcViewModel.this.maxAmount) {
                BuyDfcViewModel.this.amountInput.set("" + BuyDfcViewModel.this.maxAmount);
                BuyDfcViewModel.this.amountOverLimit.set(!BuyDfcViewModel.this.amountOverLimit.get());
            }

            if (BuyDfcViewModel.this.rechargeInfo != null) {
                // The received amount uses the input as a decimal, the same as the limit check
                // above. Example: amount 100,
                // usdt_rate 0.15, fee 0.01 gives 100 * 0.15 / 0.99 = 15.15.
                float inputAmount = (float) NumberUtils.parseDecimal(BuyDfcViewModel.this.amountInput.get());
                float fee = (float) (1.0 - BuyDfcViewModel.this.rechargeInfo.getRecharge_fee());
                float receive = inputAmount * (float) BuyDfcViewModel.this.rechargeInfo.getUsdt_rate() / fee;
                BuyDfcViewModel.this.receiveAmount.set(NumberUtils.formatFixed(receive, 2));
            }

            // Runs on every text change, including the clamp above, so the submit state follows
            // the final input.
            BuyDfcViewModel.this.updateSubmitEnabled();
        }
    };
    /**
     * Reset only when page 1 is requested; an empty page turns it off and stops further paging.
     */
    private boolean hasMorePages = true;
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // currentPage advances only after a page above 1 succeeds, so a failed page is asked
            // for again with the same number on the next load-more.
            BuyDfcViewModel.this.loadOrders(BuyDfcViewModel.this.currentPage + 1);
        }
    });
    /**
     * Stays at 1 after a page-1 load. Only a later successful page or the refresh event in onStart
     * changes it.
     */
    public int currentPage = 1;

    public BindingCommand placeOrderCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            double amount = NumberUtils.parseDecimal(BuyDfcViewModel.this.amountInput.get());
            // The minimum is checked only on submit, unlike the maximum. Example: min 100 and
            // input "50" sets the input to "100", shows amountLimitText and returns without
            // ordering, so the user has to tap again.
            if (BuyDfcViewModel.this.minAmount > 0 && amount < (double) BuyDfcViewModel.this.minAmount) {
                BuyDfcViewModel.this.amountInput.set("" + BuyDfcViewModel.this.minAmount);
                ToastUtils.showInfo(BuyDfcViewModel.this.amountLimitText.get());
                BuyDfcViewModel.this.amountOverLimit.set(!BuyDfcViewModel.this.amountOverLimit.get());
                return;
            }

            BuyDfcViewModel.this.placeOrder();
        }
    });

    public ObservableBoolean bankSelectedTrigger = new ObservableBoolean(false);

    /**
     * usdtRateText is filled only after a successful loadBankInfo, so the button stays disabled
     * until deposit settings have arrived, whatever is typed.
     */
    private void updateSubmitEnabled() {
        this.submitEnabled.set(!StringUtils.isEmpty(this.amountInput.get())
                && !StringUtils.isEmpty(this.usdtRateText.get()));
    }

    @SuppressLint("CheckResult")
    public void placeOrder() {
        // When the user is not logged in, this returns without any request or message.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        // Sends the raw input string and bankId; bankId is null until selectBank has run.
        RetrofitClient.getInstance()
                .createService(PayService.class)
                .createDeposit(this.amountInput.get(), this.bankId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The progress dialog opened here is dismissed in both the success and the
                        // error callback.
                        BuyDfcViewModel.this.showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<CreateData>>() {
                    @Override
                    public void accept(BaseResponse<CreateData> response) {
                        BuyDfcViewModel.this.dismissDialog();
                        if (response.isSuccess()) {
                            // On success the typed and converted amounts are cleared before the
                            // guide screen opens, with the selected card and the new order number.
                            BuyDfcViewModel.this.amountInput.set("");
                            BuyDfcViewModel.this.receiveAmount.set("");
                            Bundle args = new Bundle();
                            args.putSerializable("bundle_value", BuyDfcViewModel.this.selectedBank);
                            args.putString("bundle_order", response.getData().getOrder_no());
                            BuyDfcViewModel.this.openContainerBarWithArgs(
                                    GuideOneFragment.class.getCanonicalName(), args);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BuyDfcViewModel.this.dismissDialog();
                        AppUtils.handleLoginError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadOrders(int page) {
        // Requesting page 1 re-enables paging, so a refresh works even after an empty page ended
        // paging.
        if (page == 1) {
            this.hasMorePages = true;
        }

        // The early return still flips ordersLoading, so observers see the load end even though no
        // request was made.
        if (!SpUtils.getDefault().getBoolean("sp_login") || !this.hasMorePages) {
            this.ordersLoading.set(!this.ordersLoading.get());
            return;
        }

        RetrofitClient.getInstance()
                .createService(PayService.class)
                .getDepositList(page)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        BuyDfcViewModel.this.showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<OrderListData>>() {
                    @Override
                    public void accept(BaseResponse<OrderListData> response) {
                        BuyDfcViewModel.this.dismissDialog();
                        if (response.isSuccess()) {
                            // Example: page 1 returns 10 orders and replaces the list (10);
                            // load-more asks for page 2, gets 5, appends (15) and sets currentPage
                            // to 2; page 3 returns none, so hasMorePages turns false and the next
                            // load-more returns at the check above.
                            if (page == 1) {
                                BuyDfcViewModel.this.orderList.clear();
                            } else {
                                BuyDfcViewModel.this.currentPage = page;
                            }
                            if (response.getData().getList().size() == 0) {
                                BuyDfcViewModel.this.hasMorePages = false;
                            }
                            BuyDfcViewModel.this.orderList.addAll(response.getData().getList());
                            BuyDfcViewModel.this.hasOrders.set(BuyDfcViewModel.this.orderList.size() > 0);
                            // Flipped only on success, as the signal that orderList has new
                            // contents.
                            BuyDfcViewModel.this.ordersRefreshed.set(!BuyDfcViewModel.this.ordersRefreshed.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                        // Flipped whether the response succeeded or not, matching the flip in the
                        // error callback below.
                        BuyDfcViewModel.this.ordersLoading.set(!BuyDfcViewModel.this.ordersLoading.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BuyDfcViewModel.this.ordersLoading.set(!BuyDfcViewModel.this.ordersLoading.get());
                        BuyDfcViewModel.this.dismissDialog();
                        AppUtils.handleLoginError(throwable);
                    }
                });
    }

    public void showCashAmountInfo(Context context) {
        // The button's only action is to dismiss the dialog; the text comes from LangManager, not
        // from the ViewModel's getString.
        CustomerDialog dialog = DialogUtils.showSingleButtonDialog(context,
                LangManager.getString2(R.string.App_BuyDfc_CashAmountInfo),
                LangManager.getString2(R.string.App_BuyDfc_IKnow));
        dialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                AppUtils.dismissSafely(dialog);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadBankInfo(Context context) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        RetrofitClient.getInstance()
                .createService(PayService.class)
                .getDepositInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        BuyDfcViewModel.this.showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<BankListData>>() {
                    @Override
                    public void accept(BaseResponse<BankListData> response) {
                        BuyDfcViewModel.this.dismissDialog();
                        if (!response.isSuccess()) {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            return;
                        }

                        // Three outcomes: is_third_pay 0 opens the warning screen with the
                        // not-in-service text; a false rechargeFlag opens it with the server's
                        // u_type under "bundle_type" and no text; otherwise the screen is filled
                        // in. Each warning path also closes this screen.
                        if (response.getData().getIs_third_pay() == 0) {
                            Bundle args = new Bundle();
                            args.putString("bundle_value",
                                    BuyDfcViewModel.this.getString(R.string.App_BuyDfcNotInServiceTime_NotInServiceTime));
                            args.putString("bundle_title",
                                    BuyDfcViewModel.this.getString(R.string.App_BuyDfc_PlacePurchaseOrder));
                            BuyDfcViewModel.this.openContainerBarWithArgs(
                                    WarnFragment.class.getCanonicalName(), args);
                            BuyDfcViewModel.this.finish();
                        } else if (!response.getData().getRechargeFlag()) {
                            Bundle args = new Bundle();
                            args.putInt("bundle_type", response.getData().getU_type());
                            args.putString("bundle_title",
                                    BuyDfcViewModel.this.getString(R.string.App_BuyDfc_PlacePurchaseOrder));
                            BuyDfcViewModel.this.openContainerBarWithArgs(
                                    WarnFragment.class.getCanonicalName(), args);
                            BuyDfcViewModel.this.finish();
                        } else {
                            // Kept so amountWatcher can convert later input with the same rate and
                            // fee.
                            BuyDfcViewModel.this.rechargeInfo = response.getData();

                            BuyDfcViewModel.this.usdtRateText.set("" + BuyDfcViewModel.this.rechargeInfo.getUsdt_rate());
                            BuyDfcViewModel.this.maxAmount = (int) BuyDfcViewModel.this.rechargeInfo.getRecharge_max_amount();
                            BuyDfcViewModel.this.minAmount = (int) BuyDfcViewModel.this.rechargeInfo.getRecharge_min_amount();
                            // recharge_fee is a fraction shown as a percentage: 0.25 gives
                            // "25.0%".
                            BuyDfcViewModel.this.feeInfo.set(getStringWithArgs(
                                    R.string.App_BuyDfc_FeeInfo,
                                    BuyDfcViewModel.this.rechargeInfo.getRecharge_fee() * 100.0 + "%"));

                            BuyDfcViewModel.this.bankList.clear();
                            BuyDfcViewModel.this.bankList.addAll(BuyDfcViewModel.this.rechargeInfo.getBank_list());

                            BuyDfcViewModel.this.hasBanks.set(BuyDfcViewModel.this.bankList.size() > 0);
                            BuyDfcViewModel.this.amountLimitText.set(getStringWithArgs(
                                    R.string.App_BuyDfc_AmountLimit,
                                    "" + BuyDfcViewModel.this.minAmount,
                                    "" + BuyDfcViewModel.this.maxAmount));

                            // Every bank flagged is_default 1 is selected in turn, so the last one
                            // wins. If none is flagged, selectedBank and bankId keep their
                            // previous values, which are null on a first load.
                            if (BuyDfcViewModel.this.bankList.size() > 0) {
                                for (BankListData.BankListBean bank : BuyDfcViewModel.this.bankList) {
                                    if (bank.getIs_default() == 1) {
                                        BuyDfcViewModel.this.selectBank(context, bank);
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BuyDfcViewModel.this.dismissDialog();
                        AppUtils.handleLoginError(throwable);
                    }
                });
    }

    public void openCustomerService(Context context) {
        CommUtils.showCustomerService(context);
    }

    /**
     * Fills the displayed card fields and bankId from one entry, using the same empty-logo and
     * yellow-background fallback as BankGuideViewModel for unknown bank names.
     */
    public void selectBank(Context context, BankListData.BankListBean bank) {
        this.selectedBank = bank;
        BankInfo bankInfo = AppGlobals.bankInfoMap.get(bank.getBank_name());
        if (bankInfo == null) {
            bankInfo = new BankInfo("", R.drawable.bg_bank_yellow);
        }

        this.bankLogo.set(bankInfo.logo);
        this.bankBackground.set(context.getDrawable(bankInfo.bg));
        this.bankName.set(bank.getBank_name());
        this.bankAddress.set(bank.getBank_address());
        this.cardNo.set(bank.getCard_no());
        this.bankId = bank.getBank_id();
    }

    public void openOrder(int index) {
        // index must be a valid position in orderList, or get throws.
        OrderListData.ListBean order = this.orderList.get(index);
        Bundle args = new Bundle();

        // Orders with status 0 or 4 reopen the payment guide; any other status opens the read-only
        // detail view with the order itself.
        if (order.getOrder_status() != 0 && order.getOrder_status() != 4) {
            args.putParcelable("bundle_value", order);
            args.putBoolean("bundle_flag", true);
            this.openContainerBarWithArgs(
                    OrderDetailFragment.class.getCanonicalName(), args);
        } else {
            // Builds a minimal bank entry from the order's fields, so GuideTwoFragment receives
            // the same "bundle_value" type that BankGuideViewModel.loadBankInfo casts to.
            BankListData.BankListBean bank = new BankListData.BankListBean();
            bank.setBank_name(order.getBank_name());
            bank.setCard_no(order.getCard_no());
            bank.setCard_name(order.getCard_name());
            args.putSerializable("bundle_value", bank);
            args.putString("bundle_order", order.getOrder_no());
            args.putInt("bundle_type", order.getOrder_status());
            this.openContainerBarWithArgs(
                    GuideTwoFragment.class.getCanonicalName(), args);
        }
    }

    public void showAmountLimitInfo(Context context) {
        CustomerDialog dialog = DialogUtils.showSingleButtonDialog(context,
                LangManager.getString2(R.string.App_BuyDfc_AmountLimitInfo),
                LangManager.getString2(R.string.App_BuyDfc_IKnow));
        dialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                AppUtils.dismissSafely(dialog);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each bus subscription has its own field, and both are added to RxSubscriptions and
        // removed in onStop.
        this.bankSubscription = RxBus.getDefault()
                .toObservable(BankListData.BankListBean.class)
                .subscribe(new Consumer<BankListData.BankListBean>() {
                    @Override
                    public void accept(BankListData.BankListBean bankItem) {
                        // Replaces only selectedBank, not bankId or the displayed fields; the flip
                        // of bankSelectedTrigger notifies observers even when the same bank
                        // arrives twice.
                        BuyDfcViewModel.this.selectedBank = bankItem;
                        BuyDfcViewModel.this.bankSelectedTrigger.set(!BuyDfcViewModel.this.bankSelectedTrigger.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        RxSubscriptions.add(this.bankSubscription);

        this.subscription = RxBus.getDefault()
                .toObservable(OrderListRefreshEvent.class)
                .subscribe(new Consumer<OrderListRefreshEvent>() {
                    @Override
                    public void accept(OrderListRefreshEvent event) {
                        // Resets currentPage before reloading, and loadOrders(1) also re-enables
                        // paging, so the list restarts cleanly from the first page.
                        BuyDfcViewModel.this.currentPage = 1;
                        BuyDfcViewModel.this.loadOrders(1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        RxSubscriptions.add(this.subscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes both bus subscriptions added in onStart, so no events reach this ViewModel while
        // it is stopped.
        RxSubscriptions.remove(this.subscription);
        RxSubscriptions.remove(this.bankSubscription);
    }

    public BuyDfcViewModel(Application application) {
        super(application);
    }
}
