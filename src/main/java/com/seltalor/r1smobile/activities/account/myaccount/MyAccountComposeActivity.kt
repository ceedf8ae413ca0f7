/*
 * Hosts the My Account Compose screen and turns a picked or captured photo into a correctly
 * rotated bitmap for whoever set photoCallback. The gallery, camera and document launchers each
 * decode the chosen image, rotate it by its EXIF orientation through correctExifOrientation and
 * hand the result to photoCallback. The camera path needs launchCamera to store pendingPhotoUri
 * before the camera opens, because its result reports only success. Listeners added through
 * ListenerHost are kept in a registry that receives this activity in onCreate. On each resume the
 * screen is tracked, and feedback is shown once when the intent asks for it.
 */
package com.seltalor.r1smobile.activities.account.myaccount

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.account.callbacks.MyAccountResultHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import app.navigation4.AccountDetailsModel
import base.BaseComposeActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.utilities.trackScreen
import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDResultCallback
import com.medallia.digital.mobilesdk.MedalliaDigital
import components.TourCard
import listeners.ListenerHost
import registry.ListenerRegistry
import web.BasicWebViewLauncher
import java.io.File
import java.io.IOException

class MyAccountComposeActivity : BaseComposeActivity(), ListenerHost {

    /**
     * Read when a result arrives, not when a launcher starts, so the value set last wins; while it
     * is null a decoded bitmap is dropped.
     */
    var photoCallback: ((Bitmap) -> Unit)? = null

    /**
     * The camera result carries only a success flag, so this saved uri is how the callback finds
     * the file the camera wrote.
     */
    var pendingPhotoUri: Uri? = null

    private val listenerRegistry = ListenerRegistry(6, false)

    /**
     * A cancelled pick gives a null uri and nothing happens, and an unopenable stream or
     * undecodable image also skips the callback. The uri is opened again inside
     * correctExifOrientation because this decoding stream is already used up.
     */
    @JvmField
    val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let { selected ->
                contentResolver.openInputStream(selected)?.use { BitmapFactory.decodeStream(it) }
                    ?.let { photoCallback?.invoke(correctExifOrientation(it, selected)) }
            }
        }

    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            val uri = pendingPhotoUri
            // Needs both a successful capture and the uri saved by launchCamera; a cancelled
            // capture never calls the callback.
            if (success && uri != null) {
                contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                    ?.let { photoCallback?.invoke(correctExifOrientation(it, uri)) }
            }
        }

    /** Asks for the camera permission; a grant opens the camera (MyAccountResultHandler kind 2). */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        MyAccountResultHandler(this, 2) as ActivityResultCallback<Boolean>
    )

    /**
     * Works like galleryLauncher but picks through the document picker, which takes an array of
     * MIME types at launch.
     */
    private val documentLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            uri?.let { selected ->
                contentResolver.openInputStream(selected)?.use { BitmapFactory.decodeStream(it) }
                    ?.let { photoCallback?.invoke(correctExifOrientation(it, selected)) }
            }
        }

    override fun addListener(listener: () -> Unit) {
        listenerRegistry.addListener(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only after super.onCreate, so the registry has no activity before the activity is
        // created.
        listenerRegistry.activity = this
    }

    override fun onResume() {
        super.onResume()
        trackScreen(this, getString(R.string.analytics_screen_my_account))
        // The intent stays the same object across resumes, so the extra is removed first;
        // otherwise coming back from the feedback form or page would open it again.
        if (intent.getBooleanExtra("showFeedback", false)) {
            intent.removeExtra("showFeedback")
            showFeedback()
        }
    }

    override fun removeListener(listener: () -> Unit) {
        listenerRegistry.removeListener(listener)
    }

    @Composable
    override fun Content() {
        // remember keeps these only across recompositions; a configuration change hides the wallet
        // lock again and drops a pending payments refresh.
        val showUnlockWallet = remember { mutableStateOf(false) }
        val refreshPayments = remember { mutableStateOf(false) }
        TourCard(
            navigationRoute = AccountDetailsModel.HOME,
            navigationHandler = navigator(),
            innerContent = {
                MyAccountScreen(
                    activity = this@MyAccountComposeActivity,
                    showUnlockWallet = showUnlockWallet,
                    refreshPayments = refreshPayments,
                )
            },
        )
    }

    // Rotates the bitmap according to the EXIF orientation of the image behind the uri.
    @Throws(IOException::class)
    private fun correctExifOrientation(bitmap: Bitmap, uri: Uri): Bitmap {
        // With no readable stream the bitmap comes back unrotated.
        val stream = contentResolver.openInputStream(uri) ?: return bitmap
        val exif = ExifInterface(stream)
        // ExifInterface reads the metadata in its constructor, so the stream can close before the
        // tag is queried.
        stream.close()

        // A missing tag reads as ORIENTATION_NORMAL. That value and the mirrored or transposed
        // values all reach else and return the original bitmap; for example ORIENTATION_ROTATE_90
        // gives 90 degrees.
        val degrees = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f

            else -> return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // Turning by 90 or 270 swaps the dimensions, so a 4000x3000 image comes back as 3000x4000;
        // filtering smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun launchCamera() {
        // getExternalFilesDir gives null when that storage is unavailable, and then the camera
        // never opens.
        val dir = getExternalFilesDir("R1SAppPhotos") ?: return
        if (!dir.exists()) dir.mkdirs()
        // The timestamp gives each capture its own file, so earlier photos are not overwritten.
        val file = File(dir, "camera_${System.currentTimeMillis()}.jpg")
        // The authority must match a FileProvider declared in the manifest; the camera app writes
        // the photo through this content uri.
        val uri = FileProvider.getUriForFile(this, "com.seltalor.r1smobile.fileprovider", file)
        pendingPhotoUri = uri
        cameraLauncher.launch(uri)
    }

    // Uses the Medallia form when one is configured, otherwise the web feedback page.
    fun showFeedback() {
        val formID = configuration.MEDALLIA_FORM_ID
        if (formID != null) {
            // Both callbacks are empty, so a failed form shows nothing and does not fall back to
            // the web page.
            MedalliaDigital.showForm(formID, object : MDResultCallback {
                override fun onSuccess() {}

                override fun onError(error: MDExternalError) {}
            })
        } else {
            BasicWebViewLauncher.start(this, "/feedback", getString(R.string.feedback_title))
        }
    }
}
