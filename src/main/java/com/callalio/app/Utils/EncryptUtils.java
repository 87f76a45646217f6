package com.callalio.app.Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Secrets of the login forms; encryption as in {@link CryptoUtils}. */
public class EncryptUtils {

    public static String encrypt(String text) {
        return CryptoUtils.encrypt(text);
    }

    /** Lower-case hex SHA-256 of the text. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return AesCipher.bytesToHex(digest).toLowerCase(java.util.Locale.US);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
