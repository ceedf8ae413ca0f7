/*
 * Receives data URLs from page script and hands each one, along with this bridge and the activity,
 * to a TaskRunner posted on the UI thread. The static helper writes PDF bytes into the shared
 * Downloads collection. It inserts a pending MediaStore row, streams the bytes into it, then
 * clears the pending flag so the file is published, and it reports the outcome by toast and by its
 * return value.
 */
package app.webview2

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dispatch.TaskRunner
import com.seltalor.r1smobile.utilities.takeIfSafe

class PdfDownloadBridge(activity: FragmentActivity?) {

    var lastHash: String? = null
    val activity: Activity? = activity
    var status: SaveStatus = SaveStatus.Processing

    constructor(fragment: Fragment) : this(fragment.activity)

    @JavascriptInterface
    fun onBlobRead(dataUrl: String) {
        // Nothing runs when there is no activity or takeIfSafe yields null; otherwise the work
        // moves to the UI thread, because WebView calls JavascriptInterface methods on a
        // background thread.
        activity?.takeIfSafe()?.let { it.runOnUiThread(TaskRunner(dataUrl, this, it, 19)) }
    }

    companion object {
        @JvmStatic
        fun saveToDownloads(context: Context, bytes: ByteArray, filename: String): Boolean {
            val resolver = context.contentResolver
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                // While IS_PENDING is 1, the entry stays hidden from other apps until the bytes
                // are written.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            
            try {
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                if (uri != null) {
                    resolver.openOutputStream(uri)?.use {
                        it.write(bytes)
                    }
                    // Publish the finished file
                    values.clear()
                    // Only the pending flag goes into the update, so the name, type and path stay
                    // as inserted.
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(uri, values, null, null)
                    Toast.makeText(context, "PDF saved in Downloads", Toast.LENGTH_LONG).show()
                    return true
                } else {
                    Toast.makeText(context, "Failed saving PDF", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, "Failed saving PDF", Toast.LENGTH_LONG).show()
            }
            return false
        }
    }
}
