package signing;

import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;

/**
 * Ed25519 key pair held from a 32-byte private seed: gives the public key and signs data
 * (fingerprint login keys, see Utils/FingerprintKeys).
 */
public class SecretKeyManager {

    private final Ed25519PrivateKeyParameters privateKey;

    private SecretKeyManager(Ed25519PrivateKeyParameters privateKey) {
        this.privateKey = privateKey;
    }

    /** The seed must hold 32 bytes. */
    public static SecretKeyManager fromSeed(byte[] seed) {
        return new SecretKeyManager(new Ed25519PrivateKeyParameters(seed, 0));
    }

    public PublicKey publicKey() {
        return new PublicKey(privateKey.generatePublicKey());
    }

    /** 64-byte Ed25519 signature of data. */
    public byte[] sign(byte[] data) {
        Ed25519Signer signer = new Ed25519Signer();
        signer.init(true, privateKey);
        signer.update(data, 0, data.length);
        return signer.generateSignature();
    }

    /** The public half of the pair. */
    public static class PublicKey {

        private final Ed25519PublicKeyParameters key;

        PublicKey(Ed25519PublicKeyParameters key) {
            this.key = key;
        }

        /** The 32-byte encoded public key. */
        public byte[] toBytes() {
            return key.getEncoded();
        }
    }
}
