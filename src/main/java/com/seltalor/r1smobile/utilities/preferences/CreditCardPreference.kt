/*
 * Stores wallet cards as JSON strings in preferences, along with a wallet lock flag and a
 * remaining unlock-attempt count. Card lists are read and written with the kotlinx serializer
 * first, and the Mapper is used when that throws. Newer cards sit under one key and legacy
 * encrypted cards under another. Locking through setWalletLocked also removes the newer card list.
 */
package com.seltalor.r1smobile.utilities.preferences

import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.model.PRSWalletCard
import com.seltalor.r1smobile.utilities.CryptoUtils
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.isExpired
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.orZero
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import java.util.regex.Matcher
import java.util.regex.Pattern

object CreditCardPreference {

    private const val TAG = "CreditCardPreference"
    private const val V0_KEY = "credit_cards"
    private const val V1_KEY = "credit_cards_v1"
    private const val WALLET_LOCKED_KEY = "wallet_locked"
    private const val WALLET_LOCKED_ATTEMPTS_KEY = "wallet_locked_attempts"
    private val preferences by lazy { PreferenceHelper() }
    private val mapper by lazy { Mapper() }

    fun clearLegacyWalletCards() {
        preferences.set(V0_KEY, null)
    }

    fun clearWalletCards() {
        preferences.set(V1_KEY, null)
    }

    fun getEncryptedCreditCard(number: String, expDate: String, cvv: String, nameOnCard: String): CreditCardEncrypted {
        // Fields are joined as number|expDate|cvv|nameOnCard before encryption. A null cipher
        // result is stored as an empty string via orEmpty.
        val cc = number + "|" + expDate + "|" + cvv + "|" + nameOnCard
        val cryptedCard = CryptoUtils().encrypt(cc)
        // A 16-digit number keeps its final four digits, and a number of four or fewer characters
        // is kept whole.
        val lastFour = if(number.length > 4){
            number.substring(number.length -4)
        } else{
            number
        }

        return CreditCardEncrypted(lastFour, cryptedCard.orEmpty(), detectCardType(number))

    }

    /**
     * Patterns are tried in list order and the first full match wins. Every pattern matches digits
     * only, so input with spaces or dashes falls through to "Credit Card". For example,
     * 4111111111111111 is 16 digits led by 4, so it matches Visa.
     */
    private fun detectCardType(card: String): String{
        val listOfPatterns = listOf(
            "Visa" to "^4[0-9]{12}(?:[0-9]{3}){0,2}$",
            "Mastercard" to "^(?:5[1-5]|2(?!2([01]|20)|7(2[1-9]|3))[2-7])\\d{14}$",
            "American Express" to "^3[47][0-9]{13}$",
            "Diners Club" to "^3(?:0[0-5]\\d|095|6\\d{0,2}|[89]\\d{2})\\d{12,15}$",
            "Discover" to "^6(?:011|[45][0-9]{2})[0-9]{12}$",
            "JCB" to "^(?:2131|1800|35\\d{3})\\d{11}$",
            "China Union Pay" to "^62[0-9]{14,17}$"
        )
        for((value, pattern) in listOfPatterns){
            val p: Pattern = Pattern.compile(pattern)
            val m: Matcher = p.matcher(card)
            if(m.matches()){
                return value
            }
        }


        return "Credit Card"
    }

    fun getLegacySavedCard(): List<CreditCardEncrypted> {
        return getWalletCards<CreditCardEncrypted>(V0_KEY).toMutableList()
    }

    fun getUnLockAttempts(): Int {
        return preferences.getInt(WALLET_LOCKED_ATTEMPTS_KEY).orZero()
    }

    fun getWalletCards(): List<PRSWalletCard> {
        // Unexpired cards sort before expired ones (false orders before true), then the default
        // card comes first, then the newest creationDate. distinctBy runs before the sort, so for
        // a repeated entryId the copy stored earliest survives.
        val sortFun = compareBy<PRSWalletCard> {
            it.expirationDate.orEmpty().isExpired()
        }
            .thenByDescending { it.isDefault }
            .thenByDescending { it.creationDate }
        return getWalletCards<PRSWalletCard>(V1_KEY)
            .distinctBy { it.entryId }
            .sortedWith(sortFun)
    }

    /**
     * T is reified so both decoders can see it. A parse exception from either path is logged and
     * yields an empty list.
     */
    private inline fun<reified T> getWalletCards(key: String): List<T> {
        return try {
            // A missing value defaults to an empty JSON array.
            val jsonString = preferences.getString(key, "[]") ?: "[]"
            try {
                mapper.defaultSerializer.decodeFromString<List<T>>(jsonString)
            } catch (e: Exception) {
                mapper.readValue(jsonString, T::class.java)
            }
        } catch (e: Exception) {
            LogHelper.print("SerializationError", "$TAG - getCards - $e", e)
            emptyList()
        }

    }

    fun isAttemptLimitExceeded(): Boolean {
        // Returns true once the count is zero or negative, so going below zero still counts as
        // exceeded.
        return getUnLockAttempts() <= 0
    }

    fun isWalletLocked(): Boolean {
        return preferences.getBoolean(WALLET_LOCKED_KEY).orFalse()
    }

    /**
     * Overwrites the whole V1 list, so callers must pass every card they want kept.
     */
    fun saveCards(cards: List<PRSWalletCard>){
        val jsonString = convertToJsonString(cards)
        preferences.set(V1_KEY, jsonString)
    }

    fun setUnlockWalletAttempts(attempts: Int) {
        preferences.set(WALLET_LOCKED_ATTEMPTS_KEY, attempts)
        LogHelper.print(TAG, "setCurrentUnlockWalletAttempts: $attempts")
    }

    fun setWalletLocked(locked: Boolean) {
        preferences.set(WALLET_LOCKED_KEY, locked)
        LogHelper.print(TAG, "setWalletLocked: $locked")
        // Only the V1 list is cleared. Legacy V0 cards remain until clearLegacyWalletCards runs.
        if(locked) {
            clearWalletCards()
            LogHelper.print(TAG,"removed locally stored wallet cards since wallet is returning error (due to lock most likely")
        }
    }

    /**
     * If the kotlinx encoder throws, the Mapper's output is returned instead, and an exception
     * from the Mapper reaches saveCards.
     */
    private inline fun<reified T> convertToJsonString(list: List<T>): String {
        try {
            return mapper.defaultSerializer.encodeToString(list)
        } catch (e: Exception) {
            LogHelper.print("SerializationError", "$TAG - savePendingCard - $e")
        }
        return mapper.writeValueAsString(list)
    }
}
