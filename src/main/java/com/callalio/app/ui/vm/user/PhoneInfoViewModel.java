/*
 * Shows the user's bound phone number from a cached user record and keeps it current.
 * loadCachedUser reads the cached UserData into user and sets hasPhone and phoneText from it.
 * bindPhoneCommand opens BindUserPhoneFragment, and a phone-type UserInfoEvent received after
 * registerRxBus updates the held user and the shown text. loadCachedUser should run before such an
 * event arrives, because with no user loaded only hasPhone changes.
 */
package com.callalio.app.ui.vm.user;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.ui.fragment.user.BindUserPhoneFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import event.UserInfoEvent;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

public class PhoneInfoViewModel extends MyBaseViewModel {
    public PhoneInfoViewModel(Application application) {
        super(application);
    }

    public String phoneLabel = getString3(R.string.App_OtcBindPhoneNumber_PhoneNumber);

    /**
     * Calls finish only; nothing is reloaded.
     */
    public BindingCommand retryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * The object read from the cache; the event handler changes it through setPhone and never
     * writes it back to the cache here.
     */
    private UserData user;

    /**
     * Reads key cache_user, with a TypeToken giving UserData as the target type; if nothing comes
     * back, user is null and both bound fields keep their current values.
     */
    public void loadCachedUser(Context context) {
        user = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });

        if (user != null) {
            // A null or empty phone counts as not bound, while the shown text comes from
            // getPhoneStr.
            hasPhone.set(!TextUtils.isEmpty(user.getPhone()));
            phoneText.set(user.getPhoneStr());
        }
    }

    public String tipText = getString3(R.string.App_1126_A3);
    public String changeText = getString3(R.string.App_1126_A4);
    public String bindText = getString3(R.string.App_1126_A7);
    /**
     * Formatted once, with an empty argument, at construction.
     */
    public String unbindTip = getString2(R.string.App_1126_A5, "");

    public ObservableField<String> phoneText = new ObservableField<>("");

    public ObservableBoolean hasPhone = new ObservableBoolean(false);

    public BindingCommand bindPhoneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            startContainerBar(BindUserPhoneFragment.class.getCanonicalName());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    private Disposable subscription;

    /**
     * Pairs with removeRxBus, which removes this same Disposable.
     */
    @Override public void registerRxBus() {
        super.registerRxBus();

        // update the shown phone number after it has been bound
        subscription = RxBus.getDefault()
            .toObservable(UserInfoEvent.class)
            .subscribe(new Consumer<UserInfoEvent>() {
                @Override
                public void accept(UserInfoEvent t) {
                    // Events of any other type are ignored.
                    if (t.type == UserInfoEvent.TYPE_PHONE) {
                        // Set even when no user was loaded, in which case phoneText keeps its
                        // previous value.
                        hasPhone.set(true);
                        if (user != null) {
                            user.setPhone(t.value);
                            phoneText.set(user.getPhoneStr());
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    // Logged, but the error still ends this subscription, so later events are not
                    // received.
                    Log.e("PhoneInfoViewModel", "UserInfoEvent handling failed", e);
                }
            });

        RxSubscriptions.add(subscription);
    }

    @Override public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }
}
