/*
 * Holds one pass record as it arrives from JSON and carries it between Android components as a
 * Parcel. Decoding uses kotlinx.serialization with snake_case keys mapped by SerialName, and every
 * property is nullable with a null default, so missing keys leave fields null. Parceling is
 * written by hand: writeToParcel emits fields in a fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence. Nested DTOs travel as
 * Parcelables, dates and enums as Serializables, and flags as single bytes.
 */
package com.seltalor.r1smobile.model

import android.os.Parcel
import android.os.Parcelable
import com.seltalor.r1smobile.utilities.dates.serializers.NoTimeZoneDateSerializer
import com.seltalor.r1smobile.utilities.orFalse
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Date fields go through NoTimeZoneDateSerializer, and the pass type and status go through their
 * own serializers instead of the defaults. Adding a property here means adding a matching write
 * and read at the same position in both parcel methods.
 */
@Serializable
data class WeldaNexDto(
    @SerialName("account_id") val accountId: String? = null,
    val address: AddressDto? = null,
    @SerialName("asset_id") val assetId: String? = null,
    @SerialName("buyer_first_name") val buyerFirstName: String? = null,
    @SerialName("buyer_last_name") val buyerLastName: String? = null,
    @Serializable(with = NoTimeZoneDateSerializer::class)
    @SerialName("created_at") val createdAt: Date? = null,
    @SerialName("display_prices") val displayPrices: DisplayPricesDto? = null,
    val email: String? = null,
    val expires: Boolean? = null,
    @Serializable(with = NoTimeZoneDateSerializer::class)
    @SerialName("expiry_date") val expiryDate: Date? = null,
    @SerialName("facility_id") val facilityId: String? = null,
    @SerialName("field_sales_with_physical_pass") val fieldSalesWithPhysicalPass: Boolean? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("from_physical_pass") val fromPhysicalPass: Boolean? = null,
    @SerialName("internal_account_id") val internalAccountId: String? = null,
    @SerialName("invalidation_info") val invalidationInfo: InvalidationInfoDto? = null,
    @SerialName("is_guest") val isGuest: Boolean? = null,
    @Serializable(with = NoTimeZoneDateSerializer::class)
    @SerialName("issue_date") val issueDate: Date? = null,
    @SerialName("last_name") val lastName: String? = null,
    @SerialName("order_id") val orderId: String? = null,
    @SerialName("order_time") val orderTime: String? = null,
    @SerialName("pass_id") val passId: String? = null,
    @SerialName("pass_serial_number") val passSerialNumber: String? = null,
    @Serializable(with = SafePassTypeSerializer::class)
    @SerialName("pass_type") val passType: BelbenorPassType? = null,
    @SerialName("phone_number") val phoneNumber: String? = null,
    @SerialName("physical_pass_only") val physicalPassOnly: Boolean? = null,
    @SerialName("product_name") val productName: String? = null,
    @SerialName("proxy_for") val proxyFor: ProxyForDto? = null,
    @SerialName("reservation_number") val reservationNumber: String? = null,
    @SerialName("send_physical_pass") val sendPhysicalPass: Boolean? = null,
    @Serializable(with = SafeStatusTypeSerializer::class)
    val status: StatusPass? = null,
    @Serializable(with = NoTimeZoneDateSerializer::class)
    @SerialName("updated_at") val updatedAt: Date? = null,
    @SerialName("zip_code") val zipCode: String? = null,
    @SerialName("qr_string") val qrString: String? = null,
    @SerialName("google_pass_url") val googlePassUrl: String? = null,
    val checksum: String? = null,
    val images: Images? = null,
    val origin: String? = null,
) : Parcelable {
    // Rebuilds an instance by position, so each read must sit at the same index as its write in
    // writeToParcel; a swap would shift every later value onto the wrong field or fail the cast.
    // Flags come back true only for a nonzero byte, so a flag that was null before parceling
    // returns as a non-null Boolean. The as? casts turn an absent or unexpected object into null,
    // and for pass type and status the elvis fallback turns that into UNKNOWN.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable<Parcelable>(AddressDto::class.java.classLoader) as? AddressDto,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as? Date,
        parcel.readParcelable<Parcelable>(DisplayPricesDto::class.java.classLoader) as? DisplayPricesDto,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readSerializable() as? Date,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readParcelable<Parcelable>(InvalidationInfoDto::class.java.classLoader) as? InvalidationInfoDto,
        parcel.readByte() != 0.toByte(),
        parcel.readSerializable() as? Date,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as? BelbenorPassType
            ?: BelbenorPassType.UNKNOWN,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readParcelable<Parcelable>(ProxyForDto::class.java.classLoader) as? ProxyForDto,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readSerializable() as? StatusPass ?: StatusPass.UNKNOWN,
        parcel.readSerializable() as? Date,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable<Parcelable>(Images::class.java.classLoader) as? Images,
        parcel.readString()
    )

    // Writes every property once in declaration order. Nullable strings, Parcelables and
    // Serializables accept null directly, while the Boolean flags are first reduced to a single
    // byte.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountId)
        parcel.writeParcelable(address, flags)
        parcel.writeString(assetId)
        parcel.writeString(buyerFirstName)
        parcel.writeString(buyerLastName)
        parcel.writeSerializable(createdAt)
        parcel.writeParcelable(displayPrices, flags)
        parcel.writeString(email)
        // Example: expires set to true writes 1 and reads back as true; set to false it writes 0
        // and reads back as false.
        parcel.writeByte(if (expires.orFalse()) 1 else 0)
        parcel.writeSerializable(expiryDate)
        parcel.writeString(facilityId)
        parcel.writeByte(if (fieldSalesWithPhysicalPass.orFalse()) 1 else 0)
        parcel.writeString(firstName)
        parcel.writeByte(if (fromPhysicalPass.orFalse()) 1 else 0)
        parcel.writeString(internalAccountId)
        parcel.writeParcelable(invalidationInfo, flags)
        parcel.writeByte(if (isGuest.orFalse()) 1 else 0)
        parcel.writeSerializable(issueDate)
        parcel.writeString(lastName)
        parcel.writeString(orderId)
        parcel.writeString(orderTime)
        parcel.writeString(passId)
        parcel.writeString(passSerialNumber)
        // A null pass type is written here but read back as BelbenorPassType.UNKNOWN, so null
        // does not survive parceling.
        parcel.writeSerializable(passType)
        parcel.writeString(phoneNumber)
        parcel.writeByte(if (physicalPassOnly.orFalse()) 1 else 0)
        parcel.writeString(productName)
        parcel.writeParcelable(proxyFor, flags)
        parcel.writeString(reservationNumber)
        parcel.writeByte(if (sendPhysicalPass.orFalse()) 1 else 0)
        // Mirrors the pass type: the read side substitutes StatusPass.UNKNOWN when this value
        // comes back null.
        parcel.writeSerializable(status)
        parcel.writeSerializable(updatedAt)
        parcel.writeString(zipCode)
        parcel.writeString(qrString)
        parcel.writeString(googlePassUrl)
        parcel.writeString(checksum)
        // Images is written as a Parcelable and the constructor reads it back with the Images
        // class loader, so that type has to implement Parcelable itself.
        parcel.writeParcelable(images, flags)
        parcel.writeString(origin)
    }

    // Returns 0 because no property is a file descriptor, which is the only special content this
    // bitmask reports.
    override fun describeContents(): Int {
        return 0
    }

    // The Android framework finds the creator through a static field named CREATOR, which this
    // companion's name supplies on the JVM. createFromParcel just hands the Parcel to the
    // secondary constructor.
    companion object CREATOR : Parcelable.Creator<WeldaNexDto> {
        override fun createFromParcel(parcel: Parcel): WeldaNexDto {
            return WeldaNexDto(parcel)
        }

        /**
         * Builds the typed array the framework needs when unparceling arrays of this class; every
         * slot starts null, and a size of 0 gives an empty array.
         */
        override fun newArray(size: Int): Array<WeldaNexDto?> {
            return arrayOfNulls(size)
        }
    }
}
