/*
 * Connects the credential manager's create callback to an RxJava Single. A created passkey's
 * registration JSON is stored in the shared credential data object, and that object is then
 * emitted. Any create error fails the Single unchanged.
 */
package app.passkey2;

import io.reactivex.SingleEmitter;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CreatePublicKeyCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.CreateCredentialException;

import com.callalio.bz_account.data.model.PasskeyPublicKeyCredentialData;

class CreateCallback implements CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> {

    final PasskeyAddViewModel viewModel;
    final PasskeyPublicKeyCredentialData data;
    final SingleEmitter emitter;

    CreateCallback(
            PasskeyAddViewModel viewModel,
            PasskeyPublicKeyCredentialData data,
            SingleEmitter emitter) {
        this.viewModel = viewModel;
        this.data = data;
        this.emitter = emitter;
    }

    @Override
    public void onError(CreateCredentialException error) {
        emitter.onError(error);
    }

    @Override
    public void onResult(CreateCredentialResponse result) {
        // The cast assumes a public-key create request. The same data object given to the
        // constructor, which already holds the name and session key, is filled in and emitted.
        CreatePublicKeyCredentialResponse createResult = (CreatePublicKeyCredentialResponse) result;
        data.setCredentialResponse(createResult.getRegistrationResponseJson());
        emitter.onSuccess(data);
    }
}
