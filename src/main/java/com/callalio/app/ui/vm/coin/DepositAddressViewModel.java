/*
 * Holds the state of the deposit-address page for one coin. The caller must set coin and then call
 * initData. initData resolves the localized texts and theme colors, then calls loadAddress.
 * loadAddress requests the address for the coin's currency mark only when the "sp_login"
 * preference is true. On success it copies the address type settings into the coin object, records
 * whether the coin is multi-chain, and shows the address. registerRxBus closes the page when a
 * PayloadHolder event with end equal to 0 arrives.
 */
package com.callalio.app.ui.vm.coin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.recharge.AddressData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.event.PayloadHolder;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.resource.LangManager;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.http.service.RechargeService;

import theme.ThemeUtils;

//数字货币钱包 -- 充币地址
public class DepositAddressViewModel extends AppBaseViewModel {

    /**
     * Must be set before initData or loadAddress, since both call coin.get() without a null check.
     * The response's address fields are written into this same object.
     */
    public ObservableField<AssetData.Coin> coin = new ObservableField<>();
    /**
     * Taken from the response's isMulti value each time an address load succeeds.
     */
    public ObservableBoolean isMultiChain = new ObservableBoolean(false);

    public ObservableBoolean isRequesting = new ObservableBoolean(false);
    public ObservableBoolean isEnabled = new ObservableBoolean(true);
    public ObservableField<String> chainName = new ObservableField<>();
    public ObservableField<Integer> addressType = new ObservableField<>();
    /**
     * Set only for a single-chain response; a multi-chain response leaves the previous value in
     * place.
     */
    public String selectedChainName = "";

    /**
     * This text and the ones below stay null until initData runs.
     */
    public String depositTitle;
    public String depositNotice;
    public String withdrawNotice;
    public String depositTip;
    public String depositWarning;
    public String minDepositTip;
    public String confirmTip;
    public String copyTip;

    /**
     * Resolved from theme attributes in initData through the context passed in.
     */
    public int titleColor;
    public int normalColor;

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Becomes true after a successful address load or through showAddressCommand; only
     * hideAddressCommand sets it back to false.
     */
    public ObservableBoolean addressVisible = new ObservableBoolean(false);

    public BindingCommand showAddressCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            addressVisible.set(true);
        }
    });
    public BindingCommand hideAddressCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            addressVisible.set(false);
        }
    });

    /**
     * Kept so that removeRxBus can remove the same subscription it added.
     */
    private Disposable addressSubscription;

    public DepositAddressViewModel(Application application) {
        super(application);
    }


    /**
     * Called from initData after the texts are resolved. The subscription is bound to the
     * lifecycle, so it is not stored.
     */
    @SuppressLint("CheckResult")
    public void loadAddress(Context context) {

        // When not logged in, it returns without a request and the address stays hidden.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {//未登陆
            return;
        }

        // The second argument of getAddress is always an empty string here.
        RetrofitClient.getInstance().createService(RechargeService.class)
                .getAddress(coin.get().getCurrency_mark(), "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                   @Override
                   public void accept(Disposable disposable) {
                       showDialog();
                   }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AddressData>>() {
                   @Override
                   public void accept(me.goldze.mvvmhabit.http.BaseResponse<AddressData> addressData) {
                       dismissDialog();
                       // On success the response data is used without a null check.
                       // address_type_conf and address_type are copied into coin so that bindings
                       // that read coin see them.
                       if (addressData.isSuccess()) {
                           AddressData data = addressData.getData();
                           coin.get().setAddress_type_conf(data.getAddress_type_conf());
                           coin.get().setAddress_type(data.getAddress_type());
                           isMultiChain.set(data.isMulti());
                           // Only a single-chain coin takes its chain name from the response.
                           if (!isMultiChain.get()) {
                               // 单链币的情况
                               selectedChainName = addressData.getData().getChainName();
                           }
                           // The address is revealed only after a successful response.
                           addressVisible.set(true);
                       } else {
                           // 显示错误信息
                           ToastUtils.showInfo(ErrorMessages.buildErrorMessage(addressData));
                       }
                   }
               }, new Consumer<Throwable>() {
                   @Override
                   public void accept(Throwable throwable) {
                       dismissDialog();
                       // A network error closes the dialog and leaves the address hidden.
                       CommUtils.handleNetworkError(throwable);
                   }
               });
    }

    /**
     * The title is formatted with the coin's currency mark, so coin must be set first. The load is
     * started last, after every text and color is ready.
     */
    public void initData(Context context) {
        //初始化充币信息
        depositTitle = LangManager.getFormattedString(R.string.App_DepositDetail_DepositWithCoin, coin.get().getCurrency_mark());
        depositNotice = getString(R.string.App_0113_D4);
        withdrawNotice = getString(R.string.Web_1201_C3);

        depositTip = getString(R.string.Web_1201_C0);
        depositWarning = getString(R.string.Web_1201_C1);
        minDepositTip = getString(R.string.Web_1201_C2);
        confirmTip = getString(R.string.App_0113_D3);
        copyTip = getString(R.string.App_1029_B2);

        titleColor = ThemeUtils.getThemeColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getThemeColor(context, R.attr.text_normal);

        loadAddress(context);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Receives every PayloadHolder posted on the default bus. An event with end equal to 0
        // closes the page, other values are ignored, and errors are swallowed.
        addressSubscription = RxBus.getDefault().toObservable(PayloadHolder.class)
                .subscribe(new Consumer<PayloadHolder>() {
                    @Override
                    public void accept(PayloadHolder tabSwitchEvent) {
                        if (tabSwitchEvent.end == 0) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        // Registered with RxSubscriptions so that removeRxBus can undo it.
        RxSubscriptions.add(addressSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Matches the add in registerRxBus. Calling it before registerRxBus passes a null
        // subscription.
        RxSubscriptions.remove(addressSubscription);
    }
}
