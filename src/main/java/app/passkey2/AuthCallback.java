package app.passkey2;

import io.reactivex.SingleEmitter;

import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PublicKeyCredential;

import com.callalio.bz_account.data.model.PasskeyPublicKeyCredentialData;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;

/**
 * Works as a coroutine continuation for getCredential. A successful result arrives as the response
 * itself, and a failure arrives wrapped in a kotlin.Result.Failure that holds the exception.
 */
class AuthCallback implements Continuation<GetCredentialResponse> {
    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    final PasskeyAddViewModel viewModel;
    final PasskeyPublicKeyCredentialData data;
    final SingleEmitter emitter;

    AuthCallback(
            PasskeyAddViewModel viewModel,
            PasskeyPublicKeyCredentialData data,
            SingleEmitter emitter) {
        this.viewModel = viewModel;
        this.data = data;
        this.emitter = emitter;
    }

    @Override
    public void resumeWith(Object result) {
        // A result that is neither a response nor a failure is ignored, leaving the emitter
        // uncompleted.
        if (result instanceof GetCredentialResponse) {
            androidx.credentials.Credential credentialResponse = ((GetCredentialResponse) result).getCredential();
            // Assumes the request only asked for public-key credentials, as built in
            // buildAuthRequest.
            PublicKeyCredential authCredential = (PublicKeyCredential) credentialResponse;
            data.setCredentialResponse(authCredential.getAuthenticationResponseJson());
            emitter.onSuccess(data);
        } else if (result instanceof kotlin.Result.Failure) {
            emitter.onError(((kotlin.Result.Failure) result).exception);
        }
    }
}
