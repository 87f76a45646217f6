/*
 * Loads the user's stake list from StakeApi into a public list and signals the bound view by
 * toggling a flag. initData sets the label strings and starts the request. On success the results
 * are appended to stakeList and dataChanged flips; a failed response shows a toast with the built
 * error message, and a thrown error goes to AppUtils.handleNetworkError. onItemClick opens
 * StakeInfoFragment with the chosen item. While registered on the RxBus, the model finishes as
 * soon as any PayloadHolder arrives, and StakeDetailViewModel2 posts one before it closes.
 */
package app.stake;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.stake.StakeListData;
import com.callalio.app.ui.fragment.stake.StakeHoldHistoryFragment;
import com.callalio.app.ui.fragment.stake.StakeInfoFragment;
import com.callalio.app.ui.vm.BaseViewModel;

import app.http.service.StakeApi;
import app.event.PayloadHolder;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.utils.RxUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class StakeListViewModel2 extends BaseViewModel {
    public String titleStake;
    public String labelAmount;
    public String labelProfit;
    public String labelDate;
    public String labelStatus;
    /**
     * Its value carries no meaning of its own; observers react to each flip, so both true and
     * false mean the list changed.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * Kept so removeRxBus can take this same subscription out of RxSubscriptions.
     */
    private Disposable subscription;

    /**
     * Each successful load appends the response data to this list.
     */
    public ArrayList<StakeListData> stakeList = new ArrayList<>();

    @SuppressLint("CheckResult")
    public void loadStakeList(Context context) {
        RetrofitClient.getInstance()
                .createService(StakeApi.class)
                .getStakeCurrencies()
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The loading dialog opens on subscribe and is dismissed first in both the
                        // success consumer and the error consumer.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<ArrayList<StakeListData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<StakeListData>> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            stakeList.addAll(response.getData());
                            // The value is toggled instead of set to true because
                            // ObservableBoolean notifies only when the value changes, so setting
                            // true a second time would not reach observers.
                            dataChanged.set(!dataChanged.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand historyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            torteVoContainer(StakeHoldHistoryFragment.class.getCanonicalName());
        }
    });

    public StakeListViewModel2(Application application) {
        super(application);
    }

    /**
     * An index at or beyond the list size is ignored, e.g. index 3 with three items opens nothing.
     */
    public void onItemClick(int index) {
        if (stakeList.size() > index) {
            Bundle bundle = new Bundle();
            // The item is passed as a Serializable under "bundle_value".
            bundle.putSerializable("bundle_value", stakeList.get(index));
            torteVoContainerWithArgs(StakeInfoFragment.class.getCanonicalName(), bundle);
        }
    }
    public void initData(Context context) {
        titleStake = getString(R.string.App_1108_C81);
        labelAmount = getString(R.string.App_1108_C9);
        labelProfit = getString(R.string.App_1108_C11);
        labelDate = getString(R.string.App_1108_C10);
        labelStatus = getString(R.string.App_0816_A1);
        // The labels are set before the request starts, so they are already in place while the
        // dialog shows.
        loadStakeList(context);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any PayloadHolder, whatever it contains, finishes this screen; errors on the stream are
        // ignored.
        subscription = RxBus.getDefault().toObservable(PayloadHolder.class)
                .subscribe(new Consumer<PayloadHolder>() {
                    @Override
                    public void accept(PayloadHolder payloadHolder) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        //将订阅者加入管理站
        RxSubscriptions.add(subscription);
    }
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the subscription that registerRxBus stored.
        RxSubscriptions.remove(subscription);
    }

}
