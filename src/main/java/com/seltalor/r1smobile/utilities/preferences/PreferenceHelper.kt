/*
 * Keeps the app's settings and session data in an encrypted SharedPreferences file and offers
 * typed getters and setters for them. On construction, createSharePreference makes sure an AES-256
 * GCM master key exists in the Android keystore, loads or creates two Tink keysets wrapped by that
 * key, and builds EncryptedSharedPreferences from them. If any step throws, the error is logged
 * and sharePreference stays null. Every accessor then reads or writes through that one instance,
 * using TYPES constant names as keys, and falls back to its default or does nothing while
 * sharePreference is null. Dates are stored as epoch milliseconds and the login request as JSON.
 */
package com.seltalor.r1smobile.utilities.preferences

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyProperties
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.daead.DeterministicAeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager

import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.model.LoginRequest
import com.seltalor.r1smobile.utilities.BioState
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.dates.days

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import java.util.Date

import javax.crypto.KeyGenerator

/**
 * context defaults to the application context so callers can construct the helper without passing
 * one; only its applicationContext is used to open the preference file.
 */
class PreferenceHelper @JvmOverloads constructor(val context: Context = MyApplication.appContext) {

    /**
     * Null until createSharePreference succeeds. The JvmName gives the Java getter a distinct name
     * so it does not clash with getSharePreference below.
     */
    @get:JvmName("sharePreferenceValue")
    var sharePreference: SharedPreferences? = null

    fun getSharePreference(): SharedPreferences? = sharePreference

    /**
     * Each constant's toString(), its name, is used as the preference key, so renaming a constant
     * leaves data stored under the old name unreachable.
     */
    enum class TYPES { ACCESS_TOKEN, ACCOUNT_DATA, ACCOUNT_ID, LATITUDE, LONGITUDE, FIRST_TIME, REVIEW_REQUEST_SHOWN, REVIEW_ENJOY, REVIEW_RATE_SKIP, REVIEW_FEEDBACK_SKIP, GUEST_ACCESS_TOKEN, GUEST_ACCOUNT_ID, APPEARANCE_SETTING, SYSTEM_APPEARANCE_SETTING, SEARCH_START_DATE, SEARCH_END_DATE, TRIP_PREFS_FIRST_TIME, MFA_FIRST_TIME, APP_REVIEW_DATE, SURVEY_REVIEW_DATE, APP_LAST_MOBILE_PURCHASE_DATE, LOG_IN_BIO, LOGIN_REQUEST, ANNOUNCEMENTS_SITE_WIDE}

    /**
     * ignoreUnknownKeys lets stored LoginRequest JSON that carries fields the current class lacks
     * still decode.
     */
    private val serializer = Json {
        ignoreUnknownKeys = true
    }

    /**
     * A failure here is not rethrown: the helper stays usable, but every read yields its default
     * and every write is dropped.
     */
    init {
        try {
            createSharePreference()
        } catch (e: Exception) {
            LogHelper.print("SharePreference", e)
        }
    }

    private fun createSharePreference() {
        val keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
        val masterKeyAlias = keyGenParameterSpec.run {
            // The spec is checked before use: AES-256, GCM only, encrypt and decrypt purposes, no
            // padding, and any user-authentication requirement must allow at least one second of
            // validity. A mismatch throws IllegalArgumentException from require.
            require(keySize == 256) {
                "invalid key size, want 256 bits got $keySize bits"
            }
            require(blockModes.contentEquals(arrayOf(KeyProperties.BLOCK_MODE_GCM))) {
                "invalid block mode, want GCM got ${blockModes.contentToString()}"
            }
            require(purposes == KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT) {
                "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got $purposes"
            }
            require(
                encryptionPaddings.contentEquals(
                    arrayOf(
                        KeyProperties.ENCRYPTION_PADDING_NONE,
                    ),
                ),
            ) {
                "invalid padding mode, want NoPadding got ${encryptionPaddings.contentToString()}"
            }
            if (isUserAuthenticationRequired) {
                require(userAuthenticationValidityDurationSeconds >= 1) {
                    "per-operation authentication is not supported " +
                            "(UserAuthenticationValidityDurationSeconds must be >0)"
                }
            }
            // Generate the master key in the Android keystore if it does not exist yet.
            synchronized(MasterKeys::class.java) {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                // The key is generated only when the alias is absent, so an existing key, and with
                // it data already encrypted, is kept across launches.
                if (!keyStore.containsAlias(keystoreAlias)) {
                    try {
                        val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                        keyGenerator.init(this)
                        keyGenerator.generateKey()
                    } catch (e: ProviderException) {
                        // Keystore provider failures are rethrown as GeneralSecurityException,
                        // which then reaches the catch in init.
                        throw GeneralSecurityException(e.message, e)
                    }
                }
            }
            // The run block yields the alias string, which is used below both in the master key
            // URI and as the alias passed to the preferences constructor.
            keystoreAlias
        }

        // Reading this field triggers the class's static initialization.
        DeterministicAeadConfig.LATEST
        // Both Tink configs must be registered before the keyset managers build, so the SIV and
        // GCM templates and their primitives can be resolved.
        DeterministicAeadConfig.register()
        AeadConfig.register()
        val ctx = context.applicationContext

        val keysetHandle = AndroidKeysetManager.Builder().run {
            // AES256_SIV gives deterministic AEAD, used for preference names, so the same name
            // always encrypts to the same stored key and lookups by name work.
            withKeyTemplate(KeyTemplates.get("AES256_SIV"))
            if (ctx == null) {
                throw IllegalArgumentException("need an Android context")
            }
            // The keyset is kept in the same preferences file as the data, under a reserved name,
            // encrypted with the keystore master key. build() loads it if present and otherwise
            // generates and saves a new one.
            withSharedPref(ctx, "__androidx_security_crypto_encrypted_prefs_key_keyset__", "com.seltalor.r1smobile.prefs")
            val keyUri = "android-keystore://" + masterKeyAlias
            if (!keyUri.startsWith("android-keystore://")) {
                throw IllegalArgumentException("key URI must start with android-keystore://")
            }
            withMasterKeyUri(keyUri)
            this
        }.build()

        val keyNotExist = synchronized(keysetHandle) {
            keysetHandle.keysetHandle
        }

        val keysetHandle0 = AndroidKeysetManager.Builder().run {
            // Values use randomized AES-256-GCM, so equal values do not produce equal ciphertexts.
            // Its keyset is stored beside the name keyset under a separate reserved name.
            withKeyTemplate(KeyTemplates.get("AES256_GCM"))
            withSharedPref(ctx, "__androidx_security_crypto_encrypted_prefs_value_keyset__", "com.seltalor.r1smobile.prefs")
            val keyUri = "android-keystore://" + masterKeyAlias
            if (!keyUri.startsWith("android-keystore://")) {
                throw IllegalArgumentException("key URI must start with android-keystore://")
            }
            withMasterKeyUri(keyUri)
            this
        }.build()

        val allObjects = synchronized(keysetHandle0) {
            keysetHandle0.keysetHandle
        }

        val preferencesFileName = "com.seltalor.r1smobile.prefs"

        // Each keyset handle yields its primitive: deterministic for names, plain AEAD for values.
        // They are passed in that order's reverse below, value primitive first, as the constructor
        // expects.
        val keyPrimitive = keyNotExist.getPrimitive(DeterministicAead::class.java) as DeterministicAead
        val valuePrimitive = allObjects.getPrimitive(Aead::class.java) as Aead
        // The library builds its preferences only through create(), which would make both keysets again.
        sharePreference = EncryptedSharedPreferences::class.java.declaredConstructors.single().apply { isAccessible = true }.newInstance(
            preferencesFileName, masterKeyAlias,
            ctx.getSharedPreferences(
                preferencesFileName,
                Context.MODE_PRIVATE,
            ),
            valuePrimitive,
            keyPrimitive,
        ) as SharedPreferences
    }

    fun getString(key: String?, defValue: String? = null): String? {
        return sharePreference?.getString(key, defValue)
    }

    /**
     * Returns null, not defValue, when the preferences could not be created.
     */
    fun getInt(key: String?, defValue: Int = 0): Int? {
        return sharePreference?.getInt(key, defValue)
    }

    /**
     * When sharePreference is null, the result comes from orFalse on null rather than from
     * defValue.
     */
    fun getBoolean(key: String?, defValue: Boolean = false): Boolean {
        return sharePreference?.getBoolean(key, defValue).orFalse()
    }


    /**
     * Picks the typed put by runtime type. Null goes down the String branch, and putString with
     * null removes the key, which is how the setters below clear a value; a null Boolean clears it
     * too. Any other type, such as Double, throws UnsupportedOperationException. Writes are
     * asynchronous through apply.
     */
    internal operator fun set(key: String, value: Any?) {
        val preferences = sharePreference ?: return
        val editor = preferences.edit()
        when (value) {
            null, is String -> editor.putString(key, value as String?)?.apply()
            is Int -> editor.putInt(key, value)?.apply()
            is Boolean -> editor.putBoolean(key, value)?.apply()
            is Float -> editor.putFloat(key, value)?.apply()
            is Long -> editor.putLong(key, value)?.apply()
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        editor.apply()
    }

    /**
     * Latitude and longitude are written as two separate string entries, each in its own edit.
     */
    fun setLanLog(lag: String, lon: String) {
        setLatitude(lag)
        setLongitude(lon)
    }

    fun setNotShowMwAnnouncementsSiteWideAgain(enabled:Boolean){
        set(TYPES.ANNOUNCEMENTS_SITE_WIDE.toString()        ,enabled)
    }

    /**
     * Reads false when the flag was never stored.
     */
    fun isAnnouncementsSiteWideAgainDisabled() = getBoolean(TYPES.ANNOUNCEMENTS_SITE_WIDE.toString(), false)

    fun setLastMobilePurchaseDate(date: Date) {
        set(TYPES.APP_LAST_MOBILE_PURCHASE_DATE.toString(), date.time)
    }

    /**
     * A missing key or a stored value of 0 or less counts as no date, so the result is null.
     */
    private fun getLastMobilePurchaseDate(): Date? {
        val purchaseDateLong = sharePreference?.getLong(TYPES.APP_LAST_MOBILE_PURCHASE_DATE.toString(), 0) ?: 0

        if (purchaseDateLong > 0) {
            return Date(purchaseDateLong)
        }

        return null
    }

    fun setLastSurveyReviewDate(date: Date) {
        set(TYPES.SURVEY_REVIEW_DATE.toString(), date.time)
    }

    fun setLastAppstoreReviewDate(date: Date) {
        set(TYPES.APP_REVIEW_DATE.toString(), date.time)
    }

    private fun getLastAppstoreReviewDate(): Date? {
        val lastReviewDateLong = sharePreference?.getLong(TYPES.APP_REVIEW_DATE.toString(), 0) ?: 0

        if (lastReviewDateLong > 0) {
            return Date(lastReviewDateLong)
        }

        return null
    }

    private fun getLastSurveyReviewDate(): Date? {
        val lastReviewDateLong = sharePreference?.getLong(TYPES.SURVEY_REVIEW_DATE.toString(), 0) ?: 0

        if (lastReviewDateLong > 0) {
            return Date(lastReviewDateLong)
        }

        return null
    }

    /**
     * Yields -1 when no purchase date is stored; otherwise it yields days() of the stored date and
     * now.
     */
    val lastMobilePurchaseDays: Long
        get() {
            val date = getLastMobilePurchaseDate()
            return if (date != null) {
                days(date, Date())
            } else {
                -1
            }
        }

    /**
     * Same -1 rule as lastMobilePurchaseDays, applied to the app store review date.
     */
    val lastAppstoreReviewDays: Long
        get() {
            val date = getLastAppstoreReviewDate()
            return if (date != null) {
                days(date, Date())
            } else {
                -1
            }
        }

    /**
     * Same -1 rule, applied to the survey review date.
     */
    val lastSurveyReviewDays: Long
        get() {
            val date = getLastSurveyReviewDate()
            return if (date != null) {
                days(date, Date())
            } else {
                -1
            }
        }


    /**
     * Passing null removes the entry, and the getter then returns its defaultValue.
     */
    fun setSearchStartDate(value: String?) {
        set(TYPES.SEARCH_START_DATE.toString(), value)
    }

    fun getSearchStartDate(defaultValue: String = ""): String = sharePreference?.getString(TYPES.SEARCH_START_DATE.toString(), defaultValue) ?: defaultValue

    fun setSearchEndDate(value: String?) {
        set(TYPES.SEARCH_END_DATE.toString(), value)
    }

    fun getSearchEndDate(defaultValue: String = ""): String = sharePreference?.getString(TYPES.SEARCH_END_DATE.toString(), defaultValue) ?: defaultValue

    fun setFirstTime(value: Boolean) {
        set(TYPES.FIRST_TIME.toString(), value)
    }

    fun setReviewRequestShown(value: Boolean?) {
        set(TYPES.REVIEW_REQUEST_SHOWN.toString(), value)
    }

    fun setReviewEnjoy(value: Boolean?) {
        set(TYPES.REVIEW_ENJOY.toString(), value)
    }

    fun setReviewRateSkip(value: Boolean?) {
        set(TYPES.REVIEW_RATE_SKIP.toString(), value)
    }

    fun setReviewFeedbackSkip(value: Boolean?) {
        set(TYPES.REVIEW_FEEDBACK_SKIP.toString(), value)
    }

    /**
     * Defaults to true when the key was never written, but returns false when the preferences are
     * unavailable.
     */
    fun isFirstTime(): Boolean = sharePreference?.getBoolean(TYPES.FIRST_TIME.toString(), true) ?: false

    /**
     * Follows the same default rule as isFirstTime: true when unset, false without preferences.
     */
    fun isFirstTimeTripPreferences(): Boolean = sharePreference?.getBoolean(TYPES.TRIP_PREFS_FIRST_TIME.toString(), true) ?: false

    fun setFirstTimeTripPreferences(value: Boolean) {
        set(TYPES.TRIP_PREFS_FIRST_TIME.toString(), value)
    }

    /**
     * Follows the same default rule: true when unset, false without preferences.
     */
    fun isMFAFirstTime(): Boolean = sharePreference?.getBoolean(TYPES.MFA_FIRST_TIME.toString(), true) ?: false

    fun setMFAFirstTime(value: Boolean) {
        set(TYPES.MFA_FIRST_TIME.toString(), value)
    }

    /**
     * Holds a BioState name. It reads AUTOMATIC_ENABLED when nothing has been stored, and null
     * only when the preferences are unavailable.
     */
    private var isBiometricEnabled: String?
        get() = sharePreference?.getString(TYPES.LOG_IN_BIO.toString(), BioState.AUTOMATIC_ENABLED.name)
        set(type: String?) {
            set(TYPES.LOG_IN_BIO.toString(), type)
        }

    fun setBiometricEnabled(logInBio: Boolean) {
        isBiometricEnabled = if (logInBio) {
            BioState.MANUALLY_ENABLED.name
        }
        else {
            BioState.MANUALLY_DISABLED.name
        }
    }

    /**
     * Only MANUALLY_DISABLED or some other stored string yields false. A fresh install reads
     * AUTOMATIC_ENABLED and an unavailable store reads null, and both yield true.
     */
    fun isBiometricEnabled(): Boolean {
        val bioState = isBiometricEnabled


        return bioState == BioState.MANUALLY_ENABLED.name || bioState == BioState.AUTOMATIC_ENABLED.name || bioState == null
    }


    fun getLatitude(defaultValue: String = ""): String = sharePreference?.getString(TYPES.LATITUDE.toString(), defaultValue) ?: defaultValue

    private fun setLatitude(value: String?) {
        set(TYPES.LATITUDE.toString(), value)
    }

    fun getLongitude(defaultValue: String = ""): String = sharePreference?.getString(TYPES.LONGITUDE.toString(), defaultValue) ?: defaultValue

    private fun setLongitude(value: String?) {
        set(TYPES.LONGITUDE.toString(), value)
    }

    fun getAccessToken(defaultValue: String = ""): String = sharePreference?.getString(TYPES.ACCESS_TOKEN.toString(), defaultValue) ?: defaultValue


    fun setAccessToken(value: String?) {
        set(TYPES.ACCESS_TOKEN.toString(), value)
    }

    fun getAccountId(defaultValue: String = ""): String = sharePreference?.getString(TYPES.ACCOUNT_ID.toString(), defaultValue) ?: defaultValue

    fun setAccountId(value: String?) {
        set(TYPES.ACCOUNT_ID.toString(), value)
    }

    fun getAccountDataString(): String? = sharePreference?.getString(TYPES.ACCOUNT_DATA.toString(), null)

    fun setAccountString(account: String?) {
        set(TYPES.ACCOUNT_DATA.toString(), account)
    }

    /**
     * Stored as JSON through serializer. A missing or empty string reads as null, and setting null
     * clears the key. Malformed stored JSON makes the getter throw from decodeFromString.
     */
    var loginRequest: LoginRequest?
        get() {
            val storedRequest = sharePreference?.getString(TYPES.LOGIN_REQUEST.toString(), null)

            return when {
                storedRequest.isNullOrEmpty() -> null
                else -> serializer.decodeFromString(LoginRequest.serializer(), storedRequest)
            }
        }
        set(loginRequest) {
            val loginRequest: String? = when {
                loginRequest != null -> serializer.encodeToString(LoginRequest.serializer(), loginRequest)
                else -> null
            }
            set(TYPES.LOGIN_REQUEST.toString(), loginRequest)
        }

    fun getGuestAccessToken(defaultValue: String = ""): String = sharePreference?.getString(TYPES.GUEST_ACCESS_TOKEN.toString(), defaultValue) ?: defaultValue

    fun setGuestAccessToken(value: String?) {
        set(TYPES.GUEST_ACCESS_TOKEN.toString(), value)
    }

    fun getGuestAccountId(defaultValue: String = ""): String = sharePreference?.getString(TYPES.GUEST_ACCOUNT_ID.toString(), defaultValue) ?: defaultValue

    fun setGuestAccountId(value: String?) {
        set(TYPES.GUEST_ACCOUNT_ID.toString(), value)
    }

    fun getAppearanceSetting(defaultValue: String = ""): String = sharePreference?.getString(TYPES.APPEARANCE_SETTING.toString(), defaultValue) ?: defaultValue

    fun setAppearanceSetting(value: String?) {
        set(TYPES.APPEARANCE_SETTING.toString(), value)
    }

    fun getSystemAppearanceSetting(defaultValue: String = ""): String = this.sharePreference?.getString(TYPES.SYSTEM_APPEARANCE_SETTING.toString(), defaultValue) ?: defaultValue

    fun setSystemAppearanceSetting(value: String?) {
        set(TYPES.SYSTEM_APPEARANCE_SETTING.toString(), value)
    }

    /**
     * Clears the session and account entries and marks first run as done. Location, appearance,
     * search date, review and biometric entries are kept.
     */
    fun clearAccountInfo() {
        setFirstTime(false)
        setAccessToken(null)
        setGuestAccessToken(null)
        setGuestAccountId(null)
        loginRequest = null
        setAccountId(null)
        setAccountString(null)
    }

    companion object {
        /**
         * Applies the same lenient decoding rule as the private serializer to a Json builder that
         * is created elsewhere.
         */
        fun configureJson(builder: JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }
    }
}
