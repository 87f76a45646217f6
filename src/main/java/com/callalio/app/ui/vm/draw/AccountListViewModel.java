/*
 * Loads a list of address entries for one coin, keeps them in addressList and tells the bound UI
 * to redraw by flipping dataChanged. coin, type and first must be set before loadAccountList runs,
 * because the request reads all three and coin is dereferenced. addCommand opens AddFragment with
 * these values in a Bundle. While registered, every AddData posted on RxBus reloads the list, so a
 * new entry shows up without the screen asking. removeRxBus drops that subscription.
 */
package com.callalio.app.ui.vm.draw;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.AddFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import api.QueryAssetApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class AccountListViewModel extends MyBaseViewModel {
    public ObservableField<String> inputText = new ObservableField<>("");
    public String address;
    public String network;
    public AssetData.Coin coin;
    private String value;
    private String stringArg;
    private String tag;
    public String type;
    private Disposable disposable;
    /**
     * Closes this screen through the base class's finish().
     */
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });



    public AccountListViewModel(Application application) {
        super(application);
    }


    /**
     * addCommand adds type to the Bundle only when this flag is true.
     */
    private boolean showType=false;
    /**
     * Sent as the third argument of getDrawAddress and forwarded to AddFragment under
     * bundle_first.
     */
    public String first="0";


    /**
     * Each successful load replaces the whole contents; the UI should read it after dataChanged
     * changes.
     */
    public ArrayList<DrawData.AddressBean> addressList = new ArrayList<>();

    /**
     * Only the change matters, not the value: false becomes true, then false on the next load, so
     * each load notifies observers.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    @SuppressLint("CheckResult")
    public void loadAccountList() {
        // Without the stored sp_login flag, no request is made and the list keeps its current
        // entries.
        if (!SpHelper.getInstance().getBoolean("sp_login"))
            return;
        // The request is bound to this view model's lifecycle and scheduled by the mvvmhabit
        // transformer before the progress dialog and list are touched.
        ApiClient.getInstance().create(QueryAssetApi.class)
                .getDrawAddress(coin.getCurrency_mark(),type,first)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Both callbacks below dismiss this dialog, so it closes on success and on
                        // failure.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<DrawData>>() {
                    @Override
                    public void accept(BaseResponse<DrawData> response) {
                        dismissDialog();
                        // Clearing before addAll replaces the list instead of appending, so a
                        // reload after an add doesn't duplicate entries.
                        addressList.clear();
                        addressList.addAll(response.getData().getList());
                        // 翻转值以通知界面刷新列表
                        dataChanged.set(!dataChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the old entries stay and dataChanged is not flipped, so the
                        // UI keeps showing the previous list.
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }


    /**
     * 新增
     */
    public BindingCommand addCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // putSerializable needs coin to be Serializable; the other values go as plain strings.
            bundle.putSerializable("bundle_coin", coin);
            bundle.putString("bundle_string", stringArg);
            bundle.putString("bundle_value", value);
            bundle.putString("bundle_tag", tag);
            if (showType) {
                bundle.putString("bundle_type", type);
            }
            bundle.putString("bundle_first", first);
            // Opens AddFragment in a container screen, identified by its canonical class name.
            startContainerBar(AddFragment.class.getCanonicalName(), bundle);
        }
    });




    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any AddData on the bus, such as after an address is added, reloads the list. A failing
        // reload is shown and caught, so the subscription keeps running; stream errors are ignored.
        disposable = RxBus.getDefault().toObservable(AddData.class).subscribe(new Consumer<AddData>() {
            @Override
            public void accept(AddData data) {
                try {
                    loadAccountList();
                } catch (Exception e) {
                    AppUtils.showError(e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // The same disposable is kept so removeRxBus can remove exactly this subscription; if
        // registration runs twice, the first handle is overwritten and only the later one is
        // removed.
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the handle saved by registerRxBus, so later AddData events no longer trigger
        // reloads.
        RxSubscriptions.remove(disposable);
    }

}
