/*
 * Returns a new, empty BeginCreateCredentialResponse.Builder on each call, so callers never share
 * builder state.
 */
package credential;

import android.service.credentials.BeginCreateCredentialResponse;

public final class CredentialResponseFactory {
    public static BeginCreateCredentialResponse.Builder createBuilder() {
        return new BeginCreateCredentialResponse.Builder();
    }
}
