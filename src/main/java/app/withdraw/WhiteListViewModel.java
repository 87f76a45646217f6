/*
 * Backs a withdrawal-whitelist settings screen. It holds two flags taken from the cached user,
 * isVerified from the whitelist status and whiteListEnabled from the security status, and lets the
 * user flip the security status on the server. initDialogs must run before toggleWhiteList or
 * loadWhiteList, because both use the dialogs it builds. When a StatusCodes.statusFive event
 * arrives on RxBus, the flags are reread and, if the whitelist status is 1, the address list is
 * fetched so that an empty list prompts the user to add a first address. Any PayloadHolder event
 * closes the screen.
 */
package app.withdraw;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.draw.AddressListData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.AddFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import cache.CacheManager;

import app.event.PayloadHolder;
import app.event.StatusCodes;

import io.reactivex.disposables.Disposable;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import app.http.service.WithdrawAddressApi;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.utils.RxUtils;

import listener.DialogClickListener;

public class WhiteListViewModel extends AppBaseViewModel {

    /**
     * Mirrors getWithdrawWhitelistStatus() == 1 from the stored user, and also decides the mode in
     * which the verification screen opens.
     */
    public ObservableBoolean isVerified       = new ObservableBoolean(false);
    /**
     * Mirrors getWithdrawWhitelistSecurityStatus() == 1. It is flipped locally only after the
     * server accepts a change.
     */
    public ObservableBoolean whiteListEnabled = new ObservableBoolean(false);
    public BindingCommand onBackClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand onAddClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle verifyArgs = new Bundle();
            // The verification screen gets the inverse of isVerified under "bundle_value", plus
            // type 13. An unverified user (false) therefore opens it with true.
            verifyArgs.putBoolean("bundle_value", !isVerified.get());
            verifyArgs.putInt("bundle_type", 13);
            startActivity(VerificationActivity.class, verifyArgs);
        }
    });
    public BindingCommand onToggleClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // While the flag is off, the user must confirm in a dialog before it is switched on;
            // while it is on, the request goes out at once. Both paths call toggleWhiteList(true),
            // so the loading dialog is shown.
            if (!whiteListEnabled.get()) {
                disableConfirmDialog.show();
            } else {
                toggleWhiteList(true);
            }
        }
    });

    private Disposable   userSub;
    private Disposable   statusSub;
    private CommonInfoDialog addAddressDialog;
    private CommonInfoDialog disableConfirmDialog;

    public WhiteListViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadWhiteList() {
        RetrofitClient.withAccessToken()
                .createService(WithdrawAddressApi.class)
                .listAddressesV2("", "1", "0", "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AddressListData>>() {
                    @Override
                    public void accept(BaseResponse<AddressListData> response) {
                        dismissDialog();
                        // Only an empty list has an effect here: it opens addAddressDialog, which
                        // exists only once initDialogs has run. A non-empty list changes nothing
                        // on this screen.
                        if (response.isSuccess()) {
                            // If list is empty, show dialog to add first whitelist address
                            if (response.getData().getList().size() == 0) {
                                addAddressDialog.show();
                            }
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    public void initDialogs(Context context) {
        // Both flags come from the local user store, keyed by the "sp_account" preference. With no
        // stored user they keep their false defaults.
        UserEntityNew user = CacheManager.getInstance().getUser(
                SpUtils.getDefault().getString("sp_account"));
        if (user != null) {
            isVerified.set(user.getWithdrawWhitelistStatus() == 1);
            whiteListEnabled.set(user.getWithdrawWhitelistSecurityStatus() == 1);
        }

        // Add address reminder dialog
        addAddressDialog = new CommonInfoDialog(context);
        addAddressDialog.setTitleInfoButtonSecondIcon(R.string.App_Chain_Address_050805,
                R.string.App_Chain_Address_050806, R.string.App_Common_Add, R.string.App_Common_Cancel,
                R.drawable.icon_dialog_warn);
        // The add button opens AddFragment with a null coin, empty strings and "bundle_first" set
        // to "0", then closes the prompt.
        addAddressDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                Bundle addArgs = new Bundle();
                addArgs.putSerializable("bundle_coin", null);
                addArgs.putString("bundle_string", "");
                addArgs.putString("bundle_value", "");
                addArgs.putString("bundle_tag", "");
                addArgs.putString("bundle_first", "0");
                openContainerBarWithArgs(AddFragment.class.getCanonicalName(), addArgs);
                addAddressDialog.dismiss();
            }
        });

        // Enable whitelist confirmation dialog
        disableConfirmDialog = new CommonInfoDialog(context);
        disableConfirmDialog.setTitleInfoButtonSecondIcon(R.string.App_Chain_Address_050808,
                R.string.App_Chain_Address_050809, R.string.App_Common_Confirm, R.string.App_Common_Cancel,
                R.drawable.icon_dialog_warn);
        // Confirming sends the toggle and closes the dialog at once, without waiting for the
        // server's reply.
        disableConfirmDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                toggleWhiteList(true);
                disableConfirmDialog.dismiss();
            }
        });
    }

    @SuppressLint("CheckResult")
    public void toggleWhiteList(final boolean enable) {
        // The target status comes from the current flag, not from the parameter: an enabled flag
        // (true) sends "0" and a disabled one sends "1". The enable parameter only decides whether
        // the loading dialog is shown and hidden.
        final String newStatus = whiteListEnabled.get() ? "0" : "1";
        RetrofitClient.withAccessToken()
                .createService(WithdrawAddressApi.class)
                .setWithdrawWhitelistSecurityStatus(newStatus)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        if (enable) {
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (enable) {
                            dismissDialog();
                        }
                        if (response.isSuccess()) {
                            // On success the stored user and the flag are updated together. For
                            // example, with whiteListEnabled false, the stored status is saved as
                            // 1 and the flag then becomes true. If no stored user is found,
                            // neither the store nor the flag changes, even though the server
                            // replied with success.
                            UserEntityNew user = CacheManager.getInstance().getUser(
                                    SpUtils.getDefault().getString("sp_account"));
                            if (user != null) {
                                user.setWithdrawWhitelistSecurityStatus(!whiteListEnabled.get() ? 1 : 0);
                                CacheManager.getInstance().saveUser(user);
                                whiteListEnabled.set(!whiteListEnabled.get());
                            }
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (enable) {
                            dismissDialog();
                        }
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Other StatusCodes types are ignored. On statusFive both flags are reread from the store,
        // and the list is fetched only when the whitelist status is 1.
        statusSub = RxBus.getDefault().toObservable(StatusCodes.class)
                .subscribe(new Consumer<StatusCodes>() {
                    @Override
                    public void accept(StatusCodes event) {
                        if (event.type == StatusCodes.statusFive) {
                            UserEntityNew user = CacheManager.getInstance().getUser(
                                    SpUtils.getDefault().getString("sp_account"));
                            if (user != null) {
                                isVerified.set(user.getWithdrawWhitelistStatus() == 1);
                                whiteListEnabled.set(user.getWithdrawWhitelistSecurityStatus() == 1);
                            }
                            if (user != null && user.getWithdrawWhitelistStatus() == 1) {
                                loadWhiteList();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Any PayloadHolder event closes this screen, whatever it carries.
        userSub = RxBus.getDefault().toObservable(PayloadHolder.class)
                .subscribe(new Consumer<PayloadHolder>() {
                    @Override
                    public void accept(PayloadHolder event) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Both subscriptions are registered with RxSubscriptions under these references, so
        // removeRxBus can release exactly the same ones.
        RxSubscriptions.add(statusSub);
        RxSubscriptions.add(userSub);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(statusSub);
        RxSubscriptions.remove(userSub);
    }
}
