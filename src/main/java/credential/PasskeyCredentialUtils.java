package credential;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Turns the credential response JSON handed back by the credential manager (registration or
 * authentication response) into the compact string the passkey endpoints take.
 */
public final class PasskeyCredentialUtils {

    private PasskeyCredentialUtils() {
    }

    /** The response as compact JSON; null or empty stays as given, text that is not JSON too. */
    public static String serialize(String credentialResponse) {
        if (TextUtils.isEmpty(credentialResponse)) {
            return credentialResponse;
        }
        try {
            return JsonParser.parseString(credentialResponse).toString();
        } catch (JsonParseException e) {
            return credentialResponse;
        }
    }
}
