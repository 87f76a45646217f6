/*
 * Drives the passkey management screen. It lists, deletes and renames passkeys through
 * PasskeyRepository, and starts passkey creation after a Google authenticator check and a server
 * pre-validation step. The passkeys list is changed in place, and each change toggles refreshFlag
 * and sets emptyState so bound views redraw. Flows that leave the screen come back as
 * PayloadHolder events on the RxBus, which continue creation, record success or delete the
 * selected key. init must run first because it loads the cached user that most commands read, and
 * the lifecycle provider is forwarded to both helper view models.
 */
package app.passkey2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.bz_account.data.model.PasskeyData;
import com.callalio.bz_account.data.model.PasskeyPublicKeyCredentialData;
import com.callalio.bz_account.data.model.PasskeyValidateData;
import com.callalio.bz_account.view.PasskeyCreateFragment;
import com.callalio.bz_account.view.PasskeyVerificationActivity;
import com.callalio.bz_account.view.PasskeyVerifyFragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import cache.CacheManager;
import app.event.IntBox;
import app.event.PayloadHolder;
import app.model.finger.AccountSecurityViewModel;
import app.passkey.PasskeyRepository;
import app.resource.LangManager;

import java.util.ArrayList;

public class PasskeyManageViewModel extends BaseViewModel {
    /**
     * Stored by init and used for cache access and for showing API errors from async callbacks.
     */
    private Context context;

    private UserData user;

    /**
     * Kept as one list instance: fetches clear and refill it, and deletes remove entries from it.
     */
    public ArrayList<PasskeyData.Detail> passkeys;

    /**
     * Must be set by the view before renameCommand runs or a delete event arrives, since both read
     * its id without a null check.
     */
    public PasskeyData.Detail selectedPasskey;

    /**
     * Receives each successful pre-validation result just before the callback runs.
     */
    private MutableLiveData<PasskeyValidateData> validateResult = new MutableLiveData<>();

    /**
     * Comes from the bundle. When true, addCommand closes the screen instead of reloading the
     * list.
     */
    private boolean skipKey = false;

    /**
     * Toggled on every fetch completion rather than set to a fixed value. ObservableBoolean only
     * notifies when the value changes, so toggling guarantees observers fire; the value itself
     * carries no meaning.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);

    public MutableLiveData<Boolean> emptyState = new MutableLiveData<>(false);

    /**
     * A change signal toggled after every list change, for the same notify-on-change reason.
     */
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);

    /**
     * Toggled by ensureGaOpen whenever a guarded action is refused because the authenticator is
     * off.
     */
    public ObservableBoolean gaRequired = new ObservableBoolean(false);

    public MutableLiveData<PasskeyPublicKeyCredentialData> createResult = new MutableLiveData<>();

    /**
     * Set true by init when the user has no passkey yet, and set false by addCommand before
     * reloading.
     */
    public MutableLiveData<Boolean> createPrompt = new MutableLiveData<>(false);

    /**
     * renameCommand sends its current value as the new name.
     */
    public MutableLiveData<String> passkeyName = new MutableLiveData<>();

    /**
     * Toggled after each successful rename as a change signal.
     */
    public ObservableBoolean nameChanged = new ObservableBoolean(false);

    private PasskeyRepository passkeyApi;

    private PasskeyAddViewModel passkeyManager;

    public AccountSecurityViewModel accountRepository;

    private io.reactivex.disposables.Disposable gaSubscription;

    private io.reactivex.disposables.Disposable payloadSubscription;

    public PasskeyManageViewModel(Application application) {
        super(application);
        passkeys = new ArrayList<>();
        passkeyApi = new PasskeyRepository();
        passkeyManager = new PasskeyAddViewModel(application);
        accountRepository = new AccountSecurityViewModel(application);
    }

    public void init(Context context, Bundle bundle) {
        if (bundle != null) {
            // Defaults to false when the key is missing; a null bundle also leaves it false.
            skipKey = bundle.getBoolean("bundle_skip_key", false);
        }

        this.context = context;
        messageEvent.setValue(getString(R.string.digi_web_exchange_security_passkey_01));

        user = CacheManager.getInstance(context).getObject("cache_user", new com.google.gson.reflect.TypeToken<UserData>() {
        });
        passkeyManager.init(context);

        // Users who already have a passkey see the list at once. Others get the create prompt, and
        // the list loads only after creation succeeds or addCommand runs.
        if (user.isPasskey_prior()) {
            loadPasskeys();
        } else {
            createPrompt.setValue(true);
        }
    }

    @Override
    public void injectLifecycleProvider(LifecycleProvider iApiManager) {
        super.injectLifecycleProvider(iApiManager);
        passkeyManager.injectLifecycleProvider(iApiManager);
        accountRepository.injectLifecycleProvider(iApiManager);
        // Account security data loads as soon as the lifecycle provider arrives, not in init.
        accountRepository.requestFingerStatus();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(gaSubscription = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(IntBox.class).subscribe(new io.reactivex.functions.Consumer<IntBox>() {
            @Override
            public void accept(IntBox intBox) {
                if (user != null) {
                    // Updates only the in-memory user, so later ensureGaOpen checks see the new
                    // status without rereading the cache.
                    user.setGa_open(intBox.value);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        // Events are moved to the main thread because the handlers set LiveData values and open
        // screens.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(payloadSubscription = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(PayloadHolder.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder payload) {
                // Catching here keeps the subscription alive. In RxJava, an exception thrown from
                // the next-item consumer would end the stream through the error path.
                try {
                    // The verification activity gets this class's canonical name as its sender
                    // tag, in openVerification and in checkPasskeyCommand. Only a create event
                    // carrying that tag reopens creation here.
                    if (PasskeyManageViewModel.class.getCanonicalName().equals(payload.second) && payload.first.equals("passkey_verify_type_create")) {
                        openCreatePasskey();
                    } else if ("passkey_create_success".equals(payload.first)) {
                        // The flag is saved to the cache before addCommand runs, so init on a
                        // later visit takes the list branch.
                        user.setPasskey_prior(true);
                        CacheManager.getInstance(context).putObject("cache_user", user);
                        addCommand.execute();
                    } else if (PasskeyVerifyViewModel.VerifyType.PASSKEY_VERIFY_TYPE_DELETE.getValue().equals(payload.first)) {
                        // Deletes whichever passkey the view selected before verification started.
                        deletePasskey(selectedPasskey.getId());
                    }
                } catch (Exception e) {
                    Log.e("PasskeyManageViewModel", "passkey event handling failed", e);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(gaSubscription);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(payloadSubscription);
    }

    public me.goldze.mvvmhabit.binding.command.BindingCommand checkPasskeyCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // First the authenticator must be on, then the server pre-validates. If the data
            // reports a passkey, verification happens in-app through PasskeyVerifyFragment;
            // otherwise the verification activity gets the same bundle that openVerification
            // builds.
            ensureGaOpen(() -> {
                validatePasskey(data -> {
                    if (data.isPasskey()) {
                        openVerifyFragment(PasskeyVerifyViewModel.VerifyType.PASSKEY_VERIFY_TYPE_CREATE.getValue());
                    } else {
                        if (user != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString(VerifyViewModel.typeKey, "passkey_verify_type_create");
                            bundle.putParcelable(VerifyViewModel.dataKey, data);
                            bundle.putString(VerifyViewModel.sendTagKey, PasskeyManageViewModel.class.getCanonicalName());
                            bundle.putString(VerifyViewModel.userAccountKey, user.getAccount());
                            startActivity(PasskeyVerificationActivity.class, bundle);
                        } else {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_Common_GetUserInfoFail));
                        }
                    }
                });
            });
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand verifyPasskeyCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Unlike checkPasskeyCommand, this always goes to the verification activity after
            // pre-validation, whatever the data's passkey flag says.
            ensureGaOpen(() -> {
                startVerification();
            });
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand openGoogleCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Status 2 only shows an informational toast, and 0 opens the authenticator setup
            // screen. Any other value does nothing.
            if (user.getGa_open() == 2) {
                ToastUtils.showInfo(getString(R.string.App_AccountSecurity_2faStatus2));
            } else if (user.getGa_open() == 0) {
                openContainerBar(OpenGoogleFragment.class.getCanonicalName());
            }
        }
    });

    public void openCreatePasskey() {
        openContainerBar(PasskeyCreateFragment.class.getCanonicalName());
    }

    public void openVerifyFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // Reads user without a null check, so this needs init to have loaded a user.
        bundle.putString("account", user.getAccount());
        openContainerBarWithArgs(PasskeyVerifyFragment.class.getCanonicalName(), bundle);
    }

    /**
     * Runs the action synchronously and only when the authenticator is on. A checked exception
     * from Action.run is rethrown wrapped in RuntimeException. When the authenticator is off,
     * nothing runs and gaRequired flips to alert the view.
     */
    public void ensureGaOpen(io.reactivex.functions.Action action) {
        if (user.isGaOpen()) {
            try {
                action.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            gaRequired.set(!gaRequired.get());
        }
    }

    public me.goldze.mvvmhabit.binding.command.BindingCommand addCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Reached from the bus after a successful creation, and from the create prompt.
            if (skipKey) {
                finish();
            } else {
                createPrompt.setValue(false);
                loadPasskeys();
            }
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand closeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Reloads from the server instead of restoring any local state.
            loadPasskeys();
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand renameCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Sends the current passkeyName value for the selected key. The local name changes
            // only after the server reports success.
            renamePasskeyRemote(selectedPasskey.getId(), passkeyName.getValue());
        }
    });

    @SuppressLint("CheckResult")
    private void loadPasskeys() {
        // The request runs on the IO scheduler and the callbacks on the main thread. The loading
        // dialog opens on subscribe, and each outcome handler dismisses it.
        passkeyApi.listPasskeys()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    onFetchSubscribe(d);
                })
                .subscribe(response -> {
                    onFetchSuccess(response);
                }, throwable -> {
                    onFetchError(throwable);
                });
    }

    private void onFetchSubscribe(io.reactivex.disposables.Disposable disposable) throws Exception {
        showDialog();
    }

    private void onFetchSuccess(me.goldze.mvvmhabit.http.BaseResponse<PasskeyData> response) throws Exception {
        dismissDialog();
        loading.set(!loading.get());
        if (response.isSuccess()) {
            // Clearing and refilling keeps the same list object that views may hold. On an API
            // failure the old entries stay.
            passkeys.clear();
            passkeys.addAll(response.getData().getShow_passkey());
        } else {
            CommUtils.showApiError(context, response);
        }
        // Signals the view even when the API call failed, so emptyState always matches the list
        // now held.
        refreshFlag.set(!refreshFlag.get());
        emptyState.setValue(passkeys.isEmpty());
    }

    private void onFetchError(Throwable throwable) throws Exception {
        dismissDialog();
        loading.set(!loading.get());
        // The list is left as it was, so emptyState reflects the entries from the last successful
        // load.
        emptyState.setValue(passkeys.isEmpty());
        CommUtils.handleNetworkError(throwable);
    }

    public void removePasskey(PasskeyData.Detail detail) {
        // Removal uses equals on the detail, so an object not in the list leaves it unchanged. The
        // signals still fire either way.
        if (passkeys != null && !passkeys.isEmpty()) {
            passkeys.remove(detail);
        }
        emptyState.setValue(passkeys.isEmpty());
        refreshFlag.set(!refreshFlag.get());
    }

    @SuppressLint("CheckResult")
    public void deletePasskey(String id) {
        passkeyApi.deletePasskey(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    onDeleteSubscribe(d);
                })
                .subscribe(response -> {
                    onDeleteResult(id, response);
                }, throwable -> {
                    onDeleteError(throwable);
                });
    }

    private void onDeleteSubscribe(io.reactivex.disposables.Disposable disposable) throws Exception {
        showDialog();
    }

    private void removeById(String id) {
        // Removes only the first entry with a matching id. For example, ids [a, b, c] with "b"
        // become [a, c] and emptyState is set false. With no match the list is unchanged, but the
        // signals still fire.
        for (int i = 0; i < passkeys.size(); i++) {
            if (passkeys.get(i).getId().equals(id)) {
                passkeys.remove(i);
                break;
            }
        }
        emptyState.setValue(passkeys.isEmpty());
        refreshFlag.set(!refreshFlag.get());
    }

    private void onDeleteResult(String id, me.goldze.mvvmhabit.http.BaseResponse<?> response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            ToastUtils.showSuccess(getString(R.string.digi_web_exchange_security_passkey_remove_04));
            // After a successful delete the entry is removed locally, with no reload from the
            // server.
            removeById(id);
        } else {
            CommUtils.showApiError(context, response);
        }
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        dismissDialog();
        CommUtils.handleNetworkError(throwable);
    }

    @SuppressLint("CheckResult")
    public void renamePasskeyRemote(String id, String name) {
        passkeyApi.updatePasskey(id, name)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    onRenameSubscribe(d);
                })
                .subscribe(response -> {
                    onRenameResult(name, response);
                }, throwable -> {
                    onRenameError(throwable);
                });
    }

    private void onRenameSubscribe(io.reactivex.disposables.Disposable disposable) throws Exception {
        showDialog();
    }

    private void renamePasskey(String name) {
        // Renames the selected object itself, and refreshFlag makes the list redraw with the new
        // name.
        selectedPasskey.setName(name);
        refreshFlag.set(!refreshFlag.get());
        nameChanged.set(!nameChanged.get());
    }

    private void onRenameResult(String name, me.goldze.mvvmhabit.http.BaseResponse<?> response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            renamePasskey(name);
        } else {
            CommUtils.showApiError(context, response);
        }
    }

    private void onRenameError(Throwable throwable) throws Exception {
        dismissDialog();
        CommUtils.handleNetworkError(throwable);
    }

    @SuppressLint("CheckResult")
    private void validatePasskey(io.reactivex.functions.Consumer<PasskeyValidateData> consumer) throws Exception {
        // The consumer runs only on a successful response. On an API error or a network failure
        // the flow stops after the error is shown.
        passkeyApi.listPreValidateData(3)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    onValidateSubscribe(d);
                })
                .subscribe(response -> {
                    onValidateResult(consumer, response);
                }, throwable -> {
                    onValidateError(throwable);
                });
    }

    private void onValidateSubscribe(io.reactivex.disposables.Disposable disposable) throws Exception {
        showDialog();
    }

    private void onValidateResult(io.reactivex.functions.Consumer<PasskeyValidateData> callback, me.goldze.mvvmhabit.http.BaseResponse<PasskeyValidateData> response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            // Stored before the callback runs, so the callback and any observer see the same data.
            validateResult.setValue(response.getData());
            callback.accept(response.getData());
        } else {
            CommUtils.showApiError(context, response);
        }
    }

    private void onValidateError(Throwable throwable) throws Exception {
        dismissDialog();
        CommUtils.handleNetworkError(throwable);
    }

    /**
     * Tags the activity with this class's canonical name, so the PayloadHolder it sends back
     * matches the check in registerRxBus.
     */
    private void openVerification(PasskeyValidateData data) throws Exception {
        if (user != null) {
            Bundle bundle = new Bundle();
            bundle.putString(VerifyViewModel.typeKey, "passkey_verify_type_create");
            bundle.putParcelable(VerifyViewModel.dataKey, data);
            bundle.putString(VerifyViewModel.sendTagKey, PasskeyManageViewModel.class.getCanonicalName());
            bundle.putString(VerifyViewModel.userAccountKey, user.getAccount());
            startActivity(PasskeyVerificationActivity.class, bundle);
        } else {
            ToastUtils.showInfo(LangManager.getString2(R.string.App_Common_GetUserInfoFail));
        }
    }

    private void startVerification() {
        // validatePasskey only declares a checked exception, so it is wrapped here. Failures
        // inside the callback occur later, on the main thread, and do not reach this catch.
        try {
            validatePasskey(data -> {
                openVerification(data);
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
