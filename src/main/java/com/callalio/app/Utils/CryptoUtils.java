package com.callalio.app.Utils;

/**
 * Encryption of secrets sent to the server (passwords, codes) and of keys it returns, with the
 * app's AES cipher ({@link AesCipher}, hex text).
 */
public class CryptoUtils {

    /** The text encrypted with the app's default key (deterministic, hex). */
    public static String encrypt(String text) {
        return AesCipher.encryptWithDefaultKey(text == null ? "" : text);
    }

    public static String encode(String text) {
        return encrypt(text);
    }

    /** Hex cipher text decrypted with the given key. */
    public static String decrypt(String hex, String key) {
        return AesCipher.decryptHex(hex, key);
    }
}
