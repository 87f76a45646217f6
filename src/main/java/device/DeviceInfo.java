package device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import app.storage.SpUtils;

/**
 * Identity of this install sent to the server: a random id made once and kept, the model name,
 * and the digest used to sign requests.
 */
public class DeviceInfo {

    private static final String KEY_DEVICE_UUID = "sp_device_uuid";

    private DeviceInfo() {
    }

    /** Id of this install, made on first use and kept in the default store. */
    public static synchronized String getDeviceUuid(Context context) {
        SpUtils sp = SpUtils.getDefault();
        String uuid = sp.getString(KEY_DEVICE_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.putString(KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }

    public static String getDeviceId(Context context) {
        return getDeviceUuid(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** Lower-case hex SHA-256 of the text. */
    public static String digest(String text) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
