/*
 * Runs an address-book screen for one coin. It loads withdrawal addresses from the server and
 * narrows them by the user's whitelist state and by the mode and type passed in. It then narrows
 * them again by a search keyword and by the filter options. Data flows through three lists:
 * loadAddresses fills allAddresses, AddressFilter copies the keyword matches into
 * filteredAddresses, and updateFilter picks what is shown into visibleAddresses and flips
 * listChanged so the view redraws. init must run first, because it sets the coin, mode, type and
 * context that loading, adding and the bus handlers read.
 */
package app.withdraw;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Filter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.draw.AddressListData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.http.api.recharge.PayUsdtData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.dialog.AddressFilterDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.draw.AddAddressFragment;
import com.callalio.app.ui.fragment.draw.AddUidFragment;
import com.callalio.app.ui.fragment.draw.WhiteListSetFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;


import app.event.IntBox;
import event.RefreshEvent;

import io.reactivex.disposables.Disposable;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.resource.LangManager;

import io.reactivex.functions.Consumer;

import app.http.service.WithdrawAddressApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import listener.DialogClickListener;

import java.util.ArrayList;

import app.storage.CacheManager;
import app.storage.SpUtils;

public class WithdrawAddressViewModel2 extends AppBaseViewModel {

    public ObservableField<String> inputText   = new ObservableField<>("");
    public ObservableField<String> addressBookTitle = new ObservableField<>("");
    public String      addText;
    public ObservableBoolean showUniversal  = new ObservableBoolean(true);
    public ObservableField<String> searchKeyword = new ObservableField<>();
    public String      tipText;
    public String      titleText;

    /**
     * Bus subscriptions created in registerRxBus and released by the same references in
     * removeRxBus.
     */
    private Disposable addressSub;
    private Disposable refreshSub;
    private Disposable cacheSub;
    private Disposable filterSub;
    private AddressFilter addressFilter = new AddressFilter();

    /**
     * As with any android.widget.Filter, performFiltering runs on a worker thread and
     * publishResults on the main thread. allAddresses is therefore read under its own lock,
     * because loadAddresses may be clearing or refilling it at the same moment.
     */
    class AddressFilter extends Filter {
        boolean matches(DrawData.AddressBean item, String keyword) {
            // A case-insensitive substring test on wallet address, address type and name. The
            // keyword "Ab" matches the name "my abc" because both sides are lowercased first.
            String kw = keyword.toLowerCase();
            return item.getQianbao_url().toLowerCase().contains(kw)
                    || item.getAddress_type().toLowerCase().contains(kw)
                    || item.getName().toLowerCase().contains(kw);
        }

        @Override
        protected FilterResults performFiltering(CharSequence searchText) {
            FilterResults results = new FilterResults();
            ArrayList<DrawData.AddressBean> filtered = new ArrayList<>();
            synchronized (allAddresses) {
                // An empty keyword keeps every loaded address. Both branches return a new list, so
                // publishResults never shares a list with allAddresses.
                if (!StringUtils.isEmpty(searchText)) {
                    for (DrawData.AddressBean item : allAddresses) {
                        if (matches(item, searchText.toString())) {
                            filtered.add(item);
                        }
                    }
                    results.values = filtered;
                } else {
                    filtered.addAll(allAddresses);
                    results.values = filtered;
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence searchText, FilterResults results) {
            // The keyword result replaces filteredAddresses completely. filterType and
            // showUniversal are then applied again, so visibleAddresses is rebuilt from the new
            // matches.
            filteredAddresses.clear();
            if (results.values != null) {
                filteredAddresses.addAll((ArrayList<DrawData.AddressBean>) results.values);
            }
            updateFilter();
        }
    }
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Filters on the current searchKeyword value rather than on the Editable passed in, so
            // the keyword has to be in searchKeyword by the time the text changes.
            addressFilter.filter(searchKeyword.get());
        }
    };
    public BindingCommand onBackClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Read from "bundle_coin" in init. The title and loadAddresses both dereference it, so that
     * argument has to be present.
     */
    public AssetData.Coin coin;
    public BindingCommand onWhiteListClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Check if Google Authenticator is enabled
            UserData userData = CacheManager.get(context).getObject(
                    "cache_user",
                    new TypeToken<UserData>() {}
            );
            if (userData == null) {
                return;
            }
            // A ga_open of 0 in the cached user shows the prompt, whose button leads to
            // OpenGoogleFragment; any other value opens WhiteListSetFragment. With no cached user
            // the click does nothing.
            if (userData.getGa_open() == 0) {
                // Prompt to enable Google Authenticator first
                infoDialog.show();
            } else {
                openContainerBar(WhiteListSetFragment.class.getCanonicalName());
            }

        }
    });
    public BindingCommand onToggleFilterClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showFilter.set(!showFilter.get());
        }
    });

    private String bundleString;
    private String bundleValue;
    private String bundleTag;
    public String addressType;
    /**
     * True whenever the arguments contain "bundle_type", even as an empty string, so onAddClick
     * forwards that key only when it was given.
     */
    private boolean hasTypeArg = false;
    /**
     * "0" limits loading to addressType when one is set and turns on the delete buttons. "8" sends
     * the add button to AddUidFragment. The value is forwarded as "bundle_first".
     */
    public String addressMode = "0";
    public String secret;
    private CommonInfoDialog infoDialog;
    /**
     * Every address accepted by the last load. The list also serves as the lock shared with
     * AddressFilter's background run.
     */
    public ArrayList<DrawData.AddressBean> allAddresses = new ArrayList<>();
    /**
     * Keyword matches from the last filter run; updateFilter reads only this list.
     */
    public ArrayList<DrawData.AddressBean> filteredAddresses = new ArrayList<>();
    /**
     * The list the view shows. loadAddresses also uses it as scratch space before the filter
     * rebuilds it, and deleteAddress and removeAddress look up entries in it by position.
     */
    public ArrayList<DrawData.AddressBean> visibleAddresses = new ArrayList<>();



    /**
     * Its value has no meaning. Each change flips it, so the new value always differs from the old
     * one and observers are notified to redraw.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    public ObservableBoolean showFilter = new ObservableBoolean(false);
    public ObservableBoolean enableEdit = new ObservableBoolean(true);
    public ObservableBoolean showDelete = new ObservableBoolean(false);
    /**
     * 1 keeps every address, 2 keeps only whitelisted ones, and any other value keeps only
     * non-whitelisted ones.
     */
    public int filterType = 1;
    /**
     * Saved by init. onWhiteListClick and the IntBox handler need it to reach the "cache_user"
     * entry.
     */
    private Context context;



    public WithdrawAddressViewModel2(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadAddresses() {
        // When the "sp_login" preference is false, no request is made and the lists keep their
        // current contents.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken()
                .createService(WithdrawAddressApi.class)
                .listAddressesV2(coin.getCurrency_mark(), "", addressMode,addressType)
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
                        if (response.isSuccess()) {
                            dismissDialog();
                            // Both old lists are cleared before the new ones are built.
                            // allAddresses is cleared under its lock because a filter run may be
                            // reading it.
                            visibleAddresses.clear();
                            synchronized (allAddresses) {
                                allAddresses.clear();
                            }

                            boolean whiteListOpen = false;
                            // The fully qualified cache.CacheManager is the user store keyed by
                            // account. It is a different class from the app.storage.CacheManager
                            // that holds "cache_user".
                            UserEntityNew user = cache.CacheManager.getInstance().getUser(
                                    SpUtils.getDefault().getString("sp_account"));
                            if (user != null) {
                                whiteListOpen = user.getWithdrawWhitelistStatus() == 1;
                                enableEdit.set(!whiteListOpen);
                                // With whitelist status 1, editing is turned off and filterType is
                                // reset to 1, so a filter chosen earlier cannot hide entries from
                                // a list that is already whitelisted only.
                                if (whiteListOpen) {
                                    filterType = 1;
                                }
                            }

                            // Example with whitelist on, addressMode "0" and addressType "A": a
                            // whitelisted bean of type "A" is kept, a whitelisted bean of type "B"
                            // is dropped, and a non-whitelisted bean is dropped. With any mode
                            // other than "0", the type is not checked.
                            for (DrawData.AddressBean bean : response.getData().getList()) {
                                if (whiteListOpen) {
                                    // Whitelist is active — only show whitelisted addresses
                                    if (bean.isWhiteList()) {
                                        if ("0".equals(addressMode)) {
                                            if (!TextUtils.isEmpty(addressType)) {
                                                if (bean.getAddressTypeRel().equals(addressType)) {
                                                    visibleAddresses.add(bean);
                                                }
                                            } else {
                                                visibleAddresses.add(bean);
                                            }
                                        } else {
                                            visibleAddresses.add(bean);
                                        }
                                    }
                                } else {
                                    // Whitelist is off — the whitelist flag is ignored
                                    if ("0".equals(addressMode)) {
                                        if (!TextUtils.isEmpty(addressType)) {
                                            if (bean.getAddressTypeRel().equals(addressType)) {
                                                visibleAddresses.add(bean);
                                            }
                                        } else {
                                            visibleAddresses.add(bean);
                                        }
                                    } else {
                                        visibleAddresses.add(bean);
                                    }
                                }
                            }

                            // The accepted beans are copied into allAddresses and the current
                            // keyword is run again. When the filter publishes, visibleAddresses is
                            // replaced by the result narrowed by keyword and filterType.
                            synchronized (allAddresses) {
                                allAddresses.addAll(visibleAddresses);
                            }
                            addressFilter.filter(searchKeyword.get());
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

    @SuppressLint("CheckResult")
    public void deleteAddress(final int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        final DrawData.AddressBean target = visibleAddresses.get(position);
        RetrofitClient.withAccessToken()
                .createService(WithdrawAddressApi.class)
                .deleteWalletAddress(target.getCurrency_mark(), target.getId())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<PayUsdtData>>() {
                    @Override
                    public void accept(BaseResponse<PayUsdtData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_WithdrawDetail_DeleteAddressSuccessToast));
                            // The bean captured when the request was sent, not the position, is
                            // removed, and the same instance from allAddresses, so a later search
                            // no longer brings it back.
                            visibleAddresses.remove(target);
                            synchronized (allAddresses) {
                                allAddresses.remove(target);
                            }
                            filteredAddresses.remove(target);
                            // Flipped after the bean is removed from all three lists, so the view
                            // redraws without another server load.
                            listChanged.set(!listChanged.get());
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


    public BindingCommand onAddClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The add screen gets the same arguments this screen received in init, plus the
            // current showUniversal value under "bundle_method".
            Bundle args = new Bundle();
            args.putSerializable("bundle_coin", coin);
            args.putString("bundle_string", bundleString);
            args.putString("bundle_value", bundleValue);
            args.putString("bundle_tag", bundleTag);
            if (hasTypeArg) args.putString("bundle_type", addressType);
            args.putString("bundle_first", addressMode);
            args.putBoolean("bundle_method", showUniversal.get());
            args.putString("bundle_secret", secret);

            // Mode "8" opens AddUidFragment; every other mode opens AddAddressFragment.
            if (addressMode.equals("8")) {
                openContainerBarWithArgs(AddUidFragment.class.getCanonicalName(), args);
            } else {
                openContainerBarWithArgs(AddAddressFragment.class.getCanonicalName(), args);
            }
        }
    });


    /**
     * The arguments are read before loadAddresses is called, because loading needs coin,
     * addressMode and addressType.
     */
    public void init(Context context, Bundle arguments) {
        this.context = context;
        addText = "+ " + getString(R.string.App_WithdrawDetail_AddNewAddress);
        coin = (AssetData.Coin) arguments.getSerializable("bundle_coin");
        bundleString = arguments.getString("bundle_string", "");
        bundleValue = arguments.getString("bundle_value", "");
        bundleTag = arguments.getString("bundle_tag", "");
        // A missing "bundle_type" and an empty one both leave addressType empty, which turns off
        // type matching in loadAddresses.
        addressType = arguments.getString("bundle_type", "");
        hasTypeArg = arguments.containsKey("bundle_type");
        addressMode = arguments.getString("bundle_first", "0");
        secret = arguments.getString("bundle_secret", "");
        addressBookTitle.set(coin.getCurrency_mark() + " " + LangManager.getString2(R.string.address_book));
        // Mode "0" shows delete buttons with a delete-confirm tip and uses the address type as the
        // title. Any other mode hides delete and uses fixed title and tip strings.
        if (addressMode.equals("0")) {
            showDelete.set(true);
            tipText = getString(R.string.App_WithdrawDetail_ConfirmDeleteInfo);
            titleText = addressType;
        } else {
            showDelete.set(false);
            titleText = getString(R.string.App_0105_C12);
            tipText = getString(R.string.App_0105_C13);
        }

        // Check whitelist setting from user cache
        UserEntityNew user = cache.CacheManager.getInstance().getUser(
                SpUtils.getDefault().getString("sp_account"));
        // The edit flag is set from the stored user before the load returns. loadAddresses sets it
        // again from the same store once the reply arrives.
        if (user != null) {
            boolean whiteListOpen = user.getWithdrawWhitelistStatus() == 1;
            enableEdit.set(!whiteListOpen);
        }

        loadAddresses();
        // Built after loading starts, since only the whitelist click needs it. Its button closes
        // the prompt and opens OpenGoogleFragment.
        infoDialog = new CommonInfoDialog(context);
        infoDialog.setInfoButtonIcon(R.string.App_Chain_Address_051516,
                R.string.App_Chain_Address_051517, R.drawable.icon_dialog_warn);
        infoDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                infoDialog.dismiss();
                openContainerBar(OpenGoogleFragment.class.getCanonicalName());
            }

        });

    }

    /**
     * Nothing is deleted here. The bean at position is posted on RxBus and the screen closes. A
     * position at or past the end of the list does nothing.
     */
    public void removeAddress(int position) {
        if (visibleAddresses.size() > position) {
            RxBus.getDefault().post(visibleAddresses.get(position));
            finish();
        }
    }

    /**
     * Example with filterType 2 and showUniversal true: a whitelisted non-universal bean is kept,
     * a whitelisted universal bean is dropped, and every non-whitelisted bean is dropped. With
     * showUniversal false, only universal beans can pass.
     */
    public void updateFilter() {
        visibleAddresses.clear();
        for (DrawData.AddressBean bean : filteredAddresses) {
            boolean shouldInclude = false;
            if (filterType == 1) {
                if (!showUniversal.get()) {
                    shouldInclude = bean.isUniversal();
                } else {
                    shouldInclude = !bean.isUniversal();
                }
            } else if (filterType == 2 && bean.isWhiteList()) {
                if (!showUniversal.get()) {
                    shouldInclude = bean.isUniversal();
                } else {
                    shouldInclude = !bean.isUniversal();
                }
            } else if (filterType != 2 && !bean.isWhiteList()) {
                if (!showUniversal.get()) {
                    shouldInclude = bean.isUniversal();
                } else {
                    shouldInclude = !bean.isUniversal();
                }
            }
            if (shouldInclude) {
                visibleAddresses.add(bean);
            }
        }
        listChanged.set(!listChanged.get());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // AddData and RefreshEvent both trigger a full reload from the server.
        addressSub = RxBus.getDefault().toObservable(AddData.class)
                .subscribe(new Consumer<AddData>() {
                    @Override
                    public void accept(AddData event) {
                        loadAddresses();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        refreshSub = RxBus.getDefault().toObservable(RefreshEvent.class)
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent event) {
                        loadAddresses();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // The cached ga_open is set to event.value, so a later whitelist click sees the new state
        // without fetching the user again. With no cached user the event is ignored.
        cacheSub = RxBus.getDefault().toObservable(IntBox.class)
                .subscribe(new Consumer<IntBox>() {
                    @Override
                    public void accept(IntBox event) {
                        // Update GA status in cached user data
                        UserData userData = CacheManager.get(context).getObject(
                                "cache_user",
                                new TypeToken<UserData>() {}
                        );
                        if (userData == null) {
                            return;
                        }
                        userData.setGa_open(event.value);
                        CacheManager.get(context).put("cache_user", userData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // A new choice from the filter dialog reruns only updateFilter on the current keyword
        // matches, with no new search and no server load.
        filterSub = RxBus.getDefault().toObservable(AddressFilterDialog.WhiteListEvent.class)
                .subscribe(new Consumer<AddressFilterDialog.WhiteListEvent>() {
                    @Override
                    public void accept(AddressFilterDialog.WhiteListEvent event) {
                        filterType = event.getWhiteListType();
                        updateFilter();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(addressSub);
        RxSubscriptions.add(refreshSub);
        RxSubscriptions.add(cacheSub);
        RxSubscriptions.add(filterSub);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Each subscription is released by the same reference it was registered with in
        // registerRxBus.
        RxSubscriptions.remove(addressSub);
        RxSubscriptions.remove(refreshSub);
        RxSubscriptions.remove(cacheSub);
        RxSubscriptions.remove(filterSub);
    }
}
