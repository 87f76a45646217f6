/*
 * Backs a screen that lists the user's payment methods (bank card, Alipay, WeChat), lets them be
 * picked, edited, enabled, disabled or deleted, and opens the add-method form. loadPayMethods
 * stores the server's EvreRixData in payData and rebuilds bankList, then flips dataChanged so
 * bound views redraw. getAddOptions, canAddPayMethod, goAddBank and showBindLimit read payData, so
 * they return defaults or do nothing until a load has succeeded. Every network call is skipped
 * while the "sp_login" preference is false. Enable switches and deletions go to the server and end
 * in a fresh loadPayMethods on success.
 */
package app.evrerix;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.http.service.OtcApi;
import app.http.service.UserApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import cache.CacheManager;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.EvreRixData;
import com.callalio.app.http.api.pay.BankData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.fragment.pay.AddBankFragment;
import com.callalio.app.ui.fragment.pay.WarnFragment;
import com.callalio.app.ui.vm.BaseViewModel;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class PayMethodViewModel extends BaseViewModel {
    /**
     * Rows shown on screen; positions passed to selectBank and onBankClick index into this list,
     * so a position outside it throws.
     */
    public ArrayList<EvreRixData.BankListBean> bankList = new ArrayList<>();
    /**
     * Account holder name from the last successful load, copied into the card name by goAddBank.
     */
    public String payName = "";
    /**
     * When true, onBankClick ignores every tap.
     */
    public boolean locked = false;
    public boolean enabled = true;
    public boolean selectMode = false;
    public boolean fromSelect = false;
    /**
     * Bound command that closes the page instead of reloading anything.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            PayMethodViewModel.this.finish();
        }
    });
    /**
     * Only the flip matters, not the value: each change inverts it so observers fire even when
     * nothing else differs.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public ObservableField<String> title = new ObservableField<>("");
    private EvreRixData payData;

    public PayMethodViewModel(Application application) {
        super(application);
    }

    /**
     * Builds the labels of the method types the server still allows adding, in bank, Alipay,
     * WeChat order; returns an empty list before payData is loaded.
     */
    public ArrayList<String> getAddOptions() {
        ArrayList<String> options = new ArrayList<>();
        if (this.payData != null) {
            if (this.payData.canAddBank()) {
                options.add(getString(R.string.App_OtcOrderDetailBuyWaitPay_BankCard));
            }
            if (this.payData.canAddZfb()) {
                options.add(getString(R.string.App_OtcOrderDetailBuyWaitPay_Alipay));
            }
            if (this.payData.canAddWx()) {
                options.add(getString(R.string.App_OtcOrderDetailBuyWaitPay_Wechat));
            }
        }
        return options;
    }

    /**
     * Before any load payData is null and adding is allowed by default.
     */
    public boolean canAddPayMethod() {
        EvreRixData evreRixData = this.payData;
        if (evreRixData != null) {
            return evreRixData.canAdd();
        }
        return true;
    }

    /**
     * Fetches user info only; the method list comes from loadPayMethods.
     */
    public void initPage(Context context, boolean fromSelect) {
        CommUtils.initLifecycle(context, getLifecycleProvider(), null);
        this.fromSelect = fromSelect;
        this.title.set(getString(R.string.App_OtcOrderDetailBuyWaitRelease_PaymentMethod));
        loadUserInfo(context);
    }

    /**
     * Because && binds tighter than ||, this reads selectMode || (fromSelect && approved): in
     * selectMode an unapproved row shows a toast, in fromSelect mode alone it is ignored silently,
     * and otherwise nothing happens.
     */
    public void selectBank(int pos) {
        EvreRixData.BankListBean bean = this.bankList.get(pos);
        if (this.selectMode || this.fromSelect && bean.getStatus() == 1) {
            if (bean.getStatus() != 1) {
                ToastUtils.showInfo(getString(R.string.App_BuyDfcChangeCard_SelectApprovedCardToast));
            } else {
                // The chosen row is posted on the bus for the calling screen, then this page
                // closes.
                RxBus.getDefault().post(bean);
                finish();
            }
        }
    }

    /**
     * An enabled row (is_enabled 1) only shows an info dialog; a row with status 0 does nothing;
     * any other row opens the edit form.
     */
    public void onBankClick(Context context, int pos) {
        EvreRixData.BankListBean bean = this.bankList.get(pos);
        if (this.locked) {
            return;
        }
        if (bean.getIs_enabled() == 1) {
            DialogUtils.showOkDialog(context, LangManager.getString2(R.string.App_PaymentMethod_CloseInfo2));
        } else if (bean.getStatus() != 0) {
            goAddBank(new BankData(bean));
        }
    }

    /**
     * Does nothing until payData is loaded; fills in the holder name, ID card and business flag
     * before handing the data and the allowed add options to AddBankFragment.
     */
    public void goAddBank(BankData data) {
        if (this.payData != null) {
            Bundle bundle = new Bundle();
            data.setCard_name(this.payName);
            data.setIdcard(this.payData.getIdcard());
            data.setBusiness(this.payData.isBusiness());
            bundle.putBoolean("bundle_flag", this.payData.isBusiness());
            bundle.putSerializable("bundle_value", data);
            bundle.putSerializable("bundle_object", getAddOptions());
            openContainerBarWithArgs(AddBankFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * Fills the text with the three bind limits in bank, Alipay, WeChat order.
     */
    public void showBindLimit(TextView textView) {
        EvreRixData evreRixData = this.payData;
        if (evreRixData != null) {
            textView.setText(getStringWithArgs(R.string.App_PaymentMethod_Info3, Integer.valueOf(evreRixData.getBind_bank_max_num()), Integer.valueOf(this.payData.getBind_alipay_max_num()), Integer.valueOf(this.payData.getBind_wechat_max_num())));
        }
    }

    public void switchBankEnabled(Context context, String id, boolean enabled) {
        setBankEnabled(context, id, enabled ? 1 : 0);
    }

    // Restores the opposite of the requested flag after a failed switch and notifies observers
    private void updateBankStatus(String id, int status) {
        Iterator<EvreRixData.BankListBean> it = this.bankList.iterator();
        while (true) {
            if (it.hasNext()) {
                EvreRixData.BankListBean bean = it.next();
                if (bean.getBank_id().equals(id)) {
                    // Flips the requested flag: asking for 1 stores 0, asking for 0 stores 1,
                    // restoring the row to its state before the switch.
                    int temp = Math.abs(status - 1);
                    bean.setIs_enabled(temp);
                    break;
                }
            } else {
                break;
            }
        }
        // Views are notified even if no row matched the id.
        this.dataChanged.set(!this.dataChanged.get());
    }

    @SuppressLint({"CheckResult"})
    public void setBankEnabled(final Context context, final String bankId, final int is_enabled) {
        // Without login the call is dropped with no dialog and no rollback.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Binding to the lifecycle drops the result once the screen is gone; doOnSubscribe shows
        // the progress dialog, and both result paths dismiss it.
        RetrofitClient.getInstance().createService(OtcApi.class).switchPayMethod(bankId, is_enabled).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                PayMethodViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<EvreRixData>>() {
            @Override
            public void accept(BaseResponse<EvreRixData> resp) {
                PayMethodViewModel.this.dismissDialog();
                if (resp.isSuccess()) {
                    // On success the whole list is reloaded rather than patching the one row.
                    PayMethodViewModel.this.loadPayMethods();
                } else {
                    CommUtils.showResponseError(context, resp);
                    // A rejected switch reverts the local flag so the switch shows the server's
                    // state again.
                    PayMethodViewModel.this.updateBankStatus(bankId, is_enabled);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                PayMethodViewModel.this.dismissDialog();
                CommUtils.handleError(throwable);
                PayMethodViewModel.this.updateBankStatus(bankId, is_enabled);
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void deleteBank(final String id) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(OtcApi.class).deletePayMethod(id).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                PayMethodViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> resp) {
                PayMethodViewModel.this.dismissDialog();
                if (resp.isSuccess()) {
                    PayMethodViewModel.this.loadPayMethods();
                } else {
                    // Failures leave the list untouched and only show the server's error text.
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                PayMethodViewModel.this.dismissDialog();
                CommUtils.handleError(throwable);
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void loadPayMethods() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(OtcApi.class).getPayMethods().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<EvreRixData>>() {
            @Override
            public void accept(BaseResponse<EvreRixData> resp) {
                if (resp.isSuccess()) {
                    PayMethodViewModel.this.payData = resp.getData();
                    // Builds the pay list from the response; this must happen before getPayList is
                    // read below.
                    PayMethodViewModel.this.payData.initPayList();
                    // When the recharge flag is false the page opens WarnFragment with the account
                    // type and closes, leaving bankList with its old contents.
                    if (!resp.getData().getRechargeFlag()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle_type", resp.getData().getU_type());
                        bundle.putString("bundle_title", LangManager.getString2(R.string.App_My_PaymentMethod));
                        PayMethodViewModel.this.openContainerBarWithArgs(WarnFragment.class.getCanonicalName(), bundle);
                        PayMethodViewModel.this.finish();
                        return;
                    }
                    PayMethodViewModel.this.payName = resp.getData().getName();
                    // Clearing and refilling keeps the same list object, so any adapter holding
                    // this reference still sees the new rows.
                    PayMethodViewModel.this.bankList.clear();
                    PayMethodViewModel.this.bankList.addAll(resp.getData().getPayList());
                    PayMethodViewModel.this.dataChanged.set(!PayMethodViewModel.this.dataChanged.get());
                    return;
                }
                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                CommUtils.handleError(throwable);
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void loadUserInfo(Context context) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(UserApi.class).getUserInfo().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<UserData>>() {
            @Override
            public void accept(BaseResponse<UserData> resp) {
                if (resp.isSuccess()) {
                    CacheManager.getInstance().saveUser(resp.getData());
                    CommUtils.updateUserData(resp.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }
}
