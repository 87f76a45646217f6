/*
 * Backs the main candy screen: it tracks login state, loads the user's total claimed estimate and
 * a list of ad lines from the service, and routes the lock, share and rule actions to container
 * fragments or the login step. Three bus subscriptions opened in onStart and released in onStop
 * keep it in step with other screens. A TagHolder event reloads the estimate, TokenData sets
 * loggedIn, and a CodeHolder with code 0 resets status.state to 0. Neither loader checks login
 * before sending its request.
 */
package app.ellatix;

import android.Manifest;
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
import com.callalio.app.ui.fragment.box.InfoFragment;
import com.callalio.app.ui.fragment.box.LockFragment;
import com.callalio.app.ui.fragment.box.ShareFragment;
import com.callalio.app.ui.vm.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import app.event.CodeHolder;
import app.event.TagHolder;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.http.service.EllaTixService;
import app.storage.SpUtils;

public class EllaTixViewModel2 extends BaseViewModel {

    /**
     * Lines built by loadAds are appended on each successful load and never cleared here, so a
     * second load adds its entries after the first ones.
     */
    public ArrayList<String> adMessages = new ArrayList<>();

    public EllaTixViewModel2(Application application) {
        super(application);
    }

    /**
     * Disposables for the CodeHolder, TagHolder and TokenData subscriptions, kept so onStop can
     * remove exactly the ones made by the last onStart.
     */
    private Disposable subscription;
    private Disposable tagSubscription;
    private Disposable tokenSubscription;

    public StatusHolder status = new StatusHolder();
    /**
     * Read from the stored login flag once at construction; afterwards only TokenData events
     * received between onStart and onStop change it.
     */
    public ObservableBoolean loggedIn = new ObservableBoolean(SpUtils.getDefault().getBoolean("sp_login"));
    /**
     * Shows 0 in the estimate text until loadEstimate succeeds.
     */
    public ObservableField<String> estimateLabel = new ObservableField<>(getStringWithArgs(R.string.App_EllaTixNow_EstimationUsdt, "0"));

    public ObservableField<String> myEllaTixLabel = new ObservableField<>(getString(R.string.App_My_EllaTix));

    public ObservableField<String> loginLabel = new ObservableField<>(getString(R.string.App_MyNoLogin_NoLogin));

    public ObservableField<String> loginHintLabel = new ObservableField<>(getString(R.string.App_MyNoLogin_LoginForMoreFeature));

    public ObservableField<String> totalClaimedLabel = new ObservableField<>(getString(R.string.App_EllaTixNow_TotalClaimed));

    /**
     * Refresh just finishes the screen.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Open state of the rule section, flipped on each toggleRuleCommand call.
     */
    public ObservableBoolean ruleExpanded = new ObservableBoolean(false);
    public me.goldze.mvvmhabit.binding.command.BindingCommand toggleRuleCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            ruleExpanded.set(!ruleExpanded.get());
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand lockCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Logged-in users open LockFragment, and everyone else is sent to the login step.
            if (loggedIn.get()) {
                openContainerBar(LockFragment.class.getCanonicalName());
            } else {
                openLoginStep();
            }
        }
    });

    @SuppressLint("CheckResult")
    public void loadEstimate() {
        RetrofitClient.withAccessToken().createService(EllaTixService.class)
                .getMyAmount()
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse<BoxData>>() {
                    @Override
                    public void accept(BaseResponse<BoxData> rewardList) {
                        dismissDialog();
                        // On success the total receive amount is formatted into estimateLabel; a
                        // failed response shows the built error message and leaves the previous
                        // label in place.
                        if (rewardList.isSuccess()) {
                            estimateLabel.set(getStringWithArgs(R.string.App_EllaTixNow_EstimationUsdt, rewardList.getData().getTotal_receive_amount()));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(rewardList));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadAds() {
        RetrofitClient.withAccessToken().createService(EllaTixService.class)
                .getGlList()
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse<GlData>>() {
                    @Override
                    public void accept(BaseResponse<GlData> glList) {
                        dismissDialog();
                        if (glList.isSuccess()) {
                            for (GlData.ListBean item : glList.getData().getList()) {
                                // One line per list item, formatted from its show uid, reward
                                // number and candy currency mark.
                                adMessages.add(getStringWithArgs(R.string.App_EllaTixNow_Ad, item.getShow_uid(), item.getReward_num(), item.getCandy_currency_mark()));
                            }

                            // Flipping the flag notifies the observing view
                            adsExpanded.set(!adsExpanded.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(glList));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * adsExpanded holds no meaning of its own; loadAds flips it after appending so observers know
     * to reread adMessages.
     */
    public ObservableBoolean adsExpanded = new ObservableBoolean(false);

    public ObservableField<String> ruleLabel = new ObservableField<>(getString(R.string.App_EllaTixPassed_Rule));

    public me.goldze.mvvmhabit.binding.command.BindingCommand ruleCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            final Bundle bundle = new Bundle();
            // Opens InfoFragment with bundle_type 0 in its arguments.
            bundle.putInt("bundle_type", 0);
            openContainerBarWithArgs(InfoFragment.class.getCanonicalName(), bundle);
        }
    });

    @SuppressLint("CheckResult")
    public void shareCandy(Fragment fragment) {
        // Sharing needs login and then the write-storage permission. ShareFragment opens only when
        // every requested permission is granted; otherwise a toast asks for authorization.
        if (loggedIn.get()) {
            com.permissionx.guolindev.PermissionX.init(fragment)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new com.permissionx.guolindev.callback.RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, @androidx.annotation.NonNull List<String> grantedList, @androidx.annotation.NonNull List<String> deniedList) {
                            if (allGranted) {
                                openContainerBar(ShareFragment.class.getCanonicalName());
                            } else {
                                ToastUtils.showInfo(getString(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                            }
                        }
                    });

        } else {
            openLoginStep();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        tagSubscription = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(TagHolder.class).subscribe(new io.reactivex.functions.Consumer<TagHolder>() {
            @Override
            public void accept(TagHolder tagHolder) {
                // Any TagHolder event reloads the estimate, whatever its content.
                loadEstimate();
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });

        // Each event type has its own subscription; all of them are registered below and
        // released in onStop.
        tokenSubscription = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(TokenData.class).subscribe(new io.reactivex.functions.Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                // loggedIn simply mirrors the event's loginFlag.
                if (data.loginFlag) {
                    loggedIn.set(true);
                } else {
                    loggedIn.set(false);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });

        subscription = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(CodeHolder.class).subscribe(new io.reactivex.functions.Consumer<CodeHolder>() {
            @Override
            public void accept(CodeHolder codeHolder) {
                // Codes other than 0 leave status.state unchanged.
                if (codeHolder.code == 0) {
                    status.state.set(0);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(tagSubscription);
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(tokenSubscription);
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each onStart makes three new subscriptions, so each onStop must remove all three from
        // that start.
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(tagSubscription);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(tokenSubscription);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(subscription);
    }

    /**
     * Holds an observable state that starts at 1; the only place that changes it is the CodeHolder
     * handler, which sets it to 0.
     */
    public class StatusHolder {

        public ObservableInt state = new ObservableInt(1);
    }
}
