/*
 * Stand-in written for this build: the device's passkey provider (the phone's passkey manager,
 * which androidx.credentials reaches through the platform's credential service or Google Play
 * services), a device service that cannot run on a JVM. androidx.credentials finds it as it finds
 * such a provider when the platform's own credential service is missing: by the meta-data
 * "androidx.credentials.CREDENTIAL_PROVIDER_KEY" of a service in the app's manifest
 * (MetadataHolder), then this class's (Context) constructor.
 * It does an authenticator's work: an EC P-256 key pair per passkey, kept on the "device" for the
 * life of the process (a new one for the same relying party and user replaces the earlier); a
 * create request is answered with a WebAuthn registration response (attestation "none"), a get
 * request with an assertion signed over authenticatorData || SHA-256(clientDataJSON). The user's
 * consent (the system sheet) is taken as given; the answer comes later on the main thread, as the
 * sheet's would.
 */
package device;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.CreatePublicKeyCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.GetPublicKeyCredentialOption;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnknownException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.NoCredentialException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class PasskeyProvider implements CredentialProvider {

    /** The manifest service whose meta-data names the provider; it is never bound. */
    public static final class MetadataHolder extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /** One passkey on the device: its id, relying party, user handle, key pair and use counter. */
    private static final class Passkey {
        final byte[] id = new byte[16];
        String rpId;
        String userHandle;
        KeyPair keys;
        int count;
    }

    private static final List<Passkey> PASSKEYS = new CopyOnWriteArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public PasskeyProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailableOnDevice() {
        return true;
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancel, Executor executor,
                                   CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        main.post(() -> {
            CreateCredentialResponse response;
            try {
                response = new CreatePublicKeyCredentialResponse(register(new JSONObject(((CreatePublicKeyCredentialRequest) request).getRequestJson())));
            } catch (Exception e) {
                executor.execute(() -> callback.onError(new CreateCredentialUnknownException(String.valueOf(e.getMessage()))));
                return;
            }
            executor.execute(() -> callback.onResult(response));
        });
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancel, Executor executor,
                                CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        main.post(() -> {
            GetCredentialResponse response = null;
            try {
                for (CredentialOption option : request.getCredentialOptions()) {
                    if (option instanceof GetPublicKeyCredentialOption) {
                        String assertion = assertion(new JSONObject(((GetPublicKeyCredentialOption) option).getRequestJson()));
                        if (assertion != null) response = new GetCredentialResponse(new PublicKeyCredential(assertion));
                    }
                }
            } catch (Exception e) {
                executor.execute(() -> callback.onError(new GetCredentialUnknownException(String.valueOf(e.getMessage()))));
                return;
            }
            GetCredentialResponse found = response;
            executor.execute(() -> {
                if (found == null) callback.onError(new NoCredentialException("no passkey for this account on the device"));
                else callback.onResult(found);
            });
        });
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancel, Executor executor,
                                  CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }

    /** A new key pair for the relying party and user, answered as a registration response. */
    private String register(JSONObject options) throws Exception {
        boolean es256 = false;
        JSONArray params = options.getJSONArray("pubKeyCredParams");
        for (int i = 0; i < params.length(); i++) es256 |= params.getJSONObject(i).getInt("alg") == -7;
        if (!es256) throw new IllegalArgumentException("NotSupportedError: only ES256 keys are made here");
        Passkey p = new Passkey();
        p.rpId = options.getJSONObject("rp").getString("id");
        p.userHandle = options.getJSONObject("user").getString("id");
        RANDOM.nextBytes(p.id);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        p.keys = generator.generateKeyPair();

        java.security.spec.ECPoint w = ((ECPublicKey) p.keys.getPublic()).getW();
        Map<Object, Object> cose = new LinkedHashMap<>(); // COSE_Key: EC2, ES256, P-256, x, y
        cose.put(1, 2);
        cose.put(3, -7);
        cose.put(-1, 1);
        cose.put(-2, coordinate(w.getAffineX()));
        cose.put(-3, coordinate(w.getAffineY()));
        ByteArrayOutputStream authData = new ByteArrayOutputStream();
        authData.write(sha256(p.rpId.getBytes(StandardCharsets.UTF_8)));
        authData.write(0x45); // user present, user verified, attested credential data
        authData.write(new byte[4]); // counter
        authData.write(new byte[16]); // AAGUID
        authData.write(p.id.length >> 8);
        authData.write(p.id.length);
        authData.write(p.id);
        authData.write(cbor(cose));
        Map<Object, Object> attestation = new LinkedHashMap<>();
        attestation.put("fmt", "none");
        attestation.put("attStmt", new LinkedHashMap<>());
        attestation.put("authData", authData.toByteArray());
        // one passkey per relying party and user on a device: a new one takes the earlier one's place
        for (Passkey earlier : PASSKEYS) {
            if (earlier.rpId.equals(p.rpId) && earlier.userHandle.equals(p.userHandle)) PASSKEYS.remove(earlier);
        }
        PASSKEYS.add(p);

        JSONObject response = new JSONObject()
                .put("clientDataJSON", b64(clientData("webauthn.create", options.getString("challenge"))))
                .put("attestationObject", b64(cbor(attestation)))
                .put("authenticatorData", b64(authData.toByteArray()))
                .put("publicKey", b64(p.keys.getPublic().getEncoded()))
                .put("publicKeyAlgorithm", -7)
                .put("transports", new JSONArray().put("internal").put("hybrid"));
        return credential(p, response).toString();
    }

    /** The assertion of a passkey the request allows, or null when the device holds none. */
    private String assertion(JSONObject options) throws Exception {
        String rpId = options.getString("rpId");
        JSONArray allow = options.optJSONArray("allowCredentials");
        Passkey p = null;
        for (int i = 0; allow != null && i < allow.length() && p == null; i++) p = find(rpId, allow.getJSONObject(i).getString("id"));
        if (allow == null || allow.length() == 0) p = find(rpId, null);
        if (p == null) return null;
        p.count++;
        byte[] authData = ByteBuffer.allocate(37).put(sha256(rpId.getBytes(StandardCharsets.UTF_8))).put((byte) 0x05).putInt(p.count).array();
        byte[] clientData = clientData("webauthn.get", options.getString("challenge"));
        java.security.Signature signer = java.security.Signature.getInstance("SHA256withECDSA");
        signer.initSign(p.keys.getPrivate());
        signer.update(authData);
        signer.update(sha256(clientData));
        JSONObject response = new JSONObject()
                .put("clientDataJSON", b64(clientData))
                .put("authenticatorData", b64(authData))
                .put("signature", b64(signer.sign()))
                .put("userHandle", p.userHandle);
        return credential(p, response).toString();
    }

    private static Passkey find(String rpId, String id) {
        for (Passkey p : PASSKEYS) {
            if (p.rpId.equals(rpId) && (id == null || b64(p.id).equals(id))) return p;
        }
        return null;
    }

    private static JSONObject credential(Passkey p, JSONObject response) throws Exception {
        return new JSONObject().put("id", b64(p.id)).put("rawId", b64(p.id)).put("type", "public-key")
                .put("authenticatorAttachment", "platform").put("response", response).put("clientExtensionResults", new JSONObject());
    }

    /** The client data; an app's origin is the digest of its signing certificate. */
    private byte[] clientData(String type, String challenge) throws Exception {
        MessageDigest certificates = MessageDigest.getInstance("SHA-256");
        Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        for (int i = 0; signatures != null && i < signatures.length; i++) certificates.update(signatures[i].toByteArray());
        return new JSONObject().put("type", type).put("challenge", challenge)
                .put("origin", "android:apk-key-hash:" + b64(certificates.digest())).put("crossOrigin", false)
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] coordinate(BigInteger v) {
        byte[] b = v.toByteArray();
        byte[] out = new byte[32];
        int n = Math.min(32, b.length);
        System.arraycopy(b, b.length - n, out, 32 - n, n);
        return out;
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static String b64(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** CBOR (RFC 8949) of the few kinds an attestation holds: integers, byte and text strings, maps. */
    private static byte[] cbor(Object value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cbor(out, value);
        return out.toByteArray();
    }

    private static void cbor(ByteArrayOutputStream out, Object value) {
        if (value instanceof Integer) {
            int v = (Integer) value;
            head(out, v >= 0 ? 0 : 1, v >= 0 ? v : -1 - v);
        } else if (value instanceof byte[]) {
            head(out, 2, ((byte[]) value).length);
            out.write((byte[]) value, 0, ((byte[]) value).length);
        } else if (value instanceof String) {
            byte[] text = ((String) value).getBytes(StandardCharsets.UTF_8);
            head(out, 3, text.length);
            out.write(text, 0, text.length);
        } else {
            Map<?, ?> map = (Map<?, ?>) value;
            head(out, 5, map.size());
            for (Map.Entry<?, ?> e : map.entrySet()) {
                cbor(out, e.getKey());
                cbor(out, e.getValue());
            }
        }
    }

    private static void head(ByteArrayOutputStream out, int major, int n) {
        if (n < 24) {
            out.write(major << 5 | n);
        } else if (n < 256) {
            out.write(major << 5 | 24);
            out.write(n);
        } else {
            out.write(major << 5 | 25);
            out.write(n >> 8);
            out.write(n);
        }
    }
}
