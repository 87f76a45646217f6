package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes stored strings as Base64 text behind a marker and decodes them back. Values stored plain
 * (putString), which most getStringOr callers read, carry no marker and come back as they are.
 */
public class StringCodec {

    private static final String MARK = "b64:";

    public String encode(byte[] value) {
        return MARK + Base64.encodeToString(value, Base64.NO_WRAP);
    }

    public String decode(String value) {
        if (!value.startsWith(MARK)) {
            return value;
        }
        return new String(Base64.decode(value.substring(MARK.length()), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
