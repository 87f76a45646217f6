/*
 * Encrypts and decrypts strings and byte arrays with AES and carries ciphertext as uppercase hex
 * text. The string methods convert between UTF-8 text and bytes and call encryptBytes or
 * decryptBytes, with bytesToHex and hexToBytes handling the hex form. The byte methods build a
 * fresh 32-character key through buildKey on every call. Any cipher failure comes back as a null
 * return rather than an exception, so callers must check for null.
 */
package com.callalio.app.Utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String CIPHER_MODE = "AES/ECB/PKCS5Padding";
    private static final String AES = "AES";
    private static final String KEY = "Test123454321";  // 默认key

    //字节解析
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes two hex digits, so the capacity is twice the byte count. Masking with
        // 0xFF stops a negative byte from widening to eight digits: (byte)-1 gives "ff", and 0x0A
        // gives "a", which the branch below pads to "0a".
        StringBuffer hexSB = new StringBuffer(2 * bytes.length);
        String hex; // 如果以16进制打印的话是这个
        for (int i = 0; i < bytes.length; i++) {
            hex = Integer.toHexString(bytes[i] & 0xFF); // 转换为16进制
            if (hex.length() == 1) {
                hexSB.append("0");
            }
            hexSB.append(hex);
        }
        // The output is uppercase, and hexToBytes lowercases its input before parsing, so either
        // case round-trips.
        return hexSB.toString().toUpperCase();
    }

    //密钥拼接
    private static SecretKeySpec buildKey(String key) {
        // A null key is treated as empty and then padded like any other key. The text is
        // right-padded with '0' or cut to 32 characters; for example, a 13-character key gets 19
        // zeros. Non-ASCII characters encode to more than one UTF-8 byte, so the key exceeds 32
        // bytes, cipher init throws, and the callers return null.
        String keyn = (null == key) ? "" : key; // 传入空值时的特殊处理，默认拼32个0

        StringBuffer sb = new StringBuffer(32);// aes256
        sb.append(keyn);
        while (sb.length() < 32) {// aes256
            sb.append("0");
        }
        if (sb.length() > 32) {// aes256
            sb.setLength(32);// aes256
        }
        byte[] raw = sb.toString().getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(raw, AES);
    }

    /**
     * 解密-默认密钥 Test123454321
     *
     * @param content 16进制数据 字符串
     * @return 结果字符串
     */
    public static String decryptWithDefaultKey(String content) {
        return decryptHex(content, KEY);
    }

    /**
     * 解密-自定义密钥
     *
     * @param content 16进制数据 字符串
     * @param key     密钥
     * @return 结果字符串
     */
    public static String decryptHex(String content, String key) {
        byte[] encryptedBytes = null;
        try {
            // A non-hex pair makes parseInt throw. That exception is swallowed here, and
            // encryptedBytes is passed on as null.
            encryptedBytes = hexToBytes(content);
        } catch (Exception e) {
        }
        byte[] decryptedBytes = decryptBytes(encryptedBytes, key);
        // decryptBytes reports every failure, such as a wrong key or bad padding, as null.
        if (decryptedBytes == null) {
            return null;
        }
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }

    /**
     * 解密-byte数组-自定义密钥
     *
     * @param content 字节数组类型数据
     * @param key     密钥
     * @return 字节数组
     */
    public static byte[] decryptBytes(byte[] content, String key) {
        try {
            SecretKeySpec secretKeySpec = buildKey(key);

            // A new Cipher is created on each call, so no cipher state is shared between calls or
            // threads.
            Cipher cipher = Cipher.getInstance(CIPHER_MODE);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // doFinal strips the PKCS5 padding. Input whose length is not a multiple of 16 bytes
            // throws here and ends in the null return.
            return cipher.doFinal(content);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 加密-默认密钥 Test123454321
     *
     * @param content 数据明文 字符串
     * @return 加密后的密文 16进制字符串
     */
    public static String encryptWithDefaultKey(String content) {
        return encryptToHex(content, KEY);
    }

    /**
     * 加密
     *
     * @param content 数据明文 字符串
     * @return 加密后的密文 16进制字符串
     */
    public static String encryptToHex(String content, String key) {
        byte[] byteContent = null;
        try {
            // A null content throws here. The exception is swallowed, and byteContent stays null.
            byteContent = content.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
        }
        byte[] encryptedBytes = encryptBytes(byteContent, key);
        if (encryptedBytes == null) {
            return null;
        }
        return bytesToHex(encryptedBytes);
    }

    /**
     * 加密
     *
     * @param content byte数组类型数据
     * @return 加密后的 byte数组
     */
    public static byte[] encryptBytes(byte[] content, String key) {
        try {
            SecretKeySpec secretKeySpec = buildKey(key);
            Cipher cipher = Cipher.getInstance(CIPHER_MODE);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // PKCS5 padding adds 1 to 16 bytes. A 5-byte plaintext becomes one 16-byte block (32
            // hex digits), and a 16-byte plaintext becomes two blocks.
            return cipher.doFinal(content);
        } catch (Exception e) {
            return null;
        }
    }


    //字节解析
    private static byte[] hexToBytes(String content) {
        // Null or one-character input gives an empty array instead of an error.
        if (content == null || content.length() < 2) {
            return new byte[0];
        }
        content = content.toLowerCase();
        // Odd-length input drops its last digit, so "abc" decodes only "ab". A non-hex pair makes
        // parseInt throw NumberFormatException to the caller.
        int len = content.length() / 2;
        byte[] buffer = new byte[len];

        for (int i = 0; i < len; i++) {
            int iTmp = Integer.parseInt(content.substring(i * 2, i * 2 + 2), 16);
            buffer[i] = (byte) (iTmp & 0xff);
        }

        return buffer;
    }


}
