/*
 * Loads the signed-in user's withdrawal addresses from QueryAssetApi, keeps the full list in
 * allAddresses and a filtered copy in displayAddresses, and flips listChanged after each change so
 * bound views redraw. initWithBundle must run first: it reads the launch Bundle, picks title,
 * subtitle and delete-confirm texts by the bundle_first flag, starts the first load and builds the
 * dialog the whitelist command may show. Between onStart and onStop, three RxBus subscriptions
 * reload the list on AddData or AddressChangeEvent and copy a GaOpenEvent value into the cached
 * user. addAddressCommand passes the same Bundle values on to AddFragment.
 */
package com.callalio.app.ui.vm.draw;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.draw.AddressListData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.http.api.recharge.PayUsdtData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.AddFragment;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.draw.WhiteListSetFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import events.GaOpenEvent;
import event.AddressChangeEvent;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import callback.DialogCallback;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.QueryAssetApi;

/**
 * 提币地址
 */
public class AddressListViewModel extends MyBaseViewModel {

    //筛选类型：0 全部地址，非 0 白名单地址
    public int filterType;

    //bundle_first 标志，默认 "0"
    public String firstFlag = "0";

    /**
     * Tracks whether bundle_type was present at all, apart from bundleType's "" default, so
     * addAddressCommand forwards that key only when the caller supplied it.
     */
    private boolean hasBundleType = false;

    /**
     * Set once in initWithBundle from firstFlag: with "0" the subtitle is the bundle_type text,
     * otherwise fixed resource strings are used.
     */
    public String title;
    public String subtitle;
    public String addButtonText;
    public String confirmDeleteMessage;

    /** 全部提币地址 */
    public ArrayList<DrawData.AddressBean> allAddresses = new ArrayList();
    /** 显示的提币地址 */
    public ArrayList<DrawData.AddressBean> displayAddresses = new ArrayList();

    /**
     * Only the change matters, not the value: each update flips it (false to true after one load,
     * true to false after the next) so observers are notified every time.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);

    public ObservableField<String> searchKeyword = new ObservableField("");

    /**
     * Set by initWithBundle and used for CacheManager lookups, so the commands and the GaOpenEvent
     * handler rely on initWithBundle having run.
     */
    private Context context;
    private AssetData.Coin coin;
    private String bundleString;
    private String bundleValue;
    private String bundleTag;
    public String bundleType;

    /**
     * Created in onStart and removed from RxSubscriptions in onStop, so list reloads from bus
     * events happen only while started.
     */
    private Disposable addDataSubscription;
    private Disposable refreshSubscription;
    private Disposable gaSubscription;
    /**
     * Built in initWithBundle; safeCheckCommand shows it when the cached user's ga_open is 0.
     */
    private CommonInfoDialog gaDialog;

    public AddressListViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadAddresses() {
        // Without the "sp_login" flag no request is made and both lists keep their current
        // contents.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // Only firstFlag is sent as a filter; the other three arguments are empty. The request is
        // tied to the lifecycle provider, and the loading dialog opens as soon as it is
        // subscribed.
        ApiClient.getInstance().create(QueryAssetApi.class).getAddressList("", "", firstFlag, "").compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AddressListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<AddressListData> response) throws Exception {
                        dismissDialog();
                        if (response.isSuccess()) {
                            dismissDialog();
                            // Both lists are cleared before refilling, so a reload replaces the
                            // old entries instead of appending duplicates.
                            displayAddresses.clear();
                            allAddresses.clear();
                            for (DrawData.AddressBean addressBean : response.getData().getList()) {
                                allAddresses.add(addressBean);
                            }
                            displayAddresses.addAll(allAddresses);
                            // filterAddresses clears and rebuilds displayAddresses, so the current
                            // filterType, not the plain copy above, decides what is shown.
                            filterAddresses();
                            listChanged.set(!listChanged.get());
                        } else {
                            // On a failed response the lists are left unchanged and the server's
                            // error text is shown as a toast.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }

    /**
     * Works only on the in-memory lists and does not flip listChanged, so callers must do that.
     * filterType 0 copies every address; any other value keeps only entries whose isWhiteList is
     * true, e.g. three addresses with one whitelisted show one row.
     */
    public void filterAddresses() {
        if (filterType == 0) {
            displayAddresses.clear();
            displayAddresses.addAll(allAddresses);
        } else {
            displayAddresses.clear();
            for (DrawData.AddressBean addressBean : allAddresses) {
                if (addressBean.isWhiteList()) {
                    displayAddresses.add(addressBean);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void deleteAddress(int index) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // index is a position in displayAddresses, the filtered list, not allAddresses; the entry
        // is read before the request, so an out-of-range index throws here and nothing is sent.
        final DrawData.AddressBean target = displayAddresses.get(index);
        ApiClient.getInstance().create(QueryAssetApi.class).deleteAddress(target.getCurrency_mark(), target.getId()).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<PayUsdtData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<PayUsdtData> response) throws Exception {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString3(R.string.App_WithdrawDetail_DeleteAddressSuccessToast));
                            // The row is removed locally only after the server confirms; the entry
                            // captured when the request was made is removed, not a position.
                            displayAddresses.remove(target);
                            // Also dropped from the full list so a later filterAddresses call
                            // cannot bring the deleted entry back.
                            allAddresses.remove(target);
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }

    /**
     * Expects a non-null Bundle; missing string keys fall back to "" and bundle_first to "0".
     */
    public void initWithBundle(Context context, Bundle bundle) {
        this.context = context;
        addButtonText = "+ " + getString3(R.string.App_WithdrawDetail_AddNewAddress);
        coin = (AssetData.Coin)bundle.getSerializable("bundle_coin");
        bundleString = bundle.getString("bundle_string", "");
        bundleValue = bundle.getString("bundle_value", "");
        bundleTag = bundle.getString("bundle_tag", "");
        bundleType = bundle.getString("bundle_type", "");
        hasBundleType = bundle.containsKey("bundle_type");
        firstFlag = bundle.getString("bundle_first", "0");
        if (firstFlag.equals("0")) {
            title = getString3(R.string.App_0105_C3);
            confirmDeleteMessage = getString3(R.string.App_WithdrawDetail_ConfirmDeleteInfo);
            subtitle = bundleType;
        } else {
            title = getString3(R.string.Web_20201231_B07);
            subtitle = getString3(R.string.App_0105_C12);
            confirmDeleteMessage = getString3(R.string.App_0105_C13);
        }
        // The first load starts before gaDialog is built, but its result is delivered through the
        // schedulers transformer after this method returns.
        loadAddresses();
        gaDialog = new CommonInfoDialog(context);
        gaDialog.setInfoButtonIcon(R.string.App_Chain_Address_051516, R.string.App_Chain_Address_051517, R.drawable.icon_dialog_warn);
        // The dialog's button closes the dialog and then opens OpenGoogleFragment.
        gaDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                gaDialog.dismiss();
                startContainerBar(OpenGoogleFragment.class.getCanonicalName());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each AddData or AddressChangeEvent posted on the bus triggers a full reload of the list
        // from the server.
        addDataSubscription = RxBus.getDefault().toObservable(AddData.class).subscribe(new Consumer<AddData>() {
            @Override
            public void accept(AddData addData) throws Exception {
                loadAddresses();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
            }
        });
        refreshSubscription = RxBus.getDefault().toObservable(AddressChangeEvent.class).subscribe(new Consumer<AddressChangeEvent>() {
            @Override
            public void accept(AddressChangeEvent addressChangeEvent) throws Exception {
                loadAddresses();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
            }
        });
        gaSubscription = RxBus.getDefault().toObservable(GaOpenEvent.class).subscribe(new Consumer<GaOpenEvent>() {
            @Override
            public void accept(GaOpenEvent gaOpenEvent) throws Exception {
                // Updates the cached user's ga_open in place so the next safeCheckCommand tap sees
                // the new value; with no cached user the event is dropped.
                UserData user = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {});
                if (user == null) {
                    return;
                }
                user.setGa_open(gaOpenEvent.gaOpen);
                CacheManager.get(context).putObject("cache_user", user);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
            }
        });

        // A fresh set of subscriptions is made on every onStart and registered here so onStop can
        // remove them.
        RxSubscriptions.add(addDataSubscription);
        RxSubscriptions.add(refreshSubscription);
        RxSubscriptions.add(gaSubscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(addDataSubscription);
        RxSubscriptions.remove(refreshSubscription);
        RxSubscriptions.remove(gaSubscription);
    }

    // == click ==

    // back
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    // 白名单设置
    public BindingCommand safeCheckCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Three outcomes: no cached user does nothing, ga_open of 0 shows gaDialog, any other
            // value opens WhiteListSetFragment.
            UserData user = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
            });
            if (user == null) {
                return;
            }
            if (user.getGa_open() == 0) {
                gaDialog.show();
                return;
            }
            startContainerBar(WhiteListSetFragment.class.getCanonicalName());
        }
    });

    // 新增地址
    public BindingCommand addAddressCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Rebuilds the Bundle from the values initWithBundle stored, so AddFragment opens with
            // the same coin, strings and bundle_first flag this screen received.
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_coin", coin);
            bundle.putString("bundle_string", bundleString);
            bundle.putString("bundle_value", bundleValue);
            bundle.putString("bundle_tag", bundleTag);
            if (hasBundleType) {
                bundle.putString("bundle_type", bundleType);
            }
            bundle.putString("bundle_first", firstFlag);
            startContainerBar(AddFragment.class.getCanonicalName(), bundle);
        }
    });
}
