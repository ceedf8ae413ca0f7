/*
 * The device's gallery app. On a phone a request for a picture (ACTION_GET_CONTENT or ACTION_PICK with an image type,
 * as ActivityResultContracts.GetContent sends it) opens the gallery, and the photo the person picks comes back to the
 * asking activity as a content uri that its ContentResolver opens. Robolectric has no gallery: here the photo is the
 * image file that the start command's -Dr1s.gallery names (e.g. src/test/resources/gallery/profile-photo.png); without
 * the option the request goes unanswered, as if the person left the gallery.
 */
package host

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import org.robolectric.Shadows.shadowOf

/** Answers [request] from [caller] as the gallery does once the person picks the photo; false when it is no such request. */
fun pickFromGallery(caller: Activity, request: Intent): Boolean {
    val photo = File(System.getProperty("r1s.gallery") ?: return false)
    if (request.action != Intent.ACTION_GET_CONTENT && request.action != Intent.ACTION_PICK) return false
    if (request.type?.startsWith("image/") != true) return false
    val uri = Uri.parse("content://media/external/images/media/1")
    shadowOf(caller.contentResolver).registerInputStreamSupplier(uri) { photo.inputStream() }
    shadowOf(caller).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
    return true
}
