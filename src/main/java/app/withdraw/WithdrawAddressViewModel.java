/*
 * Manages a withdrawal address list. initArguments caches the bundle values, picks the title,
 * subtitle and delete text from firstFlag, loads the list and builds the Google-auth prompt
 * dialog. loadAddressList fills allAddresses from the server; filterAddresses then derives
 * displayAddresses from filterMode, and refreshTrigger is inverted so that bound views redraw.
 * deleteAddress works from a position in displayAddresses and removes the same bean from both
 * lists. The RxBus subscriptions reload the list on add or change events and copy a Google-auth
 * flag into the cached user. initArguments must run before the commands, because they rely on the
 * context, the dialog and the forwarded values it sets.
 */
package app.withdraw;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.draw.AddressListData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.http.api.recharge.PayUsdtData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.AddFragment;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.draw.WhiteListSetFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import event.AddressChangeEvent;
import app.event.IntBox;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.WithdrawAddressApi;
import app.storage.CacheManager;
import app.storage.SpUtils;

import java.util.ArrayList;

/**
 * ViewModel for the withdrawal address list page.
 */
public class WithdrawAddressViewModel extends AppBaseViewModel {

    // ─── bindable observables ──────────────────────────────────────────
    public ObservableField<String> inputText = new ObservableField<>("");
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        // The back button closes the page.
        @Override public void call() { finish(); }
    });
    public BindingCommand addCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            // The cached user is read again on each tap, so an update made by the IntBox handler
            // is seen here.
            UserData user = CacheManager
                    .get(context)
                    .getObject("cache_user", new TypeToken<UserData>(){});
            // When no user is cached, the tap does nothing.
            if (user == null) return;
            // A ga_open of 0 shows the dialog that leads to enabling Google authentication; any
            // other value opens the whitelist settings.
            if (user.getGa_open() == 0) {
                infoDialog.show();
            } else {
                openContainerBar(WhiteListSetFragment.class.getCanonicalName());
            }
        }
    });
    // add-address button: opens AddFragment
    public BindingCommand addAddressCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            // Every value cached by initArguments is forwarded under the same keys it was read
            // from.
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_coin", coin);
            bundle.putString("bundle_string", stringArg);
            bundle.putString("bundle_value", valueArg);
            bundle.putString("bundle_tag", tagArg);
            // bundle_type is added only if the incoming bundle had it, so AddFragment receives no
            // key instead of the "" default.
            if (hasTypeArg) {
                bundle.putString("bundle_type", typeArg);
            }
            bundle.putString("bundle_first", firstFlag);
            openContainerBarWithArgs(AddFragment.class.getCanonicalName(), bundle);
        }
    });

    // ─── public fields ────────────────────────────────────────────────
    public String title;
    /**
     * Set by initArguments as "+ " followed by the localized add-address text.
     */
    public String addButtonText;
    public String subtitle;
    public String deleteInfo;

    /** 0 = show all addresses; otherwise show whitelisted only */
    public int filterMode;

    // ─── list data ────────────────────────────────────────────────────
    /** All addresses from server */
    public ArrayList<DrawData.AddressBean> allAddresses = new ArrayList<>();
    /** Currently displayed addresses */
    public ArrayList<DrawData.AddressBean> displayAddresses = new ArrayList<>();
    /** Flipped to notify observers that the list changed */
    public ObservableBoolean refreshTrigger = new ObservableBoolean(false);

    // ─── Bundle parameters ────────────────────────────────────────────
    public String firstFlag = "0";
    /** Forwarded to AddFragment as bundle_type */
    public String typeArg;
    /**
     * Needed because typeArg defaults to "" and cannot by itself show whether the key was present.
     */
    private boolean hasTypeArg = false;

    private Context context;
    /**
     * These three handles are the RxBus subscriptions; registerRxBus creates them and removeRxBus
     * releases them.
     */
    private Disposable addDataDisposable;
    private Disposable refreshDisposable;
    private Disposable gaOpenDisposable;
    private CommonInfoDialog infoDialog;

    // cached arguments forwarded to AddFragment
    private AssetData.Coin coin;
    private String stringArg;
    private String valueArg;
    private String tagArg;

    public WithdrawAddressViewModel(Application application) {
        super(application);
    }

    // ─── Network: load address list ───────────────────────────────────

    @SuppressLint("CheckResult")
    public void loadAddressList() {
        // When the user is not logged in, nothing is requested and the current lists stay as they
        // are.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        RetrofitClient.withAccessToken()
                .createService(WithdrawAddressApi.class)
                .getAddressList("", "", firstFlag, "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AddressListData>>() {
                        @Override
                        public void accept(BaseResponse<AddressListData> response) {
                            dismissDialog();
                            // On a failed response, the lists keep their previous contents and
                            // refreshTrigger is left alone.
                            if (!response.isSuccess()) {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                return;
                            }

                            dismissDialog();
                            // Populate all addresses
                            displayAddresses.clear();
                            allAddresses.clear();
                            // This assumes the response data and its list are present; each bean
                            // is copied by reference into allAddresses.
                            for (DrawData.AddressBean addr : response.getData().getList()) {
                                allAddresses.add(addr);
                            }

                            // This unfiltered copy is overwritten right away by filterAddresses,
                            // which rebuilds displayAddresses from allAddresses.
                            displayAddresses.addAll(allAddresses);

                            // Apply filter if needed
                            filterAddresses();

                            // Notify observers
                            refreshTrigger.set(!refreshTrigger.get());
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override public void accept(Throwable throwable) {
                            dismissDialog();
                            CommUtils.handleNetworkError(throwable);
                        }
                    });
    }

    /**
     * 根据 filterMode 过滤地址列表
     * 0 = 全部地址, 其他 = 仅白名单地址
     */
    public void filterAddresses() {
        // Example: with three stored addresses of which one is whitelisted, mode 0 shows all three
        // and any other mode shows one. The method does not touch refreshTrigger, so a caller that
        // changes filterMode must flip it.
        if (filterMode == 0) {
            // 全部地址
            displayAddresses.clear();
            displayAddresses.addAll(allAddresses);
        } else {
            // 仅白名单地址
            displayAddresses.clear();
            for (DrawData.AddressBean addr : allAddresses) {
                if (addr.isWhiteList()) {
                    displayAddresses.add(addr);
                }
            }
        }
    }

    // ─── Network: delete address ──────────────────────────────────────

    @SuppressLint("CheckResult")
    public void deleteAddress(final int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        // The position indexes the filtered displayAddresses, not allAddresses. An out-of-range
        // position throws here, before any request is sent.
        final DrawData.AddressBean target = displayAddresses.get(position);
        RetrofitClient.withAccessToken()
                .createService(WithdrawAddressApi.class)
                .deleteAddress(target.getCurrency_mark(), target.getId())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<PayUsdtData>>() {
                        @Override
                        public void accept(BaseResponse<PayUsdtData> response) {
                            dismissDialog();
                            if (response.isSuccess()) {
                                ToastUtils.showInfo(getString(R.string.App_WithdrawDetail_DeleteAddressSuccessToast));
                                // The bean captured when the request was sent, not the position,
                                // is removed from both lists by object identity. That keeps both
                                // lists consistent, so a later filterAddresses does not bring the
                                // deleted entry back.
                                displayAddresses.remove(target);
                                allAddresses.remove(target);
                                // The flip happens only after both lists are updated, so observers
                                // see a consistent state.
                                refreshTrigger.set(!refreshTrigger.get());
                            } else {
                              // On a failed delete, both lists stay unchanged.
                              ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override public void accept(Throwable throwable) {
                            dismissDialog();
                            CommUtils.handleNetworkError(throwable);
                        }
                    });
    }

    // ─── Initialization ───────────────────────────────────────────────

    public void initArguments(Context context, Bundle bundle) {
        // The context is kept for later cache reads in addCommand and in the IntBox handler.
        this.context = context;

        addButtonText = "+ " + getString(R.string.App_WithdrawDetail_AddNewAddress);

        // Forward these to AddFragment
        coin = (AssetData.Coin) bundle.getSerializable("bundle_coin");
        // A missing string key becomes "", and a missing firstFlag becomes "0"; this default picks
        // the first branch below.
        stringArg = bundle.getString("bundle_string", "");
        valueArg = bundle.getString("bundle_value", "");
        tagArg = bundle.getString("bundle_tag", "");
        typeArg = bundle.getString("bundle_type", "");
        hasTypeArg = bundle.containsKey("bundle_type");
        firstFlag = bundle.getString("bundle_first", "0");

        // In the "0" case the subtitle is the forwarded type text. Any other value uses three
        // fixed strings instead.
        if (firstFlag.equals("0")) {
            title = getString(R.string.App_0105_C3);
            deleteInfo = getString(R.string.App_WithdrawDetail_ConfirmDeleteInfo);
            subtitle = typeArg;
        } else {
            title = getString(R.string.Web_20201231_B07);
            subtitle = getString(R.string.App_0105_C12);
            deleteInfo = getString(R.string.App_0105_C13);
        }

        // The first load starts here, before infoDialog is built. It is skipped entirely when the
        // user is not logged in.
        loadAddressList();

        // Dialog that leads to enabling Google authentication
        infoDialog = new CommonInfoDialog(context);
        infoDialog.setInfoButtonIcon(R.string.App_Chain_Address_051516, R.string.App_Chain_Address_051517, R.drawable.icon_dialog_warn);
        infoDialog.setButtonActions(new listener.DialogClickListener() {
            @Override public void onClick() {
                // The dialog is dismissed before the Google authentication page opens, so it does
                // not stay behind it.
                infoDialog.dismiss();
                openContainerBar(OpenGoogleFragment.class.getCanonicalName());
            }
        });
    }

    // ─── RxBus event handling ─────────────────────────────────────────

    @Override
    public void registerRxBus() {
        // The base registration runs first, then the three subscriptions below are added.
        super.registerRxBus();

        // Refresh list when an address is added (AddData event)
        addDataDisposable = RxBus.getDefault()
                .toObservable(AddData.class)
                .subscribe(new Consumer<AddData>() {
                        @Override
                        public void accept(AddData addData) {
                            // Any AddData event triggers a full reload; the event's contents are
                            // not read.
                            loadAddressList();
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override public void accept(Throwable throwable) { }
                    });

        // Reload the list on AddressChangeEvent
        refreshDisposable = RxBus.getDefault()
                .toObservable(AddressChangeEvent.class)
                .subscribe(new Consumer<AddressChangeEvent>() {
                        @Override
                        public void accept(AddressChangeEvent event) {
                            // A change event also reloads the whole list, without reading the
                            // event.
                            loadAddressList();
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override public void accept(Throwable throwable) { }
                    });

        // Keep the cached Google auth flag in sync (IntBox event)
        gaOpenDisposable = RxBus.getDefault()
                .toObservable(IntBox.class)
                .subscribe(new Consumer<IntBox>() {
                        @Override
                        public void accept(IntBox intBox) {
                            // This is a read, modify and write of the cached user. When no user is
                            // cached the event is dropped; otherwise the new ga_open value is
                            // saved for addCommand's next check.
                            UserData user = CacheManager
                                    .get(context)
                                    .getObject("cache_user", new TypeToken<UserData>(){});
                            if (user == null) return;
                            user.setGa_open(intBox.value);
                            CacheManager.get(context).put("cache_user", user);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override public void accept(Throwable throwable) { }
                    });

        // Registering the handles with RxSubscriptions allows removeRxBus to release the same
        // three subscriptions.
        RxSubscriptions.add(addDataDisposable);
        RxSubscriptions.add(refreshDisposable);
        RxSubscriptions.add(gaOpenDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // The handles are released after the base cleanup, matching the order in which they were
        // registered.
        RxSubscriptions.remove(addDataDisposable);
        RxSubscriptions.remove(refreshDisposable);
        RxSubscriptions.remove(gaOpenDisposable);
    }
}
