/*
 * Drives a passkey verification screen for one of three purposes chosen by the "type" extra:
 * confirming passkey creation, confirming deletion, or logging in. Work starts from two bound
 * commands. verifyCommand fetches pre-validation data and hands off to
 * PasskeyVerificationActivity. retryCommand fetches that data where needed and asks the embedded
 * PasskeyAddViewModel for a passkey assertion, which arrives in credentialLiveData. submitPasskey
 * then sends that assertion to the server, or to the verification activity when the pre-validation
 * data is marked risky, and ends with navigation or a bus event. init must run before either
 * command, since it sets the type, account, request code and the inner model's credential manager.
 */
package app.passkey2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.event.PayloadHolder;
import app.passkey.PasskeyRepository;
import app.resource.LangManager;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_account.data.model.PasskeyData;
import com.callalio.bz_account.data.model.PasskeyPublicKeyCredentialData;
import com.callalio.bz_account.data.model.PasskeyValidateData;
import com.callalio.bz_account.view.PasskeyCreateFragment;
import com.callalio.bz_account.view.PasskeyVerificationActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.bus.RxBus;
import credential.PasskeyCredentialUtils;

public class PasskeyVerifyViewModel extends AppBaseViewModel {

    /**
     * Filled by handleValidateResponse. submitPasskey reads it for create and delete, so a
     * successful fetchValidateData must come first.
     */
    private MutableLiveData<PasskeyValidateData> validateLiveData = new MutableLiveData<>();
    /**
     * Receives the assertion from PasskeyAddViewModel, or null when that flow fails.
     */
    public MutableLiveData<PasskeyPublicKeyCredentialData> credentialLiveData = new MutableLiveData<>();

    private Context context;

    public BindingCommand verifyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            verifyByType();
        }
    });

    public BindingCommand retryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            runVerification();
        }
    });

    /**
     * Set in init to 3 for create and 4 for delete; login keeps the default 0. It is passed to
     * listPreValidateData.
     */
    private int requestCode;

    private PasskeyRepository passkeyRepository;

    /**
     * Used only for its loginWithPasskey flow. Its own init is called from this class's init.
     */
    private PasskeyAddViewModel passkeyAddViewModel;

    /**
     * The values compared against the "type" extra. They are also used as the first field of the
     * PayloadHolder events this class posts.
     */
    public enum VerifyType {
        PASSKEY_VERIFY_TYPE_CREATE("verifytype_passkey_verify_type_create"),
        PASSKEY_VERIFY_TYPE_DELETE("verifytype_passkey_verify_type_delete"),
        PASSKEY_VERIFY_TYPE_LOGIN("verifytype_passkey_verify_type_login");

        private final String value;

        VerifyType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Copied from the "type" extra in init. Every branch calls equals on it, so it must not be
     * null.
     */
    private String verifyType;

    private String account;

    /**
     * The inner model is built here, but it has no context or credential manager until init passes
     * them on.
     */
    public PasskeyVerifyViewModel(Application application) {
        super(application);
        passkeyRepository = new PasskeyRepository();
        passkeyAddViewModel = new PasskeyAddViewModel(application);
        passkeyAddViewModel.injectLifecycleProvider(getLifecycleProvider());
    }

    /**
     * Sends a passkey assertion for pre-validation along with a code; submitPasskey passes 1 for
     * create and 2 for delete. successCallback runs on the main thread only when the server
     * reports success. API errors and transport errors are shown instead, and the screen stays
     * open.
     */
    @SuppressLint("CheckResult")
    private void submitVerification(
            PasskeyPublicKeyCredentialData credential,
            int requestCode,
            Action successCallback) {
        String json = PasskeyCredentialUtils.serialize((credential.getCredentialResponse()));
        passkeyRepository.preValidateWithCaptcha(credential.getSessionKey(), json, null, null, null, requestCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<PasskeyData>>() {
                    @Override
                    public void accept(BaseResponse<PasskeyData> response) throws Exception {
                        if (response.isSuccess()) {
                            successCallback.run();
                        }else {
                            CommUtils.showApiError(context,response);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Create and delete first fetch pre-validation data, which is stored in validateLiveData, and
     * then open PasskeyVerificationActivity. Login posts the failed-login event at once, because
     * sendLoginEvent is given null.
     */
    private void verifyByType() {

        if (verifyType.equals(VerifyType.PASSKEY_VERIFY_TYPE_CREATE.getValue())) {
            try {
                fetchValidateData(requestCode, data -> startCreateVerification(data));
            } catch (Exception e) {
                // fetchValidateData declares Exception, so it is rethrown unchecked. Request
                // failures still go through its own error handler.
                throw new RuntimeException(e);
            }
        } else if (verifyType.equals(VerifyType.PASSKEY_VERIFY_TYPE_DELETE.getValue())) {
            try {
                fetchValidateData(requestCode, data -> startDeleteVerification(data));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (verifyType.equals(VerifyType.PASSKEY_VERIFY_TYPE_LOGIN.getValue())) {

            sendLoginEvent(null);
        }

    }

    /**
     * A null bundle throws. A bundle without "type" returns null.
     */
    private String getVerifyType(Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("verify type is not null");
        }
        return bundle.getString("type");
    }

    /**
     * Without an account, nothing opens and an info toast is shown. Otherwise the verification
     * screen receives the type string, the pre-validation data and the account.
     */
    private void startCreateVerification(PasskeyValidateData dataInfo) throws Exception {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showInfo(LangManager.getString2(R.string.App_Common_GetUserInfoFail));
            return;
        }

        Bundle args = new Bundle();
        // The type strings lack the "verifytype_" prefix of VerifyType. They match the event keys
        // handled in registerRxBus, not the enum values.
        args.putString(
                VerifyViewModel.typeKey, "passkey_verify_type_create");
        args.putParcelable(VerifyViewModel.dataKey, dataInfo);
        args.putString(VerifyViewModel.userAccountKey, account);
        startActivity(PasskeyVerificationActivity.class, args);
    }

    /**
     * Same as startCreateVerification, with the delete type string.
     */
    private void startDeleteVerification(PasskeyValidateData dataInfo) throws Exception {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showInfo(LangManager.getString2(R.string.App_Common_GetUserInfoFail));
            return;
        }

        Bundle args = new Bundle();
        args.putString(
                VerifyViewModel.typeKey, "passkey_verify_type_delete");
        args.putParcelable(VerifyViewModel.dataKey, dataInfo);
        args.putString(VerifyViewModel.userAccountKey, account);
        startActivity(PasskeyVerificationActivity.class, args);
    }

    private void showLoading(Disposable disposable) throws Exception {
        showDialog();
    }

    /**
     * Dismisses the dialog opened by showLoading in both outcomes. On success, the data is stored
     * before onSuccess runs, so whatever the callback starts can read validateLiveData.
     */
    private void handleValidateResponse(
            Consumer<PasskeyValidateData> onSuccess, BaseResponse response)
            throws Exception {
        dismissDialog();
        if (response.isSuccess()) {

            validateLiveData.setValue((PasskeyValidateData) response.getData());
            onSuccess.accept((PasskeyValidateData) response.getData());
        } else {
            CommUtils.showApiError(context,response);
        }
    }

    private void handleValidateError(Throwable error) throws Exception {
        dismissDialog();
        CommUtils.handleNetworkError(error);
    }

    /**
     * Opens the passkey creation screen in a container activity with empty arguments, then closes
     * this one.
     */
    private void navigateToCreate() {
        Bundle args = new Bundle();
        startContainerActivity(PasskeyCreateFragment.class.getCanonicalName(), args);
        finish();
    }

    /**
     * The posted type is the enum value with the "verifytype_" prefix. The listener in
     * registerRxBus does not match that value, so this event does not trigger sendDeleteEvent
     * again here.
     */
    private void sendDeleteEvent() {
        PayloadHolder holder = new PayloadHolder(VerifyType.PASSKEY_VERIFY_TYPE_DELETE.getValue(), "");
        RxBus.getDefault().post(holder);
        finish();
    }

    // "1" carries the login token, "2" reports a failed passkey login
    private void sendLoginEvent(PasskeyData passkeyData) {

        // A missing data object and a missing token are both treated as failure. Either branch
        // closes the screen after posting.
        if (passkeyData == null || passkeyData.getToken() == null) {
            PayloadHolder failHolder = new PayloadHolder(VerifyType.PASSKEY_VERIFY_TYPE_LOGIN.getValue(), "2");
            RxBus.getDefault().post(failHolder);
            finish();
        } else {
            PayloadHolder successHolder = new PayloadHolder(VerifyType.PASSKEY_VERIFY_TYPE_LOGIN.getValue(), "1");
            successHolder.setPayload(passkeyData.getToken());
            RxBus.getDefault().post(successHolder);
            finish();
        }
    }

    /**
     * Create and delete refresh the pre-validation data first, and only then prompt for the
     * passkey; the fetched value is used only through what handleValidateResponse stores. Login
     * prompts directly. The result reaches credentialLiveData, not this method.
     */
    private void runVerification() {

        if (verifyType.equals(VerifyType.PASSKEY_VERIFY_TYPE_CREATE.getValue()) || verifyType.equals(VerifyType.PASSKEY_VERIFY_TYPE_DELETE.getValue())) {
            try {
                fetchValidateData(
                        requestCode,
                        new Consumer<PasskeyValidateData>() {
                            @Override
                            public void accept(PasskeyValidateData data) throws Exception {
                                passkeyAddViewModel.loginWithPasskey(account, credentialLiveData);
                            }
                        });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (verifyType.equals(VerifyType.PASSKEY_VERIFY_TYPE_LOGIN.getValue())) {
            passkeyAddViewModel.loginWithPasskey(account, credentialLiveData);
        }
    }

    /**
     * The loading dialog opens on subscription and both handlers close it. Results are handled on
     * the main thread.
     */
    @SuppressLint("CheckResult")
    private void fetchValidateData(int requestCode, Consumer<PasskeyValidateData> consumer) throws Exception {
        passkeyRepository.listPreValidateData(requestCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading(disposable))
                .subscribe(
                        response -> handleValidateResponse(consumer, response),
                        error -> handleValidateError(error));
    }

    /**
     * Sends the login assertion with its session key. On success, callback receives the response
     * data, which sendLoginEvent then checks for a token.
     */
    @SuppressLint("CheckResult")
    private void verifyLogin(PasskeyPublicKeyCredentialData credential, Consumer<PasskeyData> callback) {
        String json = PasskeyCredentialUtils.serialize((credential.getCredentialResponse()));
        passkeyRepository.authenticatePasskey(credential.getSessionKey(), json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseResponse<PasskeyData>>() {
                            @Override
                            public void accept(BaseResponse<PasskeyData> response) throws Exception {

                                if (response.isSuccess()) {
                                    callback.accept(response.getData());
                                } else {
                                    CommUtils.showApiError(context,response);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                CommUtils.handleNetworkError(throwable);
                            }
                        });
    }

    /**
     * A null extras bundle throws in getVerifyType. The inner model is initialised before
     * retryCommand can run, because its login flow needs the credential manager created there.
     */
    public void init(Context context, Bundle extras) {
        this.context = context;
        verifyType = getVerifyType(extras);
        messageEvent.setValue(LangManager.getString2(R.string.App_Verify_Passkey));
        account = extras.getString("account");
        passkeyAddViewModel.init(context);

        if (verifyType.equals(VerifyType.PASSKEY_VERIFY_TYPE_CREATE.getValue())) {
            requestCode = 3;
        } else if (verifyType.equals(VerifyType.PASSKEY_VERIFY_TYPE_DELETE.getValue())) {
            requestCode = 4;
        }

        // start the passkey prompt right away when requested by the caller
        if (extras.getBoolean("passkey_verify_bundle", false)) {
            // Runs runVerification, so for create and delete the pre-validation fetch finishes
            // before the prompt.
            retryCommand.execute();
        }
    }


    /**
     * Kept so that removeRxBus can unregister the exact subscription added in registerRxBus.
     */
    private Disposable payloadSubscription;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Receives every PayloadHolder on the bus, including the ones this class posts. Only the
        // two unprefixed type strings trigger anything, and stream errors are ignored.
        payloadSubscription = RxBus.getDefault().toObservable(PayloadHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PayloadHolder>() {
                    @Override
                    public void accept(PayloadHolder payload) {
                        if ("passkey_verify_type_create".equals(payload.first)) {

                            navigateToCreate();
                        } else if ("passkey_verify_type_delete".equals(payload.first)) {
                            sendDeleteEvent();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(payloadSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(payloadSubscription);
    }


    /**
     * For create and delete, risky pre-validation data sends the user to
     * PasskeyVerificationActivity with the credential added to the arguments. Otherwise the
     * assertion is pre-validated here. Login verifies the assertion and posts the login result.
     */
    public void submitPasskey(PasskeyPublicKeyCredentialData credential) {

        if (verifyType.equals(VerifyType.PASSKEY_VERIFY_TYPE_CREATE.getValue())) {
            // validateLiveData is set only by a successful fetch in handleValidateResponse, so
            // getValue() is null if none has happened on this screen.
            if (validateLiveData.getValue().isRisky()) {
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showInfo(
                            LangManager.getString2(R.string.App_Common_GetUserInfoFail));
                    return;
                }

                Bundle args = new Bundle();
                args.putString(
                        VerifyViewModel.typeKey, "passkey_verify_type_create");
                args.putParcelable(VerifyViewModel.dataKey, validateLiveData.getValue());
                args.putString(VerifyViewModel.userAccountKey, account);
                args.putParcelable(VerifyViewModel.passkeyDataKey, credential);
                startActivity(PasskeyVerificationActivity.class, args);

            } else {
                // Create passes code 1 to preValidateWithCaptcha. After success, the creation
                // screen opens and this one closes.
                submitVerification(credential, 1, () -> navigateToCreate());
            }
        } else if (verifyType.equals(VerifyType.PASSKEY_VERIFY_TYPE_DELETE.getValue())) {
            if (validateLiveData.getValue().isRisky()) {
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showInfo(
                            LangManager.getString2(R.string.App_Common_GetUserInfoFail));
                    return;
                }

                Bundle args = new Bundle();
                args.putString(
                        VerifyViewModel.typeKey, "passkey_verify_type_delete");
                args.putParcelable(VerifyViewModel.dataKey, validateLiveData.getValue());
                args.putString(VerifyViewModel.userAccountKey, account);
                args.putParcelable(VerifyViewModel.passkeyDataKey, credential);
                startActivity(PasskeyVerificationActivity.class, args);
            } else {
                // Delete passes code 2 instead, and posts the delete event on success.
                submitVerification(credential, 2, () -> sendDeleteEvent());
            }
        } else if (verifyType.equals(VerifyType.PASSKEY_VERIFY_TYPE_LOGIN.getValue())) {
            // Login skips pre-validation and authenticates the assertion directly.
            verifyLogin(credential, data -> sendLoginEvent(data));
        }
    }
}
