/*
 * Holds one pass as read from JSON through kotlinx.serialization and moved between Android
 * components as a Parcelable. Every field is optional and defaults to null; deserialization reads
 * type through SafePassTypeSerializer and fullTitle from the full_title key. The Parcel
 * constructor and writeToParcel must keep the same field order, because values are read back by
 * position, and CREATOR routes Android's unparceling to that constructor. getPassTitle builds the
 * display title from fullTitle, or from title when fullTitle is missing.
 */
package com.seltalor.r1smobile.model

import android.os.Parcel
import android.os.Parcelable
import com.seltalor.r1smobile.utilities.dates.getCurrentYear
import com.seltalor.r1smobile.utilities.orFalse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pass(
    @Serializable(SafePassTypeSerializer::class)
    val type: BelbenorPassType? = null,
    val title: String? = null,
    @SerialName("full_title") val fullTitle: String? = null,
    val niceName: String? = null,
    val verificationRequired: Boolean? = null,
    val price: String? = null,
    val pricingTag: String? = null,
    val description: String? = null,
    val image: String? = null,
    val validAt: List<String>? = null,
    val atAGlance: List<AtAGlanceItem>? = null,
    val who: String? = null,
    val where: Where? = null,
    val faq: List<FaqItem>? = null,
    val detailsBody: List<BodyItem>? = null,
    val images: Images? = null,
) : Parcelable {

    /** Returns the full title if it is not empty; otherwise the title, prefixed with the
     * current year when the title starts with "Annual".
     */
    fun getPassTitle(): String {
        // A null fullTitle is treated like an empty one, so either case falls back to the title,
        // and a null title then yields an empty string.
        val fullTitle = fullTitle.orEmpty()
        if (fullTitle.isEmpty()) {
            val title = title.orEmpty()
            // Example: with no full title and a title of "Annual Pass", the result is the current
            // year, a space, then "Annual Pass"; a title of "Day Pass" is returned unchanged.
            if (title.startsWith("Annual")) {
                val currentYear = getCurrentYear()
                return "$currentYear $title"
            }
            return title
        }
        return fullTitle
    }

    // Arguments are read in the order writeToParcel writes them; fullTitle comes last.
    constructor(
        parcel: Parcel
    ) : this(
        type = parcel.readSerializable() as? BelbenorPassType,
        title = parcel.readString(),
        niceName = parcel.readString(),
        verificationRequired = parcel.readByte() != 0.toByte(),
        price = parcel.readString(),
        pricingTag = parcel.readString(),
        description = parcel.readString(),
        image = parcel.readString(),
        validAt = parcel.createStringArrayList(),
        atAGlance = parcel.createTypedArrayList(AtAGlanceItem.CREATOR),
        who = parcel.readString(),
        where = parcel.readParcelable(Where::class.java.classLoader),
        faq = parcel.createTypedArrayList(FaqItem.CREATOR),
        detailsBody = parcel.createTypedArrayList(BodyItem.CREATOR),
        images = parcel.readParcelable(Images::class.java.classLoader),
        fullTitle = parcel.readString(),
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // The reading side casts with as?, so a value that is not an BelbenorPassType comes
        // back as null rather than throwing.
        parcel.writeSerializable(this.type)
        parcel.writeString(title)
        parcel.writeString(niceName)
        // A null flag is written as 0 and read back as false, so a null value does not survive a
        // parcel round trip.
        parcel.writeByte(if (verificationRequired.orFalse()) 1 else 0)
        parcel.writeString(price)
        parcel.writeString(pricingTag)
        parcel.writeString(description)
        parcel.writeString(image)
        // A null list is written as a -1 length, and the matching create reader returns null for
        // it, so absent lists stay null after unparceling.
        parcel.writeStringList(validAt)
        parcel.writeTypedList(atAGlance)
        parcel.writeString(who)
        parcel.writeParcelable(where, flags)
        parcel.writeTypedList(faq)
        parcel.writeTypedList(detailsBody)
        parcel.writeParcelable(images, flags)
        parcel.writeString(fullTitle)
    }

    /**
     * No file descriptors are written into the parcel, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field, which naming the companion object CREATOR
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<Pass> {
        override fun createFromParcel(parcel: Parcel): Pass {
            return Pass(parcel)
        }

        override fun newArray(size: Int): Array<Pass?> {
            return arrayOfNulls(size)
        }
    }
}

const val DefaultBelbenorPassId = "7005cd6e-8386-458e-b4b1-8b382bf70889"
