/*
 * Backs a withdrawal address list screen. loadAddresses fetches the addresses for the current
 * coin, withdrawType and firstValue, replaces addressList in place, then flips refreshTrigger so
 * bound views redraw. Between onStart and onStop, a bus subscription reloads the list on each
 * AddData event. addCommand opens AddFragment with the coin and stored strings, and refreshCommand
 * closes the screen. The private coin must be non-null before loadAddresses runs, because its
 * currency mark is read unconditionally.
 */
package app.withdraw;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.http.service.WithdrawAddressApi;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.ui.fragment.AddFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.storage.SpUtils;

import java.util.ArrayList;

public class AddressListViewModel extends AppBaseViewModel {
    public ObservableField<String> inputAddress = new ObservableField<>("");
    /**
     * This command calls finish and closes the screen; it does not reload anything.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AddressListViewModel.this.finish();
        }
    });
    private AssetData.Coin coin;
    private String bundleAddress;
    private String bundleTag;
    private String bundleValue;
    /**
     * Starts false, so addCommand leaves bundle_type out of the arguments unless this flag has
     * been turned on.
     */
    private boolean hasType = false;
    public String tag;
    public String address;
    /**
     * Passed as the third argument of getWithdrawCurrencyDetail and forwarded to AddFragment as
     * bundle_first.
     */
    public String firstValue = "0";
    public String withdrawType;
    public ArrayList<DrawData.AddressBean> addressList = new ArrayList();
    /**
     * Only the flip matters. ObservableBoolean notifies only when its value changes, so toggling
     * guarantees a notification even if the new list looks the same.
     */
    public ObservableBoolean refreshTrigger = new ObservableBoolean(false);
    /**
     * Kept so that onStop removes the same subscription that onStart registered.
     */
    private Disposable disposable;
    public BindingCommand addCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_coin", AddressListViewModel.this.coin);
            // These keys match the ones BindAddressViewModel.init reads: bundle_string as the
            // address regex, bundle_value as the tag regex, bundle_tag as the tag label and
            // bundle_first as the mode.
            bundle.putString("bundle_string", AddressListViewModel.this.bundleAddress);
            bundle.putString("bundle_value", AddressListViewModel.this.bundleValue);
            bundle.putString("bundle_tag", AddressListViewModel.this.bundleTag);
            if (AddressListViewModel.this.hasType) bundle.putString("bundle_type", AddressListViewModel.this.withdrawType);
            bundle.putString("bundle_first", AddressListViewModel.this.firstValue);
            AddressListViewModel.this.openContainerBarWithArgs(AddFragment.class.getCanonicalName(), bundle);
        }
    });

    public AddressListViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadAddresses() {
        // Without the sp_login flag, no request is made and addressList keeps its current
        // contents.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).getWithdrawCurrencyDetail(this.coin.getCurrency_mark(), this.withdrawType, this.firstValue).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable2) {
                AddressListViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<DrawData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<DrawData> httpResponse) {
                AddressListViewModel.this.dismissDialog();
                // The list is cleared and refilled instead of replaced, so anything holding this
                // same ArrayList reference sees the new items.
                AddressListViewModel.this.addressList.clear();
                AddressListViewModel.this.addressList.addAll(httpResponse.getData().getList());
                AddressListViewModel.this.refreshTrigger.set(!AddressListViewModel.this.refreshTrigger.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                AddressListViewModel.this.dismissDialog();
                // On failure the dialog is still dismissed and the previous list is left
                // untouched.
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any AddData posted on the default RxBus while the screen is started triggers a full
        // reload.
        this.disposable = RxBus.getDefault().toObservable(AddData.class).subscribe(new Consumer<AddData>() {
            @Override
            public void accept(AddData addData) {
                AddressListViewModel.this.loadAddresses();
            }
        }, new Consumer<Throwable>() {
            // Errors are ignored. Supplying an error consumer keeps RxJava from raising
            // OnErrorNotImplementedException.
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(this.disposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart overwrites the disposable field each time, so start and stop calls must
        // alternate for the right subscription to be removed.
        RxSubscriptions.remove(this.disposable);
    }
}
