/*
 * Backs a box screen with data-binding fields, commands and two network loads. Login state starts
 * from the stored "sp_login" flag and is then kept current by TokenData events from RxBus. That
 * state decides whether the login and share actions proceed or go to the login step. registerRxBus
 * and removeRxBus work as a pair: the three bus subscriptions are held in fields that removeRxBus
 * releases. loadEstimatedAmount and loadAdList each fetch from BoxApi, write results into bound
 * fields, and report failures through toasts or AppUtils.handleError.
 */
package com.callalio.app.ui.vm.box;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.box.BoxData;
import com.callalio.app.http.api.box.GlData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.box.InfoFragment;
import com.callalio.app.ui.fragment.box.LockFragment;
import com.callalio.app.ui.fragment.box.ShareFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import events.CandyChangeEvent;
import events.ClaimEvent;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import service.BoxApi;

public class BoxViewModel extends MyBaseViewModel {
    /**
     * Ad lines for the screen. Each successful loadAdList appends one formatted string per
     * returned item without clearing earlier ones, so two loads of three items leave six entries.
     */
    public ArrayList<String> adList = new ArrayList<>();
    public MarketData marketData = new MarketData();
    /**
     * Seeded from the persisted "sp_login" flag when the view model is built, then overwritten by
     * each TokenData event, so it follows login changes made elsewhere while this screen lives.
     */
    public ObservableBoolean isLoggedIn = new ObservableBoolean(SpHelper.getInstance().getBoolean("sp_login"));
    /**
     * Shows the estimate formatted with "0" until loadEstimatedAmount replaces it with the
     * server's total receive amount.
     */
    public ObservableField<String> estimatedAmountText = new ObservableField(getString2(R.string.App_EllaTixNow_EstimationUsdt, "0"));
    public ObservableField<String> myEllaTixTitle = new ObservableField<>(getString(R.string.App_My_EllaTix));
    public ObservableField<String> notLoginTitle = new ObservableField<>(getString(R.string.App_MyNoLogin_NoLogin));
    public ObservableField<String> loginHintText = new ObservableField<>(getString(R.string.App_MyNoLogin_LoginForMoreFeature));
    public ObservableField<String> totalClaimedText = new ObservableField<>(getString(R.string.App_EllaTixNow_TotalClaimed));
    /**
     * Closes the screen through finish(); no data is reloaded here.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        public void call() {
            BoxViewModel.this.finish();
        }
    });

    public ObservableBoolean isBalanceVisible = new ObservableBoolean(false);
    public BindingCommand toggleVisibilityCommand = new BindingCommand(new BindingAction() {
        public void call() {
            BoxViewModel.this.isBalanceVisible.set(!BoxViewModel.this.isBalanceVisible.get());
        }
    });

    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        public void call() {
            // Logged-in users open LockFragment in a container; everyone else is sent to the login
            // step.
            if (isLoggedIn.get()) {
                startContainerBar(LockFragment.class.getCanonicalName());
            } else {
                startLoginStep();
            }
        }
    });

    /**
     * Holds the selected index for binding; it starts at 1 and moves to 0 only when a
     * CandyChangeEvent of type 0 arrives.
     */
    public class MarketData {
        public ObservableInt selectedIndex = new ObservableInt(1);

        public MarketData() {
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each of the three subscriptions is kept in its own field so that all of them can be removed.
        this.claimDisposable = RxBus.getDefault().toObservable(ClaimEvent.class).subscribe(new Consumer<ClaimEvent>() {
            public void accept(ClaimEvent claimEvent) {
                // A claim made elsewhere triggers a fresh estimate request, so the displayed total
                // is reloaded.
                loadEstimatedAmount();
            }
        }, new Consumer<Throwable>() {
            // Bus errors are ignored here, but RxJava still ends a stream after an error, so this
            // subscription would stop receiving events.
            public void accept(Throwable throwable) throws Exception {
            }
        });
        this.tokenDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            public void accept(TokenData tokenData) {
                // Copies the event's loginFlag into isLoggedIn, which loginCommand and share read.
                if (tokenData.loginFlag) {
                    isLoggedIn.set(true);
                } else {
                    isLoggedIn.set(false);
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
            }
        });
        this.disposable = RxBus.getDefault().toObservable(CandyChangeEvent.class).subscribe(new Consumer<CandyChangeEvent>() {
            public void accept(CandyChangeEvent candyChangeEvent) {
                // Only type 0 is acted on; other types leave the current index unchanged.
                if (candyChangeEvent.type == 0) {
                    BoxViewModel.this.marketData.selectedIndex.set(0);
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
            }
        });
        // All three subscriptions are tracked for removal
        RxSubscriptions.add(this.claimDisposable);
        RxSubscriptions.add(this.tokenDisposable);
        RxSubscriptions.add(this.disposable);
    }

    @SuppressLint({"CheckResult"})
    public void loadEstimatedAmount() {
        // Lifecycle binding ties the request to the screen, and the schedulers transformer sets
        // the threads for the request and its callbacks; dismissDialog runs in both callbacks.
        ApiClient.getInstance().create(BoxApi.class).getBoxData().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<BoxData>>() {
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<BoxData> httpResponse) {
                dismissDialog();
                if (httpResponse.isSuccess()) {
                    // On success the estimate text is rebuilt from getTotal_receive_amount; on
                    // failure the old text stays and the server's error message is toasted.
                    estimatedAmountText.set(getString2(R.string.App_EllaTixNow_EstimationUsdt, httpResponse.getData().getTotal_receive_amount()));
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Its value carries no meaning; only its change does. The first load turns it from false to
     * true and a second load turns it back to false, and both notify the binding.
     */
    public ObservableBoolean isAdListReady = new ObservableBoolean(false);

    @SuppressLint({"CheckResult"})
    public void loadAdList() {
        ApiClient.getInstance().create(BoxApi.class).getGlData().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<GlData>>() {
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<GlData> httpResponse) {
                dismissDialog();
                if (httpResponse.isSuccess()) {
                    for (GlData.ListBean listBean : httpResponse.getData().getList()) {
                        // Each item becomes one line built from its show uid, reward number and
                        // currency mark.
                        adList.add(getString2(R.string.App_EllaTixNow_Ad, listBean.getShow_uid(), listBean.getReward_num(), listBean.getCandy_currency_mark()));
                    }
                    // Flipping the flag notifies observers that the list changed
                    isAdListReady.set(!isAdListReady.get());
                    return;
                }
                // Reached only on a failed response, because the success branch returns early.
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    private Disposable disposable;
    private Disposable claimDisposable;
    private Disposable tokenDisposable;
    public ObservableField<String> ruleText = new ObservableField(getString(R.string.App_EllaTixPassed_Rule));
    public BindingCommand ruleCommand = new BindingCommand(new BindingAction() {
        public void call() {
            Bundle bundle = new Bundle();
            // bundle_type 0 makes InfoViewModel.initArgs show its notice section; the header stays
            // empty because no bundle_title is put.
            bundle.putInt("bundle_type", 0);
            startContainerBar(InfoFragment.class.getCanonicalName(), bundle);
        }
    });

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // All disposables assigned in registerRxBus are removed.
        RxSubscriptions.remove(this.claimDisposable);
        RxSubscriptions.remove(this.tokenDisposable);
        RxSubscriptions.remove(this.disposable);
    }

    @SuppressLint({"CheckResult"})
    public void share(Fragment fragment) {
        // Sharing needs a logged-in user; without one the login step starts and no permission is
        // requested.
        if (isLoggedIn.get()) {
            // The storage permission is requested through the given fragment, and the outcome
            // arrives in onResult.
            PermissionX.init(fragment).permissions("android.permission.WRITE_EXTERNAL_STORAGE").request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    // ShareFragment opens only when every requested permission was granted; any
                    // denial shows the authorization toast instead.
                    if (allGranted) {
                        BoxViewModel.this.startContainerBar(ShareFragment.class.getCanonicalName());
                    } else {
                        ToastUtils.showInfo(getString(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                    }
                }
            });
        } else {
            startLoginStep();
        }
    }

    /**
     * Only forwards the application to MyBaseViewModel; the field initializers above run during
     * construction and read the strings and the login flag at that moment.
     */
    public BoxViewModel(Application application) {
        super(application);
    }

}
