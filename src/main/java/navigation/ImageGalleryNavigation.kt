package navigation

import android.content.Context
import android.os.Bundle
import photogallery.PhotoGalleryItem

/** Opens the image gallery on [media] from this context; false when there is none to open from. */
fun Context?.openImageGallery(media: List<PhotoGalleryItem>, extras: Bundle?): Boolean = app.ui2.openImageGallery(this, media, extras)
