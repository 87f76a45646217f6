/*
 * Creates, stores and uses a per-user signing key kept in default preferences. getUserFingerprint
 * loads the cached user and looks up a hex private-key seed for that account. If no seed exists,
 * it makes one and saves it, and later the public key, under the phone and email keys. It returns
 * the hex-encoded public key. signData rebuilds the key from the stored seed to sign text, and
 * hasPublicKey checks that a public key was saved.
 */
package com.callalio.app.Utils

import android.content.Context
import com.callalio.app.http.api.user.UserData
import com.google.gson.reflect.TypeToken
import crypto.HashUtils
import crypto.HexUtils
import signing.SecretKeyManager
import app.storage.CacheManager
import app.storage.SpUtils
import java.security.DigestException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class FingerprintKeys {
    companion object {

        @Throws(DigestException::class, NoSuchAlgorithmException::class)
        fun getUserFingerprint(context: Context): String {
            var userData: UserData? = null
            try {
                // A failed cache read is ignored and treated like a missing user, so the method
                // returns an empty string.
                userData = CacheManager.get(context).getObject("cache_user", object : TypeToken<UserData>() {})
            } catch (ex: Exception) {
            }
            if (userData == null) return ""

            val phone = userData.phone
            val email = userData.email

            //定义一个seedString
            var seedString = SpUtils
                .getDefault()
                .getString(userData.account + "sp_finger_private_key")
            var shouldSavePublicKey = false
            if (seedString.isEmpty()) {
                shouldSavePublicKey = true
                // 用安全随机数生成私钥种子
                seedString = HashUtils.toHex(ByteArray(32).also { SecureRandom().nextBytes(it) })

                if (phone?.isNotEmpty() == true) {
                    SpUtils.getDefault().putString(phone + "sp_finger_private_key", seedString)
                }
                if (email?.isNotEmpty() == true) {
                    SpUtils.getDefault().putString(email + "sp_finger_private_key", seedString)
                }
            }
            val seedBytes = HexUtils.decode(seedString)

            // Copies at most the first 32 decoded bytes; positions past the decoded length keep
            // their initial zero.
            val seedArray = ByteArray(32)
            for (i in 0 until 32) {
                if (i < seedBytes.size) {
                    seedArray[i] = seedBytes[i]
                } else {
                    break
                }
            }
            // 由私钥导出获取公钥
            val secretManager = SecretKeyManager.fromSeed(seedArray)
            val keyPair = secretManager.publicKey()
            // The public key is written only when the seed was just created, so an existing seed
            // never rewrites it.
            if (shouldSavePublicKey) {
                if (phone?.isNotEmpty() == true) {
                    SpUtils.getDefault().putString(phone + "sp_finger_public_key", HashUtils.toHex(keyPair.toBytes()))
                }
                if (email?.isNotEmpty() == true) {
                    SpUtils.getDefault().putString(email + "sp_finger_public_key", HashUtils.toHex(keyPair.toBytes()))
                }
            }
            return HashUtils.toHex(keyPair.toBytes())
        }

        @Throws(DigestException::class, NoSuchAlgorithmException::class)
        fun signData(account: String, data: String): String {
            val seedString = SpUtils
                .getDefault()
                .getString(account + "sp_finger_private_key")
            // An account with no stored seed gives an empty signature instead of throwing.
            if (seedString.isEmpty()) {
                return ""
            }
            val seedBytes = HexUtils.decode(seedString)
            val seedArray = ByteArray(32)
            for (i in 0 until 32) {
                if (i < seedBytes.size) {
                    seedArray[i] = seedBytes[i]
                } else {
                    break
                }
            }
            val secretManager = SecretKeyManager.fromSeed(seedArray)
            // The text is signed as UTF-8 bytes, and the signature is returned hex-encoded.
            return HashUtils.toHex(secretManager.sign(data.toByteArray()))
        }

        fun hasPublicKey(account: String): Boolean {
            return SpUtils.getDefault().getString(account + "sp_finger_public_key").isNotEmpty()
        }
    }
}
