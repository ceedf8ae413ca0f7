/*
 * Keeps offline payments as one JSON array in preferences, identified by each payment's uuid. A
 * read decodes the whole array, first with kotlinx Json and then with Jackson if that throws. A
 * write decodes, edits the list in memory and re-encodes with the same fallback. Nothing is
 * cached, so edits to a returned list are stored only when savePending or removePending writes.
 */
package com.seltalor.r1smobile.utilities.preferences

import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.utilities.LogHelper
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

object PendingPaymentPreference {

    private val json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
    }

    /**
     * The Jackson fallback uses snake_case property names, ignores unknown fields and accepts an
     * empty array in place of a null object.
     */
    private val mapper: ObjectMapper by lazy {
        jacksonObjectMapper().apply {
            configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true)
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            propertyNamingStrategy = PropertyNamingStrategy.SNAKE_CASE
        }
    }

    private const val key = "pending_payments"

    fun getPending(uuid: String) : OfflinePayment? {
        return try {
            getPendingList().firstOrNull {
                it.uuid == uuid
            }
        } catch (e: Exception){
            LogHelper.print("getPending", e)
            return null
        }
    }

    val pendingList: MutableList<OfflinePayment>
        /**
         * The JVM name keeps this getter from clashing with getPendingList(), and each access
         * rereads storage.
         */
        @JvmName("pendingListValue") get() = getPendingList()

    /**
     * Sets the same two options that the private json instance uses.
     */
    fun configureJson(builder: JsonBuilder) {
        builder.encodeDefaults = true
        builder.ignoreUnknownKeys = true
    }

    fun getPendingList(): MutableList<OfflinePayment> {
        val helper = PreferenceHelper()
        return try {
            // A missing preferences object or a missing value both yield an empty array. If both
            // decoders fail, an empty mutable list is returned.
            val jsonString = helper.getSharePreference()?.getString(key, "[]") ?: "[]"
            try {
                return json.decodeFromString<MutableList<OfflinePayment>>(jsonString)
            } catch (e: Exception) {
                LogHelper.print("SerializationError", "PendingPaymentPreference - getPendingList - $e")
                return mapper.readValue<MutableList<OfflinePayment>>(jsonString)
            }

        } catch (e: Exception) {
            LogHelper.print("getPendingList", e)
            return mutableListOf()
        }
    }

    fun removePending(pending: OfflinePayment) {
        val helper = PreferenceHelper()

        val pendingList = getPendingList()
        // Every entry with that uuid is dropped, including stored duplicates, and then the whole
        // list is written back.
        pendingList.removeAll { it.uuid == pending.uuid }

        val jsonString = try {
            json.encodeToString(pendingList)
        } catch (e: Exception) {
            LogHelper.print("SerializationError", "PendingPaymentPreference - savePending - $e")
            mapper.writeValueAsString(pendingList)
        }

        helper.set(key, jsonString)
    }

    fun savePending(pending: OfflinePayment){
        val helper = PreferenceHelper()

        val pendingList = getPendingList()
        // Saving replaces by uuid and moves the entry to the end, so [A, B, C] with a new B
        // becomes [A, C, B].
        pendingList.removeAll { it.uuid == pending.uuid }
        pendingList.add(pending)

        val jsonString = try {
            json.encodeToString(pendingList)
        } catch (e: Exception) {
            LogHelper.print("SerializationError", "PendingPaymentPreference - savePending - $e")
            mapper.writeValueAsString(pendingList)
        }

        helper.set(key, jsonString)
    }

    /** The entries that removePending and savePending drop: those with the uuid of [pending]. */
    @JvmStatic
    fun matchesForRemove(pending: OfflinePayment, candidate: OfflinePayment): Boolean = candidate.uuid == pending.uuid

    /**
     * Applies the same uuid test that savePending uses inline before it appends.
     */
    @JvmStatic
    fun matchesForSave(pending: OfflinePayment, candidate: OfflinePayment): Boolean = candidate.uuid == pending.uuid

}
