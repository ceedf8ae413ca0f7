/*
 * Holds the product-specific details of an order as a data class that kotlinx.serialization reads
 * by snake_case keys, with dates decoded by DefaultDateSerializer except tourDate, which uses
 * NoTimeZoneDateSerializer. Three fields carry raw JSON text: lotteryPreferences, divisionMapJson
 * and lotterySelectionsJson. Each has an accessor that first decodes it with a lenient kotlinx
 * Json. If that throws, the accessor logs the error and retries with a Jackson mapper, and it
 * returns null only when both parsers fail. Nothing is cached, so every read builds both parsers
 * and parses the text again.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import com.seltalor.r1smobile.utilities.dates.serializers.NoTimeZoneDateSerializer
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.util.Date

/**
 * Product-specific details of an order; each product type fills only some of the fields.
 */
@Serializable
data class OrderDetails(
    @SerialName("camping_type_of_use")
    val campingTypeOfUse: String? = null,
    @SerialName("campsite_id")
    val campsiteId: String? = null,
    @SerialName("tour_id")
    val tourId: String? = null,

    @SerialName("check_in")
    val checkIn: String? = null,
    @SerialName("check_in_time")
    val checkInTime: String? = null,
    @SerialName("check_out")
    val checkOut: String? = null,
    @SerialName("check_out_time")
    val checkOutTime: String? = null,

    val description: String? = null,

    @SerialName("asset_name")
    val assetName: String? = null,
    @SerialName("facility_id")
    val facilityId: String? = null,
    // Lottery related
    @SerialName("lottery_id")
    val lotteryId: String? = null,
    // Lottery related
    @SerialName("lottery_application_id")
    val lotteryApplicationId: String? = null,
    // Lottery related
    @SerialName("lottery_instance_id")
    val lotteryInstanceId: String? = null,

    @SerialName("facility_type")
    val facilityType: String? = null,
    @SerialName("facility_name")
    val facilityName: String? = null,

    @SerialName("img_url")
    val imgUrl: String? = null,
    val location: String? = null,

    @SerialName("location_id")
    val locationId: String? = null,
    val nights: Int? = null,

    @SerialName("num_occupants")
    val numOccupants: String? = null,

    @SerialName("num_vehicles")
    val numVehicles: String? = null,

    @SerialName("permit_print_start_date")
    val permitPrintStartDate: String? = null,

    @SerialName("primary_equipment")
    val primaryEquipment: String? = null,

    @SerialName("primary_occupant")
    val primaryOccupant: String? = null,

    val recarea: String? = null,

    @SerialName("reservation_start")
    val reservationStart: String? = null,

    @SerialName("reservation_end")
    val reservationEnd: String? = null,

    @SerialName("expires_on")
    @Serializable(with = DefaultDateSerializer::class)
    val expiresOn: Date? = null,

    @SerialName("valid_on")
    @Serializable(with = DefaultDateSerializer::class)
    val validOn: Date? = null,
    @SerialName("valid_from")
    @Serializable(with = DefaultDateSerializer::class)
    val validFrom: Date? = null,
    @SerialName("valid_to")
    @Serializable(with = DefaultDateSerializer::class)
    val validTo: Date? = null,
    @SerialName("product_name")
    val productName: String? = null,

    @SerialName("tour_name")
    val tourName: String? = null,

    @SerialName("tour_start")
    val tourStart: String? = null,

    @SerialName("tour_end")
    val tourEnd: String? = null,

    @SerialName("ticket_quantity")
    val ticketQuantity: Int? = null,

    @SerialName("exit_date")
    @Serializable(with = DefaultDateSerializer::class)
    val exitDate: Date? = null,

    @SerialName("tour_date")
    @Serializable(with = NoTimeZoneDateSerializer::class)
    val tourDate: Date? = null,

    @SerialName("division_map")
    val divisionMapJson: String? = null,

    // Lottery related
    @SerialName("lottery_preferences")
    val lotteryPreferences: String? = null,

    // Lottery related
    @SerialName("lottery_selections")
    val lotterySelectionsJson: String? = null,

    @SerialName("download_url")
    val downloadUrl: String? = null,

    @SerialName("valid_days")
    val validDays: Int? = null,

    @SerialName("event_start")
    val eventStart: String? = null,

    @SerialName("event_date")
    val eventDate: String? = null,

    @SerialName("event_type")
    val eventType: String? = null,

    @SerialName("group_size")
    val groupSize: String? = null,

    @SerialName("reservation_holder")
    val reservationHolder: String? = null,

    @SerialName("event_duration")
    val eventDuration: String? = null,

    @SerialName("venue_id")
    val venueId: String? = null,

    @SerialName("guest_email")
    val guestEmail: String? = null,

    @SerialName("pending_payment_amount")
    val pendingPaymentAmount: String? = null,

    @SerialName("pass_id")
    val passId: String? = null,

    @SerialName("pass_type")
    val passType: String? = null,

    val tickets: List<OrderTicket>? = null
) : java.io.Serializable {

    // Parses the JSON in lotteryPreferences, falling back to Jackson when kotlinx.serialization fails.
    val lotteryPreference: List<LotteryPreference>? get() {
        // The Jackson mapper is created and configured on every read, even though it is only used
        // when the kotlinx decode throws.
        val mapper = jacksonObjectMapper()
        // With this feature, Jackson reads an empty JSON array given for an object as null instead
        // of failing.
        mapper.configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true)
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        // Jackson ignores kotlinx @SerialName, so this strategy is what maps camelCase property
        // names to the snake_case keys in the fallback path.
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)

        return try {
            // ignoreUnknownKeys lets extra server keys pass without an error, and explicitNulls =
            // false lets nullable properties be missing from the JSON.
            val json = Json {
                explicitNulls = false
                ignoreUnknownKeys = true
            }
            // A null field decodes as "[]" and yields an empty list, not null. The JSON text
            // "null" yields null through the nullable serializer.
            json.decodeFromString(
                ListSerializer(LotteryPreference.serializer()).nullable,
                lotteryPreferences ?: "[]",
            )
        }
        catch (e: Exception) {
            try {
                LogHelper.print("SerializationError", "Reservation - getLotteryPreference - $e")
                // This runs only after kotlinx threw. Jackson gets the same text, with its own
                // naming and coercion rules.
                mapper.readValue<List<LotteryPreference>>(lotteryPreferences ?: "")
            }
            catch (e: Exception) {
                LogHelper.print("getLotteryPreference", e)
                // Null here means both parsers failed. Callers can tell this apart from an empty
                // list, which means the field was absent or held "[]".
                null
            }
        }
    }

    // Without @JvmName, this property's JVM getter would be named getDivisionMap() and would clash
    // with the explicit function below. This property simply delegates to that function.
    val divisionMap: Map<String, String>?
        @JvmName("divisionMapValue") get() = getDivisionMap()

    // It is renamed for the same reason, to avoid a clash with getLotterySelections(). It
    // delegates to that function, so each read parses again.
    val lotterySelections: List<LotterySelection>?
        @JvmName("lotterySelectionsValue") get() = getLotterySelections()

    // Parses the JSON in divisionMap, falling back to Jackson when kotlinx.serialization fails.
    fun getDivisionMap(): Map<String, String>? {
        // The mapper setup is identical to the one in lotteryPreference, so both fallbacks read
        // JSON the same way.
        val mapper = jacksonObjectMapper()
        mapper.configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true)
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)

        return try {
            val json = Json {
                explicitNulls = false
                ignoreUnknownKeys = true
            }
            // Here null decodes as "{}". For example, a divisionMapJson of null gives an empty
            // map, and {"a":"b"} gives a map of a to b. Values must decode as strings under
            // String.serializer().
            json.decodeFromString(
                MapSerializer(String.serializer(), String.serializer()).nullable,
                divisionMapJson ?: "{}",
            )
        }
        catch (e: Exception) {
            try {
                LogHelper.print("SerializationError", "Reservation - getDivisionMap - $e")
                // The fallback targets the same Map<String, String> type, now with Jackson's own
                // coercion rules.
                mapper.readValue<Map<String, String>>(divisionMapJson ?: "")
            }
            catch (e: Exception) {
                LogHelper.print("getDivisionMap", e)
                // Null is returned only when both decoders have thrown. Each failure has been
                // logged, under separate tags.
                null
            }
        }
    }

    // Parses the JSON in lotterySelections, falling back to Jackson when kotlinx.serialization fails.
    fun getLotterySelections(): List<LotterySelection>? {
        // The parse flow matches getDivisionMap, with the list type LotterySelection instead of a
        // map.
        val mapper = jacksonObjectMapper()
        mapper.configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true)
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)

        return try {
            val json = Json {
                explicitNulls = false
                ignoreUnknownKeys = true
            }
            // A null lotterySelectionsJson gives an empty list here, and the JSON text "null"
            // gives null.
            json.decodeFromString(
                ListSerializer(LotterySelection.serializer()).nullable,
                lotterySelectionsJson ?: "[]",
            )
        }
        catch (e: Exception) {
            try {
                LogHelper.print("SerializationError", "Reservation - getLotterySelections - $e")
                // The fallback reads the same text into List<LotterySelection>, naming properties
                // by the snake_case strategy.
                mapper.readValue<List<LotterySelection>>(lotterySelectionsJson ?: "")
            }
            catch (e: Exception) {
                LogHelper.print("getLotterySelections", e)
                // Null means both parsers failed, as opposed to no selections.
                null
            }
        }
    }
}

/** A ticket of a timed-entry order, as the order's details list them. */
@Serializable
data class OrderTicket(
    val status: String? = null,
    @SerialName("location_id")
    val locationId: String? = null,
    val eta: String? = null,
    @SerialName("guest_type_id")
    val guestTypeId: String? = null
) : java.io.Serializable
