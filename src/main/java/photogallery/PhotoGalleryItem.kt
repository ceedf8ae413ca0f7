package photogallery

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class PhotoGalleryItem(
    val id: String?,
    val facilityId: String?,
    val url: String,
    val facilityTitle: String?,
    val title: String?,
    val credits: String?,
    val isGallery: Boolean?,
    val isPreview: Boolean?,
    val isPrimary: Boolean?,
    val entityType: String?,
    val position: Int?,
    val createdDate: Date?
) : Parcelable {

    /** When the photo was added; the gallery shows the newest first. */
    val rawDate: Date? get() = createdDate

    /**
     * Describe the contents of the Parcel (always 0 for standard data types).
     */
    override fun describeContents(): Int {
        return 0 // Not using special flags, so describeContents() can return 0
    }

    /**
     * Write the PhotoGalleryItem data to the provided Parcel.
     *
     * @param parcel The Parcel object to which the object's data will be written.
     * @param flags Flags that might be used during the write operation (not relevant here).
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order must match PhotoGalleryItemCreator.createFromParcel field for field.
        parcel.writeString(id)
        parcel.writeString(facilityId)
        parcel.writeString(url)
        parcel.writeString(facilityTitle)
        parcel.writeString(title)
        parcel.writeString(credits)
        // writeValue keeps a null Boolean apart from false, so all three flags survive as true,
        // false or null.
        parcel.writeValue(isGallery)
        parcel.writeValue(isPreview)
        parcel.writeValue(isPrimary)
        parcel.writeString(entityType)
        // A null position is written as 0, so a round trip turns null into 0.
        parcel.writeInt(position ?: 0)
        // The date is written as its nullable time value, so a null date is read back as null.
        parcel.writeValue(createdDate?.time) // Store date as milliseconds since epoch
    }

    // Companion object exposing the Parcelable.Creator
    companion object {
        /**
         * This property is required by the Parcelable interface and provides a
         * Creator object that knows how to create a PhotoGalleryItem object from a Parcel.
         */
        @JvmField
        val CREATOR: PhotoGalleryItemCreator = PhotoGalleryItemCreator()
    }
}
