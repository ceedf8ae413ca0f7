/*
 * Encrypts text with RSA-OAEP, using SHA-256 for both the digest and MGF1, and returns the result
 * as a single-line Base64 string. The public key is picked by matching the configured BASE_URL.
 * encrypt gets the key through the caching getPublicKey(Context). On first use, that method reads
 * a string resource and hands it to getPublicKey(String), which parses it as a Base64 X.509 key.
 */
package com.seltalor.r1smobile.utilities

import android.content.Context
import android.util.Base64
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getConfiguration
import java.security.GeneralSecurityException
import java.security.Key
import java.security.KeyFactory
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * Helper class to encrypt data with the RSA public key of the configured environment.
 */
class CryptoUtils {
    /**
     * Set on the first encrypt call and reused after that; it is never reset, so later calls keep
     * that first key.
     */
    private var publicKey: Key? = null

    /**
     * Returns null when the cipher throws a GeneralSecurityException, such as for input longer
     * than one RSA block allows (190 bytes for a 2048-bit key with SHA-256 OAEP: 256 − 2·32 − 2).
     * A key that fails to parse throws a RuntimeException instead, which escapes this catch.
     */
    fun encrypt(plainText: String): String? {
        var s: String? = null

        try {
            val instance = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")

            // Mode 1 is Cipher.ENCRYPT_MODE; the explicit spec sets SHA-256 for MGF1 as well as
            // the main digest, so the receiver must decrypt with the same pair.
            instance.init(
                1,
                getPublicKey(MyApplication.appContext),
                OAEPParameterSpec(
                    "SHA-256",
                    "MGF1",
                    MGF1ParameterSpec("SHA-256"),
                    PSource.PSpecified.DEFAULT
                )
            )

            val bytes = plainText.toByteArray(Charsets.UTF_8)
            val encryptedBytes = instance.doFinal(bytes)
            // Flag 0 is Base64.DEFAULT, which breaks the output into lines; removing the newlines
            // gives one unbroken string.
            s = Base64.encodeToString(encryptedBytes, 0).replace("\n", "")
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        }
        return s
    }

    private fun getPublicKey(key: String): Key {
        try {
            val byteKey = Base64.decode(key, Base64.DEFAULT)
            val X509publicKey = X509EncodedKeySpec(byteKey)
            val kf = KeyFactory.getInstance("RSA")

            return kf.generatePublic(X509publicKey)
        } catch (e: Exception) {
            e.printStackTrace()
            throw RuntimeException("Could not intialize encryption module", e)
        }
    }

    private fun getPublicKey(context: Context): Key? {
        if (publicKey == null) {
            val config = getConfiguration()
            val baseUrl = config.BASE_URL
            // Case-insensitive substring match on BASE_URL; any URL matching neither pattern gets
            // the production key resource.
            val keyString: String = when {
                baseUrl.contains("app-dev.example", true) ->
                    context.getString(R.string.PUB_KEY_DEV)
                baseUrl.contains("app-test.example", true) ->
                    context.getString(R.string.PUB_KEY_PILOT)
                else ->
                    context.getString(R.string.PUB_KEY_PROD)
            }
            publicKey = this.getPublicKey(keyString)
        }

        return publicKey
    }
}
