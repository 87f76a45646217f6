/*
 * Drives a purchase screen. loadBankList fetches the rate, fee, amount limits and bound cards, and
 * then either redirects to a warning screen or fills the form and selects the default card. As the
 * user types, amountWatcher caps the amount at the maximum, recomputes the amount to receive and
 * enables submission. submitCommand enforces the minimum, and submitOrder creates the order and
 * opens the first guide step. loadOrders pages purchase history into orderList, and RxBus events
 * change the chosen bank or reload history from page one; network calls run only when the stored
 * sp_login flag is true.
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
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.entity.BankInfo;
import com.callalio.app.http.api.pay.BankListData;
import com.callalio.app.http.api.pay.CreateData;
import com.callalio.app.http.api.pay.OrderListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.fragment.pay.GuideOneFragment;
import com.callalio.app.ui.fragment.pay.GuideTwoFragment;
import com.callalio.app.ui.fragment.pay.OrderDetailFragment;
import com.callalio.app.ui.fragment.pay.WarnFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import callback.DialogCallback;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import event.RefreshEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.PayApi;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import com.callalio.app.Utils.CommUtils;

public class BuyViewModel extends MyBaseViewModel {
    /**
     * Bank the next order is placed against; set by selectBank and by the RxBus bank event, and
     * handed to the first guide step after an order is created.
     */
    public BankListData.BankListBean selectedBank;
    /**
     * Bank id sent with createOrder; only selectBank assigns it, so it stays null until a bank is
     * selected there.
     */
    public String bankId;
    /**
     * Amount limits truncated to int from the bank list response; both stay 0 until it loads, and
     * a value of 0 turns off the matching check.
     */
    private int maxAmount;
    private int minAmount;
    /**
     * Last successful bank list response; while it is null the receive amount is not computed.
     */
    private BankListData bankListData;
    private Disposable subscription;
    private Disposable bankSubscription;
    /**
     * Static labels read from string resources once, when the view model is built.
     */
    public ObservableField<String> placeOrderText = new ObservableField<>(getString3(R.string.App_BuyDfc_PlacePurchaseOrder));
    public ObservableField<String> bindCardText = new ObservableField<>(getString3(R.string.App_BuyDfcNoBindCard_BindCard));
    public ObservableField<String> currentPriceText = new ObservableField<>(getString3(R.string.App_BuyDfc_CurrentPrice));
    public ObservableField<String> yuanSymbolText = new ObservableField<>(getString3(R.string.App_BuyDfc_YuanSymbol));
    public ObservableField<String> amountText = new ObservableField<>(getString3(R.string.App_BuyDfc_Amount));
    public ObservableField<String> dfcSymbolText = new ObservableField<>(getString3(R.string.App_BuyDfc_DfcSymbol));
    public ObservableField<String> cashAmountText = new ObservableField<>(getString3(R.string.App_BuyDfc_CashAmount));
    public ObservableField<String> zeroText = new ObservableField<>(getString3(R.string.App_0911_A0));
    public ObservableField<String> placeOrderLabel = new ObservableField<>(getString3(R.string.App_BuyDfc_PlaceOrder));
    public ObservableField<String> purchaseHistoryText = new ObservableField<>(getString3(R.string.App_BuyDfc_PurchaseHistory));
    /**
     * Filled in place with clear and addAll, so the same list objects are kept across reloads.
     */
    public ArrayList<BankListData.BankListBean> bankList = new ArrayList<>();
    public ArrayList<OrderListData.ListBean> orderList = new ArrayList<>();
    public ObservableBoolean orderLoading = new ObservableBoolean(false);
    /**
     * Flipped by manageBankCommand each time it runs.
     */
    public ObservableBoolean bankEditMode = new ObservableBoolean(false);

    public BindingCommand closeCommand = new BindingCommand<>(() -> finish());
    /**
     * Starts BankFragment through startContainerBar with bundle_flag stored as a serializable
     * true.
     */
    public BindingCommand openBankCommand = new BindingCommand<>(() -> {
        Bundle b = new Bundle();
        b.putSerializable("bundle_flag", true);
        startContainerBar(BankFragment.class.getCanonicalName(),b);
    });

    /**
     * Flips edit mode, sets status 1 on every loaded bank and passes the whole list to
     * BankFragment under bundle_value, with bundle_flag true.
     */
    public BindingCommand manageBankCommand = new BindingCommand<>(() -> {
        bankEditMode.set(!bankEditMode.get());
        Bundle b = new Bundle();
        for (BankListData.BankListBean bl : bankList) bl.setStatus(1);
        b.putBoolean("bundle_flag", true);
        b.putSerializable("bundle_value", bankList);
        startContainerBar(BankFragment.class.getCanonicalName(), b);
    });


    /**
     * Toggled rather than set so that every out-of-range amount raises a change event, because an
     * ObservableBoolean only notifies when its value changes.
     */
    public ObservableBoolean amountErrorTrigger = new ObservableBoolean(false);

    public BuyViewModel(Application application) {
        super(application);
    }
    /**
     * True when the last loaded bank list was non-empty.
     */
    public ObservableBoolean hasBanks = new ObservableBoolean(false);

    /**
     * Display fields for the selected card, filled by selectBank.
     */
    public ObservableField<String> bankLogo = new ObservableField<>();
    public ObservableField<Drawable> bankBackground = new ObservableField<>();
    public ObservableField<String> bankName = new ObservableField<>("");
    public ObservableField<String> bankAddress = new ObservableField<>("");
    public ObservableField<String> cardNo = new ObservableField<>("");
    /**
     * Built from minAmount and maxAmount after the bank list loads; also shown as the toast when
     * an amount below the minimum is submitted.
     */
    public ObservableField<String> amountLimitHint = new ObservableField<>("");
    public ObservableField<String> usdtRateText = new ObservableField<>("");
    public ObservableField<String> amountInput = new ObservableField<>("");
    public ObservableField<String> feeInfo = new ObservableField<>("");
    public ObservableField<String> receiveAmount = new ObservableField<>("");
    /**
     * Recomputed by updateSubmitState after each amount edit.
     */
    public ObservableBoolean canSubmit = new ObservableBoolean(false);
    public ObservableBoolean hasOrders = new ObservableBoolean(false);
    public ObservableBoolean cashVisible = new ObservableBoolean(false);
    /**
     * Each toggle command flips its own visibility flag, so one command both shows and hides its
     * section.
     */
    public BindingCommand toggleCashCommand = new BindingCommand<>(() -> cashVisible.set(!cashVisible.get()));
    public ObservableBoolean historyVisible = new ObservableBoolean(false);
    public BindingCommand toggleHistoryCommand = new BindingCommand<>(() -> historyVisible.set(!historyVisible.get()));
    public ObservableBoolean infoVisible = new ObservableBoolean(false);
    public BindingCommand toggleInfoCommand = new BindingCommand<>(() -> infoVisible.set(!infoVisible.get()));
    /**
     * Toggled after each successful history page so observers learn that orderList changed.
     */
    public ObservableBoolean ordersRefreshed = new ObservableBoolean(false);
    /**
     * All logic runs after the text changes; the other two callbacks do nothing.
     */
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the bound amountInput field rather than the Editable passed in.
            double amount = NumberUtils.parseDouble(amountInput.get());
            // With maxAmount 5000, typing 6000 resets the text to "5000" and toggles
            // amountErrorTrigger; with maxAmount 0 there is no upper limit.
            if (maxAmount > 0 && amount > maxAmount) {
                amountInput.set(maxAmount + "");
                amountErrorTrigger.set(!amountErrorTrigger.get());
            }
            // Skipped until the bank list has loaded. For example, 100 at a rate of 7 with a fee
            // of 0.02 gives 100 × 7 / 0.98 = 714.2857…, which NumberUtils.format receives with 2
            // decimals.
            if (bankListData != null) {
                // amount at the USDT rate, grossed up by the recharge fee
                receiveAmount.set(NumberUtils.format((float) NumberUtils.toDouble(amountInput.get()) * (float) bankListData.getUsdt_rate() / (float) (1.0 - bankListData.getRecharge_fee()), 2));
            }
            updateSubmitState();
        }
    };

    /**
     * Checks only the lower limit, since the watcher already caps the upper one. With minAmount
     * 100 and input 50, the text becomes "100", the limit hint is toasted and no order is sent, so
     * the user must submit again.
     */
    public BindingCommand submitCommand = new BindingCommand<>(() -> {
        double amount = NumberUtils.parseDouble(amountInput.get());
        if (minAmount > 0 && amount < minAmount) {
            amountInput.set(minAmount+"");
            ToastUtils.showInfo(amountLimitHint.get());
            amountErrorTrigger.set(!amountErrorTrigger.get());
        } else {
            submitOrder();
        }
    });

    /**
     * Last history page appended after page 1; loadMoreCommand asks for the page after it.
     */
    public int pageIndex = 1;
    /**
     * Cleared when a page comes back empty, so later loadMore calls return early until page 1 is
     * requested again.
     */
    private boolean hasMoreOrders = true;
    public BindingCommand loadMoreCommand = new BindingCommand<>(() ->{
        loadOrders(pageIndex+1);
    });

    /**
     * Toggled when another screen posts a bank over RxBus.
     */
    public ObservableBoolean bankSelectedTrigger = new ObservableBoolean(false);

    /**
     * Creates an order for amountInput on bankId and shows the progress dialog while the request
     * runs. On success the inputs are cleared and GuideOneFragment receives selectedBank and the
     * new order number; on a failed response the server message is toasted. Nothing happens when
     * the stored sp_login flag is false.
     */
    @SuppressLint("CheckResult")
    public void submitOrder() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(PayApi.class).createOrder(amountInput.get(), bankId)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(disposable -> showDialog())
            .subscribe(new Consumer<BaseResponse<CreateData>>() {
                @Override
                public void accept(BaseResponse<CreateData> response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        // Cleared before navigating so the form is empty when the user comes back.
                        amountInput.set("");
                        receiveAmount.set("");
                        Bundle b = new Bundle();
                        b.putSerializable("bundle_value", selectedBank);
                        b.putString("bundle_order", response.getData().getOrder_no());
                        startContainerBar(GuideOneFragment.class.getCanonicalName(), b);
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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

    /**
     * Loads one page of purchase history. Page 1 resets hasMoreOrders and replaces orderList. A
     * later page is appended and becomes pageIndex only if the request succeeds, so a failed
     * loadMore retries the same page. Every path, including the early return and the error
     * handler, toggles orderLoading once so observers learn that the attempt has ended.
     */
    @SuppressLint("CheckResult")
    public void loadOrders(int page) {
        if (page == 1) {
            hasMoreOrders = true;
        }
        if (!SpHelper.getInstance().getBoolean("sp_login") || !hasMoreOrders) {
            orderLoading.set(!orderLoading.get());
            return;
        }
        ApiClient.getInstance().create(PayApi.class).getOrderList(page)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(disposable -> showDialog())
            .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                @Override
                public void accept(BaseResponse<OrderListData> response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        // Page 1 does not set pageIndex; the RefreshEvent handler resets it to 1
                        // before calling here.
                        if (page == 1) {orderList.clear();} else {pageIndex = page;}
                        // An empty page marks the end of history; the empty list is still added,
                        // which leaves orderList unchanged.
                        if (response.getData().getList().size() == 0) {
                            hasMoreOrders = false;
                        }
                        orderList.addAll(response.getData().getList());
                        hasOrders.set(orderList.size() > 0);
                        ordersRefreshed.set(!ordersRefreshed.get());
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                    }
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
     * Shows a one-button dialog explaining the cash amount; the button only dismisses it.
     */
    public void showCashAmountInfo(Context context) {
        CustomerDialog dialog = DialogUtils.showSingleButtonDialog(context,  ResourceUtils.getString(R.string.App_BuyDfc_CashAmountInfo),  ResourceUtils.getString(R.string.App_BuyDfc_IKnow));
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        AppUtils.dismissDialog(dialog);
                    }

                });
    }


    /**
     * Fetches purchase settings and bound cards. An is_third_pay of 0 sends the user to
     * WarnFragment with the not-in-service text and closes this screen. A false recharge flag does
     * the same but passes u_type instead of a message. Otherwise the response is kept and the
     * rate, limits, fee, bank list and default card are applied.
     */
    @SuppressLint("CheckResult")
    public void loadBankList(Context context) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(PayApi.class).getBankList()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(disposable -> showDialog())
            .subscribe(new Consumer<BaseResponse<BankListData>>() {
                @Override
                public void accept(BaseResponse<BankListData> response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        if (response.getData().getIs_third_pay() == 0) {
                            Bundle b = new Bundle();
                            b.putString("bundle_value", getString3(R.string.App_BuyDfcNotInServiceTime_NotInServiceTime));
                            b.putString("bundle_title", getString3(R.string.App_BuyDfc_PlacePurchaseOrder));
                            startContainerBar(WarnFragment.class.getCanonicalName(), b);
                            finish();
                        } else if (!response.getData().getRechargeFlag()) {
                            Bundle b = new Bundle();
                            b.putInt("bundle_type", response.getData().getU_type());
                            b.putString("bundle_title", getString3(R.string.App_BuyDfc_PlacePurchaseOrder));
                            startContainerBar(WarnFragment.class.getCanonicalName(), b);
                            finish();
                        } else {
                            bankListData = response.getData();
                            usdtRateText.set("" + bankListData.getUsdt_rate());
                            // Casting truncates, so a maximum of 5000.9 becomes 5000.
                            maxAmount = (int) bankListData.getRecharge_max_amount();
                            minAmount = (int)bankListData.getRecharge_min_amount();
                            // The fee fraction is shown as a percentage string, so 0.02 becomes
                            // "2.0%".
                            feeInfo.set(getString2(R.string.App_BuyDfc_FeeInfo,bankListData.getRecharge_fee()*100.0+"%"));
                            bankList.clear();
                            bankList.addAll(bankListData.getBank_list());
                            hasBanks.set(bankList.size() > 0);
                            amountLimitHint.set(getString2(R.string.App_BuyDfc_AmountLimit,""+minAmount,""+maxAmount));
                            // Each bank marked default is selected in turn, so if several are
                            // marked the last one stays selected; if none is marked, no bank is
                            // selected.
                            if (bankList.size() > 0) {
                                for (BankListData.BankListBean bean : bankList) {
                                    if (bean.getIs_default() == 1) {
                                        selectBank(context,bean);
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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

    /**
     * Makes the bean the order's bank, fills the card display and sets bankId. A bank name missing
     * from AppConfig.bankInfoMap falls back to an empty logo and the yellow background.
     */
    public void selectBank(Context context, BankListData.BankListBean bean) {
        selectedBank = bean;
        BankInfo info = AppConfig.bankInfoMap.get(bean.getBank_name());
        if (info == null) { info = new BankInfo("", R.drawable.bg_bank_yellow); }
        bankLogo.set(info.logo);
        bankBackground.set(context.getDrawable(info.bg));
        bankName.set(bean.getBank_name());
        bankAddress.set(bean.getBank_address());
        cardNo.set(bean.getCard_no());
        bankId=bean.getBank_id();
    }

    /**
     * Opens one history entry, and index must lie inside orderList. Status 0 or 4 resumes the
     * guide at GuideTwoFragment, passing a bank bean rebuilt from the order's bank name, card
     * number and card name, along with the order number and status. Any other status opens
     * OrderDetailFragment with the order itself.
     */
    public void openOrder(int index) {
        OrderListData.ListBean bean = orderList.get(index);
        Bundle b = new Bundle();
        if (bean.getOrder_status() == 0 || bean.getOrder_status() == 4) {
            BankListData.BankListBean newBean = new BankListData.BankListBean();
            newBean.setBank_name(bean.getBank_name());
            newBean.setCard_no(bean.getCard_no());
            newBean.setCard_name(bean.getCard_name());
            b.putSerializable("bundle_value", newBean);
            b.putString("bundle_order", bean.getOrder_no());
            b.putInt("bundle_type", bean.getOrder_status());
            startContainerBar(GuideTwoFragment.class.getCanonicalName(), b);
        } else {
            b.putParcelable("bundle_value",bean);
            b.putBoolean("bundle_flag", true);
            startContainerBar(OrderDetailFragment.class.getCanonicalName(), b);
        }
    }

    /**
     * Same one-button dialog as showCashAmountInfo, but with the amount limit text.
     */
    public void showAmountLimitInfo(Context context) {
        CustomerDialog dialog = DialogUtils.showSingleButtonDialog(context,  ResourceUtils.getString(R.string.App_BuyDfc_AmountLimitInfo),  ResourceUtils.getString(R.string.App_BuyDfc_IKnow));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                AppUtils.dismissDialog(dialog);
            }

        });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each subscription has its own field; both are added to RxSubscriptions and removed on
        // unregister.
        bankSubscription = RxBus.getDefault().toObservable(BankListData.BankListBean.class)
                .subscribe(new Consumer<BankListData.BankListBean>() {
                    @Override
                    public void accept(BankListData.BankListBean data) {
                        selectedBank = data;
                        bankSelectedTrigger.set(!bankSelectedTrigger.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(bankSubscription);
        // A refresh resets paging and reloads history from page 1, which also resets
        // hasMoreOrders.
        subscription = RxBus.getDefault().toObservable(RefreshEvent.class)
            .subscribe(new Consumer<RefreshEvent>() {
                @Override
                public void accept(RefreshEvent data) {
                    pageIndex = 1;
                    loadOrders(1);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {

                }
            });
        RxSubscriptions.add(subscription);
    }

    /**
     * Removes both bus subscriptions that registerRxBus added.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(bankSubscription);
        RxSubscriptions.remove(subscription);
    }

    /**
     * Submission needs a non-empty amount and a non-empty rate text. The rate text is only filled
     * when the bank list loads, so submission stays off until then; whether a bank is selected is
     * not checked.
     */
    private void updateSubmitState() {
        canSubmit.set(!StringUtils.isEmpty(amountInput.get()) && !StringUtils.isEmpty(usdtRateText.get()));
    }
    public void openCustomerService(Context context) {
        CommUtils.showCustomerService(context);
    }

}
