/*
 * Backs a payment-method list screen: it loads the user's bound payment methods from the server
 * into bankList and flips bankListChanged so bound views redraw. initPage sets the title and
 * refreshes cached user data, and loadEvreRixInfo fills the list or, when recharge is not allowed,
 * opens a warning page and closes this one. Enable/disable and delete requests reload the list on
 * success, and a failed status change reverts the item locally. Item taps either hand the chosen
 * method back through RxBus or open the add/edit page using data from the last load. Each network
 * call first checks the "sp_login" preference and returns at once when it is false.
 */
package com.callalio.app.ui.vm.pay;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import cache.CacheManager;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.EvreRixData;
import com.callalio.app.http.api.pay.BankData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.pay.AddBankFragment;
import com.callalio.app.ui.fragment.pay.WarnFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import resource.ResourceUtils;

import app.http.service.OtcApi;
import app.http.service.UserApi;
import com.callalio.app.Utils.CommUtils;

public class BankViewModel extends MyBaseViewModel {
    /**
     * Last successful getPayInfo result; it stays null until loadEvreRixInfo succeeds, so every
     * reader below checks for null and falls back.
     */
    private EvreRixData evreRixData;
    /**
     * Cleared and refilled in place by loadEvreRixInfo, so adapters holding this reference see the
     * new items without being handed a new list.
     */
    public ArrayList<EvreRixData.BankListBean> bankList = new ArrayList<>();
    /**
     * Name from the loaded data, written into BankData as the card holder name when the add page
     * opens.
     */
    public String userName = "";
    public boolean isEditMode = false;
    public boolean isShowing = true;
    /**
     * When true, a tap on any item tries to return it; see onBankItemClick.
     */
    public boolean isSelectMode = false;
    /**
     * Set from initPage's fromOrder argument; it lets taps return only items whose status is 1.
     */
    public boolean isSelectPayment = false;
    /**
     * Bound command that closes the screen; it does not reload any data.
     */
    public BindingCommand refreshCommand =
            new BindingCommand<>(new BindingAction() {
                @Override
                public void call() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    finish();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
    /**
     * Toggled rather than set to true, because ObservableBoolean only notifies when the value
     * changes; setting true twice would skip the second redraw.
     */
    public ObservableBoolean bankListChanged = new ObservableBoolean(false);
    public ObservableField<String> titleText = new ObservableField<>("");

    public BankViewModel(Application application) {
        super(application);
    }

    // Restores the local switch state after the status change was rejected
    private void setLocalBankStatus(String bankId, int status) {
        for (EvreRixData.BankListBean bankListBean : bankList) {
            // Only the first item with a matching id is changed.
            if (bankListBean.getBank_id().equals(bankId)) {
                // Inverts the requested status back to its previous value: a requested 1 becomes 0
                // and a requested 0 becomes 1.
                bankListBean.setIs_enabled(Math.abs(1 - status));
                break;
            }
        }
        bankListChanged.set(!bankListChanged.get());
    }

    @SuppressLint("CheckResult")
    public void requestChangeBankStatus(Context context, String bankId, int status) {

        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        ApiClient.getInstance().create(OtcApi.class)
                .changeBankStatus(bankId, status)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .subscribe(new Consumer<BaseResponse<EvreRixData>>() {

                    @Override
                    public void accept(BaseResponse<EvreRixData> result) {
                        dismissDialog();
                        if (result.isSuccess()) {
                            loadEvreRixInfo();
                        } else {
                            AppUtils.showResponseError(context, result);
                            setLocalBankStatus(bankId, status);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleThrowable(throwable);
                        setLocalBankStatus(bankId, status);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadEvreRixInfo() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        ApiClient.getInstance().create(OtcApi.class)
                .getPayInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<EvreRixData>>() {
                    @Override
                    public void accept(BaseResponse<EvreRixData> result) {
                        if (result.isSuccess()) {
                            evreRixData = result.getData();
                            // initPayList runs on the fresh data before getPayList is read below.
                            evreRixData.initPayList();
                            // When recharge is not allowed, the warning page opens with the user
                            // type and title, and this screen closes with its list left unchanged.
                            if (!result.getData().getRechargeFlag()) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("bundle_type", result.getData().getU_type());
                                bundle.putString("bundle_title", ResourceUtils.getString(R.string.App_My_PaymentMethod));
                                startContainerActivity(WarnFragment.class.getCanonicalName(), bundle);
                                finish();
                            } else {
                                userName = result.getData().getName();
                                bankList.clear();
                                bankList.addAll(result.getData().getPayList());
                                bankListChanged.set(!bankListChanged.get());
                            }
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }

    /**
     * Builds labels in a fixed order (bank card, Alipay, WeChat) for the types the loaded data
     * still allows; returns an empty list before the first load.
     */
    public ArrayList<String> getAddablePayMethods() {
        ArrayList<String> methods = new ArrayList<>();
        if (evreRixData != null) {
            if (evreRixData.canAddBank()) {
                methods.add(getString(R.string.App_OtcOrderDetailBuyWaitPay_BankCard));
            }
            if (evreRixData.canAddZfb()) {
                methods.add(getString(R.string.App_OtcOrderDetailBuyWaitPay_Alipay));
            }
            if (evreRixData.canAddWx()) {
                methods.add(getString(R.string.App_OtcOrderDetailBuyWaitPay_Wechat));
            }
        }
        return methods;
    }

    @SuppressLint("CheckResult")
    public void fetchUserInfo(Context context) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        ApiClient.getInstance().create(UserApi.class)
                .getUserInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<UserData>>() {
                    @Override
                    public void accept(BaseResponse<UserData> result) {
                        if (result.isSuccess()) {
                            CacheManager.getInstance().saveUser(result.getData());
                            CommUtils.updateUserData(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        //do nothing
                    }
                });
    }

    public void openAddBankPage(BankData bankData) {
        // Does nothing until loadEvreRixInfo has succeeded, because the id card and business flag
        // come from the loaded data.
        if (evreRixData != null) {
            Bundle bundle = new Bundle();
            // Fills in fields on the caller's BankData object itself before it is serialized into
            // the bundle.
            bankData.setCard_name(userName);
            bankData.setIdcard(evreRixData.getIdcard());
            bankData.setBusiness(evreRixData.isBusiness());
            bundle.putBoolean("bundle_flag", evreRixData.isBusiness());
            bundle.putSerializable("bundle_value", bankData);
            bundle.putSerializable("bundle_object", getAddablePayMethods());
            startContainerActivity(AddBankFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * Returns true before the first load so adding is not blocked; afterwards it returns the
     * loaded data's canAdd.
     */
    public boolean canAddPayMethod() {
        if (evreRixData != null) {
            return evreRixData.canAdd();
        } else {
            return true;
        }
    }

    /**
     * Sets up the lifecycle through CommUtils, records whether the screen was opened from an
     * order, sets the title and refreshes user data; the payment list is not loaded here.
     */
    public void initPage(Context context, boolean fromOrder) {
        CommUtils.initLifecycle(context, getLifecycleProvider(), null);
        isSelectPayment = fromOrder;
        titleText.set(getString(R.string.App_OtcOrderDetailBuyWaitRelease_PaymentMethod));
        fetchUserInfo(context);
    }

    /**
     * In select mode an item with a status other than 1 shows a toast and stays; with only
     * isSelectPayment set, such items are ignored silently. For example status 0 with isSelectMode
     * true gives the toast, and with only isSelectPayment true nothing happens.
     */
    public void onBankItemClick(int position) {
        EvreRixData.BankListBean bankListBean = bankList.get(position);
        if (isSelectMode || (isSelectPayment && bankListBean.getStatus() == 1)) {
            if (bankListBean.getStatus() != 1) {
                ToastUtils.showInfo(getString(R.string.App_BuyDfcChangeCard_SelectApprovedCardToast));
                return;
            }
            // The chosen item is posted on RxBus for the screen that opened this one, then this
            // screen closes.
            RxBus.getDefault().post(bankListBean);
            finish();
        }
    }

    /**
     * Ignored in edit mode. An enabled item shows an info dialog instead of the editor; a disabled
     * item opens the add page prefilled from it unless its status is 0.
     */
    public void onBankItemEdit(Context context, int position) {
        EvreRixData.BankListBean bankListBean = bankList.get(position);
        if (!isEditMode) {
            if (bankListBean.getIs_enabled() == 1) {
                DialogUtils.showOkDialog(context, ResourceUtils.getString(R.string.App_PaymentMethod_CloseInfo2));
            } else {
                if (bankListBean.getStatus() != 0) {
                    openAddBankPage(new BankData(bankListBean));
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void deleteBank(String bankId) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        ApiClient.getInstance().create(OtcApi.class)
                .deleteBank(bankId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> result) {
                        dismissDialog();
                        if (result.isSuccess()) {
                            loadEvreRixInfo();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }


    /**
     * Shows the per-type binding limits for bank, Alipay and WeChat; before the first load the
     * view is left untouched.
     */
    public void showBindLimitText(TextView textView) {
        if (evreRixData != null) {
            textView.setText(getString2(R.string.App_PaymentMethod_Info3, evreRixData.getBind_bank_max_num(), evreRixData.getBind_alipay_max_num(), evreRixData.getBind_wechat_max_num()));
        }
    }

    /**
     * Maps the switch position to the status code the server expects: open sends 1, closed sends
     * 0.
     */
    public void toggleBankStatus(Context context, String bankId, boolean isOpen) {
        requestChangeBankStatus(context, bankId, isOpen ? 1 : 0);
    }
}
