/*
 * Holds one media record tied to an entity, decoded from JSON by kotlinx.serialization and passed
 * between Android components as a Parcelable. JSON keys come from the SerialName annotations, or
 * from the property names where there is none. Both date fields go through UTCDateSerializer. For
 * parceling, writeToParcel writes every property in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Any added or reordered property
 * must change both sides together.
 */
package com.seltalor.r1smobile.model

import android.os.Parcel
import android.os.Parcelable
import com.seltalor.r1smobile.utilities.dates.serializers.UTCDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object that lacks a key still decodes, and that
 * property is left as null.
 */
@Serializable
data class EntityMediaItem (

    @SerialName("media_id")
    var mediaId: String? = null,

    @SerialName("media_type")
    var mediaType: String? = null,

    @SerialName("entity_id")
    var entityId: String? = null,

    @SerialName("entity_type")
    var entityType: String? = null,

    @SerialName("is_primary")
    var isPrimary: Boolean? = null,

    @SerialName("is_gallery")
    var isGallery: Boolean? = null,

    @SerialName("is_public")
    var isPublic: Boolean? = null,

    @SerialName("is_preview")
    var isPreview: Boolean? = null,

    var position: Int? = null,

    @SerialName("is_cropped")
    var isCropped: Boolean? = null,

    var description: String? = null,

    var title: String? = null,

    @SerialName("sub_title")
    var subTitle: String? = null,

    var credits: String? = null,

    var width: String? = null,

    var height: String? = null,

    @SerialName("original_url")
    var originalUrl: String? = null,

    @SerialName("cropped_url")
    var croppedUrl: String? = null,

    var url: String? = null,

    @SerialName("url_x2")
    var urlX2: String? = null,

    @SerialName("mime_type")
    var mimeType: String? = null,

    @SerialName("content_length")
    var contentLength: Long? = null,

    @Serializable(with = UTCDateSerializer::class)
    @SerialName("created_date")
    var createdDate: Date? = null,

    @Serializable(with = UTCDateSerializer::class)
    @SerialName("updated_date")
    var updatedDate: Date? = null,

    var facilityTitle: String? = null,
    var facilityId: String? = null
) : Parcelable {
    // Zero means the parcel holds no file descriptors or other special objects.
    override fun describeContents(): Int { return 0 }

    // A Parcel stores no field names, so values are matched only by position. Writing one value
    // out of step with the constructor's reads shifts every value read after it.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaId)
        parcel.writeString(mediaType)
        parcel.writeString(entityId)
        parcel.writeString(entityType)
        // Nullable Booleans use writeValue, which writes a type tag before the value, so a null
        // survives the round trip instead of collapsing to false.
        parcel.writeValue(isPrimary)
        parcel.writeValue(isGallery)
        parcel.writeValue(isPublic)
        parcel.writeValue(isPreview)
        parcel.writeValue(position)
        parcel.writeValue(isCropped)
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(credits)
        parcel.writeString(width)
        parcel.writeString(height)
        parcel.writeString(originalUrl)
        parcel.writeString(croppedUrl)
        parcel.writeString(url)
        parcel.writeString(urlX2)
        parcel.writeString(mimeType)
        // contentLength is a nullable Long, so it also goes through writeValue to keep null
        // distinct from zero.
        parcel.writeValue(contentLength)
        // A date is written as its nullable time value, so the constructor reads null back as
        // null.
        parcel.writeValue(createdDate?.time)
        parcel.writeValue(updatedDate?.time)
        parcel.writeString(facilityTitle)
        parcel.writeString(facilityId)
    }

    // Each readValue result is cast with as?, so a value written as null comes back as null. For
    // example, an unset position reads back as null, not 0.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        (parcel.readValue(Long::class.java.classLoader) as? Long)?.let { Date(it) },
        (parcel.readValue(Long::class.java.classLoader) as? Long)?.let { Date(it) },
        parcel.readString(),
        parcel.readString(),
    )

    // The Android framework finds the creator through a static field named CREATOR, and naming the
    // companion object CREATOR provides that field.
    companion object CREATOR : Parcelable.Creator<EntityMediaItem> {
        override fun createFromParcel(parcel: Parcel): EntityMediaItem {
            return EntityMediaItem(parcel)
        }

        // Returns an array of the requested size filled with nulls, which the framework then fills
        // with items.
        override fun newArray(size: Int): Array<EntityMediaItem?> {
            return arrayOfNulls(size)
        }
    }
}
