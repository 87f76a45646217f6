package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes stored strings as Base64 text and decodes them back.
 */
public class StringCodec {

    public String encode(byte[] value) {
        return Base64.encodeToString(value, Base64.NO_WRAP);
    }

    public String decode(String value) {
        return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
