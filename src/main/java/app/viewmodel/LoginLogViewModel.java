/*
 * Shows the account's login records and lets the user sign out a device. loadLoginLogs runs only
 * while the stored "sp_login" flag is true; it fetches the records with the access-token client
 * and swaps them into loginLogs. logoutDevice signs out by the record's os_type and reloads the
 * list on success. Both requests show the progress dialog on subscribe and dismiss it on every
 * outcome. While the bus is registered, a FinishActivitiesEvent closes all non-main activities;
 * registerRxBus and removeRxBus go in pairs, since subscription holds only the latest
 * registration.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.LoginLogData;
import app.network2.RetrofitClient;
import app.http.service.UserApi;
import app.network2.ErrorMessages;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.Utils.CommUtils;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import events.FinishActivitiesEvent;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

public class LoginLogViewModel
    extends AppBaseViewModel {
    /**
     * Kept so removeRxBus can take the same subscription out of RxSubscriptions.
     */
    private Disposable subscription;

    /**
     * Set by init; null until then.
     */
    public String title;
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Bound to the pull-to-refresh state; flipped each time a load ends.
     */
    public LoginLogViewModel.LoadingState loadingState =
        new LoginLogViewModel.LoadingState();
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadLoginLogs();
        }
    });
    public ArrayList<LoginLogData> loginLogs = new ArrayList();

    public LoginLogViewModel(Application application) {
        super(application);
    }

    public void init(Context context) {
        // The title is set before the first load starts.
        title = getString(R.string.App_1102_C1);
        loadLoginLogs();
    }

    @SuppressLint("CheckResult")
    public void loadLoginLogs() {
        // Without the logged-in flag nothing is requested, so no dialog appears and loading is
        // never flipped.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.withAccessToken().createService(UserApi.class)
                .getLoginLog()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<ArrayList<LoginLogData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<LoginLogData>> response) {
                        dismissDialog();
                        // Flipped on every response, success or not, so the bound refresh view
                        // sees the load end.
                        loadingState.loading.set(!loadingState.loading.get());
                        if (response.isSuccess()) {
                            // The list is replaced only on success; an error response keeps the
                            // previous records and shows a toast.
                            loginLogs.clear();
                            loginLogs.addAll(response.getData());
                            dataChanged.set(!dataChanged.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingState.loading.set(!loadingState.loading.get());
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void logoutDevice(final LoginLogData loginLog) {
        RetrofitClient.withAccessToken().createService(UserApi.class)
                .signout(String.valueOf(loginLog.getOs_type()))
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Reloading shows the list without the signed-out device; this reload
                            // opens its own dialog after the one above has closed.
                            loadLoginLogs();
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

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Subscribes on the shared default bus, so an event posted from any screen reaches this
        // one while it is registered.
        subscription = RxBus.getDefault().toObservable(FinishActivitiesEvent.class).subscribe(new Consumer<FinishActivitiesEvent>() {
            @Override
            public void accept(FinishActivitiesEvent event) {
                com.callalio.app.Utils.CommUtils.finishNonMainActivities();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Undoes registerRxBus, so the bus stops delivering FinishActivitiesEvent to this model.
        RxSubscriptions.remove(subscription);
    }

    /**
     * Wraps the refresh flag so the layout can bind to loadingState.loading.
     */
    public class LoadingState {
        public ObservableBoolean loading = new ObservableBoolean(false);
    }
}
