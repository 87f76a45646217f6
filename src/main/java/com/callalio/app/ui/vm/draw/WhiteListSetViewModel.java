/*
 * Lets the user switch the withdrawal address whitelist on or off and prompts them to add an
 * address when they have none. initDialogs must run first: it reads both flags from the cached
 * user and builds the add-address and confirm dialogs that the toggle and loadAddressList use. The
 * toggle either asks for confirmation or calls switchWhiteList directly, and that method sends the
 * opposite of the current flag, then writes the new status to the cached user and flips the flag.
 * Bus events keep the flags in step with user updates and can close the screen.
 */
package com.callalio.app.ui.vm.draw;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.draw.AddressListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.AddFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import cache.CacheManager;

import event.RefreshEvent4;
import event.UserInfoEvent;

import io.reactivex.disposables.Disposable;

import api.QueryAssetApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import callback.DialogCallback;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class WhiteListSetViewModel extends MyBaseViewModel {
    /**
     * Mirrors the cached user's withdraw-whitelist security status, where 1 means true;
     * verifyCommand reads it, and initDialogs and user-update events refresh it from the cache.
     */
    public ObservableBoolean isWithdrawVerified = new ObservableBoolean(false);
    /**
     * Mirrors the cached user's whitelist status, where 1 means true; switchWhiteList derives the
     * value it sends from this flag and flips it after a successful call.
     */
    public ObservableBoolean isWhiteListEnabled = new ObservableBoolean(false);
    /**
     * Both dialogs are built only in initDialogs, so toggleCommand and loadAddressList need that
     * call first or they dereference null.
     */
    private CommonInfoDialog addDialog;
    private CommonInfoDialog confirmDialog;
    private Disposable rxSubscription;
    private Disposable userInfoSubscription;
    public WhiteListSetViewModel(Application application) {
        super(application);
    }

    /**
     * Closes the screen through finish(); nothing is reloaded.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand verifyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Passes the inverse of the current verification flag: verified sends false and
            // unverified sends true.
            bundle.putBoolean("bundle_value", !isWithdrawVerified.get());
            bundle.putInt("bundle_type", 13);
            startActivity(VerificationActivity.class,bundle);
        }
    });

    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Enabling goes through confirmDialog, whose confirm button calls switchWhiteList;
            // disabling calls switchWhiteList at once with no prompt. Both paths show the loading
            // dialog.
            if (!isWhiteListEnabled.get()){
                confirmDialog.show();
            }else{
                switchWhiteList(true);
            }
        }
    });

    @SuppressLint("CheckResult")
    public void loadAddressList(){
        // Fetches the address list with fixed query arguments. On success its only effect is to
        // prompt for a new address when the list comes back empty; on failure it shows the server
        // message or passes the throwable to AppUtils.handleError.
        ApiClient.getInstance().create(QueryAssetApi.class).getAddressList("", "1", "0", "")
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
                    public void accept(BaseResponse<AddressListData> addressListDataHttpResponse) {
                        // The loading dialog is dismissed before the result is checked, so it
                        // closes both on success and on an unsuccessful response.
                        dismissDialog();
                        if (addressListDataHttpResponse.isSuccess()){
                            // A zero-size list opens addDialog; a non-empty list leaves the screen
                            // as it is.
                            if (addressListDataHttpResponse.getData().getList().size() == 0){
                                addDialog.show();
                            }
                        }else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(addressListDataHttpResponse));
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

    public void initDialogs(Context context){

        // Loads the current account's cached user by the sp_account key; when none is cached, the
        // two flags keep their current values.
        UserEntityNew userEntity = CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
        if (userEntity != null) {
            isWithdrawVerified.set(userEntity.getWithdrawWhitelistSecurityStatus() == 1);
            isWhiteListEnabled.set(userEntity.getWithdrawWhitelistStatus() == 1);
        }

        addDialog = new CommonInfoDialog(context);
        addDialog.setTitleInfoButtonSecondIcon(R.string.App_Chain_Address_050805,
                R.string.App_Chain_Address_050806,
                R.string.App_Common_Add,
                R.string.App_Common_Cancel,
                R.drawable.icon_dialog_warn);
        addDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_coin", null);
                bundle.putString("bundle_string", "");
                bundle.putString("bundle_value", "");
                bundle.putString("bundle_tag", "");
                bundle.putString("bundle_first", "0");
                // Opens AddFragment in a container screen with a null coin, empty strings and
                // bundle_first set to "0", then closes the prompt.
                startContainerBar(AddFragment.class.getCanonicalName(),bundle);
                addDialog.dismiss();
            }
        });

        confirmDialog = new CommonInfoDialog(context);
        confirmDialog.setTitleInfoButtonSecondIcon(R.string.App_Chain_Address_050808,
                R.string.App_Chain_Address_050809,
                R.string.App_Common_Confirm,
                R.string.App_Common_Cancel,
                R.drawable.icon_dialog_warn);
        confirmDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                // Confirming here always means enabling, because toggleCommand only shows this
                // dialog while the whitelist is off.
                switchWhiteList(true);
                confirmDialog.dismiss();
            }
        });

    }

    @SuppressLint("CheckResult")
    public void switchWhiteList(boolean showLoading){
        // Sends the opposite of the current flag, "1" while disabled and "0" while enabled; for
        // example, with isWhiteListEnabled false the request asks for "1".
        ApiClient.getInstance().create(QueryAssetApi.class).setWhiteListStatus((!isWhiteListEnabled.get() ? "1" : "0"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // showLoading controls both showing and dismissing the loading dialog, so
                        // the two stay paired in every callback.
                        if (showLoading) {
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        if (showLoading) {
                            dismissDialog();
                        }
                        if (commonDataHttpResponse.isSuccess()){
                            // The cache and the flag are updated only when a cached user exists;
                            // without one, the on-screen flag is not flipped even though the
                            // server call succeeded.
                            UserEntityNew userEntity = CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
                            if (userEntity != null){
                                // The new status is computed from the flag before the flag is
                                // flipped two lines below, and swapping these steps would store
                                // the old value. With the flag false, the cache gets 1 and the
                                // flag becomes true.
                                userEntity.setWithdrawWhitelistStatus(!isWhiteListEnabled.get() ? 1 : 0);
                                CacheManager.getInstance().saveUser(userEntity);
                                isWhiteListEnabled.set(!isWhiteListEnabled.get());
                            }
                        }else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonDataHttpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (showLoading) {
                            dismissDialog();
                        }
                        AppUtils.handleError(throwable);
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // A user-update event re-reads both flags from the cache and, when the security status is
        // 1, reloads the address list, which may open addDialog. Other event types are ignored.
        userInfoSubscription = RxBus.getDefault().toObservable(UserInfoEvent.class)
        .subscribe(new Consumer<UserInfoEvent>() {
            @Override
            public void accept(UserInfoEvent event) {
                if (event.type == UserInfoEvent.TYPE_USER_UPDATED){
                    UserEntityNew userEntity = CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
                    if (userEntity != null) {
                        isWithdrawVerified.set(userEntity.getWithdrawWhitelistSecurityStatus() == 1);
                        isWhiteListEnabled.set(userEntity.getWithdrawWhitelistStatus() == 1);
                    }
                    if (userEntity != null && userEntity.getWithdrawWhitelistSecurityStatus() == 1){
                        loadAddressList();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // Registered with RxSubscriptions so that removeRxBus can remove it; errors on both bus
        // streams are ignored.
        RxSubscriptions.add(userInfoSubscription);
        // Any RefreshEvent4 closes this screen.
        rxSubscription = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 refreshEvent4) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(rxSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the same two disposables that registerRxBus stored.
        RxSubscriptions.remove(userInfoSubscription);
        RxSubscriptions.remove(rxSubscription);
    }
}
