/*
 * Backs an address-book list for one coin, which it fills in three stages. First, loadAddresses
 * fetches the coin's addresses, keeps those allowed by the address mode, the address type and the
 * whitelist setting, and stores them in allAddresses. Next, addressFilter matches the search
 * keyword on a worker thread and puts the result in filteredAddresses. Last, applyFilter narrows
 * those by filterType and the universal flag into displayedAddresses and flips listChanged so the
 * view redraws. initWithBundle must run first, because it sets selectedCoin, addressMode and
 * infoDialog, which later calls use.
 */
package com.callalio.app.ui.vm.draw;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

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

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.draw.AddressListData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.http.api.recharge.PayUsdtData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.dialog.AddressFilterDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.draw.AddAddressFragment;
import com.callalio.app.ui.fragment.draw.AddUidFragment;
import com.callalio.app.ui.fragment.draw.WhiteListSetFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import callback.DialogCallback;
import resource.ResourceUtils;
import me.goldze.mvvmhabit.http.BaseResponse;
import event.AddressChangeEvent;
import events.GaOpenEvent;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import api.QueryAssetApi;

/**
 * 地址簿
 */
public class SelectAddressListViewModel extends MyBaseViewModel {

    /**
     * Read from "bundle_coin" in initWithBundle; its currency mark is sent with each load request,
     * shown in the subtitle, and the coin is forwarded to the add screens.
     */
    public AssetData.Coin selectedCoin;// 选中的币种

    /**
     * Set by initWithBundle from addressMode: mode "0" gets the normal delete confirmation, any
     * other mode a different string.
     */
    public String deleteConfirmText;
    public ObservableField<String> searchText = new ObservableField<>("");
    public ObservableField<String> subtitleText = new ObservableField<>("");
    /**
     * When true, applyFilter keeps only non-universal addresses; when false, only universal ones.
     * It is also forwarded as "bundle_method" to the add screens.
     */
    public ObservableBoolean showUniversal = new ObservableBoolean(true);
    /**
     * Keyword used by addressFilter on each text change and after each reload; an empty keyword
     * keeps every loaded address.
     */
    public ObservableField<String> searchKeyword = new ObservableField<>();

    /**
     * One shared filter instance, so a new filter call replaces a request that is still pending,
     * as Android's Filter does.
     */
    private AddressFilter addressFilter = new AddressFilter();

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The keyword comes from searchKeyword, not from s, so it is whatever the binding has
            // stored in that field; each change re-runs the search, the type filter and the
            // redraw.
            addressFilter.filter(searchKeyword.get());
        }
    };

    /**
     * The address type in mode "0", a fixed string in any other mode.
     */
    public String titleText;

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand gaCheckCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The cached user decides the route; with no cached user the tap does nothing.
            UserData user = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {});
            if (user == null) return;
            // ga_open 0 shows infoDialog, whose button opens OpenGoogleFragment; any other value
            // opens the whitelist settings. infoDialog is built in initWithBundle, so that call
            // must come first.
            if (user.getGa_open() == 0) {
                infoDialog.show();
            } else {
                startContainerBar(WhiteListSetFragment.class.getCanonicalName());
            }
        }
    });

    public BindingCommand toggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            toggleState.set(!toggleState.get());
        }
    });
    /**
     * From "bundle_type", "" when absent; it is sent with the load request, and in mode "0" a
     * non-empty value limits the loaded addresses to that type and becomes the title.
     */
    public String addressType;

    public String addAddressText;// + Add new address
    public BindingCommand addAddressCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Forwards this screen's bundle inputs so the add screen opens for the same coin, mode
            // and type.
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_coin", selectedCoin);
            bundle.putString("bundle_string", bundleString);
            bundle.putString("bundle_value", bundleValue);
            bundle.putString("bundle_tag", bundleTag);
            // The type is copied only when the incoming bundle contained the "bundle_type" key,
            // even if its value was empty.
            if (hasAddressType) {
                bundle.putString("bundle_type", addressType);
            }

            bundle.putString("bundle_first", addressMode);
            bundle.putBoolean("bundle_method", showUniversal.get());
            bundle.putString("bundle_secret", bundleSecret);

            // Mode "8" opens the UID entry screen; every other mode, including "0", opens the
            // address entry screen. addressMode is not null here because initWithBundle reads it
            // with a default.
            if (addressMode.equals("8")) {
                startContainerBar(AddUidFragment.class.getCanonicalName(),bundle);
            }else{
                startContainerBar(AddAddressFragment.class.getCanonicalName(), bundle);
            }

        }
    });
    /**
     * True only when the incoming bundle had a "bundle_type" key.
     */
    private boolean hasAddressType = false;
    /**
     * From "bundle_first", default "0"; mode "0" enables delete, the type match and the type
     * title, and the mode is sent with the load request.
     */
    public String addressMode = "0";
    /**
     * 加载全部地址，无筛选条件
     */
    public ArrayList<DrawData.AddressBean> allAddresses = new ArrayList<>();

    /**
     * 按搜索关键字筛选
     */
    public ArrayList<DrawData.AddressBean> filteredAddresses = new ArrayList<>();

    /**
     * 按类型筛选后展示的数据
     */
    public ArrayList<DrawData.AddressBean> displayedAddresses = new ArrayList<>();


    /**
     * Flipped rather than set, so each change alters the value and fires a property callback
     * whatever it held before.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false); // 地址列表变化，需要刷新
    public ObservableBoolean toggleState = new ObservableBoolean(false);
    /**
     * Hidden when the cached user's withdraw whitelist status is 1, checked at init and again
     * after each load.
     */
    public ObservableBoolean showAddButton = new ObservableBoolean(true);// 添加地址 按钮是否显示
    /**
     * True only in mode "0".
     */
    public ObservableBoolean showDelete = new ObservableBoolean(false);
    /**
     * Passed through unchanged from the incoming bundle to the add screens.
     */
    private String bundleString;
    private String bundleValue;
    private String bundleTag;
    public String bundleSecret;
    /**
     * Prompt shown by gaCheckCommand when ga_open is 0; created in initWithBundle.
     */
    private CommonInfoDialog infoDialog;
    /**
     * Set by initWithBundle and used for the user cache and the dialog.
     */
    private Context context;


    public SelectAddressListViewModel(Application application) {
        super(application);
    }

    /**
     * Bus subscriptions created in registerRxBus and released in removeRxBus.
     */
    private Disposable addDataSubscription;
    private Disposable refreshSubscription;
    private Disposable gaSubscription;
    private Disposable dialogSubscription;

    /**
     * Reset to 1 after a load when the whitelist is on, and set from the filter dialog's
     * FilterEvent.
     */
    public int filterType = 1; //1: all addresses 2: whitelist addresses, others: non-whitelist addresses

    /**
     * Reloads the list from the server with a progress dialog. A logged-out user triggers no
     * request, so the lists keep their contents. selectedCoin is dereferenced, so initWithBundle
     * must have run first.
     */
    @SuppressLint("CheckResult")
    public void loadAddresses() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // 获取地址列表
        ApiClient.getInstance()
                .create(QueryAssetApi.class)
                .getAddressList(selectedCoin.getCurrency_mark(), "", addressMode, addressType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AddressListData>>() {
                    @Override
                    public void accept(BaseResponse<AddressListData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            dismissDialog();

                            // displayedAddresses serves as a scratch list here: matching beans
                            // collect in it, are copied into allAddresses, and are then replaced
                            // when the filter publishes.
                            displayedAddresses.clear();
                            // Locked because performFiltering copies allAddresses on the filter's
                            // worker thread.
                            synchronized (allAddresses) {
                                allAddresses.clear();
                            }
                            //判断白名单是否打开
                            UserEntityNew userEntity = cache.CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
                            // Whitelist status 1 keeps only whitelisted addresses, hides the add
                            // button and resets the type filter to "all"; with no cached user,
                            // every address passes this check.
                            boolean openWhiteList = false;
                            if (userEntity != null) {
                                openWhiteList = userEntity.getWithdrawWhitelistStatus() == 1;
                                showAddButton.set(!openWhiteList);
                                if (openWhiteList) {
                                    filterType = 1;
                                }
                            }

                            for (DrawData.AddressBean bean : response.getData().getList()) {
                                if (openWhiteList) {
                                    if (bean.isWhiteList()) {
                                        // In mode "0" with a non-empty addressType, beans are kept
                                        // only when getAddressTypeRel equals it: with type "X", a
                                        // bean of "X" is kept and one of "Y" is dropped. Other
                                        // modes keep each bean that passed the whitelist check.
                                        if ("0".equals(addressMode)) {
                                            if (!TextUtils.isEmpty(addressType))
                                            {
                                                if (bean.getAddressTypeRel().equals(addressType))
                                                    displayedAddresses.add(bean);
                                            }
                                            else
                                                displayedAddresses.add(bean);

                                        }
                                        else
                                        {
                                            displayedAddresses.add(bean);
                                        }

                                    }
                                } else {
                                    // Same mode and type selection as above, without the whitelist
                                    // requirement.
                                    if ("0".equals(addressMode)) {
                                        if (!TextUtils.isEmpty(addressType))
                                        {
                                            if (bean.getAddressTypeRel().equals(addressType))
                                                displayedAddresses.add(bean);
                                        }
                                        else
                                            displayedAddresses.add(bean);

                                    }
                                    else
                                    {
                                        displayedAddresses.add(bean);
                                    }

                                }

                            }

                            synchronized (allAddresses) {
                                allAddresses.addAll(displayedAddresses);
                            }

                            // Re-runs the current search so filteredAddresses and
                            // displayedAddresses rebuild from the new data; the view refresh comes
                            // from applyFilter, not from here.
                            addressFilter.filter(searchKeyword.get());
                        } else {
                            // A failed response leaves all three lists as they were, since they
                            // are cleared only on success.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * 删除成功后移除列表对应项目
     */
    @SuppressLint("CheckResult")
    public void deleteAddress(int position) {
        // position indexes displayedAddresses; the request sends that entry's currency mark and
        // id.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance()
                .create(QueryAssetApi.class)
                .deleteAddress(displayedAddresses.get(position).getCurrency_mark(), displayedAddresses.get(position).getId())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<PayUsdtData>>() {
                    @Override
                    public void accept(BaseResponse<PayUsdtData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_WithdrawDetail_DeleteAddressSuccessToast));
                            // Removes the same object from allAddresses so that a later search
                            // does not bring back the deleted entry. filteredAddresses drops it
                            // too, so a later type filter does not bring it back either.
                            DrawData.AddressBean bean = displayedAddresses.remove(position);

                            synchronized (allAddresses) {
                                allAddresses.remove(bean);
                            }
                            filteredAddresses.remove(bean);

                            // let view refresh...
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * 初始化
     */
    public void initWithBundle(Context context, Bundle bundle) {
        // Sets the state that loadAddresses, gaCheckCommand and addAddressCommand depend on, then
        // starts the first load.
        this.context = context;
        this.addAddressText = "+ " + getString(R.string.App_WithdrawDetail_AddNewAddress);
        // The coin must be present, since the subtitle and the load request dereference it.
        selectedCoin = (AssetData.Coin) bundle.getSerializable("bundle_coin");
        bundleString = bundle.getString("bundle_string", "");
        bundleValue = bundle.getString("bundle_value", "");
        bundleTag = bundle.getString("bundle_tag", "");
        addressType = bundle.getString("bundle_type", "");
        // Records whether the key was present, which addressType alone cannot show because it
        // reads "" both ways.
        hasAddressType = bundle.containsKey("bundle_type");
        addressMode = bundle.getString("bundle_first", "0");
        bundleSecret = bundle.getString("bundle_secret", "");
        subtitleText.set(selectedCoin.getCurrency_mark() + " " + ResourceUtils.getString(R.string.address_book));
        // Mode "0" with type "X" is titled "X" and allows delete; any other mode, such as "8",
        // gets a fixed title and hides delete.
        if (addressMode.equals("0")) {
            showDelete.set(true);
            deleteConfirmText = getString(R.string.App_WithdrawDetail_ConfirmDeleteInfo);
            titleText = addressType;
        } else {
            showDelete.set(false);
            titleText = getString(R.string.App_0105_C12);
            deleteConfirmText = getString(R.string.App_0105_C13);
        }
        //判断白名单是否打开
        UserEntityNew userEntity = cache.CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
        // Sets the add button before the first load returns; loadAddresses sets it again from the
        // same cache.
        if (userEntity != null) {
            boolean openWhiteList = userEntity.getWithdrawWhitelistStatus() == 1;
            showAddButton.set(!openWhiteList);
        }

        // The first fetch; the search and the type filter run when it returns.
        loadAddresses();

        //未开启谷歌验证提示框
        infoDialog = new CommonInfoDialog(context);
        infoDialog.setInfoButtonIcon(R.string.App_Chain_Address_051516, R.string.App_Chain_Address_051517, R.drawable.icon_dialog_warn);
        // The dialog's button closes it and opens OpenGoogleFragment.
        infoDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                infoDialog.dismiss();
                startContainerBar(OpenGoogleFragment.class.getCanonicalName());
            }
        });
    }

    /**
     * Posts the address at position on RxBus and closes the screen; a position equal to or beyond
     * the list size does nothing.
     */
    public void postDeleteAddress(int position){
        if (displayedAddresses.size() > position) {
            RxBus.getDefault().post(displayedAddresses.get(position));
            finish();
        }
    }


    /**
     * Rebuilds displayedAddresses from filteredAddresses on each call; filteredAddresses itself is
     * left unchanged.
     */
    public void applyFilter() {
        displayedAddresses.clear();

        for (DrawData.AddressBean address : filteredAddresses) {
            boolean add = false;
            // filterType 1 ignores the whitelist state, 2 keeps only whitelisted entries, and any
            // other value keeps only non-whitelisted ones. For example, with filterType 2 and
            // showUniversal true, a whitelisted non-universal entry is kept, while a whitelisted
            // universal one and every non-whitelisted one are dropped.
            if (filterType == 1) {
                add = showUniversal.get() ? !address.isUniversal() : address.isUniversal();
            } else if (filterType == 2 && address.isWhiteList()) {
                add = showUniversal.get() ? !address.isUniversal() : address.isUniversal();
            } else if (filterType != 2 && !address.isWhiteList()) {
                add = showUniversal.get() ? !address.isUniversal() : address.isUniversal();
            }

            if (add) displayedAddresses.add(address);
        }

        // One flip per rebuild, so the view is notified once per pass.
        listChanged.set(!listChanged.get());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // An AddData event or an AddressChangeEvent triggers a full reload; the error handlers
        // discard errors.
        addDataSubscription = RxBus.getDefault()
                .toObservable(AddData.class)
                .subscribe(new Consumer<AddData>() {
                    @Override
                    public void accept(AddData data) throws Exception {
                        loadAddresses();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        refreshSubscription = RxBus.getDefault()
                .toObservable(AddressChangeEvent.class)
                .subscribe(new Consumer<AddressChangeEvent>() {
                    @Override
                    public void accept(AddressChangeEvent event) throws Exception {
                        loadAddresses();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        gaSubscription = RxBus.getDefault()
                .toObservable(GaOpenEvent.class)
                .subscribe(new Consumer<GaOpenEvent>() {
                    @Override
                    public void accept(GaOpenEvent openEvent) throws Exception {
                        // Stores the new flag in the cached user so the next gaCheckCommand tap
                        // reads it; with no cached user nothing happens.
                        UserData user = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {});
                        if (user == null) return;
                        user.setGa_open(openEvent.gaOpen);
                        CacheManager.get(context).putObject("cache_user", user);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        dialogSubscription = RxBus.getDefault()
                .toObservable(AddressFilterDialog.FilterEvent.class)
                .subscribe(new Consumer<AddressFilterDialog.FilterEvent>() {
                    @Override
                    public void accept(AddressFilterDialog.FilterEvent data) throws Exception {
                        // No new search: the type filter re-runs over the existing
                        // filteredAddresses.
                        filterType = data.getType();
                        applyFilter();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        // Registered with RxSubscriptions so removeRxBus can release them.
        RxSubscriptions.add(addDataSubscription);
        RxSubscriptions.add(refreshSubscription);
        RxSubscriptions.add(gaSubscription);
        RxSubscriptions.add(dialogSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(addDataSubscription);
        RxSubscriptions.remove(refreshSubscription);
        RxSubscriptions.remove(gaSubscription);
        RxSubscriptions.remove(dialogSubscription);
    }

    /**
     * Android Filter subclass: performFiltering runs on a background thread, and publishResults
     * runs on the main thread.
     */
    class AddressFilter extends Filter {

        /**
         * Case-insensitive substring match against getQianbao_url, getAddress_type or getName; the
         * keyword "Ab" is lowered to "ab" and matches the name "Lab wallet".
         */
        public boolean matches(DrawData.AddressBean address, String keyword) {
            String lowerCaseString = keyword.toLowerCase();

            return address.getQianbao_url().toLowerCase().contains(lowerCaseString)
                || address.getAddress_type().toLowerCase().contains(lowerCaseString)
                || address.getName().toLowerCase().contains(lowerCaseString);
        }

        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            final ArrayList<DrawData.AddressBean> filteredList = new ArrayList<>();
            final ArrayList<DrawData.AddressBean> source;
            synchronized (allAddresses) {
                source = new ArrayList<>(allAddresses);
            }

            // 没有输入 = 全部显示出来
            if (StringUtils.isEmpty(constraint)) {
                // An empty keyword lets every loaded address through.
                filteredList.addAll(source);
                results.values = filteredList;
            } else {

                // Runs on Filter's worker thread over a snapshot of allAddresses, which the main
                // thread may change.
                for (DrawData.AddressBean address : source) {
                    if (matches(address, constraint.toString())) {
                        filteredList.add(address);
                    }
                }

                results.values = filteredList;
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces filteredAddresses as a whole, then reapplies the type filter, which
            // triggers the view refresh.
            filteredAddresses.clear();

            // Null values leave filteredAddresses empty.
            if (results.values != null) {
                ArrayList<DrawData.AddressBean> values = (ArrayList<DrawData.AddressBean>) results.values;
                filteredAddresses.addAll(values);
            }

            applyFilter();
        }
    }

}
