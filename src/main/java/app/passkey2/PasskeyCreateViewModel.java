/*
 * Runs passkey creation as its own screen: startCreate sets the screen title, initializes a helper
 * PasskeyAddViewModel and loads the cached user. createCommand and startCommand both have the
 * helper register a passkey for that user and publish the outcome to passkeyResult.
 * notifyCreateSuccess then broadcasts a "passkey_create_success" payload and closes the screen.
 * startCreate must run before either command, because user stays null until it does.
 */
package app.passkey2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.bz_account.data.model.PasskeyPublicKeyCredentialData;

import cache.CacheManager;
import app.event.PayloadHolder;
import app.resource.LangManager;

public class PasskeyCreateViewModel extends BaseViewModel {

    /**
     * The registration helper writes its result here, and the view layer observes it.
     */
    public MutableLiveData<PasskeyPublicKeyCredentialData> passkeyResult = new MutableLiveData<>();
    /**
     * Read from the cache under "cache_user" in startCreate; null before that call.
     */
    private UserData user;

    private PasskeyAddViewModel passkeyManager;

    public PasskeyCreateViewModel(Application application) {
        super(application);
        passkeyManager = new PasskeyAddViewModel(application);
        // The helper is a separate view model, so it must get this instance's lifecycle provider before
        // registerPasskey can make calls.
        passkeyManager.injectLifecycleProvider(getLifecycleProvider());
    }

    public void startCreate(Context context) {
        messageEvent.setValue(LangManager.getString2(R.string.App_Create_Passkey));

        passkeyManager.init(context);
        user = CacheManager.getInstance(context).getObject("cache_user", new com.google.gson.reflect.TypeToken<UserData>() {
        });
    }

    public me.goldze.mvvmhabit.binding.command.BindingCommand createCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            passkeyManager.registerPasskey(passkeyResult, user);
        }
    });
    /**
     * Does the same thing as createCommand, so either binding starts registration.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand startCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            passkeyManager.registerPasskey(passkeyResult, user);
        }
    });


    /**
     * PasskeyManageViewModel listens for this first value on the bus, marks the user as having a
     * passkey and reruns its add step. The post happens before finish so the event is sent while
     * this screen still exists.
     */
    public void notifyCreateSuccess() {
        PayloadHolder payloadHolder = new PayloadHolder();
        payloadHolder.first = "passkey_create_success";
        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(payloadHolder);
        finish();
    }
}
