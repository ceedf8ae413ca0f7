package photogallery

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class PhotoGalleryItemCreator : Parcelable.Creator<PhotoGalleryItem> {

    /**
     * This method reads data from the Parcel object and creates a new PhotoGalleryItem object.
     *
     * @param parcel The Parcel object containing the serialized data.
     * @return A new PhotoGalleryItem object reconstructed from the data in the Parcel.
     */
    override fun createFromParcel(parcel: Parcel): PhotoGalleryItem {
        // Fields are read in exactly the order writeToParcel writes them; changing the order on
        // either side shifts every later field.
        return PhotoGalleryItem(
            id = parcel.readString(),
            facilityId = parcel.readString(),
            url = parcel.readString() ?: "", // Handle potential null by assigning an empty string
            facilityTitle = parcel.readString(),
            title = parcel.readString(),
            credits = parcel.readString(),
            isGallery = parcel.readValue(Boolean::class.java.classLoader) as? Boolean, // Read as Boolean
            isPreview = parcel.readValue(Boolean::class.java.classLoader) as? Boolean, // Read as Boolean
            isPrimary = parcel.readValue(Boolean::class.java.classLoader) as? Boolean, // Read as Boolean
            entityType = parcel.readString(),
            position = parcel.readInt(),
            createdDate = (parcel.readValue(Long::class.java.classLoader) as? Long)?.let { Date(it) }
        )
    }

    /**
     * This method creates an array of PhotoGalleryItem objects.
     *
     * @param size The desired size of the array.
     * @return An array of PhotoGalleryItem objects with the specified size.
     */
    override fun newArray(size: Int): Array<PhotoGalleryItem?> {
        return arrayOfNulls(size)
    }
}
