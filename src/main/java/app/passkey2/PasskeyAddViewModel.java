/*
 * Runs two passkey flows against the platform credential manager and a repository: registering a
 * new passkey, and producing an assertion for an existing one. Registration fetches creation
 * options, rewrites the user name, asks the credential manager to create the key through
 * CreateCallback, and then sends the registration JSON to the server. Login fetches request
 * options, trims them into a get request, and asks for an assertion through AuthCallback, but it
 * sends nothing to the server itself. Both chains deliver to a caller-supplied MutableLiveData on
 * the main thread: the credential on success, or null after any error, which handleError logs and
 * reports. init must be called first, because it sets the context, credential manager and
 * repository that every flow uses.
 */
package app.passkey2;

import io.reactivex.SingleEmitter;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.CredentialManager;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetPublicKeyCredentialOption;
import androidx.credentials.CredentialManager;
import androidx.credentials.exceptions.CreateCredentialCancellationException;
import androidx.credentials.exceptions.CreateCredentialCustomException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialInterruptedException;
import androidx.credentials.exceptions.CreateCredentialProviderConfigurationException;
import androidx.credentials.exceptions.CreateCredentialUnknownException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException;
import androidx.lifecycle.MutableLiveData;

import app.network2.ErrorMessages;
import app.passkey.PasskeyRepository;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.user.UserData;
import com.callalio.bz_account.data.model.PasskeyData;
import com.callalio.bz_account.data.model.PasskeyPublicKeyCredentialData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import credential.PasskeyCredentialUtils;
import me.goldze.mvvmhabit.utils.KLog;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PasskeyAddViewModel extends BaseViewModel {

    private static final String TAG = "v8.q";

    /**
     * Set by init. It is passed to the credential manager calls and used to read string resources,
     * and it stays null until init runs.
     */
    @SuppressLint("StaticFieldLeak")
    private Context context;

    /**
     * Created in init together with repository. Every registration and login path dereferences
     * both, so init has to run before registerPasskey or loginWithPasskey.
     */
    private CredentialManager credentialManager;
    private PasskeyRepository repository;

    public PasskeyAddViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Turns server creation options into a Single that prompts the user to create a passkey. The
     * server's credential field is a JSON string whose publicKey object is passed to the
     * credential manager with only user.name replaced. Name and session key are stored on the data
     * object now, so that submitCredential can send them after the platform fills in the response.
     */
    private Single<PasskeyPublicKeyCredentialData> buildCreateRequest(
            PasskeyData response, UserData user) throws JSONException {

        JSONObject requestJson = new JSONObject(response.getCredential())
                .getJSONObject("publicKey");

        // the passkey is registered under the user's account name
        if (requestJson.has("user")) {
            requestJson.getJSONObject("user").put("name", user.getAccount());
        }

        CreatePublicKeyCredentialRequest createRequest = new CreatePublicKeyCredentialRequest(requestJson.toString());

        PasskeyPublicKeyCredentialData credential = new PasskeyPublicKeyCredentialData();
        // The name is read back from the JSON, so it equals the account when a user object exists.
        // Without one, this getJSONObject throws JSONException, which fails the registration chain
        // and reaches onCreateError.
        credential.setName(requestJson.getJSONObject("user").getString("name"));
        // Sent back with registerPasskey in submitCredential.
        credential.setSessionKey(response.getSession_key());

        // Nothing runs until subscription. createPasskey then completes the emitter directly or
        // through CreateCallback, and any exception it throws fails the Single, because
        // Single.create routes exceptions from its callback to onError.
        return Single.create(emitter -> createPasskey(createRequest, credential, emitter));
    }

    private Single<PasskeyData> getCreateOptions() {
        // A server error code becomes an IOException, so handleError later logs it as a network
        // error and shows its translated message.
        return repository.getRegistrationJson().map(PasskeyAddViewModel::extractPasskeyData);
    }

    private Single<PasskeyData> getAuthOptions(String account) {
        // Same conversion as getCreateOptions, applied to the account-specific start call.
        return repository.startPasskey(account).map(PasskeyAddViewModel::extractAuthData);
    }

    /**
     * Picks a description per exception subtype, in this order of checks, and writes it only to
     * the debug log. The text the user sees is chosen afterwards in handleError.
     */
    private void handleCreateCredentialError(CreateCredentialException e) {
        String msg;
        if (e instanceof CreatePublicKeyCredentialDomException) {
            msg = "An error occurred while creating a passkey, please check logs for additional details.";
        } else if (e instanceof CreateCredentialCancellationException) {
            msg = "The user intentionally canceled the operation and chose not to register the credential. Check logs for additional details.";
        } else if (e instanceof CreateCredentialInterruptedException) {
            msg = "The operation was interrupted, please retry the call. Check logs for additional details.";
        } else if (e instanceof CreateCredentialProviderConfigurationException) {
            msg = "Your app is missing the provider configuration dependency. Check logs for additional details.";
        } else if (e instanceof CreateCredentialUnknownException) {
            msg = "An unknown error occurred while creating passkey. Check logs for additional details.";
        } else if (e instanceof CreateCredentialCustomException) {
            msg = "An unknown error occurred from a 3rd party SDK. Check logs for additional details.";
        } else {
            // Subtypes not listed above land here and also get a warning. This includes
            // CreateCredentialUnsupportedException from createPasskey.
            KLog.w("Auth", "Unexpected exception type " + e.getClass().getName());
            msg = "An unknown error occurred.";
        }
        KLog.d(TAG, "createPasskey failed with exception: " + e.getMessage() + ", msg: " + msg);
    }

    private void handleUnknownError(Throwable t) {
        KLog.d(TAG, "Unknown error: " + t.getMessage());
    }

    private void handleNetworkError(IOException e) {
        KLog.d(TAG, "Network error: " + e.getMessage());
    }

    /**
     * Handles every failure in two passes: first a log line chosen by exception type, then a
     * single user-facing report through CommUtils.handleRequestError. For example, a server error
     * code arrives as the IOException from extractPasskeyData. It is logged as a network error,
     * skips the credential checks below, and is reported with its translated message on the last
     * line.
     */
    private void handleError(Throwable throwable) {
        if (throwable instanceof IOException) {
            handleNetworkError((IOException) throwable);
        } else if (throwable instanceof CreateCredentialException) {
            handleCreateCredentialError((CreateCredentialException) throwable);
        } else {
            handleUnknownError(throwable);
        }

        // Three credential-manager cases replace the exception's message with a string resource.
        // Each returns early, so only one report is made.
        if (throwable instanceof CreateCredentialException) {
            String exceptionMsg = throwable.getMessage();
            // Matched by exact message text. Objects.equals accepts a null message without a
            // separate check.
            if (Objects.equals(exceptionMsg, "Must call PhenotypeContext.setContext() first")) {
                CommUtils.handleRequestError(throwable, context.getString(R.string.ErrCode_532006002));
                return;
            }
            // A substring match that needs the null check first, since contains would fail on a
            // null message.
            if (throwable.getMessage() != null && throwable.getMessage().contains("[50157]")) {
                CommUtils.handleRequestError(throwable, context.getString(R.string.ErrCode_532006002));
                return;
            }
            if (throwable instanceof CreateCredentialProviderConfigurationException) {
                CommUtils.handleRequestError(throwable, context.getString(R.string.Errcode_532006014));
                return;
            }
        }
        // All other failures are reported with their own message, which may be null. This includes
        // the unsupported-version error from createPasskey, whose message is already a string
        // resource.
        CommUtils.handleRequestError(throwable, throwable.getMessage());
    }

    /**
     * Below API 28 no call is made; the emitter fails at once, so the subscriber gets the error.
     */
    private void createPasskey(
            CreatePublicKeyCredentialRequest request, PasskeyPublicKeyCredentialData credential, SingleEmitter emitter)
            throws Exception {
        // getMainExecutor() needs API 28
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Passes no cancellation signal and runs CreateCallback on the main executor. The
            // callback completes this emitter with the filled credential or with the create
            // exception.
            credentialManager.createCredentialAsync(
                    context, request, null, getApplication().getMainExecutor(),
                    new CreateCallback(this, credential, emitter));
        } else {
            // Since this is a CreateCredentialException that matches none of the three special
            // cases in handleError, its resource text is what the user sees.
            emitter.onError(new CreateCredentialUnsupportedException(context.getString(R.string.ErrCode_532006002)));
        }
    }

    /**
     * Adapts buildCreateRequest to flatMap's argument order. A JSONException thrown there fails
     * the chain.
     */
    private SingleSource<PasskeyPublicKeyCredentialData> toCreateRequest(UserData info, PasskeyData response) throws Exception {
        return buildCreateRequest(response, info);
    }

    /**
     * Runs on the main thread because of observeOn, so setValue is allowed. It is reached only
     * after the server accepted the registration in submitCredential.
     */
    private void onCreateSuccess(
            MutableLiveData<PasskeyPublicKeyCredentialData> liveData,
            PasskeyPublicKeyCredentialData credential) throws Exception {
        ToastUtils.showSuccess(context.getString(R.string.digi_web_exchange_security_passkey_add_04));
        liveData.setValue(credential);
    }

    /**
     * Any failure anywhere in the registration chain ends here. Null in the LiveData tells
     * observers the registration did not complete.
     */
    private void onCreateError(MutableLiveData<PasskeyPublicKeyCredentialData> liveData, Throwable error)
            throws Exception {
        handleError(error);
        liveData.setValue(null);
    }

    /**
     * Unwraps a successful response, and turns an error code into an IOException carrying the
     * translated message.
     */
    private static PasskeyData extractPasskeyData(BaseResponse<PasskeyData> response)
            throws Exception {
        if (response.isError()) {
            throw new IOException(ErrorMessages.translate(response.getErrcode()));
        }
        return response.getData();
    }

    /**
     * Same behavior as extractPasskeyData, applied to the login options.
     */
    private static PasskeyData extractAuthData(BaseResponse<PasskeyData> response) throws Exception {
        if (response.isError()) {
            throw new IOException(ErrorMessages.translate(response.getErrcode()));
        }
        return response.getData();
    }

    /**
     * Same handling as onCreateError: the error is reported and observers receive null.
     */
    private void onLoginError(MutableLiveData<PasskeyPublicKeyCredentialData> liveData, Throwable error)
            throws Exception {
        handleError(error);
        liveData.setValue(null);
    }

    /**
     * The value holds the session key and the assertion JSON. This chain has not sent either to
     * the server.
     */
    private static void onLoginSuccess(
            MutableLiveData<PasskeyPublicKeyCredentialData> liveData,
            PasskeyPublicKeyCredentialData response) throws Exception {
        liveData.setValue(response);
    }

    /**
     * Hands AuthCallback to getCredential as its continuation, so the suspending call can be made
     * from Java. The callback completes the emitter later, with the assertion or the failure.
     */
    private void authenticate(
            GetCredentialRequest request, PasskeyPublicKeyCredentialData credential, SingleEmitter emitter) {
        try {
            credentialManager.getCredential(context, request, new AuthCallback(this, credential, emitter));
        } catch (Exception e) {
            // Only exceptions thrown while starting the call land here. Wrapping them in
            // IOException makes handleError log them as network errors.
            emitter.onError(new IOException("Passkey auth failed: " + e.getMessage()));
        }
    }


    /**
     * Builds a get request from the server's login options and starts it on the main thread. Only
     * challenge, timeout, userVerification, rpId and allowCredentials are copied. JSONObject.get
     * throws for any of them that is missing, and the catch turns that into an error on the
     * emitter.
     */
    private void buildAuthRequest(PasskeyData response, SingleEmitter emitter) throws Exception {
        try {
            JSONObject requestJson =
                    new JSONObject(response.getCredential()).getJSONObject("publicKey");
            JSONObject options = new JSONObject()
                    .put("challenge", requestJson.get("challenge"))
                    .put("timeout", requestJson.get("timeout"))
                    .put("userVerification", requestJson.get("userVerification"))
                    .put("rpId", requestJson.get("rpId"))
                    .put(
                            "allowCredentials",
                            requestJson.get("allowCredentials"));

            GetPublicKeyCredentialOption credentialOption = new GetPublicKeyCredentialOption(options.toString(), null);
            GetCredentialRequest getRequest = new GetCredentialRequest(Arrays.asList(credentialOption));

            PasskeyPublicKeyCredentialData credential = new PasskeyPublicKeyCredentialData();
            // Only the session key is known at this point. AuthCallback adds the assertion JSON
            // before emitting this object.
            credential.setSessionKey(response.getSession_key());

            // the credential picker is shown from the main thread
            AndroidSchedulers.mainThread().scheduleDirect(() -> authenticate(getRequest, credential, emitter));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Returns the credential that was passed in when the registration reply is successful.
     * Otherwise it returns an IOException with the translated code, which handleError reports as a
     * network error.
     */
    private static Single<PasskeyPublicKeyCredentialData> toCredentialResult(
            PasskeyPublicKeyCredentialData credential, BaseResponse response) throws Exception {
        return response.isError()
                ? Single.error(new IOException(ErrorMessages.translate(response.getErrcode())))
                : Single.just(credential);
    }

    /**
     * Deferred, so buildAuthRequest runs only when the login chain reaches this step after the
     * options arrive.
     */
    private Single<PasskeyPublicKeyCredentialData> getCredentialRequest(
            PasskeyData response) {
        return Single.create(emitter -> buildAuthRequest(response, emitter));
    }

    /**
     * Serializes the platform response with PasskeyCredentialUtils and registers it under the
     * stored session key and name on the io scheduler. On success, the same credential object is
     * emitted again.
     */
    @SuppressLint("CheckResult")
    private Single<PasskeyPublicKeyCredentialData> submitCredential(
            PasskeyPublicKeyCredentialData credential) {
        String responseJson =
                PasskeyCredentialUtils.serialize(credential.getCredentialResponse());
        return repository
                .registerPasskey(credential.getSessionKey(), responseJson, credential.getName())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> toCredentialResult(credential, response));
    }

    /**
     * Chains the option fetch, the platform passkey creation and the server registration. Each
     * step starts only after the previous Single succeeds, and the first error skips the rest and
     * goes to onCreateError. The returned Disposable is dropped, so nothing here cancels the chain
     * once it has started.
     */
    @SuppressLint("CheckResult")
    public void registerPasskey(
            MutableLiveData<PasskeyPublicKeyCredentialData> liveData, UserData userInfo) {
        getCreateOptions()
                .subscribeOn(Schedulers.io())
                .flatMap(response -> toCreateRequest(userInfo, response))
                .flatMap(this::submitCredential)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        credential -> onCreateSuccess(liveData, credential),
                        throwable -> onCreateError(liveData, throwable));
    }

    /**
     * Must run before any flow. Each call creates a new repository and credential manager,
     * replacing the earlier ones.
     */
    public void init(Context context) {
        this.context = context;
        this.credentialManager = CredentialManager.create(context);
        repository = new PasskeyRepository();
    }

    /**
     * Fetches login options for the account and runs the platform assertion prompt. It then
     * delivers the unsent credential, or null after an error, to liveData on the main thread.
     */
    @SuppressLint("CheckResult")
    public void loginWithPasskey(String account, MutableLiveData<PasskeyPublicKeyCredentialData> liveData) {
        getAuthOptions(account)
                .subscribeOn(Schedulers.io())
                .flatMap(this::getCredentialRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoginSuccess(liveData, response), throwable -> onLoginError(liveData, throwable));
    }
}
