/*
 * Shows whether the cached user has a phone number and opens the phone-binding fragment.
 * loadCachedUser reads the user from CacheManager and sets hasPhone and phoneStr. registerRxBus
 * then keeps these two fields current from StatusCodes events posted on RxBus. The event handler
 * writes into cachedUser, so loadCachedUser has to run first for an event to change the displayed
 * number.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.fragment.user.BindUserPhoneFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import app.event.StatusCodes;

import io.reactivex.functions.Consumer;

import cache.CacheManager;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class UserPhoneViewModel extends AppBaseViewModel {

    public UserPhoneViewModel(Application application) {
        super(application);
    }

    /**
     * Stays null until loadCachedUser finds cache_user; the bus handler changes this same object
     * in memory and does not write it back to the cache.
     */
    private UserData cachedUser;
    private Disposable busSubscription;

    /*返回按钮*/
    public BindingCommand backCommand36 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public String phoneLabel = getString(R.string.App_OtcBindPhoneNumber_PhoneNumber);
    public String changePhoneText = getString(R.string.App_1126_A3);
    public String bindPhoneText = getString(R.string.App_1126_A4);
    public String unbindPhoneText = getString(R.string.App_1126_A7);
    /**
     * Formatted with an empty argument, so the placeholder in App_1126_A5 is filled with nothing.
     */
    public String phoneHintText = getStringWithArgs(R.string.App_1126_A5, "");
    /*手机号码*/
    public ObservableField<String> phoneStr = new ObservableField<>("");
    /*是否绑定手机*/
    public ObservableBoolean hasPhone = new ObservableBoolean(false);
    /*绑定手机*/
    public BindingCommand bindPhoneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens BindUserPhoneFragment in a container screen, naming the fragment by its
            // canonical class name.
            openContainerBar(BindUserPhoneFragment.class.getCanonicalName());
        }
    });


    public void loadCachedUser(Context context) {
        // Reads cache_user as UserData through a Gson TypeToken. When nothing is cached, hasPhone
        // stays false and phoneStr stays empty.
        cachedUser = CacheManager.getInstance(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        if (cachedUser != null) {
            // hasPhone is true only for a non-null, non-empty phone, and the shown text comes from
            // getPhoneStr instead of the raw phone.
            hasPhone.set(cachedUser.getPhone() != null && !TextUtils.isEmpty(cachedUser.getPhone()));
            phoneStr.set(cachedUser.getPhoneStr());
        }
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        busSubscription = RxBus.getDefault()
                .toObservable(StatusCodes.class)
                .subscribe(new Consumer<StatusCodes>() {
                    @Override
                    public void accept(StatusCodes statusCodes) {
                        // Only statusTwo events update the number, using their subtitle.
                        // The number is only stored when cachedUser has been loaded.
                        if (statusCodes.type == StatusCodes.statusTwo) {
                            // hasPhone becomes true even while cachedUser is still null, so the
                            // screen can show a bound state with no number.
                            hasPhone.set(true);
                            if (cachedUser != null) {
                                cachedUser.setPhone(statusCodes.subtitle);
                                phoneStr.set(cachedUser.getPhoneStr());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        // Registered so that removeRxBus can remove it again.
        RxSubscriptions.add(busSubscription);
    }


    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(busSubscription);
    }
}
