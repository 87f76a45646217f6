/*
 * Backs the list of the user's stake orders. init sets the header labels and calls loadStakeList,
 * which replaces stakeList with the server's entries and toggles listChanged. onItemClick passes
 * the chosen order's number, type and currency to StakeDetailFragment. While registered on the
 * RxBus, any PayloadHolder event closes this screen.
 */
package app.stake;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.stake.StakeListData;
import com.callalio.app.ui.fragment.stake.StakeDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.event.PayloadHolder;
import app.http.service.StakeApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;
import com.callalio.app.Utils.ToastUtils;

import java.util.ArrayList;

public class StakeListViewModel extends AppBaseViewModel {

    public String dateLabel;
    public String amountLabel;
    public String statusLabel;
    public String listTitle;
    public String marketLabel;
    /**
     * Holds the entries from the last successful response; onItemClick indexes into it, so its
     * order must match the order the view shows.
     */
    public ArrayList<StakeListData> stakeList = new ArrayList<>();
    /**
     * Kept so removeRxBus can drop the same subscription that registerRxBus added.
     */
    private Disposable listSubscription;
    public BindingCommand backCommand7 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Used as a change signal, not as a state: true and false mean the same thing.
     */
    public ObservableBoolean listChanged = new ObservableBoolean();
    public ObservableBoolean isEmpty = new ObservableBoolean(false);
    public ArrayList<StakeListData> filteredList = new ArrayList<>();

    public StakeListViewModel(Application application) {
        super(application);
    }

    /**
     * Fetches the list with the access-token client, without a progress dialog. On success the
     * list is cleared before adding, so a repeated call replaces the entries instead of appending,
     * and a null payload leaves the list empty. A failed response shows a toast and keeps the old
     * entries; a thrown error goes to CommUtils.handleNetworkError.
     */
    @SuppressLint("CheckResult")
    public void loadStakeList() {
        RetrofitClient.withAccessToken()
                .createService(StakeApi.class)
                .list()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ArrayList<StakeListData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<StakeListData>> data) {
                        if (data.isSuccess()) {
                            stakeList.clear();
                            if (data.getData() != null) {
                                stakeList.addAll(data.getData());
                            }
                            // Flipped so observers redraw the list
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * The labels are set before the request starts, so they exist when the view binds; the list
     * fills in later, asynchronously.
     */
    public void init(Context context) {
        listTitle = getString(R.string.App_1108_C81);
        marketLabel = getString(R.string.App_1108_C9);
        dateLabel = getString(R.string.App_1108_C11);
        amountLabel = getString(R.string.App_0122_C0);
        statusLabel = getString(R.string.App_0816_A1);
        loadStakeList();
    }

    /**
     * Positions outside 0 to size-1 are ignored, e.g. -1. The detail screen's init reads these
     * three keys, with the type passed as an int.
     */
    public void onItemClick(int position) {
        if (position >= 0 && position < stakeList.size()) {
            StakeListData item = stakeList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_order", item.getOrder_no());
            bundle.putInt("bundle_type", item.getType());
            bundle.putString("bundle_market", item.getCurrency_mark());
            torteVoContainerWithArgs(StakeDetailFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * Any PayloadHolder posted on the default RxBus finishes this screen, whatever it carries.
     * Errors from the stream go to the empty handler and are dropped. The subscription is also
     * added to RxSubscriptions.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        listSubscription = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder bus) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(listSubscription);
    }

    /**
     * Removes the subscription stored by registerRxBus, so registerRxBus must have run for
     * listSubscription to be set.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(listSubscription);
    }
}
